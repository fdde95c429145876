/*
 * Declares the WaterLog table for the content provider through ProviGen column annotations and
 * exposes each logged entry through nullable getters. Adapter is the Parcelable value type made
 * with Builder, and getContentValues hands its non-null fields to WaterLogRecord's builder for
 * writing.
 */
package com.quadelia.waterlogged.models.contracts;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quadelia.waterlogged.providers.LocalStorageProvider;
import com.madebyatomicrobot.vinyl.annotations.Record;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

@Record
public interface WaterLog extends ProviGenBaseContract {

    String TABLE_NAME = "WaterLog";

    /**
     * The URI is HOST, AUTHORITY, "/" and the table name, so it follows any change to TABLE_NAME.
     */
    @ContentUri
    Uri CONTENT_URI = Uri.parse(LocalStorageProvider.HOST + LocalStorageProvider.AUTHORITY + "/" + TABLE_NAME);

    @Column(Column.Type.TEXT) String LOG_ID = "id";
    @Column(Column.Type.TEXT) String BOTTLE_ID = "bottleId";
    /**
     * A REAL column, read back as a Float by WaterLogRecord.
     */
    @Column(Column.Type.REAL) String AMOUNT = "amount";
    @Column(Column.Type.TEXT) String UNIT = "unit";
    /**
     * The constant is named DATE but the column is "time", matching the time() getter and
     * WaterLogRecord.Projections.time().
     */
    @Column(Column.Type.INTEGER) String DATE = "time";
    @Column(Column.Type.INTEGER) String LIQUID = "liquid";
    @Column(Column.Type.TEXT) String LOCATION = "location";

    @Nullable String id();
    @Nullable String bottleId();
    @Nullable Float amount();
    @Nullable String unit();
    @Nullable Long time();
    @Nullable Integer liquid();
    @Nullable String location();

    abstract class Adapter implements WaterLog, Parcelable {

        public static Builder builder() {
            return new AutoParcel_WaterLog_Adapter.Builder();
        }

        public static abstract class Builder {
            public abstract Builder id(@NonNull String id);
            public abstract Builder bottleId(@NonNull String bottleId);
            public abstract Builder amount(@NonNull Float amount);
            public abstract Builder unit(@NonNull String unit);
            public abstract Builder time(@NonNull Long time);
            public abstract Builder liquid(@NonNull Integer liquid);
            /**
             * The only setter without NonNull, so an entry may be built without a location;
             * getContentValues then leaves the location key out.
             */
            public abstract Builder location(String location);
            public abstract Adapter build();
        }

        /**
         * Null fields are skipped, so only set columns are written; the order of the puts does not
         * matter since ContentValues is keyed by name.
         */
        public ContentValues getContentValues() {
            WaterLogRecord.ContentValuesBuilder builder = WaterLogRecord.contentValuesBuilder();
            if (id() != null) { builder.id(id()); }
            if (bottleId() != null) { builder.bottleId(bottleId()); }
            if (amount() != null) { builder.amount(amount()); }
            if (unit() != null) { builder.unit(unit()); }
            if (time() != null) { builder.time(time()); }
            if (location() != null) { builder.location(location()); }
            if (liquid() != null) { builder.liquid(liquid()); }
            return builder.build();
        }
    }
}
