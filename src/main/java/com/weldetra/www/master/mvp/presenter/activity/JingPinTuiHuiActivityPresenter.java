/*
 * backHardware sends one request built from a string map and reports its string result to the
 * view. A loading dialog is shown first and closed only after showSuccessData runs. The subscriber
 * is registered with the base presenter through addSubscribe.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.contract.activity.JingPinTuiHuiActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;

import javax.inject.Inject;

public class JingPinTuiHuiActivityPresenter extends RxPresenter<JingPinTuiHuiActivityContract.View> implements JingPinTuiHuiActivityContract.Presenter {


    @Inject
    public JingPinTuiHuiActivityPresenter() {

    }



    @Override
    public void backHardware(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.backHardware(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String result) {
                        // The view gets the result while the dialog is still up; the close follows
                        // right after.
                        mView.showSuccessData(result);
                        mView.closeWaiteDialog();
                    }

                    // No body, so the view gets nothing from here when the request fails.
                    @Override
                    protected void onErrorNext(String msg) {
                    }
                })
        );
    }
}
