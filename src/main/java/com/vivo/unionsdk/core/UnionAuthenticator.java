/*
 * Runs one authentication flow for a calling activity. authenticate loads the account and token
 * for the activity's package from ModuleRegistry and fills the shared parameter map. In dynamic
 * mode it connects a RemoteServiceClient, and AuthenticLauncher starts from onConnectResult once
 * the connection result arrives; otherwise it starts at once. notifyAuthSuccess and
 * notifyVerifyFailed deliver the outcome to the stored callback, report it and clear per-request
 * state. sendCommand and checkApkAbility2 go through the remote AIDL service in dynamic mode and
 * through CommandClient otherwise.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.AuthenticLauncher;
import com.vivo.sdkplugin.data.ModuleInfo;
import com.vivo.sdkplugin.data.ModuleRegistry;
import com.vivo.unionsdk.auth.AccountInfo;
import com.vivo.unionsdk.auth.RemoteServiceClient;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.dynamic.client.internal.ClientInfo;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class UnionAuthenticator implements AccountInfo.ConnectionListener {
    private String account;
    private String appKey;
    /**
     * Set on each accepted authenticate call and cleared only by the delayed runnable, not by the
     * result methods, so any call within one second of an accepted one is ignored even if that
     * flow has already finished.
     */
    private boolean authenticating = false;
    private AuthenticCallback callback;
    private RemoteServiceClient pluginClient;
    private String extraInfo;
    private Activity activity;
    private String token;

    /**
     * Handler() binds to the looper of the thread that first calls getInstance, and it throws if
     * that thread has no Looper.
     */
    private Handler handler =new Handler();
    /**
     * Returned directly by getParams; each request overwrites the three entries, and the map is
     * never cleared here.
     */
    private HashMap<String, String> paramMap = new HashMap<String, String>();

    private ExecuteServiceAIDL getAidlService() {
        // Null when there is no client or when the client has no bound service yet.
        if (pluginClient != null && pluginClient.getRemoteService() != null) {
            return pluginClient.getRemoteService();
        }
        return null;
    }

    private void fillParams() {
        paramMap.put(decrypt_string.decrypt(new int[]{29148,189,172,172,149,184}), appKey);
        paramMap.put(decrypt_string.decrypt(new int[]{62495,112,111,122,113,86,123}), account);
        paramMap.put(decrypt_string.decrypt(new int[]{53077,33,58,62,48,59}), token);
    }

    /**
     * Clears only the activity, the client and the callback; account, token, appKey, extraInfo and
     * paramMap keep their last values.
     */
    private void resetState() {
        activity = null;
        pluginClient = null;

        callback = null;
        SdkManager.getInstance().clearPendingRequest();
        SdkManager.getInstance().reset();
    }

    public void notifyVerifyFailed(int i) {
        LOG.d(decrypt_string.decrypt(new int[]{17627,154,174,175,179,190,181,175,178,184,245,154,174,175,179,190,181,175,178,184,150,186,181,186,188,190,169}), decrypt_string.decrypt(new int[]{2572,104,99,44,79,100,105,111,103,44,106,109,101,96,32,44,79,99,104,105,44,49,44})+i);
        if (callback != null) {
            callback.verifyFailed(i);
        }

        // The failure code is reported as its decimal string; the callback is notified before the
        // report and the reset.
        PayReporter.reportEvent(activity, decrypt_string.decrypt(new int[]{38517,70,69,68}), new String[]{i + ""});

        resetState();
    }

    public void setAppKey( String str) {
        this.appKey = str;
    }

    public boolean isDynamicMode() {
        return ClientInfo.getInstance().isEnabled();
    }

    private UnionAuthenticator() {

    }

    public static UnionAuthenticator getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void onConnectResult(int result) {
        // A non-zero result drops the client, so later remote calls find no service. The launcher
        // starts whatever the result is.
        if(result != 0){
            pluginClient = null;
        }
        AuthenticLauncher.create(callback, activity, extraInfo, appKey, account, token).start();
    }

    private void loadPluginInfo( String str) {
        // When no module matches the package, account and token keep the previous request's
        // values.
        ModuleInfo pluginInfo = ModuleRegistry.getInstance().findModule(str);
        if (pluginInfo != null) {
            account = pluginInfo.getDisplayName();
            token = pluginInfo.getToken();
        }
    }

    /**
     * activity must be non-null because its package name is read. The re-entry check runs before
     * the one-second reset is scheduled.
     */
    public void authenticate(final AuthenticCallback authenticCallback, final Activity activity, final String extraInfo) {
        if (authenticating) {
            return;
        }
        LOG.d( decrypt_string.decrypt(new int[]{27542,215,227,226,254,243,248,226,255,245,184,215,227,226,254,243,248,226,255,245,219,247,248,247,241,243,228}), decrypt_string.decrypt(new int[]{12593,85,94,112,68,69,89,84,95,69,88,82,112,82,69,88,94,95,17,66,69,80,67,69,17,16,17,97,80,82,90,80,86,84,127,80,92,84,17,12,17}) +activity.getPackageName());
        // Accept a new request again one second later
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                authenticating = false;
            }
        },1000);

        authenticating = true;
        callback = authenticCallback;
        this.activity = activity;
        this.extraInfo = extraInfo;
        // The module lookup must come before fillParams so the parameters carry this package's
        // account and token.
        loadPluginInfo(activity.getPackageName());
        fillParams();
        PayReporter.reportEvent(this.activity, decrypt_string.decrypt(new int[]{16774,181,182,182}), new String[0]);
        initPluginClient(activity);

        // In dynamic mode a client exists, so the launch is left to onConnectResult; outside
        // dynamic mode it starts here.
        if (pluginClient == null) {
            AuthenticLauncher.create(callback, activity, extraInfo, appKey, account, token).start();
        }
    }

    private void sendCommandRemote(String str, BaseCommand command) {
        try {
            if (getAidlService() != null) {
                // Nothing is sent when no service is bound, and a RemoteException is only logged.
                getAidlService().doCommand(command.getCommandKey(), command.getJsonArg(), str, 4870);
            }
        } catch (RemoteException e) {
            LOG.i(decrypt_string.decrypt(new int[]{45454,207,251,250,230,235,224,250,231,237,160,207,251,250,230,235,224,250,231,237,195,239,224,239,233,235,252}), decrypt_string.decrypt(new int[]{5666,81,71,76,70,97,77,79,79,67,76,70,118,77,113,71,80,84,71,80,2,71,90,65,71,82,86,75,77,76,24,2}), e);
        }
    }

    private boolean checkApkAbilityRemote(String str) {
        if (getAidlService() != null) {
            try {
                // Returns false both when no service is bound and when the remote call fails.
                return getAidlService().checkApkAbility(str, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public Map<String, String> getParams() {
        return paramMap;
    }

    public void notifyAuthSuccess() {
        LOG.d(decrypt_string.decrypt(new int[]{627,50,6,7,27,22,29,7,26,16,93,50,6,7,27,22,29,7,26,16,62,18,29,18,20,22,1}), decrypt_string.decrypt(new int[]{61375,219,208,159,252,215,218,220,212,159,240,212,159,158}));
        if (callback != null) {
            callback.verifyOk();
        }

        PayReporter.reportEvent(activity,decrypt_string.decrypt(new int[]{8798,109,110,111}),new String[]{decrypt_string.decrypt(new int[]{36256,144})});

        resetState();
    }

    private void initPluginClient( Context context) {
        // In dynamic mode the client is built with the installed version code of a fixed package
        // and CommandClient is initialized as well; otherwise any earlier client is cleared.
        if (isDynamicMode()) {
            String packageName =decrypt_string.decrypt(new int[]{52428,175,163,161,226,186,165,186,163,226,191,168,167,188,160,185,171,165,162});
            int versionCode = Helpers.getAppVersionCode(context, packageName);
            String action =decrypt_string.decrypt(new int[]{2046,211,207});
            pluginClient = new RemoteServiceClient(context, action, 1, versionCode, this);
            pluginClient.connect();
            CommandClient.getInstance().init(context);
            return;
        }
        pluginClient = null;
    }

    public void sendCommand( String str, BaseCommand command) {
        if (isDynamicMode()) {
            sendCommandRemote(str, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(str, command);
        }
    }

    public boolean checkApkAbility2( String str) {
        if (isDynamicMode()) {
            return checkApkAbilityRemote(str);
        }
        return CommandClient.getInstance().checkApkAbility(str);
    }

    /**
     * Holder for the lazily created singleton used by getInstance.
     */
    static class InstanceHolder {
        static UnionAuthenticator instance = new UnionAuthenticator();

        InstanceHolder() {
        }
    }
}
