/*
 * Shows every goods record from the local database as a pickable list and returns the picked ones
 * to the calling screen. onCreate needs a customer, taken from the intent or from
 * myUtil.checkRegister. init then loads goods on a two-thread pool and turns each goods that has
 * units into an entry with one sale bean per unit level. These entries are appended to data under
 * a lock, and the worker signals the main-thread Handler after every 50 goods. The Handler
 * rebuilds the brand, type and series lists and redraws the list for filter mode zt, while search,
 * category tabs, a filter dialog, a cached history list and a combo list narrow what is shown.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshou;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;
import com.weldetra.www.master.mvp.ui.adapter.ZuhexiaoshouAdapter;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myAdapter.goods_select_4_fl_adapter;
import com.weldetra.www.master.myAdapter.select_xt_goods_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.HorizontalListView;
import com.weldetra.www.master.myView.SideBar;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.public_activity.ThreeMenuDialog;
import com.weldetra.www.master.util.myUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Des 所有商品
 */
public class all_goods_list_4 extends Base_activity implements View.OnClickListener {
    private ListView mlistview;
    private TextView search_tex, fl_tex, pp_tex, xl_tex, ls_tex, tv_zuhexiaoshou;
    private ImageView search_img, fl_img, pp_img, xl_img, ls_img, img_zuhe;
    private RelativeLayout zuhexiaoshou, search_lay, fl_lay, pp_lay, xl_lay, ls_lay;
    /**
     * Horizontal strip of brand, type or series names; shown while a mode from 1 to 3 is active
     * and hidden when that mode is switched off, by the history list or by combo mode.
     */
    HorizontalListView type_listview;
    private EditText goods_ss;
    private LinearLayout dell_line, black;
    /**
     * Set while a non-empty search text is active. While it is set, loading messages 1 and 2 leave
     * the displayed list alone so search results aren't replaced, and a finished search draws its
     * results only if it is still set.
     */
    private boolean issearch = false;
    /**
     * Runs the goods loader (fu) and the search task (fu2); shutdownNow in onDestroy stops it,
     * after which nothing more can be submitted.
     */
    ExecutorService pool = Executors.newFixedThreadPool(2);
    private Button qd;
    private select_xt_goods_adapter adapter;
    private goods_select_4_fl_adapter fladapter;
    private SideBar bar;
    /**
     * All goods from the database, sorted by the first character of their code; assigned by the
     * loader task and scanned by search, which does nothing while it is null or empty.
     */
    private List<Goods2PDA> lis;
    /**
     * Static, so these handles belong to the class rather than to one screen instance;
     * cancel(true) interrupts the worker, and the loader checks that flag before each goods.
     */
    private static Future fu, fu2;
    /**
     * Customer the screen works for; its getScid() is sent as cusid when the history list is
     * fetched.
     */
    private CustomerDetail cus_bean;
    /**
     * Registered only when the customer came from checkRegister rather than the intent, which is
     * why onDestroy unregisters it only when non-null.
     */
    private BroadcastReceiver bro;

    /**
     * 存储所有goods，用于下拉查询条件
     */
    private List<Goods2PDA> goodsList=new ArrayList<>();
    /**
     * Selection records handed to the list adapter through change2; the confirm button reads each
     * record's gpid and iscl keys to find the chosen entries in data.
     */
    private List<Map> selectedGoods = new ArrayList<>();

    /**
     * Every entry built so far, in load order. The loader and search tasks append to it inside
     * synchronized(data) and skip entries it already contains, while main-thread code iterates a
     * copy of it.
     */
    private List<checks_tui_goods> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCheckDoubleClick();
        setContentView(R.layout.goods_select_4_layout);
        // A customer passed in by the caller takes precedence; without one the screen falls back
        // to checkRegister and closes if that also yields nothing.
        cus_bean = (CustomerDetail) getIntent().getSerializableExtra("cus_bean");
        is0kucun = myApplication.getIs0kucun(this);
        if (cus_bean == null) {
            cus_bean = myUtil.checkRegister(this);
            if (cus_bean == null) {
                finish();
                return;
            }
            // Closes the screen when the app broadcasts the automatic sign-out action, after a
            // long toast telling the user they were signed out.
            bro = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    Toast.makeText(context, "您已离开签到门店，系统已帮您自动签退", Toast.LENGTH_LONG).show();
                    finish();
                }
            };
            registerReceiver(bro, new IntentFilter(myApplication.auto_Register_out));
        }
        // These lists must exist before setview and init run, since the handler and the click
        // listeners read them.
        data = new ArrayList<>();
        data_pp = new ArrayList<>();
        data_fl = new ArrayList<>();
        data_xl = new ArrayList<>();
        // Created on the main thread in onCreate, so it delivers on the main looper and may touch
        // views; the worker tasks and MyHttpClient send it the codes handled below.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Sent after every batch of 50 goods. Mode 4 with a dialog path reapplies
                    // uplist, and mode 4 without one reapplies the history-list filter. Modes 1 to
                    // 3 reapply the selected category only when one is selected, and any other
                    // mode shows all of data.
                    case 1:
                        if (!issearch) {
                            // setdata runs before the redraw so the category name lists already
                            // include the new batch.
                            setdata();
                            if (zt == 4 && sx_sr != null) {
                                uplist(sx_sr);
                            } else if (zt == 4) {
                                // History mode: keeps entries whose goods cid equals a non-empty
                                // cid in ls_list; an entry appears once for each matching history
                                // row.
                                List<checks_tui_goods> list2 = new ArrayList<checks_tui_goods>();
                                if (ls_list != null) {
                                    List<checks_tui_goods> l = new ArrayList<>();
                                    l.addAll(data);
                                    for (checks_tui_goods a : l) {
                                        for (goodsls b : ls_list) {
                                            if (!TextUtils.isEmpty(b.getCid()) && b.getCid().equals(a.xz_goods.getCid())) {
                                                list2.add(a);
                                            }
                                        }
                                    }
                                }
                                // change2 passes selectedGoods along with the rows, unlike uplist,
                                // which uses change.
                                adapter.change2(list2, selectedGoods);
                                adapter.notifyDataSetChanged();
                            } else if (zt == 1 || zt == 2 || zt == 3) {
                                // With no category selected, for example because the name list is
                                // empty, the list keeps whatever it showed before.
                                if (!TextUtils.isEmpty(fladapter.getSr())) {
                                    uplist2(fladapter.getSr());
                                }
                            } else {
                                adapter.change2(data, selectedGoods);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    // Sent once when loading finishes, or right away when the database has no
                    // goods; same redraw as case 1, but it also dismisses the loading dialog.
                    case 2:
                        myUtil.cancelPro(pro);
                        if (!issearch) {
                            setdata();
                            if (zt == 4 && sx_sr != null) {
                                uplist(sx_sr);
                            } else if (zt == 4) {
                                List<checks_tui_goods> list2 = new ArrayList<checks_tui_goods>();
                                if (ls_list != null) {
                                    List<checks_tui_goods> l = new ArrayList<>();
                                    l.addAll(data);
                                    for (checks_tui_goods a : l) {
                                        for (goodsls b : ls_list) {
                                            if (!TextUtils.isEmpty(b.getCid()) && b.getCid().equals(a.xz_goods.getCid())) {
                                                list2.add(a);
                                            }
                                        }
                                    }
                                }
                                adapter.change2(list2, selectedGoods);
                                adapter.notifyDataSetChanged();
                            } else if (zt == 1 || zt == 2 || zt == 3) {
                                if (!TextUtils.isEmpty(fladapter.getSr())) {
                                    uplist2(fladapter.getSr());
                                }
                            } else {
                                adapter.change2(data, selectedGoods);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    // History-list response: a parsed list replaces ls_list and is cached as JSON
                    // under xs_ls, so the history tab reads the cache next time instead of asking
                    // the server; setls then toggles mode 4.
                    case 300:
                        myUtil.cancelPro(pro);
                        // When this yields null, ls_list and the cache stay as they were and the
                        // mode doesn't change.
                        List<goodsls> ls = myUtil.Http_Return_Check(all_goods_list_4.this, msg.obj.toString(), new TypeToken<List<goodsls>>() {
                        }, true);
                        if (ls != null) {
                            ls_list = ls;
                            //写入缓存
                            SharedPreferencesUtil.getInstance(all_goods_list_4.this).write("xs_ls", new Gson().toJson(ls));
                            setls();
                        }
                        break;
                    // Combo-sales response: a non-empty list is kept in zuhexiaoshouBeanList,
                    // which the confirm button later scans, and shown in the RecyclerView;
                    // otherwise a no-data toast appears.
                    case 400:
                        myUtil.cancelPro(pro);
                        if (pro != null && pro.isShowing())
                            myUtil.cancelPro(pro);
                        List<MultiItemEntity> datalist = new ArrayList<>();
                        zuhexiaoshouBeanList = myUtil.Http_Return_Check(all_goods_list_4.this, msg.obj + "", new TypeToken<List<ZuhexiaoshouBean>>() {
                        }, true);
                        if (zuhexiaoshouBeanList != null && zuhexiaoshouBeanList.size() > 0) {
                            datalist.addAll(zuhexiaoshouBeanList);
                            setZuhexiaoshou(datalist);
                        } else {
                            ToastUtil.showToast("无数据");
                        }
                        break;
                    // Failure codes given to MyHttpClient through Net_Wrong_Type_Bean, per their
                    // toasts: 301 connection failure, 302 bad request parameters, 303 server
                    // error; each one dismisses the dialog.
                    case 301:
                        myUtil.cancelPro(pro);
                        Toast.makeText(all_goods_list_4.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 302:
                        myUtil.cancelPro(pro);
                        Toast.makeText(all_goods_list_4.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 303:
                        myUtil.cancelPro(pro);
                        Toast.makeText(all_goods_list_4.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // setview must come before init, because the worker's messages reach handler code that
        // uses adapter and fladapter created there.
        setview();
        init();
    }

    /**
     * Filter mode: 0 none, 1 brand, 2 type and 3 series, each filtered by the name picked in
     * type_listview. Mode 4 means either the filter dialog path or the history list.
     */
    private int zt;
    /**
     * Path chosen in the filter dialog while in mode 4, or null when mode 4 comes from the ls list.
     */
    private String sx_sr;
    /**
     * History rows from the server or from the xs_ls cache; only their cid is used, to pick
     * entries out of data.
     */
    private List<goodsls> ls_list;
    /**
     * Distinct type, brand and series names in first-seen order, rebuilt by setdata after each
     * batch and handed to fladapter by the fl, pp and xl tabs.
     */
    private List<String> data_fl, data_pp, data_xl;
    private Handler hand;
    private ProgressDialog pro;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Combo list, fetched on the first entry into combo mode and kept afterwards; each bean's
     * selected count decides whether the confirm button returns it.
     */
    private List<ZuhexiaoshouBean> zuhexiaoshouBeanList;
    /**
     * True while the combo RecyclerView replaces the goods list; every tab other than the combo
     * toggle clears it.
     */
    private boolean isZuHe = false;
    private boolean is0kucun = false;

    /**
     * Finds the views, wires the listeners and creates both adapters; the adapters start with null
     * data and get content through change or change2 once goods arrive.
     */
    private void setview() {
        mlistview = (ListView) findViewById(R.id.mlistview);
        zuhexiaoshou = findViewById(R.id.zuhexiaoshou);
        tv_zuhexiaoshou = findViewById(R.id.tv_zuhexiaoshou);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        zuhexiaoshou.setOnClickListener(this);
        img_zuhe = (ImageView) findViewById(R.id.img_zuhe);
        // Same visibility rule as refreshZuheView; since isZuHe is false when onCreate calls this,
        // the goods list shows and the combo list stays hidden.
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
        dell_line = (LinearLayout) findViewById(R.id.dell_line);
        // Clearing the text fires the text watcher, which restores the full list and ends search
        // mode.
        dell_line.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dell_line.setVisibility(View.GONE);
                goods_ss.setText("");
            }
        });
        qd = (Button) findViewById(R.id.qd);
        // Confirm: cancels both background tasks before the result is built and the screen closes;
        // the loader stops at its next interrupt check.
        qd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (fu != null) {
                    fu.cancel(true);
                    fu = null;
                }
                if (fu2 != null) {
                    fu2.cancel(true);
                    fu2 = null;
                }
                Intent it = new Intent();
                ArrayList<checks_tui_goods> xz_goods = new ArrayList<checks_tui_goods>();
                // Each selection record is matched against a copy of data. An entry matches when
                // any of its three unit-level beans has the record's gpid and the same iscl as
                // text, so an iscl of 0 matches the string "0".
                List<checks_tui_goods> l = new ArrayList<checks_tui_goods>();
                l.addAll(data);
                for (Map s : selectedGoods) {
                    String gpid = s.get("gpid").toString();
                    String iscl = s.get("iscl").toString();
                    for (Iterator iterator = l.iterator(); iterator.hasNext(); ) {
                        checks_tui_goods b = (checks_tui_goods) iterator.next();
                        boolean iscon = false;
                        // Level 3 is tested first, and later tests are skipped once one level
                        // matches; a single matching level is enough to take the whole entry.
                        if (b.tjbean3 != null && b.tjbean3.getGpid().equals(gpid) && (b.tjbean3.getIscl()+"").equals(iscl)) {
                            iscon = true;
                        }
                        if (b.tjbean2 != null && !iscon && b.tjbean2.getGpid().equals(gpid) && (b.tjbean2.getIscl()+"").equals(iscl)) {
                            iscon = true;
                        }
                        if (b.tjbean1 != null && !iscon && b.tjbean1.getGpid().equals(gpid) && (b.tjbean1.getIscl()+"").equals(iscl)) {
                            iscon = true;
                        }
                        // A matched entry yields one result row per unit level whose amount is
                        // above zero, in level 3, 2, 1 order, each carrying that level's bean as
                        // tjbean plus the goods. For example, amounts 0, 2 and 5 on levels 1, 2
                        // and 3 give two rows: level 3, then level 2.
                        if (iscon) {
                            if (b.tjbean3 != null && b.tjbean3.getAmount()!=null && b.tjbean3.getAmount() > 0) {
                                checks_tui_goods de=new checks_tui_goods();
                                de.tjbean = b.tjbean3;
                                de.xz_goods = b.xz_goods;
                                xz_goods.add(de);
                            }
                            if (b.tjbean2 != null && b.tjbean2.getAmount()!=null && b.tjbean2.getAmount() > 0) {
                                checks_tui_goods de=new checks_tui_goods();
                                de.tjbean = b.tjbean2;
                                de.xz_goods = b.xz_goods;
                                xz_goods.add(de);
                            }
                            if (b.tjbean1 != null && b.tjbean1.getAmount()!=null && b.tjbean1.getAmount() > 0) {
                                checks_tui_goods de=new checks_tui_goods();
                                de.tjbean = b.tjbean1;
                                de.xz_goods = b.xz_goods;
                                xz_goods.add(de);
                            }
                        }
                    }
                }
                // Only combos with a selected count above zero are returned, and the
                // checklist_zuhe extra is left out when there are none; checklist_tui is always
                // set, possibly empty.
                ArrayList<ZuhexiaoshouBean> zuhexiaoshouBeans = new ArrayList<>();
                if (zuhexiaoshouBeanList != null && zuhexiaoshouBeanList.size() > 0) {
                    for (int i = 0; i < zuhexiaoshouBeanList.size(); i++) {
                        if (zuhexiaoshouBeanList.get(i).getIsSelectNum() > 0) {
                            zuhexiaoshouBeans.add(zuhexiaoshouBeanList.get(i));
                        }
                    }
                    if (zuhexiaoshouBeans.size() > 0) {
                        it.putExtra("checklist_zuhe", zuhexiaoshouBeans);
                    }
                }

                it.putExtra("checklist_tui", xz_goods);
                myUtil.closeSoftInput(all_goods_list_4.this);
                setResult(RESULT_OK, it);
                finish();
            }
        });
        black = (LinearLayout) findViewById(R.id.black);
        // Back closes without setResult, so the caller sees the default canceled result with no
        // data.
        black.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myUtil.closeSoftInput(all_goods_list_4.this);
                finish();
            }
        });
        goods_ss = (EditText) findViewById(R.id.goods_ss);
        goods_ss.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // The clear button is visible only while the field holds text.
                if (arg0.length() > 0) {
                    dell_line.setVisibility(View.VISIBLE);
                } else {
                    dell_line.setVisibility(View.GONE);
                }
                String s = goods_ss.getText().toString().trim();
                // A blank or spaces-only query restores all of data and ends search mode; any
                // other text starts a new search that replaces the running one.
                if (s == null || s.length() <= 0) {
                    adapter.change2(data, selectedGoods);
                    adapter.notifyDataSetChanged();
                    issearch = false;
                } else {
                    if (adapter != null)
                        search(s);
                }
            }
        });
        bar = (SideBar) findViewById(R.id.bar);
        TextView zm = (TextView) findViewById(R.id.zm_dialog);
        bar.setTextView(zm);
        // Jumps the list to the first item of the touched letter's section; -1 from the adapter
        // means no item has that letter, so the list stays where it is.
        bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                int i = adapter.getPositionForSection(s);
                if (i != -1) {
                    mlistview.setSelection(i);
                }
            }
        });
        adapter = new select_xt_goods_adapter(this, null);
        mlistview.setAdapter(adapter);
        type_listview = (HorizontalListView) findViewById(R.id.type_listview);
        type_listview.setVisibility(View.GONE);
        // Adapter for the category strip; it also keeps the selected name (setSr and getSr) that
        // the handler reapplies after each batch.
        fladapter = new goods_select_4_fl_adapter(this, null);
        type_listview.setAdapter(fladapter);
        // Tapping a name marks it selected and filters the list to goods that have that name in
        // the field chosen by zt.
        type_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String s = (String) parent.getItemAtPosition(position);

                fladapter.setSr(s);
                fladapter.notifyDataSetChanged();
                uplist2(s);
            }
        });
        pp_tex = (TextView) findViewById(R.id.pp_tex);
        fl_tex = (TextView) findViewById(R.id.fl_tex);
        xl_tex = (TextView) findViewById(R.id.xl_tex);
        ls_tex = (TextView) findViewById(R.id.ls_tex);
        pp_img = (ImageView) findViewById(R.id.pp_img);
        fl_img = (ImageView) findViewById(R.id.fl_img);
        xl_img = (ImageView) findViewById(R.id.xl_img);
        ls_img = (ImageView) findViewById(R.id.ls_img);
        pp_lay = (RelativeLayout) findViewById(R.id.pp_lay);
        pp_lay.setOnClickListener(this);
        fl_lay = (RelativeLayout) findViewById(R.id.fl_lay);
        fl_lay.setOnClickListener(this);
        xl_lay = (RelativeLayout) findViewById(R.id.xl_lay);
        xl_lay.setOnClickListener(this);
        ls_lay = (RelativeLayout) findViewById(R.id.ls_lay);
        ls_lay.setOnClickListener(this);
        search_lay = (RelativeLayout) findViewById(R.id.search_lay);
        search_lay.setOnClickListener(this);
        search_img = (ImageView) findViewById(R.id.search_img);
        search_tex = (TextView) findViewById(R.id.search_tex);
    }

    /**
     * Filters a copy of data to entries whose brand (zt 1), type (zt 2) or series (zt 3) name
     * equals sr exactly. An empty sr or any other mode leaves an empty list. Uses change2 so the
     * selection records stay attached.
     */
    protected void uplist2(String sr) {
        List<checks_tui_goods> list = new ArrayList<checks_tui_goods>();
        if (!TextUtils.isEmpty(sr)) {
            List<checks_tui_goods> l = new ArrayList<checks_tui_goods>();
            l.addAll(data);
            for (checks_tui_goods a : l) {
                if (zt == 1) {
                    if (sr.equals(a.xz_goods.getBrand_name())) {
                        list.add(a);
                    }
                } else if (zt == 2) {
                    if (sr.equals(a.xz_goods.getType_name())) {
                        list.add(a);
                    }
                } else if (zt == 3) {
                    if (sr.equals(a.xz_goods.getSeries_name())) {
                        list.add(a);
                    }
                }
            }
        }
        adapter.change2(list, selectedGoods);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a fresh combo adapter on each call and attaches it; the layout manager is the single
     * one created in setview.
     */
    private void setZuhexiaoshou(List<MultiItemEntity> datalist) {
        ZuhexiaoshouAdapter zuhexiaoshouAdapter = new ZuhexiaoshouAdapter(datalist);
        zuhexiaoshouAdapter.setKucunGone(true);
        recyclerView.setAdapter(zuhexiaoshouAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Applies a filter-dialog path of up to three comma-separated names, all matched exactly: one
     * part matches brand, two match brand and type, three match brand, type and series. For
     * example, "A,B" keeps goods with brand A and type B, while a path with more than three parts
     * matches nothing. split drops trailing empty parts, so "A," acts like "A".
     */
    protected void uplist(String sr) {
        if (sr == null || "".equals(sr))
            return;
        String s[] = sr.split(",");
        List<checks_tui_goods> list = new ArrayList<checks_tui_goods>();
        if (!TextUtils.isEmpty(sr)) {
            List<checks_tui_goods> l = new ArrayList<checks_tui_goods>();
            l.addAll(data);
            for (checks_tui_goods a : l) {
                if (s.length == 1) {
                    if (s[0].equals(a.xz_goods.getBrand_name())) {
                        list.add(a);
                    }
                } else if (s.length == 2) {
                    if (s[0].equals(a.xz_goods.getBrand_name()) && s[1].equals(a.xz_goods.getType_name())) {
                        list.add(a);
                    }
                } else if (s.length == 3) {
                    if (s[0].equals(a.xz_goods.getBrand_name()) && s[1].equals(a.xz_goods.getType_name()) && s[2].equals(a.xz_goods.getSeries_name())) {
                        list.add(a);
                    }
                }
            }
        }
        adapter.change(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads all goods on the pool and keeps the future in fu so that confirm and onDestroy can
     * cancel it; message 2 dismisses the loading dialog shown here.
     */
    private void init() {
        pro = myUtil.ProgressBar(pro, this, "加载数据中...");
        fu = pool.submit(new Runnable() {

            @Override
            public void run() {
                // Sorted with a Chinese-locale Collator on only the first character of ccode; a
                // missing or empty code compares as the empty string.
                lis = dbhelpUtil.getAllGoods(all_goods_list_4.this, false);
                if (lis != null && lis.size() > 0) {
                    final Collator collator = Collator.getInstance(Locale.CHINA);
                    Collections.sort(lis, new Comparator<Goods2PDA>() {
                        @Override
                        public int compare(final Goods2PDA lhs, final Goods2PDA rhs) {
                            return collator.getCollationKey((lhs.getCcode() != null && lhs.getCcode().length() > 0) ? lhs.getCcode().substring(0, 1) : "").compareTo(collator.getCollationKey((rhs.getCcode() != null && rhs.getCcode().length() > 0) ? rhs.getCcode().substring(0, 1) : ""));
                        }
                    });
                    List<List<Goods2PDA>> list = new ArrayList<>();
                    // Splits the sorted goods into chunks of 50 so the list can refresh after each
                    // chunk: 120 goods give ceil(2.4) = 3 chunks of 50, 50 and 20.
                    for (int k = 0; k < Math.ceil(lis.size() / 50.0); k++) {
                        List<Goods2PDA> tmpList = new ArrayList<>();
                        int i = k * 50, l = i;
                        while (l < 50 + i) {
                            if (l < lis.size()) {
                                tmpList.add(lis.get(l));
                                l++;
                            } else {
                                break;
                            }
                        }
                        list.add(tmpList);
                    }
                    for (List<Goods2PDA> items : list) {
                        for (int i = 0; i < items.size(); i++) {
                            // cancel(true) from confirm or onDestroy ends the task here, and no
                            // further messages are sent.
                            if (Thread.currentThread().isInterrupted()) {
                                return;
                            }
                            List<GoodsUnits2PDA> units = dbhelpUtil.getGoodsUnit4GoodsId(all_goods_list_4.this, items.get(i).getCid());
                            if (units.size() > 0) {//商品必须要有单位，才展示
                                // units without a barcode take the barcode of the preceding level
                                ListIterator<GoodsUnits2PDA> goodsUnitsListIterator = units.listIterator();
                                String temp_str = "";
                                // Walks the units in the order returned. A level 1 barcode is
                                // remembered; a level 2 unit without one takes the remembered
                                // value, and a level 2 barcode becomes the new remembered value; a
                                // level 3 unit without one takes the remembered value. Barcodes
                                // 111, empty, empty on levels 1 to 3 give 111 to both upper
                                // levels, while 111, 222, empty gives level 3 the value 222.
                                while (goodsUnitsListIterator.hasNext()) {
                                    GoodsUnits2PDA goodsUnits = goodsUnitsListIterator.next();
                                    String barcode = goodsUnits.getBarcode();
                                    if (goodsUnits.getIlevel() == 1) {
                                        if (!TextUtils.isEmpty(barcode)) {
                                            temp_str = barcode;
                                        }
                                    } else if (goodsUnits.getIlevel() == 2) {
                                        if (TextUtils.isEmpty(barcode)) {
                                            goodsUnits.setBarcode(temp_str);
                                        } else {
                                            temp_str = barcode;
                                        }
                                    } else if (goodsUnits.getIlevel() == 3) {
                                        if (TextUtils.isEmpty(barcode)) {
                                            goodsUnits.setBarcode(temp_str);
                                        }
                                    }
                                }
                                // The goods keeps its unit list with the filled-in barcodes.
                                items.get(i).setUnits(units);
                                checks_tui_goods xz_goods = new checks_tui_goods();
                                xz_goods.xz_goods = items.get(i);
                                // Builds one sale bean per unit level into tjbean1, tjbean2 or
                                // tjbean3, each with iscl 0, amount 0 and that unit's id, ratio
                                // and barcode. A later unit of the same level replaces the earlier
                                // bean, and levels other than 1 to 3 are ignored.
                                for (GoodsUnits2PDA g : units) {
                                    if (g.getIlevel() == 1) {
                                        SaleGoods2PDA bean1 = new SaleGoods2PDA();
                                        bean1.setGoods_name(items.get(i).getCname());
                                        bean1.setGpid(items.get(i).getCid());
                                        bean1.setIscl(0);
                                        bean1.setSpec(items.get(i).getSpec());
                                        bean1.setValid(items.get(i).getValid());
                                        bean1.setUnit_name(g.getUnit_name());
                                        bean1.setGpuid(g.getCid());
                                        bean1.setRat(g.getRatio());
                                        bean1.setTm(g.getBarcode());
                                        bean1.setAmount(0);
                                        xz_goods.tjbean1 = bean1;
                                    } else if (g.getIlevel() == 2) {
                                        SaleGoods2PDA bean1 = new SaleGoods2PDA();
                                        bean1.setGoods_name(items.get(i).getCname());
                                        bean1.setGpid(items.get(i).getCid());
                                        bean1.setIscl(0);
                                        bean1.setSpec(items.get(i).getSpec());
                                        bean1.setValid(items.get(i).getValid());
                                        bean1.setUnit_name(g.getUnit_name());
                                        bean1.setGpuid(g.getCid());
                                        bean1.setRat(g.getRatio());
                                        bean1.setTm(g.getBarcode());
                                        bean1.setAmount(0);
                                        xz_goods.tjbean2 = bean1;
                                    } else if (g.getIlevel() == 3) {
                                        SaleGoods2PDA bean1 = new SaleGoods2PDA();
                                        bean1.setGoods_name(items.get(i).getCname());
                                        bean1.setGpid(items.get(i).getCid());
                                        bean1.setIscl(0);
                                        bean1.setSpec(items.get(i).getSpec());
                                        bean1.setValid(items.get(i).getValid());
                                        bean1.setUnit_name(g.getUnit_name());
                                        bean1.setGpuid(g.getCid());
                                        bean1.setRat(g.getRatio());
                                        bean1.setTm(g.getBarcode());
                                        bean1.setAmount(0);
                                        xz_goods.tjbean3 = bean1;

                                    }

                                }
                                // Checked under the same lock that search uses, since search can
                                // build the same goods on the other thread; contains relies on
                                // checks_tui_goods equality.
                                synchronized (data) {
                                    if (!data.contains(xz_goods)) {
                                        data.add(xz_goods);
                                        // goodsList grows in step with data and is what the filter
                                        // dialog is built from.
                                        goodsList.add(xz_goods.xz_goods);
                                    }
                                }

                            }

                        }
                        // One refresh per chunk; the handler skips the redraw while a search is
                        // active.
                        hand.sendEmptyMessage(1);
                    }
                    hand.sendEmptyMessage(2);
                } else {
                    // No goods at all still sends 2, so the loading dialog is dismissed.
                    hand.sendEmptyMessage(2);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bro != null) {
            unregisterReceiver(bro);
        }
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


    /**
     * Runs a query on the pool, replacing any search future still held in fu2, and shows the
     * matches on the main thread.
     */
    private void search(final String sr) {
        issearch = true;
        if (fu2 != null) {
            fu2.cancel(true);
            fu2 = null;
        }
        fu2 = pool.submit(new Runnable() {

            @Override
            public void run() {
                final List<checks_tui_goods> data2 = new ArrayList<checks_tui_goods>();
                if (lis != null && lis.size() > 0) {
                    // Ids of goods whose barcode matches the query, looked up once per search.
                    final List<String> goodsids = dbhelpUtil.getgoodsbybarcode(all_goods_list_4.this, sr);
                    for (Goods2PDA s : lis) {
                        boolean a = false, b = false, c = false;
                        // A goods matches when its code contains the query ignoring case, its name
                        // contains the query as typed (case-sensitive), or its id is among the
                        // barcode hits. For example, the query "ab" matches the code "XAB1".
                        if (s.getCcode() != null && s.getCcode().toLowerCase().contains(sr.toLowerCase())) {
                            a = true;
                        }
                        if (s.getCname() != null && s.getCname().contains(sr)) {
                            b = true;
                        }
                        if (goodsids != null && goodsids.size() > 0) {
                            c = goodsids.contains(s.getCid());
                        }
                        if (a || b || c) {//匹配一条即可
                            // A goods already built by the loader or an earlier search reuses the
                            // existing entry, so the bean objects already held in data are shown
                            // rather than fresh ones.
                            synchronized (data) {
                                if (data.contains(new checks_tui_goods(s))) {
                                    data2.add(data.get(data.indexOf(new checks_tui_goods(s))));
                                    continue;
                                }
                            }
                            // Otherwise the goods is built on demand the same way init builds it,
                            // and it is added to data and goodsList as well as to the results.
                            List<GoodsUnits2PDA> units = dbhelpUtil.getGoodsUnit4GoodsId(all_goods_list_4.this, s.getCid());
                            if (units.size() > 0) {
                                s.setUnits(units);
                                checks_tui_goods xz_goods = new checks_tui_goods();
                                xz_goods.xz_goods = s;
                                for (GoodsUnits2PDA g : units) {
                                    if (g.getIlevel() == 1) {
                                        SaleGoods2PDA bean1 = new SaleGoods2PDA();
                                        bean1.setGoods_name(s.getCname());
                                        bean1.setGpid(s.getCid());
                                        bean1.setIscl(0);
                                        bean1.setSpec(s.getSpec());
                                        bean1.setValid(s.getValid());
                                        bean1.setUnit_name(g.getUnit_name());
                                        bean1.setGpuid(g.getCid());
                                        bean1.setRat(g.getRatio());
                                        bean1.setTm(g.getBarcode());
                                        bean1.setAmount(0);
                                        xz_goods.tjbean1 = bean1;
                                    } else if (g.getIlevel() == 2) {
                                        SaleGoods2PDA bean1 = new SaleGoods2PDA();
                                        bean1.setGoods_name(s.getCname());
                                        bean1.setGpid(s.getCid());
                                        bean1.setIscl(0);
                                        bean1.setSpec(s.getSpec());
                                        bean1.setValid(s.getValid());
                                        bean1.setUnit_name(g.getUnit_name());
                                        bean1.setGpuid(g.getCid());
                                        bean1.setRat(g.getRatio());
                                        bean1.setTm(g.getBarcode());
                                        bean1.setAmount(0);
                                        xz_goods.tjbean2 = bean1;
                                    } else if (g.getIlevel() == 3) {
                                        SaleGoods2PDA bean1 = new SaleGoods2PDA();
                                        bean1.setGoods_name(s.getCname());
                                        bean1.setGpid(s.getCid());
                                        bean1.setIscl(0);
                                        bean1.setSpec(s.getSpec());
                                        bean1.setValid(s.getValid());
                                        bean1.setUnit_name(g.getUnit_name());
                                        bean1.setGpuid(g.getCid());
                                        bean1.setRat(g.getRatio());
                                        bean1.setTm(g.getBarcode());
                                        bean1.setAmount(0);
                                        xz_goods.tjbean3 = bean1;
                                    }
                                }
                                synchronized (data) {
                                    if (!data.contains(xz_goods)) {
                                        data.add(xz_goods);
                                        data2.add(xz_goods);
                                        goodsList.add(xz_goods.xz_goods);
                                    } else {

                                        // An equal entry was added by another task between the
                                        // earlier check and this one, so the existing entry is
                                        // used.
                                        data2.add(data.get(data.indexOf(xz_goods)));

                                    }
                                }
                            }
                        }
                    }
                    // Results are drawn on the main thread only if search mode is still on, so
                    // clearing the field before this runs discards them; nothing is posted while
                    // lis is null or empty.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (!issearch) {
                                return;
                            }
                            myUtil.cancelPro(pro);
                            adapter.change2(data2, selectedGoods);
                            adapter.notifyDataSetChanged();
                        }
                    });

                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Entering combo mode resets all tabs and the filter label to their idle look, sets zt
            // to 0 and puts all of data back in the goods list. The combo list is requested only
            // when none is held yet, with 400 as the success code.
            case R.id.zuhexiaoshou:
                if (isZuHe) {
                    isZuHe = false;
                } else {
                    isZuHe = true;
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
                    adapter.change2(data, selectedGoods);
                    adapter.notifyDataSetChanged();
                    if (zuhexiaoshouBeanList == null || zuhexiaoshouBeanList.size() <= 0) {
                        pro = myUtil.ProgressBar(pro, this, null);
                        HashMap<String, String> maps = new HashMap<String, String>();
                        maps.put("tokenId", myApplication.getUser(this).getTokenId());
                        MyHttpClient.Post_To_Url(this, maps, hand, Constansss.load_zuhexiaoshou, new Net_Wrong_Type_Bean(301, 302, 303, 400));
                    }
                }
                refreshZuheView();
                break;
            // The filter dialog shares mode 4 with the history list, so tapping while zt is 4,
            // from either source, returns to mode 0 and the full list. Otherwise mode 4 starts
            // with no path and the dialog is built from goodsList; only a non-null pick is applied
            // through uplist.
            case R.id.search_lay:
                isZuHe = false;
                refreshZuheView();
                if (zt == 4) {
                    // Leaving mode 4 here uses change rather than change2, so the selection list
                    // isn't passed along.
                    search_tex.setTextColor(Color.parseColor("#333333"));
                    search_tex.setText("筛选");
                    search_img.setImageResource(R.drawable.xia_img);
                    zt = 0;
                    adapter.change(data);
                    adapter.notifyDataSetChanged();
                } else {
                    zt = 4;
                    sx_sr = null;
                    search_tex.setTextColor(getResources().getColor(R.color.app_assistcolor));
                    search_img.setImageResource(R.drawable.shang_img);
                    ThreeMenuDialog dialog = new ThreeMenuDialog(this, goodsList);
                    dialog.setonItemClickListener(new ThreeMenuDialog.MenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(String s) {
                            if (s != null) {
                                sx_sr = s;
                                search_tex.setText(s);
                                uplist(s);
                            }
                        }
                    });
                    dialog.show();

                }
                break;

            // Series tab toggles mode 3. Entering it shows series names in the strip, selects the
            // first one and filters by it; with no series names, the list keeps its current
            // content.
            case R.id.xl_lay:
                isZuHe = false;
                refreshZuheView();
                if (zt == 3) {
                    type_listview.setVisibility(View.GONE);
                    xl_tex.setTextColor(Color.parseColor("#333333"));
                    xl_img.setImageResource(R.drawable.xia_img);
                    zt = 0;
                    adapter.change2(data, selectedGoods);
                    adapter.notifyDataSetChanged();
                } else {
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
                    // The strip now holds the series names; uplist2 reads zt, so zt must already
                    // be 3 when it runs.
                    fladapter.change(data_xl);
                    if (data_xl.size() > 0) {
                        fladapter.setSr(data_xl.get(0));
                        fladapter.notifyDataSetChanged();
                        uplist2(data_xl.get(0));
                    } else {
                        fladapter.notifyDataSetChanged();
                    }
                    type_listview.setSelection(0);
                }
                break;
            // History tab: uses the cached xs_ls JSON when present and parseable, otherwise asks
            // the server with the token and the customer id, with 300 as the success code; both
            // paths end in setls.
            case R.id.ls_lay:
                isZuHe = false;
                refreshZuheView();
                // A missing or empty cache value triggers the request, while a cached empty array
                // parses to an empty list and setls then shows the no-data toast.
                String ls = SharedPreferencesUtil.getInstance(this).read("xs_ls");
                if (TextUtils.isEmpty(ls)) {
                    pro = myUtil.ProgressBar(pro, this, null);
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("tokenId", myApplication.getUser(this).getTokenId());
                    maps.put("cusid", cus_bean.getScid());
                    MyHttpClient.Post_To_Url(this, maps, hand, Constansss.yw_xs_ls, new Net_Wrong_Type_Bean(301, 302, 303, 300));
                } else {
                    try {
                        List<goodsls> temp = new Gson().fromJson(ls, new TypeToken<List<goodsls>>() {
                        }.getType());
                        ls_list = temp;
                        setls();
                    } catch (Exception e) {
                        pro = myUtil.ProgressBar(pro, this, null);
                        Map<String, String> maps = new HashMap<String, String>();
                        maps.put("tokenId", myApplication.getUser(this).getTokenId());
                        maps.put("cusid", cus_bean.getScid());
                        MyHttpClient.Post_To_Url(this, maps, hand, Constansss.yw_xs_ls, new Net_Wrong_Type_Bean(301, 302, 303, 300));
                    }

                }

                break;
            // Brand tab: the same toggle as the series tab, using brand names and mode 1.
            case R.id.pp_lay:
                isZuHe = false;
                refreshZuheView();
                if (zt == 1) {
                    type_listview.setVisibility(View.GONE);
                    pp_tex.setTextColor(Color.parseColor("#333333"));
                    pp_img.setImageResource(R.drawable.xia_img);
                    zt = 0;
                    adapter.change2(data, selectedGoods);
                    adapter.notifyDataSetChanged();
                } else {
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
                }
                break;
            // Type tab: the same toggle, using type names and mode 2.
            case R.id.fl_lay:
                isZuHe = false;
                refreshZuheView();
                if (zt == 2) {
                    type_listview.setVisibility(View.GONE);
                    fl_tex.setTextColor(Color.parseColor("#333333"));
                    fl_img.setImageResource(R.drawable.xia_img);
                    zt = 0;
                    adapter.change2(data, selectedGoods);
                    adapter.notifyDataSetChanged();
                } else {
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
                    fladapter.change(data_fl);
                    if (data_fl.size() > 0) {
                        fladapter.setSr(data_fl.get(0));
                        fladapter.notifyDataSetChanged();
                        uplist2(data_fl.get(0));
                    } else {
                        fladapter.notifyDataSetChanged();
                    }
                    type_listview.setSelection(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies isZuHe to the views: the combo RecyclerView and the goods ListView swap between
     * visible and invisible, and the combo tab's color and arrow follow.
     */
    private void refreshZuheView() {
        if (isZuHe) {
            tv_zuhexiaoshou.setTextColor(getResources().getColor(R.color.app_assistcolor));
            img_zuhe.setImageResource(R.drawable.shang_img);
            mlistview.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            img_zuhe.setImageResource(R.drawable.xia_img);
            mlistview.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            tv_zuhexiaoshou.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Toggles history mode. When zt is already 4, from history or from the filter dialog, it
     * returns to mode 0 with all of data. Otherwise it sets mode 4 with no dialog path, highlights
     * the history tab and shows entries whose goods cid equals a non-empty cid in ls_list, with a
     * toast when none match.
     */
    private void setls() {
        type_listview.setVisibility(View.GONE);
        if (zt == 4) {
            ls_tex.setTextColor(Color.parseColor("#333333"));
            zt = 0;
            adapter.change2(data, selectedGoods);
            adapter.notifyDataSetChanged();
        } else {
            zt = 4;
            sx_sr = null;
            xl_tex.setTextColor(Color.parseColor("#333333"));
            xl_img.setImageResource(R.drawable.xia_img);
            pp_tex.setTextColor(Color.parseColor("#333333"));
            pp_img.setImageResource(R.drawable.xia_img);
            fl_tex.setTextColor(Color.parseColor("#333333"));
            fl_img.setImageResource(R.drawable.xia_img);
            ls_tex.setTextColor(getResources().getColor(R.color.app_assistcolor));
            ls_img.setImageResource(R.drawable.shang_img);
            List<checks_tui_goods> list2 = new ArrayList<checks_tui_goods>();
            if (ls_list != null) {
                List<checks_tui_goods> l = new ArrayList<>();
                l.addAll(data);
                for (checks_tui_goods a : l) {
                    for (goodsls b : ls_list) {
                        if (!TextUtils.isEmpty(b.getCid()) && b.getCid().equals(a.xz_goods.getCid())) {
                            list2.add(a);
                        }
                    }
                }
            }
            adapter.change2(list2, selectedGoods);
            adapter.notifyDataSetChanged();
            if (list2.size() == 0)
                Toast.makeText(this, "无数据", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rebuilds the distinct type, brand and series names from a copy of data, which the worker
     * tasks keep appending to, skipping empty names and keeping first-seen order. Runs on every
     * batch message, so the category strip grows as goods load.
     */
    private void setdata() {
        data_fl.clear();
        data_pp.clear();
        data_xl.clear();
        List<checks_tui_goods> list = new ArrayList<>();
        if (data != null && data.size() > 0) {
            list.addAll(data);
            for (checks_tui_goods t : list) {
                if (!TextUtils.isEmpty(t.xz_goods.getType_name()) && !data_fl.contains(t.xz_goods.getType_name()))
                    data_fl.add(t.xz_goods.getType_name());
                if (!TextUtils.isEmpty(t.xz_goods.getBrand_name()) && !data_pp.contains(t.xz_goods.getBrand_name()))
                    data_pp.add(t.xz_goods.getBrand_name());
                if (!TextUtils.isEmpty(t.xz_goods.getSeries_name()) && !data_xl.contains(t.xz_goods.getSeries_name()))
                    data_xl.add(t.xz_goods.getSeries_name());
            }
        }
        fladapter.notifyDataSetChanged();
    }

}
