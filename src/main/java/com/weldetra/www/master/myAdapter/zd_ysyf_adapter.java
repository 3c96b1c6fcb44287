/*
 * Binds entries to rows of time, running total and amount, with both amounts rounded by
 * myUtil.rounds, and colours the amount by the entry's state and sign. getlastnum reads the
 * running total of the last entry, or 0 when the list is empty. change swaps the backing list by
 * reference and uses an empty list for null.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.zd.zd_yfyf_item_bean;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;

public class zd_ysyf_adapter extends BaseAdapter{

	List<zd_yfyf_item_bean> list;
	Context con;
	LayoutInflater lay;
	public zd_ysyf_adapter(Context con, List<zd_yfyf_item_bean> list) {
		super();
		this.con = con;
		lay=LayoutInflater.from(con);
		change(list);
	}
	public void change(List<zd_yfyf_item_bean> list) {
		if (list==null) {
			this.list = new ArrayList<zd_yfyf_item_bean>();
		}else {
			this.list = list;
		}

	}

	/**
	 * Returns 0 for an empty list instead of indexing at -1.
	 */
	public double getlastnum() {
		if (list.size()==0) {
			return 0;
		}
		return list.get(list.size()-1).getLj_money();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return list.get(arg0).hashCode();
	}



	@Override
	public View getView(int pos, View view, ViewGroup arg2) {
		viewholder holder=null;
		if (view==null) {
			view=lay.inflate(R.layout.zd_ysyf_item_layout, null);
			holder=new viewholder();
			holder.time=(TextView) view.findViewById(R.id.time);
			holder.ljje=(TextView) view.findViewById(R.id.ljje);
			holder.je=(TextView) view.findViewById(R.id.je);
			view.setTag(holder);
		}else {
			holder=(viewholder) view.getTag();
		}
		holder.time.setText(""+list.get(pos).getTime());
		holder.ljje.setText(""+myUtil.rounds(list.get(pos).getLj_money()));
		holder.je.setText(""+myUtil.rounds(list.get(pos).getMoney()));
		// amount colour depends on the state and the sign of the amount
		int state=list.get(pos).getState();


		// State 1 shows a positive amount in dark grey #333333 and a zero or negative one in
		// myblue. State 2 reverses this, so under state 2 an amount of 50 is blue and -50 is grey.
		// Any other state sets no colour, so a recycled row keeps whatever colour its earlier item
		// had.
		switch (state) {
		case 1:
			if (list.get(pos).getMoney()>0) {
				holder.je.setTextColor(Color.parseColor("#333333"));
			}else {
				holder.je.setTextColor(con.getResources().getColor(R.color.myblue));
			}
			break;

		case 2:
			if (list.get(pos).getMoney()>0) {
				holder.je.setTextColor(con.getResources().getColor(R.color.myblue));
			}else {
				holder.je.setTextColor(Color.parseColor("#333333"));
			}
			break;
		}
		return view;
	}


	private class viewholder{
		TextView time,ljje,je;
	}



}
