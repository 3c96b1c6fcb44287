/*
 * Builds a new borrow note. The user picks goods in a selector activity, and each pick becomes a
 * row view in checkGoods whose tag holds a checksgoods. Tapping a row opens a dialog that edits
 * that row's tjbean: unit, price and price type, batch, production date, amount and remark. The
 * rows are the only store of selected goods, and getlist, xysl, gettot and gettotNum re-read them
 * on every call, so editing or removing a row changes every later total and stock figure. On
 * submit the rows are copied into a BorrowAddBean, serialized with GsonUtil and passed to the
 * presenter. showSuccessData then updates local stock and closes with RESULT_OK, while the itype
 * extra decides which selector opens, whether batch stock is shown and checked, and which stock
 * update runs.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import android.widget.DatePicker;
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
import com.weldetra.www.master.bean.Goods2PDA;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.checks_tui_goods;
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.bean.sale_goods_bean;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.helpView.help;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.bean.BorrowAddBean;
import com.weldetra.www.master.mvp.contract.activity.BorrowAddActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.BorrowAddActivityPresenter;
import com.weldetra.www.master.mvp.utils.BeanCloneUtil;
import com.weldetra.www.master.mvp.utils.GsonUtil;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.all_goods_list_4;
import com.weldetra.www.master.myactivity.yewu.xiaoshou.goods_select_4;
import com.weldetra.www.master.util.myUtil;
import com.weldetra.www.master.util.yw_util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增借货单
 */
public class BorrowAddActivity extends BaseActivity<BorrowAddActivityPresenter> implements BorrowAddActivityContract.View {
    /**
     * Views bound by ButterKnife from activity_borrow_add; checkGoods holds one child view per
     * selected goods row, in the order the rows were added.
     */
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.ck_name)
    TextView ckName;
    @BindView(R.id.ckxz)
    RelativeLayout ckxz;
    @BindView(R.id.checkGoods)
    LinearLayout checkGoods;

    /**
     * Title bar views; the right text is relabelled in initEventAndData to open the goods
     * selector, and both it and the back area are handled in onClick.
     */
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    /**
     * Edit dialog for the row currently open in showpop; showpop dismisses any previous one first,
     * and both the confirm and cancel buttons clear it to null after closing it.
     */
    private Dialog dia1;
    /**
     * Sign of the storage chosen in initEventAndData; in the confirm button a sign of 1 together
     * with an iscl of 1 lets a price of type "2" skip the minimum price check.
     */
    int sign = 0;
    /**
     * List dialog reused for batch and price choices; it is passed back into myUtil.getdialog on
     * each open and dismissed from the item click handlers.
     */
    private AlertDialog dia2;
    /**
     * Customer returned by myUtil.checkRegister; its scid and pricecode feed every
     * yw_util.getPrice lookup, and its scid and cname go into the submitted header.
     */
    private CustomerDetail cus_bean;
    /**
     * Raw itype extra, possibly null or empty; submit falls back to "1" when it is empty, while
     * the selector, showpop and showSuccessData compare it directly with "1" or "2".
     */
    private String itype;
    /**
     * Main-thread handler used to defer the scroll and the help overlay until the newly added rows
     * have been laid out.
     */
    private Handler hand = new Handler();
    /**
     * Header of the note; only the storage id is set at start, and every other field is filled
     * again on each submit press.
     */
    private BorrowAddBean tjBean;

    @Override
    public int getLayout() {
        return R.layout.activity_borrow_add;
    }

    /**
     * Sets up the title bar, loads the customer and itype, picks the storage and wires the submit
     * button. It finishes before tjBean is created when no storage of kind 4 exists.
     */
    @Override
    public void initEventAndData() {
        tvBaseRight.setText("选商品");
        tvBaseRight.setVisibility(View.VISIBLE);
        tvBaseTitle.setText("新增借货单");
        cus_bean = myUtil.checkRegister(this);
        itype = getIntent().getStringExtra("itype");

        // Only the first returned storage is used: its name is shown, its cid becomes the note's
        // storage id, and its sign is kept for the minimum price check.
        List<Stroage2PDA> stroages = dbhelpUtil.getStroage2PDA(this, 4);
        if (stroages.size() == 0) {
            Toast.makeText(this, "您没有车库，不能开借货单", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        tjBean = new BorrowAddBean();
        ckName.setText("" + stroages.get(0).getCname());
        tjBean.setStorage_id(stroages.get(0).getCid());
        sign = stroages.get(0).getSign();

        final UserInfo user = myApplication.getUser(BorrowAddActivity.this);

        // Submit handler. It refuses an empty row list, then copies only amount, batch, gpid,
        // gpuid, iscl, price, sdate, stype and mark from each row into fresh SaleGoods2PDA
        // objects, so display fields such as goods name, unit name and ratio stay out of the JSON.
        btOk.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 ArrayList<SaleGoods2PDA> arrayList = getlist();
                 if (arrayList.size() <= 0) {
                     ToastUtil.showToast("请先选择商品");
                     return;
                 }
                 List<SaleGoods2PDA> list = new ArrayList<>();
                 for (SaleGoods2PDA bean : arrayList) {
                     SaleGoods2PDA saleGoods2PDA = new SaleGoods2PDA();
                     saleGoods2PDA.setAmount(bean.getAmount());
                     saleGoods2PDA.setBatch(bean.getBatch());
                     saleGoods2PDA.setGpid(bean.getGpid());
                     saleGoods2PDA.setGpuid(bean.getGpuid());
                     saleGoods2PDA.setIscl(bean.getIscl());
                     saleGoods2PDA.setPrice(bean.getPrice());
                     saleGoods2PDA.setSdate(bean.getSdate());
                     saleGoods2PDA.setStype(bean.getStype());
                     saleGoods2PDA.setMark(bean.getMark());
                     list.add(saleGoods2PDA);
                 }

                 // The form id is fetched with the "JHD" prefix on every press rather than once
                 // per screen.
                 tjBean.setFormid(myUtil.getFid(BorrowAddActivity.this, "JHD"));
                 tjBean.setCsid(cus_bean.getScid());
                 tjBean.setStatus("1");
                 tjBean.setCaid("");
                 tjBean.setEmployee_id(user.getEmp_id());
                 tjBean.setMark("");
                 tjBean.setMarki("");
                 tjBean.setCreater(user.getEm_name());
                 tjBean.setAuditer("");
                 // An empty or null itype is sent as "1"; any other value is sent unchanged.
                 if (TextUtils.isEmpty(itype)) {
                     tjBean.setItype("1");
                 } else {
                     tjBean.setItype(itype);
                 }
                 tjBean.setContacts_name(cus_bean.getCname());
                 tjBean.setEmployee_name(user.getEm_name());
                 tjBean.setMoney_total_daxie("");
                 // Totals are recomputed from the rows at submit time; gettot skips rows without a
                 // price, while gettotNum counts every row.
                 tjBean.setTotle_money(gettot());
                 tjBean.setTotle_num(gettotNum());
                 tjBean.setGoodsList(list);

                 // The request carries only two parameters: the user's token and the whole header
                 // as one JSON string.
                 HashMap<String, String> map = new HashMap<>();
                 map.put("tokenId", myApplication.getUser(BorrowAddActivity.this).getTokenId());
                 map.put("jsons", GsonUtil.GsonString(tjBean));
                 mPresenter.addTakeNote(map);
             }
         }
        );
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Runs after the presenter reports success. Each row's base-unit quantity (amount × rat, e.g.
     * 3 × 12 = 36) is applied to the local stock table: itype "1" uses updata_TH_amount by goods
     * and batch, any other itype uses updata_amount, which also takes iscl. The loop stops at the
     * first failed update and shows one warning, and the screen then closes with RESULT_OK either
     * way.
     */
    @Override
    public void showSuccessData(String msg) {
        //借货单成功后更新本地库存
        if (itype.equals("1")) {
            for (SaleGoods2PDA saleGoods2PDA : getlist()) {
                if (!dbhelpUtil.updata_TH_amount(BorrowAddActivity.this, saleGoods2PDA.getGpid(), saleGoods2PDA.getBatch(), (saleGoods2PDA.getAmount() * saleGoods2PDA.getRat()))) {
                    Toast.makeText(BorrowAddActivity.this, "更新本地库存出错，请重新更新库存数据", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        } else {
            for (SaleGoods2PDA saleGoods2PDA : getlist()) {
                if (!dbhelpUtil.updata_amount(BorrowAddActivity.this, saleGoods2PDA.getGpid(), "" + saleGoods2PDA.getIscl(), saleGoods2PDA.getBatch(), (saleGoods2PDA.getAmount() * saleGoods2PDA.getRat()))) {
                    Toast.makeText(BorrowAddActivity.this, "更新本地库存出错，请重新更新库存数据", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
        ToastUtil.showToast(msg);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Errors only show a toast; the rows and tjBean are left as they were, so the user can edit
     * and submit again.
     */
    @Override
    public void showErrorData(String error) {
        ToastUtil.showToast(error);
    }

    /**
     * Back closes without saving. The right title text opens a goods selector: itype "1" opens
     * all_goods_list_4 with request 100 and no extras, while other values open goods_select_4 with
     * request 99 and pass the current rows, itype and storage id. onActivityResult tells the two
     * results apart by request code.
     */
    @OnClick({R.id.ll_back, R.id.tv_base_right})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_base_right:
                if (itype.equals("1")) {
                    Intent intent = new Intent(BorrowAddActivity.this,
                            all_goods_list_4.class);
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(BorrowAddActivity.this,
                            goods_select_4.class);
                    intent.putExtra("dat", getlist());
                    intent.putExtra("itype", itype);
                    intent.putExtra("Storage_id", tjBean.getStorage_id());
                    startActivityForResult(intent, 99);
                }
                break;
        }
    }

    /**
     * Reads the rows back from checkGoods in on-screen order and adds the clone() of each row's
     * tjbean; a row whose clone throws is left out of the result. Because it works from the views,
     * a row removed by long press drops out of every later total and stock count at once.
     */
    private ArrayList<SaleGoods2PDA> getlist() {
        ArrayList<SaleGoods2PDA> arrayList = new ArrayList<>();
        for (int i = 0; i < checkGoods.getChildCount(); i++) {
            checksgoods item = (checksgoods) checkGoods.getChildAt(i).getTag();
            try {
                arrayList.add((SaleGoods2PDA) item.tjbean.clone());
            } catch (CloneNotSupportedException e) {

            }
        }
        return arrayList;
    }

    //添加新增选择商品界面
    private void addSelectView(List<checksgoods> items) {
        // Appends one row per item after any existing rows, so picking the same goods twice gives
        // two rows. A null list adds nothing but still reaches the help-overlay check at the end.
        LayoutInflater inflater = LayoutInflater.from(this);
        if (items != null) {
            for (final checksgoods item : items) {
                View view = inflater.inflate(R.layout.xiaoshou_select_goods_item, null);
                ((TextView) view.findViewById(R.id.goods_name)).setText("" + item.tjbean.getGoods_name());//商品名称
                ((TextView) view.findViewById(R.id.pc)).setText(TextUtils.isEmpty(item.tjbean.getBatch()) ? "无批次" : item.tjbean.getBatch());//批次
                ((TextView) view.findViewById(R.id.sl)).setText(item.tjbean.getAmount() == null ? "" : item.tjbean.getAmount() + item.tjbean.getUnit_name());//数量
                TextView dj = ((TextView) view.findViewById(R.id.dj));
                TextView tots = ((TextView) view.findViewById(R.id.tots));
                // Rows arriving without a price get one here. The unit whose cid equals the row's
                // gpuid is looked up in xz_goods, and the first entry returned by yw_util.getPrice
                // supplies price and stype. If no unit matches or the lookup returns nothing, the
                // price stays null and the price and total views keep their layout text.
                if (item.tjbean.getPrice() == null) {
                    if (item.xz_goods.getUnits() == null) {
                        Log.e("datainfo1===","kong");
                    }else{
                        Log.e("datainfo1===",""+item.xz_goods.getUnits().size());
                    }
                    GoodsUnits2PDA units = null;
                    for (GoodsUnits2PDA unit : item.xz_goods.getUnits()) {
                        if (unit.getCid().equals(item.tjbean.getGpuid())) {
                            units = unit;
                            break;
                        }
                    }
                    if (units != null) {
                        ArrayList<Object> plist = yw_util.getPrice(BorrowAddActivity.this, cus_bean.getScid(), cus_bean.getPricecode(), units, item.tjbean.getGpid(), item.tjbean.getIscl());
                        if (plist.size() > 0) {
                            Map<String, String> map = (Map<String, String>) plist.get(0);
                            for (String key : map.keySet()) {
                                // Price keys map to type codes: "促销价格" and "处理价格" give 0, "特殊价格"
                                // gives 1, and any other key gives 2. Each key the loop visits
                                // overwrites price, type and both texts, so a map with several
                                // keys leaves the values of the last key visited.
                                int stype = 2;
                                if ("促销价格".equals(key) || "处理价格".equals(key)) {
                                    stype = 0;
                                } else if ("特殊价格".equals(key)) {
                                    stype = 1;
                                }
                                item.tjbean.setStype(stype + "");
                                item.tjbean.setPrice(Double.parseDouble(map.get(key)));
                                dj.setText(myUtil.rounds(item.tjbean.getPrice()) + "元/" + item.tjbean.getUnit_name());
                                tots.setText("" + myUtil.rounds(item.tjbean.getPrice() * item.tjbean.getAmount()));
                            }
                        }
                    }
                } else {//价格
                    dj.setText(myUtil.rounds(item.tjbean.getPrice()) + "元/" + item.tjbean.getUnit_name());
                    tots.setText("" + myUtil.rounds(item.tjbean.getPrice() * item.tjbean.getAmount()));
                }
                // The row's tag is the checksgoods itself, so getlist, showpop and the help
                // overlay all reach the same object through the view; showpop may later replace
                // its tjbean.
                view.setTag(item);
                // A long press asks for confirmation and then removes the view, which is the only
                // way a row leaves the note.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(BorrowAddActivity.this);
                        builder.setTitle("确定要删除此条数据吗？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                checkGoods.removeView(v);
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
                view.setOnClickListener(new View.OnClickListener() {//显示具体的控件，比如数量，规格，价格等
                    @Override
                    public void onClick(View v) {
                        showpop(v);
                    }
                });
                checkGoods.addView(view);
                // Posted rather than run directly so that the scroll happens after the new row has
                // been measured and can reach the real bottom.
                hand.post(new Runnable() {
                    @Override
                    public void run() {
                        scroll.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        }

        // The help overlay is shown only while helpjl returns false for this class name, 1.5 s
        // after rows exist, anchored to the first row. The null check covers a first row removed
        // during that delay.
        if (checkGoods.getChildCount() > 0) {
            if (!SharedPreferencesUtil.getInstance(BorrowAddActivity.this).helpjl(getClass().getName())) {
                hand.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (checkGoods.getChildAt(0) == null) return;
                        help help = new help(BorrowAddActivity.this, 0);
                        int[] location = new int[2];
                        checkGoods.getChildAt(0).getLocationInWindow(location);
                        help.addHelpView(checkGoods.getChildAt(0), location[0], location[1]);
                        // The arrow and the hint text are placed below the first row, offset from
                        // its window position by its height plus 5 dp and 60 dp respectively.
                        help.addJt(R.drawable.youxia, location[0] + W / 2, location[1] + checkGoods.getChildAt(0).getHeight() + myUtil.dip2px(BorrowAddActivity.this, 5));
                        help.addTexts("点击设置商品信息；长按可删除", W / 2, location[1] + checkGoods.getChildAt(0).getHeight() + myUtil.dip2px(BorrowAddActivity.this, 60), 24);
                    }
                }, 1500);
            }
        }
    }

    //商品信息的编辑界面
    private void showpop(View me) {
        // Opens the edit dialog for row view me, closing any earlier edit dialog first so that
        // only one is open at a time.
        if (dia1 != null) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }
        final checksgoods item = (checksgoods) me.getTag();
        dia1 = new Dialog(BorrowAddActivity.this);
        dia1.show();
        Window window = dia1.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.xiaoshou_pop_item_show);
        // Not cancelable, so the dialog is left only through the confirm or cancel button, both of
        // which clear dia1.
        dia1.setCancelable(false);
        final Button button = (Button) window.findViewById(R.id.qx);
        SaleGoods2PDA bean = null;
        // Snapshot of the row's bean, kept on the cancel button. Unit taps, batch choice and date
        // choice write straight into item.tjbean, and cancel puts this snapshot back in their
        // place.
        try {
            bean = (SaleGoods2PDA) item.tjbean.clone();
        } catch (CloneNotSupportedException e) {

        }
        button.setTag(bean);
        TextView name = (TextView) window.findViewById(R.id.goods_name);
        EditText spbeizhu = (EditText) window.findViewById(R.id.et_shangpinbeizhu);
        String bzs = item.tjbean.getMark();
        if (TextUtils.isEmpty(bzs)) {
            spbeizhu.setText("");
        } else {
            spbeizhu.setText(bzs);
        }

        name.setText("" + item.tjbean.getGoods_name());//商品名称
        // Price field. Its tag is a map holding "stype" (the price type code), "price" (the price
        // last picked from a list) and sometimes "mark" (the type saved before a manual edit); the
        // confirm button reads the type from this tag.
        final EditText dj = (EditText) window.findViewById(R.id.dj);
        if (item.tjbean != null) {
            if (item.tjbean.getPrice() != null) {
                dj.setText("" + myUtil.rounds(item.tjbean.getPrice()));
            }
        }
        // Users whose isprice is not 1 cannot type a price. It can still change through a unit
        // tap, a listed price or the gift option, since these write the field in code.
        if (myApplication.getUser(this).getIsprice() != 1) {
            dj.setEnabled(false);
        }else{
            // Keeps the tag's price type in step with manual typing. beforeTextChanged captures
            // the current tag, creating one with type "2" if none exists, so any code that
            // replaces the tag must do so before calling setText.
            dj.addTextChangedListener(new TextWatcher() {
                HashMap<String, String> tag = null;
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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
                    if (tag.get("price") == null || tag.get("price").length() <= 0) {
                        tag.put("stype", "2");
                    } else if (!dj.getText().toString().equals(tag.get("price"))) {
                        if (tag.get("mark") == null) {
                            tag.put("mark", tag.get("stype"));
                        }
                        tag.put("stype", "2");
                    } else if (tag.get("mark") != null) {
                        tag.put("stype", tag.get("mark"));
                    }
                    if ("0".equals(dj.getText().toString().trim())) {
                        tag.put("stype", "3");
                    }
                }
            });
        }

        // Up to three unit buttons, one each for unit levels 1 to 3. Tapping one switches the row
        // to that unit (gpuid, unit name, ratio, barcode) and reloads its price. The tag is set
        // before the text, so the watcher sees a matching listed price and keeps the new type.
        final Button dw1 = (Button) window.findViewById(R.id.dw1);
        final Button dw2 = (Button) window.findViewById(R.id.dw2);
        final Button dw3 = (Button) window.findViewById(R.id.dw3);
        dw1.setTextColor(Color.BLACK);
        dw2.setTextColor(Color.BLACK);
        dw3.setTextColor(Color.BLACK);
        dw1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);

                // The tag is the unit assigned by the level loop further down; the listener is
                // attached earlier, which works because the tag is read only when the button is
                // tapped.
                item.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                item.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                item.tjbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
                item.tjbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());

                ArrayList<Object> plist = yw_util.getPrice(BorrowAddActivity.this, cus_bean.getScid(), cus_bean.getPricecode(), (GoodsUnits2PDA) v.getTag(), item.tjbean.getGpid(), item.tjbean.getIscl());
                if (plist.size() > 0) {
                    Map<String, String> map = (Map<String, String>) plist.get(0);
                    for (String key : map.keySet()) {
                        int stype = 2;
                        if ("促销价格".equals(key) || "处理价格".equals(key)) {
                            stype = 0;
                        } else if ("特殊价格".equals(key)) {
                            stype = 1;
                        }
                        HashMap<String, String> tag = new HashMap<>();
                        tag.put("stype", stype + "");
                        tag.put("price", map.get(key));
                        dj.setTag(tag);
                        dj.setText(map.get(key));
                    }
                }
            }
        });
        // Same steps as the first unit button, with the second button highlighted.
        dw2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);

                item.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                item.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                item.tjbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
                item.tjbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());

                ArrayList<Object> plist = yw_util.getPrice(BorrowAddActivity.this, cus_bean.getScid(), cus_bean.getPricecode(), (GoodsUnits2PDA) v.getTag(), item.tjbean.getGpid(), item.tjbean.getIscl());
                if (plist.size() > 0) {
                    Map<String, String> map = (Map<String, String>) plist.get(0);
                    for (String key : map.keySet()) {
                        int stype = 2;
                        if ("促销价格".equals(key) || "处理价格".equals(key)) {
                            stype = 0;
                        } else if ("特殊价格".equals(key)) {
                            stype = 1;
                        }
                        HashMap<String, String> tag = new HashMap<>();
                        tag.put("stype", stype + "");
                        tag.put("price", map.get(key));
                        dj.setTag(tag);
                        dj.setText(map.get(key));
                    }
                }
            }
        });
        // Same steps as the first unit button, with the third button highlighted.
        dw3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);

                item.tjbean.setGpuid(((GoodsUnits2PDA) v.getTag()).getCid());
                item.tjbean.setUnit_name(((GoodsUnits2PDA) v.getTag()).getUnit_name());
                item.tjbean.setRat(((GoodsUnits2PDA) v.getTag()).getRatio());
                item.tjbean.setTm(((GoodsUnits2PDA) v.getTag()).getBarcode());

                ArrayList<Object> plist = yw_util.getPrice(BorrowAddActivity.this, cus_bean.getScid(), cus_bean.getPricecode(), (GoodsUnits2PDA) v.getTag(), item.tjbean.getGpid(), item.tjbean.getIscl());
                if (plist.size() > 0) {
                    Map<String, String> map = (Map<String, String>) plist.get(0);
                    for (String key : map.keySet()) {
                        int stype = 2;
                        if ("促销价格".equals(key) || "处理价格".equals(key)) {
                            stype = 0;
                        } else if ("特殊价格".equals(key)) {
                            stype = 1;
                        }
                        HashMap<String, String> tag = new HashMap<>();
                        tag.put("stype", stype + "");
                        tag.put("price", map.get(key));
                        dj.setTag(tag);
                        dj.setText(map.get(key));
                    }
                }
            }
        });

        // Units are sorted by ilevel in ascending order before the buttons are filled; a unit of
        // any other level gets no button, and a later unit of the same level overwrites the
        // earlier one on its button.
        final List<GoodsUnits2PDA> units = item.xz_goods.getUnits();

        if (units.size() > 0) {
            Collections.sort(units, new Comparator<GoodsUnits2PDA>() {//按单位级别从小到大排序
                @Override
                public int compare(GoodsUnits2PDA o1, GoodsUnits2PDA o2) {
                    return Integer.valueOf(o1.getIlevel()).compareTo(Integer.valueOf(o2.getIlevel()));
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

        // Highlights the button of the unit whose cid equals the row's gpuid; if none matches, no
        // button gets the selected background.
        if (item.tjbean != null) {
            for (GoodsUnits2PDA unit : units) {
                if (unit.getCid().equals(item.tjbean.getGpuid())) {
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
                    item.tjbean.setGpuid(unit.getCid());
                    item.tjbean.setUnit_name(unit.getUnit_name());
                    item.tjbean.setRat(unit.getRatio());
                    item.tjbean.setTm(unit.getBarcode());
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                } else if (unit.getIlevel() == 2) {
                    item.tjbean.setGpuid(unit.getCid());
                    item.tjbean.setUnit_name(unit.getUnit_name());
                    item.tjbean.setRat(unit.getRatio());
                    item.tjbean.setTm(unit.getBarcode());
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                } else if (unit.getIlevel() == 3) {
                    item.tjbean.setGpuid(unit.getCid());
                    item.tjbean.setUnit_name(unit.getUnit_name());
                    item.tjbean.setRat(unit.getRatio());
                    item.tjbean.setTm(unit.getBarcode());
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                }
            }
        }

        // sysl shows the remaining stock for the row's batch, and its tag holds the same figure in
        // base units; the confirm button compares the new quantity against that tag.
        final TextView sysl = ((TextView) window.findViewById(R.id.sysl));
        final TextView pcxz = ((TextView) window.findViewById(R.id.pcxz));
        // For itype "2", the remaining amount is the car stock of the row's batch, minus what all
        // rows of this goods, iscl and batch already use (xysl), plus this row's own use, since
        // xysl counts this row too. Example: stock 100 and rows using 30 base units, of which this
        // row uses 2 × 12 = 24, give 100 − 30 + 24 = 94 for this row.
        if (itype.equals("2")) {
            //获取该商品当前批次的库存信息
            Car_Goods_amount borrow_amount = null;
            for (Car_Goods_amount amount : item.car_amounts) {
                if (amount.getBatch() == null ? item.tjbean.getBatch() == null : amount.getBatch().equals(item.tjbean.getBatch())) {
                    borrow_amount = amount;
                    break;
                }
            }
            if (borrow_amount != null) {
                item.tjbean.setBatch(borrow_amount.getBatch());
                pcxz.setText(TextUtils.isEmpty(borrow_amount.getBatch()) ? "无批次" : borrow_amount.getBatch());
                sysl.setText("剩" + myUtil.get_amountDesc(units, (borrow_amount.getNum() - xysl(item.tjbean.getGpid(), item.tjbean.getIscl(), item.tjbean.getBatch(), units) + item.tjbean.getAmount() * item.tjbean.getRat())));
                sysl.setTag((borrow_amount.getNum() - xysl(item.tjbean.getGpid(), item.tjbean.getIscl(), item.tjbean.getBatch(), units) + item.tjbean.getAmount() * item.tjbean.getRat()));
            }
        } else {
            // Other itype values hide the remaining count and set a tag of 0; the confirm button
            // reads that tag only for itype "2".
            sysl.setVisibility(View.GONE);
            sysl.setTag(0);
        }
        // Batch picker. Each car_amounts entry becomes a map from the batch name, or "无批次" for a
        // null batch, to its remaining description, computed as above. This row's amount is added
        // back only for the batch it currently holds.
        pcxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Object> list = new ArrayList<>();
                for (Car_Goods_amount amount : item.car_amounts) {
                    Map<String, String> map = new HashMap<>();
                    if (amount.getBatch() != null) {
                        int temp = (amount.getNum() - xysl(item.tjbean.getGpid(), item.tjbean.getIscl(), amount.getBatch(), units));
                        // Adds this row's own use back only when the listed batch is the row's
                        // current batch; the null-batch branch below does the same for a row
                        // without a batch.
                        if (amount.getBatch().equals(item.tjbean.getBatch()))
                            temp += (item.tjbean.getAmount() * item.tjbean.getRat());
                        map.put(amount.getBatch(), myUtil.get_amountDesc(units, temp));
                    } else {
                        int temp = (amount.getNum() - xysl(item.tjbean.getGpid(), item.tjbean.getIscl(), amount.getBatch(), units));
                        if (item.tjbean.getBatch() == null)
                            temp += (item.tjbean.getAmount() * item.tjbean.getRat());
                        map.put("无批次", myUtil.get_amountDesc(units, temp));
                    }
                    list.add(map);
                }
                if (list.size() > 0) {
                    dia2 = myUtil.getdialog(W, H, dia2, BorrowAddActivity.this, "请选择批次", list, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            TextView te1 = (TextView) view.findViewById(R.id.te1);
                            TextView te2 = (TextView) view.findViewById(R.id.te2);
                            // The "无批次" label is turned back into a null batch, so later null
                            // comparisons in xysl and the stock lookups match the null-batch
                            // entry.
                            if ("无批次".equals(te1.getText().toString())) {
                                item.tjbean.setBatch(null);
                                pcxz.setText("无批次");
                            } else {
                                item.tjbean.setBatch(te1.getText().toString());
                                pcxz.setText(te1.getText());
                            }
                            sysl.setText("剩" + te2.getText());
                            // Recomputes the numeric tag for the newly chosen batch with the same
                            // formula, because the description text shown from te2 cannot be
                            // compared as a number.
                            for (Car_Goods_amount amount : item.car_amounts) {
                                if (amount.getBatch() == null) {
                                    if (item.tjbean.getBatch() == null) {
                                        sysl.setTag(amount.getNum() - xysl(item.tjbean.getGpid(), item.tjbean.getIscl(), item.tjbean.getBatch(), units) + item.tjbean.getAmount() * item.tjbean.getRat());
                                        break;
                                    }
                                } else {
                                    if (amount.getBatch().equals(item.tjbean.getBatch())) {
                                        sysl.setTag(amount.getNum() - xysl(item.tjbean.getGpid(), item.tjbean.getIscl(), item.tjbean.getBatch(), units) + item.tjbean.getAmount() * item.tjbean.getRat());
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

        // Production date field; it changes only through the date picker, which writes into
        // item.tjbean immediately.
        final TextView scrq = (TextView) window.findViewById(R.id.scrq);//生产日期
        if (item.tjbean != null) {
            if (item.tjbean.getSdate() != null) {
                scrq.setText("" + item.tjbean.getSdate());
            }

        }
        scrq.setOnClickListener(new View.OnClickListener() {//日期选择控件
            @Override
            public void onClick(View v) {
                Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
                int year = ca.get(Calendar.YEAR); //获取年月日
                int month = ca.get(Calendar.MONTH);   //获取到的月份是从0开始计数
                int day = ca.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(BorrowAddActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // The picker's month is zero-based, hence the +1. Parts are joined
                                // with "-" without zero padding, so monthOfYear 2 and day 7 give a
                                // string ending in "-3-7".
                                StringBuffer sb = new StringBuffer();
                                sb.append(year);
                                sb.append("-");
                                sb.append(monthOfYear + 1);
                                sb.append("-");
                                sb.append(dayOfMonth);
                                scrq.setText(sb);
                                item.tjbean.setSdate(sb.toString());
                            }

                        }, year, month, day);
                dialog.show();
            }
        });
        // For a row that already has a price, the tag is rebuilt with its stored type and price
        // before setText, so the watcher finds the text equal to the listed price and keeps the
        // stored type. The raw price text replaces the rounded one set earlier.
        if (item.tjbean.getPrice() != null) {
            HashMap<String, String> tag = new HashMap<>();
            tag.put("stype", item.tjbean.getStype() + "");
            Log.e("devtag", "showpop: " + item.tjbean.getIscl());
            tag.put("price", item.tjbean.getPrice() + "");
            dj.setTag(tag);
            dj.setText(item.tjbean.getPrice() + "");
        }

        // Price list for the row's current unit; it does nothing when gpuid matches no unit. The
        // chosen label sets the type: 0 for "促销价格" or "处理价格", 1 for "特殊价格", 3 for "赠品价格",
        // otherwise 2. As with the unit buttons, the tag is set before the text.
        TextView jgsz = (TextView) window.findViewById(R.id.jgsz);// 价格设置弹框
        jgsz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsUnits2PDA uint = null;
                for (GoodsUnits2PDA unit : units) {
                    if (unit.getCid().equals(item.tjbean.getGpuid())) {
                        uint = unit;
                        break;
                    }
                }
                if (uint == null) {
                    return;
                }
                ArrayList<Object> plist = yw_util.getPrice(BorrowAddActivity.this, cus_bean.getScid(), cus_bean.getPricecode(), uint, item.tjbean.getGpid(), item.tjbean.getIscl());
                dia2 = myUtil.getdialog(W, H, dia2, BorrowAddActivity.this, "请选择价格", plist, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView te1 = (TextView) view.findViewById(R.id.te1);
                        TextView te2 = (TextView) view.findViewById(R.id.te2);
                        int stype = 2;
                        if ("促销价格".equals(te1.getText().toString())) {
                            stype = 0;
                        } else if ("处理价格".equals(te1.getText().toString())) {
                            stype = 0;
                        } else if ("特殊价格".equals(te1.getText().toString())) {
                            stype = 1;
                        } else if ("赠品价格".equals(te1.getText().toString())) {
                            stype = 3;
                        }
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

        // Gift option. After confirmation the price text becomes "0", which already makes the
        // watcher set type "3"; the tag is then written explicitly so that its "price" is "0" as
        // well.
        final TextView szzp = (TextView) window.findViewById(R.id.szzp);// 赠品设置弹框
        szzp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BorrowAddActivity.this);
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

        // Pre-fills the quantity with the row's stored amount; a row without an amount leaves the
        // layout text.
        final EditText sl = ((EditText) window.findViewById(R.id.sl));
        if (item.tjbean != null) {
            if (item.tjbean.getAmount() != null) {
                sl.setText("" + item.tjbean.getAmount());
            }
        }

        // Confirm button: checks the dialog's values, writes them into item.tjbean and refreshes
        // the row view me.
        Button qd = (Button) dia1.findViewById(R.id.qd);//设置对话框中确定按钮的监听器，用于把修改的内容提交
        /*
         *设置商品信息
         */
        qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's gpuid must match one of the goods' units; otherwise the press does
                // nothing and the dialog stays open.
                GoodsUnits2PDA uint = null;
                for (GoodsUnits2PDA unit : units) {
                    if (unit.getCid().equals(item.tjbean.getGpuid())) {
                        uint = unit;
                        break;
                    }
                }
                if (uint == null)
                    return;
                // A price that does not parse, including an empty field, shows a toast and keeps
                // the dialog open.
                double pricee = 0;
                try {
                    pricee = Double.parseDouble(dj.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(BorrowAddActivity.this, "请设置正确的商品价格", Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e) {
                    pricee = 0;
                }
                // The price is written before the checks below; the cancel button's snapshot
                // restores the earlier bean.
                item.tjbean.setPrice(pricee);
                HashMap<String, String> map = (HashMap<String, String>) dj.getTag();
                String stype = null;
                if (map != null) {
                    stype = map.get("stype");
                }
                // Only a typed or regular price (type "2") is held to the unit's minimum, and not
                // when both iscl and sign are 1. Example: price_low 5 with a typed 4.5 shows
                // "价格过低" and keeps the dialog open, while types 0, 1 and 3 are not checked.
                if (stype != null) {
                    item.tjbean.setStype(stype);//设置商品的类型，常规、特价、促销、赠送
                    if ("2".equals(stype) && (item.tjbean.getIscl() != 1 || sign != 1)) {
                        if (uint.getPrice_low() != null && uint.getPrice_low() > 0) {
                            if (uint.getPrice_low() > item.tjbean.getPrice()) {
                                Toast.makeText(BorrowAddActivity.this, "价格过低，请修改", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }

                }
                // An empty or non-positive amount becomes 1, and text that is not an integer
                // aborts with a toast. Example: "0" or "-2" store 1, while "1.5" is rejected.
                int amount = 0;
                try {
                    if (sl.getText().toString().trim().length() > 0) {
                        amount = Integer.parseInt(sl.getText().toString().trim());
                    }

                    if (amount <= 0) {
                        amount = 1;
                    }
                    item.tjbean.setAmount(amount);
                } catch (Exception e) {
                    Toast.makeText(BorrowAddActivity.this, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For itype "2", the base-unit quantity must not exceed the remaining figure in
                // the sysl tag. Example: with 94 remaining and a unit ratio of 12, 7 (84) passes
                // but 8 (96) is rejected.
                if (itype.equals("2")) {
                    int yue = (int) sysl.getTag();
                    if (amount * item.tjbean.getRat() > yue) {
                        Toast.makeText(BorrowAddActivity.this, "库存不足", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                String bz = spbeizhu.getText().toString().trim();

                item.tjbean.setMark(""+bz);
                // Refreshes the row's own views from the saved bean; unlike addSelectView, the
                // unit price shown here is not passed through myUtil.rounds.
                TextView tots = (TextView) me.findViewById(R.id.tots);
                tots.setText("" + myUtil.rounds(item.tjbean.getAmount() * item.tjbean.getPrice()));
                TextView pc = (TextView) me.findViewById(R.id.pc);
                pc.setText(TextUtils.isEmpty(item.tjbean.getBatch()) ? "无批次" : item.tjbean.getBatch());
                TextView dj = (TextView) me.findViewById(R.id.dj);
                dj.setText(item.tjbean.getPrice() + "元/" + uint.getUnit_name());
                TextView sl = (TextView) me.findViewById(R.id.sl);
                sl.setText(item.tjbean.getAmount() + uint.getUnit_name());
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        });

        // Cancel puts the snapshot back as the row's tjbean, undoing unit, batch and date changes
        // made while the dialog was open.
        button.setOnClickListener(new View.OnClickListener() {//取消按钮的监听器，用于放弃修改
            @Override
            public void onClick(View v) {
                item.tjbean = (SaleGoods2PDA) v.getTag();
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        });
    }

    /**
     * Sums, over every row, the base units used for one goods (gpid), iscl and batch, where a null
     * batch matches only null. Each row's amount is multiplied by the ratio of the unit whose cid
     * equals the row's gpuid, and rows with no such unit add nothing. Example: rows of 2 × ratio
     * 12 and 5 × ratio 1 in batch "A" give 29.
     */
    private int xysl(String gpid, int iscl, String batch, List<GoodsUnits2PDA> units) {
        int rn = 0;
        for (SaleGoods2PDA bean : getlist()) {
            if (gpid.equals(bean.getGpid())) {
                if (bean.getIscl() == iscl) {
                    if ((batch != null && batch.equals(bean.getBatch())) || (batch == null && bean.getBatch() == null)) {
                        for (GoodsUnits2PDA unit : units) {
                            if (unit.getCid().equals(bean.getGpuid())) {
                                rn += (bean.getAmount() * unit.getRatio());
                                break;
                            }
                        }
                    }
                }
            }
        }
        return rn;
    }

    /**
     * Merges rows returned by the selectors. Request 99 returns checksgoods directly, while
     * request 100 returns checks_tui_goods that are converted first. Both paths end in
     * addSelectView, and an empty result adds nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == RESULT_OK) {
            ArrayList<checksgoods> lists = (ArrayList<checksgoods>) data.getSerializableExtra("checklist_ding");
            if (lists.size() > 0) {
                // For each returned item, the car stock of every batch already held by current
                // rows of the same goods and iscl is raised by those rows' base units. showpop and
                // the batch list subtract xysl, which counts every on-screen row, so this raise
                // offsets that subtraction for rows already present. Example: an existing row of 2
                // × 12 in batch "A" raises the returned "A" entry by 24.
                for (checksgoods item : lists) {
                    for (SaleGoods2PDA bean : getlist()) {
                        if (item.tjbean.getGpid().equals(bean.getGpid())) {
                            if (item.tjbean.getIscl() == bean.getIscl()) {
                                for (Car_Goods_amount amount : item.car_amounts) {
                                    if ((bean.getBatch() == null && amount.getBatch() == null) || (bean.getBatch() != null && bean.getBatch().equals(amount.getBatch()))) {
                                        amount.setNum(amount.getNum() + bean.getAmount() * bean.getRat());
                                    }
                                }
                            }
                        }
                    }
                }
                addSelectView(lists);
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            ArrayList<checks_tui_goods> tui_lists = (ArrayList<checks_tui_goods>) data.getSerializableExtra("checklist_tui");
            ArrayList<checksgoods> lists = new ArrayList<>();
            if (tui_lists.size() > 0) {
                // Each returned entry becomes a checksgoods. Its tjbean is reused as the same
                // object, and its goods data is cloned with BeanCloneUtil and copied field by
                // field into a sale_goods_bean with a new list holding the same units.
                for (checks_tui_goods bn : tui_lists) {
                    checksgoods item = new checksgoods();
                    item.tjbean = bn.tjbean;
                    Goods2PDA old_bean = BeanCloneUtil.cloneTo(bn.getXz_goods());
                    List<GoodsUnits2PDA> units = new ArrayList<GoodsUnits2PDA>();
                    units.addAll(old_bean.getUnits());
                    sale_goods_bean item2 = new sale_goods_bean();
                    item2.setAmount(old_bean.getAmount());
                    item2.setAmountDesc(old_bean.getAmountDesc());
                    item2.setBrand_id(old_bean.getBrand_id());
                    item2.setBrand_name(old_bean.getBrand_name());
                    item2.setCcode(old_bean.getCcode());
                    item2.setCid(old_bean.getCid());
                    item2.setCname(old_bean.getCname());
                    item2.setHuohao(old_bean.getHuohao());
                    item2.setRate(old_bean.getRate());
                    item2.setSeries_name(old_bean.getSeries_name());
                    item2.setSpec(old_bean.getSpec());
                    item2.setType_name(old_bean.getType_name());
                    item2.setUnits(units);
                    item2.setValid(old_bean.getValid());
                    item.setXz_goods(item2);
                    lists.add(item);
                }
                addSelectView(lists);
            }
        }
    }

    //总价
    public double gettot() {
        // Each row's amount × price is rounded with myUtil.rounds before it is added, and the sum
        // is rounded again; rows without a price add nothing. Example: rows of 2 × 3.5 and 1 × 10
        // give 7 + 10 = 17.
        double arg = 0;
        for (SaleGoods2PDA item : getlist()) {
            if (item.getPrice() != null) {
                double item_pri = item.getPrice();
                int item_num = item.getAmount();
                arg += myUtil.rounds(item_num * item_pri);
            }
        }
        return myUtil.rounds(arg);
    }

    //总数量
    public int gettotNum() {
        // Sums amounts in each row's own unit without applying the ratio, so 2 of one unit and 3
        // of another count as 5.
        int amounts = 0;
        for (SaleGoods2PDA item : getlist()) {
            amounts += item.getAmount();
        }
        return amounts;
    }
}
