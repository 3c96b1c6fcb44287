/*
 * A ListView whose width is forced to that of its widest item plus horizontal padding, while its
 * height is measured as usual.
 */
package com.weldetra.www.master.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class CustomListView extends ListView{

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomListView(Context context) {
		super(context);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int mWidth = meathureWidthByChilds()+ getPaddingLeft()+ getPaddingRight();

		widthMeasureSpec = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	public int meathureWidthByChilds() {
		View view = null;
		int maxWidth = 0;
		// Needs an adapter to be set. Each item is built and measured unbounded (spec 0 is
		// UNSPECIFIED), reusing the last view as convertView; with no items the width is 0 plus
		// padding.
		for (int i = 0; i < getAdapter().getCount(); i++) {
			view = getAdapter().getView(i, view, CustomListView.this);
			view.measure(0, 0);
			if (view.getMeasuredWidth() > maxWidth) {
				maxWidth = view.getMeasuredWidth();
			}
		}
		return maxWidth;
	}
}
