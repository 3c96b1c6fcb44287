/*
 * Binds SptjBean records to rows of sptj_list_item_layout: a numbered goods name, then four count
 * columns and three money columns, striped white and #f4f4f4. change installs the list and turns
 * null into an empty one, and getList hands back that same list. The ListView pulls counts, items
 * and row views through the BaseAdapter overrides, and each getView reuses a holder cached on the
 * row's tag.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.SptjBean;

import java.util.ArrayList;
import java.util.List;

public class sptj_list_adapter extends BaseAdapter {
	Context con;
	List<SptjBean> list;
	LayoutInflater lay;

	public sptj_list_adapter(Context con, List<SptjBean> list) {
		this.con = con;
		this.lay = LayoutInflater.from(con);
		this.change(list);
	}

	/**
	 * Stores the reference without copying it; nothing here calls notifyDataSetChanged, so a
	 * caller must do that before the list redraws.
	 */
	public void change(List<SptjBean> list) {
		if (list == null) {
			this.list = new ArrayList<SptjBean>();
		} else {
			this.list = list;
		}
	}

	/**
	 * Returns the live list, so edits made through it change what the adapter shows.
	 */
	public List<SptjBean> getList() {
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
		// Uses the bean's hashCode as the row id rather than the position.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewholder main = null;
		// Inflation and findViewById run only for a new row; recycled rows get their views back
		// from the tag set below.
		if (convertView == null) {
			convertView = lay.inflate(R.layout.sptj_list_item_layout, null);
			main = new viewholder();
			main.line = (LinearLayout) convertView.findViewById(R.id.line);
			main.good_name = (TextView) convertView.findViewById(R.id.good_name);
			main.xs_nums = (TextView) convertView.findViewById(R.id.xs_nums);
			main.th_nums = (TextView) convertView.findViewById(R.id.th_nums);
			main.sx_nums = (TextView) convertView.findViewById(R.id.sx_nums);
			main.zp_nums = (TextView) convertView.findViewById(R.id.zp_nums);
			main.xs_money = (TextView) convertView.findViewById(R.id.xs_money);
			main.th_money = (TextView) convertView.findViewById(R.id.th_money);
			main.sx_money = (TextView) convertView.findViewById(R.id.sx_money);
			convertView.setTag(main);
		} else {
			main = (viewholder) convertView.getTag();
		}

		// The parentheses force numeric addition first, so position 0 shows "1." before the name.
		main.good_name.setText((position + 1) + "." + list.get(position).getGood_name());
		main.xs_nums.setText(list.get(position).getStr_xs_nums());
		// Appending "" makes each value a String, so setText takes its text overload and not the
		// int resource-id one; xs_nums is passed exactly as returned.
		main.th_nums.setText(list.get(position).getStr_th_nums() + "");
		main.sx_nums.setText(list.get(position).getStr_sx_nums() + "");
		main.zp_nums.setText(list.get(position).getStr_zp_nums() + "");
		main.xs_money.setText(list.get(position).getXs_money() + "");
		main.th_money.setText(list.get(position).getTh_money() + "");
		main.sx_money.setText(list.get(position).getSx_money() + "");

		// Both colors are set because a recycled row would otherwise keep the stripe from an
		// earlier position.
		if (position % 2 == 0) {
			main.line.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			main.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
		}

		return convertView;
	}

	private class viewholder {

		TextView good_name, xs_nums, th_nums, sx_nums, zp_nums, xs_money, th_money, sx_money;
		LinearLayout line;
	}

}
