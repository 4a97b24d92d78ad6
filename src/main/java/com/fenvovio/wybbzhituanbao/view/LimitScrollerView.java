package com.fenvovio.wybbzhituanbao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical marquee: shows mLimit rows of its adapter and, while running, moves on by one row every
 * mPeriod ms, wrapping round at the end. cancel() stops it on the rows it shows.
 */
public class LimitScrollerView extends LinearLayout {

    /**
     * Public, because the adapters live in other packages.
     */
    public interface LimitScrollAdapter {
        int getCount();

        View getView(int index);
    }

    private final int mLimit = 1;
    private final int mPeriod = 3000;
    private LimitScrollAdapter mAdapter;
    private int mFirst;

    private final Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            mFirst = (mFirst + 1) % mAdapter.getCount();
            fill();
            postDelayed(this, mPeriod);
        }
    };

    public LimitScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDataAdapter(LimitScrollAdapter adapter) {
        removeCallbacks(mScroll);
        mAdapter = adapter;
        mFirst = 0;
        fill();
        if (adapter != null && adapter.getCount() > mLimit) {
            postDelayed(mScroll, mPeriod);
        }
    }

    public void cancel() {
        removeCallbacks(mScroll);
    }

    private void fill() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < Math.min(mLimit, count); i++) {
            addView(mAdapter.getView((mFirst + i) % count));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }
}
