/*
 * Shows a grid of business shortcuts and sends each tap to its module after a permission check.
 * onCreate first fits the grid to the user's permissions. A user with the 配送员 permission sees only
 * the return tile. Other users get the sales and return labels renamed to the document type they
 * may open. onClick repeats the checks and starts the chosen screen, passing the document type as
 * the "name" extra when xiaoshou_activity is the target. It then finishes this menu so it is not
 * left behind. A denied tap only shows a toast and keeps the menu open.
 */
package com.weldetra.www.master.myactivity.yewu.qiandao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.cunhuo.cunhuo_activity;
import com.weldetra.www.master.myactivity.yewu.dinghuo.dinghuo_xiaoshoudan;
import com.weldetra.www.master.myactivity.yewu.feiyong.feiyong_indexs;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshou_activity;
import com.weldetra.www.master.util.myUtil;

public class caidan extends Base_activity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //取消标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView must come after requestWindowFeature above, because window features have
        // to be requested before any content is added.
        setContentView(R.layout.caidan_layout);
        findViewById(R.id.l1).setOnClickListener(this);
        findViewById(R.id.l2).setOnClickListener(this);
        findViewById(R.id.l3).setOnClickListener(this);
        findViewById(R.id.l4).setOnClickListener(this);
        findViewById(R.id.l5).setOnClickListener(this);
        findViewById(R.id.l6).setOnClickListener(this);
        findViewById(R.id.but).setOnClickListener(this);

        TextView txt_xs = (TextView) findViewById(R.id.txt_xs);
        TextView txt_th = (TextView) findViewById(R.id.txt_th);

        //判断权限
        if (myUtil.checkQX(this, QuanXian.配送员)) {
            // The delivery role wins over every other permission. Only tile l4 stays visible,
            // labelled as a return order. The early return skips the label logic below, so the
            // 退货订单 text is kept.
            txt_th.setText("退货订单");
            findViewById(R.id.l1).setVisibility(View.GONE);
            findViewById(R.id.l2).setVisibility(View.GONE);
            findViewById(R.id.l3).setVisibility(View.GONE);
            findViewById(R.id.l5).setVisibility(View.GONE);
            findViewById(R.id.l6).setVisibility(View.GONE);
            return;
        }

        // Each label prefers the direct document (销售单, 退货单) over the order variant. With neither
        // permission, the layout's own text stays.
        if (myUtil.checkQX(this, QuanXian.销售单)) {
            txt_xs.setText("销售单");
        } else if (myUtil.checkQX(this, QuanXian.销售订单)) {
            txt_xs.setText("销售订单");
        }

        if (myUtil.checkQX(this, QuanXian.退货单)) {
            txt_th.setText("退货单");
        } else if (myUtil.checkQX(this, QuanXian.退货订单)) {
            txt_th.setText("退货订单");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but:
                finish();
                break;
            case R.id.l1://费用

                if (myUtil.checkQX(this, QuanXian.门店费用)) {
                    startActivity(new Intent(this, feiyong_indexs.class));
                    finish();
                } else {
                    Toast.makeText(this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.l2://收款单

                if (myUtil.checkQX(this, QuanXian.收款单)) {
                    startActivity(new Intent(this, xiaoshou_activity.class).putExtra("name", "收款单"));
                    finish();
                } else {
                    Toast.makeText(this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.l3://寄存
                if (myUtil.checkQX(this, QuanXian.取货单)) {
                    startActivity(new Intent(this, cunhuo_activity.class));
                    finish();
                } else {
                    Toast.makeText(this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.l4://退货

                // The return tile uses the same priority as its label in onCreate: 退货单 first, then
                // 退货订单. The delivery role also opens 退货订单, matching the only tile it can see.
                if (myUtil.checkQX(this, QuanXian.退货单)) {
                    startActivity(new Intent(this, xiaoshou_activity.class).putExtra("name", "退货单"));
                    finish();
                } else if (myUtil.checkQX(this, QuanXian.退货订单)) {
                    startActivity(new Intent(this, xiaoshou_activity.class).putExtra("name", "退货订单"));
                    finish();
                } else if (myUtil.checkQX(this, QuanXian.配送员)) {
                    startActivity(new Intent(this, xiaoshou_activity.class).putExtra("name", "退货订单"));
                    finish();
                } else {
                    Toast.makeText(this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.l5://大单销售

                if (myUtil.checkQX(this, QuanXian.销售单)) {
                    // The direct sales form also needs at least one storage returned by
                    // getStroage2PDA for argument 4. An empty list stops here with a toast, and
                    // the return leaves onClick without finishing the menu.
                    if (dbhelpUtil.getStroage2PDA(this, 4).size() == 0) {
                        Toast.makeText(this, "您没有车库，不能开销售单", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity(new Intent(this, xiaoshou_activity.class).putExtra("name", "销售单"));
                    finish();
                } else if (myUtil.checkQX(this, QuanXian.销售订单)) {
                    startActivity(new Intent(this, xiaoshou_activity.class).putExtra("name", "销售订单"));
                    finish();
                } else {
                    Toast.makeText(this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.l6://预约订货
                // Reservation ordering has no permission check, so any user who can see tile l6
                // reaches it.
                startActivity(new Intent(caidan.this, dinghuo_xiaoshoudan.class));
                finish();
                break;
        }

    }
}
