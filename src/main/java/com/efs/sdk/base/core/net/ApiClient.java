/*
 * Builds signed upload requests, sends them, and keeps a clock offset learned from server replies.
 * uploadFile and sendBytes both sign a RequestParams with buildSignedParams and append a path
 * suffix chosen by buildUrl. They put the signature in a single header, add session id, timestamp
 * and CDN flag as params, and execute with HttpCallbackListener. parseResponse, which the
 * listeners call from onResult, sets the business code and may mark a reply failed. It also resets
 * serverTimeOffset when the server's time drifts more than 25 minutes from getServerTime.
 * RequestParams reads getServerTime again when it signs, so later requests use the corrected
 * clock.
 */
package com.efs.sdk.base.core.net;

import android.os.SystemClock;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.http.HttpRequestBuilder;
import com.efs.sdk.base.http.HttpResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * server api
 */
public final class ApiClient {

    /**
     * When true, uploadFile and sendBytes write their final URL to the info log before sending.
     */
    public boolean debugLog = true;

    // elapsedRealtime() + 差值 = 服务器当前时间戳, 服务器时间戳和本地时间戳相差超过25mins时更新此值
    private static volatile long serverTimeOffset = -1;

    /**
     * 获取 API 客户端实例
     */
    public static ApiClient getInstance() {
        // The holder class is only initialized on the first call here, so the single instance is
        // created lazily and the JVM's class initialization creates it once.
        return InstanceHolder.instance;
    }

    /**
     * 获取与服务端对齐的时间戳
     * elapsedRealtime() + offset = 实际时间戳
     */
    public static long getServerTime() {
        // -1 means parseResponse has not yet stored an offset, so the device wall clock is the
        // best available value.
        if (serverTimeOffset == -1) {
            // 尚未与服务器对时，用本地时间替代
            return System.currentTimeMillis();
        }
        // elapsedRealtime counts from boot and ignores wall-clock changes, so adding the stored
        // offset gives server-aligned milliseconds. For example, an uptime of 1,000,000 plus an
        // offset of 1,700,000,000,000 gives 1,700,001,000,000.
        return SystemClock.elapsedRealtime() + serverTimeOffset;
    }

    /**
     * 上传文件
     */
    public final HttpResponse uploadFile(String url, RequestParams header, File file, boolean replaceCdn) {
        // The signed, URL-encoded parameter string becomes the value of the only request header
        // added below.
        String auth = header.buildSignedParams();
        // The suffix appended to the caller's base URL depends on header.signType.
        String realUrl = buildUrl(url, header);

        if (debugLog) {
            Log.i(decrypt_string.decrypt(new int[]{17454, 75, 72, 93, 0, 94, 86, 0, 79, 94, 71}),
                    decrypt_string.decrypt(new int[]{62620, 201, 236, 240, 243, 253, 248, 188, 250, 245, 240, 249,
                            176, 188, 233, 238, 240, 188, 245, 239, 188}).concat(String.valueOf(realUrl)));
        }

        Map<String, String> headers = new HashMap<>(1);
        headers.put(decrypt_string.decrypt(new int[]{57156, 51, 52, 47, 105, 44, 33, 37, 32, 33, 54}), auth);

        HttpRequestBuilder builder = new HttpRequestBuilder(realUrl).headers(headers);
        // The file is set as the request body. The params below go alongside it in the request.
        builder.request.bodyFile = file;
        // header.timestamp is sent as given, separately from the server-aligned seconds that
        // buildSignedParams signed, and replaceCdn is sent as the text true or false.
        return builder
                .param(decrypt_string.decrypt(new int[]{47201, 21, 24, 17, 4}), header.sessionId)
                .param(decrypt_string.decrypt(new int[]{3839, 140, 150, 133, 154}), "" + header.timestamp)
                .param(decrypt_string.decrypt(new int[]{24356, 66, 72, 75, 83, 123, 72, 77, 73, 77, 80}),
                        Boolean.toString(replaceCdn))
                .listener(HttpCallbackListener.getInstance())
                .build()
                .execute();
    }

    /**
     * 发送字节数据
     */
    public final HttpResponse sendBytes(String url, RequestParams header, byte[] data, boolean replaceCdn) {
        String auth = header.buildSignedParams();
        String realUrl = buildUrl(url, header);

        if (debugLog) {
            Log.i(decrypt_string.decrypt(new int[]{5800, 205, 206, 219, 134, 216, 208, 134, 201, 216, 193}),
                    decrypt_string.decrypt(new int[]{4226, 247, 242, 238, 237, 227, 230, 162, 224, 247, 228, 228,
                            231, 240, 162, 228, 235, 238, 231, 174, 162, 247, 240, 238, 162, 235, 241, 162})
                            .concat(String.valueOf(realUrl)));
        }

        Map<String, String> headers = new HashMap<>(1);
        headers.put(decrypt_string.decrypt(new int[]{23736, 207, 200, 211, 149, 208, 221, 217, 220, 221, 202}), auth);

        HttpRequestBuilder builder = new HttpRequestBuilder(realUrl).headers(headers);
        // Same flow as uploadFile, but the body is the byte array supplied by the caller.
        builder.request.body = data;
        builder.request.bodyIsFile = true;
        return builder
                .param(decrypt_string.decrypt(new int[]{2150, 18, 31, 22, 3}), header.sessionId)
                .param(decrypt_string.decrypt(new int[]{51643, 200, 210, 193, 222}), "" + header.timestamp)
                .param(decrypt_string.decrypt(new int[]{9267, 85, 95, 92, 68, 108, 95, 90, 94, 90, 71}),
                        Boolean.toString(replaceCdn))
                .listener(HttpCallbackListener.getInstance())
                .build()
                .execute();
    }

    /**
     * 解析JSON类型的响应信息, 修正服务端时间
     */
    static void parseResponse(HttpResponse resp) {

        // Missing or already failed replies are skipped, so the clock offset is learned only from
        // successful transport.
        if (resp == null || !resp.succ) {
            return;
        }
        if (TextUtils.isEmpty(resp.data)) {
            return;
        }

        try {
            JSONObject json = new JSONObject(resp.data);
            // A missing code field falls back to a decoded default value instead of throwing.
            String bizCode = json.optString(decrypt_string.decrypt(new int[]{14629, 70, 74, 65, 64}),
                    decrypt_string.decrypt(new int[]{62645, 152, 132}));
            resp.setBizCode(bizCode);
            String success = decrypt_string.decrypt(new int[]{53758, 206});
            // Any code other than the decoded success value turns a transport success into a
            // failure on the same response object.
            if (!success.equals(bizCode)) {
                resp.succ = false;
            }
            String key = decrypt_string.decrypt(new int[]{56308, 151, 130, 145, 134});
            if (json.has(key)) {
                // Copied into extra under the same decoded key, next to any values the caller
                // merged in earlier.
                resp.extra.put(key, json.getString(key));
            }

            // The server value is in seconds, so it is multiplied by 1000 to compare with
            // milliseconds. If the field is missing or not numeric, getLong throws; the catch
            // below logs it, and the business code and succ set above stay as they are.
            long serverTimestamp = json.getLong(decrypt_string.decrypt(new int[]{2806, 133, 130, 155})) * 1000;

            // 服务器时间戳和本地时间戳相差超过25mins时更新此值
            if (Math.abs(serverTimestamp - ApiClient.getServerTime()) > 25 * 60 * 1000) {
                // Storing the value relative to uptime lets getServerTime rebuild server time
                // later without another reply.
                serverTimeOffset = serverTimestamp - SystemClock.elapsedRealtime();
            }

        } catch (Throwable t) {
            // Catching Throwable keeps JSON and parse failures inside this method; the caller only
            // sees whatever fields were already updated.
            Log.e(decrypt_string.decrypt(new int[]{18025, 12, 15, 26, 71, 25, 17, 71, 8, 25, 0}),
                    decrypt_string.decrypt(new int[]{24516, 167, 172, 161, 167, 175, 148, 188, 150, 161, 176, 177,
                            182, 170, 228, 161, 182, 182, 171, 182}), t);
        }
    }

    /**
     * signType 1, 2 and 3 each map to their own decoded suffix; any other value, including 0, gets
     * the default suffix. The suffix is appended to url as-is.
     */
    private static String buildUrl(String url, RequestParams requestParams) {
        String type;
        switch (requestParams.signType) {
            case 1:
                type = decrypt_string.decrypt(new int[]{12603, 20, 90, 75, 86, 100, 87, 84, 92, 72});
                break;
            case 2:
                type = decrypt_string.decrypt(new int[]{4046, 225, 190, 171, 188, 168, 145, 187, 190, 162, 161, 175,
                        170});
                break;
            case 3:
                type = decrypt_string.decrypt(new int[]{46495, 176, 254, 239, 246, 176, 233, 174, 176, 242, 246, 231,
                        176, 234, 239, 243, 240, 254, 251});
                break;
            default:
                type = decrypt_string.decrypt(new int[]{15444, 123, 53, 36, 61, 123, 34, 101, 123, 38, 53, 35, 123, 33,
                        36, 56, 59, 53, 48});
        }
        return url + type;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ApiClient() {
        // for singleton pattern.
    }

    static final class InstanceHolder {
        private static final ApiClient instance = new ApiClient();
    }
}
