/*
 * Shows one stock transfer order, lets its lines be edited while the order is unreviewed, and
 * sends save, review and loading requests. onCreate fills the header from the intent's
 * kuguan_diaobo_bean and calls getdata; the detail reply (case 200) replaces data and calls
 * modifyData, whose stock reply (case 666) goes through notifyView into addSelectView, which
 * builds the tagged rows in checkline. Each row's tag, a checksgoods, is the shared state: showpop
 * edits its tj_bean, xysl and ownShare read all rows to work out the stock still free per batch,
 * and senddata and senddata1 flatten every row's tj_bean into one request. Every network reply
 * comes back to the single Handler hand, and the code each request registers picks the branch
 * there.
 */
package com.weldetra.www.master.myactivity.kuguan.cangkuguanli.diaobo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.kuguan.diaobo_add_bean;
import com.weldetra.www.master.bean.kuguan.diaobo_add_bean_goods;
import com.weldetra.www.master.bean.kuguan.kuguan_diaobo_bean;
import com.weldetra.www.master.bean.kuguan.kuguan_diaobo_detil;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.MarqueeTextView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.goods_select_3;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class diaobo_xiangxi_new extends Base_activity implements View.OnClickListener {
    /**
     * Header labels, filled once in onCreate from the bean passed in the intent; the case 200
     * reply replaces data but does not rewrite them.
     */
    private TextView chk, zzl, zsl, ztj;
    private TextView dh, rhk, kdr, zt;
    /**
     * Quantity dialog opened by showpop; its cancel and confirm buttons close it and set this back
     * to null.
     */
    private Dialog dia1;
    LinearLayout buttom_line;

    private Button tj, bt_xiugaibaocun, bt_shenhe;
    /**
     * Batch picker, passed back into myUtil.getdialog each time it opens and dismissed after a
     * pick.
     */
    AlertDialog dia2;

    /**
     * Set when a row is removed, when rows are added from the goods search, or when a row gets new
     * quantities; the tj button then saves through senddata before loading, and otherwise goes
     * straight to zhuangche.
     */
    private boolean isModify = false;


    private TextView mSearchView;
    /**
     * The order being shown: first the intent's copy, then the server's detail from case 200,
     * whose getList() lines are what notifyView matches against stock.
     */
    kuguan_diaobo_bean data;
    /**
     * checkline holds one child row per goods line, each tagged with a checksgoods; xysl, senddata
     * and senddata1 read quantities only from these tags.
     */
    LinearLayout checkline, black;
    /**
     * True only when the intent's isBoss extra equals the literal 老板; it swaps the submit button
     * for the review button.
     */
    private boolean isBoss = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = (kuguan_diaobo_bean) getIntent().getSerializableExtra("data");
        String isBoss_str = getIntent().getStringExtra("isBoss");
        if (!TextUtils.isEmpty(isBoss_str) && isBoss_str.equals("老板")) {
            isBoss = true;
        }
        // Without the bean there is nothing to load, so the screen closes before any view or
        // handler is used.
        if (data == null) {
            finish();
        } else {
            // Every request in this class posts its reply here; the progress dialog is closed
            // first, whatever the code, and the message code then picks the branch.
            hand = new Handler() {
                @Override
                public void handleMessage(Message mess) {
                    myUtil.cancelPro(pro);
                    switch (mess.what) {
                        // 从服务器获取调拨单详情
                        case 200:
                            // A null result keeps the intent's data and builds no rows, since rows
                            // come only from modifyData's stock reply.
                            kuguan_diaobo_bean loaded = myUtil.Http_Return_Check(diaobo_xiangxi_new.this, mess.obj.toString() + "", new TypeToken<kuguan_diaobo_bean>() {
                            }, true);
                            if (loaded != null) {
                                data = loaded;
                                modifyData(data.getList());
                            }

                            break;
                        // 401–403 close the screen after the toast, while 301–303, the error codes
                        // every other request here registers, only show a toast, so a failed save
                        // or review keeps the screen and its edits open.
                        case 401:
                            Toast.makeText(diaobo_xiangxi_new.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case 402:
                            Toast.makeText(diaobo_xiangxi_new.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case 403:
                            Toast.makeText(diaobo_xiangxi_new.this, "服务器错误", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case 301:
                            Toast.makeText(diaobo_xiangxi_new.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                            break;
                        case 302:
                            Toast.makeText(diaobo_xiangxi_new.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                            break;
                        case 303:
                            Toast.makeText(diaobo_xiangxi_new.this, "服务器错误", Toast.LENGTH_SHORT).show();
                            break;
                        // 300 is the loading reply registered by zhuangche; on success the caller
                        // gets RESULT_OK and this screen closes.
                        case 300:
                            if (myUtil.Http_Return_Check(diaobo_xiangxi_new.this, mess.obj + "", true)) {
                                setResult(RESULT_OK);
                                finish();
                            }
                            break;
                        // 999 is the reply to the review request sent from the bt_shenhe click.
                        case 999:
                            if (myUtil.Http_Return_Check(diaobo_xiangxi_new.this, mess.obj + "", true)) {
                                setResult(RESULT_OK);
                                finish();
                            }
                            break;
                        // 666 is modifyData's stock reply; a null or empty list builds no rows.
                        case 666:
                            List<Car_Goods_amount> da2 = myUtil.Http_Return_Check(diaobo_xiangxi_new.this, mess.obj + "", new TypeToken<List<Car_Goods_amount>>() {
                            }, true);
                            if (da2 != null && da2.size() > 0) {
                                notifyView(da2);
                            }

                            break;
                        // 777 follows senddata: once the update is accepted it goes on to
                        // zhuangche, so loading always runs after the edited lines have been
                        // saved. Its check passes false where the other branches pass true.
                        case 777:
                            if (myUtil.Http_Return_Check(diaobo_xiangxi_new.this, mess.obj + "", false)) {
                                zhuangche();
                            }

                            break;
                        // 888 follows senddata1, which only saves the changes, so success closes
                        // the screen without loading.
                        case 888:
                            if (myUtil.Http_Return_Check(diaobo_xiangxi_new.this, mess.obj + "", true)) {
                                setResult(RESULT_OK);
                                finish();
                            }
                            break;
                    }
                }
            };
            setContentView(R.layout.diaobo_xiangxi_layout_new);
            dh = (MarqueeTextView) findViewById(R.id.dh);
            dh.setText(data.getFormid() + "");
            chk = (MarqueeTextView) findViewById(R.id.chk);
            chk.setText(data.getStorage_out() + "");

            rhk = (MarqueeTextView) findViewById(R.id.rhk);
            rhk.setText(data.getStorage_in() + "");


            kdr = (MarqueeTextView) findViewById(R.id.kdr);
            kdr.setText(data.getCname());

            zt = (MarqueeTextView) findViewById(R.id.zt);
            zt.setText(data.getStatus());
            zzl = (MarqueeTextView) findViewById(R.id.zzl);
            zzl.setText(myUtil.rounds(data.getTotalweight()) + "kg");
            zsl = (MarqueeTextView) findViewById(R.id.zsl);
            zsl.setText(data.getTotalnum() + "");
            ztj = (MarqueeTextView) findViewById(R.id.ztj);
            ztj.setText(data.getTotalsize() + "m³");
            checkline = (LinearLayout) findViewById(R.id.checkline);
            scrool = (ScrollView) findViewById(R.id.scrool);
            black = (LinearLayout) findViewById(R.id.black);
            black.setOnClickListener(this);
            tj = (Button) findViewById(R.id.tj);
            tj.setOnClickListener(this);
            bt_xiugaibaocun = (Button) findViewById(R.id.bt_xiugaibaocun);
            bt_xiugaibaocun.setOnClickListener(this);
            bt_shenhe = (Button) findViewById(R.id.bt_shenhe);
            bt_shenhe.setOnClickListener(this);

            buttom_line = (LinearLayout) findViewById(R.id.buttom_line);

            // status1 0待审核  1 已审核
            if (isBoss) {
                // For the boss the review button shows only while status1 is 0, and the submit
                // button is always hidden; other users always get submit and never review.
                if (data.getStatus1() == 0) {
                    bt_shenhe.setVisibility(View.VISIBLE);
                } else {
                    bt_shenhe.setVisibility(View.GONE);
                }
                tj.setVisibility(View.GONE);
            } else {
                bt_shenhe.setVisibility(View.GONE);
                tj.setVisibility(View.VISIBLE);
            }
            mSearchView = (TextView) findViewById(R.id.search_topview);
            mSearchView.setOnClickListener(this);
            // Saving changes and opening the goods search are offered only while status1 is 0; row
            // clicks check the same field in addSelectView.
            if (data.getStatus1() == 0) {
                bt_xiugaibaocun.setVisibility(View.VISIBLE);
                mSearchView.setVisibility(View.VISIBLE);
            } else {
                bt_xiugaibaocun.setVisibility(View.GONE);
                mSearchView.setVisibility(View.GONE);
            }
            // The whole bottom bar is hidden when the status text equals 已装车.
            if (data.getStatus().equals("已装车")) {
                buttom_line.setVisibility(View.GONE);
            } else {
                buttom_line.setVisibility(View.VISIBLE);
            }
            // The detail request runs last because its reply goes to hand and ends up writing rows
            // into checkline, so both must exist first.
            getdata();
        }
    }

    /**
     * Shared reply target for every Post_To_Url call in this class.
     */
    Handler hand;
    /**
     * One progress dialog reused by all requests through myUtil.ProgressBar and closed at the top
     * of handleMessage.
     */
    ProgressDialog pro;

    /**
     * Scrolled to the bottom after each row that addSelectView adds.
     */
    ScrollView scrool;


    /**
     * Tag attached to each row in checkline, tying the stock entries for one goods to its goods
     * record and to the transfer lines entered for it.
     */
    private class checksgoods {
        // 检索过来的原始bean  数量是一整个数量，
        private ArrayList<Car_Goods_amount> car_amounts;
        /**
         * Goods record read from the local database in addSelectView, with iscl and units set
         * there; units give each line's ratio to the base quantity.
         */
        private sale_goods_bean checkgoods;
        // 调拨添加过来的bean 数量为单独数量
        private List<diaobo_add_bean_goods> tj_bean;
    }

    // 更新库存
    private void modifyData(List<kuguan_diaobo_detil> da3) {
        // No lines means no stock request and therefore no rows.
        if (da3 == null || da3.size() == 0) return;
        // Joins the line gpids with commas, e.g. lines A, B, A give A,B,A once the trailing comma
        // is cut; repeats are kept.
        String cids = "";
        for (kuguan_diaobo_detil car_goods_amount : da3) {
            cids += car_goods_amount.getGpid() + ",";
        }
        if (cids.endsWith(",")) {
            cids = cids.substring(0, cids.length() - 1);
        }
        pro = myUtil.ProgressBar(pro, diaobo_xiangxi_new.this, "正在加载库存信息……");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(diaobo_xiangxi_new.this).getTokenId());
        // 出库仓库id
        map.put("storage_id", data.getStorage_out_id());
        map.put("gpids", cids);
        map.put("zeroFlag", "2");
        map.put("virtualNumSign", "1");
        // Errors come back as 301–303 and the stock list as 666, which the handler passes to
        // notifyView.
        MyHttpClient.Post_To_Url(diaobo_xiangxi_new.this, map, hand, Constansss.realGoodsNumById_New, new Net_Wrong_Type_Bean(301, 302, 303, 666));

    }

    /**
     * Builds one row per stock group in da. When given, tj must be index-aligned with da so that
     * tj.get(i) holds the saved lines for da.get(i); skipped groups keep that alignment because
     * the loop index picks from both lists. With tj null, as after the goods search, rows start
     * with no tj_bean.
     */
    private void addSelectView(ArrayList<ArrayList<Car_Goods_amount>> da, ArrayList<List<diaobo_add_bean_goods>> tj) {
        LayoutInflater inf = LayoutInflater.from(this);
        for (int i = 0; i < da.size(); i++) {
            ArrayList<Car_Goods_amount> che = da.get(i);
            // Only the first stock entry of a group finds the goods and gives its type; any
            // further entries serve only as batch choices in showpop.
            if (che.size() == 0) continue;

            sale_goods_bean ce = dbhelpUtil.get_sale_goods_bean4cid(this, che.get(0).getGpid());
            // que mei you xiang yingde shang pin
            if (ce == null) {
                continue;
            }
            /**
             * 此处增加处理数量标记
             */

            if (che.get(0).getType() == 1) {
                // Type 1 marks 处理 stock: the name gets the marker, and iscl copies the type so
                // saved lines and xysl keep it apart from normal stock of the same goods.
                if (ce.getCname() != null) {
                    ce.setCname(ce.getCname() + "【处理】");
                }
            }
            ce.setIscl(che.get(0).getType());
            // Units come from the local database by goods cid; showpop and xysl need them to turn
            // each unit amount into a base quantity.
            ce.setUnits(dbhelpUtil.getGoodsUnit4GoodsId(diaobo_xiangxi_new.this, ce.getCid()));

            View linea = inf.inflate(R.layout.diaobo_add_item, null);
            MarqueeTextView name = (MarqueeTextView) linea.findViewById(R.id.goods_name);
            MarqueeTextView pc = (MarqueeTextView) linea.findViewById(R.id.pc);
            MarqueeTextView sl = (MarqueeTextView) linea.findViewById(R.id.sl);


            name.setText(ce.getCname() + ce.getSpec());

            checksgoods check = new checksgoods();
            check.car_amounts = che;
            check.checkgoods = ce;
            // 判断初始化的时候有没有调拨后的bean
            if (tj != null && tj.size() > i) {
                List<diaobo_add_bean_goods> list = tj.get(i);
                check.tj_bean = list;
                // Only the first saved line's batch and amount text are shown; rows built by
                // notifyView always carry exactly one line.
                pc.setText(TextUtils.isEmpty(list.get(0).getBatch()) ? "无批次" : list.get(0).getBatch());
                sl.setText(list.get(0).getAmount_string() + "");
            }
            // Every later step reads this tag, so removing the row from checkline also drops its
            // quantities from xysl and from the save requests.
            linea.setTag(check);
            // 设置长按事件
            final View row = linea;
            // Long press removes the row after confirmation and marks the order modified, so the
            // next submit saves first.
            linea.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder build = new AlertDialog.Builder(diaobo_xiangxi_new.this);
                    build.setTitle("确定要删除此条数据吗？");
                    build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkline.removeView(row);
                            isModify = true;
                        }
                    });
                    build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    build.show();
                    return true;
                }

            });
            // 设置点击事件
            linea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Editing is blocked once status1 is no longer 0, matching the button
                    // visibility set in onCreate.
                    if (data.getStatus1() == 0) {
                        showpop(v);
                    } else {
                        ToastUtil.showToast("已审核的单子不支持修改");
                    }
                }
            });
            this.checkline.addView(linea);
            // Posted to hand so the scroll runs on a later turn of the main loop, after the new
            // row has been added and laid out.
            hand.post(new Runnable() {
                @Override
                public void run() {

                    scrool.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }

    }

    // 点击设置数量
    protected void showpop(View v) {

        // The row view v carries its checksgoods; the confirm handler writes back to this same
        // object and to v's pc and sl labels.
        final checksgoods che = (checksgoods) v.getTag();

        dia1 = new Dialog(this);
        dia1.show();
        Window window = dia1.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(W, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inf = LayoutInflater.from(this);
        window.setContentView(inf.inflate(R.layout.diaobo_add_pop, null), p);
        // Not cancelable, so the dialog closes only through qx or a successful qd.
        dia1.setCancelable(false);
        TextView goodsname = (TextView) window.findViewById(R.id.goods_name);
        if (che.car_amounts.get(0).getType() == 1) {
            goodsname.setText("[处理]" + che.checkgoods.getCname() + che.checkgoods.getSpec());
        } else {
            goodsname.setText(che.checkgoods.getCname() + che.checkgoods.getSpec());
        }
        final TextView pcxz = (TextView) window.findViewById(R.id.pcxz);
        final TextView sysl = (TextView) window.findViewById(R.id.sysl);
        // 设置默认可用库存和批次
        if (che.tj_bean == null || che.tj_bean.size() == 0) {
            pcxz.setText(che.car_amounts.get(0).getBatch() == null ? "无批次" : che.car_amounts.get(0).getBatch());
            // Free stock for a row without quantities is the first entry's count minus what other
            // rows already take from the same goods, type and batch; this row adds nothing to xysl
            // because its tj_bean is empty. E.g. 100 in stock with 30 taken elsewhere leaves 70.
            int sss = che.car_amounts.get(0).getNum() - xysl(che.checkgoods.getCid(), che.car_amounts.get(0).getType(),
                    "无批次".equals(pcxz.getText()) ? null : pcxz.getText().toString(), che.checkgoods.getUnits());
            sysl.setText("剩" + myUtil.get_amountDesc(che.checkgoods.getUnits(), sss));
            sysl.setTag(sss);
        } else {
            // With saved quantities, find the stock entry of the row's saved batch; a null entry
            // batch matches a saved batch that is null or empty.
            for (Car_Goods_amount car : che.car_amounts) {
                Car_Goods_amount car2 = null;
                // 已添加该商品
                if (car.getBatch() == null) {
                    if ((che.tj_bean.get(0).getBatch() == null || "".equals(che.tj_bean.get(0).getBatch()))) {
                        car2 = car;
                    }
                } else {
                    if (car.getBatch().equals(che.tj_bean.get(0).getBatch()) ||
                            (car.getBatch().equals("") && che.tj_bean.get(0).getBatch().equals("无批次"))) {
                        car2 = car;
                    }
                }
                if (car2 != null) {
                    pcxz.setText(TextUtils.isEmpty(car2.getBatch()) ? "无批次" : car2.getBatch());
                    // xysl here includes this row's own lines, so sl adds them back: 100 in stock,
                    // 24 taken by this row and 10 by another gives 100 − 34 + 24 = 90 still open
                    // to this row.
                    int sss = car2.getNum() - xysl(che.checkgoods.getCid(), che.car_amounts.get(0).getType(),
                            "无批次".equals(pcxz.getText()) ? null : pcxz.getText().toString(), che.checkgoods.getUnits())
                            + sl(che.tj_bean, che.checkgoods.getUnits());
                    sysl.setText("剩" + myUtil.get_amountDesc(che.checkgoods.getUnits(), sss));
                    // The tag holds the free base quantity as an Integer for qd to compare
                    // against; if no entry matched, the tag stays null and qd applies no limit.
                    sysl.setTag(sss);
                    break;
                }
            }
        }
        // Final copies so the anonymous listeners below can update the batch and remaining labels.
        final TextView pcCopy = pcxz;
        final TextView slCopy = sysl;
        pcxz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // One single-entry map per stock entry, batch label to remaining amount text, for
                // the list that myUtil.getdialog shows.
                ArrayList<HashMap<String, String>> la = new ArrayList<HashMap<String, String>>();
                ArrayList<Car_Goods_amount> da2 = che.car_amounts;
                for (Car_Goods_amount car : da2) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    if (car.getBatch() != null) {
                        if (che.tj_bean == null || che.tj_bean.size() == 0) {
                            // Without saved quantities nothing of this row is counted, so the
                            // remaining amount is stock minus other rows.
                            map.put(car.getBatch(), myUtil.get_amountDesc(che.checkgoods.getUnits(), car.getNum() - xysl(che.checkgoods.getCid(), che.checkgoods.getIscl(), car.getBatch(), che.checkgoods.getUnits())));

                        } else {
                            // With saved quantities, ownShare adds this row's amount back only for
                            // the entry of its own saved batch, because xysl counted it only
                            // there.
                            map.put(TextUtils.isEmpty(car.getBatch()) ? "无批次" : car.getBatch(), myUtil.get_amountDesc(che.checkgoods.getUnits(),
                                    car.getNum()
                                            - xysl(che.checkgoods.getCid(), che.checkgoods.getIscl(), car.getBatch(), che.checkgoods.getUnits())
                                            + ownShare(che, car)));
                        }
                    } else {
                        // A null batch is listed as 无批次 and passed to xysl as null, which matches
                        // rows whose saved batch is empty.
                        if (che.tj_bean == null || che.tj_bean.size() == 0) {
                            map.put("无批次", myUtil.get_amountDesc(che.checkgoods.getUnits(), car.getNum() - xysl(che.checkgoods.getCid(), che.checkgoods.getIscl(), car.getBatch(), che.checkgoods.getUnits())));
                        } else {
                            map.put("无批次", myUtil.get_amountDesc(che.checkgoods.getUnits(),
                                    car.getNum()
                                            - xysl(che.checkgoods.getCid(), che.checkgoods.getIscl(), car.getBatch(), che.checkgoods.getUnits())
                                            + ownShare(che, car)));
                        }
                    }
                    la.add(map);
                }
                if (la.size() > 0) {
                    // The picker opens only when there is at least one stock entry.
                    dia2 = myUtil.getdialog(W, H, dia2, diaobo_xiangxi_new.this, "请选择调拨批次", la, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            TextView c1 = (TextView) arg1.findViewById(R.id.te1);
                            TextView c2 = (TextView) arg1.findViewById(R.id.te2);
                            // The picked item's te1 and te2 labels give the batch and remaining
                            // text; the loop below then recomputes the numeric remaining amount
                            // for the tag from the matching stock entry, using the same formula as
                            // the list.
                            pcCopy.setText(c1.getText());
                            slCopy.setText("剩" + c2.getText());
                            for (Car_Goods_amount car : che.car_amounts) {
                                // 判断跳出
                                if (car.getBatch() == null) {
                                    // An entry with a null batch matches only the 无批次 label.
                                    if (!"无批次".equals(pcCopy.getText())) continue;
                                    if (che.tj_bean == null || che.tj_bean.size() == 0) {
                                        slCopy.setTag(car.getNum() - xysl(che.checkgoods.getCid(), che.checkgoods.getIscl(), car.getBatch(), che.checkgoods.getUnits()));
                                    } else {
                                        slCopy.setTag(car.getNum()
                                                - xysl(che.checkgoods.getCid(), che.checkgoods.getIscl(), car.getBatch(), che.checkgoods.getUnits())
                                                + ownShare(che, car));
                                    }
                                    break;
                                }
                                // 判断跳出
                                if (!car.getBatch().equals(pcCopy.getText())) continue;

                                if (che.tj_bean == null || che.tj_bean.size() == 0) {
                                    slCopy.setTag(car.getNum() - xysl(che.checkgoods.getCid(), che.checkgoods.getIscl(), car.getBatch(), che.checkgoods.getUnits()));
                                } else {
                                    slCopy.setTag(car.getNum()
                                            - xysl(che.checkgoods.getCid(), che.checkgoods.getIscl(), car.getBatch(), che.checkgoods.getUnits())
                                            + ownShare(che, car));
                                }
                                break;
                            }
                            dia2.dismiss();
                        }
                    }, null);

                }

            }
        });


        final LinearLayout dw_l1 = (LinearLayout) window.findViewById(R.id.dw_l1);
        final LinearLayout dw_l2 = (LinearLayout) window.findViewById(R.id.dw_l2);
        final LinearLayout dw_l3 = (LinearLayout) window.findViewById(R.id.dw_l3);

        final EditText dw1 = (EditText) window.findViewById(R.id.dw1);
        final EditText dw2 = (EditText) window.findViewById(R.id.dw2);
        final EditText dw3 = (EditText) window.findViewById(R.id.dw3);

        TextView dw_tex1 = (TextView) window.findViewById(R.id.dw_tex1);
        TextView dw_tex2 = (TextView) window.findViewById(R.id.dw_tex2);
        TextView dw_tex3 = (TextView) window.findViewById(R.id.dw_tex3);

        // Each unit level 1–3 fills its own input row and tags its EditText with the unit; a level
        // without a unit leaves its row hidden and its tag null.
        if (che.checkgoods.getUnits() != null && che.checkgoods.getUnits().size() > 0) {
            List<GoodsUnits2PDA> da3 = che.checkgoods.getUnits();
            for (GoodsUnits2PDA gu : da3) {

                if (gu.getIlevel() == 1) {
                    dw_tex1.setText(gu.getUnit_name() + "");
                    dw_l1.setVisibility(View.VISIBLE);
                    dw1.setTag(gu);
                } else if (gu.getIlevel() == 2) {
                    dw_tex2.setText(gu.getUnit_name() + "");
                    dw_l2.setVisibility(View.VISIBLE);
                    dw2.setTag(gu);
                } else if (gu.getIlevel() == 3) {
                    dw_tex3.setText(gu.getUnit_name() + "");
                    dw_l3.setVisibility(View.VISIBLE);
                    dw3.setTag(gu);
                }
            }
        }

        // A null tag means that unit level does not exist, so its input is skipped both when
        // prefilling and when confirming.
        final GoodsUnits2PDA e3 = (GoodsUnits2PDA) dw3.getTag();
        final GoodsUnits2PDA e2 = (GoodsUnits2PDA) dw2.getTag();
        final GoodsUnits2PDA e1 = (GoodsUnits2PDA) dw1.getTag();
        // Prefills each input with the saved amount of the line whose gpuid equals that unit's
        // cid.
        if (che.tj_bean != null && che.tj_bean.size() > 0) {
            for (diaobo_add_bean_goods ling : che.tj_bean) {
                if (e3 != null && ling.getGpuid().equals(e3.getCid())) {
                    dw3.setText(ling.getAmount() + "");
                } else if (e2 != null && ling.getGpuid().equals(e2.getCid())) {
                    dw2.setText(ling.getAmount() + "");
                } else if (e1 != null && ling.getGpuid().equals(e1.getCid())) {
                    dw1.setText(ling.getAmount() + "");
                }
            }

        }

        Button qx = (Button) window.findViewById(R.id.qx);
        qx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Closing without confirming leaves the row's tj_bean unchanged.
                if (dia1 != null) {
                    dia1.dismiss();
                    dia1.cancel();
                    dia1 = null;
                }
            }
        });
        Button qd = (Button) window.findViewById(R.id.qd);
        qd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // so collects the entered total in base units, each amount times its unit's ratio,
                // e.g. 2 at ratio 12 plus 5 at ratio 1 gives 29.
                int so = 0;

                // 选择批次 is the label text while no batch has been chosen.
                if ("选择批次".equals(pcCopy.getText().toString())) {
                    Toast.makeText(diaobo_xiangxi_new.this, "请选择批次", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(dw1.getText().toString().trim()) && TextUtils.isEmpty(dw2.getText().toString().trim()) &&
                        TextUtils.isEmpty(dw3.getText().toString().trim())) {
                    Toast.makeText(diaobo_xiangxi_new.this, "请填写调拨数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<diaobo_add_bean_goods> add = new ArrayList<>();
                // Each unit level yields one line with the same batch, goods cid and iscl; input
                // that does not parse as an int is skipped without a message, adding no line and
                // nothing to so.
                if (dw1.getText().toString().trim().length() > 0 && e1 != null) {
                    try {
                        int ss = Integer.parseInt(dw1.getText().toString().trim());
                        diaobo_add_bean_goods add_bean_goods = new diaobo_add_bean_goods();
                        add_bean_goods.setAmount(ss);
                        // 无批次 is stored as an empty batch, the form that xysl and ownShare treat
                        // as no batch.
                        add_bean_goods.setBatch("无批次".equals(pcCopy.getText().toString().trim()) ? "" : pcCopy.getText().toString().trim());
                        add_bean_goods.setGpid(che.checkgoods.getCid());
                        add_bean_goods.setGpuid(e1.getCid());
                        add_bean_goods.setIscl(che.checkgoods.getIscl());
                        add.add(add_bean_goods);
                        //调拨时用
                        so += ss * e1.getRatio();
                    } catch (Exception e) {
                    }
                }
                if (dw2.getText().toString().trim().length() > 0 && e2 != null) {
                    try {
                        int ss = Integer.parseInt(dw2.getText().toString().trim());
                        diaobo_add_bean_goods add_bean_goods = new diaobo_add_bean_goods();
                        add_bean_goods.setAmount(ss);
                        add_bean_goods.setBatch("无批次".equals(pcCopy.getText().toString().trim()) ? "" : pcCopy.getText().toString().trim());
                        add_bean_goods.setGpid(che.checkgoods.getCid());
                        add_bean_goods.setGpuid(e2.getCid());
                        add_bean_goods.setIscl(che.checkgoods.getIscl());
                        add.add(add_bean_goods);
                        //调拨时用
                        so += ss * e2.getRatio();
                    } catch (Exception e) {
                    }
                }
                if (dw3.getText().toString().trim().length() > 0 && e3 != null) {
                    try {
                        int ss = Integer.parseInt(dw3.getText().toString().trim());
                        diaobo_add_bean_goods add_bean_goods = new diaobo_add_bean_goods();
                        add_bean_goods.setAmount(ss);
                        add_bean_goods.setBatch("无批次".equals(pcCopy.getText().toString().trim()) ? "" : pcCopy.getText().toString().trim());
                        add_bean_goods.setGpid(che.checkgoods.getCid());
                        add_bean_goods.setGpuid(e3.getCid());
                        add_bean_goods.setIscl(che.checkgoods.getIscl());
                        add.add(add_bean_goods);
                        //调拨时用
                        so += ss * e3.getRatio();
                    } catch (Exception e4) {
                    }
                }

                // canuse comes from the remaining label's tag; a null tag skips the stock check.
                Integer canuse = (Integer) slCopy.getTag();
                if (canuse == null || canuse >= so) {
                    // v is the row clicked in addSelectView, not the dialog, so pc and sl update
                    // the row itself.
                    MarqueeTextView pcc = (MarqueeTextView) v.findViewById(R.id.pc);
                    // If every input failed to parse or had no unit, add is empty and get(0)
                    // throws; the catch keeps the dialog open and shows a message.
                    try {
                        pcc.setText(TextUtils.isEmpty(add.get(0).getBatch()) ? "无批次" : add.get(0).getBatch() + "");
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        Toast.makeText(diaobo_xiangxi_new.this, "请选择批次或填写调拨数量", Toast.LENGTH_LONG).show();
                        return;
                    }
                    MarqueeTextView sl = (MarqueeTextView) v.findViewById(R.id.sl);
                    // The new list replaces the row's earlier lines rather than merging with them,
                    // so clearing a unit's input drops that line.
                    sl.setText(myUtil.get_amountDesc(che.checkgoods.getUnits(), so));
                    isModify = true;
                    // 这里通过地址传递 所以可以直接变更
                    che.tj_bean = add;

                    if (dia1 != null) {
                        dia1.dismiss();
                        dia1.cancel();
                        dia1 = null;
                    }
                } else {
                    Toast.makeText(diaobo_xiangxi_new.this, "库存不足", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Pairs each stock entry with each order line of the same gpid, batch and iscl, producing
     * index-aligned lists for addSelectView: one single-entry stock group and one single-line tj
     * list per pair. Order lines without a matching stock entry get no row, and rows follow the
     * order of the stock reply rather than the order lines.
     */
    private void notifyView(List<Car_Goods_amount> da) {
        ArrayList<ArrayList<Car_Goods_amount>> cheliangs = new ArrayList<ArrayList<Car_Goods_amount>>();
        List<kuguan_diaobo_detil> dadan = data.getList();

        ArrayList<List<diaobo_add_bean_goods>> tj = new ArrayList<List<diaobo_add_bean_goods>>();

        for (int i = 0; i < da.size(); i++) {
            Car_Goods_amount p = da.get(i);
            for (int j = 0; j < dadan.size(); j++) {
                kuguan_diaobo_detil da_p = dadan.get(j);
                if (p.getGpid().equals(da_p.getGpid())) {

                } else {
                    continue;
                }
                // Batches match when equal (TextUtils.equals also treats two nulls as equal), or
                // when the line says 无批次 and the stock batch is null or empty.
                if (TextUtils.equals(p.getBatch(), da_p.getBatch()) || ("无批次".equals(da_p.getBatch()) && TextUtils.isEmpty(p.getBatch()))) {

                } else {
                    continue;
                }

                // iscl is a string on order lines and an int type on stock entries, so the type is
                // compared in string form, e.g. type 1 against "1".
                if (da_p.getIscl().equals(p.getType() + "")) {

                } else {
                    continue;
                }

                ArrayList<Car_Goods_amount> pp = new ArrayList<Car_Goods_amount>();
                pp.add(p);
                cheliangs.add(pp);

                List<diaobo_add_bean_goods> tjlist = new ArrayList<>();
                diaobo_add_bean_goods bb = new diaobo_add_bean_goods();
                // The saved line keeps both the numeric amount1, used in base-unit sums, and the
                // amount text shown on the row.
                bb.setAmount(da_p.getAmount1());
                bb.setAmount_string(da_p.getAmount());
                // 无批次 becomes an empty batch, the same form the confirm handler stores.
                if ("无批次".equals(da_p.getBatch())){
                    bb.setBatch("");
                }else {
                    bb.setBatch(da_p.getBatch());
                }

                bb.setGpid(da_p.getGpid());
                bb.setGpuid(da_p.getGpuid());
                // This parse cannot fail because iscl has already equalled an int's string form
                // above.
                bb.setIscl(Integer.parseInt(da_p.getIscl()));
                tjlist.add(bb);
                tj.add(tjlist);
            }

        }
        addSelectView(cheliangs, tj);

    }

    /**
     * Sums the base quantity that all rows with saved lines take from one goods cid, type and
     * batch. A row is matched on its first line's iscl and batch, since every line of a row shares
     * them. Each line counts amount times the ratio of the unit whose cid equals its gpuid, and a
     * line with no such unit adds 0. E.g. rows holding 2×12 and 10×1 of the same batch give 34.
     */
    private int xysl(String cid, int type, String batch, List<GoodsUnits2PDA> units) {
        int cc = 0;
        for (int i = 0; i < checkline.getChildCount(); i++) {
            View l = checkline.getChildAt(i);
            checksgoods che = (checksgoods) l.getTag();
            if (che != null && che.tj_bean != null
                    && che.tj_bean.size() > 0) {
                if (cid.equals(che.checkgoods.getCid())) {

                } else {
                    continue;
                }
                if (che.tj_bean.get(0).getIscl() == type) {

                } else {
                    continue;
                }
                // && binds tighter than ||, so this reads (batch given and equal) or (batch null
                // and saved batch empty).
                if (batch != null && batch.equals(che.tj_bean.get(0).getBatch()) || (batch == null && TextUtils.isEmpty(che.tj_bean.get(0).getBatch()))) {

                } else {
                    continue;
                }
                for (diaobo_add_bean_goods b : che.tj_bean) {
                    for (GoodsUnits2PDA gu : units) {
                        if (gu.getCid().equals(b.getGpuid())) {
                            cc += b.getAmount() * (gu.getRatio());
                        }
                    }
                }
            } else {
                continue;
            }
        }

        return cc;
    }

    /**
     * This row's own share for stock entry car: its sl when car is the row's saved batch, else 0,
     * since xysl counts the row only under its own batch.
     */
    private int ownShare(checksgoods che, Car_Goods_amount car) {
        // The saved side counts both empty and 无批次 as no batch. E.g. saved batch B1 with entry B1
        // returns the row's sl, while entry B2 returns 0.
        String own = che.tj_bean.get(0).getBatch();
        boolean ownEmpty = TextUtils.isEmpty(own) || "无批次".equals(own);
        boolean same = TextUtils.isEmpty(car.getBatch()) ? ownEmpty : car.getBatch().equals(own);
        return same ? sl(che.tj_bean, che.checkgoods.getUnits()) : 0;
    }

    /**
     * Base quantity of one row's lines: each amount times the ratio of the unit with the matching
     * cid; an empty list gives 0.
     */
    private int sl(List<diaobo_add_bean_goods> list, List<GoodsUnits2PDA> units) {
        int cc = 0;
        for (diaobo_add_bean_goods b : list) {
            for (GoodsUnits2PDA gu : units) {
                if (gu.getCid().equals(b.getGpuid())) {
                    cc += b.getAmount() * (gu.getRatio());
                }
            }
        }
        return cc;
    }

    // 网络获得数据
    private void getdata() {
        // Requests the order detail by formid with the no-argument Net_Wrong_Type_Bean, so its
        // reply codes are that class's defaults rather than the 3xx codes used elsewhere.
        pro = myUtil.ProgressBar(pro, this, "");
        Map<String, String> map = new HashMap<String, String>();

        map.put("tokenId", myApplication.getUser(diaobo_xiangxi_new.this).getTokenId());
        map.put("formid", data.getFormid());
        MyHttpClient.Post_To_Url(this, map, hand, Constansss.kuguan_diaobo_xiangxi, new Net_Wrong_Type_Bean());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 99 is the request code used when search_topview opens goods_select_3; the data
            // parameter here is the result Intent and shadows the order field.
            case 99:
                if (resultCode == RESULT_OK) {

                    if (data != null) {
                        // Each picked group becomes a new row without quantities, which must be
                        // filled in showpop before senddata or senddata1 will send.
                        ArrayList<ArrayList<Car_Goods_amount>> che = (ArrayList<ArrayList<Car_Goods_amount>>) data.getSerializableExtra("checklist_ding");

                        if (che.size() > 0) {
                            isModify = true;
                            addSelectView(che, null);

                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_topview:
                // The guard checks the outgoing warehouse name, while the extra carries its id.
                if (data.getStorage_out() != null) {
                    Intent p = new Intent(this, goods_select_3.class);
                    p.putExtra("sto_id", data.getStorage_out_id());
                    startActivityForResult(p, 99);
                } else {
                    Toast.makeText(this, "请选择出货仓库", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.tj:
                // Modified orders are saved first through senddata, whose 777 reply then triggers
                // zhuangche; unmodified orders go straight to loading.
                if (isModify) {
                    senddata();
                } else {
                    zhuangche();
                }
                break;
            case R.id.bt_xiugaibaocun:
                // Saves the changes only; its 888 reply closes the screen.
                senddata1();
                break;
            case R.id.bt_shenhe:
                // Review request for the order; its 999 reply returns RESULT_OK and closes the
                // screen.
                pro = myUtil.ProgressBar(pro, diaobo_xiangxi_new.this, "正在提交");
                Map<String, String> map = new HashMap<String, String>();
                map.put("tokenId", myApplication.getUser(diaobo_xiangxi_new.this).getTokenId());
                map.put("formid", data.getFormid());
                MyHttpClient.Post_To_Url(diaobo_xiangxi_new.this, map, hand, Constansss.kuguan_diaobo_shenhe, new Net_Wrong_Type_Bean(301, 302, 303, 999));
                break;
            case R.id.black:
                finish();
                break;
            default:
                break;
        }
    }

    // 装车
    private void zhuangche() {
        // Sends only the formid, so loading uses the lines already saved on the server; errors
        // come back as 301–303 and success as 300.
        pro = myUtil.ProgressBar(pro, diaobo_xiangxi_new.this, "");
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", myApplication.getUser(diaobo_xiangxi_new.this).getTokenId());
        map.put("formid", data.getFormid());
        MyHttpClient.Post_To_Url(diaobo_xiangxi_new.this, map, hand, Constansss.kuguan_diaobo_zhuangche, new Net_Wrong_Type_Bean(301, 302, 303, 300));

    }

    private void senddata1() {
        // Builds the save request from every row still in checkline, flattening all rows' lines
        // into one list that Gson serializes as jsons. A row with a null tj_bean stops the save
        // with a toast naming its goods, and rows with an empty list add nothing. Unlike senddata
        // it sends no outgoing warehouse name, and its 888 reply ends the screen instead of
        // loading.
        diaobo_add_bean b = new diaobo_add_bean();
        b.setFormid(data.getFormid());
        b.setStorage_idout(data.getStorage_out_id());
        b.setStorage_idin(data.getStorage_in_id());
        b.setStorage_namein(data.getStorage_in());

        int ss = checkline.getChildCount();
        for (int i = 0; i < ss; i++) {
            checksgoods che = (checksgoods) checkline.getChildAt(i).getTag();
            if (che != null) {
                if (che.tj_bean == null) {
                    Toast.makeText(this, "商品" + che.checkgoods.getCname() + "未填写调拨数量及批次", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (che.tj_bean.size() > 0) {
                    b.getList().addAll(che.tj_bean);
                }
            }
        }
        // Stops when no row adds a line, so the order is never sent empty.
        if (b.getList().size() == 0) {
            Toast.makeText(this, "请添加商品", Toast.LENGTH_SHORT).show();
            return;
        }
        pro = myUtil.ProgressBar(pro, diaobo_xiangxi_new.this, "");
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", myApplication.getUser(diaobo_xiangxi_new.this).getTokenId());
        String json = new Gson().toJson(b);
        map.put("jsons", json);
        MyHttpClient.Post_To_Url(diaobo_xiangxi_new.this, map, hand, Constansss.kuguan_diaobo_update, new Net_Wrong_Type_Bean(301, 302, 303, 888));

    }

    // 提交修改
    private void senddata() {
        // Same request to the same update URL as senddata1, also setting the outgoing warehouse
        // name; its 777 reply makes the handler go on to zhuangche.
        diaobo_add_bean b = new diaobo_add_bean();
        b.setFormid(data.getFormid());
        b.setStorage_idout(data.getStorage_out_id());
        b.setStorage_idin(data.getStorage_in_id());
        b.setStorage_namein(data.getStorage_in());
        b.setStorage_nameout(data.getStorage_out());
        int ss = checkline.getChildCount();
        for (int i = 0; i < ss; i++) {
            checksgoods che = (checksgoods) checkline.getChildAt(i).getTag();
            if (che != null) {
                if (che.tj_bean == null) {
                    Toast.makeText(this, "商品" + che.checkgoods.getCname() + "未填写调拨数量及批次", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (che.tj_bean.size() > 0) {
                    b.getList().addAll(che.tj_bean);
                }
            }
        }
        // Stops when no row adds a line, so loading never starts from an empty save.
        if (b.getList().size() == 0) {
            Toast.makeText(this, "请添加商品", Toast.LENGTH_SHORT).show();
            return;
        }
        pro = myUtil.ProgressBar(pro, diaobo_xiangxi_new.this, "");
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", myApplication.getUser(diaobo_xiangxi_new.this).getTokenId());
        String json = new Gson().toJson(b);
        map.put("jsons", json);
        MyHttpClient.Post_To_Url(diaobo_xiangxi_new.this, map, hand, Constansss.kuguan_diaobo_update, new Net_Wrong_Type_Bean(301, 302, 303, 777));

    }


}
