/*
 * Lists stock-query goods sorted by the first character of their code, numbering each row and
 * showing name, quantity, spec and an optional return type. change sorts the incoming list in
 * place through get_mc_px before storing it. getPositionForSection searches that sorted list, so a
 * caller can jump to the first item whose code starts with a given letter.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.peisong_kccx_Goods_bean;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class peisong_kccx_adapter extends BaseAdapter {
    LayoutInflater lay;
    Context con;
    List<peisong_kccx_Goods_bean> list;


    public peisong_kccx_adapter(Context c, List<peisong_kccx_Goods_bean> list) {
        con = c;
        lay = LayoutInflater.from(c);
        change(list);
    }

    public void change(List<peisong_kccx_Goods_bean> list) {
        if (list == null) {
            this.list = new ArrayList<peisong_kccx_Goods_bean>();
        } else {
            // The caller's list is sorted in place and kept by reference, so the caller sees the
            // new order too.
            this.list = get_mc_px(list);
        }
    }

    public List<peisong_kccx_Goods_bean> getlist() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewholder h;
        if (convertView == null) {
            convertView = lay.inflate(R.layout.peisong_goods_item, null);
            h = new viewholder();
            h.line = (LinearLayout) convertView.findViewById(R.id.line);
            h.dh = (TextView) convertView.findViewById(R.id.dh);
            h.mdm = (TextView) convertView.findViewById(R.id.mdm);
            h.spec = (TextView) convertView.findViewById(R.id.spec);
            h.returnType = (TextView) convertView.findViewById(R.id.returnType);
            convertView.setTag(h);
        } else {
            h = (viewholder) convertView.getTag();
        }
        // Numbering starts at 1 from the position, e.g. position 0 shows "1." before the name.
        h.dh.setText((position + 1) + "." + list.get(position).getCname() + "");
        h.mdm.setText("" + list.get(position).getNums());
        h.spec.setText(TextUtils.isEmpty(list.get(position).getSpec()) ? "" : list.get(position).getSpec());
        // The return-type view is hidden when empty and shown again when needed, because recycled
        // rows keep their last visibility.
        if (!TextUtils.isEmpty(list.get(position).getReturnType())) {
            h.returnType.setVisibility(View.VISIBLE);
            h.returnType.setText(list.get(position).getReturnType());
        } else {
            h.returnType.setVisibility(View.GONE);
        }
        if (position % 2 == 0) {
            h.line.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            h.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }
        return convertView;
    }

    private class viewholder {
        TextView dh;
        TextView spec;
        TextView mdm;
        LinearLayout line;
        TextView returnType;
    }

    private List<peisong_kccx_Goods_bean> get_mc_px(List<peisong_kccx_Goods_bean> list2) {
        if (list2 != null && list2.size() > 0) {
            // The collator for Locale.CHINA orders the keys by that locale's rules rather than by
            // raw char values.
            final Collator collator = Collator.getInstance(Locale.CHINA);
            Collections.sort(list2, new Comparator<peisong_kccx_Goods_bean>() {
                @Override
                public int compare(peisong_kccx_Goods_bean lhs, peisong_kccx_Goods_bean rhs) {
                    // Only the first character of ccode is compared, and a null or empty code
                    // becomes "", which sorts ahead of any letter. Collections.sort is stable, so
                    // items sharing an initial keep their incoming order.
                    String s1 = (lhs.getCcode() != null && lhs.getCcode().length() > 0) ? lhs.getCcode().substring(0, 1) : "";
                    String s2 = (rhs.getCcode() != null && rhs.getCcode().length() > 0) ? rhs.getCcode().substring(0, 1) : "";

                    CollationKey key1 = collator.getCollationKey(s1);  //获得该语言环境下的比较键
                    CollationKey key2 = collator.getCollationKey(s2);
                    return key1.compareTo(key2);
                }
            });
        }
        return list2;
    }

    public int getPositionForSection(String section) {

        // "#" maps to the last index; on an empty list that is -1, the same as not found.
        if ("#".equals(section)) {
            return list.size() - 1;
        }
        for (int i = 0; i < getCount(); i++) {

            String sortStr = list.get(i).getCcode();

            if (null == sortStr) continue;

            // The section is lowercased but the code is not, so section "B" matches a code
            // starting with "b" and not one starting with "B". The first match wins, and -1 is
            // returned when nothing matches.
            if (sortStr.length() > 0 && sortStr.substring(0, 1).equals(section.toLowerCase())) {
                return i;
            }
        }

        return -1;
    }
}
