/*
 * Builds one ad configuration from a JSON object: a name, url and timeout read from keys, and a
 * list of AdSlotConfig slots parsed from a JSON array in order. While the slots are parsed, each
 * slot's ad map is merged into one extras map, so a later slot's entry replaces an earlier one
 * with the same key. toString joins the header fields with each slot's own text.
 */
package com.qq.comm.plugin.config;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigSet {

	private String name;
	private List<AdSlotConfig> slots;
	private HashMap<String, String> extras;
	private String url;
	/**
	 * 30000 holds only when the JSON object is null; otherwise optInt replaces it, giving 0 when
	 * the key is missing or not a number.
	 */
	private int timeout = 30000;

	public AdConfigSet(JSONObject jo) {
		// With a null object, name, url, slots and extras all stay null and only timeout keeps its
		// default.
		if (jo != null) {
			name = jo.optString(decrypt_string.decrypt(new int[]{23223, 193, 210, 197, 196, 222, 216, 217}));
			url = jo.optString(decrypt_string.decrypt(new int[]{29278, 45, 43, 55, 58}));
			timeout = jo.optInt(decrypt_string.decrypt(new int[]{29777, 36, 33, 53, 48, 37, 52, 14, 56, 63, 37, 52, 35, 39, 48, 61}));
			extras = new HashMap();
			slots = new ArrayList();

			JSONArray ads = jo.optJSONArray(decrypt_string.decrypt(new int[]{15011, 206, 198, 199, 202, 194, 215, 202, 204, 205, 252, 207, 202, 208, 215}));
			if (ads != null && ads.length() > 0) {
				for (int i = 0; i < ads.length(); i++) {
					AdSlotConfig slot = new AdSlotConfig(ads.optJSONObject(i));
					slots.add(slot);
					extras.putAll(slot.getAdMap());
				}
			}
		}
	}

	public String getName() {
		return name;
	}

	public List<AdSlotConfig> getSlots() {
		return slots;
	}

	public String getUrl() {
		return url;
	}

	public int getTimeout() {
		return timeout;
	}

	public HashMap<String, String> getExtras() {
		return extras;
	}

	@Override
	public String toString() {
		StringBuilder tempSb = new StringBuilder(decrypt_string.decrypt(new int[]{19185, 135, 148, 131, 130, 152, 158, 159, 203, 209}) + name + decrypt_string.decrypt(new int[]{18488, 20, 24, 77, 72, 92, 89, 76, 93, 113, 86, 76, 93, 74, 78, 89, 84, 2, 24}) + timeout + decrypt_string.decrypt(new int[]{10077, 113, 125, 48, 56, 57, 52, 60, 41, 52, 50, 51, 2, 49, 52, 46, 41, 103}));
		for (AdSlotConfig item : slots) {
			tempSb.append(decrypt_string.decrypt(new int[]{20318, 84})).append(item);
		}

		return tempSb.toString();
	}
}
