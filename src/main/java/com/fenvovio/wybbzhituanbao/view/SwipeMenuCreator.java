package com.fenvovio.wybbzhituanbao.view;

/**
 * Swipe item menu creator.
 *
 */
public interface SwipeMenuCreator {

    /**
     * Implementations fill in the menu that is passed in for each swipe item.
     */
    void create(SwipeMenu menu);

}
