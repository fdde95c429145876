package com.quadelia.waterlogged.cursors;

import android.database.Cursor;
import android.database.MergeCursor;

/**
 * Reads several cursors, which may have different columns, one after the other as one. The column
 * names and every read answer for the cursor under the current position, so a row's columns are
 * those of the cursor it comes from.
 */
public class AdvMergeCursor extends MergeCursor {
    public AdvMergeCursor(Cursor... cursors) {
        super(cursors);
    }
}
