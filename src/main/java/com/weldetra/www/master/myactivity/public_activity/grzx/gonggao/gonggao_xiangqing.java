/*
 * Shows one announcement that gonggao_list passes as the "bean" extra, filling in its title,
 * creation time, content and creator name; when no bean is present the screen closes.
 */
package com.weldetra.www.master.myactivity.public_activity.grzx.gonggao;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.gonggao_bean;
import com.weldetra.www.master.myactivity.Base_activity;

/**
 * des:公告详情
 */
public class gonggao_xiangqing extends Base_activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gonggao_xiangqing_layout);

        gonggao_bean bean = (gonggao_bean) getIntent().getSerializableExtra("bean");
        // The layout is already set, but with no bean nothing is filled in and the activity
        // finishes at once.
        if (bean == null) {
            finish();
        } else {
            setview(bean);
        }
    }

    /**
     * 设置view
     */
    private void setview(gonggao_bean bean) {

        LinearLayout black = findViewById(R.id.black);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = findViewById(R.id.title);
        // Each getter is checked for null and an empty string is shown instead, so a bean with
        // missing fields still displays. The title is written again into a second view below.
        title.setText(bean.getGgtitle() == null ? "" : bean.getGgtitle());

        TextView time = findViewById(R.id.time);
        time.setText(bean.getCreatetime() == null ? "" : bean.getCreatetime());

        TextView bt = findViewById(R.id.bt);
        bt.setText(bean.getGgtitle() == null ? "" : bean.getGgtitle());

        TextView nr = findViewById(R.id.nr);
        nr.setText(bean.getGgcontent() == null ? "" : bean.getGgcontent());

        TextView e_name = findViewById(R.id.e_name);
        e_name.setText(bean.getCreatername() != null ? bean.getCreatername() : "");


    }
}
