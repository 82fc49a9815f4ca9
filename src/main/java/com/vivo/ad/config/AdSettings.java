package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * AdSettings 是广告设置类，主要用于存储和广告相关的设置信息。
 * 实现了 Serializable 接口，以支持对象的序列化和反序列化。
 */
public class AdSettings implements Serializable {

    /** 开关状态字段 */
    private int switchFlag;

    /** 最小展示数量 */
    private int minCount;

    /** 布局类型 */
    private int layoutType;

    /** 展示模式 */
    private int displayMode;

    /** 超时时间 */
    private int timeout;

    /**
     * 构造函数，用于解析 JSON 对象。
     *
     * @param data JSON 对象，包含广告设置信息
     */
    public AdSettings(JSONObject data) {
        // 解析开关状态
        switchFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{33968,195,216,223,199,228,201,192,213}), data, 0);
        // 解析最小展示数量
        minCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{25258,218,197,218,223,218,249,194,197,221,254,195,199,207}), data, 2);
        // 解析布局类型
        layoutType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{7457,81,78,81,84,81,98,77,72,66,74,115,64,79,70,68}), data, 2);
        // 解析展示模式
        displayMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{4014,221,198,193,217,237,194,193,221,203,236,218,192}), data, 0);
        // 解析超时时间
        timeout = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{5649,97,112,100,98,116,71,120,117,116,126}), data, 0);
    }

    /**
     * 获取超时时间。
     *
     * @return 超时时间
     */
    public int getTimeout() {
        // Stored exactly as parsed, with fallback 0 when the key is missing. No range check is
        // applied to it.
        return timeout;
    }

    /**
     * 获取最小展示数量。
     *
     * @return 最小展示数量
     */
    public int getMinCount() {
        // 确保返回值不会小于 0
        return Math.max(minCount, 0);
    }

    /**
     * 判断布局是否为两列。
     *
     * @return 如果布局类型为 2，返回 true；否则返回 false
     */
    public boolean isTwoColumnLayout() {
        // Only the exact value 2 counts. The parser fallback is also 2, so a missing key makes
        // this true.
        return layoutType == 2;
    }

    /**
     * 判断是否为全屏模式。
     *
     * @return 如果展示模式为 1，返回 true；否则返回 false
     */
    public boolean isFullScreen() {
        // Only 1 counts. A missing key gives the fallback 0, so this is false.
        return displayMode == 1;
    }

    /**
     * 检查开关状态是否为开启。
     *
     * @return 如果开关状态为 1，返回 true；否则返回 false
     */
    public boolean isSwitchOn() {
        // Only 1 means on, and the fallback 0 means off. AdVideoConfig overrides this to return
        // true.
        return switchFlag == 1;
    }
}
