/*
 * Loads MDXZ list data for the view, either as a first page or as a following page, through the
 * same apis.getMDXZList request. Each call shows a waiting dialog, runs the request through
 * RxUtil's scheduler transformer, and registers the subscription with addSubscribe. The result
 * handler picks which view method receives the MDXZListActivityBean. Both methods close the dialog
 * whether the request yields a bean or an error message.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.bean.MDXZListActivityBean;
import com.weldetra.www.master.mvp.contract.activity.MDXZListActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;

import javax.inject.Inject;

public class MDXZListActivityPresenter extends RxPresenter<MDXZListActivityContract.View>
        implements MDXZListActivityContract.Presenter {
    @Inject
    public MDXZListActivityPresenter() {

    }

    @Override
    public void getMDXZList(HashMap<String, String> params) {
        // The dialog opens before subscribing, so both branches of the subscriber below close it
        // again.
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getMDXZList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<MDXZListActivityBean>(this) {
                    @Override
                    public void onAnalysisNext(MDXZListActivityBean t) {
                        mView.showSuccessData(t);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String errorMsg) {
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void getMDXZNextPageList(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getMDXZList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<MDXZListActivityBean>(this) {
                    @Override
                    public void onAnalysisNext(MDXZListActivityBean t) {
                        mView.showSuccessNextPageData(t);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String errorMsg) {
                        mView.closeWaiteDialog();
                    }
                }));
    }
}
