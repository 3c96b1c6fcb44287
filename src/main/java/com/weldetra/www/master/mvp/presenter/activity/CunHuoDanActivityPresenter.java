/*
 * Loads the stock-order list, a single order's detail and further pages of the list, pushing each
 * response to the matching view method. Every request opens a waiting dialog, runs through
 * RxUtil.rxSchedulerHelper, and is registered with addSubscribe; each success and error override
 * closes the dialog. getChdList and getChdListNextPage hit the same apis.getChdList endpoint and
 * differ only in which view method receives the list and in the next-page error path also passing
 * the message to showErrorData. Which page is requested is decided entirely by the params the
 * caller supplies, since the presenter holds no paging state.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.bean.CunHuoDanActivityBean;
import com.weldetra.www.master.mvp.bean.CunHuoDanActivityXQBean;
import com.weldetra.www.master.mvp.contract.activity.CunHuoDanActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class CunHuoDanActivityPresenter extends RxPresenter<CunHuoDanActivityContract.View> implements CunHuoDanActivityContract.Presenter{

    @Inject
    public CunHuoDanActivityPresenter(){};
    /**
     * 存货单列表
     * @param params
     */
    @Override
    public void getChdList(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getChdList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<CunHuoDanActivityBean>(this) {
                    @Override
                    public void onAnalysisNext(List<CunHuoDanActivityBean> o) {
                        mView.showSuccessData(o);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        mView.closeWaiteDialog();

                    }
                })
        );
    }

    /**
     * 存货单列表详情
     * @param params
     */
    @Override
    public void getChdListXQ(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        // Detail uses its own endpoint and a list subscriber, so the view receives a List of
        // detail beans through showSuccessXQData rather than one object.
        addSubscribe(apis.getChdListXQ(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<CunHuoDanActivityXQBean>(this) {
                    @Override
                    public void onAnalysisNext(List<CunHuoDanActivityXQBean> o) {
                        mView.showSuccessXQData(o);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        mView.closeWaiteDialog();

                    }
                })
        );
    }

    /**
     * 存货单下一页数据加载
     * @param params
     */
    @Override
    public void getChdListNextPage(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getChdList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<CunHuoDanActivityBean>(this) {
                    @Override
                    public void onAnalysisNext(List<CunHuoDanActivityBean> o) {
                        // Results go to showSuccessDataNextPage instead of showSuccessData, which
                        // lets the view handle later pages separately from the first load.
                        mView.showSuccessDataNextPage(o);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(msg);
                    }
                })
        );
    }
}
