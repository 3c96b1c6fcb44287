/*
 * Lets the user set a head count for each version and submits them as a trial request. It receives
 * the version list from ty, presets a count of 100 on entries whose ccode is "0401", and shows the
 * list through banben_gm_list_adapter. On submit it turns every entry with a positive count into a
 * gm_tj_bean and posts them. A successful reply returns RESULT_OK to ty.
 */
package com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.goumai;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.goumai.banben_bean;
import com.weldetra.www.master.bean.goumai.gm_tj_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.banben_gm_list_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ty_banben_list extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    ListView mylistview;
    Button but;
    ArrayList<banben_bean> list;
    Handler hand;
    ProgressDialog pro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = (ArrayList<banben_bean>) getIntent().getSerializableExtra("data");
        // Without versions there is nothing to submit, so the screen closes before any layout is
        // set.
        if (list == null || list.size() == 0) {
            finish();
        } else {
            setContentView(R.layout.ty_banben_list_layout);
            setview();
            for (banben_bean b : list) {
                if ("0401".equals(b.getCcode())) {
                    b.setNum(100);
                }
            }
            // The adapter gets the same list objects, so the submit loop reads the counts as they
            // are on those objects when the button is tapped.
            mylistview.setAdapter(new banben_gm_list_adapter(this, list));
            hand = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    myUtil.cancelPro(pro);
                    switch (msg.what) {
                        case 200://请求成功
                            Boolean bb = myUtil.Http_Return_Check(ty_banben_list.this, msg.obj.toString
                                    (), true);
                            // On success, RESULT_OK tells ty, which opened this screen under
                            // request 100, to open zysz. Failure replies only show a message, so
                            // the user can submit again.
                            if (bb) {
                                setResult(RESULT_OK);
                                finish();
                            }
                            break;
                        case 401://网络连接失败
                            Toast.makeText(ty_banben_list.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                            break;
                        case 402://请求参数异常
                            Toast.makeText(ty_banben_list.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                            break;
                        case 403://服务器错误
                            Toast.makeText(ty_banben_list.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            };
        }
    }

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        mylistview = (ListView) findViewById(R.id.mylistview);
        but = (Button) findViewById(R.id.but);
        but.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black: {
                finish();
            }
            break;
            case R.id.but: {//提交
                String enid = myApplication.getUser(this).getEnterprise_id();
                List<gm_tj_bean> uu = new ArrayList<>();
                int mun = 0;
                // Only entries with a positive count become request rows, each tagged with the
                // user's enterprise id. mun adds up the counts, so 100 and 5 give 105.
                for (banben_bean ww : list) {
                    if (ww.getNum() > 0) {
                        gm_tj_bean tj = new gm_tj_bean();
                        tj.setUser_count(ww.getNum());
                        tj.setVcode(ww.getCcode());
                        tj.setEnterprise_id(enid);
                        uu.add(tj);
                        mun = mun + ww.getNum();
                    }
                }
                // When every count is zero nothing was chosen, so no request is sent.
                if (mun == 0) {
                    Toast.makeText(this, "请设置人数", Toast.LENGTH_SHORT).show();
                } else {
                    //提交
                    pro = myUtil.ProgressBar(null, this, "");
                    Map<String, String> prams = new HashMap<>();
                    prams.put("tokenId", myApplication.getUser(this).getTokenId());
                    // The rows go out as a JSON array under "jsons", together with the token, and
                    // the reply is handled in hand.
                    prams.put("jsons", new Gson().toJson(uu));
                    MyHttpClient.Post_To_Url(this, prams, hand, Constansss.gm_ty_add, new Net_Wrong_Type_Bean());
                }
            }
            break;
        }
    }
}
