/*
 * onCreateView builds the pager, the dot row and the wheel handler, so setCycle, setData, setWheel
 * and the indicator setters may only be used after the view exists. setData wires clicks, rebuilds
 * the dots and adapter and picks the start page. The page listener keeps the dots in step through
 * select and, in cycle mode, makes the wrap-around jump when a scroll settles on a copy. The wheel
 * is a self-reposting WHEEL message on the handler that stops when setWheel(false) or onDestroy
 * removes it.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvovio.wybbzhituanbao.utils.bean.CycleViewPagerHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel, declared as a &lt;fragment&gt; in layouts: a ViewPager of image views, a row of
 * dots for the current picture and, with setWheel(true), a turn to the next picture every setTime
 * ms.
 * In cycle mode the caller pads the views to n+2 (last, all n, first) while infos holds the n
 * entries; the pager starts on view 1 and jumps between the copies and the originals so that it
 * loops without end. A click reports the info of the picture and the pager position.
 */
public class CycleViewPager extends Fragment {

    public interface ImageCycleViewListener {
        void onImageClick(Object info, int position, View imageView);
    }

    /**
     * The what code of the wheel's timer message.
     */
    private static final int WHEEL = 100;

    private ViewPager mViewPager;
    private LinearLayout mIndicatorLayout;
    private final List<ImageView> mIndicators = new ArrayList<ImageView>();
    /**
     * Starts empty so the size checks in the listeners and handler see 0 before setData.
     */
    private List<ImageView> mViews = new ArrayList<ImageView>();
    private List<?> mInfos;
    private ImageCycleViewListener mListener;
    private CycleViewPagerHandler mHandler;
    private boolean mCycle;
    private boolean mWheel;
    /**
     * True while the user drags, so a wheel turn that falls due in that time is skipped.
     */
    private boolean mDragging;
    private int mTime = 5000;
    /**
     * A pager position, not an infos index; infoIndex converts it.
     */
    private int mCurrentPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        root.addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        mIndicatorLayout.setPadding(pad, pad, pad, pad);
        // The dot row is laid over the bottom of the pager.
        root.addView(mIndicatorLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only the dragging state counts; settling or idle clears the flag.
                mDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
                // The jump waits until the scroll is idle. With n = 3 pictures there are 5 views:
                // settling on 0 jumps to 3, the same picture, and settling on 4 jumps to 1, both
                // without animation.
                if (state == ViewPager.SCROLL_STATE_IDLE && mCycle && mViews.size() > 2) {
                    if (mCurrentPosition == 0) {
                        mViewPager.setCurrentItem(mViews.size() - 2, false);
                    } else if (mCurrentPosition == mViews.size() - 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
            }
        });

        mHandler = new CycleViewPagerHandler(context) {
            @Override
            public void handleMessage(Message msg) {
                // If wheel mode is off when the message arrives, it is not reposted, which ends
                // the loop.
                if (msg.what == WHEEL && mWheel && mViews.size() > 1) {
                    if (!mDragging) {
                        // In cycle mode the next position is simply one higher, and the idle jump
                        // wraps it. Otherwise it wraps by modulo, so with 3 views position 2 goes
                        // to 0.
                        int next = mCycle ? mCurrentPosition + 1 : (mCurrentPosition + 1) % mViews.size();
                        // The clamp keeps the target within the adapter range.
                        mViewPager.setCurrentItem(Math.min(next, mViews.size() - 1), true);
                    }
                    // The message is reposted even while dragging, so the timer keeps running
                    // through a skipped turn.
                    sendEmptyMessageDelayed(WHEEL, mTime);
                }
            }
        };
        return root;
    }

    /**
     * Records the pager position and paints the matching dot white and all others a translucent
     * grey.
     */
    private void select(int position) {
        mCurrentPosition = position;
        int selected = infoIndex(position);
        for (int i = 0; i < mIndicators.size(); i++) {
            ((GradientDrawable) mIndicators.get(i).getDrawable()).setColor(i == selected ? Color.WHITE : Color.argb(0x80, 0x99, 0x99, 0x99));
            mIndicators.get(i).invalidate();
        }
    }

    /** Index into infos of the picture shown at a pager position. */
    private int infoIndex(int position) {
        // Without cycle mode, or with two or fewer views, positions and infos indexes are the
        // same.
        if (!mCycle || mViews.size() <= 2) {
            return position;
        }
        // With 5 views, n = 3: position 0 gives 2, position 4 gives 0 and position 2 gives 1.
        int n = mViews.size() - 2;
        if (position == 0) {
            return n - 1;
        }
        if (position == mViews.size() - 1) {
            return 0;
        }
        return position - 1;
    }

    /** Call before setData. */
    public void setCycle(boolean cycle) {
        mCycle = cycle;
    }

    public boolean isCycle() {
        return mCycle;
    }

    /**
     * Replaces the views and infos, then rebuilds the dots and adapter and moves to the start
     * page. It needs onCreateView to have run, and cycle mode must already be set because both the
     * dot count and the start page depend on it.
     */
    public void setData(List<ImageView> views, List<?> infos, ImageCycleViewListener listener, Context context) {
        mViews = views;
        mInfos = infos;
        mListener = listener;
        for (int i = 0; i < views.size(); i++) {
            // Each view keeps its own position; the infos index is worked out at click time, and a
            // click whose index falls outside infos does nothing.
            final int position = i;
            views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = infoIndex(position);
                    if (mListener != null && mInfos != null && index >= 0 && index < mInfos.size()) {
                        // The listener gets the current pager position, not the infos index.
                        mListener.onImageClick(mInfos.get(index), mCurrentPosition, v);
                    }
                }
            });
        }

        mIndicatorLayout.removeAllViews();
        mIndicators.clear();
        // One dot per real picture: 5 padded views give 3 dots.
        int count = mCycle && views.size() > 2 ? views.size() - 2 : views.size();
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setSize(dp(8), dp(8));
            ImageView indicator = new ImageView(context);
            indicator.setImageDrawable(dot);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
            lp.leftMargin = dp(4);
            lp.rightMargin = dp(4);
            mIndicatorLayout.addView(indicator, lp);
            mIndicators.add(indicator);
        }

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // The adapter hands out the caller's own ImageView objects, adding each to the pager
            // when it is needed and removing it when the pager drops it.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = mViews.get(position);
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Cycle mode starts on view 1, the first original picture.
        int start = mCycle && views.size() > 2 ? 1 : 0;
        mViewPager.setCurrentItem(start, false);
        // select is called directly so the dots match the start page even when no page-change
        // event fires.
        select(start);
    }

    public void setWheel(boolean wheel) {
        mWheel = wheel;
        // Any pending turn is removed first, so at most one wheel message is ever queued.
        mHandler.removeMessages(WHEEL);
        if (wheel) {
            mHandler.sendEmptyMessageDelayed(WHEEL, mTime);
        }
    }

    /** Time between two turns of the wheel, in ms. */
    public void setTime(int time) {
        mTime = time;
        // Reapplies the wheel state so the new interval counts from now.
        setWheel(mWheel);
    }

    public void setIndicatorCenter() {
        mIndicatorLayout.setGravity(Gravity.CENTER);
    }

    public void setIndicatorsIsShow() {
        mIndicatorLayout.setVisibility(View.VISIBLE);
    }

    private int dp(int dp) {
        // Converts dp to px with rounding; 8 dp at density 3 gives 24.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Removes every pending message so the wheel stops once the fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
