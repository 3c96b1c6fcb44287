/*
 * Binds a list of IncomeForm records to rows of danjuchaxun_item_layout. Each row shows money,
 * customer name, the creation time cut to ten characters and the status, on alternating white and
 * #f4f4f4 backgrounds. change installs the list, and the ListView reads counts, items and row
 * views through the BaseAdapter overrides.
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
import com.weldetra.www.master.bean.IncomeForm;

import java.util.ArrayList;
import java.util.List;

public class sk_danjucx_adapter extends BaseAdapter {
	Context con;
	List<IncomeForm> list;
	LayoutInflater lay;

	public sk_danjucx_adapter(Context con, List<IncomeForm> list) {
		this.con = con;
		// Goes through change so that a null argument still leaves list non-null, and getCount
		// then returns 0 instead of throwing.
		this.change(list);
		lay = LayoutInflater.from(con);
	}

	/**
	 * Keeps the caller's list reference rather than a copy, and does not call notifyDataSetChanged
	 * itself.
	 */
	public void change(List<IncomeForm> list) {
		if (list == null) {
			this.list = new ArrayList<IncomeForm>();
		} else {
			this.list = list;
		}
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
		// The row id is the record's hashCode, not its position.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewholder main = null;
		// Views are looked up only when a new row is inflated; the holder stored as the tag lets
		// recycled rows skip findViewById.
		if (convertView == null) {
			convertView = lay.inflate(R.layout.danjuchaxun_item_layout, null);
			main = new viewholder();
			main.line = (LinearLayout) convertView.findViewById(R.id.line);
			main.time = (TextView) convertView.findViewById(R.id.time);
			main.mdm = (TextView) convertView.findViewById(R.id.mdm);
			main.sh = (TextView) convertView.findViewById(R.id.sh);
			main.je = (TextView) convertView.findViewById(R.id.je);

			convertView.setTag(main);
		} else {
			main = (viewholder) convertView.getTag();
		}

		main.je.setText(list.get(position).getMoney() + "");
		main.mdm.setText(list.get(position).getCustomer_name() + "");
		String time = list.get(position).getCreatetime();
		// A value longer than ten characters keeps only its first ten, so a 19-character timestamp
		// shows 10; null or shorter values pass through unchanged.
		if (time != null && time.length() > 10) {
			time = time.substring(0, 10);

		}
		main.time.setText(time);
		main.sh.setText(list.get(position).getStatus() + "");
		// Both branches set a color because a recycled row keeps the one from its last position;
		// position 0 is white and position 1 is #f4f4f4.
		if (position % 2 == 0) {
			main.line.setBackgroundColor(con.getResources().getColor(
					R.color.white));
		} else {
			main.line.setBackgroundColor(Color.parseColor("#f4f4f4"));
		}
		return convertView;
	}

	private class viewholder {

		TextView time, mdm, sh, je;
		LinearLayout line;

	}

}
