package com.vivo.unionsdk.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.ModuleInfo;
import com.vivo.sdkplugin.data.ModuleRegistry;
import com.vivo.sdkplugin.missorder.MissOrderReporter;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.http.DataLoadCallback;
import com.vivo.unionsdk.http.DataLoader;
import com.vivo.unionsdk.http.DataParser;
import com.vivo.unionsdk.http.LoadError;
import com.vivo.unionsdk.http.ResponseData;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DefaultSdk extends AbstractSdkClient {

    private MissOrderReporter orderHandler;

    private long startTime;

    private Context sdkContext;

    private String appId;

    @Override
    public void queryOrderResult(String orderNum) {
        if (orderHandler == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{13841, 92, 100, 98, 101, 49, 114, 112, 125, 125, 49, 99, 116, 118, 120, 98, 101, 116, 99, 94, 99, 117, 116, 99, 67, 116, 98, 100, 125, 101, 84, 103, 116, 127, 101, 89, 112, 127, 117, 125, 116, 99, 49, 119, 120, 99, 98, 101}));
        }
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                orderHandler.reportOrderEvent(orderNum, appId);
            }
        });
        PayReporter.reportEvent(sdkContext, decrypt_string.decrypt(new int[]{22253, 212, 221, 223, 213}), new String[]{decrypt_string.decrypt(new int[]{38267, 74})});
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        if(sdkContext == null){
            throw new RuntimeException(decrypt_string.decrypt(new int[]{32291, 110, 86, 80, 87, 3, 64, 66, 79, 79, 3, 74, 77, 74, 87, 112, 71, 72, 3, 69, 74, 81, 80, 87}));
        }
        if (notMainProcess) {
            return;
        }
        orderHandler = new MissOrderReporter(sdkContext, handler);
        //此处设置为跳过验签模式
        PayManager.getInstance().setSkipVerify(true);
    }

    /**
     * 参考 {@link AbstractSdkClient#reportOrderComplete(List, boolean)} 。
     *
     * @param list    The reported order id list.
     */
    @Override
    public void reportOrderComplete(final List<String> list, boolean isExtra) {
        if (orderHandler == null) {
            return;
        }
        //放到主线程进行处理
        ThreadUtils.runOnUiThread(
                new SafetyTask() {
                    @Override
                    public void doTask() {
                        orderHandler.reportMissOrders(list, appId);
                    }
                });
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < list.size(); index++) {
            builder.append(list.get(index));
            if (index < list.size() - 1) {
                builder.append(decrypt_string.decrypt(new int[]{10308, 104}));
            }
        }
        boolean matching = orderHandler.hasMatchingOrderId(list);
        if (!TextUtils.isEmpty(builder.toString())) {
            PayReporter
                    .reportEvent(sdkContext, decrypt_string.decrypt(new int[]{16675, 26, 19, 16, 19}), new String[]{matching ? decrypt_string.decrypt(new int[]{64650, 187})
                            : decrypt_string.decrypt(new int[]{57783, 135}), builder.toString()});
        }
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, final FillRealNameCallback callback) {
    }

    private static class RealNameResult extends ResponseData {
        int age;
        int resultCode;

        public void setAge(int age) {
            this.age = age;
        }

        public int getAge() {
            return age;
        }

        public boolean isSuccess() {
            return resultCode == HttpURLConnection.HTTP_OK && age != -1;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{63905, 242, 196, 194, 211, 196, 213, 192, 211, 216, 244, 207, 211, 196, 192, 197, 233, 192, 207, 197, 205, 196, 211, 129, 207, 206, 213, 129, 207, 212, 205, 205}));
        }
        handler.onSecretaryEnable(false, 4);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback accountCallback) {
        LoginManager.getInstance().registerCallback(activity, accountCallback);
    }

    @Override
    public void login(Activity activity) {
        ThreadUtils.runOnWorkerThread(new LoginWorker(this, activity));
    }

    @Override
    public void exit(final Activity activity, final VivoExitCallback callback) {
        if(activity == null || callback == null){
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(decrypt_string.decrypt(new int[]{39628, 123554, 115030, 70477, 68300, 117558, 128244, 129219, 118491, 91603}));

        AlertDialog exitDialog =
                builder.setNegativeButton(decrypt_string.decrypt(new int[]{1557, 87491, 93085}), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        callback.onExitCancel();
                    }
                }).setPositiveButton(decrypt_string.decrypt(new int[]{28014, 70912, 124618, 130414, 81044}), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        callback.onExitConfirm();

                        PayManager.getInstance().release();
                        //游戏退出
                        long playTime = System.currentTimeMillis() - startTime;
                        HashMap<String, String> params = new HashMap<>();
                        String st = String.valueOf(System.currentTimeMillis());
                        params.put(decrypt_string.decrypt(new int[]{49262, 29, 26, 15, 28, 26, 58, 7, 3, 11}), st);
                        params.put(decrypt_string.decrypt(new int[]{5041, 218, 212, 200}), decrypt_string.decrypt(new int[]{7194, 43, 42, 35}));
                        String value = String.valueOf(playTime);
                        params.put(decrypt_string.decrypt(new int[]{43281, 103, 112, 125, 100, 116}), value);
                        PayReporter.reportBasic(params, sdkContext, 1, sdkContext.getPackageName(), null);
                    }
                }).setCancelable(false).create();
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.show();
    }

    @Override
    public void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        HashMap<String, String> realNameParam = new HashMap<>();
        ModuleInfo moduleInfo = CookieHelper.parseOrder(SdkConstants.ORDER_KEY);
        if (TextUtils.isEmpty(moduleInfo.getDisplayName())) {
            callback.onGetRealNameInfoFailed();
            return;
        }
        String userName = moduleInfo.getDisplayName();
        realNameParam.put(decrypt_string.decrypt(new int[]{21533, 114, 109, 120, 115, 116, 121}), userName);
        String openId = moduleInfo.getOpenId();
        realNameParam.put(decrypt_string.decrypt(new int[]{43370, 28, 3, 28, 5, 30, 5, 1, 15, 4}), openId);

        UrlHelpers.appendAccountGeneralParams(activity, realNameParam);

        DataLoadCallback dataLoadCallback = new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                callback.onGetRealNameInfoFailed();
            }

            @Override
            public void onDataLoadSucceeded(ResponseData data) {
                RealNameResult result = (RealNameResult) data;
                int age = result.getAge();
                if (result.isSuccess()) {
                    callback.onGetRealNameInfoSucc(true, age);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };

        DataParser dataParser = new DataParser() {
            @Override
            protected ResponseData parseData(JSONObject data) {
                RealNameResult result = new RealNameResult();
                result.setResultCode(JsonParser.getInt(data, decrypt_string.decrypt(new int[]{24951, 4, 3, 22, 3})));
                result.setAge(JsonParser.getInt(data, decrypt_string.decrypt(new int[]{45667, 2, 4, 6})));
                return result;
            }

            @Override
            protected boolean ignorResultCodeCheck() {
                return true;
            }
        };

        DataLoader.load(decrypt_string.decrypt(new int[]{53973, 189, 161, 161, 165, 166, 239, 250, 250, 160, 166, 167, 166, 172, 166, 191, 186, 188, 187, 161, 251, 163, 188, 163, 186, 251, 182, 186, 184, 251, 182, 187, 250, 167, 176, 180, 185, 155, 180, 184, 176, 148, 160, 161, 189, 250, 188, 166, 148, 160, 161, 189, 176, 177}),
                realNameParam,
                dataLoadCallback,
                dataParser);
    }

    @Override
    public void initSdk(Context context, String oracleId, Map<String, String> extraConfig,
            SdkInitCallback sdkCallback, InitCallback initCallback) {
        super.initSdk(context, oracleId, extraConfig, sdkCallback, initCallback);
        if (notMainProcess) {
            LOG.d(decrypt_string.decrypt(new int[]{1259, 169, 138, 152, 142, 168, 135, 130, 142, 133, 159}),
                    decrypt_string.decrypt(new int[]{15116, 101, 107, 98, 99, 126, 105, 44, 101, 98, 101, 120, 44, 106,
                            99, 126, 44, 99, 120, 100, 105, 126, 44, 124, 126, 99, 111, 105,
                            127, 127}));
            return;
        }
        LoginManager.getInstance().init(context, configInfo);
        sdkContext = context;
        appId = oracleId;
        ModuleRegistry.getInstance().init(sdkContext);
        //默认参数上报
        startTime = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<>();
        String st = String.valueOf(startTime);
        params.put(decrypt_string.decrypt(new int[]{58369, 114, 117, 96, 115, 117, 85, 104, 108, 100}), st);
        params.put(decrypt_string.decrypt(new int[]{25423, 36, 42, 54}), decrypt_string.decrypt(new int[]{31591, 86, 87, 95}));
        params.put(decrypt_string.decrypt(new int[]{26818, 180, 163, 174, 183, 167}), decrypt_string.decrypt(new int[]{64059, 22, 22}));
        PayReporter.reportBasic(params, sdkContext, 1, sdkContext.getPackageName(), null);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        PayManager.getInstance().startPay(activity, payInfo, callback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int channel) {
        PayManager.getInstance().startPayWithType(activity, payInfo, callback, channel);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo info, VivoPayCallback callback) {
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType target) {
        Toast.makeText(sdkContext, decrypt_string.decrypt(new int[]{31383, 126409, 225, 254, 225, 248, 71900, 73133, 72725, 79002, 73656, 72086, 70131, 75784, 129642}), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        callback.onReceivedVibrateStatus(3);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        callback.onCommunityResult(false, decrypt_string.decrypt(new int[]{46095}), decrypt_string.decrypt(new int[]{46095}));
    }
}
