/*
 * Shows the coupons available to the signed-in store's customer and lets the user pick some and
 * enter an amount to use. The screen finishes without loading if no customer is signed in.
 * Otherwise getdata posts to the coupon endpoint and hand fills the list or shows the empty
 * notice. Tapping a row updates the set of picks and the running total under one rule: a coupon
 * flagged if_overlay == 1 cannot be combined with others. tijiao checks the amount against the
 * total and returns it with the picked coupon ids.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshou;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.YouHuiJuan_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.youhuijuan_list__adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class YouHuiJuan_list extends Base_activity implements View.OnClickListener {
    TextView zje;
    TextView wsj;
    LinearLayout black;
    Button tijiao;
    ProgressDialog pro;
    ListView mylistview;
    youhuijuan_list__adapter adapter;
    /**
     * Coupons from the last load; the positions in selects index into this list, so it must stay
     * in step with the adapter's rows.
     */
    private List<YouHuiJuan_bean> list=new ArrayList<>();
    Handler hand;
    /**
     * Positions of the picked coupons; the same set is given to the adapter so it can draw the
     * checks.
     */
    Set<Integer> selects=new HashSet<>();
    private CustomerDetail cus_bean;
    /**
     * Running sum of getCurrent_max_money over the picked coupons, adjusted on each tap rather
     * than recomputed from selects.
     */
    private double sel_total=0;
    private EditText use_money;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yhj_list_layout);
        setview();
        // Without a signed-in customer the activity finishes before hand is built and before
        // getdata, so no request is sent.
        cus_bean = myUtil.checkRegister(YouHuiJuan_list.this);
        if(cus_bean==null){
            Toast.makeText(this,"请先签到",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        hand=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Dismisses the progress dialog from getdata for every outcome, before the code is
                // checked.
                myUtil.cancelPro(pro);
                switch (msg.what){
                    case 200:
                         // A null parse result leaves the screen as it is; an empty list only
                         // shows the wsj notice and keeps the adapter's old rows.
                         list=  myUtil.Http_Return_Check(YouHuiJuan_list.this,msg.obj.toString(),new TypeToken<List<YouHuiJuan_bean>>(){},true);
                        if(list!=null) {
                            if (list.size() == 0) {
                                wsj.setVisibility(View.VISIBLE);
                            }else {
                                adapter.change(list);
                                adapter.notifyDataSetChanged();
                                wsj.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 401:
                        Toast.makeText(YouHuiJuan_list.this,"网络连接异常",Toast.LENGTH_SHORT).show();
                        // Each failure code shows its toast and then closes the screen.
                        finish();
                        break;
                    case 402:
                        Toast.makeText(YouHuiJuan_list.this,"请求参数异常",Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(YouHuiJuan_list.this,"服务器错误",Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };
        getdata();
    }
    /**
     * Shows a progress dialog, then posts tokenId plus the customer's scid under the key csid to
     * yhj_list; hand receives the reply.
     */
    private void getdata() {
        pro = myUtil.ProgressBar(pro,this,"正在加载中……");
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId",myApplication.getUser(this).getTokenId());
        map.put("csid",cus_bean.getScid());
        MyHttpClient.Post_To_Url(this, map,hand, Constansss.yhj_list,new Net_Wrong_Type_Bean());
    }
    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        tijiao = (Button) findViewById(R.id.tijiao);
        tijiao.setOnClickListener(this);
        zje = (TextView) findViewById(R.id.zje);
        use_money = (EditText) findViewById(R.id.use_money);
        mylistview = (ListView) findViewById(R.id.listview);
        adapter = new youhuijuan_list__adapter(this, null);
        mylistview.setAdapter(adapter);
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // a coupon with if_overlay == 1 is never selected together with others
                if(!selects.contains(position)){
                    // Picking an exclusive coupon clears every other pick and restarts the total
                    // at zero, so it is then added alone.
                    if(list.get(position).getIf_overlay()==1){
                            selects.removeAll(selects);
                            sel_total=0.0;
                    }else{
                        // Picking a stackable coupon first drops any picked exclusive one and
                        // subtracts its amount. Example: exclusive C worth 20 is picked, then
                        // stackable D worth 8 is tapped: the total goes 20 - 20 = 0, then 0 + 8 =
                        // 8.
                        for(int i=0;i<list.size();i++){
                            YouHuiJuan_bean juan_bean = list.get(i);
                            if(juan_bean.getIf_overlay()==1&&selects.contains(i)){
                                sel_total=sel_total-juan_bean.getCurrent_max_money();
                                // Set.remove takes an Object, so i is boxed and removed as a
                                // value.
                                selects.remove(i);
                            }
                        }
                    }
                    sel_total=sel_total+list.get(position).
                            getCurrent_max_money();
                    zje.setText("总金额（元）："+sel_total);
                    selects.add(position);
                }else {
                   // Unpicking an exclusive coupon sets the total to 0 rather than subtracting,
                   // because the rule above keeps it as the only pick.
                   if(list.get(position).getIf_overlay()==1){
                       sel_total=0.0;
                   }else{
                       sel_total=sel_total-list.get(position).
                               getCurrent_max_money();
                   }
                    selects.remove(position);
                    zje.setText("总金额（元）："+sel_total);
                }
                // Gives the adapter the same set again so the rows redraw with the new checks.
                adapter.selects=selects;
                adapter.notifyDataSetChanged();
            }
        });
        wsj = (TextView) findViewById(R.id.wsj);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 coming back with RESULT_OK reloads the coupon list.
        if(requestCode==100&&resultCode==RESULT_OK){
            getdata();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.tijiao:
                // The amount must be non-empty, numeric and no greater than sel_total; with 15
                // picked, 20 is rejected and 12 is accepted.
                if(use_money.getText().toString()!=null&&!"".equals(use_money.getText().toString())){
                    Intent data=new Intent();
                    double money;
                    try {
                        money = Double.parseDouble(use_money.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(this,"请输入使用金额；",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(money>sel_total){
                        Toast.makeText(this,"输入的使用优惠券金额超过选择的金额，请重新输入",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Joins the cid of each picked coupon with commas in the set's iteration order
                    // and strips the trailing comma, so cids 7 and 9 give "7,9".
                    String yhjIds="";
                    Iterator<Integer> iterator = selects.iterator();
                    while (iterator.hasNext()){
                        int k=Integer.parseInt(iterator.next()+"");
                        yhjIds=yhjIds+list.get(k).getCid()+",";
                    }
                    if(yhjIds.endsWith(","))
                        yhjIds=yhjIds.substring(0,yhjIds.length()-1);
                    // The amount is sent as text built from the double, so 12 becomes "12.0".
                    data.putExtra("yhj_money",money+"");
                    data.putExtra("yhjIds",yhjIds+"");
                    setResult(RESULT_OK,data);
                    finish();
                }else {
                    Toast.makeText(this,"请输入使用金额；",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
