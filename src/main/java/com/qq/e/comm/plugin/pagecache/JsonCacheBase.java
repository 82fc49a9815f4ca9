package com.qq.e.comm.plugin.pagecache;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonCacheBase {
	/**
	 * Copies the store's JSON for this position into the object under a fixed key. With org.json
	 * putOpt, nothing is added when the store returns null.
	 */
	protected void putCacheValue(String paramString, JSONObject paramJSONObject) {
		String str = decrypt_string.decrypt(new int[] { 52779, 72, 95, 89, 71, 116, 72, 68, 69, 77, 66, 76 });
		try {
			paramJSONObject.putOpt(str, PluginManager.getInstance().getStore().getJson(paramString));
		} catch (JSONException jSONException) {
			Logger2.error(jSONException.getMessage(), jSONException);
		}
	}

	/**
	 * Reverses putCacheValue. When the key is absent, optJSONObject yields null, and that null is
	 * what gets handed to putJson.
	 */
	protected void restoreCacheValue(String paramString, JSONObject paramJSONObject) {
		String str = decrypt_string.decrypt(new int[] { 8901, 166, 177, 183, 169, 154, 166, 170, 171, 163, 172, 162 });
		paramJSONObject = paramJSONObject.optJSONObject(str);
		PluginManager.getInstance().getStore().putJson(paramString, paramJSONObject);
	}
}
