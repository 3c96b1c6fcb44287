/*
 * Lists customer channels by name and marks the one at index pos as selected. It gives that row a
 * white background, the assist text colour and a visible sl marker, and draws every other row in
 * the divider colour with the marker hidden. pos starts at 0, so the first row is marked until a
 * caller changes it.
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
import com.weldetra.www.master.bean.CustomerChannel;

import java.util.ArrayList;
import java.util.List;

public class qiandao_shaixuan_left_adapter extends BaseAdapter {
	 List<CustomerChannel> list;
	 /**
	  * The selected index, set from outside. Rows are redrawn with the new choice only after
	  * notifyDataSetChanged.
	  */
	 public  int pos;
	 Context con;
	  LayoutInflater lay;
	  public qiandao_shaixuan_left_adapter(Context con,List<CustomerChannel> list){
		this.change(list);
		this.con=con;
		lay = LayoutInflater.from(con);
	}
	  /**
	   * A null list is replaced by an empty one, so getCount returns 0 instead of failing.
	   */
	  public void change(List<CustomerChannel> list){
	  	if (list==null) {
			  this.list = new ArrayList<CustomerChannel>();
		  }else{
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
		 return list.get(position).hashCode();
	 }

	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 viewholder v;
		 if (convertView == null) {
			 convertView = lay.inflate(R.layout.qiandao_shaixuan_left_item_qiandao, null);
			 v = new viewholder();
			 v.cname = (TextView)convertView.findViewById(R.id.cname);
			 v.sl = (TextView)convertView.findViewById(R.id.sl);
			 convertView.setTag(v);
		 } else {
			 v = (viewholder)convertView.getTag();
		 }
		 v.cname.setText(""+list.get(position).getCname());
		 if (pos == position) {
			 convertView.setBackgroundColor(Color.parseColor("#ffffff"));
			 v.cname.setTextColor(con.getResources().getColor(R.color.app_assistcolor));
			 v.sl.setVisibility(View.VISIBLE);
		 } else {
			 convertView.setBackgroundColor(con.getResources().getColor(R.color.app_dividermoudlecolor));
			 v.cname.setTextColor(con.getResources().getColor(R.color.app_normaltextcolor));
			 // INVISIBLE rather than GONE keeps the marker's space, so names line up in both
			 // states.
			 v.sl.setVisibility(View.INVISIBLE);
		 }
		 return convertView;
	 }



	private class viewholder	{
		TextView cname;
		TextView sl;
	}
}
