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
 * 审批、我的流程、通讯录上的角标分别是待审批(oa_message stype 1)、流程已审批(stype 2)、未读消息的条数。
 */
public class ygb_index extends Base_activity implements View.OnClickListener {
    private BadgeView badge_sp, badge_lc, badge_txl;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ygb_index_layout);
        int[] ids = {R.id.kaoqin, R.id.wdlc, R.id.shenpi, R.id.rizhi, R.id.txl, R.id.gonggao, R.id.xinpin};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        badge_sp = newbadge(R.id.bbb_sp);
        badge_lc = newbadge(R.id.bbb_lc);
        badge_txl = newbadge(R.id.bbb_txl);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setnum();
            }
        };
    }

    private BadgeView newbadge(int id) {
        BadgeView badge = new BadgeView(this, (View) findViewById(id));
        badge.setBadgePosition(9);
        badge.setBadgeBackgroundColor(Color.parseColor("#ff0000"));
        return badge;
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
        setnum(badge_sp, dbhelpUtil.get_oa_message(this, 1));
        setnum(badge_lc, dbhelpUtil.get_oa_message(this, 2));
        setnum(badge_txl, dbhelpUtil.get_Mess_Num(this, null));
    }

    private void setnum(BadgeView mbadge, int num) {
        if (num > 0) {
            mbadge.setText("" + num);
            TranslateAnimation mTransAnimation = new TranslateAnimation(0, 0, -100, 10);
            mTransAnimation.setInterpolator(new BounceInterpolator());
            mTransAnimation.setDuration(1000);
            mTransAnimation.setFillAfter(true);
            mbadge.toggle(mTransAnimation, null);
            mbadge.show();
        } else if (mbadge.isShown()) {
            mbadge.toggle(true);
        }
    }
}
