package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * AdDeepLinkInfo 类用于存储和管理与广告深度链接相关的信息。
 * 实现了 Serializable 接口，以便于对象的序列化和反序列化。
 */
public class AdDeepLinkInfo implements Serializable {

    /** 广告状态 */
    private int status;

    /** 深度链接 */
    private String deepLink;

    /**
     * 构造函数，用于初始化 AdDeepLinkInfo 对象。
     *
     * @param json JSON 对象，包含广告深度链接的相关信息
     */
    public AdDeepLinkInfo(JSONObject json) {
        // 从 JSON 对象中获取广告状态，默认为 -1
        status = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{
                54262,148,130,152,183,152,159,155}), json, -1);

        // 从 JSON 对象中获取深度链接
        deepLink = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{
                61231,77,91,65,108,64,67,64,93}), json);
    }

    /**
     * 获取广告状态。
     *
     * @return 广告状态
     */
    public int getStatus() {
        // -1 is the fallback for a missing key. A JSON value of -1 cannot be told apart from that.
        return status;
    }

    /**
     * 获取深度链接。
     *
     * @return 深度链接字符串
     */
    public String getDeepLink() {
        // Read without an explicit fallback, so a missing key yields whatever the parser returns
        // by default.
        return deepLink;
    }
}
