/*
 * Keeps a horizontal row of TextView tabs in step with a ViewPager. setViewPager builds one tab
 * per adapter page and listens to the pager. onPageScrolled stores the position and fraction,
 * scrolls the strip and redraws; onPageSelected does the same with a zero fraction through
 * setCurrentPosition. updateTabs reapplies text colour and size and chooses equal or natural tab
 * widths. onDraw paints a full-width underline and an indicator that slides from the current tab
 * to the next. The line setters only redraw, while the text setters go through updateTabs because
 * they change tab widths.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs, one per page of a ViewPager and titled by its adapter's getPageTitle, with an
 * indicator line under the current tab that follows the pager as it scrolls. Tapping a tab opens
 * its page. Sizes are in px. With setWidth the tabs share that width equally when they fit in it.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout mTabsContainer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mPager;
    private int mCurrentPosition;
    private float mCurrentPositionOffset;
    private int mWidth;
    private int mIndicatorColor = Color.rgb(0xF9, 0x6A, 0x0E);
    private int mIndicatorHeight = 8;
    private int mUnderlineColor = Color.argb(0x1A, 0, 0, 0);
    private int mUnderlineHeight = 2;
    private int mTextColor = Color.rgb(0x66, 0x66, 0x66);
    private int mTextSize = 36;
    private final int mTabPadding;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setWillNotDraw(false) lets onDraw run and paint the lines, which a ViewGroup without a
        // background would otherwise skip.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 16 dp on each side of every tab; the same value is counted in the natural width in
        // updateTabs.
        mTabPadding = (int) (16 * getResources().getDisplayMetrics().density);
    }

    /** Width in px that the tabs share when they fit in it. */
    public void setWidth(int width) {
        mWidth = width;
        updateTabs();
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentPosition = position;
                mCurrentPositionOffset = positionOffset;
                scrollToTab(position, positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTabsContainer.removeAllViews();
        // The adapter must already be set on the pager. Tabs are built once here and are not
        // rebuilt if the page count changes later.
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // Copied to a final local so that each click listener opens its own page.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = pager.getAdapter().getPageTitle(i);
            // A null page title becomes an empty tab.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab);
        }
        // Only the position is set here; the strip does not scroll to it until the first page
        // event.
        mCurrentPosition = pager.getCurrentItem();
        updateTabs();
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        mCurrentPositionOffset = 0;
        scrollToTab(position, 0);
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    public void setIndicatorHeight(int height) {
        mIndicatorHeight = height;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        mUnderlineColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int height) {
        mUnderlineHeight = height;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        updateTabs();
    }

    public void setTextSize(int size) {
        mTextSize = size;
        updateTabs();
    }

    private void updateTabs() {
        int count = mTabsContainer.getChildCount();
        int natural = 0;
        for (int i = 0; i < count; i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(mTextColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            // Natural width is the text width plus both paddings. For example, texts of 72 and 108
            // px with 48 px padding give 168 + 204 = 372 px.
            natural += (int) tab.getPaint().measureText(tab.getText().toString()) + 2 * mTabPadding;
        }
        // Tabs share the width equally only when setWidth gave a positive width and the natural
        // total fits in it. For example, 372 ≤ 720 gives each of 2 tabs 360 px. Otherwise every
        // tab wraps its text and the strip scrolls.
        boolean share = mWidth > 0 && count > 0 && natural <= mWidth;
        for (int i = 0; i < count; i++) {
            mTabsContainer.getChildAt(i).setLayoutParams(share
                    ? new LinearLayout.LayoutParams(mWidth / count, LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        requestLayout();
        invalidate();
    }

    private void scrollToTab(int position, float offset) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab in the strip, shifted by the scrolled fraction of its width. For
            // example, left 400, width 200, offset 0.5 and a 720 px strip give 400 + 100 - 260 =
            // 240. HorizontalScrollView clamps results beyond its scroll range.
            scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        mPaint.setColor(mUnderlineColor);
        // The underline spans the container's full width, which can exceed the visible strip when
        // the tabs scroll.
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mPaint);
        View tab = mTabsContainer.getChildAt(mCurrentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        // While the pager is between pages, both edges move linearly toward the next tab's edges.
        // For example, a left edge going from 0 to 200 at offset 0.25 is drawn at 50.
        if (next != null && mCurrentPositionOffset > 0) {
            left += (next.getLeft() - left) * mCurrentPositionOffset;
            right += (next.getRight() - right) * mCurrentPositionOffset;
        }
        mPaint.setColor(mIndicatorColor);
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mPaint);
    }
}
