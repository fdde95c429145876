/* Stand-in for AndroidSwipeLayout's SwipeLayout (the library is not served here): a small working
 * swipe-to-reveal row. Child 0 is the surface, child 1 the hidden view laid out at the right edge
 * behind it. Dragging the surface left reveals the hidden view; a release past half its width
 * opens the row fully, otherwise it closes. With clickToClose a tap on the open surface closes
 * it; taps on a closed row reach the layout's own click listener. */
package com.daimajia.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);
        void onStartClose(SwipeLayout layout);
        void onOpen(SwipeLayout layout);
        void onClose(SwipeLayout layout);
        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);
        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private enum State { CLOSED, MIDDLE, OPEN }

    private final List<SwipeListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    private boolean mClickToClose;
    private State mState = State.CLOSED;
    private int mOffset; // surface's left offset: 0 (closed) down to -hidden width (open)
    private float mDownX, mDownY;
    private int mDownOffset;
    private boolean mDragging;
    private VelocityTracker mVelocity;
    private ValueAnimator mAnimator;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setChildrenDrawingOrderEnabled(true);
    }

    public void setClickToClose(boolean clickToClose) {
        mClickToClose = clickToClose;
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void open() {
        open(true);
    }

    public void open(boolean smooth) {
        settle(-hiddenWidth(), smooth);
    }

    /** Closes at once (no animation), like close(false). */
    public void close() {
        // AndroidSwipeLayout's own close() animates; this stub's closes without animation.
        close(false);
    }

    public void close(boolean smooth) {
        settle(0, smooth);
    }

    private View surface() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View hidden() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int hiddenWidth() {
        View hidden = hidden();
        return hidden == null ? 0 : hidden.getWidth();
    }

    /** Draws (and hit-tests) the hidden child first, so the surface stays on top. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        return childCount == 2 ? 1 - i : i;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View hidden = hidden();
        if (hidden != null) {
            int r = getWidth() - getPaddingRight();
            hidden.layout(r - hidden.getMeasuredWidth(), hidden.getTop(), r, hidden.getBottom());
        }
        if (mState == State.OPEN) {
            mOffset = -hiddenWidth();
        }
        applyOffset();
    }

    private void applyOffset() {
        View surface = surface();
        if (surface != null) {
            surface.setTranslationX(mOffset);
        }
        View hidden = hidden();
        if (hidden != null) {
            hidden.setVisibility(mOffset == 0 ? INVISIBLE : VISIBLE);
        }
    }

    /** Moves the surface and reports the state changes that the move makes. */
    private void setOffset(int offset) {
        offset = Math.max(-hiddenWidth(), Math.min(0, offset));
        if (offset == mOffset) {
            return;
        }
        State was = mState;
        mOffset = offset;
        applyOffset();
        if (offset == 0) {
            mState = State.CLOSED;
        } else if (offset == -hiddenWidth()) {
            mState = State.OPEN;
        } else {
            mState = State.MIDDLE;
        }
        for (SwipeListener l : new ArrayList<>(mListeners)) {
            if (was == State.CLOSED && mState != State.CLOSED) l.onStartOpen(this);
            if (was == State.OPEN && mState != State.OPEN) l.onStartClose(this);
            l.onUpdate(this, (surface() == null ? 0 : surface().getLeft()) + mOffset, 0);
            if (mState == State.OPEN && was != State.OPEN) l.onOpen(this);
            if (mState == State.CLOSED && was != State.CLOSED) l.onClose(this);
        }
    }

    private void settle(int target, boolean smooth) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (!smooth || target == mOffset) {
            setOffset(target);
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        final int end = target;
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled) {
                    setOffset(end);
                }
            }
        });
        mAnimator.start();
    }

    private boolean onSurface(MotionEvent ev) {
        View surface = surface();
        if (surface == null) return false;
        float x = ev.getX() - surface.getTranslationX();
        return x >= surface.getLeft() && x < surface.getRight()
                && ev.getY() >= surface.getTop() && ev.getY() < surface.getBottom();
    }

    /** Tracks a gesture; returns true when it is a horizontal drag that this layout now owns. */
    private boolean track(MotionEvent ev) {
        if (mVelocity == null) mVelocity = VelocityTracker.obtain();
        mVelocity.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownOffset = mOffset;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && hiddenWidth() > 0 && Math.abs(dx) > mTouchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    mDownX += dx > 0 ? mTouchSlop : -mTouchSlop;
                    if (mAnimator != null) mAnimator.cancel();
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    setOffset(mDownOffset + (int) (ev.getX() - mDownX));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mVelocity.computeCurrentVelocity(1000);
                    float xvel = mVelocity.getXVelocity();
                    float yvel = mVelocity.getYVelocity();
                    for (SwipeListener l : new ArrayList<>(mListeners)) {
                        l.onHandRelease(this, xvel, yvel);
                    }
                    // Only the offset decides here, at half the hidden width; AndroidSwipeLayout's
                    // release also opens or closes on a fast enough fling.
                    settle(-mOffset > hiddenWidth() / 2 ? -hiddenWidth() : 0, true);
                }
                mVelocity.recycle();
                mVelocity = null;
                break;
        }
        return mDragging;
    }

    private boolean isTapToClose(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_UP && !mDragging && mClickToClose
                && mState != State.CLOSED && onSurface(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isTapToClose(ev)) {
            track(ev);
            close(true);
            return true;
        }
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isTapToClose(ev)) {
            track(ev);
            cancelPress(ev);
            close(true);
            return true;
        }
        boolean wasDragging = mDragging;
        if (track(ev)) {
            if (!wasDragging) cancelPress(ev);
            return true;
        }
        if (wasDragging) {
            return true; // the release of a drag is not a click
        }
        super.onTouchEvent(ev);
        return true;
    }

    private void cancelPress(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
