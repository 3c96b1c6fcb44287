/*
 * Builds Retrofit ApiHost proxies, each on a new OkHttp client, and every client shares one disk
 * cache. The request variant registers an interceptor that is given the progress callback. The
 * response variant registers a different one, plus a network cache interceptor. Both register the
 * common-parameter interceptor first, and both use the same timeouts, retry setting, converter and
 * RxJava call adapter.
 */
package com.weldetra.www.master.mvp.presenter.net.upload;

import com.weldetra.www.master.mvp.ApiHost;
import com.weldetra.www.master.mvp.Constants;
import com.weldetra.www.master.mvp.presenter.net.BasicParamsInterceptor;
import com.weldetra.www.master.mvp.presenter.net.CacheInterceptor;
import com.weldetra.www.master.mvp.presenter.net.ResponseConverterFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitUploadHelper {
    private static RetrofitUploadHelper helper;
    private OkHttpClient okHttpClient;
    /**
     * Created lazily once and reused by every client built here, so all of them write to the same
     * cache directory.
     */
    private static Cache uploadCache;

    /**
     * Synchronized so racing first calls create a single Cache. Once it exists, the dir argument
     * of later calls is ignored. The limit is 50 * 1024 * 1024 = 52,428,800 bytes.
     */
    private static synchronized Cache getCache(File dir) {
        if (uploadCache == null) {
            uploadCache = new Cache(new File(dir, "upload"), 50 * 1024 * 1024);
        }
        return uploadCache;
    }

    public static RetrofitUploadHelper getInstance() {
        if (helper == null) {
            synchronized (RetrofitUploadHelper.class) {
                helper = new RetrofitUploadHelper();
            }
        }
        return helper;
    }

    public ApiHost createReqeustService(
            final Class<ApiHost> service, final ReqProgressCallBack callBack) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //设置缓存路径
        String cachePath = Constants.PATH_CACHE;
        File file = new File(cachePath);
        Cache cache = getCache(file);

        BasicParamsInterceptor intercept = new BasicParamsInterceptor.Builder().build();
        builder.addInterceptor(intercept);

        // Application interceptors run in the order they are added, so this one sees the request
        // after BasicParamsInterceptor has handled it.
        builder.addInterceptor(new HttpReqeustInterceptor(callBack));

        builder.cache(cache);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        // Writes get 60 s, twice the 30 s connect and read limits.
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);


        Retrofit retrofit_1 = new Retrofit.Builder()
                .baseUrl("http://www.server.example:8083/kxbi/")
                .client(builder.build())
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync()).build();

        // Each call returns a proxy over a freshly built client; only the Cache instance is shared
        // between them.
        return retrofit_1.create(ApiHost.class);
    }

    public ApiHost createResponseService(
            final ApiHost service, final ReqProgressCallBack callBack) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //设置缓存路径
        String cachePath = Constants.PATH_CACHE;
        File file = new File(cachePath);
        Cache cache = getCache(file);

        BasicParamsInterceptor intercept = new BasicParamsInterceptor.Builder().build();
        builder.addInterceptor(intercept);//添加公共参数
        builder.addInterceptor(new HttpResponseInterceptor(callBack));
        // As a network interceptor, this runs only for requests that actually go to the network,
        // not for responses served from the cache. It runs after both application interceptors.
        builder.addNetworkInterceptor(new CacheInterceptor());

        builder.cache(cache);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);


        Retrofit retrofit_1 = new Retrofit.Builder()
                .baseUrl("http://www.server.example:8083/kxbi/")
                .client(builder.build())
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync()).build();


        return retrofit_1.create(ApiHost.class);
    }
}
