/*
 * Stores and reads app settings in one private SharedPreferences file named by CONFIG, which each
 * method opens lazily into a shared static field on first use. The string, int and boolean methods
 * wrap the platform getters and putters directly, and the named getters read fixed keys with fixed
 * defaults. Maps and lists are turned into JSON text with Gson and kept as one string under a tag,
 * so reading one back needs the matching class.
 */
package com.weldetra.www.master.mvp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldetra.www.master.myApplication;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SharedPreferencesUtil {
    /**
     * Shared by all methods: whichever method runs first opens the file, and later calls reuse the
     * same instance.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * File name passed to getSharedPreferences; changing it points every method at another file,
     * so values saved under the old name are no longer read.
     */
    public static String CONFIG = "tszg_config";

    public static void saveStringData(String key, String value) {
        if (sharedPreferences == null) {
            sharedPreferences = myApplication.getAppContext().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static String getStringData(String key, String defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = myApplication.getContext().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(key, defaultValue);
    }

    public static void saveIntData(String key, int value) {
        if (sharedPreferences == null) {
            sharedPreferences = myApplication.getAppContext().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public static int getIntData(String key, int defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = myApplication.getContext().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static void saveBooleanData(String key, boolean value) {
        if (sharedPreferences == null) {
            sharedPreferences = myApplication.getContext().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanData(String key, boolean defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = myApplication.getContext().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static String getRole() {
        return getStringData("roleId", "");
    }

    public static String getUserId() {
        return getStringData("userId", "");
    }

    public static String getBjId() {
        return getStringData("bjId", "");
    }

    /**
     * A flag that was never saved reads as "0" rather than an empty string.
     */
    public static String gefeeFlag() {
        return getStringData("feeFlag", "0");
    }

    public static String geZfFlag() {
        return getStringData("zfFlag", "0");
    }

    public static String getHeadImg() {
        return getStringData("headImg", "0");
    }

    public static String getUserName() {
        return getStringData("userName", "");
    }

    /**
     * The whole map becomes one JSON string under tag, replacing any earlier value. Returns false
     * only when Gson throws while serializing; apply() still runs then, with no pending change.
     */
    public static <K, V> boolean putHashMapData(String tag, Map<K, V> map) {
        if (sharedPreferences == null) {
            sharedPreferences = myApplication.getContext().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        boolean commitSuccess = false;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        try {
            Gson gson = new Gson();
            String strJson = gson.toJson(map);
            editor.putString(tag, strJson);
            commitSuccess = true;
        } catch (Exception e) {
            commitSuccess = false;
            e.printStackTrace();
        }
        editor.apply();
        return commitSuccess;
    }

    /**
     * Each top-level JSON key becomes a map key and each value is cast to JsonObject and read as
     * clazz, so a stored value that is a number, string or array throws ClassCastException.
     */
    public static <V> HashMap<String, V> getHashMapData(String tag, Class<V> clazz) {
        if (sharedPreferences == null) {
            sharedPreferences = myApplication.getContext().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        String strJson = sharedPreferences.getString(tag, "");
        HashMap<String, V> map = new HashMap<String, V>();
        // nothing stored yet under this key
        if (strJson.isEmpty()) {
            return map;
        }
        Gson gson = new Gson();
        JsonObject strJson2 = new JsonParser().parse(strJson).getAsJsonObject();
        Set<Map.Entry<String, JsonElement>> entrySet = strJson2.entrySet();
        for (Map.Entry<String, JsonElement> entry : entrySet) {
            String strUid = entry.getKey();
            JsonObject asJsonObject = (JsonObject) entry.getValue();
            V userInfo = gson.fromJson(asJsonObject, clazz);
            map.put(strUid, userInfo);
        }
        return map;
    }

    /**
     * 保存List
     *
     * @param tag
     * @param list
     */
    public static <T> void setDataList(String tag, List<T> list) {
        if (sharedPreferences == null) {
            sharedPreferences = myApplication.getContext().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null list returns before writing, so whatever was stored under tag before
        // stays in place.
        if (null == list) {
            return;
        }
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(list);
        editor.putString(tag, strJson);
        // commit() writes to disk synchronously on the calling thread, unlike the apply() used by
        // the other save methods.
        editor.commit();

    }

    /**
     * 获取List
     *
     * @param tag
     * @return
     */

    public static <T> List<T> getDataList(String tag, Class<T[]> clazz) {
        if (sharedPreferences == null) {
            sharedPreferences = myApplication.getContext().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        List<T> list = new ArrayList<>();
        String strJson = sharedPreferences.getString(tag, null);
        if (null == strJson) {
            return list;
        }
        Gson gson = new Gson();

        // clazz must be an array class such as Foo[].class; Gson reads the whole stored JSON array
        // into it in one step.
        T[] lstClass = gson.fromJson(strJson, clazz);
        // Arrays.asList wraps the array in a fixed-size list, so add or remove on the result
        // throws UnsupportedOperationException, while the list returned when nothing is stored is
        // a resizable ArrayList.
        list = Arrays.asList(lstClass);


        return list;
    }

    /**
     * Reads the same format setDataList writes, but takes the element class and converts one
     * element at a time into a resizable ArrayList. Example: stored text holding two JSON objects
     * with clazz Foo.class gives a two-element list of Foo.
     */
    public static <T> List<T> getListData(String tag, Class<T> clazz) {
        if (sharedPreferences == null) {
            sharedPreferences = myApplication.getContext().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        List<T> list = new ArrayList<>();
        String strJson = sharedPreferences.getString(tag, "");
        if (strJson.equals("")) {
            return list;
        }
        if (strJson.length() <= 0) {
            return list;
        }
        Gson gson = new Gson();
        // The stored text must be a JSON array; getAsJsonArray throws IllegalStateException
        // otherwise.
        JsonArray array = new JsonParser().parse(strJson).getAsJsonArray();
        for (JsonElement elem : array) {
            list.add(gson.fromJson(elem, clazz));
        }


        return list;
    }
}
