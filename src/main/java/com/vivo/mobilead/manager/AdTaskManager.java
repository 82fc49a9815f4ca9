package com.vivo.mobilead.manager;

import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.cache.PageCacheManager;
import com.vivo.mobilead.net.UrlChecker;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;

import java.util.List;

/**
 * Runs the report requests that were stored while they could not be sent (the records of
 * PageCacheManager) once the network is back, and takes the SDK's exception reports.
 */
public class AdTaskManager {
    private static final String TAG = "AdTaskManager";
    private static final AdTaskManager INSTANCE = new AdTaskManager();
    private volatile boolean networkAvailable;

    public static AdTaskManager getInstance() {
        return INSTANCE;
    }

    /** Puts value in place of the placeholder key in a report URL template. */
    public static String replaceParam(String url, String key, String value) {
        if (url == null || key == null || key.isEmpty() || value == null) {
            return url;
        }
        return url.replace(key, value);
    }

    /**
     * Sends every stored record on a worker thread: a record past its expire time or sent
     * successfully is deleted, a failed one is kept with one more retry counted.
     */
    public void submitPendingTasks() {
        ThreadUtil.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                List<AdRecord> records = PageCacheManager.getInstance().queryAll();
                if (records == null) {
                    return;
                }
                UrlChecker checker = new UrlChecker();
                long now = System.currentTimeMillis();
                for (AdRecord record : records) {
                    if (record.getExpireTime() > 0 && record.getExpireTime() < now) {
                        PageCacheManager.getInstance().delete(record);
                    } else if (checker.isUrlReachable(record.getUrl())) {
                        PageCacheManager.getInstance().delete(record);
                    } else {
                        record.setRetryCount(record.getRetryCount() + 1);
                        PageCacheManager.getInstance().update(record);
                    }
                }
            }
        });
    }

    public void onNetworkAvailable() {
        networkAvailable = true;
        VADLog.d(TAG, "network available");
    }

    /** Records an exception the SDK caught, with the request values it came with. */
    public void reportException(Throwable throwable, boolean upload, String first, String second, String third) {
        VADLog.e(TAG, "exception (upload=" + upload + ") " + first + ", " + second + ", " + third, throwable);
    }
}
