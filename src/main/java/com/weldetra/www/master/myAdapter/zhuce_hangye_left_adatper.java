/*
 * Fills a list in which each row shows a parent name and how many sub-entries that bean holds. The
 * row whose index equals the public pos field gets a grey background and all other rows are
 * transparent. Callers set pos and then refresh the list to move the highlight. pos starts at 0,
 * so the first row is highlighted until it is set.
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
import com.weldetra.www.master.bean.hangye_bean;

import java.util.ArrayList;
import java.util.List;

public class zhuce_hangye_left_adatper extends BaseAdapter{

	List<hangye_bean> list;
	Context con;
	LayoutInflater lay;
	public int pos;

	public zhuce_hangye_left_adatper( Context con,List<hangye_bean> list) {
		super();
		change( list);
		this.con = con;
		lay=LayoutInflater.from(con);
	}




	public void change(List<hangye_bean> list) {

		if (list==null) {
			this.list = new ArrayList<hangye_bean>();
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
	public View getView(final int pos, View view, ViewGroup arg2) {
		viewholder holder=null;
		if (view==null) {

			view=lay.inflate(R.layout.qiandao_shaixuan_left_item, null);
			holder=new viewholder();
			holder.cname=(TextView) view.findViewById(R.id.cname);
			holder.sl=(TextView) view.findViewById(R.id.sl);

			view.setTag(holder);
		}else {
			holder=(viewholder) view.getTag();
		}
		holder.cname.setText(""+list.get(pos).getParent_cname());
		// The count is the size of the bean's getSectorMmodel list, so a bean holding 4 entries
		// shows 4.
		holder.sl.setText(""+list.get(pos).getSectorMmodel().size());



		// Both branches set the background so a recycled row loses an old highlight; the other
		// colour is fully transparent.
		if (this.pos==pos) {
			view.setBackgroundColor(Color.parseColor("#dcdcdc"));
		}else {
			view.setBackgroundColor(Color.parseColor("#00000000"));
		}

		return view;
	}


	private class viewholder{
		TextView cname,sl;
	}



}
