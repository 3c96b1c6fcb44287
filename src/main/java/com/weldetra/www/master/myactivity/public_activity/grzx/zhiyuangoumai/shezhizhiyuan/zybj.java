/*
 * Edits one staff member received in the "data" extra, together with a "ccode", and finishes at
 * once if either is missing. setview copies the member's name, phone, department, permission list
 * and six switches into the views. Each switch writes straight back into data as 1 or 0.
 * Department and permission choices come back from the bumen and quanxian_list screens through
 * onActivityResult, under request codes 100 and 101. Every change sets flag to 2 unless it is
 * already 1, and flag 1 is also what shows the delete button. Confirming returns the edited member
 * as "data", and deleting also adds "dell" set to true.
 */
package com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.shezhizhiyuan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.goumai.bumen_bean;
import com.weldetra.www.master.bean.goumai.quanxian;
import com.weldetra.www.master.bean.goumai.renyuan;
import com.weldetra.www.master.myactivity.Base_activity;

import java.util.ArrayList;

/**
 * 职员编辑
 */
public class zybj extends Base_activity implements View.OnClickListener {
    LinearLayout black, qd, bm_line,qx_line;
    EditText name;
    TextView tel, bm, qx;
    CheckBox fysh, sfgj, jdkc, bdsj, xglx,cblx;
    /**
     * The member is edited in place: every listener and onActivityResult write into it, and it is
     * the object that the qd and dell actions send back.
     */
    renyuan data;
    String ccode;
    Button dell;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        data = (renyuan) getIntent().getSerializableExtra("data");
        ccode = getIntent().getStringExtra("ccode");
        if (data == null || TextUtils.isEmpty(ccode)) {
            finish();
            return;
        }
        setContentView(R.layout.zybj_layout);
        setview();
    }

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);

        qd = (LinearLayout) findViewById(R.id.qd);
        qd.setOnClickListener(this);

        bm_line = (LinearLayout) findViewById(R.id.bm_line);
        bm_line.setOnClickListener(this);

        qx_line = (LinearLayout) findViewById(R.id.qx_line);
        qx_line.setOnClickListener(this);

        name = (EditText) findViewById(R.id.name);
        tel = (TextView) findViewById(R.id.tel);
        bm = (TextView) findViewById(R.id.bm);
        qx = (TextView) findViewById(R.id.qx);
        // A null or empty name, phone or department is shown as an empty field.
        name.setText(TextUtils.isEmpty(data.getRealName()) ? "" : data.getRealName());
        tel.setText(TextUtils.isEmpty(data.getTel()) ? "" : data.getTel());
        bm.setText(TextUtils.isEmpty(data.getDepartName()) ? "" : data.getDepartName());
        // The permission list is displayed with its toString. A null or empty list shows "未分配",
        // the same text onActivityResult uses.
        qx.setText(data.getList() == null||data.getList().size()==0? "未分配" : data.getList().toString());

        fysh = (CheckBox) findViewById(R.id.fysh);
        // Only a stored value of 1 starts checked; any other value starts unchecked, and toggling
        // then stores strictly 1 or 0.
        fysh.setChecked(data.getIscheck()==1);
        fysh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                data.setIscheck(isChecked?1:0);
                // A member whose flag is 1 keeps it after edits; any other value becomes 2. For
                // example, flag 0 becomes 2 on the first toggle, while flag 1 stays 1. Every
                // listener and both result branches repeat this rule.
                if (data.getFlag() != 1) {
                    data.setFlag(2);
                }
            }
        });

        // Same pattern as fysh, bound to isprice.
        sfgj = (CheckBox) findViewById(R.id.sfgj);
        sfgj.setChecked(data.getIsprice()==1);
        sfgj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                data.setIsprice(isChecked?1:0);
                if (data.getFlag() != 1) {
                    data.setFlag(2);
                }
            }
        });
        jdkc = (CheckBox) findViewById(R.id.jdkc);
        jdkc.setChecked(data.getPriority_sale()==1);
        jdkc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                data.setPriority_sale(isChecked?1:0);
                if (data.getFlag() != 1) {
                    data.setFlag(2);
                }
            }
        });
        bdsj = (CheckBox) findViewById(R.id.bdsj);
        bdsj.setChecked(data.getIfbdphone()==1);
        bdsj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                data.setIfbdphone(isChecked?1:0);
                if (data.getFlag() != 1) {
                    data.setFlag(2);
                }
            }
        });
        xglx = (CheckBox) findViewById(R.id.xglx);
        xglx.setChecked(data.getIsupline()==1);
        xglx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                data.setIsupline(isChecked?1:0);
                if (data.getFlag() != 1) {
                    data.setFlag(2);
                }
            }
        });

        // cblx reads and writes islookPrice with the same 1/0 and flag handling.
        cblx= (CheckBox) findViewById(R.id.cblx);
        cblx.setChecked(data.getIslookPrice()==1);
        cblx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                data.setIslookPrice(isChecked?1:0);
                if (data.getFlag() != 1) {
                    data.setFlag(2);
                }
            }
        });
        dell = (Button) findViewById(R.id.dell);
        // The delete button is shown and wired only for flag 1. For any other flag it stays hidden
        // with no listener, so the dell case in onClick can only run for such members.
        if (data.getFlag() == 1) {
            dell.setVisibility(View.VISIBLE);
            dell.setOnClickListener(this);
        } else {
            dell.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.qd:
                // A blank name blocks the return and keeps the page open. TextUtils.isEmpty
                // rejects only zero-length text, so a name of spaces passes.
                if (TextUtils.isEmpty(name.getText())) {
                    Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The name is written into data only here, at confirm time, unlike the switches,
                // which update data as they change.
                data.setRealName(name.getText().toString());
                setResult(RESULT_OK, new Intent().putExtra("data", data));
                finish();
                break;
            case R.id.bm_line:
                // Request code 100 is answered in onActivityResult, which expects a bumen_bean
                // under "da".
                startActivityForResult(new Intent(this, bumen.class), 100);
                break;
            case R.id.dell:
                // Returns the member together with "dell" set to true. The caller then drops the
                // member from its group.
                setResult(RESULT_OK, new Intent().putExtra("data", data).putExtra("dell", true));
                finish();
                break;
            case R.id.qx_line:
                // Passes the ccode and the current member, including its permission list. The
                // chosen list comes back under request code 101.
                startActivityForResult(new Intent(this, quanxian_list.class).putExtra("ccode", ccode).putExtra("data", data), 101);
                break;
        }
    }

    /**
     * The Intent parameter is named data and hides the field, which is why the member is reached
     * through this.data throughout.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            bumen_bean b = (bumen_bean) data.getSerializableExtra("da");
            if (b != null) {
                // The department name and id are both updated, and the bm label is refreshed to
                // match.
                this.data.setDepartName(b.getCname() + "");
                this.data.setDepartid(b.getCid());
                if (this.data.getFlag() != 1) {
                    this.data.setFlag(2);
                }
                bm.setText(b.getCname() + "");
            }
        }else if (requestCode==101 && resultCode==RESULT_OK){
            // A null list leaves everything unchanged. An empty list is stored and shows "未分配".
            ArrayList<quanxian> qxdata= (ArrayList<quanxian>) data.getSerializableExtra("select");
            if (qxdata!=null){
                this.data.setList(qxdata);
                if (this.data.getFlag() != 1) {
                    this.data.setFlag(2);
                }
                if (qxdata.size()==0){
                    qx.setText("未分配");
                }else{
                    qx.setText(qxdata.toString());
                }
            }
        }
    }
}
