/*
 * Lets the user edit an existing sales order and then either save the changes or complete the
 * order, keeping single goods lines and combination packages in step with warehouse stock and with
 * the payment amounts. initEventAndData reads the order header from the Intent and asks the
 * presenter for the detail lines. showSalesDetailListData then builds one row view per single line
 * in checkGoods, each tagged with its checksgoods, and fills zuheDataList for the RecyclerView.
 * Later reads of the order, through getlist, gettot and checkEmp, come from those view tags and
 * that list. The bc and tj buttons check prices, payment balance and gifts, fill Fbean, and call
 * send, which posts through the presenter. Barcode scans, per-batch stock and the Bluetooth
 * printer link all deliver their results to the shared Handler hand.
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
import android.view.ViewGroup;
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
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.SaleGoods2PDA_XSPS;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.bean.danju_jl;
import com.weldetra.www.master.bean.dj_ls.xiaoshouding_ls_bean;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.bluetoothprint.BluetoothService;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.UpdateSSDDActivityBean;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;
import com.weldetra.www.master.mvp.contract.activity.UpdateSSDDActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.UpdateSSDDActivityPresenter;
import com.weldetra.www.master.mvp.ui.adapter.ZuhexiaoshouAdapter_ok;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myAdapter.select_dialog_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.PullDoorView;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.goods_select_4;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class UpdateSSDDActivity extends BaseActivity<UpdateSSDDActivityPresenter> implements UpdateSSDDActivityContract.View {
    /**
     * Bluetooth device picker built by show_blue_alert; the receiver closes it when a scan ends
     * with no devices known, and onDestroy dismisses it.
     */
    AlertDialog dlg;
    /**
     * Title view of the device picker. The receiver switches its text once discovery finishes, and
     * the title click handler compares that text to decide whether a scan is still in progress.
     */
    TextView te;
    /**
     * Device list adapter for the picker; it stays null until the picker has opened once, so the
     * receiver skips list refreshes before then.
     */
    select_dialog_adapter adapter;
    ListView listv;
    /**
     * Default Bluetooth adapter, fetched in initEventAndData and used to enable the radio, scan
     * and look up a device by address.
     */
    BluetoothAdapter mAdapter;
    /**
     * Set when show_blue_alert has asked the adapter to switch on by itself; the receiver clears
     * it and reopens the picker once ACTION_STATE_CHANGED reports STATE_ON.
     */
    boolean pendingShow;
    /**
     * what code that hand matches for printer connection state messages; the state itself arrives
     * in msg.arg1.
     */
    public static final int MESSAGE_STATE_CHANGE = 65535;
    /**
     * Address to name map of the devices shown in the picker. show_blue_alert clears it and seeds
     * it with bonded devices, ACTION_FOUND adds to it, and its size decides whether an empty scan
     * closes the picker.
     */
    HashMap<String, String> map;
    /**
     * Filled in getLayout before any view exists; later used to size pickers (70% width for the
     * printer list) and to place the help overlay.
     */
    private int screenWidth;
    private int screenHeight;
    @BindView(R.id.pullDoor)
    PullDoorView pullDoor;
    @BindView(R.id.dyline)
    LinearLayout dyline;
    @BindView(R.id.yhjje)
    EditText yhjje;
    @BindView(R.id.jine4)
    EditText jine4;
    @BindView(R.id.je4)
    TextView je4;
    @BindView(R.id.je3)
    TextView je3;
    @BindView(R.id.jine3)
    EditText jine3;
    @BindView(R.id.je2)
    TextView je2;
    @BindView(R.id.jine2)
    EditText jine2;
    @BindView(R.id.je1)
    TextView je1;
    @BindView(R.id.jine1)
    EditText jine1;
    @BindView(R.id.ljdyj)
    Button ljdyj;
    @BindView(R.id.yhj)
    LinearLayout yhj;
    @BindView(R.id.tot_money)
    TextView tot_money;
    @BindView(R.id.dayin)
    Button dayin;
    @BindView(R.id.tj)
    Button tj;
    @BindView(R.id.jskh)
    TextView jskh;
    @BindView(R.id.skxs)
    TextView skxs;
    @BindView(R.id.spxz)
    TextView spxz;
    @BindView(R.id.tmsm)
    TextView tmsm;
    @BindView(R.id.open_Img)
    ImageView open_Img;
    private AlertDialog dia;
    private AlertDialog dia2;
    private Dialog dia1;
    @BindView(R.id.checkGoods)
    LinearLayout checkGoods;
    @BindView(R.id.youHuiJuan)
    Button youHuiJuan;
    @BindView(R.id.bc)
    Button bc;
    @BindView(R.id.chouti)
    LinearLayout chouti;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.top_line)
    LinearLayout topLine;
    @BindView(R.id.top_name)
    TextView topName;


    /**
     * Holds the storage id and name chosen for this order. It is created in
     * showSalesDetailListData, updated by both storage pickers, and cleared by the successful
     * submit branch of hand.
     */
    private xiaoshouding_ls_bean maps;
    /**
     * Parallel lists for the settlement customer picker; setview fills them and the jskh dialog
     * reads both at the same position.
     */
    List<String> jskhIds = new ArrayList<>();
    List<String> jskhNames = new ArrayList<>();
    /**
     * Set from the "mdxs_brand_ysk" preference in getLayout; a value above zero makes bc and tj
     * attach brand_id and brand_name to Fbean when no separate settlement customer is set.
     */
    private double brand_money = 0;
    private String brand_id = "";
    private String brand_name = "";
    private ZuhexiaoshouBean tempZuhe;//临时组合对象
    private ZuhexiaoshouBean.ListBean tempZuhe_listbean;//临时组合商品对象
    /**
     * Sub-item list of the combination currently being assembled in showSalesDetailListData;
     * following rows with the same zhxs_id append to it.
     */
    private List<ZuhexiaoshouBean.ListBean> beanList;
    /**
     * Combination packages on the order. gettot adds each one's hejiNum, the print path lists each
     * as one line, and send posts each as an entry with only amount and zhxs_id.
     */
    private List<ZuhexiaoshouBean> zuheDataList = new ArrayList<>();
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.linear_skxs)
    LinearLayout line_skxs;
    @BindView(R.id.black)
    LinearLayout black;
    /**
     * Parameters of the detail request sent from initEventAndData; send builds its own local map
     * of the same name for the update.
     */
    HashMap<String, String> searchMap = new HashMap<>();

    //仓库选择
    @BindView(R.id.ck_name)
    TextView ck_name;
    @BindView(R.id.ckxz)
    RelativeLayout ckxz;
    /**
     * Last storage picked in showck; only written here.
     */
    private String cangku_cid;
    private String cangku_cname;
    /**
     * Per-batch stock for the goods on the order, refilled by showSuccessStorageGoods_select_Data;
     * showpop reads it through getKucun_pici_list.
     */
    private ArrayList<Car_Goods_amount> kucun_pici_list = new ArrayList<>();
    /**
     * Built with the no-argument Handler during construction on the UI thread, so all cases run on
     * that thread. Case 200 handles a submit reply, 126 a scanned code string, 201 the stock rows
     * for a scanned goods id, 401 to 403 the error codes passed to MyHttpClient in code_hand, and
     * MESSAGE_STATE_CHANGE printer state from BluetoothService.
     */
    private Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    myUtil.cancelPro(pro);
                    // On success the order is logged for printing under the sales order label, the
                    // saved draft preference and maps are dropped, and the screen returns
                    // RESULT_OK. On failure istj is cleared and jine2 to jine4 are enabled again
                    // so the user can correct and resend.
                    if (myUtil.Http_Return_Check(UpdateSSDDActivity.this, msg.obj.toString() + "", true)) {
                        dbhelpUtil.insert_dayin(UpdateSSDDActivity.this, new danju_jl(UpdateSSDDActivity.this, Fbean, "销售订单", Fbean.getMoney_total()));
                        maps = null;
                        SharedPreferencesUtil.getInstance(UpdateSSDDActivity.this).remove("xiaoshouding_ls_bean", "xs_ls");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        //提交失败，恢复可编辑
                        istj = false;
                        jine2.setEnabled(true);
                        jine3.setEnabled(true);
                        jine4.setEnabled(true);
                    }
                    break;
                //二维码
                case 126:
                    // Once send has set istj, scans are refused so the submitted order is not
                    // changed behind the request.
                    if (istj) {
                        Toast.makeText(UpdateSSDDActivity.this, "请提交该单据，然后重新开单", Toast.LENGTH_LONG).show();
                    } else {
                        code_hand(msg.obj.toString() + "");
                    }
                    break;
                case 201:
                    myUtil.cancelPro(pro);
                    // The reply is a list of stock rows for one goods id, split by type and batch.
                    // Blank batches become null so they compare equal to a line without a batch
                    // later on.
                    ArrayList<Car_Goods_amount> amounts = myUtil.Http_Return_Check(UpdateSSDDActivity.this, msg.obj + "", new TypeToken<ArrayList<Car_Goods_amount>>() {
                    }, true);
                    if (amounts != null) {
                        String storare_sign = myApplication.getUser(UpdateSSDDActivity.this).getSysSet().get("sys018");
                        if (amounts.size() > 0) {
                            for (Car_Goods_amount bean : amounts) {
                                if (TextUtils.isEmpty(bean.getBatch())) {
                                    bean.setBatch(null);
                                }
                            }
                            // code_hand asks for one goods id, so the first row's gpid identifies
                            // the goods for all rows; a null gpid is looked up as an empty string
                            // and ends in the not-found toast.
                            sale_goods_bean xz_goods = dbhelpUtil.get_sale_goods_bean4cid(UpdateSSDDActivity.this, amounts.get(0).getGpid() == null ? "" : amounts.get(0).getGpid());
                            if (xz_goods != null) {
                                //找到商品
                                List<GoodsUnits2PDA> units = dbhelpUtil.getGoodsUnit4GoodsId(UpdateSSDDActivity.this, amounts.get(0).getGpid());
                                // Picks the first row that still has stock beyond what lines on
                                // the order already take. Example: a row of 24 base units with 2
                                // cases of ratio 12 already ordered gives xysl 24, so it is
                                // skipped; a later row of 10 with nothing ordered is chosen.
                                Car_Goods_amount amount = null;
                                for (Car_Goods_amount car_goods_amount : amounts) {
                                    int xysl = xysl(car_goods_amount.getGpid(), car_goods_amount.getType(), car_goods_amount.getBatch(), units);
                                    if (car_goods_amount.getNum() > xysl) {
                                        amount = car_goods_amount;
                                        break;
                                    }
                                }
                                if (amount != null) {
                                    // Type 1 stock gets a suffix on its name so the processed
                                    // variant shows as its own line.
                                    if (amount.getType() == 1) {
                                        //处理
                                        if (xz_goods.getCname() != null) {
                                            xz_goods.setCname(xz_goods.getCname() + "【处理】");
                                        }
                                    }
                                    xz_goods.setIscl(amount.getType());
                                    xz_goods.setUnits(units);
                                    xz_goods.setAmount(amount.getNum());
                                    xz_goods.setAmountDesc(myUtil.get_amountDesc(units, amount.getNum()));


                                    //封装送货商品
                                    SaleGoods2PDA tjbean = new SaleGoods2PDA();
                                    tjbean.setBatch(amount.getBatch());
                                    tjbean.setGoods_name(xz_goods.getCname());
                                    tjbean.setGpid(xz_goods.getCid());
                                    tjbean.setIscl(amount.getType());
                                    tjbean.setSpec(xz_goods.getSpec());
                                    tjbean.setValid(xz_goods.getValid());
                                    // With sys018 equal to "1" the level 1 unit is taken.
                                    // Otherwise the first unit in list order whose ratio fits the
                                    // remaining stock is taken: with 20 base units left and units
                                    // of ratio 24 then 6, the 6 unit is used. The amount starts at
                                    // 1 and the price stays unset, so addSelectView looks it up.
                                    for (GoodsUnits2PDA unit : units) {
                                        if (storare_sign == null) {
                                            storare_sign = "";
                                        }
                                        if (storare_sign.equals("1")) {
                                            if (unit.getIlevel() == 1) {
                                                tjbean.setUnit_name(unit.getUnit_name());
                                                tjbean.setGpuid(unit.getCid());
                                                tjbean.setRat(unit.getRatio());
                                                tjbean.setTm(unit.getBarcode());
                                                tjbean.setAmount(1);
                                                break;
                                            }
                                        } else {
                                            if (unit.getRatio() <= (amount.getNum() - xysl(amount.getGpid(), amount.getType(), amount.getBatch(), units))) {
                                                tjbean.setUnit_name(unit.getUnit_name());
                                                tjbean.setGpuid(unit.getCid());
                                                tjbean.setRat(unit.getRatio());
                                                tjbean.setTm(unit.getBarcode());
                                                tjbean.setAmount(1);
                                                break;
                                            }
                                        }
                                    }

                                    // Wrapped as a single checksgoods and appended to the rows;
                                    // addSelectView also redraws the combinations and refreshes
                                    // totals and batch stock.
                                    checksgoods temp_checksgoods = new checksgoods();
                                    temp_checksgoods.car_amounts = amounts;
                                    temp_checksgoods.xz_goods = xz_goods;
                                    temp_checksgoods.tjbean = tjbean;
                                    ArrayList<checksgoods> checks = new ArrayList<checksgoods>();
                                    checks.add(temp_checksgoods);
                                    addSelectView(checks, zuheDataList);
                                } else {
                                    Toast.makeText(UpdateSSDDActivity.this, "该商品无库存", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(UpdateSSDDActivity.this, "找不到该商品", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(UpdateSSDDActivity.this, "该商品无库存", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // 401, 402 and 403 are the failure codes code_hand registers, so each closes the
                // stock progress dialog before its toast.
                case 401:
                    myUtil.cancelPro(pro);
                    Toast.makeText(UpdateSSDDActivity.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                    break;
                case 402:
                    myUtil.cancelPro(pro);
                    Toast.makeText(UpdateSSDDActivity.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                    break;
                case 403:
                    myUtil.cancelPro(pro);
                    Toast.makeText(UpdateSSDDActivity.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                    break;
                // Printer state changes are only shown as toasts; show_blue_alert repeats four of
                // these messages when the user asks to connect.
                case MESSAGE_STATE_CHANGE:
                    switch (msg.arg1) {
                        case BluetoothService.STATE_CONNECTED:
                            Toast.makeText(UpdateSSDDActivity.this, "已连接", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothService.STATE_PRINTING:
                            Toast.makeText(UpdateSSDDActivity.this, "正在打印中……", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothService.STATE_CONNECTING:
                            Toast.makeText(UpdateSSDDActivity.this, "正在连接中……", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothService.STATE_NONE:
                            Toast.makeText(UpdateSSDDActivity.this, "等待连接", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothService.STATE_WRONG:
                            Toast.makeText(UpdateSSDDActivity.this, "连接出错", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothService.STATE_RECONNECT:
                            Toast.makeText(UpdateSSDDActivity.this, "连接中断，正在重新连接中……", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
            }
        }
    };
    /**
     * Order header sent on save or finish: ids, storage, bank, settlement customer and the money
     * fields, plus the line list used for printing and the print log.
     */
    private Sales2PDA Fbean;
    private String scname;
    private CustomerDetail cus_bean;
    private String creater_name;
    private String employee_tel;
    private LinearLayoutManager layoutManager;
    /**
     * Adapter for the combination list, recreated on each addSelectView call that has
     * combinations.
     */
    private ZuhexiaoshouAdapter_ok myAdapter;
    /**
     * Names of goods missing from the chosen storage, filled by showSuccessStorageGoodsData;
     * addSelectView colours those rows.
     */
    private ArrayList<String> gpidList = new ArrayList<>();
    /**
     * Batches missing from the chosen storage; addSelectView colours the batch text of rows that
     * use them.
     */
    private ArrayList<String> gpid_pici_List = new ArrayList<>();
    private String storage_id;
    private String storage_name;
    /**
     * Set once send has posted, and cleared only by a failed submit reply; while set, scans and
     * combination deletions are refused.
     */
    private boolean istj;
    /**
     * Last combination id seen while building combinations, used to tell a new package from more
     * rows of the current one.
     */
    private String zhxs_id = "";
    /**
     * Progress dialog shown while code_hand waits for stock; each Handler reply case that ends
     * that request cancels it.
     */
    private ProgressDialog pro;
    /**
     * Remark passed in by the caller; send places it in the remark box as a default.
     */
    private String show_mark;


    /**
     * Besides returning the layout, this runs before views are bound, so it records the screen
     * size and parses the brand preference. A value such as "b7,150.0,North" gives brand_id b7,
     * brand_money 150.0 and brand_name North.
     */
    @Override
    public int getLayout() {
        //获取屏幕宽度
        DisplayMetrics metric = new DisplayMetrics();
        UpdateSSDDActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;     // 屏幕宽度（像素）
        screenHeight = metric.heightPixels;
        String mdxs_brand = SharedPreferencesUtil.getInstance(this).read("mdxs_brand_ysk");//获取门店品牌信息
        if (mdxs_brand != null && !"".equals(mdxs_brand)) {
            brand_id = mdxs_brand.split(",")[0];
            brand_money = Double.parseDouble(mdxs_brand.split(",")[1]);
            brand_name = mdxs_brand.split(",")[2];
        }

        return R.layout.activity_update_ssdd;
    }

    /**
     * Starts the screen: readies Bluetooth, reads the order header from the Intent and asks the
     * presenter for the detail lines, whose answer arrives in showSalesDetailListData. setview
     * runs only after that answer, so the payment TextWatchers are not yet attached when the
     * fields are filled here.
     */
    @Override
    public void initEventAndData() {
        //检查蓝牙并注册蓝牙广播接收器
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        // If enable() does not start the radio, the system enable dialog is shown; its request
        // code is not handled in onActivityResult.
        if (!mAdapter.isEnabled()) {//检查蓝牙是否可用
            if (!mAdapter.enable()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, Short.MAX_VALUE);
            }
        }
        // One BluetoothService lives on the application. Its handler is pointed at hand so printer
        // state reaches this screen, and onDestroy points it away again.
        myApplication myapplication = (myApplication) getApplication();
        if (myapplication.getBlueService() == null) {
            BluetoothService s = new BluetoothService(myapplication, hand);
            myapplication.setBlueService(s);
        } else {
            myapplication.getBlueService().setHand(hand);
        }
        // The receiver feeds the device picker: found devices, end of discovery, and the radio
        // switching on after show_blue_alert enabled it.
        blue_bro = new myreceiver();
        map = new HashMap<String, String>();
        IntentFilter i = new IntentFilter();
        i.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        i.addAction(BluetoothDevice.ACTION_FOUND);
        i.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.registerReceiver(blue_bro, i);
        Intent intent = getIntent();
        String sale_id = intent.getStringExtra("sale_id");
        String scid = intent.getStringExtra("scid");
        scname = intent.getStringExtra("scname");
        String formid = intent.getStringExtra("formid");

        storage_id = intent.getStringExtra("Storage_id");
        String finalcsid = intent.getStringExtra("finalcsid");
        String finalcsName = intent.getStringExtra("finalcsName");
        storage_name = intent.getStringExtra("storage_name");

        employee_tel = intent.getStringExtra("employee_tel");
        creater_name = intent.getStringExtra("creater_name");
        show_mark = intent.getStringExtra("mark");

        //通过客户id获取客户信息
        cus_bean = dbhelpUtil.get_Customer_by_sid(this, scid);
        cus_bean.setFinalcsid(finalcsid == null ? "" : finalcsid);
        cus_bean.setFinalcsName(finalcsName == null ? "" : finalcsName);
        cus_bean.setScid(scid);
        //请求详情数据
        searchMap.put("tokenId", myApplication.getUser(this).getTokenId());
        searchMap.put("sale_id", sale_id);
        // The presenter answers with the order lines, which build the rows, start setview and
        // request storage stock.
        mPresenter.salesDetailList(searchMap);

        // Fbean starts from the header passed in; the money fields are replaced by bc or tj just
        // before sending.
        Fbean = new Sales2PDA();
        Fbean.setCid(sale_id);
        Fbean.setFormid(formid);
        Fbean.setStorage_id(storage_id);
        Fbean.setScid(scid);

        Fbean.setScname(scname);
        /**
         * 接受Intent传过来的参数
         */
        double money_total = intent.getDoubleExtra("money_total", 0);
        // These saved amounts fill the payment fields: jine1 from money_shifu, jine2 from
        // money_zhekou, jine3 from money_yingshou and jine4 from money_yushoukouchu.
        double money_shifu = intent.getDoubleExtra("money_shifu", 0);
        double money_bankkou = intent.getDoubleExtra("money_bankkou", 0);
        double money_yingshou = intent.getDoubleExtra("money_yingshou", 0);
        double money_yushoukouchu = intent.getDoubleExtra("money_yushoukouchu", 0);
        double money_zhekou = intent.getDoubleExtra("money_zhekou", 0);
        String bank_id = intent.getStringExtra("bank_Id");
        String bankNames = intent.getStringExtra("bankNames");
        Fbean.setMoney_total(money_total);
        Fbean.setMoney_shifu(money_shifu);
        Fbean.setMoney_bankkou(money_bankkou);
        Fbean.setMoney_yingshou(money_yingshou);
        Fbean.setMoney_yushoukouchu(money_yushoukouchu);
        Fbean.setMoney_zhekou(money_zhekou);

        Fbean.setBank_id(bank_id);
        skxs.setText(bankNames);
        // A zero total means none was saved, so the total is taken from gettot and everything goes
        // into jine1. No rows exist yet at this point, so refresh_money recomputes jine1 once
        // addSelectView has drawn the lines.
        if (money_total == 0) {
            double get_money_tot = gettot();
            tot_money.setText(get_money_tot + "元");
            Fbean.setMoney_total(get_money_tot);
            jine1.setText(get_money_tot + "");
            jine2.setText("");
            jine3.setText("");
            jine4.setText("");
        } else {
            tot_money.setText(money_total + "元");
            Fbean.setMoney_total(money_total);
            jine1.setText(money_shifu + "");
            jine2.setText(money_zhekou + "");
            jine3.setText(money_yingshou + "");
            jine4.setText(money_yushoukouchu + "");

        }


    }

    /**
     * Runs once the order lines are drawn. It shows the payment panel, builds the settlement
     * customer choices and attaches the money filters and watchers to jine2 to jine4. Running
     * after addSelectView keeps the first refresh_money from triggering the watchers.
     */
    private void setview() {
        line_skxs.setVisibility(View.VISIBLE);
        // A positive getYDY shows the printer row, and the pull door gets the larger height so
        // that row fits.
        if (myApplication.getYDY(this) > 0) {
            dyline.setVisibility(View.VISIBLE);
            pullDoor.sethi(160);
        } else {
            pullDoor.sethi(120);
            dyline.setVisibility(View.GONE);
        }
        pullDoor.OpenorClosed();
        yhj.setVisibility(View.GONE);
        // A settlement customer from the Intent is offered first and preset on Fbean; the order's
        // own customer is always offered last, and picking it clears finalcsid in the jskh
        // handler.
        if (cus_bean.getFinalcsid() != null && !cus_bean.getFinalcsid().equals("") && cus_bean.getFinalcsName() != null && !cus_bean.getFinalcsName().equals("")) {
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
        // MoneyValueFilter limits what can be typed as an amount; jine1 gets no filter because it
        // is only ever computed.
        jine2.setFilters(new InputFilter[]{new MoneyValueFilter()});
        jine3.setFilters(new InputFilter[]{new MoneyValueFilter()});
        jine4.setFilters(new InputFilter[]{new MoneyValueFilter()});
        // Each of the three watchers parses jine2, jine3 and jine4, treating blank or bad text as
        // 0. It lowers the field being edited so the three never exceed gettot, then sets jine1 to
        // the remainder. Example: total 100 and jine3 30; typing 80 into jine2 turns it into 70
        // and jine1 into 0.0. The setText inside re-triggers the watcher, which then finds nothing
        // to lower.
        jine2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double j2;
                double j3 = 0, j4 = 0;
                try {
                    j2 = Double.parseDouble(jine2.getText().toString());
                    j2 = myUtil.rounds(j2);
                } catch (Exception e) {
                    j2 = 0;
                }
                try {
                    j3 = Double.parseDouble(jine3.getText().toString());
                    j3 = myUtil.rounds(j3);
                } catch (Exception e) {
                    j3 = 0;
                }
                try {
                    j4 = Double.parseDouble(jine4.getText().toString());
                    j4 = myUtil.rounds(j4);
                } catch (Exception e) {
                    j4 = 0;
                }
                // Only the edited field is clamped; the other two keep what the user typed.
                if (j2 > (gettot() - j3 - j4)) {
                    j2 = gettot() - j3 - j4;
                    jine2.setText(myUtil.roundsString(j2, false));
                    jine2.setSelection(jine2.getText().toString().length());
                }
                jine1.setText(myUtil.rounds(gettot() - j2 - j3 - j4) + "");

            }
        });
        // Same rule as the jine2 watcher, with jine3 as the field that is clamped.
        jine3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double j2 = 0, j3, j4 = 0;
                try {
                    j2 = Double.parseDouble(jine2.getText().toString());
                    j2 = myUtil.rounds(j2);
                } catch (Exception e) {
                    j2 = 0;
                }
                try {
                    j3 = Double.parseDouble(jine3.getText().toString());
                    j3 = myUtil.rounds(j3);
                } catch (Exception e) {
                    j3 = 0;
                }
                try {
                    j4 = Double.parseDouble(jine4.getText().toString());
                    j4 = myUtil.rounds(j4);
                } catch (Exception e) {
                    j4 = 0;
                }
                if (j3 > (gettot() - j2 - j4)) {
                    j3 = gettot() - j2 - j4;
                    jine3.setText(myUtil.roundsString(j3, false));
                    jine3.setSelection(jine3.getText().toString().length());
                }
                jine1.setText(myUtil.rounds(gettot() - j2 - j3 - j4) + "");

            }
        });
        // Same rule again, with jine4 as the field that is clamped.
        jine4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double j2 = 0, j3, j4 = 0;
                try {
                    j2 = Double.parseDouble(jine2.getText().toString());
                    j2 = myUtil.rounds(j2);
                } catch (Exception e) {
                    j2 = 0;
                }
                try {
                    j3 = Double.parseDouble(jine3.getText().toString());
                    j3 = myUtil.rounds(j3);
                } catch (Exception e) {
                    j3 = 0;
                }
                try {
                    j4 = Double.parseDouble(jine4.getText().toString());
                    j4 = myUtil.rounds(j4);
                } catch (Exception e) {
                    j4 = 0;
                }
                if (j4 > (gettot() - j3 - j2)) {
                    j4 = gettot() - j3 - j2;
                    jine4.setText(myUtil.roundsString(j4, false));
                    jine4.setSelection(jine4.getText().toString().length());
                }
                jine1.setText(myUtil.rounds(gettot() - j2 - j3 - j4) + "");

            }
        });
        ckxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showck();
            }
        });

    }

    //选择仓库
    private void showck() {
        // Storage list from the local database; the picker shows names only, so the click handler
        // matches the chosen name back to a storage, the first match winning.
        final List<Stroage2PDA> li = new ArrayList<Stroage2PDA>();
        li.addAll(dbhelpUtil.getStroage2PDA(this, 1));
        List<String> stroNames = new ArrayList<String>();
        for (Stroage2PDA stro : li) {
            stroNames.add(stro.getCname());
        }
        dia2 = myUtil.getdialog_my(screenWidth, screenHeight, dia2, this, "请选择出货仓库", stroNames, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int pos, long arg3) {
                for (Stroage2PDA stro : li) {

                    if (stro.getCname() != null && stro.getCname().equals(arg0.getItemAtPosition(pos))) {
                        Fbean.setStorage_id(stro.getCid());
                        ck_name.setText(stro.getCname());

                        // maps and Fbean both take the new storage so later stock requests and the
                        // saved state agree.
                        maps.setCname(stro.getCname());
                        maps.setStorage_id(stro.getCid());

                        cangku_cid = stro.getCid();
                        cangku_cname = stro.getCname();

                        // zeroFlag 1 asks for the storage's goods; the reply in
                        // showSuccessStorageGoodsData marks lines that the new storage lacks.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("tokenId", myApplication.getUser(UpdateSSDDActivity.this).getTokenId());
                        map.put("storage_id", stro.getCid());
                        map.put("zeroFlag", "1");
                        mPresenter.getStorageGoods(map);
                        break;
                    }
                }
                dia2.dismiss();
            }
        }, null);
    }

    /**
     * Dependency injection supplies mPresenter, which every request here goes through.
     */
    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showErrorData(String msg) {

    }

    /**
     * Reply to a successful save through updateXSDD: toast and close without a result code.
     */
    @Override
    public void showSuccessData(String msg) {
        ToastUtil.showToast("修改成功");
        finish();
    }

    /**
     * Reply to a successful completion through finishXSDD.
     */
    @Override
    public void showSuccessFinishData(String msg) {
        ToastUtil.showToast("配送完成");
        finish();
    }

    /**
     * Checks the current lines against the storage's goods. Lines whose gpid is absent go into
     * gpidList by goods name, and lines whose batch is absent go into gpid_pici_List. The rows are
     * then redrawn so addSelectView can colour them.
     */
    @Override
    public void showSuccessStorageGoodsData(List<Car_Goods_amount> data) {
        if (data != null && data.size() > 0) {

            //校验已选商品及批次是否存在于所选仓库中
            ArrayList<SaleGoods2PDA> goodsLists = getlist();
            // b_ck turns false when any goods is missing; isorHold does the same for batches;
            // either one triggers the warning toast.
            boolean b_ck = true;
            if (goodsLists != null) {
                gpidList.clear();
                for (int i = 0; i < goodsLists.size(); i++) {
                    boolean isexit = false;
                    //判断商品是否存在于仓库中
                    isexit = getisHas(goodsLists.get(i).getGpid(), data);
                    if (!isexit) {
                        //找不到
                        b_ck = false;
                        gpidList.add(goodsLists.get(i).getGoods_name());
                    }
                }
            }
            boolean isorHold = true;
            gpid_pici_List.clear();
            if (goodsLists != null) {
                for (int i = 0; i < goodsLists.size(); i++) {
                    boolean isexit = false;
                    if (!TextUtils.isEmpty(goodsLists.get(i).getBatch())) {
                        //判断批次是否存在于仓库中
                        isexit = getisHas_pici(goodsLists.get(i).getBatch(), data);
                        if (!isexit) {
                            //找不到
                            isorHold = false;
                            gpid_pici_List.add(goodsLists.get(i).getBatch());
                        }
                    }
                }
            }

            // Without combinations the single rows are rebuilt straight away: getchecklist must
            // read the tags before removeAllViews drops the views.
            if (zuheDataList.size() <= 0) {
                ArrayList<checksgoods> currentLines = getchecklist();
                checkGoods.removeAllViews();
                addSelectView(currentLines, zuheDataList);
            } else {
                // With combinations, each sub-item's virtualnum is zeroed and the storage's
                // combination list is requested; showZHXSList then rebuilds both lists.
                for (int i = 0; i < zuheDataList.size(); i++) {
                    List<ZuhexiaoshouBean.ListBean> itemMessageList = zuheDataList.get(i).getSubItems();
                    for (int j = 0; j < itemMessageList.size(); j++) {
                        itemMessageList.get(j).setVirtualnum(0);
                    }
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("tokenId", myApplication.getUser(this).getTokenId());
                map.put("storage_id", Fbean.getStorage_id());
                mPresenter.getZHXSDList(map);
            }

            if (!b_ck || !isorHold) {
                ToastUtil.showToast("您选择的仓库中不包含标橙的商品或批次，请先删除后更换仓库");
            }
        } else {
            ToastUtil.showToast("仓库中没有商品");
            closeWaiteDialog();
        }
    }

    /**
     * Replaces the per-batch stock cache for the goods on the order, as requested by
     * getListAllpici_kucun.
     */
    @Override
    public void showSuccessStorageGoods_select_Data(List<Car_Goods_amount> data) {
        //库存批次选择有库存

        closeWaiteDialog();
        kucun_pici_list.clear();
        kucun_pici_list.addAll(data);
    }

    /**
     * 获取商品批次
     */
    private ArrayList<Car_Goods_amount> getKucun_pici_list(String gpid, int iscl) {
        // Filters the cache by goods id and by type equal to iscl; the result is a new list and is
        // empty when nothing is cached.
        ArrayList<Car_Goods_amount> goodsList = new ArrayList<>();
        if (kucun_pici_list.size() > 0) {
            for (Car_Goods_amount goods : kucun_pici_list) {
                if (goods.getGpid().equals(gpid) && goods.getType() == iscl) {
                    goodsList.add(goods);
                }
            }
        }

        return goodsList;
    }

    /**
     * Linear search by goods id; false for an empty list.
     */
    private boolean getisHas(String gpid, List<Car_Goods_amount> list) {
        boolean isexit = false;
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getGpid().equals(gpid)) {
                isexit = true;
                break;
            }
        }
        return isexit;
    }

    /**
     * Matches by batch text alone, so a batch of any goods in the list counts.
     */
    private boolean getisHas_pici(String pici, List<Car_Goods_amount> list) {
        boolean isexit = false;
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getBatch().equals(pici)) {
                isexit = true;
                break;
            }
        }
        return isexit;
    }

    /**
     * Builds the editable order from the server lines. Lines without zhxs_id become single rows.
     * Lines with one become combination packages, grouped while the same id repeats on consecutive
     * lines. The rows are then drawn, setview is run and the storage's goods are requested.
     */
    @Override
    public void showSalesDetailListData(List<UpdateSSDDActivityBean> data) {
        /**
         * Activity接收数据
         */
        maps = new xiaoshouding_ls_bean();

        maps.setStorage_id(storage_id);
        maps.setCname(storage_name);
        List<checksgoods> li = new ArrayList<>();
        // Because grouping compares with the last id seen, an id that comes back after another id
        // starts a second package.
        for (int i = 0; i < data.size(); i++) {
            UpdateSSDDActivityBean bean = data.get(i);
            if (TextUtils.isEmpty(bean.getZhxs_id())) {
                checksgoods temp_b = new checksgoods();
                //封装选择商品
                sale_goods_bean xz_goods = new sale_goods_bean();
                xz_goods.setIscl(bean.getIscl());
                xz_goods.setCname(bean.getGoodsName());
                // The goods id comes from the first unit, so every line needs at least one unit.
                xz_goods.setCid(bean.getUnitList().get(0).getGpid());
                xz_goods.setBatch(bean.getBatch());
                xz_goods.setSpec(bean.getSpec());

                //封装送货商品
                SaleGoods2PDA tjbean = new SaleGoods2PDA();
                List<GoodsUnits2PDA> units = new ArrayList<GoodsUnits2PDA>();
                List<UpdateSSDDActivityBean.UnitListBean> units_temp = bean.getUnitList();
                // All price tiers are copied into GoodsUnits2PDA, which is what yw_util.getPrice
                // reads when the row later needs a price.
                for (int k = 0; k < units_temp.size(); k++) {
                    UpdateSSDDActivityBean.UnitListBean us = units_temp.get(k);
                    GoodsUnits2PDA u = new GoodsUnits2PDA();
                    u.setCid(us.getCid());
                    u.setGpid(us.getGpid());
                    u.setBarcode(us.getBarcode());
                    u.setIlevel(us.getIlevel());
                    u.setNsize(us.getNsize());
                    u.setPrice0(us.getPrice0());
                    u.setPrice1(us.getPrice1());
                    u.setPrice2(us.getPrice2());
                    u.setPrice3(us.getPrice3());
                    u.setPrice4(us.getPrice4());
                    u.setPrice5(us.getPrice5());
                    u.setPrice6(us.getPrice6());
                    u.setPrice7(us.getPrice7());
                    u.setPrice8(us.getPrice8());
                    u.setPrice9(us.getPrice9());
                    u.setPrice10(us.getPrice10());
                    u.setPrice11(us.getPrice11());
                    u.setPrice12(us.getPrice12());
                    u.setPrice13(us.getPrice13());
                    u.setPrice14(us.getPrice14());
                    u.setPrice_high(us.getPrice_high());
                    u.setPrice_low(us.getPrice_low());
                    u.setRatio(us.getRatio());
                    u.setUnit_name(us.getUnit_name());
                    u.setWeight(us.getWeight());
                    units.add(u);
                    // The line's ratio is the ratio of the unit it was sold in; if no unit cid
                    // matches gpuid, rat keeps its default.
                    if (us.getCid().equals(bean.getGpuid())) {
                        tjbean.setRat(us.getRatio());
                    }
                }
                xz_goods.setUnits(units);
                temp_b.setXz_goods(xz_goods);
                //封装已选商品数据
                tjbean.setAmount(bean.getAmount());
                tjbean.setGoods_name(bean.getGoodsName());
                tjbean.setGpid(bean.getUnitList().get(0).getGpid());
                tjbean.setGpuid(bean.getGpuid());
                tjbean.setIscl(bean.getIscl());
                // The saved unit price is kept, so addSelectView shows it instead of looking up a
                // new one.
                tjbean.setPrice(bean.getSprice());
                tjbean.setBatch(bean.getBatch());
                tjbean.setSpec(bean.getSpec());
                tjbean.setStype(bean.getSaletype());
                tjbean.setTm(bean.getBarcode());
                tjbean.setUnit_name(bean.getUnit_name());
                tjbean.setValid(bean.getValid());
                temp_b.setTjbean(tjbean);
                li.add(temp_b);
            } else if (!bean.getZhxs_id().equals(zhxs_id)) {
                // A new package takes its header, amount and prices from the first of its lines.
                tempZuhe = new ZuhexiaoshouBean();
                tempZuhe.setCid(bean.getZhxs_id());
                tempZuhe.setZhxs_id(bean.getZhxs_id());
                tempZuhe.setFormid(bean.getZhxs_formid());
                tempZuhe.setCname(bean.getZhxs_name());
                tempZuhe.setIsSelectNum(bean.getAmount());
                tempZuhe.setMoney_total(bean.getZhxs_moneyd());
                // Package subtotal is price per set times sets: 35.5 times 2 gives 71.0, and
                // gettot adds that value.
                tempZuhe.setHejiNum(tempZuhe.getMoney_total() * tempZuhe.getIsSelectNum());
                tempZuhe.setTotalsize(bean.getNsize());
                tempZuhe.setTotalweight(bean.getNweight());
                tempZuhe.setZhxs_moneyd(bean.getZhxs_moneyd());
                tempZuhe.setZhxs_payment(bean.getZhxs_payment());
                tempZuhe.setZhxs_sprice(bean.getZhxs_sprice());
                beanList = new ArrayList<>();
                tempZuhe_listbean = new ZuhexiaoshouBean.ListBean();
                List<UpdateSSDDActivityBean.UnitListBean> unitList = bean.getUnitList();
                // Only the unit whose cid equals the line's gpuid fills the sub-item; if none
                // matches, the sub-item is still added but stays empty.
                for (int k = 0; k < unitList.size(); k++){
                    UpdateSSDDActivityBean.UnitListBean bean1 = unitList.get(k);
                    if (bean.getGpuid().equals(bean1.getCid())){
                        tempZuhe_listbean.setCid(bean.getZhxs_id());
                        tempZuhe_listbean.setAmount(bean.getZhxs_amount());
                        tempZuhe_listbean.setBarcode(bean1.getBarcode());
                        tempZuhe_listbean.setBatch(bean.getBatch());
                    tempZuhe_listbean.setUnit_name(bean1.getUnit_name());
                    tempZuhe_listbean.setGoodname(bean.getGoodsName());
                    tempZuhe_listbean.setGpid(bean1.getGpid());
                    tempZuhe_listbean.setGpuid(bean1.getCid());
                    tempZuhe_listbean.setGsid(bean.getGsid());
                    tempZuhe_listbean.setGsuid(bean.getGsuid());
                    tempZuhe_listbean.setIsCount(bean.getZhxs_amount());
                    tempZuhe_listbean.setIscl(bean.getIscl()+"");
                    tempZuhe_listbean.setNsize(bean.getNsize());
                    tempZuhe_listbean.setNweight(bean.getNweight());
                    tempZuhe_listbean.setPayment(bean.getZhxs_payment());
                    tempZuhe_listbean.setProportion(bean.getProportion());
                    tempZuhe_listbean.setSaletype(bean.getSaletype());
                    tempZuhe_listbean.setSpec(bean.getSpec());
                    tempZuhe_listbean.setSprice(bean.getZhxs_sprice());
                    tempZuhe_listbean.setZhxs_id(bean.getZhxs_id());
                    }
                }
                // Remembers the id so the following lines of the same package go to the else
                // branch.
                zhxs_id = bean.getZhxs_id();
                beanList.add(tempZuhe_listbean);
                tempZuhe.setSubItems(beanList);
                zuheDataList.add(tempZuhe);
            } else {
                // A further line of the current package becomes one more sub-item in beanList.
                tempZuhe_listbean = new ZuhexiaoshouBean.ListBean();
                List<UpdateSSDDActivityBean.UnitListBean> unitList = bean.getUnitList();
                for (int k = 0; k < unitList.size(); k++){
                    UpdateSSDDActivityBean.UnitListBean bean1 = unitList.get(k);
                    if (bean.getGpuid().equals(bean1.getCid())){
                        tempZuhe_listbean.setCid(bean.getZhxs_id());
                        tempZuhe_listbean.setAmount(bean.getZhxs_amount());
                        tempZuhe_listbean.setBarcode(bean1.getBarcode());
                        tempZuhe_listbean.setBatch(bean.getBatch());
                        tempZuhe_listbean.setUnit_name(bean1.getUnit_name());
                        tempZuhe_listbean.setGoodname(bean.getGoodsName());
                        tempZuhe_listbean.setGpid(bean1.getGpid());
                        tempZuhe_listbean.setGpuid(bean1.getCid());
                        tempZuhe_listbean.setGsid(bean.getGsid());
                        tempZuhe_listbean.setGsuid(bean.getGsuid());
                        tempZuhe_listbean.setIsCount(bean.getZhxs_amount());
                        tempZuhe_listbean.setIscl(bean.getIscl()+"");
                        tempZuhe_listbean.setNsize(bean.getNsize());
                        tempZuhe_listbean.setNweight(bean.getNweight());
                        tempZuhe_listbean.setPayment(bean.getZhxs_payment());
                        tempZuhe_listbean.setProportion(bean.getProportion());
                        tempZuhe_listbean.setSaletype(bean.getSaletype());
                        tempZuhe_listbean.setSpec(bean.getSpec());
                        tempZuhe_listbean.setSprice(bean.getZhxs_sprice());
                        tempZuhe_listbean.setZhxs_id(bean.getZhxs_id());
                    }
                }
                beanList.add(tempZuhe_listbean);
            }
        }
        // The single rows are kept on maps, the storage holder for this order.
        maps.setList(li);
        checkGoods.removeAllViews();

        // The storage passed in the Intent becomes the order's storage and its label.
        Fbean.setStorage_id(maps.getStorage_id());
        ck_name.setText(maps.getCname());
        addSelectView(maps.getList(), zuheDataList);
        // Must come after addSelectView; see setview.
        setview();

        // zeroFlag 1 storage request; the reply checks the drawn lines against this storage.
        HashMap<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("storage_id", storage_id);
        map.put("zeroFlag", "1");
        mPresenter.getStorageGoods(map);
    }

    /**
     * Replaces the sub-items of each package with the fresh ones whose zhxs_id matches, so stock
     * shown under packages follows the chosen storage. Packages without a match keep their old
     * sub-items.
     */
    @Override
    public void showZHXSList(List<ZuhexiaoshouBean> data) {
        //更新组合库存
        if (data != null && data.size() > 0) {
            for (int i = 0; i < zuheDataList.size(); i++) {
                ZuhexiaoshouBean databean = zuheDataList.get(i);
                for (int j = 0; j < data.size(); j++) {
                    ZuhexiaoshouBean temp = data.get(j);
                    if (databean.getZhxs_id().equals(temp.getZhxs_id())) {
                        databean.setSubItems(temp.getSubItems());
                        break;
                    }
                }
            }
        }
        // getchecklist reads the row tags before removeAllViews, so the same checksgoods objects
        // are drawn again with the new colours.
        ArrayList<checksgoods> currentLines = getchecklist();
        checkGoods.removeAllViews();
        addSelectView(currentLines, zuheDataList);
    }

    /**
     * Appends one row per checksgoods to checkGoods without clearing it; callers clear first when
     * they redraw. Each row's tag holds its checksgoods, which getlist, getchecklist and checkEmp
     * read back. After the rows, totals are refreshed and batch stock is requested. Combinations
     * are then shown with a new adapter, and a one-time help overlay may follow.
     */
    private void addSelectView(List<checksgoods> lists, List<ZuhexiaoshouBean> zuheDataList_data) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // A null list skips the row pass and also the refresh and batch stock request that follow
        // it; the combination pass below still runs.
        if (lists != null) {
            for (final checksgoods che : lists) {
                final View v = inflater.inflate(R.layout.xiaoshou_select_goods_item, null);
                final TextView goods_name = (TextView) v.findViewById(R.id.goods_name);
                String goodsname = che.tjbean.getGoods_name();
                // gpidList holds goods names, so the name text is what is compared.
                if (gpidList.contains(goodsname)) {
                    //显示异常商品
                    goods_name.setText(goodsname + "");
                    goods_name.setTextColor(getResources().getColor(R.color.salescolor));
                } else {
                    goods_name.setText(goodsname + "");
                    goods_name.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
                }
                //无批次筛选
                boolean b = TextUtils.isEmpty(che.tjbean.getBatch());
                final TextView pc = (TextView) v.findViewById(R.id.pc);
                pc.setText(b ? "无批次" : che.tjbean.getBatch());
                // A row without a batch is never coloured as a missing batch.
                if (b || !gpid_pici_List.contains(che.tjbean.getBatch())) {
                    pc.setTextColor(getResources().getColor(R.color.app_normaltextcolor));
                } else {
                    //显示异常批次
                    pc.setTextColor(getResources().getColor(R.color.salescolor));
                }
                TextView sl = (TextView) v.findViewById(R.id.sl);
                // Quantity text is the amount followed by the unit name, or blank when no amount
                // is set.
                sl.setText(che.tjbean.getAmount() == null ? "" : che.tjbean.getAmount() + che.tjbean.getUnit_name());
                final TextView dj = (TextView) v.findViewById(R.id.dj);
                final TextView tots = (TextView) v.findViewById(R.id.tots);
                // A row without a price gets one from the customer's price rules for its current
                // unit; a row whose unit is not in its unit list keeps no price and shows none.
                if (che.tjbean.getPrice() == null) {
                    //没有价格时根据商品单位获取价格
                    GoodsUnits2PDA temp = null;
                    for (GoodsUnits2PDA u : che.xz_goods.getUnits()) {
                        if (u.getCid().equals(che.tjbean.getGpuid())) {
                            temp = u;
                            break;
                        }
                    }
                    if (temp != null) {
                        // getPrice returns a list of label to price maps; only the first map is
                        // used here.
                        List<Object> datas = yw_util.getPrice(UpdateSSDDActivity.this, cus_bean.getScid(), cus_bean.getPricecode(), temp, che.tjbean.getGpid(), che.tjbean.getIscl());
                        if (datas.size() > 0) {
                            Map<String, String> m = (Map<String, String>) datas.get(0);
                            // Each label gives a price type: the promotion and processing labels
                            // give 0, the special label gives 1, anything else 2. Every key
                            // overwrites price and type, so with several keys the last one in
                            // iteration order wins.
                            for (String s : m.keySet()) {
                                int stype = 2;
                                if ("促销价格".equals(s)) {
                                    stype = 0;
                                } else if ("处理价格".equals(s)) {
                                    stype = 0;
                                } else if ("特殊价格".equals(s)) {
                                    stype = 1;
                                }
                                che.tjbean.setStype(stype + "");
                                che.tjbean.setPrice(Double.parseDouble(m.get(s)));
                                dj.setText(myUtil.rounds(che.tjbean.getPrice()) + "元/" + che.tjbean.getUnit_name());
                                double p2 = che.tjbean.getPrice();
                                int num2 = che.tjbean.getAmount();
                                tots.setText(myUtil.rounds(p2 * num2) + "");
                            }
                        }
                    }
                } else {
                    //有直接显示商品价格及总价
                    dj.setText(myUtil.rounds(che.tjbean.getPrice()) + "元/" + che.tjbean.getUnit_name());
                    double p2 = che.tjbean.getPrice();
                    int num2 = che.tjbean.getAmount();
                    tots.setText(myUtil.rounds(p2 * num2) + "");
                }
                // The tag is how the long-press handler, showpop and the list readers find this
                // row's data.
                v.setTag(che);
                v.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View vs) {
                        final PromptDialog promptDialog = new PromptDialog(UpdateSSDDActivity.this);
                        promptDialog.setInAnim(null);
                        promptDialog.setOutAnim(null);
                        PromptButton sure_btn = new PromptButton("确定", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                // The row is removed before gettot runs, so the new total leaves
                                // it out; all payment is then put back into jine1.
                                checksgoods che = (checksgoods) vs.getTag();
                                checkGoods.removeView(vs);
                                double zhongzhi = gettot();
                                //更新金额
                                tot_money.setText(zhongzhi + "元");
                                Fbean.setMoney_total(zhongzhi);
                                jine1.setText(zhongzhi + "");
                                jine2.setText("");
                                jine3.setText("");
                                jine4.setText("");
                            }
                        });
                        PromptButton promptButton2 = new PromptButton("取消", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                            }
                        });
                        //字体颜色
                        sure_btn.setTextColor(Color.parseColor("#fb7550"));
                        promptButton2.setTextColor(Color.parseColor("#fb7550"));
                        //是否延迟消失
                        sure_btn.setDelyClick(true);
                        promptDialog.showWarnAlert("确定要删除此条数据吗？", promptButton2, sure_btn);
                        return true;
                    }
                });
                // A tap opens the edit dialog for this row; the dialog updates the row's own text
                // views when confirmed.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showpop(v);
                    }
                });
                // Rows keep insertion order, which getlist and gettot follow.
                checkGoods.addView(v);
                /**
                 * 滚动到列表底部
                 */
                hand.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so the scroll happens after the new row has been laid out.
                        scroll.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
            /**
             * 更新金额
             */
            refresh_money();
            /**
             *
             * 根据商品id查询批次库存
             *
             */
            getListAllpici_kucun();

        }
        //显示组合数据
        if (zuheDataList_data != null && zuheDataList_data.size() > 0) {
            // The adapter works on a copy, so a deletion removes the package from both the copy
            // and the shared list.
            final ArrayList<ZuhexiaoshouBean> data = new ArrayList<>();
            data.addAll(zuheDataList_data);

            // setPanduanKucun(true) is set on each new adapter before it is attached.
            myAdapter = new ZuhexiaoshouAdapter_ok(data);
            myAdapter.setPanduanKucun(true);
            recyclerView.setAdapter(myAdapter);
            // The layout manager and divider are created only once, so repeated calls do not stack
            // dividers.
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(this);
                DividerItemDecoration item = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                recyclerView.addItemDecoration(item);
            }
            recyclerView.setLayoutManager(layoutManager);

            refresh_money();
            //Recyclerview相关操作
            myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                // Plus and minus change the number of sets, recompute hejiNum and put all payment
                // back into jine1.
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.btn_jia:
                            //点击加减号，改变数量
                            ZuhexiaoshouBean bean1 = (ZuhexiaoshouBean) adapter.getItem(position);
                            // Example: 35.5 per set going from 2 to 3 sets makes hejiNum 106.5.
                            bean1.setIsSelectNum(bean1.getIsSelectNum() + 1);
                            bean1.setHejiNum(bean1.getMoney_total() * bean1.getIsSelectNum());
                            myAdapter.notifyItemChanged(position);
                            double zongshu2 = gettot();
                            //更新金额
                            tot_money.setText(zongshu2 + "元");
                            Fbean.setMoney_total(zongshu2);
                            jine1.setText(zongshu2 + "");
                            jine2.setText("");
                            jine3.setText("");
                            jine4.setText("");
                            break;
                        case R.id.btn_jian:
                            //点击加减号，改变数量
                            ZuhexiaoshouBean bean2 = (ZuhexiaoshouBean) adapter.getItem(position);
                            int num = bean2.getIsSelectNum();
                            // The count stops at 1; the payment fields are reset even when nothing
                            // changed.
                            if (num <= 1) {
                                ToastUtil.showToast("选择数量不能低于1");
                            } else {
                                bean2.setIsSelectNum(num - 1);
                                bean2.setHejiNum(bean2.getMoney_total() * bean2.getIsSelectNum());
                                myAdapter.notifyItemChanged(position);
                            }
                            double zongshu3 = gettot();
                            //更新金额
                            tot_money.setText(zongshu3 + "元");
                            Fbean.setMoney_total(zongshu3);
                            jine1.setText(zongshu3 + "");
                            jine2.setText("");
                            jine3.setText("");
                            jine4.setText("");
                            break;
                        default:
                            break;
                    }
                }
            });

            // Long-pressing a package asks to delete it.
            myAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(final BaseQuickAdapter adapter, View view, final int position) {
                    final Object longItem = adapter.getItem(position);
                    // Expanded sub-item rows are not ZuhexiaoshouBean, so a long press on them is
                    // ignored.
                    if (!(longItem instanceof ZuhexiaoshouBean)) return false;
                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateSSDDActivity.this);
                    builder.setTitle("确定要删除此条数据吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After send the order is locked, so packages cannot be removed.
                            if (istj) {
                                Toast.makeText(UpdateSSDDActivity.this, "请提交该单据，然后重新开单", Toast.LENGTH_LONG).show();
                            } else {
                                // Collapsing first takes the package's sub-item rows out of the
                                // adapter, so position points at the package itself when it is
                                // removed.
                                if (((ZuhexiaoshouBean) longItem).isExpanded()) {
                                    myAdapter.collapse(position);
                                }
                                try {
                                    // Removes the package from the shared list that gettot reads;
                                    // errors from either removal are ignored.
                                    zuheDataList_data.remove(longItem);
                                } catch (Exception e) {
                                }
                                try {
                                    data.remove(position);
                                } catch (Exception e) {
                                }
                                double zongshu = gettot();
                                //更新金额
                                tot_money.setText(zongshu + "元");
                                Fbean.setMoney_total(zongshu);
                                jine1.setText(zongshu + "");
                                jine2.setText("");
                                jine3.setText("");
                                jine4.setText("");
                                myAdapter.notifyDataSetChanged();
                            }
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
        }

        // The help overlay is shown only while helpjl reports false for this class name.
        if (checkGoods.getChildCount() > 0) {
            if (!SharedPreferencesUtil.getInstance(this).helpjl(getClass().getName())) {
                // Delayed 1500 ms so the first row has been laid out and has a position; the null
                // check covers the row being removed in the meantime.
                hand.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (checkGoods.getChildAt(0) == null) return;
                        help help = new help(UpdateSSDDActivity.this, 0);
                        int[] location = new int[2];
                        checkGoods.getChildAt(0).getLocationInWindow(location);
                        //长按设置
                        help.addHelpView(checkGoods.getChildAt(0), location[0], location[1]);
                        // The arrow is placed half a screen across and 5 dp below the first row,
                        // and the hint text 60 dp below it.
                        help.addJt(R.drawable.youxia, location[0] + screenWidth / 2, location[1] + checkGoods.getChildAt(0).getHeight() + myUtil.dip2px(UpdateSSDDActivity.this, 5));
                        help.addTexts("点击设置商品信息；长按可删除", screenWidth / 2, location[1] + checkGoods.getChildAt(0).getHeight() + myUtil.dip2px(UpdateSSDDActivity.this, 60), 24);
                    }
                }, 1500);
            }
        }
    }

    /**
     * 根据所选商品获取批次库存
     */
    private void getListAllpici_kucun() {
        // Requests batch stock for every goods on the order in one call, with ids joined by
        // commas; "g1,g2," becomes "g1,g2" once the trailing comma is cut. No rows means an empty
        // gpids value.
        ArrayList<checksgoods> goodsList = getchecklist();
        String goods_ids = "";
        for (checksgoods bean : goodsList) {
            goods_ids += bean.getXz_goods().getCid() + ",";
        }
        goods_ids = goods_ids.endsWith(",") ? goods_ids.substring(0, goods_ids.length() - 1) : goods_ids;

        HashMap<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("storage_id", Fbean.getStorage_id());
        map.put("zeroFlag", "1");
        map.put("gpids", goods_ids);
        // virtualNumSign 0 is sent with this request; the reply refills kucun_pici_list.
        map.put("virtualNumSign", "0");
        mPresenter.getStorageGoods_select(map);
    }

    /**
     * Re-reads the four payment fields, rounds them, writes them back and sets jine1 to the total
     * minus the other three, with no clamping. Example: total 120, jine2 "5", jine3 and jine4
     * blank gives jine2 5.0, jine3 0.0, jine4 0.0 and jine1 115.0. Once setview has run, each
     * setText here also fires the watchers.
     */
    private void refresh_money() {
        double zhongzhi = gettot();
        tot_money.setText(zhongzhi + "元");

        double j1, j2, j3, j4;
        j1 = Double.parseDouble(TextUtils.isEmpty(jine1.getText().toString()) ? "0" : jine1.getText().toString());
        j1 = myUtil.rounds(j1);
        j2 = Double.parseDouble(TextUtils.isEmpty(jine2.getText().toString()) ? "0" : jine2.getText().toString());
        j2 = myUtil.rounds(j2);
        j3 = Double.parseDouble(TextUtils.isEmpty(jine3.getText().toString()) ? "0" : jine3.getText().toString());
        j3 = myUtil.rounds(j3);
        j4 = Double.parseDouble(!TextUtils.isEmpty(jine4.getText().toString()) ? jine4.getText().toString() : "0");
        j4 = myUtil.rounds(j4);
        Fbean.setMoney_total(zhongzhi);
        jine1.setText(j1 + "");
        jine2.setText(j2 + "");
        jine3.setText(j3 + "");
        jine4.setText(j4 + "");
        // jine1 is recomputed last, so the value written back two lines above is replaced.
        jine1.setText(myUtil.rounds(gettot() - j2 - j3 - j4) + "");
    }

    /**
     * Edit dialog for one row: unit, price, batch, production date and quantity. Unit, batch and
     * date choices write straight into che.tjbean while the dialog is open, which is why qx keeps
     * a clone to restore. dj's tag is a map with "stype" and "price", the last looked-up price,
     * which the price watcher compares against.
     */
    private void showpop(final View view) {
        // Only one edit dialog exists at a time.
        if (dia1 != null) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }
        final checksgoods che = (checksgoods) view.getTag();
        dia1 = new Dialog(this);
        dia1.show();
        Window window = dia1.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.ssdd_pop_item_show);
        dia1.setCancelable(false);
        final Button qx = (Button) window.findViewById(R.id.qx);

        try {
            // A clone of the line taken before any edit; qx puts it back on cancel.
            qx.setTag(che.tjbean.clone());
        } catch (CloneNotSupportedException e) {
        }
        //商品名称
        TextView goods_name = (TextView) window.findViewById(R.id.goods_name);
        goods_name.setText(che.tjbean.getGoods_name() + "");
        final EditText dj = (EditText) window.findViewById(R.id.dj);
        if (che.tjbean != null && che.tjbean.getPrice() != null) {
            dj.setText(che.tjbean.getPrice() + "");
        }
        // Keeps the price type in dj's tag in step with typing. If text differs from the looked-up
        // price, the old type is kept under "mark" once and the type becomes 2; typing the
        // looked-up price again restores it; text "0" gives 3. Example: tag type 1, price "8.5";
        // typing 9 gives type 2, and typing 8.5 again gives 1.
        dj.addTextChangedListener(new TextWatcher() {
            HashMap<String, String> tag;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The tag is read again before each edit, so a map set by a unit button or price
                // pick is the one updated; a missing tag starts as type 2.
                tag = (HashMap<String, String>) dj.getTag();
                if (tag == null) {
                    tag = new HashMap<>();
                    tag.put("stype", "2");
                    dj.setTag(tag);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                /**
                 * 重置商品状态
                 * 判断商品价格是否与获取的相同
                 * 不相同时类型改为2，仅首次更改时记录mark原始状态
                 * 相同则还原
                 * 价格为0时设为赠品
                 */
                if (tag.get("price") != null && tag.get("price").length() > 0) {
                    // The comparison is on text, so "8.50" counts as different from "8.5".
                    if (!dj.getText().toString().equals(tag.get("price"))) {
                        if (tag.get("mark") == null) {
                            tag.put("mark", tag.get("stype"));
                        }
                        tag.put("stype", "2");
                    } else {
                        if (tag.get("mark") != null) {
                            tag.put("stype", tag.get("mark"));
                        }
                    }
                } else {
                    tag.put("stype", "2");
                }
                // A price of exactly "0" marks the line as a gift no matter what came before.
                if ("0".equals(dj.getText().toString().trim())) {
                    tag.put("stype", "3");
                }
            }
        });
        final Button dw1 = (Button) window.findViewById(R.id.dw1);
        final Button dw2 = (Button) window.findViewById(R.id.dw2);
        final Button dw3 = (Button) window.findViewById(R.id.dw3);
        // Each unit button carries its unit in its tag. A click highlights it, copies the unit
        // into the line and looks up the price for that unit. Setting the new tag before the text
        // makes the watcher see a matching price, so the looked-up type stays.
        dw1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(android.view.View view) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                che.tjbean.setGpuid(((GoodsUnits2PDA) view.getTag()).getCid());
                che.tjbean.setUnit_name(((GoodsUnits2PDA) view.getTag()).getUnit_name());
                che.tjbean.setRat(((GoodsUnits2PDA) view.getTag()).getRatio());
                che.tjbean.setTm(((GoodsUnits2PDA) view.getTag()).getBarcode());
                /**
                 * 改变商品单位时，商品价格及类型重置，类型默认为2
                 */
                List<Object> datas = yw_util.getPrice(UpdateSSDDActivity.this, cus_bean.getScid(), cus_bean.getPricecode(), (GoodsUnits2PDA) view.getTag(), che.tjbean.getGpid(), che.tjbean.getIscl());
                // As in addSelectView, the last label in the first price map decides the price and
                // type.
                if (datas.size() > 0) {
                    Map<String, String> m = (Map<String, String>) datas.get(0);
                    for (String s : m.keySet()) {
                        int stype = 2;
                        if ("促销价格".equals(s)) {
                            stype = 0;
                        } else if ("处理价格".equals(s)) {
                            stype = 0;
                        } else if ("特殊价格".equals(s)) {
                            stype = 1;
                        }
                        HashMap<String, String> tag = new HashMap<>();
                        tag.put("stype", stype + "");
                        tag.put("price", m.get(s));
                        dj.setTag(tag);
                        dj.setText(m.get(s));
                    }
                }

            }
        });
        // Same as dw1, for the level 2 unit.
        dw2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(android.view.View view) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                che.tjbean.setGpuid(((GoodsUnits2PDA) view.getTag()).getCid());
                che.tjbean.setUnit_name(((GoodsUnits2PDA) view.getTag()).getUnit_name());
                che.tjbean.setRat(((GoodsUnits2PDA) view.getTag()).getRatio());
                che.tjbean.setTm(((GoodsUnits2PDA) view.getTag()).getBarcode());
                /**
                 * 改变商品单位时，商品价格及类型重置，类型默认为2
                 */
                List<Object> datas = yw_util.getPrice(UpdateSSDDActivity.this, cus_bean.getScid(), cus_bean.getPricecode(), (GoodsUnits2PDA) view.getTag(), che.tjbean.getGpid(), che.tjbean.getIscl());
                if (datas.size() > 0) {
                    Map<String, String> m = (Map<String, String>) datas.get(0);
                    for (String s : m.keySet()) {
                        int stype = 2;
                        if ("促销价格".equals(s)) {
                            stype = 0;
                        } else if ("处理价格".equals(s)) {
                            stype = 0;
                        } else if ("特殊价格".equals(s)) {
                            stype = 1;
                        }
                        HashMap<String, String> tag = new HashMap<>();
                        tag.put("stype", stype + "");
                        tag.put("price", m.get(s));
                        dj.setTag(tag);
                        dj.setText(m.get(s));
                    }
                }
            }
        });
        // Same as dw1, for the level 3 unit.
        dw3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(android.view.View view) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                che.tjbean.setGpuid(((GoodsUnits2PDA) view.getTag()).getCid());
                che.tjbean.setUnit_name(((GoodsUnits2PDA) view.getTag()).getUnit_name());
                che.tjbean.setRat(((GoodsUnits2PDA) view.getTag()).getRatio());
                che.tjbean.setTm(((GoodsUnits2PDA) view.getTag()).getBarcode());
                /**
                 * 改变商品单位时，商品价格及类型重置，类型默认为2
                 */
                List<Object> datas = yw_util.getPrice(UpdateSSDDActivity.this, cus_bean.getScid(), cus_bean.getPricecode(), (GoodsUnits2PDA) view.getTag(), che.tjbean.getGpid(), che.tjbean.getIscl());
                if (datas.size() > 0) {
                    Map<String, String> m = (Map<String, String>) datas.get(0);
                    for (String s : m.keySet()) {
                        int stype = 2;
                        if ("促销价格".equals(s)) {
                            stype = 0;
                        } else if ("处理价格".equals(s)) {
                            stype = 0;
                        } else if ("特殊价格".equals(s)) {
                            stype = 1;
                        }
                        HashMap<String, String> tag = new HashMap<>();
                        tag.put("stype", stype + "");
                        tag.put("price", m.get(s));
                        dj.setTag(tag);
                        dj.setText(m.get(s));
                    }
                }
            }
        });

        // Units are sorted by ilevel, lowest first, before the buttons are filled.
        final List<GoodsUnits2PDA> units = che.xz_goods.getUnits();
        if (units.size() > 0) {
            Collections.sort(units, new Comparator<GoodsUnits2PDA>() {
                @Override
                public int compare(GoodsUnits2PDA o1, GoodsUnits2PDA o2) {
                    return Integer.valueOf(o1.getIlevel()).compareTo(Integer.valueOf(o2.getIlevel()));
                }
            });
        }
        // A button is filled only for a level that exists, so goods with fewer units leave the
        // other buttons as the layout has them.
        for (GoodsUnits2PDA u : units) {
            if (u.getIlevel() == 1) {
                dw1.setText(u.getUnit_name() + "");
                dw1.setVisibility(View.VISIBLE);
                dw1.setTag(u);
            } else if (u.getIlevel() == 2) {
                dw2.setText(u.getUnit_name() + "");
                dw2.setVisibility(View.VISIBLE);
                dw2.setTag(u);
            } else if (u.getIlevel() == 3) {
                dw3.setText(u.getUnit_name() + "");
                dw3.setVisibility(View.VISIBLE);
                dw3.setTag(u);
            }
        }
        // Highlights the button of the unit the line currently uses.
        if (che.tjbean != null) {
            for (GoodsUnits2PDA u : units) {
                if (u.getCid().equals(che.tjbean.getGpuid())) {
                    if (u.getIlevel() == 1) {
                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    } else if (u.getIlevel() == 2) {
                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    } else if (u.getIlevel() == 3) {
                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    }
                }
            }
        } else {
            for (GoodsUnits2PDA u : units) {
                if (u.getIlevel() == 1) {
                    //大单位 1级
                    che.tjbean.setGpuid(u.getCid());
                    che.tjbean.setUnit_name(u.getUnit_name());
                    che.tjbean.setRat(u.getRatio());
                    che.tjbean.setTm(u.getBarcode());
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                } else if (u.getIlevel() == 2) {
                    //中单位 2级
                    che.tjbean.setGpuid(u.getCid());
                    che.tjbean.setUnit_name(u.getUnit_name());
                    che.tjbean.setRat(u.getRatio());
                    che.tjbean.setTm(u.getBarcode());
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                } else if (u.getIlevel() == 3) {
                    //小单位 3级
                    che.tjbean.setGpuid(u.getCid());
                    che.tjbean.setUnit_name(u.getUnit_name());
                    che.tjbean.setRat(u.getRatio());
                    che.tjbean.setTm(u.getBarcode());
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                }
            }
        }
        /**
         * 剩余数量
         */
        final TextView sysl = (TextView) window.findViewById(R.id.sysl);
        /**
         * 批次选择
         */
        final TextView pcxz = (TextView) window.findViewById(R.id.pcxz);
        /**
         * 获取该商品的批次库存
         */
        che.setCar_amounts(getKucun_pici_list(che.tjbean.getGpid(), che.tjbean.getIscl()));
        // Batch stock for this goods and type comes from the cache; the loop looks for the line's
        // current batch, where blank matches blank.
        Car_Goods_amount jcpc = null;
        for (Car_Goods_amount car : che.car_amounts) {
            if (TextUtils.isEmpty(car.getBatch()) ? TextUtils.isEmpty(che.tjbean.getBatch()) : car.getBatch().equals(che.tjbean.getBatch())) {
                //找到当前批次
                jcpc = car;
                break;
            }
        }

        if (jcpc != null) {
            che.tjbean.setBatch(jcpc.getBatch());
            pcxz.setText(TextUtils.isEmpty(jcpc.getBatch()) ? "无批次" : jcpc.getBatch());
            sysl.setText("剩" + myUtil.get_amountDesc(units, (jcpc.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), che.tjbean.getBatch(), units)) + (che.tjbean.getAmount() * che.tjbean.getRat())));
            sysl.setTag(jcpc.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), che.tjbean.getBatch(), units) + (che.tjbean.getAmount() * che.tjbean.getRat()));
        } else {
            // No stock row for the current batch shows "--" with 0 in the tag.
            sysl.setText("剩--");
            sysl.setTag(0);
        }
        // Lists every batch with the stock left, adding this line's quantity only to the batch it
        // currently uses, so each entry shows what this line could take.
        pcxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 列出各批次的剩余数量
                 */
                List<Map<String, String>> datas = new ArrayList<>();
                for (Car_Goods_amount car : che.car_amounts) {
                    Map<String, String> m = new HashMap<>();
                    if (!TextUtils.isEmpty(car.getBatch())) {
                        //有批次
                        int sl = car.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), car.getBatch(), units);
                        // Only the batch the line uses gets its own quantity back.
                        if (car.getBatch().equals(che.tjbean.getBatch())) {
                            //选中批次
                            sl = sl + (che.tjbean.getAmount() * che.tjbean.getRat());
                        }
                        m.put(car.getBatch(), myUtil.get_amountDesc(units, sl));
                    } else {
                        //无批次
                        int sl = car.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), car.getBatch(), units);
                        if (TextUtils.isEmpty(che.tjbean.getBatch())) {
                            //当前选中的是无批次
                            sl = sl + (che.tjbean.getAmount() * che.tjbean.getRat());
                        }
                        m.put("无批次", myUtil.get_amountDesc(units, sl));
                    }
                    datas.add(m);
                }
                if (datas.size() > 0) {
                    dia2 = myUtil.getdialog_my(screenWidth, screenHeight, dia2, UpdateSSDDActivity.this, "请选择批次", datas, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View view, int pos,
                                                long arg3) {
                            TextView te1 = (TextView) view.findViewById(R.id.te1);
                            TextView te2 = (TextView) view.findViewById(R.id.te2);
                            // The no-batch label maps back to a null batch, which is how lines
                            // without a batch are stored.
                            if ("无批次".equals(te1.getText().toString())) {
                                che.tjbean.setBatch(null);
                                pcxz.setText("无批次");
                            } else {
                                che.tjbean.setBatch(te1.getText().toString());
                                pcxz.setText(te1.getText());
                            }
                            sysl.setText("剩" + te2.getText());
                            // Recomputes the tag for the chosen batch so it holds the same number
                            // as the text copied from the list.
                            for (Car_Goods_amount car : che.car_amounts) {
                                if (TextUtils.isEmpty(car.getBatch())) {
                                    //无批次
                                    if (!TextUtils.isEmpty(che.tjbean.getBatch())) {
                                        //不是无批次
                                        continue;
                                    } else {
                                        //正式的无批次
                                        sysl.setTag(car.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), che.tjbean.getBatch(), units) + (che.tjbean.getAmount() * che.tjbean.getRat()));
                                    }
                                } else {
                                    if (!car.getBatch().equals(che.tjbean.getBatch())) {
                                        //不是当前批次
                                        continue;
                                    } else {
                                        //选中当前批次
                                        sysl.setTag(car.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), che.tjbean.getBatch(), units) + (che.tjbean.getAmount() * che.tjbean.getRat()));
                                    }
                                }
                                break;
                            }
                            dia2.dismiss();
                        }
                    }, null);
                }
            }
        });
        // Production date, picked with a date dialog that opens on today.
        final TextView scrq = (TextView) window.findViewById(R.id.scrq);
        if (che.tjbean != null && che.tjbean.getSdate() != null) {
            scrq.setText(che.tjbean.getSdate() + "");
        }
        scrq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取Calendar对象，用于获取当前时期
                Calendar calendar = Calendar.getInstance();
                // 获取年份
                int year = calendar.get(Calendar.YEAR);
                // 获取月
                int month = calendar.get(Calendar.MONTH);
                // 获取日
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // 创建了一个DatePickerDialog对象,一旦日期改变，我们就获取该对象日期
                DatePickerDialog datePickerDialog = new DatePickerDialog(UpdateSSDDActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months count from 0, hence month + 1; months and days are not
                        // zero-padded.
                        StringBuffer tvDate = new StringBuffer();
                        tvDate.append(year);
                        tvDate.append("-");
                        tvDate.append(month + 1);
                        tvDate.append("-");
                        tvDate.append(dayOfMonth);
                        scrq.setText(tvDate);
                        che.tjbean.setSdate(tvDate.toString());
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });

        // Seeding the tag with the current type and price before setting the text makes the
        // watcher see an unchanged price, so the saved type survives opening the dialog.
        if (che.tjbean.getPrice() != null) {
            HashMap<String, String> tag = new HashMap<>();
            tag.put("stype", che.tjbean.getStype() + "");
            tag.put("price", che.tjbean.getPrice() + "");
            dj.setTag(tag);
            dj.setText(che.tjbean.getPrice() + "");
        }
        TextView jgsz = (TextView) window.findViewById(R.id.jgsz);
        // Lists the prices for the line's current unit; no list is shown when that unit is not
        // among the goods' units.
        jgsz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsUnits2PDA u = null;
                for (GoodsUnits2PDA unit : units) {
                    if (unit.getCid().equals(che.tjbean.getGpuid())) {
                        u = unit;
                        break;
                    }
                }
                if (u == null) {
                    //找不到指定单位
                    return;
                }
                List<Object> datas = yw_util.getPrice(UpdateSSDDActivity.this, cus_bean.getScid(), cus_bean.getPricecode(), u, che.tjbean.getGpid(), che.tjbean.getIscl());
                dia2 = myUtil.getdialog_my(screenWidth, screenHeight, dia2, UpdateSSDDActivity.this, "请选择价格", datas, new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view,
                                            int pos, long arg3) {
                        TextView te1 = (TextView) view.findViewById(R.id.te1);
                        TextView te2 = (TextView) view.findViewById(R.id.te2);
                        // Label to type: promotion and processing give 0, special gives 1, the
                        // gift label gives 3, anything else 2; the tag is set before the text for
                        // the same reason as with the unit buttons.
                        int stype = 2;
                        if ("促销价格".equals(te1.getText().toString())) {
                            stype = 0;
                        } else if ("处理价格".equals(te1.getText().toString())) {
                            stype = 0;
                        } else if ("特殊价格".equals(te1.getText().toString())) {
                            stype = 1;
                        } else if ("赠品价格".equals(te1.getText().toString())) {
                            //赠品商品
                            stype = 3;
                        }
                        //此处处理商品类型
                        HashMap<String, String> tag = new HashMap<>();
                        tag.put("stype", stype + "");
                        tag.put("price", te2.getText().toString());
                        dj.setTag(tag);
                        dj.setText(te2.getText());
                        dia2.dismiss();
                    }
                }, null);
            }
        });
        TextView szzp = (TextView) window.findViewById(R.id.szzp);
        // After confirmation the price becomes "0" and the tag is set to type 3 and price 0; the
        // watcher has already set type 3 from the "0" text.
        szzp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(UpdateSSDDActivity.this);
                builder.setTitle("确定设置该商品为赠品？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dj.setText("0");
                        HashMap<String, String> tag = (HashMap<String, String>) dj.getTag();
                        if (tag == null) {
                            tag = new HashMap<>();
                            tag.put("stype", "3");
                            tag.put("price", "0");
                            dj.setTag(tag);
                        } else {
                            tag.put("stype", "3");
                            tag.put("price", "0");
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        // Quantity input, prefilled with the line's amount.
        final EditText sl = (EditText) window.findViewById(R.id.sl);
        if (che.tjbean != null && che.tjbean.getAmount() != null) {
            sl.setText(che.tjbean.getAmount() + "");
        }
        Button qd = (Button) dia1.findViewById(R.id.qd);
        // Confirms the edits and writes them into the row. Payment fields are reset first, so even
        // a rejected entry leaves all payment in jine1.
        qd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                double zhongzhi = gettot();
                //更新金额
                tot_money.setText(zhongzhi + "元");
                Fbean.setMoney_total(zhongzhi);
                jine1.setText(zhongzhi + "");
                jine2.setText("");
                jine3.setText("");
                jine4.setText("");


                //查找当前单位
                GoodsUnits2PDA u = null;
                for (GoodsUnits2PDA unit : units) {
                    if (unit.getCid().equals(che.tjbean.getGpuid())) {
                        u = unit;
                        break;
                    }
                }
                // Without the current unit among the goods' units the confirm does nothing and the
                // dialog stays open.
                if (u == null) {
                    //找不到指定单位
                    return;
                }
                /**
                 * 价格符合要求及赋值
                 */
                Double price = 0.0;
                // Text that is not a number keeps the dialog open with a toast.
                try {
                    price = Double.parseDouble(dj.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(UpdateSSDDActivity.this, "请设置正确的商品价格", Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e) {
                }
                che.tjbean.setPrice(price);
                HashMap<String, String> tag = (HashMap<String, String>) dj.getTag();
                String stype = null;
                // Type comes from dj's tag; with no tag the line keeps its old type.
                if (tag != null) {
                    stype = tag.get("stype");
                }
                if (stype != null) {
                    che.tjbean.setStype(stype);
                    if ("2".equals(stype)) {
                        //常规商品，判断是否低于商品设置的最低价格
                        if (u.getPrice_low() != null && u.getPrice_low() > 0) {
                            // Only type 2 lines are checked against a positive price_low: with
                            // price_low 10, a price of 9 is refused, while a type 1 line at 9 is
                            // accepted.
                            if (u.getPrice_low() > che.tjbean.getPrice()) {
                                Toast.makeText(UpdateSSDDActivity.this, "价格过低，请修改", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }
                /**
                 * 数量符合要求及赋值
                 */
                try {
                    // A blank or non-positive quantity becomes 1; text that is not a whole number
                    // is refused.
                    int num = 0;
                    if (sl.getText().toString().trim().length() > 0) {
                        num = Integer.parseInt(sl.getText().toString().trim());
                    }
                    if (num <= 0) {
                        num = 1;
                    }
                    che.tjbean.setAmount(num);
                } catch (Exception e) {
                    Toast.makeText(UpdateSSDDActivity.this, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                /**
                 * 更新列表项的总价
                 */
                TextView tots = (TextView) view.findViewById(R.id.tots);
                // Updates the row passed in as view, not the dialog, so the order list shows the
                // new values.
                double p2 = che.tjbean.getPrice();
                int num2 = che.tjbean.getAmount();
                tots.setText(myUtil.rounds(num2 * p2) + "");
                //更新批次
                TextView pc = (TextView) view.findViewById(R.id.pc);
                pc.setText(TextUtils.isEmpty(che.tjbean.getBatch()) ? "无批次" : che.tjbean.getBatch());
                //更新单价
                TextView dj = (TextView) view.findViewById(R.id.dj);
                dj.setText(che.tjbean.getPrice() + "元/" + u.getUnit_name());
                //更新数量
                TextView sl = (TextView) view.findViewById(R.id.sl);
                sl.setText(che.tjbean.getAmount() + u.getUnit_name());
                // Totals change with the new price or quantity, so the payment fields are
                // recomputed before the dialog closes.
                refresh_money();
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        });
        // Cancel puts back the clone taken when the dialog opened, undoing unit, batch and date
        // changes made while it was open.
        qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                che.tjbean = (SaleGoods2PDA) v.getTag();
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        });


    }

    /**
     * 合计商品价格
     */
    public double gettot() {
        // Order total from the row tags plus the packages. Each priced row adds its rounded amount
        // times price; rows without a price add nothing. Example: 3 at 12.5 gives 37.5, plus a
        // package of 71.0, gives 108.5.
        double j1 = 0;
        ArrayList<SaleGoods2PDA> list = getlist();
        for (SaleGoods2PDA b : list) {
            // Rows without a price are left out; checkEmp stops saving while any exist.
            if (b.getPrice() != null) {
                j1 += myUtil.rounds(b.getAmount() * b.getPrice());
            }
        }
        /**
         * 实现组合的总计显示
         */
        if (zuheDataList != null && zuheDataList.size() > 0) {
            // Packages add their hejiNum, which the plus and minus buttons keep equal to price
            // times sets.
            for (int i = 0; i < zuheDataList.size(); i++) {
                j1 += zuheDataList.get(i).getHejiNum();
            }
        }
        j1 = myUtil.rounds(j1);

        return j1;
    }

    /**
     * Handles the screen's buttons; bc saves, tj completes, dayin prints, and the rest pick
     * storage goods, customers, payment method or the printer.
     */
    @OnClick({R.id.tj, R.id.dayin, R.id.jskh, R.id.ljdyj, R.id.skxs, R.id.spxz, R.id.tmsm, R.id.black, R.id.bc, R.id.chouti})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Save: the order goes through updateXSDD via send(1).
            case R.id.bc:
                // Every single row needs a price before anything is sent.
                if (!checkEmp()) {
                    //验证商品无销售价格
                    break;
                }
                // Anyone who is not a promoter must first open the payment panel; if it is closed
                // it is opened and the save stops, so the amounts are seen before sending.
                if (!myApplication.getUser(UpdateSSDDActivity.this).getPowerList().contains(QuanXian.促销员.value)) {
                    if (pullDoor.ismCloseFlag()) {
                        Toast.makeText(this, "请确定收款金额及收款方式是否正确", Toast.LENGTH_LONG).show();
                        pullDoor.OpenorClosed();
                        break;
                    }
                }

                // Blank or unreadable amounts count as 0.
                double j1, j2, j3 = 0, j4;
                try {
                    j1 = Double.parseDouble(jine1.getText().toString().trim());
                } catch (Exception e) {
                    j1 = 0;
                }
                try {
                    j2 = Double.parseDouble(jine2.getText().toString().trim());
                } catch (Exception e) {
                    j2 = 0;
                }
                try {
                    j3 = Double.parseDouble(jine3.getText().toString().trim());
                    if (Fbean.getFinalcsid() != null && Fbean.getFinalcsid().equals("")) {

                    }
                } catch (Exception e) {
                }
                // The brand is attached only when jine4 parses and no settlement customer is set.
                try {
                    j4 = Double.parseDouble(jine4.getText().toString().trim());
                    if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
                        try {
                            if (this.brand_money > 0) {
                                Fbean.setBrand_id(brand_id);
                                Fbean.setBrand_name(brand_name);
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    j4 = 0;
                }
                // An order with no rows and no packages is refused.
                if (getlist().size() == 0 && (zuheDataList == null || zuheDataList.size() == 0)) {
                    Toast.makeText(this, "请先添加商品", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The four amounts, rounded, must equal Fbean's total exactly. Example: total 100
                // with 70, 5, 25 and 0 passes; 70, 5, 20 and 0 is refused and the payment panel
                // opens.
                if (myUtil.rounds((j1 + j2 + j3 + j4)) == Fbean.getMoney_total()) {
                    // Promoters do not enter payment: the whole total goes to one field chosen by
                    // the promoter's customer bank id. Blank or "0" sets bank "1" and puts it all
                    // in money_yingshou, "1" puts it all in money_shifu, and any other id puts it
                    // all in money_bankkou.
                    if (myApplication.getUser(this).getPowerList().contains(QuanXian.促销员.value)) {
                        String bank_id = "";
                        if (myApplication.getCxyCustomer(this) != null) {
                            bank_id = myApplication.getCxyCustomer(this).getBank_id();
                        }
                        Fbean.setMoney_zhekou(0d);
                        Fbean.setMoney_yushoukouchu(0d);
                        if (bank_id == null || bank_id.equals("") || bank_id.equals("0")) {
                            //应收款项为整单金额，现金交易
                            Fbean.setBank_id("1");
                            Fbean.setMoney_shifu(0d);
                            Fbean.setMoney_yingshou(Fbean.getMoney_total());
                            Fbean.setMoney_bankkou(0d);
                        } else if (bank_id.equals("1")) {
                            //实收款项为整单金额，现金交易
                            Fbean.setBank_id(bank_id);
                            Fbean.setMoney_shifu(Fbean.getMoney_total());
                            Fbean.setMoney_yingshou(0d);
                            Fbean.setMoney_bankkou(0d);
                        } else {
                            //款项全部被刷走，银行交易
                            Fbean.setBank_id(bank_id);
                            Fbean.setMoney_shifu(0d);
                            Fbean.setMoney_yingshou(0d);
                            Fbean.setMoney_bankkou(Fbean.getMoney_total());
                        }
                    } else {
                        //存在bank_id为null时情况
                        if (Fbean.getBank_id() == null) {
                            Fbean.setBank_id("1");
                        }
                        // Bank "1" means jine1 is counted as money_shifu; any other bank puts
                        // jine1 in money_bankkou.
                        if (Fbean.getBank_id().equals("1")) {
                            //是现金
                            Fbean.setMoney_shifu(j1);
                            Fbean.setMoney_bankkou(0d);
                        } else {
                            Fbean.setMoney_shifu(0d);
                            Fbean.setMoney_bankkou(j1);
                        }
                        Fbean.setMoney_yingshou(j3);
                        Fbean.setMoney_zhekou(j2);
                        Fbean.setMoney_yushoukouchu(j4);
                    }

                    //存在赠品
                    if (checkZp(new DialogInterface.OnClickListener() {
                        // With gift lines, checkZp shows a dialog and send runs only from its
                        // confirm button; without them checkZp returns true and send runs at once.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            send(1);
                        }
                    })) {
                        send(1);
                    }
                } else {
                    Toast.makeText(this, "收款金额跟单据金额不平衡，请修改", Toast.LENGTH_SHORT).show();
                    if (pullDoor.ismCloseFlag()) {
                        pullDoor.OpenorClosed();
                    }
                }
                break;
            // Leaves without saving or setting a result.
            case R.id.black:
                finish();
                break;
            // Scanning needs a storage; selectStro opens the storage picker instead when none is
            // set.
            case R.id.tmsm://条码扫描
                if (selectStro()) {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, 100);
                }
                break;
            // The goods picker gets the customer, the current lines and the storage; its result
            // returns as request 99.
            case R.id.spxz://商品选择
                if (selectStro()) {
                    Intent intent = new Intent(this, goods_select_4.class);
                    intent.putExtra("bean", cus_bean);
                    intent.putExtra("dat", getlist());
                    intent.putExtra("sto_id", Fbean.getStorage_id());
                    intent.putExtra("brandName", Fbean.getStorage_id());
                    startActivityForResult(intent, 99);
                }
                break;
            // Payment method picker; bankIds and bankNames are filled in the same order, so pos
            // indexes both.
            case R.id.skxs://收款方式选择
                final List<CashBank> bank = myApplication.getUser(this).getCashbank();
                final List<String> bankIds = new ArrayList<>();
                final List<String> bankNames = new ArrayList<>();
                for (CashBank ba : bank) {
                    bankIds.add(ba.getCid());
                    bankNames.add(ba.getCname());
                }
                dia = myUtil.getdialog_my(screenWidth, screenHeight, dia,
                        this, "单据类型", bankNames, new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1,
                                                    int pos, long arg3) {
                                arg0.getItemAtPosition(pos);
                                Fbean.setBank_id(bankIds.get(pos));
                                skxs.setText(bankNames.get(pos));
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
            // Settlement customer picker over jskhIds and jskhNames.
            case R.id.jskh://结算客户选择
                dia = myUtil.getdialog_my(screenWidth, screenHeight, dia,
                        this, "结算客户", jskhNames, new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1,
                                                    int pos, long arg3) {
                                arg0.getItemAtPosition(pos);
                                // Picking the order's own customer stores empty strings, so
                                // finalcsid is sent as "".
                                if (!jskhIds.get(pos).equals(cus_bean.getScid())) {
                                    Fbean.setFinalcsid(jskhIds.get(pos));
                                    Fbean.setFinalcsName(jskhNames.get(pos));
                                } else {
                                    Fbean.setFinalcsid("");
                                    Fbean.setFinalcsName("");
                                }
                                jskh.setText(jskhNames.get(pos));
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
            // Opens the printer picker, or reports the current printer state.
            case R.id.ljdyj://连接打印机
                show_blue_alert();
                break;
            // Print: same price, amount and balance checks as save, without requiring the payment
            // panel to be open, then prints the order with the customer and creator details.
            case R.id.dayin:
                if (!checkEmp()) {
                    //验证商品无销售价格
                    break;
                }
                double dayinJine1, dayinJine2, dayinJine3 = 0, dayinJine4;
                try {
                    dayinJine1 = Double.parseDouble(jine1.getText().toString().trim());
                } catch (Exception e) {
                    dayinJine1 = 0;
                }
                try {
                    dayinJine2 = Double.parseDouble(jine2.getText().toString().trim());
                } catch (Exception e) {
                    dayinJine2 = 0;
                }
                try {
                    dayinJine3 = Double.parseDouble(jine3.getText().toString().trim());
                    if (Fbean.getFinalcsid() != null && Fbean.getFinalcsid().equals("")) {

                    }
                } catch (Exception e) {
                }
                try {
                    dayinJine4 = Double.parseDouble(jine4.getText().toString().trim());
                    if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
                        try {
                            if (this.brand_money > 0) {
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    dayinJine4 = 0;
                }
                // An order with no rows and no packages is not printed.
                if (getlist().size() == 0 && (zuheDataList == null || zuheDataList.size() == 0)) {
                    Toast.makeText(this, "请先添加商品", Toast.LENGTH_SHORT).show();
                    break;
                }
                double a2 = 0, b2 = 0;
                if (myUtil.rounds((dayinJine1 + dayinJine2 + dayinJine3 + dayinJine4 + (a2 - b2))) == Fbean.getMoney_total()) {
                    Fbean.setMoney_shifu(dayinJine1);
                    Fbean.setMoney_zhekou(dayinJine2);
                    Fbean.setMoney_yingshou(dayinJine3);
                    Fbean.setMoney_yushoukouchu(dayinJine4);
                    Fbean.setMoney_coupon(0d);
                    // getlist gives copies, so adding package lines here leaves the rows
                    // untouched.
                    ArrayList<SaleGoods2PDA> goods_list = getlist();
                    // Each package prints as one line with the set unit, its number of sets and
                    // the price per set.
                    if (zuheDataList != null && zuheDataList.size() > 0) {
                        for (ZuhexiaoshouBean bean : zuheDataList) {
                            List<ZuhexiaoshouBean.ListBean> listBeans = bean.getSubItems();
                            SaleGoods2PDA tjbean2 = new SaleGoods2PDA();
                            tjbean2.setGoods_name(bean.getCname());
                            tjbean2.setUnit_name("套");
                            tjbean2.setAmount(bean.getIsSelectNum());
                            tjbean2.setPrice(bean.getMoney_total());
                            goods_list.add(tjbean2);
                        }
                    }
                    // Fbean's list now holds the print lines; send replaces it before sending and
                    // again after.
                    Fbean.setList(goods_list);
                    PrintUtil.print_sale_cg(this, Fbean, cus_bean, creater_name, employee_tel);
                } else {
                    Toast.makeText(this, "收款金额跟单据金额不平衡，请修改", Toast.LENGTH_SHORT).show();
                    if (pullDoor.ismCloseFlag()) {
                        pullDoor.OpenorClosed();
                    }
                }
                break;
            // Complete: same checks and amount assignment as bc, but send(2) goes through
            // finishXSDD.
            case R.id.tj://提交
                if (!checkEmp()) {
                    //验证商品无销售价格
                    break;
                }
                if (!myApplication.getUser(UpdateSSDDActivity.this).getPowerList().contains(QuanXian.促销员.value)) {
                    if (pullDoor.ismCloseFlag()) {
                        Toast.makeText(this, "请确定收款金额及收款方式是否正确", Toast.LENGTH_LONG).show();
                        pullDoor.OpenorClosed();
                        break;
                    }
                }
                double tjJine1, tjJine2, tjJine3 = 0, tjJine4;
                try {
                    tjJine1 = Double.parseDouble(jine1.getText().toString().trim());
                } catch (Exception e) {
                    tjJine1 = 0;
                }
                try {
                    tjJine2 = Double.parseDouble(jine2.getText().toString().trim());
                } catch (Exception e) {
                    tjJine2 = 0;
                }
                try {
                    tjJine3 = Double.parseDouble(jine3.getText().toString().trim());
                    if (Fbean.getFinalcsid() != null && Fbean.getFinalcsid().equals("")) {

                    }
                } catch (Exception e) {
                }
                try {
                    tjJine4 = Double.parseDouble(jine4.getText().toString().trim());
                    if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
                        try {
                            if (this.brand_money > 0) {
                                Fbean.setBrand_id(brand_id);
                                Fbean.setBrand_name(brand_name);
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    tjJine4 = 0;
                }

                if (getlist().size() == 0 && (zuheDataList == null || zuheDataList.size() == 0)) {
                    Toast.makeText(this, "请先添加商品", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Same exact rounded balance check as bc.
                if (myUtil.rounds(tjJine1 + tjJine2 + tjJine3 + tjJine4) == Fbean.getMoney_total()) {
                    if (myApplication.getUser(this).getPowerList().contains(QuanXian.促销员.value)) {
                        String bank_id = "";
                        if (myApplication.getCxyCustomer(this) != null) {
                            bank_id = myApplication.getCxyCustomer(this).getBank_id();
                        }
                        Fbean.setMoney_zhekou(0d);
                        Fbean.setMoney_yushoukouchu(0d);
                        if (bank_id == null || bank_id.equals("") || bank_id.equals("0")) {
                            //应收款项为整单金额，现金交易
                            Fbean.setBank_id("1");
                            Fbean.setMoney_shifu(0d);
                            Fbean.setMoney_yingshou(Fbean.getMoney_total());
                            Fbean.setMoney_bankkou(0d);
                        } else if (bank_id.equals("1")) {
                            //实收款项为整单金额，现金交易
                            Fbean.setBank_id(bank_id);
                            Fbean.setMoney_shifu(Fbean.getMoney_total());
                            Fbean.setMoney_yingshou(0d);
                            Fbean.setMoney_bankkou(0d);
                        } else {
                            //款项全部被刷走，银行交易
                            Fbean.setBank_id(bank_id);
                            Fbean.setMoney_shifu(0d);
                            Fbean.setMoney_yingshou(0d);
                            Fbean.setMoney_bankkou(Fbean.getMoney_total());
                        }
                    } else {
                        //存在bank_id为null时情况
                        if (Fbean.getBank_id() == null) {
                            Fbean.setBank_id("1");
                        }
                        if (Fbean.getBank_id().equals("1")) {
                            //是现金
                            Fbean.setMoney_shifu(tjJine1);
                            Fbean.setMoney_bankkou(0d);
                        } else {
                            Fbean.setMoney_shifu(0d);
                            Fbean.setMoney_bankkou(tjJine1);
                        }
                        Fbean.setMoney_yingshou(tjJine3);
                        Fbean.setMoney_zhekou(tjJine2);
                        Fbean.setMoney_yushoukouchu(tjJine4);
                    }
                    // As with save, gift lines need confirming first.
                    if (checkZp(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            send(2);
                        }
                    })) {
                        send(2);
                    }
                } else {
                    Toast.makeText(this, "收款金额跟单据金额不平衡，请修改", Toast.LENGTH_SHORT).show();
                    if (pullDoor.ismCloseFlag()) {
                        pullDoor.OpenorClosed();
                    }
                }
                break;
            // Promoters cannot open the payment panel; for others the arrow image follows the open
            // state that OpenorClosed returns.
            case R.id.chouti:
                if (!myApplication.getUser(UpdateSSDDActivity.this).getPowerList().contains(QuanXian.促销员.value)) {
                    if (pullDoor.OpenorClosed()) {
                        open_Img.setImageResource(R.drawable.shang_img);
                    } else {
                        open_Img.setImageResource(R.drawable.xia_img);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Request 99 brings goods chosen in the picker and request 100 a scanned barcode; other
     * results, including the Bluetooth enable request, are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked goods are appended as new rows next to the existing ones, and picked packages are
        // added to zuheDataList.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            // 商品选择
            final ArrayList<checksgoods> li = (ArrayList<checksgoods>) data.getSerializableExtra("checklist_ding");
            // 批次库存加回已选数量
            if (li.size() > 0) {
                // For each picked goods that matches an existing line by gpid and type, the line's
                // base quantity goes back to the stock row of the same batch. Example: an existing
                // line of 2 cases of ratio 12 with no batch adds 24 to the no-batch row.
                for (checksgoods bean_TT : li) {
                    for (SaleGoods2PDA Sgoods : getlist()) {
                        if (bean_TT.tjbean.getGpid().equals(Sgoods.getGpid()) && bean_TT.tjbean.getIscl() == Sgoods.getIscl()) {
                            for (Car_Goods_amount beanK : bean_TT.car_amounts) {
                                // Null batches match each other; a named batch must match exactly.
                                if (Sgoods.getBatch() == null && beanK.getBatch() == null || (Sgoods.getBatch() != null && Sgoods.getBatch().equals(beanK.getBatch()))) {
                                    beanK.setNum(beanK.getNum() + Sgoods.getAmount() * Sgoods.getRat());
                                }
                            }
                        }
                    }
                }
                //获取是否有组合发来的
                ArrayList<ZuhexiaoshouBean> zuheList = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");

                // Packages are appended, never merged, so picking the same package twice shows it
                // twice.
                if (zuheList != null && zuheList.size() > 0) {
                    if (zuheDataList != null) {
                        zuheDataList.addAll((ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe"));
                    } else {
                        zuheDataList = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
                    }
                }
                // addSelectView does not clear checkGoods, so the new rows are added below the
                // current ones.
                addSelectView(li, zuheDataList);
            } else {
                //获取是否有组合发来的
                ArrayList<ZuhexiaoshouBean> zuheList = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");

                if (zuheList != null && zuheList.size() > 0) {
                    if (zuheDataList != null) {
                        zuheDataList.addAll((ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe"));
                    } else {
                        zuheDataList = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
                    }
                }
                // With no single goods picked, only the package list is redrawn.
                addSelectView(null, zuheDataList);

            }

        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            /**
             * 扫描
             */
            if (data == null) {
                Toast.makeText(this, "没有扫描到条码信息", Toast.LENGTH_SHORT).show();
                return;
            }
            // Scanned text goes through the same code_hand path as codes sent to hand.
            String barCode = data.getStringExtra("barCode");
            if (barCode == null || barCode.length() <= 0) {
                Toast.makeText(this, "没有扫描到条码信息，请重试！", Toast.LENGTH_SHORT).show();
            } else {
                code_hand(barCode);
            }
        }
    }

    /**
     * Lets other classes post to this screen's handler.
     */
    public Handler getmyHand() {
        return hand;
    }

    /**
     * Opens the remark dialog and sends the order when its b2 button is pressed. sta 1 goes to
     * updateXSDD and any other value to finishXSDD. Either reply arrives through the presenter's
     * view callbacks.
     */
    private void send(final int sta) {
        dia2 = myUtil.getdialog_me(screenWidth, screenHeight, dia2, this, Fbean, 1);
        final EditText tex = (EditText) dia2.getWindow().findViewById(R.id.edt1);
        // The remark from the Intent is offered as the default text.
        if (!TextUtils.isEmpty(show_mark)) {
            tex.setText(show_mark);
        }

        Button b2 = (Button) dia2.getWindow().findViewById(R.id.b2);
        b2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Fbean's list gets trimmed copies of the rows holding only the fields needed for
                // sending.
                List<SaleGoods2PDA> li = new ArrayList<SaleGoods2PDA>();
                for (SaleGoods2PDA b : getlist()) {
                    SaleGoods2PDA t = new SaleGoods2PDA();
                    t.setAmount(b.getAmount());
                    t.setBatch(b.getBatch());
                    t.setGpid(b.getGpid());
                    t.setGpuid(b.getGpuid());
                    t.setIscl(b.getIscl());
                    t.setPrice(b.getPrice());
                    t.setSdate(b.getSdate());
                    t.setStype(b.getStype());
                    li.add(t);
                }
                Fbean.setList(li);

                // A blank remark leaves Fbean's existing mark unchanged.
                if (!TextUtils.isEmpty(tex.getText())) {
                    Fbean.setMark(tex.getText().toString().trim());
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("tokenId", myApplication.getUser(UpdateSSDDActivity.this).getTokenId());
                map.put("jsons", new Gson().toJson(Fbean));

                // The request uses a local map of header fields plus detailJsonArray; it shadows
                // the field searchMap used for the detail request.
                HashMap<String, String> searchMap = new HashMap<>();
                searchMap.put("tokenId", myApplication.getUser(UpdateSSDDActivity.this).getTokenId());
                searchMap.put("cid", Fbean.getCid());
                searchMap.put("formid", Fbean.getFormid());
                searchMap.put("storage_id", Fbean.getStorage_id());
                searchMap.put("csid", Fbean.getScid());
                searchMap.put("bank_id", Fbean.getBank_id());
                searchMap.put("mark", Fbean.getMark() == null ? "" : Fbean.getMark());
                searchMap.put("money_total", Fbean.getMoney_total() + "");
                searchMap.put("money_zhekou", Fbean.getMoney_zhekou() + "");
                searchMap.put("money_shifu", Fbean.getMoney_shifu() + "");
                searchMap.put("money_bankkou", Fbean.getMoney_bankkou() + "");
                searchMap.put("money_yushoukouchu", Fbean.getMoney_yushoukouchu() + "");
                searchMap.put("money_yingshou", Fbean.getMoney_yingshou() + "");
                searchMap.put("finalcsid", Fbean.getFinalcsid() == null ? "" : Fbean.getFinalcsid());
                // Each single row becomes an XSPS entry with price as sprice and production date
                // as production.
                List<SaleGoods2PDA_XSPS> goods_list = new ArrayList<>();
                for (SaleGoods2PDA b : getlist()) {
                    SaleGoods2PDA_XSPS t = new SaleGoods2PDA_XSPS();
                    t.setAmount(b.getAmount());
                    t.setBatch(b.getBatch());
                    t.setGpid(b.getGpid());
                    t.setGpuid(b.getGpuid());
                    t.setIscl(b.getIscl());
                    t.setsprice(b.getPrice());
                    t.setproduction(b.getSdate());
                    t.setStype(b.getStype());
                    goods_list.add(t);
                }
                // Each package is sent as its own entry with only the number of sets and zhxs_id.
                if (zuheDataList != null && zuheDataList.size() > 0) {
                    for (ZuhexiaoshouBean bean : zuheDataList) {
                        SaleGoods2PDA_XSPS tjbean = new SaleGoods2PDA_XSPS();
                        tjbean.setAmount(bean.getIsSelectNum());
                        tjbean.setZhxs_id(bean.getZhxs_id());
                        goods_list.add(tjbean);
                    }
                }
                searchMap.put("detailJsonArray", new Gson().toJson(goods_list));
                dia2.dismiss();
                if (sta == 1) {
                    mPresenter.updateXSDD(searchMap);
                } else {
                    mPresenter.finishXSDD(searchMap);
                }
                // After sending, Fbean gets the full row copies again, which the print log in hand
                // case 200 records.
                Fbean.setList(getlist());
                // Locks the order against scans and package removal until a failed reply unlocks
                // it.
                istj = true;
            }
        });
    }

    /**
     * 判断有没有赠品
     */
    public boolean checkZp(DialogInterface.OnClickListener listener) {
        // Counts rows whose price is exactly 0; rows with no price and packages are not counted.
        int a = 0;
        ArrayList<SaleGoods2PDA> list = getlist();
        for (SaleGoods2PDA b : list) {
            if (b.getPrice() != null) {
                if (b.getPrice() == 0) {
                    a += 1;
                }
            }
        }
        // Returning true tells the caller to send now.
        if (a == 0) {
            //没有赠品可以直接提交
            return true;
        }
        // The title states how many gift lines there are; confirming runs the caller's listener,
        // which sends.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("有" + a + "种商品是赠品，是否确定？");
        builder.setPositiveButton("确定", listener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Returning false stops the caller from sending a second time; sending is left to the
        // dialog.
        builder.show();
        return false;
    }

    /**
     * Walks the rows in order and stops at the first without a price, naming it in a toast.
     */
    public boolean checkEmp() {
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            checksgoods c = (checksgoods) checkGoods.getChildAt(i).getTag();
            if (c != null) {
                if (c.tjbean != null) {
                    if (c.tjbean.getPrice() == null) {
                        Toast.makeText(this, "商品：" + c.tjbean.getGoods_name() + "还未设置销售价格", Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Looks up a scanned barcode locally and asks the server for that goods' stock in the order's
     * storage; the reply is handled in hand case 201.
     */
    private void code_hand(String barCode) {
        if (selectStro()) {
            // The scanned text is passed through myUtil.getNum before the barcode lookup.
            GoodsUnits2PDA unit = dbhelpUtil.getGoodsUnit4selection(UpdateSSDDActivity.this, "barcode=?", new String[]{myUtil.getNum(barCode)});
            if (unit == null) {
                Toast.makeText(UpdateSSDDActivity.this, "没有该商品", Toast.LENGTH_SHORT).show();
                return;
            }
            //获取商品库存
            pro = myUtil.ProgressBar(pro, UpdateSSDDActivity.this, "正在获取商品库存信息");
            // sid is the order's storage and gid the goods id of the matched unit.
            Map<String, String> map = new HashMap<String, String>();
            map.put("tokenId", myApplication.getUser(UpdateSSDDActivity.this).getTokenId());
            map.put("sid", Fbean.getStorage_id());
            map.put("gid", unit.getGpid());
            // The Net_Wrong_Type_Bean codes decide which hand case each outcome reaches: 401 to
            // 403 for failures and 201 for the stock list.
            MyHttpClient.Post_To_Url(UpdateSSDDActivity.this, map, hand, Constansss.realGoodsNumById, new Net_Wrong_Type_Bean(401, 402, 403, 201));
            return;
        }
    }

    /**
     * Releases what this screen registered: the Bluetooth receiver, the service's handler link,
     * pending posts and open dialogs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(blue_bro);
        // The application-wide service no longer delivers to this screen's handler.
        ((myApplication) getApplication()).getBlueService().setHand(new Handler(Looper.getMainLooper()));
        // Drops pending scroll and help overlay posts, as well as any queued messages.
        hand.removeCallbacksAndMessages(null);
        if (dlg != null) {
            if (dlg.isShowing()) dlg.dismiss();
            dlg.cancel();
            dlg = null;
        }
        // dia2 and dia1 are only closed and cleared while showing.
        if (dia2 != null) {
            if (dia2.isShowing()) {
                dia2.dismiss();
                dia2.cancel();
                dia2 = null;
            }
        }
        if (dia1 != null) {
            if (dia1.isShowing()) {
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        }
    }

    /**
     * 仓库选择
     */
    public boolean selectStro() {
        //判断仓库是否选择
        if (Fbean.getStorage_id() == null || Fbean.getStorage_id().length() == 0) {
            // With no storage set, the picker opens and false is returned, so callers stop; the
            // user repeats the action after choosing. Names are matched back to storages, the
            // first match winning.
            final List<Stroage2PDA> stroage2_list = new ArrayList<Stroage2PDA>();
            stroage2_list.addAll(dbhelpUtil.getStroage2PDA(this, 1));
            List<String> stroNames = new ArrayList<String>();
            for (Stroage2PDA stro : stroage2_list) {
                stroNames.add(stro.getCname());
            }
            dia2 = myUtil.getdialog_my(screenWidth, screenHeight, dia2, this, "请选择出货仓库", stroNames, new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int pos, long arg3) {
                    for (Stroage2PDA stro : stroage2_list) {

                        // Sets the storage on Fbean and maps only; unlike showck, no storage goods
                        // request follows.
                        if (stro.getCname() != null && stro.getCname().equals(arg0.getItemAtPosition(pos))) {
                            Fbean.setStorage_id(stro.getCid());
                            ck_name.setText(stro.getCname());

                            maps.setCname(stro.getCname());
                            maps.setStorage_id(stro.getCid());
                            break;
                        }
                    }
                    dia2.dismiss();
                }
            }, null);
            return false;
        }
        return true;
    }


    /**
     * 根据商品和批次获取当前选择的数量
     */
    private int xysl(String gpid, int iscl, String pici, List<GoodsUnits2PDA> units) {
        // Sums, in base units, the quantity on the order for one goods id, type and batch, where
        // blank batches match each other. Each line's amount is multiplied by the ratio of its
        // unit found in units. Example: 2 cases of ratio 12 plus 5 pieces of ratio 1 give 29. A
        // line whose unit is not in units adds nothing.
        int sl = 0;
        for (SaleGoods2PDA bean : getlist()) {
            if (gpid.equals(bean.getGpid()) && bean.getIscl() == iscl) {
                //商品相同
                if (!TextUtils.isEmpty(pici) && pici.equals(bean.getBatch()) || (TextUtils.isEmpty(pici) && TextUtils.isEmpty(bean.getBatch()))) {
                    //找到批次
                    for (GoodsUnits2PDA bean2 : units) {
                        if (bean2.getCid().equals(bean.getGpuid())) {
                            sl += (bean.getAmount() * bean2.getRatio());
                            break;
                        }
                    }
                }
            }
        }
        return sl;
    }

    /**
     * Returns clones of each row's line so callers can change or send them without touching the
     * rows; a row whose clone fails is left out.
     */
    private ArrayList<SaleGoods2PDA> getlist() {
        ArrayList<SaleGoods2PDA> list = new ArrayList<SaleGoods2PDA>();
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            checksgoods che = (checksgoods) checkGoods.getChildAt(i).getTag();
            try {
                list.add((SaleGoods2PDA) che.tjbean.clone());
            } catch (CloneNotSupportedException e) {
            }
        }
        return list;
    }

    /**
     * Unlike getlist, returns the rows' own checksgoods objects, so redraws keep the same objects;
     * rows without a tag are skipped.
     */
    private ArrayList<checksgoods> getchecklist() {
        ArrayList<checksgoods> list = new ArrayList<>();
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            checksgoods che = (checksgoods) checkGoods.getChildAt(i).getTag();
            if (che != null) {
                list.add(che);
            }
        }
        return list;
    }

    /**
     * Shows the printer picker: scans for devices and connects to the chosen one through the
     * shared BluetoothService.
     */
    public void show_blue_alert() {
        // The four states below stop here with the same messages as the handler. Any other state,
        // or no service at all, goes on to scanning.
        map.clear();
        BluetoothService myBlueService = ((myApplication) getApplication()).getBlueService();
        if (myBlueService != null) {
            if (myBlueService.getState() == BluetoothService.STATE_CONNECTED) {
                Toast.makeText(UpdateSSDDActivity.this, "已连接", Toast.LENGTH_SHORT).show();
                return;
            }
            if (myBlueService.getState() == BluetoothService.STATE_CONNECTING) {
                Toast.makeText(UpdateSSDDActivity.this, "正在连接中……", Toast.LENGTH_SHORT).show();
                return;
            }
            if (myBlueService.getState() == BluetoothService.STATE_PRINTING) {
                Toast.makeText(UpdateSSDDActivity.this, "正在打印中……", Toast.LENGTH_SHORT).show();
                return;
            }
            if (myBlueService.getState() == BluetoothService.STATE_RECONNECT) {
                Toast.makeText(UpdateSSDDActivity.this, "正在重新连载中……", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // If the radio is off and enable() refuses, the system enable dialog is shown; if enable()
        // accepts, the picker waits for the STATE_ON broadcast.
        if (!mAdapter.isEnabled()) {//检查蓝牙是否可用
            if (!mAdapter.enable()) {
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, Short.MAX_VALUE);
                return;
            }
            // enable() has started switching it on: the picker opens once the adapter reports STATE_ON.
            pendingShow = true;
            return;
        }
        dlg = new AlertDialog.Builder(UpdateSSDDActivity.this).create();
        Window window = null;
        dlg.show();
        window = dlg.getWindow();

        window.setContentView(R.layout.select_dialog);
        // The picker is 70% of the screen wide.
        window.setLayout((int) (screenWidth * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);

        te = (TextView) window.findViewById(R.id.di_top_name);
        te.setTextColor(getResources().getColor(R.color.app_maintextcolor));
        RelativeLayout top = (RelativeLayout) window.findViewById(R.id.di_top);
        top.setBackgroundResource(R.drawable.print_layout_top_slect);
        // Tapping the title starts a fresh scan.
        top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A scan in progress is cancelled only when the title no longer shows the scanning
                // text.
                if (!te.getText().toString().equals("正在扫描附近蓝牙设备……")) {
                    if (mAdapter.isDiscovering()) {
                        mAdapter.cancelDiscovery();
                    }
                }
                // A rescan starts from a map holding only the bonded devices.
                map = new HashMap<String, String>();
                for (BluetoothDevice d : mAdapter.getBondedDevices()) {
                    map.put(d.getAddress(), d.getName());
                }
                mAdapter.startDiscovery();
                te.setText("正在扫描附近蓝牙设备……");
            }
        });
        te.setText("正在扫描附近蓝牙设备……");
        // Any earlier scan is cancelled before a new one starts; found devices reach the receiver
        // through ACTION_FOUND.
        if (mAdapter.isDiscovering()) {
            mAdapter.cancelDiscovery();
        }
        mAdapter.startDiscovery();
        //获取已配对设备
        listv = (ListView) window.findViewById(R.id.di_listv);
        // Bonded devices are listed right away and also go into map, so the receiver's rebuilt
        // list keeps them.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Set<BluetoothDevice> devices = mAdapter.getBondedDevices();
        try {
            for (BluetoothDevice d : devices) {
                Map<String, String> m = new HashMap<String, String>();
                m.put(d.getAddress(), d.getName());
                list.add(m);
                map.put(d.getAddress(), d.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each list entry is a one-entry map from address to name.
        adapter = new select_dialog_adapter(UpdateSSDDActivity.this, list);

        listv.setAdapter(adapter);


        listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2,
                                    long arg3) {
                TextView te = (TextView) view.findViewById(R.id.te1);
                // A Bluetooth address in text form is 17 characters long, so the last 17
                // characters of the row text are taken as the address.
                if (te.getText().length() >= 17) {
                    String address = te.getText().toString();
                    address = address.substring(address.length() - 17);
                    BluetoothDevice device = mAdapter.getRemoteDevice(address);
                    myApplication myapplication = (myApplication) getApplication();
                    // Any current printer link is closed before connecting, and the address is
                    // saved as the connected printer.
                    myapplication.getBlueService().closeconnect();
                    myapplication.getBlueService().connect(device);
                    SharedPreferencesUtil.getInstance(UpdateSSDDActivity.this).write(SharedPreferencesUtil.connectedPrinter, device.getAddress());
                    dlg.dismiss();
                }
            }
        });
        // Closing the picker in any way stops a scan still running.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface v) {
                if (mAdapter.isDiscovering()) {
                    mAdapter.cancelDiscovery();
                }
            }
        });
    }

    /**
     * Receives Bluetooth broadcasts for the picker: found devices, the radio switching on, and the
     * end of discovery.
     */
    private class myreceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each found device is added to map and the whole list is rebuilt from it, with a
            // missing name shown as an empty string.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                map.put(device.getAddress(), device.getName());
                List<Map<String, String>> list1 = new ArrayList<Map<String, String>>();
                for (String key : map.keySet()) {
                    Map<String, String> m1 = new HashMap<String, String>();
                    m1.put(key, TextUtils.isEmpty(map.get(key)) ? "" : map.get(key));
                    list1.add(m1);
                }
                if (adapter != null) {
                    adapter.change(list1);
                    adapter.notifyDataSetChanged();
                }

            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Reopens the picker only when show_blue_alert was waiting on the radio it
                // switched on.
                if (pendingShow && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                    pendingShow = false;
                    show_blue_alert();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // At the end of a scan the title asks for a tap to scan again.
                if (te != null) {
                    te.setText("点击重新扫描");
                }
                // map holds the bonded devices too, so the picker closes only when none are bonded
                // and none were found.
                if (map.size() == 0 && dlg != null) {
                    Toast.makeText(UpdateSSDDActivity.this, "没有扫描到蓝牙设备", Toast.LENGTH_SHORT).show();
                    dlg.dismiss();
                    dlg.cancel();
                }
            }
        }
    }

    /**
     * Receiver registered in initEventAndData and unregistered in onDestroy.
     */
    myreceiver blue_bro;
}
