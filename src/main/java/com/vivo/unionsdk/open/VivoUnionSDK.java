package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.client2.SdkRequests;
import com.vivo.unionsdk.open.shared.ISdkClient;

import java.util.List;

/**
 * The union SDK's front: a game calls these statics. initSdk loads the client; every other call
 * goes to the client proxy of SdkClientManager, which queues it until the client is loaded.
 */
public class VivoUnionSDK {

    private VivoUnionSDK() {
    }

    private static ISdkClient client() {
        return SdkClientManager.getInstance().getClientProxy();
    }

    public static void initSdk(Context context, String appId, boolean debug) {
        initSdk(context, appId, debug, new VivoConfigInfo());
    }

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        SdkClientManager manager = SdkClientManager.getInstance();
        manager.init(context, appId, configInfo == null ? new VivoConfigInfo() : configInfo);
    }

    public static void setInitCallback(SdkInitCallback callback) {
        SdkClientManager.getInstance().setInitCallback(callback);
    }

    public static void onPrivacyAgreed(Context context) {
        client().onPrivacyAgreed(context);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        client().registerAccountCallback(activity, callback);
    }

    public static void login(Activity activity) {
        client().login(activity);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        client().exit(activity, callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        SdkRequests.getRealNameInfo(activity, callback);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        client().payV2(activity, payInfo, callback);
    }

    public static void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int channel) {
        client().payNowV2(activity, payInfo, callback, channel);
    }

    public static void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        client().payWithhold(activity, payInfo, callback);
    }

    public static void signPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        client().paySign(activity, signPayInfo, callback);
    }

    public static void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        client().recharge(activity, rechargeInfo, callback);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        client().registerOrderResultEventHandler(context, handler);
    }

    public static void queryMissOrderResult(String openId) {
        client().queryOrderResult(openId);
    }

    public static void reportOrderComplete(List<String> transNos, boolean isExtra) {
        client().reportOrderComplete(transNos, isExtra);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        client().reportRoleInfo(roleInfo);
    }

    public static void jumpTo(VivoConstants.JumpType target) {
        client().jumpTo(target);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        client().getChannelInfo(callback);
    }

    public static void doAuthentication(AuthenticCallback callback, Activity activity, String nickName) {
        client().doAuthentication(callback, activity, nickName);
    }

    public static void verifyFace(Context context, FaceVerifyCallback callback) {
        SdkRequests.verifyFace(context, callback);
    }

    public static void setDynamicShortcuts(Context context, boolean enable, DynamicShortcutsCallback callback) {
        SdkRequests.setDynamicShortcuts(context, enable, callback);
    }
}
