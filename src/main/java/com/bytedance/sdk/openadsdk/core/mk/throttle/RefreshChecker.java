/*
 * Throttled check that also waits for a readiness callback. refresh picks the stored time for the
 * type's family, the first time for 0/1 and the second for 2/3. scheduleRefresh queues a
 * background task when more than the interval has passed since that time. The task opens a
 * ProbeClient, waits up to getLimit ms for onReady, closes the client and stores the outcome:
 * status 0 on a failed open, 1 when ready, 3 when the wait ends without onReady.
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

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RefreshChecker extends RefreshBase {

    /**
     * Types outside 0..3 only log; no task is queued and no record is written.
     */
    public void refresh(JSONObject config, int type) {
        int interval = getInterval(type);
        String retTypeStr = decrypt_string.decrypt(new int[]{50738, 81, 71, 64, 18, 86, 64, 87, 8}) + type;
        String TAG = decrypt_string.decrypt(new int[]{59134, 134, 153, 157, 161, 141, 155, 144});
        Logger2.debug(TAG, retTypeStr);
        if (isTypeOne(type)) {
            scheduleRefresh(config, RefreshRecord.getInstance().getTimeOne(), interval);
        } else if (isTypeTwo(type)) {
            scheduleRefresh(config, RefreshRecord.getInstance().getTimeTwo(), interval);
        } else {
            Logger2.debug(TAG, decrypt_string.decrypt(new int[]{56164, 7, 5, 8, 68, 11, 16, 12, 68, 0, 13, 22}));
        }
    }

    private void scheduleRefresh(JSONObject config, long lastSuccessTime, long defaultSuccessdInterval) {
        long currentTime = System.currentTimeMillis();
        // An interval of -1 lets any non-negative elapsed time through. An interval of 60000 with
        // a last time of 10000 needs the clock past 70000.
        if (currentTime - lastSuccessTime > defaultSuccessdInterval) {
            ThreadUtils2.registerCallback(new AsyncTask2(decrypt_string.decrypt(new int[]{19335, 245, 226, 224, 216, 244, 226, 233, 244, 232, 245})) {
                @Override
                public void run() {
                    // A null result means open() failed and tryOpen has already stored status 0
                    // and closed the client, so the task ends here.
                    ProbeClient refresh = tryOpen();
                    if (refresh == null) {
                        return;
                    }

                    // The latch and flag are shared with onReady, which may run on another thread.
                    // The flag, not the await result, decides which status is stored.
                    final CountDownLatch countDownLatch = new CountDownLatch(1);
                    final AtomicBoolean isSuccess = new AtomicBoolean(false);
                    refresh.setCallback(new ProbeClient.Callback() {
                        @Override
                        public void onReady() {
                            String TAG = decrypt_string.decrypt(new int[]{37097, 145, 142, 138, 182, 154, 140, 135});
                            String msg = decrypt_string.decrypt(new int[]{20677, 170, 171, 182, 166});
                            Logger2.debug(TAG, msg);

                            // Success stores status 1 with the current time as the first time and
                            // 0 as the second, before releasing the waiting task.
                            saveRecord(1, System.currentTimeMillis(), 0);
                            isSuccess.set(true);
                            countDownLatch.countDown();
                        }
                    });

                    // Wait up to the configured limit for the callback
                    try {
                        // Returns once onReady counts down or after getLimit ms, 200 by default.
                        // On a timeout it falls through with isSuccess still false.
                        countDownLatch.await(getLimit(config), TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged. The task still closes the client and stores
                        // status 3 unless onReady had already run.
                        String msg = decrypt_string.decrypt(new int[]{7117, 186, 172, 164, 185, 237, 185, 164, 160, 168, 237, 164, 185, 136, 181, 174, 168, 189, 185, 164, 162, 163}) + e.getMessage();
                        Logger2.error(decrypt_string.decrypt(new int[]{30059, 19, 12, 8, 52, 24, 14, 5}), msg);
                    }

                    // Closed on every path after a successful open, and before any failure record
                    // is stored.
                    refresh.close();

                    if (!isSuccess.get()) {
                        // Failure stores status 3 with 0 as the first time and the current time as
                        // the second.
                        saveRecord(3, 0, System.currentTimeMillis());
                    }
                }
            });
        } else {
            Logger2.info(decrypt_string.decrypt(new int[]{64610, 26, 5, 1, 61, 17, 7, 12}), decrypt_string.decrypt(new int[]{36946, 49, 51, 60, 49, 55, 62}));
        }
    }

    /**
     * Returns an open client for the caller to close. When open() reports false, it instead stores
     * status 0 with the current time, closes the client and returns null.
     */
    private ProbeClient tryOpen() {
        ProbeClient refresh = new ProbeClient(AppContextHolder.getContext(), 1, SdkManager.getInstance().getConfig());
        boolean available = refresh.open();
        Logger2.info(decrypt_string.decrypt(new int[]{57128, 75, 91, 66, 119, 91, 77, 70}), decrypt_string.decrypt(new int[]{5457, 35, 52, 54, 113, 35, 52, 34, 107}) + available);
        if (!available) {
            saveRecord(0, System.currentTimeMillis(), 0);
            refresh.close();
            refresh = null;
        }
        return refresh;
    }

}
