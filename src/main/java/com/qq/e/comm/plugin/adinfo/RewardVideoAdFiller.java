/*
 * Copies the title, landing URL and report URL of a reward video ad from JSON into its
 * package-visible fields.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Applies extra fields for reward video ads.
 */
final class RewardVideoAdFiller {
    /**
     * Copies reward-specific fields from JSON.
     */
    static void applyAdFields(RewardVideoAd ad, JSONObject json) {
        // Missing keys leave "" rather than null, and canOpenLandingPage treats an empty landing
        // URL as no landing page.
        ad.title = json.optString(decrypt_string.decrypt(new int[]{58159, 74, 65, 75, 76, 78, 93, 75}));
        ad.landingUrl = json.optString(decrypt_string.decrypt(new int[]{12950, 250, 247, 248, 242, 255, 248, 241, 201, 230, 247, 241, 243}));
        ad.reportUrl = json.optString(decrypt_string.decrypt(new int[]{29909, 167, 176, 162, 180, 167, 177, 138, 161, 173, 161}));
    }
}
