package com.weldetra.www.master.mvp.ui.view.imageviewer.style.index;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A row of small dots at the bottom of the image viewer, one per image, with the current one white.
 */
public class CircleIndexIndicator {

    private LinearLayout dots;

    public void attach(FrameLayout parent, int count, int current) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        dots = new LinearLayout(context);
        int size = (int) (7 * density), gap = (int) (4 * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(gap, 0, gap, 0);
            dots.addView(dot, lp);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (24 * density);
        parent.addView(dots, lp);
        // One image needs no index.
        dots.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        select(current);
    }

    public void select(int position) {
        if (dots == null) return;
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((GradientDrawable) dots.getChildAt(i).getBackground()).setColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }
}
