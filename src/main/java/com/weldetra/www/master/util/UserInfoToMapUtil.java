/*
 * Copies four UserInfo values into a new HashMap under fixed keys. A null sys047 setting becomes
 * "0", and a null emp_id or cashbank becomes an empty string; tokenId is copied as is.
 */
package com.weldetra.www.master.util;

import com.weldetra.www.master.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 主要实现
 *      将用户信息表转换成HashMap型的数据
 *      
 */
public class UserInfoToMapUtil {

	public static Map<String, Object> toMap(UserInfo info) {
	        Map<String, Object> map = new HashMap<String, Object>();
	        map.put("sys047",(info.getSysSet().get("sys047") == null ? "0" : info.getSysSet().get("sys047")));
	        map.put("tokenId",info.getTokenId());
	        map.put("emp_id",(info.getEmp_id() == null ? "" : info.getEmp_id()));
	        map.put("arrayZhiFuFangShi",(info.getCashbank() != null ? info.getCashbank() : ""));
	        return map;
	}
}
