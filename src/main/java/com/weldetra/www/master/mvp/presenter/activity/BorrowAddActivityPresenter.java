/*
 * Submits a new record. addTakeNote shows the waiting dialog and sends the caller's map through
 * apis.addTakeNote. On success it hands the server's String reply to showSuccessData and then
 * closes the dialog. On error the dialog is closed and nothing else reaches the view. The
 * presenter keeps no state of its own.
 */
package com.weldetra.www.master.mvp.presenter.activity;

import com.weldetra.www.master.mvp.contract.activity.BorrowAddActivityContract;
import com.weldetra.www.master.mvp.presenter.net.ResultSubscriber;
import com.weldetra.www.master.mvp.presenter.net.RxPresenter;
import com.weldetra.www.master.mvp.presenter.net.RxUtil;

import java.util.HashMap;

import javax.inject.Inject;

public class BorrowAddActivityPresenter extends RxPresenter<BorrowAddActivityContract.View>
        implements BorrowAddActivityContract.Presenter
{

   @Inject
   public BorrowAddActivityPresenter()
   {

   }

    /**
     * The map is forwarded as is, so every field of the new entry must already be in it;
     * ResultSubscriber<String> produces one String result.
     */
    @Override
    public void addTakeNote(HashMap<String, String> hashMap)
    {
        mView.showWaiteDialog("加载中...");
           addSubscribe(apis.addTakeNote(hashMap)
                   .compose(RxUtil.rxSchedulerHelper())
                   .subscribeWith(new ResultSubscriber<String>(this) {
                       @Override
                       public void onAnalysisNext(String s) {
                           mView.showSuccessData(s);
                           mView.closeWaiteDialog();
                       }

                       @Override
                       protected void onErrorNext(String message) {
                           mView.closeWaiteDialog();

                       }
                   }));

    }
}
