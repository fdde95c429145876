/* Stand-in for Google Fit's DataSource (Play services cannot run here): which app and data type a
 * data set comes from. */
package com.google.android.gms.fitness.data;

import android.content.Context;

public final class DataSource {

    public static final int TYPE_RAW = 0;

    private final String mAppPackageName;
    private final DataType mDataType;
    private final int mType;

    private DataSource(Builder builder) {
        mAppPackageName = builder.mAppPackageName;
        mDataType = builder.mDataType;
        mType = builder.mType;
    }

    public DataType getDataType() {
        return mDataType;
    }

    public String getAppPackageName() {
        return mAppPackageName;
    }

    public static final class Builder {
        private String mAppPackageName;
        private DataType mDataType;
        private int mType = TYPE_RAW;

        public Builder setAppPackageName(Context context) {
            mAppPackageName = context.getPackageName();
            return this;
        }

        public Builder setDataType(DataType dataType) {
            mDataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            mType = type;
            return this;
        }

        /**
         * No checks happen here, so a source with no data type still builds, while Google Fit's
         * build() throws when none was set.
         */
        public DataSource build() {
            return new DataSource(this);
        }
    }
}
