package com.weldetra.www.master.mvp.ui.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.bean.XiaoshouxingshiBean;
import com.weldetra.www.master.mvp.contract.activity.ZHKDContract;
import com.weldetra.www.master.mvp.presenter.fragment.ZHKDPresenter;
import com.weldetra.www.master.mvp.utils.BeanCloneUtil;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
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
 * Fragment that implements ZHKDContract.View and shows the edit dialog for one sale line.
 * Confirming or splitting a line recalculates the count in tvNumXiaoshou and calls refreshMoney.
 */
public class ZHKDzongheFragment extends BaseNetFragment<ZHKDPresenter> implements ZHKDContract.View {

    @BindView(R.id.tv_num_xiaoshou)
    TextView tvNumXiaoshou;

    /**
     * Only one line-edit dialog exists at a time. Every close path dismisses it, cancels it and
     * sets it to null so the next showpop_xiaoshou starts clean.
     */
    private Dialog dia1;
    private int W;
    private int H;
    private AlertDialog dia2;
    private CustomerDetail cus_bean;
    HashMap<String, String> map;
    /**
     * Sale forms. When non-empty, the price picker adds one derived price per form, and picking
     * one stores that form's cid as the line's stype.
     */
    List<XiaoshouxingshiBean> xiaoshou_list;




    /*
     * 弹出商品销售信息的编辑窗口
     * */
    private void showpop_xiaoshou(View vs, final int finalI) {
        // Close any dialog still open from an earlier row before building a new one.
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
            // Snapshot of the line taken before any edit. The unit buttons, batch picker, date
            // picker and confirm all write straight into che.tjbean, and cancel puts this snapshot
            // back.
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

        // Price typing is allowed only when the user's isprice is 1 and the line is not a combo.
        // Otherwise the field is disabled and the price can change only through the picker or the
        // gift button.
        int userstain = myApplication.getUser(mActivity).getIsprice();                                            //用户是否有修改价格的权限 1 表示有
        if (userstain == 1 && TextUtils.isEmpty(che.tjbean.getZhxs_id())) {

            // The dj tag map holds "stype", the price type code, and "price", the price that type
            // was assigned at. Codes used here: 0 promotion or clearance, 1 special, 2 manual or
            // other, 3 gift, or a sale form's cid. Example: with tag {stype 1, price "12.5"},
            // typing "13" saves mark=1 and sets stype 2. Editing back to "12.5" restores stype 1.
            dj.addTextChangedListener(new TextWatcher() {
                HashMap<String, String> tag;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                    // Creates the tag on the first edit so afterTextChanged always has a map. With
                    // no tag the edit counts as manual.
                    tag = (HashMap<String, String>) dj.getTag();
                    if (tag == null) {
                        tag = new HashMap<String, String>();
                        tag.put("stype", "2");
                        dj.setTag(tag);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // With no reference price every edit is treated as manual.
                    if ((tag.get("price") == null) || tag.get("price").length() <= 0) {
                        tag.put("stype", "2");
                    } else {
                        if (!dj.getText().toString().equals(tag.get("price"))) {    //价格变化了
                            if (tag.get("mark") == null) {
                                // Only the first change saves the original type, so later
                                // keystrokes do not overwrite it with 2.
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
                    // Only an exact "0" after trimming turns the line into a gift. "0.0" keeps the
                    // type worked out above.
                    if ("0".equals(dj.getText().toString().trim())) {//如果设置为0 那么就认为是赠品
                        tag.put("stype", "3");
                    }


                }

            });

        } else {

            dj.setEnabled(false);
        }

        if (TextUtils.isEmpty(che.tjbean.getZhxs_id())) {

            //单位1 2 3信息

            final Button dw1 = (Button) window.findViewById(R.id.dw1);
            final Button dw2 = (Button) window.findViewById(R.id.dw2);
            final Button dw3 = (Button) window.findViewById(R.id.dw3);
            // The three unit buttons run the same logic and differ only in which one is
            // highlighted. Each button's tag is the GoodsUnits2PDA set in the loop below. A click
            // writes unit id, name, ratio and barcode directly into che.tjbean.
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

                    // Each entry of the first price map overwrites the dj tag and text. The last
                    // key in the map's iteration order decides the shown price and stype. Because
                    // the tag is set before setText, the watcher sees text equal to the tag price
                    // and keeps that stype.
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
            List<GoodsUnits2PDA> units = che.xz_goods.getUnits();//单位集合


            //排序
            if (units.size() > 0) {
                // Sorts units by ilevel ascending. Buttons are assigned by ilevel below, so only
                // levels 1, 2 and 3 get a button.
                Collections.sort(units, new Comparator<GoodsUnits2PDA>() {

                    @Override
                    public int compare(GoodsUnits2PDA lhs, GoodsUnits2PDA rhs) {
                        //排序——1/2/3
                        return Integer.valueOf(lhs.getIlevel()).compareTo(Integer.valueOf(rhs.getIlevel()));
                    }
                });
            }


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

            // Highlights the button whose unit cid matches the line's current gpuid. If none
            // matches, the layout default backgrounds stay.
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
            final TextView sysl = (TextView) window.findViewById(R.id.sysl);//剩余数量

            final TextView pcxz = (TextView) window.findViewById(R.id.pcxz);//批次信息


            Car_Goods_amount car_sp_amount = null;

            // Finds the stock row for the line's batch. A null batch matches only a row with a
            // null batch. Otherwise batches are compared with equals.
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
            if (car_sp_amount != null) {
                che.tjbean.setBatch(car_sp_amount.getBatch());
                pcxz.setText(TextUtils.isEmpty(car_sp_amount.getBatch()) ? "无批次" : car_sp_amount.getBatch());
                // Remaining stock = row num − xysl(...) + this line's amount × ratio. This is in
                // the same scale as amount × ratio. Example: num 100, xysl 30, amount 2, ratio 12
                // gives 100 − 30 + 24 = 94.
                sysl.setText("剩" + myUtil.get_amountDesc(units, (car_sp_amount.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), che.tjbean.getBatch(), units) + che.tjbean.getAmount().intValue() * che.tjbean.getRat().intValue())));
                // The integer tag is what confirm checks the stock against. It is set only when a
                // matching stock row was found.
                sysl.setTag((car_sp_amount.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), che.tjbean.getBatch(), units) + che.tjbean.getAmount().intValue() * che.tjbean.getRat().intValue()));

            }
            // Builds one single-entry map per stock row, keyed by batch or "无批次". This line's own
            // amount × ratio is added back only to the row for its current batch.
            pcxz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ArrayList<Object> datas = new ArrayList<Object>();


                    for (Car_Goods_amount t : che.car_amounts) {


                        HashMap<String, String> m = new HashMap<String, String>();
                        if (t.getBatch() != null) {
                            int xpi = t.getNum() - xysl(che.tjbean.getGpid(), che.tjbean.getIscl(), t.getBatch(), units);
                            if (t.getBatch().equals(che.tjbean.getBatch())) {
                                xpi += che.tjbean.getAmount().intValue() * che.tjbean.getRat().intValue();
                            }
                            m.put(t.getBatch(), myUtil.get_amountDesc(units, xpi));

                        } else {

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

                                // The label "无批次" maps back to a null batch.
                                if ("无批次".equals(sp_batch)) {
                                    che.tjbean.setBatch(null);
                                    pcxz.setText("无批次");
                                } else {
                                    che.tjbean.setBatch(tp.getText().toString());
                                    pcxz.setText(tp.getText());
                                }
                                // The text comes from the picked list row. The tag is then
                                // recomputed from the stock row with the same formula used when
                                // the dialog opens.
                                sysl.setText("剩" + sp.getText());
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

                    // The picker always starts at today, not at the stored production date.
                    final Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);
                    new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            StringBuffer sb = new StringBuffer();
                            // Calendar months are 0-based, hence the +1. Month and day are not
                            // zero-padded.
                            sb.append(year).append("-").append(monthOfYear + 1).append("-")
                                    .append(dayOfMonth);
                            scrq.setText(sb);
                            che.tjbean.setSdate(sb.toString());

                        }
                    }, year, month, day).show();

                }
            });

            // Rebuilds the tag from the saved stype and price before setting the text, so opening
            // the dialog does not make the watcher mark the price as manual.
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

            // Price picker for the unit currently selected on the line. Nothing happens if gpuid
            // matches no unit.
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
                        if (xiaoshou_list != null && xiaoshou_list.size() > 0) {
                            // Base for the sale-form prices is the "适用价格" entry. If there is none,
                            // t_price stays 0 and every derived price is 0.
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
                            for (int i = 0; i < xiaoshou_list.size(); i++) {
                                HashMap<String, String> temp_price_map = new HashMap<>();
                                XiaoshouxingshiBean temp = xiaoshou_list.get(i);
                                double temp_ratio = temp.getPrice_ratio();
                                // Derived price = price_ratio × t_price passed through
                                // myUtil.rounds. Example: ratio 0.9 on "10" gives rounds(9.0).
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
                            // Type from the label: promotion or clearance 0, special 1, gift 3,
                            // anything else 2. A label equal to a sale form name replaces this
                            // with that form's cid.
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

            // Gift: setText("0") already triggers stype 3 through the watcher. The tag is then
            // forced to stype 3 and price 0 so a later edit back to "0" keeps it a gift.
            szzp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle("确定设置该商品为赠品？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dj.setText("0");
                            HashMap<String, String> map2 = (HashMap<String, String>) dj.getTag();
                            if (map2 == null) {
                                HashMap<String, String> map1 = new HashMap<>();
                                map1.put("stype", "3");
                                map1.put("price", "0");
                                dj.setTag(map1);

                            } else {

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
            // Splitting clones the line, marks the copy with fen true and adds it as a new view at
            // finalI. Edits already written into che.tjbean during this dialog stay on both
            // copies.
            bt_chai.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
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

            // Confirm runs in a fixed order. The unit must resolve, then the price must parse,
            // then the low-price check runs, then the quantity, then the stock check, then the row
            // view is updated. Price and amount are written into che.tjbean before the later
            // checks, so a rejected confirm leaves them set until cancel.
            Button qd = (Button) dia1.findViewById(R.id.qd);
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
                    che.tjbean.setPrice(price);


                    Map<String, String> map1 = (Map<String, String>) dj.getTag();
                    String stype = null;
                    if (map1 != null) {
                        stype = map1.get("stype");
                    }
                    // The floor price u.getPrice_low is enforced only for manual prices, stype 2,
                    // and only when the floor is above 0. Picked, promotional and gift prices
                    // bypass it.
                    if (stype != null) {
                        che.tjbean.setStype(stype);
                        if ("2".equals(stype)) {
                            if (u.getPrice_low() != null && u.getPrice_low() > 0) {
                                if (u.getPrice_low() > che.tjbean.getPrice()) {
                                    Toast.makeText(mActivity, "价格过低，请修改", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                        }
                    }


                    int count = 0;
                    try {

                        if (sl.getText().toString().trim().length() > 0) {

                            count = Integer.parseInt(sl.getText().toString().trim());

                        }
                        // An empty or non-positive quantity becomes 1. Non-numeric input shows a
                        // toast and stops.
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

                        // Compares the quantity in ratio scale with the remaining stock tag.
                        // Example: 3 at ratio 12 is 36, which passes against 94.
                        if (count * che.tjbean.getRat().intValue() > (Integer) sysl.getTag()) {
                            Toast.makeText(mActivity, "库存不足", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }


                    String sp_mark = spbeizhu.getText().toString().trim();
                    che.tjbean.setMark("" + sp_mark);

                    //回写信息
                    TextView zhe = (TextView) vs.findViewById(R.id.tots);//总的金额
                    // Line total = amount × price, rounded by myUtil.rounds.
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
            // Combo package: no batch, no production date, a single "套" unit, no price change and
            // no gift option. Confirm only updates the amount, with no stock check.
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

        // Cancel puts back the snapshot taken when the dialog opened, undoing unit, batch, date,
        // price and amount changes written into the line.
        qx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SaleGoods2PDA t = (SaleGoods2PDA) v.getTag();
                che.tjbean = t;

                dia1.dismiss();
                dia1.cancel();
                dia1 = null;
            }
        });

    }

}
