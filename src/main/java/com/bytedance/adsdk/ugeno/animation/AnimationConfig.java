/*
 * Mutable holder for one animation's settings. AnimationConfigParser.parseConfig fills it from
 * JSON, and ConfigAnimator.createAnimator reads it to build a ValueAnimator. Keyframes are kept
 * per property name as a TreeMap from time point to raw string value, so iteration runs in
 * ascending time. Values stay unconverted here. Repeat count, repeat mode and interpolator are
 * turned into animator settings only by the static helpers in AnimationConfigParser. name has a
 * setter but no getter, and is read only by toString.
 */
package com.bytedance.adsdk.ugeno.animation;

import com.common.decrypt_string;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class AnimationConfig {

    /**
     * 持续时间
     */
    private long duration;
    /**
     * 重复次数
     */
    private int repeatCount;
    /**
     * 重复模式
     */
    private String repeatMode;

    /**
     * 动画延迟时间
     */
    private long startDelay;

    /**
     * 动画标识
     */
    private String name;

    /**
     * 所有关键帧的值
     */
    private Map<String, TreeMap<Float, String>> keyframeValues;


    /**
     * 配置原始值
     * */
    private JSONObject options;

    /**
     * 插值器
     * */
    private String interpolator;

    /**
     * Raw options object, or null when absent. ConfigAnimator passes it to
     * Shape.ShapeFactory.create to add shape-driven holders.
     */
    public JSONObject getOptions() {
        return options;
    }

    public void setOptions(JSONObject options) {
        this.options = options;
    }

    /**
     * May be null when the source JSON had no keyframe array or an empty one. ConfigAnimator
     * checks for null before iterating.
     */
    public Map<String, TreeMap<Float, String>> getKeyframeValues() {
        return keyframeValues;
    }

    public void setKeyframeValues(Map<String, TreeMap<Float, String>> keyframeValues) {
        this.keyframeValues = keyframeValues;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Passed unchanged to ValueAnimator.setDuration, so it is in milliseconds.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    /**
     * Holds the raw configured count. AnimationConfigParser.parseRepeatCount converts it later,
     * for example 3 to 2 and any negative value to infinite.
     */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public String getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(String repeatMode) {
        this.repeatMode = repeatMode;
    }

    public long getStartDelay() {
        return startDelay;
    }

    /**
     * Passed unchanged to ValueAnimator.setStartDelay.
     */
    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInterpolator() {
        return interpolator;
    }

    /**
     * Must be non-null for parseInterpolator, which calls equals on it. parseConfig supplies a
     * default string when the key is missing.
     */
    public void setInterpolator(String interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Builds a debug string of all fields. The keyframe map is printed through its own toString.
     */
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{4810, 139, 164, 163, 167, 171, 190, 163, 165, 164, 135, 165, 174, 175, 166, 177, 167, 129, 175, 179, 140, 184, 171, 167, 175, 185, 135, 171, 186, 247}) +
                keyframeValues +
                decrypt_string.decrypt(new int[]{43087, 99, 111, 34, 11, 58, 61, 46, 59, 38, 32, 33, 114}) + duration +
                decrypt_string.decrypt(new int[]{21182, 146, 158, 211, 238, 210, 223, 199, 253, 209, 203, 208, 202, 131}) + repeatCount +
                decrypt_string.decrypt(new int[]{4321, 205, 193, 140, 177, 141, 128, 152, 165, 136, 147, 132, 130, 149, 136, 142, 143, 220}) + repeatMode +
                decrypt_string.decrypt(new int[]{28117, 249, 245, 184, 145, 176, 185, 180, 172, 232}) + startDelay +
                decrypt_string.decrypt(new int[]{32501, 217, 213, 152, 161, 135, 148, 155, 134, 147, 154, 135, 152, 186, 135, 156, 146, 156, 155, 200, 210}) + name + '\'' +
                decrypt_string.decrypt(new int[]{46933, 121, 117, 56, 1, 60, 56, 60, 59, 50, 19, 32, 59, 54, 33, 60, 58, 59, 104, 114}) + interpolator + '\'' +
                '}';
    }
}
