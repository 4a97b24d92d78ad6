/*
 * Draws a copy of the current section header over the top of the list after the list's own
 * children have been drawn. dispatchDraw walks back from the first visible position to the nearest
 * row whose view type the adapter reports as pinned. It gets that row's view from the adapter,
 * keeping it cached while the section is unchanged, then measures it, lays it out and draws it at
 * the top. When the next header comes near, the pinned copy is shifted up by the overlap.
 * setAdapter drops the cache.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the header of the section being read pinned at its top; the next header
 * pushes it up. Headers are the rows whose view type the adapter reports as pinned.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View mPinnedView;
    private int mPinnedPosition = -1;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The cached header view and its position belong to the previous adapter.
        mPinnedView = null;
        mPinnedPosition = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
            return;
        }
        PinnedSectionListAdapter pinnedAdapter = (PinnedSectionListAdapter) adapter;
        int first = getFirstVisiblePosition();
        int section = first;
        // Ends at -1 when there is no pinned row at or before the first visible position.
        while (section >= 0 && !pinnedAdapter.isItemViewTypePinned(adapter.getItemViewType(section))) {
            section--;
        }
        // Nothing to pin before the first header, nor while the header itself is fully shown.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= 0)) {
            return;
        }
        // adapter.getView runs only when the section changes; while it stays the same, the built
        // view is reused.
        if (section != mPinnedPosition || mPinnedView == null) {
            mPinnedView = adapter.getView(section, null, this);
            mPinnedPosition = section;
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        // Full inner width, and a height left unspecified so that the header takes its natural
        // height.
        mPinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mPinnedView.layout(0, 0, mPinnedView.getMeasuredWidth(), mPinnedView.getMeasuredHeight());

        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (position < adapter.getCount() && pinnedAdapter.isItemViewTypePinned(adapter.getItemViewType(position))) {
                int nextTop = getChildAt(i).getTop();
                if (nextTop < mPinnedView.getMeasuredHeight()) {
                    // Header 100 px tall and next header's top at 60 px gives an offset of -40, so
                    // the pinned copy is drawn 40 px higher and the two meet without overlapping.
                    offset = nextTop - mPinnedView.getMeasuredHeight();
                }
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        mPinnedView.draw(canvas);
        canvas.restore();
    }
}
