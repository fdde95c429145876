/* Stand-in for Google Fit's Value (Play services cannot run here): one float field value. */
package com.google.android.gms.fitness.data;

public final class Value {

    private float mFloat;

    Value() {
    }

    public void setFloat(float value) {
        mFloat = value;
    }

    public float asFloat() {
        return mFloat;
    }
}
