package com.fenvovio.wybbzhituanbao.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Calls onLoadMore(recyclerView) when scrolling stops with one of the last visibleThreshold rows
 * on screen (a LinearLayoutManager is needed). Subclasses override onLoadMore to load the next
 * page.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener implements OnLoadMoreListener {

    private final int mVisibleThreshold;

    public EndlessRecyclerOnScrollListener(int visibleThreshold) {
        mVisibleThreshold = visibleThreshold;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager instanceof LinearLayoutManager
                && layoutManager.getChildCount() > 0) {
            int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            if (lastVisible >= layoutManager.getItemCount() - mVisibleThreshold) {
                onLoadMore(recyclerView);
            }
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
    }
}
