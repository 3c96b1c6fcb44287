/*
 * Builds an order of goods lines for one enterprise, whose id and name arrive as intent extras,
 * and posts it as JSON. onResume syncs that enterprise's goods into local tables through
 * MyHttpClient, and replies come back to the Handler as message codes. Rows are added from the
 * selection screen or from a barcode lookup in the stored goods. Tapping a row opens a dialog that
 * picks a unit and quantity and adds a caigou_from_item_bean to From. settots and the two
 * TextWatchers keep the three payment fields summing to the line total, and submit sends From only
 * when they balance. The isupload flag gates selection and scanning, so goods must be stored
 * before either screen opens.
 */
package com.weldetra.www.master.myactivity.zhongduan.caigou;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.Zxing.CaptureActivity;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.zd.OrderGoodsUnits;
import com.weldetra.www.master.bean.zd.caigou_from;
import com.weldetra.www.master.bean.zd.caigou_from_item_bean;
import com.weldetra.www.master.bean.zd.zd_goods_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.PullDoorView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Only an instance built from extras holding both a non-empty name and id gets its views wired;
 * otherwise it finishes at once.
 */
public class add_caigou extends Base_activity implements View.OnClickListener {
    //侧边栏上的按钮
    private LinearLayout black;
    private Button tmsm;
    private Button spxz;
    private TextView qyname;
    //选择商品的容器
    private LinearLayout checkGoods;
    //滚动条，当刷新条目的时候刷新到最底部
    private ScrollView scroll;
    //抽屉无名子视图
    PullDoorView pullDoor;
    private LinearLayout chouti;
    ImageView open_Img;
    //总金额
    private TextView tot_money;
    //提交按钮
    private Button tj;
    //金额1
    private TextView je1;
    EditText je2;
    EditText je3;
    //网络请求持有对象
    private Handler hand;
    private String qynames;
    private String ids;
    //创建采购单对象
    private caigou_from From;
    private ProgressDialog pro;
    //代表是否已经加载过了
    private boolean isupload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_cauigou_layout);
        // Both extras are required: qynames is shown in the header, and ids is both the enterprise
        // id on the form and the "ent" parameter of the goods sync.
        qynames = getIntent().getStringExtra("qyname");
        ids = getIntent().getStringExtra("ids");
        if (!TextUtils.isEmpty(qynames) && !TextUtils.isEmpty(ids)) {
            setview();
        } else {
            finish();
        }
        // From is the single form for this screen; rows, dialogs and totals all read and write its
        // item list.
        From = new caigou_from();
        //设置表单id
        From.setCid(UUID.randomUUID().toString().replace("-", ""));
        From.setEnterprise_id(ids);
        From.setList(new ArrayList<caigou_from_item_bean>());
        // The handler is built with no Looper, so it runs on the thread that created it here, and
        // UI updates from network replies are allowed. Every branch first dismisses the progress
        // dialog.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    // The 200, 201 and 202 branches parse the same goods list and replace both
                    // goods tables. They differ only in the follow-up: 201 opens goods selection
                    // and 202 opens the scanner, matching the codes passed from onClick.
                    case 200:
                        //刷新商品数据
                        List<zd_goods_bean> list = myUtil.Http_Return_Check(add_caigou.this, msg.obj.toString(), new TypeToken<List<zd_goods_bean>>() {
                        }, true);
                        // A null list means Http_Return_Check rejected the reply, and nothing
                        // changes. An empty list only shows a toast, so isupload stays false and
                        // the next onResume or button press fetches again.
                        if (list != null) {
                            // Both tables are cleared before inserting. If either delete fails,
                            // the insert is skipped and isupload stays false.
                            if (list.size() > 0) {
                                //清空商品表
                                if (dbhelpUtil.DellDataBytableName(add_caigou.this, "zd_goods_bean") &&
                                        dbhelpUtil.DellDataBytableName(add_caigou.this, "OrderGoodsUnits")) {
                                    //插入商品表
                                    if (dbhelpUtil.insert_zd_goods(add_caigou.this, list, ids)) {
                                        // isupload is set only after the insert reports success.
                                        // onResume and the two buttons use it to decide whether to
                                        // fetch again.
                                        isupload = true;
                                    }
                                }
                            } else {
                                Toast.makeText(add_caigou.this, "该供货商无商品数据", Toast.LENGTH_LONG).show();
                            }
                        }
                        break;
                    case 201:
                        //刷新商品数据
                        List<zd_goods_bean> list1 = myUtil.Http_Return_Check(add_caigou.this, msg.obj.toString(), new TypeToken<List<zd_goods_bean>>() {
                        }, true);
                        if (list1 != null) {
                            if (list1.size() > 0) {
                                //清空商品表
                                if (dbhelpUtil.DellDataBytableName(add_caigou.this, "zd_goods_bean") &&
                                        dbhelpUtil.DellDataBytableName(add_caigou.this, "OrderGoodsUnits")) {
                                    //插入商品表
                                    if (dbhelpUtil.insert_zd_goods(add_caigou.this, list1, ids)) {
                                        isupload = true;
                                        // Selection opens only after the fresh goods are stored,
                                        // so zd_goods_select reads current data.
                                        startselect();
                                    }
                                }
                            } else {
                                Toast.makeText(add_caigou.this, "该供货商无商品数据", Toast.LENGTH_LONG).show();
                            }
                        }
                        break;
                    case 202:
                        //刷新商品数据
                        List<zd_goods_bean> list2 = myUtil.Http_Return_Check(add_caigou.this, msg.obj.toString(), new TypeToken<List<zd_goods_bean>>() {
                        }, true);
                        if (list2 != null) {
                            if (list2.size() > 0) {
                                //清空商品表
                                if (dbhelpUtil.DellDataBytableName(add_caigou.this, "zd_goods_bean") &&
                                        dbhelpUtil.DellDataBytableName(add_caigou.this, "OrderGoodsUnits")) {
                                    //插入商品表
                                    if (dbhelpUtil.insert_zd_goods(add_caigou.this, list2, ids)) {
                                        isupload = true;
                                        // Request code 98 routes the scan result to the barcode
                                        // branch of onActivityResult.
                                        Intent intent = new Intent(add_caigou.this, CaptureActivity.class);
                                        startActivityForResult(intent, 98);
                                    }
                                }
                            } else {
                                Toast.makeText(add_caigou.this, "该供货商无商品数据", Toast.LENGTH_LONG).show();
                            }
                        }
                        break;
                    case 203:
                        // The screen closes only when the submit reply passes Http_Return_Check;
                        // on failure it stays open and From keeps its rows.
                        if (myUtil.Http_Return_Check(add_caigou.this, msg.obj.toString() + "", true)) {
                            finish();
                        }
                        break;
                    // The 401, 402 and 403 codes cover network failure, bad parameters and server
                    // error. Each clears isupload so the next attempt fetches goods again.
                    case 401:
                        Toast.makeText(add_caigou.this, "网络连接失败", Toast.LENGTH_LONG).show();
                        isupload = false;
                        break;
                    case 402:
                        Toast.makeText(add_caigou.this, "请求参数异常", Toast.LENGTH_LONG).show();
                        isupload = false;
                        break;
                    case 403:
                        Toast.makeText(add_caigou.this, "服务器错误", Toast.LENGTH_LONG).show();
                        isupload = false;
                        break;
                }
            }
        };

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The goods are fetched on the first resume, and again on any later resume until a fetch
        // succeeds. The default Net_Wrong_Type_Bean is used here, while the buttons pass their own
        // codes to choose the follow-up branch.
        if (!isupload) {
            getdata(new Net_Wrong_Type_Bean());
        }
    }

    //同步数据
    private void getdata(Net_Wrong_Type_Bean bean_net) {
        // 提示框
        pro = myUtil.ProgressBar(pro, add_caigou.this,
                "正在为您同步数据……");
        // 开启线程
        Map<String, String> map = new HashMap<>();
        // The token comes from the stored user. The reply is delivered to hand under the codes
        // carried by bean_net.
        map.put("tokenId", myApplication.getzdUser(add_caigou.this)
                .getTokenId());
        map.put("ent", ids);
        MyHttpClient.Post_To_Url(add_caigou.this, map, hand,
                Constansss.zd_goods_list, bean_net);
    }

    /**
     * Binds the header, the goods list container and the payment drawer. It also installs watchers
     * on je2 and je3 that keep je1 equal to the total minus the other two fields.
     */
    private void setview() {

        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        tmsm = (Button) findViewById(R.id.tmsm);
        tmsm.setOnClickListener(this);
        spxz = (Button) findViewById(R.id.spxz);
        spxz.setOnClickListener(this);
        qyname = (TextView) findViewById(R.id.qyname);
        qyname.setText(qynames);
        checkGoods = (LinearLayout) findViewById(R.id.checkGoods);
        scroll = (ScrollView) findViewById(R.id.scroll);
        pullDoor = (PullDoorView) findViewById(R.id.pullDoor);
        // The drawer state is toggled once at setup. onClick and submit later read and flip the
        // same state.
        pullDoor.OpenorClosed();
        chouti = (LinearLayout) findViewById(R.id.chouti);
        chouti.setOnClickListener(this);
        open_Img = (ImageView) findViewById(R.id.open_Img);
        tj = (Button) findViewById(R.id.tj);
        tj.setOnClickListener(this);

        tot_money = (TextView) findViewById(R.id.tot_money);
        je1 = (TextView) findViewById(R.id.je1);
        je2 = (EditText) findViewById(R.id.je2);
        // Editing je2 clamps it to what je3 leaves of the total and puts the remainder in je1.
        je2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or non-numeric field counts as 0, so clearing a field is treated as
                // zero.
                double d1 = 0.0;
                try {
                    d1 = Double.parseDouble(je2.getText().toString());
                } catch (Exception e) {

                }
                double d2 = 0.0;
                try {
                    d2 = Double.parseDouble(je3.getText().toString());
                } catch (Exception e) {

                }
                // jel is the most je2 may hold: the total minus je3.
                double jel = gettots();
                jel = myUtil.rounds(jel - d2);
                // Example: total 100, je3 30, user types 80 in je2. Then jel = 70 < 80, so je2
                // becomes "70.0" and je1 "0". That setText fires this watcher again with d1 = 70,
                // which takes the else branch and writes 100-70-30 = 0.0 to je1, so the recursion
                // stops.
                if (jel < d1) {//两个金额是否大于总金额
                    je2.setText(jel + "");
                    je1.setText("0");
                } else {
                    // Within the limit je1 takes the remainder. For example, total 100, je2 20 and
                    // je3 30 give je1 50.0.
                    je1.setText(myUtil.rounds(gettots() - d1 - d2) + "");
                }
                // setText resets the cursor, so it is moved back to the end to keep typing
                // natural.
                je2.setSelection(je2.getText().length());
            }
        });
        je3 = (EditText) findViewById(R.id.je3);
        // Mirrors the je2 watcher with the roles swapped: je3 is clamped to the total minus je2,
        // and je1 gets the remainder.
        je3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double d1 = 0.0;
                try {
                    d1 = Double.parseDouble(je2.getText().toString());
                } catch (Exception e) {

                }
                double d2 = 0.0;
                try {
                    d2 = Double.parseDouble(je3.getText().toString());
                } catch (Exception e) {

                }
                double jel = gettots();
                // jel here is the total minus je2, the most je3 may hold.
                jel = myUtil.rounds(jel - d1);
                // Clamping je3 re-triggers this watcher once; on that pass the value equals the
                // limit and the else branch runs.
                if (jel < d2) {//两个金额是否大于总金额
                    je3.setText(jel + "");
                    je1.setText("0");
                } else {
                    je1.setText(myUtil.rounds(gettots() - d1 - d2) + "");
                }
                je3.setSelection(je3.getText().length());
            }
        });
    }

    /**
     * Handles back, the drawer toggle, goods selection, barcode scanning and submit.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.chouti:
                // OpenorClosed both flips the drawer and returns a flag that picks which arrow
                // icon to show.
                if (pullDoor.OpenorClosed()) {
                    open_Img.setImageResource(R.drawable.xiala_sanjiao_close);
                } else {
                    open_Img.setImageResource(R.drawable.xiala_sanjiao);
                }
                break;
            case R.id.spxz:
                // If goods are already stored, selection opens directly. Otherwise a fetch runs
                // with success code 201, and the handler opens selection after storing.
                if (isupload) {
                    startselect();
                } else {
                    getdata(new Net_Wrong_Type_Bean(401, 402, 403, 201));
                }
                break;
            case R.id.tmsm:
                // Same gating as selection: with stored goods the scanner opens, otherwise code
                // 202 fetches first and the handler opens the scanner.
                if (isupload) {
                    Intent intent = new Intent(add_caigou.this, CaptureActivity.class);
                    startActivityForResult(intent, 98);
                } else {
                    getdata(new Net_Wrong_Type_Bean(401, 402, 403, 202));
                }

                break;
            case R.id.tj:
                // Submit needs every row to have a confirmed quantity, and checkEmp stops at the
                // first row without one.
                if (!checkEmp()) {
                    return;
                }
                // A closed drawer means the payment fields were not shown, so submit opens the
                // drawer and returns, and the user must press submit again.
                if (pullDoor.ismCloseFlag()) {
                    Toast.makeText(add_caigou.this, "请确定付款金额及付款方式是否正确", Toast.LENGTH_LONG).show();
                    pullDoor.OpenorClosed();
                    return;
                }
                // Unparseable fields count as 0, which then shows up in the balance check below.
                double d1 = 0.0;//金额1
                try {
                    d1 = Double.parseDouble(je1.getText().toString().trim());
                } catch (Exception e) {

                }
                double d2 = 0.0;//金额2
                try {
                    d2 = Double.parseDouble(je2.getText().toString().trim());
                } catch (Exception e) {

                }
                double d3 = 0.0;//金额3
                try {
                    d3 = Double.parseDouble(je3.getText().toString().trim());
                } catch (Exception e) {

                }
                // The total is recomputed from the item list, not read from tot_money, so it
                // matches the lines being sent.
                From.setMoney_total(gettots());
                // The three parts must add to the total after rounding. For example, total 100
                // with je1 50, je2 20 and je3 30 passes; 50, 20 and 20 fail and show the imbalance
                // toast.
                if (myUtil.rounds(d1 + d2 + d3) == From.getMoney_total()) {
                    // je1 is stored as the paid amount, je2 as the advance deduction and je3 as
                    // the credit amount.
                    From.setMoney_shifu(d1);//实付
                    From.setMoney_yushoukouchu(d2);//预收
                    From.setMoney_yingshou(d3);//赊购
                    pro = myUtil.ProgressBar(pro, add_caigou.this, "加载中……");
                    Map<String, String> map = new HashMap<>();
                    map.put("tokenId", myApplication.getzdUser(add_caigou.this).getTokenId());
                    // The whole form, including the item list, is serialized with Gson and sent as
                    // the "jsons" parameter.
                    String data = new Gson().toJson(From);
                    map.put("jsons", data);

                    // Code 203 routes the reply to the handler branch that closes the screen on
                    // success.
                    MyHttpClient.Post_To_Url(add_caigou.this, map, hand, Constansss.zd_add_caigou, new Net_Wrong_Type_Bean(401, 402, 403, 203));
                } else {
                    Toast.makeText(add_caigou.this, "金额不平衡，请修改", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //开始执行商品选择的跳转
    private void startselect() {
        // Request code 99 routes the chosen goods back to onActivityResult.
        Intent intent = new Intent(add_caigou.this, zd_goods_select.class);
        startActivityForResult(intent, 99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Selection results count only with result code 100; other codes, such as a back press,
        // add nothing.
        if (requestCode == 99) {
            if (resultCode == 100) {
                // The chosen goods come back as a serializable list under "checks", and each entry
                // becomes one row.
                List<zd_goods_bean> list = (List<zd_goods_bean>) data.getSerializableExtra("checks");
                addSelectView(list);
            }
        } else if (requestCode == 98) {
            // A cancelled scan is ignored without a message.
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    Toast.makeText(add_caigou.this, "没有扫描到条码信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                String str = data.getStringExtra("barCode");
                // Only a non-empty scan is looked up; the text goes through myUtil.getNum first
                // and the result is used as the goods code.
                if (str != null && str.length() > 0) {
                    code_hand(myUtil.getNum(str));
                } else {
                    Toast.makeText(add_caigou.this, "没有扫描到条码信息，请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //处理扫描结果
    private void code_hand(String codes) {
        // The lookup searches only the goods stored by the last sync, so a scan can only match
        // that enterprise's goods.
        zd_goods_bean bean = dbhelpUtil.getzd_goods_by_code(add_caigou.this, codes);
        if (bean != null) {
            List<zd_goods_bean> list = new ArrayList<>();
            list.add(bean);
            addSelectView(list);
        } else {
            // A code with no stored match adds no row.
            Toast.makeText(add_caigou.this, "该经销商不销售该商品", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends one row per goods entry without checking for duplicates, so picking the same goods
     * twice gives two independent rows and lines.
     */
    private void addSelectView(List<zd_goods_bean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(add_caigou.this);
        // Each row's tag is an ls_bean holding the chosen goods. Its line item stays null until
        // the row's dialog is confirmed, and checkEmp and submit rely on that.
        for (zd_goods_bean bean : list) {
            final View view = inflater.inflate(R.layout.zd_caigou_goods_item, null);
            final ls_bean beans = new ls_bean();
            beans.select_bean = bean;
            ((TextView) view.findViewById(R.id.goods_name)).setText("" + bean.getGoodname());
            if (!TextUtils.isEmpty(bean.getSpec())) {
                ((TextView) view.findViewById(R.id.spec)).setText("(" + bean.getSpec() + ")");
            }
            view.setTag(beans);
            // A long press asks for confirmation, then removes the row and any line item it owns
            // from From.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(add_caigou.this);
                    dialog.setTitle("确定要删除此条数据吗？");
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //从数据源中移除
                            ls_bean listbeans = (ls_bean) v.getTag();
                            if (listbeans != null) {
                                // Only confirmed rows have a line item in the form. Removing one
                                // updates the totals; an unconfirmed row is just dropped from the
                                // view.
                                if (From.getList().contains(listbeans.tj_bean)) {
                                    From.getList().remove(listbeans.tj_bean);
                                    settots();
                                }
                            }
                            //从视图中移除
                            checkGoods.removeView(v);
                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return true;
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showpop(v);
                }
            });
            // The row is added to the container before the scroll is queued.
            checkGoods.addView(view);
            // Posting defers the scroll to a later pass of the message loop, after the new row has
            // been laid out, so the view ends on the newest row.
            hand.post(new Runnable() {
                @Override
                public void run() {
                    scroll.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }

    private Dialog dia1;

    /**
     * Opens the line editor for one row. Confirming writes unit, price and amount into the row's
     * line item, refreshes the row's text and updates the totals.
     */
    private void showpop(View vs) {
        final View v = vs;
        // Views without an ls_bean tag are ignored.
        if (v.getTag() == null) {
            return;
        }
        final ls_bean bean = ((ls_bean) v.getTag());
        final caigou_from_item_bean items;
        // A new row gets a fresh item that joins the form only on confirm. A confirmed row edits
        // its existing item in place, so changes reach From immediately.
        if (bean.tj_bean == null) {//如果bean为空，则为新建的caigou_from_item_bean
            items = new caigou_from_item_bean();
            items.setGpid(bean.select_bean.getGpid());
        } else {
            items = bean.tj_bean;
        }
        // Only one editor dialog is kept in dia1; any one still showing is closed before a new one
        // opens.
        if (dia1 != null && dia1.isShowing()) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }
        dia1 = new Dialog(add_caigou.this);
        dia1.show();
        Window win = dia1.getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        win.setContentView(R.layout.caigou_pop_layout);
        // The dialog cannot be cancelled by back or an outside touch, so it closes only through
        // the qx or qd buttons.
        dia1.setCancelable(false);

        //初始化DialogView
        ((TextView) win.findViewById(R.id.goods_name)).setText("" + bean.select_bean.getGoodname());
        ((TextView) win.findViewById(R.id.goods_spec)).setText("" + bean.select_bean.getSpec());
        final TextView dj = (TextView) win.findViewById(R.id.dj);
        final TextView xs = (TextView) win.findViewById(R.id.xs);
        final TextView jian = (TextView) win.findViewById(R.id.dy_jian);
        final TextView jia = (TextView) win.findViewById(R.id.dy_jia);
        final EditText sl = (EditText) win.findViewById(R.id.sl);

        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unparseable quantity counts as 1, so minus on an empty field gives 0. Values
                // at or below 0 are left as they are.
                int slv = 1;
                try {
                    slv = Integer.parseInt(sl.getText().toString().trim());
                } catch (Exception e) {
                }
                if (slv > 0) {
                    slv--;
                }
                sl.setText(slv + "");
                sl.setSelection(sl.getText().toString().length());
            }
        });
        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int slv = 1;
                try {
                    slv = Integer.parseInt(sl.getText().toString().trim());
                } catch (Exception e) {
                }
                // Plus from an unparseable field starts at 1 and gives 2.
                slv++;
                sl.setText(slv + "");
                sl.setSelection(sl.getText().toString().length());
            }
        });

        final Button dw1 = (Button) win.findViewById(R.id.dw1);
        final Button dw2 = (Button) win.findViewById(R.id.dw2);
        final Button dw3 = (Button) win.findViewById(R.id.dw3);

        // Each unit button carries its OrderGoodsUnits as a tag. Pressing one highlights it and
        // copies that unit's id, price and sale type into the line item.
        dw1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                OrderGoodsUnits units = (OrderGoodsUnits) v.getTag();
                items.setGpuid(units.getUnit_id());
                items.setPrice(units.getPrice());
                items.setStype(units.getSaletype());
                dj.setText(myUtil.rounds(units.getPrice()) + "");
                xs.setText(units.get_sr_stype() + "");
                // The unit name is kept on the price view's tag and later appended to the row's
                // quantity text.
                dj.setTag(units.getUnit_name());
            }
        });
        dw2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                OrderGoodsUnits units = (OrderGoodsUnits) v.getTag();
                items.setGpuid(units.getUnit_id());
                items.setPrice(units.getPrice());
                items.setStype(units.getSaletype());
                dj.setText(myUtil.rounds(units.getPrice()) + "");
                xs.setText(units.get_sr_stype() + "");
                dj.setTag(units.getUnit_name());
            }
        });
        dw3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                OrderGoodsUnits units = (OrderGoodsUnits) v.getTag();
                items.setGpuid(units.getUnit_id());
                items.setPrice(units.getPrice());
                items.setStype(units.getSaletype());
                dj.setText(myUtil.rounds(units.getPrice()) + "");
                xs.setText(units.get_sr_stype() + "");
                dj.setTag(units.getUnit_name());
            }
        });
        // Units are sorted by level, and only levels 1, 2 and 3 get buttons. Units of other levels
        // have no button and cannot be picked.
        if (bean.select_bean.getUnits() != null && bean.select_bean.getUnits().size() > 0) {
            //在设置单位之前按照单位等级进行重新排序
            Collections.sort(bean.select_bean.getUnits(), new Comparator<OrderGoodsUnits>() {
                @Override
                public int compare(OrderGoodsUnits o1, OrderGoodsUnits o2) {
                    return Integer.valueOf(o1.getLevel()).compareTo(Integer.valueOf(o2.getLevel()));
                }
            });
            for (OrderGoodsUnits u : bean.select_bean.getUnits()) {
                if (u.getLevel() == 1) {
                    dw1.setText("" + u.getUnit_name());
                    dw1.setVisibility(View.VISIBLE);
                    dw1.setTag(u);
                    continue;
                }
                if (u.getLevel() == 2) {
                    dw2.setText("" + u.getUnit_name());
                    dw2.setVisibility(View.VISIBLE);
                    dw2.setTag(u);
                    continue;
                }
                if (u.getLevel() == 3) {
                    dw3.setText("" + u.getUnit_name());
                    dw3.setVisibility(View.VISIBLE);
                    dw3.setTag(u);
                }
            }
        }

        // When reopening a confirmed row, the unit matching the stored gpuid is highlighted and
        // its current price shown. The item keeps its stored price unless a unit button is
        // pressed.
        if (bean.tj_bean != null) {
            for (OrderGoodsUnits units : bean.select_bean.getUnits()) {//对于重载携带参数的数据，应该从新获取下数据信息，比如单价等
                if (units.getUnit_id().equals(bean.tj_bean.getGpuid())) {
                    if (units.getLevel() == 1) {
                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dj.setText(myUtil.rounds(units.getPrice()) + "");
                        xs.setText(units.get_sr_stype() + "");
                        dj.setTag(units.getUnit_name());
                    } else if (units.getLevel() == 2) {
                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dj.setText(myUtil.rounds(units.getPrice()) + "");
                        xs.setText(units.get_sr_stype() + "");
                        dj.setTag(units.getUnit_name());
                    } else if (units.getLevel() == 3) {
                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                        dj.setText(myUtil.rounds(units.getPrice()) + "");
                        xs.setText(units.get_sr_stype() + "");
                        dj.setTag(units.getUnit_name());
                    }
                }
            }
            // The stored quantity is put back in the field with the cursor at the end.
            String slv = bean.tj_bean.getAmount() + "";
            sl.setText(slv);
            sl.setSelection(sl.getText().length());
        } else {
            // New rows preselect a unit by walking the sorted list. Each level-1 to level-3 unit
            // overwrites the previous one, so the highest of them wins: with levels 1, 2 and 3
            // present, level 3 ends up selected.
            for (OrderGoodsUnits units : bean.select_bean.getUnits()) {
                if (units.getLevel() == 1) {
                    items.setGpuid(units.getUnit_id());
                    items.setStype(units.getSaletype());
                    items.setPrice(units.getPrice());
                    dj.setText(myUtil.rounds(units.getPrice()) + "");
                    xs.setText(units.get_sr_stype() + "");
                    dj.setTag(units.getUnit_name());
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                } else if (units.getLevel() == 2) {
                    items.setGpuid(units.getUnit_id());
                    items.setStype(units.getSaletype());
                    items.setPrice(units.getPrice());
                    dj.setText(myUtil.rounds(units.getPrice()) + "");
                    xs.setText(units.get_sr_stype() + "");
                    dj.setTag(units.getUnit_name());
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                } else if (units.getLevel() == 3) {
                    items.setGpuid(units.getUnit_id());
                    items.setStype(units.getSaletype());
                    items.setPrice(units.getPrice());
                    dj.setText(myUtil.rounds(units.getPrice()) + "");
                    xs.setText(units.get_sr_stype() + "");
                    dj.setTag(units.getUnit_name());
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                }
            }
        }
        ((Button) win.findViewById(R.id.qx)).setOnClickListener(new View.OnClickListener() {
            // Cancel only closes the dialog. A new item is never added, but a confirmed row's item
            // may already hold a unit changed by a button press.
            @Override
            public void onClick(View v) {
                if (dia1 != null) {
                    dia1.dismiss();
                    dia1.cancel();
                    dia1 = null;
                }
            }
        });
        ((Button) dia1.findViewById(R.id.qd)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An unparseable quantity counts as 1, and only 0 is refused.
                int sl_v = 1;
                try {
                    sl_v = Integer.parseInt(sl.getText().toString().trim());
                } catch (Exception e) {
                }
                if (sl_v == 0) {
                    Toast.makeText(add_caigou.this, "请填写采购数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                items.setAmount(sl_v);
                // A new item joins the form only on its first confirm, and tj_bean links it to the
                // row so later edits reuse it.
                if (bean.tj_bean == null) {
                    bean.tj_bean = items;
                    From.getList().add(items);
                }
                // v is the row view captured from showpop's argument, not the clicked button. The
                // quantity, price and line total are written back into that row.
                TextView sl = (TextView) v.findViewById(R.id.sl);
                // For example, amount 3, unit name "box" and price 2.5 show "3box", "2.5元" and
                // "7.5元" on the row.
                String unin = (String) dj.getTag();
                sl.setText("" + sl_v + (unin == null ? "" : unin));

                ((TextView) v.findViewById(R.id.dj)).setText(myUtil.rounds(items.getPrice()) + "元");
                ((TextView) v.findViewById(R.id.tots)).setText(myUtil.rounds(sl_v * items.getPrice()) + "元");
                // The totals are recomputed after the row changes, which also resets the payment
                // split.
                settots();
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        });

    }

    //统计总的金额
    private void settots() {
        // Resets the payment split: je1 gets the whole total and je2 and je3 are cleared. Clearing
        // je2 runs its watcher with the old je3; clearing je3 then runs again with both at 0, so
        // je1 ends at the rounded total.
        double zong = gettots();
        tot_money.setText(zong + "元");
        je1.setText("" + zong);
        je2.setText("");
        je3.setText("");
    }

    //统计总的金额
    private double gettots() {
        // Sums amount times price over every line in the form and rounds once at the end. For
        // example, 3 × 2.5 plus 2 × 4 gives 15.5. An empty form gives 0.0.
        double zong = 0.0;
        for (caigou_from_item_bean item : From.getList()) {
            zong = zong + item.getAmount() * item.getPrice();
        }
        return myUtil.rounds(zong);
    }

    /**
     * Tag object linking a row to its goods (select_bean) and, once confirmed, to its line item in
     * From (tj_bean).
     */
    private class ls_bean {
        zd_goods_bean select_bean;
        caigou_from_item_bean tj_bean;
    }

    /**
     * Closes the progress dialog and any open line editor so neither outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myUtil.cancelPro(pro);
        if (dia1 != null && dia1.isShowing()) {
            dia1.cancel();
            dia1.dismiss();
            dia1 = null;
        }
    }

    //是否全部填参
    public boolean checkEmp() {
        // Checks rows in display order and reports the first unconfirmed row by goods name. Views
        // without an ls_bean tag are skipped.
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            View v = checkGoods.getChildAt(i);
            ls_bean bean = (ls_bean) v.getTag();
            if (bean != null && bean.tj_bean == null) {
                Toast.makeText(add_caigou.this, "商品：" + bean.select_bean.getGoodname() + "还未设置采购数量", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        // No rows at all also passes, so an empty form can reach the balance check with a total of
        // 0.
        return true;
    }
}
