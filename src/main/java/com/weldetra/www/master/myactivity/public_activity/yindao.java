/*
 * Shows four full-screen guide images in a ViewPager with a row of four dots, then hands over to
 * the login screen. setview builds the pages and dots and wires up the page listener and the skip
 * text. The Handler created in onCreate carries two delayed messages, 1 from reaching the last
 * page and 3 from the skip text, and both end in go. go clears every pending message before it
 * finishes, and onDestroy does the same, so at most one login launch follows.
 */
package com.weldetra.www.master.myactivity.public_activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.weldetra.www.master.R;
import com.weldetra.www.master.myAdapter.index_viewPager;
import com.weldetra.www.master.myactivity.Base_activity;

import java.util.ArrayList;
import java.util.List;

public class yindao extends Base_activity {
    /**
     * Assigned in onCreate after setview returns; the listeners only post to it later, when the
     * user swipes or taps.
     */
    Handler hand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yindao_layout);

        setview();

        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        // Message 1 is posted 1.5 s after page 3 is selected; if the user has
                        // swiped back by then, nowID differs and nothing happens. Message 3 from
                        // the skip text opens login whatever the page.
                        if (nowID == 3) {
                            go();
                        }
                        break;
                    }
                    case 3: {
                        go();
                        break;
                    }
                }
            }
        };
    }

    private void go() {
        // This closes the guide and opens the login screen by class-name string, with the same
        // flags the start screen uses. The other pending auto-advance or skip message is dropped,
        // so login opens once.
        hand.removeCallbacksAndMessages(null);
        finish();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(getPackageName(), "com.weldetra.www.master.myactivity.public_activity.login"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }

    private void setview() {
        //指引图
        ViewPager view_pager = (ViewPager) findViewById(R.id.view_pager);
        //小点点
        List<View> dots = new ArrayList<>();
        // Dot i marks page i, so this list must keep the same length and order as pages, because
        // onPageSelected indexes it by position.
        dots.add(findViewById(R.id.v_dot0));
        dots.add(findViewById(R.id.v_dot1));
        dots.add(findViewById(R.id.v_dot2));
        dots.add(findViewById(R.id.v_dot3));

        List<View> pages = new ArrayList<>();

        try {
            ImageView view = new ImageView(this);
            view.setImageResource(R.drawable.we_1);
            view.setScaleType(ImageView.ScaleType.FIT_XY);

            ImageView view2 = new ImageView(this);
            view2.setImageResource(R.drawable.we_2);
            view2.setScaleType(ImageView.ScaleType.FIT_XY);

            ImageView view3 = new ImageView(this);
            view3.setImageResource(R.drawable.we_3);
            view3.setScaleType(ImageView.ScaleType.FIT_XY);

            ImageView view4 = new ImageView(this);
            view4.setImageResource(R.drawable.we_4);
            view4.setScaleType(ImageView.ScaleType.FIT_XY);

            pages.add(view);
            pages.add(view2);
            pages.add(view3);
            pages.add(view4);
        } catch (Exception e) {
            hand.sendEmptyMessage(1);
        }

        view_pager.setAdapter(new index_viewPager(pages));

        // Page 0 shows first, so the selected index starts at 0, and so does oldPosition in the
        // listener.
        nowID = 0;
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            int oldPosition = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: moving from page 1 to page 2 resets dot 1, focuses dot 2 and stores 2
                // as oldPosition for the next change.
                nowID = position;
                // 描绘小白点位置
                dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
                dots.get(nowID).setBackgroundResource(R.drawable.dot_focused);
                // 重置 预备比较oldID
                oldPosition = nowID;

                if (nowID == 3) {
                    // Each selection of page 3 posts another message 1, for example when swiping
                    // 3, 2, 3; go removes the extras when the first one runs.
                    hand.sendEmptyMessageDelayed(1, 1500);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //按钮
        TextView tg = (TextView) findViewById(R.id.tg);
        tg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tg.setTextColor(Color.parseColor("#3fd086"));
                // Login opens 500 ms after the tap, once the text has turned green, with no check
                // of the current page.
                hand.sendEmptyMessageDelayed(3, 500);
            }
        });
    }

    /**
     * Index of the selected page, 0 to 3; the page listener writes it and the Handler reads it for
     * message 1.
     */
    int nowID;//当前指引图位置

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A guide left during the delay must not open login afterwards.
        hand.removeCallbacksAndMessages(null);
    }
}
