/*
 * BaseActivity and BaseNetFragment both implement these callbacks using their prompt dialog.
 */
package com.weldetra.www.master.mvp.base;

/**
 * View层的接口，提供显示对话框和进度条的方法。*/
public interface BaseView {

    void showErrorDialog(String msg);

    void showWaiteDialog(String msg);

    void closeWaiteDialog();
    void toLogin();
}
