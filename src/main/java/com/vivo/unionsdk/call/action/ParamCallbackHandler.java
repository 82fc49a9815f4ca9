/*
 * Sends a phone number query to SdkManager and relays the returned parameter map to the caller
 * unchanged. For an OpenApiForwarder client, one value from the call parameters is passed to
 * SdkManager.queryPhoneNum together with a callback that forwards its result through notifyResult.
 * Other clients get a two-entry map built from fixed decrypted strings. Throwables on every path,
 * including those thrown by the caller's callback, are caught and logged at debug level.
 */
package com.vivo.unionsdk.call.action;

import com.common.decrypt_string;
import com.vivo.unionsdk.client.OpenApiForwarder;
import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk返回参数给游戏
 *
 */
public class ParamCallbackHandler implements CallAction {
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
                SdkManager.getInstance().queryPhoneNum(call.getContext(), call.getCallParams().get(decrypt_string.decrypt(new int[]{15614, 145, 142, 155, 144, 151, 154})), callback);
            } else {
                try {
                    //不支持此接口
                    LOG.e(decrypt_string.decrypt(new int[]{13861, 116, 80, 64, 87, 92, 117, 77, 74, 75, 64, 107, 80, 72, 109, 68, 75, 65, 73, 64, 87}), decrypt_string.decrypt(new int[]{4145, 89, 80, 95, 85, 93, 84, 114, 80, 93, 93, 11, 17, 95, 94, 95, 17, 71, 88, 71, 94, 17, 65, 89, 94, 95, 84, 17, 95, 94, 69, 17, 66, 68, 65, 65, 94, 67, 69}));
                    //不支持此接口
                    Map<String, String> params = new HashMap<String, String>();
                    // The error reply goes through notifyResult like a real result, so a throw
                    // from the caller's callback is caught the same way.
                    params.put(decrypt_string.decrypt(new int[]{15611, 158, 137, 137, 184, 148, 159, 158}), decrypt_string.decrypt(new int[]{14388, 5}));
                    params.put(decrypt_string.decrypt(new int[]{9993, 108, 123, 123, 64, 103, 111, 102}), decrypt_string.decrypt(new int[]{42070, 56, 57, 56, 118, 32, 63, 32, 57, 118, 38, 62, 57, 56, 51, 118, 56, 57, 34, 118, 37, 35, 38, 38, 57, 36, 34}));
                    notifyResult(params, call);
                } catch (Throwable e) {
                    // This inner catch covers only the unsupported-client branch; the outer catch
                    // wraps the query path as well.
                    LOG.d(decrypt_string.decrypt(new int[]{13861, 116, 80, 64, 87, 92, 117, 77, 74, 75, 64, 107, 80, 72, 109, 68, 75, 65, 73, 64, 87}), decrypt_string.decrypt(new int[]{14232, 251, 249, 244, 244}), e);
                }
            }
        } catch (Throwable e) {
            LOG.d(decrypt_string.decrypt(new int[]{13861, 116, 80, 64, 87, 92, 117, 77, 74, 75, 64, 107, 80, 72, 109, 68, 75, 65, 73, 64, 87}), decrypt_string.decrypt(new int[]{14232, 251, 249, 244, 244}), e);
        }
    }

    /**
     * 返回查询结果
     */
    private void notifyResult(Map<String, String> content, SdkCall call) {
        try {
            // content is forwarded by reference, so the caller receives the same map object that
            // SdkManager or the error branch built.
            call.getCallback().onSdkResult(content);
        } catch (Throwable e) {
            LOG.d(decrypt_string.decrypt(new int[]{22385, 32, 4, 20, 3, 8, 33, 25, 30, 31, 20, 63, 4, 28, 57, 16, 31, 21, 29, 20, 3}), decrypt_string.decrypt(new int[]{21356, 8, 3, 47, 13, 0, 0, 14, 13, 15, 7}), e);
        }
    }
}
