// Stand-in for the vivo service app (com.vivo.sdkplugin, the host program the union SDK binds to
// through com.vivo.plugin.aidl.ExecuteServiceAIDL). A plain sign-in stand-in: a login answers with
// the account it was given (setAccount); a pay answers unpaid unless a test's own call set paid.
// It keeps the client it is given and answers the query-order command through it with the orders a
// test put there (setOrders); accountChanged tells the game of a logout (0) or account switch (1).
package com.vivo.sdkplugin.standin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.QueryOrderCommand;

import org.json.JSONObject;

public class UnionServiceStandIn extends Service {
    /** Jump types of JumpCommand that open the login page. */
    private static final int JUMP_LOGIN = 2;
    private static final int JUMP_RECHARGE = 13;

    private static String openId;
    private static String token;
    private static String userName;
    private static boolean paid;

    private static IAccountCallBack accountCallBack;
    private static IClient client;
    private static String orders;
    private static IPayAndRechargeCallBack payCallBack;

    /** The account the next login answers with; null makes the login a cancel. */
    public static void setAccount(String openId, String token, String userName) {
        UnionServiceStandIn.openId = openId;
        UnionServiceStandIn.token = token;
        UnionServiceStandIn.userName = userName;
    }

    /** Only a test's own call sets the pay answer to paid. */
    public static void setPaid(boolean paid) {
        UnionServiceStandIn.paid = paid;
    }

    /** The paid-but-undelivered orders (a JSON array) the next order query answers with. */
    public static void setOrders(String json) {
        orders = json;
    }

    /** The account was logged out (0) or switched (1) in the service app. */
    public static void accountChanged(int result) throws RemoteException {
        client.doCommandCallback(ClientLoginCommand.COMMAND_ID, "{\"result\":" + result + "}");
    }

    public static void reset() {
        setAccount(null, null, null);
        paid = false;
        client = null;
        orders = null;
        accountCallBack = null;
        payCallBack = null;
    }

    private static final ExecuteServiceAIDL.Stub BINDER = new ExecuteServiceAIDL.Stub() {
        @Override
        public void registerCallBack(String packageName, IAccountCallBack account, IPayAndRechargeCallBack pay,
                                     int orientation, ISinglePayCallBack singlePay) {
            accountCallBack = account;
            payCallBack = pay;
        }

        @Override
        public void registerClient(IClient iClient, String packageName, int clientId, int clientState, int sdkVersion) {
            client = iClient;
        }

        @Override
        public void registerProcessDeath(IBinder binder, String packageName) {
        }

        @Override
        public void doCommand(int commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException {
            JSONObject params;
            try {
                params = new JSONObject(jsonArg == null ? "{}" : jsonArg);
            } catch (Exception e) {
                params = new JSONObject();
            }
            // Other commands (ClientLoginCommand and the like) only tell the service app of the
            // game's state; they need no answer.
            if (commandKey == QueryOrderCommand.COMMAND_ID && client != null && orders != null) {
                client.doCommandCallback(commandKey, "{\"orders\":" + JSONObject.quote(orders) + "}");
            } else if (commandKey == JumpCommand.COMMAND_ID) {
                int jumpType = params.optInt(JumpCommand.KEY_JUMP_TYPE, -1);
                if (jumpType == JUMP_LOGIN) {
                    answerLogin();
                } else if (jumpType == JUMP_RECHARGE) {
                    if (payCallBack != null) {
                        payCallBack.rechargeResult(orderOf(params), paid, paid ? "0" : "-1", null, null);
                    }
                } else if (payCallBack != null) {
                    payCallBack.payResult(orderOf(params), paid, paid ? "0" : "-1", paid ? null : "unpaid", null);
                }
            }
        }

        @Override
        public boolean checkApkAbility(String ability, String packageName, String extra) {
            return true;
        }
    };

    private static String orderOf(JSONObject params) {
        String transNo = params.optString("transNo", null);
        return transNo != null ? transNo : params.optString("cpOrderNumber", null);
    }

    private static void answerLogin() throws RemoteException {
        if (accountCallBack == null) {
            return;
        }
        if (openId == null) {
            accountCallBack.loginCancel();
        } else {
            accountCallBack.loginResult(openId, token, userName);
        }
    }

    public static IBinder binder() {
        return BINDER;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return BINDER;
    }
}
