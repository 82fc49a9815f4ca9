/*
 * Parses a cache rule from JSON: three numbers sit at the top level, and the value and expiry time
 * come from a nested JSON string. toJson writes the same shape back, nesting the second pair only
 * when value is non-empty. The static helpers read the rule through AdModel.getCacheRule, and each
 * one guards against a null ad or a null rule.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheRule {
	public int type;
	public String value;

	public long expireTime;

	public int priority;

	/**
	 * The default of 100 holds when the constructor gets null JSON. The constructor also passes
	 * 100 as the fallback when the key is missing.
	 */
	public long interval = 100;

	public CacheRule(JSONObject json) {
		// With null JSON every field keeps its default, so type stays 0 and isValid rejects the
		// rule.
		if (json == null) {
			return;
		}

		type = json.optInt(decrypt_string.decrypt(new int[]{36652, 92, 94, 73, 64, 67, 77, 72, 115, 88, 85, 92, 73}));
		priority = json.optInt(decrypt_string.decrypt(new int[]{8946, 130, 128, 151, 158, 157, 147, 150, 173, 144, 151, 154, 147, 132, 155, 157, 128}), 0);

		interval = json.optLong(decrypt_string.decrypt(new int[]{60588, 193, 201, 193, 195, 222, 213, 243, 192, 197, 193, 197, 216}), 100);

		// 嵌套的JSON字符串
		String jsonData = json.optString(decrypt_string.decrypt(new int[]{4510, 242, 255, 240, 250, 247, 240, 249, 193, 238, 255, 249, 251, 193, 238, 236, 251, 242, 241, 255, 250, 193, 253, 241, 240, 248, 247, 249}));

		try {
			// An empty or missing nested string leaves value null and expireTime 0.
			if (TextUtils.isEmpty(jsonData)) {
				return;
			}
			// Malformed nested text throws here, and the catch below absorbs it, leaving value and
			// expireTime unset.
			JSONObject object = new JSONObject(jsonData);
			value = object.optString(decrypt_string.decrypt(new int[]{17126, 133, 142, 135, 136, 136, 131, 138, 185, 136, 135, 139, 131}));
			expireTime = object.optLong(decrypt_string.decrypt(new int[]{46176, 18, 5, 19, 15, 21, 18, 3, 5, 35, 15, 21, 14, 20}));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put(decrypt_string.decrypt(new int[]{57335, 135, 133, 146, 155, 152, 150, 147, 168, 131, 142, 135, 146}), type);
			json.put(decrypt_string.decrypt(new int[]{34811, 139, 137, 158, 151, 148, 154, 159, 164, 153, 158, 147, 154, 141, 146, 148, 137}), priority);
			json.put(decrypt_string.decrypt(new int[]{9323, 6, 14, 6, 4, 25, 18, 52, 7, 2, 6, 2, 31}), interval);

			// Without a value the nested object is left out entirely, so a later reparse yields a
			// null value and expireTime 0.
			if (TextUtils.isEmpty(value)) {
				return json;
			}
			JSONObject object = new JSONObject();
			object.put(decrypt_string.decrypt(new int[]{25480, 235, 224, 233, 230, 230, 237, 228, 215, 230, 233, 229, 237}), value);
			object.put(decrypt_string.decrypt(new int[]{31935, 205, 218, 204, 208, 202, 205, 220, 218, 252, 208, 202, 209, 203}), expireTime);
			// The nested data is written as a JSONObject, but the constructor reads it with
			// optString. On Android, optString turns a nested object into its JSON text, so the
			// round trip still parses.
			json.put(decrypt_string.decrypt(new int[]{18689, 109, 96, 111, 101, 104, 111, 102, 94, 113, 96, 102, 100, 94, 113, 115, 100, 109, 110, 96, 101, 94, 98, 110, 111, 103, 104, 102}), object);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	public static String getValue(AdModel ad) {
		return ad != null && ad.getCacheRule() != null ? ad.getCacheRule().value : null;
	}

	public static boolean isValid(AdModel ad) {
		// The rule is valid only when type is exactly 1 and priority is not negative. For example,
		// type 1 with priority -1 gives false.
		return ad != null && ad.getCacheRule() != null && ad.getCacheRule().type == 1 && ad.getCacheRule().priority >= 0;
	}

	public static long getInterval(AdModel ad) {
		// Returns 0 when there is no ad or no rule, not the field default of 100.
		return ad != null && ad.getCacheRule() != null ? ad.getCacheRule().interval : 0;
	}
}
