/*
 * Builds one sales order for the checked-in customer against an entry picked from that customer's
 * dinghuohui_bean list, then prints it or posts it. onCreate seeds Fbean with a fresh id, a form
 * id and the customer, and preloads the list. The user then fixes a storage and an entry, and adds
 * goods from picker activities, the camera scanner or scanner broadcasts. Each goods becomes a
 * footer row whose tag ties the picked bean to an order line, created when a row dialog confirms
 * unit, batch, amount and price against stock left. Every network reply comes back to hander under
 * the message codes its request passed.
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.myAdapter.dinghuo_xiaoshoudan_add_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.SwipeListview.SlideMenu;
import com.weldetra.www.master.myView.SwipeListview.SlideMenuCreator;
import com.weldetra.www.master.myView.SwipeListview.SlideMenuItem;
import com.weldetra.www.master.myView.SwipeListview.SlideMenuListView;
import com.weldetra.www.master.myactivity.BaseBluetooth_activity;
import com.weldetra.www.master.util.myUtil;
import com.weldetra.www.master.util.yw_util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Holds the order in Fbean, the chosen entry in ding_bean and the fetched entry list in lis, and
 * every handler reads or writes these. Storage and entry are fixed before goods go in: showck and
 * showdhh refuse once any footer row exists, because rows are looked up with that storage and
 * entry id. Goods rows are footer views of mylistview, each tagged with a checksgoods or
 * youhui_checksgoods that links the picked bean to its line in Fbean's list.
 */
public class dinghuo_xiaoshoudan_add extends BaseBluetooth_activity implements View.OnClickListener {
    /**
     * Shared by the storage, entry and batch pickers. Each call hands the current value to
     * myUtil.getdialog and keeps what it returns, and each item listener dismisses it.
     */
    private AlertDialog dia2;
    private Button tj;
    /**
     * The order itself. Its list holds one dinghuo_tj_goods_bean per confirmed row, the same
     * objects the row tags point to, and money_total is rewritten from gettot after each add, edit
     * or delete. Submit posts a trimmed copy of it, while print uses it as is.
     */
    private dinghuo_tj_bean Fbean;
    private CustomerDetail cus_bean;
    private Context context;
    /**
     * Receives every network reply. The message what value is one of the codes passed to
     * Post_To_Url in a Net_Wrong_Type_Bean, and obj is turned into a string for Http_Return_Check.
     */
    private Handler hander;
    /**
     * Created or reused through myUtil.ProgressBar before a request, and cancelled through
     * myUtil.cancelPro when any reply reaches hander.
     */
    private ProgressDialog pro;
    LinearLayout black;
    Button spxz, tmsm, dayin, ljdyj;
    SlideMenuListView mylistview;
    dinghuo_xiaoshoudan_add_adapter adapter;
    TextView tot_money, ck_name, dhh_name, dhk;
    LinearLayout ckxz, dhhxz;
    /**
     * Edit dialog of one goods row, opened by showpop or youhui_showpop. It is not cancelable, so
     * only its qd and qx buttons close it, and onDestroy dismisses it if it is still showing.
     */
    private Dialog dia1;
    /**
     * Receives scanner broadcasts. It is registered in onResume and unregistered in onPause, so
     * scans only arrive while the screen is in front.
     */
    BroadcastReceiver bro;

    @Override
    protected void printData(int llMESUCCESS) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dinghuo_layout_add);
        context = this;
        cus_bean = myUtil.checkRegister(this);
        // Without a checked-in customer the activity finishes at once, and none of the remaining
        // setup takes place, including bro, Fbean, hander and the views.
        if (cus_bean == null) {
            Toast.makeText(this, "请先签到", Toast.LENGTH_LONG).show();
            this.finish();
        } else {
            bro = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Two broadcast actions carry a scan, with the code under different extra
                    // keys. An empty code is ignored; anything else goes through myUtil.getNum to
                    // the same lookup the camera scan uses.
                    if ("android.intent.action.SCANRESULT".equals(intent.getAction())) {
                        String data = intent.getStringExtra("value");
                        if (!TextUtils.isEmpty(data)) {
                            getgoodsBycode(myUtil.getNum(data));
                        }
                    } else if ("com.rscja.android.DATA_RESULT".equals(intent.getAction())) {
                        String data = intent.getStringExtra("data");
                        if (!TextUtils.isEmpty(data)) {
                            getgoodsBycode(myUtil.getNum(data));
                        }
                    }
                }
            };

            // Fbean starts with an empty list, so gettot, xysl and zpsl can iterate it before any
            // goods are added.
            Fbean = new dinghuo_tj_bean();
            Fbean.setList(new ArrayList<dinghuo_tj_goods_bean>());
            // A random UUID with its four hyphens removed gives a 32-character hex id for the
            // order.
            Fbean.setCid(UUID.randomUUID().toString().replace("-", ""));
            Fbean.setFormid(myUtil.getFid(this, "XS"));
            Fbean.setCsid(cus_bean.getScid());
            Fbean.setCsname(cus_bean.getCname());
            hander = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // These lines run for every reply, whatever its code. This re-enables the tj
                    // and dhhxz controls that were disabled while a request was out, and removes
                    // the progress dialog, even after a failure.
                    tj.setEnabled(true);
                    dhhxz.setEnabled(true);
                    myUtil.cancelPro(pro);
                    switch (msg.what) {
                        // Case 200 parses the entry list, caches it in lis and opens the chooser.
                        // Case 201 only caches it, which is how the onCreate preload stores the
                        // list without showing a dialog.
                        case 200: {
                            lis = myUtil.Http_Return_Check(context, "" + msg.obj.toString(), new TypeToken<List<dinghuohui_bean>>() {
                            }, true);
                            if (lis != null) {
                                showdhh(lis);
                            }
                        }
                        break;
                        case 201: {
                            lis = myUtil.Http_Return_Check(context, "" + msg.obj.toString(), new TypeToken<List<dinghuohui_bean>>() {
                            }, true);

                        }
                        break;
                        case 202: {
                            // Code 202 marks the submit reply, and everything below runs only when
                            // Http_Return_Check accepts it.
                            if (myUtil.Http_Return_Check(context, "" + msg.obj.toString(), true)) {
                                // Submit cleared D_name and Ye before posting, so they are filled
                                // again here for the print record. Ye is the entry's money left
                                // after this order, e.g. 500 - 120.5 = 379.5.
                                Fbean.setD_name(ding_bean.getCname());
                                Fbean.setYe(ding_bean.getMoney() - Fbean.getMoney_total());
                                // Each line takes its valid value from the local goods record with
                                // the same gpid, so the saved print record carries it.
                                for (dinghuo_tj_goods_bean bean : Fbean.getList()) {
                                    bean.setValid(dbhelpUtil.get_sale_goods_bean4cid(context, bean.getGpid()).getValid());
                                }
                                dbhelpUtil.insert_dayin(context, new danju_jl(context, Fbean, "订货会销售单", Fbean.getMoney_total()));
                                // Isps is "0" only when setview picked the first type 4 storage
                                // itself. In that case local stock is lowered per line by amount ×
                                // ratio, e.g. 3 units of ratio 12 take 36, with a null ratio
                                // counted as 0. The loop stops after the first failed update with
                                // one toast, leaving the following lines untouched.
                                if ("0".equals(Fbean.getIsps())) {
                                    for (dinghuo_tj_goods_bean bean : Fbean.getList()) {
                                        if (!dbhelpUtil.updata_amount(context, bean.getGpid(), "0", bean.getBatch(), bean.getAmount() * (bean.getRat() == null ? 0 : bean.getRat()))) {
                                            Toast.makeText(context, "更新本地库存出错，请重新更新库存数据", Toast.LENGTH_SHORT).show();
                                            break;
                                        }
                                    }
                                }
                                // The screen closes after an accepted submit whether or not every
                                // local stock update succeeded.
                                dinghuo_xiaoshoudan_add.this.finish();
                            }
                        }
                        break;
                        // Reply to a barcode lookup for a model 1 entry. The list is copied into
                        // an array for the varargs addSelectView, and an empty list gets a toast
                        // instead of rows.
                        case 203: {
                            List<dazeng_goods_bean> lis = myUtil.Http_Return_Check(context, "" + msg.obj.toString(), new TypeToken<List<dazeng_goods_bean>>() {
                            }, true);
                            if (lis != null) {
                                if (lis.size() > 0) {
                                    dazeng_goods_bean[] beans = new dazeng_goods_bean[lis.size()];
                                    for (int i = 0; i < lis.size(); i++) {
                                        beans[i] = lis.get(i);
                                    }
                                    addSelectView(beans);
                                } else {
                                    Toast.makeText(dinghuo_xiaoshoudan_add.this, "该商品未参加订货会", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        break;
                        // Reply to a barcode lookup for a model 2 entry; only the first match
                        // becomes a row.
                        case 204: {
                            List<bianjia_goods_bean> lis = myUtil.Http_Return_Check(dinghuo_xiaoshoudan_add.this, "" + msg.obj.toString(), new TypeToken<List<bianjia_goods_bean>>() {
                            }, true);
                            if (lis != null) {
                                if (lis.size() > 0) {
                                    addSelectView(lis.get(0));
                                } else {
                                    Toast.makeText(dinghuo_xiaoshoudan_add.this, "该商品未参加订货会", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        break;
                        // Codes 401 to 403 are the failure codes given by submit and the barcode
                        // lookups, and each one only shows a toast.
                        case 401: {
                            Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                        }

                        break;
                        case 402: {
                            Toast.makeText(context, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                        }
                        break;
                        case 403: {
                            Toast.makeText(context, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                }
            };
            // Views must be bound before any request goes out, because hander touches tj and dhhxz
            // on every reply.
            setview();
            Map<String, String> params = new HashMap<>();
            params.put("csid", cus_bean.getScid());
            params.put("tokenId", myApplication.getUser(this).getTokenId());
            // Preloads the entry list. Success comes back as 201, which caches it silently. The
            // failure codes are all 300, which has no case in the switch, so a failed preload only
            // runs the common lines at the top of handleMessage. While lis stays null, a tap on
            // dhhxz requests the list again.
            MyHttpClient.Post_To_Url(this, params, hander, Constansss.ding_list, new Net_Wrong_Type_Bean(300, 300, 300, 201));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registration here pairs with the unregister in onPause, so the receiver is registered
        // once per visible period.
        IntentFilter inf = new IntentFilter();
        inf.addAction("android.intent.action.SCANRESULT");
        inf.addAction("com.rscja.android.DATA_RESULT");
        registerReceiver(bro, inf);
    }

    /**
     * Converts dp to pixels using the display density. For example, 64 dp at density 2.0 gives 128
     * px, and the cast drops any fraction.
     */
    private int dp2px(int dp_value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp_value, getResources().getDisplayMetrics());
    }

    /**
     * Binds the views, builds the swipe menu, and decides whether the storage is fixed or chosen
     * by the user. hander and the later click handlers rely on the fields set here.
     */
    private void setview() {
        mylistview = (SlideMenuListView) findViewById(R.id.mylistview);
        mylistview.setPullLoadEnable(false);
        mylistview.setPullRefreshEnable(false);
        // Each swiped row gets two menu items. The delete item is added first, so it is index 0,
        // and the cancel item is index 1.
        SlideMenuCreator creator = new SlideMenuCreator() {
            @Override
            public void create(SlideMenu menu) {
                SlideMenuItem qu = new SlideMenuItem(dinghuo_xiaoshoudan_add.this);
                qu.setBackground(new ColorDrawable(Color.rgb(180,
                        180, 180)));
                qu.setWidth(dp2px(64));
                qu.setTitleSize(16);
                qu.setTitleColor(getResources().getColor(R.color.white));
                qu.setTitle("取消");
                SlideMenuItem openItem = new SlideMenuItem(dinghuo_xiaoshoudan_add.this);
                openItem.setBackground(new ColorDrawable(Color.rgb(
                        255, 110, 71)));
                openItem.setWidth(dp2px(64));
                openItem.setTitleSize(16);
                openItem.setTitleColor(getResources().getColor(
                        R.color.white));
                openItem.setTitle("删除");

                // add to menu
                menu.addMenuItem(openItem);
                menu.addMenuItem(qu);
            }
        };
        // set creator
        mylistview.setMenuCreator(creator);
        // The adapter gets four empty dinghuo_tj_bean placeholders. The goods rows are footer
        // views added in addSelectView, not adapter items.
        List<dinghuo_tj_bean> dinghuogoodslis = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            dinghuogoodslis.add(new dinghuo_tj_bean());
        }
        adapter = new dinghuo_xiaoshoudan_add_adapter(this, dinghuogoodslis);
        mylistview.setAdapter(adapter);
        // A swipe menu click only shows the item title and returns false. Rows are actually
        // removed through the long-press dialog in addSelectView.
        mylistview.setOnSlideMenuItemClickListener(new SlideMenuListView.OnSlideMenuItemClickListener() {
            @Override
            public boolean onSlideMenuItemClick(int position, SlideMenu menu, int index) {

                String title = menu.getMenuItem(index).getTitle() + "";

                switch (index) {
                    case 0: {
                        Toast.makeText(dinghuo_xiaoshoudan_add.this, "" + title, Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 1: {
                        Toast.makeText(dinghuo_xiaoshoudan_add.this, "" + title, Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 2: {
                        Toast.makeText(dinghuo_xiaoshoudan_add.this, "" + title, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                return false;
            }
        });
        // The dayin button gets a listener only when myApplication.getYDY returns more than 0;
        // otherwise this screen does not handle its clicks.
        if (myApplication.getYDY(this)>0) {
            dayin = (Button) findViewById(R.id.dayin);
            dayin.setOnClickListener(dinghuo_xiaoshoudan_add.this);
        }
        dhk = (TextView) findViewById(R.id.dhk);
        tot_money = (TextView) findViewById(R.id.tot_money);
        ckxz = (LinearLayout) findViewById(R.id.ckxz);
        ck_name = (TextView) findViewById(R.id.ck_name);
        // When local storage type 4 has entries and the user's power list contains the value of
        // QuanXian.销售单, the first such storage is fixed, Isps becomes "0" and ckxz gets no
        // listener. Otherwise Isps is "1" and the storage must be picked through showck. Isps
        // later decides whether an accepted submit lowers local stock.
        List<Stroage2PDA> pcs = dbhelpUtil.getStroage2PDA(this, 4);
        if (pcs.size() > 0 && myApplication.getUser(this).getPowerList().contains(QuanXian.销售单.value)) {
            ck_name.setText(pcs.get(0).getCname());
            Fbean.setStorage_id(pcs.get(0).getCid());
            Fbean.setIsps("0");
        } else {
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
        dhhxz = (LinearLayout) findViewById(R.id.dhhxz);
        dhhxz.setOnClickListener(this);
        dhh_name = (TextView) findViewById(R.id.dhh_name);
    }

    /**
     * Called before print and submit for model 1 entries. A false return stops them without a
     * toast.
     */
    public boolean checkEmp() {
        return true;
    }

    /**
     * Routes each clicked control by view id. dayin and tj run the same checks in the same order
     * (storage, then entry, then goods) and stop at the first failing check with a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black: {
                dinghuo_xiaoshoudan_add.this.finish();
            }
            break;
            // Prints the order without posting it, after the same checks and money test as tj.
            case R.id.dayin:
            {
                if (TextUtils.isEmpty(Fbean.getStorage_id())) {
                    Toast.makeText(this, "请选择出货仓库", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(Fbean.getDhh_id())) {
                    Toast.makeText(this, "请选择该门店添加的订货会", Toast.LENGTH_LONG).show();
                } else if (Fbean.getList().size() == 0) {
                    Toast.makeText(this, "请添加商品", Toast.LENGTH_LONG).show();
                } else {
                    // ding_bean is set here, because Dhh_id is only written together with it in
                    // showdhh. Model 1 entries go through checkEmp and others through
                    // youhui_checkEmp; a false result stops silently.
                    if (ding_bean.getModel_id() == 1) {
                        if (!checkEmp()) {
                            return;
                        }
                    } else {
                        if (!youhui_checkEmp()) {
                            return;
                        }
                    }
                    // The order may use up the entry's money exactly. For example, 100 - 100 = 0
                    // passes, while 100 - 100.01 is below 0 and is refused.
                    if (ding_bean.getMoney() - Fbean.getMoney_total() < 0) {
                        Toast.makeText(dinghuo_xiaoshoudan_add.this, "订货款剩余金额不足", Toast.LENGTH_LONG).show();
                    } else {
                        // D_name and Ye are only needed on the printout, and submit clears them
                        // before posting.
                        Fbean.setD_name(ding_bean.getCname());
                        Fbean.setYe(ding_bean.getMoney() - Fbean.getMoney_total());
                        for (dinghuo_tj_goods_bean bean : Fbean.getList()) {
                            bean.setValid(dbhelpUtil.get_sale_goods_bean4cid(context, bean.getGpid()).getValid());
                        }
                        PrintUtil.print_ding_cg(dinghuo_xiaoshoudan_add.this, Fbean);
                    }
                }
            }
            break;
            case R.id.spxz: {
                // The picker needs the storage and fair ids; model 2 fairs pick from goods_select_yh
                // (result 100), the others from the model 1 picker (result 99).
                Intent it = new Intent(context, Fbean.getModel_id() == 2 ? goods_select_yh.class : dinghuo_goods_select_activity.class);
                it.putExtra("ck_id", Fbean.getStorage_id()).putExtra("dhh_id", Fbean.getDhh_id());
                startActivityForResult(it, Fbean.getModel_id() == 2 ? 100 : 99);
            }
            break;
            // Uses the cached list when there is one. Otherwise it requests the list, shows
            // progress, and disables dhhxz until hander runs and enables it again.
            case R.id.dhhxz: {
                if (lis != null) {
                    showdhh(lis);
                } else {
                    pro = myUtil.ProgressBar(pro, context, null);
                    Map<String, String> params = new HashMap<>();
                    params.put("csid", cus_bean.getScid());
                    params.put("tokenId", myApplication.getUser(context).getTokenId());
                    // This request passes a default Net_Wrong_Type_Bean, so its reply codes come
                    // from that class's defaults rather than being set on this screen.
                    MyHttpClient.Post_To_Url(context, params, hander, Constansss.ding_list, new Net_Wrong_Type_Bean());
                    dhhxz.setEnabled(false);
                }
            }
            break;
            case R.id.ckxz: {
                showck();
            }
            break;
            // Submits the order once storage, entry and goods are set and the entry's money covers
            // money_total.
            case R.id.tj: {
                if (TextUtils.isEmpty(Fbean.getStorage_id())) {
                    Toast.makeText(this, "请选择出货仓库", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(Fbean.getDhh_id())) {
                    Toast.makeText(this, "请选择该门店添加的订货会", Toast.LENGTH_LONG).show();
                } else if (Fbean.getList().size() == 0) {
                    Toast.makeText(this, "请添加商品", Toast.LENGTH_LONG).show();
                } else {
                    if (ding_bean.getModel_id() == 1) {
                        if (!checkEmp()) {
                            return;
                        }
                    } else {
                        if (!youhui_checkEmp()) {
                            return;
                        }
                    }
                    if (ding_bean.getMoney() - Fbean.getMoney_total() < 0) {
                        Toast.makeText(dinghuo_xiaoshoudan_add.this, "订货款剩余金额不足", Toast.LENGTH_LONG).show();
                    } else {
                        // Only six fields of each line are posted, so a trimmed copy replaces the
                        // list for serialization. D_name and Ye are nulled, and Gson by default
                        // leaves null fields out of the JSON.
                        List<dinghuo_tj_goods_bean> list = Fbean.getList();
                        List<dinghuo_tj_goods_bean> Slist = new ArrayList<>();
                        for (dinghuo_tj_goods_bean bean : list) {
                            dinghuo_tj_goods_bean dbean = new dinghuo_tj_goods_bean();
                            dbean.setAmount(bean.getAmount());
                            dbean.setBatch(bean.getBatch());
                            dbean.setGpid(bean.getGpid());
                            dbean.setPrice(bean.getPrice());
                            dbean.setStype(bean.getStype());
                            dbean.setGpuid(bean.getGpuid());
                            Slist.add(dbean);
                        }
                        Fbean.setList(Slist);
                        Fbean.setD_name(null);
                        Fbean.setYe(null);
                        pro = myUtil.ProgressBar(pro, this, null);
                        Map<String, String> params = new HashMap<>();
                        params.put("jsons", new Gson().toJson(Fbean));
                        params.put("tokenId", myApplication.getUser(this).getTokenId());
                        MyHttpClient.Post_To_Url(this, params, hander, Constansss.ding_add, new Net_Wrong_Type_Bean(401, 402, 403, 202));
                        // The JSON string was built before this line, so putting the full list
                        // back does not change what was sent. It keeps Fbean's list holding the
                        // same objects the row tags point to.
                        Fbean.setList(list);
                        // Stays disabled until hander gets any reply, which blocks a second submit
                        // of the same order in the meantime.
                        tj.setEnabled(false);
                    }
                }
            }
            break;
            // The camera scan needs a storage and an entry first, and a missing storage also opens
            // the storage chooser. The result comes back in onActivityResult with request code
            // 101.
            case R.id.tmsm: {
                if (TextUtils.isEmpty(Fbean.getStorage_id())) {
                    Toast.makeText(this, "请选择出货仓库", Toast.LENGTH_SHORT).show();
                    showck();
                } else if (TextUtils.isEmpty(Fbean.getDhh_id())) {
                    Toast.makeText(this, "请选择订货会", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, 101);
                }
            }
            break;
        }
    }

    /**
     * Entry list from the server. It is null until a 200 or 201 reply is accepted, and after that
     * dhhxz reuses it without asking again.
     */
    private List<dinghuohui_bean> lis;

    private void showck() {
        // Refuses while the list holds any goods rows, whose stock and batches were read for this
        // storage.
        if (mylistview.getFooterViewsCount() > 0) {
            Toast.makeText(context, "不能改变仓库,请删除所有已添加商品后更改仓库", Toast.LENGTH_SHORT).show();
            return;
        }
        // Choices are the local storages of types 1 and 3, listed by name. The pick is matched
        // back by name, so two storages sharing a name resolve to the first in li, and one with a
        // null name is skipped. Picking changes only Storage_id and the label; Isps keeps its
        // value.
        final List<Stroage2PDA> li = new ArrayList<>();
        li.addAll(dbhelpUtil.getStroage2PDA(context, 1));
        li.addAll(dbhelpUtil.getStroage2PDA(context, 3));
        List list = new ArrayList<>();
        for (Stroage2PDA bean : li) {
            list.add(bean.getCname());
        }
        dia2 = myUtil.getdialog(W, H, dia2, context, "请选择出货仓库", list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (Stroage2PDA bean : li) {
                    if (bean.getCname() != null) {
                        if (bean.getCname().equals(parent.getItemAtPosition(position))) {
                            Fbean.setStorage_id(bean.getCid());
                            ck_name.setText(bean.getCname());
                            break;
                        }
                    }
                }
                dia2.dismiss();
            }
        }, null);
    }

    /**
     * The entry chosen in showdhh. Its model id picks the lookup and the row dialog, and its money
     * caps the order total.
     */
    dinghuohui_bean ding_bean;

    private void showdhh(final List<dinghuohui_bean> lis) {
        // Refuses while the list holds any goods rows, which were built for this fair.
        if (mylistview.getFooterViewsCount() > 0) {
            Toast.makeText(context, "不能改变订货会,请删除所有已添加商品后更改", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty list only shows a toast and leaves any earlier choice in place.
        if (lis.size() == 0) {
            Toast.makeText(context, "该门店没有参加订货会！", Toast.LENGTH_SHORT).show();
        } else {
            List list = new ArrayList<>();
            for (dinghuohui_bean bean : lis) {
                list.add(bean.getCname());
            }
            dia2 = myUtil.getdialog(W, H, dia2, context, "请选择参与的订货会", list, new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Matches the tapped name back to its bean, and the first match wins. The
                    // entry, its id and its model id go into ding_bean and Fbean, and dhk shows
                    // its money through myUtil.rounds.
                    for (dinghuohui_bean bean : lis) {
                        if (bean.getCname() != null) {
                            if (bean.getCname().equals(parent.getItemAtPosition(position))) {
                                ding_bean = bean;
                                Fbean.setDhh_id(bean.getCid());
                                Fbean.setModel_id(bean.getModel_id());
                                dhh_name.setText(bean.getCname());
                                dhk.setText(myUtil.rounds(bean.getMoney()) + "元");
                                break;
                            }
                        }
                    }
                    dia2.dismiss();
                }
            }, null);
        }
    }

    /**
     * Request 99 returns model 1 picks, 100 returns model 2 picks, and 101 returns a camera
     * barcode. Any result other than RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == RESULT_OK) {
            // The picker returns a serializable list under "data", which is copied into an array
            // to match the varargs addSelectView.
            List<dazeng_goods_bean> sele_Beans = (List<dazeng_goods_bean>) data.getSerializableExtra("data");
            dazeng_goods_bean[] beans = new dazeng_goods_bean[sele_Beans.size()];
            for (int i = 0; i < sele_Beans.size(); i++) {
                beans[i] = sele_Beans.get(i);
            }
            addSelectView(beans);
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            List<bianjia_goods_bean> sele_Beans = (List<bianjia_goods_bean>) data.getSerializableExtra("data");
            bianjia_goods_bean[] beans = new bianjia_goods_bean[sele_Beans.size()];
            for (int i = 0; i < sele_Beans.size(); i++) {
                beans[i] = sele_Beans.get(i);
            }
            addSelectView(beans);
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // A camera result without data gets a toast, and so does an empty barcode. Otherwise
            // the barcode goes through myUtil.getNum, like broadcast scans.
            if (data == null) {
                Toast.makeText(context, "没有扫描到条码信息", Toast.LENGTH_SHORT).show();
                return;
            }
            // 处理扫描结果
            String barCode = data.getStringExtra("barCode");
            if (barCode != null && barCode.length() > 0) {
                getgoodsBycode(myUtil.getNum(barCode));
            } else {
                Toast.makeText(context, "没有扫描到条码信息，请重试！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Looks a barcode up on the server for the chosen storage and entry. The reply lands in hander
     * as 203 for model 1 or 204 for model 2, and any other model id posts nothing.
     */
    private void getgoodsBycode(String barCode) {
        if (TextUtils.isEmpty(Fbean.getStorage_id())) {
            Toast.makeText(this, "请选择出货仓库", Toast.LENGTH_SHORT).show();
            showck();
        } else if (TextUtils.isEmpty(Fbean.getDhh_id())) {
            Toast.makeText(this, "请选择订货会", Toast.LENGTH_SHORT).show();
        } else {
            pro = myUtil.ProgressBar(pro, context, "正在查找存货商品……");
            Map<String, String> params = new HashMap<>();
            params.put("tokenId", myApplication.getUser(context).getTokenId());
            params.put("barcode", barCode);
            params.put("dhh_id", Fbean.getDhh_id());
            params.put("ck_id", Fbean.getStorage_id());
            if (ding_bean.getModel_id() == 1) {
                MyHttpClient.Post_To_Url(this, params, hander, Constansss.ding_dz_goodsList, new Net_Wrong_Type_Bean(401, 402, 403, 203));
            } else if (ding_bean.getModel_id() == 2) {
                MyHttpClient.Post_To_Url(this, params, hander, Constansss.ding_bj_goodsList, new Net_Wrong_Type_Bean(401, 402, 403, 204));
            }
        }
    }

    /**
     * Only a dialog that is still showing is dismissed and cleared; dia2 is left alone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dia1 != null) {
            if (dia1.isShowing()) {
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        }
    }

    /**
     * The null check covers the case where onCreate finished early and never created bro.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (bro != null) {
            unregisterReceiver(bro);
        }
    }

    /**
     * Adds one footer row per picked model 1 bean. The row's tag starts with tj_bean null, and the
     * line enters Fbean's list only when showpop confirms it. Footer rows are what showck and
     * showdhh count to lock the storage and entry.
     */
    private void addSelectView(dazeng_goods_bean... beans) {
        LayoutInflater inflater = LayoutInflater.from(context);
        for (dazeng_goods_bean bean : beans) {
            View item = inflater.inflate(R.layout.xiaoshou_select_goods_item, null);
            TextView goods_name_tv = (TextView) item.findViewById(R.id.goods_name);
            String name = bean.getGoodname();
            // Flag 2 marks a gift bean. Its name gets the suffix here, and in showpop its price is
            // forced to 0 and its amount is capped by the gifts left.
            if (bean.getFlag() == 2) {
                name += "【赠品】";
            }
            goods_name_tv.setText("" + name);
            checksgoods che = new checksgoods();
            che.checkbean = bean;
            item.setTag(che);

//        删除已选中的商品
            item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("确定要删除此条数据吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming removes the row's line from Fbean's list if one was
                            // confirmed, drops the footer row and recomputes the total. An
                            // unconfirmed row has no line, so only the view is removed.
                            checksgoods che = (checksgoods) v.getTag();
                            if (che.tj_bean != null) {
                                Fbean.getList().remove(che.tj_bean);
                                che.tj_bean = null;
                            }
                            mylistview.removeFooterView(v);
                            double tot = gettot();
                            tot_money.setText(tot + "元");
                            Fbean.setMoney_total(tot);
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

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showpop(v);
                }
            });
            // Rows are footer views, so the mylistview count checked below includes them.
            mylistview.addFooterView(item);
        }
        // Once the list has any rows, helpjl is called with the class name, and its return value
        // is not used here.
        if (mylistview.getCount() > 0) {
            SharedPreferencesUtil.getInstance(context).helpjl(context.getClass().getName());
        }
    }

    /**
     * Builds rows for model 2 beans the same way, with no gift suffix, a youhui_checksgoods tag,
     * youhui_showpop on tap, and no helpjl call.
     */
    private void addSelectView(bianjia_goods_bean... beans) {
        LayoutInflater inflater = LayoutInflater.from(context);
        for (bianjia_goods_bean bean : beans) {
            View item = inflater.inflate(R.layout.xiaoshou_select_goods_item, null);
            TextView goods_name_tv = (TextView) item.findViewById(R.id.goods_name);
            goods_name_tv.setText("" + bean.getGoodname());
            youhui_checksgoods che = new youhui_checksgoods();
            che.checkbean = bean;
            item.setTag(che);

//        删除已选中的商品
            item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("确定要删除此条数据吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            youhui_checksgoods che = (youhui_checksgoods) v.getTag();
                            if (che.tj_bean != null) {
                                Fbean.getList().remove(che.tj_bean);
                            }
                            mylistview.removeFooterView(v);
                            double tot = gettot();
                            tot_money.setText(tot + "元");
                            Fbean.setMoney_total(tot);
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

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    youhui_showpop(v);
                }
            });
            mylistview.addFooterView(item);
        }
    }

    /**
     * Shows the guide overlay when helpjl for the class name plus "2" returns false. It covers the
     * storage control first, then the entry control and the add-goods button as two one-by-one
     * groups, each placed from its view's window position.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (
                !SharedPreferencesUtil.getInstance(this).helpjl(this.getClass().getName() + "2")) {
            help help = new help(this, 1);
            int[] a = new int[2];
            ckxz.getLocationInWindow(a);
            help.addHelpView(ckxz, a[0], a[1]);
            // The arrow sits at the horizontal middle of ckxz, just below it. For example, ckxz at
            // (40, 300) sized 200 × 60 puts the arrow at (140, 360).
            help.addJt(R.drawable.youxia, a[0] + ckxz.getWidth() / 2, a[1] + ckxz.getHeight());
            help.addTexts("此处选择出货仓库！如果是车销则默认车库，不用选择", myUtil.dip2px(this, 25), a[1] + ckxz.getHeight() + myUtil.dip2px(this, 76));
            // The same array a is reused, so each getLocationInWindow call overwrites the previous
            // view's position before it is read.
            dhhxz.getLocationInWindow(a);
            List<View> vs = new ArrayList<>();
            vs.add(help.getHelpListView(dhhxz, a[0], a[1]));
            vs.add(help.getListJt(R.drawable.zuoxia, a[0] + dhhxz.getWidth() / 2, a[1] + dhhxz.getHeight()));
            vs.add(help.getListTexts("此处选择该门店参加的订货会", W / 3, a[1] + ckxz.getHeight() + myUtil.dip2px(this, 76)));
            help.addHelpOneByOne(vs);
            spxz.getLocationInWindow(a);
            List<View> vs2 = new ArrayList<>();
            vs2.add(help.getHelpListView(spxz, a[0], a[1]));
            vs2.add(help.getListJt(R.drawable.zuoxia, a[0], a[1] + spxz.getHeight()));
            vs2.add(help.getListTexts("此处添加商品", W / 2, a[1] + spxz.getHeight() + myUtil.dip2px(this, 76)));
            help.addHelpOneByOne(vs2);
        }

    }

    /**
     * Opens the edit dialog for a model 1 row. It picks a unit, batch, amount and price into
     * gbean, and shows stock left plus gifts left for gifts. On qd it checks both limits before
     * putting the line into Fbean's list.
     */
    private void showpop(final View v) {
        // Only one row dialog is kept, so any earlier one is closed first.
        if (dia1 != null) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }
        final checksgoods che = (checksgoods) v.getTag();
        final dinghuo_tj_goods_bean gbean;
        // A confirmed row edits its own line object in place. An unconfirmed row gets a new line
        // whose stype is flag + 1, so flag 2 gives "3", the value zpsl counts as a gift line.
        if (che.tj_bean != null) {
            gbean = che.tj_bean;
        } else {
            gbean = new dinghuo_tj_goods_bean();
            gbean.setGpid(che.checkbean.getGpid());
            gbean.setCname("" + che.checkbean.getGoodname());
            gbean.setSpec("" + che.checkbean.getSpec());
            gbean.setStype("" + (che.checkbean.getFlag() + 1));
        }
        // The layout goes onto the window after show(), and setCancelable(false) leaves only qd
        // and qx to close the dialog.
        dia1 = new Dialog(context);
        dia1.show();
        Window window = dia1.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.dinghuo_dazeng_pop_layout);
        dia1.setCancelable(false);
        // Local units of this goods. They fill the three unit buttons, convert amounts to base
        // units in xysl and zpsl, and describe amounts through myUtil.get_amountDesc.
        final List<GoodsUnits2PDA> ggs = dbhelpUtil.getGoodsUnit4GoodsId(context, che.checkbean.getGpid());
        TextView goods_name_tv = (TextView) window.findViewById(R.id.goods_name);
        final TextView zpsls = (TextView) window.findViewById(R.id.zpsl);
        String name = che.checkbean.getGoodname();
        if (che.checkbean.getFlag() == 2) {
            name += "【赠品】";
            // Gifts left = allowed gift quantity minus base units already on other gift lines of
            // this goods, in any batch. Allowed 24, one gift line of 1 × 12: 12 left. The number
            // goes in the tag for the confirm check.
            int yd = che.checkbean.getZpamount() - zpsl(che.checkbean.getGpid(), ggs)
                    + (che.tj_bean != null ? che.tj_bean.getAmount() * che.tj_bean.getRat() : 0);
            // The description is shown, and the raw number is kept in the tag for the gift check
            // on qd.
            String desc = myUtil.get_amountDesc(ggs, yd);
            zpsls.setText("可赠：" + desc);
            zpsls.setTag(yd);
        }
        goods_name_tv.setText("" + name);
        final EditText dj = (EditText) window.findViewById(R.id.dj);
        // A gift's price is never editable. Other prices are editable only when the user's
        // getIsprice returns 1.
        if (che.checkbean.getFlag() == 2) {
            dj.setFocusable(false);
            dj.setFocusableInTouchMode(false);
        } else if (myApplication.getUser(this).getIsprice() == 1) {
            dj.setFocusableInTouchMode(true);
            dj.setFocusable(true);
        } else {
            dj.setFocusable(false);
            dj.setFocusableInTouchMode(false);
        }
        final Button dw1 = (Button) window.findViewById(R.id.dw1);
        final Button dw2 = (Button) window.findViewById(R.id.dw2);
        final Button dw3 = (Button) window.findViewById(R.id.dw3);
        // Choosing a unit copies its id, name, barcode and ratio into gbean, then asks
        // yw_util.getPrice for the customer's price of that unit. Gifts show and store 0, and a
        // price of 0 or less keeps the previous price with a toast. Stock left needs no update,
        // because it is compared with ratio × amount.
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
                double pp = yw_util.getPrice(context, cus_bean.getScid(), cus_bean.getPricecode(), (GoodsUnits2PDA) v.getTag(), che.checkbean.getGpid());
                if (pp > 0) {
                    if (che.checkbean.getFlag() != 2) {
                        dj.setText(pp + "元");
                        gbean.setPrice(pp);
                    } else {
                        dj.setText("0元");
                        gbean.setPrice(0.0);
                    }
                } else {
                    Toast.makeText(context, "该单位没有设置价格", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Works the same as dw1, for the level 2 unit held in dw2's tag.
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
                double pp = yw_util.getPrice(context, cus_bean.getScid(), cus_bean.getPricecode(), (GoodsUnits2PDA) v.getTag(), che.checkbean.getGpid());
                if (pp > 0) {
                    if (che.checkbean.getFlag() != 2) {
                        dj.setText(pp + "元");
                        gbean.setPrice(pp);
                    } else {
                        dj.setText("0元");
                        gbean.setPrice(0.0);
                    }
                } else {
                    Toast.makeText(context, "该单位没有设置价格", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Works the same as dw1, for the level 3 unit held in dw3's tag.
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
                double pp = yw_util.getPrice(context, cus_bean.getScid(), cus_bean.getPricecode(), (GoodsUnits2PDA) v.getTag(), che.checkbean.getGpid());
                if (pp > 0) {
                    if (che.checkbean.getFlag() != 2) {
                        dj.setText(pp + "元");
                        gbean.setPrice(pp);
                    } else {
                        dj.setText("0元");
                        gbean.setPrice(0.0);
                    }
                } else {
                    Toast.makeText(context, "该单位没有设置价格", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Each unit's ilevel, 1 to 3, picks its button, and the unit bean goes in that button's
        // tag for the click handlers above.
        if (ggs != null && ggs.size() > 0) {
            for (GoodsUnits2PDA bean : ggs) {
                if (bean.getIlevel() == 1) {
                    dw1.setText("" + bean.getUnit_name());
                    dw1.setVisibility(View.VISIBLE);
                    dw1.setTag(bean);

                } else if (bean.getIlevel() == 2) {
                    dw2.setText("" + bean.getUnit_name());
                    dw2.setVisibility(View.VISIBLE);
                    dw2.setTag(bean);
                } else if (bean.getIlevel() == 3) {
                    dw3.setText("" + bean.getUnit_name());
                    dw3.setVisibility(View.VISIBLE);
                    dw3.setTag(bean);
                }
            }
        }

        // A confirmed row already holds its unit in gbean, so only the matching button is
        // highlighted.
        if (che.tj_bean != null) {
            for (GoodsUnits2PDA bean : ggs) {
                if (bean.getCid().equals(che.tj_bean.getGpuid())) {
                    if (bean.getIlevel() == 1) {
                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    } else if (bean.getIlevel() == 2) {
                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    } else if (bean.getIlevel() == 3) {
                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    }
                }
            }
        } else if (ggs == null || ggs.size() == 0) {
            // A goods without any unit cannot be edited, so the dialog closes and nothing else is
            // set up.
            dia1.dismiss();
            dia1 = null;
            Toast.makeText(context, "该商品没有设置单位", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // A new line starts on the first unit returned for the goods.
            GoodsUnits2PDA gu = ggs.get(0);
            // The first unit's ilevel decides which button is highlighted to match the unit now in
            // gbean.
            if (gu.getIlevel() == 1) {
                gbean.setGpuid(gu.getCid());
                gbean.setUni_name(gu.getUnit_name());
                gbean.setBarcode(gu.getBarcode());
                gbean.setRat(gu.getRatio());
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            } else if (gu.getIlevel() == 2) {
                gbean.setGpuid(gu.getCid());
                gbean.setUni_name(gu.getUnit_name());
                gbean.setBarcode(gu.getBarcode());
                gbean.setRat(gu.getRatio());
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            } else if (gu.getIlevel() == 3) {
                gbean.setGpuid(gu.getCid());
                gbean.setUni_name(gu.getUnit_name());
                gbean.setBarcode(gu.getBarcode());
                gbean.setRat(gu.getRatio());
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
            }
        }
        // Batch keys come from the picked bean's batch map, whose values are compared in the same
        // units that xysl returns.
        final TextView sysl = (TextView) window.findViewById(R.id.sysl);
        final TextView pcxz = (TextView) window.findViewById(R.id.pcxz);
        final List<String> pc_list = new ArrayList<>();
        for (String key : che.checkbean.getBatchs().keySet()) {
            pc_list.add(key);
        }
        // A new line starts on the first batch key. Stock left is that batch's stock minus what
        // lines of the same goods and batch already take, per xysl, and the number goes in sysl's
        // tag for the qd check.
        if (che.tj_bean == null) {
            gbean.setBatch("无批次".equals(pc_list.get(0)) ? null : pc_list.get(0));
            pcxz.setText(pc_list.get(0));
            sysl.setText("库存" + myUtil.get_amountDesc(ggs, che.checkbean.getBatchs().get(pc_list.get(0)) - xysl(che.checkbean.getGpid(), gbean.getBatch(), ggs)));
            sysl.setTag(che.checkbean.getBatchs().get(pc_list.get(0)) - xysl(che.checkbean.getGpid(), gbean.getBatch(), ggs));
        } else {
            gbean.setBatch(che.tj_bean.getBatch());
            pcxz.setText(che.tj_bean.getBatch() == null ? "无批次" : che.tj_bean.getBatch());
            sysl.setText("库存" + myUtil.get_amountDesc(ggs, che.checkbean.getBatchs().get(pcxz.getText()) - xysl(che.checkbean.getGpid(), gbean.getBatch(), ggs) + che.tj_bean.getAmount() * che.tj_bean.getRat()));
            sysl.setTag(che.checkbean.getBatchs().get(pcxz.getText()) - xysl(che.checkbean.getGpid(), gbean.getBatch(), ggs) + che.tj_bean.getAmount() * che.tj_bean.getRat());
        }
        // The batch chooser lists every batch with its stock left, worked out as above. Picking
        // one moves gbean to that batch and recomputes sysl's tag.
        pcxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Map<String, String>> li = new ArrayList<>();
                for (String key : pc_list) {
                    Map<String, String> map = new HashMap<>();
                    // "无批次" stands for goods without a batch
                    String batch = "无批次".equals(key) ? null : key;
                    if (che.tj_bean == null) {
                        map.put(key, myUtil.get_amountDesc(ggs, che.checkbean.getBatchs().get(key) - xysl(gbean.getGpid(), batch, ggs)));
                    } else {
                        map.put(key, myUtil.get_amountDesc(ggs, che.checkbean.getBatchs().get(key) - xysl(gbean.getGpid(), batch, ggs) + che.tj_bean.getAmount() * che.tj_bean.getRat()));
                    }
                    li.add(map);
                }
                if (li.size() > 0) {
                    dia2 = myUtil.getdialog(W, H, dia2, context, "请选择批次", li, new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            TextView bc = (TextView) v.findViewById(R.id.te1);
                            TextView bs = (TextView) v.findViewById(R.id.te2);
                            if ("无批次".equals(bc.getText().toString())) {
                                gbean.setBatch(null);
                                pcxz.setText("无批次");
                            } else {
                                gbean.setBatch(bc.getText().toString());
                                pcxz.setText(bc.getText());
                            }
                            // The label takes the description already shown in the chosen item's
                            // te2 view.
                            sysl.setText("库存" + bs.getText());
                            if (che.tj_bean == null) {
                                sysl.setTag(che.checkbean.getBatchs().get(bc.getText().toString()) - xysl(che.checkbean.getGpid(), gbean.getBatch(), ggs));
                            } else {
                                sysl.setTag(che.checkbean.getBatchs().get(bc.getText().toString()) - xysl(che.checkbean.getGpid(), gbean.getBatch(), ggs) + che.tj_bean.getAmount() * che.tj_bean.getRat());
                            }
                            dia2.dismiss();
                        }
                    }, null);
                }
            }
        });
        // The price is set up only when gbean's unit is among ggs; otherwise setup stops here.
        GoodsUnits2PDA unit = null;
        for (GoodsUnits2PDA u : ggs) {
            if (u.getCid().equals(gbean.getGpuid())) {
                unit = u;
                break;
            }
        }
        if (unit == null) {
            return;
        }
        // A new line gets 0 for a gift, or otherwise the customer's price for its unit. A
        // confirmed line shows its saved price without the 元 suffix, which qd strips in any case.
        if (che.tj_bean == null) {
            if (che.checkbean.getFlag() == 2) {
                dj.setText("0元");
                gbean.setPrice(0.0);
            } else {
                double pp = yw_util.getPrice(context, cus_bean.getScid(), cus_bean.getPricecode(), unit, che.checkbean.getGpid());
                if (pp > 0) {
                    dj.setText(pp + "元");
                    gbean.setPrice(pp);
                } else {
                    Toast.makeText(context, "该商品对应单位没有设置价格，请联系后台", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            dj.setText("" + che.tj_bean.getPrice());
        }
        // The amount field is prefilled only for a confirmed line that has an amount.
        final EditText sl = (EditText) window.findViewById(R.id.sl);
        if (che.tj_bean != null) {
            if (che.tj_bean.getAmount() != null) {
                sl.setText("" + che.tj_bean.getAmount());
            }
        }
        Button btn1 = (Button) dia1.findViewById(R.id.qd);
        // Reads the amount and price, checks them against stock left and gifts left, and adds the
        // line to Fbean's list on the first confirm. It then writes the row's labels and
        // recomputes the total.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsUnits2PDA unit = null;
                for (GoodsUnits2PDA u : ggs) {
                    if (u.getCid().equals(gbean.getGpuid())) {
                        unit = u;
                        break;
                    }
                }
                if (unit == null) {
                    return;
                }
                int amount;
                try {
                    // An empty or non-positive amount becomes 1. Text that is not a whole number,
                    // such as "2.5", gets a toast and stops.
                    if (sl.getText().toString().trim().length() > 0) {
                        amount = Integer.parseInt(sl.getText().toString().trim());
                    } else {
                        amount = 0;
                    }
                    if (amount <= 0) {
                        amount = 1;
                    }
                    gbean.setAmount(amount);
                } catch (Exception e) {
                    Toast.makeText(context, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                double price;
                try {
                    if (dj.equals("")) {
                        return;
                    }
                    // The 元 suffix is stripped before parsing, so "12.5元" gives 12.5. A blank or
                    // negative price becomes 0, and unparsable text stops with a toast.
                    String dd = dj.getText().toString().replace("元", "");
                    if (dj.getText().toString().trim().length() > 0) {
                        price = Double.valueOf(dd);
                    } else {
                        price = 0;
                    }
                    if (price <= 0) {
                        price = 0;
                    }
                    gbean.setPrice(price);
                } catch (Exception e) {
                    Toast.makeText(context, "请输入正确的单价", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both limits are compared in base units. For example, ratio 12 and amount 7 need
                // 84, which exceeds a stock left of 76 and is refused. Only gift rows also check
                // the gifts left kept in zpsls's tag.
                if (gbean.getRat() * amount > (int) sysl.getTag()) {
                    Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
                    return;
                } else if (che.checkbean.getFlag() == 2) {
                    if (gbean.getRat() * amount > (int) zpsls.getTag()) {
                        Toast.makeText(context, "赠品不足", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (gbean.getPrice() == null) {
                    Toast.makeText(context, "该商品对应单位没有设置价格信息，请联系后台人员", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the first confirm adds the line. Later confirms change the same object,
                // which is already in the list.
                checksgoods che = (checksgoods) v.getTag();
                if (che.tj_bean == null) {
                    che.tj_bean = gbean;
                    Fbean.getList().add(gbean);
                }
                TextView tot = (TextView) v.findViewById(R.id.tots);
                // The row total is amount × price through myUtil.rounds, e.g. 3 × 12.5 = 37.5.
                tot.setText("" + myUtil.rounds(gbean.getAmount() * gbean.getPrice()));
                TextView pc_tv = (TextView) v.findViewById(R.id.pc);
                pc_tv.setText(gbean.getBatch() == null ? "无批次" : gbean.getBatch());
                TextView price_tv = (TextView) v.findViewById(R.id.dj);
                price_tv.setText(gbean.getPrice() + "元/" + unit.getUnit_name());
                TextView sl_tv = (TextView) v.findViewById(R.id.sl);
                sl_tv.setText(gbean.getAmount() + unit.getUnit_name());
                double tot_money = gettot();
                dinghuo_xiaoshoudan_add.this.tot_money.setText(tot_money + "元");
                Fbean.setMoney_total(tot_money);
                if (dia1 != null) {
                    dia1.dismiss();
                    dia1.cancel();
                    dia1 = null;
                }
            }
        });
        Button btn2 = (Button) window.findViewById(R.id.qx);
        // For a confirmed row, the labels are redrawn from its line, which is the same object as
        // gbean, so unit, batch and price picks made in the dialog are already on it. An
        // unconfirmed row just closes.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (che.tj_bean != null) {
                    GoodsUnits2PDA unit = null;
                    for (GoodsUnits2PDA u : ggs) {
                        if (u.getCid().equals(che.tj_bean.getGpuid())) {
                            unit = u;
                            break;
                        }
                    }
                    if (unit == null) {
                        if (dia1 != null) {
                            dia1.dismiss();
                            dia1.cancel();
                            dia1 = null;
                        }
                    }
                    TextView tot = (TextView) v.findViewById(R.id.tots);
                    tot.setText("" + che.tj_bean.getAmount() * che.tj_bean.getPrice());
                    TextView pc_tv = (TextView) v.findViewById(R.id.pc);
                    pc_tv.setText(che.tj_bean.getBatch() == null ? "无批次" : che.tj_bean.getBatch());
                    TextView price_tv = (TextView) v.findViewById(R.id.dj);
                    price_tv.setText(che.tj_bean.getPrice() + "元/" + unit.getUnit_name());
                    TextView sl_tv = (TextView) v.findViewById(R.id.sl);
                    sl_tv.setText(che.tj_bean.getAmount() + unit.getUnit_name());
                    double tot_money = gettot();
                    dinghuo_xiaoshoudan_add.this.tot_money.setText(tot_money + "元");
                    Fbean.setMoney_total(tot_money);
                }
                if (dia1 != null) {
                    dia1.dismiss();
                    dia1.cancel();
                    dia1 = null;
                }
            }
        });
    }

    /**
     * Opens the edit dialog for a model 2 row, whose unit and price are fixed by the picked bean,
     * so only the batch and amount can change.
     */
    private void youhui_showpop(final View v) {
        final youhui_checksgoods che = (youhui_checksgoods) v.getTag();
        final List<GoodsUnits2PDA> ggs = dbhelpUtil.getGoodsUnit4GoodsId(context, che.checkbean.getGpid());

        final dinghuo_tj_goods_bean gbean;
        // A new line gets stype "2", the bean's unit and price, and the barcode and ratio of the
        // matching local unit. With no matching unit the ratio stays unset. A bean without a price
        // gets a toast and no dialog.
        if (che.tj_bean == null) {
            gbean = new dinghuo_tj_goods_bean();
            gbean.setGpid(che.checkbean.getGpid());
            gbean.setCname("" + che.checkbean.getGoodname());
            gbean.setSpec("" + che.checkbean.getSpec());
            gbean.setStype("" + 2);
            gbean.setGpuid(che.checkbean.getUnit_id());
            gbean.setUni_name(che.checkbean.getUnit_name());
            if (che.checkbean.getPrice() == null) {
                Toast.makeText(context, "该商品没有设置价格", Toast.LENGTH_LONG).show();
                return;
            } else {
                gbean.setPrice(che.checkbean.getPrice());
            }
            for (GoodsUnits2PDA bean : ggs) {
                if (bean.getCid() != null) {
                    if (bean.getCid().equals(che.checkbean.getUnit_id())) {
                        gbean.setBarcode(bean.getBarcode());
                        gbean.setRat(bean.getRatio());
                        break;
                    }
                }
            }
        } else {
            gbean = che.tj_bean;
        }
        // Sets up the dialog as showpop does, with a layout that shows the price and unit as plain
        // text.
        dia1 = new Dialog(context);
        dia1.show();
        Window window = dia1.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.dinghuo_youhui_pop_layout);
        dia1.setCancelable(false);
        TextView goods_name_tv = (TextView) window.findViewById(R.id.goods_name);
        goods_name_tv.setText("" + che.checkbean.getGoodname());

        TextView price = (TextView) window.findViewById(R.id.dj);
        price.setText(che.checkbean.getPrice() + "元");
        final TextView sysl = (TextView) window.findViewById(R.id.sysl);
        TextView dw = (TextView) window.findViewById(R.id.dw);
        dw.setText("" + che.checkbean.getUnit_name());

        final TextView pcxz = (TextView) window.findViewById(R.id.pcxz);

        final List<String> pc_list = new ArrayList<>();
        for (String key : che.checkbean.getBatchs().keySet()) {
            pc_list.add(key);
        }

        // Batch and stock left work as in showpop: a new line takes the first batch, and a
        // confirmed line adds back its own amount × ratio.
        if (che.tj_bean == null) {
            gbean.setBatch("无批次".equals(pc_list.get(0)) ? null : pc_list.get(0));
            pcxz.setText(pc_list.get(0));
            sysl.setText("库存" + myUtil.get_amountDesc(ggs, che.checkbean.getBatchs().get(pc_list.get(0)) - xysl(che.checkbean.getGpid(), gbean.getBatch(), ggs)));
            sysl.setTag(che.checkbean.getBatchs().get(pc_list.get(0)) - xysl(che.checkbean.getGpid(), gbean.getBatch(), ggs));
        } else {
            gbean.setBatch(che.tj_bean.getBatch());
            pcxz.setText(che.tj_bean.getBatch() == null ? "无批次" : che.tj_bean.getBatch());
            sysl.setText("库存" + myUtil.get_amountDesc(ggs, che.checkbean.getBatchs().get(pcxz.getText()) - xysl(che.checkbean.getGpid(), gbean.getBatch(), ggs) + che.tj_bean.getAmount() * che.tj_bean.getRat()));
            sysl.setTag(che.checkbean.getBatchs().get(pcxz.getText()) - xysl(che.checkbean.getGpid(), gbean.getBatch(), ggs) + che.tj_bean.getAmount() * che.tj_bean.getRat());
        }
        pcxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Map<String, String>> li = new ArrayList<>();
                for (String key : pc_list) {
                    Map<String, String> map = new HashMap<>();
                    // "无批次" stands for goods without a batch
                    String batch = "无批次".equals(key) ? null : key;
                    if (che.tj_bean == null) {
                        map.put(key, myUtil.get_amountDesc(ggs, che.checkbean.getBatchs().get(key) - xysl(gbean.getGpid(), batch, ggs)));
                    } else {
                        map.put(key, myUtil.get_amountDesc(ggs, che.checkbean.getBatchs().get(key) - xysl(gbean.getGpid(), batch, ggs) + che.tj_bean.getAmount() * che.tj_bean.getRat()));
                    }
                    li.add(map);
                }
                if (li.size() > 0) {
                    dia2 = myUtil.getdialog(W, H, dia2, context, "请选择批次", li, new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            TextView bc = (TextView) v.findViewById(R.id.te1);
                            TextView bs = (TextView) v.findViewById(R.id.te2);
                            if ("无批次".equals(bc.getText().toString())) {
                                gbean.setBatch(null);
                                pcxz.setText("无批次");
                            } else {
                                gbean.setBatch(bc.getText().toString());
                                pcxz.setText(bc.getText());
                            }
                            sysl.setText("库存" + bs.getText());
                            if (che.tj_bean == null) {
                                sysl.setTag(che.checkbean.getBatchs().get(bc.getText().toString()) - xysl(che.checkbean.getGpid(), gbean.getBatch(), ggs));
                            } else {
                                sysl.setTag(che.checkbean.getBatchs().get(bc.getText().toString()) - xysl(che.checkbean.getGpid(), gbean.getBatch(), ggs) + che.tj_bean.getAmount() * che.tj_bean.getRat());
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
                sl.setText("" + che.tj_bean.getAmount());
            }
        }
        Button btn1 = (Button) dia1.findViewById(R.id.qd);
        // Uses the same amount rule as showpop. The price is not read from the dialog, so only the
        // stock limit is checked.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int amount;
                try {
                    if (sl.getText().toString().trim().length() > 0) {
                        amount = Integer.parseInt(sl.getText().toString().trim());
                    } else {
                        amount = 0;
                    }
                    if (amount <= 0) {
                        amount = 1;
                    }
                    gbean.setAmount(amount);
                } catch (Exception e) {
                    Toast.makeText(context, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null ratio counts as 0 here, so such a line needs no stock.
                if (amount * (gbean.getRat() == null ? 0 : gbean.getRat()) > (int) sysl.getTag()) {
                    Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                youhui_checksgoods che = (youhui_checksgoods) v.getTag();
                if (che.tj_bean == null) {
                    che.tj_bean = gbean;
                    Fbean.getList().add(gbean);
                }
                TextView tot = (TextView) v.findViewById(R.id.tots);
                // Unlike showpop, the row total here is amount × price without myUtil.rounds.
                tot.setText("" + gbean.getAmount() * gbean.getPrice());
                TextView pc_tv = (TextView) v.findViewById(R.id.pc);
                pc_tv.setText(gbean.getBatch() == null ? "无批次" : gbean.getBatch());
                TextView price_tv = (TextView) v.findViewById(R.id.dj);
                price_tv.setText(gbean.getPrice() + "元/" + che.checkbean.getUnit_name());
                TextView sl_tv = (TextView) v.findViewById(R.id.sl);
                sl_tv.setText(gbean.getAmount() + che.checkbean.getUnit_name());

                double tot_money = gettot();
                dinghuo_xiaoshoudan_add.this.tot_money.setText(tot_money + "元");
                Fbean.setMoney_total(tot_money);
                if (dia1 != null) {
                    dia1.dismiss();
                    dia1.cancel();
                    dia1 = null;
                }
            }
        });
        Button btn2 = (Button) window.findViewById(R.id.qx);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For a confirmed row, the labels are redrawn from its line and the total is
                // recomputed. A batch picked in the dialog is already on that shared object and
                // stays.
                if (che.tj_bean != null) {
                    TextView tot = (TextView) v.findViewById(R.id.tots);
                    tot.setText("" + che.tj_bean.getAmount() * che.tj_bean.getPrice());
                    TextView pc_tv = (TextView) v.findViewById(R.id.pc);
                    pc_tv.setText(che.tj_bean.getBatch() == null ? "无批次" : che.tj_bean.getBatch());
                    TextView price_tv = (TextView) v.findViewById(R.id.dj);
                    price_tv.setText(che.tj_bean.getPrice() + "元/" + che.checkbean.getUnit_name());
                    TextView sl_tv = (TextView) v.findViewById(R.id.sl);
                    sl_tv.setText(che.tj_bean.getAmount() + che.checkbean.getUnit_name());
                    double tot_money = gettot();
                    dinghuo_xiaoshoudan_add.this.tot_money.setText(tot_money + "元");
                    Fbean.setMoney_total(tot_money);
                }
                if (dia1 != null) {
                    dia1.dismiss();
                    dia1.cancel();
                    dia1 = null;
                }
            }
        });
    }

    /**
     * Called before print and submit for entries whose model id is not 1. A false return stops
     * them without a toast.
     */
    public boolean youhui_checkEmp() {
        return true;
    }

    private int xysl(String gpid, String batch, List<GoodsUnits2PDA> ggs) {
        int sl = 0;
        for (dinghuo_tj_goods_bean bean : Fbean.getList()) {
            if (gpid.equals(bean.getGpid())) {
                if ((batch != null && batch.equals(bean.getBatch())) || (batch == null && bean.getBatch() == null)) {
                    for (GoodsUnits2PDA unit : ggs) {
                        if (unit.getCid().equals(bean.getGpuid())) {
                            sl += bean.getAmount() * unit.getRatio();
                            break;
                        }
                    }
                }
            }
        }
        return sl;
    }

    /**
     * Sums the base units on gift lines (stype "3") of the given goods across all batches,
     * converted the same way as in xysl.
     */
    private int zpsl(String gpid, List<GoodsUnits2PDA> ggs) {
        int sl = 0;
        for (dinghuo_tj_goods_bean bean : Fbean.getList()) {
            if (gpid.equals(bean.getGpid()) && "3".equals(bean.getStype())) {
                for (GoodsUnits2PDA unit : ggs) {
                    if (unit.getCid().equals(bean.getGpuid())) {
                        sl += bean.getAmount() * unit.getRatio();
                        break;
                    }
                }
            }
        }
        return sl;
    }

    /**
     * Sums each line's amount × price through myUtil.rounds, then rounds the sum again, e.g. 2 ×
     * 10.5 + 1 × 4 = 25. A total above ding_bean's money shows a toast but is still returned, and
     * tj and dayin refuse it later.
     */
    public double gettot() {
        double tot = 0;
        for (dinghuo_tj_goods_bean bean : Fbean.getList()) {
            tot += myUtil.rounds(bean.getAmount() * bean.getPrice());
        }
        if (tot > ding_bean.getMoney()) {
            Toast.makeText(context, "订货会余额不足！", Toast.LENGTH_SHORT).show();
        }
        return myUtil.rounds(tot);
    }

    /**
     * Tag of a model 2 row: the picked bean, plus its order line once the first confirm adds one
     * (null before that).
     */
    private class youhui_checksgoods {
        bianjia_goods_bean checkbean;
        dinghuo_tj_goods_bean tj_bean;
    }

    /**
     * Tag of a model 1 row, paired the same way.
     */
    private class checksgoods {
        dazeng_goods_bean checkbean;
        dinghuo_tj_goods_bean tj_bean;
    }
}
