/*
 * Holds four video-progress settings that fromJson reads and writeToJson writes under the same
 * keys. The static checks read ad state through AdModel. isVideoType tests the stored type, and
 * isAnyIncomplete compares play progress across a list. isPreloadable combines a global switch,
 * the video type check and a daily limit, with the switch and the limit both keyed by the ad's
 * subtype as a string.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.openadsdk.core.GlobalSettings;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.frequency.DailyLimiter;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoProgress {

	private int type;
	private long duration;
	private int percent;
	private boolean finished;

	/**
	 * Null JSON gives null rather than an empty object. Missing keys default to 0 or false.
	 */
	public static VideoProgress fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		VideoProgress info = new VideoProgress();
		info.type = json.optInt(decrypt_string.decrypt(new int[]{35762, 192, 215, 212, 192, 215, 193, 218, 237, 209, 221, 220, 198, 192, 221, 222}), 0);
		info.duration = json.optLong(decrypt_string.decrypt(new int[]{44724, 198, 209, 210, 198, 209, 199, 220, 235, 221, 217, 196, 235, 217, 213, 204, 235, 192, 221, 217, 209}), 0);
		info.percent = json.optInt(decrypt_string.decrypt(new int[]{2656, 18, 5, 6, 18, 5, 19, 8, 63, 14, 21, 13}), 0);
		info.finished = json.optBoolean(decrypt_string.decrypt(new int[]{62226, 123, 97, 77, 116, 125, 96, 113, 119, 77, 97, 122, 125, 101, 77, 97, 121, 123, 98}), false);
		return info;
	}

	/**
	 * json must be non-null. Put failures are ignored, so later keys may be skipped.
	 */
	public void writeToJson(JSONObject json) {
		try {
			json.put(decrypt_string.decrypt(new int[]{34074, 104, 127, 124, 104, 127, 105, 114, 69, 121, 117, 116, 110, 104, 117, 118}), type);
			json.put(decrypt_string.decrypt(new int[]{38756, 22, 1, 2, 22, 1, 23, 12, 59, 13, 9, 20, 59, 9, 5, 28, 59, 16, 13, 9, 1}), duration);
			json.put(decrypt_string.decrypt(new int[]{31247, 125, 106, 105, 125, 106, 124, 103, 80, 97, 122, 98}), percent);
			json.put(decrypt_string.decrypt(new int[]{39183, 102, 124, 80, 105, 96, 125, 108, 106, 80, 124, 103, 96, 120, 80, 124, 100, 102, 127}), finished);
		} catch (JSONException ignored) {
		}
	}

	public static boolean isVideoType(AdModel ad) {
		if (ad == null) {
			return false;
		}
		VideoProgress info = ad.getVideoProgress();
		if (info == null) {
			return false;
		}
		// Only type 1 counts; a missing progress object gives false.
		return info.getType() == 1;
	}

	public int getType() {
		return type;
	}

	public long getDuration() {
		return duration;
	}

	public int getPercent() {
		return percent;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public boolean isFinished() {
		return finished;
	}

	/**
	 * Returns true when every progress equals 100 or none does, and false only for a mix. For
	 * example, [100, 50] gives false, [100, 100] gives true, and an empty list gives true.
	 */
	public static boolean isAnyIncomplete(List<AdModel> adList) {
		boolean hasFinished = false;
		boolean hasIncomplete = false;
		for (AdModel ad : adList) {
			if (ad.getPlayProgress() == 100) {
				hasFinished = true;
			} else {
				hasIncomplete = true;
			}
		}
		// 进度全部为100或全部不为100时返回true
		return !hasFinished || !hasIncomplete;
	}

	public static boolean isPreloadable(AdModel ad) {
		// The checks run in order: the global switch first, then the video type, and only then the
		// daily limit.
		if (!GlobalSettings.getInstance().isEnabled(String.valueOf(AppLaunchUtils.getSubType(ad)))) {
			return false;
		}
		if (!isVideoType(ad)) {
			return false;
		}
		return !DailyLimiter.isLimitReached(String.valueOf(AppLaunchUtils.getSubType(ad)));
	}
}
