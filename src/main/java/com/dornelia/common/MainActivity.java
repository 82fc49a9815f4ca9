/*
 * Unity activity that forwards its lifecycle, activity-result, permission and touch callbacks to
 * YDSDK and YDUniAdSDK. It also runs background music through a MediaPlayer kept in static fields.
 * onCreate reads a preference through checkBgMusic to set a flag that onResume checks before
 * starting music. It then registers a listener whose onResult reports login outcomes, and starts a
 * thread that polls a preference for up to six seconds before initializing the SDKs on the UI
 * thread. Music is released in onPause and onStop and built again in onResume. The back key calls
 * exit, which calls YDUser.exit only when that is supported.
 */
package com.dornelia.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.common.decrypt_string;
import com.google.android.gms.AdManager;
import com.google.android.gms.Docking;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.uniadsdk.report.td.TDEventContans;
import com.uniadsdk.utils.AdUtils;
import com.unity3d.player.UnityPlayerActivity;
import com.valtevio.rhsdk.IYDActivitySDKListener;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.plugin.YDUser;
import com.valtevio.rhsdk.utils.SimplePreference;
import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;

import java.io.IOException;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Static, so it is shared by prepareMusic and startMusic; each of them sets it again whenever
     * it builds a new player.
     */
    private static AssetManager assetManager;
    /**
     * 媒体播放器
     */
    private static MediaPlayer player;
    /**
     * Set only by checkBgMusic and never cleared in this class. Because it is static, once it is
     * true every later onResume in the process starts music.
     */
    static boolean first;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to run before any content is added to the window, so it comes
        // before super.onCreate.
        super.onCreate(savedInstanceState);
        Docking.fromActivityOnCreate(this);
        // Runs before the first onResume, so the flag is already set when onResume checks it.
        checkBgMusic(this);

        setYDRHSDKListener();
        // The SDK onCreate calls run here, but init, setContext and showFloatingView run later on
        // the UI thread, once the polling thread finishes.
        YDSDK.getInstance().onCreate();
        YDUniAdSDK.getInstance().onCreate();

        //新开线程，去判断是否需要等待获取配置表。
        Thread checkStartThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls in steps of 500 ms until 6000 ms have passed, so at most 12 sleeps happen.
                // The preference is read before each sleep.
                int maxWaitTime = 6000;

                int curWaitTime = 0;
                int eachWaitTime = 500;
                boolean isOk = false;
                while (curWaitTime < maxWaitTime) {

                    Application app = YDSDK.getInstance().getApplication();
                    // The key is the string from decrypt_string.decrypt, and the default is 1. A
                    // missing key therefore counts as ready and ends the wait on the first pass;
                    // any other stored value keeps it polling.
                    int isAllowAdCacheInit = SimplePreference.getInt(decrypt_string.decrypt(new int[]{5871, 154, 129, 134, 142, 139, 176, 134, 156, 176, 128, 132}), 1, app);
                    if (isAllowAdCacheInit == 1) {
                        isOk = true;
                        break;
                    }
                    try {
                        Thread.sleep(eachWaitTime);
                        curWaitTime += eachWaitTime;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt ends the wait early with isOk still false, which leads to
                        // the branch that sends the report.
                        break;
                    }
                }
                // Copied into a final local so the anonymous Runnable below can capture it.
                final boolean finalIsOk = isOk;
                // SDK init, setContext and the floating view all take the activity, so they are
                // posted to the UI thread rather than run on this worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finalIsOk) {
                            YDSDK.getInstance().init(MainActivity.this);
                            YDUniAdSDK.getInstance().setContext(MainActivity.this);
                            YDUniAdSDK.getInstance().showFloatingView(MainActivity.this);
                        } else {
                            // This branch runs the same three calls as the success branch and then
                            // adds the report below.
                            YDSDK.getInstance().init(MainActivity.this);
                            YDUniAdSDK.getInstance().setContext(MainActivity.this);
                            YDUniAdSDK.getInstance().showFloatingView(MainActivity.this);

                            // Reached after a 6000 ms timeout or an interrupt. Both text arguments
                            // come from decrypt_string.decrypt.
                            AdUtils.doTDCommonReport(TDEventContans.TD_EVENT_REQUEST_AD_CONFIG, decrypt_string.decrypt(new int[]{13656, 43, 60, 51, 91014, 112987, 112861, 86190}), decrypt_string.decrypt(new int[]{22547}));
                        }
                    }
                });

            }
        });
        checkStartThread.start();

    }

    private void setYDRHSDKListener() {
        // Every callback except onResult has an empty body, so login, auth, real-name,
        // account-switch, logout and quit events have no effect here.
        YDSDK.getInstance().setSDKListener(new IYDActivitySDKListener() {
            @Override
            public void onLoginResult(String s) {

            }

            @Override
            public void onAuthResult(UToken UToken) {

            }

            @Override
            public void onRealNameResult(URealNameInfo URealNameInfo) {

            }

            @Override
            public void onSwitchAccount(String s) {

            }

            @Override
            public void onSwitchAccount() {

            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onSureQuitResult() {


            }

            @Override
            public void onCancelQuitResult() {


            }

            @Override
            public void onResult(int code, String s) {
                // Code 4 reports a status of 1 with a fixed text. Code 5 reports 0 with the SDK's
                // own message s. Every other code is ignored. Exceptions thrown by the report are
                // printed and swallowed, so the callback itself never throws.
                switch (code) {
                    case 4:
                        try {
                            AdManager.getInstance().doLoginReport(decrypt_string.decrypt(new int[]{26068, 184, 187, 179, 189, 186, 139, 166, 177, 167, 161, 184, 160}), 1, decrypt_string.decrypt(new int[]{10480, 89739, 96165, 84704, 96879}));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 5:
                        try {
                            AdManager.getInstance().doLoginReport(decrypt_string.decrypt(new int[]{26068, 184, 187, 179, 189, 186, 139, 166, 177, 167, 161, 184, 160}), 0, s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        YDSDK.getInstance().onResume();
        YDUniAdSDK.getInstance().onResume();
        //如果背景音乐开着，就重新播放背景音乐。
        if (first) {
            startMusic(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        YDSDK.getInstance().onPause();
        YDUniAdSDK.getInstance().onPause();
        //停止播放背景音乐。
        try {
            // Resetting, releasing and nulling the player lets startMusic build a new one on the
            // next resume. Any exception is dropped so the pause continues.
            if ((player != null)) {
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        YDSDK.getInstance().onStop();
        YDUniAdSDK.getInstance().onStop();
        //停止播放背景音乐。
        try {
            // onStop follows onPause, which has normally already nulled the player, so this block
            // usually does nothing.
            if ((player != null)) {
                player.reset();
                player.release();
                player = null;

            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        YDSDK.getInstance().onStart();
        YDUniAdSDK.getInstance().onStart();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YDSDK.getInstance().onNewIntent(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        YDSDK.getInstance().onDestroy();
        // The method name onDestory is used as YDUniAdSDK spells it.
        YDUniAdSDK.getInstance().onDestory();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YDSDK.getInstance().onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YDSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YDSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        YDUniAdSDK.getInstance().onScreenTouchEvent();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super.dispatchTouchEvent calls onUserInteraction on down events. With this move check,
        // both presses and drags reach onScreenTouchEvent, while every event, whatever its action,
        // goes to onScreenTouchEventXY.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            YDUniAdSDK.getInstance().onScreenTouchEvent();
        }
        YDUniAdSDK.getInstance().onScreenTouchEventXY(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returns true for every key without calling super, so key-up events go no further.
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts exit to the main thread. Every key-down returns false without calling super,
        // so UnityPlayerActivity's own key-down handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YDSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // 退出游戏
                    exit();
                }
            });
        }
        return false;
    }

    public void exit() {
        // The feature name passed to isSupport is the string from decrypt_string.decrypt. When it
        // is unsupported, pressing back does nothing.
        boolean isExitPay = YDUser.getInstance().isSupport(decrypt_string.decrypt(new int[]{48112, 149, 136, 153, 132}));
        if (isExitPay) {
            YDUser.getInstance().exit();
        }

    }


    /**
     * 播放背景音乐
     */
    public void prepareMusic() {
        // Overwrites the static player and assetManager without releasing an existing player. If
        // openFd or prepare throws, the exception is printed and the new, unstarted player stays
        // assigned.
        player = new MediaPlayer();
        assetManager = getAssets();
        // 从assets目录下获取指定音乐的AssetFileDescriptor
        AssetFileDescriptor afd;
        try {
            afd = assetManager.openFd(decrypt_string.decrypt(new int[]{13797, 132, 132, 203, 136, 149, 214}));
            // 使用MediaPlayer加载指定的声音文件。
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            //准备声音
            player.prepare();
            //播放
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //停止播放背景音乐。
    public static void stopMusic(Context context) {
        // The context argument is unused. This does the same release as onPause.
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }


    //开启背景音乐
    public static void startMusic(Context context) {

        AssetFileDescriptor afd;
        try {
            // An existing player is resumed from its current position. Otherwise a new one is
            // built, prepared synchronously on the calling thread and started.
            if (player != null) {
                player.start();
            } else {
                player = new MediaPlayer();
                assetManager = context.getAssets();
                // 从assets目录下获取指定音乐的AssetFileDescriptor对象
                afd = assetManager.openFd(decrypt_string.decrypt(new int[]{49649, 144, 144, 223, 156, 129, 194}));
                // 使用MediaPlayer加载指定的声音文件。

                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The descriptor is closed once setDataSource has been given it, before prepare
                // runs.
                afd.close();
                //准备声音
                player.prepare();
                player.start();
                // 监听播放完成
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer arg0) {
                        //循环播放
                        player.start();
                        // This listener fires only when the first pass finishes. Turning on
                        // looping there means later passes repeat without a completion callback.
                        player.setLooping(true);
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查看背景音乐要不要播放
     */
    public static void checkBgMusic(Context ctx) {
        // The preferences file is named by the package name plus a suffix from
        // decrypt_string.decrypt. The boolean defaults to false, so a missing file or key leaves
        // first unchanged.
        SharedPreferences mPrefs = ctx.getSharedPreferences((ctx.getPackageName() + decrypt_string.decrypt(new int[]{21339, 117, 45, 105, 117, 43, 55, 58, 34, 62, 41, 43, 41, 62, 61, 40})), MODE_PRIVATE);
        boolean isOpenBgMusc = mPrefs.getBoolean(decrypt_string.decrypt(new int[]{15986, 16, 21, 31, 7, 1, 27, 17}), false);
        if (isOpenBgMusc) {
            // Only ever sets the flag to true. A false value never clears a flag set earlier in
            // the process.
            first = true;
        }
    }


}
