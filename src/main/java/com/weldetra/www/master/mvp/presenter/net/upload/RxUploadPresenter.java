/*
 * Base presenter that gets the upload helper when a view attaches and builds an ApiHost whose
 * progress callback does nothing. Subclasses register RxJava subscriptions through addSubscribe.
 * detachView disposes them and drops the view.
 */
package com.weldetra.www.master.mvp.presenter.net.upload;

import com.weldetra.www.master.mvp.ApiHost;
import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxUploadPresenter<T extends BaseView> implements BasePresenter<T> {
    public T mView;
    public CompositeDisposable mDisposables;
    public RetrofitUploadHelper mRetrofitHelper;
    public ApiHost apis;

    @Override
    public void attachView(T baseView) {
        mView = baseView;
        mRetrofitHelper = RetrofitUploadHelper.getInstance();
        apis = mRetrofitHelper.createReqeustService(ApiHost.class, new ReqProgressCallBack() {
            @Override
            public void onProgress(double maxLength, double current, String stepTxt, boolean isSubMuit) {

            }
        });


    }

    @Override
    public void detachView() {
        // Disposing first cancels pending subscriptions before the view reference is cleared.
        unSubscribe();
        mView = null;
    }

    @Override
    public T getView() {
        return mView;
    }

    @Override
    public void toLogin() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void closeDialog() {
        // Null check covers calls that arrive after detachView.
        if (mView != null) {
            mView.closeWaiteDialog();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public void unSubscribe() {
        if (mDisposables != null) {
            // A disposed CompositeDisposable stays disposed, and mDisposables is not reset here.
            // Any later addSubscribe therefore disposes the new Disposable at once.
            mDisposables.dispose();
        }
    }

    protected void addSubscribe(Disposable disposable) {
        // Created on the first add, so a presenter that never subscribes allocates nothing.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(disposable);
    }
}
