/*
 * Lets the user pick goods and combination sets for a return, then hands the picks back to the
 * hosting activity. A background task reads every good from the local database and builds one row
 * per good in data, with up to three unit lines. After each batch of 50 goods it posts message 2
 * to the main-thread handler, which rebuilds the brand, type and series name lists and re-applies
 * whichever filter zt names. The brand, type, series, recent-sales, dialog and text-search filters
 * only change which rows of data the adapter is given. The confirm and save paths read amounts
 * from the rows in data whatever filter is active. Picks are saved as JSON under checklist_tui
 * when the fragment becomes invisible and restored when it becomes visible again while
 * tuihuo_shuaxin reads "ok"; the confirm button returns them through the activity result instead.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Goods2PDA;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.checks_tui_goods;
import com.weldetra.www.master.bean.goodsls;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.bean.XiaoshouxingshiBean;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;
import com.weldetra.www.master.mvp.contract.activity.ZHKDContract;
import com.weldetra.www.master.mvp.presenter.fragment.ZHKDPresenter;
import com.weldetra.www.master.mvp.ui.adapter.ZuhexiaoshouAdapter;
import com.weldetra.www.master.mvp.utils.GsonUtil;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myAdapter.goods_select_4_fl_adapter;
import com.weldetra.www.master.myAdapter.select_xt_goods_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.HorizontalListView;
import com.weldetra.www.master.myView.SideBar;
import com.weldetra.www.master.myactivity.public_activity.ThreeMenuDialog;
import com.weldetra.www.master.util.myUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ZHKDxiaotuiFragment extends BaseNetFragment<ZHKDPresenter> implements ZHKDContract.View, View.OnClickListener {
    @Override
    public void showSuccessSaleTypeListData(List<XiaoshouxingshiBean> list) {


    }
    @Override
    public void showSuccessData(List<String> list) {

    }
    @Override
    public void showErrorData(String message) {

    }

    @Override
    protected void onInvisible() {

    }

    private ListView mlistview;
    private boolean isfist = true;
    /**
     * True from the first non-empty query until the search box is emptied again. While it is true,
     * handler message 2 leaves the shown list alone, so a batch arriving mid-search does not
     * replace the search result.
     */
    private boolean issearch = false;
    /**
     * Two worker threads, so the initial load (fu) and a text search (fu2) can run at the same
     * time; onDestroy calls shutdownNow on this pool.
     */
    ExecutorService pool = Executors.newFixedThreadPool(2);
    /**
     * Every good that gets a row in data is appended here too. This is the list handed to
     * ThreeMenuDialog, so the dialog offers only goods whose rows have already been built.
     */
    private List<Goods2PDA> goodsList = new CopyOnWriteArrayList<>();

    /**
     * Picked goods as maps with string values under gpid and iscl, e.g. {gpid=G1, iscl=0}. Map
     * equality compares contents, so the contains checks before each add keep a pair from being
     * listed twice. The confirm and save paths walk these pairs to find rows, then report only
     * unit lines whose amount is above zero.
     */
    private List<Map> selectedGoods = new ArrayList<>();

    /**
     * True while the combination-sale RecyclerView is shown in place of the goods ListView;
     * refreshZuheView turns this flag into view visibility.
     */
    private boolean isZuHe = false;
    private TextView tv_zuhexiaoshou;
    private ZuhexiaoshouAdapter myAdapter;
    private RecyclerView recyclerView;

    /**
     * Combination sets from the server reply (message 400), each carrying its picked count in
     * isSelectNum. It stays null until the first reply, and the request is only sent while it is
     * null or empty.
     */
    private List<ZuhexiaoshouBean> zuhexiaoshouBeanList;

    private LinearLayoutManager layoutManager;
    private RelativeLayout zuhexiaoshou;
    private ImageView img_zuhe;

    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflated without a parent; setview later finds every child through getView(), so it
        // depends on this view being in place.
        return inflater.inflate(R.layout.goods_select_4_layout_zhkd_tuihuo, null);
    }

    @Override
    protected void initInject() {
        // Fills the injected members, including the presenter, from the fragment component.
        getFragmentComponent().inject(this);

    }

    @Override
    protected void initLazyData() {
        // The customer whose scid is sent as cusid with the recent-sales request.
        cus_bean = myUtil.checkRegister(mActivity);
        is0kucun = myApplication.getIs0kucun(mActivity);
        // A copy-on-write list, so the main thread can iterate it while worker threads append
        // rows. The filters still copy it into a local list before looping.
        data = new CopyOnWriteArrayList<>();
        data_pp = new ArrayList<>();
        data_fl = new ArrayList<>();
        data_xl = new ArrayList<>();

        // Main-thread handler for the worker's batch message 2 and for the network replies: 300
        // recent sales, 400 combination sets, 301 to 303 failures. It is created with the looper
        // of the calling thread.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every message, including each batch message 2, hides the progress dialog first.
                // The loading dialog therefore closes after the first 50 goods, not after the
                // whole load.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 2:
                        if (!issearch) {
                            // Rebuilds the brand, type and series name lists from all rows loaded
                            // so far, so the filter strip grows with each batch.
                            setdata();
                            // zt 4 is set both by the recent-sales view and by the filter dialog.
                            // The dialog filter is re-applied from dialogSr. Recent sales are
                            // rebuilt from ls_list, matching goods by cid.
                            if (zt == 4 && dialogSr != null) {
                                // While dialogSr is still "" (dialog opened, nothing chosen yet),
                                // uplist returns at once and the list is left as it was.
                                uplist(dialogSr);
                            } else if (zt == 4) {
                                // A row is added once for each recent-sales entry carrying its
                                // cid, so a cid listed twice in ls_list shows that row twice.
                                List<checks_tui_goods> d2 = new ArrayList<>();
                                if (ls_list != null) {
                                    List<checks_tui_goods> d = new ArrayList<>();
                                    d.addAll(data);
                                    for (checks_tui_goods de : d) {
                                        for (goodsls l : ls_list) {
                                            if (!TextUtils.isEmpty(l.getCid()) && l.getCid().equals(de.xz_goods.getCid())) {
                                                d2.add(de);
                                            }
                                        }
                                    }
                                }
                                adapter.change2(d2,selectedGoods);
                                adapter.notifyDataSetChanged();
                            } else if (zt == 1 || zt == 2 || zt == 3) {
                                // Re-applies the name selected in the strip to the larger data. If
                                // nothing is selected, the shown list is not touched.
                                if (!TextUtils.isEmpty(fladapter.getSr()))
                                    uplist2(fladapter.getSr());
                            } else {
                                // zt 0: every loaded row, together with the current picks.
                                adapter.change2(data,selectedGoods);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 301:
                        Toast.makeText(mActivity, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 302:
                        Toast.makeText(mActivity, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 303:
                        Toast.makeText(mActivity, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 300:// 最近销售
                        // Reply to the recent-sales request. A null result from Http_Return_Check
                        // leaves the cache, ls_list and the shown list unchanged.
                        List<goodsls> ls = myUtil.Http_Return_Check(mActivity, msg.obj.toString(), new TypeToken<List<goodsls>>() {
                        }, true);
                        if (ls != null) {
                            ls_list = ls;
                            // Cached under xs_ls, so later taps on the recent-sales tab use it
                            // without another request.
                            SharedPreferencesUtil.getInstance(mActivity).write("xs_ls", new Gson().toJson(ls));
                            // setls toggles zt 4: if zt is already 4 when this reply arrives, the
                            // filter is cleared instead of applied.
                            setls();
                        }
                        break;
                    case 400:// 组合销售
                        if (pro != null && pro.isShowing()) {
                            myUtil.cancelPro(pro);
                        }
                        List<MultiItemEntity> res = new ArrayList<>();

                        zuhexiaoshouBeanList = myUtil.Http_Return_Check(
                                mActivity, msg.obj + "",
                                new TypeToken<List<ZuhexiaoshouBean>>() {
                                }, true);
                        // On an empty or failed reply the list stays null or empty, so the next
                        // tap on the combination tab sends the request again.
                        if (zuhexiaoshouBeanList != null && zuhexiaoshouBeanList.size() > 0) {
                            String refresh = SharedPreferencesUtil.getInstance(mActivity).read("tuihuo_shuaxin");
                            // Restore path: each saved line that carries a zhxs_id sets the picked
                            // count of the set with the same id. The first matching set wins.
                            // Lines without a zhxs_id are plain goods and are skipped here.
                            if (!TextUtils.isEmpty(refresh) && refresh.equals("ok")) {
                                String gui = SharedPreferencesUtil.getInstance(mActivity).read("checklist_tui");
                                if (!TextUtils.isEmpty(gui) && gui.length() > 0) {
                                    List<SaleGoods2PDA> list = GsonUtil.GsonToLines(gui, SaleGoods2PDA.class);
                                    if (list == null || list.size() <= 0) {
                                        list = new ArrayList<>();
                                    }
                                    for (SaleGoods2PDA d : list) {
                                        if (!TextUtils.isEmpty(d.getZhxs_id())) {

                                            for (ZuhexiaoshouBean zuhexiaoshouBean : zuhexiaoshouBeanList
                                            ) {
                                                if (d.getZhxs_id().equals(zuhexiaoshouBean.getZhxs_id())) {
                                                    zuhexiaoshouBean.setIsSelectNum(d.getAmount());
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // ZuhexiaoshouBean must implement MultiItemEntity for this addAll to
                            // compile. The adapter gets these same objects, so any change it makes
                            // to them is seen through zuhexiaoshouBeanList when picks are saved or
                            // confirmed.
                            res.addAll(zuhexiaoshouBeanList);
                            setZuhexiaoshou(res);

                        } else {
                            ToastUtil.showToast("无数据");
                        }

                        break;
                }
            }
        };
        // setview has to run before init: the worker's first message 2 calls into adapter and
        // fladapter, and setview is what creates them.
        setview();
        init();
    }

    /**
     * Builds a new adapter on each load rather than refreshing the old one. myAdapter is kept so
     * initOldData can notify it after changing set counts.
     */
    private void setZuhexiaoshou(List<MultiItemEntity> res) {
        myAdapter = new ZuhexiaoshouAdapter(res);
        recyclerView.setAdapter(myAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Finds every view, wires the click and text listeners, and creates both list adapters; the
     * goods adapter starts with no rows. It also applies isZuHe to the two lists. isZuHe starts
     * false, so the goods ListView is shown first.
     */
    private void setview() {
        mlistview = (ListView) getView().findViewById(R.id.mlistview);
        zuhexiaoshou = (RelativeLayout) getView().findViewById(R.id.zuhexiaoshou);
        tv_zuhexiaoshou = (TextView) getView().findViewById(R.id.tv_zuhexiaoshou);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration decoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(decoration);
        zuhexiaoshou.setOnClickListener(this);

        img_zuhe = (ImageView) getView().findViewById(R.id.img_zuhe);

        if (isZuHe) {
            mlistview.setVisibility(View.INVISIBLE);
            img_zuhe.setImageResource(R.drawable.shang_img);
            recyclerView.setVisibility(View.VISIBLE);
            tv_zuhexiaoshou.setTextColor(getResources().getColor(R.color.app_assistcolor));
        } else {
            tv_zuhexiaoshou.setTextColor(Color.parseColor("#333333"));
            mlistview.setVisibility(View.VISIBLE);
            img_zuhe.setImageResource(R.drawable.xia_img);
            recyclerView.setVisibility(View.INVISIBLE);
        }
        dell_line = (LinearLayout) getView().findViewById(R.id.dell_line);

        // Emptying the box fires afterTextChanged with empty text, which shows every row again and
        // ends search mode.
        dell_line.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dell_line.setVisibility(View.GONE);
                goods_ss.setText("");

            }
        });

        qd = (Button) getView().findViewById(R.id.qd);
        qd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Cancels the load and any running search before finishing, interrupting them if
                // they are running.
                if (fu != null) {
                    fu.cancel(true);
                    fu = null;
                }
                if (fu2 != null) {
                    fu2.cancel(true);
                    fu2 = null;
                }
                Intent intent = new Intent();
                List<checks_tui_goods> check_list = new ArrayList<>();
                List<checks_tui_goods> d = new ArrayList<>();
                d.addAll(data);
                // For each picked gpid/iscl pair, every row with a unit line carrying that pair
                // contributes one entry per unit line whose amount is above zero, in the order
                // level 3, 2, 1. E.g. a row with level 1 amount 2, level 2 amount 0 and level 3
                // amount 5 gives two entries: level 3 first, then level 1.
                for (Map m : selectedGoods
                ) {
                    String gpid = m.get("gpid").toString();
                    String iscl = m.get("iscl").toString();
                    for (checks_tui_goods c : d) {
                        boolean selected = false;
                        // Rows built in this class give all their unit lines the good's cid as
                        // gpid and iscl 0. The three tests differ only in which level slots exist.
                        if (c.tjbean3 != null && c.tjbean3.getGpid().equals(gpid)
                                && (c.tjbean3.getIscl() + "").equals(iscl))
                            selected = true;
                        if (c.tjbean2 != null && !selected && c.tjbean2.getGpid().equals(gpid)
                                && (c.tjbean2.getIscl() + "").equals(iscl))
                            selected = true;
                        if (c.tjbean1 != null && !selected && c.tjbean1.getGpid().equals(gpid)
                                && (c.tjbean1.getIscl() + "").equals(iscl))
                            selected = true;
                        if (!selected) continue;
                        // Each entry is a new checks_tui_goods holding the row's good and a
                        // reference to the same unit line object, which is not copied.
                        if (c.tjbean3 != null && c.tjbean3.getAmount() != null && c.tjbean3.getAmount() > 0) {
                            checks_tui_goods ww = new checks_tui_goods();
                            ww.tjbean = c.tjbean3;
                            ww.xz_goods = c.xz_goods;
                            check_list.add(ww);
                        }
                        if (c.tjbean2 != null && c.tjbean2.getAmount() != null && c.tjbean2.getAmount() > 0) {
                            checks_tui_goods ww = new checks_tui_goods();
                            ww.tjbean = c.tjbean2;
                            ww.xz_goods = c.xz_goods;
                            check_list.add(ww);
                        }
                        if (c.tjbean1 != null && c.tjbean1.getAmount() != null && c.tjbean1.getAmount() > 0) {
                            checks_tui_goods ww = new checks_tui_goods();
                            ww.tjbean = c.tjbean1;
                            ww.xz_goods = c.xz_goods;
                            check_list.add(ww);
                        }
                    }
                }

                // Only sets with a picked count above zero are returned, under checklist_zuhe. The
                // extra is left out when no set is picked.
                if (zuhexiaoshouBeanList != null && zuhexiaoshouBeanList.size() > 0) {
                    ArrayList<ZuhexiaoshouBean> zuheList = new ArrayList<>();
                    for (int k = 0; k < zuhexiaoshouBeanList.size(); k++) {
                        if (zuhexiaoshouBeanList.get(k).getIsSelectNum() > 0) {
                            zuheList.add(zuhexiaoshouBeanList.get(k));
                        }
                    }
                    if (zuheList.size() > 0)
                        intent.putExtra("checklist_zuhe", zuheList);
                }
                // Put on every confirm, so the result intent always carries checklist_tui, even as
                // an empty list.
                intent.putExtra("checklist_tui", (Serializable) check_list);
                mActivity.setResult(Activity.RESULT_OK, intent);
                myUtil.closeSoftInput(mActivity);
                mActivity.finish();
            }
        });
        black = (LinearLayout) getView().findViewById(R.id.black);
        // Back button: closes the keyboard and finishes without calling setResult, so nothing
        // picked here is passed back.
        black.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                myUtil.closeSoftInput(mActivity);
                mActivity.finish();
            }
        });
        goods_ss = (EditText) getView().findViewById(R.id.goods_ss);
        goods_ss.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the box holds text.
                if (s.length() > 0) {
                    dell_line.setVisibility(View.VISIBLE);
                } else {
                    dell_line.setVisibility(View.GONE);
                }
                String ss = goods_ss.getText().toString().trim();
                // An empty query shows all rows and lets batch messages update the list again. A
                // non-empty query starts a background search, but only once the goods adapter
                // exists.
                if (ss == null || ss.length() <= 0) {
                    adapter.change2(data,selectedGoods);
                    adapter.notifyDataSetChanged();
                    issearch = false;
                } else {
                    if (adapter != null)
                        search(ss);
                }
            }
        });

        bar = (SideBar) getView().findViewById(R.id.bar);

        TextView zm_dialog = (TextView) getView().findViewById(R.id.zm_dialog);
        bar.setTextView(zm_dialog);
        bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A position of -1 means the adapter has no position for that letter, and the list
                // does not move.
                int position = adapter.getPositionForSection(s);
                if (position != -1) {
                    mlistview.setSelection(position);
                }
            }
        });
        // Starts with no rows; they arrive with the first batch message.
        adapter = new select_xt_goods_adapter(mActivity, null);
        mlistview.setAdapter(adapter);


        // Strip of brand, type or series names used for zt 1 to 3. It stays hidden until one of
        // those tabs is opened.
        type_listview = (HorizontalListView) getView().findViewById(R.id.type_listview);
        type_listview.setVisibility(View.GONE);
        fladapter = new goods_select_4_fl_adapter(mActivity, null);
        type_listview.setAdapter(fladapter);
        type_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Marks the tapped name in fladapter. Handler message 2 reads it back through
                // getSr to re-filter after each batch.
                String sr = (String) arg0.getItemAtPosition(arg2);
                fladapter.setSr(sr);
                fladapter.notifyDataSetChanged();
                uplist2(sr);
            }
        });
        pp_tex = (TextView) getView().findViewById(R.id.pp_tex);
        fl_tex = (TextView) getView().findViewById(R.id.fl_tex);
        xl_tex = (TextView) getView().findViewById(R.id.xl_tex);
        ls_tex = (TextView) getView().findViewById(R.id.ls_tex);
        pp_img = (ImageView) getView().findViewById(R.id.pp_img);
        fl_img = (ImageView) getView().findViewById(R.id.fl_img);
        xl_img = (ImageView) getView().findViewById(R.id.xl_img);
        ls_img = (ImageView) getView().findViewById(R.id.ls_img);
        pp_lay = (RelativeLayout) getView().findViewById(R.id.pp_lay);
        pp_lay.setOnClickListener(this);
        fl_lay = (RelativeLayout) getView().findViewById(R.id.fl_lay);
        fl_lay.setOnClickListener(this);
        xl_lay = (RelativeLayout) getView().findViewById(R.id.xl_lay);
        xl_lay.setOnClickListener(this);
        ls_lay = (RelativeLayout) getView().findViewById(R.id.ls_lay);
        ls_lay.setOnClickListener(this);
        search_lay = (RelativeLayout) getView().findViewById(R.id.search_lay);
        search_lay.setOnClickListener(this);
        search_img = (ImageView) getView().findViewById(R.id.search_img);
        search_tex = (TextView) getView().findViewById(R.id.search_tex);
    }

    /**
     * 根据品牌、分类或系列刷新商品列表
     */
    protected void uplist2(String sr) {
        // Keeps rows whose brand (zt 1), type (zt 2) or series (zt 3) equals sr exactly. For an
        // empty sr, or any other zt, the list shown is empty. E.g. zt 2 with sr "A" shows every
        // row whose type name is "A".
        List<checks_tui_goods> a = new ArrayList<>();
        if (!TextUtils.isEmpty(sr)) {
            List<checks_tui_goods> d = new ArrayList<>();
            d.addAll(data);
            for (checks_tui_goods d2 : d) {
                switch (zt) {
                    case 1:
                        if (sr.equals(d2.xz_goods.getBrand_name())) {
                            a.add(d2);
                        }
                        break;
                    case 2:
                        if (sr.equals(d2.xz_goods.getType_name())) {
                            a.add(d2);
                        }
                        break;
                    case 3:
                        if (sr.equals(d2.xz_goods.getSeries_name())) {
                            a.add(d2);
                        }
                        break;
                }
            }
        }
        adapter.change2(a,selectedGoods);
        adapter.notifyDataSetChanged();
    }

    private LinearLayout dell_line;
    private LinearLayout black;
    private SideBar bar;
    private RelativeLayout search_lay;
    private ImageView search_img;
    private TextView search_tex;
    private EditText goods_ss;
    private CustomerDetail cus_bean;

    protected void uplist(String sr) {
        // Applies the ThreeMenuDialog choice, a comma-separated path: "B" matches brand B, "B,T"
        // matches brand B and type T, and "B,T,S" also needs series S. A path of four or more
        // parts matches nothing and gives an empty list. An empty or null sr returns before the
        // adapter is touched.
        if (sr == null || "".equals(sr)) {
            return;
        }
        // String.split drops trailing empty parts, so "B,," is treated as the one-part path "B".
        String[] sss = sr.split(",");
        List<checks_tui_goods> d = new ArrayList<>();
        if (!TextUtils.isEmpty(sr)) {
            ArrayList<checks_tui_goods> d2 = new ArrayList<>();
            d2.addAll(data);
            for (checks_tui_goods d3 : d2) {
                if (sss.length == 1) {
                    if (sss[0].equals(d3.xz_goods.getBrand_name())) {
                        d.add(d3);
                    }
                } else if (sss.length == 2) {
                    if (sss[0].equals(d3.xz_goods.getBrand_name())
                            && sss[1].equals(d3.xz_goods.getType_name())) {
                        d.add(d3);
                    }
                } else if (sss.length == 3) {
                    if (sss[0].equals(d3.xz_goods.getBrand_name())
                            && sss[1].equals(d3.xz_goods.getType_name())
                            && sss[2].equals(d3.xz_goods.getSeries_name())) {
                        d.add(d3);
                    }
                }
            }

        }
        adapter.change(d);
        adapter.notifyDataSetChanged();
    }

    HorizontalListView type_listview;
    /**
     * Future of the initial load. It is static, so one slot is shared by all instances of this
     * fragment class.
     */
    private static Future fu;
    private select_xt_goods_adapter adapter;
    /**
     * One row per good that has at least one unit, each good at most once. Both worker tasks add
     * to it under a lock with a contains check. Filters, restore and save all work on these row
     * objects.
     */
    private List<checks_tui_goods> data;
    /**
     * All goods from the database sorted by the first letter of ccode. init sets it and search
     * scans it; a search started before it is set posts no result.
     */
    private List<Goods2PDA> lis;
    private goods_select_4_fl_adapter fladapter;
    /**
     * Distinct non-empty brand, type and series names in first-seen order, rebuilt by setdata on
     * each batch message.
     */
    private List<String> data_pp;
    private List<String> data_fl;
    private List<String> data_xl;
    private Handler hand;
    private TextView pp_tex;
    private TextView fl_tex;
    private TextView xl_tex;
    private TextView ls_tex;
    private ProgressDialog pro;
    private ImageView pp_img;
    private ImageView fl_img;
    private ImageView xl_img;
    private ImageView ls_img;
    private RelativeLayout pp_lay;
    private RelativeLayout fl_lay;
    private RelativeLayout xl_lay;
    private RelativeLayout ls_lay;
    /**
     * Recent-sales entries, matched to rows by cid. Set from the xs_ls cache or from the message
     * 300 reply.
     */
    private List<goodsls> ls_list;
    private Button qd;
    /**
     * Active filter: 0 none, 1 brand, 2 type, 3 series, 4 recent sales or filter dialog.
     */
    private int zt;
    /**
     * Filter dialog text while zt 4 comes from the dialog, empty before a choice, null for recent
     * sales.
     */
    private String dialogSr;
    /**
     * Future of the latest text search. It is static like fu, and each new search cancels the one
     * before.
     */
    private static Future fu2;
    private boolean is0kucun = false;

    private void init() {
        // Shows the loading dialog, which the first handler message closes, and starts the full
        // load on the pool.
        pro = myUtil.ProgressBar(pro, mActivity, "加载中...");
        fu = pool.submit(new Runnable() {
            @Override
            public void run() {
                List<Goods2PDA> all = dbhelpUtil.getAllGoods(mActivity, false);
                if (all != null && all.size() > 0) {
                    // Sorts by the first character of ccode only, compared with a China-locale
                    // Collator. A missing or empty ccode compares as "". Collections.sort is
                    // stable, so goods with the same first character keep their database order.
                    Collator ca = Collator.getInstance(Locale.CHINA);
                    Collections.sort(all, new Comparator<Goods2PDA>() {
                        @Override
                        public int compare(Goods2PDA arg0, Goods2PDA arg1) {

                            String s0 = "";
                            if (arg0.getCcode() != null && arg0.getCcode().length() > 0) {
                                s0 = arg0.getCcode().substring(0, 1);
                            }
                            String s1 = "";
                            if (arg1.getCcode() != null && arg1.getCcode().length() > 0) {
                                s1 = arg1.getCcode().substring(0, 1);
                            }
                            return ca.getCollationKey(s0)
                                    .compareTo(ca.getCollationKey(s1));
                        }
                    });
                    lis = all;

                    // Splits the sorted goods into batches of 50. E.g. 120 goods give ceil(120 /
                    // 50) = 3 batches holding 50, 50 and 20 goods, and so three refresh messages.
                    List<List<Goods2PDA>> gpids = new ArrayList<>();
                    for (int i = 0; i < Math.ceil((double) lis.size() / 50); i++) {
                        List<Goods2PDA> item = new ArrayList<>();
                        for (int ii = i * 50; ii < i * 50 + 50 && ii < lis.size(); ii++) {
                            item.add(lis.get(ii));
                        }
                        gpids.add(item);
                    }
                    for (List<Goods2PDA> subl : gpids
                    ) {
                        for (Goods2PDA d : subl) {
                            List<GoodsUnits2PDA> list = dbhelpUtil
                                    .getGoodsUnit4GoodsId(mActivity, d.getCid());
                            // A good with no units gets no row. It is not shown, not offered in
                            // the dialog, and left out of search results as well.
                            if (list.size() > 0) {

                                d.setUnits(list);
                                checks_tui_goods c = new checks_tui_goods();
                                c.xz_goods = d;
                                // Each unit fills the slot for its level (1, 2 or 3) with amount 0
                                // and iscl 0. A unit of any other level is ignored, and a second
                                // unit of the same level replaces the first.
                                for (GoodsUnits2PDA g : list) {
                                    if (g.getIlevel() == 1) {
                                        SaleGoods2PDA s = new SaleGoods2PDA();
                                        s.setGoods_name(d.getCname());//goods_name;
                                        s.setGpid(d.getCid());//gpid;
                                        s.setIscl(0);//iscl;
                                        s.setSpec(d.getSpec());//spec;
                                        s.setValid(d.getValid());//valid;
                                        s.setUnit_name(g.getUnit_name());//unit_name;
                                        s.setGpuid(g.getCid());//gpuid;
                                        s.setRat(g.getRatio());//rat;
                                        s.setTm(g.getBarcode());//tm;
                                        s.setAmount(0);//amount;
                                        c.tjbean1 = s;
                                    } else if (g.getIlevel() == 2) {
                                        SaleGoods2PDA s = new SaleGoods2PDA();
                                        s.setGoods_name(d.getCname());//goods_name;
                                        s.setGpid(d.getCid());//gpid;
                                        s.setIscl(0);//iscl;
                                        s.setSpec(d.getSpec());//spec;
                                        s.setValid(d.getValid());//valid;
                                        s.setUnit_name(g.getUnit_name());//unit_name;
                                        s.setGpuid(g.getCid());//gpuid;
                                        s.setRat(g.getRatio());//rat;
                                        s.setTm(g.getBarcode());//tm;
                                        s.setAmount(0);//amount;
                                        c.tjbean2 = s;
                                    } else if (g.getIlevel() == 3) {
                                        SaleGoods2PDA s = new SaleGoods2PDA();
                                        s.setGoods_name(d.getCname());//goods_name;
                                        s.setGpid(d.getCid());//gpid;
                                        s.setIscl(0);//iscl;
                                        s.setSpec(d.getSpec());//spec;
                                        s.setValid(d.getValid());//valid;
                                        s.setUnit_name(g.getUnit_name());//unit_name;
                                        s.setGpuid(g.getCid());//gpuid;
                                        s.setRat(g.getRatio());//rat;
                                        s.setTm(g.getBarcode());//tm;
                                        s.setAmount(0);//amount;
                                        c.tjbean3 = s;
                                    }
                                }

                                // When restoring, every saved plain-goods line (no zhxs_id) adds
                                // its gpid/iscl pair back to selectedGoods, even if its good has
                                // no row yet. If the line belongs to this row, its amount and
                                // price are copied onto the unit line with the same gpuid.
                                String a = SharedPreferencesUtil.getInstance(mActivity).read("tuihuo_shuaxin");
                                if (!TextUtils.isEmpty(a) && a.equals("ok")) {
                                    String gui = SharedPreferencesUtil.getInstance(mActivity).read("checklist_tui");
                                    if (!TextUtils.isEmpty(gui) && gui.length() > 0) {
                                        List<SaleGoods2PDA> list3 = GsonUtil.GsonToLines(gui, SaleGoods2PDA.class);
                                        if (list3.size() > 0) {
                                            for (SaleGoods2PDA post : list3) {
                                                if (TextUtils.isEmpty(post.getZhxs_id())) {
                                                    String s = post.getGpid();
                                                    Map map = new HashMap<>();
                                                    map.put("gpid", post.getGpid());
                                                    map.put("iscl", post.getIscl() + "");

                                                    if (!selectedGoods.contains(map)) {
                                                        selectedGoods.add(map);
                                                    }
                                                    if (s.equals(c.getXz_goods().getCid())) {
                                                        if (c.tjbean1 != null && c.tjbean1.getGpuid().equals(post.getGpuid())) {
                                                            c.tjbean1.setAmount(post.getAmount());
                                                            c.tjbean1.setPrice(post.getPrice());
                                                        } else if (c.tjbean2 != null && c.tjbean2.getGpuid().equals(post.getGpuid())) {
                                                            c.tjbean2.setAmount(post.getAmount());
                                                            c.tjbean2.setPrice(post.getPrice());
                                                        } else if (c.tjbean3 != null && c.tjbean3.getGpuid().equals(post.getGpuid())) {
                                                            c.tjbean3.setAmount(post.getAmount());
                                                            c.tjbean3.setPrice(post.getPrice());
                                                        }
                                                    }
                                                }

                                            }
                                        }

                                    }
                                }

                                // The lock makes contains-then-add one step, since the search task
                                // may be building and adding rows for the same goods at the same
                                // time.
                                synchronized (data) {
                                    if (!data.contains(c)) {
                                        data.add(c);
                                        goodsList.add(c.xz_goods);
                                    }
                                }
                            }

                        }
                        // Sent after each batch, not once at the end, so the list fills in while
                        // goods are still loading.
                        hand.sendEmptyMessage(2);
                    }
                } else {
                    // With no goods at all, one message is still sent so the loading dialog is
                    // closed.
                    hand.sendEmptyMessage(2);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels both tasks, interrupting them if they are running, then stops the pool from
        // taking new work.
        super.onDestroy();
        if (fu != null) {
            fu.cancel(true);
            fu = null;
        }
        if (fu2 != null) {
            fu2.cancel(true);
            fu2 = null;
        }
        pool.shutdownNow();
    }

    private void search(final String s) {
        // issearch is set first so batch messages stop replacing the list. Any earlier search is
        // then cancelled before the new one is submitted.
        issearch = true;
        if (fu2 != null) {
            fu2.cancel(true);
            fu2 = null;
        }
        fu2 = pool.submit(new Runnable() {
            @Override
            public void run() {
                final List<checks_tui_goods> sousuo = new ArrayList<>();
                if (lis != null && lis.size() > 0) {
                    List<String> gl = dbhelpUtil.getgoodsbybarcode(mActivity,
                            s);
                    for (Goods2PDA d : lis) {
                        // A good matches if its ccode contains the query ignoring case, if its
                        // cname contains the query exactly as typed, or if its cid is among the
                        // ids found by barcode for the query. E.g. the query "ab" matches ccode
                        // "XABC".
                        boolean f1 = d.getCcode() != null
                                && d.getCcode().toLowerCase().contains(s.toLowerCase());
                        boolean f2 = d.getCname() != null && d.getCname().contains(s);
                        boolean f3 = false;
                        if (gl != null && gl.size() > 0) {
                            if (gl.contains(d.getCid())) {
                                f3 = true;
                            }
                        }
                        if (!f1 && !f2 && !f3)
                            continue;
                        // A good that already has a row reuses that row through checks_tui_goods
                        // equality, so amounts already entered on it stay. Otherwise a row is
                        // built the same way init builds one and is added to data and goodsList
                        // too.
                        if (data.contains(new checks_tui_goods(d))) {
                            sousuo.add(data.get(data.indexOf(new checks_tui_goods(d))));
                        } else {
                            List<GoodsUnits2PDA> list = dbhelpUtil
                                    .getGoodsUnit4GoodsId(mActivity, d.getCid());
                            if (list.size() > 0) {

                                d.setUnits(list);
                                checks_tui_goods c = new checks_tui_goods();
                                c.xz_goods = d;
                                for (GoodsUnits2PDA g : list) {
                                    if (g.getIlevel() == 1) {
                                        SaleGoods2PDA ss = new SaleGoods2PDA();
                                        ss.setGoods_name(d.getCname());//goods_name;
                                        ss.setGpid(d.getCid());//gpid;
                                        ss.setIscl(0);//iscl;
                                        ss.setSpec(d.getSpec());//spec;
                                        ss.setValid(d.getValid());//valid;
                                        ss.setUnit_name(g.getUnit_name());//unit_name;
                                        ss.setGpuid(g.getCid());//gpuid;
                                        ss.setRat(g.getRatio());//rat;
                                        ss.setTm(g.getBarcode());//tm;
                                        ss.setAmount(0);//amount;
                                        c.tjbean1 = ss;
                                    } else if (g.getIlevel() == 2) {
                                        SaleGoods2PDA ss = new SaleGoods2PDA();
                                        ss.setGoods_name(d.getCname());//goods_name;
                                        ss.setGpid(d.getCid());//gpid;
                                        ss.setIscl(0);//iscl;
                                        ss.setSpec(d.getSpec());//spec;
                                        ss.setValid(d.getValid());//valid;
                                        ss.setUnit_name(g.getUnit_name());//unit_name;
                                        ss.setGpuid(g.getCid());//gpuid;
                                        ss.setRat(g.getRatio());//rat;
                                        ss.setTm(g.getBarcode());//tm;
                                        ss.setAmount(0);//amount;
                                        c.tjbean2 = ss;
                                    } else if (g.getIlevel() == 3) {
                                        SaleGoods2PDA ss = new SaleGoods2PDA();
                                        ss.setGoods_name(d.getCname());//goods_name;
                                        ss.setGpid(d.getCid());//gpid;
                                        ss.setIscl(0);//iscl;
                                        ss.setSpec(d.getSpec());//spec;
                                        ss.setValid(d.getValid());//valid;
                                        ss.setUnit_name(g.getUnit_name());//unit_name;
                                        ss.setGpuid(g.getCid());//gpuid;
                                        ss.setRat(g.getRatio());//rat;
                                        ss.setTm(g.getBarcode());//tm;
                                        ss.setAmount(0);//amount;
                                        c.tjbean3 = ss;
                                    }
                                }

                                // Same lock as in init. If the load added this good between the
                                // check above and here, its row is shown instead of the new one.
                                synchronized (data) {
                                    if (!data.contains(c)) {
                                        data.add(c);
                                        sousuo.add(c);
                                        goodsList.add(c.xz_goods);
                                    } else {
                                        sousuo.add(data.get(data.indexOf(c)));
                                    }
                                }
                            }

                        }


                    }

                    // The result reaches the adapter on the main thread. If lis is still null or
                    // empty, nothing is posted and the list stays as it was.
                    new Handler(Looper.getMainLooper())
                            .post(new Runnable() {

                                @Override
                                public void run() {
                                    myUtil.cancelPro(pro);
                                    adapter.change2(sousuo,selectedGoods);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every tab except the combination tab first leaves combination view. The brand, type and
        // series tabs toggle: a second tap on the open tab hides the strip and returns to zt 0
        // with all rows. Otherwise the tab becomes active, the others are drawn as inactive, and
        // the first name in its strip is selected and applied.
        switch (view.getId()) {
            case R.id.fl_lay:
                isZuHe = false;
                refreshZuheView();
                if (zt == 2) {
                    type_listview.setVisibility(View.GONE);
                    fl_tex.setTextColor(Color.parseColor("#333333"));
                    fl_img.setImageResource(R.drawable.xia_img);
                    zt = 0;
                    adapter.change2(data,selectedGoods);
                    adapter.notifyDataSetChanged();
                    return;
                }
                zt = 2;
                type_listview.setVisibility(View.VISIBLE);
                fl_tex.setTextColor(getResources().getColor(R.color.app_assistcolor));
                fl_img.setImageResource(R.drawable.shang_img);
                pp_tex.setTextColor(Color.parseColor("#333333"));
                pp_img.setImageResource(R.drawable.xia_img);
                xl_tex.setTextColor(Color.parseColor("#333333"));
                xl_img.setImageResource(R.drawable.xia_img);
                ls_img.setImageResource(R.drawable.xia_img);
                ls_tex.setTextColor(Color.parseColor("#333333"));
                // The strip now lists type names. E.g. with types [A, B], A is preselected and
                // only rows of type A are shown.
                fladapter.change(data_fl);
                if (data_fl.size() > 0) {
                    fladapter.setSr(data_fl.get(0));
                    fladapter.notifyDataSetChanged();
                    uplist2(data_fl.get(0));
                } else {
                    fladapter.notifyDataSetChanged();
                }
                type_listview.setSelection(0);
                break;
            case R.id.ls_lay:
                isZuHe = false;
                refreshZuheView();
                // Recent sales come from the xs_ls cache when it is present. An empty cache, or
                // JSON that fails to parse, falls back to a request whose reply arrives at the
                // handler as message 300.
                String xs_ls = SharedPreferencesUtil.getInstance(mActivity).read("xs_ls");
                if (TextUtils.isEmpty(xs_ls)) {
                    pro = myUtil.ProgressBar(pro, mActivity, null);
                    Map<String, String> map = new HashMap<>();
                    map.put("tokenId", myApplication.getUser(mActivity).getTokenId());
                    map.put("cusid", cus_bean.getScid());
                    // The handler reads code 300 as the reply and 301 to 303 as failure toasts.
                    MyHttpClient.Post_To_Url(mActivity, map, hand, Constansss.yw_xs_ls, new Net_Wrong_Type_Bean(301, 302, 303, 300));
                } else {
                    try {
                        ls_list = new Gson()
                                .fromJson(xs_ls, new TypeToken<List<goodsls>>() {
                                }.getType());
                        setls();
                    } catch (Exception e) {
                        pro = myUtil.ProgressBar(pro, mActivity, null);
                        Map<String, String> map = new HashMap<>();
                        map.put("tokenId", myApplication.getUser(mActivity).getTokenId());
                        map.put("cusid", cus_bean.getScid());
                        MyHttpClient.Post_To_Url(mActivity, map, hand, Constansss.yw_xs_ls, new Net_Wrong_Type_Bean(301, 302, 303, 300));
                    }
                }

                break;
            case R.id.pp_lay:
                isZuHe = false;
                refreshZuheView();
                if (zt == 1) {
                    type_listview.setVisibility(View.GONE);
                    pp_tex.setTextColor(Color.parseColor("#333333"));
                    pp_img.setImageResource(R.drawable.xia_img);
                    zt = 0;
                    adapter.change2(data,selectedGoods);
                    adapter.notifyDataSetChanged();
                    return;
                }
                zt = 1;
                type_listview.setVisibility(View.VISIBLE);
                pp_tex.setTextColor(getResources().getColor(R.color.app_assistcolor));
                pp_img.setImageResource(R.drawable.shang_img);
                fl_tex.setTextColor(Color.parseColor("#333333"));
                fl_img.setImageResource(R.drawable.xia_img);
                xl_tex.setTextColor(Color.parseColor("#333333"));
                xl_img.setImageResource(R.drawable.xia_img);
                ls_img.setImageResource(R.drawable.xia_img);
                ls_tex.setTextColor(Color.parseColor("#333333"));
                fladapter.change(data_pp);
                if (data_pp.size() > 0) {
                    fladapter.setSr(data_pp.get(0));
                    fladapter.notifyDataSetChanged();
                    uplist2(data_pp.get(0));
                } else {
                    fladapter.notifyDataSetChanged();
                }
                type_listview.setSelection(0);
                break;
            case R.id.search_lay:
                isZuHe = false;
                refreshZuheView();
                // A second tap while zt is 4, whether set by the dialog or by recent sales, clears
                // the filter, restores the label and shows all rows.
                if (zt == 4) {
                    search_tex.setTextColor(Color.parseColor("#333333"));
                    search_tex.setText("筛选");
                    search_img.setImageResource(R.drawable.xia_img);
                    zt = 0;
                    adapter.change(data);
                    adapter.notifyDataSetChanged();
                    return;
                }
                zt = 4;
                // An empty dialogSr marks the dialog as the source of zt 4 before anything is
                // chosen; a batch message in that state leaves the list alone.
                dialogSr = "";
                search_tex.setTextColor(getResources().getColor(R.color.app_assistcolor));
                search_img.setImageResource(R.drawable.shang_img);
                // The dialog gets goodsList, which holds only the goods loaded so far.
                ThreeMenuDialog dialog = new ThreeMenuDialog(mActivity, goodsList);
                dialog.setonItemClickListener(new ThreeMenuDialog.MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(String search) {

                        // A null choice changes nothing, and zt stays 4 with the list as it was.
                        if (search != null) {
                            search_tex.setText(search);
                            dialogSr = search;
                            uplist(search);
                        }

                    }
                });
                dialog.show();
                break;
            case R.id.xl_lay:
                isZuHe = false;
                refreshZuheView();
                if (zt == 3) {
                    type_listview.setVisibility(View.GONE);
                    xl_tex.setTextColor(Color.parseColor("#333333"));
                    xl_img.setImageResource(R.drawable.xia_img);
                    zt = 0;
                    adapter.change2(data,selectedGoods);
                    adapter.notifyDataSetChanged();
                    return;
                }
                zt = 3;
                type_listview.setVisibility(View.VISIBLE);
                xl_tex.setTextColor(getResources().getColor(R.color.app_assistcolor));
                xl_img.setImageResource(R.drawable.shang_img);
                pp_tex.setTextColor(Color.parseColor("#333333"));
                pp_img.setImageResource(R.drawable.xia_img);
                fl_tex.setTextColor(Color.parseColor("#333333"));
                fl_img.setImageResource(R.drawable.xia_img);
                ls_img.setImageResource(R.drawable.xia_img);
                ls_tex.setTextColor(Color.parseColor("#333333"));
                fladapter.change(data_xl);
                if (data_xl.size() > 0) {
                    fladapter.setSr(data_xl.get(0));
                    fladapter.notifyDataSetChanged();
                    uplist2(data_xl.get(0));
                } else {
                    fladapter.notifyDataSetChanged();
                }
                type_listview.setSelection(0);
                break;
            case R.id.zuhexiaoshou:
                // Toggles combination view. Turning it on resets every filter tab, sets zt 0 and
                // shows all rows. It also loads the sets once (reply message 400) if none are
                // held. Turning it off only swaps the two views back.
                if(isZuHe){
                    isZuHe = false;

                }else{
                    isZuHe =true;
                    type_listview.setVisibility(View.GONE);
                    pp_tex.setTextColor(Color.parseColor("#333333"));
                    pp_img.setImageResource(R.drawable.xia_img);
                    fl_tex.setTextColor(Color.parseColor("#333333"));
                    fl_img.setImageResource(R.drawable.xia_img);
                    xl_tex.setTextColor(Color.parseColor("#333333"));
                    xl_img.setImageResource(R.drawable.xia_img);
                    ls_img.setImageResource(R.drawable.xia_img);
                    ls_tex.setTextColor(Color.parseColor("#333333"));
                    search_tex.setTextColor(Color.parseColor("#333333"));
                    search_tex.setText("筛选");
                    search_img.setImageResource(R.drawable.xia_img);
                    zt = 0;
                    adapter.change2(data,selectedGoods);
                    adapter.notifyDataSetChanged();
                    if (zuhexiaoshouBeanList == null || zuhexiaoshouBeanList.size() <= 0) {
                        pro = myUtil.ProgressBar(pro, mActivity, "加载中...");
                        HashMap<String,String> hashMap = new HashMap<>();
                        hashMap.put("tokenId",myApplication.getUser(mActivity).getTokenId());
                        MyHttpClient.Post_To_Url(mActivity,hashMap,hand,Constansss.load_zuhexiaoshou,new Net_Wrong_Type_Bean(301,302,303,400));
                    }
                }
                refreshZuheView();
                break;

        }
    }

    /**
     * Shows either the combination RecyclerView or the goods ListView. INVISIBLE, unlike GONE,
     * keeps the hidden view's space in the layout.
     */
    private void refreshZuheView(){
        if (isZuHe){
            tv_zuhexiaoshou.setTextColor(getResources().getColor(R.color.app_assistcolor));
            img_zuhe.setImageResource(R.drawable.shang_img);
            mlistview.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }else{
            img_zuhe.setImageResource(R.drawable.xia_img);
            mlistview.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            tv_zuhexiaoshou.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Toggles the recent-sales filter. If zt was 4, all rows are shown again. Otherwise zt becomes
     * 4 with dialogSr null, so batch messages rebuild the list from ls_list. The other tabs are
     * drawn as inactive, and only rows whose cid appears in ls_list are shown, with a toast when
     * none match.
     */
    private void setls() {
        type_listview.setVisibility(View.GONE);
        if (zt == 4) {
            ls_tex.setTextColor(Color.parseColor("#333333"));
            zt = 0;
            adapter.change2(data,selectedGoods);
            adapter.notifyDataSetChanged();
        } else {
            zt = 4;
            dialogSr = null;
            xl_tex.setTextColor(Color.parseColor("#333333"));
            xl_img.setImageResource(R.drawable.xia_img);
            pp_tex.setTextColor(Color.parseColor("#333333"));
            pp_img.setImageResource(R.drawable.xia_img);
            fl_tex.setTextColor(Color.parseColor("#333333"));
            fl_img.setImageResource(R.drawable.xia_img);
            ls_tex.setTextColor(getResources().getColor(R.color.app_assistcolor));
            ls_img.setImageResource(R.drawable.shang_img);
            List<checks_tui_goods> d2 = new ArrayList<>();
            if (ls_list != null) {
                List<checks_tui_goods> d = new ArrayList<>();
                d.addAll(data);
                for (checks_tui_goods de : d) {
                    for (goodsls l : ls_list) {
                        if (!TextUtils.isEmpty(l.getCid()) && l.getCid().equals(de.xz_goods.getCid())) {
                            d2.add(de);
                        }
                    }
                }
            }
            adapter.change2(d2,selectedGoods);
            adapter.notifyDataSetChanged();
            if (d2.size() == 0) {
                Toast.makeText(mActivity, "无数据", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Rebuilds the three name lists from every loaded row, skipping empty names and names already
     * listed. E.g. rows with brands P, Q, P and "" give data_pp [P, Q].
     */
    private void setdata() {
        data_fl.clear();
        data_pp.clear();
        data_xl.clear();
        List<checks_tui_goods> d = new ArrayList<>();
        if (data != null && data.size() > 0) {
            d.addAll(data);
            for (checks_tui_goods d2 : d) {
                if (!TextUtils.isEmpty(d2.xz_goods.getType_name()) && !data_fl.contains(d2.xz_goods.getType_name())) {
                    data_fl.add(d2.xz_goods.getType_name());
                }
                if (!TextUtils.isEmpty(d2.xz_goods.getBrand_name()) && !data_pp.contains(d2.xz_goods.getBrand_name())) {
                    data_pp.add(d2.xz_goods.getBrand_name());
                }
                if (!TextUtils.isEmpty(d2.xz_goods.getSeries_name()) && !data_xl.contains(d2.xz_goods.getSeries_name())) {
                    data_xl.add(d2.xz_goods.getSeries_name());
                }
            }

        }
        fladapter.notifyDataSetChanged();
    }

    public void initOldData() {
        // Restores picks from the checklist_tui JSON only while tuihuo_shuaxin reads "ok"; this
        // fragment itself only ever writes "no" to it. If data is null or empty, only
        // selectedGoods is cleared, and init restores from the same JSON as it builds rows.
        String a = SharedPreferencesUtil.getInstance(mActivity).read("tuihuo_shuaxin");
        if (!TextUtils.isEmpty(a) && a.equals("ok")) {
            selectedGoods.clear();
            if (data != null && data.size() > 0) {

                // All amounts are zeroed first, so a unit line absent from the saved list ends up
                // unpicked.
                for (int i = 0; i < data.size(); i++) {
                    checks_tui_goods c = data.get(i);
                    if (c.tjbean1 != null) {
                        c.tjbean1.setAmount(0);
                    }
                    if (c.tjbean2 != null) {
                        c.tjbean2.setAmount(0);
                    }
                    if (c.tjbean3 != null) {
                        c.tjbean3.setAmount(0);
                    }
                }

                String gui = SharedPreferencesUtil.getInstance(mActivity).read("checklist_tui");
                if (!TextUtils.isEmpty(gui) && gui.length() > 0) {
                    List<SaleGoods2PDA> list = GsonUtil.GsonToLines(gui, SaleGoods2PDA.class);
                    if (list.size() <= 0) {
                        list = new ArrayList<>();
                    }
                    // Set counts are zeroed the same way before saved set lines put theirs back.
                    if (zuhexiaoshouBeanList != null && zuhexiaoshouBeanList.size() > 0) {
                        for (ZuhexiaoshouBean zuhexiaoshouBean:zuhexiaoshouBeanList
                        ) {
                            zuhexiaoshouBean.setIsSelectNum(0);
                        }
                        if (myAdapter != null)
                            myAdapter.notifyDataSetChanged();
                    }
                    for (SaleGoods2PDA post : list) {
                        if (TextUtils.isEmpty(post.getZhxs_id())) {
                            String s = post.getGpid();
                            Map map = new HashMap<>();
                            map.put("gpid", post.getGpid());
                            map.put("iscl", post.getIscl() + "");

                            if (!selectedGoods.contains(map)) {
                                selectedGoods.add(map);
                            }
                            // Only the first row whose cid equals the saved gpid is updated, and
                            // within it only the first level whose gpuid matches.
                            for (checks_tui_goods c : data) {
                                if (s.equals(c.getXz_goods().getCid())) {
                                    if (c.tjbean1 != null && c.tjbean1.getGpuid().equals(post.getGpuid())) {
                                        c.tjbean1.setAmount(post.getAmount());
                                        c.tjbean1.setPrice(post.getPrice());
                                    } else if (c.tjbean2 != null && c.tjbean2.getGpuid().equals(post.getGpuid())) {
                                        c.tjbean2.setAmount(post.getAmount());
                                        c.tjbean2.setPrice(post.getPrice());
                                    } else if (c.tjbean3 != null && c.tjbean3.getGpuid().equals(post.getGpuid())) {
                                        c.tjbean3.setAmount(post.getAmount());
                                        c.tjbean3.setPrice(post.getPrice());
                                    }
                                    break;
                                }
                            }
                        } else {
                            // Saved lines with a zhxs_id restore the picked count of the set with
                            // that id. They do nothing if the sets have not been loaded yet.
                            if (zuhexiaoshouBeanList != null && zuhexiaoshouBeanList.size() > 0) {
                                for (ZuhexiaoshouBean zuhexiaoshouBean:zuhexiaoshouBeanList
                                ) {
                                    if (post.getZhxs_id().equals(zuhexiaoshouBean.getZhxs_id())){
                                        zuhexiaoshouBean.setIsSelectNum(post.getAmount());
                                        break;
                                    }
                                }
                                myAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                }

                // Afterwards all rows are shown, whatever filter tab is active.
                if (adapter != null && data != null) {
                    adapter.change2(data,selectedGoods);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!getUserVisibleHint()) {
            List<checks_tui_goods> check_list = new ArrayList<>();
            List<checks_tui_goods> d = new ArrayList<>();
            if (data == null) return;
            d.addAll(data);
            // Same selection as the confirm button: each picked pair yields one entry per unit
            // line with an amount above zero, in the order level 3, 2, 1.
            for (Map m : selectedGoods
            ) {
                String gpid = m.get("gpid").toString();
                String iscl = m.get("iscl").toString();
                for (checks_tui_goods c : d) {
                    boolean selected = false;
                    if (c.tjbean3 != null && c.tjbean3.getGpid().equals(gpid)
                            && (c.tjbean3.getIscl() + "").equals(iscl))
                        selected = true;
                    if (c.tjbean2 != null && !selected && c.tjbean2.getGpid().equals(gpid)
                            && (c.tjbean2.getIscl() + "").equals(iscl))
                        selected = true;
                    if (c.tjbean1 != null && !selected && c.tjbean1.getGpid().equals(gpid)
                            && (c.tjbean1.getIscl() + "").equals(iscl))
                        selected = true;
                    if (!selected) continue;
                    if (c.tjbean3 != null && c.tjbean3.getAmount() != null && c.tjbean3.getAmount() > 0) {
                        checks_tui_goods ww = new checks_tui_goods();
                        ww.tjbean = c.tjbean3;
                        ww.xz_goods = c.xz_goods;
                        check_list.add(ww);
                    }
                    if (c.tjbean2 != null && c.tjbean2.getAmount() != null && c.tjbean2.getAmount() > 0) {
                        checks_tui_goods ww = new checks_tui_goods();
                        ww.tjbean = c.tjbean2;
                        ww.xz_goods = c.xz_goods;
                        check_list.add(ww);
                    }
                    if (c.tjbean1 != null && c.tjbean1.getAmount() != null && c.tjbean1.getAmount() > 0) {
                        checks_tui_goods ww = new checks_tui_goods();
                        ww.tjbean = c.tjbean1;
                        ww.xz_goods = c.xz_goods;
                        check_list.add(ww);
                    }
                }
            }

            // Each picked set is saved as a line with unit 套, its zhxs_id, amount equal to the
            // picked count and price equal to money_total; e.g. a set picked twice gives amount 2.
            // The zhxs_id is how the message 400 handler and initOldData tell these lines from
            // plain goods.
            if (zuhexiaoshouBeanList!= null && zuhexiaoshouBeanList.size() > 0){
                for (int k=0;k<zuhexiaoshouBeanList.size();k++){
                    if (zuhexiaoshouBeanList.get(k).getIsSelectNum() > 0){
                        ZuhexiaoshouBean zuhexiaoshouBean = zuhexiaoshouBeanList.get(k);

                        checks_tui_goods ww = new checks_tui_goods();
                        SaleGoods2PDA saleGoods2PDA = new SaleGoods2PDA();
                        saleGoods2PDA.setGoods_name(zuhexiaoshouBean.getCname());
                        saleGoods2PDA.setUnit_name("套");
                        saleGoods2PDA.setZhxs_id(zuhexiaoshouBean.getZhxs_id());
                        saleGoods2PDA.setAmount(zuhexiaoshouBean.getIsSelectNum());
                        saleGoods2PDA.setPrice(zuhexiaoshouBean.getMoney_total());
                        ww.setTjbean(saleGoods2PDA);
                        check_list.add(ww);
                    }
                }
            }
            // Replaces the previous snapshot on every hide.
            SharedPreferencesUtil.getInstance(mActivity).write("checklist_tui", new Gson().toJson(check_list));
            SharedPreferencesUtil.getInstance(mActivity).write("tuihuo_shuaxin", "no");
        } else {
            initOldData();
        }
    }
}
