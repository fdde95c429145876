/*
 * Single-column picker on a ScrollView. setItems lays equal-height text rows between blank padding
 * rows, and onMeasure makes the view exactly three rows tall. The item centred in the middle row
 * is the selected one. Lifting the finger starts a polling check that waits for scrolling to stop;
 * settle then snaps to the nearest item and reports it. onScrollChanged recolours rows as they
 * pass, while setSelection scrolls straight there without a report.
 */
package com.quadelia.waterlogged.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the items scroll past a middle row, and the item that settles there is
 * selected. Positions count from 0. onSelected fires when the user moves the wheel, not on
 * setSelection.
 */
public class WheelView extends ScrollView {
    /**
     * Empty rows above and below the items, so the first and last item can reach the middle row.
     */
    private static final int OFFSET = 1;
    private static final int SETTLE_CHECK_DELAY = 50;

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout mItemsView;
    private final int mItemHeight;
    private List<String> mItems = new ArrayList<>();
    private int mSelectedIndex;
    private OnWheelViewListener mListener;
    private int mLastScrollY;

    /**
     * Checks every few milliseconds whether a drag or fling has stopped, then snaps to the item
     * nearest the middle row.
     */
    private final Runnable mSettleCheck = new Runnable() {
        @Override
        public void run() {
            // A fling keeps scrolling after ACTION_UP, so the check repeats until two reads 50 ms
            // apart see the same scrollY.
            if (getScrollY() != mLastScrollY) {
                mLastScrollY = getScrollY();
                postDelayed(this, SETTLE_CHECK_DELAY);
            } else {
                settle();
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // Row height is 40 dp in pixels, e.g. 100 px at a density of 2.5; all index and scroll
        // arithmetic uses it.
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        mItemsView = new LinearLayout(context);
        mItemsView.setOrientation(LinearLayout.VERTICAL);
        addView(mItemsView);
    }

    public void setItems(List<String> items) {
        // Copies the list and rebuilds every row; the selected index is kept as it was and only
        // recoloured.
        mItems = new ArrayList<>(items);
        mItemsView.removeAllViews();
        for (int i = 0; i < OFFSET; i++) {
            mItemsView.addView(createItemView(null));
        }
        for (String item : mItems) {
            mItemsView.addView(createItemView(item));
        }
        for (int i = 0; i < OFFSET; i++) {
            mItemsView.addView(createItemView(null));
        }
        highlight(mSelectedIndex);
    }

    private TextView createItemView(String text) {
        TextView view = new TextView(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setText(text);
        return view;
    }

    public void setSelection(int index) {
        // Clamps into range; with no items, size() - 1 is -1 and the index ends as 0.
        mSelectedIndex = Math.max(0, Math.min(index, mItems.size() - 1));
        highlight(mSelectedIndex);
        // Item i sits i + 1 rows down the content, and the middle row starts one row below
        // scrollY, so scrollY = i × rowHeight centres it.
        scrollTo(0, mSelectedIndex * mItemHeight);
        requestLayout();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the height to OFFSET × 2 + 1 rows, three here, whatever the parent offers.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(mItemHeight * (OFFSET * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A selection set before the first layout could not scroll yet.
        if (changed) {
            scrollTo(0, mSelectedIndex * mItemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Picks the nearest row while moving, e.g. scrollY 260 with 100 px rows gives round(2.6) =
        // 3; this is not clamped and does not change the selection.
        highlight(Math.round(t / (float) mItemHeight));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mLastScrollY = getScrollY();
            // Removing any pending check first keeps a single polling loop running.
            removeCallbacks(mSettleCheck);
            postDelayed(mSettleCheck, SETTLE_CHECK_DELAY);
        }
        return handled;
    }

    private void settle() {
        if (mItems.isEmpty()) {
            return;
        }
        // Same rounding as onScrollChanged, clamped to a real item, then an animated snap; the
        // listener fires only when the index changes.
        int index = Math.max(0, Math.min(Math.round(getScrollY() / (float) mItemHeight), mItems.size() - 1));
        smoothScrollTo(0, index * mItemHeight);
        if (index != mSelectedIndex) {
            mSelectedIndex = index;
            if (mListener != null) {
                mListener.onSelected(index, mItems.get(index));
            }
        }
    }

    private void highlight(int index) {
        for (int i = 0; i < mItemsView.getChildCount(); i++) {
            ((TextView) mItemsView.getChildAt(i)).setTextColor(i - OFFSET == index ? Color.BLACK : Color.LTGRAY);
        }
    }
}
