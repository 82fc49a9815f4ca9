package com.vivo.unionsdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.ModuleRegistry;
import com.vivo.sdkplugin.missorder.MissOrderReporter;
import com.vivo.sdkplugin.pay.PayFlowHelper;
import com.vivo.sdkplugin.pay.PayResultCallback;
import com.vivo.unionsdk.auth.AccountInfo;
import com.vivo.unionsdk.auth.AuthSession;
import com.vivo.unionsdk.auth.RemoteServiceClient;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SdkManager {

    /**
     * These are values of pendingAction, which uses -1 for nothing pending and 6 for a deferred
     * miss-order registration.
     */
    private static final int UNLOGIN_PAY = 1;
    private static final int UNLOGIN_PAY_WITH_MODE = 2;

    Context context;
    private boolean initialized = false;
    private Handler handler;
    private Activity pendingActivity;
    private VivoPayInfo payInfo;
    private VivoPayCallback pendingPayCallback;
    private int pendingAction = -1;
    private int launchMode;
    private int appType;
    private HashSet<VivoAccountCallback> accountCallbacks;
    private Thread shutdownHook = null;
    private PayController authManager;
    private AuthSession accountHolder;
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<String, VivoPayCallback>();
    private MissOrderReporter missOrderHandler;
    private MissOrderEventHandler missOrderEventHandler;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private FillRealNameCallback fillRealNameCallback;
    private VivoExitCallback exitCallback;
    private VivoCommunityCallback communityCallback;
    private PayResultCallback overlayManager;
    private PayFlowHelper overlayHelper;

    /**
     * 异常订单事件回调监听
     */
    public void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        // An unsupported client clears initialized and returns before the context and handler
        // checks, so nothing throws in that case. Later reportMissOrderIds calls then stop at
        // their initialized check.
        boolean supported = authManager.isSupportedByClient(context);
        String tag = decrypt_string.decrypt(new int[]{21322, 31, 36, 35, 37, 36, 7, 43, 36, 43, 45, 47, 56});
        if (!supported) {
            PayReporter.reportEvent(this.context, decrypt_string.decrypt(new int[]{10721, 216, 209, 210, 211}),
                    new String[0]);
            initialized = false;
            LOG.e(tag, decrypt_string.decrypt(new int[]{4586, 152, 143, 141, 131, 153, 158, 143, 152, 165, 152, 142,
                    143, 152, 184, 143, 153, 159, 134, 158, 175, 156, 143, 132, 158, 162, 139, 132, 142, 134, 143, 152,
                    202, 137, 130, 143, 137, 129, 172, 133, 152, 171, 137, 137, 143, 153, 153, 167, 131, 153, 153, 165,
                    152, 142, 143, 152, 202, 131, 153, 202, 140, 139, 134, 153, 143}));
            return;
        }
        if (this.context == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{38288, 221, 229, 227, 228, 176, 243, 241, 252,
                    252, 176, 249, 254, 249, 228, 195, 244, 251, 176, 246, 249, 226, 227, 228}));
        }

        // Here handler is the MissOrderEventHandler parameter, which shadows the Handler field of
        // the same name; only the parameter is checked.
        if (handler == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{3820, 161, 133, 159, 159, 163, 158, 136, 137,
                    158, 169, 154, 137, 130, 152, 164, 141, 130, 136, 128, 137, 158, 204, 130, 131, 152, 204, 130, 153,
                    128, 128}));
        }

        // When login is enabled, an already registered event handler is kept and the new one is
        // dropped. Otherwise the new one always replaces it, and pendingAction 6 marks the
        // registration as deferred.
        if (isLoginEnabled()) {
            pendingAction = -1;
            if (missOrderEventHandler == null) {
                missOrderEventHandler = handler;
            }
            registerMissOrderHandler();
        } else {
            pendingAction = 6;
            missOrderEventHandler = handler;
            LOG.i(tag, decrypt_string.decrypt(new int[]{60727, 84, 95, 82, 84, 92, 100, 83, 92, 126, 89, 94, 67, 23,
                    10, 23, 81, 86, 91, 68, 82}));
        }
    }

    public void onOverlayStateChanged(int state) {
        // State changes are ignored while no overlay helper is set.
        if (overlayHelper != null) {
            overlayHelper.notifyState(state);
        }
    }

    private void removeAppShortcuts(Context context) {
        String tag = decrypt_string.decrypt(new int[]{43635, 38, 29, 26, 28, 29, 62, 18, 29, 18, 20, 22, 1});
        // ShortcutManager exists only from API 25. Older systems just log and skip.
        if (Build.VERSION.SDK_INT >= 25) {
            String serviceName = decrypt_string.decrypt(new int[]{46252, 223, 196, 195, 222, 216, 207, 217, 216});
            try {
                ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(serviceName);
                List<ShortcutInfo> shortcutInfoList = shortcutManager.getDynamicShortcuts();
                List<String> shortcutIds = new ArrayList<String>();
                for (ShortcutInfo shortcutInfo : shortcutInfoList) {
                    // Only dynamic shortcuts whose id starts with the given prefix are touched.
                    // Other shortcuts of the app are left alone.
                    if (shortcutInfo.getId().startsWith(decrypt_string.decrypt(new int[]{51212, 122, 101, 122, 99,
                            83, 121, 98, 101, 99, 98, 83, 127, 100, 99, 126, 120, 111, 121, 120, 83}))) {
                        shortcutIds.add(shortcutInfo.getId());
                    }
                }

                // With no matching ids nothing is disabled and no success log is written.
                if (shortcutIds.isEmpty()) {
                    return;
                }

                // Shortcuts are disabled before removal because removeDynamicShortcuts does not
                // affect copies the user has pinned. Disabling covers those too.
                shortcutManager.disableShortcuts(shortcutIds);
                shortcutManager.removeDynamicShortcuts(shortcutIds);

                LOG.d(tag, decrypt_string.decrypt(new int[]{33509, 151, 128, 136, 138, 147, 128, 161, 156, 139, 132,
                        136, 140, 134, 182, 141, 138, 151, 145, 134, 144, 145, 150}));
            } catch (Exception e) {
                // Any failure from the shortcut service is logged and swallowed, so callers never
                // see it.
                LOG.e(tag, decrypt_string.decrypt(new int[]{10392, 234, 253, 245, 247, 238, 253, 220, 225, 246, 249,
                        245, 241, 251, 203, 240, 247, 234, 236, 251, 237, 236, 235, 184, 253, 234, 234, 247, 234}), e);
            }
        } else {
            LOG.e(tag, decrypt_string.decrypt(new int[]{27460, 54, 33, 41, 43, 50, 33, 0, 61, 42, 37, 41, 45, 39, 23,
                    44, 43, 54, 48, 39, 49, 48, 55, 100, 23, 29, 23, 16, 1, 9, 27, 18, 1, 22, 23, 13, 11, 10, 27, 10,
                    11, 16, 27, 23, 17, 20, 20, 11, 22, 16}));
        }
    }

    /**
     * 上报用户完成的 miss order ids
     * @param orderIds 订单号列表
     */
    public void reportMissOrderIds(final List<String> orderIds) {
        String tag = decrypt_string.decrypt(new int[]{33271, 162, 153, 158, 152, 153, 186, 150, 153, 150, 144, 146,
                133});
        // A null or empty list is logged and ignored rather than reported.
        if (orderIds == null || orderIds.isEmpty()) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{57284, 181, 177, 161, 182, 189, 139, 182, 160, 161, 182, 150,
                    161, 183, 177, 168, 176, 228, 168, 173, 183, 176, 228, 173, 183, 228, 170, 177, 168, 168}));
            return;
        }
        if (!initialized) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{31455, 174, 170, 186, 173, 166, 144, 173, 187, 186, 173, 141,
                    186, 172, 170, 179, 171, 255, 178, 150, 172, 158, 188, 188, 186, 172, 172, 146, 182, 172, 172, 144,
                    173, 187, 186, 173, 255, 182, 172, 255, 185, 190, 179, 172, 186}));
            return;
        }
        // Unlike the checks above, a missing handler throws instead of logging.
        if (missOrderHandler == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{4908, 97, 89, 95, 88, 12, 79, 77, 64, 64, 12,
                    94, 73, 75, 69, 95, 88, 73, 94, 99, 94, 72, 73, 94, 126, 73, 95, 89, 64, 88, 105, 90, 73, 66, 88,
                    100, 77, 66, 72, 64, 73, 94, 12, 74, 69, 94, 95, 88}));
        }
        // The completed-order report is queued through postToHandler, but the joining, matching
        // and event report below run right away on the calling thread. So the event can be sent
        // before the queued report runs.
        postToHandler(new Runnable() {
            public void run() {
                missOrderHandler.reportCompletedOrders(orderIds);
            }
        });
        //业务上报
        StringBuilder idSb = new StringBuilder();
        // The separator goes between ids only, never after the last. For example, three ids a, b,
        // c become a, separator, b, separator, c.
        for (int i = 0; i < orderIds.size(); i++) {
            idSb.append(orderIds.get(i));
            if (i < orderIds.size() - 1) {
                idSb.append(decrypt_string.decrypt(new int[]{21067, 103}));
            }
        }
        boolean result = missOrderHandler.hasMatchingOrderId(orderIds);
        // The joined text is empty only when the list holds a single empty id. Two empty ids still
        // produce one separator.
        if (!TextUtils.isEmpty(idSb.toString())) {
            PayReporter.reportEvent(context, decrypt_string.decrypt(new int[]{44080, 9, 0, 3, 0}), new String[]{
                    (result ? decrypt_string.decrypt(new int[]{64380, 77}) : decrypt_string.decrypt(new int[]{97, 81})),
                    idSb.toString()});
        }
    }

    public void requestExit(final Activity activity, final VivoExitCallback callback) {
        // A null activity returns without ever invoking the callback.
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {
            public void run() {
                // Only one exit callback is held, so a second request replaces any callback still
                // waiting.
                exitCallback = callback;
                AccountInfo accountWorker = accountHolder.getWorker();
                if (accountWorker instanceof RemoteServiceClient) {
                    RemoteServiceClient remoteClient = (RemoteServiceClient) accountWorker;
                    // On older remote clients, or without a remote worker, exit is confirmed
                    // immediately and the callback is cleared. Otherwise it stays stored until a
                    // later answer to command 31.
                    if (remoteClient.isVersionBelow600()) {
                        exitCallback.onExitConfirm();
                        exitCallback = null;
                        return;
                    }
                    final int backFlag = 31;
                    JumpCommand cmdExit = new JumpCommand(activity, backFlag, null);
                    CommandClient.getInstance().sendCommandToServer(
                            activity.getPackageName(), cmdExit
                    );
                } else {
                    exitCallback.onExitConfirm();
                    exitCallback = null;
                }
            }
        });
    }

    private void notifyRealNameStatus(int status) {
        PayReporter.reportEvent(context, decrypt_string.decrypt(new int[]{6151, 53, 52, 49}),
                new String[]{String.valueOf(status)});
        // The callback fires once and is then cleared.
        fillRealNameCallback.onRealNameStatus(status);
        fillRealNameCallback = null;
    }

    public void addAccountCallback(Activity activity, final VivoAccountCallback callback) {
        if (callback == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // The set is created lazily on the handler's queue, and being a set it ignores a
                // callback that is added twice.
                if (accountCallbacks == null) {
                    accountCallbacks = new HashSet<>();
                }
                accountCallbacks.add(callback);
            }
        });
    }

    public void requestCommunity(final VivoCommunityCallback callback) {
        if (context == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // When login is disabled the callback is neither stored nor called.
                if(isLoginEnabled()) {
                    communityCallback = callback;
                    AccountInfo accountWorker = accountHolder.getWorker();
                    // Remote clients below version 620 get an immediate failure with null open id
                    // and token.
                    if (accountWorker instanceof RemoteServiceClient
                            && ((RemoteServiceClient) accountWorker).isVersionBelow620()) {
                        communityCallback.onCommunityResult(false, null, null);
                        communityCallback = null;
                        return;
                    }
                    RequestCommunityCommand cmdQueryCommunity = new RequestCommunityCommand();
                    CommandClient.getInstance().sendCommandToServer(
                            context.getPackageName(), cmdQueryCommunity
                    );
                }
            }
        });
    }

    public void reportLogout(String openId) {
        LOG.i(decrypt_string.decrypt(new int[]{63474, 167, 156, 155, 157, 156, 191, 147, 156, 147, 149, 151, 128}),
                decrypt_string.decrypt(new int[]{2677, 26, 27, 32, 6, 16, 7, 57, 26, 18, 28, 27, 54, 20, 27, 22, 16,
                        25, 88, 88}));
        // Every registered account callback is told of the logout with code 1, no account and -1.
        notifyAccountCallbacks(1, null, -1);
        PayReporter.reportEvent(context, decrypt_string.decrypt(new int[]{12258, 211, 219, 213}),
                new String[]{decrypt_string.decrypt(new int[]{37330, 227}), openId});
    }

    public void dispatchCommunityResult(boolean isSuccess, String openId, String token) {
        // The callback is one-shot. It is cleared after delivery, so later results are ignored
        // until requestCommunity stores a new one.
        if (communityCallback != null) {
            communityCallback.onCommunityResult(isSuccess, openId, token);
            communityCallback = null;
        }
    }

    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        if (context == null) {
            return;
        }
        postToHandler(new Runnable() {
            public void run() {
                // Role info is sent only while login is enabled and is dropped otherwise.
                if(isLoginEnabled()) {
                    RoleInfoReportCommand roleCommand = new RoleInfoReportCommand();
                    roleCommand.setCommandParams(roleInfo);
                    CommandClient.getInstance().sendCommandToServer(
                            context.getPackageName(), roleCommand
                    );
                }
            }
        });
    }

    public void clearOverlayManager() {
        overlayManager = null;
    }

    public void startPay(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        if (payInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // This runs on the calling thread before the posted task, even if the payment is later
        // dropped or deferred.
        if (appType == 2) {
            ModuleRegistry.getInstance().setCurrentPackage(payInfo.getExtUid());
        }
        postToHandler(new Runnable() {
            public void run() {
                if (isLoginEnabled()) {
                    pendingAction = -1;
                    // An order with a second number on an unsupported client version returns
                    // silently. The callback is never called and pendingAction has already been
                    // cleared.
                    if (payInfo.hasSecondNum() && !authManager.checkSupportedVersion(activity)) {
                        return;
                    }
                    if (authManager.startPayWithInfo(activity, payInfo, callback, appType)) {
                        String extUid = payInfo.getExtUid();
                        notifyClient(extUid);
                        // Callbacks are keyed by the order's callback key, so a later order with
                        // the same key replaces the earlier callback.
                        payCallbacks.put(payInfo.getCallbackKey(), callback);
                        JumpCommand payCommand = null;
                        int versionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{60487,
                                36, 40, 42, 105, 49, 46, 49, 40, 105, 52, 35, 44, 55, 43, 50, 32, 46, 41}));
                        if (payInfo.isWithHoldPay()) {
                            payCommand = new JumpCommand(activity, 45, buildPayParams(payInfo));
                        } else if (TextUtils.isEmpty(payInfo.getExtUid())
                                && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                            // unitConvert runs before toMapParams so the map carries the converted
                            // values. It runs only on this path, where versionCode is below 1500.
                            if (versionCode < 1500) {
                                payInfo.unitConvert();
                                AccountInfo accountWorker = accountHolder.getWorker();
                                // Without a RemoteServiceClient worker, payCommand stays null and
                                // is still handed to sendCommandToServer.
                                if (accountWorker instanceof RemoteServiceClient) {
                                    ((RemoteServiceClient) accountWorker).registerClientState(0);
                                    payCommand = new JumpCommand(activity, 27, payInfo.toMapParams());
                                }
                            } else {
                                payCommand = new JumpCommand(activity, 39, payInfo.toMapParams());
                            }
                        } else {
                            if (versionCode < 1500) {
                                int clientState = 1;
                                // appType -1 falls back to client state 1. Any other appType is
                                // passed through as the state.
                                if (appType != -1) {
                                    clientState = appType;
                                }
                                AccountInfo accountWorker = accountHolder.getWorker();
                                if (accountWorker instanceof RemoteServiceClient) {
                                    ((RemoteServiceClient) accountWorker).registerClientState(clientState);
                                }
                            }
                            Map<String, String> params = buildPayParams(payInfo);
                            payCommand = new JumpCommand(activity, 3, params);
                        }
                        logPayInfo(payInfo);
                        CommandClient.getInstance().sendCommandToServer(
                                activity.getPackageName(), payCommand
                        );
                        PayReporter.reportPayOrder(activity, payInfo);
                    }
                } else {
                    // Only one deferred payment is held. A second call before login overwrites the
                    // activity, order and callback stored by the first.
                    pendingAction = UNLOGIN_PAY;
                    pendingActivity = activity;
                    SdkManager.this.payInfo = payInfo;
                    pendingPayCallback = callback;
                    showLoadingDialog(activity);
                }
            }
        });
    }

    public void payWithMode(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback, final int payMode) {
        if (payInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {
            public void run() {
                if(isLoginEnabled()) {
                    pendingAction = -1;
                    // This is read before startPayWithCheck, so the flag reflects the ext uid as
                    // passed in.
                    boolean hasOriginId = !TextUtils.isEmpty(payInfo.getExtUid());
                    if (payInfo.hasSecondNum() && !authManager.checkSupportedVersion(activity)) {
                        return;
                    }
                    if (authManager.startPayWithCheck(activity, payInfo, callback, payMode, appType, hasOriginId)) {
                        String extUid = payInfo.getExtUid();
                        notifyClient(extUid);
                        payCallbacks.put(payInfo.getCallbackKey(), callback);
                        JumpCommand payCommand = null;
                        String payModeKey = decrypt_string.decrypt(new int[]{36653, 75, 95, 66, 67, 89, 125, 76, 84,
                                121, 84, 93, 72});
                        // With an ext uid or open id, command 40 is built only for a
                        // RemoteServiceClient worker. Otherwise payCommand stays null.
                        if (!TextUtils.isEmpty(payInfo.getExtUid())
                                || !TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                            AccountInfo accountWorker = accountHolder.getWorker();
                            Map<String, String> params = buildPayParams(payInfo);
                            params.put(payModeKey, String.valueOf(payMode));
                            if (accountWorker instanceof RemoteServiceClient) {
                                payCommand = new JumpCommand(activity, 40, params);
                            }
                        } else {
                            int versionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{
                                    57414, 37, 41, 43, 104, 48, 47, 48, 41, 104, 53, 34, 45, 54, 42, 51, 33, 47, 40}));
                            // Below version 1500 the units are converted before the map is built,
                            // the same as in startPay. The pay mode is added after conversion.
                            if (versionCode < 1500) {
                                payInfo.unitConvert();
                                Map<String, String> params = payInfo.toMapParams();
                                params.put(payModeKey, String.valueOf(payMode));
                                AccountInfo accountWorker = accountHolder.getWorker();
                                if (accountWorker instanceof RemoteServiceClient) {
                                    ((RemoteServiceClient) accountWorker).registerClientState(0);
                                    payCommand = new JumpCommand(activity, 27, params);
                                }
                            } else {
                                Map<String, String> params = payInfo.toMapParams();
                                params.put(payModeKey, String.valueOf(payMode));
                                payCommand = new JumpCommand(activity, 39, params);
                            }
                        }
                        logPayInfo(payInfo);
                        CommandClient.getInstance().sendCommandToServer(
                                activity.getPackageName(), payCommand
                        );
                        PayReporter.reportPayOrder(activity, payInfo);
                    }
                } else {
                    pendingAction = UNLOGIN_PAY_WITH_MODE;
                    pendingActivity = activity;
                    SdkManager.this.payInfo = payInfo;
                    pendingPayCallback = callback;
                    // The pay mode is kept so that pendingAction 2 carries everything payWithMode
                    // needs.
                    launchMode = payMode;
                    showLoadingDialog(activity);
                }
            }
        });
    }

}
