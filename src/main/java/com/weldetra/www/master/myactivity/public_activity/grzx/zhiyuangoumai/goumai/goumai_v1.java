/*
 * Edits one purchase entry for goumai_index. With type 0 it builds a new goumai_dd_item from the
 * banben_bean in "data"; with type 1 it edits the goumai_dd_item passed in "data" and shows a
 * delete button. Buttons step the duration by 12 with a floor of 12 and the user count by 1 with a
 * floor of 1, and typed counts go straight into the item. The add button computes payable and
 * returns the item under "data" with RESULT_OK; a confirmed delete returns it under "dell", also
 * with RESULT_OK.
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

import java.util.UUID;

/**
 * des: 首次购买
 */
public class goumai_v1 extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    TextView title;
    TextView gnjs;
    TextView jg;
    TextView jian1;
    EditText times;
    TextView jia1;
    TextView jian2;
    EditText nums;
    TextView jia2;
    Button jrgwc;


    /**
     * The version being shown; in edit mode it comes from the entry's own getDat.
     */
    banben_bean da;
    /**
     * The entry being built or edited; every button writes into it, and this object goes back to
     * the caller.
     */
    goumai_dd_item item;
    LinearLayout rs_line;
    Button dell;
    //type为1时编辑已有条目，默认0
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            da = (banben_bean) getIntent().getSerializableExtra("data");
        } else {
            //编辑已有条目

            goumai_dd_item d = (goumai_dd_item) getIntent().getSerializableExtra("data");
            if (d != null) {
                da = d.getDat();
                item = d;
            }

        }
        // Missing data in either mode closes the screen before the layout is set.
        if (da == null) {
            finish();
        } else {
            setContentView(R.layout.goumai_v1_layout);
            // A new entry starts at duration 12, one user and purchase type 1, with a random UUID
            // stripped of dashes (32 hex characters) as its cid.
            if (type == 0) {
                //新建条目
                item = new goumai_dd_item();

                //记录cid
                item.setCid(UUID.randomUUID().toString().replace("-", ""));
                //记录ccode
                item.setVcode(da.getCcode());
                //记录cname
                item.setVname(da.getCname());
                //记录购买类型
                item.setApply_type(1);
                item.setPrice(da.getPrice());
                //记录购买时长
                item.setUse_long(12);
                //用户数
                item.setUser_count(1);
                //数据
                item.setDat(da);
            }
            setview();
            // Code "0401" hides the user-count row and fixes the count at 100 in both modes. This
            // runs after setview, so the count field keeps its earlier text, but that text is
            // hidden.
            if ("0401".equals(da.getCcode())) {
                rs_line.setVisibility(View.GONE);
                item.setUser_count(100);
            }
        }
    }


    /**
     * 设置view
     */
    private void setview() {

        rs_line = findViewById(R.id.rs_line);

        black = findViewById(R.id.black);
        black.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setText(TextUtils.isEmpty(da.getCname()) ? "" : da.getCname());
        gnjs = findViewById(R.id.gnjs);
        gnjs.setText(TextUtils.isEmpty(da.getMark()) ? "" : da.getMark());
        jg = findViewById(R.id.jg);
        jg.setText(TextUtils.isEmpty(da.getPricestr()) ? "" : da.getPricestr());
        jian1 = findViewById(R.id.jian1);
        jian1.setOnClickListener(this);
        jian2 = findViewById(R.id.jian2);
        jian2.setOnClickListener(this);
        jia1 = findViewById(R.id.jia1);
        jia1.setOnClickListener(this);
        jia2 = findViewById(R.id.jia2);
        jia2.setOnClickListener(this);
        times = findViewById(R.id.times);
        times.setText(item.getUse_long() + "");
        nums = findViewById(R.id.nums);
        nums.setText(item.getUser_count() + "");
        // Keeps the user count in step with typing. Text that does not parse as an int, such as an
        // empty field, is ignored, and the last value stays. Typed values are not clamped the way
        // the buttons clamp. The watcher is added after setText, so the initial fill does not
        // trigger it.
        nums.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    int i = Integer.parseInt(s.toString());
                    item.setUser_count(i);
                } catch (Exception e) {
                }
            }
        });
        jrgwc = findViewById(R.id.jrgwc);
        jrgwc.setOnClickListener(this);
        // Only edit mode relabels the add button as save and looks up and shows dell.
        if (type == 1) {
            jrgwc.setText("保存");
            dell = findViewById(R.id.dell);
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
            case R.id.jia1:
                // use_long is a double, so after a press the field shows a decimal form such as
                // 24.0.
                double use_long = item.getUse_long() + 12;
                item.setUse_long(use_long);
                times.setText("" + use_long);
                break;
            case R.id.jian1:

                use_long = item.getUse_long() - 12;
                // Example: from 12, one press gives 0, which is raised back to 12.
                if (use_long < 12) {
                    use_long = 12;
                }
                item.setUse_long(use_long);
                times.setText("" + use_long);
                break;
            case R.id.jia2:
                int user_count = item.getUser_count() + 1;
                item.setUser_count(user_count);
                nums.setText("" + user_count);
                break;
            case R.id.jian2:
                user_count = item.getUser_count() - 1;
                // The button never lowers the count below 1.
                if (user_count < 1) {
                    user_count = 1;
                }
                item.setUser_count(user_count);
                nums.setText("" + user_count);
                break;
            case R.id.jrgwc:
                //计算应付
                if ("0401".equals(item.getVcode())) {
                    item.setPayable(item.getPrice() * 1.0 * item.getUse_long());
                } else {
                    item.setPayable(item.getPrice() * item.getUser_count() * item.getUse_long());
                }
                //加入购物车
                setResult(RESULT_OK, new Intent().putExtra("data", item));
                finish();

                break;
            case R.id.dell:
                //删除
                AlertDialog.Builder bu = new AlertDialog.Builder(this);
                bu.setTitle("确定删除？");
                // Only the confirm button returns a result; it carries the item under "dell"
                // rather than "data".
                bu.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_OK, new Intent().putExtra("dell", item));
                        finish();
                    }
                });
                bu.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                bu.show();
                break;
        }
    }
}
