/*
 * Lists returned-goods history, one row per price record, showing its form id, sale text, price,
 * and quantity followed by the unit name.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.GoodsUnits2PDA;
import com.weldetra.www.master.bean.SalePrice2PDA;
import com.weldetra.www.master.db.dbhelpUtil;

import java.util.List;

/**
 * comments：退货历史列表
 */
public class tuihuo_lishi_adapter extends BaseAdapter {

	Context con; 
	LayoutInflater lay; 
	List<SalePrice2PDA> list;

	public tuihuo_lishi_adapter(Context con, List<SalePrice2PDA> list) {
		this.con = con;
		this.lay = LayoutInflater.from(con);
		this.list = list; 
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
		viewholder holder;
		if (convertView == null) {
			convertView = lay.inflate(R.layout.tuihuo_lishi_adapter_item, null);
			holder = new viewholder();
			holder.fid = (TextView) convertView.findViewById(R.id.fid);
			holder.fs = (TextView) convertView.findViewById(R.id.fs);
			holder.jg = (TextView) convertView.findViewById(R.id.jg);
			holder.sl = (TextView) convertView.findViewById(R.id.sl);
			convertView.setTag(holder);
		} else {
			holder = (viewholder) convertView.getTag();
		}

		holder.fid.setText(list.get(position).getFormid());
		holder.fs.setText(list.get(position).getstrSale());
		holder.jg.setText(""+list.get(position).getSprice());
		GoodsUnits2PDA units = null;
		units = list.get(position).getUnit();
		// The unit is looked up in the local database by the record's gpuid only when the record
		// has none yet. It is then cached on the record with setUnit, so later binds of the same
		// row skip the query.
		if(units==null){
			units = dbhelpUtil.getGoodsUnit4selection(con, "cid=?",
					new String[] { list.get(position).getGpuid() });
		}
		if (units != null) {
			// The quantity text is the amount immediately followed by the unit name, with no space
			// between them.
			holder.sl.setText(""+list.get(position).getAmount()+units.getUnit_name());
			list.get(position).setUnit(units);
		}else{
			// Cleared explicitly because a recycled row would otherwise keep the previous row's
			// quantity.
			holder.sl.setText("");
		}

		return convertView;
	}

 
	private class viewholder {
		TextView fid; // 单据编号
		TextView fs;
		TextView sl;// 商品数量
		TextView jg;// 商品价格 
	}

}
