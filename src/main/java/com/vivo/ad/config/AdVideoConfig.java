package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * AdVideoConfig 类用于管理视频广告的配置信息。
 * 该类继承自 AdSettings，并实现了 Serializable 接口，以便于对象的序列化。
 */
public class AdVideoConfig extends AdSettings implements Serializable {

    /** 广告的最小展示时长 */
    private int minDuration;

    /** 广告的最大展示时长 */
    private int maxDuration;

    /** 广告布局类型 */
    private int layoutStyle;

    /** 广告展示模式 */
    private int screenMode;

    /**
     * 构造函数，用于解析 JSON 对象。
     *
     * @param data JSON 对象，包含广告视频的配置信息
     */
    public AdVideoConfig(JSONObject data) {
        // The base fields are parsed too, but the overrides below read this class's own fields
        // instead.
        super(data);
        // 解析最小展示时长
        minDuration = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                47286,197,222,217,193,226,223,219,211}), data, 2);
        // 解析最大展示时长
        maxDuration = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                43636,22,6,27,3,7,17,32,29,25,17}), data, 15);
        // 解析布局类型
        layoutStyle = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                44416,227,236,233,227,235,210,225,238,231,229,212,249,240,229}), data, 2);
        // 解析广告展示模式
        screenMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                30728,123,96,103,127,75,100,103,123,109,74,124,102}), data, 0);
    }

    /**
     * 获取广告的最小展示时长。
     *
     * @return 最小展示时长
     */
    @Override
    public int getMinCount() {
        // This overrides the base minimum with minDuration, which falls back to 2. Unlike the base
        // getter, it has no clamp at 0.
        return minDuration;
    }

    /**
     * 判断布局是否为两列。
     *
     * @return 如果布局类型为 2，返回 true；否则返回 false
     */
    @Override
    public boolean isTwoColumnLayout() {
        // Reads layoutStyle and not the base layoutType. The fallback 2 makes this true when the
        // key is missing.
        return layoutStyle == 2;
    }

    /**
     * 判断广告是否为全屏模式。
     *
     * @return 如果展示模式为 1，返回 true；否则返回 false
     */
    @Override
    public boolean isFullScreen() {
        // Reads screenMode and not the base displayMode. The fallback 0 makes this false.
        return screenMode == 1;
    }

    /**
     * 获取广告的最大展示时长。
     *
     * @return 最大展示时长
     */
    public int getMaxDuration() {
        return maxDuration;
    }

    /**
     * 判断广告是否启用开关。
     *
     * @return 始终为 true
     */
    @Override
    public boolean isSwitchOn() {
        // Ignores the parsed switchFlag, so video configs always count as switched on.
        return true;
    }
}
