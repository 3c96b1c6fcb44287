/*
 * Lets the user search, jump through and check goods, then returns the checked ones in a result
 * Intent. Typing in the search box filters the adapter's list by code or name, and the letter
 * sidebar scrolls to the first goods under a letter. A broadcast receiver closes the screen when
 * the automatic sign-out broadcast arrives.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Goods2PDA;
import com.weldetra.www.master.myAdapter.all_goods_list_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.SideBar;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.InputMethodUtil;

import java.util.ArrayList;
import java.util.List;

public class All_goods_list extends Base_activity implements View.OnClickListener {
     TextView quanxuan;
     LinearLayout black;
     Button qd;
    /**
     * Handed to the adapter at construction and returned under "check_list"; this activity never
     * adds to it itself, so what qd returns is whatever the adapter put there.
     */
    ArrayList<Goods2PDA> check_list;
    all_goods_list_adapter adapter;
    EditText goods_ss;
    ListView mlistview;
    SideBar bar;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens while the activity
     * exists; it shows a toast and finishes on each auto sign-out broadcast.
     */
    BroadcastReceiver bro;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_select);
        check_list = new ArrayList<>();
        setview();
      bro = new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
              Toast.makeText(context, "您已离开签到门店，系统已帮您自动签退", Toast.LENGTH_LONG).show();
              finish();
          }
      };
      registerReceiver(bro, new IntentFilter(myApplication.auto_Register_out));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bro);
    }

    private void setview() {
        quanxuan = (TextView) findViewById(R.id.quanxuan);
        quanxuan.setOnClickListener(this);
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        qd = (Button) findViewById(R.id.qd);
        qd.setOnClickListener(this);
        goods_ss = (EditText) findViewById(R.id.goods_ss);
        goods_ss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a case-sensitive substring test of the trimmed text against code or
                // name; for example "12" keeps goods with code "A123" and drops goods with code
                // "A132".
                String s1 = goods_ss.getText().toString().trim();
                if (s1 != null && s1.length() > 0) {
                    if (adapter != null) {
                        List<Goods2PDA> reves = new ArrayList<>();
                        // Filters the full list, restored first through change(null).
                        adapter.change(null);
                        for (int i = 0; i < adapter.getList().size(); i++) {
                            // A null code or name never counts as a match.
                            boolean tag1 = (adapter.getList().get(i).getCcode() != null && adapter.getList().get(i).getCcode().contains(s1));
                            boolean tag2 = (adapter.getList().get(i).getCname() != null && adapter.getList().get(i).getCname().contains(s1));
                            if (tag1 || tag2) {
                                reves.add(adapter.getList().get(i));
                            }
                        }
                        adapter.change(reves);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Empty or blank text hands the adapter null, restoring the full list.
                    adapter.change(null);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        goods_ss.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Clearing the box on focus loss fires afterTextChanged with empty text, which
                // restores the full list.
                if (!hasFocus) {
                    goods_ss.setText("");
                }
            }
        });
        mlistview = (ListView) findViewById(R.id.mlistview);
        // Starts with a null list; check_list is the shared list that qd later returns.
        adapter = new all_goods_list_adapter(this, null, check_list);
        mlistview.setAdapter(adapter);

        bar = (SideBar) findViewById(R.id.bar);
        TextView textView = (TextView) findViewById(R.id.zm_dialog);
        bar.setTextView(textView);
        bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // -1 means no goods under that letter, and the list is then left where it is.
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
            case R.id.quanxuan:
                // setall is also given the quanxuan label itself; the list is then redrawn to show
                // the changed checks.
                adapter.setall(quanxuan);
                adapter.notifyDataSetChanged();
                break;
            case R.id.black:
                // Closes the soft keyboard first, since the search box may still have it open.
                InputMethodUtil.closeInputMethod(this);
                finish();
                break;
            case R.id.qd:
                Intent result = new Intent();
                // The ArrayList goes in as a Serializable extra, so each Goods2PDA must itself be
                // serializable for the result to be delivered.
                result.putExtra("check_list", check_list);
                setResult(RESULT_OK, result);
                finish();
                break;
        }
    }
}
