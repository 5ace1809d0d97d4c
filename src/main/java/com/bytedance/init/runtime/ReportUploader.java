/*
 * Uploads cached report files from the log directory and clears the dump directory about once a
 * day. uploadAll runs the daily cleanup in every process, but only the main process walks the log
 * directory. For each file it checks UploadRecordStore, loads the file as a ConfigModel, adds a
 * marker field to its JSON and sends it through ReportSender. A file that was sent but could not
 * be deleted is recorded, so a later pass deletes it instead of sending it again.
 */
package com.bytedance.init.runtime;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.init.CrashContext;
import com.bytedance.crash.info.CachePaths;
import com.bytedance.crash.info.DiagLog;
import com.bytedance.crash.info.FileUtils2;
import com.bytedance.crash.report.ConfigModel;
import com.bytedance.report.sender.ReportSender;
import com.bytedance.crash.init.store.UploadRecordStore;
import com.bytedance.crash.init.store.model.FileRecord;
import com.common.decrypt_string;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;

public final class ReportUploader {
    private Context context;

    public ReportUploader(Context context) {
        this.context = context;
    }

    /**
     * Non-main processes only run the dump-directory cleanup, so only the caller that passes true
     * sends cached files.
     */
    public void uploadAll(boolean isMainProcess) {
        throttleUploadTime();
        if (isMainProcess) {
            uploadCachedFiles();
        }
    }

    /**
     * On the first run this stores the current time under a preference key and deletes nothing.
     * After that, once more than 86,400,000 ms have passed since the stored time, it deletes the
     * dump directory and resets the stamp. Example: a stored value of 1,000 and a current time of
     * 86,401,001 give a gap of 86,400,001, which triggers the deletion.
     */
    private void throttleUploadTime() {
        String key = decrypt_string.decrypt(new int[]{30379, 195, 194, 216, 223, 196, 217, 210, 244, 223, 194, 198, 206});
        try {
            SharedPreferences prefs = context.getSharedPreferences(decrypt_string.decrypt(new int[]{63928, 214, 200, 204, 208}),
                    Context.MODE_PRIVATE);
            long lastTime = prefs.getLong(key, -1L);
            // The -1 default marks a missing key, so the first call only records the time and
            // never wipes the directory.
            if (lastTime < 0L) {
                prefs.edit().putLong(key, System.currentTimeMillis()).apply();
                return;
            }
            if (System.currentTimeMillis() - lastTime > 86400000) { // One Day
                FileUtils2.deleteFile(CachePaths.getDumpDir(context));
                prefs.edit().putLong(key, System.currentTimeMillis()).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles at most 50 files per call, in descending pathname order, and keeps going past errors
     * in single files.
     */
    private void uploadCachedFiles() {
        File logDir = CachePaths.getLogDir(context);
        File[] files = listFilesWithSuffix(logDir, decrypt_string.decrypt(new int[]{52339, 93, 29, 3, 7, 27}));
        // The listing is null when the directory does not exist, and File.listFiles can also
        // return null on an I/O error.
        if (files == null) {
            return;
        }
        // File compares by pathname, so this sort is descending lexicographic, and the 50-file cap
        // keeps the highest-sorting names.
        Arrays.sort(files, Collections.reverseOrder());
        for (int i = 0; i < files.length && i < 50; i++) {
            File file = files[i];
            try {
                // A recorded path was sent earlier but could not be deleted, so it is deleted now
                // and not sent again.
                if (UploadRecordStore.getInstance().isRecorded(file.getAbsolutePath())) {
                    FileUtils2.deleteFile(file);
                    continue;
                }
                ConfigModel config = FileUtils2.loadConfig(file.getAbsolutePath());
                // Files that fail to load or have no JSON body stay on disk untouched and are
                // tried again on the next call.
                if (config == null || config.getJson() == null) {
                    continue;
                }
                JSONObject jsonPayload = config.getJson();
                resolveReportType(file.getName(), jsonPayload);
                JSONObject body = config.getJson();
                String markerKey = decrypt_string.decrypt(new int[]{27765, 0, 5, 25, 26, 20, 17, 42, 6, 22, 16, 27, 16});
                String markerValue = decrypt_string.decrypt(new int[]{51081, 229, 232, 252, 231, 234, 225, 214, 250, 234, 232, 231});
                body.put(markerKey, markerValue);
                // The && short-circuits. Deletion is tried only after a successful send, and the
                // record is written only when that deletion fails. A failed send leaves the file
                // in place for a later retry.
                if (ReportSender.send(config.getUrl(), jsonPayload.toString(), config.getType()).isSuccess()
                        && !FileUtils2.deleteFile(file)) {
                    UploadRecordStore.getInstance().record(FileRecord.of(file.getAbsolutePath()));
                }
            } catch (Exception e) {
                DiagLog.warn(e);
            }
        }
    }

    /**
     * Maps a file's name prefix to a CrashContext. Two prefixes map straight to BASIC and DEVICE.
     * A third prefix reads two integer flags from the payload, and the first flag wins, giving
     * FLAGGED before TASK. Any other name gives null.
     */
    private CrashContext resolveReportType(String fileName, JSONObject payload) {
        if (payload == null && TextUtils.isEmpty(fileName)) {
            return null;
        }
        if (fileName.startsWith(decrypt_string.decrypt(new int[]{1146, 22, 27, 15, 20, 25, 18, 37}))) {
            return CrashContext.BASIC;
        }
        if (fileName.startsWith(decrypt_string.decrypt(new int[]{31757, 108, 99, 127, 82}))) {
            return CrashContext.DEVICE;
        }
        if (fileName.startsWith(decrypt_string.decrypt(new int[]{35785, 163, 168, 191, 168, 150}))) {
            String firstFlagKey = decrypt_string.decrypt(new int[]{24826, 147, 137, 165, 158, 155, 136, 142});
            // optInt gives 0 for an absent or non-numeric key, so only an explicit 1 selects the
            // type.
            if (payload.optInt(firstFlagKey) == 1) {
                return CrashContext.FLAGGED;
            }
            String secondFlagKey = decrypt_string.decrypt(new int[]{53354, 3, 25, 32, 11, 28, 11});
            if (payload.optInt(secondFlagKey) == 1) {
                return CrashContext.TASK;
            }
        }
        return null;
    }

    /**
     * Returns null when the directory does not exist and every entry when the suffix is empty.
     * Otherwise it returns the entries whose names pass the filter.
     */
    private File[] listFilesWithSuffix(File dir, final String suffix) {
        if (!dir.exists()) {
            return null;
        }
        if (TextUtils.isEmpty(suffix)) {
            return dir.listFiles();
        }
        // the filter matches a fixed suffix, not the one passed in
        FilenameFilter filter = new FilenameFilter() {
            public boolean accept(File parentDir, String name) {
                return name != null && name.endsWith(decrypt_string.decrypt(new int[]{13476, 138, 202, 212, 208, 204}));
            }
        };
        return dir.listFiles(filter);
    }
}
