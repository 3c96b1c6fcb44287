package com.weldetra.www.master.mvp.ui.fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CommonBean;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Sales2PDA;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.mvp.base.BaseNetFragment;
import com.weldetra.www.master.mvp.bean.XiaoshouxingshiBean;
import com.weldetra.www.master.mvp.contract.activity.ZHKDContract;
import com.weldetra.www.master.mvp.presenter.fragment.ZHKDPresenter;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.PullDoorView;
import com.weldetra.www.master.util.MoneyValueFilter;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 主要前端交互逻辑
 */

public class ZHKDzongheFragment extends BaseNetFragment<ZHKDPresenter> implements ZHKDContract.View {

    @BindView(R.id.tv_num_xiaoshou)
    TextView tvNumXiaoshou;
    @BindView(R.id.tv_num_tuihuo)
    TextView tvNumTuihuo;
    @BindView(R.id.tv_num_huanhuo)
    TextView tvNumHuanhuo;
    @BindView(R.id.jskh)
    TextView jskh;
    @BindView(R.id.yhj)
    LinearLayout yhj;
    @BindView(R.id.dyline)
    LinearLayout dyline;
    @BindView(R.id.tot_money)
    TextView tot_money;
    @BindView(R.id.pullDoor)
    PullDoorView pullDoor;
    @BindView(R.id.xiaoshoucangku)
    TextView xiaoshoucangku;
    @BindView(R.id.tuihuocangku)
    TextView tuihuocangku;
    @BindView(R.id.je1)
    TextView je1;
    @BindView(R.id.jine1)
    EditText jine1;
    @BindView(R.id.je2)
    TextView je2;
    @BindView(R.id.jine2)
    EditText jine2;
    @BindView(R.id.je3)
    TextView je3;
    @BindView(R.id.jine3)
    EditText jine3;
    @BindView(R.id.je4)
    TextView je4;
    @BindView(R.id.jine4)
    EditText jine4;


    /**
     * Each entry maps one return type cid to its name.
     */
    private List<Map<String, String>> returnTypeList = new ArrayList<>();
    private List<CommonBean> returnType = null;
    HashMap<String, String> map;


    private Sales2PDA Fbean;//用于保存数据

    /**
     * jskhIds and jskhNames are filled in step, so the same index refers to the same customer.
     */
    List<String> jskhIds = new ArrayList<>();//记录结算客户id信息
    List<String> jskhNames = new ArrayList<>();//记录结算客户名称信息
    String storage_name_xiaoshou, storage_name_tuihuo;//用于保存销售、退货仓库名称

    private int W;
    private int H;

    private CustomerDetail cus_bean;            //用于存储用户注册信息
    private String formid_xs; //销售单号
    private String formid_xst; //退货单号
    private boolean isXiaoshoudan = false;//判断本单是否为销售单
    List<XiaoshouxingshiBean> xiaoshou_list;

    @Override
    protected void initLazyData() {
        cus_bean = myUtil.checkRegister(mActivity);
        // Everything below dereferences cus_bean, so this early return must stay ahead of it.
        if (cus_bean == null) {
            ToastUtil.showToast("请先签到");
            return;
        }
        HashMap<String, String> tokenId = new HashMap<>();
        tokenId.put("tokenId", myApplication.getUser(mActivity).getTokenId());
        mPresenter.getSaleTypeList(tokenId);


        initdayinji();//打印机初始化
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        W = dm.widthPixels;
        H = dm.heightPixels;
        xiaoshoucangku.setText(storage_name_xiaoshou);
        tuihuocangku.setText(storage_name_tuihuo);

        UserInfo user = myApplication.getUser(mActivity);
        if (user != null) {
            if (user.getReturnType() != null) {
                returnType = user.getReturnType();
                for (CommonBean r : returnType
                ) {
                    Map<String, String> map = new HashMap<>();
                    map.put(r.getCid(), r.getCname());
                    returnTypeList.add(map);
                }
            } else {
                // With no user or no return types, both lists are empty rather than null.
                returnType = new ArrayList<>();
                returnTypeList = new ArrayList<>();
            }
        } else {
            returnType = new ArrayList<>();
            returnTypeList = new ArrayList<>();
        }
        Fbean = new Sales2PDA();
        // The cid is a random UUID with its dashes removed, which gives 32 hex characters.
        Fbean.setCid(UUID.randomUUID().toString().replace("-", ""));
        Fbean.setScid(cus_bean.getScid() == null ? "" : cus_bean.getScid());
        Fbean.setScname(cus_bean.getCname() == null ? "" : cus_bean.getCname());

        long currtime1 = myApplication.getUser(mActivity) == null ? 0 : (myApplication.getUser(mActivity).getCurrtime());
        // The timestamp is the device clock minus the user's stored currtime offset, or the raw
        // clock when no user is cached. The pattern always gives 17 digits, so the ids below are
        // the prefix plus 17 digits.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date(System.currentTimeMillis() - currtime1));
        if (isXiaoshoudan) {
            formid_xs = "XS" + timeStamp;
            formid_xst = "XST" + timeStamp;
        } else {
            formid_xs = "XSD" + timeStamp;
            formid_xst = "XSTD" + timeStamp;
        }
        // The form id saved on Fbean comes from myUtil.getFid with the XSD prefix, not from
        // formid_xs or formid_xst.
        Fbean.setFormid(myUtil.getFid(mActivity, "XSD"));


        // The printer row and the taller door height of 160 are used only when getYDY is above 0;
        // otherwise the height is 120.
        if (myApplication.getYDY(mActivity) > 0) {
            dyline.setVisibility(View.VISIBLE);
            pullDoor.sethi(160);
        } else {
            pullDoor.sethi(120);
            dyline.setVisibility(View.GONE);
        }
        pullDoor.OpenorClosed();
        yhj.setVisibility(View.GONE);
        //判断结算客户
        if (cus_bean.getFinalcsid() == null || cus_bean.getFinalcsid().equals("") || cus_bean.getFinalcsName() == null || cus_bean.getFinalcsName().equals("")) {
            jskh.setText(cus_bean.getCname());
        } else {
            jskhIds.add(cus_bean.getFinalcsid());
            jskhNames.add(cus_bean.getFinalcsName());
            Fbean.setFinalcsid(cus_bean.getFinalcsid());
            Fbean.setFinalcsName(cus_bean.getFinalcsName());
            jskh.setText(cus_bean.getFinalcsName());
        }
        jskhIds.add(cus_bean.getScid());
        jskhNames.add(cus_bean.getCname());


        jine2.setFilters(new InputFilter[]{(new MoneyValueFilter())});
        jine3.setFilters(new InputFilter[]{(new MoneyValueFilter())});
        jine4.setFilters(new InputFilter[]{(new MoneyValueFilter())});
        jine2.addTextChangedListener(new TextWatcher() {//输入抹零金额回调方法
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or unparsable field counts as 0. t2 is capped at total minus t3 and t4,
                // so the three inputs never exceed the total. For example, with total 100, t3 30
                // and t4 20, typing 60 is cut back to 50 and jine1 shows 0.
                double t2 = 0, t3 = 0, t4 = 0;
                try {
                    t2 = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    t3 = myUtil.rounds(Double.parseDouble(jine3.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    t4 = myUtil.rounds(Double.parseDouble(jine4.getText().toString()));
                } catch (Exception e) {
                }
                double tot = gettot();
                if (tot >= 0) {
                    if (t2 > tot - t3 - t4) {
                        t2 = tot - t3 - t4;
                        // setText here fires this watcher again. On that second pass t2 equals the
                        // cap, so no further rewrite happens and the loop ends.
                        jine2.setText(myUtil.roundsString(t2, false));
                        // Put the cursor back at the end after the rewrite.
                        jine2.setSelection(jine2.getText().toString().length());
                    }
                    double tx = tot - t2 - t3 - t4;
                    jine1.setText(myUtil.rounds(tx) + "");
                } else {


                    // A negative total is a refund, so the same cap is applied to its absolute
                    // value.
                    if (t2 > Math.abs(tot) - t3 - t4) {
                        t2 = Math.abs(tot) - t3 - t4;
                        jine2.setText(myUtil.roundsString(t2, false));
                        jine2.setSelection(jine2.getText().toString().length());
                    }

                    double tx = Math.abs(tot) - t2 - t3 - t4;
                    jine1.setText(myUtil.rounds(tx) + "");

                }

            }

        });
        jine3.addTextChangedListener(new TextWatcher() {//输入新增欠款金额回调方法
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the rounding-off watcher, but here the new-debt amount is capped by
                // the other two.
                double t2 = 0, t3 = 0, t4 = 0;
                try {
                    t2 = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    t3 = myUtil.rounds(Double.parseDouble(jine3.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    t4 = myUtil.rounds(Double.parseDouble(jine4.getText().toString()));
                } catch (Exception e) {
                }
                double tot = gettot();
                if (tot >= 0) {
                    if (t3 > gettot() - t2 - t4) {
                        t3 = gettot() - t2 - t4;
                        jine3.setText(myUtil.roundsString(t3, false));
                        jine3.setSelection(jine3.getText().toString().length());
                    }
                    double tx = gettot() - t2 - t3 - t4;
                    jine1.setText(myUtil.rounds(tx) + "");
                } else {


                    if (t3 > Math.abs(tot) - t2 - t4) {
                        t3 = Math.abs(tot) - t2 - t4;
                        jine3.setText(myUtil.roundsString(t3, false));
                        jine3.setSelection(jine3.getText().toString().length());
                    }

                    double tx = Math.abs(tot) - t2 - t3 - t4;
                    jine1.setText(myUtil.rounds(tx) + "");

                }
            }
        });
        jine4.addTextChangedListener(new TextWatcher() {//输入预收扣除金额回调方法
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule again, with the advance-deduction amount capped by the other two.
                double t2 = 0, t3 = 0, t4 = 0;
                try {
                    t2 = myUtil.rounds(Double.parseDouble(jine2.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    t3 = myUtil.rounds(Double.parseDouble(jine3.getText().toString()));
                } catch (Exception e) {
                }
                try {
                    t4 = myUtil.rounds(Double.parseDouble(jine4.getText().toString()));
                } catch (Exception e) {
                }
                double tot = gettot();
                if (tot >= 0) {
                    if (t4 > tot - t3 - t2) {
                        t4 = tot - t3 - t2;
                        jine4.setText(myUtil.roundsString(t4, false));
                        jine4.setSelection(jine4.getText().toString().length());
                    }
                    double tx = tot - t2 - t3 - t4;
                    jine1.setText(myUtil.rounds(tx) + "");
                } else {


                    if (t4 > Math.abs(tot) - t3 - t2) {
                        t4 = Math.abs(tot) - t3 - t2;
                        jine4.setText(myUtil.roundsString(t4, false));
                        jine4.setSelection(jine4.getText().toString().length());
                    }

                    double tx = Math.abs(tot) - t2 - t3 - t4;
                    jine1.setText(myUtil.rounds(tx) + "");

                }
            }
        });
    }


    /**
     * Clearing the three inputs fires each watcher, and each recomputes jine1. jine1 is then set
     * to the full total. A total of 0 takes the refund labels. money_total is always stored
     * unsigned, and only the labels show the direction.
     */
    private void refreshMoney() {
        jine2.setText("");
        jine3.setText("");
        jine4.setText("");
        double tot = gettot();
        if (tot > 0) {
            Fbean.setMoney_total((tot));
            tot_money.setText(tot + "元");
            je1.setText("实收金额");
            je2.setText("抹零金额");
            je3.setText("新增欠款");
            je4.setText("预收扣除");
            jine1.setText(tot + "");
        } else {

            je1.setText("实退金额");
            je2.setText("抹零金额");
            je3.setText("冲抵欠款");
            je4.setText("冲抵预收");
            tot_money.setText((Math.abs(tot)) + "元");
            Fbean.setMoney_total(Math.abs(tot));
            jine1.setText(Math.abs(tot) + "");
        }
    }


    /**
     * The three count views are added as they stand, and an empty one counts as 0. Non-numeric
     * text makes Double.parseDouble throw. The result is rounded by myUtil.rounds.
     */
    private double gettot() {
        double tot = 0;
        String num_total_xiaoshou = tvNumXiaoshou.getText().toString().trim();
        String num_total_tuihuo = tvNumTuihuo.getText().toString().trim();
        String num_total_huanhuo = tvNumHuanhuo.getText().toString().trim();
        if (!TextUtils.isEmpty(num_total_xiaoshou)) {
            tot = tot + Double.parseDouble(num_total_xiaoshou);
        }
        if (!TextUtils.isEmpty(num_total_tuihuo)) {
            tot = tot + Double.parseDouble(num_total_tuihuo);
        }
        if (!TextUtils.isEmpty(num_total_huanhuo)) {

            tot = tot + Double.parseDouble(num_total_huanhuo);
        }
        return myUtil.rounds(tot);

    }

    /**
     * Updates the cached customer balances after a sale. It does nothing when a final settlement
     * customer is set, because the cache holds the customer's own balances. New debt raises
     * receivables, for example 200 + 50 = 250. An advance deduction lowers the advance balance.
     * The cache is written only when a value changed.
     */
    private void resetData_xiaoshou() {//消售单送过去以后需要将缓存信息修改
        boolean edit = false;//标识用于判断是否需要修改信息
        if (Fbean.getFinalcsid() != null && !Fbean.getFinalcsid().equals("")) {
            return;
        }
        if (Fbean.getMoney_yingshou() != null && Fbean.getMoney_yingshou() > 0) {
            edit = true;
            double t = cus_bean.getReceivables() + Fbean.getMoney_yingshou();
            cus_bean.setReceivables(t);
        }
        if (Fbean.getMoney_yushoukouchu() != null && Fbean.getMoney_yushoukouchu() > 0) {
            edit = true;
            double t = cus_bean.getAdv_received() - Fbean.getMoney_yushoukouchu();
            cus_bean.setAdv_received(t);
        }
        if (edit) {
            //数据有改动
            SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(mActivity);
            instance.write("Register_in", new Gson().toJson(cus_bean));

        }
    }

    /**
     * Mirror of the sale case for a return. The debt amount lowers receivables, and the deduction
     * amount is added back to the advance balance.
     */
    private void resetData_tuihuo() {//退货单送过去以后需要将缓存信息修改
        boolean edit = false;//标识用于判断是否需要修改信息
        if (Fbean.getFinalcsid() != null && !Fbean.getFinalcsid().equals("")) {
            return;
        }
        if (Fbean.getMoney_yingshou() != null && Fbean.getMoney_yingshou() > 0) {
            edit = true;
            double t = cus_bean.getReceivables() - Fbean.getMoney_yingshou();
            cus_bean.setReceivables(t);
        }
        if (Fbean.getMoney_yushoukouchu() != null && Fbean.getMoney_yushoukouchu() > 0) {
            edit = true;
            double t = cus_bean.getAdv_received() + Fbean.getMoney_yushoukouchu();
            cus_bean.setAdv_received(t);
        }
        if (edit) {
            //数据有改动
            SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(mActivity);
            instance.write("Register_in", new Gson().toJson(cus_bean));


        }
    }


    @Override
    public void showSuccessData(List<String> idslist) {
        getLastPriceAll(cus_bean.getScid());
        if (isXiaoshoudan) {//销售单
            // The total is read again from the count views at callback time. A positive total is
            // recorded as a sale; otherwise the return figures are written negated into the same
            // sx_ keys, so they offset sales.
            if (gettot() > 0) {
                //sx_tot
                myUtil.writeData(mActivity, "sx_tot", Fbean.getMoney_total());
                //sx_ss
                myUtil.writeData(mActivity, "sx_ss", Fbean.getMoney_shifu() + Fbean.getMoney_bankkou());
                // Discount and debt figures are recorded only when there is no final settlement
                // customer.
                if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {//如果不是代送
                    //sx_yh
                    myUtil.writeData(mActivity, "sx_yh", Fbean.getMoney_zhekou());
                    //sx_qk
                    myUtil.writeData(mActivity, "sx_qk", Fbean.getMoney_yingshou());
                }
                //sx_kcysk
                myUtil.writeData(mActivity, "sx_kcysk", Fbean.getMoney_yushoukouchu());
                resetData_xiaoshou();
            } else {
                // The return branch guards each Double against null, writing 0 instead.
                myUtil.writeData(mActivity, "st_tot", Fbean.getMoney_total() == null ? 0 : Fbean.getMoney_total());
                //sx_ss
                myUtil.writeData(mActivity, "sx_ss", Fbean.getMoney_shifu() == null ? 0 : -Fbean.getMoney_shifu());
                if (Fbean.getFinalcsid() == null || Fbean.getFinalcsid().equals("")) {//如果不是代送
                    //sx_yh
                    myUtil.writeData(mActivity, "sx_yh", Fbean.getMoney_zhekou() == null ? 0 : -Fbean.getMoney_zhekou());
                    //sx_qk
                    myUtil.writeData(mActivity, "sx_qk", Fbean.getMoney_yingshou() == null ? 0 : -Fbean.getMoney_yingshou());
                }
                //sx_kcysk
                myUtil.writeData(mActivity, "sx_kcysk", Fbean.getMoney_yushoukouchu() == null ? 0 : -Fbean.getMoney_yushoukouchu());
                resetData_tuihuo();
            }
        }
        // Printing runs after every successful submit, whatever the order type.
        print(false);
    }


    @Override
    public void showSuccessSaleTypeListData(List<XiaoshouxingshiBean> list) {
        xiaoshou_list = list;
    }


}
