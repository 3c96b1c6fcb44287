/*
 * Builds and sends an order-fair sales order for the customer returned by myUtil.checkRegister,
 * and can print it over Bluetooth. The user picks a storage and an order fair, then adds goods
 * through a picker screen or a scanned barcode. Each goods row is set up in a dialog where the
 * user chooses unit, batch, quantity and price. Fbean collects the confirmed rows, zuheDataList
 * holds the combo sets, and each row view in checkGoods keeps a tag holder that links its goods
 * data to its confirmed row. Server replies arrive on hander as message codes. Storage and fair
 * must be chosen before goods can be added, and neither can change while rows exist.
 */
package com.weldetra.www.master.myactivity.yewu.dinghuo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.Zxing.CaptureActivity;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.danju_jl;
import com.weldetra.www.master.bean.dinghuo.bianjia_goods_bean;
import com.weldetra.www.master.bean.dinghuo.dazeng_goods_bean;
import com.weldetra.www.master.bean.dinghuo.dinghuo_tj_bean;
import com.weldetra.www.master.bean.dinghuo.dinghuo_tj_goods_bean;
import com.weldetra.www.master.bean.dinghuo.dinghuohui_bean;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;
import com.weldetra.www.master.mvp.ui.adapter.ZuhexiaoshouAdapter_ok;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.BaseBluetooth_activity;
import com.weldetra.www.master.util.myUtil;
import com.weldetra.www.master.util.yw_util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * W and H are not declared in this class, so they are inherited from BaseBluetooth_activity, along
 * with show_blue_alert and the printData hook; the dialog helpers use W and H for sizing.
 */
public class dinghuo_xiaoshoudan extends BaseBluetooth_activity implements View.OnClickListener {


    LinearLayout black;
    Button spxz;
    RelativeLayout dhhxz,ckxz;
    TextView dhh_name,ck_name, dhk, tot_money;
    LinearLayout checkGoods;
    private Button tj;
    Button tmsm,ljdyj,dayin;


    /**
     * Set once in onCreate; if it is null the activity finishes before anything else is built, so
     * the other methods can rely on it being non-null.
     */
    private CustomerDetail cus_bean;
    private AlertDialog dia2;
    private Dialog dia1;
    /**
     * Fbean is the live order that rows are added to and removed from. Fbean_temp is a clone made
     * for printing. Fbean_temp1 is a clone taken at submit; it holds the display rows that the
     * print record uses once the server accepts the order.
     */
    private dinghuo_tj_bean Fbean,Fbean_temp,Fbean_temp1;// 需提交的订单
    /**
     * Assigned in showdhh together with Fbean's dhh id, so a non-empty dhh id means this is set;
     * its model id picks between the two goods modes (1 and 2).
     */
    dinghuohui_bean ding_bean;// 选中的订货会
    /**
     * Cached fair list; it stays null until a list reply is parsed, and the dhhxz click refetches
     * while it is null.
     */
    private List<dinghuohui_bean> lis;
    /**
     * Created without a Looper argument inside onCreate, so it is bound to the main thread;
     * network replies and posted runnables all run on the UI thread.
     */
    private Handler hander;
    /**
     * Progress dialog reused through myUtil.ProgressBar and cancelled at the start of every
     * handler message.
     */
    private ProgressDialog pro;

    LinearLayout dyline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dinghuo_layout);
        // Returning here skips creating bro, Fbean and hander; onPause guards bro against null for
        // this case.
        cus_bean = myUtil.checkRegister(this);
        if (cus_bean == null) {
            Toast.makeText(this, "请先签到", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Two scanner broadcast actions deliver the code under different extra keys ("value" and
        // "data"). Empty results are ignored, and both paths normalise the code through
        // myUtil.getNum before the lookup. The receiver is registered in onResume and unregistered
        // in onPause.
        bro = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("android.intent.action.SCANRESULT".equals(intent.getAction())) {
                    String results = intent.getStringExtra("value");
                    if (!TextUtils.isEmpty(results)) {
                        getgoodsBycode(myUtil.getNum(results));
                    }
                }else if ("com.rscja.android.DATA_RESULT".equals(intent.getAction())) {
                    String results = intent.getStringExtra("data");
                    if (!TextUtils.isEmpty(results)) {
                        getgoodsBycode(myUtil.getNum(results));
                    }
                }
            }
        };
        Fbean = new dinghuo_tj_bean();
        Fbean.setList(new ArrayList<dinghuo_tj_goods_bean>());
        // A random UUID has 36 characters including 4 hyphens; removing the hyphens leaves a
        // 32-character hex id for the order.
        Fbean.setCid(UUID.randomUUID().toString().replace("-", ""));
        Fbean.setFormid(myUtil.getFid(this,"XS"));
        Fbean.setCsid(cus_bean.getScid());
        Fbean.setCsname(cus_bean.getCname());
        // The two buttons are re-enabled and the progress dialog is cancelled before the switch,
        // so a failure code or a code with no case still unlocks dhhxz and tj.
        hander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dhhxz.setEnabled(true);
                tj.setEnabled(true);
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:// 加载订货会列表后弹出选择
                        // Http_Return_Check parses the reply into the given type and returns null
                        // when it is not usable, in which case no picker is shown.
                        lis = myUtil.Http_Return_Check(dinghuo_xiaoshoudan.this, "" + msg.obj.toString(), new TypeToken<List<dinghuohui_bean>>() {
                        }, true);
                        if (lis != null) {
                            showdhh(lis);
                        }
                        break;
                    // Same parse as 200 but without opening the picker; this is the code that the
                    // startup request in onCreate passes for success, so the cache fills silently.
                    case 201:// 移动设置 更新订货会列表
                        lis = myUtil.Http_Return_Check(dinghuo_xiaoshoudan.this, "" + msg.obj.toString(), new TypeToken<List<dinghuohui_bean>>() {
                        }, true);
                        break;
                    // Success of the submit started by tj. The order's fair name and remaining
                    // balance are filled in, each row's valid value is copied from the local goods
                    // table, and a print record is stored. If isps is "0", local stock is reduced.
                    // Then the activity closes.
                    case 202:// 添加订单
                        if (myUtil.Http_Return_Check(dinghuo_xiaoshoudan.this, "" + msg.obj.toString(), true)) {
                            Fbean.setD_name(ding_bean.getCname());
                            // Remaining balance is fair money minus order total, for example 1000
                            // − 350.5 = 649.5.
                            Fbean.setYe(ding_bean.getMoney() - Fbean.getMoney_total());
                            if (Fbean_temp1!=null){
                                Fbean_temp1.setD_name(ding_bean.getCname());
                                Fbean_temp1.setYe(ding_bean.getMoney() - Fbean.getMoney_total());
                                for (dinghuo_tj_goods_bean bean:Fbean_temp1.getList()){
                                    sale_goods_bean temp=dbhelpUtil.get_sale_goods_bean4cid(dinghuo_xiaoshoudan.this,bean.getGpid());
                                    if (temp!=null){
                                        bean.setValid(temp.getValid());
                                    }
                                }
                            }
                            for (dinghuo_tj_goods_bean bean:Fbean.getList()){
                                sale_goods_bean temp=dbhelpUtil.get_sale_goods_bean4cid(dinghuo_xiaoshoudan.this,bean.getGpid());
                                if (temp!=null){
                                    bean.setValid(temp.getValid());
                                }
                            }
                            // Fbean_temp1 is preferred because its rows keep names, units and the
                            // combo rows marked "套"; Fbean's list was restored to the plain goods
                            // rows after the request was built.
                            if (Fbean_temp1!=null) {
                                dbhelpUtil.insert_dayin(dinghuo_xiaoshoudan.this, new danju_jl(dinghuo_xiaoshoudan.this, Fbean_temp1, "订货会销售单", Fbean_temp1.getMoney_total()));
                            }else{
                                dbhelpUtil.insert_dayin(dinghuo_xiaoshoudan.this, new danju_jl(dinghuo_xiaoshoudan.this, Fbean, "订货会销售单", Fbean.getMoney_total()));
                            }
                            // isps is "0" only when setview picked the storage automatically.
                            // Stock falls by amount × ratio in base units, for example 3 units at
                            // ratio 12 = 36; a null ratio deducts 0. The loop stops at the first
                            // failed update and shows one toast.
                            if ("0".equals(Fbean.getIsps())){
                                for (dinghuo_tj_goods_bean bean:Fbean.getList()){
                                    if (!dbhelpUtil.updata_amount(dinghuo_xiaoshoudan.this,bean.getGpid(),"0",bean.getBatch(),bean.getAmount()*(bean.getRat() == null ? 0 : bean.getRat()))){
                                        Toast.makeText(dinghuo_xiaoshoudan.this,"更新本地库存出错，请重新更新库存数据",Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                }
                            }
                            finish();
                        }
                        break;
                    // Barcode lookup reply for model 1. The list is copied into an array for the
                    // varargs addSelectView, and the current combo list is passed along so its
                    // view is rebuilt. An empty list means the goods is not in this fair.
                    case 203:// 大宗
                        List<dazeng_goods_bean> lis = myUtil.Http_Return_Check(dinghuo_xiaoshoudan.this, "" + msg.obj.toString(), new TypeToken<List<dazeng_goods_bean>>() {
                        }, true);
                        if (lis!=null) {
                            if (lis.size() > 0) {
                                dazeng_goods_bean[] all_goods = new dazeng_goods_bean[lis.size()];
                                for (int i = 0; i < lis.size(); i++) {
                                    all_goods[i] = lis.get(i);
                                }
                                addSelectView(zuheDataList,all_goods);
                            } else {
                                Toast.makeText(dinghuo_xiaoshoudan.this, "该商品未参加订货会", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    // Barcode lookup reply for model 2; only the first match becomes a row.
                    case 204:// 涨价
                        List<bianjia_goods_bean> lis1 = myUtil.Http_Return_Check(dinghuo_xiaoshoudan.this, "" + msg.obj.toString(), new TypeToken<List<bianjia_goods_bean>>() {
                        }, true);
                        if (lis1!=null) {
                            if (lis1.size() > 0) {
                                addSelectView(lis1.get(0));
                            } else {
                                Toast.makeText(dinghuo_xiaoshoudan.this, "该商品未参加订货会", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    // 401–403 are the failure codes that the lookup and submit requests pass to
                    // Net_Wrong_Type_Bean.
                    case 401:
                        Toast.makeText(dinghuo_xiaoshoudan.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(dinghuo_xiaoshoudan.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(dinghuo_xiaoshoudan.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // setview must run first because it decides isps and may preset the storage id on Fbean.
        setview();
        Map<String, String> map = new HashMap<>();
        map.put("csid", cus_bean.getScid());
        map.put("tokenId",myApplication.getUser(dinghuo_xiaoshoudan.this).getTokenId());
        // The success code 201 caches the fair list without a popup; the three failure codes are
        // 300, which has no case in the handler, so a failed startup fetch leaves lis null and the
        // dhhxz click fetches again.
        MyHttpClient.Post_To_Url(dinghuo_xiaoshoudan.this, map, hander, Constansss.ding_list, new Net_Wrong_Type_Bean(300, 300, 300, 201));
    }


    /**
     * Created once; the null check also makes sure the divider decoration is added only once, even
     * though addSelectView runs on each add.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Replaced with a new adapter each time addSelectView receives combo data.
     */
    private ZuhexiaoshouAdapter_ok myAdapter;

    /**
     * Combo sets returned by goods_select_dz. gettot adds their hejiNum to the total, and submit
     * turns each set into a row that carries its zhxs id.
     */
    private List<ZuhexiaoshouBean> zuheDataList;// 组合选择的数据

    private RecyclerView recyclerView;// 组合展示列表

    private NestedScrollView scroll;// 滚动

    BroadcastReceiver bro;


    /**
     * Registered on each resume and unregistered in onPause, so scanner broadcasts are handled
     * only while the screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCANRESULT");
        filter.addAction("com.rscja.android.DATA_RESULT");
        registerReceiver(bro, filter);
    }

    @Override
    protected void printData(int type) {

    }

    /**
     * The print row is wired up only when getYDY is positive; otherwise ljdyj and dayin are never
     * looked up and their row is hidden, so their click cases cannot fire.
     */
    private void setview() {
        dyline = findViewById(R.id.dyline);
        if (myApplication.getYDY(this)>0){
            ljdyj = findViewById(R.id.ljdyj);
            ljdyj.setOnClickListener(this);
            dayin = findViewById(R.id.dayin);
            dayin.setOnClickListener(this);
            dyline.setVisibility(View.VISIBLE);
        }else{
            dyline.setVisibility(View.GONE);
        }
        recyclerView = findViewById(R.id.recyclerView);
        dhk = (TextView) findViewById(R.id.dhk);
        tot_money = (TextView) findViewById(R.id.tot_money);
        ckxz = (RelativeLayout) findViewById(R.id.ckxz);
        ck_name = (TextView) findViewById(R.id.ck_name);
        scroll = (NestedScrollView) findViewById(R.id.scroll);
        // When the list for argument 4 is non-empty and the user holds the 销售单 permission, its
        // first storage is preset and ckxz gets no listener, which locks the storage. Otherwise
        // isps is "1" and the user picks the storage through showck.
        List<Stroage2PDA> stroage2PDA=dbhelpUtil.getStroage2PDA(this,4);
        if (stroage2PDA.size()>0&&myApplication.getUser(this).getPowerList().contains(QuanXian.销售单.value)) {
            ck_name.setText(stroage2PDA.get(0).getCname());
            Fbean.setStorage_id(stroage2PDA.get(0).getCid());
            Fbean.setIsps("0");
        }else{
            Fbean.setIsps("1");
            ckxz.setOnClickListener(this);
        }
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        tj = (Button) findViewById(R.id.tj);
        tj.setOnClickListener(this);
        tmsm = (Button) findViewById(R.id.tmsm);
        tmsm.setOnClickListener(this);
        spxz = (Button) findViewById(R.id.spxz);
        spxz.setOnClickListener(this);
        dhhxz = (RelativeLayout) findViewById(R.id.dhhxz);
        dhhxz.setOnClickListener(this);
        dhh_name = (TextView) findViewById(R.id.dhh_name);
        checkGoods = (LinearLayout) findViewById(R.id.checkGoods);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.ljdyj:
                show_blue_alert();
                break;
            // Runs the same checks as tj, then prints a copy of the order without sending it to
            // the server.
            case R.id.dayin:
                if (TextUtils.isEmpty(Fbean.getStorage_id())) {
                    Toast.makeText(this, "请选择出货仓库", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(Fbean.getDhh_id())) {
                    Toast.makeText(this, "请选择该门店添加的订货会", Toast.LENGTH_LONG).show();
                } else if (Fbean.getList().size() == 0 && (zuheDataList == null || zuheDataList.size() <= 0)) {
                    Toast.makeText(dinghuo_xiaoshoudan.this, "请添加商品", Toast.LENGTH_LONG).show();
                } else {
                    // Both checks stop on the first row whose dialog was never confirmed. The
                    // check is chosen by model because the row tag holder type differs between the
                    // two modes.
                    if (ding_bean.getModel_id() == 1) {// 大宗
                        if (!checkEmp()) {
                            return;
                        }
                    } else {// 涨价 优惠
                        if (!youhui_checkEmp()) {
                            return;
                        }
                    }
                    // Equal money passes. For example, money 500 with total 500 leaves 0 and is
                    // allowed, while a total of 500.01 is blocked.
                    if (ding_bean.getMoney() - Fbean.getMoney_total() < 0) {
                        Toast.makeText(this, "订货款剩余金额不足", Toast.LENGTH_LONG).show();
                    } else {
                        // Name and balance are set before cloning so the printed copy carries
                        // them.
                        Fbean.setD_name(ding_bean.getCname());
                        Fbean.setYe(ding_bean.getMoney() - Fbean.getMoney_total());
                        try {
                            Fbean_temp = (dinghuo_tj_bean) Fbean.clone();
                        } catch (CloneNotSupportedException e) {
                        }
                        // A new list is built so the combo lines added below go only into the
                        // printed copy's list, not into Fbean's row list.
                        List<dinghuo_tj_goods_bean> mlis=new ArrayList(Fbean_temp.getList());
                        for (dinghuo_tj_goods_bean bean:mlis){
                            sale_goods_bean temp=dbhelpUtil.get_sale_goods_bean4cid(dinghuo_xiaoshoudan.this,bean.getGpid());
                            if (temp!=null){
                                bean.setValid(temp.getValid());
                            }
                        }
                        // Each combo set becomes one printed line in unit "套", with its per-set
                        // money as the price and the selected set count as the amount.
                        if (zuheDataList != null && zuheDataList.size() > 0) {
                            for (ZuhexiaoshouBean zz : zuheDataList) {
                                dinghuo_tj_goods_bean goods = new dinghuo_tj_goods_bean();
                                goods.setCname(zz.getCname());
                                goods.setUni_name("套");
                                goods.setValid(0);
                                goods.setAmount(zz.getIsSelectNum());
                                goods.setPrice(zz.getMoney_total());
                                mlis.add(goods);
                            }
                        }
                        Fbean_temp.setList(mlis);
                        PrintUtil.print_ding_cg(this, Fbean_temp);
                    }
                }
                break;

            // Scanning needs both storage and fair, because the lookup request sends both ids. A
            // missing storage also opens the storage picker. Result code 101 is handled in
            // onActivityResult.
            case R.id.tmsm:
                if (TextUtils.isEmpty(Fbean.getStorage_id())) {
                    Toast.makeText(this, "请选择出货仓库", Toast.LENGTH_SHORT).show();
                    showck();
                } else if (TextUtils.isEmpty(Fbean.getDhh_id())) {
                    Toast.makeText(this, "请选择订货会", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, 101);
                }
                break;
            case R.id.ckxz:
                showck();
                break;
            case R.id.dhhxz:
                // With no cached list, a fetch starts and dhhxz is disabled until the handler
                // re-enables it, which blocks repeated taps.
                if (lis == null) {
                    //没有订货会数据的情况
                    pro = myUtil.ProgressBar(pro, dinghuo_xiaoshoudan.this, null);
                    Map<String, String> map = new HashMap<>();
                    map.put("csid", cus_bean.getScid());
                    map.put("tokenId",myApplication.getUser(dinghuo_xiaoshoudan.this).getTokenId());
                    MyHttpClient.Post_To_Url(dinghuo_xiaoshoudan.this, map, hander, Constansss.ding_list, new Net_Wrong_Type_Bean());
                    dhhxz.setEnabled(false);
                } else {
                    showdhh(lis);
                }
                break;
            // Model 1 opens goods_select_dz (result 99) and model 2 opens goods_select_yh (result
            // 100); for any other model id the tap does nothing.
            case R.id.spxz:
                if (TextUtils.isEmpty(Fbean.getStorage_id())) {
                    Toast.makeText(this, "请选择出货仓库", Toast.LENGTH_LONG).show();
                } else if (ding_bean == null) {
                    Toast.makeText(this, "请选择该门店参加的订货会", Toast.LENGTH_LONG).show();
                } else if (ding_bean.getModel_id() == 1) {//大宗
                    Intent intent = new Intent(dinghuo_xiaoshoudan.this, goods_select_dz.class);
                    intent.putExtra("ck_id", Fbean.getStorage_id())
                            .putExtra("dhh_id", ding_bean.getCid());
                    startActivityForResult(intent, 99);
                } else if (ding_bean.getModel_id() == 2) {//涨价
                    Intent intent = new Intent(dinghuo_xiaoshoudan.this, goods_select_yh.class);
                    intent.putExtra("ck_id", Fbean.getStorage_id())
                            .putExtra("dhh_id", ding_bean.getCid());
                    startActivityForResult(intent, 100);
                }
                break;
            // Submit. It uses the same checks as printing, then sends a trimmed copy of the order
            // to the server.
            case R.id.tj:
                if (TextUtils.isEmpty(Fbean.getStorage_id())) {
                    Toast.makeText(this, "请选择出货仓库", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(Fbean.getDhh_id())) {
                    Toast.makeText(this, "请选择该门店添加的订货会", Toast.LENGTH_LONG).show();
                } else if (Fbean.getList().size() == 0 && (zuheDataList == null || zuheDataList.size() <= 0)) {
                    Toast.makeText(dinghuo_xiaoshoudan.this, "请添加商品", Toast.LENGTH_LONG).show();
                } else {
                    if (ding_bean.getModel_id() == 1) {// 大宗
                        if (!checkEmp()) {
                            return;
                        }
                    } else {// 涨价 优惠
                        if (!youhui_checkEmp()) {
                            return;
                        }
                    }
                    if (ding_bean.getMoney() - Fbean.getMoney_total() < 0) {
                        Toast.makeText(this, "订货款剩余金额不足", Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            // The clone is taken before the list is swapped below; its list is
                            // then replaced with the display rows in mlis2.
                            Fbean_temp1 = (dinghuo_tj_bean) Fbean.clone();
                        } catch (CloneNotSupportedException e) {
                        }
                        // lis1 keeps the real rows so they can be put back after the request is
                        // built. mlis holds only the fields sent to the server. mlis2 holds the
                        // fuller copies used later for the print record.
                        List<dinghuo_tj_goods_bean> lis1=Fbean.getList();
                        List<dinghuo_tj_goods_bean> mlis=new ArrayList<>();
                        List<dinghuo_tj_goods_bean> mlis2 = new ArrayList<>();
                        for (dinghuo_tj_goods_bean bean:lis1){
                            dinghuo_tj_goods_bean m_bean= new dinghuo_tj_goods_bean();
                            m_bean.setAmount(bean.getAmount());
                            m_bean.setBatch(bean.getBatch());
                            m_bean.setGpid(bean.getGpid());
                            m_bean.setPrice(bean.getPrice());
                            m_bean.setStype(bean.getStype());
                            m_bean.setGpuid(bean.getGpuid());
                            mlis.add(m_bean);
                            dinghuo_tj_goods_bean m_bean1= new dinghuo_tj_goods_bean();
                            m_bean1.setAmount(bean.getAmount());
                            m_bean1.setCname(bean.getCname());
                            m_bean1.setBatch(bean.getBatch());
                            m_bean1.setGpid(bean.getGpid());
                            m_bean1.setPrice(bean.getPrice());
                            m_bean1.setStype(bean.getStype());
                            m_bean1.setGpuid(bean.getGpuid());
                            m_bean1.setValid(bean.getValid());
                            m_bean1.setSdate(bean.getSdate());
                            m_bean1.setStype(bean.getStype());
                            m_bean1.setUni_name(bean.getUni_name());
                            m_bean1.setIscl(bean.getIscl());
                            mlis2.add(m_bean1);
                        }
                        // A combo set becomes a server row carrying only amount, price and zhxs
                        // id, and a display row with its name and unit "套".
                        if (zuheDataList != null && zuheDataList.size() > 0) {
                            for (ZuhexiaoshouBean zz : zuheDataList) {
                                dinghuo_tj_goods_bean goods = new dinghuo_tj_goods_bean();
                                goods.setAmount(zz.getIsSelectNum());
                                goods.setPrice(zz.getMoney_total());
                                goods.setZhxs_id(zz.getZhxs_id());
                                mlis.add(goods);
                                dinghuo_tj_goods_bean goods1 = new dinghuo_tj_goods_bean();
                                goods1.setCname(zz.getCname());
                                goods1.setUni_name("套");
                                goods1.setAmount(zz.getIsSelectNum());
                                goods1.setPrice(zz.getMoney_total());
                                mlis2.add(goods1);
                            }
                        }
                        // Fbean temporarily holds the trimmed list, with name and balance cleared
                        // so Gson's default null skipping leaves them out of the JSON.
                        Fbean.setList(mlis);
                        Fbean.setD_name(null);
                        Fbean.setYe(null);
                        if (Fbean_temp1!=null) {
                            Fbean_temp1.setList(mlis2);
                        }
                        pro = myUtil.ProgressBar(pro, dinghuo_xiaoshoudan.this, null);
                        Map<String, String> map = new HashMap<>();
                        Gson gson = new Gson();
                        // The JSON string is built before the list is restored below, so restoring
                        // does not change what is sent.
                        map.put("jsons", gson.toJson(Fbean));
                        map.put("tokenId",myApplication.getUser(dinghuo_xiaoshoudan.this).getTokenId());
                        MyHttpClient.Post_To_Url(dinghuo_xiaoshoudan.this, map, hander, Constansss.ding_add, new Net_Wrong_Type_Bean(401, 402, 403, 202));
                        // Putting back the real rows keeps later edits, deletions and totals
                        // working on the full row objects.
                        Fbean.setList(lis1);
                        // Stays disabled until any handler message arrives, which blocks a second
                        // submit while one is in flight.
                        tj.setEnabled(false);
                    }
                }
                break;
        }
    }


    /**
     * Storage changes are refused while rows exist, because each row's batch stock was read for
     * the current storage.
     */
    private void showck(){
        if (checkGoods.getChildCount()>0){
            Toast.makeText(dinghuo_xiaoshoudan.this,"不能改变仓库,请删除所有已添加商品后更改仓库",Toast.LENGTH_SHORT).show();
            return;
        }
        final List<Stroage2PDA> li=new ArrayList<>();
        // Candidates are the lists for arguments 1 and 3, joined in that order.
        li.addAll(dbhelpUtil.getStroage2PDA(this, 1));
        li.addAll(dbhelpUtil.getStroage2PDA(this,3));
        List<String> name_list = new ArrayList<>();
        for (Stroage2PDA bean:li){
            name_list.add(bean.getCname());
        }
        dia2 = myUtil.getdialog(W, H, dia2, this, "请选择出货仓库", name_list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pick is matched back by name, so if two storages share a name the first one
                // in the list wins. isps is not changed here.
                for (Stroage2PDA bean : li) {
                    if (bean.getCname() != null && bean.getCname().equals(parent.getItemAtPosition(position))) {
                        Fbean.setStorage_id(bean.getCid());
                        ck_name.setText(bean.getCname());
                        break;
                    }
                }
                dia2.dismiss();
            }
        }, null);
    }

    /**
     * Refused while rows exist, because the fair decides the goods mode, the row tag type and the
     * balance that the total is checked against.
     */
    private void showdhh(final List<dinghuohui_bean> lis) {
        if (checkGoods.getChildCount()>0){
            Toast.makeText(dinghuo_xiaoshoudan.this,"不能改变订货会,请删除所有已添加商品后更改",Toast.LENGTH_SHORT).show();
            return;
        }

        if (lis.size() == 0) {
            Toast.makeText(dinghuo_xiaoshoudan.this, "该门店没有参加订货会！", Toast.LENGTH_SHORT).show();
        } else {
            List<String> name_list = new ArrayList<>();
            for (dinghuohui_bean bean : lis) {
                name_list.add(bean.getCname());
            }
            dia2 = myUtil.getdialog(W, H, dia2, dinghuo_xiaoshoudan.this, "请选择参与的订货会", name_list, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Matched by name like showck. Choosing a fair sets ding_bean, the order's dhh
                    // id and model id, the label, and the balance shown in dhk.
                    for (dinghuohui_bean bean : lis) {
                        if (bean.getCname() != null && bean.getCname().equals(parent.getItemAtPosition(position))) {
                            ding_bean = bean;
                            Fbean.setDhh_id(bean.getCid());
                            Fbean.setModel_id(bean.getModel_id());
                            dhh_name.setText(bean.getCname());
                            dhk.setText(myUtil.rounds(bean.getMoney()) + "元");
                            break;
                        }
                    }
                    dia2.dismiss();
                }
            }, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from goods_select_dz: the chosen goods plus optional combo sets. Combos are
        // appended to the existing list or adopted as the list, and the whole list is passed on so
        // the combo view is rebuilt.
        if (requestCode == 99 && resultCode == RESULT_OK) {// 移动设置 大宗添加
            List<dazeng_goods_bean> lis = (List<dazeng_goods_bean>) data.getSerializableExtra("data");
            dazeng_goods_bean[] all_goods = new dazeng_goods_bean[lis.size()];
            for (int i = 0; i < lis.size(); i++) {
                all_goods[i] = lis.get(i);
            }
            ArrayList<ZuhexiaoshouBean> bbs=(ArrayList) data.getSerializableExtra("checklist_zuhe");
            if (bbs!=null&&bbs.size()>0){
                if (zuheDataList!=null){
                    zuheDataList.addAll((ArrayList) data.getSerializableExtra("checklist_zuhe"));
                }else{
                    zuheDataList=(ArrayList) data.getSerializableExtra("checklist_zuhe");
                }
            }
            addSelectView(zuheDataList,all_goods);
        } else if (requestCode == 100 && resultCode == RESULT_OK) {// 移动设置 优惠添加
            List<bianjia_goods_bean> lis = (List<bianjia_goods_bean>) data.getSerializableExtra("data");
            bianjia_goods_bean[] all_goods = new bianjia_goods_bean[lis.size()];
            for (int i = 0; i < lis.size(); i++) {
                all_goods[i] = lis.get(i);
            }
            addSelectView(all_goods);
        } else if (requestCode == 101) {//扫描返回结果
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    Toast.makeText(this, "没有扫描到条码信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                String Barcode = data.getStringExtra("barCode");
                if (Barcode != null && Barcode.length() > 0) {
                    getgoodsBycode(myUtil.getNum(Barcode));
                } else {
                    Toast.makeText(this, "没有扫描到条码信息，请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    // 移动设置 按条码查找订货会商品
    private void getgoodsBycode(String barcode){
        if (TextUtils.isEmpty(Fbean.getStorage_id())) {
            Toast.makeText(this, "请选择出货仓库", Toast.LENGTH_SHORT).show();
            showck();
        } else if (TextUtils.isEmpty(Fbean.getDhh_id())) {
            Toast.makeText(this, "请选择订货会", Toast.LENGTH_SHORT).show();
        } else {
            pro = myUtil.ProgressBar(pro, this, "正在查找存货商品……");
            Map<String, String> cmap = new HashMap<>();
            cmap.put("tokenId",myApplication.getUser(this).getTokenId());
            cmap.put("barcode", barcode);
            cmap.put("dhh_id", Fbean.getDhh_id());
            cmap.put("ck_id", Fbean.getStorage_id());
            // Model 1 replies with code 203 and model 2 with code 204; both are parsed in the
            // handler and turned into rows.
            if (ding_bean.getModel_id() == 1) {
                MyHttpClient.Post_To_Url(this, cmap, hander, Constansss.ding_dz_goodsList, new Net_Wrong_Type_Bean(401, 402, 403, 203));
            } else if (ding_bean.getModel_id() == 2) {
                MyHttpClient.Post_To_Url(this, cmap, hander, Constansss.ding_bj_goodsList, new Net_Wrong_Type_Bean(401, 402, 403, 204));
            }
        }
    }

    /**
     * Closes the row dialog if it is still showing when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dia1 != null && dia1.isShowing()) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // bro is null only when onCreate returned early for a missing customer.
        if (bro!=null){
            unregisterReceiver(bro);
        }
    }

    /**
     * Adds one unconfigured row view per goods to checkGoods, then rebuilds the combo list view,
     * schedules a one-time hint, and recomputes the total. A row counts toward the total only
     * after showpop confirms it and links tj_bean.
     */
    private void addSelectView(final List<ZuhexiaoshouBean> zuheDataList_data,final dazeng_goods_bean... goods) {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (dazeng_goods_bean cc : goods) {
            View view = inflater.inflate(R.layout.xiaoshou_select_goods_item, null);
            TextView goods_name = (TextView) view.findViewById(R.id.goods_name);
            String gn = cc.getGoodname();
            // Flag 2 marks a gift row; the same flag later forces price 0 and limits the quantity
            // to the remaining gift allowance.
            if (cc.getFlag() == 2) {//设置文字显示
                gn += "【赠品】";
            }
            goods_name.setText(gn + "");
            checksgoods checks = new checksgoods();
            checks.checkbean = cc;
            view.setTag(checks);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(dinghuo_xiaoshoudan.this);
                    builder.setTitle("确定要删除此条数据吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The holder's tj_bean is the same object that showpop added to
                            // Fbean's list, so it is removed by identity. A row that was never
                            // confirmed has no entry to remove.
                            checksgoods chec = (checksgoods) v.getTag();
                            if (chec.tj_bean != null) {
                                Fbean.getList().remove(chec.tj_bean);
                            }
                            checkGoods.removeView(v);
                            double dd = gettot();
                            tot_money.setText(dd + "元");
                            Fbean.setMoney_total(dd);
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
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showpop(v);
                }
            });
            checkGoods.addView(view);
            // Posted so the scroll runs after the new row has been laid out.
            hander.post(new Runnable() {
                public void run() {
                    scroll.fullScroll(NestedScrollView.FOCUS_DOWN);
                }
            });
        }
        if (zuheDataList_data!=null&&zuheDataList_data.size()>0){
            // res is a separate copy for the adapter, so deleting a combo has to remove it from
            // both lists.
            final List<ZuhexiaoshouBean> res = new ArrayList<>();
            res.addAll(zuheDataList_data);
            myAdapter = new ZuhexiaoshouAdapter_ok(res);
            myAdapter.setGoneKucun(true);
            recyclerView.setAdapter(myAdapter);
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(this);
                //这里用线性显示 类似于listview
                recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                // 添加android自带的分割线
            }
            recyclerView.setLayoutManager(layoutManager);
            myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                    switch (view.getId()) {
                        // The count cannot go below 1. hejiNum = count × per-set money; for
                        // example 3 sets at 25.5 = 76.5, and one decrement gives 2 × 25.5 = 51.0.
                        // The total is recomputed even when the count did not change.
                        case R.id.btn_jian:
                            //减少一个
                            ZuhexiaoshouBean bean = (ZuhexiaoshouBean) adapter.getItem(position);
                            int isSelectNum = bean.getIsSelectNum();
                            if (isSelectNum <= 1) {
                                ToastUtil.showToast("选择数量不能低于1");
                            } else {
                                isSelectNum = isSelectNum - 1;
                                bean.setIsSelectNum(isSelectNum);
                                bean.setHejiNum(isSelectNum * bean.getMoney_total());
                                myAdapter.notifyItemChanged(position);
                            }
                            double mm = gettot();
                            tot_money.setText(mm + "元");
                            Fbean.setMoney_total(mm);
                            break;
                        // There is no upper bound on the set count here.
                        case R.id.btn_jia:
                            bean = (ZuhexiaoshouBean) adapter.getItem(position);
                            isSelectNum = bean.getIsSelectNum();
                            isSelectNum = isSelectNum + 1;
                            bean.setIsSelectNum(isSelectNum);
                            bean.setHejiNum(isSelectNum * bean.getMoney_total());
                            myAdapter.notifyItemChanged(position);
                            mm = gettot();
                            tot_money.setText(mm + "元");
                            Fbean.setMoney_total(mm);
                            break;
                    }
                }
            });
            myAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                    final Object longItem = adapter.getItem(position);
                    // The adapter can hold other item types; only combo beans can be deleted.
                    if (!(longItem instanceof ZuhexiaoshouBean)) return false;
                    AlertDialog.Builder builder = new AlertDialog.Builder(dinghuo_xiaoshoudan.this);
                    builder.setTitle("确定要删除此条数据吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // An expanded item is collapsed before it is removed.
                            if (((ZuhexiaoshouBean) longItem).isExpanded()) {
                                myAdapter.collapse(position);
                            }
                            try {
                                // The item is removed from both lists so the shown
                                // copy and the field stay aligned.
                                zuheDataList_data.remove(longItem);
                            }catch (Exception e){

                            }
                            try {
                                // Removal by index from the adapter copy, which the
                                // notifyDataSetChanged below then redraws.
                                res.remove(position);
                            }catch (Exception e){

                            }

                            double mz = gettot();
                            tot_money.setText(mz + "元");
                            Fbean.setMoney_total(mz);
                            myAdapter.notifyDataSetChanged();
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
        // Shown only when rows exist and the help record for this class name is not yet set. The
        // 1500 ms delay lets the first row be laid out so its window position is real, and the
        // runnable checks again because the row may have been deleted meanwhile.
        if (checkGoods.getChildCount()>0&&!SharedPreferencesUtil.getInstance(this).helpjl(getClass().getName())){
            hander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (checkGoods.getChildAt(0)==null) return;
                    help hh=new help(dinghuo_xiaoshoudan.this,0);
                    int[]lo=new int[2];
                    checkGoods.getChildAt(0).getLocationInWindow(lo);
                    hh.addHelpView(checkGoods.getChildAt(0),lo[0],lo[1]);
                    // The arrow sits at the row's left edge plus half the screen width, 5 dp below
                    // the row; the text goes 60 dp below the row.
                    hh.addJt(R.drawable.youxia,lo[0]+W/2,lo[1]+checkGoods.getChildAt(0).getHeight()+myUtil.dip2px(dinghuo_xiaoshoudan.this,5));
                    hh.addTexts("点击设置商品信息；长按可删除",W/2,lo[1]+checkGoods.getChildAt(0).getHeight()+myUtil.dip2px(dinghuo_xiaoshoudan.this,60),24);
                }
            },1500);
        }
        double d = gettot();
        tot_money.setText(d + "元");
        Fbean.setMoney_total(d);
    }

    /**
     * Row tag for model 1. checkbean is the goods data from the server; tj_bean stays null until
     * showpop is confirmed and is then the same object stored in Fbean's list.
     */
    private class checksgoods {
        dazeng_goods_bean checkbean;// 商品资料
        dinghuo_tj_goods_bean tj_bean;// 提交订单商品信息
    }

    /**
     * Row tag for model 2, with the same linking rule as checksgoods.
     */
    private class youhui_checksgoods {
        bianjia_goods_bean checkbean;//商品资料
        dinghuo_tj_goods_bean tj_bean;// 提交订单商品信息
    }


    // 移动设置添加优惠订货会商品
    private void addSelectView(bianjia_goods_bean... goods) {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (bianjia_goods_bean cc : goods) {
            View view = inflater.inflate(R.layout.xiaoshou_select_goods_item, null);
            TextView goods_name = (TextView) view.findViewById(R.id.goods_name);
            goods_name.setText(cc.getGoodname() + "");
            youhui_checksgoods checks = new youhui_checksgoods();
            checks.checkbean = cc;
            view.setTag(checks);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(dinghuo_xiaoshoudan.this);
                    builder.setTitle("确定要删除此条数据吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            youhui_checksgoods chec = (youhui_checksgoods) v.getTag();
                            if (chec.tj_bean!=null){
                                Fbean.getList().remove(chec.tj_bean);
                            }
                            checkGoods.removeView(v);
                            double dd = gettot();
                            tot_money.setText(dd + "元");
                            Fbean.setMoney_total(dd);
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
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    youhui_showpop(v);
                }
            });
            checkGoods.addView(view);
            hander.post(new Runnable() {
                public void run() {
                    scroll.fullScroll(NestedScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    // 大宗
    private void showpop(View view) {
        if (dia1 != null) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }
        final checksgoods che = (checksgoods) view.getTag();
        final dinghuo_tj_goods_bean gbean;//临时订货会商品
        if (che.tj_bean != null) {
            gbean = che.tj_bean;
        } else {
            gbean = new dinghuo_tj_goods_bean();
            gbean.setGpid(che.checkbean.getGpid());
            gbean.setCname(che.checkbean.getGoodname() + "");
            gbean.setSpec(che.checkbean.getSpec() + "");
            gbean.setStype((che.checkbean.getFlag() + 1) + "");
        }
        dia1 = new Dialog(this);
        dia1.show();
        Window window = dia1.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.dinghuo_dazeng_pop_layout);
        dia1.setCancelable(false);
        //单位
        final List<GoodsUnits2PDA> listdd = dbhelpUtil.getGoodsUnit4GoodsId(this, che.checkbean.getGpid());

        TextView goods_name = (TextView) window.findViewById(R.id.goods_name);
        final TextView zpsls = (TextView) window.findViewById(R.id.zpsl);
        String gn = che.checkbean.getGoodname();
        if (che.checkbean.getFlag() == 2) {//设置文字显示
            gn += "【赠品】";
            // Remaining gifts = allowance − gifts already in the order, both in base units. For
            // example, an allowance of 24 with 2 boxes at ratio 6 already chosen leaves 12. The
            // value is kept in the tag for the confirm check.
            int zps = zpsl(che.checkbean.getGpid(), listdd);//已选择多少赠品
            int zz = che.checkbean.getZpamount() - zps;//剩余赠送多少
            zpsls.setText("可赠：" + myUtil.get_amountDesc(listdd, zz));
            zpsls.setTag(zz);
        }
        goods_name.setText(gn + "");

        final EditText dj = (EditText) window.findViewById(R.id.dj);

        // Gift prices are never editable; other prices can be edited only when the user's isprice
        // is 1.
        if (che.checkbean.getFlag() == 2) {//设置文字显示
            dj.setFocusable(false);
            dj.setFocusableInTouchMode(false);
        } else {
            if (myApplication.getUser(this).getIsprice() == 1) {
                dj.setFocusableInTouchMode(true);
                dj.setFocusable(true);
            } else {
                dj.setFocusable(false);
                dj.setFocusableInTouchMode(false);
            }
        }
        final Button dw1 = (Button) window.findViewById(R.id.dw1);
        final Button dw2 = (Button) window.findViewById(R.id.dw2);
        final Button dw3 = (Button) window.findViewById(R.id.dw3);
        // A unit tap copies that unit's id, name, barcode and ratio onto the row, then fetches the
        // customer price for that unit. Gifts are set to 0. If no price is found, a toast is shown
        // and the previous price stays.
        dw1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                gbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                gbean.setUni_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                gbean.setBarcode(((GoodsUnits2PDA) v.getTag()).getBarcode());
                gbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());

                double pp = yw_util.getPrice(dinghuo_xiaoshoudan.this,cus_bean.getScid(),cus_bean.getPricecode(),(GoodsUnits2PDA) v.getTag(),che.checkbean.getGpid());
                if (pp > 0) {
                    if (che.checkbean.getFlag() != 2) {//设置文字显示
                        dj.setText(pp + "元");
                        gbean.setPrice(pp);
                    } else {
                        dj.setText(0 + "元");
                        gbean.setPrice(0D);
                    }
                } else {
                    Toast.makeText(dinghuo_xiaoshoudan.this, "该单位没有设置价格", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dw2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                gbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                gbean.setUni_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                gbean.setBarcode(((GoodsUnits2PDA) v.getTag()).getBarcode());
                gbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());

                double pp = yw_util.getPrice(dinghuo_xiaoshoudan.this,cus_bean.getScid(),cus_bean.getPricecode(),(GoodsUnits2PDA) v.getTag(),che.checkbean.getGpid());
                if (pp > 0) {
                    if (che.checkbean.getFlag() != 2) {//设置文字显示
                        dj.setText(pp + "元");
                        gbean.setPrice(pp);
                    } else {
                        dj.setText(0 + "元");
                        gbean.setPrice(0D);
                    }
                } else {
                    Toast.makeText(dinghuo_xiaoshoudan.this, "该单位没有设置价格", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dw3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                gbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                gbean.setUni_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                gbean.setBarcode(((GoodsUnits2PDA) v.getTag()).getBarcode());
                gbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());

                double pp = yw_util.getPrice(dinghuo_xiaoshoudan.this,cus_bean.getScid(),cus_bean.getPricecode(),(GoodsUnits2PDA) v.getTag(),che.checkbean.getGpid());
                if (pp > 0) {
                    if (che.checkbean.getFlag() != 2) {//设置文字显示
                        dj.setText(pp + "元");
                        gbean.setPrice(pp);
                    } else {
                        dj.setText(0 + "元");
                        gbean.setPrice(0D);
                    }
                } else {
                    Toast.makeText(dinghuo_xiaoshoudan.this, "该单位没有设置价格", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Buttons are filled by unit level 1, 2 or 3; a later unit with the same level overwrites
        // an earlier one, and units with other levels get no button.
        if (listdd != null && listdd.size() > 0) {
            for (GoodsUnits2PDA unit : listdd) {
                if (unit.getIlevel() == 1 ) {//大单位
                    dw1.setText(unit.getUnit_name() + "");
                    dw1.setVisibility(View.VISIBLE);
                    dw1.setTag(unit);
                } else if (unit.getIlevel() == 2) {//中单位
                    dw2.setText(unit.getUnit_name() + "");
                    dw2.setVisibility(View.VISIBLE);
                    dw2.setTag(unit);
                } else if (unit.getIlevel() == 3) {//小单位
                    dw3.setText(unit.getUnit_name() + "");
                    dw3.setVisibility(View.VISIBLE);
                    dw3.setTag(unit);
                }
            }
        }
        // An existing row highlights its saved unit. A new row with no units closes the dialog.
        // Otherwise the first unit in the list is taken as the default, whatever its level.
        if (che.tj_bean != null) {//该商品存在 已经设置过的
            for (GoodsUnits2PDA mm : listdd) {
                if (mm.getCid().equals(che.tj_bean.getGpuid())) {//单位
                    if (mm.getIlevel() == 1) {
                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    } else if (mm.getIlevel() == 2) {
                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    } else if (mm.getIlevel() == 3) {
                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    }
                }
            }
        } else if (listdd == null || listdd.size() == 0) {
            dia1.dismiss();
            dia1 = null;
            Toast.makeText(this, "该商品没有设置单位", Toast.LENGTH_SHORT).show();
            return;
        } else {//不存在  默认点击第一个
            GoodsUnits2PDA mm = listdd.get(0);
            if (mm.getIlevel() == 1) {
                gbean.setGpuid(mm.getCid());
                gbean.setUni_name(mm.getUnit_name());
                gbean.setBarcode(mm.getBarcode());
                gbean.setRat(mm.getRatio());
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            } else if (mm.getIlevel() == 2) {
                gbean.setGpuid(mm.getCid());
                gbean.setUni_name(mm.getUnit_name());
                gbean.setBarcode(mm.getBarcode());
                gbean.setRat(mm.getRatio());
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            } else if (mm.getIlevel() == 3) {
                gbean.setGpuid(mm.getCid());
                gbean.setUni_name(mm.getUnit_name());
                gbean.setBarcode(mm.getBarcode());
                gbean.setRat(mm.getRatio());
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
            }
        }

        final TextView sysl = (TextView) window.findViewById(R.id.sysl);
        final TextView pcxz = (TextView) window.findViewById(R.id.pcxz);
        // The batch map's keys are the choices; the key "无批次" stands for no batch and is stored as
        // a null batch. The code expects at least one key.
        List<String> pc_list = new ArrayList<>();
        for (String key : che.checkbean.getBatchs().keySet()) {
            pc_list.add(key);
        }
        if (che.tj_bean == null) {
            gbean.setBatch("无批次".equals(pc_list.get(0)) ? null : pc_list.get(0));
            pcxz.setText(pc_list.get(0));
            // Available stock = batch stock − base units already used by rows of the same goods
            // and batch. When editing, the row's own amount × ratio is added back, since xysl
            // already counts it. For example, 100 − (30 + 24) + 24 = 70. The tag holds the number
            // that qd checks against.
            sysl.setText("库存" + myUtil.get_amountDesc(listdd, che.checkbean.getBatchs().get(pc_list.get(0)) - xysl(che.checkbean.getGpid(),gbean.getBatch(),listdd)));
            sysl.setTag(che.checkbean.getBatchs().get(pc_list.get(0)) - xysl(che.checkbean.getGpid(),gbean.getBatch(),listdd));
        } else {
            gbean.setBatch(che.tj_bean.getBatch());
            pcxz.setText(che.tj_bean.getBatch() != null ? che.tj_bean.getBatch() : "无批次");
            sysl.setText("库存" + myUtil.get_amountDesc(listdd, (che.checkbean.getBatchs().get(pcxz.getText()) - xysl(che.checkbean.getGpid(),gbean.getBatch(),listdd) + che.tj_bean.getAmount() * che.tj_bean.getRat())));
            sysl.setTag(che.checkbean.getBatchs().get(pcxz.getText()) - xysl(che.checkbean.getGpid(),gbean.getBatch(),listdd) + che.tj_bean.getAmount() * che.tj_bean.getRat());
        }
        // Each choice shows its batch and its remaining stock. Picking one resets the row's batch
        // and the stock limit in the tag, using the same add-back rule as above.
        pcxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //仓库里面的已选择量
                List<Map<String, String>> list = new ArrayList<>();
                for (String str : pc_list) {
                    Map<String, String> map = new HashMap<>();
                    if (che.tj_bean == null) {
                        map.put(str, myUtil.get_amountDesc(listdd, che.checkbean.getBatchs().get(str) - xysl(gbean.getGpid(),"无批次".equals(str) ? null : str,listdd)));
                    } else {
                        map.put(str, myUtil.get_amountDesc(listdd, (che.checkbean.getBatchs().get(str) - xysl(gbean.getGpid(),"无批次".equals(str) ? null : str,listdd) + che.tj_bean.getAmount() * che.tj_bean.getRat())));
                    }
                    list.add(map);
                }
                if (list.size() > 0) {
                    dia2 = myUtil.getdialog(W, H, dia2, dinghuo_xiaoshoudan.this, "请选择批次", list, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            TextView te1 = (TextView) view.findViewById(R.id.te1);
                            TextView te2 = (TextView) view.findViewById(R.id.te2);
                            if ("无批次".equals(te1.getText().toString())) {
                                gbean.setBatch(null);
                                pcxz.setText("无批次");
                            } else {
                                gbean.setBatch(te1.getText().toString());
                                pcxz.setText(te1.getText());
                            }
                            sysl.setText("库存" + te2.getText());
                            if (che.tj_bean == null) {
                                sysl.setTag(che.checkbean.getBatchs().get(te1.getText().toString()) - xysl(che.checkbean.getGpid(),gbean.getBatch(),listdd));
                            } else {
                                sysl.setTag(che.checkbean.getBatchs().get(te1.getText().toString()) - xysl(che.checkbean.getGpid(),gbean.getBatch(),listdd) + che.tj_bean.getAmount() * che.tj_bean.getRat());
                            }
                            dia2.dismiss();
                        }
                    }, null);
                }
            }
        });

        // Setup stops here if the chosen unit id is not in listdd.
        GoodsUnits2PDA goup = null;
        for (GoodsUnits2PDA uu : listdd) {
            if (uu.getCid().equals(gbean.getGpuid())) {
                goup = uu;
                break;
            }
        }
        if (goup == null) {
            return;
        }
        // A new row gets an initial price: 0 for gifts, otherwise the customer price for the
        // chosen unit. An existing row shows its saved price.
        if (che.tj_bean == null) {
            if (che.checkbean.getFlag() == 2) {//设置文字显示
                dj.setText("0" + "元");
                gbean.setPrice(0D);
            } else {
                double pp = yw_util.getPrice(this,cus_bean.getScid(),cus_bean.getPricecode(),goup,che.checkbean.getGpid());
                if (pp > 0) {
                    dj.setText(pp + "元");
                    gbean.setPrice(pp);
                } else {
                    Toast.makeText(dinghuo_xiaoshoudan.this, "该商品对应单位没有设置价格，请联系后台", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            dj.setText(che.tj_bean.getPrice() + "");
        }

        final EditText sl = (EditText) window.findViewById(R.id.sl);
        if (che.tj_bean != null) {
            if (che.tj_bean.getAmount() != null) {
                sl.setText(che.tj_bean.getAmount() + "");
            }
        }
        Button qd = (Button) dia1.findViewById(R.id.qd);
        // The quantity is parsed as an integer, and an empty or non-positive value becomes 1. The
        // price text has "元" stripped, and a negative price becomes 0. Then stock and gift limits
        // are checked in base units, for example 6 × 12 = 72 > 70 is refused. Only the first
        // confirm adds the row to Fbean.
        qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsUnits2PDA goup = null;
                for (GoodsUnits2PDA uu : listdd) {
                    if (uu.getCid().equals(gbean.getGpuid())) {
                        goup = uu;
                        break;
                    }
                }
                if (goup == null) {
                    return;
                }
                int aa = 0;
                try {
                    if (sl.getText().toString().trim().length() > 0) {
                        aa = Integer.parseInt(sl.getText().toString().trim());
                    }
                    if (aa <= 0) {
                        aa = 1;
                    }
                    gbean.setAmount(aa);
                } catch (Exception e) {
                    Toast.makeText(dinghuo_xiaoshoudan.this, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                double jj = 0;
                try {
                    if (dj.equals("")) {
                        return;
                    }
                    String ppp = dj.getText().toString().replace("元", "");
                    if (dj.getText().toString().trim().length() > 0) {
                        jj = Double.valueOf(ppp);
                    }
                    if (jj <= 0) {
                        jj = 0;
                    }
                    gbean.setPrice(jj);
                } catch (Exception e) {
                    Toast.makeText(dinghuo_xiaoshoudan.this, "请输入正确的单价", Toast.LENGTH_SHORT).show();
                    return;
                }
                // aa × ratio is compared with the available base units in the tag, so the limit
                // depends on the unit chosen.
                if (aa * gbean.getRat() > (int) sysl.getTag()) {
                    Toast.makeText(dinghuo_xiaoshoudan.this, "库存不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (che.checkbean.getFlag() == 2) {//设置文字显示
                    int kezeng = (int) zpsls.getTag();
                    if (aa * gbean.getRat() > kezeng) {
                        Toast.makeText(dinghuo_xiaoshoudan.this, "赠品不足", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (gbean.getPrice() == null) {
                    Toast.makeText(dinghuo_xiaoshoudan.this, "该商品对应单位没有设置价格信息，请联系后台人员", Toast.LENGTH_SHORT).show();
                    return;
                }
                // view is the row that opened this dialog; linking gbean to its holder makes later
                // taps edit the same object, and deletion can then remove it from Fbean.
                checksgoods chec = (checksgoods) view.getTag();
                if (chec.tj_bean == null) {
                    chec.tj_bean = gbean;
                    Fbean.getList().add(gbean);
                }
                TextView tots = (TextView) view.findViewById(R.id.tots);
                // The row total is rounded through myUtil.rounds; the price and quantity labels
                // use the unit name found above.
                tots.setText(myUtil.rounds(gbean.getAmount() * gbean.getPrice()) + "");
                TextView pc = (TextView) view.findViewById(R.id.pc);
                pc.setText(gbean.getBatch() == null ? "无批次" : gbean.getBatch());
                TextView dj = (TextView) view.findViewById(R.id.dj);
                dj.setText(gbean.getPrice() + "元/" + goup.getUnit_name());
                TextView sl_pop = (TextView) view.findViewById(R.id.sl);
                sl_pop.setText(gbean.getAmount() + goup.getUnit_name());
                double dd = gettot();
                tot_money.setText(dd + "元");
                Fbean.setMoney_total(dd);
                if (dia1 != null) {
                    dia1.dismiss();
                    dia1.cancel();
                    dia1 = null;
                }
            }
        });
        Button qx = (Button) window.findViewById(R.id.qx);
        // gbean is the same object as che.tj_bean for an existing row, so unit, price and batch
        // picks made before cancelling are already on the row. This branch redraws the row and the
        // total from those values. A new row is simply discarded.
        qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (che.tj_bean != null) {
                    GoodsUnits2PDA goup = null;
                    for (GoodsUnits2PDA uu : listdd) {
                        if (uu.getCid().equals(che.tj_bean.getGpuid())) {
                            goup = uu;
                            break;
                        }
                    }
                    if (goup == null && dia1 != null) {
                        dia1.dismiss();
                        dia1.cancel();
                        dia1 = null;
                    }
                    final GoodsUnits2PDA finalGoup = goup;
                    TextView tots = (TextView) view.findViewById(R.id.tots);
                    tots.setText(che.tj_bean.getAmount() * che.tj_bean.getPrice() + "");
                    TextView pc = (TextView) view.findViewById(R.id.pc);
                    pc.setText(che.tj_bean.getBatch() == null ? "无批次" : che.tj_bean.getBatch());
                    TextView dj = (TextView) view.findViewById(R.id.dj);
                    dj.setText(che.tj_bean.getPrice() + "元/" + finalGoup.getUnit_name());
                    TextView sl_pop = (TextView) view.findViewById(R.id.sl);
                    sl_pop.setText(che.tj_bean.getAmount() + finalGoup.getUnit_name());
                    double dd = gettot();
                    tot_money.setText(dd + "元");
                    Fbean.setMoney_total(dd);
                }
                if (dia1 != null) {
                    dia1.dismiss();
                    dia1.cancel();
                    dia1 = null;
                }
            }
        });
    }

    // 涨价
    private void youhui_showpop(View view) {
        final youhui_checksgoods che = (youhui_checksgoods) view.getTag();
        final dinghuo_tj_goods_bean gbean;//临时订货会商品
        final List<GoodsUnits2PDA> listdd = dbhelpUtil.getGoodsUnit4GoodsId(this, che.checkbean.getGpid());
        if (che.tj_bean == null) {
            gbean = new dinghuo_tj_goods_bean();
            gbean.setGpid(che.checkbean.getGpid());
            gbean.setCname(che.checkbean.getGoodname() + "");
            gbean.setSpec(che.checkbean.getSpec() + "");
            gbean.setStype("2");
            gbean.setGpuid(che.checkbean.getUnit_id());
            gbean.setUni_name(che.checkbean.getUnit_name());
            if (che.checkbean.getPrice() == null) {
                Toast.makeText(this, "该商品没有设置价格", Toast.LENGTH_LONG).show();
                return;
            } else {
                gbean.setPrice(che.checkbean.getPrice());
            }
            for (GoodsUnits2PDA mm : listdd) {
                if (mm.getCid() == null) {
                    continue;
                }
                if (mm.getCid().equals(che.checkbean.getUnit_id())) {
                    gbean.setBarcode(mm.getBarcode());
                    gbean.setRat(mm.getRatio());
                    break;
                }
            }
        } else {
            gbean = che.tj_bean;
        }
        dia1 = new Dialog(this);
        dia1.show();
        Window window = dia1.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.dinghuo_youhui_pop_layout);
        dia1.setCancelable(false);
        TextView goods_name = (TextView) window.findViewById(R.id.goods_name);
        goods_name.setText(che.checkbean.getGoodname() + "");
        TextView dj = (TextView) window.findViewById(R.id.dj);
        dj.setText(che.checkbean.getPrice() + "元");
        final TextView sysl = (TextView) window.findViewById(R.id.sysl);
        final TextView dw = (TextView) window.findViewById(R.id.dw);
        dw.setText(che.checkbean.getUnit_name() + "");
        final TextView pcxz = (TextView) window.findViewById(R.id.pcxz);
        List<String> pc_list = new ArrayList<>();
        for (String key : che.checkbean.getBatchs().keySet()) {
            pc_list.add(key);
        }
        // Same batch and available-stock rules as in showpop, including adding back an edited
        // row's own amount.
        if (che.tj_bean == null) {
            gbean.setBatch("无批次".equals(pc_list.get(0)) ? null : pc_list.get(0));
            pcxz.setText(pc_list.get(0));
            sysl.setText("库存" + myUtil.get_amountDesc(listdd, che.checkbean.getBatchs().get(pc_list.get(0)) - xysl(che.checkbean.getGpid(),gbean.getBatch(),listdd)));
            sysl.setTag(che.checkbean.getBatchs().get(pc_list.get(0)) - xysl(che.checkbean.getGpid(),gbean.getBatch(),listdd));
        } else {
            gbean.setBatch(che.tj_bean.getBatch());
            pcxz.setText(che.tj_bean.getBatch() != null ? che.tj_bean.getBatch() : "无批次");
            sysl.setText("库存" + myUtil.get_amountDesc(listdd, (che.checkbean.getBatchs().get(pcxz.getText()) - xysl(che.checkbean.getGpid(),gbean.getBatch(),listdd) + che.tj_bean.getAmount() * che.tj_bean.getRat())));
            sysl.setTag(che.checkbean.getBatchs().get(pcxz.getText()) - xysl(che.checkbean.getGpid(),gbean.getBatch(),listdd) + che.tj_bean.getAmount() * che.tj_bean.getRat());
        }
        pcxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //仓库里面的已选择量
                List<Map<String, String>> list = new ArrayList<>();
                for (String str : pc_list) {
                    Map<String, String> map = new HashMap<>();
                    if (che.tj_bean == null) {
                        map.put(str, myUtil.get_amountDesc(listdd, che.checkbean.getBatchs().get(str) - xysl(gbean.getGpid(),"无批次".equals(str) ? null : str,listdd)));
                    } else {
                        map.put(str, myUtil.get_amountDesc(listdd, (che.checkbean.getBatchs().get(str) - xysl(gbean.getGpid(),"无批次".equals(str) ? null : str,listdd) + che.tj_bean.getAmount() * che.tj_bean.getRat())));
                    }
                    list.add(map);
                }
                if (list.size() > 0) {
                    dia2 = myUtil.getdialog(W, H, dia2, dinghuo_xiaoshoudan.this, "请选择批次", list, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            TextView te1 = (TextView) view.findViewById(R.id.te1);
                            TextView te2 = (TextView) view.findViewById(R.id.te2);
                            if ("无批次".equals(te1.getText().toString())) {
                                gbean.setBatch(null);
                                pcxz.setText("无批次");
                            } else {
                                gbean.setBatch(te1.getText().toString());
                                pcxz.setText(te1.getText());
                            }
                            sysl.setText("库存" + te2.getText());
                            if (che.tj_bean == null) {
                                sysl.setTag(che.checkbean.getBatchs().get(te1.getText().toString()) - xysl(che.checkbean.getGpid(),gbean.getBatch(),listdd));
                            } else {
                                sysl.setTag(che.checkbean.getBatchs().get(te1.getText().toString()) - xysl(che.checkbean.getGpid(),gbean.getBatch(),listdd) + che.tj_bean.getAmount() * che.tj_bean.getRat());
                            }
                            dia2.dismiss();
                        }
                    }, null);
                }
            }
        });
        final EditText sl = (EditText) window.findViewById(R.id.sl);
        if (che.tj_bean != null) {
            if (che.tj_bean.getAmount() != null) {
                sl.setText(che.tj_bean.getAmount() + "");
            }
        }
        final Button qd = (Button) dia1.findViewById(R.id.qd);
        // The quantity rules are the same as in showpop; a null ratio counts as 0 base units in
        // the stock check. The price is not edited here and stays the fixed fair price.
        qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int aa = 0;
                try {
                    if (sl.getText().toString().trim().length() > 0) {
                        aa = Integer.parseInt(sl.getText().toString().trim());
                    }
                    if (aa <= 0) {
                        aa = 1;
                    }
                    gbean.setAmount(aa);
                } catch (Exception e) {
                    Toast.makeText(dinghuo_xiaoshoudan.this, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (aa * (gbean.getRat() == null ? 0 : gbean.getRat()) > (int) sysl.getTag()) {
                    Toast.makeText(dinghuo_xiaoshoudan.this, "库存不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                youhui_checksgoods chec = (youhui_checksgoods) view.getTag();
                if (chec.tj_bean == null) {
                    chec.tj_bean = gbean;
                    Fbean.getList().add(gbean);
                }
                TextView tots = (TextView) view.findViewById(R.id.tots);
                tots.setText(gbean.getAmount() * gbean.getPrice() + "");
                TextView pc = (TextView) view.findViewById(R.id.pc);
                pc.setText(gbean.getBatch() == null ? "无批次" : gbean.getBatch());
                TextView dj = (TextView) view.findViewById(R.id.dj);
                dj.setText(gbean.getPrice() + "元/" + che.checkbean.getUnit_name());
                TextView sl_pop = (TextView) view.findViewById(R.id.sl);
                sl_pop.setText(gbean.getAmount() + che.checkbean.getUnit_name());
                double dd = gettot();
                tot_money.setText(dd + "元");
                Fbean.setMoney_total(dd);
                if (dia1 != null) {
                    dia1.dismiss();
                    dia1.cancel();
                    dia1 = null;
                }
            }
        });
        Button qx = (Button) window.findViewById(R.id.qx);
        // For an existing row this only redraws the row from its stored values; a new row is
        // discarded.
        qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (che.tj_bean != null) {
                    TextView tots = (TextView) view.findViewById(R.id.tots);
                    tots.setText(che.tj_bean.getAmount() * che.tj_bean.getPrice() + "");
                    TextView pc = (TextView) view.findViewById(R.id.pc);
                    pc.setText(che.tj_bean.getBatch() == null ? "无批次" : che.tj_bean.getBatch());
                    TextView dj = (TextView) view.findViewById(R.id.dj);
                    dj.setText(che.tj_bean.getPrice() + "元/" + che.checkbean.getUnit_name());
                    TextView sl_pop = (TextView) view.findViewById(R.id.sl);
                    sl_pop.setText(che.tj_bean.getAmount() + che.checkbean.getUnit_name());
                    double dd = gettot();
                    tot_money.setText(dd + "元");
                    Fbean.setMoney_total(dd);
                }
                if (dia1 != null) {
                    dia1.dismiss();
                    dia1.cancel();
                    dia1 = null;
                }
            }
        });
    }


    //获取仓库里面的已选择量  批次
    private int xysl(String id, String batch, List<GoodsUnits2PDA> list) {
        int aa = 0;
        for (dinghuo_tj_goods_bean gg : Fbean.getList()) {
            if (id.equals(gg.getGpid())) {
                if (batch != null && (batch.equals(gg.getBatch()))|| (batch == null && gg.getBatch() == null)) {
                    for (GoodsUnits2PDA uu : list) {
                        if (uu.getCid().equals(gg.getGpuid())) {
                            aa += gg.getAmount() * uu.getRatio();
                            break;
                        }
                    }
                }
            }
        }
        return aa;
    }

    //获取赠品已选择量
    private int zpsl(String id, List<GoodsUnits2PDA> list) {
        int aa = 0;
        for (dinghuo_tj_goods_bean gg : Fbean.getList()) {
            if (!id.equals(gg.getGpid())) {
                continue;
            }
            if ("3".equals(gg.getStype())) {
                for (GoodsUnits2PDA uu : list) {
                    if (uu.getCid().equals(gg.getGpuid())) {
                        aa += gg.getAmount() * uu.getRatio();
                        break;
                    }
                }
            }
        }
        return aa;
    }

    //获取已选择商品总金额
    public double gettot() {
        double tot = 0;
        for (dinghuo_tj_goods_bean fbean : Fbean.getList()) {
            tot += fbean.getAmount() * fbean.getPrice();
        }
        if (zuheDataList != null && zuheDataList.size() > 0) {
            for (int i = 0; i < zuheDataList.size(); i++) {
                tot += zuheDataList.get(i).getHejiNum();
            }
        }
        if (tot > ding_bean.getMoney()) {
            Toast.makeText(this, "订货会余额不足！", Toast.LENGTH_SHORT).show();
        }
        return myUtil.rounds(tot);
    }

    //校验是否商品设置完成
    public boolean checkEmp() {
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            View vi = checkGoods.getChildAt(i);
            checksgoods che = (checksgoods) vi.getTag();
            if (che == null) {
                continue;
            }
            if (che.tj_bean == null) {
                Toast.makeText(this, "商品：" + che.checkbean.getGoodname() + "还未设置销售价格和数量", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    //校验是否商品设置完成
    public boolean youhui_checkEmp() {
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            View vi = checkGoods.getChildAt(i);
            youhui_checksgoods che = (youhui_checksgoods) vi.getTag();
            if (che != null) {
                if (che.tj_bean == null) {
                    Toast.makeText(this, "商品：" + che.checkbean.getGoodname() + "还未设置销售价格和数量", Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 添加引导
     * 窗口发生改变  可获取当前控件坐标
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Uses a separate help record (class name + "2") from the row hint. The guide walks
        // through storage, fair and goods selection, and each target's window position is read
        // before its overlay is placed.
        if (!SharedPreferencesUtil.getInstance(this).helpjl(getClass().getName() + "2")) {
            help help = new help(this, 1);
            int[] lo = new int[2];
            //仓库选择
            ckxz.getLocationInWindow(lo);
            help.addHelpView(ckxz, lo[0], lo[1]);
            help.addJt(R.drawable.youxia, lo[0] + ckxz.getWidth() / 2, lo[1] + ckxz.getHeight());
            help.addTexts("此处选择出货仓库！如果是车销则默认车库，不用选择", myUtil.dip2px(dinghuo_xiaoshoudan.this, 25), lo[1] + ckxz.getHeight() + myUtil.dip2px(dinghuo_xiaoshoudan.this, 76));
            //订货会
            dhhxz.getLocationInWindow(lo);
            List<View> mlis = new ArrayList<>();
            mlis.add(help.getHelpListView(dhhxz, lo[0], lo[1]));
            mlis.add(help.getListJt(R.drawable.zuoxia, lo[0] + dhhxz.getWidth() / 2, lo[1] + dhhxz.getHeight()));
            mlis.add(help.getListTexts("此处选择该门店参加的订货会", W/3, lo[1] + ckxz.getHeight() + myUtil.dip2px(dinghuo_xiaoshoudan.this, 76)));
            help.addHelpOneByOne(mlis);
            //商品添加
            spxz.getLocationInWindow(lo);
            mlis = new ArrayList<>();
            mlis.add(help.getHelpListView(spxz, lo[0], lo[1]));
            mlis.add(help.getListJt(R.drawable.zuoxia, lo[0], lo[1] + spxz.getHeight()));
            mlis.add(help.getListTexts("此处添加商品", W / 2, lo[1] + spxz.getHeight() + myUtil.dip2px(dinghuo_xiaoshoudan.this, 76)));
            help.addHelpOneByOne(mlis);
        }
    }
}
