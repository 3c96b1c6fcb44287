/*
 * A TextView that claims to be focused at all times, so focus-dependent behaviour such as marquee
 * scrolling runs without real focus.
 */
package com.weldetra.www.master.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueTextView extends TextView {
    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context) {
        super(context);
    }

    /**
     * Overrides the real focus state unconditionally.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
