/*
 * Presenter that loads a goods list by sending the caller's parameters to one fixed, complete
 * endpoint on the apis_cs service, with a separate entry point for later pages. Both methods
 * subscribe a plain ResourceSubscriber instead of the ResultSubscriber helpers, so the response is
 * checked here. The first-page call checks code and status, while the next-page call forwards
 * whatever bean arrives.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import android.util.Log;

import com.weldetra.www.master.mvp.bean.BHDGoodsActivityBean;
import com.weldetra.www.master.mvp.contract.activity.BHDGoodsActivityContract;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;
import com.weldetra.www.master.mvp.utils.ToastUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.HashMap;

import javax.inject.Inject;

public class BHDGoodsActivityPresenter extends RxPresenter<BHDGoodsActivityContract.View> implements BHDGoodsActivityContract.Presenter {
    @Inject
    public BHDGoodsActivityPresenter() {
    }

    @Override
    public void getGoodsListBySCode(HashMap<String, String> parameters) {
        mView.showWaiteDialog("加载中...");
        // A complete endpoint address is passed rather than a relative path. The next-page method
        // passes the same one, so which page is fetched is decided only by the parameters map.
        addSubscribe(apis_cs.getGoodsListBySCode("http://203.0.113.10/basicInformation/api/goodsInfo/pc/getGoodsListBySCode", parameters)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<BHDGoodsActivityBean>() {
                    @Override
                    public void onNext(BHDGoodsActivityBean bhdGoodsActivityBean) {
                        mView.closeWaiteDialog();
                        // Both checks must pass, code "200" and response status "000". Anything
                        // else shows a toast and goes to showErrorData.
                        if (bhdGoodsActivityBean.getCode().equals("200") && bhdGoodsActivityBean.getResponse().getResStatus().equals("000")) {
                            mView.showSuccessData(bhdGoodsActivityBean);
                        } else {
                            ToastUtil.showToast("请求失败，请联系管理员");
                            // For example, a reply with code "200" and status "001" lands here.
                            // The view then receives "200", the code string, not the status.
                            mView.showErrorData(bhdGoodsActivityBean.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On network or parse failure the dialog is closed, a toast is shown, the
                        // error is logged and the view is told through showErrorData.
                        mView.closeWaiteDialog();
                        ToastUtil.showToast("请求数据失败，请检查网络");
                        mView.showErrorData(t.toString());
                        Log.e("devuser", "onError: " + t.toString()
                        );
                    }

                    // Left empty: the result is handled in onNext, and the dialog is closed there
                    // or in onError.
                    @Override
                    public void onComplete() {

                    }

                }));
    }


    @Override
    public void getGoodsNextPageListBySCode(HashMap<String, String> parameters) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis_cs.getGoodsListBySCode("http://203.0.113.10/basicInformation/api/goodsInfo/pc/getGoodsListBySCode", parameters)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResourceSubscriber<BHDGoodsActivityBean>() {
                    @Override
                    public void onNext(BHDGoodsActivityBean bhdGoodsActivityBean) {
                        mView.closeWaiteDialog();
                        // No code or status check happens here, so a bean carrying a failure code
                        // is still passed to the view as a page.
                        mView.showSuccessNextPageData(bhdGoodsActivityBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.closeWaiteDialog();
                        ToastUtil.showToast("请求数据失败");
                    }

                    @Override
                    public void onComplete() {
                    }

                }));
    }
}
