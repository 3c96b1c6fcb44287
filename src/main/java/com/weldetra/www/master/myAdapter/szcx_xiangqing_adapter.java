/*
 * Binds szcx_xiangqing_item entries to rows of szcx_xiangqing_adapter_item with seven columns:
 * account name, form type, one amount, balance, handler, form id and creation time. Rows are
 * striped white and #f4f4f4. The context and list come from myBaseAdapter, and each row's views
 * are found once, on inflation, then kept in a holder on the view's tag.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.bossBean.szcx_xiangqing_item;
import com.weldetra.www.master.myView.MarqueeTextView;
import com.weldetra.www.master.util.myUtil;

import java.util.List;

public class szcx_xiangqing_adapter extends myBaseAdapter<szcx_xiangqing_item> {
	public szcx_xiangqing_adapter(Context con, List<szcx_xiangqing_item> list) {
		super(con, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		viewholder main = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(con).inflate(R.layout.szcx_xiangqing_adapter_item, null);
			main = new viewholder();
			// a.出纳账户b.单据类型c.收入/支出d.余额e.经手人f.单据编号g.创建时间
			main.outercover = (LinearLayout) convertView.findViewById(R.id.outercover);
			main.skzh = (MarqueeTextView) convertView.findViewById(R.id.skzh);
			main.djlx = (MarqueeTextView) convertView.findViewById(R.id.djlx);
			main.sr_or_zc = (MarqueeTextView) convertView.findViewById(R.id.sr_or_zc);
			main.ye = (MarqueeTextView) convertView.findViewById(R.id.ye);
			main.jsr = (MarqueeTextView) convertView.findViewById(R.id.jsr);
			main.djbh = (MarqueeTextView) convertView.findViewById(R.id.djbh);
			main.cjsj = (MarqueeTextView) convertView.findViewById(R.id.cjsj);
			convertView.setTag(main);
		} else {
			main = (viewholder) convertView.getTag();
		}
		//a.出纳账户b.单据类型c.收入/支出d.余额e.经手人f.单据编号g.创建时间
		//0.00出纳账户 0.00单据类型 0.00单据编号 0.00经手人 0.00创建时间
		main.skzh.setText(TextUtils.isEmpty(list.get(position).getCname()) ? "0.00" : list.get(position).getCname());
		// Like the account name above, each text field shows the fixed "0.00" whenever
		// TextUtils.isEmpty finds it null or empty.
		main.djlx.setText(TextUtils.isEmpty(list.get(position).getForm_type()) ? "0.00" : list.get(position).getForm_type());
		// One column carries either amount: moneysr is shown when it is nonzero, otherwise
		// moneyzc. So moneysr 0 with moneyzc 80 displays the formatted 80, and both at 0 displays
		// the formatted 0.
		main.sr_or_zc.setText(myUtil.roundsString((list.get(position).getMoneysr() != 0 ? list.get(position).getMoneysr() : list.get(position).getMoneyzc()), false));
		// The balance is always formatted, with no fallback for zero.
		main.ye.setText(myUtil.roundsString(list.get(position).getMoney_surplus(), false));
		main.jsr.setText(TextUtils.isEmpty(list.get(position).getEmp_name()) ? "0.00" : list.get(position).getEmp_name());
		main.djbh.setText(TextUtils.isEmpty(list.get(position).getFormid()) ? "0.00" : list.get(position).getFormid());
		main.cjsj.setText(TextUtils.isEmpty(list.get(position).getCreatetime()) ? "0.00" : list.get(position).getCreatetime());
		// outercover carries the stripe here; both branches set a color because a recycled row
		// would keep its old one.
		if (position % 2 == 0) {
			main.outercover.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			main.outercover.setBackgroundColor(Color.parseColor("#f4f4f4"));
		}
		return convertView;
	}

	private class viewholder {
		LinearLayout outercover;
		/**
		 * These fields are private to the holder, yet the enclosing adapter can still read and
		 * write them, as Java allows for nested classes.
		 */
		private MarqueeTextView skzh, djlx, sr_or_zc, ye, jsr, djbh, cjsj;
	}

}
