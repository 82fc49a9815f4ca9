package com.vivo.unionsdk.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.ModuleRegistry;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.QueryMsChannelCommand;
import com.vivo.unionsdk.cmd.QueryPhoneNumCommand;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;
import java.util.HashMap;
import java.util.Map;

/**
 * Forwards phone number, channel and face verification requests to the server, and passes results
 * back to the callbacks stored here. Each result is delivered only to the callback stored most
 * recently.
 */
public class SdkManager {
    private FillRealNameCallback fillRealNameCallback;
    Context context;
    private FaceVerifyCallback faceVerifyCallback;
    private SdkCallback sdkCallback;
    private SdkCallback sdkCallback2;

    /**
     * 通知查询手机号结果
     *
     * @param number    手机号查询结果
     * @param appKey    可选参数，非空时放入结果
     * @param requestId 可选参数，非空时放入结果
     * @param appId     可选参数，非空时放入结果
     */
    public void notifyPhoneNumResult(String number, String appKey, String requestId, String appId) {
        try {
            // With no pending query the result is dropped silently.
            if (null == this.sdkCallback) {
                return;
            }
            Map<String, String> result = new HashMap<>();
            // The number is always put, even when it is null or empty. The other fields are added
            // only when non-empty.
            result.put(decrypt_string.decrypt(new int[]{63686, 163, 180, 180, 133, 169, 162, 163}), number);
            if (!TextUtils.isEmpty(requestId)) {
                result.put(decrypt_string.decrypt(new int[]{30032, 32, 56, 63, 62, 53, 15, 62, 37, 61}), requestId);
            }
            if (!TextUtils.isEmpty(appId)) {
                result.put(decrypt_string.decrypt(new int[]{12564, 100, 124, 123, 122, 113, 75, 117, 97, 96, 124}), appId);
            }
            if (!TextUtils.isEmpty(appKey)) {
                result.put(decrypt_string.decrypt(new int[]{52835, 6, 17, 17, 42, 13, 5, 12}), appKey);
            }
            this.sdkCallback.onSdkResult(result);
            // Clearing makes the callback one-shot, so a repeated result with no new query is
            // dropped. If onSdkResult throws, this line is skipped and the callback stays set, so
            // a later notification reaches it again.
            this.sdkCallback = null;
        } catch (Throwable e) {
            LOG.e(decrypt_string.decrypt(new int[]{20876, 217, 226, 229, 227, 226, 193, 237, 226, 237, 235, 233, 254}),
                    decrypt_string.decrypt(new int[]{57412, 43, 42, 3, 33, 48, 20, 44, 43, 42, 33, 10, 49, 41, 22, 33, 55,
                    49, 40, 48}), e);
        }
    }

    /**
     * 查询通道
     *
     * @param context     Android 上下文
     * @param sdkCallback 回调
     */
    public void queryMsChannel(final Context context, final SdkCallback sdkCallback) {
        // Runs on the UI thread. Checks run in order: context, device, readiness, client ability.
        // The first failure answers the callback and returns without sending any command. Success
        // is answered later through the stored callback, not here.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                final Map<String, String> result = new HashMap<>();
                String detailKey = decrypt_string.decrypt(new int[]{26892, 105, 126, 126, 69, 98, 106, 99});
                String resultKey = decrypt_string.decrypt(new int[]{40465, 116, 99, 99, 82, 126, 117, 116});
                String tag = decrypt_string.decrypt(new int[]{44389, 48, 11, 12, 10, 11, 40, 4, 11, 4, 2, 0, 23});
                // Checked first because every later branch needs the context for the package name
                // or for reporting. With no context, the failure cannot be reported to PayReporter
                // either.
                if (null == context) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{6825, 216, 220, 204, 219, 208, 228, 218, 234, 193, 200,
                            199, 199, 204, 197, 251, 204, 218, 220, 197, 221, 147, 137, 202, 198, 199, 221, 204, 209,
                            221, 137, 192, 218, 137, 199, 220, 197, 197}));
                    if (null != sdkCallback) {
                        result.put(resultKey, decrypt_string.decrypt(new int[]{1486, 252}));
                        result.put(detailKey, decrypt_string.decrypt(new int[]{37551, 204, 192, 193, 219, 202, 215, 219,
                                143, 198, 220, 143, 193, 218, 195, 195}));
                        sdkCallback.onSdkResult(result);
                    }
                    return;
                }
                String reportExtraKey = decrypt_string.decrypt(new int[]{37397, 103, 112, 102, 96, 121, 97});
                String reportValue = decrypt_string.decrypt(new int[]{8993, 21, 21, 19});
                String reportKey = decrypt_string.decrypt(new int[]{426, 193, 207, 211});
                if (!Helpers.isVivoMobile()) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{44765, 172, 168, 184, 175, 164, 144, 174, 158, 181, 188,
                            179, 179, 184, 177, 143, 184, 174, 168, 177, 169, 231, 253, 180, 174, 253, 179, 178, 169,
                            253, 171, 180, 171, 178, 253, 173, 181, 178, 179, 184}));
                    if (null != sdkCallback) {
                        result.put(resultKey, decrypt_string.decrypt(new int[]{1381, 84}));
                        result.put(detailKey, decrypt_string.decrypt(new int[]{19941, 139, 138, 145, 197, 147, 140, 147,
                                138, 197, 149, 141, 138, 139, 128}));
                        sdkCallback.onSdkResult(result);
                    }
                    // Only the device and client ability failures are also sent to PayReporter.
                    // The two reports differ only in the extra value.
                    HashMap<String, String> payParams = new HashMap<String, String>();
                    payParams.put(reportKey, reportValue);
                    payParams.put(reportExtraKey, decrypt_string.decrypt(new int[]{8345, 180, 168}));
                    PayReporter.reportWithPackage(payParams, context);
                    return;
                }
                if (!checkSdkReady(false)) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{13516, 189, 185, 169, 190, 181, 129, 191, 143, 164, 173,
                            162, 162, 169, 160, 158, 169, 191, 185, 160, 184, 246, 236, 165, 191, 236, 162, 163, 184,
                            236, 165, 162, 165, 184}));
                    if (null != sdkCallback) {
                        result.put(resultKey, decrypt_string.decrypt(new int[]{30324, 71}));
                        result.put(detailKey, decrypt_string.decrypt(new int[]{65516, 130, 131, 152, 204, 133, 130, 133, 152}));
                        sdkCallback.onSdkResult(result);
                    }
                    return;
                }
                if (!CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{32720, 189, 163, 147,
                        184, 177, 190, 190, 181, 188, 129, 165, 181, 162, 169}))) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{25417, 56, 60, 44, 59, 48, 4, 58, 10, 33, 40, 39, 39, 44,
                            37, 27, 44, 58, 60, 37, 61, 115, 105, 42, 60, 59, 59, 44, 39, 61, 105, 60, 39, 32, 38, 39,
                            105, 40, 57, 34, 105, 39, 38, 61, 105, 58, 60, 57, 57, 38, 59, 61}));
                    if (null != sdkCallback) {
                        result.put(resultKey, decrypt_string.decrypt(new int[]{21697, 245}));
                        result.put(detailKey, decrypt_string.decrypt(new int[]{63743, 156, 138, 141, 141, 154, 145, 139,
                                223, 138, 145, 150, 144, 145, 223, 158, 143, 148, 223, 145, 144, 139, 223, 140, 138, 143,
                                143, 144, 141, 139}));
                        sdkCallback.onSdkResult(result);
                    }
                    HashMap<String, String> payParams = new HashMap<String, String>();
                    payParams.put(reportKey, reportValue);
                    payParams.put(reportExtraKey, decrypt_string.decrypt(new int[]{44296, 37, 58}));
                    PayReporter.reportWithPackage(payParams, context);
                    return;
                }
                // Kept in a field separate from the phone number callback, so a pending channel
                // query and a pending phone number query do not overwrite each other. It is set
                // before the command is sent, and a newer channel query replaces an older pending
                // one.
                sdkCallback2 = sdkCallback;
                QueryMsChannelCommand command = new QueryMsChannelCommand();
                // 通知服务端查询通道
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });
    }

    /**
     * 查询手机号
     *
     * @param context     Android 上下文
     * @param token       查询所用的 openId
     * @param sdkCallback 回调
     */
    public void queryPhoneNum(final Context context, final String token, final SdkCallback sdkCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                final Map<String, String> result = new HashMap<>();
                String detailKey = decrypt_string.decrypt(new int[]{18174, 155, 140, 140, 183, 144, 152, 145});
                String resultKey = decrypt_string.decrypt(new int[]{38311, 194, 213, 213, 228, 200, 195, 194});
                String tag = decrypt_string.decrypt(new int[]{5785, 204, 247, 240, 246, 247, 212, 248, 247, 248, 254,
                        252, 235});
                // An empty token is rejected like a missing context, since it is sent as the
                // openId.
                if (null == context || TextUtils.isEmpty(token)) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{61649, 160, 164, 180, 163, 168, 129, 185, 190, 191, 180,
                            159, 164, 188, 131, 180, 162, 164, 189, 165, 235, 241, 178, 190, 191, 165, 180, 169, 165,
                            241, 190, 163, 241, 190, 161, 180, 191, 152, 181, 241, 184, 162, 241, 191, 164, 189, 189}));
                    if (null != sdkCallback) {
                        result.put(resultKey, decrypt_string.decrypt(new int[]{5569, 243}));
                        result.put(detailKey, decrypt_string.decrypt(new int[]{54134, 21, 25, 24, 2, 19, 14, 2, 86, 31, 5,
                                86, 24, 3, 26, 26}));
                        sdkCallback.onSdkResult(result);
                    }

                    return;
                }

                String fallbackValue = decrypt_string.decrypt(new int[]{33943, 166});
                if (!Helpers.isVivoMobile()) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{9791, 78, 74, 90, 77, 70, 111, 87, 80, 81, 90, 113, 74,
                            82, 109, 90, 76, 74, 83, 75, 5, 31, 86, 76, 31, 81, 80, 75, 31, 73, 86, 73, 80, 31, 79, 87,
                            80, 81, 90}));
                    if (null != sdkCallback) {
                        result.put(resultKey, fallbackValue);
                        result.put(detailKey, decrypt_string.decrypt(new int[]{27173, 75, 74, 81, 5, 83, 76, 83, 74, 5,
                                85, 77, 74, 75, 64}));
                        sdkCallback.onSdkResult(result);
                    }

                    return;
                }

                if (!checkSdkReady(false)) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{12007, 150, 146, 130, 149, 158, 183, 143, 136, 137, 130,
                            169, 146, 138, 181, 130, 148, 146, 139, 147, 221, 199, 142, 148, 199, 137, 136, 147, 199,
                            142, 137, 142, 147}));
                    if (null != sdkCallback) {
                        result.put(resultKey, decrypt_string.decrypt(new int[]{9033, 122}));
                        result.put(detailKey, decrypt_string.decrypt(new int[]{34570, 100, 101, 126, 42, 99, 100, 99, 126}));
                        sdkCallback.onSdkResult(result);
                    }
                    return;
                }

                if (!CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{55237, 181, 173, 170,
                        171, 160, 139, 176, 168, 148, 176, 160, 183, 188}))) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{60652, 157, 153, 137, 158, 149, 188, 132, 131, 130, 137,
                            162, 153, 129, 190, 137, 159, 153, 128, 152, 214, 204, 143, 153, 158, 158, 137, 130, 152,
                            204, 153, 130, 133, 131, 130, 204, 141, 156, 135, 204, 130, 131, 152, 204, 159, 153, 156,
                            156, 131, 158, 152}));
                    if (null != sdkCallback) {
                        result.put(resultKey, decrypt_string.decrypt(new int[]{43862, 98}));
                        result.put(detailKey, decrypt_string.decrypt(new int[]{3246, 205, 219, 220, 220, 203, 192, 218,
                                142, 219, 192, 199, 193, 192, 142, 207, 222, 197, 142, 192, 193, 218, 142, 221, 219, 222,
                                222, 193, 220, 218}));
                        sdkCallback.onSdkResult(result);
                    }
                    // A missing ability also opens the client page after the caller has been told
                    // of the failure. The same value as the non-device result code is passed as
                    // the channel.
                    openClientActivity((Activity) null, fallbackValue);
                    return;
                }

                // The calling package must have a registered module, or no query is sent.
                if (null == ModuleRegistry.getInstance().findModule(context.getPackageName())) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{53629, 12, 8, 24, 15, 4, 45, 21, 18, 19, 24, 51, 8, 16,
                            47, 24, 14, 8, 17, 9, 71, 93, 20, 14, 93, 19, 18, 9, 93, 17, 18, 26, 20, 19}));
                    if (null != sdkCallback) {
                        result.put(resultKey, decrypt_string.decrypt(new int[]{62466, 55}));
                        result.put(detailKey, decrypt_string.decrypt(new int[]{63293, 84, 78, 29, 83, 82, 73, 29, 81, 82,
                                90, 84, 83}));
                        sdkCallback.onSdkResult(result);
                    }
                    return;
                }

                // Set before the command is sent so the later phone number result has a target.
                // Only one query is pending at a time: a second call before the result arrives
                // replaces the first callback, and the first caller is never answered.
                SdkManager.this.sdkCallback = sdkCallback;
                QueryPhoneNumCommand command = new QueryPhoneNumCommand();
                command.setOpenId(token);
                // 通知服务端查询手机号
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });
    }

    /**
     * 通知刷脸校验结果
     *
     * @param result 校验结果
     * @param code   结果码
     */
    public void notifyFaceVerifyResult(int result, long code) {
        String tag = decrypt_string.decrypt(new int[]{360, 61, 6, 1, 7, 6, 37, 9, 6, 9, 15, 13, 26});
        try {
            if (null == faceVerifyCallback) {
                return;
            }

            LOG.d(tag, decrypt_string.decrypt(new int[]{63960, 183, 182, 159, 189, 172, 158, 185, 187, 189, 142, 189,
                    170, 177, 190, 161, 138, 189, 171, 173, 180, 172, 244, 248, 187, 183, 188, 189, 248, 229, 248})
                    + result + decrypt_string.decrypt(new int[]{631, 91, 87, 3, 30, 26, 18, 87, 74, 87}) + code);

            // Unlike the phone number callback, this one is not cleared after use, so every later
            // notification reaches the same callback.
            faceVerifyCallback.onGetFaceVerifyResult(result, code);
        } catch (Throwable e) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{11881, 6, 7, 46, 12, 29, 47, 8, 10, 12, 63, 12, 27, 0, 15, 16,
                    59, 12, 26, 28, 5, 29}), e);
        }
    }

    /**
     * 启动客户端集成的手机号页
     *
     * @param activity 当前activity，为空时取栈顶activity
     * @param channel  通道信息
     */
    private void openClientActivity(Activity activity, String channel) {
        // A null activity falls back to the top activity. If there is none, or it is finishing,
        // nothing is opened and no error is reported.
        if (null == activity) {
            activity = SdkManager.getInstance().getTopActivity();
        }

        if (activity == null || activity.isFinishing()) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        // Sent as a decimal string, "1006".
        String openSdkVersionCode = String.valueOf(1006);
        params.put(decrypt_string.decrypt(new int[]{48765, 23, 34, 9, 4, 13, 24}), openSdkVersionCode);
        params.put(decrypt_string.decrypt(new int[]{26567, 179, 190, 183, 162}), channel);
        String fullUrl = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{27007, 9, 22, 9, 16, 10, 17, 22, 16,
                17, 69, 80, 80, 10, 17, 22, 16, 17, 81, 9, 22, 9, 16, 81, 28, 16, 18, 80, 16, 15, 26, 17, 21, 10, 18,
                15}), params);
        // The same params map goes into the URL and is also passed to the jump.
        String declaringPackage = activity.getPackageName();
        JumpUtils.jumpToClientActivity(activity,
                fullUrl,
                declaringPackage,
                params);
    }

    /**
     * Does nothing with the key.
     */
    public void onEmptyEvent(String key) {
    }
}
