/*
 * Contract for presenters paired with a BaseView, covering attach, detach and start/stop calls.
 */
package com.weldetra.www.master.mvp.base;

public interface BasePresenter<T extends BaseView> {

    void attachView(T view);

    void detachView();

    T getView();

    void showError(String msg);
    void toLogin();
    void closeDialog();

    void onStart();

    void onStop();
}
