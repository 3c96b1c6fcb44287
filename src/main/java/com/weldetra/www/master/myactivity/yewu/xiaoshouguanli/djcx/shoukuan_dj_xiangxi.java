/*
 * Shows one income-form record passed as a serialized IncomeForm and prints it. If the intent
 * carries no bean, the activity finishes; otherwise setview fills the text fields and wires the
 * print controls. Those controls are a connect button that opens the inherited Bluetooth dialog,
 * minus and plus buttons that keep a copy count between 1 and 3, and a print button. Both
 * minus/plus and print read that count from the same dy_fs text view, and print passes it to
 * printData, which hands the bean and the count to PrintUtil.print_skd.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.djcx;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.IncomeForm;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.myactivity.BaseBluetooth_activity;

public class shoukuan_dj_xiangxi extends BaseBluetooth_activity {
    TextView dh;
    TextView mdmc;
    TextView sklx;
    TextView je;
    TextView zy;

    LinearLayout black;

    IncomeForm bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the bean there is nothing to show or print, so the activity closes before
        // setting a layout.
        bean = (IncomeForm) getIntent().getSerializableExtra("bean");
        if (bean == null) {
            this.finish();
        } else {
            setContentView(R.layout.danjuchaxun_xiangxi_2);
            setview(bean);
        }
    }

    private void setview(IncomeForm bean) {
        black = findViewById(R.id.black);
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dh = findViewById(R.id.dh);
        // Null text fields are shown as empty strings.
        dh.setText(bean.getFormid() == null ? "" : bean.getFormid());
        mdmc = findViewById(R.id.mdmc);
        mdmc.setText(bean.getCustomer_name() == null ? "" : bean.getCustomer_name());
        sklx = findViewById(R.id.sklx);
        sklx.setText(bean.getStype() == null ? "" : bean.getStype());
        je = findViewById(R.id.je);
        // The amount is joined onto an empty string so it is shown as text.
        je.setText("" + bean.getMoney());
        zy = findViewById(R.id.zy);
        zy.setText(bean.getSmark() != null ? bean.getSmark() : "");

        Button connect = (Button) findViewById(R.id.print_connect);
        // Each print control is null-checked, so a layout without it still opens; only the
        // controls that are found get listeners.
        if (connect != null) {
            connect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    show_blue_alert();
                }
            });
        }

        // Holds the copy count as text; declared final so the three listeners below can read and
        // change it.
        final TextView dy_fs = (TextView) findViewById(R.id.dy_fs);

        TextView jian = (TextView) findViewById(R.id.dy_jian);
        if (jian != null) {
            jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Lowers the count with a floor of 1: "2" gives 1, "1" gives 0 which is
                        // raised back to 1; unreadable text resets it to "1".
                        int i = Integer.parseInt(dy_fs.getText().toString().trim());
                        i--;
                        if (i < 1) {
                            i = 1;
                        }
                        dy_fs.setText("" + i);
                    } catch (Exception e) {
                        dy_fs.setText("1");
                    }
                }
            });
        }

        TextView jia = (TextView) findViewById(R.id.dy_jia);
        if (jia != null) {
            jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // Raises the count with a ceiling of 3: "3" gives 4 which is lowered back
                        // to 3; unreadable text resets it to "1".
                        int i = Integer.parseInt(dy_fs.getText().toString().trim());
                        i++;
                        if (i > 3) {
                            i = 3;
                        }
                        dy_fs.setText("" + i);
                    } catch (Exception e) {
                        dy_fs.setText("1");
                    }

                }
            });
        }
        Button print = (Button) findViewById(R.id.print);
        if (print != null) {
            print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int printnumber = 1;
                    // If the count text cannot be read as a number, one copy is printed.
                    try {
                        printnumber = Integer.parseInt(dy_fs.getText().toString().trim());
                    } catch (Exception e) {
                        printnumber = 1;
                    }
                    printData(printnumber);
                }
            });
        }
    }

    @Override
    protected void printData(int printnumber) {
        // The bean set in onCreate and the chosen copy count are handed to PrintUtil.print_skd.
        PrintUtil.print_skd(this, bean, printnumber);
    }
}
