package com.vivo.unionsdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.AccountHelper;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.ConnectionManager;
import com.vivo.unionsdk.auth.AccountInfo;
import com.vivo.unionsdk.auth.AuthSession;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.core.activity.ActivityTracker;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.sdkplugin.data.ModuleInfo;
import com.vivo.sdkplugin.data.ModuleRegistry;
import com.vivo.sdkplugin.missorder.MissOrderReporter;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Central entry point of the union SDK. It holds the callbacks, the auth session and the arguments
 * of a request deferred until init succeeds, identified by pendingAction (0 account page, 1 pay, 2
 * pay with mode, 3 recharge, 4 register login, 5 sign pay, 6 miss-order handler).
 */
public class SdkManager {
    Context context;
    private int appType;
    private Handler handler;
    private boolean initialized;
    private PayController authManager;
    private AuthSession accountHolder;
    private SdkCallback sdkCallback2;
    private ConnectionManager configManager;
    private HashSet<VivoAccountCallback> accountCallbacks;
    private VivoExitCallback exitCallback;
    private SecretaryHandler secretaryHandler;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private VivoCommunityCallback communityCallback;
    private FaceVerifyCallback faceVerifyCallback;
    private FillRealNameCallback fillRealNameCallback;
    private GameTaskCallback gameTaskCallback;
    private MissOrderReporter missOrderHandler;
    private int pendingAction = -1;

    private Activity pendingActivity;
    private int launchMode;
    private String orderNo;
    private String extraParam;
    private String callbackTag;
    private String clientVersion;
    private VivoPayInfo payInfo;
    private VivoPayCallback pendingPayCallback;
    private VivoRechargeInfo pendingRechargeInfo;
    private SignPayInfo pendingSignInfo;
    private SignPayResultCallback pendingSignCallback;

    private boolean autoRedirect = true;
    private boolean resumeEnabled = true;

    private Thread shutdownHook = null;
    private String packageName;
    private boolean commandRegistered = false;

    public void handleInitResult(int initResult) {

        String initMsg = decrypt_string.decrypt(new int[]{10893,226,227,222,233,230,196,227,228,249,236,228,225,
                232,233,161,173,254,233,230,173,228,227,235,226,183,135,132,228,227,228,249,206,226,233,232,173,176,173})+initResult+decrypt_string.decrypt(new int[]{31852,
                102,101,5,2,26,3,7,9,30,76,81,76})+this.accountHolder.getWorker()+decrypt_string.decrypt(new int[]{50056,130,129,233,248,248,220,241,248,237,168,181,168})
                +getAppVersion(context,context.getPackageName())+ decrypt_string.decrypt(new int[]{34688,138,137,243,228,235,214,229,242,243,233,239,
                238,160,189,160})+ "4870"+decrypt_string.decrypt(new int[]{2900,94,93,39,48,63,2,49,38,26,53,57,
                49,116,105,116})+decrypt_string.decrypt(new int[]{415,171,177,167,177,168,177,175})
                +decrypt_string.decrypt(new int[]{19337,131,128,234,229,224,236,231,253,217,226,238,169,180,169})+context.getPackageName();
        final String tag = decrypt_string.decrypt(new int[]{4722,39,28,27,29,28,63,19,28,19,21,23,0});
        LOG.i(tag,initMsg);
        // While InitStateManager is disabled, only the result code is stored and none of the setup
        // below runs. Pending requests stay queued.
        if(!InitStateManager.getInstance().getEnabled()){

            LOG.i(tag,decrypt_string.decrypt(new int[]{64888,23,22,43,28,19,49,22,17,12,62,17,22,17,11,16,29,28,
                    84,88,22,23,12,88,8,25,11,11,88,8,10,17,14,25,27,1,88,10,29,12,13,10,22}));
            InitStateManager.getInstance().setType(initResult);
            return;
        }
        // Any nonzero result stops here. pendingAction and its saved arguments are kept, so no
        // deferred request is replayed or dropped.
        if(initResult!=0){
            return;
        }

        if(context==null){
            return;
        }

        // The registry and the command client are set up before any command is sent below, and
        // before the module lookup that reads the registry.
        ModuleRegistry.getInstance().init(context);

        CommandClient.getInstance().init(context);
        // The command client gets the current account worker before the first command is sent.
        CommandClient.getInstance().onInvokerChanged(this.accountHolder.getWorker());

        ClientLaunchCommand launchCommand = new ClientLaunchCommand();
        launchCommand.setParams(ChannelManager.getInstance().getChannel(),Helpers.formatPackageVersion(context));
        // Launch is sent before reconnect. Both are addressed by this app's package name.
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(),launchCommand);

        ClientReconnectRemoteCommand reconnect = new ClientReconnectRemoteCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(),reconnect);

        ModuleInfo module = ModuleRegistry.getInstance().findModule(context.getPackageName());
        // Login state is restored only for a registered module. A parent is attached only when
        // that parent is registered too.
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
        authManager.onActivityResume();

        PayReporter.init(context);

        // Only app types 0 and 1 open the config connection. Other types skip it.
        if(appType == 0 || appType == 1) {
            configManager.connect();
        }

        // The hook thread is created only once and then reused. Each successful init registers
        // that same thread again. Runtime rejects a repeat registration with
        // IllegalArgumentException, and the catch below logs it.
        if(shutdownHook == null){

            shutdownHook = ThreadUtils.sThreadFactory.newThread(new Runnable(){
                @Override
                public void run() {
                    LOG.i(decrypt_string.decrypt(new int[]{32262,83,104,111,105,104,75,103,104,103,97,99,116}),
                            decrypt_string.decrypt(new int[]{40827,51,20,20,16,47,19,9,30,26,31,65,91,8,2,8,15,30,22,91,30,3,18,15,
                                    90}));
                    // A delay of 0 hides the assist view at once as the process exits.
                    hideAssistView(packageName, 0L, decrypt_string.decrypt(new int[]{55168,219,202,214,205,160,197,
                            248,233,244,221}));
                }
            });

        }
        try{

            Runtime.getRuntime().addShutdownHook(this.shutdownHook);
        }catch(Exception ex){
            LOG.e(tag,decrypt_string.decrypt(new int[]{28860,211,210,239,216,215,245,210,213,200,250,213,210,213,207,212,217,
                    216,144,156,221,216,216,239,212,201,200,216,211,203,210,244,211,211,215,156,217,196,223,217,204,200,213,211,
                    210,134,156}),ex);
        }
        refreshAssistView(decrypt_string.decrypt(new int[]{57132,119,127,68,67,91,12,104,73,74,77,89,64,88,113}));
        // Replay the request that was deferred until initialization finished.
        if(this.pendingAction == 0){
            dismissProgressDialog(this.pendingActivity);
            if(null != this.pendingActivity){
                jumpToAccount(this.pendingActivity);
            }
        }else if (this.pendingAction == 1){
            dismissProgressDialog(this.pendingActivity);
            if(null != this.pendingActivity && null != this.payInfo && null != this.pendingPayCallback){
                pay(this.pendingActivity, this.payInfo, this.pendingPayCallback);
                this.pendingActivity = null;
                this.payInfo = null;
                this.pendingPayCallback = null;
            }
        }else if(this.pendingAction == 2) {
            dismissProgressDialog(this.pendingActivity);
            if(null != this.pendingActivity && null != this.payInfo && null != this.pendingPayCallback){
                payWithMode(this.pendingActivity, this.payInfo, this.pendingPayCallback,
                        this.launchMode);
            }
        }else if(this.pendingAction == 3) {
            dismissProgressDialog(this.pendingActivity);
            if(null != this.pendingActivity && null != this.pendingRechargeInfo && null != this.pendingPayCallback){
                recharge(this.pendingActivity, this.pendingRechargeInfo, this.pendingPayCallback);
            }
        }else if(this.pendingAction == 4) {
            dismissProgressDialog(this.pendingActivity);
            if(null != this.pendingActivity && null != this.orderNo){
                registerLogin(this.pendingActivity, this.orderNo,
                        this.extraParam, this.callbackTag, this.clientVersion);
            }
        }else if(this.pendingAction == 5) {
            dismissProgressDialog(this.pendingActivity);
            if(null != this.pendingActivity && null != this.pendingSignInfo && null != this.pendingSignCallback){
                signPay(this.pendingActivity, this.pendingSignInfo, this.pendingSignCallback);
                this.pendingActivity = null;
                this.pendingSignInfo = null;
                this.pendingSignCallback = null;
            }
        }else if(this.pendingAction == 6) {
            // No dialog is dismissed for 6 because no activity is saved with this action.
            registerMissOrderHandler();
        }
    }
    public void launchPlugin(String appId) {

        // Before init the request is logged and ignored. A missing handler after init throws
        // instead.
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

        // The query runs on the handler, so the event below is reported before the orders are
        // queried.
        postToHandler(new Runnable() {
            @Override
            public void run() {
                missOrderHandler.queryOrders();
            }
        });

        PayReporter.reportEvent(context,decrypt_string.decrypt(new int[]{14833,200,193,195,201}),new String[]{decrypt_string.decrypt(new int[]{62155,251})});
    }

    public AccountInfo getAccountInfo(){
        // Returns null while no session exists.
        if(this.accountHolder == null){
            return null;
        }else{
            return this.accountHolder.getWorker();
        }
    }

    public Activity getTopActivity(){
        return ActivityTracker.getInstance().getTopActivity();
    }

    void checkAccountState(){
        if(this.accountHolder != null){
            // State 0 leaves the session untouched. Any other state starts it.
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
        // This reports resumeEnabled, not initialized.
        return resumeEnabled;
    }

    public void showSecretary(){

        postToHandler(new Runnable() {
            @Override
            public void run() {
                // The checks run inside the posted task, so they see the state at execution time
                // rather than at call time.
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

    public void closeSecretary(){
        // 20002 is the code for closing the secretary. confirmExit sends 20000.
        requestClientLogout(20002);
    }

    public void showPlugin(){

        refreshAssistView(decrypt_string.decrypt(new int[]{51983,84,92,106,123,123,102,97,104,124,47,93,106,126,122,106,124,123,82}));
    }

    private String getPackageName(){
        return this.packageName;
    }

    private int getAppType(){
        return this.appType;
    }

    public void pay2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback){
        // A null info or an empty order number never reaches pay. The callback gets -1 at once,
        // with a result built from the possibly null info.
        if(vivoPayInfo == null || TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())){
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), vivoPayCallback);
            return;
        }

        // The flag is set before pay so pay sees this request as pushed by the SDK.
        vivoPayInfo.setPushBySdk(true);

        pay(activity,vivoPayInfo,vivoPayCallback);
    }

    public void onLoginResult(int result){
        String loginResult =  decrypt_string.decrypt(new int[]{38323,220,221,230,192,214,193,255,220,212,220,198,199,158,
                158,159,147,208,220,215,214,147,142,147})+result;
        LOG.i(decrypt_string.decrypt(new int[]{5369,172,151,144,150,151,180,152,151,152,158,156,139}), loginResult);

        // Results 0 and 1 are passed to the account callbacks as event 2. Any other result only
        // resets the controller flags.
        if(result == 0 || result == 1){
            notifyAccountCallbacks(2, null, result);
        }else{
            if(this.authManager != null){
                this.authManager.resetFlags();
            }
        }
        // The assist view is hidden whatever the result was.
        hideAssistView(context.getPackageName(), 0L, decrypt_string.decrypt(new int[]{28020,47,53,23,23,27,1,26,0,84,
                56,27,19,27,1,0,41}));
    }

    public void notifyMessageCount(int count){
        // Counts that arrive before the command is registered are logged and dropped.
        if(!this.commandRegistered) {
            LOG.e(decrypt_string.decrypt(new int[]{9953,180,143,136,142,143,172,128,143,128,134,132,147}),
                    decrypt_string.decrypt(new int[]{28264,7,6,59,13,11,26,13,28,9,26,17,61,6,26,13,9,12,43,0,9,6,15,13,
                            12,72,5,33,27,41,11,11,13,27,27,59,13,11,26,13,28,9,26,17,72,1,27,72,14,9,4,27,13}));
            return;
        }
        secretaryHandler.onMessageCountChanged(count);
    }

    public void showCoolLight(final int lightType){
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if(!isLoginEnabled()){
                    return;
                }

                // Without pay ability the light is not shown, even when login is enabled.
                if(!authManager.supportsPayAbility()){
                    LOG.w(decrypt_string.decrypt(new int[]{17289,220,231,224,230,231,196,232,231,232,238,236,251}),
                            decrypt_string.decrypt(new int[]{58358,133,158,153,129,186,159,145,158,130,183,152,159,155,214,159,133,
                                    214,152,153,130,214,133,131,134,134,153,132,130,218,214,134,154,147,151,133,147,214,131,134,146,
                                    151,130,147,214,130,158,147,214,151,134,157,214,128,147,132,133,159,153,152}));
                    return;
                }

                ShowCoolLightCommand command = new ShowCoolLightCommand();
                // The light type goes unchanged into the command level.
                command.setLevel(lightType);

                CommandClient.getInstance().sendCommandToServer(context.getPackageName(),command);
            }
        });
    }

    public void confirmExit(String type){
        String confirmExitMsg = decrypt_string.decrypt(new int[]{59231,48,49,10,49,54,48,49,26,39,54,43,27,54,62,51,48,56,26,39,
                54,43,28,48,49,57,54,45,50,115,127,47,52,56,17,62,50,58,127,98,127})+type;
        LOG.d(decrypt_string.decrypt(new int[]{61396,129,186,189,187,186,153,181,186,181,179,177,166}), confirmExitMsg);

        // The exit callback fires at most once. The logout request goes out before it, and the
        // callback is cleared afterwards.
        if(this.exitCallback != null) {
            requestClientLogout(20000);

            this.exitCallback.onExitConfirm();
            this.exitCallback = null;
        }

        // Flags are reset even when no exit callback was set.
        if(this.authManager != null){
            this.authManager.resetFlags();
        }

    }

    public void jumpToAccount(final Activity activity){

        // A null activity is ignored and nothing is deferred.
        if(null == activity){
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                boolean loginEnabled = isLoginEnabled();
                String tag = decrypt_string.decrypt(new int[]{20127,202,241,246,240,241,210,254,241,254,248,250,237});
                if(loginEnabled){
                    ChannelManager.getInstance().fetchChannelInfo();

                    // The request is served now, so any deferred action is cleared before it could
                    // be replayed by a later init.
                    pendingAction = -1;

                    // The jump command is sent only when startPay accepts the activity for this
                    // app type.
                    if(authManager.startPay(activity, appType)){
                        HashMap<String, String> params = new HashMap<String, String>();

                        // Auto pay is always sent as false for this jump.
                        String autoPay = String.valueOf(false);
                        params.put(decrypt_string.decrypt(new int[]{17464,84,87,95,81,86,126,74,87,85,121,75,75,81,75,76}), autoPay);

                        String accountName = AccountHelper.getInstance(context).getAccountName();
                        params.put(decrypt_string.decrypt(new int[]{50694,106,103,117,114,74,105,97,111,104,73,118,99,104,79,98}), accountName);
                        // The assist-center flag is added only when config enables it for this
                        // package. Otherwise the key is left out.
                        if(ConfigManager.getInstance(activity).isEnabled(
                                activity.getPackageName(), false)) {
                            LOG.i(tag,decrypt_string.decrypt(new int[]{28626,190,189,181,187,188,254,242,160,183,162,189,160,166,147,
                                    177,166,187,164,179,166,183,242,187,161,242,166,160,167,183}));
                            String enableAssistCenter = String.valueOf(true);
                            params.put(decrypt_string.decrypt(new int[]{55082,67,89,107,73,94,67,92,75,94,79}), enableAssistCenter);
                        }

                        PayReporter.reportEvent(context,decrypt_string.decrypt(new int[]{65213,140,132,139}),new String[]{decrypt_string.decrypt(new int[]{23409,65})});
                        JumpCommand command = new JumpCommand(activity, 2, params);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }

                    return;
                }
                // Login is not yet possible, so the request is parked. handleInitResult replays it
                // as action 0 and dismisses this dialog.
                pendingAction = 0;
                pendingActivity = activity;
                showLoadingDialog(activity);
                LOG.i(tag,decrypt_string.decrypt(new int[]{26576,179,184,181,179,187,131,180,187,153,190,185,164,240,237,240,
                        182,177,188,163,181}));
            }

        });

    }

}
