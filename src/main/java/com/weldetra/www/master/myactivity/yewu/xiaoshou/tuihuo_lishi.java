/*
 * Shows a list of SalePrice2PDA records that the caller passes in, under a goods name and a date.
 * Tapping a record returns it as "bean" with RESULT_OK and closes the screen. If any of the three
 * extras is missing, the screen closes at once and builds no views.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshou;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.SalePrice2PDA;
import com.weldetra.www.master.myAdapter.tuihuo_lishi_adapter;
import com.weldetra.www.master.myactivity.Base_activity;

import java.util.List;

public class tuihuo_lishi extends Base_activity {
    LinearLayout black;
    List<SalePrice2PDA> list;
    String gs_name;
    String da;
    ListView listview;
    tuihuo_lishi_adapter adapter;
    TextView goods_name, day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuihuo_lishi_layout);
        // The extra must be a serializable List of SalePrice2PDA; the cast is not checked for its
        // element type.
        list = (List<SalePrice2PDA>) getIntent().getSerializableExtra("list");
        gs_name = getIntent().getStringExtra("goods_name");
        da = getIntent().getStringExtra("dat");
        if (list == null || gs_name == null || da == null) {
            finish();
        } else {
            setview();
        }
    }

    private void setview() {
        goods_name = (TextView) findViewById(R.id.goods_name);
        goods_name.setText(gs_name);
        day = (TextView) findViewById(R.id.day);
        day.setText(da);
        listview = ((ListView) findViewById(R.id.listview));
        adapter = new tuihuo_lishi_adapter(this, list);

        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                // The item comes from the adapter and is cast, so the adapter must return
                // SalePrice2PDA items.
                i.putExtra("bean", (SalePrice2PDA) parent.getItemAtPosition(position));
                setResult(RESULT_OK, i);
                finish();
            }
        });
        black = (LinearLayout) findViewById(R.id.black);
        // Back closes without calling setResult, so the caller gets RESULT_CANCELED and no record.
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
