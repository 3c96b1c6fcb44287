/*
 * Loads the staff sales-task list once in onCreate and shows it. The first element of the reply
 * carries the monthly sales, returns and completion rate shown in the header fields, and the
 * remaining elements fill the list adapter. The Handler must exist before getdata runs, since it
 * is passed to the request and receives the reply. Any error code shows a toast and closes the
 * screen.
 */
package com.weldetra.www.master.myactivity.boss.report;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.renwu_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.ryrw_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ryrw extends Base_activity implements View.OnClickListener {

	//用于拿人员销量任务情况
	LinearLayout black;//返回键
	TextView wcl;//完成率
	TextView xse;//销售额
	TextView the;//退货
	private Handler hand;
	private ProgressDialog pro;
	private ListView mylistview;//listview
	private ryrw_adapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ryrw_layout);
		setview();
		// 初始化句柄
		hand = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The progress dialog is closed before any case, so success and every error both
				// dismiss it.
				myUtil.cancelPro(pro);
				List<renwu_bean> list;
				switch (msg.what) {
					case 200:
						list=myUtil.Http_Return_Check(ryrw.this, msg.obj.toString(),new TypeToken<List<renwu_bean>>() {}, true);
						if(list!=null&&list.size()>0){
							renwu_bean rb = list.get(0);
							xse.setText(""+myUtil.roundsString(rb.getMonth_sale(), false));
							the.setText(""+myUtil.roundsString(rb.getMonth_return(), false));
							// The completion rate comes as a fraction and is scaled to percent, so
							// 0.85 becomes 85 before formatting and the percent sign is added.
							wcl.setText(myUtil.roundsString(rb.getWcl()*100, false)+"%");
							// Removes the summary element so that only per-person rows reach the
							// adapter.
							list.remove(0);
							adapter.change(list);
							adapter.notifyDataSetChanged();
						}
					break;
					case 401:
						Toast.makeText(ryrw.this, "网络连接异常", Toast.LENGTH_SHORT).show();
						finish();
					break;
					case 402:
						Toast.makeText(ryrw.this, "请求参数异常", Toast.LENGTH_SHORT).show();
						finish();
					break;
					case 403:
						Toast.makeText(ryrw.this, "服务器错误", Toast.LENGTH_SHORT).show();
						finish();
					break;
				}
			}
		};

		// 获取数据
		getdata();

	}

	private void setview() {
		// 与界面绑定，并设置监听事件及数据处理
		black = (LinearLayout) findViewById(R.id.black);
		black.setOnClickListener(this);
		wcl = (TextView) findViewById(R.id.wcl);
		xse = (TextView) findViewById(R.id.xse);
		the = (TextView) findViewById(R.id.the);
		mylistview = (ListView) findViewById(R.id.mylistview);
		// The adapter starts with no data and is filled in Handler case 200.
		adapter = new ryrw_adapter(ryrw.this,
				null);
		mylistview.setAdapter(adapter);

	}

	private void getdata() {
		//获取并传递数据

		pro = myUtil.ProgressBar(pro, ryrw.this, "加载中……");
		Map<String, String> map = new HashMap<String, String>();
		map.put("tokenId", myApplication.getUser(ryrw.this).getTokenId());
		MyHttpClient.Post_To_Url(ryrw.this, map, hand,
				Constansss.renwuList, new Net_Wrong_Type_Bean());

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.black:
				this.finish();// 退出界面
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a still-open progress dialog when the screen is left before the reply arrives.
		myUtil.cancelPro(pro);
	}

}
