/*
 * Passes this view's width and height to one registered callback when both are nonzero, both when
 * Android resizes the view and at registration if it is already laid out.
 */
package com.weldetra.www.master.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AvatarImageView extends ImageView {
	// 声明当ImageView大小变化时的会调
	public interface OnImageViewSizeChanged {
		void invoke(ImageView imageView, int w, int h);
	}

	private OnImageViewSizeChanged sizeCallback = null;

	public AvatarImageView(Context context) {
		super(context);
	}

	public AvatarImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AvatarImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// ImageView大小变化时响应的函数
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		// The view has not yet been laid out.
		if (w != 0 && h != 0 && sizeCallback != null) {
			sizeCallback.invoke(this, w, h);
		}

	}

	// 设置尺寸回调，若已有宽高则立即回调一次
	public void setOnImageViewSizeChanged(OnImageViewSizeChanged callback) {
		sizeCallback = callback;

		// Without this immediate call, a callback set after the first layout would wait for a
		// later size change that may never come.
		if (getWidth() != 0 && getHeight() != 0 && sizeCallback != null) {

			sizeCallback.invoke(this, getWidth(), getHeight());

		}
	}

}
