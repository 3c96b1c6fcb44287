/*
 * Shows a profit breakdown for one day, month or year: the server's amounts, running margins and
 * each margin as a percentage of sales. onCreate binds the views, installs the Handler and
 * requests the first period. Each tab or arrow click in onClick changes flag or shifts
 * mCurrentCalendar, refreshes the date label and calls getdata again. Replies come back through
 * the Handler, which closes the progress dialog and then shows an error toast, fills the figures
 * with setdata or blanks them with clearData. flag and mCurrentCalendar are the shared state that
 * decide both the label format and the request parameters.
 */
package com.weldetra.www.master.myactivity.boss.f1;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.bossBean.lrmx;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class lirun extends Base_activity implements View.OnClickListener {
    /**
     * Period mode: 1 is day, 2 is month, 3 is year. It picks the unit the arrows shift by and the
     * label pattern, and it is sent as the "i" parameter. It starts at 1 to match the today tab
     * that setview preselects.
     */
    private int flag = 1;

    private TextView mTodayTv, mCurrentMonthTv, mCurrentYearTv;
    private TextView mDateStrTv;
    /**
     * The date being viewed. The label and the "time" request parameter both read it, and the
     * arrows move it in place.
     */
    private Calendar mCurrentCalendar;
    /**
     * The je_ views show the nine raw amounts, the ml_ views show the running margins and the mll_
     * views show those margins as percentages of sales. The 8 slot is absent in the last two
     * groups.
     */
    private TextView je_1, je_2, je_3, je_4, je_5, je_6, je_7, je_8, je_9, ml_1,
            ml_2, ml_3, ml_4, ml_5, ml_6, ml_7, ml_9, mll_1, mll_2, mll_3, mll_4,
            mll_5, mll_6, mll_7, mll_9;
    /**
     * Dialog shown while a request is pending. The Handler closes it on every reply and onDestroy
     * closes it when the screen goes away.
     */
    private ProgressDialog pro;

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance. This one is the
     * day pattern, used in mode 1.
     */
    private static ThreadLocal<DateFormat> mYMDDateTL = new ThreadLocal<DateFormat>() {

        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        }

    };
    /**
     * Year-and-month pattern for the label in mode 2.
     */
    private static ThreadLocal<DateFormat> mYMDateTL = new ThreadLocal<DateFormat>() {

        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
        }

    };
    /**
     * Year-only pattern for the label in mode 3.
     */
    private static ThreadLocal<DateFormat> mYDateTL = new ThreadLocal<DateFormat>() {

        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy年", Locale.getDefault());
        }

    };
    /**
     * Tappable area that closes the screen.
     */
    private LinearLayout black;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lirun_layout);
        this.mCurrentCalendar = Calendar.getInstance();
        if (this.flag <= 0) {
            this.finish();
            return;
        }
        // Binds the views first, because setdata and clearData write to the bound TextViews when a
        // reply arrives.
        this.setview();
        // Must be assigned before getdata runs, since getdata hands this Handler to the HTTP call
        // that posts the reply.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Closed before the switch, so the dialog goes away for error codes and data
                // replies alike.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 401:
                        Toast.makeText(lirun.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(lirun.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(lirun.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                    // These are the flag values passed through Net_Wrong_Type_Bean. msg.obj holds
                    // the reply text, parsed into lrmx. A null bean leaves the figures from the
                    // previous reply on screen.
                    case 1:
                    case 2:
                    case 3:
                        lrmx bean = myUtil.Http_Return_Check(lirun.this, msg.obj.toString(), new TypeToken<lrmx>() {
                        }, true);
                        // setdata divides by xse, so it runs only for a positive xse; a reply with
                        // a non-positive xse clears the figures instead. Skipping it also avoids
                        // division by zero.
                        if (bean != null && bean.getXse() > 0)
                            setdata(bean, msg.what);
                        else if (bean != null)
                            clearData();
                        break;
                }

            }
        };
        // The first load uses flag 1 and today's date.
        this.getdata(this.flag);

    }

    /**
     * Blanks all 25 figure views so that nothing from a previous period stays visible.
     */
    private void clearData() {
        TextView[] views = {je_1, je_2, je_3, je_4, je_5, je_6, je_7, je_8, je_9, ml_1, ml_2,
                ml_3, ml_4, ml_5, ml_6, ml_7, ml_9, mll_1, mll_2, mll_3, mll_4, mll_5, mll_6,
                mll_7, mll_9};
        for (TextView tv : views) {
            tv.setText("");
        }
    }

    /**
     * Writes the nine amounts rounded to two places, then a running margin chain and the
     * percentage of sales for each margin. The flag parameter does not change what is shown. The
     * caller guarantees getXse() > 0.
     */
    private void setdata(lrmx pd, int flag) {
        BigDecimal b1 = new BigDecimal(pd.getXse());
        BigDecimal b2 = new BigDecimal(pd.getCb());
        BigDecimal b3 = new BigDecimal(pd.getZk());
        BigDecimal b4 = new BigDecimal(pd.getThje());
        BigDecimal b5 = new BigDecimal(pd.getThcb());
        BigDecimal b6 = new BigDecimal(pd.getThzk());
        BigDecimal b7 = new BigDecimal(pd.getFy());
        BigDecimal b8 = new BigDecimal(pd.getZp());
        BigDecimal b9 = new BigDecimal(pd.getSkzk());
        // new BigDecimal(double) keeps the exact binary value of the double. setScale then rounds
        // it half-up to two places, so 0.1 shows as 0.10.
        this.je_1.setText(b1.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString());
        this.je_2.setText(b2.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString());
        this.je_3.setText(b3.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString());
        this.je_4.setText(b4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString());
        this.je_5.setText(b5.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString());
        this.je_6.setText(b6.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString());
        this.je_7.setText(b7.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString());
        this.je_8.setText(b8.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString());
        this.je_9.setText(b9.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString());

        // Each step subtracts one more cost from the previous margin. Returned amount is
        // subtracted while returned cost and returned discount are added back. Example: xse 200,
        // cb 120 and zk 10 give d1 = 80 and d2 = 70.
        double d1 = pd.getXse() - pd.getCb();
        double d2 = d1 - pd.getZk();
        double d3 = d2 - pd.getThje() + pd.getThcb();
        double d4 = d3 + pd.getThzk();
        double d5 = d4 - pd.getFy();
        double d6 = d5 - pd.getZp();
        double d7 = d6 - pd.getSkzk();
        BigDecimal b01 = new BigDecimal(d1);
        BigDecimal b02 = new BigDecimal(d2);
        BigDecimal b03 = new BigDecimal(d3);
        BigDecimal b04 = new BigDecimal(d4);
        BigDecimal b05 = new BigDecimal(d5);
        BigDecimal b06 = new BigDecimal(d6);
        BigDecimal b07 = new BigDecimal(d7);
        this.ml_1.setText(b01.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString());
        this.ml_2.setText(b02.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString());
        this.ml_3.setText(b03.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString());
        this.ml_4.setText(b04.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString());
        this.ml_5.setText(b05.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString());
        this.ml_6.setText(b06.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString());
        this.ml_7.setText(b07.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString());
        // ml_9 repeats the final margin d7.
        this.ml_9.setText(b07.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString());

        // Each margin is scaled by 100 and divided by xse to give a percentage. With the numbers
        // above, d1 gives 8000 / 200 = 40.00% and d2 gives 7000 / 200 = 35.00%.
        double x1 = d1 * 100;
        double x2 = d2 * 100;
        double x3 = d3 * 100;
        double x4 = d4 * 100;
        double x5 = d5 * 100;
        double x6 = d6 * 100;
        double x7 = d7 * 100;
        BigDecimal k1 = new BigDecimal(x1 / pd.getXse());
        BigDecimal k2 = new BigDecimal(x2 / pd.getXse());
        BigDecimal k3 = new BigDecimal(x3 / pd.getXse());
        BigDecimal k4 = new BigDecimal(x4 / pd.getXse());
        BigDecimal k5 = new BigDecimal(x5 / pd.getXse());
        BigDecimal k6 = new BigDecimal(x6 / pd.getXse());
        BigDecimal k7 = new BigDecimal(x7 / pd.getXse());
        // k9 is computed the same way as k7, so mll_9 repeats the final percentage.
        BigDecimal k9 = new BigDecimal(x7 / pd.getXse());
        this.mll_1.setText(k1.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "%");
        this.mll_2.setText(k2.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "%");
        this.mll_3.setText(k3.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "%");
        this.mll_4.setText(k4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "%");
        this.mll_5.setText(k5.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "%");
        this.mll_6.setText(k6.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "%");
        this.mll_7.setText(k7.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "%");
        this.mll_9.setText(k9.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "%");
    }

    /**
     * Looks up and wires every view. It also sets the initial day-mode label from
     * mCurrentCalendar.
     */
    private void setview() {
        this.mTodayTv = (TextView) this.findViewById(R.id.today);
        this.mTodayTv.setOnClickListener(this);
        // Preselects the today tab, matching the initial flag of 1.
        this.mTodayTv.setSelected(true);
        this.mCurrentMonthTv = (TextView) this.findViewById(R.id.currentmonth);
        this.mCurrentMonthTv.setOnClickListener(this);
        this.mCurrentYearTv = (TextView) this.findViewById(R.id.currentyear);
        this.mCurrentYearTv.setOnClickListener(this);
        ImageButton pre = (ImageButton) this.findViewById(R.id.pre);
        ImageButton next = (ImageButton) this.findViewById(R.id.next);
        pre.setOnClickListener(this);
        next.setOnClickListener(this);
        this.mDateStrTv = (TextView) this.findViewById(R.id.currentdate);
        this.mDateStrTv.setText(mYMDDateTL.get().format(
                this.mCurrentCalendar.getTime()));
        this.black = (LinearLayout) this.findViewById(R.id.black);
        this.black.setOnClickListener(this);

        this.je_1 = (TextView) this.findViewById(R.id.je_1);
        this.je_2 = (TextView) this.findViewById(R.id.je_2);
        this.je_3 = (TextView) this.findViewById(R.id.je_3);
        this.je_4 = (TextView) this.findViewById(R.id.je_4);
        this.je_5 = (TextView) this.findViewById(R.id.je_5);
        this.je_6 = (TextView) this.findViewById(R.id.je_6);
        this.je_7 = (TextView) this.findViewById(R.id.je_7);
        this.je_8 = (TextView) this.findViewById(R.id.je_8);
        this.je_9 = (TextView) this.findViewById(R.id.je_9);

        this.ml_1 = (TextView) this.findViewById(R.id.ml_1);
        this.ml_2 = (TextView) this.findViewById(R.id.ml_2);
        this.ml_3 = (TextView) this.findViewById(R.id.ml_3);
        this.ml_4 = (TextView) this.findViewById(R.id.ml_4);
        this.ml_5 = (TextView) this.findViewById(R.id.ml_5);
        this.ml_6 = (TextView) this.findViewById(R.id.ml_6);
        this.ml_7 = (TextView) this.findViewById(R.id.ml_7);
        this.ml_9 = (TextView) this.findViewById(R.id.ml_9);

        this.mll_1 = (TextView) this.findViewById(R.id.mll_1);
        this.mll_2 = (TextView) this.findViewById(R.id.mll_2);
        this.mll_3 = (TextView) this.findViewById(R.id.mll_3);
        this.mll_4 = (TextView) this.findViewById(R.id.mll_4);
        this.mll_5 = (TextView) this.findViewById(R.id.mll_5);
        this.mll_6 = (TextView) this.findViewById(R.id.mll_6);
        this.mll_7 = (TextView) this.findViewById(R.id.mll_7);
        this.mll_9 = (TextView) this.findViewById(R.id.mll_9);

    }

    /**
     * tokenId, the mode i and the shown date (yyyy-MM-dd) are sent to Constansss.boos_lrxq. The
     * 401/402/403 codes and flag in Net_Wrong_Type_Bean become the msg.what values handled above.
     */
    private void getdata(int flag) {
        // Shows the progress dialog. The Handler's cancelPro call closes it once any reply or
        // error message arrives.
        pro = myUtil.ProgressBar(pro,this,null);
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("i", flag + "");
        // The full day is always sent, even in month or year mode. The server gets the mode from
        // "i".
        map.put("time", new SimpleDateFormat("yyyy-MM-dd").format(this.mCurrentCalendar.getTime()));
        // The three error codes and flag become msg.what values for the Handler, so each reply
        // carries the mode it was requested with.
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.boos_lrxq, new Net_Wrong_Type_Bean(401, 402, 403, flag));

    }

    @Override
    protected void onDestroy() {
        // Closes a still-open progress dialog so that it does not outlive the activity.
        super.onDestroy();
        myUtil.cancelPro(pro);
    }

    /**
     * Set in onCreate and passed into every getdata request as the reply target.
     */
    private Handler hand;

    /**
     * Arrows move the date by one unit of the current mode. Tabs switch the mode without changing
     * the date. Every path except black ends with a fresh request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                switch (this.flag) {
                    case 1:
                        // Calendar rolls over month and year boundaries, so 31 December plus one
                        // day becomes 1 January of the next year.
                        this.mCurrentCalendar.add(Calendar.DATE, 1);
                        this.mDateStrTv.setText(mYMDDateTL.get().format(
                                this.mCurrentCalendar.getTime()));
                        break;
                    case 2:
                        // Calendar clamps the day when the target month is shorter, so 31 January
                        // plus one month becomes the last day of February.
                        this.mCurrentCalendar.add(Calendar.MONTH, 1);
                        this.mDateStrTv.setText(mYMDateTL.get().format(
                                this.mCurrentCalendar.getTime()));
                        break;
                    case 3:
                        this.mCurrentCalendar.add(Calendar.YEAR, 1);
                        this.mDateStrTv.setText(mYDateTL.get().format(
                                this.mCurrentCalendar.getTime()));
                        break;
                }
                // Refetches with the unchanged mode for the new date.
                this.getdata(this.flag);
                break;
            case R.id.pre:
                switch (this.flag) {
                    case 1:
                        this.mCurrentCalendar.add(Calendar.DATE, -1);
                        this.mDateStrTv.setText(mYMDDateTL.get().format(
                                this.mCurrentCalendar.getTime()));
                        break;
                    case 2:
                        this.mCurrentCalendar.add(Calendar.MONTH, -1);
                        this.mDateStrTv.setText(mYMDateTL.get().format(
                                this.mCurrentCalendar.getTime()));
                        break;
                    case 3:
                        this.mCurrentCalendar.add(Calendar.YEAR, -1);
                        this.mDateStrTv.setText(mYDateTL.get().format(
                                this.mCurrentCalendar.getTime()));
                        break;
                }
                this.getdata(this.flag);
                break;
            case R.id.today:
                // Only one tab is shown as selected at a time.
                this.mTodayTv.setSelected(true);
                this.mCurrentMonthTv.setSelected(false);
                this.mCurrentYearTv.setSelected(false);
                this.flag = 1;
                // The today tab keeps whatever date the arrows reached, so after paging it shows
                // that day rather than the present date.
                this.mDateStrTv.setText(mYMDDateTL.get().format(
                        this.mCurrentCalendar.getTime()));
                this.getdata(this.flag);
                break;
            case R.id.currentmonth:
                this.mTodayTv.setSelected(false);
                this.mCurrentMonthTv.setSelected(true);
                this.mCurrentYearTv.setSelected(false);
                this.flag = 2;
                this.mDateStrTv.setText(mYMDateTL.get().format(
                        this.mCurrentCalendar.getTime()));
                this.getdata(this.flag);
                break;
            case R.id.currentyear:
                this.mTodayTv.setSelected(false);
                this.mCurrentMonthTv.setSelected(false);
                this.mCurrentYearTv.setSelected(true);
                this.flag = 3;
                this.mDateStrTv.setText(mYDateTL.get().format(
                        this.mCurrentCalendar.getTime()));
                this.getdata(this.flag);
                break;
            // Closes the screen without sending a request.
            case R.id.black:
                this.finish();
                break;
        }

    }
}
