/*
 * Collects a competitor-activity record for the store the user is checked in at, posts it as JSON,
 * then uploads the photos attached to it. The user fills in text fields, picks start and end
 * dates, and takes photos into two thumbnail rows whose file paths are held in two lists.
 * Submitting validates the form and posts the record. A 200 reply on the shared handler starts a
 * background upload of both lists, linked to the record's generated id. Each uploaded photo is
 * deleted locally and dropped from its list, and the count left when the thread ends decides
 * whether the screen closes or offers a retry of just those photos.
 */
package com.weldetra.www.master.myactivity.yewu.jingpinguanli;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.bean.GoodsCompeting;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class add_jingpin extends Base_activity implements View.OnClickListener {
	LinearLayout jp_img_line, xc_img_line,
	
	
	black;
	
	TextView tj;
	EditText mingcheng, pinpai, huodongmingcheng, mendianming,
	
	        mendiandizhi, neirong;
	
	/**
	 * Main-thread handler that receives both the form post result and the final 209 message from
	 * the upload thread; any message re-enables the submit button.
	 */
	Handler hand;
	
	ProgressDialog pro;
	
	/**
	 * The record being built; its cid is created once in onCreate, so every retry uploads photos
	 * against the same refId.
	 */
	GoodsCompeting bean;
	
	/**
	 * Path handed to the camera for the photo in progress, read back in onActivityResult.
	 */
	String now_pz_img_url;
	
	/**
	 * Paths of the photos currently shown in each row; getimgView adds to these, and the delete
	 * buttons and successful uploads remove from them.
	 */
	List<String> jp_img_url, xc_img_url;
	/**
	 * Photos still unsent after the last upload pass; while it is above zero the camera is blocked
	 * and the submit button retries photos instead of posting the form again.
	 */
	int js;
	
	Button kaishishijian, jieshushijian;
	
	/**
	 * Shared by both date buttons; reset to today before each dialog opens.
	 */
	int mYearn;
	int mMonth;
	int mDay;
	
	/**
	 * Horizontal progress dialog for the photo upload, kept apart from pro, which covers the form
	 * post.
	 */
	ProgressDialog m_pDialog;
	
	CustomerDetail cus;
	BroadcastReceiver bro;
	
	BDLocation loc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_jingpin_layout);
		
		bro = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				Toast.makeText(arg0, "您已离开签到门店，系统已帮您自动签退", Toast.LENGTH_LONG).show();
				finish();
				
			}
		};
		// Registered before the check-in test, so onDestroy always has a registration to undo even
		// when the screen finishes at once.
		registerReceiver(bro, new IntentFilter(myApplication.auto_Register_out));
		
		// A null result means no check-in, so the form is closed before any view or handler is set
		// up.
		cus = myUtil.checkRegister(this);
		if (cus == null) {
			finish();
		} else {
			jp_img_url = new ArrayList<String>();
			xc_img_url = new ArrayList<String>();
			bean = new GoodsCompeting();
			// A random UUID with its dashes removed gives a 32-character id for the record, sent
			// later as refId with each photo.
			bean.setCid(UUID.randomUUID().toString().replace("-", ""));
			
			setview();
			
			hand = new Handler() {
				
				@Override
				public void handleMessage(Message msg) {
					if (tj != null)
						tj.setEnabled(true);
					// Codes 200 and up, including the 40x failures and 209, end the form-post
					// spinner.
					if (msg.what >= 200) {
						myUtil.cancelPro(pro);
					}
					switch (msg.what) {
					
					case 200:
						if (myUtil.Http_Return_Check(add_jingpin.this,
						        msg.obj.toString(), true)) {
							// Photos are uploaded only after the record is accepted. The first
							// list passed is sent with flag 6 and the second with flag 7.
							if (xc_img_url.size() + jp_img_url.size() > 0) {
								upload_imgs(jp_img_url, xc_img_url);
							} else {
								finish();
							}
						}
						
						break;
					case 401:
						Toast.makeText(add_jingpin.this, "网络连接失败",
						        Toast.LENGTH_SHORT).show();
						break;
					case 402:
						Toast.makeText(add_jingpin.this, "客户端错误",
						        Toast.LENGTH_SHORT).show();
						break;
					case 403:
						Toast.makeText(add_jingpin.this, "服务器端错误",
						        Toast.LENGTH_SHORT).show();
						break;
					case 209:
						myUtil.cancelPro(m_pDialog);
						
						// The thread posts 209 after all its per-photo messages on the same main
						// queue, so by now every successful photo has been removed and this counts
						// only failures.
						js = jp_img_url.size() + xc_img_url.size();
						
						if (js > 0) {
							Toast.makeText(add_jingpin.this,
							        "有" + js + "张图片未提交成功，请重新提交",
							        Toast.LENGTH_SHORT).show();
							tj.setText("重新提交");
							
							// Rebuilds the rows so the thumbnails match the photos that still need
							// sending.
							updataimg();
							
						} else {
							Toast.makeText(add_jingpin.this, "图片上传完成！",
							        Toast.LENGTH_SHORT).show();
							finish();
							
						}
						
						break;
					default:
						break;
					}
				}
				
			};
		}
	}
	
	/**
	 * getimgView adds each path back to its list as it builds the view. The lists are therefore
	 * copied and cleared first, or every path would be doubled. Each row gets its camera
	 * placeholder first, and the thumbnails are then inserted at index 0, so the placeholder stays
	 * last.
	 */
	private void updataimg() {
		ArrayList<String> jp = new ArrayList<String>();
		ArrayList<String> xc = new ArrayList<String>();
		
		jp.addAll(jp_img_url);
		xc.addAll(xc_img_url);
		jp_img_url.clear();
		xc_img_url.clear();
		jp_img_line.removeAllViews();
		xc_img_line.removeAllViews();
		
		jp_img_line.addView(getimgView(null, 1));
		xc_img_line.addView(getimgView(null, 2));
		
		for (String string : jp) {
			jp_img_line.addView(getimgView(string, 1), 0);
		}
		
		for (String string : xc) {
			xc_img_line.addView(getimgView(string, 2), 0);
			
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(bro);
	}
	
	private void setview() {
		black = (LinearLayout)findViewById(R.id.black);
		black.setOnClickListener(this);
		mingcheng = (EditText)findViewById(R.id.mingcheng);
		pinpai = (EditText)findViewById(R.id.pinpai);
		huodongmingcheng = (EditText)findViewById(R.id.huodongmingcheng);
		
		mendianming = (EditText)findViewById(R.id.mendianming);
		mendianming.setText("" + cus.getCname());
		mendiandizhi = (EditText)findViewById(R.id.mendiandizhi);
		mendiandizhi.setText("" + cus.getAddress());
		neirong = (EditText)findViewById(R.id.neirong);
		
		xc_img_line = (LinearLayout)findViewById(R.id.xc_img_line);
		xc_img_line.addView(getimgView(null, 2));
		
		jp_img_line = (LinearLayout)findViewById(R.id.jp_img_line);
		jp_img_line.addView(getimgView(null, 1));
		
		tj = (TextView)findViewById(R.id.tj);
		tj.setOnClickListener(this);
		
		// 选择活动开始、结束日期的按钮
		
		kaishishijian = (Button)findViewById(R.id.kaishishijian);
		kaishishijian.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 以当前日期作为 DatePickerDialog控件的初始值
				final Calendar c = Calendar.getInstance();
				mYearn = c.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, as the dialog expects. Resetting here also
				// discards the one-based month left over from the last pick.
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);
				
				// 弹出选择日期对话框
				new DatePickerDialog(add_jingpin.this,
				        DatePickerDialog.THEME_HOLO_LIGHT,
				        new DatePickerDialog.OnDateSetListener() {
					        public void onDateSet(DatePicker dp, int year,
					                int month, int dayOfMonth) {
						        // 记录所选日期并显示在按钮上
						        mYearn = year;
						        // The dialog reports months from 0, so March arrives as 2 and is
						        // stored as 3. The text is built without zero padding, for example
						        // Y-3-5.
						        mMonth = month + 1;
						        mDay = dayOfMonth;
						        StringBuffer ss = new StringBuffer();
						        ss.append(mYearn);
						        ss.append("-");
						        ss.append(mMonth);
						        ss.append("-");
						        ss.append(mDay);
						        kaishishijian.setText(ss);
						        bean.setActtime_start(kaishishijian.getText()
						                .toString().trim());
						        // Moves focus to the photo row so no text field keeps the cursor
						        // after a date is chosen.
						        jp_img_line.requestFocus();
					        }
				        }, mYearn, mMonth, mDay).show();
			}
		});
		
		jieshushijian = (Button)findViewById(R.id.jieshushijian);
		jieshushijian.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 以当前日期作为 DatePickerDialog控件的初始值
				final Calendar c = Calendar.getInstance();
				mYearn = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);
				
				// 弹出选择日期对话框
				new DatePickerDialog(add_jingpin.this,
				        DatePickerDialog.THEME_HOLO_LIGHT,
				        new DatePickerDialog.OnDateSetListener() {
					        public void onDateSet(DatePicker dp, int year,
					                int month, int dayOfMonth) {
						        // 记录所选日期并显示在按钮上
						        mYearn = year;
						        mMonth = month + 1;
						        mDay = dayOfMonth;
						        StringBuffer ss = new StringBuffer();
						        ss.append(mYearn);
						        ss.append("-");
						        ss.append(mMonth);
						        ss.append("-");
						        ss.append(mDay);
						        jieshushijian.setText(ss);
						        bean.setActtime_end(jieshushijian.getText()
						                .toString().trim());
						        jp_img_line.requestFocus();
					        }
				        }, mYearn, mMonth, mDay).show();
			}
		});
		
	}
	
	/**
	 * Builds one item for a row. A non-empty path gives a thumbnail with a delete button and
	 * records the path in the list chosen by requestCode (1 or 2). A null or empty path gives the
	 * camera placeholder.
	 */
	private View getimgView(final String img_src, final int requestCode) {
		final View vv = getLayoutInflater().inflate(R.layout.jingpin_img_item,
		        null);
		ImageView view = (ImageView)vv.findViewById(R.id.img);
		ImageButton button = (ImageButton)vv.findViewById(R.id.dell);
		if (img_src != null && img_src.length() != 0) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Decodes at a quarter of the width and height, so one sixteenth of the pixels.
			opts.inSampleSize = 4;
			Bitmap img_bm = BitmapFactory.decodeFile(img_src, opts);
			if (img_bm != null) {
				view.setImageBitmap(img_bm);
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						myUtil.showPic(add_jingpin.this, img_src);
					}
				});
			} else {
				// An unreadable file yields no view, and its path is not added to either list.
				return null;
			}
			
			button.setVisibility(View.VISIBLE);
			
			if (requestCode == 1) {
				jp_img_url.add(img_src);
				button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						jp_img_url.remove(img_src);
						// The delete button drops the path, the thumbnail and the file on disk.
						// Failures while deleting the file are ignored.
						jp_img_line.removeView(vv);
						try {
							File file = new File(img_src);
							if (file.exists())
								file.delete();
						} catch (Exception e) {
							
						}
					}
				});
				
			} else if (requestCode == 2) {
				xc_img_url.add(img_src);
				button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						xc_img_url.remove(img_src);
						xc_img_line.removeView(vv);
						try {
							File file = new File(img_src);
							if (file.exists())
								file.delete();
						} catch (Exception e) {
							
						}
					}
				});
				
			}
			
		} else {
			view.setBackgroundResource(R.drawable.pz_img_select);
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Taking new photos is refused while an earlier upload left photos unsent.
					if (js > 0)
						Toast.makeText(add_jingpin.this, "照片未提交完成，不能重新拍照",
						        Toast.LENGTH_SHORT).show();
					else
						now_pz_img_url = myUtil.tackPhoto(add_jingpin.this,
						        UUID.randomUUID().toString(), requestCode);
				}
			});
			button.setVisibility(View.GONE);
		}
		
		return vv;
	}
	
	/**
	 * The lists are copied so the worker iterates fixed snapshots while the main thread removes
	 * uploaded paths from the originals passed in. The first list is uploaded with flag 6 and the
	 * second with flag 7.
	 */
	private void upload_imgs(final List<String> xc_imgss, final List<String> jp_imgss) {
		
		myUtil.cancelPro(m_pDialog);
		final List<String> xc_imgs = new ArrayList<String>();
		xc_imgs.addAll(xc_imgss);
		final List<String> jp_imgs = new ArrayList<String>();
		jp_imgs.addAll(jp_imgss);
		
		m_pDialog = new ProgressDialog(add_jingpin.this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		m_pDialog.setTitle("提交图片");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(false);
		m_pDialog.setMessage("正在上传图片信息……");
		m_pDialog.show();
		// The bar counts one step per photo. With 3 and 2 photos the maximum is 5, and it advances
		// only on successful replies.
		m_pDialog.setMax(xc_imgs.size() + jp_imgs.size());
		
		final Net_Wrong_Type_Bean img_type_bean = new Net_Wrong_Type_Bean(1, 1,
		        1, 20);
		Thread th = new Thread(new Runnable() {
			int ll;
			int progress = 0;
			
			// 每张图片上传成功后删除本地文件并更新进度
			Handler handss = new Handler(Looper.getMainLooper()) {
				
				@Override
				public void handleMessage(Message msg) {
					// Only results sent with what 20 are handled, so this depends on
					// img_type_bean.getNonting() producing 20.
					if (msg.what == 20) {
						@SuppressWarnings("unchecked")
						Map<String, String> obj = (HashMap<String, String>)msg.obj;
						
						if (myUtil
						        .Http_Return_Check(add_jingpin.this, ""
						                + obj.get("obj"), false)) {
							try {
								// arg2 says which snapshot arg1 indexes: 6 for the first, 7 for
								// the second. The key removes the same path from the caller's
								// list, so js later counts only failures.
								if (msg.arg2 == 6) {
									File pic = new File(xc_imgs.get(msg.arg1));
									pic.delete();
									xc_imgss.remove(obj.get("key"));
								}
								
								else if (msg.arg2 == 7) {
									File pic = new File(jp_imgs.get(msg.arg1));
									pic.delete();
									jp_imgss.remove(obj.get("key"));
									
								}
								
							} catch (Exception e) {
								
							}
							
							m_pDialog.setProgress(++progress);
						}
					}
					
				}
			};
			
			@Override
			public void run() {
				Map<String, String> xc_img_upload_parm = new HashMap<String, String>();
				xc_img_upload_parm.put("flag", "6");
				// refId ties every photo to the record posted earlier. The same map is reused, and
				// only flag changes for the second loop.
				xc_img_upload_parm.put("refId", "" + bean.getCid());
				ll = xc_imgs.size();
				for (int i = 0; i < ll; i++) {
					
					String return_message = MyHttpClient.upload_file(
					        add_jingpin.this, xc_imgs.get(i),
					        myApplication.getUser(add_jingpin.this).getTokenId(),
					        xc_img_upload_parm, Constansss.uploadCustomer,
					        handss, img_type_bean, "jpg", false);
					// Empty or null replies post nothing, so that photo stays in its list as
					// unsent.
					if (return_message != null && return_message.length() > 0) {
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("obj", return_message);
						obj.put("key", xc_imgs.get(i));
						handss.obtainMessage(img_type_bean.getNonting(), i, 6,
						        obj).sendToTarget();
					}
				}
				
				xc_img_upload_parm.put("flag", "7");
				ll = jp_imgs.size();
				for (int i = 0; i < ll; i++) {
					
					String return_message = MyHttpClient.upload_file(
					        add_jingpin.this, jp_imgs.get(i),
					        myApplication.getUser(add_jingpin.this).getTokenId(),
					        xc_img_upload_parm, Constansss.uploadCustomer,
					        handss, img_type_bean, "jpg", false);
					if (return_message != null && return_message.length() > 0) {
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("obj", return_message);
						obj.put("key", jp_imgs.get(i));
						handss.obtainMessage(img_type_bean.getNonting(), i, 7,
						        obj).sendToTarget();
					}
				}
				// Sent last so it is queued behind every per-photo result on the main looper.
				hand.sendEmptyMessage(209);
			}
		});
		th.start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// SaveImg must succeed before the photo is shown; otherwise the shot is not added.
			if (now_pz_img_url != null
			        && myUtil.SaveImg(now_pz_img_url, W, H)) {
				if (requestCode == 1) {
					// Index 0 puts the newest photo first, ahead of the placeholder that was added
					// before it.
					jp_img_line.addView(
					        getimgView(now_pz_img_url, requestCode), 0);
				} else if (requestCode == 2) {
					xc_img_line.addView(
					        getimgView(now_pz_img_url, requestCode), 0);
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
		case R.id.tj:
			
			// A positive js exists only after a 209, which follows an accepted post, so only the
			// remaining photos are sent.
			if (js > 0) {
				tj.setEnabled(false);
				upload_imgs(jp_img_url, xc_img_url);
			} else {
				// Insertion order fixes the order in which empty fields are checked and reported.
				LinkedHashMap<TextView, String> map = new LinkedHashMap<TextView, String>();
				map.put(mingcheng, "竞品名称不能为空");
				
				map.put(mendiandizhi, "请输入活动地址");
				
				map.put(neirong, "活动内容不能为空");
				
				if (CheckStringIsEmpty(map, this)) {
					if (bean.acttime_end == null
					        || bean.acttime_end.length() == 0
					        || bean.acttime_start == null
					        || bean.acttime_start.length() == 0) {
						Toast.makeText(this, "请选择开始时间或结束时间",
						        Toast.LENGTH_SHORT).show();
						break;
					} else {
						try {
							SimpleDateFormat format = new SimpleDateFormat(
							        "yyyy-MM-dd", Locale.CHINA);
							// A positive difference means the start is after the end. The same day
							// gives 0 and is accepted.
							long ll = format.parse(
							        kaishishijian.getText().toString().trim())
							        .getTime()
							        - format.parse(
							                jieshushijian.getText().toString()
							                        .trim()).getTime();
							if (ll > 0) {
								Toast.makeText(this, "活动开始时间或结束时间选择有误",
								        Toast.LENGTH_SHORT).show();
								break;
							}
						} catch (Exception e) {
						}
					}
					
					bean.setActname(huodongmingcheng.getText().toString()
					        .trim());
					bean.setAddress(mendiandizhi.getText().toString().trim());
					bean.setBrand(pinpai.getText().toString().trim());
					bean.setCname(mingcheng.getText().toString().trim());
					bean.setCusname(mendianming.getText().toString().trim());
					bean.setScontent(neirong.getText().toString().trim());
					
					Map<String, String> parm = new HashMap<>();
					parm.put("tokenId",
					        "" + myApplication.getUser(this).getTokenId());
					// The record goes as one JSON string, including the cid and both dates set by
					// the pickers.
					parm.put("sjp", "" + new Gson().toJson(bean));
					
					tj.setEnabled(false);
					pro = myUtil.ProgressBar(pro, this, "正在提交中……");
					// The reply comes back to hand, where 200 starts the photo upload and 401 to
					// 403 show an error.
					MyHttpClient.Post_To_Url(this, parm, hand,
					        Constansss.jpform, new Net_Wrong_Type_Bean());
				}
			}
			break;
		default:
			break;
		}
	}
}
