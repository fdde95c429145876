/* Stand-in for Google Fit's DataType (Play services cannot run here). */
package com.google.android.gms.fitness.data;

public final class DataType {

    public static final DataType TYPE_HYDRATION = new DataType("com.google.hydration");

    private final String mName;

    private DataType(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
