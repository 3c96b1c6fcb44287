/*
 * Builds and posts a sales order inside a fragment. Each goods line is an inflated row in
 * checkGoods whose tag holds a checksgoods, and getlist, getchecklist, gettot and checkEmp all
 * read the order back from those row tags rather than from a separate list. onCreateView loads
 * brand data, onActivityCreated creates Fbean, binds views through setview and restores any saved
 * draft, and onPause writes the draft back. Four amount fields and yhjje are kept summing to the
 * total, with jine1 taking the remainder. The tj button validates, sends JSON, and hand handles
 * the reply, finishing the activity on success.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshouFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.Zxing.CaptureActivity;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.CashBank;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.bean.danju_jl;
import com.weldetra.www.master.bean.dj_ls.xiaoshouding_ls_bean;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.PullDoorView;
import com.weldetra.www.master.myactivity.public_activity.PayActivity;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.YouHuiJuan_list;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.goods_select_4;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshou_activity;
import com.weldetra.www.master.util.MoneyValueFilter;
import com.weldetra.www.master.util.myUtil;
import com.weldetra.www.master.util.yw_util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The three overrides Saoma_zxj, getmyHand and Xuanzeshangpin let the hosting activity start
 * scanning, reach the handler and open goods selection. istj, once set by send, blocks scanning,
 * selection, row editing and row deletion until an error reply clears it.
 */
public class zonghedan extends base_danju_fragment implements View.OnClickListener {
    private LinearLayout line_skxs;//收款形式布局
    private TextView skxs;//收款形式
    private TextView jskh;//结算客户
    /**
     * Shared by the jskh and skxs pickers in onClick; each item handler dismisses it and sets it
     * back to null.
     */
    private AlertDialog dia;
    /**
     * Row editor opened by showpop; showpop and code_hand close a previous one first, and
     * onDestroy dismisses it if it is still showing.
     */
    private Dialog dia1;
    /**
     * Reused for nested pickers (batch, price, iscl choice after a scan) and for the confirm
     * dialog built in send.
     */
    private AlertDialog dia2;
    private CustomerDetail cus_bean;
    /**
     * The order being built. Its cid and formid are fixed in onActivityCreated, while total,
     * payment split, customer fields and list are filled in as rows change and when tj or dayin is
     * pressed.
     */
    private Sales2PDA Fbean;
    private LinearLayout chouti;
    private PullDoorView pullDoor;
    private ImageView open_Img;
    private TextView ck_name;
    private LinearLayout checkGoods;
    private NestedScrollView scroll;
    private Button tj;
    private LinearLayout dyline;//打印相关按钮
    private ProgressDialog pro;
    private Button dayin;
    private Button ljdyj;
    private EditText jine1;//实收金额
    private EditText jine2;//折扣金额
    private EditText jine3;//欠款金额
    private EditText jine4;//预收扣除
    private TextView tot_money;//单据总金额
    /**
     * Set true in send after the request is started. Only the error branches of hand reset it,
     * because a successful reply finishes the activity.
     */
    private boolean istj;//重复提交表示符
    private Button youHuiJuan;//使用优惠券，返回优惠券金额
    private EditText yhjje;//优惠券金额
    /**
     * Upper bound that the yhjje watcher enforces. It stays 0 until a coupon amount comes back
     * with request code 101, so before that any typed yhjje value is clamped to 0.
     */
    private double yhj_money;//优惠券面额
    private int screenWidth;
    private int screenHeight;
    /**
     * Coupon ids returned with request code 101, copied into Fbean only on the tj path; empty
     * string when none were returned.
     */
    private String coupon_ids;
    /**
     * Draft saved under xiaoshou_ls_bean. Null tells onPause not to save, either because setview
     * stopped early or because a successful reply cleared it.
     */
    xiaoshouding_ls_bean maps;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Screen size is cached for sizing the getdialog pickers and for placing the help overlay
        // in addSelectView.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getmyActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
         // The stored value is split on commas into id, amount and name in that order, e.g.
         // "b7,120.5,name" gives brand_id b7 and brand_money 120.5. A positive brand_money makes
         // the deduction check in onClick use this amount instead of the customer's
         // getAdv_received_pt.
         String xx = SharedPreferencesUtil.getInstance(getActivity()).read("mdxs_brand_ysk");
         if(xx != null && !"".equals(xx)){
             brand_id = xx.split(",")[0];
             brand_money = Double.parseDouble(xx.split(",")[1]);
             brand_name = xx.split(",")[2];
         }
        // Inflated without a parent; the findViewById calls come later in setview, once getView()
        // returns this layout.
        return inflater.inflate(R.layout.xiaoshoudan_layout,null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(dia2!=null&&dia2.isShowing()){
            dia2.dismiss();
            dia2.cancel();
            dia2 = null;
        }
        if(dia1!=null&&dia1.isShowing()){
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a registered customer the activity is closed before Fbean exists, so nothing
        // later in this method runs.
        cus_bean = myUtil.checkRegister(getmyActivity());
        if (cus_bean == null) {
            Toast.makeText(getmyActivity(), "请先签到", Toast.LENGTH_SHORT).show();
            getmyActivity().finish();
            return;
        }
        Fbean = new Sales2PDA();
        // The cid is a random UUID with its hyphens removed (32 hex characters); it is sent with
        // the order and later passed to PayActivity.
        Fbean.setCid(UUID.randomUUID().toString().replace("-",""));
        Fbean.setFormid(myUtil.getFid(getmyActivity(),"XS"));
        Fbean.setScid(cus_bean.getScid()==null?"":cus_bean.getScid());
        Fbean.setScname(cus_bean.getCname()==null?"":cus_bean.getCname());
        // setview must run before the draft restore because it binds checkGoods, ck_name and the
        // amount fields. With no storage it returns before binding anything, checkGoods stays
        // null, and the method stops with maps still null.
        setview();
        if (checkGoods == null) return;
        maps = getold();
        if(maps != null){
            checkGoods.removeAllViews();
            // The draft's storage id and name replace setview's defaults only when the draft has
            // them.
            if(!TextUtils.isEmpty(maps.getStorage_id())){
                Fbean.setStorage_id(maps.getStorage_id());
            }
            if(!TextUtils.isEmpty(maps.getCname())){
                ck_name.setText(maps.getCname());
            }
            // addSelectView resets the totals after every row it adds, but it adds nothing for an
            // empty list, so the total and amount fields are set once more here.
            addSelectView(maps.getList());
            double tot = gettot();
            tot_money.setText(tot+"元");
            Fbean.setMoney_total(tot);
            // Clearing jine2-jine4 fires their watchers, which recompute jine1 as total minus the
            // remaining fields, so after these lines jine1 holds the total less whatever yhjje
            // still shows.
            jine1.setText(""+tot);
            jine2.setText("");
            jine3.setText("");
            jine4.setText("");
        }else {
            maps = new xiaoshouding_ls_bean();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // maps is null after a successful submit, or when setview found no storage, so nothing is
        // saved then. With no rows, the stored draft is removed.
        if(maps != null){
            // getchecklist returns the row tags themselves, so the draft carries each row's stock
            // records and goods data as well as the line. brand_id is stored so that getold can
            // reject the draft once the brand changes.
            ArrayList<checksgoods> list  = getchecklist();
            if(list.size()>0){
                maps.setList(list);
                maps.setBrand_id(brand_id);
                SharedPreferencesUtil.getInstance(getmyActivity()).write("xiaoshou_ls_bean",new Gson().toJson(maps));
            }else {
                SharedPreferencesUtil.getInstance(getmyActivity()).remove("xiaoshou_ls_bean");
            }
        }
    }

    /**
     * Returns null when nothing is stored, when the JSON fails to parse, or when the draft's brand
     * id differs from brand_id; in the last two cases the stored draft is also deleted. A null
     * brand_id is treated as empty, so a draft saved with brand id "" matches only while the
     * current one is also empty.
     */
    private xiaoshouding_ls_bean getold(){
        String old = SharedPreferencesUtil.getInstance(getmyActivity()).read("xiaoshou_ls_bean");
        if (!TextUtils.isEmpty(old)) {
            try {
                xiaoshouding_ls_bean ld = new Gson().fromJson(old, new TypeToken<xiaoshouding_ls_bean>() {
                }.getType());
                if(brand_id == null) brand_id ="";
                if(!brand_id.equals(ld.getBrand_id())){
                    SharedPreferencesUtil.getInstance(getmyActivity()).remove("xiaoshou_ls_bean");
                    return null;
                }else {
                    return ld;
                }
            }catch (Exception e){
                SharedPreferencesUtil.getInstance(getmyActivity()).remove("xiaoshou_ls_bean");
                return null;
            }
        } else {
            return null;
        }
    }
    /**
     * Loads storages of type 4 and uses the first as the order's storage. An empty result shows a
     * toast and returns before any view is bound, which onActivityCreated detects through
     * checkGoods being null.
     */
    private void setview() {
        List<Stroage2PDA> k = dbhelpUtil.getStroage2PDA(getmyActivity(),4);
        if(k.size()==0){
            Toast.makeText(getmyActivity(), "您没有车库，不能开销售单", Toast.LENGTH_SHORT).show();
            return;
        }

        skxs = getView().findViewById(R.id.skxs);
        skxs.setOnClickListener(this);
        jskh = getView().findViewById(R.id.jskh);
        jskh.setOnClickListener(this);
        line_skxs = getView().findViewById(R.id.linear_skxs);
        line_skxs.setVisibility(View.VISIBLE);
        //优惠券按钮
        youHuiJuan = getView().findViewById(R.id.youHuiJuan);
        youHuiJuan.setOnClickListener(this);
        //优惠券金额框
        yhjje = getView().findViewById(R.id.yhjje);
        tot_money = getView().findViewById(R.id.tot_money);
        Fbean.setStorage_id(k.get(0).getCid());
        dyline = getView().findViewById(R.id.dyline);
        pullDoor = getView().findViewById(R.id.pullDoor);
        // The print buttons are bound only when getYDY is positive. Otherwise ljdyj and dayin stay
        // null, their row is hidden, and pullDoor gets height 160 instead of 200.
        if (myApplication.getYDY(getmyActivity()) > 0) {
            ljdyj = getView().findViewById(R.id.ljdyj);
            ljdyj.setOnClickListener(this);
            dayin = getView().findViewById(R.id.dayin);
            dayin.setOnClickListener(this);
            dyline.setVisibility(View.VISIBLE);
            pullDoor.sethi(200);
        } else {
            pullDoor.sethi(160);
            dyline.setVisibility(View.GONE);
        }
        pullDoor.OpenorClosed();
        chouti = getView().findViewById(R.id.chouti);
        chouti.setOnClickListener(this);
        open_Img = getView().findViewById(R.id.open_Img);
        ck_name = getView().findViewById(R.id.ck_name);
        ck_name.setText("" + k.get(0).getCname());
        checkGoods = getView().findViewById(R.id.checkGoods);
        tj = getView().findViewById(R.id.tj);
        tj.setOnClickListener(this);
        jine1 = getView().findViewById(R.id.jine1);
        jine2 = getView().findViewById(R.id.jine2);
        jine3 = getView().findViewById(R.id.jine3);
        jine4 = getView().findViewById(R.id.jine4);
        scroll = getView().findViewById(R.id.scroll);
        // Only jine2-jine4 and yhjje get MoneyValueFilter. jine1 has no filter and no watcher,
        // since every watcher below rewrites it.
        jine2.setFilters(new InputFilter[]{new MoneyValueFilter()});
        jine3.setFilters(new InputFilter[]{new MoneyValueFilter()});
        jine4.setFilters(new InputFilter[]{new MoneyValueFilter()});
        yhjje.setFilters(new InputFilter[]{new MoneyValueFilter()});
        // A final customer with both id and name is listed first and preset on Fbean. The
        // customer's own scid and name are always appended last, so jskhIds and jskhNames stay
        // index-aligned for the jskh picker.
        if (cus_bean.getFinalcsid() != null && !cus_bean.getFinalcsid().equals("") &&
                cus_bean.getFinalcsName() != null && !cus_bean.getFinalcsName().equals("")) {
            jskhIds.add(cus_bean.getFinalcsid());
            jskhNames.add(cus_bean.getFinalcsName());
            Fbean.setFinalcsid(cus_bean.getFinalcsid());
            Fbean.setFinalcsName(cus_bean.getFinalcsName());
            jskh.setText(cus_bean.getFinalcsName());
        } else {
            jskh.setText(cus_bean.getCname());
        }
        jskhIds.add(cus_bean.getScid());
        jskhNames.add(cus_bean.getCname());
        // The four watchers share one scheme. Each parses all four inputs, with blank or
        // unparsable text counting as 0, caps the field just edited so that it plus the others
        // never exceeds gettot(), and then writes the remainder to jine1.
        jine2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double yhjMoney = 0, mlje = 0, qkje = 0, yushou;
                try {
                    mlje = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    qkje = myUtil.rounds(Double.parseDouble(jine3.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    yushou = myUtil.rounds(Double.parseDouble(jine4.getText().toString()));
                } catch (Exception e) {
                    yushou = 0;
                }
                try {
                    yhjMoney = myUtil.rounds(Double.parseDouble(yhjje.getText().toString()));
                } catch (Exception e) {
                    yhjMoney = 0;
                }
                // Example: total 100, jine3 30, jine4 empty, yhjje 10. Typing 80 here gives a cap
                // of 100 - 30 - 0 - 10 = 60, so jine2 is rewritten to 60 and jine1 becomes 0. The
                // setText call re-enters this watcher before jine1 is written.
                if (mlje > gettot() - qkje - yushou - yhjMoney) {
                    mlje = gettot() - qkje - yushou - yhjMoney;
                    jine2.setText(myUtil.roundsString(mlje, false));
                    jine2.setSelection(jine2.getText().toString().length());
                }
                jine1.setText("" + myUtil.rounds(gettot() - mlje - qkje - yushou - yhjMoney));
            }
        });
        jine3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double yhjMoney = 0, mlje = 0, qkje = 0, yushou;
                try {
                    mlje = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    qkje = myUtil.rounds(Double.parseDouble(jine3.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    yushou = myUtil.rounds(Double.parseDouble(jine4.getText().toString()));
                } catch (Exception e) {
                    yushou = 0;
                }
                try {
                    yhjMoney = myUtil.rounds(Double.parseDouble(yhjje.getText().toString()));
                } catch (Exception e) {
                    yhjMoney = 0;
                }
                // Same cap as in the jine2 watcher, applied to jine3: a total of 50 with jine2 5
                // and jine4 20 limits jine3 to 25. The credit limit itself is checked only on the
                // dayin and tj paths.
                if (qkje > gettot() - mlje - yushou - yhjMoney) {
                    qkje = gettot() - mlje - yushou - yhjMoney;
                    jine3.setText(myUtil.roundsString(qkje, false));
                    jine3.setSelection(jine3.getText().toString().length());
                }
                jine1.setText("" + myUtil.rounds(gettot() - mlje - qkje - yushou - yhjMoney));
            }
        });
        jine4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double yhjMoney = 0, mlje = 0, qkje = 0, yushou;
                try {
                    mlje = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    qkje = myUtil.rounds(Double.parseDouble(jine3.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    yushou = myUtil.rounds(Double.parseDouble(jine4.getText().toString()));
                } catch (Exception e) {
                    yushou = 0;
                }
                try {
                    yhjMoney = myUtil.rounds(Double.parseDouble(yhjje.getText().toString()));
                } catch (Exception e) {
                    yhjMoney = 0;
                }
                // Cap for jine4: a total of 80, jine2 0, jine3 30 and coupon 0 limit it to 50. The
                // balance checks against brand_money or the customer's advance run only on the
                // dayin and tj paths.
                if (yushou > gettot() - qkje - mlje - yhjMoney) {
                    yushou = gettot() - qkje - mlje - yhjMoney;
                    jine4.setText(myUtil.roundsString(yushou, false));
                    jine4.setSelection(jine4.getText().toString().length());
                }
                jine1.setText("" + myUtil.rounds(gettot() - mlje - qkje - yushou - yhjMoney));
            }
        });
        yhjje.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double yhjMoney = 0, mlje = 0, qkje = 0, yushou;
                try {
                    mlje = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    qkje = myUtil.rounds(Double.parseDouble(jine3.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    yushou = myUtil.rounds(Double.parseDouble(jine4.getText().toString()));
                } catch (Exception e) {
                    yushou = 0;
                }
                try {
                    yhjMoney = myUtil.rounds(Double.parseDouble(yhjje.getText().toString()));
                } catch (Exception e) {
                    yhjMoney = 0;
                }
                // Two caps apply in order: first the picked coupon amount, then the share of the
                // total that the other fields leave. With yhj_money 20, total 100 and the others
                // summing to 90, typing 30 becomes 20 with a toast and then 10.
                if (yhjMoney > yhj_money) {
                    yhjMoney = yhj_money;
                    yhjje.setText(myUtil.roundsString(yhj_money, false));
                    yhjje.setSelection(yhjje.getText().toString().length());
                    Toast.makeText(getmyActivity(), "优惠券金额超出您选择优惠券使用的金额", Toast.LENGTH_LONG).show();
                }
                if(yhjMoney > gettot() - mlje - qkje - yushou){
                    yhjMoney = gettot() - mlje - qkje - yushou;
                    yhjje.setText(myUtil.roundsString(yhjMoney, false));
                    yhjje.setSelection(yhjje.getText().toString().length());
                }
                jine1.setText("" + myUtil.rounds(gettot() - mlje - qkje - yushou - yhjMoney));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chouti:
                // Each tap calls OpenorClosed once and picks the arrow icon from its return value.
                if (pullDoor.OpenorClosed()) {
                    open_Img.setImageResource(R.drawable.xiala_sanjiao_close);
                } else {
                    open_Img.setImageResource(R.drawable.xiala_sanjiao);
                }
                break;
            // The cast requires the host activity to be xiaoshou_activity; any other host throws
            // ClassCastException.
            case R.id.ljdyj: {
                ((xiaoshou_activity) getmyActivity()).connect();
                break;
            }
            case R.id.dayin:{
                //打印当前单据
                xiaoshou_activity p = (xiaoshou_activity) getmyActivity();
                // The dayin path runs the same checks as tj in the same order, but it skips the
                // pullDoor check and the bank split, storing a directly as the paid amount. Each
                // break leaves the whole switch, so any failed check stops printing.
                if (checkEmp()) {
                    double a = 0,b=0,c=0,d=0,f =0;

                    try {
                        a = Double.parseDouble(jine1.getText().toString().trim());
                    }catch (Exception e){}
                    try {
                        // The discount limit is the logged-in user's getDiscount_price. A blank or
                        // unparsable field leaves b at 0 and skips the check.
                        b = Double.parseDouble(jine2.getText().toString().trim());
                        if(b > 0 && myApplication.getUser(getmyActivity()).getDiscount_price() < b){
                            Toast.makeText(getmyActivity(), "您的抹零金额过大，请修改！" , Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }catch (Exception e){}
                    try {
                        c =Double.parseDouble(jine3.getText().toString().trim());
                        // The credit limit applies only when no final customer is chosen and
                        // getHight0 is set. With receivables 900, limit 1000 and c 150, the sum
                        // 1050 exceeds the limit and the action stops.
                        if((Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals(""))
                                && cus_bean.getHight0() !=null && c > 0

                                && (cus_bean.getReceivables() + c > cus_bean.getHight0())){
                            Toast.makeText(getmyActivity(), "该门店欠款已超出范围,不能新增欠款", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }catch (Exception e){}
                    try {
                        d=Double.parseDouble(jine4.getText().toString().trim());
                        // With a final customer chosen, the deduction check is skipped. Otherwise
                        // a positive brand_money replaces the customer's getAdv_received_pt as the
                        // balance, so brand_money 50 with d 60 stops the action even when the
                        // customer's own advance is larger.
                        if(Fbean.getFinalcsid() != null && !Fbean.getFinalcsid().equals("")){
                         //如果切换结算客户，不做扣除检查
                        }else {
                            //扣除品牌专款的统计
                            if (brand_money > 0) {
                                if (d > 0 && brand_money - d < 0) {
                                    Toast.makeText(getmyActivity(), "该门店专款品牌预收款不足本次扣除", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }else {
                                if (d > 0 && (cus_bean.getAdv_received_pt() - d) < 0) {
                                    Toast.makeText(getmyActivity(), "该门店预收款不足本次扣除", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                        }
                    }catch (Exception e){}
                    try {
                        // A blank coupon field counts as 0. Only unparsable text stops the action
                        // with a toast, while parse errors in the other fields silently leave 0.
                        if(!yhjje.getText().toString().trim().equals("")) {
                            f = Double.parseDouble(yhjje.getText().toString().trim());
                        }
                    }catch (Exception e){
                        Toast.makeText(getmyActivity(), "优惠券金额输入错误", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (getlist().size() == 0) {
                        Toast.makeText(getmyActivity(), "请先添加商品", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The five parts must add up, after rounding, to the stored total, e.g. a 60,
                    // b 5, c 20, d 10 and f 5 for a total of 100. On a mismatch pullDoor is opened
                    // if it is closed, so the fields can be corrected.
                    if (myUtil.rounds(a + b + c + d + f) == Fbean.getMoney_total()) {
                        Fbean.setMoney_shifu(a);
                        Fbean.setMoney_zhekou(b);
                        Fbean.setMoney_yingshou(c);
                        Fbean.setMoney_yushoukouchu(d);
                        Fbean.setMoney_coupon(f);
                        Fbean.setList(getlist());
                        // Unlike send, this path gives Fbean the full cloned lines before printcg.
                        p.printcg(Fbean, cus_bean,1);
                    } else {
                        Toast.makeText(getmyActivity(), "收款金额跟单据金额不平衡，请修改", Toast.LENGTH_SHORT).show();
                        if (pullDoor.ismCloseFlag()) {
                            pullDoor.OpenorClosed();
                        }
                    }
                }
                break;
            }
            case R.id.tj: {
                // e is the zero placed in whichever of the paid and bank amounts does not receive
                // a.
                double a = 0,b=0,c=0,d=0,f =0;
                Double e =0.0;
                if (checkEmp()) {
                    // While pullDoor is closed, the first tap only opens it and asks for the
                    // amounts to be confirmed; a second tap is needed to go on.
                    if(pullDoor.ismCloseFlag()){
                        Toast.makeText(getmyActivity(), "请确定收款金额及收款方式是否正确", Toast.LENGTH_LONG).show();
                        pullDoor.OpenorClosed();
                        break;
                    }
                    try {
                        a = Double.parseDouble(jine1.getText().toString().trim());
                    }catch (Exception E){}
                    try {
                     b = Double.parseDouble(jine2.getText().toString().trim());
                        if(b > 0 && myApplication.getUser(getmyActivity()).getDiscount_price() < b){
                            Toast.makeText(getmyActivity(), "您的抹零金额过大，请修改！" , Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }catch (Exception e1){}
                    try {
                    c =Double.parseDouble(jine3.getText().toString().trim());
                    if((Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals(""))
                            && cus_bean.getHight0() !=null && c > 0
                            && (cus_bean.getReceivables() + c > cus_bean.getHight0())){
                        Toast.makeText(getmyActivity(), "该门店欠款已超出范围,不能新增欠款", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    }catch (Exception e1){e1.printStackTrace();}
                    try {
                    d=Double.parseDouble(jine4.getText().toString().trim());
                    // Same deduction check as on the dayin path. When brand_money covers d,
                    // brand_id is also set here, although it is set again unconditionally further
                    // down.
                    if(Fbean.getFinalcsid() != null && !Fbean.getFinalcsid().equals("")){
                        //如果切换结算客户，不做扣除检查
                    }else {
                        //扣除品牌专款的统计
                        if (brand_money > 0) {
                            if (d > 0 && brand_money - d < 0) {
                                Toast.makeText(getmyActivity(), "该门店专款预收款为"+brand_money+"不足本次扣除", Toast.LENGTH_SHORT).show();
                                break;
                            }else {
                                Fbean.setBrand_id(brand_id);
                            }
                        }else {
                            if (d > 0 && (cus_bean.getAdv_received_pt() - d) < 0) {
                                Toast.makeText(getmyActivity(), "该门店预收款不足本次扣除", Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                    }
                }catch (Exception e1){}
                    try {
                        if(!yhjje.getText().toString().trim().equals("")) {
                            f = Double.parseDouble(yhjje.getText().toString().trim());
                        }
                    }catch (Exception ee){
                        Toast.makeText(getmyActivity(), "优惠券金额输入错误", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (getlist().size() == 0) {
                        Toast.makeText(getmyActivity(), "请先添加商品", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (myUtil.rounds(a + b + c + d + f) == Fbean.getMoney_total()) {
                        // A missing bank id defaults to "1". Bank "1" puts a into the paid amount
                        // with 0 bank amount; any other bank puts a into the bank amount and 0
                        // into paid, e.g. a 80 with bank "2" gives paid 0 and bank 80, which hand
                        // later checks before opening PayActivity.
                        if(Fbean.getBank_id() == null){
                            Fbean.setBank_id("1");
                        }
                        if(Fbean.getBank_id().equals("1")) {
                            Fbean.setMoney_shifu(a);
                            Fbean.setMoney_bankkou(e);
                        }else{
                            Fbean.setMoney_shifu(e);
                            Fbean.setMoney_bankkou(a);
                        }
                        Fbean.setMoney_zhekou(b);
                        Fbean.setMoney_yingshou(c);
                        Fbean.setMoney_yushoukouchu(d);
                        Fbean.setMoney_coupon(f);
                        Fbean.setCoupon_ids(coupon_ids);
                        Fbean.setBrand_id(brand_id);
                        Fbean.setBrand_name(brand_name);
                        // checkZp returns true at once when no line has price 0, and send runs
                        // directly. Otherwise it shows a confirm dialog and returns false, and
                        // send runs only from that dialog's confirm button.
                        if(checkZp(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                send();
                            }
                        })) send();
                    } else {
                        Toast.makeText(getmyActivity(), "收款金额跟单据金额不平衡，请修改", Toast.LENGTH_SHORT).show();
                        if (pullDoor.ismCloseFlag()) {
                            pullDoor.OpenorClosed();
                        }
                    }
                }
                break;
            }
            case R.id.jskh:
                // Picking the customer's own scid clears the final customer fields to empty
                // strings. That empty state is what enables the credit and deduction checks, the
                // discount and credit figures saved in hand, and the balance updates in resetData.
                dia = myUtil.getdialog(screenWidth, screenHeight, dia, getmyActivity(), "结算客户", jskhNames,
                        new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                parent.getItemAtPosition(position);
                                if (!jskhIds.get(position).equals(cus_bean.getScid())) {
                                    Fbean.setFinalcsid(jskhIds.get(position));
                                    Fbean.setFinalcsName(jskhNames.get(position));
                                } else {
                                    Fbean.setFinalcsid("");
                                    Fbean.setFinalcsName("");
                                }
                                jskh.setText(jskhNames.get(position));
                                if (dia != null) {
                                    dia.dismiss();
                                    dia.cancel();
                                    dia = null;
                                }
                            }
                        },
                        new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        }
                );
                break;
            case R.id.skxs:
                // The account lists are rebuilt from the user's getCashbank on each tap. The
                // picked id goes to Fbean and decides the paid/bank split on the tj path.
                final List<String> bankIds = new ArrayList<>();
                final List<String> bankNames = new ArrayList<>();
                for (CashBank f : myApplication.getUser(getmyActivity()).getCashbank()) {
                    bankIds.add(f.getCid());
                    bankNames.add(f.getCname());
                }
                dia = myUtil.getdialog(screenWidth, screenHeight, dia, getmyActivity(), "收款账户", bankNames,
                        new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                parent.getItemAtPosition(position);
                                Fbean.setBank_id(bankIds.get(position));
                                skxs.setText(bankNames.get(position));
                                if (dia != null) {
                                    dia.dismiss();
                                    dia.cancel();
                                    dia = null;
                                }
                            }
                        },
                        new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                break;
            case R.id.youHuiJuan:
                // The coupon result comes back in onActivityResult with request code 101.
                Intent intent = new Intent(getmyActivity(), YouHuiJuan_list.class);
                startActivityForResult(intent, 101);
                break;
            default:

                break;
        }
    }

    //打开扫描枪
    @Override
    public void Saoma_zxj() {
        // Scanning is refused while istj is set; the scan result comes back with request code 100.
        if (istj) Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单", Toast.LENGTH_LONG).show();
        else {
            Intent intent2 = new Intent(getmyActivity(), CaptureActivity.class);
            startActivityForResult(intent2, 100);
        }
    }

    //处理扫码结果及提交结果的Handler
    @Override
    public Handler getmyHand() {
        return hand;
    }

    //选择商品
    @Override
    public void Xuanzeshangpin() {
        if (istj) Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单", Toast.LENGTH_LONG).show();
        else {
            // The selector receives clones of the current lines under "dat", and its choice comes
            // back with request code 99.
            Intent intent = new Intent(getmyActivity(), goods_select_4.class);
            intent.putExtra("dat", getlist());
            startActivityForResult(intent, 99);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {//选择商品页面返回结果
            ArrayList<checksgoods> checksgoodss = (ArrayList<checksgoods>) data.getSerializableExtra("checklist_ding");
            if (checksgoodss.size() > 0) {
                // For each returned row, every line already on the order with the same gpid, iscl
                // and batch is added back into that row's stock records in base units (amount ×
                // rat). A record of 10 with an existing line of 2 at ratio 6 ends at 22. Stock
                // figures shown later subtract getSelectedQuantity, which counts every line,
                // existing ones included.
                for (checksgoods tt : checksgoodss) {
                    //获取当前页面已添加的商品，累加扣减库存
                    for (SaleGoods2PDA t2 : getlist()) {
                        if (tt.tjbean.getGpid().equals(t2.getGpid())
                                && tt.tjbean.getIscl() == t2.getIscl()) {
                            for (Car_Goods_amount t3 : tt.car_amounts) {
                                // Batches match when both are null or equal; an empty string does
                                // not match null here.
                                if ((t2.getBatch() == null && t3.getBatch() == null) || (t2.getBatch() != null && t2.getBatch().equals(t3.getBatch())))
                                    t3.setNum(t3.getNum() + t2.getAmount() * t2.getRat());
                            }
                        }
                    }
                }
                addSelectView(checksgoodss);
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                Toast.makeText(getmyActivity(), "没有扫描到条码信息", Toast.LENGTH_SHORT).show();
            } else {
                String md = data.getStringExtra("barCode");
                if (md != null && md.length() > 0) {
                    // The scanned text goes through myUtil.getNum before code_hand looks it up by
                    // barcode; an empty code shows a toast instead.
                    code_hand(myUtil.getNum(md));
                } else {
                    Toast.makeText(getmyActivity(), "没有扫描到条码信息，请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            // A blank amount resets yhj_money to 0 but leaves yhjje as it is. A real amount sets
            // the cap and fills yhjje, whose watcher then clamps it against the remaining total.
            if (data.getStringExtra("yhj_money") == null || "".equals(data.getStringExtra("yhj_money"))) {
                yhj_money = 0;
            } else {
                yhj_money = myUtil.rounds(Double.parseDouble(data.getStringExtra("yhj_money")));
                yhjje.setText(yhj_money + "");
            }
            if(data.getStringExtra("yhjIds") == null || "".equals(data.getStringExtra("yhjIds"))){
                coupon_ids = "";
            }else {
                coupon_ids = data.getStringExtra("yhjIds");
            }
        }
    }

    //设置选择商品
    private void addSelectView(List<checksgoods> goodslists) {
        // Inflates one row per entry, appends it to checkGoods and resets the total and amount
        // fields after each one. The row's tag is the checksgoods itself, and every later read of
        // the order goes through these tags.
        LayoutInflater mInflater = LayoutInflater.from(getmyActivity());
        for (final checksgoods tt : goodslists) {
            //商品行基本信息
            View xia2 = mInflater.inflate(R.layout.xiaoshou_select_goods_item, null);
            TextView goods_name = xia2.findViewById(R.id.goods_name);
            goods_name.setText("" + tt.tjbean.getGoods_name());
            TextView pc = xia2.findViewById(R.id.pc);
            pc.setText(TextUtils.isEmpty(tt.tjbean.getBatch()) ? "无批次" : tt.tjbean.getBatch());
            TextView sl = xia2.findViewById(R.id.sl);
            sl.setText(tt.tjbean.getAmount() == null ? "" : tt.tjbean.getAmount() + tt.tjbean.getUnit_name());
            TextView dj = xia2.findViewById(R.id.dj);
            TextView tots = xia2.findViewById(R.id.tots);
            // A line without a price gets one from getPrice for its current unit. The first list
            // element is a map from price label to value, and every entry overwrites price and
            // stype, so the entry iterated last wins. Two labels give stype 0, one gives 1, and
            // all others give 2. If no unit matches gpuid or the list is empty, the price stays
            // null and checkEmp blocks dayin and tj.
            if (tt.tjbean.getPrice() == null) {
                GoodsUnits2PDA cell = null;
                for (GoodsUnits2PDA tts : tt.xz_goods.getUnits()) {
                    if (tts.getCid().equals(tt.tjbean.getGpuid())) {
                        cell = tts;
                        break;
                    }
                }
                if (cell != null) {
                    ArrayList<Object> as = yw_util.getPrice(getmyActivity(), cus_bean.getScid(), cus_bean.getPricecode(),
                            cell, tt.tjbean.getGpid(), tt.tjbean.getIscl());
                    if (as.size() > 0) {
                        Map<String, String> oo = (Map<String, String>) as.get(0);
                        for (String ty : oo.keySet()) {
                            int typess = 2;
                            if ("促销价格".equals(ty) || "处理价格".equals(ty)) {
                                typess = 0;
                            } else if ("特殊价格".equals(ty)) {
                                typess = 1;
                            }
                            tt.tjbean.setStype("" + typess);
                            tt.tjbean.setPrice(Double.parseDouble(oo.get(ty)));
                            dj.setText(myUtil.rounds(tt.tjbean.getPrice()) + "元/" + tt.tjbean.getUnit_name());
                            tots.setText("" + myUtil.rounds(tt.tjbean.getPrice() * tt.tjbean.getAmount()));
                        }
                    }
                }
            } else {
                dj.setText(myUtil.rounds(tt.tjbean.getPrice()) + "元/" + tt.tjbean.getUnit_name());
                tots.setText("" + myUtil.rounds(tt.tjbean.getPrice() * tt.tjbean.getAmount()));
            }
            xia2.setTag(tt);
            // Deleting removes the view, which by itself drops the line from getlist, and then
            // resets the totals. istj is checked when the deletion is confirmed, not when the
            // dialog opens.
            xia2.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(final View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getmyActivity());
                    builder.setTitle("确定要删除此条数据吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (istj) Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单", Toast.LENGTH_LONG).show();
                            else {
                                checkGoods.removeView(v);
                                double tot = gettot();
                                tot_money.setText(tot + "元");
                                Fbean.setMoney_total(tot);
                                jine1.setText("" + tot);
                                jine2.setText("");
                                jine3.setText("");
                                jine4.setText("");
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    return true;
                }
            });
            xia2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (istj) Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单", Toast.LENGTH_LONG).show();
                    else {
                        showpop(v);
                    }
                }
            });
            checkGoods.addView(xia2);
            //显示此时加入的金额
            double tot = gettot();
            // Each added row discards amounts already typed into jine2-jine4.
            tot_money.setText(tot + "元");
            Fbean.setMoney_total(tot);
            jine1.setText("" + tot);
            jine2.setText("");
            jine3.setText("");
            jine4.setText("");
            // Scrolling is posted to the handler so that it runs on a later pass of the main loop
            // rather than during this add.
            hand.post(new Runnable() {
                @Override
                public void run() {
                    scroll.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
        // The help overlay is shown only while helpjl reports this class as not yet recorded. It
        // waits 1500 ms and checks the first row again, since that row may be deleted in between,
        // then anchors an arrow and text half a screen width across, at dip2px offsets of 5 and 60
        // below the row.
        if (checkGoods.getChildCount() > 0 && !SharedPreferencesUtil.getInstance(getmyActivity()).helpjl(getClass().getName())) {
            hand.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (checkGoods.getChildAt(0) == null) return;
                    help help = new help(getmyActivity(), 0);
                    int[] loc = new int[2];
                    checkGoods.getChildAt(0).getLocationInWindow(loc);
                    help.addHelpView(checkGoods.getChildAt(0), loc[0], loc[1]);
                    help.addJt(R.drawable.youxia, loc[0] + screenWidth / 2, loc[1] + checkGoods.getChildAt(0).getHeight()
                            + myUtil.dip2px(getmyActivity(), 5));
                    help.addTexts("点击设置商品信息；长按可删除"
                            , screenWidth / 2, loc[1] + checkGoods.getChildAt(0).getHeight()
                                    + myUtil.dip2px(getmyActivity(), 60), 24);
                }
            }, 1500);
        }
    }


    //点击处理销售数量
    private void showpop(final View itemView) {
        // Opens a non-cancelable editor for one row. Unit, batch, date and price choices write
        // straight into grd2.tjbean as they happen; qd validates them and applies them to the row
        // view, while qx puts back the clone taken on opening.
        if (dia1 != null) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }

        final checksgoods grd2 = (checksgoods) itemView.getTag();
        dia1 = new Dialog(getmyActivity());
        dia1.show();
        Window window = dia1.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.xiaoshou_pop_item_show);
        dia1.setCancelable(false);
        final Button qx = window.findViewById(R.id.qx);
        try {
            // The clone is taken before any listener can change tjbean; qx's handler swaps it back
            // in.
            qx.setTag(grd2.tjbean.clone());
        } catch (CloneNotSupportedException e) {
        }
        TextView goods_name = window.findViewById(R.id.goods_name);
        goods_name.setText("" + grd2.tjbean.getGoods_name());
        final EditText dj = window.findViewById(R.id.dj);
        final Button dw1 = window.findViewById(R.id.dw1);
        final Button dw2 = window.findViewById(R.id.dw2);
        final Button dw3 = window.findViewById(R.id.dw3);
        if (grd2.tjbean != null && grd2.tjbean.getPrice() != null) {
            dj.setText("" + grd2.tjbean.getPrice());
        }
        // Users whose getIsprice is not 1 cannot type a price. For the others, the watcher keeps
        // the tag's stype in step with the typed value.
        if (myApplication.getUser(getmyActivity()).getIsprice() != 1) dj.setEnabled(false);
        else{
            // Tag keys: price is the last chosen reference price, stype the value sent with the
            // line, and mark the stype saved before manual editing. With tag {stype 1, price
            // 12.5}, typing 13 saves mark 1 and sets stype 2, typing 12.5 again restores stype 1,
            // and typing 0 sets stype 3 in any case.
            dj.addTextChangedListener(new TextWatcher() {
                HashMap<String ,String> tag;
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // beforeTextChanged runs before the text changes, so callers that call setTag
                    // and then setText have their new tag read here. With no tag yet, one holding
                    // stype 2 is created.
                    tag = (HashMap<String,String>)dj.getTag();
                    if(tag == null){
                        tag = new HashMap<>();
                        tag.put("stype","2");
                        dj.setTag(tag);
                    }
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
                @Override
                public void afterTextChanged(Editable s) {
                    if(tag.get("price") != null && tag.get("price").length()>0){
                        if(!dj.getText().toString().equals(tag.get("price"))){
                            if(tag.get("mark") == null){
                                tag.put("mark",tag.get("stype"));
                            }
                            tag.put("stype","2");
                        }else{
                            if(tag.get("mark") != null){
                                tag.put("stype",tag.get("mark"));
                            }
                        }
                    }else{
                        tag.put("stype","2");
                    }
                    //价格为0视为赠品
                    if("0".equals(dj.getText().toString().trim())) tag.put("stype","3");
                }
            });
        }
        // Each unit button writes its unit onto tjbean at once and reloads the price for that
        // unit. As in addSelectView, the last map entry wins, and setTag comes before setText so
        // the watcher takes the new price as its reference.
        dw1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                grd2.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                grd2.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                grd2.tjbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
                grd2.tjbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());
                ArrayList<Object> as = yw_util.getPrice(getmyActivity(), cus_bean.getScid(), cus_bean.getPricecode(),
                        (GoodsUnits2PDA) v.getTag(), grd2.tjbean.getGpid(), grd2.tjbean.getIscl());
                if (as.size() > 0) {
                    Map<String, String> oo = (Map<String, String>) as.get(0);
                    for (String ty : oo.keySet()) {
                        int typess = 2;
                        if ("促销价格".equals(ty) || "处理价格".equals(ty)) {
                            typess = 0;
                        } else if ("特殊价格".equals(ty)) {
                            typess = 1;
                        }
                        HashMap<String ,String> tag = new HashMap<>();
                        tag.put("stype","" + typess);
                        tag.put("price", oo.get(ty));
                        dj.setTag(tag);
                        dj.setText(oo.get(ty));
                    }
                }
            }
        });
        // Same as dw1, for the unit with ilevel 2.
        dw2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                grd2.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                grd2.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                grd2.tjbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
                grd2.tjbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());
                ArrayList<Object> as = yw_util.getPrice(getmyActivity(), cus_bean.getScid(), cus_bean.getPricecode(),
                        (GoodsUnits2PDA) v.getTag(), grd2.tjbean.getGpid(), grd2.tjbean.getIscl());
                if (as.size() > 0) {
                    Map<String, String> oo = (Map<String, String>) as.get(0);
                    for (String ty : oo.keySet()) {
                        int typess = 2;
                        if ("促销价格".equals(ty) || "处理价格".equals(ty)) {
                            typess = 0;
                        } else if ("特殊价格".equals(ty)) {
                            typess = 1;
                        }
                        HashMap<String ,String> tag = new HashMap<>();
                        tag.put("stype","" + typess);
                        tag.put("price", oo.get(ty));
                        dj.setTag(tag);
                        dj.setText(oo.get(ty));
                    }
                }
            }
        });
        // Same as dw1, for the unit with ilevel 3.
        dw3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                grd2.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                grd2.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                grd2.tjbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
                grd2.tjbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());
                ArrayList<Object> as = yw_util.getPrice(getmyActivity(), cus_bean.getScid(), cus_bean.getPricecode(),
                        (GoodsUnits2PDA) v.getTag(), grd2.tjbean.getGpid(), grd2.tjbean.getIscl());
                if (as.size() > 0) {
                    Map<String, String> oo = (Map<String, String>) as.get(0);
                    for (String ty : oo.keySet()) {
                        int typess = 2;
                        if ("促销价格".equals(ty) || "处理价格".equals(ty)) {
                            typess = 0;
                        } else if ("特殊价格".equals(ty)) {
                            typess = 1;
                        }
                        HashMap<String ,String> tag = new HashMap<>();
                        tag.put("stype","" + typess);
                        tag.put("price", oo.get(ty));
                        dj.setTag(tag);
                        dj.setText(oo.get(ty));
                    }
                }
            }
        });

        final List<GoodsUnits2PDA> units = grd2.xz_goods.getUnits();
        //按等级排序
        if (units.size() > 0) {
            // Units are sorted by ilevel, and only levels 1, 2 and 3 get a button, so a unit at
            // any other level cannot be picked here.
            Collections.sort(units, new Comparator<GoodsUnits2PDA>() {
                @Override
                public int compare(GoodsUnits2PDA o1, GoodsUnits2PDA o2) {
                    return Integer.valueOf(o1.getIlevel()).compareTo(Integer.valueOf(o2.getIlevel()));
                }
            });
        }
        for (GoodsUnits2PDA u1 : units) {
            if (u1.getIlevel() == 1) {
                dw1.setText("" + u1.getUnit_name());
                dw1.setVisibility(View.VISIBLE);
                dw1.setTag(u1);
            } else if (u1.getIlevel() == 2) {
                dw2.setText("" + u1.getUnit_name());
                dw2.setVisibility(View.VISIBLE);
                dw2.setTag(u1);
            } else if (u1.getIlevel() == 3) {
                dw3.setText("" + u1.getUnit_name());
                dw3.setVisibility(View.VISIBLE);
                dw3.setTag(u1);
            }
        }

        // The button whose unit matches tjbean's gpuid is highlighted; if none matches, the
        // backgrounds stay as the layout sets them.
        if (grd2.tjbean != null) {//设置商品的使用单位，背景色标记
            for (GoodsUnits2PDA u1 : units) {
                if (u1.getCid().equals(grd2.tjbean.getGpuid())) {//当前使用的单位
                    if (u1.getIlevel() == 1) {
                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    } else if (u1.getIlevel() == 2) {
                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    } else if (u1.getIlevel() == 3) {
                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    }
                }
            }
        } else {//设置商品使用单位，默认按钮高亮
            for (GoodsUnits2PDA u1 : units) {
                if (u1.getIlevel() == 1) {
                    grd2.tjbean.setGpuid(u1.getCid());
                    grd2.tjbean.setUnit_name(u1.getUnit_name());
                    grd2.tjbean.setRat(u1.getRatio());
                    grd2.tjbean.setTm(u1.getBarcode());
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                } else if (u1.getIlevel() == 2) {
                    grd2.tjbean.setGpuid(u1.getCid());
                    grd2.tjbean.setUnit_name(u1.getUnit_name());
                    grd2.tjbean.setRat(u1.getRatio());
                    grd2.tjbean.setTm(u1.getBarcode());
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                } else if (u1.getIlevel() == 3) {
                    grd2.tjbean.setGpuid(u1.getCid());
                    grd2.tjbean.setUnit_name(u1.getUnit_name());
                    grd2.tjbean.setRat(u1.getRatio());
                    grd2.tjbean.setTm(u1.getBarcode());
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                }
            }
        }

        final TextView sysl = window.findViewById(R.id.sysl);
        final TextView pcxz = window.findViewById(R.id.pcxz);
        //查找与当前批次对应的库存
        Car_Goods_amount amounts = null;
        // The stock record used is the first whose batch equals the line's batch, with null
        // matching only null.
        for (Car_Goods_amount e : grd2.car_amounts) {
            if (e.getBatch() == null) {
                if (grd2.tjbean.getBatch() == null) {
                    amounts = e;
                    break;
                }
            } else {
                if (e.getBatch().equals(grd2.tjbean.getBatch())) {
                    amounts = e;
                    break;
                }
            }
        }
        // Available equals the record quantity minus all lines for this gpid, iscl and batch plus
        // this line's own base quantity, so the line does not count against itself. With a record
        // of 50, this line at 2 × 6 = 12 and another at 6, the result is 50 - 18 + 12 = 44. sysl's
        // tag holds the same value as qd's limit; without a match the tag stays null and qd
        // reports no stock.
        if (amounts != null) {//找到对应库存，显示批次及剩余数量
            grd2.tjbean.setBatch(amounts.getBatch());
            pcxz.setText(TextUtils.isEmpty(amounts.getBatch()) ? "无批次" : amounts.getBatch());//显示批次

            //剩余数量显示
            sysl.setText("剩" + myUtil.get_amountDesc(units,//显示剩余数量
                    amounts.getNum() - getSelectedQuantity(grd2.tjbean.getGpid(), grd2.tjbean.getIscl(),
                            grd2.tjbean.getBatch(), units) +
                            grd2.tjbean.getAmount() * grd2.tjbean.getRat()));// 之前选择的数量，还原
            sysl.setTag(amounts.getNum() - getSelectedQuantity(grd2.tjbean.getGpid(), grd2.tjbean.getIscl(),
                    grd2.tjbean.getBatch(), units) +
                    grd2.tjbean.getAmount() * grd2.tjbean.getRat());
        }
        pcxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each stock record becomes a one-entry map from its batch, or the no-batch label,
                // to its available amount. This line's own quantity is added back only for the
                // batch the line currently uses.
                List<Map<String, String>> xx = new ArrayList<>();
                for (Car_Goods_amount kucun : grd2.car_amounts) {
                    Map<String, String> x = new HashMap<>();
                    if (kucun.getBatch() != null) {
                        int shengyu = kucun.getNum() - getSelectedQuantity(grd2.tjbean.getGpid(), grd2.tjbean.getIscl(),
                                kucun.getBatch(), units);
                        if (kucun.getBatch().equals(grd2.tjbean.getBatch())) {
                            //还原之前选择的数量，使其剩余数量变成当前的可选数量
                            shengyu += grd2.tjbean.getAmount() * grd2.tjbean.getRat();
                        }
                        x.put(kucun.getBatch(), myUtil.get_amountDesc(units, shengyu));
                    } else {
                        int shengyu = kucun.getNum() - getSelectedQuantity(grd2.tjbean.getGpid(), grd2.tjbean.getIscl(),
                                kucun.getBatch(), units);
                        if (grd2.tjbean.getBatch() == null) {//无批次
                            shengyu += grd2.tjbean.getAmount() * grd2.tjbean.getRat();
                        }
                        x.put("无批次", myUtil.get_amountDesc(units, shengyu));
                    }
                    xx.add(x);
                }
                if (xx.size() > 0)
                    dia2 = myUtil.getdialog(screenWidth, screenHeight, dia2, getmyActivity(), "请选择批次", xx, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            TextView hase = view.findViewById(R.id.te1);
                            TextView hase2 = view.findViewById(R.id.te2);
                            // The picked batch is read back from the row's text views, so the
                            // no-batch label is turned back into null. sysl's tag is then
                            // recomputed by the same formula for the record matching the new
                            // batch, and the loop stops at that record.
                            if ("无批次".equals(hase.getText().toString())) {
                                grd2.tjbean.setBatch(null);
                                pcxz.setText("无批次");
                            } else {
                                grd2.tjbean.setBatch(hase.getText().toString());
                                pcxz.setText(hase.getText());
                            }
                            sysl.setText("剩" + hase2.getText());
                            for (Car_Goods_amount kucun : grd2.car_amounts) {
                                if (kucun.getBatch() == null) {
                                    if (grd2.tjbean.getBatch() == null) sysl.setTag(
                                            kucun.getNum() - getSelectedQuantity(grd2.tjbean.getGpid(), grd2.tjbean.getIscl(),
                                                    grd2.tjbean.getBatch(), units) +
                                                    grd2.tjbean.getAmount() * grd2.tjbean.getRat());
                                    else continue;
                                } else {
                                    if (kucun.getBatch().equals(grd2.tjbean.getBatch()))
                                        sysl.setTag(
                                                kucun.getNum() - getSelectedQuantity(grd2.tjbean.getGpid(), grd2.tjbean.getIscl(),
                                                        grd2.tjbean.getBatch(), units) +
                                                        grd2.tjbean.getAmount() * grd2.tjbean.getRat());
                                    else continue;
                                }
                                break;
                            }
                            dia2.dismiss();
                        }
                    }, null);
            }
        });
        final TextView scrq = window.findViewById(R.id.scrq);
        if (grd2.tjbean != null && grd2.tjbean.getSdate() != null) {
            scrq.setText("" + grd2.tjbean.getSdate());
        }
        scrq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today's date, whatever scrq shows. The result is
                // written as year-month-day without padding, with 1 added to the month because
                // DatePicker months start at 0, so month index 2 and day 5 give ...-3-5.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(
                        getmyActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                StringBuffer date = new StringBuffer();
                                date.append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth);
                                scrq.setText(date);
                                grd2.tjbean.setSdate(date.toString());
                            }
                        },
                        // 设置初始日期
                        year, month, day).show();
            }
        });
        // The saved price and stype are put in the tag before the text. The watcher, when
        // attached, then sees text equal to the reference price and keeps the saved stype.
        if (grd2.tjbean.getPrice() != null) {
            HashMap<String ,String> tag = new HashMap<>();
            tag.put("stype","" + grd2.tjbean.getStype());
            tag.put("price", "" + grd2.tjbean.getPrice());
            dj.setTag(tag);
            dj.setText(grd2.tjbean.getPrice() + "");
        }
        TextView jgsz = window.findViewById(R.id.jgsz);
        jgsz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Price choices are looked up for the line's current unit, and nothing opens if no
                // unit matches gpuid. A picked label maps to stype 0, 1 or 3, or 2 for any other
                // label, and the tag is set before the text as with the unit buttons.
                GoodsUnits2PDA cell = null;
                for (GoodsUnits2PDA tts : units) {
                    if (tts.getCid().equals(grd2.tjbean.getGpuid())) {
                        cell = tts;
                        break;
                    }
                }
                if (cell == null) return;
                ArrayList<Object> as = yw_util.getPrice(getmyActivity(), cus_bean.getScid(), cus_bean.getPricecode(),
                        cell, grd2.tjbean.getGpid(), grd2.tjbean.getIscl());
                dia2 = myUtil.getdialog(screenWidth, screenHeight, dia2, getmyActivity(), "请选择价格", as,
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                TextView key = view.findViewById(R.id.te1);
                                TextView value = view.findViewById(R.id.te2);
                                int typess = 2;
                                if ("促销价格".equals(key.getText().toString()) || "处理价格".equals(key.getText().toString())) {
                                    typess = 0;
                                } else if ("特殊价格".equals(key.getText().toString())) {
                                    typess = 1;
                                }else if("赠品价格".equals(key.getText().toString())){
                                    typess = 3;
                                }
                                HashMap<String ,String> tag = new HashMap<>();
                                tag.put("stype","" + typess);
                                tag.put("price", value.getText().toString());
                                dj.setTag(tag);
                                dj.setText(value.getText());
                                dia2.dismiss();
                            }
                        }, null);
            }
        });
        TextView szzp =  window.findViewById(R.id.szzp);
        // Confirming sets the text to 0 and then forces the tag to stype 3 and price 0. The line
        // becomes a zero-price line even when price typing is disabled and no watcher is attached,
        // and checkZp will count it.
        szzp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getmyActivity());
                builder.setTitle("确定设置该商品为赠品？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dj.setText("0");
                        HashMap<String ,String> tag = (HashMap<String,String>)dj.getTag();
                        if(tag == null){
                            tag = new HashMap<>();
                            tag.put("stype","3");
                            tag.put("price", "0");
                            dj.setTag(tag);
                        }else{
                            tag.put("stype","3");
                            tag.put("price", "0");
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        final EditText sl = window.findViewById(R.id.sl);
        if (grd2.tjbean != null && grd2.tjbean.getAmount() != null) {
            sl.setText("" + grd2.tjbean.getAmount());
        }
        Button qd = dia1.findViewById(R.id.qd);
        // The price is written to tjbean before the stype and floor checks, so a rejected price
        // stays on tjbean until qx swaps the clone back. Non-numeric text is rejected, and so is a
        // stype 2 price below the unit's positive getPrice_low, e.g. floor 8 and price 7.5.
        qd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //确认修改后的商品信息
                int n = 0;
                double b = 0;
                GoodsUnits2PDA use_unit = null;
                for (GoodsUnits2PDA unit : units) {
                    if (unit.getCid().equals(grd2.tjbean.getGpuid())) {
                        use_unit = unit;
                        break;
                    }
                }
                if (use_unit == null) return;
                try {
                    b = Double.parseDouble(dj.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(getmyActivity(), "请设置正确的商品价格", Toast.LENGTH_SHORT).show();
                    return;
                }catch (Exception e){
                    b = 0;
                }
                grd2.tjbean.setPrice(b);//加入商品价格（重新确定单位后需要改变价格）
                Map<String,String> tag = (Map<String, String>) dj.getTag();
                String stype = null;
                if(tag != null){
                    stype = tag.get("stype");
                }
                if(stype !=null) {
                    grd2.tjbean.setStype(stype);
                    if ("2".equals(stype) && use_unit.getPrice_low() != null && use_unit.getPrice_low() > 0 && use_unit.getPrice_low() > grd2.tjbean.getPrice()) {
                        Toast.makeText(getmyActivity(), "价格过低，请修改", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // A blank quantity becomes 1, as does 0 or a negative number; non-integer text is
                // rejected.
                try {
                    if (sl.getText().toString().trim().length() > 0)
                        n = Integer.parseInt(sl.getText().toString().trim());
                    n = n <= 0 ? 1 : n;
                    grd2.tjbean.setAmount(n);//加入选择数量
                } catch (Exception e) {
                    Toast.makeText(getmyActivity(), "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The limit is in base units: 8 of a unit with ratio 6 needs 48, which exceeds an
                // available 44, so it is refused.
                if (sysl.getTag() == null || n * grd2.tjbean.getRat() > (Integer) sysl.getTag()) {
                    Toast.makeText(getmyActivity(), "库存不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The row view is updated and the totals reset only after every check passes, and
                // that reset clears jine2-jine4.
                TextView tots = itemView.findViewById(R.id.tots);
                tots.setText("" + myUtil.rounds(grd2.tjbean.getAmount() * grd2.tjbean.getPrice()));
                TextView pc = itemView.findViewById(R.id.pc);
                pc.setText(TextUtils.isEmpty(grd2.tjbean.getBatch()) ? "无批次" : grd2.tjbean.getBatch());
                TextView dj1 = itemView.findViewById(R.id.dj);
                dj1.setText(grd2.tjbean.getPrice() + "元/" + use_unit.getUnit_name());
                TextView sl1 = itemView.findViewById(R.id.sl);
                sl1.setText(grd2.tjbean.getAmount() + use_unit.getUnit_name());
                //显示此时加入的金额
                double tot = gettot();
                tot_money.setText(tot + "元");
                Fbean.setMoney_total(tot);
                jine1.setText("" + tot);
                jine2.setText("");
                jine3.setText("");
                jine4.setText("");
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }

        });
        qx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Putting the clone back also undoes unit, batch and date choices, since they were
                // written to tjbean directly; the row view itself was left untouched by them.
                SaleGoods2PDA cloneGoods = (SaleGoods2PDA) v.getTag();
                grd2.tjbean = cloneGoods;
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        });
    }

    /**
     * Sums the base quantities of lines with the same gpid, iscl and batch, with a null batch
     * matching only null. Each amount is multiplied by the ratio of its unit as found in grd, not
     * by the line's own rat, and a line whose unit is not in grd adds 0. Lines of 2 at ratio 6 and
     * 3 at ratio 1 give 15.
     */
    private int getSelectedQuantity(String gpid, int iscl, String pc, List<GoodsUnits2PDA> grd) {
        int rr = 0;
        for (SaleGoods2PDA tt : getlist()) {
            if (gpid.equals(tt.getGpid())
                    && tt.getIscl() == iscl) {
                if (pc == null && tt.getBatch() == null || (pc != null && pc.equals(tt.getBatch()))) {
                    for (GoodsUnits2PDA u : grd) {
                        if (u.getCid().equals(tt.getGpuid())) {
                            rr += tt.getAmount() * u.getRatio();
                            break;
                        }
                    }
                }
            }
        }
        return rr;
    }

    /**
     * Each line is rounded before it is summed, and the sum is rounded again. Lines with a null
     * price add nothing. 2 × 10.5 and 3 × 4 give 33.
     */
    public double gettot() {
        double dd = 0;
        for (SaleGoods2PDA tt : getlist()) {
            if (tt.getPrice() != null)
                dd += myUtil.rounds(tt.getAmount() * tt.getPrice());
        }
        return myUtil.rounds(dd);
    }

    //还原部分数据
    private void resetData() {
        // Runs after a successful reply. Only when no final customer is chosen does it raise
        // receivables by the credit part, lower the advance by the deduction and save the customer
        // under Register_in; with a final customer, neither balance changes.
        boolean is = false;
        if (Fbean.getFinalcsid() != null && !Fbean.getFinalcsid().equals("")) {

        } else {
            if (Fbean.getMoney_yingshou() != null &&
                    Fbean.getMoney_yingshou() > 0) {
                is = true;
                cus_bean.setReceivables(cus_bean.getReceivables() + Fbean.getMoney_yingshou());
            }
            if (Fbean.getMoney_yushoukouchu() != null &&
                    Fbean.getMoney_yushoukouchu() > 0) {
                is = true;
                cus_bean.setAdv_received(cus_bean.getAdv_received() - Fbean.getMoney_yushoukouchu());
            }
        }
        if(is) SharedPreferencesUtil.getInstance(getmyActivity()).write("Register_in", new Gson().toJson(cus_bean));
        // Local stock is updated per line with its base quantity (amount × rat). The loop stops at
        // the first failed update with a toast, leaving later lines unchanged.
        for (SaleGoods2PDA ss : getlist()) {
            if (!dbhelpUtil.updata_amount(getmyActivity(),ss.getGpid(),""+ss.getIscl()
                    ,ss.getBatch(),ss.getAmount()*ss.getRat())){
                Toast.makeText(getmyActivity(),"更新本地库存出错，请重新更新库存数据",Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    /**
     * Returns false at the first row without a price and names its goods in a toast; rows without
     * a tag or line are skipped.
     */
    public boolean checkEmp() {
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            checksgoods t2 = (checksgoods) checkGoods.getChildAt(i).getTag();
            if (t2 != null && t2.tjbean != null) {
                if (t2.tjbean.getPrice() == null) {
                    Toast.makeText(getmyActivity(), "商品：" + t2.tjbean.getGoods_name() + "还未设置销售价格", Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Counts lines priced exactly 0. With none it returns true so the caller can go on; otherwise
     * it shows a confirm dialog with the count, returns false, and the caller's action happens
     * only through ll on confirm.
     */
    public boolean checkZp(DialogInterface.OnClickListener ll){
        int number = 0;
        for(SaleGoods2PDA a : getlist()){
            if(a.getPrice() != null && a.getPrice() == 0){
                number++;
            }
        }
        if(number == 0) return true;
        AlertDialog.Builder builder = new AlertDialog.Builder(getmyActivity());
        builder.setTitle("有"+number+"种商品是赠品，是否确定？");
        builder.setPositiveButton("确定", ll);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
        return false;
    }

    //条码扫描结果
    private void code_hand(final String md) {
        //按条码查询商品
        String sys018 = myApplication.getUser(getActivity()).getSysSet().get("sys018");
        // The scanned code is matched to one goods unit by barcode, and all stock records for its
        // gpid are loaded ordered by gpid, type. No unit, no records, or no goods data each end in
        // a toast.
        GoodsUnits2PDA goodsUnits2PDA = dbhelpUtil.getGoodsUnit4selection(getmyActivity(), "barcode=?", new String[]{md});
        if (goodsUnits2PDA != null) {
            //查找该商品所有库存记录
            ArrayList<Car_Goods_amount> car_goods_amounts = dbhelpUtil.getAllamount(getmyActivity(), null, "gpid=?",
                    new String[]{goodsUnits2PDA.getGpid()}, "gpid,type");
            if (car_goods_amounts.size() == 0) {
                Toast.makeText(getmyActivity(), "该商品无库存", Toast.LENGTH_SHORT).show();
            } else {
                // Blank batches become null so that they match a null batch in getSelectedQuantity
                // and in the batch lookups of showpop.
                for (Car_Goods_amount ee : car_goods_amounts) {
                    if (TextUtils.isEmpty(ee.getBatch()))
                        ee.setBatch(null);
                }
                sale_goods_bean good_s = dbhelpUtil.get_sale_goods_bean4cid(getmyActivity(), goodsUnits2PDA.getGpid());
                if (good_s != null) {
                    // Records are grouped in a HashMap keyed by the records themselves, so the
                    // grouping follows Car_Goods_amount's equals and hashCode. One group adds a
                    // row directly, two groups ask which to add, and any other count does nothing.
                    Map<Car_Goods_amount, ArrayList<Car_Goods_amount>> map2 = new HashMap<>();
                    for (Car_Goods_amount ee : car_goods_amounts) {
                        if (map2.containsKey(ee))
                            map2.get(ee).add(ee);
                        else {
                            ArrayList<Car_Goods_amount> list = new ArrayList<>();
                            list.add(ee);
                            map2.put(ee, list);
                        }
                    }
                    final List<GoodsUnits2PDA> grd = dbhelpUtil.getGoodsUnit4GoodsId(getmyActivity(), goodsUnits2PDA.getGpid());
                    if(dia2!=null&&dia2.isShowing()){
                        dia2.dismiss();
                        dia2 = null;
                    }
                    if(dia1!=null&&dia1.isShowing()){
                        dia1.dismiss();
                        dia1 = null;
                    }
                    if (map2.size() == 1) {//-------只有一种库存类型--------
                        //选择批次，第一个可用批次
                        Car_Goods_amount si4 = null;
                        for (Car_Goods_amount sss3 : car_goods_amounts) {
                            // The first record whose quantity exceeds what the order already holds
                            // for its gpid, type and batch is used: with records of 6 and 10 and 6
                            // already taken from the first, the second is picked.
                            if (sss3.getNum() > getSelectedQuantity(sss3.getGpid(), sss3.getType(), sss3.getBatch(), grd)) {
                                si4 = sss3;
                                break;
                            }
                        }
                        if (si4 != null) {
                            // Type 1 appends the 【处理】 suffix to the name, matching the second
                            // entry of the two-group picker below.
                            if (si4.getType() == 1) {
                                if (good_s.getCname() != null)
                                    good_s.setCname(good_s.getCname() + "【处理】");
                            }
                            good_s.setIscl(si4.getType());
                            good_s.setUnits(grd);
                            good_s.setAmount(si4.getNum());
                            good_s.setAmountDesc(myUtil.get_amountDesc(grd, si4.getNum()));
                            //添加商品
                            SaleGoods2PDA grdss = new SaleGoods2PDA();
                            grdss.setBatch(si4.getBatch());
                            grdss.setGoods_name(good_s.getCname());
                            grdss.setGpid(good_s.getCid());
                            grdss.setIscl(si4.getType());
                            grdss.setSpec(good_s.getSpec());
                            grdss.setValid(good_s.getValid());
                            //单位，数值
                            for (GoodsUnits2PDA unit : grd) {
                                // With sys018 set to "1", the ilevel 1 unit is used with quantity
                                // 1 without a stock check. Otherwise the first unit whose ratio
                                // fits the remaining base quantity is used: remaining 5 skips a
                                // ratio-6 unit and takes ratio 1. If no unit fits, the line has no
                                // unit set.
                                if (sys018 == null) {
                                    sys018 = "";
                                }
                                if (sys018.equals("1")) {
                                    if (unit.getIlevel() != 1) continue;
                                    grdss.setUnit_name(unit.getUnit_name());
                                    grdss.setGpuid(unit.getCid());
                                    grdss.setRat(unit.getRatio());
                                    grdss.setTm(unit.getBarcode());
                                    grdss.setAmount(1);
                                    break;
                                } else {
                                    //检验该选择项库存是否可选此单位
                                    if (unit.getRatio() > si4.getNum() - getSelectedQuantity(si4.getGpid(), si4.getType(), si4.getBatch(), grd))
                                        continue;
                                    grdss.setUnit_name(unit.getUnit_name());
                                    grdss.setGpuid(unit.getCid());
                                    grdss.setRat(unit.getRatio());
                                    grdss.setTm(unit.getBarcode());
                                    grdss.setAmount(1);
                                    break;
                                }
                            }
                            //将该选择添加到集合，在进行添加
                            checksgoods so_k = new checksgoods();
                            so_k.car_amounts = car_goods_amounts;
                            so_k.xz_goods = good_s;
                            so_k.tjbean = grdss;
                            ArrayList<checksgoods> ww = new ArrayList<>();
                            ww.add(so_k);
                            //添加跟选择一样
                            addSelectView(ww);
                        } else
                            Toast.makeText(getmyActivity(), "该商品无库存", Toast.LENGTH_SHORT).show();
                    } else if (map2.size() == 2) {//-------正常品和处理品两种--------
                        // Position 0 is the plain name and 1 the suffixed one. The lookup key is
                        // built from the goods id and that position, so positions must equal the
                        // type values the records carry.
                        final ArrayList<String> abc = new ArrayList<>();
                        abc.add(good_s.getCname() == null ? "" : good_s.getCname());
                        abc.add(good_s.getCname() == null ? "" : good_s.getCname() + "【处理】");
                        dia2 = myUtil.getdialog(screenWidth, screenHeight, dia2, getmyActivity(), "请选择商品", abc, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                Car_Goods_amount amd = new Car_Goods_amount(good_s.getCid(), position);
                                final ArrayList<Car_Goods_amount> aaa = map2.get(amd);
                                //选择批次，第一个可用批次
                                Car_Goods_amount si4 = null;
                                for (Car_Goods_amount sss3 : aaa) {
                                    if (sss3.getNum() > getSelectedQuantity(sss3.getGpid(), sss3.getType(), sss3.getBatch(), grd)) {
                                        si4 = sss3;
                                        break;
                                    }
                                }
                                if (si4 != null) {
                                    good_s.setAmount(si4.getNum());
                                    if (si4.getType() == 1) {
                                        if (good_s.getCname() != null)
                                            good_s.setCname(good_s.getCname() + "【处理】");
                                    }
                                    good_s.setIscl(si4.getType());
                                    good_s.setUnits(grd);
                                    good_s.setAmount(si4.getNum());
                                    good_s.setAmountDesc(myUtil.get_amountDesc(grd, si4.getNum()));
                                    //添加商品
                                    SaleGoods2PDA grdss = new SaleGoods2PDA();
                                    // On this path the unit is always the first one that fits the
                                    // remaining stock; sys018 is not consulted.
                                    grdss.setBatch(si4.getBatch());
                                    grdss.setGoods_name(good_s.getCname());
                                    grdss.setGpid(good_s.getCid());
                                    grdss.setIscl(si4.getType());
                                    grdss.setSpec(good_s.getSpec());
                                    grdss.setValid(good_s.getValid());
                                    //单位，数值
                                    for (GoodsUnits2PDA unit : grd) {
                                        //检验该选择项库存是否可选此单位
                                        if (unit.getRatio() > si4.getNum() - getSelectedQuantity(si4.getGpid(), si4.getType(), si4.getBatch(), grd))
                                            continue;
                                        grdss.setUnit_name(unit.getUnit_name());
                                        grdss.setGpuid(unit.getCid());
                                        grdss.setRat(unit.getRatio());
                                        grdss.setTm(unit.getBarcode());
                                        grdss.setAmount(1);
                                        break;
                                    }
                                    //将该选择添加到集合，在进行添加
                                    checksgoods so_k = new checksgoods();
                                    // car_amounts holds only the records of the picked group here,
                                    // while the single-group path passes all loaded records.
                                    so_k.car_amounts = aaa;
                                    so_k.xz_goods = good_s;
                                    so_k.tjbean = grdss;
                                    ArrayList<checksgoods> ww = new ArrayList<>();
                                    ww.add(so_k);
                                    //添加跟选择一样
                                    addSelectView(ww);
                                } else
                                    Toast.makeText(getmyActivity(), "该商品无库存", Toast.LENGTH_SHORT).show();
                                dia2.dismiss();
                            }
                        }, null);
                    }
                } else Toast.makeText(getmyActivity(), "没有该商品", Toast.LENGTH_SHORT).show();
            }
        } else Toast.makeText(getmyActivity(), "没有该商品", Toast.LENGTH_SHORT).show();
    }



    /**
     * Codes 401 to 403 close the progress dialog, report the error and unlock the order. 126
     * carries a scanned code. 200 carries the submit reply.
     */
    private Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 401:
                    myUtil.cancelPro(pro);
                    Toast.makeText(getmyActivity(), "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                    unlockSubmit();
                    break;
                case 402:
                    myUtil.cancelPro(pro);
                    Toast.makeText(getmyActivity(), "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                    unlockSubmit();
                    break;
                case 403:
                    myUtil.cancelPro(pro);
                    Toast.makeText(getmyActivity(), "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                    unlockSubmit();
                    break;
                case 126://扫码结果
                    if (istj) Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单", Toast.LENGTH_LONG).show();
                    else {
                        String md = "" + msg.obj.toString();
                        code_hand(myUtil.getNum(md));
                    }
                    break;
                case 200: {//提交结果
                    myUtil.cancelPro(pro);
                    // When Http_Return_Check accepts the reply, summary figures are saved with
                    // writeData, the discount and credit ones only when no final customer is
                    // chosen. The paid figure is paid plus bank amount, so it is the same
                    // whichever account was picked.
                    if (myUtil.Http_Return_Check(getmyActivity(), "" + msg.obj.toString(), true)) {
                        myUtil.writeData(getmyActivity(), "sx_tot",
                                Fbean.getMoney_total());//总金额
                        myUtil.writeData(getmyActivity(), "sx_ss",
                                Fbean.getMoney_shifu() + Fbean.getMoney_bankkou());//实收金额
                        if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
                            myUtil.writeData(getmyActivity(), "sx_yh",
                                    Fbean.getMoney_zhekou());//优惠
                            myUtil.writeData(getmyActivity(), "sx_qk",
                                    Fbean.getMoney_yingshou());//欠款
                        }
                        myUtil.writeData(getmyActivity(), "sx_kcysk",
                                Fbean.getMoney_yushoukouchu());//预收扣除
                        resetData();//更新客户欠款、预收及本地库存
                        dbhelpUtil.insert_dayin(getmyActivity(), new danju_jl(getmyActivity(), Fbean, "销售单",
                                Fbean.getMoney_total()));
                        // Clearing maps before finish keeps onPause, which runs as the activity
                        // closes, from saving the sent rows as a new draft.
                        maps = null;
                        SharedPreferencesUtil.getInstance(getmyActivity()).remove("xiaoshou_ls_bean","xs_ls");
                        getmyActivity().setResult(Activity.RESULT_OK);
                        getmyActivity().finish();
                        // The payment screen opens after finish only for bank "2" with a positive
                        // bank amount and sys032 set to "1"; it receives the order cid, formid,
                        // customer scid and bank amount.
                        String sys032 = myApplication.getUser(getActivity()).getSysSet().get("sys032");
                        if (sys032 == null)
                            sys032 = "";
                        if(Fbean.getBank_id().equalsIgnoreCase("2") && Fbean.getMoney_bankkou() > 0 && sys032.equals("1")){
                            Intent zf = new Intent(getActivity(), PayActivity.class);
                            zf.putExtra("cid", Fbean.getCid());
                            zf.putExtra("formid", Fbean.getFormid());
                            zf.putExtra("csid", Fbean.getScid());
                            zf.putExtra("money", Fbean.getMoney_bankkou());
                            zf.putExtra("type", "XS");
                            getActivity().startActivity(zf);
                        }
                    } else {
                        // A rejected reply unlocks editing the same way unlockSubmit does.
                        istj = false;
                        jine2.setEnabled(true);
                        jine3.setEnabled(true);
                        jine4.setEnabled(true);
                    }
                }
                break;
            }
        }
    };

    /**
     * Clears the lock and re-enables jine2-jine4; jine1 and yhjje are never disabled anywhere in
     * this class.
     */
    private void unlockSubmit() {
        istj = false;
        jine2.setEnabled(true);
        jine3.setEnabled(true);
        jine4.setEnabled(true);
    }

    private void send() {
        // Runs only while the fragment is attached. The confirm dialog is built from Fbean, and
        // its b2 button does the actual post; any text in edt1 becomes the order's mark.
        if(isAdded()) {
            dia2 = myUtil.getdialog(screenWidth, screenHeight, dia2, getmyActivity(), Fbean, 1);
            final EditText sm = dia2.getWindow().findViewById(R.id.edt1);
            dia2.getWindow().findViewById(R.id.b2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pro = myUtil.ProgressBar(pro, getmyActivity(), "提交中……");
                    //只提交必要的商品字段
                    ArrayList<SaleGoods2PDA> ls = getlist();
                    // The posted list holds only eight fields per line. Fbean's list is swapped to
                    // it just for serialization and set back to the full clones right after, so
                    // later reads of Fbean, such as the danju_jl record built on success, see
                    // complete lines.
                    ArrayList<SaleGoods2PDA> tj_list = new ArrayList<>();
                    for (SaleGoods2PDA sss : ls) {
                        SaleGoods2PDA saleGoods2PDA = new SaleGoods2PDA();
                        saleGoods2PDA.setAmount(sss.getAmount());
                        saleGoods2PDA.setBatch(sss.getBatch());
                        saleGoods2PDA.setGpid(sss.getGpid());
                        saleGoods2PDA.setGpuid(sss.getGpuid());
                        saleGoods2PDA.setIscl(sss.getIscl());
                        saleGoods2PDA.setPrice(sss.getPrice());
                        saleGoods2PDA.setSdate(sss.getSdate());
                        saleGoods2PDA.setStype(sss.getStype());
                        tj_list.add(saleGoods2PDA);
                    }
                    Fbean.setList(tj_list);
                    if (!TextUtils.isEmpty(sm.getText()))
                        Fbean.setMark(sm.getText().toString().trim());
                    Map<String, String> yy = new HashMap<>();
                    // The request carries the user's token and the whole order as JSON; the reply
                    // or an error code comes back through hand.
                    yy.put("tokenId", myApplication.getUser(getmyActivity()).getTokenId());
                    yy.put("jsons", new Gson().toJson(Fbean));
                    MyHttpClient.Post_To_Url(getmyActivity(), yy, hand, Constansss.sale, new Net_Wrong_Type_Bean());
                    Fbean.setList(ls);
                    // The lock is set only once the post has been started. Until the reply
                    // arrives, rows cannot be changed and jine2-jine4 are disabled.
                    istj = true;
                    jine2.setEnabled(false);
                    jine3.setEnabled(false);
                    jine4.setEnabled(false);
                }
            });
        }
    }

    /**
     * Returns clones of each row's line, so callers can change the result without touching the
     * rows; a line that cannot be cloned is left out.
     */
    private ArrayList<SaleGoods2PDA> getlist() {
        ArrayList<SaleGoods2PDA> oo = new ArrayList<>();
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            View vi = checkGoods.getChildAt(i);
            checksgoods tag = (checksgoods) vi.getTag();
            try {
                oo.add((SaleGoods2PDA) tag.tjbean.clone());
            } catch (CloneNotSupportedException e) {
            }
        }
        return oo;
    }

    /**
     * Returns the row tags themselves, skipping rows without a tag; onPause saves this list into
     * the draft.
     */
    private ArrayList<checksgoods> getchecklist() {
        ArrayList<checksgoods> oo = new ArrayList<>();
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            View vi = checkGoods.getChildAt(i);
            checksgoods tag = (checksgoods) vi.getTag();
            if(tag!=null) oo.add(tag);
        }
        return oo;
    }

    /**
     * Loaded in onCreateView. brand_money 0 makes the deduction check use the customer's own
     * advance instead, and brand_id is also the key getold uses to accept a draft.
     */
    private double brand_money = 0;
    private String brand_id = "";
    private String brand_name = "";
    /**
     * Filled in setview. Both lists grow together, so an index from the jskh picker selects
     * matching entries in each.
     */
    List<String> jskhIds = new ArrayList<String>();
    List<String> jskhNames = new ArrayList<String>();
}
