/* Stand-in for Google Play services' GoogleApiAvailability (Play services cannot run here): the
 * stand-in services are always present. */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability sInstance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return sInstance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
