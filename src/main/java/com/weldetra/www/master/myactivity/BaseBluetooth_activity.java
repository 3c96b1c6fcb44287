/*
 * Base activity for screens that print over Bluetooth. It turns the adapter on, links the
 * application-wide BluetoothService to a handler that shows each state change as a toast, and runs
 * a device-picker dialog fed by discovery broadcasts. show_blue_alert opens the picker, or waits
 * until Bluetooth is on: onActivityResult opens it after the system enable request, and the
 * receiver opens it once the adapter reports STATE_ON. Found devices collect in map, keyed by
 * address, and choosing a row connects the shared service to that device and stores its address.
 * onDestroy releases this screen's receiver, handler and dialog.
 */
package com.weldetra.www.master.myactivity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bluetoothprint.BluetoothService;
import com.weldetra.www.master.db.SharedPreferencesUtil;
import com.weldetra.www.master.myAdapter.select_dialog_adapter;
import com.weldetra.www.master.myApplication;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseBluetooth_activity extends Base_activity {

	BluetoothAdapter mAdapter;// 蓝牙管理者
	/**
	 * Null until show_blue_alert first builds the dialog, so the receiver checks it before pushing
	 * rows.
	 */
	select_dialog_adapter adapter;
	myreceiver blue_bro;
	HashMap<String, String> map;
	ListView listv;
	TextView te;
	AlertDialog dlg;
	Handler hand;
	/**
	 * Set when enable() has started switching Bluetooth on, so the receiver opens the picker on
	 * the next STATE_ON broadcast.
	 */
	boolean pendingShow;
	// Message types sent from the BluetoothService Handler
	public static final int MESSAGE_STATE_CHANGE = 65535;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mAdapter = BluetoothAdapter.getDefaultAdapter();
		// Without an adapter the method stops here, so no handler, service link or receiver is set
		// up for this screen.
		if (mAdapter == null) {
			return;
		}

		if (!mAdapter.isEnabled())// 判断蓝牙是否开启?
		{
			if (!mAdapter.enable())// 强制打开蓝牙
			{
				// 用户允许开启蓝牙，回调onActivityResult()方法
				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				// The same request code is matched in onActivityResult, which opens the picker if
				// Bluetooth ends up enabled.
				startActivityForResult(enableBtIntent, 32767);

			}
		}

		final myApplication application = (myApplication) getApplication();
		hand = new Handler() {

			// arg1 carries the BluetoothService state
			public void handleMessage(Message msg) {
				// Only MESSAGE_STATE_CHANGE is handled. Any other message is ignored, and a state
				// in arg1 that no case matches shows no toast.
				switch (msg.what) {
				case MESSAGE_STATE_CHANGE:
					switch (msg.arg1) {
					case BluetoothService.STATE_CONNECTED:
						Toast.makeText(BaseBluetooth_activity.this, "已连接",
								Toast.LENGTH_SHORT).show();
						break;
					case BluetoothService.STATE_CONNECTING:
						Toast.makeText(BaseBluetooth_activity.this, "正在连接中……",
								Toast.LENGTH_SHORT).show();
						break;
					case BluetoothService.STATE_WRONG:
						Toast.makeText(BaseBluetooth_activity.this, "连接出错",
								Toast.LENGTH_SHORT).show();

						break;
					case BluetoothService.STATE_PRINTING:
						Toast.makeText(BaseBluetooth_activity.this, "正在打印中……",
								Toast.LENGTH_SHORT).show();
						break;
					case BluetoothService.STATE_RECONNECT:
						Toast.makeText(BaseBluetooth_activity.this, "连接中断，正在重新连接中……",
								Toast.LENGTH_SHORT).show();
						break;
					case BluetoothService.STATE_NONE:
						Toast.makeText(BaseBluetooth_activity.this, "等待连接",
								Toast.LENGTH_SHORT).show();

						break;
					}
					break;
				}
			}
		};

		// The service lives on the application and outlives this activity: it is created once, and
		// later screens only point it at their own handler.
		if (application.getBlueService() == null) {
			application.setBlueService(new BluetoothService(application, hand));
		} else {
			application.getBlueService().setHand(hand);
		}
		blue_bro = new myreceiver();
		map = new HashMap<String, String>();
		IntentFilter filt = new IntentFilter();
		filt.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filt.addAction(BluetoothDevice.ACTION_FOUND);
		filt.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		// These three actions are the only ones onReceive tells apart.
		registerReceiver(blue_bro, filt);

	}

	private class myreceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Keying by address means a device reported twice replaces its earlier entry
				// instead of adding a second row.
				map.put(device.getAddress(), device.getName());
				// The whole list is rebuilt from map on every find. Each row is a one-entry map
				// from address to name, with a null or empty name stored as "".
				ArrayList<Object> list = new ArrayList<Object>();
				for (String str : map.keySet()) {

					HashMap<String, String> map2 = new HashMap<String, String>();
					map2.put(str, TextUtils.isEmpty(map.get(str)) ? "" : map.get(str));
					list.add(map2);

				}

				if (adapter != null) {
					adapter.change(list);
					adapter.notifyDataSetChanged();
				}

			} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				// pendingShow is cleared before the dialog opens, so a later STATE_ON broadcast
				// cannot open a second picker.
				if (pendingShow && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
						BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
					pendingShow = false;
					show_blue_alert();
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
					.equals(action)) {
				if (te != null) {
					te.setText("点击重新扫描");
				}
				// A finished scan that found nothing closes the picker with a toast. If devices
				// were found, the dialog stays open with the retry prompt.
				if (map.size() == 0 && dlg != null) {
					Toast.makeText(BaseBluetooth_activity.this, "没有扫描到蓝牙设备",
							Toast.LENGTH_SHORT).show();
					dlg.dismiss();
					dlg.cancel();
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// blue_bro is non-null only when onCreate got past the adapter check, so this guards the
		// cleanup of everything that path set up.
		if (blue_bro != null) {
			unregisterReceiver(blue_bro);
			// The application-wide service no longer delivers to this screen's handler.
			((myApplication) getApplication()).getBlueService().setHand(new Handler(Looper.getMainLooper()));
			// Clears any state messages already queued for this screen's handler, so none of them
			// reach the destroyed activity.
			hand.removeCallbacksAndMessages(null);
		}
		if (dlg != null) {
			if (dlg.isShowing()) {
				dlg.dismiss();
			}
			dlg.cancel();
			dlg = null;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 32767) {// 判断回调码是否为支持打开蓝牙
			if (mAdapter.isEnabled()) {
				// 需要显示的扫描蓝牙的界面
				show_blue_alert();

			} else {
				Toast.makeText(BaseBluetooth_activity.this,
						"您没有打开蓝牙设备，单据将无法打印……", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Subclasses supply the printing step for a given index. Nothing in this class calls it.
	 */
	protected abstract void printData(int index);

	public void show_blue_alert() {

		// Clears devices from the previous scan so they don't show up again in the new dialog.
		map.clear();
		myApplication application = (myApplication) getApplication();
		BluetoothService service = application.getBlueService();

		if (service != null) {
			// The four states below end here with a toast, so no new scan dialog opens while the
			// service is in one of them. These codes must stay in step with the handler above.
			if (service.getState() == BluetoothService.STATE_CONNECTED) {
				Toast.makeText(BaseBluetooth_activity.this, "已连接",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (service.getState() == BluetoothService.STATE_CONNECTING) {
				Toast.makeText(BaseBluetooth_activity.this, "正在连接中……",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (service.getState() == BluetoothService.STATE_PRINTING) {
				Toast.makeText(BaseBluetooth_activity.this, "正在打印中……",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (service.getState() == BluetoothService.STATE_RECONNECT) {
				Toast.makeText(BaseBluetooth_activity.this, "正在重新连载中……",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// When Bluetooth is off and cannot be switched on directly, the picker opens only after
		// onActivityResult sees it enabled.
		// When enable() succeeds, the picker opens once the adapter reports STATE_ON.
		if (!mAdapter.isEnabled()) {
			if (!mAdapter.enable()) {
				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, 32767);
			} else {
				pendingShow = true;
			}
			// Either way the picker is not built now. It opens later from onActivityResult or from
			// the STATE_ON broadcast.
			return;

		}

		dlg = new AlertDialog.Builder(BaseBluetooth_activity.this).create();
		Window cWind = dlg.getWindow();
		// show() runs before the window is sized and filled, so the custom layout replaces the
		// content the AlertDialog sets up when it is shown.
		dlg.show();
		// The dialog takes 70% of W and 50% of H. For example, W = 1080 and H = 1920 give a 756 by
		// 960 window.
		cWind.setLayout((int) (W * 0.7), (int) (H * 0.5));
		cWind.setContentView(R.layout.select_dialog);
		te = (TextView) cWind.findViewById(R.id.di_top_name);
		RelativeLayout re = (RelativeLayout) cWind.findViewById(R.id.di_top);

		re.setBackgroundResource(R.drawable.print_layout_top_slect);
		re.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!te.getText().toString().equals("正在扫描附近蓝牙设备……")) {
					if (mAdapter.isDiscovering()) {
						mAdapter.cancelDiscovery();
					}
				}

				// A new map replaces the old one, so the rescan starts with no devices and the
				// receiver collects into the new instance.
				map = new HashMap<String, String>();
				mAdapter.startDiscovery();
				te.setText("正在扫描附近蓝牙设备……");
			}
		});
		te.setText("正在扫描附近蓝牙设备……");

		// Any scan already running is stopped so the new scan starts fresh for this dialog.
		if (mAdapter.isDiscovering()) {
			mAdapter.cancelDiscovery();
		}
		mAdapter.startDiscovery();
		listv = (ListView) cWind.findViewById(R.id.di_listv);
		ArrayList<Object> list = new ArrayList<Object>();
		mAdapter.getBondedDevices();
		// The list starts empty. Rows appear only as ACTION_FOUND broadcasts arrive and the
		// receiver calls change.
		adapter = new select_dialog_adapter(BaseBluetooth_activity.this, list);
		listv.setAdapter(adapter);
		listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long arg3) {

				TextView tea = (TextView) v.findViewById(R.id.te1);
				// the item text ends with the 17-character device address
				if (tea.getText().length() >= 17) {

					String add = tea.getText().toString();
					// For example, a 24-character row text gives substring(7), which keeps the
					// last 17 characters as the address.
					add = add.substring(add.length() - 17);
					BluetoothDevice device = mAdapter
							.getRemoteDevice(add);
					myApplication application = (myApplication) getApplication();
					// Any current connection is closed before the shared service connects to the
					// chosen device.
					application.getBlueService().closeconnect();
					application.getBlueService().connect(device);
					// The address is stored under the connectedPrinter key, and the dialog is then
					// closed, which also stops discovery through the dismiss listener.
					SharedPreferencesUtil.getInstance(BaseBluetooth_activity.this).write(SharedPreferencesUtil.connectedPrinter,device.getAddress());
					dlg.dismiss();
				}
			}
		});
		// This runs however the dialog closes, whether by a row choice, the empty-scan path or the
		// user, so discovery never keeps running after the picker is gone.
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				if (mAdapter.isDiscovering()) {
					mAdapter.cancelDiscovery();
				}
			}
		});
	}

}
