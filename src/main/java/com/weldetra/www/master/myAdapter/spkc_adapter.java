/*
 * Binds spkc_kc_bean stock records to rows of spkc_adapter_item, showing a numbered name, the
 * existing quantity and a money value on alternating backgrounds. The context and list come from
 * myBaseAdapter. The constructor decides once whether the money may be shown, and getView reads
 * that flag for every row.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.bossBean.spkc_kc_bean;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.MarqueeTextView;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

public class spkc_adapter extends myBaseAdapter<spkc_kc_bean> {
	/**
	 * True only when a user is present and their power list holds QuanXian.老板是否查看毛利.value; it is
	 * fixed at construction, so a later permission change needs a new adapter.
	 */
	boolean ml;

	public spkc_adapter(Context con, List<spkc_kc_bean> list) {
		super(con, list);
		UserInfo user = myApplication.getUser(con);
		if (user != null && user.getPowerList().contains(QuanXian.老板是否查看毛利.value)) {
			ml = true;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		viewholder main = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(con).inflate(R.layout.spkc_adapter_item, null);
			main = new viewholder();
			main.name = (MarqueeTextView) convertView.findViewById(R.id.name);
			main.sl = (MarqueeTextView) convertView.findViewById(R.id.sl);
			main.je = (MarqueeTextView) convertView.findViewById(R.id.je);
			main.line = (LinearLayout) convertView.findViewById(R.id.line);
			convertView.setTag(main);
		} else {
			main = (viewholder) convertView.getTag();
		}

		// Without that permission the money column shows "--" instead of the formatted
		// goods_money.
		if (ml) {
			main.je.setText(myUtil.roundsString(list.get(position).getGoods_money(), false));
		} else {
			main.je.setText("--");
		}
		// Evaluates left to right, so position + 1 is added before the strings are joined:
		// position 0 with name "A" shows "1.A". An empty name leaves the cell blank, with no
		// number.
		main.name.setText(TextUtils.isEmpty(list.get(position).getCname()) ? "" : position + 1 + "." + list.get(position).getCname());
		main.sl.setText(TextUtils.isEmpty(list.get(position).getExistnum()) ? "" : list.get(position).getExistnum());

		// Recycled rows keep their old color, so both branches set one.
		if (position % 2 == 0) {
			main.line.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			main.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
		}
		return convertView;
	}

	private class viewholder {
		MarqueeTextView name, sl, je;
		LinearLayout line;
	}

}
