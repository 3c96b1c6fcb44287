/*
 * Shows one delivery document fetched from the server and lets the user print it. onCreate checks
 * the "cid" and "itype" extras, then getdata posts them with the user's token and passes the
 * Handler hand as the callback. hand always closes the progress dialog first. On code 200 it
 * parses the reply into formdeta and calls setview, which fills the views and wires the print
 * controls. Any failure code, or a reply that does not parse, closes the screen. The print button
 * hands its copy count to printData, which passes formdeta to PrintUtil.
 */
package com.weldetra.www.master.myactivity.peisong.peisongdanju;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.peisong_FormDetail;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.peisong_yipeisong_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.BaseBluetooth_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class peisong_yipeisong extends BaseBluetooth_activity implements View.OnClickListener {
TextView dh,jine1,jine2,jine3,jine4,tot,text1,text2,text3,text4,mdmc;
    LinearLayout black;
    ListView mlistview;
    String sid;
    int itype;
    peisong_FormDetail formdeta;
    Handler hand;
    ProgressDialog pro;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.peisong_yipeisong_layout);
    // hand must exist before getdata runs further down, because Post_To_Url delivers the server
    // reply to it.
    hand=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed before the switch, so the spinner also goes away for codes that have no
            // case and are otherwise ignored.
            myUtil.cancelPro(pro);
            switch (msg.what) {
                case 200:
                    // A null result means the reply did not pass the check, and the screen is
                    // closed instead of showing empty fields.
                    formdeta = myUtil.Http_Return_Check(peisong_yipeisong.this,
                            msg.obj.toString(), new TypeToken<peisong_FormDetail>() {
                            },
                            true);
                    if (formdeta != null) {
                            setview();
                    }else{
                        finish();
                    }
                    break;
                case 402:
                    Toast.makeText(peisong_yipeisong.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 403:
                    Toast.makeText(peisong_yipeisong.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 401:
                    Toast.makeText(peisong_yipeisong.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                    finish();
                    break;

            }
        }
    };
    sid=getIntent().getStringExtra("cid");
    // A missing extra gives the default -1, which fails the itype<0 test below and closes the
    // screen.
    itype=getIntent().getIntExtra("itype",-1);
    if(sid==null||sid.length()<=0||itype<0){
        finish();
    }else {
       getdata();
    }
}

    /**
     * Runs only after a successful load, so formdeta is non-null in every getter call here.
     */
    private void setview() {
        black= (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        dh= (TextView) findViewById(R.id.dh);
        dh.setText(formdeta.getFormid());
        mdmc= (TextView) findViewById(R.id.mdmc);
        mdmc.setText(formdeta.getCustomer_name());
        mlistview=(ListView)findViewById(R.id.mlistview);
        peisong_yipeisong_adapter adpter=new peisong_yipeisong_adapter(this,formdeta.getList());
        mlistview.setAdapter(adpter);
        tot= (TextView) findViewById(R.id.tot);
        // The total is the sum of the four amounts shown below it, passed through myUtil.rounds.
        // For example 10 + 0 + 0.5 + 2 gives 12.5 before rounding.
        tot.setText(myUtil.rounds(formdeta.getMoney_shifu()+formdeta.getMoney_yushoukouchu()+formdeta.getMoney_zhekou()+formdeta.getMoney_yingshou())+"元");
        jine1= (TextView) findViewById(R.id.jine1);
        jine1.setText(""+formdeta.getMoney_shifu());
        jine2= (TextView) findViewById(R.id.jine2);
        jine2.setText(""+formdeta.getMoney_zhekou());
        jine3= (TextView) findViewById(R.id.jine3);
        jine3.setText(""+formdeta.getMoney_yingshou());
        jine4= (TextView) findViewById(R.id.jine4);
        jine4.setText(""+formdeta.getMoney_yushoukouchu());
        text1= (TextView) findViewById(R.id.text1);
        text2= (TextView) findViewById(R.id.text2);
        text3= (TextView) findViewById(R.id.text3);
        text4= (TextView) findViewById(R.id.text4);
        // The labels depend on the document's itype: 0 or 1 take the first set and 3 takes the
        // second. Any other value keeps whatever text the layout defines.
        if(formdeta.getItype()==0||formdeta.getItype()==1){
            //订货配送
            text1.setText("实收");
            text2.setText("抹零金额");
            text3.setText("新增欠款");
            text4.setText("预收扣除");
            // Only for itype 1 with isource of 5 or more is the fourth label replaced.
            if(formdeta.getItype()==1&&formdeta.getIsource()>=5){
                text4.setText("订货款扣除");
            }
        }else if(formdeta.getItype()==3){
            text1.setText("实退");
            text2.setText("抹零金额");
            text3.setText("冲抵欠款");
            text4.setText("冲抵预收");
        }
        //打印
        Button print_connect=(Button)findViewById(R.id.print_connect);
        // Each print control is optional. When findViewById returns null, its listener is simply
        // not attached.
        if(print_connect!=null) {
        print_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_blue_alert();
            }
        });
        }
        // Declared final because the three anonymous listeners below read the copy count from it.
        final TextView dy_fs=(TextView)findViewById(R.id.dy_fs);
        TextView dy_jian=(TextView)findViewById(R.id.dy_jian);
        if(dy_jian!=null) {
        dy_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The count cannot go below 1: "1" becomes 0 and is clamped back to 1. Text
                    // that is not a number resets the count to "1".
                    int n=Integer.parseInt(dy_fs.getText().toString().trim())-1;
                    if(n<1){
                        n=1;
                    }
                    dy_fs.setText(n+"");
                }catch (Exception e){
                    dy_fs.setText("1");
                }
            }
        });
        }
        TextView dy_jia=(TextView)findViewById(R.id.dy_jia);
        if(dy_jia!=null) {
        dy_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The count is capped at 3: "3" becomes 4 and is clamped back to 3.
                    int n=Integer.parseInt(dy_fs.getText().toString().trim())+1;
                    if(n>3){
                        n=3;
                    }
                    dy_fs.setText(n+"");
                }catch (Exception e){
                    dy_fs.setText("1");
                }
            }
        });
        }
        Button print=(Button)findViewById(R.id.print);
        if(print!=null) {
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to one copy when the text does not parse. Otherwise the number is
                // used as it stands, without the 1 to 3 clamp.
                int n=1;
                try{
                    n=Integer.parseInt(dy_fs.getText().toString().trim());
                }catch (Exception e){

                }
                   printData(n);

            }
        });
        }

    }
    /*
    *打印
    */
    @Override
    protected void printData(int fs) {
        // formdeta is null until the detail reply arrives, so a print request made earlier does
        // nothing.
        if(formdeta!=null) {
       PrintUtil.print_peisong_d(this, fs, formdeta);
        }
    }
 private void getdata(){
     // The dialog stays up until hand receives any message.
     pro= myUtil.ProgressBar(pro,this,"加载中……");
     Map<String,String > mm=new HashMap<>();
     mm.put("tokenId", myApplication.getUser(this).getTokenId());
     // The value read from the "cid" extra is sent under the key "sid".
     mm.put("sid",sid);
     mm.put("itype",itype+"");
     MyHttpClient.Post_To_Url(this,mm,hand, Constansss.peisong_detail,new Net_Wrong_Type_Bean());
 }
    @Override
    public void onClick(View v) {
  // Only the back area is handled. Other views that use this listener fall through and do nothing.
  switch (v.getId()){
      case R.id.black:
          finish();
          break;
  }
    }
}
