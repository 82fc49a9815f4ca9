package com.vivo.unionsdk.http;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts server requests (HttpRequestTask) off the main thread. Reports go through one serial
 * queue so they leave in order.
 */
public class DataLoader {
    private static final int POST = 0;
    private static final int GET = 1;
    private static final ExecutorService REPORT_QUEUE = Executors.newSingleThreadExecutor(ThreadUtils.sThreadFactory);

    public static void load(String url, java.util.Map<String, String> params, DataLoadCallback callback, DataParser parser) {
        load(url, POST, params, callback, parser);
    }

    public static void load(String url, int requestType, java.util.Map<String, String> params, DataLoadCallback callback, DataParser parser) {
        if (failIfNoUrl(url, callback)) {
            return;
        }
        ThreadUtils.runOnWorkerThread(new HttpRequestTask(params == null ? null : new HashMap<>(params), requestType, url, callback, parser));
    }

    /**
     * A GET request with the params in the query.
     */
    public static void loadData(String url, java.util.Map<String, String> params, DataLoadCallback callback, DataParser parser) {
        if (failIfNoUrl(url, callback)) {
            return;
        }
        ThreadUtils.runOnWorkerThread(new HttpRequestTask(null, GET, com.vivo.unionsdk.utils.UrlHelpers.appendParams(url, params), callback, parser));
    }

    public static void enqueueRequest(String url, java.util.Map<String, String> params, DataLoadCallback callback, DataParser parser) {
        if (failIfNoUrl(url, callback)) {
            return;
        }
        REPORT_QUEUE.execute(new HttpRequestTask(params == null ? null : new HashMap<>(params), POST, url, callback, parser));
    }

    /**
     * A request without an address cannot start: its callback gets the network error.
     */
    private static boolean failIfNoUrl(String url, DataLoadCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            return false;
        }
        if (callback != null) {
            callback.onDataLoadFailed(new LoadError(0));
        }
        return true;
    }
}
