/*
 * Queries a content provider for configuration on a single background thread and stores the expire
 * and refresh limits it returns. startFetch records a random request id with the current time
 * before queueing fetchConfig. The caller gets an answer at once, and the provider's result only
 * affects later age checks. fetchConfig logs and swallows failures, leaving the stored limits
 * untouched.
 */
package com.vivo.ad.config2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher {
    /**
     * Created lazily on first use. The shown caller of startFetch holds the ConfigCache class
     * lock, which keeps the null check from racing.
     */
    private static ExecutorService executor;

    static String startFetch(final Context context, final PrefStore store, final long timeMillis) {
        // Decimal text of a random int, which is both sent to the provider and saved as the cached
        // value.
        String paramValue = Integer.toString(Math.abs(new Random().nextInt()));
        final String requestId = paramValue;
        store.saveValue(requestId, timeMillis);
        if (executor == null) {
            // With no core threads and an unbounded queue, the executor starts at most one worker
            // and runs tasks in submission order. The thread ends after 3 seconds idle.
            executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        }
        // the content provider is queried on a background thread
        executor.submit(new Runnable() {
            @Override
            public void run() {
                ConfigFetcher.fetchConfig(context, requestId, store);
            }
        });
        return requestId;
    }

    private static void fetchConfig(Context context, String requestId, PrefStore store) {
        String TAG = decrypt_string.decrypt(new int[]{36553, 129, 160, 173, 172, 154, 172, 170, 188, 187, 172, 159, 168, 165, 188, 172, 138, 166, 167, 167, 172, 170, 189});
        boolean logScored = false;
        String CONTENT_URL = decrypt_string.decrypt(new int[]{36894, 125, 113, 112, 106, 123, 112, 106, 36, 49, 49, 125, 113, 115, 48, 124, 124, 117, 48, 127, 110, 110, 109, 106, 113, 108, 123, 48, 110, 108, 113, 104, 119, 122, 123, 108, 48, 127, 110, 110, 109, 106, 127, 106, 107, 109});
        try {
            Uri uri = Uri.parse(CONTENT_URL);
            Bundle args = new Bundle();
            args.putString(decrypt_string.decrypt(new int[]{58584, 174, 185, 180, 173, 189}), requestId);
            // Sends the request id through the provider's call mechanism; a null bundle skips
            // straight to the final log.
            Bundle bundle = context.getContentResolver().call(uri, decrypt_string.decrypt(new int[]{35000, 205, 200, 220, 217, 204, 221, 235, 221, 219, 205, 202, 221, 238, 217, 212, 205, 221}), (String) null, args);
            if (bundle != null) {
                String configString = bundle.getString(decrypt_string.decrypt(new int[]{32140, 254, 233, 255, 249, 224, 248, 198, 255, 227, 226}));
                DebugLog.logInfo(TAG, decrypt_string.decrypt(new int[]{41875, 225, 246, 224, 230, 255, 231, 217, 224, 252, 253, 169}) + configString);
                if (!TextUtils.isEmpty(configString)) {
                    // Set before parsing, so the final log line means only that no non-empty
                    // string arrived.
                    logScored = true;
                    try {
                        JSONObject json = new JSONObject(configString);
                        // Level and message are read only for logging; optInt and optString give 0
                        // or an empty string when the field is absent.
                        int logLevel = json.optInt(decrypt_string.decrypt(new int[]{57978, 25, 21, 30, 31}));
                        String message = json.optString(decrypt_string.decrypt(new int[]{44405, 24, 16, 6, 6, 20, 18, 16}));
                        // A missing or non-numeric field yields -1, which saveCounters ignores, so
                        // the previous limit stays in force.
                        long expire = json.optLong(decrypt_string.decrypt(new int[]{56296, 156, 156, 132, 187, 141, 139, 135, 134, 140}), -1);
                        long refresh = json.optLong(decrypt_string.decrypt(new int[]{42439, 178, 183, 163, 166, 179, 162, 139, 174, 170, 174, 179}), -1);
                        store.saveCounters(expire, refresh);
                        DebugLog.logInfo(decrypt_string.decrypt(new int[]{16236, 13, 28, 28, 37, 2, 10, 3}), new StringBuilder().append(decrypt_string.decrypt(new int[]{44990, 221, 209, 218, 219, 132})).append(logLevel).append(decrypt_string.decrypt(new int[]{12591, 3, 66, 74, 92, 92, 78, 72, 74, 21})).append(message).append(decrypt_string.decrypt(new int[]{36746, 166, 254, 254, 230, 176})).append(expire).append(decrypt_string.decrypt(new int[]{47775, 179, 234, 239, 251, 254, 235, 250, 211, 246, 242, 246, 235, 165})).append(refresh).toString());
                        return;
                    } catch (JSONException e) {
                        DebugLog.logError(TAG, decrypt_string.decrypt(new int[]{53862, 32, 7, 15, 10, 84}), e);
                        return;
                    }
                }
            }
        } catch (Exception e2) {
            // Any failure in resolving or calling the provider ends up here and is only logged.
            DebugLog.logError(TAG, decrypt_string.decrypt(new int[]{45982, 216, 255, 247, 242, 175}), e2);
        }
        if (!logScored) {
            DebugLog.logInfo(TAG, decrypt_string.decrypt(new int[]{62239, 107, 109, 126, 113, 108, 121, 122, 109, 63, 89, 126, 118, 115}));
        }
    }
}
