/*
 * Shows rows named by the cname entry of each map, each with an optional check box. The selection
 * is the selectset list passed in by the caller and shared by reference. Checking a row adds its
 * cname to that list and unchecking removes one occurrence, so the caller reads the result
 * straight from its own list. Passing null for selectset hides every check box and turns selection
 * off.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.weldetra.www.master.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class zhuce_hangye_right_adapter extends BaseAdapter {

	List<Map<String, String>>list;
	Context con;
	LayoutInflater lay;
	/**
	 * Matched by name, so two rows with the same cname show the same checked state on redraw.
	 */
	List<String> selectset;

	public zhuce_hangye_right_adapter(Context con,List<Map<String, String>> list,List<String> selectset) {
		super();
		change(list);
		this.con = con;
		lay=LayoutInflater.from(con);
		this.selectset=selectset;
	}




	public void change(List<Map<String, String>> list) {

		if (list==null) {
			this.list = new ArrayList<Map<String, String>>();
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
			view=lay.inflate(R.layout.qiandao_shaixuan_right_item, null);
			holder=new viewholder();
			holder.cname=(TextView) view.findViewById(R.id.cname);
			holder.check_box=(CheckBox) view.findViewById(R.id.check_box);

			view.setTag(holder);
		}else {
			holder=(viewholder) view.getTag();
		}

		holder.cname.setText(""+list.get(pos).get("cname"));
		if (selectset==null) {
			holder.check_box.setVisibility(View.GONE);
		}else {


			// Cleared before setChecked so that restoring a recycled box's state does not trigger
			// the listener from its earlier row and edit selectset.
			holder.check_box.setOnCheckedChangeListener(null);
			if (selectset.contains(list.get(pos).get("cname"))) {
				holder.check_box.setChecked(true);
			}else {
				holder.check_box.setChecked(false);
			}

			holder.check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

	            @Override
	            public void onCheckedChanged(CompoundButton buttonView,
	                    boolean isChecked) {
	                if (isChecked) {
	                	selectset.add(list.get(pos).get("cname"));
	                } else {
	                	selectset.remove(list.get(pos).get("cname"));
	                }
	            }
	        });
		}


		return view;
	}


	private class viewholder{
		TextView  cname;
		CheckBox check_box;
	}



}
