/*
 * Turns Bottle rows into Java objects and Bottle values into ContentValues, with every column name
 * taken from the Bottle constants through Projections. wrapCursor gives a live view of the
 * cursor's current row, and buildFromCursor reads that view once into a fixed copy. projection
 * lists the seven columns for queries, and ContentValuesBuilder collects values for inserts and
 * updates.
 */
package com.quadelia.waterlogged.models.contracts;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Arrays;

public final class BottleRecord {

  /**
   * Reads the cursor's current row each time an accessor is called, so the returned values change
   * when the cursor moves or is closed. Each accessor looks up its column by name and returns null
   * when the stored value is SQL NULL.
   */
  private static final class CursorProxy implements Bottle {
    private final Cursor cursor;

    private CursorProxy(final Cursor cursor) {
      this.cursor = cursor;
    }

    @Override public Float amount() {
      final int index = cursor.getColumnIndex(Projections.amount());
      return cursor.isNull(index) ? null : cursor.getFloat(index);
    }

    @Override public String id() {
      final int index = cursor.getColumnIndex(Projections.id());
      return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override public String imageUrl() {
      final int index = cursor.getColumnIndex(Projections.imageUrl());
      return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override public Boolean isFavorite() {
      final int index = cursor.getColumnIndex(Projections.isFavorite());
      // A stored 1 becomes true and 0 becomes false, and any other non-zero number also reads as
      // true. This matches a Boolean that ContentValues stores in an integer column.
      return cursor.isNull(index) ? null : cursor.getShort(index) != 0;
    }

    @Override public String name() {
      final int index = cursor.getColumnIndex(Projections.name());
      return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override public Integer sortOrder() {
      final int index = cursor.getColumnIndex(Projections.sortOrder());
      return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    @Override public String unit() {
      final int index = cursor.getColumnIndex(Projections.unit());
      return cursor.isNull(index) ? null : cursor.getString(index);
    }
  }

  /**
   * Plain snapshot of one row: its values are copied in at construction, so it no longer depends
   * on the cursor.
   */
  private static final class BottlePojo implements Bottle {
    private final Float amount;
    private final String id;
    private final String imageUrl;
    private final Boolean isFavorite;
    private final String name;
    private final Integer sortOrder;
    private final String unit;

    private BottlePojo(
        final String id,
        final String name,
        final Float amount,
        final String unit,
        final String imageUrl,
        final Boolean isFavorite,
        final Integer sortOrder) {
      this.id = id;
      this.name = name;
      this.amount = amount;
      this.unit = unit;
      this.imageUrl = imageUrl;
      this.isFavorite = isFavorite;
      this.sortOrder = sortOrder;
    }

    @Override public Float amount() {
      return amount;
    }

    @Override public String id() {
      return id;
    }

    @Override public String imageUrl() {
      return imageUrl;
    }

    @Override public Boolean isFavorite() {
      return isFavorite;
    }

    @Override public String name() {
      return name;
    }

    @Override public Integer sortOrder() {
      return sortOrder;
    }

    @Override public String unit() {
      return unit;
    }
  }

  /**
   * Each setter puts its value under the column name, replacing any earlier value for that key. A
   * null argument is stored as an explicit null entry, unlike Bottle.Adapter.getContentValues,
   * which skips null properties.
   */
  public static final class ContentValuesBuilder {
    private final ContentValues contentValues;

    private ContentValuesBuilder() {
      contentValues = new ContentValues();
    }

    public ContentValuesBuilder amount(final Float value) {
      contentValues.put(Projections.amount(), value);
      return this;
    }

    /**
     * Returns the builder's own ContentValues instance, not a copy, so setters called after build
     * also change the returned object.
     */
    public ContentValues build() {
      return contentValues;
    }

    public ContentValuesBuilder id(final String value) {
      contentValues.put(Projections.id(), value);
      return this;
    }

    public ContentValuesBuilder imageUrl(final String value) {
      contentValues.put(Projections.imageUrl(), value);
      return this;
    }

    public ContentValuesBuilder isFavorite(final Boolean value) {
      contentValues.put(Projections.isFavorite(), value);
      return this;
    }

    public ContentValuesBuilder name(final String value) {
      contentValues.put(Projections.name(), value);
      return this;
    }

    public ContentValuesBuilder sortOrder(final Integer value) {
      contentValues.put(Projections.sortOrder(), value);
      return this;
    }

    public ContentValuesBuilder unit(final String value) {
      contentValues.put(Projections.unit(), value);
      return this;
    }
  }

  public static final class Projections {

    public static String amount() {
      return Bottle.AMOUNT;
    }

    public static String id() {
      return Bottle.BOTTLE_ID;
    }

    public static String imageUrl() {
      return Bottle.IMAGE_URL;
    }

    public static String isFavorite() {
      return Bottle.IS_FAVORITE;
    }

    public static String name() {
      return Bottle.BOTTLE_NAME;
    }

    public static String sortOrder() {
      return Bottle.SORT_ORDER;
    }

    public static String unit() {
      return Bottle.UNIT;
    }
  }

  /**
   * Column order for queries: id, name, amount, unit, imageUrl, isFavorite, sortOrder. CursorProxy
   * looks columns up by name, so it does not depend on this order.
   */
  private static final String[] PROJECTION = {
      Projections.id(),
      Projections.name(),
      Projections.amount(),
      Projections.unit(),
      Projections.imageUrl(),
      Projections.isFavorite(),
      Projections.sortOrder()
  };

  /**
   * Reads every column from the current row once and stores the values in a BottlePojo, so the
   * result stays valid after the cursor moves or closes. The cursor must already be on a row.
   */
  public static final Bottle buildFromCursor(final Cursor cursor) {
    final Bottle wrappedCursor = wrapCursor(cursor);
    return new BottlePojo(
        wrappedCursor.id(),
        wrappedCursor.name(),
        wrappedCursor.amount(),
        wrappedCursor.unit(),
        wrappedCursor.imageUrl(),
        wrappedCursor.isFavorite(),
        wrappedCursor.sortOrder());
  }

  public static ContentValuesBuilder contentValuesBuilder() {
    return new ContentValuesBuilder();
  }

  /**
   * Returns a new copy on every call, so a caller that changes its array cannot alter the shared
   * PROJECTION.
   */
  public static String[] projection() {
    return Arrays.copyOf(PROJECTION, PROJECTION.length);
  }

  /**
   * The returned view holds the cursor itself. Its values follow the cursor's position and are
   * only usable while the cursor is open.
   */
  public static Bottle wrapCursor(final Cursor cursor) {
    return new CursorProxy(cursor);
  }
}
