/*
 * Drives one view through four independent server calls, each passing the caller's string map
 * unchanged to the matching apis method. Every call first shows the view's waiting dialog and
 * registers the request with addSubscribe. When the request finishes, the dialog is closed before
 * the view receives either the parsed result or the error message. The two list requests use
 * ResultListSubscriber and deliver a List, while send and querenShouHuo use ResultSubscriber and
 * deliver a single String. No state is kept between calls, so they can be issued in any order, but
 * mView is dereferenced immediately and must be non-null.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.bean.Stroage2PDA;
import com.weldetra.www.master.mvp.bean.BHDXQActivityBean;
import com.weldetra.www.master.mvp.contract.activity.BHDListXQActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultListSubscriber;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class BHDListXQActivityPresenter extends RxPresenter<BHDListXQActivityContract.View>
        implements BHDListXQActivityContract.Presenter
{

    @Inject
    public BHDListXQActivityPresenter()
    {

    }


    /**
     * Both outcomes close the dialog first, so the view's success or error handler always runs
     * with the dialog already dismissed; the parsed items arrive as BHDXQActivityBean.
     */
    @Override
    public void getBuyOrderDetailList(HashMap<String, String> hashMap)
    {
mView.showWaiteDialog("加载中...");
        addSubscribe(apis.getBuyOrderDetailList(hashMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<BHDXQActivityBean>(this) {


                    @Override
                    public void onAnalysisNext(List<BHDXQActivityBean> loginBeen) {
                        mView.closeWaiteDialog();
                        mView.showSuccessData(loginBeen);
                    }

                    @Override
                    protected void onErrorNext(String message) {

                        mView.closeWaiteDialog();

                        mView.showErrorData(message);

                    }

                }));

    }

    /**
     * Same flow as getBuyOrderDetailList but against apis.storageList, with items typed as
     * Stroage2PDA and routed to showSuccessCangkuListData; errors share showErrorData with every
     * other call in this class.
     */
    @Override
    public void storageList(HashMap<String, String> hashMap)
    {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.storageList(hashMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultListSubscriber<Stroage2PDA>(this) {


                    @Override
                    public void onAnalysisNext(List<Stroage2PDA> loginBeen) {
                        mView.closeWaiteDialog();
                        mView.showSuccessCangkuListData(loginBeen);
                    }

                    @Override
                    protected void onErrorNext(String message) {

                        mView.closeWaiteDialog();

                        mView.showErrorData(message);

                    }

                }));

    }

    /**
     * Single-value request: ResultSubscriber hands back one String, which goes to
     * showSuccessSendHuoData; nothing is added to the map, so every required key must already be
     * in it.
     */
    @Override
    public void send(HashMap<String, String> hashMap)
    {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.send(hashMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {


                    @Override
                    public void onAnalysisNext(String loginBeen) {
                        mView.closeWaiteDialog();
                        mView.showSuccessSendHuoData(loginBeen);
                    }

                    @Override
                    protected void onErrorNext(String message) {

                        mView.closeWaiteDialog();

                        mView.showErrorData(message);

                    }

                }));

    }


    /**
     * Mirrors send, but uses apis.querenShouHuo and reports success through
     * showSuccessQuerenShouHuoData.
     */
    @Override
    public void querenShouHuo(HashMap<String, String> hashMap)
    {
        mView.showWaiteDialog("加载中...");
        addSubscribe(apis.querenShouHuo(hashMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(new ResultSubscriber<String>(this) {


                    @Override
                    public void onAnalysisNext(String loginBeen) {
                        mView.closeWaiteDialog();
                        mView.showSuccessQuerenShouHuoData(loginBeen);
                    }

                    @Override
                    protected void onErrorNext(String message) {

                        mView.closeWaiteDialog();

                        mView.showErrorData(message);

                    }

                }));
    }


}
