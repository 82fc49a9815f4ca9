/*
 * Wraps Android audio focus behind a settings switch that is read once in the constructor. When
 * the switch is off, no listener or AudioManager is set up, requestAudioFocus returns -1 and
 * abandonAudioFocus does nothing. Otherwise requestAudioFocus asks for transient focus, through an
 * AudioFocusRequest on API 26 and later or through the stream-based call before that.
 * abandonAudioFocus must be called on the same instance afterwards, because on the API 26 path it
 * releases the focusRequest stored by the last request.
 */
package com.bytedance.sdk.openadsdk.helper;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.common.decrypt_string;

public class AudioFocusHelper {
    /**
     * Fixed at construction; every public method checks it first and does nothing when it is
     * false.
     */
    private boolean focusEnabled;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private AudioAttributes audioAttributes;
    /**
     * Rebuilt on each requestAudioFocus call on API 26 and later and passed back by
     * abandonAudioFocus, so it stays null until a request has been made.
     */
    private AudioFocusRequest focusRequest;

    public AudioFocusHelper() {
        focusEnabled = false;
        focusEnabled = AppContextHolder.getSettings().isAudioFocusEnabled();
        if(!focusEnabled) {
            return;
        }
        this.focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // The listener only logs the focus change code; playback is neither paused nor
                // resumed here.
                Logger2.print(decrypt_string.decrypt(new int[]{37250, 250, 227, 247, 230, 228, 184}) + focusChange);
            }
        };
        // If the service lookup yields null, audioManager stays null, both request paths return -1
        // and abandoning does nothing.
        audioManager = (AudioManager) AppContextHolder.getContext().getSystemService(decrypt_string.decrypt(new int[]{23937, 224, 244, 229, 232, 238}));
    }

    public int requestAudioFocus() {
        if(!focusEnabled) {
            return -1;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
        }
        // On API 26 and later, the Lollipop branch above has already set audioAttributes, so the
        // request carries media usage and music content type. Delayed gain is accepted, so the
        // returned code may report delayed focus rather than an immediate grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusListener)
                    .setAudioAttributes(audioAttributes)
                    .build();
            return audioManager != null ? audioManager.requestAudioFocus(focusRequest) : -1;
        } else {
            return audioManager != null ? audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) : -1;
        }
    }

    public void abandonAudioFocus() {
        if(!focusEnabled) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioManager != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
        } else {
            if (audioManager != null) {
                audioManager.abandonAudioFocus(focusListener);
            }
        }
    }

}
