/*
 * Turns a JSON array of four-integer arrays into a list of AdRegion rectangles. Inner arrays that
 * don't have exactly four elements are skipped. Any exception stops parsing and is logged, and the
 * regions already added are kept. getRegions exposes the resulting list directly.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AdRegionList 类用于管理广告区域列表。
 * 实现了 Serializable 接口，以便于对象的序列化。
 */
public class AdRegionList implements Serializable {

    /** 存储广告区域的列表 */
    private List<AdRegion> regions = new ArrayList<>();

    /**
     * 构造函数，用于初始化广告区域列表。
     *
     * @param data JSON 对象，包含广告区域的相关信息
     */
    public AdRegionList(JSONObject data) {
        // 读取该字段，返回值未被使用
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{3416,44,33,40,61}), data);
        String key = decrypt_string.decrypt(new int[]{52333,31,8,14,25});
        // Catching Throwable means one bad element, such as a non-array entry that makes
        // getJSONArray throw, ends the loop early; the list keeps the regions parsed before it.
        try {
            // 尝试获取 JSON 数组
            JSONArray adRegionArray = JsonParserUtil.getJSONArray(key, data);
            if (adRegionArray != null && adRegionArray.length() > 0) {
                // 遍历广告区域数组
                for (int i = 0; i < adRegionArray.length(); i++) {
                    JSONArray regionArray = adRegionArray.getJSONArray(i);
                    // Only exact four-element arrays become regions, read in the order left, top,
                    // right, bottom. For example [10,20,300,400] gives left 10, top 20, right 300
                    // and bottom 400, while [1,2,3] is ignored.
                    if (regionArray != null && regionArray.length() == 4) {
                        // 创建 AdRegion 对象并设置值
                        AdRegion adRegion = new AdRegion();
                        adRegion.setLeft(regionArray.getInt(0));
                        adRegion.setTop(regionArray.getInt(1));
                        adRegion.setRight(regionArray.getInt(2));
                        adRegion.setBottom(regionArray.getInt(3));
                        // 将 AdRegion 对象添加到列表中
                        regions.add(adRegion);
                    }
                }
            }
        } catch (Throwable e) {
            // 捕获异常并记录错误日志
            String error = decrypt_string.decrypt(new int[]{30906,202,219,200,201,223,154,223,200,200,213,200,128,154}) + e.getMessage();
            VOpenLog.e(decrypt_string.decrypt(new int[]{12317,88,126,114,115,94,113,116,126,118,94,114,115,123,116,122}), error);
        }
    }

    /**
     * 获取广告区域列表。
     *
     * @return 包含广告区域的列表
     */
    public List<AdRegion> getRegions() {
        // Returns the internal list itself, not a copy, so a caller that changes it changes this
        // object. It is never null and is empty when the key is absent or parsing failed at once.
        return regions;
    }
}
