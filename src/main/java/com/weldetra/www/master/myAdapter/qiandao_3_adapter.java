/*
 * Shows one row per CustomerDetail with its name and address, using the context and list held by
 * myBaseAdapter.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;

import java.util.List;

public class qiandao_3_adapter extends myBaseAdapter<CustomerDetail> {

    public qiandao_3_adapter(Context con,List<CustomerDetail> list) {
        super(con,list);
    }

    @Override
    public View getView(int pos, View v, ViewGroup p) {
        viewholder vi = null;
        // A reused row already carries its holder in its tag, so the two TextViews are looked up
        // only when a row is first inflated.
        if (v == null) {
            v = LayoutInflater.from(con).inflate(R.layout.qiandao_f3_item, null);
            vi = new viewholder();
            vi.t1 = (TextView) v.findViewById(R.id.cs_name);
            vi.t2 = (TextView) v.findViewById(R.id.cs_address);
            v.setTag(vi);
        } else {
            vi = (viewholder) v.getTag();
        }
        CustomerDetail detail = list.get(pos);
        vi.t1.setText(detail.getCname());
        vi.t2.setText(detail.getAddress());
        return v;
    }

    private class viewholder {
        TextView t1;
        TextView t2;
    }
}
