/*
 * Shows the delivery orders returned by the peisong_list endpoint with flag 3. Swiping a row
 * offers a call to the customer or navigation to the customer's coordinates, and tapping a row
 * opens a detail screen. onCreate builds the views, creates the Handler and then calls getdata,
 * which posts the request with that Handler. handleMessage dismisses the progress dialog and
 * either refreshes the adapter or closes the screen on an error code. The data list is replaced by
 * the Handler and read by position in the swipe listener, and coming back from a detail screen
 * with request code 100 runs getdata again.
 */
package com.weldetra.www.master.myactivity.peisong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.peisong_forms;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.newpeisongzhong_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.SwipeListview.SlideMenu;
import com.weldetra.www.master.myView.SwipeListview.SlideMenuCreator;
import com.weldetra.www.master.myView.SwipeListview.SlideMenuItem;
import com.weldetra.www.master.myView.SwipeListview.SlideMenuListView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.peisong.peisongdanju.peisong_feiyong_ps;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class newpeisongzhong extends Base_activity implements View.OnClickListener {

    TextView wsj;
    LinearLayout black;
    /**
     * The cases in handleMessage match the four codes passed to Net_Wrong_Type_Bean in getdata.
     */
    private Handler hand;
    ProgressDialog pro;
    private newpeisongzhong_adapter adapter;
    /**
     * Replaced on each successful response and passed to the adapter, so a row's position in the
     * list also indexes this list in the swipe listener.
     */
    private List<peisong_forms> data;
    SlideMenuListView mylistview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newpeisongzhonglayout);
        setview();
        PrintUtil.autoConnect(this);

        // Assigned before getdata is called below, because getdata hands this field to the
        // request; calling getdata first would pass null.
        hand=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // The dialog is dismissed for every message, whatever the outcome.
                myUtil.cancelPro(pro);
                switch (msg.what){
                    case 200://返回正常数据
                        data = myUtil.Http_Return_Check(newpeisongzhong.this, msg.obj + "", new TypeToken<List<peisong_forms>>() {
                        }, true);// 先解析是否是错误，再解析数据成功。
                        // A null parse result leaves the adapter and wsj unchanged; an empty list
                        // is still given to the adapter, and wsj is made visible.
                        if (data != null) {

                            adapter.change(data);
                            adapter.notifyDataSetChanged();
                            if (data.size() == 0) {
                                wsj.setVisibility(View.VISIBLE);
                            } else {
                                wsj.setVisibility(View.GONE);
                            }
                        }
                        break;
                    // Each of the three error codes shows a short toast and then finishes the
                    // activity.
                    case 401:
                        Toast.makeText(newpeisongzhong.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;

                    case 402:
                        Toast.makeText(newpeisongzhong.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;

                    case 403:
                        Toast.makeText(newpeisongzhong.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };

        getdata();

    }

    /**
     * Shows the progress dialog, then posts tokenId and flag 3; the reply is handled in hand.
     * Called from onCreate and again from onActivityResult.
     */
    private void getdata() {
        pro = myUtil.ProgressBar(pro, this,"加载中……");

        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("flag","3");
        MyHttpClient.Post_To_Url(newpeisongzhong.this, map, hand, Constansss.peisong_list, new Net_Wrong_Type_Bean(401, 402, 403, 200));
    }


    /**
     * Scales by screen density and truncates the result: 64 dp gives 128 px at density 2.0 and 96
     * px at 1.5.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }
    private void setview() {
        black= (LinearLayout) findViewById(R.id.black);black.setOnClickListener(this);

        wsj = (TextView) findViewById(R.id.wsj);
        mylistview= (SlideMenuListView) findViewById(R.id.mylistview);
        // Both pull gestures are off, so the list reloads only through getdata.
        mylistview.setPullLoadEnable(false);
        mylistview.setPullRefreshEnable(false);
        SlideMenuCreator creator = new SlideMenuCreator() {

            @Override
            public void create(SlideMenu menu) {
                // navigation item
                SlideMenuItem daoHang = new SlideMenuItem(newpeisongzhong.this);
                daoHang.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x8E,
                        0x6F)));
                daoHang.setWidth(dp2px(64));
                daoHang.setTitleSize(16);
                daoHang.setTitleColor(getResources().getColor(R.color.white));
                daoHang.setTitle("导航");

                // phone item
                SlideMenuItem dianhua = new SlideMenuItem(newpeisongzhong.this);
                dianhua.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x6E,
                        0x47)));
                dianhua.setWidth(dp2px(64));
                dianhua.setTitleSize(16);
                dianhua.setTitleColor(getResources().getColor(R.color.white));
                dianhua.setTitle("电话");

                // The order of addMenuItem sets the index passed to the click listener: the phone
                // item is added first and gets 0, and navigation gets 1. Swapping these two lines
                // swaps the actions in the switch below.
                menu.addMenuItem(dianhua);
                menu.addMenuItem(daoHang);

            }
        };
        mylistview.setMenuCreator(creator);

        // Starts with null data; rows appear once the handler calls change with the response.
        adapter = new newpeisongzhong_adapter(this, null);
        mylistview.setAdapter(adapter);

        // listen for slide menu item clicks
        mylistview.setOnSlideMenuItemClickListener(new SlideMenuListView.OnSlideMenuItemClickListener() {
            @Override
            public boolean onSlideMenuItemClick(int position, SlideMenu menu, int index) {
                //点击数字跟数组下标一样。点击电话是‘0’，点击导航是‘1’
                String mapname=menu.getMenuItem(index).getTitle()+"";
                switch (index) {
                    case 0:
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:"+data.get(position).getPhone()));
                        startActivity(intent);
                        break;
                    case 1:
                        // Longitude is passed before latitude; a coordinate string that is not a
                        // number makes parseDouble throw NumberFormatException.
                        myUtil.navigation(Double.parseDouble(data.get(position).getLongitude()),Double.parseDouble(data.get(position).getLatitude()), data.get(position).getCustomer_name(), newpeisongzhong.this);
                        break;
                    case 2:
                        Toast.makeText(newpeisongzhong.this, mapname, Toast.LENGTH_SHORT).show();
                        break;
                }
                return false;
            }
        });


        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                peisong_forms p_bean= (peisong_forms) parent.getItemAtPosition(position);
                Intent intent;
                // Rows with itype 2 open peisong_feiyong_ps with fy_yp true, and any other itype
                // opens new_zhuangchedan_xiangqing. Both get cid, itype and tpy 1, and both start
                // with request code 100, which onActivityResult checks.
                if (p_bean.getItype()==2) {
                    intent =new Intent(newpeisongzhong.this,peisong_feiyong_ps.class);
                    intent.putExtra("fy_yp",true);
                } else {
                    intent = new Intent(newpeisongzhong.this, new_zhuangchedan_xiangqing.class);
                }
                intent.putExtra("cid",p_bean.getCid());
                intent.putExtra("tpy",1);
                intent.putExtra("itype",p_bean.getItype());
                startActivityForResult(intent,100);
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.black:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reloads for request code 100 whatever the resultCode, so a cancelled detail screen also
        // causes a new fetch.
        if (requestCode == 100) {
            getdata();
        }
    }


}
