/*
 * Maps OAuth credential rows between Android database cursors, ContentValues and objects with the
 * OAuthCreds getters, using the column names in Projections as the only source of keys. Reading
 * goes through CursorProxy, which looks up each column on the cursor's current row when a getter
 * is called. buildFromCursor copies those seven values into an immutable OAuthCredsPojo, so the
 * result outlives the cursor. Writing goes through ContentValuesBuilder, which puts each value
 * under the same column names, and projection() gives the key list to query with so the cursor
 * carries every column the proxy reads.
 */
package com.quadelia.waterlogged.models.contracts;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Arrays;

public final class OAuthCredsRecord {
  
  /**
   * Returns a string array containing all the keys of the returned object.
   */
  public static String[] projection() {
    // A copy is returned so a caller that changes its array cannot alter the shared PROJECTION
    // used by later queries.
    return Arrays.copyOf(PROJECTION, PROJECTION.length);
  }
  
  
  
  /**
   * Lists all seven column names; it is built from Projections, so renaming a column only has to
   * happen there.
   */
  private static final String[] PROJECTION = new String[] {
    Projections.id(),
    Projections.accessToken(),
    Projections.tokenType(),
    Projections.expiresIn(),
    Projections.refreshToken(),
    Projections.scope(),
    Projections.userId()
  };
  
  /**
   * A static factory to wrap a {@link Cursor} object
   */
  public static OAuthCreds wrapCursor(Cursor cursor) {
    // The proxy holds no values of its own: every getter reads the cursor's current row when
    // called, so moving the cursor changes what it returns.
    return new CursorProxy(cursor);
  }
  
  /**
   * Returns a new {@link OAuthCreds} object that is hydrated from the provided
   * {@link Cursor} objects values.
   * The {@link Cursor} argument must contain columns matching the keys of the returned object.
   */
  public static final OAuthCreds buildFromCursor(Cursor cursor) {
    // The cursor must already sit on a row; each proxy getter below reads that row once, giving a
    // snapshot that stays valid after the cursor moves on or is closed.
    OAuthCreds proxy = wrapCursor(cursor);

    return new OAuthCredsPojo(
      proxy.id(),
      proxy.accessToken(),
      proxy.tokenType(),
      proxy.expiresIn(),
      proxy.refreshToken(),
      proxy.scope(),
      proxy.userId()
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
     * One instance per builder; each setter writes into it, and setting the same key twice keeps
     * only the last value. A null argument is stored under its key too, not skipped.
     */
    private final ContentValues contentValues = new ContentValues();
    
    private ContentValuesBuilder() {}
    
    public ContentValuesBuilder id(String value) {
      contentValues.put(Projections.id(), value);
      return this;
    }

    public ContentValuesBuilder accessToken(String value) {
      contentValues.put(Projections.accessToken(), value);
      return this;
    }

    public ContentValuesBuilder tokenType(String value) {
      contentValues.put(Projections.tokenType(), value);
      return this;
    }

    public ContentValuesBuilder expiresIn(Long value) {
      contentValues.put(Projections.expiresIn(), value);
      return this;
    }

    public ContentValuesBuilder refreshToken(String value) {
      contentValues.put(Projections.refreshToken(), value);
      return this;
    }

    public ContentValuesBuilder scope(String value) {
      contentValues.put(Projections.scope(), value);
      return this;
    }

    public ContentValuesBuilder userId(String value) {
      contentValues.put(Projections.userId(), value);
      return this;
    }

    public ContentValues build() {
      // Returns the builder's own ContentValues rather than a copy, so setter calls made after
      // build still change the returned object.
      return contentValues;
    }
  }
  
  /**
   * Column names shared by the projection, the cursor proxy and the ContentValues builder; each
   * must match the column name in the table being read or written.
   */
  public static final class Projections {
    
    public static String id() {
      return "id";
    }

    public static String accessToken() {
      return "accessToken";
    }

    public static String tokenType() {
      return "tokenType";
    }

    public static String expiresIn() {
      return "expiresIn";
    }

    public static String refreshToken() {
      return "refreshToken";
    }

    public static String scope() {
      return "scope";
    }

    public static String userId() {
      return "userId";
    }

  }
  
  
  /**
   * Immutable holder filled once by buildFromCursor; any field is null where the matching column
   * was NULL in the row.
   */
  private static final class OAuthCredsPojo implements OAuthCreds {
    private final String                      id;
    
    private final String                      accessToken;
    
    private final String                      tokenType;
    
    private final Long                        expiresIn;
    
    private final String                      refreshToken;
    
    private final String                      scope;
    
    private final String                      userId;
    
    private OAuthCredsPojo(
        String id,
        String accessToken,
        String tokenType,
        Long expiresIn,
        String refreshToken,
        String scope,
        String userId
    ) {
      this.id = id;
      this.accessToken = accessToken;
      this.tokenType = tokenType;
      this.expiresIn = expiresIn;
      this.refreshToken = refreshToken;
      this.scope = scope;
      this.userId = userId;
    }
    
    @Override
    public String id() {
      return id;
    }
    
    @Override
    public String accessToken() {
      return accessToken;
    }
    
    @Override
    public String tokenType() {
      return tokenType;
    }
    
    @Override
    public Long expiresIn() {
      return expiresIn;
    }
    
    @Override
    public String refreshToken() {
      return refreshToken;
    }
    
    @Override
    public String scope() {
      return scope;
    }
    
    @Override
    public String userId() {
      return userId;
    }
    
  }
  
  /**
   * Each getter finds its column by name and returns null for SQL NULL, otherwise the typed value;
   * the column must be in the cursor, since getColumnIndex yields -1 for a name it lacks.
   */
  private static final class CursorProxy implements OAuthCreds {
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
    public String accessToken() {
      int col = cursor.getColumnIndex(Projections.accessToken());
      return cursor.isNull(col) ? null : cursor.getString(col);
    }
    
    @Override
    public String tokenType() {
      int col = cursor.getColumnIndex(Projections.tokenType());
      return cursor.isNull(col) ? null : cursor.getString(col);
    }
    
    @Override
    public Long expiresIn() {
      int col = cursor.getColumnIndex(Projections.expiresIn());
      // Read with getLong, so a stored 3600 comes back as Long 3600, while NULL comes back as null
      // rather than a number.
      return cursor.isNull(col) ? null : cursor.getLong(col);
    }
    
    @Override
    public String refreshToken() {
      int col = cursor.getColumnIndex(Projections.refreshToken());
      return cursor.isNull(col) ? null : cursor.getString(col);
    }
    
    @Override
    public String scope() {
      int col = cursor.getColumnIndex(Projections.scope());
      return cursor.isNull(col) ? null : cursor.getString(col);
    }
    
    @Override
    public String userId() {
      int col = cursor.getColumnIndex(Projections.userId());
      return cursor.isNull(col) ? null : cursor.getString(col);
    }
    
  }

}
