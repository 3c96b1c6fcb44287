/*
 * Loads two kinds of data for one screen. getMDXQ fetches a single MDXZActivityXQBean, and
 * getListXQware fetches a list of YingJianXQActivityBean through ResultListSubscriber. Both open a
 * loading dialog, send their string maps through the inherited apis object, and register their
 * subscriber with addSubscribe. Each success path closes the dialog after its data reaches the
 * view.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.bean.MDXZActivityXQBean;
import com.weldetra.www.master.mvp.bean.YingJianXQActivityBean;
import com.weldetra.www.master.mvp.contract.activity.MDXZActivityXQContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class MDXZActivityXQPresenter extends RxPresenter<MDXZActivityXQContract.View> implements MDXZActivityXQContract.Presenter {



    @Inject
    public MDXZActivityXQPresenter(){

    }



    @Override
    public void getMDXQ(HashMap<String, String> map) {
        // Opened before the request starts; the success callback closes it.
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getMDXQ(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<MDXZActivityXQBean>(this) {
                    @Override
                    public void onAnalysisNext(MDXZActivityXQBean result) {
                        mView.showSuccessData(result);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        // A failed fetch here passes its message string to showErrorData.
                        mView.showErrorData(msg);
                    }
                })
        );
    }

    @Override
    public void getListXQware(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        // Works on its own; nothing in this class ties its timing to getMDXQ.
        addSubscribe(apis.getListXQware(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<YingJianXQActivityBean>(this) {
                    @Override
                    public void onAnalysisNext(List<YingJianXQActivityBean> result) {
                        // Uses the same view method name as MDXZActivityPresenter's ListHardware,
                        // but with the XQ bean type.
                        mView.showSuccessListHardwareData(result);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        // A failed list fetch only closes the dialog, and the message is
                        // discarded.
                        mView.closeWaiteDialog();

                    }
                })
        );
    }
}
