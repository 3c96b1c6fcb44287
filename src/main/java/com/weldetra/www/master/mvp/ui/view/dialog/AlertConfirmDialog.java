package com.weldetra.www.master.mvp.ui.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A confirm/cancel question. titleRes 0 gives the title "提示"; empty button texts give "确定" and
 * "取消". The listener hears which button was pressed and, after either, that the dialog closed.
 */
public class AlertConfirmDialog {

    public interface OnCertainButtonClickListener {
        void onCertainButtonClick();

        void onCancleButtonClick();

        void onDismissListener();
    }

    private final AlertDialog dialog;
    private OnCertainButtonClickListener listener;

    public AlertConfirmDialog(Activity activity, int titleRes, String message, String certainText, String cancelText, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(TextUtils.isEmpty(certainText) ? "确定" : certainText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onCertainButtonClick();
                    }
                })
                .setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onCancleButtonClick();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        if (listener != null) listener.onDismissListener();
                    }
                });
        if (titleRes != 0) builder.setTitle(titleRes);
        else builder.setTitle("提示");
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setOnCertainButtonClickListener(OnCertainButtonClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
