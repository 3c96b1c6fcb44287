/*
 * Shows the goods of one stock record. Each row has a remark line and a line combining name, spec,
 * quantity and unit, with a gift prefix when getIszp is "3". The list is fixed at construction
 * because there is no method to replace it. A null list becomes empty.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.cunhuo_xiangxi_goods_item_bean;

import java.util.ArrayList;
import java.util.List;

public class cunhuo_xiangxi_adapter extends BaseAdapter {
	Context con;
	LayoutInflater lay;
	List<cunhuo_xiangxi_goods_item_bean> goodlist;

	public cunhuo_xiangxi_adapter(Context con, List<cunhuo_xiangxi_goods_item_bean> goodlist) {
		this.con = con;
		lay = LayoutInflater.from(con);
		// A null list becomes empty, so getCount returns 0 and no row is drawn.
		if (goodlist == null) {
			this.goodlist = new ArrayList<cunhuo_xiangxi_goods_item_bean>();
		} else {
			this.goodlist = goodlist;
		}

	}

	@Override
	public int getCount() {
		return goodlist.size();
	}

	@Override
	public Object getItem(int arg0) {
		return goodlist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return goodlist.get(arg0).hashCode();
	}

	@Override
	public View getView(int i, View v, ViewGroup arg2) {
		viewholder s;// 定义指向 ViewHolder 的引用
		if (v == null) {// 用一个 ViewHolder 建立控件和 convertView 的联系
			v = lay.inflate(R.layout.cunhuo_xiangxi_adapter_item_layout, null);// 导入布局转成 View 对象
			s = new viewholder();
			s.bzs=(TextView)v.findViewById(R.id.bzs);
			s.names = (TextView) v.findViewById(R.id.names);
			v.setTag(s);// 通过 ViewHolder 的 setTag 方法进行 ViewHolder 对象和 convertView 对象的关联
		} else {// 如果获取到的 convertView 不是空的
			// 将和 VIew 关联的 ViewHolder 对象赋值给该对象
			s = (viewholder) v.getTag();
		}

		// 给上面的文本对象设置内容
		//备注标签
		s.bzs.setText(goodlist.get(i).getMark()==null?"":goodlist.get(i).getMark());
		//商品名称+规格
		StringBuffer buffer=new StringBuffer();

		//如果赠品
		if("3".equals(goodlist.get(i).getIszp())){
			// The prefix is added only when getIszp equals "3" exactly; any other value, including
			// null, adds nothing.
			buffer.append("【赠品】");
		}

		// Spec is appended straight after the name. For example, name "Tea", spec "500g", amount 2
		// and unit "box" give "Tea500g X 2box".
		buffer.append(""+goodlist.get(i).getGoodname()).append(goodlist.get(i).getSpec()).append(" X "+goodlist.get(i).getAmount()+""+goodlist.get(i).getUnitname());
		s.names.setText(buffer);

		return v;// 返回 View 对象，即我们写的布局控件
	}

	// 此类中存放的是控件对象
	private class viewholder {
		TextView bzs,names;
	}

}
