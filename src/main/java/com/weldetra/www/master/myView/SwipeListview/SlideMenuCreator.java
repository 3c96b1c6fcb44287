package com.weldetra.www.master.myView.SwipeListview;

/**
 * Fills the menu of each new row of a SlideMenuListView.
 */
public interface SlideMenuCreator {
    void create(SlideMenu menu);
}
