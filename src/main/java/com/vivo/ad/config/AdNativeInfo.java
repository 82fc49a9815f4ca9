/*
 * Parses a native ad's text and link fields on top of the shared AdSettings values. The super call
 * reads the base switch, count, layout, mode and timeout fields first. The constructor then reads
 * a maximum count and four strings, each string with a decoded fallback passed to
 * JsonValueUtil.getString. The brand name reuses the title's fallback. getLimitedCount combines
 * the local maximum with the inherited, clamped minimum count.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 原生广告信息类，继承自 AdSettings 并实现 Serializable 接口
 */
public class AdNativeInfo extends AdSettings implements Serializable {

    /** 广告标题 */
    private String title;

    /** 最大广告数量 */
    private int maxCount;

    /** 广告图标 URL */
    private String iconUrl;

    /** 广告图片 URL */
    private String imageUrl;

    /** 广告品牌名称 */
    private String brandName;

    /** 广告落地页 URL */
    private String landingUrl;

    /**
     * 构造函数，通过 JSON 对象初始化广告信息
     *
     * @param json 包含广告信息的 JSON 对象
     */
    public AdNativeInfo(JSONObject json) {
        // Must run first; it fills the inherited fields that getLimitedCount later reads through
        // getMinCount.
        super(json);

        // 解析最大广告数量
        maxCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                13186,246,240,235,229,229,231,240,214,235,239,231}), json, 0);

        // 解析广告标题
        String titleKey = decrypt_string.decrypt(new int[]{
                42357,23,16,19,26,7,16,33,16,13,1});
        // Decoded once and kept in a local so the same fallback serves both the title here and the
        // brand name further down.
        String defaultTitleValue = decrypt_string.decrypt(new int[]{
                53351,66,3,20,99433,106718,98716,111470,83145,99208,86992,99249,100657,99030});
        // The third argument is the value to use when the key yields nothing, so title is set from
        // either the JSON or the decoded fallback.
        title = com.vivo.mobilead.util.JsonValueUtil.getString(titleKey, json, defaultTitleValue);

        // 解析广告图标 URL
        String iconKey = decrypt_string.decrypt(new int[]{
                15011,194,197,215,198,209,247,198,219,215});
        String defaultIconUrl = decrypt_string.decrypt(new int[]{
                15923,85642,94152,89402,109213,114052,93669,92005,93314});
        iconUrl = com.vivo.mobilead.util.JsonValueUtil.getString(iconKey, json, defaultIconUrl);

        // 解析广告图片 URL
        String imageKey = decrypt_string.decrypt(new int[]{
                32887,22,20,6,2,30,5,18,19,35,18,15,3});
        String defaultImageUrl = decrypt_string.decrypt(new int[]{
                37419,118745,70044,115197,117629,114842});
        imageUrl = com.vivo.mobilead.util.JsonValueUtil.getString(imageKey, json, defaultImageUrl);

        // 解析广告品牌名称，与标题使用同一个备用值
        String brandKey = decrypt_string.decrypt(new int[]{
                7559,229,226,225,232,245,226,213,226,243,226,233,243,238,232,233,211,226,255,243});
        // Reuses defaultTitleValue instead of a separate fallback, so a JSON with neither key
        // gives the title and the brand name the same text.
        brandName = com.vivo.mobilead.util.JsonValueUtil.getString(brandKey, json, defaultTitleValue);

        // 解析广告落地页 URL
        String landingKey = decrypt_string.decrypt(new int[]{
                36991,30,25,11,26,13,45,26,11,26,17,11,22,16,17,43,26,7,11});
        String defaultLandingUrl = decrypt_string.decrypt(new int[]{
                4151,85037,96029,103296,82913,84321,82566,126779,90254,82380,95038,99481,82756,82904,103296,82913,84321,82566});
        landingUrl = com.vivo.mobilead.util.JsonValueUtil.getString(landingKey, json, defaultLandingUrl);
    }

    /**
     * 获取广告图片 URL
     *
     * @return 广告图片 URL
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 获取广告落地页 URL
     *
     * @return 广告落地页 URL
     */
    public String getLandingUrl() {
        return landingUrl;
    }

    /**
     * 获取广告图标 URL
     *
     * @return 广告图标 URL
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * 获取广告品牌名称
     *
     * @return 广告品牌名称
     */
    public String getBrandName() {
        return brandName;
    }

    /**
     * 获取广告标题
     *
     * @return 广告标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取限制的最大广告数量
     *
     * @return 最大广告数量与最小计数中的较小值
     */
    public int getLimitedCount() {
        // Caps maxCount by the inherited minimum. Example: maxCount 5 and a parsed minimum of 2
        // give min(5, 2) = 2. A parsed minimum of -3 is clamped to 0 by getMinCount, giving 0. A
        // missing maxCount key falls back to 0, which also makes the result 0.
        return Math.min(maxCount, getMinCount());
    }
}
