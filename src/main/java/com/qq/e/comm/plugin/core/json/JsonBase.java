/*
 * Wraps a JSONObject parsed from a string for its subclasses, logging the subclass name and the
 * input; an empty, null or unparsable string leaves an empty object, so json is never null once
 * construction ends.
 */
package com.qq.e.comm.plugin.core.json;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.util.GDTLogger;

import org.json.JSONException;
import org.json.JSONObject;

class JsonBase {
	protected volatile JSONObject json;

	JsonBase() {
		this(null);
	}

	JsonBase(String str) {
		String simpleName = getClass().getSimpleName();
		GDTLogger.d(decrypt_string.decrypt(new int[]{54192, 249, 222, 217, 196, 217, 209, 220, 217, 202, 213, 144 }) + simpleName + decrypt_string.decrypt(new int[]{58453, 121, 31, 38, 58, 59, 104 }) + str);
		// Parse errors are logged, not thrown, and fall through to the empty-object default below.
		if (!TextUtils.isEmpty(str)) {
			try {
				json = new JSONObject(str);
			} catch (JSONException e) {
				GDTLogger.d(decrypt_string.decrypt(new int[]{31115, 193, 248, 228, 229, 206, 243, 232, 238, 251, 255, 226, 228, 229, 171, 220, 227, 226, 231, 238, 171, 233, 254, 226, 231, 239 }) + simpleName + decrypt_string.decrypt(new int[]{16625, 209, 184, 159, 130, 133, 144, 159, 146, 148, 209, 151, 131, 158, 156, 209, 187, 162, 190, 191 }));
			}
		}
		if (json == null) {
			json = new JSONObject();
		}
	}

	JSONObject getJson() {
		return json;
	}
}
