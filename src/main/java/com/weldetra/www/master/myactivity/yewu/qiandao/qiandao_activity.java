/*
 * Hosts the store sign-in screen: a three-page pager (store map, visit route, my stores) under tab
 * buttons, with a shared search box, a channel filter and an add-store entry. Tab b1 shows page 0,
 * b2 shows page 2 and b3 shows page 1, and b3 appears only when the user's bfmode is 3. On resume
 * the screen may resync the customer list from the server into the local CustomerDetail table,
 * broadcasting upload_Customer_ok once it is stored. Search text goes to whichever page is
 * current. The filter and add-store screens report back through onActivityResult, which refreshes
 * the map page. The my-stores fragment calls back through updataview to show or hide tab b2.
 */
package com.weldetra.www.master.myactivity.yewu.qiandao;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerChannel;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.mvp.ui.fragment.BaiFangLuXianFragment;
import com.weldetra.www.master.myAdapter.myFragmentPagerAdapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.myViewPager;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.public_activity.grzx.updata;
import com.weldetra.www.master.myactivity.yewu.qiandao.addmendian.Add_men_dian;
import com.weldetra.www.master.myactivity.yewu.qiandao.addmendian.add_men_dian_3;
import com.weldetra.www.master.myactivity.yewu.qiandao.myfragment.qiandao_f1;
import com.weldetra.www.master.myactivity.yewu.qiandao.myfragment.qiandao_f3;
import com.weldetra.www.master.myactivity.yewu.qiandao.shaixuan.shaixuan_index;
import com.weldetra.www.master.util.myUtil;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class qiandao_activity extends Base_activity implements View.OnClickListener, qiandao_f3.setviews {

    private LinearLayout lines,lines2;
    /**
     * Tab buttons and their underline views. b1 maps to page 0, b2 to page 2 and b3 to page 1, so
     * tab order is not page order.
     */
    private Button tabButton1, tabButton2, tabButton3;
    private TextView tabLine1, tabLine2, tabLine3;

    private LinearLayout mendian_sx;

    /**
     * Channel filter chosen on the filter screen, restored from the "selectset" preference. After
     * setview it is never null: an empty or unparsable preference gives an empty set.
     */
    public Set<CustomerChannel> selectset;

    private EditText mendian_search;//搜索框
    private LinearLayout dell_line;
    private myViewPager vPager;
    /**
     * Pages in fixed order: 0 qiandao_f1, 1 BaiFangLuXianFragment, 2 qiandao_f3. Every cast of a
     * vlist entry in this class relies on that order.
     */
    private List<Fragment> vlist;
    private TextView xin_mendian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yewu_qiandao_index_layout);
        setview();

        // The default state highlights tab b1 and page 0. The bfmode 3 branch below then overrides
        // it to show tab b3 selected with page 1.
        vPager.setCurrentItem(0);
        tabButton1.setTextColor(getResources().getColor(R.color.app_assistcolor));
        tabLine1.setVisibility(View.VISIBLE);
        tabLine1.setBackgroundColor(getResources().getColor(R.color.app_assistcolor));
        tabButton2.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
        tabLine2.setVisibility(View.INVISIBLE);
        tabButton3.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
        tabLine3.setVisibility(View.INVISIBLE);
        clearSearchEdit();
        lines.setVisibility(View.VISIBLE);
        lines2.setVisibility(View.VISIBLE);
        if (myApplication.getUser(this).getBfmode() == 3) {
            tabButton3.setVisibility(View.VISIBLE);
            tabLine3.setVisibility(View.VISIBLE);
            vPager.setCurrentItem(1);
            tabButton1.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
            tabLine1.setVisibility(View.INVISIBLE);
            tabButton2.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
            tabLine2.setVisibility(View.INVISIBLE);
            tabButton3.setTextColor(getResources().getColor(R.color.app_assistcolor));
            tabLine3.setVisibility(View.VISIBLE);
            tabLine3.setBackgroundColor(getResources().getColor(R.color.app_assistcolor));
        } else {
            // For any other mode, tab b3 and its line are GONE. The onClick guards check for GONE
            // before recoloring a tab.
            tabButton3.setVisibility(View.GONE);
            tabLine3.setVisibility(View.GONE);
        }

    }

    /**
     * Progress dialog for the customer sync. It is also cancelled in onDestroy so it does not
     * outlive the activity.
     */
    private ProgressDialog pro;

    @Override
    protected void onResume() {
        super.onResume();
        // The sync runs only when no upload is in progress and readupset reports true for the
        // my_custimer_list key. Otherwise only the fragment listener check below runs.
        if (!updata.isloading()) {
            if (updata.readupset(this, "my_custimer_list")) {
                pro = myUtil.ProgressBar(pro, this, "正在同步门店信息，请稍等……");
                Map<String, String> ma = new HashMap<String, String>();
                ma.put("tokenId", myApplication.getUser(this).getTokenId());
                MyHttpClient.Post_To_Url(this, ma, new Handler() {
                    @SuppressLint("HandlerLeak")
                    @Override
                    public void handleMessage(Message msg) {
                        // The dialog is cancelled before msg.what is inspected, so it closes on
                        // success and on every failure code alike.
                        myUtil.cancelPro(pro);
                        switch (msg.what) {
                            case 100:
                                // Http_Return_Check parses msg.obj as a CustomerDetail list. A
                                // null result skips every local change.
                                List<CustomerDetail> list = myUtil.Http_Return_Check(qiandao_activity.this, msg.obj + "", new TypeToken<List<CustomerDetail>>() {
                                }, true);
                                if (list != null) {
                                    // The table is cleared first, and only a successful delete
                                    // removes the preference key. An empty server list leaves the
                                    // table empty and shows a toast instead of inserting. The key
                                    // is written back and the broadcast sent only when the insert
                                    // succeeds.
                                    if (dbhelpUtil.DellDataBytableName(qiandao_activity.this, "CustomerDetail")) {
                                        SharedPreferencesUtil.getInstance(qiandao_activity.this).remove("my_custimer_list");

                                        if (list.size() > 0) {
                                            if (dbhelpUtil.insert_Bean(qiandao_activity.this, list)) {
                                                sendBroadcast(new Intent(myApplication.upload_Customer_ok));
                                                updata.writeupset(qiandao_activity.this, "my_custimer_list");
                                            }
                                        } else {
                                            Toast.makeText(qiandao_activity.this, "无门店数据,请添加", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                                break;
                            // The handler treats 101 to 103 as failures. Each shows the same toast
                            // and leaves the local table untouched.
                            case 101:
                            case 102:
                            case 103:
                                Toast.makeText(qiandao_activity.this, "同步信息失败……", Toast.LENGTH_SHORT).show();

                                break;
                        }

                    }
                }, Constansss.my_custimer_list, new Net_Wrong_Type_Bean(101, 102, 103, 100));
            }
        }
        // On every resume, this activity is attached as the my-stores page's listener if that page
        // has none, so updataview keeps reaching this screen.
        qiandao_f3 f = (qiandao_f3) vlist.get(2);
        if (f != null) {
            if (!f.haslistener()) {
                f.setlistener(this);
            }
        }
    }


    private void setview() {
        lines = (LinearLayout) findViewById(R.id.lines);
        lines2 = (LinearLayout) findViewById(R.id.lines2);
        tabButton1 = (Button) findViewById(R.id.b1);
        tabLine1 = (TextView) findViewById(R.id.t1);
        tabButton1.setOnClickListener(this);
        tabButton2 = (Button) findViewById(R.id.b2);
        tabLine2 = (TextView) findViewById(R.id.t2);
        tabButton2.setOnClickListener(this);
        tabButton3 = (Button) findViewById(R.id.b3);
        tabLine3 = (TextView) findViewById(R.id.t3);
        tabButton3.setOnClickListener(this);
        //搜索条
        mendian_search = (EditText) findViewById(R.id.mendian_search);
        //监听搜索
        mendian_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Search is routed by current page. On page 2 the text filters the list through
            // qiandao_f3.select. On page 1 only the clear button is toggled. On page 0 a non-empty
            // query needs the map page's current location.
            @Override
            public void afterTextChanged(Editable s) {

                if (vPager.getCurrentItem() == 2) {//搜索我的门店
                    if (s != null && s.length() > 0) {
                        dell_line.setVisibility(View.VISIBLE);
                    } else {
                        dell_line.setVisibility(View.GONE);
                    }
                    qiandao_f3 qf = (qiandao_f3) vlist.get(2);
                    qf.select(s.toString());
                } else if (vPager.getCurrentItem() == 1) {//搜索拜访路线

                    if (s != null && s.length() > 0) {
                        dell_line.setVisibility(View.VISIBLE);
                    } else {
                        dell_line.setVisibility(View.GONE);
                    }

                } else if (vPager.getCurrentItem() == 0) {//搜索门店地图

                    if (s != null && s.length() > 0) {
                        BDLocation loc = ((qiandao_f1) vlist.get(0)).loc;
                        if (loc != null) {
                            vPager.setCurrentItem(0);
                            qiandao_f1 qf = (qiandao_f1) vlist.get(0);
                            // The query goes to the map page together with its last location,
                            // turned into a LatLng from the latitude and longitude.
                            qf.select(s.toString(), new LatLng(loc.getLatitude(), loc.getLongitude()));
                            dell_line.setVisibility(View.VISIBLE);
                        } else {

                            // Without a location the text is cleared. That setText runs this
                            // watcher again with empty text, which takes the length-0 branch,
                            // returns to page 0 and hides the clear button.
                            mendian_search.setText("");
                            Toast.makeText(qiandao_activity.this, "定位中……", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if (s.length() == 0) {
                        vPager.setCurrentItem(0);
                        dell_line.setVisibility(View.GONE);
                    }

                }
            }
        });
        // dell_line is assigned after the watcher is added, which is enough because the watcher
        // only fires on later text changes.
        dell_line = (LinearLayout) findViewById(R.id.dell_line);
        dell_line.setOnClickListener(this);

        vPager = (myViewPager) findViewById(R.id.vPager);
        xin_mendian = (TextView) findViewById(R.id.xin_mendian);
        xin_mendian.setOnClickListener(this);
        //筛选门店
        mendian_sx = (LinearLayout) findViewById(R.id.mendian_sx);
        mendian_sx.setOnClickListener(this);

        vlist = new ArrayList<>();
        vlist.add(new qiandao_f1());
        vlist.add(new BaiFangLuXianFragment());
        vlist.add(new qiandao_f3(this));
        myFragmentPagerAdapter adapter = new myFragmentPagerAdapter(getSupportFragmentManager(), vlist);
        vPager.setAdapter(adapter);
        // An offscreen limit of 3 keeps all three pages retained, so switching tabs does not tear
        // down the other pages.
        vPager.setOffscreenPageLimit(3);
        vPager.setCurrentItem(0);

        //得到筛选信息
        String si = SharedPreferencesUtil.getInstance(this).read("selectset");
        // Gson parses the stored value into a Set of CustomerChannel. An empty, missing or
        // malformed value gives an empty set, never null.
        if (si != null && si.length() > 0) {
            try {
                selectset = new Gson().fromJson(si, new TypeToken<Set<CustomerChannel>>() {
                }.getType());
            } catch (Exception e) {
                selectset = new HashSet<>();
            }
        } else {
            selectset = new HashSet<>();
        }

    }


    /**
     * Returns the list held by the my-stores page, index 2 of vlist.
     */
    public List<CustomerDetail> getlist() {
        qiandao_f3 qiandao_f3 = ((qiandao_f3) vlist.get(2));
        return qiandao_f3.getlist();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b1:
                vPager.setCurrentItem(0);
                tabButton1.setTextColor(getResources().getColor(R.color.app_assistcolor));
                tabLine1.setVisibility(View.VISIBLE);
                tabLine1.setBackgroundColor(getResources().getColor(R.color.app_assistcolor));
                // Each tab handler recolors only the other tabs that are not GONE. This keeps a
                // hidden tab and its line from reappearing as INVISIBLE space.
                if (tabButton2.getVisibility() != View.GONE) {
                    tabButton2.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
                    tabLine2.setVisibility(View.INVISIBLE);
                }
                if (tabButton3.getVisibility() != View.GONE) {
                    tabButton3.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
                    tabLine3.setVisibility(View.INVISIBLE);
                }
                // Switching tabs clears the search so that a query typed for one page does not
                // carry over to another.
                clearSearchEdit();
                break;
            case R.id.b2:
                vPager.setCurrentItem(2);
                if (tabButton1.getVisibility() != View.GONE) {
                    tabButton1.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
                    tabLine1.setVisibility(View.INVISIBLE);
                }
                if (tabButton3.getVisibility() != View.GONE) {
                    tabButton3.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
                    tabLine3.setVisibility(View.INVISIBLE);
                }
                tabButton2.setTextColor(getResources().getColor(R.color.app_assistcolor));
                tabLine2.setVisibility(View.VISIBLE);
                clearSearchEdit();
                break;
            case R.id.b3:
                vPager.setCurrentItem(1);
                if (tabButton1.getVisibility() != View.GONE) {
                    tabButton1.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
                    tabLine1.setVisibility(View.INVISIBLE);
                }
                if (tabButton2.getVisibility() != View.GONE) {
                    tabButton2.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
                    tabLine2.setVisibility(View.INVISIBLE);
                }
                tabButton3.setTextColor(getResources().getColor(R.color.app_assistcolor));
                tabLine3.setVisibility(View.VISIBLE);
                tabLine3.setBackgroundColor(getResources().getColor(R.color.app_assistcolor));
                clearSearchEdit();
                break;
            // The clear button empties the search and also closes the soft keyboard.
            case R.id.dell_line:
                clearSearchEdit();
                myUtil.closeSoftInput(this);
                break;
            case R.id.mendian_sx:
                // In onActivityResult, request code 100 marks the filter screen and 101 the
                // add-store screen.
                startActivityForResult(new Intent(this, shaixuan_index.class), 100);
                break;
            case R.id.xin_mendian:
                // A getIsSh value of 0 opens Add_men_dian, and any other value opens
                // add_men_dian_3. Both report back under code 101.
                if (myApplication.getIsSh(this) == 0) {
                    startActivityForResult(new Intent(this, Add_men_dian.class), 101);
                } else {
                    startActivityForResult(new Intent(this, add_men_dian_3.class), 101);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter screen's choice is read from the "selectset" preference, parsed as in
        // setview, before the map page is refreshed.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {//得到筛选通道

                String si = SharedPreferencesUtil.getInstance(this).read("selectset");
                if (si != null && si.length() > 0) {
                    try {
                        selectset = new Gson().fromJson(si, new TypeToken<Set<CustomerChannel>>() {
                        }.getType());
                    } catch (Exception e) {
                        selectset = new HashSet<>();
                    }
                } else {
                    selectset = new HashSet<>();
                }
                ((qiandao_f1) vlist.get(0)).updata();
            }
        } else if (requestCode == 101) {
            // After a store is added, only the map page is refreshed.
            if (resultCode == RESULT_OK) {
                ((qiandao_f1) vlist.get(0)).updata();
            }
        }
    }


    /**
     * The back key is reported as unhandled without going to the superclass. Every other key goes
     * to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The help overlay is built only while helpjl reports false for this class name.
        if (!SharedPreferencesUtil.getInstance(this).helpjl(getClass().getName())) {
            help h = new help(this, 0);
            // la is reused: getLocationInWindow overwrites it for each view. Only the left value
            // is used, while view heights plus dip offsets place the arrows and text below the
            // views.
            int[] la = new int[2];

            mendian_sx.getLocationInWindow(la);//左上点 int[0] left int[1] top
            h.addHelpView(mendian_sx, la[0], 0);
            h.addJt(R.drawable.youxia, la[0] + mendian_sx.getWidth() / 2, mendian_sx.getHeight() + myUtil.dip2px(this, 10));
            h.addTexts("点击此处\n选择门店渠道", la[0], mendian_sx.getHeight() + myUtil.dip2px(this, 75));

            xin_mendian.getLocationInWindow(la);//左上点 int[0] left int[1] top
            h.addHelpView(xin_mendian, la[0], 0);
            h.addJt(R.drawable.zuoxia, la[0] + xin_mendian.getWidth() / 2, xin_mendian.getHeight() + myUtil.dip2px(this, 10));
            h.addTexts("如列表中没有您需要的门店，点此处添加", W / 2, mendian_sx.getHeight() + myUtil.dip2px(this, 75));
            h.addTexts("列表中带“新”字的是系统给你推荐的新门店，可以点击新建该门店；不带新字的是您已有的门店，点击后签到该门店", myUtil.dip2px(this, 5), H / 2);
        }

    }

    /**
     * If the box held text, setText runs the search watcher for the current page, so on page 2 the
     * list is reselected with an empty query. Focus is dropped and the clear button hidden in
     * every case.
     */
    public void clearSearchEdit() {
        mendian_search.setText("");
        mendian_search.clearFocus();
        dell_line.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myUtil.cancelPro(pro);
    }

    @Override
    public void updataview(boolean visibles) {

        // Called by qiandao_f3 through setviews. True shows tab b2 unselected with its line
        // invisible. False hides both, so the onClick guards skip tab b2.
        if (visibles) {
            tabButton2.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
            tabLine2.setVisibility(View.INVISIBLE);
            tabButton2.setVisibility(View.VISIBLE);
            tabLine2.setVisibility(View.INVISIBLE);
        } else {
            tabButton2.setVisibility(View.GONE);
            tabLine2.setVisibility(View.GONE);
        }
    }
}
