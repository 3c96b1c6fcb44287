/*
 * Shows one competing-product record passed in by the list screen as the "bean" extra, writing
 * each field into its own label, and closes at once if no record was passed. Null fields become
 * empty text, the product line joins brand and name, and the activity period is built from its two
 * endpoints.
 */
package com.weldetra.www.master.myactivity.yewu.jingpinguanli;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.GoodsCompeting;
import com.weldetra.www.master.myactivity.Base_activity;

public class jinpin_xiangxi extends Base_activity {
    TextView mendian, jpmingcheng, shijian, hdmingcheng, neirong, dizhi, tv_jingpin_pinpai;
    LinearLayout black;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jingpin_xiangxi_layout);
        GoodsCompeting bean = (GoodsCompeting) getIntent().getSerializableExtra("bean");
        // Without a record there is nothing to show, so the screen closes before any view is
        // looked up or filled.
        if (bean == null) {
            finish();
        } else {
            setview(bean);
        }
    }

    private void setview(GoodsCompeting bean) {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jinpin_xiangxi.this.finish();
            }
        });
        mendian = (TextView) findViewById(R.id.mendian);
        tv_jingpin_pinpai = (TextView) findViewById(R.id.tv_jingpin_pinpai);
        mendian.setText(bean.getCusname() == null ? "" : bean.getCusname());
        tv_jingpin_pinpai.setText(bean.getBrand() == null ? "" : bean.getBrand());
        dizhi = (TextView) findViewById(R.id.dizhi);
        dizhi.setText(bean.getAddress() == null ? "" : bean.getAddress());
        jpmingcheng = (TextView) findViewById(R.id.jpmingcheng);
        // Left padding from 78 and bottom padding from 3, both passed through dip2px with this
        // activity as context.
        jpmingcheng.setPadding(dip2px(jinpin_xiangxi.this, 78.0F), 0, 0, dip2px(jinpin_xiangxi.this, 3.0F));
        // Brand and name are joined by two spaces and a missing part is left out, so a brand alone
        // gives just the brand, while a name alone gives two spaces followed by the name.
        String jp = "";
        if (bean.getBrand() != null) jp += bean.getBrand();
        if (bean.getCname() != null) jp += "  " + bean.getCname();
        jpmingcheng.setText(jp);
        shijian = (TextView) findViewById(R.id.shijian);
        // A missing endpoint becomes ?, so a start with no end reads start ~ ?, and a record with
        // neither reads ? ~ ?.
        String sj = "";
        if (bean.getActtime_start() != null) sj += bean.getActtime_start();
        else sj += "?";
        sj += " ~ ";
        if (bean.getActtime_end() != null) sj += bean.getActtime_end();
        else sj += "?";
        shijian.setText(sj);
        hdmingcheng = (TextView) findViewById(R.id.hdmingcheng);
        hdmingcheng.setText(bean.getActname() == null ? "" : bean.getActname());
        neirong = (TextView) findViewById(R.id.neirong);
        neirong.setText(bean.getScontent() == null ? "" : "" + bean.getScontent());
    }
}
