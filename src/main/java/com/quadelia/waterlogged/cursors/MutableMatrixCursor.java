package com.quadelia.waterlogged.cursors;

import android.database.MatrixCursor;

/**
 * A cursor over the given columns whose rows are added with addRow.
 */
public class MutableMatrixCursor extends MatrixCursor {
    public MutableMatrixCursor(String[] columnNames) {
        super(columnNames);
    }
}
