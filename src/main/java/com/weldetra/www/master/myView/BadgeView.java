package com.weldetra.www.master.myView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small round count label laid over a target view. The target is moved into a FrameLayout that
 * takes its place in the parent, and the badge sits in one corner of that frame. It starts hidden.
 */
public class BadgeView extends TextView {

    private int badgePosition = 2;
    private GradientDrawable bg;

    public BadgeView(Context context, View target) {
        super(context);
        bg = new GradientDrawable();
        bg.setCornerRadius(dip(10));
        bg.setColor(Color.RED);
        setBackground(bg);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setMinWidth(dip(18));
        setPadding(dip(5), 0, dip(5), 0);
        setVisibility(View.GONE);
        if (target == null || !(target.getParent() instanceof ViewGroup)) return;
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(context);
        parent.addView(frame, index, lp);
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip(18)));
        applyPosition();
    }

    /**
     * 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre; any other value is top right.
     */
    public void setBadgePosition(int position) {
        badgePosition = position;
        applyPosition();
    }

    public void setBadgeBackgroundColor(int color) {
        bg.setColor(color);
        invalidate();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Shows a hidden badge with animIn, or hides a shown one with animOut; either may be null.
     */
    public void toggle(Animation animIn, Animation animOut) {
        if (getVisibility() == View.VISIBLE) {
            if (animOut != null) startAnimation(animOut);
            setVisibility(View.GONE);
        } else {
            if (animIn != null) startAnimation(animIn);
            setVisibility(View.VISIBLE);
        }
    }

    public void toggle(boolean animate) {
        AlphaAnimation in = null, out = null;
        if (animate) {
            in = new AlphaAnimation(0, 1);
            in.setDuration(200);
            out = new AlphaAnimation(1, 0);
            out.setDuration(200);
        }
        toggle(in, out);
    }

    private void applyPosition() {
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) return;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        switch (badgePosition) {
            case 1: lp.gravity = Gravity.LEFT | Gravity.TOP; break;
            case 3: lp.gravity = Gravity.LEFT | Gravity.BOTTOM; break;
            case 4: lp.gravity = Gravity.RIGHT | Gravity.BOTTOM; break;
            case 5: lp.gravity = Gravity.CENTER; break;
            default: lp.gravity = Gravity.RIGHT | Gravity.TOP; break;
        }
        setLayoutParams(lp);
    }

    private int dip(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
