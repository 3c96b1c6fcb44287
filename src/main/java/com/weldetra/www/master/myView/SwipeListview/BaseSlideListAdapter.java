package com.weldetra.www.master.myView.SwipeListview;

/**
 * Implemented by adapters shown in a SlideMenuListView to say which rows may slide open.
 */
public interface BaseSlideListAdapter {
    boolean getSlideEnableByPosition(int position);
}
