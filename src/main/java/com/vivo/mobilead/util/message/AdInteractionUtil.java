package com.vivo.mobilead.util.message;

import android.app.Activity;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.util.AppUtils;
import com.vivo.mobilead.util.VADLog;

/**
 * Ties an ad's clicks to the event messages that come back for it (keyed by the ad's id), and
 * acts on them in the ad's activity.
 */
public class AdInteractionUtil {
    private static final String TAG = "AdInteractionUtil";
    /** The message of a link that no app took: the ad's download page opens instead. */
    static final int TYPE_LINK_FAILED = 1;

    public static void registerCallback(AdData adData, AdClickCallback callback) {
        if (adData == null || adData.getAdId() == null || callback == null) {
            return;
        }
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        if (!dispatcher.hasListener(adData.getAdId(), callback)) {
            dispatcher.addListener(adData.getAdId(), callback);
            dispatcher.startListening(adData.getAdId());
        }
    }

    public static void handleMessage(EventMessage message, AdData adData, Activity activity) {
        if (message == null || adData == null || activity == null) {
            return;
        }
        VADLog.d(TAG, "message " + message.getType() + " for " + message.getKey());
        if (message.getType() == TYPE_LINK_FAILED) {
            AppUtils.openDownloadPage(activity, adData, null);
        }
    }

    /** Stops listening for the ad's messages. */
    public static void unregister(AdData adData) {
        if (adData == null || adData.getAdId() == null) {
            return;
        }
        MessageDispatcher.getInstance().removeListener(adData.getAdId());
    }
}
