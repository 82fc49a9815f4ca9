/*
 * Represents a reward video ad built from a JSON object. After the base constructor runs,
 * RewardVideoAdFiller adds the title, landing URL and report URL, and a reward id is computed and
 * written back into the same JSON. canOpenLandingPage requires a non-empty landing URL and then
 * checks its host against a list read from the plugin store. isDownloadReady follows a completion
 * flag or the ad config validator. A RewardVideoAdapter can be attached and read back.
 */
package com.qq.e.comm.plugin.adinfo;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.JsonArrayUtil;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.rewardvideo.AdTimeCalc;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoAdapter;
import com.qq.e.comm.plugin.stats.AdParams2;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.comm.plugin.stats.AdValidator;

import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoAd extends AdInfo2 implements DeviceReporter {

    String title;
    String landingUrl;
    String reportUrl;
    /**
     * Stays false until setCompleted is called; while it is true, isDownloadReady reports ready
     * without consulting the config.
     */
    private boolean completed = false;
    /**
     * Set once in the constructor from AdTimeCalc.calculate and also written into the JSON under
     * its own key.
     */
    int rewardId;
    private RewardVideoAdapter rewardVideoAdapter;


    public RewardVideoAd(String appId, String posId, String adId, String requestId,
                         JSONObject json, AdParams2 params) {
        super(appId, posId, adId, requestId, AdType.REWARDVIDEOAD, json, params);
        RewardVideoAdFiller.applyAdFields(this, json);
        // Runs after the filler, so the title and URLs are already set on this object when it is
        // passed to the calculation.
        this.rewardId = AdTimeCalc.calculate(this);
        try {
            // An empty field falls back to the first entry of the JSON array
            if (TextUtils.isEmpty(this.imageUrl)) {
                JSONArray array = json.optJSONArray(decrypt_string.decrypt(new int[]{64846, 39, 35, 41, 17, 34, 39, 61, 58}));
                if (!JsonArrayUtil.isEmpty(array)) {
                    // Writing the chosen URL back keeps the JSON consistent with this object's
                    // imageUrl.
                    this.imageUrl = array.optString(0);
                    json.putOpt(decrypt_string.decrypt(new int[]{30591, 22, 18, 24}), this.imageUrl);
                }
            }
            // A JSONException from either putOpt is swallowed, so construction still completes. A
            // failure on the image write also skips the reward id write, because both share the
            // same try block.
            json.putOpt(decrypt_string.decrypt(new int[]{50531, 0, 2, 17, 7, 60, 16, 11, 12, 20, 60, 23, 10, 14, 6}), this.rewardId);
        } catch (JSONException ignored) {
        }
    }


    // Returns false only on API level 25 or lower when the landing host is in the configured list
    private boolean checkLandingPageHost() {
        String tag = decrypt_string.decrypt(new int[]{2102, 85, 94, 83, 85, 93, 117, 89, 91, 70, 87, 66, 95, 84, 90, 83});
        String hostList = PluginManager.getInstance().getStore().getString(decrypt_string.decrypt(new int[]{39844, 214, 212, 198, 200, 207, 200}), decrypt_string.decrypt(new int[]{21577, 33, 61, 61, 57, 58, 115, 102, 102, 120, 121, 121, 121, 121, 121, 120, 113, 112, 126, 126, 126, 103, 59, 44, 61, 40, 32, 37, 103, 39, 103, 62, 44, 32, 36, 38, 43, 103, 42, 38, 36, 102, 58, 40, 40, 58, 102, 59, 44, 61, 40, 32, 37, 102, 120, 121, 121, 121, 121, 121, 120, 113, 112, 126, 126, 126, 102, 123, 120, 121, 122, 127, 126, 126, 126, 102, 46, 38, 38, 45, 58, 102, 45, 44, 61, 40, 32, 37, 101, 33, 61, 61, 57, 58, 115, 102, 102, 125, 127, 40, 126, 112, 126, 125, 120, 103, 47, 48, 44, 45, 58, 122, 103, 42, 38, 36, 102}));
        // When the store lookup returns null or an empty string, no host is restricted.
        if (TextUtils.isEmpty(hostList)) {
            return true;
        }
        try {
            // contains is a substring test on the whole list string, so host "a.com" also matches
            // a list holding "b.a.com". new URL throws for an empty or malformed landingUrl, and
            // the catch turns that into true. The SDK test is reached only for a listed host, and
            // above API 25 that host is allowed.
            if (!hostList.contains(new URL(this.landingUrl).getHost()) || Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                return true;
            }
            Logger2.log(tag, decrypt_string.decrypt(new int[]{27907, 109, 108, 119, 35, 96, 108, 110, 115, 98, 119, 106, 97, 111, 102, 47, 35, 118, 113, 111, 35, 57, 35}) + this.landingUrl);
            return false;
        } catch (Exception e) {
            Logger2.log(tag, e.getMessage());
            return true;
        }
    }

    @Override
    public final AdInfo2 getAd() {
        return this;
    }

    public final void setRewardVideoAdapter(RewardVideoAdapter rewardVideoAdapter) {
        this.rewardVideoAdapter = rewardVideoAdapter;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getUrl() {
        return this.landingUrl;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setCompleted(boolean completed) {
        this.completed = completed;
    }

    @Override
    public boolean isSkippable() {
        return false;
    }

    @Override
    public final boolean isDownloadReady() {
        // completed short-circuits the check, so the validator is consulted only while completed
        // is false.
        return this.completed || AdValidator.isValid(getAdConfig());
    }

    public final int getRewardId() {
        return this.rewardId;
    }

    public final RewardVideoAdapter getRewardVideoAdapter() {
        return this.rewardVideoAdapter;
    }


    public String getReportUrl() {
        return this.reportUrl;
    }

    public boolean canOpenLandingPage() {
        // The emptiness test runs first, so the store lookup and URL parsing are skipped when no
        // landing URL was sent, since optString gives "".
        return !TextUtils.isEmpty(this.landingUrl) && checkLandingPageHost();
    }
}
