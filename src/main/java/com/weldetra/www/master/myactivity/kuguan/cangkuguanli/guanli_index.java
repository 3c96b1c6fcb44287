/*
 * Shows the warehouse-management menu, where each of five text views opens its own screen, and
 * keeps back key presses away from the base activity's key handling while passing other keys
 * through.
 */
package com.weldetra.www.master.myactivity.kuguan.cangkuguanli;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.diaobo.diaobo_list;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.pandian.pandian_list;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.peisongzhuangche.new_kuguan_daizhuangche;
import com.weldetra.www.master.myactivity.kuguan.cangkuguanli.yuhuo.yuhuo_list;
import com.weldetra.www.master.myactivity.kuguan.kucun.kucun_list;

public class guanli_index extends Base_activity implements View.OnClickListener {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kuguan_guanli_index);

		// All five views come from the kuguan_guanli_index layout and share this activity as their
		// click listener, so onClick tells them apart by view id.
		TextView stockOperate = (TextView) findViewById(R.id.warehouse_stockoperate);
		TextView dispatch = (TextView) findViewById(R.id.warehouse_dispatch);
		TextView allocation = (TextView) findViewById(R.id.warehouse_allocation);
		TextView returns = (TextView) findViewById(R.id.warehouse_return);
		TextView stock = (TextView) findViewById(R.id.warehouse_stock);
		stockOperate.setOnClickListener(this);
		dispatch.setOnClickListener(this);
		allocation.setOnClickListener(this);
		returns.setOnClickListener(this);
		stock.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		// Each entry starts its screen with a bare intent; because there is no isBoss extra,
		// diaobo_list opened from here runs its permission check.
		switch (v.getId()) {
			case R.id.warehouse_stockoperate://库存盘点
				startActivity(new Intent(this, pandian_list.class));
				break;
			case R.id.warehouse_dispatch://订单配送
				startActivity(new Intent(this, new_kuguan_daizhuangche.class));
				break;
			case R.id.warehouse_allocation://商品调拨
				startActivity(new Intent(this, diaobo_list.class));
				break;
			case R.id.warehouse_return://商品预退
				startActivity(new Intent(this, yuhuo_list.class));
				break;
			case R.id.warehouse_stock://仓库进销存
				startActivity(new Intent(this, kucun_list.class));
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false here means the base class never sees the back key; every other key still
		// goes to it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}
}
