/*
 * getJPList loads a list of JingPinListActivityBean items for the view. It shows a loading dialog,
 * sends the string map through the inherited apis object, and registers the subscriber with
 * addSubscribe. A ResultListSubscriber parses the reply as a list and hands it to showSuccessData.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.bean.JingPinListActivityBean;
import com.weldetra.www.master.mvp.contract.activity.JingPinListActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class JingPinListActivityPresenter extends RxPresenter<JingPinListActivityContract.View> implements JingPinListActivityContract.Presenter {
    @Inject
    public JingPinListActivityPresenter(){}



    /**
     * The map goes to the request as given; this method adds no keys and checks no values.
     */
    @Override
    public void getJPList(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getJPList(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<JingPinListActivityBean>(this) {
                    @Override
                    public void onAnalysisNext(List<JingPinListActivityBean> result) {
                        // The dialog is closed before the list reaches the view, so the view sees
                        // it already dismissed when it renders.
                        mView.closeWaiteDialog();
                        mView.showSuccessData(result);
                    }

                    // Empty override, so a failure makes no view call from this class.
                    @Override
                    protected void onErrorNext(String msg) {

                    }
                })
        );
    }



}
