/*
 * Shows one row per Cus_mdzk_bean with its name, advance received, receivables, contact person, a
 * computed balance and a tappable phone number. It reads con and list from myBaseAdapter.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Cus_mdzk_bean;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

public class mdzk_adapter2 extends myBaseAdapter<Cus_mdzk_bean> {
    public mdzk_adapter2(Context con, List<Cus_mdzk_bean> list) {
        super(con, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewholder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(con).inflate(R.layout.mdzk_adapter2_item_layout, null);
            holder = new viewholder();
            holder.cname = (TextView) convertView.findViewById(R.id.cname);
            holder.ysk = (TextView) convertView.findViewById(R.id.ysk);
            holder.qk = (TextView) convertView.findViewById(R.id.qk);
            holder.lxr = (TextView) convertView.findViewById(R.id.lxr);
            holder.xzqk = (TextView) convertView.findViewById(R.id.xzqk);
            holder.dh = (TextView) convertView.findViewById(R.id.dh);
            holder.dh_line = (LinearLayout) convertView.findViewById(R.id.dh_line);
            convertView.setTag(holder);
        } else
            holder = (viewholder) convertView.getTag();
        holder.cname.setText(list.get(position).getCname() + "");
        holder.ysk.setText(myUtil.rounds(list.get(position).getAdv_received()) + "元");
        holder.qk.setText(myUtil.rounds(list.get(position).getReceivables()) + "元");
        // An empty or null contact person shows as an empty string.
        holder.lxr.setText(TextUtils.isEmpty(list.get(position).getContact_people()) ? "" : list.get(position).getContact_people());
        // The balance is my_receivables minus my_skd, fyqk and my_return. For example, 500 − 200 −
        // 50 − 30 gives 220, which myUtil.rounds formats before 元 is appended.
        holder.xzqk.setText(myUtil.rounds(list.get(position).getMy_receivables() - list.get(position).getMy_skd() - list.get(position).getFyqk() - list.get(position).getMy_return()) + "元");

        // The click listener is set or cleared on every bind, so a recycled row never dials the
        // number of the item it showed before.
        if (!TextUtils.isEmpty(list.get(position).getContact_mobile())) {
            try {
                holder.dh.setText(list.get(position).getContact_mobile());
                // The listener reads the list again at click time, so it dials whatever entry is
                // at this position at that moment. ACTION_CALL places the call directly, which
                // Android allows only with the CALL_PHONE permission.
                holder.dh_line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + list.get(position).getContact_mobile());
                        intent.setData(data);
                        con.startActivity(intent);
                    }
                });

            } catch (Exception e) {
            }
        } else {
            holder.dh.setText("");
            holder.dh_line.setOnClickListener(null);
        }

        return convertView;
    }

    private class viewholder {
        TextView cname, ysk, qk, lxr, xzqk, dh;
        LinearLayout dh_line;

    }
}
