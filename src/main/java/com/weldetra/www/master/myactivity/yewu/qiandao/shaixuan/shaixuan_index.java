/*
 * Lets the user pick customer channels in a two-pane list and saves the picks as JSON in shared
 * preferences under "selectset". setview first fills both panes from the copy cached under
 * "CustomerChannel" and restores the earlier picks. getdata then asks the server for a fresh list,
 * and hand swaps it into both adapters and caches it again. Tapping a channel on the left shows
 * its sub-list on the right. The qd button writes the picks back and finishes with RESULT_OK if
 * that write succeeded.
 */
package com.weldetra.www.master.myactivity.yewu.qiandao.shaixuan;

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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class shaixuan_index extends Base_activity implements View.OnClickListener {
    /**
     * Passed to MyHttpClient.Post_To_Url; handleMessage treats what 200 as success with the body
     * in obj, and 401, 402 and 403 as failures that only show a toast.
     */
    private Handler hand;
    qiandao_shaixuan_left_adapter left_adapter;
    ListView left_listview;
    qiandao_shaixuan_right_adapter right_adapter;
    ListView right_listview;
    LinearLayout black;
    Button qd;
    /**
     * Starts as the cached copy read by getOldData and is replaced by the server's list only when
     * that list is non-null and non-empty.
     */
    private List<CustomerChannel> cus_list;
    /**
     * The same Set instance is read from preferences, handed to the right adapter and serialized
     * in onClick, so the picks the right pane works with are the ones that get saved.
     */
    private Set<CustomerChannel> selectset;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qiandao_shaixuan);
        // setview runs before the handler exists so that both adapters are built before any server
        // reply calls change on them.
        setview();
        hand = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 200:
                        // Http_Return_Check turns the body into a channel list; a null or empty
                        // result leaves the cached lists on screen and skips re-caching.
                        cus_list = myUtil.Http_Return_Check(shaixuan_index.this, msg.obj.toString(),
                                new TypeToken<List<CustomerChannel>>() {
                                }, true);
                        if (cus_list != null && cus_list.size() > 0) {
                            left_adapter.change(cus_list);
                            left_adapter.notifyDataSetChanged();
                            // The right pane resets to the first channel's entries, the same
                            // default setview uses.
                            right_adapter.change(cus_list.get(0).getList());
                            right_adapter.notifyDataSetChanged();
                            // Caching the fresh list lets getOldData fill the panes at once on the
                            // next visit, before the network replies.
                            SharedPreferencesUtil.getInstance(shaixuan_index.this)
                                    .write("CustomerChannel",new Gson().toJson(cus_list));
                        }
                        break;
                    case 401:
                        Toast.makeText(shaixuan_index.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(shaixuan_index.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(shaixuan_index.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // Runs only after hand is assigned, because hand is passed into the request and receives
        // its reply.
        getdata();
    }
    /**
     * Posts only the user's tokenId to the mendianfenlei endpoint; the outcome arrives through
     * hand.
     */
    private void getdata() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId",myApplication.getUser(this).getTokenId());
        MyHttpClient.Post_To_Url(this, map,hand, Constansss.mendianfenlei,new Net_Wrong_Type_Bean());
    }
    /**
     * A missing or empty cache leaves cus_list unchanged; malformed JSON sets it to null, so the
     * adapters start with no data.
     */
    private void getOldData(){
        String   string = SharedPreferencesUtil.getInstance(this).read("CustomerChannel");
        if(string!=null&&string.length()>0)
            try {
                cus_list = new Gson().fromJson(string, new TypeToken<List<CustomerChannel>>() {
                }.getType());
            }catch (Exception e){
                cus_list=null;
            }
    }
    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        qd = (Button) findViewById(R.id.qd);
        qd.setOnClickListener(this);
        getOldData();
        // A missing, empty or unparsable "selectset" value falls back to a new empty HashSet.
        String   string = SharedPreferencesUtil.getInstance(shaixuan_index.this).read("selectset");
        if(string!=null&&string.length()>0){
            try {
                selectset = new Gson().fromJson(string, new TypeToken<Set<CustomerChannel>>() {
                }.getType());
            }catch (Exception e){
                selectset=new HashSet<CustomerChannel>();
            }
        }else{
            selectset=new HashSet<CustomerChannel>();
        }
        left_listview = (ListView) findViewById(R.id.left_listview);
        left_adapter = new qiandao_shaixuan_left_adapter(shaixuan_index.this, cus_list);
        left_listview.setAdapter(left_adapter);
        left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the clicked channel's sub-list on the right and stores the position in
                // left_adapter.pos before redrawing the left list.
                CustomerChannel item = (CustomerChannel) parent.getItemAtPosition(position);
                right_adapter.change(item.getList());
                right_adapter.notifyDataSetChanged();
                left_adapter.pos = position;
                left_adapter.notifyDataSetChanged();
            }
        });
        right_listview = (ListView) findViewById(R.id.right_listview);
        // With no cached channels the right adapter starts with a null list, but it still gets
        // selectset.
        right_adapter = new qiandao_shaixuan_right_adapter
                (shaixuan_index.this, cus_list != null && cus_list.size() != 0 ? cus_list.get(0).getList()
                        : null, selectset);
        right_listview.setAdapter(right_adapter);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.black:
                finish();
                break;
            case R.id.qd:
                // RESULT_OK is set only when the write reports success; the activity finishes
                // either way, so a failed write returns the default cancelled result.
                if(SharedPreferencesUtil.getInstance(shaixuan_index.this).write("selectset",new Gson().toJson(selectset))){
                    setResult(RESULT_OK);
                }
                finish();
                break;
            default:
                break;
        }
    }
}
