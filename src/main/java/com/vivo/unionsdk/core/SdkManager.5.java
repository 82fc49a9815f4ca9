package com.vivo.unionsdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.DataMasker;
import com.vivo.sdkplugin.data.ModuleInfo;
import com.vivo.sdkplugin.data.ModuleRegistry;
import com.vivo.unionsdk.AccountHelper;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.q.i.ActivityTracker;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.auth.AuthSession;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Routes account, pay, sign-pay and assist-view requests to the service through CommandClient.
 * Requests that arrive before login is enabled are parked in the pending fields.
 */
public class SdkManager {

    Context context;
    private String packageName;
    private boolean autoRedirect = true;

    public void signPay(final Activity activity, final SignPayInfo signPayInfo, final SignPayResultCallback callback) {
        // With no callback there is no one to report to, so nothing is done. A null activity also
        // returns without any callback.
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

        // The request runs on the handler. If login is not enabled yet, it is parked with
        // pendingAction 5 instead of being sent.
        final SignPayInfo info = signPayInfo;
        postToHandler(new Runnable() {
            public void run() {
                if (isLoginEnabled()) {
                    // -1 marks that no action is pending.
                    pendingAction = -1;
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
                    // The callback is keyed by cpAgreementNo. This is registered before the
                    // command is sent, so a reply can find it.
                    signCallbacks.put(info.getCpAgreementNo(), callback);

                    // An empty uid is filled from the registered module's display name when one
                    // exists.
                    if (TextUtils.isEmpty(info.getUid())) {
                        ModuleInfo module = ModuleRegistry.getInstance().findModule(packageName);
                        if (module != null) {
                            info.setUid(module.getDisplayName());
                        }
                    }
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

    public void recharge(final Activity activity, final VivoRechargeInfo charegeInfo, final VivoPayCallback callback) {
        if (activity == null)
            return;
        postToHandler(new Runnable() {
            public void run() {
                if (isLoginEnabled()) {
                    pendingAction = -1;

                    // Trans numbers come from a static counter shared by all instances. The first
                    // one is "0", then "1", and so on. Pay callbacks are looked up by this number.
                    charegeInfo.setTransNo(String.valueOf(stateCode++));
                    Map<String, String> params = charegeInfo.toMapParams();
                    payCallbacks.put(charegeInfo.getTransNo(), callback);

                    String diffParams = String.valueOf(true);
                    params.put(decrypt_string.decrypt(new int[]{37329, 184, 162, 131, 180, 178, 185, 176, 163, 182, 180}), diffParams);
                    int versionCode = Helpers
                            .getAppVersionCode(activity, decrypt_string.decrypt(new int[]{1614, 45, 33, 35, 96, 56, 39, 56, 33, 96, 61, 42, 37, 62, 34, 59, 41, 39, 32}));
                    // Service versions below 622 fail at once with code -1. The just-registered
                    // callback is called and removed, and no command is sent.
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
                    pendingActivity = activity;
                    pendingRechargeInfo = charegeInfo;
                    pendingPayCallback = callback;
                    showLoadingDialog(activity);
                }
            }
        });
    }

    private void showAssistView(String packageName, int x, int y, boolean fullScreen, String from) {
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

    private void refreshAssistView(String from) {
        String tag = decrypt_string.decrypt(new int[]{40335, 218, 225, 230, 224, 225, 194, 238, 225, 238, 232, 234, 253});
        String message = decrypt_string.decrypt(new int[]{12120, 57, 45, 44, 55, 11, 48, 55, 47, 25, 43, 43, 49, 44, 14, 49, 61, 47});
        LOG.d(tag, message);
        boolean isInstall = ModuleRegistry.getInstance().findModule(context.getPackageName()) != null;
        // True when the service's version code is below 0x5dc (1500). For example, 1400 gives true
        // and 1600 gives false.
        boolean isSdkHigher = Helpers
                .getAppVersionCode(context, decrypt_string.decrypt(new int[]{7057, 242, 254, 252, 191, 231, 248, 231, 254, 191, 226, 245, 250, 225, 253, 228, 246, 248, 255})) < 0x5dc;

        // && binds tighter than ||, so this reads isInstall || (!isSdkHigher && autoRedirect). An
        // installed module shows the view regardless of autoRedirect.
        if (isInstall || !isSdkHigher && autoRedirect) {
            // The view is shown only while the tracker reports state 4; any other state leaves it
            // untouched.
            if (ActivityTracker.getInstance().getState() == 4) {
                // The position is read from AccountHelper once and then cached.
                // setAssistViewPosition keeps this cache in step.
                if (assistViewPosition == null) {
                    assistViewPosition = AccountHelper.getInstance(context).getAssistViewPosition();
                }
                Activity currActivity = getTopActivity();
                // With no top activity, full screen is assumed.
                boolean isFull = currActivity != null ? Helpers.isFullScreen(currActivity) : true;
                showAssistView(context.getPackageName(), assistViewPosition[0], assistViewPosition[1], isFull, from);
            }
        } else {
            String message2 = decrypt_string.decrypt(new int[]{945, 216, 223, 197, 212, 195, 210, 212, 193, 197, 145, 194, 217, 222, 198, 145, 208, 194, 194, 216, 194, 197, 145, 199, 216, 212, 198, 139, 145});
            String message1 = decrypt_string.decrypt(new int[]{51282, 126});
            LOG.i(tag, message2 + isInstall + message1 + isSdkHigher + message1 + autoRedirect);
        }
    }

    private void hideAssistViewUnlessFull(long milli, String from) {
        String tag = decrypt_string.decrypt(new int[]{33774, 187, 128, 135, 129, 128, 163, 143, 128, 143, 137, 139, 156});

        String value = decrypt_string.decrypt(new int[]{48911, 110, 122, 123, 96, 71, 102, 107, 106, 78, 124, 124, 102, 124, 123, 89, 102, 106, 120, 47}) + from;
        LOG.d(tag, value);
        // Hides unless the tracker state is 4, which is the same state in which refreshAssistView
        // shows the view.
        int state = ActivityTracker.getInstance().getState();
        if (state != 4) {
            hideAssistView(context.getPackageName(), milli, from);
        }
    }

    /**
     * Starts at 0 and only ever goes up, in recharge.
     */
    private static int stateCode;
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<String, VivoPayCallback>();
    private HashMap<String, SignPayResultCallback> signCallbacks = new HashMap<String, SignPayResultCallback>();

    private Handler handler;

    /**
     * Returns true only for account state 0. States 0 and 2 pass quietly. State 1 warns but does
     * not restart. Any other state warns and restarts the holder on the handler thread.
     */
    private boolean checkSdkReady(boolean notice) {
        if (context == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{31166, 200, 215, 200, 209, 158, 205, 218, 213, 158, 208, 209, 202, 158, 215, 208, 215, 202, 223, 215, 210, 219, 218, 158, 199, 219, 202, 159}));
        }
        int state = accountHolder.getState();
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
        // This check runs after the toast and warning, so a non-host app can see the toast and
        // then get the exception.
        if (!isHostApp(context)) {
            throw new IllegalArgumentException(
                    decrypt_string.decrypt(new int[]{57932, 15, 45, 34, 108, 34, 35, 56, 108, 37, 34, 58, 35, 39, 41, 62, 108, 37, 34, 108, 31, 41, 62, 58, 41, 62, 108, 28, 62, 35, 47, 41, 63, 63, 109}));
        }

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
     * With no handler the runnable is dropped, so signPay and recharge never call back.
     */
    private void postToHandler(Runnable r) {
        if (handler != null)
            handler.post(r);
    }

    private int[] assistViewPosition;

    private PayController authManager;
    private GameTaskCallback gameTaskCallback;

    private FillRealNameCallback fillRealNameCallback;

    private Activity pendingActivity;
    private SignPayInfo pendingSignInfo;
    private VivoRechargeInfo pendingRechargeInfo;
    private VivoPayCallback pendingPayCallback;
    private SignPayResultCallback pendingSignCallback;
    /**
     * -1 means no parked request. 5 marks a parked sign-pay.
     */
    private int pendingAction = -1;

    private HashSet<VivoAccountCallback> accountCallbacks;

    private AuthSession accountHolder;

    public void login(ModuleInfo module) {
        handleLogin(module, false, decrypt_string.decrypt(new int[]{3398, 118}));
    }

    /**
     * Silent logins send the command but skip the account callbacks and the event report.
     */
    public void handleLogin(ModuleInfo module, boolean silent, String from) {
        LOG.i(decrypt_string.decrypt(new int[]{48627, 166, 157, 154, 156, 157, 190, 146, 157, 146, 148, 150, 129}),
                decrypt_string.decrypt(new int[]{36833, 142, 143, 180, 146, 132, 147, 173, 142, 134, 136, 143, 204, 204, 205, 193, 147, 132, 146, 149, 142, 147, 132, 163, 152, 130, 141, 136, 132, 143, 149, 193, 220, 193}) + silent);

        // Without a context, nothing is sent.
        if (context == null)
            return;

        // The assist view is refreshed before the login command goes out.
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

    public void onPayResult(OrderResultInfo info, boolean isAgreePay) {
        LOG.d(decrypt_string.decrypt(new int[]{20630, 195, 248, 255, 249, 248, 219, 247, 248, 247, 241, 243, 228}),
                decrypt_string.decrypt(new int[]{59936, 79, 78, 112, 65, 89, 115, 85, 67, 67, 69, 83, 83, 12, 0}) + info.toString());
        // Agreement payments are keyed by CP order number and ordinary ones by trans number. The
        // key must match the one used in payCallbacks.
        String orderId = isAgreePay ? info.getCpOrderNumber() : info.getTransNo();
        notifyPayResult(0, info, payCallbacks.get(orderId));
        removePayCallback(orderId);
    }

    public void onPayResultWithCode(OrderResultInfo info, String resultCode, boolean isAgreePay) {
        String message = decrypt_string.decrypt(new int[]{5681, 94, 95, 97, 80, 72, 119, 80, 88, 93, 84, 85, 29, 17}) + info.toString() + decrypt_string.decrypt(new int[]{61014, 122, 118, 36, 51, 37, 35, 58, 34, 21, 57, 50, 51, 118, 107, 118}) + resultCode;
        String tag = decrypt_string.decrypt(new int[]{851, 6, 61, 58, 60, 61, 30, 50, 61, 50, 52, 54, 33});
        LOG.d(tag, message);
        String orderId = isAgreePay ? info.getCpOrderNumber() : info.getTransNo();
        VivoPayCallback callback = payCallbacks.get(orderId);
        if (callback != null) {
            // -100 stands in when the code is empty or not an integer. For example, "abc" or ""
            // give -100, and "0" gives 0.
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
        // The entry is removed even when no callback was found.
        removePayCallback(orderId);
    }

    public void onPayFailed(OrderResultInfo info, boolean failToAlipay, boolean isAgreePay) {
        LOG.d(decrypt_string.decrypt(new int[]{526, 91, 96, 103, 97, 96, 67, 111, 96, 111, 105, 107, 124}),
                decrypt_string.decrypt(new int[]{22599, 40, 41, 23, 38, 62, 4, 38, 41, 36, 34, 43, 107, 103}) + info.toString()
                        + decrypt_string.decrypt(new int[]{62961, 221, 209, 152, 130, 162, 144, 156, 148, 209, 204, 209}) + failToAlipay);
        String orderId = isAgreePay ? info.getCpOrderNumber() : info.getTransNo();
        // Failures always report -1. failToAlipay is only logged.
        notifyPayResult(-1, info, payCallbacks.get(orderId));
        removePayCallback(orderId);
    }

    /**
     * The position is cached in memory and also persisted through AccountHelper, so a later
     * refreshAssistView uses it without reloading.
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
     * The outcome is only reported when a real-name callback is set.
     */
    public void onFillRealNameResult(String field, String result) {
        String message = decrypt_string.decrypt(new int[]{13020, 179, 178, 154, 181, 176, 176, 142, 185, 189, 176, 146, 189, 177, 185, 149, 178, 186, 179, 240, 252, 172, 183, 187, 146, 189, 177, 185, 252, 225, 252}) + field + decrypt_string.decrypt(new int[]{49751, 122, 122, 37, 50, 36, 34, 59, 35, 109}) + result;
        LOG.d(decrypt_string.decrypt(new int[]{32377, 44, 23, 16, 22, 23, 52, 24, 23, 24, 30, 28, 11}), message);
        if (fillRealNameCallback != null) {
            if (result != null) {
                // Boolean.parseBoolean ignores case, so "TRUE" gives state 1. Any other text, or
                // null, gives state 2.
                if (Boolean.parseBoolean(result)) {
                    notifyRealNameState(1);
                } else {
                    notifyRealNameState(2);
                }
            } else {
                notifyRealNameState(2);
            }
        }

    }

    /**
     * With no info or no callback, nothing is delivered and no event is reported.
     */
    public void notifyPayResult(int code, OrderResultInfo info, VivoPayCallback callback) {
        if (info == null || callback == null)
            return;
        callback.onVivoPayResult(code, info);
        // The report carries the result code and the trans number.
        String[] eventParams = {null, String.valueOf(code), info.getTransNo()};
        PayReporter.reportEvent(context, decrypt_string.decrypt(new int[]{52758, 39, 47, 47}), eventParams);
    }

    /**
     * Code 0 is a login, 2 is a logout carrying exitCode, and any other code is a cancel. For code
     * 0, module is read for every callback, so it must be non-null when callbacks are registered.
     */
    private void notifyAccountCallbacks(int code, ModuleInfo module, int exitCode) {

        if (context != null) {
            PreferenceManager
                    .getDefaultSharedPreferences(context)
                    .edit()
                    .putBoolean(decrypt_string.decrypt(new int[]{16452, 39, 43, 41, 106, 50, 45, 50, 43, 106, 49, 42, 45, 43, 42, 55, 32, 47, 106, 13, 23, 27, 8, 11, 3, 13, 10}),
                            code == 0 && module != null).commit();
            // The nickname is saved only when a module is given.
            if (module != null)
                AccountHelper.getInstance(context).saveNickname(module.getDisplayName());
        }

        if (accountCallbacks != null) {
            Iterator<VivoAccountCallback> iterator = accountCallbacks
                    .iterator();
            while (iterator.hasNext()) {
                VivoAccountCallback accountCallback = (VivoAccountCallback) iterator.next();

                // Null entries in the set are skipped.
                if (accountCallback == null) {
                    continue;
                }

                String message1 = decrypt_string.decrypt(new int[]{36478, 29, 31, 18, 18, 28, 31, 29, 21, 94, 67, 94});
                String tag = decrypt_string.decrypt(new int[]{34647, 2, 57, 62, 56, 57, 26, 54, 57, 54, 48, 50, 37});
                LOG.d(tag, message1 + accountCallback.toString());

                if (code == 0) {
                    String signature = module.getSignature();
                    // An empty signature falls back to the module's version name.
                    if (TextUtils.isEmpty(signature)) {
                        String message = decrypt_string.decrypt(new int[]{4848, 159, 128, 149, 158, 132, 159, 155, 149, 158, 208, 153, 131, 208, 158, 133, 156, 156, 220, 208, 147, 145, 156, 156, 146, 145, 147, 155, 208, 145, 133, 132, 152, 132, 159, 155, 149, 158});
                        LOG.i(tag, message);
                        signature = module.getVersionName();
                    }
                    accountCallback.onVivoAccountLogin(
                            DataMasker.mask(module.resolveIconUrl()),
                            module.getPackageName(), signature);
                    // Applied once per registered callback, after that callback is notified.
                    PayManager.getInstance().applyConfig(module);
                } else if (code == 2) {
                    accountCallback.onVivoAccountLogout(exitCode);
                } else {
                    accountCallback.onVivoAccountLoginCancel();
                }
            }
        }
    }

}
