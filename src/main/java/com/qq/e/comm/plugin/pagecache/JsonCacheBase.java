/*
 * Moves one JSON value between the plugin store and a page cache document, keyed by position id.
 * putCacheValue copies the store's value into a document before it is saved. restoreCacheValue
 * puts that value back into the store after the document is read again.
 */
package com.qq.e.comm.plugin.pagecache;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonCacheBase {
	protected void putCacheValue(String posId, JSONObject target) {
		String key = decrypt_string.decrypt(new int[] { 52779, 72, 95, 89, 71, 116, 72, 68, 69, 77, 66, 76 });
		try {
			// putOpt adds nothing when the store returns null, so the key is missing from the
			// saved document rather than set to null.
			target.putOpt(key, PluginManager.getInstance().getStore().getJson(posId));
		} catch (JSONException jSONException) {
			Logger2.error(jSONException.getMessage(), jSONException);
		}
	}

	protected void restoreCacheValue(String posId, JSONObject json) {
		String key = decrypt_string.decrypt(new int[] { 8901, 166, 177, 183, 169, 154, 166, 170, 171, 163, 172, 162 });
		// optJSONObject returns null when the key is missing or holds a non-object, and that null
		// is passed to putJson as it is.
		json = json.optJSONObject(key);
		PluginManager.getInstance().getStore().putJson(posId, json);
	}
}
