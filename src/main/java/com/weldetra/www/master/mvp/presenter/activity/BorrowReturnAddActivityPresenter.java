/*
 * Sends a new borrow-return record and fetches the goods still left, using the apis service from
 * RxPresenter, and passes each response to the view. Both requests follow the same order: show a
 * waiting dialog, apply RxUtil.rxSchedulerHelper to the call, subscribe with a result subscriber
 * bound to this presenter, and hand the subscription to addSubscribe. The success and error
 * overrides each close the dialog, so it does not stay open whichever way the call ends.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.bean.SaleGoods2PDA;
import com.weldetra.www.master.mvp.contract.activity.BorrowReturnAddActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class BorrowReturnAddActivityPresenter extends RxPresenter<BorrowReturnAddActivityContract.View> implements BorrowReturnAddActivityContract.Presenter {
    @Inject
    public BorrowReturnAddActivityPresenter() {

    }


    @Override
    public void toAddBorrowReturn(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.toAddBorrowReturn(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String o) {
                        // The response is read as a single String and handed unchanged to
                        // showSuccessData before the dialog closes.
                        mView.showSuccessData(o);
                        mView.closeWaiteDialog();

                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        mView.closeWaiteDialog();
                    }
                }));
    }

    /**
     * 网络请求获取还剩商品
     *
     * @param params
     */
    @Override
    public void getAlsoGoodsLeave(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getAlsoGoodsLeave(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<SaleGoods2PDA>(this) {
                    @Override
                    public void onAnalysisNext(List<SaleGoods2PDA> data) {
                        // ResultListSubscriber delivers a List of SaleGoods2PDA here, and the
                        // whole list goes to showGetAlsoGoodsLeave before the dialog is closed.
                        mView.showGetAlsoGoodsLeave(data);
                        mView.closeWaiteDialog();

                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        mView.closeWaiteDialog();
                    }
                }));
    }
}
