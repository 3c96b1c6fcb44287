/*
 * Shows sales statistics on two pager pages: a summary of current takings with a print section,
 * and a monthly page with a chart followed by a goods ranking table. onCreate turns away users
 * lacking the sales-statistics permission, builds the views in setview, and creates the Handler
 * that receives every HTTP reply; getdata then picks the request from the current pager page.
 * Replies arrive as message codes 200, 201 and 202 for summary, chart and ranking, and 401 to 403
 * for failures. On the monthly page the chart reply triggers the ranking request, whose rows are
 * placed after the chart at index 0 of tableline. printData sends the summary bean kept in lis to
 * the printer.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.tongji;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.MonthGoodsCnt;
import com.weldetra.www.master.bean.MonthMoney2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.PayMoney2PDA;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.myAdapter.qiandao_viewPager;
import com.weldetra.www.master.myAdapter.xiaoshou_top_name_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.myViewPager;
import com.weldetra.www.master.myactivity.BaseBluetooth_activity;
import com.weldetra.www.master.util.achartengine_Util;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 销售统计
 * */
public class tongji_index extends BaseBluetooth_activity implements View.OnClickListener {
    /**
     * black finishes the activity, top_line opens the page menu, and tableline on the monthly page
     * holds the chart at index 0 followed by ranking rows.
     */
    LinearLayout black,pmline,tableline,top_line;

    /**
     * Summary from the latest 200 reply, overwritten by each such reply even when the check
     * returns null; printData reads it, so a print reflects the last load.
     */
    PayMoney2PDA lis;

    TextView xs_tot,ssje,yhje,zzje,zztk,xzqk,yskc,tk_tot,tdbc,tdthc;
    TextView xjtk,cdqk,cdyfk;
    TextView mlje,skdje,mdfy,ysj;
    TextView mfmds,cjmds;
    TextView ptfy_xj,ptfy_bank;
    /**
     * top_name shows the label chosen in the page menu and anchors that menu's popup.
     */
    TextView b1,b2,b3,
            t1,t2,t3,
            top_name;
    TextView ysjqt,dhkkc;
    TextView chd_xj,chd_zz;
    /**
     * viewlist holds the two inflated pages, summary at index 0 and monthly at index 1; this order
     * must match the menu positions in showtitle and the page test in getdata.
     */
    myViewPager pager;
    ArrayList<View> viewlist;

    /**
     * Passed to every Post_To_Url call, so all replies come back here on the UI thread.
     */
    Handler hands;
    /**
     * One dialog shared by all requests; each myUtil.ProgressBar call receives the current one and
     * its result replaces it.
     */
    ProgressDialog pro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return after finish stops before the layout is set, so no views are built and no
        // request is sent.
        if(!myUtil.checkQX(this, QuanXian.销售统计)){
            Toast.makeText(this,"您无权限使用该模块",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.tongji_index_layout);
        setview();
        // Created before getdata runs, because getdata passes hands to the first request.
        hands=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Runs for every message, error codes included, so the loading dialog closes
                // whatever the outcome.
                myUtil.cancelPro(pro);
                switch (msg.what){
                    case 200:
                        lis = myUtil.<PayMoney2PDA>Http_Return_Check(tongji_index.this,""+msg.obj.toString(),
                                new TypeToken<PayMoney2PDA>(){}, true);
                        if(lis!=null){
                            // Sale total is the sum of six sale fields, e.g. 100 + 50 + 30 + 20 +
                            // 10 + 0 gives 210 before rounding.
                            xs_tot.setText(""+ myUtil.rounds(lis.getSale_shishou()+lis.getSale_bankkou()+lis.getSale_yingshou()
                                    +lis.getSale_yushoukouchu()+lis.getSale_zhekou() +lis.getSale_order()));
                            ssje.setText(""+ myUtil.rounds(lis.getSale_shishou()));
                            yhje.setText(""+ myUtil.rounds(lis.getSale_zhekou()));
                            zzje.setText(""+ myUtil.rounds(lis.getSale_bankkou()));
                            zztk.setText(""+ myUtil.rounds(lis.getReturn_bankkou()));
                            xzqk.setText(""+ myUtil.rounds(lis.getSale_yingshou()));
                            yskc.setText(""+ myUtil.rounds(lis.getSale_yushoukouchu()));
                            tdbc.setText(""+ myUtil.rounds(lis.getReturn_self()));
                            tdthc.setText(""+ myUtil.rounds(lis.getReturn_storage()));
                            chd_xj.setText("现金："+myUtil.rounds(lis.getCustomerPrestoreCash()));
                            // The bank prestore value is read through doubleValue so it can go
                            // through the same rounds call as the plain doubles.
                            chd_zz.setText("转账："+myUtil.rounds(lis.getCustomerPrestoreBank().doubleValue()));

                            xjtk.setText(""+ myUtil.rounds(lis.getReturn_shifu()));
                            cdqk.setText(""+ myUtil.rounds(lis.getReturn_yingshou()));
                            cdyfk.setText(""+ myUtil.rounds(lis.getReturn_yushou()));

                            mlje.setText(""+ myUtil.rounds(lis.getReturn_zhekou()));
                            skdje.setText(""+ myUtil.rounds(lis.getIncome_money()));
                            mdfy.setText(""+ myUtil.rounds(lis.getFee_money()));
                            ysj.setText(""+ myUtil.rounds(lis.getPay_money()));

                            // Counts are shown as they are with a unit suffix, without rounding.
                            mfmds.setText(lis.getSign_cnt()+"家");
                            cjmds.setText(lis.getCustomer_cnt()+"家");

                            // Net receivable is sale_yingshou minus return_yingshou, e.g. 300 -
                            // 120 shows 180.
                            ysjqt.setText(""+(myUtil.rounds(lis.getSale_yingshou()-lis.getReturn_yingshou())));
                            dhkkc.setText(myUtil.rounds(lis.getSale_order())+"元");

                            ptfy_bank.setText("转账："+ myUtil.rounds(lis.getGeneralExpenses_bank()));
                            ptfy_xj.setText("现金："+ myUtil.rounds(lis.getGeneralExpenses_cash()));

                            // Return total adds the four return fields, e.g. 40 + 10 + 5 + 5 gives
                            // 60.
                            tk_tot.setText(""+ myUtil.rounds(lis.getReturn_shifu()+lis.getReturn_yingshou()
                            +lis.getReturn_yushou()+lis.getReturn_zhekou()));
                        }
                        break;
                    case 201:
                        List<MonthMoney2PDA> data = myUtil.<List<MonthMoney2PDA>>Http_Return_Check(
                                tongji_index.this,""+msg.obj.toString(),
                                new TypeToken<List<MonthMoney2PDA>>(){}, true);
                        if(data!=null){
                            // Builds a chart view from the monthly amounts; nothing changes on
                            // screen if it returns null.
                            View view = achartengine_Util.execute(tongji_index.this,data);
                            if(view!=null){
                                // The chart replaces everything, ranking rows included, and is
                                // sized as a square using the container's current width.
                                tableline.removeAllViews();
                                tableline.addView(view, tableline.getWidth(), tableline.getWidth());
                                // Ranking is requested only after the chart sits at index 0, which
                                // the 202 branch relies on when it strips rows.
                                gettotData();
                            }
                        }

                        break;
                    case 202:
                        // This local lis shadows the field, so a ranking reply never disturbs the
                        // summary used for printing.
                        List<MonthGoodsCnt> lis = myUtil.<List<MonthGoodsCnt>>Http_Return_Check(
                                tongji_index.this,""+msg.obj.toString(),
                                new TypeToken<List<MonthGoodsCnt>>(){}, true);
                        if(lis!=null){
                            // Keeps child 0 (the chart) and removes the old rows, e.g. chart plus
                            // 5 rows gives a count of 6, so 5 views are removed starting at index
                            // 1.
                            tableline.removeViews(1, tableline.getChildCount() - 1);
                            for(int i = 0; i<lis.size(); i++){
                                View view=getLayoutInflater().inflate(R.layout.tongji_v2_item,null);
                                TextView px= (TextView) view.findViewById(R.id.px);
                                // Rank is shown 1-based in list order.
                                px.setText((i+1)+"");
                                TextView mc= (TextView) view.findViewById(R.id.mc);
                                mc.setText(lis.get(i).getCname());
                                TextView sl= (TextView) view.findViewById(R.id.sl);
                                sl.setText(lis.get(i).getCnt());
                                TextView je= (TextView) view.findViewById(R.id.je);
                                je.setText(""+ myUtil.rounds(lis.get(i).getMoney()));
                                tableline.addView(view);
                            }
                        }
                        break;
                }
                // Separate switch for failure codes; they never overlap the 200 to 202 cases
                // above.
                switch (msg.what){
                    case 401://网络连接异常
                        Toast.makeText(tongji_index.this,"网络连接异常",Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(tongji_index.this,"请求参数异常",Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(tongji_index.this,"服务器错误",Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        getdata();
    }

    private void getdata() {
        // Page 0 loads the summary; otherwise the monthly page is loaded.
        if(pager.getCurrentItem()==0){
            pro= myUtil.ProgressBar(pro,this,"加载信息中……");
            Map<String,String> data =new HashMap<>();
            data.put("tokenId", myApplication.getUser(this).getTokenId());
            MyHttpClient.Post_To_Url(this,data,hands,Constansss.payMoney,
                    new Net_Wrong_Type_Bean());
        }else{
            // The chart is fetched only while tableline is empty; once loaded, revisiting the
            // monthly page just refreshes the ranking.
            if(tableline.getChildCount()==0){
                pro= myUtil.ProgressBar(pro,this,"加载信息中……");
                Map<String,String> data =new HashMap<>();
                data.put("tokenId", myApplication.getUser(this).getTokenId());
                // The explicit codes 401, 402, 403 and 201 match the handler's failure cases and
                // its chart case.
                MyHttpClient.Post_To_Url(this,data,hands,Constansss.monthMoney,
                        new Net_Wrong_Type_Bean(401,402,
                                403,201));
            } else {
                gettotData();
            }
        }
    }

    /**
     * Requests the goods ranking, answered as code 202; called after a chart reply or when the
     * chart is already present.
     */
    private void gettotData() {
        pro= myUtil.ProgressBar(pro,this,"加载信息中……");
        Map<String,String> data =new HashMap<>();
        data.put("tokenId", myApplication.getUser(this).getTokenId());
        MyHttpClient.Post_To_Url(this,data,hands,Constansss.monthGoodsCnt,
                new Net_Wrong_Type_Bean(401,402,
                        403,202));
    }

    /**
     * Binds the back and menu controls, inflates both pages into the pager, looks up all summary
     * views inside page 0 rather than the activity, and wires the print controls.
     */
    private void setview() {
        black= (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);

        top_line= (LinearLayout) findViewById(R.id.top_line);
        top_line.setOnClickListener(this);
        top_name= (TextView) findViewById(R.id.top_name);
        pager= (myViewPager) findViewById(R.id.vPager);

        viewlist=new ArrayList<>();
        viewlist.add(getLayoutInflater().inflate(R.layout.tongji_v1_layout, null));
        viewlist.add(getLayoutInflater().inflate(R.layout.tongji_v2_layout,null));
        pager.setAdapter(new qiandao_viewPager(viewlist));

        ysjqt = (TextView) viewlist.get(0).findViewById(R.id.ysjqt);
        xs_tot= (TextView) viewlist.get(0).findViewById(R.id.xs_tot);
        ssje= (TextView) viewlist.get(0).findViewById(R.id.ssje);
        yhje= (TextView) viewlist.get(0).findViewById(R.id.yhje);
        xzqk= (TextView) viewlist.get(0).findViewById(R.id.xzqk);

        yskc= (TextView) viewlist.get(0).findViewById(R.id.yskc);
        tk_tot= (TextView) viewlist.get(0).findViewById(R.id.tk_tot);
        tdbc= (TextView) viewlist.get(0).findViewById(R.id.tdbc);
        tdthc= (TextView) viewlist.get(0).findViewById(R.id.tdthc);

        xjtk= (TextView) viewlist.get(0).findViewById(R.id.xjtk);
        cdqk= (TextView) viewlist.get(0).findViewById(R.id.cdqk);
        cdyfk= (TextView) viewlist.get(0).findViewById(R.id.cdyfk);

        mlje= (TextView) viewlist.get(0).findViewById(R.id.mlje);
        skdje= (TextView) viewlist.get(0).findViewById(R.id.skdje);
        mdfy= (TextView) viewlist.get(0).findViewById(R.id.mdfy);
        ysj= (TextView) viewlist.get(0).findViewById(R.id.ysj);

        mfmds= (TextView) viewlist.get(0).findViewById(R.id.mfmds);
        cjmds= (TextView) viewlist.get(0).findViewById(R.id.cjmds);
        dhkkc= (TextView) viewlist.get(0).findViewById(R.id.dhkkc);

        zzje= (TextView) viewlist.get(0).findViewById(R.id.zzje);
        zztk= (TextView) viewlist.get(0).findViewById(R.id.zztk);

        chd_xj = (TextView) viewlist.get(0).findViewById(R.id.chd_xj);
        chd_zz = (TextView) viewlist.get(0).findViewById(R.id.chd_zz);

        ptfy_xj = (TextView) viewlist.get(0).findViewById(R.id.ptfy_xj);
        // ptfy_bank is bound to the view id ptfy_zz.
        ptfy_bank = (TextView) viewlist.get(0).findViewById(R.id.ptfy_zz);

        tableline = (LinearLayout)viewlist.get(1).findViewById(R.id.tableline);

        Button print_connect = (Button) viewlist.get(0).findViewById(R.id.print_connect);
        // Print controls are wired only when page 0's layout contains them, hence the null checks.
        if(print_connect!=null){
            print_connect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show_blue_alert();
                }
            });
        }
        // Final so the minus, plus and print listeners can all read the copy count from it.
        final TextView dy_fs = (TextView) viewlist.get(0).findViewById(R.id.dy_fs);
        TextView dy_jian = (TextView) viewlist.get(0).findViewById(R.id.dy_jian);
        if(dy_jian!=null){
            dy_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        int btn_fs = Integer.parseInt(dy_fs.getText().toString().trim());
                        // Decrement floors at 1: "3" becomes 2, "1" stays 1; text that fails to
                        // parse resets to 1.
                        btn_fs = btn_fs-1<1?1:btn_fs-1;
                        dy_fs.setText(""+btn_fs);
                    } catch (Exception e){
                        dy_fs.setText("1");
                    }
                }
            });
        }
        TextView dy_jia = (TextView) viewlist.get(0).findViewById(R.id.dy_jia);
        if(dy_jia!=null){
            dy_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        int btn_fs = Integer.parseInt(dy_fs.getText().toString().trim());
                        // Increment caps at 3: "2" becomes 3, "3" stays 3; unparseable text resets
                        // to 1.
                        btn_fs = btn_fs+1>3?3:btn_fs+1;
                        dy_fs.setText(""+btn_fs);
                    } catch (Exception e){
                        dy_fs.setText("1");
                    }
                }
            });
        }

        Button print = (Button) viewlist.get(0).findViewById(R.id.print);
        if(print!=null){
            print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Falls back to one copy if the count text cannot be parsed.
                    int fs=1;
                    try {
                        fs = Integer.parseInt(dy_fs.getText().toString().trim());
                    } catch (Exception e){
                        fs=1;
                    }
                    printData(fs);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a still-visible loading dialog when the activity ends, so it is not left attached
        // to a destroyed window.
        if (pro != null && pro.isShowing()) {
            pro.cancel();
            pro = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.black:
                finish();
                break;
            case R.id.top_line:
                showtitle();
                break;
        }
    }

    /**
     * Shows a drop-down under top_name listing the two pages; choosing one relabels the title,
     * switches the pager and reloads.
     */
    private void showtitle() {
        PopupWindow p=new PopupWindow(this);
        p.setWidth(top_line.getWidth()+20);
        // Height fits the two menu rows of 35dp each.
        p.setHeight(myUtil.dip2px(this,35)*2);
        p.setOutsideTouchable(true);
        View view=getLayoutInflater().inflate(R.layout.listview_layout, null);
        p.setContentView(view);
        ListView mlist= (ListView) view.findViewById(R.id.mListview);
        List<String> lis=new ArrayList<>();
        // List position equals pager page index: 0 is the summary, 1 the monthly statistics.
        lis.add("车销结账");
        lis.add("月销售统计");
        mlist.setAdapter(new xiaoshou_top_name_adapter(tongji_index.this,lis));
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String key = (String) parent.getItemAtPosition(position);
                top_name.setText(""+key);
                // The page is switched before getdata, because getdata picks its request from
                // pager.getCurrentItem().
                pager.setCurrentItem(position);
                getdata();
                if(p!=null){
                    p.dismiss();
                }
            }
        });
        // Focusable plus a background drawable let the popup take touches and close on outside
        // taps together with setOutsideTouchable.
        p.setFocusable(true);
        p.setBackgroundDrawable(new ColorDrawable());
        p.update();
        p.showAsDropDown(top_name, 0, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The help overlay is shown when the stored help flag for this class name is false;
        // positions are read here because views have been laid out once the window has focus.
        if (!SharedPreferencesUtil.getInstance(this).helpjl(getClass().getName())) {
            help help=new help(this,0);
            int[] top_line_location = new int[2];
            // Window coordinates of top_line place the highlight, the arrow and the hint text
            // relative to it.
            top_line.getLocationInWindow(top_line_location);
            help.addHelpView(top_line,top_line_location[0],top_line_location[1]);
            // The arrow sits at top_line's horizontal centre, 5dp below its bottom edge.
            help.addJt(R.drawable.youxia,top_line_location[0]+ top_line.getWidth()/2,top_line_location[1]+ top_line.getHeight()+myUtil.dip2px(this,5));
            help.addTexts("点此处还可查询月销售统计",top_line_location[0]
                    ,top_line_location[1]+myUtil.dip2px(this,85));
        }
    }

    @Override
    protected void printData(int fs) {
        // Prints the summary held in lis with the chosen number of copies, 1 to 3 from the
        // counter.
        PrintUtil.print_jrxs(this,lis,fs);
    }
}
