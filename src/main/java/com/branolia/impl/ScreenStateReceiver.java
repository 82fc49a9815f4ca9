/*
 * Runs a callback after a timeout on a PausableTimer, and drives that timer from two broadcast
 * actions received through AppLovinBroadcastManager: one action calls stop on the timer, the other
 * calls resume. Each live instance is kept in a static set until cancel removes it. cancel also
 * pauses the timer and unregisters the receiver. A non-repeating timer cancels itself when it
 * fires, before the callback runs.
 */
package com.branolia.impl;

import android.content.Intent;
import android.content.IntentFilter;

import com.branolia.impl.sdk.AppLovinBroadcastManager;
import com.branolia.impl.sdk.SdkCore;
import com.common.decrypt_string;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ScreenStateReceiver implements AppLovinBroadcastManager.Receiver
{
    /**
     * Holds a strong reference to each scheduled instance; an instance leaves the set only through
     * cancel.
     */
    private static final Set instances = new HashSet();

    private final PausableTimer timer;
    private final SdkCore       sdk;

    private ScreenStateReceiver(final long timeoutMillis, final boolean repeatingIntervalTiming, final SdkCore sdk, final Runnable callback)
    {
        // For non-repeating timing, cancel runs before the callback, so the receiver is already
        // unregistered and out of the set when the callback starts. A null callback is allowed and
        // is skipped.
        timer = PausableTimer.schedule(timeoutMillis, repeatingIntervalTiming, sdk, () -> {
            if (!repeatingIntervalTiming) {
                cancel();
            }
            if (callback != null) {
                callback.run();
            }
        });

        this.sdk = sdk;

        // Registration happens after the timer is scheduled, so the timer is already counting when
        // the broadcasts start being received.
        instances.add(this);
        AppLovinBroadcastManager.registerReceiver(this, new IntentFilter(decrypt_string.decrypt(new int[]{56462, 237, 225, 227, 160, 239, 254, 254, 190, 190, 226, 225, 248, 231, 224, 160, 239, 254, 254, 226, 231, 237, 239, 250, 231, 225, 224, 209, 254, 239, 251, 253, 235, 234})));
        AppLovinBroadcastManager.registerReceiver(this, new IntentFilter(decrypt_string.decrypt(new int[]{26070, 181, 185, 187, 248, 183, 166, 166, 230, 230, 186, 185, 160, 191, 184, 248, 183, 166, 166, 186, 191, 181, 183, 162, 191, 185, 184, 137, 164, 179, 165, 163, 187, 179, 178})));
    }

    public static ScreenStateReceiver schedule(final long timeoutMillis, final SdkCore sdk, final Runnable callback)
    {
        // Same as scheduleWithFlag with repeating timing off, so the instance cancels itself after
        // firing once.
        return scheduleWithFlag(timeoutMillis, false, sdk, callback);
    }

    public static ScreenStateReceiver scheduleWithFlag(final long timeoutMillis, final boolean repeatingIntervalTiming, final SdkCore sdk, final Runnable callback)
    {
        return new ScreenStateReceiver(timeoutMillis, repeatingIntervalTiming, sdk, callback);
    }

    public void cancel()
    {
        // The timer is paused rather than stopped, and the instance is then unregistered and
        // removed from the static set.
        timer.pause();

        AppLovinBroadcastManager.unregisterReceiver(this);

        instances.remove(this);
    }

    public long getTimeRemaining()
    {
        return timer.getTimeRemaining();
    }

    @Override
    public void onReceive(final Intent intent, final Map extraData)
    {
        final String action = intent.getAction();
        // The first action stops the timer and the second resumes it; any other action is ignored.
        if (decrypt_string.decrypt(new int[]{6655, 156, 144, 146, 209, 158, 143, 143, 207, 207, 147, 144, 137, 150, 145, 209, 158, 143, 143, 147, 150, 156, 158, 139, 150, 144, 145, 160, 143, 158, 138, 140, 154, 155}).equals(action)) {
            timer.stop();
        } else if (decrypt_string.decrypt(new int[]{52406, 213, 217, 219, 152, 215, 198, 198, 134, 134, 218, 217, 192, 223, 216, 152, 215, 198, 198, 218, 223, 213, 215, 194, 223, 217, 216, 233, 196, 211, 197, 195, 219, 211, 210}).equals(action)) {
            timer.resume();
        }
    }
}
