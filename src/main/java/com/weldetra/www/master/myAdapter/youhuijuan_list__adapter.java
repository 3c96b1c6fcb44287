/*
 * Binds a list of coupon beans to rows that show the amount, the validity window, the accumulation
 * and stacking flags, the most that can be used, the coupon number and a check icon. Which rows
 * look checked comes from the public selects set of positions. Callers edit that set directly and
 * the adapter only reads it, so callers refresh the list after changing it. change swaps in a new
 * list and uses an empty one for null.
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
import com.weldetra.www.master.bean.YouHuiJuan_bean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class youhuijuan_list__adapter extends BaseAdapter{

	/**
	 * Holds row positions rather than coupons, so after change a mark stays on the same index even
	 * if a different coupon now sits there.
	 */
	public Set<Integer> selects =new HashSet<Integer>();
	private ImageView iv;


	List<YouHuiJuan_bean >list;
	Context con;
	LayoutInflater lay;
	public youhuijuan_list__adapter(Context con,List<YouHuiJuan_bean> list) {
		super();
		this.con = con;
		lay=LayoutInflater.from(con);
		change(list);

	}


	/**
	 * Keeps the caller's list by reference, so later edits to it appear on the next redraw; rows
	 * only refresh once notifyDataSetChanged is called.
	 */
	public void change(List<YouHuiJuan_bean > list) {

		if (list==null) {
			this.list = new ArrayList<YouHuiJuan_bean>();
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


	private double sel_total=0;
	private double user_total=0;

	@Override
	public View getView(final int pos, View view, ViewGroup arg2) {
		// A null view means there is nothing to recycle, so a row is inflated and its child views
		// are cached in a holder stored as the tag; otherwise the holder is read back from the
		// tag.
		viewholder holder=null;
		if (view==null) {
			view=lay.inflate(R.layout.yhj_list_item, null);
			holder=new viewholder();
			holder.money_total=(TextView) view.findViewById(R.id.money_total);
			holder.beginTime=(TextView) view.findViewById(R.id.beginTime);
			holder.endTime=(TextView) view.findViewById(R.id.endTime);
			holder.if_total=(TextView) view.findViewById(R.id.if_total);
			holder.if_overlay=(TextView) view.findViewById(R.id.if_overlay);
			holder.current_max_money=(TextView) view.findViewById(R.id.current_max_money);
			holder.formid=(TextView) view.findViewById(R.id.formid);
			holder.isSel=(ImageView) view.findViewById(R.id.isSel);
			if (selects.contains(pos)) {
				holder.isSel.setImageResource(R.drawable.check);
			}else {
				holder.isSel.setImageResource(R.drawable.checknull);
			}
			view.setTag(holder);
		}else {
			holder=(viewholder) view.getTag();
		}
		holder.money_total.setText(list.get(pos).getMoney_total()+"");
		holder.beginTime.setText("开始时间："+list.get(pos).getBegintime());
		holder.endTime.setText("结束时间："+list.get(pos).getEndtime());
		holder.if_total.setText("是否累计："+list.get(pos).getIf_total());
		holder.if_overlay.setText("是否多张使用："+list.get(pos).getIf_overlay());
		holder.current_max_money.setText("本次最多使用金额"+list.get(pos).getCurrent_max_money());
		holder.formid.setText("优惠券号："+list.get(pos).getFormid());
		// Set on every call, not only when inflating, because a recycled row still shows the icon
		// of the position it last held.
		if (selects.contains(pos)) {
			holder.isSel.setImageResource(R.drawable.check);
		}else {
			holder.isSel.setImageResource(R.drawable.checknull);
		}
		return view;
	}


	private class viewholder{
		TextView money_total;
		TextView beginTime;
		TextView endTime;
		TextView if_total;
		TextView if_overlay;
		TextView current_max_money;
		TextView formid;
		ImageView  isSel;
	}



}
