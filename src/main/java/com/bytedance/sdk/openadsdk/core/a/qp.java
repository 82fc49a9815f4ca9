package com.bytedance.sdk.openadsdk.core.a;

import android.util.Pair;

import com.bytedance.sdk.openadsdk.core.ag_2;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 请求体写入：按编码结果选择写入字节或 JSON
 */
public class qp extends com.bytedance.sdk.component.lb.f.ci {

    public qp(com.bytedance.sdk.component.f.u.xz config) {
        super(config);
    }

    /**
     * 对 JSON 进行编码后写入请求体，编码失败时写入普通字符串
     */
    public void u(JSONObject json, String encodeKey) {
        Pair decodedResponse = null;
        try {
            decodedResponse = com.bytedance.sdk.openadsdk.core.z.ln.u().u(json.toString(), encodeKey);
        } catch (Throwable e) {
            com.bytedance.sdk.component.utils.xz.z(e.getMessage());
        }
        if (decodedResponse == null || decodedResponse.first == null) {
            z(com.bytedance.sdk.component.utils.u.u(json).toString());
            return;
        }

        // 返回码为 4 时写入字节数组并附加标记
        if (((Integer) decodedResponse.first).intValue() == 4) {
            u(decrypt_string.decrypt(new int[]{436, 213, 196, 196, 216, 221, 215, 213, 192, 221, 219, 218, 155, 219, 215, 192, 209, 192, 153, 199, 192, 198, 209, 213, 217}), (byte[]) decodedResponse.second);
            u(true);
            String resultCode = String.valueOf(decodedResponse.first);
            f(decrypt_string.decrypt(new int[]{22247, 159, 202, 151, 128, 139, 132, 158, 151, 143, 130, 149}), resultCode);
            return;
        }

        u((JSONObject) decodedResponse.second);
    }

    /**
     * pb() 开关开启时才进行编码
     */
    public void f(JSONObject json, String encodeKey) {
        if (ag_2.f().pb()) {
            u(json, encodeKey);
        } else {
            z(com.bytedance.sdk.component.utils.u.u(json).toString());
        }
    }

    /**
     * kn() 开关开启时才进行编码
     */
    public void z(JSONObject json, String encodeKey) {
        if (ag_2.f().kn()) {
            u(json, encodeKey);
        } else {
            z(com.bytedance.sdk.component.utils.u.u(json).toString());
        }
    }
}
