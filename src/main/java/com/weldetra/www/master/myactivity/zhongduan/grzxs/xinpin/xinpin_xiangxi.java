/*
 * Shows one new-product entry, received as the Serializable "data" extra, and closes straight away
 * when that extra is missing. setview fills the text fields from the entry and builds an image
 * pager. The pager's adapter gets the entry's image list, the dot row and the pager itself, and a
 * page listener highlights the dot of the selected page. The source-company row is shown only when
 * tag is false.
 */
package com.weldetra.www.master.myactivity.zhongduan.grzxs.xinpin;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.xinpin_bean;
import com.weldetra.www.master.myAdapter.xinpin_xiangxi_img_adapter;
import com.weldetra.www.master.myView.myViewPager;
import com.weldetra.www.master.myactivity.Base_activity;

public class xinpin_xiangxi extends Base_activity implements View.OnClickListener {

    xinpin_bean data;
    boolean tag;
    LinearLayout black;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinpin_xiangxi_layout);
        data = (xinpin_bean) getIntent().getSerializableExtra("data");
        tag = getIntent().getBooleanExtra("tag", true);
        // With no entry, setview is skipped, so every view field stays null.
        if (data == null) {
            finish();
        } else {
            setview();
        }
    }

    TextView sj, name, xl, pp, fl, gg, bzq,barcode;


    private void setview() {
        black = findViewById(R.id.black);
        black.setOnClickListener(this);
        dot_line = findViewById(R.id.dot_line);
        /**
         * 来源厂商：仅终端显示
         */
        sj = findViewById(R.id.sj);
        // tag defaults to true, which hides the company row; only a false tag shows it.
        if (!tag) {
            sj.setVisibility(View.VISIBLE);
            sj.setText("" + data.getEnterprise_name());
        } else {
            sj.setVisibility(View.GONE);
        }

        name = findViewById(R.id.name);
        // Concatenating with "" turns a null getter result into the text "null", whereas barcode
        // is checked explicitly and shows an empty string for null.
        name.setText("" + data.getCname());
        xl = findViewById(R.id.xl);
        xl.setText("" + data.getSeries_name());
        pp = findViewById(R.id.pp);
        pp.setText(""+data.getBrand_name());
        barcode = findViewById(R.id.barcode);
        barcode.setText(data.getBarcode()==null?"":data.getBarcode());
        fl = findViewById(R.id.fl);
        fl.setText("" + data.getType_name());
        gg = findViewById(R.id.gg);
        gg.setText("" + data.getSpec());
        bzq = findViewById(R.id.bzq);
        bzq.setText("" + data.getValid());
        ///轮播图的布局
        imgs = findViewById(R.id.imgs);

        imgs.setCanScroll(true);

        // The adapter receives the dot row and the pager, along with the entry's image list.
        imgs.setAdapter(new xinpin_xiangxi_img_adapter(this, data.getNewGoodsImg(), dot_line, imgs));
        imgs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every dot is first reset to the normal style, then the selected one is focused;
                // this needs at least one dot per page, or getChildAt(i) returns null.
                for (int ii = 0; ii < dot_line.getChildCount(); ii++) {
                    //点的状态回原
                    dot_line.getChildAt(ii).setBackgroundResource(R.drawable.dot_normal);
                }
                //当前点的样式改
                dot_line.getChildAt(i).setBackgroundResource(R.drawable.dot_focused);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    LinearLayout dot_line;
    myViewPager imgs;

    @Override
    public void onClick(View v) {
        // Only the back row is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
        }
    }
}
