/*
 * A text view that always claims focus, so TextView behaviour that depends on focus, such as a
 * marquee, acts as if focused.
 */
package com.weldetra.www.master.myView;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
	public MarqueeTextView(Context context)
	{
		super(context);
		init();
	}
	
	public MarqueeTextView(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		init();
	}
	
	public MarqueeTextView(Context context,AttributeSet attrs,int defStyleAttr)
	{
		super(context,attrs,defStyleAttr);
		init();
	}

	
	private void init()
	{
		int currentapiVersion=Build.VERSION.SDK_INT;
		// On API 17 and later, a maximum of one line is turned into single-line mode.
		if(currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getMaxLines()==1) {
			this.setSingleLine(true);
		}
	}
	
	@Override
	public boolean isFocused() {
		return true;
	}
}
