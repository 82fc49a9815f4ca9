package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 广告键值对
 */
public class AdKeyValue implements Serializable {

    /**
     * 广告键
     */
    private String key;

    /**
     * 广告值
     */
    private int value;

    /**
     * AdKeyValue 的构造函数，用于从 JSON 对象初始化键和值。
     *
     * @param data 包含广告键和值的 JSON 对象
     */
    public AdKeyValue(JSONObject data) {
        // No fallback argument is passed, so a missing key yields the parser's default.
        key = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{64715,190,185,167}), data);
        // Read as an int with no fallback argument, so a missing key yields the parser's default.
        value = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{42769,98,101,112,101,100,98}), data);
    }

    /**
     * 获取广告的值。
     *
     * @return 广告的值
     */
    public int getValue() {
        return value;
    }

    /**
     * 获取广告的键。
     *
     * @return 广告的键
     */
    public String getKey() {
        return key;
    }
}
