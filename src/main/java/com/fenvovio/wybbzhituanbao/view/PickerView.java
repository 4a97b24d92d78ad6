/*
 * A scrolling wheel picker built on two shared values: the index of the selected entry and the
 * offset of the wheel from it. setData, setSelected, the touch handler and the settle animator all
 * write these two values, and onDraw reads them. During a drag, each half spacing moved shifts the
 * selected index by one and takes a full spacing off the offset, so the offset stays within half a
 * spacing. On release, settle() animates the offset back to 0 and calls performSelect(). That call
 * reports the entry through whichever of the two listeners are set, one taking the text and the
 * other the index.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of strings: the selected one is drawn large in the middle, its neighbours smaller and
 * fainter above and below. Dragging turns the wheel (it stops at the first and last entry); on
 * release it settles on the nearest entry and reports it to both listeners.
 */
public class PickerView extends View {

    /**
     * Receives the selected entry's text from performSelect().
     */
    public interface onSelectListener {
        void onSelect(String text);
    }

    /**
     * Receives the selected entry's index from performSelect(), right after the text listener.
     */
    public interface onSelectListener11 {
        void onSelect(int index);
    }

    private List<String> mDataList = new ArrayList<String>();
    /**
     * Index into mDataList of the entry drawn in the middle. When the list is empty it is 0, which
     * is out of range, so onDraw and performSelect skip it.
     */
    private int mCurrentSelected;
    /** Offset of the wheel from the selected entry, in px; positive when dragged down. */
    private float mMoveLen;
    /**
     * Y of the previous touch event, so that each move adds only the distance since the last
     * event.
     */
    private float mLastDownY;
    private final float mMaxTextSize;
    private final float mMinTextSize;
    private final float mSpacing;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private onSelectListener mSelectListener;
    private onSelectListener11 mSelectListener11;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        mMaxTextSize = 22 * scaled;
        mMinTextSize = 14 * scaled;
        // Distance between row centres, 1.8 times the largest text size: with a scaledDensity of
        // 2, 22 × 2 = 44 px and 44 × 1.8 = 79.2 px.
        mSpacing = mMaxTextSize * 1.8f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
    }

    /** Shows the list with its middle entry selected. */
    public void setData(List<String> data) {
        mDataList = data == null ? new ArrayList<String>() : data;
        // The middle entry: 5 entries give index 2, 4 entries also give 2, and an empty list gives
        // 0.
        mCurrentSelected = mDataList.size() / 2;
        mMoveLen = 0;
        requestLayout();
        invalidate();
    }

    public void setSelected(int selected) {
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            mMoveLen = 0;
            invalidate();
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnSelectListener11(onSelectListener11 listener) {
        mSelectListener11 = listener;
    }

    /** Reports the entry now selected to the listeners. */
    public void performSelect() {
        if (mCurrentSelected < 0 || mCurrentSelected >= mDataList.size()) {
            return;
        }
        if (mSelectListener != null) {
            mSelectListener.onSelect(mDataList.get(mCurrentSelected));
        }
        if (mSelectListener11 != null) {
            mSelectListener11.onSelect(mCurrentSelected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures at the largest text size, because every entry can be drawn at that size when it
        // reaches the centre.
        mPaint.setTextSize(mMaxTextSize);
        float textWidth = 0;
        for (String s : mDataList) {
            textWidth = Math.max(textWidth, mPaint.measureText(s));
        }
        float density = getResources().getDisplayMetrics().density;
        // Width is the widest entry plus 32 dp, but at least 160 dp. At density 2 with a widest
        // entry of 200 px, that is max(264, 320) = 320 px plus padding.
        int w = (int) Math.max(textWidth + 32 * density, 160 * density) + getPaddingLeft() + getPaddingRight();
        // Tall enough for five rows.
        int h = (int) (mSpacing * 5) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Number of rows to try on each side of the centre. A height of 396 px with a spacing of
        // 79.2 gives 198 / 79.2 = 2.5, which becomes 2 + 1 = 3, so i runs from -3 to 3. Indexes
        // outside the list are skipped below.
        int rows = (int) (getHeight() / 2 / mSpacing) + 1;
        for (int i = -rows; i <= rows; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            // The row's distance from the centre includes the drag offset, so rows grow and shrink
            // smoothly while the wheel moves.
            float distance = Math.abs(i * mSpacing + mMoveLen);
            // Scale is 1 at the centre and falls to 0 at the top or bottom edge. A distance of 99
            // px with a half height of 198 gives 0.5: a text size of 14 + 8 × 0.5 = 18 sp and an
            // alpha of (int)(60 + 97.5) = 157.
            float scale = Math.max(0, 1 - distance / (getHeight() / 2f));
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            mPaint.setAlpha((int) (60 + 195 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting half of ascent + descent puts the middle of the glyphs, not the
            // baseline, on the row's centre line.
            float y = centerY + i * mSpacing + mMoveLen - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mDataList.get(index), centerX, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) {
                    // Stops a running settle animation, so that it no longer writes mMoveLen while
                    // the finger drags.
                    mAnimator.cancel();
                }
                mLastDownY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // Moving one spacing down shows the previous entry in the middle, and up the next.
                while (mMoveLen > mSpacing / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= mSpacing;
                }
                while (mMoveLen < -mSpacing / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += mSpacing;
                }
                // At either end the loops above cannot move the index, so the offset is held at
                // half a spacing. At entry 0, dragging further down stops at +spacing/2.
                mMoveLen = Math.max(-mSpacing / 2, Math.min(mMoveLen, mSpacing / 2));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
        }
        // Consumes every event, including DOWN; without that the view would not receive the MOVE
        // and UP that follow.
        return true;
    }

    private void settle() {
        // The move loops leave |mMoveLen| at most spacing/2 with mCurrentSelected already on the
        // nearest entry. Settling therefore only animates the offset back to 0, over 150 ms.
        mAnimator = ValueAnimator.ofFloat(mMoveLen, 0);
        mAnimator.setDuration(150);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
        // Reports at once, when the animation starts rather than when it ends; the index no longer
        // changes during the animation.
        performSelect();
    }
}
