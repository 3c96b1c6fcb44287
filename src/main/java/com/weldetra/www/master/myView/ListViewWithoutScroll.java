/*
 * A ListView that reports the height of all its rows, so it can sit inside another scrolling view.
 */
package com.weldetra.www.master.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewWithoutScroll extends ListView{
	public ListViewWithoutScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewWithoutScroll(Context context) {
		super(context);
	}

	public ListViewWithoutScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge bound lets the list size itself to every row; shifting by 2 keeps
		// the size clear of the mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
