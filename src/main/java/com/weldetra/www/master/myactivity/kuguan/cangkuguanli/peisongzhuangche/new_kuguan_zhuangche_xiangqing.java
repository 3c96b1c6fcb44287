/*
 * Shows one delivery order loaded from the server, lets the user cut single-item quantities
 * (optionally splitting a row across units) and combo set counts, and posts the edited order back.
 * onCreate reads the intent and calls getdata. The shared Handler receives the response and fills
 * formdeta, jl and totm, then calls buildData to split rows into bean_list and zuhe_list and
 * setview to bind them. The edit dialog and the combo +/- buttons change those lists and call
 * refreshMony, which rewrites formdeta's money fields. onClick copies that state into Fbean and
 * posts it to one of two endpoints; a 201 reply closes the screen with RESULT_OK.
 */
package com.weldetra.www.master.myactivity.kuguan.cangkuguanli.peisongzhuangche;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.peisong_FormDetail;
import com.weldetra.www.master.bean.peisong_FormGoodsList;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.bean.ZuheXiaoshouCommitBean;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;
import com.weldetra.www.master.mvp.ui.adapter.ZuhexiaoshouAdapter_ok_kuguan;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myAdapter.peisong_yizhuangche_adapter2;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class new_kuguan_zhuangche_xiangqing extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    ListView mlistview;
    peisong_yizhuangche_adapter2 adapter;
    Handler hand;
    ProgressDialog pro;
    /**
     * Request body shared by both submit buttons. setview creates it with the intent's cid, and
     * each click overwrites its money fields and goods list before Gson serializes it, so it is
     * null until the first detail response has been bound.
     */
    Sales2PDA Fbean;
    Button zcbut;
    Button tj;
    TextView mdmc;
    TextView dh;
    private TextView mShishou;
    private TextView mZhekoujine;
    private TextView mYushoukouchu;
    private TextView mXinzengqiankuan;
    /**
     * Order loaded by the 200 response. refreshMony rewrites its money fields, showpop replaces
     * its goods list, and both submit branches read it at click time.
     */
    peisong_FormDetail formdeta;
    /**
     * Loaded base-unit total per goods, keyed by gpid joined as text with iscl (gpid "G1" with
     * iscl 0 gives key "G10"). It is built from every loaded row, combo rows included, and is the
     * cap the edit dialog checks against.
     */
    Map<String, Integer> jl;
    /**
     * Order total. It starts as the sum of the five loaded money fields, is recomputed from row
     * payments and combo amounts by refreshMony, and is sent as money_total.
     */
    double totm;
    /**
     * At most one edit dialog is kept; showpop closes any previous one before opening a new one.
     */
    private Dialog dia1;
    // 加载组合数量的集合
    ArrayList<Integer> numMap = new ArrayList<>();
    /**
     * Sent with the detail request. -1 when the extra is absent, and any negative value closes the
     * screen in onCreate.
     */
    int itype;
    /**
     * Order origin from the intent; values of 5 or more block single-item edits in the list click
     * handler.
     */
    private int isource;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_kuguan_zhuangche_xiangqing_layout);

        ((TextView) findViewById(R.id.t1)).getPaint().setFakeBoldText(true);
        ((TextView) findViewById(R.id.t2)).getPaint().setFakeBoldText(true);
        ((TextView) findViewById(R.id.t3)).getPaint().setFakeBoldText(true);
        TextPaint t1 = ((TextView) findViewById(R.id.t4)).getPaint();
        mShishou = ((TextView) findViewById(R.id.shishou));
        mZhekoujine = ((TextView) findViewById(R.id.zhekoujine));
        mYushoukouchu = ((TextView) findViewById(R.id.yushoukouchu));
        mXinzengqiankuan = ((TextView) findViewById(R.id.xinzengqiankuan));
        t1.setFakeBoldText(true);
        // Created on the UI thread without an explicit Looper, so every network reply posted to it
        // runs here on the main thread and may touch views directly.
        hand = new Handler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void handleMessage(Message msg) {
                // Closes the progress dialog for every message, including codes the switch
                // ignores.
                myUtil.cancelPro(pro);
                String json;
                switch (msg.what) {
                    // Detail reply. A null parse result closes the screen; otherwise base-unit
                    // totals and the order total are computed before the lists are split and
                    // bound.
                    case 200:
                        json = msg.obj.toString();
                        formdeta = myUtil.Http_Return_Check(new_kuguan_zhuangche_xiangqing.this, json + "", new TypeToken<peisong_FormDetail>() {
                        }, true);
                        if (formdeta != null) {
                            // Rebuilt from scratch on each detail reply, so the cap always matches
                            // the rows just loaded.
                            jl = new HashMap<>();
                            // Example: shifu 50, bankkou 0, yingshou 30, zhekou 5, yushoukouchu 15
                            // give totm 100 until the first refreshMony call replaces it.
                            totm = formdeta.getMoney_shifu() + formdeta.getMoney_bankkou() + formdeta.getMoney_yingshou() +
                                    formdeta.getMoney_zhekou() + formdeta.getMoney_yushoukouchu();
                            for (int i = 0; i < formdeta.getList().size(); i++) {
                                peisong_FormGoodsList bean = formdeta.getList().get(i);
                                // Looks up the row's unit by its unit id in the local database to
                                // get the ratio to the base unit.
                                GoodsUnits2PDA gu = dbhelpUtil.getGoodsUnit4selection(new_kuguan_zhuangche_xiangqing.this, "cid=?", new String[]{bean.getGpuid()});
                                // Stays 0 when the unit is missing locally, so such a row adds
                                // nothing to the cap and its amountls is left as loaded.
                                int sl = 0;
                                if (gu != null) {
                                    sl = bean.getAmount() * gu.getRatio();
                                    bean.setAmountls(sl);
                                }
                                // Rows sharing gpid and iscl, for example the same goods in two
                                // batches, are summed into one cap: 2 boxes at ratio 12 plus 5
                                // pieces at ratio 1 give 29.
                                if (jl.containsKey(bean.getGpid() + bean.getIscl()))
                                    jl.put(bean.getGpid() + bean.getIscl(), sl + jl.get(bean.getGpid() + bean.getIscl()));
                                else
                                    jl.put(bean.getGpid() + bean.getIscl(), sl);

                            }
                            // buildData has to run first because setview reads bean_list and
                            // zuhe_list to build both lists.
                            buildData();
                            setview();
                        } else {
                            finish();
                        }
                        break;
                    // Submit reply from either button. Only a successful check reports RESULT_OK
                    // and closes; otherwise the screen stays open.
                    case 201:
                        if (myUtil.Http_Return_Check(new_kuguan_zhuangche_xiangqing.this, msg.obj + "", true)) {
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    // Codes 301 to 303 are the ones the submit calls register, so a failed submit
                    // only shows a toast and leaves the edits in place for a retry.
                    case 301:
                        Toast.makeText(new_kuguan_zhuangche_xiangqing.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 302:
                        Toast.makeText(new_kuguan_zhuangche_xiangqing.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 303:
                        Toast.makeText(new_kuguan_zhuangche_xiangqing.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    // Codes 401 to 403 show the same messages but close the screen, since there is
                    // no order to show.
                    case 401:
                        Toast.makeText(new_kuguan_zhuangche_xiangqing.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(new_kuguan_zhuangche_xiangqing.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(new_kuguan_zhuangche_xiangqing.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
        // Order id from the intent, kept in the sid field and later written into Fbean by setview.
        sid = getIntent().getStringExtra("cid");
        itype = getIntent().getIntExtra("itype", -1);
        isource = getIntent().getIntExtra("isource", -1);
        // Without an order id or a valid itype nothing can be requested, so the screen closes
        // before any request is made.
        if (sid == null || sid.length() <= 0 || itype < 0) {
            finish();
            return;
        }
        getdata(sid);
    }

    /**
     * Posts tokenId, sid and itype to the detail endpoint with a progress dialog; the reply comes
     * back through hand as one of the codes above.
     */
    private void getdata(String sid) {
        pro = myUtil.ProgressBar(pro, this, "加载中……");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("sid", sid);
        map.put("itype", itype + "");
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.peisong_detail, new Net_Wrong_Type_Bean());
    }

    /**
     * Order id from the intent; both getdata and setview use it.
     */
    String sid;
    /**
     * Single-item rows only, with combo rows moved to zuhe_list by buildData. showpop replaces its
     * contents after each edit, and refreshMony and both submit branches read it.
     */
    List<peisong_FormGoodsList> bean_list = new ArrayList<>();
    /**
     * 组合销售
     */
    List<ZuhexiaoshouBean> zuhe_list = new ArrayList<>();
    /**
     * Combo list view; it gets an adapter only when the order has combos.
     */
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ZuhexiaoshouAdapter_ok_kuguan myAdapter;

    /**
     * Base-unit quantity on the other rows with the same goods id and iscl, in any batch, skipping
     * this row by reference.
     */
    private int getsl(peisong_FormGoodsList bean) {
        int sl2 = 0;
        for (peisong_FormGoodsList b : bean_list) {
            // Rows with a null gpid never count, and the reference check keeps the edited row out
            // so its old quantity is not added twice.
            if (b.getGpid() != null && b.getGpid().equals(bean.getGpid()) && b != bean && b.getIscl() == bean.getIscl())
                sl2 += b.getAmountls();
        }
        return sl2;
    }

    /**
     * Binds the loaded order to the views. It runs once per detail reply, after buildData, and it
     * is also where the buttons get their listeners, so no submit can happen before formdeta and
     * Fbean exist.
     */
    private void setview() {
        Fbean = new Sales2PDA();
        Fbean.setCid(sid);

        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        zcbut = (Button) findViewById(R.id.zcbut);
        zcbut.setOnClickListener(this);
        tj = (Button) findViewById(R.id.tj);
        tj.setOnClickListener(this);
        dh = (TextView) findViewById(R.id.dh);
        dh.setText(formdeta.getFormid());
        mdmc = (TextView) findViewById(R.id.mdmc);
        // The final customer name is added in brackets only when it is non-empty, for example
        // "Shop A[Shop B]".
        if (formdeta.getFinalcsName() != null && !formdeta.getFinalcsName().equals(""))
            mdmc.setText(formdeta.getCustomer_name() + "[" + formdeta.getFinalcsName() + "]");
        else
            mdmc.setText(formdeta.getCustomer_name());
        // Shows cash if positive, else the bank amount if positive, else the cash value again (0
        // or below). These labels are set only here from the loaded values.
        if (formdeta.getMoney_shifu() > 0)
            mShishou.setText(String.valueOf(formdeta.getMoney_shifu()));
        else if (formdeta.getMoney_bankkou() > 0) {
            mShishou.setText(String.valueOf(formdeta.getMoney_bankkou()));
        } else
            mShishou.setText(String.valueOf(formdeta.getMoney_shifu()));
        mZhekoujine.setText(String.valueOf(formdeta.getMoney_zhekou()));
        mYushoukouchu.setText(String.valueOf(formdeta.getMoney_yushoukouchu()));
        mXinzengqiankuan.setText(String.valueOf(formdeta.getMoney_yingshou()));
        mlistview = (ListView) findViewById(R.id.mlistview);
        // Hidden when every row is a combo row, so only the combo list shows.
        if (bean_list.size() == 0) mlistview.setVisibility(View.GONE);
        adapter = new peisong_yizhuangche_adapter2(this, bean_list);
        mlistview.setAdapter(adapter);
        // Sizes the ListView to all its rows after the adapter is set, because the measurement
        // reads items from the adapter.
        setListViewHeight(mlistview);
        ((TextView) findViewById(R.id.djzt)).setText("等待装车");
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int arg2,
                                    long arg3) {
                // Orders with isource 5 or more cannot be edited per item: 5 and 6/7 each have
                // their own message, and any other value from 5 up shows an empty toast.
                if (isource >= 5) {
                    String toast = "";

                    switch (isource) {
                        case 5:
                            toast = "取货单生成的销售单不能修改单品数量";
                            break;
                        case 6:
                        case 7:
                            toast = "订货会销售单不能修改单品数量";
                            break;

                    }
                    Toast.makeText(new_kuguan_zhuangche_xiangqing.this, toast, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The clicked row object itself is passed, so showpop can find and replace it in
                // bean_list by reference.
                peisong_FormGoodsList bean = (peisong_FormGoodsList) adapterView.getItemAtPosition(arg2);
                showpop(bean);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Combos get their own list only when present; numMap keeps the loaded set count of each
        // combo by index as the ceiling for the + button.
        if (zuhe_list != null && zuhe_list.size() > 0) {
            List<MultiItemEntity> list = new ArrayList<>();
            list.addAll(zuhe_list);
            // Cleared first so indices line up with zuhe_list even if setview runs again.
            numMap.clear();
            for (int i = 0; i < zuhe_list.size(); i++) {
                ZuhexiaoshouBean itemBean = zuhe_list.get(i);
                numMap.add(itemBean.getZhxs_amount());
            }
            myAdapter = new ZuhexiaoshouAdapter_ok_kuguan(list);
            recyclerView.setAdapter(myAdapter);
            // The layout manager and divider are created only once, so repeated calls do not stack
            // extra dividers.
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(this);
                recyclerView.addItemDecoration(new DividerItemDecoration(this,
                        DividerItemDecoration.VERTICAL));
            }
            recyclerView.setLayoutManager(layoutManager);

            myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int
                        position) {
                    int num;
                    switch (view.getId()) {
                        // + raises a combo's set count by one, but never above its loaded count in
                        // numMap. Example: a combo loaded with 3 sets can go 2 to 3, and a further
                        // tap shows the over-original-quantity toast.
                        case R.id.btn_jia:
                            ZuhexiaoshouBean itemBean = zuhe_list.get(position);
                            num = itemBean.getZhxs_amount();
                            if (num >= numMap.get(position)) {
                                Toast.makeText(new_kuguan_zhuangche_xiangqing.this, "修改的数量不能大于原订单数量", Toast.LENGTH_SHORT).show();
                            } else {
                                num = num + 1;
                                itemBean.setZhxs_amount(num);
                                myAdapter.notifyItemChanged(position);
                            }
                            // The totals are recomputed even when the increase was refused.
                            refreshMony();
                            break;
                        case R.id.btn_jian:
                            itemBean = zuhe_list.get(position);
                            num = itemBean.getZhxs_amount();
                            // − stops at 0 and returns without recomputing, since nothing changed.
                            if (num == 0) {
                                ToastUtil.showToast("选择数量不能小于零");
                                return;
                            }
                            num = num - 1;
                            itemBean.setZhxs_amount(num);
                            myAdapter.notifyItemChanged(position);
                            refreshMony();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Sets the ListView height to the sum of its rows so it shows every row without scrolling
     * itself.
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Passing 0 for both specs measures each row with no size limit, giving its natural
            // height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 4 rows of 60px with a 1px divider give 240 + 3 = 243.
        params.height = totalHeight + (listView.getDividerHeight() * (count - 1));
        listView.setLayoutParams(params);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            // Submits to new_kg_zc. The cid already set from the intent in setview is kept.
            case R.id.zcbut:
                pro = myUtil.ProgressBar(pro, this, "提交中……");
                Map<String, String> map = new HashMap<>();
                map.put("tokenId", myApplication.getUser(this).getTokenId());
                // The recomputed total from refreshMony, or the loaded sum if nothing was edited.
                Fbean.setMoney_total(totm);
                Fbean.setMoney_shifu(formdeta.getMoney_shifu());
                Fbean.setMoney_yingshou(formdeta.getMoney_yingshou());
                Fbean.setMoney_yushoukouchu(formdeta.getMoney_yushoukouchu());
                Fbean.setMoney_zhekou(formdeta.getMoney_zhekou());

                Fbean.setBank_id(formdeta.getBank_id());
                Fbean.setMoney_bankkou(formdeta.getMoney_bankkou());
                Fbean.setFinalcsName(formdeta.getFinalcsName());
                Fbean.setFinalcsid(formdeta.getFinalcsid());

                List<SaleGoods2PDA> beans_sale = new ArrayList<>();
                for (int i = 0; i < bean_list.size(); i++) {
                    peisong_FormGoodsList bean = bean_list.get(i);
                    // Rows zeroed in the dialog still have amount 0 and are still sent; only
                    // negative amounts are left out.
                    if (bean.getAmount() >= 0) {
                        SaleGoods2PDA goods2PDA = new SaleGoods2PDA();
                        goods2PDA.setGpid(bean.getGpid());
                        goods2PDA.setGpuid(bean.getGpuid());
                        goods2PDA.setPrice(bean.getSprice());
                        goods2PDA.setAmount(bean.getAmount());
                        // An empty sale type name is sent as "2".
                        if (TextUtils.isEmpty(bean.getSaletypeName())) {
                            goods2PDA.setStype("2");
                        } else {
                            goods2PDA.setStype(bean.getSaletypeName());
                        }
                        goods2PDA.setIscl(bean.getIscl());
                        goods2PDA.setBatch(bean.getBatch());
                        beans_sale.add(goods2PDA);
                    }
                }

                //单品中加入组合单品
                if (zuhe_list != null && zuhe_list.size() > 0) {
                    // Each combo is sent as its sub-items, one commit row each, carrying the
                    // combo's id, name, set count and money with it.
                    for (ZuhexiaoshouBean zuhexiaoshouBean : zuhe_list) {
                        List<ZuhexiaoshouBean.ListBean> subItems = zuhexiaoshouBean.getSubItems();
                        for (ZuhexiaoshouBean.ListBean bean : subItems) {
                            ZuheXiaoshouCommitBean commitBean = new ZuheXiaoshouCommitBean();
                            int xg_all;
                            // A sub-item with a set count of 0 sends 0, which also avoids dividing
                            // by zero.
                            if (bean.getZhxs_amount() == 0) {
                                xg_all = 0;
                            } else {
                                // Integer per-set quantity times the current set count: 6 units
                                // loaded for 3 sets is 2 per set, so 2 sets now send 4.
                                xg_all = (bean.getAmount() / bean.getZhxs_amount()) *
                                        zuhexiaoshouBean.getZhxs_amount();
                            }
                            commitBean.setAmount(xg_all);
                            commitBean.setBatch(bean.getBatch());
                            commitBean.setGpid(bean.getGpid());
                            commitBean.setGpuid(bean.getGpuid());
                            // buildData stored iscl as text, so it is turned back into an int
                            // here; a non-numeric value would throw NumberFormatException.
                            commitBean.setIscl(Integer.parseInt(bean.getIscl()));
                            commitBean.setPrice(bean.getSprice());
                            if (TextUtils.isEmpty(bean.getSaletypeName())) {
                                commitBean.setStype("2");
                            } else {
                                commitBean.setStype(bean.getSaletypeName());
                            }
                            commitBean.setProportion(bean.getProportion());
                            commitBean.setZhxs_formid(bean.getFormid());
                            commitBean.setZhxs_amount(zuhexiaoshouBean.getZhxs_amount());
                            commitBean.setZhxs_id(zuhexiaoshouBean.getZhxs_id());
                            commitBean.setZhxs_name(zuhexiaoshouBean.getCname());
                            commitBean.setZhxs_payment(zuhexiaoshouBean.getZhxs_payment());
                            commitBean.setZhxs_sprice(bean.getSprice());
                            commitBean.setZhxsd_id(bean.getZhxsd_id());
                            commitBean.setZhxs_moneyd(zuhexiaoshouBean.getZhxs_moneyd());
                            // Combo money is the per-set price times the current set count, for
                            // example 2 sets at 15.5 give 31.0.
                            commitBean.setZhxs_money(zuhexiaoshouBean.getZhxs_amount() * zuhexiaoshouBean.getZhxs_moneyd());
                            beans_sale.add(commitBean);
                        }
                    }
                }
                Fbean.setList(beans_sale);
                // The whole order goes as one JSON string in the "jsons" field.
                String j = new Gson().toJson(Fbean);
                map.put("jsons", j + "");
                // These codes send failures to the toast-only cases and success to case 201 of the
                // handler.
                MyHttpClient.Post_To_Url(this, map, hand, Constansss.new_kg_zc, new Net_Wrong_Type_Bean(301,
                        302, 303, 201));
                break;
            // Submits to new_kg_zcbc. Unlike the other button it takes cid from the loaded order
            // instead of the intent.
            case R.id.tj:
                pro = myUtil.ProgressBar(pro, this, "提交中……");
                Map<String, String> map2 = new HashMap<>();
                map2.put("tokenId", myApplication.getUser(this).getTokenId());
                Fbean.setMoney_total(totm);
                Fbean.setCid(formdeta.getCid());
                Fbean.setBank_id(formdeta.getBank_id());
                Fbean.setMoney_bankkou(formdeta.getMoney_bankkou());
                Fbean.setMoney_shifu(formdeta.getMoney_shifu());
                Fbean.setMoney_yingshou(formdeta.getMoney_yingshou());
                Fbean.setMoney_yushoukouchu(formdeta.getMoney_yushoukouchu());
                Fbean.setMoney_zhekou(formdeta.getMoney_zhekou());
                Fbean.setFinalcsName(formdeta.getFinalcsName());
                Fbean.setFinalcsid(formdeta.getFinalcsid());

                List<SaleGoods2PDA> beans_sale2 = new ArrayList<>();
                for (int i = 0; i < bean_list.size(); i++) {
                    peisong_FormGoodsList bean = bean_list.get(i);
                    if (bean.getAmount() >= 0) {
                        SaleGoods2PDA goods2PDA = new SaleGoods2PDA();
                        goods2PDA.setGpid(bean.getGpid());
                        goods2PDA.setGpuid(bean.getGpuid());
                        goods2PDA.setPrice(bean.getSprice());
                        goods2PDA.setAmount(bean.getAmount());
                        // The sale type comes from getSaletype here with no fallback, while the
                        // other button uses the sale type name with "2" as default.
                        goods2PDA.setStype(bean.getSaletype());
                        goods2PDA.setIscl(bean.getIscl());
                        goods2PDA.setBatch(bean.getBatch());
                        beans_sale2.add(goods2PDA);
                    }
                }
                //单品中加入组合单品
                if (zuhe_list != null && zuhe_list.size() > 0) {
                    // Same combo expansion and per-set quantity rule as in the zcbut branch.
                    for (ZuhexiaoshouBean zuhexiaoshouBean : zuhe_list) {
                        List<ZuhexiaoshouBean.ListBean> subItems = zuhexiaoshouBean.getSubItems();
                        for (ZuhexiaoshouBean.ListBean bean : subItems) {
                            ZuheXiaoshouCommitBean commitBean = new ZuheXiaoshouCommitBean();
                            int xg_all;
                            if (bean.getZhxs_amount() == 0) {
                                xg_all = 0;
                            } else {
                                xg_all = (bean.getAmount() / bean.getZhxs_amount()) *
                                        zuhexiaoshouBean.getZhxs_amount();
                            }
                            commitBean.setAmount(xg_all);
                            commitBean.setBatch(bean.getBatch());
                            commitBean.setGpid(bean.getGpid());
                            commitBean.setGpuid(bean.getGpuid());
                            commitBean.setIscl(Integer.parseInt(bean.getIscl()));
                            commitBean.setPrice(bean.getSprice());
                            if (TextUtils.isEmpty(bean.getSaletypeName())) {
                                commitBean.setStype("2");
                            } else {
                                commitBean.setStype(bean.getSaletypeName());
                            }
                            commitBean.setProportion(bean.getProportion());
                            commitBean.setZhxs_formid(bean.getFormid());
                            commitBean.setZhxs_amount(zuhexiaoshouBean.getZhxs_amount());
                            commitBean.setZhxs_id(zuhexiaoshouBean.getZhxs_id());
                            commitBean.setZhxs_moneyd(zuhexiaoshouBean.getZhxs_moneyd());
                            commitBean.setZhxs_money(zuhexiaoshouBean.getZhxs_amount() * zuhexiaoshouBean.getZhxs_moneyd());
                            commitBean.setZhxs_name(zuhexiaoshouBean.getCname());
                            commitBean.setZhxs_payment(zuhexiaoshouBean.getZhxs_payment());
                            commitBean.setZhxs_sprice(bean.getSprice());
                            commitBean.setZhxsd_id(bean.getZhxsd_id());
                            beans_sale2.add(commitBean);
                        }
                    }
                }


                Fbean.setList(beans_sale2);
                String j2 = new Gson().toJson(Fbean);
                map2.put("jsons", j2 + "");
                // Sent with the same codes, so the reply is handled by case 201 as well.
                MyHttpClient.Post_To_Url(this, map2, hand, Constansss.new_kg_zcbc, new Net_Wrong_Type_Bean(301,
                        302, 303, 201));
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @SuppressWarnings("ConstantConditions")
    private void showpop(final peisong_FormGoodsList data) {
        // Any dialog still open is closed first so dia1 always refers to the visible one.
        if (dia1 != null) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }
        dia1 = new Dialog(new_kuguan_zhuangche_xiangqing.this);
        dia1.show();
        Window dialogWindow = dia1.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setContentView(R.layout.peisong_showpop_layout);
        // Only the cancel and confirm buttons can close the dialog.
        dia1.setCancelable(false);

        Button qx = (Button) dialogWindow.findViewById(R.id.qx);
        Button qd = (Button) dialogWindow.findViewById(R.id.qd);
        TextView spmc = (TextView) dialogWindow.findViewById(R.id.goods_name);
        spmc.setText("" + data.getGoods_name());
        TextView cy = (TextView) dialogWindow.findViewById(R.id.pc);
        // Shows the batch, or the no-batch text when it is empty.
        cy.setText(TextUtils.isEmpty(data.getBatch()) ? "无批次" : data.getBatch());
        TextView spgg = (TextView) dialogWindow.findViewById(R.id.spgg);
        spgg.setText(TextUtils.isEmpty(data.getSpec()) ? "" : data.getSpec());
        final TextView jian1 = (TextView) dialogWindow.findViewById(R.id.jian1);
        final TextView jian2 = (TextView) dialogWindow.findViewById(R.id.jian2);
        final TextView jian3 = (TextView) dialogWindow.findViewById(R.id.jian3);
        final EditText et1 = (EditText) dialogWindow.findViewById(R.id.edit1);
        final EditText et2 = (EditText) dialogWindow.findViewById(R.id.edit2);
        final EditText et3 = (EditText) dialogWindow.findViewById(R.id.edit3);
        final TextView jia1 = (TextView) dialogWindow.findViewById(R.id.jia1);
        final TextView jia2 = (TextView) dialogWindow.findViewById(R.id.jia2);
        final TextView jia3 = (TextView) dialogWindow.findViewById(R.id.jia3);
        final TextView tv1 = (TextView) dialogWindow.findViewById(R.id.dw1);
        final TextView tv2 = (TextView) dialogWindow.findViewById(R.id.dw2);
        final TextView tv3 = (TextView) dialogWindow.findViewById(R.id.dw3);
        LinearLayout l1 = (LinearLayout) dialogWindow.findViewById(R.id.l1);
        LinearLayout l2 = (LinearLayout) dialogWindow.findViewById(R.id.l2);
        LinearLayout l3 = (LinearLayout) dialogWindow.findViewById(R.id.l3);

        // Each − button reads its field (text that cannot be parsed counts as 0), lowers it by one
        // and never goes below 0.
        jian1.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View arg0) {
                int e = 0;
                try {
                    e = Integer.parseInt(et1.getText() + "");
                } catch (Exception e1) {
                }
                if (e > 0) e = e - 1;

                et1.setText(e + "");
            }

        });
        jian2.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View arg0) {
                int e = 0;
                try {
                    e = Integer.parseInt(et2.getText() + "");
                } catch (Exception e1) {
                }
                if (e > 0) e = e - 1;
                et2.setText(e + "");
            }

        });
        jian3.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View arg0) {
                int e = 0;
                try {
                    e = Integer.parseInt(et3.getText() + "");
                } catch (Exception e1) {
                }
                if (e > 0) e = e - 1;
                et3.setText(e + "");
            }

        });
        // Each + button reads its field the same way and adds one with no upper bound; the cap is
        // checked only on confirm.
        jia1.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View arg0) {
                int e = 0;
                try {
                    e = Integer.parseInt(et1.getText() + "");
                } catch (Exception e1) {
                }
                e = e + 1;
                et1.setText(e + "");
            }

        });
        jia2.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View arg0) {
                int e = 0;
                try {
                    e = Integer.parseInt(et2.getText() + "");
                } catch (Exception e1) {
                }
                e = e + 1;
                et2.setText(e + "");
            }

        });
        jia3.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View arg0) {
                int e = 0;
                try {
                    e = Integer.parseInt(et3.getText() + "");
                } catch (Exception e1) {
                }
                e = e + 1;
                et3.setText(e + "");
            }

        });
        // Units of this goods from the local database; their count decides which input rows are
        // shown.
        List<GoodsUnits2PDA> list = dbhelpUtil.getGoodsUnit4GoodsId(this, data.getGpid());
        // One unit uses row 1 only. With two units, ilevel 1 goes to row 2 and ilevel 2 to row 1;
        // with three, ilevels 1, 2 and 3 go to rows 3, 2 and 1.
        if (list.size() == 1) {
            tv1.setText("" + list.get(0).getUnit_name());
            tv1.setTag(list.get(0));
            // The unit matching the row's current unit id gets the current amount prefilled and is
            // stored on the name view as the row's pricing unit.
            if (!TextUtils.isEmpty(data.getGpuid()) && data.getGpuid().equals(list.get(0).getCid())) {
                et1.setText("" + data.getAmount());
                spmc.setTag(list.get(0));
            }
        } else if (list.size() == 2) {
            // Row 2 is made visible only when a unit fills it; row 1 needs no such step.
            for (GoodsUnits2PDA bean : list) {

                if (bean.getIlevel() == 1) {
                    tv2.setText("" + bean.getUnit_name());
                    l2.setVisibility(View.VISIBLE);
                    tv2.setTag(bean);
                    if (!TextUtils.isEmpty(data.getGpuid()) && data.getGpuid().equals(bean.getCid())) {
                        et2.setText("" + data.getAmount());
                        spmc.setTag(bean);
                    }
                } else if (bean.getIlevel() == 2) {
                    tv1.setText("" + bean.getUnit_name());
                    tv1.setTag(bean);
                    if (!TextUtils.isEmpty(data.getGpuid()) && data.getGpuid().equals(bean.getCid())) {
                        et1.setText("" + data.getAmount());
                        spmc.setTag(bean);
                    }
                }
            }
        } else if (list.size() == 3) {
            for (GoodsUnits2PDA bean : list) {
                if (bean.getIlevel() == 1) {
                    tv3.setText("" + bean.getUnit_name());
                    l3.setVisibility(View.VISIBLE);
                    tv3.setTag(bean);
                    if (!TextUtils.isEmpty(data.getGpuid()) && data.getGpuid().equals(bean.getCid())) {
                        et3.setText("" + data.getAmount());
                        spmc.setTag(bean);
                    }
                } else if (bean.getIlevel() == 2) {
                    tv2.setText("" + bean.getUnit_name());
                    l2.setVisibility(View.VISIBLE);
                    tv2.setTag(bean);
                    if (!TextUtils.isEmpty(data.getGpuid()) && data.getGpuid().equals(bean.getCid())) {
                        et2.setText("" + data.getAmount());
                        spmc.setTag(bean);
                    }
                } else if (bean.getIlevel() == 3) {
                    tv1.setText("" + bean.getUnit_name());
                    tv1.setTag(bean);
                    if (!TextUtils.isEmpty(data.getGpuid()) && data.getGpuid().equals(bean.getCid())) {
                        et1.setText("" + data.getAmount());
                        spmc.setTag(bean);
                    }
                }
            }
        }

        // Closes the dialog without touching the row.
        qx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        });
        // Confirm: parses the three fields, checks them against the cap, then rebuilds the row
        // list.
        qd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // An empty or non-numeric field counts as 0, so leaving a unit blank means none of
                // it.
                int s1 = 0, s2 = 0, s3 = 0;
                try {
                    s1 = Integer.parseInt(et1.getText().toString());
                } catch (Exception e) {
                }
                try {
                    s2 = Integer.parseInt(et2.getText().toString());
                } catch (Exception e) {
                }
                try {
                    s3 = Integer.parseInt(et3.getText().toString());
                } catch (Exception e) {
                }
                // Negative input, possible by typing a minus sign, is refused with a toast and the
                // dialog stays open.
                if (s1 >= 0 && s2 >= 0 && s3 >= 0) {
                    // Unit the row's price is quoted in, set while laying out the rows; the
                    // per-unit prices below are derived from its ratio.
                    GoodsUnits2PDA b = (GoodsUnits2PDA) spmc.getTag();
                    GoodsUnits2PDA b1 = (GoodsUnits2PDA) tv1.getTag();
                    GoodsUnits2PDA b2 = (GoodsUnits2PDA) tv2.getTag();
                    GoodsUnits2PDA b3 = (GoodsUnits2PDA) tv3.getTag();
                    // Cap check for the edit. jl holds the loaded base-unit total for this goods
                    // id and iscl. getsl adds the other rows of the same goods and iscl, so a row
                    // split earlier still counts toward the cap. Example: 2 boxes at ratio 12 give
                    // a cap of 24, so 1 box plus 10 pieces (22) passes and 2 boxes plus 1 piece
                    // (25) is refused.
                    int sl = jl.get(data.getGpid() + data.getIscl());//总数量
                    int sl1 = 0, sl2 = 0, sl3 = 0;
                    // Only fields with a positive quantity are read, so the tag of an unused row
                    // is never touched.
                    if (s1 > 0) sl1 = b1.getRatio() * s1;
                    if (s2 > 0) sl2 = b2.getRatio() * s2;
                    if (s3 > 0) sl3 = b3.getRatio() * s3;
                    int beans_num = sl1 + sl2 + sl3 + getsl(data);
                    if (beans_num > sl) {
                        Toast.makeText(new_kuguan_zhuangche_xiangqing.this, "修改的数量不能大于原订单数量", Toast.LENGTH_SHORT).show();
                    } else {
                        // New rows for the edited entry, in the order row 1, row 2, row 3.
                        List<peisong_FormGoodsList> beans = new ArrayList<>();
                        if (sl1 > 0) {
                            peisong_FormGoodsList bean1 = null;
                            try {
                                bean1 = (peisong_FormGoodsList) data.clone();
                                bean1.setAmount(s1);
                                bean1.setAmounts(s1 + "" + b1.getUnit_name());
                                bean1.setGpuid(b1.getCid());
                                bean1.setUnit_name(b1.getUnit_name());
                                // Price per unit is the old price divided by the old unit's ratio
                                // and multiplied by this unit's, rounded by rounds8. Example: 24
                                // per box at ratio 12 gives 2 per piece at ratio 1.
                                bean1.setSprice(myUtil.rounds8(data.getSprice() / b.getRatio() * b1.getRatio()));
                                bean1.setPayment(bean1.getAmount() * bean1.getSprice());
                                bean1.setAmountls(s1 * b1.getRatio());
                                beans.add(bean1);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (sl2 > 0) {
                            peisong_FormGoodsList bean2 = null;
                            try {
                                bean2 = (peisong_FormGoodsList) data.clone();
                                bean2.setAmount(s2);
                                bean2.setAmounts(s2 + "" + b2.getUnit_name());
                                bean2.setGpuid(b2.getCid());
                                bean2.setUnit_name(b2.getUnit_name());
                                bean2.setSprice(myUtil.rounds8(data.getSprice() / b.getRatio() * b2.getRatio()));
                                bean2.setPayment(bean2.getAmount() * bean2.getSprice());
                                bean2.setAmountls(b2.getRatio() * s2);
                                beans.add(bean2);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (sl3 > 0) {
                            peisong_FormGoodsList bean3 = null;
                            try {
                                bean3 = (peisong_FormGoodsList) data.clone();
                                bean3.setAmount(s3);
                                bean3.setAmounts(s3 + "" + b3.getUnit_name());
                                bean3.setGpuid(b3.getCid());
                                bean3.setUnit_name(b3.getUnit_name());
                                bean3.setSprice(myUtil.rounds8(data.getSprice() / b.getRatio() * b3.getRatio()));
                                bean3.setPayment(bean3.getAmount() * bean3.getSprice());
                                bean3.setAmountls(s3 * b3.getRatio());
                                beans.add(bean3);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Works on a copy so the new rows can be inserted at the old row's
                        // position before the old row is taken out.
                        List<peisong_FormGoodsList> beans2 = new ArrayList<>();
                        beans2.addAll(bean_list);
                        if (beans.size() > 0) {
                            // The new rows go in at the edited row's index, pushing it behind
                            // them, and then it is removed, keeping the list order. Example: [A,
                            // B, C] with B split into B1, B2 becomes [A, B1, B2, C].
                            beans2.addAll(bean_list.indexOf(data), beans);
                            beans2.remove(data);
                        } else {
                            // With every field at 0 the row is kept but zeroed, so it is still
                            // sent with amount 0.
                            data.setAmount(0);
                            data.setPayment(0);
                            data.setAmountls(0);
                        }
                        // The adapter gets the new list and the height is measured again, since
                        // the row count may have changed.
                        adapter.change(beans2);
                        setListViewHeight(mlistview);
                        adapter.notifyDataSetChanged();
                        // 清楚这件货品
                        bean_list.clear();
                        // bean_list is refilled rather than replaced, so code holding the same
                        // list object sees the new rows; formdeta gets the same rows for the
                        // totals.
                        bean_list.addAll(beans2);
                        formdeta.setList(beans2);
                        // Totals are recomputed from the new payments before the dialog closes.
                        refreshMony();
                        dia1.dismiss();
                        dia1.cancel();
                        dia1 = null;
                    }
                } else Toast.makeText(new_kuguan_zhuangche_xiangqing.this, "请输入正确的数量", Toast.LENGTH_SHORT).show();


            }
        });
    }


    /**
     * 刷新应收总额
     */
    @SuppressWarnings("SpellCheckingInspection")
    private void refreshMony() {
        // Total = sum of row payments plus each combo's per-set price times set count, rounded by
        // rounds2: rows of 30 and 20 plus 2 sets at 12.5 give 75.
        totm = 0;
        for (peisong_FormGoodsList bean : bean_list) {
            totm += bean.getPayment();
        }
        if (zuhe_list.size() > 0) {
            for (int i = 0; i < zuhe_list.size(); i++) {
                ZuhexiaoshouBean zuhe_bean = zuhe_list.get(i);
                double zuhe_xsmny = zuhe_bean.getZhxs_moneyd() * zuhe_bean.getZhxs_amount();
                totm += myUtil.rounds2(zuhe_xsmny);
            }
        }
        double shishou = 0;
        int flag = 0;
        // An empty bank id or "1" counts as cash and uses shifu; any other id uses bankkou and
        // sets flag so the new amount goes back to that same field.
        if (TextUtils.isEmpty(formdeta.getBank_id()) || formdeta.getBank_id().equals("1")) { //现金
            shishou = formdeta.getMoney_shifu();
        } else {  //银行卡
            shishou = formdeta.getMoney_bankkou();
            flag = 1;
        }

        // When the amount collected exceeds the new total, the collected field is lowered to the
        // total and every other part is zeroed: 60 cash against a total of 50 leaves cash 50.
        if (shishou > myUtil.rounds(totm)) {
            formdeta.setMoney_yingshou(0);
            formdeta.setMoney_yushoukouchu(0);
            formdeta.setMoney_zhekou(0);
            if (flag == 0) {
                formdeta.setMoney_bankkou(0);
                formdeta.setMoney_shifu(myUtil.rounds(totm));
            } else {
                formdeta.setMoney_bankkou(myUtil.rounds(totm));
                formdeta.setMoney_shifu(0);
            }
        } else {
            // The parts are filled in order: collected, prepayment deduction, receivable,
            // discount, coupon. The first part that overshoots the total is cut to the remainder
            // and the later ones are zeroed, except the coupon, which is left unchanged when an
            // earlier part is cut.
            if (shishou + formdeta.getMoney_yushoukouchu() > myUtil.rounds(totm)) {
                formdeta.setMoney_zhekou(0);
                formdeta.setMoney_yingshou(0);
                formdeta.setMoney_yushoukouchu(myUtil.rounds(totm - shishou));
            } else {
                // Example: total 100, cash 60, prepayment 30, receivable 20. Since 90 ≤ 100 but
                // 110 > 100, discount becomes 0 and receivable becomes 100 - 60 - 30 = 10.
                if (shishou + formdeta.getMoney_yushoukouchu() + formdeta.getMoney_yingshou() > myUtil.rounds(totm)) {
                    formdeta.setMoney_zhekou(0);
                    formdeta.setMoney_yingshou(myUtil.rounds(totm - shishou - formdeta.getMoney_yushoukouchu()));
                } else {
                    // Reached only when collected + prepayment + receivable fits; the discount is
                    // cut to what remains.
                    if (shishou + formdeta.getMoney_yushoukouchu() + formdeta.getMoney_yingshou() + formdeta.getMoney_zhekou() > myUtil.rounds(totm)) {
                        formdeta.setMoney_zhekou(myUtil.rounds(totm - shishou - formdeta.getMoney_yushoukouchu() - formdeta.getMoney_yingshou()));
                    } else {
                        // Reached only when the discount also fits; the coupon is cut to what
                        // remains.
                        if (shishou + formdeta.getMoney_yushoukouchu() + formdeta.getMoney_yingshou() + formdeta.getMoney_coupon() + formdeta.getMoney_zhekou() > myUtil.rounds(totm)) {
                            formdeta.setMoney_coupon(myUtil.rounds(totm - shishou - formdeta.getMoney_yushoukouchu() - formdeta.getMoney_yingshou() - formdeta.getMoney_zhekou()));
                        } else {
                            // If every part fits, receivable takes up the shortfall: total 120,
                            // cash 60, prepayment 30, coupon 0, discount 5 give receivable 25.
                            formdeta.setMoney_yingshou(myUtil.rounds(totm - shishou - formdeta.getMoney_yushoukouchu() - formdeta.getMoney_coupon() - formdeta.getMoney_zhekou()));
                        }
                    }
                }
            }
        }

    }

    //计算组合数据
    private double getMony_zuhe_totol() {
        // Sums each combo's rounded set price times set count as refreshMony does, but into an
        // int, so += keeps only the whole part of each amount (12.25 adds 12).
        int zuhe_mony_total = 0;
        if (zuhe_list.size() > 0) {
            for (int i = 0; i < zuhe_list.size(); i++) {
                ZuhexiaoshouBean zuhe_bean = zuhe_list.get(i);
                double zuhe_xsmny = zuhe_bean.getZhxs_moneyd() * zuhe_bean.getZhxs_amount();
                zuhe_mony_total += myUtil.rounds2(zuhe_xsmny);
            }
        }
        return zuhe_mony_total;
    }

    /**
     * Group being built and its latest sub-item; both carry over between buildData loop passes.
     */
    private ZuhexiaoshouBean tempZuhe;
    private ZuhexiaoshouBean.ListBean tempZuhe_listbean;
    /**
     * Combo id of the last group started. A row starts a new group only when its id differs from
     * this one, so it persists across rows, including plain rows in between.
     */
    private String zhxs_id = "";
    private List<ZuhexiaoshouBean.ListBean> beanList;

    /**
     * 构建组合Item对象
     */
    private void buildData() {
        // Splits the loaded rows: rows without a combo id go to bean_list as the same objects, and
        // combo rows become sub-items grouped under ZuhexiaoshouBean entries in zuhe_list.
        zuhe_list.clear();
        bean_list.clear();
        if (formdeta.getList().size() > 0) {
            for (int i = 0; i < formdeta.getList().size(); i++) {
                peisong_FormGoodsList bean_z = formdeta.getList().get(i);

                // Plain rows are kept as the same objects, so the amountls set in the 200 handler
                // stays with them.
                if (TextUtils.isEmpty(bean_z.getZhxs_id())) {
                    bean_list.add(bean_z);
                } else {
                    if (TextUtils.isEmpty(bean_z.getZhxs_id())) {

                    } else {
                        // Grouping follows the row order: ids A, A, B, A give groups A(2), B(1),
                        // A(1), while A, a plain row, A gives one group A(2).
                        if (!bean_z.getZhxs_id().equals(zhxs_id)) {
                            tempZuhe = new ZuhexiaoshouBean();
                            tempZuhe.setCid(bean_z.getCid());
                            tempZuhe.setZhxs_id(bean_z.getZhxs_id());
                            tempZuhe.setFormid(bean_z.getZhxs_formid());
                            tempZuhe.setCname(bean_z.getZhxs_name());
                            tempZuhe.setZhxs_amount(bean_z.getZhxs_amount());
                            tempZuhe.setZhxs_goodsName(bean_z.getZhxs_name());
                            tempZuhe.setMoney_total(bean_z.getZhxs_money());
                            // The combo's set count from its first row seeds both its current
                            // count and its selected count; this is also the ceiling setview
                            // stores in numMap.
                            tempZuhe.setIsSelectNum(bean_z.getZhxs_amount());
                            tempZuhe.setZhxs_sprice(bean_z.getZhxs_sprice());
                            tempZuhe.setZhxs_payment(bean_z.getZhxs_payment());
                            tempZuhe.setZhxs_moneyd(bean_z.getZhxs_moneyd());
                            beanList = new ArrayList<>();
                            tempZuhe_listbean = new ZuhexiaoshouBean.ListBean();
                            tempZuhe_listbean.setAmount(bean_z.getAmount());
                            tempZuhe_listbean.setGpid(bean_z.getGpid());
                            tempZuhe_listbean.setGpuid(bean_z.getGpuid());
                            tempZuhe_listbean.setBatch(bean_z.getBatch());
                            tempZuhe_listbean.setCid(bean_z.getCid());
                            tempZuhe_listbean.setGoodname(bean_z.getGoods_name());
                            tempZuhe_listbean.setUnit_name(bean_z.getUnit_name());
                            tempZuhe_listbean.setSaletype(bean_z.getSaletype());
                            tempZuhe_listbean.setSpec(bean_z.getSpec());
                            tempZuhe_listbean.setSprice(bean_z.getSprice());
                            tempZuhe_listbean.setPayment(bean_z.getPayment());
                            // iscl is kept as text on sub-items and parsed back to an int when
                            // submitting.
                            tempZuhe_listbean.setIscl(bean_z.getIscl() + "");
                            tempZuhe_listbean.setBarcode(bean_z.getCode());
                            tempZuhe_listbean.setSaletypeName(bean_z.getSaletypeName());
                            tempZuhe_listbean.setProportion(bean_z.getProportion());
                            tempZuhe_listbean.setGsid(bean_z.getGsid());
                            tempZuhe_listbean.setZhxsd_id(bean_z.getZhxsd_id());
                            tempZuhe_listbean.setZhxs_amount(bean_z.getZhxs_amount());
                            zhxs_id = bean_z.getZhxs_id();
                            beanList.add(tempZuhe_listbean);

                            tempZuhe.setSubItems(beanList);
                            zuhe_list.add(tempZuhe);
                        } else {
                            // Later rows of the same combo add only a sub-item; the combo-level
                            // fields stay as taken from the group's first row.
                            tempZuhe_listbean = new ZuhexiaoshouBean.ListBean();
                            tempZuhe_listbean.setAmount(bean_z.getAmount());
                            tempZuhe_listbean.setCid(bean_z.getCid());
                            tempZuhe_listbean.setGoodname(bean_z.getGoods_name());
                            tempZuhe_listbean.setUnit_name(bean_z.getUnit_name());
                            tempZuhe_listbean.setSaletype(bean_z.getSaletype());
                            tempZuhe_listbean.setSpec(bean_z.getSpec());
                            tempZuhe_listbean.setSprice(bean_z.getSprice());
                            tempZuhe_listbean.setPayment(bean_z.getPayment());
                            tempZuhe_listbean.setSaletypeName(bean_z.getSaletypeName());
                            tempZuhe_listbean.setIscl(bean_z.getIscl() + "");
                            tempZuhe_listbean.setBarcode(bean_z.getCode());
                            tempZuhe_listbean.setZhxs_amount(bean_z.getZhxs_amount());
                            tempZuhe_listbean.setBatch(bean_z.getBatch());
                            tempZuhe_listbean.setGpid(bean_z.getGpid());
                            tempZuhe_listbean.setGpuid(bean_z.getGpuid());
                            tempZuhe_listbean.setGsid(bean_z.getGsid());
                            tempZuhe_listbean.setZhxsd_id(bean_z.getZhxsd_id());
                            tempZuhe_listbean.setProportion(bean_z.getProportion());
                            beanList.add(tempZuhe_listbean);
                        }
                    }

                }
            }
        }
    }
}
