/*
 * Decides on a throttle whether to open a ProbeClient in the background and record whether that
 * worked. refresh compares the time since the first time stored in RefreshRecord with the interval
 * that RefreshBase gives for the type. When the interval has passed, it queues tryOpen. tryOpen
 * opens the client, stores status 1 or 0 with the current time, and closes the client.
 */
package com.bytedance.sdk.openadsdk.core.mk.throttle;

import com.bytedance.sdk.component.executor.AsyncTask2;
import com.bytedance.sdk.component.utils.ProbeClient;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.refresh.RefreshRecord;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import org.json.JSONObject;

public class PreloadChecker extends RefreshBase{

    public void refresh(JSONObject config, int type) {
        // Types 0 and 1 give the configured interval in ms, capped at one day. Other types, or
        // missing settings, give -1, so any non-negative elapsed time passes the check below.
        int interval = getInterval(type);

        long lastTime = RefreshRecord.getInstance().getTimeOne();
        long timeInterval = System.currentTimeMillis() - lastTime;
        // With an interval of 5000 and a last time of 1000, a call at 7000 sees 6000 and queues
        // the open. A call at 5500 sees 4500 and only logs.
        if (timeInterval > interval) {
            ThreadUtils2.registerCallback(new AsyncTask2(decrypt_string.decrypt(new int[]{27673, 107, 124, 126, 70, 106, 124, 119, 106, 118, 107})) {
                @Override
                public void run() {
                    tryOpen();
                }
            });
        } else {
            Logger2.debug(decrypt_string.decrypt(new int[]{52656, 200, 215, 211, 239, 195, 213, 222}), decrypt_string.decrypt(new int[]{1077, 80, 77, 69, 21, 86, 84, 91, 86, 80, 89}));
        }
    }

    /**
     * Stores 1 when open() reports true and 0 otherwise, with the current time as the first time
     * and 0 as the second, then closes the client whatever the result.
     */
    private ProbeClient tryOpen() {
        ProbeClient refresh = new ProbeClient(AppContextHolder.getContext(), 1, SdkManager.getInstance().getConfig());
        boolean available = refresh.open();
        Logger2.debug(decrypt_string.decrypt(new int[]{6301, 254, 238, 247, 194, 238, 248, 243}), decrypt_string.decrypt(new int[]{6770, 0, 23, 21, 82, 7, 30, 6, 82, 72}) + available);
        saveRecord(available ? 1 : 0, System.currentTimeMillis(), 0);
        refresh.close();
        refresh = null;
        return refresh;
    }
}
