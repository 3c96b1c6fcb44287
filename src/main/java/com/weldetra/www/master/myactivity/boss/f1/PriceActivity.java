/*
 * Shows a paged, searchable price list that is fetched by POST and grows as the user pulls up.
 * Each request sends the current page and search text; replies come back as messages to MyHandler,
 * which appends rows to a static list and pushes the whole list to the adapter. Pull-down, search
 * keys and clearing the search box reset the page to 1 before fetching. When a fetch fails, the
 * page number steps back so the next pull-up asks for the same page again.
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
import com.weldetra.www.master.bean.bossBean.Price_Bean;
import com.weldetra.www.master.bean.bossBean.Price_Page;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.BossPriceAdapter;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PriceActivity extends Base_activity implements View.OnClickListener{
    /**
     * The values 200 and 401 to 403 are the what codes that MyHandler switches on when a reply
     * arrives.
     */
    private final static int GET = 200;//数据请求成功
    private final static int GET_ERROR = 401;//数据请求失败
    private final static int PARA_ERROR = 402;//数据请求失败
    private final static int SERVER_ERROR = 403;//数据请求失败
    /**
     * Sent to the handler by this activity itself, so the list is cleared on the main thread ahead
     * of the next reply.
     */
    private final static int CLEAR_DATA = 1;//清空数据

    /**
     * The handler keeps only a weak reference to the activity, so queued messages do not keep a
     * closed screen alive.
     */
    public MyHandler handler = new MyHandler(this);
    private String cname = "";
    /**
     * The page is stored as a string and parsed on each use; it is sent as-is in the request.
     */
    private String page = "1";
    /**
     * Static like the list below, so the last parsed page is shared by every instance and is read
     * again by the pull-up check.
     */
    private static Price_Page data;
    private static List<Price_Bean> priceBeanList = new ArrayList<>();
    private BossPriceAdapter bossPriceAdapter;
    private ProgressDialog pro;

    @ViewInject(R.id.back)
    private LinearLayout back;

    @ViewInject(R.id.goods_ss)
    private EditText eGoodsSs;

    @ViewInject(R.id.mylistview)
    private PullToRefreshListView mylistview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be injected before setView, which reads them; the first fetch starts
        // before the listeners are attached, and its reply is handled later through the handler.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price);
        ViewUtils.inject(this);
        setView();
        getData();
        getMonitor();
    }

    private void setView() {
        // The list is static and outlives an earlier instance, so leftover rows are
        // dropped on each create.
        priceBeanList.clear();
        back.setOnClickListener(this);
        bossPriceAdapter = new BossPriceAdapter(this, null);
        mylistview.setAdapter(bossPriceAdapter);
        mylistview.setMode(PullToRefreshBase.Mode.BOTH);
        mylistview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        // The last-updated label is set only once, to the time the screen was created.
        mylistview.getLoadingLayoutProxy().setLastUpdatedLabel(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        mylistview.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
        mylistview.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
        mylistview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mylistview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入");
        mylistview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开载入");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回键
                InputMethodUtil.closeInputMethod(this);
                finish();
                break;
        }
    }

    protected void setdata(List<Price_Bean> list) {
        // The adapter is given the shared static list itself, so later changes to that list show
        // up on the next notify.
        bossPriceAdapter.change(list);
        bossPriceAdapter.notifyDataSetChanged();
    }

    private void getMonitor() {
        //给listview设置下拉刷新动作监听
        mylistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1; the queued clear runs before the reply, which is
                // posted to the same handler later.
                page = "1";
                Message message = new Message();
                message.what = CLEAR_DATA;
                handler.sendMessage(message);
                getData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, with page "2" and a total of 3, the page becomes "3" and is fetched
                // because 3 >= 3; the next pull-up gives "4", shows the last-page toast, and what
                // 0 ends the refresh spinner.
                page = String.valueOf(Integer.parseInt(page) + 1);
                if (data != null && data.getTotal() >= Integer.parseInt(page)) {
                    getData();
                } else {
                    Toast.makeText(PriceActivity.this, "已经是最后一页", Toast.LENGTH_LONG).show();
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                }
            }
        });

        eGoodsSs.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Only an empty box triggers anything here: the filter is dropped and page 1 of
                // the unfiltered list is fetched. The adapter gets the cleared list straight away,
                // so the old rows vanish before the reply arrives.
                if ("".equals(s.toString())) {
                    priceBeanList.clear();
                    cname = "";
                    page="1";
                    getData();
                    bossPriceAdapter.change(priceBeanList);
                    bossPriceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        eGoodsSs.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Runs only on key release, so a search fires once per key press.
                if (keyCode == KeyEvent.KEYCODE_SEARCH
                        && event.getAction() == KeyEvent.ACTION_UP) {//搜索
                    cname = eGoodsSs.getText().toString();
                    priceBeanList.clear();
                    page="1";
                    getData();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // setOnKeyListener holds a single listener, so this one replaces the one above; search now
        // starts on the release of either ENTER or SEARCH.
        eGoodsSs.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)
                        && event.getAction() == KeyEvent.ACTION_UP) {//完成
                    cname = eGoodsSs.getText().toString();
                    priceBeanList.clear();
                    page="1";
                    getData();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void getData() {
        // The returned dialog is kept in pro so that the handler can cancel it when any message
        // arrives.
        pro = myUtil.ProgressBar(pro,this,null);
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId",myApplication.getUser(this).getTokenId());
        map.put("page", page);
        // cname stays an empty string until a search is made or the box is cleared.
        map.put("cname", cname);
        // The reply comes back through the handler given here, with a what code that picks the
        // branch in handleMessage.
        MyHttpClient.Post_To_Url(this, map, handler, Constansss.goodsPrice,new Net_Wrong_Type_Bean());
    }

    private void loadFailed() {
        mylistview.onRefreshComplete();
        // For example, if loading page "3" fails, the page goes back to "2" so the next pull-up
        // asks for 3 again; page 1 never drops lower.
        if (Integer.parseInt(page) > 1) {
            page = String.valueOf(Integer.parseInt(page) - 1);
        }
    }

    public static class MyHandler extends Handler {
        private WeakReference<PriceActivity> reference;
        private MyHandler(PriceActivity activity){
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, messages are dropped without any effect.
            PriceActivity activity = reference.get();
            if (activity != null) {
                myUtil.cancelPro(activity.pro);
                switch (msg.what) {
                    case GET:
                        // A null result still ends the refresh and pushes the unchanged list to
                        // the adapter, and it also makes the next pull-up take the last-page
                        // branch.
                        data = myUtil.Http_Return_Check(activity,msg.obj.toString(),new TypeToken<Price_Page>(){},true);
                        activity.mylistview.onRefreshComplete();

                        if (data != null) {
                            // Rows are appended, not replaced; the list is emptied only by the
                            // clear paths that reset the page.
                            priceBeanList.addAll(data.getRows());
                        }
                        activity.setdata(priceBeanList);
                        break;
                    case CLEAR_DATA:
                        priceBeanList.clear();
                        break;
                    case GET_ERROR:
                        activity.loadFailed();
                        Toast.makeText(activity, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case PARA_ERROR:
                        activity.loadFailed();
                        Toast.makeText(activity, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case SERVER_ERROR:
                        activity.loadFailed();
                        Toast.makeText(activity, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                    // Sent by the last-page branch of the pull-up so that the spinner stops
                    // without a request being made.
                    case 0:
                        activity.mylistview.onRefreshComplete();
                        break;
                }
            }
        }
    }
}
