/*
 * Edits an existing sales-return order and submits it, either as a saved change or as a finished
 * order, and can print it on a Bluetooth printer. On start it sends a detail request with
 * searchMap; showSalesDetailListData turns the detail rows into plain goods rows inside checkGoods
 * and combo entries in zuheDataList. Every later edit (adding, scanning, editing or deleting
 * goods) recomputes the total with gettot and spreads it over the four amount fields, where jine1
 * is always the total minus jine2, jine3 and jine4. The bc and tj buttons check the rows and the
 * balance, write the amounts into Fbean, and call send, which builds the request map for the
 * presenter. myHand receives barcodes, printer state changes and HTTP replies, and istj blocks
 * further edits once an order has been submitted.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.Zxing.CaptureActivity;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.CashBank;
import com.weldetra.www.master.bean.CommonBean;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Goods2PDA;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.SaleGoods2PDA_THDD;
import com.weldetra.www.master.bean.SalePrice2PDA;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.checks_tui_goods;
import com.weldetra.www.master.bean.danju_jl;
import com.weldetra.www.master.bean.dj_ls.tuihuo_ls_bean;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.bluetoothprint.BluetoothService;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.UpdateTHDDActivityBean;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;
import com.weldetra.www.master.mvp.contract.activity.UpdateTHDDActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.UpdateTHDDActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.ZuhexiaoshouAdapter_ok;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myAdapter.select_dialog_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.PullDoorView;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.all_goods_list_4;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.tuihuo_lishi;
import com.weldetra.www.master.util.MoneyValueFilter;
import com.weldetra.www.master.util.myUtil;
import com.weldetra.www.master.util.yw_util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UpdateTHDDActivity extends BaseActivity<UpdateTHDDActivityPresenter> implements UpdateTHDDActivityContract.View {


    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.top_name)
    TextView topName;
    @BindView(R.id.top_line)
    LinearLayout topLine;
    @BindView(R.id.chouti)
    LinearLayout chouti;
    @BindView(R.id.dayin)
    Button dayin;
    @BindView(R.id.dyline)
    LinearLayout dyline;
    /**
     * Shows the running total from gettot, followed by the currency suffix; it is rewritten on
     * every recomputation, so it never holds a typed value.
     */
    @BindView(R.id.tot_money)
    TextView tot_money;
    @BindView(R.id.je1)
    TextView je1;
    /**
     * jine1 is the refund field and is never typed into directly by the watchers' logic: the
     * watchers on jine2, jine3 and jine4 overwrite it with the total minus those three, and
     * setview gives the four fields their labels.
     */
    @BindView(R.id.jine1)
    EditText jine1;
    @BindView(R.id.je2)
    TextView je2;
    @BindView(R.id.jine2)
    EditText jine2;
    @BindView(R.id.je3)
    TextView je3;
    @BindView(R.id.jine3)
    EditText jine3;
    @BindView(R.id.je4)
    TextView je4;
    @BindView(R.id.jine4)
    EditText jine4;
    @BindView(R.id.ljdyj)
    Button ljdyj;
    @BindView(R.id.yhjje)
    EditText yhjje;
    @BindView(R.id.yhj)
    LinearLayout yhj;
    @BindView(R.id.skxs)
    TextView skxs;
    @BindView(R.id.checkGoods)
    LinearLayout checkGoods;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.tj)
    Button tj;
    @BindView(R.id.youHuiJuan)
    Button youHuiJuan;
    @BindView(R.id.bc)
    Button bc;

    /**
     * Captured in getLayout and used to size the option dialogs, the printer picker (70% of the
     * width) and the position of the help overlay.
     */
    private int screenWidth, screenHeight;
    /**
     * The customer loaded from the local database by scid. Its scid and pricecode feed every
     * return-price lookup, and resetData adjusts its receivables and advance balance after a
     * successful submit.
     */
    private CustomerDetail cus_bean;
    /**
     * Header of the order being edited. Its money fields are overwritten just before printing or
     * sending, and its list is replaced by send, so values set earlier are not what gets sent.
     */
    private Sales2PDA Fbean;
    @BindView(R.id.linear_skxs)
    LinearLayout line_skxs;
    @BindView(R.id.spxz)
    TextView spxz;
    @BindView(R.id.jskh)
    TextView jskh;
    /**
     * Parallel lists for the settlement-customer picker: index i of jskhIds belongs to index i of
     * jskhNames. setview adds the final customer first, when one exists, and then the customer
     * itself.
     */
    List<String> jskhIds = new ArrayList<>();
    List<String> jskhNames = new ArrayList<>();
    private String scname;
    /**
     * The line open in the goods dialog. It is the same object as the tapped row's tjbean, so its
     * setters change the row's line directly; the batch reply (case 201) and the history-price
     * result (request 101) also write into it.
     */
    private SaleGoods2PDA gbean;
    /**
     * At most one goods dialog exists at a time: showpop and code_hand dismiss the old one and set
     * this field to null before a new one is made.
     */
    private Dialog goodsEditDialog;
    /**
     * Production date last picked in the goods dialog; case 202 passes it on to the history
     * screen, so it must be set before that reply arrives.
     */
    StringBuffer starttimeString;
    @BindView(R.id.ckxz)
    RelativeLayout ckxz;
    @BindView(R.id.ck_name)
    TextView ck_name;
    @BindView(R.id.pullDoor)
    PullDoorView pullDoor;
    @BindView(R.id.open_Img)
    ImageView open_Img;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tmsm)
    TextView tmsm;
    /**
     * Created once so that the divider decoration is added to recyclerView only on the first call
     * to addSelectView, even though the adapter is rebuilt on every call.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Both are handed to the myUtil dialog helpers and reassigned from their return values;
     * choiceDialog is shared by the storage, batch, price, reason and remark dialogs, so only one
     * of these is tracked at a time.
     */
    private AlertDialog optionDialog, choiceDialog;
    private ProgressDialog progressDialog;
    ListView listv;
    select_dialog_adapter adapter;
    private String storage_id;
    AlertDialog bluetoothDialog;
    TextView bluetoothTitleView;
    BluetoothAdapter mAdapter;
    /**
     * Set when enable() has started switching Bluetooth on; the receiver clears it and reopens the
     * printer picker once the adapter reports STATE_ON.
     */
    boolean pendingShow;
    /**
     * Address-to-name map of devices for the current scan. The receiver rebuilds the picker list
     * from it on every found device, and an empty map at discovery end closes the picker.
     */
    HashMap<String, String> map;

    /**
     * Holds the storage and the plain lines built from the loaded detail. The storage pickers
     * update it, and case 200 sets it to null after a successful submit.
     */
    tuihuo_ls_bean maps;
    private String storage_name;
    private String creater_name;
    private String employee_tel;
    /**
     * Becomes true as soon as the remark dialog in send is confirmed. While true, adding,
     * scanning, editing and deleting are refused; case 200 sets it back to false when the server
     * reply fails its check.
     */
    private boolean istj;
    private String show_mark;

    //识别对应的组合商品
    private List<ZuhexiaoshouBean.ListBean> beanList;
    /**
     * Working state for showSalesDetailListData: tempZuhe is the combo being assembled, beanList
     * its sub items, and tempZuhe_listbean the sub item built from the current detail row.
     */
    private ZuhexiaoshouBean tempZuhe;
    private ZuhexiaoshouBean.ListBean tempZuhe_listbean ;
    private ZuhexiaoshouAdapter_ok myAdapter;
    /**
     * Combos on the order. gettot adds their hejiNum, the print path adds one line per combo, and
     * send appends one detail entry per combo with its count and zhxs_id.
     */
    private List<ZuhexiaoshouBean> zuheDataList = new ArrayList<>();

    @Override
    public int getLayout() {
        // Screen size is read here, before the layout is inflated, so the fields are ready before
        // initEventAndData builds any dialog.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        return R.layout.activity_update_ssdd;
    }

    @Override
    public void initEventAndData() {
        // If Bluetooth is off, enable() is tried first and the system enable request is started
        // only when that call refuses; onActivityResult does not handle the 0x7FFF request code.
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mAdapter.isEnabled()) {
            boolean isenable = mAdapter.enable();
            if (!isenable) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 0x7FFF);
            }
        }
        // The BluetoothService lives in the application so a printer connection survives this
        // screen. It is created with this screen's handler, or an existing one is pointed at it,
        // so state changes arrive as MESSAGE_STATE_CHANGE in myHand; onDestroy points it
        // elsewhere.
        myApplication application = (myApplication) getApplication();
        if (application.getBlueService() == null) {
            application.setBlueService(new BluetoothService(application, myHand));
        } else {
            application.getBlueService().setHand(myHand);
        }

        // The receiver listens for found devices, discovery end and adapter state changes; it is
        // unregistered in onDestroy.
        blue_bro = new myreceiver();
        map = new HashMap<>();

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(blue_bro, filter);
        topName.setText("退货订单");
        Intent intent = getIntent();
        String cid = intent.getStringExtra("sale_id");
        String scid = intent.getStringExtra("scid");
        scname = intent.getStringExtra("scname");
        String formid = intent.getStringExtra("formid");
        storage_id = intent.getStringExtra("Storage_id");
        String finalcsid = intent.getStringExtra("finalcsid");
        String finalcsName = intent.getStringExtra("finalcsName");
        storage_name = intent.getStringExtra("storage_name");
        String bank_Id = intent.getStringExtra("bank_Id");
        String bankNames = intent.getStringExtra("bankNames");
        show_mark = intent.getStringExtra("mark");

        employee_tel = intent.getStringExtra("employee_tel");
        creater_name = intent.getStringExtra("creater_name");
        // The customer comes from the local database by scid; a missing final customer is stored
        // as "" so setview can test it by text.
        cus_bean = dbhelpUtil.get_Customer_by_sid(this, scid);
        cus_bean.setFinalcsid(finalcsid == null ? "" : finalcsid);
        cus_bean.setFinalcsName(finalcsName == null ? "" : finalcsName);

        cus_bean.setScid(scid);

        // The detail request for this return order; showSalesDetailListData is the View callback
        // that turns such detail data into rows.
        searchMap.put("tokenId", myApplication.getUser(this).getTokenId());
        searchMap.put("sale_return_id", cid);

        mPresenter.salesReturnDetailList(searchMap);

        Fbean = new Sales2PDA();
        Fbean.setCid(cid);
        Fbean.setFormid(formid);
        Fbean.setStorage_id(storage_id);
        Fbean.setScid(scid);
        Fbean.setScname(scname);
        Fbean.setBank_id(bank_Id);
        skxs.setText(bankNames);
        // returnType keeps the reason beans for looking up a name by id in showpop, while
        // returnTypeList holds one single-entry map per reason (id to name) for the choice dialog.
        // Without a user or reasons both lists start empty.
        UserInfo user = myApplication.getUser(this);
        if (user != null && user.getReturnType() != null) {
            returnType = user.getReturnType();
            for (CommonBean bean : returnType) {
                Map<String, String> map = new HashMap<>();
                map.put(bean.getCid(), bean.getCname());
                returnTypeList.add(map);
            }
        } else {
            returnType = new ArrayList<>();
            returnTypeList = new ArrayList<>();
        }


        // Amounts passed by the caller default to 0 when missing.
        double money_total = intent.getDoubleExtra("money_total", 0);
        double money_shifu = intent.getDoubleExtra("money_shifu", 0);
        double money_bankkou = intent.getDoubleExtra("money_bankkou", 0);
        double money_yingshou = intent.getDoubleExtra("money_yingshou", 0);
        double money_yushoukouchu = intent.getDoubleExtra("money_yushoukouchu", 0);
        double money_zhekou = intent.getDoubleExtra("money_zhekou", 0);

        Fbean.setMoney_total(money_total);
        Fbean.setMoney_shifu(money_shifu);
        Fbean.setMoney_bankkou(money_bankkou);
        Fbean.setMoney_yingshou(money_yingshou);
        Fbean.setMoney_yushoukouchu(money_yushoukouchu);
        Fbean.setMoney_zhekou(money_zhekou);

        // A total of 0 means no saved amounts: the whole current total from gettot goes into jine1
        // and the three deductions are cleared. Otherwise the saved amounts are restored, e.g.
        // total 120 with shifu 100, zhekou 5, yingshou 15 and yushoukouchu 0 fills the fields with
        // 100, 5, 15 and 0.
        if (money_total == 0) {
            double tot = gettot();
            tot_money.setText(tot + "元");
            Fbean.setMoney_total(tot);
            jine1.setText("" + tot);
            jine2.setText("");
            jine3.setText("");
            jine4.setText("");
        } else {
            tot_money.setText(money_total + "元");
            Fbean.setMoney_total(money_total);
            jine1.setText("" + money_shifu);
            jine2.setText("" + money_zhekou);
            jine3.setText("" + money_yingshou);
            jine4.setText(money_yushoukouchu + "");
        }
        setview();
    }

    private void setview() {
        line_skxs.setVisibility(View.VISIBLE);
        // When a final customer exists it is shown and preselected in Fbean; in either case the
        // customer itself is appended, so the settlement list has one or two entries.
        if (cus_bean.getFinalcsid() != null && !cus_bean.getFinalcsid().equals("")
                && cus_bean.getFinalcsName() != null && !cus_bean.getFinalcsName().equals("")) {
            jskhIds.add(cus_bean.getFinalcsid());
            jskhNames.add(cus_bean.getFinalcsName());
            Fbean.setFinalcsid(cus_bean.getFinalcsid());
            Fbean.setFinalcsName(cus_bean.getFinalcsName());
            jskh.setText(cus_bean.getFinalcsName());
        } else {
            jskh.setText(cus_bean.getCname());
        }

        jskhIds.add(cus_bean.getScid());
        jskhNames.add(cus_bean.getCname());
        yhj.setVisibility(View.GONE);
        // A positive getYDY shows the print bar, and the drawer height grows from 120 to 160 to
        // make room for it; OpenorClosed then toggles the drawer once.
        if (myApplication.getYDY(this) > 0) {
            dyline.setVisibility(View.VISIBLE);
            pullDoor.sethi(160);
        } else {
            pullDoor.sethi(120);
            dyline.setVisibility(View.GONE);
        }

        pullDoor.OpenorClosed();

        // Only the three deduction fields get MoneyValueFilter; jine1 is filled by the watchers.
        jine2.setFilters(new InputFilter[]{new MoneyValueFilter()});
        jine3.setFilters(new InputFilter[]{new MoneyValueFilter()});
        jine4.setFilters(new InputFilter[]{new MoneyValueFilter()});

        je1.setText("实退金额");
        je2.setText("抹零金额");
        je3.setText("冲抵欠款");
        je4.setText("冲抵预收");

        // Each of the three watchers keeps the same rule: its own field is clamped so that jine2 +
        // jine3 + jine4 never exceeds the total, and jine1 becomes the remainder. Example: with
        // total 100, jine3 30 and jine4 20, typing 60 into jine2 clamps it to 50 and sets jine1 to
        // 0.
        jine2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or unparsable field counts as 0 in all three watchers.
                double mp = 0;
                try {
                    mp = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));
                } catch (Exception e) {

                }

                double m_qk = 0;
                try {
                    m_qk = myUtil.rounds(Double.parseDouble(jine3.getText().toString()));
                } catch (Exception e) {

                }

                double m_yush = 0;
                try {
                    m_yush = myUtil.rounds(Double.parseDouble(jine4.getText().toString()));
                } catch (Exception e) {

                }

                // Writing the clamped value fires this watcher again; on that pass the value is
                // within the bound, so the clamp does not repeat.
                if (mp > gettot() - m_qk - m_yush) {
                    mp = gettot() - m_qk - m_yush;
                    jine2.setText(myUtil.roundsString(mp, false));
                    jine2.setSelection(jine2.getText().toString().length());
                }
                // Rounded through myUtil.rounds, so jine1 holds the rounded remainder, e.g. 100 −
                // 12.345 gives the rounded value of 87.655.
                jine1.setText("" + myUtil.rounds(gettot() - mp - m_qk - m_yush));
            }
        });

        // Same clamp as the jine2 watcher, applied to jine3 against the total minus jine2 and
        // jine4.
        jine3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                double mp = 0;
                try {
                    mp = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));
                } catch (Exception e) {

                }


                double m_qk = 0;
                try {
                    m_qk = myUtil.rounds(Double.parseDouble(jine3.getText().toString()));
                } catch (Exception e) {

                }

                double m_yush = 0;
                try {
                    m_yush = myUtil.rounds(Double.parseDouble(jine4.getText().toString()));
                } catch (Exception e) {

                }
                if (m_qk > gettot() - mp - m_yush) {
                    m_qk = gettot() - mp - m_yush;
                    jine3.setText(myUtil.roundsString(m_qk, false));
                    jine3.setSelection(jine3.getText().toString().length());
                }
                jine1.setText("" + myUtil.rounds(gettot() - mp - m_qk - m_yush));
            }
        });

        // Same clamp again, applied to jine4 against the total minus jine2 and jine3.
        jine4.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                double mp = 0;
                try {
                    mp = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));
                } catch (Exception e) {

                }


                double m_qk = 0;
                try {
                    m_qk = myUtil.rounds(Double.parseDouble(jine3.getText().toString()));
                } catch (Exception e) {

                }

                double m_yush = 0;
                try {
                    m_yush = myUtil.rounds(Double.parseDouble(jine4.getText().toString()));
                } catch (Exception e) {

                }

                if (m_yush > gettot() - m_qk - mp) {
                    m_yush = gettot() - m_qk - mp;
                    jine4.setText(myUtil.roundsString(m_yush, false));
                    jine4.setSelection(jine4.getText().toString().length());
                }
                jine1.setText("" + myUtil.rounds(gettot() - mp - m_qk - m_yush));
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });
    }

    @OnClick({R.id.ckxz, R.id.bc, R.id.chouti, R.id.dayin, R.id.jskh
            , R.id.skxs, R.id.spxz, R.id.tj, R.id.ljdyj, R.id.tmsm, R.id.black})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the printer picker, or reports the state if the printer is already connected
            // or busy.
            case R.id.ljdyj:
                show_blue_alert();
                break;
            case R.id.dayin:
                // Printing needs a price on every plain row; checkEmp shows the first row without
                // one and stops.
                if (!checkEmp()) return;
                // Unparsable or empty amount fields count as 0 here, as in the watchers.
                double mon1 = 0, mon2 = 0, mon3 = 0, mon4 = 0;
                try {
                    mon1 = Double.parseDouble(jine1.getText().toString().trim());
                } catch (Exception e) {

                }

                try {
                    mon2 = Double.parseDouble(jine2.getText().toString().trim());
                } catch (Exception e) {

                }
                try {
                    mon3 = Double.parseDouble(jine3.getText().toString().trim());
                } catch (Exception e) {

                }

                try {
                    if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
                    }
                } catch (Exception e) {

                }

                try {
                    mon4 = Double.parseDouble(jine4.getText().toString().trim());
                } catch (Exception e) {

                }


                // getlist reads only the plain rows in checkGoods, so an order holding combos
                // alone is stopped here.
                if (getlist().size() == 0) {
                    Toast.makeText(UpdateTHDDActivity.this, "请先添加商品", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The rounded sum of the four fields must equal Fbean's total exactly. Example:
                // total 88.5 with 80 and 8.5 passes; 80 and 8 fails, and the drawer is opened so
                // the fields can be fixed.
                if (myUtil.rounds(mon1 + mon2 + mon3 + mon4) != Fbean.getMoney_total()) {
                    Toast.makeText(UpdateTHDDActivity.this, "收款金额跟单据金额不平衡，请修改", Toast.LENGTH_SHORT).show();
                    if (pullDoor.ismCloseFlag()) pullDoor.OpenorClosed();
                    return;
                }

                // The amounts are stored as typed; unlike the bc and tj paths, jine1 is put into
                // shifu whatever the bank.
                Fbean.setMoney_shifu(mon1);
                Fbean.setMoney_zhekou(mon2);
                Fbean.setMoney_yingshou(mon3);
                Fbean.setMoney_yushoukouchu(mon4);

                // The printed list is the cloned plain lines plus one extra line per combo, with
                // unit "套", the chosen count as amount and the combo's unit money as price, e.g. 2
                // sets at 35 print as amount 2, price 35.
                List<SaleGoods2PDA> list = getlist();
                //加入组合商品
                if (zuheDataList!=null&&zuheDataList.size()>0) {
                    for (ZuhexiaoshouBean bean : zuheDataList) {
                        bean.getSubItems();
                            //添加组合主商品
                            SaleGoods2PDA goodsUnits2PDA = new SaleGoods2PDA();
                            goodsUnits2PDA.setGoods_name(bean.getCname());
                            goodsUnits2PDA.setUnit_name("套");
                            goodsUnits2PDA.setAmount(bean.getIsSelectNum());
                            goodsUnits2PDA.setPrice(bean.getMoney_total());
                            list.add(goodsUnits2PDA);
                    }
                }
                Fbean.setList(list);
                PrintUtil.print_return_cg(UpdateTHDDActivity.this, Fbean, cus_bean, creater_name, employee_tel);

                break;
            case R.id.tj:
                if (!checkEmp()) return;
                // Users without the QuanXian.促销员 power must see the amounts first: a closed drawer
                // is opened and the submit stops, so a second tap is needed.
                if (myApplication.getUser(this).getPowerList().contains(QuanXian.促销员.value) == false && pullDoor.ismCloseFlag()) {
                    Toast.makeText(UpdateTHDDActivity.this, "请确定退款金额及退款方式是否正确", Toast.LENGTH_LONG).show();
                    pullDoor.OpenorClosed();
                    return;
                }

                double tjJine1 = 0, tjJine2 = 0, tjJine3 = 0, tjJine4 = 0;
                try {
                    tjJine1 = Double.parseDouble(jine1.getText().toString().trim());
                } catch (Exception e) {

                }

                try {
                    tjJine2 = Double.parseDouble(jine2.getText().toString().trim());
                } catch (Exception e) {

                }
                try {
                    tjJine3 = Double.parseDouble(jine3.getText().toString().trim());
                } catch (Exception e) {

                }

                try {
                    if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
                    }
                } catch (Exception e) {

                }

                try {
                    tjJine4 = Double.parseDouble(jine4.getText().toString().trim());
                } catch (Exception e) {

                }

                if (getlist().size() == 0) {
                    Toast.makeText(UpdateTHDDActivity.this, "请先添加商品", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (myUtil.rounds(tjJine1 + tjJine2 + tjJine3 + tjJine4) != Fbean.getMoney_total()) {
                    Toast.makeText(UpdateTHDDActivity.this, "收款金额跟单据金额不平衡，请修改", Toast.LENGTH_SHORT).show();
                    if (pullDoor.ismCloseFlag()) pullDoor.OpenorClosed();
                    return;
                }

                // For a QuanXian.促销员 user the typed amounts are ignored and the whole total goes
                // to one bucket chosen by getCxyCustomer's bank id. Null, "" or "0" means bank "1"
                // with the total as yingshou; "1" means the total as shifu; any other id means the
                // total as bankkou. Example: total 50 and bank "3" give bankkou 50 and zeros
                // elsewhere.
                if (myApplication.getUser(this).getPowerList().contains(QuanXian.促销员.value)) {
                    String bank_id_type = "";
                    if (myApplication.getCxyCustomer(this) != null) {
                        bank_id_type = myApplication.getCxyCustomer(this).getBank_id();
                    }

                    Fbean.setMoney_zhekou(0.0);
                    Fbean.setMoney_yushoukouchu(0.0);
                    Fbean.setMoney_coupon(0.0);

                    if (bank_id_type == null || bank_id_type.equals("") || bank_id_type.equals("0")) {
                        Fbean.setBank_id("1");
                        Fbean.setMoney_shifu(0.0);
                        Fbean.setMoney_yingshou(Fbean.getMoney_total());
                        Fbean.setMoney_bankkou(0.0);
                    } else if (bank_id_type.equals("1")) {
                        Fbean.setBank_id(bank_id_type);
                        Fbean.setMoney_shifu(Fbean.getMoney_total());
                        Fbean.setMoney_yingshou(0.0);
                        Fbean.setMoney_bankkou(0.0);
                    } else {
                        Fbean.setBank_id(bank_id_type);
                        Fbean.setMoney_shifu(0.0);
                        Fbean.setMoney_yingshou(0.0);
                        Fbean.setMoney_bankkou(Fbean.getMoney_total());
                    }
                } else {

                    // A missing bank defaults to "1". jine1 goes to shifu for bank "1" and to
                    // bankkou otherwise, e.g. jine1 40 with bank "2" gives shifu 0 and bankkou 40;
                    // the three deductions are copied as typed.
                    if (Fbean.getBank_id() == null)
                        Fbean.setBank_id("1");

                    if (Fbean.getBank_id().equals("1")) {
                        Fbean.setMoney_shifu(tjJine1);
                        Fbean.setMoney_bankkou(0.0);
                    } else {
                        Fbean.setMoney_shifu(0.0);
                        Fbean.setMoney_bankkou(tjJine1);
                    }
                    Fbean.setMoney_zhekou(tjJine2);
                    Fbean.setMoney_yingshou(tjJine3);
                    Fbean.setMoney_yushoukouchu(tjJine4);
                }

                // 2 makes send call finishTHDD.
                send(2);
                break;
            case R.id.bc:
                if (!checkEmp()) return;
                // The bc path repeats the tj checks and money split exactly; only the send code
                // differs.
                if (myApplication.getUser(this).getPowerList().contains(QuanXian.促销员.value) == false && pullDoor.ismCloseFlag()) {
                    Toast.makeText(UpdateTHDDActivity.this, "请确定退款金额及退款方式是否正确", Toast.LENGTH_LONG).show();
                    pullDoor.OpenorClosed();
                    return;
                }

                double bcJine1 = 0, bcJine2 = 0, bcJine3 = 0, bcJine4 = 0;
                try {
                    bcJine1 = Double.parseDouble(jine1.getText().toString().trim());
                } catch (Exception e) {

                }

                try {
                    bcJine2 = Double.parseDouble(jine2.getText().toString().trim());
                } catch (Exception e) {

                }
                try {
                    bcJine3 = Double.parseDouble(jine3.getText().toString().trim());
                } catch (Exception e) {

                }

                try {
                    if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
                    }
                } catch (Exception e) {

                }

                try {
                    bcJine4 = Double.parseDouble(jine4.getText().toString().trim());
                } catch (Exception e) {

                }

                if (getlist().size() == 0) {
                    Toast.makeText(UpdateTHDDActivity.this, "请先添加商品", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (myUtil.rounds(bcJine1 + bcJine2 + bcJine3 + bcJine4) != Fbean.getMoney_total()) {
                    Toast.makeText(UpdateTHDDActivity.this, "收款金额跟单据金额不平衡，请修改", Toast.LENGTH_SHORT).show();
                    if (pullDoor.ismCloseFlag()) pullDoor.OpenorClosed();
                    return;
                }

                if (myApplication.getUser(this).getPowerList().contains(QuanXian.促销员.value)) {
                    String bank_id_type = "";
                    if (myApplication.getCxyCustomer(this) != null) {
                        bank_id_type = myApplication.getCxyCustomer(this).getBank_id();
                    }

                    Fbean.setMoney_zhekou(0.0);
                    Fbean.setMoney_yushoukouchu(0.0);
                    Fbean.setMoney_coupon(0.0);

                    if (bank_id_type == null || bank_id_type.equals("") || bank_id_type.equals("0")) {
                        Fbean.setBank_id("1");
                        Fbean.setMoney_shifu(0.0);
                        Fbean.setMoney_yingshou(Fbean.getMoney_total());
                        Fbean.setMoney_bankkou(0.0);
                    } else if (bank_id_type.equals("1")) {
                        Fbean.setBank_id(bank_id_type);
                        Fbean.setMoney_shifu(Fbean.getMoney_total());
                        Fbean.setMoney_yingshou(0.0);
                        Fbean.setMoney_bankkou(0.0);
                    } else {
                        Fbean.setBank_id(bank_id_type);
                        Fbean.setMoney_shifu(0.0);
                        Fbean.setMoney_yingshou(0.0);
                        Fbean.setMoney_bankkou(Fbean.getMoney_total());
                    }
                } else {

                    if (Fbean.getBank_id() == null)
                        Fbean.setBank_id("1");

                    if (Fbean.getBank_id().equals("1")) {
                        Fbean.setMoney_shifu(bcJine1);
                        Fbean.setMoney_bankkou(0.0);
                    } else {
                        Fbean.setMoney_shifu(0.0);
                        Fbean.setMoney_bankkou(bcJine1);
                    }
                    Fbean.setMoney_zhekou(bcJine2);
                    Fbean.setMoney_yingshou(bcJine3);
                    Fbean.setMoney_yushoukouchu(bcJine4);
                }

                // 1 makes send call updateTHDD.
                send(1);
                break;
            case R.id.black:
                finish();
                break;
            case R.id.spxz:
                Xuanzeshangpin();
                break;
            case R.id.jskh:
                // Picking the customer's own scid clears the final customer to "", while picking
                // another entry stores it; the dialog is dismissed and set to null so the next tap
                // builds a fresh one.
                optionDialog = myUtil.getdialog_my(screenWidth, screenHeight, optionDialog, this, "结算客户",
                        jskhNames, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                parent.getItemAtPosition(position);

                                if (!jskhIds.get(position).equals(cus_bean.getScid())) {
                                    Fbean.setFinalcsid(jskhIds.get(position));
                                    Fbean.setFinalcsName(jskhNames.get(position));
                                } else {
                                    Fbean.setFinalcsid("");
                                    Fbean.setFinalcsName("");
                                }
                                jskh.setText(jskhNames.get(position));

                                if (optionDialog != null) {
                                    optionDialog.dismiss();
                                    optionDialog.cancel();
                                    optionDialog = null;
                                }
                            }
                        }, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                break;
            case R.id.skxs:
                // Ids and names of the user's cash banks are kept in matching order, so the tapped
                // position picks the id for Fbean.
                List<String> bankIds = new ArrayList<>();
                final List<String> bankNames = new ArrayList<>();
                for (CashBank bank : myApplication.getUser(this).getCashbank()) {
                    bankIds.add(bank.getCid());
                    bankNames.add(bank.getCname());
                }
                optionDialog = myUtil.getdialog_my(screenWidth, screenHeight, optionDialog, this, "收款账户",
                        bankNames, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                parent.getItemAtPosition(position);

                                Fbean.setBank_id(bankIds.get(position));
                                skxs.setText(bankNames.get(position));
                                if (optionDialog != null) {
                                    optionDialog.dismiss();
                                    optionDialog.cancel();
                                    optionDialog = null;
                                }
                            }
                        }, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                break;
            case R.id.chouti:
                // The drawer can be toggled only by users without the QuanXian.促销员 power; the
                // arrow image follows the new state returned by OpenorClosed.
                if (myApplication.getUser(this).getPowerList().contains(QuanXian.促销员.value) == false) {
                    if (pullDoor.OpenorClosed()) {
                        open_Img.setImageResource(R.drawable.shang_img);
                    } else {
                        open_Img.setImageResource(R.drawable.xia_img);
                    }
                }
                break;
            case R.id.ckxz:
                showck();
                break;
            case R.id.tmsm:
                Saoma_zxj();
                break;
        }
    }

    public void Saoma_zxj() {
        // selectStro returns false and opens the storage picker when no storage is set, so after
        // choosing one the user taps again to scan; the scanner result comes back with request
        // code 100.
        if (selectStro()) {
            if (istj) {
                Toast.makeText(UpdateTHDDActivity.this, "请提交该单据，然后重新开单", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(UpdateTHDDActivity.this, CaptureActivity.class);
                startActivityForResult(intent, 100);
            }
        }
    }

    /**
     * Returns the handler whose cases are listed in myHand.
     */
    public Handler getmyHand() {
        return myHand;
    }


    public void Xuanzeshangpin() {
        // Uses the same storage and submitted-order gates as scanning; the goods picker gets the
        // customer and answers with request code 99.
        if (selectStro()) {
            if (istj) {
                Toast.makeText(UpdateTHDDActivity.this, "请提交该单据，然后重新开单", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(this, all_goods_list_4.class);
                intent.putExtra("cus_bean", cus_bean);
                startActivityForResult(intent, 99);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99: checklist_tui holds the plain picks and checklist_zuhe the combos. New
        // combos are appended to zuheDataList, so picking the same combo twice gives two entries,
        // and addSelectView rebuilds the combo list from the whole of zuheDataList while adding
        // only the new plain rows.
        if (requestCode == 99 && resultCode == RESULT_OK) {

            ArrayList<checks_tui_goods> selectData = (ArrayList<checks_tui_goods>) data.getSerializableExtra("checklist_tui");
            if (selectData.size() > 0) {
                ArrayList<ZuhexiaoshouBean> zuheSelectData = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
                if (zuheSelectData!=null&&zuheSelectData.size()>0) {
                    if (zuheDataList != null) {
                        zuheDataList.addAll((ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe"));
                    } else {
                        zuheDataList = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
                    }
                }
                addSelectView(selectData, zuheDataList);
            }else {//只有组合商品没有正常商品的情况
                ArrayList<ZuhexiaoshouBean> zuheSelectData = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
                if (zuheSelectData!=null&&zuheSelectData.size()>0) {
                    if (zuheDataList != null) {
                        zuheDataList.addAll((ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe"));
                    } else {
                        zuheDataList = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
                    }
                }
                addSelectView(null, zuheDataList);
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data == null) {
                Toast.makeText(this, "没有扫描到条码信息", Toast.LENGTH_SHORT).show();
                return;
            }
            String code = data.getStringExtra("barCode");
            if (code == null || code.length() <= 0) {
                Toast.makeText(this, "没有扫描到条码信息，请重试！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                code_hand(myUtil.getNum(code));
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data == null) return;
            SalePrice2PDA bp = (SalePrice2PDA) data.getSerializableExtra("bean");
            if (bp.getUnit() == null || !bp.getUnit().getCid().equals(gbean.getGpuid())) {
                return;
            }
            if (bp.getSprice() == null) {
                return;
            }
            gbean.setPrice(bp.getSprice());
            EditText dj = (EditText) goodsEditDialog.getWindow().findViewById(R.id.dj);
            dj.setText("" + gbean.getPrice());
        }
    }

    /**
     * 添加所选商品的列表项，并配置组合商品列表
     *
     * @param selectData
     */
    private void addSelectView(List<checks_tui_goods> selectData, List<ZuhexiaoshouBean> zuheList) {

        // Each plain pick becomes an inflated row appended to checkGoods, with its
        // checks_tui_goods as the view tag; getlist, checkEmp and showpop read the lines back from
        // those tags in row order. Every call in this class passes zuheDataList as zuheList. After
        // the rows, refresh_money recomputes the amounts, and the combo adapter is rebuilt from a
        // copy of that list.
        LayoutInflater layoutInflater = LayoutInflater.from(UpdateTHDDActivity.this);

        if (selectData != null) {
            for (final checks_tui_goods bean : selectData) {

                View view = layoutInflater.inflate(R.layout.xiaoshou_select_goods_item, null);
                TextView goods_name = (TextView) view.findViewById(R.id.goods_name);
                goods_name.setText("" + bean.tjbean.getGoods_name());
                TextView pc = (TextView) view.findViewById(R.id.pc);

                // An empty batch shows "无批次".
                String cc = TextUtils.isEmpty(bean.tjbean.getBatch()) ? "无批次" : bean.tjbean.getBatch();
                pc.setText(cc);

                TextView sl = (TextView) view.findViewById(R.id.sl);
                // A null amount shows as an empty quantity; otherwise the amount is followed by
                // the unit name, e.g. 3 and a unit name give "3" plus that name.
                String st = bean.tjbean.getAmount() == null ? "" : bean.tjbean.getAmount() + bean.tjbean.getUnit_name();
                sl.setText(st);
                TextView dj1 = (TextView) view.findViewById(R.id.dj);
                TextView tot = (TextView) view.findViewById(R.id.tots);

                // A line without a price looks up a return price for its current unit through
                // get_Tui_Price and uses the first entry; the loop leaves the last key's value in
                // place. If no unit matches gpuid or no price comes back, the row shows no price
                // and checkEmp will block printing and submitting.
                if (bean.tjbean.getPrice() == null) {
                    GoodsUnits2PDA goodsUnits2PDA1 = null;
                    for (GoodsUnits2PDA goodsUnits2PDA : bean.xz_goods.getUnits()) {
                        if (goodsUnits2PDA.getCid().equals(bean.tjbean.getGpuid())) {
                            goodsUnits2PDA1 = goodsUnits2PDA;
                            break;
                        }
                    }
                    if (goodsUnits2PDA1 != null) {
                        ArrayList<Object> dataList = yw_util.get_Tui_Price(UpdateTHDDActivity.this, cus_bean.getScid(), cus_bean.getPricecode(), goodsUnits2PDA1, bean.tjbean.getGpid());
                        if (dataList.size() > 0) {
                            final Map<String, String> prmap = (Map<String, String>) dataList.get(0);
                            for (String key : prmap.keySet()) {
                                bean.tjbean.setStype("2");
                                bean.tjbean.setPrice(Double.parseDouble(prmap.get(key)));
                                dj1.setText(bean.tjbean.getPrice() + "元/" + bean.tjbean.getUnit_name());
                                // Row total is price times amount, rounded, e.g. 2.35 × 3 gives
                                // 7.05.
                                tot.setText("" + myUtil.rounds(bean.tjbean.getPrice() * bean.tjbean.getAmount()));
                            }
                        }
                    }
                } else {
                    dj1.setText(bean.tjbean.getPrice() + "元/" + bean.tjbean.getUnit_name());
                    tot.setText("" + myUtil.rounds(bean.tjbean.getPrice() * bean.tjbean.getAmount()));
                }

                // The tag is what getlist clones and what showpop edits, so it must be set on
                // every row.
                view.setTag(bean);
                // Long press asks before deleting. After deletion the total is recomputed and the
                // whole of it goes to jine1, with the three deductions cleared.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View vs) {

                        AlertDialog.Builder ab = new AlertDialog.Builder(UpdateTHDDActivity.this);
                        ab.setTitle("确定要删除此条数据吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (istj) {
                                    Toast.makeText(UpdateTHDDActivity.this, "请提交该单据，然后重新开单", Toast.LENGTH_LONG).show();
                                } else {
                                    checkGoods.removeView(vs);
                                    //合计
                                    double tot = gettot();
                                    tot_money.setText(tot + "元");
                                    Fbean.setMoney_total(tot);
                                    jine1.setText("" + tot);
                                    jine2.setText("");
                                    jine3.setText("");
                                    jine4.setText("");
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        ab.show();
                        return true;
                    }
                });

                // A tap opens the goods dialog unless the order was already submitted.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (istj) {
                            Toast.makeText(UpdateTHDDActivity.this, "请提交该单据，然后重新开单", Toast.LENGTH_LONG).show();
                        } else {
                            showpop(view);
                        }
                    }
                });

                checkGoods.addView(view);
                // Posted so the scroll runs after the new row has been laid out.
                myHand.post(new Runnable() {
                    @Override
                    public void run() {
                        scroll.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }

        }

        // Runs after the rows are added and before the combo list is rebuilt, so the total
        // includes the new plain lines and the current combos.
        refresh_money();
        //配置新增组合商品适配器
        if (zuheList!=null&& zuheList.size()>0){
            // The adapter works on a copy; deleting a combo removes it from both zuheList and the
            // copy, so gettot and the list stay in step.
            List<ZuhexiaoshouBean> dataList = new ArrayList<>();
            dataList.addAll(zuheList);
            myAdapter = new ZuhexiaoshouAdapter_ok(dataList);
            myAdapter.setGoneKucun(true);
            recyclerView.setAdapter(myAdapter);
            // The layout manager and divider are made on the first combo list only; later calls
            // reuse them.
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(this);
                recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            }
            recyclerView.setLayoutManager(layoutManager);

            // Plus and minus change the chosen count of a combo and set hejiNum to its unit money
            // times the count, e.g. 35 × 3 = 105. The count cannot drop below 1; the total is
            // recomputed and put wholly into jine1 even when minus is refused.
            myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ZuhexiaoshouBean updateItem;
                    switch (view.getId()) {
                        case R.id.btn_jia:
                            //商品数量加1
                            updateItem = (ZuhexiaoshouBean) adapter.getItem(position);
                            int num = updateItem.getIsSelectNum();
                            updateItem.setIsSelectNum(num + 1);
                            //合计金额 = 单价 * 数量
                            double money_total = updateItem.getMoney_total();
                            int isSelectNum = updateItem.getIsSelectNum();
                            updateItem.setHejiNum(money_total * isSelectNum);
                            myAdapter.notifyItemChanged(position);
                            //合计
                            double tot = gettot();
                            tot_money.setText(tot + "元");
                            Fbean.setMoney_total(tot);
                            jine1.setText("" + tot);
                            jine2.setText("");
                            jine3.setText("");
                            jine4.setText("");
                            break;
                        case R.id.btn_jian:
                            updateItem = (ZuhexiaoshouBean) adapter.getItem(position);
                            //商品数量
                            int num2 = updateItem.getIsSelectNum();
                            if (num2<=1){
                                ToastUtil.showToast("选择数量不能低于1");
                            } else {
                                updateItem.setIsSelectNum(num2 - 1);
                                //合计金额 = 单价 * 数量
                                double money_total2 = updateItem.getMoney_total();
                                int isSelectNum2 = updateItem.getIsSelectNum();
                                updateItem.setHejiNum(money_total2 * isSelectNum2);
                                myAdapter.notifyItemChanged(position);
                            }
                            //合计
                            double tot2 = gettot();
                            tot_money.setText(tot2 + "元");
                            Fbean.setMoney_total(tot2);
                            jine1.setText("" + tot2);
                            jine2.setText("");
                            jine3.setText("");
                            jine4.setText("");
                            break;
                        default:
                            break;
                    }
                }
            });

            // Long press on a combo asks before deleting; a sub item is not a ZuhexiaoshouBean and
            // is ignored.
            myAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    final Object longItem = adapter.getItem(position);
                    if (!(longItem instanceof ZuhexiaoshouBean)) return false;
                    AlertDialog.Builder ab = new AlertDialog.Builder(UpdateTHDDActivity.this);
                    ab.setTitle("确定要删除此条数据吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (istj) {
                                Toast.makeText(UpdateTHDDActivity.this, "请提交该单据，然后重新开单", Toast.LENGTH_LONG).show();
                            } else {
                                // Expanded children are collapsed first so that the adapter
                                // position points at the combo in dataList before the removal. An
                                // index failure on either list is ignored.
                                if (((ZuhexiaoshouBean) longItem).isExpanded()) {
                                    myAdapter.collapse(position);
                                }
                                try {
                                    zuheList.remove(longItem);
                                } catch (Exception e) {
                                }
                                try {
                                    dataList.remove(position);
                                } catch (Exception e) {
                                }
                                //合计
                                double tot = gettot();
                                tot_money.setText(tot + "元");
                                Fbean.setMoney_total(tot);
                                jine1.setText("" + tot);
                                jine2.setText("");
                                jine3.setText("");
                                jine4.setText("");
                                myAdapter.notifyDataSetChanged();
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    ab.show();
                    return true;
                }
            });
        }


        // The help overlay is shown when helpjl has no record for this class and there is at least
        // one row; it waits 1500 ms so the first row has a position, and draws an arrow and text
        // below that row.
        if (checkGoods.getChildCount() > 0 && !SharedPreferencesUtil.getInstance(this).helpjl(getClass().getName())) {
            myHand.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (checkGoods.getChildAt(0) == null) return;
                    help help = new help(UpdateTHDDActivity.this, 0);
                    int[] windows = new int[2];
                    checkGoods.getChildAt(0).getLocationInWindow(windows);
                    help.addHelpView(checkGoods.getChildAt(0), windows[0], windows[1]);

                    help.addJt(R.drawable.youxia, windows[0] + screenWidth / 2, windows[1] + checkGoods.getChildAt(0).getHeight() + myUtil.dip2px(UpdateTHDDActivity.this, 5.0F));
                    help.addTexts("点击设置商品信息；长按可删除", screenWidth / 2, windows[1] + checkGoods.getChildAt(0).getHeight() + myUtil.dip2px(UpdateTHDDActivity.this, 60.0F), 24);
                }
            }, 1500);
        }

    }

    /**
     * Recomputes the total and keeps the deductions already typed, so only jine1 moves. Empty
     * fields read as 0, the four fields are rewritten (each write fires the watchers, which may
     * clamp), and jine1 becomes the total minus the deductions, e.g. total 100 with 10, 0 and 0
     * gives 90.
     */
    private void refresh_money() {
        double tot = gettot();
        tot_money.setText(tot + "元");

        double shifu = myUtil.rounds(Double.parseDouble(TextUtils.isEmpty(jine1.getText().toString()) ? "0.0" : jine1.getText().toString()));

        double mp = myUtil.rounds(Double.parseDouble(TextUtils.isEmpty(jine2.getText().toString()) ? "0.0" : jine2.getText().toString()));

        double m_qk = myUtil.rounds(Double.parseDouble(TextUtils.isEmpty(jine3.getText().toString()) ? "0.0" : jine3.getText().toString()));

        double m_yush = myUtil.rounds(Double.parseDouble(TextUtils.isEmpty(jine4.getText().toString()) ? "0.0" : jine4.getText().toString()));

        Fbean.setMoney_total(tot);
        jine1.setText("" + shifu);
        jine2.setText("" + mp);
        jine3.setText("" + m_qk);
        jine4.setText("" + m_yush);

        double tts = gettot() - mp - m_qk - m_yush;

        jine1.setText("" + myUtil.rounds(tts));
    }

    // 设置对话框
    private void showpop(final View vs) {

        // Closes an earlier goods dialog before opening another.
        if (goodsEditDialog != null) {
            goodsEditDialog.dismiss();
            goodsEditDialog.cancel();
            goodsEditDialog = null;
        }

        // The row's tag gives the goods and its line; gbean points at the same line, so changes
        // are live on the row.
        final checks_tui_goods che = (checks_tui_goods) vs.getTag();
        gbean = che.tjbean;

        goodsEditDialog = new Dialog(UpdateTHDDActivity.this);
        // The dialog is shown before its content is set, and it cannot be cancelled by the back
        // key, so only the confirm and cancel buttons close it.
        goodsEditDialog.show();
        Window window = goodsEditDialog.getWindow();
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(colorDrawable);
        window.setContentView(R.layout.thdd_tuihuo_pop_item_show);
        goodsEditDialog.setCancelable(false);

        Button qxbutton = (Button) window.findViewById(R.id.qx);
        try {
            // A clone of the line is parked on the cancel button; cancelling puts that clone back
            // as the row's line, undoing unit, price, batch, date and reason changes.
            qxbutton.setTag((SaleGoods2PDA) che.tjbean.clone());
        } catch (CloneNotSupportedException e) {

        }

        TextView goods_name = (TextView) window.findViewById(R.id.goods_name);
        goods_name.setText("" + che.xz_goods.getCname());
        final EditText dj = (EditText) window.findViewById(R.id.dj);
        if (che.tjbean.getPrice() != null) {
            dj.setText("" + che.tjbean.getPrice());
        }
        final TextView returnTypeTv = (TextView) window.findViewById(R.id.returnType);

        //设置最初的退货原因
        if (che.tjbean.getReturnType() != null) {
            // The saved reason id is matched against the reason beans to show its name; an unknown
            // id leaves the label unchanged.
            for (CommonBean bean : returnType) {
                if (bean.getCid().equals(che.tjbean.getReturnType())) {
                    returnTypeTv.setText(bean.getCname());
                    break;
                }
            }
        }

        // In the reason dialog each row's te1 text holds the id, which is stored on the line, and
        // te2 holds the name, which is shown.
        returnTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceDialog = myUtil.getdialog4Map_my(screenWidth, screenHeight, choiceDialog, UpdateTHDDActivity.this, "请选择退货原因",
                        returnTypeList, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                TextView te1 = (TextView) view.findViewById(R.id.te1);
                                TextView te2 = (TextView) view.findViewById(R.id.te2);
                                che.tjbean.setReturnType(te1.getText().toString());

                                returnTypeTv.setText(te2.getText());
                                choiceDialog.dismiss();
                            }
                        }, null);
            }
        });

        final Button dw1 = (Button) window.findViewById(R.id.dw1);
        final Button dw2 = (Button) window.findViewById(R.id.dw2);
        final Button dw3 = (Button) window.findViewById(R.id.dw3);

        // The three unit buttons share one pattern: the tapped one is highlighted, its unit (tag
        // set below) is written to gbean at once, and the first return price for that unit
        // replaces the price field.
        dw1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                gbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                gbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                gbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
                gbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());

                ArrayList<Object> dataList = yw_util.get_Tui_Price(UpdateTHDDActivity.this, cus_bean.getScid(), cus_bean.getPricecode(), (GoodsUnits2PDA) v.getTag(), che.xz_goods.getCid());
                if (dataList.size() > 0) {
                    final Map<String, String> prmap = (Map<String, String>) dataList.get(0);
                    for (String key : prmap.keySet()) {
                        dj.setText(prmap.get(key));
                    }
                }
            }
        });

        dw2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                gbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                gbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                gbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
                gbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());

                ArrayList<Object> dataList = yw_util.get_Tui_Price(UpdateTHDDActivity.this, cus_bean.getScid(), cus_bean.getPricecode(), (GoodsUnits2PDA) v.getTag(), che.xz_goods.getCid());
                if (dataList.size() > 0) {
                    final Map<String, String> prmap = (Map<String, String>) dataList.get(0);
                    for (String key : prmap.keySet()) {
                        dj.setText(prmap.get(key));
                    }
                }
            }
        });

        dw3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);

                gbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                gbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                gbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
                gbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());

                ArrayList<Object> dataList = yw_util.get_Tui_Price(UpdateTHDDActivity.this, cus_bean.getScid(), cus_bean.getPricecode(), (GoodsUnits2PDA) v.getTag(), che.xz_goods.getCid());
                if (dataList.size() > 0) {
                    final Map<String, String> prmap = (Map<String, String>) dataList.get(0);
                    for (String key : prmap.keySet()) {
                        dj.setText(prmap.get(key));
                    }
                }
            }
        });

        if (che.xz_goods.getUnits() != null && che.xz_goods.getUnits().size() > 0) {
            // Units are sorted by level, highest first, and each level from 1 to 3 is bound to its
            // own button; units of other levels get no button.
            Collections.sort(che.xz_goods.getUnits(), new Comparator<GoodsUnits2PDA>() {
                @Override
                public int compare(GoodsUnits2PDA o1, GoodsUnits2PDA o2) {
                    return Integer.valueOf(o2.getIlevel()).compareTo(Integer.valueOf(o1.getIlevel()));
                }
            });

            for (GoodsUnits2PDA bean : che.xz_goods.getUnits()) {
                if (bean.getIlevel() == 1) {
                    dw1.setText("" + bean.getUnit_name());
                    dw1.setVisibility(View.VISIBLE);
                    dw1.setTag(bean);
                } else if (bean.getIlevel() == 2) {
                    dw2.setText("" + bean.getUnit_name());
                    dw2.setVisibility(View.VISIBLE);
                    dw2.setTag(bean);
                } else if (bean.getIlevel() == 3) {
                    dw3.setText("" + bean.getUnit_name());
                    dw3.setVisibility(View.VISIBLE);
                    dw3.setTag(bean);
                }
            }
        }

        // Highlights the button of the unit the line currently uses.
        for (GoodsUnits2PDA bean : che.xz_goods.getUnits()) {

            if (bean.getCid().equals(che.tjbean.getGpuid())) {

                if (bean.getIlevel() == 1) {
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                } else if (bean.getIlevel() == 2) {
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                } else if (bean.getIlevel() == 3) {
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                }
            }
        }

        TextView pcxz = (TextView) window.findViewById(R.id.pcxz);
        String cc = TextUtils.isEmpty(gbean.getBatch()) ? "无批次" : gbean.getBatch();
        pcxz.setText(cc);
        // The batch request is posted with 201 as its success code, so the reply lands in myHand
        // case 201, which offers the batches and writes the choice to gbean.
        pcxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = myUtil.ProgressBar(progressDialog, UpdateTHDDActivity.this, "正在获取批次信息");
                Map<String, String> map = new HashMap<>();
                map.put("tokenId", myApplication.getUser(UpdateTHDDActivity.this).getTokenId());
                map.put("gpid", gbean.getGpid());
                MyHttpClient.Post_To_Url(UpdateTHDDActivity.this, map, myHand, Constansss.pici, new Net_Wrong_Type_Bean(401, 402, 403, 201));
            }
        });

        final TextView scrq = (TextView) window.findViewById(R.id.scrq);
        if (che.tjbean.getSdate() != null) {
            scrq.setText("" + che.tjbean.getSdate());
        }
        scrq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date.
                Calendar cal = Calendar.getInstance();
                int mYear = cal.get(Calendar.YEAR);
                int mMonth = cal.get(Calendar.MONTH);
                int mDay = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(UpdateTHDDActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months start at 0, so 1 is added; month and day are not zero
                        // padded.
                        starttimeString = new StringBuffer().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth);
                        scrq.setText(starttimeString);
                        gbean.setSdate(starttimeString.toString());

                        //查询历史价格
                        progressDialog = myUtil.ProgressBar(progressDialog, UpdateTHDDActivity.this, "正在获取历史销售价格");
                        Map<String, String> map = new HashMap<>();
                        map.put("tokenId", myApplication.getUser(UpdateTHDDActivity.this).getTokenId());
                        map.put("gpid", gbean.getGpid());
                        map.put("csid", cus_bean.getScid());
                        map.put("sdate", starttimeString.toString());
                        MyHttpClient.Post_To_Url(UpdateTHDDActivity.this, map, myHand, Constansss.tuihuo_lishi, new Net_Wrong_Type_Bean(401, 402, 403, 202));
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        TextView jgsz = (TextView) window.findViewById(R.id.jgsz);
        dj.setText(che.tjbean.getPrice() == null ? "" : "" + che.tjbean.getPrice());
        // Lists the return prices for the line's current unit; the tapped row's te2 text goes into
        // the price field. Without a matching unit nothing opens.
        jgsz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsUnits2PDA goodsUnits2PDA = null;
                for (GoodsUnits2PDA goodsUnits2PDA1 : che.xz_goods.getUnits()) {
                    if (goodsUnits2PDA1.getCid().equals(gbean.getGpuid())) {
                        goodsUnits2PDA = goodsUnits2PDA1;
                        break;
                    }
                }

                if (goodsUnits2PDA == null) return;
                ArrayList<Object> dataList = yw_util.get_Tui_Price(UpdateTHDDActivity.this, cus_bean.getScid(), cus_bean.getPricecode(), goodsUnits2PDA, che.xz_goods.getCid());

                choiceDialog = myUtil.getdialog_my(screenWidth, screenHeight, choiceDialog, UpdateTHDDActivity.this, "请选择价格",
                        dataList, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                TextView tv = (TextView) view.findViewById(R.id.te2);
                                dj.setText(tv.getText());
                                choiceDialog.dismiss();
                            }
                        }, null);
            }
        });
        final EditText sl = (EditText) window.findViewById(R.id.sl);
        if (che.tjbean.getAmount() != null) {
            sl.setText("" + che.tjbean.getAmount());
        }
        Button qd = (Button) window.findViewById(R.id.qd);
        // Confirm first resets the amounts with the whole current total in jine1, so the deduction
        // fields are cleared even when a check below fails. A price that does not parse is
        // refused; a price above a positive price_high is refused. Price 0 sets stype "3", any
        // other price "2". An empty or non-positive quantity becomes 1, and a non-integer quantity
        // is refused.
        qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                double tot = gettot();
                tot_money.setText(tot + "元");
                Fbean.setMoney_total(tot);
                jine1.setText("" + tot);
                jine2.setText("");
                jine3.setText("");
                jine4.setText("");

                GoodsUnits2PDA goodsUnits2PDA = null;
                for (GoodsUnits2PDA goodsUnits2PDA1 : che.xz_goods.getUnits()) {
                    if (goodsUnits2PDA1.getCid().equals(gbean.getGpuid())) {
                        goodsUnits2PDA = goodsUnits2PDA1;
                        break;
                    }
                }

                if (goodsUnits2PDA == null) return;
                Double price = 0.0;
                try {
                    price = Double.parseDouble(dj.getText().toString());
                } catch (NumberFormatException nfe) {
                    Toast.makeText(UpdateTHDDActivity.this, "请设置正确的退货价格", Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e) {

                }

                if (goodsUnits2PDA.getPrice_high() != null && goodsUnits2PDA.getPrice_high() > 0
                        && goodsUnits2PDA.getPrice_high() < price) {
                    Toast.makeText(UpdateTHDDActivity.this, "退货价格过高，请修改", Toast.LENGTH_SHORT).show();
                    return;
                }

                gbean.setPrice(price);

                if (price == 0)
                    gbean.setStype("3");
                else
                    gbean.setStype("2");

                int am = 0;
                try {
                    if (sl.getText().toString().trim().length() > 0)
                        am = Integer.parseInt(sl.getText().toString().trim());
                } catch (Exception e) {
                    Toast.makeText(UpdateTHDDActivity.this, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (am <= 0) {
                    am = 1;
                }
                gbean.setAmount(am);

                TextView tots = (TextView) vs.findViewById(R.id.tots);
                // Row total from the confirmed values, e.g. 4 × 12.5 gives 50.0; refresh_money
                // then recomputes the order total with the new line.
                tots.setText("" + myUtil.rounds(gbean.getAmount() * gbean.getPrice()));

                TextView pc = (TextView) vs.findViewById(R.id.pc);
                String dd = TextUtils.isEmpty(gbean.getBatch()) ? "无批次" : gbean.getBatch();
                pc.setText(dd);

                TextView dj1 = (TextView) vs.findViewById(R.id.dj);
                dj1.setText(gbean.getPrice() + "元/" + goodsUnits2PDA.getUnit_name());

                TextView sl1 = (TextView) vs.findViewById(R.id.sl);
                sl1.setText(gbean.getAmount() + goodsUnits2PDA.getUnit_name());
                refresh_money();

                goodsEditDialog.dismiss();
                goodsEditDialog.cancel();
                goodsEditDialog = null;
            }
        });

        qxbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the line saved when the dialog opened; the row's texts were not changed
                // before confirm, so they still match.
                che.tjbean = (SaleGoods2PDA) v.getTag();
                goodsEditDialog.dismiss();
                goodsEditDialog.cancel();
                goodsEditDialog = null;

            }
        });
    }


    /**
     * Each plain line adds its rounded amount times price, and lines with no price are skipped;
     * each combo adds its hejiNum. The sum is rounded once more, e.g. 3 × 2.35 = 7.05 plus a combo
     * of 2 × 35 = 70 gives 77.05.
     */
    public double gettot() {

        List<SaleGoods2PDA> be = getlist();
        double tot = 0;
        for (SaleGoods2PDA b : be) {
            if (b.getPrice() == null) continue;
            tot += myUtil.rounds((b.getAmount() * b.getPrice()));
        }

        //组合商品金额的计算
        if (zuheDataList!=null&&zuheDataList.size()>0){
            for (int i = 0; i < zuheDataList.size(); i++) {
                tot +=  zuheDataList.get(i).getHejiNum();
            }
        }
        return myUtil.rounds(tot);
    }

    /**
     * Stops at the first row whose line has no price, naming that goods in the toast; rows without
     * a tag or line are passed over.
     */
    public boolean checkEmp() {

        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            checks_tui_goods temp = (checks_tui_goods) checkGoods.getChildAt(i).getTag();
            if (temp != null && temp.tjbean != null && temp.tjbean.getPrice() == null) {
                Toast.makeText(this, "商品：" + temp.tjbean.getGoods_name() + "还未设置销售价格", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    private void code_hand(String s) {


        // Setting sys018 set to "1" adds the scanned goods in its level-1 unit whatever barcode
        // was scanned; any other value keeps the unit the barcode belongs to.
        String type = myApplication.getUser(this).getSysSet().get("sys018");

        if (selectStro()) {
            // The barcode is looked up in the local unit table; no unit or no goods for it gives a
            // toast and nothing is added.
            GoodsUnits2PDA b = dbhelpUtil.getGoodsUnit4selection(this, "barcode=?", new String[]{s});
            if (b != null) {
                sale_goods_bean cg = dbhelpUtil.get_sale_goods_bean4cid(UpdateTHDDActivity.this, b.getGpid());
                if (cg != null) {

                    checks_tui_goods pn = new checks_tui_goods();
                    List<GoodsUnits2PDA> lp = dbhelpUtil.getGoodsUnit4GoodsId(UpdateTHDDActivity.this, b.getGpid());

                    cg.setUnits(lp);
                    SaleGoods2PDA pp = new SaleGoods2PDA();

                    pp.setGoods_name(cg.getCname());
                    pp.setGpid(cg.getCid());
                    pp.setIscl(0);
                    pp.setSpec(cg.getSpec());

                    for (GoodsUnits2PDA bt : lp) {

                        if (type == null) {
                            type = "";
                        }
                        if (type.equals("1")) {
                            if (bt.getIlevel() == 1) {
                                pp.setUnit_name(bt.getUnit_name());
                                pp.setGpuid(bt.getCid());
                                pp.setRat(bt.getRatio());
                                pp.setTm(bt.getBarcode());
                                break;
                            }
                        } else {
                            if (bt.getCid().equalsIgnoreCase(b.getCid())) {
                                pp.setUnit_name(bt.getUnit_name());
                                pp.setGpuid(bt.getCid());
                                pp.setRat(bt.getRatio());
                                pp.setTm(bt.getBarcode());
                                break;
                            }
                        }
                    }

                    // A scanned line starts at amount 1 with no price, so addSelectView looks up
                    // the return price; each scan adds a new row, even for goods already listed.
                    pp.setAmount(1);
                    pp.setValid(cg.getValid());
                    pn.xz_goods = cg;
                    pn.tjbean = pp;

                    // Open choice and goods dialogs are closed so none keeps editing another line
                    // while the new row is added.
                    if (choiceDialog != null && choiceDialog.isShowing()) {
                        choiceDialog.dismiss();
                        choiceDialog = null;
                    }

                    if (goodsEditDialog != null && goodsEditDialog.isShowing()) {
                        goodsEditDialog.dismiss();
                        goodsEditDialog = null;
                    }

                    List<checks_tui_goods> list = new ArrayList<>();
                    list.add(pn);
                    addSelectView(list, zuheDataList);
                } else {
                    Toast.makeText(UpdateTHDDActivity.this, "没有该商品", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(UpdateTHDDActivity.this, "没有该商品", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void send(final int sta) {

        // Opens the remark dialog for Fbean, prefilled with the caller's mark; nothing is sent
        // until its confirm button is tapped.
        choiceDialog = myUtil.getdialog_me(screenWidth, screenHeight, choiceDialog, this, Fbean, 2);
        final EditText tex = (EditText) choiceDialog.getWindow().findViewById(R.id.edt1);
        if (!TextUtils.isEmpty(show_mark)) {
            tex.setText(show_mark);
        }
        Button qd = (Button) choiceDialog.getWindow().findViewById(R.id.b2);
        qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fbean's list gets trimmed copies of the plain lines with only the fields the
                // order needs; a line without a reason is given "4".
                List<SaleGoods2PDA> list = new ArrayList<>();
                List<SaleGoods2PDA> cl = getlist();
                for (SaleGoods2PDA bb : cl) {
                    SaleGoods2PDA be = new SaleGoods2PDA();
                    be.setAmount(bb.getAmount());
                    be.setBatch(bb.getBatch());
                    be.setGpid(bb.getGpid());
                    be.setGpuid(bb.getGpuid());
                    be.setIscl(bb.getIscl());
                    be.setPrice(bb.getPrice());
                    be.setSdate(bb.getSdate());
                    be.setStype(bb.getStype());
                    be.setReturnType(bb.getReturnType() == null ? "4" : bb.getReturnType());
                    list.add(be);
                }

                Fbean.setList(list);

                // An empty remark leaves any earlier mark on Fbean in place.
                if (!TextUtils.isEmpty(tex.getText())) {
                    Fbean.setMark(tex.getText().toString().trim());
                }

                // Sets the ispsy flag to "1" for users passing the QuanXian.配送员 check, otherwise
                // "0".
                if (myUtil.checkQX(UpdateTHDDActivity.this, QuanXian.配送员)) {
                    Fbean.setIspsy("1");
                } else {
                    Fbean.setIspsy("0");
                }
                Map<String, String> map = new HashMap<>();
                Gson gson = new Gson();
                String str = gson.toJson(Fbean);
                map.put("tokenId", myApplication.getUser(UpdateTHDDActivity.this).getTokenId());
                map.put("jsons", str);
                // The header sent to the presenter; null mark and final customer are sent as "".
                HashMap<String, String> mapaa = new HashMap<>();
                mapaa.put("tokenId", myApplication.getUser(UpdateTHDDActivity.this).getTokenId());
                mapaa.put("cid", Fbean.getCid());
                mapaa.put("formid", Fbean.getFormid());
                mapaa.put("storage_id", Fbean.getStorage_id());
                mapaa.put("csid", Fbean.getScid());
                mapaa.put("bank_id", Fbean.getBank_id());
                mapaa.put("mark", Fbean.getMark() == null ? "" : Fbean.getMark());
                mapaa.put("money_total", "" + Fbean.getMoney_total());
                mapaa.put("money_zhekou", "" + Fbean.getMoney_zhekou());
                mapaa.put("money_shifu", "" + Fbean.getMoney_shifu());
                mapaa.put("money_bankkou", "" + Fbean.getMoney_bankkou());
                mapaa.put("money_yushoukouchu", "" + Fbean.getMoney_yushoukouchu());//预收款抵扣金额
                mapaa.put("money_yingshou", "" + Fbean.getMoney_yingshou());
                mapaa.put("finalcsid", Fbean.getFinalcsid() != null ? Fbean.getFinalcsid() : "");//结算客户id

                // The server detail uses other field names: price is sent as srprice, production
                // date as production, and stype as salereturntype; a line without a return reason
                // is sent as "4", as in jsons.
                List<SaleGoods2PDA_THDD> saleSendList = new ArrayList<>();
                for (SaleGoods2PDA bean : getlist()) {
                    SaleGoods2PDA_THDD response = new SaleGoods2PDA_THDD();
                    response.setAmount(bean.getAmount());
                    response.setBatch(bean.getBatch());
                    response.setGpid(bean.getGpid());
                    response.setGpuid(bean.getGpuid());
                    response.setIscl(bean.getIscl());
                    response.setSrprice(bean.getPrice());
                    response.setProduction(bean.getSdate());
                    response.setSalereturntype(bean.getStype());
                    response.setReturnType(bean.getReturnType() == null ? "4" : bean.getReturnType());
                    saleSendList.add(response);
                }

                //对zuhe也进行添加
                if (zuheDataList!=null&&zuheDataList.size()>0){
                    for (ZuhexiaoshouBean bean : zuheDataList) {
                        SaleGoods2PDA_THDD response = new SaleGoods2PDA_THDD();
                        response.setAmount(bean.getIsSelectNum());
                        response.setZhxs_id(bean.getZhxs_id());
                        saleSendList.add(response);
                    }
                }

                String detailJsonArray = new Gson().toJson(saleSendList);
                mapaa.put("detailJsonArray", detailJsonArray);
                choiceDialog.dismiss();
                // sta 1 saves the changes through updateTHDD; any other value finishes the order
                // through finishTHDD.
                if (sta == 1) {
                    mPresenter.updateTHDD(mapaa);
                } else {
                    mPresenter.finishTHDD(mapaa);
                }
                // After sending, Fbean keeps full copies of the lines again, and istj blocks
                // further edits until a reply resets it.
                Fbean.setList(getlist());
                istj = true;
            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initEventAndData; the handler's pending
        // posts, such as the delayed help overlay, are dropped.
        unregisterReceiver(blue_bro);
        // The application-wide service no longer delivers to this screen's handler.
        ((myApplication) getApplication()).getBlueService().setHand(new Handler(Looper.getMainLooper()));
        myHand.removeCallbacksAndMessages(null);

        // Open dialogs are closed so none outlives the activity.
        if (bluetoothDialog != null) {
            if (bluetoothDialog.isShowing()) {
                bluetoothDialog.dismiss();
            }
            bluetoothDialog.cancel();
            bluetoothDialog = null;
        }

        if (choiceDialog != null && choiceDialog.isShowing()) {
            choiceDialog.dismiss();
            choiceDialog.cancel();
            choiceDialog = null;
        }

        if (goodsEditDialog != null && goodsEditDialog.isShowing()) {
            goodsEditDialog.dismiss();
            goodsEditDialog.cancel();
            goodsEditDialog = null;
        }
    }


    /**
     * Returns clones of the plain lines in row order, so callers can change them without touching
     * the rows; combos are not included.
     */
    private ArrayList<SaleGoods2PDA> getlist() {

        ArrayList<SaleGoods2PDA> list = new ArrayList<>();

        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            checks_tui_goods che = (checks_tui_goods) checkGoods.getChildAt(i).getTag();

            try {
                list.add((SaleGoods2PDA) che.tjbean.clone());
            } catch (CloneNotSupportedException e) {

            }
        }
        return list;
    }

    /**
     * Returns the row tags themselves, skipping rows without one.
     */
    private ArrayList<checks_tui_goods> getchecklist() {

        ArrayList<checks_tui_goods> list = new ArrayList<>();

        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            checks_tui_goods che = (checks_tui_goods) checkGoods.getChildAt(i).getTag();
            if (che != null)
                list.add(che);
        }
        return list;
    }

    myreceiver blue_bro;

    public void show_blue_alert() {

        // The device map starts empty for each opening of the picker.
        map.clear();

        myApplication application = (myApplication) getApplication();
        BluetoothService bs = application.getBlueService();
        if (bs != null) {
            // A connected or busy printer only gives a toast; the picker opens only in the
            // remaining states or when there is no service.
            if (bs.getState() == BluetoothService.STATE_CONNECTED) {
                Toast.makeText(UpdateTHDDActivity.this, "已连接", Toast.LENGTH_SHORT).show();
                return;
            } else if (bs.getState() == BluetoothService.STATE_CONNECTING) {
                Toast.makeText(UpdateTHDDActivity.this, "正在连接中……", Toast.LENGTH_SHORT).show();
                return;
            } else if (bs.getState() == BluetoothService.STATE_PRINTING) {
                Toast.makeText(UpdateTHDDActivity.this, "正在打印中……", Toast.LENGTH_SHORT).show();
                return;
            } else if (bs.getState() == BluetoothService.STATE_RECONNECT) {
                Toast.makeText(UpdateTHDDActivity.this, "正在重新连载中……", Toast.LENGTH_SHORT).show();
                return;
            }
        }


        if (!mAdapter.isEnabled()) {
            boolean isenable = mAdapter.enable();
            if (!isenable) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 0x7FFF);
                return;
            }
            // enable() has started switching it on: the picker opens once the adapter reports STATE_ON.
            pendingShow = true;
            return;
        }

        // The dialog is shown before its content view is set, and its width is 70% of the screen
        // with wrap-content height (-2).
        bluetoothDialog = new AlertDialog.Builder(UpdateTHDDActivity.this).create();
        Window window = bluetoothDialog.getWindow();
        bluetoothDialog.show();

        window.setContentView(R.layout.select_dialog);

        window.setLayout((int) (screenWidth * 0.7), -2);

        bluetoothTitleView = (TextView) window.findViewById(R.id.di_top_name);
        bluetoothTitleView.setTextColor(getResources().getColor(R.color.app_maintextcolor));
        RelativeLayout top = (RelativeLayout) window.findViewById(R.id.di_top);
        top.setBackgroundResource(R.drawable.print_layout_top_slect);
        // Tapping the title starts a new scan with a device map holding only the paired devices.
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A scan already in progress is cancelled only when the title no longer shows the
                // scanning text; the map is then reset to the paired devices and a new discovery
                // starts.
                if (!bluetoothTitleView.getText().toString().equals("正在扫描附近蓝牙设备……") && mAdapter.isDiscovering()) {
                    mAdapter.cancelDiscovery();
                }
                map = new HashMap<>();
                for (BluetoothDevice device : mAdapter.getBondedDevices()) {
                    map.put(device.getAddress(), device.getName());
                }
                mAdapter.startDiscovery();
                bluetoothTitleView.setText("正在扫描附近蓝牙设备……");
            }
        });
        bluetoothTitleView.setText("正在扫描附近蓝牙设备……");

        // Any running discovery is restarted so results belong to this picker.
        if (mAdapter.isDiscovering()) {
            mAdapter.cancelDiscovery();
        }
        mAdapter.startDiscovery();

        listv = (ListView) window.findViewById(R.id.di_listv);
        ArrayList<Map<String, String>> list = new ArrayList<>();
        Set<BluetoothDevice> devices = mAdapter.getBondedDevices();
        // Paired devices are listed first and also put into map, so the receiver keeps them when
        // it rebuilds the list.
        try {
            for (BluetoothDevice device : devices) {
                Map<String, String> ms = new HashMap<>();
                ms.put(device.getAddress(), device.getName());
                list.add(ms);
                map.put(device.getAddress(), device.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new select_dialog_adapter(UpdateTHDDActivity.this, list);
        listv.setAdapter(adapter);

        listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                TextView tv = (TextView) view.findViewById(R.id.te1);
                // The row text ends with the 17-character device address, so the last 17
                // characters are taken; shorter text is ignored.
                if (tv.getText().length() >= 17) {
                    String address = tv.getText().toString();
                    String add = address.substring(address.length() - 17);
                    BluetoothDevice remoteDevice = mAdapter.getRemoteDevice(add);

                    myApplication application = (myApplication) getApplication();
                    // The old connection is closed before the new one; the address is saved under
                    // connectedPrinter.
                    application.getBlueService().closeconnect();
                    application.getBlueService().connect(remoteDevice);

                    SharedPreferencesUtil.getInstance(UpdateTHDDActivity.this).write(SharedPreferencesUtil.connectedPrinter, remoteDevice.getAddress());

                    bluetoothDialog.dismiss();
                }
            }
        });

        // Closing the picker by any path stops discovery.
        bluetoothDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mAdapter.isDiscovering()) {
                    mAdapter.cancelDiscovery();
                }
            }
        });
    }

    /**
     * what value of printer-state messages; arg1 carries the BluetoothService state.
     */
    public static final int MESSAGE_STATE_CHANGE = 0xFFFF;

    /**
     * Created on the activity's thread, so every case runs there and may touch views. Cases 200,
     * 201 and 202 are success replies, 401 to 403 failures, 126 a barcode and MESSAGE_STATE_CHANGE
     * a printer state.
     */
    private Handler myHand = new Handler() {
        @Override
        public void handleMessage(Message message) {

            switch (message.what) {
                // A barcode in obj is normalised by myUtil.getNum and added like a scan, unless
                // the order was already submitted.
                case 126: {
                    // 收到条码
                    if (istj) {
                        Toast.makeText(UpdateTHDDActivity.this, "请提交该单据，然后重新开单", Toast.LENGTH_LONG).show();
                    } else {
                        String strs = "" + message.obj.toString();
                        code_hand(myUtil.getNum(strs));
                    }
                    break;
                }
                case MESSAGE_STATE_CHANGE: {
                    switch (message.arg1) {
                        case BluetoothService.STATE_NONE:
                            Toast.makeText(UpdateTHDDActivity.this, "等待连接", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothService.STATE_CONNECTING:
                            Toast.makeText(UpdateTHDDActivity.this, "正在连接中……", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothService.STATE_CONNECTED:
                            Toast.makeText(UpdateTHDDActivity.this, "已连接", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothService.STATE_PRINTING:
                            Toast.makeText(UpdateTHDDActivity.this, "正在打印中……", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothService.STATE_WRONG:
                            Toast.makeText(UpdateTHDDActivity.this, "连接出错", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothService.STATE_RECONNECT:
                            Toast.makeText(UpdateTHDDActivity.this, "连接中断，正在重新连接中……", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
                }
                // On a reply that passes the check, the order is recorded for printing history; a
                // QuanXian.配送员 user also gets signed running totals (refunds negative, e.g. shifu
                // 30 plus bankkou 0 writes −30 to sx_ss) and resetData adjusts the customer. The
                // screen then finishes with RESULT_OK. A failing reply re-enables editing.
                case 200:
                    myUtil.cancelPro(progressDialog);
                    if (myUtil.Http_Return_Check(UpdateTHDDActivity.this, message.obj.toString(), true)) {

                        dbhelpUtil.insert_dayin(UpdateTHDDActivity.this, new danju_jl(UpdateTHDDActivity.this, Fbean, "退货订单", Fbean.getMoney_total()));

                        if (myApplication.getUser(UpdateTHDDActivity.this).getPowerList().contains(QuanXian.配送员.value)) {
                            myUtil.writeData(UpdateTHDDActivity.this, "st_tot", Fbean.getMoney_total() == null ? 0.0 : Fbean.getMoney_total());
                            myUtil.writeData(UpdateTHDDActivity.this, "sx_ss", -((Fbean.getMoney_shifu() == null ? 0.0 : Fbean.getMoney_shifu()) + (Fbean.getMoney_bankkou() == null ? 0.0 : Fbean.getMoney_bankkou())));
                            myUtil.writeData(UpdateTHDDActivity.this, "sx_yh", Fbean.getMoney_zhekou() == null ? 0.0 : -Fbean.getMoney_zhekou());
                            myUtil.writeData(UpdateTHDDActivity.this, "sx_qk", Fbean.getMoney_yingshou() == null ? 0.0 : -Fbean.getMoney_yingshou());
                            myUtil.writeData(UpdateTHDDActivity.this, "sx_kcysk", Fbean.getMoney_yushoukouchu() == null ? 0.0 : -Fbean.getMoney_yushoukouchu());

                            resetData();
                        }

                        maps = null;
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        istj = false;
                        jine2.setEnabled(true);
                        jine3.setEnabled(true);
                        jine4.setEnabled(true);
                    }

                    break;
                // Batches are sorted descending and "无批次" is put first; choosing it clears gbean's
                // batch to null. It writes into the goods dialog, so that dialog must still be
                // open.
                case 201:
                    myUtil.cancelPro(progressDialog);
                    List<String> msg = myUtil.Http_Return_Check(UpdateTHDDActivity.this, "" + message.obj.toString(), new TypeToken<ArrayList<String>>() {
                    }, false);
                    if (msg == null || msg.size() == 0) {
                        msg = new ArrayList<>();
                    }
                    Collections.sort(msg);
                    Collections.reverse(msg);
                    msg.add(0, "无批次");
                    choiceDialog = myUtil.getdialog_my(screenWidth, screenHeight, choiceDialog, UpdateTHDDActivity.this, "请选择批次",
                            msg, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    TextView te1 = (TextView) view.findViewById(R.id.te1);
                                    TextView tv = (TextView) goodsEditDialog.getWindow().findViewById(R.id.pcxz);

                                    if ("无批次".equals(te1.getText().toString())) {

                                        gbean.setBatch(null);
                                        tv.setText("无批次");
                                    } else {
                                        gbean.setBatch(te1.getText().toString());
                                        tv.setText(te1.getText());
                                    }


                                    choiceDialog.dismiss();
                                }
                            }, null);

                    break;

                // A non-empty history list opens the history screen for gbean with the chosen
                // date; its pick returns as request 101.
                case 202:
                    myUtil.cancelPro(progressDialog);
                    ArrayList<SalePrice2PDA> li = myUtil.Http_Return_Check(UpdateTHDDActivity.this, "" + message.obj.toString(), new TypeToken<ArrayList<SalePrice2PDA>>() {
                    }, true);
                    if (li != null && li.size() > 0) {

                        Intent intent = new Intent(UpdateTHDDActivity.this, tuihuo_lishi.class);
                        intent.putExtra("goods_name", gbean.getGoods_name());
                        intent.putExtra("dat", "" + starttimeString);
                        intent.putExtra("list", li);

                        startActivityForResult(intent, 101);
                    } else {
                        Toast.makeText(UpdateTHDDActivity.this, "无历史记录", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Each failure code closes the progress dialog and shows its own toast; the order
                // state is left as it was.
                case 401:

                    myUtil.cancelPro(progressDialog);

                    Toast.makeText(UpdateTHDDActivity.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();

                    break;
                case 402:

                    myUtil.cancelPro(progressDialog);

                    Toast.makeText(UpdateTHDDActivity.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();

                    break;
                case 403:

                    myUtil.cancelPro(progressDialog);

                    Toast.makeText(UpdateTHDDActivity.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();

                    break;

            }
        }
    };

    private ArrayList<String> gpidList = new ArrayList<>();
    /**
     * Parameters of the detail request made in initEventAndData.
     */
    HashMap<String, String> searchMap = new HashMap<>();

    /**
     * zhxs_id of the previous combo row; showSalesDetailListData compares against it to decide
     * whether a row starts a new combo.
     */
    private String zhxs_id = "";
    /**
     * Called after a save; the screen closes on success.
     */
    @Override
    public void showSuccessData(String result) {
        ToastUtil.showToast("修改成功");
        finish();

    }

    @Override
    public void showSuccessStorageGoodsData(List<Car_Goods_amount> list) {

    }

    /**
     * Called after a finish; the screen closes on success.
     */
    @Override
    public void showSuccessFinishData(String result) {
        ToastUtil.showToast("配送完成");
        finish();
    }

    /**
     * Reason beans from the user, filled in initEventAndData before showpop uses them.
     */
    private List<CommonBean> returnType = null;
    private List<Map<String, String>> returnTypeList = new ArrayList<>();

    @Override
    public void showSalesDetailListData(List<UpdateTHDDActivityBean> data) {
        // Rows with an empty zhxs_id become plain lines, each needing at least one unit since the
        // goods id comes from the first unit's gpid. Rows with a zhxs_id become combo sub items; a
        // new combo starts whenever the id differs from the previous row's, so the rows of one
        // combo must be consecutive.
        maps = new tuihuo_ls_bean();
        maps.setStorage_id(storage_id);
        maps.setCname(storage_name);
        List<checks_tui_goods> mlistCheckGoods = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            UpdateTHDDActivityBean updateTHDDActivityBean = data.get(i);
            //普通商品
            if (TextUtils.isEmpty(updateTHDDActivityBean.getZhxs_id())) {
                checks_tui_goods  check = new checks_tui_goods();
                Goods2PDA goods_name = new Goods2PDA();
                goods_name.setCname(updateTHDDActivityBean.getGoodsName());
                goods_name.setCid(updateTHDDActivityBean.getUnitList().get(0).getGpid());
                List<GoodsUnits2PDA> units = new ArrayList<>();
                List<UpdateTHDDActivityBean.UnitListBean> unitList = updateTHDDActivityBean.getUnitList();
                for (int j = 0; j < unitList.size(); j++) {
                    UpdateTHDDActivityBean.UnitListBean bean = unitList.get(j);
                    GoodsUnits2PDA con = new GoodsUnits2PDA();
                    con.setCid(bean.getCid());
                    con.setGpid(bean.getGpid());
                    con.setBarcode(bean.getBarcode());
                    con.setIlevel(bean.getIlevel());

                    con.setNsize(bean.getNsize());
                    con.setPrice0(bean.getPrice0());
                    con.setPrice1(bean.getPrice1());
                    con.setPrice2(bean.getPrice2());
                    con.setPrice3(bean.getPrice3());
                    con.setPrice4(bean.getPrice4());
                    con.setPrice5(bean.getPrice5());
                    con.setPrice6(bean.getPrice6());
                    con.setPrice7(bean.getPrice7());
                    con.setPrice8(bean.getPrice8());
                    con.setPrice9(bean.getPrice9());

                    con.setPrice10(bean.getPrice10());
                    con.setPrice11(bean.getPrice11());
                    con.setPrice12(bean.getPrice12());
                    con.setPrice13(bean.getPrice13());
                    con.setPrice14(bean.getPrice14());
                    con.setPrice_high(bean.getPrice_high());
                    con.setPrice_low(bean.getPrice_low());
                    con.setRatio(bean.getRatio());
                    con.setUnit_name(bean.getUnit_name());
                    con.setWeight(bean.getWeight());
                    units.add(con);
                }
                goods_name.setUnits(units);
                check.setXz_goods(goods_name);
                SaleGoods2PDA tjbean = new SaleGoods2PDA();
                tjbean.setAmount(updateTHDDActivityBean.getAmount());
                tjbean.setGoods_name(updateTHDDActivityBean.getGoodsName());
                tjbean.setGpid(updateTHDDActivityBean.getUnitList().get(0).getGpid());
                tjbean.setGpuid(updateTHDDActivityBean.getGpuid());
                // iscl arrives as text and must parse as an integer, else this throws.
                tjbean.setIscl(Integer.parseInt(updateTHDDActivityBean.getIscl()));
                tjbean.setPrice(updateTHDDActivityBean.getSrprice());
                tjbean.setRat(0);
                tjbean.setStype(updateTHDDActivityBean.getSalereturntype());
                tjbean.setReturnType(updateTHDDActivityBean.getReturnType());
                tjbean.setTm(updateTHDDActivityBean.getBarcode());
                tjbean.setUnit_name(updateTHDDActivityBean.getUnit_name());
                tjbean.setValid(updateTHDDActivityBean.getValid());
                check.setTjbean(tjbean);
                mlistCheckGoods.add(check);
            } else {//组合商品
                // A new combo takes its count from this first row's amount and hejiNum =
                // zhxs_moneyd × amount, e.g. 35 × 2 = 70.
                if (!updateTHDDActivityBean.getZhxs_id().equals(zhxs_id)){
                    //新建组合商品
                     tempZuhe = new ZuhexiaoshouBean();
                    tempZuhe.setCid(updateTHDDActivityBean.getZhxs_id());
                    tempZuhe.setZhxs_id(updateTHDDActivityBean.getZhxs_id());
                    tempZuhe.setFormid(updateTHDDActivityBean.getZhxs_formid());
                    tempZuhe.setCname(updateTHDDActivityBean.getZhxs_name());
                    tempZuhe.setIsSelectNum(updateTHDDActivityBean.getAmount());
                    tempZuhe.setMoney_total(updateTHDDActivityBean.getZhxs_moneyd());
                    tempZuhe.setHejiNum(tempZuhe.getMoney_total() * tempZuhe.getIsSelectNum());
                    tempZuhe.setTotalsize(updateTHDDActivityBean.getNsize());
                    tempZuhe.setTotalweight(updateTHDDActivityBean.getNweight());

                    tempZuhe.setZhxs_moneyd(updateTHDDActivityBean.getZhxs_moneyd());
                    tempZuhe.setZhxs_payment(updateTHDDActivityBean.getZhxs_payment());
                    tempZuhe.setZhxs_sprice(updateTHDDActivityBean.getZhxs_sprice());
                    //设置商品列表
                    beanList = new ArrayList<>();

                    tempZuhe_listbean=  new ZuhexiaoshouBean.ListBean();
                    List<UpdateTHDDActivityBean.UnitListBean> unitList = updateTHDDActivityBean.getUnitList();
                    for (int j = 0; j < unitList.size(); j++) {
                        UpdateTHDDActivityBean.UnitListBean bean = unitList.get(j);
                        // The sub item is filled from the unit whose cid equals the row's gpuid;
                        // with no match it stays empty but is still added.
                        if (updateTHDDActivityBean.getGpuid().equals(bean.getCid())) {
                            tempZuhe_listbean.setCid(updateTHDDActivityBean.getZhxs_id());
                            tempZuhe_listbean.setAmount(updateTHDDActivityBean.getZhxs_amount());
                            tempZuhe_listbean.setBarcode(bean.getBarcode());
                            tempZuhe_listbean.setBatch(updateTHDDActivityBean.getBatch());
                            tempZuhe_listbean.setUnit_name(bean.getUnit_name());
                            tempZuhe_listbean.setGoodname(updateTHDDActivityBean.getGoodsName());
                            tempZuhe_listbean.setGpid(bean.getGpid());
                            tempZuhe_listbean.setGpuid(bean.getCid());
                            tempZuhe_listbean.setGsid(updateTHDDActivityBean.getGsid());
                            tempZuhe_listbean.setGsuid(updateTHDDActivityBean.getGsuid());
                            tempZuhe_listbean.setIsCount(updateTHDDActivityBean.getZhxs_amount());
                            tempZuhe_listbean.setIscl(updateTHDDActivityBean.getIscl() + "");
                            tempZuhe_listbean.setNsize(updateTHDDActivityBean.getNsize());
                            tempZuhe_listbean.setNweight(updateTHDDActivityBean.getNweight());
                            tempZuhe_listbean.setPayment(updateTHDDActivityBean.getZhxs_payment());
                            tempZuhe_listbean.setProportion(updateTHDDActivityBean.getProportion());
                            tempZuhe_listbean.setSaletype(updateTHDDActivityBean.getSaletype());
                            tempZuhe_listbean.setSpec(updateTHDDActivityBean.getSpec());
                            tempZuhe_listbean.setSprice(updateTHDDActivityBean.getZhxs_sprice());
                            tempZuhe_listbean.setZhxs_id(updateTHDDActivityBean.getZhxs_id());
                        }
                    }
                    zhxs_id = updateTHDDActivityBean.getZhxs_id();
                    beanList.add(tempZuhe_listbean);
                    tempZuhe.setSubItems(beanList);
                    zuheDataList.add(tempZuhe);
                }else{
                    //还是上一个组合商品
                    //设置商品列表
                    tempZuhe_listbean= new ZuhexiaoshouBean.ListBean();
                    List<UpdateTHDDActivityBean.UnitListBean> unitList = updateTHDDActivityBean.getUnitList();
                    for (int j = 0; j < unitList.size(); j++) {
                        UpdateTHDDActivityBean.UnitListBean bean = unitList.get(j);
                        if (updateTHDDActivityBean.getGpuid().equals(bean.getCid())) {
                            tempZuhe_listbean.setCid(updateTHDDActivityBean.getZhxs_id());
                            tempZuhe_listbean.setAmount(updateTHDDActivityBean.getZhxs_amount());
                            tempZuhe_listbean.setBarcode(bean.getBarcode());
                            tempZuhe_listbean.setBatch(updateTHDDActivityBean.getBatch());
                            tempZuhe_listbean.setUnit_name(bean.getUnit_name());
                            tempZuhe_listbean.setGoodname(updateTHDDActivityBean.getGoodsName());
                            tempZuhe_listbean.setGpid(bean.getGpid());
                            tempZuhe_listbean.setGpuid(bean.getCid());
                            tempZuhe_listbean.setGsid(updateTHDDActivityBean.getGsid());
                            tempZuhe_listbean.setGsuid(updateTHDDActivityBean.getGsuid());
                            tempZuhe_listbean.setIsCount(updateTHDDActivityBean.getZhxs_amount());
                            tempZuhe_listbean.setIscl(updateTHDDActivityBean.getIscl() + "");
                            tempZuhe_listbean.setNsize(updateTHDDActivityBean.getNsize());
                            tempZuhe_listbean.setNweight(updateTHDDActivityBean.getNweight());
                            tempZuhe_listbean.setPayment(updateTHDDActivityBean.getZhxs_payment());
                            tempZuhe_listbean.setProportion(updateTHDDActivityBean.getProportion());
                            tempZuhe_listbean.setSaletype(updateTHDDActivityBean.getSaletype());
                            tempZuhe_listbean.setSpec(updateTHDDActivityBean.getSpec());
                            tempZuhe_listbean.setSprice(updateTHDDActivityBean.getZhxs_sprice());
                            tempZuhe_listbean.setZhxs_id(updateTHDDActivityBean.getZhxs_id());
                        }
                    }
                    // Rows of a combo already started are appended to the same beanList, which is
                    // the sub-item list of tempZuhe.
                    beanList.add(tempZuhe_listbean);
                }
            }
        }
        maps.setLists(mlistCheckGoods);
        //加载商品列表
        checkGoods.removeAllViews();
        Fbean.setStorage_id(maps.getStorage_id());
        ck_name.setText(maps.getCname());
        addSelectView(maps.getLists(), zuheDataList);
    }

    @Override
    public void showErrorData(String data) {

    }


    private class myreceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Each found device is added to map and the picker list is rebuilt from all of it,
            // names missing shown as "".
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                map.put(device.getAddress(), device.getName());

                List<Map<String, String>> list = new ArrayList<>();
                Set<String> ks = map.keySet();
                Iterator<String> it = ks.iterator();
                String k;
                Map<String, String> ms;
                while (it.hasNext()) {
                    k = it.next();
                    ms = new HashMap<>();
                    ms.put(k, TextUtils.isEmpty(map.get(k)) ? "" : map.get(k));
                    list.add(ms);
                }

                if (adapter != null) {
                    adapter.change(list);
                    adapter.notifyDataSetChanged();
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Reopens the picker once Bluetooth reports STATE_ON after enable().
                if (pendingShow && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                    pendingShow = false;
                    show_blue_alert();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

                // At discovery end the title invites a new scan; if no device at all was seen, the
                // picker closes with a toast.
                if (bluetoothTitleView != null) {
                    bluetoothTitleView.setText("点击重新扫描");
                }
                if (map.size() == 0) {
                    if (bluetoothDialog != null) {
                        Toast.makeText(UpdateTHDDActivity.this, "没有扫描到蓝牙设备", Toast.LENGTH_SHORT).show();
                        bluetoothDialog.dismiss();
                        bluetoothDialog.cancel();
                    }
                }
            }
        }
    }

    /**
     * A positive yingshou lowers the customer's receivables and a positive yushoukouchu raises the
     * advance balance, e.g. receivables 500 with yingshou 120 become 380. The customer is saved
     * under "Register_in" only when something changed.
     */
    private void resetData() {

        boolean change = false;
        if (Fbean.getMoney_yingshou() != null && Fbean.getMoney_yingshou() > 0) {
            cus_bean.setReceivables(cus_bean.getReceivables() - Fbean.getMoney_yingshou());
            change = true;
        }

        if (Fbean.getMoney_yushoukouchu() != null && Fbean.getMoney_yushoukouchu() > 0) {
            cus_bean.setAdv_received(cus_bean.getAdv_received() + Fbean.getMoney_yushoukouchu());
            change = true;
        }

        if (change) {
            SharedPreferencesUtil.getInstance(this).write("Register_in", new Gson().toJson(cus_bean));
        }
    }

    /**
     * Returns true when a storage is set. Otherwise it opens the picker and returns false, so
     * callers do nothing until tapped again; type-2 storages are listed, plus type-3 ones when
     * getTHCK is true.
     */
    public boolean selectStro() {
        if (Fbean.getStorage_id() != null && Fbean.getStorage_id().length() != 0) return true;

        List<Stroage2PDA> li = new ArrayList<>();
        li.addAll(dbhelpUtil.getStroage2PDA(this, 2));
        if (myApplication.getTHCK(this)) {
            li.addAll(dbhelpUtil.getStroage2PDA(this, 3));
        }

        List<String> li_n = new ArrayList<>();
        for (Stroage2PDA tmp : li) {
            li_n.add(tmp.getCname());
        }

        choiceDialog = myUtil.getdialog_my(screenWidth, screenHeight, choiceDialog, this, "请选择退货库",
                li_n, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The tapped name is matched by text, so of two storages sharing a name
                        // the first wins.
                        for (Stroage2PDA tmp : li) {
                            if (tmp.getCname() == null) continue;
                            if (tmp.getCname().equals(parent.getItemAtPosition(position))) {
                                Fbean.setStorage_id(tmp.getCid());
                                ck_name.setText(tmp.getCname());

                                maps.setCname(tmp.getCname());
                                maps.setStorage_id(tmp.getCid());
                                break;
                            }
                        }
                        choiceDialog.dismiss();
                    }
                }, null);
        return false;
    }

    private void showck() {

        // Opens the same storage picker as selectStro, whether or not a storage is already set.
        List<Stroage2PDA> li = new ArrayList<>();
        li.addAll(dbhelpUtil.getStroage2PDA(this, 2));
        if (myApplication.getTHCK(this)) {
            li.addAll(dbhelpUtil.getStroage2PDA(this, 3));
        }

        List<String> li_n = new ArrayList<>();
        for (Stroage2PDA tmp : li) {
            li_n.add(tmp.getCname());
        }

        choiceDialog = myUtil.getdialog_my(screenWidth, screenHeight, choiceDialog, this, "请选择退货库",
                li_n, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        for (Stroage2PDA tmp : li) {
                            if (tmp.getCname() == null) continue;
                            if (tmp.getCname().equals(parent.getItemAtPosition(position))) {
                                Fbean.setStorage_id(tmp.getCid());
                                ck_name.setText(tmp.getCname());

                                maps.setCname(tmp.getCname());
                                maps.setStorage_id(tmp.getCid());
                                break;
                            }
                        }
                        choiceDialog.dismiss();
                    }
                }, null);
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }
}
