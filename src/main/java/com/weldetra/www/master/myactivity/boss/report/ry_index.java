/*
 * Boss report hub. On creation it injects the annotated views, wires seven entries to open other
 * report screens, and posts the user's token to fetch counts of new openings, visits and deals for
 * today, yesterday and the day before. The reply reaches MyHandler, which dismisses the progress
 * dialog. On code 200 it parses the reply into an EmManagerBean, stores it in the static data
 * field and passes it to setData, which fills the twelve text views. Codes 401 to 403 only show a
 * toast and leave the screen open, and presses of the Back key are swallowed.
 */
package com.weldetra.www.master.myactivity.boss.report;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.bossBean.EmManagerBean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.mvp.ui.activity.BaiFangBossTJActivity;
import com.weldetra.www.master.mvp.ui.activity.PeopleLocationActivity;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.public_activity.ppq.ppq_index;
import com.weldetra.www.master.util.ViewInject;
import com.weldetra.www.master.util.ViewUtils;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ry_index extends Base_activity implements View.OnClickListener {

    @ViewInject(R.id.boss_ppq)
    private TextView mPPQTv;

    @ViewInject(R.id.boss_pavementrate)
    private TextView mPavementRateTv;

    @ViewInject(R.id.boss_systemlog)
    private TextView mSystemLogTv;

    @ViewInject(R.id.boss_trace)
    private TextView mTraceTv;

    @ViewInject(R.id.boss_design)
    private TextView mDesignTv;

    @ViewInject(R.id.boss_visitstatistics)
    private TextView mVisitStatisticsTv;

    /*
    今日新开，今日拜访，今日成交，今日转化率
     */
    @ViewInject(R.id.xkDay)
    private TextView xkDay;

    /**
     * These views belong to this screen; data is static because MyHandler writes to it
     * without an instance.
     */
    @ViewInject(R.id.bfDay)
    private TextView bfDay;

    @ViewInject(R.id.cjDay)
    private TextView cjDay;

    @ViewInject(R.id.cjlDay)
    private TextView cjlDay;

    /*
    昨日新开，昨日拜访，昨日成交，昨日转化率
     */
    @ViewInject(R.id.xkYesterday)
    private TextView xkYesterday;

    @ViewInject(R.id.bfYesterday)
    private TextView bfYesterday;

    @ViewInject(R.id.cjYesterday)
    private TextView cjYesterday;

    @ViewInject(R.id.cjlYesterday)
    private TextView cjlYesterday;

    /*
    上上日新开，拜访，成交，转化率
     */
    @ViewInject(R.id.xkDayBeforeYesterday)
    private TextView xkDayBeforeYesterday;

    @ViewInject(R.id.bfDayBeforeYesterday)
    private TextView bfDayBeforeYesterday;

    @ViewInject(R.id.cjDayBeforeYesterday)
    private TextView cjDayBeforeYesterday;

    @ViewInject(R.id.cjlDayBeforeYesterday)
    private TextView cjlDayBeforeYesterday;

    /**
     * 百访统计
     */
    @ViewInject(R.id.tv_line_baifang)
    private TextView tvLineBaifang;

    private ProgressDialog pro;
    /**
     * Static, so the last parsed report is shared by every instance of this screen and outlives
     * each of them; every 200 reply overwrites it, even when the parse result is null.
     */
    private static EmManagerBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ry_index_layout);
        // Fills the @ViewInject fields from the ids they name; setview dereferences those fields
        // right after, so this call has to come first.
        ViewUtils.inject(this);
        System.out.println("===========");
        setview();
        // 发送请求
        getdata();
    }

    /**
     * Initialised with the instance, before onCreate runs, so it already exists when getdata
     * passes it to the request.
     */
    public MyHandler handler = new MyHandler(this);

    /**
     * Static with only a weak reference, so a pending message does not keep a finished activity
     * alive; a reply that arrives after the activity is collected is dropped without touching the
     * dialog.
     */
    public static class MyHandler extends Handler {
        private WeakReference<ry_index> reference;

        private MyHandler(ry_index activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            ry_index activity = reference.get();
            if (activity != null) {
                myUtil.cancelPro(activity.pro);

                switch (msg.what) {
                    case 200:
                        // If the parse yields null, setData skips it, so a failed check leaves the
                        // previous numbers on screen.
                        data = myUtil.Http_Return_Check(activity,
                                msg.obj.toString(),
                                new TypeToken<EmManagerBean>() {
                                }, true);
                        //将这些数据,分类showobject
                        activity.setData(data);
                        break;
                    case 401:
                        Toast.makeText(activity, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(activity, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(activity, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Fills each day block the same way: the three counts as text, then a conversion rate of deals
     * over visits. Zero deals shows 0.00%. Zero visits shows deals times 100, so 3 deals and 0
     * visits show 300.00%.
     */
    private void setData(EmManagerBean data) {
        if (data != null) {//今天
            xkDay.setText(data.getTime().getXinkai()+"");
            bfDay.setText(data.getTime().getBaifang()+"");
            cjDay.setText(data.getTime().getChengjiao()+"");
            if(data.getTime().getChengjiao()==0){//成交为0
                cjlDay.setText("0.00%");
            }else if(data.getTime().getBaifang()==0){//拜访为0
                cjlDay.setText((data.getTime().getChengjiao() * 100) + ".00%");
            }else{
                // sb is the exact ratio and num is the truncated integer quotient. For example, 2
                // deals over 4 visits gives sb 0.5 and num 0, while 4 over 2 gives sb 2.0 and num
                // 2. The helper's verdict on sb's text chooses between num times 100 with .00%
                // appended and sb times 100 rounded by myUtil.rounds.
                Double sb=(double)data.getTime().getChengjiao()/data.getTime().getBaifang();
                Integer num=(data.getTime().getChengjiao())/(data.getTime().getBaifang());
                if(myUtil.isNumeric(sb.toString())){
                    cjlDay.setText((num * 100) + ".00%");
                }else {
                    Double db=myUtil.rounds(sb*100);
                    cjlDay.setText(db+"%");
                }
            }


            //昨天
            xkYesterday.setText(data.getTime1().getXinkai()+"");
            bfYesterday.setText(data.getTime1().getBaifang()+"");
            cjYesterday.setText(data.getTime1().getChengjiao()+"");
            // Same rate rules as today, applied to getTime1; the zero-visits case is checked
            // before any division happens.
            if(data.getTime1().getChengjiao()==0){
                cjlYesterday.setText("0.00%");
            }else if(data.getTime1().getBaifang()==0){
                cjlYesterday.setText((data.getTime1().getChengjiao() * 100) + ".00%");
            }else{
                Double sb=(double)data.getTime1().getChengjiao()/data.getTime1().getBaifang();
                Integer num=(data.getTime1().getChengjiao())/(data.getTime1().getBaifang());
                if(myUtil.isNumeric(sb.toString())){
                    cjlYesterday.setText((num * 100) + ".00%");
                }else {
                    Double db=myUtil.rounds(sb*100);
                    cjlYesterday.setText(db+"%");
                }
            }

            //前天
            xkDayBeforeYesterday.setText(data.getTime2().getXinkai()+"");
            bfDayBeforeYesterday.setText(data.getTime2().getBaifang()+"");
            cjDayBeforeYesterday.setText(data.getTime2().getChengjiao()+"");
            // The day-before-yesterday block takes its numbers from getTime2 and uses the same
            // three-way choice of rate.
            if(data.getTime2().getChengjiao()==0){
                cjlDayBeforeYesterday.setText("0.00%");
            }else if(data.getTime2().getBaifang()==0){
                cjlDayBeforeYesterday.setText((data.getTime2().getChengjiao() * 100) + ".00%");
            }else{
                Double sb=(double)data.getTime2().getChengjiao()/data.getTime2().getBaifang();
                Integer num=(data.getTime2().getChengjiao())/(data.getTime2().getBaifang());
                if(myUtil.isNumeric(sb.toString())){
                    cjlDayBeforeYesterday.setText((num * 100) + ".00%");
                }else {
                    Double db=myUtil.rounds(sb*100);
                    cjlDayBeforeYesterday.setText(db+"%");
                }
            }


        }
    }


    public void getdata() {
        // Keeps the dialog in pro so MyHandler can dismiss it through its activity reference.
        pro = myUtil.ProgressBar(pro, this, null);
        Map<String, String> pdata = new HashMap<String, String>();
        pdata.put("tokenId", myApplication.getUser(this).getTokenId());
        // MyHandler acts on what codes 200, 401, 402 and 403 and ignores any other code.
        MyHttpClient.Post_To_Url(this, pdata, handler,
                Constansss.emManagerData, new Net_Wrong_Type_Bean());
    }

    /**
     * Registers this activity as the listener for all seven entries; onClick routes each click by
     * its view id.
     */
    private void setview() {
        mVisitStatisticsTv.setOnClickListener(this);
        mDesignTv.setOnClickListener(this);
        mTraceTv.setOnClickListener(this);
        mSystemLogTv.setOnClickListener(this);
        mPavementRateTv.setOnClickListener(this);
        mPPQTv.setOnClickListener(this);
        tvLineBaifang.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each listed id opens one report screen with a plain Intent; any other id falls through
        // and does nothing.
        switch (v.getId()) {
            case R.id.boss_design:
                startActivity(new Intent(this, ryrw.class));
                break;
            case R.id.tv_line_baifang://百访统计
                startActivity(new Intent(this, BaiFangBossTJActivity.class));
                break;
            case R.id.boss_pavementrate://铺货率
                startActivity(new Intent(this, PHLActivity.class));
                break;
            case R.id.boss_ppq:
                startActivity(new Intent(this, ppq_index.class));
                break;
            case R.id.boss_systemlog://系统日志
                startActivity(new Intent(this, jkrz.class));
                break;
            case R.id.boss_trace:
                startActivity(new Intent(this, PeopleLocationActivity.class));
                break;
            case R.id.boss_visitstatistics://老板拜访统计
                startActivity(new Intent(this, bftj.class));
                break;
        }
    }


    /**
     * Returning false for Back skips the base class's handling of that key, which is the step that
     * normally leads to closing the screen; every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 获取Back键
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return false;
        return super.onKeyDown(keyCode, event);
    }
}
