/*
 * Collects event payloads in a shared bounded queue and uploads them as one report, at most five
 * times per rolling 24-hour window. Config decides whether collection runs and which event types
 * are kept. Remote keys are loaded lazily whenever that list is empty, while init and
 * loadSecondaryKeys load the primary and secondary keys. offerIfEnabled receives events. The reset
 * and clear methods can send the queue, tagged with action 0, 1 or 2, and then empty it.
 * startQueue must run first, because offering and uploading do nothing while the queue is null.
 */
package com.vivo.unionsdk.log;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class ReportManager {

    /**
     * Three event-type lists are kept here. A match in remoteKeys queues the payload once and
     * skips the other two lists.
     */
    private static final List<String> primaryKeys = new CopyOnWriteArrayList<>();
    private static final List<String> secondaryKeys = new CopyOnWriteArrayList<>();
    private static final List<String> remoteKeys = new CopyOnWriteArrayList<>();
    /**
     * The flag is re-evaluated at the start of most public methods and is turned off when
     * offerIfEnabled throws.
     */
    private static final AtomicBoolean enabled = new AtomicBoolean(true);
    /**
     * The queue stays null until startQueue runs. Each call to startQueue replaces it and drops
     * any queued payloads.
     */
    private static BoundedQueue<String> queue = null;

    // 每日最多上报 5 次，超出部分直接忽略
    private static ReportState cacheInfo = null;

    // 读取配置的队列容量，默认 200，解析失败时保持默认值。
    private static int readQueueLimit(Context context) {
        int value = 200;
        try {
            String configured = ConfigManager.getInstance(context).getConfig(decrypt_string.decrypt(new int[]{34215,203,200,192,235,206,202,206,211,233,210,202,197,194,213}), decrypt_string.decrypt(new int[]{43684,150,148,148}));
            // A missing or non-numeric config value makes parseInt throw, and that throw is what
            // keeps 200.
            value = Integer.parseInt(configured);
        } catch (Throwable ignore) {
            // keep default
        }
        return value;
    }

    // 根据配置判定是否启用采集，vivo 机型上始终关闭。
    private static boolean isEnabledByConfig(Context context) {
        try {
            // parseBoolean is true only for the text "true" in any letter case, so any other value
            // turns collection off.
            boolean cfg = Boolean.parseBoolean(
                    ConfigManager.getInstance(context).getConfig(
                            decrypt_string.decrypt(new int[]{58041,213,214,222,236,201,213,214,216,221,234,206,208,205,218,209}),
                            decrypt_string.decrypt(new int[]{51090,230,224,231,247}))
            );
            return cfg && !Helpers.isVivoMobile();
        } catch (Throwable ignore) {
            return false;
        }
    }

    // 开关使用原子变量，后续线程可以快速读取最新状态。
    private static void refreshEnabled(Context context) {
        // Most public methods call this first, so a config change takes effect on the next call.
        enabled.set(isEnabledByConfig(context));
    }

    // 从配置读取远程关键字列表。
    private static void loadRemoteKeys(Context context) {
        // The list is cleared before the config is read. If the read or split throws, the list is
        // left empty and the caller's catch swallows the error.
        remoteKeys.clear();
        String joined = ConfigManager.getInstance(context)
                .getConfig(decrypt_string.decrypt(new int[]{44567,116,120,122,122,120,121,91,120,112,67,118,112,100}),
                        decrypt_string.decrypt(new int[]{31902,203,240,247,241,240,223,253,234,247,232,247,234,231,178,205,250,245,215,240,247,234,211,255,240,255,249,251,236,178,221,242,247,251,240,234,210,241,255,250,251,236,178,221,241,241,245,247,251,205,246,255,236,251,211,255,240,255,249,251,236,178,201,251,252,211,255,240,255,249,251,236,178,203,240,247,241,240,211,255,240,255,249,251,236,178,205,250,245,202,241,223,238,245,215,240,232,241,245,251,236}));
        // A non-empty remoteKeys list marks the keys as loaded. Every caller reloads only when the
        // list is empty, which happens again after the reset and clear methods empty it.
        remoteKeys.addAll(Arrays.asList(joined.split(decrypt_string.decrypt(new int[]{2588,48}))));
    }

    // 初始化主关键字集合及远程配置。
    public static void init(Context context) {
        try {
            refreshEnabled(context);
            // When collection is disabled, init returns before touching primaryKeys, so any
            // earlier list is kept.
            if (!enabled.get()) {
                return;
            }
            primaryKeys.clear();
            String keys = ConfigManager.getInstance(context).getConfig(decrypt_string.decrypt(new int[]{62805,57,58,50,60,59,25,58,50,1,52,50,38}), decrypt_string.decrypt(new int[]{58912,119,69,66,109,65,78,65,71,69,82,12,119,69,66,97,67,84,73,86,73,84,89,12,118,73,86,79,97,67,67,79,85,78,84,99,65,76,76,66,65,67,75,119,82,65,80}));
            primaryKeys.addAll(Arrays.asList(keys.split(decrypt_string.decrypt(new int[]{54365,113}))));
            if (remoteKeys.size() == 0) {
                loadRemoteKeys(context);
            }
        } catch (Throwable ignore) {
        }
    }

    public static void refreshIfNeeded(Context context) {
        try {
            refreshEnabled(context);
            // context is checked only after refreshEnabled. If the config read throws, the flag
            // ends up false.
            if (!enabled.get() || context == null) {
                return;
            }
            if (remoteKeys.size() == 0) {
                loadRemoteKeys(context);
            }
        } catch (Throwable ignore) {
        }
    }

    public static void loadSecondaryKeys(Context context) {
        try {
            refreshEnabled(context);
            if (!enabled.get()) {
                return;
            }
            if (context == null) {
                return;
            }

            // The secondary list is replaced as a whole rather than merged.
            secondaryKeys.clear();
            String keys = ConfigManager.getInstance(context).getConfig(decrypt_string.decrypt(new int[]{47106,114,99,123,78,109,101,86,99,101,113}), decrypt_string.decrypt(new int[]{8912,135,181,178,157,177,190,177,183,181,162,252,135,181,178,145,179,164,185,166,185,164,169,252,128,177,169,157,177,190,177,183,181,162,252,134,185,166,191,128,177,169,147,177,188,188,178,177,179,187,135,162,177,160,160,181,162}));
            secondaryKeys.addAll(Arrays.asList(keys.split(decrypt_string.decrypt(new int[]{14848,44}))));

            if (remoteKeys.size() == 0) {
                loadRemoteKeys(context);
            }
        } catch (Throwable ignore) {
        }
    }

    public static void startQueue(Context context) {
        try {
            refreshEnabled(context);
            // The queue is created even when collection is disabled. Its limit comes from
            // readQueueLimit, which defaults to 200.
            queue = new BoundedQueue<>(readQueueLimit(context));
            if (remoteKeys.size() == 0) {
                loadRemoteKeys(context);
            }
        } catch (Exception ignore) {
        }
    }



    public static void resetCache(boolean force, Context context) {
        try {
            secondaryKeys.clear();
            remoteKeys.clear();
            if (force) {
                // The report is sent before the queue is cleared, so it carries the queued
                // payloads. This path does not check the enabled flag.
                sendReport(context, 2);
            }
            if (queue != null) {
                queue.clear();
            }
        } catch (Exception ignore) {
        }
    }

    public static void clearCache(boolean clearQueue, Context context) {
        try {
            // remoteKeys is cleared even when collection is disabled, so the next refresh reloads
            // it.
            remoteKeys.clear();
            if (!enabled.get()) {
                return;
            }
            if (clearQueue) {
                sendReport(context, 0);
                if (queue != null) {
                    queue.clear();
                }
            }
        } catch (Throwable ignore) {
        }
    }

    public static void resetPrimary(boolean send, Context context) {
        try {
            primaryKeys.clear();
            remoteKeys.clear();
            if (!enabled.get()) {
                return;
            }
            if (send) {
                // Action 1 marks a send from resetPrimary. resetCache uses 2 and the other paths
                // use 0.
                sendReport(context, 1);
            }
            if (queue != null) {
                queue.clear();
            }
        } catch (Exception ignore) {
        }
    }

    private static void offerSecondary(String event, String payload) {
        // An empty list matches nothing. If an event type is in both the primary and secondary
        // lists, its payload is queued twice.
        if (secondaryKeys.size() == 0) {
            return;
        }
        if (secondaryKeys.contains(event)) {
            if (queue != null) {
                queue.offer(payload);
            }
        }
    }

    private static void uploadReport(Context context, int action) {
        try {
            if (queue == null) {
                return;
            }
            // The saved window is read from config once and then kept in memory.
            if (cacheInfo == null) {
                cacheInfo = ReportState.fromJson(ConfigManager.getInstance(context).getReportState());
            }
            // The window is 24 hours from the first upload after a reset, not a calendar day. With
            // a stored timestamp T, a call at T plus 25 hours starts a new window with count 0.
            if (cacheInfo == null || System.currentTimeMillis() - cacheInfo.timestamp > 24 * 60 * 60 * 1000L) {
                cacheInfo = new ReportState();
                cacheInfo.timestamp = System.currentTimeMillis();
                cacheInfo.count = 0;
            }
            if (cacheInfo != null && cacheInfo.count >= 5) {
                return;
            }

            HashMap<String, String> params = new HashMap<String, String>();
            params.put(decrypt_string.decrypt(new int[]{65005,134,136,148}), decrypt_string.decrypt(new int[]{46700,88,95,85}));
            // The payload is the queue's string form, which for this collection lists the elements
            // in brackets.
            params.put(decrypt_string.decrypt(new int[]{54064,92,95,87,67,111,69,64,92,95,81,84}), queue.toString());
            params.put(decrypt_string.decrypt(new int[]{58297,213,214,222,230,202,218,220,215,220}), String.valueOf(action));
            PayReporter.reportWithPackage(params, context);
            // The count is raised and saved only after reportWithPackage returns. A successful
            // upload leaves the queue intact, and callers that want it emptied clear it
            // themselves.
            if (cacheInfo != null) {
                cacheInfo.count = cacheInfo.count + 1;
                ConfigManager.getInstance(context).saveReportState(ReportState.toJson(cacheInfo));
            }
        } catch (Throwable ignore) {
            // Any failure while building or sending the report drops all queued payloads.
            queue.clear();
        }
    }

    /**
     * Sends the queued report now (a page is being opened).
     */
    public static void sendReport(Context context) {
        sendReport(context, 0);
    }

    private static void sendReport(Context context, int action) {
        uploadReport(context, action);
    }

    private static void offerPrimary(String event, String payload) {
        if (primaryKeys.size() == 0) {
            return;
        }
        if (primaryKeys.contains(event)) {
            if (queue != null) {
                queue.offer(payload);
            }
        }
    }

    public static void offerIfEnabled(String eventType, String content) {
        try {
            if (!enabled.get()) {
                return;
            }
            if (remoteKeys.contains(eventType)) {
                if (queue != null) {
                    // A payload for a remote key is queued once, whatever the primary and
                    // secondary lists contain.
                    queue.offer(content);
                }
            } else {
                offerPrimary(eventType, content);
                offerSecondary(eventType, content);
            }
        } catch (Throwable ignore) {
            // Any throwable turns collection off until the next call that runs refreshEnabled.
            enabled.set(false);
        }
    }

    /**
     * Holds the upload window that is persisted through ConfigManager as JSON between runs.
     */
    private static class ReportState {
        // 记录了Manager 上次计数和初始化的时间
        public long timestamp;
        // 今天的统计次数。
        public int count;

        // 用于将ReportState对象转换为JSON字符串。
        public static String toJson(ReportState reportState) {
            // Returns null for null input or when any field cannot be written.
            if (reportState == null) {
                return null;
            }
            JSONObject json;
            try {
                json = new JSONObject();
            } catch (Exception e) {
                return null;
            }
            try {
                json.put(decrypt_string.decrypt(new int[]{29166,138,143,151}), reportState.timestamp);
            } catch (Exception e) {
                return null;
            }
            try {
                json.put(decrypt_string.decrypt(new int[]{11203,160,172,182,173,183}), reportState.count);
            } catch (Exception e) {
                return null;
            }
            return json.toString();
        }

        // 从JSON字符串创建ReportState对象。
        public static ReportState fromJson(String jsonString) {
            // Returns null for empty text, bad JSON or a missing field. uploadReport then starts a
            // new window.
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            ReportState state;
            JSONObject json;
            try {
                state = new ReportState();
                json = new JSONObject(jsonString);
            } catch (Exception e) {
                return null;
            }
            try {
                state.timestamp = json.getLong(decrypt_string.decrypt(new int[]{10192,180,177,169}));
            } catch (Exception e) {
                return null;
            }
            try {
                state.count = json.getInt(decrypt_string.decrypt(new int[]{53282,65,77,87,76,86}));
            } catch (Exception e) {
                return null;
            }
            return state;
        }
    }
}
