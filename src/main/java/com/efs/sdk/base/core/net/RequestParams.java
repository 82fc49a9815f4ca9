/*
 * Holds per-request identity and version fields and turns them into a signed query string. create
 * fills a fresh instance from the global environment, package info and the current remote config
 * version; the public fields are left for the caller. buildSignedParams gathers named values in a
 * TreeMap so they come out sorted by key. It joins them for an MD5 signature salted with secret,
 * appends that signature and URL-encodes the whole string. ApiClient calls it once per request and
 * sends the result as a header.
 */
package com.efs.sdk.base.core.net;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.config.remote.RemoteConfigManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.PackageUtil;
import com.efs.sdk.base.core.util.secure.EncodeUtil;
import com.efs.sdk.base.core.util.secure.SignUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * 封装请求参数，{@link #buildSignedParams()} 函数生成一些基础鉴权字段及参数的签名
 */
public final class RequestParams {

    String appId;
    /**
     * secret is the key passed to every SignUtil.sign call and is also appended before the MD5.
     */
    String secret;

    String uid;
    String logUid;
    /**
     * logUid and logDid both start with the same decoded string until create overwrites them.
     */
    String logDid = logUid = decrypt_string.decrypt(new int[]{31072});

    String sdkVersion;
    String appVersion;
    String configVersion;
    String sdkName;

    /**
     * used for signature.
     */
    public byte signType;

    /**
     * Not part of the signed string; ApiClient sends it as its own request param.
     */
    public long timestamp = 0L;

    /**
     * used for signature.
     */
    public String extra;

    /**
     * used for signature.
     */
    public String nonce;

    /**
     * mode is included only when signType is non-zero.
     */
    public int mode;

    public String sessionId;

    /**
     * 生成网络请求的签名，按照约定协议的字母序来排列，最后用 MD5 生成签名
     * @return 网络请求签名
     */
    public final String buildSignedParams() {
        // Seconds, not milliseconds: 1,700,000,123,456 ms gives "1700000123". Every signature in
        // this call uses this one value.
        String timeStamp = String.valueOf(ApiClient.getServerTime() / 1000);

        // The uid and timestamp are joined with no separator before signing.
        final String uidSign = EncodeUtil.base64EncodeToStr(SignUtil.sign(uid + timeStamp, secret));

        //设备日志id签名
        final String logUidPlain = EncodeUtil.base64DecodeToStr(logUid.getBytes());
        final String separator = decrypt_string.decrypt(new int[]{42113, 222});
        final String device = EncodeUtil.base64EncodeToStr(SignUtil.sign(logUidPlain + separator + timeStamp, secret));

        // The TreeMap sorts entries by key, so the signature string depends on the keys and values
        // but not on the order of the put calls.
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put(decrypt_string.decrypt(new int[]{13036, 141, 156, 156}), appId);
        map.put(decrypt_string.decrypt(new int[]{34905, 42, 61}), uidSign);
        map.put(decrypt_string.decrypt(new int[]{48131, 111, 108, 100, 118, 103}), device);

        // The optional id comes from reflection. When it is null or empty, neither of its two
        // entries is added.
        String eventId = readOptionalId(ControllerCenter.getGlobalEnvStruct().mAppContext);
        if (!TextUtils.isEmpty(eventId)) {
            String eventSign = EncodeUtil.base64EncodeToStr(SignUtil.sign(eventId + separator + timeStamp, secret));
            map.put(decrypt_string.decrypt(new int[]{63721, 158, 133, 182, 141, 141}), eventSign);
            // The same signature is stored under two different keys.
            map.put(decrypt_string.decrypt(new int[]{46640, 92, 95, 87, 84, 84}), eventSign);
        }

        if (!TextUtils.isEmpty(extra)) {
            map.put(decrypt_string.decrypt(new int[]{24848, 115, 96}), extra);
        }

        // With signType 0, mode, session id and nonce are left out of both the params and the
        // signature.
        if (signType != 0) {
            map.put(decrypt_string.decrypt(new int[]{19225, 125, 124}), String.valueOf(mode));
            map.put(decrypt_string.decrypt(new int[]{20621, 249, 244, 253, 232}), sessionId);

            String nonce = this.nonce;
            // With no caller-supplied nonce, one is formatted from the server time and a Random
            // seeded with that time. The random part, from nextInt(10000), is 0 to 9999. A fixed
            // locale keeps the formatting independent of the device language.
            if (TextUtils.isEmpty(nonce)) {
                long serverTime = ApiClient.getServerTime();
                nonce = String.format(Locale.SIMPLIFIED_CHINESE,
                        decrypt_string.decrypt(new int[]{49549, 168, 233, 168, 189, 185, 233}), serverTime,
                        new Random(serverTime).nextInt(10000));
            }
            map.put(decrypt_string.decrypt(new int[]{34892, 63, 41, 61}), nonce);
        }

        map.put(decrypt_string.decrypt(new int[]{39993, 90, 79, 92, 75}), configVersion);
        map.put(decrypt_string.decrypt(new int[]{40501, 90, 70}),
                decrypt_string.decrypt(new int[]{49230, 47, 32, 42, 60, 33, 39, 42}));
        map.put(decrypt_string.decrypt(new int[]{59174, 85, 80, 67, 84}), configVersion);
        map.put(decrypt_string.decrypt(new int[]{39901, 169, 176}), timeStamp);
        map.put(decrypt_string.decrypt(new int[]{19907, 181, 166, 177}), appVersion);
        map.put(decrypt_string.decrypt(new int[]{2823, 114, 106, 88, 116, 99, 108, 88, 113, 98, 117}), sdkName);

        StringBuilder params = new StringBuilder();
        StringBuilder sig = new StringBuilder();
        // Each entry becomes key, separator, value. sig joins the entries with nothing between
        // them, while params adds a decoded delimiter after each one. A null value becomes the
        // text "null" through string concatenation.
        for (Map.Entry<String, String> item : map.entrySet()) {
            String payload = item.getKey() + decrypt_string.decrypt(new int[]{56248, 133}) + item.getValue();
            sig.append(payload);
            params.append(payload).append(decrypt_string.decrypt(new int[]{29760, 102}));
        }
        // secret is appended after the sorted pairs, so the MD5 depends on it as well as on every
        // signed value.
        String stringSignature = EncodeUtil.md5(sig.toString() + secret);
        params.append(decrypt_string.decrypt(new int[]{8287, 44, 54, 56, 49, 98})).append(stringSignature);

        String _res_ = params.toString();

        // The string is logged before URL encoding.
        Log.d(decrypt_string.decrypt(new int[]{31254, 115, 112, 101, 56, 117, 121, 120, 112, 127, 113}), _res_);

        // This is the same text as _res_, URL-encoded so it can be used as a header value.
        return EncodeUtil.urlEncode(params.toString());
    }

    /**
     * Finds a class by a decoded name and calls its public method that takes a Context. A null
     * context, missing class, missing method, access error, exception inside the call or null
     * result all give null.
     */
    private static String readOptionalId(Context context) {
        if (context == null) {
            return null;
        }

        String providerClass = decrypt_string.decrypt(new int[]{29351, 196, 200, 202, 137, 210, 202, 194, 201, 192,
                137, 196, 200, 202, 202, 200, 201, 212, 195, 204, 137, 242, 234, 228, 200, 201, 193, 206, 192, 210,
                213, 194});
        Class<?> provider = null;
        try {
            provider = Class.forName(providerClass);
        } catch (ClassNotFoundException e) {
            // ignore.
        }
        if (provider == null) {
            return null;
        }
        String methodName = decrypt_string.decrypt(new int[]{36180, 51, 49, 32, 1, 25, 29, 16, 7, 32, 38, 61, 58,
                51});
        Method tryGet = null;
        try {
            tryGet = provider.getMethod(methodName, Context.class);
        } catch (NoSuchMethodException e) {
            // ignore.
        }
        if (tryGet == null) {
            return null;
        }
        try {
            // Invoking with a null receiver works only when the target method is static.
            Object opt = tryGet.invoke(null, context);
            if (opt != null) {
                return opt.toString();
            }
        } catch (IllegalAccessException e) {
            // ignore.
        } catch (InvocationTargetException e) {
            // ignore.
        }
        return null;
    }

    /**
     * 创建请求参数对象
     */
    public static com.efs.sdk.base.core.net.RequestParams create() {

        // The global environment is read on every call, so a changed uid or secret shows up in the
        // next instance. configVersion is captured now and does not follow later config updates.
        com.efs.sdk.base.core.net.RequestParams requestParams = new com.efs.sdk.base.core.net.RequestParams();
        requestParams.appId = com.efs.sdk.base.core.controller.ControllerCenter.getGlobalEnvStruct().getAppid();
        requestParams.secret = com.efs.sdk.base.core.controller.ControllerCenter.getGlobalEnvStruct().getSecret();
        requestParams.uid = com.efs.sdk.base.core.controller.ControllerCenter.getGlobalEnvStruct().getUid();
        requestParams.logUid = com.efs.sdk.base.core.controller.ControllerCenter.getGlobalEnvStruct().getLogUid();
        requestParams.logDid = com.efs.sdk.base.core.controller.ControllerCenter.getGlobalEnvStruct().getLogDid();
        // sdkVersion and sdkName are decoded constants rather than values from the environment.
        requestParams.sdkVersion = decrypt_string.decrypt(new int[]{49147, 202, 213, 200, 213, 200, 194, 213, 142, 150,
                158, 149, 156});
        requestParams.appVersion = PackageUtil.getAppVersionName(com.efs.sdk.base.core.controller.ControllerCenter.getGlobalEnvStruct().mAppContext);
        requestParams.configVersion = String.valueOf(RemoteConfigManager.getInstance().remoteConfig.mConfigVersion);
        requestParams.sdkName = decrypt_string.decrypt(new int[]{40633, 139, 151, 137, 151, 129});

        return requestParams;
    }

}
