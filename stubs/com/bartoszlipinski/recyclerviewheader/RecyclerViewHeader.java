// Working replacement for RecyclerViewHeader (not served by any registry): a header inflated
// from a layout and shown above the first item of a RecyclerView; it keeps that item's room
// free and moves up with the list as it scrolls. Own code, written from its callers.
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RecyclerViewHeader extends FrameLayout {

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RecyclerViewHeader fromXml(Context context, int layoutRes) {
        RecyclerViewHeader header = new RecyclerViewHeader(context);
        LayoutInflater.from(context).inflate(layoutRes, header, true);
        return header;
    }

    /**
     * Puts the header above the list: the list is wrapped, in its parent, in a FrameLayout that
     * holds both; the first item is pushed down by the header's height.
     */
    public void attachTo(final RecyclerView recycler) {
        ViewGroup parent = (ViewGroup) recycler.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(recycler);
            ViewGroup.LayoutParams lp = recycler.getLayoutParams();
            parent.removeViewAt(index);
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(recycler, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            parent.addView(frame, index, lp);
        }
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = getHeight();
                }
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                setTranslationY(-recyclerView.computeVerticalScrollOffset());
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop) {
                    recycler.post(new Runnable() {
                        @Override
                        public void run() {
                            recycler.invalidateItemDecorations();
                        }
                    });
                }
            }
        });
    }
}
