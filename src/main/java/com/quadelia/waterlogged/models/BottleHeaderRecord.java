/*
 * Maps BottleHeader to and from Android database rows through the column names "title" and
 * "subtitle". A caller queries with projection(), then either wraps the cursor for a live view of
 * its current row or copies that row into an immutable object. Writes go through
 * ContentValuesBuilder, which uses the same Projections names, so reads and writes stay aligned.
 */
package com.quadelia.waterlogged.models;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Arrays;

public final class BottleHeaderRecord {

  private static final String[] PROJECTION = new String[] {
      Projections.title(),
      Projections.subtitle(),
  };

  /**
   * The view reads the cursor on every accessor call, so its values follow the cursor's position
   * and depend on the cursor staying open.
   */
  public static BottleHeader wrapCursor(Cursor cursor) {
    return new CursorProxy(cursor);
  }

  /**
   * Copies both columns of the current row now, so the result stays valid after the cursor moves
   * or closes.
   */
  public static final BottleHeader buildFromCursor(Cursor cursor) {
    CursorProxy proxy = new CursorProxy(cursor);

    return new BottleHeaderPojo(
        proxy.title(),
        proxy.subtitle());
  }

  /**
   * Returns a copy so callers cannot change the shared array.
   */
  public static String[] projection() {
    return Arrays.copyOf(PROJECTION, PROJECTION.length);
  }

  public static ContentValuesBuilder contentValuesBuilder() {
    return new ContentValuesBuilder();
  }

  public static final class Projections {

    public static String title() {
      return "title";
    }

    public static String subtitle() {
      return "subtitle";
    }
  }

  public static final class ContentValuesBuilder {
    private final ContentValues contentValues;

    private ContentValuesBuilder() {
        contentValues = new ContentValues();
    }

    /**
     * Returns the same instance each time, so setters called after build() also change results
     * already handed out.
     */
    public ContentValues build() {
      return contentValues;
    }

    public ContentValuesBuilder title(String title) {
        contentValues.put(Projections.title(), title);
        return this;
    }

    public ContentValuesBuilder subtitle(String subtitle) {
        contentValues.put(Projections.subtitle(), subtitle);
        return this;
    }
  }

  private static final class CursorProxy implements BottleHeader {
    private final Cursor cursor;

    private CursorProxy(Cursor cursor) {
      this.cursor = cursor;
    }

    public String title() {
      int index = cursor.getColumnIndex(Projections.title());
      // A SQL NULL becomes Java null; the cursor must contain this column, for example by querying
      // with projection().
      return cursor.isNull(index) ? null : cursor.getString(index);
    }

    public String subtitle() {
      int index = cursor.getColumnIndex(Projections.subtitle());
      return cursor.isNull(index) ? null : cursor.getString(index);
    }
  }

  private static final class BottleHeaderPojo implements BottleHeader {
    private final String title;
    private final String subtitle;

    private BottleHeaderPojo(
        String title, String subtitle) {
      this.title = title;
      this.subtitle = subtitle;
    }

    public String title() {
      return title;
    }

    public String subtitle() {
      return subtitle;
    }
  }
}
