/*
 * Fetches a list of strings from apis.getDingweiPeople for the SearchPeopleActivityContract view.
 * The request shows a waiting dialog, runs through RxUtil's scheduler transformer, and is
 * registered via addSubscribe. The list reaches showSuccessData and the dialog then closes; an
 * error only closes the dialog.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.contract.activity.SearchPeopleActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class SearchPeopleActivityPresenter extends RxPresenter<SearchPeopleActivityContract.View>
        implements SearchPeopleActivityContract.Presenter {
    @Inject
    public SearchPeopleActivityPresenter() {

    }

    @Override
    public void getDingweiPeople(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getDingweiPeople(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(List<String> t) {
                        mView.showSuccessData(t);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String errorMsg) {
                        mView.closeWaiteDialog();
                    }
                }));
    }
}
