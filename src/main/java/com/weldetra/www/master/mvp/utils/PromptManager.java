/*
 * Keeps the most recently created PromptDialog in a static field so other code can fetch it.
 * getPromptDialog returns null until createDialog runs, and each createDialog call replaces the
 * stored dialog.
 */
package com.weldetra.www.master.mvp.utils;

import android.app.Activity;

import me.leefeng.promptlibrary.PromptDialog;

public class PromptManager {

    private static PromptDialog promptDialog;

    public static PromptDialog getPromptDialog() {
        return promptDialog;
    }

    public static PromptDialog createDialog(Activity activity) {
        PromptDialog promptDialog = new PromptDialog(activity);
        promptDialog.getDefaultBuilder().touchAble(false).loadingDuration(1500);
        PromptManager.promptDialog = promptDialog;
        return promptDialog;
    }
}
