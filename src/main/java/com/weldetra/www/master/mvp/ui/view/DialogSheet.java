/*
 * Builds two modal dialogs and reports taps through OnSheetClickListener. showDialogSheet makes a
 * bottom action sheet with one row per string, and showWarnDialog makes a centred confirm dialog.
 * Both store the new dialog in the static bottomDialog so their click handlers can dismiss it. A
 * row or confirm tap calls the listener with an index, then dismisses and nulls the field; cancel
 * only dismisses. getHtmlText turns an HTML string into a Spanned, picking the Html API by SDK
 * level.
 */
package com.weldetra.www.master.mvp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.www.master.R;

/**
 *  仿ios  actiionSheet
 */
public class DialogSheet {
    /**
     * Static, so every instance shares it; the show methods take their listener as a parameter
     * instead of reading this field.
     */
    public static OnSheetClickListener mOnItemClickListener;
    public interface OnSheetClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnSheetClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    /**
     * Each show call overwrites this, so the handlers dismiss whichever dialog was built most
     * recently.
     */
    private static Dialog bottomDialog;

    public static void showDialogSheet(
            Context context, final OnSheetClickListener listener, String... items) {
        // Fewer than two items returns before any dialog is created. For example, a single option
        // shows nothing and leaves bottomDialog as it was.
        if (items.length < 2) {
            return;
        }
        bottomDialog = new Dialog(context, R.style.DialogBottom);
        View dialogSheet = LayoutInflater.from(context).inflate(R.layout.dialog_showsheet, null);
        LayoutInflater factory = LayoutInflater.from(context);
        final LinearLayout linearLayout = dialogSheet.findViewById(R.id.ll_dialog_item);
        for (int i = 0; i < items.length; i++) {
            //动态加载布局
            final int position = i;
            View itemView = factory.inflate(R.layout.dialog_sheet_item, null);
            TextView tv = itemView.findViewById(R.id.tv);
            tv.setText(items[i]);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null listener a row tap does nothing, and the sheet stays open until
                    // cancel or an outside touch.
                    if (listener != null){
                        //返回点击的位置
                        listener.onItemClick(position);
                        if (bottomDialog != null){
                            bottomDialog.dismiss();
                            bottomDialog = null;
                        }
                    }
                }
            });
            // Only the last row gets the bottom-rounded background. With items {"A","B","C"},
            // index 2 gets it.
            if (i == items.length - 1){
                tv.setBackground(context.getDrawable(R.drawable.bg_dilog_down));
            }
            //添加到 linearLayout中 加载内容
            linearLayout.addView(itemView);

        }

        //取消
        dialogSheet.findViewById(R.id.tv_cacel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses; the field keeps the dismissed dialog until the next show
                // call replaces it.
                if (bottomDialog != null){
                    bottomDialog.dismiss();
                }
            }
        });

        //设置弹出框内容及大小
        bottomDialog.setContentView(dialogSheet);
        bottomDialog.setCanceledOnTouchOutside(true);
        Window window = bottomDialog.getWindow();
        //设置弹出框位置
        WindowManager.LayoutParams params = window.getAttributes();
        //对话框弹出位置
        params.gravity = Gravity.BOTTOM;
        // Full width combined with bottom gravity makes the sheet span the screen's lower edge.
        params.width =   WindowManager.LayoutParams.MATCH_PARENT ;

        // The edited params take effect only once written back to the window.
        window.setAttributes(params);
        //显示对话框
        bottomDialog.show();

    }

    /**
     * 警告对话框
     */
    public static void showWarnDialog(
            Context context, final OnSheetClickListener listener, String text) {
        // Reuses the same static field, so opening this replaces the reference to any open action
        // sheet.
        bottomDialog = new Dialog(context, R.style.CenterBottom);
        View dialogSheet = LayoutInflater.from(context).inflate(R.layout.dialog_waring, null);
        TextView tvDesc = dialogSheet.findViewById(R.id.tv_des);
        tvDesc.setText(text);
        dialogSheet.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialog != null){
                    bottomDialog.dismiss();
                }
            }
        });
        dialogSheet.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    //返回点击的位置
                    listener.onItemClick(0);
                    if (bottomDialog != null){
                        bottomDialog.dismiss();
                        bottomDialog = null;
                    }
                }
            }
        });
        //设置弹出框内容及大小
        bottomDialog.setContentView(dialogSheet);
        bottomDialog.setCanceledOnTouchOutside(true);
        Window window = bottomDialog.getWindow();
        //设置弹出框位置
        WindowManager.LayoutParams params = window.getAttributes();
        //对话框弹出位置 居中
        params.gravity = Gravity.CENTER;
        //对话框大小
        DisplayMetrics dm = context.getResources().getDisplayMetrics(); //获取分辨率对象
        // The width is 70% of the screen, for example 1080 px wide gives 756 px.
        params.width = (int) (dm.widthPixels * 0.7);
        window.setAttributes(params);
        //显示对话框
        bottomDialog.show();


    }


    public static Spanned getHtmlText(String str) {
        // FROM_HTML_MODE_LEGACY exists from API 24 (N); older devices fall back to the
        // single-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(str);
        }
    }

}
