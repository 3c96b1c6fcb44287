/*
 * Shows a list of notification rows in which another user mentioned the current user, keyed by
 * type 1, 3 or 5. Each row's avatar is found in a local cache or fetched to external storage by a
 * background thread, which posts the file path back to the main thread. Attached pictures are read
 * from external storage when present; otherwise a tap starts a download whose progress comes back
 * through a handler on the UI thread. The reply button of each row writes the row's cid and type
 * into the shared EditText's tag and opens the keyboard on it.
 */
package com.weldetra.www.master.myAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.ppq.ppq_index_bean;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.Cicle_Image_View;
import com.weldetra.www.master.util.myUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ppq_tdwd_adapter extends BaseAdapter {
 	List<ppq_index_bean> list;
 	Activity con;
 	LayoutInflater lay;
 	EditText edit;
 	/**
 	 * The EditText is shared by all rows; each reply button focuses it and stores its target in
 	 * its tag.
 	 */
 	public ppq_tdwd_adapter(Activity con, List<ppq_index_bean> list, EditText edit){
 		super();
 		this.con = con;
 		lay = LayoutInflater.from(con);
 		this.edit = edit;
 		change(list);
 	}
 	/**
 	 * A null list becomes an empty list, so getCount and getView never meet null. The given list
 	 * is stored, not copied, so the caller must call notifyDataSetChanged after a swap.
 	 */
 	public void change(List<ppq_index_bean> list){
 		if (list==null) {
 			this.list = new ArrayList<ppq_index_bean>();
		}else{
			this.list = list;
		}
 	}
 	@Override
 	public int getCount() {
 		return list.size();
 	}

 	@Override
 	public Object getItem(int p) {
 		return  list.get(p);
 	}

 	@Override
 	public long getItemId(int p) {
 		return list.get(p).hashCode();
 	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		View vi=null;
		viewholder vv=null;
		// A new row is inflated only when none is offered for reuse; otherwise the holder saved in
		// the view's tag is taken back.
		if (convertView==null) {
			vi = lay.inflate(R.layout.ppq_tdwd_adapter_item, null);
			vv = new viewholder();
			vv.hf_but = (Button) vi.findViewById(R.id.hf_but);
			vv.ry_tou = (Cicle_Image_View) vi.findViewById(R.id.ry_tou);
			vv.hf_con = (TextView) vi.findViewById(R.id.hf_con);
			vv.time = (TextView) vi.findViewById(R.id.time);
			vv.pp_con = (TextView) vi.findViewById(R.id.pp_con);
			vv.img_line = (LinearLayout) vi.findViewById(R.id.img_line);
			vi.setTag(vv);
		}else{
			vi=convertView;
			vv = (viewholder) convertView.getTag();
		}
		// A recycled row may still have an avatar thread for its old position, so that thread is
		// interrupted and dropped. Any late result it posts is still ignored by the position check
		// in its handler.
		if (vv.thr!=null) {
			if (!vv.thr.isInterrupted()) {
				vv.thr.interrupt();
			}
			vv.thr=null;
		}
		vv.ry_tou.setImageBitmap(null);
		// The avatar view records the position it now shows, and the thread receives the same
		// number, so a finished load can tell whether the row still shows that item.
		vv.ry_tou.setDat(new int[]{pos});
		vv.thr = new my_thread(vv.ry_tou, list.get(pos).getPhoto(), pos);
		vv.thr.start();
		// Picture views from the row's previous item are removed before this item's pictures are
		// added.
		vv.img_line.removeAllViews();
		vv.time.setText(myUtil.gettimeStr(list.get(pos).getCreatetime()));
		int ty = list.get(pos).getType();
		if (ty==1) {
			SpannableStringBuilder spanStr= null;
			String s = list.get(pos).getCname()+"发表喷喷时提到我："+list.get(pos).getContent();
			spanStr = new SpannableStringBuilder(s);
			int index = 0;
			// Each "@" up to the next space, or to the end of the text, is coloured. For "x @ab cd
			// @e" the spans are [2,5) for "@ab" and then [9,11) for "@e", after which index
			// becomes 12 and the loop ends.
			while (index < s.length()) {
				int indexStart = s.indexOf("@", index);
				if (indexStart<0) {
					break;
				}
				int indexEnd = s.indexOf(" ", indexStart);
				if (indexEnd<0) {
					indexEnd = s.length();
				}
				spanStr.setSpan(new ForegroundColorSpan(con.getResources()
                        .getColor(R.color.ppq_green)), indexStart,
                  indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				index = indexEnd+1;
			}
			vv.hf_con.setText(spanStr);
			// Type 1 has no quoted second text, and its pictures come from the item's own file
			// list.
			vv.pp_con.setVisibility(View.GONE);
			List<String> plist = list.get(pos).getFileList();
			for (String z : plist) {
				View pv = getPhotoView(z);
				if (pv!=null) {
					vv.img_line.addView(pv);
				}
			}
			vv.hf_but.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Map<String,String> map = new HashMap<String,String>();
					map.put("cid", list.get(pos).getCid());
					map.put("type", "1");
					edit.setTag(map);
					// The EditText is made focusable and given focus before showSoftInput, because
					// the keyboard is shown for the view that holds focus.
					InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					edit.setFocusable(true);
					edit.setFocusableInTouchMode(true);
					edit.requestFocus();
					imm.showSoftInput(edit, 0);
				}
			});
		}else if(ty==3){
			SpannableStringBuilder spanStr= null;
			String s = list.get(pos).getCname()+"评论时提到我："+list.get(pos).getContent();
			spanStr = new SpannableStringBuilder(s);
			int index = 0;
			while (index < s.length()) {
				int indexStart = s.indexOf("@", index);
				if (indexStart<0) {
					break;
				}
				int indexEnd = s.indexOf(" ", indexStart);
				if (indexEnd<0) {
					indexEnd = s.length();
				}
				spanStr.setSpan(new ForegroundColorSpan(con.getResources()
                        .getColor(R.color.ppq_green)), indexStart,
                  indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				index = indexEnd+1;
			}
			vv.hf_con.setText(spanStr);
			SpannableStringBuilder spanStr1= null;
			// Types 3 and 5 also show the linked chat as "creator:content", with "@" mentions
			// coloured by the same rule.
			s = list.get(pos).getChat().getCreater()+":"+list.get(pos).getChat().getContent();
			spanStr1 = new SpannableStringBuilder(s);
			index = 0;
			while (index < s.length()) {
				int indexStart = s.indexOf("@", index);
				if (indexStart<0) {
					break;
				}
				int indexEnd = s.indexOf(" ", indexStart);
				if (indexEnd<0) {
					indexEnd = s.length();
				}
				spanStr1.setSpan(new ForegroundColorSpan(con.getResources()
						.getColor(R.color.ppq_green)), indexStart,
						indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				index = indexEnd+1;
			}
			vv.pp_con.setVisibility(View.VISIBLE);
			vv.pp_con.setText(spanStr1);
			// The pictures here come from the linked chat's file list, not from the item's list.
			List<String> plist1 = list.get(pos).getChat().getFileList();
			for (String z : plist1) {
				View v = getPhotoView(z);
				if (v!=null) {
					vv.img_line.addView(v);
				}
			}
			vv.hf_but.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Map<String,String> map = new HashMap<String,String>();
					map.put("cid", list.get(pos).getCid());
					map.put("type", "3");
					edit.setTag(map);
					InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					edit.setFocusable(true);
					edit.setFocusableInTouchMode(true);
					edit.requestFocus();
					imm.showSoftInput(edit, 0);
				}
			});
		}else if(ty==5){
			SpannableStringBuilder spanStr= null;
			// Type 5 is built the same way as type 3 and differs only in the prefix text and in
			// storing "5" as the reply type.
			String s = list.get(pos).getCname()+"转载时提到我："+list.get(pos).getContent();
			spanStr = new SpannableStringBuilder(s);
			int index = 0;
			while (index < s.length()) {
				int indexStart = s.indexOf("@", index);
				if (indexStart<0) {
					break;
				}
				int indexEnd = s.indexOf(" ", indexStart);
				if (indexEnd<0) {
					indexEnd = s.length();
				}
				spanStr.setSpan(new ForegroundColorSpan(con.getResources()
                        .getColor(R.color.ppq_green)), indexStart,
                  indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				index = indexEnd+1;
			}
			vv.hf_con.setText(spanStr);
			SpannableStringBuilder spanStr1= null;
			s = list.get(pos).getChat().getCreater()+":"+list.get(pos).getChat().getContent();
			spanStr1 = new SpannableStringBuilder(s);
			index = 0;
			while (index < s.length()) {
				int indexStart = s.indexOf("@", index);
				if (indexStart<0) {
					break;
				}
				int indexEnd = s.indexOf(" ", indexStart);
				if (indexEnd<0) {
					indexEnd = s.length();
				}
				spanStr1.setSpan(new ForegroundColorSpan(con.getResources()
						.getColor(R.color.ppq_green)), indexStart,
						indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				index = indexEnd+1;
			}
			vv.pp_con.setVisibility(View.VISIBLE);
			vv.pp_con.setText(spanStr1);
			List<String> plist2 = list.get(pos).getChat().getFileList();
			for (String z : plist2) {
				View v = getPhotoView(z);
				if (v!=null) {
					vv.img_line.addView(v);
				}
			}
			vv.hf_but.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Map<String,String> map = new HashMap<String,String>();
					map.put("cid", list.get(pos).getCid());
					map.put("type", "5");
					edit.setTag(map);
					InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					edit.setFocusable(true);
					edit.setFocusableInTouchMode(true);
					edit.requestFocus();
					imm.showSoftInput(edit, 0);
				}
			});
		}
		return vi;
	}

	/**
	 * Besides the views, the holder keeps the row's current avatar thread so the next bind can
	 * stop it.
	 */
	private class viewholder{
		Button hf_but;
		Cicle_Image_View ry_tou;
		TextView hf_con;
		TextView time;
		TextView pp_con;
		LinearLayout img_line;
		my_thread thr;
	}
	/**
	 * Loads one avatar off the UI thread: it uses the cached file when there is one, otherwise it
	 * downloads the file into the kxb_imgs folder on external storage.
	 */
	private class my_thread extends Thread{
		private String photoName;
		private Cicle_Image_View imv;
		/**
		 * The position the thread was started for, compared later with the avatar view's current
		 * position.
		 */
		int dat;
		public my_thread(Cicle_Image_View imv,String photoName,int dat){
			this.imv = imv;
			this.photoName=photoName;
			this.dat = dat;
		}
		@Override
		public void run() {
			// A null or empty photo name does no work, and the avatar stays blank as getView left
			// it.
			if (photoName!=null&&photoName.length()>0) {
				// hasImg gives the path of a local copy, or null when none exists.
				String s = myUtil.hasImg(con,photoName);
				if (s!=null) {
					handler.obtainMessage(1,s).sendToTarget();
				}else{
					if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
						File parent = new File(Environment.getExternalStorageDirectory(), "kxb_imgs");
						if (!parent.exists()) {
							parent.mkdirs();
						}
						File f = new File(parent, photoName);
						Map<String,String> map = new HashMap<>();
						map.put("pname", photoName);
						// The download writes to f using the user's token and the photo name; only
						// a return of 0 leads to the cache check that finds the new file.
						int k = MyHttpClient.load_file(con, Constansss.load_tou_img, myApplication.getUser(con).getTokenId(), map,f);
						if (k==0) {
							s = myUtil.hasImg(con,photoName);
							if (s!=null&&s.length()>0) {
								handler.obtainMessage(1, s).sendToTarget();
							}
						}
					}else {
						// a toast must be shown from the UI thread
						con.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(con, "SD卡不可用，人员头像不能显示！", Toast.LENGTH_LONG).show();
							}
						});
					}
				}
			}
		}
		/**
		 * The handler runs on the main looper, so the bitmap is set on the UI thread.
		 */
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						// If the thread was started for position 3 but the view has since been
						// rebound to position 10, getDat()[0] is 10 and the result is dropped. The
						// image is decoded at a quarter of its width and height.
						if (dat==imv.getDat()[0]) {
							BitmapFactory.Options options=new BitmapFactory.Options();
							options.inSampleSize=4;
							Bitmap b = BitmapFactory.decodeFile(msg.obj.toString(), options);
							imv.setImageBitmap(b);
						}
						break;
					default:
						break;
				}
			}
		};
	}
	/**
	 * Builds one picture cell for a file path, or returns null when the path is too short. The
	 * view's tag holds its state: "0" means the picture is loaded and a tap opens it; "1" means it
	 * is not loaded and a tap downloads it; "-1" means a download is running.
	 */
	private View getPhotoView(String f) {
    	View v=null;
		// A path of 30 characters passes this check, and its last 21 characters, from index 9,
		// become the local file name.
		if( f!=null && f.length()>=22)	{
			v = lay.inflate(R.layout.ty_lc_img_item, null);
			ImageView img = (ImageView) v.findViewById(R.id.img);
			TextView tex = (TextView) v.findViewById(R.id.img_zt);
			// Without external storage the cell only shows an error text; it gets no tag and no
			// click listener.
			if (!android.os.Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
					Toast.makeText(con, "设备SD卡状态异常，请检查手机内存卡是否可用！", Toast.LENGTH_LONG).show();
					tex.setText("SD卡异常");
			}else {
				File parent = new File(Environment.getExternalStorageDirectory(),
						"kxb_imgs" + File.separator + "ppq");
				if (!parent.exists()) {
					parent.mkdirs();
				}
				final File pp = new File(parent, f.substring(f.length()-21));
				// A file that exists but fails to decode is treated as not loaded, so a tap
				// downloads it again.
				if (pp.exists()) {
					BitmapFactory.Options options=new BitmapFactory.Options();
					options.inSampleSize=4;// 图片的高宽均为原来的1/4
					Bitmap bm = BitmapFactory.decodeFile(pp.getAbsolutePath(), options);
					if (bm!=null) {
						img.setImageBitmap(bm);
						tex.setText("");
						img.setTag(pp.getAbsolutePath());
						v.setTag("0");
					}else{
						v.setTag("1");
					}
				}else{
					v.setTag("1");
				}
				// A final copy of the cell lets the handler change its state tag.
				final View vv = v;
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// The tag is set to "-1" before the thread starts, so further taps do
						// nothing until the handler sets "0" or "1".
						if ("1".equals(view.getTag())) {
							view.setTag("-1");
							tex.setText("下载中");
							File parent = new File(Environment.getExternalStorageDirectory(),
									"kxb_imgs" + File.separator + "ppq");
							if (!parent.exists()) {
								parent.mkdirs();
							}
							final File pp = new File(parent, f.substring(f.length()-21));
							new Thread(new Runnable() {
								@Override
								public void run() {
									loadimg(f,pp,handss);
								}
							}).start();
						}else if("0".equals(view.getTag())){
							// The img tag holds the absolute path saved when the picture was
							// decoded.
							myUtil.showPic(con,img.getTag().toString());
						}
					}
					// A Handler built without a looper binds to the thread that creates it. That
					// is the UI thread running getView, so download updates change the views
					// safely.
					Handler handss = new Handler(){
						@Override
						public void handleMessage(Message msg) {
							switch (msg.what) {
								// On failure the tag goes back to "1", so the next tap retries.
								case -1:
									tex.setText("下载失败，请重试");
									vv.setTag("1");
									img.setImageResource(R.drawable.img_load_error);
									break;
								case 1:
									// arg1 is the number of reads so far, each of at most 1024
									// bytes.
									tex.setText("已下载"+(msg.arg1)+"K");
									break;
								// The picture is downloaded. It stays in state "0" only if the
								// saved file decodes; otherwise the cell returns to "1" with the
								// error image.
								case 2:
									tex.setText("已下载");
									vv.setTag("0");
									img.setTag(msg.obj);
									BitmapFactory.Options options=new BitmapFactory.Options();
									options.inSampleSize=4;// 图片的高宽均为原来的1/4
									Bitmap bm = BitmapFactory.decodeFile(msg.obj.toString(), options);
									if (bm!=null) {
										img.setImageBitmap(bm);
										tex.setText("");
										vv.setTag("0");
									}else{
										vv.setTag("1");
										tex.setText("下载失败，请重试");
										img.setImageResource(R.drawable.img_load_error);
									}
									break;
							}
						}
					};
				});
			}
		}
		return v;
	}
	/**
	 * Downloads p into f on the calling thread and reports to ha. Message 1 is sent after each
	 * chunk, 2 with the file path when done, and -1 after any exception.
	 */
	private void loadimg(String p,File f,Handler ha){
		InputStream is = null;
		FileOutputStream fs = null;
		try {
			// The token is appended as is, while the picture path is URL-encoded as UTF-8 and sent
			// as furl.
			String url = Constansss.ppq_tp + "?tokenId="+ myApplication.getUser(con).getTokenId();
			p = URLEncoder.encode(p,"utf-8");
			URL url1 = new URL(url+"&furl="+p);
			// 打开连接
			HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.connect();
			is = conn.getInputStream();
			fs = new FileOutputStream(f);
			byte[] buffer = new byte[1024];
			int k=0;
			int i = 0;
			// Every chunk is flushed to the file before progress is posted, so the counter never
			// runs ahead of the data written.
			while ((i = is.read(buffer)) > 0) {
				fs.write(buffer, 0, i);
				fs.flush();
				ha.obtainMessage(1, ++k,0).sendToTarget();
			}
			ha.obtainMessage(2, f.getAbsolutePath()).sendToTarget();
		} catch (Exception e) {
			f.delete();
			ha.sendEmptyMessage(-1);
		}finally{
			if (is!=null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fs!=null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
