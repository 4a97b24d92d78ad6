/*
 * Callback that receives a View when more items should be loaded.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.view.View;

public interface OnLoadMoreListener {

    public void onLoadMore(View loadMoreView);
}
