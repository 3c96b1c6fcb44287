/*
 * Serves one view with a list request and a detail lookup. getBorrowReturnList loads a List of
 * BorrowReturnAddBean. getDialogDetail and getDetail both call apis.getDialogDetail and receive
 * the same BorrowReturnActivityBean; they differ only in whether the view's dialog callback or its
 * detail callback gets the result. Each method shows the waiting dialog, registers the request
 * with addSubscribe, and closes the dialog after passing on the data. On error it closes the
 * dialog without telling the view anything more.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.bean.BorrowReturnActivityBean;
import com.weldetra.www.master.mvp.bean.BorrowReturnAddBean;
import com.weldetra.www.master.mvp.contract.activity.BorrowReturnActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class BorrowReturnActivityPresenter extends RxPresenter<BorrowReturnActivityContract.View>
        implements BorrowReturnActivityContract.Presenter {

    @Inject
    public BorrowReturnActivityPresenter() {

    }

    /**
     * Parsed items are BorrowReturnAddBean, not the BorrowReturnActivityBean used by the two
     * detail calls; the list goes to showSuccessData before the dialog closes.
     */
    @Override
    public void getBorrowReturnList(HashMap<String, String> hashMap) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getBorrowReturnList(hashMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<BorrowReturnAddBean>(this) {
                    @Override
                    public void onAnalysisNext(List<BorrowReturnAddBean> loginBeen) {
                        mView.showSuccessData(loginBeen);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {
                        mView.closeWaiteDialog();
                    }
                }));
    }

    /**
     * The result goes to showSuccessDialogData. The request and map handling match getDetail, so
     * the caller chooses between the two only by which view callback should receive the record.
     */
    @Override
    public void getDialogDetail(HashMap<String, String> hashMap) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getDialogDetail(hashMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<BorrowReturnActivityBean>(this) {

                    @Override
                    public void onAnalysisNext(BorrowReturnActivityBean borrowActivityBeenBeens) {
                        mView.showSuccessDialogData(borrowActivityBeenBeens);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {

                        mView.closeWaiteDialog();
                    }

                }));
    }

    /**
     * Shares apis.getDialogDetail with the method above, so both get the same server response for
     * the same map; only the callback, showSuccessDetailData, is different.
     */
    @Override
    public void getDetail(HashMap<String, String> hashMap) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getDialogDetail(hashMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<BorrowReturnActivityBean>(this) {

                    @Override
                    public void onAnalysisNext(BorrowReturnActivityBean borrowActivityBeenBeens) {
                        mView.showSuccessDetailData(borrowActivityBeenBeens);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String message) {

                        mView.closeWaiteDialog();
                    }

                }));
    }
}
