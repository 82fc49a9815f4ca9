package com.bytedance.adsdk.ugeno.animation;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.util.Pair;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.bytedance.adsdk.ugeno.util.JsonStrings;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns animation JSON into AnimationConfig and maps its string and int settings onto android
 * animation constants and interpolators. parseConfig reads the top-level fields and delegates the
 * keyframe array to parseKeyframes. ConfigAnimator later calls parseRepeatCount, parseRepeatMode
 * and parseInterpolator on the stored values. Every helper is static and keeps no state.
 */
public class AnimationConfigParser {

    /**
     * 解析配置文件
     */
    public static AnimationConfig parseConfig(JSONObject animationJson) {
        // A null object gives a null config, which ConfigAnimator treats as nothing to animate.
        if (animationJson == null) {
            return null;
        }
        AnimationConfig config = new AnimationConfig();
        // The opt* lookups fall back to 0 or an empty string for missing keys, so a partial object
        // still yields a usable config.
        config.setStartDelay(animationJson.optLong(decrypt_string.decrypt(new int[]{41120, 196, 197, 204, 193, 217})));
        config.setDuration(animationJson.optLong(decrypt_string.decrypt(new int[]{535, 115, 98, 101, 118, 99, 126, 120, 121})));
        config.setRepeatCount(animationJson.optInt(decrypt_string.decrypt(new int[]{15574, 166, 186, 183, 175, 149, 185, 163, 184, 162})));
        config.setRepeatMode(animationJson.optString(decrypt_string.decrypt(new int[]{37515, 251, 231, 234, 242, 207, 226, 249, 238, 232, 255, 226, 228, 229})));
        config.setName(animationJson.optString(decrypt_string.decrypt(new int[]{52806, 50, 52, 39, 40, 53, 32, 41, 52, 43, 9, 52, 47, 33, 47, 40})));
        config.setInterpolator(animationJson.optString(decrypt_string.decrypt(new int[]{42438, 178, 175, 171, 175, 168, 161, 128, 179, 168, 165, 178, 175, 169, 168}), decrypt_string.decrypt(new int[]{16726, 58, 63, 56, 51, 55, 36})));

        // Null when the key is absent or not an object, which makes ConfigAnimator skip the shape
        // step.
        config.setOptions(animationJson.optJSONObject(decrypt_string.decrypt(new int[]{38823, 194, 193, 193, 194, 196, 211})));

        Map<String, TreeMap<Float, String>> animKeyframes = parseKeyframes(animationJson.optJSONArray(decrypt_string.decrypt(new int[]{24603, 112, 126, 98, 125, 105, 122, 118, 126, 104})));
        config.setKeyframeValues(animKeyframes);
        return config;
    }

    /**
     * 解析关键帧数组
     */
    public static Map<String, TreeMap<Float, String>> parseKeyframes(JSONArray keyFrameArray) {
        // Null or empty input gives null rather than an empty map, and callers must handle that.
        if (keyFrameArray == null || keyFrameArray.length() <= 0) {
            return null;
        }
        Map<String, TreeMap<Float, String>> keyFrameValueMap = new HashMap<>();
        for (int i = 0; i < keyFrameArray.length(); i++) {
            JSONObject keyFrameObject = keyFrameArray.optJSONObject(i);
            // Non-object elements are silently skipped.
            if (keyFrameObject == null) continue;

            // A missing time-point key gives NaN from optDouble, which then becomes a TreeMap key
            // like any other float.
            float frameTimePoint = (float) keyFrameObject.optDouble(decrypt_string.decrypt(new int[]{14392, 87, 94, 94, 75, 93, 76}));
            Iterator<String> propNameIterator = keyFrameObject.keys();
            while (propNameIterator.hasNext()) {
                String propName = propNameIterator.next();

                TreeMap<Float, String> treeMap = keyFrameValueMap.get(propName);

                // The time-point key itself is not a property and is never stored.
                if (TextUtils.equals(propName, decrypt_string.decrypt(new int[]{14392, 87, 94, 94, 75, 93, 76}))) {
                    continue;
                }
                // The first time a property is seen it gets a new TreeMap. A repeated time point
                // for the same property overwrites the earlier value. Example: frames {t:0, p:"0"}
                // and {t:1, p:"1"} give p mapped to {0.0:"0", 1.0:"1"}.
                if (!keyFrameValueMap.containsKey(propName) || treeMap == null) {
                    treeMap = new TreeMap<>();
                    new Pair<>(frameTimePoint, keyFrameObject.optString(propName));
                    treeMap.put(frameTimePoint, keyFrameObject.optString(propName));
                    keyFrameValueMap.put(propName, treeMap);
                } else {
                    treeMap.put(frameTimePoint, keyFrameObject.optString(propName));
                }
            }
        }
        return keyFrameValueMap;
    }

    /**
     * 动画重复模式
     */
    public static int parseRepeatMode(String repeatMode) {
        // repeatMode must be non-null. Any string other than the two recognised ones falls back to
        // RESTART.
        int mode;
        if (repeatMode.equals(decrypt_string.decrypt(new int[]{11004, 146, 147, 142, 145, 157, 144}))) {
            mode = ValueAnimator.RESTART;
        } else if (repeatMode.equals(decrypt_string.decrypt(new int[]{42796, 77, 64, 88, 73, 94, 66, 77, 88, 73}))) {
            mode = ValueAnimator.REVERSE;
        } else {
            mode = ValueAnimator.RESTART;
        }
        return mode;
    }

    /**
     * 动画插值器
     */
    public static Interpolator parseInterpolator(String interpolator) {
        // interpolator must be non-null. Three recognised strings select accelerate,
        // accelerate-decelerate or decelerate, and anything else gives a LinearInterpolator.
        Interpolator animInterpolator;
        if (interpolator.equals(decrypt_string.decrypt(new int[]{51025, 52, 48, 34, 52, 14, 56, 63}))) {
            animInterpolator = new AccelerateInterpolator();
        } else if (interpolator.equals(decrypt_string.decrypt(new int[]{61832, 237, 233, 251, 237, 215, 225, 230, 215, 231, 253, 252}))) {
            animInterpolator = new AccelerateDecelerateInterpolator();
        } else if (interpolator.equals(decrypt_string.decrypt(new int[]{2504, 173, 169, 187, 173, 151, 167, 189, 188}))) {
            animInterpolator = new DecelerateInterpolator();
        } else {
            animInterpolator = new LinearInterpolator();
        }
        return animInterpolator;
    }


    public static float[] parsePoint(String pairValue) {

        // Returns {0, 0} unless the string parses as a JSON array of exactly two entries.
        // Non-numeric entries become NaN through optDouble.
        float[] retPointArray = new float[]{0f, 0f};
        JSONArray jsonArray = JsonStrings.toJSONArray(pairValue, (JSONArray) null);
        if (jsonArray != null && jsonArray.length() == 2) {
            retPointArray[0] = (float) jsonArray.optDouble(0);
            retPointArray[1] = (float) jsonArray.optDouble(1);
        }
        return retPointArray;
    }


    /**
     * 动画重复的次数
     */
    public static int parseRepeatCount(int repeatCount) {
        // Maps a configured play count to ValueAnimator's extra-repeat count. A negative value
        // gives INFINITE, 0 gives 1, and n gives n - 1, so 3 yields 2.
        if (repeatCount < 0) {
            return ValueAnimator.INFINITE;
        } else if (repeatCount == 0) {
            return 1;
        }
        return repeatCount - 1;
    }
}
