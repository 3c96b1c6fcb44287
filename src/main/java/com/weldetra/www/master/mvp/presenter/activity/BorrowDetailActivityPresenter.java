/*
 * Fetches a single record for its view through apis.getBorrowDetail. The resulting BorrowAddBean
 * goes to showSuccessData, and the waiting dialog is closed afterwards. On error only the dialog
 * is closed.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.bean.BorrowAddBean;
import com.weldetra.www.master.mvp.contract.activity.BorrowDetailActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;

import javax.inject.Inject;

public class BorrowDetailActivityPresenter extends RxPresenter<BorrowDetailActivityContract.View>
        implements BorrowDetailActivityContract.Presenter
{

    @Inject
    public BorrowDetailActivityPresenter()
    {

    }

    /**
     * Uses the same endpoint and result type as BorrowActivityPresenter.getBorrowDetail, so a
     * change to that request affects both presenters; the caller's map is sent unchanged.
     */
    @Override
    public void getBorrowDetailList(HashMap<String, String> hashMap)
    {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getBorrowDetail(hashMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<BorrowAddBean>(this) {
                    @Override
                    public void onAnalysisNext(BorrowAddBean borrowlistadd) {
                        mView.showSuccessData(borrowlistadd);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        mView.closeWaiteDialog();
                    }
                }));
    }
}
