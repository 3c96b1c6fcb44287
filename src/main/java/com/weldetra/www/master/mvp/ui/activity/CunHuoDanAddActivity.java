/*
 * Builds a new goods order from items chosen in CunHuoDanGoodActivity, splits its total between a
 * paid amount and the signed-in customer's advance balance, submits it through the presenter and
 * can print it on a Bluetooth printer. initEventAndData loads the customer, seeds the request map
 * submitMap and the print bean Fbean, and then calls setView to wire the list, the amount fields
 * and the item dialogs. Picked goods arrive in onActivityResult as rows in submitBeans, and
 * refreshHeJiMoney and gettot derive the total from those rows. Submitting copies the amounts into
 * submitMap and Fbean and sends the map to addChd after a confirm dialog, and showSuccessXZ then
 * stores a print record and the updated customer balance. The Handler hand turns BluetoothService
 * state messages into toasts, while myreceiver fills the device picker opened by show_blue_alert.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CashBank;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.danju_jl;
import com.weldetra.www.master.bluetoothprint.BluetoothService;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.CunHuoDanGoodsBean;
import com.weldetra.www.master.mvp.bean.CunHuoDanSubmitBean;
import com.weldetra.www.master.mvp.contract.activity.CunHuoDanAddActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.CunHuoDanAddActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.CunHuoDanAddActivityAdapter;
import com.weldetra.www.master.mvp.utils.GsonUtil;
import com.weldetra.www.master.mvp.utils.SerializableCunHuoDanMap;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myAdapter.select_dialog_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.PullDoorView;
import com.weldetra.www.master.util.MoneyValueFilter;
import com.weldetra.www.master.util.myUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * 存货单添加页面
 */
public class CunHuoDanAddActivity extends BaseActivity<CunHuoDanAddActivityPresenter> implements CunHuoDanAddActivityContract.View {


    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.jskh)
    TextView jskh;
    @BindView(R.id.dyline)
    LinearLayout dyline;
    @BindView(R.id.jine1)
    EditText jine1;
    @BindView(R.id.je1)
    TextView je1;
    @BindView(R.id.jine2)
    EditText jine2;
    @BindView(R.id.je2)
    TextView je2;
    @BindView(R.id.chouti)
    LinearLayout chouti;
    @BindView(R.id.skxs)
    TextView skxs;
    @BindView(R.id.linear_skxs)
    LinearLayout linearSkxs;
    @BindView(R.id.tj)
    Button tj;
    @BindView(R.id.dayin)
    Button dayin;
    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_yushou_shengyu)
    TextView tv_yushou_shengyu;
    @BindView(R.id.open_Img)
    ImageView open_Img;
    @BindView(R.id.pullDoor)
    PullDoorView pullDoor;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tot_money)
    TextView totMoney;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.ljdyj)
    Button ljdyj;
    /**
     * Created on the first back press in onKeyDown and reused for every later leave confirmation.
     */
    private PromptDialog promptDialog;
    /**
     * Signed-in customer returned by myUtil.checkRegister; initEventAndData finishes the activity
     * when it is null, so setView and every later handler assume it is set.
     */
    private CustomerDetail cus_bean;
    /**
     * Customer advance balance, rounded at start; it caps what can be typed into jine2 and is sent
     * as money_yushou.
     */
    private double adv_received;
    /**
     * dia is reused by both list pickers (settlement customer and receiving account), dia2 holds
     * the submit confirmation; each is passed back into the myUtil builder that creates it.
     */
    private AlertDialog dia,dia2;
    /**
     * Per-row edit dialog; set to null whenever it closes so the next row click builds a fresh
     * one.
     */
    private Dialog dia1;
    private CunHuoDanAddActivityAdapter myAdapter;
    /**
     * Brand advance fields parsed from the "mdxs_brand_ysk" preference; they keep 0 and "" when
     * that value is absent or empty.
     */
    private double brand_money = 0;
    private String brand_id = "";
    private String brand_name = "";
    /**
     * Parallel lists for the settlement customer picker, matched by index: the final customer (if
     * the store has one) comes first and the store itself always comes last.
     */
    List<String> jskhIds = new ArrayList<>();
    List<String> jskhNames = new ArrayList<>();
    /**
     * Form fields sent to mPresenter.addChd; identity and default account keys are set at start,
     * money, remark and goods keys only when the submit is confirmed.
     */
    private HashMap<String, String> submitMap = new HashMap<>();
    /**
     * Order rows; the adapter is built on this same list, so adding, editing or removing rows
     * followed by notifyDataSetChanged updates the screen.
     */
    List<CunHuoDanSubmitBean> submitBeans = new ArrayList<>();
    /**
     * Mirrors the order for printing and for the record saved after a successful submit.
     */
    private Sales2PDA Fbean;//收款 单 打印使用

    /**
     * Hands this activity to the activity component for dependency injection.
     */
    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Steps run in a fixed order: Bluetooth setup, customer check (which can end the activity
     * before any view wiring), request and print fields, then setView, which reads cus_bean.
     */
    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("新增存货单");
        tvBaseRight.setText("选商品");
        tvBaseRight.setVisibility(View.VISIBLE);
        Fbean = new Sales2PDA();

        mAdapter = BluetoothAdapter.getDefaultAdapter();
        // When Bluetooth is off, enable() is tried first; only if that call is refused is the user
        // asked through the system enable intent.
        if (!mAdapter.isEnabled()) {//打开蓝牙
            if (!mAdapter.enable()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 0x7fff);
            }
        }
        myApplication myapp = (myApplication) getApplication();
        //连接蓝牙
        if (myapp.getBlueService() == null) {
            myapp.setBlueService(new BluetoothService(myapp, hand));
        } else {
            myapp.getBlueService().setHand(hand);
        }
        // map is created before the receiver is registered because ACTION_FOUND handling writes
        // into it; the receiver is unregistered in onDestroy.
        blue_bro = new myreceiver();
        map = new HashMap<String, String>();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(blue_bro, filter);


        String mdxs_brand_ysk = SharedPreferencesUtil.getInstance(this).read("mdxs_brand_ysk");//读取带出的品牌预收款
        // The stored value must hold at least three comma-separated parts, id, amount and name,
        // with a parseable number in the second place.
        if (mdxs_brand_ysk != null && !"".equals(mdxs_brand_ysk)) {
            brand_id = mdxs_brand_ysk.split(",")[0];//品牌uid
            brand_money = Double.parseDouble(mdxs_brand_ysk.split(",")[1]);//品牌预收款
            brand_name = mdxs_brand_ysk.split(",")[2];//品牌名称
        }


        //设置客户（法人客户）
        cus_bean = myUtil.checkRegister(this);
        // Without a signed-in customer the activity shows a toast and finishes; the return keeps
        // setView from running with a null cus_bean.
        if (cus_bean == null) {
            Toast.makeText(this, "请先签到", Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            adv_received = myUtil.rounds(cus_bean.getAdv_received());
            tv_yushou_shengyu.setText(adv_received + "");
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(manager);

        // The same form number goes into submitMap and Fbean, so the server record and the
        // printout carry one number.
        String formid = myUtil.getFid(this, "CHD");//获取单据编号
        submitMap.put("tokenId", myApplication.getUser(this).getTokenId());//用户token
        submitMap.put("formid", formid);//单据编号
        submitMap.put("csid", cus_bean.getScid() == null ? "" : cus_bean.getScid());//门店uid
        // "1" is the account value that the submit and print branches check to book the paid
        // amount as money_shifu; any other account books it as money_bankou.
        submitMap.put("bank_id", "1");//默认选择的收款方式
        submitMap.put("status", "1");
        // Balance at open time; it is not refreshed while the page is open.
        submitMap.put("money_yushou", adv_received + "");//预收款

        Fbean.setFormid(formid);
        Fbean.setScid(cus_bean.getScid() == null ? "" : cus_bean.getScid());
        Fbean.setScname(cus_bean.getCname() == null ? "" : cus_bean.getCname());
        Fbean.setBank_id("1");


        setView();
    }


    /**
     * Sets the pull door height and the print row, fills the settlement customer choices, and
     * wires the advance field watcher plus the row click and long-click dialogs.
     */
    private void setView() {
        //设置拉门的高度
        if (myApplication.getYDY(this) > 0) {
            dyline.setVisibility(View.VISIBLE);
            pullDoor.sethi(160);
        } else {
            pullDoor.sethi(120);
            dyline.setVisibility(View.GONE);
        }
        pullDoor.OpenorClosed();

        // Only jine2 is typed by the user; jine1 is always written by code as the total minus
        // jine2.
        jine2.setFilters(new InputFilter[]{new MoneyValueFilter()});

        //设置客户
        if (cus_bean.getFinalcsid() == null || cus_bean.getFinalcsid().equals("") || cus_bean.getFinalcsName() == null || cus_bean.getFinalcsName().equals("")) {
            jskh.setText(cus_bean.getCname());
        } else {
            jskhIds.add(cus_bean.getFinalcsid());
            jskhNames.add(cus_bean.getFinalcsName());

            jskh.setText(cus_bean.getFinalcsName());
            Fbean.setFinalcsid(cus_bean.getFinalcsid());
            Fbean.setFinalcsName(cus_bean.getFinalcsName());
        }
        jskhIds.add(cus_bean.getScid());
        jskhNames.add(cus_bean.getCname());


        // Keeps jine1 equal to the total minus jine2 while capping jine2 at the smaller of the
        // total and the advance balance. Example: total 100, balance 30, typing 50 resets jine2 to
        // 30 and jine1 to 70; total 20, balance 30, typing 25 resets jine2 to 20 and jine1 to 0.
        jine2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or unparseable input leaves the deduction at 0, so jine1 shows the full
                // total.
                double edt_yushoukouchu = 0;
                try {
                    edt_yushoukouchu = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));//预收可冲
                } catch (Exception e) {

                }
                if (gettot() > adv_received) {
                    if (edt_yushoukouchu > adv_received) {
                        edt_yushoukouchu = adv_received;
                        // setText re-enters this watcher, but the new value is already within the
                        // cap, so the second pass writes only jine1 and the loop ends; the caret
                        // is moved to the end because setText resets it.
                        jine2.setText(myUtil.roundsString(edt_yushoukouchu, false));
                        jine2.setSelection(jine2.getText().toString().length());
                    }

                    jine1.setText(myUtil.rounds(gettot() - edt_yushoukouchu) + "");
                } else {
                    if (edt_yushoukouchu > gettot()) {
                        edt_yushoukouchu = gettot();
                        jine2.setText(myUtil.roundsString(edt_yushoukouchu, false));
                        jine2.setSelection(jine2.getText().toString().length());
                    }

                    jine1.setText(myUtil.rounds(gettot() - edt_yushoukouchu) + "");
                }


            }
        });

        myAdapter = new CunHuoDanAddActivityAdapter(R.layout.activity_cunhuodan_adapter_item, submitBeans);
        recyclerView.setAdapter(myAdapter);
        // A row tap opens an edit dialog for price, quantity, remark and the type radio; any
        // dialog still open from an earlier tap is closed first.
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                CunHuoDanSubmitBean xiaoShouSubmitBean = submitBeans.get(position);
                if (dia1 != null) {
                    dia1.dismiss();
                    dia1.cancel();
                    dia1 = null;
                }

                // Zero padding, full width and a transparent background let the item layout draw
                // its own frame; the dialog is not cancelable, so only the qd and qx buttons close
                // it.
                dia1 = new Dialog(CunHuoDanAddActivity.this);
                Window w = dia1.getWindow();//获取dialog的window对象
                w.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                w.setAttributes(lp);
                w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                w.setContentView(R.layout.cunhuodan_pop_item_show);
                dia1.setCancelable(false);
                dia1.show();

                TextView goods_name=(TextView)w.findViewById(R.id.goods_name);
                EditText et_shangpinbeizhu=(EditText)w.findViewById(R.id.et_shangpinbeizhu);
                String mark = xiaoShouSubmitBean.getMark();
                if(TextUtils.isEmpty(mark)){
                    et_shangpinbeizhu.setText("");
                }else{
                    et_shangpinbeizhu.setText(mark);
                }
                goods_name.setText(xiaoShouSubmitBean.getGoodname());
                RadioGroup rb_grop_zengnpin = (RadioGroup) w.findViewById(R.id.rb_grop_zengnpin);
                // Type 2 checks the first radio and any other type checks the second; confirming
                // writes back 2 or 3, so a row of any other type becomes 3 once it is confirmed.
                if (xiaoShouSubmitBean.getSaletype() == 2) {
                    RadioButton childAt = (RadioButton) rb_grop_zengnpin.getChildAt(0);
                    childAt.setChecked(true);
                } else {
                    RadioButton childAt = (RadioButton) rb_grop_zengnpin.getChildAt(1);
                    childAt.setChecked(true);
                }
                final EditText dj = (EditText) w.findViewById(R.id.dj);
                dj.setText(myUtil.rounds(xiaoShouSubmitBean.getPrice()) + "");


                final Button dw1 = (Button) w.findViewById(R.id.dw1);
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw1.setText(xiaoShouSubmitBean.getDanweiName());
                dw1.setVisibility(View.VISIBLE);

                final EditText sl = (EditText) w.findViewById(R.id.sl);
                sl.setText(xiaoShouSubmitBean.getAmount() + "");


                Button qd = (Button) dia1.findViewById(R.id.qd);
                Button qx = (Button) w.findViewById(R.id.qx);

                qd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty price becomes 0.00; the quantity must be a whole number because
                        // it goes through Integer.parseInt, and an empty quantity becomes 0.
                        String number = dj.getText().toString().trim();
                        if (TextUtils.isEmpty(number)) {
                            xiaoShouSubmitBean.setPrice(0.00);
                        } else {
                            xiaoShouSubmitBean.setPrice(Double.parseDouble(number));
                        }

                        String number2 = sl.getText().toString().trim();
                        if (TextUtils.isEmpty(number2)) {
                            xiaoShouSubmitBean.setAmount(0);
                        } else {
                            xiaoShouSubmitBean.setAmount(Integer.parseInt(number2));
                        }
                        xiaoShouSubmitBean.setMark( et_shangpinbeizhu.getText().toString().trim());


                        if(((RadioButton)rb_grop_zengnpin.getChildAt(0)).isChecked()){
                            xiaoShouSubmitBean.setSaletype(2);
                        }else{
                            xiaoShouSubmitBean.setSaletype(3);
                        }

                        // Recomputes the total after the edit; refreshHeJiMoney also clears jine2,
                        // so any advance deduction must be entered again.
                        myAdapter.notifyDataSetChanged();
                        refreshHeJiMoney();
                        dia1.dismiss();
                        dia1.cancel();
                        dia1 = null;
                    }


                });

                qx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dia1.dismiss();
                        dia1.cancel();
                        dia1 = null;
                    }
                });
            }
        });
        // A long press removes the row after confirmation, using the position captured when the
        // press happened, and then recomputes the total.
        myAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(CunHuoDanAddActivity.this);
                builder.setTitle("确定要删除此条数据吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitBeans.remove(position);
                        myAdapter.notifyDataSetChanged();
                        refreshHeJiMoney();
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                return true;
            }
        });


        //滚动到底部
        new Handler().post(new Runnable() {
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }


    /**
     * Handles the screen's buttons: pickers for the settlement customer and the receiving account,
     * the pull door, the printer picker, submit, print, back and the goods picker.
     */
    @OnClick({R.id.black, R.id.chouti, R.id.dayin, R.id.jskh, R.id.ljdyj, R.id.skxs, R.id.tj, R.id.tv_base_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jskh:
                // Picking the store itself clears the final customer fields on Fbean; any other
                // entry stores its id and name, and resetData later changes the local balance only
                // when those fields are empty.
                dia = myUtil.getdialog(W, H, dia, this, "结算客户", jskhNames, new AdapterView.OnItemClickListener() {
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
                        if (dia != null) {
                            dia.dismiss();
                            dia.cancel();
                            dia = null;
                        }
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                    }
                });
                break;
            case R.id.chouti:
                // The arrow icon follows the boolean that OpenorClosed returns after toggling the
                // door.
                if (pullDoor.OpenorClosed()) {
                    open_Img.setImageResource(R.drawable.xiala_sanjiao_close);
                } else {
                    open_Img.setImageResource(R.drawable.xiala_sanjiao);
                }
                break;
            case R.id.ljdyj:
                show_blue_alert();
                break;
            case R.id.skxs:
                final List<String> bankIds_ = new ArrayList<>();
                final List<String> bankNames_ = new ArrayList<>();
                // Account ids and names are copied into parallel lists in the order of the user's
                // cashbank list, so the picked index gives the matching id.
                List<CashBank> cashbank = myApplication.getUser(this).getCashbank();
                for (CashBank b : cashbank) {
                    bankIds_.add(b.getCid());
                    bankNames_.add(b.getCname());
                }
                dia = myUtil.getdialog(W, H, dia, this, "收款账户", bankNames_, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        parent.getItemAtPosition(position);
                        submitMap.put("bank_id", bankIds_.get(position));
                        Fbean.setBank_id(bankIds_.get(position));
                        skxs.setText(bankNames_.get(position));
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
            // Submit needs at least one row; if the pull door is closed it is opened with a
            // warning instead, so the amounts are seen before a second tap goes on.
            case R.id.tj:
                if (submitBeans.size() <= 0) {
                    ToastUtil.showToast("请选择商品");
                } else {
                    if (pullDoor.ismCloseFlag()) {
                        Toast.makeText(this, "请确定收款金额及收款方式是否正确", Toast.LENGTH_LONG).show();
                        pullDoor.OpenorClosed();
                    } else {
                        // Amounts are read back from the shown texts written by refreshHeJiMoney
                        // and the jine2 watcher; empty text counts as 0.
                        double edt_total = 0;
                        if (!TextUtils.isEmpty(totMoney.getText().toString().trim())) {
                            edt_total = Double.parseDouble(totMoney.getText().toString().trim());//合计
                        }

                        double edt_shifu = 0;
                        if (!TextUtils.isEmpty(jine1.getText().toString().trim())) {
                            edt_shifu = Double.parseDouble(jine1.getText().toString().trim());//实付
                        }

                        double edt_yushoukouchu = 0;
                        if (!TextUtils.isEmpty(jine2.getText().toString().trim())) {
                            edt_yushoukouchu = Double.parseDouble(jine2.getText().toString().trim());//预收可冲
                        }


                        // Account "1" books the paid amount as money_shifu with money_bankou 0;
                        // any other account does the reverse. Example: total 100, jine2 30, jine1
                        // 70 gives shifu 70 and bankou 0 for "1", and bankou 70 with shifu 0
                        // otherwise; the dialog's last argument follows the same branch.
                        if (submitMap.get("bank_id").equals("1")) {
                            dia2 = myUtil.getdialog_cunhuodan(W, H, dia2, this, edt_total, edt_shifu, edt_yushoukouchu, false);

                            submitMap.put("money", "" + edt_total);//总计
                            submitMap.put("money_shifu", "" + edt_shifu);//实付
                            submitMap.put("money_bankou", "0");
                            submitMap.put("money_yushoukouchu", "" + edt_yushoukouchu);//预收可冲


                            Fbean.setMoney_total(edt_total);
                            Fbean.setMoney_shifu(edt_shifu);
                            Fbean.setMoney_bankkou(0.0);
                            Fbean.setMoney_yushoukouchu(edt_yushoukouchu);
                        } else {
                            dia2 = myUtil.getdialog_cunhuodan(W, H, dia2, this, edt_total, edt_shifu, edt_yushoukouchu, true);

                            submitMap.put("money", "" + edt_total);//总计
                            submitMap.put("money_bankou", "" + edt_shifu);
                            submitMap.put("money_shifu", "0");
                            submitMap.put("money_yushoukouchu", "" + edt_yushoukouchu);//预收可冲


                            Fbean.setMoney_total(edt_total);
                            Fbean.setMoney_yushoukouchu(edt_yushoukouchu);
                            Fbean.setMoney_shifu(0.0);
                            Fbean.setMoney_bankkou(edt_shifu);
                        }

                        // In the confirmation dialog, edt1 supplies the remark and b2 performs the
                        // actual send.
                        final EditText tex = (EditText) (dia2.getWindow().findViewById(R.id.edt1));
                        Button b2 = (Button) (dia2.getWindow().findViewById(R.id.b2));
                        b2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Fbean's goods list is rebuilt from the current rows only on
                                // confirmation and carries just the fields the printout and saved
                                // record use.
                                List<SaleGoods2PDA> list = new ArrayList<>();
                                for (CunHuoDanSubmitBean bean : submitBeans) {
                                    SaleGoods2PDA saleGoods2PDA = new SaleGoods2PDA();
                                    saleGoods2PDA.setAmount(bean.getAmount());
                                    saleGoods2PDA.setGpid(bean.getGpid());
                                    saleGoods2PDA.setGpuid(bean.getGpuid());
                                    saleGoods2PDA.setPrice(bean.getPrice());
                                    saleGoods2PDA.setStype(bean.getSaletype() + "");
                                    saleGoods2PDA.setUnit_name(bean.getDanweiName());
                                    saleGoods2PDA.setGoods_name(bean.getGoodname());
                                    list.add(saleGoods2PDA);
                                }
                                Fbean.setList(list);//商品列表

                                submitMap.put("mark", tex.getText().toString().trim());
                                dia2.dismiss();
                                dia2.cancel();

                                // goodsList carries every row serialized as JSON; the outcome
                                // comes back through showSuccessXZ or showErrorData.
                                submitMap.put("goodsList", GsonUtil.GsonString(submitBeans));
                                mPresenter.addChd(submitMap);
                            }
                        });
                    }
                }
                break;
            // Prints the current order without submitting it: same amount split as submit, but
            // nothing is written to submitMap, and form number, customer and account come from
            // Fbean as they stand.
            case R.id.dayin:
                if (submitBeans.size() <= 0) {
                    ToastUtil.showToast("请选择商品");
                } else {

                    //自定义的输入金额
                    double edt_total = 0;
                    if (!TextUtils.isEmpty(totMoney.getText().toString().trim())) {
                        edt_total = Double.parseDouble(totMoney.getText().toString().trim());//合计
                    }

                    double edt_shifu = 0;
                    if (!TextUtils.isEmpty(jine1.getText().toString().trim())) {
                        edt_shifu = Double.parseDouble(jine1.getText().toString().trim());//实付
                    }

                    double edt_yushoukouchu = 0;
                    if (!TextUtils.isEmpty(jine2.getText().toString().trim())) {
                        edt_yushoukouchu = Double.parseDouble(jine2.getText().toString().trim());//预收可冲
                    }
                    if (submitMap.get("bank_id").equals("1")) {
                        Fbean.setMoney_total(edt_total);
                        Fbean.setMoney_shifu(edt_shifu);
                        Fbean.setMoney_bankkou(0.0);
                        Fbean.setMoney_yushoukouchu(edt_yushoukouchu);
                    } else {
                        Fbean.setMoney_total(edt_total);
                        Fbean.setMoney_yushoukouchu(edt_yushoukouchu);
                        Fbean.setMoney_shifu(0.0);
                        Fbean.setMoney_bankkou(edt_shifu);
                    }


                    List<SaleGoods2PDA> list = new ArrayList<>();
                    for (CunHuoDanSubmitBean bean : submitBeans) {
                        SaleGoods2PDA saleGoods2PDA = new SaleGoods2PDA();
                        saleGoods2PDA.setAmount(bean.getAmount());
                        saleGoods2PDA.setGpid(bean.getGpid());
                        saleGoods2PDA.setGpuid(bean.getGpuid());
                        saleGoods2PDA.setPrice(bean.getPrice());
                        saleGoods2PDA.setStype(bean.getSaletype() + "");
                        saleGoods2PDA.setUnit_name(bean.getDanweiName());
                        saleGoods2PDA.setGoods_name(bean.getGoodname());
                        list.add(saleGoods2PDA);
                    }
                    Fbean.setList(list);//商品列表

                    PrintUtil.print_cunhuo_cg(this, Fbean, cus_bean);

                }
                break;
            case R.id.black:
                // Sends the top-left button through onKeyDown, so it shows the same leave
                // confirmation as the hardware back key.
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
                break;
            case R.id.tv_base_right:
                // Opens the goods picker; onActivityResult accepts its answer only when request
                // and result codes are both 666.
                Intent intent = new Intent(this, CunHuoDanGoodActivity.class);
                startActivityForResult(intent, 666);
                break;
        }
    }

    /**
     * Turns each picked unit with a positive selected count into a new row of type 2 with its
     * rounded price0. Picking the same goods again appends further rows instead of merging, and
     * the order of goods follows HashMap key order. Example: one item with units selected 3 and 0
     * yields a single row with amount 3.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 666 && resultCode == 666) {
            Bundle b = data.getExtras();
            SerializableCunHuoDanMap map = (SerializableCunHuoDanMap) b.get("selectGoods");
            HashMap<String, CunHuoDanGoodsBean.RowsBean> map1 = map.getMap();
            if (map1 != null && map1.size() > 0) {
                Set<String> strings = map1.keySet();
                for (String string : strings) {
                    CunHuoDanGoodsBean.RowsBean rowsBean = map1.get(string);
                    for (int i = 0; i < rowsBean.getUnitList().size(); i++) {
                        CunHuoDanGoodsBean.RowsBean.UnitListBean unitListBean = rowsBean.getUnitList().get(i);
                        if (unitListBean.getSelectNum() > 0) {
                            CunHuoDanSubmitBean cunHuoDanSubmitBean = new CunHuoDanSubmitBean();
                            cunHuoDanSubmitBean.setGoodname(rowsBean.getCname());
                            cunHuoDanSubmitBean.setGpid(unitListBean.getGpid());
                            cunHuoDanSubmitBean.setGsid(unitListBean.getGsid());
                            cunHuoDanSubmitBean.setGpuid(unitListBean.getGpuid());
                            cunHuoDanSubmitBean.setGsuid(unitListBean.getGsuid());
                            cunHuoDanSubmitBean.setDanweiName(unitListBean.getUnit_name());
                            cunHuoDanSubmitBean.setSaletype(2);
                            cunHuoDanSubmitBean.setAmount(unitListBean.getSelectNum());
                            cunHuoDanSubmitBean.setPrice(myUtil.rounds(unitListBean.getPrice0()));
                            submitBeans.add(cunHuoDanSubmitBean);
                        }
                    }
                }
                myAdapter.notifyDataSetChanged();
                refreshHeJiMoney();
            }
        }
    }

    /**
     * Sums the rounded amount times price of type-2 rows only; type-3 rows add nothing. Example: 2
     * × 10.5 of type 2 plus 5 × 3 of type 3 gives 21. The total is shown in totMoney and jine1,
     * and clearing jine2 runs the watcher, which writes jine1 as the total minus 0.
     */
    private void refreshHeJiMoney() {
        double tot = 0;
        if (submitBeans.size() > 0) {
            for (CunHuoDanSubmitBean cunHuoDanSubmitBean : submitBeans) {
                if (cunHuoDanSubmitBean.getSaletype() == 2) {
                    tot = tot + myUtil.rounds(cunHuoDanSubmitBean.getAmount() * cunHuoDanSubmitBean.getPrice());
                }
            }
        }
        totMoney.setText(myUtil.rounds(tot) + "");
        jine1.setText(myUtil.rounds(tot) + "");
        jine2.setText("");
    }

    /**
     * Same sum as refreshHeJiMoney, returned rounded and not shown; the jine2 watcher uses it to
     * cap the deduction.
     */
    private double gettot() {
        double tot = 0;
        if (submitBeans.size() > 0) {
            for (CunHuoDanSubmitBean cunHuoDanSubmitBean : submitBeans) {
                if (cunHuoDanSubmitBean.getSaletype() == 2) {
                    tot = tot + myUtil.rounds(cunHuoDanSubmitBean.getAmount() * cunHuoDanSubmitBean.getPrice());
                }
            }
        }
        return myUtil.rounds(tot);
    }

    BluetoothAdapter mAdapter;//蓝牙适配
    /**
     * Set when enable() accepted the request inside show_blue_alert; the receiver reopens the
     * picker once the adapter reports STATE_ON and then clears it.
     */
    boolean pendingShow;

    /**
     * Opens the printer picker unless the shared service is already connected, connecting,
     * printing or reconnecting, in which case only a toast appears; an adapter that is off is
     * switched on first and the picker waits for it.
     */
    public void show_blue_alert() {
        // Clearing map first keeps devices from an earlier scan out of this list.
        map.clear();//每次点击打印首先要清空map,更新设备们
        myApplication myapp = (myApplication) getApplication();
        BluetoothService myservice_b = myapp.getBlueService();
        if (myservice_b != null) {
            if (myservice_b.getState() == BluetoothService.STATE_CONNECTED) {
                Toast.makeText(this, "已连接", Toast.LENGTH_SHORT).show();
                return;
            } else if (myservice_b.getState() == BluetoothService.STATE_CONNECTING) {
                Toast.makeText(this, "正在连接中……", Toast.LENGTH_SHORT).show();
                return;
            } else if (myservice_b.getState() == BluetoothService.STATE_PRINTING) {
                Toast.makeText(this, "正在打印中……", Toast.LENGTH_SHORT).show();
                return;
            } else if (myservice_b.getState() == BluetoothService.STATE_RECONNECT) {
                Toast.makeText(this, "正在重新连载中……", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (!mAdapter.isEnabled()) {//打开蓝牙
            if (!mAdapter.enable()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 0x7fff);
                return;
            }
            // enable() has started switching it on: the picker opens once the adapter reports STATE_ON.
            pendingShow = true;
            return;
        }

        dlg = new AlertDialog.Builder(this).create();
        Window w = dlg.getWindow();
        dlg.show();// 注意：必须在window.setContentView之前实例化
        w.setContentView(R.layout.select_dialog);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = (int) (W * 0.7);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setLayout(lp.width, lp.height);

        te = (TextView) w.findViewById(R.id.di_top_name);

        te.setTextColor(getResources().getColor(R.color.app_maintextcolor));
        RelativeLayout top_ = (RelativeLayout) w.findViewById(R.id.di_top);
        top_.setBackgroundResource(R.drawable.print_layout_top_slect);
        top_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the label shows the scanning text no cancel is issued before discovery is
                // restarted.
                if (!te.getText().toString().equals("正在扫描附近蓝牙设备……")) {
                    if (mAdapter.isDiscovering()) {
                        mAdapter.cancelDiscovery();//取消搜索
                    }
                }
                // A header tap restarts discovery with a device map holding only the bonded
                // devices, and the list is rebuilt from it as found devices arrive.
                map = new HashMap<>();
                for (BluetoothDevice device : mAdapter.getBondedDevices()) {
                    map.put(device.getAddress(), device.getName());
                }
                mAdapter.startDiscovery();//开始搜索
                te.setText("正在扫描附近蓝牙设备……");
            }
        });
        // Any scan still running is cancelled so the new discovery starts fresh.
        te.setText("正在扫描附近蓝牙设备……");
        if (mAdapter.isDiscovering()) {
            mAdapter.cancelDiscovery();//取消搜索
        }
        mAdapter.startDiscovery();//开始搜索
        listv = (ListView) w.findViewById(R.id.di_listv);
        ArrayList<Object> list1 = new ArrayList<>();
        // Bonded devices are listed straight away and also seeded into map, so later ACTION_FOUND
        // rebuilds keep them alongside the devices discovered, with map keyed by address.
        Set<BluetoothDevice> devices = mAdapter.getBondedDevices();//查询已配对设备
        try {
            for (BluetoothDevice device : devices) {
                Map<String, String> map_a = new HashMap<>();
                map_a.put(device.getAddress(), device.getName());
                list1.add(map_a);
                map.put(device.getAddress(), device.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new select_dialog_adapter(this, list1);//初始化适配器
        listv.setAdapter(adapter);
        listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                TextView t = (TextView) view
                        .findViewById(R.id.te1);
                // The last 17 characters of the row text, the length of a Bluetooth address, are
                // used as the device address; shorter rows are ignored. Any existing connection is
                // closed before connecting, and the address is saved under connectedPrinter.
                if (t.getText().length() >= 17) {
                    String n = t.getText().toString();
                    String n1 = n.substring(n.length() - 17);
                    BluetoothDevice device_ = mAdapter.getRemoteDevice(n1);
                    myApplication myapp = (myApplication) getApplication();
                    myapp.getBlueService().closeconnect();
                    myapp.getBlueService().connect(device_);
                    SharedPreferencesUtil.getInstance(CunHuoDanAddActivity.this).write(SharedPreferencesUtil.connectedPrinter, device_.getAddress());

                    dlg.dismiss();
                }
            }
        });
        // Closing the picker in any way stops the running discovery.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                if (mAdapter.isDiscovering()) {
                    mAdapter.cancelDiscovery();//取消搜索
                }

            }
        });

    }

    //创建handle
    private android.os.Handler hand = new android.os.Handler() {


        // Reacts only to MESSAGE_STATE_CHANGE and shows one toast per service state carried in
        // arg1; other states are ignored.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // arg1 carries the service state. Beyond the codes listed above, STATE_NONE means
                // waiting and STATE_WRONG means a connection error.
                case MESSAGE_STATE_CHANGE:
                    // arg1 为蓝牙服务状态
                    switch (msg.arg1) {
                        case BluetoothService.STATE_CONNECTED:
                            Toast.makeText(CunHuoDanAddActivity.this, "已连接", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothService.STATE_CONNECTING:
                            Toast.makeText(CunHuoDanAddActivity.this, "正在连接中……", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothService.STATE_NONE:
                            Toast.makeText(CunHuoDanAddActivity.this, "等待连接", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothService.STATE_PRINTING:
                            Toast.makeText(CunHuoDanAddActivity.this, "正在打印中……", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothService.STATE_WRONG:
                            Toast.makeText(CunHuoDanAddActivity.this, "连接出错", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothService.STATE_RECONNECT:
                            Toast.makeText(CunHuoDanAddActivity.this, "连接中断，正在重新连接中……", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
            }
        }

        ;
    };
    /**
     * Scan status label in the picker header, switched between the scanning text and the retry
     * text.
     */
    TextView te;
    /**
     * Device address to name map shared by show_blue_alert and the receiver; it is cleared or
     * replaced when a scan starts.
     */
    HashMap<String, String> map;
    AlertDialog dlg;
    /**
     * Null until the picker is first shown, so devices found before then are stored in map but not
     * displayed.
     */
    select_dialog_adapter adapter;
    ListView listv;
    myreceiver blue_bro;
    /**
     * The only msg.what value handleMessage acts on.
     */
    public static final int MESSAGE_STATE_CHANGE = 0xffff;


    /**
     * After the server accepts the order, a print record is stored with the total; the paid amount
     * is saved as shifu plus bankkou (one of them is 0 after submit) and the advance deduction
     * separately, and then the local customer record is updated before the page closes.
     */
    @Override
    public void showSuccessXZ(String result) {
        ToastUtil.showToast("新增成功");

        dbhelpUtil.insert_dayin(this, new danju_jl(this, Fbean, "存货单", Fbean.getMoney_total()));
        myUtil.writeData(this, "sx_ss", Fbean.getMoney_shifu() + Fbean.getMoney_bankkou());
        myUtil.writeData(this, "sx_kcysk", Fbean.getMoney_yushoukouchu());


        resetData();
        finish();
    }

    @Override
    public void showErrorData(String error) {

    }

    /**
     * Matches the registerReceiver call made in initEventAndData, which runs before the signed-in
     * customer check can finish the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(blue_bro);
    }

    /**
     * The back key is always consumed; the page closes only through the confirm button, and the
     * warning is shown only when promptDialog.onBackPressed() returns true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (promptDialog == null) {
                promptDialog = new PromptDialog(this);
            }
            PromptButton promptButton = new PromptButton("确定", new PromptButtonListener() {
                @Override
                public void onClick(PromptButton button) {
                    finish();
                }
            });

            PromptButton promptButton2 = new PromptButton("取消", new PromptButtonListener() {
                @Override
                public void onClick(PromptButton button) {
                    promptDialog.dismissImmediately();
                }
            });
            promptButton.setTextColor(Color.parseColor("#fb7550"));
            promptButton2.setTextColor(Color.parseColor("#fb7550"));
            promptButton.setDelyClick(true);

            if (promptDialog.onBackPressed()) {
                promptDialog.showWarnAlert("请您确认是否离开？", promptButton2, promptButton);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adjusts the stored customer only when no final customer was chosen: a positive
     * money_yingshou is added to receivables and a positive advance deduction is subtracted, so a
     * balance of 50 with 30 deducted is saved as 20. The JSON is written only if one of them
     * changed.
     */
    private void resetData() {
        boolean isSave = false;
        if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {//没有填写指定法人客户
            if (Fbean.getMoney_yingshou() != null && Fbean.getMoney_yingshou() > 0) {//应收之和
                cus_bean.setReceivables(cus_bean.getReceivables() + Fbean.getMoney_yingshou());
                isSave = true;
            }

            if (Fbean.getMoney_yushoukouchu() != null && Fbean.getMoney_yushoukouchu() > 0) {//预收可冲之和
                cus_bean.setAdv_received(cus_bean.getAdv_received() - Fbean.getMoney_yushoukouchu());
                isSave = true;
            }
        }

        if (isSave) {
            SharedPreferencesUtil.getInstance(this).write("Register_in", new Gson().toJson(cus_bean));
        }

    }

    @Override
    public void showSuccessData(CunHuoDanGoodsBean result) {

    }

    @Override
    public void showSuccessDataNextPage(CunHuoDanGoodsBean result) {

    }




    /**
     * Handles the three broadcasts registered in initEventAndData: found devices, adapter state
     * changes and the end of discovery.
     */
    private class myreceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice blue = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Keyed by address, so a device reported twice keeps one entry; the whole list is
                // rebuilt from map each time, with missing names shown as empty text.
                map.put(blue.getAddress(), blue.getName());
                ArrayList<Object> list1 = new ArrayList<Object>();
                for (String key : map.keySet()) {
                    HashMap<String, String> map_a = new HashMap<String, String>();
                    map_a.put(key,
                            (TextUtils.isEmpty(map.get(key)) ? "" : map.get(key)));
                    list1.add(map_a);
                }

                if (adapter != null) {
                    adapter.change(list1);
                    adapter.notifyDataSetChanged();
                }

            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Picks up the request left by show_blue_alert when enable() was accepted, at most
                // once per request.
                if (pendingShow && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                    pendingShow = false;
                    show_blue_alert();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
                    .equals(action)) {// 扫描完成
                // When the scan ends the label offers a rescan; if nothing at all was found, the
                // open picker is closed with a toast.
                if (te != null) {
                    te.setText("点击重新扫描");
                }
                if (map.size() == 0) {
                    if (dlg != null) {
                        Toast.makeText(CunHuoDanAddActivity.this, "没有扫描到蓝牙设备", Toast.LENGTH_SHORT).show();
                        dlg.dismiss();
                        dlg.cancel();
                    }
                }
            }
        }
    }


    /**
     * Layout used for this screen.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_cunhuodan_add;
    }
}
