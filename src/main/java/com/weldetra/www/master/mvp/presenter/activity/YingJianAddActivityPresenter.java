/*
 * Handles the YingJianAdd screen's three requests: querying hardware types as a list, adding a
 * hardware record, and uploading an image passed as a map of okhttp RequestBody values. Each
 * request sends its map through the inherited apis object, passes the answer to a view method, and
 * hands the subscription to addSubscribe. The first two requests show the waiting dialog, and the
 * image upload runs without one.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.bean.YingJianAddActivityBean;
import com.weldetra.www.master.mvp.contract.activity.YingJianAddActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import okhttp3.RequestBody;

public class YingJianAddActivityPresenter extends RxPresenter<YingJianAddActivityContract.View>
        implements YingJianAddActivityContract.Presenter {
    @Inject
    public YingJianAddActivityPresenter() {
    }

    @Override
    public void queryTypeHardware(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        // The reply is read as a list of YingJianAddActivityBean.
        Disposable disposable = apis.queryTypeHardware(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<YingJianAddActivityBean>(this) {
                    // Here the view gets the list before the dialog closes, which is the reverse
                    // of the order used in the other presenters.
                    @Override
                    public void onAnalysisNext(List<YingJianAddActivityBean> list) {
                        mView.showSuccessData(list);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String error) {
                        mView.showErrorData(error);
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void addHardware(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        Disposable disposable = apis.addHardware(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    // On success, the reply string goes to showSuccessAddData and then the dialog
                    // closes.
                    @Override
                    public void onAnalysisNext(String data) {
                        mView.showSuccessAddData(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String error) {

                    }
                });
        addSubscribe(disposable);
    }

    /**
     * No waiting dialog opens for the upload. Only the success path touches the view, through
     * showSuccessImageData.
     */
    @Override
    public void yingJianAddImage(HashMap<String, RequestBody> params) {
        Disposable disposable = apis.yingJianAddImage(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String data) {
                        mView.showSuccessImageData(data);
                    }

                    @Override
                    protected void onErrorNext(String error) {

                    }
                });
        addSubscribe(disposable);
    }
}
