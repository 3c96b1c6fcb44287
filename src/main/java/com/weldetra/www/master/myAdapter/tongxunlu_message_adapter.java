/*
 * Lists chat messages between the signed-in user and one contact. The user's own messages go on
 * the right and others on the left, each as text or a voice icon, with a timestamp for messages at
 * least 30 minutes old. sound plays one voice file at a time: it tears down any earlier player and
 * timer, then starts a MediaPlayer and a 500 ms timer whose ticks, like the completion callback,
 * go through the handler. The handler cycles the playing item's icon through three frames and
 * restores the idle frame at the end. It draws only while the tagged view still shows the playing
 * position.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.messageBean.Myessage;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.Cicle_Image_View;
import com.weldetra.www.master.util.myUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class tongxunlu_message_adapter extends BaseAdapter {
	Context con;
	LayoutInflater lay;
	MediaPlayer player;
	List<Myessage> list;
	ScheduledExecutorService scheduledExecutorService; // 定时器
	/**
	 * now_left_or_right is the side of the message now playing; it picks the left or right idle
	 * icon when playback is stopped or ends.
	 */
	String friend_photoname, now_left_or_right;
	/**
	 * imv and postion are the voice icon and list position of the current playback. A view counts
	 * as still showing that message only while its tag equals postion as a string.
	 */
	ImageView imv;
	int postion;

	public tongxunlu_message_adapter(Context con, List<Myessage> list,
			String friend_photoname) {
		this.con = con;
		lay = LayoutInflater.from(con);
		this.list = list;
		this.friend_photoname = friend_photoname;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return list.get(arg0).hashCode();
	}

	@Override
	public View getView(final int arg0, View arg1, ViewGroup arg2) {
		viewholder holder = null;
		if (arg1 == null) {
			arg1 = lay.inflate(R.layout.message_item, null);
			holder = new viewholder();
			holder.friend_message = (TextView) arg1
					.findViewById(R.id.friend_message);
			holder.friend_tou = (Cicle_Image_View) arg1
					.findViewById(R.id.friend_tou);
			holder.lefts = (RelativeLayout) arg1.findViewById(R.id.lefts);
			holder.my_message = (TextView) arg1.findViewById(R.id.my_message);
			holder.my_tou = (Cicle_Image_View) arg1.findViewById(R.id.my_tou);
			holder.right = (RelativeLayout) arg1.findViewById(R.id.right);
			holder.times = (TextView) arg1.findViewById(R.id.times);
			holder.friend_message_void = (ImageView) arg1
					.findViewById(R.id.friend_message_viod);
			holder.my_message_void = (ImageView) arg1
					.findViewById(R.id.my_message_void);
			arg1.setTag(holder);
		} else {
			holder = (viewholder) arg1.getTag();
		}
		Myessage bean = list.get(arg0);
		long diss = myUtil.getnowtimes(con) - bean.getTimes();
		// 1000*60*30 is 1,800,000 ms. A message 45 minutes old shows its time and one 10 minutes
		// old hides it; the label is hidden explicitly because rows are recycled.
		if (diss >= 1000 * 60 * 30) {// 30分钟
			holder.times.setVisibility(View.VISIBLE);
			holder.times.setText("" + myUtil.gettimeStr(bean.getTimes()));
		} else
			holder.times.setVisibility(View.GONE);
		// A message is the user's own when its sender id equals the signed-in employee id; a null
		// own id puts every message on the left.
		if (myApplication.getUser(con).getEmp_id() != null
				&& myApplication.getUser(con).getEmp_id()
						.equals(bean.getSend_from_names_id())) {
			holder.right.setVisibility(View.VISIBLE);
			holder.lefts.setVisibility(View.GONE);
			// Type 0 is text and type 1 is voice. Voice icons get the position as a string tag,
			// which sound and the handler compare against postion.
			if (bean.getType() == 0) {
				holder.my_message.setVisibility(View.VISIBLE);
				holder.my_message_void.setVisibility(View.GONE);
				holder.my_message.setText("" + bean.getMsg_con());
			} else if (bean.getType() == 1) {
				holder.my_message.setVisibility(View.GONE);
				holder.my_message_void.setVisibility(View.VISIBLE);
				holder.my_message_void.setImageResource(R.drawable.message_r3);
				holder.my_message_void.setTag("" + arg0);
			}
			// The own avatar is decoded from the local file on each bind at a quarter of each
			// side. With no local file, the image view keeps whatever bitmap it showed before.
			if (myApplication.getUser(con).getPhotoName() != null) {
				String path = myUtil.hasImg(con, myApplication.getUser(con)
						.getPhotoName());
				if (path != null) {
					// 长和宽放大缩小的比例
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 4;
					Bitmap bmp = BitmapFactory.decodeFile(path, options);
					holder.my_tou.setImageBitmap(bmp);
				}
			}
		} else {
			holder.right.setVisibility(View.GONE);
			holder.lefts.setVisibility(View.VISIBLE);
			if (bean.getType() == 0) {
				holder.friend_message.setVisibility(View.VISIBLE);
				holder.friend_message_void.setVisibility(View.GONE);
				holder.friend_message.setText("" + bean.getMsg_con());
			} else if (bean.getType() == 1) {
				holder.friend_message.setVisibility(View.GONE);
				holder.friend_message_void.setVisibility(View.VISIBLE);
				holder.friend_message_void.setImageResource(R.drawable.message_l3);
				holder.friend_message_void.setTag("" + arg0);
			}
			if (friend_photoname != null) {
				String path = myUtil.hasImg(con, friend_photoname);
				if (path != null) {
					// 长和宽放大缩小的比例
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 4;
					Bitmap bmp = BitmapFactory.decodeFile(path, options);
					holder.friend_tou.setImageBitmap(bmp);
				}
			}
		}
		return arg1;
	}

	private class viewholder {
		Cicle_Image_View friend_tou, my_tou;
		RelativeLayout lefts, right;
		TextView friend_message, my_message, times;
		ImageView friend_message_void, my_message_void;
	}

	/**
	 * An earlier player that is still playing is stopped and released, its timer is shut and its
	 * icon is reset. An idle player is just released, since its completion already reset the icon.
	 * The new position, icon and side are recorded before the player starts, so handler messages
	 * refer to them.
	 */
	public void sound(String path, ImageView imageView, int positions,
			final String left_or_right) {
		try {
			if (player != null) {
				if (player.isPlaying()) {
					player.stop();
					player.release();
					if (scheduledExecutorService != null) {
						if (!scheduledExecutorService.isShutdown())
							scheduledExecutorService.shutdown();
						scheduledExecutorService = null;
					}
					if (imv != null
							&& imv.getTag().toString()
									.equals("" + postion)) {
						if ("left".equals(now_left_or_right))
							imv.setImageResource(R.drawable.message_l3);
						else if ("right".equals(now_left_or_right))
							imv.setImageResource(R.drawable.message_r3);
					}
					imv = null;
				} else
					player.release();
				player = null;
			}
			postion = positions;
			imv = imageView;
			now_left_or_right = left_or_right;
			scheduledExecutorService = Executors
					.newSingleThreadScheduledExecutor();
			// MediaPlayer.create returns null when it can't prepare the file. The next call then
			// throws and lands in the catch, which shows a toast.
			player = MediaPlayer.create(con, Uri.fromFile(new File(path)));
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Completion posts -1 so the teardown runs on the handler's thread rather than in the
			// player callback.
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					hand.obtainMessage(-1).sendToTarget();
				}
			});
			player.stop();
			player.prepare();
			player.start();
			// The timer starts after 10 ms and fires every 500 ms. Tick i sends i % 3, so messages
			// go 1, 2, 0, 1, … and the icon shows frames 2, 3, 1, 2, …, with the side passed as
			// obj to choose left or right images.
			scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
				int i = 0;

				@Override
				public void run() {
					i++;
					hand.obtainMessage((i % 3), left_or_right).sendToTarget();
				}
			}, 10, 500, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			// The timer is shut down; other fields set above stay set when setup fails part way.
			if (scheduledExecutorService != null) {
				scheduledExecutorService.shutdown();
				scheduledExecutorService = null;
			}
			Toast.makeText(con, "音频不可访问！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Created without a looper, so it runs on the thread that builds the adapter. -1 ends the
	 * animation, and 0 to 2 each select one animation frame.
	 */
	Handler hand = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Shuts the timer, restores the idle frame on the tagged view if it still shows the
			// playing position, then forgets the view.
			case -1:
				if (scheduledExecutorService != null) {
					if (!scheduledExecutorService.isShutdown())
						scheduledExecutorService.shutdown();
					scheduledExecutorService = null;
				}
				if (imv != null
						&& imv.getTag().toString()
								.equals("" + postion)) {
					if ("left".equals(now_left_or_right))
						imv.setImageResource(R.drawable.message_l3);
					else if ("right".equals(now_left_or_right))
						imv.setImageResource(R.drawable.message_r3);
				}
				imv = null;
				break;
			case 0:
				if (imv != null
						&& imv.getTag().toString()
								.equals("" + postion)) {
					String left = msg.obj.toString();
					if ("left".equals(left))
						imv.setImageResource(R.drawable.message_l1);
					else if ("right".equals(left))
						imv.setImageResource(R.drawable.message_r1);
				}
				break;
			case 1:
				if (imv != null
						&& imv.getTag().toString()
								.equals("" + postion)) {
					String left = msg.obj.toString();
					if ("left".equals(left))
						imv.setImageResource(R.drawable.message_l2);
					else if ("right".equals(left))
						imv.setImageResource(R.drawable.message_r2);
				}
				break;
			case 2:
				if (imv != null
						&& imv.getTag().toString()
								.equals("" + postion)) {
					String left = msg.obj.toString();
					if ("left".equals(left))
						imv.setImageResource(R.drawable.message_l3);
					else if ("right".equals(left))
						imv.setImageResource(R.drawable.message_r3);
				}
				break;

			}
		}
	};
}
