package com.weldetra.www.master.myView.SwipeListview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons behind one row, in the order they were added; that order is the index passed to
 * OnSlideMenuItemClickListener.
 */
public class SlideMenu {
    final List<SlideMenuItem> items = new ArrayList<>();

    public void addMenuItem(SlideMenuItem item) {
        items.add(item);
    }

    public SlideMenuItem getMenuItem(int index) {
        return items.get(index);
    }
}
