/*
 * Holds the crash SDK's configuration for the whole program and exposes it through static getters.
 * init stores copies of the caller's CustomInfo and VersionInfo and overwrites some settings
 * according to the debug level. The sync methods push these values to native code through
 * JNIBridge under numeric keys. applyCustomInfoChanges compares a new CustomInfo field by field,
 * copies only the values that differ, forwards the changed native-related ones and returns how
 * many changed. Folder paths and the APK-derived build id are computed on first use and cached in
 * static fields, and most getters dereference customInfo without a null check, so init must run
 * first.
 */
package com.uc.crashsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.common.decrypt_string;
import com.uc.crashsdk.util.CrashUtils;
import com.uc.crashsdk.util.Logger2;
import com.uc.crashsdk.util.SessionHelper;
import com.uc.crashsdk.util.SessionReporter;
import com.uc.crashsdk.export.CustomInfo;
import com.uc.crashsdk.export.VersionInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.zip.ZipFile;

/**
 * All state is static and shared by every caller. customLock serializes configuration updates and
 * versionLock serializes version replacement; init and the getters take neither lock.
 */
public class CrashConfig2 {
    /**
     * Live configuration, null until init or applyCustomInfoChanges creates it. init replaces it
     * with a copy, while applyCustomInfoChanges edits it field by field under customLock.
     */
    private static CustomInfo customInfo = null;
    /**
     * zipLog 关闭时记录的异常
     */
    public static RuntimeException zipLogError = null;
    /**
     * encryptLog 开启时记录的异常
     */
    public static RuntimeException encryptLogError = null;
    /**
     * Copied in init and replaced in syncVersionToNative; getVersion, getSubVersion and getBuildId
     * dereference it, so they throw NullPointerException until one of those two has run.
     */
    private static VersionInfo versionInfo = null;

    /**
     * Path caches filled on first request and never reset anywhere in this class, so a path keeps
     * whatever data directory and folder names were current when it was first built.
     */
    private static String tagFilesFolderPath = null;
    private static String crashLogsFolderPath = null;
    private static String logsBackupPath = null;
    /**
     * Holds the APK-derived build id, or the fixed fallback after a failed attempt; once set it is
     * returned without reopening the APK.
     */
    private static String buildIdCache = null;

    /**
     * The two locks are distinct objects, so a version sync and a configuration update do not
     * block each other.
     */
    private final static Object versionLock = new Object();
    private final static Object customLock = new Object();

    /**
     * Both arguments are copied, so later edits to the caller's objects do not reach the live
     * configuration. The two error fields receive RuntimeException objects that are only stored,
     * never thrown. Directory preparation is skipped in isolated processes, and a failure there is
     * logged instead of being propagated.
     */
    public static void init(CustomInfo customInfo, VersionInfo versionInfo) {
        CrashConfig2.customInfo = new CustomInfo(customInfo);
        // Runs on the copy, so the caller's CustomInfo keeps its own values; a rejected extension
        // throws here, after customInfo has already been assigned but before versionInfo is set.
        applyLevelDefaults(CrashConfig2.customInfo);

        // zipLog 关闭时记录异常
        if (!CrashConfig2.customInfo.mZipLog) {
            // The message appends the parameter's mZipLog, because the parameter shadows the
            // field; applyLevelDefaults never changes mZipLog, so it matches the stored copy.
            zipLogError = new RuntimeException(decrypt_string.decrypt(new int[]{41848,17,22,17,12,17,25,20,17,2,29,88,11,29,12,88,21,34,17,8,52,23,31,88,12,23,88,30,25,20,11,29,84,88,17,22,30,23,86,21,34,17,8,52,23,31,66,88}) + customInfo.mZipLog);
        }
        // encryptLog 开启时记录异常
        if (CrashConfig2.customInfo.mEncryptLog) {
            encryptLogError = new RuntimeException(decrypt_string.decrypt(new int[]{50207,118,113,118,107,118,126,115,118,101,122,63,108,122,107,63,114,90,113,124,109,102,111,107,83,112,120,63,107,112,63,107,109,106,122,51,63,118,113,121,112,49,114,90,113,124,109,102,111,107,83,112,120,37,63}) + customInfo.mEncryptLog);
        }

        // Stored before prepareLogDirs, although the directories built there depend only on
        // customInfo and the data directory.
        CrashConfig2.versionInfo = new VersionInfo(versionInfo);
        if (!CrashSessionManager.isIsolated()) {
            try {
                // Needs customInfo to be set already, because getLogsBackupPath reads the folder
                // names from it.
                prepareLogDirs();
            } catch (Throwable e) {
                // Swallowed after logging, so init still finishes with both configurations in
                // place when directory creation fails.
                CrashUtils.logError(e);
            }
        }
    }

    /**
     * 校验并规整CustomInfo，并根据等级对一些字段进行重新赋值
     *
     * @param customInfo CustomInfo
     */
    private static void applyLevelDefaults(CustomInfo customInfo) {
        // A missing extension gets a fixed default, so the equals check below never runs on null.
        if (customInfo.mZippedLogExtension == null) {
            customInfo.mZippedLogExtension = decrypt_string.decrypt(new int[]{24365});
        }

        // One specific extension value is rejected with IllegalArgumentException. Both init and
        // applyCustomInfoChanges call this method first, so either call fails on that value before
        // it changes any other setting.
        if (customInfo.mZippedLogExtension.equals(decrypt_string.decrypt(new int[]{57214,80,10,19,14}))) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{48010,231,208,227,250,250,239,238,198,229,237,207,242,254,239,228,249,227,229,228,170,233,235,228,170,228,229,254,170,232,239,170,173,164,254,231,250,173,171}));
        }

        // 省略崩溃时不调用默认处理器
        if (customInfo.mOmitJavaCrash) {
            customInfo.mCallJavaDefaultHandler = false;
        }
        if (customInfo.mOmitNativeCrash) {
            customInfo.mCallNativeDefaultHandler = false;
        }

        // 根据等级为一些字段重新赋值
        long level = AppState.getDebugLevel();
        if (level < 1) {
            return;
        }
        customInfo.mMaxBuiltinLogFilesCount = 200;
        customInfo.mMaxCustomLogFilesCount = 100;
        customInfo.mMaxUploadBytesPerDay = 268435456;
        customInfo.mMaxUploadBuiltinLogCountPerDay = 2000;
        customInfo.mMaxUploadCustomLogCountPerDay = 2000;
        customInfo.mMaxCustomLogCountPerTypePerDay = 100;
        customInfo.mMaxAnrLogCountPerProcess = 100;
        // Forced to strategy 2 at level 1 and above, whatever the caller passed.
        customInfo.mAnrTraceStrategy = 2;

        if (level < 2) {
            return;
        }
        customInfo.mSyncUploadSetupCrashLogs = true;
        customInfo.mSyncUploadLogs = true;

        if (level < 3) {
            return;
        }
        customInfo.mBackupLogs = true;
        customInfo.mPrintStackInfos = true;
        customInfo.mDebug = true;
    }

    /**
     * The assert lines only run when the VM has assertions enabled; without them, a null
     * mTagFilesFolderName throws NullPointerException at equals, while a null crash-logs name just
     * compares unequal. Equal names throw IllegalArgumentException, because getTagFilesFolderPath
     * and getCrashLogsFolderPath both place their folder directly under the data directory, so
     * equal names would resolve to the same path.
     */
    public static void validateFolders(CustomInfo customInfo) {
        assert customInfo.mTagFilesFolderName != null;
        assert customInfo.mCrashLogsFolderName != null;
        if (customInfo.mTagFilesFolderName.equals(customInfo.mCrashLogsFolderName)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{45295,130,187,142,136,169,134,131,138,156,169,128,131,139,138,157,161,142,130,138,207,142,129,139,207,130,172,157,142,156,135,163,128,136,156,169,128,131,139,138,157,161,142,130,138,207,140,142,129,207,129,128,155,207,141,138,207,156,138,155,207,155,128,207,155,135,138,207,156,142,130,138,206}));
        }
    }

    /**
     * The new version is stored before AppState.syncState and the native pushes, so the getters
     * called below already return the new values. When native code is unavailable, only the Java
     * copy and the state sync are updated.
     */
    public static void syncVersionToNative(VersionInfo versionInfo) {
        synchronized (versionLock) {
            CrashConfig2.versionInfo = new VersionInfo(versionInfo);

            AppState.syncState();
            if (CrashSessionManager.nativeAvailable) {
                JNIBridge.set(109, getVersion());
                JNIBridge.set(110, getSubVersion());
                JNIBridge.set(111, getBuildId());
                // Sends a fixed string under key 112, a key that syncPathsToNative also sets.
                JNIBridge.set(112, decrypt_string.decrypt(new int[]{58067,225,231,227,230,226,230,226,227,225,227,231,226}));
                // Issued after all four values are set, matching the state-sync path that
                // applyCustomInfoChanges follows after file-name changes.
                JNIBridge.cmd(2);
            }
        }
    }

    /**
     * Depends on customInfo being set. Besides the two directories ensured by CrashSessionManager,
     * only the backup directory is created here, and only when mBackupLogs is on.
     */
    static void prepareLogDirs() {
        CrashSessionManager.ensureDataDir();
        CrashSessionManager.ensureCrashDir();

        // mBackupLogs may have been forced on by debug level 3, because init applies the level
        // defaults before calling this.
        if (customInfo.mBackupLogs) {
            File backupPath = new File(getLogsBackupPath());
            if (!backupPath.exists()) {
                //noinspection ResultOfMethodCallIgnored
                backupPath.mkdirs();
            }
        }
    }

    /**
     * Pushes paths, identity and native options under numeric keys. Unlike applyCustomInfoChanges,
     * it checks neither nativeAvailable nor whether customInfo or versionInfo are set. On first
     * use, getVersion and getBuildId may query the package manager or open the APK, and
     * getLogsBackupPath caches its path as a side effect.
     */
    public static void syncPathsToNative() {
        JNIBridge.set(103, CrashUtils.getDataDir());
        JNIBridge.set(104, customInfo.mTagFilesFolderName);
        JNIBridge.set(105, customInfo.mCrashLogsFolderName);
        JNIBridge.set(106, getLogsBackupPath());
        JNIBridge.set(107, AppState.getSessionId());
        JNIBridge.set(108, CrashSessionManager.getProcessKey());
        JNIBridge.set(109, getVersion());
        JNIBridge.set(110, getSubVersion());
        JNIBridge.set(111, getBuildId());
        JNIBridge.set(112, decrypt_string.decrypt(new int[]{23496,250,252,248,253,249,253,249,248,250,248,252,249}));
        // Device model, OS release and app build number come from Build and AppState at the moment
        // of the call, not from the configuration.
        JNIBridge.set(116, Build.MODEL);
        JNIBridge.set(117, Build.VERSION.RELEASE);
        JNIBridge.set(118, AppState.getBuildNumber());
        JNIBridge.set(5, customInfo.mCallNativeDefaultHandler);
        JNIBridge.set(6, customInfo.mDumpUserSolibBuildId);
        JNIBridge.set(7, customInfo.mReservedNativeMemoryBytes);
        JNIBridge.set(100, customInfo.mNativeCrashLogFileName);
        JNIBridge.set(101, customInfo.mUnexpCrashLogFileName);
        JNIBridge.set(35, customInfo.mEnableMemoryGroup);
        JNIBridge.set(36, customInfo.mEnableLibcMallocDetail);
        JNIBridge.set(131, customInfo.mLibcMallocDetailConfig);
        JNIBridge.set(102, customInfo.mAppId);
        JNIBridge.set(38, customInfo.mCrashRateUploadUrl);
        JNIBridge.set(39, customInfo.mCrashSDKAuthUrl);
    }

    /**
     * Uses isPrintStackInfos and isDebug rather than the raw fields; those two tolerate a null
     * customInfo, but every other line here does not.
     */
    public static void syncLogSettings() {
        JNIBridge.set(11, isPrintStackInfos());
        JNIBridge.set(12, customInfo.mBackupLogs);
        JNIBridge.set(13, customInfo.mCrashRestartInterval);
        JNIBridge.set(14, customInfo.mMaxBuiltinLogFilesCount);
        JNIBridge.set(15, customInfo.mMaxNativeLogcatLineCount);
        JNIBridge.set(16, customInfo.mMaxUnexpLogcatLineCount);
        JNIBridge.set(31, customInfo.mMaxAnrLogcatLineCount);
        JNIBridge.set(18, isDebug());
        JNIBridge.set(20, android.os.Build.VERSION.SDK_INT);
        JNIBridge.set(21, customInfo.mOmitNativeCrash);
        JNIBridge.set(32, customInfo.mMaxAnrLogCountPerProcess);
        JNIBridge.set(8, customInfo.mDisableSignals);
        JNIBridge.set(9, customInfo.mDisableBackgroundSignals);
        // The zip flag is sent as 1 or 0 together with the extension in one call, the same
        // encoding applyCustomInfoChanges uses when either value changes.
        JNIBridge.nativeSet(3, customInfo.mZipLog ? 1L : 0L, customInfo.mZippedLogExtension, null);
        JNIBridge.set(4, customInfo.mLogMaxBytesLimit);
        JNIBridge.set(119, android.os.Build.FINGERPRINT);
    }

    /**
     * Keys 34 and 1 are only ever sent as true; when their conditions are false nothing is sent,
     * so any value native code already holds for them is left in place. The order matters: the
     * four CrashConfig init calls run before extraInfo is read for key 113. cmd(1) is issued after
     * key 113 and before keys 22, 122 and 33.
     */
    public static void syncRuntimeSettings() {
        JNIBridge.set(23, customInfo.mIsInternational);
        if (CrashSessionManager.isNativeForced()) {
            JNIBridge.set(34, true);
        }
        if (AppState.isDebugMode()) {
            JNIBridge.set(1, true);
        }
        JNIBridge.set(10, customInfo.mFdDumpMinLimit);
        // The reserved native file handle count goes out as a command argument rather than through
        // set.
        JNIBridge.nativeCmd(3, customInfo.mReservedNativeFileHandleCount, null, null);
        JNIBridge.nativeSetForeground(CrashSessionManager.isForegroundActive());
        JNIBridge.set(2, CrashSessionManager.isSelfProcess());
        CrashConfig.initPaths();
        CrashConfig.initFlags();
        CrashConfig.initLimits();
        CrashConfig.initStats();
        JNIBridge.set(113, CrashConfig.extraInfo);
        JNIBridge.cmd(1);
        JNIBridge.set(22, customInfo.mThreadsDumpMinLimit);
        JNIBridge.set(122, CrashConfig.getStatePath());
        JNIBridge.set(33, CrashConfig.getLogPath());
        // Sends the current processDir only when native code is available, the same helper
        // buildVersionInfoFromBundle calls when the bundle supplies a directory.
        syncFlagToNative();
        CrashSessionManager.syncMode();
        CrashSessionManager.syncAdTag();
        CrashUtils.syncToNative();
    }

    /**
     * Like most getters below, it reads customInfo directly, so it throws NullPointerException
     * before init; only isDebug, isPrintStackInfos and shouldRun check for null.
     */
    public static String getAppId() {
        return customInfo.mAppId;
    }

    /**
     * Returns true as soon as one of the Java, native or unexpected crash log file names is
     * non-empty; it returns false only when all three are empty.
     */
    static boolean hasAnyCrashLog() {
        if (CrashUtils.isNotEmpty(customInfo.mJavaCrashLogFileName)) {
            return true;
        }
        if (CrashUtils.isNotEmpty(customInfo.mNativeCrashLogFileName)) {
            return true;
        }
        if (CrashUtils.isNotEmpty(customInfo.mUnexpCrashLogFileName)) {
            return true;
        }
        return false;
    }

    static String getJavaCrashLogFileName() {
        return customInfo.mJavaCrashLogFileName;
    }

    static int getCrashRestartInterval() {
        return customInfo.mCrashRestartInterval;
    }

    static boolean isCallJavaDefaultHandler() {
        return customInfo.mCallJavaDefaultHandler;
    }

    static boolean isEnableKillProcessAfterCrash() {
        return customInfo.mEnableKillProcessAfterCrash;
    }

    static boolean isDumpHprofDataForJavaOOM() {
        return customInfo.mDumpHprofDataForJavaOOM;
    }

    static boolean isRenameFileToDefaultName() {
        return customInfo.mRenameFileToDefaultName;
    }

    static int getMaxBuiltinLogFilesCount() {
        return customInfo.mMaxBuiltinLogFilesCount;
    }

    static int getMaxCustomLogFilesCount() {
        return customInfo.mMaxCustomLogFilesCount;
    }

    static int getMaxJavaLogcatLineCount() {
        return customInfo.mMaxJavaLogcatLineCount;
    }

    static int getUnexpDelayMillSeconds() {
        return customInfo.mUnexpDelayMillSeconds;
    }

    static int getUnexpSubTypes() {
        return customInfo.mUnexpSubTypes;
    }

    static boolean isBackupLogs() {
        return customInfo.mBackupLogs;
    }

    public static boolean isSyncUploadSetupCrashLogs() {
        return customInfo.mSyncUploadSetupCrashLogs;
    }

    static boolean isSyncUploadLogs() {
        return customInfo.mSyncUploadLogs;
    }

    static boolean isOmitJavaCrash() {
        return customInfo.mOmitJavaCrash;
    }

    static boolean isAutoDeleteOldVersionStats() {
        return customInfo.mAutoDeleteOldVersionStats;
    }

    static boolean isZipLog() {
        return customInfo.mZipLog;
    }

    static String getZippedLogExtension() {
        return customInfo.mZippedLogExtension;
    }

    static boolean isEncryptLog() {
        return customInfo.mEncryptLog;
    }

    public static String getCrashLogUploadUrl() {
        return customInfo.mCrashLogUploadUrl;
    }

    public static String getCrashRateUploadUrl() {
        return customInfo.mCrashRateUploadUrl;
    }

    static int getLogMaxBytesLimit() {
        return customInfo.mLogMaxBytesLimit;
    }

    static int getLogMaxUploadBytesLimit() {
        return customInfo.mLogMaxUploadBytesLimit;
    }

    /**
     * The daily byte cap is a long, unlike the other int limits; debug level 1 and above sets it
     * to 268435456.
     */
    static long getMaxUploadBytesPerDay() {
        return customInfo.mMaxUploadBytesPerDay;
    }

    static int getMaxUploadBuiltinLogCountPerDay() {
        return customInfo.mMaxUploadBuiltinLogCountPerDay;
    }

    static int getMaxUploadCustomLogCountPerDay() {
        return customInfo.mMaxUploadCustomLogCountPerDay;
    }

    static int getMaxCustomLogCountPerTypePerDay() {
        return customInfo.mMaxCustomLogCountPerTypePerDay;
    }

    static int getInfoUpdateInterval() {
        return customInfo.mInfoUpdateInterval;
    }

    static int getInfoSaveFrequency() {
        return customInfo.mInfoSaveFrequency;
    }

    static int getReservedJavaFileHandleCount() {
        return customInfo.mReservedJavaFileHandleCount;
    }

    static int getFdDumpMinLimit() {
        return customInfo.mFdDumpMinLimit;
    }

    static int getThreadsDumpMinLimit() {
        return customInfo.mThreadsDumpMinLimit;
    }

    static boolean isAutoDetectLifeCycle() {
        return customInfo.mAutoDetectLifeCycle;
    }

    static boolean isMonitorBattery() {
        return customInfo.mMonitorBattery;
    }

    static int getAnrTraceStrategy() {
        return customInfo.mAnrTraceStrategy;
    }

    /**
     * Returns true before init, when customInfo is null; after init it follows mDebug, which debug
     * level 3 forces on.
     */
    public static boolean isDebug() {
        return customInfo == null || customInfo.mDebug;
    }

    /**
     * Before init this also returns true, so syncLogSettings would send true for key 11 if
     * customInfo were still null.
     */
    static boolean isPrintStackInfos() {
        return customInfo == null || customInfo.mPrintStackInfos;
    }

    public static boolean isEnableStatReport() {
        return customInfo.mEnableStatReport;
    }

    public static boolean isInternational() {
        return customInfo.mIsInternational;
    }

    public static boolean isAddPvForNewDay() {
        return customInfo.mAddPvForNewDay;
    }

    /**
     * Only a caller-supplied version passes through sanitizeString; the fallback, the installed
     * app's version name, is returned unchanged. Throws if versionInfo has never been set.
     */
    public static String getVersion() {
        // An empty caller value means the installed package's version name is used instead.
        if (CrashUtils.isEmpty(versionInfo.mVersion)) {
            try {
                Context ctx = CrashUtils.getContext();
                return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // After a failed lookup, execution falls through and returns sanitizeString of the
                // caller's empty value.
                CrashUtils.logError(e);
            }
        }
        return sanitizeString(versionInfo.mVersion);
    }

    /**
     * An empty caller value yields a fixed default string. Unlike the version and the build id, a
     * caller-supplied sub-version is returned without going through sanitizeString.
     */
    public static String getSubVersion() {
        if (CrashUtils.isEmpty(versionInfo.mSubVersion)) {
            return decrypt_string.decrypt(new int[]{27772,14,25,16,25,29,15,25});
        }
        return versionInfo.mSubVersion;
    }

    /**
     * An empty caller value falls back to the cached APK-derived id, which is returned
     * unsanitized; a caller value goes through sanitizeString.
     */
    public static String getBuildId() {
        if (CrashUtils.isEmpty(versionInfo.mBuildId)) {
            return computeBuildIdFromApk();
        }
        return sanitizeString(versionInfo.mBuildId);
    }

    /**
     * Null comes back as null. The contains check is a literal test that gates the replacement,
     * and replaceAll treats its first argument as a regular expression, replacing every match with
     * the fixed replacement text.
     */
    private static String sanitizeString(String v) {
        if (v != null && v.contains(decrypt_string.decrypt(new int[]{3671,8}))) {
            v = v.replaceAll(decrypt_string.decrypt(new int[]{3671,8}), decrypt_string.decrypt(new int[]{41906,159}));
        }
        return v;
    }

    /**
     * Once buildIdCache is set, every later call returns it, so a failure is not retried. The id
     * is the CRC-32 of one fixed entry in the installed APK, taken from the source directory.
     */
    private static String computeBuildIdFromApk() {
        if (buildIdCache != null) {
            return buildIdCache;
        }

        ZipFile zipFile = null;
        try {
            String sourceDir = CrashUtils.getSourceDir();
            zipFile = new ZipFile(sourceDir);
            String entryName = decrypt_string.decrypt(new int[]{2157,14,1,12,30,30,8,30,67,9,8,21});
            // Long.toHexString gives lower-case hex without leading zeros; for example, a CRC of
            // 0x0A1B2C3D becomes "a1b2c3d". If the entry is missing, getEntry returns null and
            // getCrc throws, so control goes to the catch block.
            buildIdCache = Long.toHexString(zipFile.getEntry(entryName).getCrc());
            Logger2.info(decrypt_string.decrypt(new int[]{36765,254,239,252,238,245,238,249,246}), decrypt_string.decrypt(new int[]{53887,9,26,13,12,22,16,17,95,10,17,22,14,10,26,95,29,10,22,19,27,95,22,27,69,95}) + buildIdCache);
        } catch (Throwable e) {
            // Any Throwable, including a missing entry or an unreadable APK, caches this fixed
            // fallback and logs the error.
            buildIdCache = decrypt_string.decrypt(new int[]{53807});
            CrashUtils.logError(e);
        } finally {
            if (zipFile != null) {
                try {
                    // The id is already decided by this point, so a failure to close is ignored.
                    zipFile.close();
                } catch (Throwable e) {
                    // Ignore.
                }
            }
        }
        return buildIdCache;
    }

    public static String getTagFilesFolderPath() {
        // Built once from the data directory and the folder name, each followed by a separator;
        // for example, data dir "D" and folder "tags" give "D/tags/" where the separator is '/'.
        if (tagFilesFolderPath == null) {
            tagFilesFolderPath = CrashUtils.getDataDir() + File.separatorChar + customInfo.mTagFilesFolderName + File.separatorChar;
        }
        return tagFilesFolderPath;
    }

    static String getCrashLogsFolderPath() {
        // Same form as the tag-files path, using mCrashLogsFolderName; validateFolders exists to
        // keep the two names from being equal.
        if (crashLogsFolderPath == null) {
            crashLogsFolderPath = CrashUtils.getDataDir() + File.separatorChar + customInfo.mCrashLogsFolderName + File.separatorChar;
        }
        return crashLogsFolderPath;
    }

    static String getLogsBackupPath() {
        if (logsBackupPath == null) {
            // Without a custom name, the path sits under the data directory, in a fixed subfolder,
            // inside a folder named after mCrashLogsFolderName, and ends with a separator.
            if (CrashUtils.isEmpty(customInfo.mLogsBackupPathName)) {
                String dataOrSdcardRootPath = CrashUtils.getDataDir() + File.separatorChar + decrypt_string.decrypt(new int[]{36827,182,168,191,185}) + File.separatorChar;
                logsBackupPath = dataOrSdcardRootPath + File.separatorChar + customInfo.mCrashLogsFolderName + File.separatorChar;
            } else {
                // A custom name is trimmed and a trailing separator is added when missing, so "
                // /x/bak " becomes "/x/bak/"; a relative name stays relative.
                logsBackupPath = customInfo.mLogsBackupPathName.trim();
                if (!logsBackupPath.endsWith(File.separator)) {
                    logsBackupPath = logsBackupPath + File.separator;
                }
            }
        }
        return logsBackupPath;
    }

    /**
     * Picks the object to fill: the caller's object is changed in place, otherwise a copy of the
     * live configuration is used, otherwise a fresh CustomInfo. The live configuration is only
     * read here. Bundle keys without a matching public field are ignored. When Field.set fails,
     * the error is logged and rethrown as IllegalArgumentException naming the key, the field type
     * and the value's class, and fields already set from earlier keys stay set.
     */
    public static CustomInfo applyBundleToCustomInfo(CustomInfo customInfo, Bundle bundle) {
        CustomInfo newCustomInfo;
        if (customInfo == null) {
            if (CrashConfig2.customInfo == null) {
                newCustomInfo = new CustomInfo();
            } else {
                newCustomInfo = new CustomInfo(CrashConfig2.customInfo);
            }
        } else {
            newCustomInfo = customInfo;
        }
        // getFields returns only public fields, including inherited ones, so keys can only reach
        // public members.
        Field[] fields = newCustomInfo.getClass().getFields();
        for (String key : bundle.keySet()) {
            for (Field field : fields) {
                if (!field.getName().equals(key)) {
                    continue;
                }
                // The raw bundle object goes to Field.set, which only unboxes and widens; for
                // example, an Integer fits an int or long field, but a Long for an int field, or
                // null for a primitive field, makes set throw.
                Object value = bundle.get(key);
                try {
                    field.set(newCustomInfo, value);
                } catch (Exception e) {
                    CrashUtils.logError(e);
                    throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{57310,152,183,187,178,186,254}) + key + decrypt_string.decrypt(new int[]{22447,143,194,218,220,219,143,205,202,143,206,143}) + field.getType().getName() + decrypt_string.decrypt(new int[]{10491,215,219,153,142,143,219,156,146,141,158,219,154,219}) + (value != null ? value.getClass().getName() : decrypt_string.decrypt(new int[]{38569,129,199,220,197,197,128})));
                }
            }
        }
        return newCustomInfo;
    }

    /**
     * Starts from a copy of the current version info, or a fresh one, and lets each of the three
     * string keys override a value only when it is non-empty, so a bundle cannot clear a value
     * with an empty string. The static versionInfo itself is not modified here.
     */
    public static VersionInfo buildVersionInfoFromBundle(Bundle extras) {
        VersionInfo newVersionInfo;
        if (CrashConfig2.versionInfo == null) {
            newVersionInfo = new VersionInfo();
        } else {
            newVersionInfo = new VersionInfo(CrashConfig2.versionInfo);
        }
        String v = extras.getString(decrypt_string.decrypt(new int[]{27046,203,240,195,212,213,207,201,200}));
        if (!CrashUtils.isEmpty(v)) {
            newVersionInfo.mVersion = v;
        }
        String sv = extras.getString(decrypt_string.decrypt(new int[]{46309,136,182,144,135,179,128,151,150,140,138,139}));
        if (!CrashUtils.isEmpty(sv)) {
            newVersionInfo.mSubVersion = sv;
        }
        String buildId = extras.getString(decrypt_string.decrypt(new int[]{50654,179,156,171,183,178,186,151,186}));
        if (!CrashUtils.isEmpty(buildId)) {
            newVersionInfo.mBuildId = buildId;
        }
        // Unlike the three version keys, this value takes effect at once: it is written to
        // CrashConfig.processDir and pushed to native code, whatever later happens to the returned
        // VersionInfo.
        String oldProcessDir = extras.getString(decrypt_string.decrypt(new int[]{21031,68,85,81,66,85}));
        if (!CrashUtils.isEmpty(oldProcessDir)) {
            // 同步processDir
            CrashConfig.processDir = oldProcessDir;
            syncFlagToNative();
        }
        return newVersionInfo;
    }

    private static void syncFlagToNative() {
        if (CrashSessionManager.nativeAvailable) {
            // The directory goes out with a fixed 1 under key 24, and only when native code is
            // available.
            JNIBridge.nativeSet(24, 1L, CrashConfig.processDir, null);
        }
    }

    /**
     * 为了避免判空，增加的equals方法
     *
     * @param s1 字符串1
     * @param s2 字符串2
     * @return 是否相等
     */
    private static boolean equalsNullable(String s1, String s2) {
        // The same reference, including both null, counts as equal; exactly one null counts as
        // different, so (null, "") is unequal.
        if (s1 == s2) {
            return true;
        }

        if (s1 == null || s2 == null) {
            return false;
        } else {
            return s1.equals(s2);
        }
    }

    /**
     * Returns how many fields differed and were copied, so 0 means a null argument or no change.
     * Level defaults are applied to the argument first, which changes the caller's object and can
     * throw before anything is copied. If there is no live configuration yet, a fresh CustomInfo
     * is created, so every field that differs from its defaults counts. Fields this method never
     * compares, such as the two folder names and mAnrTraceStrategy, keep their current values.
     */
    public static int applyCustomInfoChanges(CustomInfo newCustomInfo) {
        int count = 0;

        synchronized (customLock) {
            if (newCustomInfo == null) {
                return count;
            }
            // Because defaults are reapplied on every update, a debug level of 1 or more keeps
            // overriding the fields it controls whatever the new object requests.
            applyLevelDefaults(newCustomInfo);
            if (customInfo == null) {
                customInfo = new CustomInfo();
            }

            {
                // The app id and the two native-side log file names share one state sync. For
                // example, changing both mAppId and mNativeCrashLogFileName calls
                // AppState.syncState and cmd(2) once, while changing only mJavaCrashLogFileName
                // triggers neither.
                boolean needSyncState = false;

                if (!equalsNullable(newCustomInfo.mAppId, customInfo.mAppId)) {
                    customInfo.mAppId = newCustomInfo.mAppId;
                    if (CrashSessionManager.nativeAvailable) {
                        JNIBridge.set(102, customInfo.mAppId);
                    }
                    needSyncState = true;
                    ++count;
                }
                if (!equalsNullable(newCustomInfo.mJavaCrashLogFileName, customInfo.mJavaCrashLogFileName)) {
                    customInfo.mJavaCrashLogFileName = newCustomInfo.mJavaCrashLogFileName;
                    ++count;
                }
                if (!equalsNullable(newCustomInfo.mNativeCrashLogFileName, customInfo.mNativeCrashLogFileName)) {
                    customInfo.mNativeCrashLogFileName = newCustomInfo.mNativeCrashLogFileName;
                    if (CrashSessionManager.nativeAvailable) {
                        JNIBridge.set(100, customInfo.mNativeCrashLogFileName);
                    }
                    needSyncState = true;
                    ++count;
                }
                if (!equalsNullable(newCustomInfo.mUnexpCrashLogFileName, customInfo.mUnexpCrashLogFileName)) {
                    customInfo.mUnexpCrashLogFileName = newCustomInfo.mUnexpCrashLogFileName;
                    if (CrashSessionManager.nativeAvailable) {
                        JNIBridge.set(101, customInfo.mUnexpCrashLogFileName);
                    }
                    needSyncState = true;
                    ++count;
                }
                // 同步状态，并通知Native
                if (needSyncState) {
                    AppState.syncState();
                    if (CrashSessionManager.nativeAvailable) {
                        JNIBridge.cmd(2);
                    }
                }
            }

            // Each block from here on copies one differing field, pushes it under the same key
            // syncLogSettings or syncPathsToNative uses when native code is available, and counts
            // it.
            if (customInfo.mPrintStackInfos != newCustomInfo.mPrintStackInfos) {
                customInfo.mPrintStackInfos = newCustomInfo.mPrintStackInfos;
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.set(11, customInfo.mPrintStackInfos);
                }
                ++count;
            }

            if (customInfo.mDebug != newCustomInfo.mDebug) {
                customInfo.mDebug = newCustomInfo.mDebug;
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.set(18, customInfo.mDebug);
                }
                ++count;
            }

            if (customInfo.mBackupLogs != newCustomInfo.mBackupLogs) {
                customInfo.mBackupLogs = newCustomInfo.mBackupLogs;
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.set(12, customInfo.mBackupLogs);
                }
                ++count;
            }

            if (customInfo.mOmitNativeCrash != newCustomInfo.mOmitNativeCrash) {
                customInfo.mOmitNativeCrash = newCustomInfo.mOmitNativeCrash;
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.set(21, customInfo.mOmitNativeCrash);
                }
                ++count;
            }

            if (customInfo.mCrashRestartInterval != newCustomInfo.mCrashRestartInterval) {
                customInfo.mCrashRestartInterval = newCustomInfo.mCrashRestartInterval;
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.set(13, customInfo.mCrashRestartInterval);
                }
                // Any non-negative new interval, including 0, schedules a restart; a negative
                // value is only stored and pushed.
                if (customInfo.mCrashRestartInterval >= 0) {
                    CrashSessionManager.scheduleRestart();
                }
                ++count;
            }

            if (customInfo.mMaxBuiltinLogFilesCount != newCustomInfo.mMaxBuiltinLogFilesCount) {
                customInfo.mMaxBuiltinLogFilesCount = newCustomInfo.mMaxBuiltinLogFilesCount;
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.set(14, customInfo.mMaxBuiltinLogFilesCount);
                }
                ++count;
            }

            if (customInfo.mMaxNativeLogcatLineCount != newCustomInfo.mMaxNativeLogcatLineCount) {
                customInfo.mMaxNativeLogcatLineCount = newCustomInfo.mMaxNativeLogcatLineCount;
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.set(15, customInfo.mMaxNativeLogcatLineCount);
                }
                ++count;
            }

            if (customInfo.mMaxJavaLogcatLineCount != newCustomInfo.mMaxJavaLogcatLineCount) {
                // This field has no native key, so the change only reaches Java-side readers
                // through getMaxJavaLogcatLineCount.
                customInfo.mMaxJavaLogcatLineCount = newCustomInfo.mMaxJavaLogcatLineCount;
                ++count;
            }

            if (customInfo.mMaxUnexpLogcatLineCount != newCustomInfo.mMaxUnexpLogcatLineCount) {
                customInfo.mMaxUnexpLogcatLineCount = newCustomInfo.mMaxUnexpLogcatLineCount;
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.set(16, customInfo.mMaxUnexpLogcatLineCount);
                }
                ++count;
            }

            if (customInfo.mMaxAnrLogcatLineCount != newCustomInfo.mMaxAnrLogcatLineCount) {
                customInfo.mMaxAnrLogcatLineCount = newCustomInfo.mMaxAnrLogcatLineCount;
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.set(31, customInfo.mMaxAnrLogcatLineCount);
                }
                ++count;
            }

            // zipLog或扩展名变化时，需要同步给Native
            boolean needSyncZipLog = false;

            if (customInfo.mZipLog != newCustomInfo.mZipLog) {
                customInfo.mZipLog = newCustomInfo.mZipLog;
                // zipLog 关闭时记录异常
                if (!customInfo.mZipLog) {
                    Logger2.warn(decrypt_string.decrypt(new int[]{47880,76,77,74,93,79}), decrypt_string.decrypt(new int[]{17665,116,113,101,96,117,100,66,116,114,117,110,108,72,111,103,110,72,108,113,109,33,114,100,117,33,108,91,104,113,77,110,102,33,117,110,33,103,96,109,114,100}));
                    zipLogError = new RuntimeException(decrypt_string.decrypt(new int[]{12797,136,141,153,156,137,152,190,136,142,137,146,144,180,147,155,146,180,144,141,145,221,142,152,137,221,144,167,148,141,177,146,154,221,137,146,221,155,156,145,142,152}));
                }
                needSyncZipLog = true;
                ++count;
            }
            // applyLevelDefaults already replaced a null new extension with the default, so only a
            // real value or that default is stored here.
            if (!equalsNullable(newCustomInfo.mZippedLogExtension, customInfo.mZippedLogExtension)) {
                customInfo.mZippedLogExtension = newCustomInfo.mZippedLogExtension;
                needSyncZipLog = true;
                ++count;
            }
            if (needSyncZipLog) {
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.nativeSet(3, customInfo.mZipLog ? 1L : 0L, customInfo.mZippedLogExtension, null);
                }
            }

            if (customInfo.mLogMaxBytesLimit != newCustomInfo.mLogMaxBytesLimit) {
                customInfo.mLogMaxBytesLimit = newCustomInfo.mLogMaxBytesLimit;
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.set(4, customInfo.mLogMaxBytesLimit);
                }
                ++count;
            }

            if (customInfo.mEncryptLog != newCustomInfo.mEncryptLog) {
                customInfo.mEncryptLog = newCustomInfo.mEncryptLog;
                // Only a switch to on logs a warning and records a new encryptLogError; switching
                // off just stores the flag.
                if (customInfo.mEncryptLog) {
                    // encryptLog 开启时记录异常
                    Logger2.warn(decrypt_string.decrypt(new int[]{55226,254,255,248,239,253}), decrypt_string.decrypt(new int[]{26197,32,37,49,52,33,48,22,32,38,33,58,56,28,59,51,58,28,56,37,57,117,38,48,33,117,56,16,59,54,39,44,37,33,25,58,50,117,33,58,117,33,39,32,48}));
                    encryptLogError = new RuntimeException(decrypt_string.decrypt(new int[]{18497,52,49,37,32,53,36,2,52,50,53,46,44,8,47,39,46,8,44,49,45,97,50,36,53,97,44,4,47,34,51,56,49,53,13,46,38,97,53,46,97,53,51,52,36}));
                }
                ++count;
            }

            // Fields in this run have no native counterpart and are only copied and counted; the
            // getters return the new values on their next call.
            if (customInfo.mSyncUploadSetupCrashLogs != newCustomInfo.mSyncUploadSetupCrashLogs) {
                customInfo.mSyncUploadSetupCrashLogs = newCustomInfo.mSyncUploadSetupCrashLogs;
                ++count;
            }
            if (customInfo.mSyncUploadLogs != newCustomInfo.mSyncUploadLogs) {
                customInfo.mSyncUploadLogs = newCustomInfo.mSyncUploadLogs;
                ++count;
            }

            if (customInfo.mMaxCustomLogFilesCount != newCustomInfo.mMaxCustomLogFilesCount) {
                customInfo.mMaxCustomLogFilesCount = newCustomInfo.mMaxCustomLogFilesCount;
                ++count;
            }
            if (customInfo.mOmitJavaCrash != newCustomInfo.mOmitJavaCrash) {
                customInfo.mOmitJavaCrash = newCustomInfo.mOmitJavaCrash;
                ++count;
            }
            if (customInfo.mLogMaxUploadBytesLimit != newCustomInfo.mLogMaxUploadBytesLimit) {
                customInfo.mLogMaxUploadBytesLimit = newCustomInfo.mLogMaxUploadBytesLimit;
                ++count;
            }
            if (customInfo.mMaxUploadBytesPerDay != newCustomInfo.mMaxUploadBytesPerDay) {
                customInfo.mMaxUploadBytesPerDay = newCustomInfo.mMaxUploadBytesPerDay;
                ++count;
            }
            if (customInfo.mMaxUploadBuiltinLogCountPerDay != newCustomInfo.mMaxUploadBuiltinLogCountPerDay) {
                customInfo.mMaxUploadBuiltinLogCountPerDay = newCustomInfo.mMaxUploadBuiltinLogCountPerDay;
                ++count;
            }
            if (customInfo.mMaxUploadCustomLogCountPerDay != newCustomInfo.mMaxUploadCustomLogCountPerDay) {
                customInfo.mMaxUploadCustomLogCountPerDay = newCustomInfo.mMaxUploadCustomLogCountPerDay;
                ++count;
            }
            if (customInfo.mMaxCustomLogCountPerTypePerDay != newCustomInfo.mMaxCustomLogCountPerTypePerDay) {
                customInfo.mMaxCustomLogCountPerTypePerDay = newCustomInfo.mMaxCustomLogCountPerTypePerDay;
                ++count;
            }
            if (customInfo.mMaxAnrLogCountPerProcess != newCustomInfo.mMaxAnrLogCountPerProcess) {
                customInfo.mMaxAnrLogCountPerProcess = newCustomInfo.mMaxAnrLogCountPerProcess;
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.set(32, customInfo.mMaxAnrLogCountPerProcess);
                }
                ++count;
            }
            if (customInfo.mCallJavaDefaultHandler != newCustomInfo.mCallJavaDefaultHandler) {
                customInfo.mCallJavaDefaultHandler = newCustomInfo.mCallJavaDefaultHandler;
                ++count;
            }
            if (customInfo.mEnableKillProcessAfterCrash != newCustomInfo.mEnableKillProcessAfterCrash) {
                customInfo.mEnableKillProcessAfterCrash = newCustomInfo.mEnableKillProcessAfterCrash;
                ++count;
            }
            if (customInfo.mCallNativeDefaultHandler != newCustomInfo.mCallNativeDefaultHandler) {
                customInfo.mCallNativeDefaultHandler = newCustomInfo.mCallNativeDefaultHandler;
                ++count;
                // Here the count is increased before the native push, unlike most blocks; the
                // order changes nothing, since the push does not read count.
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.set(5, customInfo.mCallNativeDefaultHandler);
                }
            }
            if (customInfo.mDumpUserSolibBuildId != newCustomInfo.mDumpUserSolibBuildId) {
                customInfo.mDumpUserSolibBuildId = newCustomInfo.mDumpUserSolibBuildId;
                ++count;
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.set(6, customInfo.mDumpUserSolibBuildId);
                }
            }
            if (customInfo.mDumpHprofDataForJavaOOM != newCustomInfo.mDumpHprofDataForJavaOOM) {
                customInfo.mDumpHprofDataForJavaOOM = newCustomInfo.mDumpHprofDataForJavaOOM;
                ++count;
            }
            if (customInfo.mRenameFileToDefaultName != newCustomInfo.mRenameFileToDefaultName) {
                customInfo.mRenameFileToDefaultName = newCustomInfo.mRenameFileToDefaultName;
                ++count;
            }
            if (customInfo.mAutoDeleteOldVersionStats != newCustomInfo.mAutoDeleteOldVersionStats) {
                customInfo.mAutoDeleteOldVersionStats = newCustomInfo.mAutoDeleteOldVersionStats;
                ++count;
            }
            if (customInfo.mFdDumpMinLimit != newCustomInfo.mFdDumpMinLimit) {
                customInfo.mFdDumpMinLimit = newCustomInfo.mFdDumpMinLimit;
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.set(10, customInfo.mFdDumpMinLimit);
                }
                ++count;
            }
            if (customInfo.mThreadsDumpMinLimit != newCustomInfo.mThreadsDumpMinLimit) {
                customInfo.mThreadsDumpMinLimit = newCustomInfo.mThreadsDumpMinLimit;
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.set(22, customInfo.mThreadsDumpMinLimit);
                }
                ++count;
            }
            if (customInfo.mInfoUpdateInterval != newCustomInfo.mInfoUpdateInterval) {
                // The running flag is cleared only when the interval goes from zero or less to
                // positive, and before the new value is stored. For example, 0 to 30 calls
                // setRunning(false), while 30 to 60 and 30 to 0 do not.
                if (customInfo.mInfoUpdateInterval <= 0 && newCustomInfo.mInfoUpdateInterval > 0) {
                    CrashConfig.setRunning(false);
                }
                customInfo.mInfoUpdateInterval = newCustomInfo.mInfoUpdateInterval;
                ++count;
            }
            if (customInfo.mInfoSaveFrequency != newCustomInfo.mInfoSaveFrequency) {
                customInfo.mInfoSaveFrequency = newCustomInfo.mInfoSaveFrequency;
                ++count;
            }
            if (customInfo.mDisableBackgroundSignals != newCustomInfo.mDisableBackgroundSignals) {
                customInfo.mDisableBackgroundSignals = newCustomInfo.mDisableBackgroundSignals;
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.set(9, customInfo.mDisableBackgroundSignals);
                }
                ++count;
            }
            if (customInfo.mEnableStatReport != newCustomInfo.mEnableStatReport) {
                customInfo.mEnableStatReport = newCustomInfo.mEnableStatReport;
                // Enabling statistics starts them through AppState; disabling only stores the
                // flag.
                if (customInfo.mEnableStatReport) {
                    AppState.startStat();
                }
                ++count;
            }
            if (customInfo.mEnableCrpStat != newCustomInfo.mEnableCrpStat) {
                customInfo.mEnableCrpStat = newCustomInfo.mEnableCrpStat;
                ++count;
            }
            if (customInfo.mEnableStatToWPKDirect != newCustomInfo.mEnableStatToWPKDirect) {
                customInfo.mEnableStatToWPKDirect = newCustomInfo.mEnableStatToWPKDirect;
                ++count;
            }
            // Switching the international flag pushes it to native code, then refreshes AppState's
            // config, clears SessionReporter's cache and resets SessionHelper's state, in that
            // order.
            if (customInfo.mIsInternational != newCustomInfo.mIsInternational) {
                customInfo.mIsInternational = newCustomInfo.mIsInternational;
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.set(23, customInfo.mIsInternational);
                }
                AppState.refreshConfig();
                SessionReporter.clearCache();
                SessionHelper.resetState();
                ++count;
            }
            if (customInfo.mAutoDetectLifeCycle != newCustomInfo.mAutoDetectLifeCycle) {
                customInfo.mAutoDetectLifeCycle = newCustomInfo.mAutoDetectLifeCycle;
                // Enabling lifecycle detection schedules a start; disabling it only stores the
                // flag.
                if (customInfo.mAutoDetectLifeCycle) {
                    CrashSessionManager.scheduleStart();
                }
                ++count;
            }
            if (customInfo.mMonitorBattery != newCustomInfo.mMonitorBattery) {
                customInfo.mMonitorBattery = newCustomInfo.mMonitorBattery;
                // Either direction reapplies AppState's mask, using the current foreground state.
                AppState.applyMask(CrashSessionManager.isForegroundActive());
                ++count;
            }
            if (customInfo.mUnexpSubTypes != newCustomInfo.mUnexpSubTypes) {
                customInfo.mUnexpSubTypes = newCustomInfo.mUnexpSubTypes;
                ++count;
            }
            if (customInfo.mEnableMemoryGroup != newCustomInfo.mEnableMemoryGroup) {
                customInfo.mEnableMemoryGroup = newCustomInfo.mEnableMemoryGroup;
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.set(35, customInfo.mEnableMemoryGroup);
                }
                ++count;
            }
            if (customInfo.mEnableLibcMallocDetail != newCustomInfo.mEnableLibcMallocDetail) {
                customInfo.mEnableLibcMallocDetail = newCustomInfo.mEnableLibcMallocDetail;
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.set(36, customInfo.mEnableLibcMallocDetail);
                }
                ++count;
            }
            // Compared with != like the primitive fields above; whether that compares values or
            // references depends on this field's type in CustomInfo.
            if (customInfo.mLibcMallocDetailConfig != newCustomInfo.mLibcMallocDetailConfig) {
                customInfo.mLibcMallocDetailConfig = newCustomInfo.mLibcMallocDetailConfig;
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.set(131, customInfo.mLibcMallocDetailConfig);
                }
                ++count;
            }

            if (!equalsNullable(newCustomInfo.mUserId, customInfo.mUserId)) {
                customInfo.mUserId = newCustomInfo.mUserId;
                ++count;
            }
            if (!equalsNullable(newCustomInfo.mChannel, customInfo.mChannel)) {
                customInfo.mChannel = newCustomInfo.mChannel;
                ++count;
            }
            // The arguments here are in the opposite order from the checks above, which makes no
            // difference because equalsNullable is symmetric.
            if (!equalsNullable(customInfo.mCrashLogUploadUrl, newCustomInfo.mCrashLogUploadUrl)) {
                customInfo.mCrashLogUploadUrl = newCustomInfo.mCrashLogUploadUrl;
                ++count;
            }
            if (!equalsNullable(customInfo.mCrashRateUploadUrl, newCustomInfo.mCrashRateUploadUrl)) {
                customInfo.mCrashRateUploadUrl = newCustomInfo.mCrashRateUploadUrl;
                ++count;
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.set(38, customInfo.mCrashRateUploadUrl);
                }
            }
            if (!equalsNullable(customInfo.mCrashSDKAuthUrl, newCustomInfo.mCrashSDKAuthUrl)) {
                customInfo.mCrashSDKAuthUrl = newCustomInfo.mCrashSDKAuthUrl;
                ++count;
                if (CrashSessionManager.nativeAvailable) {
                    JNIBridge.set(39, customInfo.mCrashSDKAuthUrl);
                }
            }
        }

        return count;
    }

    public static boolean isEnableCrpStat() {
        return customInfo.mEnableCrpStat;
    }

    public static boolean isEnableStatToWPKDirect() {
        return customInfo.mEnableStatToWPKDirect;
    }

    /**
     * User id and channel are stored and counted by applyCustomInfoChanges but are never sent to
     * native code.
     */
    public static String getUserId() {
        return customInfo.mUserId;
    }

    public static String getChannel() {
        return customInfo.mChannel;
    }


    /** Flushes run only once the config is set and the SDK is not switched off. */
    static boolean shouldRun() {
        return customInfo != null && CrashConfig.isEnabled();
    }
}
