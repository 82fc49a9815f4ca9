/*
 * Implements the shared SDK client calls, with several of them left as empty bodies. initSdk is
 * the entry point: it stores the context and config, checks the thread, the app id and the
 * process, and only in the configured main process starts the other managers and loads the config
 * cache. Module loading finishes inside a hook task that reports back to the caller.
 * ActivityTracker goes to state 1 at the start of init and to 2 after modules load, and
 * registerLoginInfo moves it on to 3 and then 4. Most other methods hand the call to a manager or
 * reporter.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.SdkBootstrap;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.core.ShortcutManager2;
import com.vivo.unionsdk.core.UnionAuthenticator;
import com.vivo.unionsdk.core.i.ActivityTracker;
import com.vivo.unionsdk.dynamic.client.hook.HookManager;
import com.vivo.unionsdk.dynamic.client.internal.ClientProvider;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.call.action.CallActionFactory;
import com.vivo.unionsdk.module.ModuleLoader;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractSdkClient implements ISdkClient {
    protected Context context;
    /**
     * Filled from the init params by initSdk; a fresh instance exists before init, so reads never
     * see null.
     */
    protected VivoConfigInfo configInfo = new VivoConfigInfo();
    /**
     * Set by checkProcess when the current process differs from the configured one; initSdk stops
     * early when it is set.
     */
    protected boolean notMainProcess;

    private boolean checkProcess(Context context, String appId, VivoConfigInfo vivoConfigInfo) {
        // Must be called on the main thread with a non-empty app id; otherwise an
        // IllegalArgumentException is thrown before any process check.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{59575,222,217,222,195,228,211,220,151,218,194,196,195,151,222,217,151,218,214,222,217,151,195,223,197,210,214,211,150 }));
        } else if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{16233,8,25,25,32,13,73,4,28,26,29,73,7,6,29,73,11,12,73,7,28,5,5,72 }));
        } else {
            String processName;
            processName = vivoConfigInfo.getProcessName();
            // With no configured process name the package name is used, which is the default name
            // of an app's main process.
            if (TextUtils.isEmpty(processName)) {
                processName = context.getPackageName();
            }
            // An app type of -1 is replaced by 1 on the shared config object, so later readers see
            // 1.
            if (vivoConfigInfo.getAppType() == -1) {
                vivoConfigInfo.setAppType(1);
            }
            String currentProcess = Helpers.getCurrentProcessNameNew(context);
            LOG.d(decrypt_string.decrypt(new int[]{2874,120,91,73,95,121,86,83,95,84,78 }), decrypt_string.decrypt(new int[]{61138,187,188,187,166,129,182,185,254,242,162,160,189,177,183,161,161,242,239,242 }) + processName + decrypt_string.decrypt(new int[]{37654,58,54,117,99,100,100,115,120,98,70,100,121,117,115,101,101,88,119,123,115,54,43,54 }) + currentProcess);
            // Example: no configured name, so the package name is compared with a current process
            // named as the package plus a suffix; the names differ, so notMainProcess becomes true
            // and false is returned.
            if (!processName.equals(currentProcess)) {
                notMainProcess = true;
                return false;
            }
            return true;
        }
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void jumpGameCenter(Activity context) {
        // Page-view parameters sent with the jump; the package name goes under two keys.
        Map<String, String> pvMap = new HashMap<>();
        pvMap.put(decrypt_string.decrypt(new int[]{35483,241,196,239,226,235,254 }), decrypt_string.decrypt(new int[]{49081,136 }));
        pvMap.put(decrypt_string.decrypt(new int[]{51678,170,129,184,172,177,179 }), context.getPackageName());
        pvMap.put(decrypt_string.decrypt(new int[]{44590,94,69,73,96,79,67,75 }), context.getPackageName());
        pvMap.put(decrypt_string.decrypt(new int[]{23003,180,169,178,188,178,181 }), decrypt_string.decrypt(new int[]{43000,192,204,201 }));
        pvMap.put(decrypt_string.decrypt(new int[]{56915,38,61,58,60,61,12,60,33,58,52,58,61 }), decrypt_string.decrypt(new int[]{61151,238,238,231 }));
        JumpUtils.jumpToGameCenter(context, decrypt_string.decrypt(new int[]{65179,237,242,237,244,252,250,246,254,161,180,180,252,250,246,254,181,237,242,237,244,181,248,244,246,180,244,235,254,245,241,238,246,235 }), context.getPackageName(), pvMap);
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void sendCommand(Context context, String eventid, String param, VivoCallback cb) {
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback cb) {
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback cb) {
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback cb) {
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void doAuthentication(AuthenticCallback cb, Activity activity, String nickName) {
        UnionAuthenticator.getInstance().authenticate(cb, activity, nickName);
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void registerLoginInfo(Activity activity, String nickName, String openId, String openSession, String extra) {
        // Only states up to 2 advance; one call passes through 3 on the way to 4, and later calls
        // at 3 or above change nothing.
        if (ActivityTracker.getInstance().getState() <= 2) {
            ActivityTracker.getInstance().setState(3);
            ActivityTracker.getInstance().setState(4);
        }
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void reset() {
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void reportRoleInfo(VivoRoleInfo vivoRoleInfo) {
        // context is set only by initSdk, so a call before init reports nothing.
        if (vivoRoleInfo != null && this.context != null) {
            HashMap<String, String> rolePvMap = new HashMap<>();
            rolePvMap.put(decrypt_string.decrypt(new int[]{22599,44,34,62 }), decrypt_string.decrypt(new int[]{9801,125,125,120 }));
            rolePvMap.put(decrypt_string.decrypt(new int[]{13335,101,120,123,114,72,126,115 }), vivoRoleInfo.getRoleId());
            rolePvMap.put(decrypt_string.decrypt(new int[]{8535,37,56,59,50,8,57,54,58,50 }), vivoRoleInfo.getRoleName());
            rolePvMap.put(decrypt_string.decrypt(new int[]{36995,228,226,238,230,220,226,241,230,226,220,234,231 }), vivoRoleInfo.getServiceAreaID());
            rolePvMap.put(decrypt_string.decrypt(new int[]{62721,102,96,108,100,94,96,115,100,96,94,111,96,108,100 }), vivoRoleInfo.getServiceAreaName());
            PayReporter.reportWithPackage(rolePvMap, this.context);
        }
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void onCrash(Throwable e) {
        StabilityMonitor.getInstance().reportCrash(e, true);
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void cancelVibrate() {
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void gameVibrate(int arg) {
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void onPrivacyAgreed(Context context) {
        // Only the first agreement for this package is recorded and triggers the launch report;
        // repeated calls do nothing.
        if (!ConfigManager.getInstance(context).isPrivacyAgreed(context.getPackageName(), false)) {
            ConfigManager.getInstance(context).setPrivacyAgreed(context.getPackageName());
            ShortcutManager2.getInstance().reportLaunch(context);
        }
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void getChannelInfo(ChannelInfoCallback cb) {
        ChannelManager.getInstance().registerCallback(cb);
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void showCoolLight(int param) {
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public String getVersion() {
        return decrypt_string.decrypt(new int[]{21455,251,225,247,225,248,225,255 });
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void doCall(SdkCall command) {
        // The factory picks the action for this command, and that action runs against this client.
        CallActionFactory.createAction(command).handle(this, command);
    }

    @Override // com.vivo.unionsdk.open.shared.ISdkClient
    public void initSdk(Context context, String id, final Map<String, String> params, final SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        this.context = context;
        // Config is parsed from params before the process check, so a non-main process stores it
        // as well.
        this.configInfo.fromMap(params);
        this.configInfo.setInitCallback(initCallback);
        // Runs before checkProcess and in every process, so it gets the app type as parsed, before
        // a -1 becomes 1.
        ShortcutManager2.getInstance().configure(this.configInfo.isPassPrivacy(), this.configInfo.getAppType());
        checkProcess(context, id, this.configInfo);
        // Outside the main process init stops here, with the context and config already stored;
        // nothing below is started.
        if (this.notMainProcess) {
            return;
        }
        Wave.init();
        SdkBootstrap.init(context);
        ChannelManager.getInstance().init(context);
        // The config cache must be initialized before refreshChannelConfig calls load on it.
        ConfigCache.getInstance().init(context);
        refreshChannelConfig(context);
        UnionAuthenticator.getInstance().setAppKey(id);
        // State 1 is set now; state 2 is set only by the hook task after modules load.
        ActivityTracker.getInstance().setState(1);
        // sdkInitCallback is called from this task after modules load and state reaches 2, not
        // directly from initSdk.
        HookManager.hook(context, params.get(decrypt_string.decrypt(new int[]{38509,12,29,6,61,12,25,5 })), new SafetyTask() {

            @Override // com.vivo.unionsdk.utils.SafetyTask
            public void doTask() {
                LOG.d(decrypt_string.decrypt(new int[]{5902,76,111,125,107,77,98,103,107,96,122 }), decrypt_string.decrypt(new int[]{2421,6,17,30,85,29,26,26,30,85,19,28,27,28,6,29,16,17 }));
                ModuleLoader.initModules(ClientProvider.getInstance(), params);
                ActivityTracker.getInstance().setState(2);
                sdkInitCallback.onInitFinished();
            }
        });
    }

    private void refreshChannelConfig(Context context2) {
        final String productFlagKey;
        // The key depends on the device check; the same key is used to read the value and to store
        // the flag.
        if (Helpers.isVivoMobile()) {
            productFlagKey = decrypt_string.decrypt(new int[]{25707,35,94,38,4,15,14,7,39,2,24,31 });
        } else {
            productFlagKey = decrypt_string.decrypt(new int[]{24912,17,0,27,29,63,52,53,60,28,57,35,36 });
        }
        final Context context = context2;
        // The package name is the cache key, so a package listed in the stored value skips the
        // fetch.
        ConfigCache.getInstance().load(context.getPackageName(), new ConfigCache.Listener() {

            @Override // com.vivo.unionsdk.cache.ConfigCache.Listener
            public void onFinished() {
                String productFlagValue = ConfigCache.getInstance().getConfig(productFlagKey, decrypt_string.decrypt(new int[]{45996 }));
                boolean productFlag = false;
                // Substring tests: the flag is true if the value contains a fixed token or this
                // device's product name; a missing key yields the fixed default, and an empty
                // value yields false.
                if (!TextUtils.isEmpty(productFlagValue) && (productFlagValue.contains(decrypt_string.decrypt(new int[]{44352,33,44,44 })) || productFlagValue.contains(Device.getProductName()))) {
                    productFlag = true;
                }
                // The flag is stored under the key, so each run of this listener overwrites the
                // previous result.
                ConfigManager.getInstance(context).setProductFlag(productFlagKey, productFlag);
            }
        });
    }
}
