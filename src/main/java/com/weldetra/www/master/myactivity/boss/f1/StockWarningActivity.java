/*
 * Shows a paged, searchable list of stock-warning rows fetched from the server. getdata posts the
 * token, current page and goods name. MyHandler parses the reply into the static page object data
 * and either replaces or extends the static row list mdzkListdata, which setdata hands to the
 * adapter. Searching with Enter or Search, clearing the box, and pulling down all restart from
 * page 1, while pulling up asks for the next page only while the last reply's total allows it. The
 * static list outlives the activity, so it is cleared on back.
 */
package com.weldetra.www.master.myactivity.boss.f1;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.bossBean.KCYJ_Bean;
import com.weldetra.www.master.bean.bossBean.KCYJ_Page;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.BossKcyjAdapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshBase;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshListView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.InputMethodUtil;
import com.weldetra.www.master.util.ViewInject;
import com.weldetra.www.master.util.ViewUtils;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockWarningActivity extends Base_activity implements View.OnClickListener {
    /**
     * Built with the field initializers, so getdata can pass it during onCreate.
     */
    public MyHandler handler = new MyHandler(this);
    @ViewInject(R.id.back)
    private LinearLayout back;
    @ViewInject(R.id.goods_ss)
    private EditText eGoodsSs;
    /**
     * The static MyHandler reaches this through its activity reference to end the refresh
     * animation.
     */
    @ViewInject(R.id.mylistview)
    private PullToRefreshListView mylistview;
    private BossKcyjAdapter boosKcyjAdapter;
    private ProgressDialog pro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boss_stockwarning);
        ViewUtils.inject(this);
        setview();
        getdata();
        // Listeners are attached after the first request is sent; that request uses page "1" and
        // an empty name.
        getMonitor();
    }

    public void getMonitor() {
        eGoodsSs.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Any edit resets the page and drops the name filter, but only an emptied box
                // fetches at once; typed text is sent only on Enter or Search, and a pull refresh
                // before that queries with no filter.
                page = "1";
                goods_name = "";
                if ("".equals(s.toString())) {
                    mdzkListdata.clear();
                    getdata();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        eGoodsSs.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View arg0, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        // Takes the full box text as the filter and restarts from page 1 with an
                        // empty row list, so the reply replaces the rows.
                        goods_name = eGoodsSs.getText().toString();
                        page = "1";
                        mdzkListdata.clear();
                        getdata();
                        // Returning true keeps the key from reaching the box.
                        return true;
                    case KeyEvent.KEYCODE_SEARCH:// 搜索键等同于enter
                        goods_name = eGoodsSs.getText().toString();
                        page = "1";
                        mdzkListdata.clear();
                        getdata();
                        return true;
                }
                // Other keys go on to normal handling.
                return false;
            }
        });
        mylistview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down first re-shows the cached rows, then requests fresh data
                        // from the first page.
                        boosKcyjAdapter.change(mdzkListdata);
                        boosKcyjAdapter.notifyDataSetChanged();
                        page = "1";
                        getdata();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // The page is advanced only when a fetch is made. With total 5, pages up
                        // to 5 are requested; beyond that, no request is made.
                        int nextPage = Integer.parseInt(page) + 1;
                        // data is null before the first successful reply or after a reply the
                        // check rejected, and then pull-up only shows the last-page toast.
                        if (data != null && data.getTotal() >= nextPage) {
                            page = nextPage + "";
                            getdata();
                        } else {
                            Toast.makeText(StockWarningActivity.this,
                                    "已经是最后一页", Toast.LENGTH_LONG).show();
                            // Message 0 only stops the pull-up animation, since no request is made
                            // here.
                            Message hhs = new Message();
                            hhs.what = 0;
                            handler.sendMessage(hhs);
                        }

                    }
                });

    }

    private void setview() {
        back.setOnClickListener(this);
        boosKcyjAdapter = new BossKcyjAdapter(StockWarningActivity.this, null);
        mylistview.setAdapter(boosKcyjAdapter);
        // BOTH enables pull-down refresh at the top and pull-up loading at the bottom; the labels
        // below apply only to the bottom loader.
        mylistview.setMode(PullToRefreshBase.Mode.BOTH);
        mylistview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mylistview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入");
        mylistview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开载入");
    }

    /**
     * A null list becomes an empty one; MyHandler passes the shared list itself, so the adapter
     * shows all accumulated rows.
     */
    protected void setdata(List<KCYJ_Bean> adata) {
        if (adata != null) {
            boosKcyjAdapter.change(adata);
        } else {
            boosKcyjAdapter.change(new ArrayList<KCYJ_Bean>());
        }
        boosKcyjAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The list is static, so it is emptied here; otherwise the next opening would
                // start with these rows.
                mdzkListdata.clear();
                InputMethodUtil.closeInputMethod(this);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Static, so the last page reply and the accumulated rows are shared by all instances and
     * outlive the activity; data.getTotal() bounds pull-up paging.
     */
    private static KCYJ_Page data;
    private static List<KCYJ_Bean> mdzkListdata = new ArrayList<KCYJ_Bean>();
    private String goods_name = "";
    /**
     * Kept as a string because it is sent as is and compared with "1" to tell the first page from
     * later ones.
     */
    private String page = "1";

    private void getdata() {
        pro = myUtil.ProgressBar(pro, this, null);
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("page", page);
        map.put("goods_name", goods_name);
        // Constant flag sent with every request.
        map.put("flag", "1");
        // handler gets the reply and handles the codes 200 and 401 to 403.
        MyHttpClient.Post_To_Url(StockWarningActivity.this, map, handler,
                Constansss.kcyj, new Net_Wrong_Type_Bean());
    }

    /**
     * Static with a weak reference so a pending reply does not keep a finished activity alive;
     * replies arriving after collection are dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<StockWarningActivity> reference;

        private MyHandler(StockWarningActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final StockWarningActivity activity = reference.get();
            if (activity != null) {
                // Cancelled for every message, including message 0 sent by pull-up.
                myUtil.cancelPro(activity.pro);
                switch (msg.what) {
                    case 0:
                        // Every handled code ends the refresh animation.
                        activity.mylistview.onRefreshComplete();
                        break;
                    case 200:
                        // Stored in the static field even when null, which makes later pull-ups
                        // stop at the last-page toast.
                        data = myUtil.Http_Return_Check(activity, msg.obj.toString(),
                                new TypeToken<KCYJ_Page>() {
                                }, true);
                        activity.mylistview.onRefreshComplete();
                        // When the response check yields null, the previous rows are kept and
                        // shown again. The first page replaces the rows, later pages are added.
                        if (data != null) {
                            if ("1".equals(activity.page)) {
                                mdzkListdata.clear();
                            }
                            mdzkListdata.addAll(data.getRows());
                        }
                        activity.setdata(mdzkListdata);
                        break;

                    // 401 to 403 only end the animation and show a toast; rows stay as they were,
                    // and a page already advanced by pull-up is not rolled back.
                    case 401:
                        activity.mylistview.onRefreshComplete();
                        Toast.makeText(activity, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;

                    case 402:
                        activity.mylistview.onRefreshComplete();
                        Toast.makeText(activity, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;

                    case 403:
                        activity.mylistview.onRefreshComplete();
                        Toast.makeText(activity, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }
}
