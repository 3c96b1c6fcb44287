/*
 * Binds SptjXiangxiBean records to rows of sptj_xiangxi_list_item_layout. Each row shows a
 * numbered customer name, a document-type label, quantity text, money and creation time, striped
 * white and #f4f4f4. change installs the list and makes null into an empty one, and getList
 * exposes it. getView fills a new or recycled row through a holder kept on the view's tag.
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
import com.weldetra.www.master.bean.SptjXiangxiBean;

import java.util.ArrayList;
import java.util.List;

public class sptj_xiangxi_list_adapter extends BaseAdapter {
	Context con;
	List<SptjXiangxiBean> list;
	LayoutInflater lay;

	public sptj_xiangxi_list_adapter(Context con, List<SptjXiangxiBean> list) {
		this.con = con;
		this.lay = LayoutInflater.from(con);
		this.change(list);
	}

	/**
	 * Keeps the given reference, not a copy; nothing here calls notifyDataSetChanged, so the
	 * caller must.
	 */
	public void change(List<SptjXiangxiBean> list) {
		if (list == null) {
			this.list = new ArrayList<SptjXiangxiBean>();
		} else {
			this.list = list;
		}
	}

	public List<SptjXiangxiBean> getList() {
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
		// Row ids come from the record's hashCode, not from its position.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewholder main = null;
		if (convertView == null) {
			convertView = lay.inflate(R.layout.sptj_xiangxi_list_item_layout, null);
			main = new viewholder();
			main.line = (LinearLayout) convertView.findViewById(R.id.line);
			main.customer_name = (TextView) convertView.findViewById(R.id.customer_name);
			main.type = (TextView) convertView.findViewById(R.id.type);
			main.str_nums = (TextView) convertView.findViewById(R.id.str_nums);
			main.money = (TextView) convertView.findViewById(R.id.money);
			main.str_createtime = (TextView) convertView.findViewById(R.id.str_createtime);
			convertView.setTag(main);
		} else {
			main = (viewholder) convertView.getTag();
		}

		// Type maps to a label: null or empty gives an empty label, "1" gives 销售单, and every other
		// value, such as "2", gives 退货单.
		String type = "";
		if (list.get(position).getType() == null || "".equals(list.get(position).getType())) {
			type = "";
		} else {
			if (list.get(position).getType().equals("1")) {
				type = "销售单";
			} else {
				type = "退货单";
			}
		}

		// Position 0 is shown as "1." ahead of the customer name.
		main.customer_name.setText((position + 1) + "." + list.get(position).getCustomer_name());
		main.type.setText(type);
		// Appending "" makes each value a String, so setText takes the text overload.
		main.str_nums.setText(list.get(position).getStr_nums() + "");
		main.money.setText(list.get(position).getMoney() + "");
		main.str_createtime.setText(list.get(position).getStr_createtime() + "");

		// Both branches set a color, since a recycled row would otherwise keep its old stripe.
		if (position % 2 == 0) {
			main.line.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			main.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
		}

		return convertView;
	}

	private class viewholder {

		TextView customer_name, type, str_nums, money, str_createtime;
		LinearLayout line;
	}

}
