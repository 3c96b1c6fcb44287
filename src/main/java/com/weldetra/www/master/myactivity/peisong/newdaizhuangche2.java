/*
 * Shows the detail list for one row picked on newdaizhuangche. It takes that row's bean from the
 * intent, posts its storage_id and formatted pick_time to Constansss.new_psdzclb, and shows the
 * returned entries with a select-all checkbox and a three-item swipe menu. The sphz button joins
 * the type ids of the checked entries and opens newshangpinhuizong with them. Unlike the first
 * screen, any error code closes this one.
 */
package com.weldetra.www.master.myactivity.peisong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.new_peisong_daizhuangche_listBean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.new_daizhuangche2_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.SwipeListview.SlideMenu;
import com.weldetra.www.master.myView.SwipeListview.SlideMenuCreator;
import com.weldetra.www.master.myView.SwipeListview.SlideMenuItem;
import com.weldetra.www.master.myView.SwipeListview.SlideMenuListView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.new_peisong_daizhuangche2_listBean;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class newdaizhuangche2 extends Base_activity implements View.OnClickListener {
	private SlideMenuListView mylistview;
	private new_daizhuangche2_adapter adapter;
	private TextView wsj;
	private TextView sphz;
	private Handler hand;
	private ProgressDialog pro;
	private new_peisong_daizhuangche_listBean da;
	private LinearLayout black;
	private CheckBox check_box;
	private TextView checknum;
	private List<new_peisong_daizhuangche2_listBean> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		da = (new_peisong_daizhuangche_listBean) getIntent().getSerializableExtra("data");
		// Returning before the layout and the request keeps da.getStorage_id() in the request from
		// running on a null bean.
		if (da == null) {
			this.finish();
			return;
		}
		setContentView(R.layout.newdaizhuangche2_layout);
		// setview must run before the request is posted, because the Handler writes to adapter and
		// wsj.
		setview();
		hand = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				myUtil.cancelPro(pro);
				switch (msg.what) {
					case 401:
						Toast.makeText(newdaizhuangche2.this, "网络连接异常,请重试",
								Toast.LENGTH_SHORT).show();
						// Each error case finishes the activity, which returns the user to the
						// list they came from.
						newdaizhuangche2.this.finish();
						break;
					case 402:
						Toast.makeText(newdaizhuangche2.this, "请求参数异常,请重试",
								Toast.LENGTH_SHORT).show();
						newdaizhuangche2.this.finish();
						break;
					case 403:
						Toast.makeText(newdaizhuangche2.this, "服务器错误,请重试",
								Toast.LENGTH_SHORT).show();
						newdaizhuangche2.this.finish();
						break;
					case 200:
						data = myUtil.Http_Return_Check(newdaizhuangche2.this, "" + msg.obj,
								new TypeToken<List<new_peisong_daizhuangche2_listBean>>() {
								}, true);
						if (data != null) {
							adapter.change(data);
							adapter.notifyDataSetChanged();
							if (data.size() == 0)
								wsj.setVisibility(View.VISIBLE);
							else
								wsj.setVisibility(View.GONE);
						}
						break;
					default:
						break;
				}
			}
		};
		pro = myUtil.ProgressBar(pro, this, "加载中……");
		Map<String, String> params = new HashMap<String, String>();
		params.put("tokenId", myApplication.getUser(this).getTokenId());
		params.put("storage_id", da.getStorage_id());
		// The pick_time is formatted through myUtil.gettimeStr. The sphz click formats it the same
		// way, so both screens get the same form of the value.
		params.put("pick_time", "" + myUtil.gettimeStr(da.getPick_time()));
		MyHttpClient.Post_To_Url(this, params, hand, Constansss.new_psdzclb,
				new Net_Wrong_Type_Bean(401, 402, 403, 200));
	}

	private void setview() {
		black = (LinearLayout) findViewById(R.id.black);
		black.setOnClickListener(this);
		checknum = (TextView) findViewById(R.id.checknum);
		check_box = (CheckBox) findViewById(R.id.check_box);
		// Checking the box calls adapter.qx() and unchecking it calls adapter.fx(). The listener
		// also fires when the checked state is changed from code.
		check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					adapter.qx();
				} else {
					adapter.fx();
				}
			}
		});
		sphz = (TextView) findViewById(R.id.sphz);
		sphz.setOnClickListener(this);
		mylistview = (SlideMenuListView) findViewById(R.id.mylistview);
		mylistview.setPullLoadEnable(false);
		mylistview.setPullRefreshEnable(false);
		// The items are added in the order item3, item2, item1. That makes swipe index 0 the "电话"
		// item, index 1 "导航" and index 2 "取消". This creator is used for every row's menu.
		SlideMenuCreator creator = new SlideMenuCreator() {
			@Override
			public void create(SlideMenu menu) {
				SlideMenuItem item1 = new SlideMenuItem(newdaizhuangche2.this);
				item1.setBackground(new ColorDrawable(Color.rgb(0xB4, 0xB4, 0xB4)));
				// The width is 64 dp converted to pixels. For example, at a density of 3.0 it
				// becomes 192 px.
				item1.setWidth(dp2px(64));
				item1.setTitleSize(16);
				item1.setTitleColor(getResources().getColor(R.color.white));
				item1.setTitle("取消");
				SlideMenuItem item2 = new SlideMenuItem(newdaizhuangche2.this);
				item2.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x8E, 0x6F)));
				item2.setWidth(dp2px(64));
				item2.setTitleSize(16);
				item2.setTitleColor(getResources().getColor(R.color.white));
				item2.setTitle("导航");
				SlideMenuItem item3 = new SlideMenuItem(newdaizhuangche2.this);
				item3.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x6E, 0x47)));
				item3.setWidth(dp2px(64));
				item3.setTitleSize(16);
				item3.setTitleColor(getResources().getColor(R.color.white));
				item3.setTitle("电话");
				menu.addMenuItem(item3);
				menu.addMenuItem(item2);
				menu.addMenuItem(item1);
			}
		};
		// set creator
		mylistview.setMenuCreator(creator);
		// checknum is handed to the adapter along with the null starting list. Rows arrive later
		// through change().
		adapter = new new_daizhuangche2_adapter(newdaizhuangche2.this, null, checknum);
		mylistview.setAdapter(adapter);
		wsj = (TextView) findViewById(R.id.wsj);

		// set SlideListener
		mylistview.setOnSlideMenuItemClickListener(new SlideMenuListView.OnSlideMenuItemClickListener() {
			@Override
			public boolean onSlideMenuItemClick(int position, SlideMenu menu, int index) {
				// The title is read from the clicked item itself, so each toast shows the right
				// label whatever the add order was. Concatenating with "" turns a null title into
				// "null".
				String menuname = "" + menu.getMenuItem(index).getTitle();
				switch (index) {
					case 0:
						Toast.makeText(newdaizhuangche2.this, "" + menuname, Toast.LENGTH_SHORT).show();
						break;
					case 1:
						Toast.makeText(newdaizhuangche2.this, "" + menuname, Toast.LENGTH_SHORT).show();
						break;
					case 2:
						Toast.makeText(newdaizhuangche2.this, "" + menuname, Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
				}
				return false;
			}
		});
	}

	/**
	 * applyDimension multiplies dp by the screen density, and the int cast drops the fraction. For
	 * example, 64 dp at 2.75 gives 176.0, which becomes 176.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.black:
				finish();
				break;
			case R.id.sphz:
				// getcheckdata() is asked on each click, so the selection is read at the moment
				// the button is pressed.
				List<new_peisong_daizhuangche2_listBean> checkdata = adapter.getcheckdata();
				if (checkdata.size() > 0) {
					StringBuffer st = new StringBuffer();
					// This loop variable shadows the field da only inside the loop. The da used in
					// the Intent below is the field again, the bean from the previous screen.
					for (new_peisong_daizhuangche2_listBean da : checkdata) {
						// For checked entries with type ids 5 and 9, the buffer becomes "5,9,".
						// The substring below drops the last comma to give "5,9".
						st.append(da.getType_id());
						st.append(",");
					}
					// At least one comma was appended, so the length is at least 1 and the
					// substring cannot get a negative end.
					if (st.length() > 0) {
						String substring = st.substring(0, st.length() - 1);
						startActivity(new Intent(newdaizhuangche2.this, newshangpinhuizong.class)
								.putExtra("storage_id", da.getStorage_id())
								.putExtra("type_ids", substring)
								.putExtra("pick_time", myUtil.gettimeStr(da.getPick_time())));
					}
				} else {
					Toast.makeText(this, "请选择单据", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}
}
