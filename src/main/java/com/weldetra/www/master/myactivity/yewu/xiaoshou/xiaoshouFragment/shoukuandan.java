/*
 * Records a customer payment receipt for the signed-in store customer: choosing a receipt type,
 * account and brand, validating the amount, posting it to the server, then adjusting the cached
 * customer balances and daily totals. onCreateView builds the CashIncome and the reply Handler,
 * and onActivityCreated wires the views and starts a brand query. The Handler serves two requests,
 * told apart by msg.what: 201 carries the per-brand receivables list and 200 carries the submit
 * reply. The type dialog sets stype as list position plus one (1 advance, 2 debt, 3 offset debt
 * with advance, 4 brand deposit), and onClick for tj validates by that stype before posting.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshou.xiaoshouFragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CashBank;
import com.weldetra.www.master.bean.CashIncome;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.brand_bean;
import com.weldetra.www.master.bean.danju_jl;
import com.weldetra.www.master.bean.yingshoukuan_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.public_activity.PayActivity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 门店收款
 */
public class shoukuandan extends base_danju_fragment implements View.OnClickListener {
    /**
     * Receipt being built. Its cid and customer id are set once in onCreateView, stype by the type
     * dialog, bank and brand by the other dialogs, and the amounts in onClick. It is then sent
     * whole as JSON under "jsons".
     */
    private CashIncome bean;
    /**
     * Signed-in customer from myUtil.checkRegister. Its advance and receivables are shown in
     * setview, used as limits when validating, and changed locally after a successful submit.
     */
    private CustomerDetail cus;

    private Button tj;
    private AlertDialog dia;
    /**
     * qkjsjets echoes the offset amount; qk_je and ysk_je show the customer's receivables and
     * advance balances.
     */
    private TextView qkjsjets, qk_je, ysk_je;

    private TextView md_name, e_name;

    private LinearLayout qkje_line, je_line, yk_line, skzh_line, sklx_line;

    private TextView pplx, pplx2, sklx, skzh;

    private ImageView lx_img;

    private EditText skje;// 收款金额

    private EditText kcje;// 预收可抵减额度
    private EditText ysje; // 欠款单金额可修改
    private EditText yhje;// 优惠金额
    private EditText bz;

    /**
     * Filled on a background thread in setview. Its order matches the pieces of brandStr, so a
     * position in the pplx dialog is also an index into this list.
     */
    private List<brand_bean> bList = new ArrayList<brand_bean>();
    /**
     * Each map holds a single entry of brand id to "name(amount)". It is filled only when the 201
     * reply lists more than one brand; otherwise it stays empty.
     */
    private List<Map> yingShouKuanList = new ArrayList<Map>();


    /**
     * Comma-joined brand names used as the items of the pplx brand dialog.
     */
    private String brandStr = "";

    private int screenWidth, screenHeight;

    private ProgressDialog pro;
    private Handler hand;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Screen size is kept only to size the selection dialogs built by myUtil.
        DisplayMetrics dm = new DisplayMetrics();
        getmyActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // With no registered customer the activity is closed. A view is still returned so the
        // fragment can attach, and onActivityCreated skips setup because cus stays null.
        cus = myUtil.checkRegister(getmyActivity());
        if (cus == null) {
            Toast.makeText(getmyActivity(), "请先签到", Toast.LENGTH_SHORT).show();
            getmyActivity().finish();
            return inflater.inflate(R.layout.shoukuandan, null);
        }
        bean = new CashIncome();

        // A random UUID with its dashes removed gives a 32-character hex id for this receipt,
        // which is also passed to PayActivity.
        bean.setCid(UUID.randomUUID().toString().replace("-", ""));

        bean.setCustomer_id(cus.getScid());// 设置客户id;

        // Runs on the main thread and takes both server replies. msg.obj holds the response text
        // for codes 200 and 201.
        hand = new Handler() {
            public void handleMessage(android.os.Message msg) {
                // Every reply, errors included, unlocks the submit button and closes the progress
                // dialog opened by the request.
                tj.setEnabled(true);
                myUtil.cancelPro(pro);
                String backstr = "";
                switch (msg.what) {
                    case 200:
                        backstr = "" + msg.obj.toString();
                        if (myUtil.Http_Return_Check(getmyActivity(), backstr, true)) {
                            // 刷新缓存中客户数据
                            if (bean.getStype() == 1) { //    预收款
                                // Type 1 (type 4 is also sent as 1) adds the whole amount to the
                                // customer's advance balance and records it against the "sx_kcysk"
                                // and "skd_xj" totals.
                                cus.setAdv_received(cus.getAdv_received() + bean.getMoney());
                                myUtil.writeData(getmyActivity(), "sx_kcysk", -bean.getMoney());
                                myUtil.writeData(getmyActivity(), "skd_xj", bean.getMoney());
                            } else if (bean.getStype() == 2) { //    收欠款(欠款单)
                                //    先结清欠款
                                if (cus.getReceivables() - bean.getMoney() >= 0) {
                                    cus.setReceivables(cus.getReceivables() - bean.getMoney());
                                    myUtil.writeData(getmyActivity(), "sx_qk", -bean.getMoney());
                                } else {
                                    // The surplus must be computed before receivables is zeroed
                                    // below. For example, with receivables 100 and money 150,
                                    // advance rises by 50, "sx_kcysk" gets -50, "sx_qk" gets -100,
                                    // and only then receivables become 0.
                                    cus.setAdv_received(cus.getAdv_received() + bean.getMoney() - cus.getReceivables());
                                    myUtil.writeData(getmyActivity(), "sx_kcysk", -(bean.getMoney() - cus.getReceivables()));

                                    myUtil.writeData(getmyActivity(), "sx_qk", -cus.getReceivables());
                                    cus.setReceivables(0);
                                }
                                //    收取优惠
                                myUtil.writeData(getmyActivity(), "sx_yh", bean.getMoney_zhekou());
                                //    收取实收
                                myUtil.writeData(getmyActivity(), "skd_xj", bean.getMoney_shishou());
                            } else if (bean.getStype() == 3) { // 冲抵欠款
                                // Offset moves the same amount out of both advance and
                                // receivables. Validation ensured it exceeds neither, so neither
                                // goes negative.
                                cus.setAdv_received(cus.getAdv_received() - bean.getMoney());
                                cus.setReceivables(cus.getReceivables() - bean.getMoney());
                                myUtil.writeData(getmyActivity(), "sx_kcysk", bean.getMoney());
                                myUtil.writeData(getmyActivity(), "sx_qk", -bean.getMoney());
                            }
                            // 保存打印数据
                            dbhelpUtil.insert_dayin(getmyActivity(), new danju_jl(getmyActivity(), bean, "收款单", bean.getMoney().doubleValue()));
                            /** 更新当天营业额 */
                            myUtil.writeData(getmyActivity(), "skd", bean.getMoney());
                            // Writes the updated customer back to preferences so later screens
                            // read the new balances.
                            SharedPreferencesUtil.getInstance(getmyActivity()).write("Register_in", new Gson().toJson(cus));
                            getmyActivity().finish();
                        // After the activity is closed, an online payment screen may still be
                        // opened. This happens when the chosen account id is "2", the actually
                        // received amount is positive, and system setting sys032 equals "1"; a
                        // missing setting counts as empty.
                        String system_set = myApplication.getUser(getActivity()).getSysSet().get("sys032");
                        if (system_set == null)
                            system_set = "";
                        if (bean.getBank_id().equalsIgnoreCase("2") && bean.getMoney_shishou() > 0 && system_set.equals("1")) {
                            Intent in = new Intent(getActivity(), PayActivity.class);
                            in.putExtra("cid", bean.getCid());
                            in.putExtra("formid", "");
                            in.putExtra("csid", bean.getCustomer_id());
                            in.putExtra("money", bean.getMoney_shishou());
                            in.putExtra("type", "SK");
                            getActivity().startActivity(in);
                        }
                        }

                        break;
                    case 201:
                        backstr = msg.obj.toString();
                        // Parses the per-brand receivables. An empty or failed result leaves
                        // yingShouKuanList empty, so the debt type falls back to the customer's
                        // total receivables.
                        List<yingshoukuan_bean> datas = myUtil.Http_Return_Check(getmyActivity(), backstr, new TypeToken<List<yingshoukuan_bean>>() {
                        }, true);
                        if (datas != null && datas.size() > 0) {
                            // With a single brand the brand picker is hidden and the list is not
                            // filled.
                            if (datas.size() == 1) {
                                pplx2.setVisibility(View.GONE);
                            } else {
                                for (yingshoukuan_bean i : datas) {
                                    Map m = new HashMap();
                                    // The label keeps the amount inside parentheses. onClick later
                                    // cuts it back out, so this "name(amount)" format must stay in
                                    // step with that parsing.
                                    m.put(i.getBrand_id(), i.getBrand_name() + "(" + i.getMoney_yingshou() + ")");
                                    yingShouKuanList.add(m);
                                }
                            }
                        }
                        break;
                    case 401:
                        Toast.makeText(getmyActivity(), "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 402:
                        Toast.makeText(getmyActivity(), "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 403:
                        Toast.makeText(getmyActivity(), "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            ;
        };

        return inflater.inflate(R.layout.shoukuandan, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (cus == null)
            return;
        setview();
        getData();
    }

    private void setview() {
        qkje_line = (LinearLayout) getView().findViewById(R.id.qkje_line);
        skzh_line = (LinearLayout) getView().findViewById(R.id.skzh_line);
        ysje = (EditText) getView().findViewById(R.id.ysje);
        yhje = (EditText) getView().findViewById(R.id.yhje);
        ysk_je = (TextView) getView().findViewById(R.id.ysk_je);
        // Balances are shown rounded by myUtil.rounds.
        ysk_je.setText("" + myUtil.rounds(cus.getAdv_received()));
        qk_je = (TextView) getView().findViewById(R.id.qk_je);
        skzh = (TextView) getView().findViewById(R.id.skzh);
        skzh.setVisibility(View.VISIBLE);
        skzh.setOnClickListener(this);
        qk_je.setText("" + myUtil.rounds(cus.getReceivables()));
        bz = (EditText) getView().findViewById(R.id.bz);
        md_name = (TextView) getView().findViewById(R.id.md_name);
        md_name.setText(cus.getCname());
        e_name = (TextView) getView().findViewById(R.id.e_name);
        e_name.setText("" + myApplication.getUser(getmyActivity()).getRealName());

        tj = (Button) getView().findViewById(R.id.tj);
        tj.setOnClickListener(this);
        sklx_line = (LinearLayout) getView().findViewById(R.id.sklx_line);
        sklx_line.setOnClickListener(this);
        qkjsjets = (TextView) getView().findViewById(R.id.qkjsjets);
        sklx = (TextView) getView().findViewById(R.id.sklx);
        je_line = (LinearLayout) getView().findViewById(R.id.je_line);
        yk_line = (LinearLayout) getView().findViewById(R.id.yk_line);
        pplx = (TextView) getView().findViewById(R.id.pplx);
        pplx.setOnClickListener(this);
        // The brand picker starts hidden and is shown only for the brand deposit type.
        pplx.setVisibility(View.GONE);
        pplx2 = (TextView) getView().findViewById(R.id.pplx2);
        pplx2.setOnClickListener(this);
        skje = (EditText) getView().findViewById(R.id.skje);
        kcje = (EditText) getView().findViewById(R.id.kcje);
        // Reads the local brand table off the main thread and builds brandStr from it. For names a
        // and b the result is "a,b"; the trailing comma is trimmed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                bList = dbhelpUtil.get_goods_pp(getActivity());
                if (bList != null && bList.size() > 0) {
                    for (brand_bean i : bList) {
                        brandStr += i.getName() + ",";
                    }
                    if (brandStr.endsWith(","))
                        brandStr = brandStr.substring(0, brandStr.length() - 1);
                }
            }
        }).start();
        // Mirrors the offset amount into the hint text as the user types. An empty field shows 0.
        kcje.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The raw text is shown as typed; it is not parsed here.
                if (s.length() > 0)
                    qkjsjets.setText("门店欠款减少" + s + "元");
                else qkjsjets.setText("门店欠款减少0元");
            }
        });
    }

    @Override
    public void Xuanzeshangpin() {

    }

    @Override
    public Handler getmyHand() {
        return hand;
    }

    @Override
    public void Saoma_zxj() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sklx_line:
                dia = myUtil.getdialog(screenWidth, screenHeight, dia, getmyActivity(), "收款类型选择", new ArrayList<>(Arrays.asList("收预收款,收欠款,预收款冲抵欠款,收品牌专款".split(","))), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Object n = parent.getItemAtPosition(position);
                        sklx.setText(n.toString());
                        // Offset shows only the offset amount field and hides the account row. It
                        // also clears brand and bank, so the offset receipt carries neither.
                        if (position == 2) {
                            je_line.setVisibility(View.GONE);
                            yk_line.setVisibility(View.VISIBLE);
                            qkje_line.setVisibility(View.GONE);
                            skzh_line.setVisibility(View.GONE);
                            kcje.requestFocus();
                            bean.setBrand_id("");
                            bean.setBank_id("");
                            pplx.setVisibility(View.GONE);
                        } else if (position == 1) {
                            skzh_line.setVisibility(View.VISIBLE);
                            je_line.setVisibility(View.GONE);
                            yk_line.setVisibility(View.GONE);
                            qkje_line.setVisibility(View.VISIBLE);
                            kcje.setText("");
                            bean.setBrand_id("");
                            pplx.setVisibility(View.GONE);
                            // Without a per-brand list the total receivables pre-fill the debt
                            // amount.
                            if (yingShouKuanList.size() == 0) {
                                ysje.setText("" + myUtil.rounds(cus.getReceivables()));
                            } else {
                                String value = "";
                                String money = "0.0";
                                // Takes the first brand's label and id from the one-entry map. The
                                // label is taken through getFirstOrNull and the id through the key
                                // iterator.
                                value = getFirstOrNull(yingShouKuanList.get(0)).toString();
                                bean.setBrand_id(String.valueOf(yingShouKuanList.get(0).keySet().iterator().next()));
                                if (value != null && !value.equals("")) {
                                    // Splits "X(120.5)" into the name "X" for pplx2 and the amount
                                    // "120.5" to pre-fill ysje. An empty label shows "普通" and
                                    // leaves the amount at 0.0.
                                    pplx2.setText(value.substring(0, value.indexOf("(")));
                                    money = value.substring(value.indexOf("(") + 1, value.indexOf(")"));
                                } else {
                                    pplx2.setText("普通");
                                }
                                ysje.setText("" + myUtil.rounds(Double.parseDouble(money)));
                            }
                            // Places the cursor at the end of the pre-filled amount so the user
                            // can edit it.
                            ysje.setSelection(ysje.getText().length());
                            ysje.requestFocus();
                            yhje.setText("");

                        } else {
                            // Brand deposit shows the amount field, the account row and the brand
                            // picker. It also pre-fills ysje with total receivables, though this
                            // type submits skje.
                            if (position == 3) {
                                skzh_line.setVisibility(View.VISIBLE);
                                je_line.setVisibility(View.VISIBLE);
                                yk_line.setVisibility(View.GONE);
                                qkje_line.setVisibility(View.GONE);
                                kcje.setText("");
                                pplx.setVisibility(View.VISIBLE);
                                ysje.setText("" + myUtil.rounds(cus.getReceivables()));// 修改自定义欠款金额
                                ysje.setSelection(ysje.getText().length());
                                ysje.requestFocus();
                                yhje.setText("");
                            } else {
                                // Advance type shows only the amount field and the account row,
                                // and clears any brand.
                                skzh_line.setVisibility(View.VISIBLE);
                                bean.setBrand_id("");
                                je_line.setVisibility(View.VISIBLE);
                                yk_line.setVisibility(View.GONE);
                                qkje_line.setVisibility(View.GONE);
                                pplx.setVisibility(View.GONE);
                                kcje.setText("");
                                skje.requestFocus();
                            }
                        }

                        // Every selection handler closes and nulls dia, so the next myUtil dialog
                        // call starts fresh.
                        if (dia != null) {
                            dia.dismiss();
                            dia.cancel();
                            dia = null;
                        }
                        bean.setStype(position + 1);

                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
                break;
            case R.id.skzh://    跳转至收款账户选择
                // Ids and names are built in the same order, so a dialog position picks the
                // matching cid for bank_id.
                final List<String> bankStrs = new ArrayList<>();
                final List<String> bankNames = new ArrayList<>();
                List<CashBank> banks = myApplication.getUser(getmyActivity()).getCashbank();
                for (CashBank c : banks) {
                    bankStrs.add(c.getCid());
                    bankNames.add(c.getCname());
                }
                dia = myUtil.getdialog(screenWidth, screenHeight, dia, getmyActivity(), "收款账户", bankNames, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Object n = parent.getItemAtPosition(position);
                        bean.setBank_id(bankStrs.get(position));
                        skzh.setText(bankNames.get(position));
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
            case R.id.pplx2:// 销售多品牌
                // Lists the per-brand receivables built from the 201 reply. Choosing one sets the
                // brand id and replaces the debt amount with that brand's amount.
                dia = myUtil.getdialog4Map(screenWidth, screenHeight, dia, getmyActivity(), "选择品牌", yingShouKuanList, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        Object n = parent.getItemAtPosition(position);
                        TextView t = (TextView) view.findViewById(R.id.te1);
                        TextView t2 = (TextView) view.findViewById(R.id.te2);
                        // The row views te1 and te2 are read for the brand id and the
                        // "name(amount)" label.
                        bean.setBrand_id(t.getText().toString());
                        String money22 = t2.getText().toString();
                        // Takes the text between the first "(" and ")". For "X(80)" this gives
                        // "80", which is written into ysje unrounded.
                        String money2 = money22.substring(money22.indexOf("(") + 1, money22.indexOf(")"));
                        pplx2.setText(t2.getText().toString());
                        ysje.setText(money2);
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
            case R.id.pplx:// 销售多品牌
                // Items are the pieces of brandStr, so they follow bList order.
                dia = myUtil.getdialog(screenWidth, screenHeight, dia, getmyActivity(), "品牌选择", new ArrayList<>(Arrays.asList(brandStr.split(","))), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Object n = parent.getItemAtPosition(position);
                        // The guard keeps the brand id unchanged if bList has fewer entries than
                        // the dialog shows.
                        if (bList != null && position < bList.size()) {
                            brand_bean bb = bList.get(position);
                            bean.setBrand_id(bb.getId());
                        }
                        pplx.setText(n.toString());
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
            case R.id.tj:
                // stype stays 0 until a type is chosen in the dialog.
                if (bean.getStype() == 0) {
                    Toast.makeText(getmyActivity(), "请选择收款类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Offset needs no account. The amount may exceed neither the advance balance nor
                // the receivables; for example, with advance 50 and receivables 30, an entry of 40
                // is rejected.
                if (bean.getStype() == 3) {
                    if (TextUtils.isEmpty(kcje.getText())) {
                        Toast.makeText(getmyActivity(), "请填写金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        double money = Double.parseDouble(kcje.getText().toString().trim());
                        if (money > cus.getAdv_received() || money > cus.getReceivables()) {
                            Toast.makeText(getmyActivity(), "您要扣除的预收款过大，请修改", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        bean.setMoney(money);// 总金额
                        bean.setMoney_shishou(money);// 实收
                        bean.setMoney_zhekou(0);// 折扣
                    } catch (Exception e) {
                        Toast.makeText(getmyActivity(), "请填写正确的金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (bean.getStype() == 1) {
                    // The advance type needs an account and a number in skje; total and received
                    // are equal, with no discount.
                    if (bean == null || bean.getBank_id() == null || bean.getBank_id().equals("")) {
                        Toast.makeText(getmyActivity(), "请选择收款账户", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(skje.getText())) {
                        Toast.makeText(getmyActivity(), "请填写金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        double money = Double.parseDouble(skje.getText().toString().trim());
                        bean.setMoney(money);// 总金额
                        bean.setMoney_shishou(money);// 实收
                        bean.setMoney_zhekou(0);// 折扣
                    } catch (Exception e) {
                        Toast.makeText(getmyActivity(), "请填写正确的金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (bean.getStype() == 2) {
                    // The debt type reads the editable amount from ysje and an optional discount
                    // from yhje.
                    if (bean == null || bean.getBank_id() == null || bean.getBank_id().equals("")) {
                        Toast.makeText(getmyActivity(), "请选择收款账户", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(ysje.getText())) {
                        Toast.makeText(getmyActivity(), "请填写应收金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        double money = Double.parseDouble(ysje.getText().toString().trim());
                        // The total is rounded before the discount is taken from it.
                        bean.setMoney(myUtil.rounds(money));// 总金额

                        double yh = 0;
                        if (!TextUtils.isEmpty(yhje.getText())) {
                            yh = Double.parseDouble(yhje.getText().toString().trim());

                            // A positive discount may not exceed the user's discount_price limit.
                            if (yh > 0) {// 判断优惠权限
                                if (myApplication.getUser(getmyActivity()).getDiscount_price() < yh) {
                                    Toast.makeText(getmyActivity(), "您的优惠金额过大，请修改！", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                        bean.setMoney_zhekou(myUtil.rounds(yh));// 折扣
                        // Received equals total minus discount. For example, 100 - 30 gives 70. A
                        // discount larger than the total makes this negative, and the receipt is
                        // then rejected.
                        bean.setMoney_shishou(bean.getMoney() - bean.getMoney_zhekou());// 实收
                        if (bean.getMoney_shishou() < 0) {
                            Toast.makeText(getmyActivity(), "您的优惠金额过大，请修改！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // With no brand label shown the receipt is sent with no brand.
                        if (TextUtils.isEmpty(pplx2.getText())) {
                            bean.setBrand_id("");
                        }
                    } catch (Exception e) {
                        Toast.makeText(getmyActivity(), "请填写正确的金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (bean.getStype() == 4) {// 收品牌专款
                    // The brand deposit type needs an account, an amount and a chosen brand name.
                    if (bean.getBank_id().equals("")) {
                        Toast.makeText(getmyActivity(), "请选择收款账户", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(skje.getText())) {
                        Toast.makeText(getmyActivity(), "请填写金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(pplx.getText())) {
                        Toast.makeText(getmyActivity(), "请选择品牌", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        double money = Double.parseDouble(skje.getText().toString().trim());
                        bean.setMoney(money);// 总金额
                        bean.setMoney_shishou(money);// 实收
                        bean.setMoney_zhekou(0);// 折扣
                        // The deposit is sent as type 1. The success branch therefore updates
                        // balances exactly as for an advance, keeping the selected brand id.
                        bean.setStype(1);
                    } catch (Exception e) {
                        Toast.makeText(getmyActivity(), "请填写正确的金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Applies to every type: a zero or negative total is refused after the per-type
                // checks.
                if (bean.getMoney() <= 0) {
                    Toast.makeText(getmyActivity(), "请填写正确的金额", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The remark is trimmed and copied in just before serialising, so every field is
                // set when the bean is converted to JSON.
                bean.setSmark(bz.getText().toString().trim());

                // The progress dialog and the disabled button stay until the handler receives any
                // reply, which prevents a second submit.
                pro = myUtil.ProgressBar(pro, getmyActivity(), "提交中……");
                Map<String, String> map = new HashMap<String, String>();
                map.put("tokenId", myApplication.getUser(getmyActivity()).getTokenId());
                map.put("jsons", new Gson().toJson(bean));
                MyHttpClient.Post_To_Url(getmyActivity(), map, hand, Constansss.shoukuan, new Net_Wrong_Type_Bean());
                tj.setEnabled(false);// 锁定按钮
                break;
            default:
                break;
        }
    }

    /**
     * 获取欠款品牌列表
     */
    public void getData() {
        // Asks the server for this customer's receivables per brand. The reply arrives as msg.what
        // 201 and fills yingShouKuanList.
        pro = myUtil.ProgressBar(pro, getActivity(), "查询品牌欠款……");
        Map<String, String> map = new HashMap<String, String>();
        map.put("tokenId", myApplication.getUser(getActivity()).getTokenId());
        map.put("csid", cus.getScid());
        // This request passes 401, 402, 403 and 201 to Net_Wrong_Type_Bean, while the submit
        // passes the no-argument form and is handled under 200.
        MyHttpClient.Post_To_Url(getActivity(), map, hand, Constansss.incomeYsBrand, new Net_Wrong_Type_Bean(401, 402, 403, 201));
    }

    // 取第一个非空的值
    private static Object getFirstOrNull(Map<String, Object> hashMap) {

        // Returns the first non-null value in iteration order. It returns null for an empty map or
        // one whose values are all null.
        Object result = null;
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            result = entry.getValue();
            if (result != null)
                break;
        }

        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any selection dialog still open so it does not outlive the fragment.
        if (dia != null) {
            dia.dismiss();
            dia.cancel();
            dia = null;
        }
    }

}
