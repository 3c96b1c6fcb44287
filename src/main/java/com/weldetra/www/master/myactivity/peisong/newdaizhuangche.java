/*
 * Shows the list screen of the dispatch flow. On creation it posts the user's token with type "1"
 * to Constansss.new_psdzc and fills a list from the reply. Tapping a row opens newdaizhuangche2
 * with that row's bean. The Handler, the progress dialog and the adapter are all set up before the
 * request is sent, because the reply is delivered through that Handler and uses all three.
 */
package com.weldetra.www.master.myactivity.peisong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.new_peisong_daizhuangche_listBean;
import com.weldetra.www.master.bluetoothprint.PrintUtil;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.DispatchEmptyCarAdapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class newdaizhuangche extends Base_activity {
	private LinearLayout black;
	private ListView mylistview;
	private DispatchEmptyCarAdapter adapter;
	private TextView wsj;
	private Handler hand;
	private ProgressDialog pro;
	private List<new_peisong_daizhuangche_listBean> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newdaizhuangche_layout);
		PrintUtil.autoConnect(this);
		black = (LinearLayout) findViewById(R.id.black);
		black.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mylistview = (ListView) findViewById(R.id.mylistview);
		// The adapter starts with a null list and gets real rows only when a 200 reply passes
		// through adapter.change().
		adapter = new DispatchEmptyCarAdapter(newdaizhuangche.this, null);
		mylistview.setAdapter(adapter);
		mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row bean is sent as a serializable "data" extra. newdaizhuangche2 reads it
				// back under the same key and closes itself if it is missing, so the null check
				// here keeps that screen from opening empty.
				new_peisong_daizhuangche_listBean data = (new_peisong_daizhuangche_listBean)
						parent.getItemAtPosition(position);
				if (data != null) {
					startActivity(new Intent(newdaizhuangche.this, newdaizhuangche2.class)
							.putExtra("data", data));
				}
			}
		});
		wsj = (TextView) findViewById(R.id.wsj);
		// This is built in onCreate with the no-argument constructor, so it binds to the main
		// looper and handleMessage runs on the UI thread, where touching views is allowed.
		hand = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The dialog is dismissed before the switch, so every code, including unknown
				// ones, closes it.
				myUtil.cancelPro(pro);
				switch (msg.what) {
					// Codes 401 to 403 only show a toast and keep the screen open with whatever
					// rows it already had.
					case 401:
						Toast.makeText(newdaizhuangche.this, "网络连接异常,请重试",
								Toast.LENGTH_SHORT).show();
						break;
					case 402:
						Toast.makeText(newdaizhuangche.this, "请求参数异常,请重试",
								Toast.LENGTH_SHORT).show();
						break;
					case 403:
						Toast.makeText(newdaizhuangche.this, "服务器错误,请重试",
								Toast.LENGTH_SHORT).show();
						break;
					case 200:
						// Concatenating with "" turns a null msg.obj into the text "null" rather
						// than throwing.
						data = myUtil.Http_Return_Check(newdaizhuangche.this, "" + msg.obj,
								new TypeToken<List<new_peisong_daizhuangche_listBean>>() {
								}, true);
						// A null result from the check leaves the old rows and the empty-view
						// state unchanged.
						if (data != null) {
							adapter.change(data);
							adapter.notifyDataSetChanged();
							// wsj acts as the empty-list notice and is shown only when the server
							// returns zero rows.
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
		params.put("type", "1");
		// The four codes given here match the case labels in the Handler, so each outcome arrives
		// as one of those msg.what values.
		MyHttpClient.Post_To_Url(this, params, hand, Constansss.new_psdzc,
				new Net_Wrong_Type_Bean(401, 402, 403, 200));
	}
}
