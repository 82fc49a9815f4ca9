/*
 * Turns an ad's JSON config into an optional size rule, an optional display option and an integer
 * mode, and lets callers read them from an AdModel through static helpers that return false, 0 or
 * null when the model or its config is absent. The constructor reads one inner key inside both the
 * size-rule object and the display object, so each rule is built from that nested child. isEnabled
 * reports the config as usable when the size rule has a non-empty url or either display link has
 * one. SizeRule.fits converts pixel sizes to dp through the app context before checking its
 * limits.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AdConfig2 {
    private DisplayOption displayOption;
    private int mode;
    private SizeRule sizeRule;

    /**
     * When json is null, sizeRule and displayOption stay null and mode stays 0, so every static
     * accessor then returns its default.
     */
    public AdConfig2(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject sizeRuleJson = json.optJSONObject(decrypt_string.decrypt(new int[]{64965, 160, 164, 182, 188, 154, 181, 169, 164, 188, 164, 167, 169, 160, 154, 166, 169, 172, 160, 171, 177}));
        // The same key selects the nested object in both outer objects; if an outer object exists
        // but lacks it, the rule is built from null and keeps empty defaults.
        String key = decrypt_string.decrypt(new int[]{14892, 79, 67, 65, 92, 67, 66, 73, 66, 88, 95});
        if (sizeRuleJson != null) {
            this.sizeRule = new SizeRule(sizeRuleJson.optJSONObject(key));
        }
        JSONObject displayJson = json.optJSONObject(decrypt_string.decrypt(new int[]{62186, 143, 139, 153, 147, 181, 154, 134, 139, 147, 139, 136, 134, 143}));
        if (displayJson != null) {
            this.displayOption = new DisplayOption(displayJson.optJSONObject(key));
        }
        // optInt yields 0 for a missing or non-numeric value, which matches the 0 that getMode
        // returns for a missing config.
        this.mode = json.optInt(decrypt_string.decrypt(new int[]{33113, 42, 45, 32, 53, 60, 6, 58, 56, 45, 60, 62, 54, 43, 32}));
    }

    /**
     * The size rule's url is checked first; the display option is consulted only when that url is
     * empty or the rule is absent.
     */
    public static boolean isEnabled(AdModel model) {
        if (model == null) {
            return false;
        }
        AdConfig2 config = model.getAdConfig2();
        if (config == null) {
            return false;
        }
        SizeRule sizeRule = config.sizeRule;
        if (sizeRule != null && sizeRule.hasUrl()) {
            return true;
        }
        DisplayOption displayOption = config.displayOption;
        return displayOption != null && displayOption.hasAvailable();
    }

    public static int getMode(AdModel model) {
        if (model == null) {
            return 0;
        }
        // Like the other accessors, this returns the default when the config is missing.
        AdConfig2 config = model.getAdConfig2();
        if (config == null) {
            return 0;
        }
        return config.mode;
    }

    // Supported for SDK versions 6322 to 6399 and from 6406 on.
    public static boolean isVersionSupported() {
        int version = SdkConfig.versionCode;
        return (version >= 6322 && version < 6400) || version >= 6406;
    }

    public static DisplayOption getDisplayOption(AdModel model) {
        if (model == null) {
            return null;
        }
        AdConfig2 config = model.getAdConfig2();
        if (config == null) {
            return null;
        }
        return config.displayOption;
    }

    public static SizeRule getSizeRule(AdModel model) {
        if (model == null) {
            return null;
        }
        AdConfig2 config = model.getAdConfig2();
        if (config == null) {
            return null;
        }
        return config.sizeRule;
    }

    /**
     * Built from null json, every int stays 0 and title and url stay null, so hasUrl is false and
     * fits applies no limits at all.
     */
    public static class SizeRule {
        private int enabled;
        private int maxRatio;
        private int minHeight;
        private int minWidth;
        private String title;
        private int type;
        private String url;

        public SizeRule(JSONObject json) {
            if (json == null) {
                return;
            }
            this.type = json.optInt(decrypt_string.decrypt(new int[]{17973, 81, 92, 70, 69, 89, 84, 76, 116, 71, 80, 84, 116, 91, 81, 71, 90, 92, 81}));
            this.title = json.optString(decrypt_string.decrypt(new int[]{63904, 213, 199, 197, 206, 255, 205, 196, 149}));
            this.url = json.optString(decrypt_string.decrypt(new int[]{4014, 219, 201, 203, 192, 241, 219, 220, 194}));
            // isEnabled needs exactly 1, so a value such as 2 counts as disabled.
            this.enabled = json.optInt(decrypt_string.decrypt(new int[]{31940, 170, 161, 161, 160, 155, 166, 165, 167, 175, 177, 180, 155, 167, 171, 170, 178, 161, 182, 176, 155, 165, 182, 161, 165}), 0);
            this.minHeight = json.optInt(decrypt_string.decrypt(new int[]{31641, 244, 240, 247, 198, 241, 252, 240, 254, 241, 237}), 0);
            this.minWidth = json.optInt(decrypt_string.decrypt(new int[]{14779, 214, 210, 213, 228, 204, 210, 223, 207, 211}), 0);
            this.maxRatio = json.optInt(decrypt_string.decrypt(new int[]{13520, 189, 185, 190, 143, 162, 177, 164, 185, 191}), 0);
        }

        public int getType() {
            return this.type;
        }

        public String getTitle() {
            return this.title;
        }

        public String getUrl() {
            return this.url;
        }

        public boolean isEnabled() {
            return this.enabled == 1;
        }

        public boolean hasUrl() {
            return !TextUtils.isEmpty(this.url);
        }

        // A limit of 0 means that limit is not checked.
        public boolean fits(int width, int height) {
            // Both sizes are converted before any comparison, so the limits are in dp while the
            // arguments are in pixels.
            int widthDp = ViewUtils.pxToDp(AppContextHolder.getContext(), width);
            int heightDp = ViewUtils.pxToDp(AppContextHolder.getContext(), height);
            int minWidth = this.minWidth;
            if (minWidth != 0 && widthDp < minWidth) {
                return false;
            }
            int minHeight = this.minHeight;
            if (minHeight != 0 && heightDp < minHeight) {
                return false;
            }
            // This is reached with a zero dp size only when the matching minimum is 0; the ratio
            // test is then skipped and the size fits.
            if (widthDp == 0 || heightDp == 0) {
                return true;
            }
            // maxRatio acts as a lower bound on height divided by width: with maxRatio 2, 100x250
            // dp gives 2.5 and fits, while 100x150 dp gives 1.5 and fails; with maxRatio 0 any
            // positive size passes.
            return ((float) heightDp) / ((float) widthDp) >= ((float) this.maxRatio);
        }
    }

    public static class DisplayOption {
        Link fallback;
        Link primary;

        /**
         * Both links are created whenever json is non-null, even if their own objects are missing,
         * so primary and fallback are non-null here.
         */
        public DisplayOption(JSONObject json) {
            if (json == null) {
                return;
            }
            this.primary = new Link(json.optJSONObject(decrypt_string.decrypt(new int[]{48784, 230, 245, 226, 228, 249, 243, 241, 252})));
            this.fallback = new Link(json.optJSONObject(decrypt_string.decrypt(new int[]{18654, 182, 177, 172, 183, 164, 177, 176, 170, 191, 178})));
        }

        /**
         * Fallback is checked before primary, but since either valid link suffices the order does
         * not change the result.
         */
        public boolean hasAvailable() {
            Link fallbackLink = this.fallback;
            if (fallbackLink != null && fallbackLink.isValid()) {
                return true;
            }
            Link primaryLink = this.primary;
            return primaryLink != null && primaryLink.isValid();
        }

        /**
         * Because the constructor creates primary whenever json is non-null, preferP1 returns the
         * primary url even when it is null or empty; the fallback url is reached when preferP1 is
         * false or primary is null.
         */
        public String getUrl(boolean preferP1) {
            if (preferP1) {
                Link primaryLink = this.primary;
                if (primaryLink != null) {
                    return primaryLink.url;
                }
            }
            Link fallbackLink = this.fallback;
            if (fallbackLink != null) {
                return fallbackLink.url;
            }
            // Reached when both links are null, which happens for an option built from null json.
            return decrypt_string.decrypt(new int[]{2653});
        }

        /**
         * Primary's weight wins whenever primary exists, so a primary built from a missing object
         * gives 0 even if fallback has a weight.
         */
        public int getLimit() {
            Link primaryLink = this.primary;
            if (primaryLink != null) {
                return primaryLink.weight;
            }
            Link fallbackLink = this.fallback;
            if (fallbackLink != null) {
                return fallbackLink.weight;
            }
            return 0;
        }

        public static class Link {
            String url;
            int weight;

            /**
             * With null json, url stays null; with a json lacking the url key, optString gives an
             * empty string; isValid treats both as invalid.
             */
            public Link(JSONObject json) {
                if (json == null) {
                    return;
                }
                this.url = json.optString(decrypt_string.decrypt(new int[]{47158, 83, 88, 66, 68, 79}));
                this.weight = json.optInt(decrypt_string.decrypt(new int[]{22597, 33, 44, 54, 53, 41, 36, 60, 4, 55, 32, 36, 4, 43, 33, 55, 42, 44, 33}));
            }

            public boolean isValid() {
                return !TextUtils.isEmpty(this.url);
            }
        }
    }
}
