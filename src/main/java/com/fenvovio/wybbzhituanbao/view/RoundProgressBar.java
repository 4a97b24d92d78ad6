/*
 * A circular progress view whose setters store a value in a volatile field and call
 * postInvalidate(). onDraw reads those fields to draw a grey full ring, then a coloured arc from
 * the top whose sweep is proportional to the progress, then the percentage centred inside. Without
 * size limits from the parent it measures 100 dp square.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress ring (0-100) with the percentage in its centre. The setters may be called from
 * any thread: they only store the value and ask for a redraw with postInvalidate().
 */
public class RoundProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final int mMax = 100;
    /**
     * volatile, so that onDraw on the UI thread sees values written by setters on other threads.
     */
    private volatile int mProgress;
    private volatile int mCricleColor = Color.rgb(0xE0, 0xE0, 0xE0);
    private volatile int mCricleProgressColor = Color.rgb(0xF9, 0x6A, 0x0E);
    private volatile int mTextColor = Color.rgb(0xF9, 0x6A, 0x0E);
    private volatile float mTextSize;
    private final float mRoundWidth;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTextSize = 18 * density;
        mRoundWidth = 6 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by half the stroke so the ring stays inside the view. 100 dp at density 2 is 200
        // px, so cx = 100 and the 12 px stroke gives a radius of 94.
        float radius = Math.min(cx, cy) - mRoundWidth / 2;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRoundWidth);
        mPaint.setColor(mCricleColor);
        canvas.drawCircle(cx, cy, radius, mPaint);

        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setColor(mCricleProgressColor);
        // -90 degrees starts at the top, and the sweep runs clockwise: progress 25 gives 360 × 25
        // / 100 = 90 degrees.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        mPaint.setColor(mTextColor);
        // The text is never larger than the radius, so it fits inside a small ring.
        mPaint.setTextSize(Math.min(mTextSize, radius));
        // Integer percentage; with mMax at 100 it equals mProgress.
        String text = mProgress * 100 / mMax + "%";
        float textWidth = mPaint.measureText(text);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // The paint keeps its default left alignment, so half the text width is subtracted to
        // centre it. Half of ascent + descent centres the text vertically.
        canvas.drawText(text, cx - textWidth / 2, cy - (fm.ascent + fm.descent) / 2, mPaint);
    }

    public void setProgress(int progress) {
        // Clamped to 0 to 100: 130 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(progress, mMax));
        postInvalidate();
    }

    public void setCricleColor(int cricleColor) {
        mCricleColor = cricleColor;
        postInvalidate();
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        mCricleProgressColor = cricleProgressColor;
        postInvalidate();
    }

    public void setTextSize(float textSize) {
        mTextSize = textSize;
        postInvalidate();
    }
}
