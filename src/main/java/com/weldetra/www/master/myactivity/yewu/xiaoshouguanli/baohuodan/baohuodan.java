/*
 * Builds a list of goods lines drawn from one chosen storage and posts it to the server. Goods
 * arrive three ways: from the selection screen (request 99), from the camera scanner (request
 * 100), or from a hardware scan broadcast. A scanned barcode is resolved to a goods id locally,
 * checked for stock on the server, and the reply is turned into a row by the handler. Single-goods
 * lines exist only as tagged row views inside checkGoods and are edited through showpop, while
 * combination sets live in zuheDataList behind a RecyclerView. getlist and gettot read both stores
 * for the payload and the running total. A storage must be picked before adding or scanning, and
 * submitting finishes the screen with RESULT_OK once the server reply passes its check.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baohuodan;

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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.Zxing.CaptureActivity;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.baohuo_bean;
import com.weldetra.www.master.bean.checks_baohuo_goods;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;
import com.weldetra.www.master.mvp.ui.adapter.ZuhexiaoshouAdapter_ok;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.ViewInject;
import com.weldetra.www.master.util.ViewUtils;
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
 * Request codes 99 and 100 tie the startActivityForResult calls to the branches of
 * onActivityResult. Handler what-values 200 and 201 keep the submission reply apart from the
 * stock-lookup reply, since both go through the same handler.
 */
public class baohuodan extends Base_activity implements View.OnClickListener {


    /**
     * Each child row carries its checks_baohuo_goods as its tag, and those tags are the only store
     * of single-goods lines. Adding or removing a child view is what adds or drops a line from
     * getlist, gettot and the submit payload.
     */
    @ViewInject(R.id.checkGoods)
    private LinearLayout checkGoods;
    private LinearLayout black;
    private Button spxz, tmsm, tj;
    /**
     * Storage picked in the ckxz dialog, null until then. Scanning and opening the selection
     * screen are refused while it is null, and its cid is sent as OutstotageId on submit.
     */
    private Stroage2PDA outsto;
    private TextView ck_name;
    /**
     * Receives both the stock-lookup reply from code_hand and the submission reply, told apart by
     * msg.what.
     */
    private Handler hand;
    private ProgressDialog pro;
    /**
     * Generated once per screen instance, so every submit attempt from the same screen carries the
     * same value.
     */
    private String sid;
    /**
     * Price column key handed to yw_util.getPrice. setview falls back to "price0" when the user
     * has none.
     */
    private String pricecode = "";
    private RelativeLayout ckxz;
    /**
     * The row-editing dialog from showpop. It is dismissed and cleared before a new one is built,
     * on confirm, on cancel and in onDestroy.
     */
    private Dialog dia1;
    private ScrollView scroll;
    /**
     * One list dialog reference reused for the storage choice, the goods-variant choice and the
     * batch choice. Each getdialog call receives the old instance back.
     */
    private AlertDialog dia2;
    private TextView tot_money;
    private RecyclerView recyclerView;
    /**
     * Created on the first addSelectView call that has combinations and kept afterwards, so the
     * divider decoration is added only once.
     */
    private LinearLayoutManager layoutManager;
    private ZuhexiaoshouAdapter_ok myAdapter;
    private List<ZuhexiaoshouBean> zuheDataList;  //商品组合列表
    /**
     * Scan-result receiver registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver bro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baohuodan_layout);
        ViewUtils.inject(this);
        // A random UUID with its dashes stripped, giving a 32-character hex string.
        sid = UUID.randomUUID().toString().replace("-", "");

        // Two scanner broadcasts are accepted; they differ only in the extra that carries the
        // code: "value" for SCANRESULT and "data" for DATA_RESULT.
        bro = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if("android.intent.action.SCANRESULT".equals(action)){
                    // A scan before a storage is chosen only shows a toast, because code_hand
                    // needs outsto's cid for the stock request.
                    if (outsto == null) {
                        Toast.makeText(baohuodan.this, "请选择出货仓库", Toast.LENGTH_LONG).show();
                    } else {
                        String value = intent.getStringExtra("value");
                        if (!TextUtils.isEmpty(value)) {
                            // Empty or missing extras are ignored. Otherwise the code is passed
                            // through myUtil.getNum before lookup, the same as the camera path in
                            // onActivityResult.
                            code_hand(myUtil.getNum(value));
                        }
                    }
                }else if("com.rscja.android.DATA_RESULT".equals(action)){
                    if (outsto == null) {
                        Toast.makeText(baohuodan.this, "请选择出货仓库", Toast.LENGTH_LONG).show();
                    } else {
                        String data = intent.getStringExtra("data");
                        if (!TextUtils.isEmpty(data)) {
                            code_hand(myUtil.getNum(data));
                        }
                    }
                }
            }

        };
        IntentFilter ins=new IntentFilter();
        ins.addAction("android.intent.action.SCANRESULT");
        ins.addAction("com.rscja.android.DATA_RESULT");
        // Registered for the activity's lifetime; the matching unregisterReceiver is in onDestroy.
        registerReceiver(bro, ins);

        setview();

        // Every message first re-enables the submit button and closes the progress dialog, so an
        // error reply also unlocks the screen for another attempt.
        hand = new Handler() {

            public void handleMessage(android.os.Message msg) {
                if (tj != null) {
                    tj.setEnabled(true);
                }
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200:
                        // Case 200 is the submission reply. The screen closes with RESULT_OK only
                        // when Http_Return_Check accepts the body; otherwise it stays open with
                        // its lines intact.
                        if (myUtil.Http_Return_Check(baohuodan.this, "" + msg.obj.toString(), true)) {
                            baohuodan.this.setResult(RESULT_OK);
                            baohuodan.this.finish();
                        }
                        break;
                    case 201:

                        // Case 201 is the stock reply from code_hand: a list of Car_Goods_amount
                        // entries for one goods id, one per stock bucket. A null result from the
                        // check adds nothing.
                        ArrayList<Car_Goods_amount> list1 = myUtil.Http_Return_Check(baohuodan.this, msg.obj + "",
                                new TypeToken<ArrayList<Car_Goods_amount>>() {
                                }, true);
                        if (list1 != null) {
                            if (list1.size() > 0) {
                                // Groups the stock entries by Car_Goods_amount's own equals and
                                // hashCode. The number of groups decides whether a variant dialog
                                // is needed.
                                HashMap<Car_Goods_amount, ArrayList<Car_Goods_amount>> mp = new HashMap<>();
                                for (Car_Goods_amount ck : list1) {
                                    // Blank batches are set to null before grouping, so that ""
                                    // and null count as the same batch wherever equality looks at
                                    // it.
                                    if (TextUtils.isEmpty(ck.getBatch())) {
                                        ck.setBatch(null);
                                    }
                                    if (mp.containsKey(ck)) {
                                        mp.get(ck).add(ck);
                                    } else {
                                        ArrayList<Car_Goods_amount> a = new ArrayList<>();
                                        a.add(ck);
                                        mp.put(ck, a);
                                    }
                                }
                                // Goods details and units come from the local database using the
                                // first entry's gpid. A goods id missing locally stops here with a
                                // toast asking for a data update.
                                final sale_goods_bean good = dbhelpUtil.get_sale_goods_bean4cid(baohuodan.this, list1.get(0).getGpid());
                                if (good == null) {
                                    Toast.makeText(baohuodan.this, "请更新商品信息", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                final List<GoodsUnits2PDA> units = dbhelpUtil.getGoodsUnit4GoodsId(baohuodan.this, list1.get(0).getGpid());
                                // With one group the row is built at once. With two groups the
                                // user picks between the plain name and the name with the 【处理】
                                // suffix. Any other group count adds nothing.
                                if (mp.size() == 1) {
                                    final Car_Goods_amount goods_bean = list1.get(0);
                                    good.setIscl(goods_bean.getType());
                                    good.setUnits(units);
                                    baohuo_bean tj = new baohuo_bean();
                                    tj.setBatch(goods_bean.getBatch());
                                    tj.setG_name(good.getCname());
                                    tj.setGpid(good.getCid());
                                    tj.setIscl(goods_bean.getType());
                                    for (GoodsUnits2PDA x : units) {
                                        // Takes the first unit, in the order the database returns
                                        // them, whose ratio does not exceed the stock count. For
                                        // example, with ratios 12 then 1 and a stock of 5, the 12
                                        // unit is skipped and the ratio-1 unit is chosen. If no
                                        // unit qualifies, the unit name and gpuid stay unset.
                                        if (x.getRatio().intValue() <= goods_bean.getNum()) {
                                            tj.setUnit_name(x.getUnit_name());
                                            tj.setGpuid(x.getCid());
                                            break;
                                        }
                                    }
                                    checks_baohuo_goods cb = new checks_baohuo_goods();
                                    // The whole stock list is kept with the row so the batch
                                    // dialog in showpop can offer every batch found.
                                    cb.car_amounts = list1;
                                    cb.xz_goods = good;
                                    cb.tjbean = tj;
                                    List<checks_baohuo_goods> list2 = new ArrayList<checks_baohuo_goods>();
                                    list2.add(cb);
                                    addSelectView(list2, zuheDataList);
                                } else if (mp.size() == 2) {
                                    ArrayList<String> tangs = new ArrayList<>();
                                    tangs.add(good.getCname() == null ? "" : good.getCname());
                                    tangs.add(good.getCname() == null ? "" : (good.getCname() + "【处理】"));
                                    dia2 = myUtil.getdialog(W, H, dia2, baohuodan.this, "请选择商品", tangs, new AdapterView.OnItemClickListener() {


                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                                long id) {
                                            // The lookup key is built from the goods id and the
                                            // clicked index. The plain name sits at index 0 and
                                            // the 【处理】 name at index 1, so that index order must
                                            // match the second constructor argument the keys were
                                            // grouped by.
                                            ArrayList<Car_Goods_amount> lclist = mp.get(new Car_Goods_amount(good.getCid(), position));
                                            final Car_Goods_amount goods_bean = lclist.get(0);
                                            good.setIscl(goods_bean.getType());
                                            good.setUnits(units);
                                            baohuo_bean tj = new baohuo_bean();
                                            tj.setBatch(goods_bean.getBatch());
                                            tj.setG_name(good.getCname());
                                            tj.setGpid(good.getCid());
                                            tj.setIscl(goods_bean.getType());
                                            for (GoodsUnits2PDA x : units) {
                                                if (x.getRatio().intValue() <= goods_bean.getNum()) {
                                                    tj.setUnit_name(x.getUnit_name());
                                                    tj.setGpuid(x.getCid());
                                                    break;
                                                }
                                            }
                                            checks_baohuo_goods cb = new checks_baohuo_goods();
                                            cb.car_amounts = lclist;
                                            cb.xz_goods = good;
                                            cb.tjbean = tj;
                                            List<checks_baohuo_goods> list2 = new ArrayList<checks_baohuo_goods>();
                                            list2.add(cb);
                                            addSelectView(list2, zuheDataList);
                                            dia2.dismiss();
                                        }
                                    }, null);
                                }
                            } else {
                                // An empty list from a successful check means no stock for this
                                // goods in the chosen storage.
                                Toast.makeText(baohuodan.this, "该商品无库存", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    // These three codes are the error slots passed in code_hand's
                    // Net_Wrong_Type_Bean. The toasts report network failure, bad request
                    // parameters and server error.
                    case 401:
                        Toast.makeText(baohuodan.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(baohuodan.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(baohuodan.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        tmsm = (Button) findViewById(R.id.tmsm);
        tmsm.setOnClickListener(this);
        spxz = (Button) findViewById(R.id.spxz);
        spxz.setOnClickListener(this);
        tj = (Button) findViewById(R.id.tj);
        tj.setOnClickListener(this);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        tot_money = (TextView) findViewById(R.id.tot_money);
        // The total line is shown only when the user's getIsMoveSprice flag is 1. addSelectView
        // and showpop apply the same flag to the price views of each row.
        if (myApplication.getUser(this).getIsMoveSprice() != 1) {
            tot_money.setVisibility(View.GONE);
        }
        scroll = (ScrollView) findViewById(R.id.scroll);
        checkGoods = (LinearLayout) findViewById(R.id.checkGoods);
        ckxz = (RelativeLayout) findViewById(R.id.ckxz);
        ckxz.setOnClickListener(this);
        ck_name = (TextView) findViewById(R.id.ck_name);
        // Read once at setup, so a change to the user's price code takes effect only on a new
        // screen.
        pricecode = myApplication.getUser(this).getPricecode();
        if (pricecode == null || pricecode.equals("")) {
            pricecode = "price0";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.ckxz:
                // Storages of kinds 1, 3 and 2 are concatenated in that order, and the dialog
                // lists their names in the same order.
                final List<Stroage2PDA> li = dbhelpUtil.getStroage2PDA(this, 1);
                li.addAll(dbhelpUtil.getStroage2PDA(this, 3));
                li.addAll(dbhelpUtil.getStroage2PDA(this, 2));
                if (li.size() == 0) {
                    Toast.makeText(this, "无仓库信息，请更新车库", Toast.LENGTH_LONG).show();
                    return;
                }
                // Only single-goods rows block the change, because their stock, batches and prices
                // were fetched for the current storage. Combinations in the RecyclerView are not
                // counted here.
                if (checkGoods.getChildCount()>0){
                    Toast.makeText(this, "不能改变仓库,请删除所有已添加商品后更改仓库", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<String> list = new ArrayList<String>();
                for (Stroage2PDA l : li) {
                    list.add(l.getCname());
                }
                dia2 = myUtil.getdialog(W, H, dia2, this, "请选择出货仓库", list, new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        for (Stroage2PDA l : li) {
                            // The selection is matched back by name, so if two storages share a
                            // name the first one in the list is taken.
                            if (l.getCname() != null && l.getCname().equals(parent.getItemAtPosition(position))) {
                                outsto = l;
                                ck_name.setText(l.getCname());
                                break;
                            }
                        }
                        dia2.dismiss();
                    }
                }, null);
                break;
            case R.id.spxz:
                if (outsto == null) {
                    Toast.makeText(this, "请选择出货仓库", Toast.LENGTH_LONG).show();
                    return;
                }
                // The selection screen is given the storage id and answers under request code 99.
                startActivityForResult(new Intent(this, baohuo_goods_select4.class).putExtra("sto_id",
                        outsto.getCid()), 99);
                break;
            case R.id.tj:
                // Built here only to check for rows or combinations. The payload is rebuilt on
                // confirm so it reflects any edits made in between.
                List<baohuo_bean> l = getlist();
                // Submission needs at least one single-goods row or one combination; otherwise a
                // toast asks for goods to be added.
                if (l.size()>0 || zuheDataList!=null&&zuheDataList.size()>0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("报货单：");
                    builder.setMessage("确定要提交吗?");
                    builder.setCancelable(false);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Disabled until the handler receives any reply, so the confirm button
                            // cannot post twice while a request is in flight.
                            tj.setEnabled(false);
                            pro = myUtil.ProgressBar(pro, baohuodan.this, "正在提交中……");
                            Map<String, String> m = new HashMap<String, String>();
                            m.put("tokenId", myApplication.getUser(baohuodan.this).getTokenId());
                            m.put("sid", sid);
                            // Rebuilt here rather than reused from the outer check, so edits made
                            // while the dialog was open are included.
                            ArrayList<baohuo_bean> jsons = getlist();
                            // Each combination is sent as its component lines, with amount = set
                            // count × component amount, as the sales orders send them.
                            if (zuheDataList != null) {
                                for (ZuhexiaoshouBean bean : zuheDataList) {
                                    for (ZuhexiaoshouBean.ListBean svbean : bean.getSubItems()) {
                                        baohuo_bean zh = new baohuo_bean();
                                        zh.setGpid(svbean.getGpid());
                                        zh.setGpuid(svbean.getGpuid());
                                        zh.setBatch(svbean.getBatch());
                                        // The component's iscl is held as a string and parsed
                                        // here; a non-numeric value would throw
                                        // NumberFormatException out of this click handler.
                                        zh.setIscl(Integer.parseInt(svbean.getIscl()));
                                        // For example, 3 sets of a combination that holds 2 of an
                                        // item give that line an amount of 6.
                                        zh.setAmount(bean.getIsSelectNum() * svbean.getAmount());
                                        zh.setSprice(svbean.getSprice());
                                        jsons.add(zh);
                                    }
                                }
                            }
                            // The payload is a JSON array of single-goods clones followed by the
                            // expanded combination lines, sent together with the token, the
                            // screen's sid and the storage id.
                            m.put("jsons", new Gson().toJson(jsons));
                            m.put("OutstotageId", outsto.getCid());
                            // The reply comes back through hand as what 200, which closes the
                            // screen on success.
                            MyHttpClient.Post_To_Url(baohuodan.this, m, hand, Constansss.addBaoHuo2, new Net_Wrong_Type_Bean());
                            arg0.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.getWindow();
                    alertDialog.show();
                } else {
                    Toast.makeText(this, "请添加商品", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tmsm:
                if (outsto == null) {
                    Toast.makeText(this, "请选择出货仓库", Toast.LENGTH_LONG).show();
                    return;
                }
                // The camera scanner returns its code under the "barCode" extra for request 100.
                startActivityForResult(new Intent(this, CaptureActivity.class), 100);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 99:

                    // The selection screen returns single lines under "checklist_baohuo" and
                    // combinations under "checklist_zuhe"; either may be empty.
                    ArrayList<checks_baohuo_goods> lt1 = (ArrayList<checks_baohuo_goods>) data.getSerializableExtra("checklist_baohuo");
                    if (lt1.size()>0) {
                        ArrayList<ZuhexiaoshouBean> list = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
                        // New combinations are appended to the screen's list, or adopted as the
                        // list when none existed yet. The combination RecyclerView is then rebuilt
                        // from the whole list, not just the new items.
                        if (list!=null&&list.size()>0){
                            if(zuheDataList!=null){
                                zuheDataList.addAll((ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe"));
                            }else {
                                zuheDataList=(ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
                            }
                        }
                        addSelectView(lt1,zuheDataList);
                    }else {
                        ArrayList<ZuhexiaoshouBean> list = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
                        if (list!=null&&list.size()>0){
                            if(zuheDataList!=null){
                                zuheDataList.addAll((ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe"));
                            }else {
                                zuheDataList=(ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
                            }
                        }
                        // With no single lines the call still runs, so the combination list and
                        // the total are redrawn.
                        addSelectView(null,zuheDataList);
                    }


                    break;
                case 100:
                    // Null data and an empty barcode both end with the same no-barcode toast.
                    if (data == null) {
                        Toast.makeText(this, "没有扫描到条码信息", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String barCode = data.getStringExtra("barCode");
                    if (barCode != null && barCode.length() > 0) {
                        code_hand(myUtil.getNum(barCode));
                    } else {
                        Toast.makeText(this, "没有扫描到条码信息", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resolves a barcode to a goods unit in the local database, then asks the server for that
     * goods' stock in outsto. The reply is handled asynchronously in hand's case 201. Callers must
     * have checked that outsto is set.
     */
    private void code_hand(String code) {
        // The code is passed through getNum again before matching the barcode column, so callers'
        // own getNum call and this one both apply.
        GoodsUnits2PDA u = dbhelpUtil.getGoodsUnit4selection(this, "barcode=?", new String[]{myUtil.getNum(code)});
        if (u == null) {
            Toast.makeText(this, "没有该商品", Toast.LENGTH_SHORT).show();
        } else {
            pro = myUtil.ProgressBar(pro, this, "正在获取商品库存信息");

            Map<String, String> m = new HashMap<>();
            m.put("tokenId", myApplication.getUser(this).getTokenId());
            // The request key "sid" carries the storage id here. It is not the screen's sid field,
            // which goes only with submission.
            m.put("sid", outsto.getCid());
            m.put("gid", u.getGpid());
            // The four codes given here match the handler's three error cases and its stock case
            // 201.
            MyHttpClient.Post_To_Url(this, m, hand, Constansss.realGoodsNumById, new Net_Wrong_Type_Bean(401, 402, 403,201));
        }
    }

    /**
     * Appends one row per single-goods line to checkGoods, then rebuilds the combination adapter
     * from a copy of the combination list, then refreshes the total. Either argument may be null
     * or empty, and that part is skipped.
     */
    private void addSelectView(List<checks_baohuo_goods> list, List<ZuhexiaoshouBean> zuheDataList_data) {
        LayoutInflater inflater = LayoutInflater.from(this);
        if (list != null) {
            for (final checks_baohuo_goods g : list) {

                // Each row is inflated without a parent and added to checkGoods below, where it
                // stays until a long-click removes it.
                View v = inflater.inflate(R.layout.baohuo_item_layout, null);
                TextView goods_name = (TextView) v.findViewById(R.id.goods_name);
                String temp = g.tjbean.getG_name() + "";
                // iscl 1 marks a line with the 【处理】 suffix, matching the second choice in the
                // variant dialog.
                if (g.tjbean.getIscl() == 1) {
                    temp += "【处理】";
                }
                goods_name.setText(temp);


                TextView sl = (TextView) v.findViewById(R.id.sl);
                sl.setText(g.tjbean.getAmount() + "" + g.tjbean.getUnit_name());
                TextView pc = (TextView) v.findViewById(R.id.pc);
                pc.setText("批次：" + (TextUtils.isEmpty(g.tjbean.getBatch()) ? "无批次" : g.tjbean.getBatch()));
                TextView guige = (TextView) v.findViewById(R.id.guige);
                guige.setText("规格：" + (TextUtils.isEmpty(g.xz_goods.getSpec()) ? "" : g.xz_goods.getSpec()));
                TextView dj = (TextView) v.findViewById(R.id.dj);
                TextView tots = (TextView) v.findViewById(R.id.tots);
                if (myApplication.getUser(this).getIsMoveSprice() != 1) {
                    dj.setVisibility(View.GONE);
                    tots.setVisibility(View.GONE);
                }
                // A line without a price gets one from yw_util.getPrice for its unit. If the unit
                // id is not in the goods' units, or getPrice returns nothing, the price stays null
                // and gettot skips the line.
                if (g.tjbean.getSprice() == null) {
                    GoodsUnits2PDA dl = null;
                    for (GoodsUnits2PDA d : g.xz_goods.getUnits()) {

                        if (d.getCid().equals(g.tjbean.getGpuid())) {
                            dl = d;
                            break;
                        }
                    }
                    if (dl != null) {
                        ArrayList<Object> objects = yw_util.getPrice(this, pricecode, dl,
                                g.tjbean.getGpid(), g.tjbean.getIscl());
                        if (objects.size() > 0) {
                            // The first element is a map of price entries. Each key overwrites the
                            // price, so with several keys the last one iterated wins. Payment is
                            // price × amount rounded by myUtil.rounds, e.g. 2.5 × 4 gives 10.0.
                            Map<String, String> params = (Map<String, String>) objects.get(0);
                            for (String cc : params.keySet()) {
                                g.tjbean.setSprice(Double.parseDouble(params.get(cc)));
                                g.tjbean.setPayment(myUtil.rounds(g.tjbean.getSprice() * (double) g.tjbean.getAmount()));
                                dj.setText(g.tjbean.getSprice() + "元/" + g.tjbean.getUnit_name());
                                tots.setText("合计：" + myUtil.rounds(g.tjbean.getSprice() * (double) g.tjbean.getAmount()));
                            }
                        }
                    }
                } else {
                    dj.setText(g.tjbean.getSprice() + "元/" + g.tjbean.getUnit_name());
                    tots.setText("" + myUtil.rounds(g.tjbean.getSprice() * (double) g.tjbean.getAmount()));
                }
                // The tag is the same object showpop edits and getlist clones, so edits made in
                // the dialog reach the payload without any other bookkeeping.
                v.setTag(g);
                v.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(final View vs) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(baohuodan.this);
                        builder.setTitle("确定要删除此条数据吗？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removing the view is the whole deletion, because getlist reads
                                // lines only from checkGoods' children.
                                checkGoods.removeView(vs);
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
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showpop(v);
                    }
                });
                checkGoods.addView(v);
                // Posted so the scroll runs after the new row has been laid out; scrolling at once
                // would stop short of the row just added.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scroll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }
        // A fresh adapter over a copy is made on every call. res and the list passed in are
        // separate lists, which is why the delete handler removes from both.
        if (zuheDataList_data!=null&&zuheDataList_data.size()>0){
            List<ZuhexiaoshouBean> res=new ArrayList<>();
            res.addAll(zuheDataList_data);
            myAdapter = new ZuhexiaoshouAdapter_ok(res);
            recyclerView.setAdapter(myAdapter);
            // The decoration is added only when the layout manager is first created, so repeated
            // calls do not stack dividers.
            if (layoutManager==null){
                layoutManager=new LinearLayoutManager(this);
                recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
            }
            recyclerView.setLayoutManager(layoutManager);
            myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()){
                        case R.id.btn_jia:
                            ZuhexiaoshouBean zuhexiaoshouBean = (ZuhexiaoshouBean) adapter.getItem(position);
                            //得到当前组合商品选择的数量
                            int isSelectNum = zuhexiaoshouBean.getIsSelectNum();
                            // hejiNum is recomputed as the set's money_total × the new count. For
                            // example, money_total 15 going from 2 to 3 sets gives 45.
                            isSelectNum++;
                            zuhexiaoshouBean.setIsSelectNum(isSelectNum);
                            //计算真实支付金额
                            zuhexiaoshouBean.setHejiNum(zuhexiaoshouBean.getMoney_total()*zuhexiaoshouBean.getIsSelectNum());
                            myAdapter.notifyItemChanged(position);
                            tot_money.setText("单据总金额：" + gettot() + "元");

                            break;
                        case R.id.btn_jian:
                            ZuhexiaoshouBean zuhexiaoshouBean1 = (ZuhexiaoshouBean) adapter.getItem(position);
                            //得到当前组合商品选择的数量
                            int isSelectNum1 = zuhexiaoshouBean1.getIsSelectNum();
                            // The count has a floor of 1; at 1 only a toast appears and the amount
                            // is unchanged.
                            if (isSelectNum1<=1){
                                //给出提示框
                                ToastUtil.showToast("选择数量不能低于1");
                            }else {
                                isSelectNum1--;
                                zuhexiaoshouBean1.setIsSelectNum(isSelectNum1);
                                //计算真实支付金额
                                zuhexiaoshouBean1.setHejiNum(zuhexiaoshouBean1.getMoney_total()*zuhexiaoshouBean1.getIsSelectNum());
                                myAdapter.notifyItemChanged(position);
                            }
                            tot_money.setText("单据总金额：" + gettot() + "元");
                            break;
                    }
                }
            });
            myAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                    final Object longItem = adapter.getItem(position);
                    // Only top-level combination items can be deleted; other item types, such as
                    // expanded sub-rows, fall through without handling.
                    if (!(longItem instanceof ZuhexiaoshouBean)) return false;
                    AlertDialog.Builder builder = new AlertDialog.Builder(baohuodan.this);
                    builder.setTitle("确定要删除此条数据吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //判断当前条目是否展开 ，如果展开 ，则减去子条目数量
                            if (((ZuhexiaoshouBean) longItem).isExpanded()){
                                // Collapsing first takes the expanded sub-rows out of the adapter,
                                // so that position again points at the combination item before it
                                // is removed.
                                myAdapter.collapse(position);
                            }
                            try {
                                // When the caller passed the screen's zuheDataList, this removal
                                // also drops the set from the payload and from gettot. The
                                // exceptions from both removals are swallowed.
                                zuheDataList_data.remove(longItem);
                            }catch (Exception e){
                            }
                            try {
                                res.remove(position);
                            }catch (Exception e){

                            }
                            tot_money.setText("单据总金额：" + gettot() + "元");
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
        // The row guide is shown once per class name, tracked through helpjl, and waits 1.5
        // seconds so the first row has been laid out and positioned.
        if (checkGoods.getChildCount()>0&&!SharedPreferencesUtil.getInstance(baohuodan.this).helpjl(baohuodan.this.getClass().getName())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The first row may have been deleted during the delay, in which case the
                    // guide is skipped.
                    if (checkGoods.getChildAt(0) == null) return;
                    help help = new help(baohuodan.this, 0);
                    int[] xys = new int[2];
                    checkGoods.getChildAt(0).getLocationInWindow(xys);
                    help.addHelpView(checkGoods.getChildAt(0), xys[0], xys[1]);
                    help.addJt(R.drawable.youxia, xys[0] + W / 2, xys[1] + checkGoods.getChildAt(0).getHeight() + myUtil.dip2px(baohuodan.this, 5f));
                    help.addTexts("点击设置商品信息；长按可删除", W / 2, xys[1] + checkGoods.getChildAt(0).getHeight() + myUtil.dip2px(baohuodan.this, 60f), 24);
                }
            }, 1500);
        }
        // Refreshed on every call, since both single rows and combinations may have changed.
        tot_money.setText("单据总金额：" + gettot() + "元");
    }


    @Override
    protected void onDestroy() {
        // Releases what onCreate and later clicks set up: the scan receiver, the edit dialog, the
        // shared list dialog and the progress dialog.
        super.onDestroy();
        if(bro!=null){
            unregisterReceiver(bro);
        }
        if (dia1 != null) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }
        if (dia2 != null && dia2.isShowing()) {
            dia2.dismiss();
            dia2 = null;
        }
        myUtil.cancelPro(pro);
    }

    /**
     * Opens the editor for one row: unit, batch, quantity and price. Unit and batch choices write
     * straight into che.tjbean while the dialog is open. Confirm validates quantity and price and
     * redraws the row, while cancel puts back the snapshot taken when the dialog opened.
     */
    private void showpop(View v) {
        final checks_baohuo_goods che = (checks_baohuo_goods) v.getTag();
        // Only one editor exists at a time; any previous one is closed before a new dialog is
        // built.
        if (dia1 != null) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }
        dia1 = new Dialog(this);
        dia1.show();
        Window window = dia1.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.baohuo_pop_item_layout);
        dia1.setCancelable(false);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        LinearLayout lineJe = (LinearLayout) window.findViewById(R.id.lineJe);
        final EditText dj = (EditText) window.findViewById(R.id.dj);
        // The price field starts empty when the line has no price yet, and confirm then reads an
        // empty field as 0.
        if (che.tjbean != null && che.tjbean.getSprice() != null) {
            dj.setText(che.tjbean.getSprice() + "");
        }
        // Price editing is allowed only when getIsUpdateMove is 1; otherwise the field just shows
        // the fetched price.
        if (myApplication.getUser(this).getIsUpdateMove() != 1) {
            dj.setEnabled(false);
        }
        if (myApplication.getUser(this).getIsMoveSprice() == 1) {
            lineJe.setVisibility(View.VISIBLE);
        }
        Button qx = (Button) window.findViewById(R.id.qx);
        try {
            // The snapshot is a clone taken before any edit and stored on the cancel button. If
            // cloning fails, the tag stays null and cancel would set tjbean to null.
            qx.setTag((baohuo_bean) che.tjbean.clone());
        } catch (CloneNotSupportedException e) {
        }
        TextView goods_name = (TextView) window.findViewById(R.id.goods_name);
        String temp = che.xz_goods.getCname() + "";
        // This label reads iscl from xz_goods, which the handler set from the stock entry's type
        // when the row was made.
        if (che.xz_goods.getIscl() == 1) {
            temp += "【处理】";
        }
        goods_name.setText(temp);
        final Button dw1 = (Button) window.findViewById(R.id.dw1);
        final Button dw2 = (Button) window.findViewById(R.id.dw2);
        final Button dw3 = (Button) window.findViewById(R.id.dw3);
        // Each of the three unit buttons runs the same steps: highlight itself, store its unit on
        // the line, fetch that unit's price and show it in the price field. The payment is set
        // from the current amount, before any quantity typed in the dialog.
        dw1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                che.tjbean.setGpuid(((GoodsUnits2PDA) view.getTag()).getCid());
                che.tjbean.setUnit_name(((GoodsUnits2PDA) view.getTag()).getUnit_name());

                GoodsUnits2PDA wu = null;
                for (GoodsUnits2PDA dw : che.xz_goods.getUnits()) {
                    if (dw.getCid().equals(((GoodsUnits2PDA) view.getTag()).getCid())) {
                        wu = dw;
                        break;
                    }
                }
                // The unit is looked up again in xz_goods' units by cid, so getPrice receives the
                // list's own unit object rather than the button's tag.
                ArrayList<Object> objects = yw_util.getPrice(baohuodan.this, pricecode, wu, che.tjbean.getGpid(), che.tjbean.getIscl());
                if (objects.size() > 0) {
                    Map<String, String> params = (Map<String, String>) objects.get(0);
                    // As in addSelectView, each key of the first price map overwrites the price,
                    // so the last key iterated decides it.
                    for (String cc : params.keySet()) {
                        che.tjbean.setSprice(Double.parseDouble(params.get(cc)));
                        che.tjbean.setPayment(myUtil.rounds(che.tjbean.getSprice() * (double) che.tjbean.getAmount()));
                        dj.setText(params.get(cc));
                    }
                }

            }
        });
        // Same steps as the first unit button, for the level-2 unit.
        dw2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                che.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                che.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                GoodsUnits2PDA wu = null;
                for (GoodsUnits2PDA dw : che.xz_goods.getUnits()) {
                    if (dw.getCid().equals(((GoodsUnits2PDA) v.getTag()).getCid())) {
                        wu = dw;
                        break;
                    }
                }
                ArrayList<Object> objects = yw_util.getPrice(baohuodan.this, pricecode, wu, che.tjbean.getGpid(), che.tjbean.getIscl());
                if (objects.size() > 0) {
                    Map<String, String> params = (Map<String, String>) objects.get(0);
                    for (String cc : params.keySet()) {
                        che.tjbean.setSprice(Double.parseDouble(params.get(cc)));
                        che.tjbean.setPayment(myUtil.rounds(che.tjbean.getSprice() * (double) che.tjbean.getAmount()));
                        dj.setText(params.get(cc));
                    }
                }

            }
        });
        // Same steps as the first unit button, for the level-3 unit.
        dw3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                che.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                che.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                GoodsUnits2PDA wu = null;
                for (GoodsUnits2PDA dw : che.xz_goods.getUnits()) {
                    if (dw.getCid().equals(((GoodsUnits2PDA) v.getTag()).getCid())) {
                        wu = dw;
                        break;
                    }
                }
                ArrayList<Object> objects = yw_util.getPrice(baohuodan.this, pricecode, wu, che.tjbean.getGpid(), che.tjbean.getIscl());
                if (objects.size() > 0) {
                    Map<String, String> params = (Map<String, String>) objects.get(0);
                    for (String cc : params.keySet()) {
                        che.tjbean.setSprice(Double.parseDouble(params.get(cc)));
                        che.tjbean.setPayment(myUtil.rounds(che.tjbean.getSprice() * (double) che.tjbean.getAmount()));
                        dj.setText(params.get(cc));
                    }
                }

            }
        });
        // Units are placed by ilevel: 1, 2 and 3 go to dw1, dw2 and dw3, and units with other
        // levels get no button. A later unit with the same level replaces the earlier one on that
        // button.
        if (che.xz_goods.getUnits() != null && che.xz_goods.getUnits().size() > 0) {
            for (GoodsUnits2PDA wu : che.xz_goods.getUnits()) {
                if (wu.getIlevel() == 1) {
                    dw1.setText(wu.getUnit_name() + "");
                    dw1.setVisibility(View.VISIBLE);
                    dw1.setTag(wu);
                } else if (wu.getIlevel() == 2) {
                    dw2.setText(wu.getUnit_name() + "");
                    dw2.setVisibility(View.VISIBLE);
                    dw2.setTag(wu);
                } else if (wu.getIlevel() == 3) {
                    dw3.setText(wu.getUnit_name() + "");
                    dw3.setVisibility(View.VISIBLE);
                    dw3.setTag(wu);
                }
            }
        }
        // Highlights the button whose unit matches the line's current gpuid; if none matches, all
        // three keep their layout backgrounds.
        for (GoodsUnits2PDA dw : che.xz_goods.getUnits()) {
            if (dw.getCid().equals(che.tjbean.getGpuid())) {
                if (dw.getIlevel() == 1) {
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                } else if (dw.getIlevel() == 2) {
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                } else if (dw.getIlevel() == 3) {
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                }
            }
        }
        final EditText sl = (EditText) window.findViewById(R.id.sl);
        // A zero or unset amount leaves the field empty, and confirm then stores 1.
        if (che.tjbean.getAmount() > 0) {
            sl.setText(che.tjbean.getAmount() + "");
        }
        ((TextView) window.findViewById(R.id.jia)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A non-numeric field counts as 0, so plus turns it into 1.
                int s = 0;
                if (sl.getText().toString().trim().length() > 0) {
                    try {
                        s = Integer.parseInt(sl.getText().toString().trim());
                    } catch (Exception e) {

                    }
                }
                s++;
                if (s <= 0) s = 1;
                sl.setText(s + "");

            }
        });
        ((TextView) window.findViewById(R.id.jian)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int s = 0;
                if (sl.getText().toString().trim().length() > 0) {
                    try {
                        s = Integer.parseInt(sl.getText().toString().trim());
                    } catch (Exception e) {

                    }
                }
                // Minus never goes below 1. For example, 3 becomes 2, 1 becomes 0 and is raised to
                // 1, and text that does not parse counts as 0 and also ends at 1.
                s--;
                if (s <= 0) s = 1;
                sl.setText(s + "");
            }
        });
        ((Button) window.findViewById(R.id.qd)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Quantity is parsed and stored first. A bad quantity shows a toast and returns
                // with the dialog still open and nothing stored.
                int s = 0;
                double d = 0;
                try {
                    if (sl.getText().toString().trim().length() > 0) {
                        s = Integer.parseInt(sl.getText().toString().trim());
                    }
                    // Empty or non-positive input is stored as 1.
                    if (s <= 0) s = 1;
                    che.tjbean.setAmount(s);
                } catch (Exception e) {
                    Toast.makeText(baohuodan.this, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    if (dj.getText().toString().trim().length() > 0) {
                        d = Double.parseDouble(dj.getText().toString().trim());
                    }
                    // An empty price field stores 0. A bad price shows a toast and returns, but
                    // the quantity has already been stored on the line by then.
                    che.tjbean.setSprice(d);
                    // Payment is stored unrounded here; the row label and gettot round price ×
                    // amount on their own.
                    che.tjbean.setPayment(d * (double) s);
                } catch (Exception e) {
                    Toast.makeText(baohuodan.this, "请输入正确的单价", Toast.LENGTH_SHORT).show();
                    return;
                }
                ((TextView) v.findViewById(R.id.sl)).setText(che.tjbean.getAmount() + "" + che.tjbean.getUnit_name());
                ((TextView) v.findViewById(R.id.dj)).setText(che.tjbean.getSprice() + "元/" + che.tjbean.getUnit_name());
                ((TextView) v.findViewById(R.id.tots)).setText("合计：" + myUtil.rounds(che.tjbean.getSprice() * (double) che.tjbean.getAmount()));
                ((TextView) v.findViewById(R.id.pc)).setText("批次：" + (TextUtils.isEmpty(che.tjbean.getBatch()) ? "无批次" : che.tjbean.getBatch()));
                // The row's views are refreshed in place from the edited bean, then the screen
                // total is recomputed from all rows and combinations.
                tot_money.setText("单据总金额：" + gettot() + "元");
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        });
        qx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Replaces the row's line with the snapshot, undoing unit and batch changes made
                // while the dialog was open. The row's views are not redrawn, because those
                // changes never reached them.
                che.tjbean = (baohuo_bean) v.getTag();
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        });
        // Batch choices come only from the stock entries kept with the row when it was created.
        final TextView pcxz = (TextView) window.findViewById(R.id.pcxz);
        pcxz.setText(TextUtils.isEmpty(che.tjbean.getBatch()) ? "无批次" : che.tjbean.getBatch());
        pcxz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myUtil.cancelPro(pro);
                ArrayList<String> list = new ArrayList<String>();
                // A blank batch is listed as "无批次", one list entry per stock entry, so repeated
                // batches show up more than once.
                for (Car_Goods_amount s : che.car_amounts) {
                    if (TextUtils.isEmpty(s.getBatch())) {
                        list.add("无批次");
                    } else {
                        list.add(s.getBatch());
                    }
                }
                dia2 = myUtil.getdialog(W, H, dia2, baohuodan.this, "请选择批次", list, new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView temp = (TextView) view.findViewById(R.id.te1);
                        // The placeholder text is mapped back to a null batch, matching the
                        // blank-to-null rule used when grouping stock.
                        if (("无批次").equals(temp.getText().toString())) {
                            che.tjbean.setBatch(null);
                            pcxz.setText("无批次");
                        } else {
                            che.tjbean.setBatch(temp.getText().toString());
                            pcxz.setText(temp.getText());
                        }
                        dia2.dismiss();
                    }
                }, null);
            }
        });
    }

    /**
     * Builds the single-goods lines of the submit payload from the row tags in on-screen order.
     * Each bean is a clone with unit and goods names cleared.
     */
    private ArrayList<baohuo_bean> getlist() {
        ArrayList<baohuo_bean> list = new ArrayList<baohuo_bean>();
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            View child = checkGoods.getChildAt(i);
            checks_baohuo_goods kk = (checks_baohuo_goods) child.getTag();
            try {
                // The clone keeps the payload apart from the row's live bean. A row whose bean
                // cannot be cloned is skipped without notice.
                baohuo_bean temp = (baohuo_bean) kk.tjbean.clone();
                // Gson leaves null fields out by default, so the two display names do not appear
                // in the JSON.
                temp.setUnit_name(null);
                temp.setG_name(null);
                list.add(temp);
            } catch (CloneNotSupportedException e) {
            }
        }
        return list;
    }

    /**
     * Sums rounded price × amount for each single line that has a price, adds each combination's
     * hejiNum, and rounds the result. For example, 3 × 1.15 = 3.45 plus a combination at 45 gives
     * 48.45.
     */
    public double gettot() {
        double a = 0;
        List<baohuo_bean> list = getlist();
        for (baohuo_bean che : list) {
            if (che.getSprice() != null) {
                // Lines still without a price add nothing instead of failing.
                a += myUtil.rounds(che.getAmount() * che.getSprice());
            }
        }
        if (zuheDataList!=null&&zuheDataList.size()>0){
            for (int i=0;i<zuheDataList.size();i++){
                a+=zuheDataList.get(i).getHejiNum();
            }
        }
        return myUtil.rounds(a);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The key is the class name plus "2", kept apart from the row guide's key in
        // addSelectView, so each guide is tracked on its own.
        if (!SharedPreferencesUtil.getInstance(this).helpjl(getClass().getName() + "2")) {
            help help = new help(this, 1);
            int[] xy = new int[2];
            spxz.getLocationInWindow(xy);
            help.addHelpView(spxz, xy[0], xy[1]);
            help.addJt(R.drawable.zuoxia, xy[0], xy[1] + spxz.getHeight() + myUtil.dip2px(this, 5f));
            help.addTexts("此处添加调拨商品", W / 2, xy[1] + myUtil.dip2px(this, 93f));

            // The same array is reused for the scan button's position. The add-button guide is
            // already placed by then, so overwriting its coordinates is harmless.
            tmsm.getLocationInWindow(xy);
            List<View> list = new ArrayList<>();
            list.add(help.getListJt(R.drawable.zuoxia, xy[0], xy[1] + tmsm.getHeight() + myUtil.dip2px(this, 5f)));
            list.add(help.getHelpListView(tmsm, xy[0], xy[1]));
            list.add(help.getListTexts("也可扫描商品条码快速选择商品", W / 3, xy[1] + myUtil.dip2px(this, 93f)));

            // The scan-button arrow, highlight and text are handed over together to be shown in
            // sequence.
            help.addHelpOneByOne(list);
        }
    }
}
