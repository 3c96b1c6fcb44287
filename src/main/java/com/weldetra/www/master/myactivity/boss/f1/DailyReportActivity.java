/*
 * Loads and shows a profit breakdown for a chosen day, month or year as amounts, percentages and a
 * pie chart. onCreate records today's date, wires the click listeners and sets up the chart, then
 * getdata posts tokenId, time and getType to Constansss.rb through MyHttpClient. The reply comes
 * back to MyHandler, which parses it into the static dailyReportBean and then calls setData and
 * setRoundData, in that order. setData fills the text views and stores totalXsMoney and the
 * rounded percentages newXs to newMl in static fields, and setRoundData reads those fields to
 * build the chart. The views are static, so every instance of this activity shares them, and
 * onDestroy clears them only when they belong to the instance being destroyed.
 */
package com.weldetra.www.master.myactivity.boss.f1;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.bossBean.DailyReportBean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.DateUtils;
import com.weldetra.www.master.util.ViewInject;
import com.weldetra.www.master.util.ViewUtils;
import com.weldetra.www.master.util.myUtil;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * @描述 每天浏览报表,利润表
 */
public class DailyReportActivity extends Base_activity implements View.OnClickListener {
    /**
     * 饼形图
     */
    @ViewInject(R.id.dailyreportchart)
    private static PieChart mDailyReportPieChart;
    /**
     * 月,日,或者年的选择时间控件
     */
    @ViewInject(R.id.date_tex)
    private TextView date_tex;
    /**
     * These amount views are static: each onCreate's ViewUtils.inject overwrites them, and the
     * static setData writes through them. A second instance therefore takes them over from the
     * first.
     */
    @ViewInject(value = R.id.xs)
    private static TextView xs;
    @ViewInject(value = R.id.cb)
    private static TextView cb;
    @ViewInject(value = R.id.th)
    private static TextView th;
    @ViewInject(value = R.id.yh)
    private static TextView yh;
    @ViewInject(value = R.id.zp)
    private static TextView zp;
    @ViewInject(value = R.id.fy)
    private static TextView fy;
    @ViewInject(value = R.id.ml)
    private static TextView ml;
    @ViewInject(value = R.id.qk)
    private static TextView qk;
    @ViewInject(value = R.id.sk)
    private static TextView sk;
    /**
     * Each percentage view shows one of the seven amounts as a share of totalXsMoney, with two
     * decimals and a "%" suffix, or "0%" when the total is zero.
     */
    @ViewInject(value = R.id.xs_percentage)
    private static TextView xsPercentage;
    @ViewInject(value = R.id.cb_percentage)
    private static TextView cbPercentage;
    @ViewInject(value = R.id.th_percentage)
    private static TextView thPercentage;
    @ViewInject(value = R.id.yh_percentage)
    private static TextView yhPercentage;
    @ViewInject(value = R.id.zp_percentage)
    private static TextView zpPercentage;
    @ViewInject(value = R.id.fy_percentage)
    private static TextView fyPercentage;
    @ViewInject(value = R.id.ml_percentage)
    private static TextView mlPercentage;
    /**
     * Made visible in place of the chart when totalXsMoney is zero, and hidden again otherwise.
     */
    @ViewInject(value = R.id.not_data)
    private static TextView notData;
    /**
     * setData writes newXs through newMl as percentages rounded to two places, and setRoundData
     * parses them back to floats. They are only written in setData's non-zero branch, so
     * setRoundData must run after setData for the same response.
     */
    private static BigDecimal newXs;

    private static BigDecimal newCb;
    private static BigDecimal newTh;
    private static BigDecimal newZp;
    private static BigDecimal newYh;
    private static BigDecimal newFy;
    private static BigDecimal newMl;
    /**
     * Sum of the absolute values of the seven amounts from xs to ml; qk and sk are not included. A
     * value of exactly zero selects the empty branch in both setData and setRoundData.
     */
    private static Double totalXsMoney;
    /**
     * Holds the most recent parsed response, assigned in MyHandler.handleMessage before setData
     * reads it.
     */
    private static DailyReportBean dailyReportBean;

    /**
     * Passed to MyHttpClient so the request result arrives as a Message on this handler.
     */
    public MyHandler handler = new MyHandler(this);
    //左右点击
    @ViewInject(value = R.id.pre)
    private static ImageButton mPreBtn;
    @ViewInject(value = R.id.next)
    private static ImageButton mNextBtn;
    /**
     * Period mode: 3 is day, 2 is month and 1 is year. It picks the date_tex format and the branch
     * taken by pre, next and the date picker. getType carries the server's numbering for the same
     * modes in reverse ("1" day, "2" month, "3" year), and it stays null until a tab is tapped.
     */
    private int type = 3;
    private String getType;

    /**
     * Always sent as a full yyyy-MM-dd string. In month and year modes the parts that are not
     * shown are filled from today's date. It stays null until the first getdata, which sets it to
     * today.
     */
    private String time;

        @ViewInject(value = R.id.b1)
    private TextView b1;
        @ViewInject(value = R.id.b2)
    private TextView b2;
        @ViewInject(value = R.id.b3)
    private TextView b3;
    /**
     * Created or reused by getdata and cancelled by handleMessage whatever the response code.
     */
    private ProgressDialog pro;
    @ViewInject(value = R.id.back)
    private LinearLayout back;
    @ViewInject(value = R.id.year)
    private TextView year;

    //yyyy-MM-dd
    private static ThreadLocal<DateFormat> mYMDDateTL = new ThreadLocal<DateFormat>() {
        // Each thread gets its own SimpleDateFormat instance from the ThreadLocal, because
        // SimpleDateFormat keeps mutable state while it formats.
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
    };
    //yyyy-MM
    private static ThreadLocal<DateFormat> mYMDateTL = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        }
    };
    //yyyy
    private static ThreadLocal<DateFormat> mYDateTL = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy", Locale.getDefault());
        }
    };
    /**
     * Captured once in onCreate and never moved by pre, next or the picker, so a tab switch resets
     * date_tex to this date. mYearn, mMonth and mDay seed the date picker, and mMonth is
     * zero-based like Calendar.MONTH.
     */
    private Calendar mCurrentCalendar;
    private int mDay;
    private int mMonth;
    private int mYearn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.boss_dailyreport);
        // Must run before setview, because it fills the annotated fields that setview
        // dereferences, the static ones included.
        ViewUtils.inject(this);
        mCurrentCalendar = Calendar.getInstance();
        mYearn = mCurrentCalendar.get(Calendar.YEAR);
        mMonth = mCurrentCalendar.get(Calendar.MONTH);
        mDay = mCurrentCalendar.get(Calendar.DAY_OF_MONTH);
        setview();
        // The first request has time and getType still null, so getdata falls back to today in day
        // mode, which matches b1 being selected.
        getdata();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the reference is cleared, a response that arrives late makes reference.get()
        // return null, and handleMessage then drops it.
        handler.reference.clear();
        // Clears the static views only when the chart was created with this activity as its
        // context. If a newer instance has already re-injected them, they belong to it and are
        // left alone.
        if (mDailyReportPieChart != null && mDailyReportPieChart.getContext() == this) {
            mDailyReportPieChart = null;
            xs = cb = th = yh = zp = fy = ml = qk = sk = null;
            xsPercentage = cbPercentage = thPercentage = yhPercentage = zpPercentage = fyPercentage = mlPercentage = notData = null;
            mPreBtn = mNextBtn = null;
        }
    }


    /***
     * @描述 设置各项金额与占比
     */
    private static void setData() {
        // Builds the divisor from absolute values, so negative amounts still count toward it. For
        // example, xs 100, cb -60, ml 40 and the rest 0 give a total of 200.
        totalXsMoney = (Math.abs(dailyReportBean.getXs().doubleValue()) + Math.abs(dailyReportBean.getCb().doubleValue()) +
                Math.abs(dailyReportBean.getTh().doubleValue()) + Math.abs(dailyReportBean.getYh().doubleValue()) + Math.abs(dailyReportBean.getZp().doubleValue()) +
                Math.abs(dailyReportBean.getFy().doubleValue()) +
                Math.abs(dailyReportBean.getMl().doubleValue()));

        // With a zero total, every amount, qk and sk included, shows "0.0" and every share shows
        // "0%". The chart is hidden and notData is shown.
        if (totalXsMoney == 0) {     //如果销售收入+销售成本+销货退回+费用+赠品+优惠+毛利=0时占比为0%
            xsPercentage.setText( "0%");
            cbPercentage.setText( "0%");
            thPercentage.setText( "0%");
            zpPercentage.setText("0%");
            yhPercentage.setText( "0%");

            fyPercentage.setText( "0%");
            mlPercentage.setText( "0%");

            xs.setText("0.0");
            cb.setText( "0.0");
            th.setText( "0.0");
            zp.setText("0.0");
            yh.setText( "0.0");
            fy.setText( "0.0");
            ml.setText( "0.0");

            qk.setText( "0.0");
            sk.setText( "0.0");

            notData.setVisibility(View.VISIBLE);
            mDailyReportPieChart.setVisibility(View.GONE);
        } else {
            //先把数值转换成高精度数值
            BigDecimal bigXs = new BigDecimal(dailyReportBean.getXs().doubleValue());
            // new BigDecimal(double) keeps the exact binary value of the double, so the HALF_UP
            // rounding to two places below acts on that value and not on its decimal printout.
            BigDecimal bigCb = new BigDecimal(dailyReportBean.getCb().doubleValue());
            BigDecimal bigTh = new BigDecimal(dailyReportBean.getTh().doubleValue());
            BigDecimal bigYh = new BigDecimal(dailyReportBean.getYh().doubleValue());
            BigDecimal bigZp = new BigDecimal(dailyReportBean.getZp().doubleValue());
            BigDecimal bigFy = new BigDecimal(dailyReportBean.getFy().doubleValue());
            BigDecimal bigMl = new BigDecimal(dailyReportBean.getMl().doubleValue());
            BigDecimal bigQk = new BigDecimal(dailyReportBean.getQk().doubleValue());
            BigDecimal bigSk = new BigDecimal(dailyReportBean.getSk().doubleValue());


            // The numerators come from the amounts rounded to two places, while totalXsMoney was
            // summed from the unrounded doubles. The shares therefore match the displayed amounts
            // to within that rounding.
            double absXs = Math.abs(Double.parseDouble(bigXs.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
            double absCb = Math.abs(Double.parseDouble(bigCb.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
            double absTh = Math.abs(Double.parseDouble(bigTh.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
            double absZp = Math.abs(Double.parseDouble(bigZp.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
            double absYh = Math.abs(Double.parseDouble(bigYh.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
            double absFy = Math.abs(Double.parseDouble(bigFy.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
            double absMl = Math.abs(Double.parseDouble(bigMl.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));

            xs.setText(bigXs.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            cb.setText(bigCb.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            th.setText(bigTh.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            zp.setText(bigZp.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            yh.setText(bigYh.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            fy.setText(bigFy.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            ml.setText(bigMl.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

            // qk and sk are displayed rounded to two places but take no part in the total or the
            // percentages.
            qk.setText(bigQk.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            sk.setText(bigSk.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

            notData.setVisibility(View.GONE);
            mDailyReportPieChart.setVisibility(View.VISIBLE);

            // Each share is abs/total*100, rounded HALF_UP to two places and kept in newXs and the
            // like for the chart. For the example above, xs gives 100/200*100 = 50.00, cb gives
            // 30.00 and ml gives 20.00. After rounding, the seven shares need not add up to
            // exactly 100.
            double percentXs = absXs / totalXsMoney * 100;
            newXs = new BigDecimal(percentXs).setScale(2, BigDecimal.ROUND_HALF_UP);
            xsPercentage.setText(newXs.toPlainString() + "%");
            double percentCb = absCb / totalXsMoney * 100;
            newCb = new BigDecimal(percentCb).setScale(2, BigDecimal.ROUND_HALF_UP);
            cbPercentage.setText(newCb.toPlainString() + "%");
            double percentTh = absTh / totalXsMoney * 100;
            newTh = new BigDecimal(percentTh).setScale(2, BigDecimal.ROUND_HALF_UP);
            thPercentage.setText(newTh.toPlainString() + "%");
            double percentZp = absZp / totalXsMoney * 100;
            newZp = new BigDecimal(percentZp).setScale(2, BigDecimal.ROUND_HALF_UP);
            zpPercentage.setText(newZp.toPlainString() + "%");

            double percentYh = absYh / totalXsMoney * 100;
            newYh = new BigDecimal(percentYh).setScale(2, BigDecimal.ROUND_HALF_UP);
            yhPercentage.setText(newYh.toPlainString() + "%");


            double percentFy = absFy / totalXsMoney * 100;
            newFy = new BigDecimal(percentFy).setScale(2, BigDecimal.ROUND_HALF_UP);
            fyPercentage.setText(newFy.toPlainString() + "%");

            double percentMl = 100 * (absMl / totalXsMoney);
            newMl = new BigDecimal(percentMl).setScale(2, BigDecimal.ROUND_HALF_UP);
            mlPercentage.setText(newMl.toPlainString() + "%");
        }
    }

    /**
     * b1 starts selected to match the initial type of 3, so day mode is the default.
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
        // Shows the creation date as yyyy-MM-dd, the same format the day-mode pre and next steps
        // parse from this text.
        date_tex.setText(mYMDDateTL.get().format(mCurrentCalendar.getTime()));
        //初始化饼图
        initChart();
        // Looks the year view up again by id and makes it respond to clicks, like the other tabs.
        year = (TextView) findViewById(R.id.year);
        year.setOnClickListener(this);
    }


    /**
     * @描述 设置饼图数据
     */
    public static void setRoundData() {
        // xVals and colors get seven entries in a fixed order, from xs through cb, th, zp, yh and
        // fy to ml. That order must match the Entry indexes 0 to 6 in the non-zero branch, or
        // slices get the wrong colors.
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        //销售收入
        xVals.add("");
        colors.add(ContextCompat.getColor(myApplication.getAppContext(), R.color.salescolor));
        //销售成本
        xVals.add("");
        colors.add(ContextCompat.getColor(myApplication.getAppContext(), R.color.costcolor));
        //销售退货
        xVals.add("");
        colors.add(ContextCompat.getColor(myApplication.getAppContext(), R.color.returncolor));
        //赠品
        xVals.add("");
        colors.add(ContextCompat.getColor(myApplication.getAppContext(), R.color.giftcolor));
        //优惠
        xVals.add("");
        colors.add(ContextCompat.getColor(myApplication.getAppContext(), R.color.discount));
        //费用
        xVals.add("");
        colors.add(ContextCompat.getColor(myApplication.getAppContext(), R.color.costcashcolor));
        //毛利
        xVals.add("");
        colors.add(ContextCompat.getColor(myApplication.getAppContext(), R.color.profitcolor));
        //如果销售收入+销售成本+销货退回+费用+赠品+优惠+毛利=0时占比为0%
        if (totalXsMoney == 0) {
            //xVals index 注意索引始终从0开始
            yVals1.add(new Entry(0,
                    xVals.size() - 1));
            // In the zero branch all seven entries get value 0 at index xVals.size() - 1, which is
            // 6 because seven labels were already added. setData has hidden the chart in this
            // case.
            yVals1.add(new Entry(0,
                    xVals.size() - 1));
            yVals1.add(new Entry(0,
                    xVals.size() - 1));
            yVals1.add(new Entry(0,
                    xVals.size() - 1));
            yVals1.add(new Entry(0,
                    xVals.size() - 1));
            yVals1.add(new Entry(0,
                    xVals.size() - 1));
            yVals1.add(new Entry(0,
                    xVals.size() - 1));
        } else {
            // Reads back the percentages stored by setData's non-zero branch, so this branch
            // relies on setData having run first for the same response.
            Float xsPercentage = Float.parseFloat(newXs.toPlainString());
            Float cbPercentage = Float.parseFloat(newCb.toPlainString());
            Float thPercentage = Float.parseFloat(newTh.toPlainString());
            Float zpPercentage = Float.parseFloat(newZp.toPlainString());
            Float yhPercentage = Float.parseFloat(newYh.toPlainString());
            Float fyPercentage = Float.parseFloat(newFy.toPlainString());
            Float mlPercentage = Float.parseFloat(newMl.toPlainString());

            float xs_slice,
                    cb_slice, th_slice, zp_slice, yh_slice, fy_slice,
                    ml_slice;
            // Shares below 0.2 percent are drawn as empty slices. For example, 0.15 becomes 0,
            // while 0.20 stays 0.20. The text views still show the real share.
            xs_slice = xsPercentage < 0.2 ? 0 : xsPercentage;
            cb_slice = cbPercentage < 0.2 ? 0 : cbPercentage;
            th_slice = thPercentage < 0.2 ? 0 : thPercentage;
            zp_slice = zpPercentage < 0.2 ? 0 : zpPercentage;
            yh_slice = yhPercentage < 0.2 ? 0 : yhPercentage;
            fy_slice = fyPercentage < 0.2 ? 0 : fyPercentage;
            ml_slice = mlPercentage < 0.2 ? 0 : mlPercentage;

            //xVals index 注意索引始终从0开始
            yVals1.add(new Entry(xs_slice,
                    0));
            yVals1.add(new Entry(cb_slice,
                    1));
            yVals1.add(new Entry(th_slice,
                    2));
            yVals1.add(new Entry(zp_slice,
                    3));
            yVals1.add(new Entry(yh_slice,
                    4));

            yVals1.add(new Entry(fy_slice,
                    5));
            yVals1.add(new Entry(ml_slice,
                    6));
        }
        // create pie data set
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(1f);//设置每块之间的间隙
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);//是否显示区块的值
        // Converts 5 dp to pixels using densityDpi / 160 as the scale. At 480 dpi that gives 5 * 3
        // = 15 px, which is how far a slice moves out when it is selected.
        final float px = 5 * (myApplication.getAppContext().getResources().getDisplayMetrics().densityDpi / 160f);
        dataSet.setSelectionShift(px);//点击每块时区块的拉伸长度
        // instantiate pie data object now
        PieData data = new PieData(xVals, dataSet);
        // Formats slice values with two decimals and a percent sign, because the entries already
        // hold percentages and setUsePercentValues is false.
        data.setValueFormatter(new PercentFormatter(new DecimalFormat("#0.00")));//获取点击时显示值的百分比
        data.setValueTextSize(12f);//设置显示区块值的字体
        data.setValueTextColor(myApplication.getAppContext().getResources().getColor(R.color.white));
        mDailyReportPieChart.setData(data);//设置饼图的区块的值
        // Clears any slice highlighted on the previous data before the chart is redrawn with
        // invalidate.
        mDailyReportPieChart.highlightValues(null);//点击某处饼图，数字生效。 null 取消点击的时候，数字的显示
        mDailyReportPieChart.invalidate();
    }

    /**
     * @描述 初始化饼图
     */
    private void initChart() {
        // configure pie chart
        mDailyReportPieChart.setUsePercentValues(false);//设置百分比
        mDailyReportPieChart.setDescription("");//设置描述内容
        mDailyReportPieChart.setExtraOffsets(5, 10, 5, 5);
        mDailyReportPieChart.setDrawSliceText(false);//是否显示区块文本(无用)
        // draw hole in pie chart
        mDailyReportPieChart.setDrawHoleEnabled(true);
        mDailyReportPieChart.setHoleColor(getResources().getColor(R.color.white));//设置中间的文字背景颜色
        mDailyReportPieChart.setTransparentCircleColor(getResources().getColor(R.color.transparent));//设置圆环的颜色
        mDailyReportPieChart.setTransparentCircleAlpha(110);//设置圆环的透明度
        // The hole and the transparent circle both use 40 percent of the radius, so the ring
        // around the hole does not show.
        mDailyReportPieChart.setHoleRadius(40);//中间空洞的半径百分比
        mDailyReportPieChart.setTransparentCircleRadius(40f);//中间圆圈的半径百分比
        mDailyReportPieChart.setDrawCenterText(false);//是否画中间的文字
        mDailyReportPieChart.setRotationAngle(90);//设置初始旋转角度
        // enable rotation of the chart by touch
        mDailyReportPieChart.setRotationEnabled(true);//设置是否可以手动旋转
        mDailyReportPieChart.setHighlightPerTapEnabled(true);//设置是否点击能够显示百分比
        // The 1000 ms animation is set up once at chart setup, not on each data refresh.
        mDailyReportPieChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);//设置动画
        mDailyReportPieChart.getLegend().setEnabled(false);//不显示比例图
    }


    @Override
    public void onClick(View v) {
        // Splits today's date into year, month and day strings. Month and year modes borrow
        // split[1] and split[2] from it to complete time.
        String[] split = mYMDDateTL.get().format(new Date()).split("-");

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.b1:
                b1.setSelected(true);
                b2.setSelected(false);
                b3.setSelected(false);
                // Switching to day mode resets time and date_tex to the creation date, discarding
                // any earlier pre, next or picker navigation.
                type = 3;
                getType = "1";
                time = mYMDDateTL.get().format(mCurrentCalendar.getTime());
                date_tex.setText(mYMDDateTL.get().format(mCurrentCalendar.getTime()));
                getdata();
                break;
            case R.id.b2:
                b1.setSelected(false);
                b2.setSelected(true);
                b3.setSelected(false);
                type = 2;
                getType = "2";
                time = mYMDDateTL.get().format(mCurrentCalendar.getTime());
                // In month mode the label shows only yyyy-MM, while time keeps the full creation
                // date that the server receives.
                date_tex.setText(mYMDateTL.get().format(mCurrentCalendar.getTime()));
                getdata();
                break;
            case R.id.b3:
                b1.setSelected(false);
                b2.setSelected(false);
                b3.setSelected(true);
                type = 1;
                getType = "3";
                time = mYMDDateTL.get().format(mCurrentCalendar.getTime());
                date_tex.setText(mYDateTL.get().format(mCurrentCalendar.getTime()));
                getdata();
                break;
            //选择日期
            case R.id.date_tex:
                // The picker always opens at the creation date stored in mYearn, mMonth and mDay,
                // not at the date currently shown.
                new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String[] split = mYMDDateTL.get().format(new Date()).split("-");
                        switch (type) {
                            case 3://按天
                                StringBuffer sBuffer = new StringBuffer();
                                sBuffer.append(year).append("-");
                                // monthOfYear is zero-based, so one is added and single digits are
                                // zero-padded. For example, monthOfYear 2 with dayOfMonth 5 gives
                                // "-03-05".
                                sBuffer.append((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) :
                                        (monthOfYear + 1)).append("-");
                                sBuffer.append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth);

                                time = sBuffer.toString();
                                date_tex.setText(sBuffer);
                                break;
                            case 2://按月
                                StringBuffer sBuffer2 = new StringBuffer();
                                sBuffer2.append(year).append("-");
                                sBuffer2.append((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) :
                                        (monthOfYear + 1));
                                // In month mode time becomes the picked yyyy-MM plus today's day
                                // from split[2], while the label shows only the month.
                                time = sBuffer2 + "-" + split[2];
                                date_tex.setText(sBuffer2);
                                break;
                            case 1://按年
                                StringBuffer sBuffer3 = new StringBuffer();
                                sBuffer3.append(year);
                                date_tex.setText(sBuffer3);
                                // In year mode time is the picked year plus today's month and day,
                                // and the label shows the year alone.
                                time = sBuffer3 + "-" + split[1] + "-" + split[2];
                                date_tex.setText(sBuffer3);
                                break;
                        }
                        getdata();
                    }
                }, mYearn, mMonth, mDay).show();

                break;
            //前一天
            case R.id.pre:
                switch (type) {
                    case 3://按天
                        // DateUtils parses the current label text, so its format must match the
                        // mode. Day mode keeps yyyy-MM-dd, and the result is stored both as the
                        // label and as time.
                        String days = DateUtils.getSpecifiedDayBefore(date_tex.getText().toString());
                        date_tex.setText(days);
                        time = days;
                        break;
                    case 2://按月
                        String months = DateUtils.getSpecifiedMonthBefore(date_tex.getText().toString());
                        date_tex.setText(months);
                        // The label stays yyyy-MM, and time adds today's day to it.
                        time = months + "-" + split[2];
                        break;
                    case 1://按年
                        // In year mode the label holds only the year, so it parses as an int and
                        // one is subtracted.
                        int preyears = Integer.parseInt(date_tex.getText().toString());
                        String years = String.valueOf((preyears - 1));
                        date_tex.setText(years);
                        time = years + "-" + split[1] + "-" + split[2];
                        break;
                }
                // Each step sends a new request, and the response then refreshes the views and the
                // chart.
                getdata();
                break;
            //后一天
            case R.id.next:
                switch (type) {
                    case 3://按天
                        // Mirrors the pre branch, moving forward by one day, one month or one
                        // year.
                        String nextDays = DateUtils.getSpecifiedDayAfter(date_tex.getText().toString());
                        date_tex.setText(nextDays);
                        time = nextDays;
                        break;
                    case 2://按月
                        String nextMonths = DateUtils.getSpecifiedMonthAfter(date_tex.getText().toString());
                        date_tex.setText(nextMonths);
                        time = nextMonths + "-" + split[2];
                        break;
                    case 1://按年
                        String nextYear = String.valueOf((Integer.parseInt(date_tex.getText().toString()) + 1));
                        date_tex.setText(nextYear);
                        time = nextYear + "-" + split[1] + "-" + split[2];
                        break;
                }
                getdata();
                break;
        }
    }

    private void getdata() {
        // Shows the progress dialog, reusing pro when myUtil allows it. handleMessage cancels it
        // when the response arrives.
        pro = myUtil.ProgressBar(pro, this, null);
        Map<String, String> tokenIdMap = new HashMap<>();
        tokenIdMap.put("tokenId", myApplication.getUser(this).getTokenId());
        if (time == null) {
            // The first call finds time null and uses today. This format has no explicit Locale,
            // unlike the ThreadLocal formats.
            time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        }
        if (getType == null) {
            getType = "1";
        }
        tokenIdMap.put("time", time);
        tokenIdMap.put("getType", getType);
        // The result arrives on handler, with msg.what as the status code and msg.obj as the body.
        MyHttpClient.Post_To_Url(this, tokenIdMap, handler, Constansss.rb, new Net_Wrong_Type_Bean());
    }

    /**
     * @ClassName: MyHandler
     * @Description: 内部Handler类
     */
    public static class MyHandler extends Handler {
        /**
         * A weak reference, so a pending response does not keep a finished activity reachable.
         */
        private WeakReference<DailyReportActivity> reference;

        /**
         * Private, so only the enclosing activity can create the handler through its field
         * initializer.
         */
        private MyHandler(DailyReportActivity act) {
            reference = new WeakReference<>(act);// 弱引用
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once onDestroy has cleared the reference or the activity has been collected,
            // and the message is then ignored.
            DailyReportActivity mainhandleActivity = reference.get();

            if (mainhandleActivity != null) {
                // Cancelled before the switch, so the dialog goes away for every code, including
                // ones with no case.
                myUtil.cancelPro(mainhandleActivity.pro);

                switch (msg.what) {
                    case 200:
                        // Parses the body into the shared bean. setData must then run before
                        // setRoundData, because the chart reads totalXsMoney and the percentages
                        // that setData stores.
                        dailyReportBean = myUtil.Http_Return_Check(mainhandleActivity, msg.obj.toString(),
                                new TypeToken<DailyReportBean>() {
                                }, true);
                        //赋值数据
                        setData();
                        //画圆饼图
                        setRoundData();
                        break;
                    // 401, 402 and 403 each show a short toast. Any other code only dismisses the
                    // progress dialog.
                    case 401:
                        Toast.makeText(mainhandleActivity, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(mainhandleActivity, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(mainhandleActivity, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;

                }
            }
        }
    }

}
