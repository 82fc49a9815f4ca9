/*
 * Parses a flat JSON object into seven fields (five strings, one int and one nested JSON object)
 * through the static u(JSONObject). It exposes those fields through getters and writes them back
 * to a new JSON object with lb(). Absent keys become empty strings, 0 or null, following the
 * org.json opt methods.
 */
package com.bytedance.sdk.openadsdk.core.oz;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据模型类
 *
 * <p>支持从JSON解析和序列化回JSON。
 */
public class vy {

    private String it;

    private String u;

    private String z;

    private String f;

    private String x;

    private int ln;

    private JSONObject ci;

    // Getter方法
    public String u() {
        return u;
    }

    public String z() {
        return z;
    }

    public String f() {
        return f;
    }

    public String it() {
        return it;
    }

    public JSONObject ci() {
        return ci;
    }

    /**
     * Returns the field x, which u(JSONObject) fills from its longest key. The getter named x()
     * returns the int field ln instead.
     */
    public String ln() {
        return x;
    }

    public int x() {
        return ln;
    }

    /**
     * 从JSON对象解析创建对象
     *
     * @param jsvd 源JSON对象
     * @return 解析后的对象，jsvd为null时返回null
     */
    public static vy u(JSONObject jsvd) {
        // A null source gives null rather than an empty object, so callers must check the result.
        if (jsvd == null) {
            return null;
        }
        vy imageInfo = new vy();
        // optString gives an empty string, not null, for an absent key, so all five string fields
        // are non-null after parsing. optInt gives 0 and optJSONObject gives null.
        imageInfo.u = jsvd.optString(decrypt_string.decrypt(new int[]{44162,235,230}));
        imageInfo.it = jsvd.optString(decrypt_string.decrypt(new int[]{47088,148,145,132,145}));
        imageInfo.z = jsvd.optString(decrypt_string.decrypt(new int[]{45957,240,247,233}));
        imageInfo.f = jsvd.optString(decrypt_string.decrypt(new int[]{39536,29,20,69}));
        imageInfo.x = jsvd.optString(decrypt_string.decrypt(new int[]{42968,189,160,168,170,189,171,171,135,191,189,171,172,173,170,189,135,168,170
            ,177,183,170,177,172,161}));
        imageInfo.ln = jsvd.optInt(decrypt_string.decrypt(new int[]{46890,71,75,94,79,88,67,75,70,117,94,83,90,79}));
        imageInfo.ci = jsvd.optJSONObject(decrypt_string.decrypt(new int[]{38359,180,162,164,163,184,186,136,180,184,186,167,184,185
            ,178,185,163,164}));
        return imageInfo;
    }

    /**
     * 将对象转换为JSON对象
     *
     * <p>写入失败时打印异常并返回已写入的部分。
     *
     * @return 包含各字段的JSON对象
     */
    public JSONObject lb() {
        JSONObject jsvd = new JSONObject();
        try {
            jsvd.put(decrypt_string.decrypt(new int[]{28267,2,15}), u);
            jsvd.put(decrypt_string.decrypt(new int[]{10386,255,246,167}), f);
            jsvd.put(decrypt_string.decrypt(new int[]{38996,33,38,56}), z);
            jsvd.put(decrypt_string.decrypt(new int[]{24393,45,40,61,40}), it);
            jsvd.put(decrypt_string.decrypt(new int[]{11469,160,172,185,168,191,164,172,161,146,185,180,189,168}), ln);
            // With Android's org.json, putting a null ci removes the key, so an object parsed
            // without the nested object is written without it.
            jsvd.put(decrypt_string.decrypt(new int[]{109,14,24,30,25,2,0,50,14,2,0,29,2,3,8,3,25,30}), ci);
            jsvd.put(decrypt_string.decrypt(new int[]{63731,150,139,131,129,150,128,128,172,148,150,128,135,134,129,150,172,131,129,154,156,129,154
                ,135,138}), x);
        } catch (JSONException e) {
            // A JSONException here keeps the keys already put in jsvd and skips the remaining
            // puts. The partial object is still returned.
            e.printStackTrace();
        }
        return jsvd;
    }
}
