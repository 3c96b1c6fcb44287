/*
 * Runs a tap-by-tap walkthrough over the activity. The constructor attaches a dimmed full-window
 * FrameLayout to the decor view. Each tap takes the first help_util_bean from the caller's list
 * and passes its view, text and type to sethelp. sethelp clears the overlay, draws a highlight box
 * over the target view and, for types 1 to 8, places an arrow drawable and the text around it. The
 * highlight, arrow ImageViews and TextView are kept in fields and reused across steps. When the
 * list is null or empty, a tap hides the overlay and detaches it.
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
import com.weldetra.www.master.bean.help_util_bean;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

public class help_util {
    /**
     * The list is changed in place: each tap removes index 0, so the caller's list is empty once
     * the walkthrough ends. Until the first tap the overlay shows only the dim background.
     */
    public help_util(final Activity act, final List<help_util_bean> list)
    {
        this.act = act;
        root = new FrameLayout(act);
        final android.view.ViewGroup vg = (ViewGroup) act.getWindow().getDecorView();
        FrameLayout.LayoutParams lp_root = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(lp_root);
        root.setId(Integer.MAX_VALUE);
        root.setBackgroundColor(Color.parseColor("#90000000"));


        root.setOnClickListener(new ViewGroup.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (list!=null&&list.size()>0)
                {
                    sethelp(list.get(0).getViews(),list.get(0).getTexts(),list.get(0).getType());
                    list.remove(0);
                }
                else
                {
                    root.setVisibility(View.GONE);
                    vg.removeView(root);
                }
            }
        });

        vg.addView(root);
        // Slot 0 holds the highlight box and slots 1 to 8 hold the arrow for each position. Each
        // slot is created on first use in sethelp.
        imgs = new ImageView[9];
    }

    // defPosition selects the arrow drawable (1..8) and where the arrow and text sit around the target view
    public void sethelp(View tv, String text, int defPosition) {
        // Returns before clearing, so the previous step stays on screen.
        if (tv == null) return;
        int location[] = new int[2];
        // Window coordinates share their origin with the margins inside root, because root fills
        // the decor view.
        tv.getLocationInWindow(location);

        // Also detaches the cached views, so adding them again at the end does not fail because
        // the child already has a parent.
        root.removeAllViews();
        root.setVisibility(View.VISIBLE);

        if (imgs[0] == null) imgs[0] = new ImageView(act);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(tv.getWidth(), tv.getHeight());
        lp.leftMargin = location[0];
        lp.topMargin = location[1];
        imgs[0].setLayoutParams(lp);
        imgs[0].setBackgroundResource(R.drawable.yuanjiao_help);
        root.addView(imgs[0]);
        // The TextView is created once and reused. Its 22 dip size matches the 22 that the cases
        // below multiply by the character count to estimate text width.
        if (this.text == null) {
            this.text = new TextView(act);
            this.text.setTextColor(Color.WHITE);
            this.text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        }
        // Has to run before the switch, because cases 3 to 7 read getText().length() to place the
        // label.
        this.text.setText(text);
        // defPosition indexes imgs, so it must be 0 to 8. A value of 0 reaches default and
        // returns, so only the highlight is shown, with no arrow or text.
        if (imgs[defPosition] == null) imgs[defPosition] = new ImageView(act);
        switch (defPosition) {
            case 1: {
                int line_len = 130;
                int fh = 50;
                int width = tv.getWidth();
                lp = new FrameLayout.LayoutParams(myUtil.dip2px(act, line_len), myUtil.dip2px(act, fh));
                // Arrow starts at the target's right edge, level with its top. For a view at (100,
                // 200) that is 80 wide, the arrow sits at (180, 200) and the text starts 130 dip
                // further right.
                lp.leftMargin = location[0] + width;
                lp.topMargin = location[1];
                imgs[defPosition].setBackgroundResource(R.drawable.zuo);
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp2.leftMargin = lp.leftMargin + myUtil.dip2px(act, 130);
                lp2.topMargin = lp.topMargin + myUtil.dip2px(act, 10);
                this.text.setLayoutParams(lp2);
                break;
            }
            case 2: {
                int line_len = 80;
                int width = tv.getWidth();
                int height = tv.getHeight();
                lp = new FrameLayout.LayoutParams(myUtil.dip2px(act, line_len + 30), myUtil.dip2px(act, 100));
                lp.leftMargin = location[0] + width;
                // Arrow starts at the right edge and halfway down the target. The text goes 102
                // dip below the arrow top, just under the arrow's 100 dip height.
                lp.topMargin = location[1] + height/2;
                imgs[defPosition].setBackgroundResource(R.drawable.zuoshang);
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp2.leftMargin = lp.leftMargin + myUtil.dip2px(act, 55);
                lp2.topMargin = lp.topMargin + myUtil.dip2px(act, 100 + 2);
                this.text.setLayoutParams(lp2);
                break;
            }
            case 3: {
                int line_len = 130;

                int height = tv.getHeight();
                int halfWidth = tv.getWidth() / 2;
                lp = new FrameLayout.LayoutParams(myUtil.dip2px(act, 50), myUtil.dip2px(act, line_len));
                // Subtracting 25 dip, half the arrow width of 50, centres the arrow under the
                // target.
                lp.leftMargin = location[0] + halfWidth - myUtil.dip2px(act, 25);
                lp.topMargin = location[1] + height;
                imgs[defPosition].setBackgroundResource(R.drawable.shang);
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Shifts the label left by half its estimated width. A 4-character text moves left
                // by dip2px(22) * 4 / 2.
                lp2.leftMargin = lp.leftMargin - myUtil.dip2px(act, 22) * (this.text.getText().length()) / 2;
                lp2.topMargin = lp.topMargin + myUtil.dip2px(act, 130) + myUtil.dip2px(act, 10);
                this.text.setLayoutParams(lp2);
                break;
            }
            case 4: {
                int line_len = 100;
                int fh = 110;
                int height = tv.getHeight();
                lp = new FrameLayout.LayoutParams(myUtil.dip2px(act, line_len), myUtil.dip2px(act, fh));
                lp.leftMargin = location[0] - myUtil.dip2px(act, line_len);
                lp.topMargin = location[1] + height;
                imgs[defPosition].setBackgroundResource(R.drawable.youshang);
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Puts the label's estimated right end at the arrow's left edge. If that start
                // would be at or left of 0, the label starts 10 dip in and its width is capped so
                // the text wraps before reaching the arrow.
                int i = lp.leftMargin - myUtil.dip2px(act, 22) * (this.text.getText().length());
                if (i > 0) lp2.leftMargin = i;
                else {
                    lp2.leftMargin = myUtil.dip2px(act, 10);
                    lp2.width = lp.leftMargin - myUtil.dip2px(act, 10);
                }
                lp2.topMargin = lp.topMargin + myUtil.dip2px(act, 85);
                this.text.setLayoutParams(lp2);
                break;
            }
            case 5: {
                int line_len = 130;

                int halfHeight = tv.getHeight() / 2;
                lp = new FrameLayout.LayoutParams(myUtil.dip2px(act, line_len), myUtil.dip2px(act, 50));
                lp.leftMargin = location[0] - myUtil.dip2px(act, line_len);
                lp.topMargin = location[1] - halfHeight;
                imgs[defPosition].setBackgroundResource(R.drawable.you);
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int i = lp.leftMargin - myUtil.dip2px(act, 22) * (this.text.getText().length());
                if (i > 0) lp2.leftMargin = i;
                else {
                    // Here the fallback keeps the default left margin of 0 and caps the width at
                    // the arrow's left edge.
                    lp2.width = lp.leftMargin;
                }
                lp2.topMargin = lp.topMargin;
                this.text.setLayoutParams(lp2);
                break;
            }
            case 6: {
                int line_len = 110;

                lp = new FrameLayout.LayoutParams(myUtil.dip2px(act, line_len), myUtil.dip2px(act, 100));
                lp.leftMargin = location[0] - myUtil.dip2px(act, line_len);
                lp.topMargin = location[1] - myUtil.dip2px(act, 100);
                imgs[defPosition].setBackgroundResource(R.drawable.youxia);
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int i = lp.leftMargin - myUtil.dip2px(act, 22) * (this.text.getText().length()) / 2;
                // Label is centred on the arrow's left end and pushed up 30 dip. A negative start
                // is raised to 0.
                lp2.leftMargin = i > 0 ? i : 0;
                lp2.topMargin = lp.topMargin - myUtil.dip2px(act, 30);
                this.text.setLayoutParams(lp2);
                break;
            }
            case 7: {
                int line_len = 130;

                int halfWidth = tv.getWidth() / 2;
                lp = new FrameLayout.LayoutParams(myUtil.dip2px(act, 50), myUtil.dip2px(act, line_len));
                lp.leftMargin = location[0] + halfWidth - myUtil.dip2px(act, 25);
                // Arrow stands above the target and is centred on it. If the target sits less than
                // 130 dip from the top, the arrow top is held at 0.
                lp.topMargin = location[1] - myUtil.dip2px(act, line_len) > 0 ? location[1] - myUtil.dip2px(act, line_len) : 0;
                imgs[defPosition].setBackgroundResource(R.drawable.xia);
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Centres the label on the arrow's right edge, which is left + 50 dip. Both its
                // left and its top, 32 dip above the arrow, are held at 0 or more.
                int i = lp.leftMargin + myUtil.dip2px(act, 50) - myUtil.dip2px(act, 22) * (this.text.getText().length()) / 2;
                if (i > 0) lp2.leftMargin = i;
                else lp2.leftMargin = 0;
                lp2.topMargin = location[1] - myUtil.dip2px(act, line_len) - myUtil.dip2px(act, 32) > 0 ? location[1] - myUtil.dip2px(act, line_len) - myUtil.dip2px(act, 32) : 0;
                this.text.setLayoutParams(lp2);
                break;
            }
            case 8: {
                int line_len = 110;

                int width = tv.getWidth();
                lp = new FrameLayout.LayoutParams(myUtil.dip2px(act, line_len - 10), myUtil.dip2px(act, line_len));
                // Arrow starts at the target's horizontal centre and ends at its top edge. The
                // text starts at the arrow's right end, 100 dip along.
                lp.leftMargin = location[0] + width / 2;
                lp.topMargin = location[1] - myUtil.dip2px(act, line_len);
                imgs[defPosition].setBackgroundResource(R.drawable.zuoxia);
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp2.leftMargin = lp.leftMargin + myUtil.dip2px(act, line_len - 10);
                lp2.topMargin = lp.topMargin + myUtil.dip2px(act, 5);
                this.text.setLayoutParams(lp2);
                break;
            }
            default:
                return;

        }
        // Add order sets drawing order: highlight, then arrow, then text on top.
        imgs[defPosition].setLayoutParams(lp);
        this.root.addView(imgs[defPosition]);
        this.root.addView(this.text);
    }

    /**
     * Nine slots, see the constructor. All four fields are package-private.
     */
    ImageView imgs[];
    TextView text;
    Activity act;
    FrameLayout root;

}
