/*
 * Shows a screen of print options, each backed by a string stored through SharedPreferencesUtil,
 * and keeps the screen and storage in step. onCreate reads every key into a String field, then
 * setview looks up the views, paints each row from its field and registers this activity as the
 * click listener for the rows. onClick flips the tapped row's field between "1" and "0", repaints
 * that row and writes the new value back under the same key. The watermark radio group instead
 * stores the label of its checked button. The fields serve as the live copy of the stored values,
 * so the reads must finish before setview runs, and each toggle decides from the field rather than
 * from storage.
 */
package com.weldetra.www.master.myactivity.public_activity.grzx;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myactivity.Base_activity;

public class dysz extends Base_activity implements View.OnClickListener {
    /**
     * Tappable rows, all registered to onClick in setview. black only closes the screen, and each
     * of the others toggles one setting.
     */
    private LinearLayout piciline, baozhiqiline, shangpinbianmaline, yushoukuanline, kehubianhao, guige, tiaoma, mendian, dayinji, dayinjibm_line, black;
    /**
     * Switch images, one per row. shezhi_k goes with 开 (on) and shezhi_g with 关 (off) on the
     * on/off rows. The width row shows shezhi_k for 58mm, and the encoding row shows shezhi_k for
     * UTF-8.
     */
    private ImageView guige_img, tiaoma_img, mendian_img, dayinji_img, dayinjibm_img, pici_img, baozhiqi_img, shangpin_bianma_img, yushoukuan_img, kehu_bianhao_img;
    private TextView guige_text, tiaoma_text, mendian_text, pici_text, baozhiqi_text, shangpin_bianma_text, yushoukuan_txt, kehu_bianhao_text, dayinji_text, dayinji_bm_text;
    /**
     * Cached preference values. For every toggle, null, empty or "0" counts as the default state
     * and any other string counts as the other state. An unexpected stored value such as "abc"
     * therefore reads as set, and the next tap writes "0".
     */
    private String print_tm, print_gg, mendian_xs, dayinjilx, print_biamna, shuiyin,print_pici, print_bzq, print_shangpin_bianma, print_kehu_bianhao, print_yushoukuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dysz_layout);
        print_tm = SharedPreferencesUtil.getInstance(dysz.this).read("print_tm");//打印商品条码
        print_gg = SharedPreferencesUtil.getInstance(dysz.this).read("print_gg");//打印商品规格
        mendian_xs = SharedPreferencesUtil.getInstance(dysz.this).read("mendian_xs");
        dayinjilx = SharedPreferencesUtil.getInstance(dysz.this).read("dayinjilx");
        print_biamna = SharedPreferencesUtil.getInstance(dysz.this).read("print_biamna");
        print_pici = SharedPreferencesUtil.getInstance(dysz.this).read("print_pici");
        print_bzq = SharedPreferencesUtil.getInstance(dysz.this).read("print_bzq");
        shuiyin=SharedPreferencesUtil.getInstance(dysz.this).read("shuiyin");
        print_shangpin_bianma = SharedPreferencesUtil.getInstance(dysz.this).read("print_shangpin_bianma");
        print_kehu_bianhao = SharedPreferencesUtil.getInstance(dysz.this).read("print_kehu_bianhao");
        print_yushoukuan = SharedPreferencesUtil.getInstance(dysz.this).read("print_yushoukuan");
        setview();
    }

    /**
     * Binds the views, selects the watermark button, then paints every row from its cached value.
     * Running this again would re-register the same listeners and repaint from the fields.
     */
    private void setview() {
        pici_text = findViewById(R.id.pici_text);
        baozhiqi_text = findViewById(R.id.baozhiqi_text);
        shangpin_bianma_text = findViewById(R.id.dayinji_sp_bm_text);
        yushoukuan_txt = findViewById(R.id.dayinji_ysk_text);
        kehu_bianhao_text = findViewById(R.id.dayinji_kh_bm_text);
        pici_img = findViewById(R.id.pici_img);
        baozhiqi_img = findViewById(R.id.baozhiqi_img);
        shangpin_bianma_img = findViewById(R.id.dayinjisp_bm_img);
        yushoukuan_img = findViewById(R.id.dayinji_ysk_img);
        kehu_bianhao_img = findViewById(R.id.dayinjisp_kh_img);
        piciline = findViewById(R.id.piciline);
        piciline.setOnClickListener(this);
        baozhiqiline = findViewById(R.id.baozhiqiline);
        baozhiqiline.setOnClickListener(this);
        shangpinbianmaline = findViewById(R.id.dayinji_sp_bm_line);
        shangpinbianmaline.setOnClickListener(this);
        yushoukuanline = findViewById(R.id.dayinji_ysk_line);
        yushoukuanline.setOnClickListener(this);
        RadioGroup rbGrop = findViewById(R.id.rb_grop);
        RadioButton rb1=findViewById(R.id.tb_01);
        RadioButton rb2=findViewById(R.id.tb_02);
        RadioButton rb3=findViewById(R.id.tb_03);
        RadioButton rb4=findViewById(R.id.tb_04);
        // Empty or null, or 白色 (white), selects the first button. 橙色, 灰色 and 黄色 select the second,
        // third and fourth. Any other non-empty value matches no branch, so no check call is made
        // and the group keeps whatever state the layout gives it.
        if (!TextUtils.isEmpty(shuiyin)&&!shuiyin.equals("白色")){
            if (shuiyin.equals("橙色")){
                rbGrop.check(rb2.getId());
            }else if (shuiyin.equals("灰色")){
                rbGrop.check(rb3.getId());
            }else if (shuiyin.equals("黄色")){
                rbGrop.check(rb4.getId());
            }
        }else {
            rbGrop.check(rb1.getId());
        }
        // The listener is attached only after the initial check call above, so selecting the
        // stored colour on open does not write it back to storage.
        rbGrop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks the button up by the group's checked id instead of using checkedId, and
                // stores its trimmed label. The saved value is therefore whatever text the layout
                // gives the button. The code above only reselects the four colour words, so a
                // label that differs from them would not be reselected on the next visit.
                RadioButton sqk = findViewById(rbGrop.getCheckedRadioButtonId());
                SharedPreferencesUtil.getInstance(dysz.this).write("shuiyin", sqk.getText().toString().trim());
            }
        });
        kehubianhao = findViewById(R.id.dayinji_kh_bm_line);
        kehubianhao.setOnClickListener(this);
        black = findViewById(R.id.black);
        black.setOnClickListener(this);
        guige = findViewById(R.id.guige);
        guige.setOnClickListener(this);
        tiaoma = findViewById(R.id.tiaoma);
        tiaoma.setOnClickListener(this);
        mendian = findViewById(R.id.mendian);
        mendian.setOnClickListener(this);
        dayinji = findViewById(R.id.dayinji);
        dayinji.setOnClickListener(this);
        dayinjibm_line = findViewById(R.id.dayinjibm_line);
        dayinjibm_line.setOnClickListener(this);
        guige_img = findViewById(R.id.guige_img);
        tiaoma_img = findViewById(R.id.tiaoma_img);
        mendian_img = findViewById(R.id.mendian_img);
        dayinji_img = findViewById(R.id.dayinji_img);
        dayinjibm_img = findViewById(R.id.dayinjibm_img);
        guige_text = findViewById(R.id.guige_text);
        tiaoma_text = findViewById(R.id.tiaoma_text);
        mendian_text = findViewById(R.id.mendian_text);
        dayinji_text = findViewById(R.id.dayinji_text);
        dayinji_bm_text = findViewById(R.id.dayinji_bm_text);
        // This and the following on/off rows show 关 for null, empty or "0" and 开 for anything
        // else, matching how onClick flips them.
        if (TextUtils.isEmpty(print_bzq) || "0".equals(print_bzq)) {
            baozhiqi_img.setBackgroundResource(R.drawable.shezhi_g);
            baozhiqi_text.setText("关");
        } else {
            baozhiqi_img.setBackgroundResource(R.drawable.shezhi_k);
            baozhiqi_text.setText("开");
        }
        if (TextUtils.isEmpty(print_shangpin_bianma) || "0".equals(print_shangpin_bianma)) {
            shangpin_bianma_img.setBackgroundResource(R.drawable.shezhi_g);
            shangpin_bianma_text.setText("关");
        } else {
            shangpin_bianma_img.setBackgroundResource(R.drawable.shezhi_k);
            shangpin_bianma_text.setText("开");
        }
        // This row is inverted: it shows 开 when the value is null, empty or "0" and 关 when it is
        // set. onClick writes the same mapping, so a stored "1" reopens as 关.
        if (TextUtils.isEmpty(print_yushoukuan) || "0".equals(print_yushoukuan)) {
            yushoukuan_img.setBackgroundResource(R.drawable.shezhi_k);
            yushoukuan_txt.setText("开");
        } else {
            yushoukuan_img.setBackgroundResource(R.drawable.shezhi_g);
            yushoukuan_txt.setText("关");
        }
        if (TextUtils.isEmpty(print_kehu_bianhao) || "0".equals(print_kehu_bianhao)) {
            kehu_bianhao_img.setBackgroundResource(R.drawable.shezhi_g);
            kehu_bianhao_text.setText("关");
        } else {
            kehu_bianhao_img.setBackgroundResource(R.drawable.shezhi_k);
            kehu_bianhao_text.setText("开");
        }

        if (TextUtils.isEmpty(print_pici) || "0".equals(print_pici)) {
            pici_img.setBackgroundResource(R.drawable.shezhi_g);
            pici_text.setText("关");
        } else {
            pici_img.setBackgroundResource(R.drawable.shezhi_k);
            pici_text.setText("开");
        }

        if (TextUtils.isEmpty(print_tm) || "0".equals(print_tm)) {
            tiaoma_img.setBackgroundResource(R.drawable.shezhi_g);
            tiaoma_text.setText("关");
        } else {
            tiaoma_img.setBackgroundResource(R.drawable.shezhi_k);
            tiaoma_text.setText("开");
        }
        if (TextUtils.isEmpty(print_gg) || "0".equals(print_gg)) {
            guige_img.setBackgroundResource(R.drawable.shezhi_g);
            guige_text.setText("关");
        } else {
            guige_img.setBackgroundResource(R.drawable.shezhi_k);
            guige_text.setText("开");
        }
        // This row is inverted like the one for print_yushoukuan: the default state shows 开 and a
        // set value shows 关.
        if (TextUtils.isEmpty(mendian_xs) || "0".equals(mendian_xs)) {
            mendian_img.setBackgroundResource(R.drawable.shezhi_k);
            mendian_text.setText("开");
        } else {
            mendian_img.setBackgroundResource(R.drawable.shezhi_g);
            mendian_text.setText("关");
        }
        // Printer width row: the default state shows 58mm and any other value shows 80mm. The text
        // shows the width rather than 开/关.
        if (TextUtils.isEmpty(dayinjilx) || "0".equals(dayinjilx)) {
            dayinji_img.setBackgroundResource(R.drawable.shezhi_k);
            dayinji_text.setText("58mm");
        } else {
            dayinji_img.setBackgroundResource(R.drawable.shezhi_g);
            dayinji_text.setText("80mm");
        }
        // Encoding row: the default state shows GB2312 and any other value shows UTF-8.
        if (TextUtils.isEmpty(print_biamna) || "0".equals(print_biamna)) {
            dayinjibm_img.setBackgroundResource(R.drawable.shezhi_g);
            dayinji_bm_text.setText("GB2312");
        } else {
            dayinjibm_img.setBackgroundResource(R.drawable.shezhi_k);
            dayinji_bm_text.setText("UTF-8");
        }

    }

    /**
     * Every toggle case follows the same steps. It treats null, empty or "0" as the default, sets
     * the field to the other of "1"/"0", repaints the row, then writes the field under the key
     * onCreate read it from. Updating the field matters because the next tap decides from it.
     * Example: print_pici "" → tap → "1" and 开 → tap → "0" and 关.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.piciline://批次
                if (TextUtils.isEmpty(print_pici) || "0".equals(print_pici)) {
                    print_pici = "1";
                    pici_img.setBackgroundResource(R.drawable.shezhi_k);
                    pici_text.setText("开");
                } else {
                    print_pici = "0";
                    pici_img.setBackgroundResource(R.drawable.shezhi_g);
                    pici_text.setText("关");
                }
                SharedPreferencesUtil.getInstance(dysz.this).write("print_pici", print_pici);
                break;
            case R.id.baozhiqiline://保质期
                if (TextUtils.isEmpty(print_bzq) || "0".equals(print_bzq)) {
                    print_bzq = "1";
                    baozhiqi_img.setBackgroundResource(R.drawable.shezhi_k);
                    baozhiqi_text.setText("开");
                } else {
                    print_bzq = "0";
                    baozhiqi_img.setBackgroundResource(R.drawable.shezhi_g);//关闭
                    baozhiqi_text.setText("关");
                }
                SharedPreferencesUtil.getInstance(dysz.this).write("print_bzq", print_bzq);
                break;
            // Closes the activity without writing anything. Each change was already saved when it
            // was made, and the watermark was saved by its own listener.
            case R.id.black:
                finish();
                break;
            case R.id.dayinji_sp_bm_line://商品编号
                if (TextUtils.isEmpty(print_shangpin_bianma) || "0".equals(print_shangpin_bianma)) {
                    print_shangpin_bianma = "1";
                    shangpin_bianma_img.setBackgroundResource(R.drawable.shezhi_k);
                    shangpin_bianma_text.setText("开");
                } else {
                    print_shangpin_bianma = "0";
                    shangpin_bianma_img.setBackgroundResource(R.drawable.shezhi_g);
                    shangpin_bianma_text.setText("关");
                }
                SharedPreferencesUtil.getInstance(dysz.this).write("print_shangpin_bianma", print_shangpin_bianma);
                break;
            case R.id.dayinji_kh_bm_line://客户编号开关
                if (TextUtils.isEmpty(print_kehu_bianhao) || "0".equals(print_kehu_bianhao)) {
                    print_kehu_bianhao = "1";
                    kehu_bianhao_img.setBackgroundResource(R.drawable.shezhi_k);
                    kehu_bianhao_text.setText("开");
                } else {
                    print_kehu_bianhao = "0";
                    kehu_bianhao_img.setBackgroundResource(R.drawable.shezhi_g);
                    kehu_bianhao_text.setText("关");
                }
                SharedPreferencesUtil.getInstance(dysz.this).write("print_kehu_bianhao", print_kehu_bianhao);
                break;
            case R.id.dayinji_ysk_line://预收款
                // Here "1" means 关 and "0" means 开, the reverse of the pici row. This agrees with
                // setview's painting, so the screen and the stored value stay consistent.
                if (TextUtils.isEmpty(print_yushoukuan) || "0".equals(print_yushoukuan)) {
                    print_yushoukuan = "1";
                    yushoukuan_img.setBackgroundResource(R.drawable.shezhi_g);
                    yushoukuan_txt.setText("关");
                } else {
                    print_yushoukuan = "0";
                    yushoukuan_img.setBackgroundResource(R.drawable.shezhi_k);
                    yushoukuan_txt.setText("开");
                }
                SharedPreferencesUtil.getInstance(dysz.this).write("print_yushoukuan", print_yushoukuan);
                break;
            // Encoding toggle: "1" shows UTF-8 and "0" shows GB2312. In this case the field is set
            // after the repaint, but it is still updated before the write.
            case R.id.dayinjibm_line:
                if (TextUtils.isEmpty(print_biamna) || "0".equals(print_biamna)) {
                    dayinjibm_img.setBackgroundResource(R.drawable.shezhi_k);
                    dayinji_bm_text.setText("UTF-8");
                    print_biamna = "1";
                } else {
                    dayinjibm_img.setBackgroundResource(R.drawable.shezhi_g);
                    dayinji_bm_text.setText("GB2312");
                    print_biamna = "0";
                }
                SharedPreferencesUtil.getInstance(dysz.this).write("print_biamna", print_biamna);
                break;
            case R.id.dayinji:
                // Width toggle: moving from the default to "1" shows 80mm, and going back to "0"
                // shows 58mm.
                if (TextUtils.isEmpty(dayinjilx) || "0".equals(dayinjilx)) {
                    dayinjilx = "1";
                    dayinji_img.setBackgroundResource(R.drawable.shezhi_g);
                    dayinji_text.setText("80mm");
                } else {
                    dayinjilx = "0";
                    dayinji_img.setBackgroundResource(R.drawable.shezhi_k);
                    dayinji_text.setText("58mm");
                }
                SharedPreferencesUtil.getInstance(dysz.this).write("dayinjilx", dayinjilx);
                break;
            case R.id.mendian:
                // Inverted like the 预收款 row: setting "1" shows 关 and "0" shows 开, the same mapping
                // setview uses on open.
                if (TextUtils.isEmpty(mendian_xs) || "0".equals(mendian_xs)) {
                    mendian_xs = "1";
                    mendian_img.setBackgroundResource(R.drawable.shezhi_g);
                    mendian_text.setText("关");
                } else {
                    mendian_xs = "0";
                    mendian_img.setBackgroundResource(R.drawable.shezhi_k);
                    mendian_text.setText("开");
                }
                SharedPreferencesUtil.getInstance(dysz.this).write("mendian_xs", mendian_xs);
                break;
            case R.id.guige:
                if (TextUtils.isEmpty(print_gg) || "0".equals(print_gg)) {
                    print_gg = "1";
                    guige_img.setBackgroundResource(R.drawable.shezhi_k);
                    guige_text.setText("开");
                } else {
                    print_gg = "0";
                    guige_img.setBackgroundResource(R.drawable.shezhi_g);
                    guige_text.setText("关");
                }
                SharedPreferencesUtil.getInstance(dysz.this).write("print_gg", print_gg);
                break;
            case R.id.tiaoma:
                if (TextUtils.isEmpty(print_tm) || "0".equals(print_tm)) {
                    print_tm = "1";
                    tiaoma_img.setBackgroundResource(R.drawable.shezhi_k);
                    tiaoma_text.setText("开");
                } else {
                    print_tm = "0";
                    tiaoma_img.setBackgroundResource(R.drawable.shezhi_g);
                    tiaoma_text.setText("关");
                }
                SharedPreferencesUtil.getInstance(dysz.this).write("print_tm", print_tm);
                break;
        }
    }
}
