/*
 * Shows one row per key of the map. Each row holds the goods name taken from the first bean under
 * that key and a text joining that key's quantities with their unit names. Row order is fixed by
 * the key snapshot taken in the constructor.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.baohuo_bean;
import com.weldetra.www.master.myView.MarqueeTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class baohuo_qr_adapter extends BaseAdapter {
    Context con;
    Map<String, List<baohuo_bean>> map;
    List<String> keys;
    LayoutInflater lay;

    public baohuo_qr_adapter(Context con, Map<String, List<baohuo_bean>> map) {
        this.con = con;
        lay=LayoutInflater.from(con);
        this.map = map;
        // The keys are copied once, in the map's iteration order. Row i always refers to
        // keys.get(i), which is why getItem and getView look up the map through this list.
        keys = new ArrayList<>();
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            keys.add(it.next());
        }
    }

    @Override
    public int getCount() {
        return map.size();
    }

    @Override
    public Object getItem(int i) {
        return map.get(keys.get(i));
    }

    @Override
    public long getItemId(int i) {
        return map.get(keys.get(i)).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewholder holder;
        if (view == null) {
            view = lay.inflate(R.layout.baohuo_qr_item, null);
            holder = new viewholder();
            holder.spmc = (MarqueeTextView) view.findViewById(R.id.spmc);
            holder.bhsl = (MarqueeTextView) view.findViewById(R.id.bhsl);
            view.setTag(holder);
        } else
            holder = (viewholder) view.getTag();
        // The name comes from the first bean in the key's list; a null list gives an empty name.
        holder.spmc.setText(map.get(keys.get(i))==null?"":map.get(keys.get(i)).get(0).getG_name());
        StringBuffer s = new StringBuffer();
        // A null list is treated as empty, which leaves the quantity text blank.
        for (baohuo_bean b : map.get(keys.get(i)) == null ? new ArrayList<baohuo_bean>() : map.get(keys.get(i))) {
            // Only positive amounts are shown. Each amount is followed directly by its unit name,
            // or by nothing when the unit is null, with no separator between beans, so two beans
            // give amount, unit, amount, unit in one string.
            if (b.getAmount() > 0) {
                s.append(b.getAmount());
                s.append(b.getUnit_name() == null ? "" : b.getUnit_name());
            }
        }
        holder.bhsl.setText(s.toString());
        return view;
    }

    private class viewholder {
        MarqueeTextView spmc, bhsl;
    }
}
