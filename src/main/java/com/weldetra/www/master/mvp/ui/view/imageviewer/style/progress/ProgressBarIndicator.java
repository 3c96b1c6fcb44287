package com.weldetra.www.master.mvp.ui.view.imageviewer.style.progress;

import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinning progress bar in the middle of an image page while that image loads.
 */
public class ProgressBarIndicator {

    private final SparseArray<ProgressBar> bars = new SparseArray<>();

    public void attach(int position, FrameLayout page) {
        ProgressBar bar = new ProgressBar(page.getContext());
        page.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bars.put(position, bar);
    }

    public void onFinish(int position) {
        ProgressBar bar = bars.get(position);
        if (bar != null && bar.getParent() instanceof FrameLayout) ((FrameLayout) bar.getParent()).removeView(bar);
        bars.remove(position);
    }
}
