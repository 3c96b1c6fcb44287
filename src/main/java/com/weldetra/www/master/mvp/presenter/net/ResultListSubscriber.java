/*
 * Base RxJava subscriber for calls whose result wraps a list. onNext checks the wrapper's code: on
 * "200" it hands the data list to onAnalysisNext, and otherwise it passes the code to onErrorNext
 * and closes the presenter's dialog. onError turns common network failures into toasts and closes
 * the dialog at the end of every path.
 */
package com.weldetra.www.master.mvp.presenter.net;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.weldetra.www.master.mvp.base.BasePresenter;
import com.weldetra.www.master.mvp.base.HttpResultListBean;
import com.weldetra.www.master.mvp.utils.ToastUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

public abstract class ResultListSubscriber<T> extends ResourceSubscriber<HttpResultListBean<T>> {

    private BasePresenter mPresenter;

    public ResultListSubscriber(BasePresenter mPresenter) {
        this.mPresenter=mPresenter;
    }

    @Override
    public void onNext(HttpResultListBean<T> bean) {
        // TextUtils.equals is null-safe, so a bean with no code goes to the error branch instead
        // of throwing.
        if (TextUtils.equals(bean.getCode(), "200")) {
            onAnalysisNext(bean.getData());
        } else {
            // Unlike onError, this branch shows no toast, and subclasses receive the raw code as
            // errorMsg.
            this.onErrorNext(bean.getCode());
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
    public abstract void onAnalysisNext(List<T> bean);

    //抽象方法，用来在请求出错后进一步业务逻辑操作，如button恢复可点击状态等
    protected abstract void onErrorNext(String errorMsg);

    @Override
    public void onError(Throwable e) {
        Log.e("mengshirui", "onError: "+e.toString() );

        e.printStackTrace();
        if (e instanceof HttpException) {
            ToastUtil.showToast(((HttpException) e).getMessage());
        } else if (e instanceof ConnectException) {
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
            Log.e("mengshirui", "onError:list_http_"+e.toString());
        }
        mPresenter.closeDialog();
    }
}
