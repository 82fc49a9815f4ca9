/*
 * Builds a request body from a JSON object, either as the output of
 * ResponseParser.parseEncryptedBytes or as plain JSON text. f and z each check one remote switch,
 * for requests or for events, and call u only when it is on. Otherwise they write the JSON string
 * unchanged. u picks one of three bodies from the pair the parser returns: a byte array with a
 * header, a JSONObject, or a plain string.
 */
package com.bytedance.sdk.openadsdk.core.a;

import android.util.Pair;

import com.bytedance.sdk.component.http.client.HttpClient;
import com.bytedance.sdk.component.lb.download.HttpRequest;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.settings.RemoteSettings;
import com.bytedance.sdk.openadsdk.core.settings.ResponseParser;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 请求体写入：按编码结果选择写入字节或 JSON
 */
public class qp extends HttpRequest {

    public qp(HttpClient config) {
        super(config);
    }

    /**
     * 对 JSON 进行编码后写入请求体，编码失败时写入普通字符串
     */
    public void u(JSONObject json, String encodeKey) {
        // Stays null if the parser throws, because any Throwable is only logged, so that case also
        // ends in the plain-string fallback below.
        Pair decodedResponse = null;
        try {
            decodedResponse = ResponseParser.getInstance().parseEncryptedBytes(json.toString(), encodeKey);
        } catch (Throwable e) {
            Logger2.error(e.getMessage());
        }
        // A missing pair or a null code means there is no encoded result, so the JSON goes out
        // exactly as toString() renders it.
        if (decodedResponse == null || decodedResponse.first == null) {
            setBodyString(json.toString());
            return;
        }

        // 返回码为 4 时写入字节数组并附加标记
        if (((Integer) decodedResponse.first).intValue() == 4) {
            // For code 4, second must be a byte[]; any other type throws a ClassCastException,
            // which nothing here catches.
            setBodyBytes(decrypt_string.decrypt(new int[]{436, 213, 196, 196, 216, 221, 215, 213, 192, 221, 219, 218, 155, 219, 215, 192, 209, 192, 153, 199, 192, 198, 209, 213, 217}), (byte[]) decodedResponse.second);
            setDecodeBody(true);
            String resultCode = String.valueOf(decodedResponse.first);
            // The header value is the code itself, so it is always "4" on this path.
            putHeader(decrypt_string.decrypt(new int[]{22247, 159, 202, 151, 128, 139, 132, 158, 151, 143, 130, 149}), resultCode);
            return;
        }

        // Every code other than 4 treats second as a JSONObject; a different type throws out of u.
        setBodyJson((JSONObject) decodedResponse.second);
    }

    /**
     * 请求加密开关开启时才进行编码
     */
    public void f(JSONObject json, String encodeKey) {
        if (RemoteSettings.getInstance().isRequestEncryptEnabled()) {
            u(json, encodeKey);
        } else {
            // With the switch off, encodeKey is ignored.
            setBodyString(json.toString());
        }
    }

    /**
     * 事件加密开关开启时才进行编码
     */
    public void z(JSONObject json, String encodeKey) {
        if (RemoteSettings.getInstance().isEventEncryptEnabled()) {
            u(json, encodeKey);
        } else {
            setBodyString(json.toString());
        }
    }
}
