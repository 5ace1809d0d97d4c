/*
 * Sends outcome reports built with DataReportBuilder, and keeps a script text in a shared volatile
 * field. When a remote switch is on, preloadScript fills that field from a cached file or a
 * background download, and getScript returns it. Callers therefore see null until a load has
 * finished. The report helpers share createReport, which sets the network type and maps success to
 * report type 1 and failure to 2. Each helper then hands the result to a different ReportManager
 * entry point.
 */
package com.qq.e.comm.plugin.report2;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.ResponseWrapper;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.download.DownloadCallback;
import com.qq.e.comm.plugin.download.DownloadError;
import com.qq.e.comm.plugin.preload.cache.DownloadRequest;
import com.qq.e.comm.plugin.preload.cache.PreloadManager;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.io.File;

import org.json.JSONObject;

public class ScriptLoader {
    /**
     * Written by preloadScript or its download callback and read by getScript. Being volatile, a
     * finished write is visible to other threads. Null until loaded.
     */
    private static volatile String scriptContent;

    private static DataReportBuilder createReport(ReportParams base, boolean success, int networkType) {
        DataReportBuilder report = new DataReportBuilder(base);
        report.setNetworkType(networkType);
        report.setReportType(success ? 1 : 2);
        return report;
    }

    public static String getScript() {
        return scriptContent;
    }

    public static void reportWithDuration(int eventId, boolean success, int networkType, ReportParams base, long startMs) {
        DataReportBuilder report = createReport(base, success, networkType);
        ReportParams2 extras = null;
        // A startMs of zero or below sends no elapsed time and no extras. Otherwise the same
        // duration goes into both the report and the extras; e.g. start 1000 and now 1250 give 250
        // in each.
        if (startMs > 0L) {
            long duration = System.currentTimeMillis() - startMs;
            report.setElapsedTime(duration);
            extras = new ReportParams2().put(decrypt_string.decrypt(new int[]{51346,246,231}), Long.valueOf(duration));
        }
        ReportManager.report(eventId, report, Integer.valueOf(networkType), extras);
    }

    public static void reportWithCode(int eventId, boolean success, int networkType, ReportParams base, long startMs, int errorCode) {
        DataReportBuilder report = createReport(base, success, networkType);
        report.setErrorCode(errorCode);
        // The error code is always set and is also passed separately to reportCode. Elapsed time
        // is added only when startMs is positive, and no extras are sent.
        if (startMs > 0L) {
            report.setElapsedTime(System.currentTimeMillis() - startMs);
        }
        ReportManager.reportCode(eventId, report, Integer.valueOf(networkType), Integer.valueOf(errorCode), null);
    }

    public static void reportWithExtras(int eventId, boolean success, int networkType, ReportParams base, JSONObject json) {
        DataReportBuilder report = createReport(base, success, networkType);
        // JSON entries are added after the network and report type are set. A null json adds
        // nothing.
        report.setFromJson(json);
        ReportManager.reportValue(eventId, report, Integer.valueOf(networkType));
    }

    public static void reportNetworkState(AdType adType, ReportParams base) {
        int retryCount = 0;
        // Primary types give 2 and secondary types give 1. Any other type gives 0, and no report
        // is sent. The value is stored as the retry count and also passed as the third argument
        // with event id 4003053.
        if (adType.isPrimary()) {
            retryCount = 2;
        } else if (adType.isSecondary()) {
            retryCount = 1;
        }
        if (retryCount != 0) {
            DataReportBuilder report = new DataReportBuilder(base);
            report.setRetryCount(retryCount);
            ReportManager.reportDirect(4003053, report, Integer.valueOf(retryCount));
        }
    }

    public static void preloadScript(AdData2 adData) {
        // Returns early once content is loaded. A read that yields null or empty text leaves the
        // field empty, so a later call tries again.
        if (!TextUtils.isEmpty(scriptContent)) {
            return;
        }
        String traceId = adData.getTraceId();
        ResponseWrapper response = adData.getAdData();
        // Remote int switch for this ad's trace id, with a default of 0. A value of zero disables
        // loading.
        if (ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{30036,56,36,55,61,62,49}), traceId, 0, response) == 0) {
            return;
        }
        ConfigManager store = PluginRuntime.getInstance().getDataStore();
        // The script URL comes from the data store, keyed by trace id, with a built-in default. An
        // empty result stops here.
        String scriptUrl = store.getString(decrypt_string.decrypt(new int[]{29060,232,244,231,237,238,241}), adData.getTraceId(), decrypt_string.decrypt(new int[]{11078,46,50,50,54,53,124,105,105,47,104,33,50,47,43,33,104,37,40,105,39,43,53,107,49,35,36,105,54,39,33,35,107,54,35,52,32,41,52,43,39,40,37,35,105,54,39,33,35,107,54,35,52,32,41,52,43,39,40,37,35,104,43,47,40,104,44,53,121,48,123,119}));
        if (TextUtils.isEmpty(scriptUrl)) {
            return;
        }
        File dir = FileUtils2.getCacheSubDirTwo();
        // encodeName derives the file name from the URL, so the same URL maps to the same cache
        // file. A script downloaded earlier is then read without going to the network.
        String name = FileUtils2.encodeName(scriptUrl);
        File scriptFile = new File(dir, name);
        if (scriptFile.exists()) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{28648,154,141,137,140,200,174,154,135,133,200,171,137,139,128,141}), new Object[0]);
            scriptContent = FileUtils2.readText(scriptFile);
            return;
        }
        // Downloads straight into the cache file checked above, with notification and resume
        // turned off.
        DownloadRequest request = new DownloadRequest.Builder()
                .setUrl(scriptUrl)
                .setDirectory(dir)
                .setFileName(name)
                .setNotifyEnabled(false)
                .setResumeEnabled(false)
                .build();
        // Loading is asynchronous: preloadScript returns before the file arrives, and getScript
        // stays empty until onCompleted reads it. Failures are ignored, so the next preloadScript
        // call tries again.
        PreloadManager.getInstance().preload(request, new DownloadCallback() {
            @Override
            public void onFailed(DownloadError error) {
                // no-op
            }

            @Override
            public void onCompleted(File file, long duration) {
                if (file.exists()) {
                    scriptContent = FileUtils2.readText(file);
                }
            }
        });
    }
}
