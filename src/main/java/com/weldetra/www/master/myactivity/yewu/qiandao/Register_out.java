/*
 * Runs the screen a salesperson uses while checked in at a store: it shows the visit's running
 * totals from stored counters, offers a grid of document entries that depends on the user's
 * rights, and performs check-out. Each onResume reloads the checked-in store record, refreshes the
 * totals and rebuilds the cached Flutter engine that the 收款单 entry opens. The Flutter page sends
 * receipts back over a method channel, and handleSKD applies them to the store record and the
 * counters. Network replies arrive at my_hand, whose message code picks the branch: 200 for
 * check-out, 201 for sales history, and 202 to 204 for the brand prepayment lookup that comes
 * before opening a sales page. tvStrShow and img are parallel lists indexed by grid position, so
 * setview must append to both in the same order.
 */
package com.weldetra.www.master.myactivity.yewu.qiandao;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CashIncome;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.danju_jl;
import com.weldetra.www.master.bean.goodsls;
import com.weldetra.www.master.bean.ysk_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.mvp.bean.EvenBusBean;
import com.weldetra.www.master.mvp.ui.activity.BorrowActivity;
import com.weldetra.www.master.mvp.ui.activity.CunHuoDanActivity;
import com.weldetra.www.master.mvp.ui.activity.JingPinListActivity;
import com.weldetra.www.master.mvp.ui.activity.LuXianMXActivity;
import com.weldetra.www.master.mvp.ui.activity.MDXZListActivity;
import com.weldetra.www.master.mvp.ui.activity.ZHKDActivity;
import com.weldetra.www.master.mvp.utils.GsonUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.GridViewWithoutScroll;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.public_activity.grzx.updata;
import com.weldetra.www.master.myactivity.public_activity.weixinActivity;
import com.weldetra.www.master.myactivity.yewu.cunhuo.cunhuo_activity;
import com.weldetra.www.master.myactivity.yewu.dinghuo.dinghuo_xiaoshoudan;
import com.weldetra.www.master.myactivity.yewu.feiyong.feiyong_indexs;
import com.weldetra.www.master.myactivity.yewu.lishidanju.lishidanju;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.dayin;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshou_activity;
import com.weldetra.www.master.util.UserInfoToMapUtil;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own listener for both the two buttons (onClick) and the grid cells
 * (onItemClick).
 */
public class Register_out extends Base_activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The current engine, which is also the one stored in FlutterEngineCache under "my_engine_id"
     * until the next resume replaces it.
     */
    public FlutterEngine flutterEngine;
    private FlutterEngine oldEngine;
    /**
     * Static, so one channel is shared by every instance; the call handler uses it to call back
     * into Dart on whichever engine was built last.
     */
    static MethodChannel channel;
    private gvGridAdapter adapter;
    /**
     * Grid labels. onItemClick dispatches on this text, so a label added in setview must match its
     * branch there exactly.
     */
    private List<String> tvStrShow = new ArrayList<>();
    /**
     * Drawable ids, one for each label at the same index; getView reads img.get(position), so this
     * list must never be shorter than tvStrShow.
     */
    private List<Integer> img = new ArrayList<>();
    private GridViewWithoutScroll gv_grid;
    /**
     * Progress dialog shown only by check-out; handleMessage dismisses it on every message it
     * receives.
     */
    ProgressDialog pro;
    Button qiantui, dayin;
    TextView t1, t2, t3, t4,//应收现金->总应该收取的现金(款(收款单xj+销售_ss)-费用单)
            n1, n2, n3, n4,
            cus_name,//店名
            sx_tot, //当前总销售额
            st_tot, //当前总退货额
            skd, //收款单总额
            fyd,//费用单总额
            mdysk, //门店应收款
            mdqk; //门店欠款
    /**
     * Created in onCreate on the main thread, so replies posted by MyHttpClient are handled there;
     * the what codes come from the Net_Wrong_Type_Bean passed with each request.
     */
    Handler my_hand;//处理多线程
    /**
     * Screen size in pixels, read once in onCreate and used to size the brand dialog and to place
     * the help text.
     */
    protected int W;
    protected int H;
    AlertDialog dia;
    /**
     * Checked-in store record from myUtil.checkRegister; it is reloaded on each resume, and
     * branches 202 to 204 change it and write it back under "Register_in".
     */
    CustomerDetail bean;
    /**
     * Check-in key read on each resume; it is sent as "sid" on check-out, and when it is null or
     * empty onResume finishes the screen.
     */
    String key;//返回快速签到用的key
    /**
     * Set to the same map that the "iOSFlutter2" call returns to Dart as JSON.
     */
    public Map flutterdict;//业务需要传递给flutter字段

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setview runs, because setview looks up every view by id.
        setContentView(R.layout.qiantui);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        W = dm.widthPixels;
        H = dm.heightPixels;
        // Builds the views and the grid lists once; rights are checked only here, so a change in
        // rights shows in the grid only when the activity is created again.
        setview();
        // Handles every network reply for this screen; the progress dialog is cancelled first,
        // whichever code arrived.
        my_hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    // Runs only if Http_Return_Check accepts the reply. It then clears the
                    // check-in keys, the stored sales drafts, the xs_ls history and the danju_jl
                    // table.
                    case 200://签退
                        if (myUtil.Http_Return_Check(Register_out.this, "" + msg.obj.toString(), true)) {
                            // With Register_key removed, the key check in onResume fails on its
                            // next run, so the screen clears its state and finishes.
                            SharedPreferencesUtil.getInstance(Register_out.this).remove("Register_in", "Register_key");
                            myUtil.clear_Data(Register_out.this);
                            SharedPreferencesUtil.getInstance(Register_out.this).remove("xiaoshou_ls_bean", "xiaoshouding_ls_bean", "tuihuoding_ls_bean", "tuihuo_ls_bean", "xs_ls");
                            dbhelpUtil.DellDataBytableName(Register_out.this, "danju_jl");//签退之后，单据记录全部清空
                            // Set when the visit began from a route. The route page is reopened
                            // with its stored extras, which default to "" for strings and -1 for
                            // ints.
                            if (com.weldetra.www.master.mvp.utils.SharedPreferencesUtil.getBooleanData("is_luxian_goin", false)) {
                                Intent intent = new Intent(Register_out.this, LuXianMXActivity.class);
                                intent.putExtra("cid", com.weldetra.www.master.mvp.utils.SharedPreferencesUtil.getStringData("luxian_cid", ""));
                                intent.putExtra("xinzeng", com.weldetra.www.master.mvp.utils.SharedPreferencesUtil.getStringData("luxian_xinzeng", ""));
                                intent.putExtra("xlname", com.weldetra.www.master.mvp.utils.SharedPreferencesUtil.getStringData("luxian_xlname", ""));
                                intent.putExtra("num", com.weldetra.www.master.mvp.utils.SharedPreferencesUtil.getIntData("luxian_num", -1));
                                intent.putExtra("visitingSign", com.weldetra.www.master.mvp.utils.SharedPreferencesUtil.getIntData("luxian_visitingSign", -1));
                                startActivity(intent);
                            }
                            // The refresh event is posted 500 ms after this branch runs, whether
                            // or not a route page was started.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    EventBus.getDefault().post(new EvenBusBean(true, 1.0F));//通知线路详情页面刷新
                                }
                            }, 500);
                        }
                        break;

                    // The history is stored under "xs_ls" only when parsing returns a list.
                    // onResume sends this request only while "xs_ls" is empty, so a failed reply
                    // leads to a new request on the next resume.
                    case 201://销售历史单据
                        List<goodsls> xiaoshou_ls = null;
                        xiaoshou_ls = myUtil.Http_Return_Check(Register_out.this, "" + msg.obj.toString(), new TypeToken<List<goodsls>>() {
                        }, false);
                        if (xiaoshou_ls != null)
                            SharedPreferencesUtil.getInstance(Register_out.this).write("xs_ls", new Gson().toJson(xiaoshou_ls));
                        break;

                    // Re-enables the grid that onItemClick disabled before the request. More than
                    // one entry means several brands; one entry or none means the store's own
                    // prepayment is used.
                    case 202://销售单
                        gv_grid.setEnabled(true);
                        List<ysk_bean> bb = myUtil.Http_Return_Check(Register_out.this, "" + msg.obj.toString(), new TypeToken<List<ysk_bean>>() {
                        }, false);
                        List<String> nicks = new ArrayList<String>();
                        // For example, with two entries the dialog shows "name(amount)" for each,
                        // and the entry whose brand id is null or empty supplies adv_received_pt,
                        // which is saved to "Register_in" at once.
                        if (bb != null && bb.size() > 1) {
                            //多人经营
                            SharedPreferencesUtil.getInstance(Register_out.this).write("mdxs_ysk", new Gson().toJson(bb));
                            for (ysk_bean b : bb) {
                                nicks.add(b.getBrand_name() + "(" + b.getAdv_received() + ")");
                                if (b.getBrand_id() == null || b.getBrand_id().equals("")) {
                                    bean.setAdv_received_pt(b.getAdv_received());
                                    SharedPreferencesUtil.getInstance(Register_out.this).write("Register_in", new Gson().toJson(bean));
                                }
                            }
                            dia = myUtil.getdialog(W, H, dia, Register_out.this, "单据类型", nicks, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View child, int i, long idThis) {
                                    parent.getItemAtPosition(i);
                                    // Row 0 is always treated as the no-brand choice and clears
                                    // mdxs_brand_ysk, whatever brand id row 0 carries. Rows 1 and
                                    // up store brand id, amount and name joined by commas.
                                    if (i == 0) {
                                        //根据弹窗的字符内容进行调到具体的页面。
                                        SharedPreferencesUtil.getInstance(Register_out.this).write("mdxs_brand_ysk", "");
                                        startActivity(new Intent(Register_out.this, xiaoshou_activity.class).putExtra("name", "销售单"));
                                    } else {
                                        //根据弹窗的字符内容进行调到具体的页面。
                                        SharedPreferencesUtil.getInstance(Register_out.this).write("mdxs_brand_ysk", bb.get(i).getBrand_id() + ","
                                                + bb.get(i).getAdv_received() + ","
                                                + bb.get(i).getBrand_name());
                                        startActivity(new Intent(Register_out.this, xiaoshou_activity.class).putExtra("name", "销售单"));
                                    }

                                    // The dialog is closed and the field reset to null; the field
                                    // is passed back into myUtil.getdialog the next time a list is
                                    // shown.
                                    if (dia != null) {
                                        dia.dismiss();
                                        dia.cancel();
                                        dia = null;
                                    }
                                }
                            }, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                        } else {
                            //单人经营
                            bean.setAdv_received_pt(bean.getAdv_received());
                            SharedPreferencesUtil.getInstance(Register_out.this).write("Register_in", new Gson().toJson(bean));
                            //根据弹窗的字符内容进行调到具体的页面。
                            SharedPreferencesUtil.getInstance(Register_out.this).write("mdxs_brand_ysk", "");
                            startActivity(new Intent(Register_out.this, xiaoshou_activity.class).putExtra("name", "销售单"));
                        }
                        break;
                    // Same lookup handling as 202, but the sales page is opened with the name
                    // "销售订单".
                    case 203://销售订单
                        gv_grid.setEnabled(true);
                        List<ysk_bean> bb1 = myUtil.Http_Return_Check(Register_out.this, "" + msg.obj.toString(), new TypeToken<List<ysk_bean>>() {
                        }, false);
                        List<String> nicks_1 = new ArrayList<String>();
                        if (bb1 != null && bb1.size() > 1) {
                            //多人经营
                            SharedPreferencesUtil.getInstance(Register_out.this).write("mdxs_ysk", new Gson().toJson(bb1));
                            for (ysk_bean b : bb1) {
                                nicks_1.add(b.getBrand_name() + "(" + b.getAdv_received() + ")");
                                if (b.getBrand_id() == null || b.getBrand_id().equals("")) {
                                    bean.setAdv_received_pt(b.getAdv_received());
                                    SharedPreferencesUtil.getInstance(Register_out.this).write("Register_in", new Gson().toJson(bean));
                                }
                            }
                            dia = myUtil.getdialog(W, H, dia, Register_out.this, "单据类型", nicks_1, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View child, int i, long idThis) {
                                    parent.getItemAtPosition(i);
                                    if (i == 0) {
                                        //根据弹窗的字符内容进行调到具体的页面。
                                        SharedPreferencesUtil.getInstance(Register_out.this).write("mdxs_brand_ysk", "");
                                        startActivity(new Intent(Register_out.this, xiaoshou_activity.class).putExtra("name", "销售订单"));
                                    } else {
                                        //根据弹窗的字符内容进行调到具体的页面。
                                        SharedPreferencesUtil.getInstance(Register_out.this).write("mdxs_brand_ysk", bb1.get(i).getBrand_id() + ","
                                                + bb1.get(i).getAdv_received() + ","
                                                + bb1.get(i).getBrand_name());
                                        startActivity(new Intent(Register_out.this, xiaoshou_activity.class).putExtra("name", "销售订单"));
                                    }

                                    if (dia != null) {
                                        dia.dismiss();
                                        dia.cancel();
                                        dia = null;
                                    }
                                }
                            }, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                        } else {
                            //单人经营
                            bean.setAdv_received_pt(bean.getAdv_received());
                            SharedPreferencesUtil.getInstance(Register_out.this).write("Register_in", new Gson().toJson(bean));
                            //根据弹窗的字符内容进行调到具体的页面。
                            SharedPreferencesUtil.getInstance(Register_out.this).write("mdxs_brand_ysk", "");
                            startActivity(new Intent(Register_out.this, xiaoshou_activity.class).putExtra("name", "销售订单"));
                        }
                        break;
                    // Same lookup handling as 202, but it opens ZHKDActivity, which gets no "name"
                    // extra.
                    case 204://综合开单
                        gv_grid.setEnabled(true);
                        List<ysk_bean> bb_zhkd = myUtil.Http_Return_Check(Register_out.this, "" + msg.obj.toString(), new TypeToken<List<ysk_bean>>() {
                        }, false);
                        List<String> nicks_zhkd = new ArrayList<String>();
                        if (bb_zhkd != null && bb_zhkd.size() > 1) {
                            //多人经营
                            SharedPreferencesUtil.getInstance(Register_out.this).write("mdxs_ysk", new Gson().toJson(bb_zhkd));
                            for (ysk_bean b : bb_zhkd) {
                                nicks_zhkd.add(b.getBrand_name() + "(" + b.getAdv_received() + ")");
                                if (b.getBrand_id() == null || b.getBrand_id().equals("")) {
                                    bean.setAdv_received_pt(b.getAdv_received());
                                    SharedPreferencesUtil.getInstance(Register_out.this).write("Register_in", new Gson().toJson(bean));
                                }
                            }
                            dia = myUtil.getdialog(W, H, dia, Register_out.this, "单据类型", nicks_zhkd, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View child, int i, long idThis) {
                                    parent.getItemAtPosition(i);
                                    if (i == 0) {
                                        //根据弹窗的字符内容进行调到具体的页面。
                                        SharedPreferencesUtil.getInstance(Register_out.this).write("mdxs_brand_ysk", "");
                                        startActivity(new Intent(Register_out.this, ZHKDActivity.class));
                                    } else {
                                        //根据弹窗的字符内容进行调到具体的页面。
                                        SharedPreferencesUtil.getInstance(Register_out.this).write("mdxs_brand_ysk", bb_zhkd.get(i).getBrand_id() + ","
                                                + bb_zhkd.get(i).getAdv_received() + ","
                                                + bb_zhkd.get(i).getBrand_name());
                                        startActivity(new Intent(Register_out.this, ZHKDActivity.class));
                                    }

                                    if (dia != null) {
                                        dia.dismiss();
                                        dia.cancel();
                                        dia = null;
                                    }
                                }
                            }, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                        } else {
                            //单人经营
                            bean.setAdv_received_pt(bean.getAdv_received());
                            SharedPreferencesUtil.getInstance(Register_out.this).write("Register_in", new Gson().toJson(bean));
                            //根据弹窗的字符内容进行调到具体的页面。
                            SharedPreferencesUtil.getInstance(Register_out.this).write("mdxs_brand_ysk", "");
                            startActivity(new Intent(Register_out.this, ZHKDActivity.class));
                        }
                        break;
                    // Codes 401 to 403 are the error codes that the lookup requests pass in their
                    // Net_Wrong_Type_Bean.
                    case 401://网络超时
                        Toast.makeText(Register_out.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        break;

                    case 402:
                        Toast.makeText(Register_out.this, "客户端错误，请重试", Toast.LENGTH_SHORT).show();
                        break;

                    case 403:
                        Toast.makeText(Register_out.this, "服务器错误，请稍后重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    private void setview() {
        qiantui = (Button) findViewById(R.id.qiantui);
        qiantui.setOnClickListener(this);
        dayin = (Button) findViewById(R.id.dayin);
        dayin.setOnClickListener(this);
        t1 = (TextView) findViewById(R.id.t1);
        t2 = (TextView) findViewById(R.id.t2);
        t3 = (TextView) findViewById(R.id.t3);
        t4 = (TextView) findViewById(R.id.t4);
        n1 = (TextView) findViewById(R.id.n1);
        n2 = (TextView) findViewById(R.id.n2);
        n3 = (TextView) findViewById(R.id.n3);
        n4 = (TextView) findViewById(R.id.n4);
        cus_name = (TextView) findViewById(R.id.cus_name);
        sx_tot = (TextView) findViewById(R.id.sx_tot);
        st_tot = (TextView) findViewById(R.id.st_tot);
        skd = (TextView) findViewById(R.id.skd);
        fyd = (TextView) findViewById(R.id.fyd);
        mdysk = (TextView) findViewById(R.id.mdysk);
        mdqk = (TextView) findViewById(R.id.mdqk);

        // The 配送员 role gets a fixed five-item grid with no further rights checks. Every other user
        // gets ten fixed items, then more items for each right held.
        if (myUtil.checkQX(Register_out.this, QuanXian.配送员) == true) {
            // The five labels follow the order of the five drawables added below.
            tvStrShow.addAll(Arrays.asList(new String[]{"门店现状", "竞品情况", "历史单据", "退货订单", "微信绑定"}));//退货订单
            img.add(R.drawable.yewu_xianzhuang);
            img.add(R.drawable.yewu_jingpin);
            img.add(R.drawable.yewu_danju);
            img.add(R.drawable.yewu_tuihuodan);
            img.add(R.drawable.weixin);
        } else {
            // The ten drawables below line up one for one, by order, with the ten labels added
            // after them.
            img.add(R.drawable.yewu_xianzhuang);//门店信息
            img.add(R.drawable.yewu_jingpin);//竞品信息
            img.add(R.drawable.yewu_danju);//历史单据
            img.add(R.drawable.yewu_feiyongdan);//费用单
            img.add(R.drawable.yewu_shoukuandan);//收款单
            img.add(R.drawable.yewu_quhuodan);//取货单
            img.add(R.drawable.icon_cunhuodan);//存货单
            img.add(R.drawable.yewu_dinghuohui);//订货会销售单

            img.add(R.drawable.weixin);//微信绑定
            img.add(R.drawable.yewu_xiaoshoudan);//综合开单
            tvStrShow.add("门店现状");
            tvStrShow.add("竞品情况");
            tvStrShow.add("历史单据");
            tvStrShow.add("费用单");
            tvStrShow.add("收款单");
            tvStrShow.add("取货单");
            tvStrShow.add("存货单");
            tvStrShow.add("订货会销售单");
            tvStrShow.add("微信绑定");
            tvStrShow.add("综合开单");

            // The 销售单 right adds two cells, 销售单 and 借货单; 借货单 reuses the 竞品 icon.
            if (myUtil.checkQX(Register_out.this, QuanXian.销售单)) {
                img.add(R.drawable.yewu_xiaoshoudan);
                tvStrShow.add("销售单");
                img.add(R.drawable.yewu_jingpin);
                tvStrShow.add("借货单");
            }
            if (myUtil.checkQX(Register_out.this, QuanXian.销售订单)) {
                img.add(R.drawable.yewu_xiaoshoudan);
                tvStrShow.add("销售订单");
            }

            if (myUtil.checkQX(Register_out.this, QuanXian.退货单)) {
                img.add(R.drawable.yewu_tuihuodan);
                tvStrShow.add("退货单");
            }


            if (myUtil.checkQX(Register_out.this, QuanXian.退货订单)) {
                img.add(R.drawable.yewu_tuihuodan);
                tvStrShow.add("退货订单");
            }
        }


        // The adapter reads tvStrShow and img directly, so both lists are filled before it is
        // attached.
        gv_grid = findViewById(R.id.gv_grid);
        adapter = new gvGridAdapter(this);
        gv_grid.setAdapter(adapter);
        gv_grid.setOnItemClickListener(this);
    }

    /**
     * Builds a new engine on every resume and replaces the cache entry "my_engine_id", which the
     * 收款单 item opens. The initial route has to be set before the Dart entrypoint runs, or Flutter
     * ignores it. The engine replaced now may still be held by the closing 收款单 page, so it is
     * destroyed at the next resume.
     */
    public void jumpflutterPlugn() {
        // On the first resume both fields are null, so nothing is destroyed. From the second
        // resume on, the engine built two resumes ago is released here.
        if (oldEngine != null) {
            oldEngine.destroy();
        }
        oldEngine = flutterEngine;
        flutterEngine = new FlutterEngine(this);
        //这里设置执行main指定的入口路由
        flutterEngine.getNavigationChannel().setInitialRoute("shoukuanpage");
        //设置入口文件
        flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        FlutterEngineCache.getInstance().put("my_engine_id", flutterEngine);//这个id是标记缓存引擎的

        // onResume calls this only after checkRegister has returned a store, so customerDetail is
        // expected to be non-null here.
        UserInfo userInfo = myApplication.getUser(this);
        CustomerDetail customerDetail = myUtil.checkRegister(this);
        Map testMap = UserInfoToMapUtil.toMap(userInfo);
        // The user fields are merged with the store ids; a missing store name is sent as "" rather
        // than null, and "orderjson" carries the same scid value.
        testMap.put("cid", customerDetail.getCid());
        testMap.put("scid", customerDetail.getScid());
        testMap.put("cname", customerDetail.getCname() != null ? customerDetail.getCname() : "");
        testMap.put("orderjson", customerDetail.getScid());
        flutterdict = testMap;
        // The channel name has to match the name used on the Dart side, and the channel is bound
        // to the new engine's messenger.
        channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "wg/native_get");
        channel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                // "iOSFlutter2" returns the user and store map as a JSON string.
                if (call.method.equals("iOSFlutter2")) {
                    result.success(GsonUtil.GsonString(testMap));
                } else if (call.method.equals("iOSFlutterQiantui")) {
                    result.success("fluttertuituituituitui");
                    channel.invokeMethod("iOSFlutter1", "iOSFlutter1iOSFlutter1iOSFlutter1");
                } else if (call.method.equals("iOSFlutterCunChuDanJu")) {
                    //flutter 存入一个单据
                    Map shoukuanMap = new HashMap();
                    shoukuanMap = (Map) call.arguments();
                    handleSKD(shoukuanMap);
                    result.success(null);
                } else {
                    result.notImplemented();
                }
            }
        });
    }


    /**
     * Turns a receipt map from Flutter into a CashIncome. It adjusts the stored store record by
     * receipt type (1 cash, 2 debt collection, 3 debt application), passes signed amounts to the
     * visit counters, records the document for printing, and saves the record.
     */
    private void handleSKD(Map<String, Object> flutter_dict) {
        CustomerDetail bean_ = myUtil.checkRegister(this);
        CashIncome cashIncome = new CashIncome();
        // A missing stype, money or money_zhekou defaults to "0". Values are parsed from toString,
        // so stype must render as a plain integer, because text such as "1.0" makes
        // Integer.parseInt throw.
        cashIncome.setStype(Integer.parseInt(flutter_dict.get("stype") == null ? "0" : flutter_dict.get("stype").toString()));
        cashIncome.setMoney(Double.parseDouble(flutter_dict.get("money") == null ? "0" : flutter_dict.get("money").toString()));
        cashIncome.setMoney_zhekou(Double.parseDouble(flutter_dict.get("money_zhekou") == null ? "0" : flutter_dict.get("money_zhekou").toString()));
        // Unlike the numeric fields, bank_id and smark have no default: toString is called on them
        // directly, so both keys must be present.
        cashIncome.setBank_id(flutter_dict.get("bank_id").toString());
        cashIncome.setSmark(flutter_dict.get("smark").toString());

        // Cash receipt. For example, with a prepaid balance of 50 and money 20, the balance
        // becomes 70, sx_kcysk gets -20 and skd_xj gets +20.
        if (cashIncome.getStype() == 1) {
            //现金收款
            bean_.setAdv_received(bean_.getAdv_received() + cashIncome.getMoney());
            //统计线路的
            myUtil.writeData(this, "sx_kcysk", -cashIncome.getMoney());
            myUtil.writeData(this, "skd_xj", cashIncome.getMoney());
        } else if (cashIncome.getStype() == 2) {
            //欠款收款
            if ((bean_.getReceivables() - cashIncome.getMoney()) >= 0) {
                //正常收款，不多收，把欠款收完
                bean_.setReceivables(bean_.getReceivables() - cashIncome.getMoney());
                myUtil.writeData(this, "sx_qk", -cashIncome.getMoney());
            } else {
                //多收款,多收的计入预收款
                bean_.setAdv_received(bean_.getAdv_received() + cashIncome.getMoney() - bean_.getReceivables());//新增的预收款。（总钱-欠款的）
                myUtil.writeData(this, "sx_kcysk", -(cashIncome.getMoney() - bean_.getReceivables()));
                myUtil.writeData(this, "sx_qk", -bean_.getReceivables());
                bean_.setReceivables(0.0);
            }
            // The discount goes to sx_yh. skd_xj takes getMoney_shishou, whose value comes from
            // CashIncome; only money and money_zhekou were set here.
            myUtil.writeData(this, "sx_yh", cashIncome.getMoney_zhekou());
            myUtil.writeData(this, "skd_xj", cashIncome.getMoney_shishou());
        } else if (cashIncome.getStype() == 3) {
            //欠款申请
            bean_.setAdv_received(bean_.getAdv_received() - cashIncome.getMoney());
            bean_.setReceivables(bean_.getReceivables() - cashIncome.getMoney());
            myUtil.writeData(this, "sx_kcysk", cashIncome.getMoney());
            myUtil.writeData(this, "sx_qk", -cashIncome.getMoney());
        }
        //打印的时候要用到门店的信息数据。 ,在去打印的时候从新封装一下。
        dbhelpUtil.insert_dayin(this, new danju_jl(this, cashIncome, "收款单", cashIncome.getMoney().doubleValue()));
        //切记，自己也要，统计
        myUtil.writeData(this, "skd", cashIncome.getMoney());
        // bean_ is a separate object from the field bean; the saved record reaches the screen when
        // the next onResume reloads it.
        SharedPreferencesUtil.getInstance(this).
                write("Register_in", new Gson().toJson(bean_));//将门店的信息进行本地化存储；再次统计。
    }

    /**
     * Dispatches on the label text, not the position, so the order of the grid has no effect here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        /**   "门店现状","竞品情况","历史单据",                    退货订单
         * "费用单","收款单","取货单","存货单","订货会销售单",                  微信绑定      综合开单
         * "销售单","退货单"
         */
        if (tvStrShow.get(i).equals("门店现状")) {
            startActivity(new Intent(Register_out.this, MDXZListActivity.class));
        } else if (tvStrShow.get(i).equals("竞品情况")) {
            startActivity(new Intent(Register_out.this, JingPinListActivity.class));
        } else if (tvStrShow.get(i).equals("历史单据")) {
            startActivity(new Intent(Register_out.this, lishidanju.class));
        } else if (tvStrShow.get(i).equals("销售单")) {
            // 销售单 needs the right and at least one storage entry returned by getStroage2PDA for 4.
            // The grid is disabled until reply 202 arrives.
            if (myUtil.checkQX(Register_out.this, QuanXian.销售单)) {
                if (dbhelpUtil.getStroage2PDA(Register_out.this, 4).size() == 0) {
                    Toast.makeText(Register_out.this, "您没有车库，不能开销售单", Toast.LENGTH_SHORT).show();
                } else {
                    gv_grid.setEnabled(false);
                    Map<String, String> map = new HashMap<>();
                    map.put("tokenId", myApplication.getUser(Register_out.this).getTokenId());
                    map.put("csid", bean.getScid());
                    // Asks for the store's brand prepayments by scid; the reply is handled under
                    // code 202.
                    MyHttpClient.Post_To_Url(Register_out.this, map, my_hand, Constansss.mdxs_ysk, new Net_Wrong_Type_Bean(401, 402, 403, 202));
                }
            }
        } else if (tvStrShow.get(i).equals("借货单")) {
            if (myUtil.checkQX(Register_out.this, QuanXian.销售单)) {
                if (dbhelpUtil.getStroage2PDA(Register_out.this, 4).size() == 0) {
                    Toast.makeText(Register_out.this, "您没有车库，不能查看借货单", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(Register_out.this, BorrowActivity.class));
                }
            }
        } else if (tvStrShow.get(i).equals("销售订单")) {
            // Same lookup as 销售单, without the storage check; the reply comes back as 203.
            if (myUtil.checkQX(Register_out.this, QuanXian.销售订单)) {
                gv_grid.setEnabled(false);
                Map<String, String> map = new HashMap<>();
                map.put("tokenId", myApplication.getUser(Register_out.this).getTokenId());
                map.put("csid", bean.getScid());
                MyHttpClient.Post_To_Url(Register_out.this, map, my_hand, Constansss.mdxs_ysk, new Net_Wrong_Type_Bean(401, 402, 403, 203));
            } else {
                Toast.makeText(Register_out.this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
            }

        } else if (tvStrShow.get(i).equals("费用单")) {
            if (myUtil.checkQX(Register_out.this, QuanXian.门店费用)) {
                startActivity(new Intent(Register_out.this, feiyong_indexs.class));
            } else {
                Toast.makeText(Register_out.this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
            }
        } else if (tvStrShow.get(i).equals("收款单")) {
            if (myUtil.checkQX(Register_out.this, QuanXian.收款单)) {
                // Opens the Flutter page on the engine that onResume cached under "my_engine_id".
                startActivity(FlutterActivity.withCachedEngine("my_engine_id").build(this));
            } else {
                Toast.makeText(Register_out.this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
            }
        } else if (tvStrShow.get(i).equals("取货单")) {
            if (myUtil.checkQX(Register_out.this, QuanXian.取货单)) {
                startActivity(new Intent(Register_out.this, cunhuo_activity.class));
            } else {
                Toast.makeText(Register_out.this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
            }
        } else if (tvStrShow.get(i).equals("存货单")) {
            // 存货单 is gated by the 销售单 right, not by a right of its own.
            if (myUtil.checkQX(Register_out.this, QuanXian.销售单)) {
                startActivity(new Intent(Register_out.this, CunHuoDanActivity.class));
            } else {
                Toast.makeText(Register_out.this, "您无车销权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
            }

        } else if (tvStrShow.get(i).equals("订货会销售单")) {
            startActivity(new Intent(Register_out.this, dinghuo_xiaoshoudan.class));
        } else if (tvStrShow.get(i).equals("退货单")) {
            /**
             * 退货单和退货订单，可以合并
             * 退货订单主要给送货员
             */
            if (myUtil.checkQX(Register_out.this, QuanXian.退货单)) {
                startActivity(new Intent(Register_out.this, xiaoshou_activity.class).putExtra("name", "退货单"));
            } else if (myUtil.checkQX(Register_out.this, QuanXian.配送员)) {
                startActivity(new Intent(Register_out.this, xiaoshou_activity.class).putExtra("name", "退货订单"));
            } else {
                Toast.makeText(Register_out.this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
            }

        } else if (tvStrShow.get(i).equals("退货订单")) {
            if (myUtil.checkQX(Register_out.this, QuanXian.退货订单)) {
                startActivity(new Intent(Register_out.this, xiaoshou_activity.class).putExtra("name", "退货订单"));
            } else if (myUtil.checkQX(Register_out.this, QuanXian.配送员)) {
                startActivity(new Intent(Register_out.this, xiaoshou_activity.class).putExtra("name", "退货订单"));
            } else {
                Toast.makeText(Register_out.this, "您无权限使用该模块，请联系管理员", Toast.LENGTH_SHORT).show();
            }
        } else if (tvStrShow.get(i).equals("微信绑定")) {
            startActivity(new Intent(Register_out.this, weixinActivity.class));
        } else if (tvStrShow.get(i).equals("综合开单")) {
            startActivity(new Intent(Register_out.this, ZHKDActivity.class));
        }
    }

    /**
     * Runs on every return to this screen. It needs both a stored store record and a non-empty
     * Register_key; otherwise it clears both keys and finishes without building a Flutter engine.
     */
    @Override
    protected void onResume() {
        super.onResume();
        key = SharedPreferencesUtil.getInstance(this).read("Register_key");
        bean = myUtil.checkRegister(this);
        if (bean != null && (key != null && key.length() != 0)) {
            updatas();
            // Starts the update screen in auto mode only when no load is running and readupset for
            // "loaddate" reports one is due.
            if (!updata.isloading()) {//如果不是正在加载
                if (updata.readupset(this, "loaddate")) {//如果返回说需要加载，进去加载，否则信息已经存入本地
                    Intent intent = new Intent(Register_out.this, updata.class);
                    intent.putExtra("Isauto", true);//自动更新。
                    startActivity(intent);
                }
            }
            // Sales history is fetched only while "xs_ls" is empty; check-out clears it, so the
            // next visit fetches it again.
            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).read("xs_ls"))) {
                //给历史销售单赋值
                Map<String, String> map = new HashMap<>();
                map.put("tokenId", myApplication.getUser(Register_out.this).getTokenId());
                map.put("cusid", bean.getScid());
                MyHttpClient.Post_To_Url(Register_out.this, map, my_hand, Constansss.yw_xs_ls, new Net_Wrong_Type_Bean(301, 301, 301, 201));
            }
        } else {
            // Both keys are removed together so a half-present check-in is not kept.
            SharedPreferencesUtil.getInstance(this).remove("Register_in", "Register_key");
            finish();
            // 未签到时没有门店信息，不再准备收款单
            if (bean == null || key == null || key.length() == 0) {
                return;
            }
        }
        // Reached only on the valid check-in path, so a fresh receipt engine with current store
        // data is ready before 收款单 can be tapped.
        jumpflutterPlugn();//收款单
    }

    /**
     * Fills the totals panel from the stored counters and the store record; t1/n1, t3/n3 and t4/n4
     * pick their label from the sign of the value.
     */
    private void updatas() {
        bean = myUtil.checkRegister(this);
        cus_name.setText(bean.getCname() != null ? bean.getCname() : "");
        sx_tot.setText("¥" + myUtil.rounds(SharedPreferencesUtil.getInstance(this).read_data("sx_tot")));
        st_tot.setText("¥" + myUtil.rounds(SharedPreferencesUtil.getInstance(this).read_data("st_tot")));
        skd.setText("¥" + myUtil.rounds(SharedPreferencesUtil.getInstance(this).read_data("skd")));
        fyd.setText("¥" + myUtil.rounds(SharedPreferencesUtil.getInstance(this).read_data("fyd")));
        mdysk.setText("¥" + myUtil.rounds(bean.getAdv_received()));
        mdqk.setText("¥" + myUtil.rounds(bean.getReceivables()));

        // For example, with sx_ss 300, skd_xj 50 and fyd 80, the value is 270, shown as 应收现金 ¥270.
        // With fyd 400 it is -50, shown as 应付现金 ¥50.
        double yusankou = SharedPreferencesUtil.getInstance(this).read_data("sx_ss") + SharedPreferencesUtil.getInstance(this).read_data("skd_xj") - SharedPreferencesUtil.getInstance(this).read_data("fyd");//由于收款单加了现金，销售+收款单的钱-费用单就是总的预扣款

        if (yusankou >= 0) {
            t1.setText("应收现金");
            n1.setText("¥" + myUtil.rounds(yusankou));
        } else {
            t1.setText("应付现金");
            n1.setText("¥" + myUtil.rounds(-yusankou));
        }

        // n2 shows the total discount as stored, with no sign handling, and t2 is not changed
        // here.
        double yh = SharedPreferencesUtil.getInstance(this).read_data("sx_yh");
        n2.setText("¥" + myUtil.rounds(yh));//总优惠


        // A cash receipt of 20 in handleSKD gives -20 here, which shows as 预收增加 ¥20.
        double yushoukouchu = SharedPreferencesUtil.getInstance(this).read_data("sx_kcysk");
        if (yushoukouchu >= 0) {
            t3.setText("预收扣除");
            n3.setText("¥" + myUtil.rounds(yushoukouchu));
        } else {
            t3.setText("预收增加");
            n3.setText("¥" + myUtil.rounds(-yushoukouchu));
        }

        // Debt collections in handleSKD lower this value, so a net collection shows as 欠款减少 with
        // the absolute amount.
        double qiankuan = SharedPreferencesUtil.getInstance(this).read_data("sx_qk");
        if (qiankuan >= 0) {
            t4.setText("新增欠款");
            n4.setText("¥" + myUtil.rounds(qiankuan));
        } else {
            t4.setText("欠款减少");
            n4.setText("¥" + myUtil.rounds(-qiankuan));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Check-out sends the token and the check-in key. The reply is handled under code 200,
            // and the progress dialog stays up until any message arrives.
            case R.id.qiantui:
                pro = myUtil.ProgressBar(pro, this, "签退中……");
                Map<String, String> map = new HashMap<>();
                map.put("tokenId", myApplication.getUser(Register_out.this).getTokenId());
                map.put("sid", key);
                MyHttpClient.Post_To_Url(Register_out.this, map, my_hand, Constansss.Register_out, new Net_Wrong_Type_Bean());
                break;
            case R.id.dayin:
                // Opens the print screen for the documents created during this visit.
                startActivity(new Intent(Register_out.this, dayin.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to the base class, so the default back
        // handling does not run here.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return false;
        else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a help overlay that points at the print button each time focus changes while helpjl
     * for this class returns false.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!SharedPreferencesUtil.getInstance(this).helpjl(getClass().getName())) {
            help help = new help(this, 0);
            int location[] = new int[2];
            dayin.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
            help.addHelpView(dayin, location[0], 0);
            // The arrow sits 15 dp left of the button's x and 5 dp below its height. The text is
            // placed at half the screen width, 60 dp below the button.
            help.addJt(R.drawable.zuoxia, location[0] - myUtil.dip2px(this, 15.0F), dayin.getHeight() + myUtil.dip2px(this, 5.0F));
            help.addTexts("开的单子在此处打印", W / 2, location[1] + dayin.getHeight() + myUtil.dip2px(this, 60.0F), 24);
        }
    }


    /**
     * Grid adapter that reads the activity's two parallel lists, so it always shows their current
     * contents.
     */
    private class gvGridAdapter extends BaseAdapter {
        Context context;
        LayoutInflater layout;

        public gvGridAdapter(Context context) {
            super();
            this.context = context;
            layout = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return tvStrShow.size();
        }

        @Override
        public Object getItem(int position) {
            return tvStrShow.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids come from the label's hash, so a label keeps the same id however the list is
            // ordered.
            return tvStrShow.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewholder vh = null;
            // A new cell is inflated only when there is no recycled view; a recycled view gets its
            // child views from the tag.
            if (convertView == null) {
                convertView = layout.inflate(R.layout.xiaoshouguanli_gridview_item, null);
                vh = new viewholder();
                vh.img = (ImageView) convertView.findViewById(R.id.img);
                vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(vh);
            } else {
                vh = (viewholder) convertView.getTag();
            }
            vh.tv_name.setText(tvStrShow.get(position));
            vh.img.setImageDrawable(context.getResources().getDrawable(img.get(position)));
            return convertView;
        }
    }

    /**
     * Holds a cell's icon and label views so getView does not look them up again when a cell is
     * reused.
     */
    private class viewholder {
        ImageView img;
        TextView tv_name;
    }
}
