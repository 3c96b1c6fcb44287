/*
 * Serves as a menu screen of seven entries, each opening its own dispatch screen. Two entries,
 * daily settlement and the dispatch receipt list, are hidden unless myUtil.checkQX grants the
 * matching QuanXian permission. Every entry view shares one click listener that switches on the
 * view id. The back key is handled apart from the superclass.
 */
package com.weldetra.www.master.myactivity.peisong;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.weldetra.www.master.QuanXian;
import com.weldetra.www.master.R;
import com.weldetra.www.master.mvp.ui.activity.DanjuListActivity;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;

/**
 * 配送管理
 */

public class newpeisongguanli extends Base_activity implements View.OnClickListener {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_peisong_xiaoshouguali_layout);
		setview();
	}

	private void setview() {
		TextView dispatch_emptycar = (TextView) findViewById(R.id.dispatch_emptycar);
		TextView dispatch_ing = (TextView) findViewById(R.id.dispatch_ing);
		TextView dispatch_has = (TextView) findViewById(R.id.dispatch_has);
		TextView dispatch_stock = (TextView) findViewById(R.id.dispatch_stock);
		TextView dispatch_route = (TextView) findViewById(R.id.dispatch_route);
		TextView dispatch_dailyover = (TextView) findViewById(R.id.dispatch_dailyover);
		TextView dispatch_mysheet = (TextView) findViewById(R.id.dispatch_mysheet);
		//无权限时隐藏《配送日结》和《配送收款单》功能
		if (!myUtil.checkQX(this,QuanXian.配送日结)){
			dispatch_dailyover.setVisibility(View.GONE);
		}else {
			dispatch_dailyover.setVisibility(View.VISIBLE);
		}
		if(! myUtil.checkQX(this,QuanXian.配送收款单))
			dispatch_mysheet.setVisibility(View.GONE);
		else
			dispatch_mysheet.setVisibility(View.VISIBLE);
		dispatch_emptycar.setOnClickListener(this);
		dispatch_ing.setOnClickListener(this);
		dispatch_has.setOnClickListener(this);
		dispatch_stock.setOnClickListener(this);
		dispatch_route.setOnClickListener(this);
		// Listeners are attached even to hidden entries. A view set to GONE gets no taps, so only
		// permitted entries can launch.
		dispatch_dailyover.setOnClickListener(this);
		dispatch_mysheet.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// No default branch is needed, since only the seven views set up in setview use this
		// listener.
		switch (v.getId()) {
			case R.id.dispatch_emptycar:
				//跳转待装车
				startActivity(new Intent(this, newdaizhuangche.class));
				break;
			case R.id.dispatch_ing:
				//跳转配送中
				startActivity(new Intent(this, newpeisongzhong.class));
				break;
			case R.id.dispatch_has:
				//跳转已配送
				startActivity(new Intent(this, newyipeisong.class));
				break;
			case R.id.dispatch_stock:
				//跳转库存查询
				startActivity(new Intent(this, kccx.class));
				break;
			case R.id.dispatch_route:
				//跳转配送线路
				startActivity(new Intent(this, peisong_xl.class));
				break;
			case R.id.dispatch_dailyover:
				//跳转配送日结
				startActivity(new Intent(this, new_rijie.class));
				break;
			case R.id.dispatch_mysheet:
				//跳转配送收款单
				startActivity(new Intent(this, DanjuListActivity.class).putExtra("id", "peisong"));
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
