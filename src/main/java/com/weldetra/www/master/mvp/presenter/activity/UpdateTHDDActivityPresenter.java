/*
 * Drives the UpdateTHDD screen's four network calls: update, finish, the sales-return detail list
 * and storage goods. Each public method takes the caller's map unchanged and shows the waiting
 * dialog. It then sends the request through the inherited apis object and routes the answer back
 * to the inherited mView. Both success and failure close the dialog first and then pass the result
 * or the error message to one view method. Every subscription goes to addSubscribe, and nothing
 * here stops a second request from starting while one is still pending.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.bean.Car_Goods_amount;
import com.weldetra.www.master.mvp.bean.UpdateTHDDActivityBean;
import com.weldetra.www.master.mvp.contract.activity.UpdateTHDDActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

public class UpdateTHDDActivityPresenter extends RxPresenter<UpdateTHDDActivityContract.View>
        implements UpdateTHDDActivityContract.Presenter {
    @Inject

    public UpdateTHDDActivityPresenter() {
    }

    @Override
    public void updateTHDD(HashMap<String, String> map) {
        // The dialog opens before subscribing, and both callbacks below close it, so either
        // outcome ends with the dialog dismissed.
        mView.showWaiteDialog("加载中...");
        // The map goes to the API exactly as given. This class adds no keys and checks none, so an
        // empty map is handled however apis.updateTHDD handles it.
        Disposable disposable = apis.updateTHDD(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String msg) {
                        mView.closeWaiteDialog();
                        mView.showSuccessData(msg);
                    }

                    @Override
                    protected void onErrorNext(String errorMsg) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(errorMsg);
                    }
                });
        // The subscription is kept only through addSubscribe. Nothing else in this class holds the
        // Disposable.
        addSubscribe(disposable);
    }

    @Override
    public void finishTHDD(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        Disposable disposable = apis.finishTHDD(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String msg) {
                        // A finish reports through its own view method, unlike updateTHDD, so the
                        // screen can tell the two successes apart.
                        mView.closeWaiteDialog();
                        mView.showSuccessFinishData(msg);
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(msg);
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void salesReturnDetailList(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        Disposable disposable = apis.salesReturnDetailList(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<UpdateTHDDActivityBean>(this) {

                                   @Override
                                   public void onAnalysisNext(List<UpdateTHDDActivityBean> list) {
                                       mView.closeWaiteDialog();
                                       mView.showSalesDetailListData(list);
                                   }

                                   @Override
                                   protected void onErrorNext(String msg) {
                                       mView.closeWaiteDialog();
                                       mView.showErrorData(msg);
                                   }
                               }
                );
        addSubscribe(disposable);
    }

    @Override
    public void getStorageGoods(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        Disposable disposable = apis.getStorageGoods(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<Car_Goods_amount>(this) {
                                   // Storage goods arrive as Car_Goods_amount items and go to
                                   // their own view method. Errors share showErrorData with the
                                   // other three calls.
                                   @Override
                                   public void onAnalysisNext(List<Car_Goods_amount> list) {
                                       mView.closeWaiteDialog();
                                       mView.showSuccessStorageGoodsData(list);
                                   }

                                   @Override
                                   protected void onErrorNext(String msg) {
                                       mView.closeWaiteDialog();
                                       mView.showErrorData(msg);
                                   }
                               }
                );
        addSubscribe(disposable);
    }
}
