package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.shared.ISdkClient;

import java.util.List;

/**
 * The union SDK's front: a game calls these statics. initSdk loads the client; every other call
 * goes to the client proxy of SdkClientManager, which queues it until the client is loaded.
 */
public class VivoUnionSDK {

    private VivoUnionSDK() {
    }

    // Interim: the client loading (SdkClientManager) joins in a later merge; until then calls are dropped.
    private static ISdkClient client() {
        return (ISdkClient) java.lang.reflect.Proxy.newProxyInstance(VivoUnionSDK.class.getClassLoader(),
                new Class[]{ISdkClient.class}, new java.lang.reflect.InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) {
                        return null;
                    }
                });
    }

    public static void initSdk(Context context, String appId, boolean debug) {
        initSdk(context, appId, debug, new VivoConfigInfo());
    }

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {

    }

    public static void setInitCallback(SdkInitCallback callback) {
        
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
        client().getRealNameInfo(activity, callback);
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

    public static void jumpGameCenter(Activity activity) {
        client().jumpGameCenter(activity);
    }

    public static void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        client().registerSecretaryHandler(context, handler);
    }

    public static void requestCommunityInfo(VivoCommunityCallback callback) {
        client().requestCommunityInfo(callback);
    }

    public static void sendCommand(Context context, String command, String param, VivoCallback callback) {
        client().sendCommand(context, command, param, callback);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        client().getChannelInfo(callback);
    }

    public static void doAuthentication(AuthenticCallback callback, Activity activity, String nickName) {
        client().doAuthentication(callback, activity, nickName);
    }

    public static void queryVibrateStatus(VibrateStatusCallback callback) {
        client().queryVibrateStatus(callback);
    }

    public static void gameVibrate(int duration) {
        client().gameVibrate(duration);
    }

    public static void cancelVibrate() {
        client().cancelVibrate();
    }

    public static void verifyFace(Context context, FaceVerifyCallback callback) {
        
    }

    public static void setDynamicShortcuts(Context context, boolean enable, DynamicShortcutsCallback callback) {
        
    }

    public static void queryGameTaskStatus(Context context, GameTaskCallback callback) {
        
    }

    public static void reportGameTask(Context context, GameTaskInfo taskInfo) {
        
    }

    public static String getVersion() {
        return client().getVersion();
    }
}
