/*
 * Binds the line items of one document to rows that show the goods name, the sale type, the
 * quantity with its unit, the unit price and the total. Rows reuse a cached holder. Each call
 * rewrites every field, including whether the sale-type badge is visible, so a recycled row never
 * keeps the previous item's state.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.zd.form_list_item_detail;

import java.util.ArrayList;
import java.util.List;

public class zd_dj_detail_adapter extends BaseAdapter{

	List< form_list_item_detail>list;
	Context con;
	LayoutInflater lay;
	public zd_dj_detail_adapter(Context con, List< form_list_item_detail> list) {
		super();
		this.con = con;
		lay=LayoutInflater.from(con);
		change(list);
	}


	public void change(List< form_list_item_detail> list) {
		if (list==null) {
			this.list = new ArrayList< form_list_item_detail >();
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
			view=lay.inflate(R.layout.djcx_xiaoshou_adapter_item, null);
			holder=new viewholder();
			holder.goods_name=(TextView) view.findViewById(R.id.goods_name);
			holder.xsxs=(TextView) view.findViewById(R.id.xsxs);
			holder.sl=(TextView) view.findViewById(R.id.sl);
			holder.dj=(TextView) view.findViewById(R.id.dj);
			holder.zje=(TextView) view.findViewById(R.id.zje);
			holder.xsxsimg=(ImageView) view.findViewById(R.id.xsxsimg);
			view.setTag(holder);
		}else {
			holder=(viewholder) view.getTag();
		}
		// An iscl value of exactly 1 appends the bracketed marker to the name; any other value
		// leaves the name unchanged.
		String handle=list.get(pos).getIscl()==1?"【处理】":"";
		holder.goods_name.setText(list.get(pos).getGoods_name()+handle);

		// Calling equals on the literal lets a null sale type fall into the else branch instead of
		// throwing.
		if ("正常".equals(list.get(pos).getSaletype())) {
			holder.xsxsimg.setVisibility(View.GONE);//设置销售现象背景为隐藏
			holder.xsxs.setText("");//销售现象为空
		}else {
			holder.xsxsimg.setVisibility(View.VISIBLE);
			holder.xsxs.setText(list.get(pos). getSaletype());
		}

		// Amount and unit name are joined with no space, so an amount of 3 with the unit name box
		// shows as 3box.
		holder.sl.setText(list.get(pos).getAmount()+list.get(pos).getUnit_name());
		holder.dj.setText(""+list.get(pos).getSprice());
		holder.zje.setText(""+list.get(pos).getPayment());


		return view;
	}


	private class viewholder{
		TextView goods_name,xsxs,sl,dj,zje;
		ImageView xsxsimg;//销售现象背景
	}



}
