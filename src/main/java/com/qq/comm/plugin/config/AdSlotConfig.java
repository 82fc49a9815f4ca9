/*
 * Parses one ad slot from JSON: first the scalar settings, then three lists of AdItem, each read
 * the same way from its own array key. Every item gets this slot's id, a skippable flag and the
 * slot's width and height. The flag is false for the first list and true for the other two. Items
 * that FeatureGate.isStatusOk accepts are recorded in adMap from product id to position id, and
 * AdConfigSet merges these maps across slots.
 */
package com.qq.comm.plugin.config;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.FeatureGate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSlotConfig {

	private final String slotId;
	private final int type;
	private final int fillCount;
	private final int priority;
	private final int duration;
	private final int count;
	private final int enabledFlag;
	private final int width;
	private final int height;

	private final HashMap<String, String> adMap;
	private final List<AdItem> ads;
	private final List<AdItem> backupAds;
	private final List<AdItem> extraAds;

	/**
	 * json must be non-null, because its methods are called without a check.
	 */
	public AdSlotConfig(JSONObject json) {
		slotId = json.optString(decrypt_string.decrypt(new int[]{48532, 249, 241, 240, 253, 245, 224, 253, 251, 250, 203, 253, 240}));
		type = json.optInt(decrypt_string.decrypt(new int[]{26399, 107, 112, 107, 126, 115, 64, 107, 118, 114, 122, 112, 106, 107}));
		fillCount = json.optInt(decrypt_string.decrypt(new int[]{45726, 242, 255, 231, 251, 236, 193, 234, 247, 243, 251, 241, 235, 234}));
		priority = json.optInt(decrypt_string.decrypt(new int[]{19116, 206, 197, 200, 200, 197, 194, 203, 243, 216, 197, 193, 201, 195, 217, 216}));
		duration = json.optInt(decrypt_string.decrypt(new int[]{36446, 45, 108, 45, 1, 50, 49, 63, 58, 1, 63, 58, 1, 42, 55, 51, 59, 49, 43, 42}));

		// count is at least 1: a missing key gives 1, a value of 0 or -3 becomes 1, and 5 stays 5.
		count = Math.max(json.optInt(decrypt_string.decrypt(new int[]{52667, 203, 218, 201, 218, 215, 215, 222, 215, 228, 216, 212, 206, 213, 207}), 1), 1);
		enabledFlag = json.optInt(decrypt_string.decrypt(new int[]{61737, 64, 90, 118, 89, 72, 91, 72, 69, 69, 76, 69}));
		width = json.optInt(decrypt_string.decrypt(new int[]{8992, 69, 88, 80, 127, 71, 82, 79, 85, 80, 127, 73, 68}));
		height = json.optInt(decrypt_string.decrypt(new int[]{23275, 141, 135, 132, 156, 180, 140, 153, 132, 158, 155, 180, 130, 143}));

		// adMap must exist before parseAds runs, because registerAd writes into it for each item.
		adMap = new HashMap();
		String key = decrypt_string.decrypt(new int[]{7834, 237, 251, 238, 255, 232, 252, 251, 246, 246, 197, 249, 245, 244, 252, 243, 253});
		// slotId, width and height are assigned before these calls because parseAds passes them to
		// each AdItem.
		ads = parseAds(json, false, key);
		backupAds = parseAds(json, true, decrypt_string.decrypt(new int[]{37590, 180, 191, 178, 178, 191, 184, 177, 137, 181, 185, 184, 176, 191, 177}));
		extraAds = parseAds(json, true, decrypt_string.decrypt(new int[]{54357, 38, 103, 38, 10, 55, 60, 49, 49, 60, 59, 50, 10, 54, 58, 59, 51, 60, 50}));
	}

	private List<AdItem> parseAds(JSONObject json, boolean check, String name) {
		List<AdItem> result = new ArrayList();
		JSONArray temp = json.optJSONArray(name);
		// A missing or empty array yields an empty list, never null.
		if (temp != null && temp.length() > 0) {
			for (int i = 0; i < temp.length(); i++) {
				// A null element gives an AdItem with default fields, which is still added and
				// passed to registerAd.
				AdItem tempItem = new AdItem(temp.optJSONObject(i), slotId, check, width, height);
				result.add(tempItem);
				registerAd(tempItem);
			}
		}

		return result;
	}

	private void registerAd(AdItem ad) {
		if (FeatureGate.isStatusOk(ad)) {
			// A repeated product id overwrites the earlier position id.
			adMap.put(ad.getProductId(), ad.getPosId());
		}
	}

	public int getPriority() {
		return priority;
	}

	public List<AdItem> getBackupAds() {
		return backupAds;
	}

	public int getWidth() {
		return width;
	}

	public int getFillCount() {
		return fillCount;
	}

	public String getSlotId() {
		return slotId;
	}

	public int getCount() {
		return count;
	}

	public List<AdItem> getExtraAds() {
		return extraAds;
	}

	public int getDuration() {
		return duration;
	}

	public int getType() {
		return type;
	}

	public List<AdItem> getAds() {
		return ads;
	}

	public HashMap<String, String> getAdMap() {
		return adMap;
	}

	public boolean isEnabled() {
		// Only the value 1 counts as enabled; a missing key reads as 0.
		return enabledFlag == 1;
	}

	@Override
	public String toString() {
		// Lists the slot id and type, then the items of the first list only.
		StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{6236, 49, 57, 56, 53, 61, 40, 53, 51, 50, 21, 56, 102, 124}) + slotId + decrypt_string.decrypt(new int[]{50182, 42, 38, 114, 111, 107, 99, 105, 115, 114, 60, 38}) + type + decrypt_string.decrypt(new int[]{30574, 66, 78, 13, 1, 0, 8, 7, 9, 29, 84, 78}));

		for (AdItem item : ads) {
			builder.append(decrypt_string.decrypt(new int[]{58897, 27, 49, 49, 49})).append(item);
		}

		return builder.toString();
	}
}
