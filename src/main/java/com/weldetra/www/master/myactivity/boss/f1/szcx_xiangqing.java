/*
 * Shows the line items behind one income or expense summary entry. onCreate reads a szcx_bean and
 * a date string from the launching intent and closes the screen if either is missing. Otherwise it
 * sets the heading labels and total from the bean, then posts tokenId, date and the bean's
 * fromtype to Constansss.boos_szcx_xq. MyHandler receives the reply, dismisses the progress
 * dialog, shows a toast for codes 401, 402 and 403, and on 200 parses a list of
 * szcx_xiangqing_item into the adapter.
 */
package com.weldetra.www.master.myactivity.boss.f1;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.bossBean.szcx_bean;
import com.weldetra.www.master.bean.bossBean.szcx_xiangqing_item;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myAdapter.szcx_xiangqing_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.MarqueeTextView;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class szcx_xiangqing extends Base_activity implements View.OnClickListener{
	    TextView title_name,title_je;
		LinearLayout black;
		/**
		 * fromtype is copied from the bean in onCreate and date from the intent; getdata sends
		 * both unchanged.
		 */
		private String fromtype,date;
	    ListView mylistview;
	    szcx_xiangqing_adapter adapter;
	    private ProgressDialog pro;
	    private MarqueeTextView sr_or_zc;
	    /**
	     * Created at construction so it exists before getdata passes it to Post_To_Url.
	     */
	    public MyHandler handler = new MyHandler(this);
		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		szcx_bean bean = (szcx_bean) getIntent().getSerializableExtra("data");
		date = getIntent().getStringExtra("date");
		// Returning here skips setContentView and getdata, so no request is made and no view
		// lookups run on a screen with no layout.
		if (bean==null||TextUtils.isEmpty(date)) {
			finish();
			return;
		}else {
			setContentView(R.layout.szcx_xiangqing_layout);
			setview(bean);
			// Must be assigned before getdata on the next line, which puts it in the request
			// parameters.
			fromtype = bean.getFromtype();
		}
		getdata();
	}
	private void  getdata(){
		pro = myUtil.ProgressBar(pro, this, null);
		Map<String	, String> params = new HashMap<String, String>();
		params.put("tokenId", myApplication.getUser(this).getTokenId());
		params.put("date", date);// 日期
		params.put("fromtype", fromtype);// 类型
		MyHttpClient.Post_To_Url(this, params, handler, Constansss.boos_szcx_xq,
				new Net_Wrong_Type_Bean());
	}
	private void setview(szcx_bean bean) {
		black = (LinearLayout) findViewById(R.id.black);
		black.setOnClickListener(this);
		sr_or_zc = (MarqueeTextView) findViewById(R.id.sr_or_zc);
		title_name = (TextView) findViewById(R.id.title_name);
		mylistview = (ListView) findViewById(R.id.mylistview);
		// Starts with no data; the list is filled only when MyHandler gets a 200 reply.
		adapter =new szcx_xiangqing_adapter(this, null);
		mylistview.setAdapter(adapter);
		title_je = (TextView)findViewById(R.id.title_je);
		// Any nonzero income total, negative included, selects the income labels. Only an exact 0
		// falls through to the expense labels: for example, srtotal 0 and zctotal 35.5 shows the
		// expense heading with the rounded expense total.
		if (bean.getSrtotal()!=0) {
			title_name.setText("总收入(元)");
			sr_or_zc.setText("收入(元)");
			title_je.setText(myUtil.roundsString(bean.getSrtotal(), false));
		}else {
			title_name.setText("总支出(元)");
			sr_or_zc.setText("支出(元)");
			title_je.setText(myUtil.roundsString(bean.getZctotal(), false));
		}
		
	}
	/**
	 * Static, and holds the activity through a WeakReference, so a pending reply does not keep a
	 * closed activity alive; if the activity has been collected, the message is ignored.
	 */
	public static class MyHandler extends Handler {
		private WeakReference<szcx_xiangqing> reference;
		private MyHandler(szcx_xiangqing activity) {
			this.reference = new WeakReference<szcx_xiangqing>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			szcx_xiangqing activity = reference.get();
			if (activity != null) {
				// Runs for every message code, so the dialog closes even on a code that no case
				// handles.
				myUtil.cancelPro(activity.pro);
				List<szcx_xiangqing_item>  listBean= null;
				switch (msg.what) {
				case 401:
					Toast.makeText(activity, "网络连接异常", Toast.LENGTH_SHORT).show();
					break;
				case 402:
					Toast.makeText(activity, "请求参数异常", Toast.LENGTH_SHORT).show();
					break;
				case 403:
					Toast.makeText(activity, "服务器错误", Toast.LENGTH_SHORT).show();
					break;
				case 200:
					// Whatever Http_Return_Check returns is handed straight to the adapter, and
					// the list is redrawn.
					listBean = myUtil.Http_Return_Check(activity, msg.obj.toString(),
							new TypeToken<List<szcx_xiangqing_item>>() {
							}, true);
					activity.adapter.change(listBean);
					activity.adapter.notifyDataSetChanged();
					break;
				}
			}
		}
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.black:
			finish();
			break;
		}
	}
}
