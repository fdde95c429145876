/* Stand-in for Google Play services' Status (Play services cannot run here): a status code where
 * 0 means success. */
package com.google.android.gms.common.api;

public final class Status implements Result {

    private final int mStatusCode;

    public Status(int statusCode) {
        mStatusCode = statusCode;
    }

    public boolean isSuccess() {
        return mStatusCode == 0;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
