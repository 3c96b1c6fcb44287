/*
 * AppBarLayout behavior that stops a fling from the scrolling child once the app bar is fully
 * expanded or fully collapsed. Both nested-scroll callbacks run the default handling first and
 * then check the offset, so the check sees the bar's position after it has moved.
 */
package com.weldetra.www.master.mvp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class ScrollAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public ScrollAppBarLayoutBehavior() {
    }

    /**
     * CoordinatorLayout uses this two-argument constructor when the behavior is declared in layout
     * XML.
     */
    public ScrollAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // The unconsumed distance is what the target could not scroll itself, so it has reached
        // its own end.
        stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);
    }

    private void stopNestedScrollIfNeeded(int dy, AppBarLayout child, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) { //list fling
            final int curOffset = getTopAndBottomOffset();
            // An offset of 0 means fully expanded, and -getTotalScrollRange means fully collapsed;
            // with a range of 300, an offset of -300 and dy > 0 ends the fling.
            if ((dy < 0 && curOffset == 0) || (dy > 0 && curOffset == -child.getTotalScrollRange())) {//过顶或者收起，滑到顶
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
