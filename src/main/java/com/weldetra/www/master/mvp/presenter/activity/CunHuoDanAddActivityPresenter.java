/*
 * Loads the goods available for a stock order, loads further pages of them, and submits a new
 * stock order. All three calls show a waiting dialog, schedule through RxUtil.rxSchedulerHelper,
 * register via addSubscribe, and close the dialog in both success and error overrides. The first
 * page and next page of goods share apis.getGoodsList and the same single-object subscriber; only
 * the receiving view method differs, and the next-page error also reports the message through
 * showErrorData. The page to fetch comes solely from the params the caller passes in.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.bean.CunHuoDanGoodsBean;
import com.weldetra.www.master.mvp.contract.activity.CunHuoDanAddActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;

import javax.inject.Inject;

public class CunHuoDanAddActivityPresenter extends RxPresenter<CunHuoDanAddActivityContract.View> implements CunHuoDanAddActivityContract.Presenter {

    @Inject
    public CunHuoDanAddActivityPresenter() {

    }

    @Override
    public void getGoodsList(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        // ResultSubscriber rather than ResultListSubscriber is used, so the whole page arrives as
        // one CunHuoDanGoodsBean, not a list.
        addSubscribe(apis.getGoodsList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<CunHuoDanGoodsBean>(this) {
                    @Override
                    public void onAnalysisNext(CunHuoDanGoodsBean o) {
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
     * 存货单 添加商品列表下一页
     * @param params
     */
    @Override
    public void getGoodsListNextPage(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getGoodsList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<CunHuoDanGoodsBean>(this) {
                    @Override
                    public void onAnalysisNext(CunHuoDanGoodsBean o) {
                        mView.showSuccessDataNextPage(o);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        mView.closeWaiteDialog();
                        // Unlike the first-page and submit paths, this error override passes the
                        // message on to the view after closing the dialog.
                        mView.showErrorData(msg);
                    }
                })
        );
    }

    /**
     * 新增存货单
     * @param params
     */
    @Override
    public void addChd(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        // The submit response is a plain String forwarded to showSuccessXZ, followed by closing
        // the dialog.
        addSubscribe(apis.addChd(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String o) {
                        mView.showSuccessXZ(o);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        mView.closeWaiteDialog();

                    }
                })
        );
    }
}
