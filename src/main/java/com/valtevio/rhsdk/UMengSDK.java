/*
 * Wraps the MobclickAgent and UMConfigure analytics calls in a lazily created singleton.
 * parseSDKParams fills the debug flag, app key and channel from SDKParams. initSDK starts the
 * analytics library only when YDSDK reports a granted policy result, and then sets isSDKInit.
 * Whether or not that happens, initSDK installs an activity callback that logs each lifecycle
 * event and calls MobclickAgent.onKillProcess in onDestroy. loginEvent and logoutEvent forward
 * profile sign-in and sign-off only after a successful start, so calls made before initSDK, or
 * after a refused grant, do nothing.
 */
package com.valtevio.rhsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.common.decrypt_string;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.syraria.sdk.UYMManager;

public class UMengSDK {
    private final static String TAG = "YDSDK";

    // 定义 UMengSDK 单例对象
    private static UMengSDK instance;

    // 调试开关
    private boolean DEBUG_MODES = false;

    /**
     * Set to true only inside the granted branch of initSDK, and never reset; loginEvent and
     * logoutEvent both check it.
     */
    private boolean isSDKInit = false;

    /**
     * Both fields stay null until parseSDKParams assigns them.
     */
    private String channel;
    private String appKey;

    /**
     * 单例的获取方法
     */
    public static UMengSDK getInstance() {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (instance == null) {
            instance = new UMengSDK();
        }
        return instance;
    }

    /**
     * 对sdk配置的参数进行处理
     */
    public void parseSDKParams(SDKParams params) {
        // All three keys are built at run time by decrypt_string.decrypt from int arrays, and
        // calling this method again overwrites the earlier values.
        DEBUG_MODES = params.getBoolean(decrypt_string.decrypt(new int[] { 4260, 253, 224, 246, 236, 251, 224, 225, 230, 241, 227, 251, 233, 235, 224, 225, 247 }));
        appKey = params.getString(decrypt_string.decrypt(new int[] { 32859, 14, 22, 62, 53, 60, 4, 26, 11, 11, 16, 30, 2 }));
        channel = params.getString(decrypt_string.decrypt(new int[] { 36622, 91, 67, 107, 96, 105, 81, 77, 70, 79, 64, 64, 75, 66 }));
    }

    /**
     * 初始化SDK，并注册 Activity 生命周期回调
     */
    public void initSDK(Activity activity) {

        // When the grant result is false, nothing in this block runs, isSDKInit stays false and
        // the login and logout methods become no-ops.
        if (YDSDK.getInstance().getPolicyGrantResult()) {
            // Both UYMManager switches are set to false on the application before UMConfigure.init
            // runs.
            UYMManager.enableYm3(YDSDK.getInstance().getApplication(), false);
            UYMManager.enableYm4(YDSDK.getInstance().getApplication(), false);

            // The init call takes the activity as context, the phone device type and a value from
            // decrypt_string.decrypt.
            UMConfigure.init(activity, UMConfigure.DEVICE_TYPE_PHONE, decrypt_string.decrypt(new int[] { 12250 }));
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            // Reports the grant to UMConfigure through the application context, right after page
            // collection is set to AUTO.
            UMConfigure.submitPolicyGrantResult(activity.getApplicationContext(), true);
            // Set last, so it becomes true only if every call above returned without throwing.
            isSDKInit = true;
        }

        // This callback is registered even when the grant is false; each handler writes a debug
        // log, and only onDestroy does more.
        YDSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onStop() {
                Log.d(decrypt_string.decrypt(new int[] { 40430, 183, 170, 189, 170, 165 }),
                        decrypt_string.decrypt(new int[] { 51128, 215, 214, 235, 204, 215, 200, 150, 150, 150 }));
            }

            @Override
            public void onStart() {
                Log.d(decrypt_string.decrypt(new int[] { 63033, 96, 125, 106, 125, 114 }),
                        decrypt_string.decrypt(new int[] { 3318, 153, 152, 165, 130, 151, 132, 130, 216, 216, 216 }));
            }

            @Override
            public void onResume() {
                Log.d(decrypt_string.decrypt(new int[] { 46485, 204, 209, 198, 209, 222 }),
                        decrypt_string.decrypt(new int[] { 6864, 191, 190, 130, 181, 163, 165, 189, 181, 254, 254, 254 }));
            }

            @Override
            public void onRestart() {
                Log.d(decrypt_string.decrypt(new int[] { 4570, 131, 158, 137, 158, 145 }),
                        decrypt_string.decrypt(new int[] { 51663, 160, 161, 157, 170, 188, 187, 174, 189, 187, 225, 225, 225 }));
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                Log.d(decrypt_string.decrypt(new int[] { 49018, 35, 62, 41, 62, 49 }),
                        decrypt_string.decrypt(new int[] { 36, 75, 74, 118, 65, 85, 81, 65, 87, 80, 116, 65, 86, 73, 77, 87, 87, 77, 75, 74, 118, 65, 87, 81, 72, 80, 10, 10, 10 }));
            }

            @Override
            public void onPause() {
                Log.d(decrypt_string.decrypt(new int[] { 58209, 56, 37, 50, 37, 42 }),
                        decrypt_string.decrypt(new int[] { 60966, 73, 72, 118, 71, 83, 85, 67, 8, 8, 8 }));
            }

            @Override
            public void onNewIntent(Intent intent) {
                Log.d(decrypt_string.decrypt(new int[] { 19424, 185, 164, 179, 164, 171 }),
                        decrypt_string.decrypt(new int[] { 53341, 50, 51, 19, 56, 42, 20, 51, 41, 56, 51, 41, 115, 115, 115 }));
            }

            @Override
            public void onDestroy() {
                Log.d(decrypt_string.decrypt(new int[] { 5010, 203, 214, 193, 214, 217 }),
                        decrypt_string.decrypt(new int[] { 16148, 123, 122, 80, 113, 103, 96, 102, 123, 109, 58, 58, 58 }));
                // Runs whatever the value of isSDKInit, and uses the context from YDSDK instead of
                // the activity passed to initSDK.
                MobclickAgent.onKillProcess(YDSDK.getInstance().getContext());
            }

            @Override
            public void onCreate() {
                Log.d(decrypt_string.decrypt(new int[] { 22226, 139, 150, 129, 150, 153 }),
                        decrypt_string.decrypt(new int[] { 6117, 138, 139, 166, 151, 128, 132, 145, 128, 203, 203, 203 }));
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Log.d(decrypt_string.decrypt(new int[] { 64668, 197, 216, 207, 216, 215 }),
                        decrypt_string.decrypt(new int[] { 31472, 159, 158, 179, 159, 158, 150, 153, 151, 133, 130, 145, 132, 153, 159, 158, 179, 152, 145, 158, 151, 149, 148, 222, 222, 222 }));
            }

            @Override
            public void onBackPressed() {
                Log.d(decrypt_string.decrypt(new int[] { 20154, 227, 254, 233, 254, 241 }),
                        decrypt_string.decrypt(new int[] { 36645, 74, 75, 103, 68, 70, 78, 117, 87, 64, 86, 86, 64, 65, 11, 11, 11 }));
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.d(decrypt_string.decrypt(new int[] { 50969, 64, 93, 74, 93, 82 }),
                        decrypt_string.decrypt(new int[] { 51652, 171, 170, 133, 167, 176, 173, 178, 173, 176, 189, 150, 161, 183, 177, 168, 176, 234, 234, 234 }));
            }
        });
    }

    /**
     * 统计玩家登录信息
     */
    public void loginEvent(String user, String channel) {
        // Returns without recording anything if initialisation never happened, so sign-ins made
        // before initSDK or without the grant are lost.
        if (!isSDKInit) {
            return;
        }
        // The argument order is reversed from this method's parameters: the channel parameter,
        // which hides the field of the same name, goes first and the user goes second.
        MobclickAgent.onProfileSignIn(channel, user);
    }

    public void logoutEvent() {
        // Uses the same guard as loginEvent, so a sign-off is sent only after a successful start.
        if (!isSDKInit) {
            return;
        }
        MobclickAgent.onProfileSignOff();
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Returns false until parseSDKParams has read the flag.
     */
    public boolean isDEBUG_MODES() {
        return DEBUG_MODES;
    }

}
