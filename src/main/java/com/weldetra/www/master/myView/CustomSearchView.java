/*
 * A search bar inflated from a layout into this LinearLayout, holding an edit field, a clear
 * button shown only while there is text, and a voice button that is only looked up. Text edits are
 * reported to an optional OnSearchLisneter, with empty text passed as null. setFocus and
 * hideSoftInput drop focus and close the keyboard.
 */
package com.weldetra.www.master.myView;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.weldetra.www.master.R;

public class CustomSearchView extends LinearLayout implements View.OnClickListener{
	private Context mContext;
	private EditText mTextEt;
	private ImageButton mDelBtn;
	private ImageButton mVoiceBtn;
	private TextWatcher mInputTextWatcher;
	private OnSearchLisneter listener;

	public CustomSearchView(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.search_topview, this);
		// Runs after inflation, because the lookups in setFindViewById need the inflated children.
		initData();
	}

	public void initData() {
		// Order matters: setListener and setControl use the views found first and would fail on
		// null fields.
		setFindViewById();
		setListener();
		setControl();
	}
	
	//设置监听事件
	public void setOnListener(OnSearchLisneter listener){
		this.listener = listener;
	}

	private void setFindViewById() {
		mTextEt = (EditText) findViewById(R.id.search_topview_edit);
		mDelBtn = (ImageButton) findViewById(R.id.search_topview_inputdel);
		mVoiceBtn = (ImageButton) findViewById(R.id.search_topview_voice);
	}

	/**
	 * 设置搜索栏提示语
	 */
	public void setTopNotice(String str) {
		if (mTextEt != null) {
			mTextEt.setHint(str);
		}
	}

	private void setListener() {
		mInputTextWatcher = new TextWatcher() {
			// Holds the last text seen by onTextChanged, which afterTextChanged reads back to
			// toggle the clear button.
			private CharSequence temp;

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable str) {
				if (!TextUtils.isEmpty(temp.toString())) {
					mDelBtn.setVisibility(View.VISIBLE);
				} else {
					mDelBtn.setVisibility(View.GONE);
				}
				// Both callbacks get the same key; an empty field passes null rather than an empty
				// string.
				if(listener != null){
					listener.onSearchTxtChanged(getCurrentSearchKey(str.toString()));
					listener.onSearch(getCurrentSearchKey(str.toString()));
				}
			}
		};
		mTextEt.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (!TextUtils.isEmpty(mTextEt.getText().toString())) {
					mDelBtn.setVisibility(View.VISIBLE);
				} else {
					mDelBtn.setVisibility(View.GONE);
				}
				// Returning false leaves the touch to the EditText, so it still takes focus and
				// places the cursor.
				return false;
			}
		});
		// 监听点事件
		mDelBtn.setOnClickListener(this);
	}

	private void setControl() {
		// 设置输入框监听
		mTextEt.addTextChangedListener(mInputTextWatcher);
		// 设置输入框聚焦
		mTextEt.requestFocus();
	}

	/**
	 * 删除按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 删除当前输入框字
		case R.id.search_topview_inputdel:
			if (!TextUtils.isEmpty(mTextEt.getText().toString())) {
				// Clearing the text fires the text watcher, so the listener also receives a null
				// key.
				mTextEt.setText("");
				mDelBtn.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * 获取输入框内容
	 */
	public String getCurrentSearchKey(String key) {
		// Returns null for null or empty input, otherwise the key unchanged.
		if (!TextUtils.isEmpty(key)) {
			return key;
		}
		return null;
	}

	//重置
	public void setFocus() {
		mDelBtn.setVisibility(View.GONE);
		hideSoftInput();
	}
	/**
	 * 关闭输入法
	 */
	public void hideSoftInput() {
		// Focus is cleared first, then the keyboard is hidden through this field's window token; a
		// null service is skipped.
		if (mTextEt.hasFocus()) {
			mTextEt.clearFocus();
		}
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);   
		if (imm != null) {
			imm.hideSoftInputFromWindow(mTextEt.getWindowToken(), 0);
		}
	}

	/**
	 * 搜索回调接口
	 */
	public interface OnSearchLisneter {
		/**
		 * 搜索框变化时返回的值
		 */
		public void onSearchTxtChanged(String keyword);

		/**
		 * 搜索回调
		 */
		public void onSearch(String keyword);

		/**
		 * 搜索取消时回调
		 */
		public void onSearchCancel();

	}

}
