/*
 * Serves three requests for one view. getBorrowList and getBorrowNextPage call the same
 * apis.getBorrowList endpoint and differ only in which view callback receives the list, so paging
 * is carried entirely by the keys the caller puts in the map. getBorrowDetail fetches a single
 * BorrowAddBean. Each success handler passes the data to the view before closing the waiting
 * dialog, the reverse of the order in BHDListXQActivityPresenter.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.bean.BorrowActivityBean;
import com.weldetra.www.master.mvp.bean.BorrowAddBean;
import com.weldetra.www.master.mvp.contract.activity.BorrowActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class BorrowActivityPresenter extends RxPresenter<BorrowActivityContract.View>
        implements BorrowActivityContract.Presenter
{
    @Inject
    public BorrowActivityPresenter()
    {

    }


    /**
     * First-page path: results go to showSuccessData rather than showSuccessNextPageData, and on
     * error only the dialog is closed, with no message passed to the view.
     */
    @Override
    public void getBorrowList(HashMap<String, String> hashMap)
    {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getBorrowList(hashMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<BorrowActivityBean>(this) {

                    @Override
                    public void onAnalysisNext(List<BorrowActivityBean> borrowActivityBeenBeens)
                    {
                        mView.showSuccessData(borrowActivityBeenBeens);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {

                        mView.closeWaiteDialog();
                    }

                }));
    }

    /**
     * Sends exactly the same request as getBorrowList, because this method adds nothing to the
     * map; the caller must put the next page's parameters into hashMap. This is the only method
     * here whose error path also calls showErrorData.
     */
    @Override
    public void getBorrowNextPage(HashMap<String, String> hashMap)
    {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getBorrowList(hashMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<BorrowActivityBean>(this) {

                    @Override
                    public void onAnalysisNext(List<BorrowActivityBean> borrowActivityBeen) {
                        mView.showSuccessNextPageData(borrowActivityBeen);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {

                        mView.closeWaiteDialog();
                        mView.showErrorData(message);
                    }

                }));

    }

    /**
     * Fetches one record through apis.getBorrowDetail, the same endpoint
     * BorrowDetailActivityPresenter uses, and delivers it to showSuccessDetailData.
     */
    @Override
    public void getBorrowDetail(HashMap<String, String> hashMap) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getBorrowDetail(hashMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<BorrowAddBean>(this) {
                    @Override
                    public void onAnalysisNext(BorrowAddBean borrowlistadd) {
                        mView.showSuccessDetailData(borrowlistadd);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        mView.closeWaiteDialog();
                    }
                }));

    }

}
