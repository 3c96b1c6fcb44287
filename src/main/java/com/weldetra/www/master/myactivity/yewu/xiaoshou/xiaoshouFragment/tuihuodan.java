/*
 * Builds a goods-return document (Sales2PDA in Fbean) for the signed-in store and uploads it.
 * Ordinary goods arrive from the goods picker (request 99) or from a barcode (request 100 or
 * handler case 126) and become inflated rows in checkGoods, each tagged with a checks_tui_goods.
 * Bundle items live in zuheDataList and are shown by the RecyclerView. gettot sums both kinds, and
 * each row change rewrites the total and clears the three deduction fields. Submit requires that
 * refund plus rounding plus debt offset plus prepaid offset equals the total, then send either
 * posts the document, with the reply arriving in hand case 200, or hands it to a cached Flutter
 * engine whose channel call finalizes the same way. The draft is saved to shared preferences on
 * pause and restored when the activity is created, and istj locks editing once a submit is in
 * flight.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshouFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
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
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.Zxing.CaptureActivity;
import com.weldetra.www.master.bean.CashBank;
import com.weldetra.www.master.bean.CommonBean;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.SalePrice2PDA;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.checks_tui_goods;
import com.weldetra.www.master.bean.danju_jl;
import com.weldetra.www.master.bean.dj_ls.tuihuo_ls_bean;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.mvp.bean.GoodsLastPricesBean;
import com.weldetra.www.master.mvp.bean.ZuheXiaoshouCommitBean;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;
import com.weldetra.www.master.mvp.ui.adapter.ZuhexiaoshouAdapter_ok;
import com.weldetra.www.master.mvp.utils.GsonUtil;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.PullDoorView;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.all_goods_list_4;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.tuihuo_lishi;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshou_activity;
import com.weldetra.www.master.util.MoneyValueFilter;
import com.weldetra.www.master.util.UserInfoToMapUtil;
import com.weldetra.www.master.util.myUtil;
import com.weldetra.www.master.util.yw_util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class tuihuodan extends base_danju_fragment implements OnClickListener {
    /**
     * Shows the document total followed by "元"; every place that recomputes gettot rewrites it
     * together with Fbean's money_total.
     */
    private TextView tot_money;
    /**
     * Holds one inflated row per ordinary returned good. Each row's tag is its checks_tui_goods,
     * and getlist, getchecklist, checkEmp and gettot walk the children in order, so removing a row
     * view is what removes the good from the document.
     */
    private LinearLayout checkGoods;
    // 顶部抽屉控制
    private PullDoorView pullDoor;
    /**
     * Tapping this strip toggles pullDoor, and open_Img is swapped to the up or down arrow
     * according to the state returned by the toggle.
     */
    private LinearLayout chouti;
    private ImageView open_Img;
    /**
     * ljdyj and dayin are only looked up and given listeners when the printing setting is above
     * zero; otherwise they stay null.
     */
    private Button tj, ljdyj, dayin;
    /**
     * dia serves the receipt-account and settlement-customer choosers. dia2 is shared by the
     * warehouse, return-reason, price, batch and submit-confirmation dialogs, and each getdialog
     * call receives the previous instance.
     */
    private AlertDialog dia, dia2;
    /**
     * The edit dialog opened by showpop for a single row. Activity result 101 and handler case 201
     * look up views inside its window, so it must still exist when those replies arrive.
     */
    private Dialog dia1;
    private ProgressDialog pro;
    /**
     * jine1 holds the actual refund and is always derived as total minus jine2 (rounding), jine3
     * (debt offset) and jine4 (prepaid offset); only the last three are edited by the user.
     */
    private EditText jine1, jine2, jine3, jine4;
    private LinearLayout yhj, line_skxs;
    private TextView skxs;
    private RecyclerView recyclerView;
    private RelativeLayout ckxz;
    private TextView ck_name;
    private NestedScrollView scroll;
    private LinearLayout dyline;
    private TextView jskh;
    /**
     * Parallel lists behind the settlement-customer chooser, matched by position. When the store
     * has a final settlement customer it is first and the store itself second; otherwise the store
     * is the only entry.
     */
    List<String> jskhIds = new ArrayList<String>();
    List<String> jskhNames = new ArrayList<String>();
    /**
     * The production date picked in the edit dialog, formatted year-month-day; handler case 202
     * passes it on as "dat" to the history screen.
     */
    StringBuffer starttimeString;

    // 筛选用
    private SaleGoods2PDA gbean;
    /**
     * gbean is the same SaleGoods2PDA object as the edited row's tjbean, so dialog changes land in
     * the row directly. Fbean is the document being built, and Fbean_temp is the clone taken in
     * send for the print record.
     */
    private Sales2PDA Fbean, Fbean_temp;
    /**
     * Screen width and height in pixels, measured in onCreateView and passed to every chooser
     * dialog and to the help overlay.
     */
    private int W, H;
    private CustomerDetail cus_bean;
    /**
     * returnType holds the user's return reasons; returnTypeList turns each into a one-entry map
     * from cid to cname, which is the shape getdialog4Map takes.
     */
    private List<CommonBean> returnType = null;
    private List<Map<String, String>> returnTypeList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Measures the screen before inflating, loads the cached last prices, and inflates the
        // shared sales layout without a parent; setview relabels it for returns later.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getmyActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        W = displayMetrics.widthPixels;
        H = displayMetrics.heightPixels;
        initLastPriceAll();
        return inflater.inflate(R.layout.xiaoshoudan_layout, null);
    }

    /**
     * Last prices parsed from the JSON stored under "Register_lastPrice"; notifyLastPrice reads
     * them each time goods are added.
     */
    private List<GoodsLastPricesBean.DataBean> goodsLastPricesBeans;
    private void initLastPriceAll() {
        goodsLastPricesBeans=GsonUtil.GsonToList02(SharedPreferencesUtil.getInstance(getmyActivity()).read("Register_lastPrice"), GoodsLastPricesBean.DataBean.class);
    }
    //赋值上次价格
    private void notifyLastPrice(List<GoodsUnits2PDA> units,String csid){
        Double price=(double)0;
        Integer ilevel=0;
        Integer ratio=0;
        String csid2="";
        // If no entry matches, ilevel stays 0 and none of the level branches below run, so nothing
        // is written. When several entries match, the last one in the list wins.
        if (goodsLastPricesBeans!=null&&goodsLastPricesBeans.size()>0){
            for (int i = 0; i <goodsLastPricesBeans.size() ; i++) {
                GoodsLastPricesBean.DataBean lastPricesBean = goodsLastPricesBeans.get(i);
                for (int i1 = 0; i1 < units.size(); i1++) {
                    GoodsUnits2PDA unit = units.get(i1);
                    // An entry matches when its goods id equals the unit's gpid, its unit id
                    // equals the unit's cid and its store id equals csid.
                    if (lastPricesBean.getGpid().equals(unit.getGpid())&&lastPricesBean.getGpuid().equals(unit.getCid())&&lastPricesBean.getScid().equals(csid)){
                        price=lastPricesBean.getPrice();//上次价格
                        ilevel=unit.getIlevel();//原始级别
                        ratio=unit.getRatio();//原始换算率
                        csid2=lastPricesBean.getScid();
                    }
                }
            }
            // Conversion goes through the level-1 price: divide by the matched unit's ratio, then
            // multiply by the target unit's ratio. Example: 24 recorded on a level-2 unit with
            // ratio 12 gives 24/12 = 2 for level 1, and 2 × 120 = 240 for a level-3 unit with
            // ratio 120.
            for (GoodsUnits2PDA unit : units) {
                // From a level-1 match the price is only multiplied by each target unit's ratio,
                // so the level-1 unit itself receives the stored price unchanged.
                if (ilevel==1){//ILEVEL=1
                    if (unit.getIlevel()==1){
                        dbhelpUtil.updata_lastSprice(getmyActivity(),unit.getGpid(),unit.getCid(),csid2,price);
                    }else if(unit.getIlevel()==2){
                        dbhelpUtil.updata_lastSprice(getmyActivity(),unit.getGpid(),unit.getCid(),csid2,price*unit.getRatio());
                    }else if(unit.getIlevel()==3){
                        dbhelpUtil.updata_lastSprice(getmyActivity(),unit.getGpid(),unit.getCid(),csid2,price*unit.getRatio());
                    }
                }else if (ilevel==2){//ILEVEL=2
                    if (unit.getIlevel()==1){
                        dbhelpUtil.updata_lastSprice(getmyActivity(),unit.getGpid(),unit.getCid(),csid2,price/ratio);
                    }else if(unit.getIlevel()==2){
                        dbhelpUtil.updata_lastSprice(getmyActivity(),unit.getGpid(),unit.getCid(),csid2,price);
                    }else if(unit.getIlevel()==3){
                        dbhelpUtil.updata_lastSprice(getmyActivity(),unit.getGpid(),unit.getCid(),csid2,price/ratio*unit.getRatio());
                    }
                }else if (ilevel==3){//ILEVEL=3
                    if (unit.getIlevel()==1){
                        dbhelpUtil.updata_lastSprice(getmyActivity(),unit.getGpid(),unit.getCid(),csid2,price/ratio);
                    }else if(unit.getIlevel()==2){
                        dbhelpUtil.updata_lastSprice(getmyActivity(),unit.getGpid(),unit.getCid(),csid2,price/ratio*unit.getRatio());
                    }else if(unit.getIlevel()==3){
                        dbhelpUtil.updata_lastSprice(getmyActivity(),unit.getGpid(),unit.getCid(),csid2,price);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 是否有账户信息
        cus_bean = myUtil.checkRegister(getmyActivity());
        if (cus_bean == null) {
            Toast.makeText(getmyActivity(), "请先签到", Toast.LENGTH_SHORT).show();
            getmyActivity().finish();
            return;
        }
        Fbean = new Sales2PDA();
        // A random UUID with its four hyphens removed, leaving a 32-character document id.
        Fbean.setCid(UUID.randomUUID().toString().replace("-", ""));
        Fbean.setFormid(myUtil.getFid(getmyActivity(), "XST"));
        // Null store ids and names become empty strings so that later equals checks and uploads do
        // not meet nulls.
        Fbean.setScid(cus_bean.getScid() == null ? "" : cus_bean.getScid());
        Fbean.setScname(cus_bean.getCname() == null ? "" : cus_bean.getCname());

        // 退货类型
        UserInfo user = myApplication.getUser(getActivity());
        // Without a user or return reasons, both lists are left empty, so the reason chooser in
        // the edit dialog shows no entries.
        if (user != null && user.getReturnType()!=null) {
            returnType = user.getReturnType();
            for (CommonBean commonBean : returnType) {
                Map<String, String> map = new HashMap<>();
                map.put(commonBean.getCid(), commonBean.getCname());
                returnTypeList.add(map);
            }
        } else {
            returnType = new ArrayList<>();
            returnTypeList = new ArrayList<>();
        }

        // Must run before the draft is restored, because restoring writes into ck_name,
        // checkGoods, the amount fields and the RecyclerView that setview looks up.
        setview();
        maps = getold();
        if (maps != null) {
            // Clears the container first so that the restored rows are not appended after any rows
            // already present.
            checkGoods.removeAllViews();
            zuheDataList = maps.getList_zuhe();
            if (!TextUtils.isEmpty(maps.getStorage_id())) {
                Fbean.setStorage_id(maps.getStorage_id());
            }
            if (!TextUtils.isEmpty(maps.getCname())) {
                ck_name.setText(maps.getCname());
            }
            // addSelectView looks up a price for restored rows that have none and already resets
            // the total and the four amount fields; the lines after it repeat that reset.
            addSelectView(maps.getLists(),zuheDataList);
            double tot = gettot();
            tot_money.setText(tot + "元");
            Fbean.setMoney_total(tot);
            jine1.setText("" + tot);
            jine2.setText("");
            jine3.setText("");
            jine4.setText("");
        } else {
            // Gives showck and selectStro a draft object to record the chosen warehouse in, even
            // when nothing was restored.
            maps = new tuihuo_ls_bean();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (maps != null) {
            List<checks_tui_goods> lists = getchecklist();
            // An empty bundle list is not copied, so maps keeps whatever bundle list it already
            // held.
            if (zuheDataList != null && zuheDataList.size() > 0) {
                maps.setList_zuhe(zuheDataList);
            }
            if (lists.size() <= 0 && (zuheDataList == null || zuheDataList.size() <= 0)) {
                SharedPreferencesUtil.getInstance(getmyActivity()).remove("tuihuo_ls_bean");
                return;
            }
            // The live tag objects are stored, so each row's unit, price, batch and return reason
            // are serialized as they are now under "tuihuo_ls_bean".
            maps.setLists(lists);
            String data = new Gson().toJson(maps);
            SharedPreferencesUtil.getInstance(getmyActivity()).write("tuihuo_ls_bean", data);
        }

    }

    tuihuo_ls_bean maps;

    /**
     * Returns null when nothing is stored or when the stored JSON cannot be parsed; in the second
     * case the unreadable entry is deleted so the next start does not fail on it again.
     */
    private tuihuo_ls_bean getold() {
        String data = SharedPreferencesUtil.getInstance(getmyActivity()).read("tuihuo_ls_bean");
        if (!TextUtils.isEmpty(data)) {
            try {
                return new Gson().fromJson(data, new TypeToken<tuihuo_ls_bean>() {
                }.getType());
            } catch (Exception e) {
                SharedPreferencesUtil.getInstance(getmyActivity()).remove("tuihuo_ls_bean");
                return null;
            }
        } else {
            return null;
        }

    }

    /**
     * Lets the user change the return warehouse, but only while checkGoods has no children; bundle
     * items do not count towards that limit.
     */
    private void showck() {
        if (checkGoods.getChildCount() > 0) {
            Toast.makeText(getmyActivity(), "不能改变仓库,请删除所有已添加商品后更改仓库", Toast.LENGTH_SHORT).show();
            return;
        }
        // 获取仓库列表
        final List<Stroage2PDA> li = new ArrayList<>();
        // Candidates are storage type 2, then type 3 only when getTHCK is true, then type 4. Names
        // are shown in that order.
        li.addAll(dbhelpUtil.getStroage2PDA(getmyActivity(), 2));
        if (myApplication.getTHCK(getmyActivity())) {
            li.addAll(dbhelpUtil.getStroage2PDA(getmyActivity(), 3));
        }
        li.addAll(dbhelpUtil.getStroage2PDA(getmyActivity(), 4));
        List<String> li1 = new ArrayList<>();
        for (Stroage2PDA s : li) {
            li1.add(s.getCname());
        }
        dia2 = myUtil.getdialog(W, H, dia2, getmyActivity(), "请选择退货库", li1, new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // -------------------设置点击事件
                Iterator<Stroage2PDA> it = li.iterator();
                // The pick is matched back by name rather than by position, so with two storages
                // of the same name the first one in the list is chosen. Entries without a name are
                // skipped.
                while (it.hasNext()) {
                    Stroage2PDA bs = it.next();
                    if (bs.getCname() == null) {
                        continue;
                    }
                    if (bs.getCname().equals(parent.getItemAtPosition(position))) {
                        // The warehouse is recorded both in the document and in the draft, so it
                        // survives a pause and restore.
                        Fbean.setStorage_id(bs.getCid());
                        ck_name.setText(bs.getCname());
                        maps.setCname(bs.getCname());
                        maps.setStorage_id(bs.getCid());
                        break;
                    }
                }
                dia2.dismiss();
            }
        }, null);

    }

    /**
     * Returns true when the document already has a warehouse. Otherwise it opens the same chooser
     * as showck and returns false, so the caller stops and the user has to repeat the scan or pick
     * after choosing.
     */
    public boolean selectStro() {
        if (Fbean.getStorage_id() != null && Fbean.getStorage_id().length() != 0) {
            return true;
        }
        // 获取仓库列表
        final List<Stroage2PDA> li = new ArrayList<>();
        li.addAll(dbhelpUtil.getStroage2PDA(getmyActivity(), 2));
        if (myApplication.getTHCK(getmyActivity())) {
            li.addAll(dbhelpUtil.getStroage2PDA(getmyActivity(), 3));
        }
        li.addAll(dbhelpUtil.getStroage2PDA(getmyActivity(), 4));
        List<String> li1 = new ArrayList<>();
        for (Stroage2PDA s : li) {
            li1.add(s.getCname());
        }
        dia2 = myUtil.getdialog(W, H, dia2, getmyActivity(), "请选择退货库", li1, new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // -------------------设置点击事件
                Iterator<Stroage2PDA> it = li.iterator();
                while (it.hasNext()) {
                    Stroage2PDA bs = it.next();
                    if (bs.getCname() == null) {
                        continue;
                    }
                    if (bs.getCname().equals(parent.getItemAtPosition(position))) {
                        Fbean.setStorage_id(bs.getCid());
                        ck_name.setText(bs.getCname());
                        maps.setCname(bs.getCname());
                        maps.setStorage_id(bs.getCid());
                        break;
                    }
                }
                dia2.dismiss();
            }
        }, null);
        return false;
    }

    // 设置view
    private void setview() {
        tot_money = (TextView) getView().findViewById(R.id.tot_money);
        pullDoor = (PullDoorView) getView().findViewById(R.id.pullDoor);
        yhj = (LinearLayout) getView().findViewById(R.id.yhj);
        // The voucher row is hidden and the receipt-account row is shown in this screen.
        yhj.setVisibility(View.GONE);
        // 收款账户
        line_skxs = (LinearLayout) getView().findViewById(R.id.linear_skxs);
        line_skxs.setVisibility(View.VISIBLE);
        skxs = (TextView) getView().findViewById(R.id.skxs);
        skxs.setOnClickListener(this);
        // 结算客户
        jskh = (TextView) getView().findViewById(R.id.jskh);
        jskh.setOnClickListener(this);
        // 门店和配送结算
        if (cus_bean.getFinalcsid() == null || cus_bean.getFinalcsid().equals("") || cus_bean.getFinalcsName() == null || cus_bean.getFinalcsName().equals("")) {
            jskh.setText(cus_bean.getCname());
        } else {
            jskhIds.add(cus_bean.getFinalcsid());
            jskhNames.add(cus_bean.getFinalcsName());
            Fbean.setFinalcsid(cus_bean.getFinalcsid());
            Fbean.setFinalcsName(cus_bean.getFinalcsName());
            jskh.setText(cus_bean.getFinalcsName());
        }
        // The store itself is always added last, so the chooser lets the user switch back to
        // settling against the store.
        jskhIds.add(cus_bean.getScid());
        jskhNames.add(cus_bean.getCname());
        //打印布局
        dyline = (LinearLayout) getView().findViewById(R.id.dyline);
        dyline = (LinearLayout) getView().findViewById(R.id.dyline);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);
        // 打印
        if (myApplication.getYDY(getmyActivity()) > 0) {
            // 连接打印机按钮
            ljdyj = (Button) getView().findViewById(R.id.ljdyj);
            ljdyj.setOnClickListener(this);

            dayin = (Button) getView().findViewById(R.id.dayin);
            dayin.setOnClickListener(this);

            dyline.setVisibility(View.VISIBLE);
            pullDoor.sethi(160);
        } else {
            pullDoor.sethi(120);
            dyline.setVisibility(View.GONE);
        }
        // Toggles the drawer once at start. Submit later reads its state through ismCloseFlag.
        pullDoor.OpenorClosed();
        chouti = (LinearLayout) getView().findViewById(R.id.chouti);
        chouti.setOnClickListener(this);
        open_Img = (ImageView) getView().findViewById(R.id.open_Img);

        ck_name = (TextView) getView().findViewById(R.id.ck_name);
        // 已添加的商品
        checkGoods = (LinearLayout) getView().findViewById(R.id.checkGoods);

        tj = (Button) getView().findViewById(R.id.tj);
        tj.setOnClickListener(this);

        jine1 = (EditText) getView().findViewById(R.id.jine1);
        jine2 = (EditText) getView().findViewById(R.id.jine2);
        jine3 = (EditText) getView().findViewById(R.id.jine3);
        jine4 = (EditText) getView().findViewById(R.id.jine4);

        // Only the three user-entered fields get the money input filter; jine1 is written by the
        // watchers.
        jine2.setFilters(new InputFilter[]{new MoneyValueFilter()});
        jine3.setFilters(new InputFilter[]{new MoneyValueFilter()});
        jine4.setFilters(new InputFilter[]{new MoneyValueFilter()});
        // 仓库修改
        ckxz = (RelativeLayout) getView().findViewById(R.id.ckxz);
        ckxz.setOnClickListener(this);

        ((TextView) getView().findViewById(R.id.je1)).setText("实退金额");
        ((TextView) getView().findViewById(R.id.je2)).setText("抹零金额");
        ((TextView) getView().findViewById(R.id.je3)).setText("冲抵欠款");
        ((TextView) getView().findViewById(R.id.je4)).setText("冲抵预收");

        scroll = (NestedScrollView) getView().findViewById(R.id.scroll);
        // Each of the three watchers re-reads all three deduction fields, counting unparsable text
        // as 0, and caps the edited one so the deductions never exceed the total. It then sets
        // jine1 to what is left. Example: total 100, debt 30, prepaid 20; typing 60 here caps it
        // to 50 and jine1 becomes 0.
        jine2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double jine2_ = 0, jine3_ = 0, jine4_ = 0;
                try {
                    jine2_ = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    jine3_ = myUtil.rounds(Double.parseDouble(jine3.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    jine4_ = myUtil.rounds(Double.parseDouble(jine4.getText().toString()));
                } catch (Exception e) {
                }
                // Capping calls setText, which fires this watcher again with the already valid
                // value, and the cursor is moved to the end of the rewritten text.
                if (jine2_ > (gettot() - jine3_ - jine4_)) {
                    jine2_ = (gettot() - jine3_ - jine4_);
                    jine2.setText(myUtil.roundsString(jine2_, false));
                    Editable ea = jine2.getText();
                    jine2.setSelection(ea.toString().length());
                }
                // With total 100, rounding 10, debt 30 and prepaid 20, jine1 becomes 40.
                jine1.setText("" + myUtil.rounds(gettot() - jine2_ - jine3_ - jine4_));
            }
        });
        jine3.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double jine2_ = 0, jine3_ = 0, jine4_ = 0;
                try {
                    jine2_ = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    jine3_ = myUtil.rounds(Double.parseDouble(jine3.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    jine4_ = myUtil.rounds(Double.parseDouble(jine4.getText().toString()));
                } catch (Exception e) {
                }
                // Same cap for the debt offset: it may not exceed total minus rounding minus
                // prepaid.
                if (jine3_ > (gettot() - jine2_ - jine4_)) {
                    jine3_ = (gettot() - jine2_ - jine4_);
                    jine3.setText(myUtil.roundsString(jine3_, false));
                    Editable ea = jine3.getText();
                    jine3.setSelection(ea.toString().length());
                }
                jine1.setText("" + myUtil.rounds(gettot() - jine2_ - jine3_ - jine4_));
            }
        });
        jine4.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double jine2_ = 0, jine3_ = 0, jine4_ = 0;
                try {
                    jine2_ = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    jine3_ = myUtil.rounds(Double.parseDouble(jine3.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    jine4_ = myUtil.rounds(Double.parseDouble(jine4.getText().toString()));
                } catch (Exception e) {
                }
                // Same cap for the prepaid offset: it may not exceed total minus debt minus
                // rounding.
                if (jine4_ > (gettot() - jine3_ - jine2_)) {
                    jine4_ = (gettot() - jine3_ - jine2_);
                    jine4.setText(myUtil.roundsString(jine4_, false));
                    Editable ea = jine4.getText();
                    jine4.setSelection(ea.toString().length());
                }
                jine1.setText("" + myUtil.rounds(gettot() - jine2_ - jine3_ - jine4_));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chouti:
                // OpenorClosed both toggles the drawer and returns the state used to pick the
                // arrow image.
                if (pullDoor.OpenorClosed()) {
                    open_Img.setImageResource(R.drawable.shang_img);
                } else {
                    open_Img.setImageResource(R.drawable.xia_img);
                }
                break;
            case R.id.tj: {
                // Every row must have a price first; checkEmp shows which good is missing one.
                if (!checkEmp()) {
                    return;
                }
                // While the drawer is closed, submit does not go ahead: it opens the drawer so the
                // user sees the amounts and must tap again.
                if (pullDoor.ismCloseFlag()) {
                    Toast.makeText(getmyActivity(), "请确定退款金额及退款方式是否正确", Toast.LENGTH_LONG).show();
                    pullDoor.OpenorClosed();
                    return;
                }
                // 退货实退金额
                double shifu = 0;
                try {
                    shifu = Double.parseDouble(jine1.getText().toString().trim());
                } catch (Exception e) {
                }
                // 抹零金额
                double jine_zk = 0;
                try {
                    jine_zk = Double.parseDouble(jine2.getText().toString().trim());
                    // A positive rounding amount larger than the user's discount_price limit is
                    // rejected. Example: limit 5, rounding 8 stops here.
                    if (jine_zk > 0) {
                        if (myApplication.getUser(getmyActivity()).getDiscount_price() < jine_zk) {
                            Toast.makeText(getmyActivity(), "您的抹零金额过大，请修改！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                } catch (Exception e) {
                }
                // 冲抵欠款
                double yingshou = 0;
                try {
                    yingshou = Double.parseDouble(jine3.getText().toString().trim());
                    // The debt offset is checked against the store's receivables only when no
                    // final settlement customer is set. Example: receivables 50 and offset 80
                    // gives a negative remainder and is refused.
                    if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals(""))
                        if (yingshou > 0) {
                            if ((cus_bean.getReceivables() - yingshou) < 0) {
                                Toast.makeText(getmyActivity(), "门店欠款不足本次冲抵", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                } catch (Exception e) {
                }
                // 冲抵预收款
                double yushou = 0;
                try {
                    yushou = Double.parseDouble(jine4.getText().toString().trim());
                } catch (Exception e) {
                }

                // At least one ordinary row or one bundle is required.
                if (getlist().size() == 0 && (zuheDataList == null || zuheDataList.size() == 0)) {
                    Toast.makeText(getmyActivity(), "请先添加商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 各项金额之和须等于单据金额
                if (myUtil.rounds(shifu + jine_zk + yingshou + yushou) == Fbean.getMoney_total()) {
                    // 未选收款账户时用"1"
                    if (Fbean.getBank_id() == null) {
                        Fbean.setBank_id("1");
                    }
                    // Account id "1" puts the refund into money_shifu with money_bankkou at 0; any
                    // other account id puts it into money_bankkou with money_shifu at 0.
                    if (Fbean.getBank_id().equals("1")) {
                        Fbean.setMoney_shifu(shifu);
                        Fbean.setMoney_bankkou(0.0);
                    } else {
                        Fbean.setMoney_shifu(0.0);
                        Fbean.setMoney_bankkou(shifu);
                    }
                    Fbean.setMoney_zhekou(jine_zk);
                    Fbean.setMoney_yingshou(yingshou);
                    Fbean.setMoney_yushoukouchu(yushou);
                    // send only shows the confirmation dialog; the upload starts when its b2
                    // button is tapped.
                    send();
                } else {
                    Toast.makeText(getmyActivity(), "收款金额跟单据金额不平衡，请修改", Toast.LENGTH_SHORT).show();
                    // On imbalance the drawer is opened, if it is closed, so the user can correct
                    // the amounts.
                    if (pullDoor.ismCloseFlag()) {
                        pullDoor.OpenorClosed();
                    }
                }
                break;
            }
            case R.id.ljdyj:
                ((xiaoshou_activity) getmyActivity()).connect();
                break;
            case R.id.ckxz:
                showck();
                break;
            case R.id.skxs: {
                // 收款银行
                final List<String> bankIds = new ArrayList<String>();
                final List<String> bankNames = new ArrayList<String>();
                List<CashBank> cashBanks = myApplication.getUser(getmyActivity()).getCashbank();
                for (CashBank cashBank : cashBanks) {
                    bankIds.add(cashBank.getCid());
                    bankNames.add(cashBank.getCname());
                }
                dia = myUtil.getdialog(W, H, dia, getmyActivity(), "收款账户", bankNames, new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // -------------------设置点击事件
                        parent.getItemAtPosition(position);
                        Fbean.setBank_id(bankIds.get(position));
                        skxs.setText(bankNames.get(position));
                        // The dialog reference is cleared after the pick, so the next getdialog
                        // call creates a fresh chooser.
                        if (dia != null) {
                            dia.dismiss();
                            dia.cancel();
                            dia = null;
                        }
                    }
                }, new OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
                break;
            }
            case R.id.jskh:
                // 结算客户
                dia = myUtil.getdialog(W, H, dia, getmyActivity(), "结算客户", jskhNames, new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // -------------------设置点击事件
                        parent.getItemAtPosition(position);
                        // Picking the store itself clears the final settlement fields to empty
                        // strings, which the debt checks and resetData treat as settling against
                        // the store.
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
                }, new OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
                break;
            // Prints a preview of the return. It checks prices, the debt limit, the presence of
            // goods and the same four-part balance as submit, but it does not check the drawer or
            // the rounding limit and leaves the refund split between money_shifu and money_bankkou
            // unchanged.
            case R.id.dayin: {
                if (!checkEmp()) {
                    return;
                }
                // 实退金额
                double saleMoneyReal = 0;
                try {
                    saleMoneyReal = Double.parseDouble(jine1.getText().toString().trim());
                } catch (Exception e) {
                }
                // 抹零金额
                double yinxingtui = 0;
                try {
                    yinxingtui = Double.parseDouble(jine2.getText().toString().trim());
                } catch (Exception e) {
                }
                // 冲抵欠款
                double yingshou = 0;
                try {
                    yingshou = Double.parseDouble(jine3.getText().toString().trim());
                    if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals(""))
                        if (yingshou > 0) {
                            if ((cus_bean.getReceivables() - yingshou) < 0) {
                                Toast.makeText(getmyActivity(), "门店欠款不足本次冲抵", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                } catch (Exception e) {
                }
                // 冲抵预收款
                double shour = 0;
                try {
                    shour = Double.parseDouble(jine4.getText().toString().trim());
                } catch (Exception e) {
                }
                if (getlist().size() == 0 && (zuheDataList == null || zuheDataList.size() == 0)) {
                    Toast.makeText(getmyActivity(), "请先添加商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (myUtil.rounds(saleMoneyReal + yinxingtui + yingshou + shour) == Fbean.getMoney_total()) {
                    Fbean.setMoney_shifu(saleMoneyReal);
                    Fbean.setMoney_zhekou(yinxingtui);
                    Fbean.setMoney_yingshou(yingshou);
                    Fbean.setMoney_yushoukouchu(shour);
                    // The print list is made of clones of the rows. Each bundle is appended as one
                    // line with unit "套", amount equal to the set count and price equal to the set
                    // price.
                    ArrayList<SaleGoods2PDA> list = getlist();
                    if (zuheDataList != null && zuheDataList.size() > 0) {
                        //组合销售
                        for (ZuhexiaoshouBean bean : zuheDataList) {
                            List<ZuhexiaoshouBean.ListBean> subItems = bean.getSubItems();

                            SaleGoods2PDA pda = new SaleGoods2PDA();
                            pda.setGoods_name(bean.getCname());
                            pda.setUnit_name("套");
                            pda.setAmount(bean.getIsSelectNum());
                            pda.setPrice(bean.getMoney_total());
                            list.add(pda);
                        }
                    }
                    // Fbean's goods list is replaced by this print list; send builds its own list
                    // on submit, so this does not reach the upload.
                    Fbean.setList(list);
                    ((xiaoshou_activity) getmyActivity()).printcg(Fbean, cus_bean, 2);
                } else {
                    Toast.makeText(getmyActivity(), "收款金额跟单据金额不平衡，请修改", Toast.LENGTH_SHORT).show();
                    if (pullDoor.ismCloseFlag()) {
                        pullDoor.OpenorClosed();
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void Saoma_zxj() {
        if (selectStro()) {
            if(istj){
                Toast.makeText(getmyActivity(),"请提交该单据，然后重新开单",Toast.LENGTH_LONG).show();
            }else {
                Intent intent = new Intent(getmyActivity(), CaptureActivity.class);
                startActivityForResult(intent, 100);
            }
        }

    }

    @Override
    public Handler getmyHand() {
        return hand;
    }

    // 选择商品
    @Override
    public void Xuanzeshangpin() {
        if (selectStro()) {
            if(istj){
                Toast.makeText(getmyActivity(),"请提交该单据，然后重新开单",Toast.LENGTH_LONG).show();
            }else {
                Intent i_spss = new Intent(getmyActivity(), all_goods_list_4.class);
                startActivityForResult(i_spss, 99);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 returns chosen ordinary goods under "checklist_tui" and bundles under
        // "checklist_zuhe". Every chosen good gets its units sorted and its last prices written
        // before the rows are built.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            //普通销售
            ArrayList<checks_tui_goods> lists = (ArrayList<checks_tui_goods>) data.getSerializableExtra("checklist_tui");
            if (lists.size() > 0) {
                for (checks_tui_goods g : lists) {
                    // 获取商品信息
                    List<GoodsUnits2PDA> units = g.xz_goods.getUnits();
                    if (units.size() > 0) {
                        // Sorts the units by ascending level, so level 1 comes first.
                        Collections.sort(units, new Comparator<GoodsUnits2PDA>() {
                            @Override
                            public int compare(GoodsUnits2PDA o1, GoodsUnits2PDA o2) {
                                return Integer.valueOf(o1.getIlevel()).compareTo(Integer.valueOf(o2.getIlevel()));
                            }
                        });
                    }
                    // Last prices are converted and written to the local database for every unit
                    // of the good, keyed by this store's id.
                    notifyLastPrice(units, cus_bean.getScid());
                }
                //组合销售
                ArrayList<ZuhexiaoshouBean> zuheDataList_json = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
                // New bundles are appended to the existing list, or become the list when there was
                // none; both branches handle bundles the same way.
                if (zuheDataList_json!=null&&zuheDataList_json.size()>0){
                    if (zuheDataList!=null){
                        zuheDataList.addAll((ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe"));
                    }else {
                        zuheDataList = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
                    }
                }
                // addSelectView appends only the new ordinary rows but rebuilds the whole bundle
                // list from zuheDataList.
                addSelectView(lists,zuheDataList);
            } else {
                ArrayList<ZuhexiaoshouBean> zuheDataList_json = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
                if (zuheDataList_json!=null&&zuheDataList_json.size()>0){
                    if (zuheDataList!=null){
                        zuheDataList.addAll((ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe"));
                    }else {
                        zuheDataList = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
                    }
                }
                // With no ordinary goods returned, only the bundle list is rebuilt and the total
                // is reset.
                addSelectView(null,zuheDataList);
            }

        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // 扫描条形码
            if (data == null) {
                Toast.makeText(getmyActivity(), "没有扫描到条码信息", Toast.LENGTH_SHORT).show();
                return;
            }
            String barcodeStr = data.getStringExtra("barCode");
            if (barcodeStr != null && barcodeStr.length() > 0) {
                // getNum extracts the code from the scanned text before the lookup in code_hand.
                code_hand(myUtil.getNum(barcodeStr));
            } else {
                Toast.makeText(getmyActivity(), "没有扫描到条码信息，请重试！", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                SalePrice2PDA per = (SalePrice2PDA) data.getSerializableExtra("bean");
                if (per.getUnit() == null || !per.getUnit().getCid().equals(gbean.getGpuid())) {
                    return;
                }
                if (per.getSprice() != null) {
                    gbean.setPrice(per.getSprice());
                    TextView dj = (TextView) dia1.getWindow().findViewById(R.id.dj);
                    dj.setText(gbean.getPrice() + "");
                }
            }

        }
    }

    private ZuhexiaoshouAdapter_ok myAdapter;
    private LinearLayoutManager layoutManager;
    private List<ZuhexiaoshouBean> zuheDataList;
    /**
     * Appends one tagged row view per checks_tui_goods and rebuilds the bundle RecyclerView from
     * zuheDataList_data. It then schedules the one-time help overlay and resets the total and the
     * amount fields.
     */
    private void addSelectView(List<checks_tui_goods> lists,final List<ZuhexiaoshouBean> zuheDataList_data) {
        LayoutInflater inflate = LayoutInflater.from(getmyActivity());
        if (lists != null) {
            // ------------------------add view
            for (checks_tui_goods gl : lists) {
                View v = inflate.inflate(R.layout.xiaoshou_select_goods_item, null);
                TextView name = (TextView) v.findViewById(R.id.goods_name);
                name.setText("" + gl.tjbean.getGoods_name());
                TextView pc = (TextView) v.findViewById(R.id.pc);
                pc.setText(TextUtils.isEmpty(gl.tjbean.getBatch()) ? "无批次" : gl.tjbean.getBatch());
                TextView sl = (TextView) v.findViewById(R.id.sl);
                // Amount and unit are joined without a space, for example "3箱"; a null amount
                // shows an empty field.
                sl.setText(gl.tjbean.getAmount() == null ? "" : (gl.tjbean.getAmount() + gl.tjbean.getUnit_name()));
                TextView dj = (TextView) v.findViewById(R.id.dj);
                TextView tots = (TextView) v.findViewById(R.id.tots);
                // A row without a price is priced from the first entry returned by get_Tui_Price
                // for its unit, and its stype becomes "2". If the unit is not found or no price
                // comes back, the row stays unpriced and checkEmp will block submit and print.
                if (gl.tjbean.getPrice() == null) {
                    GoodsUnits2PDA bean = null;
                    for (GoodsUnits2PDA unit : gl.xz_goods.getUnits()) {
                        if (unit.getCid().equals(gl.tjbean.getGpuid())) {
                            bean = unit;
                            break;
                        }
                    }
                    if (bean != null) {
                        ArrayList<Object> list = yw_util.get_Tui_Price(getmyActivity(), cus_bean.getScid(), cus_bean.getPricecode(),bean,gl.tjbean.getGpid());
                        if (list.size() > 0) {
                            Map<String, String> ma = (Map<String, String>) list.get(0);
                            Set<String> key = ma.keySet();
                            // The price comes from the value of the first map, not from its key.
                            // If that map held several entries, the last one iterated would win.
                            for (String k : key) {
                                gl.tjbean.setStype("2");
                                gl.tjbean.setPrice(Double.parseDouble(ma.get(k)));
                                dj.setText(gl.tjbean.getPrice() + "元/" + gl.tjbean.getUnit_name());
                                tots.setText((myUtil.rounds(gl.tjbean.getPrice() * gl.tjbean.getAmount())) + "");
                            }
                        }
                    }
                } else {
                    dj.setText(gl.tjbean.getPrice() + "元/" + gl.tjbean.getUnit_name());
                    tots.setText((myUtil.rounds(gl.tjbean.getPrice() * gl.tjbean.getAmount())) + "");
                }
                // The tag links the row view to its data; every reader of checkGoods relies on it.
                v.setTag(gl);
                // Long press asks for confirmation before deleting, and deletion is refused while
                // the document is locked.
                v.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(final View vs) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getmyActivity());
                        builder.setTitle("确定要删除此条数据吗？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(istj){
                                    Toast.makeText(getmyActivity(),"请提交该单据，然后重新开单",Toast.LENGTH_LONG).show();
                                }else {
                            // After the row is removed the total is recomputed and jine1 is set to
                            // the full total with the deductions cleared, so the user re-enters
                            // any offsets.
                            checkGoods.removeView(vs);
                            double tot = gettot();
                            tot_money.setText(tot + "元");
                            // 设置单据里的金额
                            Fbean.setMoney_total(tot);
                            jine1.setText("" + tot);
                            jine2.setText("");
                            jine3.setText("");
                            jine4.setText("");
                                }
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        return true;
                    }
                });
                // Tapping a row opens its edit dialog unless the document is locked.
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(istj){
                            Toast.makeText(getmyActivity(),"请提交该单据，然后重新开单",Toast.LENGTH_LONG).show();
                        }else {
                            // 弹出商品设置框
                            showpop(v);
                        }
                    }
                });
                checkGoods.addView(v);

                // Posted so the scroll happens after the new row has been laid out, which brings
                // it into view.
                hand.post(new Runnable() {

                    @Override
                    public void run() {
                        // 将scrollview自动移动至最下方
                        scroll.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }

        }

        // Builds a new adapter on each call over a copy of the list, so removing an item must
        // remove it from both the copy and the caller's list.
        if (zuheDataList_data != null && zuheDataList_data.size() > 0) {
            List<ZuhexiaoshouBean> show_data = new ArrayList<>();
            show_data.addAll(zuheDataList_data);
            myAdapter = new ZuhexiaoshouAdapter_ok(show_data);
            myAdapter.setGoneKucun(true);
            recyclerView.setAdapter(myAdapter);
            // The layout manager and divider are created only on the first call; adding the
            // divider again on later calls would stack dividers.
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(getmyActivity());
                recyclerView.addItemDecoration(new DividerItemDecoration(
                        getmyActivity(), DividerItemDecoration.VERTICAL));
            }
            recyclerView.setLayoutManager(layoutManager);
            myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        // Plus raises the set count by one and recomputes the line sum as set
                        // price × count. Example: price 30, count 2 becomes 3, line sum 90.
                        case R.id.btn_jia:
                            ZuhexiaoshouBean bean = (ZuhexiaoshouBean) adapter.getItem(position);
                            int isSelectNum = bean.getIsSelectNum();
                            bean.setIsSelectNum(isSelectNum + 1);
                            bean.setHejiNum(bean.getMoney_total() * bean.getIsSelectNum());
                            myAdapter.notifyItemChanged(position);

                            double tot = gettot();
                            tot_money.setText(tot + "元");
                            // 设置单据里的金额
                            Fbean.setMoney_total(tot);
                            jine1.setText("" + tot);
                            jine2.setText("");
                            jine3.setText("");
                            jine4.setText("");
                            break;
                        // Minus keeps the count at 1 or above, but the total and amount fields are
                        // reset on every tap, even when the count did not change.
                        case R.id.btn_jian:
                            ZuhexiaoshouBean bean2 = (ZuhexiaoshouBean) adapter.getItem(position);
                            int isSelectNum2 = bean2.getIsSelectNum();
                            if (isSelectNum2 <= 1) {
                                ToastUtil.showToast("选择数量不能低于1");
                            } else {
                                bean2.setIsSelectNum(isSelectNum2 - 1);
                                bean2.setHejiNum(bean2.getMoney_total() * bean2.getIsSelectNum());
                                myAdapter.notifyItemChanged(position);
                            }

                            double tot2 = gettot();
                            tot_money.setText(tot2 + "元");
                            // 设置单据里的金额
                            Fbean.setMoney_total(tot2);
                            jine1.setText("" + tot2);
                            jine2.setText("");
                            jine3.setText("");
                            jine4.setText("");
                            break;
                    }
                }
            });
            // Long press on a bundle asks for confirmation and removes it; items of any other type
            // return false and get no dialog.
            myAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    final Object longItem = adapter.getItem(position);
                    if (!(longItem instanceof ZuhexiaoshouBean)) return false;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getmyActivity());
                    builder.setTitle("确定要删除此条数据吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(istj){
                                Toast.makeText(getmyActivity(),"请提交该单据，然后重新开单",Toast.LENGTH_LONG).show();
                            }else {
                        ZuhexiaoshouBean bean = (ZuhexiaoshouBean) longItem;
                        // An expanded bundle is collapsed first, so its shown sub-items are
                        // removed before the bundle itself is removed from the list.
                        if (bean.isExpanded()) {
                            myAdapter.collapse(position);
                        }

                        try {
                            // Every caller passes zuheDataList itself, so this removal also
                            // removes the bundle from what gettot, onPause and send read.
                            zuheDataList_data.remove(longItem);
                        } catch (Exception e) {
                        }
                        try {
                            // Removes from the adapter's copy by position so the shown list
                            // matches after notifyDataSetChanged.
                            show_data.remove(position);
                        } catch (Exception e) {
                        }

                        double tot = gettot();
                        tot_money.setText(tot + "元");
                        // 设置单据里的金额
                        Fbean.setMoney_total(tot);
                        jine1.setText("" + tot);
                        jine2.setText("");
                        jine3.setText("");
                        jine4.setText("");
                        myAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    return true;
                }
            });
        }


        // Shows the help overlay only when rows exist and helpjl returns false for this class
        // name. It waits 1.5 seconds, then points at the first row with an arrow and a hint text.
        if (checkGoods.getChildCount() > 0 && !SharedPreferencesUtil.getInstance(getmyActivity()).helpjl(this.getClass().getName())) {
            hand.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The first row may have been removed during the delay, so the overlay is
                    // skipped then.
                    if (checkGoods.getChildAt(0) == null) return;
                    help jc = new help(getmyActivity(), 0);
                    int[] location = new int[2];
                    checkGoods.getChildAt(0).getLocationInWindow(location);
                    jc.addHelpView(checkGoods.getChildAt(0), location[0], location[1]);
                    jc.addJt(R.drawable.youxia,
                            location[0] + W / 2,
                            location[1] + checkGoods.getChildAt(0).getHeight() + myUtil.dip2px(getmyActivity(), 5));

                    jc.addTexts("点击设置商品信息；长按可删除", W / 2, location[1] + checkGoods.getChildAt(0).getHeight()
                            + myUtil.dip2px(getmyActivity(), 60), 24);
                }
            }, 1500);
        }

        // Any call ends with the total recomputed and jine1 set to the full total, so restoring,
        // picking goods and scanning all clear earlier deductions.
        double tot = gettot();
        tot_money.setText(tot + "元");
        // 设置单据里的金额
        Fbean.setMoney_total(tot);
        jine1.setText("" + tot);
        jine2.setText("");
        jine3.setText("");
        jine4.setText("");
    }

    /**
     * Opens the edit dialog for one row. Unit, reason, batch and date choices write straight into
     * the row's bean (gbean). qd checks price and amount and refreshes the row view; qx puts back
     * the snapshot taken when the dialog opened.
     */
    private void showpop(final View vs) {
        // Only one edit dialog is kept; a previous one is closed before the new one is built.
        if (dia1 != null) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }

        final checks_tui_goods che = (checks_tui_goods) vs.getTag();
        gbean = che.tjbean;

        dia1 = new Dialog(getmyActivity());
        dia1.show();
        Window window = dia1.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.tuihuo_pop_item_show);
        // Not cancelable, so the dialog ends only through qd or qx, which is what restores or
        // commits the snapshot.
        dia1.setCancelable(false);

        final Button qx = (Button) window.findViewById(R.id.qx);
        // The snapshot is taken before any edit and kept as qx's tag for cancel.
        try {
            qx.setTag((SaleGoods2PDA) che.tjbean.clone());
        } catch (CloneNotSupportedException e1) {
        }

        final EditText spbeizhu = (EditText) window.findViewById(R.id.et_shangpinbeizhu);
        String mark = che.tjbean.getMark();
        if (TextUtils.isEmpty(mark)) {
            spbeizhu.setText("");
        } else {
            spbeizhu.setText(mark);
        }

        TextView goodsName = (TextView) window.findViewById(R.id.goods_name);
        goodsName.setText("" + che.xz_goods.getCname());
        // 设置价格---默认是自己的
        final TextView dj = (TextView) window.findViewById(R.id.dj);
        if (che.tjbean != null && che.tjbean.getPrice() != null) {
            dj.setText("" + myUtil.rounds(che.tjbean.getPrice()));
        }


        //退货类型
        final TextView returnTypeTv = (TextView) window.findViewById(R.id.returnType);

        // Shows the name of the stored reason id by searching returnType; an id with no match
        // leaves the field blank.
        if(che.tjbean.getReturnType()!=null){
            for (CommonBean type : returnType) {
                if(type.getCid().equals(che.tjbean.getReturnType())){
                    returnTypeTv.setText(type.getCname());
                    break;
                }
            }
        }

        returnTypeTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // The chosen reason id, read from the list item's te1 text, is written into the
                // row at once; only qx undoes it.
                tuihuodan.this.dia2 = myUtil.getdialog4Map(W, H, tuihuodan.this.dia2, tuihuodan.this.getmyActivity(), "请选择退货原因", returnTypeList, new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView cid = (TextView) view.findViewById(R.id.te1);
                        TextView cname = (TextView) view.findViewById(R.id.te2);
                        che.tjbean.setReturnType(cid.getText().toString());
                        returnTypeTv.setText(cname.getText());
                        tuihuodan.this.dia2.dismiss();
                    }
                }, null);
            }
        });
        // 选择单位
        final Button dw1 = (Button) window.findViewById(R.id.dw1);
        final Button dw2 = (Button) window.findViewById(R.id.dw2);
        final Button dw3 = (Button) window.findViewById(R.id.dw3);
        // Each unit button's tag is its GoodsUnits2PDA. A tap sets unit id, unit name, ratio and
        // barcode on gbean immediately and fills the price field from the first get_Tui_Price
        // entry; the price itself is only stored on qd.
        dw1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                gbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                gbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                gbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
                gbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());
                // 设置价格
                ArrayList<Object> list=yw_util.get_Tui_Price(getmyActivity(),cus_bean.getScid(), cus_bean.getPricecode(),(GoodsUnits2PDA) v.getTag(),che.xz_goods.getCid());
                if (list.size() > 0) {
                    Map<String, String> ma = (Map<String, String>) list.get(0);
                    Set<String> key = ma.keySet();
                    for (String k : key) {
                        dj.setText(ma.get(k));
                    }
                }
            }
        });
        dw2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                gbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                gbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                gbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
                gbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());
                ArrayList<Object> list=yw_util.get_Tui_Price(getmyActivity(),cus_bean.getScid(), cus_bean.getPricecode(),(GoodsUnits2PDA) v.getTag(),che.xz_goods.getCid());
                if (list.size() > 0) {
                    Map<String, String> ma = (Map<String, String>) list.get(0);
                    Set<String> key = ma.keySet();
                    for (String k : key) {
                        dj.setText(ma.get(k));
                    }
                }
            }
        });
        dw3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                gbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                gbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                gbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
                gbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());
                ArrayList<Object> list=yw_util.get_Tui_Price(getmyActivity(),cus_bean.getScid(), cus_bean.getPricecode(),(GoodsUnits2PDA) v.getTag(),che.xz_goods.getCid());
                if (list.size() > 0) {
                    Map<String, String> ma = (Map<String, String>) list.get(0);
                    Set<String> key = ma.keySet();
                    for (String k : key) {
                        dj.setText(ma.get(k));
                    }
                }
            }
        });
        // 设置按钮可用
        if (che.xz_goods.getUnits() != null && che.xz_goods.getUnits().size() > 0) {
            Collections.sort(che.xz_goods.getUnits(), new Comparator<GoodsUnits2PDA>() {
                @Override
                public int compare(GoodsUnits2PDA o1, GoodsUnits2PDA o2) {
                    return Integer.valueOf(o2.getIlevel()).compareTo(Integer.valueOf(o1.getIlevel()));
                }
            });
            for (GoodsUnits2PDA u : che.xz_goods.getUnits()) {
                if (u.getIlevel() == 1) {
                    dw1.setText("" + u.getUnit_name());
                    dw1.setVisibility(View.VISIBLE);
                    dw1.setTag(u);
                } else if (u.getIlevel() == 2) {
                    dw2.setText("" + u.getUnit_name());
                    dw2.setVisibility(View.VISIBLE);
                    dw2.setTag(u);
                } else if (u.getIlevel() == 3) {
                    dw3.setText("" + u.getUnit_name());
                    dw3.setVisibility(View.VISIBLE);
                    dw3.setTag(u);
                }
            }
        }
        // 选择
        for (GoodsUnits2PDA u : che.xz_goods.getUnits()) {
            if (u.getCid().equals(che.tjbean.getGpuid())) {
                if (u.getIlevel() == 1) {
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                } else if (u.getIlevel() == 2) {
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                } else if (u.getIlevel() == 3) {
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                }
            }
        }
        // 设置批次
        final TextView pcxz = (TextView) window.findViewById(R.id.pcxz);
        pcxz.setText(TextUtils.isEmpty(gbean.getBatch()) ? "无批次" : gbean.getBatch());
        pcxz.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Requests the goods' batches with its gpid; the codes passed match hand's failure
                // cases 401, 402 and 403 and the batch case 201.
                pro = myUtil.ProgressBar(pro, getmyActivity(), "正在获取批次信息");
                // 获取批次
                Map<String, String> map = new HashMap<String, String>();
                map.put("tokenId", myApplication.getUser(getmyActivity()).getTokenId());
                map.put("gpid", gbean.getGpid());
                MyHttpClient.Post_To_Url(getmyActivity(), map, hand, Constansss.pici,
                        new Net_Wrong_Type_Bean(401, 402, 403, 201));
            }
        });
        // 设置生产日期
        final TextView scrq = (TextView) window.findViewById(R.id.scrq);
        if (che.tjbean.getSdate() != null) {
            scrq.setText("" + che.tjbean.getSdate());
        }
        scrq.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 生产日期
                Calendar ca = Calendar.getInstance();
                int mYear = ca.get(Calendar.YEAR);
                int mMonth = ca.get(Calendar.MONTH);
                int mDay = ca.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(getmyActivity(), new OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // Calendar months start at 0, hence the + 1. Parts are not zero-padded, so
                        // March 5 gives month "3" and day "5".
                        starttimeString = new StringBuffer().append(year)
                                .append("-").append((monthOfYear + 1))
                                .append("-").append(dayOfMonth);
                        scrq.setText(starttimeString);
                        gbean.setSdate(starttimeString.toString());
                        // Asks the server for earlier sale prices of this goods to this store on
                        // the chosen date. Case 202 opens the history screen, whose pick comes
                        // back as request 101.
                        pro = myUtil.ProgressBar(pro, getmyActivity(), "正在获取历史销售价格");
                        // 获取历史销售价格
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("tokenId", myApplication.getUser(getmyActivity()).getTokenId());
                        map.put("gpid", gbean.getGpid());
                        map.put("csid", cus_bean.getScid());
                        map.put("sdate", starttimeString.toString());
                        MyHttpClient.Post_To_Url(getmyActivity(), map, hand, Constansss.tuihuo_lishi,
                                new Net_Wrong_Type_Bean(401, 402, 403, 202));
                    }
                }, mYear, mMonth, mDay).show();
            }
        });
        final TextView jgsz = (TextView) window.findViewById(R.id.jgsz);
        // 设置价格（当前价格等级下的）
        dj.setText(che.tjbean.getPrice() == null ? "" : (che.tjbean.getPrice() + ""));
        // Lists every price get_Tui_Price returns for the unit now selected; the picked item's te2
        // text goes into the price field. Nothing happens if the selected unit is not among the
        // goods' units.
        jgsz.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 获取单位
                GoodsUnits2PDA bean = null;
                for (GoodsUnits2PDA unit : che.xz_goods.getUnits()) {
                    if (unit.getCid().equals(gbean.getGpuid())) {
                        bean = unit;
                        break;
                    }
                }
                if (bean == null) {
                    return;
                }
                // 获取价格
                ArrayList<Object> list = yw_util.get_Tui_Price(getmyActivity(),cus_bean.getScid(), cus_bean.getPricecode(),bean,che.xz_goods.getCid());
                dia2 = myUtil.getdialog(W, H, dia2, getmyActivity(), "请选择价格", list, new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        // -------------------设置点击事件
                        TextView dw2 = (TextView) view.findViewById(R.id.te2);
                        dj.setText(dw2.getText());
                        dia2.dismiss();
                    }
                }, null);
            }
        });
        final EditText sl = (EditText) window.findViewById(R.id.sl);
        if (che.tjbean != null && che.tjbean.getAmount() != null) {
            sl.setText("" + che.tjbean.getAmount());
        }
        Button qd = (Button) window.findViewById(R.id.qd);
        // Commits the dialog. The price must parse and must not exceed the unit's price_high when
        // that is above 0; a zero price sets stype "3" and any other price sets "2". The amount
        // falls back to 1 when empty or not above 0.
        qd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 获取单位
                GoodsUnits2PDA bean = null;
                for (GoodsUnits2PDA unit : che.xz_goods.getUnits()) {
                    if (unit.getCid().equals(gbean.getGpuid())) {
                        bean = unit;
                        break;
                    }
                }
                if (bean == null) {
                    return;
                }
                // 获取价格
                Double price = 0.0;
                try {
                    price = Double.parseDouble(dj.getText().toString());
                } catch (NumberFormatException e0) {
                    Toast.makeText(getmyActivity(), "请设置正确的退货价格", Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e) {
                    price = 0.0;
                }

                // Example: price_high 20 and an entered price of 25 is rejected; a price_high of 0
                // or null means no limit.
                if (bean.getPrice_high() != null && bean.getPrice_high() > 0 && bean.getPrice_high() < price) {
                    Toast.makeText(getmyActivity(), "退货价格过高，请修改", Toast.LENGTH_SHORT).show();
                    return;
                }
                gbean.setPrice(price);
                if (price.doubleValue() == 0) {
                    gbean.setStype("3");
                } else {
                    gbean.setStype("2");
                }
                // 数量，不大于0时按1
                int sll = 0;
                try {
                    if (sl.getText().toString().trim().length() > 0) {
                        sll = Integer.parseInt(sl.getText().toString().trim());
                    }
                    if (sll <= 0) {
                        sll = 1;
                    }
                    gbean.setAmount(sll);
                } catch (Exception e) {
                    // A non-integer amount such as "2.5" fails Integer.parseInt and stops here.
                    Toast.makeText(getmyActivity(), "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 此处商品的备注信息
                String beizhuStr = spbeizhu.getText().toString().trim();
                che.tjbean.setMark(beizhuStr + "");

                // 此处设置显示
                TextView toses = (TextView) vs.findViewById(R.id.tots);
                toses.setText((myUtil.rounds(gbean.getAmount() * gbean.getPrice())) + "");
                TextView pc = (TextView) vs.findViewById(R.id.pc);
                pc.setText(TextUtils.isEmpty(gbean.getBatch()) ? "无批次" : gbean.getBatch());
                TextView dj = (TextView) vs.findViewById(R.id.dj);
                dj.setText(gbean.getPrice() + "元/" + bean.getUnit_name());
                TextView sl = (TextView) vs.findViewById(R.id.sl);
                sl.setText(gbean.getAmount() + bean.getUnit_name());
                // 设置合计
                double tot = gettot();
                tot_money.setText(tot + "元");
                // 设置单据里的金额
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
        // Replaces the row's bean with the snapshot. The row's tag is the same checks_tui_goods,
        // so getlist and gettot see the restored values without rebuilding the view.
        qx.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                che.tjbean = (SaleGoods2PDA) v.getTag();
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        });
    }

    /**
     * Adds the rounded line total (amount × price) of each row that has a price to the line sum of
     * each bundle, then rounds the result. Example: 3 × 2.5 plus 1 × 4 plus a bundle of 90 gives
     * 101.5; a row without a price adds 0.
     */
    public double gettot() {
        ArrayList<SaleGoods2PDA> li = getlist();
        double tot = 0;
        // 普通销售
        for (SaleGoods2PDA gl : li) {
            if (gl.getPrice() != null) {
                tot = tot + myUtil.rounds(gl.getAmount() * gl.getPrice());
            }
        }

        if (zuheDataList != null && zuheDataList.size() > 0) {
            for (int i = 0; i < zuheDataList.size(); i++) {
                tot = tot + zuheDataList.get(i).getHejiNum();
            }
        }


        return myUtil.rounds(tot);
    }

    /**
     * Runs after a successful submit. It updates the cached store balances and, when the
     * document's warehouse is the first type-4 storage, updates local stock row by row.
     */
    private void resetData() {
        // 把应收款添加到本地
        boolean updataDebt = false;
        // With a final settlement customer set, the store's balances are left unchanged.
        if (!(Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals(""))) {
        } else {
            if (Fbean.getMoney_yingshou() != null && Fbean.getMoney_yingshou() > 0) {
                // The debt offset lowers the store's receivables and the prepaid offset raises
                // adv_received; example: receivables 50 with offset 30 leaves 20. The changed
                // store record is saved back under "Register_in".
                cus_bean.setReceivables(cus_bean.getReceivables() - Fbean.getMoney_yingshou());
                updataDebt = true;
            }
            if (Fbean.getMoney_yushoukouchu() != null && Fbean.getMoney_yushoukouchu() > 0) {
                cus_bean.setAdv_received(cus_bean.getAdv_received() + Fbean.getMoney_yushoukouchu());
                updataDebt = true;
            }
        }

        if (updataDebt) {
            SharedPreferencesUtil.getInstance(getmyActivity()).write("Register_in", new Gson().toJson(cus_bean));
        }
        // 把库存添加到本库
        if (dbhelpUtil.getStroage2PDA(getmyActivity(), 4).size() > 0) {
            if (dbhelpUtil.getStroage2PDA(getmyActivity(), 4).get(0).getCid() != null
                    && dbhelpUtil.getStroage2PDA(getmyActivity(), 4).get(0).getCid()
                    .equals(Fbean.getStorage_id())) {
                // Each row passes amount × rat to updata_TH_amount, e.g. 2 boxes of ratio 12 gives
                // 24. The first failure shows a message and stops the remaining rows.
                Iterator<SaleGoods2PDA> it = getlist().iterator();
                while (it.hasNext()) {
                    SaleGoods2PDA goods = it.next();
                    if (!dbhelpUtil.updata_TH_amount(getmyActivity(), goods.getGpid(), goods.getBatch(),
                            goods.getAmount() * goods.getRat())) {
                        Toast.makeText(getmyActivity(), "更新本地库存出错，请重新更新库存数据", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns false and names the goods for the first row without a price; bundles are not
     * checked.
     */
    public boolean checkEmp() {
        // child count
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            checks_tui_goods che = (checks_tui_goods) checkGoods.getChildAt(i).getTag();
            if (che != null && che.tjbean != null && che.tjbean.getPrice() == null) {
                Toast.makeText(getmyActivity(), "商品：" + che.tjbean.getGoods_name() + "还未设置销售价格", Toast.LENGTH_LONG)
                        .show();
                return false;
            }
        }
        return true;
    }

    /**
     * Turns one scanned code into a new row: finds the unit by barcode, then the goods, then all
     * its units. It writes last prices, picks the row's unit and appends the row with amount 1 and
     * no price, so addSelectView looks the price up.
     */
    private void code_hand(String barcodeStr) {
        // sys018为"1"时使用零售单位，否则使用条码对应的单位
        String sys018 = myApplication.getUser(getActivity()).getSysSet().get("sys018");
        if (selectStro()) {
            // 根据条形码 取 单位
            GoodsUnits2PDA unit = dbhelpUtil.getGoodsUnit4selection(getmyActivity(), "barcode=?", new String[]{barcodeStr});
            // An unknown barcode or a unit whose goods is missing only shows "没有该商品"; the
            // warehouse chooser may still open first through selectStro.
            if (unit != null) {
                // 根据商品id，查询商品信息
                sale_goods_bean gt = dbhelpUtil.get_sale_goods_bean4cid(getmyActivity(),unit.getGpid());
                if (gt == null) {
                    Toast.makeText(getmyActivity(), "没有该商品", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 获取该商品下的所有单位，然后设置数据添加到列表
                checks_tui_goods ca = new checks_tui_goods();
                // 获取商品信息
                List<GoodsUnits2PDA> units = dbhelpUtil.getGoodsUnit4GoodsId(getmyActivity(), unit.getGpid());
                if (units.size() > 0) {
                    Collections.sort(units, new Comparator<GoodsUnits2PDA>() {
                        @Override
                        public int compare(GoodsUnits2PDA o1, GoodsUnits2PDA o2) {
                            return Integer.valueOf(o1.getIlevel()).compareTo(Integer.valueOf(o2.getIlevel()));
                        }
                    });
                }
                notifyLastPrice(units, cus_bean.getScid());
                gt.setUnits(units);
                SaleGoods2PDA bg = new SaleGoods2PDA();
                bg.setGoods_name(gt.getCname());
                bg.setGpid(gt.getCid());
                bg.setIscl(0);
                bg.setSpec(gt.getSpec());
                // 单位选择,同时设置rat,barcode
                for (GoodsUnits2PDA u : units) {
                    if (sys018 == null) {
                        sys018 = "";
                    }
                    if (sys018.equals("1")) {// 使用零售单位
                        if (u.getIlevel() != 1) {
                            continue;
                        }
                        bg.setUnit_name(u.getUnit_name());
                        bg.setGpuid(u.getCid());
                        bg.setRat(u.getRatio());
                        bg.setTm(u.getBarcode());
                    } else {
                        // Otherwise the unit with the scanned barcode is used, compared by id
                        // without regard to case.
                        if (!u.getCid().equalsIgnoreCase(unit.getCid())) {
                            continue;
                        }
                        bg.setUnit_name(u.getUnit_name());
                        bg.setGpuid(u.getCid());
                        bg.setRat(u.getRatio());
                        bg.setTm(u.getBarcode());
                    }
                    break;
                }
                bg.setAmount(1);
                bg.setValid(gt.getValid());
                // 设置数据源
                ca.xz_goods = gt;
                ca.tjbean = bg;
                // 关闭弹出框
                if (dia2 != null && dia2.isShowing()) {
                    dia2.dismiss();
                    dia2 = null;
                }
                if (dia1 != null && dia1.isShowing()) {
                    dia1.dismiss();
                    dia1 = null;
                }
                List<checks_tui_goods> li = new ArrayList<checks_tui_goods>();
                li.add(ca);
                // Every scan adds a separate row, even for goods already in the list.
                addSelectView(li,zuheDataList);
            } else {
                Toast.makeText(getmyActivity(), "没有该商品", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Static and reassigned both in jumpflutterPlugn and in send, so it refers to whichever
     * channel was created last.
     */
    static MethodChannel channel;
    public FlutterEngine flutterEngine;
    private FlutterEngine oldEngine;
    public Map flutterdict;

    /**
     * Clones the document for the print record, then shows the confirmation dialog built from
     * Fbean. Its b2 button builds the upload and print lists, applies the note, and either opens
     * the Flutter page or posts the document and locks editing.
     */
    private void send() {
        try {
            Fbean_temp = (Sales2PDA) Fbean.clone();
        } catch (CloneNotSupportedException e) {
        }
        dia2 = myUtil.getdialog(W, H, dia2, getmyActivity(), Fbean, 2);
        final EditText tex = (EditText) dia2.getWindow().findViewById(R.id.edt1);
        Button b2 = (Button) dia2.getWindow().findViewById(R.id.b2);
        b2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pro = myUtil.ProgressBar(pro, getmyActivity(), "提交中……");

                // list_j is what gets uploaded: for each row, a copy of only the fields the server
                // receives. list_p keeps the full rows for the print record.
                ArrayList<SaleGoods2PDA> list = getlist();
                List<SaleGoods2PDA> list_j = new ArrayList<SaleGoods2PDA>();
                List<SaleGoods2PDA> list_p = new ArrayList<SaleGoods2PDA>();
                for (SaleGoods2PDA goods : list) {
                    SaleGoods2PDA g = new SaleGoods2PDA();
                    g.setAmount(goods.getAmount());
                    g.setBatch(goods.getBatch());
                    g.setGpid(goods.getGpid());
                    g.setGpuid(goods.getGpuid());
                    g.setIscl(goods.getIscl());
                    g.setMark(goods.getMark());
                    g.setPrice(goods.getPrice());
                    g.setSdate(goods.getSdate());
                    g.setStype(goods.getStype());
                    // Rows without a chosen reason are sent with return type "4".
                    g.setReturnType(goods.getReturnType()==null?"4":goods.getReturnType());
                    list_j.add(g);
                    list_p.add(goods);
                }

                // 组合销售传值
                if (zuheDataList != null && zuheDataList.size() > 0) {
                    //组合销售
                    for (ZuhexiaoshouBean bean : zuheDataList) {
                        List<ZuhexiaoshouBean.ListBean> subItems = bean.getSubItems();

                        // Each bundle is sent as its sub-items with amount = set count × sub-item
                        // amount, e.g. 3 sets of a sub-item with amount 2 gives 6, each carrying
                        // the bundle's id, name, count and sums.
                        for (ZuhexiaoshouBean.ListBean subItem: subItems) {
                            ZuheXiaoshouCommitBean g=new ZuheXiaoshouCommitBean();

                            g.setAmount(bean.getIsSelectNum()*subItem.getAmount());
                            g.setBatch(subItem.getBatch());
                            g.setGpid(subItem.getGpid());
                            g.setGpuid(subItem.getGpuid());
                            g.setIscl(Integer.parseInt(subItem.getIscl()));
                            g.setPrice(subItem.getSprice());
                            g.setZhxs_formid(subItem.getFormid());
                            g.setZhxs_amount(bean.getIsSelectNum());
                            g.setZhxs_id(subItem.getZhxs_id());
                            g.setZhxs_money(bean.getHejiNum());
                            g.setZhxs_moneyd(bean.getMoney_total());
                            g.setZhxs_name(bean.getCname());
                            g.setZhxs_payment(subItem.getPayment());
                            g.setZhxs_sprice(subItem.getSprice());
                            g.setZhxsd_id(subItem.getCid());

                            list_j.add(g);
                        }

                        //普通销售传值
                        SaleGoods2PDA pda = new SaleGoods2PDA();
                        pda.setGoods_name(bean.getCname());
                        pda.setUnit_name("套");
                        pda.setAmount(bean.getIsSelectNum());
                        pda.setPrice(bean.getMoney_total());
                        list_p.add(pda);
                    }
                }

                Fbean.setList(list_j);
                // 打印记录用的商品列表
                if (Fbean_temp != null) {
                    Fbean_temp.setList(list_p);
                }

                // 设置备注
                if (!TextUtils.isEmpty(tex.getText())) {
                    Fbean.setMark(tex.getText().toString().trim());
                    if (Fbean_temp != null) {
                        Fbean_temp.setMark(tex.getText().toString().trim());
                    }
                }
                // 上传单据
                Map<String, String> map = new HashMap<String, String>();
                map.put("tokenId", myApplication.getUser(getmyActivity()).getTokenId());
                map.put("jsons", new Gson().toJson(Fbean));

                // With a positive debt offset and get_duizhang above 0, nothing is posted here.
                // The document JSON goes to the cached "saleReturn" engine over
                // "sample.flutter.io/postflutter", the Flutter page opens, and the progress and
                // confirmation dialogs are closed.
                if (Fbean.getMoney_yingshou() != null && Fbean.getMoney_yingshou() > 0 && myApplication.get_duizhang(getmyActivity())>0) {
                    // 跳转到flutter页面处理
                    channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "sample.flutter.io/postflutter");
                    channel.invokeMethod("postflutter", GsonUtil.GsonString(Fbean));
                    startActivity(FlutterActivity.withCachedEngine("saleReturn").build(getmyActivity()));
                    if (pro != null && pro.isShowing()) {
                        pro.cancel();
                        pro = null;
                    }
                    if (dia2 != null && dia2.isShowing()) {
                        dia2.dismiss();
                        dia2.cancel();
                        dia2 = null;
                    }
                }else {
                    // The default error bean is used here, and the reply arrives in case 200.
                    // Afterwards Fbean's list is set back to the row clones.
                    MyHttpClient.Post_To_Url(getmyActivity(), map, hand, Constansss.tuihuo,
                            new Net_Wrong_Type_Bean());
                    Fbean.setList(list);
                    // Locks the document. Scans, goods picks, row edits and row removal are
                    // refused while istj is true, and the deduction fields are disabled. A
                    // rejected reply in case 200, or a failed request, unlocks it.
                    istj=true;
                    // 设置不可编辑状态
                    jine2.setEnabled(false);
                    jine3.setEnabled(false);
                    jine4.setEnabled(false);
                }
            }
        });
    }
    private boolean istj;
    /**
     * Receives network replies and scanned codes by what: 401 to 403 are failures, 200 the submit
     * result, 201 batches, 202 history prices, 126 a scanned code.
     */
    private Handler hand = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The three failure cases also arrive for batch and history requests; unlockSubmit
                // only changes something while a submit is pending.
                case 403:// 服务器错误
                    myUtil.cancelPro(pro);
                    Toast.makeText(getmyActivity(), "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                    unlockSubmit();
                    break;

                case 402:// 请求参数错误
                    myUtil.cancelPro(pro);
                    Toast.makeText(getmyActivity(), "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                    unlockSubmit();
                    break;

                case 401:// 网络错误
                    myUtil.cancelPro(pro);
                    Toast.makeText(getmyActivity(), "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                    unlockSubmit();
                    break;

                case 200:// 退货
                    myUtil.cancelPro(pro);
                    // On an accepted reply, the document's amounts are stored for later reading.
                    // Refund, rounding, debt and prepaid are written negated, and rounding and
                    // debt only when settling against the store; example: shifu 40 and bankkou 0
                    // writes -40 to "sx_ss".
                    if (myUtil.Http_Return_Check(getmyActivity(), msg.obj.toString() + "", true)) {
                        // 设置准备可添加的金额
                        myUtil.writeData(getmyActivity(), "st_tot", Fbean.getMoney_total() == null ? 0 : Fbean.getMoney_total());
                        myUtil.writeData(getmyActivity(), "sx_ss", -((Fbean.getMoney_shifu() == null ? 0 : Fbean.getMoney_shifu()) + (Fbean.getMoney_bankkou() == null ? 0 : Fbean.getMoney_bankkou())));
                        if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
                            myUtil.writeData(getmyActivity(), "sx_yh", Fbean.getMoney_zhekou() == null ? 0 : -Fbean.getMoney_zhekou());
                            myUtil.writeData(getmyActivity(), "sx_qk", Fbean.getMoney_yingshou() == null ? 0 : -Fbean.getMoney_yingshou());
                        }
                        myUtil.writeData(getmyActivity(), "sx_kcysk", Fbean.getMoney_yushoukouchu() == null ? 0 : -Fbean.getMoney_yushoukouchu());

                        // 添加到数据库
                        resetData();
                        if (Fbean_temp != null) {
                            dbhelpUtil.insert_dayin(getmyActivity(), new danju_jl(getmyActivity(), Fbean_temp, "退货单", Fbean_temp.getMoney_total()));
                        } else {
                            dbhelpUtil.insert_dayin(getmyActivity(), new danju_jl(getmyActivity(), Fbean, "退货单", Fbean.getMoney_total()));
                        }

                        // 清空数据
                        maps = null;
                        SharedPreferencesUtil.getInstance(getmyActivity()).remove("tuihuo_ls_bean");
                        getmyActivity().setResult(Activity.RESULT_OK);
                        getmyActivity().finish();
                    } else {
                        istj=false;
                        // 设置可编辑状态
                        jine2.setEnabled(true);
                        jine3.setEnabled(true);
                        jine4.setEnabled(true);
                    }
                    break;

                case 201: {
                    myUtil.cancelPro(pro);
                    // The batch reply is sorted, then reversed into descending order, with "无批次"
                    // put first. Picking it clears the batch; any other pick is stored on gbean
                    // and shown in the edit dialog.
                    List<String> bans = myUtil.Http_Return_Check(getmyActivity(), msg.obj.toString() + "",
                            new TypeToken<ArrayList<String>>() {
                            }, false);
                    if (bans == null || bans.size() == 0) {
                        bans = new ArrayList<String>();
                    }
                    Collections.sort(bans);
                    Collections.reverse(bans);
                    // 让用户选择批次
                    bans.add(0, "无批次");

                    dia2 = myUtil.getdialog(W, H, dia2, getmyActivity(), "请选择批次", bans, new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // 选择批次
                            TextView te1 = (TextView) view.findViewById(R.id.te1);
                            TextView pici = (TextView) dia1.getWindow().findViewById(R.id.pcxz);
                            if ("无批次".equals(te1.getText().toString())) {
                                gbean.setBatch(null);
                                pici.setText("无批次");
                            } else {
                                gbean.setBatch(te1.getText().toString());
                                pici.setText(te1.getText());
                            }
                            dia2.dismiss();
                        }
                    }, null);
                    break;
                }

                case 202:
                    myUtil.cancelPro(pro);
                    // Historical prices open tuihuo_lishi with the goods name, the chosen date and
                    // the list; the user's pick returns as request 101.
                    ArrayList<SalePrice2PDA> biaogejia = myUtil.Http_Return_Check(getmyActivity(), msg.obj.toString() + "",
                            new TypeToken<ArrayList<SalePrice2PDA>>() {
                            }, true);
                    if (biaogejia != null && biaogejia.size() > 0) {
                        Intent i_s = new Intent(getmyActivity(), tuihuo_lishi.class);
                        i_s.putExtra("goods_name", gbean.getGoods_name());
                        i_s.putExtra("dat", starttimeString + "");
                        i_s.putExtra("list", biaogejia);
                        startActivityForResult(i_s, 101);
                    } else {
                        Toast.makeText(getmyActivity(), "无历史记录", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 126:
                    // A scanned code delivered as a message is refused while the document is
                    // locked, the same as the scan and pick buttons.
                    if (istj) {
                        Toast.makeText(getmyActivity(),"请提交该单据，然后重新开单",Toast.LENGTH_LONG).show();
                    } else {
                        String a = msg.obj.toString() + "";
                        code_hand(myUtil.getNum(a));
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Clears the submit lock and re-enables the three deduction fields only when the lock is set.
     */
    private void unlockSubmit() {
        if (istj) {
            istj = false;
            jine2.setEnabled(true);
            jine3.setEnabled(true);
            jine4.setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        jumpflutterPlugn();
    }

    // 创建flutter引擎并缓存
    // The engine replaced now may still be held by the closing Flutter page, so it is destroyed at
    // the next resume.
    public void jumpflutterPlugn() {
        if (oldEngine != null) {
            oldEngine.destroy();
        }
        // The engine replaced here is kept rather than destroyed, and is destroyed at the start of
        // the next call.
        oldEngine = flutterEngine;
        flutterEngine = new FlutterEngine(getmyActivity());
        flutterEngine.getNavigationChannel().setInitialRoute("saleReturn");
        //开始执行dart入口函数
        flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        FlutterEngineCache
                .getInstance()
                .put("saleReturn", flutterEngine);
        //通道(双向)
        channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "wg/native_get");
        flutterchanel();
    }

    // 与flutter通信
    public void flutterchanel() {
        UserInfo user = myApplication.getUser(getmyActivity());
        // This local cus_bean is re-read from the registration and shadows the field; resetData
        // still uses the field.
        CustomerDetail cus_bean = myUtil.checkRegister(getmyActivity());
        //初始化向Flutter传递数据
        Map map = UserInfoToMapUtil.toMap(user);
        //传递门店信息
        map.put("cid", cus_bean.getCid());
        map.put("scid", cus_bean.getScid());
        map.put("cname", cus_bean.getCname()==null?"":cus_bean.getCname());
        flutterdict = map;
        channel.setMethodCallHandler((call, result) -> {
            if (call.method.equals("iOSFlutter2")) {
                result.success(GsonUtil.GsonString(map));
            } else if (call.method.equals("iOSFlutterQiantui")) {
                // 不做处理
            } else if (call.method.equals("iOSFlutterCunChuDanJu")) {
                // "iOSFlutterCunChuDanJu" is the Flutter side's finish: it locks editing and then
                // runs the same steps as an accepted reply in case 200, namely amounts, balances
                // and stock, print record, clearing the draft and closing the activity.
                istj = true;
                jine2.setEnabled(false);
                jine3.setEnabled(false);
                jine4.setEnabled(false);
                myUtil.writeData(getmyActivity(), "st_tot", Fbean.getMoney_total() == null ? 0 : Fbean.getMoney_total());
                myUtil.writeData(getmyActivity(), "sx_ss", -((Fbean.getMoney_shifu() == null ? 0 : Fbean.getMoney_shifu()) + (Fbean.getMoney_bankkou() == null ? 0 : Fbean.getMoney_bankkou())));
                if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
                    myUtil.writeData(getmyActivity(), "sx_yh", Fbean.getMoney_zhekou() == null ? 0 : -Fbean.getMoney_zhekou());
                    myUtil.writeData(getmyActivity(), "sx_qk", Fbean.getMoney_yingshou() == null ? 0 : -Fbean.getMoney_yingshou());
                }
                myUtil.writeData(getmyActivity(), "sx_kcysk", Fbean.getMoney_yushoukouchu() == null ? 0 : -Fbean.getMoney_yushoukouchu());
                // 添加到数据库
                resetData();
                if (Fbean_temp != null) {
                    dbhelpUtil.insert_dayin(getmyActivity(), new danju_jl(getmyActivity(), Fbean_temp, "退货单", Fbean_temp.getMoney_total()));
                } else {
                    dbhelpUtil.insert_dayin(getmyActivity(), new danju_jl(getmyActivity(), Fbean, "退货单", Fbean.getMoney_total()));
                }
                // 清空数据
                maps = null;
                SharedPreferencesUtil.getInstance(getmyActivity()).remove("tuihuo_ls_bean");
                getmyActivity().setResult(Activity.RESULT_OK);
                getmyActivity().finish();
            } else {
                result.notImplemented();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dia2 != null && dia2.isShowing()) {
            dia2.dismiss();
            dia2.cancel();
            dia2 = null;
        }
        if (dia1 != null && dia1.isShowing()) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }
    }

    /**
     * Returns clones of each row's bean in row order, so callers may change or reorder them
     * without touching the rows; a row whose clone fails is left out.
     */
    private ArrayList<SaleGoods2PDA> getlist() {
        ArrayList<SaleGoods2PDA> list = new ArrayList<SaleGoods2PDA>();
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            checks_tui_goods che = (checks_tui_goods) checkGoods.getChildAt(i).getTag();
            try {
                list.add((SaleGoods2PDA) che.tjbean.clone());
            } catch (CloneNotSupportedException e) {
            }

        }
        return list;
    }

    /**
     * Returns the live tag objects, skipping rows without a tag; onPause serializes these as the
     * draft.
     */
    private ArrayList<checks_tui_goods> getchecklist() {
        ArrayList<checks_tui_goods> list = new ArrayList<checks_tui_goods>();
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            checks_tui_goods che = (checks_tui_goods) checkGoods.getChildAt(i).getTag();
            if (che != null) {
                list.add(che);
            }

        }
        return list;
    }


}
