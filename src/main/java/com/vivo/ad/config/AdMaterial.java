/*
 * Builds a record of one ad material's numbers from a single JSON object: a file size, six long
 * time values, four float ratios, three integer type codes and an optional nested GroupInfo. The
 * constructor reads every field once, each under a key produced by decrypt_string.decrypt and read
 * through JsonParserUtil. The getters return the stored values with no conversion or range check.
 * There are no setters, so everything the object reports is fixed once the constructor returns.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * AdMaterial 类用于存储广告素材的相关信息。
 * 实现了 Serializable 接口，以支持对象的序列化和反序列化。
 */
public class AdMaterial implements Serializable {

    /** 广告文件大小 */
    private long fileSize;

    /** 广告播放时长 */
    private long duration;

    /** 开始时间 */
    private long startTime;

    /** 结束时间 */
    private long endTime;

    /** 广告播放时间 */
    private long playTime;

    /** 广告加载时间 */
    private long loadTime;

    /** 宽度比例 */
    private float widthRatio;

    /** 高度比例 */
    private float heightRatio;

    /** 起始比例 */
    private float startRatio;

    /** 结束比例 */
    private float endRatio;

    /** 扩展信息 */
    private GroupInfo extraInfo;

    /** 点击类型 */
    private int clickType = 0;

    /** 展示类型 */
    private int showType = 0;

    /** 关闭类型 */
    private int closeType = 0;

    /**
     * 构造函数，用于初始化 AdMaterial 对象。
     *
     * @param json JSON 对象，包含广告素材的相关信息
     */
    public AdMaterial(JSONObject json) {
        // 从 JSON 对象中获取广告文件大小
        fileSize = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{
                58181,38,41,46,0,61,53,42,17,44,40,32,1,44,
                35,35,32,55,32,43,38,32}), json);

        // 从 JSON 对象中获取广告播放时长
        duration = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{
                14979,224,236,238,243,206,234,237,204,243,226,224,234,247,250}), json);

        // 从 JSON 对象中获取开始时间
        startTime = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{
                28392,139,135,133,152,191,129,140,156,128,165,137,144}), json);

        // 从 JSON 对象中获取结束时间
        endTime = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{
                25800,171,167,165,184,159,161,172,188,160,133,161,166}), json);

        // 从 JSON 对象中获取播放时间
        playTime = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{
                52859,24,20,22,11,51,30,18,28,19,15,54,26,3}), json);

        // 从 JSON 对象中获取加载时间
        loadTime = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{
                59395,96,108,110,115,75,102,106,100,107,119,78,106,109}), json);

        // 从 JSON 对象中获取宽度比例
        widthRatio = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{
                49013,22,26,24,5,38,22,20,25,16,45,56,20,13}), json);

        // 从 JSON 对象中获取高度比例
        heightRatio = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{
                64050,81,93,95,66,97,81,83,94,87,106,127,91,92}), json);

        // 从 JSON 对象中获取起始比例
        startRatio = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{
                48518,229,233,235,246,213,229,231,234,227,223,203,231,254}), json);

        // 从 JSON 对象中获取结束比例
        endRatio = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{
                34535,132,136,138,151,180,132,134,139,130,190,170,142,137}), json);

        // 从 JSON 对象中获取扩展信息
        JSONObject groupInfoObj = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{
                39719,85,78,84,76,117,66,68,83,100,72,73,67,78,83,78,72,73}), json);
        // getObject yields null here when the JSON has no usable nested object, and then extraInfo
        // is left null.
        if (groupInfoObj != null) {
            // Only a present nested object is wrapped in a GroupInfo, so this is the one field
            // that can legitimately stay null after construction.
            extraInfo = new GroupInfo(groupInfoObj);
        }
        // Each of the three type codes passes 0 as the fallback argument, the same value as the
        // field initializer, so a missing key and a never-assigned field both read as 0.
        clickType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                40437,148,145,151,182,153,156,150,158,161,157,135,144,157,154,153,145}), json,0);
        showType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                57268,213,208,214,247,219,194,209,198,247,192,216}), json,0);
        closeType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                53683,208,223,220,192,214,240,223,218,208,216,251,220,199,231,219,193,214,219,220,223,215}), json,0);
    }

    /**
     * The click type code exactly as parsed; what each number means is decided by callers, not
     * here.
     */
    public int getClickType() {
        return clickType;
    }

    /**
     * The show type code as parsed, 0 when the fallback was used.
     */
    public int getShowType() {
        return showType;
    }

    /**
     * 获取广告文件大小。
     *
     * @return 广告文件大小
     */
    public long getFileSize() {
        return fileSize;
    }

    /**
     * The close type code as parsed, 0 when the fallback was used.
     */
    public int getCloseType() {
        return closeType;
    }

    /**
     * 获取广告播放时间。
     *
     * @return 广告播放时间
     */
    public long getPlayTime() {
        return playTime;
    }

    /**
     * 获取广告加载时间。
     *
     * @return 广告加载时间
     */
    public long getLoadTime() {
        return loadTime;
    }

    /**
     * 获取广告播放时长。
     *
     * @return 广告播放时长
     */
    public long getDuration() {
        return duration;
    }

    /**
     * 获取宽度比例。
     *
     * @return 宽度比例
     */
    public float getWidthRatio() {
        return widthRatio;
    }

    /**
     * 获取高度比例。
     *
     * @return 高度比例
     */
    public float getHeightRatio() {
        return heightRatio;
    }

    /**
     * 获取起始比例。
     *
     * @return 起始比例
     */
    public float getStartRatio() {
        return startRatio;
    }

    /**
     * 获取结束比例。
     *
     * @return 结束比例
     */
    public float getEndRatio() {
        return endRatio;
    }

    /**
     * 获取扩展信息。
     *
     * @return 扩展信息
     */
    public GroupInfo getExtraInfo() {
        // May return null when the source JSON carried no nested object, so callers must check
        // before using it.
        return extraInfo;
    }

    /**
     * 获取开始时间。
     *
     * @return 开始时间
     */
    public long getStartTime() {
        // Returned as the raw long from JSON; nothing checks that it comes before getEndTime or
        // converts its unit.
        return startTime;
    }

    /**
     * 获取结束时间。
     *
     * @return 结束时间
     */
    public long getEndTime() {
        return endTime;
    }
}
