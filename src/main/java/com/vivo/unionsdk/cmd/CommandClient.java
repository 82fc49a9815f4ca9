package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.RemoteException;
import android.util.SparseArray;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.pay.PayCallback;
import com.vivo.sdkplugin.pay.ReportCallback;
import com.vivo.unionsdk.auth.RemoteServiceClient;
import com.vivo.unionsdk.auth.RemoteStore;
import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * The SDK's end of the command link with the vivo service app: sends commands through the bound
 * service (RemoteServiceClient) and hands commands coming back to their Callback.
 */
public class CommandClient {
    private static final String TAG = "CommandClient";
    /**
     * The protocol version this SDK speaks to the service app.
     */
    public static final int SDK_VERSION = 4870;
    private static final CommandClient INSTANCE = new CommandClient();

    private Context context;
    private RemoteStore invoker;
    private final SparseArray<Callback> callbacks = new SparseArray<>();

    /**
     * The back flag the exit request jumps with; the service app answers the exit under it.
     */
    private static final int EXIT_COMMAND_ID = 31;

    private CommandClient() {
        register(new PayCallback());
        register(new ReportCallback());
        // The service app's answers, each handed to its receiver.
        register(new Callback(ClientLoginCommand.COMMAND_ID) {
            @Override
            protected void doExec(Context context, boolean success) {
                SdkManager.getInstance().onLoginResult(Helpers.stringToInt(getParam("result"), -1));
            }
        });
        register(new Callback(QueryOrderCommand.COMMAND_ID) {
            @Override
            protected void doExec(Context context, boolean success) {
                SdkManager.getInstance().notifyUserChanged(getParam("orders"));
            }
        });
        register(new Callback(EXIT_COMMAND_ID) {
            @Override
            protected void doExec(Context context, boolean success) {
                if (Boolean.parseBoolean(getParam("confirm"))) {
                    SdkManager.getInstance().confirmExit(getParam("type"));
                } else {
                    SdkManager.getInstance().notifyExitCancel(getParam("type"));
                }
            }
        });
        register(new Callback(GetRealNameInfoCommand.COMMAND_ID) {
            @Override
            protected void doExec(Context context, boolean success) {
                SdkManager.getInstance().notifyRealNameResult(Boolean.parseBoolean(getParam("isRealName")),
                        Helpers.stringToInt(getParam("age"), -1));
            }
        });
        register(new Callback(QueryFaceVerifyCommand.COMMAND_ID) {
            @Override
            protected void doExec(Context context, boolean success) {
                SdkManager.getInstance().notifyFaceVerifyResult(Helpers.stringToInt(getParam("result"), -1),
                        Helpers.stringToLong(getParam("code"), -1));
            }
        });
        register(new Callback(RequestCommunityCommand.COMMAND_ID) {
            @Override
            protected void doExec(Context context, boolean success) {
                SdkManager.getInstance().dispatchCommunityResult(Boolean.parseBoolean(getParam("success")),
                        getParam("openId"), getParam("token"));
            }
        });
    }

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    private void register(Callback callback) {
        callbacks.put(callback.getCommandId(), callback);
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The channel commands go through from now on (AuthSession's worker).
     */
    public void onInvokerChanged(RemoteStore worker) {
        this.invoker = worker;
    }

    private ExecuteServiceAIDL service() {
        if (invoker instanceof RemoteServiceClient) {
            return ((RemoteServiceClient) invoker).getRemoteService();
        }
        return null;
    }

    /**
     * Sends the command for the package. With the service not bound, a service channel keeps the
     * command and sends it once it has bound again; without a channel the command is dropped.
     */
    public void sendCommandToServer(String packageName, BaseCommand command) {
        ExecuteServiceAIDL service = service();
        if (service != null) {
            try {
                service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, SDK_VERSION);
                return;
            } catch (RemoteException e) {
                LOG.e(TAG, "sendCommandToServer failed " + command, e);
            }
        }
        if (invoker instanceof RemoteServiceClient) {
            ((RemoteServiceClient) invoker).sendCommand(command);
        } else {
            LOG.w(TAG, "no service channel, dropped " + command);
        }
    }

    /**
     * Whether the bound service app offers the ability; false while nothing is bound.
     */
    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = service();
        if (service == null) {
            return false;
        }
        try {
            return service.checkApkAbility(ability, context == null ? null : context.getPackageName(), null);
        } catch (RemoteException e) {
            LOG.e(TAG, "checkApkAbility failed", e);
            return false;
        }
    }

    /**
     * A command from the service app: run by its Callback on the main thread.
     */
    public void onReceiveServerCommand(final int commandId, final String commandData, final boolean success) {
        final Callback callback = callbacks.get(commandId);
        if (callback == null) {
            LOG.w(TAG, "no handler for command " + commandId);
            return;
        }
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                callback.exec(context, commandData, success);
            }
        });
    }
}
