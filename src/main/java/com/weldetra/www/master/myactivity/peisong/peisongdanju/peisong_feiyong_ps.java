/*
 * Shows one store-expense record met during delivery and lets the user confirm it. onCreate reads
 * the record id and type from the intent and posts a detail request. The shared handler parses the
 * reply into bean and fills the views in setview, and setview then requests the record's attached
 * photo paths. Each path becomes a tile: a first tap downloads the file on a worker thread into a
 * local folder, and a later tap opens the cached picture. Submitting is allowed only when the
 * checked-in customer matches the record's customer, and success stores a print record and closes
 * the page.
 */
package com.weldetra.www.master.myactivity.peisong.peisongdanju;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CashExpenses;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.CustomerExpenseGoods;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.danju_jl;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.myactivity.yewu.yunbg.my_lc.my_ty_lc_xiangxi;
import com.weldetra.www.master.util.myUtil;
import com.weldetra.www.master.util.yw_util;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 配送的过程中的门店费用
 */

public class peisong_feiyong_ps extends Base_activity implements OnClickListener {
	LinearLayout black, select_goods_list;
	TextView lcxx, zfxs, zt, dh, cus_name, began_date, end_date, zy, e_name;
	LinearLayout lc_img_line;
	LinearLayout lc;
	LinearLayout je_line, hw_line;
	TextView je;
	Button tj;
	/**
	 * Stays null until the case 201 reply is parsed; setview, the submit branch and case 202 all
	 * read it and rely on that order.
	 */
	CashExpenses bean;
	String sid;
	CustomerDetail cus;
	int itype;
	ProgressDialog pro;
	Handler hand;
	/**
	 * When true, setview hides the submit button, so the record can only be viewed.
	 */
	boolean fy_yp;//费用确认

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peisong_feiyong_ps_layout);
		// One handler receives the replies of all three requests on the main thread; msg.what
		// picks the branch, and every reply first closes the progress dialog.
		hand = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				myUtil.cancelPro(pro);
				// tj is only looked up in setview, so a reply that arrives before setview has run,
				// such as the first detail reply, finds it null.
				if (tj != null) {
					tj.setEnabled(true);
				}
				switch (msg.what) {
					case 200:
						List<String> imgs = null;
						// Path separators are swapped for "$" before parsing. In debug builds each
						// doubled backslash (a backslash escaped inside JSON text) is replaced,
						// otherwise each "/". loadimg restores them before downloading.
						if (myApplication.isDebug) {
							imgs = myUtil.Http_Return_Check(peisong_feiyong_ps.this, msg.obj.toString().replace("\\\\", "$"), new TypeToken<List<String>>() {
							}, true);
						} else {
							imgs = myUtil.Http_Return_Check(peisong_feiyong_ps.this, msg.obj.toString().replace("/", "$"), new TypeToken<List<String>>() {
							}, true);
						}
						if (imgs != null && imgs.size() > 0) {
							for (String img : imgs) {
								// getPhotoView returns null for paths that are too short, and
								// those paths are skipped here.
								View v = getPhotoView(img);
								if (v != null) {
									lc_img_line.addView(v);
								}
							}
						}
						break;
					case 201:
						// A reply that cannot be parsed leaves bean null and closes the page,
						// because every later step reads bean.
						bean = myUtil.Http_Return_Check(peisong_feiyong_ps.this, msg.obj.toString(), new TypeToken<CashExpenses>() {
						}, true);
						if (bean != null) {
							setview();
						} else {
							finish();
						}
						break;
					case 202:
						if (myUtil.Http_Return_Check(peisong_feiyong_ps.this, msg.obj + "", true)) {
							// Pay type "0" is cash, so only cash records store their amount under
							// the "fyd" key.
							if ("0".equals(bean.getPay_type())) {
								myUtil.writeData(peisong_feiyong_ps.this, "fyd", bean.getMoney());
							}
							// Status "0" is shown as settled, so the print record is built from a
							// bean that already reads as settled.
							bean.setIsps("0");
							dbhelpUtil.insert_dayin(peisong_feiyong_ps.this, new danju_jl(peisong_feiyong_ps.this, bean, "配送的门店费用", bean.getMoney() == null ? 0 : bean.getMoney().doubleValue()));
							finish();
						}
						break;

					//提交请求失败
					case 301:
						Toast.makeText(peisong_feiyong_ps.this, "网络连接异常,重试", Toast.LENGTH_SHORT).show();
						break;
					case 302:
						Toast.makeText(peisong_feiyong_ps.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
						break;
					case 303:
						Toast.makeText(peisong_feiyong_ps.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
						break;
					//详情加载失败，关闭页面
					case 401:
						Toast.makeText(peisong_feiyong_ps.this, "网络连接异常,重试", Toast.LENGTH_SHORT).show();
						finish();
						break;
					case 402:
						Toast.makeText(peisong_feiyong_ps.this, "请求参数异常,请重试", Toast.LENGTH_SHORT).show();
						finish();
						break;
					case 403:
						Toast.makeText(peisong_feiyong_ps.this, "服务器错误,请重试", Toast.LENGTH_SHORT).show();
						finish();
						break;
				}
			}
		};

		// A missing or empty "cid", or an "itype" that is absent (defaulting to -1) or negative,
		// closes the page before any request is sent.
		sid = getIntent().getStringExtra("cid");
		itype = getIntent().getIntExtra("itype", -1);
		fy_yp = getIntent().getBooleanExtra("fy_yp", false);
		if (sid == null || sid.length() <= 0 || itype < 0) {
			finish();
		} else {
			getdata();
		}
	}

	private void getdata() {
		pro = myUtil.ProgressBar(pro, this, "加载中……");
		Map<String, String> ft = new HashMap<String, String>();
		ft.put("tokenId", myApplication.getUser(this).getTokenId());
		ft.put("sid", sid);
		ft.put("itype", itype + "");
		// The four codes passed here match the handler's 401–403 branches, which show a toast and
		// close the page, and the 201 branch, which parses the detail.
		MyHttpClient.Post_To_Url(this, ft, hand, Constansss.peisong_detail, new Net_Wrong_Type_Bean(401, 402, 403, 201));
	}

	private void setview() {
		// Holds the customer the user is checked in at, or null. The submit branch compares it
		// with the record's customer.
		cus = myUtil.checkRegister(this);
		black = (LinearLayout) findViewById(R.id.black);
		black.setOnClickListener(this);
		lc = (LinearLayout) findViewById(R.id.lc);
		lcxx = (TextView) findViewById(R.id.lcxx);
		// The approval-flow row stays visible and clickable only when the record has a non-empty
		// flow id.
		if (bean.getApplyflow_id() != null && bean.getApplyflow_id().length() != 0) {
			lcxx.setOnClickListener(this);
		} else {
			lc.setVisibility(View.GONE);
		}

		zfxs = (TextView) findViewById(R.id.zfxs);
		je_line = (LinearLayout) findViewById(R.id.je_line);
		hw_line = (LinearLayout) findViewById(R.id.hw_line);
		// Pay type "0" shows the cash amount row, and "1" lists the goods used as payment instead.
		// Any other value leaves both rows in their layout default.
		if ("0".equals(bean.getPay_type())) {
			zfxs.setText("现金支付");
			je_line.setVisibility(View.VISIBLE);
			je = (TextView) findViewById(R.id.je);
			je.setText(bean.getMoney() == null ? "0" : bean.getMoney() + "元");
			hw_line.setVisibility(View.GONE);
		} else if ("1".equals(bean.getPay_type())) {
			zfxs.setText("货物冲抵");
			je_line.setVisibility(View.GONE);
			hw_line.setVisibility(View.VISIBLE);
			select_goods_list = (LinearLayout) findViewById(R.id.select_goods_list);

			if (bean.getGoodsList() != null) {
				for (CustomerExpenseGoods g : bean.getGoodsList()) {

					// The long-click listener returns false, so long presses are not consumed and
					// fall through to default handling.
					select_goods_list.addView(yw_util.getview(peisong_feiyong_ps.this, g, new OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							return false;
						}
					}));
				}
			}
		}

		zt = (TextView) findViewById(R.id.zt);


		// Statuses "0" and "4" both show as settled. Any other value leaves the status text
		// unchanged.
		if ("0".equals(bean.getIsps()) || "4".equals(bean.getIsps())) {
			zt.setText("已结清");
		} else if ("1".equals(bean.getIsps())) {
			zt.setText("等待配货");
		} else if ("2".equals(bean.getIsps())) {
			zt.setText("已配货");
		} else if ("3".equals(bean.getIsps())) {
			zt.setText("已装车");
		}


		dh = (TextView) findViewById(R.id.dh);
		dh.setText(bean.getFormid());

		cus_name = (TextView) findViewById(R.id.cus_name);
		cus_name.setText(bean.getCsname() == null ? "" : bean.getCsname());

		began_date = (TextView) findViewById(R.id.began_date);
		// The formatted date is written back into bean. Calling gettime again on that text would
		// fail to parse and give "".
		bean.setBegintime(gettime(bean.getBegintime()));
		began_date.setText(bean.getBegintime());

		end_date = (TextView) findViewById(R.id.end_date);
		bean.setEndtime(gettime(bean.getEndtime()));
		end_date.setText(bean.getEndtime());

		zy = (TextView) findViewById(R.id.zy);
		zy.setText(bean.getMark());

		e_name = (TextView) findViewById(R.id.e_name);
		e_name.setText(bean.getCreater());

		// lc_img_line //未添加其他View在lc_img_line中时，里面无子节点
		// 参数(sid,flag)访问后台获得附件地址与参数信息
		lc_img_line = (LinearLayout) findViewById(R.id.lc_img_line);
		// lc_img_line must be found before this request is posted, because the 200 branch adds
		// photo tiles to it.
		pro = myUtil.ProgressBar(pro, peisong_feiyong_ps.this, "加载费用照片信息……");
		Map<String, String> ft = new HashMap<String, String>();
		ft.put("tokenId", myApplication.getUser(this).getTokenId());
		ft.put("sid", bean.getCid());
		// Flag "3" and the record's cid, not the intent's sid, select which attachments are
		// listed.
		ft.put("flag", "3");

		MyHttpClient.Post_To_Url(this, ft, hand, Constansss.fileList, new Net_Wrong_Type_Bean());

		tj = (Button) findViewById(R.id.tj);
		tj.setOnClickListener(this);
		if (fy_yp){
			tj.setVisibility(View.GONE);
		}
	}

	/**
	 * Turns an epoch-millisecond string into yyyy-MM-dd. Null or non-numeric input throws inside
	 * the try and yields "". A value in exponent form such as "1.5E12" is accepted, and longValue
	 * drops any fraction.
	 */
	private String gettime(String date) {
		String s = "";
		try {
			BigDecimal time = new BigDecimal(date);
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			s = fmt.format(new Date(time.longValue()));
		} catch (Exception e) {
			// 无法解析的时间显示为空
		}
		return s;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.black:
				finish();
				break;

			case R.id.lcxx:
				Intent in1 = new Intent(peisong_feiyong_ps.this, my_ty_lc_xiangxi.class);
				in1.putExtra("id", bean.getApplyflow_id());
				in1.putExtra("nm", " ");
				startActivity(in1);
				break;

			case R.id.tj:
				// A null cus means the user has not checked in, so nothing is sent.
				if (cus == null) {
					Toast.makeText(peisong_feiyong_ps.this, "请先签到", Toast.LENGTH_SHORT).show();
				} else {
					// Submitting needs the checked-in customer id to equal the record's customer
					// id. A null scid always counts as a mismatch.
					if (cus.getScid() != null && cus.getScid().equals(bean.getCsid())) {
						pro = myUtil.ProgressBar(pro, peisong_feiyong_ps.this, "提交中……");
						Map<String, String> ft = new HashMap<String, String>();
						ft.put("tokenId", myApplication.getUser(this).getTokenId());
						ft.put("sid", sid);
						ft.put("type", "2");
						MyHttpClient.Post_To_Url(this, ft, hand, Constansss.goodsArrived, new Net_Wrong_Type_Bean(301, 302, 303, 202));
						// The button stays disabled until any reply reaches the handler, which
						// enables it again, so repeated taps cannot send duplicate submissions.
						tj.setEnabled(false);
					} else {
						Toast.makeText(peisong_feiyong_ps.this, "不能提交！您还未到此单据对应的门店", Toast.LENGTH_LONG).show();
					}
				}
				break;
		}
	}

	/**
	 * @param url 照片地址；地址过短时返回null，否则返回带文字提示的照片View
	 */
	private View getPhotoView(final String url) {
		// Paths shorter than 22 characters give no tile. The local file name takes the last 21
		// characters, so shorter paths are rejected.
		if (url == null || url.length() < 22) {// "/Data/zdxtimg/18/14",
			return null;
		}
		final View v = getLayoutInflater().inflate(R.layout.ty_lc_img_item, null);
		final ImageView img = (ImageView) v.findViewById(R.id.img);
		final TextView img_zt = (TextView) v.findViewById(R.id.img_zt);
		// Without mounted external storage, a tile is still returned but it has no click handler
		// and only shows an error text.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(peisong_feiyong_ps.this, "设备SD卡状态异常，请检查手机内存卡是否可用！", Toast.LENGTH_LONG).show();
			img_zt.setText("SD卡异常");
			return v;
		}
		//存放地址
		File f = new File(Environment.getExternalStorageDirectory(), "kxb_imgs" + File.separator + "feiyong");
		if (!f.exists()) {
			f.mkdirs();
		}
		// Because separators were swapped for "$", the last 21 characters form a flat file name.
		// For the example path in loadimg's comment,
		// "$Data$zdxtimg$32$18040902$9xvoh18040902.jpg", that is "902$9xvoh18040902.jpg".
		File f1 = new File(f, url.substring(url.length() - 21));
		if (f1.exists()) {// 当图片已存在本地时
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// A sample size of 4 decodes the picture at a quarter of its width and height, which
			// is one sixteenth of the pixels.
			opts.inSampleSize = 4;
			Bitmap bt = BitmapFactory.decodeFile(f1.getAbsolutePath(), opts);
			if (bt != null) {
				img.setImageBitmap(bt);
				img_zt.setText("");
				img.setTag(f1.getAbsolutePath());// 原图地址
				// The tile tag acts as a state: "0" means the file is cached and can be shown, "1"
				// means it needs downloading, and "-1" means a download is running.
				v.setTag("0");// 是否需要下载，当是0时，表示不需要，直接展示图片
			} else {// 图片损坏，需重新下载
				v.setTag("1");
			}
		} else {
			v.setTag("1");
		}

		v.setOnClickListener(new OnClickListener() {

			// This handler is created on the main thread, so the worker thread in loadimg can send
			// progress and results that update this tile's views safely.
			private Handler hand = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case 1:
							img_zt.setText("已下载" + msg.arg1 + "K");
							break;
						case 2:
							img_zt.setText("已下载");
							v.setTag("0");// 是否需要下载，当是0时，表示不需要，直接展示图片
							img.setTag(msg.obj);// 原图地址
							BitmapFactory.Options opts = new BitmapFactory.Options();
							opts.inSampleSize = 4;
							Bitmap bt = BitmapFactory.decodeFile(msg.obj.toString(), opts);
							if (bt != null) {
								img.setImageBitmap(bt);
								img_zt.setText("");
								v.setTag("0");// 是否需要下载，当是0时，表示不需要，直接展示图片
							} else {// 图片损坏，需重新下载
								v.setTag("1");
								img_zt.setText("下载失败，请重试");
								img.setImageResource(R.drawable.img_load_error);
							}
							break;
						case -1:
							img_zt.setText("下载失败，请重试");
							v.setTag("1");
							img.setImageResource(R.drawable.img_load_error);
							break;
					}
				}
			};

			@Override
			public void onClick(View v) {
				// 点击动作
				Object ok = v.getTag();
				if ("1".equals(ok)) {// 进行下载操作
					// Setting "-1" makes further taps match neither branch, so only one download
					// per tile runs at a time.
					v.setTag("-1");
					img_zt.setText("下载中");
					File f = new File(Environment.getExternalStorageDirectory(), "kxb_imgs" + File.separator + "feiyong");
					if (!f.exists()) {
						f.mkdirs();
					}
					final File fi = new File(f, url.substring(url.length() - 21));

					new Thread(new Runnable() {

						@Override
						public void run() {

							loadimg(url, fi, hand);
						}
					}).start();
				} else if ("0".equals(ok)) {// 展示图片（原图）
					// img's tag holds the full path of the cached file, set either when the file
					// was found or when the download finished.
					myUtil.showPic(peisong_feiyong_ps.this, img.getTag().toString());
				}
			}
		});
		return v;
	}

	/**
	 * @param url 后台图片访问地址 “/Data/zdxtimg/32/18040902/9xvoh18040902.jpg”
	 * @param f1  本地存储文件
	 */
	private void loadimg(String url, File f1, Handler hand) {
		// Sends progress as message 1, the finished file path as 2 and a failure as -1. All three
		// are handled by the calling tile's handler.
		InputStream ins = null;
		FileOutputStream fous = null;
		try {
			// This reverses the "$" substitution made before the path list was parsed, using a
			// backslash in debug builds and "/" otherwise.
			url = myApplication.isDebug ? url.replace("$", "\\") : url.replace("$", "/");// 将地址中的$还原为分隔符
			// The path is URL-encoded because it is passed as a query parameter even though the
			// request method is POST.
			String str1 = Constansss.downFile + "?tokenId=" + myApplication.getUser(this).getTokenId() + "&furl=" + URLEncoder.encode(url, "utf-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(str1).openConnection();
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.connect();

			ins = conn.getInputStream();// 获取输入流开始读取数据，到服务器请求实际的数据

			fous = new FileOutputStream(f1);// 输出流

			byte[] btout = new byte[1024];
			int len = 0;
			int i = 0;
			// Each chunk is written and flushed as it arrives. Only a read that returns a positive
			// count continues the loop.
			while ((len = ins.read(btout)) > 0) {
				fous.write(btout, 0, len);
				fous.flush();
				// i counts buffer reads of up to 1024 bytes, not bytes, so the "K" shown on the
				// tile is approximate.
				i++;
				hand.obtainMessage(1, i, 0).sendToTarget();
			}
			hand.obtainMessage(2, f1.getAbsolutePath()).sendToTarget();
		} catch (Exception e) {
			// Any failure deletes the partial file, so the existence check in getPhotoView never
			// finds a truncated download.
			f1.delete();
			hand.sendEmptyMessage(-1);
		} finally {
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
			if (fous != null) {
				try {
					fous.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}
	}
}
