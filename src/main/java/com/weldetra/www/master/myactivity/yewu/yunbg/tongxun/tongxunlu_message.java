/*
 * A chat screen for one contact: it shows the stored conversation, sends typed text and
 * press-and-hold voice clips, and appends incoming messages that arrive by broadcast. onCreate
 * reads the contact from the launching intent and builds the reply Handler and the broadcast
 * receiver, then setView wires the widgets and loads the history. Both send paths build a Myessage
 * in the shared mymessage field and pass a request to MyHttpClient together with hand and
 * typebean. When a reply reaches hand, it saves that same object locally and appends it to list.
 * The handler and the receiver share list and adapter: each appends a row and then scrolls to the
 * last one.
 */
package com.weldetra.www.master.myactivity.yewu.yunbg.tongxun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.Net_Wrong_Type_Bean;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.bean.jpushBean.PDAPushBean;
import com.weldetra.www.master.bean.messageBean.Myessage;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myAdapter.tongxunlu_message_adapter;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/*
 * 通讯录消息
 */
public class tongxunlu_message extends Base_activity implements View.OnClickListener{
	
	LinearLayout black ;
	TextView e_name ;
	ListView mess_Listview;
	ImageButton qh ;
	EditText text_input ;
	Button send_mess ;
	Button sound_input ;
	/**
	 * True while the text field is shown. Clicking qh flips it and swaps the text field for the
	 * hold-to-record button.
	 */
	boolean istext ;
	
	UserInfo friendUse;
	Net_Wrong_Type_Bean typebean ;
	Handler hand ;
	/**
	 * Rows backing the adapter. Both the send-result handler and the broadcast receiver append to
	 * this list.
	 */
	List<Myessage>list ;
	tongxunlu_message_adapter adapter ;
	/**
	 * Holds only the latest outgoing message. Whatever it holds when a success reply reaches hand
	 * is what gets saved and shown.
	 */
	Myessage mymessage ;
	/**
	 * The active recorder between finger-down and finger-up on sound_input, and null otherwise.
	 */
	MediaRecorder recorder ;
	/**
	 * The recording indicator, which is rebuilt on every press.
	 */
	PopupWindow pop ;
	AudioManager mAudioManager ;
	BroadcastReceiver bro ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tongxunlu_liaotian);
		// Without a contact bean there is nothing to chat with, so the screen closes before the
		// handler or the receiver is created.
		if(getIntent().getSerializableExtra("bean") != null ){
			friendUse = (UserInfo) getIntent().getSerializableExtra("bean");
		}else{
			finish();
			return;
		}
		typebean = new Net_Wrong_Type_Bean();
		istext = true ;
		// Maps typebean's result codes to outcomes. On success, checked by Http_Return_Check, it
		// marks the pending message read, inserts it locally and appends it. Network, client and
		// server errors each produce a toast.
		hand = new Handler(){
			public void handleMessage(android.os.Message msg) {
				// This runs for every reply, so the button that sendmessage disabled comes back
				// whatever the outcome.
				send_mess.setEnabled(true);
				if(msg.what == typebean.getNonting()){
					if(myUtil.Http_Return_Check(tongxunlu_message.this, msg.obj.toString(), true)){
						if(mymessage != null){
							mymessage.setHasread(1);
							// The input is cleared and the row is shown only after the local
							// insert succeeds; a failed insert leaves the text in place and adds
							// no row.
							if(dbhelpUtil.insert_Bean(tongxunlu_message.this, mymessage)){
								text_input.setText("");
								if(list == null) list = new ArrayList<>();
								list.add(mymessage);
								adapter.notifyDataSetChanged();
								if(adapter.getCount() > 0 ){
									mess_Listview.setSelection(adapter.getCount() - 1);
								}
							}else{
								Toast.makeText(tongxunlu_message.this, "消息记录插入本地数据库出错！", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}else if(msg.what == typebean.getNetWrong() ) { // 网络错误
					Toast.makeText(tongxunlu_message.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				}else if(msg.what == typebean.getClientWrong() || msg.what == typebean.getSeleverWrong()){
					Toast.makeText(tongxunlu_message.this, "服务器错误，请稍后重试",Toast.LENGTH_SHORT).show();
				}
			};
		};
		// Accepts only messages whose sender id equals this contact's emp id. A message without a
		// sender id is dropped first, because calling equals on a null id would throw.
		bro= new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				Serializable bean = arg1.getSerializableExtra("bean");
				if(bean != null ){
					Myessage messa = (Myessage)bean;
					if(null == messa.getSend_from_names_id())
						return;
					if(messa.getSend_from_names_id().equals(friendUse.getEmp_id())){
						if(list == null ) list = new ArrayList<>();
						list.add(messa);
						adapter.notifyDataSetChanged();
						if(adapter.getCount() > 0){
							mess_Listview.setSelection(adapter.getCount() - 1);
						}
						// Marks the stored copy as read, keyed by its timestamp, because it is now
						// displayed in the open chat.
						dbhelpUtil.updata_read(arg0, messa.getTimes());
					}
				}
			}
		};
		// Pairs with unregisterReceiver in onDestroy.
		registerReceiver(bro, new IntentFilter(myApplication.messageBro));
		setView();
	}
	private void setView() {
		black = (LinearLayout)findViewById(R.id.black);
		black.setOnClickListener(this);
		e_name = (TextView)findViewById(R.id.e_name);
		// The concatenation makes a null real name display as the text "null".
		e_name.setText(""+friendUse.getRealName());
		mess_Listview = (ListView)findViewById(R.id.mess_Listview);
		// Tapping a voice row (type 1) plays its clip. If the sender id equals the user's own emp
		// id, the right-hand (own) icon view is passed to adapter.sound with "right"; otherwise
		// the friend's left-hand view is passed with "left".
		mess_Listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				Myessage me =(Myessage)arg0.getItemAtPosition(arg2);
				if(me.getType() == 1 ){ // 语音
					if(adapter != null ){
						// Without the user's own emp id the side cannot be decided, so nothing
						// plays.
						if(myApplication.getUser(tongxunlu_message.this).getEmp_id() != null){
							if(myApplication.getUser(tongxunlu_message.this).getEmp_id().equals(me.getSend_from_names_id())){
								// 右边是自己
								ImageView imageview = (ImageView)arg1.findViewById(R.id.my_message_void);
								if(imageview != null )
									adapter.sound(me.getMsg_con(), imageview, arg2,"right");
							}else {
								// 左边是好友
								ImageView imageview = (ImageView)arg1.findViewById(R.id.friend_message_viod);// 左
								if(imageview != null)
									adapter.sound(me.getMsg_con(), imageview, arg2,"left");
							}
						}
					}
				}
			}
		});
		qh  = (ImageButton)findViewById(R.id.qh);
		qh.setOnClickListener(this);
		text_input = (EditText)findViewById(R.id.text_input);
		send_mess = (Button)findViewById(R.id.send_mess);
		send_mess.setOnClickListener(this);
		sound_input = (Button)findViewById(R.id.sound_input);
		// Keeps per-gesture state in its own fields: send counts elapsed seconds, dy is the Y of
		// the finger-down, and issend decides whether releasing the finger uploads the clip.
		sound_input.setOnTouchListener(new View.OnTouchListener() {
			int send ;
			private float dy ;
			TextView tishi,times ;
			ImageView bg ;
			String voidName;
			boolean issend ;
			ScheduledExecutorService scheduledExecutorService ;
			// Bound to the main looper because the timer ticks on the executor's thread, and only
			// the UI thread may update times.
			Handler han = new Handler(tongxunlu_message.this.getMainLooper()){
				public void handleMessage(android.os.Message msg) {
					// Each tick adds one second. With the one-second initial delay, a 3.5-second
					// hold shows "3秒".
					send ++ ;
					times.setText(send + "秒");
				}
			};
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					send = 0 ;
					this.issend = true ;
					this.dy = event.getY();
					// Any popup left over from an earlier gesture is closed before a new one is
					// made.
					if(pop != null){
						if(pop.isShowing()) pop.dismiss();
						pop = null ;
					}
					pop = popwindow(W  , H );
					View view = LayoutInflater.from(tongxunlu_message.this).inflate(R.layout.yuyin_fs_bg, null);
					times = (TextView)view.findViewById(R.id.lytimes);
					times.setVisibility(View.VISIBLE);
					bg = (ImageView)view.findViewById(R.id.lybg);
					tishi  =(TextView)view.findViewById(R.id.tishi);
					bg.setImageResource(R.drawable.luyin);
					tishi.setText("手指上划,取消发送 ");
					tishi.setBackgroundColor(Color.TRANSPARENT);
					pop.setContentView(view);
					pop.showAtLocation(view.getRootView(), Gravity.CENTER, 0, 0);
					// A null voidName means nothing is recording, and the release branch then
					// skips the upload.
					voidName = null ;
					voidName = get_void_name();
					if(voidName != null ){
						try {
							recorder = new MediaRecorder();
							recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
							// Records AMR-NB audio in a 3GP container at 8000 Hz.
							recorder.setAudioSamplingRate(8000);
							recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP); //3gp
							recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);  // amr_Nb
							recorder.setOutputFile(voidName);
							recorder.prepare();
							recorder.start();
							// 每秒更新录音计时
							scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
							scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
								@Override
								public void run() {
									han.sendEmptyMessage(0);// 计时
								}
							}, 1, 1, TimeUnit.SECONDS);
						} catch (Exception e) {
							// On any setup failure the recorder is freed and voidName is cleared,
							// so releasing the finger sends nothing.
							if(recorder != null ){
								recorder.release();
								recorder = null ;
							}
							voidName = null ;
							Toast.makeText(tongxunlu_message.this, "打开话筒出错！", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				// CANCEL clears issend and falls through into the UP branch. A cancelled gesture
				// therefore still stops the timer, closes the popup and frees the recorder, but
				// uploads nothing.
				case MotionEvent.ACTION_CANCEL:
					this.issend = false ;
				case MotionEvent.ACTION_UP:
					if(scheduledExecutorService != null ){
						if(!scheduledExecutorService.isShutdown()){
							scheduledExecutorService.shutdown();
						}
						scheduledExecutorService = null ;
					}
					if(pop != null ){
						if(pop.isShowing()) pop.dismiss();
						pop = null ;
					}
					try {
						// 有可能连停止都做不了，因为没有打到话筒而出现异常
						if(recorder != null ){
							// stop() can throw when nothing was captured; the catch then clears
							// issend so the file is not sent.
							recorder.stop();
						}
					} catch (Exception e) {
						this.issend = false ;
					}
					// reset and release run whether or not stop succeeded, so the microphone is
					// always freed.
					if(recorder != null ){
						recorder.reset();
						recorder.release();
						recorder = null ;
					}
					if(issend && voidName != null){// 发送
						if(new File(voidName).exists()){ // 文件是否存在
							Map<String, String>map = new HashMap<>();
							// A missing contact id becomes "", and that same value is reused below
							// as the message's recipient id.
							map.put("empId", friendUse.getEmp_id()!=null? friendUse.getEmp_id(): "");
			    			map.put("tag", "tag");
			    			map.put("type", "1");
			    			mymessage = new Myessage();
			    			mymessage.setHasread(1);
			    			// For voice messages, msg_con holds the local file path, which the
			    			// adapter's sound call later receives on tap.
			    			mymessage.setMsg_con(voidName);
			    			mymessage.setSend_From_name(myApplication.getUser(tongxunlu_message.this).getRealName());
			    			mymessage.setSend_from_names_id(myApplication.getUser(tongxunlu_message.this).getEmp_id());
			    			mymessage.setSend_To_name(friendUse.getRealName());
			    			mymessage.setSend_To_names_id(map.get("empId"));
			    			mymessage.setType(1);
			    			// Voice messages are stamped with System.currentTimeMillis(), while
			    			// text messages use myUtil.getnowtimes.
			    			mymessage.setTimes(System.currentTimeMillis());
							MyHttpClient.upload_void_file(tongxunlu_message.this, voidName, myApplication.getUser(tongxunlu_message.this).getTokenId(), map,Constansss.send_file ,hand,typebean);
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// Dragging more than 20 pixels above the press point switches to cancel mode.
					// For example, pressing at y=500 and moving to y=470 gives 30 > 20, so
					// releasing will not send. Moving back within 20 pixels re-arms sending.
					if((dy - event.getY()) > 20 ){ // 取消
						bg.setImageResource(R.drawable.luyinquxiao);
						tishi.setText("松开手指，取消发送 ");
						tishi.setBackgroundResource(R.drawable.yuanjiao_hong);
						this.issend = false ;
					}else{
						bg.setImageResource(R.drawable.luyin);
						tishi.setText("手指上划,取消发送 ");
						tishi.setBackgroundColor(Color.TRANSPARENT);
						this.issend = true ;
					}
					break;
				}
				return false;
			}
		});
		// History is loaded and the adapter is created only when the user's own emp id is known.
		if(myApplication.getUser(this).getEmp_id() != null){
			// A null result is replaced by an empty list, so the adapter and later appends work on
			// the same list object.
			list = dbhelpUtil.getmessage(this, myApplication.getUser(this).getEmp_id(), friendUse.getEmp_id());
			if(list != null ){
				adapter = new tongxunlu_message_adapter(this, list, friendUse.getPhotoName());
			}else{
				list = new ArrayList<>();
				adapter = new tongxunlu_message_adapter(this, list, friendUse.getPhotoName());
			}
			mess_Listview.setAdapter(adapter);
			if(adapter.getCount() > 0){
				mess_Listview.setSelection(adapter.getCount() - 1);
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// bro is null when onCreate finished early for lack of a contact bean.
		if(bro != null) unregisterReceiver(bro);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.black: // 返回
			finish();
			break;
		case R.id.qh:
			istext = !istext ;
			if(istext){
				qh.setBackgroundResource(R.drawable.tongxun_jianpan_select);
				text_input.setVisibility(View.VISIBLE);
				sound_input.setVisibility(View.GONE);
				send_mess.setEnabled(true);
			}else{
				qh.setBackgroundResource(R.drawable.tongxun_yuyin_select);
				text_input.setVisibility(View.GONE);
				sound_input.setVisibility(View.VISIBLE);
				// In voice mode the text send button stays disabled until qh switches back.
				send_mess.setEnabled(false);
			}
			break;
		case R.id.send_mess:
			// The text is trimmed, so input made only of whitespace is rejected as empty.
			String mess = text_input.getText().toString().trim();
			if(mess.length() > 0 ){
				sendmessage(mess);
			}else{
				Toast.makeText(this, "消息内容不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	private void sendmessage(String mess) {
		// mymessage is replaced before validation, so a send that aborts below still overwrites
		// it.
		mymessage = new Myessage();
		mymessage.setMsg_con(mess);
		String realName = myApplication.getUser(tongxunlu_message.this).getRealName();
		// Four fields are checked in turn: own name, own id, contact name and contact id. The
		// first empty one aborts with a toast before any request is made.
		if(realName == null || realName.length() == 0){
			Toast.makeText(this, "无法获取您的姓名,请联系后台管理员", Toast.LENGTH_SHORT).show();
			return;
		}
		String myempid = myApplication.getUser(tongxunlu_message.this).getEmp_id();
		if(myempid == null || myempid.length()== 0){
			Toast.makeText(this, "数据不完整,请联系后台管理员", Toast.LENGTH_SHORT).show();
			return;
		}
		String friend = friendUse.getRealName();
		if(friend == null || friend.length() == 0){
			Toast.makeText(this, "无法获取好友的姓名,请联系后台管理员", Toast.LENGTH_SHORT).show();
			return;
		}
		String friendEmpid= friendUse.getEmp_id();
		if(friendEmpid == null || friendEmpid.length() == 0){
			Toast.makeText(this, "数据不完整,请联系后台管理员", Toast.LENGTH_SHORT).show();
			return;
		}
		mymessage.setSend_To_name(friend);
		mymessage.setSend_To_names_id(friendEmpid);
		mymessage.setSend_from_names_id(myempid);
		mymessage.setSend_From_name(realName);
		mymessage.setTimes(myUtil.getnowtimes(this));
		PDAPushBean pushBean = new PDAPushBean();
		pushBean.setEmpId(friendUse.getEmp_id());
		// The whole message travels as a JSON string in the push bean's pmsg field.
		pushBean.setPmsg(new Gson().toJson(mymessage));
		pushBean.setTag("tag");
		pushBean.setTokenId(myApplication.getUser(tongxunlu_message.this).getTokenId());
		String pusstring = new Gson().toJson(pushBean);
		// Gson serializes the push bean and parses it back as a Map, so its fields become the POST
		// parameters.
		MyHttpClient.Post_To_Url(this,new Gson().fromJson(pusstring, Map.class),hand, Constansss.send_message, typebean);
		// Stays disabled until hand receives a reply of any kind.
		send_mess.setEnabled(false);
	}
	/**
	 * Sizes the popup as fractions of w and h; for example, w=1080 and h=1920 give 540 by 672.
	 */
	private PopupWindow popwindow( int w ,int h ){
		PopupWindow window = new PopupWindow(this);
		window.setWidth((int)(w*0.5));
		window.setHeight((int)(h*0.35));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setBackgroundDrawable(new ColorDrawable());
		return window;
	}
	/*
	 * 生成录音名称
	 */
	private  synchronized String get_void_name(){
		// Only with external storage mounted does this create the kxbsound folder if needed and
		// return a unique UUID-named .gpp path. Otherwise it shows a toast and returns null, and
		// the touch handler then skips recording.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File file = new File(Environment.getExternalStorageDirectory()+"/kxbsound/");
			if(!file.exists()){
				file.mkdir();
			}
			return Environment.getExternalStorageDirectory()+"/kxbsound/"+UUID.randomUUID().toString()+".gpp";
		}else{
			Toast.makeText(this, "内存卡无法访问！", Toast.LENGTH_SHORT).show();
		}
		return null;
	}
}
