/*
 * Binds the app to an external plugin service and relays that service's callbacks into SdkManager
 * on the main thread. connect() binds after a 100 ms delay, and a failed bind goes to
 * retryConnect(). retryConnect() may first launch the plugin activity, and it reports state 3 to
 * the StateCallback after three more failed attempts. Once bound, the connection registers either
 * the separate account and pay callbacks or an IClient, depending on sdkVersion. After a
 * disconnect, the reconnecting flag makes the next connection replay a reconnect command, a
 * login-state restore and any command stored by sendCommand. Binder callbacks post their work to
 * mainHandler before touching SdkManager or ModuleRegistry.
 */
package com.vivo.unionsdk.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.common.decrypt_string;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.data.ModuleInfo;
import com.vivo.sdkplugin.data.ModuleRegistry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

/**
 * Uses context, clientId, clientState and the state callback inherited from RemoteStore.
 */
public class RemoteServiceClient extends RemoteStore {
    /**
     * Binder proxy, set in onServiceConnected and cleared in onServiceDisconnected. It is null
     * while unbound, so callers of getRemoteService() must check for null.
     */
    private ExecuteServiceAIDL remoteService;
    /**
     * Counts bind attempts in the current retry round. It is reset to zero on a successful bind or
     * after the third failure.
     */
    private int retryCount;
    /**
     * Counts consecutive registration failures inside onServiceConnected. Three in a row stop the
     * retries and report state 3.
     */
    private int registerFailures;
    /**
     * Set after startPluginActivity launches the activity, so later attempts in the same retry
     * round do not launch it again.
     */
    private boolean activityStarted;
    private int sdkVersion;
    private Handler mainHandler;
    /**
     * Set by onServiceDisconnected. It tells the next onServiceConnected to restore state instead
     * of reporting state 0.
     */
    private boolean reconnecting;
    /**
     * Holds the command from sendCommand until a reconnect sends it. A second sendCommand before
     * then replaces the unsent one.
     */
    private BaseCommand pendingCommand;

    public RemoteServiceClient(Context context,
                               String pkgName,
                               int clientId,
                               int sdkVersion,
                               StateCallback stateCallback) {
        super(context, pkgName, clientId, stateCallback);
        activityStarted = false;
        reconnecting = false;
        this.pendingCommand = null;
        this.sdkVersion = 0;
        this.sdkVersion = sdkVersion;
        // Main-looper handler. The AIDL stubs below run on binder threads, so they post their SDK
        // work here.
        this.mainHandler = new Handler(context.getMainLooper());
    }
    
    /**
     * One connection object serves every bind call, so unbindService in the catch block releases
     * the same binding that bindRemoteService created.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            String TAG = decrypt_string.decrypt(new int[]{58141,78,121,118,73,114,92,109,118,84,115,107,114,118,120,111});
            // For a remote binder, asInterface returns a proxy; for a binder in the same process
            // it returns the local object.
            remoteService = ExecuteServiceAIDL.Stub.asInterface(binder);
            
            try {
                // Plugin versions below 600 take the separate account and pay callbacks
                if (sdkVersion < 600) {
                    remoteService.registerCallBack(context.getPackageName(),
                            accountCallBack,
                            payCallBack,
                            context.getResources().getConfiguration().orientation,
                            singlePayCallBack);

                } else {
                    // Sends the current clientState, the same field that registerClientState later
                    // updates.
                    remoteService.registerClient(clientCallback, context.getPackageName(),
                            clientId, clientState, 4870);
                    // Passes a new Binder object together with the package name; this class keeps
                    // no reference to it.
                    remoteService.registerProcessDeath(new Binder(), context.getPackageName());
                }

            } catch (Exception ex) {
                LOG.e(TAG, decrypt_string.decrypt(new int[]{46207,16,17,44,26,13,9,22,28,26,60,16,17,17,26,28,11,26,27,83,95,45,26,18,16,11,26,58,7,28,26,15,11,22,16,17,95,13,26,28,16,17,17,26,28,11,43,16,44,26,13,9,26,13,95,18,54,12,44,23,16,8,47,10,19,19,62,28,11,22,9,22,11,6,95,66,95}) + activityStarted + decrypt_string.decrypt(new int[]{36384,12,0,77,114,69,84,82,89,99,79,85,78,84,0,29,0}) + retryCount);
                // On a failed registration the method returns here, so reconnecting stays as it
                // was; after the third failure in a row state 3 is reported.
                context.unbindService(serviceConnection);
                // Example: the first and second failures make the counter 1 and 2, both below 3,
                // so retryConnect runs. The third failure makes it 3, resets it to 0 and reports
                // state 3.
                if (++registerFailures < 3) {
                    retryConnect();
                } else {
                    registerFailures = 0;
                    if (callback != null) {
                        callback.onStateChanged(3);
                    }
                }
                ex.printStackTrace();
                return;
            }
            LOG.i(TAG, decrypt_string.decrypt(new int[]{12136,7,6,59,13,26,30,1,11,13,43,7,6,6,13,11,28,13,12,68,72,5,33,27,58,13,11,7,6,6,13,11,28,72,85,72}) + reconnecting);

            // First connection: the callback is told state 0 and nothing is replayed.
            if (!reconnecting) {
                callback.onStateChanged(0);

            } else {
                // Reconnect path: the server first gets the reconnect command, then the saved
                // login state, then the pending command, in that order.
                CommandClient.getInstance()
                        .sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());
                // Looks up the module that loginResult registers under this app's package name. If
                // there is none, the restore step is skipped.
                ModuleInfo moduleInfo = ModuleRegistry.getInstance()
                        .findModule(context.getPackageName());
                if (moduleInfo != null) {
                    LOG.d(TAG, decrypt_string.decrypt(new int[]{32913,254,255,194,244,227,231,248,242,244,210,254,255,255,244,242,229,244,245,189,177,253,254,246,248,255,177,254,225,248,245,172}) + moduleInfo.getPackageName());
                    RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
                    restoreLoginStateCommand.setCommandPrams(moduleInfo);
                    // A child module also carries its parent's info when the parent is registered.
                    // A missing parent is skipped without error.
                    if (moduleInfo.hasParentPackage()) {
                        ModuleInfo moduleInfoParent = ModuleRegistry
                                .getInstance().getModule(moduleInfo.getParentPackage());

                        if (moduleInfoParent != null) {
                            LOG.d(TAG, decrypt_string.decrypt(new int[]{45676,3,2,63,9,30,26,5,15,9,47,3,2,2,9,15,24,9,8,64,76,28,30,24,76,3,28,5,8,81}) + moduleInfoParent.getPackageName());
                            restoreLoginStateCommand.addParentParam(moduleInfoParent);
                        }
                    }

                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), restoreLoginStateCommand);
                }
                // The pending command is sent only on this reconnect path. On a first connection
                // it stays stored.
                if (pendingCommand != null) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), pendingCommand);
                    pendingCommand = null;
                }
            }
            // Reached only when registration succeeded, because the catch block returns earlier.
            // Resetting registerFailures gives a later failure a fresh count of three.
            reconnecting = false;
            registerFailures = 0;
        }

        // Android calls this when the service process goes away but keeps the binding. A later
        // onServiceConnected then takes the reconnect path because of the flag set here.
        public void onServiceDisconnected(ComponentName componentName) {
            String TAG = decrypt_string.decrypt(new int[]{7353,214,215,234,220,203,207,208,218,220,253,208,202,218,214,215,215,220,218,205,220,221,149,153,215,216,212,220,153,132,153}) + componentName;
            LOG.i(decrypt_string.decrypt(new int[]{1251,176,135,136,183,140,162,147,136,170,141,149,140,136,134,145}), TAG);
            remoteService = null;
            reconnecting = true;
            // Asks SdkManager to retry the callbacks that were waiting while the service was gone.
            SdkManager.getInstance().retryPendingCallbacks();
        }
    };
    
    /**
     * Registered by onServiceConnected for sdkVersion 600 and above, and again by
     * registerClientState. Each server command is forwarded to CommandClient with true as the
     * third argument.
     */
    private IClient clientCallback = new IClient.Stub() {
        public void doCommandCallback(int commandId, String commandData) {
            CommandClient.getInstance().onReceiveServerCommand(commandId, commandData, true);
        }
    };
    
    /**
     * Account callbacks that are registered only when sdkVersion is below 600.
     */
    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {
        public void loginCancel() {
            String TAG = decrypt_string.decrypt(new int[]{22005,166,145,158,161,154,180,133,158,188,155,131,154,158,144,135});
            LOG.i(TAG, decrypt_string.decrypt(new int[]{30215,68,104,106,119,102,115,39,70,100,100,104,114,105,115,39,68,102,107,107,101,102,100,108,61,39,107,104,96,110,105,68,102,105,100,98,107,42,42,42,42,42,42,42,42,42,42,42,42,42}));
            mainHandler.post(new Runnable() {
                public void run() {
                    SdkManager.getInstance().notifyCancel(decrypt_string.decrypt(new int[]{40393,249}));
                }
            });
        }
        
        // Copies the login result into a new ModuleInfo. On the main thread, the module is
        // registered under this app's package before SdkManager.login receives it.
        public void loginResult(String openid, String token, String username) {
            String TAG = decrypt_string.decrypt(new int[]{14365,78,121,118,73,114,92,109,118,84,115,107,114,118,120,111});
            LOG.i(TAG, decrypt_string.decrypt(new int[]{65405,62,18,16,13,28,9,93,60,30,30,18,8,19,9,93,62,28,17,17,31,28,30,22,71,93,17,18,26,20,19,47,24,14,8,17,9,80,80,80,80,80,80,80,80,80,80,80,80,80}));
            // Final because the posted Runnable captures it.
            final ModuleInfo moduleInfo = new ModuleInfo();
            moduleInfo.setOpenId(openid);
            moduleInfo.setToken(token);
            // SdkManager hands the account callbacks the module's signature as the token.
            moduleInfo.setSignature(token);
            moduleInfo.setUserName(username);

            mainHandler.post(new Runnable() {
                public void run() {
                    ModuleRegistry.getInstance().register(context.getPackageName(), moduleInfo, null);
                    SdkManager.getInstance().login(moduleInfo);
                }
            });
        }
        
        public void updateCancel() {
            String TAG = decrypt_string.decrypt(new int[]{6763,56,15,0,63,4,42,27,0,34,5,29,4,0,14,25});
            LOG.i(TAG, decrypt_string.decrypt(new int[]{17950,93,113,115,110,127,106,62,95,125,125,113,107,112,106,62,93,127,114,114,124,127,125,117,36,62,107,110,122,127,106,123,93,127,112,125,123,114,51,51,51,51,51,51,51,51,51,51,51,51,51}));
            mainHandler.post(new Runnable() {
                public void run() {
                    SdkManager.getInstance().notifyCancel(decrypt_string.decrypt(new int[]{25855,207}));
                }
            });
        }
    };
    
    /**
     * Handles both payment and recharge results for sdkVersion below 600.
     */
    private IPayAndRechargeCallBack payCallBack = new IPayAndRechargeCallBack.Stub() {
        public void payResult(String transNo, boolean success, String errorCode, String errorMsg, String signData) {
            String TAG = decrypt_string.decrypt(new int[]{27559,228,200,202,215,198,211,135,247,198,222,135,228,198,203,203,197,198,196,204,157,135,215,198,222,245,194,212,210,203,211,139,135,211,135,154,135}) + transNo + decrypt_string.decrypt(new int[]{18128,252,240,162,181,163,165,188,164,143,179,191,180,181,240,237,240}) + errorCode;
            LOG.i(decrypt_string.decrypt(new int[]{18229,102,81,94,97,90,116,69,94,124,91,67,90,94,80,71}), TAG);
            mainHandler.post(() -> {
                OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                // Success goes to onPayResult. A failure whose code equals one fixed string goes
                // to onPayFailed, and any other failure goes to onPayResultWithCode with that
                // code.
                if (success) {
                    SdkManager.getInstance().onPayResult(orderResultInfo, false);
                } else {
                    String decrypted = decrypt_string.decrypt(new int[]{42669, 155, 157, 157, 156});
                    String error = errorCode;
                    // The fixed string is the receiver, so a null errorCode makes equals return
                    // false and is routed to onPayResultWithCode.
                    if (decrypted.equals(error)) {
                        SdkManager.getInstance().onPayFailed(orderResultInfo, false, false);
                    } else {
                        SdkManager.getInstance().onPayResultWithCode(orderResultInfo, errorCode, false);
                    }

                }
            });
        }
        
        // Recharge results carry no order info, so null is passed to SdkManager. msg plays the
        // part that errorCode plays in payResult, including the null case.
        public void rechargeResult(String transNo, boolean result, String msg, String secret, String signMsg) {
            String TAG = decrypt_string.decrypt(new int[]{43403, 200, 228, 230, 251, 234, 255, 171, 217, 238, 232, 227, 234, 249, 236, 238, 171, 200, 234, 231, 231, 233, 234, 232, 224, 177, 171, 249, 238, 232, 227, 234, 249, 236, 238, 217, 238, 248, 254, 231, 255, 167, 171, 249, 238, 248, 254, 231, 255, 212, 232, 228, 239, 238, 171, 182, 171}) + msg;
            LOG.i(decrypt_string.decrypt(new int[]{50911, 140, 187, 180, 139, 176, 158, 175, 180, 150, 177, 169, 176, 180, 186, 173}), TAG);
            mainHandler.post(() -> {
                if (result) {
                    SdkManager.getInstance().onPayResult(null, false);
                } else {
                    String decrypted = decrypt_string.decrypt(new int[]{41053, 107, 109, 109, 108});
                    String error = msg;
                    if (decrypted.equals(error)) {
                        SdkManager.getInstance().onPayFailed(null, false, false);
                    } else {
                        SdkManager.getInstance().onPayResultWithCode(null, msg, false);
                    }

                }
            });
        }
    };
    
    /**
     * Uses the same branching as payResult above. It is the single-pay callback registered for
     * sdkVersion below 600.
     */
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {
        public void payResult(String transNo, boolean success, String errorCode, String errorMsg, String signData) {
            String TAG = decrypt_string.decrypt(new int[]{6482,17,61,63,34,51,38,114,1,59,53,60,62,55,114,2,51,43,114,17,51,62,62,48,51,49,57,104,114,34,51,43,0,55,33,39,62,38,126,114,38,114,111,114}) + transNo + decrypt_string.decrypt(new int[]{31124,184,180,230,241,231,225,248,224,203,247,251,240,241,180,169,180}) + errorCode;
            LOG.i(decrypt_string.decrypt(new int[]{58579,128,183,184,135,188,146,163,184,154,189,165,188,184,182,161}), TAG);
            mainHandler.post(new Runnable() {
                public void run() {
                    // The order info carries only transNo; errorMsg and signData are logged
                    // nowhere and not forwarded.
                    OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (success) {
                        SdkManager.getInstance().onPayResult(orderResultInfo, false);
                    } else {
                        String decrypted = decrypt_string.decrypt(new int[]{10956, 250, 252, 252, 253});
                        String error = errorCode;
                        if (decrypted.equals(error)) {
                            SdkManager.getInstance().onPayFailed(orderResultInfo, false, false);
                        } else {
                            SdkManager.getInstance().onPayResultWithCode(orderResultInfo, errorCode, false);
                        }

                    }
                }
            });
        }
    };
    
    /**
     * Sets both the package and the component, so the intent names one exact service.
     * BIND_AUTO_CREATE starts that service if needed. A true result only means the bind was
     * accepted; onServiceConnected arrives later.
     */
    private boolean bindRemoteService() {
        Intent remoteServiceIntent = new Intent(decrypt_string.decrypt(new int[]{42418, 209, 221, 223, 156, 196, 219, 196, 221, 156, 194, 222, 199, 213, 219, 220, 156, 211, 219, 214, 222, 156, 193, 215, 192, 196, 219, 209, 215}));
        String servicePackage = decrypt_string.decrypt(new int[]{14456, 27, 23, 21, 86, 14, 17, 14, 23, 86, 11, 28, 19, 8, 20, 13, 31, 17, 22});
        remoteServiceIntent.setPackage(servicePackage);
        ComponentName componentName = new ComponentName(servicePackage, decrypt_string.decrypt(new int[]{31741, 158, 146, 144, 211, 139, 148, 139, 146, 211, 141, 145, 136, 154, 148, 147, 211, 156, 148, 153, 145, 211, 177, 146, 154, 148, 147, 188, 158, 158, 180, 147, 155, 146, 174, 152, 143, 139, 148, 158, 152}));
        remoteServiceIntent.setComponent(componentName);
        return context.bindService(remoteServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Launches a fixed activity in the plugin package. If the launch throws, the error is logged
     * and activityStarted stays false, so the next attempt tries again.
     */
    private void startPluginActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    decrypt_string.decrypt(new int[]{34517, 182, 186, 184, 251, 163, 188, 163, 186, 251, 166, 177, 190, 165, 185, 160, 178, 188, 187}),
                    decrypt_string.decrypt(new int[]{46481, 242, 254, 252, 191, 231, 248, 231, 254, 191, 226, 245, 250, 225, 253, 228, 246, 248, 255, 191, 242, 254, 227, 244, 191, 242, 254, 252, 225, 228, 255, 242, 229, 248, 254, 255, 226, 191, 240, 242, 229, 248, 231, 248, 229, 232, 191, 193, 228, 253, 253, 208, 242, 229, 248, 231, 248, 229, 232})));
            // Required when starting an activity from a context that may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Set only after startActivity returns without an exception.
            activityStarted = true;
        } catch (Exception ex) {
            LOG.e(decrypt_string.decrypt(new int[]{46351,92,107,100,91,96,78,127,100,70,97,121,96,100,106,125}), decrypt_string.decrypt(new int[]{1849,88,87,77,80,105,76,85,85,108,73,25,80,74,25,95,88,80,85,92,93}));
        }
    }
    
    // Starts the plugin activity if needed and retries binding up to three times
    private void retryConnect() {
        // Within one round, only the first call that reaches this point with the flag false
        // launches the activity.
        if (!activityStarted) {
            startPluginActivity();
        }
        // Example from connect(): its own bind fails with retryCount 0. Here the count goes to 1,
        // 2 and 3 across three failed binds, and then state 3 is reported. That is four bind
        // attempts in all.
        ++retryCount;
        if (bindRemoteService()) {
            // Success resets both fields, so a later failure launches the activity again and gets
            // three fresh attempts.
            activityStarted = false;
            retryCount = 0;
            return;
        }
        if (retryCount < 3) {
            // Recursion is immediate, with no delay between attempts, so one round is at most
            // three nested calls.
            retryConnect();
        } else {
            activityStarted = false;
            retryCount = 0;
            if (callback != null) {
                callback.onStateChanged(3);
            }
        }
    }
    
    /**
     * Compares the constructor's version: 610 gives true and 620 gives false.
     */
    public boolean isVersionBelow620() {
        return sdkVersion < 620;
    }
    
    @Override
    public void connect() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // When the device check in Helpers returns false, the plugin activity is launched up
        // front, before any bind.
        if (!Helpers.isVivoMobile()) {
            startPluginActivity();
        }
        // The bind runs 100 ms later on the main thread. A failure starts retryConnect only while
        // retryCount is below 3.
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                boolean bindRet = bindRemoteService();
                String TAG = decrypt_string.decrypt(new int[]{64978,187,188,187,166,155,188,164,189,185,183,160,254,242,191,147,162,185,132,183,160,161,187,189,188,242,239,242}) + sdkVersion + decrypt_string.decrypt(new int[]{63991,219,215,133,146,132,130,155,131,202}) + bindRet;
                LOG.i(decrypt_string.decrypt(new int[]{9091,208,231,232,215,236,194,243,232,202,237,245,236,232,230,241}), TAG);
                if (!bindRet && retryCount < 3) {
                    retryConnect();
                }
            }
        }, 100L);
    }
    
    public int getSdkVersion() {
        return sdkVersion;
    }
    
    /**
     * Null before the first connection and after a disconnect.
     */
    public ExecuteServiceAIDL getRemoteService() {
        return remoteService;
    }
    
    /**
     * Same threshold that onServiceConnected uses to choose between the two registration forms.
     */
    public boolean isVersionBelow600() {
        return sdkVersion < 600;
    }
    
    /**
     * Stores the command and starts a bind round. The command reaches the server only through
     * onServiceConnected's reconnect path, when reconnecting is true.
     */
    public void sendCommand(BaseCommand command) {
        String TAG = decrypt_string.decrypt(new int[]{40033,19,4,2,14,15,15,4,2,21,65,19,4,12,14,21,4,65,18,4,19,23,4,19,79,79,65,2,14,12,12,0,15,5,65,92,65}) + command;
        LOG.i(decrypt_string.decrypt(new int[]{36415,108,91,84,107,80,126,79,84,118,81,73,80,84,90,77}), TAG);
        pendingCommand = command;
        retryConnect();
    }
    
    public void registerClientState(int state) {
        try {
            // The field is stored before the remote call, so even if that call fails, the next
            // registration in onServiceConnected sends the new state.
            clientState = state;
            // With remoteService null this throws NullPointerException, which the catch below logs
            // along with any remote failure.
            remoteService.registerClient(clientCallback, context.getPackageName(),
                    clientId, clientState, 4870);

        } catch (Exception ex) {
            String TAG = decrypt_string.decrypt(new int[]{5928,109,80,75,77,88,92,65,71,70,4,8,77,8,21,8}) + ex;
            LOG.e(decrypt_string.decrypt(new int[]{19364,247,192,207,240,203,229,212,207,237,202,210,203,207,193,214}), TAG);
        }
    }
}
