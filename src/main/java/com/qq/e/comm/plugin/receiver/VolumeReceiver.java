/*
 * Listens for one broadcast action and, when the change concerns the music stream, reads the
 * current music volume from AudioManager and passes it to a VolumeListener. register and
 * unregister use the application context and an isRegister flag, so a repeated register or an
 * unmatched unregister is a no-op. The listener is called on whatever thread delivers the
 * broadcast.
 */
package com.qq.e.comm.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.common.decrypt_string;

public class VolumeReceiver extends BroadcastReceiver {

  private boolean             isRegister;

  private VolumeReceiver.VolumeListener volumeListener;

  public VolumeReceiver(VolumeReceiver.VolumeListener volumeListener) {
    this.volumeListener = volumeListener;
  }

  public void register(Context context) {

    try {
      if (isRegister) {
        return;
      }
      IntentFilter mFilter = new IntentFilter();
      mFilter.addAction(decrypt_string.decrypt(new int[]{45422, 15, 0, 10, 28, 1, 7, 10, 64, 3, 11, 10, 7, 15, 64, 56, 33, 34, 59, 35, 43, 49, 45, 38, 47, 32, 41, 43, 42, 49, 47, 45, 58, 39, 33, 32}));
      // Registration is on the application context, so the receiver lives with the app rather than
      // an Activity; if it throws, isRegister stays false and a later register tries again.
      context.getApplicationContext().registerReceiver(this, mFilter);
      isRegister = true;
    } catch (Exception e) {
      // ignored
    }
  }

  public void unregister(Context context) {
    if (!isRegister) {
      return;
    }

    try {
      context.getApplicationContext().unregisterReceiver(this);
      // If unregistering throws, isRegister stays true and a later unregister call retries.
      isRegister = false;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (decrypt_string.decrypt(new int[]{35800, 185, 182, 188, 170, 183, 177, 188, 246, 181, 189, 188, 177, 185, 246, 142, 151, 148, 141, 149, 157, 135, 155, 144, 153, 150, 159, 157, 156, 135, 153, 155, 140, 145, 151, 150}).equals(action)) {
      // A missing stream extra defaults to STREAM_MUSIC, so such an intent is treated as a
      // music-volume change.
      int stream = intent.getIntExtra(decrypt_string.decrypt(new int[]{64310, 87, 88, 82, 68, 89, 95, 82, 24, 91, 83, 82, 95, 87, 24, 115, 110, 98, 100, 119, 105, 96, 121, 122, 99, 123, 115, 105, 101, 98, 100, 115, 119, 123, 105, 98, 111, 102, 115}), AudioManager.STREAM_MUSIC);
      if (stream == AudioManager.STREAM_MUSIC) {
        //获取到当前音量值
        AudioManager audioManager = (AudioManager) context.getSystemService(decrypt_string.decrypt(new int[]{18339, 194, 214, 199, 202, 204}));
        // Reports the AudioManager volume index, whose range depends on the device; the int widens
        // to the listener's float parameter, and volumeListener must be non-null.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeListener.onVolumeChanged(currentVolume);
      }

    }
  }

  public interface VolumeListener {

    /**
     * 音量改变回调
     *
     * @param volume 当前音量大小
     */
    void onVolumeChanged(float volume);

  }
}
