// Working replacement for ScrollableLayout (not served by any registry): knows which inner
// view scrolls, to tell whether it stands at its top. Own code, written from its callers.
package com.scrollablelayout;

import android.view.View;

public class ScrollableHelper {
    private View scrollableView;

    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(View scrollableView) {
        this.scrollableView = scrollableView;
    }

    /** True when there is no inner scrolling view or it cannot scroll further up. */
    public boolean isTop() {
        return scrollableView == null || !scrollableView.canScrollVertically(-1);
    }
}
