package com.weldetra.www.master.myactivity.yewu.yunbg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;

import com.weldetra.www.master.R;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.BadgeView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.public_activity.grzx.gonggao.gonggao_list;
import com.weldetra.www.master.myactivity.yewu.yunbg.kaoqin.kaoqin_qiandao;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.my_fq_lc_list;
import com.weldetra.www.master.myactivity.yewu.yunbg.rizhi.rizhi_list;
import com.weldetra.www.master.myactivity.yewu.yunbg.shenpi.my_sp_lc_list;
import com.weldetra.www.master.myactivity.yewu.yunbg.tongxun.tongxunlu;
import com.weldetra.www.master.myactivity.zhongduan.grzxs.xinpin.xinpin_index;

/**
 * 业务员/促销员/配送员/库管员的云办公tab。各模块自己检查权限。
 * 同老板的云办公：通讯录上的角标是未读消息、待审批(oa_message stype 1)与流程已审批(stype 2)的条数之和。
 */
public class ygb_index extends Base_activity implements View.OnClickListener {
    private BadgeView badge;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ygb_index_layout);
        int[] ids = {R.id.kaoqin, R.id.wdlc, R.id.shenpi, R.id.rizhi, R.id.txl, R.id.gonggao, R.id.xinpin};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        badge = new BadgeView(this, findViewById(R.id.bbb));
        badge.setBadgePosition(9);
        badge.setBadgeBackgroundColor(Color.parseColor("#0f85ff"));
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setnum();
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kaoqin:
                startActivity(new Intent(this, kaoqin_qiandao.class));
                break;
            case R.id.wdlc:
                startActivity(new Intent(this, my_fq_lc_list.class));
                break;
            case R.id.shenpi:
                startActivity(new Intent(this, my_sp_lc_list.class));
                break;
            case R.id.rizhi:
                startActivity(new Intent(this, rizhi_list.class));
                break;
            case R.id.txl:
                startActivity(new Intent(this, tongxunlu.class));
                break;
            case R.id.gonggao:
                startActivity(new Intent(this, gonggao_list.class));
                break;
            case R.id.xinpin:
                startActivity(new Intent(this, xinpin_index.class).putExtra("tag", true));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(myApplication.messageBro);
        filter.addAction(myApplication.new_oa_messageBro);
        registerReceiver(receiver, filter);
        setnum();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setnum() {
        int num = dbhelpUtil.get_Mess_Num(this, null) + dbhelpUtil.get_oa_message(this, 1) + dbhelpUtil.get_oa_message(this, 2);
        if (num > 0) {
            badge.setText("" + num);
            TranslateAnimation mTransAnimation = new TranslateAnimation(0, 0, -100, 10);
            mTransAnimation.setInterpolator(new BounceInterpolator());
            mTransAnimation.setDuration(1000);
            mTransAnimation.setFillAfter(true);
            badge.toggle(mTransAnimation, null);
            badge.show();
        } else if (badge.isShown()) {
            badge.toggle(true);
        }
    }
}
