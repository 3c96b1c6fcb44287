/*
 * Five independent server calls for one screen, all built the same way. Each shows a loading
 * dialog, sends its string map through the inherited apis object, applies the RxUtil transformer,
 * and registers the subscriber with addSubscribe. deletLine, updateLine, endVisitLine and addline
 * each return a string, deliver it to their own showSuccess method, and send failures to
 * showErrorData. getLineCustomerList returns a list of LuXianMXActivityBean through
 * ResultListSubscriber. This class declares no fields, so nothing carries over from one call to
 * the next, and callers choose the order of calls.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.bean.LuXianMXActivityBean;
import com.weldetra.www.master.mvp.contract.activity.LuXianMXActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class LuXianMXActivityPresenter extends RxPresenter<LuXianMXActivityContract.View> implements LuXianMXActivityContract.Presenter {


    @Inject
    public LuXianMXActivityPresenter() {

    }

    /**
     * All four string calls deliver a bare string, so each one uses its own success method and the
     * view can tell which request finished.
     */
    @Override
    public void deletLine(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.deletLine(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String result) {
                        // Result first, then the dialog closes; updateLine, endVisitLine and
                        // addline keep the same order.
                        mView.showSuccessDeletLine(result);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        // The failure message is passed straight to the view.
                        mView.showErrorData(msg);
                    }
                })
        );
    }

    /**
     * The only list call here: ResultListSubscriber parses the reply into a List of beans.
     */
    @Override
    public void getLineCustomerList(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getLineCustomerList(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<LuXianMXActivityBean>(this) {
                    @Override
                    public void onAnalysisNext(List<LuXianMXActivityBean> result) {
                        // Unlike the four string calls, this one closes the dialog before handing
                        // over the data.
                        mView.closeWaiteDialog();
                        mView.showSuccessData(result);
                    }

                    // Empty override; unlike the other four methods, it makes no showErrorData
                    // call on failure.
                    @Override
                    protected void onErrorNext(String msg) {

                    }
                })
        );
    }



    /**
     * Same shape as deletLine; only the apis call and the success method differ.
     */
    @Override
    public void updateLine(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.updateLine(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String result) {
                        // Delivered through showSuccessUpdateLine, so the view can handle it apart
                        // from the other string results.
                        mView.showSuccessUpdateLine(result);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        mView.showErrorData(msg);
                    }
                })
        );
    }

    /**
     * Uses apis.endVisitLine and reports success through showSuccessEndVisitLine.
     */
    @Override
    public void endVisitLine(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.endVisitLine(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String result) {
                        mView.showSuccessEndVisitLine(result);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        // Failure goes to the same showErrorData used by the other string calls.
                        mView.showErrorData(msg);
                    }
                })
        );
    }

    /**
     * The lower-case name matches the contract method it overrides; the view callback is
     * showSuccessaddLine.
     */
    @Override
    public void addline(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.addline(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {
                    @Override
                    public void onAnalysisNext(String result) {
                        mView.showSuccessaddLine(result);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        mView.showErrorData(msg);
                    }
                })
        );
    }


}
