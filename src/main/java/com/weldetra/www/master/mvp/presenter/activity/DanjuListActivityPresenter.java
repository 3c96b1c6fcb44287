/*
 * Backs a document-list screen with three working requests: a list of GuiJiBean records for the
 * people list, and the first and later pages of the sales document list. Each opens a waiting
 * dialog, schedules the call through RxUtil.rxSchedulerHelper, and registers it with addSubscribe,
 * with results forwarded to the view. The sales first page and next page both call
 * apis.getXiaoshouDanjuList_ with caller-supplied params and differ only in calling
 * showSuccessData or showSuccessNextPageData. The error overrides of all three forward the message
 * to showErrorData.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.bean.DanjuListBean;
import com.weldetra.www.master.mvp.bean.GuiJiBean;
import com.weldetra.www.master.mvp.contract.activity.DanjuListActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class DanjuListActivityPresenter extends RxPresenter<DanjuListActivityContract.View> implements DanjuListActivityContract.Presenter {
    @Inject
    public DanjuListActivityPresenter() {

    }

    @Override
    public void getChdList_(HashMap<String, String> params) {

    }

    @Override
    public void getChdList_NextPage(HashMap<String, String> params) {

    }

    /**
     * 获取员工列表
     *
     * @param params
     */

    @Override
    public void getDingwei(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        // Same apis.getDingwei endpoint as DingweiGuijiActivityPresenter uses, but here the
        // resulting list is shown as the people list.
        addSubscribe(apis.getDingwei(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<GuiJiBean>(this) {
                    @Override
                    public void onAnalysisNext(List<GuiJiBean> data) {
                        // The dialog closes before the list reaches showSuccessPeopleList, the
                        // reverse of the sales-list order below, where the data is shown first.
                        mView.closeWaiteDialog();
                        mView.showSuccessPeopleList(data);
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(msg);
                    }
                }));
    }

    @Override
    public void getCaigouDanjuList_(HashMap<String, String> params) {

    }

    @Override
    public void getCaigouDanjuNextPageList_(HashMap<String, String> params) {

    }

    @Override
    public void getXiaoshouDanjuList_(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getXiaoshouDanjuList_(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<DanjuListBean>(this) {
                    @Override
                    public void onAnalysisNext(List<DanjuListBean> data) {
                        // A first-page result goes to showSuccessData; the dialog is closed only
                        // after the view already has the data.
                        mView.showSuccessData(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        mView.showErrorData(msg);
                    }
                }));
    }

    @Override
    public void getXiaoshouDanjuNextPageList_(HashMap<String, String> params) {
        mView.showWaiteDialog("加载中...");
        // Page selection rides entirely in params; the presenter keeps no counter, so the caller
        // has to advance the page value before each call.
        addSubscribe(apis.getXiaoshouDanjuList_(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<DanjuListBean>(this) {
                    @Override
                    public void onAnalysisNext(List<DanjuListBean> data) {
                        // Later pages reach the view through a separate method,
                        // showSuccessNextPageData, so the view can tell them apart from a first
                        // load.
                        mView.showSuccessNextPageData(data);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        mView.showErrorData(msg);
                    }
                }));
    }

    @Override
    public void zuofeituihuodan(HashMap<String, String> params) {

    }

    @Override
    public void getTuiHuoDanjuList_(HashMap<String, String> params) {

    }

    @Override
    public void getTuiHuoDanjuList_NextPage(HashMap<String, String> params) {

    }

    @Override
    public void zuofeixiaoshoudan(HashMap<String, String> params) {

    }

    @Override
    public void getFeiYongDanjuList_(HashMap<String, String> params) {

    }

    @Override
    public void getFeiYongDanjuList_NextPage(HashMap<String, String> params) {

    }

    @Override
    public void zuofeishoukuandan(HashMap<String, String> params) {

    }

    @Override
    public void getShouKuanDanjuList_(HashMap<String, String> params) {

    }

    @Override
    public void getShouKuanDanjuList_NextPage(HashMap<String, String> params) {

    }
}
