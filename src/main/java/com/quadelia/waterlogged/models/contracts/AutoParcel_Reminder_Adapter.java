/*
 * Holds one reminder's seven nullable values in an immutable object that can be sent through an
 * Android Parcel, and creates such objects through a mutable builder. Values go into the Builder,
 * which starts empty or is copied from another Reminder.Adapter, and are read back through the
 * accessors. writeToParcel and the Parcel constructor form a round trip that only works while both
 * walk the fields in the same fixed order. equals and hashCode look at all seven fields, and a
 * null in one object matches only a null in the other.
 */
package com.quadelia.waterlogged.models.contracts;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.util.BitSet;

/**
 * Every field is final and is set once by a private constructor, so an instance cannot change
 * after it is built. Instances come only from Builder.build or from CREATOR reading a Parcel.
 */
final class AutoParcel_Reminder_Adapter extends Reminder.Adapter {

  /**
   * Any field may be null. The constructors store whatever they receive without checking it, and
   * each accessor returns the stored value unchanged.
   */
  private final String id;
  private final Integer type;
  private final Boolean enabled;
  private final Integer startTime;
  private final Integer finishTime;
  private final Integer interval;
  private final Integer sound;

  private AutoParcel_Reminder_Adapter(
      String id,
      Integer type,
      Boolean enabled,
      Integer startTime,
      Integer finishTime,
      Integer interval,
      Integer sound) {
    this.id = id;
    this.type = type;
    this.enabled = enabled;
    this.startTime = startTime;
    this.finishTime = finishTime;
    this.interval = interval;
    this.sound = sound;
  }

  @Nullable
  @Override
  public String id() {
    return id;
  }

  @Nullable
  @Override
  public Integer type() {
    return type;
  }

  @Nullable
  @Override
  public Boolean enabled() {
    return enabled;
  }

  @Nullable
  @Override
  public Integer startTime() {
    return startTime;
  }

  @Nullable
  @Override
  public Integer finishTime() {
    return finishTime;
  }

  @Nullable
  @Override
  public Integer interval() {
    return interval;
  }

  @Nullable
  @Override
  public Integer sound() {
    return sound;
  }

  @Override
  public String toString() {
    // Null fields print as the word null, so a reminder with only type set prints as
    // Adapter{id=null, type=1, enabled=null, ...}.
    return "Adapter{"
        + "id=" + id + ", "
        + "type=" + type + ", "
        + "enabled=" + enabled + ", "
        + "startTime=" + startTime + ", "
        + "finishTime=" + finishTime + ", "
        + "interval=" + interval + ", "
        + "sound=" + sound + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The check is against the abstract Reminder.Adapter type, and it reads the other object
    // through its accessors. An instance of another subclass with the same seven values therefore
    // compares equal.
    if (o instanceof Reminder.Adapter) {
      Reminder.Adapter that = (Reminder.Adapter) o;
      // Each field matches null only to null and otherwise uses equals. A null on one side and a
      // value on the other never compare equal, whichever side holds the null.
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
           && ((this.type == null) ? (that.type() == null) : this.type.equals(that.type()))
           && ((this.enabled == null) ? (that.enabled() == null) : this.enabled.equals(that.enabled()))
           && ((this.startTime == null) ? (that.startTime() == null) : this.startTime.equals(that.startTime()))
           && ((this.finishTime == null) ? (that.finishTime() == null) : this.finishTime.equals(that.finishTime()))
           && ((this.interval == null) ? (that.interval() == null) : this.interval.equals(that.interval()))
           && ((this.sound == null) ? (that.sound() == null) : this.sound.equals(that.sound()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, and for each field multiplies by 1000003 and then XORs in that field's hash,
    // with a null field adding 0. The int arithmetic wraps on overflow. With all seven fields null
    // the result is 1000003 to the seventh power modulo 2^32, read as a signed int. It uses the
    // same fields as equals, so two equal objects of this class get the same hash.
    int h = 1;
    h *= 1000003;
    h ^= (id == null) ? 0 : id.hashCode();
    h *= 1000003;
    h ^= (type == null) ? 0 : type.hashCode();
    h *= 1000003;
    h ^= (enabled == null) ? 0 : enabled.hashCode();
    h *= 1000003;
    h ^= (startTime == null) ? 0 : startTime.hashCode();
    h *= 1000003;
    h ^= (finishTime == null) ? 0 : finishTime.hashCode();
    h *= 1000003;
    h ^= (interval == null) ? 0 : interval.hashCode();
    h *= 1000003;
    h ^= (sound == null) ? 0 : sound.hashCode();
    return h;
  }

  @Override
  public int describeContents() {
    // Zero means the parcelled data holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue writes a type tag before each value, which lets nulls survive the round trip.
    // Keep this order identical to the reads in the Parcel constructor, because a Parcel is read
    // back strictly in sequence.
    dest.writeValue(this.id);
    dest.writeValue(this.type);
    dest.writeValue(this.enabled);
    dest.writeValue(this.startTime);
    dest.writeValue(this.finishTime);
    dest.writeValue(this.interval);
    dest.writeValue(this.sound);
  }

  /**
   * Class loader passed to each readValue call when an instance is rebuilt from a Parcel.
   */
  private static final ClassLoader CLASS_LOADER = AutoParcel_Reminder_Adapter.class.getClassLoader();
  /**
   * Android looks up this public static field named CREATOR to rebuild instances from a Parcel and
   * to allocate typed arrays of them.
   */
  public static final Parcelable.Creator<AutoParcel_Reminder_Adapter> CREATOR
      = new Parcelable.Creator<AutoParcel_Reminder_Adapter>() {
    @Override
    public AutoParcel_Reminder_Adapter createFromParcel(Parcel in) {
      return new AutoParcel_Reminder_Adapter(in);
    }

    @Override
    public AutoParcel_Reminder_Adapter[] newArray(int size) {
      return new AutoParcel_Reminder_Adapter[size];
    }
  };

  /**
   * Reads the seven values in the order writeToParcel wrote them and passes them to the main
   * constructor. If the reads fall out of order, a type mismatch throws ClassCastException.
   * Swapping two Integer reads, such as startTime and finishTime, would not throw and would
   * quietly exchange the values.
   */
  private AutoParcel_Reminder_Adapter(Parcel in) {
    this(
        (String) in.readValue(CLASS_LOADER),
        (Integer) in.readValue(CLASS_LOADER),
        (Boolean) in.readValue(CLASS_LOADER),
        (Integer) in.readValue(CLASS_LOADER),
        (Integer) in.readValue(CLASS_LOADER),
        (Integer) in.readValue(CLASS_LOADER),
        (Integer) in.readValue(CLASS_LOADER));
  }

  /**
   * Mutable counterpart of the enclosing class. Each setter stores its argument, null included,
   * and returns this so calls can be chained.
   */
  static final class Builder extends Reminder.Adapter.Builder {
    private final BitSet set$ = new BitSet();

    private String id;
    private Integer type;
    private Boolean enabled;
    private Integer startTime;
    private Integer finishTime;
    private Integer interval;
    private Integer sound;

    Builder() {}

    /**
     * Copies all seven values from source through the setters. A modified copy can then be built
     * while source stays unchanged.
     */
    Builder(Reminder.Adapter source) {
      this.id(source.id());
      this.type(source.type());
      this.enabled(source.enabled());
      this.startTime(source.startTime());
      this.finishTime(source.finishTime());
      this.interval(source.interval());
      this.sound(source.sound());
    }

    @Override
    public Reminder.Adapter.Builder id(String id) {
      this.id = id;
      return this;
    }

    @Override
    public Reminder.Adapter.Builder type(Integer type) {
      this.type = type;
      return this;
    }

    @Override
    public Reminder.Adapter.Builder enabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    @Override
    public Reminder.Adapter.Builder startTime(Integer startTime) {
      this.startTime = startTime;
      return this;
    }

    @Override
    public Reminder.Adapter.Builder finishTime(Integer finishTime) {
      this.finishTime = finishTime;
      return this;
    }

    @Override
    public Reminder.Adapter.Builder interval(Integer interval) {
      this.interval = interval;
      return this;
    }

    @Override
    public Reminder.Adapter.Builder sound(Integer sound) {
      this.sound = sound;
      return this;
    }

    @Override
    public Reminder.Adapter build() {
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
      // Each call creates a new immutable instance from the current values. The builder can be
      // reused, and later setter calls do not affect objects it has already built.
      return new AutoParcel_Reminder_Adapter(
          this.id,
          this.type,
          this.enabled,
          this.startTime,
          this.finishTime,
          this.interval,
          this.sound);
    }
  }

}
