package com.weldetra.www.master.mvp.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.weldetra.www.master.myApplication;

public class ToastUtil {
    private static Toast toast;
    public static void showToast(String content) {
        if (null == myApplication.getContext()) return;
        try {
            // One Toast is reused, so a new message replaces the shown text instead of queueing
            // behind it.
            if (null == toast) {
                toast = Toast.makeText(myApplication.getContext(), content, Toast.LENGTH_LONG);
            } else {
                toast.setText(content);
            }
            toast.show();
        } catch (Exception e) {
            // Reached when showing fails, such as on a thread without a Looper. The toast is shown
            // from the main looper, so the calling thread goes on with its work.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(myApplication.getContext(), content, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
