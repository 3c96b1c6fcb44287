/*
 * Fetches a location track and the detail of a checked-in store, forwarding each response to the
 * view. getDingwei delivers its GuiJiBean list through showSuccessData, while getQiandaoDes opens
 * no waiting dialog and expects a single QDMenDianBean. Both requests go through
 * RxUtil.rxSchedulerHelper, are registered with addSubscribe, and send error messages to
 * showErrorData.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.bean.GuiJiBean;
import com.weldetra.www.master.mvp.bean.QDMenDianBean;
import com.weldetra.www.master.mvp.contract.activity.DingweiGuijiActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class DingweiGuijiActivityPresenter extends RxPresenter<DingweiGuijiActivityContract.View> implements DingweiGuijiActivityContract.Presenter {
    @Inject
    public DingweiGuijiActivityPresenter() {

    }

    /**
     * 获取定位轨迹
     * @param params
     */
    @Override
    public void getDingwei(HashMap<String, String> params) {
        // The waiting dialog opened here is closed by the success and error callbacks.
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getDingwei(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<GuiJiBean>(this) {
                    @Override
                    public void onAnalysisNext(List<GuiJiBean> data) {
                        // Closing first means the dialog is already gone before showSuccessData
                        // receives the list.
                        mView.closeWaiteDialog();
                        mView.showSuccessData(data);
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        mView.closeWaiteDialog();
                        mView.showErrorData(msg);
                    }
                }));
    }

    /**
     * 签到门店详情
     * @param params
     */
    @Override
    public void getQiandaoDes(HashMap<String, String> params) {
        // No dialog is shown for this request, so neither callback has one to close.
        addSubscribe(apis.getQiandaoDes(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<QDMenDianBean>(this) {
                    @Override
                    public void onAnalysisNext(QDMenDianBean data) {
                        // ResultSubscriber yields one QDMenDianBean, passed straight to
                        // showSuccessMendianData.
                        mView.showSuccessMendianData(data);
                    }

                    @Override
                    protected void onErrorNext(String msg) {
                        mView.showErrorData(msg);
                    }
                }));
    }
}
