/*
 * Base subscriber for calls that return a single object inside an HttpResultBean. A "200" code
 * hands getData() to onAnalysisNext; any other code is shown as a toast, passed to onErrorNext and
 * closes the presenter's dialog. onError maps connection failures, timeouts, a missing resource
 * and ResultException to toast messages, and always closes the dialog last.
 */
package com.weldetra.www.master.mvp.presenter.net;

import android.content.res.Resources;
import android.util.Log;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.HttpResultBean;
import com.weldetra.www.master.mvp.utils.ToastUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public abstract class ResultSubscriber<T> extends ResourceSubscriber<HttpResultBean<T>> {

    private BasePresenter mPresenter;

    public ResultSubscriber(BasePresenter mPresenter) {
        this.mPresenter=mPresenter;
    }

    @Override
    public void onNext(HttpResultBean<T> bean) {
        // equals is called on the code itself, so the bean must carry a non-null code here.
        if (bean.getCode().equals("200")) {
            onAnalysisNext(bean.getData());
        } else {
            // The code is passed as both errorCode and errorMsg, and errorState shows only the
            // first.
            errorState(bean.getCode(), bean.getCode());
            onErrorNext(bean.getCode());
            mPresenter.closeDialog();
        }
    }

    @Override
    public void onComplete() {

    }

    public void errorState(String errorCode, String errorMsg) {
        ToastUtil.showToast(errorCode);

    }

    //抽象方法，用来解析基础数据后的下一步操作
    public abstract void onAnalysisNext(T bean);

    //抽象方法，用来在请求出错后进一步业务逻辑操作，如button恢复可点击状态等
    protected abstract void onErrorNext(String errorMsg);

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Retrofit's HttpException is not among these checks, so it reaches only the log branch.
        if (e instanceof ConnectException) {
            ToastUtil.showToast("链接服务器失败");
        } else if (e instanceof SocketTimeoutException) {
            ToastUtil.showToast("链接服务器超时");
        } else if (e instanceof TimeoutException) {
            ToastUtil.showToast("链接超时");
        }
        else if(e instanceof Resources.NotFoundException){
            ToastUtil.showToast("没有返回数据");
        }
        else if(e instanceof ResultException){
            String des =((ResultException)e).getDescription();
            this.onErrorNext(des);
            ToastUtil.showToast(des);
        }
        else {
            Log.e("mengshirui", "onError: http_"+e.toString() );
        }
        mPresenter.closeDialog();
    }
}
