/*
 * Adds flat and grouped access on top of JsonBase; grouped entries live two levels down, under a
 * fixed container key and then a group name. putInGroup creates the container and group objects on
 * demand, while getFromGroup returns null if either level or the key is missing.
 */
package com.qq.e.comm.plugin.core.json;

import com.common.decrypt_string;
import com.qq.e.comm.util.GDTLogger;

import org.json.JSONException;
import org.json.JSONObject;

class JsonStorage extends JsonBase {

	JsonStorage() {
		super();
	}

	JsonStorage(String str) {
		super(str);
	}

	Object get(String str) {
		return json.opt(str);
	}

	Object getFromGroup(String keyName, String groupName) {
		Object obj = null;
		JSONObject jsonObject = json.optJSONObject(decrypt_string.decrypt(new int[]{51847, 247, 244 }));
		JSONObject optJSONObject = jsonObject != null ? jsonObject.optJSONObject(groupName) : null;
		if (optJSONObject != null) {
			obj = optJSONObject.opt(keyName);
		}
		return obj;
	}

	/**
	 * putOpt skips a null key or value, so this cannot delete an entry.
	 */
	void put(String key, Object value) {
		try {
			json.putOpt(key, value);
		} catch (JSONException e) {
			GDTLogger.d(decrypt_string.decrypt(new int[]{28892, 153, 164, 191, 185, 172, 168, 181, 179, 178, 252, 171, 180, 181, 176, 185, 252, 169, 172, 184, 189, 168, 185, 252, 175, 185, 168, 168, 181, 178, 187 }));
		}
	}

	/**
	 * Unlike put, a null value here removes the key; the group object is kept even when that
	 * leaves it empty.
	 */
	void putInGroup(String key, Object value, String group) {
		try {
			final String containerKey=decrypt_string.decrypt(new int[]{31332, 20, 23 });
			JSONObject container = json.optJSONObject(containerKey);
			if (container == null) {
				container = new JSONObject();
				json.putOpt(containerKey, container);
			}
			JSONObject groupObject = container.optJSONObject(group);
			if (groupObject == null) {
				groupObject = new JSONObject();
				container.putOpt(group, groupObject);
			}
			if (value == null) {
				groupObject.remove(key);
			} else {
				groupObject.putOpt(key, value);
			}
		} catch (JSONException e) {
			GDTLogger.d(decrypt_string.decrypt(new int[]{30354, 215, 234, 241, 247, 226, 230, 251, 253, 252, 178, 229, 250, 251, 254, 247, 178, 231, 226, 246, 243, 230, 247, 178, 225, 247, 230, 230, 251, 252, 245 }));
		}
	}
}
