/*
 * An Android screen for settling a delivery document: it loads the document by id, lets the user
 * trim quantities, splits the amount due across payment fields, then posts the settlement or
 * prints it. onCreate posts the detail request, and the handler's 200 case fetches the prepayment
 * balance, builds the per-goods base-unit limits in jl, splits rows into ordinary goods and
 * bundles through buildData, then calls setview. Quantity edits from showpop and the bundle
 * buttons feed refreshMony, which recomputes the total kept in the tag of tot and redistributes
 * the stored amounts of formdeta. Submission runs through onClick, sendTj and the handler's 201
 * case, which all share Fbean.
 */
package com.weldetra.www.master.myactivity.peisong.peisongdanju;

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
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CashBank;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.danju_jl;
import com.weldetra.www.master.bean.peisong_FormDetail;
import com.weldetra.www.master.bean.peisong_FormGoodsList;
import com.weldetra.www.master.bean.ysk_bean;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.bean.ZuheXiaoshouCommitBean;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;
import com.weldetra.www.master.mvp.ui.adapter.ZuhexiaoshouAdapter_ok_kuguan;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myAdapter.peisong_yizhuangche_adapter2;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.PullDoorView;
import com.weldetra.www.master.myactivity.BaseBluetooth_activity;
import com.weldetra.www.master.myactivity.MyAlertDialog;
import com.weldetra.www.master.myactivity.public_activity.PayActivity;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.YouHuiJuan_list;
import com.weldetra.www.master.util.MoneyValueFilter;
import com.weldetra.www.master.util.myUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//要配送的单据
//参数  cid  itype  isource          isource >= 5 时详情不能修改
public class peisong_yizhuangche extends BaseBluetooth_activity implements View.OnClickListener {
    /**
     * Document id from the "cid" extra; the detail request sends it as "sid", and setview copies
     * it into Fbean as the submitted cid. When it is missing or empty, onCreate finishes at once.
     */
    String sid;
    Handler hander;
    Button tj;
    ListView mlistview;
    TextView jskh;
    /**
     * Outgoing settlement object. setview creates it and seeds its bank and final customer, the
     * account and customer pickers change it, and the submit click fills in the amounts and lines.
     * The 201 handler and resetData read it back after the server accepts.
     */
    Sales2PDA Fbean;
    AlertDialog dia;
    TextView skxs;
    /**
     * Parallel to jskhNames: the same index names the same customer in both lists. setview appends
     * to them, and the customer picker reads both by the selected position.
     */
    List<String> jskhIds = new ArrayList<>();
    List<String> jskhNames = new ArrayList<>();
    /**
     * Ordinary goods rows only (no zhxs_id), shown in mlistview. buildData fills it, the quantity
     * dialog replaces its contents, and refreshMony, getsl and the submit click all read it.
     */
    List<peisong_FormGoodsList> bean_list = new ArrayList<>();
    peisong_yizhuangche_adapter2 adapter;
    /**
     * Parsed document detail. Its money fields are not tied to the text fields: only the account
     * picker, refreshMony and the coupon result write them, and only the 201 handler copies the
     * submitted values back.
     */
    peisong_FormDetail formdeta;
    peisong_FormDetail formdeta_print;
    /**
     * buildData creates it, so it stays null until the first detail load; refrshPrint_data only
     * refills it once it exists.
     */
    private List<peisong_FormGoodsList> lists_print;             //用来打印的商品列表
    ProgressDialog pro;
    EditText jine1;
    EditText jine2;
    EditText jine3;
    EditText jine4;
    /**
     * Original quantity in base units per goods, keyed by gpid with iscl appended (gpid "A" with
     * iscl 0 gives "A0"). It is built once from every row, bundle rows included, and is never
     * changed by edits, so it stays the upper limit that showpop checks.
     */
    Map<String, Integer> jl;
    TextView text1;
    TextView text2;
    TextView text3;
    TextView text4;
    TextView stype_bt;
    TextView mdmc;
    TextView mdqk;
    TextView mdysk;
    TextView dh;
    /**
     * Discount amount of the document as loaded. When itype is 0, the submit and print checks
     * reject a discount above this value.
     */
    double yszk;
    LinearLayout line_skxs;
    LinearLayout buttom_line;
    TextView tot;
    CustomerDetail cus;
    TextWatcher tw2;
    TextWatcher tw3;
    TextWatcher tw4;
    LinearLayout dyline;
    Button dayin;
    Button ljdyj;
    TextView mark;
    LinearLayout markLine;
    LinearLayout chouti;
    private ImageView open_Img;
    private PullDoorView pullDoor;
    LinearLayout black;
    int itype;
    /**
     * Read from the intent with -1 as the default. A value of 5 or more disables the payment
     * fields and the account picker in setview and blocks the row dialog. Other checks read
     * formdeta's own isource instead.
     */
    private int isource;              //单据来源

    /**
     * Set by the handler's 202 case when the brand request returns a non-empty list. The submit
     * check prefers it over ysk_pt.
     */
    private ysk_bean ysk;                               //该门店品牌预收款
    private ysk_bean ysk_pt;                            //brand_id 为 pt 的预收款
    /**
     * Coupon value returned by the coupon list screen. The yhjje watcher never lets the coupon
     * field exceed it, and it is 0 until a coupon comes back.
     */
    private double money_coupon = 0;                    //优惠券 金额
    private LinearLayout yhj;                           //优惠券
    private EditText yhjje;
    /**
     * Comma-free storage is not assumed: the string is passed through exactly as the coupon screen
     * returns it, and it is only sent when the coupon field is above 0.
     */
    private String coupon_ids = "";                     //优惠券ids
    private Button youHuiJuan;                          //优惠券


    //组合商品
    private RecyclerView recyclerView;

    private ZuhexiaoshouAdapter_ok_kuguan myAdapter;

    List<ZuhexiaoshouBean> zuhe_list = new ArrayList<ZuhexiaoshouBean>();            //套餐列表数据
    private LinearLayoutManager layoutManager;
    /**
     * Bundle counts as first shown, one per position in zuhe_list. The plus button uses them as a
     * cap, so a bundle can be lowered and raised again, but never above its original count.
     */
    ArrayList<Integer> numMap = new ArrayList<Integer>();

    /**
     * The bundle id of the last bundle row buildData handled. Rows only join an existing group
     * while their zhxs_id matches this value, so grouping relies on the rows of one bundle coming
     * one after another.
     */
    private String zhxs_id = "";                                  //套餐id
    private ZuhexiaoshouBean tempZuhe;                          //套餐对象
    private ZuhexiaoshouBean.ListBean tempZuhe_listbean;                //套餐明细对象
    private List<ZuhexiaoshouBean.ListBean> beanList;                   //套餐明细列表

    /**
     * Sets up the layout and the response handler, then starts the detail load. Every view bound
     * in setview is only looked up after the detail arrives, so fields such as jine1 and tot stay
     * null until then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peisong_yizhuangche_layout);
        // 加粗
        TextView t = (TextView) findViewById(R.id.t11);
        TextPaint tp = t.getPaint();
        tp.setFakeBoldText(true);
        t = (TextView) findViewById(R.id.t22);
        tp = t.getPaint();
        tp.setFakeBoldText(true);
        t = (TextView) findViewById(R.id.t33);
        tp = t.getPaint();
        tp.setFakeBoldText(true);
        t = (TextView) findViewById(R.id.tit);
        tp = t.getPaint();
        tp.setFakeBoldText(true);
        t = (TextView) findViewById(R.id.t44);
        tp = t.getPaint();
        tp.setFakeBoldText(true);
        youHuiJuan = (Button) findViewById(R.id.youHuiJuan);
        youHuiJuan.setOnClickListener(this);
        yhjje = (EditText) findViewById(R.id.yhjje);
        yhj = (LinearLayout) findViewById(R.id.yhj);
        tot = (TextView) findViewById(R.id.tot);
        t = tot;
        tp = t.getPaint();
        tp.setFakeBoldText(true);
        // Receives every network result on the main thread. Whatever the code, it first closes the
        // progress dialog and re-enables the submit button, so a failed submit can be retried.
        hander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                if (tj != null) {
                    tj.setEnabled(true);
                }
                switch (msg.what) {
                    case 200:
                        // A null result from the check means the detail could not be used, and the
                        // screen closes. Otherwise the prepayment fetch starts first, while the
                        // rest of this case runs on.
                        formdeta = myUtil.Http_Return_Check(peisong_yizhuangche.this, "" + msg.obj.toString(), new TypeToken<peisong_FormDetail>() {
                        }, true);
                        if (formdeta != null) {
                            // Documents without a brand read the prepayment held under brand "pt"
                            // (answered as 203); branded ones read that brand's balance (answered
                            // as 202).
                            if (formdeta.getBrand_id() == null || "".equals(formdeta.getBrand_id())) {
                                getPtYFK();
                            } else {
                                getBrandYFK(formdeta.getBrand_id());
                            }
                            // Shows the name of the cash account whose cid matches the document's
                            // bank id. If nothing matches, the label keeps its layout text.
                            List<CashBank> bankIds = myApplication.getUser(peisong_yizhuangche.this).getCashbank();
                            for (CashBank bean : bankIds) {
                                if (bean.getCid().equals(formdeta.getBank_id())) {
                                    skxs.setText(bean.getCname());
                                }
                            }
                            if (formdeta.getList() != null && formdeta.getList().size() > 0) {
                                jl = new HashMap<>();
                                for (peisong_FormGoodsList item : formdeta.getList()) {
                                    int xishu = 0;
                                    // The unit row of the line gives the ratio that converts the
                                    // line's amount into base units: 3 boxes at ratio 12 give 36.
                                    // With no unit row found, xishu stays 0, the line adds nothing
                                    // to the limit, and its amountls is left as loaded.
                                    GoodsUnits2PDA u = dbhelpUtil.getGoodsUnit4selection(peisong_yizhuangche.this, "cid=?", new String[]{item.getGpuid()});
                                    if (u != null) {        //修改数量   单位需要是转换后的单位数量
                                        int newP = item.getAmount();
                                        xishu = newP * u.getRatio();
                                        item.setAmountls(xishu);
                                    }
                                    // Lines with the same goods and iscl add up, so two 24-unit
                                    // lines give a limit of 48 under one key.
                                    if (jl.containsKey(item.getGpid() + item.getIscl())) {
                                        int i = jl.get(item.getGpid() + item.getIscl());
                                        i += xishu;
                                        jl.put(item.getGpid() + item.getIscl(), i);
                                    } else {
                                        jl.put(item.getGpid() + item.getIscl(), xishu);
                                    }
                                }
                            }
                            // buildData must come first because setview reads bean_list and
                            // zuhe_list when it builds the lists.
                            buildData();
                            setview();
                        } else {
                            finish();
                        }

                        break;
                    case 201:                       //提交成功
                        // Runs when the submission is accepted. resetData updates the cached
                        // customer balances and totals before the document is saved for printing
                        // and the screen closes.
                        if (myUtil.Http_Return_Check(peisong_yizhuangche.this, "" + msg.obj, true)) {
                            resetData();
                            // Total settled, without the coupon: shifu 80 + bankkou 0 + zhekou 2 +
                            // yushoukouchu 0 + yingshou 18 gives 100.
                            double payment = Fbean.getMoney_shifu() + 0;       //付款
                            payment += Fbean.getMoney_bankkou();
                            payment += Fbean.getMoney_zhekou();
                            payment += Fbean.getMoney_yushoukouchu();
                            payment += Fbean.getMoney_yingshou();

                            String typs = "";

                            // itype 0 and 1 share one label and itype 3 has another; any other
                            // itype saves the record with an empty label.
                            if (formdeta.getItype() == 0) {
                                typs = "配送的销售单";
                            } else if (formdeta.getItype() == 1) {
                                typs = "配送的销售单";
                            } else if (formdeta.getItype() == 3) {
                                typs = "配送的退货订单";
                            }

                            // Copies the submitted split back into formdeta, so the saved print
                            // record shows what was sent and not the amounts first loaded.
                            formdeta.setMoney_shifu(Fbean.getMoney_shifu());
                            formdeta.setMoney_bankkou(Fbean.getMoney_bankkou());
                            formdeta.setMoney_yingshou(Fbean.getMoney_yingshou());
                            formdeta.setMoney_yushoukouchu(Fbean.getMoney_yushoukouchu());
                            formdeta.setMoney_zhekou(Fbean.getMoney_zhekou());
                            formdeta.setMoney_coupon(Fbean.getMoney_coupon());          //优惠券抵扣
                            // When the print list exists, the saved record lists bundles as one
                            // row each instead of their sub-goods.
                            if (lists_print != null) {
                                formdeta.setList(lists_print);
                            }
                            dbhelpUtil.insert_dayin(peisong_yizhuangche.this, new danju_jl(peisong_yizhuangche.this, formdeta, typs, payment));
                            finish();
                            String sys032type = myApplication.getUser(peisong_yizhuangche.this).getSysSet().get("sys032");
                            if (sys032type == null) {
                                sys032type = "";
                            }
                            // The payment screen opens only when all four hold: bank id "2", a
                            // transfer amount above 0, itype 0 or 1, and system setting sys032
                            // equal to "1". A missing setting counts as "".
                            if (Fbean.getBank_id().equalsIgnoreCase("2") && Fbean.getMoney_bankkou() > 0 && (formdeta.getItype() == 0 || formdeta.getItype() == 1) && sys032type.equals("1")) {          //有转账金额时跳转支付页面
                                Intent intent1 = new Intent(peisong_yizhuangche.this, PayActivity.class);
                                intent1.putExtra("cid", Fbean.getCid());
                                intent1.putExtra("formid", formdeta.getFormid());
                                intent1.putExtra("csid", cus.getScid());
                                intent1.putExtra("money", Fbean.getMoney_bankkou());
                                intent1.putExtra("type", "XS");
                                startActivity(intent1);
                            }
                        }
                        break;
                    // Codes 301 to 303 only show a message and keep the screen open. They are the
                    // error codes registered for the prepayment and submit requests.
                    case 301:
                        Toast.makeText(peisong_yizhuangche.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 302:
                        Toast.makeText(peisong_yizhuangche.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 303:
                        Toast.makeText(peisong_yizhuangche.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        break;
                    // Codes 401 to 403 show the same messages but close the screen.
                    case 401:
                        Toast.makeText(peisong_yizhuangche.this, "网络连接异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 402:
                        Toast.makeText(peisong_yizhuangche.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 403:
                        Toast.makeText(peisong_yizhuangche.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    // Prepayment lists keep only their first element; an empty or failed list
                    // leaves ysk as it was.
                    case 202:
                        List<ysk_bean> list = myUtil.Http_Return_Check(peisong_yizhuangche.this, msg.obj.toString(), new TypeToken<List<ysk_bean>>() {
                        }, false);
                        if (list != null && list.size() > 0) {
                            ysk = list.get(0);
                        }
                        break;
                    case 203:
                        List<ysk_bean> list_pt = myUtil.Http_Return_Check(peisong_yizhuangche.this, msg.obj.toString(), new TypeToken<List<ysk_bean>>() {
                        }, false);
                        if (list_pt != null && list_pt.size() > 0) {
                            ysk_pt = list_pt.get(0);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // itype and isource default to -1 when the caller omits them; itype is sent unchanged with
        // the detail request.
        sid = getIntent().getStringExtra("cid");
        itype = getIntent().getIntExtra("itype", -1);
        isource = getIntent().getIntExtra("isource", -1);
        skxs = (TextView) findViewById(R.id.skxs);
        skxs.setOnClickListener(this);
        jskh = (TextView) findViewById(R.id.jskh);
        jskh.setOnClickListener(this);
        line_skxs = (LinearLayout) findViewById(R.id.linear_skxs);
        line_skxs.setVisibility(View.VISIBLE);

        if (sid != null && sid.length() > 0) {
            getdata();
        } else {
            finish();
        }


    }

    /**
     * Applies a confirmed settlement to the customer cached by the app and passes the day's
     * running amounts to myUtil.writeData. Balances only change when no separate final customer
     * was chosen, because otherwise the debt belongs to that customer.
     */
    private void resetData() {                              //收款后处理欠款逻辑
        boolean iscome = false;
        // For itype 0, new debt raises receivables and prepayment used lowers the prepaid balance;
        // itype 3 does the opposite. For example, receivables 500 with 120 new debt on itype 0
        // becomes 620. Other itypes change nothing here.
        if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
            if (Fbean.getMoney_yingshou() != null && Fbean.getMoney_yingshou() > 0) {
                if (formdeta.getItype() == 0) {
                    cus.setReceivables(cus.getReceivables() + Fbean.getMoney_yingshou());
                    iscome = true;
                } else if (formdeta.getItype() == 3) {
                    cus.setReceivables(cus.getReceivables() - Fbean.getMoney_yingshou());
                    iscome = true;
                }
                mdqk.setText(myUtil.rounds(cus.getReceivables()) + "元");
            }
            if (Fbean.getMoney_yushoukouchu() != null && Fbean.getMoney_yushoukouchu() > 0) {
                if (formdeta.getItype() == 0) {
                    cus.setAdv_received(cus.getAdv_received() - Fbean.getMoney_yushoukouchu());
                    iscome = true;
                } else if (formdeta.getItype() == 3) {
                    cus.setAdv_received(cus.getAdv_received() + Fbean.getMoney_yushoukouchu());
                    iscome = true;
                }
                mdysk.setText(myUtil.rounds(cus.getAdv_received()) + "元");
            }
        }
        // The customer is written back to preferences only when a balance actually changed.
        if (iscome) {
            SharedPreferencesUtil.getInstance(this).write("Register_in", new Gson().toJson(cus));
        }

        // The amount collected is the cash amount for bank "1" and the transfer amount otherwise.
        // Fbean's bank id is always set by setview and again by the submit click, so it is not
        // null here.
        double shoukuan;
        if (Fbean.getBank_id().equals("1") || TextUtils.isEmpty(Fbean.getBank_id())) {
            shoukuan = Fbean.getMoney_shifu();
        } else {
            shoukuan = Fbean.getMoney_bankkou();
        }

        // itype 0 passes the values with their own sign, and the total goes under "sx_tot".
        if (formdeta.getItype() == 0) {
            myUtil.writeData(peisong_yizhuangche.this, "sx_tot", Fbean.getMoney_total());
            myUtil.writeData(peisong_yizhuangche.this, "sx_ss", shoukuan);
            myUtil.writeData(peisong_yizhuangche.this, "sx_yh", Fbean.getMoney_zhekou());     //折扣
            myUtil.writeData(peisong_yizhuangche.this, "sx_qk", Fbean.getMoney_yingshou());   //欠款
            myUtil.writeData(peisong_yizhuangche.this, "sx_kcysk", Fbean.getMoney_yushoukouchu());   //预收款
        } else if (formdeta.getItype() == 3) {
            myUtil.writeData(peisong_yizhuangche.this, "st_tot", (Fbean.getMoney_total() == null ? 0 : Fbean.getMoney_total()));
            myUtil.writeData(peisong_yizhuangche.this, "sx_ss", -shoukuan);
            myUtil.writeData(peisong_yizhuangche.this, "sx_yh", (Fbean.getMoney_zhekou() == null ? 0 : -Fbean.getMoney_zhekou()));   //折扣
            myUtil.writeData(peisong_yizhuangche.this, "sx_qk", (Fbean.getMoney_yingshou() == null ? 0 : -Fbean.getMoney_yingshou()));//欠款
            myUtil.writeData(peisong_yizhuangche.this, "sx_kcysk", (Fbean.getMoney_yushoukouchu() == null ? 0 : -Fbean.getMoney_yushoukouchu()));  //预收款
        } else if (formdeta.getItype() == 1 && formdeta.getIsmoney() == 1) {                        //收款的配送单
            myUtil.writeData(peisong_yizhuangche.this, "sx_tot", Fbean.getMoney_total());
            myUtil.writeData(peisong_yizhuangche.this, "sx_ss", shoukuan);
            myUtil.writeData(peisong_yizhuangche.this, "sx_yh", Fbean.getMoney_zhekou());     //折扣
            myUtil.writeData(peisong_yizhuangche.this, "sx_qk", Fbean.getMoney_yingshou());   //欠款
            myUtil.writeData(peisong_yizhuangche.this, "sx_kcysk", Fbean.getMoney_yushoukouchu());   //预收款
        }
    }

    /**
     * Binds every view that depends on the loaded detail, fills the payment fields, creates Fbean
     * and installs the amount watchers. It runs once from the 200 handler, after buildData.
     */
    protected void setview() {
        markLine = (LinearLayout) findViewById(R.id.markLine);
        mark = (TextView) findViewById(R.id.mark);
        if (formdeta.getMark() != null && !"".equals(formdeta.getMark())) {
            markLine.setVisibility(View.VISIBLE);
            mark.setText("" + formdeta.getMark().trim());
        }

        chouti = (LinearLayout) findViewById(R.id.chouti);
        chouti.setOnClickListener(this);
        pullDoor = (PullDoorView) findViewById(R.id.pullDoor);
        dyline = (LinearLayout) findViewById(R.id.dyline);
        // Print buttons only appear when myApplication.getYDY is above 0. Without them the drawer
        // height below is 40 smaller in every layout.
        if (myApplication.getYDY(peisong_yizhuangche.this) > 0) {
            ljdyj = (Button) findViewById(R.id.ljdyj);
            ljdyj.setOnClickListener(this);
            dayin = (Button) findViewById(R.id.dayin);
            dayin.setOnClickListener(this);
            dyline.setVisibility(View.VISIBLE);

        } else {
            dyline.setVisibility(View.GONE);
        }

        open_Img = (ImageView) findViewById(R.id.open_Img);
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        dh = (TextView) findViewById(R.id.dh);
        dh.setText("" + formdeta.getFormid());
        mdmc = (TextView) findViewById(R.id.mdmc);
        mdmc.setText("" + formdeta.getCustomer_name());
        mdqk = (TextView) findViewById(R.id.mdqk);
        mdysk = (TextView) findViewById(R.id.mdysk);
        // Balances of the signed-in customer are only shown when its name equals the document's
        // customer name, so another customer's balance is never shown for this document.
        cus = myUtil.checkRegister(peisong_yizhuangche.this);
        if (cus != null) {
            if (cus.getCname() != null) {
                if (cus.getCname().equals(formdeta.getCustomer_name())) {
                    mdysk.setText("预收：" + myUtil.rounds(cus.getAdv_received()) + "元");
                    mdqk.setText("欠款：" + myUtil.rounds(cus.getReceivables()) + "元");
                }
            }

        }
        // The picker lists the stored final customer first, but only when it has both an id and a
        // name, followed by the customer itself. With no signed-in customer both lists stay empty.
        if (cus != null) {
            if (cus.getFinalcsid() != null && !cus.getFinalcsid().equals("") && cus.getFinalcsName() != null && !cus.getFinalcsName().equals("")) {
                jskhIds.add(cus.getFinalcsid());
                jskhNames.add(cus.getFinalcsName());
            }
            jskhIds.add(cus.getScid());
            jskhNames.add(cus.getCname());
        }
        // The label prefers the document's own final customer; Fbean starts with the same final
        // customer further down.
        if (formdeta.getFinalcsid() != null && !formdeta.getFinalcsid().equals("")) {
            jskh.setText(formdeta.getFinalcsName());
        } else if (cus != null) {
            jskh.setText(cus.getCname());
        }


        // The amount received comes from the cash field when the bank id is empty or "1", and from
        // the transfer field otherwise.
        double shoukuan = 0;
        if (TextUtils.isEmpty(formdeta.getBank_id()) || formdeta.getBank_id().equals("1")) {
            shoukuan = formdeta.getMoney_shifu();
        } else {
            shoukuan = formdeta.getMoney_bankkou();
        }
        // Starting total = received + discount + new debt + prepayment deduction, e.g. 80 + 2 + 18
        // + 0 = 100. The coupon is not part of it.
        double tot0 = myUtil.rounds(shoukuan + formdeta.getMoney_zhekou() + formdeta.getMoney_yingshou() + formdeta.getMoney_yushoukouchu());
        tot.setText("" + tot0 + "元");
        // Every watcher and the submit check cast this tag back to double, so it must always hold
        // a Double; refreshMony keeps it that way.
        tot.setTag(tot0);
        jine1 = (EditText) findViewById(R.id.jine1);
        jine1.setText("" + shoukuan);
        jine2 = (EditText) findViewById(R.id.jine2);
        jine2.setText("" + formdeta.getMoney_zhekou());
        // Captured before any watcher runs, so later edits to jine2 never move this limit.
        yszk = formdeta.getMoney_zhekou();
        jine3 = (EditText) findViewById(R.id.jine3);
        jine3.setText("" + formdeta.getMoney_yingshou());
        jine4 = (EditText) findViewById(R.id.jine4);
        jine4.setText("" + formdeta.getMoney_yushoukouchu());
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text4 = (TextView) findViewById(R.id.text4);

        stype_bt = (TextView) findViewById(R.id.stype_bt);

        jine2.setFilters(new InputFilter[]{new MoneyValueFilter()});
        jine3.setFilters(new InputFilter[]{new MoneyValueFilter()});
        jine4.setFilters(new InputFilter[]{new MoneyValueFilter()});
        yhjje.setFilters(new InputFilter[]{new MoneyValueFilter()});

        // The coupon row stays only for itype 0 or 1 with isource below 5; every other case hides
        // it.
        if (formdeta.getItype() == 1 || formdeta.getItype() == 0) {
            if (formdeta.getIsource() >= 5) {
                yhj.setVisibility(View.GONE);
            }
        } else {
            yhj.setVisibility(View.GONE);
        }

        // Each document kind sets its field labels and the drawer height. itype 1 with isource 5
        // or more relabels the prepayment field and uses the smaller height of itype 3.
        if (formdeta.getItype() == 0) {
            if (myApplication.getYDY(peisong_yizhuangche.this) > 0) {
                pullDoor.sethi(200);
            } else {
                pullDoor.sethi(160);
            }
            stype_bt.setText("销售单详细");
            text1.setText("实收");
            text2.setText("抹零金额");
            text3.setText("新增欠款");
            text4.setText("预收扣除");
        } else if (formdeta.getItype() == 3) {
            stype_bt.setText("退货订单详细");
            if (myApplication.getYDY(peisong_yizhuangche.this) > 0) {
                pullDoor.sethi(160);
            } else {
                pullDoor.sethi(120);
            }
            text1.setText("实退");
            text2.setText("抹零金额");
            text3.setText("冲抵欠款");
            text4.setText("冲抵预收");
        } else if (formdeta.getItype() == 1) {
            stype_bt.setText("销售单详细");
            text1.setText("实收");
            text2.setText("抹零金额");
            text3.setText("新增欠款");
            text4.setText("预收扣除");

            if (formdeta.getIsource() >= 5) {
                text4.setText("订货款扣除");
                if (myApplication.getYDY(peisong_yizhuangche.this) > 0) {
                    pullDoor.sethi(160);
                } else {
                    pullDoor.sethi(120);
                }
            } else if (myApplication.getYDY(peisong_yizhuangche.this) > 0) {
                pullDoor.sethi(200);
            } else {
                pullDoor.sethi(160);
            }
        }
        // Called once to apply the initial state; the chouti click calls it again and uses the
        // returned flag to pick the arrow image.
        pullDoor.OpenorClosed();
        mlistview = (ListView) findViewById(R.id.mlistview);
        adapter = new peisong_yizhuangche_adapter2(this, bean_list);
        mlistview.setAdapter(adapter);
        // Run again after every quantity edit, since the row count and heights can change.
        setListViewHeight(mlistview);

        //------------套餐列表
        recyclerView = findViewById(R.id.recyclerView);
        // Bundles get their own list only when buildData found any; otherwise the recycler view
        // keeps no adapter and no click handling.
        if (zuhe_list != null && zuhe_list.size() > 0) {
            ArrayList<MultiItemEntity> zuhe = new ArrayList<>();
            zuhe.addAll(zuhe_list);
            // numMap is rebuilt from the counts now in zuhe_list, so the caps equal the document's
            // bundle counts.
            numMap.clear();
            for (int i = 0; i < zuhe_list.size(); i++) {
                ZuhexiaoshouBean bean = zuhe_list.get(i);
                numMap.add(bean.getZhxs_amount());
            }
            myAdapter = new ZuhexiaoshouAdapter_ok_kuguan(zuhe);
            recyclerView.setAdapter(myAdapter);
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(this);
                recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            }
            recyclerView.setLayoutManager(layoutManager);


            myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.btn_jia:
                            ZuhexiaoshouBean zuhexiaoshou = zuhe_list.get(position);
                            int zhxs_amount = zuhexiaoshou.getZhxs_amount();
                            // Raising stops at the original count with a message. refreshMony
                            // still runs in that case, so the payment fields are recomputed either
                            // way.
                            if (zhxs_amount >= numMap.get(position)) {
                                ToastUtil.showToast("修改的数量不能大于原订单数量");
                            } else {
                                zhxs_amount++;
                                zuhexiaoshou.setZhxs_amount(zhxs_amount);
                                myAdapter.notifyItemChanged(position);
                            }
                            refreshMony();
                            break;
                        case R.id.btn_jian:
                            zuhexiaoshou = zuhe_list.get(position);
                            zhxs_amount = zuhexiaoshou.getZhxs_amount();
                            // Lowering stops at 0 and returns before refreshMony, so nothing is
                            // recomputed when the count was already 0.
                            if (zhxs_amount == 0) {    //数量已为0时不能再减
                                ToastUtil.showToast("选择数量不能小于零");
                                return;
                            }
                            zhxs_amount--;
                            zuhexiaoshou.setZhxs_amount(zhxs_amount);
                            myAdapter.notifyItemChanged(position);
                            refreshMony();
                            break;

                    }
                }
            });
        }
        //------------套餐列表


        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the isource field from the intent, not the document's value, to decide
                // whether rows may be edited.
                if (isource >= 5) {
                    Toast.makeText(peisong_yizhuangche.this, "该单据不能修改", Toast.LENGTH_SHORT).show();
                } else {
                    peisong_FormGoodsList item = (peisong_FormGoodsList) parent.getItemAtPosition(position);
                    showpop(item);
                }

            }

        });
        tj = (Button) findViewById(R.id.tj);
        tj.setOnClickListener(this);

        // Fbean starts with the document's bank id or "1" when it has none; the account picker can
        // change it later.
        Fbean = new Sales2PDA();
        Fbean.setCid(sid);

        if (formdeta.getBank_id() != null && !"".equals(formdeta.getBank_id())) {
            Fbean.setBank_id(formdeta.getBank_id());
        } else {
            Fbean.setBank_id("1");
        }

        Fbean.setFinalcsid(formdeta.getFinalcsid());
        Fbean.setFinalcsName(formdeta.getFinalcsName());
        // The three amount watchers share one pattern: each reads jine2, jine3, jine4 and yhjje,
        // treats text that does not parse as 0, caps its own field at whatever the other fields
        // leave of the total, and writes the rest into jine1. jine1 has no watcher, so writing it
        // starts no chain.
        tw2 = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double tot = (double) peisong_yizhuangche.this.tot.getTag();
                double jin2 = 0.0;
                try {
                    jin2 = Double.parseDouble(jine2.getText().toString());
                    jin2 = myUtil.rounds(jin2);
                } catch (Exception e) {
                }
                double jin3 = 0.0;
                try {
                    jin3 = Double.parseDouble(jine3.getText().toString());
                    jin3 = myUtil.rounds(jin3);
                } catch (Exception e) {
                }
                double jin4 = 0.0;
                try {
                    jin4 = Double.parseDouble(jine4.getText().toString());
                    jin4 = myUtil.rounds(jin4);
                } catch (Exception e) {
                }
                double yhj = 0.0;
                try {
                    yhj = Double.parseDouble(yhjje.getText().toString());
                    yhj = myUtil.rounds(yhj);
                } catch (Exception e) {
                }

                // Example: total 100, debt 20, prepayment 10, coupon 5 leaves 65. Typing 70 into
                // jine2 rewrites it to 65, which fires this watcher once more; that pass is within
                // the cap and only sets jine1 to 0.
                double aa = tot - jin3 - jin4 - yhj;
                if (jin2 > myUtil.rounds(aa)) {
                    jin2 = myUtil.rounds(aa);
                    jine2.setText(myUtil.roundsString(jin2, false));
                    jine2.setSelection(jine2.getText().toString().length());
                }
                jine1.setText("" + myUtil.rounds(tot - jin2 - jin3 - jin4 - yhj));
            }


        };
        tw3 = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double tot = (double) peisong_yizhuangche.this.tot.getTag();
                double jin2 = 0;
                try {
                    jin2 = Double.parseDouble(jine2.getText().toString());
                    jin2 = myUtil.rounds(jin2);
                } catch (Exception e) {
                }
                double jin3 = 0;
                try {
                    jin3 = Double.parseDouble(jine3.getText().toString());
                    jin3 = myUtil.rounds(jin3);
                } catch (Exception e) {
                }
                double jin4 = 0;
                try {
                    jin4 = Double.parseDouble(jine4.getText().toString());
                    jin4 = myUtil.rounds(jin4);
                } catch (Exception e) {
                }
                double yhj = 0;
                try {
                    yhj = Double.parseDouble(yhjje.getText().toString());
                    yhj = myUtil.rounds(yhj);
                } catch (Exception e) {
                }
                // The cap for jine3 is the total minus discount, prepayment and coupon: 100 - 5 -
                // 10 - 0 = 85. jine1 is what remains after all of them.
                double aa = tot - jin2;
                double cc = aa - jin4 - yhj;
                if (jin3 > myUtil.rounds(cc)) {
                    jin3 = myUtil.rounds(cc);
                    jine3.setText(myUtil.roundsString(jin3, false));
                    jine3.setSelection(jine3.getText().toString().length());
                }
                jine1.setText("" + myUtil.rounds(aa - jin3 - jin4 - yhj));
            }
        };
        // Same rule for the prepayment field: it may not exceed total minus discount, debt and
        // coupon.
        tw4 = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double tot = (double) peisong_yizhuangche.this.tot.getTag();
                double jin2 = 0;
                try {
                    jin2 = Double.parseDouble(jine2.getText().toString());
                    jin2 = myUtil.rounds(jin2);
                } catch (Exception e) {
                }
                double jin3 = 0;
                try {
                    jin3 = Double.parseDouble(jine3.getText().toString());
                    jin3 = myUtil.rounds(jin3);
                } catch (Exception e) {
                }
                double jin4 = 0;
                try {
                    jin4 = Double.parseDouble(jine4.getText().toString());
                    jin4 = myUtil.rounds(jin4);
                } catch (Exception e) {
                }
                double yhj = 0;
                try {
                    yhj = Double.parseDouble(yhjje.getText().toString());
                    yhj = myUtil.rounds(yhj);
                } catch (Exception e) {
                }

                double aa = tot - jin3 - jin2 - yhj;
                if (jin4 > myUtil.rounds(aa)) {
                    jin4 = myUtil.rounds(aa);
                    jine4.setText(myUtil.roundsString(jin4, false));
                    jine4.setSelection(jine4.getText().toString().length());
                }
                jine1.setText("" + myUtil.rounds(tot - jin2 - jin3 - jin4 - yhj));
            }

        };


        // The coupon field has two caps. It may never pass the value of the chosen coupon, and
        // otherwise it may not pass what the other fields leave of the total.
        yhjje.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                double tot = (double) peisong_yizhuangche.this.tot.getTag();
                double jin2 = 0;
                try {
                    jin2 = Double.parseDouble(jine2.getText().toString());
                    jin2 = myUtil.rounds(jin2);
                } catch (Exception e) {
                }
                double jin3 = 0;
                try {
                    jin3 = Double.parseDouble(jine3.getText().toString());
                    jin3 = myUtil.rounds(jin3);
                } catch (Exception e) {
                }
                double jin4 = 0;
                try {
                    jin4 = Double.parseDouble(jine4.getText().toString());
                    jin4 = myUtil.rounds(jin4);
                } catch (Exception e) {
                }
                double yhj = 0;
                try {
                    yhj = Double.parseDouble(yhjje.getText().toString());
                    yhj = myUtil.rounds(yhj);
                } catch (Exception e) {
                }

                //如果优惠券金额大于之前选择的优惠券的金额
                if (yhj > money_coupon) {
                    // With no coupon chosen, money_coupon is 0, so any positive entry is reset to
                    // 0 with a message.
                    yhjje.setText(myUtil.roundsString(money_coupon, false));
                    yhjje.setSelection(yhjje.getText().toString().length());
                    Toast.makeText(peisong_yizhuangche.this, "优惠券金额超出您选择优惠券使用的金额", Toast.LENGTH_LONG).show();
                } else {
                    double aa = tot - jin2 - jin3 - jin4;
                    if (yhj > myUtil.rounds(aa)) {
                        yhj = myUtil.rounds(aa);
                        yhjje.setText(myUtil.roundsString(yhj, false));
                        yhjje.setSelection(yhjje.getText().toString().length());
                    }
                }

                jine1.setText("" + myUtil.rounds(tot - jin2 - jin3 - jin4 - yhj));      //更新实收的时候  应该把优惠券默认的金额计算出来
            }
        });

        // Removing before adding keeps each watcher registered once, even when the same watcher is
        // attached again later.
        jine2.removeTextChangedListener(tw2);
        jine3.removeTextChangedListener(tw3);
        jine4.removeTextChangedListener(tw4);

        jine2.addTextChangedListener(tw2);
        jine3.addTextChangedListener(tw3);
        jine4.addTextChangedListener(tw4);


        // Locked documents keep their amounts: the three fields and the account picker are
        // disabled, while the coupon field is not.
        if (isource >= 5) {
            jine2.setEnabled(false);
            jine3.setEnabled(false);
            jine4.setEnabled(false);
            skxs.setEnabled(false);
        }
    }

    /**
     * Gives the list view a fixed height equal to all its rows, so it can show every row at once.
     * Each row is built and measured with an unspecified size; e.g. 3 rows of 60 px with a 1 px
     * divider give 180 + 2 = 182.
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Sums the base-unit amounts of the other rows with the same goods and iscl, in any batch. The
     * edited row is excluded by identity.
     */
    private int getsl(peisong_FormGoodsList item) {
        int i = 0;
        for (peisong_FormGoodsList item0 : bean_list) {           //同商品其它行的数量
            if (item0.getGpid() != null && item0.getGpid().equals(item.getGpid()) && item0 != item && item0.getIscl() == item.getIscl()) {
                i += item0.getAmountls();
            }
        }
        return i;
    }

    /**
     * Only one quantity dialog exists at a time; it is set back to null whenever it closes.
     */
    private Dialog dia1;

    /**
     * Opens the dialog that splits one goods row across up to three units and checks the result
     * against jl. On confirm, the edited row is replaced by one cloned row per unit that has a
     * quantity.
     */
    private void showpop(final peisong_FormGoodsList data) {
        if (dia1 != null) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }
        dia1 = new Dialog(peisong_yizhuangche.this);
        dia1.show();
        Window window = dia1
                .getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.peisong_showpop_layout);
        // Not cancelable, so the dialog only closes through its cancel or confirm buttons.
        dia1.setCancelable(false);

        Button qx = (Button) window.findViewById(R.id.qx);
        Button qd = (Button) window.findViewById(R.id.qd);
        TextView mc = (TextView) window.findViewById(R.id.goods_name);
        mc.setText("" + data.getGoods_name());
        TextView pc = (TextView) window.findViewById(R.id.pc);
        pc.setText("" + (TextUtils.isEmpty(data.getBatch()) ? "无批次" : data.getBatch()));
        TextView spgg = (TextView) window.findViewById(R.id.spgg);
        spgg.setText("" + (TextUtils.isEmpty(data.getSpec()) ? "" : data.getSpec()));

        final TextView jia1 = (TextView) window.findViewById(R.id.jia1);
        final TextView jia2 = (TextView) window.findViewById(R.id.jia2);
        final TextView jia3 = (TextView) window.findViewById(R.id.jia3);
        final TextView jian1 = (TextView) window.findViewById(R.id.jian1);
        final TextView jian2 = (TextView) window.findViewById(R.id.jian2);
        final TextView jian3 = (TextView) window.findViewById(R.id.jian3);
        final EditText edit1 = (EditText) window.findViewById(R.id.edit1);
        final EditText edit2 = (EditText) window.findViewById(R.id.edit2);
        final EditText edit3 = (EditText) window.findViewById(R.id.edit3);
        final TextView dw1 = (TextView) window.findViewById(R.id.dw1);
        final TextView dw2 = (TextView) window.findViewById(R.id.dw2);
        final TextView dw3 = (TextView) window.findViewById(R.id.dw3);
        LinearLayout l1 = (LinearLayout) window.findViewById(R.id.l1);
        LinearLayout l2 = (LinearLayout) window.findViewById(R.id.l2);
        LinearLayout l3 = (LinearLayout) window.findViewById(R.id.l3);
        // The minus buttons read empty or non-numeric text as 0 and never go below 0. The plus
        // buttons below read it the same way and add 1.
        jian1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int a = 0;
                try {
                    a = Integer.parseInt(edit1.getText().toString());
                } catch (Exception e) {
                }
                if (a > 0) {
                    a--;
                }
                edit1.setText("" + a);
            }
        });
        jian2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int a = 0;
                try {
                    a = Integer.parseInt(edit2.getText().toString());
                } catch (Exception e) {
                }
                if (a > 0) {
                    a--;
                }
                edit2.setText("" + a);
            }
        });
        jian3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int a = 0;
                try {
                    a = Integer.parseInt(edit3.getText().toString());
                } catch (Exception e) {
                }
                if (a > 0) {
                    a--;
                }
                edit3.setText("" + a);
            }
        });
        jia1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int a = 0;
                try {
                    a = Integer.parseInt(edit1.getText().toString());
                } catch (Exception e) {
                }
                a++;
                edit1.setText("" + a);
            }
        });
        jia2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int a = 0;
                try {
                    a = Integer.parseInt(edit2.getText().toString());
                } catch (Exception e) {
                }
                a++;
                edit2.setText("" + a);
            }
        });
        jia3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int a = 0;
                try {
                    a = Integer.parseInt(edit3.getText().toString());
                } catch (Exception e) {
                }
                a++;
                edit3.setText("" + a);
            }
        });
        // The goods' units are placed by level. With two units, level 2 goes in row 1 and level 1
        // in row 2. With three, level 3 goes in row 1, level 2 in row 2 and level 1 in row 3. Only
        // the unit matching the row's gpuid gets its amount filled in, and it is stored as the tag
        // of mc.
        List<GoodsUnits2PDA> units = dbhelpUtil.getGoodsUnit4GoodsId(peisong_yizhuangche.this, data.getGpid());
        // Any unit count outside 1 to 3 leaves every row without a unit tag.
        if (units.size() == 1) {
            dw1.setText("" + units.get(0).getUnit_name());
            dw1.setTag(units.get(0));
            if (!TextUtils.isEmpty(data.getGpuid()) && data.getGpuid().equals(units.get(0).getCid())) {
                edit1.setText("" + data.getAmount());
                mc.setTag(units.get(0));
            }
        } else if (units.size() == 2) {
            for (GoodsUnits2PDA bean : units) {
                if (bean.getIlevel() == 1) {
                    dw2.setText("" + bean.getUnit_name());
                    l2.setVisibility(View.VISIBLE);
                    dw2.setTag(bean);
                    if (!TextUtils.isEmpty(data.getGpuid()) && data.getGpuid().equals(bean.getCid())) {
                        edit2.setText("" + data.getAmount());
                        mc.setTag(bean);
                    }
                } else if (bean.getIlevel() == 2) {
                    dw1.setText("" + bean.getUnit_name());
                    dw1.setTag(bean);
                    if (!TextUtils.isEmpty(data.getGpuid()) && data.getGpuid().equals(bean.getCid())) {
                        mc.setTag(bean);
                        edit1.setText("" + data.getAmount());
                    }
                }
            }
        } else if (units.size() == 3) {
            for (GoodsUnits2PDA bean : units) {
                if (bean.getIlevel() == 1) {
                    dw3.setText("" + bean.getUnit_name());
                    l3.setVisibility(View.VISIBLE);
                    dw3.setTag(bean);
                    if (!TextUtils.isEmpty(data.getGpuid()) && data.getGpuid().equals(bean.getCid())) {
                        edit3.setText("" + data.getAmount());
                        mc.setTag(bean);
                    }
                } else if (bean.getIlevel() == 2) {
                    dw2.setText("" + bean.getUnit_name());
                    l2.setVisibility(View.VISIBLE);
                    dw2.setTag(bean);
                    if (!TextUtils.isEmpty(data.getGpuid()) && data.getGpuid().equals(bean.getCid())) {
                        edit2.setText("" + data.getAmount());
                        mc.setTag(bean);
                    }
                } else if (bean.getIlevel() == 3) {
                    dw1.setText("" + bean.getUnit_name());
                    dw1.setTag(bean);
                    if (!TextUtils.isEmpty(data.getGpuid()) && data.getGpuid().equals(bean.getCid())) {
                        edit1.setText("" + data.getAmount());
                        mc.setTag(bean);
                    }
                }
            }
        }

        // Cancel discards all edits; nothing in the row or the lists has changed yet.
        qx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        });
        qd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty fields count as 0. Confirming with every field at 0 zeroes the row instead
                // of removing it.
                int a = 0;
                try {
                    a = Integer.parseInt(edit1.getText().toString());
                } catch (Exception e) {
                }
                int b = 0;
                try {
                    b = Integer.parseInt(edit2.getText().toString());
                } catch (Exception e) {
                }
                int c = 0;
                try {
                    c = Integer.parseInt(edit3.getText().toString());
                } catch (Exception e) {
                }
                if (a < 0 || b < 0 || c < 0) {
                    Toast.makeText(peisong_yizhuangche.this, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                // past is the unit the row currently uses; the new prices are converted from its
                // ratio.
                GoodsUnits2PDA past = (GoodsUnits2PDA) mc.getTag();
                GoodsUnits2PDA u1 = (GoodsUnits2PDA) dw1.getTag();
                GoodsUnits2PDA u2 = (GoodsUnits2PDA) dw2.getTag();
                GoodsUnits2PDA u3 = (GoodsUnits2PDA) dw3.getTag();
                // jl is keyed by gpid and iscl only, so the limit spans every batch. getsl adds
                // the other rows of every batch.
                int maxnum = (int) (jl.get(data.getGpid() + data.getIscl()));
                // A unit is only read when its count is above 0, so rows whose unit was never set
                // are skipped.
                int a1 = 0;
                if (a > 0) {
                    a1 = a * u1.getRatio();
                }
                int b2 = 0;
                if (b > 0) {
                    b2 = b * u2.getRatio();
                }
                int c3 = 0;
                if (c > 0) {
                    c3 = c * u3.getRatio();
                }
                // Base-unit total of this edit plus the other rows of the same goods and iscl, in
                // any batch.
                int gh = a1 + b2 + c3 + getsl(data);       //修改后的包装单位 的数量

                // The new quantities, measured in base units, may not exceed the original total
                // for this goods and iscl pair. Other rows of that pair, in any batch, count
                // against that total too. Example: 2 boxes of ratio 12 gives a limit of 24.
                // Another row holding 6 leaves room for 1 box plus 6 singles, since 12 + 6 + 6 = 24.
                if (gh <= maxnum) {
                    // One clone per unit with a quantity. Price per unit = old price / old ratio ×
                    // new ratio, e.g. 24 per box of 12 gives 2 per single unit of ratio 1, and
                    // payment = price × amount.
                    List<peisong_FormGoodsList> fg = new ArrayList<peisong_FormGoodsList>();

                    if (a1 > 0) {
                        try {
                            peisong_FormGoodsList item = (peisong_FormGoodsList) data.clone();
                            item.setAmount(a);
                            item.setAmounts(a + u1.getUnit_name());
                            item.setGpuid(u1.getCid());
                            item.setUnit_name(u1.getUnit_name());
                            item.setSprice(myUtil.rounds8(data.getSprice() / (double) past.getRatio() * (double) u1.getRatio()));
                            item.setPayment(item.getSprice() * item.getAmount());
                            item.setAmountls(a * u1.getRatio());
                            fg.add(item);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (b2 > 0) {
                        try {
                            peisong_FormGoodsList i2 = (peisong_FormGoodsList) data.clone();
                            i2.setAmount(b);
                            i2.setAmounts(b + u2.getUnit_name());
                            i2.setGpuid(u2.getCid());
                            i2.setUnit_name(u2.getUnit_name());
                            i2.setSprice(myUtil.rounds8(data.getSprice() / (double) past.getRatio() * (double) u2.getRatio()));
                            i2.setPayment(i2.getSprice() * i2.getAmount());
                            i2.setAmountls(u2.getRatio() * b);
                            fg.add(i2);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (c3 > 0) {
                        try {
                            peisong_FormGoodsList i3 = (peisong_FormGoodsList) data.clone();
                            i3.setAmount(c);
                            i3.setAmounts(c + u3.getUnit_name());
                            i3.setGpuid(u3.getCid());
                            i3.setUnit_name(u3.getUnit_name());
                            i3.setSprice(myUtil.rounds8(data.getSprice() / (double) past.getRatio() * (double) u3.getRatio()));
                            i3.setPayment(i3.getSprice() * i3.getAmount());
                            i3.setAmountls(c * u3.getRatio());
                            fg.add(i3);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }

                    // The new row list is rebuilt from formdeta's rows without bundle rows, so
                    // bundle rows leave formdeta's list after the first edit. Bundles stay in
                    // zuhe_list and are still counted by refreshMony.
                    List<peisong_FormGoodsList> list = new ArrayList<peisong_FormGoodsList>();
                    List<peisong_FormGoodsList> list0 = new ArrayList<peisong_FormGoodsList>();

                    if (peisong_yizhuangche.this.formdeta.getList().size() > 0) {
                        for (int i0 = 0; i0 < peisong_yizhuangche.this.formdeta.getList().size(); i0++) {
                            peisong_FormGoodsList item = peisong_yizhuangche.this.formdeta.getList().get(i0);
                            // Bundle sub-goods are skipped here; their counts change only through
                            // the bundle buttons.
                            if (TextUtils.isEmpty(item.getZhxs_id())) {                         //只修改普通商品,套餐商品不修改
                                list0.add(item);
                            }
                        }
                    }
                    list.addAll(list0);
                    // The clones go in where the edited row was, keeping the list order, and then
                    // the edited row is removed.
                    if (fg.size() > 0) {
                        list.addAll(list0.indexOf(data), fg);
                        list.remove(data);
                    } else {                                                                    //如果传来的数量为0  直接把本行商品的数量给清零
                        // With no quantity left, the row stays in the list with amount and payment
                        // 0. Submission still sends it with amount 0; printing through the
                        // positive-amount filter skips it.
                        data.setAmount(0);
                        data.setPayment(0.0);
                        data.setAmountls(0);
                    }
                    adapter.change(list);
                    setListViewHeight(mlistview);
                    adapter.notifyDataSetChanged();
                    // bean_list and formdeta take the same new list, so getsl, refreshMony and the
                    // next edit all see the change.
                    bean_list.clear();
                    bean_list.addAll(list);
                    formdeta.setList(list);

                    // refreshMony runs after the lists are replaced, because it sums bean_list.
                    refreshMony();
                    jine2.removeTextChangedListener(tw2);                     //手动改单 更改数量时 应该 更改 总金额
                    jine3.removeTextChangedListener(tw3);
                    jine4.removeTextChangedListener(tw4);
                    jine2.addTextChangedListener(tw2);
                    jine3.addTextChangedListener(tw3);
                    jine4.addTextChangedListener(tw4);

                    dia1.dismiss();
                    dia1.cancel();
                    dia1 = null;
                } else {
                    Toast.makeText(peisong_yizhuangche.this, "修改的数量不能大于原订单数量", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Rebuilds the print rows as the ordinary rows followed by one row per bundle, unit "套", with
     * payment = bundle price × count (2 × 15.5 gives 31). It does nothing until buildData has
     * created the list.
     */
    private void refrshPrint_data() {
        if (lists_print != null) {                       //先清空  再把商品和套餐加进去

            lists_print.clear();

            lists_print.addAll(bean_list);

            if (zuhe_list != null && zuhe_list.size() > 0) {
                for (int i = 0; i < zuhe_list.size(); i++) {
                    ZuhexiaoshouBean bean = zuhe_list.get(i);
                    peisong_FormGoodsList dd = new peisong_FormGoodsList();
                    dd.setGoods_name(bean.getCname());
                    dd.setUnit_name("套");
                    dd.setAmount(bean.getZhxs_amount());
                    dd.setSprice(bean.getZhxs_moneyd());
                    dd.setPayment(bean.getZhxs_moneyd() * bean.getZhxs_amount());
                    dd.setSaletype("正常");
                    lists_print.add(dd);
                }
            }
        }
    }

    /**
     * Recomputes the total from the current rows and bundles, then trims the split stored in
     * formdeta to fit the new total. It works from formdeta's amounts, not from the text fields,
     * and keeps the watchers detached while it writes the fields.
     */
    private void refreshMony() {
        double hj = 0;
        for (peisong_FormGoodsList item : bean_list) {
            hj += (item.getPayment());
        }
        // Each bundle line is rounded on its own before it is added, the same way as
        // getMony_zuhe_totol.
        if (zuhe_list.size() > 0) {
            for (int i = 0; i < zuhe_list.size(); i++) {
                ZuhexiaoshouBean bean = zuhe_list.get(i);
                hj += myUtil.rounds2(bean.getZhxs_moneyd() * bean.getZhxs_amount());
            }
        }

        // The print list is refreshed here as well, so printing and the saved record follow every
        // quantity change.
        refrshPrint_data();
        tot.setText(myUtil.rounds(hj) + "元");                 //重新计算主表数据
        tot.setTag(myUtil.rounds(hj));
        // Writing jine2 to jine4 below with watchers attached would re-run the caps against fields
        // that are only half updated.
        jine2.removeTextChangedListener(tw2);
        jine3.removeTextChangedListener(tw3);
        jine4.removeTextChangedListener(tw4);

        // The received amount is taken from the transfer field when a non-cash bank is set; isbank
        // records that, so the whole total can go back to the same field.
        double shishou = 0;
        boolean isbank = false;
        if (TextUtils.isEmpty(formdeta.getBank_id()) || formdeta.getBank_id().equals("1")) {
            shishou = formdeta.getMoney_shifu();
        } else {
            shishou = formdeta.getMoney_bankkou();
            isbank = true;
        }

        // Received alone already covers the total, so the whole total goes to received and every
        // other amount is cleared.
        if (shishou > myUtil.rounds(hj)) {                             //都清除  并且把金额全部给实收金额
            jine1.setText("" + myUtil.rounds(hj));
            jine2.setText("0");
            jine3.setText("0");
            jine4.setText("0");
            yhjje.setText("0");
            formdeta.setMoney_yingshou(0.0);
            formdeta.setMoney_yushoukouchu(0.0);
            formdeta.setMoney_zhekou(0.0);
            if (isbank) {
                formdeta.setMoney_bankkou(myUtil.rounds(hj));
                formdeta.setMoney_shifu(0.0);
            } else {
                formdeta.setMoney_bankkou(0.0);
                formdeta.setMoney_shifu(myUtil.rounds(hj));
            }
        } else if (formdeta.getMoney_yushoukouchu() + shishou > myUtil.rounds(hj)) {    //只把多出来的扣掉    再扣除预收款（走到这里的将有 收款+预收款<总金额）
            // Received plus prepayment exceed the total: prepayment shrinks to total − received,
            // e.g. 90 − 60 = 30, and discount, debt and coupon are cleared.
            formdeta.setMoney_zhekou(0.0);
            formdeta.setMoney_yingshou(0.0);
            jine4.setText("" + myUtil.rounds(hj - shishou));
            formdeta.setMoney_yushoukouchu(myUtil.rounds(hj - shishou));
            jine2.setText("" + 0);
            jine3.setText("" + 0);
            yhjje.setText("" + 0);
        } else if (formdeta.getMoney_yushoukouchu() + shishou + formdeta.getMoney_yingshou() > myUtil.rounds(hj)) {         //只在欠款上扣除（走到这里的将有    实收+预收+欠款  <总金额）
            // Debt absorbs the drop: previous split 60 received, 20 prepaid, 15 debt, 5 discount
            // against a new total of 90 gives debt 90 − 60 − 20 = 10 and discount 0. jine1 is left
            // as it was in this branch.
            formdeta.setMoney_zhekou(0.0);
            formdeta.setMoney_yingshou(myUtil.rounds(hj - shishou - formdeta.getMoney_yushoukouchu()));
            jine3.setText("" + myUtil.rounds(hj - shishou - formdeta.getMoney_yushoukouchu()));
            jine2.setText("" + 0);
            yhjje.setText("" + 0);
        } else if (formdeta.getMoney_yushoukouchu() + shishou + formdeta.getMoney_yingshou() + formdeta.getMoney_zhekou() > myUtil.rounds(hj)) {         //只在折扣上扣除（走到这里的将有   实收+预收+欠款+抹零   <总金额）
            // Only the discount shrinks, to what received, prepayment and debt leave of the total;
            // the other fields keep their text.
            formdeta.setMoney_zhekou(myUtil.rounds(hj - shishou - formdeta.getMoney_yushoukouchu() - formdeta.getMoney_yingshou()));
            jine2.setText("" + myUtil.rounds(hj - shishou - formdeta.getMoney_yushoukouchu() - formdeta.getMoney_yingshou()));
        } else if (formdeta.getMoney_yushoukouchu() + shishou + formdeta.getMoney_yingshou() + formdeta.getMoney_coupon() + formdeta.getMoney_zhekou() >= myUtil.rounds(hj)) {         //扣减优惠券（走到这里的将有    实收+预收+欠款+优惠券+抹零  <总金额）
            // Reached only when the sum including coupon and discount is at least the total, so
            // the coupon takes the remainder after the other four amounts.
            formdeta.setMoney_coupon(myUtil.rounds(hj - shishou - formdeta.getMoney_yushoukouchu() - formdeta.getMoney_yingshou() - formdeta.getMoney_zhekou()));
            yhjje.setText("" + myUtil.rounds(hj - shishou - formdeta.getMoney_yushoukouchu() - formdeta.getMoney_yingshou() - formdeta.getMoney_zhekou()));
        } else {
            // The total grew beyond the old split: everything is reset and the whole total goes to
            // received in the current account.
            jine1.setText("" + myUtil.rounds(hj));
            formdeta.setMoney_yingshou(0.0);
            formdeta.setMoney_yushoukouchu(0.0);
            formdeta.setMoney_zhekou(0.0);
            jine2.setText("0");
            jine3.setText("0");
            jine4.setText("0");
            if (isbank) {
                formdeta.setMoney_bankkou(myUtil.rounds(hj));
                formdeta.setMoney_shifu(0.0);
            } else {
                formdeta.setMoney_bankkou(0.0);
                formdeta.setMoney_shifu(myUtil.rounds(hj));
            }
        }
        // The watchers are attached again only after every field has its final value.
        jine2.removeTextChangedListener(tw2);
        jine3.removeTextChangedListener(tw3);
        jine4.removeTextChangedListener(tw4);
        jine2.addTextChangedListener(tw2);
        jine3.addTextChangedListener(tw3);
        jine4.addTextChangedListener(tw4);
    }

    /**
     * Posts token, sid and itype to the detail endpoint. Its answer arrives in the handler as code
     * 200, with the screen closing if it fails to parse.
     */
    private void getdata() {
        pro = myUtil.ProgressBar(pro, peisong_yizhuangche.this, "加载中……");
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", myApplication.getUser(peisong_yizhuangche.this).getTokenId());
        map.put("sid", sid);
        map.put("itype", "" + itype);
        MyHttpClient.Post_To_Url(this, map, hander, Constansss.peisong_detail, new Net_Wrong_Type_Bean());

    }

    /**
     * 获取门店 brand_id 为 pt 的预收款
     */
    private void getPtYFK() {
        // Without a signed-in customer no request is made and ysk_pt stays null. The answer
        // arrives as code 203.
        CustomerDetail customerDetail = myUtil.checkRegister(this);
        if (customerDetail == null) {
            return;
        }

        pro = myUtil.ProgressBar(pro, this, "预付款加载中……");
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", myApplication.getUser(peisong_yizhuangche.this).getTokenId());
        map.put("csid", customerDetail.getScid());
        map.put("brand_id", "pt");
        // The error codes go to 301 to 303, which keep the screen open, while the list itself goes
        // to 203.
        MyHttpClient.Post_To_Url(peisong_yizhuangche.this, map, hander, Constansss.mdxs_ysk, new Net_Wrong_Type_Bean(301, 302, 303, 203));

    }

    /**
     * 获取品牌门店品牌预收款
     */
    private void getBrandYFK(String spid) {
        // Same request shape as getPtYFK but with the document's brand id; its answer arrives as
        // 202 and fills ysk.
        CustomerDetail customerDetail = myUtil.checkRegister(this);
        if (customerDetail == null) {
            return;
        }
        pro = myUtil.ProgressBar(pro, this, "品牌预付款加载中……");
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", myApplication.getUser(peisong_yizhuangche.this).getTokenId());
        map.put("csid", customerDetail.getScid());
        map.put("brand_id", spid);
        MyHttpClient.Post_To_Url(peisong_yizhuangche.this, map, hander, Constansss.mdxs_ysk, new Net_Wrong_Type_Bean(301, 302, 303, 202));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The account picker lists the user's cash accounts in order, so the chosen position
            // indexes both the ids and the names.
            case R.id.skxs:                              //选择收款账户
                List<String> bankIds = new ArrayList<String>();
                List<String> bankNames = new ArrayList<String>();
                List<CashBank> bankIds0 = myApplication.getUser(peisong_yizhuangche.this).getCashbank();
                for (CashBank bean : bankIds0) {
                    bankIds.add(bean.getCid());
                    bankNames.add(bean.getCname());
                }
                dia = myUtil.getdialog(W, H, dia, peisong_yizhuangche.this, "收款账户", bankNames, new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Object o = parent.getItemAtPosition(position);
                        // Choosing an account also moves the current amount in jine1 into
                        // formdeta's cash or transfer amount, so refreshMony sees the right field
                        // as received.
                        Fbean.setBank_id(bankIds.get(position));
                        skxs.setText(bankNames.get(position));
                        double jin1 = 0;
                        try {
                            jin1 = Double.parseDouble(jine1.getText().toString());
                        } catch (Exception e) {
                        }
                        if (bankIds.get(position).equals("1")) {
                            text1.setText("实收金额");
                            formdeta.setMoney_shifu(jin1);
                            formdeta.setMoney_bankkou(0.0);
                        } else {
                            text1.setText("转账金额");
                            formdeta.setMoney_bankkou(jin1);
                            formdeta.setMoney_shifu(0.0);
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
                break;

            // Picking the signed-in customer itself clears Fbean's final customer; any other entry
            // becomes the final customer sent with the settlement.
            case R.id.jskh:

                dia = myUtil.getdialog(W, H, dia, peisong_yizhuangche.this, "结算客户", jskhNames, new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Object o = parent.getItemAtPosition(position);
                        if (!jskhIds.get(position).equals(cus.getScid())) {
                            Fbean.setFinalcsid(jskhIds.get(position));
                            Fbean.setFinalcsName(jskhNames.get(position));
                        } else {
                            Fbean.setFinalcsid("");
                            Fbean.setFinalcsName("");
                        }
                        jskh.setText(jskhNames.get(position));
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
                break;
            // Request code 101 is matched in onActivityResult, which stores the coupon value and
            // ids.
            case R.id.youHuiJuan:               //优惠券按钮点击跳转列表
                Intent yhjIntent = new Intent(this, YouHuiJuan_list.class);
                startActivityForResult(yhjIntent, 101);
                break;

            case R.id.tj: {
                // Submission checks run in this order: signed-in customer, discount limits, debt
                // limit, prepayment balance, then the balance of all amounts. Any failure shows a
                // message and stops. A field that fails to parse skips its own checks and counts
                // as 0.
                if (cus == null) {
                    Toast.makeText(peisong_yizhuangche.this, "请先签到", Toast.LENGTH_SHORT).show();
                    return;
                }
                double jin1 = 0;
                try {
                    jin1 = Double.parseDouble(jine1.getText().toString().trim());
                } catch (Exception e) {
                }

                double jin2 = 0;
                try {
                    jin2 = Double.parseDouble(jine2.getText().toString().trim());
                    // For itype 0 the discount may not exceed the one on the document. For every
                    // itype except 3 it may also not exceed the user's discount_price.
                    if (jin2 > 0 && yszk < jin2 && formdeta.getItype() == 0) {
                        Toast.makeText(peisong_yizhuangche.this, "您的折扣金额已经大于原单据折扣金额，请修改！", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (formdeta.getItype() != 3 && jin2 > 0 && myApplication.getUser(peisong_yizhuangche.this).getDiscount_price() < jin2) {
                        Toast.makeText(peisong_yizhuangche.this, "您的抹零金额过大，请修改！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                }
                double jin3 = 0;
                try {
                    jin3 = Double.parseDouble(jine3.getText().toString().trim());
                    // Debt checks only apply when no final customer is set. itype 0 may not push
                    // receivables above getHight0: 900 + 150 > 1000 is rejected. itype 3 may not
                    // offset more debt than is owed.
                    if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
                        if (formdeta.getItype() == 0) {
                            if (jin3 > 0 && cus.getReceivables() + jin3 > cus.getHight0()) {
                                Toast.makeText(peisong_yizhuangche.this, "该门店欠款已超出范围,不能新增欠款", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else if (formdeta.getItype() == 3) {
                            if (jin3 > 0 && cus.getReceivables() - jin3 < 0) {
                                Toast.makeText(peisong_yizhuangche.this, "门店欠款不足本次冲抵", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                }

                double jin4 = 0;
                try {
                    jin4 = Double.parseDouble(jine4.getText().toString().trim());
                    if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {           //品牌预付款检测
                        if (formdeta.getItype() == 0 || formdeta.getItype() == 1) {
                            // The brand prepayment is checked when it has loaded; otherwise the
                            // balance under "pt" is used. Documents with isource 5 or more skip
                            // the balance check.
                            if (ysk != null) {      //品牌预收款不为空
                                if (jin4 > 0 && ysk.getAdv_received() - jin4 < 0 && formdeta.getIsource() < 5) {
                                    Toast.makeText(peisong_yizhuangche.this, "该门店品牌预收款" + ysk.getBrand_name() + "余额为：" + ysk.getAdv_received() + "，不足本次扣除", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else {              //如果品牌预收款为空，去验证 brand_id 为 pt 的预收款
                                // When neither balance has arrived, the "pt" balance is requested
                                // again and submission stops until the user retries.
                                if (ysk_pt == null) {        //pt 预收款也尚未获取
                                    getPtYFK();
                                    Toast.makeText(peisong_yizhuangche.this, "该门店预收款尚未获取，请稍后", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (jin4 > 0 && ysk_pt.getAdv_received() - jin4 < 0 && formdeta.getIsource() < 5) {
                                    Toast.makeText(peisong_yizhuangche.this, "该门店预收款不足本次扣除", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }


                double jin5 = 0;                //优惠券
                try {
                    jin5 = Double.parseDouble(yhjje.getText().toString().trim());
                } catch (Exception e) {
                }

                // The five amounts must equal the total after rounding: 80 + 2 + 18 + 0 + 0 = 100
                // passes, while 99.99 against 100 fails with the imbalance message.
                double totmoney = (double) tot.getTag();
                double fukuanjine = jin1 + jin2 + jin3 + jin4 + jin5;          //收款金额   包含 实收金额   抹零金额  欠款金额  预收款金额  优惠券金额
                if (myUtil.rounds(fukuanjine) == myUtil.rounds(totmoney)) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("tokenId", myApplication.getUser(peisong_yizhuangche.this).getTokenId());
                    Fbean.setMoney_total(totmoney);
                    Fbean.setMoney_zhekou(jin2);
                    Fbean.setMoney_yingshou(jin3);
                    Fbean.setMoney_yushoukouchu(jin4);
                    // jin1 goes to the cash amount only for bank "1" and to the transfer amount
                    // for any other account.
                    if (Fbean.getBank_id() == null) {
                        Fbean.setBank_id("1");
                    }
                    if (Fbean.getBank_id().equals("1")) {
                        Fbean.setMoney_shifu(jin1);
                        Fbean.setMoney_bankkou(0.0);
                    } else {
                        Fbean.setMoney_shifu(0.0);
                        Fbean.setMoney_bankkou(jin1);
                    }
                    // Coupon ids are only sent together with a positive coupon amount.
                    if (jin5 > 0) {
                        Fbean.setCoupon_ids(coupon_ids);
                        Fbean.setMoney_coupon(jin5);
                    } else {
                        Fbean.setCoupon_ids("");
                        Fbean.setMoney_coupon(0.0);
                    }
                    final List<SaleGoods2PDA> list = new ArrayList<SaleGoods2PDA>();
                    for (peisong_FormGoodsList bi : bean_list) {
                        // Rows with amount 0 are still sent; an empty sale type name is sent as
                        // "2".
                        if (bi.getAmount() >= 0) {
                            SaleGoods2PDA ga = new SaleGoods2PDA();
                            ga.setGpid(bi.getGpid());
                            ga.setGpuid(bi.getGpuid());

                            double price = bi.getSprice();
                            ga.setPrice(price);
                            ga.setAmount(bi.getAmount());
                            ga.setReturnType(bi.getReturnType());
                            if (TextUtils.isEmpty(bi.getSaletypeName())) {
                                ga.setStype("2");
                            } else {
                                ga.setStype(bi.getSaletypeName());
                            }
                            ga.setIscl(bi.getIscl());
                            ga.setBatch(bi.getBatch());
                            list.add(ga);
                        }
                    }

                    //添加组合商品
                    if (zuhe_list != null && zuhe_list.size() > 0) {
                        for (ZuhexiaoshouBean bean : zuhe_list) {                                         //主套餐item
                            List<ZuhexiaoshouBean.ListBean> beans = bean.getSubItems();
                            for (ZuhexiaoshouBean.ListBean bean1 : beans) {                             //子商品item

                                // Each sub-goods amount is scaled to the current bundle count: a
                                // sub-goods with 6 for 2 bundles sends 6 / 2 × 1 = 3 when one
                                // bundle remains. A stored bundle count of 0 sends 0.
                                ZuheXiaoshouCommitBean bv = new ZuheXiaoshouCommitBean();
                                if (bean1.getZhxs_amount() == 0) {
                                    bv.setAmount(0);
                                } else {
                                    bv.setAmount(bean1.getAmount() / bean1.getZhxs_amount() * bean.getZhxs_amount());
                                }
                                bv.setBatch(bean1.getBatch());
                                bv.setGpid(bean1.getGpid());
                                bv.setGpuid(bean1.getGpuid());
                                // iscl is stored on the bundle item as text in buildData, so it is
                                // parsed back to a number here.
                                bv.setIscl(Integer.parseInt(bean1.getIscl()));
                                bv.setPrice(bean1.getSprice());
                                if (TextUtils.isEmpty(bean1.getSaletypeName())) {
                                    bv.setStype("2");
                                } else {
                                    bv.setStype(bean1.getSaletypeName());
                                }

                                bv.setProportion(bean1.getProportion());

                                bv.setZhxs_formid(bean1.getFormid());
                                bv.setZhxs_amount(bean.getZhxs_amount());
                                bv.setZhxs_id(bean.getZhxs_id());
                                // Every sub-goods line carries the sum over all bundles from
                                // getMony_zuhe_totol, not only the total of its own bundle.
                                bv.setZhxs_money(getMony_zuhe_totol());
                                bv.setZhxs_moneyd(bean.getZhxs_moneyd());
                                bv.setZhxs_name(bean.getCname());
                                bv.setZhxs_payment(bean.getZhxs_payment());
                                bv.setZhxs_sprice(bean1.getSprice());
                                bv.setZhxsd_id(bean1.getZhxsd_id());

                                list.add(bv);
                            }
                        }
                    }

                    Fbean.setBrand_id(formdeta.getBrand_id()); //品牌id
                    Fbean.setList(list);
                    // The whole settlement goes as one JSON string under "jsons"; nothing is sent
                    // until the user confirms in sendTj.
                    map.put("jsons", new Gson().toJson(Fbean));
                    sendTj(map);
                } else {
                    Toast.makeText(peisong_yizhuangche.this, "收款金额跟单据金额不平衡，请修改", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.ljdyj:
                show_blue_alert();			//连接打印机
                break;
            case R.id.dayin: {
                // For itypes other than 1, printing repeats the submission checks, except that
                // prepayment is checked against the customer's cached balance and the coupon is
                // left out of the balance sum. The printed copy carries the amounts as typed.
                if (formdeta.getItype() != 1) {
                    double dyjine1 = 0;
                    try {
                        dyjine1 = Double.parseDouble(jine1.getText().toString().trim());
                    } catch (Exception e) {
                    }

                    double dyjine2 = 0;
                    try {
                        dyjine2 = Double.parseDouble(jine2.getText().toString().trim());
                        if (dyjine2 > 0 && yszk < dyjine2 && formdeta.getItype() == 0) {
                            Toast.makeText(peisong_yizhuangche.this, "您的折扣金额已经大于原单据折扣金额，请修改！", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (formdeta.getItype() != 3 && dyjine2 > 0 && myApplication.getUser(peisong_yizhuangche.this).getDiscount_price() < dyjine2) {
                            Toast.makeText(peisong_yizhuangche.this, "您的抹零金额过大，请修改！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception e) {
                    }
                    double dyjine3 = 0;
                    try {
                        dyjine3 = Double.parseDouble(jine3.getText().toString().trim());
                        if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
                            if (formdeta.getItype() == 0) {
                                if (dyjine3 > 0 && cus.getReceivables() + dyjine3 > cus.getHight0()) {
                                    Toast.makeText(peisong_yizhuangche.this, "该门店欠款已超出范围,不能新增欠款", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else if (formdeta.getItype() == 3) {
                                if (dyjine3 > 0 && cus.getReceivables() - dyjine3 < 0) {
                                    Toast.makeText(peisong_yizhuangche.this, "门店欠款不足本次冲抵", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                    double dyjine4 = 0;
                    try {
                        dyjine4 = Double.parseDouble(jine4.getText().toString().trim());
                        if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
                            if (formdeta.getItype() == 0 || formdeta.getItype() == 1) {
                                if (dyjine4 > 0 && (cus.getAdv_received() - dyjine4) < 0 && formdeta.getIsource() < 5) {
                                    Toast.makeText(peisong_yizhuangche.this, "该门店预收款不足本次扣除", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }


                    double totmoney = (double) tot.getTag();
                    double fukuanjine = dyjine1 + dyjine2 + dyjine3 + dyjine4;          //收款金额   包含 实收金额   抹零金额  欠款金额  预收款金额
                    if (myUtil.rounds(fukuanjine) == myUtil.rounds(totmoney)) {
                        try {
                            // The clone is printed, so overriding its amounts and list leaves
                            // formdeta as it is.
                            peisong_FormDetail formdeta2 = (peisong_FormDetail) formdeta.clone();
                            final List<peisong_FormGoodsList> list = new ArrayList<peisong_FormGoodsList>();
                            for (peisong_FormGoodsList bi : formdeta.getList()) {
                                if (bi.getAmount() > 0) {
                                    list.add(bi);
                                }
                            }
                            if (formdeta2.getItype() != 1) {
                                formdeta2.setMoney_shifu(dyjine1);
                                formdeta2.setMoney_yingshou(dyjine3);
                                formdeta2.setMoney_yushoukouchu(dyjine4);
                                formdeta2.setMoney_zhekou(dyjine2);
                            }
                            // Without the print list, only rows with a positive amount are
                            // printed.
                            if (lists_print != null) {
                                formdeta2.setList(lists_print);
                            } else {
                                formdeta2.setList(list);
                            }


                            PrintUtil.print_peisong_cg(peisong_yizhuangche.this, 1, formdeta2, cus);
                        } catch (Exception e) {
                            Toast.makeText(peisong_yizhuangche.this, "获取打印数据出错，请重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        Toast.makeText(peisong_yizhuangche.this, "收款金额跟单据金额不平衡，请修改", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }else  {              //配送单打印
                    // itype 1 prints a copy as loaded, with the bundle rows replaced by the print
                    // list when it exists. If cloning fails, formdeta itself is printed.
                    try {
                        formdeta_print = (peisong_FormDetail) formdeta.clone();
                        if (lists_print != null) {
                            formdeta_print.setList(lists_print);
                        }
                    } catch (CloneNotSupportedException e) {
                    }
                    if (formdeta_print != null) {
                        PrintUtil.print_peisong_cg(peisong_yizhuangche.this, 1, formdeta_print, cus);
                    }else{
                        PrintUtil.print_peisong_cg(peisong_yizhuangche.this, 1, formdeta, cus);
                    }
                }
                break;
            }
            case R.id.black:
                finish();
                break;
            // The drawer toggles and the arrow image follows the state OpenorClosed returns.
            case R.id.chouti:
                if (pullDoor.OpenorClosed()) {
                    open_Img.setImageResource(R.drawable.xiala_sanjiao_close);
                } else {
                    open_Img.setImageResource(R.drawable.xiala_sanjiao);
                }
                break;
            default:
                break;
        }

    }


    /**
     * Asks for confirmation before posting. The submit button stays disabled until the handler
     * receives any response, which blocks duplicate submissions.
     */
    public void sendTj(Map<String, String> mp) {
        final MyAlertDialog dig = new MyAlertDialog(peisong_yizhuangche.this, "", "确定要完成配送吗？", "", "");
        dig.show();
        dig.setClicklistener(new MyAlertDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                tj.setEnabled(false);
                dig.dismiss();
                pro = myUtil.ProgressBar(pro, peisong_yizhuangche.this, "提交中……");

                // itype 0 and 1 go to one endpoint and every other itype to the second; both
                // report success as code 201.
                if (formdeta.getItype() == 0 || formdeta.getItype() == 1) {
                    MyHttpClient.Post_To_Url(peisong_yizhuangche.this, mp, hander, Constansss.peisong_xiaoshou2, new Net_Wrong_Type_Bean(301, 302, 303, 201));

                } else {
                    MyHttpClient.Post_To_Url(peisong_yizhuangche.this, mp, hander, Constansss.peisong_tuihuo2, new Net_Wrong_Type_Bean(301, 302, 303, 201));
                }
            }

            // Cancelling re-enables submission and closes any progress dialog left open.
            @Override
            public void doCancel() {
                tj.setEnabled(true);
                dig.dismiss();
                myUtil.cancelPro(pro);
            }
        });
    }

    /**
     * Printing is handled directly in onClick, so this hook from the base activity is left empty.
     */
    @Override
    protected void printData(int type) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only results with RESULT_OK and data change the coupon. An empty "yhj_money" resets
            // the cap to 0, while the field's text is only replaced when a value arrives.
            case 101:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        if (data.getStringExtra("yhj_money") != null && !"".equals(data.getStringExtra("yhj_money"))) {
                            // Setting yhjje fires its watcher, which applies the new cap and
                            // recomputes jine1.
                            money_coupon = myUtil.rounds(Double.parseDouble(data.getStringExtra("yhj_money")));
                            yhjje.setText("" + money_coupon);
                            formdeta.setMoney_coupon(money_coupon);
                        } else {
                            money_coupon = 0;
                            formdeta.setMoney_coupon(0.0);
                        }
                        // The ids are kept exactly as the coupon screen returns them, and are sent
                        // only with a positive coupon amount.
                        if (data.getStringExtra("yhjIds") != null && !"".equals(data.getStringExtra("yhjIds"))) {      //用来传入优惠券ids
                            coupon_ids = data.getStringExtra("yhjIds");
                        } else {
                            coupon_ids = "";
                        }
                    }
                }
                break;
        }
    }

    /**
     * 组装数据
     */
    private void buildData() {
        // Splits the document's rows by zhxs_id. For rows A, B(X), C(X), D it gives bean_list [A,
        // D], one bundle X holding B and C, and print rows [A, X, D] in document order. bean_list
        // is not cleared first, so it expects one call per load.
        zuhe_list.clear();
        // The print list is created here, which is what lets refrshPrint_data and the print paths
        // use it.
        lists_print = new ArrayList<peisong_FormGoodsList>();
        if (formdeta.getList().size() > 0) {
            for (int i = 0; i < formdeta.getList().size(); i++) {
                peisong_FormGoodsList bean = formdeta.getList().get(i);
                if (TextUtils.isEmpty(bean.getZhxs_id())) {             //不是套餐的数据    添加进商品
                    bean_list.add(bean);
                    lists_print.add(bean);
                } else if (!TextUtils.isEmpty(bean.getZhxs_id())) {         //是套餐的  加进套餐
                    // A zhxs_id different from the last one seen starts a new bundle: one print
                    // row for the whole bundle, plus a new group whose first sub-goods is this
                    // row.
                    if (!bean.getZhxs_id().equals(zhxs_id)) {        //新增套餐对象
                        peisong_FormGoodsList dd = new peisong_FormGoodsList();
                        dd.setGoods_name(bean.getZhxs_name());
                        dd.setUnit_name("套");
                        dd.setAmount(bean.getZhxs_amount());
                        dd.setPayment(bean.getZhxs_money());
                        dd.setSprice(bean.getZhxs_moneyd());
                        dd.setSaletype("正常");
                        lists_print.add(dd);

                        tempZuhe = new ZuhexiaoshouBean();         //新的套餐主对象
                        tempZuhe.setCid(bean.getCid());
                        tempZuhe.setZhxs_id(bean.getZhxs_id());
                        tempZuhe.setFormid(bean.getZhxs_formid());
                        tempZuhe.setCname(bean.getZhxs_name());
                        tempZuhe.setZhxs_amount(bean.getZhxs_amount());
                        tempZuhe.setZhxs_goodsName(bean.getZhxs_name());
                        tempZuhe.setMoney_total(bean.getZhxs_money());
                        tempZuhe.setIsSelectNum(bean.getZhxs_amount());
                        tempZuhe.setZhxs_sprice(bean.getZhxs_sprice());
                        tempZuhe.setZhxs_payment(bean.getZhxs_payment());
                        tempZuhe.setZhxs_moneyd(bean.getZhxs_moneyd());

                        // beanList is shared with the group just added, so later rows of the same
                        // bundle appended to it show up in that group.
                        beanList = new ArrayList<>();
                        tempZuhe_listbean = new ZuhexiaoshouBean.ListBean();
                        tempZuhe_listbean.setAmount(bean.getAmount());
                        tempZuhe_listbean.setGpid(bean.getGpid());
                        tempZuhe_listbean.setGpuid(bean.getGpuid());
                        tempZuhe_listbean.setBatch(bean.getBatch());
                        tempZuhe_listbean.setCid(bean.getCid());
                        tempZuhe_listbean.setGoodname(bean.getGoods_name());
                        tempZuhe_listbean.setUnit_name(bean.getUnit_name());
                        tempZuhe_listbean.setSaletype(bean.getSaletype());
                        tempZuhe_listbean.setSpec(bean.getSpec());
                        tempZuhe_listbean.setSprice(bean.getSprice());
                        tempZuhe_listbean.setPayment(bean.getPayment());
                        tempZuhe_listbean.setIscl(bean.getIscl() + "");
                        tempZuhe_listbean.setBarcode(bean.getCode());
                        tempZuhe_listbean.setProportion(bean.getProportion());
                        tempZuhe_listbean.setGsid(bean.getGsid());
                        tempZuhe_listbean.setZhxsd_id(bean.getZhxsd_id());
                        tempZuhe_listbean.setZhxs_amount(bean.getZhxs_amount());

                        // Remembering the id makes the following rows with the same zhxs_id join
                        // this group.
                        zhxs_id = bean.getZhxs_id();                                          //更新数据
                        beanList.add(tempZuhe_listbean);
                        tempZuhe.setSubItems(beanList);
                        zuhe_list.add(tempZuhe);
                    } else {//追加明细
                        // Later rows of a bundle copy fewer fields than the first one; proportion
                        // is only taken from the first row.
                        tempZuhe_listbean = new ZuhexiaoshouBean.ListBean();
                        tempZuhe_listbean.setAmount(bean.getAmount());
                        tempZuhe_listbean.setCid(bean.getCid());
                        tempZuhe_listbean.setGoodname(bean.getGoods_name());
                        tempZuhe_listbean.setUnit_name(bean.getUnit_name());
                        tempZuhe_listbean.setSaletype(bean.getSaletype());
                        tempZuhe_listbean.setSpec(bean.getSpec());
                        tempZuhe_listbean.setSprice(bean.getSprice());
                        tempZuhe_listbean.setPayment(bean.getPayment());
                        tempZuhe_listbean.setIscl(bean.getIscl() + "");
                        tempZuhe_listbean.setBarcode(bean.getCode());
                        tempZuhe_listbean.setZhxs_amount(bean.getZhxs_amount());
                        tempZuhe_listbean.setBatch(bean.getBatch());
                        tempZuhe_listbean.setGpid(bean.getGpid());
                        tempZuhe_listbean.setGpuid(bean.getGpuid());
                        tempZuhe_listbean.setGsid(bean.getGsid());
                        tempZuhe_listbean.setZhxsd_id(bean.getZhxsd_id());
                        beanList.add(tempZuhe_listbean);
                    }
                }
            }
        }
    }


    /**
     * Sum over bundles of price × count, each rounded first: 2 × 15.5 and 1 × 10 give 31 + 10 =
     * 41. An empty bundle list gives 0.
     */
    private double getMony_zuhe_totol() {
        double mtot = 0;
        if (zuhe_list.size() > 0) {
            for (int i = 0; i < zuhe_list.size(); i++) {
                ZuhexiaoshouBean bean = zuhe_list.get(i);
                mtot += myUtil.rounds2(bean.getZhxs_moneyd() * bean.getZhxs_amount());
            }
        }
        return mtot;
    }
}
