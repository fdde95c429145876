/* Stand-in for Google Fit's DataPoint (Play services cannot run here): a time interval and one
 * value per field. */
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {

    private final Map<Field, Value> mValues = new HashMap<>();
    private long mStartNanos;
    private long mEndNanos;

    DataPoint() {
    }

    public DataPoint setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
        mStartNanos = timeUnit.toNanos(startTime);
        mEndNanos = timeUnit.toNanos(endTime);
        return this;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(mStartNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(mEndNanos, TimeUnit.NANOSECONDS);
    }

    /** The point's value for the field, created (as 0) on first use. */
    public Value getValue(Field field) {
        Value value = mValues.get(field);
        if (value == null) {
            value = new Value();
            mValues.put(field, value);
        }
        return value;
    }
}
