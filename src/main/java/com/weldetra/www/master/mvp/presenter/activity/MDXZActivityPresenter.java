/*
 * Four independent server calls for one screen, each kept through addSubscribe. mdxzSave and
 * yingJianAddImage deliver strings to showSuccessData and showSuccessImageData and report failures
 * through showErrorData. ListHardware and zhifu_lx deliver bean lists through ResultListSubscriber
 * and close the loading dialog on both outcomes. This class holds no fields, so the calls share no
 * state here.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.bean.FeiYongLXBean;
import com.weldetra.www.master.mvp.bean.YingJianListBean;
import com.weldetra.www.master.mvp.contract.activity.MDXZActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

public class MDXZActivityPresenter extends RxPresenter<MDXZActivityContract.View> implements MDXZActivityContract.Presenter {



    @Inject
    public MDXZActivityPresenter(){

    }



    /**
     * Sends a plain string map and expects a string reply.
     */
    @Override
    public void mdxzSave(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.mdxzSave(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String result) {
                        // The string result is passed to the view unchanged.
                        mView.showSuccessData(result);
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        mView.showErrorData(msg);
                    }
                })
        );
    }


    /**
     * The LinkedHashMap keeps its entries in insertion order, and the values are RequestBody
     * objects that carry their own content types. No loading dialog is opened for this call.
     */
    @Override
    public void yingJianAddImage(LinkedHashMap<String, RequestBody> map) {
        addSubscribe(apis.yingJianAddImage(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String result) {
                        // Uses a separate callback, so the view can tell this reply apart from
                        // mdxzSave's.
                        mView.showSuccessImageData(result);
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        // Shares showErrorData with mdxzSave, so the view receives only the
                        // message and not which call failed.
                        mView.showErrorData(msg);
                    }
                })
        );
    }


    /**
     * The list type comes from the ResultListSubscriber type argument; here it is
     * YingJianListBean.
     */
    @Override
    public void ListHardware(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.ListHardware(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<YingJianListBean>(this) {
                    @Override
                    public void onAnalysisNext(List<YingJianListBean> result) {
                        mView.showSuccessListHardwareData(result);
                        mView.closeWaiteDialog();
                    }

                    // Closing on failure too means a failed lookup does not leave the dialog up;
                    // the message itself is dropped.
                    @Override
                    protected void onErrorNext(String msg) {
                        mView.closeWaiteDialog();
                    }
                })
        );
    }

    /**
     * Same pattern as ListHardware, but the items are FeiYongLXBean and they go to
     * showSuccessZhiFuData.
     */
    @Override
    public void zhifu_lx(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.zhifu_lx(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<FeiYongLXBean>(this) {
                    @Override
                    public void onAnalysisNext(List<FeiYongLXBean> result) {
                        mView.showSuccessZhiFuData(result);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        // Only the dialog is closed; the view is not told that the request failed.
                        mView.closeWaiteDialog();
                    }
                })
        );
    }
}
