/*
 * Converts water log rows between Android database cursors, ContentValues and WaterLog objects,
 * keyed by the column names in Projections. CursorProxy reads each column from the cursor's
 * current row on every getter call, and buildFromCursor copies those seven values into an
 * immutable WaterLogPojo that outlives the cursor. ContentValuesBuilder writes values under the
 * same names for inserts and updates. projection() gives the column list to query with, so the
 * resulting cursor holds every column the proxy looks up.
 */
package com.quadelia.waterlogged.models.contracts;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Arrays;

public final class WaterLogRecord {
  
  /**
   * Returns a string array containing all the keys of the returned object.
   */
  public static String[] projection() {
    // A copy keeps callers from changing the shared PROJECTION array.
    return Arrays.copyOf(PROJECTION, PROJECTION.length);
  }
  
  
  
  /**
   * Order here sets only the column order of a query result; the proxy finds columns by name, so
   * placing location before liquid has no effect on reading.
   */
  private static final String[] PROJECTION = new String[] {
    Projections.id(),
    Projections.bottleId(),
    Projections.amount(),
    Projections.unit(),
    Projections.time(),
    Projections.location(),
    Projections.liquid()
  };
  
  /**
   * A static factory to wrap a {@link Cursor} object
   */
  public static WaterLog wrapCursor(Cursor cursor) {
    // Nothing is cached: each getter reads the row the cursor is on when it is called.
    return new CursorProxy(cursor);
  }
  
  /**
   * Returns a new {@link WaterLog} object that is hydrated from the provided
   * {@link Cursor} objects values.
   * The {@link Cursor} argument must contain columns matching the keys of the returned object.
   */
  public static final WaterLog buildFromCursor(Cursor cursor) {
    // The cursor must be on a valid row; each getter is called once, freezing that row into the
    // returned object.
    WaterLog proxy = wrapCursor(cursor);

    return new WaterLogPojo(
      proxy.id(),
      proxy.bottleId(),
      proxy.amount(),
      proxy.unit(),
      proxy.time(),
      proxy.location(),
      proxy.liquid()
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
     * One instance per builder; a repeated key keeps the last value, and a null argument is stored
     * under its key rather than skipped.
     */
    private final ContentValues contentValues = new ContentValues();
    
    private ContentValuesBuilder() {}
    
    public ContentValuesBuilder id(String value) {
      contentValues.put(Projections.id(), value);
      return this;
    }

    public ContentValuesBuilder bottleId(String value) {
      contentValues.put(Projections.bottleId(), value);
      return this;
    }

    public ContentValuesBuilder amount(Float value) {
      contentValues.put(Projections.amount(), value);
      return this;
    }

    public ContentValuesBuilder unit(String value) {
      contentValues.put(Projections.unit(), value);
      return this;
    }

    public ContentValuesBuilder time(Long value) {
      contentValues.put(Projections.time(), value);
      return this;
    }

    public ContentValuesBuilder location(String value) {
      contentValues.put(Projections.location(), value);
      return this;
    }

    public ContentValuesBuilder liquid(Integer value) {
      contentValues.put(Projections.liquid(), value);
      return this;
    }

    public ContentValues build() {
      // Returns the builder's own instance, not a copy, so later setter calls still change it.
      return contentValues;
    }
  }
  
  /**
   * Column names shared by reading and writing; time() returns "time", the same column WaterLog
   * declares as DATE.
   */
  public static final class Projections {
    
    public static String id() {
      return "id";
    }

    public static String bottleId() {
      return "bottleId";
    }

    public static String amount() {
      return "amount";
    }

    public static String unit() {
      return "unit";
    }

    public static String time() {
      return "time";
    }

    public static String location() {
      return "location";
    }

    public static String liquid() {
      return "liquid";
    }

  }
  
  
  /**
   * Immutable snapshot made by buildFromCursor; a field is null wherever the row held NULL.
   */
  private static final class WaterLogPojo implements WaterLog {
    private final String    id;
    
    private final String    bottleId;
    
    private final Float     amount;
    
    private final String    unit;
    
    private final Long      time;
    
    private final String    location;
    
    private final Integer   liquid;
    
    private WaterLogPojo(
        String id,
        String bottleId,
        Float amount,
        String unit,
        Long time,
        String location,
        Integer liquid
    ) {
      this.id = id;
      this.bottleId = bottleId;
      this.amount = amount;
      this.unit = unit;
      this.time = time;
      this.location = location;
      this.liquid = liquid;
    }
    
    @Override
    public String id() {
      return id;
    }
    
    @Override
    public String bottleId() {
      return bottleId;
    }

    @Override
    public Float amount() {
      return amount;
    }
    
    @Override
    public String unit() {
      return unit;
    }
    
    @Override
    public Long time() {
      return time;
    }
    
    @Override
    public String location() {
      return location;
    }
    
    @Override
    public Integer liquid() {
      return liquid;
    }
    
  }
  
  /**
   * Each getter looks up its column by name, which must be in the cursor, and returns null for SQL
   * NULL before reading the typed value.
   */
  private static final class CursorProxy implements WaterLog {
    private final Cursor cursor;
    
    private CursorProxy(Cursor cursor) {
      this.cursor = cursor;
    }
    
    @Override
    public String id() {
      int col = cursor.getColumnIndex(Projections.id());
      return cursor.isNull(col) ? null : cursor.getString(col);
    }
    
    @Override
    public String bottleId() {
      int col = cursor.getColumnIndex(Projections.bottleId());
      return cursor.isNull(col) ? null : cursor.getString(col);
    }

    @Override
    public Float amount() {
      int col = cursor.getColumnIndex(Projections.amount());
      // amount is read with getFloat, so a stored 0.5 comes back as Float 0.5, and NULL as null.
      return cursor.isNull(col) ? null : cursor.getFloat(col);
    }

    @Override
    public String unit() {
      int col = cursor.getColumnIndex(Projections.unit());
      return cursor.isNull(col) ? null : cursor.getString(col);
    }
    
    @Override
    public Long time() {
      int col = cursor.getColumnIndex(Projections.time());
      // time is read as a Long, matching the Long that ContentValuesBuilder.time writes.
      return cursor.isNull(col) ? null : cursor.getLong(col);
    }
    
    @Override
    public String location() {
      int col = cursor.getColumnIndex(Projections.location());
      return cursor.isNull(col) ? null : cursor.getString(col);
    }
    
    @Override
    public Integer liquid() {
      int col = cursor.getColumnIndex(Projections.liquid());
      return cursor.isNull(col) ? null : cursor.getInt(col);
    }
    
  }

}
