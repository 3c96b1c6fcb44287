/*
 * Runs a goods-picking screen that loads stock rows, either from a server request for a store id
 * or from the local database, and turns them into selectable goods entries. The stock is first
 * reduced by the goods already chosen. Entries are built on a background pool in batches of 50 and
 * pushed to the list through the main-thread handler. A search box filters the same entries on a
 * second pool task. The confirm button returns every entry with a positive amount to the caller.
 * All built entries live in one shared list that is guarded by synchronizing on it.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshou;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myAdapter.select_goods_ding_adaptr;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.SideBar;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class goods_select_2 extends Base_activity {
    private Handler hand;
    private BroadcastReceiver bro;
    private EditText goods_ss;
    /**
     * Maps a goods id (getGpid) to all stock rows for that id; it is filled in init and read later
     * by search, which skips its work while this is still null.
     */
    private HashMap<String, ArrayList<Car_Goods_amount>> mp;
    private ListView mlistview;
    /**
     * Goods records looked up for the keys of mp; search walks this list to match by code or name.
     */
    private List<sale_goods_bean> lis;
    private select_goods_ding_adaptr adapter_ding;
    private LinearLayout dell_line, black;
    private Button qd;
    /**
     * True while a non-empty search filter applies: it stops init's batch refreshes (message 2)
     * from replacing the filtered list, and makes search drop its posted result once the box has
     * been cleared.
     */
    private boolean issearch = false;
    private SideBar bar;
    /**
     * Every checksgoods entry built so far, by init or by search; worker threads add to it while
     * the main thread reads it, so each access that can overlap is wrapped in synchronized(data).
     */
    private List<checksgoods> data;
    private ProgressDialog pro;
    /**
     * Static, so these are shared by every instance of this activity; fu holds the init task and
     * fu2 the most recent search task, and both are cancelled before the result is returned and in
     * onDestroy.
     */
    private static Future fu, fu2;
    /**
     * Goods already chosen, passed in under "dat"; init subtracts their amount times ratio from
     * the matching stock rows.
     */
    private ArrayList<SaleGoods2PDA> yuanshidata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_select_2_layout);
        // On the auto sign-out broadcast, closes the keyboard and finishes the screen; it is
        // registered just below and unregistered in onDestroy.
        bro = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "您已离开签到门店，系统已帮您自动签退", Toast.LENGTH_LONG).show();
                myUtil.closeSoftInput(goods_select_2.this);
                goods_select_2.this.finish();
            }
        };
        data = new ArrayList<>();
        registerReceiver(bro, new IntentFilter(myApplication.auto_Register_out));
        // A Handler built without a Looper binds to the creating thread, here the main thread in
        // onCreate, so every case below runs on the UI thread and may touch views.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The progress dialog is dismissed for every message code, before the switch.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 666:
                        if (pro != null && pro.isShowing())
                            myUtil.cancelPro(pro);
                        Toast.makeText(goods_select_2.this, "没有商品信息，请到个人中心数据更新", Toast.LENGTH_SHORT).show();
                        break;
                    case 200://加载商品成功
                        // The response in msg.obj is parsed as a list of stock rows; a null or
                        // empty list leaves the screen without an adapter, so the confirm button
                        // does nothing.
                        List<Car_Goods_amount> li = myUtil.Http_Return_Check(goods_select_2.this, msg.obj + "", new TypeToken<List<Car_Goods_amount>>() {
                        }, true);
                        if (li != null && li.size() > 0)
                            init(li);
                        break;
                    case 402:
                        Toast.makeText(goods_select_2.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                        myUtil.closeSoftInput(goods_select_2.this);
                        goods_select_2.this.finish();
                        break;

                    case 401:
                        Toast.makeText(goods_select_2.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                        myUtil.closeSoftInput(goods_select_2.this);
                        goods_select_2.this.finish();
                        break;

                    case 403:
                        Toast.makeText(goods_select_2.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                        myUtil.closeSoftInput(goods_select_2.this);
                        goods_select_2.this.finish();
                        break;

                    // Sent by init after each batch of 50 goods and when there is nothing to
                    // build, so the list fills in gradually unless a search result is being shown.
                    case 2:
                        if (!issearch) {
                            synchronized (data) {
                                // Copied into the adapter under the lock because the init worker
                                // may still be adding entries.
                                adapter_ding.change(data);
                            }
                            adapter_ding.notifyDataSetChanged();
                        }
                        break;
                }


            }
        };
        setview();
    }

    /**
     * Binds the views, wires the clear, back and confirm buttons, and picks the stock source from
     * the launching intent.
     */
    private void setview() {
        dell_line = (LinearLayout) findViewById(R.id.dell_line);
        dell_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dell_line.setVisibility(View.GONE);
                goods_ss.setText("");
            }
        });
        qd = (Button) findViewById(R.id.qd);
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myUtil.closeSoftInput(goods_select_2.this);
                goods_select_2.this.finish();
            }
        });
        goods_ss = (EditText) findViewById(R.id.goods_ss);

        goods_ss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is shown only while the search box holds text; pressing it
                // empties the box, which the watcher added in init treats as "show everything".
                if (editable.length() > 0) {
                    dell_line.setVisibility(View.VISIBLE);
                } else {
                    dell_line.setVisibility(View.GONE);
                }
            }
        });
        mlistview = (ListView) findViewById(R.id.mlistview);
        bar = (SideBar) findViewById(R.id.bar);
        TextView zm_dialog = (TextView) findViewById(R.id.zm_dialog);
        bar.setTextView(zm_dialog);
        Intent inte = getIntent();
        String sto_id = inte.getStringExtra("sto_id");
        yuanshidata = (ArrayList<SaleGoods2PDA>) inte.getSerializableExtra("dat");
        // A non-empty sto_id loads stock from the server, and the result arrives as message 200;
        // otherwise all local rows are read at once, and init runs only if at least one row
        // exists.
        if (!TextUtils.isEmpty(sto_id)) {// 从服务器获取库存
            getservicedata(sto_id);
        } else {
            List<Car_Goods_amount> li = dbhelpUtil.getAllamount(this, null, null, null, null);
            if (li != null && li.size() > 0) {
                init(li);
            }
        }
        qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the adapter exists and shows rows; both background tasks are
                // cancelled first so they stop building entries while data is being read.
                if (adapter_ding != null && adapter_ding.getList().size() > 0) {
                    if (fu != null) {
                        fu.cancel(true);
                        fu = null;
                    }
                    if (fu2 != null) {
                        fu2.cancel(true);
                        fu2 = null;
                    }
                    Intent inte = new Intent();
                    ArrayList<checksgoods> checklist = new ArrayList<>();
                    // Only entries whose chosen amount is non-null and above zero are returned;
                    // entries the user never set are dropped.
                    for (checksgoods che : data) {
                        if (che.tjbean.getAmount() != null && che.tjbean.getAmount() > 0)
                            checklist.add(che);
                    }
                    inte.putExtra("checklist_ding", checklist);
                    myUtil.closeSoftInput(goods_select_2.this);
                    // The caller receives the list under
                    // "checklist_ding".
                    goods_select_2.this.setResult(RESULT_OK, inte);
                    goods_select_2.this.finish();
                }
            }
        });
    }

    /**
     * Shows a loading dialog and posts the user's token and the store id; the reply is handled by
     * hand.
     */
    private void getservicedata(String sto_id) {
        pro = myUtil.ProgressBar(pro, this, "正在加载库存信息……");
        Map<String, String> m = new HashMap<>();
        m.put("tokenId", myApplication.getUser(this).getTokenId());
        m.put("sid", sto_id);
        MyHttpClient.Post_To_Url(this, m, hand, Constansss.realGoodsNumById, new Net_Wrong_Type_Bean());
    }

    /**
     * 初始化数据
     */
    private void init(final List<Car_Goods_amount> li) {
        // Clears earlier entries, then builds new ones off the main thread; the adapter and search
        // watcher are attached below, on the main thread, right after the task is submitted.
        pro = myUtil.ProgressBar(pro, this, null);
        data.clear();
        fu = pool.submit(new Runnable() {
            @Override
            public void run() {
                mp = new HashMap<>();
                for (Car_Goods_amount ca : li) {
                    // A blank batch is stored as null, so rows without a batch carry null into the
                    // entry built later.
                    if (TextUtils.isEmpty(ca.getBatch()))
                        ca.setBatch(null);
                    // Subtracts goods already chosen when goods id, type and batch match, with
                    // both batches blank counting as a match. For example, a stock of 100 with a
                    // chosen amount of 2 at ratio 12 leaves 100 - 24 = 76.
                    for (SaleGoods2PDA s : yuanshidata) {
                        if (s.getGpid().equals(ca.getGpid()) && s.getIscl() == ca.getType())
                            if ((TextUtils.isEmpty(s.getBatch()) && TextUtils.isEmpty(ca.getBatch())) ||
                                    (s.getBatch() != null && s.getBatch().equals(ca.getBatch())))
                                ca.setNum(ca.getNum() - (s.getAmount() * s.getRat()));
                    }
                    // Groups the stock rows by goods id so each goods record can find all of its
                    // rows.
                    if (mp.containsKey(ca.getGpid()))
                        mp.get(ca.getGpid()).add(ca);
                    else {
                        ArrayList<Car_Goods_amount> ll = new ArrayList<>();
                        ll.add(ca);
                        mp.put(ca.getGpid(), ll);
                    }
                }
                // A null lookup result shows the "no goods information" toast through code 666; an
                // empty list just refreshes through code 2.
                lis = dbhelpUtil.get_sale_goods_bean4pc(goods_select_2.this, mp.keySet());
                if (lis == null) {
                    hand.sendEmptyMessage(666);
                    return;
                }
                if (lis.size() > 0) {
                    List<List<sale_goods_bean>> lll = new ArrayList<List<sale_goods_bean>>();
                    // Splits the goods into chunks of 50 and refreshes after each one. For
                    // example, 120 goods give ceil(2.4) = 3 chunks: 0–49, 50–99 and 100–119.
                    for (int i = 0; i < Math.ceil(lis.size() / 50.0); i++) {
                        List<sale_goods_bean> l = new ArrayList<sale_goods_bean>();
                        for (int j = i * 50; j < i * 50 + 50 && j < lis.size(); j++)
                            l.add(lis.get(j));
                        lll.add(l);
                    }
                    for (List<sale_goods_bean> li : lll) {
                        for (sale_goods_bean s : li) {// 一个vo商品有多个批次时，增所有批次
                            List<Car_Goods_amount> amounts = mp.get(s.getCid());
                            // Rows of one goods id are grouped by Car_Goods_amount's own equality,
                            // and each group becomes at most one entry.
                            Map<Car_Goods_amount, ArrayList<Car_Goods_amount>> map = new HashMap<>();
                            for (Car_Goods_amount ca : amounts) {
                                if (map.containsKey(ca)) map.get(ca).add(ca);
                                else {
                                    ArrayList<Car_Goods_amount> liii = new ArrayList<>();
                                    liii.add(ca);
                                    map.put(ca, liii);
                                }
                            }
                            for (Car_Goods_amount car : map.keySet()) {
                                sale_goods_bean sale = null;
                                try {
                                    // Each group works on its own clone of the goods record; if
                                    // cloning throws, that group is skipped.
                                    sale = (sale_goods_bean) s.clone();
                                } catch (Exception e) {
                                }
                                if (sale != null) {
                                    //先取大于0的商品
                                    Car_Goods_amount ca = null;
                                    // The first row in the group with a positive quantity supplies
                                    // the amount; a group with no such row produces no entry.
                                    for (Car_Goods_amount c : map.get(car)) {
                                        if (c.getNum() > 0) {
                                            ca = c;
                                            break;
                                        }
                                    }
                                    if (ca != null) {
                                        sale.setAmount(ca.getNum());
                                        // Type 1 rows get the "【处理】" suffix on their name and iscl
                                        // set to 1, so they are kept apart from the normal goods.
                                        if (ca.getType() == 1 && sale.getCname() != null)
                                            sale.setCname(sale.getCname() + "【处理】");
                                        sale.setIscl(ca.getType());
                                        List<GoodsUnits2PDA> li_units = dbhelpUtil.getGoodsUnit4GoodsId(goods_select_2.this, ca.getGpid());
                                        sale.setUnits(li_units);
                                        sale.setAmount(ca.getNum());
                                        sale.setAmountDesc(myUtil.get_amountDesc(li_units, ca.getNum()));
                                        //构造add实体

                                        SaleGoods2PDA add = new SaleGoods2PDA();
                                        add.setBatch(ca.getBatch());
                                        add.setGoods_name(sale.getCname());
                                        add.setGpid(sale.getCid());
                                        add.setIscl(ca.getType());
                                        add.setSpec(sale.getSpec());
                                        add.setValid(sale.getValid());

                                        // Takes the first unit, in the order the database returns
                                        // them, whose ratio does not exceed the stock. For
                                        // example, with ratios 24, 6 and 1 and a stock of 10, 24
                                        // is skipped and 6 is chosen. If no unit fits, the entry
                                        // has no unit fields.
                                        for (GoodsUnits2PDA m : li_units) {
                                            if (m.getRatio() > ca.getNum()) continue;
                                            add.setUnit_name(m.getUnit_name());
                                            add.setGpuid(m.getCid());
                                            add.setRat(m.getRatio());
                                            add.setTm(m.getBarcode());
                                            break;
                                        }
                                        checksgoods che = new checksgoods();
                                        che.car_amounts = map.get(car);
                                        che.xz_goods = sale;
                                        che.tjbean = add;
                                        // checksgoods equality keeps duplicates out, so an entry
                                        // that search has already added is not added again.
                                        synchronized (data) {
                                            if (!data.contains(che))
                                                data.add(che);
                                        }
                                    }
                                }
                            }
                        }
                        hand.sendEmptyMessage(2);
                    }
                } else hand.sendEmptyMessage(2);
            }
        });
        // Added here so it can rely on adapter_ding. Trimmed text runs a search; empty text
        // restores the full list and ends search mode.
        goods_ss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                String sr = goods_ss.getText().toString().trim();
                if (sr != null && sr.length() > 0) {
                    if (adapter_ding != null)
                        search(sr);
                } else {
                    synchronized (data) {
                        adapter_ding.change(data);
                    }
                    adapter_ding.notifyDataSetChanged();
                    issearch = false;
                }
            }
        });
        // The adapter takes the registered store's scid, or "" when none is registered, and starts
        // with no list; message 2 fills it.
        adapter_ding = new select_goods_ding_adaptr(this, myUtil.checkRegister(this) == null ? "" : myUtil.checkRegister(this).getScid(), null);
        mlistview.setAdapter(adapter_ding);
        // Jumps the list to the first row under the touched letter; a letter with no rows returns
        // -1 and is ignored.
        bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter_ding.getPositionForSection(s);
                if (position != -1) {
                    mlistview.setSelection(position);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver, cancels both tasks and interrupts the pool so that no task
        // posts to a finished screen.
        unregisterReceiver(bro);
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
     * Two threads, so the init build and a search can run at the same time; as an instance field
     * it is created before onCreate runs.
     */
    ExecutorService pool = Executors.newFixedThreadPool(2);

    private void search(final String sr) {//开启线程，按编码或名称搜索商品
        // The flag is set before the task is queued, so init's batch refreshes stop at once; the
        // previous search is cancelled so only the latest query posts results.
        issearch = true;
        if (fu2 != null) {
            fu2.cancel(true);
            fu2 = null;
        }
        fu2 = pool.submit(new Runnable() {
            @Override
            public void run() {
                final List<checksgoods> list = new ArrayList<>();
                if (lis != null && lis.size() > 0 && mp != null) {
                    for (sale_goods_bean salegoodsbean : lis) {
                        boolean codebool = false, nameBoo = false;
                        // The code match ignores case, but the name match is a case-sensitive
                        // substring test.
                        if (salegoodsbean.getCcode() != null) {
                            if (salegoodsbean.getCcode().toLowerCase().contains(sr.toLowerCase()))
                                codebool = true;
                        }
                        if (salegoodsbean.getCname() != null) {
                            if (salegoodsbean.getCname().contains(sr))
                                nameBoo = true;
                        }
                        if (codebool || nameBoo) {
                            boolean found = false;
                            // Looks up an existing entry for the normal item and then for its type
                            // 1 copy; if either exists, it is reused so that the amounts already
                            // entered are kept.
                            checksgoods che = new checksgoods(salegoodsbean);
                            synchronized (data) {
                                if (data.contains(che)) {
                                    list.add(data.get(data.indexOf(che)));
                                    found = true;
                                }
                            }
                            sale_goods_bean sale = null;
                            try {
                                sale = (sale_goods_bean) salegoodsbean.clone();
                            } catch (Exception e) {
                            }
                            if (sale != null) {
                                // 同一商品的处理品
                                sale.setIscl(1);
                                checksgoods cheCl = new checksgoods(sale);
                                synchronized (data) {
                                    if (data.contains(cheCl)) {
                                        list.add(data.get(data.indexOf(cheCl)));
                                        found = true;
                                    }
                                }
                            }
                            // Goods that init has not built yet are built here the same way and
                            // added to data too, so they stay available after the search is
                            // cleared.
                            if (!found) {
                                List<Car_Goods_amount> li = mp.get(salegoodsbean.getCid());
                                Map<Car_Goods_amount, ArrayList<Car_Goods_amount>> map = new HashMap<>();
                                for (Car_Goods_amount ca : li) {
                                    if (map.containsKey(ca))
                                        map.get(ca).add(ca);
                                    else {
                                        ArrayList<Car_Goods_amount> l = new ArrayList<>();
                                        l.add(ca);
                                        map.put(ca, l);
                                    }
                                }

                                for (Car_Goods_amount car : map.keySet()) {
                                    sale = null;
                                    try {
                                        sale = (sale_goods_bean) salegoodsbean.clone();
                                    } catch (Exception e) {
                                    }
                                    if (sale != null) {
                                        //取数量大于0的商品
                                        Car_Goods_amount ca = null;
                                        for (Car_Goods_amount c : map.get(car)) {
                                            if (c.getNum() > 0) {
                                                ca = c;
                                                break;
                                            }
                                        }

                                        if (ca != null) {
                                            sale.setAmount(ca.getNum());
                                            if (ca.getType() == 1 && sale.getCname() != null)
                                                sale.setCname(sale.getCname() + "【处理】");
                                            sale.setIscl(ca.getType());
                                            List<GoodsUnits2PDA> li_units = dbhelpUtil.getGoodsUnit4GoodsId(goods_select_2.this, ca.getGpid());
                                            sale.setUnits(li_units);
                                            sale.setAmount(ca.getNum());
                                            sale.setAmountDesc(myUtil.get_amountDesc(li_units, ca.getNum()));
                                            SaleGoods2PDA add = new SaleGoods2PDA();
                                            add.setBatch(ca.getBatch());
                                            add.setGoods_name(sale.getCname());
                                            add.setGpid(sale.getCid());
                                            add.setIscl(ca.getType());
                                            add.setSpec(sale.getSpec());
                                            add.setValid(sale.getValid());
                                            for (GoodsUnits2PDA m : li_units) {
                                                if (m.getRatio() > ca.getNum()) continue;
                                                add.setUnit_name(m.getUnit_name());
                                                add.setGpuid(m.getCid());
                                                add.setRat(m.getRatio());
                                                add.setTm(m.getBarcode());
                                                break;
                                            }
                                            checksgoods che2 = new checksgoods();
                                            che2.car_amounts = map.get(car);
                                            che2.xz_goods = sale;
                                            che2.tjbean = add;
                                            synchronized (data) {
                                                if (!data.contains(che2)) {
                                                    data.add(che2);
                                                    list.add(che2);
                                                } else {
                                                    list.add(data.get(data.indexOf(che2)));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The filtered list is applied on the main thread, and only if lis and mp were
                    // ready; it is dropped if the box was cleared in the meantime.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (!issearch) {
                                return;
                            }
                            myUtil.cancelPro(pro);
                            adapter_ding.change(list);
                            adapter_ding.notifyDataSetChanged();
                        }
                    });
                }
            }
        });


    }
}
