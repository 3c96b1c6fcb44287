/*
 * Shows a dashboard of operating figures for a day, month or year period, and links to many report
 * and document screens. Pressing a period button posts a request with the user's token and the
 * period number. The reply comes back through MyHandler, which closes the progress dialog, parses
 * the text into an f1_jysj_2 and passes it to setData with the same number. setData highlights the
 * matching button, relabels each figure for that period and scales large amounts into 万. The
 * period of the last parsed reply is kept in nowid and forwarded to the profit screen, while the
 * other entries just open their own activities.
 */
package com.weldetra.www.master.myactivity.boss.f1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.bossBean.f1_jysj_2;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.mvp.ui.activity.BHDListActivity;
import com.weldetra.www.master.mvp.ui.activity.DanjuListActivity;
import com.weldetra.www.master.mvp.ui.activity.XSPSActivity;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.diaobo.diaobo_list;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.feiyongjicha.jicha_list;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class f1_act extends Base_activity implements View.OnClickListener {
    /**
     * Value and label views come in pairs: xse with xs_tex, qk with qk_tex, ys with sk_tex, th_nr
     * with th_tex, cg_nr with cg_tex, zp_nr with zp_tex, jrml_nr with jrml_tex. setData writes
     * both halves of a pair together, so a number and its unit label always change at the same
     * time.
     */
    private TextView qk, ys, xse,
            xs_tex, qk_tex, th_tex, cg_tex, sk_tex, jrml_tex, zp_tex, jrml_nr, zp_nr, th_nr, cg_nr;
    private Button dayButton, monthButton, yearButton;


    /**
     * Assigned in getData from myUtil.ProgressBar, then closed in handleMessage on every message
     * that reaches a live activity, and again in onDestroy.
     */
    private ProgressDialog progressDialog;
    /**
     * Starts at 1 and changes only inside setData after a non-null bean. It therefore holds the
     * period of the last reply that parsed, not the last button pressed.
     */
    private int nowid = 1;//表示当前是哪个日月年按钮



    /**
     * Built in a field initializer, so the handler binds to the looper of the thread that creates
     * the activity.
     */
    public MyHandler handler=new MyHandler(this);

    /**
     * Static, with only a weak reference to the activity, so messages still queued do not keep a
     * finished activity in memory.
     */
    public static class MyHandler extends Handler {
        private WeakReference<f1_act> reference;

        private MyHandler(f1_act activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            f1_act activity = reference.get();
            // Once the activity has been collected, the message is dropped entirely, including the
            // dialog cancel below.
            if (activity != null) {
                // Runs before the switch, so the dialog closes for success codes, error codes and
                // any unrecognised code alike.
                myUtil.cancelPro(activity.progressDialog);

                switch (msg.what){

                    // Codes 1 to 3 are the period numbers that getData passes as its success code,
                    // so msg.what tells setData which period the reply belongs to.
                    case 1:
                    case 2:
                    case 3:
                        // When this returns null, setData is skipped, and the previous figures and
                        // highlighted button stay as they were.
                        f1_jysj_2 bean = myUtil.Http_Return_Check(activity,msg.obj.toString(), new TypeToken<f1_jysj_2>() {
                        }, true);
                        if (bean != null)
                            activity.setData(bean,msg.what);
                        break;
                    // Codes 401 to 403 are the three failure codes handed to Net_Wrong_Type_Bean
                    // in getData. Each only shows a toast and leaves the figures on screen
                    // unchanged.
                    case 401://无网络连接
                        Toast.makeText(activity, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402://参数有误
                        Toast.makeText(activity, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403://服务器错误
                        Toast.makeText(activity, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boss_operatedata_main);
        setView();
    }

    /**
     * The nowid parameter shadows the field and is copied into it first. The three cases share one
     * shape and differ only in which button is highlighted and in the label wording. Any value
     * outside 1 to 3 updates the field but changes no view.
     */
    protected void setData(f1_jysj_2 bean,int nowid) {
        if (bean != null) {
            this.nowid = nowid;
            switch (nowid) {
                case 1:
                    // Every case sets all three buttons, so the previous highlight is always
                    // cleared. The selected button gets the first colour and the other two get the
                    // second.
                    dayButton.setBackgroundColor(Color.parseColor("#0f85ff"));
                    monthButton.setBackgroundColor(Color.parseColor("#0b63c6"));
                    yearButton.setBackgroundColor(Color.parseColor("#0b63c6"));

                    // Gross profit is always shown unscaled with a 元 label, however large it is.
                    jrml_tex.setText("今日毛利(元)");
                    jrml_nr.setText(myUtil.roundsString(bean.getMl(),false));

                    // Sales switch to 万 from 100000 inclusive. For example, xs = 250000 passes the
                    // test, is divided by 10000 and shows 25 with a (万) label. xs = 99999 is shown
                    // as it is, with a (元) label.
                    if (bean.getXs()>=100000){
                        xse.setText(myUtil.roundsString(bean.getXs()/10000,false));xs_tex.setText("日销售额(万)");
                    }else {
                        xse.setText(myUtil.roundsString(bean.getXs(),false));xs_tex.setText("日销售额(元)");
                    }

                    // This check and the four like it below use a strict greater-than. Exactly
                    // 100000 therefore stays in 元, while 150000 becomes 15 in 万.
                    if (bean.getQk()>100000){
                        qk.setText(myUtil.roundsString(bean.getQk()/10000,false));qk_tex.setText("新增欠款(万)");
                    }else {
                        qk.setText(myUtil.roundsString(bean.getQk() ,false));qk_tex.setText("新增欠款(元)");
                    }

                    // The returns figure goes into th_nr, labelled through th_tex.
                    if (bean.getRe()>100000){
                        th_nr.setText(myUtil.roundsString(bean.getRe()/10000,false));th_tex.setText("今日退货(万)");
                    }else {
                        th_nr.setText(myUtil.roundsString(bean.getRe(),false));th_tex.setText("今日退货(元)");
                    }

                    if (bean.getCg()>100000){
                        cg_nr.setText(myUtil.roundsString(bean.getCg()/10000,false));cg_tex.setText("今日采购(万)");
                    }else {
                        cg_nr.setText(myUtil.roundsString(bean.getCg() ,false));cg_tex.setText("今日采购(元)");
                    }

                    if (bean.getZp()>100000){
                        zp_nr.setText(myUtil.roundsString(bean.getZp()/10000,false));zp_tex.setText("今日赠品(万)");
                    }else {
                        zp_nr.setText(myUtil.roundsString(bean.getZp() ,false));zp_tex.setText("今日赠品(元)");
                    }

                    // The collections amount is written into ys but labelled through sk_tex. Its
                    // label text is the same in all three periods.
                    if (bean.getSk()>100000){
                        ys.setText(myUtil.roundsString(bean.getSk()/10000,false));sk_tex.setText("新增收款(万)");
                    }else {
                        ys.setText(myUtil.roundsString(bean.getSk(),false));sk_tex.setText("新增收款(元)");
                    }
                    break;
                // The month case repeats the day logic with month wording. Only the highlighted
                // button and the label prefixes change.
                case 2:
                    monthButton.setBackgroundColor(Color.parseColor("#0f85ff"));
                    dayButton.setBackgroundColor(Color.parseColor("#0b63c6"));
                    yearButton.setBackgroundColor(Color.parseColor("#0b63c6"));

                    jrml_tex.setText("本月毛利(元)");
                    jrml_nr.setText(myUtil.roundsString(bean.getMl(),false));

                    if (bean.getXs()>=100000){
                        xse.setText(myUtil.roundsString(bean.getXs()/10000,false));xs_tex.setText("月销售额(万)");
                    }else {
                        xse.setText(myUtil.roundsString(bean.getXs(),false));xs_tex.setText("月销售额(元)");
                    }

                    // The new-debt label text is identical for day, month and year. Only the
                    // amount and the unit differ.
                    if (bean.getQk()>100000){
                        qk.setText(myUtil.roundsString(bean.getQk()/10000,false));qk_tex.setText("新增欠款(万)");
                    }else {
                        qk.setText(myUtil.roundsString(bean.getQk() ,false));qk_tex.setText("新增欠款(元)");
                    }

                    if (bean.getRe()>100000){
                        th_nr.setText(myUtil.roundsString(bean.getRe()/10000,false));th_tex.setText("本月退货(万)");
                    }else {
                        th_nr.setText(myUtil.roundsString(bean.getRe(),false));th_tex.setText("本月退货(元)");
                    }

                    if (bean.getCg()>100000){
                        cg_nr.setText(myUtil.roundsString(bean.getCg()/10000,false));cg_tex.setText("本月采购(万)");
                    }else {
                        cg_nr.setText(myUtil.roundsString(bean.getCg() ,false));cg_tex.setText("本月采购(元)");
                    }

                    if (bean.getZp()>100000){
                        zp_nr.setText(myUtil.roundsString(bean.getZp()/10000,false));zp_tex.setText("本月赠品(万)");
                    }else {
                        zp_nr.setText(myUtil.roundsString(bean.getZp() ,false));zp_tex.setText("本月赠品(元)");
                    }

                    if (bean.getSk()>100000){
                        ys.setText(myUtil.roundsString(bean.getSk()/10000,false));sk_tex.setText("新增收款(万)");
                    }else {
                        ys.setText(myUtil.roundsString(bean.getSk(),false));sk_tex.setText("新增收款(元)");
                    }
                    break;

                // The year case repeats the same logic with year wording and highlights the third
                // button.
                case 3:
                    yearButton.setBackgroundColor(Color.parseColor("#0f85ff"));
                    monthButton.setBackgroundColor(Color.parseColor("#0b63c6"));
                    dayButton.setBackgroundColor(Color.parseColor("#0b63c6"));


                    // As in the other periods, gross profit stays in 元 with no scaling.
                    jrml_tex.setText("本年毛利(元)");
                    jrml_nr.setText(myUtil.roundsString(bean.getMl(),false));

                    if (bean.getXs()>=100000){
                        xse.setText(myUtil.roundsString(bean.getXs()/10000,false));xs_tex.setText("年销售额(万)");
                    }else {
                        xse.setText(myUtil.roundsString(bean.getXs(),false));xs_tex.setText("年销售额(元)");
                    }

                    if (bean.getQk()>100000){
                        qk.setText(myUtil.roundsString(bean.getQk()/10000,false));qk_tex.setText("新增欠款(万)");
                    }else {
                        qk.setText(myUtil.roundsString(bean.getQk() ,false));qk_tex.setText("新增欠款(元)");
                    }

                    if (bean.getRe()>100000){
                        th_nr.setText(myUtil.roundsString(bean.getRe()/10000,false));th_tex.setText("本年退货(万)");
                    }else {
                        th_nr.setText(myUtil.roundsString(bean.getRe(),false));th_tex.setText("本年退货(元)");
                    }

                    if (bean.getCg()>100000){
                        cg_nr.setText(myUtil.roundsString(bean.getCg()/10000,false));cg_tex.setText("本年采购(万)");
                    }else {
                        cg_nr.setText(myUtil.roundsString(bean.getCg() ,false));cg_tex.setText("本年采购(元)");
                    }

                    if (bean.getZp()>100000){
                        zp_nr.setText(myUtil.roundsString(bean.getZp()/10000,false));zp_tex.setText("本年赠品(万)");
                    }else {
                        zp_nr.setText(myUtil.roundsString(bean.getZp() ,false));zp_tex.setText("本年赠品(元)");
                    }

                    if (bean.getSk()>100000){
                        ys.setText(myUtil.roundsString(bean.getSk()/10000,false));sk_tex.setText("新增收款(万)");
                    }else {
                        ys.setText(myUtil.roundsString(bean.getSk(),false));sk_tex.setText("新增收款(元)");
                    }
                    break;

            }
        }
    }

    private void getData(int i){
        // The dialog returned here is stored, so the handler and onDestroy can close it later.
        progressDialog=myUtil.ProgressBar(progressDialog,this,null);
        Map<String, String> params=new HashMap<>();
        // The request carries the user's token and the period as a decimal string in "i". Going by
        // setData, 1 is day, 2 is month and 3 is year.
        params.put("tokenId",myApplication.getUser(this).getTokenId());
        params.put("i",i+"");
        // The four numbers in Net_Wrong_Type_Bean line up with the handler's codes: 401, 402 and
        // 403 for the failure toasts, and i as the success code that selects the case in setData.
        MyHttpClient.Post_To_Url(this,params,handler,Constansss.boos_jysj_2,new Net_Wrong_Type_Bean(401,402,403,i));
    }



    /**
     * Binds the figure views and entry views from boss_operatedata_main. It sets the delivery
     * entry's visibility and registers this activity as the click listener for each entry view. It
     * fetches no data itself.
     */
    private void setView() {
        // Value views of each figure pair.
        xse = findViewById(R.id.xse); qk = findViewById(R.id.qk); ys = findViewById(R.id.ys); jrml_nr = findViewById(R.id.jrml_nr); zp_nr = findViewById(R.id.zp_nr); th_nr = findViewById(R.id.th_nr); cg_nr = findViewById(R.id.cg_nr);
        // Label views that setData rewrites with period wording and units.
        xs_tex = findViewById(R.id.xs_tex); qk_tex = findViewById(R.id.qk_tex); th_tex = findViewById(R.id.th_tex); cg_tex = findViewById(R.id.cg_tex); sk_tex = findViewById(R.id.sk_tex); jrml_tex = findViewById(R.id.jrml_tex); zp_tex = findViewById(R.id.zp_tex);
        // Period buttons; b1, b2 and b3 map to periods 1, 2 and 3 in onClick.
        dayButton = findViewById(R.id.b1); monthButton = findViewById(R.id.b2); yearButton = findViewById(R.id.b3);

        TextView customeraccounts = findViewById(R.id.boss_customeraccounts);
        TextView income = findViewById(R.id.boss_income);
        TextView stock = findViewById(R.id.boss_stock);
        TextView stockwarning = findViewById(R.id.boss_stockwarning);
        TextView supplieraccounts = findViewById(R.id.boss_supplieraccounts);

        TextView danjuchakan = findViewById(R.id.boss_danjuchakan);
        TextView salesrank = findViewById(R.id.boss_salesrank);
        TextView profitsrank = findViewById(R.id.boss_profitsrank);
        TextView returnsrank = findViewById(R.id.boss_returnsrank);
        TextView giftsrank = findViewById(R.id.boss_giftsrank);

        TextView profitsmargin = findViewById(R.id.boss_profitsmargin);
        TextView incomestatement = findViewById(R.id.boss_incomestatement);
        TextView operationanalysis = findViewById(R.id.boss_operationanalysis);
        TextView daily = findViewById(R.id.boss_daily);
        TextView costinspection = findViewById(R.id.boss_costinspection);
        TextView price = findViewById(R.id.boss_price);
        TextView receipt = findViewById(R.id.boss_receipt);
        TextView baohuodan = findViewById(R.id.boss_baohuodan);
        TextView xiaoshoupeisong = findViewById(R.id.boss_xiaoshoupeisong);
        TextView diaobo = findViewById(R.id.boss_diaobo);

        // The delivery entry shows only when getIs0kucun returns true. A GONE view takes no space
        // and receives no taps, so its listener has no effect while it is hidden.
        if(myApplication.getIs0kucun(this))
            xiaoshoupeisong.setVisibility(View.VISIBLE);
        else
            xiaoshoupeisong.setVisibility(View.GONE);



        customeraccounts.setOnClickListener(this);
        income.setOnClickListener(this);
        stock.setOnClickListener(this);
        stockwarning.setOnClickListener(this);
        supplieraccounts.setOnClickListener(this);

        danjuchakan.setOnClickListener(this);
        salesrank.setOnClickListener(this);
        profitsrank.setOnClickListener(this);
        returnsrank.setOnClickListener(this);
        giftsrank.setOnClickListener(this);

        profitsmargin.setOnClickListener(this);
        incomestatement.setOnClickListener(this);
        operationanalysis.setOnClickListener(this);
        daily.setOnClickListener(this);
        costinspection.setOnClickListener(this);
        price.setOnClickListener(this);
        receipt.setOnClickListener(this);
        baohuodan.setOnClickListener(this);
        xiaoshoupeisong.setOnClickListener(this);
        diaobo.setOnClickListener(this);

    }

    /**
     * Maps each entry id to the activity it opens, and the three period ids to a data request. Ids
     * not listed fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.boss_customeraccounts:
                intent=new Intent(this,mdzk.class);
                startActivity(intent);break;
            case R.id.boss_income:
                intent=new Intent(this,szcx.class);
                startActivity(intent);break;

            case R.id.boss_stock:
                intent=new Intent(this,spkc_ck_list.class);
                startActivity(intent);break;
            case R.id.boss_stockwarning:
                intent=new Intent(this, StockWarningActivity.class);
                startActivity(intent);break;
            case R.id.boss_supplieraccounts:
                intent=new Intent(this, SupplieraccountsActivity.class);
                startActivity(intent);break;

            case R.id.boss_danjuchakan:
                intent=new Intent(this, DanjuListActivity.class);
                startActivity(intent);break;
            case R.id.boss_salesrank:
                intent=new Intent(this, ph.class);
                startActivity(intent);break;
            case R.id.boss_profitsrank:
                intent=new Intent(this, lr_ph.class);
                startActivity(intent);break;
            case R.id.boss_returnsrank:
                intent=new Intent(this, th_ph.class);
                startActivity(intent);break;
            case R.id.boss_giftsrank:
                intent=new Intent(this, zp_ph.class);
                startActivity(intent);break;

            case R.id.boss_profitsmargin:
                // The profit screen receives nowid as "flag", which is the period of the last
                // successfully loaded figures, or 1 if none has loaded yet.
                intent=new Intent(this, lirun.class).putExtra("flag",nowid);
                startActivity(intent);break;
            case R.id.boss_incomestatement:
                intent=new Intent(this, ProfitChartActivity.class);
                startActivity(intent);break;
            case R.id.boss_operationanalysis:
                intent=new Intent(this, OperateAnalysisActivity.class);
                startActivity(intent);break;
            case R.id.boss_daily:
                intent=new Intent(this, DailyReportActivity.class);
                startActivity(intent);break;
            case R.id.boss_costinspection:
                intent=new Intent(this, jicha_list.class);
                startActivity(intent);break;
            case R.id.boss_price:
                intent=new Intent(this, PriceActivity.class);
                startActivity(intent);break;
            case R.id.boss_receipt:
                intent=new Intent(this, SKDActivity.class);
                startActivity(intent);break;
            case R.id.boss_baohuodan:
                intent=new Intent(this, BHDListActivity.class);
                startActivity(intent);break;
            case R.id.boss_xiaoshoupeisong:
                intent=new Intent(this, XSPSActivity.class);
                startActivity(intent);break;
            case R.id.boss_diaobo:
                // The transfer list is opened with an "isBoss" extra holding a fixed string,
                // unlike the other entries, which pass nothing.
                intent=new Intent(this, diaobo_list.class);
                intent.putExtra("isBoss", "老板");
                startActivity(intent);break;
            // The period buttons only start a request. The highlight and labels change later in
            // setData, and only if the reply parses.
            case R.id.b1:
                getData(1);break;

            case R.id.b2:
                getData(2);break;

            case R.id.b3:
                getData(3);break;


        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses return false here and never reach the superclass handler. Every other
        // key goes through the normal path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Closes any dialog still showing when the activity is destroyed, for example when it ends
        // before a reply arrives.
        super.onDestroy();
        myUtil.cancelPro(progressDialog);
    }
}
