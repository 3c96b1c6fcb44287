package com.weldetra.www.master.mvp.presenter.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 公共参数拦截器；Builder里没有加参数时请求原样发出
 */
public class BasicParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }

    public static class Builder {
        public BasicParamsInterceptor build() {
            return new BasicParamsInterceptor();
        }
    }
}
