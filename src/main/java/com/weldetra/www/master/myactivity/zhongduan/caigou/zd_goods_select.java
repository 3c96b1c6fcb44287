/*
 * Lets the user pick goods from the full list stored in the local database, with a search box to
 * narrow it and a letter side bar to jump within it. The full list is loaded on a worker thread
 * into liss and handed to the adapter on the main thread. Each search rebuilds the shown list from
 * liss. The confirm button returns the adapter's checked goods to the caller with result code 100.
 */
package com.weldetra.www.master.myactivity.zhongduan.caigou;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.zd.zd_goods_bean;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myAdapter.zd_goods_select_adapter;
import com.weldetra.www.master.myView.SideBar;
import com.weldetra.www.master.myactivity.Base_activity;

import java.util.ArrayList;
import java.util.List;

public class zd_goods_select extends Base_activity implements View.OnClickListener {
    LinearLayout black;
    Button qd;

    ListView mlistview;
    EditText goods_ss;
    SideBar bar;
    zd_goods_select_adapter adapter;
    /**
     * Full goods list from the database. It stays unfiltered and is the source that every search
     * filters from.
     */
    List<zd_goods_bean> liss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zd_goods_select_layout);
        setview();
    }

    private void setview() {
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        qd = (Button) findViewById(R.id.qd);
        qd.setOnClickListener(this);
        mlistview = (ListView) findViewById(R.id.mlistview);
        goods_ss = (EditText) findViewById(R.id.goods_ss);
        goods_ss.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the search box clears it, which fires afterTextChanged with empty text
                // and so restores the full list.
                if (!hasFocus) {
                    goods_ss.setText("");
                }
            }
        });
        goods_ss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = goods_ss.getText().toString().trim();
                if (text != null && text.length() > 0) {
                    if (adapter != null) {
                        // The adapter is reset to the full list first, so each new search filters
                        // all goods and not the result of the previous search.
                        adapter.change(liss);
                        // This local list collects the matches and hides the field of the same
                        // name inside this block.
                        List<zd_goods_bean> liss = new ArrayList<zd_goods_bean>();
                        for (int i = 0; i < adapter.getList().size(); i++) {
                            boolean code = false;
                            boolean name = false;
                            // A row matches when its code or its name contains the text,
                            // case-sensitively. For example, "12" keeps a code A123 and a name
                            // Box12.
                            if (adapter.getList().get(i).getCode() != null && adapter.getList().get(i).getCode().contains(text)) {
                                code = true;
                            }
                            if (adapter.getList().get(i).getGoodname() != null && adapter.getList().get(i).getGoodname().contains(text)) {
                                name = true;
                            }
                            if (code || name) {
                                liss.add(adapter.getList().get(i));
                            }
                        }
                        adapter.change(liss);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    adapter.change(liss);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        adapter = new zd_goods_select_adapter(this, null);
        mlistview.setAdapter(adapter);

        //读取数据库所有的商品到内存，并显示在列表中
        new Thread(new Runnable() {
            @Override
            public void run() {
                liss = dbhelpUtil.getzd_goods(zd_goods_select.this);
                Handler hand = new Handler(getMainLooper());
                hand.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.change(liss);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();

        bar = (SideBar) findViewById(R.id.bar);
        TextView tex = (TextView) findViewById(R.id.zm_dialog);
        bar.setTextView(tex);
        bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A value of -1 means no row starts with that letter, so the list stays where it
                // is.
                int position = adapter.getPositionForSection(s);
                if (position != -1) {
                    mlistview.setSelection(position);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.qd:
                // The caller receives the checked goods under checks, with result code 100.
                setResult(100, new Intent().putExtra("checks", adapter.getcheckList()));
                finish();
                break;
        }
    }
}
