/*
 * Lays a dimmed full-window FrameLayout over the activity's decor view and fills it with highlight
 * boxes, text labels and arrow images that point out parts of the screen. The type passed to the
 * constructor sets what a tap does: type 0 removes the overlay at once, and type 1 steps through
 * queued groups of views, one group per tap, then removes the overlay. The add* methods put a view
 * straight into the overlay. The get* methods build the same views without attaching them, so the
 * caller can collect them into a group for addHelpOneByOne. Every position is a left/top margin,
 * and negative values are raised to 0.
 */
package com.weldetra.www.master.helpView;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.www.master.R;

import java.util.ArrayList;
import java.util.List;

public class help {
    /**
     * Public so callers can add or remove children themselves; the constructor attaches it to the
     * decor view, so it covers the window from creation on.
     */
    public FrameLayout root;
    private Activity act;
    /**
     * Each inner list is one step of the type 1 walkthrough, shown in the order it was queued.
     */
    private List<List<View>> viewlist;

    public help(final Activity act, int type) {
        this.act = act;
        root = new FrameLayout(act);
        final android.view.ViewGroup vg = (ViewGroup) act.getWindow().getDecorView();
        FrameLayout.LayoutParams lp_root = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(lp_root);
        root.setId(Integer.MAX_VALUE);
        root.setBackgroundColor(Color.parseColor("#90000000"));
        root.setVisibility(View.VISIBLE);
        vg.addView(root);
        // For any type other than 0 or 1, no click listener is set here.
        if (type == 0) {
            root.setOnClickListener(new ViewGroup.OnClickListener() {
                @Override
                public void onClick(View v) {
                    root.removeAllViews();
                    root.setVisibility(View.GONE);
                    vg.removeView(root);
                }
            });
        } else if (type == 1) {
            root.setOnClickListener(new ViewGroup.OnClickListener() {
                // k is the index of the next step and lives in the listener, so it carries over
                // between taps. With two steps, tap 1 shows step 0, tap 2 shows step 1 and tap 3
                // removes the overlay. Before the first tap only the background and any add* views
                // are visible.
                int k = 0;

                @Override
                public void onClick(View p1) {
                    // Clears the previous step and also anything placed with the add* methods.
                    root.removeAllViews();
                    if (k < viewlist.size()) {
                        for (View v : viewlist.get(k)) {
                            root.addView(v);
                        }
                        k++;
                    } else {
                        root.setVisibility(View.GONE);
                        vg.removeView(root);
                    }
                }
            });
        }

        // Created after the listeners, which works because they read it only on a tap, after the
        // constructor has returned.
        viewlist = new ArrayList<List<View>>();
    }

    /**
     * Only the type 1 listener reads these steps.
     */
    public void addHelpOneByOne(List<View> list) {
        viewlist.add(list);
    }

    /**
     * The box takes the view's current width and height, which are 0 if the view has not been laid
     * out yet. The box is returned unattached.
     */
    public View getHelpListView(View view, int x, int y) {
        ImageView targetView;
        FrameLayout.LayoutParams lp;
        targetView = new ImageView(act);
        lp = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
        lp.leftMargin = x <= 0 ? 0 : x;
        lp.topMargin = y <= 0 ? 0 : y;
        targetView.setLayoutParams(lp);
        targetView.setBackgroundResource(R.drawable.yuanjiao_help);
        return targetView;
    }

    /**
     * Text size is ts - 2 dip, so 20 dip here. The second setTextColor overrides the white.
     */
    public View getListTexts(String text, int x, int y) {
        TextView side = new TextView(act);
        side.setTextColor(Color.WHITE);
        float ts = 22;
        side.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ts - 2);
        side.setText(text);
        side.setTextColor(Color.parseColor("#ffffa3"));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x <= 0 ? 0 : x;
        lp.topMargin = y <= 0 ? 0 : y;
        side.setLayoutParams(lp);
        return side;
    }

    /**
     * Same label with a caller-chosen size, still reduced by 2: textsize 18 gives 16 dip.
     */
    public View getListTexts(String text, int x, int y, int textsize) {
        TextView side = new TextView(act);
        side.setTextColor(Color.WHITE);
        float ts = textsize;
        side.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ts - 2);
        side.setText(text);
        side.setTextColor(Color.parseColor("#ffffa3"));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x <= 0 ? 0 : x;
        lp.topMargin = y <= 0 ? 0 : y;
        side.setLayoutParams(lp);
        return side;
    }

    /**
     * direct is a drawable resource id used as the background. WRAP_CONTENT lets the image set its
     * own size.
     */
    public View getListJt(int direct, int x, int y) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x <= 0 ? 0 : x;
        lp.topMargin = y <= 0 ? 0 : y;
        ImageView wj = new ImageView(act);
        wj.setBackgroundResource(direct);
        wj.setLayoutParams(lp);
        return wj;
    }

    /**
     * Same box as getHelpListView, but it is added to root and shows immediately. In type 1 the
     * first tap clears it.
     */
    public void addHelpView(View view, int x, int y) {
        ImageView targetView;
        FrameLayout.LayoutParams lp;
        targetView = new ImageView(act);
        lp = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
        lp.leftMargin = x <= 0 ? 0 : x;
        lp.topMargin = y <= 0 ? 0 : y;
        targetView.setLayoutParams(lp);
        targetView.setBackgroundResource(R.drawable.yuanjiao_help);
        root.addView(targetView);
    }

    /**
     * Same label as getListTexts, attached to root at once.
     */
    public void addTexts(String text, int x, int y) {
        TextView side = new TextView(act);
        side.setTextColor(Color.WHITE);
        float ts = 22;
        side.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ts - 2);
        side.setText(text);
        side.setTextColor(Color.parseColor("#ffffa3"));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x <= 0 ? 0 : x;
        lp.topMargin = y <= 0 ? 0 : y;
        side.setLayoutParams(lp);
        root.addView(side);
    }

    /**
     * Same as the sized getListTexts, attached to root at once.
     */
    public void addTexts(String text, int x, int y, int textsize) {
        TextView side = new TextView(act);
        side.setTextColor(Color.WHITE);
        float ts = textsize;
        side.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ts - 2);
        side.setText(text);
        side.setTextColor(Color.parseColor("#ffffa3"));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x <= 0 ? 0 : x;
        lp.topMargin = y <= 0 ? 0 : y;
        side.setLayoutParams(lp);
        root.addView(side);
    }

    /**
     * Same image as getListJt, attached to root at once.
     */
    public void addJt(int direct, int x, int y) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x <= 0 ? 0 : x;
        lp.topMargin = y <= 0 ? 0 : y;
        ImageView wj = new ImageView(act);
        wj.setBackgroundResource(direct);
        wj.setLayoutParams(lp);
        root.addView(wj);
    }
}
