package com.weldetra.www.master.mvp.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * JSON to beans and back.
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String GsonString(Object o) {
        return gson.toJson(o);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> ArrayList<T> GsonToList(String json, Class<T> cls) {
        return GsonToList02(json, cls);
    }

    /** A JSON array as a list of cls; null for an empty text. */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> GsonToList02(String json, Class<T> cls) {
        return (ArrayList<T>) gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
    }
}
