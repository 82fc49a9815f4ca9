/*
 * Turns a string map into JSON text for a report, and refuses any result longer than a limit read
 * from the settings store (default 1000).
 */
package com.qq.e.comm.plugin.stats;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.Map;

import org.json.JSONObject;

public class ReportUtil2 {

	/**
	 * Read once at class initialisation, so later setting changes are not seen by this class.
	 */
	private static final int maxReportLength = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{43039, 123, 122, 111, 114, 115}), 1000);

	/**
	 * 将Map转为JSON字符串，超出长度上限时上报并返回null
	 *
	 * @param map 待转换的数据
	 * @param type 上报时携带的类型
	 */
	public static String reportMap(Map<String, String> map, int type) {
		try {
			if (map == null || map.isEmpty()) {
				return null;
			}
			JSONObject jo = new JSONObject(map);
			String jsonData = jo.toString();
			if (TextUtils.isEmpty(jsonData)) {
				return null;
			}
			// For example, with a limit of 1000, a 1200-character string is reported under 9720001
			// with the type, the limit, the data and its length, then null is returned. Callers
			// cannot tell this null from the one returned for an empty map.
			if (jsonData.length() > maxReportLength) {
				ReportParams2 reportParams = new ReportParams2();
				reportParams.put(decrypt_string.decrypt(new int[]{47961, 52, 42, 62}), jsonData);
				reportParams.put(decrypt_string.decrypt(new int[]{17408, 100, 97, 116, 97}), jsonData.length());
				ReportManager.report(9720001, null, type, maxReportLength, reportParams);
				return null;
			}
			return jsonData;
		} catch (Exception e) {
			Logger2.error(e.getMessage(), e);
		}
		return null;
	}
}
