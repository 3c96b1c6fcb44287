/*
 * Lists the workflow templates open to the user. It posts the session token to the server, fills a
 * ListView with the returned WorkFlow2PDA items and opens the matching form for a tapped item.
 * When a form finishes with RESULT_OK, this screen passes RESULT_OK to its own caller and closes
 * too.
 */
package com.weldetra.www.master.myactivity.yewu.yunbg.my_lc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.WorkFlow2PDA;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.all_lc_list_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class All_lc_list extends Base_activity{
    LinearLayout black;
    TextView wsj;
    ListView lc_listview;
    all_lc_list_adapter adapter;
    ProgressDialog pro;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_lc_list_layout);
        setview();
        getdata();
    }

    /**
     * The progress dialog shown here is closed by hand for every reply. The server answer arrives
     * there as a message whose what is 200 or an error code.
     */
    private void getdata() {
        pro= myUtil.ProgressBar(pro,All_lc_list.this,"正在加载流程信息");
        Map<String,String> params=new HashMap<>();
        params.put("tokenId", myApplication.getUser(this).getTokenId());
        MyHttpClient.Post_To_Url(All_lc_list.this, params, hand, Constansss.all_lc,new Net_Wrong_Type_Bean());
    }
    Handler hand=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            myUtil.cancelPro(pro);
            switch (msg.what) {
                case 200:
                    // The reply is parsed as a JSON list of WorkFlow2PDA. A null result leaves
                    // both the list and the empty-data view untouched, while an empty list shows
                    // that view.
                    List<WorkFlow2PDA> list= myUtil.Http_Return_Check(All_lc_list.
                            this,""+msg.obj.toString(),new TypeToken<List<WorkFlow2PDA>>(){},true);
                    if (list!=null){
                        adapter.change(list);
                        adapter.notifyDataSetChanged();
                        if (list.size()==0){
                            wsj.setVisibility(View.VISIBLE);
                        }else{
                            wsj.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Each of the three error codes shows a toast and closes the screen, so this
                // screen offers no retry.
                case 401://网络连接异常
                    Toast.makeText(All_lc_list.this,"网络连接异常",Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 402://网络请求参数异常
                    Toast.makeText(All_lc_list.this,"请求参数异常",Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 403://网络服务器发生错误
                    Toast.makeText(All_lc_list.this,"服务器错误",Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    private void setview() {
        black=findViewById(R.id.black);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wsj=findViewById(R.id.wsj);

        lc_listview=findViewById(R.id.lc_listview);
        // The adapter starts empty so the ListView has one before the request returns. change
        // later swaps in the server list.
        adapter=new all_lc_list_adapter(this,new ArrayList<WorkFlow2PDA>());
        lc_listview.setAdapter(adapter);
        lc_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WorkFlow2PDA item= (WorkFlow2PDA) parent.getItemAtPosition(position);
                if (item!=null){
                    // itype picks the form: 1 opens the generic form, 2 the custom one, and any
                    // other value does nothing. Both forms carry the item under the extra "bean"
                    // and use request code 100.
                    if (item.getItype()==1){
                        Intent intent=new Intent(All_lc_list.this,add_tongyong_lc.class);
                        intent.putExtra("bean",item);
                        startActivityForResult(intent,100);
                    }else if (item.getItype()==2){
                        Intent intent=new Intent(All_lc_list.this,add_zdy_lc.class);
                        intent.putExtra("bean",item);
                        startActivityForResult(intent,100);
                    }
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from one of the forms closes this list. A cancelled form
        // returns the user to the list as it was.
        if (requestCode==100&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}
