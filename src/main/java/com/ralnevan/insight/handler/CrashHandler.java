/*
 * Catches uncaught Java throwables for the whole process, writes each one to its own crash
 * directory and then hands it on to the default handler that was installed before this one.
 * uncaughtException calls handleCrash in a loop. handleCrash sorts the crash into launch or
 * ordinary and checks for OOM and low memory, writes the file through writeCrashFile, and asks the
 * interceptors and the config manager whether to ignore it. It then runs the OOM callbacks and the
 * callbacks set through the setters, and waits before chaining on. crashDepth and pendingCount are
 * guarded by the instance monitor; together with the volatile static flags they bound re-entry and
 * make concurrent crashes wait for each other for up to timeoutMillis. reportCustomException and
 * reportCustomMessage take a separate path: they run on TaskExecutor and save an entity through
 * ReportStore.
 */
package com.ralnevan.insight.handler;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.ralnevan.insight.AppLog;
import com.ralnevan.insight.ApmConfig;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ExtendedCrashCallback;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.ICrashFilter;
import com.ralnevan.insight.IOOMCallback;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.device.FileUtils2;
import com.ralnevan.insight.device.ProcessInfoCollector;
import com.ralnevan.insight.device.StackFilter;
import com.ralnevan.insight.device.StackTraces;
import com.ralnevan.insight.device.StoragePaths;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.EntityBuilder;
import com.ralnevan.insight.report.CrashUploader;
import com.ralnevan.insight.report.FileSyncState;
import com.ralnevan.insight.report.ReportStore;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.ErrorReporter;
import com.ralnevan.insight.runtime.ProcessRunner;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.strategy.ConfigLoader;
import com.ralnevan.insight.runtime.strategy.CrashStrategyManager;
import com.ralnevan.insight.trace.StartupTrace;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

/**
 * 全局Java异常Handler，单例模式
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created lazily by getInstance. Its constructor installs it as the default handler, so
     * nothing is captured until getInstance has been called once.
     */
    private static CrashHandler instance;
    /**
     * Interceptors read by collectCrashFlags, which ORs together the flags they return.
     */
    private static ArrayList<CrashInterceptor> listeners = new ArrayList<>();
    /**
     * Per-thread marker, set only when a crash starts while another one is already being handled;
     * read by isInCrash.
     */
    private static volatile ThreadLocal<Boolean> inCrashFlag = new ThreadLocal<>();
    /**
     * Set at the start of the first handled crash and never cleared inside this class.
     */
    private static volatile boolean handlingCrash;

    /**
     * Upper bound in milliseconds for both waitForFileFlush and waitForPendingCrashes; the default
     * is 10 s, and setTimeoutMillis changes it for all later crashes.
     */
    private static volatile long timeoutMillis = 10_000L;
    
    /**
     * Used only for launch crashes. A launch crash falls back to javaCallback when this is null.
     */
    private CrashCallback callback;
    private CrashCallback javaCallback;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Counts crashes that have entered handleCrash; only ignored crashes decrement it. Once it
     * reaches 3, handleCrash returns at once, which bounds the handling of throwables raised
     * during handling.
     */
    private volatile int crashDepth = 0; // 尝试次数
    /**
     * Crashes whose handling has not yet reached waitForPendingCrashes. Each crashing thread waits
     * until it drops to zero.
     */
    private volatile int pendingCount = 0;
    /**
     * Used as a set: only the keys matter, and each value is a fresh placeholder object.
     */
    private ConcurrentHashMap<String, Object> customParams = new ConcurrentHashMap<>();
    /**
     * Crash files keyed by file name. A later file with the same name replaces the earlier entry.
     */
    private ConcurrentHashMap<String, Object> crashFiles = new ConcurrentHashMap<>();

    /**
     * Info from EntityBuilder.collectInfo for the most recent handled crash. It is passed to
     * extended OOM and crash callbacks and stays null until a crash is handled.
     */
    private JSONArray callbackLog;

    /**
     * Saves the previous default handler so callDefaultHandler can chain to it. The comparison
     * with this keeps the handler from recording itself as its own predecessor.
     */
    private CrashHandler() {
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultHandler != this) {
            this.defaultHandler = defaultHandler;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * 得到CrashHandler实例
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 设置崩溃回调
     */
    public final void setCrashCallback(CrashCallback crashCallback) {
        callback = crashCallback;
    }

    public final void putCustomParam(String param) {
        customParams.put(param, new Object());
    }

    /**
     * Returns the digest that StackTraces.digestStackTrace produces on the stream path. The
     * low-memory path never assigns crashUUID, so it always returns null.
     */
    private String writeCrashFile(File crashFile,
            Throwable ex, Thread thread, boolean reportOOM) {
        String crashPath = crashFile.getAbsolutePath();
        crashFiles.put(crashFile.getName(), crashFile);
        // Failures while creating the directory or file are swallowed, so the writes below are
        // still attempted.
        try {
// 确保文件夹存在
            crashFile.getParentFile().mkdirs();
// 确保文件存在
            crashFile.createNewFile();
            NativeImpl.c(crashPath);
        } catch (Throwable unused) {
        }

        String crashUUID = null;
        String lineSep = decrypt_string.decrypt(new int[]{63590, 108});
        // Low-memory crashes are written through an int handle from NativeImpl. A handle of zero
        // or less means nothing is written.
        if (reportOOM) {
            int handle = NativeImpl.h(crashPath);
            if (handle > 0) {
                try {
                    ApmConfig.getContext();
                    NativeImpl.a(handle, ProcessInfoCollector.getProcessInfo());
                    NativeImpl.a(handle, lineSep);
                    NativeImpl.a(handle, ex.getMessage());
                    NativeImpl.a(handle, lineSep);
                    NativeImpl.a(handle, ex.getClass().getName());
                    // The message is written a second time after a separator, but only when it is
                    // non-null.
                    if (ex.getMessage() != null) {
                        NativeImpl.a(handle, decrypt_string.decrypt(new int[]{6444, 22, 12}));
                        NativeImpl.a(handle, ex.getMessage());
                    }
                    NativeImpl.a(handle, lineSep);
                    NativeImpl.a(handle, thread.getName());
                    NativeImpl.a(handle, lineSep);
                } catch (Throwable unused) {
                }
                try {
                    NativeImpl.a(handle, decrypt_string.decrypt(new int[]{29238, 69, 66, 87, 85, 93, 12}));
                    NativeImpl.a(handle, lineSep);
                } catch (Throwable unused) {
                }
                // The stack is written through the same handle after the header lines.
                StackTraces.writeNativeStack(ex, handle);
                NativeImpl.b(handle);
            }

        } else {
            FileOutputStream fileStream;
            try {
                // Opened in append mode, so anything already in the file is kept.
                fileStream = new FileOutputStream(crashFile, true);
            } catch (Throwable unused) {
                // If the stream cannot be opened, null is returned, and handleCrash then skips the
                // ignore check by digest.
                return crashUUID;
            }
            try {
                ApmConfig.getContext();
                fileStream.write((ProcessInfoCollector.getProcessInfo() + lineSep).getBytes());
                // A null message is written as the text "null" because of the string
                // concatenation.
                fileStream.write((ex.getMessage() + lineSep).getBytes());
                fileStream.write((ex + lineSep).getBytes());
                fileStream.write((thread.getName() + lineSep).getBytes());
            } catch (Throwable unused) {
            }
            try {
                fileStream.write((decrypt_string.decrypt(
                        new int[]{38187, 88, 95, 74, 72, 64, 17, 33})).getBytes());
            } catch (Throwable unused) {
            }
            try {
                PrintStream printStream = new PrintStream(fileStream);
                StackFilter.WriterOptions writerOptions;
                // On the main thread the filter starts skipping at the first line that contains
                // the decoded marker. That line and every later line are left out. Other threads
                // print the full stack.
                if (Looper.getMainLooper() == Looper.myLooper()) {

                    writerOptions = new StackFilter.WriterOptions() {
                        private boolean skipping = false;

                        @Override
                        public final boolean shouldPrint(String line) {
                            if (!skipping && line.contains(decrypt_string.decrypt(new int[]{1393, 16, 31, 21, 3, 30, 24, 21, 95, 30, 2, 95, 61, 30, 30, 1, 20, 3, 95, 29, 30, 30, 1}))) {
                                skipping = true;
                            }
                            return !skipping;
                        }
                    };
                } else {
                    writerOptions = new StackFilter.WriterOptions();
                }

                // The digest returned here lets handleCrash look the crash up in the config
                // manager's ignore list.
                crashUUID = StackTraces.digestStackTrace(ex, printStream, writerOptions);
                AppLog.close(fileStream);
            } catch (Throwable printError) {
                try {
                    ex.printStackTrace(new PrintStream(fileStream));
                } catch (Throwable ex2) {
                    try {
                        fileStream.write(decrypt_string.decrypt((new int[]{3694, 11, 28, 28, 84, 100})).getBytes());
                        fileStream.write((printError + lineSep).getBytes());
                        fileStream.write((ex2 + lineSep).getBytes());
                    } catch (Throwable unused2) {
                    }
                }
            }
            // Reached on every path through the stream branch, including both fallbacks.
            AppLog.close(fileStream);
        }
        return crashUUID;
    }

    /**
     * 处理crash
     *
     * @param thread 线程
     * @param ex     异常
     */
    private Throwable handleCrash(Thread thread, Throwable ex) {
        // Returns non-null only when the crash is ignored and the main Looper then throws;
        // uncaughtException handles that throwable next. From the third counted crash on, handling
        // stops here without calling the default handler.
        if (crashDepth >= 3) {
            return null;
        }
        synchronized (this) {
            ++crashDepth;
            ++pendingCount;
        }
        // A crash that arrives while another is in progress marks this thread through inCrashFlag.
        if (handlingCrash) {
            inCrashFlag.set(true);
        }
        handlingCrash = true;
        long crashTime = System.currentTimeMillis();
        long launchTime = ConfigLoader.getLaunchTime();
        // A launch time of -1 (unknown) counts as a launch crash. Example: launch at 1000 ms,
        // interval 5000, crash at 4000 ms gives 3000 ≤ 5000, so it is a launch crash.
        boolean isLaunchCrash = launchTime == -1L ||
                crashTime - ConfigLoader.getLaunchTime() <= ApmConfig.getConfigManager().getLaunchCrashInterval();
        // If a launch state has been set and equals 0, the crash counts as ordinary whatever its
        // timing.
        if (isLaunchCrash && ApmConfig.isLaunchStateSet() && ApmConfig.getLaunchState() == 0) {
            isLaunchCrash = false;
        }
        boolean isOom = false;
        boolean isLowMemory = false;
        try {
            isOom = StackTraces.containsOutOfMemory(ex);
            // Low memory needs both an OOM in the chain and isLowMemoryError. Only low-memory
            // crashes take the NativeImpl write path.
            if (isOom && StackTraces.isLowMemoryError(ex)) {
                isLowMemory = true;
            }
        } catch (Throwable unused) {
        }
        boolean notifyOOMSuccess = false;
        boolean isCrashIgnored = false;
        try {
            CrashType crashType = isLaunchCrash ? CrashType.LAUNCH : CrashType.JAVA;
            String crashFileName =
                    ApmConfig.createCrashDirName(crashTime, crashType, isOom, false);
            File crashDir = new File(StoragePaths.getCrashDir(ApmConfig.getContext()), crashFileName);
            File crashFile = new File(crashDir, decrypt_string.decrypt(new int[]{47357, 145, 146, 154, 184, 139, 152, 147, 137, 174, 137, 156, 158, 150}));
            String uuid = writeCrashFile(crashFile, ex, thread, isLowMemory);
            int flags = collectCrashFlags();
            // Interceptor bit 1 ignores the crash without checking the digest; otherwise the
            // config manager decides, but only when a digest exists.
            if ((flags & 1) != 0) {
                isCrashIgnored = true;
            } else if (uuid != null) {
                isCrashIgnored = ApmConfig.getConfigManager().isCrashIgnored(uuid);
            }
            callbackLog = EntityBuilder.collectInfo(ex, thread, crashDir);
            // If info collection returned null or the crash is ignored, the directory is renamed
            // to the name createCrashDirName builds with its last argument set to true.
            if (callbackLog == null || isCrashIgnored) {
                crashType = isLaunchCrash ? CrashType.LAUNCH : CrashType.JAVA;
                crashFileName = ApmConfig.createCrashDirName(crashTime, crashType, isOom, true);
                File renamedDir = new File(StoragePaths.getCrashDir(ApmConfig.getContext()), crashFileName);
                crashDir.renameTo(renamedDir);
                crashFile = new File(renamedDir, decrypt_string.decrypt(new int[]{63413, 217, 218, 210, 240, 195, 208, 219, 193, 230, 193, 212, 214, 222}));
            }
            AppLog.flush();
            CrashUploader.inst().cancel();
            int result = ProcessRunner.query(new String[]{decrypt_string.decrypt((new int[]{64257, 100, 121, 98, 100, 113, 117, 104, 110, 111, 94, 108, 110, 101, 116, 109, 100, 114})), decrypt_string.decrypt(new int[]{35710, 17, 17, 19, 33, 29, 31, 18, 18, 28, 31, 29, 21})});
            // A query result of exactly 1 runs the OOM callbacks here. Otherwise the finally block
            // runs them, so they run at most once per crash, and an ignored crash without result 1
            // gets none.
            notifyOOMSuccess = result == 1;

            if (isLowMemory && notifyOOMSuccess) {
                notifyOomCallbacks(thread, ex, isLaunchCrash, crashTime);
            }
            crashType = isLaunchCrash ? CrashType.LAUNCH : CrashType.JAVA;
            AppLog.log((Object) (decrypt_string.decrypt(new int[]{29404, 135, 169, 178, 191, 189, 169, 187, 180, 168, 153, 164, 191, 185, 172, 168, 181, 179, 178, 129, 252, 181, 175, 144, 189, 169, 178, 191, 180, 159, 174, 189, 175, 180, 225}) + isLaunchCrash));
            StartupTrace.record();
            // A rejecting filter skips only the callbacks. The file and the chaining to the
            // default handler still happen.
            if (passesCrashFilter(thread, ex)) {
                if (callback != null && isLaunchCrash) {
                    callback.onCrash(crashTime, thread, ex, crashFileName, uuid, isCrashIgnored);
                    AppLog.log((Object) (decrypt_string.decrypt(new int[]{11751, 188, 146, 137, 132, 134, 146, 128, 143, 147, 162, 159, 132, 130, 151, 147, 142, 136, 137, 186, 199, 138, 171, 134, 146, 137, 132, 143, 164, 149, 134, 148, 143, 163, 142, 148, 151, 136, 148, 130, 149, 199}) + ex.toString()));
                } else if (javaCallback != null) {
                    javaCallback.onCrash(crashTime, thread, ex, crashFileName, uuid, isCrashIgnored);
                    AppLog.log((Object) (decrypt_string.decrypt(new int[]{52064, 59, 21, 14, 3, 1, 21, 7, 8, 20, 37, 24, 3, 5, 16, 20, 9, 15, 14, 61, 64, 13, 44, 1, 21, 14, 3, 8, 35, 18, 1, 19, 8, 36, 9, 19, 16, 15, 19, 5, 18, 64}) + ex.toString()));
                }
            }
        } catch (Throwable error) {
            // Errors during handling are logged unless they themselves contain an OOM.
            if (!StackTraces.containsOutOfMemory(error)) {
                AppLog.logError(error);
            }
        } finally {
            // For an ignored crash the counters are rolled back and the default handler is
            // skipped. This return in finally replaces any other outcome of the method.
            if (isCrashIgnored) {
                synchronized (this) {
                    --pendingCount;
                    --crashDepth;
                }
                return drainMainLooper();
            }
            try {
                if (isLowMemory && !notifyOOMSuccess) {
                    notifyOomCallbacks(thread, ex, isLaunchCrash, crashTime);
                }
                // Order: wait for files to sync, then for other crashes to finish, and only then
                // chain to the previous handler.
                waitForFileFlush();
                waitForPendingCrashes();
                callDefaultHandler(thread, ex);
            } catch (Throwable ignored) {

            }
        }
        return null;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        // Each throwable returned by handleCrash, such as one thrown by Looper.loop after an
        // ignored crash, goes through handling again.
        while (true){
            Throwable add = handleCrash(thread, ex);
            if (add != null) {
                ex = add;
            } else {
                break;
            }
        }
    }

    /**
     * Static, so it applies to every instance and to crashes already waiting, which read the
     * volatile field on each poll.
     */
    public static void setTimeoutMillis(long timeout) {
        timeoutMillis = timeout;
    }

    /**
     * Only an explicit false from the filter suppresses the callbacks. A missing filter, or one
     * that throws, counts as passing.
     */
    private static boolean passesCrashFilter(Thread thread, Throwable ex) {
        ICrashFilter filter = ApmConfig.getCallbackCenter().getCrashFilter();
        if (filter != null) {
            try {
                if (!filter.onJavaCrashFilter(ex, thread)) {
                    return false;
                }
            } catch (Throwable ignored) {
            }
        }
        return true;
    }

    private void waitForPendingCrashes() {
        synchronized (this) {
            // This crash's own count is removed first, so a lone crash does not wait. Others are
            // polled every 50 ms, about 200 polls at the 10 s default.
            --pendingCount;
        }
        long start = SystemClock.uptimeMillis();
        while (pendingCount != 0 && SystemClock.uptimeMillis() - start < timeoutMillis) {
            SystemClock.sleep(50);
        }
    }

    private static void waitForFileFlush() {
        File crashDir = StoragePaths.getCrashDir(ApmConfig.getContext());
        File iCrashDir = StoragePaths.getDefaultCrashDir();

        // When both crash directories are empty there is nothing to sync, so the method returns
        // without waiting.
        if (FileUtils2.isEmpty(crashDir) && FileUtils2.isEmpty(iCrashDir)) {
            return;
        }

        long start = SystemClock.uptimeMillis();
        // Polls every 500 ms until FileSyncState reports done or timeoutMillis passes.
        while (!FileSyncState.isDone() && SystemClock.uptimeMillis() - start < timeoutMillis) {
            try {
                SystemClock.sleep(500);
            } catch (Throwable unused) {
            }
        }
    }

// 汇总各拦截器返回的标志位，第1位表示忽略本次崩溃
    private static int collectCrashFlags() {
        int flags = 0;
        for (int iter = 0; iter < listeners.size(); ++iter) {
            CrashInterceptor interceptor;
            try {
                interceptor = listeners.get(iter);
            } catch (Throwable ignored) {
                // If the list cannot be read at some index, the flags gathered so far are
                // returned.
                return flags;
            }
            try {
                flags |= interceptor.getFlags();
            } catch (Throwable error) {
                // An interceptor that throws is reported, and the remaining interceptors are still
                // consulted.
                InsightCore.getInstance();
                ErrorReporter.report(error, decrypt_string.decrypt(new int[]{48322, 140, 146, 150, 138, 157, 129, 131, 150, 129, 138}));
            }
        }
        return flags;
    }

    private static Throwable drainMainLooper() {
        for (int iter = 0; iter < listeners.size(); ++iter) {
            try {
                listeners.get(iter);
            } catch (Throwable ignored) {
                break;
            }
        }

        // On the main thread the Looper is entered again, so the app keeps processing messages
        // after an ignored crash. A throwable escaping the loop is returned for re-handling. Other
        // threads just return null.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            try {
                Looper.loop();
            } catch (Throwable error) {
                return error;
            }
        }
        return null;
    }

    private void callDefaultHandler(Thread thread, Throwable ex) {
        // Chains only to a different handler. If there was none, nothing else runs after this
        // handler.
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    public static boolean isInCrash() {
        // A missing value counts as false, so threads that never crashed report false.
        Boolean isInCrash = inCrashFlag.get();
        return isInCrash != null && isInCrash;
    }

    public static boolean isHandlingCrash() {
        return handlingCrash;
    }

// 通知oom callback
    private void notifyOomCallbacks(Thread thread, Throwable ex, boolean isLaunchCrash, long time) {
        // ExtendedCrashCallback instances also receive callbackLog. A failing callback is logged
        // as a warning and the rest are still notified.
        List<IOOMCallback> oomCallbacks = CallbackRegistry.getInstance().getOomCallbacks();
        CrashType crashType = isLaunchCrash ? CrashType.LAUNCH : CrashType.JAVA;
        for (IOOMCallback oomCallback : oomCallbacks) {
            try {
                if (oomCallback instanceof ExtendedCrashCallback) {
                    ((ExtendedCrashCallback) oomCallback).onOomWithInfo(crashType, ex, thread, time, callbackLog);
                } else {
                    oomCallback.onCrash(crashType, ex, thread, time);
                }
            } catch (Throwable error) {
                AppLog.logWarning(error);
            }
        }

    }

    public static void reportCustomException(final Throwable throwable) {
        // A null throwable is dropped silently. Otherwise the work runs asynchronously on
        // TaskExecutor, and any failure there is swallowed.
        if (throwable == null) {
            return;
        }
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    Context context;
                    CrashEntity crashEntity;
                    try {
                        context = ApmConfig.getContext();
                        crashEntity = CrashEntity.create(System.currentTimeMillis(), context, throwable);
                        // Tags the entity with a decoded key set to 1. CrashStrategyManager may
                        // drop the entity by returning null, in which case nothing is saved.
                        crashEntity.put(decrypt_string.decrypt(new int[]{56337, 100, 98, 116, 99, 117, 116, 119, 120, 127, 116}), 1);
                        if ((crashEntity = CrashStrategyManager.getInstance().process(CrashType.CUSTOM_JAVA, crashEntity)) != null) {
                            ReportStore.getInstance().save(crashEntity.getData());
                        }
                    } catch (Throwable ignored) {
                    }
                }
            });
        } catch (Throwable ignored) {
        }
    }

    public static void reportCustomMessage(final String message) {
        // A null message is dropped. There is no context or throwable, so the entity starts empty
        // and holds only the message and the tag.
        if (message == null) {
            return;
        }
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    CrashEntity crashEntity;
                    try {
                        crashEntity = new CrashEntity();
                        crashEntity.put(decrypt_string.decrypt(new int[]{51871, 251, 254, 235, 254}), (Object) message);
                        crashEntity.put(decrypt_string.decrypt(new int[]{22981, 176, 182, 160, 183, 161, 160, 163, 172, 171, 160}), 1);
                        if ((crashEntity = CrashStrategyManager.getInstance().process(CrashType.CUSTOM_JAVA, crashEntity)) != null) {
                            ReportStore.getInstance().save(crashEntity.getData());
                        }
                    } catch (Throwable ignored) {
                    }
                }
            });
        } catch (Throwable ignored) {
        }
    }

    public final boolean hasCustomParam(String param) {
        // Answers whether putCustomParam was called with this key; values are ignored.
        return customParams.containsKey(param);
    }

    public final void notifyCrashCallbacks(Thread thread, Throwable throwable, boolean launchOrFatal, CrashEntity entity) {
        List<ICrashCallback> list;
        CrashType crashType;
        // launchOrFatal picks the launch callback list and the LAUNCH type; otherwise the Java
        // list and the JAVA type.
        if (launchOrFatal) {
            list = CallbackRegistry.getInstance().getLaunchCrashCallbacks();
            crashType = CrashType.LAUNCH;
        } else {
            list = CallbackRegistry.getInstance().getJavaCrashCallbacks();
            crashType = CrashType.JAVA;
        }
        for (ICrashCallback callback : list) {
            // Each callback is timed. The elapsed milliseconds go into the entity's extras under
            // the callback's class name, with one prefix on success and another on failure.
            long startTime = SystemClock.uptimeMillis();
            try {
                if (callback instanceof ExtendedCrashCallback) {
                    ((ExtendedCrashCallback) callback).onCrashWithInfo(crashType, StackTraces.stackTraceToString(throwable), thread, callbackLog);
                } else {
                    callback.onCrash(crashType, StackTraces.stackTraceToString(throwable), thread);
                }
                entity.putExtra(decrypt_string.decrypt(new int[]{13010, 177, 179, 190, 190, 176, 179, 177, 185, 141, 177, 189, 161, 166, 141}) + callback.getClass().getName(), String.valueOf(SystemClock.uptimeMillis() - startTime));
                // Skips the failure-prefixed entry after a callback has succeeded.
                continue;
            } catch (Throwable error) {
                AppLog.logWarning(error);
            }
            entity.putExtra(decrypt_string.decrypt(new int[]{29915, 184, 186, 183, 183, 185, 186, 184, 176, 132, 190, 169, 169, 132}) + callback.getClass().getName(), String.valueOf(SystemClock.uptimeMillis() - startTime));
        }

    }

    public final void setJavaCallback(CrashCallback crashCallback) {
        // Used for ordinary crashes, and for launch crashes when callback is null.
        javaCallback = crashCallback;
    }
}
