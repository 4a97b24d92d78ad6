/*
 * The pager sizes itself to its tallest page and, once started, turns pages on a timer. mTurn
 * reschedules itself every PERIOD ms from the moment start() first posts it. A touch cancels it on
 * down and posts it again on up or cancel, and detaching removes it. At the first or last page in
 * the chosen direction the pager does not wrap but keeps ticking, so it stays put until the user
 * moves it.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager as tall as its tallest page. After start() it turns one page every PERIOD ms in the
 * set direction (LEFT: on to the next page, RIGHT: back to the previous one), pausing while it is
 * touched.
 */
public class WrapContentHeightViewPager extends ViewPager {

    public enum Direction {
        LEFT, RIGHT
    }

    private static final int PERIOD = 3000;
    private Direction mDirection = Direction.LEFT;
    private boolean mStarted;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            // With one page or none, a tick only reschedules itself.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int next = getCurrentItem() + (mDirection == Direction.LEFT ? 1 : -1);
                // There is no wrap-around: going LEFT from the last of 5 pages gives next = 5, and
                // nothing moves.
                if (next >= 0 && next < getAdapter().getCount()) {
                    setCurrentItem(next, true);
                }
            }
            postDelayed(this, PERIOD);
        }
    };

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    public void start() {
        mStarted = true;
        // Removing first means a second start() call does not leave two chains of ticks, which
        // would turn pages twice as often.
        removeCallbacks(mTurn);
        postDelayed(mTurn, PERIOD);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mStarted) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(mTurn);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // The countdown restarts on release, so the next turn comes a full PERIOD after
                // the finger lifts.
                removeCallbacks(mTurn);
                postDelayed(mTurn, PERIOD);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only pages the pager currently holds as children are measured, so a taller page it
            // has not created yet does not count.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // With no children, or only children of height 0, the parent's height spec is kept.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-repeating tick once the view leaves its window. Nothing here restarts it
        // except another start() call.
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
