/*
 * Lets the user pick goods from two lists and combination-sale items on a three-page pager, then
 * hands the picks back to the caller as the activity result. onCreate checks that the caller
 * passed ck_id and dhh_id and that myUtil.checkRegister returns a customer. It then posts two
 * requests whose replies come back to one Handler, and builds the pages in setview. The goods
 * reply is split by flag into li1 and li2, which stay as the unfiltered sources for the first two
 * pages' search boxes; the combination reply builds the third page's adapter. The qd button
 * returns xuanze_list and any combination items with a selected count above zero.
 */
package com.weldetra.www.master.myactivity.yewu.dinghuo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.dinghuo.dazeng_goods_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;
import com.weldetra.www.master.mvp.ui.adapter.ZuhexiaoshouAdapter_edittext;
import com.weldetra.www.master.myAdapter.goods_select_dz_adapter;
import com.weldetra.www.master.myAdapter.qiandao_viewPager;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.myViewPager;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class goods_select_dz extends Base_activity implements View.OnClickListener {
    /**
     * Receives both network replies on the thread that created it, the main thread in onCreate, so
     * its branches can touch views directly.
     */
    Handler hand;

    private ZuhexiaoshouAdapter_edittext myAdapter;

    LinearLayout black;
    /**
     * Empty-state labels for pages 0, 1 and 2, each shown only when its page has no rows.
     */
    TextView wsj1, wsj2, wsj3;
    RecyclerView recyclerView;
    Button b1, b2, b3, qd;
    goods_select_dz_adapter adapter1, adapter2;
    myViewPager vPager;
    ListView mlistview1, mlistview2;
    EditText goods_ss1, goods_ss2, goods_ss3;

    /**
     * Full, unfiltered goods with flag 1 (li1) and any other flag (li2); the search boxes hand the
     * adapters filtered copies and restore from these.
     */
    ArrayList<dazeng_goods_bean> li1, li2;
    /**
     * Handed to both list adapters and returned under the "data" extra when qd is pressed.
     */
    ArrayList<dazeng_goods_bean> xuanze_list;
    /**
     * Combination items from the second request, kept so onClick can pick the ones with a selected
     * count.
     */
    private List<ZuhexiaoshouBean> zuhexiaoshouBeanList;

    /**
     * Progress dialog shown while the requests run; the handler cancels it on every message, so
     * the first reply of either request dismisses it.
     */
    ProgressDialog pro;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_select_dz_layout);

        String ck_id = getIntent().getStringExtra("ck_id");
        String dhh_id = getIntent().getStringExtra("dhh_id");
        CustomerDetail bean = myUtil.checkRegister(goods_select_dz.this);
        // Without a registered customer or either id the requests cannot be built, so the screen
        // closes at once without calling setResult.
        if (bean!=null && !TextUtils.isEmpty(dhh_id) && !TextUtils.isEmpty(ck_id)){//不为空，进行正常操作
            hand = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    myUtil.cancelPro(pro);
                    // msg.what selects the reply: 200 for the goods list, 202 for combination
                    // items, and 401 to 403 for failures.
                    switch (msg.what) {
                        case 200:
                            List<dazeng_goods_bean> list = myUtil.Http_Return_Check(goods_select_dz.this, "" + msg.obj.toString(),
                                    new TypeToken<List<dazeng_goods_bean>>() {
                                    }, true);
                            // A null result from Http_Return_Check closes the screen rather than
                            // showing empty pages.
                            if (list == null) {
                                finish();
                            } else {
                                li1 = new ArrayList<dazeng_goods_bean>();
                                li2 = new ArrayList<dazeng_goods_bean>();
                                for (dazeng_goods_bean b : list) {
                                    // Example: flags 1, 0, 1 put items one and three on the first
                                    // page and item two on the second; any flag other than 1, not
                                    // only 0, goes to li2.
                                    if (b.getFlag() == 1)
                                        li1.add(b);
                                    else
                                        li2.add(b);
                                }
                                adapter1.change(li1);
                                adapter1.notifyDataSetChanged();
                                adapter2.change(li2);
                                adapter2.notifyDataSetChanged();
                                // Each page toggles its own empty label, so one page can show data
                                // while the other shows the label.
                                if (li1.size() == 0)
                                    wsj1.setVisibility(View.VISIBLE);
                                else
                                    wsj1.setVisibility(View.GONE);
                                if (li2.size() == 0)
                                    wsj2.setVisibility(View.VISIBLE);
                                else
                                    wsj2.setVisibility(View.GONE);

                            }
                            break;
                        case 202:

                            if (pro != null && pro.isShowing())
                                myUtil.cancelPro(pro);
                            // The beans are added to a MultiItemEntity list because that is the
                            // type setZuhexiaoshou and its adapter take.
                            List<MultiItemEntity> list_data = new ArrayList<>();
                            /*获取返回的数据并检测*/
                            zuhexiaoshouBeanList = myUtil.Http_Return_Check(goods_select_dz.this, msg.obj + "",
                                    new TypeToken<List<ZuhexiaoshouBean>>() {
                                    }, true);
                            // A null or empty reply hides the grid and leaves myAdapter unset, so
                            // typing in the third search box then has no effect.
                            if (zuhexiaoshouBeanList == null || zuhexiaoshouBeanList.size() <= 0){
                                wsj3.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                return;
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            wsj3.setVisibility(View.GONE);
                            list_data.addAll(zuhexiaoshouBeanList);
                            setZuhexiaoshou(list_data);
                            break;
                        // Any of these failure codes, from either request, shows a short toast and
                        // closes the whole screen.
                        case 401:
                            Toast.makeText(goods_select_dz.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case 402:
                            Toast.makeText(goods_select_dz.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case 403:
                            Toast.makeText(goods_select_dz.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                    }
                }
            };
            pro = myUtil.ProgressBar(pro, goods_select_dz.this, null);
            // Goods request: the token, both ids and the customer's getScid value go to
            // ding_dz_goodsList, and its success reply is handled in case 200.
            Map<String, String> map = new HashMap<>();
            map.put("tokenId", myApplication.getUser(goods_select_dz.this).getTokenId());
            map.put("ck_id", ck_id);
            map.put("dhh_id", dhh_id);
            map.put("csid", bean.getScid());
            MyHttpClient.Post_To_Url(goods_select_dz.this, map, hand,
                    Constansss.ding_dz_goodsList, new Net_Wrong_Type_Bean());
            /*查询组合销售商品数据*/
            Map<String, String> map_zuhexiaoshou = new HashMap<>();
            // The combination request reuses the same ids under other keys, ck_id as tc_id and
            // dhh_id as model_id.
            map_zuhexiaoshou.put("tokenId", myApplication.getUser(goods_select_dz.this).getTokenId());
            map_zuhexiaoshou.put("tc_id", ck_id);
            map_zuhexiaoshou.put("model_id", dhh_id);
            // The codes 401, 402, 403 and 202 passed here match the handler's cases, which lets
            // this reply reach the 202 branch instead of 200.
            MyHttpClient.Post_To_Url(this,map_zuhexiaoshou,hand,Constansss.load_zuhexiaoshou,new Net_Wrong_Type_Bean(
                    401, 402, 403, 202));
            // Created before setview because both adapters are built with this list; messages
            // cannot be handled until onCreate returns, so the adapters exist when the first reply
            // arrives.
            xuanze_list = new ArrayList<dazeng_goods_bean>();
            setview();
        }else
            finish();

    }

    /**
     * Wires the back area and tab buttons, inflates the three pager pages, and binds each page's
     * list, search box and empty label; it must run before any reply is handled, since the handler
     * writes to these views and adapters.
     */
    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        b1 = (Button) findViewById(R.id.b1);
        b1.setOnClickListener(this);
        b2 = (Button) findViewById(R.id.b2);
        b2.setOnClickListener(this);
        b3 = (Button) findViewById(R.id.b3);
        b3.setOnClickListener(this);
        qd = (Button) findViewById(R.id.qd);
        qd.setOnClickListener(this);
        vPager = (myViewPager) findViewById(R.id.vPager);
        List<View> mListViews = new ArrayList<View>();

        // Pages 0 and 1 inflate the same layout, so their views are looked up inside each inflated
        // page rather than through the activity, which keeps the shared ids apart.
        mListViews.add(LayoutInflater.from(this).inflate(R.layout.goods_select_dz_layout_v, null));
        mListViews.add(LayoutInflater.from(this).inflate(R.layout.goods_select_dz_layout_v, null));
        // Page 2 uses its own layout, which holds the RecyclerView for combination items.
        mListViews.add(LayoutInflater.from(this).inflate(R.layout.goods_select_dz_layout_v_zonghe, null));
        qiandao_viewPager viewPagerAdapter = new qiandao_viewPager(mListViews);
        vPager.setAdapter(viewPagerAdapter);
        vPager.setCanScroll(true);
        // Keeps the tabs in step with swipes and tab taps: the current page's button gets a white
        // background and myblue text, the other two grey2 and #333333.
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        b1.setBackgroundColor(getResources().getColor(R.color.white));
                        b1.setTextColor(getResources().getColor(R.color.myblue));
                        b2.setBackgroundColor(getResources().getColor(R.color.grey2));
                        b2.setTextColor(Color.parseColor("#333333"));
                        b3.setBackgroundColor(getResources().getColor(R.color.grey2));
                        b3.setTextColor(Color.parseColor("#333333"));
                        break;
                    case 1:
                        b2.setBackgroundColor(getResources().getColor(R.color.white));
                        b2.setTextColor(getResources().getColor(R.color.myblue));
                        b1.setBackgroundColor(getResources().getColor(R.color.grey2));
                        b1.setTextColor(Color.parseColor("#333333"));
                        b3.setBackgroundColor(getResources().getColor(R.color.grey2));
                        b3.setTextColor(Color.parseColor("#333333"));
                        break;
                    case 2:
                        b3.setBackgroundColor(getResources().getColor(R.color.white));
                        b3.setTextColor(getResources().getColor(R.color.myblue));
                        b1.setBackgroundColor(getResources().getColor(R.color.grey2));
                        b1.setTextColor(Color.parseColor("#333333"));
                        b2.setBackgroundColor(getResources().getColor(R.color.grey2));
                        b2.setTextColor(Color.parseColor("#333333"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Index 0 and 1 here must match the order the pages were added above, since that order
        // also decides which tab shows which list.
        mlistview1 = (ListView) mListViews.get(0).findViewById(R.id.mlistview);
        mlistview2 = (ListView) mListViews.get(1).findViewById(R.id.mlistview);
        goods_ss1 = (EditText) mListViews.get(0).findViewById(R.id.goods_ss);
        goods_ss2 = (EditText) mListViews.get(1).findViewById(R.id.goods_ss);
        wsj1 = (TextView) mListViews.get(0).findViewById(R.id.wsj);
        wsj2 = (TextView) mListViews.get(1).findViewById(R.id.wsj);
        recyclerView = (RecyclerView) mListViews.get(2).findViewById(R.id.recyclerView);
        goods_ss3 = (EditText) mListViews.get(2).findViewById(R.id.goods_ss);
        wsj3 = (TextView) mListViews.get(2).findViewById(R.id.wsj);
        // Both adapters start with null in place of an item list and are filled by change() in
        // case 200; the last argument, 1 or 2, is the only difference between them.
        adapter1 = new goods_select_dz_adapter(goods_select_dz.this, null, xuanze_list, 1);
        adapter2 = new goods_select_dz_adapter(goods_select_dz.this, null, xuanze_list, 2);

        mlistview1.setAdapter(adapter1);
        mlistview2.setAdapter(adapter2);

        // Leaving a search box clears it, which fires afterTextChanged with empty text and so
        // restores the full list on that page.
        goods_ss1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {//搜索框因失去焦点清空输入内容
                if (!hasFocus) {
                    goods_ss1.setText("");
                }
            }
        });
        goods_ss2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {//搜索框因失去焦点清空输入内容
                if (!hasFocus) {
                    goods_ss2.setText("");
                }
            }
        });
        // On the third page, clearing passes an empty string to the adapter's filter instead of
        // restoring a list here.
        goods_ss3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {//搜索框因失去焦点清空输入内容
                if (!hasFocus) {
                    goods_ss3.setText("");
                }
            }
        });
        goods_ss1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Candidates come from li1, put back first, so each edit searches all of li1;
                // an empty box restores li1.
                String text = goods_ss1.getText().toString().trim();
                // Matching is a case-sensitive substring test on the code or the name, and an item
                // with a null field just fails that test. Example: "A1" matches a code "XA12" but
                // not "xa12".
                if (text != null && text.length() > 0) {
                    if (adapter1 != null) {
                        List<dazeng_goods_bean> list = new ArrayList<>();
                        adapter1.change(li1);
                        for (int i = 0; i < adapter1.getList().size(); i++) {
                            boolean f = adapter1.getList().get(i).getCcode() != null && adapter1.getList().get(i).getCcode().contains(text);
                            boolean f1 = adapter1.getList().get(i).getGoodname() != null && adapter1.getList().get(i).getGoodname().contains(text);
                            if (f || f1)
                                list.add(adapter1.getList().get(i));
                        }
                        // The adapter now holds only the matches while li1 itself is untouched,
                        // which is what lets the next edit and the empty case start again from the
                        // full list.
                        adapter1.change(list);
                        adapter1.notifyDataSetChanged();
                    }
                } else {
                    adapter1.change(li1);
                    adapter1.notifyDataSetChanged();
                }
            }
        });
        goods_ss2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same search as the first page, run against li2 and adapter2.
                String text = goods_ss2.getText().toString().trim();
                if (text != null && text.length() > 0) {
                    if (adapter2 != null) {
                        List<dazeng_goods_bean> list = new ArrayList<>();
                        adapter2.change(li2);
                        for (int i = 0; i < adapter2.getList().size(); i++) {
                            boolean f = adapter2.getList().get(i).getCcode() != null && adapter2.getList().get(i).getCcode().contains(text);
                            boolean f1 = adapter2.getList().get(i).getGoodname() != null && adapter2.getList().get(i).getGoodname().contains(text);
                            if (f || f1)
                                list.add(adapter2.getList().get(i));
                        }
                        adapter2.change(list);
                        adapter2.notifyDataSetChanged();
                    }
                } else {
                    adapter2.change(li2);
                    adapter2.notifyDataSetChanged();
                }
            }
        });
        goods_ss3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering on the third page is left to the adapter's own Filter; before the
                // combination reply builds myAdapter, typing is ignored.
                if (myAdapter != null)
                    myAdapter.getFilter().filter(s.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back area closes the screen without calling setResult; b1 to b3 only move the pager,
        // and the page listener does the recolouring.
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.b1:
                vPager.setCurrentItem(0);
                break;
            case R.id.b2:
                vPager.setCurrentItem(1);
                break;
            case R.id.b3:
                vPager.setCurrentItem(2);
                break;
            case R.id.qd:
                // The result always carries xuanze_list under "data", even when nothing was
                // picked.
                Intent intent = new Intent();
                intent.putExtra("data", xuanze_list);
                /*若有组合销售的，返回组合销售*/
                if (zuhexiaoshouBeanList != null && zuhexiaoshouBeanList.size() > 0){
                    ArrayList<ZuhexiaoshouBean> zuhexiaoshouBeans = new ArrayList<>();
                    for (int i = 0; i < zuhexiaoshouBeanList.size(); i++) {
                        // Only items with a selected count above zero are returned. Example:
                        // counts 0, 2 and 1 return the second and third items; if all are 0,
                        // "checklist_zuhe" is left out entirely.
                        if (zuhexiaoshouBeanList.get(i).getIsSelectNum() > 0)
                            zuhexiaoshouBeans.add(zuhexiaoshouBeanList.get(i));
                    }
                    if (zuhexiaoshouBeans.size() > 0)
                        intent.putExtra("checklist_zuhe",zuhexiaoshouBeans);
                }
                // RESULT_OK is set only here; the back area, the missing-input case and the error
                // paths all finish without calling setResult.
                setResult(RESULT_OK, intent);
                finish();
                break;

        }
    }

    /**
     * 根据传入的数据进行列表的展示
     */
    private void setZuhexiaoshou(List<MultiItemEntity> list) {
        /*适配器与数据初始化*/
        myAdapter = new ZuhexiaoshouAdapter_edittext(list);
        // A new adapter replaces any earlier one, so goods_ss3 filters the latest data; one span
        // with every position sized 1 lays the items out as a single column.
        GridLayoutManager manager = new GridLayoutManager(this,
                1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        recyclerView.setAdapter(myAdapter);
        recyclerView.setLayoutManager(manager);

    }
}
