/*
 * Builds one sales order for the customer the user is checked in with and sends it to the server.
 * Loose goods lines are child views of checkGoods, each tagged with a checksgoods whose tjbean is
 * the line. Combo sets sit in zuheDataList behind a RecyclerView, and gettot adds both into
 * Fbean's total. The four amount fields split that total, with jine1 taking the remainder. Goods
 * arrive from the picker, the camera scanner or handler message 126. A draft is saved in onPause
 * and restored on the next start; a successful submit drops it and finishes the activity.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshouFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.mvp.bean.GoodsLastPricesBean;
import com.weldetra.www.master.mvp.bean.XiaoshouxingshiBean;
import com.weldetra.www.master.mvp.bean.ZuheXiaoshouCommitBean;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;
import com.weldetra.www.master.mvp.ui.adapter.ZuhexiaoshouAdapter_ok;
import com.weldetra.www.master.mvp.utils.GsonUtil;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.PullDoorView;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.goods_select_4;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshou_activity;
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
import java.util.UUID;

/**
 * Overrides the Saoma_zxj, Xuanzeshangpin and getmyHand hooks of base_danju_fragment and uses its
 * getmyActivity everywhere. As the View.OnClickListener of the header and drawer buttons, it
 * dispatches taps by view id in onClick.
 */
public class xiaoshoudingdan extends base_danju_fragment implements View.OnClickListener {

    /**
     * Screen width in pixels, read once in onCreateView. It is passed with H to every
     * myUtil.getdialog call to size list dialogs, and W / 2 places the help overlay text and
     * arrow.
     */
    private int W;

    /**
     * The order being built: key, form number, customer, storage, settlement customer, payment
     * split and total. Its list is replaced with print rows in the print branch and with upload
     * rows in send, and send sets it back to getlist() after posting.
     */
    private Sales2PDA Fbean;
    /**
     * Clone of Fbean taken at the start of send, before the list is swapped for upload rows. After
     * the submit button it holds the print rows, including one 套 line per combo set, and the
     * success branch prefers it when writing the print record.
     */
    private Sales2PDA Fbean_temp;

    /**
     * skxs shows the chosen cash or bank account and jskh the settlement customer; both open
     * pickers from onClick.
     */
    private TextView skxs, jskh;
    /**
     * Shared by the account and settlement customer pickers; each selection dismisses it and sets
     * it to null.
     */
    private AlertDialog dia;
    /**
     * Used in turn for the storage, batch, price and send confirmation dialogs; onDestroy
     * dismisses it if still showing.
     */
    private AlertDialog dia2;
    private ProgressDialog pro;
    /**
     * Parallel with jskhNames: index i of both lists is one settlement customer choice. setview
     * adds the customer's final settlement customer first when one is set, then the customer
     * itself.
     */
    List<String> jskhIds = new ArrayList<>();
    List<String> jskhNames = new ArrayList<>();

    private NestedScrollView scroll;
    private LinearLayout line_skxs;
    private RelativeLayout ckxz;
    private PullDoorView pullDoor;
    private LinearLayout chouti;
    private ImageView open_Img;
    private LinearLayout checkGoods;
    private Button tj;
    private TextView tot_money;
    private LinearLayout yhj;
    private Button ljdyj;
    private Button dayin;
    private LinearLayout dyline;

    /**
     * jine1 receives the remainder of the total and is booked as cash or bank payment; jine2 is
     * the discount, jine3 the amount on account and jine4 the prepayment deduction, as the submit
     * branch assigns them.
     */
    private EditText jine1;
    private EditText jine2;
    private EditText jine3;
    private EditText jine4;
    private int H;
    /**
     * Customer from myUtil.checkRegister. When it is null onActivityCreated finishes the activity
     * before setview, so later methods read it without null checks.
     */
    private CustomerDetail cus_bean;
    /**
     * Row edit dialog from showpop; opening a new one first dismisses and cancels the old one.
     */
    private Dialog dia1;
    private TextView ck_name;
    /**
     * True from the moment the order is sent until a rejected reply or a failed request resets it.
     * While it is true, goods cannot be added, edited or deleted.
     */
    private boolean istj;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ZuhexiaoshouAdapter_ok myAdapter;
    /**
     * Combo sets on the order. addSelectView gives the adapter a copy, gettot adds each set's
     * hejiNum, send expands each set into component rows and onPause stores the list in the draft.
     */
    private List<ZuhexiaoshouBean> zuheDataList;

    /**
     * Receives server replies and scanned codes, dispatched by msg.what. The codes 401 to 403, 201
     * and 333 are the ones passed in Net_Wrong_Type_Bean with each request below.
     */
    private Handler hand = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Network, parameter and server failures take the same path: close the progress
                // dialog, show a toast, and unlock the order so it can be edited and sent again.
                case 401:
                    myUtil.cancelPro(pro);
                    Toast.makeText(getmyActivity(), "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                    unlockSubmit();
                    break;
                case 402:
                    myUtil.cancelPro(pro);
                    Toast.makeText(getmyActivity(), "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                    unlockSubmit();
                    break;
                case 403:
                    myUtil.cancelPro(pro);
                    Toast.makeText(getmyActivity(), "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                    unlockSubmit();
                    break;
                case 200:
                    myUtil.cancelPro(pro);
                    // An accepted reply ends the order: the print record is stored, the draft is
                    // deleted, and the activity returns RESULT_OK and finishes.
                    if (myUtil.Http_Return_Check(getmyActivity(), msg.obj.toString() + "", true)) {
                        if (Fbean_temp != null) {
                            // Fbean_temp is preferred because its list holds the print rows with
                            // one 套 line per combo set; by now Fbean's list holds only the loose
                            // goods lines.
                            dbhelpUtil.insert_dayin(getmyActivity(), new danju_jl(getmyActivity(), Fbean_temp, "销售订单", Fbean_temp.getMoney_total()));
                        } else {
                            dbhelpUtil.insert_dayin(getmyActivity(), new danju_jl(getmyActivity(), Fbean, "销售订单", Fbean.getMoney_total()));
                        }
                        // Clearing maps stops onPause, which runs as the activity finishes, from
                        // writing the submitted order back as a draft.
                        maps = null;
                        SharedPreferencesUtil.getInstance(getmyActivity()).remove("xiaoshouding_ls_bean", "xs_ls");
                        getmyActivity().setResult(Activity.RESULT_OK);
                        getmyActivity().finish();
                    } else {
                        // A rejected reply unlocks the order the same way unlockSubmit does, so
                        // goods and amounts can be changed and the order resent.
                        istj = false;
                        jine2.setEnabled(true);
                        jine3.setEnabled(true);
                        jine4.setEnabled(true);
                    }
                    break;
                case 201:
                    myUtil.cancelPro(pro);
                    // Reply to the stock request made by code_hand: a list of Car_Goods_amount
                    // entries for the scanned goods in the chosen storage, one per batch and type.
                    TypeToken<ArrayList<Car_Goods_amount>> type_car_amount = new TypeToken<ArrayList<Car_Goods_amount>>() {
                    };
                    ArrayList<Car_Goods_amount> temp = myUtil.Http_Return_Check(getmyActivity(), msg.obj + "", type_car_amount, true);
                    if (temp == null) {
                        return;
                    }

                    // System setting sys018 decides the default unit below: "1" takes the level-1
                    // unit, anything else the first unit that fits the remaining stock.
                    String sysSet018 = myApplication.getUser(getActivity()).getSysSet().get("sys018");
                    if (temp.size() > 0) {
                        for (Car_Goods_amount bean : temp) {
                            // Blank batch names become null so they match lines without a batch,
                            // because xysl and the batch picker compare missing batches with null
                            // checks, not equals.
                            if (TextUtils.isEmpty(bean.getBatch())) {
                                bean.setBatch(null);
                            }
                        }
                        // Only the first entry's gpid is used to find the goods in the local
                        // database; the entries are treated as batches of that one goods.
                        sale_goods_bean xz_goods_bean = dbhelpUtil.get_sale_goods_bean4cid(getmyActivity(), temp.get(0).getGpid() == null ? "" : temp.get(0).getGpid());
                        if (xz_goods_bean != null) {

                            List<GoodsUnits2PDA> units = dbhelpUtil.getGoodsUnit4GoodsId(getmyActivity(), temp.get(0).getGpid());
                            if (units.size() > 0) {
                                // Ascending ilevel order matters: the unit loop below takes the
                                // first match, so the lowest level is tried first.
                                Collections.sort(units, new Comparator<GoodsUnits2PDA>() {
                                    @Override
                                    public int compare(GoodsUnits2PDA u1, GoodsUnits2PDA u2) {
                                        return Integer.valueOf(u1.getIlevel()).compareTo(Integer.valueOf(u2.getIlevel()));
                                    }
                                });
                            }
                            // Refreshes the local last-sale prices of this goods' units for the
                            // customer before the line's price is looked up in addSelectView.
                            notifyLastPrice(units, cus_bean.getScid());//通知列表更新最近参考价格
                            Car_Goods_amount fn = null;
                            // Takes the first batch entry whose stock exceeds what the order
                            // already uses of that goods, type and batch. A batch with 30 in stock
                            // and 24 already on the order leaves 6 and is chosen; one with 24 and
                            // 24 used is skipped.
                            for (Car_Goods_amount ca : temp) {
                                if (ca.getNum() > xysl(ca.getGpid(), ca.getType(), ca.getBatch(), units)) {
                                    fn = ca;
                                    break;
                                }
                            }
                            if (fn != null) {
                                // Type 1 entries get a 【处理】 suffix on the name and keep iscl 1, so
                                // xysl never counts them together with type 0 lines of the same
                                // goods.
                                if (fn.getType() == 1 && xz_goods_bean.getCname() != null) {
                                    xz_goods_bean.setCname(xz_goods_bean.getCname() + "【处理】");
                                }
                                xz_goods_bean.setIscl(fn.getType());
                                xz_goods_bean.setUnits(units);
                                xz_goods_bean.setAmount(fn.getNum());
                                // The goods' amount and its description are set from the chosen
                                // batch's full stock figure, before any use by other lines is
                                // subtracted.
                                xz_goods_bean.setAmountDesc(myUtil.get_amountDesc(units, fn.getNum()));
                                SaleGoods2PDA tjbean = new SaleGoods2PDA();
                                tjbean.setBatch(fn.getBatch());
                                tjbean.setGoods_name(xz_goods_bean.getCname());
                                tjbean.setGpid(xz_goods_bean.getCid());
                                tjbean.setIscl(fn.getType());
                                tjbean.setSpec(xz_goods_bean.getSpec());
                                tjbean.setValid(xz_goods_bean.getValid());
                                //默认选择最小单位
                                for (GoodsUnits2PDA unit : units) {
                                    // A missing setting is treated as empty, which selects the
                                    // fit-to-stock rule.
                                    if (null == sysSet018) {
                                        sysSet018 = "";
                                    }
                                    if (sysSet018.equals("1")) {
                                        if (unit.getIlevel() == 1) {
                                            tjbean.setUnit_name(unit.getUnit_name());
                                            tjbean.setGpuid(unit.getCid());
                                            tjbean.setRat(unit.getRatio());
                                            tjbean.setTm(unit.getBarcode());
                                            tjbean.setAmount(1);
                                            break;
                                        }
                                    } else {
                                        // Picks the first unit, in level order, whose ratio fits
                                        // into what is left of the batch; with 6 left and units of
                                        // ratio 1 and 12, the ratio-1 unit wins. If none fits, the
                                        // line gets no unit and addSelectView finds no price for
                                        // it.
                                        if (unit.getRatio() <= (fn.getNum() - xysl(fn.getGpid(), fn.getType(), fn.getBatch(), units))) {
                                            tjbean.setUnit_name(unit.getUnit_name());
                                            tjbean.setGpuid(unit.getCid());
                                            tjbean.setRat(unit.getRatio());
                                            tjbean.setTm(unit.getBarcode());
                                            tjbean.setAmount(1);
                                            break;
                                        }
                                    }

                                }
                                // Wraps all batch entries, the local goods and the new line in one
                                // checksgoods, so the row and its edit dialog can reach stock,
                                // units and line together.
                                checksgoods gg = new checksgoods();
                                gg.car_amounts = temp;
                                gg.xz_goods = xz_goods_bean;
                                gg.tjbean = tjbean;
                                ArrayList<checksgoods> tep = new ArrayList<>();
                                tep.add(gg);
                                // Passing zuheDataList rebuilds the combo list adapter along with
                                // adding the row; the sets themselves are unchanged.
                                addSelectView(tep, zuheDataList);
                            } else {
                                Toast.makeText(getmyActivity(), "该商品无库存", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getmyActivity(), "找不到该商品", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getmyActivity(), "该商品无库存", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 333:
                    myUtil.cancelPro(pro);
                    // Sales forms used by the price list in showpop. A rejected reply leaves
                    // xiaoshou_list null, and the price list then shows no form-based prices.
                    TypeToken<List<XiaoshouxingshiBean>> type_xiaoshoufangshi = new TypeToken<List<XiaoshouxingshiBean>>() {
                    };
                    xiaoshou_list = myUtil.Http_Return_Check(getmyActivity(), msg.obj + "", type_xiaoshoufangshi, true);
                    break;
                case 126:
                    // While the order is sent and not yet answered, scanned codes are refused with
                    // a toast.
                    if (istj) {
                        Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单", Toast.LENGTH_LONG).show();
                        return;
                    }
                    String str = msg.obj.toString() + "";
                    code_hand(str);
                    break;

            }
        }
    };

    /**
     * Reverses the lock that send applies after posting: clears istj and enables jine2, jine3 and
     * jine4 again. Nothing changes when no submit is pending.
     */
    private void unlockSubmit() {
        if (istj) {
            istj = false;
            jine2.setEnabled(true);
            jine3.setEnabled(true);
            jine4.setEnabled(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Screen size is captured here for the dialog sizing used throughout the fragment.
        DisplayMetrics dm = new DisplayMetrics();
        getmyActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        W = dm.widthPixels;
        H = dm.heightPixels;
        // Loads the cached last prices before any goods can be added, since notifyLastPrice reads
        // them each time goods arrive.
        initLastPriceAll();
        // Brand prepayment is stored as id, amount and name separated by commas. When present,
        // brand_money replaces the customer's general prepayment in the deduction checks, and
        // brand_id is stored with the draft.
        String brand_sp = SharedPreferencesUtil.getInstance(getActivity()).read("mdxs_brand_ysk");
        if (brand_sp != null && !"".equals(brand_sp)) {
            brand_id = brand_sp.split(",")[0];
            brand_money = Double.parseDouble(brand_sp.split(",")[1]);
            brand_name = brand_sp.split(",")[2];
        }
        return inflater.inflate(R.layout.xiaoshoudan_layout, null);
    }

    /**
     * Draft of this order saved in SharedPreferences. While it is null onPause saves nothing,
     * which the success branch relies on.
     */
    private xiaoshouding_ls_bean maps;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a checked-in customer the fragment shows a toast and finishes before building an
        // order.
        cus_bean = myUtil.checkRegister(getmyActivity());
        if (cus_bean == null) {
            Toast.makeText(getmyActivity(), "请先签到", Toast.LENGTH_SHORT).show();
            getmyActivity().finish();
            return;
        }
        // Starts the sales form request; the reply arrives as code 333 and fills xiaoshou_list.
        initXiaoShouXingshi();
        Fbean = new Sales2PDA();
        // Order key: a random UUID with its dashes removed, 32 hexadecimal characters.
        Fbean.setCid(UUID.randomUUID().toString().replace("-", ""));
        Fbean.setFormid(myUtil.getFid(getmyActivity(), "XSD"));
        Fbean.setScid(cus_bean.getScid() == null ? "" : cus_bean.getScid());
        Fbean.setScname(cus_bean.getCname() == null ? "" : cus_bean.getCname());
        // setview must run after Fbean exists, because it writes the default settlement customer
        // into it.
        setview();

        // A saved draft restores storage, combo sets and goods lines. The payment split is not
        // restored; it restarts with the full total in jine1 and the other fields empty.
        maps = getold();
        if (maps != null) {
            checkGoods.removeAllViews();
            zuheDataList = maps.getList_zuhe();
            if (!TextUtils.isEmpty(maps.getStorage_id())) {
                Fbean.setStorage_id(maps.getStorage_id());
            }
            if (!TextUtils.isEmpty(maps.getCname())) {
                ck_name.setText(maps.getCname());
            }
            addSelectView(maps.getList(), zuheDataList);

            double a = gettot();
            tot_money.setText(a + "元");
            Fbean.setMoney_total(a);
            jine1.setText(a + "");
            jine2.setText("");
            jine3.setText("");
            jine4.setText("");
        } else {
            // An empty draft lets onPause and the storage pickers write into maps from the start.
            maps = new xiaoshouding_ls_bean();
        }
    }

    /**
     * Posts the user's token to the sales form endpoint with the progress dialog shown; code 333
     * carries the reply.
     */
    private void initXiaoShouXingshi() {
        pro = myUtil.ProgressBar(pro, getmyActivity(), "加载销售形式");
        Map<String, String> mapp = new HashMap<>();
        mapp.put("tokenId", myApplication.getUser(getActivity()).getTokenId());
        MyHttpClient.Post_To_Url(getmyActivity(), mapp, hand, Constansss.xiaoshouxingshi, new Net_Wrong_Type_Bean(401, 402, 403, 333));
    }


    /**
     * Reads the saved draft. It is discarded and its stored copy removed when parsing fails or
     * when its brand_id differs from the brand loaded in onCreateView; a draft saved with a brand
     * is dropped once the stored brand is empty.
     */
    private xiaoshouding_ls_bean getold() {
        xiaoshouding_ls_bean maps = null;
        String ms = SharedPreferencesUtil.getInstance(getmyActivity()).read("xiaoshouding_ls_bean");
        if (!TextUtils.isEmpty(ms)) {
            try {
                maps = new Gson().fromJson(ms, new TypeToken<xiaoshouding_ls_bean>() {
                }.getType());
                // A null brand counts as empty so a draft saved without a brand still matches.
                if (brand_id == null) {
                    brand_id = "";
                }
                if (!brand_id.equals(maps.getBrand_id())) {
                    SharedPreferencesUtil.getInstance(getmyActivity()).remove("xiaoshouding_ls_bean");
                    maps = null;
                }
            } catch (Exception e) {
                SharedPreferencesUtil.getInstance(getmyActivity()).remove("xiaoshouding_ls_bean");
                maps = null;

            }

        } else {
            maps = null;
        }

        return maps;
    }

    /**
     * Saves the current lines and combo sets as a draft each time the fragment pauses. With no
     * goods lines and no combo sets the stored draft is deleted instead, so an emptied order is
     * not restored.
     */
    @Override
    public void onPause() {
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(getmyActivity());
        super.onPause();
        if (maps != null) {
            // getchecklist returns the live tags, so the draft keeps batch stock, goods units and
            // the edited line of every row.
            ArrayList<checksgoods> list = getchecklist();
            if (zuheDataList != null && zuheDataList.size() > 0) {
                maps.setList_zuhe(zuheDataList);
            }
            if (list.size() <= 0) {
                if (zuheDataList == null || zuheDataList.size() <= 0) {
                    instance.remove("xiaoshouding_ls_bean");
                    return;
                }
            }
            // brand_id is saved with the draft so getold can reject it after the brand changes.
            maps.setList(list);
            maps.setBrand_id(brand_id);
            instance.write("xiaoshouding_ls_bean", new Gson().toJson(maps));
        }
    }

    List<XiaoshouxingshiBean> xiaoshou_list;

    /**
     * Guards every way of adding goods: returns true when a storage is already set. Otherwise it
     * opens the storage picker and returns false, so the calling action stops and must be repeated
     * after a storage is chosen.
     */
    public boolean selectStro() {
        if (Fbean.getStorage_id() == null || Fbean.getStorage_id().length() == 0) {
            final List<Stroage2PDA> li = new ArrayList<>();
            // Offers storages of kinds 1 and 3 from the local database, kind 1 first.
            li.addAll(dbhelpUtil.getStroage2PDA(getmyActivity(), 1));
            li.addAll(dbhelpUtil.getStroage2PDA(getmyActivity(), 3));
            List<String> list_stro = new ArrayList<>();
            for (Stroage2PDA stroage2PDA : li) {
                list_stro.add(stroage2PDA.getCname());
            }

            dia2 = myUtil.getdialog(W, H, dia2, getmyActivity(), "请选择出货仓库", list_stro, new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    for (Stroage2PDA stro : li) {
                        // Matching is by name, so if two storages share a name the first listed
                        // one is used.
                        if (stro.getCname() != null && stro.getCname().equals(arg0.getItemAtPosition(arg2))) {
                            Fbean.setStorage_id(stro.getCid());//选择本次使用的仓库
                            ck_name.setText(stro.getCname());
                            // Writing the choice into maps keeps it in the draft.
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
     * Changes storage from the header, but only while no goods rows exist, because each row's
     * batch stock was fetched for the storage chosen before. Combo sets are not counted here.
     */
    private void showck() {
        if (checkGoods.getChildCount() > 0) {
            Toast.makeText(getmyActivity(), "不能改变仓库,请删除所有已添加商品后更改仓库", Toast.LENGTH_SHORT).show();
            return;
        }

        final List<Stroage2PDA> li = new ArrayList<>();
        li.addAll(dbhelpUtil.getStroage2PDA(getmyActivity(), 1));
        li.addAll(dbhelpUtil.getStroage2PDA(getmyActivity(), 3));
        List<String> list_stro = new ArrayList<>();
        for (Stroage2PDA stroage2PDA : li) {
            list_stro.add(stroage2PDA.getCname());
        }

        dia2 = myUtil.getdialog(W, H, dia2, getmyActivity(), "请选择出货仓库", list_stro, new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                for (Stroage2PDA stro : li) {
                    if (stro.getCname() != null && stro.getCname().equals(arg0.getItemAtPosition(arg2))) {
                        Fbean.setStorage_id(stro.getCid());//选择本次使用的仓库
                        ck_name.setText(stro.getCname());
                        maps.setCname(stro.getCname());
                        maps.setStorage_id(stro.getCid());
                        break;
                    }
                }
                dia2.dismiss();
            }
        }, null);
    }

    /**
     * Binds the views and listeners and sets the default settlement customer; it needs cus_bean
     * and Fbean already set.
     */
    private void setview() {
        skxs = (TextView) getView().findViewById(R.id.skxs);
        skxs.setOnClickListener(this);
        jskh = (TextView) getView().findViewById(R.id.jskh);  // 结算客户
        jskh.setOnClickListener(this);
        line_skxs = (LinearLayout) getView().findViewById(R.id.linear_skxs); // 收款销售
        line_skxs.setVisibility(View.VISIBLE);
        scroll = (NestedScrollView) getView().findViewById(R.id.scroll);
        tot_money = (TextView) getView().findViewById(R.id.tot_money);

        pullDoor = (PullDoorView) getView().findViewById(R.id.pullDoor);
        dyline = (LinearLayout) getView().findViewById(R.id.dyline);
        recyclerView = getView().findViewById(R.id.recyclerView);
        // The print buttons and the taller drawer height appear only when getYDY is positive;
        // otherwise the print row is hidden.
        if (myApplication.getYDY(getmyActivity()) > 0) {
            ljdyj = (Button) getView().findViewById(R.id.ljdyj);
            ljdyj.setOnClickListener(this);

            dayin = (Button) getView().findViewById(R.id.dayin);
            dayin.setOnClickListener(this);
            dyline.setVisibility(View.VISIBLE);
            pullDoor.sethi(160);
        } else {
            pullDoor.sethi(120);
            dyline.setVisibility(View.GONE);
        }
        pullDoor.OpenorClosed();
        chouti = (LinearLayout) getView().findViewById(R.id.chouti);
        chouti.setOnClickListener(this);
        open_Img = (ImageView) getView().findViewById(R.id.open_Img);

        checkGoods = (LinearLayout) getView().findViewById(R.id.checkGoods);

        tj = (Button) getView().findViewById(R.id.tj);
        yhj = (LinearLayout) getView().findViewById(R.id.yhj);
        yhj.setVisibility(View.GONE);
        tj.setOnClickListener(this);

        // A configured final settlement customer becomes the default and is written into Fbean;
        // otherwise the order settles to the customer itself and Fbean's final fields stay unset.
        if (cus_bean.getFinalcsid() == null || cus_bean.getFinalcsid().equals("") || cus_bean.getFinalcsName() == null || cus_bean.getFinalcsName().equals("")) {
            jskh.setText(cus_bean.getCname());//默认客户

        } else {
            jskhIds.add(cus_bean.getFinalcsid());
            jskhNames.add(cus_bean.getFinalcsName());
            Fbean.setFinalcsid(cus_bean.getFinalcsid());
            Fbean.setFinalcsName(cus_bean.getFinalcsName());
            jskh.setText(cus_bean.getFinalcsName());//默认客户

        }
        // The customer itself is the last choice in both lists; picking it in onClick clears
        // Fbean's final customer fields.
        jskhIds.add(cus_bean.getScid());
        jskhNames.add(cus_bean.getCname());

        jine1 = (EditText) getView().findViewById(R.id.jine1);
        jine2 = (EditText) getView().findViewById(R.id.jine2);
        jine3 = (EditText) getView().findViewById(R.id.jine3);
        jine4 = (EditText) getView().findViewById(R.id.jine4);

        // The three editable amount fields share MoneyValueFilter; jine1 has no filter because the
        // watchers write it.
        jine2.setFilters(new InputFilter[]{new MoneyValueFilter()});
        jine3.setFilters(new InputFilter[]{new MoneyValueFilter()});
        jine4.setFilters(new InputFilter[]{new MoneyValueFilter()});

        // Keeps jine2 + jine3 + jine4 within the total and shows the rest in jine1. With total
        // 100, jine3 30 and jine4 20, typing 60 in jine2 clamps it to 50 and sets jine1 to 0.
        // Empty or unparsable fields count as 0.
        jine2.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            public void afterTextChanged(Editable arg0) {
                double tot2 = 0.0;
                try {
                    tot2 = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));
                } catch (Exception e) {
                }
                double tot3 = 0.0;
                try {
                    tot3 = myUtil.rounds(Double.parseDouble(jine3.getText().toString()));
                } catch (Exception e) {
                }
                double tot4 = 0.0;
                try {
                    tot4 = myUtil.rounds(Double.parseDouble(jine4.getText().toString()));
                } catch (Exception e) {
                }


                // Writing the clamped value into jine2 fires this watcher again with that value.
                if (tot2 > gettot() - tot3 - tot4) {
                    tot2 = gettot() - tot3 - tot4;
                    jine2.setText(myUtil.roundsString(tot2, false));
                    jine2.setSelection(jine2.getText().toString().length());
                }
                // tot2 is reused for the remainder, which is what jine1 shows, not jine2's value.
                tot2 = myUtil.rounds(gettot() - tot2 - tot3 - tot4);
                jine1.setText(tot2 + "");
            }
        });
        // Same rule as the jine2 watcher with jine3 as the clamped field: total 100, jine2 10 and
        // jine4 0 cap jine3 at 90 and leave 0 in jine1.
        jine3.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            public void afterTextChanged(Editable arg0) {
                double tot2 = 0.0;
                try {
                    tot2 = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));
                } catch (Exception e) {
                }
                double tot3 = 0.0;
                try {
                    tot3 = myUtil.rounds(Double.parseDouble(jine3.getText().toString()));
                } catch (Exception e) {
                }
                double tot4 = 0.0;
                try {
                    tot4 = myUtil.rounds(Double.parseDouble(jine4.getText().toString()));
                } catch (Exception e) {
                }


                if (tot3 > gettot() - tot2 - tot4) {
                    tot3 = gettot() - tot2 - tot4;
                    jine3.setText(myUtil.roundsString(tot3, false));
                    jine3.setSelection(jine3.getText().toString().length());
                }
                // tot3 is reused for the remainder written into jine1.
                tot3 = myUtil.rounds(gettot() - tot2 - tot3 - tot4);
                jine1.setText(tot3 + "");
            }
        });
        // Same rule for the prepayment deduction. Here it is only capped by the order total; the
        // prepayment balance is checked on print and submit.
        jine4.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            public void afterTextChanged(Editable arg0) {
                double tot2 = 0.0;
                try {
                    tot2 = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));
                } catch (Exception e) {
                }
                double tot3 = 0.0;
                try {
                    tot3 = myUtil.rounds(Double.parseDouble(jine3.getText().toString()));
                } catch (Exception e) {
                }
                double tot4 = 0.0;
                try {
                    tot4 = myUtil.rounds(Double.parseDouble(jine4.getText().toString()));
                } catch (Exception e) {
                }


                if (tot4 > gettot() - tot2 - tot3) {
                    tot4 = gettot() - tot2 - tot3;
                    jine4.setText(myUtil.roundsString(tot4, false));
                    jine4.setSelection(jine4.getText().toString().length());
                }
                tot4 = myUtil.rounds(gettot() - tot2 - tot3 - tot4);
                jine1.setText(tot4 + "");
            }
        });


        ck_name = (TextView) getView().findViewById(R.id.ck_name);
        ckxz = (RelativeLayout) getView().findViewById(R.id.ckxz);
        ckxz.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                showck();
            }
        });

    }


    /**
     * Dispatches the header, drawer and action buttons by view id. In the print and submit
     * branches a break inside a try block leaves the switch, which cancels the action.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skxs: // 收款销售
                // Account picker: ids and names are built in the same order so the tapped position
                // indexes both. The chosen id becomes Fbean's bank_id, and the submit branch books
                // jine1 as cash only when that id is "1".
                List<String> skxsIds = new ArrayList<>();
                final List<String> skxsNames = new ArrayList<>();
                List<CashBank> accontName = myApplication.getUser(getmyActivity()).getCashbank();

                for (final CashBank cashBank : accontName) {
                    skxsIds.add(cashBank.getCid());
                    skxsNames.add(cashBank.getCname());
                }
                dia = myUtil.getdialog(W, H, dia, getmyActivity(), "单据类型", skxsNames, new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        arg0.getItemAtPosition(arg2);
                        Fbean.setBank_id(skxsIds.get(arg2));
                        skxs.setText(skxsNames.get(arg2));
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

            case R.id.jskh: // 结算客户
                // Picking the customer itself stores empty final customer fields. Any other entry
                // becomes the final settlement customer, and the credit and prepayment checks on
                // print and submit are then skipped.
                dia = myUtil.getdialog(W, H, dia, getmyActivity(), "结算客户", jskhNames, new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        arg0.getItemAtPosition(arg2);
                        if (!jskhIds.get(arg2).equals(cus_bean.getScid())) {
                            Fbean.setFinalcsid(jskhIds.get(arg2));
                            Fbean.setFinalcsName(jskhNames.get(arg2));
                        } else {
                            Fbean.setFinalcsid("");
                            Fbean.setFinalcsName("");
                        }
                        jskh.setText(jskhNames.get(arg2));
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
            // Both print branches cast the host to xiaoshou_activity, so this fragment must be
            // hosted by that activity.
            case R.id.ljdyj:
                xiaoshou_activity mainv = (xiaoshou_activity) getmyActivity();
                mainv.connect();
                break;
            // Print runs the same price, discount, credit, prepayment, empty and balance checks as
            // submit but sends nothing; it passes Fbean with the print rows to printcg.
            case R.id.dayin:
                xiaoshou_activity dyv = (xiaoshou_activity) getmyActivity();
                if (!checkEmp()) {//检查是否设置价格
                    break;
                }

                double tot1 = 0;
                try {
                    tot1 = Double.parseDouble(jine1.getText().toString().trim());

                } catch (Exception e) {
                }
                double tot2 = 0;
                try {
                    tot2 = Double.parseDouble(jine2.getText().toString().trim());
                    if (tot2 > 0) {
                        // The discount may not exceed the user's Discount_price. A value that does
                        // not parse stays 0 and skips the check.
                        if (myApplication.getUser(getmyActivity()).getDiscount_price() < tot2) {
                            Toast.makeText(getmyActivity(), "您的抹零金额过大，请修改！", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                } catch (Exception e) {

                }
                double tot3 = 0;
                try {
                    tot3 = Double.parseDouble(jine3.getText().toString().trim());
                    //判断欠款是否超出额度
                    if ((Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals(""))) {
                        // The credit limit applies only when the order settles to the customer
                        // itself. With receivables 800, a limit of 1000 and 300 more on account,
                        // 1100 exceeds the limit and the action stops; a null limit means no
                        // check.
                        if (cus_bean.getHight0() != null) {
                            if (tot3 > 0) {
                                if (cus_bean.getReceivables() + tot3 > cus_bean.getHight0()) {
                                    Toast.makeText(getmyActivity(), "该门店欠款已超出范围,不能新增欠款", Toast.LENGTH_SHORT).show();
                                    break;

                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }

                double tot4 = 0;
                try {
                    tot4 = Double.parseDouble(jine4.getText().toString().trim());
                    //预收款扣除判断
                    if ((Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals(""))) {
                        // A positive brand balance takes precedence: the deduction is then checked
                        // against brand_money only, otherwise against the customer's
                        // Adv_received_pt.
                        if (brand_money > 0) { //以专款为准
                            if (tot4 > 0) {
                                if (brand_money - tot4 < 0) {
                                    Toast.makeText(getmyActivity(), "该门店专款品牌预收款不足本次扣除", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }

                        } else {
                            if (tot4 > 0) {
                                if (cus_bean.getAdv_received_pt() - tot4 < 0) {
                                    Toast.makeText(getmyActivity(), "该门店预收款不足本次扣除", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Stops only when there are neither goods lines nor combo sets.
                if (getlist().size() == 0) {
                    if (zuheDataList == null || zuheDataList.size() == 0) {
                        Toast.makeText(getmyActivity(), "请先添加商品", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }

                // The four amounts must add up to the order total after rounding. For a total of
                // 100, 50 + 0 + 30 + 20 passes, while 50 + 0 + 30 + 10 shows a toast and opens the
                // drawer if closed.
                if (myUtil.rounds(tot1 + tot2 + tot3 + tot4 + 0) == Fbean.getMoney_total()) {
                    Fbean.setMoney_shifu(tot1);
                    Fbean.setMoney_zhekou(tot2);
                    Fbean.setMoney_yingshou(tot3);
                    Fbean.setMoney_yushoukouchu(tot4);
                    Fbean.setMoney_coupon(0.0);

                    // Combo sets print as one 套 line each, with the set count as amount and the
                    // per-set price as price.
                    List<SaleGoods2PDA> li = getlist();
                    if (zuheDataList != null) {
                        if (zuheDataList.size() > 0) {
                            for (ZuhexiaoshouBean bean : zuheDataList) {
                                List<ZuhexiaoshouBean.ListBean> subItems = bean.getSubItems();

                                SaleGoods2PDA ll = new SaleGoods2PDA();
                                ll.setGoods_name(bean.getCname());
                                ll.setUnit_name("套");
                                ll.setAmount(bean.getIsSelectNum());
                                ll.setPrice(bean.getMoney_total());
                                li.add(ll);
                            }
                        }
                    }
                    // Fbean's list now includes those 套 lines; send and the post-send reset later
                    // replace it.
                    Fbean.setList(li);
                    dyv.printcg(Fbean, cus_bean, 1);
                } else {
                    Toast.makeText(getmyActivity(), "收款金额跟单据金额不平衡，请修改", Toast.LENGTH_SHORT).show();
                    if (pullDoor.ismCloseFlag()) {
                        pullDoor.OpenorClosed();
                    }
                }
                break;
            case R.id.tj: //提交
                if (!checkEmp()) {//检查是否设置价格
                    break;
                }
                // Users without the promoter power must see the amounts before sending: a closed
                // drawer is opened and the tap ends there, so a second tap submits.
                if (!myApplication.getUser(getmyActivity()).getPowerList().contains(QuanXian.促销员.value)) {
                    if (pullDoor.ismCloseFlag()) {
                        Toast.makeText(getmyActivity(), "请确定收款金额及收款方式是否正确", Toast.LENGTH_LONG).show();
                        pullDoor.OpenorClosed();
                        break;
                    }
                }
                double tots1 = 0;
                try {
                    tots1 = Double.parseDouble(jine1.getText().toString().trim());
                } catch (Exception e) {
                }
                double tots2 = 0;
                try {
                    tots2 = Double.parseDouble(jine2.getText().toString().trim());
                    if (tots2 > 0) {
                        if (myApplication.getUser(getmyActivity()).getDiscount_price() < tots2) {
                            Toast.makeText(getmyActivity(), "您的抹零金额过大，请修改！", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                } catch (Exception e) {

                }
                double tots3 = 0;
                try {
                    tots3 = Double.parseDouble(jine3.getText().toString().trim());
                    //判断欠款是否超出额度
                    if ((Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals(""))) {
                        if (cus_bean.getHight0() != null) {
                            if (tots3 > 0) {
                                if (cus_bean.getReceivables() + tots3 > cus_bean.getHight0()) {
                                    Toast.makeText(getmyActivity(), "该门店欠款已超出范围,不能新增欠款", Toast.LENGTH_SHORT).show();
                                    break;

                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }

                double tots4 = 0;
                try {
                    tots4 = Double.parseDouble(jine4.getText().toString().trim());
                    //预收款扣除判断
                    if ((Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals(""))) {
                        if (brand_money > 0) { //以专款为准
                            if (tots4 > 0) {
                                if (brand_money - tots4 < 0) {
                                    Toast.makeText(getmyActivity(), "该门店专款预收款为" + brand_money + "不足本次扣除", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                            // Brand id and name go onto the order only when the brand balance is
                            // in use and there is no final settlement customer.
                            Fbean.setBrand_id(brand_id);
                            Fbean.setBrand_name(brand_name);

                        } else {
                            if (tots4 > 0) {
                                if (cus_bean.getAdv_received_pt() - tots4 < 0) {
                                    Toast.makeText(getmyActivity(), "该门店预收款不足本次扣除", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                if (getlist().size() == 0) {
                    if (zuheDataList == null || zuheDataList.size() == 0) {
                        Toast.makeText(getmyActivity(), "请先添加商品", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                // Same balance rule as printing; on failure the drawer opens so the amounts can be
                // corrected.
                if (myUtil.rounds(tots1 + tots2 + tots3 + tots4) == Fbean.getMoney_total()) {

                    // Promoters never enter amounts; the whole total is booked by the bank_id of
                    // getCxyCustomer. Empty or "0" puts it all on account with bank "1", "1" books
                    // it as cash paid, and any other account books it as a bank deduction.
                    // Discount and prepayment are zeroed.
                    if (myApplication.getUser(getmyActivity()).getPowerList().contains(QuanXian.促销员.value)) {
                        String bank_id = "";
                        if (myApplication.getCxyCustomer(getmyActivity()) != null) {
                            bank_id = myApplication.getCxyCustomer(getmyActivity()).getBank_id();
                        }
                        Fbean.setMoney_zhekou(0.0);
                        Fbean.setMoney_yushoukouchu(0.0);
                        if (bank_id == null || bank_id.equals("") || bank_id.equals("0")) {
                            Fbean.setBank_id("1");
                            Fbean.setMoney_shifu(0.0);
                            Fbean.setMoney_yingshou(Fbean.getMoney_total());
                            Fbean.setMoney_bankkou(0.0);
                        } else {
                            if (bank_id.equals("1")) {
                                Fbean.setBank_id(bank_id);
                                Fbean.setMoney_shifu(Fbean.getMoney_total());
                                Fbean.setMoney_yingshou(0.0);
                                Fbean.setMoney_bankkou(0.0);
                            } else {
                                Fbean.setBank_id(bank_id);
                                Fbean.setMoney_shifu(0.0);
                                Fbean.setMoney_yingshou(0.0);
                                Fbean.setMoney_bankkou(Fbean.getMoney_total());
                            }
                        }

                    } else {
                        // Without an account choice the order uses bank "1", which books jine1 as
                        // cash paid; any other account books it as a bank deduction.
                        if (Fbean.getBank_id() == null) {
                            Fbean.setBank_id("1");
                        }
                        if (Fbean.getBank_id().equals("1")) {
                            Fbean.setMoney_shifu(tots1);
                            Fbean.setMoney_bankkou(0.0);
                        } else {
                            Fbean.setMoney_shifu(0.0);
                            Fbean.setMoney_bankkou(tots1);
                        }
                        Fbean.setMoney_yingshou(tots3);
                        Fbean.setMoney_zhekou(tots2);
                        Fbean.setMoney_yushoukouchu(tots4);
                    }

                    // checkZp returns true when no line is priced 0, and send runs at once.
                    // Otherwise it shows a confirmation whose OK calls send, and returns false so
                    // send is not called twice.
                    if (checkZp(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            send();
                        }
                    })) {
                        send();
                    }
                } else {
                    Toast.makeText(getmyActivity(), "收款金额跟单据金额不平衡，请修改", Toast.LENGTH_SHORT).show();
                    if (pullDoor.ismCloseFlag()) {
                        pullDoor.OpenorClosed();
                    }

                }
                break;
            // Promoters cannot open or close the drawer; for others the arrow image follows the
            // value OpenorClosed returns.
            case R.id.chouti:
                //判断是否打开 促销员
                if (!myApplication.getUser(getmyActivity()).getPowerList().contains(QuanXian.促销员.value)) {
                    if (pullDoor.OpenorClosed()) {
                        open_Img.setImageResource(R.drawable.shang_img);
                    } else {
                        open_Img.setImageResource(R.drawable.xia_img);
                    }
                }
                break;
        }

    }

    /**
     * Scanner button: needs a storage and an unsent order. The code comes back through
     * onActivityResult with request code 100.
     */
    @Override
    public void Saoma_zxj() {
        if (selectStro()) {
            if (istj) {
                Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(getmyActivity(),
                        CaptureActivity.class);
                startActivityForResult(intent, 100);
            }
        }

    }

    /**
     * Exposes the handler so the host can post scanned codes as message 126.
     */
    @Override
    public Handler getmyHand() {
        return hand;
    }

    /**
     * Opens the goods picker with copies of the current lines and the storage id; request code 99
     * brings back new lines and combo sets.
     */
    @Override
    public void Xuanzeshangpin() {
        if (selectStro()) {
            if (istj) {
                Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(getmyActivity(), goods_select_4.class);
                intent.putExtra("dat", getlist());
                intent.putExtra("sto_id", Fbean.getStorage_id());
                intent.putExtra("brandName", Fbean.getStorage_id());
                intent.putExtra("is0kucun", "true"); // 是否允许库存为0 开单
                startActivityForResult(intent, 99);
            }
        }
    }

    //所有最近价格集合
    private List<GoodsLastPricesBean.DataBean> goodsLastPricesBeans;

    /**
     * Parses the cached Register_lastPrice entry into goodsLastPricesBeans; notifyLastPrice checks
     * the result for null and empty before use.
     */
    private void initLastPriceAll() {
        String temp = SharedPreferencesUtil.getInstance(getmyActivity()).read("Register_lastPrice");
        goodsLastPricesBeans = GsonUtil.GsonToList02(temp, GoodsLastPricesBean.DataBean.class);
    }

    /**
     * 通知最近参考价格
     */
    private void notifyLastPrice(List<GoodsUnits2PDA> units, String cid) {
        //更新最近参考值
        double ref_price1 = 0;
        // ilevel1 stays 0 when no cached price matches, and the second loop then writes nothing.
        int ilevel1 = 0;
        int ratio1 = 0;
        String scid = "";
        // Finds the customer's last price for any unit of this goods. When several cache entries
        // match, the last one wins and fixes the reference price, its unit level and that unit's
        // ratio.
        if (goodsLastPricesBeans != null && goodsLastPricesBeans.size() > 0) {
            for (int i2 = 0; i2 < goodsLastPricesBeans.size(); i2++) {
                GoodsLastPricesBean.DataBean dataBean = goodsLastPricesBeans.get(i2);
                for (int i = 0; i < units.size(); i++) {
                    GoodsUnits2PDA temp = units.get(i);
                    if (dataBean.getGpid().equals(temp.getGpid()) && dataBean.getGpuid().equals(temp.getCid()) && dataBean.getScid().equals(cid)) {
                        ref_price1 = dataBean.getPrice();
                        ilevel1 = temp.getIlevel();
                        ratio1 = temp.getRatio();
                        scid = dataBean.getScid();
                    }
                }
            }
            // Spreads the reference price to each unit through the ratios and writes it to the
            // local price table. A price of 24 at level 2 with ratio 12 gives 2 for level 1 and,
            // for a level-3 ratio of 48, 96. A level-1 price is multiplied by each unit's ratio.
            for (GoodsUnits2PDA temp : units) {
                if (ilevel1 == 1) {
                    if (temp.getIlevel() == 1) {
                        dbhelpUtil.updata_lastSprice(getmyActivity(), temp.getGpid(), temp.getCid(), scid, ref_price1);
                    } else if (temp.getIlevel() == 2) {
                        dbhelpUtil.updata_lastSprice(getmyActivity(), temp.getGpid(), temp.getCid(), scid, ref_price1 * temp.getRatio());
                    } else if (temp.getIlevel() == 3) {
                        dbhelpUtil.updata_lastSprice(getmyActivity(), temp.getGpid(), temp.getCid(), scid, ref_price1 * temp.getRatio());
                    }
                } else if (ilevel1 == 2) {
                    if (temp.getIlevel() == 1) {
                        // ratio1 is an int but ref_price1 a double, so this division keeps
                        // fractions.
                        dbhelpUtil.updata_lastSprice(getmyActivity(), temp.getGpid(), temp.getCid(), scid, ref_price1 / ratio1);
                    } else if (temp.getIlevel() == 2) {
                        dbhelpUtil.updata_lastSprice(getmyActivity(), temp.getGpid(), temp.getCid(), scid, ref_price1);
                    } else if (temp.getIlevel() == 3) {
                        dbhelpUtil.updata_lastSprice(getmyActivity(), temp.getGpid(), temp.getCid(), scid, ref_price1 / ratio1 * temp.getRatio());
                    }
                } else if (ilevel1 == 3) {
                    if (temp.getIlevel() == 1) {
                        dbhelpUtil.updata_lastSprice(getmyActivity(), temp.getGpid(), temp.getCid(), scid, ref_price1 / ratio1);
                    } else if (temp.getIlevel() == 2) {
                        dbhelpUtil.updata_lastSprice(getmyActivity(), temp.getGpid(), temp.getCid(), scid, ref_price1 / ratio1 * temp.getRatio());
                    } else if (temp.getIlevel() == 3) {
                        dbhelpUtil.updata_lastSprice(getmyActivity(), temp.getGpid(), temp.getCid(), scid, ref_price1);
                    }
                }
            }
        }
    }


    //搜索界面返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Goods picker result: new lines arrive in checklist_ding and new combo sets in
        // checklist_zuhe.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            ArrayList<checksgoods> list = (ArrayList<checksgoods>) data
                    .getSerializableExtra("checklist_ding");
            if (list.size() > 0) {
                //削减商品库存可能导致的 库存负数
                for (checksgoods checksgoods : list) {
                    // Units are sorted by level in place on the goods' own unit list before the
                    // last-price refresh.
                    List<GoodsUnits2PDA> units1 = checksgoods.xz_goods.getUnits();
                    if (units1.size() > 0) {
                        Collections.sort(units1, new Comparator<GoodsUnits2PDA>() {
                            @Override
                            public int compare(GoodsUnits2PDA u1, GoodsUnits2PDA u2) {
                                return Integer.valueOf(u1.getIlevel()).compareTo(Integer.valueOf(u2.getIlevel()));
                            }
                        });
                    }
                    notifyLastPrice(units1, cus_bean.getScid());//通知列表更新最近参考价格
                    List<SaleGoods2PDA> list1 = getlist();
                    // For lines already on the order with the same goods and type, their base
                    // quantity is added to the matching batch's stock figure. xysl later subtracts
                    // every matching line, old and new, from these figures.
                    for (SaleGoods2PDA s : list1) {
                        if (checksgoods.tjbean.getGpid().equals(s.getGpid()) && checksgoods.tjbean.getIscl() == s.getIscl()) {
                            for (Car_Goods_amount c : checksgoods.car_amounts) {
                                // Batches match when both are null or equal; an existing line of 2
                                // units with rat 12 adds 24 to that batch's stock figure.
                                if ((s.getBatch() == null && c.getBatch() == null) || (s.getBatch() != null && s.getBatch().equals(c.getBatch()))) {
                                    c.setNum(c.getNum() + (s.getAmount() * s.getRat()));
                                }
                            }

                        }
                    }
                }
                // New combo sets are appended to zuheDataList, or become it when there were none.
                ArrayList<ZuhexiaoshouBean> zhbean = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
                if (zhbean != null) {
                    if (zhbean.size() > 0) {
                        if (zuheDataList != null) {
                            zuheDataList.addAll((ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe"));
                        } else {
                            zuheDataList = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
                        }
                    }
                }
                addSelectView(list, zuheDataList);
            } else {
                ArrayList<ZuhexiaoshouBean> zhbean = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
                if (zhbean != null) {
                    if (zhbean.size() > 0) {
                        if (zuheDataList != null) {
                            zuheDataList.addAll((ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe"));
                        } else {
                            zuheDataList = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
                        }
                    }
                }
                // No goods lines came back, but the combo list is still rebuilt and the totals
                // reset.
                addSelectView(null, zuheDataList);
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The scanner can return RESULT_OK without data; that case and an empty barCode only
            // show a toast.
            if (data == null) {
                Toast.makeText(getmyActivity(), "没有扫描到条码信息", Toast.LENGTH_SHORT).show();
                return;
            }
            String scanResult = data.getStringExtra("barCode");
            if (scanResult != null && scanResult.length() > 0) {
                code_hand(scanResult);
            } else {
                Toast.makeText(getmyActivity(), "没有扫描到条码信息，请重试！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Appends one row view per checksgoods to checkGoods, rebuilds the combo list from the given
     * sets, and resets the payment split to the new total. Callers pass null goods when only
     * combos change.
     */
    private void addSelectView(List<checksgoods> list, List<ZuhexiaoshouBean> zuheDataList_data) {
        LayoutInflater li = LayoutInflater.from(getmyActivity());
        if (list != null) {
            for (final checksgoods se : list) {
                View view = li.inflate(R.layout.xiaoshou_select_goods_item, null);
                TextView goods_name = (TextView) view.findViewById(R.id.goods_name);
                goods_name.setText(se.tjbean.getGoods_name() + "");

                TextView pc = (TextView) view.findViewById(R.id.pc);
                pc.setText(TextUtils.isEmpty(se.tjbean.getBatch()) ? "无批次" : se.tjbean.getBatch());

                TextView sl = (TextView) view.findViewById(R.id.sl);
                sl.setText(se.tjbean.getAmount() == null ? "" : se.tjbean.getAmount() + se.tjbean.getUnit_name());

                TextView dj = (TextView) view.findViewById(R.id.dj);
                final TextView tots = (TextView) view.findViewById(R.id.tots);
                // Lines without a price get one from yw_util.getPrice for their current unit. A
                // line whose gpuid matches none of the goods' units keeps a null price, which
                // checkEmp later reports.
                if (se.tjbean.getPrice() == null) {
                    GoodsUnits2PDA xz_unit = null;
                    for (GoodsUnits2PDA u : se.xz_goods.getUnits()) {
                        if (u.getCid().equals(se.tjbean.getGpuid())) {
                            xz_unit = u;
                            break;
                        }
                    }

                    if (xz_unit != null) {
                        ArrayList<Object> price = yw_util.getPrice(getmyActivity(), cus_bean.getScid(), cus_bean.getPricecode(), xz_unit, se.tjbean.getGpid(), se.tjbean.getIscl());
                        if (price.size() > 0) {
                            Map<String, String> xz_price = (Map<String, String>) price.get(0);
                            Set<String> set = xz_price.keySet();
                            // Each key overwrites the line's price and stype, so with several
                            // entries the last key the map yields wins. 促销价格 and 处理价格 give stype
                            // 0, 特殊价格 gives 1, anything else 2.
                            for (String key : set) {
                                int type = 2;
                                if ("促销价格".equals(key) || "处理价格".equals(key)) {
                                    type = 0;
                                } else if ("特殊价格".equals(key)) {
                                    type = 1;
                                }
                                se.tjbean.setStype("" + type);
                                se.tjbean.setPrice(Double.parseDouble(xz_price.get(key)));
                                dj.setText(myUtil.rounds(se.tjbean.getPrice()) + "元/" + se.tjbean.getUnit_name());
                                double tot = se.tjbean.getPrice() * se.tjbean.getAmount();
                                tots.setText(myUtil.rounds(tot) + "");
                            }
                        }
                    }
                } else {
                    dj.setText(myUtil.rounds(se.tjbean.getPrice()) + "元/" + se.tjbean.getUnit_name());
                    double tot = se.tjbean.getPrice() * se.tjbean.getAmount();
                    tots.setText(myUtil.rounds(tot) + "");
                }

                // The tag links the row to its line; getlist, getchecklist, checkEmp and showpop
                // all read it.
                view.setTag(se);
                view.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(final View vs) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getmyActivity());
                        builder.setTitle("确定要删除此条数据吗？");
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // istj is checked when OK is pressed, not when the dialog
                                        // opens.
                                        if (istj) {
                                            Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单", Toast.LENGTH_LONG).show();
                                        } else {
                                            checksgoods temp = (checksgoods) vs.getTag();
                                            // Removing the view is the whole deletion, because
                                            // lines exist only as tagged children of checkGoods.
                                            checkGoods.removeView(vs);
                                            double a = gettot();
                                            tot_money.setText(a + "元");
                                            Fbean.setMoney_total(a);

                                            jine1.setText(a + "");
                                            jine2.setText("");
                                            jine3.setText("");
                                            jine4.setText("");
                                        }
                                    }
                                });
                        builder.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.show();
                        return true;
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        if (istj) {
                            Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单", Toast.LENGTH_LONG).show();
                        } else {
                            showpop(v);
                        }
                    }

                });
                checkGoods.addView(view);
                // Posted so the scroll runs after the row just added has been laid out.
                hand.post(new Runnable() {

                    public void run() {
                        scroll.fullScroll(View.FOCUS_DOWN);
                    }
                });

            }
        }

        //组合套装商品
        if (zuheDataList_data != null) {
            if (zuheDataList_data.size() > 0) {
                // The adapter works on a copy. Deletions remove the set from both the copy and the
                // list passed in, which is zuheDataList in every call here.
                final List<ZuhexiaoshouBean> res = new ArrayList();
                res.addAll(zuheDataList_data);
                myAdapter = new ZuhexiaoshouAdapter_ok(res);
                recyclerView.setAdapter(myAdapter);
                // The layout manager and divider are created once; adding the divider on every
                // rebuild would stack dividers.
                if (null == layoutManager) {
                    layoutManager = new LinearLayoutManager(getmyActivity());
                    recyclerView.addItemDecoration(new DividerItemDecoration(getmyActivity(), DividerItemDecoration.VERTICAL));
                }
                recyclerView.setLayoutManager(layoutManager);
                myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i1) {
                        switch (view.getId()) {
                            case R.id.btn_jia: {
                                ZuhexiaoshouBean bean = (ZuhexiaoshouBean) adapter.getItem(i1);
                                // A set's hejiNum is the per-set price times the set count: 3 sets
                                // at 25.5 give 76.5.
                                bean.setIsSelectNum(bean.getIsSelectNum() + 1);//改变选中数量
                                bean.setHejiNum(bean.getMoney_total() * bean.getIsSelectNum());//更新合计金额
                                myAdapter.notifyItemChanged(i1);
                                double a = gettot();
                                tot_money.setText(a + "元");
                                Fbean.setMoney_total(a);

                                jine1.setText(a + "");
                                jine2.setText("");
                                jine3.setText("");
                                jine4.setText("");
                            }
                            break;
                            case R.id.btn_jian: {

                                ZuhexiaoshouBean bean = (ZuhexiaoshouBean) adapter.getItem(i1);

                                int membershipNum = bean.getIsSelectNum();
                                // The set count never drops below 1; sets are removed by
                                // long-press instead.
                                if (membershipNum <= 1) {
                                    ToastUtil.showToast("选择数量不能低于1");
                                } else {
                                    bean.setIsSelectNum(membershipNum - 1);//改变选中数量
                                    bean.setHejiNum(bean.getMoney_total() * bean.getIsSelectNum());//更新合计金额
                                    myAdapter.notifyItemChanged(i1);
                                }
                                // Totals and the payment split are reset even when the count did
                                // not change.
                                double a = gettot();
                                tot_money.setText(a + "元");
                                Fbean.setMoney_total(a);

                                jine1.setText(a + "");
                                jine2.setText("");
                                jine3.setText("");
                                jine4.setText("");
                            }
                            break;
                            default:
                                break;
                        }
                    }
                });
                //设置列表长按事件 弹窗确认，删除
                myAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                        final Object longItem = adapter.getItem(position);
                        if (!(longItem instanceof ZuhexiaoshouBean)) return false;
                        AlertDialog.Builder builder = new AlertDialog.Builder(getmyActivity());
                        builder.setTitle("确定要删除此条数据吗？");
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        if (istj) {
                                            Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单", Toast.LENGTH_LONG).show();
                                        } else {
                                            // An expanded set is collapsed first so its shown
                                            // sub-rows are taken out before the set is removed.
                                            boolean b = ((ZuhexiaoshouBean) longItem).isExpanded();
                                            if (b) {
                                                myAdapter.collapse(position);
                                            }
                                            try {
                                                // Removing from the shared list stops gettot, send
                                                // and the draft from counting the set; removing from
                                                // the copy lets the list view drop it.
                                                zuheDataList_data.remove(longItem);
                                            } catch (Exception e) {
                                            }
                                            try {
                                                res.remove(position);
                                            } catch (Exception e) {
                                            }
                                            double a = gettot();
                                            tot_money.setText(a + "元");
                                            Fbean.setMoney_total(a);

                                            jine1.setText(a + "");
                                            jine2.setText("");
                                            jine3.setText("");
                                            jine4.setText("");
                                            myAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                        builder.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.show();
                        return true;
                    }
                });
            }
        }
        // The usage hint is shown 1.5 seconds later over the first row, only while helpjl returns
        // false for this class name.
        if (checkGoods.getChildCount() > 0) {
            if (!SharedPreferencesUtil.getInstance(getmyActivity()).helpjl(getClass().getName())) {
                // 打开引导
                hand.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The row may have been deleted during the delay, so the hint is skipped
                        // then.
                        if (checkGoods.getChildAt(0) == null) return;
                        help jf = new help(getmyActivity(), 0);
                        int[] l = new int[2];
                        checkGoods.getChildAt(0).getLocationInWindow(l);
                        jf.addHelpView(checkGoods.getChildAt(0), l[0], l[1]);
                        jf.addJt(R.drawable.youxia, l[0] + W / 2, l[1] + checkGoods.getChildAt(0).getHeight() + myUtil.dip2px(getmyActivity(), 5));
                        jf.addTexts("点击设置商品信息；长按可删除", W / 2, l[1] + checkGoods.getChildAt(0).getHeight() + myUtil.dip2px(getmyActivity(), 60), 24);
                    }
                }, 1500);
            }
        }
        // Every call ends by recomputing the total and clearing the optional amounts, so jine1
        // holds the full total.
        double a = gettot();
        tot_money.setText(a + "元");
        Fbean.setMoney_total(a);

        jine1.setText(a + "");
        jine2.setText("");
        jine3.setText("");
        jine4.setText("");
    }

    /**
     * Edit dialog for one line: unit, batch, production date, price, gift flag, remark and
     * quantity. Unit and batch choices change che.tjbean at once; OK validates and updates the
     * row, and Cancel puts back the copy taken on open.
     */
    private void showpop(final View vs) {
        // Only one edit dialog exists at a time; an open one is closed first.
        if (dia1 != null) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }
        final checksgoods che = (checksgoods) vs.getTag();
        dia1 = new Dialog(getmyActivity());
        dia1.show();
        final Window window = dia1.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setContentView(R.layout.xiaoshou_pop_item_show);
        // Not cancelable, so only OK after passing its checks or Cancel closes it.
        dia1.setCancelable(false);
        Button qx = (Button) window.findViewById(R.id.qx);
        try {
            // Snapshot of the line before any edit, kept as the Cancel button's tag.
            qx.setTag((SaleGoods2PDA) che.tjbean.clone());
        } catch (CloneNotSupportedException e) {
        }

        TextView goods_name = (TextView) window.findViewById(R.id.goods_name);
        goods_name.setText(che.tjbean.getGoods_name() + "");

        final EditText et_shangpinbeizhu = (EditText) window.findViewById(R.id.et_shangpinbeizhu);
        String mark = che.tjbean.getMark();
        if (TextUtils.isEmpty(mark)) {
            et_shangpinbeizhu.setText("");
        } else {
            et_shangpinbeizhu.setText(mark + "");
        }


        final EditText dj = (EditText) window.findViewById(R.id.dj);


        // The price is shown rounded here, before the watcher is attached, so this text sets no
        // tag.
        if (che.tjbean != null && che.tjbean.getPrice() != null) {
            dj.setText(myUtil.rounds(che.tjbean.getPrice()) + "");
        }

        // Only users with Isprice 1 may type a price. Others can still change it through the price
        // list and gift buttons, which write into the field.
        if (myApplication.getUser(getmyActivity()).getIsprice() != 1) {
            dj.setEnabled(false);
        } else {
            // dj's tag is a map holding a preset's price and stype; this watcher keeps stype in
            // step with typing. Leaving the preset price saves its stype under mark and sets "2";
            // typing the preset back restores it. With preset 12.5 at stype 1, typing 12 gives 2
            // and 12.5 gives 1 again; a text of "0" gives "3".
            dj.addTextChangedListener(new TextWatcher() {
                private HashMap<String, String> tag;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Read before each change so a tag set just before setText is the one
                    // compared.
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
                    // Without a preset price, any typed value counts as a manual price, stype 2.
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

        // Choosing the level-1 unit changes the line's unit, ratio and barcode at once and loads
        // that unit's price into dj with a fresh tag, so the watcher keeps its stype. As in
        // addSelectView, the last key wins.
        View.OnClickListener ol = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                che.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                che.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                che.tjbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
                che.tjbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());


                ArrayList<Object> price = yw_util.getPrice(getmyActivity(), cus_bean.getScid(), cus_bean.getPricecode(), (GoodsUnits2PDA) v.getTag(), che.tjbean.getGpid(), che.tjbean.getIscl());
                if (price.size() > 0) {
                    Map<String, String> xz_price = (Map<String, String>) price.get(0);
                    Set<String> set = xz_price.keySet();
                    for (String key : set) {
                        int type = 2;
                        if ("促销价格".equals(key) || "处理价格".equals(key)) {
                            type = 0;
                        } else if ("特殊价格".equals(key)) {
                            type = 1;
                        }
                        HashMap<String, String> p = new HashMap<>();
                        p.put("stype", type + "");
                        p.put("price", xz_price.get(key));

                        dj.setTag(p);
                        dj.setText(xz_price.get(key));
                    }
                }


            }
        };
        dw1.setOnClickListener(ol);
        // Same as the level-1 handler for the level-2 unit button.
        View.OnClickListener ol2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                che.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                che.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                che.tjbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
                che.tjbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());

                ArrayList<Object> price = yw_util.getPrice(getmyActivity(), cus_bean.getScid(), cus_bean.getPricecode(), (GoodsUnits2PDA) v.getTag(), che.tjbean.getGpid(), che.tjbean.getIscl());
                if (price.size() > 0) {
                    Map<String, String> xz_price = (Map<String, String>) price.get(0);
                    Set<String> set = xz_price.keySet();
                    for (String key : set) {
                        int type = 2;
                        if ("促销价格".equals(key) || "处理价格".equals(key)) {
                            type = 0;
                        } else if ("特殊价格".equals(key)) {
                            type = 1;
                        }
                        HashMap<String, String> p = new HashMap<>();
                        p.put("stype", type + "");
                        p.put("price", xz_price.get(key));

                        dj.setTag(p);
                        dj.setText(xz_price.get(key));
                    }
                }


            }
        };
        dw2.setOnClickListener(ol2);
        // Same as the level-1 handler for the level-3 unit button.
        View.OnClickListener ol3 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                che.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                che.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                che.tjbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
                che.tjbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());

                ArrayList<Object> price = yw_util.getPrice(getmyActivity(), cus_bean.getScid(), cus_bean.getPricecode(), (GoodsUnits2PDA) v.getTag(), che.tjbean.getGpid(), che.tjbean.getIscl());
                if (price.size() > 0) {
                    Map<String, String> xz_price = (Map<String, String>) price.get(0);
                    Set<String> set = xz_price.keySet();
                    for (String key : set) {
                        int type = 2;
                        if ("促销价格".equals(key) || "处理价格".equals(key)) {
                            type = 0;
                        } else if ("特殊价格".equals(key)) {
                            type = 1;
                        }
                        HashMap<String, String> p = new HashMap<>();
                        p.put("stype", type + "");
                        p.put("price", xz_price.get(key));

                        dj.setTag(p);
                        dj.setText(xz_price.get(key));
                    }
                }
            }
        };
        dw3.setOnClickListener(ol3);
        // Units are sorted by level and mapped to the three buttons by ilevel; each button is
        // shown and tagged with its unit only when that level exists.
        final List<GoodsUnits2PDA> units = che.xz_goods.getUnits();
        if (units.size() > 0) {
            Collections.sort(units, new Comparator<GoodsUnits2PDA>() {
                @Override
                public int compare(GoodsUnits2PDA u1, GoodsUnits2PDA u2) {
                    return Integer.valueOf(u1.getIlevel()).compareTo(Integer.valueOf(u2.getIlevel()));
                }
            });
        }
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
        // Highlights the button of the line's current unit.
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
        final TextView sysl = (TextView) window.findViewById(R.id.sysl);
        final TextView pcxz = (TextView) window.findViewById(R.id.pcxz);
        // Finds the stock entry for the line's batch; a null batch matches only an entry without a
        // batch.
        Car_Goods_amount twaa = null;
        for (Car_Goods_amount twa : che.car_amounts) {
            if (twa.getBatch() == null) {
                if (che.tjbean.getBatch() == null) {
                    twaa = twa;
                    break;
                }
            } else if (twa.getBatch().equals(che.tjbean.getBatch())) {
                twaa = twa;
                break;
            }
        }
        if (twaa != null) {
            che.tjbean.setBatch(twaa.getBatch());
            pcxz.setText(TextUtils.isEmpty(twaa.getBatch()) ? "无批次" : twaa.getBatch());
            // Stock left for this line is the batch stock minus all matching lines plus this
            // line's own share, since xysl counted it. Stock 50 with lines using 20, 10 of them
            // this line, leaves 40. The number is also kept as the tag checked by OK.
            sysl.setText("剩" + myUtil.get_amountDesc(units, (twaa.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), che.tjbean.getBatch(), units)) + (che.tjbean.getAmount() * che.tjbean.getRat())));
            sysl.setTag((twaa.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), che.tjbean.getBatch(), units)) + (che.tjbean.getAmount() * che.tjbean.getRat()));
        }

        // Batch picker: lists every batch with the quantity available to this line.
        pcxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Map<String, String>> list = new ArrayList<>();
                for (Car_Goods_amount a : che.car_amounts) {
                    HashMap<String, String> temp = new HashMap<>();
                    if (a.getBatch() != null) {
                        // This line's own share is added back only for the batch it is currently
                        // on.
                        int ysl = a.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), a.getBatch(), units);
                        if (a.getBatch().equals(che.tjbean.getBatch())) {
                            ysl += (che.tjbean.getAmount() * che.tjbean.getRat());
                        }
                        temp.put(a.getBatch(), myUtil.get_amountDesc(units, ysl));
                    } else {
                        int ysl = a.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), a.getBatch(), units);
                        if (che.tjbean.getBatch() == null) {
                            ysl += (che.tjbean.getAmount() * che.tjbean.getRat());
                        }
                        temp.put("无批次", myUtil.get_amountDesc(units, ysl));
                    }


                    list.add(temp);
                }
                if (list.size() > 0) {
                    dia2 = myUtil.getdialog(W, H, dia2, getmyActivity(), "请选择批次", list, new AdapterView.OnItemClickListener() {

                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            TextView tex1 = (TextView) arg1.findViewById(R.id.te1);
                            TextView tex2 = (TextView) arg1.findViewById(R.id.te2);
                            // The label 无批次 maps back to a null batch.
                            if ("无批次".equals(tex1.getText().toString())) {
                                che.tjbean.setBatch(null);
                                pcxz.setText("无批次");
                            } else {
                                che.tjbean.setBatch(tex1.getText().toString());
                                pcxz.setText(tex1.getText());
                            }
                            sysl.setText("剩" + tex2.getText());


                            // Recomputes the stock tag for the newly chosen batch, using the same
                            // formula as on open.
                            for (Car_Goods_amount twa : che.car_amounts) {
                                if (twa.getBatch() == null) {
                                    if (che.tjbean.getBatch() == null) {
                                        sysl.setTag((twa.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), che.tjbean.getBatch(), units)) + (che.tjbean.getAmount() * che.tjbean.getRat()));
                                        break;
                                    }
                                } else if (twa.getBatch().equals(che.tjbean.getBatch())) {
                                    sysl.setTag((twa.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), che.tjbean.getBatch(), units)) + (che.tjbean.getAmount() * che.tjbean.getRat()));
                                    break;
                                }
                            }

                            dia2.dismiss();
                        }
                    }, null);
                }
            }
        });
        final TextView scrq = (TextView) window
                .findViewById(R.id.scrq);
        if (che.tjbean != null && che.tjbean.getSdate() != null) {
            scrq.setText(che.tjbean.getSdate() + "");
        }
        // The production date starts at today and is stored as year-month-day with the 0-based
        // month corrected and no zero padding, so month index 2 and day 5 end in -3-5.
        scrq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // 获取当前年份
                int mMonth = c.get(Calendar.MONTH);// 获取当前月份
                int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
                DatePickerDialog dd = new DatePickerDialog(getmyActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                StringBuffer str = new StringBuffer();
                                str.append(year);
                                str.append("-");
                                str.append(monthOfYear + 1);
                                str.append("-");
                                str.append(dayOfMonth);
                                scrq.setText(str);
                                che.tjbean.setSdate(str.toString());
                            }
                        }, mYear, mMonth, mDay);
                dd.show();
            }
        });
        // An existing price gets a tag with its own stype, so reopening a line keeps its price
        // type unless the value changes.
        if (che.tjbean.getPrice() != null) {
            HashMap<String, String> p = new HashMap<>();
            p.put("stype", che.tjbean.getStype() + "");
            p.put("price", che.tjbean.getPrice() + "");
            dj.setTag(p);
            dj.setText(che.tjbean.getPrice() + "");
        }
        TextView jgsz = (TextView) window.findViewById(R.id.jgsz);
        // Price list for the current unit. If the unit is missing from the goods' units, nothing
        // opens.
        jgsz.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                GoodsUnits2PDA u = null;
                for (GoodsUnits2PDA uu : units) {
                    if (uu.getCid().equals(che.tjbean.getGpuid())) {
                        u = uu;
                        break;
                    }
                }
                if (u == null) {
                    return;
                }
                ArrayList<Object> price = yw_util.getPrice(getmyActivity(), cus_bean.getScid(), cus_bean.getPricecode(), u, che.tjbean.getGpid(), che.tjbean.getIscl());

                // Sales form prices derive from the 适用价格 entry: each form adds price_ratio times
                // that base, so a base of 20 with ratio 0.9 adds 18. Without that entry the base
                // stays 0.
                if (price != null && price.size() > 0 && xiaoshou_list != null && xiaoshou_list.size() > 0) {
                    double price_base = 0;
                    for (int i = 0; i < price.size(); i++) {
                        if (price.get(i) instanceof HashMap<?, ?>) {
                            HashMap<String, String> temp_price = (HashMap<String, String>) price.get(i);
                            String tempkey = temp_price.keySet().iterator().next();
                            if (tempkey.equals("适用价格")) {
                                price_base = Double.parseDouble(temp_price.get(tempkey));
                                break;
                            }
                        }
                    }

                    for (int i = 0; i < xiaoshou_list.size(); i++) {
                        HashMap<String, String> temp = new HashMap<>();
                        XiaoshouxingshiBean type = xiaoshou_list.get(i);
                        double price_ratio = type.getPrice_ratio();
                        //按照百分比计算
                        double szj = myUtil.rounds(price_base * price_ratio);
                        temp.put(type.getCname(), "" + szj);
                        price.add(temp);
                    }
                }

                dia2 = myUtil.getdialog(W, H, dia2, getmyActivity(), "请选择价格", price, new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        TextView tex1 = (TextView) arg1.findViewById(R.id.te1);
                        TextView tex2 = (TextView) arg1.findViewById(R.id.te2);

                        // stype comes from the tapped name: 促销价格 and 处理价格 give 0, 特殊价格 1, 赠品价格 3,
                        // a sales form's name its cid, anything else 2.
                        int type = 2;
                        if ("促销价格".equals(tex1.getText().toString()) || "处理价格".equals(tex1.getText().toString())) {
                            type = 0;
                        } else if ("特殊价格".equals(tex1.getText().toString())) {
                            type = 1;
                        } else if ("赠品价格".equals(tex1.getText().toString())) {
                            type = 3;
                        }
                        HashMap<String, String> p = new HashMap<>();
                        p.put("stype", type + "");
                        if (xiaoshou_list != null && xiaoshou_list.size() > 0) {
                            String selectname = tex1.getText().toString();
                            for (int i = 0; i < xiaoshou_list.size(); i++) {
                                XiaoshouxingshiBean type1 = xiaoshou_list.get(i);
                                String name = type1.getCname();
                                if (selectname.equals(name)) {
                                    p.put("stype", type1.getCid());
                                    break;
                                }
                            }
                        }

                        p.put("price", tex2.getText().toString());

                        dj.setTag(p);
                        dj.setText(tex2.getText());
                        dia2.dismiss();
                    }
                }, null);
            }
        });
        TextView szzp = (TextView) window.findViewById(R.id.szzp);
        // Marks the line as a gift after confirmation.
        szzp.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                AlertDialog.Builder b = new AlertDialog.Builder(getmyActivity());
                b.setTitle("确定设置该商品为赠品？");
                b.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Setting the text first runs the watcher with the old tag; the
                                // tag is then forced to stype "3" and price "0".
                                dj.setText(0 + "");

                                HashMap<String, String> p = (HashMap<String, String>) dj.getTag();
                                if (p == null) {
                                    p = new HashMap<>();
                                    p.put("stype", "3");
                                    p.put("price", "0");
                                    dj.setTag(p);
                                } else {
                                    p.put("stype", "3");
                                    p.put("price", "0");
                                }

                            }
                        });
                b.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                b.show();
            }
        });
        final EditText sl = (EditText) window.findViewById(R.id.sl);
        if (che.tjbean != null && che.tjbean.getAmount() != null) {
            sl.setText(che.tjbean.getAmount() + "");
        }
        Button qd = (Button) dia1.findViewById(R.id.qd);
        // Validates price, minimum price, quantity and stock, then writes the line and the row
        // texts and recomputes the total.
        qd.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                GoodsUnits2PDA u = null;
                for (GoodsUnits2PDA uu : units) {
                    if (uu.getCid().equals(che.tjbean.getGpuid())) {
                        u = uu;
                        break;
                    }
                }
                if (u == null) {
                    return;
                }

                // A price that does not parse as a number stops here with a toast.
                Double dd = 0.0;
                try {
                    String price = dj.getText().toString();
                    dd = Double.parseDouble(price);
                } catch (NumberFormatException e) {
                    Toast.makeText(getmyActivity(), "请设置正确的商品价格", Toast.LENGTH_SHORT)
                            .show();
                    return;
                } catch (Exception e) {
                }
                // The price is stored before the checks below, so an early return keeps the dialog
                // open with the line already changed; Cancel restores it.
                che.tjbean.setPrice(dd);
                Map<String, String> p = (Map<String, String>) dj.getTag();
                String stype = null;
                if (p != null) {
                    stype = p.get("stype");
                }
                if (stype != null) {
                    che.tjbean.setStype(stype);
                    // Only manual prices, stype 2, are held to the unit's positive Price_low.
                    if ("2".equals(stype)) { // 判断是否限制最低售价
                        if (u.getPrice_low() != null && u.getPrice_low() > 0 && u.getPrice_low() > che.tjbean.getPrice()) {
                            Toast.makeText(getmyActivity(), "价格过低，请修改", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

                try {
                    // An empty, zero or negative quantity becomes 1; text that is not an integer
                    // is refused.
                    int sl2 = 0;
                    if (sl.getText().toString().trim().length() > 0) {
                        sl2 = Integer.parseInt(sl.getText().toString().trim());
                    }
                    if (sl2 <= 0) {
                        sl2 = 1;
                    }
                    che.tjbean.setAmount(sl2);
                } catch (Exception e) {
                    Toast.makeText(getmyActivity(), "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Promoters and setups that allow sale at zero stock skip this check. Otherwise
                // amount times rat must fit the stock in sysl's tag; with no stock entry for the
                // batch the tag is null and the line is refused.
                if (!myApplication.getUser(getmyActivity()).getPowerList().contains(QuanXian.促销员.value)) {
                    if (!myApplication.getIs0kucun(getmyActivity())) {
                        //是否允许库存为0 开单
                        if (sysl.getTag() == null || che.tjbean.getAmount() * che.tjbean.getRat() > ((Integer) sysl.getTag())) {
                            Toast.makeText(getmyActivity(), "库存不足", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                String mark = et_shangpinbeizhu.getText().toString().trim();
                che.tjbean.setMark("" + mark);
                // Updates the row's own text views in place; the row view and its tag stay the
                // same.
                TextView tots = (TextView) vs.findViewById(R.id.tots);
                double tot = myUtil.rounds(che.tjbean.getAmount() * che.tjbean.getPrice());
                tots.setText(tot + "");

                TextView pc = (TextView) vs.findViewById(R.id.pc);
                pc.setText(TextUtils.isEmpty(che.tjbean.getBatch()) ? "无批次" : che.tjbean.getBatch());

                TextView dj = (TextView) vs.findViewById(R.id.dj);
                dj.setText(che.tjbean.getPrice() + "元/" + u.getUnit_name());

                TextView sl = (TextView) vs.findViewById(R.id.sl);
                sl.setText(che.tjbean.getAmount() + u.getUnit_name());

                double a = gettot();
                tot_money.setText(a + "元");
                Fbean.setMoney_total(a);

                jine1.setText(a + "");
                jine2.setText("");
                jine3.setText("");
                jine4.setText("");
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        });

        // Swaps the snapshot in as the line. The row keeps its checksgoods tag, whose tjbean is
        // now the snapshot, so getlist sees the values from before the dialog opened.
        qx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SaleGoods2PDA clone = (SaleGoods2PDA) v.getTag();
                che.tjbean = clone;
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        });
    }

    /**
     * Quantity of a goods already on the order, in base units: sums amount times unit ratio over
     * lines with the same gpid, type and batch, null matching null. Lines of 2 at ratio 12 and 3
     * at ratio 1 give 27; a line whose unit is not in units adds nothing.
     */
    private int xysl(String gpid, int iscl, String batch, List<GoodsUnits2PDA> units) {
        int a = 0;
        for (SaleGoods2PDA s : getlist()) {
            if (gpid.equals(s.getGpid()) && s.getIscl() == iscl) {
                if ((batch != null && batch.equals(s.getBatch())) || batch == null && s.getBatch() == null) {
                    for (GoodsUnits2PDA u : units) {
                        if (u.getCid().equals(s.getGpuid())) {
                            a += (s.getAmount() * u.getRatio());
                            break;
                        }
                    }
                }
            }
        }
        return a;
    }

    /**
     * Closes dialogs still showing so they do not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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
     * Order total: each priced line's rounded amount times price plus every combo set's hejiNum,
     * rounded again. Lines without a price add nothing. Lines of 2 at 5.5 and 1 at 3 with one set
     * totalling 20 give 34.
     */
    public double gettot() {
        double a = 0;
        for (SaleGoods2PDA se : getlist()) {
            if (se.getPrice() != null) {
                a += myUtil.rounds(se.getAmount() * se.getPrice());
            }
        }
        //添加组合商品的合计金额
        if (zuheDataList != null) {
            if (zuheDataList.size() > 0) {
                for (int i = 0; i < zuheDataList.size(); i++) {
                    a += zuheDataList.get(i).getHejiNum();
                }
            }
        }
        return myUtil.rounds(a);
    }

    /**
     * Blocks printing and sending while any goods line has no price, naming the first such goods.
     * Combo sets are not checked.
     */
    public boolean checkEmp() {
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            checksgoods tag = (checksgoods) checkGoods.getChildAt(i).getTag();
            if (tag != null && tag.tjbean != null) {
                SaleGoods2PDA tjbean = tag.tjbean;
                if (tjbean.getPrice() == null) {
                    Toast.makeText(getmyActivity(), "商品：" + tjbean.getGoods_name() + "还未设置销售价格", Toast.LENGTH_LONG).show();
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * Asks for confirmation when the order contains gift lines and runs ol on OK.
     */
    public boolean checkZp(final DialogInterface.OnClickListener ol) {
        List<SaleGoods2PDA> list = getlist();
        int i = 0;
        for (SaleGoods2PDA se : list) {
            // Counts goods lines priced exactly 0, the gift price; combo sets are not counted.
            if (se.getPrice() != null && se.getPrice() == 0) {
                i++;
            }
        }
        if (i == 0) {
            return true;
        } else {
            AlertDialog.Builder b = new AlertDialog.Builder(getmyActivity());
            b.setTitle("有" + i + "种商品是赠品，是否确定？");
            b.setPositiveButton("确定", ol);
            b.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
            b.show();
            return false;
        }

    }

    /**
     * Turns a scanned code into a stock request: the code is looked up by barcode in the local
     * unit table and, if found, the goods' stock in the chosen storage is requested; the reply
     * arrives as code 201. Without a storage the picker opens and the code is dropped.
     */
    private void code_hand(String scanResult) {
        if (selectStro()) {
            GoodsUnits2PDA u = dbhelpUtil.getGoodsUnit4selection(getmyActivity(), "barcode=?", new String[]{myUtil.getNum(scanResult)});
            if (u == null) {
                Toast.makeText(getmyActivity(), "没有该商品", Toast.LENGTH_SHORT).show();
            } else {
                pro = myUtil.ProgressBar(pro, getmyActivity(), "正在获取商品库存信息");
                Map<String, String> map = new HashMap<>();
                map.put("tokenId", myApplication.getUser(getmyActivity()).getTokenId());
                map.put("sid", Fbean.getStorage_id());
                map.put("gid", u.getGpid());
                MyHttpClient.Post_To_Url(getmyActivity(), map, hand, Constansss.realGoodsNumById, new Net_Wrong_Type_Bean(401, 402, 403, 201));
            }
        }
    }

    /**
     * Sends the order after a confirmation dialog. The upload list, the print list and the remark
     * are built only when that dialog's submit button is pressed.
     */
    private void send() {
        try {
            // The clone keeps the amounts set by the caller and becomes the print copy; its list
            // is replaced by the print rows below.
            Fbean_temp = (Sales2PDA) Fbean.clone();
        } catch (CloneNotSupportedException e) {
        }
        // The confirmation dialog shows Fbean and takes a remark in edt1; nothing is posted until
        // b2 is pressed.
        dia2 = myUtil.getdialog(W, H, dia2,
                getmyActivity(), Fbean, 1);
        final EditText tex = (EditText) dia2.getWindow().findViewById(R.id.edt1);
        Button b2 = (Button) dia2.getWindow().findViewById(R.id.b2);
        b2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pro = myUtil.ProgressBar(pro, getmyActivity(), "提交中……");
                // source is the upload list: a trimmed copy of each goods line plus one row per
                // combo component. dayintemp is the print list: the full lines plus one 套 line per
                // set.
                List<SaleGoods2PDA> source = new ArrayList<>();
                List<SaleGoods2PDA> dayintemp = new ArrayList<>();
                for (SaleGoods2PDA s : getlist()) {
                    SaleGoods2PDA s2 = new SaleGoods2PDA();
                    new SaleGoods2PDA();
                    s2.setAmount(s.getAmount());
                    s2.setBatch(s.getBatch());
                    s2.setGpid(s.getGpid());
                    s2.setMark(s.getMark());
                    s2.setGpuid(s.getGpuid());
                    s2.setIscl(s.getIscl());
                    s2.setPrice(s.getPrice());
                    s2.setSdate(s.getSdate());
                    s2.setStype(s.getStype());
                    source.add(s2);
                    dayintemp.add(s);
                }

                if (zuheDataList != null) {
                    if (zuheDataList.size() > 0) {
                        for (ZuhexiaoshouBean bean : zuheDataList) {
                            List<ZuhexiaoshouBean.ListBean> subItems = bean.getSubItems();
                            for (ZuhexiaoshouBean.ListBean svbean : subItems) {
                                ZuheXiaoshouCommitBean ll = new ZuheXiaoshouCommitBean();

                                // Component quantities scale with the set count: 2 sets of a combo
                                // holding 3 of a component send 6.
                                ll.setAmount(bean.getIsSelectNum() * svbean.getAmount());
                                ll.setBatch(svbean.getBatch());
                                ll.setGpid(svbean.getGpid());
                                ll.setGpuid(svbean.getGpuid());
                                ll.setIscl(Integer.parseInt(svbean.getIscl()));
                                ll.setPrice(svbean.getSprice());

                                ll.setZhxs_formid(svbean.getFormid());
                                ll.setZhxs_amount(bean.getIsSelectNum());
                                ll.setZhxs_id(svbean.getZhxs_id());
                                ll.setZhxs_money(bean.getHejiNum());
                                ll.setZhxs_moneyd(bean.getMoney_total());
                                ll.setZhxs_name(bean.getCname());
                                ll.setZhxs_payment(svbean.getPayment());
                                ll.setZhxs_sprice(svbean.getSprice());
                                ll.setZhxsd_id(svbean.getCid());
                                source.add(ll);
                            }
                            SaleGoods2PDA ll = new SaleGoods2PDA();
                            ll.setGoods_name(bean.getCname());
                            ll.setUnit_name("套");
                            ll.setAmount(bean.getIsSelectNum());
                            ll.setPrice(bean.getMoney_total());
                            dayintemp.add(ll);
                        }
                    }
                }

                // Fbean carries the upload rows only while it is turned into JSON below.
                Fbean.setList(source);
                if (Fbean_temp != null) {
                    Fbean_temp.setList(dayintemp);
                }
                if (!TextUtils.isEmpty(tex.getText())) {
                    Fbean.setMark(tex.getText().toString().trim());
                    if (Fbean_temp != null) {
                        Fbean_temp.setMark(tex.getText().toString().trim());
                    }
                }


                Map<String, String> map = new HashMap<>();
                map.put("tokenId", myApplication.getUser(getmyActivity()).getTokenId());
                Gson gson = new Gson();
                map.put("jsons", gson.toJson(Fbean));

                //是否允许库存为0 开单
                if (myApplication.getIs0kucun(getmyActivity())) { //允许库存为0
                    Map<String, String> par1 = new HashMap<>();
                    par1.put("tokenId", myApplication.getUser(getmyActivity()).getTokenId());
                    par1.put("cid", Fbean.getCid());// 主键
                    par1.put("formid", Fbean.getFormid());// 单据号
                    par1.put("storage_id", Fbean.getStorage_id());// 仓库id
                    par1.put("csid", Fbean.getScid());
                    par1.put("bank_id", Fbean.getBank_id());
                    par1.put("mark", Fbean.getMark());// 备注
                    par1.put("money_total", Fbean.getMoney_total() + "");
                    par1.put("money_zhekou", Fbean.getMoney_zhekou() + "");
                    par1.put("money_shifu", Fbean.getMoney_shifu() + "");
                    par1.put("money_bankkou", Fbean.getMoney_bankkou() + "");
                    par1.put("money_yushoukouchu", Fbean.getMoney_yushoukouchu() + "");
                    par1.put("money_yingshou", Fbean.getMoney_yingshou() + "");
                    par1.put("finalcsid", Fbean.getFinalcsid());

                    List<SaleGoods2PDA_XSPS> ll = new ArrayList<>();
                    for (SaleGoods2PDA s : getlist()) {
                        SaleGoods2PDA_XSPS l = new SaleGoods2PDA_XSPS();
                        l.setAmount(s.getAmount());
                        l.setBatch(s.getBatch());
                        l.setGpid(s.getGpid());
                        l.setGpuid(s.getGpuid());
                        l.setIscl(s.getIscl());
                        l.setMark(s.getMark());
                        l.setsprice(s.getPrice());
                        l.setproduction(s.getSdate());
                        l.setStype(s.getStype());
                        ll.add(l);
                    }
                    if (zuheDataList != null) {
                        if (zuheDataList.size() > 0) {
                            for (ZuhexiaoshouBean bean : zuheDataList) {
                                SaleGoods2PDA_XSPS l = new SaleGoods2PDA_XSPS();
                                l.setAmount(bean.getIsSelectNum());
                                l.setZhxs_id(bean.getZhxs_id());
                                ll.add(l);
                            }
                        }
                    }

                    par1.put("detailJsonArray", new Gson().toJson(ll));
                    MyHttpClient.Post_To_Url(getmyActivity(), par1, hand, Constansss.sales0kucun, new Net_Wrong_Type_Bean());
                } else {
                    if (myApplication.getUser(getmyActivity()).getPowerList().contains(QuanXian.促销员.value)) {

                        MyHttpClient.Post_To_Url(getmyActivity(), map, hand, Constansss.salesOrderCxy, new Net_Wrong_Type_Bean());
                    } else {
                        MyHttpClient.Post_To_Url(getmyActivity(), map, hand, Constansss.salesOrder, new Net_Wrong_Type_Bean());
                    }
                }

                // After posting, Fbean's list goes back to the plain goods lines and the order
                // locks: istj blocks goods changes, and jine2 to jine4 stay disabled until a
                // failure or rejection unlocks them.
                Fbean.setList(getlist());//更新为真正的商品
                istj = true;
                jine2.setEnabled(false);
                jine3.setEnabled(false);
                jine4.setEnabled(false);
            }
        });
    }

    /**
     * Lines in row order, as clones; a line whose clone fails is left out. Edits meant to last are
     * made on the tags' tjbean, as showpop does.
     */
    private ArrayList<SaleGoods2PDA> getlist() {
        ArrayList<SaleGoods2PDA> list = new ArrayList<>();
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            checksgoods tag = (checksgoods) checkGoods.getChildAt(i).getTag();
            try {
                //拷贝一份再返回，避免引用修改数据导致的各种错误
                list.add((SaleGoods2PDA) tag.tjbean.clone());
            } catch (CloneNotSupportedException e) {
            }
        }
        return list;
    }

    /**
     * Unlike getlist, returns the live tags with batch stock and goods data, skipping rows without
     * a tag. onPause saves them in the draft.
     */
    private ArrayList<checksgoods> getchecklist() {
        ArrayList<checksgoods> list = new ArrayList<>();
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            checksgoods tag = (checksgoods) checkGoods.getChildAt(i).getTag();
            if (tag != null) {
                list.add(tag);
            }
        }
        return list;
    }

    /**
     * Brand prepayment loaded in onCreateView. While brand_money is 0, the deduction checks use
     * the customer's general prepayment instead.
     */
    private double brand_money = 0.00;
    private String brand_id = "";
    private String brand_name = "";

}
