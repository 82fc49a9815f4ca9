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

/**
 * A single shared manager, created lazily by getInstance(). Most fields are plain, unsynchronized
 * state, so callers are expected to reach it from one thread.
 */
public class SdkManager {
    private static SdkManager instance;
    private Handler handler;
    Context context;
    private VivoPayCallback pendingPayCallback;
    private int appType;
    private int launchMode;
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<String, VivoPayCallback>();
    private HashMap<String, SignPayResultCallback> signCallbacks = new HashMap<String, SignPayResultCallback>();
    private VivoCommunityCallback communityCallback;
    private SignPayInfo pendingSignInfo;
    private SignPayResultCallback pendingSignCallback;
    private SdkCallback sdkCallback;
    private FaceVerifyCallback faceVerifyCallback;
    private GameTaskCallback gameTaskCallback;
    private Map<String, VivoCallback> callbacks = new HashMap<String, VivoCallback>();
    private String orderNo;
    private SdkCallback sdkCallback2;
    private FillRealNameCallback fillRealNameCallback;
    private SecretaryHandler secretaryHandler;
    private VibrateStatusCallback vibrateStatusCallback;
    private int[] assistViewPosition;
    private String callbackTag;
    private String clientVersion;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private boolean autoRedirect = true;
    private MissOrderEventHandler missOrderEventHandler;
    private int pendingAction = -1;
    private String extraParam;
    private Activity pendingActivity;
    private int retryCount;
    private boolean initialized;
    private ProgressDialog progressDialog;
    private String packageName;
    private com.vivo.unionsdk.auth.AuthSession accountHolder;
    private com.vivo.sdkplugin.missorder.MissOrderReporter missOrderHandler;
    private VivoPayInfo payInfo;
    private PayController payController;
    private VivoExitCallback exitCallback;
    private com.vivo.unionsdk.ConnectionManager configManager;
    private com.vivo.sdkplugin.account.AccountListener accountListener;
    private HashSet<VivoAccountCallback> accountCallbacks;
    private VivoRechargeInfo pendingRechargeInfo;
    private boolean resumeEnabled = true;
    private com.vivo.sdkplugin.account.AccountCallback activeCallback;
    private static int stateCode;
    private boolean commandRegistered = false;
    public Boolean connected = null;
    private Thread shutdownHook = null;


    private SdkManager() {
    }

    /**
     * This needs context to be set, since the command is addressed by the host package name.
     * commandRegistered turns true only after the send call returns without throwing.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand cmd = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        commandRegistered = true;
    }


    /**
     * initialized turns true only after both the command is sent and the reporter is built. If
     * either step throws, it stays false.
     */
    private void registerMissOrderHandler() {
        MissOrderHandlerCommand cmd = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        missOrderHandler = new com.vivo.sdkplugin.missorder.MissOrderReporter(context, missOrderEventHandler);
        initialized = true;
    }

    /**
     * The appType rules below are asymmetric. Types 0 and 1 get the connection stopped and
     * restarted, but only type 0 gets pause and resume.
     */
    private void registerListeners() {
        com.vivo.unionsdk.q.i.ActivityTracker.getInstance().addListener(new com.vivo.unionsdk.core.lifecycle.ActivityListener() {
            @Override
            public void onStateChanged(int state) {
                switch (state) {
                    case 4:
                        // Stop only when active, and start only when inactive, so repeated state
                        // events never double-stop or double-start the connection.
                        if ((appType == 0 || appType == 1) && configManager.isActive()) {
                            configManager.stop();
                        }
                        hideAssistViewUnlessFull(com.common.decrypt_string.decrypt(new int[]{30138, 225, 251, 217, 206, 211, 204, 211, 206, 195, 154, 232, 223, 201, 207, 215, 223, 231}));
                        if (appType == 0) {
                            configManager.pause();
                        }
                        break;
                    case 6:
                        // State 6 is acted on 200 ms later, and only if the tracker still reports
                        // 6 then. A state that changes back within that window triggers neither
                        // the logout nor the restart.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (com.vivo.unionsdk.q.i.ActivityTracker.getInstance().getState() == 6) {
                                    requestClientLogout(20001);
                                    if ((appType == 0 || appType == 1) && !configManager.isActive()) {
                                        configManager.start();
                                    }
                                }
                            }
                        }, 200L);
                        break;
                    case 5:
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
                // Configuration changes are forwarded only once the SDK reports ready. Earlier
                // changes are dropped rather than queued.
                if (checkSdkReady(false)) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }
    public void reportStatus() {
        hideAssistViewUnlessFull(com.common.decrypt_string.decrypt(new int[]{27244, 55, 45, 31, 31, 5, 24, 76, 62, 9, 0, 9, 13, 31, 9, 49}));
    }


    

    /**
     * Flushes everything still waiting for an answer. All exceptions are caught and logged here,
     * so a failure never reaches the caller. A failure part-way leaves the remaining steps undone,
     * including the clear of payCallbacks.
     */
    public void retryPendingCallbacks() {
        boolean appInForeground = com.vivo.unionsdk.q.i.ActivityTracker.getInstance().getCurrentActivity() != null;
        String message = com.common.decrypt_string.decrypt(new int[]{62892, 195, 194, 254, 201, 193, 195, 216, 201, 255, 201, 222, 218, 197, 207, 201, 232, 197, 223, 207, 195, 194, 194, 201, 207, 216, 128, 140, 216, 195, 140, 207, 205, 192, 192, 206, 205, 207, 199, 140, 220, 205, 213, 140, 249, 226, 231, 226, 227, 251, 226, 128, 140, 197, 223, 254, 201, 223, 217, 193, 201, 140, 145, 140}) + appInForeground;
        String tag = com.common.decrypt_string.decrypt(new int[]{50436, 81, 106, 109, 107, 106, 73, 101, 106, 101, 99, 97, 118});
        LOG.i(tag, message);

        try {
            // Each pending payment is answered with code -100, using its map key as the
            // transaction number. For example, an entry keyed "A1" yields a result whose transNo
            // is "A1".
            for (Map.Entry<String, VivoPayCallback> entry : payCallbacks.entrySet()) {
                String orderNo = entry.getKey();
                VivoPayCallback callback = entry.getValue();
                notifyPayResult(-100, new OrderResultInfo.Builder().transNo(orderNo).build(), callback);
            }
            // The map is cleared after the loop instead of removing entries while iterating.
            // Removing during iteration would throw ConcurrentModificationException.
            payCallbacks.clear();
            String errorMsg = com.common.decrypt_string.decrypt(new int[]{45862, 85, 67, 84, 80, 79, 69, 67, 6, 66, 79, 85, 69, 73, 72, 72, 67, 69, 82});
            String successCode = com.common.decrypt_string.decrypt(new int[]{63082, 71, 91});
            // Each waiting callback gets the same code and message, and only if one is registered.
            if (sdkCallback != null) {
                notifyPhoneNumResult(successCode, errorMsg, null, null);
            }
            if (sdkCallback2 != null) {
                dispatchSdkResult(successCode, errorMsg, null);
            }

            // If accountHolder is null, this throws, and the catch below swallows it, so the
            // package notification is skipped.
            com.vivo.unionsdk.auth.AccountInfo worker = accountHolder.getWorker();
            
            if (worker instanceof com.vivo.unionsdk.auth.RemoteServiceClient && appInForeground) {
                if (!((com.vivo.unionsdk.auth.RemoteServiceClient) worker).isVersionBelow620()) {
                    
                    // The retry runs at most five times across calls, because retryCount only ever
                    // goes up here. It also runs only for a RemoteServiceClient worker whose
                    // version is not below 620, while an activity is in front.
                    if (retryCount < 5) {
                        retryCount++;
                        LOG.d(tag, com.common.decrypt_string.decrypt(new int[]{11867, 52, 53, 9, 62, 54, 52, 47, 62, 8, 62, 41, 45, 50, 56, 62, 31, 50, 40, 56, 52, 53, 53, 62, 56, 47, 119, 123, 50, 40, 9, 62, 40, 46, 54, 50, 53, 60, 123, 50, 40, 123, 47, 41, 46, 62, 119, 123, 47, 52, 123, 40, 51, 52, 44, 123, 26, 40, 40, 50, 47, 13, 50, 62, 44}));
                        hideAssistViewUnlessFull(com.common.decrypt_string.decrypt(new int[]{55709, 198, 222, 241, 244, 248, 243, 233, 189, 207, 248, 238, 232, 240, 248, 189, 201, 245, 248, 243, 189, 217, 244, 238, 254, 242, 243, 243, 248, 254, 233, 192}));
                        
                    }
                }
            }
            SessionManager.getInstance().notifyPackage(packageName);
        } catch (Exception e) {
            LOG.e(tag, com.common.decrypt_string.decrypt(new int[]{47722, 5, 4, 56, 15, 7, 5, 30, 15, 57, 15, 24, 28, 3, 9, 15, 46, 3, 25, 9, 5, 4, 4, 15, 9, 30, 74, 15, 24, 24, 5, 24, 74}) + e);
        }
    }

    /**
     * After this, every method that reads context fails until it is set again. That includes the
     * register methods, jumpToForum and configuration forwarding.
     */
    public void releaseContext() {
        context = null;
    }

    /**
     * Synchronized so that two first calls cannot create two instances.
     */
    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }


    /**
     * Removing an order number that is not present does nothing.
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
        com.vivo.unionsdk.stats.PayReporter.reportEvent(context,
                com.common.decrypt_string.decrypt(new int[]{11936, 145, 153, 152}),
                new String[]{com.common.decrypt_string.decrypt(new int[]{30880, 144}), eventName});
    }

    /**
     * The route depends on whether a local module exists for the package, and on the remote app
     * version. With no local module, a version of 1500 or more uses jumpTo type 2, and anything
     * lower opens the client activity. With a local module, a version below 600 opens the client
     * activity, 600 to 1539 opens the built link, and 1540 or more sends a JumpIndirectCommand.
     * For example, version 1520 goes to the link with a local module and to jumpTo type 2 without
     * one.
     */
    private void jumpToForum() {
        int remoteVersion = Helpers.getAppVersionCode(context, com.common.decrypt_string.decrypt(new int[]{49121, 130, 142, 140, 207, 151, 136, 151, 142, 207, 146, 133, 138, 145, 141, 148, 134, 136, 143}));
        boolean hasLocalClient = com.vivo.sdkplugin.data.ModuleRegistry.getInstance().findModule(packageName) != null;
        if (!hasLocalClient || remoteVersion < 600) {
            if (!hasLocalClient && remoteVersion >= 1500) {
                HashMap<String, String> extras = new HashMap<String, String>();
                extras.put(com.common.decrypt_string.decrypt(new int[]{54717, 209, 210, 218, 212, 211, 251, 207, 210, 208, 252, 206, 206, 212, 206, 201}), String.valueOf(true));

                JumpUtils.jumpTo(getTopActivity(), 2,
                        packageName, extras);
            } else {
                HashMap<String, String> extras = new HashMap<String, String>();
                extras.put(com.common.decrypt_string.decrypt(new int[]{21831, 45, 24, 51, 62, 55, 34}), String.valueOf(26));
                extras.put(com.common.decrypt_string.decrypt(new int[]{26230, 16, 25, 4, 21, 19, 63, 24, 5, 2, 23, 26, 26}), String.valueOf(true));
                JumpUtils.jumpToClientActivity(getTopActivity(), com.common.decrypt_string.decrypt(new int[]{4468, 2, 29, 2, 27, 1, 26, 29, 27, 26, 78, 91, 91, 1, 26, 29, 27, 26, 90, 2, 29, 2, 27, 90, 23, 27, 25, 91, 27, 4, 17, 26, 30, 1, 25, 4}),
                        context.getPackageName(), extras);
            }
        } else if (remoteVersion >= 1540) {
            JumpIndirectCommand cmd = new JumpIndirectCommand();
            cmd.setParams(VivoConstants.JumpType.FORUM);
            CommandClient.getInstance().sendCommandToServer(packageName, cmd);
        } else {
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
        // A null payInfo, or one without an agreement number, is answered with -1 and never
        // reaches startPay.
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);//代扣参数错误
            return;
        }
        // The caller's payInfo object is flagged as a withhold payment in place, so the flag stays
        // set if the same object is reused.
        payInfo.setWithHoldPay(true);
        //代扣
        startPay(activity, payInfo, callback);
    }






}
