/*
 * Builds a stock-count form for one warehouse. The user picks a warehouse, adds goods from a list,
 * a camera scan or a scanner broadcast, enters a batch and quantities for each goods row, and
 * submits the whole form as JSON. Each row is a view inflated into checkGoods, and its tag
 * (ls_bean) links the goods to its confirmed entry; the same entry object sits in Fbean's list,
 * which is what gets posted. Selecting a warehouse starts a stock request whose reply, handled by
 * the Handler, fills stobath, and each new row reads stobath once to offer known batches. Every
 * row must be confirmed before submit, and the warehouse can only change while the list is empty.
 */
package com.weldetra.www.master.myactivity.kuguan.cangkuguanli.pandian;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.Zxing.CaptureActivity;
import com.weldetra.www.master.bean.Goods2PDA;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.kuguan.kucun_bean;
import com.weldetra.www.master.bean.kuguan.pandian_tj_bean;
import com.weldetra.www.master.bean.kuguan.pandian_tj_bean_edit;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.myAdapter.OperateStockPopAdapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.CustomListView;
import com.weldetra.www.master.myView.MarqueeTextView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.All_goods_list;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class pandian_add extends Base_activity implements OnClickListener {
    Dialog dia1;
    /**
     * Holds whichever list dialog myUtil.getdialog returned last. The warehouse picker and every
     * row's batch picker share it, so opening one replaces the reference to the other.
     */
    AlertDialog dia2;
    Handler hand;
    /**
     * Currently selected warehouse. While null, the search and scan buttons only show a toast and
     * code_hand does nothing; the Handler clears it when the stock request fails.
     */
    Stroage2PDA nowSto;
    Button tj, tmsm;
    ProgressDialog pro;
    TextView ck_name;
    LinearLayout checkGoods, black;
    ScrollView scroll;
    ArrayList<Goods2PDA> check_list;
    /**
     * Loaded once in setview. The warehouse picker lists its names, and onWindowFocusChanged reads
     * its size.
     */
    List<Stroage2PDA> strolist;
    /**
     * The form that is posted on submit. Its id and form number are set in onCreate, and the
     * storage id and name are copied in only when a stock reply succeeds. Its list holds the
     * confirmed row entries in the order they were first confirmed.
     */
    pandian_tj_bean Fbean;
    /**
     * Stock records from the last successful reply, or null after a failed one. getbath reads it
     * when a row is built, so rows created earlier keep the batch list they got at that moment.
     */
    List<kucun_bean> stobath;

    /**
     * 批次和数量的管理实体
     */
    private class ls_bean {
        /**
         * Tag of each row view. checkbean is the goods shown. tjbean stays null until the row is
         * first confirmed, then points at the same entry object placed in Fbean's list, which lets
         * deletion and re-confirmation find and replace it.
         */
        Goods2PDA checkbean;
        public pandian_tj_bean_edit tjbean;
    }

    /***
     * 扫描返回数据处理
     */
    BroadcastReceiver bro = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Two scanner broadcasts are accepted, and each carries the code under a different
            // extra key ("value" or "data"). Both paths pass it through myUtil.getNum to
            // code_hand, as the camera result in onActivityResult does.
            if ("android.intent.action.SCANRESULT".equals(intent.getAction())) {
                String data = intent.getStringExtra("value");
                if (!TextUtils.isEmpty(data)) {
                    code_hand(myUtil.getNum(data));

                } else {
                    Toast.makeText(pandian_add.this, "没有扫描到条码信息",
                            Toast.LENGTH_SHORT).show();
                }

            } else if ("com.rscja.android.DATA_RESULT".equals(intent
                    .getAction())) {
                String data = intent.getStringExtra("data");
                if (!TextUtils.isEmpty(data)) {
                    code_hand(myUtil.getNum(data));
                } else {
                    Toast.makeText(pandian_add.this, "没有扫描到条码信息",
                            Toast.LENGTH_SHORT).show();
                }

            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pandian_add);

        // One filter covers both scanner actions. The receiver is registered here and unregistered
        // in onDestroy.
        IntentFilter filter = new IntentFilter("android.intent.action.SCANRESULT");
        filter.addAction("com.rscja.android.DATA_RESULT");
        registerReceiver(bro, filter);


        Fbean = new pandian_tj_bean();
        // A random UUID with its hyphens stripped, giving a 32-character hex id for the form.
        Fbean.setCid(UUID.randomUUID().toString().replace("-", ""));
        Fbean.setFormid(myUtil.getFid(this, "PD"));
        // Created on the main thread, so replies that MyHttpClient posts here are handled where
        // views may be touched. Every message first cancels the progress dialog opened by
        // getbathdata or by submit.
        hand = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);

                switch (msg.what) {

                    case 200:

                        // Case 200 parses the reply into a list of kucun_bean. A null result
                        // clears the selection, so search and scan stay blocked until a warehouse
                        // is picked again. Otherwise the selected warehouse's id and name go into
                        // Fbean, which means the form only gets a storage once its stock has
                        // loaded.
                        stobath = myUtil.Http_Return_Check(pandian_add.this, "" + msg.obj.toString(),
                                new TypeToken<List<kucun_bean>>() {
                                },
                                true);
                        if (stobath == null) {
                            nowSto = null;
                            ck_name.setText("选择仓库");
                        } else {
                            Fbean.setStorage_id(nowSto.getCid());
                            Fbean.setStorage_name(nowSto.getCname());
                        }


                        break;
                    case 300:
                        // 300 is the last code passed with the submit request. When its reply
                        // passes the check, the caller receives RESULT_OK and the screen closes.
                        if (myUtil.Http_Return_Check(pandian_add.this, "" + msg.obj.toString(), true)) {
                            setResult(RESULT_OK);
                            finish();
                        }


                        break;

                    // 301 to 303 are the other codes passed with the submit request. The form is
                    // left as it is, so the user can submit again.
                    case 301:

                        Toast.makeText(pandian_add.this, "网络连接异常", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 302:
                        Toast.makeText(pandian_add.this, "请求参数异常", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 303:
                        Toast.makeText(pandian_add.this, "服务器错误", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    // These three codes also drop the selected warehouse and reset its label. That
                    // blocks search and scan until a warehouse is chosen again, unlike codes 301
                    // to 303.
                    case 401:
                        Toast.makeText(pandian_add.this, "网络连接异常，请重新选择仓库", Toast.LENGTH_SHORT)
                                .show();
                        nowSto = null;
                        ck_name.setText("选择仓库");
                        break;
                    case 402:
                        Toast.makeText(pandian_add.this, "请求参数异常，请重新选择仓库", Toast.LENGTH_SHORT)
                                .show();
                        nowSto = null;
                        ck_name.setText("选择仓库");
                        break;
                    case 403:
                        Toast.makeText(pandian_add.this, "服务器错误，请重新选择仓库", Toast.LENGTH_SHORT)
                                .show();
                        nowSto = null;
                        ck_name.setText("选择仓库");
                        break;

                }
            }

        };

        // hand and Fbean have to exist before setview, because setview can start the stock
        // request, which posts to hand, and the reply writes into Fbean.
        setview();
    }

    private void setview() {
        ((Button) this.findViewById(R.id.search_topview)).setOnClickListener(this);
        checkGoods = ((LinearLayout) this.findViewById(R.id.checkGoods));
        tj = ((Button) findViewById(R.id.tj));
        tj.setOnClickListener(this);
        scroll = ((ScrollView) findViewById(R.id.scroll));
        black = ((LinearLayout) findViewById(R.id.black));
        black.setOnClickListener(this);
        ck_name = ((TextView) findViewById(R.id.ck_name));
        ck_name.setOnClickListener(this);
        tmsm = ((Button) findViewById(R.id.tmsm));
        tmsm.setOnClickListener(this);
        ck_name = ((TextView) findViewById(R.id.ck_name));

        // Warehouses come from the local database. The first one is selected automatically and its
        // stock is requested at once; with none, nowSto stays null.
        strolist = dbhelpUtil.getStroage2PDA(this, 5);
        if (strolist.size() > 0) {
            ck_name.setText(strolist.get(0).getCname());
            nowSto = strolist.get(0);
            getbathdata();
        } else {
            Toast.makeText(this, "您没有负责的仓库", Toast.LENGTH_SHORT).show();
            ck_name.setText("无仓库信息");
        }

    }

    /**
     * 创建PopupWindow
     */
    public PopupWindow getPopupWindow(Context context, int layout) {
        // Builds a focusable popup sized to its content, with outside touches enabled so tapping
        // elsewhere closes it. Each row creates its own popup.
        PopupWindow popWindow;
        int width = LayoutParams.WRAP_CONTENT;
        int height = LayoutParams.WRAP_CONTENT;
        View popView = LayoutInflater.from(this).inflate(layout, null);
        popWindow = new PopupWindow(popView, width, height, true);
        popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.cardetail_pop));
        popWindow.setOutsideTouchable(true);
        return popWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_topview:

                // Adding goods needs a warehouse, because each row reads that warehouse's stock
                // for its batch list. The picked goods come back in onActivityResult under request
                // code 99.
                if(nowSto!=null) {
                    Intent in = new Intent(this, All_goods_list.class);

                    startActivityForResult(in, 99);
                }else Toast.makeText(this, "请先选择盘点仓库", Toast.LENGTH_SHORT).show();
                break;
            case R.id.black:
                checkblack();
                break;
            case R.id.tmsm:
                if(nowSto!=null) {
                    // The camera scan result comes back under request code 100 and goes through
                    // the same code_hand path as broadcast scans.
                    startActivityForResult(new Intent(pandian_add.this, CaptureActivity.class), 100);
                }else Toast.makeText(this, "请先选择盘点仓库", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ck_name:
                // The warehouse is locked once rows exist, because each row's batch list was taken
                // from the stock of the warehouse that was selected when the row was added.
                if (checkGoods.getChildCount() > 0) {
                    Toast.makeText(this, "请删除列表中的商品再改变盘点仓库", Toast.LENGTH_LONG).show();
                } else {
                    ArrayList<String> stros = new ArrayList<>();
                    for (Stroage2PDA stro : strolist) {
                        stros.add(stro.getCname());
                    }
                    dia2 = myUtil.getdialog(W, H, dia2, this, "请选择仓库", stros, new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The dialog hands back a name, so the warehouse is found by comparing
                            // names; if two warehouses share a name, the first in strolist wins.
                            // Selecting one fetches its stock again, and Fbean's storage is
                            // updated only when that reply succeeds.
                            for (Stroage2PDA stro : strolist) {
                                if (stro.getCname() == null) {
                                    continue;
                                }
                                if (stro.getCname().equals(parent.getItemAtPosition(position))) {
                                    ck_name.setText(stro.getCname());

                                    nowSto = stro;
                                    getbathdata();
                                    break;
                                }
                            }
                            dia2.dismiss();
                        }
                    }, null);

                }
                break;
            case R.id.tj:
                // Submit checks in order: checkEmp rejects any unconfirmed row, then an empty
                // entry list is rejected, then Fbean is posted as JSON together with the token.
                // The four codes given to Net_Wrong_Type_Bean are the ones the Handler switches on
                // for this request.
                if (checkEmp()) {
                    if (Fbean.getList().size() > 0) {
                        pro = myUtil.ProgressBar(pro, this, "");

                        Map<String, String> param = new HashMap<>();
                        param.put("tokenId", myApplication.getUser(this).getTokenId());
                        param.put("jsons", new Gson().toJson(Fbean));

                        MyHttpClient.Post_To_Url(this, param, hand,
                                Constansss.kuchun_pandian_add,
                                new Net_Wrong_Type_Bean(301, 302, 303, 300));

                    } else {
                        Toast.makeText(this, "请添加盘点商品", Toast.LENGTH_LONG).show();

                    }

                }
                break;
        }
    }

    /**
     * Returns false at the first row whose tag has no confirmed entry and names that goods in a
     * toast. A row reopened with the edit button keeps its earlier entry, so it passes and its
     * last confirmed values are what get submitted. With no rows the result is true.
     */
    public boolean checkEmp() {
        ls_bean tag = null;
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            tag = (ls_bean) checkGoods.getChildAt(i).getTag();
            if (tag != null) {
                if (tag.tjbean == null) {
                    Toast.makeText(
                            this,
                            "商品：" + tag.checkbean.getCname()
                                    + "，请填写数量和批次后点击确定再进行提交",
                            Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }
        return true;

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == RESULT_OK) {
            // The picked goods arrive without units, so each one's units are loaded from the local
            // database before its row is built; the unit tags set up in getgoodsView depend on
            // them.
            check_list = (ArrayList<Goods2PDA>) data.getSerializableExtra("check_list");
            if (check_list.size() > 0) {
                for (Goods2PDA goo : check_list) {
                    goo.setUnits(dbhelpUtil.getGoodsUnit4GoodsId(
                            pandian_add.this, goo.getCid()));
                }
                getgoodsView(check_list);
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {

            // A missing result intent is reported before the barcode extra is read.
            if (data == null) {
                Toast.makeText(this, "没有扫描到条码信息", Toast.LENGTH_SHORT).show();
                return;
            }
            String data1 = data.getStringExtra("barCode");
            if (!TextUtils.isEmpty(data1)) {

                code_hand(myUtil.getNum(data1));

            } else {
                Toast.makeText(this, "没有扫描到条码信息，请重试！", Toast.LENGTH_SHORT).show();

            }


        }

    }

    /**
     * Inflates one row for the goods, appends it, numbers it and wires all its controls.
     * Quantities are entered per unit level, and the batch is typed or picked. The confirm button
     * turns the inputs into one entry in Fbean's list, and the same button then reopens the row
     * for editing. Every listener captures this row's own views; beyond those, the listeners touch
     * checkGoods, Fbean and dia2.
     */
    public void getgoodsView(Goods2PDA bean) {
        final Goods2PDA checkbean = bean;
        if (checkbean == null) {
            return;
        }
        final View goods = LayoutInflater.from(pandian_add.this).inflate(
                R.layout.pandian_add_goods_item, new LinearLayout(pandian_add.this),
                false);
        final TextView goodsNum = ((TextView) goods.findViewById(R.id.goods_num));


        final MarqueeTextView goods_name = ((MarqueeTextView) goods.findViewById(R.id.goods_name));

        // Menu item 0 switches between "新批次" and "修改批次" depending on whether a batch has been
        // typed, and item 1 opens the known batch list. The adapter is built on this list, so
        // set() calls on it show up after notifyDataSetChanged.
        final ArrayList<String> popummenu = new ArrayList<>();
        popummenu.add("新批次");
        popummenu.add("选择批次");
        final OperateStockPopAdapter mPopAdapter = new OperateStockPopAdapter(pandian_add.this, popummenu);
        final PopupWindow popupWindow = getPopupWindow(this, R.layout.selectbills_popview);
        final CustomListView listview = (CustomListView) popupWindow.getContentView().findViewById(R.id.search_top_typeitem_lv);
        listview.setAdapter(mPopAdapter);

        final LinearLayout batch_ll = (LinearLayout) goods.findViewById(R.id.batch_ll);
        final MarqueeTextView pc = (MarqueeTextView) goods.findViewById(R.id.pc);
        final MarqueeTextView sl = (MarqueeTextView) goods.findViewById(R.id.sl);


        final CheckBox mycheck = (CheckBox) goods.findViewById(R.id.mycheck);


        final TextView qd = ((TextView) goods.findViewById(R.id.qd));
        // The activated state is the row's mode flag. Activated means editable with the confirm
        // label; not activated means locked after a confirm.
        qd.setActivated(true);
        qd.setText("确定");
        final MarqueeTextView gg = ((MarqueeTextView) goods.findViewById(R.id.gg));
        final ImageView box_jian = (ImageView) goods.findViewById(R.id.box_jian);

        final ImageView box_jia = (ImageView) goods.findViewById(R.id.box_jia);

        final ImageView piece_jian = (ImageView) goods.findViewById(R.id.piece_jian);

        final ImageView piece_jia = (ImageView) goods.findViewById(R.id.piece_jia);

        final ImageView bag_jian = (ImageView) goods.findViewById(R.id.bag_jian);

        final ImageView bag_jia = (ImageView) goods.findViewById(R.id.bag_jia);
        final LinearLayout dw_l1 = (LinearLayout) goods.findViewById(R.id.dw_l1);
        final LinearLayout dw_l2 = (LinearLayout) goods.findViewById(R.id.dw_l2);
        final LinearLayout dw_l3 = (LinearLayout) goods.findViewById(R.id.dw_l3);
        final EditText dw_edt1 = ((EditText) goods.findViewById(R.id.dw1));
        final EditText dw_edt2 = ((EditText) goods.findViewById(R.id.dw2));
        final EditText dw_edt3 = ((EditText) goods.findViewById(R.id.dw3));
        final TextView dw_tex1 = ((TextView) goods.findViewById(R.id.dw_tex1));
        final TextView dw_tex2 = ((TextView) goods.findViewById(R.id.dw_tex2));
        final TextView dw_tex3 = ((TextView) goods.findViewById(R.id.dw_tex3));


        final MarqueeTextView path_tex = ((MarqueeTextView) goods.findViewById(R.id.path_tex));
        final EditText path_edit = ((EditText) goods.findViewById(R.id.path_edit));
        ls_bean tag = new ls_bean();
        tag.checkbean = checkbean;
        goods.setTag(tag);

        goods.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        // A long press asks before deleting. Deleting removes the row's entry from Fbean if it was
        // ever confirmed, then removes the view, then renumbers the remaining rows from 1;
        // deleting the second of three rows leaves rows numbered 1 and 2.
        goods.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(final View v) {
                AlertDialog.Builder b = new AlertDialog.Builder(
                        pandian_add.this);
                b.setTitle("确定要删除此条数据吗？");
                b.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                ls_bean tag = (ls_bean) v.getTag();

                                if (tag.tjbean != null) {
                                    Fbean.getList().remove(tag.tjbean);
                                }
                                checkGoods.removeView(v);

                                for (int i = 0; i < checkGoods.getChildCount(); i++) {
                                    TextView num = (TextView) checkGoods
                                            .getChildAt(i).findViewById(
                                                    R.id.goods_num);
                                    num.setText("" + (i + 1));
                                }
                            }
                        });
                b.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                b.show();
                return true;
            }


        });

        checkGoods.addView(goods);
        // Right after adding, the child count equals this row's 1-based position.
        goodsNum.setText(checkGoods.getChildCount() + "");

        // Posted so the scroll runs after the new row has been laid out; scrolling at once could
        // stop short of it.
        hand.post(new Runnable() {

            @Override
            public void run() {
                scroll.fullScroll(ScrollView.FOCUS_DOWN);

            }
        });
        final ls_bean che = (ls_bean) goods.getTag();
        // Batch names are computed once here from the current stobath and reused by this row's
        // batch picker for the rest of its life.
        final ArrayList<String> bath = getbath(che.checkbean.getCid());
        goods_name.setText(checkbean.getCname() + "");
        // The checkbox and the name prefix follow the entry's Iscl flag; "0" or no entry means
        // unchecked with no prefix.
        if (che.tjbean == null || "0".equals(che.tjbean.getIscl())) {
            goods_name.setText(che.checkbean.getCname() + "");
            mycheck.setChecked(false);
        } else {
            goods_name.setText("[处理]" + che.checkbean.getCname());
            mycheck.setChecked(true);
        }
        // Toggling only changes the prefix. The flag reaches the entry at confirm time, as "1" or
        // "0".
        mycheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    goods_name.setText("[处理]" + che.checkbean.getCname());
                } else {
                    goods_name.setText(che.checkbean.getCname() + "");
                }
            }
        });
        qd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (v.isActivated()) {
                    // A batch label must be present (picking "无批次" counts), and at least one
                    // quantity field must hold non-blank text. If either check fails, the row
                    // stays editable.
                    if (TextUtils.isEmpty(path_tex.getText().toString())) {
                        Toast.makeText(pandian_add.this, "请选择批次",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (TextUtils.isEmpty(dw_edt1.getText().toString().trim())
                            && TextUtils.isEmpty(dw_edt2.getText().toString()
                            .trim())
                            && TextUtils.isEmpty(dw_edt3.getText().toString()
                            .trim())) {
                        Toast.makeText(pandian_add.this, "请填写盘点数量",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    pandian_tj_bean_edit tj_bean = new pandian_tj_bean_edit();

                    String batch = path_tex.getText().toString();
                    // The "无批次" label is stored as an empty batch. The restore code below and
                    // getpdnum map the empty string back to that label.
                    tj_bean.setBatch("无批次".equals(batch) ? "" : path_tex
                            .getText().toString());
                    tj_bean.setGpid(che.checkbean.getCid());
                    tj_bean.setIscl(mycheck.isChecked() ? "1" : "0");
                    GoodsUnits2PDA unit_big = (GoodsUnits2PDA) dw_edt3.getTag();
                    GoodsUnits2PDA unit_mill = (GoodsUnits2PDA) dw_edt2
                            .getTag();
                    GoodsUnits2PDA unit_smile = (GoodsUnits2PDA) dw_edt1
                            .getTag();
                    // Total in base units: each filled field times its unit ratio, summed. With
                    // level-3 ratio 24, level-2 ratio 6 and level-1 ratio 1, entering 2, 3 and 4
                    // gives 2*24 + 3*6 + 4*1 = 70. A field with no unit tag adds nothing; text that
                    // fails to parse shows a message and leaves the row unconfirmed.
                    int amount = 0;
                    if (dw_edt1.getText().toString().trim().length() > 0 && unit_smile != null) {
                        try {
                            amount += Integer.parseInt(dw_edt1.getText()
                                    .toString().trim())
                                    * unit_smile.getRatio().intValue();

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(pandian_add.this, "请填写正确的盘点数量",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if (dw_edt2.getText().toString().trim().length() > 0 && unit_mill != null) {
                        try {
                            amount += Integer.parseInt(dw_edt2.getText()
                                    .toString().trim())
                                    * unit_mill.getRatio().intValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(pandian_add.this, "请填写正确的盘点数量",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if (dw_edt3.getText().toString().trim().length() > 0 && unit_big != null) {
                        try {
                            amount += Integer.parseInt(dw_edt3.getText()
                                    .toString().trim())
                                    * unit_big.getRatio().intValue();

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(pandian_add.this, "请填写正确的盘点数量",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    tj_bean.setAmount(amount);
                    // On the first confirm, the entry is rejected if Fbean already contains an
                    // equal one. contains uses the entry class's equals, so that class decides
                    // what counts as a duplicate.
                    if (che.tjbean == null) {
                        if (Fbean.getList().contains(tj_bean)) {
                            Toast.makeText(pandian_add.this, "该批次商品您已添加，不能重复",
                                    Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            che.tjbean = tj_bean;
                            Fbean.getList().add(tj_bean);
                        }
                    } else {
                        // On a re-confirm, the old entry is taken out before the duplicate check
                        // so it cannot match itself, and whichever entry survives goes back at the
                        // old index to keep the list order. With [a, b, c] and b edited, b leaves
                        // index 1; a clash with a or c puts b back at 1, otherwise the new entry
                        // takes index 1.
                        int remove = Fbean.getList().indexOf(che.tjbean);
                        Fbean.getList().remove(che.tjbean);
                        if (Fbean.getList().contains(tj_bean)) {
                            Toast.makeText(pandian_add.this, "该批次商品您已添加，不能重复",
                                    Toast.LENGTH_LONG).show();
                            Fbean.getList().add(remove, che.tjbean);
                        } else {
                            Fbean.getList().add(remove, tj_bean);
                            che.tjbean = tj_bean;
                        }
                    }

                    // Locking disables every input of the row, including the batch trigger and the
                    // checkbox, and switches the button to its edit label.
                    batch_ll.setEnabled(false);
                    box_jian.setEnabled(false);
                    dw_edt3.setEnabled(false);
                    box_jia.setEnabled(false);
                    piece_jian.setEnabled(false);
                    dw_edt2.setEnabled(false);
                    piece_jia.setEnabled(false);
                    bag_jian.setEnabled(false);
                    dw_edt1.setEnabled(false);
                    bag_jia.setEnabled(false);
                    path_edit.setEnabled(false);
                    mycheck.setEnabled(false);
                    v.setActivated(false);
                    qd.setText("编辑");
                } else {

                    // Reopening only enables the inputs again; che.tjbean and its entry in Fbean
                    // stay as they are until the next confirm.
                    batch_ll.setEnabled(true);
                    box_jian.setEnabled(true);
                    dw_edt3.setEnabled(true);
                    box_jia.setEnabled(true);
                    piece_jian.setEnabled(true);
                    dw_edt2.setEnabled(true);
                    piece_jia.setEnabled(true);
                    bag_jian.setEnabled(true);
                    dw_edt1.setEnabled(true);
                    bag_jia.setEnabled(true);
                    path_edit.setEnabled(true);
                    mycheck.setEnabled(true);
                    v.setActivated(true);
                    qd.setText("确定");
                }
            }
        });

        gg.setText(che.checkbean.getSpec());
        // Each unit is matched by its level: 1 feeds dw_edt1, 2 feeds dw_edt2 and 3 feeds dw_edt3.
        // The matching row is made visible, and the unit is stored as that field's tag, where
        // confirm and restore read its ratio. Units of other levels are skipped, and a field whose
        // level is missing gets no tag, so its text adds nothing to the total.
        if (che.checkbean.getUnits() != null
                && che.checkbean.getUnits().size() > 0) {
            for (GoodsUnits2PDA unit : che.checkbean.getUnits()) {
                if (unit.getIlevel() == 1) {
                    dw_tex1.setText(unit.getUnit_name() + "");
                    dw_l1.setVisibility(View.VISIBLE);
                    dw_edt1.setTag(unit);
                } else if (unit.getIlevel() == 2) {
                    dw_tex2.setText(unit.getUnit_name() + "");
                    dw_l2.setVisibility(View.VISIBLE);
                    dw_edt2.setTag(unit);
                } else if (unit.getIlevel() == 3) {
                    dw_tex3.setText(unit.getUnit_name() + "");
                    dw_l3.setVisibility(View.VISIBLE);
                    dw_edt3.setTag(unit);
                }
            }
        }


        // The box buttons act on dw_edt3, the piece buttons on dw_edt2 and the bag buttons on
        // dw_edt1. Minus never writes a value below zero, so "0" stays "0"; empty or unparseable
        // text becomes "1".
        box_jian.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    int num = Integer.parseInt(dw_edt3.getText().toString()
                            .trim()) - 1;
                    if (num >= 0) {
                        dw_edt3.setText(num + "");
                    }
                } catch (Exception e) {
                    dw_edt3.setText("1");
                }


            }
        });

        // Plus adds one; text that fails to parse, including an empty field, is replaced by "1".
        box_jia.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    int num = Integer.parseInt(dw_edt3.getText().toString()
                            .trim()) + 1;
                    dw_edt3.setText(num + "");
                } catch (Exception e) {
                    dw_edt3.setText("1");
                }

            }
        });

        // Same rule as the box minus button, applied to dw_edt2.
        piece_jian.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    int num = Integer.parseInt(dw_edt2.getText().toString()
                            .trim()) - 1;
                    if (num >= 0) {
                        dw_edt2.setText(num + "");
                    }
                } catch (Exception e) {
                    dw_edt2.setText("1");
                }

            }
        });

        piece_jia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int num = Integer.parseInt(dw_edt2.getText().toString()
                            .trim()) + 1;
                    dw_edt2.setText(num + "");
                } catch (Exception e) {
                    dw_edt2.setText("1");
                }

            }
        });

        // Same rule as the box minus button, applied to dw_edt1.
        bag_jian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int num = Integer.parseInt(dw_edt1.getText().toString()
                            .trim()) - 1;
                    if (num >= 0) {
                        dw_edt1.setText(num + "");
                    }
                } catch (Exception e) {
                    dw_edt1.setText("1");
                }

            }
        });

        bag_jia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int num = Integer.parseInt(dw_edt1.getText().toString()
                            .trim()) + 1;
                    dw_edt1.setText(num + "");
                } catch (Exception e) {
                    dw_edt1.setText("1");
                }

            }
        });
        // Splits a stored base-unit total back into the three fields, largest level first. With
        // ratios 24 and 6, a total of 100 gives 100/24 = 4 with remainder 4, then 4/6 = 0 with
        // remainder 4, so the fields read 4, 0 and 4. Any exception here, such as a zero ratio,
        // only shows a toast and leaves the fields not yet written as they are.
        if (che.tjbean != null) {

            int amount = che.tjbean.getAmount();
            GoodsUnits2PDA unit_big = (GoodsUnits2PDA) dw_edt3.getTag();
            GoodsUnits2PDA unit_mill = (GoodsUnits2PDA) dw_edt2.getTag();
            GoodsUnits2PDA unit_smile = (GoodsUnits2PDA) dw_edt1.getTag();
            try {
                if (unit_big != null) {
                    dw_edt3.setText("" + (amount / unit_big.getRatio().intValue()));

                    amount = amount % unit_big.getRatio().intValue();
                    dw_edt2.setText(amount / unit_mill.getRatio().intValue() + "");

                    dw_edt1.setText(amount % unit_mill.getRatio().intValue() + "");

                } else if (unit_mill != null) {

                    dw_edt2.setText("" + (amount / unit_mill.getRatio().intValue()));

                    dw_edt1.setText(amount % unit_mill.getRatio().intValue() + "");

                } else if (unit_smile != null) {

                    dw_edt1.setText("" + amount);

                }
            } catch (Exception e) {
                Toast.makeText(pandian_add.this, "单位有误，请重新更新数据",
                        Toast.LENGTH_LONG).show();
            }

        }
        // An empty stored batch is shown as "无批次". Menu item 0 reads "修改批次" only when the stored
        // batch is neither empty nor one of the known batches from getbath.
        if (che.tjbean != null) {
            if ("".equals(che.tjbean.getBatch())) {
                path_tex.setText("无批次");

            } else {
                path_tex.setText("" + che.tjbean.getBatch());
            }
            if (bath.contains(che.tjbean.getBatch())
                    || "".equals(che.tjbean.getBatch())) {

                popummenu.set(0, "新批次");
            } else {

                popummenu.set(0, "修改批次");
            }
        }
        batch_ll.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the batch menu under the tapped area, refreshing the adapter first so any
                // change to item 0's label is shown.
                if (!popupWindow.isShowing()) {
                    // 显示窗口
                    mPopAdapter.notifyDataSetChanged();
                    popupWindow.showAsDropDown(v, 0, 0); // 设置layout在PopupWindow中显示的位置
                }
            }
        });
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Mirrors the free-text batch into path_tex, trimmed, and keeps menu item 0 in step.
        // Non-blank text makes the item "修改批次"; blank text resets it to "新批次" and clears the
        // label, which then fails the confirm check. temp is set in onTextChanged, which runs
        // before afterTextChanged for the same edit.
        TextWatcher watcher = new TextWatcher() {
            private CharSequence temp;

            @Override
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(temp.toString().trim())) {
                    popummenu.set(0, "修改批次");
                    path_tex.setText(temp.toString().trim());
                } else {
                    popummenu.set(0, "新批次");
                    path_tex.setText("");
                }
            }
        };
        path_edit.addTextChangedListener(watcher);
        listview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Item 0 with "新批次" shows the text field in place of the label. With "修改批次" it
                // toggles: a visible field is hidden and its trimmed text is copied to the label,
                // otherwise the field is shown again.
                String batchs = popummenu.get(position);
                if (0 == position) {
                    if ("新批次".equals(batchs)) {
                        if (path_edit.getVisibility() != View.VISIBLE) {
                            path_edit.setVisibility(View.VISIBLE);
                            path_edit.requestFocus();
                            path_tex.setVisibility(View.GONE);
                        }
                    } else if ("修改批次".equals(batchs)) {
                        if (path_edit.getVisibility() == View.VISIBLE) {
                            path_edit.setVisibility(View.GONE);
                            path_tex.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(path_edit.getText()
                                    .toString().trim())) {
                                path_tex.setText(path_edit.getText()
                                        .toString().trim());
                            }
                        } else {
                            path_edit.setVisibility(View.VISIBLE);
                            path_tex.setVisibility(View.GONE);
                            path_edit.requestFocus();
                        }

                    }

                } else if (1 == position && bath != null) {
                    // Item 1 lists this row's batch names. Picking one sets the text field as well
                    // as the label; setting the field fires the watcher, so item 0 becomes "修改批次".
                    // Picking "无批次" keeps that label, and confirm then stores it as an empty
                    // batch.
                    dia2 = myUtil.getdialog(W, H, dia2, pandian_add.this, "选择盘点批次", bath, new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            path_edit.setVisibility(View.GONE);
                            path_tex.setVisibility(View.VISIBLE);
                            path_edit.setText(parent.getItemAtPosition(position) + "");
                            path_tex.setText(parent.getItemAtPosition(position) + "");
                            if (dia2 != null) {
                                dia2.dismiss();
                                dia2.cancel();
                                dia2 = null;
                            }

                        }
                    }, null);
                }
                // The menu closes after every choice.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss(); // 响应点击事件之后关闭窗口
                }
            }

        });


    }

    /**
     * Deep-copies src by writing it to memory with Java serialization and reading it back, so src
     * and everything it references must be Serializable. Any failure, such as
     * NotSerializableException, is rethrown wrapped in a RuntimeException. Both streams are closed
     * in finally, whether or not the copy succeeded.
     */
    @SuppressWarnings("unchecked")
    public <T> T cloneTo(T src) throws RuntimeException {
        ByteArrayOutputStream memoryBuffer = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        ObjectInputStream in = null;
        try {
            out = new ObjectOutputStream(memoryBuffer);
            out.writeObject(src);
            out.flush();
            in = new ObjectInputStream(new ByteArrayInputStream(memoryBuffer.toByteArray()));
            return (T) in.readObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds one row for each non-null entry, in order; a null or empty list adds nothing.
     */
    public void getgoodsView(List<Goods2PDA> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0, size = list.size(); i < size; i++) {
                Goods2PDA bean = list.get(i);
                if (bean != null) {
                    getgoodsView(bean);
                }
            }
        }
    }

    /***
     * 处理商品二维码、条形码扫描
     */
    private void code_hand(String code) {
        // Resolves a scanned code through the local database: first the unit row whose barcode
        // matches, then the goods by that unit's gpid, then all of that goods' units. Open dialogs
        // and the progress dialog are closed before the row is added. Scanning the same code again
        // adds another row for the same goods. With no warehouse selected, the scan is ignored
        // without a message.
        if (nowSto != null) {
            String par = "barcode=?";
            GoodsUnits2PDA goodsUnit = dbhelpUtil
                    .getGoodsUnit4selection(this, par, new String[]{code});

            if (goodsUnit != null) {
                sale_goods_bean sale = dbhelpUtil.get_sale_goods_bean4cid(this, goodsUnit.getGpid());


                if (sale != null) {

                    sale.setUnits(dbhelpUtil.getGoodsUnit4GoodsId(this, goodsUnit.getGpid()));

                    if (dia2 != null && dia2.isShowing()) {
                        dia2.dismiss();
                        dia2 = null;
                    }


                    myUtil.cancelPro(pro);
                    if (dia1 != null && dia1.isShowing()) {
                        dia1.dismiss();
                        dia1 = null;
                    }
                    getgoodsView(sale);

                } else {
                    Toast.makeText(pandian_add.this, "没有该商品", Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Toast.makeText(pandian_add.this, "没有该商品", Toast.LENGTH_SHORT)
                        .show();
            }
        }

    }

    /**
     * 获取仓库中商品批次数据
     */
    private void getbathdata() {

        // Posts the warehouse id with the user's token, and the reply arrives in the Handler. The
        // progress dialog opened here is cancelled by whichever message arrives first.
        if(nowSto!=null) {
            pro = myUtil.ProgressBar(pro, this, "");
            Map<String, String> param = new HashMap<>();
            param.put("tokenId", myApplication.getUser(this).getTokenId());
            param.put("sid", nowSto.getCid());

            MyHttpClient.Post_To_Url(this, param, hand,
                    Constansss.kuchun_chaxun, new Net_Wrong_Type_Bean());

        }
    }

    /**
     * 返回商品批次数据
     */
    private ArrayList<String> getbath(String sgid) {
        // Collects the batch names of every stock record for this goods, merging them through a
        // map so a batch found in several records appears once. "无批次" is put first when absent, so
        // the list always has at least one item. Records with batches {A, B} and {B, C} give "无批次"
        // followed by A, B and C in map order; with no stock loaded, only "无批次" is returned.
        ArrayList<String> bath = new ArrayList<>();
        Map<String, Integer> path = new HashMap<>();

        if(stobath!=null&&stobath.size()>0){
            for (kucun_bean bb : stobath) {
                if(bb.getGpid().equals(sgid)){

                    path.putAll(bb.getBatchs());

                }
            }
        }



        Iterator<String> iterator = path.keySet().iterator();
        while (iterator.hasNext()) {
            String batch = iterator.next();
            bath.add(batch);
        }
        if (!bath.contains("无批次")) {
            bath.add(0, "无批次");
        }
        return bath;
    }

    /***
     * 获取盘点差异数量，负数为盘亏，正数为盘盈
     */
    private int getpdnum(pandian_tj_bean_edit tj_bean) {
        // Uses the first stock record whose gpid and Iscl both match the entry, and looks up an
        // empty batch as "无批次". Counting 70 against a stock of 50 gives 20. With no matching
        // record, or with the batch missing from it, the whole counted amount is returned.
        for (kucun_bean map : stobath) {
            if (map.getGpid().equals(tj_bean.getGpid())&&map.getIscl().equals(tj_bean.getIscl())) {
                int pd;
                Integer batchnum = map.getBatchs().get("".equals(tj_bean.getBatch()) ? "无批次" : tj_bean.getBatch());
                if (batchnum == null) {

                    pd = tj_bean.getAmount();
                } else {
                    pd = tj_bean.getAmount() - batchnum;
                }


                return pd;
            }
        }


        return tj_bean.getAmount();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still showing so its window does not outlive the activity, then
        // unregisters the receiver registered in onCreate.
        if (dia2 != null && dia2.isShowing()) {
            dia2.dismiss();
            dia2 = null;
        }
        myUtil.cancelPro(pro);

        if (dia1 != null && dia1.isShowing()) {
            dia1.dismiss();
            dia1 = null;
        }
        unregisterReceiver(bro);

    }

    /**
     * 点击黑色部分
     */
    private void checkblack() {
        // With rows present, leaving asks for confirmation, since the rows exist only in memory;
        // an empty screen finishes at once. Both the back area and the hardware back key come
        // through here.
        if (checkGoods.getChildCount() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    pandian_add.this);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setTitle("确定要离开当前页面？");
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        } else {
            finish();
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed so it cannot close the screen without the confirmation in checkblack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkblack();
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set after the first focus gain, so the hint is added only once per activity instance.
     */
    boolean hasts;

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasts) {
            // The hint text gets an extra clause when there is more than one warehouse to choose
            // from. strolist is filled in setview during onCreate, before the window can gain
            // focus.
            new help(this, 0).addTexts(strolist.size()>1 ? "请务必确定当前盘点仓库的订单配送员配送的商品及车销业务员退货商品已入库再盘点" +
                    "，并注意选择盘点仓库" : "请务必确定当前盘点仓库的订单配送员配送的商品及车销业务员退货商品已入库再盘点", myUtil.dip2px(this, 5.0F), H
                    / 3);
            hasts = true;
        }

    }
}
