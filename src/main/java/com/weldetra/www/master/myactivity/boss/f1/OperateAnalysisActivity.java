/*
 * Requests an operating report from the Constansss.jyfx endpoint for a chosen day, month or year,
 * and shows seven metrics for each of the three periods in the reply. Each metric appears as
 * two-decimal text, an up or down arrow, a comparison bar and a 环比 ratio. onCreate captures the
 * current date, wires the controls in setview and calls getdata. The tab, picker and previous/next
 * branches of onClick update type, getType and time, then call getdata again. MyHandler holds the
 * activity weakly, stores the parsed reply in the static jyfxBean and calls setData on code 200,
 * or shows a toast for 401 to 403.
 */
package com.weldetra.www.master.myactivity.boss.f1;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.bossBean.JYFXBean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.DateUtils;
import com.weldetra.www.master.util.ViewInject;
import com.weldetra.www.master.util.ViewUtils;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 报表分析
 */
public class OperateAnalysisActivity extends Base_activity implements View.OnClickListener {
    @ViewInject(R.id.back)
    private LinearLayout back;

    /**
     * b1, b2 and b3 are the day, month and year tabs handled in onClick; setview and each tab
     * branch leave exactly one of them selected.
     */
    @ViewInject(R.id.b1)
    private TextView b1;
    @ViewInject(R.id.b2)
    private TextView b2;
    @ViewInject(R.id.b3)
    private TextView b3;

    /**
     * First-period (jyfx1) values, one per metric, which setData writes as two-decimal text.
     */
    @ViewInject(R.id.today_sales_num)
    private TextView today_sales_num;
    @ViewInject(R.id.today_cost_num)
    private TextView today_cost_num;
    @ViewInject(R.id.today_return_num)
    private TextView today_return_num;
    @ViewInject(R.id.today_discount_num)
    private TextView today_discount_num;
    @ViewInject(R.id.today_gift_num)
    private TextView today_gift_num;
    @ViewInject(R.id.today_costcash_num)
    private TextView today_costcash_num;
    @ViewInject(R.id.today_profit_num)
    private TextView today_profit_num;

    /**
     * Second-period (jyfx2) values; the arrows and ratios use this period as the baseline for the
     * first.
     */
    @ViewInject(R.id.lastday_sales_num)
    private TextView lastday_sales_num;
    @ViewInject(R.id.lastday_cost_num)
    private TextView lastday_cost_num;
    @ViewInject(R.id.lastday_return_num)
    private TextView lastday_return_num;
    @ViewInject(R.id.lastday_discount_num)
    private TextView lastday_discount_num;
    @ViewInject(R.id.lastday_gift_num)
    private TextView lastday_gift_num;
    @ViewInject(R.id.lastday_costcash_num)
    private TextView lastday_costcash_num;
    @ViewInject(R.id.lastday_profit_num)
    private TextView lastday_profit_num;

    /**
     * Third-period (jyfx3) values, which appear only as text and as the third bar of each metric.
     */
    @ViewInject(R.id.tommorrow_sales_num)
    private TextView tommorrow_sales_num;
    @ViewInject(R.id.tommorrow_cost_num)
    private TextView tommorrow_cost_num;
    @ViewInject(R.id.tommorrow_return_num)
    private TextView tommorrow_return_num;
    @ViewInject(R.id.tommorrow_discount_num)
    private TextView tommorrow_discount_num;
    @ViewInject(R.id.tommorrow_gift_num)
    private TextView tommorrow_gift_num;
    @ViewInject(R.id.tommorrow_costcash_num)
    private TextView tommorrow_costcash_num;
    @ViewInject(R.id.tommorrow_profit_num)
    private TextView tommorrow_profit_num;

    /**
     * Static, so the last reply is shared by every instance of this activity and outlives it;
     * MyHandler assigns it and setData dereferences it directly, so setData must run only after an
     * assignment.
     */
    private static JYFXBean jyfxBean = null;


    /**
     * setData writes 环比 followed by the first period's value as a percentage of the second, or
     * 0.00% when either value is zero or negative.
     */
    @ViewInject(R.id.xshb)
    private TextView xshb;
    @ViewInject(R.id.cbhb)
    private TextView cbhb;
    @ViewInject(R.id.thhb)
    private TextView thhb;
    @ViewInject(R.id.yhhb)
    private TextView yhhb;
    @ViewInject(R.id.zphb)
    private TextView zphb;
    @ViewInject(R.id.fyhb)
    private TextView fyhb;
    @ViewInject(R.id.mlhb)
    private TextView mlhb;

    /**
     * setData shows each Up arrow when the first period's value is equal to or above the second,
     * and hides the matching Down arrow.
     */
    @ViewInject(R.id.xsUp)
    private TextView xsUp;
    @ViewInject(R.id.cbUp)
    private TextView cbUp;
    @ViewInject(R.id.thUp)
    private TextView thUp;
    @ViewInject(R.id.yhUp)
    private TextView yhUp;
    @ViewInject(R.id.zpUp)
    private TextView zpUp;
    @ViewInject(R.id.fyUp)
    private TextView fyUp;
    @ViewInject(R.id.mlUp)
    private TextView mlUp;


    /**
     * Paired one-to-one with the Up arrows above; after setData exactly one arrow of each pair is
     * visible.
     */
    @ViewInject(R.id.xsDown)
    private TextView xsDown;
    @ViewInject(R.id.cbDown)
    private TextView cbDown;
    @ViewInject(R.id.thDown)
    private TextView thDown;
    @ViewInject(R.id.yhDown)
    private TextView yhDown;
    @ViewInject(R.id.zpDown)
    private TextView zpDown;
    @ViewInject(R.id.fyDown)
    private TextView fyDown;
    @ViewInject(R.id.mlDown)
    private TextView mlDown;


    /**
     * Three bars per metric: First, Second and Third take the jyfx1, jyfx2 and jyfx3 values, and
     * setPro sizes each one against the max of the three.
     */
    @ViewInject(R.id.xsProFirst)
    private ProgressBar xsProFirst;
    @ViewInject(R.id.xsProSecond)
    private ProgressBar xsProSecond;
    @ViewInject(R.id.xsProThird)
    private ProgressBar xsProThird;

    @ViewInject(R.id.cbProFirst)
    private ProgressBar cbProFirst;
    @ViewInject(R.id.cbProSecond)
    private ProgressBar cbProSecond;
    @ViewInject(R.id.cbProThird)
    private ProgressBar cbProThird;

    @ViewInject(R.id.thProFirst)
    private ProgressBar thProFirst;
    @ViewInject(R.id.thProSecond)
    private ProgressBar thProSecond;
    @ViewInject(R.id.thProThird)
    private ProgressBar thProThird;

    @ViewInject(R.id.yhProFirst)
    private ProgressBar yhProFirst;
    @ViewInject(R.id.yhProSecond)
    private ProgressBar yhProSecond;
    @ViewInject(R.id.yhProThird)
    private ProgressBar yhProThird;

    @ViewInject(R.id.zpProFirst)
    private ProgressBar zpProFirst;
    @ViewInject(R.id.zpProSecond)
    private ProgressBar zpProSecond;
    @ViewInject(R.id.zpProThird)
    private ProgressBar zpProThird;

    @ViewInject(R.id.fyProFirst)
    private ProgressBar fyProFirst;
    @ViewInject(R.id.fyProSecond)
    private ProgressBar fyProSecond;
    @ViewInject(R.id.fyProThird)
    private ProgressBar fyProThird;


    @ViewInject(R.id.mlProFirst)
    private ProgressBar mlProFirst;
    @ViewInject(R.id.mlProSecond)
    private ProgressBar mlProSecond;
    @ViewInject(R.id.mlProThird)
    private ProgressBar mlProThird;


    /**
     * SimpleDateFormat is not thread-safe, so ThreadLocal gives each thread its own instance; this
     * one formats the full-date label and every time value built from mCurrentCalendar.
     */
    private static ThreadLocal<DateFormat> mYMDDateTL = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.getDefault());
        }
    };
    /**
     * Year-month pattern for the label in month mode; pre and next pass this label text to
     * DateUtils.
     */
    private static ThreadLocal<DateFormat> mYMDateTL = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat(
                    "yyyy-MM", Locale.getDefault());
        }
    };
    /**
     * Year-only pattern for the label in year mode; pre and next parse this label as an integer,
     * so it must hold only the year.
     */
    private static ThreadLocal<DateFormat> mYDateTL = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat(
                    "yyyy", Locale.getDefault());
        }
    };
    @ViewInject(R.id.pre)
    private ImageButton mPreBtn;

    @ViewInject(R.id.next)
    private ImageButton mNextBtn;
    @ViewInject(R.id.date_tex)
    private TextView date_tex;
    /**
     * Set once in onCreate and not moved by the picker or by pre/next; the tab buttons rebuild
     * time and the label from it, so switching tabs returns to the date captured at start.
     */
    private Calendar mCurrentCalendar;
    /**
     * Picker's initial year, month and day; mMonth is zero-based as Calendar.MONTH returns it,
     * which is the form DatePickerDialog takes.
     */
    private int mYearn;
    private int mMonth;
    private int mDay;
    /**
     * Sent as the request's time parameter, always shaped yyyy-MM-dd; it stays null until a
     * control sets it, and in that case getdata fills in today's date.
     */
    private String time;
    /**
     * Display mode that drives the picker and pre/next: 3 is day, 2 is month, 1 is year, which
     * runs opposite to the getType codes.
     */
    private int type=3;//时间初始化
    /**
     * Period code sent as getType: "1" day, "2" month, "3" year; getdata defaults it to "1" when
     * null, which matches the day tab that setview selects.
     */
    private String getType;
    /**
     * Passed to MyHttpClient.Post_To_Url so replies reach MyHandler; it is created with this
     * instance during construction.
     */
    public MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boss_operateanalysis);
        ViewUtils.inject(this);

        // Captures the date once; these fields seed the picker and the first label, and they must
        // be set before setview, which formats mCurrentCalendar.
        mCurrentCalendar = Calendar.getInstance();
        mYearn = mCurrentCalendar.get(Calendar.YEAR);
        mMonth = mCurrentCalendar.get(Calendar.MONTH);
        mDay = mCurrentCalendar.get(Calendar.DAY_OF_MONTH);
        // setview needs the injected views and the calendar set up first; getdata then runs with
        // time and getType still null, so the first request is today in day mode.
        setview();
        getdata();
    }

    /**
     * 数据绑定与显示
     */

    private void setData() {

        // Each first-period metric is wrapped in a BigDecimal so it can be rounded for display and
        // compared; the same seven getters are read for jyfx2 and jyfx3 below.
        BigDecimal today_sales = new BigDecimal(jyfxBean.getJyfx1().getXs());
        BigDecimal today_cost = new BigDecimal(jyfxBean.getJyfx1().getCb());
        BigDecimal today_return = new BigDecimal(jyfxBean.getJyfx1().getTh());
        BigDecimal today_discount = new BigDecimal(jyfxBean.getJyfx1().getYh());
        BigDecimal today_gift = new BigDecimal(jyfxBean.getJyfx1().getZp());
        BigDecimal today_costcash = new BigDecimal(jyfxBean.getJyfx1().getFy());
        BigDecimal today_profit = new BigDecimal(jyfxBean.getJyfx1().getMl());
        // setScale(2, ROUND_HALF_UP) fixes two decimals: 2.125 shows as 2.13 and 7 shows as 7.00;
        // toPlainString keeps large or small values out of exponent notation.
        today_sales_num.setText(String.valueOf(today_sales.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        today_cost_num.setText(String.valueOf(today_cost.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        today_return_num.setText(String.valueOf(today_return.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        today_discount_num.setText(String.valueOf(today_discount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        today_gift_num.setText(String.valueOf(today_gift.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        today_costcash_num.setText(String.valueOf(today_costcash.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        today_profit_num.setText(String.valueOf(today_profit.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));

        BigDecimal lastday_sales = new BigDecimal(jyfxBean.getJyfx2().getXs());
        BigDecimal lastday_cost = new BigDecimal(jyfxBean.getJyfx2().getCb());
        BigDecimal lastday_return = new BigDecimal(jyfxBean.getJyfx2().getTh());
        BigDecimal lastday_discount = new BigDecimal(jyfxBean.getJyfx2().getYh());
        BigDecimal lastday_gift = new BigDecimal(jyfxBean.getJyfx2().getZp());
        BigDecimal lastday_costcash = new BigDecimal(jyfxBean.getJyfx2().getFy());
        BigDecimal lastday_profit = new BigDecimal(jyfxBean.getJyfx2().getMl());
        lastday_sales_num.setText(String.valueOf(lastday_sales.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        lastday_cost_num.setText(String.valueOf(lastday_cost.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        lastday_return_num.setText(String.valueOf(lastday_return.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        lastday_discount_num.setText(String.valueOf(lastday_discount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        lastday_gift_num.setText(String.valueOf(lastday_gift.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        lastday_costcash_num.setText(String.valueOf(lastday_costcash.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        lastday_profit_num.setText(String.valueOf(lastday_profit.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));

        // The third period feeds only its text and the third bar in setPro; no arrow or ratio is
        // computed from it.
        BigDecimal tommorrow_sales = new BigDecimal(jyfxBean.getJyfx3().getXs());
        BigDecimal tommorrow_cost = new BigDecimal(jyfxBean.getJyfx3().getCb());
        BigDecimal tommorrow_return = new BigDecimal(jyfxBean.getJyfx3().getTh());
        BigDecimal tommorrow_discount = new BigDecimal(jyfxBean.getJyfx3().getYh());
        BigDecimal tommorrow_gift = new BigDecimal(jyfxBean.getJyfx3().getZp());
        BigDecimal tommorrow_costcash = new BigDecimal(jyfxBean.getJyfx3().getFy());
        BigDecimal tommorrow_profit = new BigDecimal(jyfxBean.getJyfx3().getMl());
        tommorrow_sales_num.setText(String.valueOf(tommorrow_sales.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        tommorrow_cost_num.setText(String.valueOf(tommorrow_cost.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        tommorrow_return_num.setText(String.valueOf(tommorrow_return.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        tommorrow_discount_num.setText(String.valueOf(tommorrow_discount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        tommorrow_gift_num.setText(String.valueOf(tommorrow_gift.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        tommorrow_costcash_num.setText(String.valueOf(tommorrow_costcash.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        tommorrow_profit_num.setText(String.valueOf(tommorrow_profit.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));

        // The Down arrow replaces Up only when the first period is strictly lower than the second.
        // Equal or higher values show the Up arrow and hide Down.
        if (today_sales.doubleValue() < lastday_sales.doubleValue()) {
            xsDown.setVisibility(View.VISIBLE);
            xsUp.setVisibility(View.GONE);
        } else {
            xsDown.setVisibility(View.GONE);
            xsUp.setVisibility(View.VISIBLE);
        }
        if (today_cost.doubleValue() < lastday_cost.doubleValue()) {
            cbDown.setVisibility(View.VISIBLE);
            cbUp.setVisibility(View.GONE);
        } else {
            cbDown.setVisibility(View.GONE);
            cbUp.setVisibility(View.VISIBLE);
        }
        if (today_return.doubleValue() < lastday_return.doubleValue()) {
            thDown.setVisibility(View.VISIBLE);
            thUp.setVisibility(View.GONE);
        } else {
            thDown.setVisibility(View.GONE);
            thUp.setVisibility(View.VISIBLE);
        }
        if (today_discount.doubleValue() < lastday_discount.doubleValue()) {
            yhDown.setVisibility(View.VISIBLE);
            yhUp.setVisibility(View.GONE);
        } else {
            yhDown.setVisibility(View.GONE);
            yhUp.setVisibility(View.VISIBLE);
        }
        if (today_gift.doubleValue() < lastday_gift.doubleValue()) {
            zpDown.setVisibility(View.VISIBLE);
            zpUp.setVisibility(View.GONE);
        } else {
            zpDown.setVisibility(View.GONE);
            zpUp.setVisibility(View.VISIBLE);
        }
        if (today_costcash.doubleValue() < lastday_costcash.doubleValue()) {
            fyDown.setVisibility(View.VISIBLE);
            fyUp.setVisibility(View.GONE);
        } else {
            fyDown.setVisibility(View.GONE);
            fyUp.setVisibility(View.VISIBLE);
        }
        if (today_profit.doubleValue() < lastday_profit.doubleValue()) {
            mlDown.setVisibility(View.VISIBLE);
            mlUp.setVisibility(View.GONE);
        } else {
            mlDown.setVisibility(View.GONE);
            mlUp.setVisibility(View.VISIBLE);
        }

        // Each call sizes one metric's three bars from the first, second and third period values,
        // in that order.
        setPro(today_sales, lastday_sales, tommorrow_sales, xsProFirst, xsProSecond, xsProThird);
        setPro(today_cost, lastday_cost, tommorrow_cost, cbProFirst, cbProSecond, cbProThird);
        setPro(today_return, lastday_return, tommorrow_return, thProFirst, thProSecond, thProThird);
        setPro(today_discount, lastday_discount, tommorrow_discount, yhProFirst, yhProSecond, yhProThird);
        setPro(today_gift, lastday_gift, tommorrow_gift, zpProFirst, zpProSecond, zpProThird);
        setPro(today_costcash, lastday_costcash, tommorrow_costcash, fyProFirst, fyProSecond, fyProThird);
        setPro(today_profit, lastday_profit, tommorrow_profit, mlProFirst, mlProSecond, mlProThird);


        // A ratio is computed only when both values are above zero: the >= 0 test rejects
        // negatives and the "0" text test rejects an exact zero, so the divisor is never zero.
        double xshb_t;
        if (today_sales.doubleValue() >= 0 && !"0".equals(today_sales.toPlainString()) && lastday_sales.doubleValue() >= 0 && !"0".equals(lastday_sales.toPlainString())) {
            // Uses the raw getters, not the BigDecimals, then rounds half-up to two places;
            // doubleValue drops trailing zeros, so 300 over 150 shows as 环比 200.0%, while the
            // fallback shows 0.00%.
            xshb_t = jyfxBean.getJyfx1().getXs() / jyfxBean.getJyfx2().getXs() * 100;
            BigDecimal b = new BigDecimal(xshb_t);
            xshb_t = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            xshb.setText("环比 " + xshb_t + "%");
        } else {
            // Reached when either period's value is zero or negative; the six blocks below apply
            // the same rule to the other metrics.
            xshb.setText("环比 " + "0.00%");
        }

        if (today_cost.doubleValue() >= 0 && !"0".equals(today_cost.toPlainString()) && lastday_cost.doubleValue() >= 0 && !"0".equals(lastday_cost.toPlainString())) {
            double cbhb_t;
            cbhb_t = jyfxBean.getJyfx1().getCb() / jyfxBean.getJyfx2().getCb() * 100;
            BigDecimal b = new BigDecimal(cbhb_t);
            cbhb_t = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            cbhb.setText("环比 " + cbhb_t + "%");
        } else {
            cbhb.setText("环比 " + "0.00%");
        }
        if (today_return.doubleValue() >= 0 && !"0".equals(today_return.toPlainString()) && lastday_return.doubleValue() >= 0 && !"0".equals(lastday_return.toPlainString())) {
            double thhb_t;
            thhb_t = jyfxBean.getJyfx1().getTh() / jyfxBean.getJyfx2().getTh() * 100;
            BigDecimal b = new BigDecimal(thhb_t);
            thhb_t = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            thhb.setText("环比 " + thhb_t + "%");
        } else {
            thhb.setText("环比 " + "0.00%");
        }
        if (today_discount.doubleValue() >= 0 && !"0".equals(today_discount.toPlainString()) && lastday_discount.doubleValue() >= 0 && !"0".equals(lastday_discount.toPlainString())) {
            double yhhb_t;
            yhhb_t = jyfxBean.getJyfx1().getYh() / jyfxBean.getJyfx2().getYh() * 100;
            BigDecimal b = new BigDecimal(yhhb_t);
            yhhb_t = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            yhhb.setText("环比 " + yhhb_t + "%");
        } else {
            yhhb.setText("环比 " + "0.00%");
        }
        if (today_gift.doubleValue() >= 0 && !"0".equals(today_gift.toPlainString()) && lastday_gift.doubleValue() >= 0 && !"0".equals(lastday_gift.toPlainString())) {
            double zphb_t;
            zphb_t = jyfxBean.getJyfx1().getZp() / jyfxBean.getJyfx2().getZp() * 100;
            BigDecimal b = new BigDecimal(zphb_t);
            zphb_t = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            zphb.setText("环比 " + zphb_t + "%");
        } else {
            zphb.setText("环比 " + "0.00%");
        }
        if (today_costcash.doubleValue() >= 0 && !"0".equals(today_costcash.toPlainString()) && lastday_costcash.doubleValue() >= 0 && !"0".equals(lastday_costcash.toPlainString())) {
            double fyhb_t;
            fyhb_t = jyfxBean.getJyfx1().getFy() / jyfxBean.getJyfx2().getFy() * 100;
            BigDecimal b = new BigDecimal(fyhb_t);
            fyhb_t = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            fyhb.setText("环比 " + fyhb_t + "%");
        } else {
            fyhb.setText("环比 " + "0.00%");
        }
        if (today_profit.doubleValue() >= 0 && !"0".equals(today_profit.toPlainString()) && lastday_profit.doubleValue() >= 0 && !"0".equals(lastday_profit.toPlainString())) {
            double mlhb_t;
            mlhb_t = jyfxBean.getJyfx1().getMl() / jyfxBean.getJyfx2().getMl() * 100;
            BigDecimal b = new BigDecimal(mlhb_t);
            mlhb_t = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            mlhb.setText("环比 " + mlhb_t + "%");
        } else {
            mlhb.setText("环比 " + "0.00%");
        }
    }

    /**
     * Wires every control to onClick and selects the day tab, matching the defaults type 3 and
     * getType "1"; the label starts as the full date of mCurrentCalendar.
     */
    private void setview() {
        back.setOnClickListener(this);

        b1.setOnClickListener(this);
        b1.setSelected(true);
        b2.setOnClickListener(this);
        b3.setOnClickListener(this);
        mPreBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        date_tex.setOnClickListener(this);

        date_tex.setText(mYMDDateTL.get().format(mCurrentCalendar.getTime()));
    }


    /**
     * 进度条绑定处理
     */
    public static void setPro(BigDecimal today, BigDecimal lastday, BigDecimal tommorrow, ProgressBar proone, ProgressBar protwo, ProgressBar prothree) {
        // Copies the three values into an array so one loop can handle all three bars; indexes 0,
        // 1 and 2 map to proone, protwo and prothree.
        double[] values = new double[3];
        values[0] = today.doubleValue();
        values[1] = lastday.doubleValue();
        values[2] = tommorrow.doubleValue();
        // max holds whatever myUtil.printMax returns for the three values, and each bar below is
        // scaled against it.
        double max = myUtil.printMax(values[0], values[1], values[2]);
        // A zero max empties all three bars before any division by it can happen.
        if (max == 0) {
            proone.setProgress(0);
            protwo.setProgress(0);
            prothree.setProgress(0);
        } else {
            for (int i = 0; i < values.length; i++) {
                // A value equal to max gets a full bar of 100 without dividing.
                if (values[i] != max) {
                    // Only positive values are scaled; zero and negative values get an empty bar.
                    if (values[i] != 0 && values[i] > 0) {
                        // Percent of max, truncated by intValue: with max 80, a value of 50 gives
                        // 62.5 and a bar of 62.
                        double percent = values[i] / max * 100;
                        if (i == 0) {
                            proone.setProgress(new Double(percent).intValue());
                        }
                        if (i == 1) {
                            protwo.setProgress(new Double(percent).intValue());
                        }
                        if (i == 2) {
                            prothree.setProgress(new Double(percent).intValue());
                        }
                    } else {
                        if (i == 0) {
                            proone.setProgress(0);
                        }
                        if (i == 1) {
                            protwo.setProgress(0);
                        }
                        if (i == 2) {
                            prothree.setProgress(0);
                        }
                    }
                } else {
                    if (i == 0) {
                        proone.setProgress(100);
                    }
                    if (i == 1) {
                        protwo.setProgress(100);
                    }
                    if (i == 2) {
                        prothree.setProgress(100);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Today's system date split into year, month and day; dat[1] and dat[2] fill the month and
        // day of time in month and year modes, so those requests carry today's month and day, not
        // the picked ones.
        String dates = mYMDDateTL.get().format(new Date());
        String[] dat = dates.split("-");
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.b1://日
                b1.setSelected(true);
                b2.setSelected(false);
                b3.setSelected(false);
                // Day mode: type 3 in the UI and getType "1" in the request.
                type = 3;
                getType = "1";
                // Each tab rebuilds time from mCurrentCalendar, so a period chosen earlier with
                // the picker or pre/next is dropped when the tab changes.
                time = mYMDDateTL.get()
                        .format(mCurrentCalendar.getTime());
                date_tex.setText(mYMDDateTL.get().format(mCurrentCalendar.getTime()));
                getdata();
                break;

            case R.id.b2://月
                b1.setSelected(false);
                b2.setSelected(true);
                b3.setSelected(false);
                // Month mode still sends a full yyyy-MM-dd time; only the label is shortened to
                // yyyy-MM, which pre and next then parse.
                type = 2;
                getType = "2";
                time = mYMDDateTL.get()
                        .format(mCurrentCalendar.getTime());
                date_tex.setText(mYMDateTL.get().format(mCurrentCalendar.getTime()));
                getdata();
                break;

            case R.id.b3://年

                b1.setSelected(false);
                b2.setSelected(false);
                b3.setSelected(true);
                // Year mode: type 1 and getType "3"; the label holds only the year so that pre and
                // next can parse it as an integer.
                type = 1;
                getType = "3";
                time = mYMDDateTL.get()
                        .format(mCurrentCalendar.getTime());
                date_tex.setText(mYDateTL.get().format(mCurrentCalendar.getTime()));
                getdata();
                break;
            case R.id.date_tex:
                // The picker always opens on the date captured in onCreate, not on the date shown;
                // the picked value replaces both time and the label according to type.
                new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker dtPicker, int year, int month, int day) {
                        // Shadows the outer dates and dat, reading today's date again when the
                        // picker returns.
                        String dates = mYMDDateTL.get().format(new Date());
                        String[] dat = dates.split("-");
                        switch (type) {
                            case 3:
                                StringBuffer sb = new StringBuffer();
                                // month is zero-based, so one is added and both parts are
                                // zero-padded: month 2 and day 5 give the suffix -03-05.
                                sb.append(year).append("-").append((month + 1) < 10 ? "0" + (month + 1) : (month + 1)).append("-").append((day < 10) ? "0" + day : day);
                                time = sb.toString();
                                date_tex.setText(sb);
                                break;
                            case 2:
                                StringBuffer sb1 = new StringBuffer();
                                sb1.append(year).append("-").append((month + 1) < 10 ? "0" + (month + 1) : (month + 1));
                                // time gets the picked year and month with today's day; the label
                                // shows only year and month.
                                time = sb1 + "-" + dat[2];
                                date_tex.setText(sb1);
                                break;
                            case 1:
                                StringBuffer sb2 = new StringBuffer();
                                sb2.append(year);
                                date_tex.setText(sb2);
                                // time gets the picked year with today's month and day; the label
                                // shows only the year.
                                time = sb2 + "-" + dat[1] + "-" + dat[2];
                                date_tex.setText(sb2);
                                break;
                        }
                        // Every mode requests new data once time is updated; getType stays as the
                        // active tab set it.
                        getdata();
                    }
                }, mYearn, mMonth, mDay).show();
                break;
            case R.id.pre:
                String pre_date;
                switch (type) {
                    case 3:
                        // Day mode steps the label's date back one day through DateUtils and sends
                        // the result unchanged as time.
                        pre_date = DateUtils.getSpecifiedDayBefore(date_tex.getText().toString());
                        time = pre_date;
                        date_tex.setText(pre_date);
                        break;

                    case 2:
                        pre_date = DateUtils.getSpecifiedMonthBefore(date_tex.getText().toString());
                        // The month label steps back through DateUtils, and today's day is
                        // appended to form time.
                        time = pre_date + "-" + dat[2];
                        date_tex.setText(pre_date);
                        break;

                    case 1:
                        // The year label is parsed as an integer and decremented, so label N
                        // becomes N-1, and time appends today's month and day.
                        pre_date = String.valueOf(Integer.parseInt(date_tex.getText().toString()) - 1);
                        time = pre_date + "-" + dat[1] + "-" + dat[2];
                        date_tex.setText(pre_date);
                        break;

                }
                getdata();

                break;
            case R.id.next:
                String last_date;
                switch (type) {
                    case 3:
                        // Forward stepping mirrors the pre branch for each mode, using the After
                        // variants of DateUtils.
                        last_date = DateUtils.getSpecifiedDayAfter(date_tex.getText().toString());
                        time = last_date;
                        date_tex.setText(last_date);
                        break;
                    case 2:
                        last_date = DateUtils.getSpecifiedMonthAfter(date_tex.getText().toString());
                        time = last_date + "-" + dat[2];
                        date_tex.setText(last_date);
                        break;
                    case 1:
                        // Year mode adds one to the parsed label, so label N becomes N+1, and time
                        // keeps today's month and day.
                        last_date = String.valueOf(Integer.parseInt(date_tex.getText().toString()) + 1);
                        time = last_date + "-" + dat[1] + "-" + dat[2];
                        date_tex.setText(last_date);
                        break;

                }
                getdata();

                break;

            default:
                break;
        }
    }

    /**
     * Holds the dialog returned by myUtil.ProgressBar in getdata; MyHandler passes it to
     * myUtil.cancelPro for every reply message, whatever its code.
     */
    private ProgressDialog pro;

    private void getdata() {
        // The previous dialog is passed in and the result replaces it, so one field tracks the
        // dialog across repeated requests.
        pro = myUtil.ProgressBar(pro, this, null);
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        // Falls back to today's date on the first request, before any control has set time; this
        // builds a new SimpleDateFormat with the same pattern as mYMDDateTL.
        if (time == null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String nowdate = sdf.format(new Date());
            time = nowdate;
        }
        if (getType == null) {
            getType = "1";
        }
        map.put("time", time);
        map.put("getType", getType);
        // handler is passed so that MyHandler can act on the reply codes 200 and 401 to 403.
        MyHttpClient.Post_To_Url(this, map, handler, Constansss.jyfx, new Net_Wrong_Type_Bean());

    }


    /**
     * Static nested class holding a WeakReference, so a pending message does not keep a finished
     * activity reachable; messages that arrive after the activity is collected are ignored.
     */
    public static class MyHandler extends Handler {
        private WeakReference<OperateAnalysisActivity> reference;

        private MyHandler(OperateAnalysisActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OperateAnalysisActivity activity = reference.get();
            if (activity != null) {
                // The dialog is cancelled before the code is checked, so codes other than the four
                // listed still close it but change nothing else.
                myUtil.cancelPro(activity.pro);
                switch (msg.what) {
                    case 200:
                        // The response text and a JYFXBean TypeToken go to
                        // myUtil.Http_Return_Check; its return value replaces the shared jyfxBean
                        // before setData reads it.
                        jyfxBean = myUtil.Http_Return_Check(activity, msg.obj.toString(), new TypeToken<JYFXBean>() {
                        }, true);
                        activity.setData();
                        break;
                    // Codes 401, 402 and 403 show network, request-parameter and server error
                    // toasts and leave the previous figures on screen.
                    case 401:
                        Toast.makeText(activity, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(activity, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(activity, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }


}
