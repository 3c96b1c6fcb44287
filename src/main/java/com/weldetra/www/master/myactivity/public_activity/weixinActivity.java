/*
 * Shows the signed-in customer's name and a QR code for a link built from the user's enterprise id
 * and the customer's scid. onCreate builds the screen only when myUtil.checkRegister returns a
 * customer; otherwise it shows a toast and finishes. That way setview and createQRcodeImage run
 * only with cus_bean set.
 */
package com.weldetra.www.master.myactivity.public_activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.www.master.R;
import com.weldetra.www.master.bean.CustomerDetail;
import com.weldetra.www.master.myApplication;
import com.weldetra.www.master.myactivity.Base_activity;
import com.weldetra.www.master.util.myUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;
import java.util.Timer;
import java.util.concurrent.ScheduledExecutorService;

public class weixinActivity extends Base_activity implements View.OnClickListener
{
	private ImageView im1;
	private int w, h;
	TextView khmc;
	private CustomerDetail cus_bean;
	String url = "";
	private Timer timer;
	private ScheduledExecutorService scheduledExecutorService;
	LinearLayout black;
	Handler hand;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		cus_bean = myUtil.checkRegister(weixinActivity.this);
		if (cus_bean != null)
		{
			setContentView(R.layout.weixin_layout);
			setview();
		} else
		{
			Toast.makeText(weixinActivity.this, "请先签到", Toast.LENGTH_SHORT)
					.show();
			finish();
		}
	}

	private void setview()
	{
		khmc = (TextView) findViewById(R.id.khmc);
		khmc.setText("客户名称：" + cus_bean.getCname());
		black = (LinearLayout) findViewById(R.id.black);
		black.setOnClickListener(this);
		// The link depends on both the logged-in user's enterprise and the customer, so each
		// customer gets a different code.
		url = "http://qr.example/app/weixin/getCsid.shtml?eId="
				+ myApplication.getUser(weixinActivity.this)
						.getEnterprise_id() + "&csid=" + cus_bean.getScid();

		createQRcodeImage(url);
	}

	/*
	 * 生成二维码
	 */
	public void createQRcodeImage(String str)
	{
		im1 = (ImageView) this.findViewById(R.id.imageView);
		// Width and height both come from the same dimension, so the code is square; getDimension
		// returns pixels as a float, truncated here.
		w = (int) this.getResources().getDimension(R.dimen.imgh);
		h = (int) this.getResources().getDimension(R.dimen.imgh);
		BitMatrix bitM;
		try
		{
			// A null or empty string returns before encoding and leaves the image view unchanged.
			if (str == null || "".equals(str) || str.length() < 1)
			{
				return;
			}

			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

			bitM = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, w, h,
					hst);
			// Pixels are filled row by row at index y * w + x: opaque black where the matrix bit
			// is set, opaque white elsewhere. With w = 300, the point x = 2, y = 1 lands at index
			// 302.
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++)
			{
				for (int x = 0; x < w; x++)
				{
					if (bitM.get(x, y))
					{
						pixels[y * w + x] = 0xff000000;
					} else
					{
						pixels[y * w + x] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
			im1.setImageBitmap(bitmap);
		} catch (WriterException e)
		{
			// An encoding failure is only printed, and no code is shown.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.black:
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Logs the key code, then returns the default handling unchanged.
		Log.e("pay keydown", "111=" + event.getKeyCode());
		System.out.println("onKeyDown");
		return super.onKeyDown(keyCode, event);
	}

	ProgressDialog pro;
}
