/*
 * Enforces byte quotas on outgoing logs over three time windows of 300000, 3600000 and 86400000
 * milliseconds. checkAllowed tests each window through checkLimit, which only reads counters from
 * shared preferences and, when a window has run out, posts a reset message instead of clearing it
 * directly. All counter writes happen in handleMessage on the worker looper: message 0 adds a sent
 * size to each window's keys, and message 1 zeroes an expired window. The single instance comes
 * from a lazy holder, and refusals are reported through recordFailure with a per-key cap.
 */
package com.efs.sdk.base.core.sender;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.config.GlobalInfoManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.report.stat.LimitReporter;
import com.efs.sdk.base.core.util.CacheDirUtil;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.WorkLooperHolder;
import com.efs.sdk.base.newsharedpreferences.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Extending Handler binds the instance to the worker thread's looper, so queued updates and resets
 * run one at a time there while checks run on the caller's thread.
 */
public class FrequencyLimiter extends Handler {
    /**
     * Window length in milliseconds per window key; the keys must match those of sizeLimits, since
     * getSizeLimit unboxes the default found under the same key.
     */
    private static final Map<String, Long> timeWindows = new HashMap(3) {
        {
            this.put(decrypt_string.decrypt(new int[]{52381, 251, 241, 242, 234, 194, 168, 240, 244, 243}), 300000L);
            this.put(decrypt_string.decrypt(new int[]{62813, 59, 49, 50, 42, 2, 53, 50, 40, 47}), 3600000L);
            this.put(decrypt_string.decrypt(new int[]{42013, 123, 113, 114, 106, 66, 121, 124, 100}), 86400000L);
        }
    }; // 5分钟， 1小时， 1天（单位：毫秒）
    /**
     * Default byte budget per window, used when the remote configuration has no readable value for
     * a counter key.
     */
    private static final Map<String, Long> sizeLimits = new HashMap(3) {
        {
            this.put(decrypt_string.decrypt(new int[]{8485, 67, 73, 74, 82, 122, 16, 72, 76, 75}), 1048576L);
            this.put(decrypt_string.decrypt(new int[]{42891, 237, 231, 228, 252, 212, 227, 228, 254, 249}), 1048576L);
            this.put(decrypt_string.decrypt(new int[]{23792, 150, 156, 159, 135, 175, 148, 145, 137}), 2097152L);
        }
    }; // 1MB， 1MB， 2MB（单位：字节）
    /**
     * Refusal reports made per counter key, kept only in memory and emptied whenever any window is
     * reset.
     */
    private Map<String, AtomicInteger> failureCounts = new ConcurrentHashMap<>(5);
    /**
     * Both handles stay null if opening fails, and readers then deny or skip; volatile supports
     * the double-checked setup in openPrefs.
     */
    private volatile SharedPreferences prefs;
    private volatile SharedPreferences.Editor prefsEditor;
    private Context appContext;
    private String appId;

    private FrequencyLimiter() {
        super(WorkLooperHolder.workThread.getLooper());
        this.appContext = ControllerCenter.getGlobalEnvStruct().mAppContext;
        this.appId = ControllerCenter.getGlobalEnvStruct().getAppid();

        this.ensurePrefs();

        File legacyDir = CacheDirUtil.getLegacyCacheDir(ControllerCenter.getGlobalEnvStruct().mAppContext, ControllerCenter.getGlobalEnvStruct().getAppid());
        if (legacyDir.exists()) {
            FileUtil.delete(legacyDir);
        }
    }

    /**
     * The byte argument is ignored; this constructor only lets SingletonHolder reach the private
     * one.
     */
    FrequencyLimiter(byte unused) {
        this();
    }

    // Counter keys: the window alone, with the type, with the network status, and with both
    private static List<String> buildKeys(String windowKey, String type, String netStatus) {
        List<String> keys = new ArrayList<>();
        keys.add(windowKey);

        if (!TextUtils.isEmpty(type)) {
            keys.add(windowKey + decrypt_string.decrypt(new int[]{20305, 14}) + type);
        }

        // One network status value, compared without case, gets no key of its own, but the
        // combined key below still uses it whenever both parts are non-empty.
        if (!TextUtils.isEmpty(netStatus) && !decrypt_string.decrypt(new int[]{52323, 22, 13, 8, 13, 12, 20, 13}).equalsIgnoreCase(netStatus)) {
            keys.add(windowKey + decrypt_string.decrypt(new int[]{20305, 14}) + netStatus);
        }

        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(netStatus)) {
            keys.add(windowKey + decrypt_string.decrypt(new int[]{20305, 14}) + type + decrypt_string.decrypt(new int[]{20305, 14}) + netStatus);
        }

        return keys;
    }

    /**
     * Returns false as soon as any key of this window would exceed its limit with size added, and
     * true only after every key passes; a missing preferences store counts as a refusal.
     */
    private boolean checkLimit(String windowKey, long windowMillis, String type, String netStatus, long size) {
        this.ensurePrefs();

        String tag = decrypt_string.decrypt(new int[]{63936, 165, 166, 179, 238, 166, 172, 175, 183});
        if (this.prefs == null) {
            Log.w(tag, decrypt_string.decrypt(new int[]{11171, 208, 203, 194, 209, 198, 199, 211, 209, 198, 197, 198, 209, 198, 205, 192, 198, 208, 131, 202, 208, 131, 205, 214, 207, 207, 143, 131, 192, 194, 205, 205, 132, 215, 131, 196, 198, 215, 131, 207, 194, 208, 215, 131, 197, 207, 204, 212, 131, 208, 215, 194, 215}));
            return false;
        }

        List<String> keys = com.efs.sdk.base.core.sender.FrequencyLimiter.buildKeys(windowKey, type, netStatus);
        Map<String, String> limitConfig = com.efs.sdk.base.core.config.remote.RemoteConfigManager.getInstance().getConfigMap();
        Iterator<String> keyIterator = keys.iterator();
        while (keyIterator.hasNext()) {
            String countKey = keyIterator.next();
            // The start time is stored per window, not per key, and a missing entry reads as now,
            // so a window that has never recorded a send is never treated as expired.
            long windowStart = this.prefs.getLong(decrypt_string.decrypt(new int[]{50321, 242, 228, 227, 227, 206, 229, 248, 252, 244, 206}).concat(String.valueOf(windowKey)), System.currentTimeMillis());

            // The window has expired: ask the handler to reset its counters
            boolean expired = Math.abs(System.currentTimeMillis() - windowStart) > windowMillis;
            if (expired) {
                Message resetMessage = Message.obtain();
                resetMessage.what = 1;
                resetMessage.obj = windowKey;
                // The window length travels in arg1 as an int, and 86400000 still fits; a reset
                // may be queued once per key in the same check.
                resetMessage.arg1 = Long.valueOf(windowMillis).intValue();
                this.sendMessage(resetMessage);
            }

            // Example: with a default limit of 1048576 bytes, a stored count of 1000000 plus a
            // 100000-byte send gives 1100000, above the limit, so the send is refused.
            long limit = com.efs.sdk.base.core.sender.FrequencyLimiter.getSizeLimit(limitConfig, windowKey, countKey);
            // An expired window is checked as if already reset, since its reset is only queued.
            long count = expired ? 0 : this.prefs.getLong(countKey, 0);
            if ((count + size) > limit) {
                Log.i(tag, decrypt_string.decrypt(new int[]{1823, 121, 115, 112, 104, 63, 115, 118, 114, 118, 107, 51, 63, 116, 122, 102, 37, 63}) + countKey + decrypt_string.decrypt(new int[]{15246, 162, 174, 227, 239, 246, 180, 174}) + limit + decrypt_string.decrypt(new int[]{58474, 70, 74, 4, 5, 29, 80, 74}) + count + decrypt_string.decrypt(new int[]{55536, 220, 208, 131, 153, 138, 149, 202, 208}) + (size));
                // Only the first failing key is recorded, since the loop returns right after.
                this.recordFailure(countKey);
                return false;
            }
        }

        return true;
    }

    /**
     * The first call loads SingletonHolder and runs the constructor, which reads the global
     * environment and the worker looper, so both must be ready by then.
     */
    public static com.efs.sdk.base.core.sender.FrequencyLimiter getInstance() {
        return com.efs.sdk.base.core.sender.FrequencyLimiter.SingletonHolder.INSTANCE;
    }

    // The remote config may override the default limit of a window
    private static long getSizeLimit(Map<String, String> limitConfig, String windowKey, String countKey) {
        // Throws if windowKey has no default limit, because the null is unboxed.
        long limit = com.efs.sdk.base.core.sender.FrequencyLimiter.sizeLimits.get(windowKey).longValue();

        if (limitConfig != null && (limitConfig.containsKey(countKey)) && !TextUtils.isEmpty(limitConfig.get(countKey))) {
            try {
                // A remote value such as 5000 replaces the default for this one key only; an
                // unparsable value is logged and the default stays.
                limit = Long.parseLong(limitConfig.get(countKey));
            } catch (Throwable e) {
                Log.w(decrypt_string.decrypt(new int[]{33553, 116, 119, 98, 63, 119, 125, 126, 102}), decrypt_string.decrypt(new int[]{55411, 20, 22, 7, 83, 30, 18, 11, 83, 21, 31, 28, 4, 83, 22, 1, 1, 28, 1}), e);
            }
        }

        return limit;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        int what = msg.what;
        String timePrefix = decrypt_string.decrypt(new int[]{12237, 174, 184, 191, 191, 146, 185, 164, 160, 168, 146});
        String tag = decrypt_string.decrypt(new int[]{34263, 178, 177, 164, 249, 177, 187, 184, 160});

        switch (what) {
            case 0: {
                // Add the sent size to the counters of every window
                this.ensurePrefs();

                if (this.prefs == null) {
                    Log.w(tag, decrypt_string.decrypt(new int[]{61284, 23, 12, 5, 22, 1, 0, 20, 22, 1, 2, 1, 22, 1, 10, 7, 1, 23, 68, 13, 23, 68, 10, 17, 8, 8, 72, 68, 7, 5, 10, 10, 67, 16, 68, 3, 1, 16, 68, 8, 5, 23, 16, 68, 2, 8, 11, 19, 68, 23, 16, 5, 16}));
                    return;
                }

                // Without an editor nothing can be written, so the update is dropped.
                if (this.prefsEditor == null) {
                    Log.w(tag, decrypt_string.decrypt(new int[]{18642, 161, 186, 179, 160, 183, 182, 162, 160, 183, 180, 183, 160, 183, 188, 177, 183, 161, 242, 183, 182, 187, 166, 189, 160, 242, 187, 161, 242, 188, 167, 190, 190, 254, 242, 177, 179, 188, 188, 245, 166, 242, 160, 183, 180, 160, 183, 161, 186, 242, 180, 190, 189, 165, 242, 161, 166, 179, 166}));
                    return;
                }

                String type = String.valueOf(msg.obj);
                long size = msg.arg1;
                // Network status is read again at update time, so it may differ from the one used
                // for the check.
                String netStatus = GlobalInfoManager.getInstance().getNetStatus();

                Map<String, Long> windows = com.efs.sdk.base.core.sender.FrequencyLimiter.timeWindows;
                Set<String> windowKeys = windows.keySet();
                Iterator<String> windowIterator = windowKeys.iterator();
                while (windowIterator.hasNext()) {
                    String windowKey = windowIterator.next();
                    String timeKey = timePrefix.concat(String.valueOf(windowKey));

                    // The window start is written only the first time, so later sends never push
                    // the window's end back.
                    if (!this.prefs.contains(timeKey)) {
                        this.prefsEditor.putLong(timeKey, System.currentTimeMillis());
                    }

                    Iterator<String> countIterator = buildKeys(windowKey, type, netStatus).iterator();
                    while (countIterator.hasNext()) {
                        String countKey = countIterator.next();
                        long count = this.prefs.getLong(countKey, 0L);
                        // Every key built for this window, type and status grows by the same
                        // amount; for example, a 500-byte send adds 500 to up to four keys in each
                        // of the three windows.
                        this.prefsEditor.putLong(countKey, count + size);
                    }
                }

                this.prefsEditor.apply();
            }
            break;

            case 1: {
                // Reset the counters of an expired window
                String windowKey = String.valueOf(msg.obj);
                int windowMillis = msg.arg1;

                this.ensurePrefs();

                if (this.prefs == null) {
                    Log.w(tag, decrypt_string.decrypt(new int[]{64413, 238, 245, 252, 239, 248, 249, 237, 239, 248, 251, 248, 239, 248, 243, 254, 248, 238, 189, 244, 238, 189, 243, 232, 241, 241, 177, 189, 254, 252, 243, 243, 186, 233, 189, 250, 248, 233, 189, 241, 252, 238, 233, 189, 239, 248, 251, 239, 248, 238, 245, 189, 233, 244, 240, 248, 238, 233, 252, 240, 237}));
                    return;
                }

                if (this.prefsEditor == null) {
                    Log.w(tag, decrypt_string.decrypt(new int[]{35054, 157, 134, 143, 156, 139, 138, 158, 156, 139, 136, 139, 156, 139, 128, 141, 139, 157, 206, 139, 138, 135, 154, 129, 156, 206, 135, 157, 206, 128, 155, 130, 130, 194, 206, 141, 143, 128, 128, 201, 154, 206, 156, 139, 136, 156, 139, 157, 134, 206, 154, 135, 131, 139, 157, 154, 143, 131, 158}));
                    return;
                }

                String timeKey = timePrefix.concat(String.valueOf(windowKey));
                long windowStart = this.prefs.getLong(timeKey, System.currentTimeMillis());
                // Elapsed time is checked again because several resets may be queued for one
                // expiry; once the first restarts the window, the later ones find it fresh and do
                // nothing.
                if (Math.abs(System.currentTimeMillis() - windowStart) >= (((long) windowMillis))) {
                    Iterator<String> keyIterator = this.prefs.getAll().keySet().iterator();
                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        // Every stored key that begins with the window key is set to zero, which
                        // covers each key form that buildKeys makes for this window.
                        if (key.startsWith(windowKey)) {
                            this.prefsEditor.putLong(key, 0);
                        }
                    }

                    // Restarting the window at now makes the next reset wait a full window length.
                    this.prefsEditor.putLong(timeKey, System.currentTimeMillis());
                    this.prefsEditor.apply();
                    // Clearing every refusal count, not only this window's, lets each key be
                    // reported again.
                    this.failureCounts.clear();
                }

                return;
            }

            default:
                StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{22548, 114, 120, 123, 99, 52, 103, 96, 117, 96, 52, 120, 125, 103, 96, 113, 122, 113, 102, 52, 122, 123, 96, 52, 103, 97, 100, 100, 123, 102, 96, 52, 117, 119, 96, 125, 123, 122, 52, 51}));
                builder.append(msg.what);
                builder.append(decrypt_string.decrypt(new int[]{12853, 18}));
                Log.w(tag, builder.toString());
        }
    }

    /**
     * Any error while opening, such as a null app id, is logged and swallowed, and callers then
     * see null handles.
     */
    private void ensurePrefs() {
        try {
            this.openPrefs();
        } catch (Throwable e) {
            Log.e(decrypt_string.decrypt(new int[]{36748, 233, 234, 255, 162, 234, 224, 227, 251}), decrypt_string.decrypt(new int[]{12244, 189, 186, 189, 160, 244, 167, 188, 181, 166, 177, 176, 164, 166, 177, 178, 177, 166, 177, 186, 183, 177, 167, 244, 177, 166, 166, 187, 166}), e);
        }
    }

    /**
     * Windows are tested in hash map order, and the loop stops at the first refusal, so later
     * windows are not checked for that call. A true answer reserves nothing, because counters grow
     * only when an update message is handled.
     */
    public final boolean checkAllowed(String type, long size) {
        String netStatus = GlobalInfoManager.getInstance().getNetStatus();

        Iterator<Map.Entry<String, Long>> entryIterator = com.efs.sdk.base.core.sender.FrequencyLimiter.timeWindows.entrySet().iterator();

        boolean allowed = true;
        while (true) {
            if (!entryIterator.hasNext()) {
                break;
            }

            Map.Entry<String, Long> entry = entryIterator.next();

            allowed = this.checkLimit(entry.getKey(), entry.getValue().longValue(), type, netStatus, size);
            if (!allowed) {
                break;
            }
        }

        return allowed;
    }

    /**
     * Double-checked locking on the class creates each handle once; the store name is the
     * lower-cased app id plus a fixed suffix.
     */
    private void openPrefs() {
        String suffix = decrypt_string.decrypt(new int[]{626, 45, 20, 30, 29, 5});
        if (this.prefs == null) {
            synchronized (com.efs.sdk.base.core.sender.FrequencyLimiter.class) {
                if (this.prefs == null) {
                    this.prefs = SharedPreferencesUtils.getSharedPreferences(this.appContext, this.appId.toLowerCase() + suffix);
                }
            }
        }

        if (this.prefsEditor == null) {
            synchronized (com.efs.sdk.base.core.sender.FrequencyLimiter.class) {
                if (this.prefsEditor == null) {
                    // If the store could not be obtained this line throws, and ensurePrefs absorbs
                    // the error.
                    this.prefsEditor = this.prefs.edit();
                }
            }
        }
    }

    // Reports an exceeded limit, at most a few times per key until the window resets
    private void recordFailure(String countKey) {
        // A missing or null entry counts as zero reports so far.
        int count = (this.failureCounts.containsKey(countKey)) && this.failureCounts.get(countKey) != null ? this.failureCounts.get(countKey).get() : 0;
        int maxReports = 10;
        // The test comes before the increment, so counts 0 through 10 each report, and a key is
        // reported at most 11 times between resets.
        if (count <= maxReports) {
            LimitReporter.getInstance().reportLimitedKey(com.efs.sdk.base.core.config.remote.RemoteConfigManager.getInstance().remoteConfig.mConfigVersion, countKey);
            if (countKey.equals(decrypt_string.decrypt(new int[]{17747, 53, 63, 60, 36, 12, 55, 50, 42}))) {
                LimitReporter.getInstance().reportLimited(com.efs.sdk.base.core.config.remote.RemoteConfigManager.getInstance().remoteConfig.mConfigVersion);
            }

            // The counter is created on the first reported refusal for a key and then incremented
            // once per report.
            AtomicInteger counter = this.failureCounts.get(countKey);
            if (counter == null) {
                counter = new AtomicInteger();
                this.failureCounts.put(countKey, counter);
            }

            counter.incrementAndGet();
        }
    }

    /**
     * Holds the single instance; the class is loaded only on first use, so creation is lazy and
     * the constructor runs once.
     */
    static final class SingletonHolder {
        private static final com.efs.sdk.base.core.sender.FrequencyLimiter INSTANCE = new com.efs.sdk.base.core.sender.FrequencyLimiter((byte) 0);
    }
}
