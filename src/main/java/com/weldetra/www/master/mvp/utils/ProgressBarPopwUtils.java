/*
 * Shows a centred popup with a progress bar and two labels over an Activity, and makes the window
 * translucent while it is visible. The constructor inflates the layout and shows the popup
 * immediately, so it must be created when the Activity's window can host it. The setDes overloads
 * then update the bar and labels. dismiss hides the popup, and the dismiss listener restores full
 * window alpha. currentSize remembers the last percentage, so repeated calls with the same
 * percentage skip redundant updates.
 */
package com.weldetra.www.master.mvp.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldetra.www.master.R;

/**
 * Description: <ProgressBarDialog><br>
 *
 */
public class ProgressBarPopwUtils {
    private Activity mContext;
    private TextView textView, jindu;
    private ProgressBar progressBar;
    private PopupWindow pw;
    private View inflate;
    private String des;
    /**
     * -1 differs from 0, so a first call reporting 0% still updates the views.
     */
    private int currentSize = -1;

    public ProgressBarPopwUtils(Activity mContext) {
        this.mContext = mContext;
        initPoPu();
        pw.showAtLocation(inflate, Gravity.CENTER, 0, 0);
        // Sets the window alpha to 0.3 while the popup shows; the dismiss listener registered in
        // initPoPu sets it back to 1.0.
        chageWindown(0.3f);
    }

    public void setDes(final double TOTAL, final double CURRENT, String des, boolean firstDes) {
        this.des = des;
        // The byte label changes on every call, while the bar and status text change only when the
        // percentage does; for example, CURRENT 512 and TOTAL 2048 give 25.
        jindu.setText(NumberFormatUtils.bytes2M(CURRENT) + "/" + NumberFormatUtils.bytes2M(TOTAL));
        int jindu = (int) ((CURRENT * 100) / TOTAL);
        if (currentSize != jindu) {
            textView.setText("当前上传进度" + des);
            progressBar.setProgress(jindu);
            currentSize = jindu;
        }
    }

    public void setDes(final int TOTAL, final int CURRENT, String des, boolean firstDes) {
        this.des = des;
        // Integer division truncates, so 2 of 3 gives 66; a TOTAL of 0 throws ArithmeticException.
        int jindu = (CURRENT * 100) / TOTAL;

        if (currentSize != jindu) {
            // In this overload the count label also changes only when the percentage does.
            this.jindu.setText(CURRENT + "/" + TOTAL);
            textView.setText("当前正上传第" + CURRENT + "张照片");
            progressBar.setProgress(jindu);
            currentSize = jindu;
        }

    }


    public void dismiss() {
        if(pw != null && pw.isShowing()){
            pw.dismiss();
        }
    }

    public void initPoPu() {
        inflate = View.inflate(mContext, R.layout.item_dialog_video, null);
        textView = inflate.findViewById(R.id.tv_prog);
        jindu = inflate.findViewById(R.id.tv_jindu);
        progressBar = inflate.findViewById(R.id.probar);

        // The width is 280 dp converted to pixels, and the height wraps the content.
        pw = new PopupWindow(inflate, Density.dip2px(mContext, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setOutsideTouchable(false);
        pw.setFocusable(false);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                chageWindown(1.0f);

            }
        });

    }

    // 改变背景透明度
    private void chageWindown(float alpha) {
        // 背景窗口设置为透明
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        // FLAG_DIM_BEHIND is added on every call, including the restore to 1.0, and is not cleared
        // here.
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

    public boolean isShowing(){
        if(pw == null){
            return false;
        }
        return pw.isShowing();
    }

}
