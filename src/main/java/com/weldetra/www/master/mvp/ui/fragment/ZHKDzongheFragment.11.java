package com.weldetra.www.master.mvp.ui.fragment;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.contract.activity.ZHKDContract;
import com.weldetra.www.master.mvp.presenter.fragment.ZHKDPresenter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.PullDoorView;

public class ZHKDzongheFragment extends BaseNetFragment<ZHKDPresenter> implements ZHKDContract.View{
    @BindView(R.id.jine1)
    EditText jine1;//实收金额
    @BindView(R.id.jine2)
    EditText jine2;//抹零
    @BindView(R.id.jine3)
    EditText jine3;//销售欠款
    @BindView(R.id.jine4)
    EditText jine4;//预收冲抵/退预收
    @BindView(R.id.pullDoor)
    PullDoorView pullDoor;//实收/实退 切换收钱方式
    private CustomerDetail cus_bean;//获取当前选中门店信息
    private Sales2PDA Fbean;//汇总信息
    private double brand_money=0.00;//该门店专款金额
    private String brand_id="";//专款列表中专款的标识id
    private String brand_name="";//专款列表中专款的客户名

    //校验收款/退款金额，写入汇总信息后打印
    void initDayinSetting() {
        double tot = gettot();
        Double zero = 0.0;
        // A total of zero or more is handled as a receipt; a negative total is handled as a
        // refund.
        if (tot >= 0.0) {
            // For users without the 促销员 power, a closed pullDoor toggles open and ends the call,
            // so the user has to see the payment method and trigger the action again.
            if (!myApplication.getUser(mActivity).getPowerList().contains(QuanXian.促销员.value)
                    && pullDoor.ismCloseFlag()) {
                Toast.makeText(mActivity,
                        "\u8bf7\u786e\u5b9a\u6536\u6b3e\u91d1\u989d\u53ca\u6536\u6b3e\u65b9\u5f0f\u662f\u5426\u6b63\u786e",
                        1).show();
                pullDoor.OpenorClosed();
                return;
            }
            double received = 0.0;
            // An empty or non-numeric field is taken as 0.0.
            try {
                received = Double.parseDouble(jine1.getText().toString().trim());
            } catch (Exception e) {}
            //抹零不能超过用户允许的额度
            double discount = 0.0;
            try {
                // If parsing fails, the limit check in the same try is skipped and the value stays
                // 0.0.
                discount = Double.parseDouble(jine2.getText().toString().trim());
                if (discount > 0.0 && myApplication.getUser(mActivity).getDiscount_price() < discount) {
                    Toast.makeText(mActivity,
                            "\u60a8\u7684\u62b9\u96f6\u91d1\u989d\u8fc7\u5927\uff0c\u8bf7\u4fee\u6539\uff01", 0)
                            .show();
                    return;
                }
            } catch (Exception e) {}
            //新增欠款不能超过门店欠款上限
            double debt = 0.0;
            try {
                debt = Double.parseDouble(jine3.getText().toString().trim());
                // The debt limit applies only when Finalcsid is null or empty, and a null hight0
                // means no limit. Example: receivables 800, debt 300, hight0 1000 gives 1100 >
                // 1000, so it is rejected.
                if ((Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals(""))
                        && cus_bean.getHight0() != null && debt > 0.0
                        && cus_bean.getReceivables() + debt > cus_bean.getHight0()) {
                    Toast.makeText(mActivity,
                            "\u8be5\u95e8\u5e97\u6b20\u6b3e\u5df2\u8d85\u51fa\u8303\u56f4,\u4e0d\u80fd\u65b0\u589e\u6b20\u6b3e",
                            0).show();
                    return;
                }
            } catch (Exception e) {}
            //预收冲抵不能超过专款或预收余额
            double advanceDeduct = 0.0;
            try {
                advanceDeduct = Double.parseDouble(jine4.getText().toString().trim());
                if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {
                    // A positive brand_money takes priority over the store's adv_received_pt.
                    // Example: brand_money 50 with a deduction of 80 is rejected.
                    if (brand_money > 0.0) {
                        if (advanceDeduct > 0.0 && brand_money - advanceDeduct < 0.0) {
                            Toast.makeText(mActivity,
                                    new StringBuilder()
                                    .append("\u8be5\u95e8\u5e97\u4e13\u6b3e\u9884\u6536\u6b3e\u4e3a")
                                    .append(brand_money).append("\u4e0d\u8db3\u672c\u6b21\u6263\u9664").toString(),
                                    0).show();
                            return;
                        }
                        // The brand fields are written only when brand money covers the deduction.
                        Fbean.setBrand_id(brand_id);
                        Fbean.setBrand_name(brand_name);
                    } else if (advanceDeduct > 0.0 && cus_bean.getAdv_received_pt() - advanceDeduct < 0.0) {
                        Toast.makeText(mActivity,
                                "\u8be5\u95e8\u5e97\u9884\u6536\u6b3e\u4e0d\u8db3\u672c\u6b21\u6263\u9664", 0)
                                .show();
                        return;
                    }
                }
            } catch (Exception e) {}
            // The empty-goods check runs after the amount checks, so amount errors are reported
            // first.
            if ((getlist_xiasohou() == null || getlist_xiasohou().size() <= 0)
                    && (getlist_tui() == null || getlist_tui().size() <= 0)
                    && (getlist_huanhuo() == null || getlist_huanhuo().size() <= 0)) {
                Toast.makeText(mActivity, "\u8bf7\u5148\u6dfb\u52a0\u5546\u54c1", 0).show();
                return;
            }
            // Promoters settle the whole total by the store's bank_id and ignore the entered
            // amounts. A missing, empty or "0" bank_id puts the total into yingshou under bank
            // "1", "1" puts it into shifu, and any other value puts it into bankkou.
            if (myApplication.getUser(mActivity).getPowerList().contains(QuanXian.促销员.value)) {
                //促销员按门店设置的收款方式整单结算
                String bank_id;
                if (myApplication.getCxyCustomer(mActivity) != null) {
                    bank_id = myApplication.getCxyCustomer(mActivity).getBank_id();
                } else {
                    bank_id = "";
                }
                Fbean.setMoney_zhekou(zero);
                Fbean.setMoney_yushoukouchu(zero);
                if (bank_id != null && !bank_id.equals("") && !bank_id.equals("0")) {
                    if (bank_id.equals("1")) {
                        Fbean.setBank_id(bank_id);
                        Fbean.setMoney_shifu(Fbean.getMoney_total());
                        Fbean.setMoney_yingshou(zero);
                        Fbean.setMoney_bankkou(zero);
                    } else {
                        Fbean.setBank_id(bank_id);
                        Fbean.setMoney_shifu(zero);
                        Fbean.setMoney_yingshou(zero);
                        Fbean.setMoney_bankkou(Fbean.getMoney_total());
                    }
                } else {
                    Fbean.setBank_id("1");
                    Fbean.setMoney_shifu(zero);
                    Fbean.setMoney_yingshou(Fbean.getMoney_total());
                    Fbean.setMoney_bankkou(zero);
                }
            } else {
                // A null bank_id defaults to "1", so the equals call below cannot fail on null.
                if (Fbean.getBank_id() == null) {
                    Fbean.setBank_id("1");
                }
                // For bank "1" the received amount goes to shifu; for any other bank it goes to
                // bankkou.
                if (Fbean.getBank_id().equals("1")) {
                    Fbean.setMoney_shifu(received);
                    Fbean.setMoney_bankkou(zero);
                } else {
                    Fbean.setMoney_shifu(zero);
                    Fbean.setMoney_bankkou(received);
                }
                Fbean.setMoney_yingshou(debt);
                Fbean.setMoney_zhekou(discount);
                Fbean.setMoney_yushoukouchu(advanceDeduct);
            }
            // When checkZp returns true, printing happens here; otherwise print runs only from the
            // listener passed to it.
            if (checkZp(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ZHKDzongheFragment.this.print(true);
                }
            })) {
                print(true);
            }
        } else {
            if (!myApplication.getUser(mActivity).getPowerList().contains(QuanXian.促销员.value)
                    && pullDoor.ismCloseFlag()) {
                Toast.makeText(mActivity,
                        "\u8bf7\u786e\u5b9a\u9000\u6b3e\u91d1\u989d\u53ca\u9000\u6b3e\u65b9\u5f0f\u662f\u5426\u6b63\u786e",
                        1).show();
                pullDoor.OpenorClosed();
                return;
            }
            double received = 0.0;
            try {
                received = Double.parseDouble(jine1.getText().toString().trim());
            } catch (Exception e) {}
            double discount = 0.0;
            try {
                discount = Double.parseDouble(jine2.getText().toString().trim());
            } catch (Exception e) {}
            //冲抵欠款不能超过门店现有欠款
            double debt = 0.0;
            // Refunds check only that the offset debt does not exceed the store's receivables, and
            // only when Finalcsid is empty. Example: receivables 200 with a debt of 250 is
            // rejected.
            try {
                debt = Double.parseDouble(jine3.getText().toString().trim());
                if ((Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals(""))
                        && debt > 0.0
                        && cus_bean.getReceivables() - debt < 0.0) {
                    Toast.makeText(mActivity, "\u95e8\u5e97\u6b20\u6b3e\u4e0d\u8db3\u672c\u6b21\u51b2\u62b5", 0)
                            .show();
                    return;
                }
            } catch (Exception e) {}
            double advanceDeduct = 0.0;
            try {
                advanceDeduct = Double.parseDouble(jine4.getText().toString().trim());
            } catch (Exception e) {}
            if ((getlist_xiasohou() == null || getlist_xiasohou().size() <= 0)
                    && (getlist_tui() == null || getlist_tui().size() <= 0)
                    && (getlist_huanhuo() == null || getlist_huanhuo().size() <= 0)) {
                Toast.makeText(mActivity, "\u8bf7\u5148\u6dfb\u52a0\u5546\u54c1", 0).show();
                return;
            }
            if (myApplication.getUser(mActivity).getPowerList().contains(QuanXian.促销员.value)) {
                //促销员按门店设置的收款方式整单结算
                String bank_id;
                if (myApplication.getCxyCustomer(mActivity) != null) {
                    bank_id = myApplication.getCxyCustomer(mActivity).getBank_id();
                } else {
                    bank_id = "";
                }
                Fbean.setMoney_zhekou(zero);
                Fbean.setMoney_yushoukouchu(zero);
                // Only the refund path clears the coupon amount.
                Fbean.setMoney_coupon(zero);
                if (bank_id != null && !bank_id.equals("") && !bank_id.equals("0")) {
                    if (bank_id.equals("1")) {
                        Fbean.setBank_id(bank_id);
                        Fbean.setMoney_shifu(Fbean.getMoney_total());
                        Fbean.setMoney_yingshou(zero);
                        Fbean.setMoney_bankkou(zero);
                    } else {
                        Fbean.setBank_id(bank_id);
                        Fbean.setMoney_shifu(zero);
                        Fbean.setMoney_yingshou(zero);
                        Fbean.setMoney_bankkou(Fbean.getMoney_total());
                    }
                } else {
                    Fbean.setBank_id("1");
                    Fbean.setMoney_shifu(zero);
                    Fbean.setMoney_yingshou(Fbean.getMoney_total());
                    Fbean.setMoney_bankkou(zero);
                }
            } else {
                if (Fbean.getBank_id() == null) {
                    Fbean.setBank_id("1");
                }
                if (Fbean.getBank_id().equals("1")) {
                    Fbean.setMoney_shifu(received);
                    Fbean.setMoney_bankkou(zero);
                } else {
                    Fbean.setMoney_shifu(zero);
                    Fbean.setMoney_bankkou(received);
                }
                Fbean.setMoney_zhekou(discount);
                Fbean.setMoney_yingshou(debt);
                Fbean.setMoney_yushoukouchu(advanceDeduct);
            }
            // Refunds print directly, without checkZp.
            print(true);
        }
    }
}
