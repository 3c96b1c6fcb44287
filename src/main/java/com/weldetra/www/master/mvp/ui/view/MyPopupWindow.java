package com.weldetra.www.master.mvp.ui.view;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow whose drop-down fills the screen below its anchor, so its dimmed background
 * covers the rest of the page.
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        Rect visible = new Rect();
        anchor.getGlobalVisibleRect(visible);
        int below = anchor.getResources().getDisplayMetrics().heightPixels - visible.bottom;
        if (below > 0) setHeight(below);
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
