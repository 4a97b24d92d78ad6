/*
 * Overrides both startScroll forms to replace any requested or default duration with mDuration,
 * which is 1500 ms until setmDuration changes it.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller put into a ViewPager (by reflection) so that every page change takes mDuration ms.
 */
public class FixedSpeedScroller extends Scroller {

    private int mDuration = 1500;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    /**
     * Takes effect from the next scroll that starts; a scroll already running keeps its duration.
     */
    public void setmDuration(int duration) {
        mDuration = duration;
    }
}
