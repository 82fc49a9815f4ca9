/*
 * Parses an optional nested reward object from an ad's JSON into fields. toJson writes those
 * fields back into a caller's object, and static getters read them through an AdModel. The enabled
 * flag is set only when the nested object exists, and toJson writes nothing unless it is set. The
 * static getters never check enabled; they fall back to zero or a fixed string only when the model
 * or its RewardConfig is null.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 激励奖励配置
 */
public class RewardConfig {
    /**
     * True only after the constructor has found the nested reward object; nothing else sets it.
     */
    private boolean enabled;
    private int durationSeconds;
    private String title;
    private int rewardAmount;
    private int rewardCount;
    private String subtitle;
    private String imageUrl;
    private String videoUrl;
    private String iconUrl;
    private int width;
    private int height;
    private int padding;
    private int margin;

    /**
     * A null config, or one without the nested object, leaves every field at its Java default:
     * false, 0 and null. When the object is present, a missing int key reads as 0, except the
     * duration (60) and the reward amount and count (-1). A missing string key reads as the empty
     * string, which is org.json's optString default.
     */
    public RewardConfig(JSONObject config) {
        if (config == null) {
            return;
        }
        JSONObject reward = config.optJSONObject(decrypt_string.decrypt(new int[]{18832, 252, 249, 230, 245, 207, 241, 244}));
        if (reward != null) {
            this.enabled = true;
            // Goes through the setter so out-of-range values are replaced. For example, 0 or 500
            // becomes 60, while 300 stays.
            setDurationSeconds(reward.optInt(decrypt_string.decrypt(new int[]{30081, 237, 232, 247, 228, 222, 242, 233, 238, 246, 222, 245, 232, 236, 228}), 60));
            title = reward.optString(decrypt_string.decrypt(new int[]{42328, 52, 49, 46, 61, 7, 57, 45, 44, 48, 55, 42, 7, 54, 49, 59, 51, 54, 57, 53, 61}));
            rewardAmount = reward.optInt(decrypt_string.decrypt(new int[]{45169, 29, 24, 7, 20, 46, 16, 4, 5, 25, 30, 3, 46, 23, 30, 29, 29, 30, 6, 20, 3, 46, 18, 30, 4, 31, 5}), -1);
            rewardCount = reward.optInt(decrypt_string.decrypt(new int[]{41334, 26, 31, 0, 19, 41, 1, 23, 2, 21, 30, 41, 21, 25, 3, 24, 2}), -1);
            subtitle = reward.optString(decrypt_string.decrypt(new int[]{16468, 56, 61, 34, 49, 11, 48, 49, 39, 55, 38, 61, 36, 32, 61, 59, 58}));
            imageUrl = reward.optString(decrypt_string.decrypt(new int[]{45992, 196, 193, 222, 205, 247, 206, 205, 205, 204, 247, 221, 218, 196}));
            videoUrl = reward.optString(decrypt_string.decrypt(new int[]{57273, 213, 208, 207, 220, 230, 218, 214, 207, 220, 203, 230, 208, 212, 216, 222, 220, 230, 204, 203, 213}));
            iconUrl = reward.optString(decrypt_string.decrypt(new int[]{13987, 207, 202, 213, 198, 252, 194, 213, 194, 215, 194, 209, 252, 214, 209, 207}));
            width = reward.optInt(decrypt_string.decrypt(new int[]{24018, 190, 187, 164, 183, 141, 179, 164, 179, 166, 179, 160, 141, 165, 187, 182, 166, 186}));
            height = reward.optInt(decrypt_string.decrypt(new int[]{29116, 208, 213, 202, 217, 227, 221, 202, 221, 200, 221, 206, 227, 212, 217, 213, 219, 212, 200}));
            padding = reward.optInt(decrypt_string.decrypt(new int[]{2802, 158, 155, 132, 151, 173, 145, 157, 132, 151, 128, 173, 133, 155, 150, 134, 154}));
            margin = reward.optInt(decrypt_string.decrypt(new int[]{7743, 83, 86, 73, 90, 96, 92, 80, 73, 90, 77, 96, 87, 90, 86, 88, 87, 75}));
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Writes into the caller's object rather than returning one. The nested object is attached
     * only at the end. If any put fails, the method returns early and the caller's object gets no
     * reward entry at all rather than a partial one.
     */
    public void toJson(JSONObject jsonObject) {
        if (!enabled) {
            return;
        }
        JSONObject jsonReward;
        try {
            jsonReward = new JSONObject();
        } catch (Exception ignored) {
            return;
        }
        try {
            jsonReward.put(decrypt_string.decrypt(new int[]{6074, 214, 211, 204, 223, 229, 201, 210, 213, 205, 229, 206, 211, 215, 223}), durationSeconds);
        } catch (Exception ignored) {
            return;
        }
        try {
            jsonReward.put(decrypt_string.decrypt(new int[]{1386, 6, 3, 28, 15, 53, 11, 31, 30, 2, 5, 24, 53, 4, 3, 9, 1, 4, 11, 7, 15}), title);
        } catch (Exception ignored) {
            return;
        }
        try {
            jsonReward.put(decrypt_string.decrypt(new int[]{18039, 27, 30, 1, 18, 40, 22, 2, 3, 31, 24, 5, 40, 17, 24, 27, 27, 24, 0, 18, 5, 40, 20, 24, 2, 25, 3}), rewardAmount);
        } catch (Exception ignored) {
            return;
        }
        try {
            jsonReward.put(decrypt_string.decrypt(new int[]{48462, 34, 39, 56, 43, 17, 57, 47, 58, 45, 38, 17, 45, 33, 59, 32, 58}), rewardCount);
        } catch (Exception ignored) {
            return;
        }
        try {
            jsonReward.put(decrypt_string.decrypt(new int[]{50612, 216, 221, 194, 209, 235, 208, 209, 199, 215, 198, 221, 196, 192, 221, 219, 218}), subtitle);
        } catch (Exception ignored) {
            return;
        }
        try {
            jsonReward.put(decrypt_string.decrypt(new int[]{56761, 213, 208, 207, 220, 230, 223, 220, 220, 221, 230, 204, 203, 213}), imageUrl);
        } catch (Exception ignored) {
            return;
        }
        try {
            jsonReward.put(decrypt_string.decrypt(new int[]{24155, 55, 50, 45, 62, 4, 56, 52, 45, 62, 41, 4, 50, 54, 58, 60, 62, 4, 46, 41, 55}), videoUrl);
        } catch (Exception ignored) {
            return;
        }
        try {
            jsonReward.put(decrypt_string.decrypt(new int[]{60545, 237, 232, 247, 228, 222, 224, 247, 224, 245, 224, 243, 222, 244, 243, 237}), iconUrl);
        } catch (Exception ignored) {
            return;
        }
        try {
            jsonReward.put(decrypt_string.decrypt(new int[]{41872, 252, 249, 230, 245, 207, 243, 255, 230, 245, 226, 207, 231, 249, 244, 228, 248}), padding);
        } catch (Exception ignored) {
            return;
        }
        try {
            jsonReward.put(decrypt_string.decrypt(new int[]{39636, 184, 189, 162, 177, 139, 183, 187, 162, 177, 166, 139, 188, 177, 189, 179, 188, 160}), margin);
        } catch (Exception ignored) {
            return;
        }
        try {
            jsonReward.put(decrypt_string.decrypt(new int[]{16323, 175, 170, 181, 166, 156, 162, 181, 162, 183, 162, 177, 156, 180, 170, 167, 183, 171}), width);
        } catch (Exception ignored) {
            return;
        }
        try {
            jsonReward.put(decrypt_string.decrypt(new int[]{46911, 83, 86, 73, 90, 96, 94, 73, 94, 75, 94, 77, 96, 87, 90, 86, 88, 87, 75}), height);
        } catch (Exception ignored) {
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{5480, 4, 1, 30, 13, 55, 9, 12}), jsonReward);
        } catch (Exception ignored) {
        }
    }

    /**
     * A shared null guard for the static getters. A null model gives null; otherwise it returns
     * whatever the model holds, which may itself be null.
     */
    private static RewardConfig getConfig(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        return adModel.getRewardConfig();
    }

    /**
     * The static counterpart of the instance isEnabled; it is false for a null model or a missing
     * config.
     */
    public static boolean isEnabled(AdModel adModel) {
        RewardConfig config = getConfig(adModel);
        return config == null ? false : config.enabled;
    }

    /**
     * 激励奖励持续时间
     */
    public static int getDurationSeconds(AdModel adModel) {
        // Returns 0 only when there is no config or the config has no reward object. A config
        // built from a reward object always holds a value from 1 to 300, because the field is
        // written only through the clamping setter.
        RewardConfig config = getConfig(adModel);
        return config == null ? 0 : config.durationSeconds;
    }

    /**
     * The valid range is 1 to 300 seconds inclusive; anything outside it becomes 60. The
     * constructor calls this, and it can be called again later with the same clamping.
     */
    public void setDurationSeconds(int seconds) {
        if (seconds < 1 || seconds > 300) {
            seconds = 60;
        }
        durationSeconds = seconds;
    }

    /**
     * With no config this returns the fixed fallback string. With a config that lacks the reward
     * object it returns null, since title was never assigned.
     */
    public static String getTitle(AdModel adModel) {
        RewardConfig config = getConfig(adModel);
        return config == null ? decrypt_string.decrypt(new int[]{61618}) : config.title;
    }

    /**
     * There are three cases. It returns 0 when there is no config, 0 when the config has no reward
     * object, and -1 when the reward object lacks the amount key.
     */
    public static int getRewardAmount(AdModel adModel) {
        RewardConfig config = getConfig(adModel);
        return config == null ? 0 : config.rewardAmount;
    }

    /**
     * Follows the same pattern as getRewardAmount: -1 appears only for a reward object without the
     * count key.
     */
    public static int getRewardCount(AdModel adModel) {
        RewardConfig config = getConfig(adModel);
        return config == null ? 0 : config.rewardCount;
    }

    public static String getSubtitle(AdModel adModel) {
        RewardConfig config = getConfig(adModel);
        return config == null ? decrypt_string.decrypt(new int[]{44430}) : config.subtitle;
    }

    public static String getImageUrl(AdModel adModel) {
        RewardConfig config = getConfig(adModel);
        return config == null ? decrypt_string.decrypt(new int[]{5747}) : config.imageUrl;
    }

    public static String getVideoUrl(AdModel adModel) {
        RewardConfig config = getConfig(adModel);
        return config == null ? decrypt_string.decrypt(new int[]{15339}) : config.videoUrl;
    }

    public static String getIconUrl(AdModel adModel) {
        RewardConfig config = getConfig(adModel);
        return config == null ? decrypt_string.decrypt(new int[]{53169}) : config.iconUrl;
    }

    /**
     * Width, height, padding and margin are stored as read, with no range check and no unit
     * conversion. A missing key and an absent config both give 0.
     */
    public static int getWidth(AdModel adModel) {
        RewardConfig config = getConfig(adModel);
        return config == null ? 0 : config.width;
    }

    public static int getHeight(AdModel adModel) {
        RewardConfig config = getConfig(adModel);
        return config == null ? 0 : config.height;
    }

    public static int getPadding(AdModel adModel) {
        RewardConfig config = getConfig(adModel);
        return config == null ? 0 : config.padding;
    }

    public static int getMargin(AdModel adModel) {
        RewardConfig config = getConfig(adModel);
        return config == null ? 0 : config.margin;
    }
}
