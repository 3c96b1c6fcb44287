package com.weldetra.www.master.mvp.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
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

public class ZHKDzongheFragment extends BaseNetFragment<ZHKDPresenter> implements ZHKDContract.View {
    public static final int MESSAGE_STATE_CHANGE = 65535;
    private Sales2PDA Fbean;
    Sales2PDA Fbean_xiaoshou, Fbean_tuihuo;
    Sales2PDA Fbean_zonghe;
    private SaleGoods2PDA gbean;
    private SaleGoods2PDA gbean_tui;
    private String formid_xs;
    private String formid_xst;
    private CustomerDetail cus_bean;

    private ProgressDialog pro;

    private Dialog dia1;
    private int H;
    private int W;
    @BindView(R.id.open_Img)
    ImageView open_Img;
    @BindView(R.id.linear_skxs)
    LinearLayout linearSkxs;
    @BindView(R.id.skxs)
    TextView skxs;
    @BindView(R.id.dyline)
    LinearLayout dyline;
    //可拉动的门控件
    @BindView(R.id.pullDoor)
    PullDoorView pullDoor;
    @BindView(R.id.tj)
    Button tj;
    @BindView(R.id.dayin)
    Button dayin;
    @BindView(R.id.ljdyj)
    Button ljdyj;
    @BindView(R.id.tv_num_xiaoshou)
    TextView tvNumXiaoshou;
    @BindView(R.id.xiaoshoucangku)
    TextView xiaoshoucangku;

    @BindView(R.id.tv_num_huanhuo)
    TextView tvNumHuanhuo;

    @BindView(R.id.tv_num_tuihuo)
    TextView tvNumTuihuo;
    @BindView(R.id.tuihuocangku)
    TextView tuihuocangku;

    @BindView(R.id.chouti)
    LinearLayout chouti;
    @BindView(R.id.checkGoods_ding)
    LinearLayout checkGoodsDing;
    @BindView(R.id.checkGoods_huanhuo)
    LinearLayout checkGoodsHuanhuo;
    @BindView(R.id.checkGoods_tui)
    LinearLayout checkGoodsTui;

    @BindView(R.id.jine1)
    EditText jine1;
    @BindView(R.id.jine2)
    EditText jine2;
    @BindView(R.id.jine3)
    EditText jine3;
    @BindView(R.id.jine4)
    EditText jine4;
    @BindView(R.id.je1)
    TextView je1;
    @BindView(R.id.je2)
    TextView je2;
    @BindView(R.id.je3)
    TextView je3;
    @BindView(R.id.je4)
    TextView je4;
    @BindView(R.id.jskh)
    TextView jskh;
    @BindView(R.id.tot_money)
    TextView tot_money;
    @BindView(R.id.yhj)
    LinearLayout yhj;
    @BindView(R.id.yhjje)
    EditText yhjje;
    @BindView(R.id.youHuiJuan)
    Button youHuiJuan;
    private AlertDialog dia;

    private boolean isfist = true;
    @BindView(R.id.ll_xiaoshou)
    LinearLayout llXiaoshou;
    @BindView(R.id.ll_huanhuo)
    LinearLayout llHuanhuo;
    @BindView(R.id.ll_tuihuo)
    LinearLayout llTuihuo;
    private List<GoodsLastPricesBean.DataBean> goodsLastPricesBeans;

    HashMap<String,String> commitMap=new HashMap<>();

    AlertDialog dlg;
    private AlertDialog dia2;

    select_dialog_adapter adapter;
    ListView listv;
    TextView te;
    BluetoothAdapter mAdapter;
    HashMap<String, String> map;
    StringBuffer starttimeString;
    List<XiaoshouxingshiBean> xiaoshou_list;

    /**
     * These lists stay null until filled, so readers must check for null.
     */
    List<checksgoods> zuhe_xiaoshou_list = null;
    List<checksgoods> zuhe_huanhuo_list = null;
    List<checks_tui_goods> zuhe_tuihuo_list = null;
    private List<Map<String, String>> returnTypeList = new ArrayList<>();
    private List<CommonBean> returnType = null;

    List<String> jskhIds = new ArrayList<>();
    List<String> jskhNames = new ArrayList<>();
    /**
     * Stays 0.00 with empty brand id and name when "mdxs_brand_ysk" is unset or empty.
     */
    private double brand_money = 0.00;
    private String brand_id = "";
    private String brand_name = "";

    private Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 126:
                    break;
                case MESSAGE_STATE_CHANGE:
                    // printer connection state
                    switch (msg.arg1) {
                        // Only arg1 values 0 and 2 to 6 show a toast. 1 and any other value fall
                        // to default and show nothing.
                        case 0:
                            Toast.makeText(mActivity, "\u7b49\u5f85\u8fde\u63a5", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(mActivity, "\u6b63\u5728\u8fde\u63a5\u4e2d\u2026\u2026", Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            Toast.makeText(mActivity, "\u5df2\u8fde\u63a5", Toast.LENGTH_SHORT).show();
                            break;
                        case 4:
                            Toast.makeText(mActivity, "\u6b63\u5728\u6253\u5370\u4e2d\u2026\u2026", Toast.LENGTH_SHORT).show();
                            break;
                        case 5:
                            Toast.makeText(mActivity, "\u8fde\u63a5\u51fa\u9519", Toast.LENGTH_SHORT).show();
                            break;
                        case 6:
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
                    // The batch list is sorted, then reversed, so it shows in descending order.
                    ArrayList list = myUtil.Http_Return_Check(mActivity, "" + msg.obj.toString(), new TypeToken<ArrayList<String>>() {}, false);
                    // A null or empty reply still opens the dialog, holding only the no-batch
                    // entry. A non-empty reply list is edited in place.
                    ArrayList list1 = list == null || list.size() == 0 ? new ArrayList<>() : list;
                    Collections.sort(list1);
                    Collections.reverse(list1);
                    // The no-batch entry always goes first, after sorting, so it is never sorted
                    // among real batches.
                    list1.add(0, "\u65e0\u6279\u6b21");
                    dia2 = myUtil.getdialog_my(W, H, dia2, mActivity, "\u8bf7\u9009\u62e9\u6279\u6b21", list1, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                            TextView itemText = (TextView) itemView.findViewById(R.id.te1);
                            // This needs dia1 to be showing, since the chosen batch is written
                            // into its pcxz field.
                            TextView batchText = (TextView) dia1.getWindow().findViewById(R.id.pcxz);
                            // Picking the no-batch entry clears the batch to null rather than
                            // storing the label text.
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
                    // Price history opens tuihuo_lishi only when at least one record comes back.
                    // Otherwise only a toast is shown.
                    ArrayList list = myUtil.Http_Return_Check(mActivity, "" + msg.obj.toString(), new TypeToken<ArrayList<SalePrice2PDA>>() {}, true);
                    if (list != null && list.size() > 0) {
                        Intent intent = new Intent(mActivity, tuihuo_lishi.class);
                        intent.putExtra("goods_name", gbean.getGoods_name());
                        intent.putExtra("dat", "" + starttimeString);
                        intent.putExtra("list", list);
                        // Result code 101 identifies this history screen when the result comes
                        // back.
                        startActivityForResult(intent, 101);
                        break;
                    }
                    Toast.makeText(mActivity, "\u65e0\u5386\u53f2\u8bb0\u5f55", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Same flow as 201, but for the return goods: it writes gbean_tui and the pcxz_tui
                // field.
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
                // Cases 401 to 403 are request failures. Each dismisses the progress dialog before
                // the toast so it does not stay open.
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
     * Keeps the default sales and return storages and the order type, and mirrors them into
     * SharedPreferences.
     */
    public ZHKDzongheFragment(String storage_id_xiaoshou, String storage_name_xiaoshou, String storage_id_tuihuo, String storage_name_tuihuo, boolean isXiaoshoudan) {
        this.storage_id_xiaoshou = storage_id_xiaoshou;
        this.storage_name_xiaoshou = storage_name_xiaoshou;
        this.storage_id_tuihuo = storage_id_tuihuo;
        this.storage_name_tuihuo = storage_name_tuihuo;
        this.isXiaoshoudan = isXiaoshoudan;

        // Each value is stored as a string. A null id or name is stored as the text "null",
        // because null + "" gives "null".
        SharedPreferencesUtil.getInstance(mActivity).write("isXiaoshoudan", isXiaoshoudan + "");
        SharedPreferencesUtil.getInstance(mActivity).write("storage_id_xiaoshou",storage_id_xiaoshou + "");
        SharedPreferencesUtil.getInstance(mActivity).write("storage_name_xiaoshou", storage_name_xiaoshou + "");
        SharedPreferencesUtil.getInstance(mActivity).write("storage_id_tuihuo", storage_id_tuihuo + "");
        SharedPreferencesUtil.getInstance(mActivity).write("storage_name_tuihuo", storage_name_tuihuo + "");
        // Loads the cached last prices once. Later downloads do not refresh goodsLastPricesBeans.
        initLastPriceAll();

    }

    /**
     * 默认仓库id
     */
    String storage_id_xiaoshou, storage_name_xiaoshou;
    String storage_id_tuihuo, storage_name_tuihuo;
    private boolean isXiaoshoudan;

    /**
     * Reads the list that getLastPriceAll last stored under "Register_lastPrice". The two keys
     * must stay the same.
     */
    private void initLastPriceAll() {
        String read = SharedPreferencesUtil.getInstance(mActivity).read("Register_lastPrice");
        goodsLastPricesBeans = GsonUtil.GsonToList02(read,GoodsLastPricesBean.DataBean.class);
    }

    /**
     * Downloads the last sale prices for lsh and only overwrites the cached JSON. The in-memory
     * list is left untouched.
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
                    try {
                        String s = GsonUtil.GsonString(o);
                        GoodsLastPricesBean goodsLastPricesBean = GsonUtil.GsonToBean(s, GoodsLastPricesBean.class);
                        // Only the data part of the response is cached, which is the shape
                        // initLastPriceAll parses back.
                        SharedPreferencesUtil.getInstance(mActivity).write("Register_lastPrice",new Gson().toJson(goodsLastPricesBean.getData()));
                    } catch (Exception e) {
                        // A bad response is logged and the earlier cached value is kept. Network
                        // errors are ignored in onError.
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
     * Spreads the last sale price found for one unit of a goods to all its units in the local
     * database. Each unit's ratio is treated as its count of level-1 units. Example: level 2
     * matched at 24.0 with ratio 12 gives level 1 = 24 / 12 = 2.0, and a level-3 unit with ratio
     * 144 gets 2.0 * 144 = 288.0.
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
        // With no cached last prices, nothing is written and the stored prices stay as they were.
        if(goodsLastPricesBeans!=null&&goodsLastPricesBeans.size()>0){

            for(int i=0;i<goodsLastPricesBeans.size();i++){
                GoodsLastPricesBean.DataBean dataBean = goodsLastPricesBeans.get(i);
                // If several entries match, the last one wins. With no match, smallLevel stays 0
                // and the loop below writes nothing.
                for(int j = 0;j<goodsUnits2PDAS.size();j++){
                    GoodsUnits2PDA gpus = goodsUnits2PDAS.get(j);

                    /**
                     * 判断是否是同一个商品,商品单位是否相同
                     * */
                    if(dataBean.getGpid().equals(gpus.getGpid())&&dataBean.getGpuid().equals(gpus.getCid())&&dataBean.getScid().equals(scid)){
                        // ratio is the matched unit's own ratio, used below to bring its price
                        // back to a level-1 price.
                        smallPrice = dataBean.getPrice();
                        smallLevel = gpus.getIlevel();
                        ratio=gpus.getRatio();
                        grid = dataBean.getScid();
                    }
                }
            }

            // Every unit is written under the matched entry's scid, which equals the scid
            // argument.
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
                    if(gpus.getIlevel()==1){
                        dbhelpUtil.updata_lastSprice(mActivity, gpus.getGpid(), gpus.getCid(), grid, smallPrice / ratio);
                    }else if(gpus.getIlevel()==2){
                        dbhelpUtil.updata_lastSprice(mActivity, gpus.getGpid(), gpus.getCid(), grid, smallPrice);
                    }else if(gpus.getIlevel()==3){
                        // Dividing by the matched ratio first gives the level-1 price. smallPrice
                        // is a double, so this is floating-point division even though ratio is an
                        // Integer.
                        dbhelpUtil.updata_lastSprice(mActivity, gpus.getGpid(), gpus.getCid(), grid, smallPrice/ ratio * gpus.getRatio());
                    }
                }else if(smallLevel==3){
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

    @Override
    protected View initView(LayoutInflater inflater) {
        // The preference holds "id,money,name" split on commas. Fewer than three fields throws
        // ArrayIndexOutOfBoundsException, and a non-numeric money throws NumberFormatException.
        String s = SharedPreferencesUtil.getInstance(getActivity()).read("mdxs_brand_ysk");
        if (s != null && !"".equals(s)) {
            brand_id = s.split(",")[0];
            brand_money = Double.parseDouble(s.split(",")[1]);
            brand_name = s.split(",")[2];
        }
        return inflater.inflate(R.layout.fragment_zhkd_zonghe, null);
    }

    myreceiver blue_bro;

}
