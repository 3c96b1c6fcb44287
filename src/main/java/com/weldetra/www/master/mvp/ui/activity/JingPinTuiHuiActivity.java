/*
 * Collects a return form for one item and submits it through mPresenter.backHardware.
 * initEventAndData reads the item's cid and name from the Intent. It seeds commitMap with the
 * token, the cid and default codes for three radio groups, then attaches listeners that rewrite
 * those codes from the checked button's label. The submit click adds the deposit amount and the
 * remark, and requires an amount when the deposit is marked as returned. It then sends the map;
 * showSuccessData shows a toast and closes the screen.
 */
package com.weldetra.www.master.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.base.BaseActivity;
import com.weldetra.www.master.mvp.contract.activity.JingPinTuiHuiActivityContract;
import com.weldetra.www.master.mvp.presenter.activity.JingPinTuiHuiActivityPresenter;
import com.weldetra.www.master.mvp.utils.ToastUtil;
import com.weldetra.www.master.myApplication;

import java.util.HashMap;
import java.util.List;

public class JingPinTuiHuiActivity extends BaseActivity<JingPinTuiHuiActivityPresenter> implements JingPinTuiHuiActivityContract.View {


    @BindView(R.id.black)
    LinearLayout black;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;

    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.tv_stype_name)
    TextView tvStypeName;
    @BindView(R.id.tb_01)
    RadioButton tb01;
    @BindView(R.id.rb_grop)
    RadioGroup rbGrop;
    @BindView(R.id.et_yajin_num)
    EditText etYajinNum;
    @BindView(R.id.ll_yajin)
    LinearLayout llYajin;
    @BindView(R.id.et_mark)
    EditText etMark;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.rb_grop_yajin)
    RadioGroup rbGropYajin;
    @BindView(R.id.rb_grop_butie)
    RadioGroup rbGropButie;

    /**
     * All form state lives in commitMap. The listeners and the submit handler write into it, and
     * the whole map is sent as the request.
     */
    HashMap<String, String> commitMap = new HashMap<>();
    private List<String> urlList;

    @Override
    public void initEventAndData() {
        // The incoming cid extra is sent under the same key, cid.
        String pid = getIntent().getStringExtra("cid");
        String pname = getIntent().getStringExtra("name");
        urlList = (List<String>) getIntent().getSerializableExtra("urlList");
        tvBaseTitle.setText("硬件退回");
        tvStypeName.setText(pname);

        commitMap.put("tokenId", myApplication.getUser(this).getTokenId());
        commitMap.put("cid", pid);

        //硬件退回原因
        commitMap.put("backwish", "1");
        // backwish is seeded with 1, so that code is sent if the user never touches rbGrop. On
        // each change, the checked button's label maps to codes 1 through 5 in the order tested
        // below. A label that matches none of them keeps the previous code.
        rbGrop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = (RadioButton) findViewById(rbGrop.getCheckedRadioButtonId());
                String result = radioButton.getText().toString().trim();
                if (result.equals("硬件不匹配")) {
                    commitMap.put("backwish", "1");

                } else if (result.equals("费用高")) {
                    commitMap.put("backwish", "2");

                } else if (result.equals("不按要求展示")) {
                    commitMap.put("backwish", "3");

                } else if (result.equals("更换")) {
                    commitMap.put("backwish", "4");

                } else if (result.equals("其它")) {
                    commitMap.put("backwish", "5");

                }

            }
        });
        //押金是否已退
        commitMap.put("cashsend", "1");
        // cashsend is seeded with 1, which matches the amount row starting hidden.
        rbGropYajin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = (RadioButton) findViewById(rbGropYajin.getCheckedRadioButtonId());
                String result = radioButton.getText().toString().trim();
                // The coding is inverted: the first label sets cashsend to 1 and hides llYajin,
                // and the second sets it to 0 and shows the row. A value of 0 is what makes the
                // amount mandatory on submit.
                if (result.equals("未退")) {
                    commitMap.put("cashsend", "1");
                    llYajin.setVisibility(View.GONE);

                } else if (result.equals("已退")) {
                    commitMap.put("cashsend", "0");
                    llYajin.setVisibility(View.VISIBLE);

                }
            }
        });
        //费用是否已结清
        commitMap.put("costsettle", "1");
        // costsettle is seeded with 1. The first label sets it to 0 and the second back to 1.
        rbGropButie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = (RadioButton) findViewById(rbGropButie.getCheckedRadioButtonId());
                String result = radioButton.getText().toString().trim();
                if (result.equals("已结清")) {
                    commitMap.put("costsettle", "0");
                } else if (result.equals("未结清")) {
                    commitMap.put("costsettle", "1");
                }
            }
        });

    }

    @Override
    public int getLayout() {
        return R.layout.activity_yingjian_tuihui;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showSuccessData(String msg) {
        // The screen closes only on success, so the form keeps its entries when the request does
        // not succeed.
        ToastUtil.showToast("退回成功");
        finish();
    }

    @Override
    public void showErrorData(String errormsg) {

    }


    @OnClick({R.id.black, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.btn_commit:
                String yajin = etYajinNum.getText().toString().trim();
                // cashsend is always present because initEventAndData seeds it. Example: cashsend
                // 0 with an empty amount field shows a toast and sends nothing; cashsend 1 sends
                // backmoney exactly as typed, even if it is an empty string.
                if (commitMap.get("cashsend").equals("0")) {
                    if (yajin.equals("")) {
                        ToastUtil.showToast("请填写押金金额");
                        return;
                    }
                }
                // backmoney and backmark are rewritten on every submit, so a retry replaces the
                // earlier values.
                commitMap.put("backmoney", yajin);
                commitMap.put("backmark", etMark.getText().toString().trim());
                mPresenter.backHardware(commitMap);
                break;
        }
    }
}
