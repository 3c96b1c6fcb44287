/*
 * Reads and writes string values in the preference file "config" through one shared instance.
 * Numbers are stored as text and parsed back, and helpjl keeps a JSON list of strings to tell
 * whether a value has been seen before.
 */
package com.weldetra.www.master.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 工具类：访问SharedPreferences
 *
 */
public class SharedPreferencesUtil {
	
	public static final String loaddate  = "loaddate";
	public static final String loc  = "loc";//定位
	public static final String areaCode  = "area_code";
	public static final String connectedPrinter  = "printerDeviceAddress";
	public static final String goodsList = "goodsList";
	public static final String storageList = "storageList";
	public static final String unitsList = "unitsList";
	public static final String my_custimer_list = "my_custimer_list";
	public static final String xs_ls = "xs_ls";
	public static final String allprice = "allprice";
	public static final String mdxs_ysk = "mdxs_ysk";
	public static final String mdxs_brand_ysk = "mdxs_brand_ysk";
	public static final String realGoodsNum = "realGoodsNum";
	private static SharedPreferencesUtil Instance;
	private Context con;
	private SharedPreferencesUtil(Context context){
		con = context;
	}
	
	/**
	 * The first caller's context is kept for the life of the process; contexts passed later are
	 * ignored.
	 */
	public static synchronized SharedPreferencesUtil getInstance(Context context){
		
		if(Instance == null)
			Instance = new SharedPreferencesUtil(context);
		return Instance;
		
	}
	
		
	/**
	 * Null values are refused; apply() writes to disk in the background but updates the in-memory
	 * copy at once, so the read that follows sees the new value.
	 */
	public boolean write(String key,String value){
		if(value==null){
			return false;
		}
		SharedPreferences.Editor ed = con.getSharedPreferences("config",Context.MODE_MULTI_PROCESS).edit();
		ed.putString(key, value);
		ed.apply();
		if(read(key)==null){
			return false;
		}
		return true;
	}
	
	public String read(String key){
		SharedPreferences sp = con.getSharedPreferences("config",Context.MODE_MULTI_PROCESS);
		return sp.getString(key,"");
	}
	/**
	 * A missing key reads as 0, and stored text that does not parse also gives 0, as "abc" does;
	 * write_data stores text such as "12.5", which parses back to 12.5.
	 */
	public double read_data(String key){
		SharedPreferences sp = con.getSharedPreferences("config",Context.MODE_MULTI_PROCESS);
		double result = 0;
		try{
			result= Double.valueOf(sp.getString(key, "0"));
		}catch (Exception e){
		
		}
		
		return result;
	}
	
	/**
	 * Unlike write(), this commits synchronously and returns whether the disk write succeeded.
	 */
	public boolean write_data(String key,double value){
	
		SharedPreferences.Editor ed = con.getSharedPreferences("config",Context.MODE_MULTI_PROCESS).edit();
		ed.putString(key, value+"");
		return ed.commit();

	}
	public boolean remove(String ...key){
		SharedPreferences.Editor ed = con.getSharedPreferences("config",Context.MODE_MULTI_PROCESS).edit();
		for(String kv:key){
			ed.remove(kv);
		}
		return ed.commit();
	}


	
	/**
	 * Returns true only when jl is already in the stored list; otherwise it appends jl and returns
	 * false. With ["a"] stored, helpjl("b") returns false and stores ["a","b"], and a second
	 * helpjl("b") returns true. A stored value that is not a JSON list of strings is replaced by a
	 * list holding only jl.
	 */
	public boolean helpjl(String jl) {
		String info = read("helpjl");
		if (!TextUtils.isEmpty(info)) {
			try{
				Gson gson = new Gson();
				Type type = new TypeToken<List<String>>() {
				}.getType();

				List<String> _helpcll = gson.fromJson(info,type);
				if(_helpcll.contains(jl)){
					return true;
				}
				remove("helpjl");
				_helpcll.add(jl);
				write("helpjl",new Gson().toJson(_helpcll));
				return false;
			}catch (Exception ex){
				remove("helpjl");
				List<String> helpcll = new ArrayList<>();
				helpcll.add(jl);
				write("helpjl",new Gson().toJson(helpcll));
			}

		}else{
			List<String> helpcll = new ArrayList<>();
			helpcll.add(jl);
			write("helpjl",new Gson().toJson(helpcll));
		}


		return false;
	}


}
