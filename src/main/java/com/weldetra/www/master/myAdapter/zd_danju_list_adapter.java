/*
 * Binds record beans to list rows that show each record's date, its amount rounded by
 * myUtil.rounds and its state, reusing rows through a holder kept in the view tag. change replaces
 * the backing list and uses an empty list for null, so getCount returns 0 rather than failing.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.zd.danju_list_item_bean;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;

public class zd_danju_list_adapter extends BaseAdapter{

	List<danju_list_item_bean>list;
	Context con;
	LayoutInflater lay;
	public zd_danju_list_adapter(Context con, List<danju_list_item_bean> list) {
		super();
		this.con = con;
		lay=LayoutInflater.from(con);
		change(list);
	}


	/**
	 * The list is held by reference, not copied; callers call notifyDataSetChanged after change so
	 * the rows redraw.
	 */
	public void change(List<danju_list_item_bean> list) {
		if (list==null) {
			this.list = new ArrayList<danju_list_item_bean>();
		}else {
			this.list = list;
		}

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
			view=lay.inflate(R.layout.zhongduan_caigou_list_item_layout, null);
			holder=new viewholder();
			holder.dh=(TextView) view.findViewById(R.id.dh);
			holder.je=(TextView) view.findViewById(R.id.je);
			holder.zt=(TextView) view.findViewById(R.id.zt);



			view.setTag(holder);
		}else {
			holder=(viewholder) view.getTag();
		}
		// Concatenating with "" turns each value into text, so a null object value shows as the
		// word null.
		holder.dh.setText(""+list.get(pos).getDate());
		holder.je.setText(""+myUtil.rounds(list.get(pos).getMoney()));
		holder.zt.setText(""+list.get(pos).getState());

		return view;
	}


	private class viewholder{
		TextView dh,je,zt;
	}



}
