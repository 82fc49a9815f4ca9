/*
 * Keeps a paused flag set by onPause and cleared by onResume, and writes a fixed message through
 * EventLog, with logPrefix in front, each time either method runs.
 */
package com.bytedance.sdk.openadsdk.core.tracking.events;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.component.adexpress.cache.ResourceCache;
import com.bytedance.sdk.openadsdk.core.monitor.log.EventLog;
import com.common.decrypt_string;

public class EventReporter {

    /**
     * volatile so that a change made by onPause or onResume is seen at once by threads reading it.
     */
    private volatile boolean paused;

    private String logPrefix;

    public volatile ResourceCache listener;

    /**
     * Logs before clearing paused, so the entry is written while the previous state still holds.
     */
    public void onResume(boolean b, AdModel adModel) {
        logEvent(decrypt_string.decrypt(new int[]{730, 137, 191, 169, 169, 179, 181, 180, 247, 181, 180, 155, 174, 174, 187, 185, 178, 142, 181, 141, 179, 180, 190, 181, 173}));
        paused = false;
    }

    public void onPause() {
        logEvent(decrypt_string.decrypt(new int[]{21707, 152, 174, 184, 184, 162, 164, 165, 230, 164, 165, 143, 174, 191, 170, 168, 163, 174, 175, 141, 185, 164, 166, 156, 162, 165, 175, 164, 188}));
        paused = true;
    }

    /**
     * Prepends logPrefix and a fixed separator; a null logPrefix appears as the text null, because
     * string concatenation converts it.
     */
    private void logEvent(String format) {
        EventLog.log(logPrefix + decrypt_string.decrypt(new int[]{56707, 163, 185, 163}) + format);
    }

}
