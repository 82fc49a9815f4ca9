/*
 * Watches the device ringer mode and passes each change to registered listeners on the UI thread.
 * Receivers are registered only while at least one listener exists: one with the Android context
 * and two with AppLovinBroadcastManager. The two manager actions bracket a suppression window: the
 * first records the current mode and mutes notifications, and the second lifts the mute and sends
 * one notification if the mode changed meanwhile. It also reports the music stream's volume as a
 * fraction of its maximum.
 */
package com.branolia.impl.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.branolia.sdk.AppLovinSdkUtils;
import com.common.decrypt_string;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Extends BroadcastReceiver for the context registration and implements the manager's Receiver,
 * hence the two onReceive overloads.
 */
public class RingerModeMonitor extends BroadcastReceiver implements AppLovinBroadcastManager.Receiver {
    /**
     * Sentinel stored in lastRingerMode on registration and after a post-suppression report; it is
     * public and not final.
     */
    public static int ringerModeUnknown = -1;
    /**
     * Fallback maximum used when there is no AudioManager or the maximum query throws.
     */
    private static final Float defaultMaxVolume = 15.0F;
    
    private final Context context;
    private final AudioManager audioManager;
    private final SdkCore sdk;
    private final Object listenerLock = new Object();
    /**
     * Guarded by listenerLock; adding a listener already present is ignored.
     */
    private final Set listeners = new HashSet();
    private boolean isSuppressed;
    private int lastRingerMode;
    
    RingerModeMonitor(SdkCore sdk) {
        this.sdk = sdk;
        this.context = SdkCore.getAppContext();
        // getSystemService can return null, which the two volume methods check for.
        this.audioManager = (AudioManager) this.context.getSystemService(decrypt_string.decrypt(new int[]{47269, 196, 208, 193, 204, 202}));
    }
    
    public void addListener(final RingerModeListener listener) {
        synchronized (listenerLock) {
            // Returning early on a duplicate keeps size at 1 only for the first real listener, so
            // receivers are registered once.
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
            // Receivers are registered only while at least one listener exists
            if ((listeners.size() == 1)) {
                registerReceivers();
            }
        }
    }
    
    public void removeListener(final RingerModeListener listener) {
        synchronized (listenerLock) {
            // Removing an unknown listener does nothing, so receivers are unregistered only when
            // the last actual listener leaves.
            if (!listeners.contains(listener)) {
                return;
            }
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                unregisterReceivers();
            }
        }
    }
    
    public int getRingerMode() {
        return audioManager.getRingerMode();
    }
    
    /**
     * Example: volume 5 with a maximum of 15 gives about 0.333; returns null when there is no
     * AudioManager or the query throws.
     */
    public Float getVolumeFraction() {
        if (audioManager == null) {
            return null;
        }
        try {
            // Stream 3 is the music stream
            return (((float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / getMaxVolume());
        } catch (Throwable throwable) {
            sdk.getLogger();
            if (Logger2.isDebugEnabled()) {
                sdk.getLogger().logErrorWithThrowable(decrypt_string.decrypt(new int[]{46570, 171, 159, 142, 131, 133, 185, 143, 153, 153, 131, 133, 132, 167, 139, 132, 139, 141, 143, 152}), decrypt_string.decrypt(new int[]{63434, 159, 164, 171, 168, 166, 175, 234, 190, 165, 234, 169, 165, 166, 166, 175, 169, 190, 234, 174, 175, 188, 163, 169, 175, 234, 188, 165, 166, 191, 167, 175}), throwable);
            }
            return null;
        }
    }
    
    // Ringer modes 0 and 1 are silent and vibrate
    public static boolean isSilentOrVibrate(int ringerMode) {
        return ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE;
    }
    
    private void registerReceivers() {
        sdk.getLogger();
        if (Logger2.isDebugEnabled()) {
            sdk.getLogger().logDebugMessage(decrypt_string.decrypt(new int[]{14266, 251, 207, 222, 211, 213, 233, 223, 201, 201, 211, 213, 212, 247, 219, 212, 219, 221, 223, 200}), decrypt_string.decrypt(new int[]{53392, 223, 242, 227, 245, 226, 230, 249, 254, 247, 176, 226, 249, 254, 247, 245, 226, 176, 253, 255, 244, 245, 190, 190, 190}));
        }
        // Resets the recorded mode so a value left from an earlier registration period is not
        // compared.
        lastRingerMode = ringerModeUnknown;
        context.registerReceiver(this, new IntentFilter(decrypt_string.decrypt(new int[]{33222, 167, 168, 162, 180, 169, 175, 162, 232, 171, 163, 162, 175, 167, 232, 148, 143, 136, 129, 131, 148, 153, 139, 137, 130, 131, 153, 133, 142, 135, 136, 129, 131, 130})));
        AppLovinBroadcastManager.registerReceiver(this, new IntentFilter(decrypt_string.decrypt(new int[]{50577, 242, 254, 252, 191, 240, 225, 225, 161, 161, 253, 254, 231, 248, 255, 191, 240, 225, 225, 253, 248, 242, 240, 229, 248, 254, 255, 206, 225, 240, 228, 226, 244, 245})));
        AppLovinBroadcastManager.registerReceiver(this, new IntentFilter(decrypt_string.decrypt(new int[]{50438, 101, 105, 107, 40, 103, 118, 118, 54, 54, 106, 105, 112, 111, 104, 40, 103, 118, 118, 106, 111, 101, 103, 114, 111, 105, 104, 89, 116, 99, 117, 115, 107, 99, 98})));
    }
    
    private void unregisterReceivers() {
        sdk.getLogger();
        if (Logger2.isDebugEnabled()) {
            sdk.getLogger().logDebugMessage(decrypt_string.decrypt(new int[]{2299, 186, 142, 159, 146, 148, 168, 158, 136, 136, 146, 148, 149, 182, 154, 149, 154, 156, 158, 137}), decrypt_string.decrypt(new int[]{30852, 215, 240, 235, 244, 244, 237, 234, 227, 164, 235, 230, 247, 225, 246, 242, 229, 240, 237, 235, 234, 164, 235, 226, 164, 233, 241, 240, 225, 164, 247, 243, 237, 240, 231, 236, 164, 247, 240, 229, 240, 225, 170, 170, 170}));
        }
        // Undoes all three registrations made in registerReceivers.
        context.unregisterReceiver(this);
        AppLovinBroadcastManager.unregisterReceiver(this);
    }
    
    /**
     * Returns the stream's maximum as a float, or 15 when it cannot be read.
     */
    private Float getMaxVolume() {
        if (audioManager == null) {
            return defaultMaxVolume;
        }
        try {
            return (float)audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        } catch (Throwable throwable) {
            sdk.getLogger();
            if (Logger2.isDebugEnabled()) {
                sdk.getLogger().logErrorWithThrowable(decrypt_string.decrypt(new int[]{4913, 112, 68, 85, 88, 94, 98, 84, 66, 66, 88, 94, 95, 124, 80, 95, 80, 86, 84, 67}), decrypt_string.decrypt(new int[]{10521, 76, 119, 120, 123, 117, 124, 57, 109, 118, 57, 122, 118, 117, 117, 124, 122, 109, 57, 109, 113, 124, 57, 116, 120, 97, 112, 116, 108, 116, 57, 125, 124, 111, 112, 122, 124, 57, 111, 118, 117, 108, 116, 124}), throwable);
            }
            return defaultMaxVolume;
        }
    }
    
    private void notifyListeners(final int ringerMode) {
        // While suppressed, changes are dropped; the end-of-suppression broadcast compares against
        // the mode recorded at the start.
        if (isSuppressed) {
            return;
        }
        sdk.getLogger();
        if (Logger2.isDebugEnabled()) {
            sdk.getLogger().logDebugMessage(decrypt_string.decrypt(new int[]{33505, 160, 148, 133, 136, 142, 178, 132, 146, 146, 136, 142, 143, 172, 128, 143, 128, 134, 132, 147}), decrypt_string.decrypt(new int[]{15327, 141, 182, 177, 184, 186, 173, 255, 178, 176, 187, 186, 255, 182, 172, 255}) + ringerMode);
        }
        // Iterates under the lock so add and remove cannot change the set mid-loop; each callback
        // is posted to the UI thread with the captured mode.
        synchronized (listenerLock) {
            for (RingerModeListener listener : (Set<RingerModeListener>) listeners) {
                AppLovinSdkUtils.runOnUiThread(() -> listener.onRingerModeChanged(ringerMode));
            }
        }
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only this one action is handled, and the mode is read fresh from AudioManager rather
        // than from the intent.
        if (decrypt_string.decrypt(new int[]{58859, 138, 133, 143, 153, 132, 130, 143, 197, 134, 142, 143, 130, 138, 197, 185, 162, 165, 172, 174, 185, 180, 166, 164, 175, 174, 180, 168, 163, 170, 165, 172, 174, 175}).equals(action)) {
            notifyListeners(audioManager.getRingerMode());
        }
    }
    
    @Override
    public void onReceive(Intent intent, Map map) {
        String action = intent.getAction();
        if (decrypt_string.decrypt(new int[]{13349, 70, 74, 72, 11, 68, 85, 85, 21, 21, 73, 74, 83, 76, 75, 11, 68, 85, 85, 73, 76, 70, 68, 81, 76, 74, 75, 122, 85, 68, 80, 86, 64, 65}).equals(action)) {
            isSuppressed = true;
            // Records the mode at the start of suppression for comparison when it ends.
            lastRingerMode = audioManager.getRingerMode();
        }
        else if (decrypt_string.decrypt(new int[]{21102, 13, 1, 3, 64, 15, 30, 30, 94, 94, 2, 1, 24, 7, 0, 64, 15, 30, 30, 2, 7, 13, 15, 26, 7, 1, 0, 49, 28, 11, 29, 27, 3, 11, 10}).equals(action)) {
            isSuppressed = false;
            // Report a change that happened while notifications were suppressed
            if (lastRingerMode != audioManager.getRingerMode()) {
                // Because no real mode equals -1, a second end broadcast without a new start would
                // notify again.
                lastRingerMode = ringerModeUnknown;
                // Example: mode 2 recorded at start, changed to 0 during suppression; at the end 2
                // != 0, so listeners receive 0.
                notifyListeners(audioManager.getRingerMode());
            }
        }
    }
    
    /**
     * Implementations receive the new mode on the UI thread and are not called while suppression
     * is active.
     */
    public interface RingerModeListener
    {
        void onRingerModeChanged(int ringerMode);
    }
}
