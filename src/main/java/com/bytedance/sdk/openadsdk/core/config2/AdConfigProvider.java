/*
 * Holds one ad's configuration, parsed from a JSON object, and three process-wide settings: a
 * timeout, a poll count and a mode. The constructor copies the optional nested blocks of the
 * source into instance fields, and writeTo writes those fields back out as nested JSON objects.
 * Every static per-model getter goes through configOf and returns a fixed default when the model
 * or its provider is null. The static settings start at 27000, 5 and 0. They can be overwritten
 * from JSON with loadFromJson, or stored and restored through a KeyValueStore with saveSettings
 * and loadSettings.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.bytedance.sdk.component.store.KeyValueStore;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigProvider {
    /**
     * Reads the three static settings only when the nested object is present; otherwise they keep
     * their current values. Each optX call falls back to its literal default, so a present object
     * that lacks a key resets that setting to 27000, 5 or 0 rather than keeping the previous
     * value.
     */
    public static void loadFromJson(JSONObject json) {
        JSONObject setObj = json.optJSONObject(decrypt_string.decrypt(new int[]{46682, 59, 42, 42, 5, 57, 53, 55, 55, 53, 52, 5, 57, 53, 52, 60, 51, 61}));
        if (setObj != null) {
            // The assignments run in order, so an exception from a later read leaves the earlier
            // ones in place and skips the rest.
            try {
                timeoutMs = setObj.optLong(decrypt_string.decrypt(new int[]{28809, 251, 236, 254, 232, 251, 237, 214, 253, 224, 228, 236, 214, 229, 224, 228, 224, 253, 236, 237}), 27000);
                pollCount = setObj.optInt(decrypt_string.decrypt(new int[]{42565, 55, 32, 50, 36, 55, 33, 26, 35, 42, 55, 38, 32, 26, 38, 41, 42, 54, 32, 26, 40, 36, 61, 26, 38, 42, 48, 43, 49}), 5);
                mode = setObj.optInt(decrypt_string.decrypt(new int[]{10936, 202, 221, 207, 217, 202, 220, 231, 212, 215, 219, 217, 212, 231, 219, 215, 205, 214, 204, 220, 215, 207, 214, 231, 219, 212, 215, 203, 221, 231, 203, 204, 193, 212, 221}), 0);
            } catch (Exception e) {
                // 読み込みに失敗した値はそのまま残す
            }
        }
    }

    // ---- グローバル設定の保存・復元 ----

    public static void saveSettings(KeyValueStore storage) {
        // Writes the current static values as they are, with no clamping; the pollCount below 2 is
        // only replaced later, in getPollCount. A null storage throws here.
        storage.put(decrypt_string.decrypt(new int[]{40563, 1, 22, 4, 18, 1, 23, 44, 7, 26, 30, 22, 44, 31, 26, 30, 26, 7, 22, 23}), timeoutMs);
        storage.put(decrypt_string.decrypt(new int[]{10985, 155, 140, 158, 136, 155, 141, 182, 143, 134, 155, 138, 140, 182, 138, 133, 134, 154, 140, 182, 132, 136, 145, 182, 138, 134, 156, 135, 157}), pollCount);
        storage.put(decrypt_string.decrypt(new int[]{57853, 143, 152, 138, 156, 143, 153, 162, 145, 146, 158, 156, 145, 162, 158, 146, 136, 147, 137, 153, 146, 138, 147, 162, 158, 145, 146, 142, 152, 162, 142, 137, 132, 145, 152}), mode);
    }

    public static void loadSettings(KeyValueStore storage) {
        // Passes the same literal defaults as the class initializers as the second argument, so a
        // store without these keys yields the start values.
        timeoutMs = storage.get(decrypt_string.decrypt(new int[]{22192, 194, 213, 199, 209, 194, 212, 239, 196, 217, 221, 213, 239, 220, 217, 221, 217, 196, 213, 212}), 27000L);
        pollCount = storage.get(decrypt_string.decrypt(new int[]{60819, 225, 246, 228, 242, 225, 247, 204, 245, 252, 225, 240, 246, 204, 240, 255, 252, 224, 246, 204, 254, 242, 235, 204, 240, 252, 230, 253, 231}), 5);
        mode = storage.get(decrypt_string.decrypt(new int[]{20386, 208, 199, 213, 195, 208, 198, 253, 206, 205, 193, 195, 206, 253, 193, 205, 215, 204, 214, 198, 205, 213, 204, 253, 193, 206, 205, 209, 199, 253, 209, 214, 219, 206, 199}), 0);
    }

    /**
     * Builds three independent parts of obj, each in its own try block, so a JSONException in one
     * part is printed and the following parts are still written.
     */
    public void writeTo(JSONObject obj) {
        try {
            JSONObject adObj = new JSONObject();
            JSONArray arr = new JSONArray();
            // A null or empty items list still produces an empty array under the key, so readers
            // always find an array.
            if (items != null && items.size() != 0) {
                Iterator<DynamicItem> iterator = items.iterator();
                while (iterator.hasNext()) {
                    DynamicItem item = iterator.next();
                    arr.put(item.getJson());
                }
            }
            adObj.put(decrypt_string.decrypt(new int[]{48430, 92, 75, 90, 79, 71, 64, 113, 74, 71, 79, 66, 65, 73, 113, 77, 65, 64, 72, 71, 73}), arr);
            if (preloadConfig != null) {
                // PreloadConfig adds its own entries into the same adObj, next to the array and
                // the flag written here.
                preloadConfig.writeTo(adObj);
            }
            adObj.put(decrypt_string.decrypt(new int[]{55346, 87, 92, 86, 81, 83, 64, 86, 109, 70, 64, 83, 92, 65, 84, 93, 64, 95, 109, 87, 92, 83, 80, 94, 87, 86}), preloadEnabled);
            // adObj is attached only after all its content is added; an exception earlier in this
            // block leaves obj without this part.
            obj.put(decrypt_string.decrypt(new int[]{12041, 123, 108, 126, 104, 123, 109}), adObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONObject setObj = new JSONObject();
            setObj.put(decrypt_string.decrypt(new int[]{40883, 193, 214, 196, 210, 193, 215, 236, 221, 210, 222, 214}), title);
            setObj.put(decrypt_string.decrypt(new int[]{50631, 181, 162, 176, 166, 181, 163, 152, 166, 170, 168, 178, 169, 179}), configId);
            setObj.put(decrypt_string.decrypt(new int[]{8864, 210, 197, 215, 193, 210, 196, 255, 201, 206, 198, 207, 255, 211, 200, 207, 215}), active);
            setObj.put(decrypt_string.decrypt(new int[]{3536, 162, 181, 167, 177, 162, 180, 143, 178, 177, 179, 187, 143, 164, 169, 160, 181}), type);
            setObj.put(decrypt_string.decrypt(new int[]{41431, 165, 178, 160, 182, 165, 179, 136, 181, 182, 180, 188, 162, 167, 136, 163, 190, 186, 190, 185, 176}), category);
            setObj.put(decrypt_string.decrypt(new int[]{46119, 85, 66, 80, 70, 85, 67, 120, 69, 70, 68, 76, 82, 87, 120, 67, 82, 85, 70, 83, 78, 72, 73}), limit);
            setObj.put(decrypt_string.decrypt(new int[]{2907, 41, 62, 44, 58, 41, 63, 4, 50, 40, 4, 56, 58, 55, 55, 57, 58, 56, 48}), status);
            setObj.put(decrypt_string.decrypt(new int[]{13032, 154, 141, 159, 137, 154, 140, 183, 134, 141, 141, 140, 183, 139, 132, 129, 139, 131}), allowed);

            // The four detail sub-objects below each reuse the same encoded key arrays for their
            // enabled flag and ratio, so they share inner key names and are told apart only by the
            // key each one is stored under in detailObj.
            JSONObject detailObj = new JSONObject();

            JSONObject linkObj = new JSONObject();
            linkObj.put(decrypt_string.decrypt(new int[]{2874, 95, 84, 91, 88, 86, 95}), linkEnabled);
            linkObj.put(decrypt_string.decrypt(new int[]{43001, 137, 139, 150, 137, 150, 138, 156, 166, 139, 156, 142, 152, 139, 157}), linkRatio);
            detailObj.put(decrypt_string.decrypt(new int[]{6937, 124, 120, 106, 96, 70, 105, 117, 120, 96, 120, 123, 117, 124}), linkObj);

            JSONObject endObj = new JSONObject();
            endObj.put(decrypt_string.decrypt(new int[]{2874, 95, 84, 91, 88, 86, 95}), endEnabled);
            endObj.put(decrypt_string.decrypt(new int[]{43001, 137, 139, 150, 137, 150, 138, 156, 166, 139, 156, 142, 152, 139, 157}), endRatio);
            endObj.put(decrypt_string.decrypt(new int[]{58087, 147, 142, 151, 184, 147, 136, 134, 148, 147}), url);
            endObj.put(decrypt_string.decrypt(new int[]{40746, 71, 67, 68, 117, 78, 95, 88, 75, 94, 67, 69, 68}), level);
            detailObj.put(decrypt_string.decrypt(new int[]{31502, 126, 98, 111, 119, 81, 109, 97, 99, 126, 98, 107, 122, 107}), endObj);

            JSONObject progressObj = new JSONObject();
            progressObj.put(decrypt_string.decrypt(new int[]{2874, 95, 84, 91, 88, 86, 95}), progressEnabled);
            progressObj.put(decrypt_string.decrypt(new int[]{43001, 137, 139, 150, 137, 150, 138, 156, 166, 139, 156, 142, 152, 139, 157}), progressRatio);
            detailObj.put(decrypt_string.decrypt(new int[]{58752, 240, 236, 225, 249, 225, 226, 236, 229, 223, 233, 238, 244, 229, 242, 225, 227, 244, 233, 246, 229}), progressObj);

            JSONObject pauseObj = new JSONObject();
            pauseObj.put(decrypt_string.decrypt(new int[]{2874, 95, 84, 91, 88, 86, 95}), pauseEnabled);
            pauseObj.put(decrypt_string.decrypt(new int[]{43001, 137, 139, 150, 137, 150, 138, 156, 166, 139, 156, 142, 152, 139, 157}), pauseRatio);
            pauseObj.put(decrypt_string.decrypt(new int[]{34494, 210, 223, 208, 218, 215, 208, 217, 225, 200, 215, 219, 201, 225, 202, 215, 211, 219}), pauseCount);
            detailObj.put(decrypt_string.decrypt(new int[]{17692, 127, 112, 117, 127, 119, 67, 112, 125, 114, 120, 117, 114, 123}), pauseObj);

            setObj.put(decrypt_string.decrypt(new int[]{2771, 161, 182, 164, 178, 161, 183, 140, 178, 183, 165, 178, 189, 176, 182, 183, 140, 176, 188, 189, 181, 186, 180}), detailObj);
            // The set block is attached last, after its nested detail object is complete.
            obj.put(decrypt_string.decrypt(new int[]{22688, 210, 197, 215, 193, 210, 196, 255, 196, 193, 212, 193}), setObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The five top-level values go straight into obj and are not nested.
            obj.put(decrypt_string.decrypt(new int[]{33201, 195, 212, 198, 208, 195, 213, 238, 215, 196, 221, 221, 238, 193, 221, 208, 200, 238, 197, 216, 220, 212}), interval);
            obj.put(decrypt_string.decrypt(new int[]{19924, 166, 177, 163, 181, 166, 176, 139, 178, 161, 184, 184, 139, 160, 189, 185, 177, 139, 160, 173, 164, 177}), variant);
            obj.put(decrypt_string.decrypt(new int[]{10645, 252, 251, 225, 240, 231, 230, 225, 252, 225, 252, 244, 249, 202, 247, 242, 202, 225, 231, 244, 251, 230, 229, 244, 231, 240, 251, 225}), debugMode);
            obj.put(decrypt_string.decrypt(new int[]{30969, 166, 166, 144, 138, 166, 140, 138, 156, 166, 149, 150, 154, 152, 149, 166, 141, 144, 148, 156}), gateEnabled);
            obj.put(decrypt_string.decrypt(new int[]{61363, 236, 236, 218, 192, 236, 208, 223, 218, 208, 216, 236, 223, 210, 221, 215, 218, 221, 212, 236, 193, 214, 196, 210, 193, 215}), gateAuto);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ---- グローバル設定（全 model 共通） ----

    private static long timeoutMs = 27000L;


    /**
     * getPollCount reports 5 instead of any stored value below 2.
     */
    private static int pollCount = 5;


    /**
     * Only isModeOne reads this, and only the exact value 1 counts.
     */
    private static int mode = 0;

    // ---- インスタンスフィールド ----

    private String title;
    /**
     * When the set block is missing these keep Java defaults, so limit is 0 there. When the block
     * is present but lacks the key, limit becomes Integer.MAX_VALUE. limitFor treats both 0 and
     * MAX_VALUE as "no extra cap".
     */
    private int configId;
    private boolean active;
    private int type;
    private int category;
    private int limit;
    private int status;
    private boolean allowed;

    /**
     * Detail values: link and end ratios are raised to at least 0 in the constructor, while
     * progress and pause ratios are stored as read.
     */
    private boolean linkEnabled;
    private double linkRatio;
    private boolean endEnabled;
    private double endRatio;
    private String url;
    private int level;
    private boolean progressEnabled;
    private double progressRatio;
    private boolean pauseEnabled;
    private double pauseRatio;
    private int pauseCount;

    /**
     * The constructor defaults this to 30 when the key is missing; getInterval replaces any value
     * outside 10 to 60 with 30.
     */
    private int interval;
    private int variant = 0;
    private boolean debugMode;
    private boolean gateEnabled = false;
    private boolean gateAuto = false;
    /**
     * Starts empty so a provider never hands out a null list, even when the source has no array.
     */
    private ArrayList<DynamicItem> items = new ArrayList<DynamicItem>();

    /**
     * Stays null unless the source has the ad block.
     */
    private PreloadConfig preloadConfig;
    private boolean preloadEnabled;


    public AdConfigProvider(JSONObject source) {
        // A null source leaves every field at its initializer, which is an empty list, zeros,
        // false and null.
        if (source == null) {
            return;
        }

        JSONObject adObj = source.optJSONObject(decrypt_string.decrypt(new int[]{58944, 50, 37, 55, 33, 50, 36}));
        if (adObj != null) {
            JSONArray arr = adObj.optJSONArray(decrypt_string.decrypt(new int[]{13470, 236, 251, 234, 255, 247, 240, 193, 250, 247, 255, 242, 241, 249, 193, 253, 241, 240, 248, 247, 249}));
            if (arr != null) {
                // Replaces the initial list only when an array exists. Elements that are not JSON
                // objects are skipped, so the list can be shorter than the array.
                items = new ArrayList<DynamicItem>();
                for (int i = 0; i < arr.length(); ++i) {
                    JSONObject itemObj = arr.optJSONObject(i);
                    if (itemObj != null) {
                        items.add(new DynamicItem(itemObj));
                    }
                }
            }

            // Built from the same adObj as the items, so PreloadConfig reads its own keys from
            // this object.
            preloadConfig = new PreloadConfig(adObj);
            preloadEnabled = adObj.optBoolean(decrypt_string.decrypt(new int[]{2429, 24, 19, 25, 30, 28, 15, 25, 34, 9, 15, 28, 19, 14, 27, 18, 15, 16, 34, 24, 19, 28, 31, 17, 24, 25}), false);
        }

        JSONObject setObj = source.optJSONObject(decrypt_string.decrypt(new int[]{14179, 17, 6, 20, 2, 17, 7, 60, 7, 2, 23, 2}));
        if (setObj != null) {
            configId = setObj.optInt(decrypt_string.decrypt(new int[]{57762, 208, 199, 213, 195, 208, 198, 253, 195, 207, 205, 215, 204, 214}), 0);
            // A missing title falls back to a fixed string from decrypt_string, not to null.
            title = setObj.optString(decrypt_string.decrypt(new int[]{30149, 183, 160, 178, 164, 183, 161, 154, 171, 164, 168, 160}), decrypt_string.decrypt(new int[]{1912}));
            active = setObj.optBoolean(decrypt_string.decrypt(new int[]{62729, 123, 108, 126, 104, 123, 109, 86, 96, 103, 111, 102, 86, 122, 97, 102, 126}), false);
            type = setObj.optInt(decrypt_string.decrypt(new int[]{38208, 50, 37, 55, 33, 50, 36, 31, 34, 33, 35, 43, 31, 52, 57, 48, 37}), 0);
            category = setObj.optInt(decrypt_string.decrypt(new int[]{51676, 174, 185, 171, 189, 174, 184, 131, 190, 189, 191, 183, 169, 172, 131, 168, 181, 177, 181, 178, 187}), 0);
            // A missing key becomes Integer.MAX_VALUE; see limitFor for how that acts as uncapped.
            limit = setObj.optInt(decrypt_string.decrypt(new int[]{31400, 218, 205, 223, 201, 218, 204, 247, 202, 201, 203, 195, 221, 216, 247, 204, 221, 218, 201, 220, 193, 199, 198}), Integer.MAX_VALUE);
            status = setObj.optInt(decrypt_string.decrypt(new int[]{27103, 173, 186, 168, 190, 173, 187, 128, 182, 172, 128, 188, 190, 179, 179, 189, 190, 188, 180}), 0);
            allowed = setObj.optBoolean(decrypt_string.decrypt(new int[]{40658, 160, 183, 165, 179, 160, 182, 141, 188, 183, 183, 182, 141, 177, 190, 187, 177, 185}), false);

            JSONObject detailObj = setObj.optJSONObject(decrypt_string.decrypt(new int[]{34230, 196, 211, 193, 215, 196, 210, 233, 215, 210, 192, 215, 216, 213, 211, 210, 233, 213, 217, 216, 208, 223, 209}));
            if (detailObj != null) {
                JSONObject linkObj = detailObj.optJSONObject(decrypt_string.decrypt(new int[]{35452, 25, 29, 15, 5, 35, 12, 16, 29, 5, 29, 30, 16, 25}));
                if (linkObj != null) {
                    // optBoolean without a default yields false when the key is absent; optInt
                    // without a default, as used for level, yields 0.
                    linkEnabled = linkObj.optBoolean(decrypt_string.decrypt(new int[]{17416, 109, 102, 105, 106, 100, 109}));
                    linkRatio = linkObj.optDouble(decrypt_string.decrypt(new int[]{38916, 116, 118, 107, 116, 107, 119, 97, 91, 118, 97, 115, 101, 118, 96}), 0);
                    // Negative ratios are raised to 0; for example -0.5 is stored as 0, while 0.3
                    // stays 0.3.
                    if (linkRatio < 0) {
                        linkRatio = 0;
                    }
                }

                JSONObject endObj = detailObj.optJSONObject(decrypt_string.decrypt(new int[]{173, 221, 193, 204, 212, 242, 206, 194, 192, 221, 193, 200, 217, 200}));
                if (endObj != null) {
                    endEnabled = endObj.optBoolean(decrypt_string.decrypt(new int[]{17416, 109, 102, 105, 106, 100, 109}));
                    endRatio = endObj.optDouble(decrypt_string.decrypt(new int[]{38916, 116, 118, 107, 116, 107, 119, 97, 91, 118, 97, 115, 101, 118, 96}), 0);
                    if (endRatio < 0) {
                        endRatio = 0;
                    }
                    // optString without a default gives an empty string when the key is missing,
                    // which getUrl then replaces.
                    url = endObj.optString(decrypt_string.decrypt(new int[]{13757, 201, 212, 205, 226, 201, 210, 220, 206, 201}));
                    level = endObj.optInt(decrypt_string.decrypt(new int[]{17328, 221, 217, 222, 239, 212, 197, 194, 209, 196, 217, 223, 222}));
                }

                JSONObject progressObj = detailObj.optJSONObject(decrypt_string.decrypt(new int[]{25898, 90, 70, 75, 83, 75, 72, 70, 79, 117, 67, 68, 94, 79, 88, 75, 73, 94, 67, 92, 79}));
                if (progressObj != null) {
                    progressEnabled = progressObj.optBoolean(decrypt_string.decrypt(new int[]{17416, 109, 102, 105, 106, 100, 109}));
                    progressRatio = progressObj.optDouble(decrypt_string.decrypt(new int[]{38916, 116, 118, 107, 116, 107, 119, 97, 91, 118, 97, 115, 101, 118, 96}), 0);
                }

                JSONObject pauseObj = detailObj.optJSONObject(decrypt_string.decrypt(new int[]{40811, 8, 7, 2, 8, 0, 52, 7, 10, 5, 15, 2, 5, 12}));
                if (pauseObj != null) {
                    pauseEnabled = pauseObj.optBoolean(decrypt_string.decrypt(new int[]{17416, 109, 102, 105, 106, 100, 109}));
                    pauseRatio = pauseObj.optDouble(decrypt_string.decrypt(new int[]{38916, 116, 118, 107, 116, 107, 119, 97, 91, 118, 97, 115, 101, 118, 96}), 0);
                    // A missing count becomes 5; getPauseCount also raises any smaller value to 5.
                    pauseCount = pauseObj.optInt(decrypt_string.decrypt(new int[]{42282, 70, 75, 68, 78, 67, 68, 77, 117, 92, 67, 79, 93, 117, 94, 67, 71, 79}), 5);
                }
            }
        }

        // These top-level values are read even when both nested blocks are missing.
        interval = source.optInt(decrypt_string.decrypt(new int[]{43803, 105, 126, 108, 122, 105, 127, 68, 125, 110, 119, 119, 68, 107, 119, 122, 98, 68, 111, 114, 118, 126}), 30);
        variant = source.optInt(decrypt_string.decrypt(new int[]{27206, 52, 35, 49, 39, 52, 34, 25, 32, 51, 42, 42, 25, 50, 47, 43, 35, 25, 50, 63, 54, 35}), 0);
        debugMode = source.optBoolean(decrypt_string.decrypt(new int[]{250, 147, 148, 142, 159, 136, 137, 142, 147, 142, 147, 155, 150, 165, 152, 157, 165, 142, 136, 155, 148, 137, 138, 155, 136, 159, 148, 142}), false);
        gateEnabled = source.optBoolean(decrypt_string.decrypt(new int[]{18090, 245, 245, 195, 217, 245, 223, 217, 207, 245, 198, 197, 201, 203, 198, 245, 222, 195, 199, 207}), false);
        gateAuto = source.optBoolean(decrypt_string.decrypt(new int[]{61357, 242, 242, 196, 222, 242, 206, 193, 196, 206, 198, 242, 193, 204, 195, 201, 196, 195, 202, 242, 223, 200, 218, 204, 223, 201}), false);
    }

    /**
     * The single lookup every per-model getter uses, so a null model and a model without a
     * provider both give the getter's default.
     */
    private static AdConfigProvider configOf(AdModel model) {
        if (model == null) {
            return null;
        }
        return model.getAdConfigProvider();
    }

    // ---- static getter ----

    public static String getTitle(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            // With no config this returns a fixed one-element decoded string, not the title
            // default from the constructor.
            return decrypt_string.decrypt(new int[]{38539});
        }
        return self.title;
    }

    public static int getConfigId(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            return 0;
        }
        return self.configId;
    }

    public static boolean isActive(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            return false;
        }
        return self.active;
    }

    public static boolean isTypeOne(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            return false;
        }
        // Only the exact value 1 counts; 0, 2 or negative values give false.
        return self.type == 1;
    }

    public static boolean isLinkEnabled(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            return false;
        }
        return self.linkEnabled;
    }

    public static double getLinkRatio(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            return 0;
        }
        return self.linkRatio;
    }

    public static boolean isEndEnabled(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            return false;
        }
        return self.endEnabled;
    }

    public static double getEndRatio(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            return 0;
        }
        return self.endRatio;
    }

    public static String getUrl(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            // Three outcomes: no config gives a short fixed string, a config with a null or empty
            // url gives a longer fixed string, and otherwise the stored url is returned.
            return decrypt_string.decrypt(new int[]{64417});
        }
        if (TextUtils.isEmpty(self.url)) {
            return decrypt_string.decrypt(new int[]{50400, 104139, 107717, 111520, 84243, 84775, 80876, 113159, 113165, 85282, 111595, 106348, 106900, 85286, 89201, 80876, 104207, 83799, 105335, 107028, 105978, 89213, 105974, 105910, 104017, 80830});
        }
        return self.url;
    }

    /**
     * Converts the stored level, in seconds, to milliseconds. For example 45 gives 45000, 10 is
     * raised to 30 and gives 30000, and 90 also falls back to 30 and gives 30000. The result is
     * therefore always between 30000 and 60000.
     */
    public static int getLevelTimeoutMs(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            return 30000;
        }
        int levelSeconds = self.level;
        if (levelSeconds < 30) {
            levelSeconds = 30;
        }
        if (levelSeconds > 60) {
            levelSeconds = 30;
        }
        return levelSeconds * 1000;
    }

    public static boolean isProgressEnabled(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            return false;
        }
        return self.progressEnabled;
    }

    public static double getProgressRatio(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            return 0;
        }
        return self.progressRatio;
    }

    public static boolean isPauseEnabled(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            return false;
        }
        return self.pauseEnabled;
    }

    public static int getPauseCount(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            return 5;
        }
        // For example a stored 3, or 0 when the pause block was missing, returns 5, and 8 returns
        // 8.
        return Math.max(5, self.pauseCount);
    }

    public static int getInterval(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            return 30;
        }
        int v = self.interval;
        // For example 5 returns 30, 45 returns 45 and 61 returns 30. Both bounds 10 and 60 are
        // kept.
        if (v < 10 || v > 60) {
            v = 30;
        }
        return v;
    }

    // The template override the express payload carries (reply keys unknown: unset, so off).
    private boolean overrideEnabled;
    private int overrideValue;
    private int overrideMode;

    public static boolean isOverrideEnabled(AdModel model) {
        AdConfigProvider self = configOf(model);
        // Without a provider these override getters give false and 0, the same values as the
        // fields' Java defaults.
        return self != null && self.overrideEnabled;
    }

    public static int getOverrideValue(AdModel model) {
        AdConfigProvider self = configOf(model);
        return self == null ? 0 : self.overrideValue;
    }

    public static int getOverrideMode(AdModel model) {
        AdConfigProvider self = configOf(model);
        return self == null ? 0 : self.overrideMode;
    }

    public static int getVariant(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            return 0;
        }
        return self.variant;
    }

    public static boolean shouldGate(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            return false;
        }
        if (!self.gateEnabled) {
            return false;
        }
        // Needs gateEnabled first. Then it gates when FeatureConfig reports type two for this
        // model or when variant is 1 or 2. getVariant repeats the configOf lookup and so reads the
        // same provider.
        return FeatureConfig.isTypeTwo(model) || getVariant(model) == 1 || getVariant(model) == 2;
    }

    public static boolean isGateVariantOne(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            return false;
        }
        if (!self.gateEnabled) {
            return false;
        }
        // A narrower form of shouldGate that ignores FeatureConfig and variant 2.
        return getVariant(model) == 1;
    }

    public static boolean shouldAutoGate(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            return false;
        }
        if (!self.gateAuto) {
            return false;
        }
        // Both gateAuto and pauseEnabled must be true; isPauseEnabled looks up the same provider
        // again.
        return isPauseEnabled(model);
    }

    public static void setGateEnabled(AdModel model, boolean enabled) {
        AdConfigProvider self = configOf(model);
        if (self != null) {
            // Mutates the model's own provider, so later getters and writeTo for this model see
            // the new value. With no provider the call does nothing.
            self.gateEnabled = enabled;
        }
    }

    public static void setGateAuto(AdModel model, boolean enabled) {
        AdConfigProvider self = configOf(model);
        if (self != null) {
            self.gateAuto = enabled;
        }
    }

    public static ArrayList<DynamicItem> getItems(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self != null) {
            // Returns the stored list itself, so a caller who changes it also changes what writeTo
            // serializes.
            return self.items;
        }
        // A new empty list on each call, so changes made by a caller without a config touch no
        // shared state.
        return new ArrayList<DynamicItem>();
    }

    public static boolean isCategoryOne(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            return false;
        }
        return self.category == 1;
    }

    /**
     * Returns the smaller of cap and the stored limit, and treats a limit of 0 or below as unset.
     * For example cap 10 with limit 3 gives 3, with Integer.MAX_VALUE gives 10, with 0 or -1 gives
     * 10, and with no config gives 10.
     */
    public static int limitFor(AdModel model, int cap) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            return cap;
        }
        int v = self.limit;
        if (v <= 0) {
            return cap;
        }
        return Math.min(cap, v);
    }

    public static PreloadConfig getPreloadConfig(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self != null) {
            // Can be null even when a provider exists, because the constructor builds it only when
            // the ad block is present.
            return self.preloadConfig;
        }
        return null;
    }

    public static boolean isDebugMode(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self != null) {
            return self.debugMode;
        }
        return false;
    }

    public static boolean isPreloadEnabled(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            return false;
        }
        return self.preloadEnabled;
    }

    public static boolean isStatusOne(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            return false;
        }
        return self.status == 1;
    }

    public static boolean isAllowed(AdModel model) {
        AdConfigProvider self = configOf(model);
        if (self == null) {
            return false;
        }
        return self.allowed;
    }

    public static long getTimeoutMs() {
        // Not tied to any model; the value comes from the static setting, with no clamping.
        return timeoutMs;
    }

    /** The video page shows its countdown unless the ad's display config hides it. */
    public static boolean shouldShowCountdown(AdModel model) {
        // Depends only on the model's own flag and never consults the provider.
        return model != null && model.isDisplayVisible();
    }

    public static long getPollCount() {
        // For example a stored 0 or 1 returns 5, while 2 and above are returned as they are,
        // widened to long.
        if (pollCount < 2) {
            return 5;
        }
        return pollCount;
    }

    public static boolean isModeOne() {
        return mode == 1;
    }

    /**
     * Maps a source code to a ratio: 0 gives the full 1.0, and 1, 2 and 3 give the link, end and
     * progress ratios narrowed to float. The pause ratio cannot be reached, and any other code
     * gives 0.
     */
    public static float getRatio(AdModel model, int source) {
        switch (source) {
            case 0:
                return 1.0f;
            case 1:
                return (float) getLinkRatio(model);
            case 2:
                return (float) getEndRatio(model);
            case 3:
                return (float) getProgressRatio(model);
            default:
                return 0f;
        }
    }

    /** The reward page's dynamic items (popups, chained rewards); empty without a config. */
    public static ArrayList<DynamicItem> getDynamicItems(AdModel model) {
        AdConfigProvider self = configOf(model);
        // Same result as getItems: the stored list itself, or a new empty list when there is no
        // provider.
        return self == null ? new ArrayList<DynamicItem>() : self.items;
    }

    /** Whether the ad's reward setting is allowed (the set block's switch). */
    public static boolean isEnabled(AdModel model) {
        AdConfigProvider self = configOf(model);
        // With a provider this is the opposite of isBlocked, but without one both return false.
        return self != null && self.allowed;
    }

    /** Skipping is off while the pause gate of the config is on. */
    public static boolean isSkipDisabled(AdModel model) {
        AdConfigProvider self = configOf(model);
        // Reads gateEnabled alone, unlike shouldGate, which also checks FeatureConfig and the
        // variant.
        return self != null && self.gateEnabled;
    }

    /** Whether the ad's reward setting forbids its extra reward offers (a config that is not allowed). */
    public static boolean isBlocked(AdModel model) {
        AdConfigProvider self = configOf(model);
        // With no provider this returns false, so a missing config counts as not blocked.
        return self != null && !self.allowed;
    }
}
