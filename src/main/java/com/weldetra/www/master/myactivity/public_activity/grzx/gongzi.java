/*
 * Shows the signed-in user's salary rows for a date range that must lie inside one calendar month.
 * setview fills in the name and department, sets both date fields to the first of the current
 * month and today, and wires up the pickers, the query button, the list and the back bar. onResume
 * and the query button both call getdata, which checks the range, builds zero-padded intime,
 * outtime and datetime strings, and posts them with the token. The reply reaches the Handler,
 * which fills the adapter. Tapping a row flagged "1" opens gongzimx with the same three strings
 * and that row's tcitem.
 */
package com.weldetra.www.master.myactivity.public_activity.grzx;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.Salary;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.gongzi_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class gongzi extends Base_activity implements View.OnClickListener{

    /**
     * These hold the range as year-month-day text, and getdata parses this text rather than the
     * int fields, so whatever the pickers write here is what gets sent.
     */
    private TextView beginTime;
    private TextView endTime;
    /**
     * These are seed values for the date pickers, set once in setview; Calendar months are
     * 0-based, so beginMonth and endMonth need +1 before display.
     */
    int beginYear; // 起始日期变量
    int beginMonth;
    int beginDay;
    int endYear; // 查询日期的变量
    int endMonth;
    int endDay;
    Button cxButton;
    ListView lv;
    TextView xm,bm,wsj;
    List<Salary> list;
    gongzi_adapter adapter;
    LinearLayout black;
    Handler hand;
    ProgressDialog pro;
    /**
     * These are the padded strings from the last getdata call that passed the month check; the row
     * click forwards them to gongzimx.
     */
    String datetime,intime,outtime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gong_zi);
        // The Handler runs on the main thread, so it may touch views; the what codes come from
        // MyHttpClient.Post_To_Url, and the progress dialog is closed first for every code.
        hand=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 403:
                        Toast.makeText(gongzi.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 401:
                        Toast.makeText(gongzi.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(gongzi.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        // A null result leaves the list and the empty-data text as they were,
                        // while an empty list shows wsj.
                        list =myUtil.Http_Return_Check(gongzi.this, msg.obj + "", new TypeToken<List<Salary>>() {}, true);
                        if (list !=null) {
                            adapter.change(list);
                            adapter.notifyDataSetChanged();
                            if(list.size()==0){
                                wsj.setVisibility(View.VISIBLE);
                            }else{
                                wsj.setVisibility(View.GONE);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        setview();
    }
    private void setview(){

        xm=(TextView)findViewById(R.id.gz_xm);
        bm=(TextView)findViewById(R.id.gz_bm);
        wsj=(TextView)findViewById(R.id.wsj);
        UserInfo user = myApplication.getUser(this);
        xm.setText("姓名："+user.getRealName());
        bm.setText("部门："+user.getDepartName());
        // The default range runs from day 1 of the current month to today, which always passes the
        // same-month check in getdata.
        Calendar now = Calendar.getInstance();
        endYear = now.get(Calendar.YEAR);
        endMonth = now.get(Calendar.MONTH);
        endDay = now.get(Calendar.DAY_OF_MONTH);
        beginYear = endYear;
        beginMonth = endMonth;
        beginDay =1;
        cxButton = (Button) findViewById(R.id.cxButton);
        beginTime = (TextView) findViewById(R.id.beginTime);
        beginTime.setOnClickListener(this);
        beginTime.setText(new StringBuffer().append(beginYear).append("-")
                .append(beginMonth + 1).append("-").append((beginDay)));
        endTime = (TextView) findViewById(R.id.endTime);
        endTime.setOnClickListener(this);
        endTime.setText(new StringBuffer().append(endYear).append("-")
                .append(endMonth + 1).append("-").append(endDay));
        cxButton.setOnClickListener(this);
        lv=(ListView)findViewById(R.id.gz_listview);
        // The adapter starts with no data; the Handler later supplies rows through change.
        adapter=new gongzi_adapter(this, null);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Salary itemAtPosition=(Salary)parent.getItemAtPosition(position);
                // Taps on rows whose flag is null or anything other than "1" do nothing.
                if(itemAtPosition!=null&&itemAtPosition.getFlag()!=null) {
                    if("1".equals(itemAtPosition.getFlag())){
                        //会调入二级页面
                        startActivity(new Intent(gongzi.this,gongzimx.class)
                                .putExtra("datetime",datetime).putExtra("intime",intime).
                                        putExtra("outtime",outtime).putExtra("tcitem",itemAtPosition.getTcitem()));
                    }
                }
            }
        });
        black=(LinearLayout)findViewById(R.id.black);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gongzi.this.finish();
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        // Data is fetched again on each return to the screen, including the first one after
        // onCreate, which has already filled the date texts that getdata parses.
        getdata();
    }
    private void getdata(){
      pro= myUtil.ProgressBar(pro,this,"正在获取数据……");
        Map<String, String> data = new HashMap<>();
        data.put("tokenId", myApplication.getUser(this) .getTokenId());
        // The split on "-" expects three parts; the texts are written only by setview and the
        // pickers, both in year-month-day form.
        String years=beginTime.getText().toString().split("-")[0];//获取用户传的年
        String yeare=endTime.getText().toString().split("-")[0];//获取用户传的年
        String monthb=beginTime.getText().toString().split("-")[1];//月
        String monthe=endTime.getText().toString().split("-")[1];
        String dayb=beginTime.getText().toString().split("-")[2];//日
        String daye=endTime.getText().toString().split("-")[2];
        // Months are compared before padding, so both sides are unpadded like "3"; a different
        // month or year shows a toast, closes the progress dialog and sends nothing.
        if(!monthb.equals(monthe)||!years.equals(yeare)){
            Toast.makeText(this,"开始时间和结束时间必须在一个月，请重新选择日期",Toast.LENGTH_SHORT).show();
            myUtil.cancelPro(pro);
            return;
        }
        // For example, begin Y-3-5 and end Y-3-20 give intime Y-03-05, outtime Y-03-20 and
        // datetime Y-03.
        if(monthe.length()==1)
            monthe="0"+monthe;
        if(monthb.length()==1)
            monthb="0"+monthb;
        if(dayb.length()==1)
            intime=years+"-"+monthb+"-"+"0"+dayb;
        else
            intime=years+"-"+monthb+"-"+dayb;
        if(daye.length()==1)
            outtime=yeare+"-"+monthe+"-"+"0"+daye;
        else
            outtime=yeare+"-"+monthe+"-"+daye;
        datetime=yeare+"-"+monthe;
        data.put("datetime",datetime);
        data.put("intime",intime);
        data.put("outtime",outtime);
        // The reply arrives later on hand, so the list updates asynchronously after this returns.
        MyHttpClient.Post_To_Url(gongzi.this, data, hand, Constansss.gongzinew, new Net_Wrong_Type_Bean());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.beginTime:
                // The picker opens at the seed fields from setview, because onDateSet only
                // rewrites the text; DatePicker months are 0-based, hence arg2 + 1.
                new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {

                            public void onDateSet(DatePicker arg0, int arg1,
                                                  int arg2, int arg3) {
                                StringBuffer sb = new StringBuffer();
                                sb.append(arg1).append("-").append(arg2 + 1).append(
                                        "-").append(arg3);
                                beginTime.setText(sb);
                            }
                        }, beginYear, beginMonth, beginDay).show();
                break;
            case R.id.endTime:
                new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {

                            public void onDateSet(DatePicker arg0, int arg1,
                                                  int arg2, int arg3) {
                                StringBuffer sb = new StringBuffer();
                                sb.append(arg1).append("-").append(arg2 + 1).append(
                                        "-").append(arg3);
                                endTime.setText(sb);
                            }
                        }, endYear, endMonth, endDay).show();
                break;
            case R.id.cxButton:
                // The query button reuses the same path as onResume, so a picked range is checked
                // before it is sent.
                getdata();
                break;
            default:
                break;
        }
    }
}
