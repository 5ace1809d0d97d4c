/*
 * Serves two separate jobs. An instance parses the backup copy of a native crash config file into
 * a string map and reports whether all required keys are present. The static prepareAsync, run on
 * the ExecutorHub executor, extracts a named native library into the app's files directory. A
 * static map of stored marker values lets it skip extraction when the library is already prepared,
 * and a failed extraction is retried once after three seconds.
 */
package com.ralnevan.insight.nativelib;

import android.text.TextUtils;
import android.util.Log;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.Logger2;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.EventRecorder;
import com.ralnevan.insight.runtime.ExceptionLogger;
import com.ralnevan.insight.runtime.ExecutorHub;
import com.ralnevan.insight.sysinfo.FileUtils2;
import com.ralnevan.insight.sysinfo.PathUtils;
import com.common.decrypt_string;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class NativeReportInfo {

    /**
     * Null when no usable backup file was found; only the constructor assigns it.
     */
    private Map<String, String> info;

    /**
     * Shared by every prepareAsync task; the first task to run fills it from disk and later tasks
     * read it from memory.
     */
    private static HashMap<String, String> fileHashes;

    public NativeReportInfo(File cfgFile) {

        // The backup copy of cfgFile is read, not cfgFile itself.
        File bkFile = PathUtils.getBackupFile(cfgFile);

        // A missing or empty backup leaves info null, so isInfoComplete returns false.
        if (!bkFile.exists() || bkFile.length() == 0) {
            return;
        }

        String content = NativeImpl.readFile(bkFile.getAbsolutePath());

        if (content == null) {
            return;
        }

        // String.split treats each separator as a regular expression and drops trailing empty
        // parts. An entry is kept only when it splits into exactly two parts, and a later
        // duplicate key replaces the earlier one.
        String[] arr = content.split(decrypt_string.decrypt(new int[]{45552, 250}));
        info = new HashMap<String, String>();
        for (String item : arr) {
            String[] kv = item.split(decrypt_string.decrypt(new int[]{23382, 107}));
            if (kv.length == 2) {
                info.put(kv[0], kv[1]);
            }
        }

    }

    /**
     * The info counts as complete only when the map was parsed, is non-empty, and all seven
     * required keys have non-empty values; the first missing key returns false.
     */
    public boolean isInfoComplete() {

        if (info == null || info.isEmpty() || TextUtils.isEmpty(info.get(decrypt_string.decrypt(new int[]{58229, 5, 7, 26, 22, 16, 6, 6, 42, 27, 20, 24, 16})))) {
            return false;
        }

        if (TextUtils.isEmpty(info.get(decrypt_string.decrypt(new int[]{50511, 44, 61, 46, 60, 39, 16, 59, 39, 61, 42, 46, 43, 16, 33, 46, 34, 42})))) {
            return false;
        }

        if (TextUtils.isEmpty(info.get(decrypt_string.decrypt(new int[]{7113, 185, 160, 173})))) {
            return false;
        }

        if (TextUtils.isEmpty(info.get(decrypt_string.decrypt(new int[]{19720, 124, 97, 108})))) {
            return false;
        }

        if (TextUtils.isEmpty(info.get(decrypt_string.decrypt(new int[]{11481, 170, 173, 184, 171, 173, 134, 173, 176, 180, 188})))) {
            return false;
        }

        if (TextUtils.isEmpty(info.get(decrypt_string.decrypt(new int[]{46315, 136, 153, 138, 152, 131, 180, 159, 130, 134, 142})))) {
            return false;
        }

        return !TextUtils.isEmpty(info.get(decrypt_string.decrypt(new int[]{39883, 184, 162, 172, 165, 170, 167, 148, 167, 162, 165, 174})));


    }

    /**
     * Reads a single key and needs info to be non-null, which a true result from isInfoComplete
     * ensures.
     */
    public String getValue() {
        return info.get(decrypt_string.decrypt(new int[]{4571, 168, 178, 188, 181, 186, 183, 132, 183, 178, 181, 190}));
    }

    /**
     * Returns the live map rather than a copy; it is null when the constructor found nothing.
     */
    public Map<String, String> getInfo() {
        return info;
    }

    public static String getFilesDirPath() {
        return AppContext.getContext().getFilesDir() + decrypt_string.decrypt(new int[]{7790, 65, 15, 30, 3, 7, 0, 29, 7, 9, 6, 26, 65, 29, 11, 2, 8, 2, 7, 12, 65});
    }

    /**
     * Built on the same base directory as getFilesDirPath, with libName and a fixed suffix
     * appended.
     */
    public static String getDirPath(String libName) {
        return AppContext.getContext().getFilesDir() + decrypt_string.decrypt(new int[]{24135, 104, 38, 55, 42, 46, 41, 52, 46, 32, 47, 51, 104, 52, 34, 43, 33, 43, 46, 37, 104, 43, 46, 37}) + libName + decrypt_string.decrypt(new int[]{4430, 96, 61, 33});
    }

    public static void prepareAsync(final String libName) {

        ExecutorHub.getInstance().post(new Runnable() {

            // The flag lives in the Runnable itself, so it survives the delayed repost of this
            // same object.
            private boolean retried = false;

            @Override
            public void run() {

                // Only the first task scans the directory; later tasks reuse the filled map.
                if (fileHashes == null) {

                    fileHashes = new HashMap<String, String>();
                    File crashInfoDir = new File(AppContext.getContext().getFilesDir(), decrypt_string.decrypt(new int[]{63636, 187, 245, 228, 249, 253, 250, 231, 253, 243, 252, 224, 187, 231, 241, 248, 242, 248, 253, 246, 187}));

                    String[] children = crashInfoDir.list();

                    if (children != null) {
                        for (String fileName : children) {
                            // Files with the first suffix hold stored markers, keyed by the file
                            // name minus its last four characters. Files with the second suffix
                            // are kept, and every other entry is deleted recursively.
                            if (fileName.endsWith(decrypt_string.decrypt(new int[]{52862, 80, 8, 27, 12}))) {
                                try {
                                    // A read failure is logged and that entry is skipped, so the
                                    // library counts as not prepared.
                                    fileHashes.put(fileName.substring(0, fileName.length() - 4), FileUtils2.readTextFile(crashInfoDir.getAbsolutePath() + decrypt_string.decrypt(new int[]{29973, 58}) + fileName, decrypt_string.decrypt(new int[]{17325, 167})));
                                } catch (Throwable e) {
                                    Logger2.init();
                                    ExceptionLogger.log(e, decrypt_string.decrypt(new int[]{11244, 162, 188, 184, 164, 179, 175, 173, 184, 175, 164}));
                                }
                            } else if (!fileName.endsWith(decrypt_string.decrypt(new int[]{34833, 63, 98, 126}))) {
                                FileUtils2.deleteRecursively(new File(crashInfoDir, fileName));
                            }
                        }
                    }
                }

                // The library is extracted again unless its stored value equals a fixed expected
                // string and the output file exists; a missing map entry gives null, which never
                // matches.
                String hashCode = fileHashes.get(libName);
                if (!decrypt_string.decrypt(new int[]{63614, 76, 78, 78, 70, 83, 76, 78, 76, 75, 78, 73, 78, 79, 79, 77, 78, 74, 76, 71}).equals(hashCode)
                        || !new File(getDirPath(libName)).exists()) {

                    EventRecorder.record(decrypt_string.decrypt(new int[]{14032, 165, 160, 180, 177, 164, 181, 131, 191}), libName);

                    File outFile = new File(getDirPath(libName));
                    // Parent directories are created and any old file is deleted so the extraction
                    // starts fresh.
                    outFile.getParentFile().mkdirs();
                    if (outFile.exists()) {
                        outFile.delete();
                    }
                    if (AppContext.getConfig().isDebugMode()) {
                        Log.w(decrypt_string.decrypt(new int[]{59338, 164, 186, 190, 162}), decrypt_string.decrypt(new int[]{36058, 190, 181, 143, 180, 170, 187, 185, 177, 150, 179, 184, 168, 187, 168, 163, 224, 250}) + libName);
                    }

                    String result = null;
                    try {
                        // A null result takes the branch that stores the marker, and a non-null
                        // result is handled as a failure.
                        result = NativeLibLoader.extractLibrary(AppContext.getContext(), libName, outFile);
                    } catch (Throwable e) {
                        EventRecorder.record(decrypt_string.decrypt(new int[]{58311, 178, 183, 163, 166, 179, 162, 148, 168, 130, 181, 181, 168, 181}), libName);
                        Logger2.init();
                        ExceptionLogger.log(e, decrypt_string.decrypt(new int[]{57270, 248, 230, 226, 254, 233, 245, 247, 226, 245, 254}));
                    }

                    if (result == null) {
                        hashCode = decrypt_string.decrypt(new int[]{14325, 199, 197, 197, 205, 216, 199, 197, 199, 192, 197, 194, 197, 196, 196, 198, 197, 193, 199, 204});
                        // The marker is stored in memory under outFile's name and written to a
                        // file named after libName. A failed write is ignored, so the marker then
                        // lasts only for this process.
                        fileHashes.put(outFile.getName(), hashCode);
                        try {
                            FileUtils2.writeText(new File(AppContext.getContext().getFilesDir() + decrypt_string.decrypt(new int[]{30961, 222, 144, 129, 156, 152, 159, 130, 152, 150, 153, 133, 222, 130, 148, 157, 151, 157, 152, 147, 222}) + libName + decrypt_string.decrypt(new int[]{21369, 87, 15, 28, 11})), hashCode, false);
                        } catch (Throwable th) {
                            // a failed write is ignored
                        }
                        EventRecorder.record(decrypt_string.decrypt(new int[]{35808, 149, 144, 132, 129, 148, 133, 179, 143, 179, 149, 131, 131, 133, 147, 147}), libName);
                    } else {
                        // retry once after a delay
                        if (!retried) {
                            retried = true;
                            EventRecorder.record(decrypt_string.decrypt(new int[]{13074, 103, 98, 118, 115, 102, 119, 65, 125, 66, 125, 97, 102, 64, 119, 102, 96, 107}), libName);
                            ExecutorHub.getInstance().postDelayed(this, 3000L);
                            return;
                        }
                        EventRecorder.record(decrypt_string.decrypt(new int[]{60787, 6, 3, 23, 18, 7, 22, 32, 28, 53, 18, 26, 31, 22, 23}), libName);
                        return;
                    }
                }
            }

        });
    }

}
