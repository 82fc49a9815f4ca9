/*
 * Gathers delivery diagnostics for batches of CacheItem records. It reads URLs, retry counts and
 * timing values out of each item's JSON, updates UploadStats counters, and writes log lines
 * through SdkLogger when the batch policy turns on stats, tracing or logging. Four ten-entry
 * histories and a per-key counter map are static state shared by every caller and guarded by the
 * DeviceReporter class lock. logAllFlows pushes request lines into the request history, and
 * attachMetadata later copies that joined history into an item's JSON, so the history an item
 * carries depends on which flows were logged before it. Most readers return null, 0 or -1 instead
 * of throwing when the JSON is missing or does not parse, and URL and body readers return null for
 * the preview and internal channels.
 */
package com.bytedance.sdk.component.log.core.util;

import android.text.TextUtils;

import com.bytedance.sdk.component.log.SdkLogger;
import com.bytedance.sdk.component.log.Statistics;
import com.bytedance.sdk.component.request.RequestManagerHub;
import com.bytedance.sdk.component.x.model.item.JsonCacheItem;
import com.bytedance.sdk.component.log.core.monitor.stats.UploadStats;
import com.bytedance.sdk.component.load.queue.dedupe.CacheResult;
import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.BatchPolicy;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.common.decrypt_string;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceReporter {

    /**
     * Bounded history of strings passed to recordEvent. Every history list holds at most 10
     * entries, oldest first, and is read and written only under the DeviceReporter class lock.
     */
    private static final LinkedList<String> recentEvents = new LinkedList<String>();
    /**
     * Filled by recordError, which attachReceiveTime calls with an item's URL.
     */
    private static final LinkedList<String> recentErrors = new LinkedList<String>();
    /**
     * Filled by recordTrace, which attachMetadata calls with an item's URL.
     */
    private static final LinkedList<String> recentTraces = new LinkedList<String>();
    /**
     * Filled by recordRequest with lines built in logRequestFlow and read by joinRequests; it is
     * the only history whose joined text can be produced without adding an entry.
     */
    private static final LinkedList<String> recentRequests = new LinkedList<String>();
    /**
     * Per-key counters for incrementCount; keys are never removed, so the map grows with each
     * distinct non-empty key.
     */
    private static final Map<String, Integer> counts = new HashMap<>();
    /**
     * Text returned by getLastLog until buildLog first runs; each buildLog call replaces it.
     */
    private static String lastLog = decrypt_string.decrypt(new int[]{50549, 0, 5, 25, 26, 20, 17, 42, 28, 27, 28, 1});
    /**
     * Both counters change only inside synchronized buildLog: totalCount rises on every call,
     * successCount only when success is true.
     */
    private static int totalCount = 0;
    private static int successCount = 0;
    /**
     * Shared across batches: attachTimestamps takes one value per accepted batch, so all items in
     * a batch get the same sequence and later batches get larger ones.
     */
    private static AtomicLong batchSequence = new AtomicLong();

    /**
     * Returns the new count for the key, starting at 1; null or empty keys are not stored and
     * return 0. Example: three calls with "a" return 1, 2, 3. The increment is plain int
     * arithmetic, so a count past Integer.MAX_VALUE wraps negative.
     */
    public static synchronized int incrementCount(String string) {
        if (!TextUtils.isEmpty(string)) {
            Map<String, Integer> countMap = counts;
            Integer num = countMap.get(string);
            if (num == null) {
                countMap.put(string, 1);
                return 1;
            }
            int next = num + 1;
            countMap.put(string, next);
            return next;
        }
        return 0;
    }

    public static String recordEvent(String string) {
        synchronized (DeviceReporter.class) {
            LinkedList<String> history = recentEvents;
            // Once the list holds 10 entries, the oldest is dropped before appending, so the size
            // stays at 10; after 12 calls the list holds calls 3 through 12 in order.
            if (history.size() >= 10L) {
                history.removeFirst();
                history.add(string);
            } else {
                history.add(string);
            }
            // Joins the whole history, oldest first, with a constant separator after every entry
            // including the last. The join runs under the same lock as the update, so it matches
            // the list just changed.
            StringBuilder stringBuilder = new StringBuilder();
            Iterator<String> iterator = history.iterator();
            while (iterator.hasNext()) {
                stringBuilder.append(iterator.next()).append(decrypt_string.decrypt(new int[]{37986, 78}));
            }
            return stringBuilder.toString();
        }
    }

    /**
     * Applies the same ten-entry rotation and join as recordEvent to the error history;
     * attachReceiveTime stores the returned text in item metadata.
     */
    private static String recordError(String string) {
        synchronized (DeviceReporter.class) {
            LinkedList<String> history = recentErrors;
            if (history.size() >= 10L) {
                history.removeFirst();
                history.add(string);
            } else {
                history.add(string);
            }
            StringBuilder stringBuilder = new StringBuilder();
            Iterator<String> iterator = history.iterator();
            while (iterator.hasNext()) {
                stringBuilder.append(iterator.next()).append(decrypt_string.decrypt(new int[]{14654, 18}));
            }
            return stringBuilder.toString();
        }
    }

    /**
     * Applies the same rotation and join to the trace history; attachMetadata stores the returned
     * text.
     */
    private static String recordTrace(String string) {
        synchronized (DeviceReporter.class) {
            LinkedList<String> history = recentTraces;
            if (history.size() >= 10L) {
                history.removeFirst();
                history.add(string);
            } else {
                history.add(string);
            }
            StringBuilder stringBuilder = new StringBuilder();
            Iterator<String> iterator = history.iterator();
            while (iterator.hasNext()) {
                stringBuilder.append(iterator.next()).append(decrypt_string.decrypt(new int[]{46578, 222}));
            }
            return stringBuilder.toString();
        }
    }

    /**
     * Reads the request history without changing it; an empty history yields an empty string.
     */
    private static String joinRequests() {
        synchronized (DeviceReporter.class) {
            StringBuilder stringBuilder = new StringBuilder();
            Iterator<String> iterator = recentRequests.iterator();
            while (iterator.hasNext()) {
                stringBuilder.append(iterator.next()).append(decrypt_string.decrypt(new int[]{52511, 51}));
            }
            return stringBuilder.toString();
        }
    }

    /**
     * Adds a request line with the same ten-entry cap. Unlike the other recorders it returns
     * nothing, and the text is read later through joinRequests.
     */
    private static synchronized void recordRequest(String string) {
        LinkedList<String> history = recentRequests;
        if (history.size() >= 10L) {
            history.removeFirst();
            history.add(string);
        } else {
            history.add(string);
        }
    }


    /**
     * Reads the item's URL from its JSON with a key chosen by sub-type: sub-type 3 uses one key
     * and every other sub-type uses another. Returns null for a null item or JSON and for the
     * preview or internal channel. A missing key gives an empty string, because optString returns
     * "" in that case, so callers test with TextUtils.isEmpty rather than for null.
     */
    public static String getUrl(CacheItem item, AppConfig appConfig) {
        String url;
        if (item != null && item.getJson() != null && !isPreviewChannel(appConfig) && !isInternalChannel(appConfig)) {
            if (item.getSubType() == 3) {
                url = item.getJson().optString(decrypt_string.decrypt(new int[]{35394, 39, 52, 39, 44, 54}));
            } else {
                url = item.getJson().optString(decrypt_string.decrypt(new int[]{41166, 162, 175, 172, 171, 162}));
            }
        } else {
            url = null;
        }
        return url;
    }

    /**
     * Reports whether two non-empty lists of equal length hold matching items, as judged by
     * isEquivalent. Each element of first only needs some match in second, so counts are not
     * compared: [A, A] against [A, B] returns true. Null, empty or unequal-size lists return
     * false, and an exception while iterating is logged and treated as false.
     */
    public static boolean areSameRequests(List<CacheItem> first, List<CacheItem> second, AppConfig appConfig) {
        if (first != null && second != null) {
            try {
                int firstSize = first.size();
                int secondSize = second.size();
                if (firstSize == 0 || secondSize == 0 || firstSize != secondSize) {
                    return false;
                }
                for (CacheItem temp : first) {
                    if (!containsEquivalent(second, temp)) {
                        return false;
                    }
                }
                return true;
            } catch (Exception e) {
                SdkLogger.error(decrypt_string.decrypt(new int[]{47283}) + e.getMessage(), appConfig);
                return false;
            }
        }
        return false;
    }

    /**
     * Linear scan that returns on the first match, so comparing two batches of n items costs up to
     * n*n isEquivalent calls.
     */
    private static boolean containsEquivalent(List<CacheItem> list, CacheItem target) {
        for (CacheItem item : list) {
            if (isEquivalent(item, target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Items match only when code and type are equal and both names are non-empty and equal; two
     * items with empty names never match, even when their codes are identical.
     */
    private static boolean isEquivalent(CacheItem first, CacheItem second) {
        if (first == null || second == null) {
            return false;
        }

        if (first.getCode() != second.getCode()) {
            return false;
        }
        if (first.getType() != second.getType()) {
            return false;
        }

        // name 一定不能为空！！
        String name1 = first.getName();
        String name2 = second.getName();
        if (TextUtils.isEmpty(name1) || TextUtils.isEmpty(name2)) return false;

        // 字符串完全相等
        return TextUtils.equals(name1, name2);
    }


    /**
     * Uses the same channel and null guards as getUrl, but always reads a single key whatever the
     * sub-type.
     */
    public static String getFallbackUrl(CacheItem item, AppConfig appConfig) {
        String url;
        if (item != null && item.getJson() != null && !isPreviewChannel(appConfig) && !isInternalChannel(appConfig)) {
            url = item.getJson().optString(decrypt_string.decrypt(new int[]{3503, 219, 214, 223, 202}));
        } else {
            url = null;
        }
        return url;
    }

    /**
     * Prefers the primary URL and falls back to getFallbackUrl when it is empty, prefixing each
     * result with its own label. Returns null when both are empty, which includes the preview and
     * internal channel cases where both readers return null. On the fallback path getFallbackUrl
     * runs twice, once to test and once to build the text.
     */
    public static String getUrlDescription(CacheItem item, AppConfig appConfig) {
        String url = getUrl(item, appConfig);
        if (!TextUtils.isEmpty(url)) {
            return decrypt_string.decrypt(new int[]{9288, 36, 41, 42, 45, 36, 114}) + url;
        } else if (TextUtils.isEmpty(getFallbackUrl(item, appConfig))) {
            return null;
        } else {
            return decrypt_string.decrypt(new int[]{16085, 161, 172, 165, 176, 239}) + getFallbackUrl(item, appConfig);
        }
    }

    /**
     * Reads only type 1 items: the value under one key is parsed as a nested JSON object and a
     * count is taken from it with optInt, so a missing count gives 0. A null item, any other type,
     * or text that does not parse returns -1; a missing key yields "", which JSONObject rejects.
     */
    public static int getRetryCount(CacheItem item, AppConfig appConfig) {
        if (item != null && item.getJson() != null && item.getType() == 1) {
            String msg = item.getJson().optString(decrypt_string.decrypt(new int[]{60762, 63, 44, 63, 52, 46, 5, 63, 34, 46, 40, 59}));
            try {
                JSONObject jsonObject = new JSONObject(msg);
                return jsonObject.optInt(decrypt_string.decrypt(new int[]{37655, 100, 99, 118, 99, 100, 72, 126, 121, 115, 114, 111}));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public static void attachTimestamps(List<CacheItem> request, final String message, final CacheResult resp) {
        //将结果 和结果的解析 time放入request集合中
        String timingKey = decrypt_string.decrypt(new int[]{44976, 209, 212, 239, 213, 200, 196, 194, 209, 239, 212, 209, 196, 209});
        if (request == null) {
            return;
        }
        try {
            if (request.size() == 0) {
                return;
            }

            CacheItem first = request.get(0);
            // A null first item does not stop the batch. Only a non-null first item of non-zero
            // type makes the whole batch skip stamping, so the first item's type decides for every
            // item.
            if (first != null && first.getType() != 0) {
                return;
            }

            // Taken once per batch, after the checks, so skipped batches do not use up a sequence
            // number.
            long sequence = batchSequence.incrementAndGet();
            for (CacheItem next : request) {
                if (next != null) {
                    JSONObject json = next.getJson();
                    if (json != null) {
                        String timingText = json.optString(timingKey);
                        // Items whose timing string is empty are left untouched rather than given
                        // a new record.
                        if (TextUtils.isEmpty(timingText)) {
                            continue;
                        }
                        // A timing string that does not parse throws out of the loop, and the
                        // outer catch ends the stamping, so items after it in the batch keep their
                        // old record.
                        JSONObject timing = new JSONObject(timingText);

                        // Each item gets the shared batch sequence and the current wall-clock
                        // time; the result message and success flag are added only when a response
                        // is given and its message is non-empty.
                        timing.put(decrypt_string.decrypt(new int[]{32984, 173, 168, 180, 183, 185, 188, 135, 187, 183, 173, 182, 172}), sequence);
                        timing.put(decrypt_string.decrypt(new int[]{24486, 211, 214, 202, 201, 199, 194, 249, 210, 213}), System.currentTimeMillis());
                        if (resp != null) {
                            String resultMessage = resp.getMessage();
                            boolean success = resp.isSuccess();
                            if (!TextUtils.isEmpty(resultMessage)) {
                                timing.put(decrypt_string.decrypt(new int[]{43070, 90, 91, 82, 91, 74, 91, 97, 83, 77, 89}), resultMessage + decrypt_string.decrypt(new int[]{29558, 86, 5, 3, 21, 21, 19, 5, 5, 76}) + success);
                            }
                        }

                        // Writing back replaces the previous string, so stamping the same batch
                        // twice overwrites the first sequence and time.
                        json.put(timingKey, timing.toString());
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }


    /**
     * Locked on the class like the history methods. Parses the nested timing string and returns
     * its count with optInt, so a missing count gives 0; a null item, null JSON or text that does
     * not parse also gives 0, whereas getRetryCount returns -1 on failure.
     */
    public static int getAttemptCount(CacheItem cacheItem, AppConfig appConfig) {
        synchronized (DeviceReporter.class) {
            if (cacheItem == null || cacheItem.getJson() == null) {
                return 0;
            }

            try {
                JSONObject json = cacheItem.getJson();
                String jsonText = json.optString(decrypt_string.decrypt(new int[]{34523, 186, 191, 132, 190, 163, 175, 169, 186, 132, 191, 186, 175, 186}));
                return new JSONObject(jsonText).optInt(decrypt_string.decrypt(new int[]{36009, 218, 205, 194, 246, 204, 223, 204, 199, 221, 246, 218, 204, 197, 207, 246, 202, 198, 220, 199, 221}));
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    /**
     * Starts from a constant default and returns it for null JSON, the preview or internal
     * channel, an empty nested string or a parse failure. When parsing succeeds it returns
     * optString of one field, which is "" when that field is absent, not the default.
     */
    public static String getErrorMessage(JSONObject jsonObject, AppConfig appConfig) {
        String msg = decrypt_string.decrypt(new int[]{19851});

        if (jsonObject == null) return msg;
        if (isPreviewChannel(appConfig) || isInternalChannel(appConfig)) {
            return msg;
        }

        String jsonStr = jsonObject.optString(decrypt_string.decrypt(new int[]{31270, 74, 73, 65, 121, 67, 94, 82, 84, 71}));
        if (TextUtils.isEmpty(jsonStr)) return msg;
        try {
            JSONObject parsed = new JSONObject(jsonStr);
            return parsed.optString(decrypt_string.decrypt(new int[]{9655, 197, 222, 195}));
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        return msg;
    }

    /**
     * Returns a message from a nested JSON string. The result is null for the excluded channels, a
     * null item or JSON, an empty nested string, or text that does not parse; a parsed object
     * without the field gives "".
     */
    public static String getBodyMessage(CacheItem cacheItem, AppConfig appConfig) {
        if (cacheItem == null || cacheItem.getJson() == null || isPreviewChannel(appConfig) || isInternalChannel(appConfig)) {
            return null;
        } else {
            String jsonText = cacheItem.getJson().optString(decrypt_string.decrypt(new int[]{61979, 119, 116, 124, 68, 126, 99, 111, 105, 122}));
            if (!TextUtils.isEmpty(jsonText)) {
                try {
                    return new JSONObject(jsonText).optString(decrypt_string.decrypt(new int[]{41830, 20, 3, 23, 57, 15, 2}));
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
            return null;
        }
    }


    /**
     * With stats enabled, each item with a non-zero create time adds its age in milliseconds to
     * the flush delay total and one to the flush count, then has its flush time set. Every
     * non-null item, including those with create time 0, also goes through attachMetadata. The
     * flush item count grows by list.size(), which includes null entries. A null list or config
     * throws inside the try and is only printed.
     */
    public static void recordDuration(List<CacheItem> list, int i, AppConfig appConfig) {
        try {
            BatchPolicy policy = appConfig.getPolicy();
            if (policy.isStatEnabled()) {
                for (CacheItem cacheItem : list) {
                    if (cacheItem != null && cacheItem.getCreateTime() != 0) {
                        // Example: an item created 2,500 ms before this call adds 2,500 to the
                        // delay total and 1 to the flush count.
                        long elapsed = System.currentTimeMillis() - cacheItem.getCreateTime();
                        UploadStats.getFlushCount().incrementAndGet();
                        UploadStats.getFlushDelayTotal().getAndAdd(elapsed);
                        cacheItem.setFlushTime(System.currentTimeMillis());
                    }
                    if (cacheItem != null) {
                        attachMetadata(cacheItem, appConfig);
                    }
                }

                UploadStats.getFlushItemCount().getAndAdd(list.size());
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }


    /**
     * Adds metadata only to type 0 items under a policy with tracing enabled. The metadata is a
     * JSON string under a fixed key that holds the joined trace history and the joined request
     * history. If the string is absent a new object is created; if it exists but lacks the trace
     * field both fields are filled; otherwise it is written back unchanged. recordTrace runs only
     * when the field is being filled, so each item adds its URL to the trace history at most once.
     * Exceptions, such as a null item or JSON, are printed and ignored.
     */
    public static void attachMetadata(CacheItem cacheItem, AppConfig appConfig) {
        String DECRYPT_ID = decrypt_string.decrypt(new int[]{55373, 44, 41, 18, 40, 53, 57, 63, 44, 18, 41, 44, 57, 44});

        try {
            if (cacheItem.getType() == 0 && appConfig.getPolicy() != null && appConfig.getPolicy().isTraceEnabled()) {
                JSONObject json = cacheItem.getJson();
                String url = getUrl(cacheItem, appConfig);
                // decrypt returns false for every argument, so this branch runs whenever the type
                // and policy checks pass.
                if (!decrypt(url)) {
                    String metadataText = json.optString(DECRYPT_ID);
                    if (TextUtils.isEmpty(metadataText)) {
                        JSONObject metadata = new JSONObject();
                        metadata.put(decrypt_string.decrypt(new int[]{26690, 53, 43, 46, 46, 29, 49, 39, 44, 38, 29, 46, 35, 32, 39, 46, 49}), recordTrace(url));
                        metadata.put(decrypt_string.decrypt(new int[]{63518, 109, 123, 112, 122, 65, 109, 107, 125, 125, 123, 109, 109, 65, 104, 127, 114, 119, 122, 65, 114, 127, 124, 123, 114, 109}), joinRequests());
                        json.put(DECRYPT_ID, metadata.toString());
                    } else {
                        // Existing metadata is kept: only missing fields are added, and any other
                        // keys in the object survive the rewrite.
                        JSONObject metadata = new JSONObject(metadataText);
                        if (TextUtils.isEmpty(metadata.optString(decrypt_string.decrypt(new int[]{26690, 53, 43, 46, 46, 29, 49, 39, 44, 38, 29, 46, 35, 32, 39, 46, 49})))) {
                            metadata.put(decrypt_string.decrypt(new int[]{26690, 53, 43, 46, 46, 29, 49, 39, 44, 38, 29, 46, 35, 32, 39, 46, 49}), recordTrace(url));
                            metadata.put(decrypt_string.decrypt(new int[]{63518, 109, 123, 112, 122, 65, 109, 107, 125, 125, 123, 109, 109, 65, 104, 127, 114, 119, 122, 65, 114, 127, 124, 123, 114, 109}), joinRequests());
                        }
                        json.put(DECRYPT_ID, metadata.toString());
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs stats enabled. The time since the item's send time is added to the send delay stats
     * and the response time is stamped before any trace check. Type 0 items under a tracing policy
     * then get the joined error history in their metadata string, with the same fill-if-missing
     * rule as attachMetadata, so recordError runs at most once per item. Unlike attachMetadata,
     * exceptions here are swallowed without printing, and a null item fails before any stat is
     * recorded.
     */
    public static void attachReceiveTime(CacheItem item, AppConfig appConfig) {
        String DECRYPT_ID = decrypt_string.decrypt(new int[]{48553, 200, 205, 246, 204, 209, 221, 219, 200, 246, 205, 200, 221, 200});
        if (appConfig == null || appConfig.getPolicy() == null || !appConfig.getPolicy().isStatEnabled()) {
            return;
        }
        try {
            long elapsed = System.currentTimeMillis() - item.getSendTime();
            UploadStats.addSendDelay(elapsed);
            item.setResponseTime(System.currentTimeMillis());
            if (item.getType() == 0 && appConfig.getPolicy() != null && appConfig.getPolicy().isTraceEnabled()) {
                String url = getUrl(item, appConfig);
                if (!decrypt(url)) {
                    JSONObject json = item.getJson();
                    String metadataText = item.getJson().optString(DECRYPT_ID);
                    if (TextUtils.isEmpty(metadataText)) {
                        JSONObject metadata = new JSONObject();
                        metadata.put(decrypt_string.decrypt(new int[]{11840, 51, 33, 54, 37, 31, 51, 53, 35, 35, 37, 51, 51, 31, 44, 33, 34, 37, 44, 51}), recordError(url));
                        json.put(DECRYPT_ID, metadata.toString());
                    } else {
                        JSONObject metadata = new JSONObject(metadataText);
                        if (TextUtils.isEmpty(metadata.optString(decrypt_string.decrypt(new int[]{11840, 51, 33, 54, 37, 31, 51, 53, 35, 35, 37, 51, 51, 31, 44, 33, 34, 37, 44, 51})))) {
                            metadata.put(decrypt_string.decrypt(new int[]{11840, 51, 33, 54, 37, 31, 51, 53, 35, 35, 37, 51, 51, 31, 44, 33, 34, 37, 44, 51}), recordError(url));
                        }
                        json.put(DECRYPT_ID, metadata.toString());
                    }
                }
            }
        } catch (Exception ignored) {
            // 异常被忽略，不打印
        }
    }

    /**
     * Each isTypeXCodeY predicate returns false for null and true only when both byte fields equal
     * the pair in its name; getTypeName has labels for four of these pairs (0/1, 0/2, 1/2 and
     * 1/3).
     */
    public static boolean isType0Code1(CacheItem item) {
        if (item == null) {
            return false;
        }
        if (item.getType() != 0 || item.getCode() != 1) {
            return false;
        }
        return true;
    }

    public static boolean isType3Code2(CacheItem item) {
        if (item == null) {
            return false;
        }
        if (item.getType() != 3 || item.getCode() != 2) {
            return false;
        }
        return true;
    }

    public static boolean isType0Code2(CacheItem item) {
        if (item == null) {
            return false;
        }
        if (item.getType() != 0 || item.getCode() != 2) {
            return false;
        }
        return true;
    }

    public static boolean isType1Code2(CacheItem item) {
        if (item == null) {
            return false;
        }
        if (item.getType() != 1 || item.getCode() != 2) {
            return false;
        }
        return true;
    }

    public static boolean isType1Code3(CacheItem item) {
        if (item == null) {
            return false;
        }
        if (item.getType() != 1 || item.getCode() != 3) {
            return false;
        }
        return true;
    }

    public static boolean isType2Code3(CacheItem item) {
        if (item == null) {
            return false;
        }
        if (item.getType() != 2 || item.getCode() != 3) {
            return false;
        }
        return true;
    }

    /**
     * Called per item from logAllFlows. For type 0 items under a tracing policy it pushes one line
     * of URL, body message and batch message, joined by a constant separator, into the request
     * history that attachMetadata later copies. A null URL or body becomes the text "null" through
     * string concatenation.
     */
    private static void logRequestFlow(CacheItem item, String message, BatchPolicy policy, AppConfig appConfig) {
        String url = getUrl(item, appConfig);

        if (!decrypt(url)) {
            String body = getBodyMessage(item, appConfig);
            if (item.getType() == 0 && policy.isTraceEnabled()) {
                String separator = decrypt_string.decrypt(new int[]{56799, 128});
                recordRequest(url + separator + body + separator + message);
            }
        }
    }

    /**
     * Labels a batch by its first item only. Returns null for a null or empty list, a null first
     * item, or any type and code pair other than 0/1, 0/2, 1/2 and 1/3.
     */
    public static String getTypeName(List<CacheItem> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        CacheItem cacheItem = list.get(0);
        if (cacheItem == null) {
            return null;
        }
        byte type = cacheItem.getType();
        byte code = cacheItem.getCode();
        if (type == 0 && code == 1) {
            return decrypt_string.decrypt(new int[]{52991, 147, 144, 152, 151, 150, 152, 151, 143, 141, 150, 144, 141, 150, 139, 134});
        } else if (type == 0 && code == 2) {
            return decrypt_string.decrypt(new int[]{18842, 251, 254, 255, 236, 255, 244, 238});
        } else if (type == 1 && code == 2) {
            return decrypt_string.decrypt(new int[]{44225, 173, 174, 166, 178, 181, 160, 181, 178});
        } else if (type != 1 || code != 3) {
            return null;
        } else {
            return decrypt_string.decrypt(new int[]{55908, 8, 11, 3, 23, 16, 5, 16, 23, 6, 5, 16, 7, 12});
        }
    }

    /**
     * Parses the item's nested timing string and returns one long field with optLong, or 0 when
     * the field is absent. A null item or JSON returns 0 without logging; a missing timing string
     * parses as "", throws, is logged as an error and also gives 0.
     */
    public static long getElapsedTime(AppConfig appConfig, CacheItem cacheItem) {
        long elapsed = 0;
        if (cacheItem != null) {
            if (cacheItem.getJson() != null) {
                try {
                    JSONObject timing = new JSONObject(cacheItem.getJson().optString(decrypt_string.decrypt(new int[]{50175, 158, 155, 160, 154, 135, 139, 141, 158, 160, 155, 158, 139, 158})));
                    elapsed = timing.optLong(decrypt_string.decrypt(new int[]{52139, 216, 207, 192, 244, 206, 221, 206, 197, 223, 244, 194, 197, 207, 206, 211}));
                } catch (Exception e) {
                    SdkLogger.error(e.getMessage(), appConfig);
                }
            }
        }
        return elapsed;
    }


    /**
     * Synchronized so the two counters and lastLog change together. The counters rise before the
     * try, so a call that fails still counts. The log holds the call's arguments, the running
     * counts and a policy value from a manager looked up by a fixed channel key; a constant is
     * stored when that policy is null. Any exception, including a null manager, sets lastLog to a
     * constant error text. Example: calls with success true, false, true leave successCount 2 and
     * totalCount 3.
     */
    public static synchronized void buildLog(boolean success, int code, String url, String logId, int type, String retry) {
        totalCount++;
        if (success) {
            successCount++;
        }
        try {
            JSONObject log = new JSONObject();
            log.put(decrypt_string.decrypt(new int[]{36447, 44, 42, 60}), success);
            log.put(decrypt_string.decrypt(new int[]{60459, 88, 72, 69, 95}), successCount);
            log.put(decrypt_string.decrypt(new int[]{38721, 32, 34, 47, 53}), totalCount);
            log.put(decrypt_string.decrypt(new int[]{52555, 40, 36, 47, 46}), code);
            log.put(decrypt_string.decrypt(new int[]{51611, 233, 254, 234, 242, 255}), logId);
            log.put(decrypt_string.decrypt(new int[]{54511, 131, 138, 129, 213}), type);
            log.put(decrypt_string.decrypt(new int[]{31033, 75, 80, 77}), retry);
            log.put(decrypt_string.decrypt(new int[]{59810, 207, 209, 197}), url);
            BatchPolicy policy = RequestManagerHub.getManager(decrypt_string.decrypt(new int[]{25249, 194, 210, 203})).getPolicy();
            if (policy != null) {
                log.put(decrypt_string.decrypt(new int[]{543, 106, 109, 115}), policy.getSettings().getValue());
            } else {
                log.put(decrypt_string.decrypt(new int[]{543, 106, 109, 115}), decrypt_string.decrypt(new int[]{62536, 45, 37, 56, 60, 49, 61, 58, 36}));
            }
            lastLog = log.toString();
        } catch (Exception e) {
            lastLog = decrypt_string.decrypt(new int[]{9970, 135, 156, 153, 156, 157, 133, 156, 173, 152, 129, 157, 156});
        }
    }

    /**
     * Returns the most recent text written by buildLog, or the initial constant if buildLog has
     * not run.
     */
    public static String getLastLog() {
        return lastLog;
    }

    /**
     * Writes one warning line only outside the preview and internal channels, and only when the
     * channel's manager policy has logging on. The line contains the fallback URL with its retry
     * count and the primary URL with its elapsed time, each only when non-empty, followed always
     * by the state name from getStateName. The policy comes from RequestManagerHub by the config's
     * channel, not from appConfig.getPolicy().
     */
    public static void logDetails(int state, CacheItem cacheItem, AppConfig appConfig) {
        if (!isPreviewChannel(appConfig) && appConfig != null && !isInternalChannel(appConfig)) {
            String message;
            BatchPolicy policy = RequestManagerHub.getManager(appConfig.getChannel()).getPolicy();
            if (policy != null && policy.isLogEnabled()) {
                StringBuilder stringBuilder = new StringBuilder();
                String fallbackUrl = getFallbackUrl(cacheItem, appConfig);
                if (!TextUtils.isEmpty(fallbackUrl)) {
                    stringBuilder.append(decrypt_string.decrypt(new int[]{4444, 40, 37, 44, 57, 102}))
                            .append(fallbackUrl)
                            .append(decrypt_string.decrypt(new int[]{41300, 11}))
                            .append(getRetryCount(cacheItem, appConfig));
                }
                String url = getUrl(cacheItem, appConfig);
                if (!TextUtils.isEmpty(url)) {
                    stringBuilder.append(decrypt_string.decrypt(new int[]{64533, 121, 116, 119, 112, 121, 47}))
                            .append(url)
                            .append(decrypt_string.decrypt(new int[]{41300, 11}))
                            .append(getElapsedTime(appConfig, cacheItem));
                }
                stringBuilder.append(decrypt_string.decrypt(new int[]{13582, 34, 46, 99, 107, 125, 125, 111, 105, 107, 52}))
                        .append(getStateName(state));

                message = stringBuilder.toString();
                SdkLogger.warn(decrypt_string.decrypt(new int[]{32159, 192, 236, 254, 233, 250}), message, appConfig);
            }
        }
    }

    /**
     * With stats enabled, measures the milliseconds since start and logs them. HTTP 200 adds to
     * the success time, request and item counts and to the uploaded item count. Any other code
     * logs an error, adds list.size() to the network error count for -1 or to the server error
     * count otherwise, and adds to the failure time and request counts. Example: code 503 for 4
     * items adds 4 to server errors and 1 to failed requests.
     */
    public static void recordResult(int code, List<CacheItem> list, long start, AppConfig appConfig) {
        if (appConfig != null && appConfig.getPolicy().isStatEnabled()) {
            long elapsed = System.currentTimeMillis() - start;
            SdkLogger.debug(decrypt_string.decrypt(new int[]{7801, 12, 9, 21, 22, 24, 29, 58, 22, 10, 13, 67}) + elapsed, appConfig);
            if (code == HttpURLConnection.HTTP_OK) {
                UploadStats.getSuccessTimeTotal().getAndAdd(elapsed);
                UploadStats.getSuccessRequestCount().incrementAndGet();
                // Success adds the batch size to both the success item count and the uploaded item
                // count; failures add to neither.
                UploadStats.getSuccessItemCount().getAndAdd(list.size());
                UploadStats.getUploadedItemCount().getAndAdd(list.size());
            } else {
                SdkLogger.error(decrypt_string.decrypt(new int[]{29829, 168, 168, 168, 168, 168, 168, 168, 196, 225, 209, 237, 247, 224, 228, 225, 165, 230, 234, 225, 224, 165, 236, 246, 165}) + code + decrypt_string.decrypt(new int[]{12818, 50, 119, 96, 96, 125, 96, 50, 50, 63, 63, 63, 63, 63, 63, 63, 63, 63, 63, 63, 63}), appConfig);
                // -1 is counted as a network error; every other non-200 code, including other 2xx
                // codes, counts as a server error.
                if (code == -1) {
                    UploadStats.getNetworkErrorItemCount().getAndAdd(list.size());
                } else {
                    UploadStats.getServerErrorItemCount().getAndAdd(list.size());
                }
                UploadStats.getFailTimeTotal().getAndAdd(elapsed);
                UploadStats.getFailRequestCount().incrementAndGet();
            }
        }
    }

    /**
     * Works only on a single-item batch whose item has code 1, type 0 and non-null JSON; every
     * other case returns 0. The timing string is read from a nested object when one exists,
     * otherwise from the top level. A non-zero count is removed from the timing record and written
     * back to the same place, so it is used up: a stored 3 returns 3 once and the next call
     * returns 0. Parse failures, including an absent timing string, are printed and return 0.
     */
    public static int extractStatusCount(List<CacheItem> items, AppConfig appConfig) {

        if (items == null || items.size() != 1) {
            return 0;
        }

        try {
            CacheItem cacheItem = items.get(0);
            if (cacheItem == null || cacheItem.getCode() != 1) {
                return 0;
            }
            JSONObject json = cacheItem.getJson();
            if (json == null) {
                return 0;
            }
            if (cacheItem.getType() != 0) {
                return 0;
            }
            JSONObject params = json.optJSONObject(decrypt_string.decrypt(new int[]{54996, 164, 181, 166, 181, 185, 167}));
            String timingText = params == null ? json.optString(decrypt_string.decrypt(new int[]{4942, 47, 42, 17, 43, 54, 58, 60, 47, 17, 42, 47, 58, 47})) : params.optString(decrypt_string.decrypt(new int[]{4942, 47, 42, 17, 43, 54, 58, 60, 47, 17, 42, 47, 58, 47}));
            JSONObject timing = new JSONObject(timingText);
            // With optInt and a default of 0, an absent or non-numeric count looks the same as
            // zero and leaves the record untouched.
            int count = timing.optInt(decrypt_string.decrypt(new int[]{56463, 230, 225, 225, 234, 253, 208, 238, 255, 255, 230, 235}), 0);
            if (count != 0) {
                timing.remove(decrypt_string.decrypt(new int[]{56463, 230, 225, 225, 234, 253, 208, 238, 255, 255, 230, 235}));
                if (params == null) {
                    json.put(decrypt_string.decrypt(new int[]{4942, 47, 42, 17, 43, 54, 58, 60, 47, 17, 42, 47, 58, 47}), timing.toString());
                } else {
                    params.put(decrypt_string.decrypt(new int[]{4942, 47, 42, 17, 43, 54, 58, 60, 47, 17, 42, 47, 58, 47}), timing.toString());
                    json.put(decrypt_string.decrypt(new int[]{54996, 164, 181, 166, 181, 185, 167}), params);
                }
                SdkLogger.debug(decrypt_string.decrypt(new int[]{43286, 127, 120, 120, 115, 100, 73, 119, 102, 102, 127, 114, 44}) + count, appConfig);
                return count;
            }
            return 0;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return 0;
    }

    /**
     * Requires a policy with both stats and tracing enabled; then each non-null item goes through
     * logRequestFlow, which feeds the request history.
     */
    public static void logAllFlows(List<CacheItem> items, String message, AppConfig appConfig) {
        try {
            BatchPolicy policy = appConfig.getPolicy();
            if (policy == null) {
                return;
            }
            if (policy.isStatEnabled()) {
                if (items != null && policy.isTraceEnabled()) {
                    for (CacheItem cacheItem : items) {
                        if (cacheItem == null) {
                            continue;
                        }
                        logRequestFlow(cacheItem, message, policy, appConfig);
                    }
                }
            }
        } catch (Exception e) {
            SdkLogger.error(e.getMessage(), appConfig);
        }
    }


    /**
     * Maps states 1 to 7 to fixed labels; any other value, including 0 and negatives, gets a
     * default label, so the result is never null.
     */
    public static String getStateName(int state) {
        switch (state) {
            case 1:
                return decrypt_string.decrypt(new int[]{35964, 26, 16, 9, 15, 20, 92, 19, 18, 31, 25});
            case 2:
                return decrypt_string.decrypt(new int[]{38002, 20, 30, 7, 1, 26, 82, 31, 23, 31, 29, 0, 11, 82, 22, 16});
            case 3:
                return decrypt_string.decrypt(new int[]{49685, 115, 121, 96, 102, 125, 53, 120, 112, 120, 122, 103, 108});
            case 4:
                return decrypt_string.decrypt(new int[]{126, 16, 27, 9, 94, 27, 8, 27, 16, 10});
            case 5:
                return decrypt_string.decrypt(new int[]{19732, 103, 113, 102, 98, 113, 102, 52, 118, 97, 103, 109});
            case 6:
                return decrypt_string.decrypt(new int[]{48813, 200, 192, 221, 217, 212, 141, 192, 200, 222, 222, 204, 202, 200});
            case 7:
                return decrypt_string.decrypt(new int[]{7208, 70, 77, 92, 8, 77, 90, 90, 71, 90});
            default:
                return decrypt_string.decrypt(new int[]{19420, 184, 185, 186, 189, 169, 176, 168});
        }
    }

    /**
     * True only for states 1 and 2.
     */
    public static boolean isFirstOrSecondState(int state) {
        return (state == 2) || (state == 1);
    }

    /**
     * Returns false for every input, so each !decrypt(url) check in this class passes.
     */
    public static boolean decrypt(String string) {
        return false;
    }

    // 请求信息日志
    public static void logRequestInfo(JSONObject object, JsonCacheItem cacheItem, AppConfig appConfig, int state) {
        // Logs one debug line only for the debug or offline channel with logging enabled; the
        // object and item are read without null checks, so callers must pass both.
        if (appConfig == null) {
            return;
        }
        BatchPolicy policy = appConfig.getPolicy();
        if (policy != null && policy.isLogEnabled() && isDebugOrOffline(appConfig)) {
            SdkLogger.debug(decrypt_string.decrypt(new int[]{25366, 122, 121, 113, 73, 101, 126, 121, 97, 73, 103, 99, 115, 100, 111, 54, 44}) + object.optString(decrypt_string.decrypt(new int[]{27896, 148, 153, 154, 157, 148})) + decrypt_string.decrypt(new int[]{26388, 52, 100, 102, 125, 123, 102, 125, 96, 109, 46}) + ((int) cacheItem.getCode()) + decrypt_string.decrypt(new int[]{27001, 89, 11, 28, 13, 11, 0, 67}) + state, appConfig);
        }
    }

    /**
     * Builds one warning line for a batch outside the preview and internal channels. Type 0 items
     * add either the sub-type 3 field or their elapsed time, URL and, when non-zero, attempt
     * count. Type 1 items add their retry count and fallback URL; other types and null items add
     * nothing. The line ends with the state name, the message and list.size(), which also counts
     * null entries.
     */
    public static void logRequestList(List<CacheItem> list, int state, String message, AppConfig appConfig) {
        if (appConfig == null) {
            return;
        }
        BatchPolicy policy = appConfig.getPolicy();
        // A null list skips logging entirely; null items inside a list are skipped by the loop.
        if (policy != null && policy.isLogEnabled() && list != null && !isPreviewChannel(appConfig) && !isInternalChannel(appConfig)) {
            boolean hasType0 = false;
            StringBuilder sb = new StringBuilder();

            for (CacheItem cacheItem : list) {
                if (cacheItem == null) {
                    continue;
                }
                byte type = cacheItem.getType();
                String itemPrefix = decrypt_string.decrypt(new int[]{39928, 216, 163});
                String separator = decrypt_string.decrypt(new int[]{23052, 83});
                String itemSuffix = decrypt_string.decrypt(new int[]{31050, 23, 106});
                if (type == 0) {
                    JSONObject json = cacheItem.getJson();
                    String url = DeviceReporter.getUrl(cacheItem, appConfig);
                    // Sub-type 3 items replace the URL with a value read directly from the JSON,
                    // so the channel checks in getUrl do not apply to that value.
                    if (cacheItem.getSubType() == 3) {
                        if (json != null) {
                            url = json.optString(decrypt_string.decrypt(new int[]{39757, 40, 59, 40, 35, 57}));
                        }
                        sb.append(decrypt_string.decrypt(new int[]{38372, 196, 191, 146, 215, 222})).append(url).append(itemSuffix);
                    } else {
                        long elapsed = DeviceReporter.getElapsedTime(appConfig, cacheItem);
                        int retryCount = DeviceReporter.getAttemptCount(cacheItem, appConfig);
                        sb.append(itemPrefix).append(elapsed).append(separator).append(url);
                        // An attempt count of 0, which is also what getAttemptCount returns on
                        // failure, is left out of the line.
                        if (retryCount == 0) {
                            sb.append(itemSuffix);
                        } else {
                            sb.append(separator).append(retryCount).append(itemSuffix);
                        }
                    }
                    hasType0 = true;
                    continue;
                }
                if (cacheItem.getType() == 1) {
                    String fallback = DeviceReporter.getFallbackUrl(cacheItem, appConfig);
                    int retryCount2 = DeviceReporter.getRetryCount(cacheItem, appConfig);
                    sb.append(itemPrefix).append(retryCount2).append(separator).append(fallback).append(itemSuffix);
                }
            }

            String sizeLabel = decrypt_string.decrypt(new int[]{44845, 1, 89, 66, 89, 76, 65, 23});
            String separator = decrypt_string.decrypt(new int[]{52824, 116});
            String tag = decrypt_string.decrypt(new int[]{7168, 95, 117, 112, 108, 111, 97, 100});
            // Only the leading label depends on whether any type 0 item appeared; the rest of the
            // text is the same in both branches.
            if (hasType0) {
                SdkLogger.warn(tag, decrypt_string.decrypt(new int[]{64606, 63, 58, 45, 100}) + sb + getStateName(state) + separator + message + sizeLabel + list.size(), appConfig);
            } else {
                SdkLogger.warn(tag, decrypt_string.decrypt(new int[]{22953, 218, 221, 200, 221, 218, 147}) + sb + getStateName(state) + separator + message + sizeLabel + list.size(), appConfig);
            }
        }
    }

    /**
     * Each channel predicate compares the config's channel with a fixed string through
     * TextUtils.equals, so a null channel never matches and a null config returns false.
     */
    public static boolean isDebugChannel(AppConfig appConfig) {
        if (appConfig == null) {
            return false;
        }
        return TextUtils.equals(appConfig.getChannel(), decrypt_string.decrypt(new int[]{16203, 40, 56, 33}));
    }


    public static boolean isPreviewChannel(AppConfig appConfig) {
        if (appConfig == null) {
            return false;
        }
        return TextUtils.equals(appConfig.getChannel(), decrypt_string.decrypt(new int[]{56912, 51, 35, 58, 15, 61, 53, 52, 57, 49, 36, 57, 63, 62}));
    }

    public static boolean isOfflineChannel(AppConfig appConfig) {
        if (appConfig == null) {
            return false;
        }
        return TextUtils.equals(appConfig.getChannel(), decrypt_string.decrypt(new int[]{59400, 120, 105, 102, 111, 100, 109}));
    }

    public static boolean isInternalChannel(AppConfig appConfig) {
        if (appConfig == null) {
            return false;
        }
        return TextUtils.equals(appConfig.getChannel(), decrypt_string.decrypt(new int[]{9734, 118, 97, 106, 89, 107, 99, 98, 111, 103, 114, 111, 105, 104}));
    }

    /**
     * Gates the debug line in logRequestInfo.
     */
    public static boolean isDebugOrOffline(AppConfig appConfig) {
        return isDebugChannel(appConfig) || isOfflineChannel(appConfig);
    }


    // 获取RawMessage
    private static String getRawMessage(CacheItem cacheItem, AppConfig appConfig) {
        // Returns a nested raw message only on the debug channel; elsewhere, or for a null item or
        // JSON, it returns null. Type 1 items read the nested string from one key and all other
        // types from another. A parse failure is logged and returns null, and a parsed object
        // without the field gives "".
        if (cacheItem != null && cacheItem.getJson() != null) {
            if (!isDebugChannel(appConfig)) {
                return null;
            }
            String jsonText;
            if (cacheItem.getType() == 1) {
                jsonText = cacheItem.getJson().optString(decrypt_string.decrypt(new int[]{14576, 149, 134, 149, 158, 132, 175, 149, 136, 132, 130, 145}));
            } else {
                jsonText = cacheItem.getJson().optString(decrypt_string.decrypt(new int[]{37752, 25, 28, 39, 29, 0, 12, 10, 25, 39, 28, 25, 12, 25}));
            }
            try {
                return new JSONObject(jsonText).optString(decrypt_string.decrypt(new int[]{58274, 209, 198, 201, 253, 209, 199, 209, 209, 203, 205, 204, 253, 203, 198}));
            } catch (JSONException e) {
                SdkLogger.error(e.getMessage(), appConfig);
                return null;
            }
        } else {
            return null;
        }
    }

    // 打印单条记录的内容
    public static void logSummary(CacheItem cacheItem, AppConfig appConfig) {
        // Logs one warning line per item when the policy enables logging, after adding items with
        // a non-empty name to a named-item statistic. Type 1 items log their fallback URL, retry
        // count, name and raw message. Type 0 items log a URL (read from a JSON field for sub-type
        // 3, otherwise from getUrl), the elapsed time only when non-zero, the name and the raw
        // message. Other types log nothing. A null item throws inside the try and is logged as an
        // error.
        if (appConfig == null) {
            return;
        }
        try {
            BatchPolicy policy = appConfig.getPolicy();
            if (policy == null || !policy.isLogEnabled()) {
                return;
            }

            if (!TextUtils.isEmpty(cacheItem.getName())) {
                Statistics.add(UploadStats.getNamedItemCount(), 1, appConfig);
            }
            String end = decrypt_string.decrypt(new int[]{4654, 115});
            String tag = decrypt_string.decrypt(new int[]{62571, 52, 15, 14, 7, 14, 31, 14});
            if (cacheItem.getType() == 1) {
                StringBuilder sb = new StringBuilder();
                // getRawMessage returns null outside the debug channel, and StringBuilder appends
                // a null String as the text "null".
                sb.append(decrypt_string.decrypt(new int[]{60451, 80, 87, 66, 87, 80, 15, 120})).append(decrypt_string.decrypt(new int[]{11367, 19, 30, 23, 2, 93})).append(getFallbackUrl(cacheItem, appConfig)).append(decrypt_string.decrypt(new int[]{58473, 69, 0, 7, 13, 12, 17, 83})).append(getRetryCount(cacheItem, appConfig)).append(decrypt_string.decrypt(new int[]{51392, 236, 172, 175, 163, 161, 172, 137, 164, 250})).append(cacheItem.getName()).append(decrypt_string.decrypt(new int[]{42767, 35, 124, 106, 124, 124, 102, 96, 97, 70, 107, 53})).append(getRawMessage(cacheItem, appConfig)).append(end);
                SdkLogger.warn(tag, sb.toString(), appConfig);
                return;
            }
            if (cacheItem.getType() != 0) {
                return;
            }
            // A sub-type 3 item without JSON logs a fixed warning instead of its details.
            if (cacheItem.getSubType() == 3) {
                JSONObject json = cacheItem.getJson();
                if (json != null) {
                    String str = decrypt_string.decrypt(new int[]{48753, 20, 7, 20, 31, 5});
                    String optString = json.optString(str);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(decrypt_string.decrypt(new int[]{58828, 186, 255, 224, 151}))
                            .append(decrypt_string.decrypt(new int[]{39175, 107, 102, 101, 98, 107, 61}))
                            .append(optString);
                    long elapsedTime = getElapsedTime(appConfig, cacheItem);
                    if (elapsedTime != 0) {
                        sb2.append(decrypt_string.decrypt(new int[]{23525, 201, 197, 140, 139, 129, 128, 157, 223}))
                                .append(elapsedTime);
                    }
                    sb2.append(decrypt_string.decrypt(new int[]{23136, 76, 64, 12, 15, 3, 1, 12, 41, 4, 90}))
                            .append(cacheItem.getName())
                            .append(decrypt_string.decrypt(new int[]{56268, 224, 236, 191, 169, 191, 191, 165, 163, 162, 133, 168, 246}))
                            .append(getRawMessage(cacheItem, appConfig))
                            .append(end);
                    SdkLogger.warn(tag, sb2.toString(), appConfig);
                } else {
                    SdkLogger.warn(tag, decrypt_string.decrypt(new int[]{31284, 66, 7, 107, 81, 70, 70, 91, 70}), appConfig);
                }
            } else {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(decrypt_string.decrypt(new int[]{29871, 206, 203, 143, 244}))
                        .append(decrypt_string.decrypt(new int[]{39175, 107, 102, 101, 98, 107, 61}))
                        .append(getUrl(cacheItem, appConfig));
                long elapsedTime2 = getElapsedTime(appConfig, cacheItem);
                if (elapsedTime2 != 0) {
                    sb3.append(decrypt_string.decrypt(new int[]{23525, 201, 197, 140, 139, 129, 128, 157, 223}))
                            .append(elapsedTime2);
                }
                sb3.append(decrypt_string.decrypt(new int[]{23136, 76, 64, 12, 15, 3, 1, 12, 41, 4, 90}))
                        .append(cacheItem.getName())
                        .append(decrypt_string.decrypt(new int[]{56268, 224, 236, 191, 169, 191, 191, 165, 163, 162, 133, 168, 246}))
                        .append(getRawMessage(cacheItem, appConfig))
                        .append(end);
                SdkLogger.warn(tag, sb3.toString(), appConfig);
            }
        } catch (Exception e) {
            SdkLogger.error(decrypt_string.decrypt(new int[]{16953, 102, 93, 92, 85, 92, 77, 92, 25, 92, 75, 75, 86, 75}), e.getMessage(), appConfig);
        }
    }
}
