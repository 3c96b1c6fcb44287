/*
 * Lets the user choose sale quantities from one storage's stock and returns that choice to the
 * hosting activity as an intent result. Stock rows come from the server, or from the local
 * Car_Goods_amount table when the fallback-storage request fails. A pool thread joins those rows
 * with local goods and unit records into checksgoods rows and posts message 2 to the main-thread
 * handler after each 50-goods page, so the filters and the list refresh as loading goes on. Brand,
 * type and series chips, a dialog filter, purchase history, a text or barcode search and a
 * combo-sale list all read the shared data list and selectedGoods. When the page is hidden the
 * selection is saved to SharedPreferences and restored when it is shown again; the confirm button
 * puts it into the result and finishes the activity.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Goods2PDA;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.bean.goodsls;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.bean.XiaoshouxingshiBean;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;
import com.weldetra.www.master.mvp.contract.activity.ZHKDContract;
import com.weldetra.www.master.mvp.presenter.fragment.ZHKDPresenter;
import com.weldetra.www.master.mvp.ui.adapter.ZuhexiaoshouAdapter;
import com.weldetra.www.master.mvp.utils.GsonUtil;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myAdapter.goods_select_4_fl_adapter;
import com.weldetra.www.master.myAdapter.select_xs_goods_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.HorizontalListView;
import com.weldetra.www.master.myView.SideBar;
import com.weldetra.www.master.myactivity.public_activity.ThreeMenuDialog;
import com.weldetra.www.master.util.myUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * initLazyData must run before setview and before any click. It creates the handler, the data list
 * and the three filter-name lists that every later path uses without a null check.
 */
public class ZHKDxiaoshouFragment extends BaseNetFragment<ZHKDPresenter> implements ZHKDContract.View, View.OnClickListener {
    private ProgressDialog progressDialog;
    /**
     * Id of the first local storage of type 4, used when no storage_id was passed in; the combo
     * request falls back to it when storage_id is empty.
     */
    private String storage_id_stype4;
    /**
     * Goods records for every gpid that has stock rows, assigned by init on a pool thread. Search
     * scans this list, so it finds nothing until the first load has assigned it.
     */
    private List<sale_goods_bean> saleGoodsList;
    /**
     * Customer record from myUtil.checkRegister; its getScid is sent as "cusid" when the purchase
     * history is requested.
     */
    private CustomerDetail bean;
    HorizontalListView type_listview;
    private ImageView search_img, pp_img, fl_img, xl_img, ls_img;
    private TextView search_tex, pp_tex, fl_tex, xl_tex, ls_tex;
    private RelativeLayout search_lay, pp_lay, fl_lay, xl_lay, ls_lay;
    private goods_select_4_fl_adapter fladapter;
    private LinearLayout black;
    private int filterType;//当前筛选方式：1品牌 2分类 3系列 4筛选 5历史
    private SideBar bar;
    //存已经选择的条目
    private List<Map> selectedGoods = new ArrayList<>();
    private ListView mlistview;
    private boolean isfist = true;
    //存储所有的商品
    private List<Goods2PDA> goodsList = new ArrayList<>();
    /**
     * Built in initLazyData on the calling thread; MyHttpClient and the pool threads send their
     * results here by message code.
     */
    private Handler hand;
    private RecyclerView recyclerView;
    private ImageView img_zuhe;
    private TextView tv_zuhexiaoshou;
    private RelativeLayout zuhexiaoshou;
    private LinearLayoutManager layoutManager;
    /**
     * When set, init subtracts each matching line's amount times its ratio from the stock row with
     * the same gpid, type and batch.
     */
    private ArrayList<SaleGoods2PDA> yuanshidata;
    private ZuhexiaoshouAdapter myAdapter;
    /**
     * Combos from message 400. getIsSelectNum holds the count the user chose; confirm, the hide
     * path and the restore code all read or reset it.
     */
    private List<ZuhexiaoshouBean> zuhexiaoshouBeanList;

    private Button confirmButton;
    /**
     * Purchase-history records, either from message 300 or parsed from the "xs_ls" cache; setls
     * matches them against rows by cid and iscl.
     */
    private List<goodsls> ls_list;
    private LinearLayout dell_line;

    /**
     * Stock rows keyed by gpid. One goods can hold several rows that differ in batch or type. init
     * rebuilds this map on each load and search reads it to build rows for hits that are not in
     * data yet.
     */
    private HashMap<String, ArrayList<Car_Goods_amount>> goodsAmountMap;

    /**
     * Storage to load. When it is null or empty, setview looks up the first local storage of type
     * 4 instead.
     */
    private String storage_id;

    public ZHKDxiaoshouFragment(String id) {
        storage_id = id;
    }

    /**
     * The system re-creates the page through this constructor. It takes the sales storage that the
     * combined page mirrored into SharedPreferences.
     */
    public ZHKDxiaoshouFragment() {
        this(SharedPreferencesUtil.getInstance(myApplication.getContext()).read("storage_id_xiaoshou"));
    }

    private BroadcastReceiver broadcastReceiver;

    /**
     * While true, message 2 returns before setdata and before any filter is reapplied, so pages
     * that arrive later do not replace the search results on screen. Clearing the search box sets
     * it back to false.
     */
    private boolean issearch = false;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void showSuccessData(List<String> list) {

    }

    @Override
    protected View initView(LayoutInflater inflater) {

        return inflater.inflate(R.layout.goods_select_4_layout_zhkd_xiaoshou, null);
    }

    @Override
    public void showSuccessSaleTypeListData(List<XiaoshouxingshiBean> data) {

    }

    @Override
    public void showErrorData(String s) {

    }


    @Override
    protected void onInvisible() {

    }


    @Override
    protected void initLazyData() {
        // Both pool threads and the main thread touch this list, so it is synchronized. Compound
        // steps elsewhere, such as contains followed by add, still lock on it explicitly.
        data = Collections.synchronizedList(new ArrayList<checksgoods>());
        data_pp = new ArrayList();
        data_fl = new ArrayList();
        data_xl = new ArrayList();
        // Without a registered customer the method returns before the handler and the views are
        // set up, so none of the loading or filtering below runs.
        if (null == bean) {
            bean = myUtil.checkRegister(mActivity);
            if (bean == null) {
                ToastUtil.showToast("请重新签到");
                return;
            }
        }
        // Only the first comma-separated id is kept: a stored value of "12,15" gives brand_id
        // "12", and init then asks the database for goods of that brand only.
        String brands = SharedPreferencesUtil.getInstance(mActivity).read("mdxs_brand_ysk");
        if (brands != null) {
            brand_id = brands.split(",")[0];
        }
        hand = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // The progress dialog is cancelled before the switch, so every reply closes it
                // whatever its code.
                myUtil.cancelPro(progressDialog);
                switch (msg.what) {
                    case 2:
                        if (issearch) {
                            return;
                        }
                        setdata();
                        // After each page the current filter is reapplied: the history list for 5,
                        // the selected brand, type or series chip for 1..3, the dialog result is
                        // kept for 4, and otherwise the whole list.
                        if (filterType == 5) {
                            List templis = new ArrayList();
                            if (null != ls_list) {
                                List<checksgoods> list_ding = new ArrayList<>();
                                list_ding.addAll(data);
                                for (checksgoods bean_temp : list_ding) {
                                    for (goodsls bean_2_ls : ls_list) {
                                        if (!TextUtils.isEmpty(bean_2_ls.getCid()) && bean_2_ls.getCid().equals(bean_temp.xz_goods.getCid()) && bean_2_ls.getIscl() == bean_temp.xz_goods.getIscl()) {
                                            templis.add(bean_temp);
                                        }
                                    }
                                }
                            }
                            adapter_ding.change2(templis, selectedGoods);
                            adapter_ding.notifyDataSetChanged();
                        } else if (filterType == 1 || filterType == 2 || filterType == 3) {
                            if (!TextUtils.isEmpty(fladapter.getSr())) {
                                uplist2(fladapter.getSr());
                            }
                        } else if (filterType != 4) {

                            adapter_ding.change2(data, selectedGoods);
                            adapter_ding.notifyDataSetChanged();
                        }
                        break;
                    case 100:
                        // The list is passed to init first. Then the local table is cleared and
                        // refilled, and the "realGoodsNum" stamp is removed before the insert and
                        // written again only if the insert succeeds. A failed insert therefore
                        // leaves no stamp behind. The stamp is the current time from
                        // myUtil.getnowtimes formatted as eight digits, yyyyMMdd.
                        List<Car_Goods_amount> amount = myUtil.Http_Return_Check(mActivity, msg.obj + "", new TypeToken<List<Car_Goods_amount>>() {
                        }, true);
                        if (amount != null && amount.size() > 0) {
                            init(amount);
                            if (dbhelpUtil.DellDataBytableName(mActivity, "Car_Goods_amount")) {
                                SharedPreferencesUtil.getInstance(mActivity).remove("realGoodsNum");
                                if (dbhelpUtil.insert_Bean(mActivity, amount)) {
                                    String time = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(myUtil.getnowtimes(mActivity)));
                                    SharedPreferencesUtil.getInstance(mActivity).write("realGoodsNum", time);
                                }
                            }
                        }
                        break;
                    case 301:
                        Toast.makeText(mActivity, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 302:
                        Toast.makeText(mActivity, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 303:
                        Toast.makeText(mActivity, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 101:
                    case 102:
                    case 103:
                        //没有获取到数据，从本地数据里拿
                        List<Car_Goods_amount> car_goods_amounts = dbhelpUtil.getAllamount(mActivity, null, null, null, null);
                        if (car_goods_amounts != null && car_goods_amounts.size() > 0) {
                            init(car_goods_amounts);
                        }
                        break;
                    case 200:
                        // Builds the rows like case 100 but leaves the local table and the stamp
                        // unchanged.
                        List<Car_Goods_amount> amount2 = myUtil.Http_Return_Check(mActivity, msg.obj + "", new TypeToken<List<Car_Goods_amount>>() {
                        }, true);
                        if (amount2 != null && amount2.size() > 0) {
                            init(amount2);
                        }
                        break;
                    case 300:
                        // A non-null history list is cached as JSON under "xs_ls", so the next tap
                        // on the history tab skips the request; setls then toggles the history
                        // filter.
                        List<goodsls> ls = myUtil.Http_Return_Check(mActivity, msg.obj.toString(), new TypeToken<List<goodsls>>() {
                        }, true);
                        if (ls != null) {
                            ls_list = ls;
                            SharedPreferencesUtil.getInstance(mActivity).write("xs_ls", new Gson().toJson(ls_list));
                            setls();
                        }
                        break;
                    case 666:
                        // Sent by init when the database returns no goods list at all, as opposed
                        // to an empty one.
                        if (null != progressDialog && progressDialog.isShowing()) {
                            myUtil.cancelPro(progressDialog);
                        }
                        Toast.makeText(mActivity, "没有商品信息，请到个人中心数据更新", Toast.LENGTH_SHORT).show();
                        break;
                    case 401:
                        // 401 to 403 close the keyboard and finish the activity, leaving without a
                        // result.
                        Toast.makeText(mActivity, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                        myUtil.closeSoftInput(mActivity);
                        mActivity.finish();
                        break;
                    case 402:
                        Toast.makeText(mActivity, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                        myUtil.closeSoftInput(mActivity);
                        mActivity.finish();
                        break;
                    case 403:
                        Toast.makeText(mActivity, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                        myUtil.closeSoftInput(mActivity);
                        mActivity.finish();
                        break;
                    case 400:
                        //从服务器获取套餐信息
                        if (null != progressDialog && progressDialog.isShowing()) {
                            myUtil.cancelPro(progressDialog);
                        }
                        List<MultiItemEntity> list = new ArrayList<>();
                        // The combo list is kept in the field, so the combo tab requests it only
                        // while the field is null or empty.
                        zuhexiaoshouBeanList = myUtil.Http_Return_Check(mActivity, msg.obj + "", new TypeToken<List<ZuhexiaoshouBean>>() {
                        }, true);
                        if (zuhexiaoshouBeanList != null && zuhexiaoshouBeanList.size() > 0) {
                            // When the saved-selection flag reads "ok", each saved line that
                            // carries a zhxs_id copies its amount into the combo with the same id.
                            // The first match ends the inner loop, so a duplicate id in the server
                            // list keeps a count of zero.
                            String refresh = SharedPreferencesUtil.getInstance(mActivity).read("xiaoshou_shuaxin");
                            if (!TextUtils.isEmpty(refresh) && refresh.equals("ok")) {
                                String read = SharedPreferencesUtil.getInstance(mActivity).read("checklist_ding");
                                if (!TextUtils.isEmpty(read) && read.length() > 0) {
                                    List<SaleGoods2PDA> lis_2 = GsonUtil.GsonToLines(read, SaleGoods2PDA.class);
                                    if (lis_2 == null) lis_2 = new ArrayList<>();
                                    for (SaleGoods2PDA bean : lis_2) {
                                        if (TextUtils.isEmpty(bean.getZhxs_id()))
                                            continue;
                                        for (ZuhexiaoshouBean bean1 : zuhexiaoshouBeanList) {
                                            if (bean.getZhxs_id().equals(bean1.getZhxs_id())) {
                                                bean1.setIsSelectNum(bean.getAmount());
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            list.addAll(zuhexiaoshouBeanList);
                            setZuhexiaoshou(list);
                        } else {
                            ToastUtil.showToast("无数据");
                        }
                        break;


                }
                return;
            }
        };
        setview();
    }

    /**
     * Restores chosen quantities when the page becomes visible again, and only while
     * "xiaoshou_shuaxin" reads "ok". All unit amounts are reset to zero first, and then the saved
     * lines are written back onto rows and combos.
     */
    private void initOldData() {
        //回显
        String refresh = SharedPreferencesUtil.getInstance(mActivity).read("xiaoshou_shuaxin");
        if (!TextUtils.isEmpty(refresh) && refresh.equals("ok")) {
            selectedGoods.clear();
            //将原始数量改掉
            if (data == null || data.size() <= 0) return;
            for (int i = 0; i < data.size(); i++) {
                checksgoods checksgoods = data.get(i);
                if (checksgoods.tjbean1 != null)
                    checksgoods.tjbean1.setAmount(0);
                if (checksgoods.tjbean2 != null)
                    checksgoods.tjbean2.setAmount(0);
                if (checksgoods.tjbean3 != null)
                    checksgoods.tjbean3.setAmount(0);
            }

            String read = SharedPreferencesUtil.getInstance(mActivity).read("checklist_ding");
            if (!TextUtils.isEmpty(read) && read.length() > 0) {
                //将最终选择的数量找到，然后显示到每个条目的相应位置
                List<SaleGoods2PDA> lis_2 = GsonUtil.GsonToLines(read, SaleGoods2PDA.class);
                if (lis_2 == null) lis_2 = new ArrayList<>();
                if (null != zuhexiaoshouBeanList && zuhexiaoshouBeanList.size() > 0) {
                    // Combo counts are zeroed before the saved lines are applied, so a combo
                    // absent from the saved list ends at zero.
                    for (ZuhexiaoshouBean bean : zuhexiaoshouBeanList) {
                        bean.setIsSelectNum(0);
                    }
                    if (myAdapter != null) {
                        myAdapter.notifyDataSetChanged();
                    }
                }
                for (SaleGoods2PDA bean : lis_2) {
                    // A line without a zhxs_id is a single goods line. It is matched by gpid to a
                    // row, then by unit gpuid and iscl to one of the three unit slots, which
                    // receives the amount and price. For example, a line with gpid A, gpuid U2 and
                    // iscl 0 fills tjbean2 of row A only when tjbean2 has gpuid U2 and iscl 0.
                    if (TextUtils.isEmpty(bean.getZhxs_id())) {
                        String goodid = bean.getGpid();
                        Map map_temp = new HashMap();
                        map_temp.put("gpid", bean.getGpid());
                        map_temp.put("iscl", bean.getIscl() + "");
                        if (!selectedGoods.contains(map_temp)) {
                            selectedGoods.add(map_temp);
                        }
                        for (checksgoods d : data) {

                            if (goodid.equals(d.getXz_goods().getCid())) {
                                if (null != d.tjbean1 && d.tjbean1.getGpuid().equals(bean.getGpuid()) && d.tjbean1.getIscl() == bean.getIscl()) {
                                    d.tjbean1.setAmount(bean.getAmount());
                                    d.tjbean1.setPrice(bean.getPrice());
                                } else if (null != d.tjbean2 && d.tjbean2.getGpuid().equals(bean.getGpuid()) && d.tjbean2.getIscl() == bean.getIscl()) {
                                    d.tjbean2.setAmount(bean.getAmount());
                                    d.tjbean2.setPrice(bean.getPrice());
                                } else if (null != d.tjbean3 && d.tjbean3.getGpuid().equals(bean.getGpuid()) && d.tjbean3.getIscl() == bean.getIscl()) {
                                    d.tjbean3.setAmount(bean.getAmount());
                                    d.tjbean3.setPrice(bean.getPrice());
                                }
                            }
                        }
                    } else {
                        // A line with a zhxs_id sets the count of the combo with that id.
                        if (zuhexiaoshouBeanList != null && zuhexiaoshouBeanList.size() > 0) {
                            for (ZuhexiaoshouBean bean1 : zuhexiaoshouBeanList) {
                                if (bean.getZhxs_id().equals(bean1.getZhxs_id())) {
                                    bean1.setIsSelectNum(bean.getAmount());
                                    break;
                                }
                            }
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            // change2 passes selectedGoods along with the rows, so the restored picks appear on
            // the list.
            if (adapter_ding != null && data != null) {
                adapter_ding.change2(data, selectedGoods);
                adapter_ding.notifyDataSetChanged();
            }

        }
    }

    /**
     * 填充套餐销售数据
     */
    private void setZuhexiaoshou(List<MultiItemEntity> list) {
        // A new adapter replaces the previous one on each call. With a span count of 1 and every
        // item spanning 1, the grid lays the combos out as a single column.
        myAdapter = new ZuhexiaoshouAdapter(list);
        final GridLayoutManager manager = new GridLayoutManager(mActivity, 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                return 1;
            }

        });
        recyclerView.setAdapter(myAdapter);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Binds the views and listeners and starts the first stock request. Returning early when no
     * storage is found skips the confirm button, the filter tabs and the list adapter, which stay
     * unset.
     */
    private void setview() {
        mlistview = (ListView) getView().findViewById(R.id.mlistview);
        //套餐销售
        zuhexiaoshou = getView().findViewById(R.id.zuhexiaoshou);
        tv_zuhexiaoshou = getView().findViewById(R.id.tv_zuhexiaoshou);
        recyclerView = getView().findViewById(R.id.recyclerView);//获取到布局中的recyclerView
        layoutManager = new LinearLayoutManager(mActivity);

        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        //给套餐销售添加点击事件
        zuhexiaoshou.setOnClickListener(this);
        img_zuhe = getView().findViewById(R.id.img_zuhe);
        // The initial visibility follows isZuHe, so the combo list and the goods list never show
        // at the same time.
        if (isZuHe) {
            mlistview.setVisibility(View.INVISIBLE);
            img_zuhe.setImageResource(R.drawable.shang_img);
            recyclerView.setVisibility(View.VISIBLE);
            tv_zuhexiaoshou.setTextColor(getResources().getColor(R.color.app_assistcolor));
        } else {
            tv_zuhexiaoshou.setTextColor(Color.parseColor("#333333"));
            mlistview.setVisibility(View.VISIBLE);
            img_zuhe.setImageResource(R.drawable.xia_img);
            recyclerView.setVisibility(View.INVISIBLE);
        }
        dell_line = (LinearLayout) getView().findViewById(R.id.dell_line);

        // The clear button empties the search box; the box's watchers then hide the button and,
        // once loading has begun, restore the full list.
        dell_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dell_line.setVisibility(View.GONE);
                goods_ss.setText("");
            }
        });

        confirmButton = (Button) getView().findViewById(R.id.qd);
        black = (LinearLayout) getView().findViewById(R.id.black);
        // Back closes the keyboard and finishes without setting a result, so the caller receives
        // no selection.
        black.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myUtil.closeSoftInput(mActivity);
                mActivity.finish();
            }
        });

        goods_ss = (EditText) getView().findViewById(R.id.goods_ss);
        // This watcher only shows or hides the clear button. The search watcher is attached in
        // init, so typing before any load starts does not search.
        goods_ss.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    dell_line.setVisibility(View.VISIBLE);
                } else {
                    dell_line.setVisibility(View.GONE);
                }

            }
        });
        type_listview = (HorizontalListView) getView().findViewById(R.id.type_listview);
        type_listview.setVisibility(View.GONE);
        fladapter = new goods_select_4_fl_adapter(mActivity, null);
        type_listview.setAdapter(fladapter);
        // A chip tap marks the chosen name in fladapter and filters the rows by it, using the
        // brand, type or series field that matches the current filterType.
        type_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String sr = (String) parent.getItemAtPosition(position);
                fladapter.setSr(sr);
                fladapter.notifyDataSetChanged();
                uplist2(sr);
            }
        });
        pp_tex = (TextView) getView().findViewById(R.id.pp_tex);
        fl_tex = (TextView) getView().findViewById(R.id.fl_tex);
        xl_tex = (TextView) getView().findViewById(R.id.xl_tex);
        ls_tex = (TextView) getView().findViewById(R.id.ls_tex);
        pp_img = (ImageView) getView().findViewById(R.id.pp_img);
        fl_img = (ImageView) getView().findViewById(R.id.fl_img);
        xl_img = (ImageView) getView().findViewById(R.id.xl_img);
        ls_img = (ImageView) getView().findViewById(R.id.ls_img);
        search_img = (ImageView) getView().findViewById(R.id.search_img);
        search_tex = (TextView) getView().findViewById(R.id.search_tex);
        bar = (SideBar) getView().findViewById(R.id.bar);
        TextView dialog = (TextView) getView().findViewById(R.id.zm_dialog);

        bar.setTextView(dialog);
        // With a storage id the request goes through getservicedata. Otherwise the first local
        // storage of type 4 is used, provided its cid is non-empty, and the id is kept for the
        // combo request.
        if (!TextUtils.isEmpty(storage_id)) {
            getservicedata(storage_id);
        } else {
            List<Stroage2PDA> stroage2PDAS = dbhelpUtil.getStroage2PDA(mActivity, 4);//仓库
            if (stroage2PDAS.size() > 0 && !TextUtils.isEmpty(stroage2PDAS.get(0).getCid())) {
                storage_id_stype4 = stroage2PDAS.get(0).getCid();
                progressDialog = myUtil.ProgressBar(progressDialog, mActivity, "正在加载库存信息……");
                Map<String, String> map = new HashMap<>();
                map.put("tokenId", myApplication.getUser(mActivity).getTokenId());
                map.put("sid", stroage2PDAS.get(0).getCid());
                // The handler treats 100 as this request's reply and 101 to 103 as failures that
                // load the cached stock table.
                MyHttpClient.Post_To_Url(mActivity, map, hand, Constansss.realGoodsNumById,
                        new Net_Wrong_Type_Bean(101, 102, 103, 100));
            } else {
                // With no usable storage the method returns here, before the confirm button, the
                // tabs and adapter_ding are set up.
                ToastUtil.showToast("finish");
                return;
            }
        }
        // Builds the result: one checksgoods per unit slot holding a positive amount, plus the
        // chosen combos, then finishes the activity with RESULT_OK.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both background tasks are cancelled first so no later page or search changes the
                // rows while they are read.
                if (goodsLoadTask != null) {
                    goodsLoadTask.cancel(true);
                    goodsLoadTask = null;
                }
                if (searchTask != null) {
                    searchTask.cancel(true);
                    searchTask = null;
                }
                Intent intent = new Intent();
                List<checksgoods> lis = new ArrayList();
                List<checksgoods> list_ding = new ArrayList<>();
                list_ding.addAll(data);
                // Each selected gpid and iscl pair marks every row with a unit slot that matches
                // both. Each matched row then yields one entry per slot whose amount is positive,
                // in the order level 3, 2, 1. For example, a row with tjbean1 at 3 and tjbean3 at
                // 1 gives two entries, tjbean3 first. Rows whose slots all hold zero give none.
                for (Map bean : selectedGoods) {
                    String gpid = bean.get("gpid").toString();
                    String iscl = bean.get("iscl").toString();
                    for (checksgoods bean_temp : list_ding) {
                        boolean selected = false;
                        if (null != bean_temp.tjbean3 && bean_temp.tjbean3.getGpid().equals(gpid) && (bean_temp.tjbean3.getIscl() + "").equals(iscl)) {
                            selected = true;
                        }
                        if (null != bean_temp.tjbean2 && !selected && bean_temp.tjbean2.getGpid().equals(gpid) && (bean_temp.tjbean2.getIscl() + "").equals(iscl)) {
                            selected = true;
                        }
                        if (null != bean_temp.tjbean1 && !selected && bean_temp.tjbean1.getGpid().equals(gpid) && (bean_temp.tjbean1.getIscl() + "").equals(iscl)) {
                            selected = true;
                        }
                        if (selected) {//找到数据的对应位置，并将数量塞入
                            if (null != bean_temp.tjbean3 && bean_temp.tjbean3.getAmount() != null && bean_temp.tjbean3.getAmount() > 0) {
                                checksgoods bean_c = new checksgoods();
                                bean_c.tjbean = bean_temp.tjbean3;
                                bean_c.car_amounts = bean_temp.car_amounts;
                                bean_c.xz_goods = bean_temp.xz_goods;
                                lis.add(bean_c);
                            }
                            if (null != bean_temp.tjbean2 && bean_temp.tjbean2.getAmount() != null && bean_temp.tjbean2.getAmount() > 0) {
                                checksgoods bean_c = new checksgoods();
                                bean_c.tjbean = bean_temp.tjbean2;
                                bean_c.car_amounts = bean_temp.car_amounts;
                                bean_c.xz_goods = bean_temp.xz_goods;
                                lis.add(bean_c);
                            }
                            if (null != bean_temp.tjbean1 && bean_temp.tjbean1.getAmount() != null && bean_temp.tjbean1.getAmount() > 0) {
                                checksgoods bean_c = new checksgoods();
                                bean_c.tjbean = bean_temp.tjbean1;
                                bean_c.car_amounts = bean_temp.car_amounts;
                                bean_c.xz_goods = bean_temp.xz_goods;
                                lis.add(bean_c);
                            }
                        }
                    }
                }
                //套餐销售
                selectedGoods.clear();
                // Only combos with a count above zero are sent, and "checklist_zuhe" is added only
                // when at least one such combo exists.
                if (null != zuhexiaoshouBeanList && zuhexiaoshouBeanList.size() > 0) {
                    List<ZuhexiaoshouBean> list = new ArrayList<>();
                    for (int i = 0; i < zuhexiaoshouBeanList.size(); i++) {
                        if (zuhexiaoshouBeanList.get(i).getIsSelectNum() > 0) {
                            list.add(zuhexiaoshouBeanList.get(i));
                        }
                    }
                    if (list.size() > 0) {
                        intent.putExtra("checklist_zuhe", (Serializable) list);

                    }
                }

                intent.putExtra("checklist_ding", (Serializable) lis);
                mActivity.setResult(Activity.RESULT_OK, intent);
                myUtil.closeSoftInput(mActivity);
                mActivity.finish();

            }
        });
        pp_lay = (RelativeLayout) getView().findViewById(R.id.pp_lay);
        pp_lay.setOnClickListener(this);
        fl_lay = (RelativeLayout) getView().findViewById(R.id.fl_lay);
        fl_lay.setOnClickListener(this);
        xl_lay = (RelativeLayout) getView().findViewById(R.id.xl_lay);
        xl_lay.setOnClickListener(this);
        ls_lay = (RelativeLayout) getView().findViewById(R.id.ls_lay);
        ls_lay.setOnClickListener(this);
        search_lay = (RelativeLayout) getView().findViewById(R.id.search_lay);
        search_lay.setOnClickListener(this);

        // checkRegister runs twice here; a null customer gives an empty scid. is0kucun is passed
        // so the adapter knows whether rows with no stock are allowed.
        adapter_ding = new select_xs_goods_adapter(mActivity, myUtil.checkRegister(mActivity) == null ?
                "" :
                myUtil.checkRegister(mActivity).getScid(), null, is0kucun);
        mlistview.setAdapter(adapter_ding);
        bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // getPositionForSection returns -1 when no row starts with that letter, and the
                // list is then left where it is.
                int po = adapter_ding.getPositionForSection(s);
                if (po != -1) {
                    mlistview.setSelection(po);
                }
            }
        });

    }

    /**
     * Shows the rows whose brand (filterType 1), type (2) or series (3) name equals sr. An empty
     * sr, or any other filterType, shows an empty list. It iterates a snapshot of data so loader
     * threads can keep appending meanwhile.
     */
    protected void uplist2(String sr) {
        List<checksgoods> templis = new ArrayList<>();

        if (!TextUtils.isEmpty(sr)) {
            List<checksgoods> list_ding = new ArrayList<>();
            list_ding.addAll(data);
            for (checksgoods bean : list_ding) {
                switch (filterType) {
                    case 1:
                        if (sr.equals(bean.getXz_goods().getBrand_name())) {
                            templis.add(bean);
                        }
                        break;
                    case 2:
                        if (sr.equals(bean.getXz_goods().getType_name())) {
                            templis.add(bean);
                        }
                        break;
                    case 3:
                        if (sr.equals(bean.getXz_goods().getSeries_name())) {
                            templis.add(bean);
                        }
                        break;
                }
            }
        }
        adapter_ding.change(templis);
        adapter_ding.notifyDataSetChanged();
    }

    /**
     * sr is a comma path of up to three levels, brand then type then series. For example, "X,Y"
     * keeps rows of brand X and type Y, and "X,Y,Z" also requires series Z. A path with more than
     * three parts keeps nothing. String.split drops trailing empty parts, so "X," acts as "X".
     */
    protected void uplist(String sr) {

        if (sr == null || "".equals(sr)) {
            return;
        }
        String[] split = sr.split(",");

        List<checksgoods> templis = new ArrayList<>();

        if (!TextUtils.isEmpty(sr)) {
            List<checksgoods> list_ding = new ArrayList<>();
            list_ding.addAll(data);
            for (checksgoods bean : list_ding) {
                if (split.length == 1) {
                    if (split[0].equals(bean.getXz_goods().getBrand_name())) {
                        templis.add(bean);
                    }
                } else if (split.length == 2) {
                    if (split[0].equals(bean.getXz_goods().getBrand_name()) && split[1].equals(bean.getXz_goods().getType_name())) {
                        templis.add(bean);
                    }
                } else if (split.length == 3) {
                    if (split[0].equals(bean.getXz_goods().getBrand_name()) && split[1].equals(bean.getXz_goods().getType_name()) && split[2].equals(bean.getXz_goods().getSeries_name())) {
                        templis.add(bean);
                    }
                }

            }
        }
        adapter_ding.change(templis);
        adapter_ding.notifyDataSetChanged();
    }

    /**
     * With is0kucun the request goes to realGoodsNumById_New with storage_id and zeroFlag "3";
     * otherwise it goes to realGoodsNumById with sid. Both use the default Net_Wrong_Type_Bean
     * codes, and the handler parses replies under 200 and finishes the activity on 401 to 403.
     */
    private void getservicedata(String stroage_id1) {
        progressDialog = myUtil.ProgressBar(progressDialog, mActivity, "正在加载库存信息……");
        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        if (is0kucun) {
            map.put("storage_id", stroage_id1);
            map.put("zeroFlag", "3");
            MyHttpClient.Post_To_Url(mActivity, map, hand, Constansss.realGoodsNumById_New,
                    new Net_Wrong_Type_Bean());
        } else {
            map.put("sid", stroage_id1);
            MyHttpClient.Post_To_Url(mActivity, map, hand, Constansss.realGoodsNumById,
                    new Net_Wrong_Type_Bean());
        }

    }


    /**
     * Turns stock rows into list rows on a pool thread. Rows are grouped by gpid, goods records
     * are loaded for those ids, and one checksgoods is built per distinct stock entry that has a
     * usable amount. Message 2 goes out after each 50-goods page, so the handler refreshes the
     * list while loading continues.
     */
    private void init(final List<Car_Goods_amount> li) {

        progressDialog = myUtil.ProgressBar(progressDialog, mActivity, "加载中...");
        // data is cleared on the main thread before the task starts, so rows from an earlier load
        // never mix with this one.
        data.clear();

        // 分线程
        goodsLoadTask = pool.submit(new Runnable() {

            @Override
            public void run() {
                goodsAmountMap = new HashMap();
                for (final Car_Goods_amount bean_temps : li) {
                    // Empty batches become null, so the batch comparison below treats an empty
                    // batch and a missing batch alike.
                    if (TextUtils.isEmpty(bean_temps.getBatch())) {
                        bean_temps.setBatch(null);
                    }
                    if (null != yuanshidata && yuanshidata.size() > 0) {
                        for (SaleGoods2PDA bean_yuanshi : yuanshidata) {
                            // A sale line matches when gpid and type agree and both batches are
                            // empty or equal. Its amount times its ratio is taken from the stock
                            // count: 100 in stock, minus 2 units of ratio 12, leaves 76.
                            if (bean_yuanshi.getGpid().equals(bean_temps.getGpid()) && bean_yuanshi.getIscl() == bean_temps.getType() && ((TextUtils.isEmpty(bean_yuanshi.getBatch()) && TextUtils.isEmpty(bean_temps.getBatch()))
                                    || (bean_yuanshi.getBatch() != null && bean_yuanshi.getBatch().equals(bean_temps.getBatch())))) {
                                bean_temps.setNum(bean_temps.getNum() - bean_yuanshi.getAmount() * bean_yuanshi.getRat());
                            }
                        }
                    }
                    if (goodsAmountMap.containsKey(bean_temps.getGpid())) {
                        goodsAmountMap.get(bean_temps.getGpid()).add(bean_temps);
                    } else {
                        ArrayList<Car_Goods_amount> bs = new ArrayList<>();
                        bs.add(bean_temps);
                        goodsAmountMap.put(bean_temps.getGpid(), bs);
                    }
                }
                // A non-empty brand_id restricts the database lookup to that brand; otherwise all
                // goods for the collected gpids are fetched.
                if (brand_id != null && !"".equals(brand_id)) {
                    saleGoodsList = dbhelpUtil.get_sale_goods_bean4pc(mActivity, goodsAmountMap.keySet(), brand_id);
                } else {
                    saleGoodsList = dbhelpUtil.get_sale_goods_bean4pc(mActivity, goodsAmountMap.keySet());
                }
                // A null list means the goods table gave nothing usable, and message 666 asks the
                // user to update the data; an empty list only sends message 2.
                if (null == saleGoodsList) {
                    hand.sendEmptyMessage(666);
                    return;
                }
                if (saleGoodsList.size() > 0) {
                    //每50个商品分为一页处理
                    List<List<sale_goods_bean>> pagList = new ArrayList<>();
                    // The page count is ceil(size/50). For 120 goods that gives 3 pages of 50, 50
                    // and 20, and message 2 is sent three times.
                    for (int i = 0; i < Math.ceil(saleGoodsList.size() / 50D); i++) {
                        List<sale_goods_bean> temp = new ArrayList<>();
                        int start = i * 50;
                        for (int j = start; j < start + 50 && j < saleGoodsList.size(); j++) {
                            temp.add(saleGoodsList.get(j));
                        }
                        pagList.add(temp);
                    }
                    for (List<sale_goods_bean> listss : pagList) {
                        for (sale_goods_bean sale_good : listss) {
                            List<Car_Goods_amount> car_goods_amounts = goodsAmountMap.get(sale_good.getCid());
                            // Stock rows of one goods are grouped by Car_Goods_amount's own equals
                            // and hashCode, so each group becomes one list row carrying all of its
                            // members.
                            Map<Car_Goods_amount, ArrayList<Car_Goods_amount>> map = new HashMap<>();
                            for (Car_Goods_amount amount : car_goods_amounts) {
                                if (map.containsKey(amount)) {
                                    map.get(amount).add(amount);
                                } else {
                                    ArrayList<Car_Goods_amount> bs = new ArrayList<>();
                                    bs.add(amount);
                                    map.put(amount, bs);
                                }
                            }
                            Iterator<Car_Goods_amount> it = map.keySet().iterator();
                            while (it.hasNext()) {

                                Car_Goods_amount car_goods_amount = it.next();

                                sale_goods_bean sale_goods_bean_temp = null;
                                try {
                                    sale_goods_bean_temp = (sale_goods_bean) sale_good.clone();
                                } catch (Exception e) {
                                    sale_goods_bean_temp = null;
                                }
                                Car_Goods_amount bean_amount = null;
                                if (sale_goods_bean_temp != null) {
                                    // The first member with a count above zero is used, or the
                                    // first member at all when is0kucun is set. A group with no
                                    // such member, or a goods whose clone failed, gets no row.
                                    for (Car_Goods_amount c : map.get(car_goods_amount)) {
                                        if (is0kucun || c.getNum() > 0) {
                                            bean_amount = c;
                                            break;
                                        }
                                    }
                                    if (null != bean_amount) {
                                        //获取到有数量的
                                        sale_goods_bean_temp.setAmount(bean_amount.getNum());
                                        // Type 1 rows get "【处理】" appended to the name, and the
                                        // type is copied into iscl, which later matching relies
                                        // on.
                                        if (bean_amount.getType() == 1 && sale_goods_bean_temp.getCname() != null) {
                                            sale_goods_bean_temp.setCname(sale_goods_bean_temp.getCname() + "【处理】");
                                        }
                                        sale_goods_bean_temp.setIscl(bean_amount.getType());
                                        List<GoodsUnits2PDA> units2PDAList = dbhelpUtil.getGoodsUnit4GoodsId(mActivity, bean_amount.getGpid());
                                        // A goods without unit records posts an error that
                                        // finishes the activity and ends this whole task, so later
                                        // goods and pages are not processed.
                                        if (units2PDAList == null || units2PDAList.size() == 0) {
                                            showUnitErrorAndFinish();
                                            return;
                                        }
                                        sale_goods_bean_temp.setUnits(units2PDAList);

                                        sale_goods_bean_temp.setAmount(bean_amount.getNum());
                                        sale_goods_bean_temp.setAmountDesc(myUtil.get_amountDesc(units2PDAList, bean_amount.getNum()));
                                    } else {
                                        continue;
                                    }
                                } else {
                                    continue;
                                }

                                checksgoods bean = new checksgoods();
                                bean.car_amounts = map.get(car_goods_amount);
                                bean.xz_goods = sale_goods_bean_temp;
                                //把所有的条码建立好
                                for (GoodsUnits2PDA bean_2_temp : bean.xz_goods.getUnits()) {
                                    if (bean_2_temp.getIlevel() == 1) {
                                        SaleGoods2PDA checksgoods_temp = new SaleGoods2PDA();
                                        checksgoods_temp.setBatch(bean_amount.getBatch());
                                        checksgoods_temp.setGoods_name(bean.xz_goods.getCname());
                                        checksgoods_temp.setGpid(bean.xz_goods.getCid());
                                        checksgoods_temp.setIscl(bean_amount.getType());
                                        checksgoods_temp.setSpec(bean.xz_goods.getSpec());
                                        checksgoods_temp.setValid(bean.xz_goods.getValid());
                                        checksgoods_temp.setUnit_name(bean_2_temp.getUnit_name());
                                        checksgoods_temp.setGpuid(bean_2_temp.getCid());
                                        checksgoods_temp.setRat(bean_2_temp.getRatio());
                                        checksgoods_temp.setTm(bean_2_temp.getBarcode());
                                        checksgoods_temp.setAmount(0);
                                        bean.tjbean1 = checksgoods_temp;
                                    } else if (bean_2_temp.getIlevel() == 2) {
                                        SaleGoods2PDA checksgoods_temp = new SaleGoods2PDA();
                                        checksgoods_temp.setBatch(bean_amount.getBatch());
                                        checksgoods_temp.setGoods_name(bean.xz_goods.getCname());
                                        checksgoods_temp.setGpid(bean.xz_goods.getCid());
                                        checksgoods_temp.setIscl(bean_amount.getType());
                                        checksgoods_temp.setSpec(bean.xz_goods.getSpec());
                                        checksgoods_temp.setValid(bean.xz_goods.getValid());
                                        checksgoods_temp.setUnit_name(bean_2_temp.getUnit_name());
                                        checksgoods_temp.setGpuid(bean_2_temp.getCid());
                                        checksgoods_temp.setRat(bean_2_temp.getRatio());
                                        checksgoods_temp.setTm(bean_2_temp.getBarcode());
                                        checksgoods_temp.setAmount(0);
                                        bean.tjbean2 = checksgoods_temp;
                                    } else if (bean_2_temp.getIlevel() == 3) {
                                        SaleGoods2PDA checksgoods_temp = new SaleGoods2PDA();
                                        checksgoods_temp.setBatch(bean_amount.getBatch());
                                        checksgoods_temp.setGoods_name(bean.xz_goods.getCname());
                                        checksgoods_temp.setGpid(bean.xz_goods.getCid());
                                        checksgoods_temp.setIscl(bean_amount.getType());
                                        checksgoods_temp.setSpec(bean.xz_goods.getSpec());
                                        checksgoods_temp.setValid(bean.xz_goods.getValid());
                                        checksgoods_temp.setUnit_name(bean_2_temp.getUnit_name());
                                        checksgoods_temp.setGpuid(bean_2_temp.getCid());
                                        checksgoods_temp.setRat(bean_2_temp.getRatio());
                                        checksgoods_temp.setTm(bean_2_temp.getBarcode());
                                        checksgoods_temp.setAmount(0);
                                        bean.tjbean3 = checksgoods_temp;
                                    }
                                }
                                // While the saved-selection flag reads "ok", saved non-combo lines
                                // restore amounts and prices into the new row's slots by gpid,
                                // gpuid and iscl. Each such line also records its gpid and iscl
                                // pair in selectedGoods.
                                String refresh = SharedPreferencesUtil.getInstance(mActivity).read("xiaoshou_shuaxin");
                                if (!TextUtils.isEmpty(refresh) && refresh.equals("ok")) {
                                    String read = SharedPreferencesUtil.getInstance(mActivity).read("checklist_ding");
                                    if (!TextUtils.isEmpty(read) && read.length() > 0) {
                                        //将最终选择的数量找到，然后显示到每个条目的相应位置
                                        List<SaleGoods2PDA> lis_2 = GsonUtil.GsonToLines(read, SaleGoods2PDA.class);
                                        if (lis_2.size() > 0) {
                                            for (SaleGoods2PDA d : lis_2) {
                                                if (!TextUtils.isEmpty(d.getZhxs_id())) {
                                                    continue;
                                                }
                                                String gpid = d.getGpid();
                                                Map map_temp = new HashMap();
                                                map_temp.put("gpid", d.getGpid());
                                                map_temp.put("iscl", d.getIscl() + "");
                                                if (!selectedGoods.contains(map_temp)) {
                                                    selectedGoods.add(map_temp);
                                                }
                                                if (gpid.equals(bean.getXz_goods().getCid())) {
                                                    if (null != bean.tjbean1 && bean.tjbean1.getGpuid().equals(d.getGpuid()) && bean.tjbean1.getIscl() == d.getIscl()) {
                                                        bean.tjbean1.setAmount(d.getAmount());
                                                        bean.tjbean1.setPrice(d.getPrice());
                                                    } else if (null != bean.tjbean2 && bean.tjbean2.getGpuid().equals(d.getGpuid()) && bean.tjbean2.getIscl() == d.getIscl()) {
                                                        bean.tjbean2.setAmount(d.getAmount());
                                                        bean.tjbean2.setPrice(d.getPrice());
                                                    } else if (null != bean.tjbean3 && bean.tjbean3.getGpuid().equals(d.getGpuid()) && bean.tjbean3.getIscl() == d.getIscl()) {
                                                        bean.tjbean3.setAmount(d.getAmount());
                                                        bean.tjbean3.setPrice(d.getPrice());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // contains followed by add must run as one step, because the
                                // search thread can add the same row at the same time; the lock
                                // keeps data free of duplicates.
                                synchronized (data) {
                                    if (!data.contains(bean)) {
                                        //还没有这个商品，那么加进去
                                        data.add(bean);
                                        //把实体bean放进去
                                        goodsList.add(bean.getXz_goods());
                                    }
                                }

                            }

                        }
                        // Sent once per page, so the main thread rebuilds the filter names and
                        // reapplies the current filter as soon as each page is ready.
                        hand.sendEmptyMessage(2);
                    }
                } else {
                    hand.sendEmptyMessage(2);
                }
            }
        });
        // Non-empty text starts a search. Empty text restores the full list with its selection
        // marks and clears issearch, so later pages update the list again.
        goods_ss.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String ss = goods_ss.getText().toString().trim();
                if (ss != null && ss.length() > 0) {

                    if (adapter_ding != null) {
                        search(ss);
                    }
                } else {
                    adapter_ding.change2(data, selectedGoods);
                    adapter_ding.notifyDataSetChanged();
                    issearch = false;
                }
            }
        });

    }

    /**
     * The pool is shut down after cancelling, so no task can post to the handler or touch the
     * views once the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (goodsLoadTask != null) {
            goodsLoadTask.cancel(true);
            goodsLoadTask = null;
        }
        if (searchTask != null) {
            searchTask.cancel(true);
            searchTask = null;
        }
        pool.shutdownNow();
    }

    private List<checksgoods> data;
    private select_xs_goods_adapter adapter_ding;

    /**
     * Two threads allow one load and one search to run at once.
     */
    ExecutorService pool = Executors.newFixedThreadPool(2);
    /**
     * Both futures are static, so a single slot of each is shared by every instance of this
     * fragment, and cancelling in one instance cancels the task that slot holds.
     */
    private static Future goodsLoadTask;
    private static Future searchTask;

    private List<String> data_pp;

    private List<String> data_fl;

    private List<String> data_xl;

    private EditText goods_ss;
    /**
     * 品牌
     */
    private String brand_id = "";
    /**
     * When true, stock entries with a count of zero or less also become rows, and getservicedata
     * asks for them with zeroFlag "3".
     */
    private boolean is0kucun=false;
    private boolean isZuHe = false;

    /**
     * Runs on a pool thread and replaces any search still running. Matches are posted back to the
     * main thread, where they replace the list contents.
     */
    private void search(final String sr) {
        issearch = true;
        // 搜索
        if (searchTask != null) {
            searchTask.cancel(true);
            searchTask = null;
        }
        searchTask = pool.submit(new Runnable() {
            @Override
            public void run() {
                final List<checksgoods> list_ding = new ArrayList<>();
                // Before the first load has filled saleGoodsList and goodsAmountMap the task
                // returns without posting, so the list keeps what it shows.
                if (saleGoodsList == null || saleGoodsList.size() <= 0 || goodsAmountMap == null) {
                    return;
                }
                // The barcode lookup returns goods ids, and a goods matches when its cid is among
                // them.
                List<String> strings = dbhelpUtil.getgoodsbybarcode(mActivity, sr);
                searchLoop:
                for (sale_goods_bean t : saleGoodsList) {
                    boolean isContain = false;
                    //先按照文字筛选
                    //编码
                    boolean matchCode = t.getCcode() != null ? t.getCcode().toLowerCase().contains(sr.toLowerCase()) : false;
                    //商品名
                    boolean matchName = t.getCname() != null ? t.getCname().contains(sr) : false;
                    //再按照条码查询 条码
                    boolean matchBarcode = false;

                    if (strings != null && strings.size() > 0) {
                        //条码有值
                        if (strings.contains(t.getCid())) {
                            matchBarcode = true;
                        }
                    }

                    if (matchCode || matchName || matchBarcode) {
                        // Rows already in data are reused, both the plain variant and the variant
                        // with iscl 1. When either exists, no new rows are built for this goods.
                        if (data.contains(new checksgoods(t))) {
                            checksgoods checksgoods = data.get(data.indexOf(new checksgoods(t)));
                            isContain = true;
                            list_ding.add(checksgoods);
                        }
                        sale_goods_bean bean_zl = null;
                        try {
                            bean_zl = (sale_goods_bean) t.clone();
                        } catch (Exception e) {
                            bean_zl = null;
                        }
                        if (null != bean_zl) {
                            bean_zl.setIscl(1);
                            if (data.contains(new checksgoods(bean_zl))) {
                                checksgoods checksgoods = data.get(data.indexOf(new checksgoods(bean_zl)));
                                isContain = true;
                                list_ding.add(checksgoods);
                            }
                        }
                        if (isContain) {
                            continue;//继续for循环
                        }
                        // Otherwise rows are built exactly as init builds them and added to data,
                        // so later filters also see them.
                        List<Car_Goods_amount> car_goods_amounts = goodsAmountMap.get(t.getCid());
                        Map<Car_Goods_amount, ArrayList<Car_Goods_amount>> map = new HashMap<>();
                        for (Car_Goods_amount amount : car_goods_amounts) {
                            if (map.containsKey(amount)) {
                                map.get(amount).add(amount);
                            } else {
                                ArrayList<Car_Goods_amount> bs = new ArrayList<>();
                                bs.add(amount);
                                map.put(amount, bs);
                            }
                        }
                        Iterator<Car_Goods_amount> it = map.keySet().iterator();
                        while (it.hasNext()) {

                            Car_Goods_amount car_goods_amount = it.next();

                            sale_goods_bean sale_goods_bean_temp = null;
                            try {
                                sale_goods_bean_temp = (sale_goods_bean) t.clone();
                            } catch (Exception e) {
                                sale_goods_bean_temp = null;
                            }
                            Car_Goods_amount bean_amount = null;
                            if (sale_goods_bean_temp != null) {
                                for (Car_Goods_amount c : map.get(car_goods_amount)) {
                                    if (is0kucun||c.getNum() > 0) {
                                        bean_amount = c;
                                        break;
                                    }
                                }
                                if (null != bean_amount) {
                                    //获取到有数量的
                                    sale_goods_bean_temp.setAmount(bean_amount.getNum());
                                    if (bean_amount.getType() == 1 && sale_goods_bean_temp.getCname() != null) {
                                        sale_goods_bean_temp.setCname(sale_goods_bean_temp.getCname() + "【处理】");
                                    }
                                    sale_goods_bean_temp.setIscl(bean_amount.getType());
                                    List<GoodsUnits2PDA> units2PDAList = dbhelpUtil.getGoodsUnit4GoodsId(mActivity, bean_amount.getGpid());
                                    if (units2PDAList == null || units2PDAList.size() == 0) {
                                        // A goods without unit records posts the error and ends
                                        // the scan; the matches found so far are still posted
                                        // below.
                                        showUnitErrorAndFinish();
                                        break searchLoop;
                                    }
                                    sale_goods_bean_temp.setUnits(units2PDAList);

                                    sale_goods_bean_temp.setAmount(bean_amount.getNum());
                                    sale_goods_bean_temp.setAmountDesc(myUtil.get_amountDesc(units2PDAList, bean_amount.getNum()));
                                }
                                else {
                                    continue;
                                }
                            } else {
                                continue;
                            }

                            final checksgoods bean = new checksgoods();
                            bean.car_amounts = map.get(car_goods_amount);
                            bean.xz_goods = sale_goods_bean_temp;
                            //把所有的条码建立好
                            for (GoodsUnits2PDA bean_2_temp : bean.xz_goods.getUnits()) {
                                if (bean_2_temp.getIlevel() == 1) {
                                    SaleGoods2PDA checksgoods_temp = new SaleGoods2PDA();
                                    checksgoods_temp.setBatch(bean_amount.getBatch());
                                    checksgoods_temp.setGoods_name(bean.xz_goods.getCname());
                                    checksgoods_temp.setGpid(bean.xz_goods.getCid());
                                    checksgoods_temp.setIscl(bean_amount.getType());
                                    checksgoods_temp.setSpec(bean.xz_goods.getSpec());
                                    checksgoods_temp.setValid(bean.xz_goods.getValid());
                                    checksgoods_temp.setUnit_name(bean_2_temp.getUnit_name());
                                    checksgoods_temp.setGpuid(bean_2_temp.getCid());
                                    checksgoods_temp.setRat(bean_2_temp.getRatio());
                                    checksgoods_temp.setTm(bean_2_temp.getBarcode());
                                    checksgoods_temp.setAmount(0);
                                    bean.tjbean1 = checksgoods_temp;
                                } else if (bean_2_temp.getIlevel() == 2) {
                                    SaleGoods2PDA checksgoods_temp = new SaleGoods2PDA();
                                    checksgoods_temp.setBatch(bean_amount.getBatch());
                                    checksgoods_temp.setGoods_name(bean.xz_goods.getCname());
                                    checksgoods_temp.setGpid(bean.xz_goods.getCid());
                                    checksgoods_temp.setIscl(bean_amount.getType());
                                    checksgoods_temp.setSpec(bean.xz_goods.getSpec());
                                    checksgoods_temp.setValid(bean.xz_goods.getValid());
                                    checksgoods_temp.setUnit_name(bean_2_temp.getUnit_name());
                                    checksgoods_temp.setGpuid(bean_2_temp.getCid());
                                    checksgoods_temp.setRat(bean_2_temp.getRatio());
                                    checksgoods_temp.setTm(bean_2_temp.getBarcode());
                                    checksgoods_temp.setAmount(0);
                                    bean.tjbean2 = checksgoods_temp;
                                } else if (bean_2_temp.getIlevel() == 3) {
                                    SaleGoods2PDA checksgoods_temp = new SaleGoods2PDA();
                                    checksgoods_temp.setBatch(bean_amount.getBatch());
                                    checksgoods_temp.setGoods_name(bean.xz_goods.getCname());
                                    checksgoods_temp.setGpid(bean.xz_goods.getCid());
                                    checksgoods_temp.setIscl(bean_amount.getType());
                                    checksgoods_temp.setSpec(bean.xz_goods.getSpec());
                                    checksgoods_temp.setValid(bean.xz_goods.getValid());
                                    checksgoods_temp.setUnit_name(bean_2_temp.getUnit_name());
                                    checksgoods_temp.setGpuid(bean_2_temp.getCid());
                                    checksgoods_temp.setRat(bean_2_temp.getRatio());
                                    checksgoods_temp.setTm(bean_2_temp.getBarcode());
                                    checksgoods_temp.setAmount(0);
                                    bean.tjbean3 = checksgoods_temp;
                                }
                            }
                            // When another thread added an equal row first, that existing row is
                            // shown, so the list and data share the same objects and amounts typed
                            // into one show in the other.
                            synchronized (data) {
                                if (!data.contains(bean)) {
                                    //还没有这个商品，那么加进去
                                    data.add(bean);
                                    list_ding.add(bean);
                                    //把实体bean放进去
                                    goodsList.add(bean.getXz_goods());
                                } else {
                                    list_ding.add(data.get(data.indexOf(bean)));
                                }
                            }
                        }
                    }
                }
                // The adapter may only be changed on the main thread, so the result is posted to
                // the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        myUtil.cancelPro(progressDialog);
                        adapter_ding.change(list_ding);
                        adapter_ding.notifyDataSetChanged();
                    }
                });

            }
        });

    }


    /**
     * Each tab toggles: a second tap on the active tab clears its filter. Every tab except the
     * combo tab turns combo mode off before acting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zuhexiaoshou:
                if (isZuHe) {
                    isZuHe = false;
                } else {
                    // Turning combo mode on resets every filter tab, sets filterType to 0 and puts
                    // the full list back behind the combo list.
                    isZuHe = true;
                    type_listview.setVisibility(View.GONE);
                    pp_tex.setTextColor(Color.parseColor("#333333"));
                    pp_img.setImageResource(R.drawable.xia_img);
                    fl_tex.setTextColor(Color.parseColor("#333333"));
                    fl_img.setImageResource(R.drawable.xia_img);
                    xl_tex.setTextColor(Color.parseColor("#333333"));
                    xl_img.setImageResource(R.drawable.xia_img);
                    ls_img.setImageResource(R.drawable.xia_img);
                    ls_tex.setTextColor(Color.parseColor("#333333"));
                    search_tex.setTextColor(Color.parseColor("#333333"));
                    search_tex.setText("筛选");
                    search_img.setImageResource(R.drawable.xia_img);
                    filterType = 0;
                    adapter_ding.change2(data, selectedGoods);
                    adapter_ding.notifyDataSetChanged();
                    // Combos are requested only while none are loaded; the storage is storage_id
                    // or, when that is empty, the fallback storage id.
                    if (zuhexiaoshouBeanList == null || zuhexiaoshouBeanList.size() <= 0) {
                        progressDialog = myUtil.ProgressBar(progressDialog, mActivity, "加载中...");
                        HashMap<String, String> map = new HashMap<>();
                        map.put("tokenId", myApplication.getUser(mActivity).getTokenId());
                        map.put("storage_id", TextUtils.isEmpty(storage_id) ? storage_id_stype4 : storage_id);
                        MyHttpClient.Post_To_Url(mActivity, map, hand, Constansss.load_zuhexiaoshou,
                                new Net_Wrong_Type_Bean(301, 302, 303, 400));

                    }
                }
                refreshZuheView();
                break;
            case R.id.pp_lay:
                //重置其他视图

                isZuHe = false;
                refreshZuheView();
                if (this.filterType == 1) {
                    type_listview.setVisibility(View.GONE);
                    pp_tex.setTextColor(Color.parseColor("#333333"));
                    pp_img.setImageResource(R.drawable.xia_img);
                    this.filterType = 0;
                    adapter_ding.change2(data, selectedGoods);
                    adapter_ding.notifyDataSetChanged();
                } else {
                    this.filterType = 1;
                    type_listview.setVisibility(View.VISIBLE);
                    pp_tex.setTextColor(getResources().getColor(R.color.app_assistcolor));
                    pp_img.setImageResource(R.drawable.shang_img);
                    fl_tex.setTextColor(Color.parseColor("#333333"));
                    fl_img.setImageResource(R.drawable.xia_img);
                    xl_tex.setTextColor(Color.parseColor("#333333"));
                    xl_img.setImageResource(R.drawable.xia_img);
                    ls_img.setImageResource(R.drawable.xia_img);
                    ls_tex.setTextColor(Color.parseColor("#333333"));
                    // The chip row shows the brand names collected by setdata. When there is at
                    // least one, the first is selected and applied at once; otherwise the list
                    // keeps its rows.
                    fladapter.change(data_pp);
                    if (data_pp.size() > 0) {
                        fladapter.setSr(data_pp.get(0));
                        fladapter.notifyDataSetChanged();
                        uplist2(data_pp.get(0));
                    } else {
                        fladapter.notifyDataSetChanged();
                    }
                    type_listview.setSelection(0);

                }
                break;
            case R.id.fl_lay:
                //重置其他视图

                isZuHe = false;
                refreshZuheView();
                if (this.filterType == 2) {
                    type_listview.setVisibility(View.GONE);
                    fl_tex.setTextColor(Color.parseColor("#333333"));
                    fl_img.setImageResource(R.drawable.xia_img);
                    this.filterType = 0;
                    adapter_ding.change(data);
                    adapter_ding.notifyDataSetChanged();
                } else {
                    this.filterType = 2;
                    type_listview.setVisibility(View.VISIBLE);
                    fl_tex.setTextColor(getResources().getColor(R.color.app_assistcolor));
                    fl_img.setImageResource(R.drawable.shang_img);
                    pp_tex.setTextColor(Color.parseColor("#333333"));
                    pp_img.setImageResource(R.drawable.xia_img);
                    xl_tex.setTextColor(Color.parseColor("#333333"));
                    xl_img.setImageResource(R.drawable.xia_img);
                    ls_img.setImageResource(R.drawable.xia_img);
                    ls_tex.setTextColor(Color.parseColor("#333333"));
                    fladapter.change(data_fl);
                    if (data_fl.size() > 0) {
                        fladapter.setSr(data_fl.get(0));
                        fladapter.notifyDataSetChanged();
                        uplist2(data_fl.get(0));
                    } else {
                        fladapter.notifyDataSetChanged();
                    }
                    type_listview.setSelection(0);

                }
                break;
            case R.id.xl_lay:
                //重置其他视图

                isZuHe = false;
                refreshZuheView();
                if (this.filterType == 3) {
                    type_listview.setVisibility(View.GONE);
                    xl_tex.setTextColor(Color.parseColor("#333333"));
                    xl_img.setImageResource(R.drawable.xia_img);
                    this.filterType = 0;
                    adapter_ding.change(data);
                    adapter_ding.notifyDataSetChanged();
                } else {
                    this.filterType = 3;
                    type_listview.setVisibility(View.VISIBLE);
                    xl_tex.setTextColor(getResources().getColor(R.color.app_assistcolor));
                    xl_img.setImageResource(R.drawable.shang_img);
                    pp_tex.setTextColor(Color.parseColor("#333333"));
                    pp_img.setImageResource(R.drawable.xia_img);
                    fl_tex.setTextColor(Color.parseColor("#333333"));
                    fl_img.setImageResource(R.drawable.xia_img);
                    ls_img.setImageResource(R.drawable.xia_img);
                    ls_tex.setTextColor(Color.parseColor("#333333"));
                    fladapter.change(data_xl);
                    if (data_xl.size() > 0) {
                        fladapter.setSr(data_xl.get(0));
                        fladapter.notifyDataSetChanged();
                        uplist2(data_xl.get(0));
                    } else {
                        fladapter.notifyDataSetChanged();
                    }
                    type_listview.setSelection(0);

                }
                break;
            case R.id.ls_lay:
                //重置其他视图

                isZuHe = false;
                refreshZuheView();
                // Cached history is used when present and parseable. When it is missing or
                // unreadable, it is requested for the customer's scid and handled under message
                // 300, which also toggles the filter.
                String lsold = SharedPreferencesUtil.getInstance(mActivity).read("xs_ls");
                if (TextUtils.isEmpty(lsold)) {
                    progressDialog = myUtil.ProgressBar(progressDialog, mActivity, null);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("tokenId", myApplication.getUser(mActivity).getTokenId());
                    map.put("cusid", bean.getScid());
                    MyHttpClient.Post_To_Url(mActivity, map, hand, Constansss.yw_xs_ls,
                            new Net_Wrong_Type_Bean(301, 302, 303, 300));
                } else {
                    try {
                        ls_list = new Gson().fromJson(lsold, new TypeToken<List<goodsls>>() {
                        }.getType());
                        setls();
                    } catch (Exception e) {
                        progressDialog = myUtil.ProgressBar(progressDialog, mActivity, null);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("tokenId", myApplication.getUser(mActivity).getTokenId());
                        map.put("cusid", bean.getScid());
                        MyHttpClient.Post_To_Url(mActivity, map, hand, Constansss.yw_xs_ls,
                                new Net_Wrong_Type_Bean(301, 302, 303, 300));
                    }

                }

                break;
            case R.id.search_lay:
                //重置其他视图

                isZuHe = false;
                refreshZuheView();
                // Filter 4 opens the dialog; tapping again resets the label to "筛选" and shows all
                // rows.
                if (this.filterType == 4) {
                    search_tex.setTextColor(Color.parseColor("#333333"));
                    search_tex.setText("筛选");
                    search_img.setImageResource(R.drawable.xia_img);
                    this.filterType = 0;
                    adapter_ding.change(data);
                    adapter_ding.notifyDataSetChanged();
                } else {
                    this.filterType = 4;
                    search_tex.setTextColor(getResources().getColor(R.color.app_assistcolor));
                    search_img.setImageResource(R.drawable.shang_img);
                    setsearch();
                }
                break;
        }
    }

    /**
     * Switches between the goods list and the combo list. INVISIBLE keeps the hidden view's layout
     * space, so the other view appears in the same place.
     */
    private void refreshZuheView() {
        if (isZuHe) {
            tv_zuhexiaoshou.setTextColor(getResources().getColor(R.color.app_assistcolor));
            img_zuhe.setImageResource(R.drawable.shang_img);
            mlistview.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            img_zuhe.setImageResource(R.drawable.xia_img);
            mlistview.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            tv_zuhexiaoshou.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Called from pool threads, so the toast and the finish are posted to the main looper.
     */
    private void showUnitErrorAndFinish() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, "数据错误，请更新商品条码信息后重试", Toast.LENGTH_LONG).show();
                mActivity.finish();
            }
        });
    }

    private void setls() {

        type_listview.setVisibility(View.GONE);
        // This toggles history filtering: if filterType is already 5, the filter is cleared.
        if (this.filterType == 5) {
            ls_tex.setTextColor(Color.parseColor("#333333"));
            ls_img.setImageResource(R.drawable.xia_img);
            this.filterType = 0;
            adapter_ding.change(data);
            adapter_ding.notifyDataSetChanged();
        } else {
            this.filterType = 5;
            xl_tex.setTextColor(Color.parseColor("#333333"));
            xl_img.setImageResource(R.drawable.xia_img);
            pp_tex.setTextColor(Color.parseColor("#333333"));
            pp_img.setImageResource(R.drawable.xia_img);
            fl_tex.setTextColor(Color.parseColor("#333333"));
            fl_img.setImageResource(R.drawable.xia_img);
            ls_img.setImageResource(R.drawable.shang_img);
            ls_tex.setTextColor(getResources().getColor(R.color.app_assistcolor));
            // A row is added once for each history record with the same cid and iscl, so duplicate
            // records show the row more than once. Records with an empty cid are skipped.
            List templis = new ArrayList();
            if (null != ls_list) {
                List<checksgoods> list_ding = new ArrayList<>();
                list_ding.addAll(data);
                for (checksgoods bean_temp : list_ding) {
                    for (goodsls bean_2_ls : ls_list) {
                        if (!TextUtils.isEmpty(bean_2_ls.getCid()) && bean_2_ls.getCid().equals(bean_temp.xz_goods.getCid()) && bean_2_ls.getIscl() == bean_temp.xz_goods.getIscl()) {
                            templis.add(bean_temp);
                        }
                    }
                }
            }
            adapter_ding.change2(templis, selectedGoods);
            adapter_ding.notifyDataSetChanged();
            if (templis.size() == 0) {
                Toast.makeText(mActivity, "无数据", Toast.LENGTH_LONG).show();

            }
        }
    }


    /**
     * Rebuilds the distinct brand, type and series names from a snapshot of data, in first-seen
     * order and without empty names. Message 2 calls it after each page, so the chip lists grow as
     * loading goes on.
     */
    private void setdata() {

        data_pp.clear();
        data_fl.clear();
        data_xl.clear();
        List<checksgoods> list_ding = new ArrayList<>();
        if (null != data && data.size() > 0) {
            list_ding.addAll(data);
            for (checksgoods bean : list_ding) {
                if (!TextUtils.isEmpty(bean.xz_goods.getType_name()) && !data_fl.contains(bean.xz_goods.getType_name())) {
                    data_fl.add(bean.xz_goods.getType_name());
                }
                if (!TextUtils.isEmpty(bean.xz_goods.getBrand_name()) && !data_pp.contains(bean.xz_goods.getBrand_name())) {
                    data_pp.add(bean.xz_goods.getBrand_name());
                }
                if (!TextUtils.isEmpty(bean.xz_goods.getSeries_name()) && !data_xl.contains(bean.xz_goods.getSeries_name())) {
                    data_xl.add(bean.xz_goods.getSeries_name());
                }
            }
        }

        fladapter.notifyDataSetChanged();
    }

    /**
     * A non-null choice from the dialog becomes the tab label and is applied as a comma path by
     * uplist.
     */
    private void setsearch() {
        ThreeMenuDialog dialog = new ThreeMenuDialog(mActivity, goodsList);
        dialog.setonItemClickListener(new ThreeMenuDialog.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(String search) {
                if (search != null) {
                    //将选择的关键字设置一下，然后搜索
                    search_tex.setText(search);
                    uplist(search);
                }
            }
        });
        dialog.show();
    }

    /**
     * Hiding the page saves the current picks so they survive a switch to another page; showing it
     * again calls initOldData to restore them.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!getUserVisibleHint()) {
            List<checksgoods> list = new ArrayList();
            List<checksgoods> list_ding = new ArrayList<>();
            // Before the first load data is null, and nothing is saved.
            if (null == data) return;//数据还没获取到呢
            list_ding.addAll(data);
            for (Map bean : selectedGoods) {
                String gpid = bean.get("gpid").toString();
                String iscl = bean.get("iscl").toString();
                for (checksgoods bean_temp : list_ding) {
                    boolean selected = false;
                    if (null != bean_temp.tjbean3 && bean_temp.tjbean3.getGpid().equals(gpid) && (bean_temp.tjbean3.getIscl() + "").equals(iscl)) {
                        selected = true;
                    }
                    if (null != bean_temp.tjbean2 && !selected && bean_temp.tjbean2.getGpid().equals(gpid) && (bean_temp.tjbean2.getIscl() + "").equals(iscl)) {
                        selected = true;
                    }
                    if (null != bean_temp.tjbean1 && !selected && bean_temp.tjbean1.getGpid().equals(gpid) && (bean_temp.tjbean1.getIscl() + "").equals(iscl)) {
                        selected = true;
                    }
                    if (selected) {//找到数据的对应位置，并将数量塞入
                        if (null != bean_temp.tjbean3 && bean_temp.tjbean3.getAmount() != null && bean_temp.tjbean3.getAmount() > 0) {
                            checksgoods bean_c = new checksgoods();
                            bean_c.tjbean = bean_temp.tjbean3;
                            bean_c.car_amounts = bean_temp.car_amounts;
                            bean_c.xz_goods = bean_temp.xz_goods;
                            list.add(bean_c);
                        }
                        if (null != bean_temp.tjbean2 && bean_temp.tjbean2.getAmount() != null && bean_temp.tjbean2.getAmount() > 0) {
                            checksgoods bean_c = new checksgoods();
                            bean_c.tjbean = bean_temp.tjbean2;
                            bean_c.car_amounts = bean_temp.car_amounts;
                            bean_c.xz_goods = bean_temp.xz_goods;
                            list.add(bean_c);
                        }
                        if (null != bean_temp.tjbean1 && bean_temp.tjbean1.getAmount() != null && bean_temp.tjbean1.getAmount() > 0) {
                            checksgoods bean_c = new checksgoods();
                            bean_c.tjbean = bean_temp.tjbean1;
                            bean_c.car_amounts = bean_temp.car_amounts;
                            bean_c.xz_goods = bean_temp.xz_goods;
                            list.add(bean_c);
                        }
                    }
                }
            }
            //套餐销售
            if (null != zuhexiaoshouBeanList && zuhexiaoshouBeanList.size() > 0) {

                // Each combo with a count above zero is saved as a line with unit "套", its
                // zhxs_id, the count as amount and its total money as price, so the restore code
                // can tell it apart from single goods.
                for (int i = 0; i < zuhexiaoshouBeanList.size(); i++) {
                    if (zuhexiaoshouBeanList.get(i).getIsSelectNum() > 0) {
                        ZuhexiaoshouBean bean = zuhexiaoshouBeanList.get(i);
                        checksgoods bean_c = new checksgoods();
                        SaleGoods2PDA saleGoods2PDA = new SaleGoods2PDA();
                        saleGoods2PDA.setGoods_name(bean.getCname());
                        saleGoods2PDA.setUnit_name("套");
                        saleGoods2PDA.setZhxs_id(bean.getZhxs_id());
                        saleGoods2PDA.setAmount(bean.getIsSelectNum());
                        saleGoods2PDA.setPrice(bean.getMoney_total());
                        bean_c.setTjbean(saleGoods2PDA);
                        list.add(bean_c);
                    }
                }

            }

            // The combined list is written as JSON under "checklist_ding", and the flag is set to
            // "no"; initOldData and the restore steps in init and message 400 act only while the
            // flag reads "ok".
            SharedPreferencesUtil.getInstance(mActivity).write("checklist_ding", new Gson().toJson(list));
            SharedPreferencesUtil.getInstance(mActivity).write("xiaoshou_shuaxin", "no");//没有刷新

        } else {
            //初始化数据
            initOldData();

        }
    }

}
