package com.weldetra.www.master.db.city;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Province, city and district data of the address picker, read from assets/province_data.json
 * (provinces → cities → districts with zip codes). Each province's cities start with "全省" and
 * each city's districts with "全市", the choices for a whole province or city.
 */
public class SpaceDataDeal {

    private Context con;
    private String[] mProvinceDatas;
    /** province → its cities */
    private Map<String, String[]> mCitisDatasMap = new HashMap<>();
    /** city → its districts */
    private Map<String, String[]> mDistrictDatasMap = new HashMap<>();
    /** district → zip code */
    private Map<String, String> mZipcodeDatasMap = new HashMap<>();
    private String mCurrentProviceName, mCurrentCityName, mCurrentDistrictName = "", mCurrentZipCode = "";

    public SpaceDataDeal(Context con) {
        this.con = con;
    }

    public void initProvinceDatas() {
        try {
            InputStream in = con.getAssets().open("province_data.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                out.write(b, 0, n);
            }
            in.close();
            JSONArray ps = new JSONArray(out.toString("utf-8"));
            mProvinceDatas = new String[ps.length()];
            mDistrictDatasMap.put("全省", new String[]{"全市"});
            for (int i = 0; i < ps.length(); i++) {
                JSONObject p = ps.getJSONObject(i);
                mProvinceDatas[i] = p.getString("name");
                JSONArray cs = p.getJSONArray("city");
                String[] cities = new String[cs.length() + 1];
                cities[0] = "全省";
                for (int j = 0; j < cs.length(); j++) {
                    JSONObject c = cs.getJSONObject(j);
                    cities[j + 1] = c.getString("name");
                    JSONArray as = c.getJSONArray("area");
                    String[] areas = new String[as.length() + 1];
                    areas[0] = "全市";
                    for (int k = 0; k < as.length(); k++) {
                        JSONObject a = as.getJSONObject(k);
                        areas[k + 1] = a.getString("name");
                        mZipcodeDatasMap.put(areas[k + 1], a.getString("zipcode"));
                    }
                    mDistrictDatasMap.put(cities[j + 1], areas);
                }
                mCitisDatasMap.put(mProvinceDatas[i], cities);
            }
        } catch (Exception e) {
            throw new RuntimeException("province_data.json", e);
        }
    }

    public String[] getmProvinceDatas() {
        return mProvinceDatas;
    }

    public Map<String, String[]> getmCitisDatasMap() {
        return mCitisDatasMap;
    }

    public Map<String, String[]> getmDistrictDatasMap() {
        return mDistrictDatasMap;
    }

    public Map<String, String> getmZipcodeDatasMap() {
        return mZipcodeDatasMap;
    }

    public String getmCurrentProviceName() {
        return mCurrentProviceName;
    }

    public void setmCurrentProviceName(String s) {
        mCurrentProviceName = s;
    }

    public String getmCurrentCityName() {
        return mCurrentCityName;
    }

    public void setmCurrentCityName(String s) {
        mCurrentCityName = s;
    }

    public String getmCurrentDistrictName() {
        return mCurrentDistrictName;
    }

    public void setmCurrentDistrictName(String s) {
        mCurrentDistrictName = s;
    }

    public void setmCurrentZipCode(String s) {
        mCurrentZipCode = s;
    }
}
