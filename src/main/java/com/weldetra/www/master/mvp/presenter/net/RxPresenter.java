/*
 * Base presenter that binds a view and exposes the two shared ApiHost services from
 * RetrofitHelper. It collects Rx subscriptions so that detachView can dispose them all before
 * dropping the view.
 */
package com.weldetra.www.master.mvp.presenter.net;

import com.weldetra.www.master.mvp.ApiHost;
import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxPresenter<T extends BaseView> implements BasePresenter<T> {
    public T mView;
    public RetrofitHelper mRetrofitHelper;
    public CompositeDisposable mDisposables;
    public ApiHost apis;
    public ApiHost apis_cs;

    @Override
    public void attachView(T mView) {
        this.mView = mView;
        // The services are fetched on attach, so apis and apis_cs stay null until attachView runs.
        mRetrofitHelper = RetrofitHelper.getInstance();
        apis = mRetrofitHelper.getApis();
        apis_cs= mRetrofitHelper.getApis_cs();
    }

    @Override
    public void detachView() {
        this.unSubscribe();
        this.mView = null;
    }

    @Override
    public void toLogin() {

    }

    /**
     * 加载数据出错
     */
    @Override
    public void showError(String msg) {
    }

    @Override
    public void closeDialog() {
        // Results can arrive after detachView has cleared the view, which is why the view is
        // checked for null first.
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



    @Override
    public T getView() {
        return mView;
    }

    public void unSubscribe() {
        if (mDisposables != null) {
            mDisposables.dispose();
        }
    }

    protected void addSubscribe(Disposable disposable) {
        // Created on first use and never recreated after dispose; RxJava immediately disposes
        // anything added to a disposed CompositeDisposable.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(disposable);
    }
}
