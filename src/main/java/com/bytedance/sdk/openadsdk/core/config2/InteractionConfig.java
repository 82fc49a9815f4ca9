/*
 * Parses a popup section of ad JSON into a type, title, label, url, description and a list of
 * DynamicItem entries. writeToJson puts those values back under the same outer key. The static
 * helpers fetch the config through AdModel.getInteractionConfig. They gate availability on the
 * type, a non-empty url and VideoConfig, and compose display text from the title and label or from
 * caller-supplied text.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InteractionConfig {
    private int type = 0;

    /**
     * The title and label defaults survive parsing when their keys are missing, because the
     * constructor passes the current value as the optString fallback.
     */
    private String title = decrypt_string.decrypt(new int[]{57274, 101943, 108721, 102842, 102800, 89101, 101484});

    private String label = decrypt_string.decrypt(new int[]{9944, 81964, 98242, 98190, 95337});

    private String url;

    private String desc;

    /**
     * The list starts empty and the constructor only ever replaces it with a new list, so getItems
     * never sees null from parsing.
     */
    private ArrayList<DynamicItem> items = new ArrayList<>();

    /**
     * 解析互动配置
     */
    public InteractionConfig(JSONObject json) {
        // Null JSON, or JSON with no popup object, keeps the defaults and leaves url and desc
        // null.
        if (json == null) {
            return;
        }

        JSONObject popupObj = json.optJSONObject(decrypt_string.decrypt(new int[]{6731, 59, 39, 42, 50, 20, 42, 44, 42, 34, 37}));
        if (popupObj != null) {
            type = popupObj.optInt(decrypt_string.decrypt(new int[]{54256, 145, 151, 145, 153, 158, 175, 132, 137, 128, 149}), 0);
            title = popupObj.optString(decrypt_string.decrypt(new int[]{50774, 51, 56, 34, 36, 55, 56, 53, 51, 9, 38, 36, 51, 48, 63, 46}), title);
            label = popupObj.optString(decrypt_string.decrypt(new int[]{63718, 131, 136, 146, 148, 135, 136, 133, 131, 185, 149, 147, 128, 128, 143, 158}), label);
            // url and desc have no fallback, so a missing key gives an empty string, which
            // isAvailable treats as unavailable.
            url = popupObj.optString(decrypt_string.decrypt(new int[]{34959, 255, 253, 234, 208, 252, 234, 252, 252, 230, 224, 225, 252}));
            desc = popupObj.optString(decrypt_string.decrypt(new int[]{45272, 168, 180, 185, 161, 135, 185, 191, 185, 177, 182, 135, 170, 177, 172}));
            JSONArray array = popupObj.optJSONArray(decrypt_string.decrypt(new int[]{14832, 145, 151, 145, 153, 158, 175, 148, 153, 145, 156, 159, 151, 175, 147, 159, 158, 150, 153, 151}));
            if (array != null) {
                // Entries that are not JSON objects are skipped, so the item count can be lower
                // than the array length.
                this.items = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject cJson = array.optJSONObject(i);
                    if (cJson != null) {
                        items.add(new DynamicItem(cJson));
                    }
                }
            }
        }
    }

    /**
     * Each key is written in its own try, so one failure does not stop the rest. A null url or
     * desc makes put drop that key instead of writing a value.
     */
    public void writeToJson(JSONObject parent) {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{8697, 152, 158, 152, 144, 151, 166, 141, 128, 137, 156}), this.type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{60347, 222, 213, 207, 201, 218, 213, 216, 222, 228, 203, 201, 222, 221, 210, 195}), title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{20046, 43, 32, 58, 60, 47, 32, 45, 43, 17, 61, 59, 40, 40, 39, 54}), label);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{42749, 141, 143, 152, 162, 142, 152, 142, 142, 148, 146, 147, 142}), this.url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{27340, 188, 160, 173, 181, 147, 173, 171, 173, 165, 162, 147, 190, 165, 184}), this.desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONArray array = new JSONArray();
            // An empty or null item list still produces an empty array under the items key.
            if (this.items != null && this.items.size() != 0) {
                for (DynamicItem item : this.items) {
                    array.put(item.getJson());
                }
            }
            json.put(decrypt_string.decrypt(new int[]{36858, 155, 157, 155, 147, 148, 165, 158, 147, 155, 150, 149, 157, 165, 153, 149, 148, 156, 147, 157}), array);
        } catch (JSONException e) {
            // Unlike the other keys, a failure here is rethrown unchecked and aborts the write.
            throw new RuntimeException(e);
        }
        try {
            // parent must be non-null; the nested object is attached under a single outer key.
            parent.put(decrypt_string.decrypt(new int[]{50924, 156, 128, 141, 149, 179, 141, 139, 141, 133, 130}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 智能互动是否可用
     */
    public static boolean isAvailable(AdModel ad) {
        // Four conditions must all hold: a config exists, video is not enabled, type is 1, 2 or 3,
        // and url is non-empty. For example, type 2 with a url gives true, while type 4 gives
        // false.
        InteractionConfig config = extractConfig(ad);
        if (config == null) return false;
        if (VideoConfig.isVideoEnabled(ad)) return false;
        return (config.type == 1 || config.type == 2 || config.type == 3) && !TextUtils.isEmpty(config.url);
    }

    public static boolean isDownloadable(AdModel ad) {
        InteractionConfig config = extractConfig(ad);
        if (config == null) return false;
        // This is a subset of isAvailable: type 2 can be available but never downloadable.
        return (config.type == 1 || config.type == 3) && isAvailable(ad);
    }

    public static String getUrl(AdModel ad) {
        InteractionConfig config = extractConfig(ad);
        if (config == null) return null;
        return config.url;
    }

    public static String getDesc(AdModel ad) {
        InteractionConfig config = extractConfig(ad);
        if (config == null) return null;
        return config.desc;
    }

    /**
     * The fixed suffix is appended directly, with no separator added.
     */
    public static String appendSuffix(String url) {
        return url + decrypt_string.decrypt(new int[]{47373, 108, 106, 108, 100, 99});
    }

    public static String appendSecondarySuffix(String url) {
        // Like appendSuffix, but with a different fixed suffix.
        return url + decrypt_string.decrypt(new int[]{14210, 225, 247, 241, 246, 237, 239, 221, 227, 229, 227, 235, 236});
    }

    /**
     * Without a config, two empty texts give a fixed fallback string, and otherwise the result is
     * tips, then iconText, then splitText. With a config, the title (or tips when the title is
     * empty) comes first. Then comes the label, or a fixed default when the label is empty, if
     * both texts are empty; otherwise iconText then splitText. For example, with an empty title
     * and both texts empty, the result is tips followed by the label.
     */
    public static String buildDisplayText(AdModel ad, String splitText, String iconText) {
        InteractionConfig config = extractConfig(ad);
        String tips = decrypt_string.decrypt(new int[]{33261, 118880, 128742, 118765, 118727, 66138, 119355});
        if (config == null) {
            if (TextUtils.isEmpty(splitText) && TextUtils.isEmpty(iconText)) {
                return decrypt_string.decrypt(new int[]{29770, 75207, 66369, 80458, 80480, 129021, 75676, 70334, 77136, 77084, 75515});
            }
            return tips + iconText + splitText;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(!TextUtils.isEmpty(config.title) ? config.title : tips);
        if (TextUtils.isEmpty(splitText) && TextUtils.isEmpty(iconText)) {
            sb.append(TextUtils.isEmpty(config.label) ? decrypt_string.decrypt(new int[]{62101, 103521, 109455, 109507, 106532}) : config.label);
        } else {
            sb.append(iconText);
            sb.append(splitText);
        }
        return sb.toString();
    }

    public static ArrayList<DynamicItem> getItems(AdModel ad) {
        InteractionConfig config = extractConfig(ad);
        if (config != null) {
            // Returns the config's own list, so changes by the caller alter the stored config.
            // Without a config, a new empty list is returned each call.
            return config.items;
        }
        return new ArrayList<>();
    }

    private static InteractionConfig extractConfig(AdModel ad) {
        if (ad == null) return null;
        return ad.getInteractionConfig();
    }

    /** The key the reward's main-process callback is registered under: the reward info itself (null when empty). */
    public static String getCallbackKey(String rewardInfo) {
        // Both null and empty input map to null.
        return TextUtils.isEmpty(rewardInfo) ? null : rewardInfo;
    }
}
