package com.vivo.unionsdk.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Handler;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.ModuleInfo;
import com.vivo.sdkplugin.data.ModuleRegistry;
import com.vivo.sdkplugin.pay.PayResultCallback;
import com.vivo.sdkplugin.pay.RemoteStore;
import com.vivo.unionsdk.auth.AuthSession;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// This file is an excerpt of the SdkManager class. It covers real-name queries, union command
// dispatch, login registration, vibrate status, payment relays, secretary checks and dynamic
// shortcut updates. Members used here but declared in other parts of the class:
// getInstance(), isHostApp(Context), getLaunchMode(), postToHandler(Runnable),
// isLoginEnabled(), checkSdkReady(boolean), showLoadingDialog(Activity),
// handleVibrateStatus(int), registerSecretary(), jumpToForum(), showSecretary(),
// uploadShortcutStatus(Context, int, DynamicShortcutsCallback),
// disableDynamicShortcuts(SdkManager, Context)
public class SdkManager {
    private final int LOWEST_JUMPAPP_VERSION_BY_PAY_VERIFY = 640;
    /**
     * Upper bound per app; the system's per-activity maximum can lower it but never raise it.
     */
    private final int MAX_SHORTCUT_NUM_PER_APP = 4;//每个应用的最大动态快捷桌面入口数量
	private Context context;
    private Handler handler;
    private AuthSession accountHolder;
    private PayController authManager;
    private Map<String, VivoCallback> callbacks = new HashMap<>();
    /**
     * -1 means no deferred request. registerLogin sets 4 when login is not yet enabled and resets
     * it to -1 once the request goes out.
     */
    private int pendingAction = -1;
    /**
     * Stays null until updateDynamicShortcuts first runs.
     */
    public Boolean connected = null;
    private VivoRealNameInfoCallback realNameInfoCallback;

    public static int getAppType2(Context context, String pkg) {
        // The host app answers from its own launch mode, while other apps are asked through
        // CommandServer for the given package.
        if (isHostApp(context)) {
            return SdkManager.getInstance().getLaunchMode();
        } else {
            return CommandServer.getInstance(context).getAppType(pkg);
        }
    }
    public void queryRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
        // A null activity returns without ever calling the callback.
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {

            @Override
            public void run() {
                String packageName;
                // When login is not enabled, the request ends here without storing or calling the
                // callback.
                if (!isLoginEnabled()) {
                    return;
                }
                // Only one real-name callback is held. A new request replaces the pending one, and
                // the replaced callback is never called.
                realNameInfoCallback = callback;
                packageName = decrypt_string.decrypt(
                        new int[]{57455, 12, 0, 2, 65, 25, 6, 25, 0, 65, 28, 11, 4, 31, 3, 26, 8,
                                6, 1});
                int appVersionCode = Helpers.getAppVersionCode(activity, packageName);
                // Only a positive version below 640 fails early. A non-positive code or a version
                // of 640 or more goes on to send the command.
                if (appVersionCode > 0 && appVersionCode < LOWEST_JUMPAPP_VERSION_BY_PAY_VERIFY) {
                    if (realNameInfoCallback != null) {
                        realNameInfoCallback.onGetRealNameInfoFailed();
                        realNameInfoCallback = null;
                    }
                    return;
                }

                GetRealNameInfoCommand getRealNameInfoCommand = new GetRealNameInfoCommand();
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), getRealNameInfoCommand);
            }
        });
    }

    /**
     * Delivers at most once per stored callback. An isLimit of -1 means failure, and any result
     * arriving after the callback is cleared is dropped.
     */
    public void notifyRealNameResult(boolean isReal, int isLimit) {
        if (realNameInfoCallback != null) {
            if (isLimit == -1) {
                realNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                realNameInfoCallback.onGetRealNameInfoSucc(isReal, isLimit);
            }
            realNameInfoCallback = null;
        }
    }

    public void sendUnionCommand(final Context context, final String command, final String param, final VivoCallback callback) {
        String msg =
                decrypt_string.decrypt(
                        new int[]{22892, 31, 8, 7, 76, 31, 9, 2, 8, 76, 15, 3, 1, 13, 2, 8, 64, 76,
                                15, 3, 8, 9, 76, 81, 76}) + command;
        LOG.d(decrypt_string.decrypt(
                new int[]{55993, 236, 215, 208, 214, 215, 244, 216, 215, 216, 222, 220, 203}), msg);
        // The command name is logged before this check, so it is logged even when nothing is sent.
        if (context == null) {
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                // When login is not enabled, the callback is neither stored nor called.
                if (!isLoginEnabled()) {
                    return;
                }

                String packageName;
                packageName =
                        decrypt_string.decrypt(
                                new int[]{49832, 203, 199, 197, 134, 222, 193, 222, 199, 134, 219,
                                        204, 195, 216, 196, 221, 207, 193,
                                        198});
                int appVersionCode = Helpers.getAppVersionCode(context, packageName);
                // Unlike queryRealNameInfo, this check uses <= and has no lower bound. A version
                // code of exactly 640, or any non-positive code, gets the immediate reply and the
                // command is not sent.
                if (appVersionCode <= LOWEST_JUMPAPP_VERSION_BY_PAY_VERIFY) {
                    // This immediate reply is not stored in callbacks, so onCallbackResult never
                    // sees this command.
                    callback.onCallbackResult(command, decrypt_string.decrypt(
                            new int[]{51414, 251,
                                    231}), decrypt_string.decrypt(
                            new int[]{50964}));
                    return;
                }

                // Callbacks are keyed by command name. A second call with the same command before
                // its result arrives replaces the first callback, which is then never called.
                callbacks.put(command, callback);
                VivoUnionCommand cmd = new VivoUnionCommand();
                cmd.setCommandParams(command, param);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
            }
        });
    }

    /**
     * The entry is removed whether or not a callback was found, so each registration gets at most
     * one result.
     */
    public void onCallbackResult(String command, String code, String msg) {
        VivoCallback callback = callbacks.get(command);
        if (callback != null) {
            callback.onCallbackResult(command, code, msg);
        }
        callbacks.remove(command);
    }

    private Activity pendingActivity;
    private ProgressDialog progressDialog;
    /**
     * Skipped for a null or finishing activity. The dialog field is not cleared, so a later call
     * dismisses the same dialog again.
     */
    private void dismissProgressDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    private String orderNo;

    private String clientVersion;

    private String extraParam;

    private String callbackTag;

    public void registerLogin(Activity ac, String versionName, String version, String iconUrl,
                              String title) {
        // Returns silently while the context field is unset; nothing is deferred in that case.
        if (this.context == null) {
            return;
        }

        // When enabled, the module is registered locally before the command goes to the server,
        // both on the handler thread.
        if (isLoginEnabled()) {
            pendingAction = -1;
            final ModuleInfo info = new ModuleInfo();
            info.setPackageName(versionName);
            info.setVersionName(version);
            info.setIconUrl(iconUrl);
            info.setTitle(title);
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    ModuleRegistry.getInstance().register(context.getPackageName(), info, null);
                    RegisterLoginCommand cmd = new RegisterLoginCommand();
                    cmd.setCommandParams(versionName, version, iconUrl, title);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
                }
            });
        } else {
            // Not ready yet: remember the request until login becomes available
            pendingAction = 4;
            showLoadingDialog(ac);
            // Only one deferred request is kept, and a later call overwrites these fields.
            // Arguments map as versionName→orderNo, version→extraParam, iconUrl→callbackTag,
            // title→clientVersion, so a replay must read them back in that mapping.
            orderNo = versionName;
            pendingActivity = ac;
            extraParam = version;
            callbackTag = iconUrl;
            clientVersion = title;
        }
    }

    private SecretaryHandler secretaryHandler;

    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // Stored before the checks so handleVibrateStatus can reach the callback. Status 1
                // means login not enabled, 2 means jump ability unsupported; otherwise the
                // server's answer arrives later.
                vibrateStatusCallback = callback;
                if (!isLoginEnabled()) {
                    handleVibrateStatus(1);
                    return;
                }

                if (!authManager.supportsJumpAbility()) {
                    handleVibrateStatus(2);
                    return;
                }

                QueryVibrateEnableStatusCommand queryVibrateEnableStatusCommand = new QueryVibrateEnableStatusCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), queryVibrateEnableStatusCommand);
            }
        });
    }

    public void openJumpTarget(VivoConstants.JumpType jumpType) {
        final String TAG = decrypt_string.decrypt(
                new int[]{50658, 183, 140, 139, 141, 140, 175, 131, 140, 131, 133, 135, 144});
        // A null jump type or missing context only logs. Jump types other than FORUM and SECRETARY
        // are ignored without any log.
        if (jumpType == null) {
            LOG.e(TAG,
                    decrypt_string.decrypt(
                            new int[]{1160, 226, 253, 229, 248, 168, 248, 233, 250, 233, 229, 251,
                                    168, 225, 251, 168, 230, 253, 228, 228}));
            return;
        }

        if (context == null) {
            LOG.e(TAG,
                    decrypt_string.decrypt(
                            new int[]{19258, 74, 86, 95, 91, 73, 95, 26, 89, 91, 86, 86, 26, 83, 84, 83,
                                    78, 105, 94, 81, 26, 92, 83,
                                    72, 73, 78}));
            return;
        }

        switch (jumpType) {
            case FORUM:
                jumpToForum();
                break;
            case SECRETARY:
                showSecretary();
                break;
            default:
                break;
        }
    }

    public void querySecretaryEnable(Context context, SecretaryHandler handler) {
        // A null handler throws instead of returning, because every outcome of this method is
        // reported through it.
        if (handler == null) {
            throw new RuntimeException(
                    decrypt_string.decrypt(new int[]{50210, 113, 71, 65, 80, 71, 86, 67, 80, 91, 119,
                            76, 80, 71, 67, 70, 106, 67, 76, 70, 78, 71, 80, 2, 76, 77, 86, 2, 76, 87,
                            78, 78}));
        }
        this.secretaryHandler = handler;
        // Status 1 means the SDK is not ready, 2 means withhold ability is unsupported. Otherwise
        // registerSecretary takes over and the handler is not called here.
        if (checkSdkReady(false)) {
            if (!authManager.supportsWithholdAbility()) {
                secretaryHandler.onSecretaryEnable(false, 2);
                return;
            }
            registerSecretary();
            return;
        }
        secretaryHandler.onSecretaryEnable(false, 1);
    }

    public void sendPayCommand(BaseCommand command, RemoteStore overlay, String target) {
        // A single slot: each call replaces the previously stored overlay.
        overlayHelper = overlay;
        UnionAuthenticator.getInstance().sendCommand(target, command);
    }

    public void sendPayListenerCommand(BaseCommand command, PayResultCallback listener, String target) {
        // A single slot: a later call replaces the listener, and earlier senders then get no
        // result.
        overlayManager = listener;
        UnionAuthenticator.getInstance().sendCommand(target, command);
    }

    /**
     * Results arriving with no listener set are dropped. The listener is kept after delivery, so
     * repeated results reach the same one.
     */
    public void notifyPayResult(VivoPayInfo vivoPayInfo) {
        if (overlayManager != null) {
            overlayManager.onResult(vivoPayInfo);
        }
    }

    private PayResultCallback overlayManager;
    private RemoteStore overlayHelper;
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<>();
    private VibrateStatusCallback vibrateStatusCallback;
    private int appType;
    private String packageName;
    private FaceVerifyCallback faceVerifyCallback;
    private FillRealNameCallback fillRealNameCallback;
    private SdkCallback sdkCallback;

    public void updateDynamicShortcuts(final Context ctx,
            final boolean enable, final DynamicShortcutsCallback callback) {

        // Runs on the UI thread. Every early exit reports a status: -1 no context, -9
        // ShortcutManager2 disabled, -3 not a vivo device, -2 API below 25, -4 switched off by
        // config, -5 no room. Turning off reports 1; otherwise uploadShortcutStatus reports.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // This records the requested state before any check runs, so it holds even when
                // the call then fails with a negative status.
                connected = enable;
                String TAG = decrypt_string.decrypt(
                        new int[]{39855, 250, 193, 198, 192, 193, 226, 206, 193, 206, 200, 202, 221});
                if (ctx == null) {
                    LOG.e(TAG,
                            decrypt_string.decrypt(
                                    new int[]{18355, 192, 214, 199, 247, 202, 221, 210, 222, 218,
                                            208, 224, 219, 220, 193,
                                            199, 208, 198, 199, 192, 137, 147, 224, 247, 248, 147,
                                            218, 192, 147, 221, 220, 199,
                                            147, 218, 221, 218, 199}));
                    if (callback != null) {
                        callback.onDynamicShortcutsStatus(-1);
                    }
                    return;
                }

                boolean isSupportedRom = ShortcutManager2.getInstance().getEnabled();
                if (!isSupportedRom) {
                    LOG.e(TAG, decrypt_string.decrypt(
                            new int[]{57922, 49, 39, 54, 6, 59, 44, 35, 47, 43, 33, 17, 42, 45,
                                    48, 54, 33, 55, 54, 49, 120, 98, 12, 13, 22,
                                    98, 35, 37, 48, 39, 39, 98, 37, 35, 47, 39, 98, 50, 45, 46, 43,
                                    33, 59, 110, 98, 49, 42, 45, 55, 46, 38, 98,
                                    33, 35, 46, 46, 98, 35, 36, 54, 39, 48, 98, 20, 43, 52, 45, 23,
                                    44, 43, 45, 44, 17, 6, 9, 108, 45, 44,
                                    18, 48, 43, 52, 35, 33, 59, 3, 37, 48, 39, 39, 38, 106,
                                    107}));
                    if (callback != null) {
                        callback.onDynamicShortcutsStatus(-9);
                    }
                    return;
                }

                boolean isVivoRom = Helpers.isVivoMobile();
                if (!isVivoRom) {
                    LOG.e(TAG,
                            decrypt_string.decrypt(
                                    new int[]{56897, 50, 36, 53, 5, 56, 47, 32, 44, 40, 34, 18, 41,
                                            46, 51, 53, 34, 52, 53, 50,
                                            123, 97, 40, 50, 97, 47, 46, 53, 97, 55, 40, 55, 46, 97,
                                            49, 41, 46, 47, 36}));
                    if (callback != null) {
                        callback.onDynamicShortcutsStatus(-3);
                    }
                    return;
                }
                // ShortcutManager exists only from API 25, so this check must stay before the
                // getSystemService lookup.
                if (Build.VERSION.SDK_INT < 25) {
                    LOG.e(TAG,
                            decrypt_string.decrypt(
                                    new int[]{29621, 198, 208, 193, 241, 204, 219, 212, 216, 220,
                                            214, 230, 221, 218, 199,
                                            193, 214, 192, 193, 198, 143, 149, 230, 241, 254, 234,
                                            252, 251, 225, 149, 137, 149,
                                            135, 128}));
                    if (callback != null) {
                        callback.onDynamicShortcutsStatus(-2);
                    }
                    return;
                }
                String configValue = ConfigCache.getInstance().getConfig(
                        decrypt_string.decrypt(
                                new int[]{20341, 22, 26, 27, 1, 16, 13, 1, 56, 16, 27, 0, 38, 2, 28,
                                        1, 22, 29}),
                        decrypt_string.decrypt(
                                new int[]{55436, 189}));
                if (decrypt_string.decrypt(new int[]{49327, 159}).equals(configValue)) {
                    LOG.e(TAG,
                            decrypt_string.decrypt(
                                    new int[]{1931, 248, 238, 255, 207, 242, 229, 234, 230, 226,
                                            232, 216, 227, 228, 249, 255,
                                            232, 254, 255, 248, 177, 171, 232, 231, 228, 248, 238,
                                            171, 207, 242, 229, 234, 230,
                                            226, 232, 216, 227, 228, 249, 255, 232, 254, 255,
                                            248}));
                    // When switched off by config, existing dynamic shortcuts are also removed,
                    // not just new ones refused.
                    disableDynamicShortcuts(SdkManager.this, ctx);
                    if (callback != null) {
                        callback.onDynamicShortcutsStatus(-4);
                    }
                    return;
                }

                if (enable) {
                    // canAdd starts at 0, so any exception inside the try leaves it at 0. The
                    // request is then treated as having no room: shortcuts are disabled and -5 is
                    // reported.
                    int canAdd = 0;

                    ShortcutManager shortcutManager = null;
                    List<ShortcutInfo> manifestShortcut = null;
                    int manifestShortcutCount = 0;
                    List<ShortcutInfo> dynamicShortcut = null;
                    int dynamicShortcutCount = 0;
                    int max = 0;
                    int maxShortcutNumPerApp = MAX_SHORTCUT_NUM_PER_APP;
                    try {
                        shortcutManager = (ShortcutManager) ctx.getSystemService(
                                decrypt_string.decrypt(
                                        new int[]{47407, 92, 71, 64, 93, 91, 76, 90, 91}));
                        manifestShortcut = shortcutManager.getManifestShortcuts();
                        manifestShortcutCount = manifestShortcut.size();
                        dynamicShortcut = shortcutManager.getDynamicShortcuts();
                        dynamicShortcutCount = 0;
                        // Count dynamic shortcuts whose id lacks the given prefix
                        for (ShortcutInfo item : dynamicShortcut) {
                            String shortcutId = item.getId();
                            String str = decrypt_string.decrypt(
                                    new int[]{49862, 176, 175, 176, 169, 153, 179, 168, 175, 169,
                                            168, 153, 181, 174, 169, 180,
                                            178, 165, 179, 178, 153});
                            // Only ids without this prefix are counted, so shortcuts carrying the
                            // prefix do not reduce canAdd.
                            if (!shortcutId.startsWith(str)) {
                                dynamicShortcutCount++;
                            }
                        }
                        LOG.d(TAG,
                                decrypt_string.decrypt(
                                        new int[]{37469, 58, 60, 48, 56, 125, 60, 49, 47, 56, 60,
                                                57, 36, 125, 60, 57, 57,
                                                125, 48, 60, 51, 52, 59, 56, 46, 41, 14, 53, 50, 47,
                                                41, 62, 40, 41, 46, 19, 40,
                                                48, 125}) + manifestShortcutCount + decrypt_string.decrypt(
                                        new int[]{44122, 122, 62, 35, 52, 59, 55, 51, 57, 9, 50, 53,
                                                40, 46, 57, 47, 46, 41, 20,
                                                47, 55, 122}) + dynamicShortcutCount);
                        max = shortcutManager.getMaxShortcutCountPerActivity();
                        maxShortcutNumPerApp = Math.min(maxShortcutNumPerApp, max);
                        // Room left for new shortcuts is the smaller of the fixed cap and the
                        // system limit, minus manifest shortcuts and the counted dynamic ones. For
                        // example, a system limit of 5 gives min(4, 5) = 4; with 1 manifest and 2
                        // counted dynamic shortcuts, canAdd = 1. With 3 manifest and 2 dynamic it
                        // is -1, which takes the -5 path below.
                        canAdd = maxShortcutNumPerApp - manifestShortcutCount - dynamicShortcutCount;
                        LOG.d(TAG,
                                decrypt_string.decrypt(
                                        new int[]{34029, 128, 140, 149, 172, 137, 137, 190, 133, 130,
                                                159, 153, 142, 152,
                                                153, 174, 130, 152, 131, 153, 205}) + max + decrypt_string.decrypt(
                                        new int[]{22794, 42, 120, 111, 103, 107, 99, 100, 89, 98,
                                                101, 120, 126, 105,
                                                127, 126, 73, 101, 127, 100, 126, 42}) + canAdd);
                    } catch (Exception e) {
                        LOG.e(TAG,
                                decrypt_string.decrypt(
                                        new int[]{5728, 7, 5, 20, 64, 18, 5, 13, 1, 9, 14, 51, 8, 15,
                                                18, 20, 3, 21, 20, 35, 15,
                                                21, 14, 20, 64, 5, 18, 18, 15, 18}),
                                e);
                    }

                    if (canAdd <= 0) {
                        LOG.e(TAG,
                                decrypt_string.decrypt(
                                        new int[]{44047, 125, 106, 98, 110, 102, 97, 92, 103, 96,
                                                125, 123, 108, 122, 123,
                                                76, 96, 122, 97, 123, 47, 51, 50, 47, 63}));
                        disableDynamicShortcuts(SdkManager.this, ctx);
                        if (callback != null) {
                            callback.onDynamicShortcutsStatus(-5);
                        }
                        return;
                    }
                    uploadShortcutStatus(ctx, canAdd, callback);
                } else {
                    disableDynamicShortcuts(SdkManager.this, ctx);
                    LOG.d(TAG,
                            decrypt_string.decrypt(
                                    new int[]{18541, 31, 8, 0, 2, 27, 8, 41, 20, 3, 12, 0, 4, 14,
                                            62, 5, 2, 31, 25, 14, 24,
                                            25, 30, 77, 41, 52, 35, 44, 32, 36, 46, 50, 62, 37, 34,
                                            63, 57, 46, 56, 57, 62, 50,
                                            34, 61, 40, 63, 44, 57, 36, 34, 35, 50, 62, 56, 46, 46,
                                            40, 62, 62}));
                    if (callback != null) {
                        callback.onDynamicShortcutsStatus(1);
                    }
                }
            }
        });
    }
}
