/*
 * Shows the stock of one storage as goods the user can pick, each with up to three unit lines,
 * plus a separate list of combo sets, and hands the picks back to the hosting activity. Stock
 * comes from the server, or from the local Car_Goods_amount table when the request fails. A pool
 * task joins that stock with local goods and unit records into the shared list data, and a second
 * task does the same for text searches. A single Handler receives every server reply and every
 * refresh request from those tasks. Picks are saved to checklist_huan when the page is hidden,
 * restored from it when huanhuo_shuaxin reads "ok", and returned as Intent extras when the confirm
 * button is pressed.
 */
package com.weldetra.www.master.mvp.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stays a page of a larger host activity: the confirm and back buttons both finish mActivity, and
 * the combined page exchanges picks with it through the checklist_huan and huanhuo_shuaxin
 * preferences.
 */
public class ZHKDhuanhuoFragment extends BaseNetFragment<ZHKDPresenter> implements ZHKDContract.View, View.OnClickListener {
    /**
     * Receives every server reply and every "refresh" request sent from the pool tasks on the main
     * thread. It must exist before setview runs, because setview may start a request that replies
     * to it.
     */
    private Handler hand;
    private ListView mlistview;
    /**
     * Every goods-and-batch entry built so far. Each entry wraps one goods clone (xz_goods) and
     * its unit lines tjbean1 to tjbean3. Both pool tasks add to it, and the main thread copies it
     * before filtering.
     */
    private List<checksgoods> data;
    private ProgressDialog pro;
    private select_xs_goods_adapter adapter_ding;
    private Button qd;

    private LinearLayout black, dell_line;

    /**
     * Distinct brand, type and series names rebuilt by setdata. They feed the horizontal facet
     * strip for zt 1, 2 and 3.
     */
    private List<String> data_pp, data_fl, data_xl;
    /**
     * Goods list from the yw_xs_ls reply or the xs_ls preference. Entries match data by cid and
     * iscl when zt is 4.
     */
    private List<goodsls> ls_list;
    private goods_select_4_fl_adapter fladapter;

    private boolean isfist = true;

    /**
     * One map per selected goods, holding "gpid" and "iscl" as strings, e.g. {gpid=G1, iscl=0}.
     * Duplicates are kept out with contains, which compares maps by their entries.
     */
    private List<Map> selectedGoods = new ArrayList<>();
    HorizontalListView type_listview;


    private RelativeLayout pp_lay, fl_lay, ls_lay, xl_lay, search_lay;
    private EditText goods_ss;
    private ImageView pp_img, fl_img, xl_img, ls_img, search_img;
    private TextView pp_tex, fl_tex, xl_tex, ls_tex, search_tex;
    /**
     * Current list filter: 0 none, 1 brand, 2 type, 3 series, 4 the yw_xs_ls list or the
     * three-level dialog. The message 2 handler re-applies it after every batch.
     */
    private int zt;


    /**
     * True while a search result is shown. It stops batches from init replacing the adapter
     * contents until the search text is cleared.
     */
    private boolean issearch = false;
    private SideBar bar;
    /**
     * Stock entries grouped by gpid, built by init. search reads it again to build entries that
     * init has not reached yet.
     */
    private HashMap<String, ArrayList<Car_Goods_amount>> mp;
    /**
     * Goods records from the local database for the gpids in mp. The search task walks these.
     */
    private List<sale_goods_bean> lis;
    /**
     * Two threads, so the stock load and a search can run at the same time. That is why data is
     * synchronized.
     */
    ExecutorService pool = Executors.newFixedThreadPool(2);

    /**
     * Static handles of the running load (fu) and search (fu2). Every instance of this page shares
     * them, and the confirm button and onDestroy cancel them.
     */
    private static Future fu, fu2;
    private String storage_id;
    private CustomerDetail bean;
    //品牌id
    private String brand_id = "";
    /**
     * Lines already taken. init subtracts their amount times ratio from the stock of the same
     * gpid, type and batch.
     */
    private ArrayList<SaleGoods2PDA> yuanshidata;
    /**
     * When true, stock is requested from realGoodsNumById_New with zeroFlag, and entries whose
     * count is zero or below are still listed.
     */
    private boolean is0kucun = false;
    /**
     * Id of the fallback storage chosen in setview when no storage_id was given. The combo request
     * uses it then.
     */
    private String storage_id_stype4;
    /**
     * Goods clones of every entry added to data, passed to ThreeMenuDialog to build its menu.
     */
    private List<Goods2PDA> goodsList = new ArrayList<Goods2PDA>();

    /**
     * Creates the page for the storage whose stock and combos it loads. An empty id makes setview
     * fall back to a local storage.
     */
    public ZHKDhuanhuoFragment(String storage_id) {
        this.storage_id = storage_id;
    }

    /**
     * The system re-creates the page through this constructor. It takes the sales storage that the
     * combined page mirrored into SharedPreferences.
     */
    public ZHKDhuanhuoFragment() {
        this(SharedPreferencesUtil.getInstance(myApplication.getContext()).read("storage_id_xiaoshou"));
    }


    /**
     * Inflates the goods selection layout without a parent. The base fragment places the view and
     * calls the hooks below.
     */
    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.goods_select_4_layout_zhkd_xiaoshou, null);
    }

    /**
     * Lets the fragment component inject the ZHKDPresenter this view is typed on.
     */
    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    /**
     * Runs once the page is first shown. It needs a registered customer (bean), and without one it
     * stops after a toast, so no handler or view set-up happens. It then reads the brand filter,
     * builds the handler and calls setview, which starts the stock load.
     */
    @Override
    protected void initLazyData() {
        // Synchronized, as the stock load and a search add to it on the pool while the screen
        // copies it.
        data = Collections.synchronizedList(new ArrayList<checksgoods>());
        data_pp = new ArrayList<String>();
        data_fl = new ArrayList<String>();
        data_xl = new ArrayList<String>();
        // bean survives between calls, so the registration check runs only while it is still null.
        if (bean == null)
        {
            bean = myUtil.checkRegister(mActivity);
            if (bean == null)
            {
                ToastUtil.showToast("请重新签到");
                return;
            }
        }
        // Only the first comma-separated part is kept. For example "12,15" gives brand_id "12",
        // which init then passes to the goods query.
        String brandysk = SharedPreferencesUtil.getInstance(mActivity).read("mdxs_brand_ysk");

        if (brandysk != null)
        {
            this.brand_id = brandysk.split(",")[0];
        }

        // Every case first closes the progress dialog, so each request or batch that opened it
        // ends it here.
        hand = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                myUtil.cancelPro(pro);
                List<Car_Goods_amount> list;
                switch (msg.what) {
                    // Reply from realGoodsNumById requested by setview with codes 101 to 103 for
                    // errors and 100 for success. The list is shown first and then cached locally.
                    case 100:
                        list = myUtil.Http_Return_Check(mActivity, msg.obj + "", new TypeToken<List<Car_Goods_amount>>() {
                        }, true);
                        if (list != null && list.size() > 0) {
                            init(list);
                            //接口请求到的数据存入数据库
                            if (dbhelpUtil.DellDataBytableName(mActivity, "Car_Goods_amount")) {

                                //清空标识
                                SharedPreferencesUtil.getInstance(mActivity).remove("realGoodsNum");
                                // The local table is cleared before the insert, and the
                                // realGoodsNum mark is removed in between. So the mark is written
                                // only after a successful insert, and a failed insert leaves no
                                // mark.
                                if (dbhelpUtil.insert_Bean(mActivity, list)) {
                                    // The mark is the current day as an eight-digit yyyyMMdd
                                    // string built from myUtil.getnowtimes.
                                    String realGoodsNumTime = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(myUtil.getnowtimes(mActivity)));
                                    SharedPreferencesUtil.getInstance(mActivity).write("realGoodsNum", realGoodsNumTime);

                                }
                            }

                        }
                        break;
                    // Parses and shows a stock list the same way as 100 but does not touch the
                    // local table.
                    case 200:
                        list = myUtil.Http_Return_Check(mActivity, msg.obj + "", new TypeToken<List<Car_Goods_amount>>() {
                        }, true);
                        if (list != null && list.size() > 0) {
                            init(list);
                        }
                        break;
                    // Error codes of the setview request: the stock already cached locally is
                    // shown instead. An empty table shows nothing.
                    case 101:
                    case 102:
                    case 103:
                        List<Car_Goods_amount> allamount = dbhelpUtil.getAllamount(mActivity, null, null, null, null);
                        if (allamount != null && allamount.size() > 0) {
                            init(allamount);
                        }
                        break;
                    // Sent by the load task after each batch of 50 goods, and once when the goods
                    // query returns an empty list. It is ignored while a search result is up, so
                    // typing is not overwritten.
                    case 2:
                        if (issearch == false) {
                            setdata();
                            // Re-applies the active filter to the grown data. Each snapshot is
                            // copied first because the pool may still be adding to data.
                            if (zt == 4) {

                                List<checksgoods> duihuanlis = new ArrayList<checksgoods>();
                                if (ls_list != null) {
                                    List<checksgoods> lis = new ArrayList<checksgoods>();
                                    lis.addAll(data);
                                    for (checksgoods bean : lis) {
                                        for (goodsls d : ls_list) {
                                            if (!TextUtils.isEmpty(d.getCid()) && d.getCid().equals(bean.xz_goods.getCid()) && d.getIscl()==bean.xz_goods.getIscl()) {
                                                duihuanlis.add(bean);
                                            }
                                        }
                                    }
                                }
                                adapter_ding.change2(duihuanlis, selectedGoods);
                                adapter_ding.notifyDataSetChanged();
                            } else if (zt == 1 || zt == 2 || zt == 3) {
                                if (!TextUtils.isEmpty(fladapter.getSr())) {
                                    uplist2(fladapter.getSr());
                                }

                            } else {
                                adapter_ding.change2(data, selectedGoods);
                                adapter_ding.notifyDataSetChanged();
                            }
                        }
                        break;
                    // yw_xs_ls reply requested from the ls_lay click. The list is cached in xs_ls
                    // so later clicks need no request, and setls then toggles the filter on.
                    case 300:
                        List<goodsls> l = myUtil.Http_Return_Check(mActivity, msg.obj.toString(), new TypeToken<List<goodsls>>() {
                        }, true);
                        if(l != null)
                        {
                            ls_list=l;
                            SharedPreferencesUtil.getInstance(mActivity).write("xs_ls", new Gson().toJson(l));
                            setls();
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

                    // Sent when the goods query returned null, meaning no local goods records
                    // exist for this stock.
                    case 666:
                        if (pro != null && pro.isShowing()) {
                            myUtil.cancelPro(pro);
                        }
                        Toast.makeText(mActivity, "没有商品信息，请到个人中心数据更新", Toast.LENGTH_SHORT).show();
                        break;

                    // These failure codes end the whole activity rather than showing an empty
                    // page. No request shown here is sent with 401 to 403 as its codes.
                    case 401:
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
                    // Reply of the combo request sent from the zuhexiaoshou click, with 301 to 303
                    // on error.
                    case 400:
                        if(pro!=null&&pro.isShowing()){
                            myUtil.cancelPro(pro);
                        }
                        // Combo list reply. Saved combo counts from checklist_huan are restored
                        // only when huanhuo_shuaxin reads "ok". An entry matches a combo by
                        // zhxs_id and sets its selected count.
                        List<MultiItemEntity> lis1=new ArrayList<>();
                        // Kept in the field so that initOldData, the confirm button and
                        // setUserVisibleHint can read and reset the selected counts.
                        zuhexiaoshouBeanList = myUtil.Http_Return_Check(mActivity, msg.obj + "", new TypeToken<List<ZuhexiaoshouBean>>() {}, true);
                        if(zuhexiaoshouBeanList!=null&&zuhexiaoshouBeanList.size()>0){
                            String huanGoodsShuaXin = SharedPreferencesUtil.getInstance(mActivity).read("huanhuo_shuaxin");
                            if (!TextUtils.isEmpty(huanGoodsShuaXin) && huanGoodsShuaXin.equals("ok")) {
                                String checklist_huan = SharedPreferencesUtil.getInstance(mActivity).read("checklist_huan");
                                if (!TextUtils.isEmpty(checklist_huan) && checklist_huan.length() > 0) {
                                    List<SaleGoods2PDA> list2 = GsonUtil.GsonToLines(checklist_huan, SaleGoods2PDA.class);
                                    if (list2 != null&&list2.size()>0) {
                                        for(SaleGoods2PDA item:list2){
                                            if(!TextUtils.isEmpty(item.getZhxs_id())){
                                                for(ZuhexiaoshouBean item1:zuhexiaoshouBeanList){
                                                    if(item.getZhxs_id().equals(item1.getZhxs_id())){
                                                        item1.setIsSelectNum(item.getAmount());
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }else{
                                        // When saved text exists but yields no lines, the handler
                                        // returns here and the combo list is not filled.
                                        return;
                                    }
                                }
                            }
                            // Combos with no matching saved entry keep the selected count that
                            // came in the reply.
                            lis1.addAll(zuhexiaoshouBeanList);
                            setZuhexiaoshou(lis1);
                        }else{
                            ToastUtil.showToast("组合无数据");
                            return;
                        }
                        break;

                }
            }
        };

        // Runs after the handler exists, since setview may post a stock request whose reply goes
        // to hand.
        setview();


    }

    /**
     * Restores saved picks when the page becomes visible again. It runs only when huanhuo_shuaxin
     * reads "ok". Every unit amount and combo count is reset first, so the saved text is the only
     * source of selections.
     */
    private void initOldData() {
            String str=SharedPreferencesUtil.getInstance(mActivity).read("huanhuo_shuaxin");
            // Any other value, including the "no" written when this page was hidden, leaves the
            // current selections as they are.
            if (!TextUtils.isEmpty(str)&&str.equals("ok")) {
                selectedGoods.clear();
            }else {
                return;
            }
        // Nothing is restored before the stock load has added entries, and then the adapter is not
        // refreshed here either.
        if (data != null && data.size() > 0)
        {
            //重置总数量
            for (int i = 0; i < data.size(); i++)
            {
                // Null unit lines are skipped, because goods may have fewer than three unit
                // levels.
                checksgoods bean = data.get(i);
                if(bean.tjbean1!=null){
                    bean.tjbean1.setAmount(0);
                }
                if(bean.tjbean2!=null){
                    bean.tjbean2.setAmount(0);
                }
                if(bean.tjbean3!=null){
                    bean.tjbean3.setAmount(0);
                }
            }
            String checklist_huan = SharedPreferencesUtil.getInstance(mActivity).read("checklist_huan");
            if (!TextUtils.isEmpty(checklist_huan) && checklist_huan.length() > 0)
            {
                // The same JSON is parsed twice, as plain lines and as wrappers. Both lists are
                // walked by the same index k, so the k-th wrapper and the k-th line come from the
                // same array element.
                List<SaleGoods2PDA> list = GsonUtil.GsonToList02(checklist_huan, SaleGoods2PDA.class);
                // This page saves checksgoods wrappers and the combined page plain lines, so a
                // wrapper gives its line, with its own unit, amount and price as the _tui side
                // the combined page fills in.
                List<checksgoods> saved = GsonUtil.GsonToList02(checklist_huan, checksgoods.class);
                // Example: a wrapper holding a line with gpuid U2, amount 3 and price 5.5 becomes
                // that line with gpuid_tui U2, amount_tui 3 and price_tui 5.5. A plain line keeps
                // the _tui values written by the combined page.
                for (int k = 0; k < list.size(); k++) {
                    SaleGoods2PDA line = saved.get(k).tjbean;
                    if (line != null) {
                        line.setGpuid_tui(line.getGpuid());
                        line.setAmount_tui(line.getAmount());
                        line.setTm_tui(line.getTm());
                        line.setRat_tui(line.getRat());
                        line.setPrice_tui(line.getPrice());
                        list.set(k, line);
                    }
                }
                // An empty saved list ends the method after the amounts were cleared, so the
                // adapter is not redrawn here.
                if (list.size() <= 0)
                {
                    return;
                }
                //重置组合数量
                if(zuhexiaoshouBeanList!=null&&zuhexiaoshouBeanList.size()>0){
                    // Combo counts drop to zero before the loop below sets the saved ones. Combos
                    // absent from the saved text therefore end deselected.
                    for (ZuhexiaoshouBean zuhexiaoshouBean : zuhexiaoshouBeanList)
                    {
                        zuhexiaoshouBean.setIsSelectNum(0);
                    }
                    if(myAdapter!=null){
                        myAdapter.notifyDataSetChanged();
                    }
                }


                // Lines without a zhxs_id are goods: each one marks its goods as selected and
                // fills the matching unit line. Lines with an id set a combo's count.
                for (SaleGoods2PDA bean : list)
                {
                    //过滤组合数据
                    if(TextUtils.isEmpty(bean.getZhxs_id())){
                        String gpid = bean.getGpid();
                        Map map = new HashMap();
                        map.put("gpid", bean.getGpid());
                        map.put("iscl", "" + bean.getIscl());
                        // A goods saved with two unit lines gives the same gpid and iscl twice,
                        // and only one map is kept.
                        if (!selectedGoods.contains(map))
                        {
                            selectedGoods.add(map);
                        }
                        for (checksgoods ka : data)
                        {
                            // A saved entry is matched here on gpuid_tui and takes the _tui
                            // amount, barcode, ratio and price. The restore in init
                            // uses gpuid and the plain fields instead.
                            if (gpid.equals(ka.getXz_goods().getCid()))
                            {
                                // continue moves on to the next entry of data, so one saved line
                                // can fill one unit line in each matching entry.
                                if(ka.tjbean1!=null&&ka.tjbean1.getGpuid().equals(bean.getGpuid_tui()) && ka.tjbean1.getIscl()==bean.getIscl()){
                                    ka.tjbean1.setAmount(bean.getAmount_tui());
                                    ka.tjbean1.setTm(bean.getTm_tui());
                                    ka.tjbean1.setRat(bean.getRat_tui());
                                    ka.tjbean1.setPrice(bean.getPrice_tui());
                                    ka.tjbean1.setPrice(bean.getPrice_tui());
                                    continue;
                                }
                                if(ka.tjbean2!=null&&ka.tjbean2.getGpuid().equals(bean.getGpuid_tui()) && ka.tjbean2.getIscl()==bean.getIscl()){
                                    ka.tjbean2.setAmount(bean.getAmount_tui());
                                    ka.tjbean2.setPrice(bean.getPrice_tui());
                                    ka.tjbean2.setTm(bean.getTm_tui());
                                    ka.tjbean2.setRat(bean.getRat_tui());
                                    ka.tjbean2.setIscl(bean.getIscl());
                                    continue;
                                }
                                if(ka.tjbean3!=null&&ka.tjbean3.getGpuid().equals(bean.getGpuid_tui()) && ka.tjbean3.getIscl()==bean.getIscl()){
                                    ka.tjbean3.setAmount(bean.getAmount_tui());
                                    ka.tjbean3.setPrice(bean.getPrice_tui());
                                    ka.tjbean3.setTm(bean.getTm_tui());
                                    ka.tjbean3.setRat(bean.getRat_tui());
                                    ka.tjbean3.setIscl(bean.getIscl());
                                    continue;
                                }

                            }
                        }
                    }else{
                        //计算组合数量
                        if(zuhexiaoshouBeanList!=null&&zuhexiaoshouBeanList.size()>0){
                            for (ZuhexiaoshouBean zuhexiaoshouBean : zuhexiaoshouBeanList)
                            {
                                if(bean.getZhxs_id().equals(zuhexiaoshouBean.getZhxs_id())){
                                    zuhexiaoshouBean.setIsSelectNum(bean.getAmount());
                                    break;
                                }
                            }
                            // Redraws the combo list once per saved combo line.
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            // The adapter gets the full data together with the selections, which drops any filter
            // the list had.
            if (adapter_ding != null&&data!=null)
            {
                adapter_ding.change2(data, selectedGoods);
                adapter_ding.notifyDataSetChanged();
            }
        }
    }

    /**
     * The combo list. Only refreshZuheView and setview switch between it and the goods list.
     */
    private RecyclerView recyclerView;
    private ZuhexiaoshouAdapter myAdapter;
    private List<ZuhexiaoshouBean> zuhexiaoshouBeanList;
    /**
     * Builds a fresh adapter for each combo reply. The grid has one column and each item takes one
     * span, so it lays out as a single vertical list.
     */
    private void setZuhexiaoshou(List<MultiItemEntity> lis1){
        myAdapter = new ZuhexiaoshouAdapter(lis1);
        GridLayoutManager manager = new GridLayoutManager(mActivity,1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1;
            }
        });
        recyclerView.setAdapter(myAdapter);
        recyclerView.setLayoutManager(manager);


    }
    /**
     * isZuHe is true while the combo list is shown in place of the goods list.
     */
    private RelativeLayout zuhexiaoshou;
    private TextView tv_zuhexiaoshou;
    private ImageView img_zuhe;
    private boolean isZuHe = false;
    private LinearLayoutManager layoutManager;

    /**
     * Binds every view and wires the clicks. It starts the stock request for storage_id, or for
     * the first local storage from dbhelpUtil.getStroage2PDA when storage_id is empty. It also
     * creates adapter_ding, so the handler cases and filters work only after it has run.
     */
    private void setview() {
        mlistview = (ListView) getView().findViewById(R.id.mlistview);
        zuhexiaoshou=(RelativeLayout)getView().findViewById(R.id.zuhexiaoshou);
        tv_zuhexiaoshou=(TextView)getView().findViewById(R.id.tv_zuhexiaoshou);
        recyclerView=(RecyclerView)getView().findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayout.VERTICAL));
        zuhexiaoshou.setOnClickListener(this);
        img_zuhe=(ImageView)getView().findViewById(R.id.img_zuhe);
        // Brings the header and the two lists in line with isZuHe, as refreshZuheView does later.
        if(isZuHe){
            mlistview.setVisibility(View.INVISIBLE);
            img_zuhe.setImageResource(R.drawable.shang_img);
            recyclerView.setVisibility(View.VISIBLE);
            tv_zuhexiaoshou.setTextColor(getResources().getColor(R.color.app_assistcolor));

        }else{
            tv_zuhexiaoshou.setTextColor(Color.parseColor("#333333"));
            mlistview.setVisibility(View.VISIBLE);
            img_zuhe.setImageResource(R.drawable.xia_img);
            recyclerView.setVisibility(View.INVISIBLE);
        }



        // Clear button for the search text. Emptying goods_ss makes the watcher added in init show
        // the full list again.
        dell_line = (LinearLayout) getView().findViewById(R.id.dell_line);
        dell_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dell_line.setVisibility(View.GONE);
                goods_ss.setText("");
            }
        });


        qd = (Button) getView().findViewById(R.id.qd);

        black = (LinearLayout) getView().findViewById(R.id.black);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myUtil.closeSoftInput(mActivity);

                mActivity.finish();
            }
        });
        goods_ss = (EditText) getView().findViewById(R.id.goods_ss);
        // This watcher only shows or hides the clear button. The search itself is attached to
        // goods_ss in init.
        goods_ss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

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

        // Facet strip for brand, type and series. It is hidden until one of those tabs is chosen.
        type_listview = (HorizontalListView) getView().findViewById(R.id.type_listview);
        type_listview.setVisibility(View.GONE);
        fladapter = new goods_select_4_fl_adapter(mActivity, null);
        type_listview.setAdapter(fladapter);
        // A tap marks the value as chosen, so later batches re-apply it through fladapter.getSr,
        // and filters the list by it.
        type_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String s = (String) parent.getItemAtPosition(position);
                fladapter.setSr(s);
                fladapter.notifyDataSetChanged();
                uplist2(s);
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

        // The side bar shows the touched letter in zm_dialog.
        TextView zm_dialog = (TextView) getView().findViewById(R.id.zm_dialog);
        bar.setTextView(zm_dialog);
        // With a storage id the stock comes from getservicedata, whose reply codes are those of a
        // default Net_Wrong_Type_Bean. Without one, a local storage is used, and its errors make
        // the handler fall back to the cached stock.
        if (!TextUtils.isEmpty(storage_id)) {
            getservicedata(storage_id);
        } else {

            // Only the first storage in the returned list is used, and only if its cid is set. Its
            // id is kept for the combo request.
            List<Stroage2PDA> ls = dbhelpUtil.getStroage2PDA(mActivity, 4);
            if (ls.size() > 0 && !TextUtils.isEmpty(ls.get(0).getCid())) {
                storage_id_stype4 = ls.get(0).getCid();
                pro = myUtil.ProgressBar(pro, mActivity, "正在加载库存信息……");
                Map<String, String> m = new HashMap();
                m.put("tokenId", myApplication.getUser(mActivity).getTokenId());
                m.put("sid", ls.get(0).getCid());
                // A reply of 100 shows and caches the stock. 101 to 103 fall back to the cached
                // table.
                MyHttpClient.Post_To_Url(mActivity, m, hand, Constansss.realGoodsNumById, new Net_Wrong_Type_Bean(101, 102, 103, 100));
            } else
            {
                // No storage was found, so the page keeps its empty views and no stock is loaded.
                ToastUtil.showToast("finish");
                return;
            }

        }
        // Confirm: cancels both pool tasks and builds the result from every selected goods with a
        // unit amount above zero. It also adds every combo with a count above zero, then finishes
        // the activity.
        qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both tasks stop so that no batch or search changes data or the adapter while the
                // result is built.
                if (fu != null) {
                    fu.cancel(true);
                    fu = null;
                }
                if (fu2 != null) {
                    fu2.cancel(true);
                    fu2 = null;
                }
                Intent i = new Intent();
                // list gets one wrapper per unit line with an amount above zero, carrying that
                // line in tjbean. data_list is a snapshot of data, so the loop sees a fixed list.
                ArrayList<checksgoods> list = new ArrayList<checksgoods>();
                ArrayList<checksgoods> data_list = new ArrayList<checksgoods>();
                data_list.addAll(data);
                // A goods selected in several maps, or matching several entries, contributes one
                // wrapper per pair. Wrappers are added in the order tjbean3, tjbean2, tjbean1.
                for (Map m : selectedGoods) {
                    String gpid = m.get("gpid").toString();
                    String iscl = m.get("iscl").toString();
                    for (checksgoods good : data_list) {
                        boolean selected=false;
                        // Any unit line whose gpid and iscl text equal the map marks the entry.
                        // For example, a line with iscl 1 matches the map value "1".
                        if(good.tjbean3!=null&&good.tjbean3.getGpid().equals(gpid)&&(good.tjbean3.getIscl()+"").equals(iscl)){
                            selected=true;
                        }
                        if(good.tjbean2!=null&&!selected&&good.tjbean2.getGpid().equals(gpid)&&(good.tjbean2.getIscl()+"").equals(iscl)){
                            selected=true;
                        }
                        if(good.tjbean1!=null&&!selected&&good.tjbean1.getGpid().equals(gpid)&&(good.tjbean1.getIscl()+"").equals(iscl)){
                            selected=true;
                        }
                        // Only units with a non-null amount above zero go out. A selected goods
                        // left at zero gives no wrapper.
                        if(selected){
                            if(good.tjbean3!=null&&good.tjbean3.getAmount()!=null&&good.tjbean3.getAmount()>0){
                                checksgoods checksgoods=new checksgoods();
                                checksgoods.tjbean=good.tjbean3;
                                checksgoods.car_amounts=good.car_amounts;
                                checksgoods.xz_goods=good.xz_goods;
                                list.add(checksgoods);
                            }
                            if(good.tjbean2!=null&&good.tjbean2.getAmount()!=null&&good.tjbean2.getAmount()>0){
                                checksgoods checksgoods=new checksgoods();
                                checksgoods.tjbean=good.tjbean2;
                                checksgoods.car_amounts=good.car_amounts;
                                checksgoods.xz_goods=good.xz_goods;
                                list.add(checksgoods);
                            }
                            if(good.tjbean1!=null&&good.tjbean1.getAmount()!=null&&good.tjbean1.getAmount()>0){
                                checksgoods checksgoods=new checksgoods();
                                checksgoods.tjbean=good.tjbean1;
                                checksgoods.car_amounts=good.car_amounts;
                                checksgoods.xz_goods=good.xz_goods;
                                list.add(checksgoods);
                            }
                        }
                    }
                }
                //清空选择，重新计算
                selectedGoods.clear();
                if(zuhexiaoshouBeanList!=null&&zuhexiaoshouBeanList.size()>0){
                    List<ZuhexiaoshouBean> lis = new ArrayList<ZuhexiaoshouBean>();
                    for (int j = 0; j < zuhexiaoshouBeanList.size(); j++)
                    {
                        if (zuhexiaoshouBeanList.get(j).getIsSelectNum() > 0)
                        {
                            lis.add(zuhexiaoshouBeanList.get(j));
                        }
                    }
                    // The combo extra is added only when at least one combo has a count, so the
                    // caller may find checklist_zuhe absent.
                    if (lis.size() > 0)
                    {
                        i.putExtra("checklist_zuhe", (ArrayList<ZuhexiaoshouBean>) lis);
                    }
                }

                // checklist_ding is always added, even when it is empty.
                i.putExtra("checklist_ding", list);
                mActivity.setResult(Activity.RESULT_OK, i);
                //关闭软键盘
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
        // The adapter receives the scid of the registered customer, or "" when no registration is
        // found.
        adapter_ding = new select_xs_goods_adapter(mActivity, myUtil.checkRegister(mActivity) == null ? "" : myUtil.checkRegister(mActivity).getScid(), null, true);
        mlistview.setAdapter(adapter_ding);
        // Jumps the list to the first entry of the touched letter. -1 means no entry starts with
        // it.
        bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int po = adapter_ding.getPositionForSection(s);
                if (po != -1) {
                    mlistview.setSelection(po);
                }
            }
        });
    }


    /**
     * Filters the snapshot by the brand (zt 1), type (zt 2) or series (zt 3) name equal to s. An
     * empty s or any other zt gives an empty list. change is used without the selections, unlike
     * change2.
     */
    protected void uplist2(String s) {

        List<checksgoods> lis = new ArrayList<checksgoods>();
        if (!TextUtils.isEmpty(s)) {
            ArrayList<checksgoods> lb = new ArrayList<checksgoods>();
            lb.addAll(data);
            for (checksgoods b : lb) {
                switch (zt) {
                    case 1:
                        if (s.equals(b.getXz_goods().getBrand_name())) {
                            lis.add(b);
                        }
                        break;
                    case 2:
                        if (s.equals(b.getXz_goods().getType_name())) {
                            lis.add(b);
                        }
                        break;
                    case 3:
                        if (s.equals(b.getXz_goods().getSeries_name())) {
                            lis.add(b);
                        }
                        break;
                }
            }
        }
        // Replaces the adapter contents with the matches, which may be empty.
        adapter_ding.change(lis);
        adapter_ding.notifyDataSetChanged();

    }

    /**
     * Applies the result of the three-level dialog, whose parts are separated by commas. "A" keeps
     * brand A, "A,B" keeps brand A of type B, and "A,B,C" also requires series C. Four or more
     * parts keep nothing.
     */
    protected void uplist(String s) {

        // Null or empty results leave the list unchanged.
        if (s == null || "".equals(s))
        {
            return;
        }
        String[] s1 = s.split(",");
        List<checksgoods> lis = new ArrayList<checksgoods>();
        if (!TextUtils.isEmpty(s)) {
            ArrayList<checksgoods> lb = new ArrayList<checksgoods>();
            lb.addAll(data);
            for (checksgoods b : lb) {
                if (s1.length == 1) {
                    if (b.getXz_goods().getBrand_name().equals(s1[0])) {
                        lis.add(b);
                    }
                } else if (s1.length == 2) {
                    if (b.getXz_goods().getBrand_name().equals(s1[0]) && b.getXz_goods().getType_name().equals(s1[1])) {
                        lis.add(b);
                    }

                } else if (s1.length == 3) {
                    if (b.getXz_goods().getBrand_name().equals(s1[0]) && b.getXz_goods().getType_name().equals(s1[1]) && b.getXz_goods().getSeries_name().equals(s1[2])) {
                        lis.add(b);
                    }
                }
            }
        }
        adapter_ding.change(lis);
        adapter_ding.notifyDataSetChanged();

    }

    /**
     * Requests the stock of storage s. The progress dialog opened here is closed by the handler
     * when the reply arrives.
     */
    private void getservicedata(String s) {

        pro = myUtil.ProgressBar(pro, mActivity, "正在加载库存信息……");


        Map<String, String> map = new HashMap<>();
        map.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        // The two endpoints take different keys for the same storage: storage_id plus zeroFlag, or
        // sid.
        if(is0kucun){
            map.put("storage_id",s);
            map.put("zeroFlag", "3");
            MyHttpClient.Post_To_Url(mActivity, map, hand, Constansss.realGoodsNumById_New, new Net_Wrong_Type_Bean());
        }else{
            map.put("sid", s);
            MyHttpClient.Post_To_Url(mActivity, map, hand, Constansss.realGoodsNumById, new Net_Wrong_Type_Bean());
        }


    }

    /**
     * Starts the pool task that turns stock entries into list entries. data is emptied first, on
     * the main thread. The task groups the stock by gpid, looks up the goods records and adds
     * entries in batches of 50, sending message 2 after each batch. It also attaches the search
     * watcher to goods_ss.
     */
    private void init(final List<Car_Goods_amount> li) {
        pro = myUtil.ProgressBar(pro, mActivity, "加载中...");
        data.clear();

        // Every call replaces mp and lis, and both are read later by search.
        fu = pool.submit(new Runnable() {
            @Override
            public void run() {
                mp = new HashMap<String, ArrayList<Car_Goods_amount>>();

                for (Car_Goods_amount bean : li) {
                	 // An empty batch becomes null, so batch comparisons below and the grouping
                	 // that follows treat "" and null alike.
                	 if(TextUtils.isEmpty(bean.getBatch())){
                		 bean.setBatch(null);
                	 }
                    if (yuanshidata != null && yuanshidata.size() > 0)
                {
                    for (SaleGoods2PDA bean2 : yuanshidata)
                    {
                        // A taken line matches on gpid, on iscl equal to the stock type, and on
                        // batch. Two empty batches also count as a match.
                        if (bean2.getGpid().equals(bean.getGpid()) && bean2.getIscl() == bean.getType()) {
                            if((TextUtils.isEmpty(bean2.getBatch())&&TextUtils.isEmpty(bean.getBatch()))||(bean2.getBatch()!=null&&bean2.getBatch().equals(bean.getBatch()))){
                                // The amount is in the taken line's unit and num is in base units.
                                // For example, 2 at ratio 12 removes 24 from num.
                                int xz_num = bean2.getAmount() * bean2.getRat();
                                bean.setNum(bean.getNum() - xz_num);
                            }
                        }
                    }
                }
                    // mp ends as gpid to every stock entry of that goods, in input order.
                    if (mp.containsKey(bean.getGpid())) {
                        ArrayList<Car_Goods_amount> become = mp.get(bean.getGpid());

                        become.add(bean);
                    }
                    else
                    {
                        ArrayList<Car_Goods_amount> butterfly = new ArrayList<Car_Goods_amount>();
                        butterfly.add(bean);
                        mp.put(bean.getGpid(), butterfly);
                    }
                }

                // A non-empty brand_id limits the goods records to that brand. Otherwise all goods
                // in mp are looked up.
                if (brand_id != null&&!"".equals(brand_id)){
                        lis = dbhelpUtil.get_sale_goods_bean4pc(mActivity, mp.keySet(),brand_id);

                    } else {
                        lis = dbhelpUtil.get_sale_goods_bean4pc(mActivity, mp.keySet());
                    }

                // null means no goods records were found and leads to message 666. An empty list
                // sends message 2 once.
                if (lis != null)
                {
                    if (lis.size() > 0) {
                        // process the goods in batches of 50
                        List<List<sale_goods_bean>> duo = new ArrayList<List<sale_goods_bean>>();
                        // Dividing by 50.0 keeps the fraction, so the last partial batch is
                        // counted. For example, 120 goods give ceil(2.4) = 3 batches (0 to 49, 50
                        // to 99, 100 to 119), where integer division would give 2 and drop 20
                        // goods.
                        for (int i = 0; i < Math.ceil(lis.size() / (50.0)); ++i) {

                            List<sale_goods_bean> db = new ArrayList<sale_goods_bean>();
                            int size = i * 50;
                            int count = i * 50 + 50;
                            for (int j = size; j < count && j < lis.size(); ++j) {
                                db.add(lis.get(j));
                            }
                            duo.add(db);
                        }

                        // The list grows batch by batch, because message 2 is sent after each
                        // inner batch and the handler redraws from data.
                        for (List<sale_goods_bean> l : duo) {
                            for (sale_goods_bean bean : l) {

                                // Every stock entry of this goods, grouped again. Entries equal as
                                // Car_Goods_amount share one list, and each group becomes one list
                                // entry.
                                List<Car_Goods_amount> ld = mp.get(bean.getCid());
                                Map<Car_Goods_amount, ArrayList<Car_Goods_amount>> ma = new HashMap<Car_Goods_amount, ArrayList<Car_Goods_amount>>();
                                for (Car_Goods_amount b : ld) {

                                    if (ma.containsKey(b)) {
                                        ArrayList<Car_Goods_amount> goods = ma.get(b);
                                        goods.add(b);
                                    }
                                    else
                                    {
                                        ArrayList<Car_Goods_amount> goods = new ArrayList<Car_Goods_amount>();
                                        goods.add(b);
                                        ma.put(b, goods);
                                    }
                                }
                                for (Car_Goods_amount key : ma.keySet()) {
                                    // Each group gets its own clone, so the name suffix, iscl and
                                    // amount set below do not change the shared record in lis. A
                                    // failed clone skips the group.
                                    sale_goods_bean clone = null;
                                    try {
                                        clone = (sale_goods_bean) bean.clone();
                                    } catch (Exception e) {

                                    }
                                    if (clone != null) {
                                        Car_Goods_amount c = null;
                                        // Without is0kucun the first entry with num above zero is
                                        // used, so a group with no positive stock is skipped. With
                                        // is0kucun the first entry is used whatever its num.
                                        for (Car_Goods_amount value : ma.get(key)) {
                                            if (!is0kucun) {
                                                if (value.getNum() > 0) {
                                                    c = value;
                                                    break;
                                                }
                                            } else {
                                                c = value;
                                                break;
                                            }
                                        }
                                        if (c != null) {
                                            clone.setAmount(c.getNum());
                                            // Type 1 stock is listed under a separate name with
                                            // the suffix, and its iscl is 1.
                                            if (c.getType() == 1 && clone.getCname() != null) {
                                                clone.setCname(clone.getCname() + "【处理】");
                                            }

                                            clone.setIscl(c.getType());
                                            // Units are read from the local database. Each unit's
                                            // ilevel, from 1 to 3, picks tjbean1, tjbean2 or
                                            // tjbean3, and other levels are ignored.
                                            final List<GoodsUnits2PDA> units = dbhelpUtil.getGoodsUnit4GoodsId(mActivity, c.getGpid());

                                            if (units != null && units.size() != 0) {
                                                clone.setUnits(units);
                                                clone.setAmount(c.getNum());
                                                clone.setAmountDesc(myUtil.get_amountDesc(units, c.getNum()));

                                                // car_amounts keeps every stock entry of the group,
                                                // and xz_goods keeps the clone shown in the list.
                                                checksgoods checksgoods = new checksgoods();
                                                checksgoods.car_amounts = ma.get(key);
                                                checksgoods.xz_goods = clone;

                                                // Each unit line copies batch, name, gpid, iscl,
                                                // spec and valid date from the chosen stock and
                                                // clone. It adds the unit's name, id (gpuid), ratio
                                                // and barcode, and starts at amount 0.
                                                for (GoodsUnits2PDA bean2 : units) {
                                                    if (bean2.getIlevel() == 1) {
                                                        SaleGoods2PDA good = new SaleGoods2PDA();
                                                        good.setBatch(c.getBatch());
                                                        good.setGoods_name(clone.getCname());
                                                        good.setGpid(clone.getCid());
                                                        good.setIscl(c.getType());
                                                        good.setSpec(clone.getSpec());
                                                        good.setValid(clone.getValid());

                                                        good.setUnit_name(bean2.getUnit_name());
                                                        good.setGpuid(bean2.getCid());
                                                        good.setRat(bean2.getRatio());
                                                        good.setTm(bean2.getBarcode());
                                                        good.setAmount(0);
                                                        checksgoods.tjbean1 = good;

                                                    } else if (bean2.getIlevel() == 2) {
                                                        SaleGoods2PDA good = new SaleGoods2PDA();
                                                        good.setBatch(c.getBatch());
                                                        good.setGoods_name(clone.getCname());
                                                        good.setGpid(clone.getCid());
                                                        good.setIscl(c.getType());
                                                        good.setSpec(clone.getSpec());
                                                        good.setValid(clone.getValid());

                                                        good.setUnit_name(bean2.getUnit_name());
                                                        good.setGpuid(bean2.getCid());
                                                        good.setRat(bean2.getRatio());
                                                        good.setTm(bean2.getBarcode());
                                                        good.setAmount(0);
                                                        checksgoods.tjbean2 = good;

                                                    } else if (bean2.getIlevel() == 3) {
                                                        SaleGoods2PDA good = new SaleGoods2PDA();
                                                        good.setBatch(c.getBatch());
                                                        good.setGoods_name(clone.getCname());
                                                        good.setGpid(clone.getCid());
                                                        good.setIscl(c.getType());
                                                        good.setSpec(clone.getSpec());
                                                        good.setValid(clone.getValid());

                                                        good.setUnit_name(bean2.getUnit_name());
                                                        good.setGpuid(bean2.getCid());
                                                        good.setRat(bean2.getRatio());
                                                        good.setTm(bean2.getBarcode());
                                                        good.setAmount(0);
                                                        checksgoods.tjbean3 = good;

                                                    }
                                                }
                                                // Selections saved as checklist_huan are put back
                                                // only when huanhuo_shuaxin reads "ok". Combo
                                                // entries, those with a zhxs_id, are left for the
                                                // combo list.
                                                String huanGoodsShuaXin = SharedPreferencesUtil.getInstance(mActivity).read("huanhuo_shuaxin");
                                                if (!TextUtils.isEmpty(huanGoodsShuaXin) && huanGoodsShuaXin.equals("ok")) {
                                                    String checklist_huan = SharedPreferencesUtil.getInstance(mActivity).read("checklist_huan");
                                                    if (!TextUtils.isEmpty(checklist_huan) && checklist_huan.length() > 0) {
                                                        List<SaleGoods2PDA> list = GsonUtil.GsonToLines(checklist_huan, SaleGoods2PDA.class);
                                                        if (list.size() > 0) {
                                                            for (SaleGoods2PDA item : list) {
                                                                //过滤组合数据
                                                                if(!TextUtils.isEmpty(item.getZhxs_id())){
                                                                    continue;
                                                                }
                                                                String gpid = item.getGpid();
                                                                Map map = new HashMap();
                                                                map.put("gpid", item.getGpid());
                                                                map.put("iscl", "" + item.getIscl());
                                                                if (!selectedGoods.contains(map)) {
                                                                    selectedGoods.add(map);
                                                                }
                                                                // Saved lines fill a unit line only if gpid, gpuid
                                                                // and iscl all match. Saved lines for other goods
                                                                // still add their selection maps, so selectedGoods
                                                                // can hold goods not yet in data.
                                                                if (gpid.equals(checksgoods.getXz_goods().getCid())) {
                                                                    if(checksgoods.tjbean1!=null&&checksgoods.tjbean1.getGpuid().equals(item.getGpuid())&&checksgoods.tjbean1.getIscl()==item.getIscl()){
                                                                        checksgoods.tjbean1.setAmount(item.getAmount());
                                                                        checksgoods.tjbean1.setPrice(item.getPrice());
                                                                        continue;
                                                                    }
                                                                    if(checksgoods.tjbean2!=null&&checksgoods.tjbean2.getGpuid().equals(item.getGpuid())&&checksgoods.tjbean2.getIscl()==item.getIscl()){
                                                                        checksgoods.tjbean2.setAmount(item.getAmount());
                                                                        checksgoods.tjbean2.setPrice(item.getPrice());
                                                                        continue;
                                                                    }
                                                                    if(checksgoods.tjbean3!=null&&checksgoods.tjbean3.getGpuid().equals(item.getGpuid())&&checksgoods.tjbean3.getIscl()==item.getIscl()){
                                                                        checksgoods.tjbean3.setAmount(item.getAmount());
                                                                        checksgoods.tjbean3.setPrice(item.getPrice());
                                                                        continue;
                                                                    }

                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                                // Checking and adding under the list lock keeps the
                                                // search task from adding an equal entry at the same
                                                // moment. goodsList grows only with new entries.
                                                synchronized (data) {
                                                    if(!data.contains(checksgoods)){
                                                        data.add(checksgoods);
                                                        goodsList.add(checksgoods.getXz_goods());
                                                    }
                                                }

                                            } else {
                                                // One goods without units ends the whole task, so
                                                // later goods and batches are not added and no
                                                // further message 2 is sent.
                                                ToastUtil.showToast("数据错误，请更新商品条码信息后重试");
                                                mActivity.finish();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                            // Sent once per batch of 50. The handler redraws from the whole of
                            // data each time.
                            hand.sendEmptyMessage(2);
                        }

                    }
                    else
                    {
                        hand.sendEmptyMessage(2);
                    }
                }
                else
                {
                    hand.sendEmptyMessage(666);
                }

            }
        });

        // Any non-empty trimmed text starts a search. Empty text shows all of data with its
        // selections and clears issearch, so batch refreshes redraw the list again.
        goods_ss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = goods_ss.getText().toString().trim();
                if (s1 != null && s1.length() > 0) {
                    if (adapter_ding != null) {
                        search(s1);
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
     * Cancels both pool tasks so they stop adding to data after the page is gone. The futures are
     * static, so this also cancels tasks started by another instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fu != null) {
            fu.cancel(true);
            fu = null;
        }
        if (fu2 != null) {
            fu2.cancel(true);
            fu2 = null;
        }
    }

    /**
     * Searches on the pool and replaces the list with the matches. A new search cancels the one
     * still running. Goods not yet added by the load task are built here the same way init builds
     * them.
     */
    private void search(final String s) {
        issearch = true;
        // A cancelled task may still finish its current step, because cancel only interrupts the
        // thread.
        if (fu2 != null) {
            fu2.cancel(true);
            fu2 = null;
        }
        fu2 = pool.submit(new Runnable() {
            @Override
            public void run() {
                List<checksgoods> list = new ArrayList<checksgoods>();
                // Nothing happens until init's task has filled lis and mp. Then the progress
                // dialog and list stay as they were.
                if (lis != null && lis.size() > 0) {

                    if (mp != null) {
                        // Goods ids whose barcode matches s, looked up once per search.
                        final List<String> gpids = dbhelpUtil.getgoodsbybarcode(mActivity, s);
                        // The label lets a goods without units end the whole walk and still post
                        // what was found.
                        btywaihuan:
                        for (sale_goods_bean bean2 : lis) {
                            boolean sx = false;
                            boolean ptzm = false;
                            boolean barcode = false;

                            // Matches are: code containing s ignoring case, name containing s
                            // exactly, or a barcode hit. For example "ab" matches code "XAB1" but
                            // not name "XAB1".
                            if (bean2.getCcode() != null) {
                                if (bean2.getCcode().toLowerCase().contains(s.toLowerCase())) {
                                    sx = true;
                                }
                            }
                            if (bean2.getCname() != null) {
                                if (bean2.getCname().contains(s)) {
                                    ptzm = true;
                                }
                            }
                            if (gpids != null && gpids.size() > 0) {
                                if (gpids.contains(bean2.getCid())) {
                                    barcode = true;
                                }

                            }
                            if (sx || ptzm || barcode) {

                                boolean found = false;
                                // Existing entries are found by checksgoods equality, both as the
                                // goods record and as a clone with iscl 1. Both variants may be
                                // listed.
                                if (data.contains(new checksgoods(bean2))) {
                                    list.add(data.get(data.indexOf(new checksgoods(bean2))));
                                    found = true;
                                }
                                // also look for the processed (iscl = 1) variant of the goods
                                sale_goods_bean clone = null;
                                try {
                                    clone = (sale_goods_bean) bean2.clone();
                                } catch (Exception e) {

                                }
                                if (clone != null) {
                                    clone.setIscl(1);
                                    if (data.contains(new checksgoods(clone)))
                                    {
                                        list.add(data.get(data.indexOf(new checksgoods(clone))));
                                        found = true;
                                    }
                                }
                                if (!found)
                                {
                                    // Only goods with no entry yet are built here from mp, so a
                                    // search can show goods before the load reaches their batch.
                                    List<Car_Goods_amount> ld = mp.get(bean2.getCid());
                                    Map<Car_Goods_amount, ArrayList<Car_Goods_amount>> ma = new HashMap<Car_Goods_amount, ArrayList<Car_Goods_amount>>();
                                    for (Car_Goods_amount b : ld) {

                                        if (ma.containsKey(b))
                                        {
                                            ArrayList<Car_Goods_amount> goods = ma.get(b);
                                            goods.add(b);
                                        }
                                        else
                                        {
                                            ArrayList<Car_Goods_amount> goods = new ArrayList<Car_Goods_amount>();
                                            goods.add(b);
                                            ma.put(b, goods);
                                        }
                                    }
                                    // Builds entries exactly as init does: the first
                                    // positive-stock entry per group (any entry with is0kucun),
                                    // the processed suffix for type 1, and unit lines by ilevel at
                                    // amount 0.
                                    for (Car_Goods_amount key : ma.keySet()) {
                                        sale_goods_bean clone2 = null;
                                        try {
                                            clone2 = (sale_goods_bean) bean2.clone();
                                        } catch (Exception e) {

                                        }
                                        if (clone2 != null) {
                                            Car_Goods_amount c = null;
                                            for (Car_Goods_amount value : ma.get(key))
                                            {
                                                if (!is0kucun) {
                                                    if (value.getNum() > 0) {
                                                        c = value;
                                                        break;
                                                    }
                                                } else {
                                                    c = value;
                                                    break;
                                                }

                                            }
                                            if (c != null) {
                                                clone2.setAmount(c.getNum());
                                                if (c.getType() == 1 && clone2.getCname() != null)
                                                {
                                                    clone2.setCname(clone2.getCname() + "【处理】");
                                                }
                                                clone2.setIscl(c.getType());
                                                final List<GoodsUnits2PDA> units = dbhelpUtil.getGoodsUnit4GoodsId(mActivity, c.getGpid());
                                                if (units != null && units.size() != 0) {
                                                    clone2.setUnits(units);
                                                    clone2.setAmount(c.getNum());
                                                    clone2.setAmountDesc(myUtil.get_amountDesc(units, c.getNum()));

                                                    checksgoods checksgoods = new checksgoods();
                                                    checksgoods.car_amounts = ma.get(key);
                                                    checksgoods.xz_goods = clone2;

                                                    for (GoodsUnits2PDA bean3 : units) {
                                                        if (bean3.getIlevel() == 1) {
                                                            SaleGoods2PDA good = new SaleGoods2PDA();
                                                            good.setBatch(c.getBatch());
                                                            good.setGoods_name(clone2.getCname());
                                                            good.setGpid(clone2.getCid());
                                                            good.setIscl(c.getType());
                                                            good.setSpec(clone2.getSpec());
                                                            good.setValid(clone2.getValid());

                                                            good.setUnit_name(bean3.getUnit_name());
                                                            good.setGpuid(bean3.getCid());
                                                            good.setRat(bean3.getRatio());
                                                            good.setTm(bean3.getBarcode());
                                                            good.setAmount(0);
                                                            checksgoods.tjbean1 = good;

                                                        } else if (bean3.getIlevel() == 2) {
                                                            SaleGoods2PDA good = new SaleGoods2PDA();
                                                            good.setBatch(c.getBatch());
                                                            good.setGoods_name(clone2.getCname());
                                                            good.setGpid(clone2.getCid());
                                                            good.setIscl(c.getType());
                                                            good.setSpec(clone2.getSpec());
                                                            good.setValid(clone2.getValid());

                                                            good.setUnit_name(bean3.getUnit_name());
                                                            good.setGpuid(bean3.getCid());
                                                            good.setRat(bean3.getRatio());
                                                            good.setTm(bean3.getBarcode());
                                                            good.setAmount(0);
                                                            checksgoods.tjbean2 = good;

                                                        } else if (bean3.getIlevel() == 3) {
                                                            SaleGoods2PDA good = new SaleGoods2PDA();
                                                            good.setBatch(c.getBatch());
                                                            good.setGoods_name(clone2.getCname());
                                                            good.setGpid(clone2.getCid());
                                                            good.setIscl(c.getType());
                                                            good.setSpec(clone2.getSpec());
                                                            good.setValid(clone2.getValid());

                                                            good.setUnit_name(bean3.getUnit_name());
                                                            good.setGpuid(bean3.getCid());
                                                            good.setRat(bean3.getRatio());
                                                            good.setTm(bean3.getBarcode());
                                                            good.setAmount(0);
                                                            checksgoods.tjbean3 = good;

                                                        }

                                                    }
                                                    // The load task may have added the same entry
                                                    // meanwhile. In that case the existing one is
                                                    // listed, so both the list and the results keep one
                                                    // entry.
                                                    synchronized (data) {
                                                        if(!data.contains(checksgoods)){
                                                            data.add(checksgoods);
                                                            list.add(checksgoods);
                                                            goodsList.add(checksgoods.getXz_goods());
                                                        }
                                                        else
                                                        {
                                                            list.add(data.get(data.indexOf(checksgoods)));
                                                        }
                                                    }

                                                }
                                                else
                                                {
                                                    // The activity is finished and the outer walk stops,
                                                    // but the matches found so far are still posted
                                                    // below.
                                                    ToastUtil.showToast("数据错误，请更新商品条码信息后重试");
                                                    mActivity.finish();
                                                    break btywaihuan;
                                                }
                                            }

                                        }

                                    }
                                }
                            }


                        }

                        // The adapter is changed on the main thread. change shows the matches
                        // without passing selectedGoods.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                myUtil.cancelPro(pro);
                                adapter_ding.change(list);
                                adapter_ding.notifyDataSetChanged();
                            }
                        });

                    }
                }

            }
        });


    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Handles the five filter tabs and the combo toggle. Choosing a filter tab always leaves the
     * combo list first. Each tab toggles: tapping the active one sets zt back to 0 and shows the
     * full list.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.pp_lay:
                isZuHe=false;
                refreshZuheView();
                // Tapping brand again hides the strip and shows all of data with selections.
                // Otherwise the strip fills with brand names, the first one is chosen, and the
                // list is filtered by it.
                if (zt == 1) {
                    type_listview.setVisibility(View.GONE);

                    pp_tex.setTextColor(Color.parseColor("#333333"));
                    pp_img.setImageResource(R.drawable.xia_img);
                    zt = 0;
                    adapter_ding.change2(data, selectedGoods);
                    adapter_ding.notifyDataSetChanged();
                } else {
                    zt = 1;
                    type_listview.setVisibility(View.VISIBLE);

                    pp_tex.setTextColor(getResources().getColor(R.color.app_assistcolor));
                    pp_img.setImageResource(R.drawable.shang_img);

                    fl_tex.setTextColor(Color.parseColor("#333333"));
                    fl_img.setImageResource(R.drawable.xia_img);

                    xl_tex.setTextColor(Color.parseColor("#333333"));
                    xl_img.setImageResource(R.drawable.xia_img);


                    ls_img.setImageResource(R.drawable.xia_img);

                    ls_tex.setTextColor(Color.parseColor("#333333"));

                    // fladapter now shows data_pp. An empty list leaves the goods list as it was.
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
                isZuHe=false;
                refreshZuheView();
                // Same toggle for type names. Turning it off shows data without passing the
                // selections.
                if (zt == 2) {
                    type_listview.setVisibility(View.GONE);
                    fl_tex.setTextColor(Color.parseColor("#333333"));
                    fl_img.setImageResource(R.drawable.xia_img);
                    zt = 0;
                    adapter_ding.change(data);
                    adapter_ding.notifyDataSetChanged();
                } else {
                    zt = 2;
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
                isZuHe=false;
                refreshZuheView();
                // Same toggle for series names, with zt 3.
                if (zt == 3) {
                    type_listview.setVisibility(View.GONE);
                    xl_tex.setTextColor(Color.parseColor("#333333"));
                    xl_img.setImageResource(R.drawable.xia_img);

                    zt = 0;
                    adapter_ding.change(data);
                    adapter_ding.notifyDataSetChanged();
                } else {
                    zt = 3;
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
            	isZuHe=false;
            	refreshZuheView();

                // The cached xs_ls list is used when present. A missing or unreadable cache sends
                // the request, and its reply (code 300) caches the list and calls setls.
                String xs_ls = SharedPreferencesUtil.getInstance(mActivity).read("xs_ls");
                if(TextUtils.isEmpty(xs_ls)){
                    pro = myUtil.ProgressBar(pro, mActivity, null);
                    Map<String, String> m = new HashMap();
                    m.put("tokenId", myApplication.getUser(mActivity).getTokenId());
                    // bean is the registered customer checked in initLazyData, and its scid
                    // identifies the customer.
                    m.put("cusid", bean.getScid());
                    MyHttpClient.Post_To_Url(mActivity, m, hand, Constansss.yw_xs_ls, new Net_Wrong_Type_Bean(301, 302, 303, 300));

                }else{
                    try{
                        this.ls_list = new Gson().fromJson(xs_ls, new TypeToken<List<goodsls>>() {}.getType());
                        setls();
                    }catch (Exception e){
                        pro = myUtil.ProgressBar(pro, mActivity, null);
                        Map<String, String> m = new HashMap();
                        m.put("tokenId", myApplication.getUser(mActivity).getTokenId());
                        m.put("cusid", bean.getScid());
                        MyHttpClient.Post_To_Url(mActivity, m, hand, Constansss.yw_xs_ls, new Net_Wrong_Type_Bean(301, 302, 303, 300));

                    }
                }


                break;
            case R.id.search_lay:
                    isZuHe=false;
                    refreshZuheView();
                // zt 4 is shared with the yw_xs_ls list. Tapping while zt is 4 resets the label
                // and shows all of data, even when zt came from the list tab.
                if (zt == 4) {
                    search_tex.setTextColor(Color.parseColor("#333333"));
                    search_tex.setText("筛选");
                    search_img.setImageResource(R.drawable.xia_img);
                    zt = 0;
                    adapter_ding.change(data);
                    adapter_ding.notifyDataSetChanged();
                } else {
                    zt = 4;
                    search_tex.setTextColor(getResources().getColor(R.color.app_assistcolor));
                    search_img.setImageResource(R.drawable.shang_img);
                    // The dialog builds its menu from goodsList, so it offers only goods added to
                    // data so far. A non-null choice becomes the label and the filter passed to
                    // uplist.
                    ThreeMenuDialog tm = new ThreeMenuDialog(mActivity, this.goodsList);
                    tm.setonItemClickListener(new ThreeMenuDialog.MenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(String result) {
                            if (result != null) {
                                search_tex.setText(result);
                                uplist(result);
                            }
                        }
                    });
                    tm.show();
                }
                break;
            // Shows or hides the combo list. Showing it resets every filter tab, puts all of data
            // back in the goods list, and loads combos if none are loaded. Hiding it only switches
            // the views.
            case R.id.zuhexiaoshou:
                if(isZuHe){
                    isZuHe=false;
                }else{
                    isZuHe=true;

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
                    zt = 0;
                    adapter_ding.change2(data,selectedGoods);
                    adapter_ding.notifyDataSetChanged();

                    // Combos of the storage whose stock is shown are requested only while none are
                    // loaded, and later toggles reuse the list.
                    if(zuhexiaoshouBeanList == null || zuhexiaoshouBeanList.size() <=0){
                        // The handler closes this dialog when code 400 or an error arrives.
                        pro = myUtil.ProgressBar(pro, mActivity, "加载中...");
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("tokenId", myApplication.getUser(mActivity).getTokenId());
                        // storage_id when given, otherwise the local storage chosen in setview, so
                        // combos come from the storage whose stock is shown.
                        map.put("storage_id", TextUtils.isEmpty(storage_id) ? storage_id_stype4 : storage_id);
                        MyHttpClient.Post_To_Url(mActivity, map, hand, Constansss.load_zuhexiaoshou, new Net_Wrong_Type_Bean(301, 302, 303, 400));
                    }

                }
                refreshZuheView();
                break;
        }

    }
    /**
     * Shows exactly one of the two lists. INVISIBLE keeps the hidden list's space in the layout.
     */
    private void refreshZuheView(){
        if(isZuHe){
            tv_zuhexiaoshou.setTextColor(getResources().getColor(R.color.app_assistcolor));
            img_zuhe.setImageResource(R.drawable.shang_img);

            mlistview.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }else{
            img_zuhe.setImageResource(R.drawable.xia_img);
            mlistview.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);

            tv_zuhexiaoshou.setTextColor(Color.parseColor("#333333"));

        }
    }

    /**
     * Toggles the filter by the yw_xs_ls list. Turning it on keeps the entries of data whose cid
     * and iscl match a list entry. A toast follows when none match. Turning it off shows all of
     * data.
     */
    private void setls() {
        type_listview.setVisibility(View.GONE);
        // Any zt of 4, including one set by the dialog tab, turns the filter off here.
        if (zt == 4) {
            ls_tex.setTextColor(Color.parseColor("#333333"));
            ls_img.setImageResource(R.drawable.xia_img);

            zt = 0;
            adapter_ding.change(data);
            adapter_ding.notifyDataSetChanged();
        } else {
            zt = 4;
            xl_tex.setTextColor(Color.parseColor("#333333"));
            xl_img.setImageResource(R.drawable.xia_img);


            pp_tex.setTextColor(Color.parseColor("#333333"));
            pp_img.setImageResource(R.drawable.xia_img);

            fl_tex.setTextColor(Color.parseColor("#333333"));
            fl_img.setImageResource(R.drawable.xia_img);

            ls_img.setImageResource(R.drawable.shang_img);

            ls_tex.setTextColor(getResources().getColor(R.color.app_assistcolor));

            // An entry matching two list items is added twice. Entries of goods not yet loaded are
            // absent until a batch redraws with zt 4.
            List<checksgoods> duihuanlis = new ArrayList<checksgoods>();
            if (ls_list != null) {
                List<checksgoods> lis = new ArrayList<checksgoods>();
                lis.addAll(data);
                for (checksgoods bean : lis) {
                    for (goodsls d : ls_list) {
                        if (!TextUtils.isEmpty(d.getCid()) && d.getCid().equals(bean.xz_goods.getCid()) && d.getIscl()==bean.xz_goods.getIscl()) {
                            duihuanlis.add(bean);
                        }
                    }
                }
            }

            adapter_ding.change2(duihuanlis, selectedGoods);
            adapter_ding.notifyDataSetChanged();
            if (duihuanlis.size() == 0) {
                Toast.makeText(mActivity, "无数据", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Rebuilds the brand, type and series names from a snapshot of data, keeping the first-seen
     * order and skipping empty names. It runs after each batch of the load.
     */
    private void setdata() {

        // Clearing first keeps names of goods that are no longer in data from lingering after a
        // reload.
        data_fl.clear();
        data_pp.clear();
        data_xl.clear();

        List<checksgoods> lis = new ArrayList<checksgoods>();
        if (data != null && data.size() > 0) {
            lis.addAll(data);

            for (checksgoods b : lis) {
                if (!TextUtils.isEmpty(b.xz_goods.getType_name())) {
                    if (!data_fl.contains(b.xz_goods.getType_name())) {
                        data_fl.add(b.xz_goods.getType_name());
                    }
                }
                if (!TextUtils.isEmpty(b.xz_goods.getBrand_name())) {
                    if (!data_pp.contains(b.xz_goods.getBrand_name())) {
                        data_pp.add(b.xz_goods.getBrand_name());
                    }
                }
                if (!TextUtils.isEmpty(b.xz_goods.getSeries_name())) {
                    if (!data_xl.contains(b.xz_goods.getSeries_name())) {
                        data_xl.add(b.xz_goods.getSeries_name());
                    }
                }
            }

        }

        fladapter.notifyDataSetChanged();


    }

    /**
     * Hiding the page saves its picks to checklist_huan and sets huanhuo_shuaxin to "no". Showing
     * it restores the picks only if huanhuo_shuaxin was set to "ok" meanwhile.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!getUserVisibleHint())//相当于Fragment的onPause
        {
                // Builds the same wrappers as the confirm button, one per selected unit line with
                // an amount above zero. Each carries its line in tjbean, which initOldData reads
                // back.
                ArrayList<checksgoods> list = new ArrayList<checksgoods>();
                ArrayList<checksgoods> data_list = new ArrayList<checksgoods>();
                // Before initLazyData has run there is nothing to save, and the stored picks stay
                // as they were.
                if (data == null) {
                    return;
                }
                data_list.addAll(data);
                for (Map m : selectedGoods) {
                    String gpid = m.get("gpid").toString();
                    String iscl = m.get("iscl").toString();
                    for (checksgoods good : data_list) {
                        boolean selected=false;
                        if(good.tjbean3!=null&&good.tjbean3.getGpid().equals(gpid)&&(good.tjbean3.getIscl()+"").equals(iscl)){
                            selected=true;
                        }
                        if(good.tjbean2!=null&&!selected&&good.tjbean2.getGpid().equals(gpid)&&(good.tjbean2.getIscl()+"").equals(iscl)){
                            selected=true;
                        }
                        if(good.tjbean1!=null&&!selected&&good.tjbean1.getGpid().equals(gpid)&&(good.tjbean1.getIscl()+"").equals(iscl)){
                            selected=true;
                        }
                        if(selected){
                            if(good.tjbean3!=null&&good.tjbean3.getAmount()!=null&&good.tjbean3.getAmount()>0){
                                checksgoods checksgoods=new checksgoods();
                                checksgoods.tjbean=good.tjbean3;
                                checksgoods.car_amounts=good.car_amounts;
                                checksgoods.xz_goods=good.xz_goods;
                                list.add(checksgoods);
                            }
                            if(good.tjbean2!=null&&good.tjbean2.getAmount()!=null&&good.tjbean2.getAmount()>0){
                                checksgoods checksgoods=new checksgoods();
                                checksgoods.tjbean=good.tjbean2;
                                checksgoods.car_amounts=good.car_amounts;
                                checksgoods.xz_goods=good.xz_goods;
                                list.add(checksgoods);
                            }
                            if(good.tjbean1!=null&&good.tjbean1.getAmount()!=null&&good.tjbean1.getAmount()>0){
                                checksgoods checksgoods=new checksgoods();
                                checksgoods.tjbean=good.tjbean1;
                                checksgoods.car_amounts=good.car_amounts;
                                checksgoods.xz_goods=good.xz_goods;
                                list.add(checksgoods);
                            }
                        }
                    }
                }
                // Each combo with a count above zero is saved as a wrapper whose line has no gpid.
                // Its zhxs_id lets initOldData and the combo handler match it again. Its amount is
                // the count and its price the combo total.
                if(zuhexiaoshouBeanList!=null&&zuhexiaoshouBeanList.size()>0){
                    for (int j = 0; j <zuhexiaoshouBeanList.size() ; j++) {
                        if (zuhexiaoshouBeanList.get(j).getIsSelectNum() > 0){
                            ZuhexiaoshouBean item = zuhexiaoshouBeanList.get(j);
                            checksgoods checksgoods = new checksgoods();
                            SaleGoods2PDA bean = new SaleGoods2PDA();
                            bean.setGoods_name(item.getCname());
                            bean.setUnit_name("套");
                            bean.setZhxs_id(item.getZhxs_id());
                            bean.setAmount(item.getIsSelectNum());
                            bean.setPrice(item.getMoney_total());
                            checksgoods.setTjbean(bean);
                            list.add(checksgoods);
                        }
                    }
                }
                // Overwrites the saved picks every time the page is hidden, even with an empty
                // list.
                SharedPreferencesUtil.getInstance(mActivity).write("checklist_huan", new Gson().toJson(list));
            SharedPreferencesUtil.getInstance(mActivity).write("huanhuo_shuaxin", "no");

        }else{
            initOldData();
        }
    }


    /**
     * Returns true when every entry's line has gpid pai and gpuid_tui gid, or when list is empty.
     * It returns false at the first entry that differs. For example, pai "G1" and gid "U2" against
     * lines (G1, U2) and (G1, U3) gives false.
     */
    public boolean isHasTui(String pai, String gid, ArrayList<checksgoods> list) {

        if (list.size() > 0) {
            for (checksgoods b : list) {
                // The condition reduces to pai equal to the gpid and gid equal to gpuid_tui. The
                // empty branch lets matching entries pass. Each entry must have a non-null tjbean.
                if (pai.equals(b.tjbean.getGpid()) && (!pai.equals(b.tjbean.getGpid()) || gid.equals(b.tjbean.getGpuid_tui()))) {

                } else {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The three contract callbacks below are required by ZHKDContract.View. They have empty
     * bodies, so presenter results change nothing on this page.
     */
    @Override
    public void showErrorData(String msg) {

    }

    @Override
    public void showSuccessData(List<String> sum) {
    }

    @Override
    public void showSuccessSaleTypeListData(List<XiaoshouxingshiBean> list) {
    }


}
