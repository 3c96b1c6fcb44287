/*
 * Shows a paged, searchable list of product statistics detail rows, filtered by the gsid and time
 * range passed in the launching Intent and by a customer name typed into the search box. onCreate
 * reads the extras, installs the Handler that receives the HTTP result, builds the views, then
 * sends the first request. getdata posts the current page and filters, and the Handler appends the
 * parsed rows to listData and hands them to the adapter. Pull-down, the query button and the image
 * reset to page 1 and clear the rows, while pull-up asks for the next page. Tapping a row of type
 * 1 or 2 opens the document detail screen.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.sptj;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Form;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.SptjXiangxiBean;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.sptj_xiangxi_list_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshBase;
import com.weldetra.www.master.myView.pullToRefresh.PullToRefreshListView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx.xiaoshou_dj_xiangxi;
import com.weldetra.www.master.util.InputMethodUtil;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* 商品统计   明细列表
 * 点击 进入 订单详情
* */
public class sptj_xiangxi_list extends Base_activity implements View.OnClickListener {

    LinearLayout black;
    EditText sp_search;
    ImageView img;
    Button cxButton;
    //适配器
    sptj_xiangxi_list_adapter adapter;
    //数据源
    List<SptjXiangxiBean> listData = new ArrayList<>();
    /**
     * Filled from the Intent extras in onCreate and sent unchanged with every request;
     * getStringExtra gives null when an extra is absent.
     */
    private String gsid = "";
    String beginTimeStr = "";
    String endTimeStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sptj_xiangxi_list_layout);

        Intent intent = getIntent();
        gsid = intent.getStringExtra("gsid");
        beginTimeStr = intent.getStringExtra("createtimeBegin");
        endTimeStr = intent.getStringExtra("createtimeEnd");

        // Created before setview and getdata so hand is already set when getdata passes it to
        // MyHttpClient. Every message first dismisses the progress dialog. Codes 401, 402 and 403
        // show a message and close the screen, and 200 carries the response body in msg.obj.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 401:
                        Toast.makeText(sptj_xiangxi_list.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(sptj_xiangxi_list.this, "客户端错误，请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(sptj_xiangxi_list.this, "服务器错误，请稍后重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 200:
                        // The TypeToken makes the body parse into a list of SptjXiangxiBean rows.
                        List<SptjXiangxiBean> list = myUtil.Http_Return_Check_page(sptj_xiangxi_list.this, "" + msg.obj.toString(), new TypeToken<List<SptjXiangxiBean>>() {
                        }, true);
                        // Stops the pull indicator whether or not the page held any rows.
                        dj_listview.onRefreshComplete();
                        //判断数据源是否有数据
                        if (list != null && list.size() > 0) {
                            // Rows are appended, so page 2 follows page 1. A fresh query must
                            // clear listData first, as the reset paths do, or earlier rows would
                            // repeat.
                            listData.addAll(list);
                            adapter.change(listData);
                            adapter.notifyDataSetChanged();

                            //设置空
                            wsj.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        };
        // setview must come before getdata, because getdata reads the text of sp_search.
        setview();
        getdata();
    }

    ProgressDialog pro;

    private void getdata() {
        // A new dialog is shown for each request, and the Handler cancels it when any result
        // arrives.
        pro = myUtil.ProgressBar(pro, sptj_xiangxi_list.this, "");
        Map<String, String> map = new HashMap<>();
        map.put("createtimeBegin", beginTimeStr);
        map.put("createtimeEnd", endTimeStr);
        map.put("gsid", gsid);
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        // Pages start at 1. For example, after a first load and two pull-ups, count is 3.
        map.put("page", "" + count);
        // The search text is read when the request is sent and trimmed, so an empty box sends an
        // empty customer_name.
        map.put("customer_name", sp_search.getText().toString().trim());
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.sptjListCarMx, new Net_Wrong_Type_Bean());
    }


    /**
     * Current page number, shared by getdata, the pull listeners and onClick.
     */
    int count = 1;

    //控件
    PullToRefreshListView dj_listview;
    Handler hand;
    TextView wsj;
    TextView beginTime;
    TextView endTime;

    private void setview() {
        cxButton = (Button) findViewById(R.id.cxButton);
        cxButton.setOnClickListener(this);

        //连接蓝牙
        PrintUtil.autoConnect(this);
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        sp_search = (EditText) findViewById(R.id.sp_search);

        img = (ImageView) findViewById(R.id.img);
        img.setOnClickListener(this);

        dj_listview = (PullToRefreshListView) findViewById(R.id.dj_listview);
        // The adapter starts with no data, and rows reach it later through change in the Handler.
        adapter = new sptj_xiangxi_list_adapter(this, null);
        // BOTH turns on pull-down refresh and pull-up paging. The label calls below use the proxy
        // for the end of the list, so only the pull-up labels change.
        dj_listview.setMode(PullToRefreshBase.Mode.BOTH);
        dj_listview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");// 刚下来时显示的提示
        dj_listview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入");// 刷新时
        dj_listview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开载入");// 下来达到一定距离时，显示的提示
        dj_listview.setAdapter(adapter);
        dj_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Back to page 1 with the rows cleared, so the response replaces the list instead
                // of adding to it.
                count = 1;
                listData.clear();
                getdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Moves to the next page, and the Handler appends its rows below the current ones.
                count++;
                getdata();
            }
        });
        dj_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SptjXiangxiBean item = (SptjXiangxiBean) parent.getItemAtPosition(position);

                if (item != null) {
                    Form bean = new Form();
                    bean.setCid(item.getCid());
                    // A missing type counts as 0, so the row opens nothing. parseInt throws on a
                    // non-numeric string.
                    int type = item.getType() == null ? 0 : Integer.parseInt(item.getType());

                    //类型为 1 或 2 时进入单据详情
                    if (type == 1 || type == 2) {
                        // The detail screen gets a Form with only cid set, together with the
                        // numeric type.
                        Intent intent = new Intent(sptj_xiangxi_list.this, xiaoshou_dj_xiangxi.class);
                        intent.putExtra("bean", bean);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                }
            }
        });

        wsj = (TextView) findViewById(R.id.wsj);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.black:
                // Hides the soft keyboard before the screen closes.
                InputMethodUtil.closeInputMethod(sptj_xiangxi_list.this);
                this.finish();
                break;
            case R.id.cxButton:
                //重新进行查询
                count = 1;
                listData.clear();
                getdata();
                break;
            case R.id.img:
                count = 1;
                listData.clear();
                getdata();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode 在你启动另一个Activity的时候会传递一个code进去，
        // resultCode是跳转回来的activity执行setResult的时候传过来的，当他们等于某值的时候代表了从A页面过来的或者从B页面过来的。
        //如果是第二个页面关闭回到第一个页面，则重新进行数据的读取
        if (requestCode == 100 && resultCode == RESULT_OK) {
            getdata();
        }
    }
}
