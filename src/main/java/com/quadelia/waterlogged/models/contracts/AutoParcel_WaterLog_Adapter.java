/*
 * Carries one water-log entry (ids, amount, unit, time, location and liquid) as an immutable
 * object that can be sent through an Android Parcel, built through a mutable Builder.
 * writeToParcel writes the seven values in a fixed order, and the private Parcel constructor reads
 * them back in that same order. equals and hashCode are based on all seven nullable fields.
 */
package com.quadelia.waterlogged.models.contracts;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.util.BitSet;

/**
 * Immutable: each final field is assigned once in a private constructor. Instances come only from
 * Builder.build or from CREATOR.
 */
final class AutoParcel_WaterLog_Adapter extends WaterLog.Adapter {

  private final String id;
  private final String bottleId;
  /**
   * amount is a boxed Float and time a boxed Long, so null can mean "not set", separate from zero.
   */
  private final Float amount;
  private final String unit;
  private final Long time;
  private final String location;
  private final Integer liquid;

  private AutoParcel_WaterLog_Adapter(
      String id,
      String bottleId,
      Float amount,
      String unit,
      Long time,
      String location,
      Integer liquid) {
    this.id = id;
    this.bottleId = bottleId;
    this.amount = amount;
    this.unit = unit;
    this.time = time;
    this.location = location;
    this.liquid = liquid;
  }

  @Nullable
  @Override
  public String id() {
    return id;
  }

  @Nullable
  @Override
  public String bottleId() {
    return bottleId;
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
  public Long time() {
    return time;
  }

  @Nullable
  @Override
  public String location() {
    return location;
  }

  @Nullable
  @Override
  public Integer liquid() {
    return liquid;
  }

  @Override
  public String toString() {
    // Null fields appear as null in the text, for example Adapter{id=a1, bottleId=null,
    // amount=250.0, ...}.
    return "Adapter{"
        + "id=" + id + ", "
        + "bottleId=" + bottleId + ", "
        + "amount=" + amount + ", "
        + "unit=" + unit + ", "
        + "time=" + time + ", "
        + "location=" + location + ", "
        + "liquid=" + liquid + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The other object only needs to be some WaterLog.Adapter, and it is read through its
    // accessors, so the class of the other object does not affect the result.
    if (o instanceof WaterLog.Adapter) {
      WaterLog.Adapter that = (WaterLog.Adapter) o;
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
           && ((this.bottleId == null) ? (that.bottleId() == null) : this.bottleId.equals(that.bottleId()))
           && ((this.amount == null) ? (that.amount() == null) : this.amount.equals(that.amount()))
           && ((this.unit == null) ? (that.unit() == null) : this.unit.equals(that.unit()))
           && ((this.time == null) ? (that.time() == null) : this.time.equals(that.time()))
           && ((this.location == null) ? (that.location() == null) : this.location.equals(that.location()))
           && ((this.liquid == null) ? (that.liquid() == null) : this.liquid.equals(that.liquid()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order, multiplying by 1000003 and then XORing each field's
    // hash, with 0 for null. Reordering these steps changes every hash value, but equal objects
    // still hash alike as long as the same fields are used.
    int h = 1;
    h *= 1000003;
    h ^= (id == null) ? 0 : id.hashCode();
    h *= 1000003;
    h ^= (bottleId == null) ? 0 : bottleId.hashCode();
    h *= 1000003;
    h ^= (amount == null) ? 0 : amount.hashCode();
    h *= 1000003;
    h ^= (unit == null) ? 0 : unit.hashCode();
    h *= 1000003;
    h ^= (time == null) ? 0 : time.hashCode();
    h *= 1000003;
    h ^= (location == null) ? 0 : location.hashCode();
    h *= 1000003;
    h ^= (liquid == null) ? 0 : liquid.hashCode();
    return h;
  }

  @Override
  public int describeContents() {
    // Zero means the parcelled data holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each value is written with a type tag so that nulls round-trip. The Parcel constructor
    // depends on this exact order.
    dest.writeValue(this.id);
    dest.writeValue(this.bottleId);
    dest.writeValue(this.amount);
    dest.writeValue(this.unit);
    dest.writeValue(this.time);
    dest.writeValue(this.location);
    dest.writeValue(this.liquid);
  }

  private static final ClassLoader CLASS_LOADER = AutoParcel_WaterLog_Adapter.class.getClassLoader();
  /**
   * Android reads this public static CREATOR field to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<AutoParcel_WaterLog_Adapter> CREATOR
      = new Parcelable.Creator<AutoParcel_WaterLog_Adapter>() {
    @Override
    public AutoParcel_WaterLog_Adapter createFromParcel(Parcel in) {
      return new AutoParcel_WaterLog_Adapter(in);
    }

    @Override
    public AutoParcel_WaterLog_Adapter[] newArray(int size) {
      return new AutoParcel_WaterLog_Adapter[size];
    }
  };

  /**
   * Reads the values in writeToParcel's order. Reordering the three String reads for id, bottleId
   * and unit would not fail with a cast error and would silently mix up those values.
   */
  private AutoParcel_WaterLog_Adapter(Parcel in) {
    this(
        (String) in.readValue(CLASS_LOADER),
        (String) in.readValue(CLASS_LOADER),
        (Float) in.readValue(CLASS_LOADER),
        (String) in.readValue(CLASS_LOADER),
        (Long) in.readValue(CLASS_LOADER),
        (String) in.readValue(CLASS_LOADER),
        (Integer) in.readValue(CLASS_LOADER));
  }

  /**
   * Mutable builder. Every setter accepts null, stores it and returns this for chaining.
   */
  static final class Builder extends WaterLog.Adapter.Builder {
    private final BitSet set$ = new BitSet();

    private String id;
    private String bottleId;
    private Float amount;
    private String unit;
    private Long time;
    private String location;
    private Integer liquid;

    Builder() {}

    /**
     * Copies all seven values from any WaterLog.Adapter so that a changed copy can be built.
     */
    Builder(WaterLog.Adapter source) {
      this.id(source.id());
      this.bottleId(source.bottleId());
      this.amount(source.amount());
      this.unit(source.unit());
      this.time(source.time());
      this.location(source.location());
      this.liquid(source.liquid());
    }

    @Override
    public WaterLog.Adapter.Builder id(String id) {
      this.id = id;
      return this;
    }

    @Override
    public WaterLog.Adapter.Builder bottleId(String bottleId) {
      this.bottleId = bottleId;
      return this;
    }

    @Override
    public WaterLog.Adapter.Builder amount(Float amount) {
      this.amount = amount;
      return this;
    }

    @Override
    public WaterLog.Adapter.Builder unit(String unit) {
      this.unit = unit;
      return this;
    }

    @Override
    public WaterLog.Adapter.Builder time(Long time) {
      this.time = time;
      return this;
    }

    @Override
    public WaterLog.Adapter.Builder location(String location) {
      this.location = location;
      return this;
    }

    @Override
    public WaterLog.Adapter.Builder liquid(Integer liquid) {
      this.liquid = liquid;
      return this;
    }

    @Override
    public WaterLog.Adapter build() {
      if (set$.cardinality() < 0) {
        String[] propertyNames = {
        };
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 0; i++) {
          if (!set$.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Builds a fresh immutable instance from the current values each time it is called. Later
      // changes to the builder leave earlier results unchanged.
      return new AutoParcel_WaterLog_Adapter(
          this.id,
          this.bottleId,
          this.amount,
          this.unit,
          this.time,
          this.location,
          this.liquid);
    }
  }

}
