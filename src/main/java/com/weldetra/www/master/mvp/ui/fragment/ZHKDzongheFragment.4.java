package com.weldetra.www.master.mvp.ui.fragment;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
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

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CommonBean;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.checks_tui_goods;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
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

public class ZHKDzongheFragment extends BaseNetFragment<ZHKDPresenter> implements ZHKDContract.View{

    @BindView(R.id.tv_num_xiaoshou)
    TextView tvNumXiaoshou;
    @BindView(R.id.tv_num_tuihuo)
    TextView tvNumTuihuo;
    private ProgressDialog pro;
    private Dialog dia1;
    private SaleGoods2PDA gbean;
    private CustomerDetail cus_bean;
    /**
     * returnTypeList feeds the reason picker, while returnType is used to find a reason's name
     * from its cid.
     */
    private List<Map<String, String>> returnTypeList = new ArrayList<>();
    private AlertDialog dia2;
    /**
     * W and H are passed to the myUtil picker dialogs.
     */
    private int W, H;
    private List<CommonBean> returnType = null;
    HashMap<String, String> map;
    StringBuffer starttimeString;

    /**
     * This opens the edit dialog for one return row. The row's tag must be a checks_tui_goods.
     * Confirm writes the edits back to the row's text views and totals, and finali is the position
     * a split copy is added at.
     */
    private void showpop_tui(final View vs, final int finali) {

        // Only one edit dialog is kept in dia1, so any earlier one is closed before a new one
        // opens.
        if (dia1 != null) {
            dia1.dismiss();
            dia1.cancel();
            dia1 = null;
        }

        checks_tui_goods che = (checks_tui_goods) vs.getTag();
        // gbean and che.tjbean are the same object, so the unit, batch and date handlers below
        // change the row's data directly, before the confirm button is pressed.
        gbean = che.tjbean;

        dia1 = new Dialog(mActivity);

        // The layout is put on the window after show(), and every findViewById below reads from
        // that layout.
        dia1.show();
        Window window = dia1.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.thdd_tuihuo_pop_item_show);

        dia1.setCancelable(false);
        Button button = (Button) window.findViewById(R.id.qx);
        try {
            // This copy is taken before any handler edits gbean. The cancel button puts it back
            // into che.tjbean, which drops every change made while the dialog was open.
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
        // A non-empty zhxs_id marks a combo item. Its price field is locked, and the else branch
        // below replaces the unit, batch and date controls.
        if (!TextUtils.isEmpty(gbean.getZhxs_id())) {
            // 组合套餐的退货单价不可修改
            dj.setEnabled(false);
        }
        if (che.tjbean.getPrice() != null) {
            dj.setText("" + che.tjbean.getPrice());
        }
        // 显示退货返回的原因
        TextView returnTypeTv = (TextView) window.findViewById(R.id.returnType);
        if (che.tjbean.getReturnType() != null) {
            // returnType must be loaded whenever tjbean carries a return type. The name is found
            // by matching cid, and if nothing matches, the layout's default text stays.
            for (CommonBean bean : returnType) {
                if (bean.getCid().equals(che.tjbean.getReturnType())) {
                    returnTypeTv.setText(bean.getCname());
                    break;
                }
            }
        }
        returnTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dia2 = myUtil.getdialog4Map_my(W, H, dia2, mActivity,
                        "请选择退货原因", returnTypeList, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                final TextView tex1 = view.findViewById(R.id.te1);
                                final TextView tex2 = view.findViewById(R.id.te2);
                                // In the reason list, te1 holds the id that is stored as the
                                // return type and te2 the name that is shown.
                                che.tjbean.setReturnType(tex1.getText().toString());
                                returnTypeTv.setText(tex2.getText());
                                dia2.dismiss();
                            }
                        }, null);
            }
        });
        // 组合套餐的单位不可修改
        if (TextUtils.isEmpty(che.tjbean.getZhxs_id())) {
            final Button dw1 = (Button) window.findViewById(R.id.dw1);
            final Button dw2 = (Button) window.findViewById(R.id.dw2);
            final Button dw3 = (Button) window.findViewById(R.id.dw3);
            dw1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dw1.setBackgroundResource(R.drawable.xiaoshou_danwei_holder_bg);
                    dw2.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    dw3.setBackgroundResource(R.drawable.xiaoshou_danwei_def_bg);
                    // The tag is the GoodsUnits2PDA assigned further down to the button of that
                    // unit's level. Choosing a unit also replaces the barcode and ratio and
                    // reloads the return price.
                    gbean.setGpuid(((GoodsUnits2PDA) (view.getTag())).getCid());
                    gbean.setUnit_name(((GoodsUnits2PDA) (view.getTag())).getUnit_name());
                    gbean.setRat(((GoodsUnits2PDA) (view.getTag())).getRatio());
                    gbean.setTm(((GoodsUnits2PDA) (view.getTag())).getBarcode());
                    // Only the first map of the price list is read. Every value in it is written
                    // to dj in turn, so the last key visited wins. With a single-entry map, that
                    // entry's value is shown.
                    ArrayList<Object> list = yw_util.get_Tui_Price(mActivity, cus_bean.getScid(), cus_bean.getPricecode(), ((GoodsUnits2PDA) (view.getTag())), che.xz_goods.getCid());
                    if (list.size() > 0) {
                        Map map = (Map) list.get(0);
                        for (Object ss : map.keySet()) {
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
            if (che.xz_goods.getUnits() != null && che.xz_goods.getUnits().size() > 0) {
                // 按ILEVEL值由大到小排列
                Collections.sort(che.xz_goods.getUnits(), new Comparator<GoodsUnits2PDA>() {
                    @Override
                    public int compare(GoodsUnits2PDA goodsUnits2PDA, GoodsUnits2PDA t1) {
                        // The arguments are compared in reverse order, which gives a descending
                        // sort; levels 1, 3, 2 become 3, 2, 1.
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

            // This loop runs outside the null check above, so the goods must have a non-null unit
            // list here. It highlights the button of the unit already stored in tjbean.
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
            final TextView pcxz = (TextView) window.findViewById(R.id.pcxz);
            // An empty batch is shown as "无批次".
            pcxz.setText(TextUtils.isEmpty(gbean.getBatch()) ? "无批次" : gbean.getBatch());
            pcxz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pro = myUtil.ProgressBar(pro, mActivity, "正在获取批次信息");
                    Map<String, String> map = new HashMap();
                    map.put("tokenId", myApplication.getUser(mActivity).getTokenId());
                    map.put("gpid", gbean.getGpid());
                    // The batch list comes back through hand; this click only starts the request.
                    MyHttpClient.Post_To_Url(mActivity, map, hand, Constansss.pici, new Net_Wrong_Type_Bean(401, 402, 403, 201));

                }
            });
            final TextView scrq = (TextView) window.findViewById(R.id.scrq);
            if (che.tjbean.getSdate() != null) {
                scrq.setText("" + che.tjbean.getSdate());
            }
            scrq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker always opens on today's date, not on the sdate already stored.
                    Calendar c = Calendar.getInstance();
                    int mYear = c.get(Calendar.YEAR);
                    int mMonth = c.get(Calendar.MONTH);
                    int mDay = c.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dia = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                            // DatePicker months start at zero, hence m + 1. Parts are not
                            // zero-padded, so month index 2 and day 5 give "<year>-3-5". The same
                            // string is shown, stored in sdate and sent to the server.
                            starttimeString = new StringBuffer().append(y).append("-").append(m + 1).append("-").append(d);
                            scrq.setText(starttimeString);
                            gbean.setSdate(starttimeString.toString());

                            pro = myUtil.ProgressBar(pro, mActivity, "正在获取历史销售价格");
                            Map<String, String> map = new HashMap();
                            map.put("tokenId", myApplication.getUser(mActivity).getTokenId());
                            map.put("gpid", gbean.getGpid());
                            // The customer id is sent as csid, taken from cus_bean.getScid().
                            map.put("csid", cus_bean.getScid());
                            map.put("sdate", starttimeString.toString());
                            MyHttpClient.Post_To_Url(mActivity, map, hand, Constansss.tuihuo_lishi, new Net_Wrong_Type_Bean(401, 402, 403, 202));
                        }
                    }, mYear, mMonth, mDay);
                    dia.show();

                }
            });
            final TextView jgsz = (TextView) window.findViewById(R.id.jgsz);

            dj.setText(che.tjbean.getPrice() == null ? "" : ("" + che.tjbean.getPrice()));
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
                    // If no unit matches the stored gpuid, the price list does not open.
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
            bt_chai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A split makes a clone of the whole row with fen set and adds it through
                    // addSelectView_tui_ at finali. Only the sale count is refreshed here, and the
                    // dialog closes without reading the price, quantity or remark fields.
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
            qd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // refreshMoney runs here before any checks, and again after the row is
                    // updated.
                    refreshMoney();
                    GoodsUnits2PDA sd2 = null;
                    for (GoodsUnits2PDA sd : che.xz_goods.getUnits()) {
                        if (sd.getCid().equals(gbean.getGpuid())) {
                            sd2 = sd;
                            break;
                        }
                    }
                    if (sd2 == null) return;

                    // Text that is not a number leaves the dialog open, and nothing is saved to
                    // gbean.
                    Double d;
                    try {
                        d = Double.parseDouble(dj.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(mActivity, "请设置正确的退货价格", Toast.LENGTH_SHORT).show();
                        return;
                    } catch (Exception e) {
                        d = 0.0;
                    }
                    // A positive price_high caps the return price. A null or zero price_high means
                    // no cap. With price_high 10, a price of 12 is rejected and the dialog stays
                    // open.
                    if (sd2.getPrice_high() != null && sd2.getPrice_high() > 0 && sd2.getPrice_high() < d) {
                        Toast.makeText(mActivity, "退货价格过高，请修改", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    gbean.setPrice(d);

                    // A zero price marks the item with stype "3"; any other price gives "2".
                    if (d.doubleValue() == 0) {
                        gbean.setStype("3");
                    } else {
                        gbean.setStype("2");
                    }

                    try {
                        int i = 0;
                        if (sl.getText().toString().trim().length() > 0) {
                            i = Integer.parseInt(sl.getText().toString().trim());
                        } else {
                            i = 0;
                        }
                        // An empty, zero or negative quantity becomes 1, so "0" and "-3" both save
                        // as 1. Non-integer text such as "1.5" fails to parse and shows a toast
                        // instead.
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

                    TextView tots = (TextView) vs.findViewById(R.id.tots);
                    // The row total is amount times price, rounded by myUtil.rounds; for example,
                    // 3 at 2.5 gives 7.5.
                    tots.setText("" + myUtil.rounds(gbean.getAmount() * gbean.getPrice()));

                    TextView pc = (TextView) vs.findViewById(R.id.pc);
                    pc.setText(TextUtils.isEmpty(gbean.getBatch()) ? "无批次" : gbean.getBatch());

                    // These locals hide the dialog's dj and sl fields. They are the text views of
                    // the list row vs, not of the dialog.
                    TextView dj = (TextView) vs.findViewById(R.id.dj);
                    dj.setText(gbean.getPrice() + "元/" + sd2.getUnit_name());

                    TextView sl = (TextView) vs.findViewById(R.id.sl);
                    sl.setText(gbean.getAmount() + sd2.getUnit_name());

                    {
                        double d1 = 0.0;
                        d1 = gettot_tuihuo();
                        // The return total is shown with a leading minus sign so it reads as money
                        // going back.
                        tvNumTuihuo.setText("" + "-" + d1);
                        refreshMoney();

                    }
                    dia1.dismiss();
                    dia1.cancel();
                    dia1 = null;

                }
            });

        } else {
            // A combo item has no batch or production date and always uses the single unit "套",
            // with the price it already has.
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
                    // The combo total uses the price already on tjbean, because its price field
                    // cannot be edited.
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
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This restores the copy taken when the dialog opened. gbean still points at the
                // edited object, but the row no longer holds it.
                SaleGoods2PDA backup = (SaleGoods2PDA) view.getTag();

                che.tjbean = backup;
                dia1.dismiss();
                dia1.cancel();
                dia1 = null;

            }
        });

    }
}
