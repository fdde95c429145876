/* Stand-in for Google Fit's Field (Play services cannot run here). */
package com.google.android.gms.fitness.data;

public final class Field {

    public static final Field FIELD_VOLUME = new Field("volume");

    private final String mName;

    private Field(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
