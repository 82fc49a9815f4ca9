/*
 * Holds the crash reporter's active CustomInfo and VersionInfo as static state and serves them to
 * the rest of the SDK. init builds both from caller objects, normalises the options through
 * applyDefaults and creates the working directories. pushNativeStrings, pushNativeFlags and
 * pushNativeRuntime then send the settings to numbered JNIBridge slots. updateConfig later
 * compares a new CustomInfo field by field with the active one and writes each changed field to
 * the same slots. Paths under the app data directory are built from config on first request and
 * cached. Most getters dereference config or versionInfo directly, so init or updateConfig must
 * run before them.
 */
package com.uc.crashsdk;

import android.os.Build;
import android.os.Bundle;

import com.common.decrypt_string;
import com.uc.crashsdk.export.CustomInfo;
import com.uc.crashsdk.export.VersionInfo;
import com.uc.crashsdk.file.Collector;
import com.uc.crashsdk.file.FileUtil2;
import com.uc.crashsdk.file.Logger2;
import com.uc.crashsdk.file.SdkStateManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.zip.ZipFile;

public class CrashConfig2 {
    /**
     * Start of the message stored in zipLogError by init; the caller's mZipLog value is appended
     * after it.
     */
    private static final String ZIP_LOG_ERROR_PREFIX = decrypt_string.decrypt(new int[]{11293, 116, 115, 116, 105, 116, 124, 113, 116, 103, 120, 61, 110, 120, 105, 61, 112, 71, 116, 109, 81, 114, 122, 61, 105, 114, 61, 123, 124, 113, 110, 120, 49, 61, 116, 115, 123, 114, 51, 112, 71, 116, 109, 81, 114, 122, 39, 61});
    /**
     * Cached result of getApkBuildId. It stays null until the first call and is then set on both
     * the success and the failure path, so the APK is opened at most once.
     */
    private static String apkBuildId;
    /**
     * Constant true, so in checkFolderNames both AssertionError branches are unreachable and only
     * the folder-name equality test takes effect.
     */
    private static final boolean assertionsDisabled = true;
    /**
     * Active options, assigned in init or created on demand in updateConfig. Only isDebug,
     * isPrintStackInfos and isAlternateServer cope with it being null; every other reader throws
     * NullPointerException before then.
     */
    private static CustomInfo config;
    /**
     * Held for the whole of updateConfig. init and the getters read or replace config without
     * taking it.
     */
    private static final Object configLock;
    private static String crashLogsPath;
    /**
     * Cached result of getBackupPath. It is computed once from config, so later changes to
     * mLogsBackupPathName or mCrashLogsFolderName do not alter it.
     */
    private static String backupPath;
    /**
     * Start of the message stored in encryptLogError by init; the caller's mEncryptLog value is
     * appended after it.
     */
    private static final String ENCRYPT_LOG_ERROR_PREFIX = decrypt_string.decrypt(new int[]{18979, 74, 77, 74, 87, 74, 66, 79, 74, 89, 70, 3, 80, 70, 87, 3, 78, 102, 77, 64, 81, 90, 83, 87, 111, 76, 68, 3, 87, 76, 3, 87, 81, 86, 70, 15, 3, 74, 77, 69, 76, 13, 78, 102, 77, 64, 81, 90, 83, 87, 111, 76, 68, 25, 3});
    /**
     * Exception object recording that log encryption was enabled, created in init or when
     * updateConfig turns mEncryptLog on. Nothing in this class throws it.
     */
    public static RuntimeException encryptLogError;
    /**
     * Replaced under versionLock in updateVersionInfo and without a lock in init. getVersion,
     * getSubVersion and getBuildId read it without a null check.
     */
    private static VersionInfo versionInfo;
    private static final Object versionLock;
    private static String tagFilesPath;
    /**
     * Exception object recording that zip logging is off, created in init or when updateConfig
     * turns mZipLog off. Nothing in this class throws it.
     */
    public static RuntimeException zipLogError;

    public static void init(CustomInfo customInfo, VersionInfo versionInfo2) {
        // applyDefaults and every later read act on this new CustomInfo built from customInfo, not
        // on the caller's object.
        config = new CustomInfo(customInfo);
        applyDefaults(config);
        // Only the disabled case records zipLogError. The message takes its flag from the caller's
        // object, not from config.
        if (!config.mZipLog) {
            zipLogError = new RuntimeException(new StringBuilder().append(ZIP_LOG_ERROR_PREFIX).append(customInfo.mZipLog).toString());
        }
        if (config.mEncryptLog) {
            encryptLogError = new RuntimeException(new StringBuilder().append(ENCRYPT_LOG_ERROR_PREFIX).append(customInfo.mEncryptLog).toString());
        }
        // Version data must be set before getVersion, getSubVersion or getBuildId is called, and
        // before the push methods that use them.
        versionInfo = new VersionInfo(versionInfo2);
        // Directories are created only outside the system process. A failure is logged and
        // swallowed, so init still returns with config and versionInfo set.
        if (!CrashGuard.isSystemProcess()) {
            try {
                ensureDirs();
            } catch (Throwable th) {
                FileUtil2.logError(th);
            }
        }
    }

    /**
     * Normalises customInfo in place before it is used. It fills a missing zip extension, rejects
     * one specific extension value, turns off default-handler chaining for omitted crash kinds
     * and, depending on CrashConfig.getLevel(), overwrites limits and flags. The levels nest:
     * level 2 applies every level-1 value plus the two sync-upload flags but leaves mBackupLogs,
     * mPrintStackInfos and mDebug as supplied; level 3 sets all of them.
     */
    private static void applyDefaults(CustomInfo customInfo) {
        long level;
        // A null extension is replaced so the equals call below cannot throw.
        if (customInfo.mZippedLogExtension == null) {
            customInfo.mZippedLogExtension = decrypt_string.decrypt(new int[]{7760});
        }
        // A match throws IllegalArgumentException. In init, config is already assigned when this
        // happens; in updateConfig, nothing in config has been changed yet.
        if (customInfo.mZippedLogExtension.equals(decrypt_string.decrypt(new int[]{43696, 158, 196, 221, 192}))) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{58851, 142, 185, 138, 147, 147, 134, 135, 175, 140, 132, 166, 155, 151, 134, 141, 144, 138, 140, 141, 195, 128, 130, 141, 195, 141, 140, 151, 195, 129, 134, 195, 196, 205, 151, 142, 147, 196, 194}));
        }
        // When Java crashes are omitted, the caller cannot still ask for the Java default handler;
        // the native pair below follows the same rule.
        if (customInfo.mOmitJavaCrash) {
            customInfo.mCallJavaDefaultHandler = false;
        }
        if (customInfo.mOmitNativeCrash) {
            customInfo.mCallNativeDefaultHandler = false;
        }
        // Below 1, nothing further changes, and the caller's limits stay as given. At 1 or above,
        // the caller's values are overwritten whatever they were.
        level = CrashConfig.getLevel();
        if (level >= 1) {
            customInfo.mMaxBuiltinLogFilesCount = 200;
            customInfo.mMaxCustomLogFilesCount = 100;
            // 268435456 bytes is 2^28, that is 256 MiB of uploads per day.
            customInfo.mMaxUploadBytesPerDay = 268435456L;
            customInfo.mMaxUploadBuiltinLogCountPerDay = 2000;
            customInfo.mMaxUploadCustomLogCountPerDay = 2000;
            customInfo.mMaxCustomLogCountPerTypePerDay = 100;
            customInfo.mMaxAnrLogCountPerProcess = 100;
            customInfo.mAnrTraceStrategy = 2;
            if (level >= 2) {
                customInfo.mSyncUploadSetupCrashLogs = true;
                customInfo.mSyncUploadLogs = true;
                if (level >= 3) {
                    customInfo.mBackupLogs = true;
                    customInfo.mPrintStackInfos = true;
                    customInfo.mDebug = true;
                }
            }
        }
    }

    /**
     * Rejects a CustomInfo whose tag-files folder and crash-logs folder have the same name.
     * getTagFilesPath and getCrashLogsPath both place these folders directly under the same data
     * directory, so equal names would make them one directory. With assertionsDisabled true, a
     * null mTagFilesFolderName reaches equals and throws NullPointerException, while a null
     * crash-logs name simply compares unequal.
     */
    public static void checkFolderNames(CustomInfo customInfo) {
        if (!assertionsDisabled && customInfo.mTagFilesFolderName == null) {
            throw new AssertionError();
        } else if (assertionsDisabled || customInfo.mCrashLogsFolderName != null) {
            if (customInfo.mTagFilesFolderName.equals(customInfo.mCrashLogsFolderName)) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{56353, 76, 117, 64, 70, 103, 72, 77, 68, 82, 103, 78, 77, 69, 68, 83, 111, 64, 76, 68, 1, 64, 79, 69, 1, 76, 98, 83, 64, 82, 73, 109, 78, 70, 82, 103, 78, 77, 69, 68, 83, 111, 64, 76, 68, 1, 66, 64, 79, 1, 79, 78, 85, 1, 67, 68, 1, 82, 68, 85, 1, 85, 78, 1, 85, 73, 68, 1, 82, 64, 76, 68, 0}));
            }
        } else {
            throw new AssertionError();
        }
    }

    /**
     * Replaces the version data under versionLock and calls CrashConfig.syncNative. With native
     * enabled, it resends version, sub version, build id and the fixed slot-112 string, then
     * issues command 2 once all four are set. The getters run inside the lock, so they see the new
     * versionInfo.
     */
    public static void updateVersionInfo(VersionInfo versionInfo2) {
        synchronized (versionLock) {
            versionInfo = new VersionInfo(versionInfo2);
            CrashConfig.syncNative();
            if (CrashGuard.useNative) {
                // Slots 109 to 112 match those written by pushNativeStrings, so these calls
                // overwrite the values sent at start-up.
                JNIBridge.set(109, getVersion());
                JNIBridge.set(110, getSubVersion());
                JNIBridge.set(111, getBuildId());
                JNIBridge.set(112, decrypt_string.decrypt(new int[]{8024, 106, 108, 104, 109, 105, 109, 105, 104, 106, 104, 108, 105}));
                JNIBridge.cmd(2);
            }
        }
    }

    /**
     * Creates the native directory, then the log directory. The backup directory is created only
     * when mBackupLogs is set. The result of mkdirs is not checked, so a directory that cannot be
     * created goes unreported here.
     */
    static void ensureDirs() {
        CrashGuard.ensureNativeDir();
        CrashGuard.ensureLogDir();
        if (config.mBackupLogs) {
            File file = new File(getBackupPath());
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * Sends paths, keys, version strings, device model and OS release, and the string-type options
     * to native slots. The slot numbers used here (100, 101, 102, 5, 6, 35, 36, 38, 39, 131 and
     * others) are reused by updateConfig, so later changes overwrite the same entries. config must
     * be non-null.
     */
    public static void pushNativeStrings() {
        JNIBridge.set(103, FileUtil2.getDataDir());
        JNIBridge.set(104, config.mTagFilesFolderName);
        JNIBridge.set(105, config.mCrashLogsFolderName);
        // getBackupPath caches its result at this point, if no earlier call has already done so.
        JNIBridge.set(106, getBackupPath());
        JNIBridge.set(107, CrashConfig.getSessionKey());
        JNIBridge.set(108, CrashGuard.buildProcessKey());
        JNIBridge.set(109, getVersion());
        JNIBridge.set(110, getSubVersion());
        JNIBridge.set(111, getBuildId());
        // Same slot 112 that updateVersionInfo writes, with a fixed string value.
        JNIBridge.set(112, decrypt_string.decrypt(new int[]{18482, 0, 6, 2, 7, 3, 7, 3, 2, 0, 2, 6, 3}));
        JNIBridge.set(116, Build.MODEL);
        JNIBridge.set(117, Build.VERSION.RELEASE);
        JNIBridge.set(118, CrashConfig.getFlavor());
        JNIBridge.set(5, config.mCallNativeDefaultHandler);
        JNIBridge.set(6, config.mDumpUserSolibBuildId);
        JNIBridge.set(7, config.mReservedNativeMemoryBytes);
        JNIBridge.set(100, config.mNativeCrashLogFileName);
        JNIBridge.set(101, config.mUnexpCrashLogFileName);
        JNIBridge.set(35, config.mEnableMemoryGroup);
        JNIBridge.set(36, config.mEnableLibcMallocDetail);
        JNIBridge.set(131, config.mLibcMallocDetailConfig);
        JNIBridge.set(102, config.mAppId);
        JNIBridge.set(38, config.mCrashRateUploadUrl);
        JNIBridge.set(39, config.mCrashSDKAuthUrl);
    }

    /**
     * Sends numeric limits and boolean switches to native slots. Debug and stack printing go
     * through isDebug and isPrintStackInfos, which return true when config is null, rather than
     * reading the fields directly.
     */
    public static void pushNativeFlags() {
        JNIBridge.set(11, isPrintStackInfos());
        JNIBridge.set(12, config.mBackupLogs);
        JNIBridge.set(13, config.mCrashRestartInterval);
        JNIBridge.set(14, config.mMaxBuiltinLogFilesCount);
        JNIBridge.set(15, config.mMaxNativeLogcatLineCount);
        JNIBridge.set(16, config.mMaxUnexpLogcatLineCount);
        JNIBridge.set(31, config.mMaxAnrLogcatLineCount);
        JNIBridge.set(18, isDebug());
        JNIBridge.set(20, Build.VERSION.SDK_INT);
        JNIBridge.set(21, config.mOmitNativeCrash);
        JNIBridge.set(32, config.mMaxAnrLogCountPerProcess);
        JNIBridge.set(8, config.mDisableSignals);
        JNIBridge.set(9, config.mDisableBackgroundSignals);
        // The flag becomes 0 or 1 because nativeSet takes a long together with the extension
        // string. updateConfig sends the same pair to slot 3 whenever either value changes.
        long zipLog = 0;
        if (config.mZipLog) {
            zipLog = 1;
        }
        JNIBridge.nativeSet(3, zipLog, config.mZippedLogExtension, null);
        JNIBridge.set(4, config.mLogMaxBytesLimit);
        JNIBridge.set(119, Build.FINGERPRINT);
    }

    /**
     * Sends runtime state and then triggers native steps in a set order. LogState is loaded,
     * flushed and synced before its sessionId is read for slot 113, and command 1 follows that
     * value. The default version, session flags and backup path are sent afterwards, and the
     * CrashGuard and FileUtil2 syncs run last.
     */
    public static void pushNativeRuntime() {
        JNIBridge.set(23, config.mIsInternational);
        // Slots 34 and 1 are written only with true. When the condition is false, nothing is sent,
        // and any earlier value is left in place.
        if (CrashGuard.isExitMarked()) {
            JNIBridge.set(34, true);
        }
        if (CrashConfig.isFlagEnabled()) {
            JNIBridge.set(1, true);
        }
        JNIBridge.set(10, config.mFdDumpMinLimit);
        // The reserved file-handle count goes through nativeCmd, not set, so it is handled as
        // command 3 with an argument rather than stored in a slot.
        JNIBridge.nativeCmd(3, config.mReservedNativeFileHandleCount, null, null);
        JNIBridge.nativeSetForeground(CrashGuard.isForegroundOnly());
        JNIBridge.set(2, CrashGuard.isMainProcessCheck());
        LogState.load();
        LogState.flush();
        LogState.syncState();
        LogState.syncPaths();
        JNIBridge.set(113, LogState.sessionId);
        // Runs after slot 113 is set, so native has the session id when command 1 executes.
        JNIBridge.cmd(1);
        JNIBridge.set(22, config.mThreadsDumpMinLimit);
        JNIBridge.set(122, LogState.getDefaultVersion());
        JNIBridge.set(33, LogState.getSessionFlags());
        // Sends LogState.backupPath, which may differ from getBackupPath when
        // versionInfoFromBundle has set it.
        pushBackupPathToNative();
        CrashGuard.applyNativeFlags();
        CrashGuard.syncCustomInfo();
        FileUtil2.syncToNative();
    }

    public static String getAppId() {
        return config.mAppId;
    }

    /**
     * True when any of the Java, native or unexpected crash log file names is non-empty, checked
     * in that order. For example, an empty Java name, a null native name and a non-empty unexp
     * name give true from the last test.
     */
    static boolean hasCrashLogs() {
        return !FileUtil2.isNotEmpty(config.mJavaCrashLogFileName) ? !FileUtil2.isNotEmpty(config.mNativeCrashLogFileName) ? FileUtil2.isNotEmpty(config.mUnexpCrashLogFileName) : true : true;
    }

    /**
     * Like most getters below, this one reads config without a null check, so calling it before
     * init or updateConfig throws NullPointerException.
     */
    static String getJavaCrashLogFileName() {
        return config.mJavaCrashLogFileName;
    }

    static int getCrashRestartInterval() {
        return config.mCrashRestartInterval;
    }

    static boolean isCallJavaDefaultHandler() {
        return config.mCallJavaDefaultHandler;
    }

    static boolean isEnableKillProcessAfterCrash() {
        return config.mEnableKillProcessAfterCrash;
    }

    static boolean isDumpHprofDataForJavaOOM() {
        return config.mDumpHprofDataForJavaOOM;
    }

    static boolean isRenameFileToDefaultName() {
        return config.mRenameFileToDefaultName;
    }

    static int getMaxBuiltinLogFilesCount() {
        return config.mMaxBuiltinLogFilesCount;
    }

    static int getMaxCustomLogFilesCount() {
        return config.mMaxCustomLogFilesCount;
    }

    static int getMaxJavaLogcatLineCount() {
        return config.mMaxJavaLogcatLineCount;
    }

    static int getUnexpDelayMillSeconds() {
        return config.mUnexpDelayMillSeconds;
    }

    static int getUnexpSubTypes() {
        return config.mUnexpSubTypes;
    }

    static boolean isBackupLogs() {
        return config.mBackupLogs;
    }

    public static boolean isSyncUploadSetupCrashLogs() {
        return config.mSyncUploadSetupCrashLogs;
    }

    static boolean isSyncUploadLogs() {
        return config.mSyncUploadLogs;
    }

    static boolean isOmitJavaCrash() {
        return config.mOmitJavaCrash;
    }

    static boolean isAutoDeleteOldVersionStats() {
        return config.mAutoDeleteOldVersionStats;
    }

    static boolean isZipLog() {
        return config.mZipLog;
    }

    static String getZippedLogExtension() {
        return config.mZippedLogExtension;
    }

    static boolean isEncryptLog() {
        return config.mEncryptLog;
    }

    public static String getCrashLogUploadUrl() {
        return config.mCrashLogUploadUrl;
    }

    public static String getCrashRateUploadUrl() {
        return config.mCrashRateUploadUrl;
    }

    static int getLogMaxBytesLimit() {
        return config.mLogMaxBytesLimit;
    }

    static int getLogMaxUploadBytesLimit() {
        return config.mLogMaxUploadBytesLimit;
    }

    static long getMaxUploadBytesPerDay() {
        return config.mMaxUploadBytesPerDay;
    }

    static int getMaxUploadBuiltinLogCountPerDay() {
        return config.mMaxUploadBuiltinLogCountPerDay;
    }

    static int getMaxUploadCustomLogCountPerDay() {
        return config.mMaxUploadCustomLogCountPerDay;
    }

    static int getMaxCustomLogCountPerTypePerDay() {
        return config.mMaxCustomLogCountPerTypePerDay;
    }

    static int getInfoUpdateInterval() {
        return config.mInfoUpdateInterval;
    }

    static int getInfoSaveFrequency() {
        return config.mInfoSaveFrequency;
    }

    static int getReservedJavaFileHandleCount() {
        return config.mReservedJavaFileHandleCount;
    }

    static int getFdDumpMinLimit() {
        return config.mFdDumpMinLimit;
    }

    static int getThreadsDumpMinLimit() {
        return config.mThreadsDumpMinLimit;
    }

    static boolean isAutoDetectLifeCycle() {
        return config.mAutoDetectLifeCycle;
    }

    static boolean isMonitorBattery() {
        return config.mMonitorBattery;
    }

    static int getAnrTraceStrategy() {
        return config.mAnrTraceStrategy;
    }

    /**
     * With config still null, this returns true, so debug output is on before init.
     */
    public static boolean isDebug() {
        return config == null ? true : config.mDebug;
    }

    /**
     * Like isDebug, this defaults to true while config is null.
     */
    static boolean isPrintStackInfos() {
        return config == null ? true : config.mPrintStackInfos;
    }

    public static boolean isStatReportEnabled() {
        return config.mEnableStatReport;
    }

    public static boolean isInternational() {
        return config.mIsInternational;
    }

    public static boolean isAddPvForNewDay() {
        return config.mAddPvForNewDay;
    }

    /**
     * An empty version falls back to LogState's default version. A non-empty one goes through
     * normalizeVersion.
     */
    public static String getVersion() {
        return FileUtil2.isEmpty(versionInfo.mVersion) ? LogState.getDefaultVersion() : normalizeVersion(versionInfo.mVersion);
    }

    /**
     * An empty sub version is replaced by a fixed string. A non-empty one is returned unchanged.
     */
    public static String getSubVersion() {
        return FileUtil2.isEmpty(versionInfo.mSubVersion) ? decrypt_string.decrypt(new int[]{48875, 153, 142, 135, 142, 138, 152, 142}) : versionInfo.mSubVersion;
    }

    /**
     * An empty build id falls back to the CRC taken from the installed APK. A non-empty one is
     * normalised like the version.
     */
    public static String getBuildId() {
        return FileUtil2.isEmpty(versionInfo.mBuildId) ? getApkBuildId() : normalizeVersion(versionInfo.mBuildId);
    }

    /**
     * Replaces every occurrence of a fixed pattern with a fixed replacement. The contains test
     * skips the replaceAll call when the pattern is absent, and null is returned unchanged.
     * replaceAll treats its first argument as a regular expression, while contains matches it
     * literally.
     */
    private static String normalizeVersion(String value) {
        return (value == null || !value.contains(decrypt_string.decrypt(new int[]{54501, 186}))) ? value : value.replaceAll(decrypt_string.decrypt(new int[]{54501, 186}), decrypt_string.decrypt(new int[]{60602, 151}));
    }

    // Falls back to the CRC of an entry in the installed APK; cached after the first call.
    private static String getApkBuildId() {
        // Returns the cached value, which includes the fallback string stored after an earlier
        // failure.
        if (apkBuildId != null) {
            return apkBuildId;
        }
        ZipFile zipFile = null;
        try {
            // FileUtil2.getSourceDir supplies the path of the installed APK, which is read as a
            // zip archive.
            zipFile = new ZipFile(FileUtil2.getSourceDir());
            // Long.toHexString gives lowercase hex without leading zeros: a CRC of 305419896
            // becomes "12345678". If the entry is missing, getEntry returns null and getCrc throws
            // NullPointerException, which the catch below handles.
            apkBuildId = Long.toHexString(zipFile.getEntry(decrypt_string.decrypt(new int[]{56318, 157, 146, 159, 141, 141, 155, 141, 208, 154, 155, 134})).getCrc());
            String message = decrypt_string.decrypt(new int[]{25477, 243, 224, 247, 246, 236, 234, 235, 165, 240, 235, 236, 244, 240, 224, 165, 231, 240, 236, 233, 225, 165, 236, 225, 191, 165});
            message = new StringBuilder().append(message).append(apkBuildId).toString();
            String tag = decrypt_string.decrypt(new int[]{50671, 140, 157, 142, 156, 135, 156, 139, 132});
            Logger2.info(tag, message);
        } catch (Throwable th) {
            // Any failure, including a missing APK or entry, stores a fixed fallback string so
            // later calls return it at once without reopening the archive.
            apkBuildId = decrypt_string.decrypt(new int[]{24985});
            FileUtil2.logError(th);
        } finally {
            // The archive is closed on both paths, and close errors are ignored so they cannot
            // replace the result.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Throwable th) {
                }
            }
        }
        return apkBuildId;
    }

    /**
     * Built once as data dir, separator, folder name, separator: a data dir "/data/x" and folder
     * "tags" give "/data/x/tags/". The trailing separator lets callers append file names directly,
     * and later changes to the folder name are not picked up.
     */
    public static String getTagFilesPath() {
        if (tagFilesPath == null) {
            tagFilesPath = FileUtil2.getDataDir() + File.separatorChar + config.mTagFilesFolderName + File.separatorChar;
        }
        return tagFilesPath;
    }

    /**
     * Built and cached in the same way as getTagFilesPath, from mCrashLogsFolderName.
     */
    static String getCrashLogsPath() {
        if (crashLogsPath == null) {
            crashLogsPath = FileUtil2.getDataDir() + File.separatorChar + config.mCrashLogsFolderName + File.separatorChar;
        }
        return crashLogsPath;
    }

    /** Folder of the SDK's own state files (markers, session, native and upload folders). */
    static String getCrashLogDir() {
        // Resolves to the same cached path as getTagFilesPath.
        return getTagFilesPath();
    }

    static String getDataDir() {
        return FileUtil2.getDataDir();
    }

    /** International builds talk to the alternate server. */
    public static boolean isAlternateServer() {
        // Null-safe, so it returns false before init.
        return config != null && config.mIsInternational;
    }

    /** The remote switch: whether reporting is on for this app. */
    static boolean isEnabled() {
        return SdkStateManager.isEnabled();
    }

    /**
     * With no custom name, the path is the data directory, a fixed subfolder and the crash-logs
     * folder name, ending in a separator. A custom name is trimmed and given a trailing separator
     * if it lacks one: " /sdcard/bk " becomes "/sdcard/bk/". The result is cached on the first
     * call.
     */
    static String getBackupPath() {
        if (backupPath == null) {
            if (FileUtil2.isEmpty(config.mLogsBackupPathName)) {
                String stringBuilder = new StringBuilder().append(new StringBuilder().append(FileUtil2.getDataDir()).append(File.separatorChar).append(decrypt_string.decrypt(new int[]{45231, 194, 220, 203, 205})).append(File.separatorChar).toString()).append(File.separatorChar).append(config.mCrashLogsFolderName).toString();
                backupPath = new StringBuilder().append(stringBuilder).append(File.separatorChar).toString();
            } else {
                backupPath = config.mLogsBackupPathName.trim();
                if (!backupPath.endsWith(File.separator)) {
                    backupPath = new StringBuilder().append(backupPath).append(File.separator).toString();
                }
            }
        }
        return backupPath;
    }

    /**
     * Fills a CustomInfo from a Bundle by matching each bundle key to a public field of the same
     * name and setting it by reflection. Keys that match no field are ignored. With a null
     * customInfo, it starts from a new CustomInfo built from config, or a default one before init.
     * A non-null customInfo is modified in place. config itself is not changed here.
     */
    public static CustomInfo applyBundle(CustomInfo customInfo, Bundle bundle) {
        if (customInfo == null) {
            if (config == null) {
                customInfo = new CustomInfo();
            } else {
                customInfo = new CustomInfo(config);
            }
        }
        // getFields returns only public fields, including inherited ones, so non-public fields
        // cannot be set from a bundle.
        Field[] fields = customInfo.getClass().getFields();
        for (String key : bundle.keySet()) {
            for (Field field : fields) {
                if (field.getName().equals(key)) {
                    Object value = bundle.get(key);
                    try {
                        // Reflection unboxes wrapper values: an Integer value fits an int field,
                        // but a Long value for an int field, or null for a primitive field, throws
                        // IllegalArgumentException. That is logged and then rethrown with the key,
                        // field type and value type.
                        field.set(customInfo, value);
                    } catch (Exception e) {
                        String stringBuilder;
                        FileUtil2.logError(e);
                        // The value's class name is taken only when the value is non-null; for
                        // null, a fixed string is used instead.
                        stringBuilder = new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(decrypt_string.decrypt(new int[]{51978, 76, 99, 111, 102, 110, 42})).append(key).append(decrypt_string.decrypt(new int[]{266, 42, 103, 127, 121, 126, 42, 104, 111, 42, 107, 42})).toString()).append(field.getType().getName()).toString()).append(decrypt_string.decrypt(new int[]{34997, 153, 149, 215, 192, 193, 149, 210, 220, 195, 208, 149, 212, 149})).toString()).append(value != null ? value.getClass().getName() : decrypt_string.decrypt(new int[]{53134, 166, 224, 251, 226, 226, 167})).toString();
                        throw new IllegalArgumentException(stringBuilder);
                    }
                }
            }
        }
        return customInfo;
    }

    /**
     * Builds a VersionInfo from the current one, or a default one before init, and overwrites only
     * those of version, sub version and build id that have non-empty strings in the bundle.
     * versionInfo itself is not replaced. A non-empty backup-path entry, however, takes effect at
     * once: it sets LogState.backupPath and sends it to native before the method returns.
     */
    public static VersionInfo versionInfoFromBundle(Bundle bundle) {
        VersionInfo info;
        String value;
        if (versionInfo == null) {
            info = new VersionInfo();
        } else {
            info = new VersionInfo(versionInfo);
        }
        value = bundle.getString(decrypt_string.decrypt(new int[]{59714, 47, 20, 39, 48, 49, 43, 45, 44}));
        if (!FileUtil2.isEmpty(value)) {
            info.mVersion = value;
        }
        value = bundle.getString(decrypt_string.decrypt(new int[]{25278, 211, 237, 203, 220, 232, 219, 204, 205, 215, 209, 208}));
        if (!FileUtil2.isEmpty(value)) {
            info.mSubVersion = value;
        }
        value = bundle.getString(decrypt_string.decrypt(new int[]{37541, 200, 231, 208, 204, 201, 193, 236, 193}));
        if (!FileUtil2.isEmpty(value)) {
            info.mBuildId = value;
        }
        String backupPath = bundle.getString(decrypt_string.decrypt(new int[]{1228, 175, 190, 186, 169, 190}));
        if (!FileUtil2.isEmpty(backupPath)) {
            LogState.backupPath = backupPath;
            pushBackupPathToNative();
        }
        return info;
    }

    /**
     * Slot 24 receives 1 with the path string, and only when native support is active.
     */
    private static void pushBackupPathToNative() {
        if (CrashGuard.useNative) {
            JNIBridge.nativeSet(24, 1L, LogState.backupPath, null);
        }
    }

    /**
     * Null-safe string equality: two nulls are equal, and one null against a non-null value is
     * not.
     */
    private static boolean isSameString(String a, String b) {
        if (a == b) {
            return true;
        }
        if (a != null && b != null) {
            return a.equals(b);
        }
        return false;
    }

    // Copies changed fields into the current config, pushes them to native and returns how many changed.
    public static int updateConfig(CustomInfo customInfo) {
        // Counts every field whose new value differed from the active one. A null argument, or an
        // argument identical to the active config, returns 0.
        int changed;
        // The whole comparison runs under configLock so two concurrent updates cannot interleave
        // their field writes. Readers of config do not take this lock.
        synchronized (configLock) {
            changed = 0;
            if (customInfo != null) {
                // Applied to the caller's object before the comparison, so level overrides and
                // handler forcing are part of what is compared. An extension value that
                // applyDefaults rejects throws here, before any field of config changes.
                applyDefaults(customInfo);
                // Allows updateConfig before init. The fields then start from a default
                // CustomInfo, so every supplied value that differs from a default is counted.
                if (config == null) {
                    config = new CustomInfo();
                }
                CustomInfo current = config;
                // Set by app id, native file name or unexp file name changes, which require
                // CrashConfig.syncNative and native command 2 afterwards. The Java file name does
                // not set it.
                boolean fileNamesChanged = false;
                if (!isSameString(customInfo.mAppId, current.mAppId)) {
                    current.mAppId = customInfo.mAppId;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(102, current.mAppId);
                    }
                    changed++;
                    fileNamesChanged = true;
                }
                // No native slot exists for the Java crash log file name, so this change stays on
                // the Java side.
                if (!isSameString(customInfo.mJavaCrashLogFileName, current.mJavaCrashLogFileName)) {
                    current.mJavaCrashLogFileName = customInfo.mJavaCrashLogFileName;
                    changed++;
                }
                if (!isSameString(customInfo.mNativeCrashLogFileName, current.mNativeCrashLogFileName)) {
                    current.mNativeCrashLogFileName = customInfo.mNativeCrashLogFileName;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(100, current.mNativeCrashLogFileName);
                    }
                    changed++;
                    fileNamesChanged = true;
                }
                if (!isSameString(customInfo.mUnexpCrashLogFileName, current.mUnexpCrashLogFileName)) {
                    current.mUnexpCrashLogFileName = customInfo.mUnexpCrashLogFileName;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(101, current.mUnexpCrashLogFileName);
                    }
                    changed++;
                    fileNamesChanged = true;
                }
                // Runs once, after all three name fields have been written, so the sync and
                // command 2 see every new name together.
                if (fileNamesChanged) {
                    CrashConfig.syncNative();
                    if (CrashGuard.useNative) {
                        JNIBridge.cmd(2);
                    }
                }
                if (current.mPrintStackInfos != customInfo.mPrintStackInfos) {
                    current.mPrintStackInfos = customInfo.mPrintStackInfos;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(11, current.mPrintStackInfos);
                    }
                    changed++;
                }
                if (current.mDebug != customInfo.mDebug) {
                    current.mDebug = customInfo.mDebug;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(18, current.mDebug);
                    }
                    changed++;
                }
                if (current.mBackupLogs != customInfo.mBackupLogs) {
                    current.mBackupLogs = customInfo.mBackupLogs;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(12, current.mBackupLogs);
                    }
                    changed++;
                }
                if (current.mOmitNativeCrash != customInfo.mOmitNativeCrash) {
                    current.mOmitNativeCrash = customInfo.mOmitNativeCrash;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(21, current.mOmitNativeCrash);
                    }
                    changed++;
                }
                if (current.mCrashRestartInterval != customInfo.mCrashRestartInterval) {
                    current.mCrashRestartInterval = customInfo.mCrashRestartInterval;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(13, current.mCrashRestartInterval);
                    }
                    // A negative interval is stored and sent to native but does not call
                    // scheduleRestart.
                    if (current.mCrashRestartInterval >= 0) {
                        CrashGuard.scheduleRestart();
                    }
                    changed++;
                }
                if (current.mMaxBuiltinLogFilesCount != customInfo.mMaxBuiltinLogFilesCount) {
                    current.mMaxBuiltinLogFilesCount = customInfo.mMaxBuiltinLogFilesCount;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(14, current.mMaxBuiltinLogFilesCount);
                    }
                    changed++;
                }
                if (current.mMaxNativeLogcatLineCount != customInfo.mMaxNativeLogcatLineCount) {
                    current.mMaxNativeLogcatLineCount = customInfo.mMaxNativeLogcatLineCount;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(15, current.mMaxNativeLogcatLineCount);
                    }
                    changed++;
                }
                if (current.mMaxJavaLogcatLineCount != customInfo.mMaxJavaLogcatLineCount) {
                    current.mMaxJavaLogcatLineCount = customInfo.mMaxJavaLogcatLineCount;
                    changed++;
                }
                if (current.mMaxUnexpLogcatLineCount != customInfo.mMaxUnexpLogcatLineCount) {
                    current.mMaxUnexpLogcatLineCount = customInfo.mMaxUnexpLogcatLineCount;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(16, current.mMaxUnexpLogcatLineCount);
                    }
                    changed++;
                }
                if (current.mMaxAnrLogcatLineCount != customInfo.mMaxAnrLogcatLineCount) {
                    current.mMaxAnrLogcatLineCount = customInfo.mMaxAnrLogcatLineCount;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(31, current.mMaxAnrLogcatLineCount);
                    }
                    changed++;
                }
                // Gathers zip flag and extension changes so the pair goes to native slot 3 once,
                // with both current values.
                boolean zipSettingsChanged = false;
                if (current.mZipLog != customInfo.mZipLog) {
                    current.mZipLog = customInfo.mZipLog;
                    // Only switching zip logging off logs a warning and creates a new zipLogError.
                    // Switching it back on leaves any existing zipLogError in place.
                    if (!current.mZipLog) {
                        String tag = decrypt_string.decrypt(new int[]{18087, 227, 226, 229, 242, 224});
                        String message = decrypt_string.decrypt(new int[]{45306, 143, 138, 158, 155, 142, 159, 185, 143, 137, 142, 149, 151, 179, 148, 156, 149, 179, 151, 138, 150, 218, 137, 159, 142, 218, 151, 160, 147, 138, 182, 149, 157, 218, 142, 149, 218, 156, 155, 150, 137, 159});
                        Logger2.warn(tag, message);
                        zipLogError = new RuntimeException(decrypt_string.decrypt(new int[]{4002, 215, 210, 198, 195, 214, 199, 225, 215, 209, 214, 205, 207, 235, 204, 196, 205, 235, 207, 210, 206, 130, 209, 199, 214, 130, 207, 248, 203, 210, 238, 205, 197, 130, 214, 205, 130, 196, 195, 206, 209, 199}));
                    }
                    changed++;
                    zipSettingsChanged = true;
                }
                if (!isSameString(customInfo.mZippedLogExtension, current.mZippedLogExtension)) {
                    current.mZippedLogExtension = customInfo.mZippedLogExtension;
                    changed++;
                    zipSettingsChanged = true;
                }
                // The 1 or 0 encoding matches the one used in pushNativeFlags.
                if (zipSettingsChanged && CrashGuard.useNative) {
                    JNIBridge.nativeSet(3, current.mZipLog ? 1L : 0L, current.mZippedLogExtension, null);
                }
                if (current.mLogMaxBytesLimit != customInfo.mLogMaxBytesLimit) {
                    current.mLogMaxBytesLimit = customInfo.mLogMaxBytesLimit;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(4, current.mLogMaxBytesLimit);
                    }
                    changed++;
                }
                if (current.mEncryptLog != customInfo.mEncryptLog) {
                    current.mEncryptLog = customInfo.mEncryptLog;
                    // Only switching encryption on logs a warning and creates a new
                    // encryptLogError. Switching it off does not clear the field.
                    if (current.mEncryptLog) {
                        String tag = decrypt_string.decrypt(new int[]{54938, 222, 223, 216, 207, 221});
                        String message = decrypt_string.decrypt(new int[]{12715, 222, 219, 207, 202, 223, 206, 232, 222, 216, 223, 196, 198, 226, 197, 205, 196, 226, 198, 219, 199, 139, 216, 206, 223, 139, 198, 238, 197, 200, 217, 210, 219, 223, 231, 196, 204, 139, 223, 196, 139, 223, 217, 222, 206});
                        Logger2.warn(tag, message);
                        encryptLogError = new RuntimeException(decrypt_string.decrypt(new int[]{43514, 143, 138, 158, 155, 142, 159, 185, 143, 137, 142, 149, 151, 179, 148, 156, 149, 179, 151, 138, 150, 218, 137, 159, 142, 218, 151, 191, 148, 153, 136, 131, 138, 142, 182, 149, 157, 218, 142, 149, 218, 142, 136, 143, 159}));
                    }
                    changed++;
                }
                if (current.mSyncUploadSetupCrashLogs != customInfo.mSyncUploadSetupCrashLogs) {
                    current.mSyncUploadSetupCrashLogs = customInfo.mSyncUploadSetupCrashLogs;
                    changed++;
                }
                if (current.mSyncUploadLogs != customInfo.mSyncUploadLogs) {
                    current.mSyncUploadLogs = customInfo.mSyncUploadLogs;
                    changed++;
                }
                if (current.mMaxCustomLogFilesCount != customInfo.mMaxCustomLogFilesCount) {
                    current.mMaxCustomLogFilesCount = customInfo.mMaxCustomLogFilesCount;
                    changed++;
                }
                if (current.mOmitJavaCrash != customInfo.mOmitJavaCrash) {
                    current.mOmitJavaCrash = customInfo.mOmitJavaCrash;
                    changed++;
                }
                if (current.mLogMaxUploadBytesLimit != customInfo.mLogMaxUploadBytesLimit) {
                    current.mLogMaxUploadBytesLimit = customInfo.mLogMaxUploadBytesLimit;
                    changed++;
                }
                if (current.mMaxUploadBytesPerDay != customInfo.mMaxUploadBytesPerDay) {
                    current.mMaxUploadBytesPerDay = customInfo.mMaxUploadBytesPerDay;
                    changed++;
                }
                if (current.mMaxUploadBuiltinLogCountPerDay != customInfo.mMaxUploadBuiltinLogCountPerDay) {
                    current.mMaxUploadBuiltinLogCountPerDay = customInfo.mMaxUploadBuiltinLogCountPerDay;
                    changed++;
                }
                if (current.mMaxUploadCustomLogCountPerDay != customInfo.mMaxUploadCustomLogCountPerDay) {
                    current.mMaxUploadCustomLogCountPerDay = customInfo.mMaxUploadCustomLogCountPerDay;
                    changed++;
                }
                if (current.mMaxCustomLogCountPerTypePerDay != customInfo.mMaxCustomLogCountPerTypePerDay) {
                    current.mMaxCustomLogCountPerTypePerDay = customInfo.mMaxCustomLogCountPerTypePerDay;
                    changed++;
                }
                if (current.mMaxAnrLogCountPerProcess != customInfo.mMaxAnrLogCountPerProcess) {
                    current.mMaxAnrLogCountPerProcess = customInfo.mMaxAnrLogCountPerProcess;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(32, current.mMaxAnrLogCountPerProcess);
                    }
                    changed++;
                }
                // The Java default-handler flag has no native slot, so only the Java field
                // changes.
                if (current.mCallJavaDefaultHandler != customInfo.mCallJavaDefaultHandler) {
                    current.mCallJavaDefaultHandler = customInfo.mCallJavaDefaultHandler;
                    changed++;
                }
                if (current.mEnableKillProcessAfterCrash != customInfo.mEnableKillProcessAfterCrash) {
                    current.mEnableKillProcessAfterCrash = customInfo.mEnableKillProcessAfterCrash;
                    changed++;
                }
                if (current.mCallNativeDefaultHandler != customInfo.mCallNativeDefaultHandler) {
                    current.mCallNativeDefaultHandler = customInfo.mCallNativeDefaultHandler;
                    changed++;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(5, current.mCallNativeDefaultHandler);
                    }
                }
                if (current.mDumpUserSolibBuildId != customInfo.mDumpUserSolibBuildId) {
                    current.mDumpUserSolibBuildId = customInfo.mDumpUserSolibBuildId;
                    changed++;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(6, current.mDumpUserSolibBuildId);
                    }
                }
                if (current.mDumpHprofDataForJavaOOM != customInfo.mDumpHprofDataForJavaOOM) {
                    current.mDumpHprofDataForJavaOOM = customInfo.mDumpHprofDataForJavaOOM;
                    changed++;
                }
                if (current.mRenameFileToDefaultName != customInfo.mRenameFileToDefaultName) {
                    current.mRenameFileToDefaultName = customInfo.mRenameFileToDefaultName;
                    changed++;
                }
                if (current.mAutoDeleteOldVersionStats != customInfo.mAutoDeleteOldVersionStats) {
                    current.mAutoDeleteOldVersionStats = customInfo.mAutoDeleteOldVersionStats;
                    changed++;
                }
                if (current.mFdDumpMinLimit != customInfo.mFdDumpMinLimit) {
                    current.mFdDumpMinLimit = customInfo.mFdDumpMinLimit;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(10, current.mFdDumpMinLimit);
                    }
                    changed++;
                }
                if (current.mThreadsDumpMinLimit != customInfo.mThreadsDumpMinLimit) {
                    current.mThreadsDumpMinLimit = customInfo.mThreadsDumpMinLimit;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(22, current.mThreadsDumpMinLimit);
                    }
                    changed++;
                }
                if (current.mInfoUpdateInterval != customInfo.mInfoUpdateInterval) {
                    // Compares the old value before overwriting it. Scheduling starts only on a
                    // move from a non-positive to a positive interval: 0 to 60 schedules, while 30
                    // to 60 only stores the new value.
                    if (current.mInfoUpdateInterval <= 0 && customInfo.mInfoUpdateInterval > 0) {
                        LogState.scheduleInfoUpdate(false);
                    }
                    current.mInfoUpdateInterval = customInfo.mInfoUpdateInterval;
                    changed++;
                }
                if (current.mInfoSaveFrequency != customInfo.mInfoSaveFrequency) {
                    current.mInfoSaveFrequency = customInfo.mInfoSaveFrequency;
                    changed++;
                }
                if (current.mDisableBackgroundSignals != customInfo.mDisableBackgroundSignals) {
                    current.mDisableBackgroundSignals = customInfo.mDisableBackgroundSignals;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(9, current.mDisableBackgroundSignals);
                    }
                    changed++;
                }
                if (current.mEnableStatReport != customInfo.mEnableStatReport) {
                    current.mEnableStatReport = customInfo.mEnableStatReport;
                    // Only enabling starts stat reporting. Disabling just clears the field.
                    if (current.mEnableStatReport) {
                        CrashConfig.startStatReport();
                    }
                    changed++;
                }
                if (current.mEnableCrpStat != customInfo.mEnableCrpStat) {
                    current.mEnableCrpStat = customInfo.mEnableCrpStat;
                    changed++;
                }
                if (current.mEnableStatToWPKDirect != customInfo.mEnableStatToWPKDirect) {
                    current.mEnableStatToWPKDirect = customInfo.mEnableStatToWPKDirect;
                    changed++;
                }
                // Besides native slot 23, the change is passed to CrashConfig and Collector, and
                // SdkStateManager's cached key is cleared. isAlternateServer reads this field, so
                // values derived from the old setting must not be reused.
                if (current.mIsInternational != customInfo.mIsInternational) {
                    current.mIsInternational = customInfo.mIsInternational;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(23, current.mIsInternational);
                    }
                    CrashConfig.onInternationalChanged();
                    SdkStateManager.clearCachedKey();
                    Collector.onInternationalChanged();
                    changed++;
                }
                if (current.mAutoDetectLifeCycle != customInfo.mAutoDetectLifeCycle) {
                    current.mAutoDetectLifeCycle = customInfo.mAutoDetectLifeCycle;
                    // Lifecycle callbacks are registered only when this turns on. Turning it off
                    // only clears the field.
                    if (current.mAutoDetectLifeCycle) {
                        CrashGuard.registerLifecycleCallbacks();
                    }
                    changed++;
                }
                if (current.mMonitorBattery != customInfo.mMonitorBattery) {
                    current.mMonitorBattery = customInfo.mMonitorBattery;
                    // Called on either direction of the change, with the current foreground state
                    // from CrashGuard.
                    CrashConfig.updateBatteryMonitor(CrashGuard.isForegroundOnly());
                    changed++;
                }
                if (current.mUnexpSubTypes != customInfo.mUnexpSubTypes) {
                    current.mUnexpSubTypes = customInfo.mUnexpSubTypes;
                    changed++;
                }
                if (current.mEnableMemoryGroup != customInfo.mEnableMemoryGroup) {
                    current.mEnableMemoryGroup = customInfo.mEnableMemoryGroup;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(35, current.mEnableMemoryGroup);
                    }
                    changed++;
                }
                if (current.mEnableLibcMallocDetail != customInfo.mEnableLibcMallocDetail) {
                    current.mEnableLibcMallocDetail = customInfo.mEnableLibcMallocDetail;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(36, current.mEnableLibcMallocDetail);
                    }
                    changed++;
                }
                // Written to slot 131, the same slot pushNativeStrings uses for this value.
                if (current.mLibcMallocDetailConfig != customInfo.mLibcMallocDetailConfig) {
                    current.mLibcMallocDetailConfig = customInfo.mLibcMallocDetailConfig;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(131, current.mLibcMallocDetailConfig);
                    }
                    changed++;
                }
                // User id and channel are kept only on the Java side; no native slot is written
                // for them.
                if (!isSameString(customInfo.mUserId, current.mUserId)) {
                    current.mUserId = customInfo.mUserId;
                    changed++;
                }
                if (!isSameString(customInfo.mChannel, current.mChannel)) {
                    current.mChannel = customInfo.mChannel;
                    changed++;
                }
                // isSameString is symmetric, so the swapped argument order here gives the same
                // result as for the fields above.
                if (!isSameString(current.mCrashLogUploadUrl, customInfo.mCrashLogUploadUrl)) {
                    current.mCrashLogUploadUrl = customInfo.mCrashLogUploadUrl;
                    changed++;
                }
                if (!isSameString(current.mCrashRateUploadUrl, customInfo.mCrashRateUploadUrl)) {
                    current.mCrashRateUploadUrl = customInfo.mCrashRateUploadUrl;
                    changed++;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(38, current.mCrashRateUploadUrl);
                    }
                }
                if (!isSameString(current.mCrashSDKAuthUrl, customInfo.mCrashSDKAuthUrl)) {
                    current.mCrashSDKAuthUrl = customInfo.mCrashSDKAuthUrl;
                    changed++;
                    if (CrashGuard.useNative) {
                        JNIBridge.set(39, current.mCrashSDKAuthUrl);
                    }
                }
            }
        }
        return changed;
    }

    public static boolean isEnableCrpStat() {
        return config.mEnableCrpStat;
    }

    public static boolean isEnableStatToWPKDirect() {
        return config.mEnableStatToWPKDirect;
    }

    public static String getUserId() {
        return config.mUserId;
    }

    public static String getChannel() {
        return config.mChannel;
    }

    static {
        // The locks are created when the class is initialised, before init or any update can use
        // them.
        configLock = new Object();
        versionLock = new Object();
    }
}
