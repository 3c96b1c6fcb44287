/*
 * Shows the out-of-storage layout, sets this activity as the click listener on its two warehouse
 * text views, and keeps back key presses away from the base activity's key handling while passing
 * every other key through.
 */
package com.weldetra.www.master.myactivity.kuguan;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.weldetra.www.master.R;
import com.weldetra.www.master.myactivity.Base_activity;

public class OutOfStorageActivity extends Base_activity implements View.OnClickListener {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.outofstorage);

		TextView inStorage = (TextView) findViewById(R.id.warehouse_instorage);
		TextView outStorage = (TextView) findViewById(R.id.warehouse_outstorage);

		inStorage.setOnClickListener(this);
		outStorage.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {


		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false here means the base class never sees the back key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}
}
