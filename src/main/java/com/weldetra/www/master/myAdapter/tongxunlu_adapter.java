/*
 * Shows a contact directory as an expandable list. The flat user list is grouped by department id;
 * each group row shows the department name, an expand arrow and a head count, and each child row
 * shows a user's name, phone, unread badge and avatar. Each child bind starts a worker thread that
 * finds or downloads the avatar file and posts its path to a main-looper handler. That handler
 * decodes the file only if the row still shows the same position. Row buttons dial the user, open
 * an SMS composer, or open the in-app message screen for that user.
 */
package com.weldetra.www.master.myAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.Constansss;
import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.UserInfo;
import com.weldetra.www.master.db.MyHttpClient;
import com.weldetra.www.master.db.dbhelpUtil;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myView.BadgeView;
import com.weldetra.www.master.myView.Cicle_Image_View;
import com.weldetra.www.master.myactivity.yewu.yunbg.tongxun.tongxunlu_message;
import com.weldetra.www.master.util.myUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * comments：通讯录
 */
public class tongxunlu_adapter extends BaseExpandableListAdapter {

	Context con;
	LayoutInflater lay;
	/**
	 * Groups of users, one inner list per department id. Every inner list holds at least one user,
	 * which getGroupView relies on when it reads the name from the first entry.
	 */
	List<List<UserInfo>> list;

	public tongxunlu_adapter(Context con, List<UserInfo> list) {
		this.list = get_deptment_UserList(list);
		this.con = con;
		lay = LayoutInflater.from(con);
	}

	/**
	 * Rebuilds the groups from the new users. It doesn't notify the view, so callers call
	 * notifyDataSetChanged afterwards for the list to redraw.
	 */
	public void change(List<UserInfo> list1) {
		list = get_deptment_UserList(list1);
	}

	public List<List<UserInfo>> getlist() {
		return list;
	}

	/**
	 * Buckets users by department id in one pass, keying a HashMap by the id turned into a string
	 * so equal ids share one list. Group order follows the HashMap's key iteration, not the input
	 * order, while users inside a group keep their input order. An empty input gives no groups.
	 * For example, users in departments 3, 5, 3 give two groups, one holding both department-3
	 * users in their original order.
	 */
	private List<List<UserInfo>> get_deptment_UserList(List<UserInfo> list1) {
		 //按部门编号将人员分组
		Map<String, List<UserInfo>> maps = new HashMap<String, List<UserInfo>>();
		List<List<UserInfo>> result = new ArrayList<List<UserInfo>>();
		for (UserInfo bean : list1) {
			if (maps.get("" + bean.getDepartid()) != null) {
				maps.get("" + bean.getDepartid()).add(bean);
			} else {
				List<UserInfo> list2 = new ArrayList<UserInfo>();
				list2.add(bean);
				maps.put("" + bean.getDepartid(), list2);
			}
		}
		for (String str : maps.keySet()) 
			result.add(maps.get(str));
		
		return result;

	}

	@Override
	public Object getChild(int arg0, int arg1) {
		return list.get(arg0).get(arg1);
	}

	@Override
	public long getChildId(int arg0, int arg1) {
		// Ids come from the bean's hashCode; hasStableIds returns false, so the list doesn't rely
		// on them across data changes.
		return list.get(arg0).get(arg1).hashCode();
	}

	@Override
	public View getChildView(int arg0, int arg1, boolean arg2, View arg3,
			ViewGroup arg4) {
		childrenholder holder = null;
		// Rows are recycled. A new row is inflated and its views are cached in a holder on the
		// tag, including one BadgeView attached to the message button, which later binds reuse.
		if (arg3 == null) {
			arg3 = lay.inflate(R.layout.tongxunlu_adapter_item_item, null);
			holder = new childrenholder();
			holder.emp_name = (TextView) arg3.findViewById(R.id.emp_name);
			holder.emp_tel = (TextView) arg3.findViewById(R.id.emp_tel);
			holder.left_line = (LinearLayout) arg3.findViewById(R.id.left_line);
			holder.message_img = (LinearLayout) arg3
					.findViewById(R.id.message_img);
			holder.tel_img = (ImageButton) arg3.findViewById(R.id.tel_img);
			holder.tou_img = (Cicle_Image_View) arg3.findViewById(R.id.tou_img);
			holder.badge = new BadgeView(con, holder.message_img);
			arg3.setTag(holder);
		} else {
			holder = (childrenholder) arg3.getTag();
		}

		// Click handlers are set again on each bind because a recycled row may now show a
		// different user; the phone number is captured per bind.
		final String tels = list.get(arg0).get(arg1).getTel();
		holder.tel_img.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Only a non-empty number opens the dialer with a tel: URI; ACTION_DIAL leaves
				// placing the call to the user.
				if (tels != null && tels.length() > 0) {
					Intent sd = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
							+ tels));
					con.startActivity(sd);
				}
			}
		});
		final UserInfo user = list.get(arg0).get(arg1);
		holder.left_line.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (user != null) {
					// Tapping the row opens an SMS composer for the number unless the row is the
					// signed-in user, compared by employee id. In that case a toast is shown
					// instead.
					if (!myApplication.getUser(con).getEmp_id()
							.equals(user.getEmp_id())) {
						if (tels != null && tels.length() > 0) {
							Uri uri = Uri.parse("smsto:" + tels);
							Intent it = new Intent(Intent.ACTION_SENDTO, uri);
							con.startActivity(it);
						}
					} else {
						Toast.makeText(con, "不能给自己发送消息", Toast.LENGTH_SHORT)
								.show();
					}

				}
			}
		});
		holder.message_img.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				con.startActivity(new Intent(con, tongxunlu_message.class).putExtra("bean", user));
			}
		});

		// A recycled row may still hold a loader from its former position; it is interrupted and
		// dropped. The image is cleared so the old avatar doesn't stay visible while the new one
		// loads.
		if (holder.thr != null) {
			if (!holder.thr.isInterrupted())
				holder.thr.interrupt();
			holder.thr = null;
		}
		holder.tou_img.setImageBitmap(null);

		// The view is stamped with the group and child position it now shows. The loader carries
		// the same pair, and its handler draws only when they still match, so a late result for a
		// scrolled-away row is ignored.
		holder.tou_img.setDat(new int[] { arg0, arg1 });
		holder.thr = new my_thread(holder.tou_img, user.getPhotoName(),
				new int[] { arg0, arg1 });

		holder.thr.start();
		holder.emp_name.setText("" + user.getRealName());
		holder.emp_tel.setText("" + user.getTel());

		// The unread count is read from the local database on each bind; the badge shows only when
		// the count is above zero.
		int num = dbhelpUtil.get_Mess_Num(con, user.getEmp_id());
		holder.badge.setText("" + num);
		holder.badge.setVisibility(num > 0 ? View.VISIBLE : View.GONE);

		return arg3;
	}

	@Override
	public int getChildrenCount(int arg0) {
		return list.get(arg0).size();
	}

	@Override
	public Object getGroup(int arg0) {
		return list.get(arg0);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int arg0) {
		return list.get(arg0).hashCode();
	}

	@Override
	public View getGroupView(int arg0, boolean arg1, View arg2, ViewGroup arg3) {
		groupholder holder = null;
		if (arg2 == null) {
			arg2 = lay.inflate(R.layout.tongxunlu_adapter_group_item, null);
			holder = new groupholder();
			holder.bumen = (TextView) arg2.findViewById(R.id.bumen);
			holder.openimg = (ImageView) arg2.findViewById(R.id.openimg);
			holder.ren_shu = (TextView) arg2.findViewById(R.id.ren_shu);
			arg2.setTag(holder);
		} else {
			holder = (groupholder) arg2.getTag();
		}
		// The department name comes from the group's first user, which exists because each group
		// is built with at least one member. The count label is the group size followed by 人.
		holder.bumen.setText("" + list.get(arg0).get(0).getDepartName());
		// arg1 is the expanded flag, so the arrow image follows the group's open or closed state.
		if (arg1)
			holder.openimg.setBackgroundResource(R.drawable.add_mendian_right_img2);
		else
			holder.openimg.setBackgroundResource(R.drawable.add_mendian_right_img1);
		holder.ren_shu.setText(list.get(arg0).size() + "人"); 
		return arg2;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	private class groupholder {
		TextView bumen;
		ImageView openimg;
		TextView ren_shu;
	}

	private class childrenholder {
		Cicle_Image_View tou_img;
		TextView emp_name;
		TextView emp_tel;
		LinearLayout message_img;
		ImageButton tel_img;
		LinearLayout left_line;
		BadgeView badge;
		my_thread thr;
	}

	/**
	 * Loads one avatar off the UI thread. It uses a locally found file, or else downloads the file
	 * into kxb_imgs on external storage and looks again, then hands the path to the main-thread
	 * handler.
	 */
	private class my_thread extends Thread {
		private Cicle_Image_View imv;
		private String photoName;
		int[] dat;

		public my_thread(Cicle_Image_View imv, String photoName, int[] dat) {
			this.imv = imv;
			this.photoName = photoName;
			this.dat = dat;
		}

		@Override
		public void run() {
			if (photoName != null && photoName.length() > 0) {
				// A non-null path from hasImg means the file is already available, so no download
				// happens.
				String path = myUtil.hasImg(con, photoName);
				if (path != null) {
					hand.obtainMessage(1, path).sendToTarget();
				} else {
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						File dir = new File(
								Environment.getExternalStorageDirectory(),
								"kxb_imgs");
						if (!dir.exists()) {
							dir.mkdirs();
						}
						File file = new File(dir, photoName);
						Map<String, String> params = new HashMap<String, String>();
						params.put("pname", photoName);
						int code = MyHttpClient.load_file(con,
								Constansss.load_tou_img, myApplication.getUser(con).getTokenId(),
								params, file);

						// Only a return code of 0 leads to the second lookup; any other code
						// leaves the avatar empty.
						if(code == 0){ 
							path = myUtil.hasImg(con, photoName);
							if(path != null&&path.length()>0){
								hand.obtainMessage(1, path).sendToTarget();
							}
						}
					}
					else 
						// 提示需在主线程显示
						hand.post(new Runnable() {
							public void run() {
								Toast.makeText(con, "SD卡不可用，人员头像不能显示！", Toast.LENGTH_LONG).show();
							}
						});
				}
			}
		}

		/**
		 * Bound to the main looper, so decoding and setImageBitmap run on the UI thread even
		 * though messages come from this worker.
		 */
		Handler hand = new Handler(Looper.getMainLooper()) {
			public void handleMessage(android.os.Message msg) {
				if (msg.what == 1) {
					if (dat[0] == imv.getDat()[0] && dat[1] == imv.getDat()[1]) {
						// 长和宽放大缩小的比例
						BitmapFactory.Options options = new BitmapFactory.Options();
						// inSampleSize 4 decodes at a quarter of each side. For example, a 400x400
						// photo becomes 100x100, a sixteenth of the pixels.
						options.inSampleSize = 4;
						Bitmap bmp = BitmapFactory.decodeFile(msg.obj.toString(),
								options);
						imv.setImageBitmap(bmp);
					}
				}
			}
		};

	}

}
