/*
 * Queries face verification status and returns the status and an effective time to the caller as a
 * string map. For an OpenApiForwarder client, SdkManager.queryFaceVerify is started with a
 * callback that forwards both values to sendResult. Any other client gets status 2 and time 0
 * straight away. Throwables in both branches and inside sendResult are caught and logged at debug
 * level, so none of them reach the caller of handle.
 */
package com.vivo.unionsdk.call.action;

import com.common.decrypt_string;
import com.vivo.unionsdk.client.OpenApiForwarder;
import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * 人脸识别查询
 *
 */
public class FaceVerifyHandler implements CallAction {
    @Override
    public void handle(final ISdkClient client, final SdkCall call) {
        try {
            if (client instanceof OpenApiForwarder) {
                //sdk回调结果
                FaceVerifyCallback callback = new FaceVerifyCallback() {
                    @Override
                    public void onGetFaceVerifyResult(int status, long effectiveTime) {
                        // call is captured from handle, so each result goes to the callback of the
                        // call that started the query.
                        sendResult(status, effectiveTime, call);
                    }
                };
                //发送查询请求
                SdkManager.getInstance().queryFaceVerify(call.getContext(), callback);
            } else {
                try {
                    //不支持此接口
                    LOG.e(decrypt_string.decrypt(new int[]{64362, 59, 31, 15, 24, 19, 44, 11, 9, 15, 60, 15, 24, 3, 12, 19, 34, 11, 4, 14, 6, 15, 24}), decrypt_string.decrypt(new int[]{32952, 208, 217, 214, 220, 212, 221, 251, 217, 212, 212, 130, 152, 214, 215, 214, 152, 206, 209, 206, 215, 152, 200, 208, 215, 214, 221, 152, 214, 215, 204, 152, 203, 205, 200, 200, 215, 202, 204}));
                    //不支持此接口
                    sendResult(2, 0, call);
                } catch (Throwable e) {
                    // This inner catch covers only the unsupported-client branch; the outer catch
                    // wraps both branches.
                    LOG.d(decrypt_string.decrypt(new int[]{15844, 181, 145, 129, 150, 157, 162, 133, 135, 129, 178, 129, 150, 141, 130, 157}), decrypt_string.decrypt(new int[]{43396, 231, 229, 232, 232}), e);
                }
            }
        } catch (Throwable e) {
            LOG.d(decrypt_string.decrypt(new int[]{15844, 181, 145, 129, 150, 157, 162, 133, 135, 129, 178, 129, 150, 141, 130, 157}), decrypt_string.decrypt(new int[]{43396, 231, 229, 232, 232}), e);
        }
    }

    /**
     * 返回查询结果
     */
    private void sendResult(int status, long effectiveTime, SdkCall call) {
        // Both numbers are turned into strings with String.valueOf, so the unsupported reply
        // arrives as "2" and "0". A throw from the caller's callback is logged, not rethrown.
        try {
            Map<String, String> res = new HashMap<String, String>();
            res.put(decrypt_string.decrypt(new int[]{55190, 228, 243, 226, 213, 249, 242, 243}), String.valueOf(status));
            res.put(decrypt_string.decrypt(new int[]{45385, 61, 32, 36, 44}), String.valueOf(effectiveTime));
            call.getCallback().onSdkResult(res);
        } catch (Throwable e) {
            LOG.d(decrypt_string.decrypt(new int[]{39096, 233, 205, 221, 202, 193, 254, 217, 219, 221, 238, 221, 202, 209, 222, 193}), decrypt_string.decrypt(new int[]{63106, 230, 237, 193, 227, 238, 238, 224, 227, 225, 233}), e);
        }
    }
}
