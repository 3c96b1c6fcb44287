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
import com.weldetra.www.master.bean.checks_tui_goods;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.contract.activity.ZHKDContract;
import com.weldetra.www.master.mvp.presenter.fragment.ZHKDPresenter;
import com.weldetra.www.master.mvp.utils.BeanCloneUtil;
import com.weldetra.www.master.mvp.utils.GsonUtil;
import com.weldetra.www.master.util.myUtil;
import com.weldetra.www.master.util.yw_util;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class ZHKDzongheFragment extends BaseNetFragment<ZHKDPresenter> implements ZHKDContract.View {
    private CustomerDetail cus_bean;
    @BindView(R.id.ll_tuihuo)
    LinearLayout llTuihuo;
    HashMap<String, String> map;
    @BindView(R.id.tv_num_tuihuo)
    TextView tvNumTuihuo;
    /**
     * Builds one row per return item in checkGoodsTui. When the saved split list has entries for
     * an item, the parent row's amount is reduced by them and one extra row is added per split
     * entry. Totals and money are refreshed after every row, not once at the end.
     */
    private void addSelectView_tui(List<checks_tui_goods> tuihuo_list) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // An empty or missing saved value leaves chai_list null, so every item takes the plain
        // branch with no splitting.
        String huanhuo_frist = SharedPreferencesUtil.getInstance(mActivity).read("checklist_tui_chai");
        List<SaleGoods2PDA> chai_list = null;
        if (!TextUtils.isEmpty(huanhuo_frist) && huanhuo_frist.length() > 0) {
            chai_list = GsonUtil.GsonToList02(huanhuo_frist, SaleGoods2PDA.class);
        }
        for (int i = 0; i < tuihuo_list.size(); i++) {
            checks_tui_goods bean = tuihuo_list.get(i);
            View view = inflater.inflate(R.layout.xiaoshou_select_goods_item, null);
            ((TextView) view.findViewById(R.id.goods_name)).setText("" + bean.tjbean.getGoods_name());
            ((TextView) view.findViewById(R.id.pc)).setText(TextUtils.isEmpty(bean.tjbean.getBatch()) ? "无批次" : bean.tjbean.getBatch());
            TextView tv_amount = view.findViewById(R.id.sl);

            tv_amount.setText(bean.tjbean.getAmount() == null ? "" : bean.tjbean.getAmount()
                    + bean.tjbean.getUnit_name());
            /**
             * 创建单价
             */
            TextView u_price = view.findViewById(R.id.dj);
            TextView u_tot_price = view.findViewById(R.id.tots);

            // Holds the original amount before any split amounts are subtracted. It is written
            // back to the bean only in the split branch.
            Integer count_num = bean.tjbean.getAmount();
            // A preset price is shown as is. Otherwise the unit whose cid equals the item's gpuid
            // is looked up and priced for this customer's scid and pricecode.
            if (bean.tjbean.getPrice() == null) {
                //根据客户类型价格获取价格
                GoodsUnits2PDA gooddan = null;
                for (GoodsUnits2PDA gooddanpp : bean.xz_goods.getUnits()) {
                    if (gooddanpp.getCid().equals(bean.tjbean.getGpuid())) {
                        gooddan = gooddanpp;
                        break;
                    }
                }

                // With no matching unit, or an empty lookup result, the price stays null and the
                // price and total views keep their layout text.
                if (gooddan != null) {
                    ArrayList<Object> mach_pair = yw_util.get_Tui_Price(mActivity, cus_bean.getScid(), cus_bean.getPricecode(), gooddan,bean.tjbean.getGpid());
                    if (mach_pair.size() > 0) {
                        Map<String, String> map = (Map<String, String>) mach_pair.get(0);
                        // Every entry overwrites the price, so with several keys the last one
                        // iterated wins. Stype "2" is set only when the price comes from this
                        // lookup.
                        for (String key : map.keySet()) {
                            bean.tjbean.setStype("2");
                            bean.tjbean.setPrice(Double.parseDouble(map.get(key)));
                            u_price.setText(bean.tjbean.getPrice() + "元/" + bean.tjbean.getUnit_name());
                            u_tot_price.setText("" + myUtil.rounds(bean.tjbean.getPrice() * bean.tjbean.getAmount()));
                        }
                    }
                }
            } else {
                u_price.setText(bean.tjbean.getPrice() + "元/" + bean.tjbean.getUnit_name());
                u_tot_price.setText("" + myUtil.rounds(bean.tjbean.getPrice() * bean.tjbean.getAmount()));
            }


            // Splitting applies only when the item's amount is above 1 and there is at least one
            // saved split entry.
            if (chai_list != null && chai_list.size() > 0 && count_num.intValue() > 1) {
                for (int j = 0; j < chai_list.size(); j++) {
                    SaleGoods2PDA pda = chai_list.get(j);
                    // A split entry matches on gpuid, gpid and iscl, and only on rows not already
                    // marked as split. It is subtracted only while the remaining count stays above
                    // it. For example, a count of 10 with splits of 3 and 4 leaves 3, while a
                    // split of 12 against 10 is skipped.
                    if (bean.tjbean.getGpuid().equals(pda.getGpuid())
                            && bean.tjbean.getGpid().equals(pda.getGpid())
                            && (bean.tjbean.getIscl() == pda.getIscl())
                            && !bean.tjbean.isFen()
                            && (count_num > pda.getAmount())) {
                        count_num = count_num - pda.getAmount();
                    }
                }
                tv_amount.setText(count_num + bean.tjbean.getUnit_name());
                // Stores the reduced amount on the bean, so the total below and later totals use
                // the remaining quantity.
                bean.tjbean.setAmount(count_num);
                //根据新数量更新金额
                if (bean.tjbean.getPrice() == null) {
                    //根据客户类型价格获取价格
                    GoodsUnits2PDA gooddan = null;
                    for (GoodsUnits2PDA gooddanpp : bean.xz_goods.getUnits()) {
                        if (gooddanpp.getCid().equals(bean.tjbean.getGpuid())) {
                            gooddan = gooddanpp;
                            break;
                        }
                    }

                    if (gooddan != null) {
                        ArrayList<Object> mach_pair = yw_util.get_Tui_Price(mActivity, cus_bean.getScid(), cus_bean.getPricecode(), gooddan,bean.tjbean.getGpid());
                        if (mach_pair.size() > 0) {
                            Map<String, String> map = (Map<String, String>) mach_pair.get(0);
                            for (String key : map.keySet()) {
                                bean.tjbean.setStype("2");
                                bean.tjbean.setPrice(Double.parseDouble(map.get(key)));
                                u_price.setText(bean.tjbean.getPrice() + "元/" + bean.tjbean.getUnit_name());
                                u_tot_price.setText("" + myUtil.rounds(bean.tjbean.getPrice() * bean.tjbean.getAmount()));
                            }
                        }
                    }
                } else {
                    u_price.setText(bean.tjbean.getPrice() + "元/" + bean.tjbean.getUnit_name());
                    u_tot_price.setText("" + myUtil.rounds(bean.tjbean.getPrice() * bean.tjbean.getAmount()));
                }


                // Captures the index for the click listener, which opens the edit popup for that
                // position.
                int finali = i;
                // The tag carries the bean, so the delete handler removes exactly the object this
                // row was built from.
                view.setTag(bean);
                //删除
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View vs) {
                        PromptDialog promptDialog = new PromptDialog(mActivity);
                        promptDialog.setInAnim(null);//取消显示动画
                        promptDialog.setOutAnim(null);//取消关闭动画

                        PromptButton ok = new PromptButton("确定", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                checks_tui_goods bean = (checks_tui_goods) vs.getTag();
                                checkGoodsTui.removeView(vs);
                                tuihuo_list.remove(bean);
                                double itemF_double_tui = gettot_tuihuo();
                                // When no return rows are left, the whole return section is
                                // hidden.
                                if (getlist_tui().size() <= 0) {
                                    llTuihuo.setVisibility(View.GONE);
                                }
                                // The return total is shown negated because it reduces the overall
                                // amount.
                                tvNumTuihuo.setText("-" + itemF_double_tui);
                                refreshMoney();
                            }
                        });
                        PromptButton cancel = new PromptButton("取消", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {

                            }
                        });

                        ok.setTextColor(Color.parseColor("#fb7550"));
                        cancel.setTextColor(Color.parseColor("#fb7550"));
                        ok.setDelyClick(true);//确定按钮点击之后的Dialog是否立即消失
                        promptDialog.showWarnAlert("确定要删除此条数据吗？", cancel, ok);
                        return true;
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showpop_tui(view, finali);
                    }
                });
                checkGoodsTui.addView(view);

                //根据拆分产品id显示拆分子view并设置最新数量
                if (chai_list != null && chai_list.size() > 0) {
                    for (int j = 0; j < chai_list.size(); j++) {
                        SaleGoods2PDA pda = chai_list.get(j);
                        if (bean.tjbean.getGpuid().equals(pda.getGpuid())
                                && bean.tjbean.getGpid().equals(pda.getGpid())
                                && (bean.tjbean.getIscl() == pda.getIscl())
                                && (pda.getAmount() > 0)) {
                            //在创建拆分view
                            checks_tui_goods item_fgb = BeanCloneUtil.cloneTo(bean);
                            item_fgb.tjbean.setFen(true);
                            item_fgb.setTjbean(pda);
                            addSelectView_tui_(item_fgb, checkGoodsDing.getChildCount() - 1);
                        }
                    }
                }
            } else {
                int finali = i;
                view.setTag(bean);
                //删除
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View vs) {
                        PromptDialog promptDialog = new PromptDialog(mActivity);
                        promptDialog.setInAnim(null);//取消显示动画
                        promptDialog.setOutAnim(null);//取消关闭动画

                        PromptButton ok = new PromptButton("确定", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                checks_tui_goods bean = (checks_tui_goods) vs.getTag();
                                checkGoodsTui.removeView(vs);
                                tuihuo_list.remove(bean);
                                double itemF_double_tui = gettot_tuihuo();
                                if (getlist_tui().size() <= 0) {
                                    llTuihuo.setVisibility(View.GONE);
                                }
                                tvNumTuihuo.setText("-" + itemF_double_tui);
                                refreshMoney();
                            }
                        });
                        PromptButton cancel = new PromptButton("取消", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {

                            }
                        });

                        ok.setTextColor(Color.parseColor("#fb7550"));
                        cancel.setTextColor(Color.parseColor("#fb7550"));
                        ok.setDelyClick(true);//确定按钮点击之后的Dialog是否立即消失
                        promptDialog.showWarnAlert("确定要删除此条数据吗？", cancel, ok);

                        return true;
                    }
                });

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showpop_tui(view, finali);
                    }
                });
                checkGoodsTui.addView(view);
            }
            //退货
            double itemF_double_tui = gettot_tuihuo();
            tvNumTuihuo.setText("-" + itemF_double_tui);
            refreshMoney();
        }
    }

    @BindView(R.id.checkGoods_ding)
    LinearLayout checkGoodsDing;
    @BindView(R.id.checkGoods_tui)
    LinearLayout checkGoodsTui;

}
