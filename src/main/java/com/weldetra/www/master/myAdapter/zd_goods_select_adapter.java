/*
 * Shows goods as checkable rows of name and spec, sorted on load by the first character of each
 * goods code with a Chinese-locale collator. Checking a row adds that bean to checklist and
 * unchecking removes it, matched through the bean's equals, and getcheckList hands that list to
 * the caller. checklist is created once in the constructor and change leaves it alone, so beans
 * checked before a reload stay in it. getPositionForSection finds the first row whose code starts
 * with a given letter, so the list can jump to that index.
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
import com.weldetra.www.master.bean.zd.zd_goods_bean;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class zd_goods_select_adapter extends BaseAdapter{

	List<zd_goods_bean>list;
	Context con;
	LayoutInflater lay;

	public List<zd_goods_bean> getList() {
		return list;
	}

	ArrayList<zd_goods_bean >checklist;

	public ArrayList<zd_goods_bean> getcheckList() {
		return checklist;
	}

	public zd_goods_select_adapter(Context con, List<zd_goods_bean> list) {
		super();
		this.con = con;
		lay=LayoutInflater.from(con);
		change(list);
		// Created once here; later calls to change leave it as it is.
		checklist=new ArrayList<zd_goods_bean>();
	}


	public void change(List<zd_goods_bean> list) {
		if (list==null) {
			this.list = new ArrayList<zd_goods_bean>();
		}else {
			// Sorting happens in place, so the caller's list object is reordered too.
			this.list =get_mc_px(list);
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
			view=lay.inflate(R.layout.zd_goods_select_adapter_item, null);
			holder=new viewholder();
			holder.check=(CheckBox) view.findViewById(R.id.check);
			holder.goods_name=(TextView) view.findViewById(R.id.goods_name);
			holder.goods_gg=(TextView) view.findViewById(R.id.goods_gg);
			view.setTag(holder);
		}else {
			holder=(viewholder) view.getTag();
		}
		holder.goods_name.setText(""+list.get(pos).getGoodname());
		holder.goods_gg.setText(""+list.get(pos).getSpec());

		// The listener is removed first so that setChecked on a recycled box does not fire the
		// handler left from its previous row and add or remove the wrong bean.
		holder.check.setOnCheckedChangeListener(null);

		if (!checklist.contains(list.get(pos))) {
			holder.check.setChecked(false);
		}else {
			holder.check.setChecked(true);
		}

		holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                if (isChecked) {
                    checklist.add(list.get(pos));
                } else {
                    checklist.remove(list.get(pos));
                }
            }
        });
		return view;
	}


	private class viewholder{
		CheckBox check;
		TextView goods_name,goods_gg;
	}




	// sorts by the first character of the goods code
	private List<zd_goods_bean> get_mc_px(List<zd_goods_bean> list) {

		// Null and empty lists are returned unchanged. A null or empty code compares as the empty
		// string, which the collator orders before any character, so those goods move to the top.
		if (list != null && list.size() > 0) {
			final Collator collator = Collator.getInstance(Locale.CHINA);
			Collections.sort(list, new Comparator<zd_goods_bean>() {

				@Override
				public int compare(zd_goods_bean lhs, zd_goods_bean rhs) {

					String l ="";
					String r ="";

					if (lhs.getCode() != null && lhs.getCode().length() > 0) {
						l = lhs.getCode().substring(0, 1);
					}
					if (rhs.getCode() != null && rhs.getCode().length() > 0) {
						r = rhs.getCode().substring(0, 1);
					}


					// Only the first character is compared, so goods whose codes share it keep
					// their relative order, since Collections.sort is stable.
					return collator.getCollationKey(l).compareTo(
                            collator.getCollationKey(r));
				}

			});
		}
		return list;
	}


	public int getPositionForSection(String section) {
		// The # section maps to the last row; on an empty list that gives -1, the same value as no
		// match.
		if ("#".equals(section)) {
			return list.size() - 1;
		}

		for (int i = 0; i < getCount(); i++) {

			String sortStr = list.get(i).getCode();
			if (sortStr != null && sortStr.length() > 0) {
				// The section is lowercased but the code's first character is not, so section B
				// matches a code starting with b and not one starting with B.
				if (sortStr.substring(0, 1).equals(section.toLowerCase())) {
					return i;
				}
			}
		}
		return -1;
	}



}
