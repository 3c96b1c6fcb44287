/*
 * Fetches a rijie_bean summary for the current user's token, fills a screen of sales and return
 * amounts from it, and prints it through PrintUtil with a copy count of 1 to 3. onCreate builds
 * the Handler first and then calls getdata, which shows a progress dialog and posts the token so
 * that the reply comes back to that Handler. A 200 reply is parsed into the shared bean field and
 * handed to setview, which wires the tabs, the print popup and its copy counter and then writes
 * each amount into the layout. A 401, 402 or 403 reply shows a toast and closes the screen.
 * printData reads the shared bean, so printing does nothing until a reply has been parsed.
 */
package com.weldetra.www.master.myactivity.peisong;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.rijie_bean;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.MarqueeTextView;
import com.weldetra.www.master.myactivity.BaseBluetooth_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity that acts as the click listener for the tabs, the back area, the print button and the
 * controls inside the print popup; all of them go through one onClick switched on view id.
 */
public class new_rijie extends BaseBluetooth_activity implements View.OnClickListener {

    private TextView tabFirst, tabSecond, tabThird;
    /**
     * Null until a 200 reply parses; printData checks it before printing.
     */
    rijie_bean bean ;
    /**
     * Receives the network reply from MyHttpClient.Post_To_Url; msg.what carries the status and
     * msg.obj carries the body.
     */
    Handler hand;
    /**
     * Created by getdata, closed by the Handler on every reply, and cancelled in onDestroy if it
     * is still showing.
     */
    ProgressDialog progressDialog;
    private PopupWindow mPrintPop;
    /**
     * Reused to dim the window to 0.7 while the popup is showing and to set it back to 1.0 when
     * the popup is dismissed.
     */
    private WindowManager.LayoutParams windowParams;
    private TextView mTopPrintTv,print,print_connect;
    private ImageView dy_jian,dy_jia;
    /**
     * Copy counter inside the popup; the minus and plus handlers keep its text between 1 and 3.
     */
    private TextView dy_fs;
    LinearLayout lineCg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_rijie_layout);
        // The no-argument Handler binds to the looper of the thread running onCreate, so
        // handleMessage runs on the UI thread and may touch views directly.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Closed before the switch, so the dialog goes away for every status, including
                // codes no case matches.
                myUtil.cancelPro(progressDialog);
                switch (msg.what) {
                    case 200:
                        //回调成功
                        bean = myUtil.Http_Return_Check(new_rijie.this, ""+msg.obj, new TypeToken<rijie_bean>() {}, true);
                        if (bean != null) {
                            setview(bean);
                        }
                        break;
                    case 401:
                        Toast.makeText(new_rijie.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                        // Each failure status ends the activity right after the toast, so there is
                        // no retry from this screen.
                        finish();
                        break;
                    case 402:
                        Toast.makeText(new_rijie.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(new_rijie.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
        // Must run after hand is assigned, because getdata passes hand to the HTTP client as the
        // reply target.
        getdata();

    }

    /**
     * Inflates resId with attachToRoot true, so the popup's content view is the new LinearLayout
     * wrapper and the inflated layout sits inside it. The inflater uses this activity; context is
     * used only to build that wrapper.
     */
    public PopupWindow getPopupWindow(Context context, int resId) {
        PopupWindow mPopupWindow = null;
        View view = LayoutInflater.from(this).inflate(resId, new LinearLayout(context), true);
        //创建popWindow
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置背景
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.cardetail_pop));
        // With a background drawable set, touching outside the popup dismisses it, and the dismiss
        // listener then restores the dimmed window.
        mPopupWindow.setOutsideTouchable(true);
        //设置popwindow的焦点
        mPopupWindow.setFocusable(true);

        return mPopupWindow;
    }

    /**
     * Called only from the 200 branch. Each call looks the views up again and builds a new popup.
     * Every amount goes through myUtil.rounds and is turned into text by adding it to an empty
     * string. The t61l and t62l rows add five return fields: shifu 10, bankkou 5, yingshou 0,
     * yushoukouchu 2 and zhekou 3 give 20 before rounding.
     */
    private void setview(rijie_bean bean) {
        tabFirst = (TextView) findViewById(R.id.b1);
        tabFirst.setOnClickListener(this);
        // The first tab starts selected; onClick keeps exactly one of the three selected.
        tabFirst.setSelected(true);

        tabSecond = (TextView) findViewById(R.id.b2);
        tabSecond.setOnClickListener(this);
        tabThird = (TextView) findViewById(R.id.b3);
        tabThird.setOnClickListener(this);


        mTopPrintTv = (TextView) findViewById(R.id.print_btn);
        mTopPrintTv.setOnClickListener(this);
        // The popup's inner views are found through its content view, not the activity layout, so
        // they are looked up after it is built.
        mPrintPop = getPopupWindow(new_rijie.this, R.layout.cardetail_popview);

        print_connect = (TextView) mPrintPop.getContentView().findViewById(R.id.print_connect);
        print_connect.setOnClickListener(this);
        PrintUtil.autoConnect(new_rijie.this);

        print= (TextView) mPrintPop.getContentView().findViewById(R.id.print);
        print.setOnClickListener(this);

        dy_jian= (ImageView) mPrintPop.getContentView().findViewById(R.id.dy_jian);
        dy_jian.setOnClickListener(this);
        dy_jia= (ImageView) mPrintPop.getContentView().findViewById(R.id.dy_jia);
        dy_jia.setOnClickListener(this);
        dy_fs= (TextView) mPrintPop.getContentView().findViewById(R.id.dy_fs);

        //popWindow消失监听方法
        mPrintPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.7 alpha that onClick sets when the popup opens.
                windowParams = getWindow().getAttributes();
                windowParams.alpha = 1.0f;
                getWindow().setAttributes(windowParams);
            }
        });
        lineCg = (LinearLayout) mPrintPop.getContentView().findViewById(R.id.lineCg);
        // This row of the shared popup layout is hidden on this screen.
        lineCg.setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.black)).setOnClickListener(this);


        if (bean == null) {
            return;
        }

        ((TextView) findViewById(R.id.t122)).setText("" + myUtil.rounds(bean.saleYingPei.money_shifu));
        ((TextView) findViewById(R.id.t123)).setText("" + myUtil.rounds(bean.saleShiPei.money_shifu));
        ((MarqueeTextView) findViewById(R.id.v11)).setText("" + myUtil.rounds(bean.money_yingjiao));
        ((MarqueeTextView) findViewById(R.id.v21)).setText("" + myUtil.rounds(bean.qiankuan_yingjiao));
        ((MarqueeTextView) findViewById(R.id.v31)).setText("" + myUtil.rounds(bean.expenseMoney_money));
        MarqueeTextView v32= (MarqueeTextView) findViewById(R.id.v32);
        // If reading bean.income or its field throws, for example when income is absent, only this
        // view is hidden and the rest of setview still fills in.
        try{
            v32.setText("" + myUtil.rounds(bean.income.incomeCashMoney));
        }catch (Exception e){
            v32.setVisibility(View.GONE);
            e.printStackTrace();
        }

        ((TextView) findViewById(R.id.t11)).setText("" + myUtil.rounds(bean.saleYingPei.money_total));
        ((TextView) findViewById(R.id.t12)).setText("" + myUtil.rounds(bean.saleShiPei.money_total));
        ((TextView) findViewById(R.id.t21)).setText("" + myUtil.rounds(bean.saleYingPei.money_zhekou));
        ((TextView) findViewById(R.id.t22)).setText("" + myUtil.rounds(bean.saleShiPei.money_zhekou));
        ((TextView) findViewById(R.id.t31)).setText("" + myUtil.rounds(bean.saleYingPei.money_yingshou));
        ((TextView) findViewById(R.id.t32)).setText("" + myUtil.rounds(bean.saleShiPei.money_yingshou));
        ((TextView) findViewById(R.id.t41)).setText("" + myUtil.rounds(bean.saleYingPei.money_yushoukouchu));
        ((TextView) findViewById(R.id.t42)).setText("" + myUtil.rounds(bean.saleShiPei.money_yushoukouchu));
        ((TextView) findViewById(R.id.t51)).setText("" + myUtil.rounds(bean.saleYingPei.money_dinghuozhekou));
        ((TextView) findViewById(R.id.t52)).setText("" + myUtil.rounds(bean.saleShiPei.money_dinghuozhekou));
        ((TextView) findViewById(R.id.t61)).setText("" + myUtil.rounds(bean.saleReturnYingPei.money_shifu));
        ((TextView) findViewById(R.id.t62)).setText("" + myUtil.rounds(bean.saleReturnShiPei.money_shifu));
        ((TextView) findViewById(R.id.t61l)).setText("" + myUtil.rounds(bean.saleReturnYingPei.money_shifu+bean.saleReturnYingPei.money_bankkou+bean.saleReturnYingPei.money_yingshou+bean.saleReturnYingPei.money_yushoukouchu+bean.saleReturnYingPei.money_zhekou));
        ((TextView) findViewById(R.id.t62l)).setText("" + myUtil.rounds(bean.saleReturnShiPei.money_shifu+bean.saleReturnShiPei.money_bankkou+bean.saleReturnShiPei.money_yingshou+bean.saleReturnShiPei.money_yushoukouchu+bean.saleReturnShiPei.money_zhekou));
        ((TextView) findViewById(R.id.t71)).setText("" + myUtil.rounds(bean.saleReturnYingPei.money_zhekou));
        ((TextView) findViewById(R.id.t72)).setText("" + myUtil.rounds(bean.saleReturnShiPei.money_zhekou));
        ((TextView) findViewById(R.id.t81)).setText("" + myUtil.rounds(bean.saleReturnYingPei.money_yingshou));
        ((TextView) findViewById(R.id.t82)).setText("" + myUtil.rounds(bean.saleReturnShiPei.money_yingshou));
        ((TextView) findViewById(R.id.t91)).setText("" + myUtil.rounds(bean.saleReturnYingPei.money_yushoukouchu));
        ((TextView) findViewById(R.id.t92)).setText("" + myUtil.rounds(bean.saleReturnShiPei.money_yushoukouchu));
        ((TextView) findViewById(R.id.t131)).setText("" + myUtil.rounds(bean.saleYingPei.money_shifu));
        ((TextView) findViewById(R.id.t132)).setText("" + myUtil.rounds(bean.saleShiPei.money_shifu));
        ((TextView) findViewById(R.id.t141)).setText("" + myUtil.rounds(bean.saleYingPei.money_bankkou));
        ((TextView) findViewById(R.id.t142)).setText("" + myUtil.rounds(bean.saleShiPei.money_bankkou));
        ((TextView) findViewById(R.id.t151)).setText("" + myUtil.rounds(bean.saleReturnYingPei.money_shifu));
        ((TextView) findViewById(R.id.t152)).setText("" + myUtil.rounds(bean.saleReturnShiPei.money_shifu));
        ((TextView) findViewById(R.id.t161)).setText("" + myUtil.rounds(bean.saleReturnYingPei.money_bankkou));
        ((TextView) findViewById(R.id.t162)).setText("" + myUtil.rounds(bean.saleReturnShiPei.money_bankkou));

        // These lookups search the activity layout, not the popup. Each handler below is attached
        // only if the layout has a view with that id; otherwise the lookup returns null and that
        // step is skipped.
        TextView ivCu = (TextView) findViewById(R.id.dy_fs);

        TextView ad = (TextView) findViewById(R.id.dy_jian);
        if (ad != null) {
            ad.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    try{
                        // Decrement with a floor of 1: "2" becomes 1, and "1" becomes 0, which is
                        // clamped back to 1. Text that is not a number resets the counter to 1.
                        int du = Integer.parseInt(ivCu.getText().toString().trim());
                        du = du - 1;
                        if (du < 1) {
                            du = 1;
                        }
                        ivCu.setText(du + "");
                    }catch (Exception e){
                        ivCu.setText("1");
                    }
                }
            });
        }

        TextView jd = (TextView) findViewById(R.id.dy_jia);
        if (jd != null) {
            jd.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    try{
                        // Increment with a ceiling of 3: "3" becomes 4, which is clamped to 3.
                        int du = Integer.parseInt(ivCu.getText().toString().trim());
                        du = du + 1;
                        if (du > 3) {
                            du = 3;
                        }
                        ivCu.setText(du + "");
                    }catch (Exception e){
                        ivCu.setText("1");
                    }
                }
            });
        }



        Button btn = (Button) findViewById(R.id.print);
        if (btn != null) {
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (mPrintPop.isShowing()) {
                        mPrintPop.dismiss();
                    }
                    // Stays 1 if the counter text is not a number; the value is passed on without
                    // clamping.
                    int c = 1;
                    try {
                        c = Integer.parseInt(ivCu.getText().toString().trim());
                    } catch (Exception e) {
                    }


                    printData(c);

                }
            });
        }

    }



    private void getdata() {
        //弹窗
        progressDialog = myUtil.ProgressBar(progressDialog, new_rijie.this, "加载中……");
        Map<String, String> params = new HashMap<>();
        // The only request parameter is the user's token; the server's reply decides which status
        // reaches the Handler.
        params.put("tokenId", myApplication.getUser(new_rijie.this).getTokenId());
        String url = Constansss.peisong_new_rijie;
        Net_Wrong_Type_Bean m = new Net_Wrong_Type_Bean();

        //开始network异步请求
        MyHttpClient.Post_To_Url(new_rijie.this, params, hand, url, m);
    }


    @Override
    protected void onDestroy() {
        // Closes the dialog and the popup so neither window stays attached after the activity is
        // gone.
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog = null;
        }
        if (mPrintPop != null && mPrintPop.isShowing()) {
            mPrintPop.dismiss();
        }

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Tab clicks only change which tab shows as selected; the displayed amounts stay the
            // same.
            case R.id.b1:
                tabFirst.setSelected(true);
                tabSecond.setSelected(false);
                tabThird.setSelected(false);
                break;
            case R.id.b2:
                tabFirst.setSelected(false);
                tabSecond.setSelected(true);
                tabThird.setSelected(false);
                break;
            case R.id.b3:
                tabFirst.setSelected(false);
                tabSecond.setSelected(false);
                tabThird.setSelected(true);
                break;
            case R.id.black:
                finish();
                break;
            case R.id.print_btn:
                // Opens only when not already open, so a second tap does not stack popups.
                // Measuring with UNSPECIFIED gives the content view's natural width before it is
                // laid out.
                if (!mPrintPop.isShowing()) {
                    // Shifts the popup left by the width difference between the popup and the
                    // anchor. For a 300px popup under a 100px button, the offset is -200.
                    mPrintPop.getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    mPrintPop.showAsDropDown(view, -Math.abs(mPrintPop.getContentView().getMeasuredWidth() - view.getMeasuredWidth()), 0);
                    // Dims the activity behind the popup; the dismiss listener sets alpha back to
                    // 1.0.
                    windowParams = getWindow().getAttributes();
                    windowParams.alpha = 0.7f;
                    getWindow().setAttributes(windowParams);
                }
                break;
            case R.id.print_connect:
                if (mPrintPop.isShowing()) {
                    mPrintPop.dismiss();
                }
                // The popup is closed first so that the connection dialog from the base activity
                // is not covered by it.
                show_blue_alert();
                break;
            // Same 1 to 3 clamping as the handlers in setview, here applied to the counter inside
            // the popup.
            case R.id.dy_jian:

                try {
                    int du = Integer.parseInt(dy_fs.getText().toString().trim());
                    du = du - 1;
                    if (du < 1) {
                        du = 1;
                    }
                    dy_fs.setText(du + "");
                }catch (Exception e){
                    dy_fs.setText("1");
                }
                break;
            case R.id.dy_jia:
                try{
                    int du = Integer.parseInt(dy_fs.getText().toString().trim());
                    du = du + 1;
                    if (du > 3) {
                        du = 3;
                    }
                    dy_fs.setText(du + "");
                }catch (Exception e){
                    dy_fs.setText("1");
                }



                break;
            case  R.id.print:
                if (mPrintPop.isShowing()) {
                    mPrintPop.dismiss();
                }
                // Defaults to one copy when the counter text cannot be parsed.
                int c = 1;
                try {
                    c = Integer.parseInt(dy_fs.getText().toString().trim());
                } catch (Exception e) {
                }
                printData(c);
                break;
            default:
                break;
        }
    }

    /**
     * Override of the base activity's print hook; it does nothing while bean is still null, and
     * otherwise passes the bean and copy count to PrintUtil.
     */
    @Override
    protected void printData(int c) {
        if (bean != null) {
            PrintUtil.print_peisong_rijie(new_rijie.this, bean,c);

        }
    }
}
