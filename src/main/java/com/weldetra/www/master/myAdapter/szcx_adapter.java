/*
 * Binds szcx_bean records to rows of szcx_adapter_item, with a name column and income and expense
 * totals, striped white and #f4f4f4. The context and list come from myBaseAdapter, and getView
 * caches each row's views in a holder stored as the view's tag.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.bossBean.szcx_bean;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

public class szcx_adapter extends myBaseAdapter<szcx_bean> {
	public szcx_adapter(Context con, List<szcx_bean> list) {
		super(con, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		viewholder main = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(con).inflate(R.layout.szcx_adapter_item, null);
			main = new viewholder();
			main.szx = (TextView) convertView.findViewById(R.id.szx);
			main.sr = (TextView) convertView.findViewById(R.id.sr);
			main.zc = (TextView) convertView.findViewById(R.id.zc);
			main.line = (LinearLayout) convertView.findViewById(R.id.line);
			convertView.setTag(main);
		} else {
			main = (viewholder) convertView.getTag();
		}

		// An empty name shows as blank.
		main.szx.setText(TextUtils.isEmpty(list.get(position).getCname()) ? "" : list.get(position).getCname());
		// A total of exactly 0 shows "--"; any other value is formatted by myUtil.roundsString. So
		// income 0 with expense 120 shows "--" beside the formatted 120.
		main.sr.setText(list.get(position).getSrtotal() == 0 ? "--" : myUtil.roundsString(list.get(position).getSrtotal(), false));
		main.zc.setText(list.get(position).getZctotal() == 0 ? "--" : myUtil.roundsString(list.get(position).getZctotal(), false));
		// Recycled rows keep their last color, so both branches set one.
		if (position % 2 == 0) {
			main.line.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			main.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
		}
		return convertView;
	}

	private class viewholder {
		TextView szx, sr, zc;
		LinearLayout line;
	}


}
