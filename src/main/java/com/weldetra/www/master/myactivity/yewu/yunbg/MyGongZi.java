/*
 * Shows the activity_gongzi layout and closes the activity when the view with id black is tapped;
 * there is no other state or logic.
 */
package com.weldetra.www.master.myactivity.yewu.yunbg;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.Base_activity;

/**
 *
 * Describe:关于薪酬
 */
public class MyGongZi extends Base_activity {

    private LinearLayout black;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongzi);
        // The cast assumes the black view in activity_gongzi is a LinearLayout, otherwise a
        // ClassCastException is thrown here.
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
