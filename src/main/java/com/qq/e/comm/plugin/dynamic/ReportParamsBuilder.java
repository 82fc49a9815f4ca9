/*
 * Builds the JSON parameter object passed to templates and reports by chaining put calls, each of
 * which writes one key into a wrapped JsonWrapper and returns the same builder. Most boolean
 * inputs are written as integers, using 0 for the true case and 2 for the false case, although
 * some methods use other pairs or a real boolean. putAdInfo and buildEventParams combine the
 * private helpers for an ad, each in its own order, and buildEventParams also adds the platform
 * flags. Keys are stored encoded and only decoded at the point of each put. Callers read the
 * result through getJson.
 */
package com.qq.e.comm.plugin.dynamic;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.CommonUtil;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.appdialog.DialogHelper;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.loader3.PluginFactory2;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.comm.plugin.video.VideoListener;
import com.qq.e.dl.util.NumberUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportParamsBuilder {
    /**
     * The single backing store for every put call; the builder adds no state of its own.
     */
    private final JsonWrapper params;

    public ReportParamsBuilder() {
        params = new JsonWrapper();
    }

    /**
     * Starts from the given JSON string instead of an empty object, so later puts add to the
     * existing content.
     */
    public ReportParamsBuilder(String str) {
        params = new JsonWrapper(str);
    }

    private ReportParamsBuilder putEventCode(AdInfo2 adInfo) {
        // The whole AdInfo2 object is stored as a value, not a code extracted from it.
        return putObject(decrypt_string.decrypt(new int[]{1584, 81, 84, 125, 95, 84, 85, 92}), adInfo);
    }

    private ReportParamsBuilder putString(String key, String value) {
        params.put(key, value);
        return this;
    }

    private ReportParamsBuilder putBoolean(String key, boolean value) {
        params.put(key, value);
        return this;
    }

    private ReportParamsBuilder putDouble(String key, double value) {
        params.put(key, value);
        return this;
    }

    private ReportParamsBuilder putInt(String key, int value) {
        params.put(key, value);
        return this;
    }

    private ReportParamsBuilder putLong(String key, long value) {
        params.put(key, value);
        return this;
    }

    private ReportParamsBuilder putObject(String key, Object value) {
        params.put(key, value);
        return this;
    }

    private ReportParamsBuilder putAdDetails(AdInfo2 adInfo) {
        // A null or empty app info text writes the flag as 2 and omits the description key;
        // otherwise the flag is 0 and the text is stored.
        String description = DialogHelper.buildAppInfoText(adInfo);
        if (TextUtils.isEmpty(description)) {
            putFlag(false);
        } else {
            putFlag(true);
            putString(decrypt_string.decrypt(new int[]{57969, 28, 24, 24, 5, 56, 31, 23, 30}), description);
        }
        // Ads without details stop here, after only the flag and description, so the compliance
        // and image keys are never written for them.
        if (!adInfo.hasDetails()) {
            return this;
        }
        if (adInfo.getComplianceInfo() != null) {
            // The decoded text and the encoded original are stored under separate keys.
            String content = adInfo.getComplianceInfo().getContent();
            // The Pair only groups the decoded and raw forms; first is the Base64-decoded text and
            // second is the original content.
            Pair<String, String> pair = new Pair<>(CommonUtil.decodeBase64(content), content);
            putString(decrypt_string.decrypt(new int[]{10137, 233, 242, 254, 202, 240, 227, 252}), pair.first);
            putString(decrypt_string.decrypt(new int[]{20120, 232, 243, 255, 203, 241, 226, 253, 205, 246, 241, 236}), pair.second);
        }
        JSONArray images = new JSONArray();
        List<String> urls = adInfo.getImageUrls();
        // Every image entry is a one-key object that uses this same key.
        String key = decrypt_string.decrypt(new int[]{54998, 165, 181, 164, 179, 179, 184, 165, 190, 185, 162, 137, 163, 164, 186});
        // When the URL list is empty, the single image URL is used instead, so the array always
        // ends up with at least one entry.
        if (urls.size() != 0) {
            for (String url : urls) {
                images.put(new JsonWrapper().put(key, url).getJson());
            }
        } else {
            images.put(new JsonWrapper().put(key, adInfo.getImageUrl()).getJson());
        }
        // The array is stored as a JSONArray object, not as a serialised string.
        putObject(decrypt_string.decrypt(new int[]{9010, 65, 81, 64, 87, 87, 92, 65, 90, 93, 70, 65}), images);
        return this;
    }

    private ReportParamsBuilder putCreativeInfo(AdInfo2 adInfo) {
        putString(decrypt_string.decrypt(new int[]{45985, 194, 206, 204, 209, 205, 200, 192, 207, 194, 196, 245, 196, 217, 213}), adInfo.getDescription());
        AdType type = adInfo.getAdType();
        // The plugin name is chosen by ad type: the plugin URL if the type uses one, otherwise the
        // plugin key if the type uses one, otherwise the ad's own plugin name.
        String pluginName = type.usesPluginUrl() ? PluginFactory2.getPluginUrl(adInfo) : (type.usesPluginKey() ? PluginFactory2.getPluginKey(adInfo) : adInfo.getPluginName());
        return putString(decrypt_string.decrypt(new int[]{46212, 227, 252, 230, 208, 225, 252, 240}), pluginName);
    }

    private ReportParamsBuilder putDefaults() {
        // One feature switch drives all three keys: enabled gives 10, 2 and 0, and disabled gives
        // 1, 0 and 2.
        boolean oGaEnabled = PluginManager.getInstance().getPluginInfo().isFeatureEnabled();
        putInt(decrypt_string.decrypt(new int[]{15828, 167, 181, 178, 177, 149, 166, 177, 181}),
                oGaEnabled ? 10 : 1);
        putInt(decrypt_string.decrypt(new int[]{64918, 230, 192, 255, 229}), oGaEnabled ? 2 : 0);
        return putInt(decrypt_string.decrypt(new int[]{63973, 137, 179, 140, 150}), oGaEnabled ? 0 : 2);
    }

    private ReportParamsBuilder putStateFlag(AdInfo2 adInfo) {
        // 2 when the state is unset (0), 0 otherwise.
        return putInt(decrypt_string.decrypt(new int[]{61337, 238, 240, 253, 254, 252, 237, 207, 240, 234}),
                adInfo.getState() == 0 ? 2 : 0);
    }

    /**
     * The ad's fields a template binds: its event code, details, creative and plugin name,
     * the feature defaults and its state flag.
     */
    public ReportParamsBuilder putAdInfo(AdInfo2 adInfo) {
        // Chain order matters only if keys repeat across helpers; this order differs from
        // buildEventParams, which also appends the platform flags.
        return putEventCode(adInfo).putAdDetails(adInfo).putCreativeInfo(adInfo).putDefaults().putStateFlag(adInfo);
    }

    public ReportParamsBuilder putFlagNone() {
        return putInt(decrypt_string.decrypt(new int[]{25184, 12, 1, 14, 4, 9, 14, 7, 48, 1, 7, 5, 54, 9, 19}), 0);
    }

    public ReportParamsBuilder putTime(long ms) {
        return putLong(decrypt_string.decrypt(new int[]{975, 185, 171, 160, 155, 166, 162, 170}), ms);
    }

    public ReportParamsBuilder putRatio(long a, long b) {
        // The ratio is computed in float and expressed as a percentage, e.g. a=1, b=4 gives 25.0;
        // b=0 produces Infinity, or NaN when a is also 0.
        return putDouble(decrypt_string.decrypt(new int[]{21244, 138, 152, 147, 172}), a * 1.0f / b * 100.0f);
    }

    public ReportParamsBuilder putBitmap(Bitmap bitmap) {
        return putObject(decrypt_string.decrypt(new int[]{62316, 8, 9, 26, 32, 3, 11, 3}), bitmap);
    }

    public ReportParamsBuilder putDataType(VideoListener videoListener) {
        return putObject(decrypt_string.decrypt(new int[]{64427, 200, 202, 199, 199, 201, 202, 200, 192}), videoListener);
    }

    /**
     * The percent is auto-unboxed, so a null argument throws before anything is written.
     */
    public ReportParamsBuilder putPercent(Float percent) {
        // The flag is 0 only for a strictly positive percent; zero or a negative value gives 2.
        putInt(decrypt_string.decrypt(new int[]{33954, 204, 205, 212, 199, 206, 242, 195, 197, 199, 225, 195, 208, 198, 244, 203, 209}),
                percent > 0f ? 0 : 2);
        // The value is rounded to an integer through NumberUtil.roundToInt, so the fractional part
        // is lost.
        return putInt(decrypt_string.decrypt(new int[]{34891, 37, 36, 61, 46, 39, 27, 42, 44, 46, 8, 42, 57, 47, 18}), NumberUtil.roundToInt(percent.doubleValue()));
    }

    public ReportParamsBuilder putText(String text) {
        return putString(decrypt_string.decrypt(new int[]{29777, 48, 53, 7, 56, 52, 38, 1, 48, 35, 52, 63, 37, 2, 56, 43, 52}), text);
    }

    public ReportParamsBuilder putFlag(boolean value) {
        // Uses the same 0 for true and 2 for false encoding as putAdDetails relies on for its
        // description flag.
        return putInt(decrypt_string.decrypt(new int[]{50792, 9, 24, 24, 33, 6, 14, 7, 62, 1, 27}), value ? 0 : 2);
    }

    public ReportParamsBuilder putOkFlag() {
        return putInt(decrypt_string.decrypt(new int[]{5031, 194, 201, 195, 228, 198, 213, 195, 228, 203, 212, 241, 206, 212}), 0);
    }

    public ReportParamsBuilder putLabel(String label) {
        return putString(decrypt_string.decrypt(new int[]{21101, 4, 0, 10, 34, 15, 7}), label);
    }

    public ReportParamsBuilder putEnabled(boolean enabled) {
        return putInt(decrypt_string.decrypt(new int[]{23294, 159, 139, 138, 145, 189, 146, 151, 157, 149, 168, 151, 141}),
                enabled ? 0 : 2);
    }

    public ReportParamsBuilder putPlatformFlags() {
        // Fixed values that are written regardless of input: 0, 2 and 2.
        putInt(decrypt_string.decrypt(new int[]{64775, 97, 117, 104, 105, 115, 68, 102, 117, 99, 81, 110, 116}), 0);
        putInt(decrypt_string.decrypt(new int[]{28499, 54, 61, 55, 16, 50, 33, 55, 5, 58, 32}), 2);
        return putInt(decrypt_string.decrypt(new int[]{17236, 49, 58, 48, 23, 53, 38, 48, 23, 56, 39, 2, 61, 39}), 2);
    }

    public ReportParamsBuilder putTag(String tag) {
        return putString(decrypt_string.decrypt(new int[]{28038, 242, 239, 235, 227, 202, 227, 224, 242}), tag);
    }

    public ReportParamsBuilder putVisible(boolean visible) {
        return putInt(decrypt_string.decrypt(new int[]{39275, 10, 30, 31, 4, 63, 2, 27, 61, 2, 24}), visible ? 0 : 2);
    }

    public ReportParamsBuilder putDefaultFlags() {
        // Fixed values that are written regardless of input: 2 then 0.
        putInt(decrypt_string.decrypt(new int[]{21421, 203, 223, 194, 195, 217, 238, 204, 223, 201, 251, 196, 222}), 2);
        return putInt(decrypt_string.decrypt(new int[]{43975, 162, 169, 163, 132, 166, 181, 163, 145, 174, 180}), 0);
    }

    public ReportParamsBuilder buildEventParams(AdInfo2 adInfo) {
        return putEventCode(adInfo)
                .putDefaults()
                .putStateFlag(adInfo)
                .putCreativeInfo(adInfo)
                .putAdDetails(adInfo)
                .putPlatformFlags();
    }

    public ReportParamsBuilder putAppName(String appName) {
        return putString(decrypt_string.decrypt(new int[]{65504, 148, 137, 144, 180, 133, 152, 148}), appName);
    }

    public ReportParamsBuilder putLoaded(boolean loaded) {
        return putInt(decrypt_string.decrypt(new int[]{39882, 168, 165, 190, 190, 165, 167, 137, 171, 184, 174, 156, 163, 185}), loaded ? 0 : 2);
    }

    public ReportParamsBuilder putPackage(String pkg) {
        return putString(decrypt_string.decrypt(new int[]{6109, 171, 180, 185, 184, 178, 143, 184, 174}), pkg);
    }

    public ReportParamsBuilder putClickable(boolean clickable) {
        return putInt(decrypt_string.decrypt(new int[]{20103, 228, 235, 232, 244, 226, 209, 238, 244}), clickable ? 0 : 2);
    }

    public ReportParamsBuilder putFailFlag() {
        return putInt(decrypt_string.decrypt(new int[]{55578, 110, 115, 106, 76, 115, 105}), 2);
    }

    public ReportParamsBuilder putChecked(boolean checked) {
        // Unlike the other flag setters, this one stores a real JSON boolean, not 0 or 2.
        return putBoolean(decrypt_string.decrypt(new int[]{52475, 141, 173, 146, 136}), checked);
    }

    public ReportParamsBuilder putStatusFlags(boolean installed) {
        // The two keys are complementary: installed gives 0 and 1, and not installed gives 1 and
        // 0.
        putInt(decrypt_string.decrypt(new int[]{48045, 219, 196, 201, 224, 216, 217}), installed ? 0 : 1);
        return putInt(decrypt_string.decrypt(new int[]{20506, 108, 117, 118, 111, 119, 127}), installed ? 1 : 0);
    }

    public JSONObject getJson() {
        return params.getJson();
    }

    public ReportParamsBuilder putHidden(boolean hidden) {
        // Same encoding as the other flags, so hidden writes 0 and visible writes 2.
        return putInt(decrypt_string.decrypt(new int[]{15515, 237, 244, 247, 238, 246, 254, 205, 242, 232}), hidden ? 0 : 2);
    }
}
