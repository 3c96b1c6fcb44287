/*
 * Lets the user start a custom approval flow based on the WorkFlow2PDA passed in the launching
 * intent. It collects a title, content, an approver picked in another screen and optional photos,
 * then posts a CommonWorkFlow as JSON. Camera photos are compressed and tracked by path in
 * pic_names. On submit, any photos are first uploaded on a background thread under the flow's cid.
 * The main handler then either shows the photos that failed or sends the flow, and a good 200
 * reply closes the screen with RESULT_OK.
 */
package com.weldetra.www.master.myactivity.yewu.yunbg.my_lc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CommonWorkFlow;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.WorkFlow2PDA;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 说明: 发起自定义流程
 */
public class add_zdy_lc extends Base_activity implements View.OnClickListener {


	/**
	 * Record sent on submit; its cid is set once in onCreate, so image uploads and the final post,
	 * retries included, all refer to the same id.
	 */
	CommonWorkFlow tj_bean;
	TextView e_name;
	EditText bt;
	EditText nr;
	Button tj;
	LinearLayout lc_img_line;
	/**
	 * Local paths of photos not yet uploaded, in the order taken; successful uploads and the
	 * delete button remove entries, so after an upload pass it holds only the failures.
	 */
	ArrayList<String> pic_names;
	/**
	 * Path returned by the camera call, read back when request 100 returns.
	 */
	String now_pz_img_url;
	LinearLayout black;
	ProgressDialog pro;
	Handler hand;
	Button ry_select;
	TextView ry_name;//审批人
	WorkFlow2PDA work;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_zdy_lc_layout);
		work=(WorkFlow2PDA) getIntent().getSerializableExtra("bean");
		if (work==null){
			finish();
			return;
		}
		tj_bean=new CommonWorkFlow();
		// A random UUID with its dashes removed gives a 32-character id, which is also sent as
		// refId with every image upload.
		tj_bean.setCid(UUID.randomUUID().toString().replace("-",""));
		tj_bean.setRef_id(work.getCid());
		tj_bean.setType(work.getItype());
		// Every reply hides the dialog and re-enables the submit button and the content field.
		hand=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				myUtil.cancelPro(pro);
				if (tj!=null){
					nr.setEnabled(true);
					tj.setEnabled(true);//提交按钮恢复可用
				}
				// 200 is the submit reply, 209 is forwarded from upload_imgs after its upload
				// pass, and 401 to 403 are network, parameter and server failures.
				switch (msg.what) {
					case 200:
						if (myUtil.Http_Return_Check(add_zdy_lc.this,
								"" + msg.obj, true)) {
							setResult(RESULT_OK);
							finish();
						}
						break;
					case 209:
						// Paths left here failed to upload, so the form stays open with only those
						// photos shown; pressing submit again retries just them.
						if (pic_names.size() > 0) {
							Toast.makeText(add_zdy_lc.this,
									"您有" + pic_names.size() + "张图片未上传成功，" + "请重新提交", Toast.LENGTH_SHORT).show();
							updataimg();
						} else {
							// All images are uploaded, so the strip, take-photo tile included, is
							// cleared before the flow is posted.
							lc_img_line.removeAllViews();
							upfrim();
						}

						break;
					case 401:
						Toast.makeText(add_zdy_lc.this, "网络连接异常,请重试",
								Toast.LENGTH_SHORT).show();
						break;
					case 402:
						Toast.makeText(add_zdy_lc.this, "请求参数异常,请重试",
								Toast.LENGTH_SHORT).show();
						break;
					case 403:
						Toast.makeText(add_zdy_lc.this, "服务器错误,请重试",
								Toast.LENGTH_SHORT).show();
						break;
				}
			}
		};
		pic_names=new ArrayList<>();
		setview();
	}

	/**
	 * Shows the failed images before the take-photo tile. Each view is inserted at index 0, so the
	 * display order is the reverse of pic_names.
	 */
	private void updataimg(){
		lc_img_line.removeAllViews();
		lc_img_line.addView(getimgView(null));
		for (String fliename : pic_names) {
			View v=getimgView(fliename);
			lc_img_line.addView(v,0);
		}
	}

	/**
	 * 提交审批
	 */
	private void upfrim( ) {
		// The reply comes back to hand as 200 or an error code, and hand closes this dialog.
		pro=myUtil.ProgressBar(pro, this, "正在为您提交流程");
		Map<String, String> params = new HashMap<String, String>();
		params.put("tokenId",
				myApplication.getUser(this).getTokenId());
		// Content, title, approver and ids all travel inside this one JSON string.
		params.put("jsons", new Gson().toJson(tj_bean));
		MyHttpClient.Post_To_Url(this, params, hand,
				Constansss.tongyong,
				new Net_Wrong_Type_Bean());
	}

	private void setview(){
		black= (LinearLayout) findViewById(R.id.black);
		black.setOnClickListener(this);
		e_name= (TextView) findViewById(R.id.e_name);
		e_name.setText(myApplication.getUser(this).getRealName()+"");
		lc_img_line= (LinearLayout) findViewById(R.id.lc_img_line);
		// The strip starts with only the take-photo tile; each taken photo is inserted in front of
		// it.
		lc_img_line.addView(getimgView(null));
		nr= (EditText) findViewById(R.id.nr);
		tj= (Button) findViewById(R.id.tj);
		tj.setOnClickListener(this);

		bt= (EditText) findViewById(R.id.bt);

		ry_select= (Button) findViewById(R.id.ry_select);
		ry_select.setOnClickListener(this);
		ry_name= (TextView) findViewById(R.id.ry_name);
	}
	@Override
	protected void onActivityResult(int requestCode,
									int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 is the camera request started from the take-photo tile; 123 is the approver picker.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			if (now_pz_img_url != null) {
				if (myUtil.SaveImg(now_pz_img_url, W, H)) {// 压缩图片成功则加到显示列表
					View v=getimgView(now_pz_img_url);
					// Index 0 puts the newest photo first and keeps the take-photo tile last; the
					// path is tracked only if compression succeeded.
					lc_img_line.addView(v,0);
					pic_names.add(now_pz_img_url);
				}
			}
		}
		else if (requestCode==123&&resultCode==RESULT_OK){
			if (data.getSerializableExtra("bean")!=null){
				UserInfo userInfo= (UserInfo) data.getSerializableExtra("bean");
				ry_name.setText(TextUtils.isEmpty(userInfo.getRealName())?"":userInfo.getRealName());
				// The submit check tests this employee id, so a displayed name alone does not
				// allow submission.
				tj_bean.setCheck_emp_id(userInfo.getEmp_id());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tj:
				// Insertion order decides which empty field is reported first: content before
				// title.
				LinkedHashMap<EditText, String> maps=new LinkedHashMap<>();
				maps.put(nr,"流程内容不能为空");
				maps.put(bt,"请填写流程标题");
				if (CheckStringIsEmpty(maps,this)){
					if (TextUtils.isEmpty(tj_bean.getCheck_emp_id())){
						Toast.makeText(this, "请填写流程审批人", Toast.LENGTH_SHORT).show();
					}else {
						tj_bean.setContent(nr.getText().toString().trim());
						// Content is trimmed, but the title is stored exactly as typed.
						tj_bean.setTitle(bt.getText().toString());
						// Both stay disabled until hand receives a reply of any kind.
						nr.setEnabled(false);
						tj.setEnabled(false);//提交按钮不可用，避免反复点击
						if (pic_names.size()>0){
							upload_imgs();
						}else {
							lc_img_line.removeAllViews();
							upfrim();

						}
					}
				}
				break;
			case R.id.ry_select:
				startActivityForResult(new Intent(this,zdy_lc_ry_select.class),123);
				break;
			case R.id.black:
				finish();
				break;
		}
	}
	/**
	 * 获得本地图片信息的view
	 */
	private View getimgView(final String img_src){
		final View v=getLayoutInflater().inflate(R.layout.jingpin_img_item,null);
		ImageView img= (ImageView) v.findViewById(R.id.img);
		ImageButton dell= (ImageButton) v.findViewById(R.id.dell);
		// A null or empty path yields the take-photo tile, which has no delete button.
		if (img_src==null||img_src.length()==0){
			img.setBackgroundResource(R.drawable.pz_img_select);
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					now_pz_img_url = myUtil.tackPhoto(add_zdy_lc.this, UUID.randomUUID().toString(), 100);
				}
			});
			dell.setVisibility(View.GONE);
		}else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A factor of 4 keeps about one sixteenth of the pixels; for example, 4000x3000
			// decodes as 1000x750.
			options.inSampleSize = 4;// 图片宽高都缩小为原来的四分之一
			Bitmap bitmap_src = BitmapFactory.decodeFile(img_src,
					options);
			if (bitmap_src==null){
				// Returns null when the file cannot be decoded.
				return null;
			}else {
				img.setImageBitmap(bitmap_src);
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						myUtil.showPic(add_zdy_lc.this, img_src);
					}
				});
				dell.setVisibility(View.VISIBLE);
				dell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Removes the tile, forgets the path and deletes the local file, so this
						// photo is never uploaded.
						lc_img_line.removeView(v);
						pic_names.remove(img_src);
						try {
							File f = new File(img_src);
							if (f.exists()) {
								f.delete();
							}
						} catch (Exception e) {
						}
					}
				});
			}
		}
		return v;
	}
	/**
	 * 提交流程时,上传附加的图片
	 */
	private void upload_imgs() {
		// The worker loops over this copy because handss removes uploaded paths from pic_names on
		// the main thread while the loop runs.
		final ArrayList<String> imgs = new ArrayList<>();
		imgs.addAll(pic_names);
		myUtil.cancelPro(pro);
		pro = new ProgressDialog(this);
		pro.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pro.setTitle("提交图片");
		pro.setIndeterminate(false);
		pro.setCancelable(false);
		pro.setMessage("正在上传图片信息……");
		pro.show();
		// One progress step per image.
		pro.setMax(imgs.size());
		// Message codes handed to the upload call; handss acts on 80, which counts one finished
		// image.
		final Net_Wrong_Type_Bean img_type_bean=new Net_Wrong_Type_Bean(
				70,
				71,
				72,
				80//上传成功
				);
		new Thread(new Runnable() {
			// Changed only inside handss, which runs on the main looper, so the worker thread
			// never touches this counter or pic_names.
			int progress = 0;
			Handler handss=new Handler(Looper.getMainLooper()){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 80:
						if(msg.obj != null) {
							try {
								// The file is deleted only if its path was still listed.
								if (pic_names.remove("" + msg.obj.toString())) {
									File f = new File(""
											+ msg.obj.toString());
									f.delete();
								}
							} catch (Exception e) {
							}
							pro.setProgress(++progress);
						}

						break;
						// Sent after the loop ends and forwarded as 209, so hand chooses between
						// showing failures and posting the flow.
						case 9:
							hand.sendEmptyMessage(209);
					}
				}
			};
			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				// flag and refId tie each image to the flow cid that upfrim later posts.
				params.put("flag","8");
				params.put("refId",tj_bean.getCid());
				for (String img : imgs ) {
					String j = MyHttpClient.upload_file(add_zdy_lc.this,
							img, myApplication.getUser(add_zdy_lc.this).getTokenId(), params, Constansss.uploadCustomer, handss,
							img_type_bean, "jpg", false);
					if (j != null && j.length() > 0) {
						// A photo counts as uploaded only if its reply passes the check; otherwise
						// its path stays in pic_names.
						if (myUtil.Http_Return_Check(add_zdy_lc.this, j, false)) {
							handss.obtainMessage(img_type_bean.getNonting(), img).sendToTarget();
						}
					}

				}
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handss.sendEmptyMessage(9);
			}
		}).start();

	}
}
