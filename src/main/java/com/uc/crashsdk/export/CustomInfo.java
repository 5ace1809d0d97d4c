package com.uc.crashsdk.export;

/**
 * Settings of the crash SDK. Public fields are read by CrashConfig2 and set by name from a Bundle,
 * so each setting is a public field; the copy constructor copies every field.
 */
public class CustomInfo {
    public String mAppId;
    public String mUserId;
    public String mChannel;
    public String mCrashLogUploadUrl;
    public String mCrashRateUploadUrl;
    public String mCrashSDKAuthUrl;
    public String mTagFilesFolderName = "tags";
    public String mCrashLogsFolderName = "logs";
    public String mLogsBackupPathName = "";
    public String mJavaCrashLogFileName;
    public String mNativeCrashLogFileName;
    public String mUnexpCrashLogFileName;
    public String mZippedLogExtension = ".tmp";
    public String mLibcMallocDetailConfig;
    public boolean mZipLog;
    public boolean mEncryptLog;
    public boolean mDebug;
    public boolean mPrintStackInfos;
    public boolean mBackupLogs;
    public boolean mSyncUploadLogs;
    public boolean mSyncUploadSetupCrashLogs;
    public boolean mOmitJavaCrash;
    public boolean mOmitNativeCrash;
    public boolean mCallJavaDefaultHandler = true;
    public boolean mCallNativeDefaultHandler = true;
    public boolean mEnableKillProcessAfterCrash = true;
    public boolean mDumpHprofDataForJavaOOM;
    public boolean mDumpUserSolibBuildId = true;
    public boolean mRenameFileToDefaultName = true;
    public boolean mAutoDeleteOldVersionStats = true;
    public boolean mAutoDetectLifeCycle = true;
    public boolean mMonitorBattery;
    public boolean mDisableSignals;
    public boolean mDisableBackgroundSignals;
    public boolean mEnableMemoryGroup;
    public boolean mEnableLibcMallocDetail;
    public boolean mEnableStatReport = true;
    public boolean mEnableCrpStat = true;
    public boolean mEnableStatToWPKDirect;
    public boolean mIsInternational;
    public boolean mAddPvForNewDay;
    public int mCrashRestartInterval = -1;
    public int mMaxBuiltinLogFilesCount = 200;
    public int mMaxCustomLogFilesCount = 100;
    public int mMaxJavaLogcatLineCount = 1000;
    public int mMaxNativeLogcatLineCount = 1000;
    public int mMaxUnexpLogcatLineCount = 1000;
    public int mMaxAnrLogcatLineCount = 1000;
    public int mMaxAnrLogCountPerProcess = 10;
    public int mMaxUploadBuiltinLogCountPerDay = 30;
    public int mMaxUploadCustomLogCountPerDay = 30;
    public int mMaxCustomLogCountPerTypePerDay = 5;
    public long mMaxUploadBytesPerDay = 2097152;
    public int mLogMaxBytesLimit = 1048576;
    public int mLogMaxUploadBytesLimit = 1048576;
    public int mInfoUpdateInterval = 1000;
    public int mInfoSaveFrequency = 10;
    public int mReservedJavaFileHandleCount = 5;
    public int mReservedNativeFileHandleCount = 5;
    public long mReservedNativeMemoryBytes = 1048576;
    public int mFdDumpMinLimit = 900;
    public int mThreadsDumpMinLimit = 900;
    public int mAnrTraceStrategy = 1;
    public int mUnexpDelayMillSeconds = 5000;
    public int mUnexpSubTypes = 0;

    public CustomInfo() {
    }

    public CustomInfo(String appId) {
        this.mAppId = appId;
    }

    public CustomInfo(CustomInfo other) {
        if (other == null) {
            return;
        }
        try {
            for (java.lang.reflect.Field field : CustomInfo.class.getFields()) {
                field.set(this, field.get(other));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
