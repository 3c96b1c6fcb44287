/*
 * Builds a goods-return note from the goods still outstanding on a borrow note. initEventAndData
 * takes the first van storage from the local database and asks the presenter for the note's
 * remaining goods. showGetAlsoGoodsLeave wraps each item with its units, product detail and
 * per-batch van stock, and adds one row per item to checkGoods. Each row's view tag holds its
 * checksgoods, which is the shared state: showpop edits that object in place, and getlist, xysl,
 * gettot and gettotNum read clones of it. Submitting serializes a BorrowReturnAddBean through the
 * presenter, and showSuccessData then adjusts local stock by itype and closes the screen.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.AlsoNoteDetail;
import com.weldetra.www.master.mvp.bean.BorrowReturnAddBean;
import com.weldetra.www.master.mvp.contract.activity.BorrowReturnAddActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.BorrowReturnAddActivityPresenter;
import com.weldetra.www.master.mvp.utils.GsonUtil;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.util.myUtil;
import com.weldetra.www.master.util.yw_util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives the presenter's results through the contract's View callbacks: showGetAlsoGoodsLeave
 * for the goods list and showSuccessData after a submit.
 */
public class BorrowReturnAddActivity extends BaseActivity<BorrowReturnAddActivityPresenter> implements BorrowReturnAddActivityContract.View {


    @BindView(R.id.ckxz)
    RelativeLayout ckxz;
    @BindView(R.id.checkGoods)
    LinearLayout checkGoods;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.ck_name)
    TextView ckName;
    @BindView(R.id.scroll)
    NestedScrollView scroll;

    /**
     * Submission bean, created in initEventAndData with the storage id already set; the submit
     * listener fills in the remaining fields each time it runs.
     */
    private BorrowReturnAddBean tjBean;
    /**
     * Request parameters for loading the remaining goods: the user's token plus the borrow note
     * id.
     */
    HashMap<String, String> searchMap=new HashMap<>();
    private CustomerDetail cus_bean;
    private Dialog dia1;
    /**
     * A single picker dialog shared by the batch chooser and the price chooser; each call passes
     * it back to myUtil.getdialog, and each item-click handler dismisses it.
     */
    private AlertDialog dia2;

    /**
     * Raw goods list from the last showGetAlsoGoodsLeave call; it is replaced on every call.
     */
    List<SaleGoods2PDA> data = new ArrayList<SaleGoods2PDA>();
    /**
     * 合并后的购物车
     */
    ArrayList<checksgoods> checklist_ding = new ArrayList<checksgoods>();
    /**
     * Sign value of the selected storage; the confirm handler in showpop uses it to decide whether
     * the minimum-price check applies.
     */
    int sign = 0;
    /**
     * Main-thread handler used to post the scroll-to-bottom and the delayed help overlay after
     * rows are added.
     */
    private Handler hand = new Handler();
    /**
     * Optional "itype" intent extra. It becomes the note's source (defaulting to "1"), chooses the
     * stock update in showSuccessData, and enables the stock check in showpop only when it is
     * non-empty and not "1".
     */
    private String itype;
    /**
     * Borrow-note form id from the intent; it is copied onto every detail line as its formid.
     */
    private String jhdFormid="";
    /**
     * Sets up the screen, picks the storage, requests the remaining goods and installs the submit
     * listener. An empty storage list ends the activity before anything else runs.
     */
    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("新增还货单");
        Intent intent=getIntent();
        // 选择的客户
        cus_bean = myUtil.checkRegister(this);
        itype=getIntent().getStringExtra("itype");
        jhdFormid=getIntent().getStringExtra("jhdFormid");
        // Only the first storage in the returned list is used; its name, id and sign are taken
        // from index 0.
        List<Stroage2PDA> ckList = dbhelpUtil.getStroage2PDA(this, 4);
        if (ckList.size() == 0) {
            Toast.makeText(this, "您没有车库，不能开借货单", Toast.LENGTH_SHORT).show();
            // finish() does not stop this method, so the return is needed to keep the code below
            // from indexing an empty list.
            finish();
            return;
        }

        tjBean = new BorrowReturnAddBean();

        ckName.setText(""+ckList.get(0).getCname());
        tjBean.setStorage_id(ckList.get(0).getCid());
        sign = ckList.get(0).getSign();

        searchMap.put("tokenId",myApplication.getUser(this).getTokenId());
        // The borrow note id arrives as the "cid" extra and is sent as takeNoteId.
        searchMap.put("takeNoteId",intent.getStringExtra("cid"));

        // Requests the goods still left on that note; showGetAlsoGoodsLeave is the view callback
        // that turns such a list into rows.
        mPresenter.getAlsoGoodsLeave(searchMap);

        // Captured as final so the submit listener can read the employee id and name when the
        // button is pressed.
        final UserInfo user =myApplication.getUser(this);
        // 还货单提交
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getlist clones the bean behind each row, so the submission reflects only edits
                // already confirmed in the item dialog.
                ArrayList<SaleGoods2PDA> list = getlist();
                if (list.size() <= 0) {
                    ToastUtil.showToast("请先选择商品");
                    return;
                }
                // 商品项
                List<AlsoNoteDetail> details = new ArrayList<AlsoNoteDetail>();
                AlsoNoteDetail detail = null;
                int sign = 0;
                for (SaleGoods2PDA saleGoods2PDA : list) {
                    detail = new AlsoNoteDetail();
                    // sign counts the loop position, so list.get(sign) is the same item as
                    // saleGoods2PDA; both amount and goods_wh receive that item's amount.
                    detail.setAmount(list.get(sign).getAmount());
                    detail.setGoods_wh(saleGoods2PDA.getAmount());
                    detail.setBatch(saleGoods2PDA.getBatch());
                    detail.setGpid(saleGoods2PDA.getGpid());
                    detail.setGpuid(saleGoods2PDA.getGpuid());
                    detail.setIscl("" + saleGoods2PDA.getIscl());
                    detail.setSprice(saleGoods2PDA.getPrice());
                    detail.setSaletype(saleGoods2PDA.getStype());
                    detail.setMark(saleGoods2PDA.getMark());
                    // Every detail carries the borrow-note id passed in at start, linking the
                    // return lines to that note.
                    detail.setFormid(jhdFormid);
                    details.add(detail);
                    sign++;
                }
                // A new form id is generated with the "HHD" prefix on every press, so the same
                // bean is reused with a fresh id on each attempt.
                tjBean.setFormid(myUtil.getFid(BorrowReturnAddActivity.this, "HHD"));
                // 客户id
                tjBean.setCsid(cus_bean.getScid());
                // 状态
                tjBean.setStatus("0");
                //合同id
                tjBean.setCaid("");
                // 业务员
                tjBean.setEmployee_id(user.getEmp_id());

                tjBean.setMark("");
                // 制单人
                tjBean.setCreater(user.getEm_name());
                // 审批人
                tjBean.setAuditer("");
                //还货单来源，未传入时为1
                if(TextUtils.isEmpty(itype))
                {
                    tjBean.setItype("1");
                }else{
                    tjBean.setItype(itype);
                }

                // 客户
                tjBean.setContacts_name(cus_bean.getCname());
                // 人名
                tjBean.setEmployee_name(user.getEm_name());

                tjBean.setMoney_total_daxie("");
                // Totals are recomputed from the current rows at submit time rather than kept as
                // running values.
                tjBean.setTotle_money(gettot());

                tjBean.setTotalnum(gettotNum());

                tjBean.setDetailList(details);

                HashMap<String,String> map=new HashMap<>();
                map.put("tokenId",myApplication.getUser(BorrowReturnAddActivity.this).getTokenId());
                // The whole bean, including its detail list, is sent as one JSON string under the
                // "jsons" key.
                map.put("jsons",GsonUtil.GsonString(tjBean));
                mPresenter.toAddBorrowReturn(map);
            }
        });
    }

    @Override
    public void initInject() {

        getActivityComponent().inject(this);

    }

    /**
     * Called after a successful submit. It moves the submitted quantities in local stock, shows
     * the server's message and closes the screen.
     */
    @Override
    public void showSuccessData(String data) {
       // 还出 (itype "2") takes goods off the van, 还入 puts them back; reads the raw intent extra.
       if("2".equals(itype))
       {
           for (SaleGoods2PDA pda : getlist()) {
               // The quantity is converted to base units as amount × rat; for example, 2 cartons
               // at rat 12 update stock by 24. The loop stops at the first failed update, so items
               // before it stay updated and later ones do not.
               if(!dbhelpUtil.updata_amount(this, pda.getGpid(), "" + pda.getIscl(), pda.getBatch(), pda.getAmount() * pda.getRat())){
                   Toast.makeText(this, "更新本地库存出错，请重新更新库存数据", Toast.LENGTH_SHORT).show();
                   break;
               }
           }
       }else{
           for (SaleGoods2PDA pda : getlist()) {
               // This path uses updata_TH_amount, which takes no iscl argument, unlike the itype
               // "2" path.
               if(!dbhelpUtil.updata_TH_amount(this, pda.getGpid(), pda.getBatch(), pda.getAmount() * pda.getRat())){
                   Toast.makeText(this, "更新本地库存出错，请重新更新库存数据", Toast.LENGTH_SHORT).show();
                   break;
               }
           }

       }
        // The message is shown and the screen closes even if a local stock update failed above.
        ToastUtil.showToast(data);
        finish();
    }

    @Override
    public void showErrorData(String message) {

    }

    /**
     * 商品设置弹出框
     */
    private void showpop(final View vs) {
        // Only one item dialog exists at a time; an earlier one is dismissed before a new one is
        // built.
        if (dia1 != null) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }

        // The row view's tag is the live checksgoods, so every edit below goes straight into
        // che.tjbean.
        final checksgoods che = (checksgoods) vs.getTag();
        dia1 = new Dialog(this);
        dia1.show();
        Window win = dia1.getWindow();

        // 设置背景为透明
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置Window为自定义View
        win.setContentView(R.layout.borrow_pop_item_show);// 加载自定义view布局
        // 设置点外面不可取消
        dia1.setCancelable(false);

        Button back = (Button) win.findViewById(R.id.qx);
        SaleGoods2PDA cl_tjBean;
        try {
            // A snapshot taken before any edit is stored on the cancel button; its handler puts
            // this clone back to undo changes made in the dialog.
            cl_tjBean = (SaleGoods2PDA) che.tjbean.clone();
            back.setTag(cl_tjBean);
        } catch (CloneNotSupportedException e1) {

        }
        TextView goods_name = (TextView) win.findViewById(R.id.goods_name);
        final EditText spbeizhu = (EditText) win.findViewById(R.id.et_shangpinbeizhu);
        String temp_beizhu = che.tjbean.getMark();
        if (TextUtils.isEmpty(temp_beizhu)) {
            spbeizhu.setText("");
        } else {
            spbeizhu.setText(temp_beizhu);
        }
        goods_name.setText("" + che.tjbean.getGoods_name());

        final EditText dj = (EditText) win.findViewById(R.id.dj);
        if (che.tjbean != null) {
            if (che.tjbean.getPrice() != null)
                dj.setText("" + myUtil.rounds(che.tjbean.getPrice()));
        }

        // The price field is editable only when the user's isprice flag is 1; otherwise it only
        // displays.
        if (myApplication.getUser(this).getIsprice() != 1) {
            dj.setEnabled(false);
        } else {
            dj.addTextChangedListener(new TextWatcher() {

                // The dj view tag map that beforeTextChanged reads, reused by afterTextChanged in
                // the same edit.
                HashMap<String, String> tag;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                    // Reads the tag on every change, so a tag placed by the price picker or the
                    // prefill below is the one updated here. A missing tag starts as stype "2".
                    tag = (HashMap<String, String>) dj.getTag();
                    if (tag == null) {
                        tag = new HashMap<String, String>();
                        tag.put("stype", "2");
                        dj.setTag(tag);
                    }
                }

                // Keys in the tag: "price" is the chosen reference price, "stype" the current
                // price type, and "mark" the type saved before a manual edit. For example, picking
                // a special price of 10 gives {stype 1, price 10}; typing 9 saves mark=1 and sets
                // stype 2; typing 10 again restores stype 1; typing 0 sets stype 3.
                @Override
                public void afterTextChanged(Editable s) {
                    // With no reference price, any typed value counts as stype 2.
                    if (tag.get("price") == null || tag.get("price").length() <= 0) {
                        tag.put("stype", "2");

                    } else {
                        if (!dj.getText().toString().equals(tag.get("price"))) {
                            // The original type is saved only once, so several edits in a row
                            // still restore the first type.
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

        // 第一级
        final Button dw1 = (Button) win.findViewById(R.id.dw1);
        // 第二级
        final Button dw2 = (Button) win.findViewById(R.id.dw2);
        // 第三级
        final Button dw3 = (Button) win.findViewById(R.id.dw3);

        // The unit list belongs to the product detail and is sorted by ilevel in place, ascending.
        final List<GoodsUnits2PDA> units = che.xz_goods.getUnits();

        if (units.size() > 0) {
            Collections.sort(units, new Comparator<GoodsUnits2PDA>() {

                @Override
                public int compare(GoodsUnits2PDA lhs, GoodsUnits2PDA rhs) {
                    return Integer.valueOf(lhs.getIlevel()).compareTo(
                            rhs.getIlevel());
                }
            });
        }

        // Only units with ilevel 1, 2 or 3 get a button; any other level is not shown.
        for (GoodsUnits2PDA temp_unit : units) {
            if (temp_unit.getIlevel() == 1) {
                dw1.setText("" + temp_unit.getUnit_name());
                dw1.setVisibility(View.VISIBLE);
                dw1.setTag(temp_unit);
            } else if (temp_unit.getIlevel() == 2) {
                dw2.setText("" + temp_unit.getUnit_name());
                dw2.setVisibility(View.VISIBLE);
                dw2.setTag(temp_unit);
            } else if (temp_unit.getIlevel() == 3) {
                dw3.setText("" + temp_unit.getUnit_name());
                dw3.setVisibility(View.VISIBLE);
                dw3.setTag(temp_unit);
            }

        }

        // Only the button for the item's current unit (matched by gpuid) stays visible and all
        // three keep the default background. No click handlers are attached to these buttons, so
        // the unit cannot be changed in this dialog.
        if (che.tjbean != null) {
            for (GoodsUnits2PDA temp_unit : units) {
                if (temp_unit.getCid().equals(che.tjbean.getGpuid())) {
                    if (temp_unit.getIlevel() == 1) {
                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw1.setVisibility(View.VISIBLE);
                        dw2.setVisibility(View.GONE);
                        dw3.setVisibility(View.GONE);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    } else if (temp_unit.getIlevel() == 2) {
                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw2.setVisibility(View.VISIBLE);
                        dw3.setVisibility(View.GONE);
                        dw1.setVisibility(View.GONE);
                    } else if (temp_unit.getIlevel() == 3) {
                        dw2.setVisibility(View.GONE);
                        dw3.setVisibility(View.VISIBLE);
                        dw1.setVisibility(View.GONE);
                        dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                        dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    }
                }
            }
        } else {
            for (GoodsUnits2PDA temp_unit : units) {
                if (temp_unit.getIlevel() == 1) {
                    che.tjbean.setGpuid(temp_unit.getCid());
                    che.tjbean.setUnit_name(temp_unit.getUnit_name());
                    che.tjbean.setRat(temp_unit.getRatio());
                    che.tjbean.setTm(temp_unit.getBarcode());
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                } else if (temp_unit.getIlevel() == 2) {
                    che.tjbean.setGpuid(temp_unit.getCid());
                    che.tjbean.setUnit_name(temp_unit.getUnit_name());
                    che.tjbean.setRat(temp_unit.getRatio());
                    che.tjbean.setTm(temp_unit.getBarcode());
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                } else if (temp_unit.getIlevel() == 3) {
                    che.tjbean.setGpuid(temp_unit.getCid());
                    che.tjbean.setUnit_name(temp_unit.getUnit_name());
                    che.tjbean.setRat(temp_unit.getRatio());
                    che.tjbean.setTm(temp_unit.getBarcode());
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                }
            }
        }

        final TextView sysl = (TextView) win.findViewById(R.id.sysl);
        final TextView pcxz = (TextView) win.findViewById(R.id.pcxz);

        Car_Goods_amount car_Goods_amount = null;
        //计算库存根据批次
        for (Car_Goods_amount temp_car_Goods_amount : che.car_amounts) {
            if (TextUtils.isEmpty(temp_car_Goods_amount.getBatch()) || "无批次".equals(temp_car_Goods_amount.getBatch()) ? (!TextUtils.isEmpty(che.tjbean.getBatch()) && !"无批次".equals(che.tjbean.getBatch())) : !temp_car_Goods_amount.getBatch().equals(che.tjbean.getBatch())) {

            } else {
                car_Goods_amount = temp_car_Goods_amount;
                break;
            }
        }
        if (car_Goods_amount != null) {
            che.tjbean.setBatch(car_Goods_amount.getBatch());
            pcxz.setText(TextUtils.isEmpty(car_Goods_amount.getBatch()) ? "无批次" : car_Goods_amount.getBatch());

            // Remaining stock = batch stock − base units already on all rows of this goods and
            // batch + this item's own amount × rat, because xysl also counts this item. For
            // example, 100 − 30 + 2 × 12 = 94; the figure is shown as text and kept as an int in
            // the tag for the quantity check.
            sysl.setText("剩" + myUtil.get_amountDesc(units, car_Goods_amount.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), che.tjbean.getBatch(), units) + che.tjbean.getAmount() * che.tjbean.getRat()));
            sysl.setTag(car_Goods_amount.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), che.tjbean.getBatch(), units) + che.tjbean.getAmount() * che.tjbean.getRat());
        } else {
            sysl.setText("无库存");
            // With no matching stock row the limit is 0, so any positive quantity fails the stock
            // check when that check applies.
            sysl.setTag(0);
        }
        pcxz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds one map per stock row, from batch label to its remaining stock text, for
                // the batch picker.
                ArrayList<Object> list = new ArrayList<Object>();
                for (Car_Goods_amount car_Goods_amount : che.car_amounts) {
                    Map<String, Object> temp_map = new HashMap<String, Object>();

                    if (car_Goods_amount.getBatch() != null) {
                        int xx = car_Goods_amount.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), car_Goods_amount.getBatch(), units);
                        if (car_Goods_amount.getBatch().equals(che.tjbean.getBatch())) {
                            // The item's own quantity is added back only for its current batch,
                            // because xysl already subtracted it from that batch.
                            xx = xx + che.tjbean.getAmount() * che.tjbean.getRat();
                        }
                        temp_map.put(car_Goods_amount.getBatch(), myUtil.get_amountDesc(units, xx));

                    } else {

                        int xx = car_Goods_amount.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), car_Goods_amount.getBatch(), units);
                        if (che.tjbean.getBatch() == null) {
                            xx = xx + che.tjbean.getAmount() * che.tjbean.getRat();
                        }
                        // A stock row with a null batch is listed under the "无批次" label, and the
                        // own quantity is added back only when the item has no batch.
                        temp_map.put("无批次", myUtil.get_amountDesc(units, xx));
                    }
                    list.add(temp_map);
                }

                // The picker opens only when the item has at least one stock row.
                if (list.size() > 0) {
                    dia2 = myUtil.getdialog(W, H, dia2,
                            BorrowReturnAddActivity.this, "请选择批次", list,
                            new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                        View view, int position, long id) {
                                    TextView te1 = (TextView) view.findViewById(R.id.te1);
                                    TextView te2 = (TextView) view.findViewById(R.id.te2);

                                    if ("无批次".equals(te1.getText().toString())) {
                                        // Choosing "无批次" stores a null batch, which is what xysl
                                        // and the matching below expect for unbatched stock.
                                        che.tjbean.setBatch(null);
                                        pcxz.setText("无批次");
                                    } else {
                                        che.tjbean.setBatch("" + te1.getText().toString());
                                        pcxz.setText(te1.getText());
                                    }
                                    // The shown remainder is copied from the picked row's text,
                                    // while the numeric limit in the tag is recomputed below for
                                    // the new batch.
                                    sysl.setText("剩" + te2.getText());

                                    for (Car_Goods_amount temp_car_Goods_amount : che.car_amounts) {
                                        // Unbatched stock rows are skipped once the item has a
                                        // real batch; otherwise the first matching row sets the
                                        // new limit with the same formula as above.
                                        if (TextUtils.isEmpty(temp_car_Goods_amount.getBatch()) || "无批次".equals(temp_car_Goods_amount.getBatch())) {
                                            if (!TextUtils.isEmpty(che.tjbean.getBatch())) {
                                                continue;
                                            }
                                            sysl.setTag(temp_car_Goods_amount.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), che.tjbean.getBatch(), units) + che.tjbean.getAmount() * che.tjbean.getRat());
                                            break;
                                        } else if (temp_car_Goods_amount.getBatch().equals(che.tjbean.getBatch())) {
                                            sysl.setTag(temp_car_Goods_amount.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), che.tjbean.getBatch(), units) + che.tjbean.getAmount() * che.tjbean.getRat());
                                            break;
                                        }
                                    }

                                    dia2.dismiss();
                                }
                            }, null);
                }

            }
        });

        // Prefills the price with a tag holding the item's own stype and price, so the watcher
        // sees an unchanged value as the reference and keeps that stype.
        if (che.tjbean.getPrice() != null) {
            Map<String, String> tag = new HashMap<String, String>();
            tag.put("stype", "" + che.tjbean.getStype());
            Log.e("devtag", "showpop: " + che.tjbean.getIscl());
            tag.put("price", "" + che.tjbean.getPrice());
            dj.setTag(tag);
            // This overwrites the rounded text set earlier with the unrounded stored price.
            dj.setText("" + che.tjbean.getPrice());
        }

        // 价格设置
        TextView jgsz = (TextView) win.findViewById(R.id.jgsz);
        jgsz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Price choices depend on the item's current unit; without a matching unit the
                // button does nothing.
                GoodsUnits2PDA temp_unit = null;
                for (GoodsUnits2PDA temp_unit2 : units) {
                    if (temp_unit2.getCid().equals(che.tjbean.getGpuid())) {
                        temp_unit = temp_unit2;
                        break;
                    }
                }

                if (temp_unit == null) {
                    return;
                }

                ArrayList<Object> alldatas = yw_util.getPrice(
                        BorrowReturnAddActivity.this,
                        cus_bean.getScid(),
                        cus_bean.getPricecode(), temp_unit, che.tjbean.getGpid(), che.tjbean.getIscl());
                dia2 = myUtil.getdialog(W, H, dia2,
                        BorrowReturnAddActivity.this, "请选择价格", alldatas,
                        new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // Maps the picked label to a price type: promotion or clearance
                                // gives 0, special gives 1, gift gives 3, and any other label
                                // gives 2.
                                int stype = 2;
                                TextView te1 = (TextView) view
                                        .findViewById(R.id.te1);
                                TextView te2 = (TextView) view
                                        .findViewById(R.id.te2);
                                // 获取价格类型
                                if ("促销价格".equals(te1.getText().toString())
                                        || "处理价格".equals(te1.getText()
                                        .toString())) {
                                    stype = 0;
                                } else if ("特殊价格".equals(te1.getText()
                                        .toString())) {
                                    stype = 1;
                                } else if ("赠品价格".equals(te1.getText()
                                        .toString())) {
                                    stype = 3;
                                }
                                HashMap<String, String> tag = new HashMap<String, String>();
                                tag.put("stype", "" + stype);
                                tag.put("price", te2.getText().toString());
                                // The tag is set before the text so the watcher starts from this
                                // reference price and type.
                                dj.setTag(tag);
                                dj.setText(te2.getText());

                                dia2.dismiss();
                            }
                        }, null);

            }
        });

        // 设置数量
        final EditText sl = (EditText) win.findViewById(R.id.sl);
        if (che.tjbean != null) {
            if (che.tjbean.getAmount() != null) {
                sl.setText("" + che.tjbean.getAmount());
            }
        }

        Button qd = (Button) dia1.findViewById(R.id.qd);
        // 确定
        qd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm needs the item's current unit for the minimum price and the row labels;
                // without it, the tap does nothing.
                GoodsUnits2PDA temp_unit = null;
                for (GoodsUnits2PDA temp_unit2 : units) {
                    if (temp_unit2.getCid().equals(che.tjbean.getGpuid())) {
                        temp_unit = temp_unit2;
                        break;
                    }
                }
                if (temp_unit == null) {
                    return;
                }
                Double d_price = 0.0;
                try {
                    // A value that does not parse keeps the dialog open with a message; any other
                    // exception falls back to a price of 0.
                    d_price = Double.parseDouble(dj.getText().toString());
                } catch (NumberFormatException e1) {
                    Toast.makeText(BorrowReturnAddActivity.this, "请设置正确的商品价格", Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e) {
                    d_price = 0.0;
                }
                // The price is stored before the checks below, so a later rejection leaves it on
                // the bean until qx restores the snapshot.
                che.tjbean.setPrice(d_price);

                Map<String, String> tag = (Map<String, String>) dj.getTag();
                String stype = null;
                if (tag != null) {
                    stype = tag.get("stype");
                }
                if (stype != null) {
                    che.tjbean.setStype(stype);
                    if ("2".equals(stype)) {
                        // The minimum-price check runs only for stype "2", is skipped when both
                        // iscl and the storage sign are 1, and applies only when price_low is
                        // positive. For example, price_low 5 with price 4 is rejected.
                        if (che.tjbean.getIscl() != 1 || sign != 1) {
                            if (temp_unit.getPrice_low() != null && temp_unit.getPrice_low() > 0) {
                                if (temp_unit.getPrice_low() > che.tjbean.getPrice()) {
                                    Toast.makeText(BorrowReturnAddActivity.this, "价格过低，请修改", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                    }
                }

                int temp_amount = 0;
                try {
                    // An empty field or a non-positive number becomes 0; text that does not parse
                    // as an integer shows an error and keeps the dialog open.
                    temp_amount = sl.getText().toString().trim().length() > 0 ? Integer.parseInt(sl.getText().toString().trim()) : 0;
                    if (temp_amount <= 0) {
                        temp_amount = 0;
                    }
                    che.tjbean.setAmount(temp_amount);
                } catch (Exception e) {
                    Toast.makeText(BorrowReturnAddActivity.this, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Compares base units with the limit kept in sysl's tag, and only when itype is
                // set and not "1". For example, 3 × 12 = 36 is more than a limit of 30, so it is
                // refused.
                if (temp_amount * che.tjbean.getRat() > (int) sysl.getTag() && !TextUtils.isEmpty(itype) && !itype.equals("1")) {
                    Toast.makeText(BorrowReturnAddActivity.this, "库存不足", Toast.LENGTH_SHORT).show();
                    return;
                }

                String temp_mark = spbeizhu.getText().toString().trim();
                che.tjbean.setMark("" + temp_mark);
                // Writes the confirmed values into the row's labels: the total as rounded amount ×
                // price, then the batch, unit price and quantity.
                TextView tots = (TextView) vs.findViewById(R.id.tots);
                tots.setText(""+ myUtil.rounds(che.tjbean.getAmount() * che.tjbean.getPrice()));
                //批次
                ((TextView) vs.findViewById(R.id.pc)).setText(TextUtils.isEmpty(che.tjbean.getBatch()) ? "无批次" : che.tjbean.getBatch());
                //单价
                ((TextView) vs.findViewById(R.id.dj)).setText(che.tjbean.getPrice() + "元/" + temp_unit.getUnit_name());
                //数量
                ((TextView) vs.findViewById(R.id.sl)).setText(che.tjbean.getAmount() + temp_unit.getUnit_name());

                // dia1 is cleared so the next showpop builds a new dialog.
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        });

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Replaces the live bean with the snapshot, discarding every change made in this
                // dialog, including values stored before a failed check.
                che.tjbean = (SaleGoods2PDA) v.getTag();

                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        });

    }

    /**
     * 显示选定商品
     */
    private void addSelectView(List<checksgoods> checklist) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View view;
        if (checklist != null && checklist.size() > 0) {
            for (checksgoods checkgood : checklist) {
                view = inflater
                        .inflate(R.layout.xiaoshou_select_goods_item, null);

                // 商品名
                ((TextView) view.findViewById(R.id.goods_name)).setText(""
                        + checkgood.tjbean.getGoods_name());
                ((TextView) view.findViewById(R.id.pc)).setText(TextUtils
                        .isEmpty(checkgood.tjbean.getBatch()) ? "无批次"
                        : checkgood.tjbean.getBatch());

                ((TextView) view.findViewById(R.id.sl)).setText(checkgood.tjbean
                        .getAmount() == null ? "" : (checkgood.tjbean.getAmount() + checkgood.tjbean.getUnit_name()));

                TextView dj = (TextView) view.findViewById(R.id.dj);
                TextView tots = (TextView) view.findViewById(R.id.tots);

                // An item without a price gets a default one from the first entry that
                // yw_util.getPrice returns for the item's unit.
                if (checkgood.tjbean.getPrice() == null) {

                    GoodsUnits2PDA temp_GoodsUnits2PDA = null;
                    for (GoodsUnits2PDA temp_unit : checkgood.xz_goods
                            .getUnits()) {
                        if (temp_unit.getCid().equals(
                                checkgood.tjbean.getGpuid())) {
                            temp_GoodsUnits2PDA = temp_unit;
                            break;
                        }
                    }

                    if (temp_GoodsUnits2PDA != null) {
                        {
                            ArrayList<Object> alldatas = yw_util.getPrice(
                                    this,
                                    cus_bean.getScid(),
                                    cus_bean.getPricecode(),
                                    temp_GoodsUnits2PDA, checkgood.tjbean.getGpid(), checkgood.tjbean.getIscl());
                            if (alldatas.size() > 0) {
                                @SuppressWarnings("unchecked")
                                Map<String, String> item = (Map<String, String>) alldatas
                                        .get(0);
                                // Each key in that first entry is a price label. Its type is set
                                // as promotion or clearance 0, special 1, otherwise 2; if the
                                // entry has several keys, the last one read sets the stored price.
                                for (String key : item.keySet()) {
                                    int stype = 2;
                                    if ("促销价格".equals(key) || "处理价格".equals(key)) {
                                        stype = 0;
                                    } else if ("特殊价格".equals(key)) {
                                        stype = 1;
                                    }
                                    checkgood.tjbean.setStype("" + stype);
                                    checkgood.tjbean.setPrice(Double.parseDouble(item.get(key)));

                                    dj.setText(myUtil.rounds(checkgood.tjbean
                                            .getPrice())
                                            + "元/"
                                            + checkgood.tjbean.getUnit_name());
                                    tots.setText("" + myUtil.rounds(checkgood.tjbean.getPrice() * checkgood.tjbean.getAmount()));
                                }

                            }
                        }
                    }

                } else {
                    dj.setText(myUtil.rounds(checkgood.tjbean.getPrice()) + "元/"
                            + checkgood.tjbean.getUnit_name());
                    tots.setText("" + myUtil.rounds(checkgood.tjbean.getPrice()
                            * checkgood.tjbean.getAmount()));

                }
                // The row's tag is what showpop, getlist and xysl read, so this checksgoods is the
                // row's state from here on.
                view.setTag(checkgood);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showpop(v);
                    }
                });
                checkGoods.addView(view);
                // 执行滚动命令
                hand.post(new Runnable() {
                    @Override
                    public void run() {
                        scroll.fullScroll(View.FOCUS_DOWN);
                    }
                });

            }

        }
        if (checkGoods.getChildCount() > 0) {
            // When helpjl reports true for this activity's class name, the guide overlay is
            // skipped.
            if(SharedPreferencesUtil.getInstance(this).helpjl(BorrowReturnAddActivity.this.
                    getClass().getName()))
            {
                return;

            }
            // After 1.5 s, draws a guide overlay pointing at the first row, placed from its window
            // position and height.
            hand.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The first row may be gone by the time the delayed task runs, so the overlay
                    // is dropped in that case.
                    if (checkGoods.getChildAt(0) == null) return;
                    help hel = new help(BorrowReturnAddActivity.this, 0);
                    int[] value = new int[2];
                    checkGoods.getChildAt(0).getLocationInWindow(value);
                    hel.addHelpView(checkGoods.getChildAt(0), value[0], value[1]);
                    hel.addJt(R.drawable.youxia, value[0] + W / 2,
                            value[1] + checkGoods.getChildAt(0).getHeight() + myUtil.dip2px(BorrowReturnAddActivity.this, 5));
                    hel.addTexts("点击设置商品信息；长按可删除", W / 2, value[1] + checkGoods.getChildAt(0).getHeight() + myUtil.dip2px(BorrowReturnAddActivity.this, 60), 24);

                }
            }, 1500);
        }

    }

    /**
     * 已选数量
     */
    private int xysl(String goods_id, int iscl, String batch, List<GoodsUnits2PDA> units) {
        int result = 0;
        ArrayList<SaleGoods2PDA> saleGoods2PDAs = getlist();
        for (SaleGoods2PDA temp_tjbean : saleGoods2PDAs) {

            // Rows for other goods, or with a different iscl, never count toward the total.
            if (!goods_id.equals(temp_tjbean.getGpid()) || temp_tjbean.getIscl() != iscl) {
                continue;
            }

            // Batches match by equals, or when both are null; an empty-string batch does not match
            // null.
            if ((batch != null && batch.equals(temp_tjbean.getBatch())) || (batch == null && temp_tjbean.getBatch() == null)) {

                GoodsUnits2PDA temp_GoodsUnits2PDA = null;
                for (GoodsUnits2PDA temp_unit : units) {
                    if (temp_unit.getCid().equals(temp_tjbean.getGpuid())) {
                        temp_GoodsUnits2PDA = temp_unit;
                        break;
                    }
                }
                // Each row's amount is scaled by the ratio of its own unit; a row whose unit is
                // not in the given list adds nothing.
                if (temp_GoodsUnits2PDA != null) {
                    result = result + temp_tjbean.getAmount() * temp_GoodsUnits2PDA.getRatio();
                }
            }
        }

        return result;
    }


    /**
     * 获取商品项
     */
    private ArrayList<SaleGoods2PDA> getlist() {
        ArrayList<SaleGoods2PDA> saleGoods2PDAs = new ArrayList<SaleGoods2PDA>();
        checksgoods che = null;
        SaleGoods2PDA cl_tjBean;
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            che = (checksgoods) checkGoods.getChildAt(i).getTag();
            try {
                cl_tjBean = (SaleGoods2PDA) che.tjbean.clone();
                saleGoods2PDAs.add(cl_tjBean);
            } catch (CloneNotSupportedException e) {

            }
        }
        return saleGoods2PDAs;

    }

    /**
     * The bt_ok case does nothing here; submitting is handled by the listener set in
     * initEventAndData.
     */
    @OnClick({R.id.ll_back, R.id.bt_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_ok:
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }



    /**
     * 获取商品总额
     */
    public double gettot() {
        double result = 0;
        ArrayList<SaleGoods2PDA> list = getlist();
        for (SaleGoods2PDA saleGoods2PDA : list) {
            if (saleGoods2PDA.getPrice() != null) {
                result = result + myUtil.rounds(saleGoods2PDA.getAmount() * saleGoods2PDA.getPrice());
            }
        }
        result = myUtil.rounds(result);
        return result;
    }

    /**
     * 获取商品总数量
     */
    public int gettotNum() {
        int result = 0;
        ArrayList<SaleGoods2PDA> list = getlist();
        for (SaleGoods2PDA saleGoods2PDA : list) {
            result = result + saleGoods2PDA.getAmount();
        }
        return result;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_borrow_add;
    }

    /**
     * Turns the returned goods into rows, reading from the local database for each item: the name,
     * van stock per batch for its gpid and iscl, its units and its product detail. A null or empty
     * result shows a message and closes the screen.
     */
    @Override
    public void showGetAlsoGoodsLeave(List<SaleGoods2PDA> datas)
    {
        data=datas;
        checklist_ding.clear();
        if (data != null && data.size() > 0) {
            checksgoods temp_checksgoods;
            for (int i = 0; i < data.size(); i++) {
                temp_checksgoods = new checksgoods();
                SaleGoods2PDA temp_goods = data.get(i);
                // Names come from the local goods table by gpid, not from the returned data.
                temp_goods.setGoods_name(dbhelpUtil.getGoods4cid(this, data.get(i).getGpid()).getCname());
                List<Car_Goods_amount> car_Goods_amounts = dbhelpUtil.get_Goods_amount(this, temp_goods.getGpid(), "" + temp_goods.getIscl());
                //多单位
                List<GoodsUnits2PDA> units2PDAs = dbhelpUtil.getGoodsUnit4GoodsId(this, temp_goods.getGpid());
                // 商品详情
                sale_goods_bean xiaoshou_item_1 = dbhelpUtil.get_sale_goods_bean4cid(this, temp_goods.getGpid());
                // The units are attached to the product detail, which showpop later reads to sort
                // units and look up ratios.
                xiaoshou_item_1.setUnits(units2PDAs);
                Log.e("devtag", "showGetAlsoGoodsLeave: "+GsonUtil.GsonString(xiaoshou_item_1) );
                temp_checksgoods.setXz_goods(xiaoshou_item_1);
                temp_checksgoods.setTjbean(temp_goods);
                //库存
                temp_checksgoods.setCar_amounts((ArrayList<Car_Goods_amount>) car_Goods_amounts);

                checklist_ding.add(temp_checksgoods);
            }
            addSelectView(checklist_ding);

        } else {
            ToastUtil.showToast("未获取到商品");
            finish();
        }

    }
}
