package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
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
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

/**
 * 挨个调用
 */
public class OpenApiForwarder extends AbstractSdkClient {

    @Override
    public void reportRoleInfo(VivoRoleInfo info) {
        SdkManager.getInstance().reportRoleInfo(info);
    }

    @Override
    public void showCoolLight(int coolLightColor) {
        SdkManager.getInstance().showCoolLight(coolLightColor);
    }

    @Override
    public void cancelVibrate() {
        SdkManager.getInstance().cancelVibrate();
    }

    @Override
    public void gameVibrate(int duration) {
        SdkManager.getInstance().startVibrate(duration);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        SdkManager.getInstance().queryVibrateStatus(callback);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        SdkManager.getInstance().queryRealNameInfo(activity, callback);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        SdkManager.getInstance().pay2(activity, payInfo, callback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int channel) {
        SdkManager.getInstance().payWithChannel(activity, payInfo, callback, channel);
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        SdkManager.getInstance().payWithWithhold(activity, payInfo, callback);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback) {
        SdkManager.getInstance().signPay(activity, payInfo, callback);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo info, VivoPayCallback callback) {
        SdkManager.getInstance().recharge(activity, info, callback);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType target) {
        SdkManager.getInstance().openJumpTarget(target);
    }

    @Override
    public void queryOrderResult(String orderNum) {
        SdkManager.getInstance().launchPlugin(orderNum);
    }

    @Override
    public void registerOrderResultEventHandler(Context context,
            MissOrderEventHandler handler) {
        if (notMainProcess) {
            return;
        }
        SdkManager.getInstance().registerMissOrderEventHandler(context, handler);
    }

    /**
     * 参考 {@link AbstractSdkClient#reportOrderComplete(List, boolean)} 。
     *
     * @param list    The reported order id list.
     */
    @Override
    public void reportOrderComplete(List<String> list, boolean isExtra) {
        SdkManager.getInstance().reportMissOrderIds(list);
    }

    @Override
    public void reset() {
        SdkManager.getInstance().releaseContext();
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {

    }

    @Override
    public void registerLoginInfo(Activity activity, String account, String ssoid,
            String time, String sign) {
        SdkManager.getInstance().registerLogin(activity, account, ssoid, time, sign);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        SdkManager.getInstance().querySecretaryEnable(context, handler);
    }

    @Override
    public void sendCommand(Context context, String sdkCommand, String extend,
            VivoCallback callback) {
        SdkManager.getInstance().sendUnionCommand(context, sdkCommand, extend, callback);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback accountCallback) {
        SdkManager.getInstance().addAccountCallback(activity, accountCallback);
    }

    @Override
    public void login(Activity activity) {
        SdkManager.getInstance().jumpToAccount(activity);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        SdkManager.getInstance().requestCommunity(callback);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback callback) {
        SdkManager.getInstance().requestExit(activity, callback);
    }

    @Override
    public void initSdk(Context context, String oracleId, Map<String, String> extraConfig,
            SdkInitCallback sdkCallback, InitCallback initCallback) {
        super.initSdk(context, oracleId, extraConfig, sdkCallback, initCallback);
        if (notMainProcess) {
            LOG.d(decrypt_string.decrypt(new int[]{29636, 134, 165, 183, 161, 135, 168, 173, 161, 170, 176}),
                    decrypt_string.decrypt(new int[]{94, 55, 57, 48, 49, 44, 59, 126, 55, 48, 55, 42, 126, 56,
                            49, 44, 126, 49, 42, 54, 59, 44, 126, 46, 44, 49, 61, 59, 45,
                            45}));
            return;
        }
        SdkManager.getInstance().init2(context, oracleId, false, configInfo);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {
        SdkManager.getInstance().pay(activity, payInfo, payCallback);
    }
}
