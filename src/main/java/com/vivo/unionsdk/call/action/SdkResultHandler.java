/*
 * Queries a channel value through SdkManager.queryMsChannel and relays the result map to the
 * caller. When the client is not an OpenApiForwarder, the caller gets a fixed two-entry error map,
 * and a two-entry report is then sent through PayReporter with the call's context. Throwables on
 * both paths and inside notifyResult are caught and logged at debug level, so handle never throws
 * to its caller.
 */
package com.vivo.unionsdk.call.action;

import com.common.decrypt_string;
import com.vivo.unionsdk.client.OpenApiForwarder;
import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询并返回sdk结果, 不支持时上报
 *
 */
public class SdkResultHandler implements CallAction {
    @Override
    public void handle(final ISdkClient client, final SdkCall call) {
        try {
            if (client instanceof OpenApiForwarder) {
                //sdk回调结果
                SdkCallback callback = new SdkCallback() {
                    @Override
                    public void onSdkResult(Map<String, String> params) {
                        notifyResult(params, call);
                    }
                };
                //发送查询请求
                SdkManager.getInstance().queryMsChannel(call.getContext(), callback);
            } else {
                try {
                    //不支持此接口
                    LOG.e(decrypt_string.decrypt(new int[]{10295, 102, 66, 82, 69, 78, 122, 68, 116, 95, 86, 89, 89, 82, 91, 127, 86, 89, 83, 91, 82, 69}), decrypt_string.decrypt(new int[]{39378, 186, 179, 188, 182, 190, 183, 145, 179, 190, 190, 232, 242, 188, 189, 188, 242, 164, 187, 164, 189, 242, 162, 186, 189, 188, 183, 242, 188, 189, 166, 242, 161, 167, 162, 162, 189, 160, 166}));
                    //不支持此接口
                    Map<String, String> params = new HashMap<String, String>();
                    // The error reply is built from fixed decrypted strings and goes through
                    // notifyResult like a real result.
                    params.put(decrypt_string.decrypt(new int[]{46158, 43, 60, 60, 13, 33, 42, 43}), decrypt_string.decrypt(new int[]{61676, 221}));
                    params.put(decrypt_string.decrypt(new int[]{5000, 237, 250, 250, 193, 230, 238, 231}), decrypt_string.decrypt(new int[]{57039, 161, 160, 161, 239, 185, 166, 185, 160, 239, 191, 167, 160, 161, 170, 239, 161, 160, 187, 239, 188, 186, 191, 191, 160, 189, 187}));
                    // notifyResult catches its own failures, so the report below is still sent
                    // even if the caller's callback throws.
                    notifyResult(params, call);

                    //上报
                    HashMap<String, String> map = new HashMap<String, String>();
                    // The report holds two fixed decrypted entries and is sent together with the
                    // call's context through PayReporter.reportWithPackage.
                    map.put(decrypt_string.decrypt(new int[]{4385, 74, 68, 88}), decrypt_string.decrypt(new int[]{9454, 218, 218, 220}));
                    map.put(decrypt_string.decrypt(new int[]{55580, 110, 121, 111, 105, 112, 104}), decrypt_string.decrypt(new int[]{60260, 73, 85}));
                    PayReporter.reportWithPackage(map, call.getContext());
                } catch (Throwable e) {
                    // This inner catch covers the error reply and the report; the outer catch also
                    // wraps the query path.
                    LOG.d(decrypt_string.decrypt(new int[]{10295, 102, 66, 82, 69, 78, 122, 68, 116, 95, 86, 89, 89, 82, 91, 127, 86, 89, 83, 91, 82, 69}), decrypt_string.decrypt(new int[]{31012, 71, 69, 72, 72}), e);
                }
            }
        } catch (Throwable e) {
            LOG.d(decrypt_string.decrypt(new int[]{10295, 102, 66, 82, 69, 78, 122, 68, 116, 95, 86, 89, 89, 82, 91, 127, 86, 89, 83, 91, 82, 69}), decrypt_string.decrypt(new int[]{31012, 71, 69, 72, 72}), e);
        }
    }

    /**
     * 返回查询结果
     */
    private void notifyResult(Map<String, String> content, SdkCall call) {
        try {
            // content is forwarded by reference, so the caller receives exactly the map SdkManager
            // supplied or the error map.
            call.getCallback().onSdkResult(content);
        } catch (Throwable e) {
            LOG.d(decrypt_string.decrypt(new int[]{2080, 113, 85, 69, 82, 89, 109, 83, 99, 72, 65, 78, 78, 69, 76, 104, 65, 78, 68, 76, 69, 82}), decrypt_string.decrypt(new int[]{13485, 201, 194, 238, 204, 193, 193, 207, 204, 206, 198}), e);
        }
    }
}
