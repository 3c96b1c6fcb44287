package com.weldetra.www.master.myactivity.public_activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;

/**
 * Frame of the filter dialogs: a title, the content view a subclass puts in mContentView, and the
 * confirm button queding. findViewById looks in the content view first, so a subclass can find
 * its views before the dialog is shown.
 */
public class SecondMenuDialog extends Dialog {

    protected Context mContext;
    protected View mContentView;
    protected ViewGroup containerViewGroup;
    protected Button queding;
    private final TextView titleView;

    public SecondMenuDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        containerViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.second_menu_dialog, null);
        titleView = containerViewGroup.findViewById(R.id.second_menu_title);
        queding = containerViewGroup.findViewById(R.id.queding);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = containerViewGroup.findViewById(R.id.second_menu_content);
        if (mContentView != null && mContentView.getParent() == null) content.addView(mContentView);
        setContentView(containerViewGroup);
        if (getWindow() != null) {
            getWindow().setLayout(mContext.getResources().getDisplayMetrics().widthPixels,
                    (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.7));
        }
    }

    @Override
    public <T extends View> T findViewById(int id) {
        T view = mContentView == null ? null : mContentView.<T>findViewById(id);
        return view != null ? view : containerViewGroup.<T>findViewById(id);
    }
}
