/*
 * Gathers crash records left on disk by earlier runs, sorts them into named batches, adds device
 * and runtime details to each, and passes them to upload or envelope-writing helpers before
 * deleting them. A call to upload(true) first fills the shared batches map from the native info,
 * Java crash and native crash directories, then processes the unnamed default batch at once. Named
 * batches wait in the map until stopAndRecord runs, either from checkLater's 5-second polling or
 * from the task posted by scheduleUpload. For every batch the native pass runs before the Java
 * pass, because the native pass may claim the batch's primary crash and the Java pass then marks
 * its own files as secondary. finish sets the stopped flag and drops the map, so later
 * stopAndRecord and checkLater calls return at once.
 */
package com.ralnevan.insight.storage2;

import android.content.Context;
import android.text.TextUtils;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.Logger2;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.attach.AttachmentUploader;
import com.ralnevan.insight.crash.CrashHandler;
import com.ralnevan.insight.db.UploadRecordStore;
import com.ralnevan.insight.entity.BodyFiller;
import com.ralnevan.insight.entity.ExpiryConfig;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.LogEntity;
import com.ralnevan.insight.identity.DeviceId;
import com.ralnevan.insight.reporting.CustomReporter;
import com.ralnevan.insight.nativecrash.NativeCrashFiles;
import com.ralnevan.insight.nativecrash.NativeCrashSession;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.report.CrashInfo;
import com.ralnevan.insight.runtime.ConfigStore;
import com.ralnevan.insight.runtime.ExceptionLogger;
import com.ralnevan.insight.runtime.ExecutorHub;
import com.ralnevan.insight.runtime.KeyChecker;
import com.ralnevan.insight.runtime.RuntimeCache;
import com.ralnevan.insight.runtime.RuntimeFilter;
import com.ralnevan.insight.runtime.RuntimeInfo;
import com.ralnevan.insight.sysinfo.FileUtils2;
import com.ralnevan.insight.sysinfo.NetworkUtils;
import com.ralnevan.insight.sysinfo.PathUtils;
import com.ralnevan.insight.sysinfo.StorageUtils;
import com.ralnevan.insight.sysinfo.SystemInfoUtils;
import com.common.decrypt_string;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CrashUploader {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile CrashUploader instance;
    /**
     * Maps a batch name to its batch. It is null before upload(true) has collected and again after
     * finish, and stopAndRecord does nothing while it is null.
     */
    private HashMap<String, CrashBatch> batches;
    /**
     * Holds the unnamed default batch only while upload is collecting and processing; it is set
     * back to null when that work ends, so a later upload(true) collects again.
     */
    private CrashBatch currentBatch;
    private Context context;
    private List<File> crashFiles = new ArrayList<>();
    private List<File> otherFiles = new ArrayList<>();
    /**
     * Holds -1 until stopAndRecord first decides, then 1 for full upload (config present and full
     * upload enabled) or 0 otherwise; after that the decision is reused.
     */
    private int reportMode = -1;
    /**
     * Set only by finish. It is read by tasks that run on the executor thread, so it is volatile.
     */
    private volatile boolean stopped = false;

    private CrashUploader(Context context) {
        this.context = context;
    }

    /**
     * Loads one Java crash directory into a CrashInfo and, except for ANR and untyped records,
     * adds crash and end times, runtime details, filter tags, device id and storage data to its
     * JSON. Returns null for a plain file, which is deleted. If an exception occurs, it deletes
     * the directory and returns whatever was built before the exception, possibly null.
     */
    private CrashInfo readCrashFile(File file, CrashType crashType, String processName, long crashTime, long endTime) {
        String dataKey = decrypt_string.decrypt(new int[]{31065, 61, 56, 45, 56});
        String markerKey = decrypt_string.decrypt(new int[]{5170, 71, 92, 83, 71, 70, 90, 87, 92, 70, 91, 81, 109, 68, 87, 64, 65, 91, 93, 92});
        String fallbackTime = decrypt_string.decrypt(new int[]{45567, 138, 145, 148, 145, 144, 136, 145});
        String flagValue = decrypt_string.decrypt(new int[]{11330, 54, 48, 55, 39});
        String flagKey = decrypt_string.decrypt(new int[]{61384, 160, 169, 187, 151, 172, 189, 165, 184});
        String listKey = decrypt_string.decrypt(new int[]{57385, 69, 70, 78, 74, 72, 93});
        String headerKey = decrypt_string.decrypt(new int[]{21662, 246, 251, 255, 250, 251, 236});
        String timeKey = decrypt_string.decrypt(new int[]{48239, 3, 14, 28, 27, 46, 3, 6, 25, 10, 59, 6, 2, 10});
        String filterGroup = decrypt_string.decrypt(new int[]{52810, 44, 35, 38, 62, 47, 56, 57});
        CrashInfo crashInfo = null;
        try {
            // A crash record must be a directory; a stray plain file here is removed.
            if (file.isFile()) {
                FileUtils2.deleteRecursively(file);
                return null;
            }
            boolean isLaunch = crashType == CrashType.LAUNCH;
            // Untyped entries come from names that could not be split or parsed in
            // collectJavaFiles; their stored record is the file inside the directory that has the
            // directory's own name.
            if (crashType == null) {
                return FileUtils2.readCrashInfo(new File(file, file.getName()).getAbsolutePath());
            }
            crashInfo = FileUtils2.buildCrashInfo(file, crashType);
            JSONObject json = crashInfo.getJson();
            // With no JSON the directory is removed but the object is still returned;
            // uploadJavaBatch sees the null JSON and skips it.
            if (crashInfo.getJson() == null) {
                FileUtils2.deleteRecursively(file);
                return crashInfo;
            }
            // ANR records go back as built, with none of the enrichment below.
            if (crashType == CrashType.ANR) {
                return crashInfo;
            }
            // The crash and end times parsed from the directory name are written into the body.
            json.put(decrypt_string.decrypt(new int[]{26547, 208, 193, 210, 192, 219, 236, 199, 218, 222, 214}), crashTime);
            json.put(decrypt_string.decrypt(new int[]{17229, 44, 61, 61, 18, 62, 57, 44, 63, 57, 18, 57, 36, 32, 40}), endTime);
            JSONObject header = json.optJSONObject(headerKey);
            // A missing header is rebuilt from the crash time. A launch crash instead has its
            // header taken out of the body, because the header is placed beside the wrapped entry
            // at the end.
            if (header == null) {
                header = Header.create(crashTime).toJson();
            } else if (isLaunch) {
                json.remove(headerKey);
            }
            String headerValue = header.optString(decrypt_string.decrypt(new int[]{36923, 72, 95, 80, 100, 77, 94, 73, 72, 82, 84, 85, 100, 85, 90, 86, 94}), null);
            // Fallback used when the header does not carry that field.
            if (headerValue == null) {
                headerValue = decrypt_string.decrypt(new int[]{8043, 89, 91, 91, 83, 70, 89, 91, 89, 94, 91, 92, 91, 90, 90, 88, 91, 95, 89, 82});
            }
            LogEntity.addFilter(json, filterGroup, decrypt_string.decrypt(new int[]{17252, 23, 0, 15, 59, 18, 1, 22, 23, 13, 11, 10}), headerValue);
            JSONArray list = json.optJSONArray(listKey);
            // Runtime details are collected for the process only when the body has no list or an
            // empty one.
            if (list == null || list.length() == 0) {
                json.put(listKey, RuntimeInfo.collect(processName));
            }
            LogEntity.addFilter(json, filterGroup, flagKey, flagValue);
            // Checked after the list may have been filled, so the tag on the next line records
            // whether the list ended up non-empty.
            boolean empty = IoUtils.isEmpty(json, listKey);
            LogEntity.addFilter(json, filterGroup, decrypt_string.decrypt(new int[]{44530, 154, 147, 129, 173, 158, 157, 149, 145, 147, 134}), String.valueOf(!empty));
            LogEntity.addFilter(json, filterGroup, decrypt_string.decrypt(new int[]{60644, 137, 129, 137, 139, 150, 157, 187, 136, 129, 133, 143}), String.valueOf(LogEntity.getCrashState(processName)));
            LogEntity.addFilter(json, filterGroup, decrypt_string.decrypt(new int[]{4176, 54, 52, 15, 60, 53, 49, 59}), String.valueOf(LogEntity.getRunState(processName)));
            LogEntity.addFilter(json, filterGroup, decrypt_string.decrypt(new int[]{34447, 251, 231, 253, 234, 238, 235, 252, 208, 227, 234, 238, 228}), String.valueOf(LogEntity.getExitState(processName)));
            LogEntity.addFilter(json, filterGroup, decrypt_string.decrypt(new int[]{26043, 210, 200, 228, 141, 143, 228, 223, 222, 205, 210, 216, 222, 200}), String.valueOf(Header.getDeviceFlag()));
            LogEntity.addFilter(json, filterGroup, decrypt_string.decrypt(new int[]{53563, 82, 72, 100, 13, 15, 100, 73, 78, 85, 79, 82, 86, 94}), String.valueOf(NativeImpl.getRuntimeFlag()));
            LogEntity.addFilter(json, filterGroup, decrypt_string.decrypt(new int[]{47669, 92, 70, 106, 77, 13, 3, 106, 81, 80, 67, 92, 86, 80, 70}), String.valueOf(Header.getAppFlag()));
            LogEntity.addFilter(json, filterGroup, decrypt_string.decrypt(new int[]{40494, 70, 79, 93, 113, 67, 75, 67, 71, 64, 72, 65, 113, 72, 71, 66, 75}), String.valueOf(PathUtils.getProcessFile(processName).exists()));
            LogEntity.addFilter(json, filterGroup, decrypt_string.decrypt(new int[]{18399, 182, 172, 128, 173, 176, 176, 171}), String.valueOf(NativeCrashSession.getRecordState()));
            json.put(decrypt_string.decrypt(new int[]{32177, 221, 208, 196, 223, 210, 217, 238, 213, 216, 213}), DeviceId.getDeviceId(this.context));
            json.put(decrypt_string.decrypt(new int[]{2527, 188, 173, 190, 172, 183, 128, 170, 170, 182, 187}), file.getName());
            try {
                // Compares the cached timestamp with the crash time. For example, a cached
                // 1,000,030,000 against a crash at 1,000,000,000 differs by 30,000 ms, below the
                // 60,000 ms limit, so the first label is used; a 90,000 ms gap picks the second. A
                // missing or unparsable timestamp throws and the catch stores the fallback value
                // instead.
                long parsedTime = Long.parseLong(RuntimeCache.findTimestamp(crashTime, processName));
                long diff = Math.abs(parsedTime - crashTime);
                String timeState = diff < 60000L
                        ? decrypt_string.decrypt(new int[]{63257, 37, 57, 47, 41, 106})
                        : decrypt_string.decrypt(new int[]{47984, 78, 80, 70, 64, 3});
                LogEntity.addFilter(json, filterGroup, timeKey, timeState);
                json.put(timeKey, String.valueOf(parsedTime));
            } catch (Throwable unused) {
                json.put(timeKey, fallbackTime);
                LogEntity.addFilter(json, filterGroup, timeKey, fallbackTime);
            }
            json.put(flagKey, flagValue);
            // Storage details are attached only when the body does not already carry that key.
            if (json.opt(decrypt_string.decrypt(new int[]{9092, 247, 240, 235, 246, 229, 227, 225})) == null) {
                AppContext.getContext();
                LogEntity.addStorageInfo(json, StorageUtils.collectStorageInfo());
            }
            // Tagged only when the header reports the mark.
            if (Header.isMarked(header)) {
                LogEntity.addFilter(json, filterGroup, markerKey, markerKey);
            }
            BodyFiller.fill(json);
            crashInfo.getJson().put(decrypt_string.decrypt(new int[]{21397, 224, 229, 249, 250, 244, 241, 202, 230, 246, 240, 251, 240}), decrypt_string.decrypt(new int[]{54102, 58, 55, 35, 56, 53, 62, 9, 37, 53, 55, 56}));
            if (isLaunch) {
                // Launch crashes are wrapped into a new body holding the entry and its header.
                JSONObject wrapper = new JSONObject();
                // The entry's existing value under the data key is moved to another key, so that
                // the data key of the new wrapper can hold a one-element array with this entry;
                // uploadJavaBatch later reads element 0 of that array.
                json.put(decrypt_string.decrypt(new int[]{17830, 195, 208, 195, 200, 210, 249, 210, 223, 214, 195}), decrypt_string.decrypt(new int[]{36226, 241, 246, 227, 240, 246, 221, 225, 240, 227, 241, 234}));
                json.put(decrypt_string.decrypt(new int[]{37820, 207, 200, 221, 223, 215}), json.remove(dataKey));
                wrapper.put(dataKey, new JSONArray().put(json));
                wrapper.put(headerKey, header);
                crashInfo.setJson(wrapper);
            } else {
                // Non-launch bodies stay flat and get this field set to 1.
                json.put(decrypt_string.decrypt(new int[]{21016, 113, 107, 82, 121, 110, 121}), 1);
            }
            return crashInfo;
        } catch (Throwable th) {
            // Any failure deletes the directory so the same broken record is not read again on the
            // next start.
            FileUtils2.deleteRecursively(file);
            Logger2.getInstance();
            ExceptionLogger.report(th, decrypt_string.decrypt(new int[]{34491, 245, 235, 239, 243, 228, 248, 250, 239, 248, 243}));
            return crashInfo;
        }
    }

    /**
     * Creates the single instance lazily with the application context from AppContext; the second
     * null check inside the lock stops two threads from both building one.
     */
    public static CrashUploader getInstance() {
        if (instance == null) {
            synchronized (CrashUploader.class) {
                if (instance == null) {
                    instance = new CrashUploader(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns the session's cached JSON when it is non-empty. Otherwise it parses the directory,
     * but only when the session has crash data, is complete and is not ignored. In each of those
     * failing cases the directory is deleted and null is returned.
     */
    private static JSONObject readNativeJson(NativeCrashSession nativeCrashSession) {
        JSONObject json = nativeCrashSession.getCachedJson();
        if (json == null || json.length() == 0) {
            if (AppContext.isDebug()) {
                nativeCrashSession.dumpState();
            }
            if (!nativeCrashSession.hasCrashData()) {
                nativeCrashSession.delete();
                return null;
            } else if (!nativeCrashSession.isComplete()) {
                nativeCrashSession.delete();
                return null;
            } else if (nativeCrashSession.isIgnored()) {
                nativeCrashSession.delete();
                return null;
            } else {
                nativeCrashSession.parse();
                return nativeCrashSession.toJson();
            }
        }
        return json;
    }

    /**
     * Handles each Java crash of a batch: reads and enriches it, drops records that lack JSON or a
     * header, and sends untyped records directly. Typed records are split into parts together with
     * their events file, and each part is uploaded with an attachment. The directory is then
     * deleted, and the JSON is dispatched by crash type. In partial mode only the primary crash
     * passes through the runtime filter; the other crashes get status 2010.
     */
    private void uploadJavaBatch(final CrashBatch crashBatch, boolean fullUpload, RuntimeFilter runtimeFilter) {
        String optionKey = decrypt_string.decrypt(new int[]{38045, 254, 239, 252, 238, 245, 194, 233, 245, 239, 248, 252, 249, 194, 243, 252, 240, 248});
        String tag = decrypt_string.decrypt(new int[]{24704, 206, 208, 212, 200, 223, 195, 193, 212, 195, 200});
        String statusKey = decrypt_string.decrypt(new int[]{53312, 33, 41, 36});
        if (crashBatch.javaFiles.isEmpty()) {
            return;
        }
        // Set only when the native pass left no primary; the batch's oldest launch or java crash
        // is then used.
        if (crashBatch.primaryCrash == null) {
            crashBatch.primaryCrash = crashBatch.latestCrash;
        }
        for (CrashFile crashFile : crashBatch.javaFiles) {
            try {
                final File file = crashFile.file;
                CrashType crashType = crashFile.crashType;
                final CrashInfo crashInfo = readCrashFile(file, crashType, crashBatch.name, crashFile.timestamp, crashFile.endTime);
                if (crashInfo == null) {
                    FileUtils2.deleteRecursively(file);
                    continue;
                }
                JSONObject json = crashInfo.getJson();
                if (json == null) {
                    FileUtils2.deleteRecursively(file);
                    continue;
                }
                JSONObject header = json.optJSONObject(decrypt_string.decrypt(new int[]{19055, 7, 10, 14, 11, 10, 29}));
                if (header == null) {
                    FileUtils2.deleteRecursively(file);
                    continue;
                }
                // An untyped record whose nested file exists, or whose name has fewer than five
                // parts, is sent as it is. If the send fails the directory stays on disk for the
                // next run; it is deleted only after a successful send.
                if (crashType == null && (new File(file, file.getName()).exists() || file.getName().split(decrypt_string.decrypt(new int[]{37245, 34})).length < 5)) {
                    if (!CookieCallback.uploadJson(crashInfo.getUrl(), json.toString()).isSuccess()) {
                        continue;
                    }
                    FileUtils2.deleteRecursively(file);
                    continue;
                }
                File eventFile = PathUtils.getEventFile(file);
                // A typed record without its events file cannot be split, so it is discarded.
                if (!eventFile.exists()) {
                    FileUtils2.deleteRecursively(file);
                    continue;
                }
                String separator = decrypt_string.decrypt(new int[]{51215, 5});
                JSONArray events;
                try {
                    // An unreadable events file skips the record without deleting it, so it is
                    // tried again on a later run.
                    events = new JSONArray(FileUtils2.readText(eventFile, separator));
                } catch (Throwable unused) {
                    continue;
                }
                JSONObject target;
                if (crashType == CrashType.LAUNCH) {
                    // For a launch crash the tags go on the entry inside the wrapper that
                    // readCrashFile built, not on the wrapper itself.
                    target = ((JSONArray) json.opt(decrypt_string.decrypt(new int[]{58333, 185, 188, 169, 188}))).optJSONObject(0);
                } else {
                    target = json;
                }
                String nameMarker = decrypt_string.decrypt(new int[]{8090, 243, 253, 244, 245, 232, 255});
                String filterGroup = decrypt_string.decrypt(new int[]{36910, 72, 71, 66, 90, 75, 92, 93});
                // Only the batch's primary crash is reported in full; the others are marked.
                if ((fullUpload || crashBatch.primaryCrash == crashFile) && !crashFile.fileName.contains(nameMarker)) {
                    // A record the runtime filter rejects is deleted without being uploaded.
                    if (runtimeFilter != null && !runtimeFilter.allow(target.optString(decrypt_string.decrypt(new int[]{33916, 31, 14, 29, 15, 20, 35, 17, 24, 73}), decrypt_string.decrypt(new int[]{63674, 222, 223, 220, 219, 207, 214, 206})))) {
                        FileUtils2.deleteRecursively(crashFile.file);
                        continue;
                    }
                } else {
                    try {
                        // The previous status is kept as a filter tag before the header status is
                        // overwritten with 2010.
                        LogEntity.addFilter(target, filterGroup, statusKey, String.valueOf(header.opt(statusKey)));
                        LogEntity.addFilter(target, filterGroup, decrypt_string.decrypt(new int[]{7119, 167, 174, 188, 144, 166, 168, 161, 160, 189, 170}), String.valueOf(crashFile.fileName.contains(nameMarker)));
                        header.put(statusKey, 2010);
                    } catch (Throwable th) {
                        Logger2.getInstance();
                        ExceptionLogger.report(th, tag);
                    }
                }
                LogEntity.addFilter(target, filterGroup, decrypt_string.decrypt(new int[]{55098, 73, 78, 91, 72, 78, 101, 79, 79, 83, 94}), crashBatch.name);
                LogEntity.addFilter(target, filterGroup, decrypt_string.decrypt(new int[]{34344, 68, 77, 73, 67, 119, 92, 64, 90, 77, 73, 76, 91, 119, 75, 71, 93, 70, 92}), String.valueOf(crashBatch.nativeRecordCount));
                LogEntity.addFilter(target, filterGroup, optionKey, target.optString(optionKey, decrypt_string.decrypt(new int[]{63302, 51, 40, 45, 40, 41, 49, 40})));
                // The callback runs once per part; each part is uploaded with a file from the
                // crash directory as its attachment and with the batch directory.
                ExpiryConfig.split(json, events, new ExpiryConfig.Callback() {
                    @Override
                    public final void onResult(JSONObject part) {
                        CookieCallback.uploadWithAttachment(crashInfo.getUrl(), part.toString(), new File(file, decrypt_string.decrypt(new int[]{16549, 201, 202, 194, 255, 204, 213})), PathUtils.getBatchDir(context, crashBatch.name));
                    }
                });
                // If deletion fails, the path is recorded so that collectJavaFiles deletes the
                // directory on the next run instead of uploading it again.
                if (!FileUtils2.deleteRecursively(file)) {
                    UploadRecordStore.getInstance().insert(CustomReporter.create(file.getAbsolutePath()));
                }
                com.ralnevan.insight.storage2.CrashInfo.dispatch(crashType, json);
            } catch (Throwable th) {
                Logger2.getInstance();
                ExceptionLogger.report(th, tag);
                // Any failure while handling one record deletes that record and moves on to the
                // next.
                FileUtils2.deleteRecursively(crashFile.file);
            }
        }
    }

    /**
     * Looks at no more than five entries of the native info directory, in whatever order listFiles
     * returns them. Each directory with the expected suffix becomes, or joins, the batch with the
     * same name. Its record and index files are merged, the merged count is stored, and a
     * non-empty result is written to the merged file. Other entries are deleted.
     */
    private void collectNativeBatches(HashMap<String, CrashBatch> batches) {
        File[] listFiles = PathUtils.getNativeInfoDir(this.context).listFiles();
        if (listFiles == null || listFiles.length == 0) {
            return;
        }
        for (int i = 0; i < listFiles.length && i < 5; i++) {
            File file = listFiles[i];
            try {
                if (file.isDirectory() && file.getName().endsWith(decrypt_string.decrypt(new int[]{33484, 139}))) {
                    String name = file.getName();
                    CrashBatch crashBatch = batches.get(name);
                    if (crashBatch == null) {
                        crashBatch = new CrashBatch(name);
                        batches.put(name, crashBatch);
                    }
                    JSONArray merged = NativeCrashFiles.merge(PathUtils.getRecordFile(file), PathUtils.getIndexFile(file));
                    crashBatch.nativeRecordCount = merged.length();
                    if (crashBatch.nativeRecordCount > 0) {
                        try {
                            // A failed write of the merged file is ignored; the count is still
                            // set.
                            FileUtils2.writeJsonArray(PathUtils.getMergedFile(file), merged);
                        } catch (Throwable unused) {
                        }
                    }
                } else {
                    FileUtils2.deleteRecursively(file);
                }
            } catch (Throwable th) {
                Logger2.getInstance();
                ExceptionLogger.report(th, decrypt_string.decrypt(new int[]{19790, 0, 30, 26, 6, 17, 13, 15, 26, 13, 6}));
                FileUtils2.deleteRecursively(file);
            }
        }
    }

    /**
     * Sorts Java crash directories into batches by splitting each name. Part 0 is the crash time,
     * part 1 the type, part 2 the batch name and part 4 the end time. Names with fewer than five
     * parts, or whose times do not parse, go to the default batch untyped. Directories already
     * recorded in UploadRecordStore are deleted; those that are native or flagged by the crash
     * handler are left on disk.
     */
    private void collectJavaFiles(HashMap<String, CrashBatch> batches, CrashBatch defaultBatch) {
        String tag = decrypt_string.decrypt(new int[]{17455, 97, 127, 123, 103, 112, 108, 110, 123, 108, 103});
        File[] crashDirs = PathUtils.getJavaCrashDir(this.context).listFiles();
        if (crashDirs == null) {
            return;
        }
        // File ordering compares paths, so directories are visited in lexicographically descending
        // path order.
        Arrays.sort(crashDirs, Collections.reverseOrder());
        for (int i = 0; i < crashDirs.length; i++) {
            File file = crashDirs[i];
            try {
                if (UploadRecordStore.getInstance().contains(file.getAbsolutePath())) {
                    FileUtils2.deleteRecursively(file);
                    continue;
                }
                if (FileUtils2.checkNativeCrash(file) || CrashHandler.getInstance().hasFlag(file.getName())) {
                    continue;
                }
                String name;
                // Only directories whose names carry the expected suffix are crash records;
                // anything else is removed.
                if (file.isFile() || !(name = file.getName()).endsWith(decrypt_string.decrypt(new int[]{26749, 58}))) {
                    FileUtils2.deleteRecursively(file);
                    continue;
                }
                String[] parts = name.split(decrypt_string.decrypt(new int[]{57324, 179}));
                if (parts.length < 5) {
                    defaultBatch.javaFiles.add(new CrashFile(file, null));
                    continue;
                }
                long crashTime;
                long endTime;
                try {
                    crashTime = Long.parseLong(parts[0]);
                    endTime = Long.parseLong(parts[4]);
                } catch (Throwable unused) {
                    defaultBatch.javaFiles.add(new CrashFile(file, null));
                    Logger2.getInstance();
                    ExceptionLogger.report(new RuntimeException(decrypt_string.decrypt(new int[]{37263, 234, 253, 253, 175, 233, 224, 253, 226, 238, 251, 175, 236, 253, 238, 252, 231, 219, 230, 226, 234, 181}).concat(String.valueOf(name))), tag);
                    continue;
                }
                String batchName = parts[2];
                String typeName = parts[1];
                CrashType crashType = null;
                // The switch on hash code narrows the choice and equals confirms it. A type name
                // that matches none of the three cases leaves the type null.
                switch (typeName.hashCode()) {
                    case -1109843021:
                        if (typeName.equals(decrypt_string.decrypt(new int[]{14997, 249, 244, 224, 251, 246, 253}))) {
                            crashType = CrashType.LAUNCH;
                        }
                        break;
                    case 96741:
                        if (typeName.equals(decrypt_string.decrypt(new int[]{30294, 55, 56, 36}))) {
                            crashType = CrashType.ANR;
                        }
                        break;
                    case 3254818:
                        if (typeName.equals(decrypt_string.decrypt(new int[]{57340, 150, 157, 138, 157}))) {
                            crashType = CrashType.JAVA;
                        }
                        break;
                }
                CrashBatch batch = batches.get(batchName);
                if (batch == null) {
                    batch = new CrashBatch(batchName);
                    batches.put(batchName, batch);
                }
                // The three-argument constructor sets endTime to -1, so the parsed end time is
                // written afterwards.
                CrashFile crashFile = new CrashFile(file, crashTime, crashType);
                crashFile.endTime = endTime;
                // Remember the oldest launch or java crash of the batch.
                if ((batch.latestCrash == null || batch.latestCrash.timestamp > crashFile.timestamp) && crashType != null && crashType != CrashType.ANR && !name.contains(decrypt_string.decrypt(new int[]{37027, 202, 196, 205, 204, 209, 198}))) {
                    batch.latestCrash = crashFile;
                }
                batch.javaFiles.add(crashFile);
            } catch (Throwable th) {
                Logger2.getInstance();
                ExceptionLogger.report(th, tag);
            }
        }
    }

    /**
     * Returns true as soon as one non-empty entry name has the given suffix, and false when the
     * directory cannot be listed or no entry matches.
     */
    private static boolean hasLogFile(File file) {
        String[] entries = file.list();
        if (entries == null) {
            return false;
        }
        for (String entry : entries) {
            if (!TextUtils.isEmpty(entry) && entry.endsWith(decrypt_string.decrypt(new int[]{2402}))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles the native crashes of a batch, reusing one session by pointing it at each directory
     * in turn. The primary starts as the batch's oldest Java crash. In partial mode the first
     * native crash takes over when there is none; a native crash older than a Java primary also
     * takes over; every other native crash is tagged with status 2010. When the network is up,
     * each body is merged with time-matched config records and written as envelopes before its
     * directory is deleted.
     */
    private void uploadNativeBatch(final CrashBatch crashBatch, boolean fullUpload, RuntimeFilter runtimeFilter) {
        String headerKey = decrypt_string.decrypt(new int[]{37149, 117, 120, 124, 121, 120, 111});
        String optionKey = decrypt_string.decrypt(new int[]{7348, 215, 198, 213, 199, 220, 235, 192, 220, 198, 209, 213, 208, 235, 218, 213, 217, 209});
        String statusKey = decrypt_string.decrypt(new int[]{6984, 41, 33, 44});
        // With no native files the primary is simply the batch's oldest Java crash.
        if (crashBatch.nativeFiles.size() <= 1 && crashBatch.nativeFiles.isEmpty()) {
            crashBatch.primaryCrash = crashBatch.latestCrash;
            return;
        }
        // The network is checked once per batch, not once per file.
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(this.context);
        crashBatch.primaryCrash = crashBatch.latestCrash;
        NativeCrashSession nativeCrashSession = new NativeCrashSession(this.context);
        for (CrashFile crashFile : crashBatch.nativeFiles) {
            final File file = crashFile.file;
            try {
                nativeCrashSession.setDirectory(file);
                JSONObject readNativeJson = readNativeJson(nativeCrashSession);
                if (readNativeJson == null || readNativeJson.length() == 0) {
                    nativeCrashSession.delete();
                    continue;
                }
                if (readNativeJson.length() == 0) {
                    continue;
                }
                String filterType = decrypt_string.decrypt(new int[]{15774, 250, 251, 248, 255, 235, 242, 234});
                String filterGroup = decrypt_string.decrypt(new int[]{18393, 191, 176, 181, 173, 188, 171, 170});
                if (!fullUpload) {
                    // optLong gives 0 when the time is missing, so such a crash counts as older
                    // than any Java primary with a positive timestamp.
                    long crashTime = readNativeJson.optLong(decrypt_string.decrypt(new int[]{30697, 138, 155, 136, 154, 129, 182, 157, 128, 132, 140}));
                    if (crashBatch.primaryCrash == null) {
                        crashBatch.primaryCrash = crashFile;
                        crashBatch.primaryIsNative = true;
                        if (runtimeFilter != null && !runtimeFilter.allow(filterType)) {
                            nativeCrashSession.delete();
                            continue;
                        }
                    } else if (!crashBatch.primaryIsNative && crashTime < crashBatch.primaryCrash.timestamp) {
                        crashBatch.primaryCrash = crashFile;
                        if (runtimeFilter != null && !runtimeFilter.allow(filterType)) {
                            nativeCrashSession.delete();
                            continue;
                        }
                        hasLogFile(file);
                        crashBatch.primaryIsNative = true;
                    } else {
                        // A body without the header object throws here, and the catch then deletes
                        // the directory.
                        LogEntity.addFilter(readNativeJson, filterGroup, statusKey, String.valueOf(readNativeJson.optJSONObject(headerKey).opt(statusKey)));
                        readNativeJson.optJSONObject(headerKey).put(statusKey, 2010);
                    }
                } else if (runtimeFilter != null && !runtimeFilter.allow(filterType)) {
                    nativeCrashSession.delete();
                    continue;
                }
                LogEntity.addFilter(readNativeJson, filterGroup, decrypt_string.decrypt(new int[]{3073, 114, 117, 96, 115, 117, 94, 116, 116, 104, 101}), crashBatch.name);
                LogEntity.addFilter(readNativeJson, filterGroup, optionKey, readNativeJson.optString(optionKey, decrypt_string.decrypt(new int[]{5526, 227, 248, 253, 248, 249, 225, 248})));
                if (networkAvailable) {
                    com.ralnevan.insight.storage2.CrashInfo.CrashData crashData = new com.ralnevan.insight.storage2.CrashInfo.CrashData(readNativeJson, CrashType.NATIVE);
                    // A number of -1 means none was recorded, so the config records are queried by
                    // the current time instead.
                    JSONArray records = ConfigStore.getInstance().queryByTime(crashData.getNumber() == -1L ? System.currentTimeMillis() : crashData.getNumber());
                    JSONArray merged = ExpiryConfig.merge(crashData.getDetail(), crashData.getText(), records);
                    ExpiryConfig.split(readNativeJson, merged, new ExpiryConfig.Callback() {
                        @Override
                        public final void onResult(JSONObject part) {
                            CrashFileStore.getInstance();
                            CrashFileStore.writeEnvelope(part, file, PathUtils.getBatchDir(context, crashBatch.name));
                        }
                    });
                    // If the directory cannot be removed, the session keeps it for a later retry.
                    if (!nativeCrashSession.delete()) {
                        nativeCrashSession.keepForRetry();
                    }
                }
                // Dispatch happens whether or not the network was up; without a network the
                // directory is not deleted and stays for the next run.
                com.ralnevan.insight.storage2.CrashInfo.dispatch(CrashType.NATIVE, readNativeJson);
            } catch (Throwable th) {
                Logger2.getInstance();
                ExceptionLogger.report(th, decrypt_string.decrypt(new int[]{47767, 217, 199, 195, 223, 200, 212, 214, 195, 212, 223}));
                FileUtils2.deleteRecursively(file);
            }
        }
    }

    /**
     * Looks at no more than five entries of the native crash directory. Each directory with the
     * expected suffix is added as an untimed native file to the batch of the same name, created
     * here when collectNativeBatches did not already create it. Other entries are deleted.
     */
    private void collectNativeFiles(HashMap<String, CrashBatch> batches) {
        File[] listFiles = PathUtils.getNativeCrashDir(this.context).listFiles();
        if (listFiles == null || listFiles.length == 0) {
            return;
        }
        for (int i = 0; i < listFiles.length && i < 5; i++) {
            File file = listFiles[i];
            try {
                if (!file.isDirectory() || !file.getName().endsWith(decrypt_string.decrypt(new int[]{21197, 138}))) {
                    FileUtils2.deleteRecursively(file);
                } else {
                    String name = file.getName();
                    CrashBatch crashBatch = batches.get(name);
                    if (crashBatch == null) {
                        crashBatch = new CrashBatch(name);
                        batches.put(name, crashBatch);
                    }
                    crashBatch.nativeFiles.add(new CrashFile(file, CrashType.NATIVE));
                }
            } catch (Throwable th) {
                Logger2.getInstance();
                ExceptionLogger.report(th, decrypt_string.decrypt(new int[]{22254, 160, 190, 186, 166, 177, 173, 175, 186, 173, 166}));
                FileUtils2.deleteRecursively(file);
            }
        }
    }

    /**
     * Processes every named batch once and then ends the run. Without a network it calls finish,
     * dropping the map while the files stay on disk. Otherwise it runs the native pass over all
     * batches before the Java pass, deletes each batch directory, flushes the runtime filter,
     * clears the runtime cache and finishes.
     */
    private void stopAndRecord() {
        if (this.stopped) {
            return;
        }
        if (this.batches != null) {
            if (!NetworkUtils.isNetworkAvailable(this.context)) {
                finish();
                return;
            }
            if (this.reportMode == -1) {
                if (!KeyChecker.hasConfig() || !KeyChecker.isFullUpload()) {
                    this.reportMode = 0;
                } else {
                    this.reportMode = 1;
                }
            }
            boolean fullUpload = this.reportMode == 1;
            // One filter instance is shared by both passes and flushed once at the end.
            RuntimeFilter runtimeFilter = new RuntimeFilter(this.context);
            for (CrashBatch next : this.batches.values()) {
                uploadNativeBatch(next, fullUpload, runtimeFilter);
            }
            for (CrashBatch next2 : this.batches.values()) {
                uploadJavaBatch(next2, fullUpload, runtimeFilter);
            }
            for (CrashBatch next3 : this.batches.values()) {
                FileUtils2.deleteRecursively(PathUtils.getBatchDir(this.context, next3.name));
            }
            runtimeFilter.flush();
            RuntimeCache.clear();
            finish();
        }
    }

    /**
     * After this, stopAndRecord and checkLater return at once, and scheduleUpload posts nothing.
     */
    private void finish() {
        this.stopped = true;
        this.batches = null;
        NativeImpl.release();
    }

    /**
     * Re-posted by checkLater every 5 seconds until the upload condition holds or the uploader
     * stops.
     */
    private Runnable checkTask = new Runnable() {
        @Override
        public final void run() {
            checkLater();
        }
    };

    /**
     * Runs stopAndRecord once a network is available and at least one of these holds: more than
     * 5000 ms have passed since init, the APM config is absent, or Npth reports a crash. Example:
     * at init+3000 with config present and no crash it re-posts itself; at init+8000 it proceeds.
     * Without a network it keeps polling every 5 seconds.
     */
    private void checkLater() {
        if (this.stopped) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(this.context)
                && (System.currentTimeMillis() - AppContext.getInitTime() > 5000L
                || !AppContext.getConfig().isApmExists()
                || Npth.hasCrash())) {
            stopAndRecord();
            return;
        }
        ExecutorHub.getInstance().postDelayed(this.checkTask, 5000L);
    }

    /**
     * Retries no more than five entries of the pending upload directory. A file that cannot be
     * read is deleted; otherwise its JSON is tagged and its body is sent with its own content
     * type, encoding and encrypt mode. Only a successful send deletes the file and the file path
     * it refers to; a failed send keeps both for the next call.
     */
    private void resendPending() {
        File[] listFiles = PathUtils.getPendingUploadDir(this.context).listFiles();
        if (listFiles == null) {
            return;
        }
        for (int i = 0; i < listFiles.length && i < 5; i++) {
            File file = listFiles[i];
            // Entries with this suffix are not read as crash records here.
            if (!file.getName().endsWith(decrypt_string.decrypt(new int[]{36692, 122, 53, 32, 57, 36}))) {
                try {
                    CrashInfo pending = FileUtils2.readCrashInfo(file.getAbsolutePath());
                    if (pending == null) {
                        FileUtils2.deleteRecursively(file);
                    } else {
                        if (pending.getJson() != null) {
                            pending.getJson().put(decrypt_string.decrypt(new int[]{11953, 196, 193, 221, 222, 208, 213, 238, 194, 210, 212, 223, 212}), decrypt_string.decrypt(new int[]{19186, 158, 147, 135, 156, 145, 154, 173, 129, 145, 147, 156}));
                        }
                        if (CookieCallback.uploadPending(CookieCallback.getUploadUrl(), pending.getBody(), pending.getContentType(), pending.getEncoding(), pending.getEncryptMode())) {
                            FileUtils2.deleteRecursively(file);
                            String filePath = pending.getFilePath();
                            if (!TextUtils.isEmpty(filePath)) {
                                FileUtils2.deleteRecursively(new File(filePath));
                            }
                        }
                    }
                } catch (Throwable th) {
                    Logger2.getInstance();
                    ExceptionLogger.report(th, decrypt_string.decrypt(new int[]{37220, 42, 52, 48, 44, 59, 39, 37, 48, 39, 44}));
                }
            } else {
                AttachmentUploader.getInstance();
                file.getAbsolutePath();
            }
        }
    }

    /**
     * Posted by scheduleUpload so that stopAndRecord runs on the executor rather than on the
     * caller's thread.
     */
    private Runnable uploadTask = new Runnable() {
        @Override
        public final void run() {
            stopAndRecord();
        }
    };

    /**
     * Does nothing when Npth has stopped uploads or when enabled is false. Native info batches are
     * collected first, so the Java and native crash passes add files to batches that already
     * exist. The default batch is then uploaded at once with full upload and no filter. The named
     * batches wait for checkLater unless none were found, in which case the run ends.
     * resendPending runs on every enabled call, even when collection is skipped.
     */
    public final void upload(boolean enabled) {
        if (Npth.isStopUpload()) {
            return;
        }
        if (enabled) {
            if (this.currentBatch == null) {
                // Untyped records and those with unparsable names end up in this batch.
                this.currentBatch = new CrashBatch(decrypt_string.decrypt(new int[]{38491, 52, 55, 63, 4, 46, 46, 50, 63}));
                this.batches = new HashMap<>();
                collectNativeBatches(this.batches);
                collectJavaFiles(this.batches, this.currentBatch);
                FileUtils2.deleteRecursively(PathUtils.getLegacyDir(this.context));
                collectNativeFiles(this.batches);
                uploadNativeBatch(this.currentBatch, true, null);
                uploadJavaBatch(this.currentBatch, true, null);
                this.currentBatch = null;
                if (this.batches.isEmpty()) {
                    finish();
                } else {
                    checkLater();
                }
            }
            resendPending();
            IoUtils.release();
        }
    }

    /**
     * Posts the upload task only from the main process and only before the uploader has stopped;
     * any exception from the checks is swallowed.
     */
    public final void scheduleUpload() {
        try {
            if (!this.stopped && SystemInfoUtils.isMainProcess(AppContext.getContext())) {
                ExecutorHub.getInstance().post(this.uploadTask);
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * True once finish has run.
     */
    public final boolean isStopped() {
        return this.stopped;
    }

    /**
     * Groups the Java and native crash files that share a name. latestCrash is the oldest launch
     * or java crash, set during collection; primaryCrash, primaryIsNative and nativeRecordCount
     * are filled in during collection and upload.
     */
    static final class CrashBatch {
        List<CrashFile> javaFiles = new ArrayList<>();
        List<CrashFile> nativeFiles = new ArrayList<>();
        CrashFile latestCrash;
        CrashFile primaryCrash;
        boolean primaryIsNative = false;
        /**
         * Number of merged native records, set by collectNativeBatches and sent as a filter tag
         * with each Java crash.
         */
        int nativeRecordCount = 0;
        String name;

        CrashBatch(String name) {
            this.name = name;
        }
    }

    /**
     * One crash directory with its type and times. Untimed entries keep -1 for both times, and
     * fileName is captured once from the path.
     */
    static final class CrashFile {
        CrashType crashType;
        long endTime;
        File file;
        String fileName;
        long timestamp;

        /**
         * Used for Java names that parsed; endTime stays -1 until the caller sets it.
         */
        CrashFile(File file, long timestamp, CrashType crashType) {
            this.endTime = -1;
            this.file = file;
            this.timestamp = timestamp;
            this.crashType = crashType;
            this.fileName = file.getName();
        }

        /**
         * Used for native directories and for unparsed Java names; both times stay -1.
         */
        CrashFile(File file, CrashType crashType) {
            this.timestamp = -1;
            this.endTime = -1;
            this.file = file;
            this.crashType = crashType;
            this.fileName = file.getName();
        }
    }
}
