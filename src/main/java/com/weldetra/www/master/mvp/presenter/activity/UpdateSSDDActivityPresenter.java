/*
 * Drives the requests of the UpdateSSDDActivityContract view. updateXSDD and finishXSDD send
 * params and get a String back, and salesDetailList loads UpdateSSDDActivityBean rows. The two
 * storage-goods methods load Car_Goods_amount lists, and getZHXSDList loads ZuhexiaoshouBean
 * lists. Each method shows a waiting dialog, applies RxUtil's scheduler transformer, subscribes
 * with a result handler bound to this presenter, and registers it through addSubscribe. In all
 * six, an error message is forwarded to showErrorData so the view can display it.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.mvp.bean.UpdateSSDDActivityBean;
import com.weldetra.www.master.mvp.bean.ZuhexiaoshouBean;
import com.weldetra.www.master.mvp.contract.activity.UpdateSSDDActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class UpdateSSDDActivityPresenter extends RxPresenter<UpdateSSDDActivityContract.View>
        implements UpdateSSDDActivityContract.Presenter {
    @Inject
    public UpdateSSDDActivityPresenter() {

    }

    @Override
    public void updateXSDD(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.updateXSDD(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String t) {
                        // Closing first and then notifying is the order used by each handler in
                        // this file that closes the dialog on success.
                        mView.closeWaiteDialog();
                        mView.showSuccessData(t);
                    }

                    @Override
                    protected void onErrorNext(String errorMsg) {
                        mView.closeWaiteDialog();
                        // errorMsg is the String the subscriber delivers on failure; the view
                        // receives it unchanged after the dialog closes.
                        mView.showErrorData(errorMsg);
                    }
                }));
    }

    @Override
    public void finishXSDD(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.finishXSDD(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String t) {
                        mView.closeWaiteDialog();
                        mView.showSuccessFinishData(t);
                    }

                    @Override
                    protected void onErrorNext(String errorMsg) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(errorMsg);
                    }
                }));
    }

    @Override
    public void salesDetailList(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        // This endpoint returns a list, hence ResultListSubscriber instead of the ResultSubscriber
        // of String used by the two calls above.
        addSubscribe(apis.salesDetailList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<UpdateSSDDActivityBean>(this) {
                    @Override
                    public void onAnalysisNext(List<UpdateSSDDActivityBean> t) {
                        mView.closeWaiteDialog();
                        mView.showSalesDetailListData(t);
                    }

                    @Override
                    protected void onErrorNext(String errorMsg) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(errorMsg);
                    }
                }));
    }

    @Override
    public void getStorageGoods(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        // Car_Goods_amount items are delivered to showSuccessStorageGoodsData as a List.
        addSubscribe(apis.getStorageGoods(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<Car_Goods_amount>(this) {
                    @Override
                    public void onAnalysisNext(List<Car_Goods_amount> t) {
                        mView.showSuccessStorageGoodsData(t);
                    }

                    @Override
                    protected void onErrorNext(String errorMsg) {
                        mView.showErrorData(errorMsg);
                    }
                }));
    }

    @Override
    public void getStorageGoods_select(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        // Calls the same apis.getStorageGoods endpoint as getStorageGoods with the caller's
        // params; only the view method that receives the Car_Goods_amount list differs.
        addSubscribe(apis.getStorageGoods(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<Car_Goods_amount>(this) {
                    @Override
                    public void onAnalysisNext(List<Car_Goods_amount> t) {
                        mView.showSuccessStorageGoods_select_Data(t);
                    }

                    @Override
                    protected void onErrorNext(String errorMsg) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(errorMsg);
                    }
                }));
    }

    @Override
    public void getZHXSDList(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        // The list reaches the view through showZHXSList, and failures take the same showErrorData
        // path as the other five methods.
        addSubscribe(apis.getZHXSDList(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<ZuhexiaoshouBean>(this) {
                    @Override
                    public void onAnalysisNext(List<ZuhexiaoshouBean> t) {
                        mView.showZHXSList(t);
                    }

                    @Override
                    protected void onErrorNext(String errorMsg) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(errorMsg);
                    }
                }));
    }
}
