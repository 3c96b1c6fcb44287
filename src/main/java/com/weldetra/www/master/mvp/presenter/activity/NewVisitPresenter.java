/*
 * Drives two requests for the NewVisitContract view: getYSKtype, which fetches a list of ysk_bean,
 * and singOut, which returns a String. Both follow one pattern: show a waiting dialog with a
 * call-specific message, apply RxUtil's scheduler transformer to the apis call, subscribe with a
 * result handler bound to this presenter, and register the subscription through addSubscribe. On
 * success the parsed value goes to the view and the dialog then closes. On error the dialog closes
 * and the message is not passed on.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.bean.ysk_bean;
import com.weldetra.www.master.mvp.contract.activity.NewVisitContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class NewVisitPresenter extends RxPresenter<NewVisitContract.View> implements NewVisitContract.Presenter {
    @Inject
    public NewVisitPresenter() {

    }

    @Override
    public void getYSKtype(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getYSKtype(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<ysk_bean>(this) {
                    @Override
                    public void onAnalysisNext(List<ysk_bean> t) {
                        mView.showSuccessData(t);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String errorMsg) {
                        mView.closeWaiteDialog();
                    }
                }));
    }

    @Override
    public void singOut(HashMap<String, String> params) {
        mView.showWaiteDialog("签退中...");
        addSubscribe(apis.singOut(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String t) {
                        mView.showSuccessSingOut(t);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String errorMsg) {
                        mView.closeWaiteDialog();
                    }
                }));
    }
}
