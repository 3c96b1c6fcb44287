package com.weldetra.www.master.myView.SwipeListview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's slide menu: its background, width in pixels, and title text.
 */
public class SlideMenuItem {
    Context context;
    Drawable background;
    int width;
    int titleSize = 16;
    int titleColor;
    String title;

    public SlideMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
