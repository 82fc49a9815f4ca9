/*
 * Adds flat key access on top of JsonBase: get returns null for a missing key, and put goes
 * through putOpt, which ignores a null key or value, so put(key, null) leaves an existing entry in
 * place.
 */
package com.qq.e.comm.plugin.core.json;

import com.common.decrypt_string;
import com.qq.e.comm.util.GDTLogger;

import org.json.JSONException;

class JsonRecord extends JsonBase {

	JsonRecord() {
		super();
	}

	JsonRecord(String str) {
		super(str);
	}

	Object get(String str) {
		return json.opt(str);
	}

	/**
	 * A JSONException, such as one for a NaN number, is only logged.
	 */
	void put(String key, Object value) {
		try {
			json.putOpt(key, value);
		} catch (JSONException e) {
			GDTLogger.d(decrypt_string.decrypt(new int[]{9910, 243, 206, 213, 211, 198, 194, 223, 217, 216, 150, 193, 222, 223, 218, 211, 150, 195, 198, 210, 215, 194, 211, 150, 197, 211, 194, 194, 223, 216, 209 }));
		}
	}

	@Override
	public String toString() {
		return decrypt_string.decrypt(new int[]{19262, 121, 122, 106, 109, 122, 117, 109, 91, 74, 74, 87, 80, 89, 101 }) + json.toString() + decrypt_string.decrypt(new int[]{65157, 216});
	}
}
