/*
 * Loads the list for the YingJianXQ screen. getListXQware shows the waiting dialog, sends the
 * caller's map through the inherited apis object, and hands the subscription to addSubscribe.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.bean.YingJianXQActivityBean;
import com.weldetra.www.master.mvp.contract.activity.YingJianXQActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

public class YingJianXQActivityPresenter extends RxPresenter<YingJianXQActivityContract.View>
        implements YingJianXQActivityContract.Presenter {
    @Inject
    public YingJianXQActivityPresenter() {
    }

    @Override
    public void getListXQware(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        // The reply is read as a list of YingJianXQActivityBean.
        Disposable disposable = apis.getListXQware(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<YingJianXQActivityBean>(this) {
                    // The list goes to showSuccessData before the dialog is closed.
                    @Override
                    public void onAnalysisNext(List<YingJianXQActivityBean> list) {
                        mView.showSuccessData(list);
                        mView.closeWaiteDialog();
                    }

                    // On failure only the dialog is closed, and the view gets no other call from
                    // this method.
                    @Override
                    protected void onErrorNext(String error) {
                        mView.closeWaiteDialog();
                    }
                });
        addSubscribe(disposable);
    }
}
