/*
 * Lets the user pick how many seats to buy for one version and returns the result to the calling
 * screen as a goumai_dd_item. In add mode (type 0), onCreate builds a new item from the
 * banben_bean passed as "data". In edit mode it reuses the passed item, and the bean inside that
 * item becomes da. setview fills the labels from da and wires the controls, after which item holds
 * the seat count that the buttons and typing change. Confirming stores the payable amount and
 * returns the item under "data", and a confirmed deletion returns it under "dell".
 */
package com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.goumai;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.goumai.banben_bean;
import com.weldetra.www.master.bean.goumai.goumai_dd_item;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;

import java.util.UUID;

public class goumai_v2 extends Base_activity implements View.OnClickListener {

    LinearLayout black;
    TextView title;
    TextView sm;
    TextView gnjs;
    TextView jg;
    TextView jian2;
    TextView jia2;
    TextView times;
    EditText nums;
    /**
     * Every label in setview and the payable formula read this bean, so onCreate closes the screen
     * when it is null.
     */
    banben_bean da;
    Button jrgwc;
    Button dell;
    /**
     * 加入时　type 为０
     * 修改或删除时type 为1
     */
    int type;
    /**
     * Line item edited here and returned; its user_count is the one seat count shared by the
     * buttons, the text watcher and the payable formula.
     */
    goumai_dd_item item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            da = (banben_bean) getIntent().getSerializableExtra("data");
        } else {
            // This local shadows the field; the field is set only when the extra is present,
            // otherwise da stays null and the check below closes the screen.
            goumai_dd_item item = (goumai_dd_item) getIntent().getSerializableExtra("data");
            if (item != null) {
                da = item.getDat();
                this.item = item;
            }
        }
        if (da == null) {
            finish();
            // Returning here skips setContentView and setview, which would dereference the null
            // da.
            return;
        }
        setContentView(R.layout.goumai_v2_layout);
        if (type == 0) {
            item = new goumai_dd_item();
            // A random UUID with its hyphens removed, 32 hex characters, becomes the new line's
            // id.
            item.setCid(UUID.randomUUID().toString().replace("-", ""));
            item.setVcode(da.getCcode());
            item.setVname(da.getCname());
            item.setApply_type(3);
            item.setPrice(da.getPrice());
            // use_long is the day count minus five, divided by 30; for example 365 days gives 360
            // / 30 = 12.0.
            item.setUse_long((((double) (da.getDay() - 5)) / 30));
            item.setUser_count(1);
            item.setDat(da);
        }
        setview();

    }

    private void setview() {
        sm = (TextView) findViewById(R.id.sm);
        sm.setText("该版本您已购买" + da.getNum() + "人,到期时间：" + myUtil.gettimeStr(da.getEndtime(), "yyyy-MM-dd"));
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("" + (TextUtils.isEmpty(da.getCname()) ? "" : da.getCname()));
        gnjs = (TextView) findViewById(R.id.gnjs);
        gnjs.setText("" + (TextUtils.isEmpty(da.getMark()) ? "" : da.getMark()));

        jg = (TextView) findViewById(R.id.jg);
        jg.setText("" + (TextUtils.isEmpty(da.getPricestr()) ? "" : da.getPricestr()));
        jian2 = (TextView) findViewById(R.id.jian2);
        jian2.setOnClickListener(this);
        jia2 = (TextView) findViewById(R.id.jia2);
        jia2.setOnClickListener(this);
        times = (TextView) findViewById(R.id.times);
        times.setText(da.getDay() + "天");
        nums = (EditText) findViewById(R.id.nums);
        nums.setText("" + item.getUser_count());
        nums.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-numeric text fails to parse and leaves the previous count
                // unchanged; a typed 0 or negative value is stored as typed, since only the minus
                // button keeps the count at 1 or more.
                try {
                    int count = Integer.parseInt(s.toString());
                    item.setUser_count(count);
                } catch (Exception e) {

                }
            }
        });
        jrgwc = (Button) findViewById(R.id.jrgwc);
        jrgwc.setOnClickListener(this);
        if (type == 1) {
            jrgwc.setText("保存");
            // dell is looked up only in edit mode, so it stays null when adding.
            dell = (Button) findViewById(R.id.dell);
            dell.setVisibility(View.VISIBLE);
            dell.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.jian2:
                int coun = item.getUser_count();
                coun = coun - 1;
                // Stepping down from 1 gives 0, which is raised back to 1.
                coun = coun < 1 ? 1 : coun;
                item.setUser_count(coun);
                // Setting the text also fires the watcher, which parses and stores the same value
                // again.
                nums.setText("" + coun);
                break;
            case R.id.jia2:
                coun = item.getUser_count();
                coun = coun + 1;
                item.setUser_count(coun);
                nums.setText("" + coun);
                break;
            case R.id.jrgwc:
                // Payable is price times seats times the same factor as use_long; price 10, 3
                // seats and 365 days give 10 * 3 * 12 = 360.
                item.setPayable(item.getPrice() * item.getUser_count() * (((double) (da.getDay() - 5)) / 30));
                // The caller tells add/save from delete by the extra key, "data"
                // here and "dell" below.
                setResult(RESULT_OK, new Intent().putExtra("data", item));
                finish();
                break;
            case R.id.dell:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("确定删除？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_OK, new Intent().putExtra("dell", item));
                        finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
        }
    }
}
