/*
 * Converts reminder rows between Android database cursors, ContentValues and Reminder objects,
 * keyed by the column names in Projections. CursorProxy reads each column from the cursor's
 * current row whenever a getter is called, and buildFromCursor copies those values into an
 * immutable ReminderPojo that no longer depends on the cursor. ContentValuesBuilder writes values
 * under the same names, and Reminder.Adapter's getContentValues feeds it only its non-null fields.
 * projection() supplies the matching column list for queries.
 */
package com.quadelia.waterlogged.models.contracts;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Arrays;

public final class ReminderRecord {

  /**
   * Returns a string array containing all the keys of the returned object.
   */
  public static String[] projection() {
    // Returned as a copy so callers cannot change the shared PROJECTION array.
    return Arrays.copyOf(PROJECTION, PROJECTION.length);
  }

  private static final String[] PROJECTION = new String[]{
      Projections.id(),
      Projections.type(),
      Projections.enabled(),
      Projections.startTime(),
      Projections.finishTime(),
      Projections.interval(),
      Projections.sound()
  };

  /**
   * A static factory to wrap a {@link Cursor} object
   */
  public static Reminder wrapCursor(Cursor cursor) {
    // Values are not cached; each getter call reads whatever row the cursor is on at that moment.
    return new CursorProxy(cursor);
  }

  /**
   * Returns a new {@link Reminder} object that is hydrated from the provided
   * {@link Cursor} objects values.
   * The {@link Cursor} argument must contain columns matching the keys of the returned object.
   */
  public static final Reminder buildFromCursor(Cursor cursor) {
    // The cursor must be on a valid row; calling every getter once here freezes that row's values
    // into the returned object.
    Reminder proxy = wrapCursor(cursor);

    return new ReminderPojo(
        proxy.id(),
        proxy.type(),
        proxy.enabled(),
        proxy.startTime(),
        proxy.finishTime(),
        proxy.interval(),
        proxy.sound()
    );
  }

  /**
   * Returns a builder object that can be used to build a {@link ContentValues} object suitable for inserting
   * or updating into the database
   */
  public static ContentValuesBuilder contentValuesBuilder() {
    return new ContentValuesBuilder();
  }

  public static final class ContentValuesBuilder {
    /**
     * Setters put into this one instance; repeating a key overwrites it, and a null argument is
     * still stored under the key.
     */
    private final ContentValues contentValues = new ContentValues();

    private ContentValuesBuilder() {
    }

    public ContentValuesBuilder id(String value) {
      contentValues.put(Projections.id(), value);
      return this;
    }

    public ContentValuesBuilder type(Integer value) {
      contentValues.put(Projections.type(), value);
      return this;
    }

    public ContentValuesBuilder enabled(Boolean value) {
      // The Boolean is put as is; on the read side the proxy takes the column as a number, with 0
      // meaning false.
      contentValues.put(Projections.enabled(), value);
      return this;
    }

    public ContentValuesBuilder startTime(Integer value) {
      contentValues.put(Projections.startTime(), value);
      return this;
    }

    public ContentValuesBuilder finishTime(Integer value) {
      contentValues.put(Projections.finishTime(), value);
      return this;
    }

    public ContentValuesBuilder interval(Integer value) {
      contentValues.put(Projections.interval(), value);
      return this;
    }

    public ContentValuesBuilder sound(Integer value) {
      contentValues.put(Projections.sound(), value);
      return this;
    }

    public ContentValues build() {
      // Returns the builder's own instance, so later setter calls also change it.
      return contentValues;
    }
  }

  /**
   * Column names used for the projection, reading and writing; they equal the column constants in
   * Reminder, such as REMINDER_ID being "id".
   */
  public static final class Projections {

    public static String id() {
      return "id";
    }

    public static String type() {
      return "type";
    }

    public static String enabled() {
      return "enabled";
    }

    public static String startTime() {
      return "startTime";
    }

    public static String finishTime() {
      return "finishTime";
    }

    public static String interval() {
      return "interval";
    }

    public static String sound() {
      return "sound";
    }

  }

  /**
   * Immutable snapshot from buildFromCursor; a field is null wherever the row held NULL.
   */
  private static final class ReminderPojo implements Reminder {
    private final String id;
    private final Integer type;
    private final Boolean enabled;
    private final Integer startTime;
    private final Integer finishTime;
    private final Integer interval;
    private final Integer sound;

    private ReminderPojo(
        String id,
        Integer type,
        Boolean enabled,
        Integer startTime,
        Integer finishTime,
        Integer interval,
        Integer sound
    ) {
      this.id = id;
      this.type = type;
      this.enabled = enabled;
      this.startTime = startTime;
      this.finishTime = finishTime;
      this.interval = interval;
      this.sound = sound;
    }

    @Override
    public String id() {
      return id;
    }

    @Override
    public Integer type() {
      return type;
    }

    @Override
    public Boolean enabled() {
      return enabled;
    }

    @Override
    public Integer startTime() {
      return startTime;
    }

    @Override
    public Integer finishTime() {
      return finishTime;
    }

    @Override
    public Integer interval() {
      return interval;
    }

    @Override
    public Integer sound() {
      return sound;
    }

  }

  /**
   * Each getter looks up its column by name, which must appear in the cursor, and maps SQL NULL to
   * a Java null before reading the typed value.
   */
  private static final class CursorProxy implements Reminder {
    private final Cursor cursor;

    private CursorProxy(Cursor cursor) {
      this.cursor = cursor;
    }

    @Override
    public String id() {
      int col = cursor.getColumnIndex(ReminderRecord.Projections.id());
      return cursor.isNull(col) ? null : cursor.getString(col);
    }

    @Override
    public Integer type() {
      int col = cursor.getColumnIndex(ReminderRecord.Projections.type());
      return cursor.isNull(col) ? null : cursor.getInt(col);
    }

    @Override
    public Boolean enabled() {
      int col = cursor.getColumnIndex(ReminderRecord.Projections.enabled());
      // A stored 1 gives true and 0 gives false; any other nonzero value such as 2 also reads as
      // true, and NULL stays null.
      return cursor.isNull(col) ? null : (cursor.getShort(col) != 0);
    }

    @Override
    public Integer startTime() {
      int col = cursor.getColumnIndex(ReminderRecord.Projections.startTime());
      return cursor.isNull(col) ? null : cursor.getInt(col);
    }

    @Override
    public Integer finishTime() {
      int col = cursor.getColumnIndex(ReminderRecord.Projections.finishTime());
      return cursor.isNull(col) ? null : cursor.getInt(col);
    }

    @Override
    public Integer interval() {
      int col = cursor.getColumnIndex(ReminderRecord.Projections.interval());
      return cursor.isNull(col) ? null : cursor.getInt(col);
    }

    @Override
    public Integer sound() {
      int col = cursor.getColumnIndex(ReminderRecord.Projections.sound());
      return cursor.isNull(col) ? null : cursor.getInt(col);
    }

  }

}
