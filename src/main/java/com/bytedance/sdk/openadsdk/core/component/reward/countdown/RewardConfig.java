/*
 * Holds one reward's settings (name, amount, enabled and completed flags, reward ids and an extra
 * string) and moves them between a JSON string, a JSONObject, an ad model and a builder. The
 * string constructor and toJson handle the same six fields in the same order, each under an
 * encoded key. fromAd fills name and amount from the ad's reward data, and RewardConfigBuilder
 * fills every field through the private constructor, which takes the extra string from a
 * RewardDialogCallback.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.countdown;

import com.bytedance.sdk.openadsdk.core.component.reward.guide.prompt.RewardDialogCallback;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardConfig {
    boolean completed;
    int amount;
    JSONArray rewardIds;
    String extra;
    boolean enabled;
    String name;

    /**
     * The builder path: extra is not stored as given but read from the callback once, at build
     * time.
     */
    private RewardConfig(String name, int amount, boolean enabled, JSONArray rewardIds, boolean completed, RewardDialogCallback callback) {
        this.name = name;
        this.amount = amount;
        this.enabled = enabled;
        this.rewardIds = rewardIds;
        this.completed = completed;
        this.extra = callback.getExtra();
    }

    public String getName() {
        return this.name;
    }

    public int getAmount() {
        return this.amount;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isCompleted() {
        return this.completed;
    }

    public String getExtra() {
        return this.extra;
    }

    /**
     * Builds a lookup set of reward ids in which every value is true and duplicate ids collapse
     * into one key.
     */
    public Map<Integer, Boolean> getRewardIdMap() {
        Map<Integer, Boolean> rewardMaps = new HashMap<>();
        try {
            for (int i = 0; i < rewardIds.length(); ++i) {
                // Each element is cast to Integer; a non-Integer element throws, and the catch
                // returns the entries added so far. A missing array likewise yields an empty map.
                rewardMaps.put((Integer) rewardIds.get(i), true);
            }
        } catch (Exception e) {
        }
        return rewardMaps;
    }

    /**
     * Reads fields from a JSON string; missing keys take the org.json defaults: empty string, 0,
     * false or null.
     */
    public RewardConfig(String rewardString) {
        JSONObject rewardObject = null;
        try {
            // If the string is not valid JSON, the outer catch leaves every field at its Java
            // default.
            rewardObject = new JSONObject(rewardString);
            try {
                // Each field is read in its own try, and a failure returns at once, leaving all
                // later fields unread.
                this.name = rewardObject.optString(decrypt_string.decrypt(new int[]{26125, 96, 104, 121, 108, 82, 96, 105, 56}));
            } catch (Exception e) {
                return;
            }
            try {
                this.amount = rewardObject.optInt(decrypt_string.decrypt(new int[]{50167, 148, 152, 153, 132, 130, 154, 146, 168, 131, 158, 154, 146}));
            } catch (Exception e) {
                return;
            }
            try {
                this.enabled = rewardObject.optBoolean(decrypt_string.decrypt(new int[]{23711, 246, 236, 192, 233, 246, 251, 250, 240, 192, 252, 240, 242, 239, 243, 250, 235, 250, 251}));
            } catch (Exception e) {
                return;
            }
            try {
                this.rewardIds = rewardObject.optJSONArray(decrypt_string.decrypt(new int[]{21507, 113, 102, 116, 98, 113, 103, 92, 117, 102, 113, 106, 101, 122, 92, 98, 113, 113, 98, 122}));
            } catch (Exception e) {
                return;
            }
            try {
                this.completed = rewardObject.optBoolean(decrypt_string.decrypt(new int[]{703, 214, 204, 224, 210, 202, 203, 218}));
            } catch (Exception e) {
                return;
            }
            try {
                this.extra = rewardObject.optString(decrypt_string.decrypt(new int[]{2275, 147, 143, 130, 154, 188, 130, 132, 130, 138, 141, 188, 144, 151, 145, 138, 141, 132}));
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes the same six fields; if any put throws, the object filled so far is returned without
     * the remaining fields.
     */
    public JSONObject toJson() {
        JSONObject rewardObject = new JSONObject();
        try {
            rewardObject.put(decrypt_string.decrypt(new int[]{5886, 147, 155, 138, 159, 161, 147, 154, 203}), this.name);
            try {
                rewardObject.put(decrypt_string.decrypt(new int[]{18229, 86, 90, 91, 70, 64, 88, 80, 106, 65, 92, 88, 80}), this.amount);
            } catch (Exception e) {
                return rewardObject;
            }
            try {
                rewardObject.put(decrypt_string.decrypt(new int[]{35760, 217, 195, 239, 198, 217, 212, 213, 223, 239, 211, 223, 221, 192, 220, 213, 196, 213, 212}), this.enabled);
            } catch (Exception e) {
                return rewardObject;
            }
            try {
                rewardObject.put(decrypt_string.decrypt(new int[]{35220, 230, 241, 227, 245, 230, 240, 203, 226, 241, 230, 253, 242, 237, 203, 245, 230, 230, 245, 237}), this.rewardIds);
            } catch (Exception e) {
                return rewardObject;
            }
            try {
                rewardObject.put(decrypt_string.decrypt(new int[]{51568, 25, 3, 47, 29, 5, 4, 21}), this.completed);
            } catch (Exception e) {
                return rewardObject;
            }
            try {
                rewardObject.put(decrypt_string.decrypt(new int[]{38778, 10, 22, 27, 3, 37, 27, 29, 27, 19, 20, 37, 9, 14, 8, 19, 20, 29}), this.extra);
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        return rewardObject;
    }


    /**
     * The reward the ad's reply names (its reward data, config2.RewardConfig): its name and amount,
     * enabled, with no reward ids and no extra; null when the reply names no reward.
     */
    public static RewardConfig fromAd(com.bytedance.sdk.openadsdk.core.config2.AdModel ad) {
        if (!com.bytedance.sdk.openadsdk.core.config2.RewardConfig.isEnabled(ad)) {
            return null;
        }
        // Fields not assigned below (reward ids, completed and extra) keep whatever the string
        // constructor leaves them with.
        RewardConfig config = new RewardConfig((String) null);
        config.name = com.bytedance.sdk.openadsdk.core.config2.RewardConfig.getTitle(ad);
        config.amount = com.bytedance.sdk.openadsdk.core.config2.RewardConfig.getRewardAmount(ad);
        config.enabled = true;
        return config;
    }

    /**
     * Collects field values for build(), which passes them in constructor order.
     */
    public static class RewardConfigBuilder {
        String name;
        int amount;
        boolean enabled;
        JSONArray rewardIds;
        boolean completed;
        RewardDialogCallback extra;

        /**
         * build the final reward config
         *
         * @return the created reward config data
         */
        public RewardConfig build() {
            return new RewardConfig(name, amount, enabled, rewardIds, completed, extra);
        }

        /**
         * set name
         *
         * @param name name
         * @return builder
         */
        public RewardConfigBuilder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * set amount
         *
         * @param amount the amount
         * @return builder
         */
        public RewardConfigBuilder setAmount(int amount) {
            this.amount = amount;
            return this;
        }

        /**
         * set whether enabled
         *
         * @param enabled true: enabled; false: not enabled
         * @return builder
         */
        public RewardConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * set reward ids
         *
         * @param rewardIds the reward ids
         * @return builder
         */
        public RewardConfigBuilder setRewardIds(Set<Integer> rewardIds) {
            // The array takes the set's iteration order, so id order is not fixed for an unordered
            // set.
            this.rewardIds = new JSONArray(rewardIds);
            return this;
        }

        /**
         * set whether completed
         *
         * @param completed true: completed; false: not completed
         * @return builder
         */
        public RewardConfigBuilder setCompleted(boolean completed) {
            this.completed = completed;
            return this;
        }

        /**
         * set the callback that supplies the extra value
         *
         * @param extra the callback
         * @return builder
         */
        public RewardConfigBuilder setExtra(RewardDialogCallback extra) {
            this.extra = extra;
            return this;
        }
    }
}
