/*
 * Defines the Bottle row: its column names and SQL types for a ProviGen table, its table name and
 * content URI, and nullable accessors for each property. The nested Adapter adds two conversions.
 * builder(Bottle) copies any Bottle, such as a cursor-backed one from BottleRecord, into a
 * builder. getContentValues turns a bottle into ContentValues through
 * BottleRecord.ContentValuesBuilder, keyed by the column constants declared here.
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

/**
 * The String constants are column names, and their Column annotations give the SQL storage type.
 * BottleRecord.Projections returns these same constants, so renaming one changes the key used for
 * both cursor reads and writes.
 */
@Record
public interface Bottle extends ProviGenBaseContract {

    @Column(Column.Type.TEXT)
    String BOTTLE_ID = "id";

    @Column(Column.Type.TEXT)
    String BOTTLE_NAME = "name";
    @Column(Column.Type.REAL)
    String AMOUNT = "amount";
    @Column(Column.Type.TEXT)
    String UNIT = "unit";
    @Column(Column.Type.TEXT)
    String IMAGE_URL = "imageUrl";
    @Column(Column.Type.INTEGER)
    String IS_FAVORITE = "isFavorite";
    @Column(Column.Type.INTEGER)
    String SORT_ORDER = "sortOrder";

    String TABLE_NAME = "Bottle";

    /**
     * Built from the provider's HOST and AUTHORITY followed by the table path, so the path segment
     * matches TABLE_NAME.
     */
    @ContentUri
    Uri CONTENT_URI = Uri.parse(LocalStorageProvider.HOST + LocalStorageProvider.AUTHORITY + "/Bottle");

    @Nullable
    String id();
    @Nullable
    String name();
    @Nullable
    Float amount();
    @Nullable
    String unit();
    @Nullable
    String imageUrl();
    @Nullable
    Boolean isFavorite();
    @Nullable
    Integer sortOrder();




    /**
     * Abstract base implementing both Bottle and Parcelable. The no-argument builder returns
     * AutoParcel_Bottle_Adapter.Builder.
     */
    abstract class Adapter implements Bottle, Parcelable {

        public static Adapter.Builder builder() {
            return new AutoParcel_Bottle_Adapter.Builder();
        }

        /**
         * Copies all seven properties from any Bottle implementation into a new builder, for
         * example to turn a cursor-backed Bottle into an object that can be parcelled.
         */
        public static Builder builder(Bottle source) {
            Builder result = builder();
            result.id(source.id());
            result.name(source.name());
            result.amount(source.amount());
            result.unit(source.unit());
            result.imageUrl(source.imageUrl());
            result.isFavorite(source.isFavorite());
            result.sortOrder(source.sortOrder());
            return result;
        }

        /**
         * Only properties that are not null are put. A null property therefore leaves its column
         * key out of the ContentValues rather than storing an explicit null.
         */
        public ContentValues getContentValues() {
            BottleRecord.ContentValuesBuilder builder = BottleRecord.contentValuesBuilder();
            if (this.id() != null) {
                builder.id(this.id());
            }
            if (this.name() != null) {
                builder.name(this.name());
            }
            if (this.amount() != null) {
                builder.amount(this.amount());
            }
            if (this.unit() != null) {
                builder.unit(this.unit());
            }
            if (this.imageUrl() != null) {
                builder.imageUrl(this.imageUrl());
            }
            if (this.isFavorite() != null) {
                builder.isFavorite(this.isFavorite());
            }
            if (this.sortOrder() != null) {
                builder.sortOrder(this.sortOrder());
            }
            return builder.build();

        }

        /**
         * id, name, amount and unit carry NonNull on their parameters, while the other three
         * setters have no annotation.
         */
        public abstract static class Builder {
            public abstract Builder id(@NonNull String id);

            public abstract Builder name(@NonNull String name);
            public abstract Builder amount(@NonNull Float amount);
            public abstract Builder unit(@NonNull String unit);
            public abstract Builder imageUrl(String imageUrl);
            public abstract Builder isFavorite(Boolean isFavorite);
            public abstract Builder sortOrder(Integer sortOrder);

            public abstract Adapter build();
        }
    }
}
