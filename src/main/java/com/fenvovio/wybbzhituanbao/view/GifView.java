/*
 * setMovieResource chooses between a looping Movie and a still Drawable from the resource's file
 * name, then asks for a new layout and a redraw. onMeasure sizes the view from whichever one is
 * loaded. onDraw picks the Movie frame from time elapsed since the first draw, scales it to fit
 * the padded area and schedules the next frame while the view is visible.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.io.InputStream;

/**
 * Plays an animated GIF resource in a loop (android.graphics.Movie). A resource that is not a GIF
 * is drawn as a still drawable.
 */
public class GifView extends View {

    private Movie mMovie;
    private Drawable mDrawable;
    private long mMovieStart;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie can only draw on a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int resId) {
        TypedValue value = new TypedValue();
        // With references resolved, value.string holds the resource's file path, which the .gif
        // test checks.
        getResources().getValue(resId, value, true);
        mMovie = null;
        if (value.string != null && value.string.toString().toLowerCase().endsWith(".gif")) {
            InputStream is = getResources().openRawResource(resId);
            mMovie = Movie.decodeStream(is);
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A decoded movie with no width or height is dropped and the resource is drawn as a
            // still drawable instead.
            if (mMovie != null && (mMovie.width() <= 0 || mMovie.height() <= 0)) {
                mMovie = null;
            }
        }
        mDrawable = mMovie == null ? getResources().getDrawable(resId) : null;
        // Resetting the start makes a newly set movie play from its first frame on the next draw.
        mMovieStart = 0;
        // The measured size depends on the new content, so a layout pass is needed as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0;
        int h = 0;
        if (mMovie != null) {
            w = mMovie.width();
            h = mMovie.height();
        } else if (mDrawable != null) {
            // A drawable with no intrinsic size is measured as 60 dp, e.g. 180 px at density 3.
            int def = (int) (60 * getResources().getDisplayMetrics().density);
            w = mDrawable.getIntrinsicWidth() > 0 ? mDrawable.getIntrinsicWidth() : def;
            h = mDrawable.getIntrinsicHeight() > 0 ? mDrawable.getIntrinsicHeight() : def;
        }
        // resolveSize keeps the wanted size within the parent's limits.
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie != null) {
            long now = SystemClock.uptimeMillis();
            if (mMovieStart == 0) {
                mMovieStart = now;
            }
            // A zero duration becomes 1000 so the modulo never divides by zero; 2500 ms elapsed
            // over a 1000 ms movie shows the frame at 500 ms.
            int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
            mMovie.setTime((int) ((now - mMovieStart) % duration));
            // Uniform fit: a 50×50 movie in a 200×100 area scales by min(4, 2) = 2.
            float scale = Math.min((float) (getWidth() - getPaddingLeft() - getPaddingRight()) / mMovie.width(),
                    (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / mMovie.height());
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            canvas.scale(scale, scale);
            mMovie.draw(canvas, 0, 0);
            canvas.restore();
            // Frames keep coming only while the view is visible; a hidden view stops until the
            // next invalidate.
            if (getVisibility() == VISIBLE) {
                postInvalidateOnAnimation();
            }
        } else if (mDrawable != null) {
            // The drawable is stretched to fill the padded area.
            mDrawable.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            mDrawable.draw(canvas);
        }
    }
}
