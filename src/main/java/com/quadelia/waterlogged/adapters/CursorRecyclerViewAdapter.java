package com.quadelia.waterlogged.adapters;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView Adapter extension class for Cursors. This class should be used instead of the normal
 * RecyclerView.Adapter if a Cursor is the back-end data-structure of the adapter. It relies on an
 * extension of ViewHolder class that is referenced as the generic parameter VH.
 * <p/>
 * Subclasses need to implement onCreateViewHolder(ViewGroup, int) and
 * onBindViewHolder(VH, Cursor).
 */
public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private Cursor mCursor;
    private boolean mDataValid;
    private DataSetObserver mDataSetObserver;

    public CursorRecyclerViewAdapter(Cursor c) {
        mCursor = c;
        // A null cursor counts as no data, so getItemCount reports 0 until a cursor is swapped in.
        mDataValid = c != null;
        mDataSetObserver = new NotifyingDataSetObserver();

        if (mCursor != null) {
            mCursor.registerDataSetObserver(mDataSetObserver);
        }
    }

    /**
     * Unlike swapCursor, this closes the replaced cursor. Passing the current cursor closes
     * nothing, because swapCursor returns null in that case.
     */
    public void changeCursor(Cursor cursor) {
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    public Cursor getCursor() {
        return mCursor;
    }

    /**
     * Returns the shared cursor moved to the position, not a snapshot. Read it before anything
     * else moves the cursor.
     */
    public Cursor getItem(int position) {
        if (mDataValid && mCursor != null) {
            mCursor.moveToPosition(position);
            return mCursor;
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        if (mDataValid && mCursor != null) {
            return mCursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        if (mDataValid && mCursor != null && mCursor.moveToPosition(position)) {
            // Ids come from the "_id" column, so every cursor given to this adapter needs one.
            return mCursor.getLong(mCursor.getColumnIndex("_id"));
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // RecyclerView binds only positions below getItemCount, which is 0 while the data is
        // invalid. Reaching this means the count and the cursor disagree.
        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        onBindViewHolder(holder, mCursor);
    }

    public abstract void onBindViewHolder(VH holder, Cursor cursor);

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // The argument is ignored and stable ids are always on, backed by getItemId's "_id"
        // values.
        super.setHasStableIds(true); // always true
    }

    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == mCursor) {
            return null;
        }

        final Cursor oldCursor = mCursor;
        // Stays -1 when there was no old cursor or it was empty; the insert check below then never
        // applies.
        int oldCount = -1;

        if (oldCursor != null && mDataSetObserver != null) {
            oldCursor.unregisterDataSetObserver(mDataSetObserver);
            if (oldCursor.moveToFirst()) {
                oldCount = oldCursor.getCount();
            }
        }

        mCursor = newCursor;
        if (mCursor != null) {
            if (mDataSetObserver != null) {
                mCursor.registerDataSetObserver(mDataSetObserver);
            }
            mDataValid = true;
            // notify the observers about the new cursor
            if (mCursor.moveToFirst()) {
                // If the new cursor only adds rows at the top (the remaining _id values match the
                // old cursor in order), notify just the inserted range instead of everything.
                int newCount = mCursor.getCount();
                boolean insertedAtTop = true;

                // Range insert applies only when rows were added and the old cursor had rows.
                // Example: old 3 rows, new 5, so new positions 2–4 are compared with old 0–2; if
                // all ids match, the result is notifyItemRangeInserted(0, 2).
                if (newCount - oldCount > 0 && oldCount > 0) {
                    mCursor.moveToPosition(newCount - oldCount);
                    oldCursor.moveToFirst();

                    do {
                        if (mCursor.getLong(mCursor.getColumnIndex("_id")) !=
                                oldCursor.getLong(oldCursor.getColumnIndex("_id"))) {
                            insertedAtTop = false;
                            break;
                        }
                    } while (mCursor.moveToNext() && oldCursor.moveToNext());
                } else {
                    insertedAtTop = false;
                }

                // Any id mismatch, a shrink or an equal size falls back to a full refresh.
                if (insertedAtTop) {
                    notifyItemRangeInserted(0, newCount - oldCount);
                } else {
                    notifyDataSetChanged();
                }
            } else {
                notifyDataSetChanged();
            }
        } else {
            // The old cursor is not closed here; it is returned for the caller to handle.
            mDataValid = false;
            // notify the observers about the lack of a data set
            notifyDataSetChanged();
        }
        return oldCursor;
    }

    /**
     * A change on the current cursor marks the data valid again and redraws everything.
     * Invalidation hides all rows by making getItemCount return 0.
     */
    private class NotifyingDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            mDataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            mDataValid = false;
            notifyDataSetChanged();
        }
    }
}
