/*
 * Entry screen for the version trial and purchase. On creation it posts the user's token to the
 * version endpoint and adds up the num of every returned version in mun. It enables the trial
 * button only once that list arrives. The trial button opens ty_banben_list only while mun is
 * zero, and the buy button opens goumai_index. Both pass the fetched list, and a successful return
 * from either opens zysz and closes this screen.
 */
package com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.goumai;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.goumai.banben_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.shezhizhiyuan.zysz;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ty extends Base_activity implements View.OnClickListener{
    Button gm, zz,mf;
    LinearLayout black;
    ArrayList<banben_bean> list;
    Handler hand;
    ProgressDialog pro;
    /**
     * The total num across the fetched versions. A value of zero lets the trial button open the
     * trial list.
     */
    int mun;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ty_layout);
        setview();
        hand=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what){
                    case 200:
                        // getdata runs once per onCreate, so mun starts at zero and adds up only
                        // this response's counts. zz is enabled only when a list is returned.
                        list=myUtil.Http_Return_Check(ty.this,msg.obj.toString(),new TypeToken<ArrayList<banben_bean>>(){},true);
                        if(list!=null){
                            for(banben_bean b:list){
                                mun=mun+b.getNum();
                            }
                            zz.setEnabled(true);
                        }
                        break;
                    case 401://网络连接失败
                        Toast.makeText(ty.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 402://请求参数异常
                        Toast.makeText(ty.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 403://服务器错误
                        Toast.makeText(ty.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        getdata();
    }

    private void getdata() {
        pro= myUtil.ProgressBar(null,this,"");
        Map<String, String> prams = new HashMap<>();
        prams.put("tokenId", myApplication.getUser(this).getTokenId());
        MyHttpClient.Post_To_Url(this, prams, hand, Constansss.goumaibanben,new Net_Wrong_Type_Bean());

    }

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        gm = (Button) findViewById(R.id.gm);
        gm.setOnClickListener(this);
        zz = (Button) findViewById(R.id.zz);
        zz.setOnClickListener(this);
        mf = (Button) findViewById(R.id.mf);
        mf.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.black:{
                finish();
            }break;
            case R.id.mf:{
                startActivity(new Intent(ty.this, zysz.class).putExtra("flag",1));
            }break;
            case R.id.zz:{
                // Any nonzero total blocks the trial and shows a message instead.
                if(mun==0){
                    startActivityForResult(new Intent(ty.this,ty_banben_list.class)
                            .putExtra("data",list),100);
                }else{
                    Toast.makeText(this, "您已体验增值！", Toast.LENGTH_LONG).show();
                }
            }break;
            case R.id.gm:{
                // list is still null here if the version request has not finished or has failed.
                startActivityForResult(new Intent(ty.this,goumai_index.class)
                .putExtra("data",list),100);
            }break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The trial list and goumai_index both return under request 100. On success the settings
        // screen opens without the flag and this screen closes.
        if(requestCode==100){
            if(resultCode==RESULT_OK){
                startActivity(new Intent(ty.this,zysz.class));
                finish();
            }
        }
    }
}
