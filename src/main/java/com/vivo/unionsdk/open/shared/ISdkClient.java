package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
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
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/**
 * The client the union SDK front talks to: SdkClientManager hands a proxy of it that queues calls
 * until the loaded client (AbstractSdkClient and its subclasses) takes them.
 */
public interface ISdkClient {
    void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback sdkInitCallback, InitCallback initCallback);

    void onPrivacyAgreed(Context context);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void login(Activity activity);

    void exit(Activity activity, VivoExitCallback callback);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int channel);

    void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback);

    void recharge(Activity activity, VivoRechargeInfo info, VivoPayCallback callback);

    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    void queryOrderResult(String orderNum);

    void reportOrderComplete(List<String> list, boolean isExtra);

    void registerLoginInfo(Activity activity, String nickName, String openId, String openSession, String extra);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    void sendCommand(Context context, String command, String param, VivoCallback callback);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void jumpTo(VivoConstants.JumpType target);

    void jumpGameCenter(Activity activity);

    void doAuthentication(AuthenticCallback callback, Activity activity, String nickName);

    void reportRoleInfo(VivoRoleInfo roleInfo);

    void showCoolLight(int param);

    void gameVibrate(int duration);

    void cancelVibrate();

    void queryVibrateStatus(VibrateStatusCallback callback);

    void getChannelInfo(ChannelInfoCallback callback);

    void doCall(SdkCall call);

    void onCrash(Throwable e);

    void reset();

    String getVersion();
}
