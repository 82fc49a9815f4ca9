/*
 * Tracks media volume changes. registerReceiver subscribes a broadcast receiver, and on each
 * matching music-stream broadcast the receiver reads the current volume, skips unchanged or
 * negative readings and calls the listener. The receiver holds the observer only weakly, and the
 * observer keeps the last reading so that repeats are filtered. A listener must be set before
 * changes are delivered, and unregisterReceiver clears it, so a listener must be set again after
 * registering anew.
 */
package com.bytedance.sdk.openadsdk.core.volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

/**
 *
 * 一个监听系统音量变化的工具类
 */
public class VolumeObserver {

    /**
     * Used both to register and to unregister the receiver, so both calls go through this same
     * context.
     */
    private final Context context;
    private final AudioManager audioManager;//给系统其它模块进行通信的提供的服务

    private int lastVolume = -1;
    private boolean registered = false;//true 标识广播已注册

    /**
     * Starting at -1 means the first reading of 0 or more always counts as a change.
     */
    private int volume = -1;//上一次记录的音量
    private VolumeChangeReceiver volumeReceiver;//监听音量变化的广播
    private VolumeChangeListener listener;//观察者，通过此回调音量变化信息


    public VolumeObserver(Context context) {
        // The AudioManager comes from the application context; if the lookup yields null,
        // getCurrentVolume reports -1.
        this.context = context;
        //AudioManager提供访问音量和设备的音频钩子控制、正在播放的流和声音设置
        audioManager = (AudioManager) context.getApplicationContext()
                .getSystemService(decrypt_string.decrypt(new int[]{9160, 169, 189, 172, 161, 167}));
    }

    public int getLastVolume() {
        // Returns the last reading stored by the receiver or by setLastVolume, and -1 before
        // either has happened.
        return volume;
    }

    public void setLastVolume(int v) {
        // Changes the baseline, so a later broadcast whose reading equals v is ignored.
        this.volume = v;
    }

    public void setListener(VolumeChangeListener l) {
        this.listener = l;
    }

    /**
     * 注册系统音量改变的广播，不需要监听时应通过unregisterReceiver()取消收听的广播
     */
    public void registerReceiver() {
        //如果已经注册了广播，直接返回
        if (registered) {
            return;
        }

        try {
            //注册广播，监听音量大小改变
            volumeReceiver = new VolumeChangeReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(decrypt_string.decrypt(new int[]{22326, 87, 88, 82, 68, 89, 95, 82, 24, 91, 83, 82,
                    95, 87, 24, 96, 121, 122, 99, 123, 115, 105, 117, 126, 119, 120, 113, 115, 114, 105, 119, 117, 98,
                    127, 121, 120}));
            context.registerReceiver(volumeReceiver, intentFilter);
            registered = true;
        } catch (Throwable t) {
            Logger2.error(decrypt_string.decrypt(new int[]{58311, 145, 168, 171, 178, 170, 162, 132, 175, 166, 169, 160,
                    162, 136, 165, 180, 162, 181, 177, 162, 181}),
                    decrypt_string.decrypt(new int[]{29889, 179, 164, 166, 168, 178, 181, 164, 179, 147, 164, 162, 164,
                    168, 183, 164, 179, 132, 179, 179, 174, 179, 251, 225}), t);
        }
    }

    /**
     * 取消收听的广播
     */
    public void unregisterReceiver() {
        if (!registered) {
            return;
        }

        try {
            // If unregistering throws, the listener and the flag keep their values, so a later
            // call tries again.
            context.unregisterReceiver(volumeReceiver);
            listener = null;
            registered = false;
        } catch (Throwable t) {
            Logger2.error(decrypt_string.decrypt(new int[]{53141, 195, 250, 249, 224, 248, 240, 214, 253, 244, 251, 242,
                    240, 218, 247, 230, 240, 231, 227, 240, 231}),
                    decrypt_string.decrypt(new int[]{34840, 109, 118, 106, 125, 127, 113, 107, 108, 125, 106, 74, 125,
                    123, 125, 113, 110, 125, 106, 93, 106, 106, 119, 106, 34, 56}), t);
        }
    }

    /**
     * 获取当前音量
     * @return
     */
    public int getCurrentVolume() {
        try {
            // Reads the music stream volume, and returns -1 when there is no AudioManager or when
            // the call throws.
            return audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
        } catch (Throwable e) {
            Logger2.error(decrypt_string.decrypt(new int[]{15451, 13, 52, 55, 46, 54, 62, 24, 51, 58, 53, 60, 62, 20,
                    57, 40, 62, 41, 45, 62, 41}),
                    decrypt_string.decrypt(new int[]{63212, 139, 137, 152, 175, 153, 158, 158, 137, 130, 152, 161, 153,
                    159, 133, 143, 186, 131, 128, 153, 129, 137, 169, 158, 158, 131, 158, 214, 204}), e);
        }

        return -1;
    }

    public VolumeChangeListener getListener() {
        return listener;
    }

    /**
     *
     * 广播接受者
     */
    private static class VolumeChangeReceiver extends BroadcastReceiver {

        /**
         * The reference is weak so that a registered receiver does not keep the observer alive;
         * once the observer is collected, broadcasts are ignored.
         */
        private WeakReference<VolumeObserver> volumeObserver;

        public VolumeChangeReceiver(VolumeObserver observer) {
            volumeObserver = new WeakReference<>(observer);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String TAG = decrypt_string.decrypt(new int[]{4211, 37, 28, 31, 6, 30, 22, 48, 27, 18, 29, 20, 22, 60, 17,
                    0, 22, 1, 5, 22, 1});
            try {
                // Only the action compared here proceeds, and only when its stream-type extra
                // equals STREAM_MUSIC; a missing extra reads as -1 and is ignored.
                if (decrypt_string.decrypt(new int[]{24229, 196, 203, 193, 215, 202, 204, 193, 139, 200, 192, 193, 204,
                        196, 139, 243, 234, 233, 240, 232, 224, 250, 230, 237, 228, 235, 226, 224, 225, 250, 228, 230,
                        241, 236, 234, 235}).equals(intent.getAction())
                        && intent.getIntExtra(decrypt_string.decrypt(new int[]{18309, 228, 235, 225, 247, 234, 236, 225,
                        171, 232, 224, 225, 236, 228, 171, 192, 221, 209, 215, 196, 218, 211, 202, 201, 208, 200, 192,
                        218, 214, 209, 215, 192, 196, 200, 218, 209, 220, 213, 192}), -1)
                        == AudioManager.STREAM_MUSIC) { // 媒体音量改变才通知
                    Logger2.debug(TAG, decrypt_string.decrypt(new int[]{3879, 87477, 82036, 104660, 106216, 92702,
                            89343, 106301, 9, 9, 9, 9, 9, 9, 9}));
                    final VolumeObserver observer = volumeObserver.get();
                    if (observer == null) return;
                    final VolumeChangeListener listener = observer.getListener();
                    if (listener == null) return;
                    // The reading is stored before the negative check, so a -1 reading becomes the
                    // new baseline and the next non-negative one is reported; with a previous
                    // value of 5, a reading of 5 returns early, and a reading of 7 stores 7 and
                    // notifies 7.
                    final int lastVolume = observer.getCurrentVolume();
                    if (lastVolume == observer.getLastVolume()) return;
                    observer.setLastVolume(lastVolume);
                    if (lastVolume < 0) return;
                    listener.onVolumeChanged(lastVolume);
                }
            } catch (Throwable t) {
                // Failures are only logged and never reach the broadcast caller.
                Logger2.error(TAG, decrypt_string.decrypt(new int[]{35912, 39, 38, 30, 39, 36, 61, 37, 45, 11, 32, 41,
                        38, 47, 45, 44, 13, 58, 58, 39, 58, 114, 104}), t);
            }
        }
    }
}
