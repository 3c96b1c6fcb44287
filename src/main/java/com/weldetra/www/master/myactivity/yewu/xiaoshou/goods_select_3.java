/*
 * Loads the vehicle stock of one store from the server and turns it into a list of goods that the
 * user can search and pick from. setview reads the "sto_id" extra and posts the request. The reply
 * reaches hand as message 200, which calls init. init groups the stock rows by goods on a pool
 * thread and fills the shared list data, guarded by synchronized(data), sending message 2 to
 * refresh the list as rows arrive. search filters the same goods on the other pool thread, and the
 * confirm button returns check_list to the caller.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myAdapter.goods_select_3_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.SideBar;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.InputMethodUtil;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class goods_select_3 extends Base_activity {
    LinearLayout black;
    TextView wsj;
    SideBar bar;
    ListView mlistview;
    goods_select_3_adapter adapter;
    EditText goods_ss;
    private ImageButton dell_line;
    /**
     * Both fields are static, so all instances of this activity share them; onDestroy uses them to
     * cancel the load and search tasks, and search uses fu2 to cancel the previous search.
     */
    private static Future fu, fu2;
    ProgressDialog pro;
    private Button qd;
    private List<checksgoods> data;//不为null
    /**
     * Goods read from the local database for the keys of mp; search filters this list and does not
     * touch the server.
     */
    private List<sale_goods_bean> lis;
    /**
     * Maps each gpid to all of its stock rows from the server reply; init builds it on the pool
     * thread.
     */
    private HashMap<String, ArrayList<Car_Goods_amount>> mp;
    /**
     * True while the search box holds text; it stops message 2 from replacing the search results
     * with the full list.
     */
    private boolean issearch = false;
    /**
     * Handed to the adapter and returned unchanged to the caller under "checklist_ding" when the
     * user confirms.
     */
    ArrayList<ArrayList<Car_Goods_amount>> check_list;
    /**
     * Two threads, so the load started by init and a search can run at the same time.
     */
    ExecutorService pool = Executors.newFixedThreadPool(2);
    Handler hand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_select_layout);
        // Created in onCreate, so it handles messages on the main thread; every message first
        // dismisses the progress dialog, whatever its code.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 2:
                        // Skips the refresh during a search so rows loaded in the background do
                        // not overwrite the filtered results; clearing the box shows them later.
                        if (!issearch) {
                            synchronized (data) {
                                adapter.change(data);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case 200:
                        // A null li leaves the screen as it is, with the dialog already dismissed;
                        // an empty list still goes through init, so the adapter and the search
                        // watcher are set up, and wsj is shown.
                        List<Car_Goods_amount> li = myUtil.Http_Return_Check(goods_select_3.this,
                                msg.obj + "", new TypeToken<List<Car_Goods_amount>>() {
                                }, true);
                        if (li != null) {
                            init(li);
                            if (li.size() == 0) {
                                wsj.setVisibility(View.VISIBLE);
                            } else {
                                wsj.setVisibility(View.GONE);
                            }
                        }
                        break;

                    case 401:
                        Toast.makeText(goods_select_3.this, "网络连接失败，请点击刷新按钮重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(goods_select_3.this, "请求参数异常，请点击刷新按钮重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(goods_select_3.this, "服务器错误，请点击刷新按钮重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };
        // data must exist before any message 2 or search arrives, because both lock on it.
        data = new ArrayList<>();
        check_list = new ArrayList<>();
        setview();
        // Closes the screen when the automatic sign-out broadcast arrives; onDestroy unregisters
        // it.
        bro = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (myApplication.auto_Register_out.equals(action)) {
                    Toast.makeText(goods_select_3.this, "您已离开签到门店，系统已帮您自动签退",
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        };
        registerReceiver(bro, new IntentFilter(myApplication.auto_Register_out));
    }

    BroadcastReceiver bro;

    private void setview() {
        dell_line = (ImageButton) findViewById(R.id.dell_line);
        dell_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dell_line.setVisibility(View.GONE);
                goods_ss.setText("");
            }
        });
        goods_ss = (EditText) findViewById(R.id.goods_ss);
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtil.closeInputMethod(goods_select_3.this);
                finish();
            }
        });
        wsj = (TextView) findViewById(R.id.wsj);
        mlistview = ((ListView) findViewById(R.id.mlistview));
        bar = ((SideBar) findViewById(R.id.bar));
        TextView zm_dialog = ((TextView) findViewById(R.id.zm_dialog));
        bar.setTextView(zm_dialog);
        String sto_id = getIntent().getStringExtra("sto_id");
        // A missing or empty store id ends the screen without sending any request.
        if (sto_id != null && sto_id.length() > 0) {
            getservicedata(sto_id);
        } else {
            finish();
        }
        qd = (Button) findViewById(R.id.qd);
        qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra("checklist_ding", check_list);
                setResult(RESULT_OK, i);
                finish();
            }
        });
    }

    /**
     * Runs on the main thread for each reply with code 200. It shows the dialog, empties data and
     * submits the build. It then sets up the watcher and the adapter. The adapter is created after
     * the task is submitted, but any message 2 the task sends is handled only after init returns,
     * so adapter is set by then.
     */
    private void init(final List<Car_Goods_amount> li) {
        pro = myUtil.ProgressBar(pro, goods_select_3.this, null);
        synchronized (data) {
            data.clear();
        }
        fu = pool.submit(new Runnable() {
            @Override
            public void run() {

                // Groups rows by gpid; rows with gpids A, A and B give {A: [r1, r2], B: [r3]}. An
                // empty batch is set to null first, so rows with an empty batch and rows with no
                // batch are stored alike.
                mp = new HashMap<>();
                for (Car_Goods_amount b : li) {
                    if (TextUtils.isEmpty(b.getBatch())) {
                        b.setBatch(null);
                    }
                    if (mp.containsKey(b.getGpid())) {
                        mp.get(b.getGpid()).add(b);
                    } else {
                        ArrayList<Car_Goods_amount> tem = new ArrayList<Car_Goods_amount>();
                        tem.add(b);
                        mp.put(b.getGpid(), tem);
                    }
                }
                lis = dbhelpUtil.get_sale_goods_bean4pc(goods_select_3.this, mp.keySet());
                List<List<sale_goods_bean>> small = new ArrayList<List<sale_goods_bean>>();
                // Splits lis into chunks of 50 and refreshes the list after each chunk. For
                // example, 120 goods give ceil(2.4) = 3 chunks: 0-49, 50-99 and 100-119. An empty
                // lis gives no chunk, and message 2 is then sent once on its own.
                for (int j = 0; j < Math.ceil((double) lis.size() / (double) 50); j++) {
                    List<sale_goods_bean> tem = new ArrayList<>();
                    int len = lis.size() < (j + 1) * 50 ? lis.size() : (j + 1) * 50;
                    for (int i = j * 50; i < len; i++) {
                        tem.add(lis.get(i));
                    }
                    small.add(tem);
                }
                if (small.isEmpty()) {
                    hand.sendEmptyMessage(2);
                }
                for (List<sale_goods_bean> tem_all_goods : small) {
                    for (sale_goods_bean bean : tem_all_goods) {
                        // The goods id from the local table is the key into mp.
                        List<Car_Goods_amount> amount = mp.get(bean.getCid());//车上数量，包括可销售和可处理
                        // Splits the rows of one goods into groups of rows that are equal to each
                        // other. Each group becomes its own list row, so one goods can give one
                        // row that can be sold and one row that can only be processed.
                        HashMap<Car_Goods_amount, ArrayList<Car_Goods_amount>> m = new HashMap<>();
                        for (Car_Goods_amount a : amount) {

                            if (m.containsKey(a)) {
                                m.get(a).add(a);
                            } else {
                                ArrayList<Car_Goods_amount> goods_amounts = new ArrayList<Car_Goods_amount>();
                                goods_amounts.add(a);
                                m.put(a, goods_amounts);
                            }
                        }
                        // Each group gets its own clone of the goods; if the clone fails, that
                        // group is skipped.
                        for (Car_Goods_amount cl : m.keySet()) {
                            sale_goods_bean got = null;
                            try {
                                got = (sale_goods_bean) bean.clone();
                            } catch (Exception ex) {

                            }
                            if (got != null) {
                                // Only positive quantities are added: nums 5, -2 and 3 give an
                                // amount of 8.
                                int amo = 0;
                                Iterator<Car_Goods_amount> iter = m.get(cl).iterator();
                                while (iter.hasNext()) {
                                    Car_Goods_amount amn = iter.next();
                                    if (amn.getNum() > 0) {
                                        amo = amo + amn.getNum();
                                    }
                                }
                                got.setAmount(amo);
                                //type  可销售：0   可处理：1
                                int t = cl.getType();
                                // Type 1 rows get the suffix on their name, so the two rows of one
                                // goods can be told apart in the list.
                                if (t == 1 && got.getCname() != null) {

                                    got.setCname(got.getCname() + "【处理】");
                                }
                                got.setIscl(cl.getType());//0可销售  1可处理

                                // The units are looked up by gpid, and the stock text is built
                                // from those units and amo.
                                List<GoodsUnits2PDA> l = dbhelpUtil.getGoodsUnit4GoodsId(goods_select_3.this, cl.getGpid());
                                got.setUnits(l);
                                got.setAmountDesc(myUtil.get_amountDesc(l, amo));//库存
                                checksgoods c = new checksgoods();
                                c.car_amounts = m.get(cl);
                                c.xz_goods = got;
                                synchronized (data) {
                                    // Relies on checksgoods equality, so a row already in data,
                                    // for example one a search added first, is not added twice.
                                    if (!data.contains(c)) {
                                        data.add(c);

                                    }
                                }
                            }

                        }
                    }
                    // One refresh per chunk of 50 goods, so the list fills in steps instead of
                    // once at the end.
                    hand.sendEmptyMessage(2);
                }
            }
        });

        goods_ss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = goods_ss.getText().toString().trim();
                // The string is never null here; an empty box restores the full list and ends
                // search mode.
                if (str == null || str.length() <= 0) {
                    synchronized (data) {
                        adapter.change(data);
                    }
                    adapter.notifyDataSetChanged();
                    issearch = false;
                    dell_line.setVisibility(View.GONE);
                } else {
                    // Typing before the adapter exists starts no search, but the clear button is
                    // still shown.
                    if (adapter != null) {
                        search(str);
                    }
                    dell_line.setVisibility(View.VISIBLE);
                }
            }
        });
        // The adapter keeps a copy of data; message 2 hands it the rows loaded so far.
        synchronized (data) {
            adapter = new goods_select_3_adapter(goods_select_3.this, data, check_list);
        }
        mlistview.setAdapter(adapter);
        bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A letter with no goods gives -1, and the list then stays where it is.
                int position = adapter.getPositionForSection(s);
                if (position != -1) {
                    mlistview.setSelection(position);
                }
            }
        });
    }

    /**
     * Sends the user's token and the store id; the reply comes back to hand as a message code.
     */
    private void getservicedata(String ndh) {


        pro = myUtil.ProgressBar(pro, this, "正在加载库存信息……");
        Map<String, String> cmap = new HashMap<String, String>();
        String tokenId = myApplication.getUser(goods_select_3.this).getTokenId();
        cmap.put("tokenId", tokenId);
        cmap.put("sid", ndh);
        MyHttpClient.Post_To_Url(this, cmap, hand, Constansss.realGoodsNumById, new Net_Wrong_Type_Bean());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fu != null) {
            // cancel(true) interrupts a running task; shutdownNow then stops the pool, so no task
            // can start after the screen is gone.
            fu.cancel(true);
            fu = null;
        }
        if (fu2 != null) {
            fu2.cancel(true);
            fu2 = null;
        }
        pool.shutdownNow();
        if (bro != null) {
            unregisterReceiver(bro);
        }
    }

    /**
     * Runs the filter on the pool and cancels the search before it, so that only the latest text
     * is searched.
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
                final List<checksgoods> result = new ArrayList<>();
                if (lis != null && lis.size() > 0 && mp != null) {
                    for (sale_goods_bean bean : lis) {
                        boolean contain = false;
                        // The code is matched without regard to case and the name with regard to
                        // case: the text "ab" matches the code "XAB1", but only a name that
                        // contains "ab" exactly.
                        if (bean.getCcode() == null) {
                            contain = false;
                        } else {
                            if (bean.getCcode().toLowerCase().contains(sr.toLowerCase())) {
                                contain = true;
                            }
                        }
                        if (bean.getCname() != null && bean.getCname().contains(sr)) {
                            contain = true;
                        }
                        if (contain) {
                            boolean jisroadd = false;
                            // Reuses the row init already built for this goods, if there is one,
                            // so a search shows the same objects whose choices the adapter keeps.
                            synchronized (data) {
                                if (data.contains(new checksgoods(bean))) {
                                    result.add(data.get(data.indexOf(new checksgoods(bean))));
                                    jisroadd = true;
                                }
                            }
                            sale_goods_bean sa = null;
                            try {
                                sa = (sale_goods_bean) bean.clone();
                            } catch (Exception ex) {

                            }
                            // A clone with iscl set to 1 looks up the processing row of the same
                            // goods, so both variants show up in the results.
                            if (sa != null) {
                                sa.setIscl(1);
                                synchronized (data) {
                                    if (data.contains(new checksgoods(sa))) {
                                        result.add(data.get(data.indexOf(new checksgoods(sa))));
                                        jisroadd = true;
                                    }
                                }
                            }
                            // The goods has not been reached by init yet, so its rows are built
                            // here the same way and added to data as well, which lets init skip
                            // them later.
                            if (jisroadd == false) {
                                List<Car_Goods_amount> amount = mp.get(bean.getCid());
                                HashMap<Car_Goods_amount, ArrayList<Car_Goods_amount>> m = new HashMap<>();
                                for (Car_Goods_amount a : amount) {
                                    if (m.containsKey(a)) {
                                        m.get(a).add(a);
                                    } else {
                                        ArrayList<Car_Goods_amount> goods_amounts = new ArrayList<Car_Goods_amount>();
                                        goods_amounts.add(a);
                                        m.put(a, goods_amounts);
                                    }
                                }
                                for (Car_Goods_amount cl : m.keySet()) {
                                    sale_goods_bean gotcl = null;
                                    try {
                                        gotcl = (sale_goods_bean) bean.clone();
                                    } catch (Exception ex) {

                                    }
                                    if (gotcl != null) {
                                        int amo = 0;
                                        Iterator<Car_Goods_amount> iter = m.get(cl).iterator();
                                        while (iter.hasNext()) {
                                            Car_Goods_amount amn = iter.next();
                                            if (amn.getNum() > 0) {
                                                amo = amo + amn.getNum();
                                            }
                                        }
                                        gotcl.setAmount(amo);
                                        int t = cl.getType();
                                        if (t == 1 && gotcl.getCname() != null) {

                                            gotcl.setCname(gotcl.getCname() + "【处理】");
                                        }
                                        gotcl.setIscl(cl.getType());

                                        List<GoodsUnits2PDA> l = dbhelpUtil.getGoodsUnit4GoodsId(goods_select_3.this, cl.getGpid());
                                        gotcl.setUnits(l);
                                        gotcl.setAmountDesc(myUtil.get_amountDesc(l, amo));
                                        checksgoods c = new checksgoods();
                                        c.car_amounts = m.get(cl);
                                        c.xz_goods = gotcl;
                                        synchronized (data) {
                                            if (!data.contains(c)) {
                                                data.add(c);
                                                result.add(c);
                                            } else {
                                                result.add(data.get(data.indexOf(c)));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Nothing is posted when lis or mp is not ready, so the list and the dialog
                    // then stay as they are.
                    Handler ha = new Handler(Looper.getMainLooper());
                    ha.post(new Runnable() {
                        @Override
                        public void run() {
                            myUtil.cancelPro(pro);
                            // Drops results for text that has since changed, or for a search that
                            // was cleared, so a slow search cannot overwrite a newer one.
                            if (issearch && sr.equals(goods_ss.getText().toString().trim())) {
                                adapter.change(result);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }
}
