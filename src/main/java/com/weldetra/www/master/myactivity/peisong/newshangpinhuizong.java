/*
 * Loads a list of goods, each with a name and spec, for the storage_id, pick_time and type_ids
 * passed in as intent extras. The screen can filter that list by text and print it over Bluetooth.
 * onCreate reads the extras, builds the views, creates the Handler and only then posts the request
 * to new_sphz, so the Handler exists when the request is sent. The Handler keeps the parsed list
 * in data; the search watcher always filters from data and printData prints data, so the loaded
 * list is never narrowed. The copy count is kept as text in dy_fs and changed by the plus and
 * minus buttons.
 */
package com.weldetra.www.master.myactivity.peisong;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.newshangpinhuizongbean;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.newshangpinhuizongadapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.BaseBluetooth_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class newshangpinhuizong extends BaseBluetooth_activity implements View.OnClickListener {
    private LinearLayout black;
    private EditText goods_ss;
    private Button print_connect,print;
    private ImageView dy_jian,dy_jia;
    private TextView dy_fs;
    private ListView mylistview;
    private TextView wsj;
    private newshangpinhuizongadapter adapter;

    /**
     * Full response list, null until the first successful response; the search filter and
     * printData both read it.
     */
    private List<newshangpinhuizongbean> data;

    private String storage_id;
    private String type_ids;//车次
    private String pick_time;
    // 不为空时请求带上 type=2
    private String marki;

    private ProgressDialog pro;
    private Handler hand;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newshangpinhuizong_layout);
        // getStringExtra returns null for a missing extra, and these values are put into the
        // request map as they are.
        storage_id=getIntent().getStringExtra("storage_id");
        type_ids=getIntent().getStringExtra("type_ids");
        pick_time=getIntent().getStringExtra("pick_time");
        marki=getIntent().getStringExtra("marki");
        setview();

        // Created before the request below is posted, because the request is given this field.
        hand=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what){
                    case 200://返回正常数据
                        data = myUtil.Http_Return_Check(newshangpinhuizong.this, msg.obj + "", new TypeToken<List<newshangpinhuizongbean>>() {
                        }, true);// 先解析是否是错误，再解析数据成功。
                        // A null parse result leaves the previous list and wsj state as they were.
                        if (data != null) {
                            adapter.change(data);
                            adapter.notifyDataSetChanged();
                            if (data.size()==0) {
                                wsj.setVisibility(View.VISIBLE);
                            } else {
                                wsj.setVisibility(View.GONE);
                            }
                        }
                        break;
                    // Each of the three error codes shows a toast and then closes the screen.
                    case 401:
                        Toast.makeText(newshangpinhuizong.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;

                    case 402:
                        Toast.makeText(newshangpinhuizong.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;

                    case 403:
                        Toast.makeText(newshangpinhuizong.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        };

        // The request is sent only here in onCreate.
        pro = myUtil.ProgressBar(pro, this,"加载中……");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("storage_id", storage_id);//分仓
        map.put("pick_time", pick_time);//发货时间
        map.put("type_ids", type_ids);//车次id
        if (!TextUtils.isEmpty(marki)) {
            map.put("marki", marki);
            map.put("type", "2");
        }
        MyHttpClient.Post_To_Url(newshangpinhuizong.this, map, hand, Constansss.new_sphz, new Net_Wrong_Type_Bean(401, 402, 403, 200));

    }



    @Override
    protected void printData(int piaoshu) {
        // Nothing prints before data has loaded or when it is empty, and the whole list prints
        // even while a search narrows the rows shown.
        if (data!=null&&data.size()>0){
            // piaoshu is the copy count taken from dy_fs, which the plus and minus buttons keep between
            // 1 and 3.
            PrintUtil.print_ps_sphz(this,"配送商品汇总",data,piaoshu);
        }
    }

    private void setview() {
        black= (LinearLayout) findViewById(R.id.black);black.setOnClickListener(this);
        goods_ss= (EditText) findViewById(R.id.goods_ss);
        print_connect= (Button) findViewById(R.id.print_connect);print_connect.setOnClickListener(this);
        print= (Button) findViewById(R.id.print);print.setOnClickListener(this);
        dy_jian= (ImageView) findViewById(R.id.dy_jian);dy_jian.setOnClickListener(this);
        dy_fs= (TextView) findViewById(R.id.dy_fs);
        dy_jia= (ImageView) findViewById(R.id.dy_jia);dy_jia.setOnClickListener(this);
        mylistview= (ListView) findViewById(R.id.mylistview);
        wsj= (TextView) findViewById(R.id.wsj);
        // The adapter starts with null data until the handler supplies the response.
        adapter=new newshangpinhuizongadapter(this,null);
        mylistview.setAdapter(adapter);


        goods_ss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with goods named apple and pear and one spec of 1kg, typing p keeps
                // both, and typing 1k keeps only the row with that spec. Matching uses
                // String.contains, so it is case-sensitive, and spaces at either end of the box
                // are trimmed first.
                String contents=goods_ss.getText().toString().trim();
                if (contents!=null&&contents.length()>0){
                    // With text entered but no data loaded, the adapter is left as is.
                    if (adapter != null && data != null && data.size() > 0) {
                        List<newshangpinhuizongbean> linsh = new ArrayList<newshangpinhuizongbean>();
                        boolean contains_name;
                        boolean contains_sp;
                        // linsh is rebuilt from the full data on every change, so deleting
                        // characters widens the result again without a new request.
                        for (int i = 0; i < data.size(); i++) {
                            contains_name=(data.get(i).getGoods_name() != null && data.get(i).getGoods_name().contains(contents));
                            contains_sp = (data.get(i).getSpec()!= null && data.get(i).getSpec().contains(contents));
                            if (contains_name||contains_sp) {
                                linsh.add(data.get(i));
                            }
                        }
                        adapter.change(linsh);
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    // An empty or all-space box restores the whole list, which is null if nothing
                    // has loaded yet.
                    adapter.change(data);
                    adapter.notifyDataSetChanged();
                }

            }
        });


        goods_ss.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus clears the box, which fires afterTextChanged with empty text and so
                // restores the full list.
                if (!hasFocus) {
                    goods_ss.setText("");
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id_=v.getId();
        int ss;
        switch (id_) {
            case R.id.black:
                finish();
                break;

            // Adds one copy up to a cap of 3: 3 becomes 4 and is clamped back to 3. Text that is
            // not a number resets the count to 1.
            case R.id.dy_jia:try {
                ss = Integer.parseInt(dy_fs.getText().toString().trim()) + 1;
                if (ss > 3) {
                    ss = 3;
                }
                dy_fs.setText(ss + "");

            } catch (Exception e) {
                dy_fs.setText("1");
            }
                break;
            // Removes one copy down to a floor of 1: 1 becomes 0 and is clamped back to 1.
            case R.id.dy_jian:try {
                ss = Integer.parseInt(dy_fs.getText().toString().trim()) - 1;
                if (ss < 1) {
                    ss = 1;
                }
                dy_fs.setText(ss + "");
            } catch (Exception e) {
                dy_fs.setText("1");
            }
                break;

            case R.id.print:
                // Defaults to 1 copy if dy_fs cannot be parsed; a parsed value is passed on with
                // no clamping here.
                int jj=1;
                try {
                    jj=Integer.parseInt(dy_fs.getText().toString().trim());
                }catch (Exception e){}

                printData(jj);

                break;
            case R.id.print_connect:
                // show_blue_alert is inherited from BaseBluetooth_activity.
                show_blue_alert();
                break;



        }
    }
}
