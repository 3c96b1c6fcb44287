package com.weldetra.www.master.mvp.ui.fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.checks_tui_goods;
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.bean.danju_jl;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.bean.XiaoshouxingshiBean;
import com.weldetra.www.master.mvp.bean.ZHKDbendiPrint;
import com.weldetra.www.master.mvp.contract.activity.ZHKDContract;
import com.weldetra.www.master.mvp.presenter.fragment.ZHKDPresenter;
import com.weldetra.www.master.mvp.utils.GsonUtil;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ZHKDzongheFragment extends BaseNetFragment<ZHKDPresenter> implements ZHKDContract.View {
    @BindView(R.id.ll_xiaoshou)
    LinearLayout llXiaoshou;
    @BindView(R.id.tv_num_xiaoshou)
    TextView tvNumXiaoshou;
    @BindView(R.id.ll_tuihuo)
    LinearLayout llTuihuo;
    @BindView(R.id.tv_num_tuihuo)
    TextView tvNumTuihuo;
    @BindView(R.id.ll_huanhuo)
    LinearLayout llHuanhuo;
    @BindView(R.id.tv_num_huanhuo)
    TextView tvNumHuanhuo;
    @BindView(R.id.checkGoods_ding)
    LinearLayout checkGoodsDing;


    @BindView(R.id.checkGoods_huanhuo)
    LinearLayout checkGoodsHuanhuo;
    @BindView(R.id.checkGoods_tui)
    LinearLayout checkGoodsTui;

    /**
     * Passed unchanged to the printer and the print record.
     */
    List<XiaoshouxingshiBean> xiaoshou_list;

    private String formid_xs;//销售单号
    private String formid_xst;//销售退货单号

    /**
     * Splits the combined order into a sale document and a return document, both cloned from
     * Fbean, then either prints directly or stores a print record and closes the screen. Exchange
     * lines feed both documents: a positive amount goes to the sale side and a positive amount_tui
     * goes to the return side.
     */
    private void print(boolean isDirectPrint) {
        try {
            Fbean_tuihuo = (Sales2PDA) Fbean.clone();
            Fbean_xiaoshou = (Sales2PDA) Fbean.clone();
        } catch (CloneNotSupportedException e) {
        }
        // The totals start from the sale and return sections. Exchange lines then add amount*price
        // on top, e.g. sale section 100 plus an exchange line of 2 x 15 gives 130.
        double _tot = this.gettot_xiaoshou();
        double _tot_tui = this.gettot_tuihuo();
        List<SaleGoods2PDA> openxiaoshous = new ArrayList<>();//赋值给新订单的值
        List<SaleGoods2PDA> openxiaoshous_tui = new ArrayList<>();//赋值给新订单的值

        ArrayList<SaleGoods2PDA> zuhe_open_xiaoshous = getlist_xiasohou();
        ArrayList<SaleGoods2PDA> tuihuo_zh_goods = getlist_huanhuo();
        ArrayList<SaleGoods2PDA> tuihuo_goods = getlist_tui();
        String tui_xsd_new = "";
        String xs_xsd_new = "";
        // Lines with a Zhxs_id are listed as one set ("套") carrying only name, amount and price.
        // Other lines keep their goods fields.
        if (zuhe_open_xiaoshous != null && zuhe_open_xiaoshous.size() > 0) {
            xs_xsd_new = formid_xs;
            for (SaleGoods2PDA copy : zuhe_open_xiaoshous) {
                if (!TextUtils.isEmpty(copy.getZhxs_id())) {
                    SaleGoods2PDA zhdata = new SaleGoods2PDA();
                    zhdata.setGoods_name(copy.getGoods_name());
                    zhdata.setUnit_name("套");
                    zhdata.setAmount(copy.getAmount());
                    zhdata.setPrice(copy.getPrice());
                    openxiaoshous.add(zhdata);
                } else {
                    SaleGoods2PDA zhdata = new SaleGoods2PDA();
                    zhdata.setAmount(copy.getAmount());
                    zhdata.setBatch(copy.getBatch());
                    zhdata.setGpid(copy.getGpid());
                    zhdata.setGpuid(copy.getGpuid());
                    zhdata.setIscl(copy.getIscl());
                    zhdata.setPrice(copy.getPrice());
                    zhdata.setSdate(copy.getSdate());
                    zhdata.setStype(copy.getStype());
                    openxiaoshous.add(copy);
                }
            }
        } else {
            // xs_xsd_new stays empty unless the sale list or an exchange line with a sale amount
            // is present, so the printout shows no sale form id for a pure return.
            xs_xsd_new = "";
        }
        if (tuihuo_zh_goods != null && tuihuo_zh_goods.size() > 0) {//换货的商品
            for (SaleGoods2PDA copy : tuihuo_zh_goods) {
                if (copy.getAmount() != null && copy.getAmount() > 0) {
                    // Any exchange line with a positive sale amount is enough to give the printout
                    // a sale form id.
                    xs_xsd_new = formid_xs;
                    if (!TextUtils.isEmpty(copy.getZhxs_id())) {
                        SaleGoods2PDA zhdata = new SaleGoods2PDA();
                        zhdata.setGoods_name(copy.getGoods_name());
                        zhdata.setUnit_name("套");
                        zhdata.setAmount(copy.getAmount());
                        zhdata.setPrice(copy.getPrice());
                        openxiaoshous.add(zhdata);
                        _tot += copy.getAmount() * copy.getPrice();
                    } else {
                        SaleGoods2PDA zhdata = new SaleGoods2PDA();
                        zhdata.setAmount(copy.getAmount());
                        zhdata.setBatch(copy.getBatch());
                        zhdata.setGpid(copy.getGpid());
                        zhdata.setGpuid(copy.getGpuid());
                        zhdata.setIscl(copy.getIscl());
                        zhdata.setPrice(copy.getPrice());
                        zhdata.setSdate(copy.getSdate());
                        zhdata.setStype(copy.getStype());
                        openxiaoshous.add(copy);
                        _tot += copy.getAmount() * copy.getPrice();
                    }
                }

                if (copy.getAmount_tui() != null && copy.getAmount_tui() > 0) {
                    tui_xsd_new = formid_xst;
                    if (!TextUtils.isEmpty(copy.getZhxs_id())) {
                        SaleGoods2PDA zhdata = new SaleGoods2PDA();
                        zhdata.setGoods_name(copy.getGoods_name());
                        zhdata.setUnit_name("套");
                        zhdata.setAmount(copy.getAmount_tui());//这个套退多少
                        zhdata.setPrice(copy.getPrice_tui());//退的价格
                        openxiaoshous_tui.add(zhdata);
                        _tot_tui += copy.getAmount_tui() * copy.getPrice_tui();
                    } else {
                        SaleGoods2PDA zhdata = new SaleGoods2PDA();
                        zhdata.setAmount(copy.getAmount_tui());
                        zhdata.setUnit_name(copy.getUnit_name_tui());//退的规格
                        zhdata.setGoods_name(copy.getGoods_name());
                        zhdata.setBatch(copy.getBatch_tui());//退的批号
                        zhdata.setGpid(copy.getGpid());
                        zhdata.setGpuid(copy.getGpuid_tui());//退的规格
                        zhdata.setIscl(copy.getIscl());
                        zhdata.setPrice(copy.getPrice_tui());//退的价格
                        zhdata.setSdate(copy.getSdate_tui());//退的日期
                        zhdata.setStype(copy.getStype());
                        // A missing return type defaults to "4". The plain return list below uses
                        // the same default.
                        zhdata.setReturnType(copy.getReturnType() == null ? "4" : copy.getReturnType());
                        openxiaoshous_tui.add(zhdata);
                        _tot_tui += copy.getAmount_tui() * copy.getPrice_tui();
                    }
                }
            }
        }
        if (tuihuo_goods != null && tuihuo_goods.size() > 0) {
            tui_xsd_new = formid_xst;
            for (SaleGoods2PDA copy : tuihuo_goods) {
                if (!TextUtils.isEmpty(copy.getZhxs_id())) {
                    SaleGoods2PDA zhdata = new SaleGoods2PDA();
                    zhdata.setGoods_name(copy.getGoods_name());
                    zhdata.setUnit_name("套");
                    zhdata.setAmount(copy.getAmount());
                    zhdata.setPrice(copy.getPrice());
                    openxiaoshous_tui.add(zhdata);
                } else {
                    SaleGoods2PDA zhdata = new SaleGoods2PDA();
                    zhdata.setAmount(copy.getAmount());
                    zhdata.setGoods_name(copy.getGoods_name());
                    zhdata.setUnit_name(copy.getUnit_name());
                    zhdata.setBatch(copy.getBatch());
                    zhdata.setGpid(copy.getGpid());
                    zhdata.setGpuid(copy.getGpuid());
                    zhdata.setIscl(copy.getIscl());
                    zhdata.setPrice(copy.getPrice());
                    zhdata.setSdate(copy.getSdate());
                    zhdata.setStype(copy.getStype());
                    zhdata.setReturnType(copy.getReturnType() == null ? "4" : copy.getReturnType());
                    openxiaoshous_tui.add(zhdata);
                }
            }
        }
        Fbean_xiaoshou.setList(openxiaoshous);//销售的商品赋值
        Fbean_tuihuo.setList(openxiaoshous_tui);//退货的商品赋值
        // Both totals are rounded before the comparison, so the branch is chosen on the same
        // values that are stored.
        _tot = myUtil.rounds(_tot);
        _tot_tui = myUtil.rounds(_tot_tui);
        // The deductions from Fbean (yushoukouchu, yingshou, zhekou) are charged only to the
        // larger document, and the smaller one pays its full total. For example, with _tot 200,
        // _tot_tui 50, yushoukouchu 10, yingshou 0 and zhekou 5, the sale shifu is 185 and the
        // return shifu is 50.
        if (_tot > _tot_tui) {
            Fbean_xiaoshou.setMoney_total(_tot);
            Fbean_xiaoshou.setMoney_shifu(_tot - Fbean.getMoney_yushoukouchu() - Fbean.getMoney_yingshou() - Fbean.getMoney_zhekou());
            Fbean_xiaoshou.setMoney_yushoukouchu(Fbean.getMoney_yushoukouchu());
            Fbean_xiaoshou.setMoney_yingshou(Fbean.getMoney_yingshou());
            Fbean_xiaoshou.setMoney_zhekou(Fbean.getMoney_zhekou());
            Fbean_tuihuo.setMoney_total(_tot_tui);
            Fbean_tuihuo.setMoney_shifu(_tot_tui);
            Fbean_tuihuo.setMoney_yushoukouchu(0d);
            Fbean_tuihuo.setMoney_yingshou(0d);
            Fbean_tuihuo.setMoney_zhekou(0d);
        } else if (_tot < _tot_tui) {
            Fbean_xiaoshou.setMoney_total(_tot);
            Fbean_xiaoshou.setMoney_shifu(_tot);
            Fbean_xiaoshou.setMoney_yushoukouchu(0d);
            Fbean_xiaoshou.setMoney_yingshou(0d);
            Fbean_xiaoshou.setMoney_zhekou(0d);
            Fbean_tuihuo.setMoney_total(_tot_tui);
            Fbean_tuihuo.setMoney_shifu(_tot_tui - Fbean.getMoney_yushoukouchu() - Fbean.getMoney_yingshou() - Fbean.getMoney_zhekou());
            Fbean_tuihuo.setMoney_yushoukouchu(Fbean.getMoney_yushoukouchu());
            Fbean_tuihuo.setMoney_yingshou(Fbean.getMoney_yingshou());
            Fbean_tuihuo.setMoney_zhekou(Fbean.getMoney_zhekou());
        } else if (_tot_tui == _tot) {
            Fbean_xiaoshou.setMoney_total(_tot);
            Fbean_xiaoshou.setMoney_shifu(_tot);
            Fbean_xiaoshou.setMoney_yushoukouchu(0d);
            Fbean_xiaoshou.setMoney_yingshou(0d);
            Fbean_xiaoshou.setMoney_zhekou(0d);
            Fbean_tuihuo.setMoney_total(_tot);
            Fbean_tuihuo.setMoney_shifu(_tot);
            Fbean_tuihuo.setMoney_yushoukouchu(0d);
            Fbean_tuihuo.setMoney_yingshou(0d);
            Fbean_tuihuo.setMoney_zhekou(0d);
        }
        Fbean_tuihuo.setFormid(formid_xst);
        Fbean_xiaoshou.setFormid(formid_xs);
        boolean isZHeng = true;
        // isZHeng is true when gettot() is zero or positive.
        if (gettot() >= 0) {
            isZHeng = true;
        } else {
            isZHeng = false;
        }
        // A direct print leaves the lists and saved selection in place. The other path records the
        // print, clears everything and closes the activity.
        if (isDirectPrint) {
            String zhkd_xiaoshou_money = tvNumXiaoshou.getText().toString().trim();
            String zhkd_xiaotui_money = tvNumTuihuo.getText().toString().trim();
            String zhkd_xiaohuanhuo_money = tvNumHuanhuo.getText().toString().trim();
            PrintUtil.print_sale_cg_zhkd(mActivity, Fbean,
                    cus_bean, zuhe_open_xiaoshous, tuihuo_goods, tuihuo_zh_goods, xiaoshou_list, isZHeng, zhkd_xiaoshou_money, zhkd_xiaotui_money, zhkd_xiaohuanhuo_money, xs_xsd_new, tui_xsd_new);
        } else {
            ZHKDbendiPrint mbean = new ZHKDbendiPrint();
            // The record holds the unsplit Fbean and the raw section lists, plus the three section
            // amounts as shown on screen.
            mbean.setFbean_xiaoshou(Fbean);
            mbean.setCus_bean(cus_bean);
            mbean.setDayin_xiasohou(zuhe_open_xiaoshous);
            mbean.setDayin_tuihuo(tuihuo_goods);
            mbean.setDayin_huanhuo(tuihuo_zh_goods);
            mbean.setXiaoshou_list(xiaoshou_list);
            mbean.setZheng(isZHeng);
            mbean.setFormid_xs(xs_xsd_new);
            mbean.setFormid_xst(tui_xsd_new);
            String zhkd_xiaoshou_money = tvNumXiaoshou.getText().toString().trim();
            String zhkd_xiaotui_money = tvNumTuihuo.getText().toString().trim();
            String zhkd_xiaohuanhuo_money = tvNumHuanhuo.getText().toString().trim();
            mbean.setZhkd_xiaoshou_money(zhkd_xiaoshou_money + "");
            mbean.setZhkd_xiaotui_money(zhkd_xiaotui_money + "");
            mbean.setZhkd_xiaohuanhuo_money(zhkd_xiaohuanhuo_money + "");
            // The record label depends on isXiaoshoudan: "综合单" when true, "综合订单" otherwise.
            if (isXiaoshoudan) {
                dbhelpUtil.insert_dayin(mActivity, new danju_jl(mActivity, mbean, "综合单", Fbean.getMoney_total()));
            } else {
                dbhelpUtil.insert_dayin(mActivity, new danju_jl(mActivity, mbean, "综合订单", Fbean.getMoney_total()));
            }
            //提交成功后，需要清空业务增加和传递数据
            if (zuhe_tuihuo_list != null) {
                zuhe_tuihuo_list.clear();
            }
            if (zuhe_huanhuo_list != null) {
                zuhe_huanhuo_list.clear();
            }
            if (zuhe_xiaoshou_list != null) {
                zuhe_xiaoshou_list.clear();
            }
            // 清空保存的选择内容
            SharedPreferencesUtil.getInstance(mActivity).remove("zuhe_tuihuo_old",
                    "zuhe_huanhuo_old", "zuhe_xiaoshou_old",
                    "checklist_ding", "checklist_ding_chai", "checklist_tui_chai", "checklist_huan",
                    "checklist_tui", "xiaoshou_shuaxin", "tuihuo_shuaxin", "huanhuo_shuaxin");
            // Written together with the removals above, so all saved selection state is reset
            // before finish().
            SharedPreferencesUtil.getInstance(mActivity).write("isOld", "false");
            ToastUtil.showToast("提交成功");
            mActivity.finish();
        }
    }

    private CustomerDetail cus_bean;
    private boolean isXiaoshoudan;

    /**
     * When the page becomes visible, each section is rebuilt only if its "_shuaxin" flag reads
     * "no". When hidden, the current selection is saved and all three flags are set to "ok". A
     * section therefore reloads only if another page writes "no" in between.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {//可见
            Log.e("mengshirui", "setUserVisibleHint: 界面可见");
            String isold = SharedPreferencesUtil.getInstance(mActivity).read("xiaoshou_shuaxin");
            if (!TextUtils.isEmpty(isold) && isold.equals("no")) {//销售有改动，才执行
                //从销售那来刷新小销售项
                String checklist_ding = SharedPreferencesUtil.getInstance(mActivity).read("checklist_ding");
                // An empty stored list keeps the list already in memory. The views are still
                // cleared and rebuilt from it.
                if (TextUtils.isEmpty(checklist_ding) || checklist_ding.length() <= 0) {
                } else {
                    zuhe_xiaoshou_list = GsonUtil.GsonToList02(checklist_ding, checksgoods.class);
                }
                if (checkGoodsDing != null) {
                    checkGoodsDing.removeAllViews();
                }
                if (zuhe_xiaoshou_list != null && zuhe_xiaoshou_list.size() > 0) {
                    for (checksgoods view : zuhe_xiaoshou_list) {
                        if (view != null && view.xz_goods != null) {
                            List<GoodsUnits2PDA> units = view.xz_goods.getUnits();
                            if (units.size() > 0) {//有商品级次时
                                // Sorts the goods' own unit list in place, ascending by level,
                                // before prices are refreshed for it.
                                Collections.sort(units, new Comparator<GoodsUnits2PDA>() {
                                    @Override
                                    public int compare(GoodsUnits2PDA o1, GoodsUnits2PDA o2) {
                                        return (Integer.valueOf(o1.getIlevel()).compareTo(Integer.valueOf(o2.getIlevel())));
                                    }
                                });
                            }
                            // cus_bean must be non-null here whenever the list holds goods.
                            notifyLastPrice(units, cus_bean.getScid());
                        }
                    }
                    addSelectView_ding(zuhe_xiaoshou_list);
                    llXiaoshou.setVisibility(View.VISIBLE);
                } else {
                    llXiaoshou.setVisibility(View.GONE);
                }
            }
            String tuihouxinxi = SharedPreferencesUtil.getInstance(mActivity).read("tuihuo_shuaxin");
            // Same rule as the sale section: an empty stored list keeps the in-memory list.
            if (!TextUtils.isEmpty(tuihouxinxi) && tuihouxinxi.equals("no")) {//退货有改动，才执行
                //从退货获得小退货的信息
                String checklist_tui = SharedPreferencesUtil.getInstance(mActivity).read("checklist_tui");
                if (TextUtils.isEmpty(checklist_tui) || checklist_tui.length() <= 0) {
                } else {
                    zuhe_tuihuo_list = GsonUtil.GsonToList02(checklist_tui, checks_tui_goods.class);
                }
                if (checkGoodsTui != null) {
                    checkGoodsTui.removeAllViews();
                }
                if (zuhe_tuihuo_list != null && zuhe_tuihuo_list.size() > 0) {
                    llTuihuo.setVisibility(View.VISIBLE);
                    addSelectView_tui(zuhe_tuihuo_list);
                } else {
                    llTuihuo.setVisibility(View.GONE);
                }
            }

            String huanhuoxinxi = SharedPreferencesUtil.getInstance(mActivity).read("huanhuo_shuaxin");
            if (!TextUtils.isEmpty(huanhuoxinxi) && huanhuoxinxi.equals("no")) {
                //从换货获得小换货的信息
                String checklist_huan = SharedPreferencesUtil.getInstance(mActivity).read("checklist_huan");
                if (TextUtils.isEmpty(checklist_huan) || checklist_huan.length() <= 0) {
                } else {
                    zuhe_huanhuo_list = GsonUtil.GsonToList02(checklist_huan, checksgoods.class);
                }
                if (checkGoodsHuanhuo != null) {
                    checkGoodsHuanhuo.removeAllViews();
                }
                if (zuhe_huanhuo_list != null && zuhe_huanhuo_list.size() > 0) {
                    for (checksgoods view : zuhe_huanhuo_list) {
                        if (view != null && view.xz_goods != null) {
                            List<GoodsUnits2PDA> units = view.xz_goods.getUnits();
                            // Same ascending level sort as the sale section.
                            if (units.size() > 0) {//有商品级次时
                                Collections.sort(units, new Comparator<GoodsUnits2PDA>() {
                                    @Override
                                    public int compare(GoodsUnits2PDA o1, GoodsUnits2PDA o2) {
                                        return (Integer.valueOf(o1.getIlevel()).compareTo(Integer.valueOf(o2.getIlevel())));
                                    }
                                });
                            }
                            notifyLastPrice(units, cus_bean.getScid());
                        }
                    }
                    addSelectView_huanhuo(zuhe_huanhuo_list);
                    llHuanhuo.setVisibility(View.VISIBLE);
                } else {
                    llHuanhuo.setVisibility(View.GONE);
                }
            }
        } else {
            //不可见，保存小销售部分
            save_xiaoshou();
            //退货部分：合并相同商品、规格、类型和批号的条目
            ArrayList<SaleGoods2PDA> checktuis;
            checktuis = getlist_tui();
            if (checktuis != null && checktuis.size() > 0) {
                List<SaleGoods2PDA> fenlist = new ArrayList<SaleGoods2PDA>();
                // Walks from the end and folds each later line into the first earlier line with
                // the same gpid_gpuid_iscl_batch key, then removes the later one. A null batch
                // counts as "". For example, A/batch null amount 2 at index 0 and A/batch null
                // amount 3 at index 2 become one line of 5 at index 0. Index 0 has nothing before
                // it, so the loop stops at 1.
                for (int i = checktuis.size() - 1; i > 0; i--) {
                    SaleGoods2PDA sb = checktuis.get(i);
                    String bb = sb.getGpid() + "_" + sb.getGpuid() + "_"
                            + sb.getIscl() + "_"
                            + (sb.getBatch() == null ? "" : sb.getBatch());
                    // Split lines are collected before the merge below, so a line saved under
                    // checklist_tui_chai keeps its own amount even when it is folded into another.
                    if (sb.isFen()) {
                        fenlist.add(sb);
                    }
                    for (int j = 0; j < i; j++) {
                        SaleGoods2PDA copy = checktuis.get(j);
                        String copy_key = copy.getGpid() + "_" + copy.getGpuid() + "_"
                                + copy.getIscl() + "_"
                                + (copy.getBatch() == null ? "" : copy.getBatch());
                        if (bb.equals(copy_key)) {
                            copy.setAmount(sb.getAmount() + copy.getAmount());
                            checktuis.remove(i);
                            break;
                        }
                    }
                }

                // With no split lines the key is removed rather than left holding an older list.
                if (fenlist.size() <= 0) {
                    SharedPreferencesUtil.getInstance(mActivity).remove("checklist_tui_chai");
                } else {
                    SharedPreferencesUtil.getInstance(mActivity).write("checklist_tui_chai", new Gson().toJson(fenlist));
                }
                // The merged list replaces the stored one, so the next load sees one line per key.
                SharedPreferencesUtil.getInstance(mActivity).write("checklist_tui", new Gson().toJson(checktuis));
            } else {
                SharedPreferencesUtil.getInstance(mActivity).remove("checklist_tui");
            }

            //换货部分
            ArrayList<SaleGoods2PDA> checkhuans;
            checkhuans = getlist_huanhuo();
            if (checkhuans != null && checkhuans.size() > 0) {
                // Exchange lines are saved as they are, without merging.
                SharedPreferencesUtil.getInstance(mActivity).write("checklist_huan", new Gson().toJson(checkhuans));
            } else {
                SharedPreferencesUtil.getInstance(mActivity).remove("checklist_huan");
            }
            // The flags are set to "ok" only after all three lists are saved.
            SharedPreferencesUtil.getInstance(mActivity).write("xiaoshou_shuaxin", "ok");
            SharedPreferencesUtil.getInstance(mActivity).write("tuihuo_shuaxin", "ok");
            SharedPreferencesUtil.getInstance(mActivity).write("huanhuo_shuaxin", "ok");

        }

    }

    List<checksgoods> zuhe_xiaoshou_list = null;//小销售
    List<checksgoods> zuhe_huanhuo_list = null;//小换货
    List<checks_tui_goods> zuhe_tuihuo_list = null;//小退货
    /**
     * Source for both clones in print(), and the only place the deduction amounts are read from.
     */
    private Sales2PDA Fbean;
    /**
     * Rebuilt from Fbean on every print, so values set on them never reach Fbean.
     */
    Sales2PDA Fbean_xiaoshou, Fbean_tuihuo;

}
