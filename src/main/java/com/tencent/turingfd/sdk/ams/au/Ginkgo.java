/*
 * Fetches a token result (a Dew) from a remote service, keeps it in memory and in a persistent
 * store, and refreshes it when it expires. init keeps the host config, opens the store and a
 * background HandlerThread, and starts the start-up job collectAndReport on the SDK pool.
 * requestDew is the read path: it loads the cached Dew, and checkState decides whether to return
 * it, return it while a refresh is queued, or block off the main thread until RequestHandler has
 * run a refresh. A refresh goes through doRequest, which applies rate limits and back-off, keeps a
 * request history and counters, then calls collectInfo to build a key/value map. Native code
 * encodes that map, the body is posted, and parseResponse decodes the reply into a new Dew that is
 * persisted. requestPending prevents duplicate refreshes and its monitor carries the wait and
 * notify between callers and the handler thread; config, store and handler stay null until init
 * runs.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaDrm;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.common.decrypt_string;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A single shared INSTANCE is kept below; all request state lives in the instance fields, so
 * separate instances would not share caches or pending flags.
 */
public class Ginkgo {

    /**
     * Decoded once during class initialisation; collectInfo passes it to Scorpius.checkPermission
     * when switch 143 is on.
     */
    public static final String PERMISSION_KEY = EncodedStrings.decode(EncodedStrings.PERMISSION);
    /**
     * Looked up in the application's manifest meta-data when the PERMISSION_KEY check fails.
     */
    public static final String META_DATA_KEY = EncodedStrings.decode(EncodedStrings.META_DATA);
    /**
     * Permission name checked in collectInfo before the switch 136 entry is added to the map.
     */
    public static final String PROPERTY_KEY = EncodedStrings.decode(EncodedStrings.PROPERTY);
    public static final Ginkgo INSTANCE = new Ginkgo();
    /**
     * 30 minutes, or 1,800,000 ms. When the request history is full, doRequest lets a new request
     * through only once its oldest entry is at least this old.
     */
    public static final long CACHE_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(30L);
    // Back-off windows in seconds, indexed by the number of consecutive failures.
    public static final int[] RETRY_INTERVALS = {0, 15, 30, 90, 240, 360, 600, 1200, 2400, 3200, 4800, 7200};

    /**
     * Host configuration set by init. requestDew returns an error while this is null, but most
     * other methods dereference it directly.
     */
    public Damson config;
    /**
     * RequestHandler bound to the SDK's own looper, so posted runnables and messages run one at a
     * time on that thread.
     */
    public Handler handler;
    /**
     * Persistent key/value store that holds the token, request history, counters and stats.
     * getCachedDew treats a null store as an error.
     */
    public Gooseberry store;
    /**
     * Written and read only while holding lock, so concurrent init calls set up at most once.
     */
    public boolean initialized;
    /**
     * Guards init, and serialises blocking fetches in requestDew so that only one caller at a time
     * waits for a refresh.
     */
    public final Object lock;
    /**
     * In-memory Dew. It is loaded lazily from the store and replaced only by updateCache. Its own
     * monitor guards both the load-if-empty step and the replacement.
     */
    public final AtomicReference<Dew> cachedResult;
    /**
     * True from the moment a refresh is queued until RequestHandler has finished it. The object's
     * monitor is also used for wait and notifyAll between blocked callers and the handler thread.
     */
    public final AtomicReference<Boolean> requestPending;
    /**
     * FutureTask shared by every collectInfo call. It is created once and then kept, so later
     * calls reuse its computed result.
     */
    public final AtomicReference<FutureTask<AsyncQuery.Result>> pendingTask;

    public Ginkgo() {
        initialized = false;

        lock = new Object();
        cachedResult = new AtomicReference<>(null);
        requestPending = new AtomicReference<>(Boolean.FALSE);
        pendingTask = new AtomicReference<>(null);
    }

    /**
     * The SDK's start: keeps the host's config and application context, opens the store and the
     * request thread that RequestHandler runs on, and runs the start-up collection on the SDK's
     * pool (its blocking request waits for that thread). Only the first call sets them up.
     */
    public final void init(Damson damson) {
        synchronized (lock) {
            // A second or later call returns here without replacing config, store or handler.
            if (initialized) {
                return;
            }
            // The context must be stored before the pool job starts, because collectAndReport
            // reads it back from ContextHolder.
            ContextHolder.set(damson.getContext());
            store = new Gooseberry();
            android.os.HandlerThread thread = new android.os.HandlerThread("turingfd");
            thread.start();
            // Messages sent to this handler run on the new thread, never on the caller's thread.
            handler = new RequestHandler(thread.getLooper(), damson.getContext());
            config = damson;
            // Set inside the lock before the pool job is queued, so a racing init call returns
            // early instead of starting a second job.
            initialized = true;
            // Runs off the caller's thread. The start-up job may call requestDew, which can block
            // that pool thread for up to 10 seconds.
            TaskPool.EXECUTOR.execute(() -> collectAndReport(this));
        }
    }

    /**
     * Queues a non-blocking refresh unless one is already pending. RequestHandler's case 2 clears
     * the flag and wakes any waiters when the refresh finishes.
     */
    public final void scheduleRequest() {
        synchronized (requestPending) {
            if (!requestPending.get()) {
                requestPending.set(Boolean.TRUE);
                // what=2 selects the refresh branch in RequestHandler. The boxed 3 becomes the
                // flags argument read back from message.obj.
                Message message = Message.obtain(
                        handler, 2, 3);
                // A zero delay still puts the message at the back of the handler's queue, behind
                // any work already posted.
                handler.sendMessageDelayed(message, 0L);
            }
        }
    }

    /**
     * Builds a scheme UUID from the two longs, opens a MediaDrm session for it and reads one
     * byte-array property whose name is decoded at runtime. It returns the UUID, a decoded
     * separator and the hex of the bytes, or null if the property is empty or any step throws.
     */
    public static String readDrmId(long mostSigBits, long leastSigBits) {
        UUID uuid;
        MediaDrm mediaDrm = null;
        String res = null;

        try {
            uuid = new UUID(mostSigBits, leastSigBits);
            // This throws when the device does not support the scheme. The catch below turns that
            // into a null result.
            mediaDrm = new MediaDrm(uuid);
            String prop = decrypt_string.decrypt(new int[]{
                    16222, 58, 59, 40, 55, 61, 59, 11, 48, 55, 47, 43, 59, 23, 58});
            byte[] propValue = mediaDrm.getPropertyByteArray(prop);
            // An empty property leaves res null, so callers skip this scheme.
            if (propValue.length != 0) {
                res = uuid +
                        decrypt_string.decrypt(new int[]{19581, 71}) +
                        Chestnut.toHex(propValue);
            }
        } catch (Throwable t) {
        } finally {
            try {
                // On API 28 and later, close() is used because release() is deprecated there.
                // Earlier levels only have release().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (mediaDrm != null) {
                        mediaDrm.close();
                    }
                } else {
                    if (mediaDrm != null) {
                        mediaDrm.release();
                    }
                }
            } catch (Throwable t) {
            }
        }
        return res;
    }

    /**
     * The start-up job queued by init. It syncs the store and loads the switch set, then
     * optionally builds a library list (switch 39), runs a throttled tools check (switch 45), and
     * finally triggers an automatic token request when the config allows.
     */
    public static void collectAndReport(Ginkgo ginkgo) {
        Context context;
        synchronized (ContextHolder.class) {
            context = ContextHolder.context;
        }
        Longan.sync(context, ginkgo.store);
        Grapefruit g = Grapefruit.instance;
        try {
            System.currentTimeMillis();
            g.load(context);
            System.currentTimeMillis();
            // Failures while loading or refreshing are swallowed, so the checks below still run
            // with whatever switch state g holds.
            g.refresh();
        } catch (Throwable t) {
        }

        if (g.isEnabled(39)) {
            // The library list is built only when this stored value is empty.
            String propName = Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{63362, 182, 178, 183}));
            if (TextUtils.isEmpty(propName)) {
                StringBuilder mapsBuilder = new StringBuilder();
                String checkPoint = decrypt_string.decrypt(new int[]{
                        25204, 91, 4, 6, 27, 23, 91, 7, 17, 24, 18, 91, 25, 21, 4, 7});
                try {
                    // Reads the file at the decoded path. The text is split into lines, each line
                    // into fields, and the last field is taken as a path.
                    String maps = new String(FileUtil.readBytes(checkPoint));
                    HashSet<String> visitedLibraries = new HashSet<String>();
                    for (String line : maps.split(decrypt_string.decrypt(new int[]{36887, 29}))) {
                        String[] parts = line.split(decrypt_string.decrypt(new int[]{35299, 195, 200}));
                        // Lines with fewer than two fields carry no path and are skipped.
                        if (parts.length < 2) {
                            continue;
                        }
                        String libData = parts[parts.length - 1].trim();
                        String fileName = null;
                        try {
                            // Only paths that exist as files produce a name. Any other path, or an
                            // exception here, leaves fileName null and the line is skipped.
                            File file = new File(libData);
                            if (file.exists()) {
                                fileName = file.getName();
                            }
                        } catch (Throwable t) {
                        }
                        if (fileName == null) {
                            continue;
                        } else {
                            // A file name must contain one decoded substring and end with a
                            // decoded suffix, and must not contain a third decoded substring, to
                            // be kept.
                            if (!fileName.contains(decrypt_string.decrypt(new int[]{35627, 89, 78, 88}))) {
                                continue;
                            }
                            if (!fileName.endsWith(decrypt_string.decrypt(new int[]{33748, 250, 181, 164, 191}))) {
                                continue;
                            }
                            if (fileName.contains(decrypt_string.decrypt(new int[]{54491, 182, 190, 191, 178, 186, 175, 190, 176}))) {
                                continue;
                            }

                            String appCachePath = decrypt_string.decrypt(new int[]{
                                    29791, 112, 44, 38, 44, 43, 58, 50, 112, 57, 45, 62, 50,
                                    58, 40, 48, 45, 52, 112, 57, 45, 62, 50, 58, 40, 48, 45, 52, 114, 45,
                                    58, 44, 113, 62, 47, 52});
                            // One specific decoded path is always excluded.
                            if (TextUtils.equals(appCachePath, libData)) {
                                continue;
                            }
                            // Each path is resolved at most once. For example, a path that appears
                            // on three lines is passed to LibraryResolver only on its first line.
                            if (visitedLibraries.contains(libData)) {
                                continue;
                            }
                            visitedLibraries.add(libData);
                            // A path that LibraryResolver cannot resolve is skipped.
                            String arch = LibraryResolver.resolve(context, libData);
                            if (arch == null) {
                                continue;
                            }

                            String excludedArch = decrypt_string.decrypt(new int[]{
                                    54382, 15, 0, 10, 28, 1, 7, 10, 64, 15, 27, 26, 1, 49, 9,
                                    11, 0, 11, 28, 15, 26, 11, 10, 49, 28, 28, 1, 49, 49});
                            // Two specific resolved values are dropped from the list.
                            if (TextUtils.equals(arch, excludedArch)) {
                                continue;
                            }
                            excludedArch = decrypt_string.decrypt(new int[]{8312, 25, 22, 28, 10, 23, 17, 28, 86, 23, 14,
                                    29, 10, 20, 25, 1});
                            if (TextUtils.equals(arch, excludedArch)) {
                                continue;
                            }

                            // The separator goes only between entries, giving a, sep, b rather
                            // than a trailing separator.
                            if (mapsBuilder.length() > 0) {
                                mapsBuilder.append(decrypt_string.decrypt(new int[]{16252, 70}));
                            }
                            mapsBuilder.append(arch);
                        }
                    }
                } catch (Throwable e) {
                }
                // The decoded marker is appended even when the read failed and the list is empty.
                mapsBuilder.append(decrypt_string.decrypt(new int[]{30356, 184}));
                String classLoaderClassName = Resources.getSystem().getClass().getName();
                String standardClassName = decrypt_string.decrypt(new int[]{
                        22815, 126, 113, 123, 109, 112, 118, 123, 49, 124, 112, 113, 107,
                        122, 113, 107, 49, 109, 122, 108, 49, 77, 122, 108, 112, 106, 109, 124, 122, 108});
                // The runtime class name of the system Resources object is appended only when it
                // differs from the expected decoded name.
                if (!TextUtils.equals(standardClassName, classLoaderClassName)) {
                    mapsBuilder.append(classLoaderClassName);
                }
                final String result = mapsBuilder.toString();
                // A decoded substring in the result is replaced before the value is stored.
                ginkgo.store.writeValue(
                        context,
                        decrypt_string.decrypt(new int[]{48121, 205, 201, 204}),
                        result.replace(decrypt_string.decrypt(new int[]{
                                9172, 252, 136, 168, 253, 168, 136, 167, 254, 168, 221, 168, 217, 168, 222}),
                                decrypt_string.decrypt(new int[]{49788})),
                        true);
            }
        }

        // The tools check needs both the config flag and switch 45.
        if (ginkgo.config.toolsCheckEnabled && g.isEnabled(45)) {
            Gooseberry d = ginkgo.store;

            long lastEnableTkillTestTimestamp = 0;
            try {
                // A missing or unparsable timestamp leaves 0, so the interval test below passes
                // and the check runs.
                lastEnableTkillTestTimestamp = Long.valueOf(Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{24030, 231, 238, 236})));
            } catch (Throwable t) {
            }
            // Despite the name, this is true once at least Casaba.CHECK_INTERVAL has passed since
            // the stored time. The abs also lets a stored time in the future pass.
            boolean isInTestPeriod =
                    (Math.abs(lastEnableTkillTestTimestamp - System.currentTimeMillis()) >= Casaba.CHECK_INTERVAL);
            if (isInTestPeriod) {
                boolean needToolsReport = true;

                // When a second stored value is present, the report also needs the elapsed time to
                // reach a target interval. The target defaults to Grape.CACHE_TTL_MILLIS, or is a
                // cached hour count times 3,600,000; for example, "6" gives 21,600,000 ms.
                if (!TextUtils.isEmpty(Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{61226, 19, 26, 27})))) {
                    long minInterval =
                            Math.abs(lastEnableTkillTestTimestamp - System.currentTimeMillis());
                    long targetInterval = Grape.CACHE_TTL_MILLIS;
                    String hours = Grape.instance.getCachedValue(decrypt_string.decrypt(new int[]{
                            32267, 120, 98, 111, 84, 121, 110, 109, 121, 110, 120, 99, 84, 123, 110, 121, 98, 100, 111}));
                    if (hours != null) {
                        try {
                            // An unparsable hour value keeps the default target.
                            targetInterval = Long.parseLong(hours) * 3600000L;
                        } catch (NumberFormatException nfe) {
                        }
                    }
                    if (minInterval < targetInterval) {
                        needToolsReport = false;
                    }
                }

                if (needToolsReport) {
                    Cantaloupe c;
                    c = Cherry.query(context);
                    // A non-zero code from the first query falls back to queryDefault. Nothing is
                    // written unless the final code is 0.
                    if (c.code != 0) {
                        c = Cherry.queryDefault();
                    }
                    if (c.code == 0) {
                        String md5 = c.hash;
                        HashMap<String, String> md5Map = new HashMap<>();
                        md5Map.put(decrypt_string.decrypt(new int[]{53891, 186, 179, 178}), md5);
                        Gooseberry.writeValues(context, md5Map);
                        String serializedInfo = c.toString();
                        HashMap<String, String> infoMap = new HashMap<>();
                        infoMap.put(decrypt_string.decrypt(new int[]{3676, 101, 108, 104}), serializedInfo);
                        Gooseberry.writeValues(context, infoMap);
                    }
                }

                // The check time is saved whenever the interval had passed, even if the report was
                // skipped or the query failed. The next attempt therefore waits a full interval
                // again.
                d.saveCheckTime(context, System.currentTimeMillis());
            }
        }

        Damson config = ginkgo.config;
        // The automatic request runs only when the config enables it and the start-up policy
        // allows it.
        if (config.autoRequest &&
                config.getStartupPolicy().isEnabled()) {
            if (g.isEnabled(41)) {
                // Lynx starts only when a provider is registered under the current key.
                if (Lyra.providers.containsKey(Lyra.currentKey)) {
                    Lyra.Entry entry = Lyra.providers.get(Lyra.currentKey);
                    new Lynx(entry, context).start();
                }
            }
            // Because this runs on a pool thread, a missing token makes requestDew block for up to
            // 10 seconds, since checkRepeat is false.
            ginkgo.requestDew(config.getContext(), false, 0);
            Context appContext;
            synchronized (ContextHolder.class) {
                appContext = ContextHolder.context;
            }
            // A Bennet report task is created only when no cached result exists and Orion allows
            // requests.
            if (Bennet.readCachedResult(appContext) == null &&
                Orion.canRequest(context)) {
                new Bennet.ReportTask(null, true).getFutureTask();
            }
        }
    }

    /**
     * Classifies a cached Dew: 1 means usable now, 3 means it holds a token but should be
     * refreshed, and 2 means it has no usable token or ignoreCache is set.
     */
    public final int checkState(Dew dew) {
        // ignoreCache forces the no-token state, so requestDew always fetches.
        if (config.ignoreCache) {
            return 2;
        }
        if (dew.code == 0 &&
                !TextUtils.isEmpty(dew.token)) {
            // Time is compared in seconds, since expireTime is set in seconds by parseResponse.
            long now = System.currentTimeMillis() / 1000L;
            if (now < dew.expireTime) {
                Context context;
                synchronized (ContextHolder.class) {
                    context = ContextHolder.context;
                }
                String value = Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{
                        46, 31, 30, 25}));
                long maxClockDelta = 0;
                try {
                    // A missing or unparsable value leaves 0. Then no difference can be below it,
                    // and a valid token still yields 3.
                    maxClockDelta = Long.valueOf(value);
                } catch (Throwable t) {
                }
                Context currentContext;
                synchronized (ContextHolder.class) {
                    currentContext = ContextHolder.context;
                }
                // Returns 1 only while the current time in seconds is within maxClockDelta of a
                // stored reading. For example, with a delta of 600 and a reading 300 seconds old,
                // the result is 1; at 900 seconds old it is 3.
                if (Math.abs(
                        now -
                        store.readLong(currentContext, decrypt_string.decrypt(new int[]{
                                48256, 177, 176, 184}))) < maxClockDelta) {
                    return 1;
                }
            }
            // Reached when the token is present but expired or outside the stored window. The
            // caller then returns the stale token and schedules a refresh.
            return 3;
        }
        return 2;
    }

    /**
     * Loads the Dew from the store on first use and caches it. Before init the store is null, so
     * Dew.error(1) is cached and stays until updateCache replaces it.
     */
    public Dew getCachedDew(Context context) {
        synchronized (cachedResult) {
            Dew dew = cachedResult.get();
            if (dew == null) {
                Gooseberry d = store;
                dew = (d != null) ? d.loadDew(context) : Dew.error(
                        1);
                cachedResult.set(dew);
            }
            return dew;
        }
    }

    /**
     * Returns a usable Dew when it can. A stale token is returned while a refresh is queued. A
     * caller off the main thread with no token blocks for a refresh, and the main thread gets
     * -10008 instead of blocking.
     */
    public final Dew requestDew(
            Context context,
            boolean checkRepeat,
            int flags) {
        Dew dew = getCachedDew(context);
        int errorCode;
        // Before init, no request can be made, so -10002 is returned.
        if (config == null) {
            errorCode = -10002;
        } else {
            int result = checkState(dew);
            if (result == 1) {
                return dew;
            }
            if (result != 2) {
                // The cached token is still returned, and a background refresh is queued.
                if (result == 3) {
                    scheduleRequest();
                }
                return dew;
            }
            // The main thread never waits here; it only queues a refresh and returns an error.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                synchronized (lock) {
                    // The cache is re-read under the lock. If an earlier blocked caller already
                    // stored a fresh result, it is returned without another request.
                    Dew tmp = getCachedDew(context);
                    // Identity comparison: tmp == dew means the cache has not changed since this
                    // call started.
                    if (tmp == dew ||
                        checkState(tmp) != 1) {
                        synchronized (requestPending) {
                            // Filbert is posted only if nothing is pending. Otherwise this caller
                            // simply waits on the refresh already in flight.
                            if (!requestPending.get()) {
                                requestPending.set(Boolean.TRUE);
                                handler.post(
                                        new Filbert(
                                                this,
                                                context,
                                                true,
                                                flags));
                            }
                            try {
                                // Waiting releases the requestPending monitor, so RequestHandler
                                // can take it, clear the flag and call notifyAll. The wait ends on
                                // that notify or on timeout: config.requestTimeout when
                                // checkRepeat is set, otherwise 10,000 ms.
                                requestPending.wait(
                                        checkRepeat ? config.requestTimeout : 10000L);
                            } catch (InterruptedException e) {
                            }
                        }
                        tmp = getCachedDew(context);
                        // An unchanged cache after the wait means a timeout, or a failed refresh
                        // that updateCache rejected. Either case becomes -10004.
                        if (tmp == dew) {
                            tmp = Dew.error(
                                    -10004);
                        }
                    }
                    return tmp;
                }
            } else {
                scheduleRequest();
                errorCode = -10008;
            }
        }
        return Dew.error(errorCode);
    }

    /**
     * Handles work on the SDK thread created by init. Message 1 runs a blocking requestDew;
     * message 2 runs a refresh, stores a successful result and releases any waiters.
     */
    public class RequestHandler extends Handler {
        public Context context;

        public RequestHandler(
                Looper looper,
                Context context) {
            super(looper);
            this.context = context;
        }

        @Override
        public void handleMessage(Message message) {
            System.currentTimeMillis();
            switch (message.what) {
                case 1:
                    requestDew(
                            context,
                            true,
                            3);
                    break;
                case 2:
                    // obj must be a boxed Integer; scheduleRequest sends 3.
                    final int flags = (Integer) message.obj;
                    Dew dew = doRequest(
                            context, true, false, flags);
                    // A non-forced update, so only a result with code 0 replaces the cache.
                    updateCache(dew, false);
                    synchronized (requestPending) {
                        // The flag is cleared and waiters are woken under the same monitor, so a
                        // woken caller sees no pending request.
                        requestPending.set(Boolean.FALSE);
                        requestPending.notifyAll();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs one refresh. It checks the Orion gate, then (unless ignoreCache) a one-hour block, the
     * failure back-off and a history cap. It then records the attempt, calls collectInfo and
     * updates the stored counters from the result.
     */
    public final Dew doRequest(
            final Context context,
            final boolean checkRepeat,
            boolean forceRequest,
            final int flags) {
        // When Orion refuses, nothing is recorded and no counters change.
        if (!Orion.canRequest(context)) {
            return Dew.error(-10012);
        }
        int errorCode = 0;

        // ignoreCache skips every rate limit below.
        if (!config.ignoreCache) {
            Context appContext;
            synchronized (ContextHolder.class) {
                appContext = ContextHolder.context;
            }
            // The stored value is in milliseconds and converted to seconds. Within 3600 seconds of
            // it, the request is refused with -30015.
            long systemTime = store.readLong(appContext, decrypt_string.decrypt(new int[]{57107, 34, 35, 42})) / 1000L;
            if (Math.abs(System.currentTimeMillis() / 1000L - systemTime) <= 3600L) {
                return Dew.error(
                        -30015);
            }

            Context historyContext;
            synchronized (ContextHolder.class) {
                historyContext = ContextHolder.context;
            }
            Gemini gemini = store.loadHistory(historyContext, 30);
            boolean doRequest;
            // An empty history always allows the request.
            if (gemini.times.size() != 0) {
                Context failureContext;
                synchronized (ContextHolder.class) {
                    failureContext = ContextHolder.context;
                }
                String failures = Gooseberry.readValue(failureContext, decrypt_string.decrypt(new int[]{21504, 52, 48, 49}));
                long failureCount = 0L;
                try {
                    // A missing or unparsable count is treated as 0, meaning no back-off.
                    failureCount = Long.valueOf(failures);
                } catch (Throwable t) {
                }
                // After failures, wait a random time inside the back-off window for that failure count.
                boolean backoffElapsed;
                if (failureCount > 0L) {
                    long lastRequestTime = gemini.times.getLast();
                    long elapsed = Math.abs(System.currentTimeMillis() - lastRequestTime);
                    int[] intervals = RETRY_INTERVALS;
                    int index;
                    // The count picks a window, clamped to the last one. For example, a count of 3
                    // uses 30 to 90 seconds, and a count of 20 uses 4800 to 7200.
                    if (failureCount < intervals.length) {
                        index = (int) failureCount;
                    } else {
                        index = intervals.length - 1;
                    }
                    if (index >= 1) {
                        int minSeconds = intervals[index - 1];
                        int maxSeconds = intervals[index];
                        if (minSeconds >= maxSeconds) {
                            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{6851}));
                        }
                        // nextInt(max - min + 1) includes both ends. For a count of 3, the
                        // required wait is a random value from 30 to 90 seconds since the last
                        // recorded request.
                        int jitter = new Random().nextInt(maxSeconds - minSeconds + 1);
                        backoffElapsed = elapsed > TimeUnit.SECONDS.toMillis(jitter + minSeconds);
                    } else {
                        backoffElapsed = true;
                    }
                } else {
                    backoffElapsed = true;
                }
                // Inside the back-off window, only forceRequest lets the request through;
                // RequestHandler passes false.
                if (!backoffElapsed) {
                    doRequest = forceRequest;
                } else {
                    Long first = gemini.times.getFirst();
                    // Once back-off has passed, a request is allowed while the history has fewer
                    // entries than its capacity, or its oldest entry is at least 30 minutes old.
                    // For example, a full history whose oldest entry is 20 minutes old gives
                    // -10011.
                    doRequest = gemini.times.size() < gemini.capacity
                            || Math.abs(System.currentTimeMillis() - first.longValue()) >= CACHE_TIMEOUT_MILLIS;
                }
            } else {
                doRequest = true;
            }
            if (!doRequest) {
                return Dew.error(-10011);
            }
        }

        Context historyContext;
        synchronized (ContextHolder.class) {
            historyContext = ContextHolder.context;
        }
        Gemini gemini = store.loadHistory(historyContext, 30);
        // The attempt is recorded before the request is made, so failed requests also count toward
        // the history cap.
        gemini.add(System.currentTimeMillis());
        Context saveContext;
        synchronized (ContextHolder.class) {
            saveContext = ContextHolder.context;
        }
        StringBuilder historyBuilder = new StringBuilder();
        // Times are joined with a decoded separator that is not added after the last entry.
        for (int index = 0; index < gemini.times.size(); index++) {
            historyBuilder.append(gemini.times.get(index));
            if (index != gemini.times.size() - 1) {
                historyBuilder.append(decrypt_string.decrypt(new int[]{59103, 128}));
            }
        }
        store.writeValue(saveContext, decrypt_string.decrypt(new int[]{25626, 46, 42, 40}), historyBuilder.toString(), true);

        String fingerprint;
        synchronized (Sagittarius.class) {
            fingerprint = Sagittarius.query(context, Sagittarius.SOURCE);
        }
        // The fingerprint is stored only when non-empty, so an empty result keeps the previous
        // value.
        if (!TextUtils.isEmpty(fingerprint)) {
            store.writeValue(
                    context, decrypt_string.decrypt(new int[]{
                            39137, 213, 209, 213}), fingerprint, true);
        }
        Longan.sync(context, store);

        long process = store.readLong(context, decrypt_string.decrypt(new int[]{8598, 163, 166, 164}));
        int packageUid = android.os.Process.myUid();
        // A stored uid of 0 records state 0, a different uid records -1, and a matching uid
        // records 1.
        if (process == 0L) {
            store.saveUidState(context, 0L);
        } else if (process != 0L &&
                packageUid != process) {
            store.saveUidState(context, -1L);
        } else {
            store.saveUidState(context, 1L);
        }

        if (Grape.instance.getBooleanValue(
                decrypt_string.decrypt(new int[]{
                        62243, 70, 124, 65, 124, 71}),
                false)) {
            SparseArray<Object> a = new SparseArray<Object>();
            TNative$aa.c89_4D69D469A67D7D95(a, context);
            Octans.getErrorCode(a);
        }

        Dew dew;
        // Any throwable from collectInfo becomes -10015 after logging, so the counter updates
        // below still run.
        try {
            dew = collectInfo(
                    context,
                    checkRepeat,
                    flags);
        } catch (Throwable t) {
            Log.w(decrypt_string.decrypt(new int[]{
                    62280, 28, 61, 58, 33, 38, 47, 14, 44, 2, 41, 62, 41}), t);
            dew = Dew.error(-10015);
        }

        // A -30015 result stores a timestamp string. Otherwise, when the second key holds a
        // non-zero value, the same key is reset to a decoded prefix followed by 0.
        if (dew.code == -30015) {
            store.writeValue(
                    context, decrypt_string.decrypt(new int[]{
                            37183, 14, 15, 6}),
                    decrypt_string.decrypt(new int[]{27644}) + System.currentTimeMillis(), true);
        } else {
            long serverTime = store.readLong(
                        context, decrypt_string.decrypt(new int[]{
                                33367, 102, 103, 110}));
            if (serverTime != 0L) {
                store.writeValue(
                        context, decrypt_string.decrypt(new int[]{
                                37183, 14, 15, 6}),
                        decrypt_string.decrypt(new int[]{59400}) + 0L,
                        true);
            }
        }

        String networkErrors = Gooseberry.readValue(
                        context, decrypt_string.decrypt(new int[]{
                                36643, 23, 19, 18}));
        long networkErrorCount = 0L;
        try {
            networkErrorCount = Long.valueOf(networkErrors);
        } catch (Throwable e) {
        }

        // Any negative code adds one to the stored count; for example, 2 becomes 3. A non-negative
        // code resets it to 0, writing only when it is not already 0.
        if (dew.code < 0) {
            store.saveFailureCount(context, networkErrorCount + 1L);
        } else if (networkErrorCount != 0L) {
            store.saveFailureCount(context, 0L);
        }

        if (!TextUtils.isEmpty(Gooseberry.readValue(
                        context, decrypt_string.decrypt(new int[]{
                                42786, 22, 18, 22})))) {
            store.writeValue(
                    context, decrypt_string.decrypt(new int[]{
                            23732, 128, 132, 128}),
                            decrypt_string.decrypt(new int[]{36684}), true);
        }

        // After a success, the current uid is stored whenever it differs from the stored one.
        if (dew.code == 0) {
            long processUid = store.readLong(context, decrypt_string.decrypt(new int[]{46815, 234, 239, 237}));
            long selfUid = android.os.Process.myUid();
            if (processUid != selfUid) {
                store.writeValue(
                        context, decrypt_string.decrypt(new int[]{
                                19320, 77, 72, 74}),
                        decrypt_string.decrypt(new int[]{7348}) + selfUid,
                        false);
            }
        }

        // Six values go into the decoded format string. errorCode is never changed from 0 in this
        // method.
        String statInfo = String.format(
                decrypt_string.decrypt(new int[]{
                        50017, 68, 5, 62, 68, 5, 62, 68, 5, 62, 68, 5, 62, 68, 5, 62, 68, 5}),
                dew.code, checkRepeat ? 1 : 0, flags, errorCode, dew.networkCode, dew.networkSubCode);
        store.writeStat(
                context, decrypt_string.decrypt(new int[]{
                        60009, 91, 89, 93}),
                statInfo);

        return dew;
    }

    /**
     * Replaces the cached Dew. A null is always ignored, and a failed result is ignored unless
     * force is set, so a failed refresh leaves the earlier result in place.
     */
    public final void updateCache(Dew dew, boolean force) {
        synchronized (cachedResult) {
            if (dew == null ||
                    (!force && dew.code != 0)) {
                return;
            }
            cachedResult.set(dew);
        }
    }

    /**
     * Builds the request map from config, store values, switch-gated device probes and timing
     * data. Native code encodes the map into a body, which is posted; the reply is then decoded by
     * parseResponse. Encode errors, empty bodies and post failures each become an error Dew.
     */
    public final Dew collectInfo(
            final Context context, boolean allowRequest, int flags) {
        // Reported later in the final stat line, next to the timings taken in this method.
        long collectStart = Grapefruit.instance.getLoadCost(context);
        long begin = System.currentTimeMillis();
        // Given to the native encoder. parseResponse receives Date.passbackFlag read again after
        // the post.
        int passbackData = Date.passbackFlag;
        long begin2 = System.currentTimeMillis();
        // Cleared so that the timings stat written after encoding lists only probes recorded
        // during this call.
        Timings.records.clear();
        HashMap<String, String> map = new HashMap<>();
        StringBuilder mapBuilder = Apple.start(decrypt_string.decrypt(new int[]{52531})).append(
                Bilberry.VERSION_CODE);
        map.put(decrypt_string.decrypt(new int[]{21979, 234}), mapBuilder.toString());

        if (config != null && config.flagRequest) {
            map.put(decrypt_string.decrypt(new int[]{28195, 17}), decrypt_string.decrypt(new int[]{49844, 133}));
        }
        // An empty appId is replaced by a decoded default; the channel below follows the same
        // rule.
        String appIdKey = TextUtils.isEmpty(config.appId) ? decrypt_string.decrypt(new int[]{19761}) : config.appId;
        map.put(decrypt_string.decrypt(new int[]{21080, 105, 104, 105}), appIdKey);

        // Sends the token stored on disk, not the in-memory cache.
        map.put(decrypt_string.decrypt(new int[]{12281, 203, 201, 206}), store.loadDew(context).token);

        String channel = TextUtils.isEmpty(config.channel) ? decrypt_string.decrypt(new int[]{9584}) : config.channel;
        map.put(decrypt_string.decrypt(new int[]{42899, 161, 163, 170}), channel);

        boolean simpleMode = config.simpleMode;
        Gooseberry store_ = store;

        // Collects many decoded tag and value pairs into one composite string, stored under a
        // single key once it is complete.
        StringBuilder mapsBuilder = new StringBuilder();

        mapsBuilder.append(decrypt_string.decrypt(new int[]{20872, 220, 178}));
        long buildTime = BuildInfo.TIMESTAMP;
        mapsBuilder.append(buildTime);
        mapsBuilder.append(decrypt_string.decrypt(new int[]{17270, 90}));
        mapsBuilder.append(decrypt_string.decrypt(new int[]{53949, 241, 233, 135}));
        // Milliseconds elapsed since the build timestamp.
        mapsBuilder.append(System.currentTimeMillis() - buildTime);
        mapsBuilder.append(decrypt_string.decrypt(new int[]{51681, 205}));

        mapsBuilder.append(decrypt_string.decrypt(new int[]{31325, 27, 103}));
        mapsBuilder.append(allowRequest ? decrypt_string.decrypt(new int[]{21067, 122}) : decrypt_string.decrypt(new int[]{17351, 247}));
        mapsBuilder.append(decrypt_string.decrypt(new int[]{48217, 117}));

        mapsBuilder.append(decrypt_string.decrypt(new int[]{25729, 209, 213, 187}));
        mapsBuilder.append(passbackData);
        mapsBuilder.append(decrypt_string.decrypt(new int[]{58468, 72}));

        mapsBuilder.append(decrypt_string.decrypt(new int[]{35803, 139, 144, 156, 225}));
        mapsBuilder.append(decrypt_string.decrypt(new int[]{28240, 97}));
        mapsBuilder.append(decrypt_string.decrypt(new int[]{14536, 228}));

        mapsBuilder.append(decrypt_string.decrypt(new int[]{48573, 238, 254, 135}));
        mapsBuilder.append(simpleMode ? decrypt_string.decrypt(new int[]{25341, 204}) : decrypt_string.decrypt(new int[]{26852, 212}));

        // Only this one version code adds both Cherry query results to the string.
        if (Bilberry.VERSION_CODE == 105748) {
            mapsBuilder.append(decrypt_string.decrypt(new int[]{39306, 166}));
            mapsBuilder.append(decrypt_string.decrypt(new int[]{9577, 58, 38, 61, 59, 83}));
            mapsBuilder.append(Cherry.queryDefault().toString() +
                    decrypt_string.decrypt(new int[]{31103, 68}) +
                    Cherry.query(context).toString());
        }

        mapsBuilder.append(decrypt_string.decrypt(new int[]{19680, 204}));

        mapsBuilder.append(decrypt_string.decrypt(new int[]{51269, 22, 23, 17, 127}));
        mapsBuilder.append(flags);

        Grape f = Grape.instance;
        StringBuilder osBuilder = new StringBuilder();
        PackageRecord pkg = f.loadCache();
        // Name and version are added only when the cache has a package record; otherwise the
        // section is omitted.
        if (pkg != null) {
            osBuilder.append(pkg.name);
            osBuilder.append(decrypt_string.decrypt(new int[]{62062, 49}));
            osBuilder.append(pkg.version);
        }
        String fields = osBuilder.toString();
        if (!TextUtils.isEmpty(fields)) {
            mapsBuilder.append(decrypt_string.decrypt(new int[]{64582, 106}));
            mapsBuilder.append(decrypt_string.decrypt(new int[]{45695, 60, 51, 69}));
            mapsBuilder.append(fields);
        }
        fields = Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{13993, 155, 153, 157}));
        // When the stored value is empty, a default built from allowRequest is used instead.
        if (TextUtils.isEmpty(fields)) {
            fields = Apple.start(decrypt_string.decrypt(new int[]{63712, 208, 191})).append(
                    (allowRequest ? decrypt_string.decrypt(new int[]{2859, 26}) :
                            decrypt_string.decrypt(new int[]{20270, 30}))).toString();
        }
        if (!TextUtils.isEmpty(fields)) {
            mapsBuilder.append(decrypt_string.decrypt(new int[]{58073, 245}));
            mapsBuilder.append(decrypt_string.decrypt(new int[]{43806, 76, 36}));
            mapsBuilder.append(fields);
        }
        mapsBuilder.append(decrypt_string.decrypt(new int[]{23076, 8}));

        mapsBuilder.append(decrypt_string.decrypt(new int[]{24224, 245, 243, 154}));
        long failureCount = 0L;
        try {
            // A missing or unparsable count is sent as 0.
            failureCount = Long.valueOf(Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{37315, 246, 243, 240})));
        } catch (Throwable t) {
        }
        mapsBuilder.append(failureCount);
        mapsBuilder.append(decrypt_string.decrypt(new int[]{12672, 223}));

        mapsBuilder.append(store_.readLong(context, decrypt_string.decrypt(new int[]{47249, 164, 161, 163})));
        mapsBuilder.append(decrypt_string.decrypt(new int[]{40557, 50}));
        mapsBuilder.append(android.os.Process.myUid());
        mapsBuilder.append(decrypt_string.decrypt(new int[]{12932, 168}));

        mapsBuilder.append(decrypt_string.decrypt(new int[]{11565, 126, 121, 100, 107, 23}));
        mapsBuilder.append(Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{53321, 112, 121, 125})));
        mapsBuilder.append(decrypt_string.decrypt(new int[]{49089, 237}));

        mapsBuilder.append(decrypt_string.decrypt(new int[]{59018, 205, 201, 195, 176}));
        mapsBuilder.append(decrypt_string.decrypt(new int[]{25304, 224, 234, 238, 185, 190, 187, 239}));

        map.put(decrypt_string.decrypt(new int[]{42227, 193, 194, 195}),
                mapsBuilder.toString());

        Grapefruit g = Grapefruit.instance;
        map.put(decrypt_string.decrypt(new int[]{36515, 145, 147, 147, 146}), g.getSummary());

        int versionCode = Bilberry.VERSION_CODE;
        // For other versions, the entry is added only when allowRequest is false. For these two
        // versions, it is added only when switches 17 and 18 are both off.
        if (versionCode != 105668 &&
                versionCode != 105928) {
            if (!allowRequest) {
                map.put(decrypt_string.decrypt(new int[]{55312, 33, 32, 32, 33}),
                        decrypt_string.decrypt(new int[]{51968, 49}));
            }
        } else if (!g.isEnabled(17) &&
                !g.isEnabled(18)) {
            map.put(decrypt_string.decrypt(new int[]{55312, 33, 32, 32, 33}),
                    decrypt_string.decrypt(new int[]{27631, 221}));
        }
        StringBuilder tcstsBuilder = Apple.start(decrypt_string.decrypt(new int[]{58458}));

        // Defaults to 300. A parsable cached value replaces it, and an unparsable one keeps 300;
        // for example, "600" sends 600.
        long tcsts = 5*60;
        String srcVal = f.getCachedValue(
                decrypt_string.decrypt(new int[]{
                        47668, 89, 107, 68, 107, 71}));
        if (srcVal != null) {
            try {
                tcsts = Long.parseLong(srcVal) * 1;
            } catch (NumberFormatException nfe) {
            }
        }
        tcstsBuilder.append((int)tcsts);
        map.put(decrypt_string.decrypt(new int[]{
                295, 21, 23, 22, 21}),
                tcstsBuilder.toString());


        if (g.isEnabled(136)
                && Scorpius.checkPermission(context,
                        PROPERTY_KEY) == PackageManager.PERMISSION_GRANTED) {
            map.put(decrypt_string.decrypt(new int[]{14120, 29, 24, 25}), decrypt_string.decrypt(new int[]{2735, 158}));
        }

        // Granted means holding the permission, or, failing that, having the meta-data key in the
        // manifest.
        if (g.isEnabled(143)) {
            boolean hasPermission;
            // Without the permission, the manifest's application meta-data must hold the key.
            // Missing meta-data throws and counts as not granted.
            if (Scorpius.checkPermission(context, PERMISSION_KEY) != PackageManager.PERMISSION_GRANTED) {
                try {
                    hasPermission = context.getPackageManager().getApplicationInfo(
                            context.getPackageName(), PackageManager.GET_META_DATA).metaData.containsKey(META_DATA_KEY);
                } catch (Throwable t) {
                    hasPermission = false;
                }
            } else {
                hasPermission = true;
            }
            String resultKey = null;
            if (!hasPermission) {
                resultKey = decrypt_string.decrypt(new int[]{22091, 102, 121});
            } else {
                FutureTask<AsyncQuery.Result> task;
                // The task is created and submitted only once. Later calls reuse it, so after the
                // first completion get returns at once.
                synchronized (pendingTask) {
                    task = pendingTask.get();
                    if (task == null) {
                        task = new FutureTask<AsyncQuery.Result>(new Flat(this));
                        TaskPool.EXECUTOR.submit(
                                task);
                        pendingTask.set(task);
                    }
                }
                try {
                    // Waits at most one second. A timeout or failure throws into the catch below,
                    // which records a marker while the task keeps running.
                    AsyncQuery.Result acquireResult = task.get(1L, TimeUnit.SECONDS);
                    String value;
                    // A null result, a success with the cached boolean off, and all other cases
                    // (success or failure, plus the detail) each produce a different value.
                    if (acquireResult == null) {
                        value = decrypt_string.decrypt(new int[]{18922, 199, 219});
                    } else if (acquireResult.success
                            && !f.getBooleanValue(
                                    decrypt_string.decrypt(new int[]{51576, 17, 31, 39, 31, 39, 25, 39, 20}),
                                    false)) {
                        value = decrypt_string.decrypt(new int[]{18324, 165});
                    } else {
                        value = (acquireResult.success ?
                            decrypt_string.decrypt(new int[]{45455, 190}) : decrypt_string.decrypt(new int[]{3451, 75})) +
                                decrypt_string.decrypt(new int[]{10058, 102}) +
                                acquireResult.detail;
                    }
                    map.put(decrypt_string.decrypt(new int[]{53435, 137, 139, 137, 139}), value);
                } catch (Throwable t) {
                    resultKey = decrypt_string.decrypt(new int[]{1696, 141, 147});
                }
            }
            if (resultKey != null) {
                map.put(decrypt_string.decrypt(new int[]{2625, 115, 113, 115, 113}), resultKey);
            }
        }

        if (config.drmEnabled || g.isEnabled(144)) {
            String drm_boot_ids;
            // MediaDrm exists only from API 18, so older devices send the placeholder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                String reference = Grape.instance.getCachedValue(
                        decrypt_string.decrypt(new int[]{27229, 57, 2, 52, 2, 49}));
                if (reference == null) {
                    // Without a cached list, the built-in default list of schemes is used.
                    reference = Grape.DEFAULT_DRM_UUIDS;
                }
                if (!TextUtils.isEmpty(reference)) {
                    StringBuilder boot_idsBuilder = new StringBuilder();
                    for (String source : reference.split(
                            decrypt_string.decrypt(new int[]{50442, 38}))) {
                        String[] id = source.split(decrypt_string.decrypt(new int[]{65073, 11}));
                        // Each entry must split into exactly two hex halves. An entry that does
                        // not, or one whose halves fail to parse, is skipped.
                        if (id.length != 2) {
                            continue;
                        }
                        String boot_id;
                        try {
                            boot_id = readDrmId(
                                    Long.parseLong(id[0], 16),
                                    Long.parseLong(id[1], 16));
                        } catch (Throwable t) {
                            continue;
                        }
                        if (!TextUtils.isEmpty(boot_id)) {
                            // Identifiers are joined with a decoded separator and no trailing
                            // separator.
                            if (boot_idsBuilder.length() > 0) {
                                boot_idsBuilder.append(decrypt_string.decrypt(new int[]{48211, 127}));
                            }
                            boot_idsBuilder.append(boot_id);
                        }
                    }
                    drm_boot_ids = boot_idsBuilder.toString();
                } else {
                    drm_boot_ids = null;
                }
            } else {
                drm_boot_ids = null;
            }
            // When no scheme returned an identifier, a decoded placeholder is sent instead.
            if (!TextUtils.isEmpty(drm_boot_ids)) {
                map.put(decrypt_string.decrypt(new int[]{12490, 248, 250, 248, 249}), drm_boot_ids);
            } else {
                map.put(decrypt_string.decrypt(new int[]{26285, 159, 157, 159, 158}),
                        decrypt_string.decrypt(new int[]{59834}));
            }
        }

        if (!g.isEnabled(41)) {
            map.put(decrypt_string.decrypt(new int[]{48548, 150, 148, 148, 151}),
                    decrypt_string.decrypt(new int[]{3725, 189}));
        } else {
            long beginDrm = System.currentTimeMillis();
            Norma n = Lyra.lastResult;
            // A cached result is reused unless it is missing or has status 0.
            if (n == null ||
                    n.status == 0) {
                // With no provider under the current key, the result is -10. On a thread with the
                // decoded name, the result is -11 and no query runs.
                if (!Lyra.providers.containsKey(Lyra.currentKey)) {
                    n = Norma.error(-10);
                } else if (!decrypt_string.decrypt(new int[]{
                        20946, 191, 179, 187, 188}).equals(Thread.currentThread().getName())) {
                    Lyra.Entry entry = Lyra.providers.get(Lyra.currentKey);
                    if (entry != null) {
                        int attempts = entry.attempts;
                        // A query runs only while attempts is at most 3, and each one increments
                        // it. Starting from 0, that allows four queries per entry.
                        if (attempts <= 3) {
                            entry.attempts = attempts + 1;
                            Lyra.lastResult = entry.source.query(context);
                        }
                    }
                    n = Lyra.lastResult;
                } else {
                    n = Norma.error(-11);
                }
            }
            map.put(decrypt_string.decrypt(new int[]{48081, 224, 225, 225}), n.value);
            Timings.record(20,
                    System.currentTimeMillis() - beginDrm);
            if (!g.isEnabled(10001)) {
                map.put(decrypt_string.decrypt(new int[]{35061, 199, 197, 197, 193}),
                        decrypt_string.decrypt(new int[]{56937, 89}));
            }
        }

        // Without a provider, networkType keeps its initial 1 up to the network check below.
        ITuringDeviceInfoProvider provider = config.deviceInfoProvider;
        int networkType = 1;
        if (provider != null) {
            Object o = new Object();
            AtomicBoolean flagChannelTimeout = new AtomicBoolean(
                    false);
            long beginTime = System.currentTimeMillis();

            (new Foxnut(
                    this, flagChannelTimeout, map, provider, beginTime, o)).start();
            synchronized (o) {
                try {
                    // Waits up to one second on the shared lock object while Foxnut runs. The log
                    // below fires when more than a second has passed.
                    o.wait(
                            1000L);
                } catch (InterruptedException interruptedException) {
                }
            }
            if (System.currentTimeMillis() - beginTime >
                    1000L) {
                Log.w(decrypt_string.decrypt(new int[]{63637, 193, 224, 231, 252, 251, 242}),
                        decrypt_string.decrypt(new int[]{15632, 121, 126, 102, 127, 123, 117, 48,
                                121, 126, 118, 127, 48, 121, 125, 96, 124, 48, 100, 121, 125, 117, 127, 101, 100}));
            }
            // The flag shared with Foxnut is set once waiting ends, whether or not the thread has
            // finished.
            flagChannelTimeout.set(true);
        }
        map.put(decrypt_string.decrypt(new int[]{13923, 81, 85, 87}), EnvInfo.collect());

        if (g.isEnabled(22)) {
            map.put(decrypt_string.decrypt(new int[]{31674, 136, 138, 143}),
                    Fingerprint.compute(context));
            Timings.record(8, Long.valueOf(decrypt_string.decrypt(new int[]{31722}) + Fingerprint.elapsed));
        }
        if (!g.isEnabled(10002)) {
            map.put(decrypt_string.decrypt(new int[]{59944, 26, 24, 24, 29}), decrypt_string.decrypt(new int[]{17039, 191}));
        }
        if (!g.isEnabled(10003)) {
            map.put(decrypt_string.decrypt(new int[]{48495, 93, 95, 95, 89}), decrypt_string.decrypt(new int[]{8130, 242}));
        }
        String usid = Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{60639, 230, 239, 238}));
        map.put(decrypt_string.decrypt(new int[]{43553, 19, 23, 23}), usid);
        if (g.isEnabled(115)) {
            String hexchecknum = LeoMinor.readCheckValue();
            map.put(decrypt_string.decrypt(new int[]{22321, 3, 7, 9}),
                    (hexchecknum != null) ? hexchecknum : decrypt_string.decrypt(new int[]{41527}));
        }
        if (g.isEnabled(116)) {
            String hexpath = Centaurus.findMatchingDirectoryEntry();
            map.put(decrypt_string.decrypt(new int[]{63577, 107, 111, 96}),
                    (hexpath != null) ? hexpath : decrypt_string.decrypt(new int[]{8815}));
        }
        if (g.isEnabled(117)) {
            StringBuilder ioGivenSizeBuilder = Apple.start(decrypt_string.decrypt(new int[]{40356})).append(
                    LeoMinor.readIoSize(context));
            map.put(decrypt_string.decrypt(new int[]{52947, 225, 228, 227}),
                    ioGivenSizeBuilder.toString());
        }
        if (g.isEnabled(46)) {
            StringBuilder maxFreqBuilder = Apple.start(decrypt_string.decrypt(new int[]{13341})).append(
                    CpuInfo.maxFrequency());
            map.put(decrypt_string.decrypt(new int[]{43289, 43, 46, 40}),
                    maxFreqBuilder.toString());
        }
        if (g.isEnabled(118)) {
            StringBuilder cpuAbiBuilder = Apple.start(decrypt_string.decrypt(new int[]{13326})).append(
                    Chamaeleon.cpuAbi());
            map.put(decrypt_string.decrypt(new int[]{50291, 65, 68, 65}),
                    cpuAbiBuilder.toString());
        }

        if (g.isEnabled(17) ||
                g.isEnabled(40)) {
            // Union of the configured packages, the cached set and this app's own package. The
            // HashSet drops duplicates, so the joined order is unspecified.
            List<String> list = Sculptor.parseList(config.packages);
            HashSet<String> set = new HashSet<String>();
            if (!ListUtil.isEmpty(
                    list)) {
                set.addAll(list);
            }
            Set<String> valueSet = f.getValueSet();
            if (valueSet != null) {
                set.addAll(valueSet);
            }
            set.add(context.getPackageName());
            map.put(decrypt_string.decrypt(new int[]{33068, 30, 27, 27}),
                    Sculptor.join(set));
        }

        if (g.isEnabled(122)) {
            String tags;
            try {
                tags = TagReader.read();
            } catch (Throwable t) {
                tags = decrypt_string.decrypt(new int[]{62185, 140, 145, 138, 140, 153, 157, 128, 134, 135});
            }
            map.put(decrypt_string.decrypt(new int[]{11962, 136, 130, 138}), tags);
        }
        if (g.isEnabled(126)) {
            // Wall-clock time minus time since boot, which gives the approximate boot moment in
            // milliseconds.
            map.put(decrypt_string.decrypt(new int[]{9241, 43, 33, 40}), String.valueOf(
                    System.currentTimeMillis() -
                    SystemClock.elapsedRealtime()));
        }
        String value = f.getCachedValue(
                decrypt_string.decrypt(new int[]{22207, 199, 224, 211, 141, 224, 207, 224, 214}));
        if (value != null) {
            map.put(decrypt_string.decrypt(new int[]{61023, 109, 111, 110, 107}), value);
        }
        value = f.getCachedValue(decrypt_string.decrypt(new int[]{52611, 251, 220, 246, 220, 243, 220, 234}));
        if (value != null) {
            map.put(decrypt_string.decrypt(new int[]{36846, 220, 222, 223, 219}), value);
        }
        value = f.collectMergedValues();
        if (value != null) {
            map.put(decrypt_string.decrypt(new int[]{35461, 183, 181, 180, 182}), value);
        }
        Grapefruit k = g;
        if (k.isEnabled(39)) {
            map.put(decrypt_string.decrypt(new int[]{64589, 127, 126, 116}),
                    Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{21776, 36, 32, 37})));
        }
        if (k.isEnabled(100)) {
            long beginTime = System.currentTimeMillis();
            String hexlib = Centaurus.scanLoadedLibraries(context);
            // Each timed probe passes its start time and a numeric id to Durian.putTimed, along
            // with the value or a decoded placeholder for null.
            Durian.putTimed(
                    map, decrypt_string.decrypt(new int[]{17840, 130, 133, 128}),
                    (hexlib != null) ? hexlib : decrypt_string.decrypt(new int[]{34206}), beginTime, 30);
        }
        if (k.isEnabled(101)) {
            long beginTime = System.currentTimeMillis();
            boolean connected = Nucleus.getCount(context) > 0;
            Durian.putTimed(
                    map, decrypt_string.decrypt(new int[]{54690, 144, 151, 147}),
                    (connected) ?
                            (decrypt_string.decrypt(new int[]{26465, 80})) :
                            (decrypt_string.decrypt(new int[]{40631, 135})),
                    beginTime, 31);
        }
        if (k.isEnabled(102)) {
            String proxy = decrypt_string.decrypt(new int[]{40172, 220});
            // Reads a secure setting with a default of 0. Any non-zero value switches the entry to
            // the second decoded value.
            if (Settings.Secure.getInt(context.getContentResolver(), decrypt_string.decrypt(new int[] {3958, 27, 25, 21, 29, 41, 26, 25, 21, 23, 2, 31, 25, 24}), 0) != 0) {
                proxy = decrypt_string.decrypt(new int[]{17539, 178});
            }
            map.put(decrypt_string.decrypt(new int[]{44241, 227, 228, 227}), proxy);
        }
        if (k.isEnabled(103)) {
            StringBuilder battBuilder = Apple.start(decrypt_string.decrypt(new int[]{64168})).append(
                    LeoMinor.readBattery(context));
            map.put(decrypt_string.decrypt(new int[]{20245, 39, 32, 38}),
                    battBuilder.toString());
        }
        if (k.isEnabled(104)) {
            StringBuilder minFreqBuilder = Apple.start(decrypt_string.decrypt(new int[]{59974})).append(
                    LeoMinor.readMinFrequency(context));
            map.put(decrypt_string.decrypt(new int[]{45725, 175, 168, 169}),
                    minFreqBuilder.toString());
        }
        if (k.isEnabled(105)) {
            StringBuilder cpuGovernorBuilder = Apple.start(decrypt_string.decrypt(new int[]{15450})).append(
                CpuGovernor.read(context));
            map.put(decrypt_string.decrypt(new int[]{18179, 49, 54, 54}),
                    cpuGovernorBuilder.toString());
        }
        if (k.isEnabled(106)) {
            long beginTime = System.currentTimeMillis();
            String cpuFreq = LeoMinor.readCpuFrequency();
            Durian.putTimed(
                    map, decrypt_string.decrypt(new int[]{54432, 146, 149, 150}),
                    (cpuFreq != null) ? cpuFreq : decrypt_string.decrypt(new int[]{12946}), beginTime, 32);
        }
        if (k.isEnabled(107)) {
            String battCap = LeoMinor.readBatteryCapacity(context);
            map.put(decrypt_string.decrypt(new int[]{357, 87, 80, 82}),
                    (battCap != null) ? battCap : decrypt_string.decrypt(new int[]{22260}));
        }
        if (k.isEnabled(113)) {
            long beginTime = System.currentTimeMillis();
            boolean su = Taurus.hasSu();
            Durian.putTimed(
                    map, decrypt_string.decrypt(new int[]{39420, 206, 201, 196}),
                    (su) ?
                            (decrypt_string.decrypt(new int[]{12293, 52})) :
                            (decrypt_string.decrypt(new int[]{26205, 109})),
                    beginTime, 40);
        }
        if (k.isEnabled(114)) {
            long beginTime = System.currentTimeMillis();
            boolean magisk = false;
            try {
                magisk = Taurus.hasMagisk(context);
            } catch (Throwable t) {
            }
            Durian.putTimed(
                    map, decrypt_string.decrypt(new int[] {32760, 202, 205, 193}),
                    (magisk) ?
                            (decrypt_string.decrypt(new int[] {19398, 247})) :
                            (decrypt_string.decrypt(new int[] {23210, 154})),
                    beginTime, 41);
        }

        if (k.isEnabled(44)) {
            long beginTime = System.currentTimeMillis();
            String oaid = Cumquat.getOaid();
            map.put(decrypt_string.decrypt(new int[]{36915, 1, 7, 3}),
                    oaid);
            Timings.record(42,
                    System.currentTimeMillis() - beginTime);
        }

        if (k.isEnabled(138)) {
            String wlanMac = LeoMinor.readWlanMac(context);
            map.put(decrypt_string.decrypt(new int[]{16467, 97, 107, 97}), wlanMac);
        }

        StringBuilder serverBuilder = Apple.start(decrypt_string.decrypt(new int[]{33793})).append(
                config.serverId);
        map.put(decrypt_string.decrypt(new int[]{3257, 141, 137, 138}),
                serverBuilder.toString());

        map.put(decrypt_string.decrypt(new int[]{41394, 134, 130, 128}),
                config.appVersion);
        map.put(decrypt_string.decrypt(new int[]{41975, 195, 199, 195}),
                config.appChannel);

        map.put(decrypt_string.decrypt(new int[]{59631, 219, 223, 222}),
                config.appExtra);

        map.put(decrypt_string.decrypt(new int[]{15041, 245, 241, 244}), null);
        Map<Integer, String> customID = config.customIds;
        StringBuilder customIDBuilder = new StringBuilder();
        Iterator<Integer> iterator = customID.keySet().iterator();
        // Each id becomes key, separator, value, with the pair separator added only while more
        // keys remain. The value goes through the inner substitution first, then the outer one.
        while (iterator.hasNext()) {
            int key = iterator.next();
            customIDBuilder.append(key);
            customIDBuilder.append(decrypt_string.decrypt(new int[]{1514, 181}));
            String customIDValue = Chestnut.substitute(
                    decrypt_string.decrypt(new int[]{36309, 249}),
                    decrypt_string.decrypt(new int[]{51835, 94, 78, 79}),
                    Chestnut.substitute(
                            decrypt_string.decrypt(new int[]{4483, 220}),
                            decrypt_string.decrypt(new int[]{35471, 170, 186, 201}),
                            customID.get(key)));
            customIDBuilder.append(customIDValue);
            if (iterator.hasNext()) {
                customIDBuilder.append(decrypt_string.decrypt(new int[]{19282, 126}));
            }
        }
        map.put(decrypt_string.decrypt(new int[]{
                28105, 253, 249, 255}),
                customIDBuilder.toString());

        map.put(decrypt_string.decrypt(new int[]{36500, 167, 164, 166}),
                Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{44813, 63, 61, 60})));

        map.put(decrypt_string.decrypt(new int[]{50651, 232, 235, 232}),
                Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{36918, 4, 6, 4})));

        map.put(decrypt_string.decrypt(new int[]{46092, 63, 60, 57}),
                Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{50022, 84, 86, 85})));

        map.put(decrypt_string.decrypt(new int[]{64780, 63, 60, 52}),
                decrypt_string.decrypt(new int[]{13757}) + (int) Orion.getStatus(context));

        map.put(decrypt_string.decrypt(new int[]{54613, 102, 101, 108}),
                Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{21377, 181, 177, 181})));

        map.put(decrypt_string.decrypt(new int[]{11550, 45, 47, 46}),
                Gooseberry.readValue(context, decrypt_string.decrypt(new int[]{63323, 105, 107, 110})));

        ITuringIoTFeatureMap iotFeatureMap = config.iotFeatureMap;
        Map<Integer, String> iotFeatureList = null;
        if (iotFeatureMap != null) {
            iotFeatureList = iotFeatureMap.getFeatureMap(context);
            // An empty feature map is sent as null, so the native encoder never receives an empty
            // map.
            if (iotFeatureList != null && iotFeatureList.isEmpty()) {
                iotFeatureList = null;
            }
        }

        Hickory hickory = null;
        SparseArray<Object> array = null;
        try {
            array = TNative$aa.a89_4D69D469A67D7D95(
                    new SparseArray<Object>(), context, map, iotFeatureList, passbackData);
        } catch (Throwable t) {
            // An exception in the native encoder skips the stats and the post, and becomes -10006.
            hickory = Hickory.error(-10006);
        }
        if (hickory == null) {
            store.writeStat(
                    context, decrypt_string.decrypt(new int[]{39022, 92, 94, 95}),
                    (System.currentTimeMillis() - begin2) +
                    decrypt_string.decrypt(new int[]{34147, 60}) + (allowRequest ? 1 : 0));

            int errorCode_ = Octans.getErrorCode(array);
            byte[] body = Octans.getBytes(array);
            StringBuilder string = new StringBuilder();
            String nativeInfo = Octans.get(array, 2, String.class);
            string.append(nativeInfo == null ? decrypt_string.decrypt(new int[]{25027}) : nativeInfo);
            StringBuilder timingsBuilder = new StringBuilder();
            Set<Integer> setKeys = Timings.records.keySet();
            for (Integer key : setKeys) {
                timingsBuilder.append(decrypt_string.decrypt(new int[]{41471, 211}));
                timingsBuilder.append(key.intValue());
                timingsBuilder.append(decrypt_string.decrypt(new int[]{12902, 57}));
                timingsBuilder.append(Timings.records.get(key));
            }
            string.append(timingsBuilder.toString());

            store.writeStat(
                    context, decrypt_string.decrypt(new int[]{
                            64067, 113, 115, 118}),
                    string.toString());
            store.writeStat(
                    context, decrypt_string.decrypt(new int[]{
                            38398, 204, 206, 205}),
                    decrypt_string.decrypt(new int[]{48561}) + (long) body.length +
                    decrypt_string.decrypt(new int[]{41217, 94}) + (allowRequest ? 1 : 0));
            // A native error code takes precedence, then an empty body gives -10003. Only a
            // non-empty body with code 0 is posted.
            if (errorCode_ != 0) {
                hickory = Hickory.error(errorCode_);
            } else {
                if (body.length == 0) {
                    hickory = Hickory.error(
                            -10003);
                } else {
                    hickory = new Hickory(
                            0, body);
                }
            }
        }
        long beginNative = System.currentTimeMillis();
        if (hickory.code != 0) {
            return Dew.error(hickory.code);
        }
        long beingRemote = System.currentTimeMillis();
        Kiwifruit result = Haw.instance.post(
                1, hickory.data, 8117, 18117, null);
        String connectivityService = decrypt_string.decrypt(new int[]{64868, 7, 11, 10, 10, 1, 7, 16, 13, 18, 13, 16, 29});
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(connectivityService))
                    .getActiveNetworkInfo();
            // -1 when there is no active network or it is neither connecting nor connected. Wi-Fi
            // gives 0, mobile through a proxy gives 2, and other types give 3. Mobile without a
            // proxy keeps 1.
            if (activeNetworkInfo == null || activeNetworkInfo.getState() != NetworkInfo.State.CONNECTING
                    && activeNetworkInfo.getState() != NetworkInfo.State.CONNECTED) {
                networkType = -1;
            } else if (activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (Proxy.getDefaultHost() != null || Proxy.getHost(context) != null) {
                        networkType = 2;
                    }
                } else {
                    networkType = 3;
                }
            } else {
                networkType = 0;
            }
        } catch (Throwable t) {
            String message = t.getMessage();
            // An exception whose message contains the decoded text sets 0. Any other exception,
            // including one with no message, sets -1.
            if (message == null || !message.contains(decrypt_string.decrypt(new int[]{2321, 80, 82, 82, 84, 66, 66, 78,
                    95, 84, 69, 70, 94, 67, 90, 78, 66, 69, 80, 69, 84}))) {
                networkType = 0;
            }
            if (networkType == 0) {
                networkType = -1;
            } else {
                networkType = 0;
            }
        }
        store.writeStat(
                context, decrypt_string.decrypt(new int[]{
                        33719, 133, 135, 133}),
                networkType +
                decrypt_string.decrypt(new int[]{13618, 109}) +
                (System.currentTimeMillis() - beingRemote) +
                decrypt_string.decrypt(new int[]{65095, 24}) + collectStart +
                decrypt_string.decrypt(new int[]{16315, 228}) + (allowRequest ? 1 : 0) +
                decrypt_string.decrypt(new int[]{1680, 207}) + hickory.data.length +
                decrypt_string.decrypt(new int[]{5801, 246}) + (beginNative - begin) +
                decrypt_string.decrypt(new int[]{51982, 81}) + (System.currentTimeMillis() - begin));
        // A failed post returns its code with no token, keeping the post's network codes for the
        // caller.
        if (result.code != 0) {
            return new Dew(
                    result.code,
                    Dew.NO_TOKEN,
                    result.networkCode,
                    result.networkSubCode);
        }
        return parseResponse(
                context,
                result.body,
                Date.passbackFlag);
    }

    /**
     * Decodes the reply through native code, checks the risk level and required token, then builds
     * a Dew that expires after the returned lifetime. It persists the Dew's fields and returns it
     * without touching the in-memory cache.
     */
    public final Dew parseResponse(
            Context context, byte[] response, int passbackData) {
        Map<String, String> passbackMap;
        SparseArray<Object> outArray;
        try {
            passbackMap = new HashMap<>();
            if (Grape.instance.getBooleanValue(
                    decrypt_string.decrypt(new int[]{48965, 32, 26, 50, 26, 49}), false)) {
                passbackMap.put(decrypt_string.decrypt(new int[]{59150, 60, 62, 62, 57}), decrypt_string.decrypt(new int[]{5186, 115}));
            }
            // When the cached boolean is set, an extra entry is passed to the decoder. Any
            // exception from decoding becomes -10007.
            outArray = TNative$aa.b89_4D69D469A67D7D95(
                    new SparseArray<Object>(), response, passbackMap, passbackData);
        } catch (Throwable t) {
            return Dew.error(-10007);
        }
        int errcode = Octans.getErrorCode(outArray);
        if (errcode != 0) {
            return Dew.error(errcode);
        }
        Integer riskLevel = Octans.get(outArray, 102, Integer.class);
        if (riskLevel == null) {
            return Dew.error(-30000);
        }
        // A negative risk level is shifted into the -30000 range; for example, -5 gives -30005.
        if (riskLevel < 0) {
            return Dew.error(riskLevel - 30000);
        }
        String defaultValue = decrypt_string.decrypt(new int[]{23028});
        String dcid = Octans.get(outArray, 101, String.class);
        if (dcid == null) {
            dcid = defaultValue;
        }
        // An empty token fails with an error built from the risk level; for example, level 0 gives
        // -10010.
        if (TextUtils.isEmpty(dcid)) {
            return Dew.error(riskLevel - 10010);
        }
        String jps = Octans.get(outArray, 104, String.class);
        if (jps == null) {
            jps = defaultValue;
        }
        String jpsi = Octans.get(outArray, 105, String.class);
        if (jpsi == null) {
            jpsi = defaultValue;
        }
        String grst = Octans.get(outArray, 106, String.class);
        if (grst == null) {
            grst = defaultValue;
        }
        Integer ttl = Octans.get(outArray, 107, Integer.class);
        String gid = Octans.get(outArray, 108, String.class);
        if (gid == null) {
            gid = defaultValue;
        }
        // The lifetime has a floor of 3600 seconds. For example, 600 becomes 3600, and 7200 is
        // kept.
        if (ttl == null || ttl < 3600) {
            ttl = 3600;
        }
        long now = System.currentTimeMillis() / 1000L;
        long ttlSeconds = ttl.intValue();
        Dew.Builder builder = new Dew.Builder(0);
        // Expiry in seconds, which is the unit checkState compares against.
        builder.expireTime = now + ttlSeconds;
        builder.token = dcid;
        builder.jps = jps;
        builder.jpsi = jpsi;
        builder.grst = grst;
        builder.gid = gid;
        final Dew dew = new Dew(builder);

        HashMap<String, String> values = new HashMap<>();
        values.put(decrypt_string.decrypt(new int[]{60734, 15, 14, 15}), dew.token);
        values.put(decrypt_string.decrypt(new int[]{43147, 186, 187, 185}), defaultValue + dew.expireTime);
        // Optional fields are persisted only when non-empty, so a missing field does not erase a
        // stored earlier value.
        if (!TextUtils.isEmpty(dew.jps)) {
            values.put(decrypt_string.decrypt(new int[]{16824, 137, 136, 140}), dew.jps);
        }
        if (!TextUtils.isEmpty(dew.jpsi)) {
            values.put(decrypt_string.decrypt(new int[]{57381, 20, 21, 16}), dew.jpsi);
        }
        if (!TextUtils.isEmpty(dew.grst)) {
            values.put(decrypt_string.decrypt(new int[]{33181, 172, 173, 171}), dew.grst);
        }
        if (!TextUtils.isEmpty(dew.gid)) {
            values.put(decrypt_string.decrypt(new int[]{34444, 189, 189, 188}), dew.gid);
        }
        store.writeAll(context, values, true);
        long ttlValue = ttl.intValue();
        // The lifetime and the current time in seconds are stored under separate keys after the
        // main batch is written.
        store.writeValue(context, decrypt_string.decrypt(new int[]{41242, 43, 42, 45}), defaultValue + ttlValue, true);
        store.writeValue(context, decrypt_string.decrypt(new int[]{49297, 160, 161, 169}),
                defaultValue + System.currentTimeMillis() / 1000L, true);

        return dew;
    }

}
