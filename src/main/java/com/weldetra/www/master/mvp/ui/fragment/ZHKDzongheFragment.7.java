package com.weldetra.www.master.mvp.ui.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.contract.activity.ZHKDContract;
import com.weldetra.www.master.mvp.presenter.fragment.ZHKDPresenter;
import com.weldetra.www.master.util.myUtil;
import com.weldetra.www.master.util.yw_util;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class ZHKDzongheFragment extends BaseNetFragment<ZHKDPresenter> implements ZHKDContract.View {

    @BindView(R.id.checkGoods_ding)
    LinearLayout checkGoodsDing;
    @BindView(R.id.tv_num_huanhuo)
    TextView tvNumHuanhuo;
    @BindView(R.id.checkGoods_huanhuo)
    LinearLayout checkGoodsHuanhuo;
    @BindView(R.id.ll_huanhuo)
    LinearLayout llHuanhuo;

    private CustomerDetail cus_bean;
    HashMap<String, String> map;

    //统计销售列表中商品、处理标志和批次都相符的数量，按单位换算后累加

    private int xysl(String GoodsId, int isCun, String pcs, List<GoodsUnits2PDA> outunits) {
        int sl_huanhuo = 0;
        for (SaleGoods2PDA ruhuo_bean : getlist_xiasohou()) {
            if (!GoodsId.equals(ruhuo_bean.getGpid()))
                continue;
            if (ruhuo_bean.getIscl() != isCun)
                continue;
            // A non-null pcs must equal the item's batch exactly.
            if (pcs != null && !pcs.equals(ruhuo_bean.getBatch())) {
                continue;
            }
            // A null pcs matches only items that also have no batch, never any batch.
            if (pcs == null) {
                if (ruhuo_bean.getBatch() != null) {
                    continue;
                }
            }
            for (GoodsUnits2PDA unit2PDA : outunits) {
                if (!unit2PDA.getCid().equals(ruhuo_bean.getGpuid())) {
                    continue;
                }
                // Amount times the matching unit's ratio, e.g. 3 of a unit with ratio 12 adds 36;
                // only the first matching unit is used.
                sl_huanhuo += ruhuo_bean.getAmount().intValue() * unit2PDA.getRatio().intValue();
                break;
            }
        }
        return sl_huanhuo;
    }

    //复制销售列表中每一项的提交数据

    private ArrayList<SaleGoods2PDA> getlist_xiasohou() {
        ArrayList<SaleGoods2PDA> datalist = new ArrayList<>();
        // Gives an empty list while the sale container is not bound.
        if (checkGoodsDing != null) {
            //销售的
            for (int i = 0; i < checkGoodsDing.getChildCount(); i++) {
                View viewi = checkGoodsDing.getChildAt(i);
                // Every child of the sale container must carry a checksgoods tag.
                checksgoods bean = (checksgoods) viewi.getTag();
                try {
                    SaleGoods2PDA copy0 = (SaleGoods2PDA) bean.tjbean
                            .clone();
                    datalist.add(copy0);
                } catch (CloneNotSupportedException e) {
                }
            }
        }


        return datalist;
    }

    /*
     * 获取所有销售的金额
     */
    public double gettot_xiaoshou() {
        double re = 0;
        for (SaleGoods2PDA saleGoods2PDA : getlist_xiasohou()) {
            // Items without a price add nothing to the total.
            if (saleGoods2PDA.getPrice() != null) {
                // Each line is rounded before summing, then the sum is rounded again, e.g. 3 at
                // 2.5 adds 7.5.
                re += myUtil.rounds(saleGoods2PDA.getAmount().intValue() * saleGoods2PDA.getPrice());
            }
        }
        return myUtil.rounds(re);
    }

    /**
     * 选好的换货，加入到换货列表里面
     */

    private void addSelectView_huanhuo(List<checksgoods> cars) {
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        if (cars != null) {
            for (final checksgoods bankBean : cars) {
                View view_goods = layoutInflater.inflate(
                        R.layout.huanhuo_select_goods_item, null);
                TextView goods_name = (TextView) view_goods.findViewById(R.id.goods_name);
                goods_name.setText(bankBean.tjbean.getGoods_name() + "");
                TextView pc = (TextView) view_goods.findViewById(R.id.pc);
                pc.setText(TextUtils.isEmpty(bankBean.tjbean.getBatch()) ? "无批次" : bankBean.tjbean.getBatch());
                TextView sl = (TextView) view_goods.findViewById(R.id.sl);
                sl.setText(bankBean.tjbean.getAmount() == null ? "" : bankBean.tjbean.getAmount() + bankBean.tjbean.getUnit_name());
                TextView danjia = (TextView) view_goods.findViewById(R.id.dj);
                TextView hjia = (TextView) view_goods.findViewById(R.id.tots);
                // With no price yet, the price is looked up through the unit whose cid matches
                // gpuid; if no unit matches, the price stays null and both price fields stay
                // blank.
                if (bankBean.tjbean.getPrice() == null) {
                    GoodsUnits2PDA danweihuanhuo = null;
                    for (GoodsUnits2PDA unit2PDA : bankBean.xz_goods.getUnits()) {
                        if (unit2PDA.getCid().equals(bankBean.tjbean.getGpuid())) {
                            danweihuanhuo = unit2PDA;
                            break;
                        }
                    }
                    if (danweihuanhuo != null) {
                        ArrayList<Object> price = yw_util.getPrice(mActivity, cus_bean.getScid(), cus_bean.getPricecode(),
                                danweihuanhuo, bankBean.getTjbean().getGpid(), bankBean.getTjbean().getIscl());
                        if (price.size() > 0) {
                            Map<String, String> selectPrice = (Map<String, String>) price.get(0);
                            Iterator<String> iterator = selectPrice.keySet().iterator();
                            // Every key overwrites stype and price, so the last key the iterator
                            // yields wins.
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                int itemstype = 2;
                                // Promotion and processing prices map to type 0, special price to
                                // 1, anything else to 2.
                                if ("促销价格".equals(key) || "处理价格".equals(key)) {
                                    itemstype = 0;
                                } else if ("特殊价格".equals(key)) {
                                    itemstype = 1;
                                } else {
                                    itemstype = 2;
                                }
                                bankBean.tjbean.setStype(itemstype + "");
                                bankBean.tjbean.setPrice(Double.parseDouble(selectPrice.get(key)));
                                danjia.setText(myUtil.rounds(bankBean.tjbean.getPrice()) + "元/" + bankBean.tjbean.getUnit_name());
                                hjia.setText((myUtil.rounds(bankBean.tjbean.getPrice() * bankBean.tjbean.getAmount().intValue()) + ""));
                            }
                        }
                    }
                } else {
                    danjia.setText(myUtil.rounds(bankBean.tjbean.getPrice()) + "元/" + bankBean.tjbean.getUnit_name());
                    hjia.setText((myUtil.rounds(bankBean.tjbean.getPrice() * bankBean.tjbean.getAmount().intValue()) + ""));
                }

                //退换的
                LinearLayout llxiaoshou = (LinearLayout) view_goods.findViewById(R.id.ll_xiaoshou);
                LinearLayout lltui = (LinearLayout) view_goods.findViewById(R.id.ll_tui);
                //换货区域
                Integer amount = bankBean.getTjbean().getAmount();
                // The sale part of the row shows only for a non-zero amount.
                if (amount == null || amount == 0) {
                    llxiaoshou.setVisibility(View.GONE);
                } else {
                    llxiaoshou.setVisibility(View.VISIBLE);
                }
                // With no return amount, the return fields are filled from the sale fields, so the
                // same goods, unit, batch and quantity are returned. This changes the shared
                // tjbean, not a copy.
                if (bankBean.tjbean.getAmount_tui() == null || bankBean.tjbean.getAmount_tui() == 0) {
                    bankBean.tjbean.setAmount_tui(bankBean.tjbean.getAmount());
                    bankBean.tjbean.setPrice_tui(bankBean.tjbean.getPrice());
                    bankBean.tjbean.setGpuid_tui(bankBean.tjbean.getGpuid());
                    bankBean.tjbean.setUnit_name_tui(bankBean.tjbean.getUnit_name());
                    bankBean.tjbean.setTm_tui(bankBean.tjbean.getTm());
                    bankBean.tjbean.setSdate_tui(bankBean.tjbean.getSdate());
                    bankBean.tjbean.setBatch_tui(bankBean.tjbean.getBatch());
                    bankBean.tjbean.setRat_tui(bankBean.tjbean.getRat());
                }
                Integer amount_tui = bankBean.tjbean.getAmount_tui();
                // If the sale amount was also null or zero, the return part stays hidden.
                if (amount_tui == null || amount_tui == 0) {
                    lltui.setVisibility(View.GONE);
                } else {
                    lltui.setVisibility(View.VISIBLE);
                    TextView pctui = (TextView) view_goods.findViewById(R.id.pc_tui);
                    TextView djtui = (TextView) view_goods.findViewById(R.id.dj_tui);
                    TextView sltui = (TextView) view_goods.findViewById(R.id.sl_tui);
                    TextView hjtui = (TextView) view_goods.findViewById(R.id.tots_tui);
                    sltui.setText(bankBean.tjbean.getAmount_tui() == null ? "" : bankBean.tjbean.getAmount_tui() + bankBean.tjbean.getUnit_name_tui());
                    if (TextUtils.isEmpty(bankBean.tjbean.getBatch_tui())) {
                        pctui.setText("无批次");
                    } else {
                        pctui.setText(bankBean.tjbean.getBatch_tui());
                    }
                    // With no return price, the return unit price and total are left blank.
                    if (bankBean.tjbean.getPrice_tui() != null) {
                        djtui.setText(bankBean.tjbean.getPrice_tui() + "元/" + bankBean.tjbean.getUnit_name_tui());
                        hjtui.setText((myUtil.rounds(bankBean.tjbean.getPrice_tui() * bankBean.tjbean.getAmount_tui().intValue()) + ""));
                    }
                }
                // The delete handler reads the item back from this tag.
                view_goods.setTag(bankBean);
                view_goods.setOnLongClickListener(new View.OnLongClickListener() {
                    // 长按删除
                    @Override
                    public boolean onLongClick(final View vs) {
                        final PromptDialog promptDialog = new PromptDialog(mActivity);
                        promptDialog.setInAnim(null);
                        promptDialog.setOutAnim(null);
                        PromptButton okbtn = new PromptButton("确定", new PromptButtonListener() {

                            @Override
                            public void onClick(PromptButton button) {
                                checksgoods bean = (checksgoods) vs.getTag();
                                checkGoodsHuanhuo.removeView(vs);
                                // Removing from cars keeps the list in step with the removed row.
                                cars.remove(bean);//移除这条数据
                                double number = gettot_huanhuo();
                                // The whole section hides once no items are left.
                                if (getlist_huanhuo().size() <= 0) {
                                    llHuanhuo.setVisibility(View.GONE);
                                }
                                tvNumHuanhuo.setText(number + "");
                                refreshMoney();
                            }
                        });
                        PromptButton quxiaobtn = new PromptButton("取消", new PromptButtonListener() {

                            @Override
                            public void onClick(PromptButton button) {
                            }
                        });
                        okbtn.setTextColor(Color.parseColor("#fb7550"));
                        quxiaobtn.setTextColor(Color.parseColor("#fb7550"));
                        okbtn.setDelyClick(true);
                        promptDialog.showWarnAlert("确定要删除此条数据吗？", quxiaobtn, okbtn);
                        // Returning true consumes the long click, so the click listener does not
                        // also open the edit popup.
                        return true;
                    }

                });
                view_goods.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showpop_huanhuo(v);

                    }
                });
                checkGoodsHuanhuo.addView(view_goods);
            }
        }
        // Taken after all rows are added so the total includes them.
        double tot_huanhuo = gettot_huanhuo();
        tvNumHuanhuo.setText(tot_huanhuo + "");
        refreshMoney();
    }

}
