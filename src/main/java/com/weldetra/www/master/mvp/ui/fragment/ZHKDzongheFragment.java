/*
 * Builds one combined order from three editable goods lists: checkGoodsDing, checkGoodsTui and
 * checkGoodsHuanhuo. Each row view carries its bean as its tag, so every total, stock check, save
 * and submit list is rebuilt by walking those children in order. Each list's total is written as
 * text into tvNumXiaoshou, tvNumTuihuo or tvNumHuanhuo; gettot adds those texts back, and
 * refreshMoney and the amount watchers split the signed sum across jine1 to jine4. Rows come from
 * JSON in SharedPreferences and are reloaded when the fragment becomes visible or resumes, then
 * merged and written back when it is hidden or destroyed. Submitting checks the amounts, fills
 * Fbean and commitMap and calls the presenter; success adjusts cached balances and stores a print
 * record, while hand routes batch and price-history replies and Bluetooth printer state.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CommonBean;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.SalePrice2PDA;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.checks_tui_goods;
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.bean.GoodsLastPricesBean;
import com.weldetra.www.master.mvp.bean.XiaoshouxingshiBean;
import com.weldetra.www.master.mvp.contract.activity.ZHKDContract;
import com.weldetra.www.master.mvp.presenter.fragment.ZHKDPresenter;
import com.weldetra.www.master.mvp.presenter.net.RetrofitHelper;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;
import com.weldetra.www.master.mvp.utils.GsonUtil;
import com.weldetra.www.master.myAdapter.select_dialog_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.PullDoorView;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.tuihuo_lishi;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.ResourceSubscriber;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.util.MoneyValueFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import android.graphics.Color;
import com.weldetra.www.master.mvp.utils.BeanCloneUtil;
import com.weldetra.www.master.util.yw_util;
import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;
import android.app.DatePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Set;
import android.content.DialogInterface;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.bean.Car_Goods_amount;
import java.util.Iterator;
import android.view.Gravity;
import butterknife.OnClick;
import com.weldetra.www.master.bean.CashBank;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.view.WindowManager;
import com.weldetra.www.master.bluetoothprint.BluetoothService;
import com.weldetra.www.master.mvp.bean.CommitZHKCBean;
import com.weldetra.www.master.bean.danju_jl;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.mvp.bean.ZHKDbendiPrint;
import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * 主要前端交互逻辑
 * 综合开单
 * Fragment that implements ZHKDContract.View and shows the edit dialog for one sale line.
 * Confirming or splitting a line recalculates the count in tvNumXiaoshou and calls refreshMoney.
 * 描述：    综合开单页面
 * Combined sale, return and exchange order screen. It checks prices, builds the submit map and
 * connects the Bluetooth printer.
 */
public class ZHKDzongheFragment extends BaseNetFragment<ZHKDPresenter> implements ZHKDContract.View {
    /**
     * The what value that hand treats as a printer state report. For these messages arg1 is
     * compared against the BluetoothService STATE_ constants. The handler is handed to the
     * application's BluetoothService in initdayinji, which is how such messages reach this screen.
     */
    public static final int MESSAGE_STATE_CHANGE = 65535;
    /**
     * Header of the order being built. initLazyData creates it with a random 32-character cid (a
     * UUID without dashes) and the customer's scid and name. The tj and dayin paths fill its money
     * fields, send copies them into commitMap, and print clones it into the two side copies.
     */
    private Sales2PDA Fbean;//用于保存数据
    /**
     * Two copies of Fbean made by print, one per side of the order. Each gets its own goods list,
     * form id and money split, depending on whether the checkGoodsDing or the checkGoodsTui side
     * has the larger total.
     */
    Sales2PDA Fbean_xiaoshou, Fbean_tuihuo;
    Sales2PDA Fbean_zonghe;
    /**
     * Goods line the return edit dialog works on. showpop_tui points it at the tapped row's own
     * bean, so unit and date changes land on the row directly. Case 201 of hand also writes the
     * chosen batch into it.
     */
    private SaleGoods2PDA gbean;
    /**
     * Set by showpop_huanhuo to the tapped row's own bean. Case 203 of hand writes the chosen
     * batch into it through setBatch and shows the batch in pcxz_tui.
     */
    private SaleGoods2PDA gbean_tui;
    /**
     * Form numbers built once in initLazyData from a prefix that depends on isXiaoshoudan plus a
     * 17-digit timestamp. send puts both into commitMap, and print puts them on the two copies
     * only when that side has goods.
     */
    private String formid_xs; //销售单号
    private String formid_xst; //退货单号
    /**
     * Registered customer from myUtil.checkRegister. Its receivables, advance balance and debt
     * limit bound the amount fields on submit. After a successful submit resetData_xiaoshou or
     * resetData_tuihuo change those values and save the customer again under Register_in.
     */
    private CustomerDetail cus_bean;            //用于存储用户注册信息

    /**
     * Progress dialog shown while a batch list or a price history is being fetched. Cases 201 to
     * 203 and the three error cases of hand cancel it, so it closes whichever way the request
     * ends.
     */
    private ProgressDialog pro;

    /**
     * The one goods edit dialog that is open at a time. Each showpop_ method dismisses any
     * previous one first, and the buttons that close it also set it back to null. Cases 201 and
     * 203 of hand look up their text view through its window, so they expect the dialog that asked
     * for the batch to still be open.
     */
    private Dialog dia1;
    /**
     * W and H are passed to the myUtil picker dialogs.
     * Width and height passed to the myUtil list dialogs.
     */
    private int H;//弹窗高度
    /**
     * Both stay 0 until initLazyData reads the display metrics.
     */
    private int W;//弹窗宽度
    /**
     * Arrow on the drawer header. A chouti click swaps it between two images, chosen by the value
     * that pullDoor.OpenorClosed returns.
     */
    @BindView(R.id.open_Img)
    ImageView open_Img;
    /**
     * Shows the chosen cash or bank account. Picking one in the skxs picker also stores its cid as
     * Fbean's bank_id, which then decides whether jine1 is booked as money_shifu or money_bankkou.
     */
    @BindView(R.id.linear_skxs)
    LinearLayout linearSkxs;
    @BindView(R.id.skxs)
    TextView skxs;
    /**
     * Visible only when myApplication.getYDY is positive. In that case pullDoor is given height
     * 160 instead of 120, presumably to make room for this row.
     */
    @BindView(R.id.dyline)
    LinearLayout dyline;
    //可拉动的门控件
    @BindView(R.id.pullDoor)
    PullDoorView pullDoor;//实收/实退 切换收钱方式
    /**
     * tj runs the checks and send, dayin runs initDayinSetting, and ljdyj opens the Bluetooth
     * printer picker. All three are routed through onViewClicked.
     */
    @BindView(R.id.tj)
    Button tj;
    @BindView(R.id.dayin)
    Button dayin;
    @BindView(R.id.ljdyj)
    Button ljdyj;
    /**
     * Holds the checkGoodsDing total as plain text. gettot parses it back with Double.parseDouble,
     * so nothing but a number may ever be written here.
     */
    @BindView(R.id.tv_num_xiaoshou)
    TextView tvNumXiaoshou;
    /**
     * Shows storage_name_xiaoshou. The matching id is sent by send as outStorageId.
     */
    @BindView(R.id.xiaoshoucangku)
    TextView xiaoshoucangku;

    /**
     * Holds the text value of gettot_huanhuo. That value can be negative when the _tui part of the
     * rows is worth more.
     */
    @BindView(R.id.tv_num_huanhuo)
    TextView tvNumHuanhuo;

    /**
     * Every write puts a minus sign in front of gettot_tuihuo, so gettot subtracts this list. For
     * example, a list total of 12.5 is shown as -12.5 and adds -12.5 to the order total.
     */
    @BindView(R.id.tv_num_tuihuo)
    TextView tvNumTuihuo;
    /**
     * Shows storage_name_tuihuo. The matching id is sent by send as inStorageId.
     */
    @BindView(R.id.tuihuocangku)
    TextView tuihuocangku;

    /**
     * Header that opens and closes pullDoor. Users holding QuanXian.促销员 cannot toggle it.
     */
    @BindView(R.id.chouti)
    LinearLayout chouti;
    /**
     * The three containers own the rows: each child's tag is a checksgoods, or a checks_tui_goods
     * in checkGoodsTui. The getlist_ methods clone those beans in child order, so child order is
     * the order that is saved, submitted and printed.
     */
    @BindView(R.id.checkGoods_ding)
    LinearLayout checkGoodsDing;
    @BindView(R.id.checkGoods_huanhuo)
    LinearLayout checkGoodsHuanhuo;
    @BindView(R.id.checkGoods_tui)
    LinearLayout checkGoodsTui;

    /**
     * Result field rather than an input. The watchers and refreshMoney set it to the absolute
     * total minus jine2, jine3 and jine4. On submit it is read as the amount paid in cash or by
     * card.
     */
    @BindView(R.id.jine1)
    EditText jine1;//实收金额
    /**
     * jine2 to jine4 use MoneyValueFilter. Each has a watcher that caps its own value so that the
     * three together never go above the absolute total, and jine1 shows what is left.
     */
    @BindView(R.id.jine2)
    EditText jine2;//抹零
    @BindView(R.id.jine3)
    EditText jine3;//销售欠款
    @BindView(R.id.jine4)
    EditText jine4;//预收冲抵/退预收
    /**
     * Captions of jine1 to jine4. refreshMoney switches them between two sets of wording depending
     * on whether the total is above 0.
     */
    @BindView(R.id.je1)
    TextView je1;
    @BindView(R.id.je2)
    TextView je2;
    @BindView(R.id.je3)
    TextView je3;
    @BindView(R.id.je4)
    TextView je4;
    /**
     * Shows the settlement customer picked from jskhNames. It starts from the stored settlement
     * customer when there is one, otherwise from the customer's own name.
     */
    @BindView(R.id.jskh)//结算客户
    TextView jskh;
    /**
     * Shows the absolute order total followed by the unit character. refreshMoney keeps it in step
     * with Fbean's money_total.
     */
    @BindView(R.id.tot_money)
    TextView tot_money;
    /**
     * Hidden as soon as initLazyData runs.
     */
    @BindView(R.id.yhj)
    LinearLayout yhj;
    @BindView(R.id.yhjje)
    EditText yhjje;
    @BindView(R.id.youHuiJuan)
    Button youHuiJuan;
    /**
     * Dialog for the account and settlement-customer pickers. Each pick dismisses it and sets it
     * to null, so the next open builds a new one.
     */
    private AlertDialog dia;

    private boolean isfist = true;
    /**
     * Section wrappers around the three containers. Each is shown when its list loads with rows
     * and hidden when a delete or a reload leaves it empty.
     */
    @BindView(R.id.ll_xiaoshou)
    LinearLayout llXiaoshou;
    @BindView(R.id.ll_huanhuo)
    LinearLayout llHuanhuo;
    @BindView(R.id.ll_tuihuo)
    LinearLayout llTuihuo;
    /**
     * Cached last prices, read once by the constructor from Register_lastPrice; notifyLastPrice
     * matches against them. getLastPriceAll only rewrites the stored JSON, so fresh values reach
     * this field when a new fragment is constructed.
     */
    private List<GoodsLastPricesBean.DataBean> goodsLastPricesBeans;

    /**
     * Request parameters built by send. It is a field, so it outlives one attempt, but every b2
     * press writes the same full set of keys again before the call.
     */
    HashMap<String,String> commitMap=new HashMap<>();

    /**
     * Bluetooth device picker opened by show_blue_alert. myreceiver closes it when a scan ends and
     * no device at all has been found.
     */
    AlertDialog dlg;
    /**
     * Second-level dialog. The batch, price and reason pickers and the send confirmation all reuse
     * it, and each call hands it back to myUtil to be rebuilt.
     */
    private AlertDialog dia2;

    /**
     * Adapter of the device list in dlg. myreceiver swaps its data for every found device and
     * notifies the list view.
     */
    select_dialog_adapter adapter;
    /**
     * listv is the device list and te the picker title. myreceiver changes te when a scan ends, so
     * tapping the title can start a new scan.
     */
    ListView listv;
    TextView te;
    /**
     * Default Bluetooth adapter, taken in initdayinji. show_blue_alert and myreceiver use it for
     * enabling, scanning and looking up devices by address.
     */
    BluetoothAdapter mAdapter;
    /**
     * Set when show_blue_alert has asked the adapter to turn on. On the next STATE_ON broadcast
     * myreceiver clears it and opens the picker again.
     */
    boolean pendingShow;
    /**
     * Device address to name, from the bonded devices and from scan results. show_blue_alert
     * clears it on each open, and myreceiver rebuilds the list rows from it.
     */
    HashMap<String, String> map;
    /**
     * Date last chosen in the return dialog: year, month plus 1 and day joined by dashes, with no
     * zero padding. Case 202 of hand passes it on to the history screen as dat.
     */
    StringBuffer starttimeString;
    /**
     * Sale forms. When non-empty, the price picker adds one derived price per form, and picking
     * one stores that form's cid as the line's stype.
     * Passed unchanged to the printer and the print record.
     */
    List<XiaoshouxingshiBean> xiaoshou_list;

    /**
     * Lists last loaded from the checklist_ keys or from the _old snapshots. onDestroy saves them
     * back as snapshots, and print(false) clears them.
     */
    List<checksgoods> zuhe_xiaoshou_list = null;//小销售
    List<checksgoods> zuhe_huanhuo_list = null;//小换货
    List<checks_tui_goods> zuhe_tuihuo_list = null;//小退货
    /**
     * Each entry maps one return type cid to its name.
     * returnTypeList feeds the reason picker, while returnType is used to find a reason's name
     * from its cid.
     * Rows shown in the return reason picker.
     */
    private List<Map<String, String>> returnTypeList = new ArrayList<>();
    private List<CommonBean> returnType = null;

    /**
     * Parallel lists read by position in the jskh picker. The stored settlement customer comes
     * first when there is one, then the customer itself; picking the customer itself clears
     * finalcsid.
     */
    List<String> jskhIds = new ArrayList<>();//记录结算客户id信息
    List<String> jskhNames = new ArrayList<>();//记录结算客户名称信息
    /**
     * When positive, this replaces the store's general prepayment as the limit for the deduction
     * on submit.
     * Stays 0.00 with empty brand id and name when "mdxs_brand_ysk" is unset or empty.
     */
    private double brand_money=0.00;//该门店专款金额
    /**
     * Filled from parts 0 and 2 of mdxs_brand_ysk in initView. The submit and print checks copy
     * them onto Fbean only when brand_money is positive.
     */
    private String brand_id="";//专款列表中专款的标识id
    private String brand_name="";//专款列表中专款的客户名

    /**
     * Handler bound to the looper of the thread that constructs the fragment. It serves both
     * MyHttpClient replies and BluetoothService state. The what values 201 to 203 and 401 to 403
     * are the codes this class passes to Post_To_Url through Net_Wrong_Type_Bean.
     */
    private Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // what values 126 and 200 are accepted and ignored.
                case 126:
                    break;
                case MESSAGE_STATE_CHANGE:
                    // printer connection state
                    switch (msg.arg1) {
                        // Only the six STATE_* values show a toast. 1 and any other value fall
                        // to default and show nothing.
                        case BluetoothService.STATE_NONE:
                            Toast.makeText(mActivity, "\u7b49\u5f85\u8fde\u63a5", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothService.STATE_CONNECTING:
                            Toast.makeText(mActivity, "\u6b63\u5728\u8fde\u63a5\u4e2d\u2026\u2026", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothService.STATE_CONNECTED:
                            Toast.makeText(mActivity, "\u5df2\u8fde\u63a5", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothService.STATE_PRINTING:
                            Toast.makeText(mActivity, "\u6b63\u5728\u6253\u5370\u4e2d\u2026\u2026", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothService.STATE_WRONG:
                            Toast.makeText(mActivity, "\u8fde\u63a5\u51fa\u9519", Toast.LENGTH_SHORT).show();
                            break;
                        case BluetoothService.STATE_RECONNECT:
                            Toast.makeText(mActivity, "\u8fde\u63a5\u4e2d\u65ad\uff0c\u6b63\u5728\u91cd\u65b0\u8fde\u63a5\u4e2d\u2026\u2026", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                    break;
                case 200:
                    break;
                case 201: {
                    // batch list for the sales goods
                    myUtil.cancelPro(pro);
                    // The reply is parsed as a list of strings. A null or empty result becomes an
                    // empty list, so the picker still opens, showing only the placeholder entry.
                    ArrayList list = myUtil.Http_Return_Check(mActivity, "" + msg.obj.toString(), new TypeToken<ArrayList<String>>() {}, false);
                    ArrayList list1 = list == null || list.size() == 0 ? new ArrayList<>() : list;
                    // Sorting and then reversing gives descending string order. For example, A1,
                    // C3, B2 is listed as C3, B2, A1.
                    Collections.sort(list1);
                    Collections.reverse(list1);
                    // The placeholder is added after sorting, so it always stays first. Picking it
                    // stores a null batch rather than its text.
                    list1.add(0, "\u65e0\u6279\u6b21");
                    dia2 = myUtil.getdialog_my(W, H, dia2, mActivity, "\u8bf7\u9009\u62e9\u6279\u6b21", list1, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                            TextView itemText = (TextView) itemView.findViewById(R.id.te1);
                            // pcxz is looked up in dia1's window. This case answers the batch
                            // request made from showpop_tui, so that dialog has to still be open.
                            TextView batchText = (TextView) dia1.getWindow().findViewById(R.id.pcxz);
                            if ("\u65e0\u6279\u6b21".equals(itemText.getText().toString())) {
                                gbean.setBatch(null);
                                batchText.setText("\u65e0\u6279\u6b21");
                            } else {
                                gbean.setBatch(itemText.getText().toString());
                                batchText.setText(itemText.getText());
                            }
                            dia2.dismiss();
                        }
                    }, null);
                    break;
                }
                case 202: {
                    // price history of the goods
                    myUtil.cancelPro(pro);
                    ArrayList list = myUtil.Http_Return_Check(mActivity, "" + msg.obj.toString(), new TypeToken<ArrayList<SalePrice2PDA>>() {}, true);
                    // Only a non-empty list opens tuihuo_lishi. It receives the goods name, the
                    // date chosen in the dialog and the list, under request code 101.
                    if (list != null && list.size() > 0) {
                        Intent intent = new Intent(mActivity, tuihuo_lishi.class);
                        intent.putExtra("goods_name", gbean.getGoods_name());
                        intent.putExtra("dat", "" + starttimeString);
                        intent.putExtra("list", list);
                        startActivityForResult(intent, 101);
                        break;
                    }
                    // Reached when the parsed history is null or empty. The toast replaces opening
                    // the history screen.
                    Toast.makeText(mActivity, "\u65e0\u5386\u53f2\u8bb0\u5f55", Toast.LENGTH_SHORT).show();
                    break;
                }
                case 203: {
                    // batch list for the returned goods
                    myUtil.cancelPro(pro);
                    ArrayList list = myUtil.Http_Return_Check(mActivity, "" + msg.obj.toString(), new TypeToken<ArrayList<String>>() {}, false);
                    ArrayList list1 = list == null || list.size() == 0 ? new ArrayList<>() : list;
                    Collections.sort(list1);
                    Collections.reverse(list1);
                    list1.add(0, "\u65e0\u6279\u6b21");
                    dia2 = myUtil.getdialog_my(W, H, dia2, mActivity, "\u8bf7\u9009\u62e9\u6279\u6b21", list1, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                            TextView itemText = (TextView) itemView.findViewById(R.id.te1);
                            // This case answers the request from pcxz_tui in showpop_huanhuo. It
                            // writes through gbean_tui, which is that dialog's row bean.
                            TextView batchText = (TextView) dia1.getWindow().findViewById(R.id.pcxz_tui);
                            if ("\u65e0\u6279\u6b21".equals(itemText.getText().toString())) {
                                gbean_tui.setBatch(null);
                                batchText.setText("\u65e0\u6279\u6b21");
                            } else {
                                gbean_tui.setBatch(itemText.getText().toString());
                                batchText.setText(itemText.getText());
                            }
                            dia2.dismiss();
                        }
                    }, null);
                    break;
                }
                // Network, parameter and server errors for every request made with these codes.
                // Each closes the progress dialog before showing its message, so the screen can be
                // used again.
                case 401:
                    myUtil.cancelPro(pro);
                    Toast.makeText(mActivity, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                    break;
                case 402:
                    myUtil.cancelPro(pro);
                    Toast.makeText(mActivity, "\u8bf7\u6c42\u53c2\u6570\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                    break;
                case 403:
                    myUtil.cancelPro(pro);
                    Toast.makeText(mActivity, "\u670d\u52a1\u5668\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The system re-creates the page through this constructor. It takes the storages and the
     * order type that the last construction mirrored into SharedPreferences.
     */
    public ZHKDzongheFragment() {
        // Boolean.parseBoolean returns false for any text other than "true" in any case. A stored
        // value that cannot be read as true therefore re-creates the page with isXiaoshoudan
        // false.
        this(SharedPreferencesUtil.getInstance(myApplication.getContext()).read("storage_id_xiaoshou"),
                SharedPreferencesUtil.getInstance(myApplication.getContext()).read("storage_name_xiaoshou"),
                SharedPreferencesUtil.getInstance(myApplication.getContext()).read("storage_id_tuihuo"),
                SharedPreferencesUtil.getInstance(myApplication.getContext()).read("storage_name_tuihuo"),
                Boolean.parseBoolean(SharedPreferencesUtil.getInstance(myApplication.getContext()).read("isXiaoshoudan")));
    }

    /**
     * Keeps the default sales and return storages and the order type, and mirrors them into
     * SharedPreferences through the application context, as no activity is attached yet.
     */
    public ZHKDzongheFragment(String storage_id_xiaoshou, String storage_name_xiaoshou, String storage_id_tuihuo, String storage_name_tuihuo, boolean isXiaoshoudan) {
        this.storage_id_xiaoshou = storage_id_xiaoshou;
        this.storage_name_xiaoshou = storage_name_xiaoshou;
        this.storage_id_tuihuo = storage_id_tuihuo;
        this.storage_name_tuihuo = storage_name_tuihuo;
        this.isXiaoshoudan = isXiaoshoudan;

        // Adding "" turns a null id or name into the text "null". That text is what the
        // no-argument constructor reads back on re-creation.
        SharedPreferencesUtil.getInstance(myApplication.getContext()).write("isXiaoshoudan", isXiaoshoudan + "");
        SharedPreferencesUtil.getInstance(myApplication.getContext()).write("storage_id_xiaoshou",storage_id_xiaoshou + "");
        SharedPreferencesUtil.getInstance(myApplication.getContext()).write("storage_name_xiaoshou", storage_name_xiaoshou + "");
        SharedPreferencesUtil.getInstance(myApplication.getContext()).write("storage_id_tuihuo", storage_id_tuihuo + "");
        SharedPreferencesUtil.getInstance(myApplication.getContext()).write("storage_name_tuihuo", storage_name_tuihuo + "");
        // Loads the cached last prices now, before any view exists, because notifyLastPrice relies
        // on goodsLastPricesBeans.
        initLastPriceAll();

    }

    /**
     * 默认仓库id
     */
    String storage_id_xiaoshou, storage_name_xiaoshou;
    /**
     * Set only by the constructor. The ids go into commitMap as outStorageId and inStorageId, and
     * the names into the two storage labels.
     */
    String storage_id_tuihuo, storage_name_tuihuo;
    /**
     * Picks the XS and XST or the XSD and XSTD form prefixes, orderType 2 or 1, whether
     * showSuccessData writes day totals and balances, and the label of the stored print record.
     */
    private boolean isXiaoshoudan;

    /**
     * Parses the JSON that getLastPriceAll stores under Register_lastPrice, read through the
     * application context, into goodsLastPricesBeans.
     */
    private void initLastPriceAll() {
        String read = SharedPreferencesUtil.getInstance(myApplication.getContext()).read("Register_lastPrice");
        goodsLastPricesBeans = GsonUtil.GsonToList02(read,GoodsLastPricesBean.DataBean.class);
    }

    /**
     * Asks the server for the last prices of customer lsh. The reply's data list is stored as JSON
     * under Register_lastPrice. A conversion failure is only logged, and onError does nothing.
     */
    private void getLastPriceAll(String lsh){
        HashMap<String, String> map = new HashMap<>();
        map.put("tokenId",myApplication.getUser(mActivity).getTokenId());
        map.put("csid",lsh);
        new CompositeDisposable().add((Disposable) RetrofitHelper.getInstance().getApis().getLastPriceAll(map)
            .compose(RxUtil.rxSchedulerHelper())
            .subscribeWith(new ResourceSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                    // The response object is turned into JSON and parsed back as
                    // GoodsLastPricesBean. If anything in that round trip throws, the stored
                    // prices stay as they were.
                    try {
                        String s = GsonUtil.GsonString(o);
                        GoodsLastPricesBean goodsLastPricesBean = GsonUtil.GsonToBean(s, GoodsLastPricesBean.class);
                        SharedPreferencesUtil.getInstance(mActivity).write("Register_lastPrice",new Gson().toJson(goodsLastPricesBean.getData()));
                    } catch (Exception e) {
                        Log.e("devlog", "onNext: 获取末次开单价失败");
                    }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
            }));

    }

    /**
     * Derives a last price for every unit of one goods item from the cached price of the single
     * unit that matched. Each result is written to the local database with
     * dbhelpUtil.updata_lastSprice, keyed by goods, unit and customer.
     */
    private void notifyLastPrice(List<GoodsUnits2PDA> goodsUnits2PDAS,String scid){
        /**
         * 首先判断每个商品最低级单位是哪个
         * bean的   最小单位，单位价格，商品Id
         * goodsUnits2PDAS  每个商品的三个单位
         * */
        double smallPrice = 0;
        int smallLevel = 0;
        String grid = "";
        Integer ratio=0;
        // With no cached prices nothing is written at all.
        if(goodsLastPricesBeans!=null&&goodsLastPricesBeans.size()>0){

            // Checks every cached entry against every unit. A match needs the same gpid, a gpuid
            // equal to the unit's cid and the given customer; a later match overwrites an earlier
            // one, so the last match wins.
            for(int i=0;i<goodsLastPricesBeans.size();i++){
                GoodsLastPricesBean.DataBean dataBean = goodsLastPricesBeans.get(i);
                for(int j = 0;j<goodsUnits2PDAS.size();j++){
                    GoodsUnits2PDA gpus = goodsUnits2PDAS.get(j);

                    /**
                     * 判断是否是同一个商品,商品单位是否相同
                     * */
                    if(dataBean.getGpid().equals(gpus.getGpid())&&dataBean.getGpuid().equals(gpus.getCid())&&dataBean.getScid().equals(scid)){
                        // Keeps the matched price, that unit's level and ratio, and the customer
                        // id. The customer id is passed below as grid.
                        smallPrice = dataBean.getPrice();
                        smallLevel = gpus.getIlevel();
                        ratio=gpus.getRatio();
                        grid = dataBean.getScid();
                    }
                }
            }

            // If nothing matched, smallLevel stays 0 and none of the branches writes. From a
            // level-1 match, higher units are scaled by their own ratio: price 2 with a level-2
            // ratio of 12 stores 24.
            for(GoodsUnits2PDA gpus:goodsUnits2PDAS){
                // derive every unit's price from the matched unit's price and ratios
                if(smallLevel==1){
                    if(gpus.getIlevel()==1){
                        dbhelpUtil.updata_lastSprice(mActivity, gpus.getGpid(), gpus.getCid(), grid, smallPrice);
                    }else if(gpus.getIlevel()==2){
                        dbhelpUtil.updata_lastSprice(mActivity, gpus.getGpid(), gpus.getCid(), grid, smallPrice * gpus.getRatio());
                    }else if(gpus.getIlevel()==3){
                        dbhelpUtil.updata_lastSprice(mActivity, gpus.getGpid(), gpus.getCid(), grid, smallPrice * gpus.getRatio());
                    }
                }else if(smallLevel==2){
                    // From a level-2 match the price is first divided by the matched unit's ratio
                    // to get a level-1 price. For level 3 that result is then multiplied by the
                    // target's ratio: 24 at ratio 12 gives 2 for level 1, and 240 for a level-3
                    // ratio of 120.
                    if(gpus.getIlevel()==1){
                        dbhelpUtil.updata_lastSprice(mActivity, gpus.getGpid(), gpus.getCid(), grid, smallPrice / ratio);
                    }else if(gpus.getIlevel()==2){
                        dbhelpUtil.updata_lastSprice(mActivity, gpus.getGpid(), gpus.getCid(), grid, smallPrice);
                    }else if(gpus.getIlevel()==3){
                        dbhelpUtil.updata_lastSprice(mActivity, gpus.getGpid(), gpus.getCid(), grid, smallPrice/ ratio * gpus.getRatio());
                    }
                }else if(smallLevel==3){
                    // From a level-3 match the same rule applies. Dividing by the level-3 ratio
                    // gives the level-1 price, which is then scaled up for level 2.
                    if(gpus.getIlevel()==1){
                        dbhelpUtil.updata_lastSprice(mActivity, gpus.getGpid(), gpus.getCid(), grid, smallPrice / ratio);
                    }else if(gpus.getIlevel()==2){
                        dbhelpUtil.updata_lastSprice(mActivity, gpus.getGpid(), gpus.getCid(), grid, smallPrice / ratio * gpus.getRatio());
                    }else if(gpus.getIlevel()==3){
                        dbhelpUtil.updata_lastSprice(mActivity, gpus.getGpid(), gpus.getCid(), grid, smallPrice);
                    }
                }
            }
        }

    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    /**
     * Before inflating, initView reads mdxs_brand_ysk as a comma-separated id, amount and name.
     * For example, b1,200.5,N gives brand_id b1, brand_money 200.5 and brand_name N.
     */
    @Override
    protected View initView(LayoutInflater inflater) {
        String s = SharedPreferencesUtil.getInstance(getActivity()).read("mdxs_brand_ysk");
        // The value needs at least three comma parts and a numeric second part, otherwise these
        // lines throw. A null or empty value leaves the defaults in place.
        if (s != null && !"".equals(s)) {
            brand_id = s.split(",")[0];
            brand_money = Double.parseDouble(s.split(",")[1]);
            brand_name = s.split(",")[2];
        }
        // Inflated with a null parent, so the layout root is created without a container.
        return inflater.inflate(R.layout.fragment_zhkd_zonghe, null);
    }

    /**
     * Created and registered in initdayinji. onDestroy unregisters it only when it exists.
     */
    myreceiver blue_bro;

    @Override
    protected void initLazyData() {
        // Returns before anything else is set up. In that case Fbean, the form ids, W, H, the
        // amount watchers and the printer setup all stay unset.
        cus_bean = myUtil.checkRegister(mActivity);
        if (cus_bean == null) {
            ToastUtil.showToast("请先签到");
            return;
        }
        // Requests the sale forms for this token. The list arrives through
        // showSuccessSaleTypeListData and fills xiaoshou_list, which the price pickers use later.
        HashMap<String, String> tokenId = new HashMap<>();
        tokenId.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        mPresenter.getSaleTypeList(tokenId);


        initdayinji();//打印机初始化
        // The display size becomes W and H, which every myUtil picker dialog receives.
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        W = dm.widthPixels;
        H = dm.heightPixels;
        xiaoshoucangku.setText(storage_name_xiaoshou);
        tuihuocangku.setText(storage_name_tuihuo);

        // Builds the reason lists from the user's return types. With no user, or no types, both
        // are replaced by empty lists, so the loops over them simply do nothing.
        UserInfo user = myApplication.getUser(mActivity);
        if (user != null) {
            if (user.getReturnType() != null) {
                returnType = user.getReturnType();
                for (CommonBean r : returnType
                ) {
                    Map<String, String> map = new HashMap<>();
                    map.put(r.getCid(), r.getCname());
                    returnTypeList.add(map);
                }
            } else {
                returnType = new ArrayList<>();
                returnTypeList = new ArrayList<>();
            }
        } else {
            returnType = new ArrayList<>();
            returnTypeList = new ArrayList<>();
        }
        // A new header on each lazy load. cid is a random UUID without dashes, and scid and scname
        // fall back to empty strings when the customer has none.
        Fbean = new Sales2PDA();
        Fbean.setCid(UUID.randomUUID().toString().replace("-", ""));
        Fbean.setScid(cus_bean.getScid() == null ? "" : cus_bean.getScid());
        Fbean.setScname(cus_bean.getCname() == null ? "" : cus_bean.getCname());

        // getCurrtime is subtracted from the device clock before formatting, so the timestamp
        // follows that adjusted time. With no user the offset is 0.
        long currtime1 = myApplication.getUser(mActivity) == null ? 0 : (myApplication.getUser(mActivity).getCurrtime());
        // The pattern gives 17 digits. A form id is therefore XS or XSD followed by 17 digits, and
        // the second one XST or XSTD followed by the same digits.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date(System.currentTimeMillis() - currtime1));
        if (isXiaoshoudan) {
            formid_xs = "XS" + timeStamp;
            formid_xst = "XST" + timeStamp;
        } else {
            formid_xs = "XSD" + timeStamp;
            formid_xst = "XSTD" + timeStamp;
        }
        // Fbean's own formid always comes from myUtil.getFid with the XSD prefix. print then gives
        // each copy formid_xs or formid_xst instead.
        Fbean.setFormid(myUtil.getFid(mActivity, "XSD"));


        // Sizes the drawer according to whether dyline is needed, then calls OpenorClosed once, at
        // the end of setup.
        if (myApplication.getYDY(mActivity) > 0) {
            dyline.setVisibility(View.VISIBLE);
            pullDoor.sethi(160);
        } else {
            pullDoor.sethi(120);
            dyline.setVisibility(View.GONE);
        }
        pullDoor.OpenorClosed();
        yhj.setVisibility(View.GONE);
        //判断结算客户
        if (cus_bean.getFinalcsid() == null || cus_bean.getFinalcsid().equals("") || cus_bean.getFinalcsName() == null || cus_bean.getFinalcsName().equals("")) {
            // With no stored settlement customer the label shows the customer's own name.
            // Otherwise the stored one is offered first, preset on Fbean and shown.
            jskh.setText(cus_bean.getCname());
        } else {
            jskhIds.add(cus_bean.getFinalcsid());
            jskhNames.add(cus_bean.getFinalcsName());
            Fbean.setFinalcsid(cus_bean.getFinalcsid());
            Fbean.setFinalcsName(cus_bean.getFinalcsName());
            jskh.setText(cus_bean.getFinalcsName());
        }
        // The customer itself always goes last, so the picker lists one or two entries.
        jskhIds.add(cus_bean.getScid());
        jskhNames.add(cus_bean.getCname());


        // Only the three input fields are filtered. jine1 is written by code.
        jine2.setFilters(new InputFilter[]{(new MoneyValueFilter())});
        jine3.setFilters(new InputFilter[]{(new MoneyValueFilter())});
        jine4.setFilters(new InputFilter[]{(new MoneyValueFilter())});
        jine2.addTextChangedListener(new TextWatcher() {//输入抹零金额回调方法
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or unparsable field counts as 0. amount2 is capped at total minus amount3
                // and amount4, so the three inputs never exceed the total. For example, with total
                // 100, amount3 30 and amount4 20, typing 60 is cut back to 50 and jine1 shows 0.
                double amount2 = 0, amount3 = 0, amount4 = 0;
                try {
                    amount2 = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    amount3 = myUtil.rounds(Double.parseDouble(jine3.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    amount4 = myUtil.rounds(Double.parseDouble(jine4.getText().toString()));
                } catch (Exception e) {
                }
                // gettot re-reads the three total labels on every keystroke. A total of 0 takes
                // this branch.
                double tot = gettot();
                if (tot >= 0) {
                    if (amount2 > tot - amount3 - amount4) {
                        amount2 = tot - amount3 - amount4;
                        // setText here fires this watcher again. On that second pass amount2 equals
                        // the cap, so no further rewrite happens and the loop ends.
                        jine2.setText(myUtil.roundsString(amount2, false));
                        jine2.setSelection(jine2.getText().toString().length());
                    }
                    double amount1 = tot - amount2 - amount3 - amount4;
                    jine1.setText(myUtil.rounds(amount1) + "");
                } else {


                    // For a negative total the same cap uses the absolute value. For example, a
                    // total of -80 with jine3 at 10 and jine4 at 0 cuts jine2 to at most 70.
                    if (amount2 > Math.abs(tot) - amount3 - amount4) {
                        amount2 = Math.abs(tot) - amount3 - amount4;
                        jine2.setText(myUtil.roundsString(amount2, false));
                        jine2.setSelection(jine2.getText().toString().length());
                    }

                    double amount1 = Math.abs(tot) - amount2 - amount3 - amount4;
                    jine1.setText(myUtil.rounds(amount1) + "");

                }

            }

        });
        jine3.addTextChangedListener(new TextWatcher() {//输入新增欠款金额回调方法
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double amount2 = 0, amount3 = 0, amount4 = 0;
                try {
                    amount2 = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    amount3 = myUtil.rounds(Double.parseDouble(jine3.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    amount4 = myUtil.rounds(Double.parseDouble(jine4.getText().toString()));
                } catch (Exception e) {
                }
                // Same cap as the jine2 watcher, applied to jine3 with jine2 and jine4 as the
                // other parts. For example, total 100 with jine2 at 5 and jine4 at 20 cuts a typed
                // 90 to 75, and jine1 shows 0.
                double tot = gettot();
                if (tot >= 0) {
                    if (amount3 > gettot() - amount2 - amount4) {
                        amount3 = gettot() - amount2 - amount4;
                        jine3.setText(myUtil.roundsString(amount3, false));
                        jine3.setSelection(jine3.getText().toString().length());
                    }
                    double amount1 = gettot() - amount2 - amount3 - amount4;
                    jine1.setText(myUtil.rounds(amount1) + "");
                } else {


                    // The negative branch mirrors the one above with the absolute total. For
                    // example, -60 with jine2 at 0 and jine4 at 10 caps jine3 at 50.
                    if (amount3 > Math.abs(tot) - amount2 - amount4) {
                        amount3 = Math.abs(tot) - amount2 - amount4;
                        jine3.setText(myUtil.roundsString(amount3, false));
                        jine3.setSelection(jine3.getText().toString().length());
                    }

                    double amount1 = Math.abs(tot) - amount2 - amount3 - amount4;
                    jine1.setText(myUtil.rounds(amount1) + "");

                }
            }
        });
        jine4.addTextChangedListener(new TextWatcher() {//输入预收扣除金额回调方法
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double amount2 = 0, amount3 = 0, amount4 = 0;
                try {
                    amount2 = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    amount3 = myUtil.rounds(Double.parseDouble(jine3.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    amount4 = myUtil.rounds(Double.parseDouble(jine4.getText().toString()));
                } catch (Exception e) {
                }
                // Caps jine4 at the total minus jine2 and jine3. For example, total 50 with jine2
                // at 0 and jine3 at 10 cuts a typed 45 to 40, and jine1 shows 0.
                double tot = gettot();
                if (tot >= 0) {
                    if (amount4 > tot - amount3 - amount2) {
                        amount4 = tot - amount3 - amount2;
                        jine4.setText(myUtil.roundsString(amount4, false));
                        jine4.setSelection(jine4.getText().toString().length());
                    }
                    double amount1 = tot - amount2 - amount3 - amount4;
                    jine1.setText(myUtil.rounds(amount1) + "");
                } else {


                    // The same cap for a negative total, using its absolute value. For example,
                    // -50 with jine2 at 5 and jine3 at 0 caps jine4 at 45.
                    if (amount4 > Math.abs(tot) - amount3 - amount2) {
                        amount4 = Math.abs(tot) - amount3 - amount2;
                        jine4.setText(myUtil.roundsString(amount4, false));
                        jine4.setSelection(jine4.getText().toString().length());
                    }

                    double amount1 = Math.abs(tot) - amount2 - amount3 - amount4;
                    jine1.setText(myUtil.rounds(amount1) + "");

                }
            }
        });
    }

    private void refreshMoney() {
        // Clearing the inputs fires their watchers, which recompute jine1 from the current total.
        // The lines below then set the captions and jine1 again.
        jine2.setText("");
        jine3.setText("");
        jine4.setText("");
        double tot = gettot();
        // A total of exactly 0 takes the second branch, so an empty order shows the second set of
        // captions with 0.0.
        if (tot > 0) {
            // money_total always holds the absolute value. Later code finds the sign again by
            // calling gettot.
            Fbean.setMoney_total((tot));
            tot_money.setText(tot + "元");
            je1.setText("实收金额");
            je2.setText("抹零金额");
            je3.setText("新增欠款");
            je4.setText("预收扣除");
            jine1.setText(tot + "");
        } else {

            je1.setText("实退金额");
            je2.setText("抹零金额");
            je3.setText("冲抵欠款");
            je4.setText("冲抵预收");
            tot_money.setText((Math.abs(tot)) + "元");
            Fbean.setMoney_total(Math.abs(tot));
            jine1.setText(Math.abs(tot) + "");
        }
    }

    /**
     * Sums the three label texts; an empty label counts as 0, and tvNumTuihuo brings its own minus
     * sign. For example, 120.0, -30.0 and 15.5 give 105.5.
     */
    private double gettot() {
        double tot = 0;
        String num_total_xiaoshou = tvNumXiaoshou.getText().toString().trim();
        String num_total_tuihuo = tvNumTuihuo.getText().toString().trim();
        String num_total_huanhuo = tvNumHuanhuo.getText().toString().trim();
        if (!TextUtils.isEmpty(num_total_xiaoshou)) {
            tot = tot + Double.parseDouble(num_total_xiaoshou);
        }
        if (!TextUtils.isEmpty(num_total_tuihuo)) {
            tot = tot + Double.parseDouble(num_total_tuihuo);
        }
        if (!TextUtils.isEmpty(num_total_huanhuo)) {

            tot = tot + Double.parseDouble(num_total_huanhuo);
        }
        return myUtil.rounds(tot);

    }

    /**
     * After a positive order, adds money_yingshou to the cached receivables and takes
     * money_yushoukouchu off the cached advance balance. It then saves cus_bean under Register_in.
     */
    private void resetData_xiaoshou() {//消售单送过去以后需要将缓存信息修改
        boolean edit = false;//标识用于判断是否需要修改信息
        // Nothing changes when Fbean has a settlement customer other than the store.
        if (Fbean.getFinalcsid() != null && !Fbean.getFinalcsid().equals("")) {
            return;
        }
        // Only positive values count. For example, receivables 200 and money_yingshou 50 become
        // 250.
        if (Fbean.getMoney_yingshou() != null && Fbean.getMoney_yingshou() > 0) {
            edit = true;
            double t = cus_bean.getReceivables() + Fbean.getMoney_yingshou();
            cus_bean.setReceivables(t);
        }
        if (Fbean.getMoney_yushoukouchu() != null && Fbean.getMoney_yushoukouchu() > 0) {
            edit = true;
            double t = cus_bean.getAdv_received() - Fbean.getMoney_yushoukouchu();
            cus_bean.setAdv_received(t);
        }
        if (edit) {
            //数据有改动
            SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(mActivity);
            instance.write("Register_in", new Gson().toJson(cus_bean));

        }
    }

    /**
     * Mirror of resetData_xiaoshou for a negative total: receivables go down and the advance
     * balance goes up. For example, receivables 200 and money_yingshou 50 become 150.
     */
    private void resetData_tuihuo() {//退货单送过去以后需要将缓存信息修改
        boolean edit = false;//标识用于判断是否需要修改信息
        if (Fbean.getFinalcsid() != null && !Fbean.getFinalcsid().equals("")) {
            return;
        }
        // For example, an advance balance of 30 and money_yushoukouchu of 20 become 50 in the
        // branch below.
        if (Fbean.getMoney_yingshou() != null && Fbean.getMoney_yingshou() > 0) {
            edit = true;
            double t = cus_bean.getReceivables() - Fbean.getMoney_yingshou();
            cus_bean.setReceivables(t);
        }
        if (Fbean.getMoney_yushoukouchu() != null && Fbean.getMoney_yushoukouchu() > 0) {
            edit = true;
            double t = cus_bean.getAdv_received() + Fbean.getMoney_yushoukouchu();
            cus_bean.setAdv_received(t);
        }
        if (edit) {
            //数据有改动
            SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(mActivity);
            instance.write("Register_in", new Gson().toJson(cus_bean));


        }
    }

    /**
     * Runs after a successful submit. It asks for fresh last prices, writes day totals and adjusts
     * the cached balances when isXiaoshoudan is set, and then stores the print record through
     * print(false).
     */
    @Override
    public void showSuccessData(List<String> idslist) {
        getLastPriceAll(cus_bean.getScid());
        if (isXiaoshoudan) {//销售单
            // A positive total writes the amounts as they are. Otherwise the total goes under
            // st_tot, and the other sx_ keys get negated values with null read as 0; the paid
            // figure is always cash plus card.
            if (gettot() > 0) {
                //sx_tot
                myUtil.writeData(mActivity, "sx_tot", Fbean.getMoney_total());
                //sx_ss
                myUtil.writeData(mActivity, "sx_ss", Fbean.getMoney_shifu() + Fbean.getMoney_bankkou());
                if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {//如果不是代送
                    //sx_yh
                    myUtil.writeData(mActivity, "sx_yh", Fbean.getMoney_zhekou());
                    //sx_qk
                    myUtil.writeData(mActivity, "sx_qk", Fbean.getMoney_yingshou());
                }
                //sx_kcysk
                myUtil.writeData(mActivity, "sx_kcysk", Fbean.getMoney_yushoukouchu());
                resetData_xiaoshou();
            } else {
                // The paid, discount, debt and deduction values are stored as positives on Fbean,
                // which is why this branch negates them.
                myUtil.writeData(mActivity, "st_tot", Fbean.getMoney_total() == null ? 0 : Fbean.getMoney_total());
                //sx_ss
                myUtil.writeData(mActivity, "sx_ss", -((Fbean.getMoney_shifu() == null ? 0 : Fbean.getMoney_shifu()) + (Fbean.getMoney_bankkou() == null ? 0 : Fbean.getMoney_bankkou())));
                if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {//如果不是代送
                    //sx_yh
                    myUtil.writeData(mActivity, "sx_yh", Fbean.getMoney_zhekou() == null ? 0 : -Fbean.getMoney_zhekou());
                    //sx_qk
                    myUtil.writeData(mActivity, "sx_qk", Fbean.getMoney_yingshou() == null ? 0 : -Fbean.getMoney_yingshou());
                }
                //sx_kcysk
                myUtil.writeData(mActivity, "sx_kcysk", Fbean.getMoney_yushoukouchu() == null ? 0 : -Fbean.getMoney_yushoukouchu());
                resetData_tuihuo();
            }
        }
        // print(false) also clears the loaded lists and finishes the activity.
        print(false);
    }

    @Override
    public void showSuccessSaleTypeListData(List<XiaoshouxingshiBean> list) {
        xiaoshou_list = list;
    }

    /**
     * Adds one view per line to checkGoodsTui. Lines with no price get one from
     * yw_util.get_Tui_Price, and split lines saved under checklist_tui_chai are shown as separate
     * rows after their source line.
     */
    private void addSelectView_tui(List<checks_tui_goods> tuihuo_list) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Split lines that setUserVisibleHint saved the last time the fragment was hidden.
        String huanhuo_frist = SharedPreferencesUtil.getInstance(mActivity).read("checklist_tui_chai");
        List<SaleGoods2PDA> chai_list = null;
        if (!TextUtils.isEmpty(huanhuo_frist) && huanhuo_frist.length() > 0) {
            chai_list = GsonUtil.GsonToList02(huanhuo_frist, SaleGoods2PDA.class);
        }
        for (int i = 0; i < tuihuo_list.size(); i++) {
            checks_tui_goods bean = tuihuo_list.get(i);
            View view = inflater.inflate(R.layout.xiaoshou_select_goods_item, null);
            ((TextView) view.findViewById(R.id.goods_name)).setText("" + bean.tjbean.getGoods_name());
            ((TextView) view.findViewById(R.id.pc)).setText(TextUtils.isEmpty(bean.tjbean.getBatch()) ? "无批次" : bean.tjbean.getBatch());
            TextView tv_amount = view.findViewById(R.id.sl);

            // A null amount shows an empty count. Otherwise the amount and the unit name are
            // joined, so 3 with a unit name shows as 3 followed by that name.
            tv_amount.setText(bean.tjbean.getAmount() == null ? "" : bean.tjbean.getAmount()
                    + bean.tjbean.getUnit_name());
            /**
             * 创建单价
             */
            TextView u_price = view.findViewById(R.id.dj);
            TextView u_tot_price = view.findViewById(R.id.tots);

            Integer count_num = bean.tjbean.getAmount();
            // With no price yet, the unit whose cid equals the line's gpuid is looked up. The
            // first entry of get_Tui_Price then gives the price, and the line gets stype 2.
            if (bean.tjbean.getPrice() == null) {
                //根据客户类型价格获取价格
                GoodsUnits2PDA gooddan = null;
                for (GoodsUnits2PDA gooddanpp : bean.xz_goods.getUnits()) {
                    if (gooddanpp.getCid().equals(bean.tjbean.getGpuid())) {
                        gooddan = gooddanpp;
                        break;
                    }
                }

                if (gooddan != null) {
                    ArrayList<Object> mach_pair = yw_util.get_Tui_Price(mActivity, cus_bean.getScid(), cus_bean.getPricecode(), gooddan,bean.tjbean.getGpid());
                    if (mach_pair.size() > 0) {
                        Map<String, String> map = (Map<String, String>) mach_pair.get(0);
                        // The first entry is a map of price label to price text. The loop writes
                        // its value, and the last key wins if there are several.
                        for (String key : map.keySet()) {
                            bean.tjbean.setStype("2");
                            bean.tjbean.setPrice(Double.parseDouble(map.get(key)));
                            u_price.setText(bean.tjbean.getPrice() + "元/" + bean.tjbean.getUnit_name());
                            u_tot_price.setText("" + myUtil.rounds(bean.tjbean.getPrice() * bean.tjbean.getAmount()));
                        }
                    }
                }
            } else {
                u_price.setText(bean.tjbean.getPrice() + "元/" + bean.tjbean.getUnit_name());
                u_tot_price.setText("" + myUtil.rounds(bean.tjbean.getPrice() * bean.tjbean.getAmount()));
            }


            // Only lines with a count above 1 are reduced. Each saved split for the same unit,
            // goods and iscl is subtracted while the line is not itself a split and still holds
            // more: 10 with splits of 3 and 4 leaves 3.
            if (chai_list != null && chai_list.size() > 0 && count_num.intValue() > 1) {
                for (int j = 0; j < chai_list.size(); j++) {
                    SaleGoods2PDA pda = chai_list.get(j);
                    if (bean.tjbean.getGpuid().equals(pda.getGpuid())
                            && bean.tjbean.getGpid().equals(pda.getGpid())
                            && (bean.tjbean.getIscl() == pda.getIscl())
                            && !bean.tjbean.isFen()
                            && (count_num > pda.getAmount())) {
                        count_num = count_num - pda.getAmount();
                    }
                }
                tv_amount.setText(count_num + bean.tjbean.getUnit_name());
                // The reduced count is written back into the bean, so later totals and the saved
                // JSON use it.
                bean.tjbean.setAmount(count_num);
                //根据新数量更新金额
                if (bean.tjbean.getPrice() == null) {
                    //根据客户类型价格获取价格
                    GoodsUnits2PDA gooddan = null;
                    for (GoodsUnits2PDA gooddanpp : bean.xz_goods.getUnits()) {
                        if (gooddanpp.getCid().equals(bean.tjbean.getGpuid())) {
                            gooddan = gooddanpp;
                            break;
                        }
                    }

                    if (gooddan != null) {
                        ArrayList<Object> mach_pair = yw_util.get_Tui_Price(mActivity, cus_bean.getScid(), cus_bean.getPricecode(), gooddan,bean.tjbean.getGpid());
                        if (mach_pair.size() > 0) {
                            Map<String, String> map = (Map<String, String>) mach_pair.get(0);
                            for (String key : map.keySet()) {
                                bean.tjbean.setStype("2");
                                bean.tjbean.setPrice(Double.parseDouble(map.get(key)));
                                u_price.setText(bean.tjbean.getPrice() + "元/" + bean.tjbean.getUnit_name());
                                u_tot_price.setText("" + myUtil.rounds(bean.tjbean.getPrice() * bean.tjbean.getAmount()));
                            }
                        }
                    }
                } else {
                    u_price.setText(bean.tjbean.getPrice() + "元/" + bean.tjbean.getUnit_name());
                    u_tot_price.setText("" + myUtil.rounds(bean.tjbean.getPrice() * bean.tjbean.getAmount()));
                }


                // finali is this line's index in tuihuo_list. It is handed to showpop_tui, which
                // passes it on to the split rows made there.
                int finali = i;
                view.setTag(bean);
                //删除
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View vs) {
                        PromptDialog promptDialog = new PromptDialog(mActivity);
                        promptDialog.setInAnim(null);//取消显示动画
                        promptDialog.setOutAnim(null);//取消关闭动画

                        PromptButton ok = new PromptButton("确定", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                // On confirm the view and the bean both leave tuihuo_list. The
                                // total is then rebuilt from the remaining views, and the section
                                // hides when none are left.
                                checks_tui_goods bean = (checks_tui_goods) vs.getTag();
                                checkGoodsTui.removeView(vs);
                                tuihuo_list.remove(bean);
                                double itemF_double_tui = gettot_tuihuo();
                                if (getlist_tui().size() <= 0) {
                                    llTuihuo.setVisibility(View.GONE);
                                }
                                tvNumTuihuo.setText("-" + itemF_double_tui);
                                refreshMoney();
                            }
                        });
                        PromptButton cancel = new PromptButton("取消", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {

                            }
                        });

                        ok.setTextColor(Color.parseColor("#fb7550"));
                        cancel.setTextColor(Color.parseColor("#fb7550"));
                        ok.setDelyClick(true);//确定按钮点击之后的Dialog是否立即消失
                        promptDialog.showWarnAlert("确定要删除此条数据吗？", cancel, ok);
                        return true;
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showpop_tui(view, finali);
                    }
                });
                // The source row is added before its split rows, so they follow it in child order.
                checkGoodsTui.addView(view);

                //根据拆分产品id显示拆分子view并设置最新数量
                if (chai_list != null && chai_list.size() > 0) {
                    // Every saved split with a positive amount for this gpuid, gpid and iscl
                    // becomes its own row. The row is a clone of this line that takes the saved
                    // line as its bean.
                    for (int j = 0; j < chai_list.size(); j++) {
                        SaleGoods2PDA pda = chai_list.get(j);
                        if (bean.tjbean.getGpuid().equals(pda.getGpuid())
                                && bean.tjbean.getGpid().equals(pda.getGpid())
                                && (bean.tjbean.getIscl() == pda.getIscl())
                                && (pda.getAmount() > 0)) {
                            //在创建拆分view
                            checks_tui_goods item_fgb = BeanCloneUtil.cloneTo(bean);
                            item_fgb.tjbean.setFen(true);
                            item_fgb.setTjbean(pda);
                            addSelectView_tui_(item_fgb, checkGoodsDing.getChildCount() - 1);
                        }
                    }
                }
            } else {
                int finali = i;
                view.setTag(bean);
                //删除
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View vs) {
                        PromptDialog promptDialog = new PromptDialog(mActivity);
                        promptDialog.setInAnim(null);//取消显示动画
                        promptDialog.setOutAnim(null);//取消关闭动画

                        PromptButton ok = new PromptButton("确定", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                checks_tui_goods bean = (checks_tui_goods) vs.getTag();
                                checkGoodsTui.removeView(vs);
                                tuihuo_list.remove(bean);
                                double itemF_double_tui = gettot_tuihuo();
                                if (getlist_tui().size() <= 0) {
                                    llTuihuo.setVisibility(View.GONE);
                                }
                                tvNumTuihuo.setText("-" + itemF_double_tui);
                                refreshMoney();
                            }
                        });
                        PromptButton cancel = new PromptButton("取消", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {

                            }
                        });

                        ok.setTextColor(Color.parseColor("#fb7550"));
                        cancel.setTextColor(Color.parseColor("#fb7550"));
                        ok.setDelyClick(true);//确定按钮点击之后的Dialog是否立即消失
                        promptDialog.showWarnAlert("确定要删除此条数据吗？", cancel, ok);

                        return true;
                    }
                });

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showpop_tui(view, finali);
                    }
                });
                checkGoodsTui.addView(view);
            }
            //退货
            double itemF_double_tui = gettot_tuihuo();
            // The total and the money fields are refreshed once per added line, not only at the
            // end.
            tvNumTuihuo.setText("-" + itemF_double_tui);
            refreshMoney();
        }
    }

    /**
     * Opens the edit dialog for one row of checkGoodsTui. Unit, batch and date choices edit the
     * row bean directly through gbean. qd checks the price and count and writes them, and qx puts
     * back the clone taken on open.
     */
    private void showpop_tui(final View vs, final int finali) {

        if (dia1 != null) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }

        // gbean is the row's own bean, not a copy. A unit click therefore changes the row before
        // qd is pressed.
        checks_tui_goods che = (checks_tui_goods) vs.getTag();
        gbean = che.tjbean;

        dia1 = new Dialog(mActivity);

        dia1.show();
        Window window = dia1.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.thdd_tuihuo_pop_item_show);

        dia1.setCancelable(false);
        Button button = (Button) window.findViewById(R.id.qx);
        try {
            // A clone of the bean is kept on the cancel button, so qx can restore the state the
            // row had when the dialog opened.
            button.setTag(che.tjbean.clone());
        } catch (CloneNotSupportedException e) {
        }
        final TextView tv = (TextView) window.findViewById(R.id.goods_name);
        tv.setText("" + che.tjbean.getGoods_name());

        // 显示商品备注信息
        EditText spbeizhu = (EditText) window.findViewById(R.id.et_shangpinbeizhu);
        String mark = che.tjbean.getMark();
        if (TextUtils.isEmpty(mark)) {
            spbeizhu.setText("");
        } else {
            spbeizhu.setText(mark);
        }
        // 显示退货返回的单价
        EditText dj = (EditText) window.findViewById(R.id.dj);
        if (!TextUtils.isEmpty(gbean.getZhxs_id())) {
            // 组合套餐的退货单价不可修改
            dj.setEnabled(false);
        }
        if (che.tjbean.getPrice() != null) {
            dj.setText("" + che.tjbean.getPrice());
        }
        // 显示退货返回的原因
        TextView returnTypeTv = (TextView) window.findViewById(R.id.returnType);
        // The stored reason is shown by its name, found by matching its cid in returnType. With no
        // match the layout's own text stays.
        if (che.tjbean.getReturnType() != null) {
            for (CommonBean bean : returnType) {
                if (bean.getCid().equals(che.tjbean.getReturnType())) {
                    returnTypeTv.setText(bean.getCname());
                    break;
                }
            }
        }
        // Picker rows hold the cid in te1 and the name in te2. The cid is stored on the row bean
        // at once, and the name is shown.
        returnTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dia2 = myUtil.getdialog4Map_my(W, H, dia2, mActivity,
                        "请选择退货原因", returnTypeList, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                final TextView tex1 = view.findViewById(R.id.te1);
                                final TextView tex2 = view.findViewById(R.id.te2);
                                che.tjbean.setReturnType(tex1.getText().toString());
                                returnTypeTv.setText(tex2.getText());
                                dia2.dismiss();
                            }
                        }, null);
            }
        });
        // 组合套餐的单位不可修改
        if (TextUtils.isEmpty(che.tjbean.getZhxs_id())) {
            // Each unit button carries its GoodsUnits2PDA as a tag, set further down. A click
            // copies the unit's cid, name, ratio and barcode into gbean and puts the first return
            // price for that unit into the price field.
            final Button dw1 = (Button) window.findViewById(R.id.dw1);
            final Button dw2 = (Button) window.findViewById(R.id.dw2);
            final Button dw3 = (Button) window.findViewById(R.id.dw3);
            dw1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    gbean.setGpuid(((GoodsUnits2PDA) (view.getTag())).getCid());
                    gbean.setUnit_name(((GoodsUnits2PDA) (view.getTag())).getUnit_name());
                    gbean.setRat(((GoodsUnits2PDA) (view.getTag())).getRatio());
                    gbean.setTm(((GoodsUnits2PDA) (view.getTag())).getBarcode());
                    ArrayList<Object> list = yw_util.get_Tui_Price(mActivity, cus_bean.getScid(), cus_bean.getPricecode(), ((GoodsUnits2PDA) (view.getTag())), che.xz_goods.getCid());
                    if (list.size() > 0) {
                        Map map = (Map) list.get(0);
                        for (Object ss : map.keySet()) {
                            // Only the price text changes here. gbean's price is set when qd is
                            // pressed.
                            dj.setText((CharSequence) map.get(ss));
                        }
                    }

                }
            });
            dw2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    gbean.setGpuid(((GoodsUnits2PDA) (view.getTag())).getCid());
                    gbean.setUnit_name(((GoodsUnits2PDA) (view.getTag())).getUnit_name());
                    gbean.setRat(((GoodsUnits2PDA) (view.getTag())).getRatio());
                    gbean.setTm(((GoodsUnits2PDA) (view.getTag())).getBarcode());
                    ArrayList<Object> list = yw_util.get_Tui_Price(mActivity, cus_bean.getScid(), cus_bean.getPricecode(), ((GoodsUnits2PDA) (view.getTag())), che.xz_goods.getCid());
                    if (list.size() > 0) {
                        Map map = (Map) list.get(0);
                        for (Object ss : map.keySet()) {
                            dj.setText((CharSequence) map.get(ss));
                        }
                    }

                }
            });
            dw3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    gbean.setGpuid(((GoodsUnits2PDA) (view.getTag())).getCid());
                    gbean.setUnit_name(((GoodsUnits2PDA) (view.getTag())).getUnit_name());
                    gbean.setRat(((GoodsUnits2PDA) (view.getTag())).getRatio());
                    gbean.setTm(((GoodsUnits2PDA) (view.getTag())).getBarcode());
                    ArrayList<Object> list = yw_util.get_Tui_Price(mActivity, cus_bean.getScid(), cus_bean.getPricecode(), ((GoodsUnits2PDA) (view.getTag())), che.xz_goods.getCid());
                    if (list.size() > 0) {
                        Map map = (Map) list.get(0);
                        for (Object ss : map.keySet()) {
                            dj.setText((CharSequence) map.get(ss));
                        }
                    }

                }
            });
            // Units are sorted in place by level, highest first. Levels 1 to 3 each get their own
            // button, and other levels are not shown.
            if (che.xz_goods.getUnits() != null && che.xz_goods.getUnits().size() > 0) {
                // 按ILEVEL值由大到小排列
                Collections.sort(che.xz_goods.getUnits(), new Comparator<GoodsUnits2PDA>() {
                    @Override
                    public int compare(GoodsUnits2PDA goodsUnits2PDA, GoodsUnits2PDA t1) {
                        return Integer.valueOf(t1.getIlevel()).compareTo(Integer.valueOf(goodsUnits2PDA.getIlevel()));
                    }
                });

                for (GoodsUnits2PDA item : che.xz_goods.getUnits()) {
                    if (item.getIlevel() == 1) {
                        dw1.setText("" + item.getUnit_name());
                        dw1.setVisibility(View.VISIBLE);
                        dw1.setTag(item);
                    } else if (item.getIlevel() == 2) {
                        dw2.setText("" + item.getUnit_name());
                        dw2.setVisibility(View.VISIBLE);
                        dw2.setTag(item);
                    } else if (item.getIlevel() == 3) {
                        dw3.setText("" + item.getUnit_name());
                        dw3.setVisibility(View.VISIBLE);
                        dw3.setTag(item);
                    }
                }

            }

            // Highlights the button whose unit is the line's current gpuid. The loop runs outside
            // the check above, so the goods' unit list must not be null here.
            for (GoodsUnits2PDA item : che.xz_goods.getUnits()) {
                if (item.getCid().equals(che.tjbean.getGpuid())) {
                    if (item.getIlevel() == 1) {
                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    } else if (item.getIlevel() == 2) {
                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    } else if (item.getIlevel() == 3) {
                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    }
                }
            }
            // Tapping the batch field asks the server for the goods' batches. Case 201 of hand
            // answers and fills this field.
            final TextView pcxz = (TextView) window.findViewById(R.id.pcxz);
            pcxz.setText(TextUtils.isEmpty(gbean.getBatch()) ? "无批次" : gbean.getBatch());
            pcxz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pro = myUtil.ProgressBar(pro, mActivity, "正在获取批次信息");
                    Map<String, String> map = new HashMap();
                    map.put("tokenId", myApplication.getUser(mActivity).getTokenId());
                    map.put("gpid", gbean.getGpid());
                    MyHttpClient.Post_To_Url(mActivity, map, hand, Constansss.pici, new Net_Wrong_Type_Bean(401, 402, 403, 201));

                }
            });
            final TextView scrq = (TextView) window.findViewById(R.id.scrq);
            // Tapping the date stores it on gbean and asks for the customer's price history since
            // that date. Case 202 of hand answers.
            if (che.tjbean.getSdate() != null) {
                scrq.setText("" + che.tjbean.getSdate());
            }
            scrq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dia = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                            // DatePicker months start at 0, hence m + 1.
                            starttimeString = new StringBuffer().append(y).append("-").append(m + 1).append("-").append(d);
                            scrq.setText(starttimeString);
                            gbean.setSdate(starttimeString.toString());

                            pro = myUtil.ProgressBar(pro, mActivity, "正在获取历史销售价格");
                            Map<String, String> map = new HashMap();
                            map.put("tokenId", myApplication.getUser(mActivity).getTokenId());
                            map.put("gpid", gbean.getGpid());
                            map.put("csid", cus_bean.getScid());
                            map.put("sdate", starttimeString.toString());
                            // The date chosen here is also kept in starttimeString, because case
                            // 202 forwards it to the history screen.
                            MyHttpClient.Post_To_Url(mActivity, map, hand, Constansss.tuihuo_lishi, new Net_Wrong_Type_Bean(401, 402, 403, 202));
                        }
                    }, mYear, mMonth, mDay);
                    dia.show();

                }
            });
            final TextView jgsz = (TextView) window.findViewById(R.id.jgsz);

            dj.setText(che.tjbean.getPrice() == null ? "" : ("" + che.tjbean.getPrice()));
            // Offers the return prices for the line's current unit. The chosen row's te2 text goes
            // into the price field only.
            jgsz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsUnits2PDA sd2 = null;
                    for (GoodsUnits2PDA sd : che.xz_goods.getUnits()) {
                        if (sd.getCid().equals(gbean.getGpuid())) {
                            sd2 = sd;
                            break;
                        }
                    }
                    // Nothing opens when the line's gpuid matches none of the goods' units.
                    if (sd2 == null) return;
                    ArrayList<Object> list = yw_util.get_Tui_Price(mActivity, cus_bean.getScid(), cus_bean.getPricecode(), sd2, che.xz_goods.getCid());
                    dia2 = myUtil.getdialog_my(W, H, dia2, mActivity,
                            "请选择价格", list, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                    final TextView tex2 = view.findViewById(R.id.te2);
                                    dj.setText(tex2.getText());
                                    dia2.dismiss();
                                }
                            }, null);
                }
            });
            final EditText sl = (EditText) window.findViewById(R.id.sl);
            if (che.tjbean.getAmount() != null) {
                sl.setText("" + che.tjbean.getAmount());
            }
            Button bt_chai = (Button) window.findViewById(R.id.bt_chai);
            // Splits the row: a clone flagged with setFen(true) is added by addSelectView_tui_ and
            // the totals are refreshed. The dialog closes without applying the fields typed in it.
            bt_chai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checks_tui_goods p =
                            BeanCloneUtil.cloneTo(che);
                    p.tjbean.setFen(true);
                    addSelectView_tui_(p, finali);
                    double d = 0.0;
                    d = gettot_xiaoshou();
                    tvNumXiaoshou.setText("" + d);

                    refreshMoney();

                    dia1.dismiss();
                    dia1.cancel();
                    dia1 = null;

                }
            });

            Button qd = (Button) window.findViewById(R.id.qd);
            // Confirms the dialog: checks the unit, price and count, writes them into gbean,
            // updates the row's texts and the totals, then closes.
            qd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // refreshMoney runs first and again after the new total is written.
                    refreshMoney();
                    GoodsUnits2PDA sd2 = null;
                    for (GoodsUnits2PDA sd : che.xz_goods.getUnits()) {
                        if (sd.getCid().equals(gbean.getGpuid())) {
                            sd2 = sd;
                            break;
                        }
                    }
                    if (sd2 == null) return;

                    // A price that is not a number stops here with a message. Only other
                    // exceptions fall back to 0.
                    Double d;
                    try {
                        d = Double.parseDouble(dj.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(mActivity, "请设置正确的退货价格", Toast.LENGTH_SHORT).show();
                        return;
                    } catch (Exception e) {
                        d = 0.0;
                    }
                    // A positive price_high on the unit is the upper limit. For example, a limit
                    // of 10 refuses 10.5 but accepts 10.
                    if (sd2.getPrice_high() != null && sd2.getPrice_high() > 0 && sd2.getPrice_high() < d) {
                        Toast.makeText(mActivity, "退货价格过高，请修改", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    gbean.setPrice(d);

                    // A price of exactly 0 gives stype 3, and any other price gives stype 2.
                    if (d.doubleValue() == 0) {
                        gbean.setStype("3");
                    } else {
                        gbean.setStype("2");
                    }

                    // An empty or non-positive count becomes 1. Text that is not an integer stops
                    // with a message, and at that point the price is already on gbean.
                    try {
                        int i = 0;
                        if (sl.getText().toString().trim().length() > 0) {
                            i = Integer.parseInt(sl.getText().toString().trim());
                        } else {
                            i = 0;
                        }
                        if (i <= 0) {
                            i = 1;
                        }
                        gbean.setAmount(i);
                    } catch (Exception e) {
                        Toast.makeText(mActivity, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String s = spbeizhu.getText().toString().trim();

                    gbean.setMark("" + s);

                    // Writes the result back into the row view vs. The row total is amount times
                    // price through myUtil.rounds, so 3 at 2.5 shows 7.5.
                    TextView tots = (TextView) vs.findViewById(R.id.tots);
                    tots.setText("" + myUtil.rounds(gbean.getAmount() * gbean.getPrice()));

                    TextView pc = (TextView) vs.findViewById(R.id.pc);
                    pc.setText(TextUtils.isEmpty(gbean.getBatch()) ? "无批次" : gbean.getBatch());

                    TextView dj = (TextView) vs.findViewById(R.id.dj);
                    dj.setText(gbean.getPrice() + "元/" + sd2.getUnit_name());

                    TextView sl = (TextView) vs.findViewById(R.id.sl);
                    sl.setText(gbean.getAmount() + sd2.getUnit_name());

                    {
                        double d1 = 0.0;
                        d1 = gettot_tuihuo();
                        // The minus sign keeps the label in the form that gettot expects.
                        tvNumTuihuo.setText("" + "-" + d1);
                        refreshMoney();

                    }
                    dia1.dismiss();
                    dia1.cancel();
                    dia1 = null;

                }
            });

        } else {
            // Lines with a zhxs_id get a fixed unit label, no batch and no date, and a locked
            // price. Only the count can change.
            RelativeLayout rl_scrq = (RelativeLayout) window.findViewById(R.id.rl_scrq);
            TextView pcxz = (TextView) window.findViewById(R.id.pcxz);
            pcxz.setText("无批次");
            rl_scrq.setVisibility(View.INVISIBLE);

            Button dw1 = (Button) window.findViewById(R.id.dw1);
            Button dw2 = (Button) window.findViewById(R.id.dw2);
            Button dw3 = (Button) window.findViewById(R.id.dw3);
            dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
            dw1.setText("套");
            dw1.setVisibility(View.VISIBLE);
            dw2.setVisibility(View.GONE);
            dw3.setVisibility(View.GONE);

            dj.setText(che.tjbean.getPrice() == null ? "" : ("" + che.tjbean.getPrice()));
            final TextView jgsz = (TextView) window.findViewById(R.id.jgsz);
            jgsz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.showToast("组合套餐不能修改价格");
                }
            });
            final EditText sl = (EditText) window.findViewById(R.id.sl);
            if (che.tjbean.getAmount() != null) {
                sl.setText("" + che.tjbean.getAmount());
            }
            Button qd = (Button) window.findViewById(R.id.qd);
            qd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same count rule as above: empty or non-positive counts become 1. The price
                    // stays as it was loaded.
                    try {
                        int i = 0;
                        if (sl.getText().toString().trim().length() > 0) {
                            i = Integer.parseInt(sl.getText().toString().trim());
                        } else {
                            i = 0;
                        }
                        if (i <= 0) {
                            i = 1;
                        }
                        gbean.setAmount(i);
                    } catch (Exception e) {
                        Toast.makeText(mActivity, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    TextView tots = (TextView) vs.findViewById(R.id.tots);
                    tots.setText("" + myUtil.rounds(gbean.getAmount() * gbean.getPrice()));

                    TextView sl = (TextView) vs.findViewById(R.id.sl);
                    sl.setText(gbean.getAmount() + "套");
                    {
                        double d = 0.0;
                        d = gettot_tuihuo();
                        tvNumTuihuo.setText("" + "-" + d);
                        refreshMoney();

                    }
                    dia1.dismiss();
                    dia1.cancel();
                    dia1 = null;

                }
            });


        }
        // Puts the snapshot back as the row bean. The view tag still points at the same
        // checks_tui_goods, so later totals read the restored bean.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaleGoods2PDA backup = (SaleGoods2PDA) view.getTag();

                che.tjbean = backup;
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;

            }
        });

    }

    /**
     * Appends one more row to the end of checkGoodsTui, priced as in addSelectView_tui when it has
     * no price, and refreshes the checkGoodsTui total.
     */
    private void addSelectView_tui_(checks_tui_goods car, int finali){
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // A null line adds nothing.
        if (car == null){
            return;
        }
        View itemView = inflater.inflate(R.layout.xiaoshou_select_goods_item,null);
        //设置商品名称
        TextView goods_name = (TextView) itemView.findViewById(R.id.goods_name);
        goods_name.setText(car.tjbean.getGoods_name()+"");
        //设置商品批次
        TextView pc_txt = (TextView) itemView.findViewById(R.id.pc);
        String md = car.tjbean.getBatch() +"";
        if (TextUtils.isEmpty(car.tjbean.getBatch())){
            md ="无批次";
        }
        pc_txt.setText(md);
        //数量
        TextView sl = (TextView) itemView.findViewById(R.id.sl);
        String tv_num = ""+(car.tjbean.getAmount()==null? "":(car.tjbean.getAmount()+car.tjbean.getUnit_name()));
        sl.setText(tv_num);
        //单价
        final TextView  dj = (TextView) itemView.findViewById(R.id.dj);
        //金额
        TextView tot_ = (TextView) itemView.findViewById(R.id.tots);

        // The price lookup uses the first entry of get_Tui_Price for the line's unit and marks the
        // line stype 2.
        if (car.tjbean.getPrice()==null) {
            GoodsUnits2PDA pd = null;
            for (GoodsUnits2PDA gud : car.xz_goods.getUnits()) {
                if (gud.getCid().equals(car.tjbean.getGpuid())) {
                    pd = gud;
                    break;
                }
            }
            if (pd != null) {
                final ArrayList<Object> objects = yw_util.get_Tui_Price(mActivity,cus_bean.getScid(),cus_bean.getPricecode(), pd,car.tjbean.getGpid());
                if (objects.size()>0) {
                    Map<String, String> s2 = (Map<String, String>) objects.get(0);
                    Set<String> sets = s2.keySet();
                    for (String s : sets) {
                        car.tjbean.setStype("2");
                        car.tjbean.setPrice(Double.parseDouble(s2.get(s)));
                        dj.setText(car.tjbean.getPrice() + "元/" + car.tjbean.getUnit_name());
                        tot_.setText(""+myUtil.rounds(car.tjbean.getPrice() * car.tjbean.getAmount()));
                    }
                }
            }
        }else {
            dj.setText(car.tjbean.getPrice() + "元/" + car.tjbean.getUnit_name());
            tot_.setText(""+myUtil.rounds(car.tjbean.getPrice() * car.tjbean.getAmount()));
        }
        //包装长按事件
        itemView.setTag(car);
        // Deleting here removes only the view. Totals are rebuilt from the views that remain, and
        // the section hides when none remain.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View view) {
                PromptDialog promptDialog = new PromptDialog(mActivity);
                promptDialog.setInAnim(null);
                promptDialog.setOutAnim(null);

                PromptButton promptButton = new PromptButton("确定", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                        checks_tui_goods sm = (checks_tui_goods) view.getTag();
                        checkGoodsTui.removeView(view);

                        double cost_ =gettot_tuihuo();
                        if (getlist_tui().size() <=0){
                            llTuihuo.setVisibility(View.GONE);
                        }
                        tvNumTuihuo.setText("-"+cost_);
                        refreshMoney();
                    }
                });
                PromptButton promptButton1 = new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {

                    }
                });
                promptButton.setTextColor(Color.parseColor("#fb7550"));
                promptButton1.setTextColor(Color.parseColor("#fb7550"));
                promptButton.setDelyClick(true);
                promptDialog.showWarnAlert("确定要删除此条数据吗？", promptButton1, promptButton);
                return true;
            }
        });

        // finali goes on to showpop_tui, and from there to any further splits of this row.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showpop_tui(view,finali);
            }
        });
        checkGoodsTui.addView(itemView);
        double cost_ = gettot_tuihuo();
        //这里拼记录
        tvNumTuihuo.setText("-"+cost_);
        refreshMoney();

    }

    /**
     * Sums amount times price over the rows in checkGoodsTui. Each product is passed through
     * myUtil.rounds before adding, and rows without a price add nothing.
     */
    public double gettot_tuihuo(){
        // For example, 2 at 3.5 and 1 at 4 give 11.0.
        double tot=0;
        for (SaleGoods2PDA smss:getlist_tui()){
            if (smss.getPrice()!=null) {
                tot += myUtil.rounds(smss.getAmount() * smss.getPrice());
            }
        }
        return myUtil.rounds(tot);
    }

    /**
     * Clones each row bean in child order. Setting fields on the returned objects therefore leaves
     * the rows unchanged, which the merge in setUserVisibleHint relies on.
     */
    private ArrayList<SaleGoods2PDA> getlist_tui(){
        // A row whose clone throws is left out of the result.
        ArrayList<SaleGoods2PDA> cars = new ArrayList<>();
        if (checkGoodsTui !=null) {
            for (int i = 0; i < checkGoodsTui.getChildCount(); i++) {
                checks_tui_goods saleGoods2PDA = (checks_tui_goods) checkGoodsTui.getChildAt(i).getTag();
                try {
                    SaleGoods2PDA sm = (SaleGoods2PDA) saleGoods2PDA.tjbean.clone();
                    cars.add(sm);
                } catch (CloneNotSupportedException e) {
                }
            }
        }
        return cars;
    }

    /**
     * Adds one view per line to checkGoodsDing. Lines with no price get one from yw_util.getPrice,
     * and split lines saved under checklist_ding_chai become separate rows after their source
     * line.
     */
    private void addSelectView_ding(  final List<checksgoods> cars) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (cars != null) {
            List<SaleGoods2PDA> ch=null;
            //从本地获取数据查询已经开过单的不显示分开
            String localJson = SharedPreferencesUtil.getInstance(mActivity).read("checklist_ding_chai");
            // Split lines saved by save_xiaoshou the last time the fragment was hidden.
            if (!TextUtils.isEmpty(localJson) && localJson.length()>0) {
                ch = GsonUtil.GsonToList02(localJson, SaleGoods2PDA.class);
            }
            for (int i = 0; i < cars.size(); i++) {
                final checksgoods car = cars.get(i);
                View itemView = inflater.inflate(R.layout.xiaoshou_select_goods_item, null);
                //设置商品名称
                TextView goods_name = (TextView) itemView.findViewById(R.id.goods_name);
                goods_name.setText(car.tjbean.getGoods_name()+"");
                //设置商品批次
                TextView pc_txt = (TextView) itemView.findViewById(R.id.pc);
                String md = car.tjbean.getBatch() +"";
                if (TextUtils.isEmpty(car.tjbean.getBatch())){
                    md ="无批次";
                }
                pc_txt.setText(md);
                //数量
                final TextView sl = (TextView) itemView.findViewById(R.id.sl);
                String tv_num = ""+(car.tjbean.getAmount()==null? "":(car.tjbean.getAmount()+car.tjbean.getUnit_name()));
                sl.setText(tv_num);
                //单价
                final TextView  dj = (TextView) itemView.findViewById(R.id.dj);
                //金额
                final TextView  tot_ = (TextView) itemView.findViewById(R.id.tots);



                // With no price, the first entry of yw_util.getPrice for the line's unit and iscl
                // gives both the price and the stype.
                if (car.tjbean.getPrice()==null){
                    GoodsUnits2PDA pd=null;
                    for (GoodsUnits2PDA gud:car.xz_goods.getUnits()){
                        if (gud.getCid().equals(car.tjbean.getGpuid())){
                            pd =gud;
                            break;
                        }
                    }
                    if (pd!=null) {
                        final ArrayList<Object> objects = yw_util.getPrice(mActivity, cus_bean.getScid(),cus_bean.getPricecode(), pd, car.tjbean.getGpid(),car.tjbean.getIscl());
                        if (objects.size()>0) {
                            Map<String, String> s2 = (Map<String, String>) objects.get(0);
                            Set<String> sets = s2.keySet();
                            for (String s : sets) {
                                int xs;
                                // The label of that entry decides the stype: 促销价格 and 处理价格 give 0,
                                // 特殊价格 gives 1, and any other label gives 2.
                                if ("促销价格".equals(s)||"处理价格".equals(s)) {
                                    xs=0;
                                }else {
                                    if ("特殊价格".equals(s)) {
                                        xs=1;
                                    }else {
                                        xs=2;
                                    }
                                }
                                car.tjbean.setStype(xs+"");
                                car.tjbean.setPrice(Double.parseDouble(s2.get(s)));
                                dj.setText(myUtil.rounds(car.tjbean.getPrice()) + "元/" + car.tjbean.getUnit_name());
                                tot_.setText(""+myUtil.rounds(car.tjbean.getPrice()*car.tjbean.getAmount()));
                            }
                        }
                    }
                }else {
                    dj.setText(myUtil.rounds(car.tjbean.getPrice()) + "元/" + car.tjbean.getUnit_name());
                    tot_.setText(""+myUtil.rounds(car.tjbean.getPrice()*car.tjbean.getAmount()));
                }



                //======如果需要分开引用一下代码===========
                Integer sl_int = car.tjbean.getAmount();
                // Same reduction as for checkGoodsTui: a count above 1 loses each saved split's
                // amount for the same gpuid, gpid and iscl while it still holds more. For example,
                // 8 with a split of 5 leaves 3.
                if (ch != null && ch.size() > 0&& sl_int>1) {
                    for (int ci=0;ci<ch.size();ci++){
                        SaleGoods2PDA cd = ch.get(ci);
                        if(car.tjbean.getGpuid().equals(cd.getGpuid()) && car.tjbean.getGpid().equals(cd.getGpid()) && car.tjbean.getIscl() == cd.getIscl()){
                            if(!car.tjbean.isFen()&& sl_int>cd.getAmount()){
                                sl_int -=cd.getAmount();
                            }
                        }
                    }
                    // The reduced count is shown and written back into the bean.
                    sl.setText(sl_int+car.tjbean.getUnit_name());
                    car.tjbean.setAmount(sl_int);

                    if (car.tjbean.getPrice()==null){
                        GoodsUnits2PDA pd=null;
                        for (GoodsUnits2PDA gud:car.xz_goods.getUnits()){
                            if (gud.getCid().equals(car.tjbean.getGpuid())){
                                pd =gud;
                                break;
                            }
                        }
                        if (pd!=null) {
                            final ArrayList<Object> objects = yw_util.getPrice(mActivity, cus_bean.getScid(),cus_bean.getPricecode(), pd, car.tjbean.getGpid(),car.tjbean.getIscl());
                            if (objects.size()>0) {
                                Map<String, String> s2 = (Map<String, String>) objects.get(0);
                                Set<String> sets = s2.keySet();
                                for (String s : sets) {
                                    int xs;
                                    if ("促销价格".equals(s)||"处理价格".equals(s)) {
                                        xs=0;
                                    }else {
                                        if ("特殊价格".equals(s)) {
                                            xs=1;
                                        }else {
                                            xs=2;
                                        }
                                    }
                                    car.tjbean.setStype(xs+"");
                                    car.tjbean.setPrice(Double.parseDouble(s2.get(s)));
                                    dj.setText(myUtil.rounds(car.tjbean.getPrice()) + "元/" + car.tjbean.getUnit_name());
                                    // The row total uses sl_int, the reduced count.
                                    tot_.setText(""+myUtil.rounds(car.tjbean.getPrice()*sl_int));
                                }
                            }
                        }
                    }else {
                        tot_.setText(""+myUtil.rounds(car.tjbean.getPrice()*sl_int));
                    }

                    //包装长按事件
                    itemView.setTag(car);
                    itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(final View view) {
                            PromptDialog promptDialog = new PromptDialog(mActivity);
                            promptDialog.setInAnim(null);
                            promptDialog.setOutAnim(null);

                            PromptButton promptButton = new PromptButton("确定", new PromptButtonListener() {
                                @Override
                                public void onClick(PromptButton promptButton) {
                                    checksgoods sm = (checksgoods) view.getTag();
                                    checkGoodsDing.removeView(view);
                                    // cars is the list that was passed in, so the bean also leaves
                                    // zuhe_xiaoshou_list. The section hides when the recomputed
                                    // total is exactly 0.
                                    cars.remove(sm);
                                    double cost_ =gettot_xiaoshou();
                                    if (cost_==0){
                                        llXiaoshou.setVisibility(View.GONE);
                                    }
                                    tvNumXiaoshou.setText(""+cost_);
                                    refreshMoney();
                                }
                            });
                            PromptButton promptButton1 = new PromptButton("取消", new PromptButtonListener() {
                                @Override
                                public void onClick(PromptButton promptButton) {

                                }
                            });
                            promptButton.setTextColor(Color.parseColor("#fb7550"));
                            promptButton1.setTextColor(Color.parseColor("#fb7550"));
                            promptButton.setDelyClick(true);
                            promptDialog.showWarnAlert("确定要删除此条数据吗？", promptButton1, promptButton);
                            return true;
                        }
                    });
                    // In this branch the edit dialog gets the line's index in cars.
                    final int finalI = i;
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showpop_xiaoshou(view, finalI);
                        }
                    });
                    checkGoodsDing.addView(itemView);

                    // Split rows go right after this row. addSelectView_ding_ inserts at finalI +
                    // 1, and finalI here is the index of the last child.
                    if (ch!=null&& ch.size()>0){
                        for (int ci=0;ci<ch.size();ci++){
                            SaleGoods2PDA cd = ch.get(ci);
                            if(car.tjbean.getGpuid().equals(cd.getGpuid()) && car.tjbean.getGpid().equals(cd.getGpid()) && car.tjbean.getIscl() == cd.getIscl()){
                                if(cd.getAmount()>0){
                                    checksgoods osg = BeanCloneUtil.cloneTo(car);
                                    osg.tjbean.setFen(true);
                                    osg.setTjbean(cd);
                                    addSelectView_ding_(osg,checkGoodsDing.getChildCount()-1);
                                }
                            }
                        }
                    }
                }else {
                    //包装长按事件
                    itemView.setTag(car);
                    // Rows without splits get the same delete confirmation.
                    itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(final View view) {
                            PromptDialog promptDialog = new PromptDialog(mActivity);
                            promptDialog.setInAnim(null);
                            promptDialog.setOutAnim(null);

                            PromptButton promptButton = new PromptButton("确定", new PromptButtonListener() {
                                @Override
                                public void onClick(PromptButton promptButton) {
                                    checksgoods sm = (checksgoods) view.getTag();
                                    checkGoodsDing.removeView(view);
                                    cars.remove(sm);
                                    double cost_ =gettot_xiaoshou();
                                    if (cost_==0){
                                        llXiaoshou.setVisibility(View.GONE);
                                    }
                                    tvNumXiaoshou.setText(""+cost_);
                                    refreshMoney();
                                }
                            });
                            PromptButton promptButton1 = new PromptButton("取消", new PromptButtonListener() {
                                @Override
                                public void onClick(PromptButton promptButton) {

                                }
                            });
                            promptButton.setTextColor(Color.parseColor("#fb7550"));
                            promptButton1.setTextColor(Color.parseColor("#fb7550"));
                            promptButton.setDelyClick(true);
                            promptDialog.showWarnAlert("确定要删除此条数据吗？", promptButton1, promptButton);
                            return true;
                        }
                    });
                    // Here finalI is the child count before adding, which is this row's own index.
                    final int finalI = checkGoodsDing.getChildCount();
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showpop_xiaoshou(view, finalI);
                        }
                    });

                    checkGoodsDing.addView(itemView);
                }
                //======如果需要分开引用以上代码===========




            }
        }

        // Runs even when cars is null, and then only refreshes the label and the money fields.
        double cost_ = gettot_xiaoshou();
        //这里拼记录
        tvNumXiaoshou.setText(""+cost_);
        refreshMoney();
    }

    /*
     * 弹出商品销售信息的编辑窗口
     * */
    private void showpop_xiaoshou(View vs, final int finalI) {
        // Opens the edit dialog for a row of checkGoodsDing. Unit, batch and date choices edit
        // che.tjbean directly, qd checks and writes price, count and note, and qx puts back the
        // clone taken on open.
        if (dia1 != null) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }
        final checksgoods che = (checksgoods) vs.getTag();
        dia1 = new Dialog(mActivity);
        dia1.show();
        Window window = dia1.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.zhkd_pop_item_show);
        dia1.setCancelable(false);

        //取消按钮
        final Button qx = (Button) window.findViewById(R.id.qx);
        try {
            // Snapshot used by qx to restore the row.
            qx.setTag(che.tjbean.clone());
        } catch (CloneNotSupportedException e) {

        }
        TextView gname = (TextView) window.findViewById(R.id.goods_name);//商品名称
        gname.setText("" + che.tjbean.getGoods_name());


        final EditText spbeizhu = (EditText) window.findViewById(R.id.et_shangpinbeizhu);

        String txt = che.tjbean.getMark();
        if (TextUtils.isEmpty(txt)) {
            spbeizhu.setText("");

        } else {
            spbeizhu.setText(txt);

        }

        final EditText dj = (EditText) window.findViewById(R.id.dj);

        if (che.tjbean != null) {
            if (che.tjbean.getPrice() != null) {
                dj.setText("" + che.tjbean.getPrice());
            }

        }

        // Only users whose getIsprice is 1 may type a price, and never on a zhxs_id line. For
        // everyone else the field is disabled.
        int userstain = myApplication.getUser(mActivity).getIsprice();                                            //用户是否有修改价格的权限 1 表示有
        if (userstain == 1 && TextUtils.isEmpty(che.tjbean.getZhxs_id())) {

            // Keeps the price field's tag, a map with stype, price and mark, in step with typing.
            // Changing away from the tag's price switches stype to 2 and keeps the earlier stype
            // under mark. Typing the tag's price back restores it.
            dj.addTextChangedListener(new TextWatcher() {
                HashMap<String, String> tag;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                    // Creates a tag holding stype 2 when there is none yet, so afterTextChanged
                    // always finds a map.
                    tag = (HashMap<String, String>) dj.getTag();
                    if (tag == null) {
                        tag = new HashMap<String, String>();
                        tag.put("stype", "2");
                        dj.setTag(tag);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // With no price in the tag, any typed value gets stype 2.
                    if ((tag.get("price") == null) || tag.get("price").length() <= 0) {
                        tag.put("stype", "2");
                    } else {
                        // For example, with a tag holding stype 0 and price 8, typing 7 stores
                        // mark 0 and stype 2. Typing 8 again sets stype back to 0.
                        if (!dj.getText().toString().equals(tag.get("price"))) {    //价格变化了
                            if (tag.get("mark") == null) {
                                tag.put("mark", tag.get("stype"));
                            }
                            tag.put("stype", "2");

                        } else {
                            //如果价格没有变判断是否要还原成原打标记
                            if (tag.get("mark") != null) {
                                tag.put("stype", tag.get("mark"));

                            }

                        }
                    }
                    // Checked last, so a price of exactly "0" gives stype 3 whatever the branch
                    // above decided.
                    if ("0".equals(dj.getText().toString().trim())) {//如果设置为0 那么就认为是赠品
                        tag.put("stype", "3");
                    }


                }

            });

        } else {

            // With the field disabled, only the price picker and the gift button can change the
            // price.
            dj.setEnabled(false);
        }

        // Lines without a zhxs_id get the full set of controls: unit buttons, batch with remaining
        // stock, date, price list and gift.
        if (TextUtils.isEmpty(che.tjbean.getZhxs_id())) {

            //单位1 2 3信息

            final Button dw1 = (Button) window.findViewById(R.id.dw1);
            final Button dw2 = (Button) window.findViewById(R.id.dw2);
            final Button dw3 = (Button) window.findViewById(R.id.dw3);
            // Each unit button writes its unit into che.tjbean and fetches the first price for
            // that unit and iscl. The tag is set before the text, so the watcher sees an unchanged
            // price and keeps the tag's stype.
            dw1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);

                    che.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                    che.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                    che.tjbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
                    che.tjbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());

                    List<Object> p = yw_util.getPrice(mActivity, cus_bean.getScid(), cus_bean.getPricecode(), ((GoodsUnits2PDA) v.getTag()), che.tjbean.getGpid(), che.tjbean.getIscl());
                    if (p.size() > 0) {

                        Map<String, String> mm = (Map<String, String>) p.get(0);
                        for (Object pe : mm.keySet()) {
                            int xsi = 2;
                            if ("促销价格".equals(pe) || "处理价格".equals(pe)) {
                                xsi = 0;
                            } else if ("特殊价格".equals(pe)) {
                                xsi = 1;
                            }
                            HashMap<String, String> maps = new HashMap<>();
                            maps.put("stype", "" + xsi);
                            maps.put("price", mm.get(pe));
                            // The order matters: setting the tag first lets the price text come in
                            // without forcing stype 2.
                            dj.setTag(maps);
                            dj.setText(mm.get(pe));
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

                    che.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                    che.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                    che.tjbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
                    che.tjbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());


                    List<Object> p = yw_util.getPrice(mActivity, cus_bean.getScid(), cus_bean.getPricecode(), ((GoodsUnits2PDA) v.getTag()), che.tjbean.getGpid(), che.tjbean.getIscl());
                    if (p.size() > 0) {

                        Map<String, String> mm = (Map<String, String>) p.get(0);
                        for (Object pe : mm.keySet()) {
                            int xsi = 2;
                            if ("促销价格".equals(pe) || "处理价格".equals(pe)) {
                                xsi = 0;
                            } else if ("特殊价格".equals(pe)) {
                                xsi = 1;
                            }
                            HashMap<String, String> maps = new HashMap<>();
                            maps.put("stype", "" + xsi);
                            maps.put("price", mm.get(pe));
                            dj.setTag(maps);
                            dj.setText(mm.get(pe));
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

                    che.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                    che.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                    che.tjbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
                    che.tjbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());

                    List<Object> p = yw_util.getPrice(mActivity, cus_bean.getScid(), cus_bean.getPricecode(), ((GoodsUnits2PDA) v.getTag()), che.tjbean.getGpid(), che.tjbean.getIscl());
                    if (p.size() > 0) {

                        Map<String, String> mm = (Map<String, String>) p.get(0);
                        for (Object pe : mm.keySet()) {
                            int xsi = 2;
                            if ("促销价格".equals(pe) || "处理价格".equals(pe)) {
                                xsi = 0;
                            } else if ("特殊价格".equals(pe)) {
                                xsi = 1;
                            }
                            HashMap<String, String> maps = new HashMap<>();
                            maps.put("stype", "" + xsi);
                            maps.put("price", mm.get(pe));
                            dj.setTag(maps);
                            dj.setText(mm.get(pe));
                        }
                    }


                }
            });
            // The goods' own unit list, which the buttons, xysl and the remaining-stock text all
            // use.
            List<GoodsUnits2PDA> units = che.xz_goods.getUnits();//单位集合


            //排序
            if (units.size() > 0) {
                // Sorted in place by level, lowest first.
                Collections.sort(units, new Comparator<GoodsUnits2PDA>() {

                    @Override
                    public int compare(GoodsUnits2PDA lhs, GoodsUnits2PDA rhs) {
                        //排序——1/2/3
                        return Integer.valueOf(lhs.getIlevel()).compareTo(Integer.valueOf(rhs.getIlevel()));
                    }
                });
            }


            // Levels 1 to 3 each fill one button and tag it with its unit, and other levels stay
            // hidden.
            for (GoodsUnits2PDA u : units) {

                if (u.getIlevel() == 1) {


                    dw1.setText("" + u.getUnit_name());
                    dw1.setVisibility(View.VISIBLE);
                    dw1.setTag(u);
                } else if (u.getIlevel() == 2) {

                    dw2.setText("" + u.getUnit_name());
                    dw2.setVisibility(View.VISIBLE);
                    dw2.setTag(u);
                } else if (u.getIlevel() == 3) {

                    dw3.setText("" + u.getUnit_name());
                    dw3.setVisibility(View.VISIBLE);

                    dw3.setTag(u);
                }
            }

            // Highlights the button for the unit the line currently uses.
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


                        che.tjbean.setGpuid(u.getCid());
                        che.tjbean.setUnit_name(u.getUnit_name());
                        che.tjbean.setRat(u.getRatio());
                        che.tjbean.setTm(u.getBarcode());


                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    } else if (u.getIlevel() == 2) {
                        che.tjbean.setGpuid(u.getCid());
                        che.tjbean.setUnit_name(u.getUnit_name());
                        che.tjbean.setRat(u.getRatio());
                        che.tjbean.setTm(u.getBarcode());


                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    } else if (u.getIlevel() == 3) {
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
            // Remaining stock. Its text is a formatted description, and its tag is the integer
            // count in base units that qd checks against.
            final TextView sysl = (TextView) window.findViewById(R.id.sysl);//剩余数量

            final TextView pcxz = (TextView) window.findViewById(R.id.pcxz);//批次信息


            Car_Goods_amount car_sp_amount = null;

            // Finds the stock entry for the line's batch. A null batch matches only an entry with
            // a null batch.
            for (Car_Goods_amount t : che.car_amounts) {

                if (t.getBatch() == null) {
                    if (che.tjbean.getBatch() == null) {
                        car_sp_amount = t;//批次信息也对应
                        break;
                    } else {
                        continue;
                    }
                }

                if (t.getBatch().equals(che.tjbean.getBatch())) {
                    car_sp_amount = t;//批次信息也对应
                    break;
                }

            }
            // With no matching entry, sysl gets no tag, and qd then refuses every count for users
            // without QuanXian.促销员.
            if (car_sp_amount != null) {
                che.tjbean.setBatch(car_sp_amount.getBatch());
                pcxz.setText(TextUtils.isEmpty(car_sp_amount.getBatch()) ? "无批次" : car_sp_amount.getBatch());
                // Remaining means stock minus what the rows of this gpid, iscl and batch already
                // hold (xysl), plus this row's own amount times ratio, because xysl counted it
                // too. For example, 100 - 24 + 2 x 6 = 88.
                sysl.setText("剩" + myUtil.get_amountDesc(units, (car_sp_amount.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), che.tjbean.getBatch(), units) + che.tjbean.getAmount().intValue() * che.tjbean.getRat().intValue())));
                sysl.setTag((car_sp_amount.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), che.tjbean.getBatch(), units) + che.tjbean.getAmount().intValue() * che.tjbean.getRat().intValue()));

            }
            // Lists every stock entry with its remaining count. Only the row's current batch gets
            // the row's own amount added back, and null batches appear under 无批次.
            pcxz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ArrayList<Object> datas = new ArrayList<Object>();


                    for (Car_Goods_amount t : che.car_amounts) {


                        HashMap<String, String> m = new HashMap<String, String>();
                        if (t.getBatch() != null) {
                            // For example, a batch of 50 where other rows hold 12 shows 38 unless
                            // it is this row's batch.
                            int xpi = t.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), t.getBatch(), units);
                            if (t.getBatch().equals(che.tjbean.getBatch())) {
                                xpi += che.tjbean.getAmount().intValue() * che.tjbean.getRat().intValue();
                            }
                            m.put(t.getBatch(), myUtil.get_amountDesc(units, xpi));

                        } else {

                            // The entry with a null batch follows the same rule, and adds the
                            // row's amount back only when the row has no batch.
                            int xpi = t.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), t.getBatch(), units);
                            if (che.tjbean.getBatch() == null) {
                                xpi += che.tjbean.getAmount().intValue() * che.tjbean.getRat().intValue();
                            }
                            m.put("无批次", myUtil.get_amountDesc(units, xpi));
                        }
                        datas.add(m);

                    }
                    if (datas != null && datas.size() > 0) {
                        dia2 = myUtil.getdialog_my(W, H, dia2, mActivity, "请选择批次", datas, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View v, int pi, long arg3) {
                                TextView tp = (TextView) v.findViewById(R.id.te1);
                                TextView sp = (TextView) v.findViewById(R.id.te2);//剩余数量
                                String sp_batch = tp.getText().toString();

                                if ("无批次".equals(sp_batch)) {
                                    che.tjbean.setBatch(null);
                                    pcxz.setText("无批次");
                                } else {
                                    che.tjbean.setBatch(tp.getText().toString());
                                    pcxz.setText(tp.getText());
                                }
                                sysl.setText("剩" + sp.getText());
                                // After a pick the tag is recomputed for the chosen batch, the
                                // same way as when the dialog opens.
                                for (Car_Goods_amount t : che.car_amounts) {
                                    if (t.getBatch() == null) {
                                        if (che.tjbean.getBatch() == null) {

                                            sysl.setTag((t.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), che.tjbean.getBatch(), units) + che.tjbean.getAmount().intValue() * che.tjbean.getRat().intValue()));
                                            break;
                                        } else {
                                            continue;
                                        }
                                    }
                                    if (t.getBatch().equals(che.tjbean.getBatch())) {

                                        sysl.setTag((t.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), che.tjbean.getBatch(), units) + che.tjbean.getAmount().intValue() * che.tjbean.getRat().intValue()));
                                        break;
                                    }

                                }


                                dia2.dismiss();
                            }
                        }, null);


                    }
                }
            });
            // 生产日期
            final TextView scrq = (TextView) window.findViewById(R.id.scrq);

            if (che.tjbean != null) {
                if (che.tjbean.getSdate() != null) {
                    scrq.setText("" + che.tjbean.getSdate());
                }
            }
            scrq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);
                    new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // Months start at 0, hence monthOfYear + 1. The date is stored on the
                            // bean straight away, before qd.
                            StringBuffer sb = new StringBuffer();
                            sb.append(year).append("-").append(monthOfYear + 1).append("-")
                                    .append(dayOfMonth);
                            scrq.setText(sb);
                            che.tjbean.setSdate(sb.toString());

                        }
                    }, year, month, day).show();

                }
            });

            // Seeds the tag with the line's current stype and price, so reopening an edited line
            // keeps a stype other than 2 unless the price is then changed.
            if (che.tjbean != null) {
                if (che.tjbean.getPrice() != null) {
                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("stype", "" + che.tjbean.getStype());
                    map1.put("price", "" + che.tjbean.getPrice());
                    dj.setTag(map1);
                    dj.setText("" + che.tjbean.getPrice());
                }
            }

            //修改价格
            TextView jgsz = (TextView) window.findViewById(R.id.jgsz);

            // Builds the price list for the line's current unit and iscl. When sale forms exist,
            // one entry per form is added at price_ratio times the 适用价格 price; a ratio of 0.9 on
            // 20 lists 18.
            jgsz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsUnits2PDA u = null;
                    for (GoodsUnits2PDA o : units) {
                        if (o.getCid().equals(che.tjbean.getGpuid())) {
                            u = o;
                            break;
                        }
                    }
                    if (u == null)
                        return;
                    ArrayList<Object> price_list = yw_util.getPrice(mActivity, cus_bean.getScid(), cus_bean.getPricecode(), u, che.tjbean.getGpid(), che.tjbean.getIscl());

                    //计算分销类型
                    if (price_list != null && price_list.size() > 0) {
                        // Form entries are added only when yw_util.getPrice returned at least one
                        // price.
                        if (xiaoshou_list != null && xiaoshou_list.size() > 0) {
                            // t_price stays 0 when no 适用价格 entry exists, and every form then lists
                            // 0.
                            double t_price = 0;
                            for (int i = 0; i < price_list.size(); i++) {
                                if (price_list.get(i) instanceof HashMap<?, ?>) {
                                    HashMap<?, ?> temp = (HashMap<?, ?>) price_list.get(i);
                                    String type = (String) temp.keySet().iterator().next();
                                    if (type.equals("适用价格")) {
                                        t_price = Double.parseDouble((String) temp.get(type));
                                        break;
                                    }
                                }
                            }
                            // Each added entry is a one-key map from the form's cname to its
                            // rounded price.
                            for (int i = 0; i < xiaoshou_list.size(); i++) {
                                HashMap<String, String> temp_price_map = new HashMap<>();
                                XiaoshouxingshiBean temp = xiaoshou_list.get(i);
                                double temp_ratio = temp.getPrice_ratio();
                                temp_price_map.put(temp.getCname(), "" + myUtil.rounds(temp_ratio * t_price));
                                price_list.add(temp_price_map);
                            }
                        }

                    }
                    dia2 = myUtil.getdialog_my(W, H, dia2, mActivity, "请选择价格", price_list, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View v, int pi, long arg3) {
                            TextView tp = (TextView) v.findViewById(R.id.te1);//价格类型
                            TextView sp = (TextView) v.findViewById(R.id.te2);//出货价格
                            // The label decides the stype: 0 for 促销价格 or 处理价格, 1 for 特殊价格, 3 for
                            // 赠品价格, otherwise 2. A matching form cname replaces it with that
                            // form's cid.
                            int xsi = 2;
                            if ("促销价格".equals(tp.getText().toString()) || "处理价格".equals(tp.getText().toString())) {
                                xsi = 0;
                            } else if ("特殊价格".equals(tp.getText().toString())) {
                                xsi = 1;
                            } else if ("赠品价格".equals(tp.getText().toString())) {
                                xsi = 3;
                            }
                            HashMap<String, String> maps = new HashMap<String, String>();
                            maps.put("stype", "" + xsi);
                            //如果销售类型存在 则更改出价格对应的分销类型id
                            if (xiaoshou_list != null && xiaoshou_list.size() > 0) {
                                String price_type_name = tp.getText().toString();
                                for (int i = 0; i < xiaoshou_list.size(); i++) {
                                    XiaoshouxingshiBean temp = xiaoshou_list.get(i);
                                    if (price_type_name.equals(temp.getCname())) {
                                        maps.put("stype", temp.getCid());
                                        break;
                                    }
                                }
                            }
                            maps.put("price", sp.getText().toString());
                            dj.setTag(maps);
                            dj.setText(sp.getText());
                            dia2.dismiss();
                        }
                    }, null);
                }
            });

            /**
             * 赠品
             */
            TextView szzp = (TextView) window.findViewById(R.id.szzp);

            // Asks first, then marks the row as a gift in the price field's tag.
            szzp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle("确定设置该商品为赠品？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Setting the text to 0 makes an attached watcher set stype 3. The tag
                            // is then also forced to stype 3 and price 0, so this holds for users
                            // without the watcher too.
                            dj.setText("0");
                            HashMap<String, String> map2 = (HashMap<String, String>) dj.getTag();
                            if (map2 == null) {
                                HashMap<String, String> map1 = new HashMap<>();
                                map1.put("stype", "3");
                                map1.put("price", "0");
                                dj.setTag(map1);

                            } else {

                                // The existing map is changed in place, so any mark kept in it
                                // stays.
                                map2.put("stype", "3");
                                map2.put("price", "0");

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
            final EditText sl = (EditText) window.findViewById(R.id.sl);

            if (che.tjbean != null) {
                if (che.tjbean.getAmount() != null) {
                    sl.setText("" + che.tjbean.getAmount());
                }
            }
            //拆分
            Button bt_chai = (Button) dia1.findViewById(R.id.bt_chai);
            // Splits the row: a clone from BeanCloneUtil.cloneTo, flagged as split, is inserted
            // right after index finalI. None of the fields typed in the dialog are applied.
            bt_chai.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The clone is taken before any change, so it has the row's current bean
                    // values.
                    checksgoods c2 = BeanCloneUtil.cloneTo(che);//生成一个副本

                    c2.tjbean.setFen(true);//设置标识这条为拆分出来的分单
                    //生成一个view
                    addSelectView_ding_(c2, finalI);

                    //更改合计数目，金额
                    double sum = gettot_xiaoshou();
                    tvNumXiaoshou.setText("" + sum);

                    refreshMoney();

                    dia1.dismiss();
                    dia1.cancel();
                    dia1 = null;

                }
            });

            Button qd = (Button) dia1.findViewById(R.id.qd);
            // Confirms the dialog. It needs the line's unit in the unit list, a numeric price, a
            // price not below a positive price_low when stype is 2, and, for users without
            // QuanXian.促销员, a count within sysl's tag.
            qd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    double price = 0.00;

                    GoodsUnits2PDA u = null;
                    for (GoodsUnits2PDA o : units) {
                        if (o.getCid().equals(che.tjbean.getGpuid())) {
                            u = o;
                            break;
                        }
                    }
                    if (u == null)
                        return;

                    try {
                        price = Double.parseDouble(dj.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(mActivity, "请设置正确的商品价格", Toast.LENGTH_SHORT).show();
                        return;
                    } catch (Exception e) {

                    }
                    // The price is stored before the checks below run. A refused confirm therefore
                    // already leaves it on the bean until qx restores the snapshot.
                    che.tjbean.setPrice(price);


                    Map<String, String> map1 = (Map<String, String>) dj.getTag();
                    String stype = null;
                    if (map1 != null) {
                        stype = map1.get("stype");
                    }
                    // The stype comes from the price field's tag. With no tag the bean keeps its
                    // earlier stype and the price_low check is skipped.
                    if (stype != null) {
                        che.tjbean.setStype(stype);
                        if ("2".equals(stype)) {
                            // For example, price_low 5 refuses 4.8 when stype is 2. Other stype
                            // values skip this limit.
                            if (u.getPrice_low() != null && u.getPrice_low() > 0) {
                                if (u.getPrice_low() > che.tjbean.getPrice()) {
                                    Toast.makeText(mActivity, "价格过低，请修改", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                        }
                    }


                    // An empty or non-positive count becomes 1, and text that is not an integer
                    // stops with a message.
                    int count = 0;
                    try {

                        if (sl.getText().toString().trim().length() > 0) {

                            count = Integer.parseInt(sl.getText().toString().trim());

                        }
                        if (count <= 0) {
                            count = 1;
                        }
                        che.tjbean.setAmount(count);

                    } catch (Exception err) {
                        Toast.makeText(mActivity, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //非促销员需校验库存
                    if (!myApplication.getUser(mActivity).getPowerList().contains(QuanXian.促销员.value)) {

                        // Compares count times ratio with the remaining base units. For example, 3
                        // of ratio 12 need 36, which a tag of 30 refuses.
                        if (sysl.getTag() == null || count * che.tjbean.getRat().intValue() > (Integer) sysl.getTag()) {
                            Toast.makeText(mActivity, "库存不足", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }


                    String sp_mark = spbeizhu.getText().toString().trim();
                    che.tjbean.setMark("" + sp_mark);

                    //回写信息
                    TextView zhe = (TextView) vs.findViewById(R.id.tots);//总的金额
                    // Updates the row view vs with the total, batch, unit price and count before
                    // the totals are rebuilt from all rows.
                    zhe.setText("" + myUtil.rounds(che.tjbean.getAmount() * che.tjbean.getPrice()));//设置总价格显示
                    ((TextView) vs.findViewById(R.id.pc)).setText(TextUtils.isEmpty(che.tjbean.getBatch()) ? "无批次" : che.tjbean.getBatch());//批次
                    ((TextView) vs.findViewById(R.id.dj)).setText(che.tjbean.getPrice() + "元/" + u.getUnit_name());//价格
                    ((TextView) vs.findViewById(R.id.sl)).setText(che.tjbean.getAmount() + u.getUnit_name());//数量

                    //更改合计数目，金额
                    double sum = gettot_xiaoshou();
                    tvNumXiaoshou.setText("" + sum);

                    refreshMoney();

                    dia1.dismiss();
                    dia1.cancel();
                    dia1 = null;
                }
            });


        } else {
            // Lines with a zhxs_id get a fixed unit label, no batch or date, no gift button, and a
            // price that cannot be changed. Only the count is editable.
            RelativeLayout rl_scrq = (RelativeLayout) window.findViewById(R.id.rl_scrq);
            ((TextView) window.findViewById(R.id.pcxz)).setText("无批次");
            rl_scrq.setVisibility(View.INVISIBLE);
            Button dw1 = (Button) window.findViewById(R.id.dw1);
            Button dw2 = (Button) window.findViewById(R.id.dw2);
            Button dw3 = (Button) window.findViewById(R.id.dw3);
            dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
            dw1.setText("套");
            dw1.setVisibility(View.VISIBLE);

            //修改价格
            TextView jgsz = (TextView) window.findViewById(R.id.jgsz);
            jgsz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showToast("组合套餐不能修改价格");
                }
            });
            ((TextView) window.findViewById(R.id.szzp)).setVisibility(View.GONE);
            final EditText sl = (EditText) window.findViewById(R.id.sl);

            if (che.tjbean != null) {
                if (che.tjbean.getAmount() != null) {
                    sl.setText("" + che.tjbean.getAmount());
                }
            }
            Button qd = (Button) dia1.findViewById(R.id.qd);
            // Same count rule as above. The price is kept as it is, and no stock check is made
            // here.
            qd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int count = 0;
                    try {

                        if (sl.getText().toString().trim().length() > 0) {

                            count = Integer.parseInt(sl.getText().toString().trim());

                        }
                        if (count <= 0) {
                            count = 1;
                        }
                        che.tjbean.setAmount(count);

                    } catch (Exception err) {
                        Toast.makeText(mActivity, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //回写信息
                    TextView zhe = (TextView) vs.findViewById(R.id.tots);//总的金额
                    zhe.setText("" + myUtil.rounds(che.tjbean.getAmount() * che.tjbean.getPrice()));//设置总价格显示
                    ((TextView) vs.findViewById(R.id.sl)).setText(che.tjbean.getAmount() + "套");//数量

                    //更改合计数目，金额
                    double sum = gettot_xiaoshou();
                    tvNumXiaoshou.setText("" + sum);

                    refreshMoney();

                    dia1.dismiss();
                    dia1.cancel();
                    dia1 = null;


                }
            });
        }

        // Puts the snapshot back as the row bean, undoing in-place unit, batch and date changes,
        // and closes the dialog.
        qx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The view tag still refers to the same checksgoods, so later totals read the
                // restored bean.
                che.tjbean = (SaleGoods2PDA) v.getTag();

                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        });

    }

    //统计销售列表中商品、处理标志和批次都相符的数量，按单位换算后累加

    private int xysl(String GoodsId, int isCun, String pcs, List<GoodsUnits2PDA> outunits) {
        // Counts base units over every row of checkGoodsDing, including the one being edited. A
        // row counts when gpid and iscl match, the batch matches (null only matching null), and
        // its unit is in outunits; 2 of ratio 12 and 5 of ratio 1 give 29.
        int sl_huanhuo = 0;
        for (SaleGoods2PDA ruhuo_bean : getlist_xiasohou()) {
            if (!GoodsId.equals(ruhuo_bean.getGpid()))
                continue;
            if (ruhuo_bean.getIscl() != isCun)
                continue;
            // A non-null batch must be equal. A null batch matches only rows whose batch is also
            // null.
            if (pcs != null && !pcs.equals(ruhuo_bean.getBatch())) {
                continue;
            }
            if (pcs == null) {
                if (ruhuo_bean.getBatch() != null) {
                    continue;
                }
            }
            // A row whose unit is not in outunits adds nothing.
            for (GoodsUnits2PDA unit2PDA : outunits) {
                if (!unit2PDA.getCid().equals(ruhuo_bean.getGpuid())) {
                    continue;
                }
                sl_huanhuo += ruhuo_bean.getAmount().intValue() * unit2PDA.getRatio().intValue();
                break;
            }
        }
        return sl_huanhuo;
    }

    //复制销售列表中每一项的提交数据

    private ArrayList<SaleGoods2PDA> getlist_xiasohou() {
        // Order follows the child views, so split rows come right after their source row.
        ArrayList<SaleGoods2PDA> datalist = new ArrayList<>();
        if (checkGoodsDing != null) {
            //销售的
            for (int i = 0; i < checkGoodsDing.getChildCount(); i++) {
                View viewi = checkGoodsDing.getChildAt(i);
                checksgoods bean = (checksgoods) viewi.getTag();
                try {
                    SaleGoods2PDA copy0 = (SaleGoods2PDA) bean.tjbean
                            .clone();
                    datalist.add(copy0);
                } catch (CloneNotSupportedException e) {
                }
            }
        }


        return datalist;
    }

    /*
     * 获取所有销售的金额
     */
    public double gettot_xiaoshou() {
        // Sums amount times price over the rows of checkGoodsDing, each product passed through
        // myUtil.rounds. Rows without a price add nothing, so 4 at 2.5 and 1 at 3 give 13.0.
        double re = 0;
        for (SaleGoods2PDA saleGoods2PDA : getlist_xiasohou()) {
            if (saleGoods2PDA.getPrice() != null) {
                re += myUtil.rounds(saleGoods2PDA.getAmount().intValue() * saleGoods2PDA.getPrice());
            }
        }
        return myUtil.rounds(re);
    }

    /**
     * 选好的换货，加入到换货列表里面
     */

    private void addSelectView_huanhuo(List<checksgoods> cars) {
        // Adds one two-part row per line to checkGoodsHuanhuo. The upper part shows the main
        // amount and the lower part the _tui amount, each hidden when that amount is null or 0.
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        if (cars != null) {
            for (final checksgoods bankBean : cars) {
                View view_goods = layoutInflater.inflate(
                        R.layout.huanhuo_select_goods_item, null);
                TextView goods_name = (TextView) view_goods.findViewById(R.id.goods_name);
                goods_name.setText(bankBean.tjbean.getGoods_name() + "");
                TextView pc = (TextView) view_goods.findViewById(R.id.pc);
                pc.setText(TextUtils.isEmpty(bankBean.tjbean.getBatch()) ? "无批次" : bankBean.tjbean.getBatch());
                TextView sl = (TextView) view_goods.findViewById(R.id.sl);
                sl.setText(bankBean.tjbean.getAmount() == null ? "" : bankBean.tjbean.getAmount() + bankBean.tjbean.getUnit_name());
                TextView danjia = (TextView) view_goods.findViewById(R.id.dj);
                TextView hjia = (TextView) view_goods.findViewById(R.id.tots);
                // A missing main price is filled from the first entry of yw_util.getPrice, with
                // its stype chosen by the same label rule as in addSelectView_ding.
                if (bankBean.tjbean.getPrice() == null) {
                    GoodsUnits2PDA danweihuanhuo = null;
                    for (GoodsUnits2PDA unit2PDA : bankBean.xz_goods.getUnits()) {
                        if (unit2PDA.getCid().equals(bankBean.tjbean.getGpuid())) {
                            danweihuanhuo = unit2PDA;
                            break;
                        }
                    }
                    if (danweihuanhuo != null) {
                        ArrayList<Object> price = yw_util.getPrice(mActivity, cus_bean.getScid(), cus_bean.getPricecode(),
                                danweihuanhuo, bankBean.getTjbean().getGpid(), bankBean.getTjbean().getIscl());
                        if (price.size() > 0) {
                            Map<String, String> selectPrice = (Map<String, String>) price.get(0);
                            Iterator<String> iterator = selectPrice.keySet().iterator();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                int itemstype = 2;
                                if ("促销价格".equals(key) || "处理价格".equals(key)) {
                                    itemstype = 0;
                                } else if ("特殊价格".equals(key)) {
                                    itemstype = 1;
                                } else {
                                    itemstype = 2;
                                }
                                bankBean.tjbean.setStype(itemstype + "");
                                bankBean.tjbean.setPrice(Double.parseDouble(selectPrice.get(key)));
                                danjia.setText(myUtil.rounds(bankBean.tjbean.getPrice()) + "元/" + bankBean.tjbean.getUnit_name());
                                hjia.setText((myUtil.rounds(bankBean.tjbean.getPrice() * bankBean.tjbean.getAmount().intValue()) + ""));
                            }
                        }
                    }
                } else {
                    danjia.setText(myUtil.rounds(bankBean.tjbean.getPrice()) + "元/" + bankBean.tjbean.getUnit_name());
                    hjia.setText((myUtil.rounds(bankBean.tjbean.getPrice() * bankBean.tjbean.getAmount().intValue()) + ""));
                }

                //退换的
                LinearLayout llxiaoshou = (LinearLayout) view_goods.findViewById(R.id.ll_xiaoshou);
                LinearLayout lltui = (LinearLayout) view_goods.findViewById(R.id.ll_tui);
                //换货区域
                Integer amount = bankBean.getTjbean().getAmount();
                // A null or 0 main amount hides the upper part.
                if (amount == null || amount == 0) {
                    llxiaoshou.setVisibility(View.GONE);
                } else {
                    llxiaoshou.setVisibility(View.VISIBLE);
                }
                // A line with no _tui amount yet copies every main value into the _tui fields. A
                // new line therefore starts as the same goods both ways and nets to 0 in
                // gettot_huanhuo.
                if (bankBean.tjbean.getAmount_tui() == null || bankBean.tjbean.getAmount_tui() == 0) {
                    bankBean.tjbean.setAmount_tui(bankBean.tjbean.getAmount());
                    bankBean.tjbean.setPrice_tui(bankBean.tjbean.getPrice());
                    bankBean.tjbean.setGpuid_tui(bankBean.tjbean.getGpuid());
                    bankBean.tjbean.setUnit_name_tui(bankBean.tjbean.getUnit_name());
                    bankBean.tjbean.setTm_tui(bankBean.tjbean.getTm());
                    bankBean.tjbean.setSdate_tui(bankBean.tjbean.getSdate());
                    bankBean.tjbean.setBatch_tui(bankBean.tjbean.getBatch());
                    bankBean.tjbean.setRat_tui(bankBean.tjbean.getRat());
                }
                Integer amount_tui = bankBean.tjbean.getAmount_tui();
                // The lower part shows only when the _tui amount is positive.
                if (amount_tui == null || amount_tui == 0) {
                    lltui.setVisibility(View.GONE);
                } else {
                    lltui.setVisibility(View.VISIBLE);
                    TextView pctui = (TextView) view_goods.findViewById(R.id.pc_tui);
                    TextView djtui = (TextView) view_goods.findViewById(R.id.dj_tui);
                    TextView sltui = (TextView) view_goods.findViewById(R.id.sl_tui);
                    TextView hjtui = (TextView) view_goods.findViewById(R.id.tots_tui);
                    sltui.setText(bankBean.tjbean.getAmount_tui() == null ? "" : bankBean.tjbean.getAmount_tui() + bankBean.tjbean.getUnit_name_tui());
                    if (TextUtils.isEmpty(bankBean.tjbean.getBatch_tui())) {
                        pctui.setText("无批次");
                    } else {
                        pctui.setText(bankBean.tjbean.getBatch_tui());
                    }
                    if (bankBean.tjbean.getPrice_tui() != null) {
                        djtui.setText(bankBean.tjbean.getPrice_tui() + "元/" + bankBean.tjbean.getUnit_name_tui());
                        hjtui.setText((myUtil.rounds(bankBean.tjbean.getPrice_tui() * bankBean.tjbean.getAmount_tui().intValue()) + ""));
                    }
                }
                // The bean is the tag, so getlist_huanhuo and the dialog read it from the view.
                view_goods.setTag(bankBean);
                view_goods.setOnLongClickListener(new View.OnLongClickListener() {
                    // 长按删除
                    @Override
                    public boolean onLongClick(final View vs) {
                        final PromptDialog promptDialog = new PromptDialog(mActivity);
                        promptDialog.setInAnim(null);
                        promptDialog.setOutAnim(null);
                        PromptButton okbtn = new PromptButton("确定", new PromptButtonListener() {

                            @Override
                            public void onClick(PromptButton button) {
                                checksgoods bean = (checksgoods) vs.getTag();
                                checkGoodsHuanhuo.removeView(vs);
                                // cars is the list that was passed in, so the bean also leaves
                                // zuhe_huanhuo_list. The section hides when no rows remain.
                                cars.remove(bean);//移除这条数据
                                double number = gettot_huanhuo();
                                if (getlist_huanhuo().size() <= 0) {
                                    llHuanhuo.setVisibility(View.GONE);
                                }
                                tvNumHuanhuo.setText(number + "");
                                refreshMoney();
                            }
                        });
                        PromptButton quxiaobtn = new PromptButton("取消", new PromptButtonListener() {

                            @Override
                            public void onClick(PromptButton button) {
                            }
                        });
                        okbtn.setTextColor(Color.parseColor("#fb7550"));
                        quxiaobtn.setTextColor(Color.parseColor("#fb7550"));
                        okbtn.setDelyClick(true);
                        promptDialog.showWarnAlert("确定要删除此条数据吗？", quxiaobtn, okbtn);
                        return true;
                    }

                });
                // No index is passed, because these rows have no split action.
                view_goods.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showpop_huanhuo(v);

                    }
                });
                checkGoodsHuanhuo.addView(view_goods);
            }
        }
        // Written without a minus sign, since gettot_huanhuo already carries its own sign.
        double tot_huanhuo = gettot_huanhuo();
        tvNumHuanhuo.setText(tot_huanhuo + "");
        refreshMoney();
    }

  /**
   * Opens the bottom-anchored dialog for a checkGoodsHuanhuo row. It has main fields (dw1 to dw3,
   * dj, sl) and _tui fields (dw1_tui to dw3_tui, dj_tui, sl_tui); both parts edit che.tjbean in
   * place, and qx restores the snapshot.
   */
  private void showpop_huanhuo(View vs) {

    if (dia1 != null) {
      dia1.dismiss();
      dia1.cancel();
      dia1 = null;
    }
    // The row's own checksgoods. Every edit below changes its tjbean directly.
    final checksgoods che = (checksgoods) vs.getTag();
    dia1 = new Dialog(mActivity);
    dia1.show();
    Window window = dia1.getWindow();
    window.setWindowAnimations(R.style.dialogWindowAnim);
    window.setGravity(Gravity.BOTTOM);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    window.setContentView(R.layout.zhkd_pop_item_huanhuo_show);
    // This dialog can be closed with back, which skips qx, so in-place unit and batch changes
    // stay. dia1 keeps the closed dialog until the next open dismisses it again.
    dia1.setCancelable(true);
    Button qx = (Button) window.findViewById(R.id.qx);

    try {
      // Snapshot used by qx to restore the row.
      qx.setTag(che.tjbean.clone());
    } catch (CloneNotSupportedException e) {
    }
    TextView spec = (TextView) window.findViewById(R.id.tv_spec);
    // Shows the goods' spec, or the set label for a zhxs_id line.
    if (TextUtils.isEmpty(che.tjbean.getZhxs_id())) {
      spec.setText(TextUtils.isEmpty(che.tjbean.getSpec()) ? "" : che.tjbean.getSpec());
    } else {
      spec.setText("套");
    }
    TextView tv_goods_name = (TextView) window.findViewById(R.id.goods_name);
    tv_goods_name.setText("" + che.tjbean.getGoods_name());
    final EditText dj = (EditText) window.findViewById(R.id.dj);
    if (che.tjbean != null) {
      if (che.tjbean.getPrice() != null) dj.setText("" + che.tjbean.getPrice());
    }
    // Same price permission and watcher as in showpop_xiaoshou. Typing away from the tag's price
    // switches stype to 2 and keeps the earlier one under mark, and "0" forces stype 3.
    if (myApplication.getUser(mActivity).getIsprice() == 1 && TextUtils.isEmpty(
        che.tjbean.getZhxs_id())) {
      dj.addTextChangedListener(new TextWatcher() {
        HashMap<String, String> tag;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          tag = (HashMap) dj.getTag();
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
          if (tag.get("price") == null || tag.get("price").length() <= 0) {
            tag.put("stype", "2");
          } else {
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
          }
          if ("0".equals(dj.getText().toString().trim())) {
            tag.put("stype", "3");
          }
        }
      });
    } else {
      dj.setEnabled(false);
    }
    // Lines without a zhxs_id get unit, batch, date, price and gift controls on the main part, and
    // unit, batch, price and reason controls on the _tui part.
    if (TextUtils.isEmpty(che.tjbean.getZhxs_id())) {
      final Button dw1 = (Button) window.findViewById(R.id.dw1);
      final Button dw2 = (Button) window.findViewById(R.id.dw2);
      final Button dw3 = (Button) window.findViewById(R.id.dw3);
      dw1.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
          dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);

          che.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
          che.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
          che.tjbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
          che.tjbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());

          ArrayList<Object> ps =
              yw_util.getPrice(mActivity, cus_bean.getScid(), cus_bean.getPricecode(),
                  ((GoodsUnits2PDA) v.getTag()), che.tjbean.getGpid(), che.tjbean.getIscl());
          // The tag is set before the text, so the watcher keeps this price's stype, the same way
          // as in showpop_xiaoshou.
          if (ps.size() > 0) {
            Map ma = (Map) ps.get(0);
            Set set = ma.keySet();
            Iterator it = null;
            for (it = set.iterator(); it.hasNext(); ) {
              String key = (String) it.next();
              int price = 2;
              if ("促销价格".equals(key)) {
                price = 0;
              } else if ("处理价格".equals(key)) {
                price = 0;
              } else if ("特殊价格".equals(key)) {
                price = 1;
              }
              HashMap tag = new HashMap();
              tag.put("stype", "" + price);
              tag.put("price", ma.get(key));
              dj.setTag(tag);
              dj.setText((CharSequence) ma.get(key));
            }
          }
        }
      });
      dw2.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
          dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);

          che.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
          che.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
          che.tjbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
          che.tjbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());

          ArrayList<Object> ps =
              yw_util.getPrice(mActivity, cus_bean.getScid(), cus_bean.getPricecode(),
                  ((GoodsUnits2PDA) v.getTag()), che.tjbean.getGpid(), che.tjbean.getIscl());
          if (ps.size() > 0) {
            Map ma = (Map) ps.get(0);
            Set set = ma.keySet();
            Iterator it = null;

            for (it = set.iterator(); it.hasNext(); ) {
              String key = (String) it.next();
              int price = 2;
              if ("促销价格".equals(key)) {
                price = 0;
              } else if ("处理价格".equals(key)) {
                price = 0;
              } else if ("特殊价格".equals(key)) {
                price = 1;
              }
              HashMap tag = new HashMap();
              tag.put("stype", "" + price);
              tag.put("price", ma.get(key));
              dj.setTag(tag);
              dj.setText((CharSequence) ma.get(key));
            }
          }
        }
      });
      dw3.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);

          che.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
          che.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
          che.tjbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
          che.tjbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());

          ArrayList<Object> ps =
              yw_util.getPrice(mActivity, cus_bean.getScid(), cus_bean.getPricecode(),
                  ((GoodsUnits2PDA) v.getTag()), che.tjbean.getGpid(), che.tjbean.getIscl());
          if (ps.size() > 0) {
            Map ma = (Map) ps.get(0);
            Set set = ma.keySet();
            Iterator it = null;

            for (it = set.iterator(); it.hasNext(); ) {
              String key = (String) it.next();
              int price = 2;
              if ("促销价格".equals(key)) {
                price = 0;
              } else if ("处理价格".equals(key)) {
                price = 0;
              } else if ("特殊价格".equals(key)) {
                price = 1;
              }
              HashMap tag = new HashMap();
              tag.put("stype", "" + price);
              tag.put("price", ma.get(key));
              dj.setTag(tag);
              dj.setText((CharSequence) ma.get(key));
            }
          }
        }
      });
      // Sorted in place by level, lowest first. The sort before the _tui buttons repeats it on the
      // same list.
      List<GoodsUnits2PDA> units = che.xz_goods.getUnits();
      if (units.size() > 0) {
        Collections.sort(units, new Comparator<GoodsUnits2PDA>() {
          @Override public int compare(GoodsUnits2PDA lhs, GoodsUnits2PDA rhs) {
            Integer a = lhs.getIlevel();
            Integer b = rhs.getIlevel();
            return a.compareTo(b);
          }
        });
      }
      for (GoodsUnits2PDA unit : units) {
        if (unit.getIlevel() == 1) {
          dw1.setText("" + unit.getUnit_name());
          dw1.setVisibility(View.VISIBLE);
          dw1.setTag(unit);
        } else if (unit.getIlevel() == 2) {
          dw2.setText("" + unit.getUnit_name());
          dw2.setVisibility(View.VISIBLE);
          dw2.setTag(unit);
        } else if (unit.getIlevel() == 3) {
          dw3.setText("" + unit.getUnit_name());
          dw3.setVisibility(View.VISIBLE);
          dw3.setTag(unit);
        }
      }
      // Highlights the main unit button for the line's gpuid.
      if (che.tjbean != null) {
        for (GoodsUnits2PDA unit : units) {
          if (unit.getCid().equals(che.tjbean.getGpuid())) {
            if (unit.getIlevel() == 1) {
              dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
              dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
              dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            } else if (unit.getIlevel() == 2) {
              dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
              dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
              dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            } else if (unit.getIlevel() == 3) {
              dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
              dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
              dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
            }
          }
        }
      } else {
        for (GoodsUnits2PDA unit : units) {
          if (unit.getIlevel() == 1) {
            che.tjbean.setGpuid(unit.getCid());
            che.tjbean.setUnit_name(unit.getUnit_name());
            che.tjbean.setRat(unit.getRatio());
            che.tjbean.setTm(unit.getBarcode());

            dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
            dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          } else if (unit.getIlevel() == 2) {
            che.tjbean.setGpuid(unit.getCid());
            che.tjbean.setUnit_name(unit.getUnit_name());
            che.tjbean.setRat(unit.getRatio());
            che.tjbean.setTm(unit.getBarcode());

            dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
            dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          } else if (unit.getIlevel() == 3) {
            che.tjbean.setGpuid(unit.getCid());
            che.tjbean.setUnit_name(unit.getUnit_name());
            che.tjbean.setRat(unit.getRatio());
            che.tjbean.setTm(unit.getBarcode());

            dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
          }
        }
      }
      final TextView sysl = (TextView) window.findViewById(R.id.sysl);
      final TextView pcxz = (TextView) window.findViewById(R.id.pcxz);
      Car_Goods_amount ca = null;
      // Same batch matching as in showpop_xiaoshou, written with continue: a null batch matches
      // only a null entry batch.
      for (Car_Goods_amount amount : che.car_amounts) {
        if (amount.getBatch() == null) {
          if (che.tjbean.getBatch() != null) continue;
        } else {
          if (!amount.getBatch().equals(che.tjbean.getBatch())) continue;
        }
        ca = amount;
        break;
      }
      if (ca != null) {
        che.tjbean.setBatch(ca.getBatch());
        pcxz.setText(TextUtils.isEmpty(ca.getBatch()) ? "无批次" : ca.getBatch());
        // Remaining stock here counts the rows of checkGoodsHuanhuo through xysl_huanhuo, not the
        // rows of checkGoodsDing, then adds this row's amount times ratio back.
        sysl.setText("剩" + myUtil.get_amountDesc(units,
            ca.getNum() - xysl_huanhuo(che.tjbean.getGpid(), che.tjbean.getIscl(),
                che.tjbean.getBatch(), units) + che.tjbean.getAmount()
                * che.tjbean.getRat()));
        sysl.setTag(ca.getNum() - xysl_huanhuo(che.tjbean.getGpid(), che.tjbean.getIscl(),
            che.tjbean.getBatch(), units) + che.tjbean.getAmount() * che.tjbean.getRat());
      }

      // Lists each stock entry with what is left after the checkGoodsHuanhuo rows, adding this
      // row's amount back only for its current batch.
      pcxz.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ArrayList data = new ArrayList();
          for (final Car_Goods_amount amount : che.car_amounts) {
            HashMap map = new HashMap();
            if (amount.getBatch() != null) {
              int am = amount.getNum() - xysl_huanhuo(che.tjbean.getGpid(), che.tjbean.getIscl(),
                      amount.getBatch(), units);
              if (amount.getBatch().equals(che.tjbean.getBatch())) {
                // For example, 40 left with this row holding 2 of ratio 6 on that batch shows 52.
                am =  am + che.tjbean.getAmount() * che.tjbean.getRat() ;
              }
              map.put(amount.getBatch(),
                  myUtil.get_amountDesc(units, am));
            } else {
              int am = amount.getNum() - xysl_huanhuo(che.tjbean.getGpid(), che.tjbean.getIscl(),
                      amount.getBatch(), units)  ;
              if (che.tjbean.getBatch() == null) {
                am = am + che.tjbean.getAmount() * che.tjbean.getRat() ;
              }
              map.put("无批次", myUtil.get_amountDesc(units, am ));
            }
            data.add(map);
          }
          if (data.size() > 0) {
            dia2 =
                myUtil.getdialog_my(W, H, dia2, mActivity, "请选择批次",
                    data, new AdapterView.OnItemClickListener() {
                      @Override public void onItemClick(AdapterView<?> parent, View view,
                          int position, long id) {
                        TextView t1 = (TextView) view.findViewById(R.id.te1);
                        TextView t2 = (TextView) view.findViewById(R.id.te2);
                        if ("无批次".equals(t1.getText().toString())) {
                          che.tjbean.setBatch(null);
                          pcxz.setText("无批次");
                        } else {
                          che.tjbean.setBatch(t1.getText().toString());
                          pcxz.setText(t1.getText());
                        }

                        sysl.setText("剩" + t2.getText());
                        for (final Car_Goods_amount amount : che.car_amounts) {
                          if (amount.getBatch() == null) {
                            if (che.tjbean.getBatch() != null) continue;
                          } else {
                            if (!amount.getBatch().equals(che.tjbean.getBatch())) continue;
                          }

                          sysl.setTag(amount.getNum() - xysl_huanhuo(che.tjbean.getGpid(),
                              che.tjbean.getIscl(), che.tjbean.getBatch(), units)
                              + che.tjbean.getAmount() * che.tjbean.getRat());

                          break;
                        }
                        dia2.dismiss();
                      }
                    }, null);
          }
        }
      });
      final TextView scrq = (TextView) window.findViewById(R.id.scrq);
      if (che.tjbean != null) {
        if (che.tjbean.getSdate() != null) scrq.setText("" + che.tjbean.getSdate());
      }
      scrq.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Calendar c = Calendar.getInstance();
          int year = c.get(Calendar.YEAR);// 获取当前年份
          int month = c.get(Calendar.MONTH);// 获取当前月份
          int day = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
          new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker arg0, int year, int month, int day) {
              StringBuffer sb = new StringBuffer();
              sb.append(year);
              sb.append("-");
              sb.append((month + 1));
              sb.append("-");
              sb.append(day);
              scrq.setText(sb);
              che.tjbean.setSdate(sb.toString());
            }
          }, year, month, day).show();
        }
      });

      // Seeds the tag with the current stype and price, so reopening keeps a stype other than 2
      // until the price changes.
      if (che.tjbean.getPrice() != null) {
        HashMap tag = new HashMap();
        tag.put("stype", "" + che.tjbean.getStype());
        tag.put("price", "" + che.tjbean.getPrice());
        dj.setTag(tag);
        dj.setText("" + che.tjbean.getPrice());
      }
      TextView jgsz = (TextView) window.findViewById(R.id.jgsz);
      // Same price list as in showpop_xiaoshou: yw_util.getPrice for the main unit, plus one entry
      // per sale form at price_ratio times the 适用价格 price.
      jgsz.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          GoodsUnits2PDA unit = null;
          for (GoodsUnits2PDA u : units) {
            if (u.getCid().equals(che.tjbean.getGpuid())) {
              unit = u;
              break;
            }
          }
          if (unit == null) return;
          ArrayList<Object> ps =
              yw_util.getPrice(mActivity, cus_bean.getScid(), cus_bean.getPricecode(), unit,
                  che.tjbean.getGpid(), che.tjbean.getIscl());
          // Form entries are added only when prices exist and xiaoshou_list is not empty. Without
          // a 适用价格 entry they all list 0.
          if (ps != null) {
            if (ps.size() > 0) {
              if (xiaoshou_list != null) {
                if (xiaoshou_list.size() > 0) {
                  double default_price = 0;
                  for (int i = 0; i < ps.size(); i++) {
                    if (ps.get(i) instanceof HashMap) {
                      HashMap map = (HashMap) ps.get(i);
                      Iterator it = map.keySet().iterator();
                      String key = (String) it.next();
                      if (key.equals("适用价格")) {
                        default_price = Double.parseDouble((String) map.get(key));
                        break;
                      }
                    }
                  }
                  for (int i = 0; i < xiaoshou_list.size(); i++) {
                    HashMap map = new HashMap();
                    XiaoshouxingshiBean b = xiaoshou_list.get(i);
                    double p = b.getPrice_ratio();
                    map.put(b.getCname(), "" + myUtil.rounds(p * default_price));
                    ps.add(map);
                  }
                }
              }
            }
          }

          dia2 = myUtil.getdialog_my(W, H, dia2, mActivity, "请选择价格",
              ps, new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                  TextView t1 = (TextView) view.findViewById(R.id.te1);
                  TextView t2 = (TextView) view.findViewById(R.id.te2);
                  int type;
                  if ("促销价格".equals(t1.getText().toString())) {
                    type = 0;
                  } else if ("处理价格".equals(t1.getText().toString())) {
                    type = 0;
                  } else if ("特殊价格".equals(t1.getText().toString())) {
                    type = 1;
                  } else if ("赠品价格".equals(t1.getText().toString())) {
                    type = 3;
                  } else {
                    type = 2;
                  }
                  HashMap tag = new HashMap();
                  tag.put("stype", "" + type);
                  // A matching form cname replaces the label-based stype with that form's cid.
                  if (xiaoshou_list != null) {
                    if (xiaoshou_list.size() > 0) {
                      String text = t1.getText().toString();
                      for (int i = 0; i < xiaoshou_list.size(); i++) {
                        XiaoshouxingshiBean b = xiaoshou_list.get(i);
                        if (text.equals(b.getCname())) {
                          tag.put("stype", b.getCid());
                          break;
                        }
                      }
                    }
                  }

                  tag.put("price", t2.getText().toString());
                  dj.setTag(tag);
                  dj.setText(t2.getText());
                  dia2.dismiss();
                }
              }, null);
        }
      });
      // Same gift marking as in showpop_xiaoshou: the text becomes 0 and the tag is forced to
      // stype 3 and price 0.
      TextView szzp = (TextView) window.findViewById(R.id.szzp);
      szzp.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          AlertDialog.Builder ab = new AlertDialog.Builder(mActivity);
          ab.setTitle("确定设置该商品为赠品？");
          ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              dj.setText("0");
              HashMap tag = (HashMap) dj.getTag();
              if (tag == null) {
                tag = new HashMap();
                tag.put("stype", "3");
                tag.put("price", "0");
                dj.setTag(tag);
              } else {
                tag.put("stype", "3");
                tag.put("price", "0");
              }
            }
          });
          ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          });
          ab.show();
        }
      });
      final EditText sl = (EditText) window.findViewById(R.id.sl);
      if (che.tjbean != null) {
        if (che.tjbean.getAmount() != null) sl.setText("" + che.tjbean.getAmount());
      }

      // 退货区
      gbean_tui = che.tjbean;
      // gbean_tui is the same object as che.tjbean, so case 203 writes into this row. A line with
      // no _tui amount or no _tui unit name takes the main unit for its _tui part.
      if (gbean_tui.getAmount_tui() == null || TextUtils.isEmpty(
          gbean_tui.getUnit_name_tui())) {
        gbean_tui.setUnit_name_tui(che.tjbean.getUnit_name());
        gbean_tui.setGpuid_tui(che.tjbean.getGpuid());
      }

      // Starts with the main price. The final text is set further down, once price_tui is known.
      final EditText dj_tui = (EditText) window.findViewById(R.id.dj_tui);
      if (che.tjbean.getPrice() != null) {
        dj_tui.setText("" + che.tjbean.getPrice());
      }

      //退货原因
      TextView returnType = window.findViewById(R.id.returnType);
      // Shows the stored reason's name by matching its cid in returnType.
      if (che.tjbean.getReturnType() != null) {
        for (CommonBean commonBean : this.returnType) {
          if (commonBean.getCid().equals(che.tjbean.getReturnType())) {
            returnType.setText(commonBean.getCname());
            break;
          }
        }
      }

      // The reason cid from te1 is stored on the row bean at once, and the name from te2 is shown.
      returnType.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dia2 = myUtil.getdialog4Map_my(W, H, dia2, mActivity, "请选择退货原因", returnTypeList,
                  new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(AdapterView<?> parent, View view,
                                                      int position, long id) {
                      TextView te1 = (TextView) view.findViewById(R.id.te1);
                      TextView te2 = (TextView) view.findViewById(R.id.te2);


                        che.tjbean.setReturnType(te1.getText().toString());
                      returnType.setText(te2.getText());
                      dia2.dismiss();
                    }
                  }, null);
        }
      });

      final Button dw1_tui = (Button) window.findViewById(R.id.dw1_tui);
      final Button dw2_tui = (Button) window.findViewById(R.id.dw2_tui);
      final Button dw3_tui = (Button) window.findViewById(R.id.dw3_tui);
      // Each _tui unit button writes only the _tui unit fields and fills dj_tui with the first
      // return price for that unit.
      dw1_tui.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
          dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);

          che.tjbean.setGpuid_tui(((GoodsUnits2PDA) v.getTag()).getCid());
          che.tjbean.setUnit_name_tui(((GoodsUnits2PDA) v.getTag()).getUnit_name());
          che.tjbean.setRat_tui(((GoodsUnits2PDA) v.getTag()).getRatio());
          che.tjbean.setTm_tui(((GoodsUnits2PDA) v.getTag()).getBarcode());

          ArrayList<Object> ps =
              yw_util.get_Tui_Price(mActivity, cus_bean.getScid(), cus_bean.getPricecode(),
                  ((GoodsUnits2PDA) v.getTag()), che.xz_goods.getCid());
          if (ps.size() > 0) {
            Map ma = (Map) ps.get(0);
            Set set = ma.keySet();
            Iterator it = null;
            for (it = set.iterator(); it.hasNext(); ) {
              String key = (String) it.next();
              dj_tui.setText((CharSequence) ma.get(key));
            }
          }
        }
      });
      dw2_tui.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
          dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);

          che.tjbean.setGpuid_tui(((GoodsUnits2PDA) v.getTag()).getCid());
          che.tjbean.setUnit_name_tui(((GoodsUnits2PDA) v.getTag()).getUnit_name());
          che.tjbean.setRat_tui(((GoodsUnits2PDA) v.getTag()).getRatio());
          che.tjbean.setTm_tui(((GoodsUnits2PDA) v.getTag()).getBarcode());

          ArrayList<Object> ps =
              yw_util.get_Tui_Price(mActivity, cus_bean.getScid(), cus_bean.getPricecode(),
                  ((GoodsUnits2PDA) v.getTag()), che.xz_goods.getCid());
          if (ps.size() > 0) {
            Map ma = (Map) ps.get(0);
            Set set = ma.keySet();
            Iterator it = null;
            for (it = set.iterator(); it.hasNext(); ) {
              String key = (String) it.next();
              dj_tui.setText((CharSequence) ma.get(key));
            }
          }
        }
      });
      dw3_tui.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);

          che.tjbean.setGpuid_tui(((GoodsUnits2PDA) v.getTag()).getCid());
          che.tjbean.setUnit_name_tui(((GoodsUnits2PDA) v.getTag()).getUnit_name());
          che.tjbean.setRat_tui(((GoodsUnits2PDA) v.getTag()).getRatio());
          che.tjbean.setTm_tui(((GoodsUnits2PDA) v.getTag()).getBarcode());

          ArrayList<Object> ps =
              yw_util.get_Tui_Price(mActivity, cus_bean.getScid(), cus_bean.getPricecode(),
                  ((GoodsUnits2PDA) v.getTag()), che.xz_goods.getCid());
          if (ps.size() > 0) {
            Map ma = (Map) ps.get(0);
            Set set = ma.keySet();
            Iterator it = null;
            for (it = set.iterator(); it.hasNext(); ) {
              String key = (String) it.next();
              dj_tui.setText((CharSequence) ma.get(key));
            }
          }
        }
      });
      // The second sort of the same list, placing levels 1 to 3 on the _tui buttons.
      if (units.size() > 0) {
        Collections.sort(units, new Comparator<GoodsUnits2PDA>() {
          @Override public int compare(GoodsUnits2PDA lhs, GoodsUnits2PDA rhs) {
            Integer a = lhs.getIlevel();
            Integer b = rhs.getIlevel();
            return a.compareTo(b);
          }
        });
      }
      for (GoodsUnits2PDA unit : units) {
        if (unit.getIlevel() == 1) {
          dw1_tui.setText("" + unit.getUnit_name());
          dw1_tui.setVisibility(View.VISIBLE);
          dw1_tui.setTag(unit);
        } else if (unit.getIlevel() == 2) {
          dw2_tui.setText("" + unit.getUnit_name());
          dw2_tui.setVisibility(View.VISIBLE);
          dw2_tui.setTag(unit);
        } else if (unit.getIlevel() == 3) {
          dw3_tui.setText("" + unit.getUnit_name());
          dw3_tui.setVisibility(View.VISIBLE);
          dw3_tui.setTag(unit);
        }
      }
      // Highlights the _tui unit: gpuid_tui when it is set, otherwise the main gpuid.
      if (che.tjbean != null) {
        for (GoodsUnits2PDA unit : units) {
          if (TextUtils.isEmpty(che.tjbean.getGpuid_tui())) {
            if (unit.getCid().equals(che.tjbean.getGpuid())) {
              if (unit.getIlevel() == 1) {
                dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
              } else if (unit.getIlevel() == 2) {
                dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
              } else if (unit.getIlevel() == 3) {
                dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
              }
            }
          } else {
            if (unit.getCid().equals(che.tjbean.getGpuid_tui())) {
              if (unit.getIlevel() == 1) {
                dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
              } else if (unit.getIlevel() == 2) {
                dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
              } else if (unit.getIlevel() == 3) {
                dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
              }
            }
          }
        }
      } else {
        for (GoodsUnits2PDA unit : units) {
          if (unit.getIlevel() == 1) {

            dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
            dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          } else if (unit.getIlevel() == 2) {

            dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
            dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
          } else if (unit.getIlevel() == 3) {

            dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            dw2_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
            dw3_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
          }
        }
      }
      // Shows the _tui batch, or 无批次 when it is empty.
      final TextView pcxz_tui = (TextView) window.findViewById(R.id.pcxz_tui);
      pcxz_tui.setText(
          TextUtils.isEmpty(che.tjbean.getBatch_tui()) ? "无批次" : gbean_tui.getBatch_tui());

      // Case 203 of hand answers this request and writes into gbean_tui.
      pcxz_tui.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // 获取批次
          pro = myUtil.ProgressBar(pro, mActivity, "正在获取批次信息");
          Map<String, String> map = new HashMap<>();
          map.put("tokenId", myApplication.getUser(mActivity).getTokenId());
          map.put("gpid", che.tjbean.getGpid());
          MyHttpClient.Post_To_Url(mActivity, map, hand, Constansss.pici,
              new Net_Wrong_Type_Bean(401, 402, 403, 203));
        }
      });

      final TextView jgsz_tui = (TextView) window.findViewById(R.id.jgsz_tui);
      // Final text of the _tui price: price_tui when set, otherwise the main price, otherwise
      // empty.
      dj_tui.setText(che.tjbean.getPrice_tui() == null ? (che.tjbean.getPrice() == null ? ""
          : che.tjbean.getPrice() + "") : che.tjbean.getPrice_tui() + "");
      // Price list for the _tui unit from get_Tui_Price. Nothing opens when gpuid_tui matches none
      // of the goods' units.
      jgsz_tui.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          GoodsUnits2PDA unit = null;
          for (GoodsUnits2PDA u : che.xz_goods.getUnits()) {
            if (u.getCid().equals(gbean_tui.getGpuid_tui())) {
              unit = u;
              break;
            }
          }
          if (unit == null) return;
          ArrayList<Object> ps =
              yw_util.get_Tui_Price(mActivity, cus_bean.getScid(), cus_bean.getPricecode(), unit,
                  che.xz_goods.getCid());
          dia2 = myUtil.getdialog_my(W, H, dia2, mActivity, "请选择价格",
              ps, new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                  TextView t2 = (TextView) view.findViewById(R.id.te2);
                  dj_tui.setText(t2.getText());
                  dia2.dismiss();
                }
              }, null);
        }
      });
      // Shows the stored _tui count, if any.
      final EditText sl_tui = (EditText) window.findViewById(R.id.sl_tui);
      if (che.tjbean != null) {
        if (che.tjbean.getAmount_tui() != null) sl_tui.setText("" + che.tjbean.getAmount_tui());
      }

      Button qd = (Button) dia1.findViewById(R.id.qd);
      // Confirms the dialog. Unit, price, price_low and stock checks are as in the
      // showpop_xiaoshou dialog, but either count may be 0 as long as the two together are above
      // 0.
      qd.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {

          GoodsUnits2PDA unit = null;
          for (GoodsUnits2PDA u : units) {
            if (u.getCid().equals(che.tjbean.getGpuid())) {
              unit = u;
              break;
            }
          }
          if (unit == null) return;
          Double de = 0.0;
          try {
            de = Double.parseDouble(dj.getText().toString());
          } catch (NumberFormatException e) {
            Toast.makeText(mActivity, "请设置正确的商品价格", Toast.LENGTH_SHORT).show();
            return;
          } catch (Exception e) {
            de = 0.0;
          }
          // The main price is stored before the price_low check. A refused confirm leaves it on
          // the bean until qx.
          che.tjbean.setPrice(de);
          String s = null;
          Map tag = (Map) dj.getTag();
          if (tag != null) {
            s = (String) tag.get("stype");
          }
          if (s != null) {
            che.tjbean.setStype(s);
            if ("2".equals(s) && unit.getPrice_low() != null && unit.getPrice_low() > 0) {
              if (unit.getPrice_low() > che.tjbean.getPrice()) {
                Toast.makeText(mActivity, "价格过低，请修改", Toast.LENGTH_SHORT).show();
                return;
              }
            }
          }
          // The main count comes from sl and is stored at once.
          int num = 0;
          try {
            if (sl.getText().toString().trim().length() > 0) {
              num = Integer.parseInt(sl.getText().toString().trim());
            }
            // Non-positive counts become 0 here, where the showpop_xiaoshou dialog uses 1.
            if (num <= 0) num = 0;
            che.tjbean.setAmount(num);
          } catch (Exception e) {
            Toast.makeText(mActivity, "请输入正确的数量", Toast.LENGTH_SHORT).show();
            return;
          }
          if (!myApplication.getUser(mActivity).getPowerList().contains(QuanXian.促销员.value)) {
            // Without a sysl tag any positive count is refused. With a tag, count times ratio must
            // not exceed it, so 0 passes whenever the remaining count is 0 or more.
            if (sysl.getTag() == null ? num > 0 : num * che.tjbean.getRat() > (Integer) sysl.getTag()) {
              Toast.makeText(mActivity, "库存不足", Toast.LENGTH_SHORT).show();
              return;
            }
          }

          // The _tui price: text that is not a number stops with a message, other failures give 0.
          de = 0.0;
          try {
            de = Double.parseDouble(dj_tui.getText().toString());
          } catch (NumberFormatException e) {
            Toast.makeText(mActivity, "请设置正确的商品价格", Toast.LENGTH_SHORT).show();
            return;
          } catch (Exception e) {
            de = 0.0;
          }
          che.tjbean.setPrice_tui(de);

          try {
            num = 0;
            if (sl_tui.getText().toString().trim().length() > 0) {
              num = Integer.parseInt(sl_tui.getText().toString().trim());
            }
            // The _tui count follows the same rule as the main count: empty or non-positive gives
            // 0.
            if (num <= 0) num = 0;
            che.tjbean.setAmount_tui(num);
          } catch (Exception e) {
            Toast.makeText(mActivity, "请输入正确的数量", Toast.LENGTH_SHORT).show();
            return;
          }

          // Updates the upper part of the row with the main total, batch, unit price and count.
          TextView tots = (TextView) vs.findViewById(R.id.tots);
          tots.setText(
              "" + myUtil.rounds(che.tjbean.getAmount() * (double) che.tjbean.getPrice()));

          TextView pc = (TextView) vs.findViewById(R.id.pc);
          pc.setText(TextUtils.isEmpty(che.tjbean.getBatch()) ? "无批次" : che.tjbean.getBatch());
          TextView tv_dj = (TextView) vs.findViewById(R.id.dj);
          tv_dj.setText(che.tjbean.getPrice() + "元/" + unit.getUnit_name());

          TextView tv_sl = (TextView) vs.findViewById(R.id.sl);
          tv_sl.setText(che.tjbean.getAmount() + unit.getUnit_name());

          LinearLayout ll_xiaoshou = (LinearLayout) vs.findViewById(R.id.ll_xiaoshou);
          LinearLayout ll_tui = (LinearLayout) vs.findViewById(R.id.ll_tui);
          Integer amount = che.tjbean.getAmount();
          // Each part of the row view is shown only for a positive count, as in
          // addSelectView_huanhuo.
          if (amount != null && amount != 0) {
            ll_xiaoshou.setVisibility(View.VISIBLE);
          } else {
            ll_xiaoshou.setVisibility(View.GONE);
          }
          amount = che.tjbean.getAmount_tui();
          if (amount != null && amount != 0) {
            ll_tui.setVisibility(View.VISIBLE);
            TextView pc_tui = (TextView) vs.findViewById(R.id.pc_tui);
            TextView dj_tui = (TextView) vs.findViewById(R.id.dj_tui);
            TextView sl_tui = (TextView) vs.findViewById(R.id.sl_tui);
            TextView tots_tui = (TextView) vs.findViewById(R.id.tots_tui);

            sl_tui.setText(che.tjbean.getAmount_tui() == null ? ""
                : che.tjbean.getAmount_tui() + che.tjbean.getUnit_name_tui());
            if (TextUtils.isEmpty(che.tjbean.getBatch_tui())) {
              pc_tui.setText("无批次");
            } else {
              pc_tui.setText(che.tjbean.getBatch_tui());
            }
            if (che.tjbean.getPrice_tui() != null) {
              dj_tui.setText(che.tjbean.getPrice_tui() + "元/" + che.tjbean.getUnit_name_tui());
              tots_tui.setText("" + myUtil.rounds(
                  che.tjbean.getPrice_tui() * (double) che.tjbean.getAmount_tui()));
            }
          } else {
            ll_tui.setVisibility(View.GONE);
          }

          // 销和退的数量不能同时为 0
          if (che.tjbean.getAmount() + che.tjbean.getAmount_tui() <= 0) {
            // Checked last. Both counts are already on the bean and on the row at this point, and
            // the dialog stays open.
            ToastUtil.showToast("销和退的数量不能同时为 0");
            return;
          }
          // 刷新一次换货总数量
          tvNumHuanhuo.setText("" + gettot_huanhuo());
          // 刷新合计金额
          refreshMoney();

          // Closes only after the totals are refreshed.
          dia1.dismiss();
          dia1.cancel();
          dia1 = null;
        }
      });
    } else {

      // Lines with a zhxs_id keep a fixed set label on both parts, with no batch or date and
      // locked prices. Only the two counts and the reason can change.
      final TextView pcxz_tui = (TextView) window.findViewById(R.id.pcxz_tui);
      final TextView pcxz = (TextView) window.findViewById(R.id.pcxz);
      RelativeLayout rl_scrq = (RelativeLayout) window.findViewById(R.id.rl_scrq);
      pcxz_tui.setText("无批次");
      pcxz.setText("无批次");
      rl_scrq.setVisibility(View.INVISIBLE);

      final Button dw1 = (Button) window.findViewById(R.id.dw1);
      final Button dw2 = (Button) window.findViewById(R.id.dw2);
      final Button dw3 = (Button) window.findViewById(R.id.dw3);

      dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
      dw1.setText("套");
      dw1.setVisibility(View.VISIBLE);
      dw2.setVisibility(View.GONE);
      dw3.setVisibility(View.GONE);
      final TextView sysl = (TextView) window.findViewById(R.id.sysl);

      TextView jgsz = (TextView) window.findViewById(R.id.jgsz);
      jgsz.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ToastUtil.showToast("组合套餐不能修改价格");

        }
      });
      TextView szzp = (TextView) window.findViewById(R.id.szzp);
      szzp.setVisibility(View.GONE);

      final EditText sl = (EditText) window.findViewById(R.id.sl);
      if (che.tjbean != null) {
        if (che.tjbean.getAmount() != null) sl.setText("" + che.tjbean.getAmount());
      }

      // 退货区
      gbean_tui = che.tjbean;
      if (gbean_tui.getAmount_tui() == null || TextUtils.isEmpty(
          gbean_tui.getUnit_name_tui())) {
        gbean_tui.setUnit_name_tui(che.tjbean.getUnit_name());
        gbean_tui.setGpuid_tui(che.tjbean.getGpuid());
      }

      final EditText dj_tui = (EditText) window.findViewById(R.id.dj_tui);
      if (che.tjbean.getPrice() != null) {
        dj_tui.setText("" + che.tjbean.getPrice());
      }
      // The _tui price is shown but cannot be typed.
      dj_tui.setEnabled(false);

      //退货原因
      TextView returnType = window.findViewById(R.id.returnType);
      if (che.tjbean.getReturnType() != null) {
        for (CommonBean commonBean : this.returnType) {
          if (commonBean.getCid().equals(che.tjbean.getReturnType())) {
            returnType.setText(commonBean.getCname());
            break;
          }
        }
      }

      returnType.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          dia2 = myUtil.getdialog4Map_my(W, H, dia2, mActivity, "请选择退货原因", returnTypeList,
                  new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(AdapterView<?> parent, View view,
                                                      int position, long id) {
                      TextView te1 = (TextView) view.findViewById(R.id.te1);
                      TextView te2 = (TextView) view.findViewById(R.id.te2);


                      che.tjbean.setReturnType(te1.getText().toString());
                      returnType.setText(te2.getText());
                      dia2.dismiss();
                    }
                  }, null);
        }
      });

      final Button dw1_tui = (Button) window.findViewById(R.id.dw1_tui);
      final Button dw2_tui = (Button) window.findViewById(R.id.dw2_tui);
      final Button dw3_tui = (Button) window.findViewById(R.id.dw3_tui);

      dw1_tui.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
      dw1_tui.setText("套");
      dw1_tui.setVisibility(View.VISIBLE);

      //	显示价格
      final TextView jgsz_tui = (TextView) window.findViewById(R.id.jgsz_tui);
      // Same fallback as above: price_tui, then the main price, then empty.
      dj_tui.setText(che.tjbean.getPrice_tui() == null ? (che.tjbean.getPrice() == null ? ""
          : che.tjbean.getPrice() + "") : che.tjbean.getPrice_tui() + "");
      jgsz_tui.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          ToastUtil.showToast("组合套餐不能修改价格");

        }
      });
      final EditText sl_tui = (EditText) window.findViewById(R.id.sl_tui);
      if (che.tjbean != null) {
        if (che.tjbean.getAmount_tui() != null) sl_tui.setText("" + che.tjbean.getAmount_tui());
      }

      Button qd = (Button) dia1.findViewById(R.id.qd);
      // Only the two counts are validated here, with the same 0 rule and the same rule that their
      // sum must be above 0. No stock check is made.
      qd.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          int num = 0;
          try {
            if (sl.getText().toString().trim().length() > 0) {
              num = Integer.parseInt(sl.getText().toString().trim());
            }
            // Non-positive counts become 0.
            if (num <= 0) num = 0;
            che.tjbean.setAmount(num);
          } catch (Exception e) {
            Toast.makeText(mActivity, "请输入正确的数量", Toast.LENGTH_SHORT).show();
            return;
          }

          try {
            num = 0;
            if (sl_tui.getText().toString().trim().length() > 0) {
              num = Integer.parseInt(sl_tui.getText().toString().trim());
            }
            if (num <= 0) num = 0;
            che.tjbean.setAmount_tui(num);
          } catch (Exception e) {
            Toast.makeText(mActivity, "请输入正确的数量", Toast.LENGTH_SHORT).show();
            return;
          }

          TextView tots = (TextView) vs.findViewById(R.id.tots);
          tots.setText(
              "" + myUtil.rounds(che.tjbean.getAmount() * (double) che.tjbean.getPrice()));

          TextView tv_sl = (TextView) vs.findViewById(R.id.sl);
          tv_sl.setText(che.tjbean.getAmount() + "套" );

          LinearLayout ll_xiaoshou = (LinearLayout) vs.findViewById(R.id.ll_xiaoshou);
          LinearLayout ll_tui = (LinearLayout) vs.findViewById(R.id.ll_tui);
          Integer amount = che.tjbean.getAmount();
          if (amount != null && amount != 0) {
            ll_xiaoshou.setVisibility(View.VISIBLE);
          } else {
            ll_xiaoshou.setVisibility(View.GONE);
          }
          amount = che.tjbean.getAmount_tui();
          if (amount != null && amount != 0) {
            ll_tui.setVisibility(View.VISIBLE);
            TextView pc_tui = (TextView) vs.findViewById(R.id.pc_tui);
            TextView dj_tui = (TextView) vs.findViewById(R.id.dj_tui);
            TextView sl_tui = (TextView) vs.findViewById(R.id.sl_tui);
            TextView tots_tui = (TextView) vs.findViewById(R.id.tots_tui);

            sl_tui.setText(che.tjbean.getAmount_tui() == null ? ""
                : che.tjbean.getAmount_tui() + "套");
            if (TextUtils.isEmpty(che.tjbean.getBatch_tui())) {
              pc_tui.setText("无批次");
            } else {
              pc_tui.setText(che.tjbean.getBatch_tui());
            }
            if (che.tjbean.getPrice_tui() != null) {
              tots_tui.setText("" + myUtil.rounds(
                  che.tjbean.getPrice_tui() * (double) che.tjbean.getAmount_tui()));
            }
          } else {
            ll_tui.setVisibility(View.GONE);
          }

          // 销和退的数量不能同时为 0
          if (che.tjbean.getAmount() + che.tjbean.getAmount_tui() <= 0) {
            ToastUtil.showToast("销和退的数量不能同时为 0");
            return;
          }
          // 刷新一次换货总数量
          tvNumHuanhuo.setText("" + gettot_huanhuo());
          // 刷新合计金额
          refreshMoney();

          dia1.dismiss();
          dia1.cancel();
          dia1 = null;
        }
      });
    }
    // Puts the snapshot back as the row bean and closes the dialog.
    qx.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        che.tjbean = (SaleGoods2PDA) v.getTag();
        dia1.dismiss();
        dia1.cancel();
        dia1 = null;
      }
    });
  }

    /**
     * Handles the six bound views. tj and dayin share the same amount checks; tj then sends, while
     * dayin only prints.
     */
    @OnClick({R.id.chouti, R.id.skxs, R.id.jskh, R.id.ljdyj, R.id.tj, R.id.dayin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dayin:
                initDayinSetting();
                break;
            case R.id.chouti://点击门头按钮
                // Users holding QuanXian.促销员 cannot toggle the drawer.
                if (myApplication.getUser(mActivity).getPowerList().contains(QuanXian.促销员.value)) {
                    //拥有权限
                } else {
                    if (pullDoor.OpenorClosed()) {
                        open_Img.setImageResource(R.drawable.shang_img);
                    } else {
                        open_Img.setImageResource(R.drawable.xia_img);
                    }
                }
                break;
            case R.id.skxs://点击收款方式
                // Parallel id and name lists of the user's cash and bank accounts. The picked
                // position indexes both.
                List<String> bankIds = new ArrayList<>();
                List<String> bankNames = new ArrayList<>();
                for (CashBank bean : myApplication.getUser(mActivity).getCashbank()) {
                    bankIds.add(bean.getCid());
                    bankNames.add(bean.getCname());
                }
                dia = myUtil.getdialog_my(W, H, dia, mActivity, "单据类型", bankNames, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The looked-up item is not used; the position alone selects the account.
                        parent.getItemAtPosition(position);
                        // The account id decides later whether jine1 is booked as money_shifu or
                        // money_bankkou.
                        Fbean.setBank_id(bankIds.get(position));
                        skxs.setText(bankNames.get(position));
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
            case R.id.jskh:
                // Lists jskhNames, which holds either one entry or two.
                dia = myUtil.getdialog_my(W, H, dia, mActivity, "结算客户", jskhNames, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        parent.getItemAtPosition(position);
                        // Picking the customer's own entry clears finalcsid and its name, so the
                        // debt and advance checks apply to the store again.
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
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
                break;
            case R.id.ljdyj://立即打印
                show_blue_alert();
                break;
            case R.id.tj://提交数据信息
                // Every row of the three lists must have a price first. For checkGoodsHuanhuo only
                // the parts with a positive count need one.
                if (!checkEmp_ding()) {
                    return;
                }
                if (!checkEmp_tui()) {
                    return;
                }
                if (!checkEmp_huan()) {
                    return;
                }
                // Money parsed from the four fields. A field that cannot be parsed stays 0.
                double jine = 0;//实付价格
                double jine_zhekou = 0;
                double jine_receivables = 0;
                double jine4_disYushou = 0;
                // A total of 0 takes this branch as well.
                if (gettot() >= 0) {
                    //收款
                    if (myApplication.getUser(mActivity).getPowerList().contains(QuanXian.促销员.value)) {
                        //拥有权限，可默认门头抬起
                    } else {
                        // For other users the drawer must be open. A closed drawer is opened and
                        // the submit stops, so the amounts get seen before the next press.
                        if (pullDoor.ismCloseFlag()) {//关闭状态
                            Toast.makeText(mActivity, "请确定收款金额及收款方式是否正确", Toast.LENGTH_LONG).show();
                            pullDoor.OpenorClosed();
                            return;
                        }
                    }
                    //支付金额
                    try {
                        // An empty or non-numeric jine1 leaves jine at 0.
                        jine = Double.parseDouble(jine1.getText().toString().trim());
                    } catch (Exception e) {
                    }
                    //抹零
                    try {
                        jine_zhekou = Double.parseDouble(jine2.getText().toString().trim());
                        // A positive discount must not exceed the user's getDiscount_price. For
                        // example, a limit of 5 refuses 6.
                        if (jine_zhekou > 0) {
                            //抹零金额大于可抹零金额时提示
                            if ((myApplication.getUser(mActivity).getDiscount_price())
                                    < jine_zhekou) {
                                Toast.makeText(mActivity, "您的抹零金额过大，请修改！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    } catch (Exception e) {
                    }
                    //欠款
                    try {
                        // The new-debt check applies only when the store settles for itself.
                        jine_receivables = Double.parseDouble(jine3.getText().toString().trim());
                        if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
                            if (cus_bean.getHight0() != null) {//有最高欠款值则新增欠款要校验
                                if (jine_receivables > 0) {//有新增欠款
                                    // For example, receivables 900 plus a new 150 against a
                                    // getHight0 of 1000 is refused.
                                    if (cus_bean.getReceivables() + jine_receivables > cus_bean.getHight0()) {
                                        Toast.makeText(mActivity, "该门店欠款已超出范围,不能新增欠款", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    try {
                        // The deduction checks apply only when no other settlement customer is
                        // chosen.
                        jine4_disYushou = Double.parseDouble(jine4.getText().toString().trim());//预收款抵扣
                        if ((Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals(""))) {//未选其他结算客户
                            // A positive brand_money is the limit instead of getAdv_received_pt.
                            // For example, brand_money 80 refuses a deduction of 100.
                            if (brand_money > 0) {//有专款金额时优先抵扣专款
                                if (jine4_disYushou > 0) {
                                    if (brand_money - jine4_disYushou < 0) {
                                        Toast.makeText(mActivity, "该门店专款预收款为" + brand_money + "不足本次扣除", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                // The brand id and name go onto Fbean whenever brand_money is
                                // positive, even when no deduction was typed.
                                Fbean.setBrand_id(brand_id);//专款id
                                Fbean.setBrand_name(brand_name);//专款名称
                            } else {//无专款金额
                                if (jine4_disYushou > 0) {
                                    // Without brand money, getAdv_received_pt is the limit. For
                                    // example, 50 refuses 60.
                                    if (cus_bean.getAdv_received_pt() - jine4_disYushou < 0) {
                                        Toast.makeText(mActivity, "该门店预收款不足本次扣除", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Submitting needs at least one row in any of the three lists.
                    if (getlist_xiasohou() == null || getlist_xiasohou().size() <= 0) {
                        if (getlist_tui() == null || getlist_tui().size() <= 0) {
                            if (getlist_huanhuo() == null || getlist_huanhuo().size() <= 0) {
                                //啥都没数据无法提交
                                Toast.makeText(mActivity, "请先添加商品", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    // Users with QuanXian.促销员 ignore the typed amounts and use the store's bank_id
                    // from getCxyCustomer. 1 puts the whole total into money_shifu, any other
                    // non-empty id except 0 puts it into money_bankkou, and otherwise it goes to
                    // money_yingshou under account 1.
                    if (myApplication.getUser(mActivity).getPowerList().contains(QuanXian.促销员.value)) {
                        //拥有权限，可默认门头抬起
                        String bank_id = "";
                        if (myApplication.getCxyCustomer(mActivity) != null) {
                            bank_id = myApplication.getCxyCustomer(mActivity).getBank_id();
                        }
                        Fbean.setMoney_zhekou(0);
                        Fbean.setMoney_yushoukouchu(0);
                        // A null, empty or 0 bank id, or no store at all, falls to the else
                        // branch.
                        if (bank_id != null && !bank_id.equals("") && !bank_id.equals("0")) {
                            if (bank_id.equals("1")) {//现金客户
                                //标识为现金的款额项，金额填全款额。标识为欠款的款额项，填为零。其它款项均为0
                                Fbean.setBank_id(bank_id);
                                Fbean.setMoney_shifu(Fbean.getMoney_total());
                                Fbean.setMoney_yingshou(0);
                                Fbean.setMoney_bankkou(0);
                            } else {//非现金客户
                                //标识为刷卡的款额项填全款额。标识为欠款的款额项，填为零。其它款项均为0
                                Fbean.setBank_id(bank_id);
                                Fbean.setMoney_shifu(0);
                                Fbean.setMoney_yingshou(0);
                                Fbean.setMoney_bankkou(Fbean.getMoney_total());
                            }
                        } else {
                            //未知客户
                            Fbean.setBank_id("1");
                            Fbean.setMoney_shifu(0);
                            Fbean.setMoney_yingshou(Fbean.getMoney_total());
                            Fbean.setMoney_bankkou(0);
                        }
                    } else {
                        //非促销员
                        if (Fbean.getBank_id() == null) {//欠款
                            // With no account picked, account 1 is used.
                            Fbean.setBank_id("1");//收款方式
                        }
                        // Account 1 books jine1 as money_shifu, and any other account books it as
                        // money_bankkou.
                        if (Fbean.getBank_id().equals("1")) {//现金
                            Fbean.setMoney_shifu(jine);
                            Fbean.setMoney_bankkou(0);
                        } else {//刷卡
                            Fbean.setMoney_shifu(0);
                            Fbean.setMoney_bankkou(jine);
                        }
                        // The typed debt, discount and deduction are stored as they were parsed,
                        // with 0 for any field that failed to parse.
                        Fbean.setMoney_yingshou(jine_receivables);//欠款
                        Fbean.setMoney_zhekou(jine_zhekou);//抹零
                        Fbean.setMoney_yushoukouchu(jine4_disYushou);//预收款抵扣
                    }
                    //提交 ，且是有自定义项情况下显示自定义项
                    if (checkZp(new DialogInterface.OnClickListener() {//Diglog取消
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            send();
                        }
                    })) {
                        // Reached when checkZp returns true, meaning no row of checkGoodsDing is
                        // priced 0. Otherwise send runs from the dialog's confirm button.
                        send();
                    }
                } else {//退货
                    // Negative total: same drawer rule, with refund wording.
                    if (myApplication.getUser(mActivity).getPowerList().contains(QuanXian.促销员.value)) {
                        //拥有权限，可默认门头抬起
                    } else {
                        // A closed drawer is opened and the submit stops.
                        if (pullDoor.ismCloseFlag()) {//关闭状态
                            Toast.makeText(mActivity, "请确定退款金额及退款方式是否正确", Toast.LENGTH_LONG).show();
                            pullDoor.OpenorClosed();
                            return;
                        }
                    }
                    //支付金额
                    try {
                        jine = Double.parseDouble(jine1.getText().toString().trim());
                    } catch (Exception e) {
                    }
                    //抹零
                    try {
                        jine_zhekou = Double.parseDouble(jine2.getText().toString().trim());
                    } catch (Exception e) {
                    }
                    //欠款
                    try {
                        // Here jine3 reduces existing receivables, so it must not go beyond them.
                        jine_receivables = Double.parseDouble(jine3.getText().toString().trim());
                        if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
                            if (jine_receivables > 0) {//有冲抵欠款
                                // For example, receivables of 40 refuse an amount of 50.
                                if (cus_bean.getReceivables() - jine_receivables < 0) {
                                    Toast.makeText(mActivity, "门店欠款不足本次冲抵", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    //抹零
                    try {
                        // The discount field is parsed a second time here so its limit can be
                        // checked; the value is the same.
                        jine_zhekou = Double.parseDouble(jine2.getText().toString().trim());
                        if (jine_zhekou > 0) {
                            if ((myApplication.getUser(mActivity).getDiscount_price())
                                    < jine_zhekou) {
                                Toast.makeText(mActivity, "您的抹零金额过大，请修改！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    } catch (Exception e) {
                    }
                    //预收款抵扣
                    double jine4_yushou = 0;
                    // In this branch jine4 is not checked against any balance.
                    try {
                        jine4_yushou = Double.parseDouble(jine4.getText().toString().trim());
                    } catch (Exception e) {
                    }
                    if (getlist_xiasohou() == null || getlist_xiasohou().size() <= 0) {
                        if (getlist_tui() == null || getlist_tui().size() <= 0) {
                            if (getlist_huanhuo() == null || getlist_huanhuo().size() <= 0) {
                                //啥都没数据无法提交
                                Toast.makeText(mActivity, "请先添加商品", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    // Same bank_id rule as for a positive total.
                    if (myApplication.getUser(mActivity).getPowerList().contains(QuanXian.促销员.value)) {
                        //拥有权限，可默认门头抬起
                        String bank_id = "";
                        if (myApplication.getCxyCustomer(mActivity) != null) {
                            bank_id = myApplication.getCxyCustomer(mActivity).getBank_id();
                        }
                        Fbean.setMoney_zhekou(0);
                        Fbean.setMoney_yushoukouchu(0);
                        // Also zeroes money_coupon, which the positive branch leaves alone.
                        Fbean.setMoney_coupon(0);
                        if (bank_id != null && !bank_id.equals("") && !bank_id.equals("0")) {
                            if (bank_id.equals("1")) {//现金客户
                                //标识为现金的款额项，金额填全款额。标识为欠款的款额项，填为零。其它款项均为0
                                Fbean.setBank_id(bank_id);
                                Fbean.setMoney_shifu(Fbean.getMoney_total());
                                Fbean.setMoney_yingshou(0);
                                Fbean.setMoney_bankkou(0);
                            } else {//非现金客户
                                //标识为刷卡的款额项填全款额。标识为欠款的款额项，填为零。其它款项均为0
                                Fbean.setBank_id(bank_id);
                                Fbean.setMoney_shifu(0);
                                Fbean.setMoney_yingshou(0);
                                Fbean.setMoney_bankkou(Fbean.getMoney_total());
                            }
                        } else {
                            //未知客户
                            Fbean.setBank_id("1");
                            Fbean.setMoney_shifu(0);
                            Fbean.setMoney_yingshou(Fbean.getMoney_total());
                            Fbean.setMoney_bankkou(0);
                        }

                    } else {
                        // Same account rule as for a positive total, and here there is no gift
                        // confirmation before send.
                        if (Fbean.getBank_id() == null) {//欠款
                            Fbean.setBank_id("1");//收款方式
                        }
                        if (Fbean.getBank_id().equals("1")) {//现金
                            Fbean.setMoney_shifu(jine);
                            Fbean.setMoney_bankkou(0);
                        } else {//刷卡
                            Fbean.setMoney_shifu(0);
                            Fbean.setMoney_bankkou(jine);
                        }
                        Fbean.setMoney_zhekou(jine_zhekou);//抹零
                        Fbean.setMoney_yingshou(jine_receivables);//欠款
                        Fbean.setMoney_yushoukouchu(jine4_yushou);//预收款抵扣
                    }
                    //提交
                    send();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取换货部分的总金额（换出金额减去换回金额）
     */
    public double gettot_huanhuo() {
        // Rows without a main price add nothing, not even their _tui part. The _tui part uses
        // price_tui, or the main price when price_tui is null: out 2 at 5 and back 3 at 4 give -2.
        double tot = 0.00;
        for (SaleGoods2PDA item : getlist_huanhuo()) {
            if (item.getPrice() != null) {
                tot = (tot + myUtil.rounds(item.getAmount().intValue() * item.getPrice()));
                // Only a positive _tui count is subtracted.
                if (item.getAmount_tui() != null && item.getAmount_tui().intValue() > 0) {
                    double price = 0;
                    if (item.getPrice_tui() == null) {
                        price = item.getPrice();
                    } else {
                        price = item.getPrice_tui();
                    }
                    tot = (tot - myUtil.rounds(item.getAmount_tui().intValue() * price));
                }
            }
        }
        return myUtil.rounds(tot);
    }

    private ArrayList<SaleGoods2PDA> getlist_huanhuo() {
        // Clones each row bean in child order. A row whose clone throws is left out.
        ArrayList<SaleGoods2PDA> list_min = new ArrayList<SaleGoods2PDA>();
        if (checkGoodsHuanhuo != null) {
            for (int i = 0; i < checkGoodsHuanhuo.getChildCount(); i++) {
                View view_min_type = checkGoodsHuanhuo.getChildAt(i);
                checksgoods bean = (checksgoods) (view_min_type.getTag());
                SaleGoods2PDA goods;
                try {
                    goods = (SaleGoods2PDA) bean.tjbean.clone();
                    list_min.add(goods);
                } catch (CloneNotSupportedException e) {
                }

            }
        }
        return list_min;
    }

    /**
     * 获取换货中已有的数量（换算成基本单位）
     *
     * @param gpid       总编号
     * @param iscl       包装标识
     * @param batch      批次
     * @param gpunitList 商品辅助单位集合
     */
    private int xysl_huanhuo(String gpid, int iscl, String batch, List<GoodsUnits2PDA> gpunitList) {
        // Counts only the main amounts of the rows in checkGoodsHuanhuo, never their _tui counts.
        // The row being edited is included.
        int ding = 0;

        for (SaleGoods2PDA item : getlist_huanhuo()) {//换货和订
            if (gpid.equals(item.getGpid()) && item.getIscl() == iscl) {//是否包装部分一致
                // For example, two rows of the same goods, iscl and batch holding 1 of ratio 12
                // and 3 of ratio 1 give 15.
                if ((batch != null && batch.equals(item.getBatch()))//批次是否一致
                        || (batch == null && item.getBatch() == null)) {//批次是否一致
                    for (GoodsUnits2PDA unit : gpunitList) {//计算成基本单位
                        if (unit.getCid().equals(item.getGpuid())) {
                            ding = ding + (item.getAmount().intValue() * unit.getRatio().intValue());
                            break;
                        }
                    }

                }
            }
        }

        return ding;
    }

    /**
     * 校验下订商品是否都已设置销售价格
     */
    public boolean checkEmp_ding() {
        // An empty list passes.
        if (checkGoodsDing.getChildCount() <= 0) {
            return true;
        }
        for (int i = 0; i < checkGoodsDing.getChildCount(); i++) {
            checksgoods bean = (checksgoods) checkGoodsDing.getChildAt(i).getTag();
            // The first row without a price is named in the message. Rows with no tag or no bean
            // are skipped.
            if (bean != null && bean.tjbean != null && bean.tjbean.getPrice() == null) {
                Toast.makeText(mActivity, "商品：" + bean.tjbean.getGoods_name() + "还未设置销售价格", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    /**
     * 校验退货商品是否都已设置销售价格
     */
    public boolean checkEmp_tui() {
        // Same check for checkGoodsTui: the first row without a price stops the submit.
        if (checkGoodsTui.getChildCount() <= 0) {
            return true;
        }
        for (int i = 0; i < checkGoodsTui.getChildCount(); i++) {
            checks_tui_goods bean = (checks_tui_goods) checkGoodsTui.getChildAt(i).getTag();
            if (bean != null && bean.tjbean != null && bean.tjbean.getPrice() == null) {
                Toast.makeText(mActivity, "商品：" + bean.tjbean.getGoods_name() + "还未设置销售价格", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否有商品是赠品
     *
     * @return
     */
    public boolean checkZp(DialogInterface.OnClickListener listener) {
        List<SaleGoods2PDA> list = getlist_xiasohou();
        // Counts the rows of checkGoodsDing whose price is exactly 0. Rows of the other two lists
        // are not counted.
        final int count = (int) list.stream()
                .filter(item -> item.getPrice() != null)
                .filter(item -> item.getPrice().doubleValue() == 0.0)
                .count();
        // With no such row the method returns true and the caller goes on by itself.
        if (count == 0) {
            return true;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("有" + count + "种商品是赠品，是否确定？");
        builder.setPositiveButton("确定", listener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
        // Returning false tells the caller to stop. listener runs only when the dialog is
        // confirmed.
        return false;
    }

    /**
     * 判断换货商品是否都已设置价格
     *
     * @return
     */
    public boolean checkEmp_huan() {
        // An empty list passes.
        if (checkGoodsHuanhuo.getChildCount() <= 0) {
            return true;
        }
        for (int i = 0; i < checkGoodsHuanhuo.getChildCount(); i++) {
            checksgoods pho = (checksgoods) checkGoodsHuanhuo.getChildAt(i).getTag();
            // Only parts with a positive count need a price. A row whose _tui count is 0 may leave
            // price_tui empty.
            if (pho != null && pho.tjbean != null && pho.tjbean.getAmount() != null && (pho.tjbean.getAmount().intValue() > 0)) {
                if (pho.tjbean.getPrice() == null) {
                    Toast.makeText(mActivity, "商品：" + pho.tjbean.getGoods_name() + "还未设置销售价格", Toast.LENGTH_LONG).show();
                    return false;
                }
            }
            // The same rule for the _tui part.
            if (pho != null && pho.tjbean != null && pho.tjbean.getAmount_tui() != null && (pho.tjbean.getAmount_tui().intValue() > 0)) {
                if (pho.tjbean.getPrice_tui() == null) {
                    Toast.makeText(mActivity, "商品：" + pho.tjbean.getGoods_name() + "还未设置销售价格", Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Opens the confirmation dialog from myUtil.getdialog_me, in mode 1 for a total of 0 or more
     * and mode 2 otherwise. Nothing is sent until its b2 button is pressed.
     */
    private void send() {

        // tokenId and cid are set when the dialog opens, and the rest when b2 is pressed.
        commitMap.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        commitMap.put("cid", Fbean.getCid());
        // gettot is read again here, so the mode follows the totals as they are now.
        if (gettot() >= 0) {
            dia2 = myUtil.getdialog_me(W, H, dia2, mActivity, Fbean, 1);
        } else {
            dia2 = myUtil.getdialog_me(W, H, dia2, mActivity, Fbean, 2);
        }

        // Note field edt1. Its text becomes Fbean's mark when it is not blank.
        EditText tex = dia2.getWindow().findViewById(R.id.edt1);
        Button b2 = dia2.getWindow().findViewById(R.id.b2);
        b2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A blank note leaves any earlier mark on Fbean.
                if (!TextUtils.isEmpty(tex.getText())) {
                    Fbean.setMark(tex.getText().toString().trim());
                }
                List<CommitZHKCBean> list = new ArrayList<>();
                List<SaleGoods2PDA> buylist = getlist_xiasohou();
                // Rows of checkGoodsDing give detail type 1. Rows without a zhxs_id send full
                // goods data, and zhxs_id rows send only amount and zhxs_id.
                if (buylist != null && buylist.size() > 0) {
                    for (int i = 0; i < buylist.size(); i++) {
                        SaleGoods2PDA pon = buylist.get(i);
                        // The row's stype goes out as saletype.
                        if (TextUtils.isEmpty(pon.getZhxs_id())) {
                            CommitZHKCBean bean = new CommitZHKCBean();
                            bean.setAmount(pon.getAmount());
                            bean.setBatch(pon.getBatch());
                            bean.setGpid(pon.getGpid());
                            bean.setGpuid(pon.getGpuid());
                            bean.setIscl(pon.getIscl());
                            bean.setPrice(pon.getPrice());
                            bean.setSaletype(pon.getStype());
                            bean.setProduction(pon.getSdate());
                            bean.setDetailType(1);
                            list.add(bean);
                        } else {
                            CommitZHKCBean bean = new CommitZHKCBean();
                            bean.setAmount(pon.getAmount());
                            bean.setZhxs_id(pon.getZhxs_id());
                            bean.setDetailType(1);
                            list.add(bean);
                        }
                    }
                }

                // Rows of checkGoodsTui give detail type 2 and also carry their return reason cid.
                List<SaleGoods2PDA> listtui = getlist_tui();
                if (listtui != null && listtui.size() > 0) {
                    for (int i = 0; i < listtui.size(); i++) {
                        SaleGoods2PDA pon = listtui.get(i);
                        if (TextUtils.isEmpty(pon.getZhxs_id())) {
                            CommitZHKCBean bean = new CommitZHKCBean();
                            bean.setAmount(pon.getAmount());
                            bean.setReturnType(pon.getReturnType());
                            bean.setBatch(pon.getBatch());
                            bean.setGpid(pon.getGpid());
                            bean.setGpuid(pon.getGpuid());
                            bean.setIscl(pon.getIscl());
                            bean.setPrice(pon.getPrice());
                            bean.setSaletype(pon.getStype());
                            bean.setProduction(pon.getSdate());
                            bean.setDetailType(2);
                            list.add(bean);
                        } else {
                            CommitZHKCBean bean = new CommitZHKCBean();
                            bean.setAmount(pon.getAmount());
                            bean.setZhxs_id(pon.getZhxs_id());
                            bean.setReturnType(pon.getReturnType());
                            bean.setDetailType(2);
                            list.add(bean);
                        }
                    }
                }
                // Each row of checkGoodsHuanhuo may give two entries, both with saletype 5: type 1
                // for a positive main count, and type 2 for a positive _tui count built from the
                // _tui fields.
                List<SaleGoods2PDA> lista = getlist_huanhuo();
                if (lista != null && lista.size() > 0) {
                    for (int i = 0; i < lista.size(); i++) {
                        SaleGoods2PDA pon = lista.get(i);
                        // A main count of 0 or null adds no type 1 entry.
                        if (!(pon.getAmount() == null || pon.getAmount().intValue() <= 0)) {
                            CommitZHKCBean bean = new CommitZHKCBean();
                            if (TextUtils.isEmpty(pon.getZhxs_id())) {
                                bean.setAmount(pon.getAmount());
                                bean.setBatch(pon.getBatch());
                                bean.setGpid(pon.getGpid());
                                bean.setGpuid(pon.getGpuid());
                                bean.setIscl(pon.getIscl());
                                bean.setPrice(pon.getPrice());
                                bean.setSaletype("5");
                                bean.setProduction(pon.getSdate());
                                bean.setDetailType(1);
                                list.add(bean);
                            } else {
                                bean.setAmount(pon.getAmount());
                                bean.setZhxs_id(pon.getZhxs_id());
                                bean.setDetailType(1);
                                list.add(bean);
                            }
                        }
                        // The _tui entry uses gpuid_tui, batch_tui, price_tui and sdate_tui, but
                        // the main gpid and iscl.
                        if (!(pon.getAmount_tui() == null || pon.getAmount_tui().intValue() <= 0)) {
                            if (TextUtils.isEmpty(pon.getZhxs_id())) {
                                CommitZHKCBean bean = new CommitZHKCBean();
                                bean.setAmount(pon.getAmount_tui());
                                bean.setBatch(pon.getBatch_tui());
                                bean.setGpid(pon.getGpid());
                                bean.setGpuid(pon.getGpuid_tui());
                                bean.setIscl(pon.getIscl());
                                bean.setReturnType(pon.getReturnType());
                                bean.setPrice(pon.getPrice_tui());
                                bean.setSaletype("5");
                                bean.setProduction(pon.getSdate_tui());
                                bean.setDetailType(2);
                                list.add(bean);
                            } else {
                                CommitZHKCBean bean = new CommitZHKCBean();
                                bean.setAmount(pon.getAmount_tui());
                                bean.setZhxs_id(pon.getZhxs_id());
                                bean.setReturnType(pon.getReturnType());
                                bean.setDetailType(2);
                                list.add(bean);
                            }
                        }
                    }
                }

                // orderType follows isXiaoshoudan.
                if (isXiaoshoudan) {
                    commitMap.put("orderType", "2");
                } else {
                    commitMap.put("orderType", "1");
                }

                // Both form ids are always sent, even when one side has no goods.
                commitMap.put("formid_xs", formid_xs);
                commitMap.put("formid_xst", formid_xst);
                commitMap.put("csid", Fbean.getScid());
                commitMap.put("outStorageId", storage_id_xiaoshou);
                commitMap.put("inStorageId", storage_id_tuihuo);
                commitMap.put("bank_id", Fbean.getBank_id());
                commitMap.put("brand_id", Fbean.getBrand_id() == null ? "" : Fbean.getBrand_id());
                commitMap.put("finalcsid", Fbean.getFinalcsid() == null ? "" : Fbean.getFinalcsid());
                commitMap.put("mark", Fbean.getMark() == null ? "" : Fbean.getMark());

                // A total of 0 or more sends the money fields as they are.
                if (gettot() >= 0) {

                    commitMap.put("money_total", "" + Fbean.getMoney_total());
                    commitMap.put("money_zhekou", "" + Fbean.getMoney_zhekou());
                    commitMap.put("money_shifu", "" + Fbean.getMoney_shifu());
                    commitMap.put("money_bankkou", "" + Fbean.getMoney_bankkou());
                    commitMap.put("money_yushoukouchu", "" + Fbean.getMoney_yushoukouchu());
                    commitMap.put("money_yingshou", "" + Fbean.getMoney_yingshou());
                    commitMap.put("detailJsonArray", new Gson().toJson(list));
                } else {
                    // For a negative total each money field goes out as its text with a minus in
                    // front. The Fbean values are stored positive, so 30.0 becomes -30.0.
                    commitMap.put("money_total", "-" + Fbean.getMoney_total());//总金额
                    commitMap.put("money_zhekou", "-" + Fbean.getMoney_zhekou());//折扣额，没有则是空
                    commitMap.put("money_shifu", "-" + Fbean.getMoney_shifu());//实收
                    commitMap.put("money_bankkou", "-" + Fbean.getMoney_bankkou());//刷卡收，没有则是空
                    commitMap.put("money_yushoukouchu", "-" + Fbean.getMoney_yushoukouchu());//客户券类的收款
                    commitMap.put("money_yingshou", "-" + Fbean.getMoney_yingshou());//应收
                    commitMap.put("detailJsonArray", new Gson().toJson(list));
                }
                // The dialog closes before the request.
                if (dia2 != null) {
                    dia2.dismiss();
                }
                // The result comes back through showSuccessData or showErrorData.
                mPresenter.getZHKD(commitMap);

            }
        });

    }

    /**
     * Makes sure Bluetooth is on, gives the app-wide BluetoothService this fragment's handler, and
     * registers blue_bro for scan results, scan end and adapter state.
     */
    private void initdayinji() {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        // enable() is tried first. Only when it returns false is the system prompt shown, with
        // request code 32767.
        if (!mAdapter.isEnabled()) {
            if (!mAdapter.enable()) {
                Intent intent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 32767);
            }
        }
        myApplication app = (myApplication) mActivity.getApplication();
        // The service belongs to the application, so one created by an earlier screen is reused
        // and pointed at this handler.
        if (app.getBlueService() == null) {
            app.setBlueService(new BluetoothService(app, hand));
        } else {
            app.getBlueService().setHand(hand);
        }

        // Registered with mActivity, which is why onDestroy unregisters it through mActivity.
        blue_bro = new myreceiver();
        map = new HashMap<>();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mActivity.registerReceiver(blue_bro, filter);

    }

    /**
     * Opens the printer picker. It first refuses when the service is busy or connected, makes sure
     * the adapter is on, then lists the bonded devices and starts a scan.
     */
    public void show_blue_alert() {
        // Emptied so that devices from an earlier scan do not show again.
        map.clear();
        myApplication app = (myApplication) mActivity.getApplication();
        if (app.getBlueService() != null) {
            // The four states below (connected, connecting, printing, reconnecting, per the toasts)
            // show a message and stop. Any other state, or no service yet, goes on to the picker.
            if (app.getBlueService().getState() == BluetoothService.STATE_CONNECTED) {
                Toast.makeText(mActivity, "已连接", Toast.LENGTH_SHORT).show();
                return;
            } else if (app.getBlueService().getState() == BluetoothService.STATE_CONNECTING) {
                Toast.makeText(mActivity, "正在连接中……", Toast.LENGTH_SHORT).show();
                return;
            } else if (app.getBlueService().getState() == BluetoothService.STATE_PRINTING) {
                Toast.makeText(mActivity, "正在打印中……", Toast.LENGTH_SHORT).show();
                return;
            } else if (app.getBlueService().getState() == BluetoothService.STATE_RECONNECT) {
                Toast.makeText(mActivity, "正在重新连载中……", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // If the adapter is off and enable() fails, the system prompt is shown and the picker is
        // not opened.
        if (!mAdapter.isEnabled()) {
            if (!mAdapter.enable()) {
                Intent intent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 32767);
                return;
            }
            // enable() has started switching it on: the picker opens once the adapter reports STATE_ON.
            pendingShow = true;
            return;
        }

        // The window content is set after show, since AlertDialog installs its own layout when it
        // is first shown.
        dlg = new AlertDialog.Builder(mActivity).create();
        Window w = dlg.getWindow();
        dlg.show();

        // The custom layout replaces the dialog's content.
        w.setContentView(R.layout.select_dialog);
        // Width is 70 percent of the screen. For example, W of 1080 gives 756.
        w.setLayout((int) (W * 0.7),
                WindowManager.LayoutParams.WRAP_CONTENT);
        te = w.findViewById(R.id.di_top_name);
        te.setTextColor(getResources().getColor(
                R.color.app_maintextcolor));
        RelativeLayout top = w.findViewById(R.id.di_top);
        top.setBackgroundResource(R.drawable.print_layout_top_slect);
        top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the title restarts the scan; a running scan is cancelled first unless
                // the label already says one is in progress. map is replaced by one holding only
                // the bonded devices.
                if (!te.getText().toString().equals("正在扫描附近蓝牙设备……")) {
                    if (mAdapter.isDiscovering()) {
                        mAdapter.cancelDiscovery();
                    }
                }
                map = new HashMap<>();
                for (BluetoothDevice device : mAdapter.getBondedDevices()) {
                    map.put(device.getAddress(), device.getName());
                }
                mAdapter.startDiscovery();
                te.setText("正在扫描附近蓝牙设备……");

            }
        });
        te.setText("正在扫描附近蓝牙设备……");
        if (mAdapter.isDiscovering()) {
            mAdapter.cancelDiscovery();
        }
        mAdapter.startDiscovery();

        listv = w.findViewById(R.id.di_listv);
        List<Map<String, String>> list = new ArrayList<>();

        // Bonded devices are listed at once. Found devices arrive through myreceiver, which
        // rebuilds the list from map.
        Set<BluetoothDevice> devices = mAdapter.getBondedDevices();
        try {
            for (BluetoothDevice bluetoothDevice : devices) {
                Map<String, String> xx = new HashMap<>();
                xx.put(bluetoothDevice.getAddress(), bluetoothDevice.getName());
                list.add(xx);
                map.put(bluetoothDevice.getAddress(), bluetoothDevice.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter is kept in a field so myreceiver can replace its rows.
        adapter = new select_dialog_adapter(mActivity, list);
        listv.setAdapter(adapter);
        listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                TextView tv = arg1.findViewById(R.id.te1);
                // the device address is the last 17 characters of the item text
                if (tv.getText().length() >= 17) {
                    String ss = tv.getText().toString();
                    String address = ss.substring(ss.length() - 17);
                    BluetoothDevice device = mAdapter.getRemoteDevice(address);
                    myApplication app = (myApplication) mActivity.getApplication();
                    // Any earlier connection is closed before connecting. The address is saved
                    // under SharedPreferencesUtil.connectedPrinter.
                    app.getBlueService().closeconnect();
                    app.getBlueService().connect(device);
                    SharedPreferencesUtil.getInstance(mActivity).write(SharedPreferencesUtil.connectedPrinter, device.getAddress());
                    dlg.dismiss();
                }

            }
        });
        // Closing the picker by any route stops a running scan.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mAdapter.isDiscovering()) {
                    mAdapter.cancelDiscovery();
                }

            }
        });
    }

    //校验收款/退款金额，写入汇总信息后打印
    void initDayinSetting() {
        // Runs the same checks and Fbean filling as the tj branch of onViewClicked, then calls
        // print(true). That prints directly, without submitting, clearing the lists or closing the
        // screen.
        double tot = gettot();
        // A boxed 0.0, reused for the money setters.
        Double zero = 0.0;
        // A total of 0 takes the collecting branch, as in tj.
        if (tot >= 0.0) {
            if (!myApplication.getUser(mActivity).getPowerList().contains(QuanXian.促销员.value)
                    && pullDoor.ismCloseFlag()) {
                Toast.makeText(mActivity,
                        "\u8bf7\u786e\u5b9a\u6536\u6b3e\u91d1\u989d\u53ca\u6536\u6b3e\u65b9\u5f0f\u662f\u5426\u6b63\u786e",
                        Toast.LENGTH_LONG).show();
                pullDoor.OpenorClosed();
                return;
            }
            // Values that cannot be parsed stay 0.
            double received = 0.0;
            try {
                received = Double.parseDouble(jine1.getText().toString().trim());
            } catch (Exception e) {}
            //抹零不能超过用户允许的额度
            double discount = 0.0;
            try {
                discount = Double.parseDouble(jine2.getText().toString().trim());
                if (discount > 0.0 && myApplication.getUser(mActivity).getDiscount_price() < discount) {
                    Toast.makeText(mActivity,
                            "\u60a8\u7684\u62b9\u96f6\u91d1\u989d\u8fc7\u5927\uff0c\u8bf7\u4fee\u6539\uff01", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
            } catch (Exception e) {}
            //新增欠款不能超过门店欠款上限
            double debt = 0.0;
            try {
                debt = Double.parseDouble(jine3.getText().toString().trim());
                // The same debt-limit rule as in tj, written as one condition. For example,
                // receivables 900 plus 150 against a limit of 1000 is refused.
                if ((Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals(""))
                        && cus_bean.getHight0() != null && debt > 0.0
                        && cus_bean.getReceivables() + debt > cus_bean.getHight0()) {
                    Toast.makeText(mActivity,
                            "\u8be5\u95e8\u5e97\u6b20\u6b3e\u5df2\u8d85\u51fa\u8303\u56f4,\u4e0d\u80fd\u65b0\u589e\u6b20\u6b3e",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {}
            //预收冲抵不能超过专款或预收余额
            double advanceDeduct = 0.0;
            try {
                advanceDeduct = Double.parseDouble(jine4.getText().toString().trim());
                if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
                    // A positive brand_money is the limit and puts the brand id and name on Fbean.
                    // Otherwise getAdv_received_pt is the limit.
                    if (brand_money > 0.0) {
                        if (advanceDeduct > 0.0 && brand_money - advanceDeduct < 0.0) {
                            Toast.makeText(mActivity,
                                    new StringBuilder()
                                    .append("\u8be5\u95e8\u5e97\u4e13\u6b3e\u9884\u6536\u6b3e\u4e3a")
                                    .append(brand_money).append("\u4e0d\u8db3\u672c\u6b21\u6263\u9664").toString(),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Fbean.setBrand_id(brand_id);
                        Fbean.setBrand_name(brand_name);
                    } else if (advanceDeduct > 0.0 && cus_bean.getAdv_received_pt() - advanceDeduct < 0.0) {
                        Toast.makeText(mActivity,
                                "\u8be5\u95e8\u5e97\u9884\u6536\u6b3e\u4e0d\u8db3\u672c\u6b21\u6263\u9664", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                }
            } catch (Exception e) {}
            if ((getlist_xiasohou() == null || getlist_xiasohou().size() <= 0)
                    && (getlist_tui() == null || getlist_tui().size() <= 0)
                    && (getlist_huanhuo() == null || getlist_huanhuo().size() <= 0)) {
                Toast.makeText(mActivity, "\u8bf7\u5148\u6dfb\u52a0\u5546\u54c1", Toast.LENGTH_SHORT).show();
                return;
            }
            // Same bank_id rule for QuanXian.促销员 users as in tj.
            if (myApplication.getUser(mActivity).getPowerList().contains(QuanXian.促销员.value)) {
                //促销员按门店设置的收款方式整单结算
                String bank_id;
                if (myApplication.getCxyCustomer(mActivity) != null) {
                    bank_id = myApplication.getCxyCustomer(mActivity).getBank_id();
                } else {
                    bank_id = "";
                }
                Fbean.setMoney_zhekou(zero);
                Fbean.setMoney_yushoukouchu(zero);
                if (bank_id != null && !bank_id.equals("") && !bank_id.equals("0")) {
                    if (bank_id.equals("1")) {
                        Fbean.setBank_id(bank_id);
                        Fbean.setMoney_shifu(Fbean.getMoney_total());
                        Fbean.setMoney_yingshou(zero);
                        Fbean.setMoney_bankkou(zero);
                    } else {
                        Fbean.setBank_id(bank_id);
                        Fbean.setMoney_shifu(zero);
                        Fbean.setMoney_yingshou(zero);
                        Fbean.setMoney_bankkou(Fbean.getMoney_total());
                    }
                } else {
                    Fbean.setBank_id("1");
                    Fbean.setMoney_shifu(zero);
                    Fbean.setMoney_yingshou(Fbean.getMoney_total());
                    Fbean.setMoney_bankkou(zero);
                }
            } else {
                if (Fbean.getBank_id() == null) {
                    Fbean.setBank_id("1");
                }
                if (Fbean.getBank_id().equals("1")) {
                    Fbean.setMoney_shifu(received);
                    Fbean.setMoney_bankkou(zero);
                } else {
                    Fbean.setMoney_shifu(zero);
                    Fbean.setMoney_bankkou(received);
                }
                Fbean.setMoney_yingshou(debt);
                Fbean.setMoney_zhekou(discount);
                Fbean.setMoney_yushoukouchu(advanceDeduct);
            }
            // Same gift confirmation as in tj. Only this branch asks it.
            if (checkZp(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ZHKDzongheFragment.this.print(true);
                }
            })) {
                print(true);
            }
        } else {
            // Negative total: the drawer must be open, and jine3 must not go beyond the
            // receivables.
            if (!myApplication.getUser(mActivity).getPowerList().contains(QuanXian.促销员.value)
                    && pullDoor.ismCloseFlag()) {
                Toast.makeText(mActivity,
                        "\u8bf7\u786e\u5b9a\u9000\u6b3e\u91d1\u989d\u53ca\u9000\u6b3e\u65b9\u5f0f\u662f\u5426\u6b63\u786e",
                        Toast.LENGTH_LONG).show();
                pullDoor.OpenorClosed();
                return;
            }
            double received = 0.0;
            try {
                received = Double.parseDouble(jine1.getText().toString().trim());
            } catch (Exception e) {}
            double discount = 0.0;
            try {
                discount = Double.parseDouble(jine2.getText().toString().trim());
            } catch (Exception e) {}
            //冲抵欠款不能超过门店现有欠款
            double debt = 0.0;
            try {
                debt = Double.parseDouble(jine3.getText().toString().trim());
                // For example, receivables of 40 refuse an amount of 50.
                if ((Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals(""))
                        && debt > 0.0
                        && cus_bean.getReceivables() - debt < 0.0) {
                    Toast.makeText(mActivity, "\u95e8\u5e97\u6b20\u6b3e\u4e0d\u8db3\u672c\u6b21\u51b2\u62b5", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
            } catch (Exception e) {}
            // jine4 is not checked in this branch.
            double advanceDeduct = 0.0;
            try {
                advanceDeduct = Double.parseDouble(jine4.getText().toString().trim());
            } catch (Exception e) {}
            if ((getlist_xiasohou() == null || getlist_xiasohou().size() <= 0)
                    && (getlist_tui() == null || getlist_tui().size() <= 0)
                    && (getlist_huanhuo() == null || getlist_huanhuo().size() <= 0)) {
                Toast.makeText(mActivity, "\u8bf7\u5148\u6dfb\u52a0\u5546\u54c1", Toast.LENGTH_SHORT).show();
                return;
            }
            if (myApplication.getUser(mActivity).getPowerList().contains(QuanXian.促销员.value)) {
                //促销员按门店设置的收款方式整单结算
                String bank_id;
                if (myApplication.getCxyCustomer(mActivity) != null) {
                    bank_id = myApplication.getCxyCustomer(mActivity).getBank_id();
                } else {
                    bank_id = "";
                }
                Fbean.setMoney_zhekou(zero);
                Fbean.setMoney_yushoukouchu(zero);
                // Also zeroes money_coupon, as in the negative branch of tj.
                Fbean.setMoney_coupon(zero);
                if (bank_id != null && !bank_id.equals("") && !bank_id.equals("0")) {
                    if (bank_id.equals("1")) {
                        Fbean.setBank_id(bank_id);
                        Fbean.setMoney_shifu(Fbean.getMoney_total());
                        Fbean.setMoney_yingshou(zero);
                        Fbean.setMoney_bankkou(zero);
                    } else {
                        Fbean.setBank_id(bank_id);
                        Fbean.setMoney_shifu(zero);
                        Fbean.setMoney_yingshou(zero);
                        Fbean.setMoney_bankkou(Fbean.getMoney_total());
                    }
                } else {
                    Fbean.setBank_id("1");
                    Fbean.setMoney_shifu(zero);
                    Fbean.setMoney_yingshou(Fbean.getMoney_total());
                    Fbean.setMoney_bankkou(zero);
                }
            } else {
                if (Fbean.getBank_id() == null) {
                    Fbean.setBank_id("1");
                }
                if (Fbean.getBank_id().equals("1")) {
                    Fbean.setMoney_shifu(received);
                    Fbean.setMoney_bankkou(zero);
                } else {
                    Fbean.setMoney_shifu(zero);
                    Fbean.setMoney_bankkou(received);
                }
                Fbean.setMoney_zhekou(discount);
                Fbean.setMoney_yingshou(debt);
                Fbean.setMoney_yushoukouchu(advanceDeduct);
            }
            // No gift confirmation in this branch.
            print(true);
        }
    }

    /**
     * Splits the order into two copies for printing. With isDirectPrint it sends both lists and
     * the label totals to PrintUtil.print_sale_cg_zhkd; otherwise it stores a ZHKDbendiPrint
     * record, clears the saved selections and finishes the activity.
     */
    private void print(boolean isDirectPrint) {
        try {
            // Both copies start as clones of Fbean, with its header and money values.
            Fbean_tuihuo = (Sales2PDA) Fbean.clone();
            Fbean_xiaoshou = (Sales2PDA) Fbean.clone();
        } catch (CloneNotSupportedException e) {
        }
        // The starting totals are those of checkGoodsDing and checkGoodsTui. Rows of
        // checkGoodsHuanhuo then add their main value to _tot and their _tui value to _tot_tui.
        double _tot = this.gettot_xiaoshou();
        double _tot_tui = this.gettot_tuihuo();
        List<SaleGoods2PDA> openxiaoshous = new ArrayList<>();//赋值给新订单的值
        List<SaleGoods2PDA> openxiaoshous_tui = new ArrayList<>();//赋值给新订单的值

        ArrayList<SaleGoods2PDA> zuhe_open_xiaoshous = getlist_xiasohou();
        ArrayList<SaleGoods2PDA> tuihuo_zh_goods = getlist_huanhuo();
        ArrayList<SaleGoods2PDA> tuihuo_goods = getlist_tui();
        String tui_xsd_new = "";
        String xs_xsd_new = "";
        // xs_xsd_new becomes formid_xs only when a row of checkGoodsDing or a positive main count
        // of checkGoodsHuanhuo exists. tui_xsd_new becomes formid_xst the same way for the other
        // side.
        if (zuhe_open_xiaoshous != null && zuhe_open_xiaoshous.size() > 0) {
            xs_xsd_new = formid_xs;
            for (SaleGoods2PDA copy : zuhe_open_xiaoshous) {
                // zhxs_id rows are printed as the set label with their amount and price.
                if (!TextUtils.isEmpty(copy.getZhxs_id())) {
                    SaleGoods2PDA zhdata = new SaleGoods2PDA();
                    zhdata.setGoods_name(copy.getGoods_name());
                    zhdata.setUnit_name("套");
                    zhdata.setAmount(copy.getAmount());
                    zhdata.setPrice(copy.getPrice());
                    openxiaoshous.add(zhdata);
                } else {
                    SaleGoods2PDA zhdata = new SaleGoods2PDA();
                    zhdata.setAmount(copy.getAmount());
                    zhdata.setBatch(copy.getBatch());
                    zhdata.setGpid(copy.getGpid());
                    zhdata.setGpuid(copy.getGpuid());
                    zhdata.setIscl(copy.getIscl());
                    zhdata.setPrice(copy.getPrice());
                    zhdata.setSdate(copy.getSdate());
                    zhdata.setStype(copy.getStype());
                    openxiaoshous.add(copy);
                }
            }
        } else {
            xs_xsd_new = "";
        }
        // A row of checkGoodsHuanhuo may feed both sides: its main count goes to the first list
        // and its _tui count to the second.
        if (tuihuo_zh_goods != null && tuihuo_zh_goods.size() > 0) {//换货的商品
            for (SaleGoods2PDA copy : tuihuo_zh_goods) {
                if (copy.getAmount() != null && copy.getAmount() > 0) {
                    xs_xsd_new = formid_xs;
                    if (!TextUtils.isEmpty(copy.getZhxs_id())) {
                        SaleGoods2PDA zhdata = new SaleGoods2PDA();
                        zhdata.setGoods_name(copy.getGoods_name());
                        zhdata.setUnit_name("套");
                        zhdata.setAmount(copy.getAmount());
                        zhdata.setPrice(copy.getPrice());
                        openxiaoshous.add(zhdata);
                        // For example, 2 sets at 15 add 30 to _tot.
                        _tot += copy.getAmount() * copy.getPrice();
                    } else {
                        SaleGoods2PDA zhdata = new SaleGoods2PDA();
                        zhdata.setAmount(copy.getAmount());
                        zhdata.setBatch(copy.getBatch());
                        zhdata.setGpid(copy.getGpid());
                        zhdata.setGpuid(copy.getGpuid());
                        zhdata.setIscl(copy.getIscl());
                        zhdata.setPrice(copy.getPrice());
                        zhdata.setSdate(copy.getSdate());
                        zhdata.setStype(copy.getStype());
                        openxiaoshous.add(copy);
                        _tot += copy.getAmount() * copy.getPrice();
                    }
                }

                // Only a positive _tui count adds to the second side.
                if (copy.getAmount_tui() != null && copy.getAmount_tui() > 0) {
                    tui_xsd_new = formid_xst;
                    if (!TextUtils.isEmpty(copy.getZhxs_id())) {
                        SaleGoods2PDA zhdata = new SaleGoods2PDA();
                        zhdata.setGoods_name(copy.getGoods_name());
                        zhdata.setUnit_name("套");
                        zhdata.setAmount(copy.getAmount_tui());//这个套退多少
                        zhdata.setPrice(copy.getPrice_tui());//退的价格
                        openxiaoshous_tui.add(zhdata);
                        _tot_tui += copy.getAmount_tui() * copy.getPrice_tui();
                    } else {
                        SaleGoods2PDA zhdata = new SaleGoods2PDA();
                        zhdata.setAmount(copy.getAmount_tui());
                        zhdata.setUnit_name(copy.getUnit_name_tui());//退的规格
                        zhdata.setGoods_name(copy.getGoods_name());
                        zhdata.setBatch(copy.getBatch_tui());//退的批号
                        zhdata.setGpid(copy.getGpid());
                        zhdata.setGpuid(copy.getGpuid_tui());//退的规格
                        zhdata.setIscl(copy.getIscl());
                        zhdata.setPrice(copy.getPrice_tui());//退的价格
                        zhdata.setSdate(copy.getSdate_tui());//退的日期
                        zhdata.setStype(copy.getStype());
                        // Rows without a return reason are given reason 4.
                        zhdata.setReturnType(copy.getReturnType() == null ? "4" : copy.getReturnType());
                        openxiaoshous_tui.add(zhdata);
                        _tot_tui += copy.getAmount_tui() * copy.getPrice_tui();
                    }
                }
            }
        }
        // Rows of checkGoodsTui go to the second side only.
        if (tuihuo_goods != null && tuihuo_goods.size() > 0) {
            tui_xsd_new = formid_xst;
            for (SaleGoods2PDA copy : tuihuo_goods) {
                if (!TextUtils.isEmpty(copy.getZhxs_id())) {
                    SaleGoods2PDA zhdata = new SaleGoods2PDA();
                    zhdata.setGoods_name(copy.getGoods_name());
                    zhdata.setUnit_name("套");
                    zhdata.setAmount(copy.getAmount());
                    zhdata.setPrice(copy.getPrice());
                    openxiaoshous_tui.add(zhdata);
                } else {
                    SaleGoods2PDA zhdata = new SaleGoods2PDA();
                    zhdata.setAmount(copy.getAmount());
                    zhdata.setGoods_name(copy.getGoods_name());
                    zhdata.setUnit_name(copy.getUnit_name());
                    zhdata.setBatch(copy.getBatch());
                    zhdata.setGpid(copy.getGpid());
                    zhdata.setGpuid(copy.getGpuid());
                    zhdata.setIscl(copy.getIscl());
                    zhdata.setPrice(copy.getPrice());
                    zhdata.setSdate(copy.getSdate());
                    zhdata.setStype(copy.getStype());
                    zhdata.setReturnType(copy.getReturnType() == null ? "4" : copy.getReturnType());
                    openxiaoshous_tui.add(zhdata);
                }
            }
        }
        // Each copy gets its own goods list.
        Fbean_xiaoshou.setList(openxiaoshous);//销售的商品赋值
        Fbean_tuihuo.setList(openxiaoshous_tui);//退货的商品赋值
        _tot = myUtil.rounds(_tot);
        _tot_tui = myUtil.rounds(_tot_tui);
        // The larger side takes the deductions: its paid amount is its total minus advance, debt
        // and discount, and the other side counts as fully paid. For example, 100 against 30 with
        // debt 20 gives the first copy 80 paid and the second 30.
        if (_tot > _tot_tui) {
            Fbean_xiaoshou.setMoney_total(_tot);
            Fbean_xiaoshou.setMoney_shifu(_tot - Fbean.getMoney_yushoukouchu() - Fbean.getMoney_yingshou() - Fbean.getMoney_zhekou());
            Fbean_xiaoshou.setMoney_yushoukouchu(Fbean.getMoney_yushoukouchu());
            Fbean_xiaoshou.setMoney_yingshou(Fbean.getMoney_yingshou());
            Fbean_xiaoshou.setMoney_zhekou(Fbean.getMoney_zhekou());
            Fbean_tuihuo.setMoney_total(_tot_tui);
            Fbean_tuihuo.setMoney_shifu(_tot_tui);
            Fbean_tuihuo.setMoney_yushoukouchu(0d);
            Fbean_tuihuo.setMoney_yingshou(0d);
            Fbean_tuihuo.setMoney_zhekou(0d);
        } else if (_tot < _tot_tui) {
            // When the second side is larger it takes the deductions instead, and the first side
            // counts as fully paid.
            Fbean_xiaoshou.setMoney_total(_tot);
            Fbean_xiaoshou.setMoney_shifu(_tot);
            Fbean_xiaoshou.setMoney_yushoukouchu(0d);
            Fbean_xiaoshou.setMoney_yingshou(0d);
            Fbean_xiaoshou.setMoney_zhekou(0d);
            Fbean_tuihuo.setMoney_total(_tot_tui);
            Fbean_tuihuo.setMoney_shifu(_tot_tui - Fbean.getMoney_yushoukouchu() - Fbean.getMoney_yingshou() - Fbean.getMoney_zhekou());
            Fbean_tuihuo.setMoney_yushoukouchu(Fbean.getMoney_yushoukouchu());
            Fbean_tuihuo.setMoney_yingshou(Fbean.getMoney_yingshou());
            Fbean_tuihuo.setMoney_zhekou(Fbean.getMoney_zhekou());
        } else if (_tot_tui == _tot) {
            // Equal sides are both fully paid at _tot, with no deductions.
            Fbean_xiaoshou.setMoney_total(_tot);
            Fbean_xiaoshou.setMoney_shifu(_tot);
            Fbean_xiaoshou.setMoney_yushoukouchu(0d);
            Fbean_xiaoshou.setMoney_yingshou(0d);
            Fbean_xiaoshou.setMoney_zhekou(0d);
            Fbean_tuihuo.setMoney_total(_tot);
            Fbean_tuihuo.setMoney_shifu(_tot);
            Fbean_tuihuo.setMoney_yushoukouchu(0d);
            Fbean_tuihuo.setMoney_yingshou(0d);
            Fbean_tuihuo.setMoney_zhekou(0d);
        }
        // Each copy gets its own form id, whether or not that side has goods.
        Fbean_tuihuo.setFormid(formid_xst);
        Fbean_xiaoshou.setFormid(formid_xs);
        // isZHeng marks a total of 0 or more.
        boolean isZHeng = true;
        if (gettot() >= 0) {
            isZHeng = true;
        } else {
            isZHeng = false;
        }
        // Direct printing passes Fbean itself, the raw lists and the three label texts to
        // PrintUtil.
        if (isDirectPrint) {
            String zhkd_xiaoshou_money = tvNumXiaoshou.getText().toString().trim();
            String zhkd_xiaotui_money = tvNumTuihuo.getText().toString().trim();
            String zhkd_xiaohuanhuo_money = tvNumHuanhuo.getText().toString().trim();
            PrintUtil.print_sale_cg_zhkd(mActivity, Fbean,
                    cus_bean, zuhe_open_xiaoshous, tuihuo_goods, tuihuo_zh_goods, xiaoshou_list, isZHeng, zhkd_xiaoshou_money, zhkd_xiaotui_money, zhkd_xiaohuanhuo_money, xs_xsd_new, tui_xsd_new);
        } else {
            // The stored record holds Fbean itself rather than the split copies, together with the
            // raw lists and the three label texts.
            ZHKDbendiPrint mbean = new ZHKDbendiPrint();
            mbean.setFbean_xiaoshou(Fbean);
            mbean.setCus_bean(cus_bean);
            mbean.setDayin_xiasohou(zuhe_open_xiaoshous);
            mbean.setDayin_tuihuo(tuihuo_goods);
            mbean.setDayin_huanhuo(tuihuo_zh_goods);
            mbean.setXiaoshou_list(xiaoshou_list);
            mbean.setZheng(isZHeng);
            mbean.setFormid_xs(xs_xsd_new);
            mbean.setFormid_xst(tui_xsd_new);
            String zhkd_xiaoshou_money = tvNumXiaoshou.getText().toString().trim();
            String zhkd_xiaotui_money = tvNumTuihuo.getText().toString().trim();
            String zhkd_xiaohuanhuo_money = tvNumHuanhuo.getText().toString().trim();
            mbean.setZhkd_xiaoshou_money(zhkd_xiaoshou_money + "");
            mbean.setZhkd_xiaotui_money(zhkd_xiaotui_money + "");
            mbean.setZhkd_xiaohuanhuo_money(zhkd_xiaohuanhuo_money + "");
            // The record is labelled by isXiaoshoudan and carries Fbean's absolute total.
            if (isXiaoshoudan) {
                dbhelpUtil.insert_dayin(mActivity, new danju_jl(mActivity, mbean, "综合单", Fbean.getMoney_total()));
            } else {
                dbhelpUtil.insert_dayin(mActivity, new danju_jl(mActivity, mbean, "综合订单", Fbean.getMoney_total()));
            }
            //提交成功后，需要清空业务增加和传递数据
            if (zuhe_tuihuo_list != null) {
                // Emptying the lists stops onDestroy from saving them as _old snapshots.
                zuhe_tuihuo_list.clear();
            }
            if (zuhe_huanhuo_list != null) {
                zuhe_huanhuo_list.clear();
            }
            if (zuhe_xiaoshou_list != null) {
                zuhe_xiaoshou_list.clear();
            }
            // 清空保存的选择内容
            SharedPreferencesUtil.getInstance(mActivity).remove("zuhe_tuihuo_old",
                    "zuhe_huanhuo_old", "zuhe_xiaoshou_old",
                    "checklist_ding", "checklist_ding_chai", "checklist_tui_chai", "checklist_huan",
                    "checklist_tui", "xiaoshou_shuaxin", "tuihuo_shuaxin", "huanhuo_shuaxin");
            // isOld false stops onResume from rebuilding the lists that were just cleared.
            SharedPreferencesUtil.getInstance(mActivity).write("isOld", "false");
            ToastUtil.showToast("提交成功");
            // Closes the screen once the record is stored.
            mActivity.finish();
        }
    }

    /**
     * When shown, rebuilds each list whose _shuaxin flag reads no from its stored JSON. When
     * hidden, saves the current rows back with duplicates merged and sets all three flags to ok,
     * so they are not reloaded until a flag reads no again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {//可见
            Log.e("mengshirui", "setUserVisibleHint: 界面可见");
            // xiaoshou_shuaxin set to no means checklist_ding holds newer rows than those on
            // screen.
            String isold = SharedPreferencesUtil.getInstance(mActivity).read("xiaoshou_shuaxin");
            if (!TextUtils.isEmpty(isold) && isold.equals("no")) {//销售有改动，才执行
                //从销售那来刷新小销售项
                String checklist_ding = SharedPreferencesUtil.getInstance(mActivity).read("checklist_ding");
                // An empty checklist_ding keeps the previous zuhe_xiaoshou_list, which is then
                // drawn again.
                if (TextUtils.isEmpty(checklist_ding) || checklist_ding.length() <= 0) {
                } else {
                    zuhe_xiaoshou_list = GsonUtil.GsonToList02(checklist_ding, checksgoods.class);
                }
                // Old views are removed first, so the rows are not added twice.
                if (checkGoodsDing != null) {
                    checkGoodsDing.removeAllViews();
                }
                if (zuhe_xiaoshou_list != null && zuhe_xiaoshou_list.size() > 0) {
                    for (checksgoods view : zuhe_xiaoshou_list) {
                        if (view != null && view.xz_goods != null) {
                            // Units are sorted by level before notifyLastPrice runs, and the last
                            // prices are written before the rows are built.
                            List<GoodsUnits2PDA> units = view.xz_goods.getUnits();
                            if (units.size() > 0) {//有商品级次时
                                Collections.sort(units, new Comparator<GoodsUnits2PDA>() {
                                    @Override
                                    public int compare(GoodsUnits2PDA o1, GoodsUnits2PDA o2) {
                                        return (Integer.valueOf(o1.getIlevel()).compareTo(Integer.valueOf(o2.getIlevel())));
                                    }
                                });
                            }
                            // Writes derived last prices for this goods and customer to the local
                            // database.
                            notifyLastPrice(units, cus_bean.getScid());
                        }
                    }
                    // addSelectView_ding also applies the saved splits from checklist_ding_chai.
                    addSelectView_ding(zuhe_xiaoshou_list);
                    llXiaoshou.setVisibility(View.VISIBLE);
                } else {
                    llXiaoshou.setVisibility(View.GONE);
                }
            }
            // Same reload for checkGoodsTui. No last prices are written for this list.
            String tuihouxinxi = SharedPreferencesUtil.getInstance(mActivity).read("tuihuo_shuaxin");
            if (!TextUtils.isEmpty(tuihouxinxi) && tuihouxinxi.equals("no")) {//退货有改动，才执行
                //从退货获得小退货的信息
                String checklist_tui = SharedPreferencesUtil.getInstance(mActivity).read("checklist_tui");
                if (TextUtils.isEmpty(checklist_tui) || checklist_tui.length() <= 0) {
                } else {
                    zuhe_tuihuo_list = GsonUtil.GsonToList02(checklist_tui, checks_tui_goods.class);
                }
                if (checkGoodsTui != null) {
                    checkGoodsTui.removeAllViews();
                }
                // addSelectView_tui also applies the saved splits from checklist_tui_chai.
                if (zuhe_tuihuo_list != null && zuhe_tuihuo_list.size() > 0) {
                    llTuihuo.setVisibility(View.VISIBLE);
                    addSelectView_tui(zuhe_tuihuo_list);
                } else {
                    llTuihuo.setVisibility(View.GONE);
                }
            }

            // Same reload for checkGoodsHuanhuo, with the last-price update as for checkGoodsDing.
            String huanhuoxinxi = SharedPreferencesUtil.getInstance(mActivity).read("huanhuo_shuaxin");
            if (!TextUtils.isEmpty(huanhuoxinxi) && huanhuoxinxi.equals("no")) {
                //从换货获得小换货的信息
                String checklist_huan = SharedPreferencesUtil.getInstance(mActivity).read("checklist_huan");
                if (TextUtils.isEmpty(checklist_huan) || checklist_huan.length() <= 0) {
                } else {
                    zuhe_huanhuo_list = GsonUtil.GsonToList02(checklist_huan, checksgoods.class);
                }
                if (checkGoodsHuanhuo != null) {
                    checkGoodsHuanhuo.removeAllViews();
                }
                if (zuhe_huanhuo_list != null && zuhe_huanhuo_list.size() > 0) {
                    for (checksgoods view : zuhe_huanhuo_list) {
                        if (view != null && view.xz_goods != null) {
                            List<GoodsUnits2PDA> units = view.xz_goods.getUnits();
                            if (units.size() > 0) {//有商品级次时
                                Collections.sort(units, new Comparator<GoodsUnits2PDA>() {
                                    @Override
                                    public int compare(GoodsUnits2PDA o1, GoodsUnits2PDA o2) {
                                        return (Integer.valueOf(o1.getIlevel()).compareTo(Integer.valueOf(o2.getIlevel())));
                                    }
                                });
                            }
                            notifyLastPrice(units, cus_bean.getScid());
                        }
                    }
                    addSelectView_huanhuo(zuhe_huanhuo_list);
                    llHuanhuo.setVisibility(View.VISIBLE);
                } else {
                    llHuanhuo.setVisibility(View.GONE);
                }
            }
        } else {
            //不可见，保存小销售部分
            save_xiaoshou();
            //退货部分：合并相同商品、规格、类型和批号的条目
            ArrayList<SaleGoods2PDA> checktuis;
            // Saves checkGoodsTui. The merge below works on clones, so the rows on screen keep
            // their own counts.
            checktuis = getlist_tui();
            if (checktuis != null && checktuis.size() > 0) {
                List<SaleGoods2PDA> fenlist = new ArrayList<SaleGoods2PDA>();
                // Walks from the end and merges rows with equal gpid, gpuid, iscl and batch into
                // the first earlier match. Split rows are also kept for checklist_tui_chai, so the
                // saved main line holds the full count and the next load subtracts the splits
                // again.
                for (int i = checktuis.size() - 1; i > 0; i--) {
                    SaleGoods2PDA sb = checktuis.get(i);
                    String sb_key = sb.getGpid() + "_" + sb.getGpuid() + "_"
                            + sb.getIscl() + "_"
                            + (sb.getBatch() == null ? "" : sb.getBatch());
                    // A split row is collected before it is merged away.
                    if (sb.isFen()) {
                        fenlist.add(sb);
                    }
                    for (int j = 0; j < i; j++) {
                        SaleGoods2PDA copy = checktuis.get(j);
                        String copy_key = copy.getGpid() + "_" + copy.getGpuid() + "_"
                                + copy.getIscl() + "_"
                                + (copy.getBatch() == null ? "" : copy.getBatch());
                        if (sb_key.equals(copy_key)) {
                            // For example, rows A 2, B 1, A 3 become A 5, B 1.
                            copy.setAmount(sb.getAmount() + copy.getAmount());
                            checktuis.remove(i);
                            break;
                        }
                    }
                }

                // With no split rows, the stored split list is removed.
                if (fenlist.size() <= 0) {
                    SharedPreferencesUtil.getInstance(mActivity).remove("checklist_tui_chai");
                } else {
                    SharedPreferencesUtil.getInstance(mActivity).write("checklist_tui_chai", new Gson().toJson(fenlist));
                }
                SharedPreferencesUtil.getInstance(mActivity).write("checklist_tui", new Gson().toJson(checktuis));
            } else {
                SharedPreferencesUtil.getInstance(mActivity).remove("checklist_tui");
            }

            //换货部分
            ArrayList<SaleGoods2PDA> checkhuans;
            // Rows of checkGoodsHuanhuo are saved as they are, without merging.
            checkhuans = getlist_huanhuo();
            if (checkhuans != null && checkhuans.size() > 0) {
                SharedPreferencesUtil.getInstance(mActivity).write("checklist_huan", new Gson().toJson(checkhuans));
            } else {
                SharedPreferencesUtil.getInstance(mActivity).remove("checklist_huan");
            }
            // All three flags become ok, so the next time the fragment is shown it keeps its rows
            // unless a flag reads no again.
            SharedPreferencesUtil.getInstance(mActivity).write("xiaoshou_shuaxin", "ok");
            SharedPreferencesUtil.getInstance(mActivity).write("tuihuo_shuaxin", "ok");
            SharedPreferencesUtil.getInstance(mActivity).write("huanhuo_shuaxin", "ok");

        }

    }

    /**
     * Same merge as for checkGoodsTui: rows with equal gpid, gpuid, iscl and batch are combined
     * and saved to checklist_ding, and split rows are saved to checklist_ding_chai.
     */
    private void save_xiaoshou() {
        ArrayList<SaleGoods2PDA> list = getlist_xiasohou();
        if (list != null && list.size() > 0) {
            ArrayList<SaleGoods2PDA> list_chai = new ArrayList<>();
            //合并分类
            for (int i = list.size() - 1; i > 0; --i) {
                // For example, A 4, A 2 merge into A 6. A row flagged as split is also kept in
                // list_chai, so the next load subtracts it again.
                SaleGoods2PDA temp = list.get(i);
                String k1 = temp.getGpid() + "_" + temp.getGpuid() + "_" + temp.getIscl() + "_" + (temp.getBatch() == null ? "" : temp.getBatch());
                //分数据
                if (temp.isFen()) {
                    list_chai.add(temp);
                }
                for (int i1 = 0; i1 < i; ++i1) {
                    SaleGoods2PDA temp2 = list.get(i1);
                    String k2 = temp2.getGpid() + "_" + temp2.getGpuid() + "_" + temp2.getIscl() + "_" + (temp2.getBatch() == null ? "" : temp2.getBatch());
                    if (k1.equals(k2)) {
                        //1,合并
                        temp2.setAmount(temp.getAmount().intValue() + temp2.getAmount().intValue());
                        //2,删掉
                        list.remove(i);
                        break;
                    }
                }
            }
            // With no split rows, the stored split list is removed.
            if (list_chai.size() <= 0) {
                SharedPreferencesUtil.getInstance(mActivity).remove("checklist_ding_chai");
            } else {
                SharedPreferencesUtil.getInstance(mActivity).write("checklist_ding_chai", new Gson().toJson(list_chai));
            }
            SharedPreferencesUtil.getInstance(mActivity).write("checklist_ding", new Gson().toJson(list));
        } else {
            SharedPreferencesUtil.getInstance(mActivity).remove("checklist_ding");
        }
    }

    /**
     * Marks all three lists as current and clears isOld. A plain pause and resume therefore does
     * not rebuild the rows from the _old snapshots.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("zhkd_devlog", "onPause: ");
        // The flags read ok, so setUserVisibleHint does not reload these lists.
        SharedPreferencesUtil.getInstance(mActivity).write("xiaoshou_shuaxin", "ok");
        SharedPreferencesUtil.getInstance(mActivity).write("tuihuo_shuaxin", "ok");
        SharedPreferencesUtil.getInstance(mActivity).write("huanhuo_shuaxin", "ok");
        // isOld false tells onResume to leave the rows alone.
        SharedPreferencesUtil.getInstance(mActivity).write("isOld", "false");
    }

    /**
     * Saves the three last-loaded lists as _old snapshots and sets isOld to true when any of them
     * has rows, so the next instance's onResume rebuilds them. When all are empty it removes every
     * stored key.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The snapshots come from the zuhe_ lists, not from the rows on screen.
        if (zuhe_tuihuo_list != null) {
            SharedPreferencesUtil.getInstance(mActivity).write("zuhe_tuihuo_old", new Gson().toJson(zuhe_tuihuo_list));
        }
        if (zuhe_huanhuo_list != null) {
            SharedPreferencesUtil.getInstance(mActivity).write("zuhe_huanhuo_old", new Gson().toJson(zuhe_huanhuo_list));
        }
        if (zuhe_xiaoshou_list != null) {
            SharedPreferencesUtil.getInstance(mActivity).write("zuhe_xiaoshou_old", new Gson().toJson(zuhe_xiaoshou_list));
        }
        // Any one non-empty list is enough to mark the snapshots for reload.
        if (zuhe_huanhuo_list != null && zuhe_huanhuo_list.size() > 0) {
            SharedPreferencesUtil.getInstance(mActivity).write("isOld", "true");
        } else if (zuhe_tuihuo_list != null && zuhe_tuihuo_list.size() > 0) {
            SharedPreferencesUtil.getInstance(mActivity).write("isOld", "true");
        } else if (zuhe_xiaoshou_list != null && zuhe_xiaoshou_list.size() > 0) {
            SharedPreferencesUtil.getInstance(mActivity).write("isOld", "true");
        } else {
            // With nothing to keep, every selection and split key is removed together with the
            // three flags.
            SharedPreferencesUtil.getInstance(mActivity).remove(
                    "zuhe_tuihuo_old",
                    "zuhe_huanhuo_old",
                    "zuhe_xiaoshou_old",
                    "checklist_ding",
                    "checklist_ding_chai",
                    "checklist_tui_chai",
                    "checklist_huan",
                    "checklist_tui",
                    "xiaoshou_shuaxin",
                    "tuihuo_shuaxin",
                    "huanhuo_shuaxin");
            SharedPreferencesUtil.getInstance(mActivity).write("isOld", "false");
        }
        // Unregistering happens only when initdayinji ran and created the receiver.
        if (blue_bro != null) {
            mActivity.unregisterReceiver(blue_bro);
            // The application-wide service no longer delivers to this screen's handler.
            ((myApplication) mActivity.getApplication()).getBlueService().setHand(new Handler(Looper.getMainLooper()));
            // Drops pending messages, so a late reply no longer reaches this fragment's views.
            hand.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Rebuilds all three lists from the _old snapshots when isOld is true. onPause clears isOld
     * afterwards, so this happens once after re-creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("zhkd_devlog", "onResume: ");
        // isOld is set to true only by onDestroy.
        String isOld = SharedPreferencesUtil.getInstance(mActivity).read("isOld");
        if (!TextUtils.isEmpty(isOld) && isOld.equals("true")) {
            String xiaoshou_old = SharedPreferencesUtil.getInstance(mActivity).read("zuhe_xiaoshou_old");
            // An empty snapshot keeps the list already in memory.
            if (!TextUtils.isEmpty(xiaoshou_old) && xiaoshou_old.length() > 0) {
                zuhe_xiaoshou_list = GsonUtil.GsonToList02(xiaoshou_old, checksgoods.class);
            }
            if (checkGoodsDing != null) {
                checkGoodsDing.removeAllViews();
            }
            // Unlike setUserVisibleHint, this path writes no last prices.
            if (zuhe_xiaoshou_list != null && zuhe_xiaoshou_list.size() > 0) {
                addSelectView_ding(zuhe_xiaoshou_list);
                llXiaoshou.setVisibility(View.VISIBLE);
            } else {
                llXiaoshou.setVisibility(View.GONE);
            }
            String tuihuo_old = SharedPreferencesUtil.getInstance(mActivity).read("zuhe_tuihuo_old");
            if (!TextUtils.isEmpty(tuihuo_old) && tuihuo_old.length() > 0) {
                zuhe_tuihuo_list = GsonUtil.GsonToList02(tuihuo_old, checks_tui_goods.class);
            }
            if (checkGoodsTui != null) {
                checkGoodsTui.removeAllViews();
            }
            // addSelectView_tui also applies the saved splits here.
            if (zuhe_tuihuo_list != null && zuhe_tuihuo_list.size() > 0) {
                llTuihuo.setVisibility(View.VISIBLE);
                addSelectView_tui(zuhe_tuihuo_list);
            } else {
                llTuihuo.setVisibility(View.GONE);
            }
            String huanhuo_old = SharedPreferencesUtil.getInstance(mActivity).read("zuhe_huanhuo_old");
            if (!TextUtils.isEmpty(huanhuo_old) && huanhuo_old.length() > 0) {
                zuhe_huanhuo_list = GsonUtil.GsonToList02(huanhuo_old, checksgoods.class);
            }
            if (checkGoodsHuanhuo != null) {
                checkGoodsHuanhuo.removeAllViews();
            }
            if (zuhe_huanhuo_list != null && zuhe_huanhuo_list.size() > 0) {
                addSelectView_huanhuo(zuhe_huanhuo_list);
                llHuanhuo.setVisibility(View.VISIBLE);
            } else {
                llHuanhuo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Errors reported by the presenter are ignored here.
     */
    @Override
    public void showErrorData(String msg) {

    }

    /**
     * Inserts a split row at index finalI + 1 of checkGoodsDing, pricing it from yw_util.getPrice
     * when it has no price. finalI + 1 must not exceed the child count.
     */
    private void addSelectView_ding_(checksgoods mess, final int finalI) {
        LayoutInflater ll = LayoutInflater.from(mActivity);
        // A null line adds nothing.
        if (mess == null) {
            return;
        }
        View view = ll.inflate(R.layout.xiaoshou_select_goods_item, null);
        ((TextView) view.findViewById(R.id.goods_name)).setText(mess.tjbean.getGoods_name() + "");
        ((TextView) view.findViewById(R.id.pc)).setText(TextUtils.isEmpty(mess.tjbean.getBatch()) ? "无批次" : mess.tjbean.getBatch());
        ((TextView) view.findViewById(R.id.sl)).setText(mess.tjbean.getAmount() == null ? "" : mess.tjbean.getAmount() + mess.tjbean.getUnit_name());
        TextView dj = (TextView) view.findViewById(R.id.dj);
        TextView tot = (TextView) view.findViewById(R.id.tots);
        GoodsUnits2PDA unit2 = null;
        // A missing price takes the first entry for the line's unit and iscl, with the stype from
        // the same label rule as in addSelectView_ding.
        if (mess.tjbean.getPrice() == null) {
            for (GoodsUnits2PDA unit : mess.xz_goods.getUnits()) {
                if (unit.getCid().equals(mess.tjbean.getGpuid())) {
                    unit2 = unit;
                    break;
                }
            }
            if (unit2 != null) {
                ArrayList<Object> list_price = yw_util.getPrice(mActivity, cus_bean.getScid(), cus_bean.getPricecode(), unit2, mess.tjbean.getGpid(), mess.tjbean.getIscl());
                if (list_price.size() > 0) {
                    Map<String, String> pricemap = (Map<String, String>) list_price.get(0);
                    for (String text : pricemap.keySet()) {
                        int type = 2;
                        if ("促销价格".equals(text) || "处理价格".equals(text)) {
                            type = 0;
                        } else if ("特殊价格".equals(text)) {
                            type = 1;
                        }
                        mess.tjbean.setStype(type + "");
                        mess.tjbean.setPrice(Double.parseDouble(pricemap.get(text)));
                        dj.setText(myUtil.rounds(mess.tjbean.getPrice()) + "元/" + mess.tjbean.getUnit_name());
                        tot.setText(myUtil.rounds(mess.tjbean.getPrice() * mess.tjbean.getAmount().intValue()) + "");
                    }
                }
            }
        } else {
            dj.setText(myUtil.rounds(mess.tjbean.getPrice()) + "元/" + mess.tjbean.getUnit_name());
            tot.setText(myUtil.rounds(mess.tjbean.getPrice() * mess.tjbean.getAmount().intValue()) + "");
        }
        // The tag makes the split row count in every total, save and submit like any other row.
        view.setTag(mess);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PromptDialog promptDialog = new PromptDialog(mActivity);
                promptDialog.setInAnim(null);
                promptDialog.setOutAnim(null);
                PromptButton ok = new PromptButton("确定", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        //点完确定之后就移除视图
                        checksgoods checksgoods = (checksgoods) v.getTag();
                        // Deleting removes only the view, and the section hides when the
                        // recomputed total reaches 0.
                        checkGoodsDing.removeView(v);
                        double xiaoshou = gettot_xiaoshou();
                        if (xiaoshou == 0) {
                            llXiaoshou.setVisibility(View.GONE);
                        }
                        tvNumXiaoshou.setText(xiaoshou + "");
                        refreshMoney();
                    }
                });
                PromptButton cancel = new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                    }
                });
                ok.setTextColor(Color.parseColor("#fb7550"));
                cancel.setTextColor(Color.parseColor("#fb7550"));
                ok.setDelyClick(true);
                promptDialog.showWarnAlert("确定要删除此条数据吗？", cancel, ok);
                return true;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                showpop_xiaoshou(v2, finalI);
            }
        });
        // The index places the split right after its source row.
        checkGoodsDing.addView(view, finalI + 1);
        double xiaoshou = gettot_xiaoshou();
        tvNumXiaoshou.setText(xiaoshou + "");
        refreshMoney();
    }

    /**
     * Handles the three actions registered in initdayinji: found device, adapter state, and scan
     * end.
     */
    private class myreceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A found device is added to map.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // map is keyed by address, so a device that is both bonded and found appears once.
                map.put(device.getAddress(), device.getName());
                // The whole list is rebuilt from map each time. The inner map is a single row, and
                // the outer field is reached through ZHKDzongheFragment.this.
                ArrayList<Object> list = new ArrayList<>();
                for (String address : map.keySet()) {
                    Map<String, String> map = new HashMap<>();
                    map.put(address, TextUtils.isEmpty(ZHKDzongheFragment.this.map.get(address)) ? "" : ZHKDzongheFragment.this.map.get(address));
                    list.add(map);
                }
                if (adapter != null) {
                    adapter.change(list);
                    adapter.notifyDataSetChanged();
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Reopens the picker once the adapter reaches STATE_ON after show_blue_alert asked
                // to turn it on.
                if (pendingShow && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                    pendingShow = false;
                    show_blue_alert();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                if (te != null) {
                    te.setText("点击重新扫描");
                }
                // When the scan ends with no device at all, the picker closes with a message.
                if (map.size() == 0) {
                    if (dlg != null) {
                        Toast.makeText(mActivity, "没有扫描到蓝牙设备", Toast.LENGTH_SHORT).show();
                        dlg.dismiss();
                        dlg.cancel();
                    }
                }
            }
        }
    }
}
