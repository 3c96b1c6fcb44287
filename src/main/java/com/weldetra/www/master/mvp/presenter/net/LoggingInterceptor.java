/*
 * Logs every HTTP call that passes through the OkHttp client: it prints the method, URL, headers
 * and decoded request body before proceeding, then the URL, up to 1 MiB of the response body, the
 * elapsed milliseconds and the response headers. The response is returned untouched, so callers
 * still read its full body.
 */
package com.weldetra.www.master.mvp.presenter.net;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class LoggingInterceptor implements Interceptor {
    /**
     * Fallback charset, used when the body has no content type or its content type names no
     * charset.
     */
    private final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        //这个chain里面包含了request和response，所以你要什么都可以从这里拿
        Request request = chain.request();



        RequestBody requestBody = request.body();
        String requestBodyString = null;
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            // The body is copied into a separate buffer, so logging it does not consume the body
            // that proceed() sends.
            requestBody.writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            if (charset != null) {
                requestBodyString = buffer.readString(charset);
            }
        }
        long t1 = System.nanoTime();//请求发起的时间

        Log.e("http_request--->",  String.format(Locale.CHINA, "发送请求\nmethod：%s\nurl：%s\nheaders: %sbody：%s",
                request.method(), request.url(), request.headers(), requestBodyString ));

        Response response = chain.proceed(request);
        long t2 = System.nanoTime();//收到响应的时间

        //这里不能直接使用response.body().string()的方式输出日志
        //因为response.body().string()之后，response中的流会被关闭，程序会崩溃
        ResponseBody responseBody = response.peekBody(1024 * 1024);


        // Nanoseconds are divided by 1e6 to give milliseconds, e.g. 2,500,000 ns is logged as
        // 2.5ms.
        String bodyString = String.format(Locale.CHINA, "接收响应: [%s] %n返回json:【%s】 %.1fms%n%s",
                response.request().url(),
                responseBody.string(),
                (t2 - t1) / 1e6d,
                response.headers());

        // The text is logged in slices of at most 1984 characters, so 5000 characters go out as
        // 1984, 1984 and a final 1032.
        while (bodyString.length() > 1984) {
            Log.e("http_response--->",bodyString.substring(0,1984));
            bodyString = bodyString.substring(1984);
        }
        Log.e("http_response--->", bodyString);


        return response;
    }
}
