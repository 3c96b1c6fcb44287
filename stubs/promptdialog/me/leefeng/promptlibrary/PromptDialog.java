// Replacement for PromptDialog (me.leefeng:promptlibrary, not served by any registry): loading and error prompts and
// alerts with PromptButtons, shown as a plain Dialog built in code.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PromptDialog {
    private final Activity activity;
    private final Builder defaultBuilder = new Builder();
    private final Builder alertBuilder = new Builder();
    private Dialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public Builder getDefaultBuilder() {
        return defaultBuilder;
    }

    public Builder getAlertDefaultBuilder() {
        return alertBuilder;
    }

    /** This dialog plays no animation. */
    public void setInAnim(Animation inAnim) {
    }

    /** This dialog plays no animation. */
    public void setOutAnim(Animation outAnim) {
    }

    public void showLoading(String text) {
        LinearLayout box = open(defaultBuilder, text);
        box.addView(new ProgressBar(activity), 0);
        dialog.show();
    }

    public void showError(String text) {
        open(defaultBuilder, text);
        dialog.show();
        final Dialog shown = dialog;
        shown.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                shown.dismiss();
            }
        }, defaultBuilder.loadingDuration);
    }

    public void showWarnAlert(String text, PromptButton... buttons) {
        LinearLayout row = new LinearLayout(activity);
        addButtons(row, buttons);
        open(alertBuilder, text).addView(row);
        dialog.show();
    }

    public void showAlertSheet(String title, boolean cancelable, PromptButton... buttons) {
        LinearLayout box = open(alertBuilder, title);
        addButtons(box, buttons);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    private void addButtons(LinearLayout parent, PromptButton[] buttons) {
        for (final PromptButton b : buttons) {
            Button view = new Button(activity);
            view.setText(b.text);
            view.setTextColor(b.textColor);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissImmediately();
                    if (b.listener == null) {
                        return;
                    }
                    if (b.delyClick) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                b.listener.onClick(b);
                            }
                        });
                    } else {
                        b.listener.onClick(b);
                    }
                }
            });
            if (parent.getOrientation() == LinearLayout.VERTICAL) {
                parent.addView(view);
            } else {
                parent.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    private LinearLayout open(Builder builder, String text) {
        dismissImmediately();
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        if (builder.textSize > 0) {
            tv.setTextSize(builder.textSize);
        }
        if (builder.textColor != 0) {
            tv.setTextColor(builder.textColor);
        }
        box.addView(tv);
        dialog = new Dialog(activity);
        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(builder.touchAble);
        return box;
    }

    private boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        dismissImmediately();
    }

    public void dismissImmediately() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** Closes a shown prompt and returns false; returns true when nothing was shown. */
    public boolean onBackPressed() {
        if (isShowing()) {
            dismissImmediately();
            return false;
        }
        return true;
    }

    public static class Builder {
        boolean touchAble = true;
        long loadingDuration = 1200;
        float textSize;
        int textColor;

        public Builder touchAble(boolean touchAble) {
            this.touchAble = touchAble;
            return this;
        }

        public Builder loadingDuration(long loadingDuration) {
            this.loadingDuration = loadingDuration;
            return this;
        }

        public Builder textSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }
    }
}
