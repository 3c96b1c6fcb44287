/*
 * Builds one shared OkHttpClient and, on top of it, two Retrofit ApiHost services that differ only
 * in their response converter. The client is built once in the constructor. Presenters get the
 * services through getInstance and the getters, so every request shares the same interceptors,
 * cache and timeouts.
 */
package com.weldetra.www.master.mvp.presenter.net;

import com.weldetra.www.master.mvp.ApiHost;
import com.weldetra.www.master.mvp.Constants;
import com.weldetra.www.master.mvp.utils.CommonUtils;
import com.weldetra.www.master.myApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    private OkHttpClient okHttpClient;
    private ApiHost apis;
    private ApiHost apis_cs;

    public ApiHost getApis() {
        return apis;
    }

    public ApiHost getApis_cs() {
        return apis_cs;
    }

    private static RetrofitHelper helper;

    /**
     * The first call builds the client and both services, and later calls return that same
     * instance.
     */
    public static RetrofitHelper getInstance() {
        if (helper == null) {
            synchronized (RetrofitHelper.class) {
                helper = new RetrofitHelper();
            }
        }
        return helper;
    }

    private RetrofitHelper() {
        this.init();
    }

    private void init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        String cachePath = Constants.PATH_CACHE;
        File file = new File(cachePath);
        // Disk cache of 50 * 1024 * 1024 = 52,428,800 bytes at the configured cache path.
        Cache cache = new Cache(file, 50 * 1024 * 1024);
        // Application interceptors run in the order they are added, so the debug logger added next
        // sees each request after this params interceptor has handled it.
        builder.addInterceptor(new BasicParamsInterceptor.Builder()
                .build());
        //判断apk是否在debug状态
        if (CommonUtils.isApkInDebug(myApplication.getContext())) {
            //在debug状态 开启抓包日志
            builder.addInterceptor(new LoggingInterceptor());
        }
        //设置缓存
        builder.addNetworkInterceptor(new CacheInterceptor());
        builder.cache(cache);
        //设置超时
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        okHttpClient = builder.build();
       apis = this.getLmjApiService();
       apis_cs = this.getCSapiService();

    }

    private ApiHost getLmjApiService() {
        // Uses the project's ResponseConverterFactory, while getCSapiService uses plain Gson.
        // createAsync runs the calls on OkHttp's own async dispatcher instead of the subscribing
        // thread.
        return new Retrofit.Builder()
                .baseUrl("http://api.sample.example:8083/kxbi/")
                .client(okHttpClient)
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .build()
                .create(ApiHost.class);
    }

    private ApiHost getCSapiService() {
        return new Retrofit.Builder()
                .baseUrl("http://api.sample.example:8083/kxbi/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .build()
                .create(ApiHost.class);
    }


    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
