/*
 * Binds fee-detail beans to rows that show the fee name, its period as begin and end time joined
 * by a hyphen, and the amount rounded by myUtil.rounds with the 元 suffix. change swaps the backing
 * list and uses an empty one for null.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.zd.feiyong_detail;
import com.weldetra.www.master.util.myUtil;

import java.util.ArrayList;
import java.util.List;

public class zd_feiyong_adapter extends BaseAdapter{

	List<feiyong_detail>list;
	Context con;
	LayoutInflater lay;
	public zd_feiyong_adapter(Context con, List<feiyong_detail> list) {
		super();
		this.con = con;
		lay=LayoutInflater.from(con);
		change(list);
	}


	/**
	 * Stores the list by reference; callers call notifyDataSetChanged afterwards so the rows
	 * redraw.
	 */
	public void change(List<feiyong_detail> list) {
		if (list==null) {
			this.list = new ArrayList<feiyong_detail>();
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
			view=lay.inflate(R.layout.zd_feiyong_item, null);
			holder=new viewholder();
			holder.cname=(TextView) view.findViewById(R.id.cname);
			holder.end=(TextView) view.findViewById(R.id.end);
			holder.je=(TextView) view.findViewById(R.id.je);

			view.setTag(holder);
		}else {
			holder=(viewholder) view.getTag();
		}
		holder.cname.setText(""+list.get(pos).getCname());
		// Plain concatenation puts null into the text for a missing time, so a begin time B with a
		// null end time shows B-null.
		holder.end.setText(list.get(pos).getBegintime()+"-"+list.get(pos).getEndtime());
		holder.je.setText(myUtil.rounds(list.get(pos).getMoney())+"元");
		return view;
	}


	private class viewholder{
		TextView cname,end,je;
	}



}
