package com.qq.e.comm.plugin.rewardvideo;

import android.content.Context;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reward state a landing or end-card page reads from the JS bridge.
 */
public class RewardJsonBuilder {
    public static JSONObject build(Context context, AdInfo2 ad) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("reward_duration", AdTimeCalc.getRewardDuration(ad));
        json.put("max_duration", AdTimeCalc.getMaxDuration(ad));
        if (ad != null) {
            json.put("reward_text", ad.getRewardText());
            json.put("video_duration", ad.getVideoDuration());
        }
        if (context != null) {
            json.put("density", context.getResources().getDisplayMetrics().density);
        }
        return json;
    }
}
