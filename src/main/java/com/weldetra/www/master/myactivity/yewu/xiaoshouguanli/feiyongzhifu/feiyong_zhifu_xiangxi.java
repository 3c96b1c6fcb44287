/*
 * Shows the details of one record passed in the intent under the key "bean", and closes at once
 * when that extra is missing so no layout is ever shown empty. onCreate sets the layout only after
 * the bean is known, then setview copies the bean's getters into the text views. The back row
 * finishes the activity. A link row opens my_ty_lc_xiangxi with the record's flow id, and is
 * hidden when that id is empty.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.feiyongzhifu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.feiyong_zhifu_bean;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.my_ty_lc_xiangxi;
import com.weldetra.www.master.util.myUtil;

public class feiyong_zhifu_xiangxi extends Base_activity {

    LinearLayout black;
    TextView dh;
    TextView lcxx;
    TextView lx;
    TextView je;
    TextView zt;
    TextView began_date;
    TextView zy;
    TextView e_name;
    LinearLayout lc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must have been stored as a Serializable of this bean type, or the cast throws.
        feiyong_zhifu_bean bean = (feiyong_zhifu_bean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            // The layout is set before setview because all of setview's findViewById lookups need
            // it in place.
            setContentView(R.layout.feiyong_zhifu_xiangxi_layout);
            setview(bean);
        } else {
            finish();
        }
    }
    /**
     * Requires a non-null bean and the feiyong_zhifu_xiangxi_layout already set as content view.
     */
    private void setview(final feiyong_zhifu_bean bean) {

        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dh = (TextView) findViewById(R.id.dh);
        dh.setText(bean.getFormid());

        lc = (LinearLayout) findViewById(R.id.lc);
        // A null or empty flow id hides the whole row; the click listener on lcxx is only bound in
        // the other branch.
        if(TextUtils.isEmpty(bean.getApplyflow_id())){
            lc.setVisibility(View.GONE);
        }else{
            lcxx = (TextView) findViewById(R.id.lcxx);
            lcxx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(feiyong_zhifu_xiangxi.this,my_ty_lc_xiangxi.class);
                    // The flow id goes under "id", and "nm" is always a single space.
                    intent.putExtra("id",bean.getApplyflow_id());
                    intent.putExtra("nm"," ");
                    startActivity(intent);
                }
            });
        }
        lx = (TextView) findViewById(R.id.lx);
        lx.setText(bean.getStype_name());
        je = (TextView) findViewById(R.id.je);
        // Concatenating with "" turns whatever rounds returns into a String for setText.
        je.setText(""+ myUtil.rounds(bean.getMoney()));
        zt = (TextView) findViewById(R.id.zt);
        zt.setText(bean.getStatus());
        began_date = (TextView) findViewById(R.id.began_date);
        // The boxed create time is unboxed to a long before it is formatted.
        began_date.setText(""+myUtil.gettimeStr(bean.getCreatetime().longValue()));
        zy = (TextView) findViewById(R.id.zy);
        zy.setText(bean.getSmark());
        e_name = (TextView) findViewById(R.id.e_name);
        e_name.setText(bean.getCreater());


    }
}
