/*
 * Records this process's lifecycle state in per-process files under the crash log directory, and
 * can relaunch the app through an alarm. At startup, ensureInitialized reads the state line and
 * marker files left by the previous run, once, and the getStateCode methods turn those flags into
 * numeric codes. File paths join a key built from the process name with fixed suffixes, and the
 * getters cache them in static fields. Foreground and background reports from onForegroundChanged,
 * enterBackground or the reflective activity scan in handleMessage(100) rewrite the state line
 * through cleanStateFiles, writeState and the deferred task 101, using JNIBridge when useNative is
 * set and a RandomAccessFile otherwise. A restart needs scheduleRestart to build the PendingIntent
 * before checkTimestamp or scheduleAlarmRestart can set the alarm.
 */
package com.uc.crashsdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.common.decrypt_string;
import com.uc.crashsdk.file.DelayedTask;
import com.uc.crashsdk.file.FileUtil2;
import com.uc.crashsdk.file.Logger2;
import com.uc.crashsdk.file.Stats;
import com.uc.crashsdk.file.TaskDispatcher;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class CrashGuard {
    public static boolean started = true;
    public static boolean pendingFlag = false;
    /**
     * When true, marker checks, state writes, file locks and flag updates go through JNIBridge.
     * When false, the same work is done with Java file I/O. Every branch here that touches the
     * backup marker or the state file tests this flag.
     */
    public static boolean useNative = false;
    public static boolean hookInstalled = false;
    public static boolean reportEnabled = false;
    public static boolean logEnabled = false;
    public static boolean exitPending = false;

    public static final Object sharedLock = new Object();

    /**
     * Whether the marker and lock files existed when ensureInitialized scanned. Read these only
     * through the *State accessors, which run the scan first.
     */
    private static boolean markerFileExists = false;
    /**
     * Full paths are cached by their getters on first use. After that they no longer follow later
     * changes to the crash log directory.
     */
    private static String markerPath = null;

    /**
     * Set from the previous run's state line. The primary and backup flags record which of two
     * fixed tags the line equalled. hasAnyMarker is true if the marker or lock file existed; when
     * neither existed but a tag matched, it takes whatever checkNativeMarker reports.
     */
    private static boolean hasPrimaryMarker = false;
    private static boolean hasBackupMarker = false;
    private static boolean hasAnyMarker = false;

    private static boolean lockFileExists = false;
    private static String lockPath = null;

    private static String backupPath = null;
    /**
     * Last value given to setEnabled. applyNativeFlags sends it to native again, so a value set
     * before native setup still reaches it.
     */
    private static boolean enabled = true;
    private static String sessionPath = null;
    private static String dumpPath = null;
    private static String timestampPath = null;
    private static String logPath = null;

    /**
     * True only when no marker or lock file existed, a tag matched, and checkNativeMarker reported
     * the backup marker. It feeds background codes 15 and 16.
     */
    private static boolean recoveredState = false;
    private static String reportPath = null;
    private static String nativeDirPath = null;
    private static String nativeLogPath = null;

    private static String tmpPath = null;
    private static String cachePath = null;
    private static String uploadPath = null;
    /**
     * Set by enterBackground and cleared only when onForegroundChanged reports foreground. While
     * it is set, buildStateRecord uses the background tag and onForegroundChanged skips its
     * state-file work.
     */
    private static boolean inBackground = false;
    /**
     * Java-side handle to the state file, kept open between writes. writeState closes it when
     * native writes are in use, or when needRecreate asks for a fresh open.
     */
    private static RandomAccessFile stateFile = null;
    /**
     * Set by task 101 when the state file has disappeared, so the next writeState reopens it
     * (Java) or asks native to recreate it. writeState clears it.
     */
    private static boolean needRecreate = false;
    /**
     * Tag of the last line written. cleanStateFiles defers any write whose tag equals it.
     */
    private static String lastState = null;
    /**
     * Set when cleanStateFiles defers a write. Task 101 writes and clears it even if the file
     * still exists.
     */
    private static boolean pendingWrite = false;
    /**
     * Record currently being written. writeState sets it before taking stateLock, so a non-null
     * value tells cleanStateFiles and scheduleStateWrite that a write is in flight.
     */
    private static volatile Object[] pendingState = null;
    /**
     * Carries code 101, the code that handleMessage's state-file case handles.
     */
    private static Runnable stateTask = new DelayedTask(101);
    /**
     * Sequence number of the last record written. Records with a lower number are dropped, so an
     * older record cannot overwrite a newer one.
     */
    private static long lastWrittenTime = 0L;
    /**
     * Sequence source for buildStateRecord. It only grows, and only under counterLock.
     */
    private static long counter = 0L;
    /**
     * Becomes true on the first foreground report and never returns to false.
     */
    private static boolean wasForeground = false;
    private static boolean foregroundNow = false;
    /**
     * Time in milliseconds of the last onForegroundChanged call that was not cut short by a crash.
     * Zero until the first one.
     */
    private static long lastForegroundTime = 0L;
    /**
     * Cache for isMainProcessCheck, filled on its first call.
     */
    private static boolean checkedUid = false;
    private static boolean isMainProcess = false;
    private static boolean exitFlag = false;

    // File-name-safe key from the process name: reversed, upper-cased, '.' -> 0, ':' -> 1, other symbols -> 2.
    static String buildProcessKey() {
        // Computed once and cached, so later calls return the same key even if the process name
        // would now differ.
        String cached = cachedProcessKey;
        if (cached != null) return cached;

        String processName = CrashConfig.getProcessName();
        if (FileUtil2.isEmpty(processName)) {
            // An empty process name gets one fixed key, so all such processes share the same
            // files.
            cachedProcessKey = decrypt_string.decrypt(new int[]{0x0000232B, 0x00000067, 0x00000067, 0x0000007E, 0x00000065});
        } else {
            String truncated = processName;
            int stripped = 0;
            // Names over 48 characters keep their first 48 and remember how many were dropped. A
            // 50-character name keeps 48, and its key ends with "2".
            if (processName.length() > 48) {
                stripped = processName.length() - 48;
                truncated = processName.substring(0, 48);
            }
            StringBuilder out = new StringBuilder();
            // getBytes uses the platform default charset, so each byte of a non-ASCII character
            // falls to the last branch and becomes one '2'.
            byte[] nameBytes = truncated.getBytes();

            // Walks the bytes from last to first, so the key is reversed: "com.uc:push" gives
            // "HSUP1CU0MOC".
            for (int i = nameBytes.length - 1; i >= 0; i--) {
                int ch = nameBytes[i];
                if (ch == 46) {
                    out.append('0');
                } else if (ch == 58) {
                    out.append('1');
                } else if (ch >= 97 && ch <= 122) {
                    // ch + 65 - 97 equals ch - 32, the upper-case ASCII letter: 'a' (97) becomes
                    // 'A' (65).
                    char upper = (char) (ch + 65);
                    out.append((char) (upper - 97));
                } else if (ch >= 65 && ch <= 90) {
                    out.append((char) ch);
                } else if (ch >= 48 && ch <= 57) {
                    out.append((char) ch);
                } else {
                    out.append('2');
                }
            }

            // The dropped-character count goes at the very end of the key, after the reversed
            // part.
            if (stripped > 0) {
                out.append(String.valueOf(stripped));
            }

            cachedProcessKey = out.toString();
        }

        return cachedProcessKey;
    }

    /**
     * Joins crash log dir, process key, a fixed separator string and the suffix with nothing added
     * between them, so each process gets its own set of files.
     */
    private static String buildPathWithSuffix(String suffix) {
        String prop = decrypt_string.decrypt(new int[]{0x0000218F, 0x000000A1});
        return new StringBuilder(CrashConfig2.getCrashLogDir()).append(buildProcessKey()).append(prop).append(suffix).toString();
    }

    private static String getStateFilePath() {
        if (stateFilePath == null) {
            stateFilePath = buildPathWithSuffix(decrypt_string.decrypt(new int[]{0x0000F477, 0x00000004, 0x00000004}));
        }
        return stateFilePath;
    }

    static String getMarkerPath() {
        if (markerPath == null) {
            markerPath = buildPathWithSuffix(decrypt_string.decrypt(new int[]{0x0000A8FC, 0x0000009F, 0x00000088, 0x00000096}));
        }
        return markerPath;
    }

    private static String getLockPath() {
        if (lockPath == null) {
            lockPath = buildPathWithSuffix(decrypt_string.decrypt(new int[]{0x0000D151, 0x00000032, 0x00000025, 0x0000003F}));
        }
        return lockPath;
    }

    private static String getBackupFilePath() {
        if (backupPath == null) {
            backupPath = buildPathWithSuffix(decrypt_string.decrypt(new int[]{0x0000CAE9, 0x0000008A, 0x0000009D, 0x00000088}));
        }
        return backupPath;
    }

    static String getSessionFilePath() {
        if (sessionPath == null) {
            sessionPath = buildPathWithSuffix(decrypt_string.decrypt(new int[]{0x0000218D, 0x000000FE, 0x000000F9}));
        }
        return sessionPath;
    }

    /**
     * Matches the suffix against the full path, not just the name. Returns null, not an empty
     * array, when the directory cannot be listed, so callers must check for null.
     * assertionsDisabled is always true, so the empty-suffix check never fires, and an empty
     * suffix would match every file.
     */
    private static File[] listFilesEndingWith(String suffix) {
        if (!assertionsDisabled && suffix.length() <= 0) {
            throw new AssertionError();
        } else {
            File[] files = new File(CrashConfig2.getCrashLogDir()).listFiles();
            File[] result = null;
            if (files != null) {
                ArrayList list = new ArrayList();

                for (File file : files) {
                    String path = file.getPath();
                    if (path.endsWith(suffix)) {
                        list.add(file);
                    }
                }

                File[] array = new File[list.size()];
                result = (File[]) list.toArray(array);
            }

            return result;
        }
    }

    static File[] listStateFiles() {
        String suffix = decrypt_string.decrypt(new int[]{0x00007129, 0x00000007, 0x0000005A, 0x0000005D});
        return listFilesEndingWith(suffix);
    }

    /**
     * Returns null for null or empty input, for names without the suffix, and for a name that is
     * only the suffix. Otherwise it swaps the trailing suffix for a different fixed ending while
     * keeping the prefix, e.g. "abc".
     */
    static String toBackupName(String fileName) {
        if (fileName == null || fileName.length() <= 0) {
            return null;
        } else {
            String suffix = decrypt_string.decrypt(new int[]{0x0000E849, 0x00000067, 0x0000003A, 0x0000003D});
            if (!fileName.endsWith(suffix)) {
                return null;
            } else {
                // The name is known to end with the suffix, so lastIndexOf finds that trailing
                // copy even if the suffix also appears earlier in the name.
                int index = fileName.lastIndexOf(suffix);
                if (!assertionsDisabled && index < 0) {
                    throw new AssertionError();
                } else {
                    String prefix = fileName.substring(0, index);
                    if (prefix.length() <= 0) {
                        return null;
                    } else {
                        String backupSuffix = decrypt_string.decrypt(new int[]{0x00009EBA, 0x00000094, 0x000000C9, 0x000000CE, 0x000000D9, 0x000000D8});
                        return prefix + backupSuffix;
                    }
                }
            }
        }
    }

    static String getDumpFilePath() {
        if (dumpPath == null) {
            dumpPath = buildPathWithSuffix(decrypt_string.decrypt(new int[]{0x0000717B, 0x00000008, 0x0000000F, 0x00000018, 0x00000019}));
        }
        return dumpPath;
    }

    static File[] listDumpFiles() {
        String suffix = decrypt_string.decrypt(new int[]{0x0000F275, 0x0000005B, 0x00000006, 0x00000001, 0x00000016, 0x00000017});
        return listFilesEndingWith(suffix);
    }

    static String getLogFilePath() {
        if (logPath == null) {
            logPath = buildPathWithSuffix(decrypt_string.decrypt(new int[]{0x00005C03, 0x00000061, 0x00000062, 0x00000077, 0x0000006A}));
        }
        return logPath;
    }

    static String getReportFilePath() {
        if (reportPath == null) {
            reportPath = buildPathWithSuffix(decrypt_string.decrypt(new int[]{0x0000E91D, 0x00000075, 0x00000079, 0x0000006F}));
        }
        return reportPath;
    }

    /**
     * This path and the ones below hang directly off the crash log dir with no process key, so
     * every process shares them.
     */
    static String getNativeDirPath() {
        if (nativeDirPath == null) {
            nativeDirPath = CrashConfig2.getCrashLogDir() + decrypt_string.decrypt(new int[]{0x000083BE, 0x000000CB, 0x000000CE});
        }
        return nativeDirPath;
    }

    public static String getNativeLogPath() {
        if (nativeLogPath == null) {
            nativeLogPath = CrashConfig2.getCrashLogDir() + decrypt_string.decrypt(new int[]{0x0000C4CE, 0x000000AF, 0x000000BB, 0x000000BA, 0x000000A6, 0x000000BB});
        }
        return nativeLogPath;
    }

    /**
     * Caches in tmpPath. getTmpPath uses cachePath and getCachePath uses uploadPath, so keep each
     * getter paired with its own field when editing.
     */
    public static String getNativeStatePath() {
        if (tmpPath == null) {
            tmpPath = CrashConfig2.getCrashLogDir() + decrypt_string.decrypt(new int[]{0x0000898C, 0x000000FF, 0x000000F8, 0x000000ED, 0x000000F8, 0x000000F9});
        }
        return tmpPath;
    }

    static String getTmpPath() {
        if (cachePath == null) {
            cachePath = CrashConfig2.getCrashLogDir() + decrypt_string.decrypt(new int[]{0x0000B8AA, 0x000000DA, 0x000000C5, 0x000000C6, 0x000000C3});
        }
        return cachePath;
    }

    static String getCachePath() {
        if (uploadPath == null) {
            uploadPath = CrashConfig2.getCrashLogDir() + decrypt_string.decrypt(new int[]{0x0000848D, 0x000000FB, 0x000000E8, 0x000000FF});
        }
        return uploadPath;
    }

    /**
     * Not cached: it is rebuilt on every call, so it follows the current crash log dir, as does
     * getRootPath.
     */
    public static String getUploadPath() {
        return CrashConfig2.getCrashLogDir() + decrypt_string.decrypt(new int[]{0x0000181A, 0x00000078, 0x0000006C, 0x0000006F});
    }

    static String getRootPath() {
        return CrashConfig2.getCrashLogDir() + decrypt_string.decrypt(new int[]{0x0000801C, 0x0000007A, 0x00000078, 0x0000006F});
    }

    /**
     * Passes limit 8 and false to FileUtil2.readPrefix. ensureInitialized compares the result with
     * two fixed tags.
     */
    static String readStateFile() {
        String path = getStateFilePath();
        return FileUtil2.readPrefix(new File(path), 8, false);
    }

    static boolean isInitializing() {
        return initializing;
    }

    /**
     * The unsynchronized check lets later calls return at once; initDone is volatile, so this fast
     * path sees a finished scan. Once resetState has set initializing, the scan never runs, and
     * every *State accessor returns the false values resetState wrote.
     */
    static void ensureInitialized() {
        if (initDone || initializing) return;

        synchronized (initLock) {
            // Checked again under the lock, so two threads that both pass the fast path still scan
            // only once.
            if (initDone) return;

            ensureDirectory(CrashConfig2.getCrashLogDir());
            String stateLine = readStateFile();

            File markerFile = new File(getMarkerPath());
            File lockFile = new File(getLockPath());

            // The previous run's state line is compared with equals against two fixed strings. A
            // missing or unreadable file leaves both flags false, unless readPrefix returns a
            // matching value.
            String marker1 = decrypt_string.decrypt(new int[]{0x0000765B, 0x0000003D});
            hasPrimaryMarker = marker1.equals(stateLine);
            String marker2 = decrypt_string.decrypt(new int[]{0x00009443, 0x00000021});
            hasBackupMarker = marker2.equals(stateLine);

            markerFileExists = markerFile.exists();
            lockFileExists = lockFile.exists();
            boolean anyExists = markerFileExists || lockFileExists;
            hasAnyMarker = anyExists;

            // The backup marker is consulted only when neither file exists but a tag matched. Its
            // answer becomes both recoveredState and hasAnyMarker.
            if (!anyExists && (hasPrimaryMarker || hasBackupMarker)) {
                boolean nativeMarker = checkNativeMarker();
                recoveredState = nativeMarker;
                hasAnyMarker = nativeMarker;
            }

            // State files are cleared only if shouldRecover allows it. A failure is logged and
            // init still completes, so the scan is never retried.
            try {
                if (shouldRecover()) {
                    cleanStateFiles();
                }
            } catch (Throwable t) {
                FileUtil2.logError(t);
            }

            initDone = true;
        }
    }

    /**
     * Asked once and then cached. With native, command 15 must return exactly 1. Otherwise the
     * existence of the backup marker file decides.
     */
    static boolean checkNativeMarker() {
        if (!nativeChecked) {
            if (useNative) {
                long rc = JNIBridge.cmd(15);
                nativeFlag = rc == 1L;
            } else {
                File backupFile = new File(getBackupFilePath());
                nativeFlag = backupFile.exists();
            }
            nativeChecked = true;
        }
        return nativeFlag;
    }

    /**
     * Also sent to native as id 30 when native is active. Otherwise it is only stored until
     * applyNativeFlags sends it.
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
        if (useNative) {
            JNIBridge.set(30, enable);
        }
    }

    /**
     * Each of these accessors runs ensureInitialized first, so querying any marker flag triggers
     * the one-time scan.
     */
    static boolean hasPrimaryMarkerState() {
        ensureInitialized();
        return hasPrimaryMarker;
    }

    static boolean hasBackupMarkerState() {
        ensureInitialized();
        return hasBackupMarker;
    }

    private static boolean hasAnyMarkerState() {
        ensureInitialized();
        return hasAnyMarker;
    }

    private static boolean markerFileExistsState() {
        ensureInitialized();
        return markerFileExists;
    }

    private static boolean lockFileExistsState() {
        ensureInitialized();
        return lockFileExists;
    }

    private static boolean recoveredStateFlag() {
        ensureInitialized();
        return recoveredState;
    }

    static boolean isInBackground() {
        return inBackground;
    }

    /**
     * Marks initializing, so ensureInitialized will no longer scan, and zeroes every marker flag.
     * It then deletes each file whose name ends with one of seven fixed suffixes or equals one of
     * four fixed names, and rewrites the current state through cleanStateFiles.
     */
    public static void resetState() {
        ensureDirectory(CrashConfig2.getCrashLogDir());
        initializing = true;
        hasPrimaryMarker = false;
        hasBackupMarker = false;
        hasAnyMarker = false;
        markerFileExists = false;
        lockFileExists = false;
        recoveredState = false;

        String[] crashSuffixes = new String[]{decrypt_string.decrypt(new int[]{0x00003EB7, 0x00000099, 0x000000C4, 0x000000C3}), 
                decrypt_string.decrypt(new int[]{0x000050FA, 0x000000D4, 0x0000008D, 0x0000009B}), 
                decrypt_string.decrypt(new int[]{0x0000A5ED, 0x000000C3, 0x0000008E, 0x0000008C, 0x00000081, 0x00000081, 0x0000008F, 0x0000008C, 0x0000008E, 0x00000086}), 
                decrypt_string.decrypt(new int[]{0x00003A6A, 0x00000044, 0x00000009, 0x0000001E, 0x00000004}), 
                decrypt_string.decrypt(new int[]{0x00008524, 0x0000000A, 0x00000047, 0x00000050, 0x0000004E}), 
                decrypt_string.decrypt(new int[]{0x00001F79, 0x00000057, 0x0000001A, 0x0000000D, 0x00000018}), 
                decrypt_string.decrypt(new int[]{0x0000010F, 0x00000021, 0x0000007C, 0x00000066, 0x00000068, 0x00000061, 0x0000006E, 0x00000063})};
        String[] fileNames = new String[]{decrypt_string.decrypt(new int[]{0x00003810, 0x00000065, 0x00000060}), 
                decrypt_string.decrypt(new int[]{0x0000787C, 0x0000001D, 0x00000009, 0x00000008, 0x00000014, 0x00000009}), 
                decrypt_string.decrypt(new int[]{0x0000C87B, 0x00000008, 0x0000000F, 0x0000001A, 0x0000000F, 0x0000000E}), 
                decrypt_string.decrypt(new int[]{0x00001F4E, 0x0000003E, 0x00000021, 0x00000022, 0x00000027})};
        File[] files = new File(CrashConfig2.getCrashLogDir()).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                boolean isTarget = false;

                // A name that matches a suffix skips the exact-name check. Files that match
                // neither list are left in place.
                for (int i = 0; i < crashSuffixes.length; i++) {
                    String suffix = crashSuffixes[i];
                    if (name.endsWith(suffix)) {
                        isTarget = true;
                        break;
                    }
                }

                if (!isTarget) {
                    for (int j = 0; j < fileNames.length; j++) {
                        String fileName = fileNames[j];
                        if (name.equals(fileName)) {
                            isTarget = true;
                            break;
                        }
                    }
                }

                if (isTarget) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(decrypt_string.decrypt(new int[]{0x0000653D, 0x00000059, 0x00000058, 0x00000051, 0x00000058, 0x00000049, 0x00000058, 0x0000001D, 0x0000005B, 0x00000054, 0x00000051, 0x00000058, 0x00000007, 0x0000001D}));
                    sb.append(file.getPath());
                    Logger2.info(decrypt_string.decrypt(new int[]{0x00003543, 0x00000020, 0x00000031, 0x00000022, 0x00000030, 0x0000002B, 0x00000030, 0x00000027, 0x00000028}), sb.toString());
                    // Deletes recursively, so a matching directory goes with all its contents.
                    FileUtil2.deleteRecursively(file);
                }
            }
        }

        // cleanStateFiles deletes the marker, lock and backup only on its first call in the
        // process. After that it only writes the state line.
        cleanStateFiles();
    }

    /**
     * A one-way switch: inBackground is set before the system-process and crashing checks. Even
     * when those return early, the flag stays set until onForegroundChanged(true) clears it.
     */
    public static void enterBackground() {
        if (inBackground) return;

        inBackground = true;
        if (isSystemProcess()) return;

        if (CrashConfig.isCrashing()) return;

        ensureDirectory(CrashConfig2.getCrashLogDir());
        // Native learns the new flag first. cleanStateFiles then builds a record that now carries
        // the background tag.
        syncForegroundToNative();
        cleanStateFiles();
    }

    private static void syncForegroundToNative() {
        if (useNative) {
            JNIBridge.set(26, inBackground);
        }
    }

    /**
     * Returns a fixed prefix followed by the message; a null message is appended as "null".
     */
    public static String wrapWithPrefix(String message) {
        StringBuilder builder = new StringBuilder();
        builder.append(decrypt_string.decrypt(new int[]{0x000013F4, 0x00000090, 0x00000091, 0x00000096, 0x00000081, 0x00000093, 0x000000DA, 0x00000097, 0x00000086, 0x00000087, 0x000000DA}));
        builder.append(message);
        return builder.toString();
    }

    /**
     * On the first call only, it deletes the marker file, the lock file and the backup marker (or
     * its native form). On every call it then writes or schedules the current state line.
     */
    private static void cleanStateFiles() {
        File markerFile;
        if (!cleaned) {
            cleaned = true;

            // Each delete has its own try block, so a failure on one still lets the others run.
            try {
                markerFile = new File(getMarkerPath());
                markerFile.delete();
            } catch (Throwable t) {
                FileUtil2.logError(t);
            }

            try {
                markerFile = new File(getLockPath());
                markerFile.delete();
            } catch (Throwable t) {
                FileUtil2.logError(t);
            }

            // With native active, command 16 takes the place of deleting the backup marker file.
            try {
                if (useNative) {
                    JNIBridge.cmd(16);
                } else {
                    markerFile = new File(getBackupFilePath());
                    markerFile.delete();
                }
            } catch (Throwable t) {
                FileUtil2.logError(t);
            }
        }

        // Every call draws a new sequence number. The write is deferred to task 101 when the tag
        // has not changed since the last write or another write is in flight. Otherwise it happens
        // now, on the calling thread.
        Object[] state = buildStateRecord();
        if (state[0].equals(lastState) || pendingState != null) {
            pendingWrite = true;
            scheduleStateWrite();
        } else {
            writeState(state);
        }
    }

    /**
     * Posts task 101 to dispatcher 1 if it is not already queued. If it is queued, it is cancelled
     * and posted again when no write is in flight or when the current tag differs from the one
     * being written.
     */
    private static void scheduleStateWrite() {
        if (!TaskDispatcher.isPending(stateTask)) {
            TaskDispatcher.post(1, stateTask);
        } else {
            Object[] pending = pendingState;
            if (pending == null || !buildStateRecord()[0].equals(pending[0])) {
                TaskDispatcher.cancel(stateTask);
                TaskDispatcher.post(1, stateTask);
            }
        }
    }

    /**
     * pendingState is set before taking stateLock, so other threads see a write in flight while
     * this one waits for the lock.
     */
    private static void writeState(Object[] state) {
        pendingState = state;
        synchronized (stateLock) {
            String line = (String) state[0];
            long timestamp = ((Long) state[1]).longValue();
            // Records are ordered by sequence number. If record 5 arrives after record 7 was
            // written, it is logged and dropped, and lastWrittenTime stays 7.
            if (timestamp < lastWrittenTime) {
                String tag = decrypt_string.decrypt(new int[]{0x00007B96, 0x000000F5, 0x000000E4, 0x000000F7, 0x000000E5, 0x000000FE, 0x000000E5, 0x000000F2, 0x000000FD});
                Locale locale = Locale.US;
                String fmt = decrypt_string.decrypt(new int[]{0x00004BDE, 0x0000008B, 0x000000AE, 0x000000BA, 0x000000BF, 0x000000AA, 0x000000BB, 0x000000FE, 0x000000AD, 0x000000AA, 0x000000BF, 0x000000AA, 0x000000BB, 0x000000FE, 0x000000B9, 0x000000BB, 0x000000B0, 0x000000BB, 0x000000AC, 0x000000BF, 0x000000AA, 0x000000B7, 0x000000B1, 0x000000B0, 0x000000FE, 0x000000FB, 0x000000BA, 0x000000F2, 0x000000FE, 0x000000B2, 0x000000BF, 0x000000AD, 0x000000AA, 0x000000FE, 0x000000B7, 0x000000AD, 0x000000E4, 0x000000FE, 0x000000FB, 0x000000BA});
                String msg = String.format(locale, fmt, new Object[]{Long.valueOf(timestamp), Long.valueOf(lastWrittenTime)});
                Logger2.nativeWarn(tag, msg);
                return;
            } else {
                lastWrittenTime = timestamp;
                String path = getStateFilePath();
                if (useNative) {
                    // Native path: the Java handle is closed first, so only one side holds the
                    // file. needRecreate is passed once and then cleared.
                    if (stateFile != null) {
                        FileUtil2.closeQuietly(stateFile);
                        stateFile = null;
                    }

                    boolean changed = JNIBridge.nativeChangeState(path, line, needRecreate);
                    needRecreate = false;
                    // A failed native change is only logged; lastState below is still set to this
                    // line.
                    if (!changed) {
                        String warnMsg = decrypt_string.decrypt(new int[]{0x0000E7C2, 0x000000B5, 0x000000B0, 0x000000AB, 0x000000B6, 0x000000A7, 0x000000E2, 0x000000B1, 0x000000B6, 0x000000A3, 0x000000B6, 0x000000A7, 0x000000E2, 0x000000A4, 0x000000A3, 0x000000AB, 0x000000AE, 0x000000A7, 0x000000A6, 0x000000F8, 0x000000E2});
                        StringBuilder sb = new StringBuilder(warnMsg).append(line);
                        Logger2.warn(sb.toString());
                    }
                } else {
                    // Java path: the file is opened only when no handle exists, or when task 101
                    // found the file missing.
                    if (stateFile == null || needRecreate) {
                        if (stateFile != null) {
                            FileUtil2.closeQuietly(stateFile);
                            stateFile = null;
                        }

                        String mode = decrypt_string.decrypt(new int[]{0x0000E0B6, 0x000000C4, 0x000000C1});

                        try {
                            stateFile = new RandomAccessFile(path, mode);
                            stateFile.seek(0L);
                            needRecreate = false;
                        } catch (Exception e) {
                            FileUtil2.logError(e);
                        }
                    }

                    try {
                        // Bytes are written at offset 0 and the pointer returns to 0. Each write
                        // therefore replaces the start of the file in place, and the next write
                        // starts there too.
                        stateFile.write(line.getBytes());
                        stateFile.seek(0L);
                    } catch (Exception e) {
                        FileUtil2.logError(e);
                    }
                }

                lastState = line;
            }
        }

        pendingState = null;
    }

    // Current state tag together with an increasing sequence number.
    private static Object[] buildStateRecord() {
        // The increment and the tag choice happen under counterLock, so numbers are unique and
        // increasing across threads. Background wins over foreground, and anything else gets the
        // idle tag: the third call while in foreground yields {foreground tag, 3}.
        Object[] record;
        synchronized (counterLock) {
            long next = ++counter;
            if (inBackground) {
                Object[] stateBg = new Object[2];
                String tagBg = decrypt_string.decrypt(new int[]{0x00002746, 0x00000023});
                stateBg[0] = tagBg;
                stateBg[1] = Long.valueOf(next);
                record = stateBg;
            } else if (isForegroundOnly()) {
                Object[] stateFg = new Object[2];
                String tagFg = decrypt_string.decrypt(new int[]{0x0000422B, 0x0000004D});
                stateFg[0] = tagFg;
                stateFg[1] = Long.valueOf(counter);
                record = stateFg;
            } else {
                Object[] stateIdle = new Object[2];
                String tagIdle = decrypt_string.decrypt(new int[]{0x00006DE2, 0x00000080});
                stateIdle[0] = tagIdle;
                stateIdle[1] = Long.valueOf(counter);
                record = stateIdle;
            }
        }
        return record;
    }

    /**
     * Returns whether the crash log directory exists, or could be made, as a directory.
     */
    static boolean getCustomInfoGuard() {
        return ensureDirectory(CrashConfig2.getCrashLogDir());
    }

    static boolean getDataDirGuard() {
        return ensureDirectory(CrashConfig2.getDataDir());
    }

    /**
     * Creates missing directories. If the path exists but is not a directory, it logs, deletes
     * that entry and recreates the directory, returning true once the delete succeeds without
     * checking mkdirs. If mkdirs fails for a missing path, the delete of that absent path fails
     * too and the result is false.
     */
    private static boolean ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (dir.isDirectory()) {
            return true;
        } else {
            String error = decrypt_string.decrypt(new int[]{0x000050AF, 0x000000CC, 0x000000DD, 0x000000CE, 0x000000DC, 0x000000C7, 0x000000DC, 0x000000CB, 0x000000C4});
            String dirPath = decrypt_string.decrypt(new int[]{0x0000D21F, 0x0000005C, 0x0000006D, 0x0000007E, 0x0000006C, 0x00000077, 0x0000003F, 0x00000073, 0x00000070, 0x00000078, 0x0000003F, 0x0000007B, 0x00000076, 0x0000006D, 0x0000007A, 0x0000007C, 0x0000006B, 0x00000070, 0x0000006D, 0x00000066, 0x0000003F, 0x00000068, 0x0000007E, 0x0000006C, 0x0000003F, 0x0000006F, 0x00000073, 0x0000007E, 0x0000007C, 0x0000007A, 0x0000007B, 0x0000003F, 0x0000007D, 0x00000066, 0x0000003F, 0x0000007E, 0x0000003F, 0x00000079, 0x00000076, 0x00000073, 0x0000007A, 0x0000003E});
            Logger2.error(error, dirPath, null);
            if (dir.delete()) {
                dir.mkdirs();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * True once any foreground report has been seen, or when isDebugBuild finds neither of its
     * strings. shouldRecoverNow uses the current foreground state instead of this sticky flag.
     */
    static boolean shouldRecover() {
        return wasForeground || !isDebugBuild();
    }

    public static boolean shouldRecoverNow() {
        return foregroundNow || !isDebugBuild();
    }

    public static void onForegroundChanged(boolean inForeground) {
        if (CrashConfig.isCrashing()) return;

        // Only a foreground report lifts the background flag. Native hears about it through
        // syncForegroundToNative.
        if (inForeground && inBackground) {
            if (CrashConfig2.isDebug()) {
                Log.v(decrypt_string.decrypt(new int[]{0x00000B01, 0x00000062, 0x00000073, 0x00000060, 0x00000072, 0x00000069, 0x00000072, 0x00000065, 0x0000006A}), decrypt_string.decrypt(new int[]{0x00008F17, 0x00000064, 0x00000072, 0x00000063, 0x00000051, 0x00000078, 0x00000065, 0x00000072, 0x00000070, 0x00000065, 0x00000078, 0x00000062, 0x00000079, 0x00000073, 0x0000003B, 0x00000037, 0x00000065, 0x00000072, 0x00000064, 0x00000072, 0x00000063, 0x00000037, 0x00000064, 0x00000052, 0x0000006F, 0x0000007E, 0x00000063, 0x00000072, 0x00000073, 0x00000037, 0x00000063, 0x00000078, 0x00000037, 0x00000071, 0x00000076, 0x0000007B, 0x00000064, 0x00000072, 0x00000036, 0x00000036, 0x00000036}));
            }

            inBackground = false;
            syncForegroundToNative();
        }

        boolean isDebug = CrashConfig.isSkippedProcess();
        // isSys is true for a skipped process or a system-uid process. Such processes still update
        // the timing fields and native below, but skip all state-file work.
        boolean isSys = !isDebug && !isSystemProcess() ? false : true;
        long now = System.currentTimeMillis();
        // Posts task 104 with a 1000 ms delay when a foreground report follows a background report
        // more than 1,800,000 ms (30 minutes) later. Background at minute 0 and foreground at
        // minute 31 passes; at minute 29 it does not. The very first report can never trigger it,
        // because wasForeground and lastForegroundTime are still unset.
        if (wasForeground && !foregroundNow && inForeground && lastForegroundTime != 0L && !isSys && now - lastForegroundTime > 1800000L) {
            TaskDispatcher.postDelayed(1, new DelayedTask(104), 1000L);
        }

        // Updated on every report in both directions, so the 30-minute gap is measured from the
        // previous report.
        lastForegroundTime = now;
        foregroundNow = inForeground;
        if (inForeground) {
            wasForeground = true;
        }

        if (useNative) {
            JNIBridge.nativeSetForeground(inForeground);
        }

        if (inBackground || isSys) return;

        // The scan runs before cleanStateFiles, so the previous run's marker files are read before
        // the first cleanStateFiles call deletes them.
        ensureInitialized();
        cleanStateFiles();
        if (inForeground) {
            LogState.update(false);
            // onFirstForeground runs at most once per process, on the first foreground report that
            // gets this far.
            if (!firstRun) {
                CrashConfig.onFirstForeground();
                firstRun = true;
            }
        }

        // Skipped while needRecreate is set; only task 101 sets it and only writeState clears it.
        if (!needRecreate) {
            scheduleStateWrite();
        }

        CrashConfig.notifyForegroundChanged(inForeground);
    }

    static boolean isForegroundOnly() {
        return foregroundNow && !inBackground;
    }

    /**
     * The context must be an Application. The cast happens outside the try block, so another
     * context type throws instead of returning false. Only a failed registration returns false.
     */
    public static boolean registerLifecycle(Context context) {
        Application app = (Application) context;

        try {
            ActivityLifecycleTracker tracker = new ActivityLifecycleTracker();
            app.registerActivityLifecycleCallbacks(tracker);
        } catch (Throwable t) {
            FileUtil2.logError(t);
            return false;
        }

        if (CrashConfig2.isAutoDetectLifeCycle()) {
            scheduleCheck();
        }

        return true;
    }

    static String currentActivityName;

    /** Tells native which activity is current, for crash logs. */
    static void onCurrentActivityChanged() {
        if (useNative && currentActivityName != null) {
            JNIBridge.set(128, currentActivityName);
        }
    }

    /** Every activity is gone: the process may be killed soon, so the session state is saved. */
    static void onAllActivitiesGone() {
        LogState.flush();
    }

    static void registerLifecycleCallbacks() {
        registerLifecycle(FileUtil2.getContext());
    }

    static void ensureLogDir() {
        ensureDirectory(CrashConfig2.getCrashLogsPath());
    }

    static void ensureNativeDir() {
        ensureDirectory(getNativeDirPath());
    }

    /**
     * Queues code 100, the reflective activity scan, on dispatcher 2.
     */
    static void scheduleCheck() {
        TaskDispatcher.post(2, new DelayedTask(100));
    }

    /**
     * Sends customInfo to native as id 129, only when native is active and a value exists.
     */
    static void syncCustomInfo() {
        if (useNative && customInfo != null) {
            JNIBridge.set(129, customInfo);
        }
    }

    static String getCustomInfo() {
        return customInfo == null ? decrypt_string.decrypt(new int[]{0x0000BB76}) : customInfo;
    }

    /**
     * Handles codes 100 to 104, the same numbers this class gives its DelayedTask instances. 100
     * scans activities, 101 writes the state line, 102 queues 103, 103 deletes the backup marker,
     * and 104 handles a return after a long background period.
     */
    public static void handleMessage(int what) {
        boolean hasRecords = false;
        boolean recreate = true;
        switch (what) {
            case 100: {
                Object activityThread = findActivityThread();
                if (activityThread != null) {
                    String activityField = decrypt_string.decrypt(new int[]{0x0000D204, 0x00000069, 0x00000045, 0x00000067, 0x00000070, 0x0000006D, 0x00000072, 0x0000006D, 0x00000070, 0x0000006D, 0x00000061, 0x00000077});
                    // The field value is expected to be a Map. If it is not, the cast throws and
                    // the catch below logs the error.
                    Object records = readField(activityThread, (Class) null, activityField);
                    if (records != null) {
                        try {
                            Set entries = ((Map) records).entrySet();
                            boolean foreground = false;

                            // The loop's update clause sets hasRecords after each entry, so it is
                            // true whenever the map had at least one entry, even one whose record
                            // or activity is null.
                            for (Iterator walker = entries.iterator(); walker.hasNext(); hasRecords = true) {
                                Object record = ((java.util.Map.Entry) walker.next()).getValue();
                                if (record != null) {
                                    String activityKey = decrypt_string.decrypt(new int[]{0x0000A87C, 0x0000001D, 0x0000001F, 0x00000008, 0x00000015, 0x0000000A, 0x00000015, 0x00000008, 0x00000005});
                                    Activity activity = (Activity) readField(record, (Class) null, activityKey);
                                    if (activity != null) {
                                        String keyPaused = decrypt_string.decrypt(new int[]{0x0000EE69, 0x00000019, 0x00000008, 0x0000001C, 0x0000001A, 0x0000000C, 0x0000000D});
                                        // If the paused or stopped field is missing, readField
                                        // returns null and unboxing throws. The catch below logs
                                        // it, and onForegroundChanged is not called for this scan.
                                        boolean paused = ((Boolean) readField(record, (Class) null, keyPaused)).booleanValue();
                                        String keyStopped = decrypt_string.decrypt(new int[]{0x00000963, 0x00000010, 0x00000017, 0x0000000C, 0x00000013, 0x00000013, 0x00000006, 0x00000007});
                                        boolean stopped = ((Boolean) readField(record, (Class) null, keyStopped)).booleanValue();
                                        synchronized (activityStates) {
                                            int state;
                                            // State 1 means neither paused nor stopped; anything
                                            // else is 2. One such activity is enough to report
                                            // foreground. The weak map lets collected activities
                                            // drop out by themselves.
                                            if (!paused && !stopped) {
                                                state = 1;
                                                foreground = true;
                                            } else {
                                                state = 2;
                                            }

                                            activityStates.put(activity, Integer.valueOf(state));
                                        }
                                    }
                                }
                            }

                            if (hasRecords) {
                                onForegroundChanged(foreground);
                            }
                        } catch (Throwable t) {
                            FileUtil2.logError(t);
                        }
                    }
                }
                break;
            }

            case 101: {
                try {
                    // A missing file sets needRecreate so writeState reopens it. A write happens
                    // if the file is missing or cleanStateFiles deferred one.
                    File stateFile = new File(getStateFilePath());
                    recreate = !stateFile.exists();
                    needRecreate = recreate;
                    if (recreate || pendingWrite) {
                        writeState(buildStateRecord());
                        pendingWrite = false;
                    }
                } catch (Throwable t) {
                    FileUtil2.logError(t);
                }
                break;
            }

            case 102: {
                // Code 102 only queues code 103 on dispatcher 1, so the deletion runs there rather
                // than on the caller's thread.
                TaskDispatcher.post(1, new DelayedTask(103));
                break;
            }

            case 103: {
                try {
                    File backupFile = new File(getBackupFilePath());
                    FileUtil2.deleteRecursively(backupFile);
                } catch (Throwable t) {
                    FileUtil2.logError(t);
                }
                break;
            }

            case 104: {
                Stats.flush();
                EventHandler.handleMessage(102);
                // onReturnAfterLongBackground runs only in the main process; Stats and
                // EventHandler are called in every process.
                if (isMainProcessCheck()) {
                    CrashConfig.onReturnAfterLongBackground();
                }
                break;
            }

            // assertionsDisabled is always true, so unknown codes are silently ignored.
            default:
                if (!assertionsDisabled) {
                    throw new AssertionError();
                }
        }
    }

    /**
     * First reads a field declared on Application from the app, then a field of that value. If
     * either is null, it loads a class by name and invokes one of its static no-argument methods
     * through reflection. Returns null when every step fails.
     */
    private static Object findActivityThread() {
        Application app = (Application) FileUtil2.getContext();
        String mainThreadField = decrypt_string.decrypt(new int[]{0x00007912, 0x0000007F, 0x0000005E, 0x0000007D, 0x00000073, 0x00000076, 0x00000077, 0x00000076, 0x00000053, 0x00000062, 0x00000079});
        Object holder = readField(app, (Class) Application.class, mainThreadField);
        if (holder != null) {
            String mainActivitiesField = decrypt_string.decrypt(new int[]{0x0000EA68, 0x00000005, 0x00000029, 0x0000000B, 0x0000001C, 0x00000001, 0x0000001E, 0x00000001, 0x0000001C, 0x00000011, 0x0000003C, 0x00000000, 0x0000001A, 0x0000000D, 0x00000009, 0x0000000C});
            Object mainActivities = readField(holder, (Class) null, mainActivitiesField);
            if (mainActivities != null) {
                return mainActivities;
            }
        }

        String activityThreadClassName = decrypt_string.decrypt(new int[]{0x0000142F, 0x0000004E, 0x00000041, 0x0000004B, 0x0000005D, 0x00000040, 0x00000046, 0x0000004B, 0x00000001, 0x0000004E, 0x0000005F, 0x0000005F, 0x00000001, 0x0000006E, 0x0000004C, 0x0000005B, 0x00000046, 0x00000059, 0x00000046, 0x0000005B, 0x00000056, 0x0000007B, 0x00000047, 0x0000005D, 0x0000004A, 0x0000004E, 0x0000004B});

        try {
            Class<?> clazz = Class.forName(activityThreadClassName);
            Method method;
            if (clazz != null) {
                String currentMethod = decrypt_string.decrypt(new int[]{0x00007BBD, 0x000000DE, 0x000000C8, 0x000000CF, 0x000000CF, 0x000000D8, 0x000000D3, 0x000000C9, 0x000000FC, 0x000000DE, 0x000000C9, 0x000000D4, 0x000000CB, 0x000000D4, 0x000000C9, 0x000000C4, 0x000000E9, 0x000000D5, 0x000000CF, 0x000000D8, 0x000000DC, 0x000000D9});
                method = clazz.getDeclaredMethod(currentMethod);
                if (method != null) {
                    method.setAccessible(true);
                    return method.invoke((Object) null);
                }
            }
        } catch (Throwable t) {
            FileUtil2.logError(t);
        }

        return null;
    }

    /**
     * Looks only at fields declared directly on startClass, or on the owner's runtime class when
     * startClass is null; inherited fields are not found. Any failure, including a missing field,
     * is logged and gives null; a null owner gives null without logging.
     */
    private static Object readField(Object owner, Class<?> startClass, String fieldName) {
        if (owner == null) return null;

        Class<?> current = startClass;
        if (startClass == null) {
            current = owner.getClass();
        }

        try {
            Field field = current.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(owner);
        } catch (Throwable t) {
            FileUtil2.logError(t);
            return null;
        }
    }

    /**
     * The result is cached on the first call, even if LogState.mainProcessName was empty then; in
     * that case it stays false for the life of the process. Native is sent id 2 only when this is
     * the main process.
     */
    public static boolean isMainProcessCheck() {
        if (!checkedUid) {
            String mainName = LogState.mainProcessName;
            if (!FileUtil2.isEmpty(mainName)) {
                String currentName = CrashConfig.getProcessName();
                isMainProcess = mainName.equals(currentName);
            }

            if (isMainProcess && useNative) {
                JNIBridge.set(2, true);
            }

            checkedUid = true;
            return isMainProcess;
        } else {
            return isMainProcess;
        }
    }

    /**
     * Also sent to native as id 34 when native is active.
     */
    static void markExit() {
        exitFlag = true;
        if (useNative) {
            JNIBridge.set(34, true);
        }
    }

    public static boolean isExitMarked() {
        return exitFlag;
    }

    /**
     * The backup tag is checked before the primary tag. Backup gives 3 with a marker or 6 without;
     * primary gives 2 or 5; no tag gives 4 or 1. Here a marker means hasAnyMarker, so no tag plus
     * a leftover lock file gives 4.
     */
    public static int getStateCodeForeground() {
        boolean hasMarker = hasAnyMarkerState();
        if (hasBackupMarkerState()) {
            return hasMarker ? 3 : 6;
        } else if (hasPrimaryMarkerState()) {
            return hasMarker ? 2 : 5;
        } else {
            return hasMarker ? 4 : 1;
        }
    }

    /**
     * Within a tag, the marker file wins over the lock file, which wins over the recovered flag.
     * Backup gives 12, 14, 16, or 98 when none apply; primary gives 11, 13, 15 or 97. No tag gives
     * 1 whatever files exist.
     */
    public static int getStateCodeBackground() {
        boolean marker = markerFileExistsState();
        boolean lock = lockFileExistsState();
        boolean recovered = recoveredStateFlag();
        if (hasBackupMarkerState()) {
            if (marker) return 12;
            if (lock) return 14;
            if (recovered) return 16;
            return 98;
        } else if (hasPrimaryMarkerState()) {
            if (marker) return 11;
            if (lock) return 13;
            if (recovered) return 15;
            return 97;
        } else {
            return 1;
        }
    }

    /**
     * Replaces the whole mask rather than adding bits, then pushes it to native.
     */
    public static void setFlagMask(int mask) {
        flagMask = mask;
        applyNativeFlags();
    }

    static void applyNativeFlags() {
        if (useNative) {
            // Sends the mask as id 27 together with a fixed string, then sends the enabled flag as
            // id 30 again.
            String tmpDir = decrypt_string.decrypt(new int[]{0x000077D2, 0x000000E3, 0x000000E0});
            JNIBridge.nativeSet(27, flagMask, tmpDir, null);
            JNIBridge.set(30, enabled);
        }
    }

    /**
     * True if any bit overlaps: with mask 0b0110, hasFlag(0b0100) is true and hasFlag(0b1001) is
     * false.
     */
    public static boolean hasFlag(int mask) {
        return (flagMask & mask) != 0;
    }

    // Runs the task while holding an exclusive lock on the given file.
    public static boolean lockAndRun(Object sharedLock, String lockPath, DelayedTask task) {
        // The monitor serialises threads in this process. The file lock serialises separate
        // processes, which a Java monitor cannot reach.
        synchronized (sharedLock) {
            if (useNative) {
                int fd = JNIBridge.nativeOpenFile(lockPath);
                // A negative descriptor is logged and returns false without running the task.
                if (fd < 0) {
                    String errBase = decrypt_string.decrypt(new int[]{0x0000FFEF, 0x000000AC, 0x0000008E, 0x00000081, 0x000000CF, 0x00000081, 0x00000080, 0x0000009B, 0x000000CF, 0x00000080, 0x0000009F, 0x0000008A, 0x00000081, 0x000000CF, 0x00000089, 0x00000086, 0x00000083, 0x0000008A, 0x000000D5, 0x000000CF});
                    StringBuilder err = new StringBuilder(errBase).append(lockPath);
                    String tag = decrypt_string.decrypt(new int[]{0x000012D5, 0x000000B6, 0x000000A7, 0x000000B4, 0x000000A6, 0x000000BD, 0x000000A6, 0x000000B1, 0x000000BE});
                    Logger2.error(tag, err.toString(), null);
                    return false;
                }

                boolean locked = false;
                boolean result = false;

                try {
                    // The task runs even if nativeLockFile returns false. Unlock is attempted only
                    // when the lock was taken, the descriptor is always closed, and an exception
                    // from the task propagates after this cleanup.
                    locked = JNIBridge.nativeLockFile(fd, true);
                    result = task.execute();
                } finally {
                    if (locked) {
                        JNIBridge.nativeLockFile(fd, false);
                    }

                    JNIBridge.nativeCloseFile(fd);
                }

                return result;
            } else {
                File fileRef = new File(lockPath);
                // A failed create is only logged; the open below may then fail as well.
                if (!fileRef.exists()) {
                    try {
                        fileRef.createNewFile();
                    } catch (Exception e) {
                        FileUtil2.logError(e);
                    }
                }

                RandomAccessFile access = null;
                FileChannel channel = null;
                FileLock fileLock = null;
                boolean executed = false;

                try {
                    String mode = decrypt_string.decrypt(new int[]{0x0000AC89, 0x000000FB, 0x000000FE});
                    access = new RandomAccessFile(fileRef, mode);
                    channel = access.getChannel();
                } catch (Exception e) {
                    FileUtil2.logError(e);
                }

                try {
                    if (channel != null) {
                        try {
                            // lock() blocks until the lock is granted. If there is no channel or
                            // locking throws, the task still runs without the lock.
                            fileLock = channel.lock();
                        } catch (Exception e) {
                            FileUtil2.logError(e);
                        }
                    }

                    // An exception from the task is logged, and the result stays false.
                    executed = task.execute();
                } catch (Exception e) {
                    FileUtil2.logError(e);
                } finally {
                    if (fileLock != null) {
                        try {
                            fileLock.release();
                        } catch (Exception e) {
                            FileUtil2.logError(e);
                        }
                    }

                    // The lock is released before the channel is closed.
                    FileUtil2.closeQuietly(channel);
                }

                return executed;
            }
        }
    }

    /**
     * Reads up to 512 of a fixed file and reports whether the text contains either of two fixed
     * strings. An empty or unreadable file gives false.
     */
    private static boolean isDebugBuild() {
        String buildPath = decrypt_string.decrypt(new int[]{0x00003C8D, 0x000000A2, 0x000000FD, 0x000000FF, 0x000000E2, 0x000000EE, 0x000000A2, 0x000000FE, 0x000000E8, 0x000000E1, 0x000000EB, 0x000000A2, 0x000000EE, 0x000000EA, 0x000000FF, 0x000000E2, 0x000000F8, 0x000000FD});
        File buildFile = new File(buildPath);
        String content = FileUtil2.readPrefix(buildFile, 512, false);
        if (!FileUtil2.isEmpty(content)) {
            String debugBase = decrypt_string.decrypt(new int[]{0x0000C21E, 0x00000031, 0x0000007C, 0x00000079, 0x00000041, 0x00000070, 0x00000071, 0x00000070, 0x00000041, 0x00000077, 0x00000070, 0x0000006A, 0x0000007B, 0x0000006C, 0x0000007F, 0x0000007D, 0x0000006A, 0x00000077, 0x00000068, 0x0000007B});
            boolean debug = content.contains(debugBase);
            if (!debug) {
                String debugAlt = decrypt_string.decrypt(new int[]{0x0000609A, 0x000000B5, 0x000000F8, 0x000000FB, 0x000000F9, 0x000000F1, 0x000000FD, 0x000000E8, 0x000000F5, 0x000000EF, 0x000000F4, 0x000000FE});
                debug = content.contains(debugAlt);
            }
            return debug;
        } else {
            return false;
        }
    }

    /**
     * Double-checked under uidLock, so checkSystemUid runs only once per process and its answer is
     * reused.
     */
    public static boolean isSystemProcess() {
        if (!uidChecked) {
            synchronized (uidLock) {
                if (!uidChecked) {
                    isSystemUid = checkSystemUid();
                    uidChecked = true;
                }
            }
        }

        return isSystemUid;
    }

    /**
     * Calls a static no-argument method of android.os.Process by reflection and uses its result
     * only if it is a Boolean. Any failure, or any other result, falls through to the uid range
     * check.
     */
    private static boolean checkSystemUid() {
        String methodName = decrypt_string.decrypt(new int[]{0x00005A1C, 0x00000075, 0x0000006F, 0x00000055, 0x0000006F, 0x00000073, 0x00000070, 0x0000007D, 0x00000068, 0x00000079, 0x00000078});

        try {
            Class<?> clazz = android.os.Process.class;
            Method method = clazz.getDeclaredMethod(methodName);
            if (method != null) {
                method.setAccessible(true);
                Object result = method.invoke((Object) null);
                if (result != null && result instanceof Boolean) {
                    return ((Boolean) result).booleanValue();
                }
            }
        } catch (Throwable t) {
            FileUtil2.logError(t);
        }

        // Fallback: uids in the 99000..99999 range of each user.
        int uidRemainder = android.os.Process.myUid() % 100000;
        // uid 1099123 leaves 99123 and gives true; uid 10123 leaves 10123 and gives false.
        return uidRemainder >= 99000 && uidRemainder <= 99999;
    }

    /**
     * Does nothing for skipped or system processes, when an intent already exists, or when the
     * restart interval is negative. A negative interval disables restarts.
     */
    public static void scheduleRestart() {
        if (CrashConfig.isSkippedProcess() || isSystemProcess()) return;

        if (restartIntent != null) return;

        long interval = CrashConfig2.getCrashRestartInterval();
        if (interval < 0L) return;

        try {
            Context context = FileUtil2.getContext();
            PackageManager pm = context.getPackageManager();
            String pkgName = context.getPackageName();
            // getLaunchIntentForPackage returns null for a package with no launcher activity. The
            // resulting exception is logged and restartIntent stays null, so scheduleAlarmRestart
            // will refuse to run.
            Intent launchIntent = pm.getLaunchIntentForPackage(pkgName);
            // The relaunch starts in a new task, and any activities above the launch activity are
            // cleared.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 and flags 0.
            restartIntent = PendingIntent.getActivity(context, 0, launchIntent, 0);
        } catch (Throwable t) {
            FileUtil2.logError(t);
        }
    }

    static void checkTimestamp(Context context) {
        String debugMsg = decrypt_string.decrypt(new int[]{0x0000876B, 0x00000039, 0x0000000E, 0x00000018, 0x0000001F, 0x0000000A, 0x00000019, 0x0000001F, 0x0000004B, 0x0000002A, 0x0000003B, 0x0000003B});
        Logger2.debug(debugMsg);
        // A null context returns after the debug log, before any file is touched.
        if (context == null) return;

        if (timestampPath == null) {
            String stampFile = decrypt_string.decrypt(new int[]{0x0000C7F4, 0x00000086, 0x00000080});
            timestampPath = buildPathWithSuffix(stampFile);
        }

        String path = timestampPath;
        File timestampFile = new File(path);
        long previous = -1L;

        try {
            // previous stays -1 when the file is missing or does not hold a number.
            String head = FileUtil2.readHead(timestampFile);
            previous = Long.parseLong(head);
        } catch (Throwable t) {
            FileUtil2.logError(t);
        }

        // Seconds, so the restart interval is compared as seconds.
        long current = System.currentTimeMillis() / 1000L;
        boolean save = false;
        // With interval 60 and previous 1000, current 1030 gives 30, which is not over 60, so
        // nothing is saved or restarted. Current 1100 gives 100 > 60, so 1100 is written and the
        // restart proceeds. This allows at most one restart per interval.
        if (CrashConfig2.getCrashRestartInterval() >= 0L && (previous <= 0L || current - previous > CrashConfig2.getCrashRestartInterval())) {
            save = true;
            ensureDirectory(CrashConfig2.getCrashLogDir());
            String timeText = String.valueOf(current);
            FileUtil2.writeString(timestampFile, timeText);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(decrypt_string.decrypt(new int[]{0x0000A8CF, 0x000000A3, 0x000000AE, 0x000000BC, 0x000000BB, 0x0000009B, 0x000000A6, 0x000000A2, 0x000000AA, 0x000000F5, 0x000000EF}));
        sb.append(previous);
        sb.append(decrypt_string.decrypt(new int[]{0x0000BFA6, 0x0000008A, 0x00000086, 0x000000C5, 0x000000D3, 0x000000D4, 0x000000D4, 0x000000C3, 0x000000C8, 0x000000D2, 0x000000F2, 0x000000CF, 0x000000CB, 0x000000C3, 0x0000009C, 0x00000086}));
        sb.append(current);
        sb.append(decrypt_string.decrypt(new int[]{0x0000A691, 0x000000BD, 0x000000B1, 0x000000FF, 0x000000F4, 0x000000F4, 0x000000F5, 0x000000C3, 0x000000F4, 0x000000E2, 0x000000E5, 0x000000F0, 0x000000E3, 0x000000E5, 0x000000AB, 0x000000B1}));
        sb.append(save);
        String out = sb.toString();
        Logger2.debug(out);
        // The notification and the alarm happen only when a new timestamp was written.
        if (!save) return;

        try {
            // A failing notification is logged and does not stop the alarm.
            CrashDispatcher.notifyCrashRestarting(true);
        } catch (Throwable t) {
            FileUtil2.logError(t);
        }

        scheduleAlarmRestart();
    }

    /**
     * Needs the PendingIntent built earlier by scheduleRestart; without it, this logs a warning
     * and returns false.
     */
    static boolean scheduleAlarmRestart() {
        if (restartIntent == null) {
            String warn = decrypt_string.decrypt(new int[]{0x00003E92, 0x000000C0, 0x000000F7, 0x000000E1, 0x000000E6, 0x000000F3, 0x000000E0, 0x000000E6, 0x000000B2, 0x000000FB, 0x000000FC, 0x000000E6, 0x000000F7, 0x000000FC, 0x000000E6, 0x000000B2, 0x000000FB, 0x000000E1, 0x000000B2, 0x000000FC, 0x000000E7, 0x000000FE, 0x000000FE, 0x000000B3});
            Logger2.warn(warn);
            return false;
        } else {
            String scheduleMsg = decrypt_string.decrypt(new int[]{0x0000C354, 0x00000026, 0x00000031, 0x00000027, 0x00000020, 0x00000035, 0x00000026, 0x00000020, 0x0000003D, 0x0000003A, 0x00000033, 0x00000074, 0x0000007A, 0x0000007A, 0x0000007A});
            String tag = decrypt_string.decrypt(new int[]{0x00003FF0, 0x00000093, 0x00000082, 0x00000091, 0x00000083, 0x00000098, 0x00000083, 0x00000094, 0x0000009B});

            try {
                Logger2.info(tag, scheduleMsg);
                Context context = FileUtil2.getContext();
                String alarmKey = decrypt_string.decrypt(new int[]{0x0000AE99, 0x000000F8, 0x000000F5, 0x000000F8, 0x000000EB, 0x000000F4});
                AlarmManager manager = (AlarmManager) context.getSystemService(alarmKey);
                // The trigger time is 200 ms after now, on the wall clock.
                long delay = System.currentTimeMillis() + 200L;
                // Type 1 is AlarmManager.RTC: a wall-clock trigger that does not wake a sleeping
                // device.
                manager.set(1, delay, restartIntent);
                return true;
            } catch (Throwable t) {
                FileUtil2.logError(t);
                return false;
            }
        }
    }

    private static final Object initLock = new Object();
    private static final Object stateLock = new Object();
    /**
     * Set by resetState and never cleared here. While true, ensureInitialized does nothing.
     */
    private static boolean initializing = false;
    /**
     * Makes the deletes in cleanStateFiles happen only on its first call.
     */
    private static boolean cleaned = false;
    /**
     * Volatile so the unsynchronized fast path in ensureInitialized sees a completed scan.
     */
    private static volatile boolean initDone = false;
    static boolean appInfoSet = false;
    private static int flagMask = 0;
    private static final Object counterLock = new Object();
    /**
     * Last known state per activity from the scan: 1 when neither paused nor stopped, 2 otherwise.
     * Weak keys let destroyed activities be collected; access is synchronized on the map.
     */
    static final WeakHashMap<Activity, Integer> activityStates = new WeakHashMap();
    /**
     * Built once by scheduleRestart and reused by scheduleAlarmRestart. While it is non-null,
     * scheduleRestart does nothing.
     */
    private static PendingIntent restartIntent = null;
    private static String stateFilePath = null;
    static String customInfo = null;
    private static boolean firstRun = false;
    private static String cachedProcessKey = null;
    private static final Object uidLock = new Object();
    private static boolean isSystemUid = false;
    private static boolean uidChecked = false;
    /**
     * Always true, so every assertion branch in this class is skipped.
     */
    private static final boolean assertionsDisabled = true;
    /**
     * Cache for checkNativeMarker, so native command 15 or the file check runs only once.
     */
    private static boolean nativeChecked = false;
    private static boolean nativeFlag = false;
}
