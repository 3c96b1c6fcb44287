package com.weldetra.www.master.mvp.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CashBank;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.checks_tui_goods;
import com.weldetra.www.master.bean.checksgoods;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.contract.activity.ZHKDContract;
import com.weldetra.www.master.mvp.presenter.fragment.ZHKDPresenter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.PullDoorView;
import com.weldetra.www.master.util.myUtil;
import java.util.ArrayList;
import java.util.List;

public class ZHKDzongheFragment extends BaseNetFragment<ZHKDPresenter> implements ZHKDContract.View {

    @BindView(R.id.pullDoor)
    PullDoorView pullDoor;
    @BindView(R.id.jskh)//结算客户
    TextView jskh;
    @BindView(R.id.open_Img)
    ImageView open_Img;
    @BindView(R.id.skxs)
    TextView skxs;
    @BindView(R.id.jine1)
    EditText jine1;
    @BindView(R.id.jine2)
    EditText jine2;
    @BindView(R.id.jine3)
    EditText jine3;
    @BindView(R.id.jine4)
    EditText jine4;
    @BindView(R.id.ljdyj)
    Button ljdyj;
    @BindView(R.id.dayin)
    Button dayin;
    @BindView(R.id.tj)
    Button tj;
    @BindView(R.id.checkGoods_ding)
    LinearLayout checkGoodsDing;
    @BindView(R.id.checkGoods_tui)
    LinearLayout checkGoodsTui;
    @BindView(R.id.checkGoods_huanhuo)
    LinearLayout checkGoodsHuanhuo;
    @BindView(R.id.chouti)
    LinearLayout chouti;

    private Sales2PDA Fbean;//全局变量
    private CustomerDetail cus_bean;
    private AlertDialog dia;
    private int W;//弹窗宽度
    private int H;//弹窗高度
    List<String> jskhIds = new ArrayList<>();
    List<String> jskhNames = new ArrayList<>();
    /**
     * When positive, this replaces the store's general prepayment as the limit for the deduction
     * on submit.
     */
    private double brand_money = 0;//专款金额
    private String brand_id = "";
    private String brand_name = "";




    @OnClick({R.id.chouti, R.id.skxs, R.id.jskh, R.id.ljdyj, R.id.tj, R.id.dayin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dayin:
                initDayinSetting();
                break;
            case R.id.chouti://点击门头按钮
                // For QuanXian.促销员 users, tapping the door does nothing.
                if (myApplication.getUser(mActivity).getPowerList().contains(QuanXian.促销员.value)) {
                    //拥有权限
                } else {
                    boolean openorClosed = pullDoor.OpenorClosed();
                    if (openorClosed) {
                        open_Img.setImageResource(R.drawable.shang_img);
                    } else {
                        open_Img.setImageResource(R.drawable.xia_img);
                    }
                }
                break;
            case R.id.skxs://点击收款方式
                List<String> bankIds = new ArrayList<>();
                List<String> bankNames = new ArrayList<>();
                for (CashBank bean : myApplication.getUser(mActivity).getCashbank()) {
                    bankIds.add(bean.getCid());
                    bankNames.add(bean.getCname());
                }
                // Row position indexes bankIds and bankNames together; both are rebuilt from the
                // user's cashbank list on every tap. The chosen id stays in Fbean until submit.
                dia = myUtil.getdialog_my(W, H, dia, mActivity, "单据类型", bankNames, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        parent.getItemAtPosition(position);
                        Fbean.setBank_id(bankIds.get(position));
                        skxs.setText(bankNames.get(position));
                        // dia is cleared after dismissal so the field does not hold a closed
                        // dialog when the next dialog is built.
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
            case R.id.jskh:
                // jskhIds and jskhNames are parallel lists, so both must keep the same order and
                // length for position to match.
                dia = myUtil.getdialog_my(W, H, dia, mActivity, "结算客户", jskhNames, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        parent.getItemAtPosition(position);
                        // Picking the current customer's own scid clears finalcsid and the name to
                        // "". The credit-limit and prepayment checks on submit only run while
                        // finalcsid is null or empty, so picking the store itself keeps those
                        // checks active.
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
                break;
            case R.id.ljdyj://立即打印
                show_blue_alert();
                break;
            case R.id.tj://提交数据信息
                if (!checkEmp_ding()) {
                    return;
                }
                if (!checkEmp_tui()) {
                    return;
                }
                if (!checkEmp_huan()) {
                    return;
                }
                double jine = 0;//实付价格
                double jine_zhekou = 0;
                double jine_receivables = 0;
                double jine4_disYushou = 0;
                // The sign of gettot() picks the branch: zero or more is a collection, negative is
                // a refund. A total of exactly zero goes through the collection checks.
                if (gettot() >= 0) {
                    //收款
                    if (myApplication.getUser(mActivity).getPowerList().contains(QuanXian.促销员.value)) {
                        //拥有权限，可默认门头抬起
                    } else {
                        // While the door is closed, submission stops and the door is toggled, so
                        // the user sees the amount fields and must tap submit again.
                        if (pullDoor.ismCloseFlag()) {//关闭状态
                            Toast.makeText(mActivity, "请确定收款金额及收款方式是否正确", Toast.LENGTH_LONG).show();
                            pullDoor.OpenorClosed();
                            return;
                        }
                    }
                    //支付金额
                    try {
                        jine = Double.parseDouble(jine1.getText().toString().trim());
                    } catch (Exception e) {
                    }
                    //抹零
                    try {
                        jine_zhekou = Double.parseDouble(jine2.getText().toString().trim());
                        // The limit is inclusive. With getDiscount_price 5, entering 5 passes and
                        // 5.01 is rejected.
                        if (jine_zhekou > 0) {
                            //抹零金额大于可抹零金额时提示
                            if ((myApplication.getUser(mActivity).getDiscount_price())
                                    < jine_zhekou) {
                                Toast.makeText(mActivity, "您的抹零金额过大，请修改！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    } catch (Exception e) {
                    }
                    //欠款
                    try {
                        jine_receivables = Double.parseDouble(jine3.getText().toString().trim());
                        // The credit limit applies only when no other settlement customer is
                        // chosen and hight0 is set. Example: receivables 800, hight0 1000. A new
                        // debt of 200 reaches 1000 and passes; 250 reaches 1050 and is blocked.
                        if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
                            if (cus_bean.getHight0() != null) {//有最高欠款值则新增欠款要校验
                                if (jine_receivables > 0) {//有新增欠款
                                    if (cus_bean.getReceivables() + jine_receivables > cus_bean.getHight0()) {
                                        Toast.makeText(mActivity, "该门店欠款已超出范围,不能新增欠款", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    try {
                        jine4_disYushou = Double.parseDouble(jine4.getText().toString().trim());//预收款抵扣
                        if ((Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals(""))) {//未选其他结算客户
                            // When brand_money is positive, the deduction is checked only against
                            // it, not against adv_received_pt. Example: brand_money 100, deduction
                            // 120 is blocked. brand_id and brand_name are copied to Fbean even
                            // when the deduction is 0.
                            if (brand_money > 0) {//有专款金额时优先抵扣专款
                                if (jine4_disYushou > 0) {
                                    if (brand_money - jine4_disYushou < 0) {
                                        Toast.makeText(mActivity, "该门店专款预收款为" + brand_money + "不足本次扣除", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                Fbean.setBrand_id(brand_id);//专款id
                                Fbean.setBrand_name(brand_name);//专款名称
                            } else {//无专款金额
                                if (jine4_disYushou > 0) {
                                    if (cus_bean.getAdv_received_pt() - jine4_disYushou < 0) {
                                        Toast.makeText(mActivity, "该门店预收款不足本次扣除", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    // At least one of the three lists must be non-empty to submit. Each getlist
                    // call rebuilds its list from the views.
                    if (getlist_xiasohou() == null || getlist_xiasohou().size() <= 0) {
                        if (getlist_tui() == null || getlist_tui().size() <= 0) {
                            if (getlist_huanhuo() == null || getlist_huanhuo().size() <= 0) {
                                //啥都没数据无法提交
                                Toast.makeText(mActivity, "请先添加商品", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    // Users with QuanXian.促销员 never use the typed amounts. The whole
                    // getMoney_total goes into one field, chosen by the bank_id of getCxyCustomer:
                    // "1" goes to shifu, any other non-empty id except "0" goes to bankkou, and
                    // otherwise bank "1" is used with the total as yingshou.
                    if (myApplication.getUser(mActivity).getPowerList().contains(QuanXian.促销员.value)) {
                        //拥有权限，可默认门头抬起
                        String bank_id = "";
                        if (myApplication.getCxyCustomer(mActivity) != null) {
                            bank_id = myApplication.getCxyCustomer(mActivity).getBank_id();
                        }
                        // Discount and prepayment deduction are forced to 0 for this role,
                        // whatever was typed.
                        Fbean.setMoney_zhekou(0);
                        Fbean.setMoney_yushoukouchu(0);
                        if (bank_id != null && !bank_id.equals("") && !bank_id.equals("0")) {
                            if (bank_id.equals("1")) {//现金客户
                                //标识为现金的款额项，金额填全款额。标识为欠款的款额项，填为零。其它款项均为0
                                Fbean.setBank_id(bank_id);
                                Fbean.setMoney_shifu(Fbean.getMoney_total());
                                Fbean.setMoney_yingshou(0);
                                Fbean.setMoney_bankkou(0);
                            } else {//非现金客户
                                //标识为刷卡的款额项填全款额。标识为欠款的款额项，填为零。其它款项均为0
                                Fbean.setBank_id(bank_id);
                                Fbean.setMoney_shifu(0);
                                Fbean.setMoney_yingshou(0);
                                Fbean.setMoney_bankkou(Fbean.getMoney_total());
                            }
                        } else {
                            //未知客户
                            Fbean.setBank_id("1");
                            Fbean.setMoney_shifu(0);
                            Fbean.setMoney_yingshou(Fbean.getMoney_total());
                            Fbean.setMoney_bankkou(0);
                        }
                    } else {
                        //非促销员
                        if (Fbean.getBank_id() == null) {//欠款
                            Fbean.setBank_id("1");//收款方式
                        }
                        if (Fbean.getBank_id().equals("1")) {//现金
                            Fbean.setMoney_shifu(jine);
                            Fbean.setMoney_bankkou(0);
                        } else {//刷卡
                            Fbean.setMoney_shifu(0);
                            Fbean.setMoney_bankkou(jine);
                        }
                        Fbean.setMoney_yingshou(jine_receivables);//欠款
                        Fbean.setMoney_zhekou(jine_zhekou);//抹零
                        Fbean.setMoney_yushoukouchu(jine4_disYushou);//预收款抵扣
                    }
                    //提交 ，且是有自定义项情况下显示自定义项
                    if (checkZp(new DialogInterface.OnClickListener() {//Diglog取消
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            send();
                        }
                    })) {
                        send();
                    }
                } else {//退货
                    // The refund branch repeats the door check, so a closed door also blocks a
                    // refund until the user taps again.
                    if (myApplication.getUser(mActivity).getPowerList().contains(QuanXian.促销员.value)) {
                        //拥有权限，可默认门头抬起
                    } else {
                        if (pullDoor.ismCloseFlag()) {//关闭状态
                            Toast.makeText(mActivity, "请确定退款金额及退款方式是否正确", Toast.LENGTH_LONG).show();
                            pullDoor.OpenorClosed();
                            return;
                        }
                    }
                    //支付金额
                    try {
                        jine = Double.parseDouble(jine1.getText().toString().trim());
                    } catch (Exception e) {
                    }
                    //抹零
                    try {
                        jine_zhekou = Double.parseDouble(jine2.getText().toString().trim());
                    } catch (Exception e) {
                    }
                    //欠款
                    try {
                        jine_receivables = Double.parseDouble(jine3.getText().toString().trim());
                        // In a refund, the debt offset may not exceed the store's current
                        // receivables. Example: receivables 300, offset 350 is blocked and 300
                        // passes. This is skipped when another settlement customer is chosen.
                        if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
                            if (jine_receivables > 0) {//有冲抵欠款
                                if (cus_bean.getReceivables() - jine_receivables < 0) {
                                    Toast.makeText(mActivity, "门店欠款不足本次冲抵", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    //抹零
                    try {
                        jine_zhekou = Double.parseDouble(jine2.getText().toString().trim());
                        if (jine_zhekou > 0) {
                            if ((myApplication.getUser(mActivity).getDiscount_price())
                                    < jine_zhekou) {
                                Toast.makeText(mActivity, "您的抹零金额过大，请修改！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    } catch (Exception e) {
                    }
                    //预收款抵扣
                    double jine4_yushou = 0;
                    // The refund deduction is only parsed; no balance limit is applied to it in
                    // this branch.
                    try {
                        jine4_yushou = Double.parseDouble(jine4.getText().toString().trim());
                    } catch (Exception e) {
                    }
                    if (getlist_xiasohou() == null || getlist_xiasohou().size() <= 0) {
                        if (getlist_tui() == null || getlist_tui().size() <= 0) {
                            if (getlist_huanhuo() == null || getlist_huanhuo().size() <= 0) {
                                //啥都没数据无法提交
                                Toast.makeText(mActivity, "请先添加商品", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    if (myApplication.getUser(mActivity).getPowerList().contains(QuanXian.促销员.value)) {
                        //拥有权限，可默认门头抬起
                        String bank_id = "";
                        if (myApplication.getCxyCustomer(mActivity) != null) {
                            bank_id = myApplication.getCxyCustomer(mActivity).getBank_id();
                        }
                        Fbean.setMoney_zhekou(0);
                        Fbean.setMoney_yushoukouchu(0);
                        // The refund path also zeroes the coupon amount for this role.
                        Fbean.setMoney_coupon(0);
                        if (bank_id != null && !bank_id.equals("") && !bank_id.equals("0")) {
                            if (bank_id.equals("1")) {//现金客户
                                //标识为现金的款额项，金额填全款额。标识为欠款的款额项，填为零。其它款项均为0
                                Fbean.setBank_id(bank_id);
                                Fbean.setMoney_shifu(Fbean.getMoney_total());
                                Fbean.setMoney_yingshou(0);
                                Fbean.setMoney_bankkou(0);
                            } else {//非现金客户
                                //标识为刷卡的款额项填全款额。标识为欠款的款额项，填为零。其它款项均为0
                                Fbean.setBank_id(bank_id);
                                Fbean.setMoney_shifu(0);
                                Fbean.setMoney_yingshou(0);
                                Fbean.setMoney_bankkou(Fbean.getMoney_total());
                            }
                        } else {
                            //未知客户
                            Fbean.setBank_id("1");
                            Fbean.setMoney_shifu(0);
                            Fbean.setMoney_yingshou(Fbean.getMoney_total());
                            Fbean.setMoney_bankkou(0);
                        }

                    } else {
                        if (Fbean.getBank_id() == null) {//欠款
                            Fbean.setBank_id("1");//收款方式
                        }
                        if (Fbean.getBank_id().equals("1")) {//现金
                            Fbean.setMoney_shifu(jine);
                            Fbean.setMoney_bankkou(0);
                        } else {//刷卡
                            Fbean.setMoney_shifu(0);
                            Fbean.setMoney_bankkou(jine);
                        }
                        Fbean.setMoney_zhekou(jine_zhekou);//抹零
                        Fbean.setMoney_yingshou(jine_receivables);//欠款
                        Fbean.setMoney_yushoukouchu(jine4_yushou);//预收款抵扣
                    }
                    //提交
                    send();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 获取换货部分的总金额（换出金额减去换回金额）
     */
    public double gettot_huanhuo() {
        double tot = 0.00;
        for (SaleGoods2PDA item : getlist_huanhuo()) {
            if (item.getPrice() != null) {
                tot = (tot + myUtil.rounds(item.getAmount().intValue() * item.getPrice()));
                if (item.getAmount_tui() != null && item.getAmount_tui().intValue() > 0) {
                    double price = 0;
                    if (item.getPrice_tui() == null) {
                        price = item.getPrice();
                    } else {
                        price = item.getPrice_tui();
                    }
                    tot = (tot - myUtil.rounds(item.getAmount_tui().intValue() * price));
                }
            }
        }
        return myUtil.rounds(tot);
    }


    /**
     * Each call builds a new list of clones of every row's tjbean. A row whose clone throws is
     * left out, and a null container gives an empty list.
     */
    private ArrayList<SaleGoods2PDA> getlist_huanhuo() {
        ArrayList<SaleGoods2PDA> list_min = new ArrayList<SaleGoods2PDA>();
        if (checkGoodsHuanhuo != null) {
            for (int i = 0; i < checkGoodsHuanhuo.getChildCount(); i++) {
                View view_min_type = checkGoodsHuanhuo.getChildAt(i);
                checksgoods bean = (checksgoods) (view_min_type.getTag());
                SaleGoods2PDA goods;
                try {
                    goods = (SaleGoods2PDA) bean.tjbean.clone();
                    list_min.add(goods);
                } catch (CloneNotSupportedException e) {
                }

            }
        }
        return list_min;
    }

    /**
     * 获取换货中已有的数量（换算成基本单位）
     *
     * @param gpid       总编号
     * @param iscl       包装标识
     * @param batch      批次
     * @param gpunitList 商品辅助单位集合
     */
    private int xysl_huanhuo(String gpid, int iscl, String batch, List<GoodsUnits2PDA> gpunitList) {
        // Adds the quantity of exchange rows that match gpid, iscl and batch (two null batches
        // count as a match), in base units. Uses the ratio of the first unit whose cid equals the
        // row's gpuid. Example: amount 2 with ratio 12 adds 24. A row with no matching unit adds
        // nothing.
        int ding = 0;

        for (SaleGoods2PDA item : getlist_huanhuo()) {//换货和订
            if (gpid.equals(item.getGpid()) && item.getIscl() == iscl) {//是否包装部分一致
                if ((batch != null && batch.equals(item.getBatch()))//批次是否一致
                        || (batch == null && item.getBatch() == null)) {//批次是否一致
                    for (GoodsUnits2PDA unit : gpunitList) {//计算成基本单位
                        if (unit.getCid().equals(item.getGpuid())) {
                            ding = ding + (item.getAmount().intValue() * unit.getRatio().intValue());
                            break;
                        }
                    }

                }
            }
        }

        return ding;
    }

    /**
     * 校验下订商品是否都已设置销售价格
     */
    public boolean checkEmp_ding() {
        // Submit runs this check first, then the return and exchange checks, and stops at the
        // first failure. Only the first row with a null price is reported. Rows with no tag or no
        // tjbean are skipped, and an empty container passes.
        if (checkGoodsDing.getChildCount() <= 0) {
            return true;
        }
        for (int i = 0; i < checkGoodsDing.getChildCount(); i++) {
            checksgoods bean = (checksgoods) checkGoodsDing.getChildAt(i).getTag();
            if (bean != null && bean.tjbean != null && bean.tjbean.getPrice() == null) {
                Toast.makeText(mActivity, "商品：" + bean.tjbean.getGoods_name() + "还未设置销售价格", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    /**
     * 校验退货商品是否都已设置销售价格
     */
    public boolean checkEmp_tui() {
        if (checkGoodsTui.getChildCount() <= 0) {
            return true;
        }
        for (int i = 0; i < checkGoodsTui.getChildCount(); i++) {
            checks_tui_goods bean = (checks_tui_goods) checkGoodsTui.getChildAt(i).getTag();
            if (bean != null && bean.tjbean != null && bean.tjbean.getPrice() == null) {
                Toast.makeText(mActivity, "商品：" + bean.tjbean.getGoods_name() + "还未设置销售价格", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

}
