package com.vivo.unionsdk.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.SessionManager;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import com.common.decrypt_string;
import com.vivo.unionsdk.AccountHelper;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.ConnectionManager;
import com.vivo.unionsdk.auth.AccountInfo;
import com.vivo.unionsdk.auth.AuthSession;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.core.activity.ActivityTracker;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.sdkplugin.data.ModuleInfo;
import com.vivo.sdkplugin.data.ModuleRegistry;
import com.vivo.sdkplugin.missorder.MissOrderReporter;
import android.widget.Toast;
import com.vivo.sdkplugin.pay.OverlayHelper;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.log.ReportManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import com.vivo.sdkplugin.pay.PayFlowHelper;
import com.vivo.sdkplugin.pay.PayResultCallback;
import com.vivo.unionsdk.auth.RemoteServiceClient;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.open.VivoRoleInfo;
import java.util.ArrayList;
import java.util.List;
import android.preference.PreferenceManager;
import com.vivo.sdkplugin.data.DataMasker;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;

import com.vivo.unionsdk.pay.PayManager;
import java.util.Iterator;
import com.vivo.sdkplugin.pay.RemoteStore;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.utils.SafetyTask;
import android.content.Intent;
import android.graphics.drawable.Icon;
import com.vivo.unionsdk.cache.ConfigStore;
import com.vivo.unionsdk.cmd.GameTaskNotifyCommand;
import com.vivo.unionsdk.cmd.QueryFaceVerifyCommand;
import com.vivo.unionsdk.http.DataLoader;
import com.vivo.unionsdk.open.GameTaskInfo;
import com.vivo.unionsdk.open.ResourceUtils;
import com.vivo.unionsdk.shortcut.RuleItem;
import com.vivo.unionsdk.shortcut.RuleListParser;
import com.vivo.unionsdk.shortcut.ShortcutGate;
import com.vivo.unionsdk.shortcuts.ui.ShortcutsRouterActivity;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.UIUtils;
import com.vivo.unionsdk.cmd.QueryMsChannelCommand;
import com.vivo.unionsdk.cmd.QueryPhoneNumCommand;
import com.vivo.unionsdk.utils.UrlHelpers;

public class SdkManager {
    /**
     * Created by getInstance on first use; its fields stay empty until init2 runs on it.
     */
    private static SdkManager instance;
    /**
     * Main-looper Handler created in init2. postToHandler drops work while this is null, so
     * requests made before init2 are lost without any callback.
     */
    private Handler handler;
    /**
     * Application context from init2. A non-null value also marks initialisation as done: init2
     * returns early while it is set, and releaseContext clears it.
     */
    Context context;
    /**
     * Callback of a pay, payWithMode or recharge request parked while the account channel was not
     * ready (pendingAction 1, 2 or 3).
     */
    private VivoPayCallback pendingPayCallback;
    /**
     * App type from VivoConfigInfo. Types 0 and 1 drive ConnectionManager start, stop and pause;
     * type 1 fills pay ids from the registered module; type 2 copies extUid into uid;
     * requestClientLogout sends a command only for types other than 0 and 2.
     */
    private int appType;
    /**
     * Pay mode saved with a parked payWithMode so the replay can reuse it. getLaunchMode and
     * getAppType2 also return it, and it is 0 until such a request is parked.
     */
    private int launchMode;
    /**
     * Pending pay callbacks. startPay and payWithMode key them by payInfo.getCallbackKey() and
     * recharge keys them by trans number; result handlers remove them by trans number or CP order
     * number, and retryPendingCallbacks fails every one of them with -100.
     */
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<String, VivoPayCallback>();
    /**
     * Sign-pay callbacks keyed by CP agreement number; dispatchSignPayResult removes each one when
     * its request id comes back.
     */
    private HashMap<String, SignPayResultCallback> signCallbacks = new HashMap<String, SignPayResultCallback>();
    private VivoCommunityCallback communityCallback;
    private SignPayInfo pendingSignInfo;
    private SignPayResultCallback pendingSignCallback;
    /**
     * Phone-number query callback set by queryPhoneNum and used once by notifyPhoneNumResult.
     */
    private SdkCallback sdkCallback;
    private FaceVerifyCallback faceVerifyCallback;
    private GameTaskCallback gameTaskCallback;
    /**
     * sendUnionCommand callbacks keyed by command string. A second request with the same command
     * replaces the first, so only the later caller is answered.
     */
    private Map<String, VivoCallback> callbacks = new HashMap<String, VivoCallback>();
    /**
     * orderNo, extraParam, callbackTag and clientVersion hold, in order, the four string arguments
     * of a registerLogin parked as pendingAction 4.
     */
    private String orderNo;
    /**
     * Channel query callback set by queryMsChannel and used once by dispatchSdkResult.
     */
    private SdkCallback sdkCallback2;
    private FillRealNameCallback fillRealNameCallback;
    private SecretaryHandler secretaryHandler;
    private VibrateStatusCallback vibrateStatusCallback;
    /**
     * Assist-view x and y. refreshAssistView loads them once from AccountHelper, and
     * setAssistViewPosition overwrites and saves them.
     */
    private int[] assistViewPosition;
    private String callbackTag;
    private String clientVersion;
    private VivoRealNameInfoCallback realNameInfoCallback;
    /**
     * Read only by refreshAssistView, where it lets the view show on service versions of 1500 and
     * up even when no module is registered.
     */
    private boolean autoRedirect = true;
    private MissOrderEventHandler missOrderEventHandler;
    /**
     * Parked request code: -1 none, 0 jumpToAccount, 1 pay, 2 payWithMode, 3 recharge, 4
     * registerLogin, 5 signPay, 6 miss-order registration. handleInitResult replays it, and each
     * replayed request sets it back to -1 once the channel is ready.
     */
    private int pendingAction = -1;
    private String extraParam;
    private Activity pendingActivity;
    /**
     * Counts the retry branch of retryPendingCallbacks. It is private and only ever incremented,
     * so that branch runs at most five times per process.
     */
    private int retryCount;
    /**
     * Set by registerMissOrderHandler and cleared when the client lacks support; launchPlugin and
     * reportMissOrderIds refuse to work while it is false.
     */
    private boolean initialized;
    private ProgressDialog progressDialog;
    private String packageName;
    /**
     * Account channel created in init2. Its getState() value 0 is what checkSdkReady treats as
     * ready, and getWorker() tells whether a RemoteServiceClient is in use.
     */
    private com.vivo.unionsdk.auth.AuthSession accountHolder;
    private com.vivo.sdkplugin.missorder.MissOrderReporter missOrderHandler;
    /**
     * Pay info of a pay or payWithMode parked while the account channel was not ready.
     */
    private VivoPayInfo payInfo;
    private PayController payController;
    private VivoExitCallback exitCallback;
    /**
     * ConnectionManager that the activity-state listener starts, stops, pauses and resumes, and
     * that handleInitResult connects, for app types 0 and 1.
     */
    private com.vivo.unionsdk.ConnectionManager configManager;
    private com.vivo.sdkplugin.account.AccountListener accountListener;
    private HashSet<VivoAccountCallback> accountCallbacks;
    private VivoRechargeInfo pendingRechargeInfo;
    /**
     * Value of VivoConfigInfo.isSelfCheck(), returned by getSdkEnabled.
     */
    private boolean resumeEnabled = true;
    private com.vivo.sdkplugin.account.AccountCallback activeCallback;
    /**
     * Process-wide counter that recharge uses for trans numbers: the first recharge gets "0", the
     * next "1", and so on.
     */
    private static int stateCode;
    /**
     * Set once registerSecretary has sent its command; notifyMessageCount drops counts until then.
     */
    private boolean commandRegistered = false;
    /**
     * Stays null until updateDynamicShortcuts stores the last requested enable flag.
     */
    public Boolean connected = null;
    /**
     * Built on the first handleInitResult that gets this far, then reused for every later
     * registration attempt.
     */
    private Thread shutdownHook = null;


    private SdkManager() {
    }

    /**
     * Only called by querySecretaryEnable, and only after the channel is ready and withhold
     * ability is confirmed, so secretaryHandler is already set when commandRegistered becomes
     * true.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand cmd = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        commandRegistered = true;
    }


    /**
     * Creates MissOrderReporter with whatever event handler was stored, then sets initialized,
     * which launchPlugin and reportMissOrderIds need before they act. It is called directly when
     * ready or through the pendingAction 6 replay.
     */
    private void registerMissOrderHandler() {
        MissOrderHandlerCommand cmd = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        missOrderHandler = new com.vivo.sdkplugin.missorder.MissOrderReporter(context, missOrderEventHandler);
        initialized = true;
    }

    /**
     * Called at the end of init2, after handler and configManager exist, because both listeners
     * use them.
     */
    private void registerListeners() {
        com.vivo.unionsdk.core.i.ActivityTracker.getInstance().addListener(new com.vivo.unionsdk.core.i.RemoteStore() {
            @Override
            public void onStateChanged(int state) {
                // Tracker states other than 4, 5, 6 and 7 are ignored. Only app types 0 and 1
                // touch ConnectionManager, and only type 0 pauses or resumes it.
                switch (state) {
                    case 4:
                        if ((appType == 0 || appType == 1) && configManager.isActive()) {
                            configManager.stop();
                        }
                        // hideAssistViewUnlessFull checks the tracker's current state again and
                        // sends the hide only when that state is not 4.
                        hideAssistViewUnlessFull(com.common.decrypt_string.decrypt(new int[]{30138, 225, 251, 217, 206, 211, 204, 211, 206, 195, 154, 232, 223, 201, 207, 215, 223, 231}));
                        if (appType == 0) {
                            configManager.pause();
                        }
                        break;
                    case 6:
                        // The 200 ms delay and the re-check of state 6 inside run mean a short
                        // pass through state 6 that ends within 200 ms causes no logout request
                        // and no restart.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (com.vivo.unionsdk.core.i.ActivityTracker.getInstance().getState() == 6) {
                                    // Logout reason 20001; requestClientLogout only resets flags
                                    // for app types 0 and 2.
                                    requestClientLogout(20001);
                                    if ((appType == 0 || appType == 1) && !configManager.isActive()) {
                                        configManager.start();
                                    }
                                }
                            }
                        }, 200L);
                        break;
                    case 5:
                        // Unlike state 4, states 5 and 7 hide the view whatever the tracker's
                        // state, after 200 ms for state 5 and at once for state 7.
                        hideAssistViewDelayed(200L, com.common.decrypt_string.decrypt(new int[]{11762, 169, 179, 145, 134, 155, 132, 155, 134, 139, 210, 162, 147, 135, 129, 151, 175}));
                        if (appType == 0) {
                            configManager.resume();
                        }
                        break;
                    case 7:
                        hideAssistViewDelayed(0L, com.common.decrypt_string.decrypt(new int[]{34950, 221, 199, 229, 242, 239, 240, 239, 242, 255, 166, 213, 242, 233, 246, 219}));
                        if (appType == 0) {
                            configManager.resume();
                        }
                        break;
                }
            }
        });
        context.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // Configuration changes reach the service only while the account channel is ready.
                if (checkSdkReady(false)) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }
    /**
     * Hides the assist view at once unless the tracker reports state 4.
     */
    public void reportStatus() {
        hideAssistViewUnlessFull(com.common.decrypt_string.decrypt(new int[]{27244, 55, 45, 31, 31, 5, 24, 76, 62, 9, 0, 9, 13, 31, 9, 49}));
    }


    

    /**
     * Fails every outstanding request after the service link is lost: each pay callback gets -100,
     * the phone-number and channel queries get the same code and message, and then, within limits,
     * an assist-view hide is sent. Any exception is logged, not thrown.
     */
    public void retryPendingCallbacks() {
        boolean appInForeground = com.vivo.unionsdk.core.i.ActivityTracker.getInstance().getCurrentActivity() != null;
        String message = com.common.decrypt_string.decrypt(new int[]{62892, 195, 194, 254, 201, 193, 195, 216, 201, 255, 201, 222, 218, 197, 207, 201, 232, 197, 223, 207, 195, 194, 194, 201, 207, 216, 128, 140, 216, 195, 140, 207, 205, 192, 192, 206, 205, 207, 199, 140, 220, 205, 213, 140, 249, 226, 231, 226, 227, 251, 226, 128, 140, 197, 223, 254, 201, 223, 217, 193, 201, 140, 145, 140}) + appInForeground;
        String tag = com.common.decrypt_string.decrypt(new int[]{50436, 81, 106, 109, 107, 106, 73, 101, 106, 101, 99, 97, 118});
        LOG.i(tag, message);

        try {
            // Callbacks are notified while iterating and the map is cleared afterwards, so it is
            // never changed during the loop. A null callback is skipped inside notifyPayResult.
            for (Map.Entry<String, VivoPayCallback> entry : payCallbacks.entrySet()) {
                String orderNo = entry.getKey();
                VivoPayCallback callback = entry.getValue();
                notifyPayResult(-100, new OrderResultInfo.Builder().transNo(orderNo).build(), callback);
            }
            payCallbacks.clear();
            String errorMsg = com.common.decrypt_string.decrypt(new int[]{45862, 85, 67, 84, 80, 79, 69, 67, 6, 66, 79, 85, 69, 73, 72, 72, 67, 69, 82});
            String successCode = com.common.decrypt_string.decrypt(new int[]{63082, 71, 91});
            // Both one-shot query callbacks clear their fields after delivery, so a later real
            // answer for the same query finds nothing to call.
            if (sdkCallback != null) {
                notifyPhoneNumResult(successCode, errorMsg, null, null);
            }
            if (sdkCallback2 != null) {
                dispatchSdkResult(successCode, errorMsg, null);
            }

            // Only a RemoteServiceClient worker at version 620 or higher, with an activity on
            // screen, reaches the retry branch.
            com.vivo.unionsdk.auth.AccountInfo worker = accountHolder.getWorker();
            
            if (worker instanceof com.vivo.unionsdk.auth.RemoteServiceClient && appInForeground) {
                if (!((com.vivo.unionsdk.auth.RemoteServiceClient) worker).isVersionBelow620()) {
                    
                    // Example: on the sixth call retryCount is already 5, so only the callback
                    // failures and the package notice happen.
                    if (retryCount < 5) {
                        retryCount++;
                        LOG.d(tag, com.common.decrypt_string.decrypt(new int[]{11867, 52, 53, 9, 62, 54, 52, 47, 62, 8, 62, 41, 45, 50, 56, 62, 31, 50, 40, 56, 52, 53, 53, 62, 56, 47, 119, 123, 50, 40, 9, 62, 40, 46, 54, 50, 53, 60, 123, 50, 40, 123, 47, 41, 46, 62, 119, 123, 47, 52, 123, 40, 51, 52, 44, 123, 26, 40, 40, 50, 47, 13, 50, 62, 44}));
                        hideAssistViewUnlessFull(com.common.decrypt_string.decrypt(new int[]{55709, 198, 222, 241, 244, 248, 243, 233, 189, 207, 248, 238, 232, 240, 248, 189, 201, 245, 248, 243, 189, 217, 244, 238, 254, 242, 243, 243, 248, 254, 233, 192}));
                        
                    }
                }
            }
            // Runs on every successful pass, whether or not the retry branch ran.
            SessionManager.getInstance().notifyPackage(packageName);
        } catch (Exception e) {
            // Failures are only logged, so callers never see an exception from here.
            LOG.e(tag, com.common.decrypt_string.decrypt(new int[]{47722, 5, 4, 56, 15, 7, 5, 30, 15, 57, 15, 24, 28, 3, 9, 15, 46, 3, 25, 9, 5, 4, 4, 15, 9, 30, 74, 15, 24, 24, 5, 24, 74}) + e);
        }
    }

    /**
     * After this, checkSdkReady throws and most requests return early, and init2 will run a full
     * initialisation again because it only proceeds when context is null.
     */
    public void releaseContext() {
        context = null;
    }

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }


    /**
     * Removing a key that is absent does nothing, so result handlers call this whether or not a
     * callback was found.
     */
    private void removePayCallback(String orderNo) {
        LOG.d(com.common.decrypt_string.decrypt(new int[]{51031, 2, 57, 62, 56, 57, 26, 54, 57, 54, 48, 50, 37}), com.common.decrypt_string.decrypt(new int[]{46397, 82, 83, 107, 84, 75, 82, 109, 92, 68, 123, 84, 83, 84, 78, 85, 17, 29, 94, 92, 81, 81, 127, 92, 94, 86, 118, 88, 68, 29, 0, 29}) + orderNo);
        payCallbacks.remove(orderNo);
    }

    /**
     * Reports an event carrying the given value.
     *
     * @param eventName the value to report
     */
    private void notifyClient(String eventName) {
        // startPay and payWithMode pass payInfo.getExtUid(), which can be null or empty, as the
        // second array element.
        com.vivo.unionsdk.stats.PayReporter.reportEvent(context,
                com.common.decrypt_string.decrypt(new int[]{11936, 145, 153, 152}),
                new String[]{com.common.decrypt_string.decrypt(new int[]{30880, 144}), eventName});
    }

    private void jumpToForum() {
        // Version code of a fixed package; the branches below compare it with 600, 1500 and 1540
        // along with whether a module is registered for this game.
        int remoteVersion = Helpers.getAppVersionCode(context, com.common.decrypt_string.decrypt(new int[]{49121, 130, 142, 140, 207, 151, 136, 151, 142, 207, 146, 133, 138, 145, 141, 148, 134, 136, 143}));
        boolean hasLocalClient = com.vivo.sdkplugin.data.ModuleRegistry.getInstance().findModule(packageName) != null;
        // Example: module registered and version 1520 takes the URL branch at the end; module
        // registered and 1600 sends JumpIndirectCommand; no module and 1600 uses JumpUtils.jumpTo
        // type 2.
        if (!hasLocalClient || remoteVersion < 600) {
            // Reached with no registered module, or with a module and a version below 600. Only
            // the no-module case at 1500 and up uses the jump with one boolean extra.
            if (!hasLocalClient && remoteVersion >= 1500) {
                HashMap<String, String> extras = new HashMap<String, String>();
                extras.put(com.common.decrypt_string.decrypt(new int[]{54717, 209, 210, 218, 212, 211, 251, 207, 210, 208, 252, 206, 206, 212, 206, 201}), String.valueOf(true));

                JumpUtils.jumpTo(getTopActivity(), 2,
                        packageName, extras);
            } else {
                // Reached with no module below 1500, or with a module below 600: opens a client
                // activity with a numeric extra of 26 and a boolean extra.
                HashMap<String, String> extras = new HashMap<String, String>();
                extras.put(com.common.decrypt_string.decrypt(new int[]{21831, 45, 24, 51, 62, 55, 34}), String.valueOf(26));
                extras.put(com.common.decrypt_string.decrypt(new int[]{26230, 16, 25, 4, 21, 19, 63, 24, 5, 2, 23, 26, 26}), String.valueOf(true));
                JumpUtils.jumpToClientActivity(getTopActivity(), com.common.decrypt_string.decrypt(new int[]{4468, 2, 29, 2, 27, 1, 26, 29, 27, 26, 78, 91, 91, 1, 26, 29, 27, 26, 90, 2, 29, 2, 27, 90, 23, 27, 25, 91, 27, 4, 17, 26, 30, 1, 25, 4}),
                        context.getPackageName(), extras);
            }
        } else if (remoteVersion >= 1540) {
            // Module registered and version 1540 or higher: the service handles the forum jump
            // itself.
            JumpIndirectCommand cmd = new JumpIndirectCommand();
            cmd.setParams(VivoConstants.JumpType.FORUM);
            CommandClient.getInstance().sendCommandToServer(packageName, cmd);
        } else {
            // Module registered and version from 600 to 1539: opens a URL, with the same flag
            // value used for both extras.
            HashMap<String, String> extras = new HashMap<String, String>();
            String flagValue = com.common.decrypt_string.decrypt(new int[]{35335, 54});
            extras.put(com.common.decrypt_string.decrypt(new int[]{57296, 160, 177, 183, 181, 131, 185, 170, 181}), flagValue);
            extras.put(com.common.decrypt_string.decrypt(new int[]{7773, 53, 52, 57, 56, 19, 60, 43, 31, 60, 47}), flagValue);
            // the link template takes the game's package name in place of a placeholder
            String url = com.common.decrypt_string.decrypt(new int[]{58465, 23, 8, 23, 14, 20, 15, 8, 14, 15, 91, 78, 78, 20, 15, 8, 14, 15, 79, 23, 8, 23, 14, 79, 2, 14, 12, 78, 14, 17, 4, 15, 11, 20, 12, 17, 94, 11, 62, 21, 24, 17, 4, 92, 80, 71, 21, 8, 21, 13, 4, 92, 68, 36, 89, 68, 32, 36, 68, 35, 32, 68, 36, 84, 68, 88, 37, 68, 88, 35, 71, 9, 84, 62, 13, 8, 15, 10, 92, 9, 21, 21, 17, 18, 68, 82, 32, 68, 83, 39, 68, 83, 39, 6, 0, 12, 4, 12, 3, 3, 18, 79, 23, 8, 23, 14, 79, 2, 14, 12, 79, 2, 15, 68, 83, 39, 12, 23, 2, 68, 83, 39, 12, 14, 5, 20, 13, 4, 3, 3, 18, 68, 82, 39, 14, 19, 8, 6, 8, 15, 68, 82, 37, 84, 84, 84, 68, 83, 87, 17, 0, 2, 10, 47, 0, 12, 4, 68, 82, 37, 5, 4, 7, 0, 20, 13, 21, 49, 0, 2, 10, 0, 6, 4, 47, 0, 12, 4, 71, 7, 14, 19, 2, 4, 49, 14, 19, 21, 19, 0, 8, 21, 92, 21, 19, 20, 4})
                    .replace(com.common.decrypt_string.decrypt(new int[]{7629, 169, 168, 171, 172, 184, 161, 185, 157, 172, 174, 166, 172, 170, 168, 131, 172, 160, 168}), packageName);
            JumpUtils.jumpTo(getTopActivity(), url, packageName, extras);
        }
    }


    /**
     * 带代扣的支付接口,需要约定号等代扣信息
     *
     * @param activity 发起支付的activity
     * @param payInfo  订单信息
     * @param callback 支付结果回调
     */
    public void payWithWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // An empty agreement number fails at once with -1 through notifyPayResult, which reports
        // nothing if it cannot build result info or has no callback.
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);//代扣参数错误
            return;
        }
        // The withhold flag makes startPay send JumpCommand type 45 with buildPayParams instead of
        // choosing a type from the user ids.
        payInfo.setWithHoldPay(true);
        //代扣
        startPay(activity, payInfo, callback);
    }

    // ---- merged from SdkManager.2.java ----
    private PayController authManager;




    /**
     * Runs when initialisation result initResult arrives. A zero result with a context sets up the
     * command link, restores login state, connects ConnectionManager, adds a shutdown hook,
     * refreshes the assist view and replays the parked request.
     */
    public void handleInitResult(int initResult) {

        // Log line made of initResult, the current worker, the app's version name, a fixed number
        // 4870 and the package name.
        String initMsg = decrypt_string.decrypt(new int[]{10893,226,227,222,233,230,196,227,228,249,236,228,225,
                232,233,161,173,254,233,230,173,228,227,235,226,183,135,132,228,227,228,249,206,226,233,232,173,176,173})+initResult+decrypt_string.decrypt(new int[]{31852,
                102,101,5,2,26,3,7,9,30,76,81,76})+this.accountHolder.getWorker()+decrypt_string.decrypt(new int[]{50056,130,129,233,248,248,220,241,248,237,168,181,168})
                +getAppVersion(context,context.getPackageName())+ decrypt_string.decrypt(new int[]{34688,138,137,243,228,235,214,229,242,243,233,239,
                238,160,189,160})+ "4870"+decrypt_string.decrypt(new int[]{2900,94,93,39,48,63,2,49,38,26,53,57,
                49,116,105,116})+decrypt_string.decrypt(new int[]{415,171,177,167,177,168,177,175})
                +decrypt_string.decrypt(new int[]{19337,131,128,234,229,224,236,231,253,217,226,238,169,180,169})+context.getPackageName();
        final String tag = decrypt_string.decrypt(new int[]{4722,39,28,27,29,28,63,19,28,19,21,23,0});
        LOG.i(tag,initMsg);
        // While ShortcutManager2 is disabled, only the result is stored through setType and none
        // of the setup below runs, not even for result 0.
        if(!ShortcutManager2.getInstance().getEnabled()){

            LOG.i(tag,decrypt_string.decrypt(new int[]{64888,23,22,43,28,19,49,22,17,12,62,17,22,17,11,16,29,28,
                    84,88,22,23,12,88,8,25,11,11,88,8,10,17,14,25,27,1,88,10,29,12,13,10,22}));
            ShortcutManager2.getInstance().setType(initResult);
            return;
        }
        // Any non-zero result stops here, so parked requests stay parked with their loading
        // dialogs.
        if(initResult!=0){
            return;
        }

        if(context==null){
            return;
        }

        // The registry and CommandClient must be ready before any command is sent, and
        // CommandClient is told which worker carries commands.
        ModuleRegistry.getInstance().init(context);

        CommandClient.getInstance().init(context);
        CommandClient.getInstance().onInvokerChanged(this.accountHolder.getWorker());

        // Sends the channel and formatted package version first, then asks the service to
        // reconnect.
        ClientLaunchCommand launchCommand = new ClientLaunchCommand();
        launchCommand.setParams(ChannelManager.getInstance().getChannel(),Helpers.formatPackageVersion(context));
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(),launchCommand);

        ClientReconnectRemoteCommand reconnect = new ClientReconnectRemoteCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(),reconnect);

        // Login state is restored only for a module registered under this package; a parent module
        // is added when hasParentPackage() is true and that parent is registered too.
        ModuleInfo module = ModuleRegistry.getInstance().findModule(context.getPackageName());
        if(null != module) {
            LOG.d(tag,decrypt_string.decrypt(new int[]{3065,150,151,170,157,146,176,151,144,141,191,144,151,144,138,145,
                    156,157,213,217,149,150,158,144,151,217,150,137,144,157,196})+module.getPackageName());
            RestoreLoginStateCommand cmd = new RestoreLoginStateCommand();
            cmd.setCommandPrams(module);
            if(module.hasParentPackage()) {
                ModuleInfo pModule = ModuleRegistry.getInstance().getModule(module.getParentPackage());
                if(null != pModule) {
                    LOG.d(tag,decrypt_string.decrypt(new int[]{5471,48,49,12,59,52,22,49,54,43,25,54,49,54,44,55,58,
                            59,115,127,47,45,43,127,48,47,54,59,98})+pModule.getPackageName());
                    cmd.addParentParam(pModule);
                }
            }
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(),cmd);
        }
        // PayController gets its resume notice after the link is set up.
        authManager.onActivityResume();

        PayReporter.init(context);

        // Only app types 0 and 1 use ConnectionManager.
        if(appType == 0 || appType == 1) {
            configManager.connect();
        }

        if(shutdownHook == null){

            // The hook hides the assist view at once when the JVM shuts down; hideAssistView sends
            // nothing unless the account state is 0 then.
            shutdownHook = ThreadUtils.sThreadFactory.newThread(new Runnable(){
                @Override
                public void run() {
                    LOG.i(decrypt_string.decrypt(new int[]{32262,83,104,111,105,104,75,103,104,103,97,99,116}),
                            decrypt_string.decrypt(new int[]{40827,51,20,20,16,47,19,9,30,26,31,65,91,8,2,8,15,30,22,91,30,3,18,15,
                                    90}));
                    hideAssistView(packageName, 0L, decrypt_string.decrypt(new int[]{55168,219,202,214,205,160,197,
                            248,233,244,221}));
                }
            });

        }
        // Runtime.addShutdownHook throws IllegalArgumentException when the same thread is already
        // registered, which happens on a second successful handleInitResult; the catch logs it and
        // continues.
        try{

            Runtime.getRuntime().addShutdownHook(this.shutdownHook);
        }catch(Exception ex){
            LOG.e(tag,decrypt_string.decrypt(new int[]{28860,211,210,239,216,215,245,210,213,200,250,213,210,213,207,212,217,
                    216,144,156,221,216,216,239,212,201,200,216,211,203,210,244,211,211,215,156,217,196,223,217,204,200,213,211,
                    210,134,156}),ex);
        }
        // Refreshes the assist view before replaying any parked request.
        refreshAssistView(decrypt_string.decrypt(new int[]{57132,119,127,68,67,91,12,104,73,74,77,89,64,88,113}));
        // Replay the request that was deferred until initialization finished.
        if(this.pendingAction == 0){
            // Parked jumpToAccount: the dialog is dismissed first, then the jump is posted again
            // and re-checks readiness. pendingActivity is kept.
            dismissProgressDialog(this.pendingActivity);
            if(null != this.pendingActivity){
                jumpToAccount(this.pendingActivity);
            }
        }else if (this.pendingAction == 1){
            // Parked pay: pay goes through pay2 and startPay, which checks readiness again and can
            // park the request anew. The stored fields are cleared afterwards so they cannot be
            // replayed twice.
            dismissProgressDialog(this.pendingActivity);
            if(null != this.pendingActivity && null != this.payInfo && null != this.pendingPayCallback){
                pay(this.pendingActivity, this.payInfo, this.pendingPayCallback);
                this.pendingActivity = null;
                this.payInfo = null;
                this.pendingPayCallback = null;
            }
        }else if(this.pendingAction == 2) {
            // Parked payWithMode reuses the stored mode. Unlike case 1, the stored fields are not
            // cleared here.
            dismissProgressDialog(this.pendingActivity);
            if(null != this.pendingActivity && null != this.payInfo && null != this.pendingPayCallback){
                payWithMode(this.pendingActivity, this.payInfo, this.pendingPayCallback,
                        this.launchMode);
            }
        }else if(this.pendingAction == 3) {
            // Parked recharge: runs only when activity, recharge info and callback were all
            // stored.
            dismissProgressDialog(this.pendingActivity);
            if(null != this.pendingActivity && null != this.pendingRechargeInfo && null != this.pendingPayCallback){
                recharge(this.pendingActivity, this.pendingRechargeInfo, this.pendingPayCallback);
            }
        }else if(this.pendingAction == 4) {
            // Parked registerLogin gets its four stored strings back in the order they were saved.
            dismissProgressDialog(this.pendingActivity);
            if(null != this.pendingActivity && null != this.orderNo){
                registerLogin(this.pendingActivity, this.orderNo,
                        this.extraParam, this.callbackTag, this.clientVersion);
            }
        }else if(this.pendingAction == 5) {
            // Parked signPay: runs only with all three values, then clears them.
            dismissProgressDialog(this.pendingActivity);
            if(null != this.pendingActivity && null != this.pendingSignInfo && null != this.pendingSignCallback){
                signPay(this.pendingActivity, this.pendingSignInfo, this.pendingSignCallback);
                this.pendingActivity = null;
                this.pendingSignInfo = null;
                this.pendingSignCallback = null;
            }
        }else if(this.pendingAction == 6) {
            // Registers directly without a readiness check. pendingAction stays 6 because
            // registerMissOrderHandler does not reset it, so another zero result registers again.
            registerMissOrderHandler();
        }
    }
    /**
     * Needs registerMissOrderHandler to have run; otherwise it logs and returns. The order query
     * runs on the main thread, while the event report is sent at once on the caller's thread.
     */
    public void launchPlugin(String appId) {

        if(!this.initialized){
            LOG.e(decrypt_string.decrypt(new int[]{23709,200,243,244,242,243,208,252,243,252,250,248,239}),
                    decrypt_string.decrypt(new int[]{22633,24,28,12,27,16,38,27,13,12,27,59,12,26,28,5,29,73,4,32,26,40,10,
                            10,12,26,26,36,0,26,26,38,27,13,12,27,73,0,26,73,15,8,5,26,12}));
            return;
        }

        if(this.missOrderHandler == null){
            throw new RuntimeException(decrypt_string.decrypt(new int[]{61054,51,11,13,10,94,29,31,18,18,94,12,27,25,23,13,10,27,
                    12,49,12,26,27,12,44,27,13,11,18,10,59,8,27,16,10,54,31,16,26,18,27,12,94,24,23,12,13,10}));
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                missOrderHandler.queryOrders();
            }
        });

        PayReporter.reportEvent(context,decrypt_string.decrypt(new int[]{14833,200,193,195,201}),new String[]{decrypt_string.decrypt(new int[]{62155,251})});
    }

    /**
     * Returns null before init2; otherwise the current worker, the same as getCurrentClient.
     */
    public AccountInfo getAccountInfo(){
        if(this.accountHolder == null){
            return null;
        }else{
            return this.accountHolder.getWorker();
        }
    }

    public Activity getTopActivity(){
        return ActivityTracker.getInstance().getTopActivity();
    }

    /**
     * State 0 means ready, so only other states restart the account channel; nothing happens
     * before init2.
     */
    void checkAccountState(){
        if(this.accountHolder != null){
            if(accountHolder.getState() == 0){
                LOG.d(decrypt_string.decrypt(new int[]{49851,238,213,210,212,213,246,218,213,218,220,222,201}),
                        decrypt_string.decrypt(new int[]{24287,182,177,169,176,180,186,173,150,177,182,171,243,255,183,190,172,255,182,177,182,171,
                                182,190,179,182,165,186,187,243,255,173,186,171,170,173,177}));
                return;
            }
            accountHolder.start();
        }
    }

    public boolean getSdkEnabled(){
        return resumeEnabled;
    }

    /**
     * Silently does nothing when the channel is not ready or the withhold ability check fails; no
     * callback reports that.
     */
    public void showSecretary(){

        postToHandler(new Runnable() {
            @Override
            public void run() {
                if(!checkSdkReady(false)){
                    return;
                }

                if(!authManager.supportsWithholdAbility()){
                    return;
                }

                ShowSecretaryCommand command = new ShowSecretaryCommand();
                CommandClient.getInstance().sendCommandToServer(packageName,command);
            }
        });
    }

    /**
     * Closing is sent as a logout request with reason 20002, subject to the same app-type and
     * version rules as every requestClientLogout.
     */
    public void closeSecretary(){
        requestClientLogout(20002);
    }

    /**
     * Shows the view only under the conditions refreshAssistView checks.
     */
    public void showPlugin(){

        refreshAssistView(decrypt_string.decrypt(new int[]{51983,84,92,106,123,123,102,97,104,124,47,93,106,126,122,106,124,123,82}));
    }

    private String getPackageName(){
        return this.packageName;
    }

    private int getAppType(){
        return this.appType;
    }

    /**
     * A missing CP order number fails at once with -1; otherwise the request is marked as pushed
     * by the SDK and goes to startPay.
     */
    public void pay2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback){
        if(vivoPayInfo == null || TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())){
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), vivoPayCallback);
            return;
        }

        vivoPayInfo.setPushBySdk(true);

        startPay(activity,vivoPayInfo,vivoPayCallback);
    }

    /**
     * Results 0 and 1 reach account callbacks as a logout carrying that result as exit code
     * (notifyAccountCallbacks code 2). Other results only reset PayController flags. The assist
     * view is hidden in every case.
     */
    public void onLoginResult(int result){
        String loginResult =  decrypt_string.decrypt(new int[]{38323,220,221,230,192,214,193,255,220,212,220,198,199,158,
                158,159,147,208,220,215,214,147,142,147})+result;
        LOG.i(decrypt_string.decrypt(new int[]{5369,172,151,144,150,151,180,152,151,152,158,156,139}), loginResult);

        if(result == 0 || result == 1){
            notifyAccountCallbacks(2, null, result);
        }else{
            if(this.authManager != null){
                this.authManager.resetFlags();
            }
        }
        hideAssistView(context.getPackageName(), 0L, decrypt_string.decrypt(new int[]{28020,47,53,23,23,27,1,26,0,84,
                56,27,19,27,1,0,41}));
    }

    /**
     * Counts that arrive before registerSecretary has run are logged and dropped.
     */
    public void notifyMessageCount(int count){
        if(!this.commandRegistered) {
            LOG.e(decrypt_string.decrypt(new int[]{9953,180,143,136,142,143,172,128,143,128,134,132,147}),
                    decrypt_string.decrypt(new int[]{28264,7,6,59,13,11,26,13,28,9,26,17,61,6,26,13,9,12,43,0,9,6,15,13,
                            12,72,5,33,27,41,11,11,13,27,27,59,13,11,26,13,28,9,26,17,72,1,27,72,14,9,4,27,13}));
            return;
        }
        secretaryHandler.onMessageCountChanged(count);
    }

    /**
     * Posted to the main thread. Needs a ready channel (the not-ready toast may show) and the pay
     * ability; otherwise it only logs.
     */
    public void showCoolLight(final int lightType){
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if(!isLoginEnabled()){
                    return;
                }

                if(!authManager.supportsPayAbility()){
                    LOG.w(decrypt_string.decrypt(new int[]{17289,220,231,224,230,231,196,232,231,232,238,236,251}),
                            decrypt_string.decrypt(new int[]{58358,133,158,153,129,186,159,145,158,130,183,152,159,155,214,159,133,
                                    214,152,153,130,214,133,131,134,134,153,132,130,218,214,134,154,147,151,133,147,214,131,134,146,
                                    151,130,147,214,130,158,147,214,151,134,157,214,128,147,132,133,159,153,152}));
                    return;
                }

                ShowCoolLightCommand command = new ShowCoolLightCommand();
                command.setLevel(lightType);

                CommandClient.getInstance().sendCommandToServer(context.getPackageName(),command);
            }
        });
    }

    /**
     * Confirms an exit only when requestExit stored a callback: a logout request with reason 20000
     * is sent first, then the callback runs and is cleared, so a repeated confirm does nothing.
     * PayController flags are reset either way.
     */
    public void confirmExit(String type){
        String confirmExitMsg = decrypt_string.decrypt(new int[]{59231,48,49,10,49,54,48,49,26,39,54,43,27,54,62,51,48,56,26,39,
                54,43,28,48,49,57,54,45,50,115,127,47,52,56,17,62,50,58,127,98,127})+type;
        LOG.d(decrypt_string.decrypt(new int[]{61396,129,186,189,187,186,153,181,186,181,179,177,166}), confirmExitMsg);

        if(this.exitCallback != null) {
            requestClientLogout(20000);

            this.exitCallback.onExitConfirm();
            this.exitCallback = null;
        }

        if(this.authManager != null){
            this.authManager.resetFlags();
        }

    }

    /**
     * Opens the account page. A null activity is ignored; the readiness check runs on the main
     * thread and, when not ready, parks the request as pendingAction 0.
     */
    public void jumpToAccount(final Activity activity){

        if(null == activity){
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                boolean loginEnabled = isLoginEnabled();
                String tag = decrypt_string.decrypt(new int[]{20127,202,241,246,240,241,210,254,241,254,248,250,237});
                if(loginEnabled){
                    // Channel info is refreshed before each jump; pendingAction is cleared here
                    // because this request is now being served.
                    ChannelManager.getInstance().fetchChannelInfo();

                    pendingAction = -1;

                    // PayController decides from the activity and app type whether the jump may go
                    // ahead; a false answer ends the request without any callback.
                    if(authManager.startPay(activity, appType)){
                        HashMap<String, String> params = new HashMap<String, String>();

                        String autoPay = String.valueOf(false);
                        params.put(decrypt_string.decrypt(new int[]{17464,84,87,95,81,86,126,74,87,85,121,75,75,81,75,76}), autoPay);

                        String accountName = AccountHelper.getInstance(context).getAccountName();
                        params.put(decrypt_string.decrypt(new int[]{50694,106,103,117,114,74,105,97,111,104,73,118,99,104,79,98}), accountName);
                        // The extra flag is added only when ConfigManager reports the package
                        // enabled.
                        if(ConfigManager.getInstance(activity).isEnabled(
                                activity.getPackageName(), false)) {
                            LOG.i(tag,decrypt_string.decrypt(new int[]{28626,190,189,181,187,188,254,242,160,183,162,189,160,166,147,
                                    177,166,187,164,179,166,183,242,187,161,242,166,160,167,183}));
                            String enableAssistCenter = String.valueOf(true);
                            params.put(decrypt_string.decrypt(new int[]{55082,67,89,107,73,94,67,92,75,94,79}), enableAssistCenter);
                        }

                        PayReporter.reportEvent(context,decrypt_string.decrypt(new int[]{65213,140,132,139}),new String[]{decrypt_string.decrypt(new int[]{23409,65})});
                        // Jump type 2 opens the account page in the service app.
                        JumpCommand command = new JumpCommand(activity, 2, params);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }

                    return;
                }
                // Not ready: kept until handleInitResult replays it; the dialog dismisses itself
                // after three seconds if nothing else does.
                pendingAction = 0;
                pendingActivity = activity;
                showLoadingDialog(activity);
                LOG.i(tag,decrypt_string.decrypt(new int[]{26576,179,184,181,179,187,131,180,187,153,190,185,164,240,237,240,
                        182,177,188,163,181}));
            }

        });

    }

    // ---- merged from SdkManager.3.java ----
    private OverlayHelper overlayHelper;


    /**
     * Builds the pay request map and, for app type 1, overwrites uid, extUid and token on the
     * caller's payInfo with the registered module's values.
     */
    private Map<String, String> buildPayParams(VivoPayInfo payInfo) {
        String userName = null;
        String userToken = null;
        // Example with type 1: payInfo extUid "a" and module extUid "b" give userName "b",
        // payInfo.extUid becomes "b", and "a" goes into the map as userToken. Without a module,
        // userName is null and payInfo keeps "a".
        if (appType == 1) {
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

        // The user-name key is always put, even as null; the token key only when non-empty.
        Map<String, String> params = payInfo.toMapParams();
        params.put(decrypt_string.decrypt(new int[]{7724, 95, 72, 71, 99, 92, 73, 66, 69, 72}), userName);
        if (userToken != null && !TextUtils.isEmpty(userToken))
            params.put(decrypt_string.decrypt(new int[]{35192, 27, 8, 49, 22, 8, 13, 12, 61, 0, 12, 55, 8, 29, 22, 17, 28}), userToken);
        return params;
    }

    /**
     * Same path as pay2, including its CP order number check.
     */
    public void pay(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        pay2(activity, payInfo, callback);
    }

    /**
     * Like pay2, but the channel code becomes the payWithMode pay mode through dispatchPay.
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
        // Ignored until registerMissOrderHandler has created the reporter.
        if (missOrderHandler != null)
            missOrderHandler.processOrderResponse(userId);
    }

    /**
     * One-shot: the stored vibrate callback gets the status and is cleared, so any later status
     * has no receiver.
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
     * False before init2, because packageName is still empty; getInstance() creates the singleton
     * if needed.
     */
    private static boolean isHostApp(Context context) {
        String packageName = getInstance().getPackageName();
        return (!TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName()));
    }

    public void clearPendingRequest() {
        overlayHelper = null;
    }

    /**
     * Asks the service to end the client session, with a reason code: 20000 exit confirm, 20001
     * tracker state 6, 20002 secretary close. App types 0 and 2 only reset PayController flags and
     * send nothing.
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
        // Sent only when the checked package's version is at least 1500 or a module is registered;
        // example: version 1400 with no module sends nothing.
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
     * Vibration needs a ready channel and the jump ability; otherwise it only logs, with no
     * callback.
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

    /**
     * Same gates as startVibrate.
     */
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
     * Delivers the channel query answer once: the map always holds the status code, and holds data
     * and message only when non-empty.
     */
    public void dispatchSdkResult(String statusCode, String message, String data) {
        final String firstReportedStatus = decrypt_string.decrypt(new int[]{32208, 224});
        final String tag = decrypt_string.decrypt(new int[]{4796, 233, 210, 213, 211, 210, 241, 221, 210, 221, 219, 217, 206});
        try {
            if (sdkCallback2 == null)
                return;

            LOG.d(tag, decrypt_string.decrypt(new int[]{24259, 172, 173, 132, 166, 183, 142, 176, 128, 171, 162, 173, 173, 166, 175, 145, 166, 176, 182, 175, 183, 239, 227, 160, 171, 162, 173, 173, 166, 175, 227, 254, 227}) + data);

            Map<String, String> map = new HashMap<String, String>();
            map.put(decrypt_string.decrypt(new int[]{33573, 64, 87, 87, 102, 74, 65, 64}), statusCode);

            if (!TextUtils.isEmpty(data)) {
                map.put(decrypt_string.decrypt(new int[]{55945, 228, 250, 214, 234, 225, 232, 231, 231, 236, 229}), data);
            }

            if (!TextUtils.isEmpty(message)) {
                map.put(decrypt_string.decrypt(new int[]{49487, 42, 61, 61, 6, 33, 41, 32}), message);
            }

            // The field is cleared only after onSdkResult returns; if that call throws, the catch
            // below logs it and the callback stays stored.
            sdkCallback2.onSdkResult(map);
            sdkCallback2 = null;

            final String thirdReportedStatus = decrypt_string.decrypt(new int[]{23667, 68});
            final String secondReportedStatus = decrypt_string.decrypt(new int[]{41472, 53});
            // Only three status codes are reported. The first also carries the data string, and
            // each sets its own value under the same key.
            if (TextUtils.equals(statusCode, firstReportedStatus)
                    || TextUtils.equals(statusCode, secondReportedStatus)
                    || TextUtils.equals(statusCode, thirdReportedStatus)) {
                HashMap<String, String> reportMap = new HashMap<String, String>();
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
     * One-time setup; the VivoConfigInfo must be non-null because it is read here.
     */
    public void init2(Context context, String appId, boolean debugEnabled, VivoConfigInfo vivoConfigInfo) {
        ReportManager.refreshIfNeeded(this.context);
        String tag = decrypt_string.decrypt(new int[]{54917, 208, 235, 236, 234, 235, 200, 228, 235, 228, 226, 224, 247});
        // A second call logs, clears the report cache and returns, so every argument after the
        // first call is ignored.
        if (this.context != null) {
            LOG.w(tag, decrypt_string.decrypt(new int[]{22257, 135, 152, 135, 158, 209, 130, 149, 154, 209, 153, 144, 130, 209, 152, 159, 152, 133, 144, 152, 157, 148, 149, 208}));
            ReportManager.clearCache(false, this.context);
            return;
        }
        // Keeps the application context rather than the caller's context, so no activity is held.
        this.context = context.getApplicationContext();
        this.autoRedirect = true;
        PluginConfigManager.getInstance().init(context, appId, vivoConfigInfo);
        this.resumeEnabled = vivoConfigInfo.isSelfCheck();
        this.appType = vivoConfigInfo.getAppType();
        this.packageName = this.context.getPackageName();

        LOG.i(tag, decrypt_string.decrypt(new int[]{13922, 33, 50, 66, 11, 12, 20, 13, 9, 7, 66, 11, 12, 11, 22, 78, 66, 18, 9, 5, 66, 95, 66}) + packageName);

        // The Handler is built before registerListeners, whose state-6 branch posts delayed work
        // through it.
        this.handler = new Handler(this.context.getMainLooper());
        this.configManager = new ConnectionManager(this.context, this.appType);
        this.authManager = new PayController(this.context);
        this.accountHolder = new AuthSession(this.context, appId, this.appType);

        // The account channel starts at once only when the app is in the foreground; otherwise it
        // starts later, for example when checkSdkReady sees a state other than 0, 1 or 2.
        if (ActivityTracker.getInstance().isForeground())
            this.accountHolder.start();

        // The tracker is registered only when ConfigManager reports the package enabled, so
        // activity-state callbacks depend on that setting.
        if (ConfigManager.getInstance(context).isPackageEnabled(context.getPackageName(), false))
            ActivityTracker.getInstance().register(context);

        registerListeners();
    }

    /**
     * Answers a sign-pay request: status defaults to -100, so "0" gives 0 while "" or "abc" give
     * -100. The callback is removed as it is delivered, so repeats are dropped.
     */
    public void dispatchSignPayResult(final String statusCode, String message, String requestId) {
        String info = decrypt_string.decrypt(new int[]{26012, 243, 242, 207, 245, 251, 242, 204, 253, 229, 206, 249, 239, 233, 240, 232, 176, 188, 238, 249, 239, 233, 240, 232, 223, 243, 248, 249, 161}) + statusCode + decrypt_string.decrypt(new int[]{24278, 246, 250, 183, 177, 164, 179, 179, 187, 179, 184, 162, 152, 185, 235}) + message + decrypt_string.decrypt(new int[]{28071, 135, 139, 196, 215, 230, 192, 213, 194, 194, 202, 194, 201, 211, 233, 200, 154}) + requestId;
        LOG.d(decrypt_string.decrypt(new int[]{17745, 4, 63, 56, 62, 63, 28, 48, 63, 48, 54, 52, 35}), info);

        // An empty request id matches nothing and is ignored.
        if (!TextUtils.isEmpty(requestId)) {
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

    /**
     * Readiness check that also shows the not-ready toast, since notice is true.
     */
    private boolean isLoginEnabled() {
        return authManager_isEnabled(true);
    }

    /**
     * One-shot cancel for the exit callback that requestExit stored.
     */
    public void notifyExitCancel(String scene) {
        String logMessage = decrypt_string.decrypt(new int[]{51178, 133, 132, 191, 132, 131, 133, 132, 175, 146, 131, 158, 174, 131, 139, 134, 133, 141, 174, 131, 153, 135, 131, 153, 153, 198, 202, 154, 129, 141, 164, 139, 135, 143, 202, 215, 202}) + scene;
        LOG.d(decrypt_string.decrypt(new int[]{51890, 231, 220, 219, 221, 220, 255, 211, 220, 211, 213, 215, 192}), logMessage);
        if (exitCallback != null) {
            exitCallback.onExitCancel();
            exitCallback = null;
        }
    }

    public String getSecretaryId() {
        ConfigManager configManager = ConfigManager.getInstance(this.context);
        return configManager.getSecretaryId();
    }

    /**
     * Shows a loading dialog that cannot be cancelled. A finishing or null activity gets no
     * dialog, and an earlier dialog is dismissed first.
     */
    private void showLoadingDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissProgressDialog(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(SdkConstants.resolveText(decrypt_string.decrypt(new int[]{22570, 15, 79, 28, 15, 75, 78, 15, 75, 25, 15, 79, 31, 15, 19, 73, 15, 75, 18, 15, 79, 31, 15, 18, 18, 15, 19, 78, 15, 79, 31, 15, 75, 29, 15, 18, 72, 15, 79, 31, 15, 18, 73, 15, 19, 28, 15, 79, 76, 15, 72, 73, 15, 18, 73, 15, 79, 18, 15, 75, 76, 15, 72, 29, 15, 79, 29, 15, 75, 18, 15, 18, 78, 15, 79, 31, 15, 18, 26, 15, 19, 19})));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // After three seconds the dialog is dismissed, and a toast appears if the account state is
        // still not 0; the parked request itself stays parked.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog(activity);
                if (accountHolder != null && accountHolder.getState() != 0) {
                    Toast.makeText(context, SdkConstants.resolveText(decrypt_string.decrypt(new int[]{14433, 23, 8, 23, 14, 68, 4, 87, 68, 88, 2, 68, 89, 5, 68, 4, 84, 68, 89, 0, 68, 0, 80, 68, 4, 84, 68, 0, 4, 68, 89, 88, 68, 4, 84, 68, 89, 84, 68, 0, 89, 68, 4, 87, 68, 89, 7, 68, 88, 83, 68, 4, 85, 68, 3, 3, 68, 3, 87, 68, 4, 87, 68, 0, 5, 68, 0, 82, 68, 4, 84, 68, 88, 2, 68, 0, 89, 68, 4, 84, 68, 89, 89, 68, 88, 5, 68, 4, 84, 68, 0, 86, 68, 89, 3, 68, 4, 84, 68, 89, 2, 68, 88, 87, 68, 4, 7, 68, 3, 2, 68, 89, 2, 68, 4, 89, 68, 0, 7, 68, 3, 86, 68, 4, 86, 68, 0, 89, 68, 89, 5, 68, 4, 84, 68, 89, 81, 68, 88, 88, 79, 79, 79})), Toast.LENGTH_SHORT).show();
                }
            }
        }, 3000);
    }

    // ---- merged from SdkManager.4.java ----
    private static final int UNLOGIN_PAY = 1;
    /**
     * These match pendingAction codes 1 and 2, which handleInitResult replays as pay and
     * payWithMode.
     */
    private static final int UNLOGIN_PAY_WITH_MODE = 2;

    /**
     * Listener set by sendPayListenerCommand and called by notifyPayResult(VivoPayInfo); reset()
     * and clearOverlayManager() clear it.
     */
    private PayResultCallback overlayManager;

    /**
     * 异常订单事件回调监听
     */
    public void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        // Without client support it reports, clears initialized and returns, so miss-order calls
        // stay disabled.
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
        // Throws when init2 has not run.
        if (this.context == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{38288, 221, 229, 227, 228, 176, 243, 241, 252,
                    252, 176, 249, 254, 249, 228, 195, 244, 251, 176, 246, 249, 226, 227, 228}));
        }

        // The parameter handler here is the MissOrderEventHandler, which hides the Handler field,
        // so this throws for a null event handler.
        if (handler == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{3820, 161, 133, 159, 159, 163, 158, 136, 137,
                    158, 169, 154, 137, 130, 152, 164, 141, 130, 136, 128, 137, 158, 204, 130, 131, 152, 204, 130, 153,
                    128, 128}));
        }

        if (isLoginEnabled()) {
            pendingAction = -1;
            // When ready, an event handler stored earlier is kept and the new one is ignored; when
            // parked, the new one replaces the stored one.
            if (missOrderEventHandler == null) {
                missOrderEventHandler = handler;
            }
            registerMissOrderHandler();
        } else {
            // Parked as 6; handleInitResult later calls registerMissOrderHandler with the stored
            // handler.
            pendingAction = 6;
            missOrderEventHandler = handler;
            LOG.i(tag, decrypt_string.decrypt(new int[]{60727, 84, 95, 82, 84, 92, 100, 83, 92, 126, 89, 94, 67, 23,
                    10, 23, 81, 86, 91, 68, 82}));
        }
    }

    public void onOverlayStateChanged(int state) {
        // Ignored while no overlay helper is set through sendPayCommand.
        if (overlayHelper != null) {
            overlayHelper.notifyState(state);
        }
    }

    /**
     * Removes only dynamic shortcuts whose id starts with a fixed prefix; on API levels below 25
     * it only logs.
     */
    private void removeAppShortcuts(Context context) {
        String tag = decrypt_string.decrypt(new int[]{43635, 38, 29, 26, 28, 29, 62, 18, 29, 18, 20, 22, 1});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            String serviceName = decrypt_string.decrypt(new int[]{46252, 223, 196, 195, 222, 216, 207, 217, 216});
            try {
                ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(serviceName);
                List<ShortcutInfo> shortcutInfoList = shortcutManager.getDynamicShortcuts();
                List<String> shortcutIds = new ArrayList<String>();
                for (ShortcutInfo shortcutInfo : shortcutInfoList) {
                    if (shortcutInfo.getId().startsWith(decrypt_string.decrypt(new int[]{51212, 122, 101, 122, 99,
                            83, 121, 98, 101, 99, 98, 83, 127, 100, 99, 126, 120, 111, 121, 120, 83}))) {
                        shortcutIds.add(shortcutInfo.getId());
                    }
                }

                if (shortcutIds.isEmpty()) {
                    return;
                }

                // Shortcuts are disabled before removal, the same order clearDynamicShortcuts
                // uses.
                shortcutManager.disableShortcuts(shortcutIds);
                shortcutManager.removeDynamicShortcuts(shortcutIds);

                LOG.d(tag, decrypt_string.decrypt(new int[]{33509, 151, 128, 136, 138, 147, 128, 161, 156, 139, 132,
                        136, 140, 134, 182, 141, 138, 151, 145, 134, 144, 145, 150}));
            } catch (Exception e) {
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
        // Sends completed miss-order ids to the reporter on the main thread and reports them
        // joined into one string.
        String tag = decrypt_string.decrypt(new int[]{33271, 162, 153, 158, 152, 153, 186, 150, 153, 150, 144, 146,
                133});
        // A null or empty list, or a call before registerMissOrderHandler, only logs.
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
        if (missOrderHandler == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{4908, 97, 89, 95, 88, 12, 79, 77, 64, 64, 12,
                    94, 73, 75, 69, 95, 88, 73, 94, 99, 94, 72, 73, 94, 126, 73, 95, 89, 64, 88, 105, 90, 73, 66, 88,
                    100, 77, 66, 72, 64, 73, 94, 12, 74, 69, 94, 95, 88}));
        }
        postToHandler(new Runnable() {
            public void run() {
                missOrderHandler.reportCompletedOrders(orderIds);
            }
        });
        //业务上报
        StringBuilder idSb = new StringBuilder();
        // Joins with the separator only between items: ids a, b, c give "a", sep, "b", sep, "c",
        // with no trailing separator.
        for (int i = 0; i < orderIds.size(); i++) {
            idSb.append(orderIds.get(i));
            if (i < orderIds.size() - 1) {
                idSb.append(decrypt_string.decrypt(new int[]{21067, 103}));
            }
        }
        // Runs on the caller's thread, so it can run before the posted reportCompletedOrders.
        boolean result = missOrderHandler.hasMatchingOrderId(orderIds);
        if (!TextUtils.isEmpty(idSb.toString())) {
            PayReporter.reportEvent(context, decrypt_string.decrypt(new int[]{44080, 9, 0, 3, 0}), new String[]{
                    (result ? decrypt_string.decrypt(new int[]{64380, 77}) : decrypt_string.decrypt(new int[]{97, 81})),
                    idSb.toString()});
        }
    }

    /**
     * Stores the exit callback on the main thread, and a later request replaces it. A
     * RemoteServiceClient worker at 600 or higher gets JumpCommand 31 and answers through
     * confirmExit or notifyExitCancel; any other worker confirms at once.
     */
    public void requestExit(final Activity activity, final VivoExitCallback callback) {
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {
            public void run() {
                exitCallback = callback;
                AccountInfo accountWorker = accountHolder.getWorker();
                if (accountWorker instanceof RemoteServiceClient) {
                    RemoteServiceClient remoteClient = (RemoteServiceClient) accountWorker;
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

    /**
     * Reports the status, calls the callback once and clears it; onFillRealNameResult calls it
     * only after checking that the callback is set.
     */
    private void notifyRealNameStatus(int status) {
        PayReporter.reportEvent(context, decrypt_string.decrypt(new int[]{6151, 53, 52, 49}),
                new String[]{String.valueOf(status)});
        fillRealNameCallback.onRealNameStatus(status);
        fillRealNameCallback = null;
    }

    /**
     * Added on the main thread to a HashSet, so an equal callback is stored only once; a null
     * callback is ignored.
     */
    public void addAccountCallback(Activity activity, final VivoAccountCallback callback) {
        if (callback == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (accountCallbacks == null) {
                    accountCallbacks = new HashSet<>();
                }
                accountCallbacks.add(callback);
            }
        });
    }

    /**
     * The callback is stored only when the channel is ready. A RemoteServiceClient below 620
     * answers false at once; otherwise the answer comes through dispatchCommunityResult.
     */
    public void requestCommunity(final VivoCommunityCallback callback) {
        if (context == null) {
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if(isLoginEnabled()) {
                    communityCallback = callback;
                    AccountInfo accountWorker = accountHolder.getWorker();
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
        // Every registered account callback is told of the logout with code 2, no account and -1.
        notifyAccountCallbacks(2, null, -1);
        PayReporter.reportEvent(context, decrypt_string.decrypt(new int[]{12258, 211, 219, 213}),
                new String[]{decrypt_string.decrypt(new int[]{37330, 227}), openId});
    }

    /**
     * One-shot community answer.
     */
    public void dispatchCommunityResult(boolean isSuccess, String openId, String token) {
        if (communityCallback != null) {
            communityCallback.onCommunityResult(isSuccess, openId, token);
            communityCallback = null;
        }
    }

    /**
     * Sent only while the channel is ready; otherwise the role info is dropped.
     */
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        if (context == null) {
            return;
        }
        postToHandler(new Runnable() {
            public void run() {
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

    /**
     * Starts a normal or withhold payment: null pay info or activity returns with no callback, and
     * for app type 2 the registry's current package is set to extUid before posting.
     */
    public void startPay(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        if (payInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (appType == 2) {
            ModuleRegistry.getInstance().setCurrentPackage(payInfo.getExtUid());
        }
        postToHandler(new Runnable() {
            public void run() {
                // Readiness is checked on the main thread; when not ready, the request is parked
                // as UNLOGIN_PAY.
                if (isLoginEnabled()) {
                    pendingAction = -1;
                    // A pay with a second number also needs a supported version; failing that ends
                    // here with no callback from this method.
                    if (payInfo.hasSecondNum() && !authManager.checkSupportedVersion(activity)) {
                        return;
                    }
                    // PayController decides whether the pay proceeds; only then is the callback
                    // stored, under the callback key that result handlers look up.
                    if (authManager.startPayWithInfo(activity, payInfo, callback, appType)) {
                        String extUid = payInfo.getExtUid();
                        notifyClient(extUid);
                        payCallbacks.put(payInfo.getCallbackKey(), callback);
                        JumpCommand payCommand = null;
                        int versionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{60487,
                                36, 40, 42, 105, 49, 46, 49, 40, 105, 52, 35, 44, 55, 43, 50, 32, 46, 41}));
                        // Command type: withhold gives 45. With no extUid and no access openid,
                        // versions below 1500 give 27 (RemoteServiceClient only) and others give
                        // 39. Otherwise type 3 with buildPayParams.
                        if (payInfo.isWithHoldPay()) {
                            payCommand = new JumpCommand(activity, 45, buildPayParams(payInfo));
                        } else if (TextUtils.isEmpty(payInfo.getExtUid())
                                && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                            // Example: version 1400 with empty ids converts units, sets client
                            // state 0 and builds type 27 when the worker is a RemoteServiceClient;
                            // version 1600 builds type 39 with the plain map.
                            if (versionCode < 1500) {
                                payInfo.unitConvert();
                                AccountInfo accountWorker = accountHolder.getWorker();
                                if (accountWorker instanceof RemoteServiceClient) {
                                    ((RemoteServiceClient) accountWorker).registerClientState(0);
                                    payCommand = new JumpCommand(activity, 27, payInfo.toMapParams());
                                }
                            } else {
                                payCommand = new JumpCommand(activity, 39, payInfo.toMapParams());
                            }
                        } else {
                            // For older services the client state is the app type, or 1 when the
                            // app type is -1.
                            if (versionCode < 1500) {
                                int clientState = 1;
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
                        // The order is reported after the command is sent.
                        PayReporter.reportPayOrder(activity, payInfo);
                    }
                } else {
                    pendingAction = UNLOGIN_PAY;
                    pendingActivity = activity;
                    SdkManager.this.payInfo = payInfo;
                    pendingPayCallback = callback;
                    showLoadingDialog(activity);
                }
            }
        });
    }

    /**
     * Like startPay, but the pay mode goes into the map, PayController is told whether an extUid
     * is present, and a parked request keeps the mode in launchMode.
     */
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
                        // With any user id, type 40 is built only for a RemoteServiceClient
                        // worker. Without ids, versions below 1500 convert units and use 27, while
                        // 1500 and up use 39; each map carries the pay mode.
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
                    launchMode = payMode;
                    showLoadingDialog(activity);
                }
            }
        });
    }

    // ---- merged from SdkManager.5.java ----
    public void signPay(final Activity activity, final SignPayInfo signPayInfo, final SignPayResultCallback callback) {
        // A null callback ends the call because there is nowhere to report; null sign info gets -3
        // at once; a null activity returns silently.
        if (callback == null) {
            return;
        }
        if (signPayInfo == null) {
            callback.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) {
            return;
        }

        final SignPayInfo info = signPayInfo;
        postToHandler(new Runnable() {
            public void run() {
                if (isLoginEnabled()) {
                    pendingAction = -1;
                    // Failed field checks give -3 and a failed app version check gives -1, both
                    // before the callback is stored.
                    if (!info.check()) {
                        String value = info.toString();
                        LOG.d(decrypt_string.decrypt(new int[]{27504, 37, 30, 25, 31, 30, 61, 17, 30, 17, 23, 21, 2}), value);
                        callback.onSignPayResult(-3, null);
                        return;
                    }
                    if (!authManager.checkAppVersion(activity)) {
                        callback.onSignPayResult(-1, null);
                        return;
                    }
                    // Stored by agreement number, so dispatchSignPayResult finds it only when the
                    // answer's request id equals that number.
                    signCallbacks.put(info.getCpAgreementNo(), callback);

                    // An empty uid is filled from the registered module's display name; without a
                    // module it stays empty.
                    if (TextUtils.isEmpty(info.getUid())) {
                        ModuleInfo module = ModuleRegistry.getInstance().findModule(packageName);
                        if (module != null) {
                            info.setUid(module.getDisplayName());
                        }
                    }
                    // Sign-pay jump type 0x31 (49).
                    JumpCommand cmd = new JumpCommand(activity, 0x31, info.toMapParams());
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                } else {
                    pendingAction = 5;
                    pendingActivity = activity;
                    pendingSignInfo = info;
                    pendingSignCallback = callback;
                    showLoadingDialog(activity);
                }
            }
        });
    }

    /**
     * A null activity returns silently. The trans number comes from the static counter: first "0",
     * then "1", and so on.
     */
    public void recharge(final Activity activity, final VivoRechargeInfo charegeInfo, final VivoPayCallback callback) {
        if (activity == null)
            return;
        postToHandler(new Runnable() {
            public void run() {
                if (isLoginEnabled()) {
                    pendingAction = -1;

                    charegeInfo.setTransNo(String.valueOf(stateCode++));
                    Map<String, String> params = charegeInfo.toMapParams();
                    payCallbacks.put(charegeInfo.getTransNo(), callback);

                    String diffParams = String.valueOf(true);
                    params.put(decrypt_string.decrypt(new int[]{37329, 184, 162, 131, 180, 178, 185, 176, 163, 182, 180}), diffParams);
                    int versionCode = Helpers
                            .getAppVersionCode(activity, decrypt_string.decrypt(new int[]{1614, 45, 33, 35, 96, 56, 39, 56, 33, 96, 61, 42, 37, 62, 34, 59, 41, 39, 32}));
                    // Example: version 621 fails at once with -1 and the callback is removed; 622
                    // and up send JumpCommand 13.
                    if (versionCode < 622) {
                        String transNo = charegeInfo.getTransNo();
                        OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo).build();
                        notifyPayResult(-1, info, payCallbacks.get(transNo));
                        payCallbacks.remove(transNo);
                    } else {
                        JumpCommand cmd = new JumpCommand(activity, 13, params);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(),
                                cmd);
                    }
                } else {
                    // Not ready: the recharge is parked as pendingAction 3.
                    pendingActivity = activity;
                    pendingAction = 3;
                    pendingRechargeInfo = charegeInfo;
                    pendingPayCallback = callback;
                    showLoadingDialog(activity);
                }
            }
        });
    }

    private void showAssistView(String packageName, int x, int y, boolean fullScreen, String from) {
        // Sends only while the account state is 0.
        if (checkSdkReady(false)) {
            ShowAssitViewCommand cmd = new ShowAssitViewCommand();
            cmd.setCommandParams(x, y, fullScreen, from);
            CommandClient.getInstance().sendCommandToServer(packageName, cmd);
        }
    }

    private void hideAssistView(String packageName, long milli, String from) {
        if (checkSdkReady(false)) {
            HideAssitViewCommand cmd = new HideAssitViewCommand();
            cmd.setCommandParams(milli, from);
            CommandClient.getInstance().sendCommandToServer(packageName, cmd);
        }
    }

    /**
     * Shows the assist view when a module is registered, or when the checked version is at least
     * 1500 (0x5dc) and autoRedirect is set; isSdkHigher is true below 1500.
     */
    private void refreshAssistView(String from) {
        String tag = decrypt_string.decrypt(new int[]{40335, 218, 225, 230, 224, 225, 194, 238, 225, 238, 232, 234, 253});
        String message = decrypt_string.decrypt(new int[]{12120, 57, 45, 44, 55, 11, 48, 55, 47, 25, 43, 43, 49, 44, 14, 49, 61, 47});
        LOG.d(tag, message);
        boolean isInstall = ModuleRegistry.getInstance().findModule(context.getPackageName()) != null;
        boolean isSdkHigher = Helpers
                .getAppVersionCode(context, decrypt_string.decrypt(new int[]{7057, 242, 254, 252, 191, 231, 248, 231, 254, 191, 226, 245, 250, 225, 253, 228, 246, 248, 255})) < 0x5dc;

        // && binds before ||. Example: no module, version 1600, autoRedirect true: shows. No
        // module, version 1400: logs only.
        if (isInstall || !isSdkHigher && autoRedirect) {
            // The view is shown only while the tracker reports state 4; in other states nothing is
            // sent.
            if (ActivityTracker.getInstance().getState() == 4) {
                if (assistViewPosition == null) {
                    assistViewPosition = AccountHelper.getInstance(context).getAssistViewPosition();
                }
                Activity currActivity = getTopActivity();
                // With no top activity the view is treated as full screen.
                boolean isFull = currActivity != null ? Helpers.isFullScreen(currActivity) : true;
                showAssistView(context.getPackageName(), assistViewPosition[0], assistViewPosition[1], isFull, from);
            }
        } else {
            String message2 = decrypt_string.decrypt(new int[]{945, 216, 223, 197, 212, 195, 210, 212, 193, 197, 145, 194, 217, 222, 198, 145, 208, 194, 194, 216, 194, 197, 145, 199, 216, 212, 198, 139, 145});
            String message1 = decrypt_string.decrypt(new int[]{51282, 126});
            LOG.i(tag, message2 + isInstall + message1 + isSdkHigher + message1 + autoRedirect);
        }
    }

    /**
     * The hide is skipped while the tracker reports state 4, the same state in which
     * refreshAssistView shows the view.
     */
    private void hideAssistViewUnlessFull(long milli, String from) {
        String tag = decrypt_string.decrypt(new int[]{33774, 187, 128, 135, 129, 128, 163, 143, 128, 143, 137, 139, 156});

        String value = decrypt_string.decrypt(new int[]{48911, 110, 122, 123, 96, 71, 102, 107, 106, 78, 124, 124, 102, 124, 123, 89, 102, 106, 120, 47}) + from;
        LOG.d(tag, value);
        int state = ActivityTracker.getInstance().getState();
        if (state != 4) {
            hideAssistView(context.getPackageName(), milli, from);
        }
    }



    /**
     * Returns true only for account state 0. It throws when context is null or when the stored
     * package differs from the context's; with notice, other states show a toast.
     */
    private boolean checkSdkReady(boolean notice) {
        if (context == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{31166, 200, 215, 200, 209, 158, 205, 218, 213, 158, 208, 209, 202, 158, 215, 208, 215, 202, 223, 215, 210, 219, 218, 158, 199, 219, 202, 159}));
        }
        int state = accountHolder.getState();
        // States 0 and 2 skip the warning. Example: state 1 logs a warning, shows the toast when
        // notice is set, and returns false.
        if (state != 2 && state != 0) {
            if (notice) {
                Toast.makeText(
                        context,
                        SdkConstants
                                .getString(decrypt_string.decrypt(new int[]{62120, 222, 193, 222, 199, 141, 205, 158, 141, 145, 203, 141, 144, 204, 141, 205, 157, 141, 144, 201, 141, 201, 153, 141, 205, 157, 141, 201, 205, 141, 144, 145, 141, 205, 157, 141, 144, 157, 141, 201, 144, 141, 205, 158, 141, 144, 206, 141, 145, 154, 141, 205, 156, 141, 202, 202, 141, 202, 158, 141, 205, 157, 141, 144, 144, 141, 145, 204, 141, 205, 157, 141, 201, 159, 141, 144, 202, 141, 205, 157, 141, 144, 203, 141, 145, 158, 141, 205, 157, 141, 201, 156, 141, 202, 153, 141, 205, 144, 141, 202, 156, 141, 201, 157, 141, 205, 206, 141, 202, 203, 141, 144, 203, 141, 205, 144, 141, 201, 206, 141, 202, 159, 141, 205, 157, 141, 145, 154, 141, 201, 144, 141, 205, 144, 141, 201, 206, 141, 201, 154, 222, 193, 222, 199, 141, 205, 158, 141, 202, 144, 141, 202, 144, 141, 205, 158, 141, 144, 144, 141, 144, 206, 141, 205, 156, 141, 202, 144, 141, 201, 204, 141, 205, 157, 141, 202, 206, 141, 144, 155, 141, 205, 157, 141, 201, 205, 141, 201, 154, 141, 205, 158, 141, 145, 203, 141, 144, 204})), Toast.LENGTH_SHORT).show();
            }

            String msg = decrypt_string.decrypt(new int[]{65300, 98, 125, 98, 123, 52, 103, 112, 127, 52, 122, 123, 96, 52, 125, 122, 125, 96, 117, 125, 120, 113, 112, 52, 109, 113, 96, 56, 52, 119, 123, 112, 113, 52, 41, 52}) + state;
            Throwable tr = new Throwable();
            LOG.w(decrypt_string.decrypt(new int[]{21749, 160, 155, 156, 154, 155, 184, 148, 155, 148, 146, 144, 135}), msg, tr);
        }
        if (!isHostApp(context)) {
            throw new IllegalArgumentException(
                    decrypt_string.decrypt(new int[]{57932, 15, 45, 34, 108, 34, 35, 56, 108, 37, 34, 58, 35, 39, 41, 62, 108, 37, 34, 108, 31, 41, 62, 58, 41, 62, 108, 28, 62, 35, 47, 41, 63, 63, 109}));
        }

        // Only states other than 0, 1 and 2 restart the account channel; example: state 3 restarts
        // it, state 2 waits.
        if (state != 0 && state != 2 && state != 1) {
            postToHandler(new Runnable() {

                @Override
                public void run() {
                    String logMsg = decrypt_string.decrypt(new int[]{63245, 110, 101, 104, 110, 102, 94, 105, 102, 68, 99, 100, 121, 33, 45, 127, 104, 100, 99, 100, 121, 33, 45, 100, 99, 100, 121, 78, 98, 105, 104, 45, 48, 45}) + state;
                    LOG.i(decrypt_string.decrypt(new int[]{31174, 147, 168, 175, 169, 168, 139, 167, 168, 167, 161, 163, 180}),
                            logMsg);
                    accountHolder.start();
                }
            });
        }

        return state == 0;
    }

    /**
     * Requests made before init2 are dropped here without any callback.
     */
    private void postToHandler(Runnable r) {
        if (handler != null)
            handler.post(r);
    }







    /**
     * Non-silent login, so account callbacks are notified.
     */
    public void login(ModuleInfo module) {
        handleLogin(module, false, decrypt_string.decrypt(new int[]{3398, 118}));
    }

    /**
     * Sends the stored login parameters with the silent flag. Non-silent logins also call each
     * account callback's login method, so module must then be non-null while callbacks are
     * registered.
     */
    public void handleLogin(ModuleInfo module, boolean silent, String from) {
        LOG.i(decrypt_string.decrypt(new int[]{48627, 166, 157, 154, 156, 157, 190, 146, 157, 146, 148, 150, 129}),
                decrypt_string.decrypt(new int[]{36833, 142, 143, 180, 146, 132, 147, 173, 142, 134, 136, 143, 204, 204, 205, 193, 147, 132, 146, 149, 142, 147, 132, 163, 152, 130, 141, 136, 132, 143, 149, 193, 220, 193}) + silent);

        if (context == null)
            return;

        refreshAssistView(decrypt_string.decrypt(new int[]{17270, 45, 55, 21, 21, 25, 3, 24, 2, 86, 58, 25, 17, 31, 24, 43}));

        ClientLoginCommand cmd = new ClientLoginCommand();
        cmd.setCommandParams(AccountHelper.getInstance(context).getLoginParams(), silent);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);

        if (!silent) {
            notifyAccountCallbacks(0, module, -1);
            String[] eventParams = {decrypt_string.decrypt(new int[]{28904, 216}), from};
            PayReporter.reportEvent(context, decrypt_string.decrypt(new int[]{53024, 17, 25, 23}), eventParams);
        }
    }

    /**
     * Agreement pays are keyed by CP order number and others by trans number; the callback gets 0
     * and is removed.
     */
    public void onPayResult(OrderResultInfo info, boolean isAgreePay) {
        LOG.d(decrypt_string.decrypt(new int[]{20630, 195, 248, 255, 249, 248, 219, 247, 248, 247, 241, 243, 228}),
                decrypt_string.decrypt(new int[]{59936, 79, 78, 112, 65, 89, 115, 85, 67, 67, 69, 83, 83, 12, 0}) + info.toString());
        String orderId = isAgreePay ? info.getCpOrderNumber() : info.getTransNo();
        notifyPayResult(0, info, payCallbacks.get(orderId));
        removePayCallback(orderId);
    }

    /**
     * Example: "6000" gives 6000, while "" or "x" give -100; the entry is removed even when no
     * callback was found.
     */
    public void onPayResultWithCode(OrderResultInfo info, String resultCode, boolean isAgreePay) {
        String message = decrypt_string.decrypt(new int[]{5681, 94, 95, 97, 80, 72, 119, 80, 88, 93, 84, 85, 29, 17}) + info.toString() + decrypt_string.decrypt(new int[]{61014, 122, 118, 36, 51, 37, 35, 58, 34, 21, 57, 50, 51, 118, 107, 118}) + resultCode;
        String tag = decrypt_string.decrypt(new int[]{851, 6, 61, 58, 60, 61, 30, 50, 61, 50, 52, 54, 33});
        LOG.d(tag, message);
        String orderId = isAgreePay ? info.getCpOrderNumber() : info.getTransNo();
        VivoPayCallback callback = payCallbacks.get(orderId);
        if (callback != null) {
            int resultCodeInt = -100;
            try {
                if (!TextUtils.isEmpty(resultCode)) {
                    resultCodeInt = Integer.valueOf(resultCode);
                }
            } catch (NumberFormatException e) {
                LOG.i(tag, e.toString());
            }
            notifyPayResult(resultCodeInt, info, callback);
        }
        removePayCallback(orderId);
    }

    /**
     * Failures always report -1; failToAlipay is only logged.
     */
    public void onPayFailed(OrderResultInfo info, boolean failToAlipay, boolean isAgreePay) {
        LOG.d(decrypt_string.decrypt(new int[]{526, 91, 96, 103, 97, 96, 67, 111, 96, 111, 105, 107, 124}),
                decrypt_string.decrypt(new int[]{22599, 40, 41, 23, 38, 62, 4, 38, 41, 36, 34, 43, 107, 103}) + info.toString()
                        + decrypt_string.decrypt(new int[]{62961, 221, 209, 152, 130, 162, 144, 156, 148, 209, 204, 209}) + failToAlipay);
        String orderId = isAgreePay ? info.getCpOrderNumber() : info.getTransNo();
        notifyPayResult(-1, info, payCallbacks.get(orderId));
        removePayCallback(orderId);
    }

    /**
     * Updates the in-memory position and saves it, so later refreshes in any process use the new
     * position.
     */
    public void setAssistViewPosition(int x, int y) {
        if (assistViewPosition == null)
            assistViewPosition = new int[2];
        assistViewPosition[0] = x;
        assistViewPosition[1] = y;

        AccountHelper.getInstance(context).saveAssistViewPosition(x, y);
    }

    public void setAccountAuth(int status2, boolean success) {
        authManager.finishPay(status2, success);
    }

    public void updateAuth(boolean auth, boolean needShowLogin, int errorCode) {
        authManager.onPayFinished(auth, needShowLogin, errorCode);
    }

    /**
     * A result of "true" in any letter case gives status 1, anything else or null gives 2, and
     * only when a fill callback is set.
     */
    public void onFillRealNameResult(String field, String result) {
        String message = decrypt_string.decrypt(new int[]{13020, 179, 178, 154, 181, 176, 176, 142, 185, 189, 176, 146, 189, 177, 185, 149, 178, 186, 179, 240, 252, 172, 183, 187, 146, 189, 177, 185, 252, 225, 252}) + field + decrypt_string.decrypt(new int[]{49751, 122, 122, 37, 50, 36, 34, 59, 35, 109}) + result;
        LOG.d(decrypt_string.decrypt(new int[]{32377, 44, 23, 16, 22, 23, 52, 24, 23, 24, 30, 28, 11}), message);
        if (fillRealNameCallback != null) {
            if (result != null) {
                if (Boolean.parseBoolean(result)) {
                    notifyRealNameStatus(1);
                } else {
                    notifyRealNameStatus(2);
                }
            } else {
                notifyRealNameStatus(2);
            }
        }

    }

    /**
     * Does nothing without info or callback; otherwise calls it and reports the code with the
     * trans number.
     */
    public void notifyPayResult(int code, OrderResultInfo info, VivoPayCallback callback) {
        if (info == null || callback == null)
            return;
        callback.onVivoPayResult(code, info);
        String[] eventParams = {null, String.valueOf(code), info.getTransNo()};
        PayReporter.reportEvent(context, decrypt_string.decrypt(new int[]{52758, 39, 47, 47}), eventParams);
    }

    /**
     * Code 0 is a login, 2 a logout with exitCode, anything else a cancel. Preferences store true
     * only for a login with a module, and the module's display name is saved as nickname.
     */
    private void notifyAccountCallbacks(int code, ModuleInfo module, int exitCode) {

        if (context != null) {
            PreferenceManager
                    .getDefaultSharedPreferences(context)
                    .edit()
                    .putBoolean(decrypt_string.decrypt(new int[]{16452, 39, 43, 41, 106, 50, 45, 50, 43, 106, 49, 42, 45, 43, 42, 55, 32, 47, 106, 13, 23, 27, 8, 11, 3, 13, 10}),
                            code == 0 && module != null).commit();
            if (module != null)
                AccountHelper.getInstance(context).saveNickname(module.getDisplayName());
        }

        if (accountCallbacks != null) {
            Iterator<VivoAccountCallback> iterator = accountCallbacks
                    .iterator();
            // Runs on the calling thread and skips null entries.
            while (iterator.hasNext()) {
                VivoAccountCallback accountCallback = iterator.next();

                if (accountCallback == null) {
                    continue;
                }

                String message1 = decrypt_string.decrypt(new int[]{36478, 29, 31, 18, 18, 28, 31, 29, 21, 94, 67, 94});
                String tag = decrypt_string.decrypt(new int[]{34647, 2, 57, 62, 56, 57, 26, 54, 57, 54, 48, 50, 37});
                LOG.d(tag, message1 + accountCallback.toString());

                if (code == 0) {
                    // An empty signature falls back to the module's version name.
                    String signature = module.getSignature();
                    if (TextUtils.isEmpty(signature)) {
                        String message = decrypt_string.decrypt(new int[]{4848, 159, 128, 149, 158, 132, 159, 155, 149, 158, 208, 153, 131, 208, 158, 133, 156, 156, 220, 208, 147, 145, 156, 156, 146, 145, 147, 155, 208, 145, 133, 132, 152, 132, 159, 155, 149, 158});
                        LOG.i(tag, message);
                        signature = module.getVersionName();
                    }
                    accountCallback.onVivoAccountLogin(
                            DataMasker.mask(module.resolveIconUrl()),
                            module.getPackageName(), signature);
                    // Applied once per registered callback inside the loop, so it is not applied
                    // when no callback is registered.
                    PayManager.getInstance().applyConfig(module);
                } else if (code == 2) {
                    accountCallback.onVivoAccountLogout(exitCode);
                } else {
                    accountCallback.onVivoAccountLoginCancel();
                }
            }
        }
    }

    // ---- merged from SdkManager.6.java ----
    private final int LOWEST_JUMPAPP_VERSION_BY_PAY_VERIFY = 640;
    /**
     * updateDynamicShortcuts also caps this at the system's per-activity maximum.
     */
    private final int MAX_SHORTCUT_NUM_PER_APP = 4;//每个应用的最大动态快捷桌面入口数量

    /**
     * In the host app this returns launchMode, not appType; for other packages it asks
     * CommandServer.
     */
    public static int getAppType2(Context context, String pkg) {
        if (isHostApp(context)) {
            return SdkManager.getInstance().getLaunchMode();
        } else {
            return CommandServer.getInstance(context).getAppType(pkg);
        }
    }
    /**
     * A not-ready channel ends the request with no callback. Example: version 600 fails at once;
     * 640 and up, or 0 and below, send the query, answered by notifyRealNameResult.
     */
    public void queryRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
        if (activity == null) {
            return;
        }
        postToHandler(new Runnable() {

            @Override
            public void run() {
                String packageName;
                if (!isLoginEnabled()) {
                    return;
                }
                realNameInfoCallback = callback;
                packageName = decrypt_string.decrypt(
                        new int[]{57455, 12, 0, 2, 65, 25, 6, 25, 0, 65, 28, 11, 4, 31, 3, 26, 8,
                                6, 1});
                int appVersionCode = Helpers.getAppVersionCode(activity, packageName);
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
     * isLimit -1 means failure; any other value is passed on as success. The callback is cleared
     * after either one.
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

    /**
     * The callback must be non-null. Unlike queryRealNameInfo, the check is inclusive: version
     * 640, or 0, answers at once with fixed code and message; a not-ready channel gives no answer.
     */
    public void sendUnionCommand(final Context context, final String command, final String param, final VivoCallback callback) {
        String msg =
                decrypt_string.decrypt(
                        new int[]{22892, 31, 8, 7, 76, 31, 9, 2, 8, 76, 15, 3, 1, 13, 2, 8, 64, 76,
                                15, 3, 8, 9, 76, 81, 76}) + command;
        LOG.d(decrypt_string.decrypt(
                new int[]{55993, 236, 215, 208, 214, 215, 244, 216, 215, 216, 222, 220, 203}), msg);
        if (context == null) {
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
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
                if (appVersionCode <= LOWEST_JUMPAPP_VERSION_BY_PAY_VERIFY) {
                    callback.onCallbackResult(command, decrypt_string.decrypt(
                            new int[]{51414, 251,
                                    231}), decrypt_string.decrypt(
                            new int[]{50964}));
                    return;
                }

                // Stored by command name for onCallbackResult.
                callbacks.put(command, callback);
                VivoUnionCommand cmd = new VivoUnionCommand();
                cmd.setCommandParams(command, param);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
            }
        });
    }

    /**
     * The entry is removed even when no callback was stored.
     */
    public void onCallbackResult(String command, String code, String msg) {
        VivoCallback callback = callbacks.get(command);
        if (callback != null) {
            callback.onCallbackResult(command, code, msg);
        }
        callbacks.remove(command);
    }

    /**
     * With a null or finishing activity the dialog is left as it is.
     */
    private void dismissProgressDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }






    /**
     * Readiness is checked on the caller's thread, unlike the posted checks elsewhere. When ready,
     * the module is registered locally under this package, then announced to the service;
     * otherwise the four strings are parked as pendingAction 4.
     */
    public void registerLogin(Activity ac, String versionName, String version, String iconUrl,
                              String title) {
        if (this.context == null) {
            return;
        }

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
            orderNo = versionName;
            pendingActivity = ac;
            extraParam = version;
            callbackTag = iconUrl;
            clientVersion = title;
        }
    }


    /**
     * The callback is stored first so handleVibrateStatus can answer: not ready gives 1, no jump
     * ability gives 2, otherwise the service answers later.
     */
    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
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

    /**
     * Only FORUM and SECRETARY do anything; other types are ignored.
     */
    public void openJumpTarget(VivoConstants.JumpType jumpType) {
        final String TAG = decrypt_string.decrypt(
                new int[]{50658, 183, 140, 139, 141, 140, 175, 131, 140, 131, 133, 135, 144});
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

    /**
     * A null handler throws. The handler is stored before the checks: not ready gives (false, 1),
     * no withhold ability gives (false, 2), otherwise registerSecretary runs.
     */
    public void querySecretaryEnable(Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(
                    decrypt_string.decrypt(new int[]{50210, 113, 71, 65, 80, 71, 86, 67, 80, 91, 119,
                            76, 80, 71, 67, 70, 106, 67, 76, 70, 78, 71, 80, 2, 76, 77, 86, 2, 76, 87,
                            78, 78}));
        }
        this.secretaryHandler = handler;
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

    /**
     * The overlay is stored before sending, so onOverlayStateChanged can reach it.
     */
    public void sendPayCommand(BaseCommand command, RemoteStore overlay, String target) {
        overlayHelper = overlay;
        UnionAuthenticator.getInstance().sendCommand(target, command);
    }

    /**
     * The listener stays set until reset or clearOverlayManager.
     */
    public void sendPayListenerCommand(BaseCommand command, PayResultCallback listener, String target) {
        overlayManager = listener;
        UnionAuthenticator.getInstance().sendCommand(target, command);
    }

    /**
     * Does not clear the listener, so it can receive several pay infos.
     */
    public void notifyPayResult(VivoPayInfo vivoPayInfo) {
        if (overlayManager != null) {
            overlayManager.onPayInfo(vivoPayInfo);
        }
    }


    /**
     * Checked in this order on the UI thread: null ctx -1, ShortcutManager2 disabled -9, device
     * type -3, API below 25 -2, config switch -4 (removing shortcuts); disabling removes them and
     * reports 1.
     */
    public void updateDynamicShortcuts(final Context ctx,
            final boolean enable, final DynamicShortcutsCallback callback) {

        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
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
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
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
                // A config value equal to this string turns shortcuts off and removes those
                // already made.
                if (decrypt_string.decrypt(new int[]{49327, 159}).equals(configValue)) {
                    LOG.e(TAG,
                            decrypt_string.decrypt(
                                    new int[]{1931, 248, 238, 255, 207, 242, 229, 234, 230, 226,
                                            232, 216, 227, 228, 249, 255,
                                            232, 254, 255, 248, 177, 171, 232, 231, 228, 248, 238,
                                            171, 207, 242, 229, 234, 230,
                                            226, 232, 216, 227, 228, 249, 255, 232, 254, 255,
                                            248}));
                    disableDynamicShortcuts(SdkManager.this, ctx);
                    if (callback != null) {
                        callback.onDynamicShortcutsStatus(-4);
                    }
                    return;
                }

                // Counts manifest shortcuts and dynamic shortcuts without the SDK prefix; the
                // SDK's own shortcuts are not counted against the limit.
                if (enable) {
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
                        // Example: system maximum 5, one manifest and one other dynamic shortcut:
                        // min(4, 5) = 4, canAdd = 2. Maximum 15 with three manifest and two
                        // dynamic: 4 - 3 - 2 = -1.
                        maxShortcutNumPerApp = Math.min(maxShortcutNumPerApp, max);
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
                        // An exception leaves canAdd at 0, which leads to the -5 path below.
                        LOG.e(TAG,
                                decrypt_string.decrypt(
                                        new int[]{5728, 7, 5, 20, 64, 18, 5, 13, 1, 9, 14, 51, 8, 15,
                                                18, 20, 3, 21, 20, 35, 15,
                                                21, 14, 20, 64, 5, 18, 18, 15, 18}),
                                e);
                    }

                    // No room: existing SDK shortcuts are removed and -5 reported.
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
                    // canAdd goes on as the type argument of uploadShortcutStatus.
                    uploadShortcutStatus(ctx, canAdd, callback);
                } else {
                    // Disabling removes SDK shortcuts and reports 1.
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

    // ---- merged from SdkManager.7.java ----
    private void uploadShortcutStatus(Context context, int type, DynamicShortcutsCallback callback) {
        // Builds the rule request from package, fixed number 4870, a package version and openId.
        // Two config-store values with a shared default are added when Device.isSupportVaid() is
        // true.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(decrypt_string.decrypt(new int[]{2980, 212, 197, 199, 207, 197, 195, 193, 234, 197, 201, 193}), context.getPackageName());
        map.put(decrypt_string.decrypt(new int[]{28367, 188, 171, 164, 153, 170, 189, 188, 166, 160, 161}), String.valueOf(4870));
        String appVersion = String.valueOf(Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{52903, 196, 200, 202, 137, 209, 206, 209, 200, 137, 192, 198, 202, 194})));
        map.put(decrypt_string.decrypt(new int[]{56480, 199, 193, 205, 197, 227, 197, 206, 212, 197, 210, 246, 197, 210, 211, 201, 207, 206, 227, 207, 196, 197}), appVersion);
        String openId = AccountHelper.getInstance(context).getOpenId();
        map.put(decrypt_string.decrypt(new int[]{54094, 33, 62, 43, 32, 39, 42}), openId);
        if (Device.isSupportVaid()) {
            ConfigStore configStore = new ConfigStore(this.context);
            String firstKey = decrypt_string.decrypt(new int[]{37694, 72, 95, 87, 90});
            String defaultValue = decrypt_string.decrypt(new int[]{34612});
            map.put(firstKey, configStore.get(firstKey, defaultValue));
            String secondKey = decrypt_string.decrypt(new int[]{45319, 104, 102, 110, 99});
            map.put(secondKey, configStore.get(secondKey, defaultValue));
        }
        // While the time limit is active, the request is not sent and the callback is not called.
        if (ShortcutGate.isTimeLimitActive(context)) {
            return;
        }
        LOG.d(decrypt_string.decrypt(new int[]{7087, 250, 193, 198, 192, 193, 226, 206, 193, 206, 200, 202, 221}), decrypt_string.decrypt(new int[]{23656, 15, 13, 28, 44, 17, 6, 9, 5, 1, 11, 59, 0, 7, 26, 28, 11, 29, 28, 27, 44, 9, 28, 9}));
        // ShortcutLoadCallback receives this manager, the context, the callback and the room
        // count.
        DataLoader.load(SdkConstants.SHORTCUT_URL, map, new ShortcutLoadCallback(this, context, callback, type), new RuleListParser());
    }

    /**
     * Builds one shortcut per usable rule and adds them all. Rank is the rule's list index, so
     * skipped rules leave gaps: keeping rules 0 and 2 gives ranks 0 and 2.
     */
    void createDynamicShortcuts(Context context, List<RuleItem> rules, DynamicShortcutsCallback callback) {
        RuleItem ruleItem;
        String tag = decrypt_string.decrypt(new int[]{59996, 9, 50, 53, 51, 50, 17, 61, 50, 61, 59, 57, 46});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            List<ShortcutInfo> shortcuts = new ArrayList();
            for (int i = 0; i < rules.size(); i++) {
                ruleItem = rules.get(i);
                if (1 == ruleItem.getType() && !ShortcutGate.isVivoCompatible(context)) {
                    // rules of this type are skipped unless the gate allows them
                } else if (!TextUtils.isEmpty(ruleItem.getLabel()) && !TextUtils.isEmpty(ruleItem.getShortcutId())) {
                    Intent intent = new Intent(context, ShortcutsRouterActivity.class);
                    intent.setAction(decrypt_string.decrypt(new int[]{45081, 120, 119, 125, 107, 118, 112, 125, 55, 112, 119, 109, 124, 119, 109, 55, 120, 122, 109, 112, 118, 119, 55, 79, 80, 92, 78}));
                    // The router starts in a fresh task, because shortcuts launch from outside
                    // any activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setPackage(context.getPackageName());
                    String shortcutId = ruleItem.getShortcutId();
                    intent.putExtra(decrypt_string.decrypt(new int[]{15970, 14, 11, 12, 9, 35, 6, 6, 16}), shortcutId);
                    String jumpUrl = ruleItem.getJumpUrl();
                    intent.putExtra(decrypt_string.decrypt(new int[]{30936, 191, 185, 181, 189, 155, 189, 182, 172, 189, 170, 142, 189, 170, 171, 177, 183, 182, 138, 185, 182, 191, 189}), jumpUrl);
                    String pkgName = ruleItem.getPkgName();
                    intent.putExtra(decrypt_string.decrypt(new int[]{2456, 255, 249, 245, 253, 219, 253, 246, 236, 253, 234, 206, 253, 234, 235, 241, 247, 246, 221, 224, 251, 244, 237, 252, 253}), pkgName);
                    long startTime = ruleItem.getStartTime();
                    intent.putExtra(decrypt_string.decrypt(new int[]{33812, 113, 114, 114, 113, 119, 96, 125, 98, 113, 85, 114, 96, 113, 102}), startTime);
                    long endTime = ruleItem.getEndTime();
                    intent.putExtra(decrypt_string.decrypt(new int[]{2725, 192, 195, 195, 192, 198, 209, 204, 211, 192, 231, 192, 195, 202, 215, 192}), endTime);
                    Icon icon = null;
                    if (ruleItem.getIconBitmap() != null) {
                        icon = Icon.createWithBitmap(ruleItem.getIconBitmap());
                    } else {
                        int iconRes = ResourceUtils.getIconDefaultResId(context, ruleItem.getLabel());
                        icon = Icon.createWithResource(context, iconRes);
                    }
                    // The id is the fixed prefix plus the rule id, the prefix the counting and
                    // removal code looks for.
                    ShortcutInfo.Builder shortcutInfo = new ShortcutInfo.Builder(context, decrypt_string.decrypt(new int[]{19900, 202, 213, 202, 211, 227, 201, 210, 213, 211, 210, 227, 207, 212, 211, 206, 200, 223, 201, 200, 227}) + ruleItem.getRuleId()).setShortLabel(ruleItem.getLabel()).setLongLabel(ruleItem.getLabel()).setRank(i).setIcon(icon).setIntent(intent);
                    shortcuts.add(shortcutInfo.build());
                }
            }

            try {
                // No usable rule returns without a callback.
                if (shortcuts.isEmpty()) {
                    return;
                }

                final ShortcutManager shortManager = (ShortcutManager)context.getSystemService(decrypt_string.decrypt(new int[]{24625, 66, 89, 94, 67, 69, 82, 68, 69}));
                boolean result = shortManager.addDynamicShortcuts(shortcuts);
                // A rejected add is retried once after three seconds; that retry's result is
                // ignored and the callback is not called.
                if (!result) {
                    // the system rejected the shortcuts, try once more a little later
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            shortManager.addDynamicShortcuts(shortcuts);
                        }
                    }, (long)(3 * 1000));
                    return;
                }
                LOG.d(tag, decrypt_string.decrypt(new int[]{11718, 167, 162, 162, 130, 191, 168, 167, 171, 175, 165, 149, 174, 169, 180, 178, 165, 179, 178, 181, 230, 149, 179, 165, 165, 163, 181, 181, 230}) + shortcuts.size());
                if (null != callback) {
                    callback.onDynamicShortcutsStatus(1);
                }
            } catch (Exception e) {
                LOG.e(tag, decrypt_string.decrypt(new int[]{26798, 207, 202, 202, 234, 215, 192, 207, 195, 199, 205, 253, 198, 193, 220, 218, 205, 219, 218, 221, 142, 203, 220, 220, 193, 220}), e);
            }
        } else {
            LOG.e(tag, decrypt_string.decrypt(new int[]{56325, 100, 97, 97, 65, 124, 107, 100, 104, 108, 102, 86, 109, 106, 119, 113, 102, 112, 113, 118, 37, 86, 92, 86, 81, 64, 72, 90, 83, 64, 87, 86, 76, 74, 75, 90, 75, 74, 81, 90, 86, 80, 85, 85, 74, 87, 81}));
        }
    }

    /**
     * ShortcutGate chooses the ids. Shortcuts are disabled before removal, and below API 25
     * nothing happens.
     */
    void clearDynamicShortcuts(Context context) {
        String tag = decrypt_string.decrypt(new int[]{38023, 210, 233, 238, 232, 233, 202, 230, 233, 230, 224, 226, 245});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {
                final ShortcutManager shortManager = (ShortcutManager)context.getSystemService(decrypt_string.decrypt(new int[]{9129, 218, 193, 198, 219, 221, 202, 220, 221}));
                List<ShortcutInfo> shortcuts = shortManager.getDynamicShortcuts();
                List<String> ids = ShortcutGate.collectShortcutIds(context, shortcuts);
                if (ids.isEmpty()) {
                    return;
                }
                shortManager.disableShortcuts(ids);
                shortManager.removeDynamicShortcuts(ids);
                LOG.d(tag, decrypt_string.decrypt(new int[]{24242, 212, 219, 222, 198, 215, 192, 254, 211, 193, 198, 246, 203, 220, 211, 223, 219, 209, 225, 218, 221, 192, 198, 209, 199, 198, 193, 146, 225, 231, 241, 241, 247, 225, 225}));
            } catch (Exception e) {
                LOG.e(tag, decrypt_string.decrypt(new int[]{24680, 14, 1, 4, 28, 13, 26, 36, 9, 27, 28, 44, 17, 6, 9, 5, 1, 11, 59, 0, 7, 26, 28, 11, 29, 28, 27, 72, 13, 26, 26, 7, 26}), e);
            }
        }

    }

    /**
     * Only the first listener is kept; later calls return, even after a failure, because the field
     * stays set. Failures: null context -1, ShortcutManager2 disabled -2, device type -3, negative
     * version -4.
     */
    public void initGameTask(final Context context, final GameTaskCallback listener) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                if (gameTaskCallback != null) {
                    return;
                }
                gameTaskCallback = listener;
                String failedTaskId = decrypt_string.decrypt(new int[]{10163});
                String tag = decrypt_string.decrypt(new int[]{34095, 122, 65, 70, 64, 65, 98, 78, 65, 78, 72, 74, 93});
                if (context == null) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{24166, 20, 3, 1, 15, 21, 18, 3, 20, 33, 7, 11, 3, 50, 7, 21, 13, 37, 7, 10, 10, 4, 7, 5, 13, 92, 70, 53, 34, 45, 70, 15, 21, 70, 8, 9, 18, 70, 15, 8, 15, 18}));
                    gameTaskCallback.onGameTaskFail(failedTaskId, -1);
                    return;
                }

                if (!ShortcutManager2.getInstance().getEnabled()) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{29568, 242, 229, 231, 233, 243, 244, 229, 242, 199, 225, 237, 229, 212, 225, 243, 235, 195, 225, 236, 236, 226, 225, 227, 235, 186, 160, 206, 207, 212, 160, 225, 231, 242, 229, 229, 160, 231, 225, 237, 229, 160, 240, 239, 236, 233, 227, 249, 172, 160, 243, 232, 239, 245, 236, 228, 160, 227, 225, 236, 236, 160, 225, 230, 244, 229, 242, 160, 214, 233, 246, 239, 213, 238, 233, 239, 238, 211, 196, 203, 174, 239, 238, 208, 242, 233, 246, 225, 227, 249, 193, 231, 242, 229, 229, 228, 168, 169}));
                    gameTaskCallback.onGameTaskFail(failedTaskId, -2);
                } else if (!Helpers.isVivoMobile()) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{8884, 198, 209, 211, 221, 199, 192, 209, 198, 243, 213, 217, 209, 224, 213, 199, 223, 247, 213, 216, 216, 214, 213, 215, 223, 142, 148, 221, 199, 148, 218, 219, 192, 148, 194, 221, 194, 219, 148, 196, 220, 219, 218, 209}));
                    gameTaskCallback.onGameTaskFail(failedTaskId, -3);
                } else if (Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{9247, 124, 112, 114, 49, 105, 118, 105, 112, 49, 108, 123, 116, 111, 115, 106, 120, 118, 113})) < 0) {
                    gameTaskCallback.onGameTaskFail(failedTaskId, -4);
                } else {
                    LOG.d(tag, decrypt_string.decrypt(new int[]{58069, 167, 176, 178, 188, 166, 161, 176, 167, 146, 180, 184, 176, 129, 180, 166, 190, 150, 180, 185, 185, 183, 180, 182, 190, 239, 245, 162, 180, 188, 161, 188, 187, 178, 245, 179, 186, 167, 245, 178, 180, 184, 176, 245, 161, 180, 166, 190, 245, 182, 180, 185, 185, 183, 180, 182, 190, 245, 179, 167, 186, 184, 245, 160, 187, 188, 186, 187, 245, 180, 165, 190}));
                }
            }
        });
    }

    /**
     * Three event names map to start, fail and end; other names are ignored.
     */
    public void dispatchGameTaskEvent(String eventName, String bannerId, int errorCode) {
        if (gameTaskCallback != null) {
            if (TextUtils.equals(eventName, decrypt_string.decrypt(new int[]{25404, 83, 82, 123, 93, 81, 89, 104, 93, 79, 87, 111, 72, 93, 78, 72}))) {
                gameTaskCallback.onGameTaskStart(bannerId);
            } else if (TextUtils.equals(eventName, decrypt_string.decrypt(new int[]{42892, 227, 226, 203, 237, 225, 233, 216, 237, 255, 231, 202, 237, 229, 224}))) {
                gameTaskCallback.onGameTaskFail(bannerId, errorCode);
            } else if (TextUtils.equals(eventName, decrypt_string.decrypt(new int[]{55957, 250, 251, 210, 244, 248, 240, 193, 244, 230, 254, 208, 251, 241}))) {
                gameTaskCallback.onGameTaskEnd(bannerId, errorCode);
            }
        }
    }

    /**
     * Fast repeated clicks are dropped. When ready, the ability check picks sending or -5; not
     * ready gives -6. gameTaskInfo must be non-null on those failure paths.
     */
    public void sendGameTaskNotify(Context context, GameTaskInfo gameTaskInfo) {
        if (UIUtils.isFastClick()) {
            return;
        }
        boolean ready = checkSdkReady(false);
        String tag = decrypt_string.decrypt(new int[]{7173, 80, 107, 108, 106, 107, 72, 100, 107, 100, 98, 96, 119});
        if (ready) {
            if (CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{6558, 249, 255, 243, 251, 202, 255, 237, 245}))) {
                GameTaskNotifyCommand gameTaskNotifyCommand = new GameTaskNotifyCommand();
                gameTaskNotifyCommand.setCommandParams(gameTaskInfo);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), gameTaskNotifyCommand);
            } else {
                LOG.e(tag, decrypt_string.decrypt(new int[]{58331, 180, 181, 156, 186, 182, 190, 143, 186, 168, 176, 149, 180, 175, 178, 189, 162, 251, 190, 169, 169, 180, 169, 225, 251, 174, 181, 178, 180, 181, 251, 186, 171, 176, 251, 173, 190, 169, 168, 178, 180, 181, 251, 181, 180, 175, 251, 168, 174, 171, 171, 180, 169, 175}));
                if (gameTaskCallback != null) {
                    gameTaskCallback.onGameTaskFail(gameTaskInfo.getId(), -5);
                }
            }
        } else {
            LOG.e(tag, decrypt_string.decrypt(new int[]{8109, 194, 195, 234, 204, 192, 200, 249, 204, 222, 198, 227, 194, 217, 196, 203, 212, 141, 200, 223, 223, 194, 223, 151, 141, 254, 233, 230, 141, 196, 222, 141, 195, 194, 217, 141, 196, 195, 196, 217}));
            if (gameTaskCallback != null) {
                gameTaskCallback.onGameTaskFail(gameTaskInfo.getId(), -6);
            }
        }
    }

    /**
     * Each failure answers (2, 0L). On success the listener is stored for notifyFaceVerifyResult,
     * which does not clear it, so later results reach it too.
     */
    public void queryFaceVerify(final Context appContext, final FaceVerifyCallback listener) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                String tag = decrypt_string.decrypt(new int[]{32203, 158, 165, 162, 164, 165, 134, 170, 165, 170, 172, 174, 185});
                if (appContext == null) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{11442, 195, 199, 215, 192, 203, 244, 211, 209, 215, 228, 215, 192, 219, 212, 203, 224, 215, 193, 199, 222, 198, 136, 146, 209, 221, 220, 198, 215, 202, 198, 146, 219, 193, 146, 220, 199, 222, 222}));
                    if (listener != null) {
                        listener.onGetFaceVerifyResult(2, 0L);
                    }
                } else if (!Helpers.isVivoMobile()) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{60185, 104, 108, 124, 107, 96, 95, 120, 122, 124, 79, 124, 107, 112, 127, 96, 75, 124, 106, 108, 117, 109, 35, 57, 112, 106, 57, 119, 118, 109, 57, 111, 112, 111, 118, 57, 105, 113, 118, 119, 124}));
                    if (listener != null) {
                        listener.onGetFaceVerifyResult(2, 0L);
                    }
                } else if (!checkSdkReady(false)) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{50836, 229, 225, 241, 230, 237, 210, 245, 247, 241, 194, 241, 230, 253, 242, 237, 198, 241, 231, 225, 248, 224, 174, 180, 253, 231, 180, 250, 251, 224, 180, 253, 250, 253, 224}));
                    if (listener != null) {
                        listener.onGetFaceVerifyResult(2, 0L);
                    }
                } else if (!CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{21342, 56, 63, 61, 59, 15, 43, 59, 44, 39}))) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{51167, 174, 170, 186, 173, 166, 153, 190, 188, 186, 137, 186, 173, 182, 185, 166, 141, 186, 172, 170, 179, 171, 229, 255, 188, 170, 173, 173, 186, 177, 171, 255, 170, 177, 182, 176, 177, 255, 190, 175, 180, 255, 177, 176, 171, 255, 172, 170, 175, 175, 176, 173, 171}));
                    if (listener != null) {
                        listener.onGetFaceVerifyResult(2, 0L);
                    }
                } else {
                    faceVerifyCallback = listener;
                    QueryFaceVerifyCommand queryFaceVerifyCommand = new QueryFaceVerifyCommand();
                    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), queryFaceVerifyCommand);
                }
            }
        });
    }

    // ---- merged from SdkManager.8.java ----
    /**
     * 通知查询手机号结果
     *
     * @param number    手机号查询结果
     * @param appKey    可选参数，非空时放入结果
     * @param requestId 可选参数，非空时放入结果
     * @param appId     可选参数，非空时放入结果
     */
    public void notifyPhoneNumResult(String number, String appKey, String requestId, String appId) {
        // Delivers the phone-number answer once. The first value is always put; the other three
        // are added only when non-empty.
        try {
            if (null == this.sdkCallback) {
                return;
            }
            Map<String, String> result = new HashMap<>();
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
        // Failure paths answer with result and detail keys. Device-type and ability failures also
        // send a report. On success the callback waits in sdkCallback2 for dispatchSdkResult.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                final Map<String, String> result = new HashMap<>();
                String detailKey = decrypt_string.decrypt(new int[]{26892, 105, 126, 126, 69, 98, 106, 99});
                String resultKey = decrypt_string.decrypt(new int[]{40465, 116, 99, 99, 82, 126, 117, 116});
                String tag = decrypt_string.decrypt(new int[]{44389, 48, 11, 12, 10, 11, 40, 4, 11, 4, 2, 0, 23});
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
        // A null context or empty token fails first. When the ability is missing, the callback is
        // answered and a client page is opened with the fallback value as channel. Without a
        // registered module the request also fails.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                final Map<String, String> result = new HashMap<>();
                String detailKey = decrypt_string.decrypt(new int[]{18174, 155, 140, 140, 183, 144, 152, 145});
                String resultKey = decrypt_string.decrypt(new int[]{38311, 194, 213, 213, 228, 200, 195, 194});
                String tag = decrypt_string.decrypt(new int[]{5785, 204, 247, 240, 246, 247, 212, 248, 247, 248, 254,
                        252, 235});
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
                    openClientActivity((Activity) null, fallbackValue);
                    return;
                }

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

                // Stored only after every check passes; notifyPhoneNumResult answers it.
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
        // Calls the stored listener without clearing it; Throwables are logged.
        String tag = decrypt_string.decrypt(new int[]{360, 61, 6, 1, 7, 6, 37, 9, 6, 9, 15, 13, 26});
        try {
            if (null == faceVerifyCallback) {
                return;
            }

            LOG.d(tag, decrypt_string.decrypt(new int[]{63960, 183, 182, 159, 189, 172, 158, 185, 187, 189, 142, 189,
                    170, 177, 190, 161, 138, 189, 171, 173, 180, 172, 244, 248, 187, 183, 188, 189, 248, 229, 248})
                    + result + decrypt_string.decrypt(new int[]{631, 91, 87, 3, 30, 26, 18, 87, 74, 87}) + code);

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
        // A null activity falls back to the top activity, and no usable activity means nothing
        // opens. The same params go into the URL and the jump.
        if (null == activity) {
            activity = SdkManager.getInstance().getTopActivity();
        }

        if (activity == null || activity.isFinishing()) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        String openSdkVersionCode = String.valueOf(1006);
        params.put(decrypt_string.decrypt(new int[]{48765, 23, 34, 9, 4, 13, 24}), openSdkVersionCode);
        params.put(decrypt_string.decrypt(new int[]{26567, 179, 190, 183, 162}), channel);
        String fullUrl = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{27007, 9, 22, 9, 16, 10, 17, 22, 16,
                17, 69, 80, 80, 10, 17, 22, 16, 17, 81, 9, 22, 9, 16, 81, 28, 16, 18, 80, 16, 15, 26, 17, 21, 10, 18,
                15}), params);
        String declaringPackage = activity.getPackageName();
        JumpUtils.jumpToClientActivity(activity,
                fullUrl,
                declaringPackage,
                params);
    }

    public void onEmptyEvent(String key) {
    }

    // ---- members the callers use that no piece holds ----

    private void hideAssistViewUnlessFull(String from) {
        // Zero-delay form, subject to the same state-4 rule.
        hideAssistViewUnlessFull(0L, from);
    }

    /**
     * Hides the assist view after the delay, whatever the tracker state.
     */
    private void hideAssistViewDelayed(long milli, String from) {
        // Also sends only while the account state is 0, and context must be non-null.
        hideAssistView(context.getPackageName(), milli, from);
    }

    /**
     * Static entry that clears this manager's dynamic shortcuts.
     */
    static void disableDynamicShortcuts(SdkManager manager, Context context) {
        manager.clearDynamicShortcuts(context);
    }

    /**
     * Login and the other account calls are open once the account channel is ready.
     */
    private boolean authManager_isEnabled(boolean notice) {
        // Shows the not-ready toast on each failing check.
        return checkSdkReady(notice);
    }

    private void dispatchPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payMode) {
        // Passes the channel code on as the pay mode.
        payWithMode(activity, payInfo, callback, payMode);
    }

    private String getAppVersion(Context context, String packageName) {
        return Helpers.getAppVersionName(context, packageName);
    }

    /**
     * 0 until a parked payWithMode stores a mode.
     */
    public int getLaunchMode() {
        return launchMode;
    }

    /**
     * The account channel now in use (a RemoteServiceClient when the service app is bound).
     */
    public AccountInfo getCurrentClient() {
        // Null before init2.
        return accountHolder == null ? null : accountHolder.getWorker();
    }

    /**
     * The service app's login or update page was closed without signing in.
     */
    public void notifyCancel(String from) {
        LOG.d("SdkManager", "notifyCancel " + from);
        // Code 1 reaches each account callback as a login cancel.
        notifyAccountCallbacks(1, null, 0);
    }

    /**
     * A login that could not start: the account callbacks get a cancel.
     */
    public void notifyAccountResult(String message) {
        LOG.i("SdkManager", "notifyAccountResult " + message);
        // Same cancel notice as notifyCancel.
        notifyAccountCallbacks(1, null, 0);
    }

    /**
     * Drops the listener of the finished pay verification.
     */
    public void reset() {
        // Clears only the pay listener; overlayHelper is kept.
        clearOverlayManager();
    }

    /**
     * The shortcut rules could not be loaded: the shortcuts made from older rules are removed.
     */
    void onLoadFailed(Context context) {
        // Shortcuts made from earlier rules are removed.
        clearDynamicShortcuts(context);
    }
}
