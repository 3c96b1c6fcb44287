/*
 * Runs a screen that builds and submits a pick-up order of stored goods for the store the user is
 * signed in to, and closes at once if there is no sign-in. The user first fixes a storage. Goods
 * are then added from a selection screen, a camera scan or scanner broadcasts, and each added row
 * opens a dialog that sets quantity, regular or gift type and batch. That dialog checks the
 * quantity against stock minus what the order already holds. Submitting posts the whole order as
 * JSON. One Handler receives every network reply, and a successful submit can also lower local
 * stock before the screen closes.
 */
package com.weldetra.www.master.myactivity.yewu.cunhuo;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.Zxing.CaptureActivity;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.From_quhuo_bean;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.cunhuo_goods_select__item_bean;
import com.weldetra.www.master.bean.quhuo_tj_goods_item;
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
 * 添加取货
 */

public class add_qh_activity extends Base_activity implements View.OnClickListener{
    private LinearLayout black;
    private TextView ck_name;
    private RelativeLayout ckxz;
    /**
     * Storage-choice dialog, passed back into myUtil.getdialog each time so the same field is
     * reused.
     */
    private AlertDialog dia;
    private Button tmsm, spxz, reset, tj;
    private LinearLayout checkGoods;
    /**
     * Batch-picker dialog opened from the quantity dialog's batch field.
     */
    private AlertDialog dia2;
    /**
     * Quantity edit dialog; showpop closes any open one first, so at most one is tracked.
     */
    private Dialog pop_dia;
    /**
     * Shared progress dialog, shown before each request and cancelled by the handler on every
     * reply.
     */
    private ProgressDialog pro;
    private CustomerDetail cus;
    /**
     * Order being built. Its list holds only rows confirmed in the quantity dialog, and the whole
     * object is serialized on submit.
     */
    private From_quhuo_bean fBean;
    /**
     * Receives MyHttpClient replies on the main thread. 401/402/403 are the error codes, 201 is
     * the barcode-lookup success code and 200 is the submit branch.
     */
    private Handler hand;
    /**
     * Registered in onResume and unregistered in onPause, so scans only reach this screen while it
     * is in front.
     */
    private BroadcastReceiver bro;
    private ScrollView scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkRegister yields the signed-in store or null; with null the screen ends before any
        // layout, order or handler is created.
        cus = myUtil.checkRegister(this);
        if (cus == null) {
            Toast.makeText(this, "请先签到", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }else {
            // Handles three actions: the auto sign-out action closes the screen. The two
            // scan-result actions carry the code in extras "value" or "data", which goes through
            // myUtil.getNum and then a server lookup.
            bro = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (myApplication.auto_Register_out.equals(intent.getAction())) {
                        Toast toast = Toast.makeText(add_qh_activity.this, "您已离开签到门店，系统已帮您自动签退", Toast.LENGTH_SHORT);
                        toast.show();
                        finish();
                    }else if ("android.intent.action.SCANRESULT".equals(intent.getAction())) {
                        String code = intent.getStringExtra("value");
                        if (!TextUtils.isEmpty(code)) {
                            getgoodsBycode(myUtil.getNum(code));
                        }
                    }else if ("com.rscja.android.DATA_RESULT".equals(intent.getAction())) {
                        String code = intent.getStringExtra("data");
                        if (!TextUtils.isEmpty(code)) {
                            getgoodsBycode(myUtil.getNum(code));
                        }
                    }
                }
            };

            setContentView(R.layout.add_qh_layout);
            // The order must exist before setview, because setview writes storage_id and isps into
            // it.
            fBean = new From_quhuo_bean();
            fBean.setCsid(cus.getScid());
            // Order id is a random UUID with its dashes removed, leaving 32 hex characters.
            fBean.setCid(UUID.randomUUID().toString().replace("-", ""));
            fBean.setList(new ArrayList<quhuo_tj_goods_item>());
            setview();


            // Every reply re-enables submit and hides the progress dialog before the code is
            // examined, so a failed request leaves the screen usable again.
            hand = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // tj was disabled on submit to block a second submit while the request runs.
                    if (tj != null) {
                        tj.setEnabled(true);
                    }
                    myUtil.cancelPro(pro);
                    switch (msg.what) {
                        case 401:
                            Toast.makeText(add_qh_activity.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                            break;
                        case 402:
                            Toast.makeText(add_qh_activity.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                            break;
                        case 403:
                            Toast.makeText(add_qh_activity.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                            break;
                        case 200:
                            // Work continues only when myUtil.Http_Return_Check accepts the reply
                            // body.
                            if (myUtil.Http_Return_Check(add_qh_activity.this, msg.obj.toString() + "", true)) {
                                //本地库存同步
                                if ("0".equals(fBean.getIsps())) {
                                    for (quhuo_tj_goods_item be : fBean.getList()) {
                                        // Looks up the row's own unit by gpuid so the stored count
                                        // can be turned into base units, e.g. 3 of a unit with
                                        // ratio 12 gives 36.
                                        GoodsUnits2PDA unit = dbhelpUtil.getGoodsUnit4selection
                                                (add_qh_activity.this, "cid=?", new String[]{be.getGpuid() + ""});
                                        // A batch of "无批次" or empty is passed as null, and a
                                        // missing unit counts as a failed update.
                                        boolean updated = unit != null && dbhelpUtil.updata_amount
                                                (add_qh_activity.this, be.getGpid(), "0",
                                                        ("无批次".equals(be.getBatch_sp()) || TextUtils.isEmpty(be.getBatch_sp())) ? null : be.getBatch_sp()
                                                        , be.getAmount() * unit.getRatio());
                                        // The first failed update shows a toast and stops the
                                        // loop, so later rows are not adjusted.
                                        if (!updated) {
                                            Toast.makeText(add_qh_activity.this, "更新本地库存出错，请重新更新库存数据", Toast.LENGTH_SHORT).show();
                                            break;
                                        }
                                    }
                                }
                                // Reached whether or not every local update succeeded.
                                finish();
                            }
                            break;
                        case 201://获取商品
                            // 201 is the success code given with the barcode lookup, so the body
                            // parses as one goods entry. It is wrapped in a one-item list because
                            // addView takes a list.
                            cunhuo_goods_select__item_bean ben = myUtil.Http_Return_Check(add_qh_activity.this, msg.obj.toString() + "", new TypeToken<cunhuo_goods_select__item_bean>() {
                            }, true);
                            if (ben != null) {
                                List<cunhuo_goods_select__item_bean> list1 = new ArrayList<>();
                                list1.add(ben);
                                addView(list1);
                            }
                            break;
                    }
                }

            };
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Filter lists exactly the three actions the receiver handles.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCANRESULT");
        filter.addAction("com.rscja.android.DATA_RESULT");
        filter.addAction(myApplication.auto_Register_out);
        registerReceiver(bro, filter);
    }

    /**
     * The server lookup is keyed by storage, so without one the user is sent to pick a storage,
     * which selectStro refuses while rows exist.
     */
    private void getgoodsBycode(String code) {
        if (TextUtils.isEmpty(fBean.getStorage_id())) {
            Toast.makeText(this, "请选择出货仓库", Toast.LENGTH_SHORT).show();
            selectStro();
        } else {
            pro = myUtil.ProgressBar(pro, this, "正在查找存货商品……");
            Map<String, String> map = new HashMap<>();
            map.put("tokenId", myApplication.getUser(this).getTokenId());
            map.put("barcode", code);
            map.put("csid", cus.getScid());
            map.put("storage_id", fBean.getStorage_id());
            // Replies come back through hand, with 201 as the success code so the handler treats
            // the body as a goods entry.
            MyHttpClient.Post_To_Url(this, map, hand, Constansss.quhuo_goods_select, new Net_Wrong_Type_Bean(401, 402, 403, 201));
        }
    }

    /**
     * Binds the views and decides whether the storage is fixed or chosen by the user.
     */
    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        ck_name = (TextView) findViewById(R.id.ck_name);
        tmsm = (Button) findViewById(R.id.tmsm);
        tmsm.setOnClickListener(this);
        spxz = (Button) findViewById(R.id.spxz);
        spxz.setOnClickListener(this);
        checkGoods = (LinearLayout) findViewById(R.id.checkGoods);
        reset = (Button) findViewById(R.id.reset);
        reset.setOnClickListener(this);
        tj = (Button) findViewById(R.id.tj);
        tj.setOnClickListener(this);
        ckxz = (RelativeLayout) findViewById(R.id.ckxz);
        scroll = (ScrollView) findViewById(R.id.scroll);
        // Loads local storages with argument 4 (the store's own storages, per the existing
        // comment).
        List<Stroage2PDA> bb = dbhelpUtil.getStroage2PDA(this, 4);//获取门店仓库
        // With at least one such storage and the QuanXian.销售单 permission, the first one is fixed,
        // isps becomes "0" and ckxz gets no click handler. Otherwise the user chooses via ckxz and
        // isps is "1".
        if (bb.size() > 0 && myApplication.getUser(this).getPowerList().contains(QuanXian.销售单.value)) {
            ck_name.setText(bb.get(0).getCname());
            fBean.setStorage_id(bb.get(0).getCid());
            fBean.setIsps("0");
        } else {
            ckxz.setOnClickListener(this);
            fBean.setIsps("1");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.ckxz:
                selectStro();
                break;
            case R.id.reset:
                // After confirmation, reset clears both the rows and the order list; the chosen
                // storage is kept.
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setIcon(android.R.drawable.ic_dialog_info);
                b.setTitle("确定重新开单？");
                b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        checkGoods.removeAllViews();
                        fBean.setList(new ArrayList<quhuo_tj_goods_item>());
                    }
                });
                b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                b.show();
                break;
            case R.id.spxz:
                // Goods selection gets the current storage as extra "storage" and answers with
                // request code 99; without a storage, storage selection opens instead.
                if (!TextUtils.isEmpty(fBean.getStorage_id())) {
                    startActivityForResult(new Intent(this, cunhuo_goods_select_activity.class).putExtra("storage", fBean.getStorage_id()), 99);
                } else {
                    selectStro();
                }
                break;
            case R.id.tj:
                // Submit checks in order: a storage is set, the order list is non-empty, and every
                // shown row has an amount.
                if (TextUtils.isEmpty(fBean.getStorage_id())) {
                    Toast.makeText(this, "请选择出货仓库", Toast.LENGTH_LONG).show();
                } else {
                    // The list only has confirmed rows, so this catches the case where rows exist
                    // but none was confirmed; checkEmp catches partial cases.
                    if (fBean.getList().size() == 0) {
                        Toast.makeText(this, "请添加出货商品", Toast.LENGTH_LONG).show();
                    } else {
                        if (checkEmp()) {
                            // Disabled until the handler re-enables it on any reply.
                            tj.setEnabled(false);
                            pro = myUtil.ProgressBar(pro, this, "提交中……");
                            Map<String, String> map = new HashMap<>();
                            map.put("tokenId", myApplication.getUser(this).getTokenId());
                            Gson g = new Gson();
                            map.put("jsons", g.toJson(fBean));
                            // Only tokenId and the JSON of fBean under "jsons" are sent. Unlike
                            // the lookup, it uses a Net_Wrong_Type_Bean built with no arguments.
                            MyHttpClient.Post_To_Url(this, map, hand, Constansss.addquhuo, new Net_Wrong_Type_Bean());
                        }

                    }
                }
                break;
            case R.id.tmsm:
                // Camera scan answers with request code 101.
                startActivityForResult(new Intent(this, CaptureActivity.class), 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 99 returns the chosen goods as a serialized list under "check_list"; code 101
        // returns a scanned code under "barCode".
        if (requestCode == 99 && resultCode == RESULT_OK) {
            List<cunhuo_goods_select__item_bean> list = (List<cunhuo_goods_select__item_bean>) data.getSerializableExtra("check_list");
            if (list != null) {
                addView(list);
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data == null) {
                Toast.makeText(this, "没有扫描到条码信息", Toast.LENGTH_SHORT).show();
                return;
            }
            String barCode = data.getStringExtra("barCode");
            if (null != barCode && barCode.length() > 0) {
                getgoodsBycode(myUtil.getNum(barCode));
            } else {
                Toast.makeText(this, "没有扫描到条码信息，请重试！", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Adds one row per goods entry. A row's tag holds a checksgoods whose tj_bean stays null until
     * the quantity dialog is first confirmed, so new rows show amount "0".
     */
    private void addView(List<cunhuo_goods_select__item_bean> list) {
        LayoutInflater ff = LayoutInflater.from(this);
        for (cunhuo_goods_select__item_bean goods_item : list) {
            View vv = ff.inflate(R.layout.cunhuo_select_item_layout, null);
            checksgoods ls_bean = new checksgoods();
            ls_bean.selectbean = goods_item;

            vv.setTag(ls_bean);
            TextView g_name = (TextView) vv.findViewById(R.id.g_name);
            TextView sp_batch = (TextView) vv.findViewById(R.id.sp_batch);
            TextView splx = (TextView) vv.findViewById(R.id.spec);
            TextView aa = (TextView) vv.findViewById(R.id.amounts);

            g_name.setText(goods_item.getGname() + "");
            sp_batch.setText("");
            splx.setText(goods_item.getSpec());
            aa.setText("0");

            // Long press deletes the row after confirmation and removes its order line from fBean
            // if it was ever confirmed.
            vv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View vss) {
                    AlertDialog.Builder b = new AlertDialog.Builder(add_qh_activity.this);
                    b.setTitle("确定要删除此条数据吗？");
                    b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checksgoods ls_bean = (checksgoods) vss.getTag();
                            if (ls_bean != null) {
                                if (ls_bean.tj_bean != null) {
                                    fBean.getList().remove(ls_bean.tj_bean);
                                }
                            }
                            checkGoods.removeView(vss);
                        }
                    });
                    b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    b.show();
                    return true;
                }
            });
            vv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showpop(v);
                }
            });
            checkGoods.addView(vv);
            //滚动到底部
            hand.post(new Runnable() {
                @Override
                public void run() {
                    scroll.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
        if (checkGoods.getChildCount() > 0) {
            // The long-press hint is shown only while helpjl returns false for this class name. It
            // is delayed 1500 ms so the first row has a position, and the null check covers the
            // row being removed meanwhile.
            if (!SharedPreferencesUtil.getInstance(this).helpjl(this.getClass().getName())) {
                hand.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (checkGoods.getChildAt(0) == null) return;
                        help qw = new help(add_qh_activity.this, 0);
                        int[] location = new int[2];
                        checkGoods.getChildAt(0).getLocationInWindow(location);
                        qw.addHelpView(checkGoods.getChildAt(0), location[0], location[1]);
                        // Arrow sits at half of W across and 5 dp below the first row; the text
                        // sits 60 dp below it.
                        qw.addJt(R.drawable.youxia, location[0] + (W / 2), location[1] + checkGoods.getChildAt(0).getHeight() + dip2px(add_qh_activity.this, 5));
                        qw.addTexts("长按可删除商品", W / 2, location[1] + checkGoods.getChildAt(0).getHeight() + dip2px(add_qh_activity.this, 60), 24);
                    }
                }, 1500);
            }
        }
    }

    /**
     * Opens the quantity dialog for a row. Displayed stock is computed in base units and stored in
     * view tags, and the confirm button reads those tags.
     */
    protected void showpop(final View v) {
        final checksgoods ls_bean = (checksgoods) v.getTag();
        // The order line is created lazily, with the row's goods id and unit id, on the first
        // open.
        if (ls_bean.tj_bean == null) {
            ls_bean.tj_bean = new quhuo_tj_goods_item();
            ls_bean.tj_bean.setGpid(ls_bean.selectbean.getGpid());
            ls_bean.tj_bean.setGpuid(ls_bean.selectbean.getGpuid());
        }
        // uniths holds all units of the goods and is used to convert other rows' amounts. uni is
        // the row's own unit and supplies the ratio for this row.
        final List<GoodsUnits2PDA> uniths = dbhelpUtil.getGoodsUnit4GoodsId(this, ls_bean.selectbean.getGpid());
        final GoodsUnits2PDA uni = dbhelpUtil.getGoodsUnit4selection(this, "cid=?", new String[]{ls_bean.selectbean.getGpuid() + ""});

        if (pop_dia != null && pop_dia.isShowing()) {
            pop_dia.cancel();
            pop_dia.dismiss();
            pop_dia = null;
        }
        pop_dia = new Dialog(this);
        pop_dia.show();
        Window win = pop_dia.getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        win.setContentView(R.layout.cunhuo_item_edit_layout);
        // Not cancelable, so it closes only through the cancel or confirm buttons.
        pop_dia.setCancelable(false);


        final TextView goods_name = (TextView) win.findViewById(R.id.goods_name);
        final TextView kc_amount = (TextView) win.findViewById(R.id.kc_amount);
        // This text is replaced below by the batch stock; the tag set there is what the confirm
        // check reads.
        kc_amount.setText(ls_bean.selectbean.getTotsl() + "");
        TextView ch_amount = (TextView) win.findViewById(R.id.ch_amount);
        // The two counts are added before the unit name is appended, e.g. 5 and 2 show as 7
        // followed by the unit name.
        ch_amount.setText(ls_bean.selectbean.getZcchsl() + ls_bean.selectbean.getZpchsl() + ls_bean.selectbean.getGpname());
        final TextView kcpcxz = (TextView) win.findViewById(R.id.kcpcxz);
        final TextView zc_amount = (TextView) win.findViewById(R.id.zc_amount);
        final TextView zp_amount = (TextView) win.findViewById(R.id.zp_amount);
        final TextView units_name = (TextView) win.findViewById(R.id.units_name);
        units_name.setText(TextUtils.isEmpty(ls_bean.selectbean.getGpname()) ? "" : ls_bean.selectbean.getGpname() + "");
        final EditText sl = (EditText) win.findViewById(R.id.sl);
        final CheckBox check = (CheckBox) win.findViewById(R.id.check);
        // Re-opening a confirmed row pre-fills its saved count, with the cursor at the end.
        if (ls_bean.tj_bean.getAmount() > 0) {
            sl.setText("" + ls_bean.tj_bean.getAmount());
            sl.setSelection(sl.getText().length());
        }
        Button qx = (Button) win.findViewById(R.id.qx);
        qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pop_dia != null && pop_dia.isShowing()) {
                    pop_dia.dismiss();
                    pop_dia.cancel();
                    pop_dia = null;
                }
            }
        });
        Button qd = (Button) win.findViewById(R.id.qd);
        qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //换算为基本单位数量
                int count = 1;
                int amount = 0;
                try {
                    if (!TextUtils.isEmpty(sl.getText().toString())) {
                        count = Integer.valueOf(sl.getText().toString().trim());
                    }
                    amount = count * uni.getRatio();
                } catch (Exception e) {

                }
                if (amount == 0) {
                    Toast.makeText(add_qh_activity.this, "请输入取货数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                // First checks against the remaining stock of the chosen batch, read from
                // kc_amount's tag.
                int kcl = Integer.valueOf(kc_amount.getTag().toString());
                if (amount > kcl) {
                    Toast.makeText(add_qh_activity.this, "仓库库存不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Then checks against the gift or the regular pool depending on the checkbox, and
                // records saletype "3" for a gift or "2" for a sale.
                if (check.isChecked()) {
                    if (amount > Integer.valueOf(zp_amount.getTag().toString())) {
                        Toast.makeText(add_qh_activity.this, "赠品存货数量不足", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ls_bean.tj_bean.setSaletype("3");//赠品
                } else {
                    if (amount > Integer.valueOf(zc_amount.getTag().toString())) {
                        Toast.makeText(add_qh_activity.this, "该商品存货数量不足", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ls_bean.tj_bean.setSaletype("2");//销售
                }
                // The count is stored in the row's own unit, not base units. The batch is the
                // picker text, or "" when blank.
                ls_bean.tj_bean.setAmount(count);
                ls_bean.tj_bean.setBatch_sp(TextUtils.isEmpty(kcpcxz.getText()) ? "" : kcpcxz.getText().toString());
                // The same tj_bean object is reused on each edit, so it is added once and later
                // edits change it in place.
                if (!fBean.getList().contains(ls_bean.tj_bean)) {
                    fBean.getList().add(ls_bean.tj_bean);
                }

                // Mirrors the confirmed values on the row: a gift prefix, the count with the unit
                // name, and the batch.
                TextView g_name = (TextView) v.findViewById(R.id.g_name);
                if ("3".equals(ls_bean.tj_bean.getSaletype())) {
                    g_name.setText("【赠】" + ls_bean.selectbean.getGname());
                } else {
                    g_name.setText(ls_bean.selectbean.getGname() + "");
                }
                TextView aa = (TextView) v.findViewById(R.id.amounts);
                aa.setText(ls_bean.tj_bean.getAmount() + "" + units_name.getText());
                TextView sp_batch = (TextView) v.findViewById(R.id.sp_batch);
                sp_batch.setText(ls_bean.tj_bean.getBatch_sp() + "");
                if (pop_dia != null && pop_dia.isShowing()) {
                    pop_dia.dismiss();
                    pop_dia.cancel();
                    pop_dia = null;
                }
            }
        });

        // Gift mode is refused and the box is unchecked again when the goods has no gift stock
        // (zpchsl not above 0).
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (ls_bean.selectbean.getZpchsl() > 0) {
                        goods_name.setText("【赠】" + ls_bean.selectbean.getGname());
                    } else {
                        Toast.makeText(add_qh_activity.this, "该存货商品无赠品库存", Toast.LENGTH_SHORT).show();
                        check.setChecked(false);
                    }
                } else {
                    goods_name.setText(ls_bean.selectbean.getGname() + "");
                }
            }
        });
        // Restores the dialog state from the saved saletype; an unset type or "2" means regular.
        if (TextUtils.isEmpty(ls_bean.tj_bean.getSaletype()) || "2".equals(ls_bean.tj_bean.getSaletype())) {
            goods_name.setText(ls_bean.selectbean.getGname() + "");
        } else {
            if (ls_bean.selectbean.getZpchsl() > 0) {
                goods_name.setText("【赠】" + ls_bean.selectbean.getGname());
                check.setChecked(true);
            } else {
                Toast.makeText(this, "该存货商品无赠品库存", Toast.LENGTH_SHORT).show();
                check.setChecked(false);
            }
        }

        // Regular stock left in base units is zcchsl times ratio, minus regular amounts already in
        // the order for this goods. This row's own regular amount is added back so it is not
        // counted against itself. E.g. zcchsl 4, ratio 12 gives 48; this row at 2 (24) plus
        // another row of 6 at ratio 1 gives 30 taken; adding back 24 leaves 42.
        int temp = ls_bean.selectbean.getZcchsl() * (uni == null ? 0 : uni.getRatio());
        temp -= ch_xysl(ls_bean.tj_bean.getGpid(), false, uniths);
        if ("2".equals(ls_bean.tj_bean.getSaletype())) {
            temp += ls_bean.tj_bean.getAmount() * (uni == null ? 0 : uni.getRatio());
        }
        zc_amount.setTag(temp);
        zc_amount.setText("" + myUtil.get_amountDesc(uniths, temp));
        // Same calculation for the gift pool, using saletype "3" amounts.
        temp = ls_bean.selectbean.getZpchsl() * (uni == null ? 0 : uni.getRatio());
        temp -= ch_xysl(ls_bean.tj_bean.getGpid(), true, uniths);
        if ("3".equals(ls_bean.tj_bean.getSaletype())) {
            temp += ls_bean.tj_bean.getAmount() * (uni == null ? 0 : uni.getRatio());
        }
        zp_amount.setTag(temp);
        zp_amount.setText("" + myUtil.get_amountDesc(uniths, temp));

        // Tapping the label toggles the checkbox, which runs the same listener as tapping the box.
        TextView szzp = (TextView) win.findViewById(R.id.szzp);
        szzp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check.isChecked()) {
                    check.setChecked(false);
                } else {
                    check.setChecked(true);
                }
            }
        });
        //是否已选择批次
        if (ls_bean.tj_bean.getBatch_sp() != null) {
            // A confirmed row reopens on its saved batch. That batch's stock is reduced by all
            // order amounts in the batch, with this row's own amount added back, and batch
            // quantities are treated as base units.
            String bd = ls_bean.tj_bean.getBatch_sp();
            kcpcxz.setText(bd);
            int str = ls_bean.selectbean.getBatchs().get(ls_bean.tj_bean.getBatch_sp()) - xysl(ls_bean.selectbean.getGpid(), ls_bean.tj_bean.getBatch_sp(), uniths) + ls_bean.tj_bean.getAmount() * (uni != null ? uni.getRatio() : 0);
            String s2 = myUtil.get_amountDesc(uniths, str);
            kc_amount.setText(s2 + "");
            kc_amount.setTag(str);
        } else {
            //未选择批次时,取第一个批次作为初始显示的批次
            for (String str : ls_bean.selectbean.getBatchs().keySet()) {
                // Otherwise the first key the batch map yields is shown, with only other order
                // amounts subtracted, and the loop stops after one entry.
                kcpcxz.setText(str);
                int str2 = ls_bean.selectbean.getBatchs().get(str) - xysl(ls_bean.selectbean.getGpid(), str, uniths);
                kc_amount.setText(myUtil.get_amountDesc(uniths, str2) + "");
                kc_amount.setTag(str2);
                break;
            }
        }

        // Lists every batch with its remaining stock text, adding back this row's amount only for
        // the batch it already uses.
        kcpcxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Map<String, String>> list = new ArrayList<>();
                for (String str : ls_bean.selectbean.getBatchs().keySet()) {
                    Map<String, String> lsm = new HashMap<>();
                    int str2 = ls_bean.selectbean.getBatchs().get(str) - xysl(ls_bean.selectbean.getGpid(), str, uniths);
                    if (ls_bean.tj_bean.getBatch_sp() != null && ls_bean.tj_bean.getBatch_sp().equals(str)) {
                        str2 += ls_bean.tj_bean.getAmount() * (uni == null ? 0 : uni.getRatio());
                    }
                    lsm.put(str, myUtil.get_amountDesc(uniths, str2));
                    list.add(lsm);
                }
                dia2 = myUtil.getdialog(W, H, dia2, add_qh_activity.this, "请选择商品批次", list, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView te1 = (TextView) view.findViewById(R.id.te1);
                        TextView te2 = (TextView) view.findViewById(R.id.te2);
                        kcpcxz.setText(te1.getText());
                        kc_amount.setText(te2.getText() + "");
                        // The tag is recomputed as a number because the shown text is a formatted
                        // description and cannot be parsed back.
                        kc_amount.setTag(ls_bean.selectbean.getBatchs().get(te1.getText().toString()) - xysl(ls_bean.selectbean.getGpid(), te1.getText().toString(), uniths) + (te1.getText().toString().equals(ls_bean.tj_bean.getBatch_sp()) ? ls_bean.tj_bean.getAmount() * (uni == null ? 0 : uni.getRatio()) : 0));
                        dia2.dismiss();
                    }
                }, null);
            }
        });
    }

    /**
     * Sums, in base units, what the order already takes from one batch of one goods, converting
     * each line by the ratio of its unit found in the list. E.g. lines of 2 at ratio 12 and 5 at
     * ratio 1 give 29. A line whose unit is not in the list adds 0.
     */
    private int xysl(String gpid, String batchs, List<GoodsUnits2PDA> list) {
        int temp = 0;
        for (quhuo_tj_goods_item be : fBean.getList()) {
            if (gpid.equals(be.getGpid()) && batchs.equals(be.getBatch_sp())) {
                for (GoodsUnits2PDA g : list) {
                    if (g.getCid().equals(be.getGpuid())) {
                        temp = temp + be.getAmount() * g.getRatio();
                        break;
                    }
                }
            }
        }
        return temp;
    }

    /**
     * Sums, in base units, the order lines of one goods regardless of batch, counting only
     * saletype "3" when zp is true and only "2" otherwise. Lines with any other saletype add
     * nothing.
     */
    private int ch_xysl(String gpid, boolean zp, List<GoodsUnits2PDA> list) {
        int temp = 0;
        for (quhuo_tj_goods_item bean : fBean.getList()) {
            if (gpid.equals(bean.getGpid())) {
                for (GoodsUnits2PDA g : list) {
                    if (g.getCid().equals(bean.getGpuid())) {
                        if (zp) {
                            if ("3".equals(bean.getSaletype())) {
                                temp = temp + bean.getAmount() * g.getRatio();
                            }
                        } else {
                            if ("2".equals(bean.getSaletype())) {
                                temp = temp + bean.getAmount() * g.getRatio();
                            }
                        }
                        break;
                    }
                }
            }
        }
        return temp;
    }

    /**
     * Walks the shown rows rather than the order list, so rows that were never confirmed are
     * caught. It stops at the first problem row.
     */
    public boolean checkEmp() {
        boolean check = true;
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            View v = checkGoods.getChildAt(i);
            checksgoods ls_bean = (checksgoods) v.getTag();
            if (ls_bean == null || ls_bean.tj_bean == null || ls_bean.tj_bean.getAmount() == 0) {
                Toast.makeText(this, "商品：" + ls_bean.selectbean.getGname() + "还未填写取货数量", Toast.LENGTH_LONG).show();
                check = false;
                break;
            }
        }
        return check;
    }

    public void selectStro() {
        // The storage cannot change while rows exist, because the looked-up goods and stock
        // figures belong to the chosen storage.
        if (checkGoods.getChildCount() > 0) {
            Toast.makeText(this, "已选择商品，不能更改仓库,请删除商品后重试", Toast.LENGTH_LONG).show();
            return;
        }
        final List<Stroage2PDA> li = new ArrayList<>();
        // Lists storages with argument 1; changing the storage here does not change isps.
        li.addAll(dbhelpUtil.getStroage2PDA(this, 1));
        List<String> list = new ArrayList<>();
        for (Stroage2PDA st : li) {
            list.add(st.getCname());
        }
        dia = myUtil.getdialog(W, H, dia, this, "请选择出货仓库", list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (Stroage2PDA st : li) {
                    // Matches by name against the clicked item, so the first storage with that
                    // name wins.
                    if (st.getCname() != null && st.getCname().equals(parent.getItemAtPosition(position))) {
                        fBean.setStorage_id(st.getCid());
                        ck_name.setText(st.getCname());
                        break;
                    }
                }
                dia.dismiss();
            }
        }, null);
    }

    /**
     * Row tag pairing the goods entry with its order line. tj_bean stays null until the first
     * confirmation and is the same object held in fBean's list, which lets deletion remove it.
     */
    private class checksgoods {
        public cunhuo_goods_select__item_bean selectbean;
        public quhuo_tj_goods_item tj_bean;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bro != null) {
            unregisterReceiver(bro);
        }
    }
}
