package com.bytedance.sdk.openadsdk.core.volume;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.helper.AudioFocusHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolumeObserverTest {

    @Test
    public void volumeReadAndAudioFocusStopAtHiddenServiceName() {
        Application app = RuntimeEnvironment.getApplication();
        TTAdSdk.init(app);
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);

        VolumeObserver observer = new VolumeObserver(app);
        observer.registerReceiver();
        // The audio service is looked up under a hidden name, so the live reading takes its
        // no-AudioManager answer.
        assertEquals(-1, observer.getCurrentVolume());
        observer.unregisterReceiver();

        // No settings reply kept: audio focus stays off and a request answers -1.
        assertEquals(-1, new AudioFocusHelper().requestAudioFocus());
    }
}
