package com.qq.e.comm.plugin.report.base;

import android.text.TextUtils;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.install.ApkStatRecord;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The per-package records of the APK flow (one ApkStatRecord per package name or report key, kept
 * for the process) and the task reports that carry them.
 */
public class ReportBase {
    private static final Map<String, ApkStatRecord> records = new ConcurrentHashMap<>();

    /** The record of a package; an empty name gives a fresh record that is not kept. */
    public static ApkStatRecord parse(String name) {
        if (TextUtils.isEmpty(name)) {
            return new ApkStatRecord();
        }
        ApkStatRecord record = records.get(name);
        if (record == null) {
            record = new ApkStatRecord();
            ApkStatRecord old = records.putIfAbsent(name, record);
            if (old != null) {
                record = old;
            }
        }
        return record;
    }

    public static ApkStatRecord get(String name) {
        return parse(name);
    }

    public static ApkStatRecord getRecord(String name) {
        return parse(name);
    }

    public static ApkStatRecord getEntry(String key) {
        return parse(key);
    }

    private static ReportParams paramsOf(ApkDownloadTask task) {
        ReportParams params = new ReportParams();
        if (task != null) {
            params.setPackageName(task.getFileName());
            params.put("stage", Integer.valueOf(parse(task.getFileName()).stage));
        }
        return params;
    }

    public static void report(int id, ApkDownloadTask task, Object... values) {
        ReportManager.report(id, paramsOf(task), values);
    }

    public static void report(int id, ReportParams params) {
        ReportManager.report(id, params);
    }

    public static void reportResult(int id, ApkDownloadTask task, Object... values) {
        report(id, task, values);
    }

    public static void reportTask(int id, ApkDownloadTask task, Object... values) {
        report(id, task, values);
    }

    public static void reportTaskEvent(int id, ApkDownloadTask task, Object... values) {
        report(id, task, values);
    }

    public static void reportScene(int id, int scene, ReportParams params) {
        ReportManager.report(id, params, Integer.valueOf(scene));
    }

    public static void reportSceneDetail(int id, int scene, int code, ReportParams params) {
        ReportManager.report(id, params, Integer.valueOf(scene), Integer.valueOf(code));
    }
}
