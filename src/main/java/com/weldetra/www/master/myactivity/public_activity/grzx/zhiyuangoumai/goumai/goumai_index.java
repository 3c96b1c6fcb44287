/*
 * Lets the user pick purchase versions and collect them in a cart stored as JSON under the
 * "goumai_bean" preference key. The incoming "data" list is split into three tabs by
 * getdataByType. The tab held in type decides both which rows show and whether a tap opens
 * goumai_v1, goumai_v2 or goumai_v3. Each goumai_dd_item returned with RESULT_OK is merged into
 * tjbean and saved at once. When the cart screen (request code 100) returns, the saved JSON is
 * read again.
 */
package com.weldetra.www.master.myactivity.public_activity.grzx.zhiyuangoumai.goumai;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.goumai.banben_bean;
import com.weldetra.www.master.bean.goumai.goumai_dd;
import com.weldetra.www.master.bean.goumai.goumai_dd_item;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myAdapter.goumai_adapter;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.public_activity.grzx.updata;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class goumai_index extends Base_activity implements View.OnClickListener {

    LinearLayout black;
    LinearLayout gwc;
    Button scgm;
    Button zjyh;
    Button yqxf;
    ListView mylistview;
    /**
     * Every version passed in; each tab shows a filtered copy, and this list itself is not changed
     * here.
     */
    ArrayList<banben_bean> list;
    goumai_adapter adapter;
    /**
     * The cart being built; save writes it out, and onActivityResult adds to its list.
     */
    goumai_dd tjbean;

    //列表类型，1、2、3分别对应scgm、zjyh、yqxf按钮
    int type;
    TextView wsj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = (ArrayList<banben_bean>) getIntent().getSerializableExtra("data");
        // With no versions there is nothing to show, so the screen closes before its layout is
        // set.
        if (list == null || list.size() == 0) {
            finish();
        } else {
            setContentView(R.layout.goumai_index_layout);
            setview();
            // When updata.readupset reports true for "loaddate", the saved cart is discarded;
            // otherwise it is restored, and JSON that fails to parse is ignored, leaving tjbean
            // null.
            if (updata.readupset(this, "loaddate")) {
                SharedPreferencesUtil.getInstance(this).remove("goumai_bean");
            } else {
                String s = SharedPreferencesUtil.getInstance(this).read("goumai_bean");
                if (!TextUtils.isEmpty(s)) {
                    try {
                        tjbean = new Gson().fromJson(s, goumai_dd.class);
                    } catch (Exception e) {
                    }
                }

            }

            // Today's date from myUtil.getnowtimes, as an eight-digit yyyyMMdd string, is written
            // under "loaddate" only after the check above has run.
            String s = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(myUtil.getnowtimes(this)));
            SharedPreferencesUtil.getInstance(this).write("loaddate", s);

            // Makes sure tjbean is non-null when onActivityResult later uses it.
            if (tjbean == null) {
                tjbean = new goumai_dd();
            }
        }
    }

    /**
     * 设置view
     */
    private void setview() {

        wsj = findViewById(R.id.wsj);
        black = findViewById(R.id.black);
        black.setOnClickListener(this);
        gwc = findViewById(R.id.gwc);
        gwc.setOnClickListener(this);
        scgm = findViewById(R.id.scgm);
        scgm.setOnClickListener(this);
        zjyh = findViewById(R.id.zjyh);
        zjyh.setOnClickListener(this);
        yqxf = findViewById(R.id.yqxf);
        yqxf.setOnClickListener(this);

        mylistview = findViewById(R.id.mylistview);
        // Tab 1 is the default; its rows are filtered before the adapter is built, so an empty tab
        // can be skipped.
        type = 1;
        ArrayList<banben_bean> listt = getdataByType(type);

        //type默认为1，所以进来后判断下是否有数据如果没有将type变为2
        if (listt.size() == 0) {
            // When tab 1 has no rows, its button is hidden and tab 2 takes the selected style
            // (#f5f5f5 background, #333333 text), with yqxf left unselected.
            type = 2;
            listt = getdataByType(type);
            scgm.setVisibility(View.GONE);
            zjyh.setBackgroundColor(Color.parseColor("#f5f5f5"));
            zjyh.setTextColor(Color.parseColor("#333333"));
            yqxf.setBackgroundColor(Color.parseColor("#78808b"));
            yqxf.setTextColor(Color.parseColor("#ffffff"));
        }
        adapter = new goumai_adapter(this, listt);
        mylistview.setAdapter(adapter);


        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                banben_bean bean = (banben_bean) parent.getItemAtPosition(position);
                // The current type picks the editor and is reused as the request code.
                // onActivityResult does not check that code for RESULT_OK results; it checks only
                // the cart's 100.
                if (type == 1)
                    startActivityForResult(new Intent(goumai_index.this, goumai_v1.class).putExtra("data", bean), 1);
                else if (type == 2)
                    startActivityForResult(new Intent(goumai_index.this, goumai_v2.class).putExtra("data", bean), 2);
                else if (type == 3)
                    startActivityForResult(new Intent(goumai_index.this, goumai_v3.class).putExtra("data", bean), 3);
            }
        });


    }


    /**
     * 根据类型获取数据
     */
    private ArrayList<banben_bean> getdataByType(int type) {
        // Builds a new list on each call. Type 1 keeps payment 0, type 2 keeps payment above 0
        // except ccode "0401", and type 3 keeps every paid version, "0401" included. Example:
        // payments 0, 50 ("0401") and 50 (another code) give one, one and two rows. Any other type
        // gives an empty list.
        ArrayList<banben_bean> listtt = new ArrayList<>();
        if (type == 1) {
            for (banben_bean bean : list) {
                if (bean.getPayment() == 0) {
                    listtt.add(bean);
                }
            }
        } else if (type == 2) {
            for (banben_bean bean : list) {
                if (bean.getPayment() > 0 && !("0401".equals(bean.getCcode()))) {
                    listtt.add(bean);
                }
            }
        } else if (type == 3) {
            for (banben_bean bean : list) {
                if (bean.getPayment() > 0) {
                    listtt.add(bean);
                }
            }
        }
        return listtt;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK is tested before the request code, so this branch handles it for every
        // request, the cart included.
        if (resultCode == RESULT_OK) {
            goumai_dd_item item = (goumai_dd_item) data.getSerializableExtra("data");
            // contains and remove rely on goumai_dd_item.equals. A matching entry is removed and
            // the returned one appended, so the new copy replaces the old one and moves to the end
            // of the list.
            if (tjbean.getList().contains(item)) {
                tjbean.getList().remove(item);
                tjbean.getList().add(item);
            } else {
                tjbean.getList().add(item);
            }
            // Saving after each change keeps the stored JSON in step with tjbean for the next
            // visit and for the cart-return branch below.
            save();
        } else if (requestCode == 100 && resultCode == 100) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 100) {
            //购物车返回后重新读取保存的数据
            String s = SharedPreferencesUtil.getInstance(this).read("goumai_bean");
            if (!TextUtils.isEmpty(s)) {
                try {
                    tjbean = new Gson().fromJson(s, goumai_dd.class);
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * 保存
     */
    private void save() {
        // Writes the whole cart, not only the changed item, under the same key that onCreate and
        // the cart branch read.
        SharedPreferencesUtil.getInstance(this).write("goumai_bean", new Gson().toJson(tjbean));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.gwc:
                // Request code 100 is what onActivityResult uses to recognise the cart's return.
                startActivityForResult(new Intent(goumai_index.this, gouwuche.class), 100);
                break;
            case R.id.scgm:
                // The pressed tab gets a #f5f5f5 background with #333333 text, and the other two
                // get #78808b with white text. type is set before the list is swapped, so later
                // taps open the matching editor.
                scgm.setBackgroundColor(Color.parseColor("#f5f5f5"));
                scgm.setTextColor(Color.parseColor("#333333"));
                zjyh.setBackgroundColor(Color.parseColor("#78808b"));
                zjyh.setTextColor(Color.parseColor("#ffffff"));
                yqxf.setBackgroundColor(Color.parseColor("#78808b"));
                yqxf.setTextColor(Color.parseColor("#ffffff"));
                type = 1;
                adapter.change(getdataByType(1));
                adapter.notifyDataSetChanged();
                // wsj appears only when the chosen tab has no rows.
                if (adapter.getCount() == 0) {
                    wsj.setVisibility(View.VISIBLE);
                } else {
                    wsj.setVisibility(View.GONE);
                }
                break;
            case R.id.zjyh:
                scgm.setBackgroundColor(Color.parseColor("#78808b"));
                scgm.setTextColor(Color.parseColor("#ffffff"));
                zjyh.setBackgroundColor(Color.parseColor("#f5f5f5"));
                zjyh.setTextColor(Color.parseColor("#333333"));
                yqxf.setBackgroundColor(Color.parseColor("#78808b"));
                yqxf.setTextColor(Color.parseColor("#ffffff"));
                type = 2;
                adapter.change(getdataByType(2));
                adapter.notifyDataSetChanged();
                if (adapter.getCount() == 0) {
                    wsj.setVisibility(View.VISIBLE);
                } else {
                    wsj.setVisibility(View.GONE);
                }
                break;
            case R.id.yqxf:
                scgm.setBackgroundColor(Color.parseColor("#78808b"));
                scgm.setTextColor(Color.parseColor("#ffffff"));
                zjyh.setBackgroundColor(Color.parseColor("#78808b"));
                zjyh.setTextColor(Color.parseColor("#ffffff"));
                yqxf.setBackgroundColor(Color.parseColor("#f5f5f5"));
                yqxf.setTextColor(Color.parseColor("#333333"));

                type = 3;
                adapter.change(getdataByType(3));
                adapter.notifyDataSetChanged();
                if (adapter.getCount() == 0) {
                    wsj.setVisibility(View.VISIBLE);
                } else {
                    wsj.setVisibility(View.GONE);
                }
                break;
        }
    }
}
