/*
 * jpgldetail fetches one JingPinXQActivityBean and passes it to the view. The subscriber is typed
 * to the bean itself, so the view receives a single object rather than a list. The subscriber is
 * kept through addSubscribe like the other presenters.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.bean.JingPinXQActivityBean;
import com.weldetra.www.master.mvp.contract.activity.JingPinXQActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;

import javax.inject.Inject;

public class JingPinXQActivityPresenter extends RxPresenter<JingPinXQActivityContract.View> implements JingPinXQActivityContract.Presenter {



    @Inject
    public JingPinXQActivityPresenter() {

    }



    @Override
    public void jpgldetail(HashMap<String, String> map) {
        // Shown before the request so the view is covered while it waits.
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.jpgldetail(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<JingPinXQActivityBean>(this) {
                    @Override
                    public void onAnalysisNext(JingPinXQActivityBean result) {
                        // The result goes to the view first; the dialog closes afterwards.
                        mView.showSuccessData(result);
                        mView.closeWaiteDialog();
                    }

                    // The failure message string is passed unchanged to showErrorData.
                    @Override
                    protected void onErrorNext(String msg) {
                        mView.showErrorData(msg);
                    }
                })
        );
    }


}
