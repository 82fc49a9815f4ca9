/*
 * Relays crash events (generated logs, crash restarts and crash statistics) to one registered
 * ICrashClient and to small lists of Bundle-based ValueCallback listeners. Each notify method
 * calls the client first and catches and logs anything it throws. It then walks the matching
 * callback list under that list's own monitor. The add methods create the lists lazily with
 * double-checked locking on a shared lock, so the notify methods return early while a list is
 * still null. Each list accepts at most maxCallbacks entries.
 */
package com.uc.crashsdk;

import android.os.Bundle;
import android.webkit.ValueCallback;

import com.common.decrypt_string;
import com.uc.crashsdk.export.ICrashClient;
import com.uc.crashsdk.file.FileUtil2;
import com.uc.crashsdk.file.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class CrashDispatcher {
    /**
     * Single client slot that setCrashClient overwrites; every dispatcher skips the client step
     * while it is null.
     */
    private static ICrashClient client;
    /**
     * Listeners for logs of this process; volatile so a list created in addLogCallback is seen by
     * other threads before they lock it.
     */
    private static volatile List<ValueCallback<Bundle>> logCallbacks;
    /**
     * Listeners for logs whose target process name differs from CrashConfig.getProcessName().
     */
    private static volatile List<ValueCallback<Bundle>> otherProcessLogCallbacks;
    private static volatile List<ValueCallback<Bundle>> restartCallbacks;
    private static volatile List<ValueCallback<Bundle>> statsCallbacks;
    /**
     * Cap shared by all four lists; an add method returns false once its list holds this many
     * callbacks.
     */
    private static int maxCallbacks = 3;
    /**
     * Guards only the lazy creation of the lists; insertion and iteration lock the list object
     * itself.
     */
    private static final Object lock = new Object();

    public static void setCrashClient(ICrashClient client) {
        CrashDispatcher.client = client;
    }

    /**
     * The client gets onLogGenerated for the current process or onClientProcessLogGenerated
     * otherwise, then each callback in the matching list gets a Bundle with the path and info,
     * plus the process name for another process.
     */
    public static void dispatchLogGenerated(String logPath, String targetProcess, String info) {
        // An empty path is logged and dropped before any client or callback sees it.
        if (FileUtil2.isEmpty(logPath)) {
            Logger2.error(decrypt_string.decrypt(new int[]{31478,149,132,151,133,158,133,146,157}), decrypt_string.decrypt(new int[]{20812,35,34,0,35,43,11,41,34,41,62,45,56,41,40,108,42,37,32,41,108,34,45,33,41,108,37,63,108,34,57,32,32,109}), null);
            return;
        }

        // String.equals returns false for a null targetProcess, so such a log is routed as another
        // process's log.
        boolean isCurrentProcess = CrashConfig.getProcessName().equals(targetProcess);

        // Notify the registered client first.
        if (CrashDispatcher.client != null) {
            File logFile = new File(logPath);
            try {
                if (isCurrentProcess) {
                    CrashDispatcher.client.onLogGenerated(logFile, info);
                } else {
                    CrashDispatcher.client.onClientProcessLogGenerated(targetProcess, logFile, info);
                }
            } catch (Throwable throwable) {
                // A failing client does not stop the callbacks below from running.
                FileUtil2.logError(throwable);
            }
        }

        // Logs of other processes go to their own callback list.
        List<ValueCallback<Bundle>> callbacks = isCurrentProcess ? logCallbacks : otherProcessLogCallbacks;
        // No callback has been registered for this kind of log yet.
        if (callbacks == null) {
            return;
        }

        // Holding the list's monitor keeps the add methods from changing it during the loop.
        synchronized (callbacks) {
            for (ValueCallback<Bundle> callback : callbacks) {
                try {
                    // Each callback gets a fresh Bundle, so one listener's changes never reach the
                    // next.
                    Bundle data = new Bundle();
                    data.putString(decrypt_string.decrypt(new int[]{51666,180,187,190,183,130,179,166,186,156,179,191,183}), logPath);
                    // The process key is set only for other-process logs; current-process
                    // listeners never receive it.
                    if (!isCurrentProcess) {
                        data.putString(decrypt_string.decrypt(new int[]{40931,147,145,140,128,134,144,144,173,130,142,134}), targetProcess);
                    }
                    data.putString(decrypt_string.decrypt(new int[]{34329,117,118,126,77,96,105,124}), info);
                    callback.onReceiveValue(data);
                } catch (Throwable throwable) {
                    FileUtil2.logError(throwable);
                }
            }
        }
    }

    /**
     * Lets the client substitute the file to upload; with no client, or if it throws, the given
     * file comes back unchanged.
     */
    public static File applyBeforeUpload(File file) {
        if (client != null) {
            try {
                return client.onBeforeUploadLog(file);
            } catch (Throwable throwable) {
                FileUtil2.logError(throwable);
            }
        }
        
        return file;
    }

    /**
     * Reports a restart after a crash, passing the native flag to the client and, as a boolean, in
     * each restart callback's Bundle.
     */
    public static void notifyCrashRestarting(boolean nativeCrash) {
        if (client != null) {
            try {
                client.onCrashRestarting(nativeCrash);
            } catch (Throwable throwable) {
                FileUtil2.logError(throwable);
            }
        }

        if (restartCallbacks == null) {
            return;
        }

        synchronized (restartCallbacks) {
            for (ValueCallback<Bundle> callback : restartCallbacks) {
                try {
                    Bundle data = new Bundle();
                    data.putBoolean(decrypt_string.decrypt(new int[]{13300,157,135,190,149,130,149}), nativeCrash);
                    callback.onReceiveValue(data);
                } catch (Throwable throwable) {
                    FileUtil2.logError(throwable);
                }
            }
        }
    }

    /**
     * Forwards one statistic with its value and expire argument to the client and then to each
     * stats callback.
     */
    public static void notifyCrashStats(String statId, int statValue, int expire) {
        if (client != null) {
            try {
                client.onAddCrashStats(statId, statValue, expire);
            } catch (Throwable throwable) {
                FileUtil2.logError(throwable);
            }
        }

        if (statsCallbacks == null) {
            return;
        }

        synchronized (statsCallbacks) {
            for (ValueCallback<Bundle> callback : statsCallbacks) {
                try {
                    Bundle data = new Bundle();
                    data.putString(decrypt_string.decrypt(new int[]{321,49,51,46,34,36,50,50,15,32,44,36}), statId);
                    data.putInt(decrypt_string.decrypt(new int[]{63994,145,159,131}), statValue);
                    data.putInt(decrypt_string.decrypt(new int[]{997,134,138,144,139,145}), expire);
                    callback.onReceiveValue(data);
                } catch (Throwable throwable) {
                    FileUtil2.logError(throwable);
                }
            }
        }
    }

    /**
     * Unlike the other dispatchers, exceptions from the client are not caught and reach the
     * caller; with no client a fixed string from decrypt_string.decrypt is returned.
     */
    public static String getCallbackInfo(String keyword, boolean needTimeout) {
        if (client != null) {
            return client.onGetCallbackInfo(keyword, needTimeout);
        }

        return decrypt_string.decrypt(new int[]{13190});
    }

    /**
     * The unlocked null test skips the lock on later calls, and the second test under the lock
     * stops two threads from each creating a list and losing registrations. With the default cap
     * of 3, the fourth call returns false. The same callback may be added twice and is then called
     * once per entry.
     */
    public static boolean addLogCallback(ValueCallback<Bundle> callback) {
        if (logCallbacks == null) {
            synchronized (lock) {
                if (logCallbacks == null) {
                    logCallbacks = new ArrayList<>();
                }
            }
        }
        synchronized (logCallbacks) {
            if (logCallbacks.size() >= maxCallbacks) {
                return false;
            }
            logCallbacks.add(callback);
            return true;
        }
    }

    /**
     * Same lazy creation and cap as addLogCallback, for the other-process log list.
     */
    public static boolean addOtherProcessLogCallback(ValueCallback<Bundle> callback) {
        if (otherProcessLogCallbacks == null) {
            synchronized (lock) {
                if (otherProcessLogCallbacks == null) {
                    otherProcessLogCallbacks = new ArrayList<>();
                }
            }
        }
        synchronized (otherProcessLogCallbacks) {
            if (otherProcessLogCallbacks.size() >= maxCallbacks) {
                return false;
            }
            otherProcessLogCallbacks.add(callback);
            return true;
        }
    }

    /**
     * Same lazy creation and cap as addLogCallback, for the restart list.
     */
    public static boolean addRestartCallback(ValueCallback<Bundle> callback) {
        if (restartCallbacks == null) {
            synchronized (lock) {
                if (restartCallbacks == null) {
                    restartCallbacks = new ArrayList<>();
                }
            }
        }
        synchronized (restartCallbacks) {
            if (restartCallbacks.size() >= maxCallbacks) {
                return false;
            }
            restartCallbacks.add(callback);
            return true;
        }
    }

    /**
     * Same lazy creation and cap as addLogCallback, for the stats list.
     */
    public static boolean addStatsCallback(ValueCallback<Bundle> callback) {
        if (statsCallbacks == null) {
            synchronized (lock) {
                if (statsCallbacks == null) {
                    statsCallbacks = new ArrayList<>();
                }
            }
        }
        synchronized (statsCallbacks) {
            if (statsCallbacks.size() >= maxCallbacks) {
                return false;
            }
            statsCallbacks.add(callback);
            return true;
        }
    }
}
