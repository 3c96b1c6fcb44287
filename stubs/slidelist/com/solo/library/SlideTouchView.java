// Replacement for the com.solo.library slide list (not served by any registry): a row of two children, the first the
// buttons behind (wrap_content, layout_gravity end), the second the content on top. Dragging the content to the left
// opens the row by the width of the buttons; dragging right, or a click on a button, closes it.
package com.solo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlideTouchView extends FrameLayout implements ISlide {
    int position = -1;
    private float downX;
    private float startTranslation;
    private final int touchSlop;
    SlideBaseAdapter adapter;

    public SlideTouchView(Context context) {
        this(context, null);
    }

    public SlideTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    View content() {
        return getChildAt(getChildCount() - 1);
    }

    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    public void slideOpen() {
        if (adapter != null) {
            adapter.closeOthers(this);
        }
        content().setTranslationX(-menuWidth());
    }

    @Override
    public void slideClose() {
        content().setTranslationX(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            startTranslation = content().getTranslationX();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = Math.max(-menuWidth(), Math.min(0, startTranslation + ev.getX() - downX));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startTranslation = content().getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                content().setTranslationX(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (x < -menuWidth() / 2f) {
                    slideOpen();
                } else {
                    slideClose();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
