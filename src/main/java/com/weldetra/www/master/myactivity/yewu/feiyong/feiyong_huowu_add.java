/*
 * Builds and submits a store fee form for the signed-in customer. The user picks a fee type, an
 * optional supplier fee, a date range, a warehouse, goods rows with units, batches and prices, and
 * takes form and activity photos. The main-thread Handler hands receives the form requests'
 * replies and scans by message code. onClick, onActivityResult and the broadcast receiver start
 * the steps that feed it. The form accumulates in tj_bean, and goods rows live as tagged views in
 * select_goods_list, which getlist, gettot, gettjlist and xysl read back. Submitting first uploads
 * pending photos on background threads, then case 209 of hands sends the form through upfrim.
 */
package com.weldetra.www.master.myactivity.yewu.feiyong;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.Zxing.CaptureActivity;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.CashExpenses;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.CustomerExpenseGoods;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.bean.danju_jl;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.bean.SupplyerFyBean;
import com.weldetra.www.master.mvp.utils.DateFormatUtils;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.MyAlertDialog;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.goods_select_2;
import com.weldetra.www.master.util.myUtil;
import com.weldetra.www.master.util.yw_util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class feiyong_huowu_add extends Base_activity implements View.OnClickListener {

    /**
     * Edit boxes for the two counts shown when a counted fee type is chosen; upfrim reads their
     * text again at submit, so typed values win over the plus/minus counters.
     */
    private EditText et_sku_num;
    private EditText et_type_num;
    private TextView tv_sku_jian;
    private TextView tv_sku_jia;
    private TextView tv_type_jian;
    private TextView tv_type_jia;

    /**
     * Counters that the plus and minus buttons change and write back into et_sku_num and
     * et_type_num. The minus buttons stop at 0. upfrim overwrites both from the edit text before
     * sending.
     */
    int sku_num = 0;
    int type_num = 0;

    TextView tv_num_name;
    /**
     * Totals row and price headers; they are made visible only when feePrice is "1". Every change
     * to the goods list rewrites tot_money and tot_num.
     */
    private TextView tot_money, tot_num, text_price, text_payment;
    private LinearLayout totLine;

    ArrayList<Car_Goods_amount> now_amountlist;//当前选中的商品的库存列表

    /**
     * Copy of the user's sys025 setting, defaulted to "0" when absent. Only the value "1" shows
     * prices and totals and sends real prices; any other value sends zero prices.
     */
    private String feePrice;

    private TextView e_name;
    private LinearLayout ll_zhifu;
    private RadioGroup rbGropXinxiandu;
    /**
     * Shows the warehouse name chosen for tj_bean's storage id, either the preselected first
     * kind-4 storage or the one picked in the ll_chuhuo dialog.
     */
    private TextView ckmc;   // 仓库名称
    private LinearLayout ll_chuhuo;  //出货仓库
    private LinearLayout feiyonglx;

    private ImageView lx_img;
    private TextView lx;
    private LinearLayout feiyongSupplier;
    private TextView lxSupplier;
    private Button sto_select;
    /**
     * dia holds the fee-type or supplier list dialog, dia2 the normal/【处理】 choice or batch list,
     * and alertdia the warehouse list. Each is passed back into myUtil.getdialog so it can be
     * reused.
     */
    private AlertDialog dia, dia2, alertdia;
    /**
     * Progress dialog shared by every request; hands cancels it for each non-scan message, and the
     * upload methods replace it with a horizontal bar.
     */
    private ProgressDialog pro;
    private Handler hands;
    /**
     * Fee type names mapped to the id stored as tj_bean's stype. It is filled by the startup
     * request (case 201) or by getlx (case 202), and stays null until one of them parses a reply.
     */
    private Map<String, String> lxlist;
    /**
     * Supplier fee entries loaded once by getSupplier; later taps reuse the list and open the
     * dialog without a request.
     */
    private List<SupplyerFyBean> supplyerlist;
    private TextView lcname;
    private Button lcxx;
    private LinearLayout hd_img_line;
    private LinearLayout lc_img_line;
    /**
     * Sign-in record from myUtil.checkRegister; onCreate finishes when it is null. Its scid
     * becomes the form's csid and is used for price lookups, and its cid is the refId of activity
     * photo uploads.
     */
    private CustomerDetail cus_Bean;
    /**
     * Submit button; onClick disables it while a submission runs, and hands re-enables it on the
     * next non-scan message.
     */
    private TextView tj;

    private Button began_date;
    private Button end_date;
    private Button spxz;
    private Button tmsm;
    private LinearLayout select_goods_list;
    private LinearLayout ll_num;
    private EditText zy;
    private LinearLayout black;
    /**
     * Edit popup for one goods row. showpop closes any previous one before opening a new one, and
     * qd and qx close and clear it.
     */
    private Dialog dia1;
    /**
     * The fee form being built. onCreate sets its ids, pickers and dialogs fill in type, dates,
     * storage, supplier fee and approval flow, and the submit path adds goods, totals and payment
     * flags before upfrim sends it as JSON.
     */
    private CashExpenses tj_bean;
    private static String now_pz_img_url;  //当前拍照的图片路径
    private static ArrayList<String> pic_names;   //待上传的图片路径
    /**
     * Static and created once; each new screen clears it in onCreate, since its entries are never
     * shown again.
     */
    private static ArrayList<String> pic_hd_names = new ArrayList<>();     //待上传的活动图片路径
    /**
     * Flag sent with activity photo uploads. setFylxm sets it from the chosen fee type name and
     * leaves it empty for any other type.
     */
    private String imgType = "";
    /**
     * Id of the storage preselected in setview, or empty. The warehouse dialog shows the payment
     * row only when the chosen storage equals it.
     */
    private String CarStorageId = "";
    /**
     * Random 32-character hex id, a UUID without hyphens. It is set on tj_bean and also sent with
     * each activity photo upload, so the form and its activity photos carry the same id.
     */
    private String customerPresentId = UUID.randomUUID().toString().replace("-", "");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feiyong_huowu_add_layout);
        // Receiver registered in onResume and unregistered in onPause. An automatic sign-out ends
        // the screen, and either scanner broadcast forwards its barcode to hands as message 126.
        bro = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (myApplication.auto_Register_out.equals(intent.getAction())) {
                    Toast.makeText(feiyong_huowu_add.this, "您已离开签到门店，系统已帮您自动签退", Toast.LENGTH_SHORT).show();
                    // Clearing the static photo state here means the next instance starts with an
                    // empty list instead of rebuilding old thumbnails.
                    now_pz_img_url = null;
                    pic_names = null;
                    finish();
                } else if ("android.intent.action.SCANRESULT".equals(intent.getAction())) {
                    String message = intent.getStringExtra("value");
                    if (!TextUtils.isEmpty(message)) {
                        // Scans go through the handler, not a direct call, so broadcast scans and
                        // camera scans (onActivityResult 200) share one lookup path in case 126.
                        hands.obtainMessage(126, message).sendToTarget();
                    }
                } else if ("com.rscja.android.DATA_RESULT".equals(intent.getAction())) {
                    String message = intent.getStringExtra("data");
                    if (!TextUtils.isEmpty(message)) {
                        hands.obtainMessage(126, message).sendToTarget();
                    }
                }
            }
        };
        // Handler created on the main thread. It takes request replies by the codes given in each
        // Net_Wrong_Type_Bean, plus 126 for barcodes and 209 when uploads finish.
        hands = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Every reply except a scan, including stock replies, re-enables the submit button
                // and closes the progress dialog before its own case runs.
                if (msg.what != 126) {
                    if (tj != null) tj.setEnabled(true);
                    myUtil.cancelPro(pro);
                }
                switch (msg.what) {
                    case 401:
                        Toast.makeText(feiyong_huowu_add.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(feiyong_huowu_add.this, "请求参数异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(feiyong_huowu_add.this, "服务器错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        if (myUtil.Http_Return_Check(feiyong_huowu_add.this, msg.obj + "", true)) {
                            List<Stroage2PDA> li = dbhelpUtil.getStroage2PDA(feiyong_huowu_add.this, 4);
                            // Local stock is updated only when the form used the first kind-4
                            // storage with pay type "1", the storage whose counts come from the
                            // local database in case 126.
                            if (li != null && li.size() > 0 && "1".equals(tj_bean.getPay_type()) && tj_bean.getStorage_id() != null && tj_bean.getStorage_id().equals(li.get(0).getCid()) && "1".equals(tj_bean.getPay_type())) {
                                resetData();
                            }
                            // fylxm is the fee type name picked in show_quyu_dia. It is stored on
                            // the form before the print record is saved.
                            tj_bean.setStype_name("" + fylxm);
                            // Saves a print record of the submitted form under the "费用单" label,
                            // using the total set at submit.
                            dbhelpUtil.insert_dayin(feiyong_huowu_add.this, new danju_jl(feiyong_huowu_add.this, tj_bean, "费用单", tj_bean.getTotal_price0()));
                            setResult(RESULT_OK);
                            now_pz_img_url = null;
                            pic_names = null;
                            finish();
                        }
                        break;
                    case 201:
                        // Reply to the list request made in onCreate. It only fills lxlist, so a
                        // later tap on the fee type row shows the dialog without a new request.
                        lxlist = myUtil.Http_Return_Check(feiyong_huowu_add.this, msg.obj.toString() + "", new TypeToken<Map<String, String>>() {
                        }, false);
                        break;
                    case 202:
                        // When the fee type row is tapped with a cached lxlist, onClick sends 202
                        // with no object. Parsing is skipped and the cached map is shown.
                        if (msg.obj != null) {
                            lxlist = myUtil.Http_Return_Check(feiyong_huowu_add.this, msg.obj + "", new TypeToken<Map<String, String>>() {
                            }, true);
                        }
                        show_quyu_dia();
                        break;
                    case 205:
                        // Parses the supplier fee list and opens its dialog at once;
                        // show_supplyer_dia toasts when the list is null or empty.
                        supplyerlist = myUtil.Http_Return_Check(feiyong_huowu_add.this, msg.obj.toString() + "", new TypeToken<List<SupplyerFyBean>>() {
                        }, false);
                        show_supplyer_dia();
                        break;
                    case 209:
                        // Sent after both upload passes. Paths still in pic_names or pic_hd_names
                        // failed to upload, because case 80 of each upload handler removes paths
                        // that succeed. Any leftovers block the form, and the thumbnails are
                        // rebuilt so the user sees what remains. Only when both lists are empty is
                        // the form sent.
                        if (pic_names.size() > 0) {
                            Toast.makeText(feiyong_huowu_add.this, "您有" + pic_names.size() + "张图片未上传成功，请重新提交", Toast.LENGTH_SHORT).show();
                            updataimg();
                        } else if (pic_hd_names.size() > 0) {
                            Toast.makeText(feiyong_huowu_add.this, "您有" + pic_hd_names.size() + "张活动图片未上传成功，请重新提交", Toast.LENGTH_SHORT).show();
                            updataHdImg();
                        } else {
                            updataimg();
                            updataHdImg();
                            upfrim();
                        }
                        break;
                    case 126:
                        String barcode = msg.obj.toString();
                        // A barcode needs a warehouse first, because stock is looked up per
                        // storage id.
                        if (tj_bean.getStorage_id() == null) {
                            Toast.makeText(feiyong_huowu_add.this, "请选择仓库", Toast.LENGTH_SHORT).show();
                        } else {
                            //判断是否存在商品
                            GoodsUnits2PDA units = dbhelpUtil.getGoodsUnit4selection(feiyong_huowu_add.this, "barcode=?", new String[]{myUtil.getNum(barcode)});
                            if (units == null) {
                                Toast.makeText(feiyong_huowu_add.this, "没有该商品", Toast.LENGTH_SHORT).show();
                            } else {
                                // For the first kind-4 storage, stock comes from the local
                                // database. For any other storage, the server is asked for the
                                // goods' real stock, and the reply returns as 210.
                                List<Stroage2PDA> list2 = dbhelpUtil.getStroage2PDA(feiyong_huowu_add.this, 4);
                                if (list2 != null && list2.size() > 0 && tj_bean.getStorage_id().equals(list2.get(0).getCid())) {
                                    // now_amountlist is shared state; code_hand reads it and makes
                                    // the row from its entries.
                                    now_amountlist = dbhelpUtil.getAllamount(feiyong_huowu_add.this, null, "gpid=?", new String[]{units.getGpid()}, null);
                                    if (now_amountlist != null) {
                                        code_hand();
                                    }
                                } else {
                                    pro = myUtil.ProgressBar(pro, feiyong_huowu_add.this, "正在获取商品库存信息");
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("tokenId", myApplication.getUser(feiyong_huowu_add.this).getTokenId());
                                    map.put("sid", tj_bean.getStorage_id());
                                    map.put("gid", units.getGpid());
                                    MyHttpClient.Post_To_Url(feiyong_huowu_add.this, map, hands, Constansss.realGoodsNumById,
                                            new Net_Wrong_Type_Bean(401, 402, 403, 210));
                                }
                            }
                        }
                        break;
                    case 210:
                        // Server stock reply for a scanned product. It feeds the same code_hand
                        // path as local stock.
                        now_amountlist = myUtil.Http_Return_Check(feiyong_huowu_add.this, msg.obj + "", new TypeToken<ArrayList<Car_Goods_amount>>() {
                        }, true);
                        if (now_amountlist != null) {
                            code_hand();
                        }
                        break;
                }

            }
        };
        // The screen needs a signed-in store; without one it closes before any view is set up.
        cus_Bean = myUtil.checkRegister(feiyong_huowu_add.this);
        if (cus_Bean == null) {
            Toast.makeText(this, "请先签到", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            feePrice = myApplication.getUser(this).getSysSet().get("sys025");
            if (feePrice == null) feePrice = "0";

            tot_money = findViewById(R.id.tot_money);
            tot_num = findViewById(R.id.tot_num);
            totLine = findViewById(R.id.totLine);
            text_price = findViewById(R.id.text_price);
            text_payment = findViewById(R.id.text_payment);

            // Prices, totals and payment headers start hidden and are shown only for feePrice "1".
            if (feePrice.equals("1")) {
                totLine.setVisibility(View.VISIBLE);
                text_price.setVisibility(View.VISIBLE);
                text_payment.setVisibility(View.VISIBLE);
            }

            tj_bean = new CashExpenses();
            tj_bean.setGoodsList(new ArrayList<CustomerExpenseGoods>());
            // Form number from myUtil.getFid with the "FY" prefix, and a fresh cid. The fee photos
            // later use this cid as their refId, and the activity uploads send it as customer_id.
            String fid = myUtil.getFid(this, "FY");
            tj_bean.setFormid(fid);
            tj_bean.setCsid(cus_Bean.getScid());
            tj_bean.setCid(UUID.randomUUID().toString().replace("-", ""));
            // Defaults to pay type "1". upfrim sets pay type "1" again on every branch before
            // sending.
            tj_bean.setPay_type("1");
            tj_bean.setCustomerPresentId(customerPresentId);
            setview();
            // The activity photo list is cleared for every new screen. The form photo list is kept
            // when it survives, and updataimg then shows its thumbnails again.
            pic_hd_names.clear();
            if (pic_names == null) {
                pic_names = new ArrayList<>();
            } else {
                updataimg();
            }
            Map<String, String> map = new HashMap<String, String>();
            map.put("tokenId", myApplication.getUser(this).getTokenId());
            map.put("flag", "2");
            // Loads the fee type list at startup with codes 300 for the three error slots, which
            // hands has no case for, so a failed startup load shows nothing. Tapping the fee type
            // row retries through getlx.
            MyHttpClient.Post_To_Url(this, map, hands, Constansss.zhifu_lx, new Net_Wrong_Type_Bean(300, 300, 300, 201));
        }

    }

    /**
     * Turns the stock entries of one scanned product (now_amountlist) into a goods row. Entries
     * are grouped by key, and one group adds a row directly. Two groups make the user choose the
     * plain or 【处理】 item. Within the chosen group, the first entry whose stock exceeds what the
     * list already holds supplies batch and stock, and the first unit whose ratio fits the
     * remaining stock becomes the row's unit with amount 1.
     */
    protected void code_hand() {
        String sp_id = "";
        Map<Car_Goods_amount, ArrayList<Car_Goods_amount>> mp = new HashMap<>();

        if (now_amountlist.size() > 0) {
            for (Car_Goods_amount maps : now_amountlist) {
                // Empty batches become null so the null-batch comparisons in xysl, showpop and
                // onActivityResult treat them as "no batch".
                if (TextUtils.isEmpty(maps.getBatch())) {
                    maps.setBatch(null);
                }
            }
            sp_id = now_amountlist.get(0).getGpid();
            sale_goods_bean sale_goodsBean = dbhelpUtil.get_sale_goods_bean4cid(this, sp_id == null ? "" : now_amountlist.get(0).getGpid());
            if (sale_goodsBean != null) {
                List<GoodsUnits2PDA> units = dbhelpUtil.getGoodsUnit4GoodsId(feiyong_huowu_add.this, now_amountlist.get(0).getGpid());

                // Groups stock entries using Car_Goods_amount's own equals and hashCode as keys.
                // The size of the grouping picks the branch below.
                for (Car_Goods_amount maps : now_amountlist) {
                    if (mp.containsKey(maps)) {
                        mp.get(maps).add(maps);
                    } else {
                        ArrayList<Car_Goods_amount> car_goods_amountsList = new ArrayList<>();
                        car_goods_amountsList.add(maps);
                        mp.put(maps, car_goods_amountsList);
                    }
                }
                final Map<Car_Goods_amount, ArrayList<Car_Goods_amount>> mapsc = mp;
                final sale_goods_bean goods = sale_goodsBean;
                if (mp.size() == 1) {
                    Car_Goods_amount amount = null;
                    for (Car_Goods_amount maps : now_amountlist) {
                        // Stock is in base units, and xysl returns the base units already listed
                        // for the same goods, type and batch. For example, 30 in stock with 24
                        // listed passes, while 24 listed out of 24 skips the entry.
                        if (maps.getNum() > xysl(maps.getGpid(), maps.getType(), maps.getBatch(), units)) {
                            amount = maps;
                            break;
                        }
                    }
                    if (amount != null) {
                        // Type 1 marks the 【处理】 item, and its display name gets that suffix.
                        if (amount.getType() == 1 && goods.getCname() != null) {
                            goods.setCname(goods.getCname() + "【处理】");
                        }
                        goods.setIscl(amount.getType());
                        goods.setUnits(units);
                        goods.setAmount(amount.getNum());
                        goods.setAmountDesc(myUtil.get_amountDesc(units, amount.getNum()));


                        SaleGoods2PDA saleGoodsBean2 = new SaleGoods2PDA();
                        saleGoodsBean2.setBatch(amount.getBatch());
                        saleGoodsBean2.setGoods_name(goods.getCname());
                        saleGoodsBean2.setGpid(goods.getCid());
                        saleGoodsBean2.setIscl(amount.getType());
                        saleGoodsBean2.setSpec(goods.getSpec());
                        saleGoodsBean2.setValid(goods.getValid());
                        // Picks the first unit, in the order the database returns them, whose
                        // ratio fits the remaining stock. For example, with units [box ratio 12,
                        // piece ratio 1] and 30 − 24 = 6 left, the box is skipped and one piece is
                        // added. If no unit fits, the row keeps no unit.
                        for (GoodsUnits2PDA maps : units) {
                            if (maps.getRatio() > amount.getNum() - xysl(amount.getGpid(), amount.getType(), amount.getBatch(), units)) {
                                continue;
                            }
                            saleGoodsBean2.setUnit_name(maps.getUnit_name());
                            saleGoodsBean2.setGpuid(maps.getCid());
                            saleGoodsBean2.setRat(maps.getRatio());
                            saleGoodsBean2.setTm(maps.getBarcode());
                            saleGoodsBean2.setAmount(1);
                            break;
                        }

                        checksgoods bean = new checksgoods();
                        // The row keeps the whole stock list, so showpop and its batch picker can
                        // show remaining stock for every batch.
                        bean.car_amounts = now_amountlist;
                        bean.xz_goods = goods;
                        bean.tjbean = saleGoodsBean2;
                        ArrayList<checksgoods> li_west = new ArrayList<checksgoods>();
                        li_west.add(bean);
                        addSelectView(li_west);
                    } else {
                        Toast.makeText(feiyong_huowu_add.this, "该商品无库存", Toast.LENGTH_SHORT).show();
                    }
                } else if (mp.size() == 2) {
                    // Position 0 is the plain name and position 1 the 【处理】 name, so the tapped
                    // position is used below as the type in the lookup key.
                    ArrayList<String> names = new ArrayList<>();
                    names.add(goods.getCname() == null ? "" : goods.getCname());
                    names.add(goods.getCname() == null ? "" : (goods.getCname() + "【处理】"));

                    dia2 = myUtil.getdialog(W, H, dia2, this, "请选择商品", names, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Looks up the group for the chosen type with a new key built from the
                            // goods id and the tapped position.
                            ArrayList<Car_Goods_amount> car_goods_amountsList = mapsc.get(new Car_Goods_amount(goods.getCid(), position));//获取当前商品的批次和列表

                            Car_Goods_amount amount = null;
                            for (Car_Goods_amount maps : car_goods_amountsList) {
                                if (maps.getNum() > xysl(maps.getGpid(), maps.getType(), maps.getBatch(), units)) {
                                    amount = maps;
                                    break;
                                }
                            }

                            if (amount != null) {
                                // From here the steps mirror the single-group branch, but use only
                                // the entries of the chosen group.
                                goods.setAmount(amount.getNum());

                                if (amount.getType() == 1 && goods.getCname() != null) {
                                    goods.setCname(goods.getCname() + "【处理】");
                                }
                                goods.setIscl(amount.getType());
                                goods.setUnits(units);
                                goods.setAmount(amount.getNum());
                                goods.setAmountDesc(myUtil.get_amountDesc(units, amount.getNum()));

                                SaleGoods2PDA saleGoodsBean2 = new SaleGoods2PDA();
                                saleGoodsBean2.setBatch(amount.getBatch());
                                saleGoodsBean2.setGoods_name(goods.getCname());
                                saleGoodsBean2.setGpid(goods.getCid());
                                saleGoodsBean2.setIscl(amount.getType());
                                saleGoodsBean2.setSpec(goods.getSpec());
                                saleGoodsBean2.setValid(goods.getValid());
                                for (GoodsUnits2PDA maps : units) {
                                    if (maps.getRatio() > amount.getNum() - xysl(amount.getGpid(), amount.getType(), amount.getBatch(), units)) {
                                        continue;
                                    }
                                    saleGoodsBean2.setUnit_name(maps.getUnit_name());
                                    saleGoodsBean2.setGpuid(maps.getCid());
                                    saleGoodsBean2.setRat(maps.getRatio());
                                    saleGoodsBean2.setTm(maps.getBarcode());
                                    saleGoodsBean2.setAmount(1);
                                    break;
                                }

                                checksgoods bean = new checksgoods();
                                bean.car_amounts = car_goods_amountsList;
                                bean.xz_goods = goods;
                                bean.tjbean = saleGoodsBean2;
                                ArrayList<checksgoods> li_west = new ArrayList<checksgoods>();
                                li_west.add(bean);
                                addSelectView(li_west);
                            } else {
                                Toast.makeText(feiyong_huowu_add.this, "该商品无库存", Toast.LENGTH_SHORT).show();
                            }
                            dia2.dismiss();
                        }
                    }, null);
                }
            } else {
                Toast.makeText(this, "找不到该商品", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "该商品无库存", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Requests the fee type list when none is cached; the reply arrives as 202, which parses it
     * and opens the dialog.
     */
    private void getlx() {
        pro = myUtil.ProgressBar(pro, this, "加载中……");
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        map.put("flag", "2");
        MyHttpClient.Post_To_Url(this, map, hands, Constansss.zhifu_lx, new Net_Wrong_Type_Bean(401, 402, 403, 202));
    }

    /**
     * Requests supplier fee entries; the reply arrives as 205, which parses it and opens the
     * dialog.
     */
    private void getSupplier() {
        pro = myUtil.ProgressBar(pro, this, "加载中……");
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());
        MyHttpClient.Post_To_Url(this, map, hands, Constansss.zhifu_supplyer, new Net_Wrong_Type_Bean(401, 402, 403, 205));
    }

    /**
     * Sends the finished form. It runs only after validation in onClick, and after any photos are
     * gone from the pending lists. It copies the two counts, sets payment flags from the payment
     * row, and posts tj_bean as JSON with version "2".
     */
    private void upfrim() {
        pro = myUtil.ProgressBar(pro, this, "提交 表单信息中……");
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", myApplication.getUser(this).getTokenId());

        // An empty box counts as 0; any other text must be digits, since Integer.parseInt is used
        // directly.
        if (!et_sku_num.getText().toString().equals("")) {
            sku_num = Integer.parseInt(et_sku_num.getText().toString());
        } else {
            sku_num = 0;
        }
        if (!et_type_num.getText().toString().equals("")) {
            type_num = Integer.parseInt(et_type_num.getText().toString());
        } else {
            type_num = 0;
        }
        tj_bean.setBreedNum(sku_num);
        tj_bean.setPresentNum(type_num);

        // When the payment row is hidden, status is "0" and isps "1". When "已支付" is checked,
        // status is "1" and isps "0". Otherwise status is "0" and isps "0". Pay type is "1" in all
        // three cases, and these flags replace the isps set in onClick.
        if (ll_zhifu.getVisibility() == View.GONE) {
            tj_bean.setPay_type("1");
            tj_bean.setStatus("0");
            tj_bean.setIsps("1");
        } else {
            RadioButton rbCnct = findViewById(rbGropXinxiandu.getCheckedRadioButtonId());
            if (rbCnct.getText().toString().trim().equals("已支付")) {
                tj_bean.setPay_type("1");
                tj_bean.setStatus("1");
                tj_bean.setIsps("0");
            } else {
                tj_bean.setPay_type("1");
                tj_bean.setStatus("0");
                tj_bean.setIsps("0");
            }
        }
        map.put("version", "2");
        Gson gson = new Gson();
        map.put("jsons", gson.toJson(tj_bean));
        MyHttpClient.Post_To_Url(this, map, hands, Constansss.add_feiyongNew, new Net_Wrong_Type_Bean());
    }

    /**
     * Rebuilds the form photo strip from pic_names. Each thumbnail is inserted at index 0, so the
     * camera tile stays last and the order reverses: paths [a, b] show as b, a, camera.
     */
    private void updataimg() {
        lc_img_line.removeAllViews();
        lc_img_line.addView(getimgView(null));
        for (String ss : pic_names) {
            View view = getimgView(ss);
            lc_img_line.addView(view, 0);
        }
    }

    /**
     * Same rebuild for the activity photo strip from pic_hd_names.
     */
    private void updataHdImg() {
        hd_img_line.removeAllViews();
        hd_img_line.addView(getHdimgView(null));
        View view;
        for (String ss : pic_hd_names) {
            view = getHdimgView(ss);
            hd_img_line.addView(view, 0);
        }
    }

    /**
     * Lists the fee type names as keys of lxlist, in the map's own key order. A tap stores the
     * chosen id on the form, remembers the name in fylxm, and lets setFylxm toggle the count row.
     */
    private void show_quyu_dia() {
        if (lxlist != null && lxlist.size() != 0) {
            ArrayList<String> names = new ArrayList<String>();
            for (String ss : lxlist.keySet()) {
                names.add(ss);
            }
            dia = myUtil.getdialog(W, H, dia, this, "费用类型", names, new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    Object key = arg0.getItemAtPosition(arg2);
                    lx.setText(key.toString());
                    setFylxm(key.toString());
                    tj_bean.setStype(lxlist.get(key));
                    fylxm = key.toString();
                    if (dia != null) {
                        dia.dismiss();
                        dia.cancel();
                        dia = null;
                    }

                }
            }, new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                }
            });
        } else {
            Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Lists supplier fee names in list order; a tap stores the entry's cid as the form's supplier
     * fee id, matched by position.
     */
    private void show_supplyer_dia() {
        if (supplyerlist != null && supplyerlist.size() != 0) {
            ArrayList<String> names = new ArrayList<String>();
            for (SupplyerFyBean ss : supplyerlist) {
                names.add(ss.getCsExpensesName());
            }
            dia = myUtil.getdialog(W, H, dia, this, "请选择供应商费用", names, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    SupplyerFyBean supplyerFyBean = supplyerlist.get(arg2);
                    lxSupplier.setText(supplyerFyBean.getCsExpensesName());
                    tj_bean.setSupplierMainExpensesId(supplyerFyBean.getCid());
                    if (dia != null) {
                        dia.dismiss();
                        dia.cancel();
                        dia = null;
                    }

                }
            }, new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                }
            });
        } else {
            Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finds the views and wires click handlers, and chooses the starting warehouse. With a kind-4
     * storage and the 销售单 permission, that storage is preselected, the picker is locked and the
     * payment row shown. Otherwise the picker opens and the payment row is hidden. The 销售订单
     * permission re-enables the picker in either case.
     */
    private void setview() {
        hd_img_line = (LinearLayout) findViewById(R.id.hd_img_line);
        // Each photo strip starts with just the camera tile, which updataimg and updataHdImg keep
        // as the last child.
        View v1 = getHdimgView(null);
        hd_img_line.addView(v1);
        tv_num_name = (TextView) findViewById(R.id.tv_num_name);
        black = (LinearLayout) findViewById(R.id.black);
        et_sku_num = (EditText) findViewById(R.id.et_sku_num);
        et_type_num = (EditText) findViewById(R.id.et_type_num);

        ll_num = findViewById(R.id.ll_num);
        // INVISIBLE rather than GONE keeps the space of the count row, which setFylxm shows for
        // counted fee types.
        ll_num.setVisibility(View.INVISIBLE);
        tv_sku_jian = findViewById(R.id.tv_sku_jian);
        tv_sku_jian.setOnClickListener(this);
        tv_sku_jia = findViewById(R.id.tv_sku_jia);
        tv_sku_jia.setOnClickListener(this);
        tv_type_jian = findViewById(R.id.tv_type_jian);
        tv_type_jian.setOnClickListener(this);
        tv_type_jia = findViewById(R.id.tv_type_jia);
        tv_type_jia.setOnClickListener(this);

        ll_zhifu = findViewById(R.id.ll_zhifu);

        rbGropXinxiandu = (RadioGroup) findViewById(R.id.rb_grop_xinxiandu);
        black.setOnClickListener(this);
        lx_img = (ImageView) findViewById(R.id.lx_img);
        lx = (TextView) findViewById(R.id.lx);
        lxSupplier = findViewById(R.id.lxSupplier);
        feiyonglx = findViewById(R.id.feiyonglx);
        feiyongSupplier = findViewById(R.id.feiyongSupplier);
        feiyonglx.setOnClickListener(this);
        feiyongSupplier.setOnClickListener(this);
        lcname = (TextView) findViewById(R.id.lcname);
        lcname.setOnClickListener(this);

        lc_img_line = (LinearLayout) findViewById(R.id.lc_img_line);
        View v = getimgView(null);
        lc_img_line.addView(v);
        began_date = (Button) findViewById(R.id.began_date);
        began_date.setOnClickListener(this);
        end_date = (Button) findViewById(R.id.end_date);
        end_date.setOnClickListener(this);

        zy = (EditText) findViewById(R.id.zy);
        e_name = findViewById(R.id.e_name);
        e_name.setText(myApplication.getUser(this).getRealName() + "");
        tj = (TextView) findViewById(R.id.tj);
        tj.setOnClickListener(this);
        select_goods_list = (LinearLayout) findViewById(R.id.select_goods_list);
        ckmc = findViewById(R.id.ckmc);
        ll_chuhuo = findViewById(R.id.ll_chuhuo);
        if (dbhelpUtil.getStroage2PDA(this, 4).size() > 0 && myUtil.checkQX(this, QuanXian.销售单)) {
            // The storage list is queried a second time here for the first entry. CarStorageId
            // keeps its id, so the warehouse dialog can show the payment row again when this
            // storage is chosen.
            Stroage2PDA bean = dbhelpUtil.getStroage2PDA(this, 4).get(0);
            ckmc.setText(bean.getCname() + "");
            CarStorageId = bean.getCid();
            tj_bean.setStorage_id(bean.getCid());
            ll_chuhuo.setEnabled(false);
            ll_zhifu.setVisibility(View.VISIBLE);
        } else {
            ll_chuhuo.setOnClickListener(this);
            ll_zhifu.setVisibility(View.GONE);
        }
        if (myUtil.checkQX(this, QuanXian.销售订单)) {
            ll_chuhuo.setEnabled(true);
            ll_chuhuo.setOnClickListener(this);
        }
        spxz = (Button) findViewById(R.id.spxz);
        spxz.setOnClickListener(this);
        tmsm = (Button) findViewById(R.id.tmsm);
        tmsm.setOnClickListener(this);

    }

    /**
     * Handles the photo results (100 form photo, 101 activity photo), goods picker results (109),
     * camera barcode scans (200) and approval flow choice (360).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // now_pz_img_url is static and was set when the camera opened, so the path is still
            // known here.
            if (now_pz_img_url != null) {
                // Only a photo that saves and compresses is shown and queued; on failure the path
                // is dropped.
                if (myUtil.SaveImg(now_pz_img_url, W, H)) {// 保存 图片并且进行压缩
                    View v = getimgView(now_pz_img_url);
                    lc_img_line.addView(v, 0);
                    pic_names.add(now_pz_img_url);
                }
            }
        }
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (now_pz_img_url != null) {
                if (myUtil.SaveImg(now_pz_img_url, W, H)) {// 保存 图片并且进行压缩
                    View v = getHdimgView(now_pz_img_url);
                    hd_img_line.addView(v, 0);
                    pic_hd_names.add(now_pz_img_url);
                }
            }
        } else if (requestCode == 109) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    // The goods picker returns rows with their stock lists. Before adding them,
                    // each returned stock entry is raised by the base units already listed for the
                    // same goods, type and batch, because xysl subtracts listed rows again
                    // whenever remaining stock is shown. For example, a listed row of 2 × ratio 6
                    // adds 12.
                    ArrayList<checksgoods> list = (ArrayList<checksgoods>) intent.getSerializableExtra("checklist_ding");
                    if (list.size() > 0) {
                        for (checksgoods bean : list) {
                            for (SaleGoods2PDA bean2 : getlist()) {

                                if (bean.tjbean.getGpid().equals(bean2.getGpid()) && bean.tjbean.getIscl() == bean2.getIscl()) {
                                    for (Car_Goods_amount sq : bean.car_amounts) {
                                        if ((bean2.getBatch() == null && sq.getBatch() == null) || (bean2.getBatch() != null && bean2.getBatch().equals(sq.getBatch()))) {
                                            sq.setNum(sq.getNum() + (bean2.getAmount() * bean2.getRat()));
                                        }
                                    }
                                }
                            }
                        }

                        addSelectView(list);
                    }
                }
            } else {
                Toast.makeText(this, "您未选择商品", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                if (intent == null) {
                    Toast.makeText(feiyong_huowu_add.this, "没有扫描到条码信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Camera scans are posted to hands as 126, like broadcast scans.
                String barcode = intent.getStringExtra("barCode");
                if (barcode != null && barcode.length() > 0) {
                    hands.obtainMessage(126, barcode).sendToTarget();
                } else {
                    Toast.makeText(feiyong_huowu_add.this, "没有扫描到条码信息，请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 360) {
            if (resultCode == RESULT_OK && intent != null) {
                String oa_id = intent.getStringExtra("oa_id");
                String nm = intent.getStringExtra("nm");
                // Both the flow id and its display name must be non-empty before the form takes
                // the flow.
                if (!TextUtils.isEmpty(oa_id) && !TextUtils.isEmpty(nm)) {
                    lcname.setText(nm);
                    tj_bean.setApplyflow_id(oa_id);
                }

            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows a confirm dialog and returns false, so the key is consumed. The screen closes
        // only on confirm.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                MyAlertDialog dig = new MyAlertDialog(feiyong_huowu_add.this, "", "您尚未提交费用单，确定要离开吗？", "", "");
                dig.show();
                dig.setClicklistener(new MyAlertDialog.ClickListenerInterface() {

                    @Override
                    public void doConfirm() {
                        dig.dismiss();
                        finish();
                    }

                    @Override
                    public void doCancel() {
                        dig.dismiss();
                    }
                });
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Today's date is the starting value in both date pickers.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        switch (v.getId()) {
            case R.id.began_date://开始时间
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        this, DatePickerDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view,
                                                  int year, int monthOfYear, int dayOfMonth) {
                                // The month from DatePicker starts at 0, hence the +1. The text is
                                // normalised by DateFormatUtils and stored with a midnight time.
                                StringBuffer result = new StringBuffer();
                                result.append(year);
                                result.append("-");
                                result.append((monthOfYear + 1));
                                result.append("-");
                                result.append(dayOfMonth);
                                began_date.setText(result);
                                String datestarttime = DateFormatUtils.getYYYYMMDD(result.toString() + " 00:00:00");
                                tj_bean.setBegintime(datestarttime + " 00:00:00");
                            }
                        }, year, month, day);
                datePickerDialog.show();
                break;
            case R.id.feiyongSupplier:
                if (supplyerlist == null) {
                    getSupplier();
                } else {
                    show_supplyer_dia();
                }
                break;
            case R.id.end_date://截至时间
                // The end date needs a begin date, because it is validated against it.
                if (tj_bean.getBegintime() == null || tj_bean.getBegintime().length() == 0) {
                    Toast.makeText(feiyong_huowu_add.this, "请先选择费用开始日期", Toast.LENGTH_SHORT).show();
                } else {
                    DatePickerDialog datePickerDialog1 = new DatePickerDialog(
                            this, DatePickerDialog.THEME_HOLO_LIGHT,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view,
                                                      int year, int monthOfYear, int dayOfMonth) {
                                    StringBuffer result = new StringBuffer();
                                    result.append(year);
                                    result.append("-");
                                    result.append((monthOfYear + 1));
                                    result.append("-");
                                    result.append(dayOfMonth);
                                    try {
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                                        // Begin is parsed with its time and end as a bare date,
                                        // both at midnight. An end on the same day gives 0 and is
                                        // rejected, so the end must be at least one day later.
                                        long begintime = dateFormat.parse(tj_bean.getBegintime()).getTime();
                                        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                                        long endtime = dateFormat.parse(result.toString()).getTime();
                                        long time = endtime - begintime;
                                        if (time <= 0) {
                                            Toast.makeText(feiyong_huowu_add.this, "请选择正确的开始时间和结束时间", Toast.LENGTH_SHORT).show();
                                        } else {
                                            end_date.setText(result);
                                            String datestarttime = DateFormatUtils.getYYYYMMDD(result.toString() + " 00:00:00");
                                            tj_bean.setEndtime(datestarttime + " 00:00:00");
                                        }
                                    } catch (Exception e) {
                                        Toast.makeText(feiyong_huowu_add.this, "请先选择费用开始日期", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, year, month, day);
                    datePickerDialog1.show();
                }
                break;
            case R.id.tj:
                // Checks run in this order: approval flow (only when the user's ischeck is 1), fee
                // type, begin time and end time. The first missing field is reported and nothing
                // is sent.
                if (1 == myApplication.getUser(this).getIscheck() && TextUtils.isEmpty(tj_bean.getApplyflow_id())) {
                    Toast.makeText(feiyong_huowu_add.this, "请选择您为该费用单申请的OA流程", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tj_bean.getStype())) {
                    Toast.makeText(feiyong_huowu_add.this, "请选择门店费用类型", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tj_bean.getBegintime())) {
                    Toast.makeText(feiyong_huowu_add.this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tj_bean.getEndtime())) {
                    Toast.makeText(feiyong_huowu_add.this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                } else {
                    // The total is the sum of rows only when prices are shown; otherwise 0.0 is
                    // sent.
                    if (feePrice.equals("1")) {
                        tj_bean.setTotal_price0(gettot());
                    } else {
                        tj_bean.setTotal_price0(0.0);
                    }
                    tj_bean.setGoodsList(gettjlist());

                    // A form with pay type "1" needs at least one goods row.
                    if (tj_bean.getPay_type().equals("1") && tj_bean.getGoodsList().size() == 0) {
                        Toast.makeText(feiyong_huowu_add.this, "请添加商品及数量", Toast.LENGTH_SHORT).show();
                    } else {
                        tj_bean.setMark(zy.getText().toString().trim());
                        // Marks whether the first kind-4 storage is used; upfrim later sets isps
                        // again from the payment row.
                        List<Stroage2PDA> li = dbhelpUtil.getStroage2PDA(feiyong_huowu_add.this, 4);
                        if (li != null && li.size() > 0 && tj_bean.getStorage_id().equals(li.get(0).getCid())) {
                            tj_bean.setIsps("0");
                        } else {
                            tj_bean.setIsps("1");
                        }

                        // Disabled until hands gets its next non-scan message, so a second tap
                        // cannot send twice.
                        tj.setEnabled(false);
                        int lc_size = pic_names.size();
                        int hd_size = pic_hd_names.size();

                        // With no photos, the form goes out at once. Otherwise upload_imgs starts
                        // the chain that ends in case 209, which calls upfrim.
                        if (hd_size <= 0 && lc_size <= 0) {
                            upfrim();
                            updataimg();
                        }
                        if (pic_names.size() > 0 || pic_hd_names.size() > 0) {
                            upload_imgs();
                        }
                    }
                }
                break;
            case R.id.tmsm:
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.spxz:
                // The goods picker needs a storage and gets copies of the current rows, so it can
                // show what is already listed.
                String sto_id = tj_bean.getStorage_id();

                if (sto_id != null && sto_id.length() != 0) {
                    Intent intent1 = new Intent(this, goods_select_2.class);
                    intent1.putExtra("dat", getlist());
                    intent1.putExtra("sto_id", sto_id);
                    startActivityForResult(intent1, 109);
                } else {
                    Toast.makeText(this, "请先选择仓库", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lcxx:
                startActivityForResult(new Intent(this, feiyong_oa.class), 360);
                break;
            case R.id.lcname:
                startActivityForResult(new Intent(this, feiyong_oa.class), 360);
                break;
            case R.id.feiyonglx:
                if (lxlist == null) {
                    getlx();
                } else {
                    // Reuses the cached list through case 202 with no object, which skips parsing.
                    hands.sendEmptyMessage(202);
                }
                break;
            case R.id.ll_chuhuo:
                // Compares against the rows currently in the goods list.
                if (select_goods_list.getChildCount() > 0) {
                    Toast.makeText(feiyong_huowu_add.this, "不能改变仓库,请删除所有已添加商品后更改仓库", Toast.LENGTH_SHORT).show();
                } else {
                    // Offers storages of kinds 1 and 3, plus the kind-4 storages when the 销售单
                    // permission allows them.
                    final List<Stroage2PDA> li = dbhelpUtil.getStroage2PDA(feiyong_huowu_add.this, 1);
                    li.addAll(dbhelpUtil.getStroage2PDA(feiyong_huowu_add.this, 3));
                    if (dbhelpUtil.getStroage2PDA(this, 4).size() > 0 && myUtil.checkQX(this, QuanXian.销售单)) {
                        li.addAll(dbhelpUtil.getStroage2PDA(this, 4));
                    }
                    ArrayList<String> names = new ArrayList<>();
                    for (Stroage2PDA bean : li) {
                        names.add(bean.getCname());
                    }
                    alertdia = myUtil.getdialog(W, H, alertdia, feiyong_huowu_add.this, "请选择仓库", names, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            for (Stroage2PDA bean : li) {
                                // Matches the tapped name against the storages, and the first
                                // storage with that name wins.
                                if (bean.getCname() != null && bean.getCname().equals(parent.getItemAtPosition(position))) {
                                    tj_bean.setStorage_id(bean.getCid());
                                    ckmc.setText(bean.getCname());
                                    if (CarStorageId.equals(bean.getCid())) {
                                        ll_zhifu.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_zhifu.setVisibility(View.GONE);
                                    }
                                    break;
                                }
                            }
                            alertdia.dismiss();
                        }
                    }, null);
                }
                break;
            case R.id.black:
                final MyAlertDialog dig = new MyAlertDialog(feiyong_huowu_add.this, "", "您尚未提交费用单，确定要离开吗？", "", "");
                dig.show();
                dig.setClicklistener(new MyAlertDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        dig.dismiss();
                        // Confirmed leave clears the static photo state, so the next screen starts
                        // empty.
                        now_pz_img_url = null;
                        pic_names = null;
                        finish();
                    }

                    @Override
                    public void doCancel() {
                        dig.dismiss();
                    }
                });
                break;
            case R.id.tv_sku_jian:
                // The minus buttons stop at 0 and show a toast instead.
                if (sku_num > 0) {
                    sku_num--;
                    et_sku_num.setText(sku_num + "");
                } else {
                    ToastUtil.showToast("数量不能小于0");
                }
                break;
            case R.id.tv_sku_jia:
                sku_num++;
                et_sku_num.setText(sku_num + "");

                break;
            case R.id.tv_type_jian:
                if (type_num > 0) {
                    type_num--;
                    et_type_num.setText(type_num + "");
                } else {
                    ToastUtil.showToast("数量不能小于0");
                }
                break;
            case R.id.tv_type_jia:
                type_num++;
                et_type_num.setText(type_num + "");
                break;
        }
    }

    /**
     * Makes one tile of the form photo strip. With no path it is the camera tile, which takes a
     * photo with request 100. With a path it is a thumbnail that shows the full picture on tap,
     * and its delete button removes the tile, drops the path from pic_names and deletes the file.
     * It returns null when the file cannot be decoded.
     */
    private View getimgView(final String img_src) {
        View v = getLayoutInflater().inflate(R.layout.jingpin_img_item, null);
        final ImageView img = (ImageView) v.findViewById(R.id.img);
        ImageButton dell = (ImageButton) v.findViewById(R.id.dell);
        if (img_src == null || img_src.length() == 0) {
            img.setBackgroundResource(R.drawable.pz_img_select);
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The camera path goes into the static field before the camera opens, so
                    // onActivityResult can find the file.
                    now_pz_img_url = myUtil.tackPhoto(feiyong_huowu_add.this, UUID.randomUUID().toString(), 100);
                }
            });
            dell.setVisibility(View.GONE);
        } else {
            BitmapFactory.Options op = new BitmapFactory.Options();
            // Decodes at 1/4 width and height, about 1/16 of the pixels, to keep thumbnails small.
            op.inSampleSize = 4;
            Bitmap bit = BitmapFactory.decodeFile(img_src, op);
            if (bit != null) {
                img.setImageBitmap(bit);
                img.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myUtil.showPic(feiyong_huowu_add.this, img_src);// 显示图片
                    }
                });
                dell.setVisibility(View.VISIBLE);
                dell.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        lc_img_line.removeView(v);
                        pic_names.remove(img_src);
                        try {
                            File file = new File(img_src);
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                return null;// 如果图片不存在，即代表该文件不存在，返回空
            }
        }
        return v;
    }

    /**
     * Same tile for the activity photo strip, using request 101, hd_img_line and pic_hd_names.
     */
    private View getHdimgView(final String img_src) {
        View v = getLayoutInflater().inflate(R.layout.jingpin_img_item, null);
        final ImageView img = (ImageView) v.findViewById(R.id.img);
        ImageButton dell = (ImageButton) v.findViewById(R.id.dell);
        if (img_src == null || img_src.length() == 0) {
            img.setBackgroundResource(R.drawable.pz_img_select);
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    now_pz_img_url = myUtil.tackPhoto(feiyong_huowu_add.this, UUID.randomUUID().toString(), 101);
                }
            });
            dell.setVisibility(View.GONE);
        } else {
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inSampleSize = 4;
            Bitmap bit = BitmapFactory.decodeFile(img_src, op);
            if (bit != null) {
                img.setImageBitmap(bit);
                img.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myUtil.showPic(feiyong_huowu_add.this, img_src);// 显示图片
                    }
                });
                dell.setVisibility(View.VISIBLE);
                dell.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        hd_img_line.removeView(v);
                        pic_hd_names.remove(img_src);
                        try {
                            File file = new File(img_src);
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                return null;// 如果图片不存在，即代表该文件不存在，返回空
            }
        }
        return v;
    }

    /**
     * Name of the chosen fee type, set in show_quyu_dia and saved on the form as its type name
     * after a successful submit.
     */
    private String fylxm;

    /**
     * Three fee type names show the count row with their own label and set imgType to their upload
     * flag. Any other name hides the row and clears the flag.
     */
    private void setFylxm(String name) {
        if (name.equals("堆头费用")) {
            imgType = "54";
            tv_num_name.setText("堆头数");
            ll_num.setVisibility(View.VISIBLE);
        } else if (name.equals("排面费用")) {
            imgType = "53";
            ll_num.setVisibility(View.VISIBLE);
            tv_num_name.setText("排面数");
        } else if (name.equals("小陈列架费用")) {
            imgType = "55";
            tv_num_name.setText("小陈列架数");
            ll_num.setVisibility(View.VISIBLE);
        } else {
            ll_num.setVisibility(View.INVISIBLE);
            imgType = "";
        }
    }

    /*
     * @上传费用图片
     * */
    private void upload_imgs() {
        // Takes a snapshot of the pending paths, so case 80 can remove finished paths from
        // pic_names while the thread walks its own copy.
        ArrayList<String> path = new ArrayList<>();
        path.addAll(pic_names);
        myUtil.cancelPro(pro);
        pro = new ProgressDialog(feiyong_huowu_add.this);
        pro.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pro.setTitle("提交图片");
        pro.setIndeterminate(false);
        pro.setCancelable(false);
        pro.setMessage("正在上传图片信息……");
        pro.show();
        pro.setMax(path.size());

        // Codes given to each upload. The handler below reacts only to 80, the per-path success,
        // and to 9, the end of the pass.
        final Net_Wrong_Type_Bean bean = new Net_Wrong_Type_Bean(70, 71, 72, 80);

        new Thread(new Runnable() {
            int progress = 0;
            // Runs on the main looper, so the progress bar and the pending list change only on the
            // UI thread.
            Handler handss = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 9:
                            // After the form photos, activity photos upload next if any are
                            // pending; otherwise hands gets 209 directly.
                            if (pic_hd_names.size() > 0) {
                                upload_hd_imgs();
                            } else {
                                hands.sendEmptyMessage(209);
                            }
                            break;
                        case 80:
                            if (msg.obj != null) {
                                try {
                                    // A path is deleted from disk only when it was still pending,
                                    // so each file is removed once.
                                    if (pic_names.remove("" + msg.obj.toString())) {
                                        File file = new File("" + msg.obj.toString());
                                        file.delete();
                                    }
                                } catch (Exception e) {
                                }
                                progress++;
                                pro.setProgress(progress);
                            }
                            break;
                    }
                }
            };

            @Override
            public void run() {
                Map<String, String> coMap = new HashMap<String, String>();
                coMap.put("flag", "3");
                // Form photos upload with flag "3" and the form's cid as refId.
                coMap.put("refId", tj_bean.getCid());

                for (String s_path : path) {
                    String result = MyHttpClient.upload_file(feiyong_huowu_add.this, s_path, myApplication.getUser(feiyong_huowu_add.this).getTokenId(), coMap, Constansss.uploadCustomer, handss, bean, "jpg", false);
                    // Only non-empty replies that pass myUtil.Http_Return_Check count as uploaded.
                    // Failed paths stay pending, and case 209 reports them.
                    if (result != null && result.length() > 0) {
                        if (myUtil.Http_Return_Check(feiyong_huowu_add.this, result, false)) {
                            handss.obtainMessage(bean.getNonting(), s_path).sendToTarget();
                        }
                    }
                }
                try {
                    // A short pause before the end message, so success messages posted in the loop
                    // are handled before message 9.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Sent once after every path has been tried, whether or not each upload succeeded.
                handss.sendEmptyMessage(9);
            }
        }).start();

    }

    /*
     * @* 上传图片活动，陈列等活动信息图片
     * */
    private void upload_hd_imgs() {
        // Activity photo pass. It works like upload_imgs, but always ends by sending 209 to hands.
        ArrayList<String> path = new ArrayList<>();
        path.addAll(pic_hd_names);
        myUtil.cancelPro(pro);
        pro = new ProgressDialog(feiyong_huowu_add.this);
        pro.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pro.setTitle("提交图片");
        pro.setIndeterminate(false);
        pro.setCancelable(false);
        pro.setMessage("正在上传活动图片信息……");
        pro.show();
        pro.setMax(path.size());

        final Net_Wrong_Type_Bean bean = new Net_Wrong_Type_Bean(70, 71, 72, 80);

        new Thread(new Runnable() {
            int progress = 0;
            Handler handss = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 9:
                            hands.sendEmptyMessage(209);
                            break;
                        case 80:
                            if (msg.obj != null) {
                                try {
                                    if (pic_hd_names.remove("" + msg.obj.toString())) {
                                        File file = new File("" + msg.obj.toString());
                                        file.delete();
                                    }
                                } catch (Exception e) {
                                }
                                progress++;
                                pro.setProgress(progress);
                            }
                            break;
                    }
                }
            };

            @Override
            public void run() {
                Map<String, String> coMap = new HashMap<String, String>();
                // Activity photos carry the fee type flag, the store's cid as refId, the shared
                // customerPresentId, and the form's cid as customer_id.
                coMap.put("flag", imgType);
                coMap.put("refId", cus_Bean.getCid());
                coMap.put("customerPresentId", customerPresentId);
                coMap.put("customer_id", tj_bean.getCid());

                for (String s_path : path) {
                    String result = MyHttpClient.upload_file(feiyong_huowu_add.this, s_path, myApplication.getUser(feiyong_huowu_add.this).getTokenId(), coMap, Constansss.uploadFiles, handss, bean, "jpg", false);
                    if (result != null && result.length() > 0) {
                        if (myUtil.Http_Return_Check(feiyong_huowu_add.this, result, false)) {
                            handss.obtainMessage(bean.getNonting(), s_path).sendToTarget();
                        }
                    }
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handss.sendEmptyMessage(9);
            }
        }).start();

    }

    /**
     * Closes any open progress or list dialog when the screen is destroyed; alertdia is not
     * dismissed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pro != null && pro.isShowing()) {
            pro.cancel();
            pro = null;
        }

        if (dia != null && dia.isShowing()) {
            dia.dismiss();
            dia.cancel();
            dia = null;
        }

        if (dia2 != null && dia2.isShowing()) {
            dia2.dismiss();
            dia2.cancel();
            dia2 = null;
        }

        if (dia1 != null && dia1.isShowing()) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }
    }

    /**
     * After a successful submit from the first kind-4 storage, passes each goods row to
     * dbhelpUtil.updata_amount as base units: amount × unit ratio, so 3 of a ratio 12 unit gives
     * 36. Rows whose unit or ratio is missing are skipped as successful. The first failure shows a
     * toast and stops the loop.
     */
    private void resetData() {
        for (CustomerExpenseGoods CustomerExpensesGoods : tj_bean.getGoodsList()) {
            boolean flag = false;
            GoodsUnits2PDA goodsUnits2PDA = dbhelpUtil.getGoodsUnit4selection(this, "cid=?", new String[]{CustomerExpensesGoods.getGpuid()});
            if (goodsUnits2PDA != null && goodsUnits2PDA.getRatio() != null) {
                flag = dbhelpUtil.updata_amount(feiyong_huowu_add.this, CustomerExpensesGoods.getGpid(), CustomerExpensesGoods.getIscl(), CustomerExpensesGoods.getBatch(), CustomerExpensesGoods.getAmount() * goodsUnits2PDA.getRatio());
            } else {
                flag = true;
            }
            if (!flag) {
                Toast.makeText(this, "更新本地库存出错，请重新更新库存数据", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    /**
     * Scanner and sign-out receiver, built in onCreate and registered only while the screen is
     * resumed.
     */
    BroadcastReceiver bro;

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCANRESULT");
        intentFilter.addAction("com.rscja.android.DATA_RESULT");
        intentFilter.addAction(myApplication.auto_Register_out);
        registerReceiver(bro, intentFilter);

    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(bro);
    }

    /**
     * Returns clones of each row's tjbean in list order, so callers such as the goods picker get
     * copies. Rows that refuse cloning are left out.
     */
    private ArrayList<SaleGoods2PDA> getlist() {
        ArrayList<SaleGoods2PDA> list = new ArrayList<SaleGoods2PDA>();

        SaleGoods2PDA bean2;
        for (int i = 0; i < select_goods_list.getChildCount(); i++) {
            checksgoods bean = (checksgoods) select_goods_list.getChildAt(i).getTag();
            try {
                bean2 = (SaleGoods2PDA) bean.tjbean.clone();
                list.add(bean2);
            } catch (CloneNotSupportedException e) {

            }
        }

        return list;
    }

    /**
     * Adds each row's rounded amount × price, counting a missing price as 0, then rounds the sum.
     * For example, rows 3 × 2.5 and 2 × 4 give 15.5.
     */
    public double gettot() {
        double tot = 0, price = 0;
        for (int i = 0; i < select_goods_list.getChildCount(); i++) {
            checksgoods bean = (checksgoods) select_goods_list.getChildAt(i).getTag();

            if (bean.tjbean.getPrice() == null) {
                price = 0;
            } else {
                price = bean.tjbean.getPrice();
            }
            tot = tot + myUtil.rounds(bean.tjbean.getAmount() * price);
        }
        return myUtil.rounds(tot);
    }

    /**
     * Adds the row amounts as entered, whatever their unit, so 3 boxes and 2 pieces count as 5.
     */
    public double gettotNums() {
        int num = 0;
        for (int i = 0; i < select_goods_list.getChildCount(); i++) {
            checksgoods bean = (checksgoods) select_goods_list.getChildAt(i).getTag();
            num += bean.tjbean.getAmount();
        }
        return num;
    }

    /**
     * Turns each row into the goods entry sent with the form. The type goes as a string, and
     * prices are real only when feePrice is "1": price0 is the row price, money_price0 the rounded
     * amount × price.
     */
    private ArrayList<CustomerExpenseGoods> gettjlist() {
        ArrayList<CustomerExpenseGoods> list = new ArrayList<CustomerExpenseGoods>();

        SaleGoods2PDA bean2;
        for (int i = 0; i < select_goods_list.getChildCount(); i++) {
            checksgoods bean = (checksgoods) select_goods_list.getChildAt(i).getTag();
            try {
                bean2 = (SaleGoods2PDA) bean.tjbean.clone();
                CustomerExpenseGoods CustomerExpensesGoods = new CustomerExpenseGoods();
                CustomerExpensesGoods.setAmount(bean2.getAmount());
                CustomerExpensesGoods.setBatch(bean2.getBatch());
                CustomerExpensesGoods.setGoods_name(bean2.getGoods_name());
                CustomerExpensesGoods.setGpid(bean2.getGpid());
                CustomerExpensesGoods.setGpuid(bean2.getGpuid());
                CustomerExpensesGoods.setIscl(bean2.getIscl() + "");
                CustomerExpensesGoods.setUnit_name(bean2.getUnit_name());

                if (feePrice.equals("1")) {
                    double rowPrice = bean2.getPrice() == null ? 0.0 : bean2.getPrice();
                    CustomerExpensesGoods.setPrice0(rowPrice);
                    CustomerExpensesGoods.setMoney_price0(myUtil.rounds(bean2.getAmount() * rowPrice));
                } else {
                    CustomerExpensesGoods.setPrice0(0.0);
                    CustomerExpensesGoods.setMoney_price0(0.0);
                }

                list.add(CustomerExpensesGoods);
            } catch (CloneNotSupportedException e) {

            }
        }

        return list;
    }

    /**
     * Adds one tagged view per row to select_goods_list and refreshes the totals. A long press
     * asks before removing the row, and a tap opens showpop to edit it.
     */
    private void addSelectView(List<checksgoods> lists) {
        LayoutInflater inflater = LayoutInflater.from(feiyong_huowu_add.this);
        View v;
        for (final checksgoods bean : lists) {
            v = inflater.inflate(R.layout.feiyong_item, null);
            TextView goods_name = (TextView) v.findViewById(R.id.goods_name);
            TextView goods_amount = (TextView) v.findViewById(R.id.goods_amount);
            TextView pc = (TextView) v.findViewById(R.id.pc);
            TextView price = (TextView) v.findViewById(R.id.price);
            TextView payment = (TextView) v.findViewById(R.id.payment);
            if (feePrice.equals("1")) {
                price.setVisibility(View.VISIBLE);
                payment.setVisibility(View.VISIBLE);
            }

            goods_name.setText(bean.tjbean.getGoods_name());
            goods_amount.setText(bean.tjbean.getAmount() + bean.tjbean.getUnit_name());
            pc.setText(TextUtils.isEmpty(bean.tjbean.getBatch()) ? "无批次" : bean.tjbean.getBatch());
            // A row without a price looks up its unit by gpuid and asks yw_util.getPrice. Each key
            // of the first result map sets the price in turn, so the last key wins. 促销价格 and 处理价格
            // give stype 0, 特殊价格 gives 1, anything else 2. With no result the price is 0.
            if (bean.tjbean.getPrice() == null) {
                GoodsUnits2PDA goodsUnits2PDA4 = null;
                for (GoodsUnits2PDA pdas : bean.xz_goods.getUnits()) {
                    if (pdas.getCid().equals(bean.tjbean.getGpuid())) {
                        goodsUnits2PDA4 = pdas;
                        break;
                    }
                }
                if (goodsUnits2PDA4 != null) {
                    ArrayList<Object> li = yw_util.getPrice(feiyong_huowu_add.this, cus_Bean.getScid(), cus_Bean.getPricecode(), goodsUnits2PDA4, bean.tjbean.getGpid(), bean.tjbean.getIscl());
                    if (li.size() > 0) {
                        Map<String, String> mp = (Map<String, String>) li.get(0);
                        for (String key : mp.keySet()) {
                            int stype3 = 2;
                            if ("促销价格".equals(key) || "处理价格".equals(key))
                                stype3 = 0;
                            else if ("特殊价格".equals(key))
                                stype3 = 1;
                            bean.tjbean.setStype(stype3 + "");
                            bean.tjbean.setPrice(Double.parseDouble(mp.get(key)));
                            price.setText(myUtil.rounds(bean.tjbean.getPrice()) + "");
                            payment.setText(myUtil.rounds(bean.tjbean.getPrice() * bean.tjbean.getAmount()) + "");
                        }
                    } else {
                        bean.tjbean.setPrice(0.0);
                        price.setText("0");
                        payment.setText("0");
                    }
                }
            } else {
                price.setText(myUtil.rounds(bean.tjbean.getPrice()) + "元/" + bean.tjbean.getUnit_name());
                payment.setText(myUtil.rounds(bean.tjbean.getPrice() * bean.tjbean.getAmount()) + "");
            }
            // The tag is the row's data; getlist, gettot, gettotNums, gettjlist and showpop all
            // read rows back through it.
            v.setTag(bean);
            v.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(final View row) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(feiyong_huowu_add.this);
                    builder.setTitle("确定要删除此条数据吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The removed row drops out of every later total, and out of xysl's
                            // stock counts.
                            select_goods_list.removeView(row);
                            tot_money.setText(gettot() + "");
                            tot_num.setText(gettotNums() + "");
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
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    showpop(v);
                }
            });
            select_goods_list.addView(v);
        }
        tot_money.setText(gettot() + "");
        tot_num.setText(gettotNums() + "");
    }

    /**
     * Returns the base units already listed for one goods id, type and batch: each matching row's
     * amount times the ratio of its unit found in units. For example, rows of 2 × ratio 12 and 5 ×
     * ratio 1 give 29. Null batches match only null batches, and rows whose unit is not in units
     * add nothing.
     */
    private int xysl(String gpid, int type, String batch, List<GoodsUnits2PDA> units) {
        int units_count = 0;
        for (SaleGoods2PDA bean2 : getlist()) {
            if (gpid.equals(bean2.getGpid())) {
                if (bean2.getIscl() == type && ((batch != null && batch.equals(bean2.getBatch())) || (batch == null && bean2.getBatch() == null))) {
                    GoodsUnits2PDA goodsUnits2PDA = null;
                    for (GoodsUnits2PDA pdas : units) {
                        if (pdas.getCid().equals(bean2.getGpuid())) {
                            goodsUnits2PDA = pdas;
                            break;
                        }
                    }
                    if (goodsUnits2PDA != null) {
                        units_count += bean2.getAmount() * goodsUnits2PDA.getRatio();
                    }
                }
            }

        }
        return units_count;
    }

    /**
     * Edit popup for one row: unit buttons, price, quantity and batch. Changes are written into
     * bean.tjbean at once; qd checks stock and updates the row view, while qx puts back the clone
     * taken at opening.
     */
    private void showpop(final View mView) {
        if (dia1 != null) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }
        final checksgoods bean = (checksgoods) mView.getTag();
        dia1 = new Dialog(this);
        dia1.show();
        Window window = dia1.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setContentView(R.layout.baohuo_pop_item_layout);
        dia1.setCancelable(false);
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        TextView sltext = (TextView) window.findViewById(R.id.sltext);
        LinearLayout lineJe = (LinearLayout) window.findViewById(R.id.lineJe);
        if (feePrice.equals("1")) {
            lineJe.setVisibility(View.VISIBLE);

        }
        sltext.setText("数量");

        final Button qx = (Button) window.findViewById(R.id.qx);
        // The clone stored on the cancel button is what qx restores, because the unit buttons
        // change bean.tjbean directly.
        try {
            qx.setTag((SaleGoods2PDA) bean.tjbean.clone());
        } catch (CloneNotSupportedException e1) {
        }

        final TextView goods_name = (TextView) window.findViewById(R.id.goods_name);
        String ss = bean.xz_goods.getCname() + "";
        // Adds the 【处理】 suffix for type 1 unless the name already ends with it.
        goods_name.setText(bean.xz_goods.getIscl() == 1 && !ss.endsWith("【处理】") ? ss + "【处理】" : ss);

        final TextView sysl = (TextView) window.findViewById(R.id.sysl);
        sysl.setVisibility(View.VISIBLE);
        final EditText dj = (EditText) window.findViewById(R.id.dj);
        dj.setText(bean.tjbean.getPrice() + "");
        // The price box is editable only when the user's isprice is 1.
        if (myApplication.getUser(this).getIsprice() != 1) {
            dj.setEnabled(false);
        } else {
            // Tracks where the price came from in the price box's tag. A manual change sets stype
            // "2" and remembers the previous stype under "mark". Typing the looked-up price back
            // restores that stype, and a price of "0" gives stype "3".
            dj.addTextChangedListener(new TextWatcher() {
                HashMap<String, String> tag;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    tag = (HashMap<String, String>) dj.getTag();
                    if (tag == null) {
                        tag = new HashMap<String, String>();
                        tag.put("stype", "2");
                        dj.setTag(tag);
                    }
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
        }
        final Button dw1 = (Button) window.findViewById(R.id.dw1);
        final Button dw2 = (Button) window.findViewById(R.id.dw2);
        final Button dw3 = (Button) window.findViewById(R.id.dw3);
        // Each unit button switches the row to its unit, highlights itself, and reloads the price.
        // The price tag gets a fresh map of stype and price, so the watcher sees the new price as
        // unedited.
        dw1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                bean.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                bean.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                bean.tjbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
                ArrayList<Object> li = yw_util.getPrice(feiyong_huowu_add.this, cus_Bean.getScid(), cus_Bean.getPricecode(), (GoodsUnits2PDA) v.getTag(), bean.tjbean.getGpid(), bean.tjbean.getIscl());
                if (li.size() > 0) {
                    Map<String, String> mp = (Map<String, String>) li.get(0);
                    for (String key : mp.keySet()) {
                        int stype = 2;
                        if ("促销价格".equals(key) || "处理价格".equals(key))
                            stype = 0;
                        else if ("特殊价格".equals(key))
                            stype = 1;
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("stype", stype + "");
                        map.put("price", mp.get(key));
                        dj.setTag(map);
                        dj.setText(mp.get(key));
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
                bean.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                bean.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                bean.tjbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
                ArrayList<Object> li = yw_util.getPrice(feiyong_huowu_add.this, cus_Bean.getScid(), cus_Bean.getPricecode(), (GoodsUnits2PDA) v.getTag(), bean.tjbean.getGpid(), bean.tjbean.getIscl());
                if (li.size() > 0) {
                    Map<String, String> mp = (Map<String, String>) li.get(0);
                    for (String key : mp.keySet()) {
                        int stype2 = 2;
                        if ("促销价格".equals(key) || "处理价格".equals(key))
                            stype2 = 0;
                        else if ("特殊价格".equals(key))
                            stype2 = 1;
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("stype", stype2 + "");
                        map.put("price", mp.get(key));
                        dj.setTag(map);
                        dj.setText(mp.get(key));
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
                bean.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                bean.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                bean.tjbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
                ArrayList<Object> li = yw_util.getPrice(feiyong_huowu_add.this, cus_Bean.getScid(), cus_Bean.getPricecode(), (GoodsUnits2PDA) v.getTag(), bean.tjbean.getGpid(), bean.tjbean.getIscl());
                if (li.size() > 0) {
                    Map<String, String> mp = (Map<String, String>) li.get(0);
                    for (String key : mp.keySet()) {
                        int stype1 = 2;
                        if ("促销价格".equals(key) || "处理价格".equals(key))
                            stype1 = 0;
                        else if ("特殊价格".equals(key))
                            stype1 = 1;
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("stype", stype1 + "");
                        map.put("price", mp.get(key));
                        dj.setTag(map);
                        dj.setText(mp.get(key));
                    }
                }

            }
        });

        // Unit buttons are filled by level 1 to 3; a button with no unit of its level is not made
        // visible here.
        if (bean.xz_goods.getUnits() != null && bean.xz_goods.getUnits().size() > 0) {
            for (GoodsUnits2PDA bean1 : bean.xz_goods.getUnits()) {
                if (bean1.getIlevel() == 1) {
                    dw1.setText(bean1.getUnit_name() + "");
                    dw1.setVisibility(View.VISIBLE);
                    dw1.setTag(bean1);
                } else if (bean1.getIlevel() == 2) {
                    dw2.setText(bean1.getUnit_name() + "");
                    dw2.setVisibility(View.VISIBLE);
                    dw2.setTag(bean1);
                } else if (bean1.getIlevel() == 3) {
                    dw3.setText(bean1.getUnit_name() + "");
                    dw3.setVisibility(View.VISIBLE);
                    dw3.setTag(bean1);
                }
            }
        }

        // Highlights the button whose unit is the row's current unit.
        for (GoodsUnits2PDA bean1 : bean.xz_goods.getUnits()) {
            if (bean1.getCid().equals(bean.tjbean.getGpuid())) {
                if (bean1.getIlevel() == 1) {
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                } else if (bean1.getIlevel() == 2) {
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                } else if (bean1.getIlevel() == 3) {
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                }
            }
        }
        final EditText sl = (EditText) window.findViewById(R.id.sl);
        // The quantity box is filled only when the row already has a positive amount.
        if (bean.tjbean.getAmount() > 0) {
            sl.setText(bean.tjbean.getAmount() + "");
        }
        ((TextView) window.findViewById(R.id.jia)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int sl_num = 0;
                if (sl.getText().toString().trim().length() > 0) {
                    try {
                        sl_num = Integer.parseInt(sl.getText().toString().trim());
                    } catch (Exception e) {

                    }
                }
                // Plus and minus treat empty or non-numeric text as 0 and never go below 1. For
                // example, minus from 1 stays 1, and plus from empty gives 1.
                sl_num++;
                if (sl_num <= 0) {
                    sl_num = 1;
                }

                sl.setText(sl_num + "");
            }
        });
        ((TextView) window.findViewById(R.id.jian)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int sl_num = 0;
                if (sl.getText().toString().trim().length() > 0) {
                    try {
                        sl_num = Integer.parseInt(sl.getText().toString().trim());
                    } catch (Exception e) {

                    }
                }
                sl_num--;
                if (sl_num <= 0) {
                    sl_num = 1;
                }
                sl.setText(sl_num + "");
            }
        });
        Button qd = (Button) window.findViewById(R.id.qd);
        qd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty or non-positive quantities become 1. The amount is set on the row before
                // the stock check, so a rejected quantity stays on the row until cancel restores
                // it.
                int sl_num = 0;
                try {
                    if (sl.getText().toString().trim().length() > 0) {
                        sl_num = Integer.parseInt(sl.getText().toString().trim());
                    }
                    if (sl_num <= 0)
                        sl_num = 1;
                    bean.tjbean.setAmount(sl_num);
                } catch (Exception c) {
                    Toast.makeText(feiyong_huowu_add.this, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    return;
                }

                // sysl's tag holds the base units left for the chosen batch, including this row's
                // own quantity. With no matching stock entry the tag is null, and any quantity is
                // rejected.
                if (sysl.getTag() == null || (sl_num * bean.tjbean.getRat()) > (Integer) sysl.getTag()) {
                    Toast.makeText(feiyong_huowu_add.this, "库存不足", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Non-numeric price text stops the confirm. Other exceptions, such as a null
                // value, fall back to 0.0.
                Double price_tag = 0.0;
                try {
                    price_tag = Double.parseDouble(dj.getText().toString());
                } catch (NumberFormatException nff) {
                    Toast.makeText(feiyong_huowu_add.this, "请设置正确的商品价格", Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception nff) {
                    price_tag = 0.0;
                }
                bean.tjbean.setPrice(price_tag);
                TextView goods_amount = (TextView) mView.findViewById(R.id.goods_amount);
                TextView pc = (TextView) mView.findViewById(R.id.pc);
                TextView price = (TextView) mView.findViewById(R.id.price);
                price.setText(bean.tjbean.getPrice() + "");
                goods_amount.setText(bean.tjbean.getAmount() + bean.tjbean.getUnit_name());
                pc.setText(TextUtils.isEmpty(bean.tjbean.getBatch()) ? "无批次" : bean.tjbean.getBatch());
                TextView payment = (TextView) mView.findViewById(R.id.payment);
                payment.setText(myUtil.rounds(bean.tjbean.getPrice() * bean.tjbean.getAmount()) + "");
                tot_money.setText(gettot() + "");
                tot_num.setText(gettotNums() + "");
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        });
        qx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bean.tjbean = (SaleGoods2PDA) qx.getTag();
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;

            }
        });
        final TextView pcxz = (TextView) window.findViewById(R.id.pcxz);
        // Finds the stock entry for the row's batch, matching null to null.
        Car_Goods_amount sa = null;
        for (Car_Goods_amount sq : bean.car_amounts) {
            if (sq.getBatch() == null) {
                if (bean.tjbean.getBatch() == null) {
                    sa = sq;
                    break;
                }
            } else {
                if (sq.getBatch().equals(bean.tjbean.getBatch())) {
                    sa = sq;
                    break;
                }
            }
        }
        if (sa != null) {
            pcxz.setText(TextUtils.isEmpty(bean.tjbean.getBatch()) ? "无批次" : bean.tjbean.getBatch());
            // Remaining stock is the entry's count, minus everything xysl finds listed, plus this
            // row's own quantity, so the row can keep what it holds. For example, stock 50 with 20
            // listed, 10 of them this row's 2 × 5, gives 50 − 20 + 10 = 40.
            sysl.setText("剩" + myUtil.get_amountDesc(bean.xz_goods.getUnits(), sa.getNum() - xysl(bean.tjbean.getGpid(), bean.tjbean.getIscl(), bean.tjbean.getBatch(), bean.xz_goods.getUnits()) + (bean.tjbean.getAmount() * bean.tjbean.getRat())));
            sysl.setTag(sa.getNum() - xysl(bean.tjbean.getGpid(), bean.tjbean.getIscl(), bean.tjbean.getBatch(), bean.xz_goods.getUnits()) + (bean.tjbean.getAmount() * bean.tjbean.getRat()));
        }
        pcxz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds one map per stock entry, from the batch name (or 无批次) to its remaining
                // stock. The row's own quantity is added back only for the batch it currently
                // uses.
                final ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
                for (Car_Goods_amount sq : bean.car_amounts) {
                    Map<String, String> map = new HashMap<String, String>();
                    if (sq.getBatch() != null) {
                        int s1 = sq.getNum() - xysl(bean.tjbean.getGpid(), bean.tjbean.getIscl(), sq.getBatch(), bean.xz_goods.getUnits());
                        if (sq.getBatch().equals(bean.tjbean.getBatch())) {
                            s1 = s1 + (bean.tjbean.getAmount() * bean.tjbean.getRat());
                        }
                        map.put(sq.getBatch(), myUtil.get_amountDesc(bean.xz_goods.getUnits(), s1));
                    } else {
                        int s1 = sq.getNum() - xysl(bean.tjbean.getGpid(), bean.tjbean.getIscl(), sq.getBatch(), bean.xz_goods.getUnits());
                        if (bean.tjbean.getBatch() == null) {
                            s1 = s1 + (bean.tjbean.getAmount() * bean.tjbean.getRat());
                        }
                        map.put("无批次", myUtil.get_amountDesc(bean.xz_goods.getUnits(), s1));
                    }

                    list.add(map);
                }

                if (list.size() > 0) {
                    dia2 = myUtil.getdialog(W, H, dia2, feiyong_huowu_add.this, "请选择批次", list, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            TextView te1 = (TextView) view.findViewById(R.id.te1);
                            TextView te2 = (TextView) view.findViewById(R.id.te2);
                            // The tapped line's text decides the batch: 无批次 stores null, and any
                            // other text is stored as the batch name.
                            if ("无批次".equals(te1.getText().toString())) {
                                bean.tjbean.setBatch(null);
                                pcxz.setText("无批次");
                            } else {
                                bean.tjbean.setBatch(te1.getText().toString());
                                pcxz.setText(te1.getText());
                            }
                            sysl.setText("剩" + te2.getText());
                            // Recomputes sysl's tag for the newly chosen batch, so qd checks
                            // against that batch's stock.
                            for (Car_Goods_amount sq : bean.car_amounts) {
                                if (sq.getBatch() == null) {
                                    if (bean.tjbean.getBatch() == null) {
                                        sysl.setTag(sq.getNum() - xysl(bean.tjbean.getGpid(), bean.tjbean.getIscl(), bean.tjbean.getBatch(), bean.xz_goods.getUnits()) + (bean.tjbean.getAmount() * bean.tjbean.getRat()));
                                        break;
                                    }
                                } else {
                                    if (sq.getBatch().equals(bean.tjbean.getBatch())) {
                                        sysl.setTag(sq.getNum() - xysl(bean.tjbean.getGpid(), bean.tjbean.getIscl(), bean.tjbean.getBatch(), bean.xz_goods.getUnits()) + (bean.tjbean.getAmount() * bean.tjbean.getRat()));
                                        break;
                                    }
                                }

                            }

                            dia2.dismiss();
                        }
                    }, null);
                }

            }
        });
    }
}
