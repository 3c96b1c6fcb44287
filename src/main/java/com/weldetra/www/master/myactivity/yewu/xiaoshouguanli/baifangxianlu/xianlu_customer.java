/*
 * Shows the customers of one saved route: it reads the XianLuBean passed under the "data" extra,
 * puts its line name in the title, and fills the list with the entry stored under
 * "lineCustomerInfos" in its attribute map. The wsj view is shown only when that map is null or
 * empty.
 */
package com.weldetra.www.master.myactivity.yewu.xiaoshouguanli.baifangxianlu;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.LineCustomerInfosBean;
import com.weldetra.www.master.bean.XianLuBean;
import com.weldetra.www.master.myAdapter.xianlu_customer_adapter;
import com.weldetra.www.master.myactivity.Base_activity;

import java.util.List;

public class xianlu_customer extends Base_activity implements View.OnClickListener {

    LinearLayout black;
    ProgressDialog pro;
    XianLuBean bean;
    TextView top_name,wsj;
    ListView listview;
    xianlu_customer_adapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xianlu_customer_layout);
        // setview reads this bean directly, so a launch without a "data" extra fails there.
        bean = (XianLuBean) getIntent().getSerializableExtra("data");
        setview();
    }

    private void setview() {
        top_name = (TextView) findViewById(R.id.top_name);
        top_name.setText(bean.getLinename());
        black = (LinearLayout) findViewById(R.id.black);
        black.setOnClickListener(this);
        listview = (ListView) findViewById(R.id.listview);
        // The adapter starts with no list; the customers are supplied later through change.
        adapter = new xianlu_customer_adapter(this,null);
        listview.setAdapter(adapter);
        wsj = (TextView) findViewById(R.id.wsj);
        // wsj is hidden whenever the map holds any entry, even if the "lineCustomerInfos" list
        // itself is missing or empty.
        if(bean.getAttribute()!= null && bean.getAttribute().size()>0){
            List<LineCustomerInfosBean> selects = bean.getAttribute().get("lineCustomerInfos");
            adapter.change(selects);
            adapter.notifyDataSetChanged();
            wsj.setVisibility(View.GONE);
        } else {
            wsj.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
        }
    }
}
