/*
 * Builds a goods request for a receiving warehouse the user picks, and submits it to the server.
 * Goods are added in three ways. A selection screen returns whole entries under request 99. The
 * camera scanner returns a barcode under request 100. Hardware scanner broadcasts deliver codes
 * directly. A barcode is matched to a local unit row, and the product's stock in the chosen
 * warehouse is then queried. The shared handler receives that reply (201) and turns it into a row.
 * Each row in checkGoods carries its checks_baohuo_goods as the view tag, and those tags are the
 * only record of what will be sent. Tapping a row opens an editor for unit, quantity and batch,
 * and long-pressing deletes it. Submitting clones every tag, posts them as JSON and finishes with
 * RESULT_OK when the handler gets 200. Rows can't be added before outsto is set, and scans are
 * ignored while tj is disabled during a submit.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baohuodan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.Zxing.CaptureActivity;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.baohuo_bean;
import com.weldetra.www.master.bean.checks_baohuo_goods;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps no separate goods list: the children of checkGoods and their tags are the state that is
 * submitted, so adding or removing a row view is the same as adding or removing an item.
 */
public class baohuodan_th extends Base_activity implements View.OnClickListener {
    /**
     * Registered in onCreate for the two scanner broadcast actions and unregistered in onDestroy.
     */
    private BroadcastReceiver bro;
    private LinearLayout black;
    private Button spxz, tj, tmsm;
    private RelativeLayout ckxz;
    /**
     * Row editor dialog built by showpop; a new one replaces any previous instance and it is
     * nulled after confirm or cancel.
     */
    private Dialog dia1;
    /**
     * Single list-picker dialog reused for the warehouse choice, the plain-versus-【处理】 product
     * choice and the batch choice; it is passed back into myUtil.getdialog each time.
     */
    private AlertDialog dia2;
    private ProgressDialog pro;
    private LinearLayout checkGoods;
    /**
     * Chosen receiving warehouse, null until picked. Scans and selection are refused while it is
     * null, and its cid is sent as sid in the stock query and as InstotageId on submit.
     */
    private Stroage2PDA outsto;
    /**
     * Receives the replies of both the stock query and the submit, so its first steps (re-enable
     * tj, close pro) run for either.
     */
    private Handler hand;
    private ScrollView scroll;
    /**
     * Per-screen request id sent with every submit from this instance; it does not change between
     * retries.
     */
    private String sid;
    private TextView ck_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baohuodan_th_layout);
        // UUID.toString gives 36 characters with four dashes, so stripping them leaves a
        // 32-character hex string.
        sid = UUID.randomUUID().toString().replace("-", "");
        bro = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Two scanner broadcasts carry the code under different extras, "value" for this
                // action and "data" for the other, but both end in code_hand.
                if ("android.intent.action.SCANRESULT".equals(intent.getAction())) {
                    // The stock query needs outsto's id, so a scan before choosing a warehouse
                    // only shows a prompt.
                    if (outsto == null) {
                        Toast.makeText(baohuodan_th.this, "请选择入货仓库", Toast.LENGTH_LONG).show();
                    } else {
                        String code = intent.getStringExtra("value");
                        if (!TextUtils.isEmpty(code)) {
                            code_hand(myUtil.getNum(code));
                        }

                    }


                } else if ("com.rscja.android.DATA_RESULT".equals(intent.getAction())) {
                    if (outsto == null) {
                        Toast.makeText(baohuodan_th.this, "请选择入货仓库", Toast.LENGTH_LONG).show();
                    } else {
                        String resultMessage = intent.getStringExtra("data");
                        if (!TextUtils.isEmpty(resultMessage)) {
                            code_hand(myUtil.getNum(resultMessage));
                        }
                    }
                }
            }
        };
        // One filter covers both scanner actions so a single receiver serves either device type.
        IntentFilter fil = new IntentFilter();
        fil.addAction("android.intent.action.SCANRESULT");
        fil.addAction("com.rscja.android.DATA_RESULT");
        registerReceiver(bro, fil);
        // Views must be bound before the handler or any click can touch tj, checkGoods or scroll.
        setview();
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Runs for every reply, success or error, undoing the disable done when submit was
                // confirmed.
                if (tj != null) {
                    tj.setEnabled(true);
                }
                myUtil.cancelPro(pro);
                switch (msg.what) {
                    // Submit reply: only when Http_Return_Check accepts the body does the screen
                    // report RESULT_OK and close; otherwise tj is usable again for a retry.
                    case 200:
                        if (myUtil.Http_Return_Check(baohuodan_th.this, msg.obj.toString() + "", true)) {
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    // Stock reply for a scanned product, parsed as a list of Car_Goods_amount
                    // entries.
                    case 201:
                        ArrayList<Car_Goods_amount> li = myUtil.Http_Return_Check(baohuodan_th.this, msg.obj + "", new TypeToken<ArrayList<Car_Goods_amount>>() {

                        }, true);
                        if (li != null) {
                            if (li.size() > 0) {
                                // Groups entries with equal Car_Goods_amount as map keys; the
                                // number of groups decides whether a row is added directly or the
                                // user must choose.
                                final HashMap<Car_Goods_amount, ArrayList<Car_Goods_amount>> mp = new HashMap<>();
                                for (Car_Goods_amount carc : li) {
                                    // An empty batch becomes null so "" and null don't form
                                    // separate groups and the row carries null for "no batch".
                                    if (TextUtils.isEmpty(carc.getBatch())) {
                                        carc.setBatch(null);
                                    }
                                    if (mp.containsKey(carc)) {
                                        mp.get(carc).add(carc);
                                    } else {
                                        ArrayList<Car_Goods_amount> fd = new ArrayList<Car_Goods_amount>();
                                        fd.add(carc);
                                        mp.put(carc, fd);
                                    }
                                }


                                // The product is looked up locally by the first entry's gpid, and
                                // that one product is used for every group.
                                final sale_goods_bean good = dbhelpUtil.get_sale_goods_bean4cid(baohuodan_th.this, li.get(0).getGpid());
                                if (good == null) {
                                    Toast.makeText(baohuodan_th.this, "请更新商品信息", Toast.LENGTH_SHORT).show();
                                } else {

                                    // Units are read from the local database once and shared by
                                    // whichever group becomes the row.
                                    final List<?> units = (List<?>) dbhelpUtil.getGoodsUnit4GoodsId(baohuodan_th.this, li.get(0).getGpid());
                                    // One group: the row is added straight away from the first
                                    // entry, without asking the user.
                                    if (mp.size() == 1) {

                                        final Car_Goods_amount goods_amount=li.get(0);//只有一个商品
                                        good.setIscl(goods_amount.getType());
                                        good.setUnits((List<GoodsUnits2PDA>) units);
                                        final baohuo_bean tj_bean = new baohuo_bean();
                                        tj_bean.setBatch(goods_amount.getBatch());
                                        tj_bean.setG_name(good.getCname());
                                        tj_bean.setGpid(good.getCid());
                                        tj_bean.setIscl(goods_amount.getType());
                                        // Picks the first unit, in the order the database returns
                                        // them, whose ratio does not exceed the stock number. For
                                        // example, with ratios 24, 6, 1 and num 10, 24 is skipped
                                        // and 6 is chosen. If none fits, unit name and gpuid stay
                                        // unset.
                                        for (GoodsUnits2PDA bn : (List<GoodsUnits2PDA>) units) {
                                            if (bn.getRatio().intValue() <= goods_amount.getNum()) {
                                                tj_bean.setUnit_name(bn.getUnit_name());
                                                tj_bean.setGpuid(bn.getCid());
                                                break;
                                            }
                                        }
                                        // car_amounts gets every stock entry returned, and later
                                        // serves as the batch choices in the row editor.
                                        List<checks_baohuo_goods> checkgo = new ArrayList<>();
                                        checks_baohuo_goods go = new checks_baohuo_goods();
                                        go.car_amounts=li;
                                        go.xz_goods = good;
                                        go.tjbean = tj_bean;
                                        checkgo.add(go);
                                        addSelectView(checkgo);
                                    } else if (mp.size() == 2) {

                                        final ArrayList<String> ff = new ArrayList<String>();
                                        ff.add(good.getCname()==null?"":good.getCname());
                                        ff.add(good.getCname()==null?"":good.getCname() + "【处理】");
                                        dia2 = myUtil.getdialog(W, H, dia2, baohuodan_th.this, "请选择商品", ff, new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // The key is built from the product id and the
                                                // tapped position, so it finds a group only when
                                                // Car_Goods_amount equality matches on those values.
                                                // Here li is only that group's entries, so the batch
                                                // picker later offers just its batches.
                                                ArrayList<Car_Goods_amount> li = mp.get(new Car_Goods_amount(good.getCid(), position));
                                                final Car_Goods_amount goods_amount = li.get(0);
                                                good.setIscl(goods_amount.getType());
                                                good.setUnits((List<GoodsUnits2PDA>) units);
                                                final baohuo_bean tj_bean = new baohuo_bean();
                                                tj_bean.setBatch(goods_amount.getBatch());
                                                tj_bean.setG_name(good.getCname());
                                                tj_bean.setGpid(good.getCid());
                                                tj_bean.setIscl(goods_amount.getType());
                                                for (GoodsUnits2PDA bn : (List<GoodsUnits2PDA>) units) {
                                                    if (bn.getRatio().intValue() <= goods_amount.getNum()) {
                                                        tj_bean.setUnit_name(bn.getUnit_name());
                                                        tj_bean.setGpuid(bn.getCid());
                                                        break;
                                                    }
                                                }

                                                List<checks_baohuo_goods> checkgo = new ArrayList<>();
                                                checks_baohuo_goods go = new checks_baohuo_goods();
                                                go.car_amounts = li;
                                                go.xz_goods = good;
                                                go.tjbean = tj_bean;
                                                checkgo.add(go);
                                                addSelectView(checkgo);

                                                // Closed only after the row is added; tapping
                                                // outside leaves nothing added.
                                                dia2.dismiss();
                                            }
                                        }, null);
                                    }
                                }
                            } else {
                                // An empty stock list means the product has no stock in the chosen
                                // warehouse.
                                Toast.makeText(baohuodan_th.this, "该商品无库存", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    // 401, 402 and 403 are the error codes code_hand passes in Net_Wrong_Type_Bean
                    // for the stock query.
                    case 401:
                        Toast.makeText(baohuodan_th.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(baohuodan_th.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(baohuodan_th.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    /**
     * Binds the buttons and containers; ckxz is the warehouse row and ck_name shows the chosen
     * name.
     */
    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        tmsm = (Button) findViewById(R.id.tmsm);
        tmsm.setOnClickListener(this);
        spxz = (Button) findViewById(R.id.spxz);
        spxz.setOnClickListener(this);
        tj = (Button) findViewById(R.id.tj);
        tj.setOnClickListener(this);
        scroll = (ScrollView) findViewById(R.id.scroll);
        checkGoods = (LinearLayout) findViewById(R.id.checkGoods);
        //选择仓库相关
        ckxz = (RelativeLayout) findViewById(R.id.ckxz);
        ckxz.setOnClickListener(this);
        ck_name = (TextView) findViewById(R.id.ck_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.ckxz:
                // Warehouses of types 1, 3 and 2 are merged in that order, which is also the order
                // shown in the picker.
                final List<Stroage2PDA> li = dbhelpUtil.getStroage2PDA(baohuodan_th.this, 1);
                li.addAll(dbhelpUtil.getStroage2PDA(baohuodan_th.this, 3));
                li.addAll(dbhelpUtil.getStroage2PDA(baohuodan_th.this, 2));
                if (li.size() == 0) {
                    Toast.makeText(baohuodan_th.this, "无仓库信息，请更新车库", Toast.LENGTH_LONG).show();
                } else {
                    // The warehouse is locked while rows exist, because their stock and batches
                    // were fetched for the current one.
                    if (checkGoods.getChildCount() > 0) {
                        Toast.makeText(this, "不能改变仓库,请删除所有已添加商品后更改仓库", Toast.LENGTH_SHORT).show();
                    } else {
                        final ArrayList<String> ff = new ArrayList<String>();
                        for (Stroage2PDA stg : li) {
                            ff.add(stg.getCname());
                        }
                        dia2 = myUtil.getdialog(W, H, dia2, baohuodan_th.this, "请选择入货仓库", ff, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                for (Stroage2PDA stg : li) {
                                    // The choice is matched back by name, so duplicate names
                                    // resolve to the first such warehouse in the list.
                                    if (stg.getCname() != null && stg.getCname().equals(parent.getItemAtPosition(position))) {
                                        outsto = stg;
                                        ck_name.setText(stg.getCname());
                                        break;
                                    }
                                }
                                dia2.dismiss();
                            }
                        }, null);
                    }
                }


                break;
            case R.id.spxz:
                if (outsto == null) {
                    Toast.makeText(baohuodan_th.this, "请选择入货仓库", Toast.LENGTH_LONG).show();
                } else {
                    // The selection screen is fed the first type-4 storage's id, not outsto;
                    // outsto only has to be set.
                    List<Stroage2PDA> che = dbhelpUtil.getStroage2PDA(baohuodan_th.this, 4);
                    if (che.size() == 0) {
                        Toast.makeText(baohuodan_th.this, "您没有车库，不能开调拨退货单", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivityForResult(new Intent(baohuodan_th.this, baohuo_th_goods_select.class).putExtra("sto_id", che.get(0).getCid()), 99);
                    }
                }
                break;
            case R.id.tj:
                // getlist is built only to test for emptiness here; the actual payload is rebuilt
                // when the user confirms.
                if (getlist().size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("报货单：");
                    builder.setMessage("确定要提交吗?");
                    builder.setCancelable(false);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Disabling tj blocks double submits and also makes code_hand ignore
                            // scans until the handler replies.
                            tj.setEnabled(false);
                            pro = myUtil.ProgressBar(pro, baohuodan_th.this, "正在提交中……");
                            Map<String, String> ma = new HashMap<>();
                            ma.put("tokenId", myApplication.getUser(baohuodan_th.this).getTokenId());
                            ma.put("sid", sid);
                            // Payload is the cloned beans with display names stripped, in row
                            // order.
                            ma.put("jsons", new Gson().toJson(getlist()));
                            ma.put("InstotageId", outsto.getCid());
                            MyHttpClient.Post_To_Url(baohuodan_th.this, ma, hand, Constansss.addBaoHuoTh, new Net_Wrong_Type_Bean());
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog ppp = builder.create();
                    ppp.getWindow();
                    ppp.show();
                } else {
                    Toast.makeText(baohuodan_th.this, "请添加商品", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tmsm:
                if (outsto == null) {
                    Toast.makeText(baohuodan_th.this, "请选择入货仓库", Toast.LENGTH_LONG).show();
                } else {
                    // Result comes back in onActivityResult under request 100 with the code in
                    // "barCode".
                    startActivityForResult(new Intent(baohuodan_th.this, CaptureActivity.class), 100);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both requests.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 99:
                    // The selection screen returns ready-built entries under "checklist_baohuo",
                    // which become rows directly without a stock query.
                    ArrayList<checks_baohuo_goods> checklist = (ArrayList<checks_baohuo_goods>) data.getSerializableExtra("checklist_baohuo");
                    if (checklist.size() > 0) {
                        addSelectView(checklist);
                    }
                    break;
                case 100:
                    // A null intent or an empty code both just show the "no barcode" prompt.
                    if (data != null) {
                        String code = data.getStringExtra("barCode");
                        if (code != null && code.length() > 0) {
                            code_hand(myUtil.getNum(code));
                        } else {
                            Toast.makeText(this, "没有扫描到条码信息", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "没有扫描到条码信息", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    private void code_hand(String code) {
        // Barcodes are resolved against the local units table first, so an unknown code stops here
        // without a network call.
        // While a submit is in flight (tj disabled) no stock query is started, since both replies
        // share the handler that re-enables tj and closes pro.
        if (!tj.isEnabled()) {
            return;
        }
        // Only the local unit row's gpid is sent, so the server query is per product, not per
        // unit.
        GoodsUnits2PDA dui = dbhelpUtil.getGoodsUnit4selection(baohuodan_th.this, "barcode=?", new String[]{myUtil.getNum(code)});
        if (dui == null) {
            Toast.makeText(baohuodan_th.this, "没有该商品", Toast.LENGTH_SHORT).show();
        } else {
            pro = myUtil.ProgressBar(pro, baohuodan_th.this, "正在获取商品库存信息");
            Map<String, String> ma = new HashMap<>();
            ma.put("tokenId", myApplication.getUser(baohuodan_th.this).getTokenId());
            ma.put("sid", outsto.getCid());
            ma.put("gid", dui.getGpid());
            // Codes 401, 402, 403 and 201 tell the handler how to route failures and the success
            // reply.
            MyHttpClient.Post_To_Url(baohuodan_th.this, ma, hand, Constansss.realGoodsNumById, new Net_Wrong_Type_Bean(401, 402, 403, 201));
        }
    }


    /**
     * Inflates one row per entry and appends it to checkGoods. The row's tag is the live entry,
     * which showpop edits and getlist reads.
     */
    private void addSelectView(List<checks_baohuo_goods> checklist) {
        final LayoutInflater from = LayoutInflater.from(this);
        for (final checks_baohuo_goods goods : checklist) {
            final View inflate = from.inflate(R.layout.baohuo_item_layout, null);
            TextView tes = (TextView) inflate.findViewById(R.id.goods_name);
            String cname = goods.tjbean.getG_name() + "";
            // Type 1 is marked with the 【处理】 suffix, matching the name offered in the two-group
            // choice.
            if (goods.tjbean.getIscl() == 1) {
                cname += "【处理】";
            }
            tes.setText(cname);
            ((TextView) inflate.findViewById(R.id.sl)).setText(goods.tjbean.getAmount() + goods.tjbean.getUnit_name());
            ((TextView) inflate.findViewById(R.id.pc)).setText("批次：" + (TextUtils.isEmpty(goods.tjbean.getBatch()) ? "无批次" : goods.tjbean.getBatch()));
            ((TextView) inflate.findViewById(R.id.guige)).setText("规格：" + (TextUtils.isEmpty(goods.xz_goods.getSpec()) ? "" : goods.xz_goods.getSpec()));
            // The same object is edited in place by the row editor, so no copy back is needed on
            // confirm.
            inflate.setTag(goods);
            inflate.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    AlertDialog.Builder dd = new AlertDialog.Builder(baohuodan_th.this);
                    dd.setTitle("确定要删除此条数据吗？");
                    dd.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removing the view is enough to drop the item, since getlist only
                            // walks the current children.
                            checkGoods.removeView(v);
                        }
                    });
                    dd.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dd.show();
                    return true;
                }
            });
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showpop(v);
                }
            });
            checkGoods.addView(inflate);
            // Posted so the scroll runs after the new row is laid out; scrolling immediately would
            // stop short of it.
            new android.os.Handler().post(new Runnable() {
                @Override
                public void run() {
                    scroll.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
        // One-time help for the first row, delayed 1.5 s so it has a position. The null check
        // covers the row having been deleted before the delay ends.
        if (checkGoods.getChildCount() > 0) {
            if (!SharedPreferencesUtil.getInstance(this).helpjl(getClass().getName())) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (checkGoods.getChildAt(0) == null) return;
                        help hep = new help(baohuodan_th.this, 0);
                        int clickedViewLocation[] = new int[2];
                        checkGoods.getChildAt(0).getLocationInWindow(clickedViewLocation);
                        hep.addHelpView(checkGoods.getChildAt(0), clickedViewLocation[0], clickedViewLocation[1]);
                        hep.addJt(R.drawable.youxia, clickedViewLocation[0] + W / 2, clickedViewLocation[1] + checkGoods.getChildAt(0).getHeight() + myUtil.dip2px(baohuodan_th.this, 5));
                        hep.addTexts("点击设置商品信息；长按可删除", W / 2, clickedViewLocation[1] + checkGoods.getChildAt(0).getHeight() + myUtil.dip2px(baohuodan_th.this, 60), 24);
                    }
                }, 1500);
            }


        }
    }

    /**
     * Undoes the registration from onCreate and closes any dialog or progress still attached to
     * this window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bro != null) {
            unregisterReceiver(bro);
        }
        if (dia1 != null) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }
        // dia2 is only dismissed if it is still showing; a hidden instance is left as is.
        if (dia2 != null && dia2.isShowing()) {
            dia2.dismiss();
            dia2 = null;
        }
        myUtil.cancelPro(pro);
    }

    /**
     * Opens the editor for one row. Unit buttons and the batch picker write straight into
     * bean.tjbean, while quantity is stored only on confirm. Cancel swaps tjbean for a clone taken
     * before any edit.
     */
    private void showpop(final View views) {
        // Any earlier editor is closed first so only one is open and dia1 always refers to the
        // visible one.
        if (dia1 != null) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }
        final checks_baohuo_goods bean = (checks_baohuo_goods) views.getTag();
        dia1 = new Dialog(baohuodan_th.this);
        dia1.show();
        Window win = dia1.getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));    // 去掉Dialog默认的padding
        win.setContentView(R.layout.baohuo_pop_item_layout);
        dia1.setCancelable(false);

        android.view.WindowManager.LayoutParams lp = win.getAttributes();
        // Full width with content height, after the transparent background is set.
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;

        win.setAttributes(lp);

        final Button qx = (Button) win.findViewById(R.id.qx);

        try {
            // Snapshot of the row's bean before editing, kept on the cancel button for restoring.
            qx.setTag(bean.tjbean.clone());
        } catch (CloneNotSupportedException e) {

        }
        TextView tes = (TextView) win.findViewById(R.id.goods_name);
        String cname = bean.xz_goods.getCname() + "";
        if (bean.xz_goods.getIscl() == 1) {
            cname += "【处理】";
        }
        tes.setText(cname);
        final Button dw1 = (Button) win.findViewById(R.id.dw1);
        final Button dw2 = (Button) win.findViewById(R.id.dw2);
        final Button dw3 = (Button) win.findViewById(R.id.dw3);
        // Each unit button highlights itself and writes its unit's id and name into the row's bean
        // immediately.
        dw1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                bean.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                bean.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
            }
        });
        dw2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                bean.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                bean.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
            }
        });
        dw3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                bean.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                bean.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
            }
        });

        // Buttons are filled by unit level 1 to 3; a level with no unit leaves its button in its
        // layout state.
        if (bean.xz_goods.getUnits() != null) {


            if (bean.xz_goods.getUnits().size() > 0) {
                for (GoodsUnits2PDA bno : bean.xz_goods.getUnits()) {
                    if (bno.getIlevel() == 1) {
                        dw1.setText("" + bno.getUnit_name());
                        dw1.setVisibility(View.VISIBLE);
                        dw1.setTag(bno);
                    } else if (bno.getIlevel() == 2) {
                        dw2.setText("" + bno.getUnit_name());
                        dw2.setVisibility(View.VISIBLE);
                        dw2.setTag(bno);
                    } else if (bno.getIlevel() == 3) {
                        dw3.setText("" + bno.getUnit_name());
                        dw3.setVisibility(View.VISIBLE);
                        dw3.setTag(bno);
                    }
                }
            }
        }
        // Highlights the button whose unit id equals the row's current gpuid, so the editor opens
        // showing the preselected unit.
        for (GoodsUnits2PDA bno : bean.xz_goods.getUnits()) {
            if (bno.getCid().equals(bean.tjbean.getGpuid())) {
                if (bno.getIlevel() == 1) {
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                } else if (bno.getIlevel() == 2) {
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                } else if (bno.getIlevel() == 3) {
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                }
            }
        }


        final EditText sl = (EditText) win.findViewById(R.id.sl);
        // A zero or negative amount leaves the field empty rather than showing 0.
        if (bean.tjbean.getAmount() > 0) {
            sl.setText(bean.tjbean.getAmount() + "");
        }

        ((TextView) win.findViewById(R.id.jia)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus: text that is empty or not a number counts as 0, so one tap gives 1; for
                // example 5 becomes 6.
                int slcc = 0;
                if (sl.getText().toString().trim().length() > 0) {
                    try {
                        slcc = Integer.parseInt(sl.getText().toString().trim());
                    } catch (Exception e) {
                    }
                }
                if (++slcc <= 0) {
                    slcc = 1;
                }
                sl.setText(slcc + "");
            }
        });
        ((TextView) win.findViewById(R.id.jian)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Minus never goes below 1: 3 becomes 2, 1 becomes 0 and is raised back to 1, and
                // empty text also gives 1.
                int slcc = 0;
                if (sl.getText().toString().trim().length() > 0) {
                    try {
                        slcc = Integer.parseInt(sl.getText().toString().trim());
                    } catch (Exception e) {
                    }
                }
                if (--slcc <= 0) {
                    slcc = 1;
                }
                sl.setText(slcc + "");
            }
        });
        ((Button) win.findViewById(R.id.qd)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text or a value of 0 or less is stored as 1. Non-numeric text shows a
                // toast and returns, so the dialog stays open with the amount unchanged.
                try {
                    int slcc = 0;
                    if (sl.getText().toString().trim().length() > 0) {
                        slcc = Integer.parseInt(sl.getText().toString().trim());
                    }

                    if (slcc <= 0) {
                        slcc = 1;
                    }
                    // Unit and batch were already written by their buttons, so refreshing the row
                    // text from tjbean shows all three edits.
                    bean.tjbean.setAmount(slcc);
                } catch (Exception e) {
                    Toast.makeText(baohuodan_th.this, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                ((TextView) views.findViewById(R.id.sl)).setText(bean.tjbean.getAmount() + bean.tjbean.getUnit_name());
                ((TextView) views.findViewById(R.id.pc)).setText("批次：" + (TextUtils.isEmpty(bean.tjbean.getBatch()) ? "无批次" : bean.tjbean.getBatch()));
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        });
        // Replaces the row's bean with the snapshot, dropping unit and batch changes made in this
        // dialog. The row tag's entry now holds the clone.
        qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baohuo_bean tag = (baohuo_bean) v.getTag();
                bean.tjbean = tag;
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        });
        // Shows the current batch, or "无批次" when it is empty.
        final TextView pcxz = (TextView) win.findViewById(R.id.pcxz);
        pcxz.setText(TextUtils.isEmpty(bean.tjbean.getBatch()) ? "无批次" : bean.tjbean.getBatch());
        pcxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myUtil.cancelPro(pro);
                ArrayList<String> ft = new ArrayList<>();
                // Batch choices come from the row's stored stock entries, with an empty batch
                // listed as "无批次".
                for (Car_Goods_amount am : bean.car_amounts) {
                    if (TextUtils.isEmpty(am.getBatch())) {
                        ft.add("无批次");
                    } else {
                        ft.add(am.getBatch());
                    }
                }

                dia2 = myUtil.getdialog(W, H, dia2, baohuodan_th.this, "请选择批次", ft, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView te = (TextView) view.findViewById(R.id.te1);
                        // The picked label is mapped back: "无批次" becomes a null batch, and any
                        // other label is stored as the batch text.
                        if ("无批次".equals(te.getText().toString())) {
                            bean.tjbean.setBatch(null);
                            pcxz.setText("无批次");
                        } else {
                            bean.tjbean.setBatch(te.getText().toString());
                            pcxz.setText(te.getText());
                        }
                        dia2.dismiss();
                    }
                }, null);


            }
        });
    }


    /**
     * Clones each row's bean so that stripping unit and goods names for the payload leaves the
     * on-screen rows unchanged.
     */
    private ArrayList<baohuo_bean> getlist() {
        ArrayList<baohuo_bean> li = new ArrayList<>();
        for (int x = 0; x < checkGoods.getChildCount(); x++) {
            View v = checkGoods.getChildAt(x);
            checks_baohuo_goods bean = (checks_baohuo_goods) v.getTag();
            try {
                baohuo_bean beans = (baohuo_bean) bean.tjbean.clone();
                beans.setUnit_name(null);
                beans.setG_name(null);
                li.add(beans);
            } catch (CloneNotSupportedException e) {

            }
        }
        return li;
    }

    /**
     * Shows the one-time guide for the selection and scan buttons when helpjl returns false for
     * the class name with "2" appended. That key is separate from the row-help key. The check runs
     * on every window focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!SharedPreferencesUtil.getInstance(this).helpjl(getClass().getName() + 2)) {
            help hep = new help(this, 1);
            int clickedViewLocation[] = new int[2];
            spxz.getLocationInWindow(clickedViewLocation);
            hep.addHelpView(spxz, clickedViewLocation[0], clickedViewLocation[1]);
            hep.addJt(R.drawable.zuoxia, clickedViewLocation[0], clickedViewLocation[1] + spxz.getHeight() + myUtil.dip2px(this, 5));
            hep.addTexts("此处添加调拨商品", W / 2, clickedViewLocation[1] + myUtil.dip2px(this, 65 + 28));

            tmsm.getLocationInWindow(clickedViewLocation);

            List<View> fg = new ArrayList<>();
            fg.add(hep.getListJt(R.drawable.zuoxia, clickedViewLocation[0], clickedViewLocation[1] + tmsm.getHeight() + myUtil.dip2px(this, 5)));
            fg.add(hep.getHelpListView(tmsm, clickedViewLocation[0], clickedViewLocation[1]));
            fg.add(hep.getListTexts("也可扫描商品条码快速选择商品", W / 3, clickedViewLocation[1] + myUtil.dip2px(this, 65 + 28)));
            // The scan-button arrow, highlight and text are passed as one list and shown one by
            // one after the first hint.
            hep.addHelpOneByOne(fg);
        }
    }

}
