/*
 * Saves pending postback requests to a cache file and reads them back in limited batches. run
 * hands the queue's pending list to dispatch, which turns each request into JSON, wraps the array
 * in an object and writes it to a cache file. takeBatch reads a cache file, parses an object
 * holding an array, and rebuilds requests that are still below the attempt limit. The two share
 * lastResultEmpty, which takeBatch sets and dispatch reads to skip a write. An atomic flag lets
 * only one dispatch run at a time.
 */
package com.branolia.impl.sdk.network;

import android.text.TextUtils;

import com.branolia.impl.SettingKeys;
import com.branolia.impl.BaseTask;
import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.ResourceCacheManager;
import com.branolia.impl.sdk.SdkCore;
import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The task name passed to BaseTask in the constructor is its only setup; the queue supplies the
 * work and the SDK supplies settings, logging and cache access.
 */
public class PostbackDispatchTask extends BaseTask {

    private final Logger2 logger;
    private final PostbackQueue queue;
    /**
     * Set only when takeBatch reaches its end after reading the cache. The early returns for an
     * uncached or empty file leave it unchanged.
     */
    private boolean lastResultEmpty = false;
    /**
     * dispatch claims this flag with compareAndSet. A second call made while one is running
     * returns at once and writes nothing.
     */
    private AtomicBoolean inProgress = new AtomicBoolean();

    PostbackDispatchTask(PostbackQueue queue, SdkCore sdk) {
        super(decrypt_string.decrypt(new int[]  {40800, 48, 5, 18, 19, 9, 19, 20, 5, 14, 20, 48, 15, 19, 20, 2, 1, 3, 11, 49, 21, 5, 21, 5, 51, 1, 22, 5, 52, 1, 19, 11}), sdk);
        this.queue = queue;
        this.logger = sdk.getLogger();
    }

    @Override
    public void run() {
        // Each run writes the whole pending list at once rather than one request at a time.
        dispatch(queue.getPendingPostbacks());
    }

    /**
     * Returns at most count requests. The result is empty when the cache is absent, the file is
     * empty or the top-level parse fails. For example, with count 5 and eight entries where entry
     * 2 has reached the limit, entries 0, 1, 3, 4 and 5 are kept, and the loop stops after six
     * entries.
     */
    public List takeBatch(int count) {
        String deleteTag = decrypt_string.decrypt(new int[]  {35158, 36, 51, 59, 57, 32, 51, 23, 48, 34, 51, 36, 18, 51, 37, 51, 36, 63, 55, 58, 63, 44, 55, 34, 63, 57, 56, 16, 55, 63, 58});
        ArrayList<NetworkRequest2> result = new ArrayList<>();
        ResourceCacheManager manager = sdk.getSettingsService();
        String cacheKey = decrypt_string.decrypt(new int[]  {45083, 107, 126, 105, 104, 114, 104, 111, 126, 117, 111, 68, 107, 116, 104, 111, 121, 122, 120, 112, 68, 120, 122, 120, 115, 126, 53, 113, 104, 116, 117});
        // Reading goes ahead only if the cache reports an entry for this key. Otherwise the method
        // logs and returns an empty list.
        final boolean cached = manager.isCached(cacheKey, SdkCore.getAppContext());
        String TAG = decrypt_string.decrypt(new int[]  {45240, 232, 221, 202, 203, 209, 203, 204, 221, 214, 204, 232, 215, 203, 204, 218, 217, 219, 211, 233, 205, 221, 205, 221, 235, 217, 206, 221, 236, 217, 203, 211});
        if (cached) {
            File file = manager.getCacheFile(cacheKey, SdkCore.getAppContext());
            String json = manager.readFileToString(file);

            // An empty file returns here, before lastResultEmpty is updated.
            if (TextUtils.isEmpty(json)) {
                Logger2.logErrorSimple(TAG, decrypt_string.decrypt(new int[]  {392, 216, 231, 251, 252, 234, 233, 235, 227, 251, 168, 249, 253, 237, 253, 237, 168, 238, 225, 228, 237, 168, 224, 233, 251, 168, 230, 231, 168, 235, 231, 230, 252, 237, 230, 252, 166}));
                return result;
            }

            try {
                JSONArray array = new JSONObject(json).getJSONArray(decrypt_string.decrypt(new int[]  {18263, 39, 53}));

                if (Logger2.isDebugEnabled()) {
                    logger.logDebugMessage(TAG, decrypt_string.decrypt(new int[]  {60470, 114, 83, 69, 83, 68, 95, 87, 90, 95, 76, 95, 88, 81, 22})+array.length()+
                            decrypt_string.decrypt(new int[]  {22940, 188, 236, 243, 239, 232, 254, 253, 255, 247, 180, 239, 181, 178, 178, 178}));
                }
                // The capacity is at least 1, so an empty array still gets a small backing store.
                result.ensureCapacity(Math.max(1, array.length()));

                // The limit is read once before the loop. Each rebuilt request is compared against
                // it.
                final Integer attemptCount = (Integer) sdk.getSetting(SettingKeys.MAX_POSTBACK_ATTEMPTS);

                // Entries dropped for exceeding the limit or failing to parse do not count toward
                // count, so the loop may go past count entries.
                for (int i = 0; i < array.length() && result.size() < count; i++) {
                    // The per-entry try means one bad entry is logged and skipped while the rest
                    // are still read.
                    try {

                        JSONObject postbackJson = array.getJSONObject(i);

                        NetworkRequest2 request = new NetworkRequest2(postbackJson, sdk);

                        // Requests below the limit are kept. Those at or above it are logged and
                        // left out of the batch.
                        if (request.getAttemptCount() < attemptCount) {
                            result.add(request);
                        } else {
                            Logger2.logErrorSimple(TAG, decrypt_string.decrypt(new int[]  {61024, 51, 11, 9, 16, 16, 9, 14, 7, 64, 4, 5, 19, 5, 18, 9, 1, 12, 9, 26, 1, 20, 9, 15, 14, 64, 2, 5, 3, 1, 21, 19, 5, 64, 13, 1, 24, 9, 13, 21, 13, 64, 1, 20, 20, 5, 13, 16, 20, 64, 3, 15, 21, 14, 20, 64, 5, 24, 3, 5, 5, 4, 5, 4, 64, 6, 15, 18, 64, 16, 15, 19, 20, 2, 1, 3, 11, 90, 64})+ request);
                        }
                    } catch (Throwable throwable) {
                        Logger2.logErrorDetailed(TAG, decrypt_string.decrypt(new int[]  {37191, 18, 41, 38, 37, 43, 34, 103, 51, 40, 103, 35, 34, 52, 34, 53, 46, 38, 43, 46, 61, 34, 103, 55, 40, 52, 51, 37, 38, 36, 44, 103, 33, 53, 40, 42, 103, 45, 52, 40, 41}), throwable);
                        sdk.getEventTracker().logErrorWithMessage(TAG, decrypt_string.decrypt(new int[]  {7124, 176, 177, 167, 177, 166, 189, 181, 184, 189, 174, 177, 132, 187, 167, 160, 182, 181, 183, 191}), throwable);
                    }
                }

                if (Logger2.isDebugEnabled()) {
                    logger.logDebugMessage(TAG, decrypt_string.decrypt(new int[]  {47413, 102, 64, 86, 86, 80, 70, 70, 83, 64, 89, 89, 76, 21, 89, 90, 84, 81, 80, 81, 21, 69, 90, 70, 65, 87, 84, 86, 94, 21, 68, 64, 80, 64, 80, 21, 66, 92, 65, 93, 21})+result.size()+
                            decrypt_string.decrypt(new int[]  {25360, 48, 96, 127, 99, 100, 114, 113, 115, 123, 56, 99, 57, 62}));
                }

            } catch (Throwable throwable) {
                // This catch handles a failure to parse the file as a whole, so the result stays
                // empty.
                Logger2.logErrorDetailed(TAG, decrypt_string.decrypt(new int[]  {410, 220, 251, 243, 246, 255, 254, 186, 238, 245, 186, 246, 245, 251, 254, 186, 234, 245, 233, 238, 248, 251, 249, 241, 186, 235, 239, 255, 239, 255}), throwable);
                // The finally block makes sure the optional delete still happens even if reporting
                // the error throws.
                try {
                    sdk.getEventTracker().logErrorWithMessage(TAG, decrypt_string.decrypt(new int[]  {63098, 30, 31, 9, 31, 8, 19, 27, 22, 19, 0, 31, 42, 21, 9, 14, 24, 27, 25, 17, 43, 15, 31, 15, 31}), throwable);
                } finally {
                    // Drop the unreadable cache file when the setting asks for it
                    if ((Boolean) sdk.getSetting(SettingKeys.DELETE_POSTBACKS_FILE_ON_ERROR)) {
                        manager.deleteFileOrReport(file, deleteTag);
                    }
                }
            }
        } else {
            Logger2.logErrorSimple(TAG, decrypt_string.decrypt(new int[]  {23905, 49, 14, 18, 21, 3, 0, 2, 10, 18, 65, 16, 20, 4, 20, 4, 65, 7, 8, 13, 4, 65, 5, 14, 4, 18, 65, 15, 14, 21, 65, 4, 25, 8, 18, 21, 79}));
            return result;
        }
        // An empty result tells the next dispatch that the cache had nothing usable.
        lastResultEmpty = result.isEmpty();
        return result;
    }

    private void dispatch(List postbacks) {
        // Skips the write only when both the last read and the current queue are empty. An empty
        // queue with lastResultEmpty false still writes an empty array.
        if (lastResultEmpty && postbacks.isEmpty()) return;
        // Only the caller that flips the flag from false to true goes on.
        if (!inProgress.compareAndSet(false, true)) return;

        String TAG = decrypt_string.decrypt(new int[]  {13748, 228, 209, 198, 199, 221, 199, 192, 209, 218, 192, 228, 219, 199, 192, 214, 213, 215, 223, 229, 193, 209, 193, 209, 231, 213, 194, 209, 224, 213, 199, 223});
        final JSONArray array = new JSONArray();

        // Each element is expected to be a NetworkRequest2, the type takeBatch builds.
        for (Object obj : postbacks) {
            NetworkRequest2 cacheable = (NetworkRequest2) obj;

            // A request that fails to serialize is logged and left out, and the others are still
            // written.
            try {
                array.put(cacheable.toJson());
            } catch (Throwable throwable) {
                Logger2.logErrorDetailed(TAG, decrypt_string.decrypt(new int[]  {7822, 219, 224, 239, 236, 226, 235, 174, 250, 225, 174, 253, 235, 252, 231, 239, 226, 231, 244, 235, 174, 254, 225, 253, 250, 236, 239, 237, 229, 174, 250, 225, 174, 196, 221, 193, 192, 180, 174})+ cacheable, throwable);
                sdk.getEventTracker().logErrorWithMessage(TAG, decrypt_string.decrypt(new int[]  {31526, 85, 67, 84, 79, 71, 74, 79, 92, 67, 118, 73, 85, 82, 68, 71, 69, 77}), throwable);
            }
        }

        try {
            // The object that holds the array matches the shape takeBatch parses: an object with
            // an array inside.
            JSONObject json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]  {58837, 165, 183}), array);

            // The text is encoded with an explicit charset before the stream is handed to the file
            // writer.
            final ByteArrayInputStream inputStream = new ByteArrayInputStream(json.toString().getBytes(decrypt_string.decrypt(new int[]  {16063, 234, 235, 249, 146, 135})));
            // writeStreamToFile reports success as a boolean. Either outcome is only logged here,
            // and a failed write is not retried within this call.
            if (sdk.getSettingsService().writeStreamToFile(inputStream, sdk.getSettingsService().getCacheFile(decrypt_string.decrypt(new int[]  {54120, 24, 13, 26, 27, 1, 27, 28, 13, 6, 28, 55, 24, 7, 27, 28, 10, 9, 11, 3, 55, 11, 9, 11, 0, 13, 70, 2, 27, 7, 6}), SdkCore.getAppContext()), true)) {
                if (Logger2.isDebugEnabled()) {
                    logger.logDebugMessage(TAG, decrypt_string.decrypt(new int[]  {4211, 54, 11, 3, 28, 1, 7, 22, 23, 83, 3, 28, 0, 7, 17, 18, 16, 24, 83, 2, 6, 22, 6, 22, 83, 7, 28, 83, 23, 26, 0, 24, 93}));
                }
            } else {
                // The failure message is written only when debug logging is on.
                if (Logger2.isDebugEnabled()) {
                    logger.logErrorMessage(TAG, decrypt_string.decrypt(new int[]  {26777, 204, 247, 248, 251, 245, 252, 185, 237, 246, 185, 252, 225, 233, 246, 235, 237, 185, 233, 246, 234, 237, 251, 248, 250, 242, 185, 232, 236, 252, 236, 252, 185, 237, 246, 185, 253, 240, 234, 242, 183}));
                }
            }

        } catch (Throwable throwable) {
            // Catches failures in building or writing the JSON. The array is included in the
            // message so the lost content can be seen in the log.
            Logger2.logErrorDetailed(TAG, decrypt_string.decrypt(new int[]  {9788, 105, 82, 93, 94, 80, 89, 28, 72, 83, 28, 89, 68, 76, 83, 78, 72, 28, 76, 83, 79, 72, 94, 93, 95, 87, 79, 28, 72, 83, 28, 88, 85, 79, 87, 6, 28})+ array, throwable);
            sdk.getEventTracker().logErrorWithMessage(TAG, decrypt_string.decrypt(new int[]  {52390, 213, 195, 212, 207, 199, 202, 207, 220, 195, 246, 201, 213, 210, 196, 199, 197, 205, 247, 211, 195, 211, 195}), throwable);
        }

        // Clearing the flag lets the next run dispatch again.
        inProgress.set(false);
    }
}
