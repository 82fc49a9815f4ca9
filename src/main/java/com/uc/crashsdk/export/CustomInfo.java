package com.uc.crashsdk.export;

import java.lang.reflect.Field;

/**
 * Crash SDK settings. Every public field can also be set by name from a Bundle
 * (CrashConfig2.applyBundle), so the field names are part of the contract.
 */
public class CustomInfo {
    public String mAppId;
    public String mUserId;
    public String mChannel;
    public String mTagFilesFolderName = "tags";
    public String mCrashLogsFolderName = "logs";
    public String mLogsBackupPathName;
    public String mJavaCrashLogFileName = "java";
    public String mNativeCrashLogFileName = "native";
    public String mUnexpCrashLogFileName = "unexp";
    public String mZippedLogExtension;
    public String mCrashLogUploadUrl;
    public String mCrashRateUploadUrl;
    public String mCrashSDKAuthUrl;
    public String mLibcMallocDetailConfig;

    public boolean mZipLog = true;
    public boolean mEncryptLog = false;
    public boolean mOmitJavaCrash = false;
    public boolean mOmitNativeCrash = false;
    public boolean mCallJavaDefaultHandler = true;
    public boolean mCallNativeDefaultHandler = true;
    public boolean mEnableKillProcessAfterCrash = true;
    public boolean mDumpHprofDataForJavaOOM = false;
    public boolean mDumpUserSolibBuildId = false;
    public boolean mRenameFileToDefaultName = false;
    public boolean mBackupLogs = false;
    public boolean mSyncUploadSetupCrashLogs = false;
    public boolean mSyncUploadLogs = false;
    public boolean mPrintStackInfos = false;
    public boolean mDebug = false;
    public boolean mAutoDeleteOldVersionStats = true;
    public boolean mAutoDetectLifeCycle = true;
    public boolean mMonitorBattery = false;
    public boolean mEnableStatReport = true;
    public boolean mEnableCrpStat = true;
    public boolean mEnableStatToWPKDirect = false;
    public boolean mIsInternational = false;
    public boolean mAddPvForNewDay = false;
    public boolean mEnableMemoryGroup = false;
    public boolean mEnableLibcMallocDetail = false;

    public int mCrashRestartInterval = -1;
    public int mMaxBuiltinLogFilesCount = 20;
    public int mMaxCustomLogFilesCount = 10;
    public int mMaxNativeLogcatLineCount = 100;
    public int mMaxJavaLogcatLineCount = 100;
    public int mMaxUnexpLogcatLineCount = 100;
    public int mMaxAnrLogcatLineCount = 100;
    public int mLogMaxBytesLimit = 1048576;
    public int mLogMaxUploadBytesLimit = 1048576;
    public long mMaxUploadBytesPerDay = 5242880L;
    public int mMaxUploadBuiltinLogCountPerDay = 50;
    public int mMaxUploadCustomLogCountPerDay = 50;
    public int mMaxCustomLogCountPerTypePerDay = 10;
    public int mMaxAnrLogCountPerProcess = 10;
    public int mAnrTraceStrategy = 1;
    public int mUnexpDelayMillSeconds = 900000;
    public int mUnexpSubTypes = 1;
    public int mInfoUpdateInterval = 60000;
    public int mInfoSaveFrequency = 10;
    public int mReservedJavaFileHandleCount = 0;
    public int mReservedNativeFileHandleCount = 0;
    public int mFdDumpMinLimit = 900;
    public int mThreadsDumpMinLimit = 300;
    public long mReservedNativeMemoryBytes = 0L;
    public long mDisableSignals = 0L;
    public long mDisableBackgroundSignals = 0L;

    public CustomInfo() {
    }

    public CustomInfo(String appId) {
        mAppId = appId;
    }

    /** Copies every public field of other. */
    public CustomInfo(CustomInfo other) {
        if (other == null) {
            return;
        }
        for (Field field : CustomInfo.class.getFields()) {
            try {
                field.set(this, field.get(other));
            } catch (IllegalAccessException ignored) {
            }
        }
    }
}
