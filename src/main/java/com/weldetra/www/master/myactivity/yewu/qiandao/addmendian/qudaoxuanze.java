/*
 * A two-pane channel picker. setview first fills both lists from the channel tree cached in shared
 * preferences under "CustomerChannel". onCreate then posts the token to the channel endpoint. A
 * 200 reply replaces both adapters, selects the first parent and rewrites the cache. Tapping a
 * parent on the left loads its children on the right. Tapping a child returns it as the "cus"
 * extra with RESULT_OK. Replies 401 to 403 only show a toast and leave the cached list on screen.
 */
package com.weldetra.www.master.myactivity.yewu.qiandao.addmendian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerChannel;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myAdapter.qiandao_shaixuan_left_adapter;
import com.weldetra.www.master.myAdapter.qiandao_shaixuan_right_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class qudaoxuanze extends Base_activity implements View.OnClickListener {

    ListView left_listview;
    ListView right_listview;
    LinearLayout black;
    Button qd;

    qiandao_shaixuan_left_adapter left_adapter;
    qiandao_shaixuan_right_adapter right_adapter;

    /**
     * Parent channels; each entry's getList() supplies the child rows shown in the right list.
     */
    private List<CustomerChannel> cus_list;
    private Handler hand;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qiandao_shaixuan);
        setview();
        // Assigned after setview but before getdata, the first call that posts to it.
        hand =new Handler(){
            @Override
            public void handleMessage(Message message) {
                switch (message.what){
                    case 401:
                        Toast.makeText(qudaoxuanze.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(qudaoxuanze.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(qudaoxuanze.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        // Parses the reply text as a list of CustomerChannel through
                        // Http_Return_Check. The list replaces the cached one only when it is
                        // non-null and non-empty.
                        cus_list=myUtil.Http_Return_Check(qudaoxuanze.this, "" + message.obj.toString(),
                                new TypeToken<List<CustomerChannel>>(){}, true);
                        if (cus_list!=null&&cus_list.size()>0){
                            left_adapter.change(cus_list);
                            // pos is the highlighted left row. It is reset to 0 because the right
                            // list is switched to entry 0's children.
                            left_adapter.pos=0;
                            left_adapter.notifyDataSetChanged();
                            right_adapter.change(cus_list.get(0).getList());
                            right_adapter.notifyDataSetChanged();
                            // The fresh list is cached as JSON so the next visit can show it
                            // before the network answers.
                            SharedPreferencesUtil.getInstance(qudaoxuanze.this)
                                    .write("CustomerChannel",new Gson().toJson(cus_list));
                        }
                        break;

                }
            }
        };
        getdata();
    }

    private void getdata() {
        Map<String, String> map = new HashMap<String, String>();
        // The only request parameter is the logged-in user's token.
        map.put("tokenId", myApplication.getUser(this).getTokenId());

        MyHttpClient.Post_To_Url(this,map, hand,
               Constansss.mendianfenlei, new Net_Wrong_Type_Bean());

    }

    private void getOldData(){
        String x=SharedPreferencesUtil.getInstance(this).read("CustomerChannel");
        if(x!=null&&x.length()>0){
            try {
                // A cache that fails to parse is discarded. Both adapters then start with null and
                // stay empty until the server answers.
                cus_list=new Gson().fromJson(x,new TypeToken<List<CustomerChannel>>(){}.getType());
            }catch (Exception e){
                cus_list=null;
            }
        }
    }



    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        qd = (Button) findViewById(R.id.qd);
        // The confirm button is hidden because a choice is made by tapping a right-hand row.
        qd.setVisibility(View.GONE);

        // Must run before the adapters are built, since both are constructed from cus_list.
        getOldData();

        left_listview= (ListView) findViewById(R.id.left_listview);
        left_adapter=new qiandao_shaixuan_left_adapter(this,cus_list);
        left_listview.setAdapter(left_adapter);
        left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are read back through the adapter as CustomerChannel. The right list is
                // switched to that parent's children and the tapped row becomes the highlighted
                // one.
                CustomerChannel cus= (CustomerChannel) parent.getItemAtPosition(position);
                //点击了哪个客户类型
                right_adapter.change(cus.getList());
                //更换被点击的客户类型
                right_adapter.notifyDataSetChanged();
                //适配再一次
                left_adapter.pos=position;
                left_adapter.notifyDataSetChanged();
            }
        });

        right_listview= (ListView) findViewById(R.id.right_listview);
        // Starts with the first parent's children. Null is passed when the cache is missing or
        // empty.
        right_adapter=new qiandao_shaixuan_right_adapter(this,
                cus_list==null||cus_list.size()==0?null:cus_list.get(0).getList(),null);
        right_listview.setAdapter(right_adapter);
        right_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomerChannel cus= (CustomerChannel) parent.getItemAtPosition(position);

                Intent i=new Intent();
                // The tapped child channel is the whole result. The caller reads "cus" with
                // getSerializableExtra and uses its cid and cname.
                i.putExtra("cus",cus);
                setResult(RESULT_OK,i);
                finish();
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
