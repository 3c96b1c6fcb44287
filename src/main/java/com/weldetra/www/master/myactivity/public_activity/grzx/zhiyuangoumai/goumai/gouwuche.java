/*
 * Shows the stored shopping cart, lets the user pick which items to pay for, and sends the chosen
 * items to the server as a new order. The cart is read from shared preferences into tjbean, and
 * select holds the chosen items. Every change to the selection runs tot(), which recomputes the
 * total and writes it into tjbean. The pay button gives the order an id and a time code, and
 * senddata posts a trimmed copy. A success reply opens zhifu, and a successful payment clears the
 * stored cart. Edits made on the item screens come back through onActivityResult and are saved to
 * the cart.
 */
package com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.goumai;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.goumai.goumai_dd;
import com.weldetra.www.master.bean.goumai.goumai_dd_item;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myAdapter.gouwuche_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class gouwuche extends Base_activity implements View.OnClickListener{
    LinearLayout black;
    ListView mylistview;
    CheckBox xzall;
    TextView tot;
    Button zhifu;
    /**
     * The cart read from shared preferences. Its list keeps every cart item, while its money is
     * rewritten by tot() to the total of the selected items only.
     */
    goumai_dd tjbean;
    /**
     * Holds the same objects as tjbean's list, and contains and remove compare items through their
     * equals.
     */
    ArrayList<goumai_dd_item> select;
    gouwuche_adapter adapter;
    Handler hand;
    ProgressDialog pro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or unparsable stored cart leaves tjbean null, and the check below turns that
        // into an empty-cart message and finish().
        String ss= SharedPreferencesUtil.getInstance(this).read("goumai_bean");
        if(!TextUtils.isEmpty(ss)){
            try {
                tjbean=new Gson().fromJson(ss,goumai_dd.class);
            }catch (Exception e){

            }
        }
        if(tjbean==null){
            Toast.makeText(this, "购物车为空", Toast.LENGTH_SHORT).show();
            finish();
        }else{
            setContentView(R.layout.gouwuche_layout);
            // Every item starts selected, so the first total covers the whole cart.
            select=new ArrayList<>();
            select.addAll(tjbean.getList());
            setview();
            tot();//计算总价
            hand=new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    // Every reply, success or failure, dismisses the progress dialog and
                    // re-enables the pay button that onClick disabled.
                    myUtil.cancelPro(pro);
                    zhifu.setEnabled(true);
                    switch (msg.what){
                        case 200://请求成功
                            Boolean bb=myUtil.Http_Return_Check(gouwuche.this,msg.obj.toString(),false);
                            if(bb){
                                // Only a response that passes the check opens zhifu. It receives
                                // tjbean with the fresh cid, code and selected total, and request
                                // code 100 leads to the cart being cleared in onActivityResult.
                                startActivityForResult(new Intent(gouwuche.this,zhifu.class).putExtra("data",tjbean),100);
                            }
                            break;
                        case 401://网络连接失败
                            Toast.makeText(gouwuche.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                            break;
                        case 402://请求参数异常
                            Toast.makeText(gouwuche.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                            break;
                        case 403://服务器错误
                            Toast.makeText(gouwuche.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            };
        }

    }
    private void setview() {
        black= (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        mylistview= (ListView) findViewById(R.id.mylistview);
        xzall= (CheckBox) findViewById(R.id.xzall);
        tot= (TextView) findViewById(R.id.tot);
        zhifu= (Button) findViewById(R.id.zhifu);
        zhifu.setOnClickListener(this);

        adapter=new gouwuche_adapter(this,tjbean.getList(),select);
        adapter.setonCheckcheckedListener(new gouwuche_adapter.onCheckCheckedListener() {
            @Override
            public void onchecked(boolean ischeck, int index) {
                //点击了复选框
                if(ischeck){
                    // The contains check stops an item that is already selected from being added a
                    // second time.
                    if(!select.contains(tjbean.getList().get(index))){
                        select.add(tjbean.getList().get(index));
                        adapter.notifyDataSetChanged();
                        tot();
                    }
                }else{
                    select.remove(tjbean.getList().get(index));
                    adapter.notifyDataSetChanged();
                    tot();
                }
            }

            @Override
            public void onitemclick(int index) {
                //点击了item
                switch (tjbean.getList().get(index).getApply_type()){
                    case 1:
                        startActivityForResult(new Intent(gouwuche.this,goumai_v1.class)
                                .putExtra("data",tjbean.getList().get(index))
                        .putExtra("type",1),1);
                        break;
                    case 3:
                        startActivityForResult(new Intent(gouwuche.this,goumai_v2.class)
                                .putExtra("data",tjbean.getList().get(index))
                                .putExtra("type",1),1);
                        break;
                    case 4:
                        startActivityForResult(new Intent(gouwuche.this,goumai_v3.class)
                                .putExtra("data",tjbean.getList().get(index))
                                .putExtra("type",1),1);
                        break;
                }
            }
        });
        mylistview.setAdapter(adapter);

        xzall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking selects every item, and unchecking clears the whole selection,
                // including items that were picked one by one.
                if(isChecked){
                    select.clear();
                    select.addAll(tjbean.getList());
                    adapter.notifyDataSetChanged();
                }else{
                    select.clear();
                    adapter.notifyDataSetChanged();
                }
                tot();
            }
        });
    }
    /**
     * Sums payable over the selected items, shows the total and stores the rounded value as the
     * order money. For example, 120.5 and 79.5 give 200. onClick needs this value to be above
     * zero.
     */
    private void tot(){
        double tt=0;
        for(goumai_dd_item b:select){
            tt=tt+b.getPayable();
        }
        tot.setText(myUtil.roundsString(tt,false));
        tjbean.setMoney(myUtil.rounds(tt));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.black:{
                finish();
            }break;
            case R.id.zhifu:{
                // With nothing selected the total is 0, so this branch asks the user to choose a
                // version instead of sending.
                if(tjbean.getMoney()>0){
                    // Stays disabled until the handler gets a reply, so repeated taps cannot send
                    // the order twice.
                    zhifu.setEnabled(false);
                    // A random UUID with its hyphens stripped gives a 32-character order id. The
                    // code is the current time from myUtil.getnowtimes, formatted as a 14-digit
                    // year-to-second string.
                    tjbean.setCid(UUID.randomUUID().toString().replace("-",""));
                    long time=myUtil.getnowtimes(this);
                    SimpleDateFormat sbf=new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                    tjbean.setCode(sbf.format(new Date(time)));
                    senddata();
                }else{
                    Toast.makeText(this, "请选择购买的版本", Toast.LENGTH_SHORT).show();
                }
            }break;
        }
    }

    /**
     * Posts a copy of the order rather than tjbean itself. Only cid, code, money and the selected
     * items go out, and each item is copied with a new cid, so unselected items are not sent and
     * the stored items keep their own ids. The reply arrives in hand.
     */
    private void senddata() {
        goumai_dd bb=new goumai_dd();
        bb.setCid(tjbean.getCid());
        bb.setCode(tjbean.getCode());
        bb.setMoney(tjbean.getMoney());
        ArrayList<goumai_dd_item> items=new ArrayList<>();
        for(goumai_dd_item aa:select){
            goumai_dd_item aa1=new goumai_dd_item();
            aa1.setApply_type(aa.getApply_type());
            aa1.setCid(UUID.randomUUID().toString().replace("-",""));
            aa1.setPayable(aa.getPayable());
            aa1.setPrice(aa.getPrice());
            aa1.setUcids(aa.getUcids());
            aa1.setUse_long(aa.getUse_long());
            aa1.setUser_count(aa.getUser_count());
            aa1.setVcode(aa.getVcode());
            items.add(aa1);
        }
        bb.setList(items);

        pro= myUtil.ProgressBar(null,this,"");
        Map<String, String> prams = new HashMap<>();
        prams.put("tokenId", myApplication.getUser(this).getTokenId());
        prams.put("jsons", new Gson().toJson(bb));
        MyHttpClient.Post_To_Url(this, prams, hand, Constansss.gm_add_dd,new Net_Wrong_Type_Bean());
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 returns either a "dell" item to drop from the cart or an edited "data" item.
        // In both cases the cart is saved back to shared preferences and the total is recomputed.
        if(requestCode==1){
            if(resultCode==RESULT_OK){
                goumai_dd_item bb= (goumai_dd_item) data.getSerializableExtra("dell");
                if(bb!=null){
                    tjbean.getList().remove(bb);
                    select.remove(bb);
                    adapter.notifyDataSetChanged();
                    SharedPreferencesUtil.getInstance(this).write("goumai_bean",new Gson().toJson(tjbean));
                }else{
                    bb= (goumai_dd_item) data.getSerializableExtra("data");
                    if(bb!=null) {
                        // The edited item replaces its old copy at the end of the list, and it
                        // stays selected only if the old copy was selected.
                        tjbean.getList().remove(bb);
                        tjbean.getList().add(bb);
                        if(select.remove(bb)){
                            select.add(bb);
                        }
                        adapter.notifyDataSetChanged();
                        SharedPreferencesUtil.getInstance(this).write("goumai_bean",new Gson().toJson(tjbean));
                    }
                }
                tot();//计算总价
            }
        }else  if(requestCode==100){
            if(resultCode==RESULT_OK){
                SharedPreferencesUtil.getInstance(this).remove("goumai_bean");
                setResult(100);
                finish();
            }
        }
    }
}
