/*
 * A RelativeLayout that slides its content by hi pixels with a bouncing Scroller animation.
 * OpenorClosed toggles mCloseFlag and starts the slide. computeScroll then moves the view frame by
 * frame and, once the animation is done, holds it at -hi while closed.
 */
package com.weldetra.www.master.myView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.weldetra.www.master.R;
import com.weldetra.www.master.util.myUtil;

public class PullDoorView extends RelativeLayout {

	private boolean mCloseFlag = false;
	
	private Scroller mScroller;

	/* 控件的高度 */
	private float hi;
	
	/* 上下文 */
	private Context mContext;
	
	public boolean ismCloseFlag() {
		return mCloseFlag;
	}

	/**
	 * Takes dp and stores pixels; the one-argument constructor leaves hi at 0 until this is
	 * called.
	 */
	public void sethi(int h){
		hi = myUtil.dip2px(mContext, h);
	}
	
	public PullDoorView(Context context) {
		super(context);
		this.mContext = context;
		setupView();
	}

	public PullDoorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.Pulldoor);
		// Reads the first Pulldoor attribute, defaulting to 80dp converted to pixels.
		hi = a.getDimension(0, myUtil.dip2px(mContext, 80));

		//回收
		a.recycle();
		setupView();
	}

	private void setupView() {
		BounceInterpolator b = new BounceInterpolator();
		mScroller = new Scroller(mContext,b);
		this.setBackgroundColor(Color.argb(0, 0, 0, 0));
	}
	/**
	 * 实现弹性变化
	 * 
	 * startY：实现变换的起点y
	 * dy：实现变换的距离
	 * duration：变换的时长
	 */
	public void startBounceAnim(int startY, int dy, int duration) {
		mScroller.startScroll(0, startY, 0, dy, duration);
		invalidate();
	}

	/**
	 * 抽屉的打开的和关闭，返回是否处于关闭状态
	 */
	public boolean OpenorClosed(){
		if(mCloseFlag) {
			mCloseFlag = false;
			startBounceAnim(getScrollY(), -getScrollY(), 1000);
		} else {
			mCloseFlag = true;
			// dy is measured from the current offset so the slide ends at -hi wherever it starts:
			// from 0 with hi 240, dy is -240.
			startBounceAnim(getScrollY(), -(int) hi - getScrollY(), 1000);
		}
		return mCloseFlag;
	}
	/**
	 * 重写 computeScroll()
	 */
	@Override
	public void computeScroll() {
		if(mScroller.computeScrollOffset()) {
			// 1.调用startScroll()方法后，该方法内部会先记录数据再不断调用invalidate(),不断调用draw()
			// 2.draw()会不断调用computeScroll()
			// 3.computeScroll()调用scrollTo()，重新定位->再次绘制->不断循环
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else {
			if(mCloseFlag) {
				// Keeps the closed offset after the animation ends.
				scrollTo(0, -(int) hi);
			}
		}
	}

}
