/*
 * Shows promotion sales orders and return orders for a date range, one list per page of a two-page
 * pager. onCreate checks the permission, builds the views in setView and creates the Handler;
 * onResume, the query button and the dropdown menu then call getdata. getdata posts the token,
 * flag and both date texts for whichever page is showing, with a progress dialog. Replies come
 * back to the Handler, which cancels the dialog, fills that page's adapter and toggles its
 * empty-state view. The dropdown's row positions match the page indexes, so choosing a row
 * switches the page and reloads.
 */
package com.weldetra.www.master.myactivity.cuxiao;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Form;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.mvp.bean.EvenBusBean;
import com.weldetra.www.master.myAdapter.danjucx_adapter;
import com.weldetra.www.master.myAdapter.qiandao_viewPager;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.CustomListView;
import com.weldetra.www.master.myView.myViewPager;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx.xiaoshou_dj_xiangxi;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class cuxiao_danjuchaxun extends Base_activity implements View.OnClickListener {
    /**
     * Menu titles for the dropdown; index 0 is sales orders and index 1 is return orders, matching
     * pager pages 0 and 1.
     */
    private List<String> list = new ArrayList<>();
    private int count = 1;
    //Menu
    private CustomListView mPopLv;//popWindowView
    private SimpleAdapter mPopAdapter;
    private RelativeLayout mTopBarRl;
    private RelativeLayout search_line;
    private WindowManager.LayoutParams lp;
    //按钮
    private Button cxButton;
    private TextView beginTime;
    private TextView endTime;
    /**
     * Date parts from setView, used only as the starting date of each picker; picking a date
     * changes only the TextView text, not these fields.
     */
    int endYear;
    int endMonth;
    int endDay;
    int beginYear;
    int beginMonth;
    int beginDay;
    //pop
    private PopupWindow pop;
    //listview
    myViewPager pager;
    ArrayList<View> viewlist;
    danjucx_adapter adapter1;
    danjucx_adapter adapter2;
    TextView top_name;
    LinearLayout top_line;
    LinearLayout black;
    TextView wsj1;
    TextView wsj2;
    Handler hand;
    ProgressDialog pro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The titles are filled before the permission check, so they exist even when the method
        // returns early.
        list.clear();
        list.add("销售订单");
        list.add("退货订单");
        // On a failed check the method returns before setContentView, so the layout and Handler
        // are never created and getdata exits because pager is null.
        if(!myUtil.checkQX(this, QuanXian.促销单据查询)){
            Toast.makeText(this,"您无权限使用该模块，请联系管理员",Toast.LENGTH_SHORT).show();
            return;
        }
        setContentView(R.layout.danjuchaxun_layout);
        setView();
        // The Handler is created after setView but still inside onCreate, so it exists before
        // onResume fires the first request.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every reply code, success or error, first closes the loading dialog started in
                // getdata.
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    case 200://http请求成功
                        // The 200 branch fills the first page (sales orders); a null result leaves
                        // the list and empty view as they were.
                        List<Form> list1 = myUtil.Http_Return_Check(cuxiao_danjuchaxun.this, msg.obj.toString(), new TypeToken<List<Form>>() {}, true);
                        if (list1 != null) {
                            adapter1.change(list1);
                            adapter1.notifyDataSetChanged();
                            // An empty reply shows that page's empty-state view; a non-empty one
                            // hides it again.
                            if (list1.size() == 0) {
                                wsj1.setVisibility(View.VISIBLE);
                            } else {
                                wsj1.setVisibility(View.GONE);
                            }

                        }
                        break;
                    // The return-order request passes 202 among its codes, so its reply lands here
                    // and fills the second page instead of the first.
                    case 202://http请求成功
                        List<Form> list2 = myUtil.Http_Return_Check(cuxiao_danjuchaxun.this, msg.obj.toString(), new TypeToken<List<Form>>() {}, true);
                        if (list2 != null) {
                            adapter2.change(list2);
                            adapter2.notifyDataSetChanged();
                            if (list2.size() == 0) {
                                wsj2.setVisibility(View.VISIBLE);
                            } else {
                                wsj2.setVisibility(View.GONE);
                            }

                        }
                        break;
                    case 401:
                        Toast.makeText(cuxiao_danjuchaxun.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(cuxiao_danjuchaxun.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(cuxiao_danjuchaxun.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };


    }

    @Override
    protected void onResume() {
        // Reloads the current page on each resume, including the first display and each return
        // from the detail screen.
        super.onResume();
        getdata();
    }

    private void getdata() {
        // views are not set up when the permission check failed
        if (pager == null) {
            return;
        }
        // The page index picks the endpoint; both requests send the same fields, with the date
        // texts exactly as shown on screen.
        switch (pager.getCurrentItem()){
            case 0:
                Map<String,String> map1=new HashMap<>();
                map1.put("tokenId",myApplication.getUser(this).getTokenId());
                map1.put("flag","0");
                map1.put("begintime",beginTime.getText().toString());
                map1.put("endtime",endTime.getText().toString());
                // The dialog is kept in pro so the Handler and onDestroy can close it.
                pro = myUtil.ProgressBar(pro, this, "加载中……");
                // The sales request uses the default constructor, while the return request below
                // names its codes, ending in 202.
                MyHttpClient.Post_To_Url(this, map1, hand, Constansss.sales_form, new Net_Wrong_Type_Bean());
                break;
            case 1:
                Map<String,String> map2=new HashMap<>();
                map2.put("tokenId",myApplication.getUser(this).getTokenId());
                map2.put("flag","0");
                map2.put("begintime",beginTime.getText().toString());
                map2.put("endtime",endTime.getText().toString());
                pro = myUtil.ProgressBar(pro, this, "加载中……");
                MyHttpClient.Post_To_Url(this, map2, hand, Constansss.salesReturn, new Net_Wrong_Type_Bean(401, 402, 403, 202));
                break;
        }

    }

    private void setView() {
        // 初始化
        search_line = (RelativeLayout) findViewById(R.id.search_line);
        search_line.setVisibility(View.GONE);
        //顶部bar
        mTopBarRl = (RelativeLayout) findViewById(R.id.topbar_rl);


        // The popup and its list are built once here; the adapter is created only if not already
        // set.
        pop = getPopupWindow(this, R.layout.selectbills_popview);
        mPopLv = (CustomListView) pop.getContentView().findViewById(R.id.search_top_typeitem_lv);
        if (mPopAdapter == null) {
            mPopAdapter = getSimpleAdapter(this, (ArrayList<String>) list);
        }
        mPopLv.setAdapter(mPopAdapter);
        top_name = findViewById(R.id.top_name);
        // The activated state of the title is set when the menu opens and cleared on dismiss or
        // selection.
        top_name.setActivated(false);
        top_name.setText("销售订单");
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                // Posts the 1.0 value that pairs with the 0.7 value posted when the menu opens in
                // onClick.
                EventBus.getDefault().post(new EvenBusBean(false, 1.0f));
                top_name.setActivated(false);
            }
        });
        mPopLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row is a map built by getSimpleAdapter, so its title is read back with the
                // same key.
                HashMap<String, String> selectItem = (HashMap<String, String>) parent.getItemAtPosition(position);
                String title = selectItem.get("mpulldowntitle");
                top_name.setText("" + title);
                // The page is switched before getdata because getdata chooses its request from the
                // current page.
                pager.setCurrentItem(position);
                getdata();
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        ////时间选择
        Calendar ca = Calendar.getInstance();
        endYear=ca.get(Calendar.YEAR);//获取年份
        endMonth=ca.get(Calendar.MONTH);//获取月份
        endDay=ca.get(Calendar.DATE);//获取日
        // The begin date is 30 days before today; Calendar.add carries across month and year, so
        // day 10 minus 30 falls in the previous month.
        ca.add(Calendar.DATE, -30);

        beginYear=ca.get(Calendar.YEAR);//获取年份
        beginMonth=ca.get(Calendar.MONTH);//获取月份
        beginDay=ca.get(Calendar.DATE);//获取日
        cxButton=findViewById(R.id.cxButton);
        beginTime=findViewById(R.id.beginTime);
        beginTime.setOnClickListener(this);
        StringBuffer sf=new StringBuffer();
        // Calendar months start at 0, hence the +1; parts are not zero-padded, so month index 2
        // and day 5 give "...-3-5".
        sf.append(beginYear).append("-").append(beginMonth+1).append("-").append(beginDay);
        beginTime.setText(sf);
        endTime=findViewById(R.id.endTime);
        endTime.setOnClickListener(this);
        StringBuffer sf2=new StringBuffer();
        sf2.append(endYear).append("-").append(endMonth+1).append("-").append(endDay);
        endTime.setText(sf2);
        cxButton.setOnClickListener(this);
        top_line = findViewById(R.id.top_line);
        top_line.setOnClickListener(this);

        //ViewPager
        pager= (myViewPager) findViewById(R.id.vPager);
        viewlist=new ArrayList<>();
        black = findViewById(R.id.black);
        black.setVisibility(View.GONE);
        // Both pages use the same layout; each inflated copy has its own list and empty-state
        // view, found below by the same ids.
        viewlist.add(getLayoutInflater().inflate(R.layout.danju_v1, null));
        viewlist.add(getLayoutInflater().inflate(R.layout.danju_v1, null));

        pager.setAdapter(new qiandao_viewPager(viewlist));
        // The adapters start with no data and receive lists through change() in the Handler.
        adapter1 = new danjucx_adapter(this, null);
        adapter2 = new danjucx_adapter(this, null);
        ListView lv1=viewlist.get(0).findViewById(R.id.dj_listview);
        lv1.setAdapter(adapter1);
        ListView lv2=viewlist.get(1).findViewById(R.id.dj_listview);
        lv2.setAdapter(adapter2);
        wsj1=viewlist.get(0).findViewById(R.id.wsj);
        wsj2=viewlist.get(1).findViewById(R.id.wsj);


        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Form bean= (Form) parent.getItemAtPosition(position);
                Intent it=new Intent(cuxiao_danjuchaxun.this, xiaoshou_dj_xiangxi.class);
                it.putExtra("bean", bean);
                // The type extra tells the detail screen which kind of record it got: 3 here for
                // sales orders, 4 below for return orders.
                it.putExtra("type",3);
                startActivity(it);
            }
        });
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Form bean= (Form) parent.getItemAtPosition(position);
                Intent it=new Intent(cuxiao_danjuchaxun.this, xiaoshou_dj_xiangxi.class);
                it.putExtra("bean", bean);
                it.putExtra("type",4);
                startActivity(it);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.beginTime:
                // The picker opens at the default begin date from setView and only rewrites the
                // text, using the same unpadded format.
                DatePickerDialog dp1 = new DatePickerDialog(cuxiao_danjuchaxun.this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        StringBuffer sf=new StringBuffer();
                        sf.append(year).append("-").append(month+1).append("-").append(dayOfMonth);
                        beginTime.setText(sf);
                    }

                }, beginYear, beginMonth, beginDay);
                dp1.show();

                break;
            case R.id.cxButton:
                // The query button reloads only the page that is showing, with the dates currently
                // on screen.
                getdata();
                break;
            case R.id.endTime:
                DatePickerDialog dp2 = new DatePickerDialog(cuxiao_danjuchaxun.this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        StringBuffer sf=new StringBuffer();
                        sf.append(year).append("-").append(month+1).append("-").append(dayOfMonth);
                        endTime.setText(sf);
                    }

                }, endYear, endMonth, endDay);
                dp2.show();
                break;
            case R.id.top_line:
                // Opens only when the menu is closed; a tap while it is showing does nothing here.
                if (!pop.isShowing()){
                    top_name.setActivated(true);
                    // Measuring with 0, 0 (unspecified) gives the content its natural width before
                    // the offset below is computed.
                    pop.getContentView().measure(0, 0);
                    // This shifts the popup left by half the width difference, which centres it
                    // under the bar. For example, a 300 wide popup under a 200 wide bar gives an
                    // offset of -50. When the popup is narrower, the offset is positive and
                    // shifts it right.
                    pop.showAsDropDown(v, -((pop.getContentView().getMeasuredWidth()-v.getMeasuredWidth())/2), 0);
                    // The 0.7 value is posted when the menu opens; onDismiss posts 1.0 to undo it.
                    EventBus.getDefault().post(new EvenBusBean(false, 0.7f));
                }
                break;
        }

    }
    public PopupWindow getPopupWindow(Context context, int view) {
        PopupWindow pop;
        View popupWindow_view = LayoutInflater.from(this).inflate(view, null);
        // The fourth argument makes the popup focusable, and together with the background and
        // outside-touch flag a tap outside closes it.
        pop = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(getResources().getDrawable(R.drawable.cardetail_pop));
        pop.setOutsideTouchable(true);
        return pop;
    }
    /**
     * 下拉列表
     */
    public static SimpleAdapter getSimpleAdapter(Context context, ArrayList<String> menuTypeEntities) {
        // Each title goes into its own map under the single key "mpulldowntitle", bound to one
        // TextView per row; an empty list gives an adapter with no rows.
        String[] from = new String[]{"mpulldowntitle"};
        int[] to = new int[]{R.id.search_topview_pullitem};
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        for (int i = 0; i < menuTypeEntities.size(); i++) {
            Map<String, String> e = new HashMap<String, String>();
            e.put(from[0], menuTypeEntities.get(i));
            data.add(e);
        }
        return new SimpleAdapter(context, data, R.layout.selectbills_popview_item, from, to);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is cancelled only if it is still showing, so a request still pending at
        // destroy does not leave it open.
        if (pro != null) {
            if (pro.isShowing()) {
                pro.cancel();
                pro = null;
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back returns false without calling the superclass, so the superclass handling of
            // back in this method is skipped.
            case KeyEvent.KEYCODE_BACK:
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
