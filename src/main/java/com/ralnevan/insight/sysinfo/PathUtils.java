package com.ralnevan.insight.sysinfo;

import android.content.Context;
import android.text.TextUtils;

import com.ralnevan.insight.AppContext;
import com.common.decrypt_string;

import java.io.File;

/**
 * Builds file locations under the app's files directory. No method here creates, checks or deletes
 * anything on disk.
 */
public final class PathUtils {
    /**
     * Cached paths are computed on first use and never reset, so the context and version seen
     * first win.
     */
    private static File baseDir;

    private static String filesDirPath;

    private static File versionDir;

    public static File getBaseDir() {
        File file = baseDir;
        // Falls back to the app-wide context when the base directory has not been built yet.
        return file == null ? getRootDir(AppContext.getContext()) : file;
    }

    public static File getRootDir(Context context) {
        Context ctx;
        ctx = context;
        // Only the first call's context matters, and a null context is replaced by the app-wide
        // one.
        if (baseDir == null) {
            if (ctx == null)
                ctx = AppContext.getContext();
            String dirName = decrypt_string.decrypt(new int[]{23977, 200, 217, 196, 192, 199, 218, 192
                    , 206, 193, 221, 134, 234, 219, 200, 218, 193, 229, 198, 206, 231, 200, 221,
                    192, 223, 204});

            baseDir = new File(getFilesDirPath(ctx), dirName);
        }
        return baseDir;
    }

    public static File getVersionDir(Context context) {
        if (versionDir == null) {
            int[] ints = {48795, 180, 250, 235, 246, 242, 245, 232, 242, 252, 243, 239, 180, 216, 233, 250, 232, 243, 216, 244, 246, 246, 244, 245, 215, 244, 252, 180};
            String filesPath = getFilesDirPath(context);
            String subPath = decrypt_string.decrypt(ints);
            String version = AppContext.getVersion();

            // Joined by plain string concatenation, so no separator is added between the files
            // path, the middle segment and the version. The version read here is kept even if it
            // later changes.
            versionDir = new File(filesPath + subPath + version);

        }
        return versionDir;
    }


    public static File getDataFile(Context context) {
        int[] ints;

        ints = new int[]{26881, 96, 113, 108, 104, 111, 114, 104, 102, 105, 117, 46, 66, 115, 96, 114, 105, 77, 110, 102, 75, 96, 119, 96};

        String filesPath = getFilesDirPath(context);
        String fileName = decrypt_string.decrypt(ints);
        return new File(filesPath, fileName);
    }

    public static String getFilesDirPath(Context context) {
        // A null or empty cached value triggers another lookup, so the fallback is used only when
        // the lookup throws.
        if (TextUtils.isEmpty(filesDirPath)) {
            try {
                // A null context or a null files directory throws here and ends in the fallback
                // below.
                filesDirPath = context.getFilesDir().getAbsolutePath();
            } catch (Exception localException) {
                int[] decarr = new int[]{23222,153,197,210,213,215,196,210,153};
                // Once a non-empty fallback is stored, later calls no longer retry the lookup.
                filesDirPath = decrypt_string.decrypt(decarr);
                localException.printStackTrace();
            }
        }
        return filesDirPath;
    }

    /**
     * Only the file's name is used, not its parent, so files with the same name in different
     * directories map to the same place. The same holds for every method here that passes a File's
     * name to getNamedFile.
     */
    public static File getHistoryFile(File file) {
        File namedDir = getNamedFile(AppContext.getContext(), file.getName());
        int[] ints = {58621, 144, 156, 141, 142, 211, 137, 133, 137};
        String fileName = decrypt_string.decrypt(ints);
        return new File(namedDir, fileName);
    }

    public static File getNamedFile(Context context, String name) {
        String filesPath = getFilesDirPath(context);
        String subPath = decrypt_string.decrypt(new int[]{32771, 44, 98, 115, 110, 106, 109, 112, 106, 100,
                107, 119, 44, 64, 113, 98, 112, 107, 64, 108, 110, 110, 108, 109, 79, 108, 100,
                44});
        // The name is appended with no separator of its own, and a null name becomes the text
        // "null".
        return new File(filesPath + subPath + name);
    }

    public static File getUploadDir(Context context) {
        int[] ints = new int[]{32290, 67, 82, 79, 75, 76, 81, 75, 69, 74, 86, 13, 75, 81, 81, 87, 71, 97, 80,
                67, 81, 74, 118, 75, 79, 71, 81};
        return new File(getFilesDirPath(context), decrypt_string.decrypt(ints));
    }

    /**
     * The dump, issue, state, settings and device methods each place a fixed file name inside the
     * directory that getNamedFile gives for the same name.
     */
    public static File getDumpFile(String name) {
        Context context = AppContext.getContext();
        File namedDir = getNamedFile(context, name);
        int[] ints = {2593, 85, 73, 83, 68, 64, 69, 82, 15, 85, 89, 85};
        String fileName = decrypt_string.decrypt(ints);
        return new File(namedDir, fileName);
    }

    public static File getIssueFile(String name) {
        Context context = AppContext.getContext();
        File namedDir = getNamedFile(context, name);
        int[] ints = {9492, 120, 113, 117, 127, 112, 75, 96, 124, 102, 113, 117, 112, 103, 58, 96, 108, 96};
        String fileName = decrypt_string.decrypt(ints);
        return new File(namedDir, fileName);
    }

    public static File getStateFile(String name) {
        Context context = AppContext.getContext();
        File namedDir = getNamedFile(context, name);
        int[] ints = {14850, 114, 118, 106, 112, 103, 99, 102, 113, 44, 118, 122, 118};
        String fileName = decrypt_string.decrypt(ints);
        return new File(namedDir, fileName);
    }

    public static File getSettingsFile(String name) {
        Context context = AppContext.getContext();
        File namedDir = getNamedFile(context, name);
        int[] ints = {40155, 169, 180, 174, 181, 175, 178, 181, 190, 168, 245, 175, 163, 175};
        String fileName = decrypt_string.decrypt(ints);
        return new File(namedDir, fileName);
    }

    public static File getDeviceFile(String name) {
        return new File(getNamedFile(AppContext.getContext(), name), decrypt_string.decrypt(new int[]{51649, 172, 164, 172, 168, 175, 167, 174, 239, 181, 185, 181}));
    }

    public static String getVersionSuffix() {
        // The identifier follows the fixed prefix directly, and a null identifier appends the text
        // "null".
        return new StringBuilder().append(decrypt_string.decrypt(new int[]{28475, 90, 85, 73, 100})).append(AppContext.getIdentifier()).toString();
    }

    public static File getJavaCrashDir(Context context) {
        return new File(getFilesDirPath(context), decrypt_string.decrypt(new int[]{6142, 159, 142, 147, 151, 144, 141, 151, 153, 150, 138, 209, 159, 146, 145, 153, 189, 140, 159, 141, 150}));
    }

    public static File getNativeDir(Context context) {
        // No separator is added between the files path and the appended segment.
        return new File(new StringBuilder().append(getFilesDirPath(context)).append(decrypt_string.decrypt(new int[]{44072, 7, 73, 88, 69, 65, 70, 91, 65, 79, 64, 92, 7, 65, 91, 91, 93, 77, 107, 90, 73, 91, 64, 124, 65, 69, 77, 91, 7, 75, 93, 90, 90, 77, 70, 92, 6, 92, 65, 69, 77, 91})).toString());
    }

    public static File getReportDir(Context context) {
        return new File(getFilesDirPath(context), decrypt_string.decrypt(new int[]{20903, 198, 215, 202, 206, 201, 212, 206, 192, 207, 211, 136, 245, 210, 201, 211, 206, 202, 194, 228, 200, 201, 211, 194, 223, 211}));
    }

    public static File getIndexFile(File dir) {
        return new File(dir, decrypt_string.decrypt(new int[]{13035, 158, 155, 135, 132, 138, 143, 197, 129, 152, 132, 133}));
    }

    public static File getArchiveFile(File dir) {
        return new File(dir, decrypt_string.decrypt(new int[]{2128, 58, 49, 38, 49, 35, 36, 49, 51, 59, 126, 36, 40, 36}));
    }

    public static File getArchiveDir(File dir) {
        return new File(dir, decrypt_string.decrypt(new int[]{63419, 218, 217, 212, 201, 207, 214, 200, 220, 149, 207, 195, 207}));
    }

    public static File getTempFile(File dir) {
        return new File(dir, decrypt_string.decrypt(new int[]{7904, 131, 129, 140, 140, 130, 129, 131, 139, 206, 138, 147, 143, 142}));
    }

    public static File getEventFile(File dir) {
        return new File(getNamedFile(AppContext.getContext(), dir.getName()), decrypt_string.decrypt(new int[]{26983, 10, 2, 10, 14, 9, 1, 8, 73, 19, 31, 19}));
    }

    public static File getLockFile(File dir) {
        return new File(dir, decrypt_string.decrypt(new int[]{60553, 253, 230, 228, 235, 250, 253, 230, 231, 236, 167, 253, 241, 253}));
    }

    public static File getMetaFile(File dir) {
        return new File(getNamedFile(AppContext.getContext(), dir.getName()), decrypt_string.decrypt(new int[]{48429, 93, 89, 69, 95, 72, 76, 73, 94, 3, 89, 85, 89}));
    }

    public static File getCacheFile(Context context) {
        int[] ints;
        ints = new int[]{26244, 229, 244, 233, 237, 234, 247, 237, 227, 236, 240, 171, 199, 246, 229, 247, 236, 200, 235, 227, 215, 237, 233, 244, 232, 225};
        return new File(getFilesDirPath(context), decrypt_string.decrypt(ints));
    }

    public static File getMinidumpFile(File dir) {
        return new File(getNamedFile(AppContext.getContext(), dir.getName()), decrypt_string.decrypt(new int[]{41003, 71, 68, 76, 72, 74, 95, 5, 95, 83, 95}));
    }

    public static File getCrashFile(File dir) {
        int[] ints;
        ints = new int[]{39809, 243, 238, 244, 239, 245, 232, 239, 228, 242, 175, 245, 249, 245};
        return new File(getNamedFile(AppContext.getContext(), dir.getName()), decrypt_string.decrypt(ints));

    }

    public static File getBackupFile(File dir) {
        return new File(dir,decrypt_string.decrypt(new int[]{25843,155,150,146,151,150,129,221,145,154,157}));
    }

    public static File getTombstoneFile(File dir) {
        return new File(getNamedFile(AppContext.getContext(), dir.getName()), decrypt_string.decrypt(new int[]{58829, 161, 168, 172, 166, 169, 146, 185, 165, 191, 168, 172, 169, 190, 227, 185, 181, 185}));
    }

    public static File getFileInDir(File dir) {
        return new File(dir, decrypt_string.decrypt(new int[]{11086, 40, 34, 33, 41, 96, 58, 54, 58}));
    }

    public static File getCompressedFile(File dir) {
        return new File(getNamedFile(AppContext.getContext(), dir.getName()), decrypt_string.decrypt(new int[]{62666, 190, 162, 184, 175, 171, 174, 185, 228, 190, 178, 190}));
    }

    public static String getFormattedName() {
        // The identifier is the single format argument.
        return String.format(decrypt_string.decrypt(new int[]{25417, 44, 39, 58, 60, 59, 44, 22, 108, 58}), new Object[]{AppContext.getIdentifier()});
    }

    public static File getSessionDir(Context context) {
        return new File(getFilesDirPath(context), decrypt_string.decrypt(new int[]{6155, 106, 123, 102, 98, 101, 120, 98, 108, 99, 127, 36, 72, 121, 106, 120, 99, 72, 100, 102, 102, 100, 101, 71, 100, 108}));
    }

    public static File getPendingFile(File dir) {
        return new File(getNamedFile(AppContext.getContext(), dir.getName()), decrypt_string.decrypt(new int[]{25234, 244, 246, 225, 188, 230, 234, 230}));
    }

    public static File getSuffixedFile(File dir, String suffix) {
        // The result lies inside dir and repeats its name. Example: directory a with suffix
        // .tmp gives a/a.tmp.
        return new File(dir, dir.getName() + suffix);
    }

    public static String getPrefixedName(String name) {
        // A null argument becomes the text "null" after the prefix.
        return decrypt_string.decrypt(new int[]{18507, 47, 42, 57, 63, 20}).concat(String.valueOf(name));
    }

    public static File getAppFile(String name) {
        return new File(getNamedFile(AppContext.getContext(), name), decrypt_string.decrypt(new int[]{40538, 60, 62, 41, 116, 46, 34, 46}));
    }

    /** Where Java crash folders are written. */
    public static File getCrashDir(Context context) {
        return new File(getRootDir(context), "crash");
    }

    /** The crash folder when no context is known yet. */
    public static File getDefaultCrashDir() {
        return new File(getBaseDir(), "crash");
    }

    /** Reports that could not be removed after upload, kept for a retry. */
    public static File getPendingUploadDir(Context context) {
        return new File(getRootDir(context), "pending");
    }

    /** The native crash folders that the native handler writes. */
    public static File getNativeCrashDir(Context context) {
        return new File(getRootDir(context), "native");
    }

    /** Native crash info folders of earlier runs. */
    public static File getNativeInfoDir(Context context) {
        return new File(getRootDir(context), "native_info");
    }

    /** The folder a batch of one crash's reports is split into. */
    public static File getBatchDir(Context context, String name) {
        return new File(new File(getRootDir(context), "batch"), name);
    }

    /** The folder of an older SDK version, removed on upload. */
    public static File getLegacyDir(Context context) {
        return new File(getFilesDirPath(context), "insight_legacy");
    }

    /** The record file of a native crash folder. */
    public static File getRecordFile(File dir) {
        return new File(dir, "record.json");
    }

    /** The merged record of a native crash folder. */
    public static File getMergedFile(File dir) {
        return new File(dir, "merged.json");
    }

    /** The crash marker of a process. */
    public static File getProcessFile(String processName) {
        return new File(getRootDir(AppContext.getContext()), "process_" + processName);
    }

    /** A new folder name: the time and a random part. */
    public static String newDirName() {
        return System.currentTimeMillis() + "_" + java.util.UUID.randomUUID().toString().substring(0, 8);
    }
}
