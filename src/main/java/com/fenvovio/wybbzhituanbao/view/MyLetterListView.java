/*
 * Draws a fixed column of 28 labels in equal rows and maps the touch position to a row.
 * onTouchEvent keeps the chosen row in mChoose and tints the background while a finger is down. It
 * calls the listener only when the row under the finger changes. Lifting or cancelling the touch
 * clears both the highlight and the tint.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Side index of the city list: "定位", "热门" and A-Z from top to bottom. Touching or dragging over
 * it reports each newly touched label.
 */
public class MyLetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    /**
     * -1 means no row is chosen, so the first touch of a gesture always reports its row.
     */
    private int mChoose = -1;

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 sp converted to px with scaledDensity, so the labels follow the user's font size
        // setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Width fits the widest label, 定位, plus 8 dp. Height asks for 18 dp per row: at density 2,
        // 28 rows give 1008 px before padding.
        int w = (int) (mPaint.measureText("定位") + 8 * density) + getPaddingLeft() + getPaddingRight();
        int h = (int) (LETTERS.length * 18 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / LETTERS.length;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.rgb(0xF9, 0x6A, 0x0E) : Color.rgb(0x66, 0x66, 0x66));
            float x = (getWidth() - mPaint.measureText(LETTERS[i])) / 2;
            // Ascent is negative, so subtracting (ascent+descent)/2 moves the baseline down far
            // enough for the glyphs' vertical centre to sit at the row centre.
            float y = getPaddingTop() + rowHeight * i + rowHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            setBackgroundColor(Color.TRANSPARENT);
            invalidate();
            return true;
        }
        setBackgroundColor(Color.argb(0x40, 0, 0, 0));
        // Maps Y inside the padded area to a row. With 560 px of content and 28 rows, each row is
        // 20 px, so y=45 gives index 2 ("A"). A finger dragged a full row or more above the rows,
        // or at or below their bottom, gives an index outside 0..27, which the check below drops.
        int index = (int) ((event.getY() - getPaddingTop()) / (getHeight() - getPaddingTop() - getPaddingBottom()) * LETTERS.length);
        if (index >= 0 && index < LETTERS.length && index != mChoose) {
            mChoose = index;
            invalidate();
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        return true;
    }
}
