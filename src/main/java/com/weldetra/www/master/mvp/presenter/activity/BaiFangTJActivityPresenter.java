/*
 * Loads one list for its view. visitCollection shows the waiting dialog and forwards the caller's
 * map to apis.visitCollection. On success it closes the dialog and passes the parsed
 * BaiFangTJActivityBean list to showSuccessData. The request is tracked through addSubscribe on
 * the RxPresenter base.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.bean.BaiFangTJActivityBean;
import com.weldetra.www.master.mvp.contract.activity.BaiFangTJActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class BaiFangTJActivityPresenter extends RxPresenter<BaiFangTJActivityContract.View>
        implements BaiFangTJActivityContract.Presenter
{

    @Inject
    public BaiFangTJActivityPresenter()
    {

    }

    /**
     * The map is passed through unchanged, so the caller supplies every request parameter; mView
     * is used before the request starts and must be non-null.
     */
    @Override
    public void visitCollection(HashMap<String, String> hashMap)
    {
mView.showWaiteDialog("加载中...");
        addSubscribe(apis.visitCollection(hashMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<BaiFangTJActivityBean>(this) {


                    @Override
                    public void onAnalysisNext(List<BaiFangTJActivityBean> loginBeen) {
                        mView.closeWaiteDialog();
                        mView.showSuccessData(loginBeen);
                    }

                    @Override
                    protected void onErrorNext(String message) {

                    }

                }));    }
}
