package com.weldetra.www.master.mvp.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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

    /**
     * As GsonToList02, but an element that wraps its line in tjbean (a goods page's saved
     * checksgoods or checks_tui_goods) gives that line; plain lines are read as they are.
     */
    public static <T> ArrayList<T> GsonToLines(String json, Class<T> cls) {
        JsonArray array = gson.fromJson(json, JsonArray.class);
        if (array == null) return null;
        ArrayList<T> list = new ArrayList<>();
        for (JsonElement e : array) {
            JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : null;
            list.add(gson.fromJson(o != null && o.has("tjbean") && !o.get("tjbean").isJsonNull() ? o.get("tjbean") : e, cls));
        }
        return list;
    }
}
