package com.vivo.unionsdk.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.ModuleInfo;
import com.vivo.sdkplugin.data.ModuleRegistry;
import com.vivo.sdkplugin.missorder.MissOrderReporter;
import com.vivo.sdkplugin.pay.OverlayHelper;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.ConnectionManager;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.auth.AuthSession;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.log.ReportManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import java.util.HashMap;
import java.util.Map;

public class SdkManager {

    private AuthSession accountHolder;
    private ConnectionManager configManager;

    private FillRealNameCallback fillRealNameCallback;
    private SecretaryHandler secretaryHandler;
    private PayController authManager;

    private SdkCallback sdkCallback2;
    private VivoExitCallback exitCallback;
    private VivoCommunityCallback communityCallback;
    private VibrateStatusCallback vibrateStatusCallback;

    private Handler handler;

    private String packageName;
    private HashMap<String, SignPayResultCallback> signCallbacks = new HashMap<String, SignPayResultCallback>();
    private Map<String, VivoCallback> callbacks = new HashMap<String, VivoCallback>();

    private boolean autoRedirect = true;
    private boolean resumeEnabled = true;

    Context context;
    private MissOrderReporter missOrderHandler;
    private int appType;

    private OverlayHelper overlayHelper;

    private ProgressDialog progressDialog;

    /**
     * Fills payInfo's identity fields according to appType. For 1, a module registered for this
     * package supplies uid, extUid and token. For 2, uid is copied from extUid. Any other type is
     * only logged, and the map is still built.
     */
    private Map<String, String> buildPayParams(VivoPayInfo payInfo) {
        String userName = null;
        String userToken = null;
        if (appType == 1) {
            // extUid is read before the module values overwrite it, so userToken keeps the
            // caller's own extUid while payInfo carries the module's.
            String extUid = payInfo.getExtUid();
            ModuleInfo moduleInfo = ModuleRegistry.getInstance().findModule(this.packageName);
            if (moduleInfo != null) {
                userName = moduleInfo.getExtUid();
                payInfo.setUid(moduleInfo.getUid());
                payInfo.setExtUid(moduleInfo.getExtUid());
                payInfo.setToken(moduleInfo.getToken());
            }
            userToken = extUid;
        } else if (appType == 2) {
            payInfo.setUid(payInfo.getExtUid());
        } else {
            LOG.e(decrypt_string.decrypt(new int[]{41363, 198, 253, 250, 252, 253, 222, 242, 253, 242, 244, 246, 225}),
                    decrypt_string.decrypt(new int[]{59624, 152, 137, 145, 196, 200, 133, 169, 152, 152, 188, 145, 152, 141, 200, 129, 155, 200, 129, 134, 158, 137, 132, 129, 140, 200, 156, 145, 152, 141}));
        }

        Map<String, String> params = payInfo.toMapParams();
        // userName stays null when appType is not 1 or no module is found, and the null is still
        // stored under this key.
        params.put(decrypt_string.decrypt(new int[]{7724, 95, 72, 71, 99, 92, 73, 66, 69, 72}), userName);
        if (userToken != null && !TextUtils.isEmpty(userToken))
            params.put(decrypt_string.decrypt(new int[]{35192, 27, 8, 49, 22, 8, 13, 12, 61, 0, 12, 55, 8, 29, 22, 17, 28}), userToken);
        return params;
    }

    public void pay(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        pay2(activity, payInfo, callback);
    }

    /**
     * A null payInfo or an empty CP order number is reported to the callback as -1 and never
     * dispatched.
     */
    public void payWithChannel(final Activity activity, VivoPayInfo payInfo, VivoPayCallback vivoPayCallback, int associatePayType) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), vivoPayCallback);
        } else {
            payInfo.setPushBySdk(true);
            dispatchPay(activity, payInfo, vivoPayCallback, associatePayType);
        }
    }

    public void notifyUserChanged(String userId) {
        if (missOrderHandler != null)
            missOrderHandler.processOrderResponse(userId);
    }

    /**
     * The callback fires once and is then dropped. Later statuses are ignored until a new callback
     * is set.
     */
    public void handleVibrateStatus(int status) {
        if (vibrateStatusCallback != null) {
            vibrateStatusCallback.onReceivedVibrateStatus(status);
            vibrateStatusCallback = null;
        }
    }

    private void logPayInfo(VivoPayInfo payInfo) {
        String msg = decrypt_string.decrypt(new int[]{27987, 60, 61, 5, 58, 37, 60, 3, 50, 42, 0, 39, 50, 33, 39, 127, 115, 35, 50, 42, 26, 61, 53, 60, 115, 110, 115}) + payInfo;
        LOG.d(decrypt_string.decrypt(new int[]{11754, 191, 132, 131, 133, 132, 167, 139, 132, 139, 141, 143, 152}), msg);
    }

    /**
     * False until init2 has stored packageName, and false whenever it differs from the context's
     * package.
     */
    private static boolean isHostApp(Context context) {
        String str = getInstance().getPackageName();
        return (!TextUtils.isEmpty(str) && str.equals(context.getPackageName()));
    }

    /**
     * Drops the overlay helper reference.
     */
    public void clearPendingRequest() {
        overlayHelper = null;
    }

    /**
     * For appType 0 or 2 this only resets PayController flags and never sends a command. Other
     * types need init2 to have set context.
     */
    public void requestClientLogout(int availableCount) {
        if (appType == 0 || appType == 2) {
            if (authManager != null) {
                authManager.resetFlags();
            }
            return;
        }

        if (context == null)
            return;

        boolean hasModule = false;
        if (ModuleRegistry.getInstance().findModule(context.getPackageName()) != null) {
            hasModule = true;
        }
        String msg = decrypt_string.decrypt(new int[]{42206, 172, 187, 175, 171, 187, 173, 170, 146, 177, 185, 177, 171, 170, 242, 254, 172, 187, 175, 171, 187, 173, 170, 157, 177, 186, 187, 254, 227, 254}) + availableCount + decrypt_string.decrypt(new int[]{42069, 121, 117, 60, 38, 25, 58, 50, 60, 59, 117, 104, 117}) + hasModule;
        LOG.i(decrypt_string.decrypt(new int[]{12780, 185, 130, 133, 131, 130, 161, 141, 130, 141, 139, 137, 158}), msg);

        int versionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{57034, 169, 165, 167, 228, 188, 163, 188, 165, 228, 185, 174, 161, 186, 166, 191, 173, 163, 164}));
        // The command is sent only when the checked app reports version code 1500 or higher, or a
        // module is registered for this package. For example, 1499 with no module sends nothing.
        if (1500 <= versionCode || hasModule) {
            ClientRequestLogoutCommand cmd = new ClientRequestLogoutCommand();
            cmd.setCommandParams(availableCount);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        }
    }

    public void onSecretaryEnableChanged(boolean enabled, int outReceiptType) {
        if (secretaryHandler != null) {
            secretaryHandler.onSecretaryEnable(enabled, outReceiptType);
        }
    }

    /**
     * Runs later on the handler thread, and only sends the command when login is enabled and the
     * pay controller supports the jump ability.
     */
    public void startVibrate(final int effectId) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!isLoginEnabled())
                    return;

                if (!authManager.supportsJumpAbility()) {
                    LOG.w(decrypt_string.decrypt(new int[]{44943, 218, 225, 230, 224, 225, 194, 238, 225, 238, 232, 234, 253}), decrypt_string.decrypt(new int[]{32744, 143, 137, 133, 141, 190, 129, 138, 154, 137, 156, 141, 200, 129, 155, 200, 134, 135, 156, 200, 155, 157, 152, 152, 135, 154, 156, 196, 200, 152, 132, 141, 137, 155, 141, 200, 157, 152, 140, 137, 156, 141, 200, 156, 128, 141, 200, 137, 152, 131, 200, 158, 141, 154, 155, 129, 135, 134}));
                    return;
                }

                GameVibrateCommand vibrateCommand = new GameVibrateCommand();
                vibrateCommand.setEffectID(effectId);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), vibrateCommand);
            }
        });
    }

    public void cancelVibrate() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!isLoginEnabled())
                    return;

                if (!authManager.supportsJumpAbility()) {
                    LOG.w(decrypt_string.decrypt(new int[]{17613, 152, 163, 164, 162, 163, 128, 172, 163, 172, 170, 168, 191}), decrypt_string.decrypt(new int[]{13587, 112, 114, 125, 112, 118, 127, 69, 122, 113, 97, 114, 103, 118, 51, 122, 96, 51, 125, 124, 103, 51, 96, 102, 99, 99, 124, 97, 103, 63, 51, 99, 127, 118, 114, 96, 118, 51, 102, 99, 119, 114, 103, 118, 51, 103, 123, 118, 51, 114, 99, 120, 51, 101, 118, 97, 96, 122, 124, 125}));
                    return;
                }

                CancelVibrateCommand cancelCmd = new CancelVibrateCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cancelCmd);
            }
        });
    }

    /**
     * sdkCallback2 is one-shot. With no pending callback nothing is delivered or reported. If
     * onSdkResult throws, the catch logs it, the callback is not cleared and no report is sent.
     */
    public void dispatchSdkResult(String statusCode, String message, String data) {
        final String firstReportedStatus = decrypt_string.decrypt(new int[]{32208, 224});
        final String tag = decrypt_string.decrypt(new int[]{4796, 233, 210, 213, 211, 210, 241, 221, 210, 221, 219, 217, 206});
        try {
            if (sdkCallback2 == null)
                return;

            LOG.d(tag, decrypt_string.decrypt(new int[]{24259, 172, 173, 132, 166, 183, 142, 176, 128, 171, 162, 173, 173, 166, 175, 145, 166, 176, 182, 175, 183, 239, 227, 160, 171, 162, 173, 173, 166, 175, 227, 254, 227}) + data);

            Map<String, String> map = new HashMap<String, String>();
            // The status code is always stored, even when null. Data and message are added only
            // when non-empty.
            map.put(decrypt_string.decrypt(new int[]{33573, 64, 87, 87, 102, 74, 65, 64}), statusCode);

            if (!TextUtils.isEmpty(data)) {
                map.put(decrypt_string.decrypt(new int[]{55945, 228, 250, 214, 234, 225, 232, 231, 231, 236, 229}), data);
            }

            if (!TextUtils.isEmpty(message)) {
                map.put(decrypt_string.decrypt(new int[]{49487, 42, 61, 61, 6, 33, 41, 32}), message);
            }

            sdkCallback2.onSdkResult(map);
            sdkCallback2 = null;

            final String thirdReportedStatus = decrypt_string.decrypt(new int[]{23667, 68});
            final String secondReportedStatus = decrypt_string.decrypt(new int[]{41472, 53});
            // Only these three status codes produce a pay report, and only the first one attaches
            // data.
            if (TextUtils.equals(statusCode, firstReportedStatus)
                    || TextUtils.equals(statusCode, secondReportedStatus)
                    || TextUtils.equals(statusCode, thirdReportedStatus)) {
                Map<String, String> reportMap = new HashMap<String, String>();
                reportMap.put(decrypt_string.decrypt(new int[]{47916, 71, 73, 85}), decrypt_string.decrypt(new int[]{43550, 42, 42, 44}));
                if (TextUtils.equals(statusCode, firstReportedStatus)) {
                    reportMap.put(decrypt_string.decrypt(new int[]{12334, 92, 75, 93, 91, 66, 90}), decrypt_string.decrypt(new int[]{46662, 119}));
                    reportMap.put(decrypt_string.decrypt(new int[]{62124, 193, 223, 243, 207, 196, 205, 194, 194, 201, 192, 243, 197, 194, 202, 195}), data);
                }
                if (TextUtils.equals(statusCode, secondReportedStatus)) {
                    reportMap.put(decrypt_string.decrypt(new int[]{12334, 92, 75, 93, 91, 66, 90}), decrypt_string.decrypt(new int[]{29726, 51, 42}));
                }
                if (TextUtils.equals(statusCode, thirdReportedStatus)) {
                    reportMap.put(decrypt_string.decrypt(new int[]{12334, 92, 75, 93, 91, 66, 90}), decrypt_string.decrypt(new int[]{50416, 221, 195}));
                }
                PayReporter.reportWithPackage(reportMap, context);
            }
        } catch (Throwable t) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{34641, 62, 63, 22, 52, 37, 28, 34, 18, 57, 48, 63, 63, 52, 61, 3, 52, 34, 36, 61, 37}), t);
        }
    }

    /**
     * Only the first call takes effect. Once context is set, later calls clear the report cache
     * and return, so their appId and config are ignored.
     */
    public void init2(Context context, String appId, boolean debugEnabled, VivoConfigInfo vivoConfigInfo) {
        ReportManager.refreshIfNeeded(this.context);
        String tag = decrypt_string.decrypt(new int[]{54917, 208, 235, 236, 234, 235, 200, 228, 235, 228, 226, 224, 247});
        if (this.context != null) {
            LOG.w(tag, decrypt_string.decrypt(new int[]{22257, 135, 152, 135, 158, 209, 130, 149, 154, 209, 153, 144, 130, 209, 152, 159, 152, 133, 144, 152, 157, 148, 149, 208}));
            ReportManager.clearCache(false, this.context);
            return;
        }
        // Keeps the application context so the manager does not hold on to the caller's Activity.
        this.context = context.getApplicationContext();
        this.autoRedirect = true;
        // vivoConfigInfo must not be null. The next line dereferences it after this.context is
        // already set, so a retry would take the early-return branch and leave the rest
        // uninitialised.
        PluginConfigManager.getInstance().init(context, appId, vivoConfigInfo);
        this.resumeEnabled = vivoConfigInfo.isSelfCheck();
        this.appType = vivoConfigInfo.getAppType();
        this.packageName = this.context.getPackageName();

        LOG.i(tag, decrypt_string.decrypt(new int[]{13922, 33, 50, 66, 11, 12, 20, 13, 9, 7, 66, 11, 12, 11, 22, 78, 66, 18, 9, 5, 66, 95, 66}) + packageName);

        // Bound to the main looper, so runnables posted by postToHandler and showLoadingDialog run
        // on the UI thread. Those methods need init2 to have run first.
        this.handler = new Handler(this.context.getMainLooper());
        this.configManager = new ConnectionManager(this.context, this.appType);
        this.authManager = new PayController(this.context);
        this.accountHolder = new AuthSession(this.context, appId, this.appType);

        // The session starts here only if the app is already in the foreground at init time.
        if (ActivityTracker.getInstance().isForeground())
            this.accountHolder.start();

        // The activity tracker is registered only when ConfigManager enables this package.
        if (ConfigManager.getInstance(context).isPackageEnabled(context.getPackageName(), false))
            ActivityTracker.getInstance().register(context);

        // Called last, after every member it might use has been created.
        registerListeners();
    }

    /**
     * Each requestId is answered at most once because its callback is removed from signCallbacks.
     * An empty requestId, or one with no registered callback, is dropped.
     */
    public void dispatchSignPayResult(final String statusCode, String message, String requestId) {
        String info = decrypt_string.decrypt(new int[]{26012, 243, 242, 207, 245, 251, 242, 204, 253, 229, 206, 249, 239, 233, 240, 232, 176, 188, 238, 249, 239, 233, 240, 232, 223, 243, 248, 249, 161}) + statusCode + decrypt_string.decrypt(new int[]{24278, 246, 250, 183, 177, 164, 179, 179, 187, 179, 184, 162, 152, 185, 235}) + message + decrypt_string.decrypt(new int[]{28071, 135, 139, 196, 215, 230, 192, 213, 194, 194, 202, 194, 201, 211, 233, 200, 154}) + requestId;
        LOG.d(decrypt_string.decrypt(new int[]{17745, 4, 63, 56, 62, 63, 28, 48, 63, 48, 54, 52, 35}), info);

        if (!TextUtils.isEmpty(requestId)) {
            // Stays -100 when statusCode is empty or not a valid integer, for example "abc".
            int status = -100;
            try {
                if (!TextUtils.isEmpty(statusCode)) {
                    status = Integer.valueOf(statusCode);
                }
            } catch (NumberFormatException ne) {
                LOG.i(decrypt_string.decrypt(new int[]{17745, 4, 63, 56, 62, 63, 28, 48, 63, 48, 54, 52, 35}), ne.toString());
            }
            SignPayResultCallback callback = signCallbacks.remove(requestId);
            if (callback != null) {
                callback.onSignPayResult(status, message);
            }
        }
    }

    private boolean isLoginEnabled() {
        return authManager_isEnabled(true);
    }

    /**
     * The exit callback is one-shot and is cleared after onExitCancel.
     */
    public void notifyExitCancel(String scene) {
        String logMessage = decrypt_string.decrypt(new int[]{51178, 133, 132, 191, 132, 131, 133, 132, 175, 146, 131, 158, 174, 131, 139, 134, 133, 141, 174, 131, 153, 135, 131, 153, 153, 198, 202, 154, 129, 141, 164, 139, 135, 143, 202, 215, 202}) + scene;
        LOG.d(decrypt_string.decrypt(new int[]{51890, 231, 220, 219, 221, 220, 255, 211, 220, 211, 213, 215, 192}), logMessage);
        if (exitCallback != null) {
            exitCallback.onExitCancel();
            exitCallback = null;
        }
    }

    /**
     * Uses this.context, which stays null until init2 has run.
     */
    public String getSecretaryId() {
        ConfigManager configManager = ConfigManager.getInstance(this.context);
        return configManager.getSecretaryId();
    }

    /**
     * Does nothing for a null or finishing Activity. The dialog cannot be cancelled by the user,
     * and it is dismissed by the delayed runnable after 3000 ms.
     */
    private void showLoadingDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(SdkConstants.resolveText(decrypt_string.decrypt(new int[]{22570, 15, 79, 28, 15, 75, 78, 15, 75, 25, 15, 79, 31, 15, 19, 73, 15, 75, 18, 15, 79, 31, 15, 18, 18, 15, 19, 78, 15, 79, 31, 15, 75, 29, 15, 18, 72, 15, 79, 31, 15, 18, 73, 15, 19, 28, 15, 79, 76, 15, 72, 73, 15, 18, 73, 15, 79, 18, 15, 75, 76, 15, 72, 29, 15, 79, 29, 15, 75, 18, 15, 18, 78, 15, 79, 31, 15, 18, 26, 15, 19, 19})));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog(activity);
                // Shown with the application context, so the toast still works after the Activity
                // has finished.
                if (accountHolder != null && accountHolder.getState() != 0) {
                    Toast.makeText(context, SdkConstants.resolveText(decrypt_string.decrypt(new int[]{14433, 23, 8, 23, 14, 68, 4, 87, 68, 88, 2, 68, 89, 5, 68, 4, 84, 68, 89, 0, 68, 0, 80, 68, 4, 84, 68, 0, 4, 68, 89, 88, 68, 4, 84, 68, 89, 84, 68, 0, 89, 68, 4, 87, 68, 89, 7, 68, 88, 83, 68, 4, 85, 68, 3, 3, 68, 3, 87, 68, 4, 87, 68, 0, 5, 68, 0, 82, 68, 4, 84, 68, 88, 2, 68, 0, 89, 68, 4, 84, 68, 89, 89, 68, 88, 5, 68, 4, 84, 68, 0, 86, 68, 89, 3, 68, 4, 84, 68, 89, 2, 68, 88, 87, 68, 4, 7, 68, 3, 2, 68, 89, 2, 68, 4, 89, 68, 0, 7, 68, 3, 86, 68, 4, 86, 68, 0, 89, 68, 89, 5, 68, 4, 84, 68, 89, 81, 68, 88, 88, 79, 79, 79})), Toast.LENGTH_SHORT).show();
                }
            }
        }, 3000);
    }
}
