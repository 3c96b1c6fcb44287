/*
 * Each method shows the waiting dialog, sends the given map to one apis endpoint, applies
 * RxUtil.rxSchedulerHelper and registers the subscriber with addSubscribe. First-page and
 * next-page methods call the same endpoint and differ only in the view callback, for example
 * showSuccessData versus showSuccessNextPageData. Which page comes back therefore depends only on
 * what the caller puts in the map. List calls are parsed into beans by ResultListSubscriber, while
 * the zuofei calls read a single String through ResultSubscriber.
 */
package com.weldetra.www.master.mvp.presenter.fragment;

import com.weldetra.www.master.mvp.bean.CaiGouDanBean;
import com.weldetra.www.master.mvp.bean.DanjuListBean;
import com.weldetra.www.master.mvp.bean.GuiJiBean;
import com.weldetra.www.master.mvp.contract.activity.DanjuListActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 为DanjuListActivityContract.View加载各类单据列表（销售、退货、收款、费用、出货、采购）及分页，
 * 并提供作废单据和定位查询。
 */
public class DanjuListFragmentPresenter extends RxPresenter<DanjuListActivityContract.View> implements DanjuListActivityContract.Presenter {
    /**
     * Empty injectable constructor; the view, apis and subscription handling come from
     * RxPresenter.
     */
    @Inject
    public DanjuListFragmentPresenter() {
    }

    /**
     * Parses GuiJiBean items for showSuccessPeopleList. Unlike the other methods here, it closes
     * the dialog before handing the data over, and on error it closes the dialog and shows the
     * message.
     */
    @Override
    public void getDingwei(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");

        addSubscribe(apis.getDingwei(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<GuiJiBean>(this) {

                    @Override
                    public void onAnalysisNext(List<GuiJiBean> bean) {
                        mView.closeWaiteDialog();
                        mView.showSuccessPeopleList(bean);
                    }

                    // The only error callback in this class that passes the message to the view.
                    @Override
                    protected void onErrorNext(String msgContent) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(msgContent);
                    }
                }));
    }

    /**
     * First page from getXiaoshouDanjuList_. The rows go to showSuccessData, the same callback
     * used by the getTuiHuo, getShouKuan, getFeiYong and getChd first pages.
     */
    @Override
    public void getXiaoshouDanjuList_(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getXiaoshouDanjuList_(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<DanjuListBean>(this) {

                    @Override
                    public void onAnalysisNext(List<DanjuListBean> bean) {
                        mView.showSuccessData(bean);
                        mView.closeWaiteDialog();
                    }

                    // Empty: on failure this method neither closes the dialog nor calls the view.
                    @Override
                    protected void onErrorNext(String msgContent) {

                    }
                }));
    }

    /**
     * Calls the same apis.getXiaoshouDanjuList_ as the first-page method, so the request differs
     * only by the contents of the map.
     */
    @Override
    public void getXiaoshouDanjuNextPageList_(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getXiaoshouDanjuList_(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<DanjuListBean>(this) {

                    @Override
                    public void onAnalysisNext(List<DanjuListBean> bean) {
                        // Routing to showSuccessNextPageData instead of showSuccessData is the
                        // only thing that sets this method apart from getXiaoshouDanjuList_.
                        mView.showSuccessNextPageData(bean);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msgContent) {

                    }
                }));
    }

    /**
     * Sends the map to zuofeixiaoshoudan and passes the String reply unchanged to
     * showSuccessZuofeixiaoshoudan. All three zuofei methods have this shape and differ only in
     * endpoint and callback.
     */
    @Override
    public void zuofeixiaoshoudan(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.zuofeixiaoshoudan(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {

                    @Override
                    public void onAnalysisNext(String bean) {
                        mView.showSuccessZuofeixiaoshoudan(bean);
                        mView.closeWaiteDialog();
                    }

                    // Empty, as in the other zuofei methods, so a failed request gives the view no
                    // signal from here.
                    @Override
                    protected void onErrorNext(String msgContent) {

                    }
                }));
    }

    /**
     * Same as zuofeixiaoshoudan, but with the zuofeishoukuandan endpoint and its own success
     * callback.
     */
    @Override
    public void zuofeishoukuandan(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.zuofeishoukuandan(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {

                    @Override
                    public void onAnalysisNext(String bean) {
                        mView.showSuccessZuofeishoukuandan(bean);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msgContent) {

                    }
                }));
    }

    /**
     * Same as zuofeixiaoshoudan, but with the zuofeituihuodan endpoint and its own success
     * callback.
     */
    @Override
    public void zuofeituihuodan(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.zuofeituihuodan(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {

                    @Override
                    public void onAnalysisNext(String bean) {
                        mView.showSuccessZuofeituihuodan(bean);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msgContent) {

                    }
                }));
    }

    /**
     * First page from getTuiHuoDanjuList_. It shares showSuccessData with the other first-page
     * lists, so the callback alone does not tell the view which list arrived.
     */
    @Override
    public void getTuiHuoDanjuList_(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getTuiHuoDanjuList_(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<DanjuListBean>(this) {

                    @Override
                    public void onAnalysisNext(List<DanjuListBean> bean) {
                        mView.showSuccessData(bean);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msgContent) {

                    }
                }));
    }

    /**
     * First page from getShouKuanDanjuList_; getShouKuanDanjuList_NextPage calls the same endpoint
     * for the following pages.
     */
    @Override
    public void getShouKuanDanjuList_(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getShouKuanDanjuList_(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<DanjuListBean>(this) {

                    @Override
                    public void onAnalysisNext(List<DanjuListBean> bean) {
                        mView.showSuccessData(bean);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msgContent) {

                    }
                }));
    }

    /**
     * First page from getFeiYongDanjuList_; getFeiYongDanjuList_NextPage calls the same endpoint.
     */
    @Override
    public void getFeiYongDanjuList_(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getFeiYongDanjuList_(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<DanjuListBean>(this) {

                    @Override
                    public void onAnalysisNext(List<DanjuListBean> bean) {
                        mView.showSuccessData(bean);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msgContent) {

                    }
                }));
    }

    /**
     * Next page from getTuiHuoDanjuList_; apart from the map it sends, the request is the same as
     * the first-page call.
     */
    @Override
    public void getTuiHuoDanjuList_NextPage(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getTuiHuoDanjuList_(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<DanjuListBean>(this) {

                    @Override
                    public void onAnalysisNext(List<DanjuListBean> bean) {
                        mView.showSuccessNextPageData(bean);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msgContent) {

                    }
                }));
    }

    /**
     * Next page from getShouKuanDanjuList_, delivered through showSuccessNextPageData.
     */
    @Override
    public void getShouKuanDanjuList_NextPage(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getShouKuanDanjuList_(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<DanjuListBean>(this) {

                    @Override
                    public void onAnalysisNext(List<DanjuListBean> bean) {
                        mView.showSuccessNextPageData(bean);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msgContent) {

                    }
                }));
    }

    /**
     * Next page from getFeiYongDanjuList_, delivered through showSuccessNextPageData.
     */
    @Override
    public void getFeiYongDanjuList_NextPage(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getFeiYongDanjuList_(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<DanjuListBean>(this) {

                    @Override
                    public void onAnalysisNext(List<DanjuListBean> bean) {
                        mView.showSuccessNextPageData(bean);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msgContent) {

                    }
                }));
    }

    /**
     * First page from getChdList_. Both getChd methods close the dialog in their error callback,
     * though neither passes the message to the view.
     */
    @Override
    public void getChdList_(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getChdList_(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<DanjuListBean>(this) {

                    @Override
                    public void onAnalysisNext(List<DanjuListBean> bean) {
                        mView.showSuccessData(bean);
                        mView.closeWaiteDialog();
                    }

                    // Closes the dialog so that a failed load does not leave it showing; the error
                    // text is dropped.
                    @Override
                    protected void onErrorNext(String msgContent) {
                        mView.closeWaiteDialog();
                    }
                }));

    }

    /**
     * Next page from getChdList_; its error handling matches getChdList_.
     */
    @Override
    public void getChdList_NextPage(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getChdList_(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<DanjuListBean>(this) {

                    @Override
                    public void onAnalysisNext(List<DanjuListBean> bean) {
                        mView.showSuccessNextPageData(bean);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msgContent) {
                        mView.closeWaiteDialog();
                    }
                }));
    }

    /**
     * Parses CaiGouDanBean instead of DanjuListBean, so this list has its own view callbacks,
     * showSuccessCaiGouData and showSuccessCaiGouNextPageData.
     */
    @Override
    public void getCaigouDanjuList_(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getCaigouDanjuList_(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<CaiGouDanBean>(this) {

                    @Override
                    public void onAnalysisNext(List<CaiGouDanBean> bean) {
                        mView.showSuccessCaiGouData(bean);
                        mView.closeWaiteDialog();
                    }

                    @Override
                    protected void onErrorNext(String msgContent) {

                    }
                }));
    }

    /**
     * Same getCaigouDanjuList_ endpoint as the first-page call; only the callback differs.
     */
    @Override
    public void getCaigouDanjuNextPageList_(HashMap<String, String> map) {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getCaigouDanjuList_(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<CaiGouDanBean>(this) {

                    @Override
                    public void onAnalysisNext(List<CaiGouDanBean> bean) {
                        mView.showSuccessCaiGouNextPageData(bean);
                        mView.closeWaiteDialog();
                    }

                    // Empty error callback, as in every list method here except getChd and
                    // getDingwei.
                    @Override
                    protected void onErrorNext(String msgContent) {

                    }
                }));
    }
}
