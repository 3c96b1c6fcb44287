/*
 * Shows detail rows for one salary item (tcitem) over a date range inside one month, opened from
 * gongzi with datetime, intime, outtime and tcitem extras. onCreate reads the extras before
 * setview, which puts intime and outtime in the date fields and picks column labels by tcitem.
 * onResume then calls getdata, which posts those strings unchanged. Choosing new dates and
 * pressing the query button runs queryData, which checks and re-pads the range, overwrites the
 * three strings and calls getdata again. The Handler fills the adapter and toggles the duplicate
 * hint and the empty-data text.
 */
package com.weldetra.www.master.myactivity.public_activity.grzx;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.SalaryDetail;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.gongzimx_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class gongzimx  extends Base_activity implements View.OnClickListener{

    private TextView beginTime;
    private TextView endTime;
    int beginYear; // 起始日期变量
    int beginMonth;
    int beginDay;
    int endYear; // 查询日期的变量
    int endMonth;
    int endDay;
    Button cxButton;
    ListView lv;
    TextView wsj;
    List<SalaryDetail> list;
    gongzimx_adapter adapter;
    LinearLayout black;
    Handler hand;
    ProgressDialog pro;
    /**
     * These come from the launching intent and are replaced by queryData; getdata always sends
     * whatever values they hold at the time.
     */
    String datetime,intime,outtime;
    String tcitem;
    private TextView tvTishi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gong_zi_mx);
        // The extras are read before setview, which needs tcitem, intime and outtime straight
        // away.
        datetime = getIntent().getStringExtra("datetime");
        intime= getIntent().getStringExtra("intime");
        outtime  = getIntent().getStringExtra("outtime");
        tcitem=getIntent().getStringExtra("tcitem");
        hand=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // The progress dialog is closed for every reply code, unknown ones included.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 403:
                        Toast.makeText(gongzimx.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 401:
                        Toast.makeText(gongzimx.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(gongzimx.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        // A null result leaves the list, the hint and the empty-data text
                        // unchanged.
                        list =myUtil.Http_Return_Check(gongzimx.this, msg.obj + "", new TypeToken<List<SalaryDetail>>() {}, true);
                        if (list !=null) {
                            adapter.change(list);
                            adapter.notifyDataSetChanged();
                            // tvTishi is shown as soon as one row has duplicateSign 1, and hidden
                            // otherwise.
                            tvTishi.setVisibility(View.GONE);
                            for(int i=0;i<list.size();i++){
                                if(list.get(i).getDuplicateSign()==1){
                                    tvTishi.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                            // An empty reply shows wsj in place of the list; any rows hide it.
                            if(list.size()==0){
                                wsj.setVisibility(View.VISIBLE);
                            }else {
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

        wsj=(TextView)findViewById(R.id.wsj);
        myApplication.getUser(this);
        TextView tvTiChen = (TextView) findViewById(R.id.tv_ticheng);
        TextView tvNum = (TextView) findViewById(R.id.tv_num);
        TextView tvHeji = (TextView) findViewById(R.id.tv_heji);
        tvTishi  = (TextView) findViewById(R.id.tv_tishi);

        // tcitem "7" labels the number column as amount and hides tvTiChen and tvHeji, "2" labels
        // it as sales amount and shows both, and any other value keeps the layout's defaults.
        if(tcitem.equals("7")){
            tvNum.setText("金额");
            tvTiChen.setVisibility(View.INVISIBLE);
            tvHeji.setVisibility(View.INVISIBLE);
        }else if(tcitem.equals("2")){
            tvNum.setText("销售金额");
            tvTiChen.setVisibility(View.VISIBLE);
            tvHeji.setVisibility(View.VISIBLE);
        }
        // The pickers are seeded with the current month, not with the range passed in, so a picker
        // opens at day 1 or today rather than at the shown dates.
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
        new StringBuffer().append(beginYear).append("-").append(beginMonth + 1).append("-").append((beginDay));
        // These fields show the zero-padded strings from gongzi, such as Y-03-05, and queryData
        // splits them on "-" just like picker text.
        beginTime.setText(intime);
        endTime = (TextView) findViewById(R.id.endTime);
        endTime.setOnClickListener(this);
        new StringBuffer().append(endYear).append("-").append(endMonth + 1).append("-").append(endDay);

        endTime.setText(outtime);
        cxButton.setOnClickListener(this);
        lv=(ListView)findViewById(R.id.gz_listview);
        adapter=new gongzimx_adapter(this, null);
        lv.setAdapter(adapter);
        black=(LinearLayout)findViewById(R.id.black);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gongzimx.this.finish();
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume resends the last stored range and tcitem.
        getdata();
    }
    private void getdata(){
        pro= myUtil.ProgressBar(pro,this,"正在获取数据……");
        Map<String, String> data = new HashMap<>();
        data.put("tokenId", myApplication.getUser(this) .getTokenId());
        data.put("datetime",datetime );
        data.put("intime",intime);
        data.put("outtime", outtime);
        // tcitem is sent with the range, so the detail request stays tied to the row tapped in
        // gongzi.
        data.put("tcitem",tcitem);
        MyHttpClient.Post_To_Url(gongzimx.this, data, hand, Constansss.gongzimx, new Net_Wrong_Type_Bean());
    }
    /**
     * This runs only from the query button; unlike gongzi, months are padded before the
     * comparison, so a picked "3" and a passed-in "03" compare equal.
     */
    public void queryData(){
        //从时间中获取intime和outtime
        String years=beginTime.getText().toString().split("-")[0];//获取用户传的年
        String yeare=endTime.getText().toString().split("-")[0];//获取用户传的年
        String monthb=beginTime.getText().toString().split("-")[1];//月
        String monthe=endTime.getText().toString().split("-")[1];
        String dayb=beginTime.getText().toString().split("-")[2];//日
        String daye=endTime.getText().toString().split("-")[2];
        if(monthe.length()==1)
            monthe="0"+monthe;
        if(monthb.length()==1)
            monthb="0"+monthb;
        // If the check fails, the stored strings are kept and no request is sent.
        if(!monthb.equals(monthe)||!years.equals(yeare)){
            Toast.makeText(this,"开始时间和结束时间必须在一个月，请重新选择日期",Toast.LENGTH_SHORT).show();
            myUtil.cancelPro(pro);
            return;
        }
        // For example, a picked begin of Y-3-5 with an untouched end of Y-03-20 gives intime
        // Y-03-05, outtime Y-03-20 and datetime Y-03.
        if(dayb.length()==1)
            intime=years+"-"+monthb+"-"+"0"+dayb;
        else
            intime=years+"-"+monthb+"-"+dayb;
        if(daye.length()==1)
            outtime=yeare+"-"+monthe+"-"+"0"+daye;
        else
            outtime=yeare+"-"+monthe+"-"+daye;
        datetime=yeare+"-"+monthe;
        // getdata runs only after all three strings have been updated, since it reads the fields
        // rather than taking parameters.
        getdata();//然后请求接口
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.beginTime:
                // The picker opens at the current-month seed fields; arg2 is 0-based, so +1 gives
                // the displayed month, and the text is not padded until queryData runs.
                new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {

                            public void onDateSet(DatePicker arg0, int arg1,
                                                  int arg2, int arg3) {
                                StringBuffer sb = new StringBuffer();
                                sb.append(arg1).append("-").append(arg2 + 1).append("-").append(arg3);
                                beginTime.setText(sb);
                            }
                        }, beginYear, beginMonth, beginDay).show();
                break;
            case R.id.endTime:
                new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {

                            public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
                                StringBuffer sb = new StringBuffer();
                                sb.append(arg1).append("-").append(arg2 + 1).append("-").append(arg3);
                                endTime.setText(sb);
                            }
                        }, endYear, endMonth, endDay).show();
                break;
            case R.id.cxButton:
                // Unlike onResume, this goes through queryData, so the picked dates are validated
                // and stored before getdata sends them.
                queryData();
                break;
            default:
                break;
        }
    }
}
