/*
 * Until setViewPager is called, getCount() returns 0, so onMeasure reserves only the padding and
 * onDraw draws nothing. After that, the row's size comes from the page count and the
 * density-scaled radius and gap. Only onPageSelected changes the drawn state: it moves mCurrent
 * and redraws. The other two pager events just pass through to mListener, when one is set, which
 * can happen before or after setViewPager.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, one per page of a ViewPager, the current page's dot highlighted. It listens to the
 * pager with addOnPageChangeListener, so the pager's own listener stays, and passes the events on
 * to its own OnPageChangeListener.
 */
public class IndicatorView extends View {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * One paint is shared by all dots; its colour is reset for each dot inside the onDraw loop.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;
    private ViewPager mViewPager;
    private OnPageChangeListener mListener;
    private int mCurrent;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The radius and gap are fixed at 4 dp and 8 dp, converted to px with the screen density.
        // At density 2 that is 8 px and 16 px.
        mRadius = 4 * density;
        mGap = 8 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Read from the pager so the right dot is highlighted before any page change arrives.
        mCurrent = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mListener != null) {
                    mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                invalidate();
                if (mListener != null) {
                    mListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mListener != null) {
                    mListener.onPageScrollStateChanged(state);
                }
            }
        });
        // The page count may differ from the one last measured, so layout is redone as well as the
        // drawing.
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    private int getCount() {
        // No pager, or a pager without an adapter, counts as zero pages.
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Width is count dots of diameter 2r plus count-1 gaps. For example, 3 pages at r=8 and
        // gap=16 give 48+32=80 px plus padding. Math.max keeps zero pages from subtracting a gap.
        int w = (int) (count * 2 * mRadius + Math.max(0, count - 1) * mGap) + getPaddingLeft() + getPaddingRight();
        int h = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float total = count * 2 * mRadius + Math.max(0, count - 1) * mGap;
        // Starts at the centre of the first dot so the whole row is centred in the view's width.
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mCurrent ? Color.rgb(0x66, 0x66, 0x66) : Color.rgb(0xCC, 0xCC, 0xCC));
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mGap;
        }
    }
}
