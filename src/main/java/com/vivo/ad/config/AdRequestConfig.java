/*
 * Extends the shared AdSettings fields with a maximum count, a title and a retry count for an ad
 * request. The adType argument is used only to choose the title's fallback text through
 * getTypeLabel. getLimitedCount caps the local maximum by the inherited, clamped minimum count.
 * setTitle can later replace the parsed title.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * AdRequestConfig 类用于管理广告请求的配置信息，包括广告类型和相关的设置。
 * 继承自 AdSettings，扩展了广告请求的特定属性。
 */
public class AdRequestConfig extends AdSettings implements Serializable {

    /** 最大请求次数 */
    private int maxCount;

    /** 广告标题 */
    private String title;

    /** 重试次数 */
    private int retryCount;

    /**
     * 构造函数，用于解析 JSON 对象。
     *
     * @param jsonObject 包含广告配置信息的 JSON 对象
     * @param adType 广告类型的标识符
     */
    public AdRequestConfig(JSONObject jsonObject, int adType) {
        // Runs before anything else, so the inherited minimum count is already parsed when
        // getLimitedCount uses it.
        super(jsonObject); // 调用父类构造函数，解析基础配置
        maxCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                41727,156,147,150,156,148,173,154,136,158,141,155,
                188,151,158,145,152,154,188,147,150,156,148,171,150,146,154}), jsonObject, 0);
        // The label is worked out first so that it can act as the fallback when the JSON has no
        // title.
        String typeLabel = getTypeLabel(adType);
        title = com.vivo.mobilead.util.JsonValueUtil.getString(decrypt_string.decrypt(new int[]{
                5272,249,239,249,234,252,208,241,246,236,200,234,253,254,241,224}), jsonObject, typeLabel);
        // Falls back to 6 retries when the key yields nothing, unlike maxCount, whose fallback is
        // 0.
        retryCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                23684,247,240,235,246,225,199,229,232,232,230,229,231,239,194,229,237,232,
                215,225,231,197,243,229,246,224}), jsonObject, 6);
    }

    /**
     * 设置广告标题。
     *
     * @param title 新的广告标题
     */
    public void setTitle(String title) {
        // Replaces whatever the constructor chose, parsed value or type label, with no null check.
        this.title = title;
    }

    /**
     * 获取广告标题。
     *
     * @return 当前广告标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取有限的最大请求次数
     *
     * @return 最大请求次数与最小计数中的较小值
     */
    public int getLimitedCount() {
        // 比较最大请求次数和基类的最小计数，返回较小值
        return Math.min(maxCount, getMinCount());
    }

    /**
     * 获取重试次数。
     *
     * @return 当前的重试次数
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * 根据广告类型获取对应的标签。
     *
     * @param adType 广告类型的标识符
     * @return 对应的广告类型标签
     */
    private String getTypeLabel(int adType) {
        // Type 2 has its own label and types 3 and 4 share one label. Every other value, including
        // 0, 1 and negatives, drops out of the switch to the return below.
        switch (adType) {
            case 2:
                return decrypt_string.decrypt(new int[]{30461,67140,75526,71156,123475,100849,
                        68662,74950,128330,76138,77739,74828});
            case 3:
            case 4:
                return decrypt_string.decrypt(new int[]{56372,109709,101839,98882,102975,86857,
                        74552,108287,101903,89987,99235,99682,102021});
            case 5:
                return decrypt_string.decrypt(new int[]{14565,84060,92446,91795,90988,110624,116713,
                        82478,92894,113490,92018,90547,92756});
        }
        return decrypt_string.decrypt(new int[]{33618});
    }
}
