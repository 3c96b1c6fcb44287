/*
 * Two server calls, each showing a loading dialog on the view and sending its map through the
 * inherited apis object. The request goes through the RxUtil transformer, and the subscriber that
 * subscribeWith returns is handed to addSubscribe, which keeps it in the base presenter. zhifuLX
 * delivers a string-to-string map to showSuccessZhifuLX, and zhifu_tj delivers a string to
 * showSuccessData. mView is used at once in both methods, so a view must be attached before either
 * is called.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.contract.activity.FeiYongZhifuContract;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.RequestBody;

public class FeiYongZhifuActivityPresenter extends RxPresenter<FeiYongZhifuContract.View> implements FeiYongZhifuContract.Presenter {



    @Inject
    public FeiYongZhifuActivityPresenter(){

    }

    @Override
    public void zhifuLX(HashMap<String, String> map) {
        // The dialog opens before the request is built, and only a callback closes it.
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.zhifuLX(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<Map<String, String>>(this) {
                    @Override
                    public void onAnalysisNext(Map<String,String> result) {
                        mView.showSuccessZhifuLX(result);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        // On failure the view only loses its dialog; the message string is not
                        // passed on.
                        mView.closeWaiteDialog();
                    }
                })
        );
    }

    /**
     * Takes okhttp RequestBody values rather than strings, so each entry carries its own content
     * type into the request.
     */
    @Override
    public void zhifu_tj(HashMap<String, RequestBody> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.zhifu_tj(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String result) {
                        // Here the dialog closes before the result is shown, which is the reverse
                        // of the order zhifuLX uses.
                        mView.closeWaiteDialog();
                        mView.showSuccessData(result);
                    }

                    @Override
                    protected void onErrorNext(String msg) {

                    }
                })
        );
    }


}
