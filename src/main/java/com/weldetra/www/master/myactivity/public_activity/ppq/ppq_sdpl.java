/*
 * Loads a list of entries for the current user's token and lets the user reply to one of them from
 * an input bar. onCreate sets up a Handler that receives the results of both network calls, wires
 * the views, and then requests the list. A 200 message refills the adapter. A 203 message confirms
 * a sent reply, reloads the list and clears the input. A 401, 402 or 403 message shows a toast and
 * closes the screen. The reply target is read from the EditText's tag, and the adapter receives
 * that same EditText.
 */
package com.weldetra.www.master.myactivity.public_activity.ppq;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.ppq.ppq_index_bean;
import com.weldetra.www.master.bean.ppq.ppq_zf_tj_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.ppq_sdpl_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ppq_sdpl extends Base_activity implements View.OnClickListener {


    /**
     * Runs on the main thread and handles the responses to both requests, branching on msg.what.
     */
    private Handler hand;
    private ListView mylistview;
    private ppq_sdpl_adapter adapter;
    private LinearLayout black;
    private EditText hfnr;
    private Button hfbut;
    private LinearLayout input_line;
    /**
     * A single dialog shared by both requests: each request stores what myUtil.ProgressBar
     * returns, and the handler cancels it.
     */
    private ProgressDialog pros;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ppq_sdpl_layout);
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Cancelled before the switch, so the dialog closes whatever code arrives.
                myUtil.cancelPro(pros);
                switch (msg.what) {
                    case 200:
                        // A null result means the check rejected the response, and the adapter
                        // keeps its current rows.
                        List<ppq_index_bean>list = myUtil.Http_Return_Check(ppq_sdpl.this,msg.obj.toString(),new TypeToken<List<ppq_index_bean>>(){},true);
                        if(list!=null){
                            adapter.change(list);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    // This branch and the two below it serve both the list load and the reply
                    // send, so either failing closes the screen after the toast.
                    case 401:
                        Toast.makeText(ppq_sdpl.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(ppq_sdpl.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(ppq_sdpl.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 203:
                        myUtil.cancelPro(pros);
                        // A reply that passes the check triggers a fresh list load, so the new
                        // entry shows up. The field is cleared after that request has started.
                        if(myUtil.Http_Return_Check(ppq_sdpl.this,msg.obj.toString(),true)){
                            getdata();
                            hfnr.setText("");
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            // This toggles the keyboard instead of forcing it hidden, so the
                            // outcome depends on whether the keyboard is showing at that moment.
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;

                }
            }
        };

        // setview must run before getdata, because the 200 branch uses adapter, which setview
        // creates.
        setview();
        getdata();
    }


    private void getdata(){
        pros = myUtil.ProgressBar(pros, this, "");
        Map<String,String>p = new HashMap<>();
        p.put("tokenId", myApplication.getUser(this).getTokenId());
        // Uses the default Net_Wrong_Type_Bean, and the list answer is handled in the 200 branch.
        MyHttpClient.Post_To_Url(this, p, hand, Constansss.ppq_wdpl_list,new Net_Wrong_Type_Bean());
    }

    private void setview() {

        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        mylistview = (ListView) findViewById(R.id.mylistview);
        hfnr = (EditText) findViewById(R.id.hfnr);
        hfbut = (Button) findViewById(R.id.hfbut);
        hfbut.setOnClickListener(this);
        input_line = (LinearLayout) findViewById(R.id.input_line);
        // hide the input bar when it sits at the bottom of the screen (soft keyboard closed)
        input_line.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int location[] = new int[2];
                input_line.getLocationInWindow(location);
                // H is inherited. The bar is hidden only when its bottom edge equals H exactly,
                // for example a top of 1800 plus a height of 120 against an H of 1920. Any other
                // position, such as a top of 1000 giving 1120, makes it visible.
                if (location[1] + input_line.getHeight() == H) {
                    // Clears any running animation so the bar hides at once.
                    input_line.clearAnimation();
                    input_line.setVisibility(View.INVISIBLE);
                } else {
                    input_line.setVisibility(View.VISIBLE);
                }
            }
        });
        // Starts with null data, and rows arrive later through change() in the 200 branch.
        adapter = new ppq_sdpl_adapter(this,null,hfnr);
        mylistview.setAdapter(adapter);


    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.hfbut:

                // Only an empty field is rejected here. Text made only of spaces passes this check
                // and is sent trimmed to empty.
                if(TextUtils.isEmpty(hfnr.getText())){
                    Toast.makeText(this, "请填写评论内容", Toast.LENGTH_SHORT).show();
                }else{
                    pros = myUtil.ProgressBar(pros, this, "");
                    ppq_zf_tj_bean replyBean = new ppq_zf_tj_bean();
                    // Type 6 marks a reply, and its chat_id is the string form of whatever tag the
                    // EditText holds.
                    replyBean.setType(6);
                    replyBean.setContent(hfnr.getText().toString().trim());
                    replyBean.setChat_id(hfnr.getTag().toString());
                    Map<String,String>p = new HashMap<>();
                    p.put("tokenId", myApplication.getUser(this).getTokenId());
                    p.put("jsons", new Gson().toJson(replyBean));
                    // The four codes match the handler's 401, 402, 403 and 203 cases, so a sent
                    // reply is handled in the 203 branch and not as a list (200).
                    MyHttpClient.Post_To_Url(this,p,hand,Constansss.ppq_zf,new Net_Wrong_Type_Bean(401,402,403,203));
                }
                


                break;
        }
    }
}
