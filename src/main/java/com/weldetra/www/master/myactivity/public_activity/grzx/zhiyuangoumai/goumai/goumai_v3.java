/*
 * Builds a renewal line for one version: the user picks a term in steps of 12 and, for any code
 * other than "0401", which existing users to include, and the line returns to the caller as a
 * goumai_dd_item. onCreate reads the extras in add or edit mode and, when adding, creates an item
 * with apply_type 4 and use_long 12. It then calls setview before the user list is touched. For
 * other codes it creates the Handler and then posts the user-list request, and insertdata renders
 * the 200 reply into emp_line. Confirming joins the ticked rows' ucids and returns the item under
 * "data"; deletion uses "dell".
 */
package com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.goumai;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.goumai.banben_bean;
import com.weldetra.www.master.bean.goumai.goumai_dd_item;
import com.weldetra.www.master.bean.goumai.goumai_yanqi_use_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class goumai_v3 extends Base_activity implements View.OnClickListener {

    private LinearLayout black;
    private TextView title;
    private TextView sm;
    private TextView gnjs;
    private TextView jg;
    private TextView jian;
    private TextView jia;
    private TextView times;
    /**
     * Version record behind every label and the item's code and price; a null value closes the
     * screen in onCreate.
     */
    private banben_bean da;
    Button jrgwc;
    Button dell;
    /**
     * 加入时　type 为０
     * 修改或删除时type 为1
     */
    int type;
    /**
     * Line item that is edited here and returned to the caller.
     */
    private goumai_dd_item item;
    /**
     * em_line wraps the user section and is hidden for "0401"; emp_line holds one inflated row per
     * user returned by the server.
     */
    private LinearLayout em_line, emp_line;
    /**
     * Opened by getdata and closed first thing for every Handler message.
     */
    ProgressDialog pro;
    /**
     * Created only when the code is not "0401", and it must exist before getdata passes it to the
     * request.
     */
    Handler hand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            da = (banben_bean) getIntent().getSerializableExtra("data");
        } else {
            // This local shadows the field; the field is set only when the extra is present,
            // otherwise da stays null and the screen closes.
            goumai_dd_item item = (goumai_dd_item) getIntent().getSerializableExtra("data");
            if (item != null) {
                da = item.getDat();
                this.item = item;
            }
        }
        if (da == null) {
            finish();
            return;
        } else {
            setContentView(R.layout.goumai_v3_layout);
            if (type == 0) {
                item = new goumai_dd_item();
                item.setCid(UUID.randomUUID().toString().replace("-", ""));
                item.setVcode(da.getCcode());
                item.setVname(da.getCname());
                item.setApply_type(4);
                item.setPrice(da.getPrice());
                // A new renewal starts at 12, the lowest value the minus button allows.
                item.setUse_long(12);
                item.setDat(da);
            }
            setview();
            // setview has already run, so em_line is bound before it is hidden.
            if ("0401".equals(da.getCcode())) {
                em_line.setVisibility(View.GONE);
            } else {
                hand = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // The dialog closes for every reply code, including codes the switch
                        // ignores.
                        myUtil.cancelPro(pro);
                        switch (msg.what) {
                            // Codes 401, 402 and 403 each show a toast and close the screen,
                            // because renewal needs the user list.
                            case 401:
                                Toast.makeText(goumai_v3.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                                finish();
                                break;
                            case 402:
                                Toast.makeText(goumai_v3.this, "请求参数异常，请重试", Toast.LENGTH_SHORT).show();
                                finish();
                                break;
                            case 403:
                                Toast.makeText(goumai_v3.this, "服务器错误，请重试", Toast.LENGTH_SHORT).show();
                                finish();
                                break;
                            case 200:
                                // Http_Return_Check turns the body into a list; a null result
                                // leaves the list empty, so confirming then only shows the
                                // selection toast.
                                List<goumai_yanqi_use_bean> data = myUtil.Http_Return_Check(goumai_v3.this, msg.obj.toString(), new TypeToken<ArrayList<goumai_yanqi_use_bean>>() {
                                }, true);
                                if (data != null) {
                                    insertdata(data);
                                }
                                break;
                        }
                    }
                };
                getdata();
            }
        }
    }

    private void getdata() {
        // pro is assigned before the post so the Handler can close it.
        pro = myUtil.ProgressBar(null, this, "");
        Map<String, String> ma = new HashMap<>();
        ma.put("tokenId", myApplication.getUser(this).getTokenId());
        ma.put("ccode", da.getCcode());
        MyHttpClient.Post_To_Url(this, ma, hand, Constansss.gm_yq_use_list, new Net_Wrong_Type_Bean());

    }

    private void insertdata(List<goumai_yanqi_use_bean> data) {
        LayoutInflater lay = LayoutInflater.from(this);
        // Clearing first keeps repeated loads from adding duplicate rows.
        emp_line.removeAllViews();
        for (goumai_yanqi_use_bean bean : data) {
            View em = lay.inflate(R.layout.goumai_v3_user_item, null);
            TextView name = (TextView) em.findViewById(R.id.name);
            name.setText(bean.getName());
            // The row keeps its bean as a tag so the confirm handler can read its ucid back.
            em.setTag(bean);
            emp_line.addView(em);
        }
    }

    private void setview() {
        em_line = (LinearLayout) findViewById(R.id.em_line);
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
        jian = (TextView) findViewById(R.id.jian1);
        jian.setOnClickListener(this);
        jia = (TextView) findViewById(R.id.jia1);
        jia.setOnClickListener(this);
        times = (TextView) findViewById(R.id.times);
        // The term is shown as a whole number, so any fractional use_long from an edited item
        // appears truncated.
        times.setText("" + (int) item.getUse_long());
        jrgwc = (Button) findViewById(R.id.jrgwc);
        jrgwc.setOnClickListener(this);
        // emp_line is bound here, before getdata can fill it.
        emp_line = (LinearLayout) findViewById(R.id.emp_line);
        if (type == 1) {
            jrgwc.setText("保存");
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
            case R.id.jian1:
                double tim = item.getUse_long();
                tim = tim - 12;
                // Steps down by 12 with a floor of 12: 24 becomes 12, and 12 - 12 = 0 is raised to
                // 12.
                tim = tim < 12 ? 12 : tim;
                item.setUse_long(tim);
                times.setText("" + (int) tim);
                break;
            case R.id.jia1:
                tim = item.getUse_long();
                // Stepping up has no upper limit.
                tim = tim + 12;
                item.setUse_long(tim);
                times.setText("" + (int) tim);
                break;
            case R.id.jrgwc:
                if ("0401".equals(item.getVcode())) {
                    // This code skips the user list: user_count is fixed at 100 and payable is
                    // price times use_long only, so price 50 and a term of 24 give 1200.
                    item.setUser_count(100);
                    item.setPayable(item.getPrice() * 1 * item.getUse_long());
                    setResult(RESULT_OK, new Intent().putExtra("data", item));
                    finish();
                    return;
                }
                StringBuffer buffer = new StringBuffer();
                int users = 0;
                for (int i = 0; i < emp_line.getChildCount(); i++) {
                    View em = emp_line.getChildAt(i);
                    goumai_yanqi_use_bean bea = (goumai_yanqi_use_bean) em.getTag();
                    // A row counts only when its checkbox is ticked and it carries a bean tag.
                    if (((CheckBox) em.findViewById(R.id.che)).isChecked() && bea != null) {
                        buffer.append(bea.getUcid()).append(",");
                        users++;
                    }
                }
                // With ticked users "a" and "b" the buffer is "a,b,"; any ticked id makes the
                // length exceed 1, and the substring drops the trailing comma to leave "a,b".
                if (buffer.length() > 1) {
                    item.setUcids(buffer.substring(0, (buffer.length() - 1)));
                    item.setUser_count(users);
                    // Payable is price times the number of ticked users times the term; for
                    // example 50 * 2 * 24 = 2400.
                    item.setPayable(item.getPrice() * item.getUser_count() * item.getUse_long());
                    setResult(RESULT_OK, new Intent().putExtra("data", item));
                    finish();
                } else {
                    // With nothing ticked the screen stays open so the user can choose.
                    Toast.makeText(this, "请选择延期用户", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.dell:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("确定删除？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "dell" key tells the caller to remove this item.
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
