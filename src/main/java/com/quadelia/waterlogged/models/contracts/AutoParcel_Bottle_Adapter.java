/*
 * Immutable Bottle.Adapter holding seven nullable values: id, name, amount, unit, image URL,
 * favorite flag and sort order. Instances come from the nested Builder, which starts either empty
 * or copied from an existing adapter, or they are rebuilt from a Parcel through CREATOR. Equality
 * and hashing cover all seven fields. The Parcel form writes them in one fixed order that the
 * Parcel constructor reads back in the same order, so adding or moving a field means changing both
 * together.
 */
package com.quadelia.waterlogged.models.contracts;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.util.BitSet;

final class AutoParcel_Bottle_Adapter extends Bottle.Adapter {

    private final String id;
    private final String name;
    private final Float amount;
    private final String unit;
    private final String imageUrl;
    private final Boolean isFavorite;
    private final Integer sortOrder;

    /**
     * Stores each argument as given; any of them may be null, and nothing checks that a value is
     * present.
     */
    private AutoParcel_Bottle_Adapter(
            String id,
            String name,
            Float amount,
            String unit,
            String imageUrl,
            Boolean isFavorite,
            Integer sortOrder) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.unit = unit;
        this.imageUrl = imageUrl;
        this.isFavorite = isFavorite;
        this.sortOrder = sortOrder;
    }

    /**
     * Each accessor returns the stored reference directly; null means the value was never set, or
     * was null when written to the Parcel.
     */
    @Nullable
    @Override
    public String id() {
        return id;
    }

    @Nullable
    @Override
    public String name() {
        return name;
    }

    @Nullable
    @Override
    public Float amount() {
        return amount;
    }

    @Nullable
    @Override
    public String unit() {
        return unit;
    }

    @Nullable
    @Override
    public String imageUrl() {
        return imageUrl;
    }

    @Nullable
    @Override
    public Boolean isFavorite() {
        return isFavorite;
    }

    @Nullable
    @Override
    public Integer sortOrder() {
        return sortOrder;
    }

    /**
     * Lists every field by name; null values print as "null".
     */
    @Override
    public String toString() {
        return "Adapter{"
                + "id=" + id
                + ", " + "name=" + name
                + ", " + "amount=" + amount
                + ", " + "unit=" + unit
                + ", " + "imageUrl=" + imageUrl
                + ", " + "isFavorite=" + isFavorite
                + ", " + "sortOrder=" + sortOrder
                + "}";
    }

    /**
     * Accepts any Bottle.Adapter and reads the other side through its accessors, so a different
     * implementation holding the same values compares equal. A field matches when both sides are
     * null or equals() holds. For example, two bottles that differ only in a null versus a 0.5f
     * amount are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Bottle.Adapter) {
            Bottle.Adapter that = (Bottle.Adapter) o;
            return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
                    && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
                    && ((this.amount == null) ? (that.amount() == null) : this.amount.equals(that.amount()))
                    && ((this.unit == null) ? (that.unit() == null) : this.unit.equals(that.unit()))
                    && ((this.imageUrl == null) ? (that.imageUrl() == null) : this.imageUrl.equals(that.imageUrl()))
                    && ((this.isFavorite == null) ? (that.isFavorite() == null) : this.isFavorite.equals(that.isFavorite()))
                    && ((this.sortOrder == null) ? (that.sortOrder() == null) : this.sortOrder.equals(that.sortOrder()));
        }
        return false;
    }

    /**
     * Folds the fields in declaration order: multiply by 1000003, then XOR in the field's hash, or
     * 0 for null. Starting from 1, the first step gives 1 * 1000003 = 1000003, which stays 1000003
     * when id is null. Int overflow in later steps simply wraps. Because equals() and this method
     * use the same fields, equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (id == null) ? 0 : this.id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : this.name.hashCode();
        h *= 1000003;
        h ^= (amount == null) ? 0 : this.amount.hashCode();
        h *= 1000003;
        h ^= (unit == null) ? 0 : this.unit.hashCode();
        h *= 1000003;
        h ^= (imageUrl == null) ? 0 : this.imageUrl.hashCode();
        h *= 1000003;
        h ^= (isFavorite == null) ? 0 : this.isFavorite.hashCode();
        h *= 1000003;
        h ^= (sortOrder == null) ? 0 : this.sortOrder.hashCode();
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue records each value's type alongside it, so nulls and boxed types survive the
     * round trip. The order here is the contract that the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.id);
        out.writeValue(this.name);
        out.writeValue(this.amount);
        out.writeValue(this.unit);
        out.writeValue(this.imageUrl);
        out.writeValue(this.isFavorite);
        out.writeValue(this.sortOrder);
    }

    /**
     * Reads the seven values in the order writeToParcel wrote them; reading out of order would
     * apply a cast to the wrong value and throw ClassCastException.
     */
    private AutoParcel_Bottle_Adapter(Parcel in) {
        this(
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (Float) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (Boolean) in.readValue(CL),
                (Integer) in.readValue(CL));
    }

    /**
     * Being static, it is set when the class initialises, before any Parcel constructor can run.
     */
    private static final ClassLoader CL = AutoParcel_Bottle_Adapter.class.getClassLoader();

    /**
     * Parcelable entry point that rebuilds instances from a Parcel; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<AutoParcel_Bottle_Adapter> CREATOR
            = new Parcelable.Creator<AutoParcel_Bottle_Adapter>() {
        @Override
        public AutoParcel_Bottle_Adapter createFromParcel(Parcel in) {
            return new AutoParcel_Bottle_Adapter(in);
        }

        @Override
        public AutoParcel_Bottle_Adapter[] newArray(int size) {
            return new AutoParcel_Bottle_Adapter[size];
        }
    };

    /**
     * Mutable collector for the seven values; each setter overwrites the stored value and returns
     * this for chaining, without validating anything.
     */
    static final class Builder extends Bottle.Adapter.Builder {
        private final BitSet set$ = new BitSet();
        private String id;
        private String name;
        private Float amount;
        private String unit;
        private String imageUrl;
        private Boolean isFavorite;
        private Integer sortOrder;
        @Override
        public Bottle.Adapter.Builder id(String id) {
            this.id = id;
            return this;
        }
        @Override
        public Bottle.Adapter.Builder name(String name) {
            this.name = name;
            return this;
        }
        @Override
        public Bottle.Adapter.Builder amount(Float amount) {
            this.amount = amount;
            return this;
        }
        @Override
        public Bottle.Adapter.Builder unit(String unit) {
            this.unit = unit;
            return this;
        }
        @Override
        public Bottle.Adapter.Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }
        @Override
        public Bottle.Adapter.Builder isFavorite(Boolean isFavorite) {
            this.isFavorite = isFavorite;
            return this;
        }
        @Override
        public Bottle.Adapter.Builder sortOrder(Integer sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }
        Builder() {
        }
        /**
         * Copies every value from source through its accessors, so calling build() on an untouched
         * copy yields an adapter equal to source.
         */
        Builder(Bottle.Adapter source) {
            id(source.id());
            name(source.name());
            amount(source.amount());
            unit(source.unit());
            imageUrl(source.imageUrl());
            isFavorite(source.isFavorite());
            sortOrder(source.sortOrder());
        }
        /**
         * Creates a new adapter from the current values on each call, so the builder can be
         * reused; later setter calls do not affect adapters already built.
         */
        @Override
        public Bottle.Adapter build() {
            if (set$.cardinality() < 0) {
                String[] propertyNames = {
                };
                StringBuilder missing = new StringBuilder();
                for (int i = 0; i < propertyNames.length; i++) {
                    if (!set$.get(i)) {
                        missing.append(' ').append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoParcel_Bottle_Adapter(
                    this.id,
                    this.name,
                    this.amount,
                    this.unit,
                    this.imageUrl,
                    this.isFavorite,
                    this.sortOrder);
        }
    }

}
