/*
 * Decides, on each payment or account request, whether the local SDK can handle it or whether
 * control must pass to a separate installed client app, judged by that app's version code, config
 * values from ConfigCache and a device check in Helpers. Each entry point (startPay,
 * startPayWithInfo, startPayWithCheck) clears per-request state, records a mode, the activity, the
 * pay info and the callback, and then either returns true, sends a jump command, opens a client
 * page through JumpUtils, or calls finishPay. Later, onPayFinished, onActivityResume and finishPay
 * route the stored request to SdkManager by mode, either replaying it through dispatchPayResult or
 * reporting failure through notifyResult. Both paths end in resetState, so every request starts
 * from empty fields.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.unionsdk.AccountHelper;
import com.vivo.unionsdk.auth.RemoteServiceClient;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

class PayController {
    /**
     * Application context, so this controller never keeps an Activity alive through it. It is used
     * for version lookups, toasts and the package name put into jump URLs.
     */
    private final Context context;
    /**
     * Activity of the request in progress. finishPay and dispatchPayResult do nothing but log when
     * it is null, so every entry point sets it before any finishPay call.
     */
    private Activity payActivity;
    private VivoPayCallback payCallback;
    private VivoPayInfo payInfo;
    /**
     * -1 means no request. 0 is an account jump (startPay), 1 is a pay with info
     * (startPayWithInfo) and 2 is a channel pay (startPayWithCheck). dispatchPayResult and
     * notifyResult branch on it.
     */
    private int payMode = -1;
    /**
     * Re-entry guards for startPayWithInfo and startPay. resetState clears them only when the
     * client package reports a version of 0 or less, so while the client is installed they are
     * cleared only by resetFlags or notifyResult.
     */
    private boolean payInProgress = false;
    private int requestType = -1;
    private boolean jumpInProgress = false;
    /**
     * Set when onPayFinished ran while a resume is still expected. The next onActivityResume then
     * dispatches the stored request.
     */
    private boolean waitingResult = false;

    PayController(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Clears all per-request fields. dispatchPayResult and notifyResult both call it, so a second
     * dispatch for the same request finds payActivity null and stops.
     */
    private void resetState() {
        this.payMode = -1;
        this.payInfo = null;
        this.payCallback = null;
        this.requestType = -1;
        this.payActivity = null;
        // A result of 0 or less covers a missing package as well as an unknown version. Only in
        // that case are the in-progress guards dropped too.
        if (Helpers.getAppVersionCode(this.context, decrypt_string.decrypt(new int[]{15592, 139, 135, 133, 198, 158, 129, 158, 135, 198, 155, 140, 131, 152, 132, 157, 143, 129, 134})) <= 0) {
            resetFlags();
        }
    }

    /**
     * True only for a version code in the range 0 to 599 on a device that passes the Helpers
     * check. A missing package returns a negative code and yields false.
     */
    private boolean isLegacyVivoDevice() {
        int versionCode = Helpers.getAppVersionCode(this.context, decrypt_string.decrypt(new int[]{42675, 208, 220, 222, 157, 197, 218, 197, 220, 157, 192, 215, 216, 195, 223, 198, 212, 218, 221}));
        if (versionCode >= 0) {
            return versionCode < 600 && Helpers.isVivoMobile();
        }
        return false;
    }

    public void resetFlags() {
        this.jumpInProgress = false;
        this.payInProgress = false;
    }

    /**
     * Entry point for an account jump, where mode is the caller's mode, not payMode. It returns
     * true when nothing is taken over. It returns false when the request was handed to finishPay
     * or to a jump command.
     */
    public boolean startPay(Activity activity, int mode) {
        LOG.i(decrypt_string.decrypt(new int[]{48253, 60, 13, 13, 62, 21, 24, 30, 22, 24, 15}), decrypt_string.decrypt(new int[]{61113, 218, 209, 220, 218, 210, 255, 214, 203, 245, 214, 222, 208, 215, 153, 132, 153}) + mode + decrypt_string.decrypt(new int[]{62618, 182, 186, 251, 249, 238, 243, 236, 243, 238, 227, 167}) + activity);
        resetState();
        this.waitingResult = false;
        // A request already running, or an old client on a matching device, returns true before
        // any state is set.
        if (this.jumpInProgress || isLegacyVivoDevice()) {
            return true;
        }
        this.jumpInProgress = true;
        this.payMode = 0;
        this.payActivity = activity;
        int versionCode = Helpers.getAppVersionCode(this.context, decrypt_string.decrypt(new int[]{11683, 192, 204, 206, 141, 213, 202, 213, 204, 141, 208, 199, 200, 211, 207, 214, 196, 202, 205}));
        ConfigCache cache = ConfigCache.getInstance();
        String jumpMinVersion = cache.getConfig(decrypt_string.decrypt(new int[]{46470, 243, 232, 239, 233, 232, 199, 246, 237, 208, 227, 244, 245, 239, 233, 232}), decrypt_string.decrypt(new int[]{27070}));
        boolean enableJump = Boolean.parseBoolean(ConfigCache.getInstance().getConfig(decrypt_string.decrypt(new int[]{35819, 141, 132, 153, 136, 142, 190, 155, 143, 138, 159, 142}), decrypt_string.decrypt(new int[]{27070})));
        int versionNumberInt = -1;
        if (!TextUtils.isEmpty(jumpMinVersion)) {
            try {
                versionNumberInt = Integer.parseInt(jumpMinVersion);
            } catch (Exception e) {
                LOG.e(decrypt_string.decrypt(new int[]{48253, 60, 13, 13, 62, 21, 24, 30, 22, 24, 15}), decrypt_string.decrypt(new int[]{12538, 153, 146, 159, 153, 145, 188, 149, 136, 182, 149, 157, 147, 148}), e);
            }
        }
        // Rejects a missing client, a caller mode of 0 below version 9, a mode of 2 below 600, and
        // any non-matching device below 600. Example: version 500 on another device gives
        // finishPay(0, true).
        if (versionCode < 0 || ((mode == 0 && versionCode < 9) || ((mode == 2 && versionCode < 600) || (!Helpers.isVivoMobile() && versionCode < 600)))) {
            finishPay(0, true);
            LOG.i(decrypt_string.decrypt(new int[]{48253, 60, 13, 13, 62, 21, 24, 30, 22, 24, 15}), decrypt_string.decrypt(new int[]{17218, 33, 42, 39, 33, 41, 4, 45, 48, 14, 45, 37, 43, 44, 98, 127, 127, 127, 98, 115}));
            return false;
        } else if (Helpers.isVivoMobile() || versionCode >= versionNumberInt || !enableJump) {
            if (versionCode < 600) {
                LOG.i(decrypt_string.decrypt(new int[]{48253, 60, 13, 13, 62, 21, 24, 30, 22, 24, 15}), decrypt_string.decrypt(new int[]{49677, 110, 101, 104, 110, 102, 75, 98, 127, 65, 98, 106, 100, 99, 45, 48, 48, 48, 45, 63}));
                return true;
            }
            if (versionCode >= 600) {
                LOG.i(decrypt_string.decrypt(new int[]{48253, 60, 13, 13, 62, 21, 24, 30, 22, 24, 15}), decrypt_string.decrypt(new int[]{2558, 157, 150, 155, 157, 149, 184, 145, 140, 178, 145, 153, 151, 144, 222, 195, 195, 195, 222, 205}));
                sendJumpCommand(activity);
                return false;
            }
            return false;
        } else {
            finishPay(0, true);
            LOG.i(decrypt_string.decrypt(new int[]{48253, 60, 13, 13, 62, 21, 24, 30, 22, 24, 15}), decrypt_string.decrypt(new int[]{17218, 33, 42, 39, 33, 41, 4, 45, 48, 14, 45, 37, 43, 44, 98, 127, 127, 127, 98, 115}));
            return false;
        }
    }

    /**
     * Requires a client version of at least 3370. Below that it calls finishPay(0, true) using the
     * activity just stored, and returns false.
     */
    public boolean checkAppVersion(Activity activity) {
        this.payActivity = activity;
        int versionCode = Helpers.getAppVersionCode(activity, decrypt_string.decrypt(new int[]{63612, 31, 19, 17, 82, 10, 21, 10, 19, 82, 15, 24, 23, 12, 16, 9, 27, 21, 18}));
        if (versionCode >= 3370) {
            return true;
        }
        finishPay(0, true);
        return false;
    }

    /**
     * Each supports* method only asks CommandClient whether the installed client reports the named
     * ability.
     */
    public boolean supportsPayAbility() {
        if (!CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{27132, 159, 147, 147, 144, 176, 149, 155, 148, 136}))) {
            return false;
        }
        return true;
    }

    public boolean supportsJumpAbility() {
        if (!CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{61451, 103, 98, 101, 110, 106, 121, 70, 100, 127, 100, 121}))) {
            return false;
        }
        return true;
    }

    public boolean supportsWithholdAbility() {
        if (!CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{43415, 228, 242, 244, 229, 242, 227, 246, 229, 238}))) {
            return false;
        }
        return true;
    }

    /**
     * Called on resume. It replays the deferred request once, then clears the flag so later
     * resumes do nothing.
     */
    void onActivityResume() {
        LOG.i(decrypt_string.decrypt(new int[]{50050, 195, 242, 242, 193, 234, 231, 225, 233, 231, 240}), decrypt_string.decrypt(new int[]{7951, 96, 97, 92, 107, 100, 70, 97, 102, 123, 73, 102, 97, 102, 124, 103, 106, 107, 35, 47, 98, 76, 103, 106, 108, 100, 106, 107, 78, 108, 123, 102, 96, 97, 47, 50, 47}) + this.payMode + decrypt_string.decrypt(new int[]{22042, 54, 58, 119, 83, 116, 105, 110, 123, 118, 118, 92, 115, 116, 115, 105, 114, 58, 39, 58}) + this.waitingResult);
        if (this.waitingResult) {
            dispatchPayResult();
        }
        this.waitingResult = false;
    }

    private void sendJumpCommand(final Activity activity) {
        // The command is built with code 25 and no extra data, and it is addressed with the
        // activity's own package name.
        JumpCommand command = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
    }

    /**
     * Re-runs the stored request through SdkManager by payMode. A payMode of -1 dispatches nothing
     * but still resets the state.
     */
    private void dispatchPayResult() {
        LOG.i(decrypt_string.decrypt(new int[]{52041, 8, 57, 57, 10, 33, 44, 42, 34, 44, 59}), decrypt_string.decrypt(new int[]{2147, 2, 0, 23, 10, 12, 13, 48, 22, 0, 0, 67, 94, 67}) + this.payMode);
        if (this.payActivity == null) {
            LOG.e(decrypt_string.decrypt(new int[]{52041, 8, 57, 57, 10, 33, 44, 42, 34, 44, 59}), decrypt_string.decrypt(new int[]{29894, 167, 165, 178, 175, 169, 168, 149, 179, 165, 165, 163, 181, 181, 234, 230, 164, 179, 178, 230, 171, 135, 165, 178, 175, 176, 175, 178, 191, 230, 175, 181, 230, 168, 179, 170, 170, 231}));
            return;
        }
        int i = this.payMode;
        if (i == 0) {
            SdkManager.getInstance().jumpToAccount(this.payActivity);
        } else if (i == 1) {
            SdkManager.getInstance().pay(this.payActivity, this.payInfo, this.payCallback);
        } else if (i == 2) {
            SdkManager.getInstance().payWithChannel(this.payActivity, this.payInfo, this.payCallback, this.requestType);
        }
        resetState();
    }

    /**
     * Entry point for a pay with VivoPayInfo. It mirrors startPay, but guards with payInProgress
     * and canUseMode and also stores the info and the callback for a later replay.
     */
    public boolean startPayWithInfo(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int mode) {
        resetState();
        this.waitingResult = false;
        // canUseMode is true only for mode 0 with a client version from 9 to 599 on a matching
        // device. In that case it returns true without taking over.
        if (this.payInProgress || canUseMode(mode)) {
            return true;
        }
        this.payInProgress = true;
        this.payMode = 1;
        this.payActivity = activity;
        this.payInfo = payInfo;
        this.payCallback = callback;
        int versionCode = Helpers.getAppVersionCode(this.context, decrypt_string.decrypt(new int[]{25781, 214, 218, 216, 155, 195, 220, 195, 218, 155, 198, 209, 222, 197, 217, 192, 210, 220, 219}));
        ConfigCache cache = ConfigCache.getInstance();
        String payMinVersion = cache.getConfig(decrypt_string.decrypt(new int[]{16271, 250, 225, 230, 224, 225, 206, 255, 228, 217, 234, 253, 252, 230, 224, 225}), decrypt_string.decrypt(new int[]{15920}));
        boolean enablePay = Boolean.parseBoolean(ConfigCache.getInstance().getConfig(decrypt_string.decrypt(new int[]{30351, 233, 224, 253, 236, 234, 218, 255, 235, 238, 251, 234}), decrypt_string.decrypt(new int[]{15920})));
        int versionNumberInt = -1;
        if (!TextUtils.isEmpty(payMinVersion)) {
            try {
                versionNumberInt = Integer.parseInt(payMinVersion);
            } catch (Exception e) {
                LOG.e(decrypt_string.decrypt(new int[]{48027, 218, 235, 235, 216, 243, 254, 248, 240, 254, 233}), decrypt_string.decrypt(new int[]{57109, 118, 125, 112, 118, 126, 83, 122, 103, 89, 122, 114, 124, 123}), e);
            }
        }
        // The pay info itself can demand a newer client. A non-empty order number needs version
        // 1800, and a withhold pay needs 2110. Example: version 1500 with an order number gives
        // finishPay(0, true).
        if (payInfo != null && ((!TextUtils.isEmpty(payInfo.getCpOrderNo()) && versionCode < 1800) || (payInfo.isWithHoldPay() && versionCode < 2110))) {
            finishPay(0, true);
            return false;
        } else if (versionCode < 0 || ((mode == 0 && versionCode < 9) || ((mode == 2 && versionCode < 600) || (!Helpers.isVivoMobile() && versionCode < 600)))) {
            finishPay(0, true);
            LOG.i(decrypt_string.decrypt(new int[]{48027, 218, 235, 235, 216, 243, 254, 248, 240, 254, 233}), decrypt_string.decrypt(new int[]{17355, 168, 163, 174, 168, 160, 141, 164, 185, 135, 164, 172, 162, 165, 235, 246, 246, 246, 235, 250}));
            return false;
        } else if (Helpers.isVivoMobile() || versionCode >= versionNumberInt || !enablePay) {
            if (versionCode < 600) {
                LOG.i(decrypt_string.decrypt(new int[]{48027, 218, 235, 235, 216, 243, 254, 248, 240, 254, 233}), decrypt_string.decrypt(new int[]{23689, 234, 225, 236, 234, 226, 207, 230, 251, 197, 230, 238, 224, 231, 169, 180, 180, 180, 169, 187}));
                return true;
            } else if (versionCode >= 600) {
                LOG.i(decrypt_string.decrypt(new int[]{48027, 218, 235, 235, 216, 243, 254, 248, 240, 254, 233}), decrypt_string.decrypt(new int[]{36984, 27, 16, 29, 27, 19, 62, 23, 10, 52, 23, 31, 17, 22, 88, 69, 69, 69, 88, 75}));
                sendJumpCommand(activity);
                return false;
            } else {
                return false;
            }
        } else {
            finishPay(0, true);
            LOG.i(decrypt_string.decrypt(new int[]{48027, 218, 235, 235, 216, 243, 254, 248, 240, 254, 233}), decrypt_string.decrypt(new int[]{17355, 168, 163, 174, 168, 160, 141, 164, 185, 135, 164, 172, 162, 165, 235, 246, 246, 246, 235, 250}));
            return false;
        }
    }

    /**
     * Requires version 4200. Otherwise it ends the flow through finishPay, like checkAppVersion.
     */
    public boolean checkSupportedVersion(Activity activity) {
        this.payActivity = activity;
        int versionCode = Helpers.getAppVersionCode(activity, decrypt_string.decrypt(new int[]{19476, 119, 123, 121, 58, 98, 125, 98, 123, 58, 103, 112, 127, 100, 120, 97, 115, 125, 122}));
        if (versionCode >= 4200) {
            return true;
        }
        finishPay(0, true);
        return false;
    }

    /**
     * Version check with no side effects. A missing client gives a negative code and therefore
     * false.
     */
    public boolean isSupportedByClient(Context context) {
        int versionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{22557, 126, 114, 112, 51, 107, 116, 107, 114, 51, 110, 121, 118, 109, 113, 104, 122, 116, 115}));
        if (versionCode >= 5320) {
            return true;
        }
        return false;
    }

    /**
     * Channel pay entry. Any one of four version rules sets startJump. A missing client (-1)
     * always does, through the rule for versions below 21. Example: version 1200 with
     * forceWXV200SDKVersion set jumps, because 1200 is below 1500.
     */
    public boolean startPayWithCheck(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int channelId, int version, boolean forceWXV200SDKVersion) {
        resetState();
        this.waitingResult = false;
        int versionCode = Helpers.getAppVersionCode(this.context, decrypt_string.decrypt(new int[]{23928, 27, 23, 21, 86, 14, 17, 14, 23, 86, 11, 28, 19, 8, 20, 13, 31, 17, 22}));
        LOG.i(decrypt_string.decrypt(new int[]{32315, 122, 75, 75, 120, 83, 94, 88, 80, 94, 73}), decrypt_string.decrypt(new int[]{30482, 123, 117, 124, 125, 96, 119, 83, 98, 98, 81, 122, 119, 113, 121, 84, 125, 96, 66, 115, 107, 92, 125, 101, 62, 50, 115, 98, 121, 68, 119, 96, 97, 123, 125, 124, 50, 47, 50}) + versionCode);
        boolean startJump = false;
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && versionCode < 1800) {
            startJump = true;
        }
        if (versionCode < 21) {
            startJump = true;
        }
        if (versionCode < 600 && !Helpers.isVivoMobile()) {
            startJump = true;
        }
        if (forceWXV200SDKVersion && versionCode < 1500) {
            startJump = true;
        }
        // The client page is opened from the current top activity, not from the passed one. With
        // no top activity, the method falls through and returns true even when startJump is set.
        Activity currentActivity = SdkManager.getInstance().getTopActivity();
        if (startJump && currentActivity != null) {
            // Stores mode 2 and the channel id as requestType, so a later dispatchPayResult can
            // call payWithChannel. Unlike the other entry points, this one sets no in-progress
            // flag.
            this.payMode = 2;
            this.payActivity = activity;
            this.payInfo = payInfo;
            this.payCallback = callback;
            this.requestType = channelId;
            HashMap<String, String> params = new HashMap<>();
            // Same query parameters as in finishPay: the value 26, and the boolean fixed to true
            // here.
            params.put(decrypt_string.decrypt(new int[]{50318, 228, 209, 250, 247, 254, 235}), String.valueOf(26));
            params.put(decrypt_string.decrypt(new int[]{10211, 133, 140, 145, 128, 134, 170, 141, 144, 151, 130, 143, 143}), String.valueOf(true));
            JumpUtils.jumpToClientActivity(currentActivity, UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{44369, 39, 56, 39, 62, 36, 63, 56, 62, 63, 107, 126, 126, 36, 63, 56, 62, 63, 127, 39, 56, 39, 62, 127, 50, 62, 60, 126, 62, 33, 52, 63, 59, 36, 60, 33}), params), (this.context).getPackageName(), null);
            return false;
        }
        LOG.w(decrypt_string.decrypt(new int[]{32315, 122, 75, 75, 120, 83, 94, 88, 80, 94, 73}), decrypt_string.decrypt(new int[]{50591, 249, 240, 237, 252, 250, 214, 241, 236, 235, 254, 243, 243, 191, 162, 191}) + startJump + decrypt_string.decrypt(new int[]{9004, 0, 12, 88, 67, 92, 109, 79, 88, 69, 90, 69, 88, 85, 12, 17, 12}) + currentActivity);
        return true;
    }

    /**
     * Ends a flow. On a live activity with result code 0 or 101, it opens the client page and
     * passes the jumped flag. Otherwise a jumped flow reports failure through notifyResult, and
     * any other flow is replayed through dispatchPayResult. Every call in this class passes (0,
     * true).
     */
    void finishPay(int resultCode, boolean jumped) {
        if (this.payActivity == null) {
            LOG.e(decrypt_string.decrypt(new int[]{34728, 233, 216, 216, 235, 192, 205, 203, 195, 205, 218}), decrypt_string.decrypt(new int[]{55179, 228, 229, 202, 251, 251, 200, 227, 238, 232, 224, 238, 239, 167, 171, 233, 254, 255, 171, 230, 202, 232, 255, 226, 253, 226, 255, 242, 171, 226, 248, 171, 229, 254, 231, 231, 170}));
            return;
        }
        // A finishing activity cannot start the client page, so that case always takes the notify
        // or dispatch route.
        boolean isPayActivityFinishing = this.payActivity.isFinishing();
        LOG.i(decrypt_string.decrypt(new int[]{34728, 233, 216, 216, 235, 192, 205, 203, 195, 205, 218}), decrypt_string.decrypt(new int[]{55584, 79, 78, 97, 80, 80, 99, 72, 69, 67, 75, 69, 68, 12, 0, 67, 79, 68, 69, 0, 29, 0}) + resultCode + decrypt_string.decrypt(new int[]{1261, 193, 205, 139, 130, 159, 142, 136, 164, 131, 158, 153, 140, 129, 129, 205, 208, 205}) + jumped + decrypt_string.decrypt(new int[]{13613, 1, 13, 64, 110, 69, 72, 78, 70, 72, 73, 108, 78, 89, 68, 66, 67, 13, 16, 13}) + this.payMode + decrypt_string.decrypt(new int[]{17210, 22, 26, 91, 89, 78, 83, 76, 83, 78, 67, 124, 83, 84, 83, 73, 82, 95, 94, 26, 7, 26}) + isPayActivityFinishing);
        if (!isPayActivityFinishing && (resultCode == 0 || resultCode == 101)) {
            HashMap<String, String> params = new HashMap<>();
            params.put(decrypt_string.decrypt(new int[]{2192, 250, 207, 228, 233, 224, 245}), String.valueOf(26));
            params.put(decrypt_string.decrypt(new int[]{11667, 245, 252, 225, 240, 246, 218, 253, 224, 231, 242, 255, 255}), String.valueOf(jumped));
            JumpUtils.jumpToClientActivity(this.payActivity, UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{6273, 247, 232, 247, 238, 244, 239, 232, 238, 239, 187, 174, 174, 244, 239, 232, 238, 239, 175, 247, 232, 247, 238, 175, 226, 238, 236, 174, 238, 241, 228, 239, 235, 244, 236, 241}), params), (this.context).getPackageName(), null);
        } else if (jumped) {
            notifyResult();
        } else {
            dispatchPayResult();
        }
    }

    /**
     * Reports how the client flow ended, and errorCode is only logged. Without a pending resume, a
     * cancel reports failure, while any other outcome replays the request and records the current
     * time through AccountHelper.
     */
    void onPayFinished(boolean hasResume, boolean isCancelled, int errorCode) {
        LOG.i(decrypt_string.decrypt(new int[]{60788, 53, 4, 4, 55, 28, 17, 23, 31, 17, 6}), decrypt_string.decrypt(new int[]{48013, 226, 227, 204, 253, 230, 196, 227, 254, 249, 236, 225, 225, 232, 233, 161, 173, 254, 248, 238, 238, 232, 254, 254, 173, 176, 173}) + hasResume + decrypt_string.decrypt(new int[]{40091, 183, 187, 253, 244, 233, 248, 254, 210, 245, 232, 239, 250, 247, 247, 187, 166, 187}) + isCancelled + decrypt_string.decrypt(new int[]{29947, 215, 219, 158, 137, 137, 184, 148, 159, 158, 219, 198, 219}) + errorCode);
        if (!hasResume) {
            if (isCancelled) {
                notifyResult();
            } else {
                dispatchPayResult();
            }
            if (!isCancelled) {
                AccountHelper.getInstance(this.context).saveTimestamp(System.currentTimeMillis());
                return;
            }
            return;
        }
        // When the current client is a RemoteServiceClient, it dispatches at once. waitingResult
        // is still set, so the next resume calls dispatchPayResult again.
        if (SdkManager.getInstance().getCurrentClient() instanceof RemoteServiceClient) {
            dispatchPayResult();
        }
        this.waitingResult = true;
    }

    /**
     * Reports failure for the stored request and shows a short toast (duration 0 is
     * Toast.LENGTH_SHORT). Mode 1 clears payInProgress and mode 0 clears jumpInProgress. Mode 2
     * clears neither, since startPayWithCheck never sets one.
     */
    private void notifyResult() {
        int i = this.payMode;
        String text = decrypt_string.decrypt(new int[]{20768, 94524, 86, 73, 86, 79, 79405, 66433, 68265, 65608, 78578, 73686, 94525, 79392, 78992, 74600, 79372, 68265, 121317, 67601, 121861});
        if (i == 0) {
            SdkManager.getInstance().notifyAccountResult(decrypt_string.decrypt(new int[]{17048, 168}));
            this.jumpInProgress = false;
            Toast.makeText(this.context, text, 0).show();
        } else if (i == 1) {
            // The pay result code is -1, and the order result is built from the stored payInfo,
            // which may be null if the state was already reset.
            SdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(this.payInfo), this.payCallback);
            this.payInProgress = false;
            Toast.makeText(this.context, text, 0).show();
        } else if (i == 2) {
            SdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(this.payInfo), this.payCallback);
            Toast.makeText(this.context, text, 0).show();
        }
        resetState();
    }

    /**
     * Despite its name, a true result makes startPayWithInfo return early without taking over.
     * That happens only for mode 0, a version from 9 to 599, and a device that passes the Helpers
     * check.
     */
    private boolean canUseMode(int mode) {
        int versionCode = Helpers.getAppVersionCode(this.context, decrypt_string.decrypt(new int[]{62843, 24, 20, 22, 85, 13, 18, 13, 20, 85, 8, 31, 16, 11, 23, 14, 28, 18, 21}));
        if (versionCode < 0) {
            return false;
        }
        if (mode != 0 || versionCode >= 600 || versionCode < 9 || !Helpers.isVivoMobile()) {
            return false;
        }
        return true;
    }
}
