/*
 * Lists deliveries from the same peisong_list endpoint as newpeisongzhong but with flag 4, and
 * reuses that screen's layout and adapter under a different title. onCreate builds the views,
 * creates the Handler and then posts the request with it, so the Handler exists before the request
 * goes out. The Handler dismisses the progress dialog and either loads the parsed list into the
 * adapter or closes the screen on an error code. Tapping a row opens a detail screen chosen by the
 * row's itype. The request is made inline in onCreate, so returning from a detail screen does not
 * fetch the list again.
 */
package com.weldetra.www.master.myactivity.peisong;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.newpeisongzhong_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.SwipeListview.SlideMenuListView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.peisong.peisongdanju.peisong_feiyong_ps;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class newyipeisong extends Base_activity implements View.OnClickListener {

    TextView wsj;
    LinearLayout black;
    private Handler hand;
    ProgressDialog pro;
    private newpeisongzhong_adapter adapter;
    private List<peisong_forms> data;
    SlideMenuListView mylistview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newpeisongzhonglayout);
        setview();

        // Its cases match the four codes given to Net_Wrong_Type_Bean below; any other what value
        // only dismisses the dialog.
        hand=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what){
                    case 200://返回正常数据
                        data = myUtil.Http_Return_Check(newyipeisong.this, msg.obj + "", new TypeToken<List<peisong_forms>>() {
                        }, true);// 先解析是否是错误，再解析数据成功。
                        // A null parse result keeps whatever the adapter showed before, and an
                        // empty list makes wsj visible.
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
                    case 401:
                        Toast.makeText(newyipeisong.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                        // Each of the three error codes shows a toast and then closes the screen.
                        finish();
                        break;

                    case 402:
                        Toast.makeText(newyipeisong.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;

                    case 403:
                        Toast.makeText(newyipeisong.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };

        pro = myUtil.ProgressBar(pro, this,"加载中……");

        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        // Same endpoint and parameters as newpeisongzhong, with flag 4 in place of 3.
        map.put("flag","4");
        MyHttpClient.Post_To_Url(newyipeisong.this, map, hand, Constansss.peisong_list, new Net_Wrong_Type_Bean(401, 402, 403, 200));

    }


    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }
    private void setview() {
        // The layout is shared with newpeisongzhong, so its title is overwritten here.
        TextView title= (TextView) findViewById(R.id.title);
        title.setText("已送达");

        black= (LinearLayout) findViewById(R.id.black);black.setOnClickListener(this);
        mylistview= (SlideMenuListView) findViewById(R.id.mylistview);

        wsj = (TextView) findViewById(R.id.wsj);
        // Unlike newpeisongzhong, no slide menu creator is set on this list, and both pull
        // gestures are off.
        mylistview.setPullLoadEnable(false);
        mylistview.setPullRefreshEnable(false);
        // Starts with null data until the handler calls change with the response.
        adapter = new newpeisongzhong_adapter(this, null);
        mylistview.setAdapter(adapter);
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                peisong_forms p_bean= (peisong_forms) parent.getItemAtPosition(position);
                Intent intent;
                // itype 2 opens peisong_feiyong_ps with fy_yp true, and anything else opens
                // new_zhuangchedan_xiangqing. Both get cid, itype and tpy 2, where newpeisongzhong
                // sends tpy 1.
                if (p_bean.getItype()==2) {
                    intent =new Intent(newyipeisong.this,peisong_feiyong_ps.class);
                    intent.putExtra("fy_yp",true);
                } else {
                    intent = new Intent(newyipeisong.this, new_zhuangchedan_xiangqing.class);
                }
                intent.putExtra("cid",p_bean.getCid());
                intent.putExtra("tpy",2);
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


}
