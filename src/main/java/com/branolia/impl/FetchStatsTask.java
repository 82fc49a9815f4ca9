/*
 * Task that, when run, reads the current ad statistics snapshot from the SDK and hands it to the
 * callback; the callback is invoked on whatever thread runs the task and must not be null.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.common.decrypt_string;

public class FetchStatsTask extends BaseTask {
    private final ResultCallback callback;

    public interface ResultCallback {
        void onResult(AdStats.AdStatsSnapshot snapshot);
    }

    public FetchStatsTask(SdkCore sdk, ResultCallback callback) {
        super(decrypt_string.decrypt(new int[]{21495, 163, 150, 132, 156, 180, 152, 155, 155, 146, 148, 131, 182, 147, 129, 146, 133, 131, 158, 132, 158, 153, 144, 190, 147}), sdk, true);
        this.callback = callback;
    }

    @Override
    public void run() {
        AdStats sdkStats = this.sdk.getAdStats();
        AdStats.AdStatsSnapshot snapshot = sdkStats.getSnapshot();

        this.callback.onResult(snapshot);
    }
}
