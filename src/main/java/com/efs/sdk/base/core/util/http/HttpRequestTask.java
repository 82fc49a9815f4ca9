package com.efs.sdk.base.core.util.http;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.Task2;
import com.efs.sdk.base.http.HttpEnv;

import java.io.File;
import java.util.Map;

/**
 * Describes one HTTP call and performs it synchronously when run as a Task2. Callers fill the
 * fields before execute. execute picks the HttpUtil call from the method string and returns its
 * result, or logs an unsupported method and returns null. url and headers are passed through
 * unchanged.
 */
public final class HttpRequestTask implements Task2 {

    /**
     * http method
     */
    public String method;

    /**
     * http url
     */
    String url;

    /**
     * http headers
     */
    Map<String, String> headers;

    /**
     * 请求内容
     */
    public byte[] body;

    /**
     * 直接作为请求内容的文件
     */
    public File bodyFile;

    /**
     * body是否以文件形式发送
     */
    public boolean bodyIsFile = false;

    /**
     * 额外参数
     */
    public Map<String, String> extraParams;

    /**
     * Values the request adds for the listeners; HttpCallbackListener moves them into the response.
     */
    public Map<String, String> responseExtra = new java.util.HashMap<String, String>();

    @Override
    public final Object execute() {
        // Method strings are compared case-sensitively with equals, and a null method throws
        // NullPointerException here.
        if (method.equals(decrypt_string.decrypt(new int[]{13851,124,126,111}))) {
            return HttpEnv.getInstance().getHttpUtil().get(url, headers);
        } else if (method.equals(decrypt_string.decrypt(new int[]{6263,7,24,4,3}))) {
            // A non-empty byte body takes priority over bodyFile, and bodyIsFile only chooses
            // between the two byte-array upload calls. With a null or zero-length body the file
            // overload is called, even when bodyFile is null.
            if (body != null && body.length > 0) {
                if (bodyIsFile) {
                    return HttpEnv.getInstance().getHttpUtil().postAsFile(url, headers, body);
                } else {
                    return HttpEnv.getInstance().getHttpUtil().post(url, headers, body);
                }
            } else {
                return HttpEnv.getInstance().getHttpUtil().post(url, headers, bodyFile);
            }
        } else {
            Log.e(decrypt_string.decrypt(new int[]{11445,208,211,198,155,192,193,220,217,155,221,193,193,197}), new StringBuilder(
                    decrypt_string.decrypt(new int[]{10909,239,248,236,232,248,238,233,189,243,242,233,189,238,232,237,237,242,239,
                            233,189,240,248,233,245,242,249,189,186})
            ).append(method).append(decrypt_string.decrypt(new int[]{39509,114})).toString());
        }
        // Only an unsupported method reaches this, because both known branches return.
        return null;
    }
}
