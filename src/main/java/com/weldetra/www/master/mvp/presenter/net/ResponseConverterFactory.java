package com.weldetra.www.master.mvp.presenter.net;

import com.weldetra.www.master.mvp.base.HttpResultBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * status不是200时抛出ResultException，交给订阅者的onError；Object类型返回整个body
 */
public class ResponseConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    String body = value.string();
                    if (type != Object.class) {
                        HttpResultBean result = gson.fromJson(body, HttpResultBean.class);
                        if (!"200".equals(result.getCode())) {
                            throw new ResultException(result.getCode(), result.getMsg());
                        }
                    }
                    return gson.fromJson(body, type);
                } finally {
                    value.close();
                }
            }
        };
    }
}
