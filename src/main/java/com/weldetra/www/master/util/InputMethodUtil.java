package com.weldetra.www.master.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 1 判断软键盘是否打开
 * 2  close关闭软键盘  open打开软键盘
 */
public class InputMethodUtil {
	
	public static boolean isSoftShowing(Activity ac) {
	
	    //获取当前屏幕的大小
	    int screenHeight = ac.getWindow().getDecorView().getHeight();
		//获取View可见区域的bottom
	    Rect rect = new Rect();
	    //DecorView即为activity的顶级view
	    ac.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
	
	    // A gap between the decor view bottom and the visible frame bottom counts as showing
	    // only when it is larger than the navigation bar height.
	    int navId = ac.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
	    int navHeight = navId > 0 ? ac.getResources().getDimensionPixelSize(navId) : 0;
	    return screenHeight - rect.bottom > navHeight;
	}
	
	//关闭软键盘  调用InputMethodUtil.closeInputMethod(activity);
	public static void closeInputMethod(Activity ac) {
		// Does nothing unless isSoftShowing reports the keyboard showing.
		if (isSoftShowing(ac)) {
			InputMethodManager imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
			View view = ac.getCurrentFocus();
			// Without a focused view attached to a window there is no token to hide from, so
			// nothing happens.
			if (view != null && view.getWindowToken() != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} 
	}
	
	/**
	 * 打开软键盘
	 */
	public static void openInputMethod(EditText mEdittext, Activity ac) {
		boolean isSoftShowing = myUtil.isSoftShowing(ac);
		mEdittext.setFocusableInTouchMode(true);
		mEdittext.setFocusable(true);
		mEdittext.requestFocus();
		// Focus is requested either way; the toggle runs only when the keyboard is reported
		// hidden.
		if (!isSoftShowing) {
			InputMethodManager imm = (InputMethodManager) ac
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
}
