/*
 * Builds a goods-return order for the signed-in customer and submits it as JSON. The user picks a
 * return storage first, then adds goods from the picker screen or a barcode scan, and may also add
 * combo sets shown in a RecyclerView. Each goods line is a row view in checkGoods tagged with its
 * checks_tui_goods and edited in a dialog. gettot totals the rows and the combo sets, and four
 * amount fields must add up to that total before submit. The unfinished order is saved to
 * SharedPreferences in onPause and restored in onActivityCreated. Network replies come back
 * through one Handler keyed by message code.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshouFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import com.weldetra.www.master.bean.CashBank;
import com.weldetra.www.master.bean.CommonBean;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.SalePrice2PDA;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.checks_tui_goods;
import com.weldetra.www.master.bean.danju_jl;
import com.weldetra.www.master.bean.dj_ls.tuihuo_ls_bean;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.mvp.bean.GoodsLastPricesBean;
import com.weldetra.www.master.mvp.bean.ZuheXiaoshouCommitBean;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;
import com.weldetra.www.master.mvp.ui.adapter.ZuhexiaoshouAdapter_ok;
import com.weldetra.www.master.mvp.utils.GsonUtil;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.PullDoorView;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.all_goods_list_4;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.tuihuo_lishi;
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
import java.util.UUID;

/**
 * Fragment that holds the order being built in Fbean. The goods lines are not kept in a list: each
 * child of checkGoods carries its checks_tui_goods as its tag, and getlist/getchecklist/gettot
 * read them back from the views. Combo sets live in zuheDataList. Once istj is true (after
 * submit), adding, editing and deleting lines is refused until the reply resets it.
 */
public class tuihuodingdan extends base_danju_fragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private LinearLayout line_skxs;
    private TextView tot_money;
    private PullDoorView pullDoor;
    private LinearLayout dyline;
    private LinearLayout yhj;
    private LinearLayout chouti;
    private ImageView open_Img;
    private LinearLayout checkGoods;
    private Button tj;
    private Button dayin;
    private EditText jine1, jine2, jine3, jine4;
    /**
     * Order sent to the server. Its money fields are filled by the submit or print click, and its
     * list is set in send just before posting.
     */
    private Sales2PDA Fbean;
    /**
     * Clone of Fbean taken at the start of send. Its list holds the displayed lines plus one
     * summary line per combo set. The success reply uses this object for the stored print record.
     */
    private Sales2PDA Fbean_temp;
    /**
     * Screen width and height in pixels, measured in onCreateView and passed to every
     * myUtil.getdialog call to size list dialogs.
     */
    private int W, H;
    private RelativeLayout ckxz;
    private TextView ck_name, skxs, jskh;
    /**
     * dia is reused for the settlement-customer and cash-account pickers. dia2 is reused for
     * storage, batch, return-reason and price pickers and for the submit confirmation, so only one
     * of those is tracked at a time.
     */
    private AlertDialog dia, dia2;
    /**
     * Line editor dialog opened by showpop. The batch and history-price replies look up views
     * inside its window, so it must still be open when those replies arrive.
     */
    private Dialog dia1;
    private CustomerDetail cus_bean;
    /**
     * The live SaleGoods2PDA of the line open in the editor. Unit, batch, date and return-reason
     * changes are written to it straight away, before the confirm button.
     */
    private SaleGoods2PDA gbean;
    /**
     * Return reasons from the user profile. returnTypeList holds the same data as one-entry maps
     * of cid to cname, which is the shape getdialog4Map takes.
     */
    private List<CommonBean> returnType = null;
    /**
     * Parallel lists for the settlement-customer picker, so a picked position indexes both. The
     * register customer is appended last; a separate final customer, when present, comes first.
     */
    List<String> jskhIds = new ArrayList<>();
    List<String> jskhNames = new ArrayList<>();
    private List<Map<String, String>> returnTypeList = new ArrayList<>();
    private Button ljdyj;
    private NestedScrollView scroll;
    private ProgressDialog pro;
    /**
     * Set after the order is posted and cleared again on a failed or rejected reply. While true,
     * scanning, picking, editing and deleting lines show a toast instead.
     */
    private boolean istj;
    /**
     * Last production date picked in the editor, as year-month-day. It is sent with the
     * history-price request and passed on to the history screen.
     */
    StringBuffer starttimeString;
    /**
     * Draft state that onPause writes to SharedPreferences under "tuihuoding_ls_bean". A
     * successful submit sets it to null so that the onPause during finish does not save the draft
     * again.
     */
    tuihuo_ls_bean maps;
    private ZuhexiaoshouAdapter_ok myAdapter;
    private LinearLayoutManager layoutManager;
    private List<ZuhexiaoshouBean> zuheDataList;

    /**
     * Receives every HTTP result posted by MyHttpClient. The batch request uses success code 201
     * and the history-price request uses 202. 401 to 403 are the error codes wired into those
     * calls. The other codes are handled below.
     */
    private Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Handles the order reply. On success it stores a print record, updates courier
                // totals, clears the draft and closes the activity with RESULT_OK. On a rejected
                // reply it unlocks the three amount fields that send disabled.
                case 200:
                    myUtil.cancelPro(pro);
                    if (myUtil.Http_Return_Check(getmyActivity(), "" + msg.obj.toString(),
                            true)) {
                        // Fbean_temp is preferred because its list shows combo sets as single "套"
                        // lines. By the time this reply is handled, Fbean's own list has been
                        // reset to the plain lines only.
                        if (Fbean_temp != null) {
                            dbhelpUtil.insert_dayin(getmyActivity(), new danju_jl(
                                    getmyActivity(), Fbean_temp, "退货订单", Fbean_temp.getMoney_total()));
                        } else {
                            dbhelpUtil.insert_dayin(getmyActivity(), new danju_jl(
                                    getmyActivity(), Fbean, "退货订单", Fbean
                                    .getMoney_total()));
                        }
                        // Only users whose power list contains the 配送员 value get these running
                        // figures written. The total is stored as is. Paid, discount, debt-offset
                        // and advance-offset amounts are stored negated, and a null amount is
                        // stored as 0.00.
                        if (myApplication.getUser(getmyActivity()).getPowerList().contains(QuanXian.配送员.value)) {
                            myUtil.writeData(getmyActivity(), "st_tot", Fbean.getMoney_total() == null ? 0.00 : Fbean.getMoney_total());
                            myUtil.writeData(getmyActivity(), "sx_ss", Fbean.getMoney_shifu() == null ? 0.00 : -Fbean.getMoney_shifu());
                            myUtil.writeData(getmyActivity(), "sx_yh", Fbean.getMoney_zhekou() == null ? 0.00 : -Fbean.getMoney_zhekou());
                            myUtil.writeData(getmyActivity(), "sx_qk", Fbean.getMoney_yingshou() == null ? 0.00 : -Fbean.getMoney_yingshou());
                            myUtil.writeData(getmyActivity(), "sx_kcysk", Fbean.getMoney_yushoukouchu() == null ? 0.00 : -Fbean.getMoney_yushoukouchu());
                            // Applies the same debt and advance offsets to the cached customer
                            // record.
                            resetData();
                        }
                        // Clearing maps before finish makes onPause skip its save, and the stored
                        // draft key is removed as well.
                        maps = null;
                        SharedPreferencesUtil.getInstance(getmyActivity()).remove("tuihuoding_ls_bean");
                        getmyActivity().setResult(Activity.RESULT_OK);
                        getmyActivity().finish();
                    } else {
                        istj = false;
                        jine2.setEnabled(true);
                        jine3.setEnabled(true);
                        jine4.setEnabled(true);
                    }
                    break;
                // Treats the message text as a scanned code. myUtil.getNum reduces it before
                // code_hand looks up the barcode. Refused while the order is already submitted.
                case 126:
                    if (istj) {
                        Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单", Toast.LENGTH_LONG)
                                .show();
                    } else {
                        String s = "" + msg.obj.toString();
                        code_hand(myUtil.getNum(s));
                    }
                    break;
                // Batch list reply. Sorting and then reversing puts the batches in descending
                // order, and the no-batch entry is put in front. For example, ["A1","B2"] becomes
                // ["无批次","B2","A1"]. The pick is written into the open editor dialog's pcxz view
                // and into gbean.
                case 201:
                    myUtil.cancelPro(pro);
                    ArrayList<String> listPc = myUtil.Http_Return_Check(getmyActivity(),
                            "" + msg.obj.toString(), new TypeToken<ArrayList<String>>() {
                            }, false);
                    if (listPc == null || listPc.size() == 0) {
                        listPc = new ArrayList<>();
                    }
                    Collections.sort(listPc);
                    Collections.reverse(listPc);
                    //无批次放置第一位
                    listPc.add(0, "无批次");
                    dia2 = myUtil.getdialog(W, H, dia2, getmyActivity(), "请选择批次",
                            listPc, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position,
                                                        long id) {
                                    TextView te1 = (TextView) view.findViewById(R.id.te1);
                                    TextView pi = (TextView) dia1.getWindow().findViewById(R.id.pcxz);
                                    // The placeholder entry maps to a null batch rather than to
                                    // its label text, so the server gets no batch value.
                                    if ("无批次".equals(te1.getText().toString())) {
                                        gbean.setBatch(null);
                                        pi.setText("无批次");
                                    } else {
                                        gbean.setBatch(te1.getText().toString());
                                        pi.setText(te1.getText());
                                    }
                                    dia2.dismiss();
                                }
                            }, null);

                    break;
                // History-price reply. A non-empty list opens tuihuo_lishi with request code 101,
                // and onActivityResult copies the chosen price back into the editor.
                case 202:
                    myUtil.cancelPro(pro);
                    List<SalePrice2PDA> list = myUtil
                            .Http_Return_Check(getmyActivity(),
                                    "" + msg.obj.toString(),
                                    new TypeToken<ArrayList<SalePrice2PDA>>() {
                                    }, true);
                    if (list != null && list.size() > 0) {
                        Intent intent = new Intent(getmyActivity(),
                                tuihuo_lishi.class);
                        intent.putExtra("goods_name", gbean.getGoods_name());
                        intent.putExtra("dat", "" + starttimeString);
                        intent.putExtra("list", (ArrayList<SalePrice2PDA>) list);
                        startActivityForResult(intent, 101);
                    } else {
                        Toast.makeText(getmyActivity(), "无历史记录", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Network, parameter and server failures close the progress dialog and re-open the
                // amount fields if a submit was pending, so the user can try again.
                case 401:
                    myUtil.cancelPro(pro);
                    Toast.makeText(getmyActivity(), "网络连接失败，请重试",
                            Toast.LENGTH_SHORT).show();
                    unlockSubmit();
                    break;
                case 402:
                    myUtil.cancelPro(pro);
                    Toast.makeText(getmyActivity(), "请求参数异常，请重试",
                            Toast.LENGTH_SHORT).show();
                    unlockSubmit();
                    break;
                case 403:
                    myUtil.cancelPro(pro);
                    Toast.makeText(getmyActivity(), "服务器错误，请重试",
                            Toast.LENGTH_SHORT).show();
                    unlockSubmit();
                    break;
            }
        }
    };

    /**
     * Only acts after a submit; otherwise the amount fields are already enabled.
     */
    private void unlockSubmit() {
        if (istj) {
            istj = false;
            jine2.setEnabled(true);
            jine3.setEnabled(true);
            jine4.setEnabled(true);
        }
    }

    /**
     * Screen metrics and the cached last-price list are loaded before the layout is inflated. The
     * layout is inflated without a parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        DisplayMetrics metric = new DisplayMetrics();
        getmyActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        W = metric.widthPixels;
        H = metric.heightPixels;
        initLastPriceAll();
        return inflater.inflate(R.layout.xiaoshoudan_layout, null);
    }

    /**
     * Needs a signed-in (registered) customer: without one it toasts and closes the activity. It
     * creates a fresh order, fills the reason lists, binds the views, and then restores any saved
     * draft.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cus_bean = myUtil.checkRegister(getmyActivity());
        if (cus_bean == null) {
            Toast.makeText(getmyActivity(), "请先签到", Toast.LENGTH_SHORT).show();
            getmyActivity().finish();
            return;
        }
        Fbean = new Sales2PDA();
        // A random UUID has 36 characters including 4 dashes; removing the dashes leaves a
        // 32-character hex id for the order.
        Fbean.setCid(UUID.randomUUID().toString().replace("-", ""));
        Fbean.setFormid(myUtil.getFid(getmyActivity(), "XSTD"));
        Fbean.setScid(cus_bean.getScid() == null ? "" : cus_bean.getScid());
        Fbean.setScname(cus_bean.getCname() == null ? "" : cus_bean.getCname());
        UserInfo us = myApplication.getUser(getActivity());
        if (us != null && us.getReturnType() != null) {
            returnType = us.getReturnType();
            // Each reason becomes its own single-entry map, so the picker shows one row per reason
            // with its id and name.
            for (CommonBean tmp : returnType) {
                Map<String, String> m = new HashMap<>();
                m.put(tmp.getCid(), tmp.getCname());
                returnTypeList.add(m);
            }
        } else {
            returnType = new ArrayList<>();
            returnTypeList = new ArrayList<>();
        }
        // Views must be bound before the draft is restored, because addSelectView and the totals
        // write into them.
        setview();
        maps = getold();
        if (maps != null) {
            // Clears any rows before the saved lines are re-added, so restoring does not duplicate
            // lines. The restored combo list becomes the live zuheDataList.
            checkGoods.removeAllViews();
            zuheDataList = maps.getList_zuhe();
            if (!TextUtils.isEmpty(maps.getStorage_id())) {
                Fbean.setStorage_id(maps.getStorage_id());
            }
            if (!TextUtils.isEmpty(maps.getCname())) {
                ck_name.setText(maps.getCname());
            }
            addSelectView(maps.getLists(), zuheDataList);
            // 统计消售总额
            double tot = gettot();
            tot_money.setText(tot + "元");
            Fbean.setMoney_total(tot);
            jine1.setText("" + tot);
            jine2.setText("");
            jine3.setText("");
            jine4.setText("");
        } else {
            // With no draft, an empty draft object is created so that onPause has something to
            // fill.
            maps = new tuihuo_ls_bean();
        }
    }

    /**
     * Reads the saved draft JSON. A string that fails to parse is removed from storage, and null
     * is returned as if there were no draft.
     */
    private tuihuo_ls_bean getold() {
        String str = SharedPreferencesUtil.getInstance(getmyActivity()).read(
                "tuihuoding_ls_bean");
        if (!TextUtils.isEmpty(str)) {
            try {
                return new Gson().fromJson(str,
                        new TypeToken<tuihuo_ls_bean>() {
                        }.getType());
            } catch (Exception e) {
                SharedPreferencesUtil.getInstance(getmyActivity()).remove("tuihuoding_ls_bean");
                return null;
            }

        }
        return null;
    }

    /**
     * Saves the draft only while maps is non-null. With no goods rows and no combo sets, the
     * stored draft is removed instead.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (maps != null) {
            ArrayList<checks_tui_goods> list = getchecklist();
            // The combo list is copied into the draft only when non-empty. An empty zuheDataList
            // leaves whatever combo list the draft already held.
            if (zuheDataList != null && zuheDataList.size() > 0) {
                maps.setList_zuhe(zuheDataList);
            }
            if (list.size() <= 0 && (zuheDataList == null || zuheDataList.size() <= 0)) {
                SharedPreferencesUtil.getInstance(getmyActivity()).remove("tuihuoding_ls_bean");
            } else {
                maps.setLists(list);
                SharedPreferencesUtil.getInstance(getmyActivity()).write(
                        "tuihuoding_ls_bean", new Gson().toJson(maps));
            }
        }
    }

    /**
     * Storage picker opened from the storage row. It is blocked once any goods row exists. It
     * lists type-2 storages, plus type-3 ones when getTHCK is true, and matches the pick back by
     * display name, taking the first storage with that name.
     */
    private void showck() {

        if (checkGoods.getChildCount() > 0) {
            Toast.makeText(getmyActivity(), "不能改变仓库,请删除所有已添加商品后更改仓库",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        final List<Stroage2PDA> li = new ArrayList<>();
        li.addAll(dbhelpUtil.getStroage2PDA(getmyActivity(), 2));
        if (myApplication.getTHCK(getmyActivity())) {
            li.addAll(dbhelpUtil.getStroage2PDA(getmyActivity(), 3));
        }
        List<String> list = new ArrayList<>();
        for (Stroage2PDA tmp : li) {
            list.add(tmp.getCname());
        }
        dia2 = myUtil.getdialog(W, H, dia2, getmyActivity(), "请选择退货库", list,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        for (Stroage2PDA tmp : li) {
                            if (tmp.getCname() != null && tmp.getCname().equals(arg0.getItemAtPosition(arg2))) {
                                Fbean.setStorage_id(tmp.getCid());
                                ck_name.setText(tmp.getCname());
                                maps.setCname(tmp.getCname());
                                maps.setStorage_id(tmp.getCid());
                                break;
                            }
                        }
                        dia2.dismiss();
                    }
                }, null);
    }

    /**
     * 选择仓库
     */
    public boolean selectStro() {
        if (Fbean.getStorage_id() != null
                && Fbean.getStorage_id().length() != 0) {
            return true;
        }
        final List<Stroage2PDA> li = new ArrayList<>();
        li.addAll(dbhelpUtil.getStroage2PDA(getmyActivity(), 2));
        if (myApplication.getTHCK(getmyActivity())) {
            li.addAll(dbhelpUtil.getStroage2PDA(getmyActivity(), 3));
        }
        List<String> list = new ArrayList<>();
        for (Stroage2PDA tmp : li) {
            list.add(tmp.getCname());
        }
        dia2 = myUtil.getdialog(W, H, dia2, getmyActivity(), "请选择退货库", list,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        for (Stroage2PDA tmp : li) {
                            // Storages without a name cannot match the picked text and are
                            // skipped.
                            if (tmp.getCname() == null) {
                                continue;
                            }
                            if (tmp.getCname().equals(arg0.getItemAtPosition(arg2))) {
                                Fbean.setStorage_id(tmp.getCid());
                                ck_name.setText(tmp.getCname());
                                maps.setCname(tmp.getCname());
                                maps.setStorage_id(tmp.getCid());
                                break;
                            }
                        }
                        dia2.dismiss();
                    }
                }, null);

        return false;
    }

    /**
     * Binds the views and fills the settlement customer. Sets up the pull-down drawer, taller when
     * printing is enabled. Relabels the four amount fields and adds the watchers that keep them
     * summing to the total.
     */
    private void setview() {
        line_skxs = (LinearLayout) getView().findViewById(R.id.linear_skxs);
        line_skxs.setVisibility(View.VISIBLE);
        skxs = (TextView) getView().findViewById(R.id.skxs);
        skxs.setOnClickListener(this);
        jskh = (TextView) getView().findViewById(R.id.jskh);
        jskh.setOnClickListener(this);
        // A final customer with both id and name non-empty is the default settlement customer and
        // is written into Fbean. Otherwise the label shows the register customer and Fbean's
        // final-customer fields stay unset.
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
        tot_money = (TextView) getView().findViewById(R.id.tot_money);
        pullDoor = (PullDoorView) getView().findViewById(R.id.pullDoor);
        yhj = (LinearLayout) getView().findViewById(R.id.yhj);
        yhj.setVisibility(View.GONE);
        dyline = (LinearLayout) getView().findViewById(R.id.dyline);
        dyline = (LinearLayout) getView().findViewById(R.id.dyline);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);
        // Print buttons exist only when getYDY is above zero. The drawer height is set to 160 with
        // them and 120 without.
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
        ck_name = (TextView) getView().findViewById(R.id.ck_name);
        checkGoods = (LinearLayout) getView().findViewById(R.id.checkGoods);
        tj = (Button) getView().findViewById(R.id.tj);
        tj.setOnClickListener(this);
        jine1 = (EditText) getView().findViewById(R.id.jine1);
        jine2 = (EditText) getView().findViewById(R.id.jine2);
        jine3 = (EditText) getView().findViewById(R.id.jine3);
        jine4 = (EditText) getView().findViewById(R.id.jine4);
        // 金额输入过滤
        jine2.setFilters(new InputFilter[]{new MoneyValueFilter()});
        jine3.setFilters(new InputFilter[]{new MoneyValueFilter()});
        jine4.setFilters(new InputFilter[]{new MoneyValueFilter()});
        ckxz = (RelativeLayout) getView().findViewById(R.id.ckxz);
        ckxz.setOnClickListener(this);
        ((TextView) getView().findViewById(R.id.je1)).setText("实退金额");
        ((TextView) getView().findViewById(R.id.je2)).setText("抹零金额");
        ((TextView) getView().findViewById(R.id.je3)).setText("冲抵欠款");
        ((TextView) getView().findViewById(R.id.je4)).setText("冲抵预收");
        scroll = (NestedScrollView) getView().findViewById(R.id.scroll);
        // 抹零监听
        jine2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Empty or unparsable text counts as 0, so clearing a field simply frees its share
                // back into jine1.
                double money = 0.0;
                try {
                    money = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));
                } catch (Exception e) {
                }
                double money1 = 0.0;
                try {
                    money1 = myUtil.rounds(Double.parseDouble(jine3.getText().toString()));
                } catch (Exception e) {
                }
                // 预付款
                double money2 = 0.0;
                try {
                    money2 = myUtil.rounds(Double.parseDouble(jine4.getText().toString()));
                } catch (Exception e) {
                }

                if (money > gettot() - money1 - money2) {
                    money = gettot() - money1 - money2;
                    jine2.setText(myUtil.roundsString(money, false));
                    //补充默认光标位置
                    jine2.setSelection(jine2.getText().toString().length());
                }

                jine1.setText("" + myUtil.rounds(gettot() - money - money1 - money2));
            }
        });
        // Same rule for jine3: it may not exceed the total minus jine2 and jine4, and jine1 is
        // recomputed as the remainder.
        jine3.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // 抹零
                double money = 0.0;
                try {
                    money = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));
                } catch (Exception e) {
                }
                double money1 = 0.0;
                try {
                    money1 = myUtil.rounds(Double.parseDouble(jine3.getText().toString()));
                } catch (Exception e) {
                }
                // 预付款
                double money2 = 0.0;
                try {
                    money2 = myUtil.rounds(Double.parseDouble(jine4.getText().toString()));
                } catch (Exception e) {
                }

                if (money1 > gettot() - money - money2) {
                    money1 = gettot() - money - money2;
                    jine3.setText(myUtil.roundsString(money1, false));
                    jine3.setSelection(jine3.getText().toString().length());
                }

                jine1.setText("" + myUtil.rounds(gettot() - money - money1 - money2));
            }
        });
        // Same rule for jine4, the advance offset field.
        jine4.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // 抹零
                double money = 0.0;
                try {
                    money = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));
                } catch (Exception e) {
                }
                double money1 = 0.0;
                try {
                    money1 = myUtil.rounds(Double.parseDouble(jine3.getText().toString()));
                } catch (Exception e) {
                }
                // 预付款
                double money2 = 0.0;
                try {
                    money2 = myUtil.rounds(Double.parseDouble(jine4.getText().toString()));
                } catch (Exception e) {
                }

                if (money2 > gettot() - money1 - money) {
                    money2 = gettot() - money1 - money;
                    jine4.setText(myUtil.roundsString(money2, false));
                    jine4.setSelection(jine4.getText().toString().length());
                }

                jine1.setText("" + myUtil.rounds(gettot() - money - money1 - money2));
            }
        });
    }

    /**
     * Dispatches clicks from the storage row, the drawer handle, submit, print, printer connect,
     * and the settlement-customer and cash-account labels.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.ckxz:
                showck();
                break;
            // Users with the 促销员 power cannot toggle the drawer. For others, the arrow icon
            // follows the state that OpenorClosed returns.
            case R.id.chouti:
                if (!myApplication.getUser(getmyActivity()).getPowerList().contains(QuanXian.促销员.value)) {
                    if (pullDoor.OpenorClosed()) {
                        open_Img.setImageResource(R.drawable.shang_img);
                    } else {
                        open_Img.setImageResource(R.drawable.xia_img);
                    }
                }
                break;
            // Submit checks run in this order: every line priced, drawer open (except 促销员), debt
            // offset covered, at least one goods row or combo set, and amounts summing to the
            // total. Only then are the money fields written and the confirmation opened.
            case R.id.tj:
                if (!checkEmp()) {
                    return;
                }
                if (!myApplication.getUser(getmyActivity()).getPowerList().contains(QuanXian.促销员.value)) {
                    // If the drawer is closed, it opens so the amounts can be checked, and this
                    // click goes no further.
                    if (pullDoor.ismCloseFlag()) {
                        Toast.makeText(getmyActivity(), "请确定退款金额及退款方式是否正确", Toast.LENGTH_LONG).show();
                        pullDoor.OpenorClosed();
                        return;
                    }
                }
                double money = 0;
                try {
                    money = Double.parseDouble(jine1.getText().toString()
                            .trim());
                } catch (Exception e1) {
                }
                double money1 = 0;
                try {
                    money1 = Double.parseDouble(jine2.getText().toString()
                            .trim());
                } catch (Exception e1) {
                }
                // 冲抵欠款
                double money2 = 0;
                try {
                    money2 = Double.parseDouble(jine3.getText().toString()
                            .trim());
                    // Only when no separate settlement customer is chosen: the debt offset may not
                    // exceed the customer's receivables. For example, receivables of 80 with an
                    // offset of 100 are refused.
                    if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
                        if (money2 > 0) {
                            if (cus_bean.getReceivables() - money2 < 0) {
                                Toast.makeText(getmyActivity(), "门店欠款不足本次冲抵", Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            }
                        }
                    }

                } catch (Exception e1) {
                }
                double money3 = 0;
                try {
                    money3 = Double.parseDouble(jine4.getText().toString()
                            .trim());
                } catch (Exception e1) {
                }
                if (getlist().size() == 0) {
                    if (zuheDataList == null || zuheDataList.size() == 0) {
                        Toast.makeText(getmyActivity(), "请先添加商品", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                }
                // The rounded sum of the four fields must equal the stored total exactly. For
                // example, 60 + 0 + 30 + 10 against a total of 100 passes, and 60 + 0 + 30 + 5
                // shows the imbalance toast and opens the drawer.
                if (myUtil.rounds(money + money1 + money2 + money3) != Fbean.getMoney_total()) {
                    Toast.makeText(getmyActivity(), "收款金额跟单据金额不平衡，请修改", Toast.LENGTH_SHORT)
                            .show();
                    if (pullDoor.ismCloseFlag()) {
                        pullDoor.OpenorClosed();
                    }
                } else {
                    // For 促销员 users the typed amounts are ignored and money3 is reused as zero. A
                    // blank, "0" or missing account id routes the full total to money_yingshou
                    // under account "1". Account "1" routes it to money_shifu. Any other account
                    // routes it to money_bankkou.
                    if (myApplication.getUser(getmyActivity()).getPowerList().contains(QuanXian.促销员.value)) {
                        String bankId = "";
                        if (myApplication.getCxyCustomer(getmyActivity()) != null) {
                            bankId = myApplication.getCxyCustomer(getmyActivity()).getBank_id();
                        }
                        money3 = 0.0;
                        Fbean.setMoney_zhekou(money3);
                        Fbean.setMoney_yushoukouchu(money3);
                        Fbean.setMoney_coupon(money3);

                        if (bankId == null || bankId.equals("") || bankId.equals("0")) {
                            Fbean.setBank_id("1");
                            Fbean.setMoney_shifu(money3);
                            Fbean.setMoney_yingshou(Fbean.getMoney_total());
                            Fbean.setMoney_bankkou(money3);
                        } else {
                            if (bankId.equals("1")) {
                                Fbean.setBank_id(bankId);
                                Fbean.setMoney_shifu(Fbean.getMoney_total());
                                Fbean.setMoney_yingshou(money3);
                                Fbean.setMoney_bankkou(money3);
                            } else {
                                Fbean.setBank_id(bankId);
                                Fbean.setMoney_shifu(money3);
                                Fbean.setMoney_yingshou(money3);
                                Fbean.setMoney_bankkou(Fbean.getMoney_total());
                            }
                        }
                    } else {
                        // For other users, an unset account defaults to "1". The refunded amount
                        // goes to money_shifu for account "1" and to money_bankkou for any other
                        // account. The remaining three fields map across one to one.
                        if (Fbean.getBank_id() == null) {
                            Fbean.setBank_id("1");
                        }
                        if (Fbean.getBank_id().equals("1")) {
                            Fbean.setMoney_shifu(money);
                            Fbean.setMoney_bankkou(0.0);
                        } else {
                            Fbean.setMoney_shifu(0.0);
                            Fbean.setMoney_bankkou(money);
                        }
                        Fbean.setMoney_zhekou(money1);
                        Fbean.setMoney_yingshou(money2);
                        Fbean.setMoney_yushoukouchu(money3);
                    }

                    send();
                }
                break;
            // Printing repeats the submit checks except the drawer check. It then prints without
            // posting, adding one "套" line per combo set with the set count as amount and the set
            // price as price.
            case R.id.dayin:
                if (!checkEmp()) {
                    return;
                }
                double money4 = 0;
                try {
                    money4 = Double.parseDouble(jine1.getText().toString().trim());
                } catch (Exception e1) {
                }
                double money5 = 0;
                try {
                    money5 = Double.parseDouble(jine2.getText().toString().trim());
                } catch (Exception e1) {
                }
                // 冲抵欠款
                double money6 = 0;
                try {
                    money6 = Double.parseDouble(jine3.getText().toString().trim());

                    if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
                        if (money6 > 0) {
                            if (cus_bean.getReceivables() - money6 < 0) {
                                Toast.makeText(getmyActivity(), "门店欠款不足本次冲抵", Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            }
                        }
                    }
                } catch (Exception e1) {
                }
                double money7 = 0;
                try {
                    money7 = Double.parseDouble(jine4.getText().toString()
                            .trim());
                } catch (Exception e1) {
                }
                if (getlist().size() == 0) {
                    if (zuheDataList == null || zuheDataList.size() == 0) {
                        Toast.makeText(getmyActivity(), "请先添加商品", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                }
                if (myUtil.rounds(money4 + money5 + money6 + money7) != Fbean.getMoney_total()) {
                    Toast.makeText(getmyActivity(), "收款金额跟单据金额不平衡，请修改", Toast.LENGTH_SHORT)
                            .show();
                    if (pullDoor.ismCloseFlag()) {
                        pullDoor.OpenorClosed();
                    }
                } else {
                    Fbean.setMoney_shifu(money4);
                    Fbean.setMoney_zhekou(money5);
                    Fbean.setMoney_yingshou(money6);
                    Fbean.setMoney_yushoukouchu(money7);
                    ArrayList<SaleGoods2PDA> list = getlist();
                    // 组合消售
                    if (zuheDataList != null && zuheDataList.size() > 0) {
                        for (ZuhexiaoshouBean zuhexiao : zuheDataList) {
                            List<ZuhexiaoshouBean.ListBean> listbean = zuhexiao.getSubItems();
                            SaleGoods2PDA goodsBean = new SaleGoods2PDA();
                            goodsBean.setGoods_name(zuhexiao.getCname());
                            goodsBean.setUnit_name("套");
                            goodsBean.setAmount(zuhexiao.getIsSelectNum());
                            goodsBean.setPrice(zuhexiao.getMoney_total());
                            list.add(goodsBean);
                        }
                    }
                    Fbean.setList(list);
                    ((xiaoshou_activity) getmyActivity()).printcg(Fbean, cus_bean, 2);
                }
                break;
            case R.id.ljdyj:
                ((xiaoshou_activity) getmyActivity()).connect();
                break;
            // Picking the register customer clears the final-customer fields to empty strings, so
            // the order settles to the store itself. Picking another entry stores that id and
            // name. Positions index jskhIds and jskhNames together.
            case R.id.jskh: {
                List<String> list1 = new ArrayList<>();
                if (jskhNames != null) {
                    list1 = jskhNames;
                }
                dia = myUtil.getdialog(W, H, dia, getmyActivity(), "结算客户", list1, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        String petType = (String) parent.getItemAtPosition(position);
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
            }
            break;
            // Lists the user's cash/bank accounts; the picked id becomes Fbean's account, which
            // decides whether the refund is booked as cash or bank in the submit branch.
            case R.id.skxs: {
                final List<String> bankIds = new ArrayList<>();
                List<String> bankNames = new ArrayList<>();
                UserInfo us = myApplication.getUser(getmyActivity());
                List<CashBank> bankList = us.getCashbank();
                for (CashBank bank : bankList) {
                    bankIds.add(bank.getCid());
                    bankNames.add(bank.getCname());
                }
                dia = myUtil.getdialog(W, H, dia, getmyActivity(), "收款账户", bankNames, new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        String petType = (String) parent.getItemAtPosition(position);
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
            }
            break;
        }
    }

    /**
     * Scanning needs a chosen storage and an unsubmitted order. The scanner result comes back with
     * request code 100.
     */
    @Override
    public void Saoma_zxj() {
        if (selectStro()) {
            if (istj) {
                Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单", Toast.LENGTH_LONG)
                        .show();
            } else {
                Intent intent = new Intent(getmyActivity(),
                        CaptureActivity.class);
                startActivityForResult(intent, 100);
            }
        }
    }

    @Override
    public Handler getmyHand() {
        return hand;
    }

    /**
     * Opens the goods picker with request code 99 under the same storage and submit checks as
     * scanning.
     */
    @Override
    public void Xuanzeshangpin() {
        if (selectStro()) {
            if (istj) {
                Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单", Toast.LENGTH_LONG)
                        .show();
            } else {
                Intent intent = new Intent(getmyActivity(),
                        all_goods_list_4.class);
                startActivityForResult(intent, 99);
            }
        }
    }

    /**
     * Last-sale price records loaded from the "Register_lastPrice" preference by initLastPriceAll.
     */
    private List<GoodsLastPricesBean.DataBean> goodsLastPricesBeans;

    /* 初始化所有上次销售价数据 */
    private void initLastPriceAll() {
        goodsLastPricesBeans = GsonUtil.GsonToList02(SharedPreferencesUtil.getInstance(getmyActivity()).read("Register_lastPrice"), GoodsLastPricesBean.DataBean.class);
    }

    // TODO 换算上次销售价信息
    // TODO 通过调用这个来存储最新的商品信息，使再次选择商品后，显示的是更新后的上次商品价
    private void notifyLastPrice(List<GoodsUnits2PDA> goodsUnits, String csId) {
        if (goodsLastPricesBeans == null || goodsLastPricesBeans.size() <= 0) {
            return;
        }

        double price = 0;
        String csId2 = "";
        int orgIlevel = 0;
        Integer orgRatio = 0;
        for (int i = 0; i < goodsLastPricesBeans.size(); i++) {
            GoodsLastPricesBean.DataBean dataBean = goodsLastPricesBeans.get(i);
            for (int j = 0; j < goodsUnits.size(); j++) {
                GoodsUnits2PDA gus = goodsUnits.get(j);
                // The loop does not break, so when several records match, the last one in list
                // order supplies the price and unit.
                if (dataBean.getGpid().equals(gus.getGpid())
                        && dataBean.getGpuid().equals(gus.getCid())
                        && dataBean.getScid().equals(csId)) {
                    price = dataBean.getPrice();
                    orgIlevel = gus.getIlevel();
                    orgRatio = gus.getRatio();
                    csId2 = dataBean.getScid();
                }
            }
        }

        for (int i = 0; i < goodsUnits.size(); i++) {
            GoodsUnits2PDA currentGus = goodsUnits.get(i);
            // A level-1 source price is multiplied by each larger unit's ratio, without dividing
            // by a source ratio.
            if (orgIlevel == 1) {
                if (currentGus.getIlevel() == 1) {
                    dbhelpUtil.updata_lastSprice(getmyActivity(), currentGus.getGpid(), currentGus.getCid(), csId2,
                            price);
                } else if (currentGus.getIlevel() == 2) {
                    dbhelpUtil.updata_lastSprice(getmyActivity(), currentGus.getGpid(), currentGus.getCid(), csId2,
                            price * currentGus.getRatio());
                } else if (currentGus.getIlevel() == 3) {
                    dbhelpUtil.updata_lastSprice(getmyActivity(), currentGus.getGpid(), currentGus.getCid(), csId2,
                            price * currentGus.getRatio());
                }
            } else if (orgIlevel == 2) {
                if (currentGus.getIlevel() == 1) {
                    dbhelpUtil.updata_lastSprice(getmyActivity(), currentGus.getGpid(), currentGus.getCid(), csId2,
                            price / orgRatio);
                } else if (currentGus.getIlevel() == 2) {
                    dbhelpUtil.updata_lastSprice(getmyActivity(), currentGus.getGpid(), currentGus.getCid(), csId2,
                            price);
                } else if (currentGus.getIlevel() == 3) {
                    dbhelpUtil.updata_lastSprice(getmyActivity(), currentGus.getGpid(), currentGus.getCid(), csId2,
                            price / orgRatio * currentGus.getRatio());
                }
            } else if (orgIlevel == 3) {
                if (currentGus.getIlevel() == 1) {
                    dbhelpUtil.updata_lastSprice(getmyActivity(), currentGus.getGpid(), currentGus.getCid(), csId2,
                            price / orgRatio);
                } else if (currentGus.getIlevel() == 2) {
                    dbhelpUtil.updata_lastSprice(getmyActivity(), currentGus.getGpid(), currentGus.getCid(), csId2,
                            price / orgRatio * currentGus.getRatio());
                } else if (currentGus.getIlevel() == 3) {
                    dbhelpUtil.updata_lastSprice(getmyActivity(), currentGus.getGpid(), currentGus.getCid(), csId2,
                            price);
                }
            }
        }

    }


    /**
     * Request 99 adds picked goods and combo sets. Request 100 handles a scanned barcode. Request
     * 101 applies a historical price to the open editor.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            // 拿到集合
            ArrayList<checks_tui_goods> li = (ArrayList<checks_tui_goods>) data
                    .getSerializableExtra("checklist_tui");
            if (li.size() > 0) {
                // Each picked goods has its units sorted from level 1 upward, and its last-sale
                // prices refreshed for this customer, before it becomes a row.
                for (checks_tui_goods tmp : li) {
                    //===================调整商品单位顺序：小至大 ================================//
                    List<GoodsUnits2PDA> goodsUnitsBeans = tmp.xz_goods.getUnits();
                    if (goodsUnitsBeans.size() > 0) {
                        Collections.sort(goodsUnitsBeans, new Comparator<GoodsUnits2PDA>() {
                            @Override
                            public int compare(GoodsUnits2PDA o1, GoodsUnits2PDA o2) {
                                return Integer.valueOf(o1.getIlevel())
                                        .compareTo(Integer.valueOf(o2.getIlevel()));
                            }
                        });
                    }
                    // 商品关联计价的上次销售价调整
                    notifyLastPrice(goodsUnitsBeans, cus_bean.getScid());
                }
                // New combo sets are appended to the existing list, or become the list when there
                // was none, and then the rows and combo view are rebuilt.
                ArrayList<ZuhexiaoshouBean> lists = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
                if (lists != null && lists.size() > 0) {
                    if (zuheDataList != null) {
                        zuheDataList.addAll((ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe"));
                    } else {
                        zuheDataList = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
                    }
                }

                addSelectView(li, zuheDataList);
            } else {
                ArrayList<ZuhexiaoshouBean> lists = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
                if (lists != null && lists.size() > 0) {
                    if (zuheDataList != null) {
                        zuheDataList.addAll((ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe"));
                    } else {
                        zuheDataList = (ArrayList<ZuhexiaoshouBean>) data.getSerializableExtra("checklist_zuhe");
                    }
                }
                addSelectView(null, zuheDataList);
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                Toast.makeText(this.getmyActivity(), "没有扫描到条码信息", Toast.LENGTH_SHORT).show();
                return;
            }
            String code = data.getStringExtra("barCode");
            if (code != null && code.length() > 0) {
                code_hand(myUtil.getNum(code));
            } else {
                Toast.makeText(this.getmyActivity(), "没有扫描到条码信息，请重试！", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The historical price is taken only when its unit id matches the line's current
                // unit and a price is present. It goes into both gbean and the editor's price
                // field.
                SalePrice2PDA baen = (SalePrice2PDA) data.getSerializableExtra("bean");
                if (baen.getUnit() != null && baen.getUnit().getCid().equals(gbean.getGpuid()) && baen.getSprice() != null) {
                    gbean.setPrice(baen.getSprice());
                    EditText dj1 = (EditText) dia1.getWindow().findViewById(R.id.dj);
                    dj1.setText("" + gbean.getPrice());
                }
            }
        }

    }

    /**
     * 添加消售商品视图
     * zuheDataList_data
     */
    private void addSelectView(List<checks_tui_goods> li, List<ZuhexiaoshouBean> zuheDataList_data) {
        LayoutInflater inflater = LayoutInflater.from(getmyActivity());
        if (li != null) {
            for (final checks_tui_goods tmp : li) {
                View vs = inflater.inflate(
                        R.layout.xiaoshou_select_goods_item, null);
                TextView goods_name = (TextView) vs
                        .findViewById(R.id.goods_name);
                goods_name.setText("" + tmp.tjbean.getGoods_name());
                TextView pc = (TextView) vs.findViewById(R.id.pc);
                // 批次： 无 || 显示
                pc.setText(TextUtils.isEmpty(tmp.tjbean.getBatch()) ? "无批次" : tmp.tjbean.getBatch());
                TextView dj = (TextView) vs.findViewById(R.id.dj);
                TextView sl = (TextView) vs.findViewById(R.id.sl);
                sl.setText(tmp.tjbean.getAmount() == null ? "" + "" : (tmp.tjbean
                        .getAmount() + ""
                        + tmp.tjbean.getUnit_name()));
                TextView tots = (TextView) vs.findViewById(R.id.tots);
                GoodsUnits2PDA bean = null;
                // A line without a price gets one from get_Tui_Price for its current unit. The
                // code takes the first option, reads its map entry as the price, and marks the
                // line with stype "2". A line whose unit or price options are missing keeps a null
                // price, and checkEmp will block submit.
                if (tmp.tjbean.getPrice() == null) {
                    for (GoodsUnits2PDA tmp1 : tmp.xz_goods.getUnits()) {
                        if (tmp1.getCid().equals(tmp.tjbean.getGpuid())) {
                            bean = tmp1;
                            break;
                        }
                    }
                    if (bean != null) {
                        ArrayList<Object> li1 = yw_util
                                .get_Tui_Price(getmyActivity(), cus_bean.getScid(), cus_bean.getPricecode(),
                                        bean, tmp.tjbean.getGpid());
                        if (li1.size() > 0) {
                            Map<String, String> m = (Map<String, String>) li1.get(0);
                            for (String key : m.keySet()) {
                                tmp.tjbean.setStype("2");
                                tmp.tjbean.setPrice(Double.parseDouble(m.get(key)));
                                dj.setText(tmp.tjbean.getPrice() + "元/" + tmp.tjbean.getUnit_name());
                                double total = tmp.tjbean.getPrice()
                                        * tmp.tjbean.getAmount();
                                tots.setText("" + myUtil.rounds(total));
                            }
                        }
                    }
                } else {
                    dj.setText(tmp.tjbean.getPrice() + "元/"
                            + tmp.tjbean.getUnit_name());
                    double total = tmp.tjbean.getPrice() * tmp.tjbean.getAmount();
                    tots.setText("" + myUtil.rounds(total));
                }
                // The tag links the row back to its data; getlist, getchecklist, checkEmp and
                // showpop all read it.
                vs.setTag(tmp);
                // Long press asks for confirmation, removes the row and recomputes the totals.
                // Removal is refused once the order is submitted.
                vs.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View vs) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                getmyActivity());
                        builder.setTitle("确定要删除此条数据吗？");
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        if (istj) {
                                            Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单",
                                                    Toast.LENGTH_LONG).show();
                                        } else {
                                            checkGoods.removeView(vs);
                                            double tot = gettot();
                                            tot_money.setText(tot + "元");
                                            Fbean.setMoney_total(tot);
                                            jine1.setText("" + tot);
                                            jine2.setText("");
                                            jine3.setText("");
                                            jine4.setText("");
                                        }
                                    }
                                });
                        builder.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.show();
                        return true;
                    }
                });
                vs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (istj) {
                            Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            showpop(vs);
                        }
                    }
                });
                checkGoods.addView(vs);
                // Posted so the scroll runs after the new row has been laid out, keeping the
                // newest line in view.
                hand.post(new Runnable() {
                    @Override
                    public void run() {
                        scroll.fullScroll(View.FOCUS_DOWN);

                    }
                });
            }
        }

        //==============添加组合商品部分=======================//
        if (zuheDataList_data != null && zuheDataList_data.size() > 0) {
            // The adapter gets a copy of the combo list, so deletions must remove the item from
            // both the copy and the list gettot reads.
            ArrayList zuLis = new ArrayList<>();
            zuLis.addAll(zuheDataList_data);
            myAdapter = new ZuhexiaoshouAdapter_ok(zuLis);
            myAdapter.setGoneKucun(true);
            recyclerView.setAdapter(myAdapter);
            // The layout manager and divider are created once. Later rebuilds reuse them, so
            // dividers do not stack up.
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(getmyActivity());
                //添加线性分割线
                recyclerView.addItemDecoration(new DividerItemDecoration(getmyActivity(), DividerItemDecoration.VERTICAL));
            }
            recyclerView.setLayoutManager(layoutManager);
            myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.btn_jia:
                            //增加
                            ZuhexiaoshouBean zuheBeanJia = (ZuhexiaoshouBean) adapter.getItem(position);
                            // The combo line total is set price times count. For example, a set
                            // price of 35.5 going from 2 to 3 sets gives 106.5. The totals are
                            // then reset.
                            zuheBeanJia.setIsSelectNum(zuheBeanJia.getIsSelectNum() + 1);//小计数量更新
                            zuheBeanJia.setHejiNum(zuheBeanJia.getMoney_total() * (double) zuheBeanJia.getIsSelectNum());
                            myAdapter.notifyItemChanged(position);
                            adaperViewUpdata();
                            break;
                        case R.id.btn_jian:
                            //减少
                            ZuhexiaoshouBean zuheBeanJ = (ZuhexiaoshouBean) adapter.getItem(position);
                            int zuheSelNum = zuheBeanJ.getIsSelectNum();
                            // A count of 1 cannot go lower; the totals are still reset after the
                            // toast.
                            if (zuheSelNum <= 1) {
                                ToastUtil.showToast("选择数量不能低于1");
                            } else {
                                zuheBeanJ.setIsSelectNum(zuheSelNum - 1);//小计数量更新
                                zuheBeanJ.setHejiNum(zuheBeanJ.getMoney_total() * (double) zuheBeanJ.getIsSelectNum());
                                myAdapter.notifyItemChanged(position);
                            }
                            adaperViewUpdata();
                            break;
                    }
                }
            });

            //组合长按删除
            myAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(final BaseQuickAdapter adapter, View view, final int position) {
                    final Object longItem = adapter.getItem(position);
                    if (!(longItem instanceof ZuhexiaoshouBean)) return false;
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            getmyActivity());
                    builder.setTitle("确定要删除此条数据吗？");
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if (istj) {
                                        Toast.makeText(getmyActivity(), "请提交该单据，然后重新开单",
                                                Toast.LENGTH_LONG).show();
                                    } else {
                                        // An expanded item is collapsed first so its child rows
                                        // leave the adapter before the item is removed.
                                        if (((ZuhexiaoshouBean) longItem).isExpanded()) {
                                            myAdapter.collapse(position);
                                        }
                                        try {
                                            zuheDataList_data.remove(longItem);

                                        } catch (Exception e) {

                                        }
                                        try {
                                            zuLis.remove(position);
                                        } catch (Exception e) {

                                        }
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
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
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

        // The help overlay is shown 1.5 seconds after rows appear, and only while
        // SharedPreferencesUtil.helpjl returns false for this class name. It points at the first
        // row and explains tap to edit and long press to delete.
        if (checkGoods.getChildCount() > 0) {
            if (!SharedPreferencesUtil.getInstance(getmyActivity())
                    .helpjl(getClass().getName())) {
                hand.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (checkGoods.getChildAt(0) == null) return;
                        help xh = new help(getmyActivity(), 0);
                        //获取第一个对象的位置
                        int[] location = new int[2];
                        checkGoods.getChildAt(0).getLocationInWindow(location);
                        //添加一个镂空的对象
                        xh.addHelpView(checkGoods.getChildAt(0), location[0], location[1]);
                        xh.addJt(R.drawable.youxia,
                                location[0] + W / 2,
                                location[1] + checkGoods.getChildAt(0).getHeight()
                                        + myUtil.dip2px(getmyActivity(), 5));
                        // 添加辅助文字
                        xh.addTexts("点击设置商品信息；长按可删除",
                                W / 2,
                                location[1] + checkGoods.getChildAt(0).getHeight() + myUtil.dip2px(getmyActivity(), 60),
                                24);

                    }
                }, 1500);
            }
        }

        // 统计消售总额
        double tot = gettot();
        tot_money.setText(tot + "元");
        Fbean.setMoney_total(tot);
        jine1.setText("" + tot);
        jine2.setText("");
        jine3.setText("");
        jine4.setText("");
    }

    /**
     * Recomputes the total after a combo count change and resets the four amount fields the same
     * way as after adding goods.
     */
    private void adaperViewUpdata() {
        // 统计消售总额
        double tot = gettot();
        tot_money.setText(tot + "元");
        Fbean.setMoney_total(tot);
        jine1.setText("" + tot);
        jine2.setText("");
        jine3.setText("");
        jine4.setText("");
    }


    /**
     * Opens the line editor for a row. Changes to unit, batch, date and reason go straight into
     * the live line. The cancel button keeps a clone taken on opening, so cancel can put the old
     * line back.
     */
    private void showpop(View vs) {
        if (dia1 != null) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }
        final checks_tui_goods che = (checks_tui_goods) vs.getTag();
        gbean = che.tjbean;
        dia1 = new Dialog(getmyActivity());
        dia1.show();
        Window window = dia1.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setContentView(R.layout.tuihuo_pop_item_show);
        dia1.setCancelable(false);
        final Button qx = (Button) window.findViewById(R.id.qx);
        try {
            // The snapshot sits on the cancel button's tag. Restoring it into che replaces the
            // object the row's tag points at, which undoes every change made to gbean.
            qx.setTag((SaleGoods2PDA) che.tjbean.clone());
        } catch (CloneNotSupportedException e) {// 不可能
        }
        TextView goodName = (TextView) window.findViewById(R.id.goods_name);
        goodName.setText("" + che.xz_goods.getCname());
        // 商品备注
        EditText spbeizhu = (EditText) window.findViewById(R.id.et_shangpinbeizhu);
        String mark = che.tjbean.getMark();
        if (TextUtils.isEmpty(mark)) {
            spbeizhu.setText("");
        } else {
            spbeizhu.setText(mark);
        }

        final EditText dj = (EditText) window.findViewById(R.id.dj);
        if (che.tjbean != null && che.tjbean.getPrice() != null) {
            // 价格四舍五入
            double price = che.tjbean.getPrice();
            dj.setText("" + myUtil.rounds(price));
        }
        // Shows the current reason's name by matching its stored id against the profile reasons;
        // an unknown id leaves the label unchanged.
        final TextView returnTypeTv = (TextView) window.findViewById(R.id.returnType);
        if (che.tjbean.getReturnType() != null) {
            for (CommonBean one : returnType) {
                if (one.getCid().equals(che.tjbean.getReturnType())) {
                    returnTypeTv.setText(one.getCname());
                    break;
                }
            }
        }
        returnTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker rows carry the reason id in te1 and its name in te2. The id is stored
                // on the line and the name is shown.
                dia2 = myUtil.getdialog4Map(W, H, dia2, getmyActivity(), "请选择退货原因", returnTypeList,
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                TextView te1 = (TextView) view.findViewById(R.id.te1);
                                TextView te2 = (TextView) view.findViewById(R.id.te2);
                                che.tjbean.setReturnType(te1.getText().toString());
                                returnTypeTv.setText(te2.getText());
                                dia2.dismiss();
                            }
                        }, null);
            }
        });
        Button dw1 = (Button) window.findViewById(R.id.dw1);
        Button dw2 = (Button) window.findViewById(R.id.dw2);
        Button dw3 = (Button) window.findViewById(R.id.dw3);
        // Switching unit updates the line's unit id, name, ratio and barcode at once. It also
        // refills the price field from the first return-price option for that unit; the price
        // itself is only saved on confirm.
        dw1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                // 点击换价格和单位
                // 要改gpuid,unit_name，rat，tm
                gbean.setGpuid(((GoodsUnits2PDA) arg0.getTag()).getCid());
                gbean.setUnit_name(((GoodsUnits2PDA) arg0.getTag())
                        .getUnit_name());
                gbean.setRat(((GoodsUnits2PDA) arg0.getTag()).getRatio());
                gbean.setTm(((GoodsUnits2PDA) arg0.getTag()).getBarcode());
                ArrayList<Object> li1 = yw_util
                        .get_Tui_Price(getmyActivity(), cus_bean.getScid(), cus_bean.getPricecode(),
                                (GoodsUnits2PDA) arg0.getTag(),
                                che.xz_goods.getCid());
                if (li1.size() > 0) {
                    Map<String, String> m = (Map<String, String>) li1.get(0);
                    for (String key : m.keySet()) {
                        dj.setText(m.get(key));
                    }
                }

            }
        });
        dw2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                // 点击换价格和单位
                // 要改gpuid,unit_name，rat，tm
                gbean.setGpuid(((GoodsUnits2PDA) arg0.getTag()).getCid());
                gbean.setUnit_name(((GoodsUnits2PDA) arg0.getTag())
                        .getUnit_name());
                gbean.setRat(((GoodsUnits2PDA) arg0.getTag()).getRatio());
                gbean.setTm(((GoodsUnits2PDA) arg0.getTag()).getBarcode());
                ArrayList<Object> li1 = yw_util
                        .get_Tui_Price(getmyActivity(), cus_bean.getScid(), cus_bean.getPricecode(),
                                (GoodsUnits2PDA) arg0.getTag(),
                                che.xz_goods.getCid());
                if (li1.size() > 0) {
                    Map<String, String> m = (Map<String, String>) li1.get(0);
                    for (String key : m.keySet()) {
                        dj.setText(m.get(key));
                    }
                }

            }
        });
        dw3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                // 点击换价格和单位
                // 要改gpuid,unit_name，rat，tm
                gbean.setGpuid(((GoodsUnits2PDA) arg0.getTag()).getCid());
                gbean.setUnit_name(((GoodsUnits2PDA) arg0.getTag())
                        .getUnit_name());
                gbean.setRat(((GoodsUnits2PDA) arg0.getTag()).getRatio());
                gbean.setTm(((GoodsUnits2PDA) arg0.getTag()).getBarcode());
                ArrayList<Object> li1 = yw_util
                        .get_Tui_Price(getmyActivity(), cus_bean.getScid(), cus_bean.getPricecode(),
                                (GoodsUnits2PDA) arg0.getTag(),
                                che.xz_goods.getCid());
                if (li1.size() > 0) {
                    Map<String, String> m = (Map<String, String>) li1.get(0);
                    for (String key : m.keySet()) {
                        dj.setText(m.get(key));
                    }
                }

            }
        });
        // Units are sorted here from level 3 down, in place on the goods. Each level from 1 to 3
        // fills the button for that level and stores the unit as its tag.
        if (che.xz_goods.getUnits() != null && che.xz_goods.getUnits().size() > 0) {
            Collections.sort(che.xz_goods.getUnits(), new Comparator<GoodsUnits2PDA>() {
                @Override
                public int compare(GoodsUnits2PDA lhs, GoodsUnits2PDA rhs) {
                    return Integer.valueOf(rhs.getIlevel())
                            .compareTo(Integer.valueOf(lhs.getIlevel()));
                }
            });
            for (GoodsUnits2PDA cb : che.xz_goods.getUnits()) {
                if (cb.getIlevel() == 1) {
                    dw1.setText("" + cb.getUnit_name());
                    dw1.setVisibility(View.VISIBLE);
                    dw1.setTag(cb);
                } else if (cb.getIlevel() == 2) {
                    dw2.setText("" + cb.getUnit_name());
                    dw2.setVisibility(View.VISIBLE);
                    dw2.setTag(cb);
                } else if (cb.getIlevel() == 3) {
                    dw3.setText("" + cb.getUnit_name());
                    dw3.setVisibility(View.VISIBLE);
                    dw3.setTag(cb);
                }
            }
        }
        // Highlights the button of the line's current unit by matching unit ids.
        for (GoodsUnits2PDA cb : che.xz_goods.getUnits()) {
            if (cb.getCid().equals(che.tjbean.getGpuid())) {
                if (cb.getIlevel() == 1) {
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                } else if (cb.getIlevel() == 2) {
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                } else if (cb.getIlevel() == 3) {
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                }
            }
        }
        final TextView pici = (TextView) window.findViewById(R.id.pcxz);
        pici.setText(TextUtils.isEmpty(gbean.getBatch()) ? "无批次" : gbean.getBatch());
        // Requests the batches of this goods. The reply arrives as code 201, and the handler
        // writes the pick into this dialog's pcxz view.
        pici.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 切换批次
                pro = myUtil.ProgressBar(pro, getmyActivity(), "正在获取批次信息");
                Map<String, String> p = new HashMap<String, String>();
                p.put("tokenId", myApplication.getUser(getmyActivity())
                        .getTokenId());
                p.put("gpid", gbean.getGpid());
                MyHttpClient.Post_To_Url(getmyActivity(), p, hand, Constansss.pici,
                        new Net_Wrong_Type_Bean(401, 402, 403, 201));
            }
        });
        final TextView scrq = (TextView) window.findViewById(R.id.scrq);
        if (che.tjbean.getSdate() != null) {
            scrq.setText("" + che.tjbean.getSdate());
        }
        // Picking a production date stores it on the line as year-month-day without zero padding,
        // with the picker's zero-based month raised by one. It then requests this customer's sale
        // prices for the goods from that date; the reply arrives as code 202.
        scrq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 以当前日期打开日历对话框
                Calendar startcalendar = Calendar.getInstance();
                int startyear = startcalendar.get(Calendar.YEAR);
                int startmonth = startcalendar.get(Calendar.MONTH);
                int startday = startcalendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog startdiaog = new DatePickerDialog(
                        getmyActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker arg0,
                                          int arg1, int arg2, int arg3) {
                        starttimeString = new StringBuffer().append(arg1)
                                .append("-").append(arg2 + 1).append("-")
                                .append(arg3);
                        scrq.setText(starttimeString);
                        gbean.setSdate(starttimeString.toString());
                        pro = myUtil.ProgressBar(pro, getmyActivity(),
                                "正在获取历史销售价格");
                        Map<String, String> p = new HashMap<String, String>();
                        p.put("tokenId", myApplication.getUser(
                                getmyActivity()).getTokenId());
                        p.put("gpid", gbean.getGpid());
                        p.put("csid", cus_bean.getScid());
                        p.put("sdate", starttimeString.toString());
                        MyHttpClient.Post_To_Url(getmyActivity(), p, hand,
                                Constansss.tuihuo_lishi,
                                new Net_Wrong_Type_Bean(401, 402, 403, 202));
                    }
                }, startyear, startmonth, startday);
                startdiaog.show();
            }
        });
        TextView jgsz = (TextView) window.findViewById(R.id.jgsz);
        // Sets the price field to the stored price as is, replacing the rounded value set when the
        // dialog opened.
        dj.setText(che.tjbean.getPrice() == null ? ""
                : "" + che.tjbean.getPrice());
        // Lists the return-price options for the line's current unit; the chosen option's te2 text
        // becomes the price field text.
        jgsz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                GoodsUnits2PDA tuibean = null;
                for (GoodsUnits2PDA tmp1 : che.xz_goods.getUnits()) {
                    if (tmp1.getCid().equals(gbean.getGpuid())) {
                        tuibean = tmp1;
                        break;
                    }
                }
                if (tuibean == null) {
                    return;
                }
                ArrayList<Object> li1 = yw_util
                        .get_Tui_Price(getmyActivity(), cus_bean.getScid(), cus_bean.getPricecode(), tuibean,
                                che.xz_goods.getCid());
                dia2 = myUtil.getdialog(W, H, dia2, getmyActivity(), "请选择价格", li1,
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1,
                                                    int arg2, long arg3) {
                                TextView te2 = (TextView) arg1.findViewById(R.id.te2);
                                dj.setText(te2.getText());
                                dia2.dismiss();
                            }
                        }, null);

            }
        });
        final EditText sl = (EditText) window.findViewById(R.id.sl);
        if (che.tjbean.getAmount() != null) {
            sl.setText("" + che.tjbean.getAmount());
        }
        Button qd = (Button) window.findViewById(R.id.qd);
        // Saves the editor. Price text that does not parse, including empty text, is refused. A
        // price above a positive price_high is refused. A zero price marks the line stype "3", any
        // other price "2". It then updates the row's texts, recomputes the totals and closes the
        // dialog.
        qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 设置该商品
                GoodsUnits2PDA tuibean = null;
                for (GoodsUnits2PDA tmp1 : che.xz_goods.getUnits()) {
                    if (tmp1.getCid().equals(gbean.getGpuid())) {
                        tuibean = tmp1;
                        break;
                    }
                }
                if (tuibean == null) {
                    return;
                }
                // 设置的退货价格不能高于高价
                Double price = 0.0;
                try {
                    price = Double.parseDouble(dj.getText().toString());
                } catch (NumberFormatException f) {
                    Toast.makeText(getmyActivity(), "请设置正确的退货价格", Toast.LENGTH_SHORT)
                            .show();
                    return;
                } catch (Exception f) {
                }
                if (tuibean.getPrice_high() != null && tuibean.getPrice_high() > 0 && tuibean.getPrice_high() < price) {
                    Toast.makeText(getmyActivity(), "退货价格过高，请修改", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                gbean.setPrice(price);
                if (price == 0) {
                    gbean.setStype("3");
                } else {
                    gbean.setStype("2");
                }
                // 判断输入的数量
                int num = 0;
                try {
                    if (sl.getText().toString().trim().length() > 0) {
                        num = Integer.parseInt(sl.getText().toString().trim());
                    }
                    if (num <= 0) {
                        num = 1;
                    }
                    gbean.setAmount(num);
                } catch (Exception e) {
                    Toast.makeText(getmyActivity(), "请输入正确的数量",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                String beizhu = spbeizhu.getText().toString().trim();
                che.tjbean.setMark("" + beizhu);
                TextView tots1 = (TextView) vs.findViewById(R.id.tots);
                double total1 = gbean.getAmount() * gbean.getPrice();
                tots1.setText("" + myUtil.rounds(total1));

                // 更新列表项的批次、单价和数量
                // 批次： 无 || 显示
                ((TextView) vs.findViewById(R.id.pc)).setText(TextUtils.isEmpty(gbean.getBatch()) ? "无批次" : gbean.getBatch());
                ((TextView) vs.findViewById(R.id.dj)).setText(gbean
                        .getPrice() + "元/" + tuibean.getUnit_name());
                ((TextView) vs.findViewById(R.id.sl)).setText(gbean
                        .getAmount() + tuibean.getUnit_name());
                // 统计消售总额
                double tot = gettot();
                tot_money.setText(tot + "元");
                Fbean.setMoney_total(tot);
                jine1.setText("" + tot);
                jine2.setText("");
                jine3.setText("");
                jine4.setText("");

                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        });
        // Puts the snapshot back in place of the edited line and closes without changing the row's
        // texts.
        qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                che.tjbean = (SaleGoods2PDA) arg0.getTag();
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        });
    }

    /**
     * Each priced row is rounded on its own before summing, and combo totals are then added. For
     * example, 2 × 5.5 plus a combo total of 20 gives 31. Rows with a null price add nothing.
     */
    public double gettot() {
        ArrayList<SaleGoods2PDA> li = getlist();
        double d = 0;
        for (SaleGoods2PDA tmp : li) {
            if (tmp.getPrice() != null) {
                d = d + myUtil.rounds(tmp.getAmount() * tmp.getPrice());
            }
        }
        if (zuheDataList != null && zuheDataList.size() > 0) {
            for (int i = 0; i < zuheDataList.size(); i++) {
                d = d + zuheDataList.get(i).getHejiNum();
            }
        }
        return myUtil.rounds(d);
    }

    /**
     * Returns false, after a toast naming the goods, at the first row whose line has no price;
     * rows without a tag or line are skipped.
     */
    public boolean checkEmp() {
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            checks_tui_goods bean = (checks_tui_goods) checkGoods.getChildAt(i)
                    .getTag();
            if (bean != null) {
                if (bean.tjbean != null) {
                    if (bean.tjbean.getPrice() == null) {
                        Toast.makeText(
                                getmyActivity(),
                                "商品：" + bean.tjbean.getGoods_name()
                                        + "还未设置销售价格", Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 处理码
     *
     * @param tm
     */
    private void code_hand(String tm) {
        String sys018 = myApplication.getUser(getActivity())
                .getSysSet().get("sys018");
        if (selectStro()) {
            // 根据tm获取单位
            GoodsUnits2PDA bean = dbhelpUtil.getGoodsUnit4selection(
                    getmyActivity(), "barcode=?", new String[]{tm});
            if (bean != null) {
                // 根据商品的id拿到商品信息
                sale_goods_bean gouu = dbhelpUtil.get_sale_goods_bean4cid(
                        getmyActivity(), bean.getGpid());
                if (gouu != null) {
                    checks_tui_goods che_goods = new checks_tui_goods();

                    // 根据商品的id查询单位信息
                    List<GoodsUnits2PDA> unit = dbhelpUtil.getGoodsUnit4GoodsId(
                            getmyActivity(), bean.getGpid());
                    //===================调整商品单位顺序：小至大 ================================//
                    if (unit.size() > 0) {
                        Collections.sort(unit, new Comparator<GoodsUnits2PDA>() {
                            @Override
                            public int compare(GoodsUnits2PDA o1, GoodsUnits2PDA o2) {
                                return Integer.valueOf(o1.getIlevel())
                                        .compareTo(Integer.valueOf(o2.getIlevel()));
                            }
                        });
                    }
                    // 商品关联计价的上次销售价调整
                    notifyLastPrice(unit, cus_bean.getScid());

                    gouu.setUnits(unit);

                    SaleGoods2PDA sp = new SaleGoods2PDA();
                    sp.setGoods_name(gouu.getCname());// 商品名称
                    sp.setGpid(gouu.getCid());// 商品 id （gpid）
                    sp.setIscl(0);// 是否超量 0没超
                    sp.setSpec(gouu.getSpec());

                    for (GoodsUnits2PDA fg : unit) {
                        // When sys018 is missing, it becomes "" and every unit falls through to the
                        // scanned-barcode match.
                        if (sys018 == null) {// 没有 系统设置018
                            sys018 = "";
                        }
                        // 设置最小单位为默认单位 sys018 1为开启，其他没有
                        if (sys018.equals("1")) {
                            if (!(fg.getIlevel() == 1)) {
                                continue;
                            }
                            sp.setUnit_name(fg.getUnit_name());
                            sp.setGpuid(fg.getCid());
                            sp.setRat(fg.getRatio());
                            sp.setTm(fg.getBarcode());
                        } else {
                            if (!(fg.getCid().equalsIgnoreCase(bean.getCid()))) {
                                continue;
                            }
                            sp.setUnit_name(fg.getUnit_name());
                            sp.setGpuid(fg.getCid());
                            sp.setRat(fg.getRatio());
                            sp.setTm(fg.getBarcode());
                        }
                        break;
                    }
                    sp.setAmount(1);
                    sp.setValid(gouu.getValid());
                    che_goods.xz_goods = gouu;
                    che_goods.tjbean = sp;
                    if (dia2 != null && dia2.isShowing()) {
                        dia2.dismiss();
                        dia2 = null;
                    }
                    if (dia1 != null && dia1.isShowing()) {
                        dia1.dismiss();
                        dia1 = null;
                    }
                    List<checks_tui_goods> list = new ArrayList<checks_tui_goods>();
                    list.add(che_goods);
                    addSelectView(list, zuheDataList);

                } else {
                    Toast.makeText(getmyActivity(), "没有该商品", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getmyActivity(), "没有该商品", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Clones the order for the print record, then shows the confirmation dialog with a remark
     * field. The post happens only when its confirm button is pressed.
     */
    private void send() {
        try {
            Fbean_temp = (Sales2PDA) Fbean.clone();
        } catch (CloneNotSupportedException e) {
        }

        dia2 = myUtil.getdialog(W, H, dia2, getmyActivity(), Fbean, 2);
        // 显示提交信息
        final EditText tex = (EditText) dia2.getWindow().findViewById(R.id.edt1);
        Button qd = (Button) dia2.getWindow().findViewById(R.id.b2);
        qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pro = myUtil.ProgressBar(pro, getmyActivity(), "提交中……");
                List<SaleGoods2PDA> list = new ArrayList<SaleGoods2PDA>();
                List<SaleGoods2PDA> list_Temp = new ArrayList<SaleGoods2PDA>();
                // Plain lines are rebuilt with only the fields the server takes; name, unit name
                // and spec are left out. A line without a return reason is sent with "4".
                for (SaleGoods2PDA tmp : getlist()) {
                    SaleGoods2PDA t1 = new SaleGoods2PDA();
                    t1.setAmount(tmp.getAmount());
                    t1.setBatch(tmp.getBatch());
                    t1.setGpid(tmp.getGpid());
                    t1.setGpuid(tmp.getGpuid());
                    t1.setIscl(tmp.getIscl());
                    t1.setMark(tmp.getMark());
                    t1.setPrice(tmp.getPrice());
                    t1.setSdate(tmp.getSdate());
                    t1.setStype(tmp.getStype());
                    String rType = tmp.getReturnType() == null ? "4" : tmp.getReturnType();
                    t1.setReturnType(rType);
                    list.add(t1);
                    list_Temp.add(tmp);
                }
                // Each combo set is expanded into its sub-items, and each amount is the set count
                // times the per-set amount: 2 sets of a 3-unit item send 6. The print copy gets
                // one "套" line per set instead. ZuheXiaoshouCommitBean rows go into the same list,
                // so they are SaleGoods2PDA rows too.
                if (zuheDataList != null && zuheDataList.size() > 0) {
                    for (ZuhexiaoshouBean zuhexiao : zuheDataList) {
                        List<ZuhexiaoshouBean.ListBean> listbean = zuhexiao.getSubItems();
                        for (ZuhexiaoshouBean.ListBean tmpl : listbean) {
                            ZuheXiaoshouCommitBean upBean = new ZuheXiaoshouCommitBean();
                            upBean.setAmount(zuhexiao.getIsSelectNum() * tmpl.getAmount());
                            upBean.setBatch(tmpl.getBatch());
                            upBean.setGpid(tmpl.getGpid());
                            upBean.setGpuid(tmpl.getGpuid());
                            upBean.setIscl(Integer.parseInt(tmpl.getIscl()));
                            upBean.setPrice(tmpl.getSprice());
                            upBean.setZhxs_formid(tmpl.getFormid());
                            upBean.setZhxs_amount(zuhexiao.getIsSelectNum());
                            upBean.setZhxs_id(tmpl.getZhxs_id());
                            upBean.setZhxs_money(zuhexiao.getHejiNum());
                            upBean.setZhxs_moneyd(zuhexiao.getMoney_total());
                            upBean.setZhxs_name(zuhexiao.getCname());
                            upBean.setZhxs_payment(tmpl.getPayment());
                            upBean.setZhxs_sprice(tmpl.getSprice());
                            upBean.setZhxsd_id(tmpl.getCid());
                            list.add(upBean);
                        }

                        SaleGoods2PDA goodsBean = new SaleGoods2PDA();
                        goodsBean.setGoods_name(zuhexiao.getCname());
                        goodsBean.setUnit_name("套");
                        goodsBean.setAmount(zuhexiao.getIsSelectNum());
                        goodsBean.setPrice(zuhexiao.getMoney_total());
                        list_Temp.add(goodsBean);
                    }
                }
                Fbean.setList(list);
                if (Fbean_temp != null) {
                    Fbean_temp.setList(list_Temp);
                }
                if (!TextUtils.isEmpty(tex.getText())) {
                    Fbean.setMark(tex.getText().toString().trim());
                    if (Fbean_temp != null) {
                        Fbean_temp.setMark(tex.getText().toString().trim());
                    }

                }
                // The courier flag is "1" when the user has the 配送员 power and "0" otherwise.
                if (myUtil.checkQX(getActivity(), QuanXian.配送员)) {
                    Fbean.setIspsy("1");
                } else {
                    Fbean.setIspsy("0");
                }
                Map<String, String> p = new HashMap<String, String>();
                p.put("tokenId", myApplication.getUser(getmyActivity())
                        .getTokenId());
                p.put("jsons", new Gson().toJson(Fbean));
                MyHttpClient.Post_To_Url(getmyActivity(), p, hand,
                        Constansss.tuihuo_ding, new Net_Wrong_Type_Bean());
                // After the post, Fbean's list goes back to the plain lines, so the expanded combo
                // rows exist only in the posted JSON. The order is then locked until the reply
                // arrives.
                Fbean.setList(getlist());
                istj = true;
                jine2.setEnabled(false);
                jine3.setEnabled(false);
                jine4.setEnabled(false);
            }
        });
    }

    /**
     * Closes any open picker or editor dialog so it is not left attached to the finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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
     * Returns clones of each row's line in display order, so callers can change or send them
     * without touching the rows.
     */
    private ArrayList<SaleGoods2PDA> getlist() {
        ArrayList<SaleGoods2PDA> temp = new ArrayList<SaleGoods2PDA>();
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            checks_tui_goods bean = (checks_tui_goods) checkGoods.getChildAt(i)
                    .getTag();
            try {
                temp.add((SaleGoods2PDA) bean.tjbean.clone());
            } catch (CloneNotSupportedException e) {// 不可能
            }
        }
        return temp;

    }

    /**
     * Returns the live row objects, skipping untagged views, so the draft stores the lines
     * together with their goods data.
     */
    private ArrayList<checks_tui_goods> getchecklist() {
        ArrayList<checks_tui_goods> temp = new ArrayList<checks_tui_goods>();
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            checks_tui_goods bean = (checks_tui_goods) checkGoods.getChildAt(i)
                    .getTag();
            if (bean != null) {
                temp.add(bean);

            }
        }
        return temp;

    }

    /**
     * 最终消售金额，更新余额
     */
    private void resetData() {
        boolean isUpData = false;
        // 欠款
        if (Fbean.getMoney_yingshou() != null && Fbean.getMoney_yingshou() > 0) {
            cus_bean.setReceivables(cus_bean.getReceivables() - Fbean.getMoney_yingshou());
            isUpData = true;
        }
        // 预收
        if (Fbean.getMoney_yushoukouchu() != null && Fbean.getMoney_yushoukouchu() > 0) {
            cus_bean.setAdv_received(cus_bean.getAdv_received() + Fbean.getMoney_yushoukouchu());
            isUpData = true;
        }
        if (isUpData) {
            SharedPreferencesUtil.getInstance(getmyActivity()).write("Register_in", new Gson().toJson(cus_bean));
        }
    }
}
