/*
 * Converts response text between plain JSON and encrypted forms and back, tagging each result with
 * a type code: 3 for plain or CodecUtils-encoded data, 4 for ArmorCrypto output. The instance
 * methods build outgoing results: parseResponse and buildResult call parseAny or parseData, then
 * wrap the outcome in a Response4 with SDK version fields and, for non-plain types, headers. The
 * static methods reverse the process for network responses by reading the type and data fields, or
 * by decrypting and gunzipping raw body bytes. Failed encryption falls back to plain JSON parsing,
 * and some failures are reported through EventReporter2 with a status code. Only the lazily
 * created singleton is shared state; whether encryption is used is decided again on each call from
 * the settings and ArmorCrypto availability.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.net.it.RequestChecker;
import com.bytedance.sdk.component.panglearmor.ArmorCrypto;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.device.GzipUtil;
import com.bytedance.sdk.openadsdk.core.network.Response4;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.common.decrypt_string;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    /**
     * Volatile is required for the double-checked locking below, so that another thread never sees
     * a partly constructed instance.
     */
    private static volatile ResponseParser instance;

    public static ResponseParser getInstance() {
        if (instance == null) {
            synchronized (ResponseParser.class) {
                if (instance == null) {
                    instance = new ResponseParser();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a Response4 from the raw string:
     * - encrypted result: body is byte[] and the headers are filled
     * - otherwise: body is the JSONObject, headers stay empty
     */
    public Response4 parseResponse(String rawString) {
        // The decoded message is used in two places: as a header value on the byte-body path and
        // as a body field on the JSON path.
        final String responseMsg = decrypt_string.decrypt(new int[]{43835,13,21,15,21,13,21,13});
        Response4 res = new Response4();
        Map<String, String> headers = new HashMap<>();
        try {
            // The content length is the raw string's char count, set before parsing; a null
            // rawString throws here, and the catch returns an empty Response4.
            res.setContentLength(rawString.length());
            Pair<Integer, ?> parse = getInstance().parseAny(rawString);
            // A missing pair or missing type defaults to 3, which routes the body into the
            // JSONObject branch.
            int dataType = (parse != null && parse.first != null) ? (int) parse.first : 3;
            Object bodyObj = parse != null ? parse.second : null;

            // Type 4 comes only from parseEncryptedBytes, so the body is gzip-compressed
            // ArmorCrypto bytes; the headers carry the SDK version, the message, the type and a
            // fixed content-type value.
            if (dataType == 4) {
                headers.put(decrypt_string.decrypt(new int[]{58988,20,65,13,8,65,31,8,7,65,26,9,30,31,5,3,2}), SdkConfig.SDK_VERSION);
                headers.put(decrypt_string.decrypt(new int[]{15993,1,84,9,21,12,30,16,23,84,15,28,11,10,16,22,23}), responseMsg);
                headers.put(decrypt_string.decrypt(new int[]{19516,68,17,76,91,80,95,69,76,84,89,78}), String.valueOf(dataType));
                headers.put(decrypt_string.decrypt(new int[]{39498,9,37,36,62,47,36,62,103,30,51,58,47}),
                        decrypt_string.decrypt(new int[]{2302,159,142,142,146,151,157,159,138,151,145,144,209,145,157,138,155,138,211,141,138,140,155,159,147}));
                res.setBody((byte[]) bodyObj);
                res.setHeaders(headers);
            } else {
                // Here the body is the JSONObject from parseJsonObject. If that object is null,
                // put throws, and the catch leaves res with only its content length set.
                JSONObject json = (JSONObject) bodyObj;
                json.put(decrypt_string.decrypt(new int[]{49278,31,26,33,13,26,21,33,8,27,12,13,23,17,16}), SdkConfig.SDK_VERSION);
                json.put(decrypt_string.decrypt(new int[]{61170,130,158,135,149,155,156,173,132,151,128,129,155,157,156}), responseMsg);
                res.setJsonBody(json);
                res.setHeaders(headers);
            }
        } catch (Throwable ignored) {
        }
        return res;
    }

    /**
     * Unlike parseResponse, the body is always JSON: encryption goes through parseData, which
     * wraps Base64 ciphertext inside a JSONObject rather than returning raw bytes.
     */
    public Response4 buildResult(String raw) {
        final String successMsg = decrypt_string.decrypt(new int[]{36063,233,241,235,241,233,241,233});
        JSONObject bodyJson = new JSONObject();
        Response4 r = new Response4();
        Map<String, String> headers = new HashMap<>();
        try {
            r.setContentLength(raw.length());
            // Passing false means a failed encryption is not reported from this path.
            Pair<Integer, JSONObject> p = getInstance().parseData(raw, false);
            int dataType = 3;
            if (p != null) {
                bodyJson = p.second;
                if (p.first != null) dataType = p.first;
            }

            // If parseData yielded a null JSONObject, this put throws, the headers are skipped,
            // and the null body is still set below.
            bodyJson.put(decrypt_string.decrypt(new int[]{6855,166,163,152,180,163,172,152,177,162,181,180,174,168,169}), SdkConfig.SDK_VERSION);
            bodyJson.put(decrypt_string.decrypt(new int[]{3397,53,41,48,34,44,43,26,51,32,55,54,44,42,43}), successMsg);

            // Headers are added only for a non-plain result, that is, when parseEncrypted produced
            // type 4.
            if (dataType != 3) {
                headers.put(decrypt_string.decrypt(new int[]{14479,247,162,238,235,162,252,235,228,162,249,234,253,252,230,224,225}), SdkConfig.SDK_VERSION);
                headers.put(decrypt_string.decrypt(new int[]{65059,91,14,83,79,86,68,74,77,14,85,70,81,80,74,76,77}), successMsg);
                headers.put(decrypt_string.decrypt(new int[]{38760,16,69,24,15,4,11,17,24,0,13,26}), String.valueOf(dataType));
            }
        } catch (Throwable ignored) {
        }
        // headers 和 body 在任何情况下都会设置
        r.setHeaders(headers);
        r.setJsonBody(bodyJson);
        return r;
    }

    /**
     * 解析数据: 开启加密时走加密解析, 否则走默认解析
     *
     * @param data 原始字符串
     * @return json
     */
    public Pair<Integer, JSONObject> parseData(String data, boolean recordFailInfo) {
        // If reading the settings throws, the error message is logged and the data is parsed as
        // plain JSON.
        try {
            if (AppContextHolder.getSettings().isEncryptEnabled()) {
                // parseEncrypted falls back to plain parsing by itself, so the caller tells which
                // path ran by the returned type, 4 or 3.
                return parseEncrypted(data, recordFailInfo);
            }
        } catch (Throwable e) {
            Logger2.log(e.getMessage());
        }
        return parseJsonObject(data);
    }

    public Pair<Integer, ?> parseAny(String data) {
        try {
            // Empty input skips encryption and goes straight to plain JSON parsing.
            if (!TextUtils.isEmpty(data) && AppContextHolder.getSettings().isEncryptEnabled()) {
                return parseEncryptedBytes(data, decrypt_string.decrypt(new int[]{62462,153,155,138,161,159,154}));
            }
        } catch (Throwable throwable) {
            Logger2.log(throwable.getMessage());
        }
        return parseJsonObject(data);
    }

    /**
     * 默认解析
     *
     * @param data 原始字符串
     * @return json
     */
    private Pair<Integer, JSONObject> parseDefault(String data) {
        return parseJsonObject(data);
    }

    /**
     * The result is always tagged 3, whatever CodecUtils.toJson returns, including null.
     */
    public Pair<Integer, JSONObject> parseJsonObject(String data) {
        JSONObject jsonObject = com.bytedance.sdk.component.utils.CodecUtils.toJson(data);
        return new Pair<>(3, jsonObject);
    }

    /**
     * 加密解析
     */
    private Pair<Integer, JSONObject> parseEncrypted(String s, boolean recordFailInfo) {
        JSONObject dataJson = null;
        // Encryption is attempted only for non-empty input while ArmorCrypto is available. Success
        // also requires a non-empty value under the decoded data field.
        if (!TextUtils.isEmpty(s) && ArmorCrypto.isAvailable()) {
            dataJson = encryptToJson(s);
        }
        if (dataJson != null && !TextUtils.isEmpty(dataJson.optString(decrypt_string.decrypt(new int[]{59052,193,201,223,223,205,203,201})))) {
            return new Pair<>(4, dataJson);
        }
        // A status-3 failure is reported only when ArmorCrypto is available and the caller asked
        // for it; this also covers empty input, because that skips the attempt.
        if (ArmorCrypto.isAvailable() && recordFailInfo) {
            EventReporter2.getInstance().reportInfo(3, -1, null);
        }
        return parseDefault(s);
    }

    public JSONObject encryptToJson(String s) {
        JSONObject dataJson = null;
        if (!TextUtils.isEmpty(s) && ArmorCrypto.isAvailable()) {
            try {
                // The UTF-8 bytes are encrypted, then Base64-encoded with the DEFAULT flags and
                // stored with type 4. Any null, empty or thrown result makes the method return
                // null; empty input or unavailable crypto returns null as well.
                byte[] bytes = ArmorCrypto.getInstance().encrypt(s.getBytes(StandardCharsets.UTF_8));
                if (bytes == null) {
                    return null;
                }
                String result = Base64.encodeToString(bytes, Base64.DEFAULT);
                if (TextUtils.isEmpty(result)) {
                    return null;
                }
                dataJson = new JSONObject();
                dataJson.put(decrypt_string.decrypt(new int[]{18140,177,185,175,175,189,187,185}), result);
                dataJson.put(decrypt_string.decrypt(new int[]{36274,209,203,194,218,215,192}), 4);
            } catch (Throwable e) {
                return null;
            }
        }

        return dataJson;
    }
    /** Wraps s as type 3 (CodecUtils' Base64 text under the same field encryptToJson uses), as extractData reads it back. */
    public JSONObject encodeToJson(String s) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put(decrypt_string.decrypt(new int[]{18140,177,185,175,175,189,187,185}), com.bytedance.sdk.component.utils.CodecUtils.encode(s));
            dataJson.put(decrypt_string.decrypt(new int[]{36274,209,203,194,218,215,192}), 3);
        } catch (JSONException e) {
            // only on a null key
        }
        return dataJson;
    }

    /**
     * The string is gzip-compressed and then encrypted, and the ciphertext is returned as a raw
     * byte[] with type 4. decodeBytesToString undoes this by decrypting first and then
     * decompressing.
     */
    public Pair<Integer, ?> parseEncryptedBytes(String s, String key) {
        if (TextUtils.isEmpty(s)) {
            return parseDefault(s);
        }
        byte[] secret = null;
        if (ArmorCrypto.isAvailable()) {
            byte[] gzipBytes = GzipUtil.compress(s.getBytes(StandardCharsets.UTF_8));
            secret = ArmorCrypto.getInstance().encrypt(gzipBytes);
        }
        // Null or empty ciphertext falls back to plain JSON. The failure is reported with the
        // caller's key only if ArmorCrypto was available, so unavailable crypto is not reported.
        if (secret == null || secret.length == 0) {
            if (ArmorCrypto.isAvailable()) {
                EventReporter2.getInstance().reportInfo(3, -1, key);
            }
            return parseDefault(s);
        }
        return new Pair<>(4, secret);
    }

    /**
     * 解析网络请求返回的response数据
     *
     * @param response           网络请求response
     * @param key                eventType
     * @param replaceKeyWithData 是否把原字段值放回解密后的结果中
     * @return pair first: 是否按加密json解析, second: json结果
     */
    public static Pair<Boolean, JSONObject> parseNetworkResponse(Response2 response, String key, boolean replaceKeyWithData) {
        // When RequestChecker flags the headers, the body is decoded as encrypted gzip bytes and
        // the text checks below are skipped.
        if (RequestChecker.isFlagged(response.getHeaders())) {
            return new Pair<>(false, decodeBytesToJson(response.getBodyBytes(), key));
        }
        String result = response.getBodyString();
        // A null body, or a body matching any of the decoded markers, is treated as a JSON
        // wrapper; for example, a null body yields Pair(true, null), because decryptJson returns
        // null for null input.
        if (result == null || result.startsWith(decrypt_string.decrypt(new int[]{8014,53}))
                || result.endsWith(decrypt_string.decrypt(new int[]{45582,115}))
                || result.contains(decrypt_string.decrypt(new int[]{65255,138,130,148,148,134,128,130}))
                || result.contains(decrypt_string.decrypt(new int[]{18504,43,49,56,32,45,58}))) {
            JSONObject jsonObject = null;
            if (result != null) {
                try {
                    // Malformed JSON leaves jsonObject null, so the pair's JSON is null.
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return new Pair<>(true, decryptJson(jsonObject, true, replaceKeyWithData));
        }
        // Any other body is treated as gzip-compressed ArmorCrypto bytes, and the pair's flag is
        // false.
        return new Pair<>(false, decodeBytesToJson(response.getBodyBytes(), key));
    }

    /**
     * 根据返回的数据生成json格式
     *
     * @param jsonObject         需要解密的json格式
     * @param recordFailEvent    是否记录解密失败的事件
     * @param replaceKeyWithData 是否把原字段值放回解密后的结果中
     * @return json结果
     */
    public static JSONObject decryptJson(JSONObject jsonObject, boolean recordFailEvent, boolean replaceKeyWithData) {
        JSONObject result = jsonObject;
        final String originKey = decrypt_string.decrypt(new int[]{64281,120,108,122,109,112,118,119,70,105,107,112,122,124});
        if (jsonObject == null) {
            return null;
        }
        try {
            // The decoded payload comes from extractData. The original field is read from the
            // wrapper before the wrapper is replaced, so it can be copied into the result
            // afterwards.
            String content = extractData(jsonObject, recordFailEvent);
            String originData = jsonObject.optString(originKey, decrypt_string.decrypt(new int[]{51828}));
            // An empty payload, or one that is not valid JSON, returns the wrapper unchanged
            // instead of null.
            if (TextUtils.isEmpty(content)) {
                return jsonObject;
            }
            try {
                result = new JSONObject(content);
            } catch (Throwable e) {
                return jsonObject;
            }
            // 把原字段值放回结果中
            if (replaceKeyWithData) {
                try {
                    result.put(originKey, originData);
                } catch (Throwable ignored) {

                }
            }

        } catch (Exception e) {
            return result;
        }
        return result;
    }

    /**
     * 解析并获取数据
     */
    public static String extractData(JSONObject jsonObject, boolean recordFailEvent) {
        if (jsonObject == null) {
            return null;
        }
        try {
            // A missing type reads as -1. Type 3 is decoded with CodecUtils, type 4 is decrypted
            // with ArmorCrypto, and any other type returns the data text as it is. For example, a
            // wrapper with type 3 and data X returns CodecUtils.decode(X).
            int type = jsonObject.optInt(decrypt_string.decrypt(new int[]{45785,186,160,169,177,188,171}), -1);
            String data = jsonObject.optString(decrypt_string.decrypt(new int[]{49213,80,88,78,78,92,90,88}));
            String content = data;
            if (type == 3) {
                content = com.bytedance.sdk.component.utils.CodecUtils.decode(data);
            } else if (type == 4) {
                content = ArmorCrypto.getInstance().decryptString(data);
                // An empty decryption result is reported with status 1 only when the caller asks
                // for failure events.
                if (TextUtils.isEmpty(content) && recordFailEvent) {
                    EventReporter2.getInstance().reportInfo(1, -1, null);
                }
            }
            return content;
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * 将字节码解析为json
     */
    public static JSONObject decodeBytesToJson(byte[] bytes, String key) {
        JSONObject result = null;
        try {
            String data = decodeBytesToString(bytes, key);
            if (!TextUtils.isEmpty(data)) {
                // Only non-empty decoded text is parsed; a parse failure prints the stack trace
                // and returns null.
                result = new JSONObject(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 将加密字节码解析为 String
     */
    private static String decodeBytesToString(byte[] bytes, String key) {
        String result = null;
        try {
            // Null or empty bytes return null without any report.
            if (bytes != null && bytes.length != 0) {
                byte[] gzip = ArmorCrypto.getInstance().decrypt(bytes);
                result = GzipUtil.decompress(gzip);
                if (TextUtils.isEmpty(result)) {
                    // Status 1 means decryption gave no bytes, and status 2 means the bytes
                    // decrypted but decompressed to empty text; both cases return null.
                    EventReporter2.getInstance().reportInfo(gzip == null || gzip.length == 0 ? 1 : 2, -1, key);
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
