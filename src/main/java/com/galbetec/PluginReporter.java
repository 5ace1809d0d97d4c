/*
 * Builds report maps about plugin status and downloads and hands them to a PluginInterface from
 * PluginHelper.createPluginInstance. A report either goes out at once or waits in cacheMap until
 * flushCache. reportPluginStatus chooses between the two with its flush flag, while reportDownload
 * always sends at once through sendPluginReport, which gets its Application from AdSdkManager.
 * Every send creates a new plugin instance. The three send methods drop exceptions silently, so a
 * failed report is lost.
 */
package com.galbetec;

import android.app.Application;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.manager.entity.PluginVersion;
import com.vivo.mobilead.bridge.PluginInterface;
import com.galbetec.nativead.AdSdkManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PluginReporter {

    /**
     * Keyed by report key, so queuing a second report under an existing key replaces the first.
     * reportPluginStatus always uses one key, so at most one status report from it waits here.
     */
    private HashMap<String, HashMap<String, String>> cacheMap = new HashMap<>();

    private static volatile PluginReporter instance;

    protected PluginReporter() {

    }

    /**
     * Creates the shared instance lazily with double-checked locking on the class; the volatile
     * field makes the fully built instance visible to other threads.
     */
    public static PluginReporter getInstance() {
        if (instance == null) {
            synchronized (PluginReporter.class) {
                if (instance == null) {
                    instance = new PluginReporter();
                }
            }
        }
        return instance;
    }

    public void flushCache(Application application) {
        try {
            // When nothing is queued, no plugin instance is created.
            if (!cacheMap.isEmpty()) {
                PluginInterface pluginInterface = (PluginInterface)PluginHelper.createPluginInstance(application);
                Iterator<String> iterator = cacheMap.keySet().iterator();
                String key;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    // If the plugin cannot be created, the loop still runs and the cache is
                    // cleared afterwards, so queued entries are discarded unsent.
                    if (pluginInterface != null) {
                        pluginInterface.reportPlugin(key, cacheMap.get(key));
                    }
                }
                // This is reached only when no exception occurred. If reportPlugin throws partway
                // through, all entries stay queued for a later flush, including ones already sent.
                cacheMap.clear();
            }
        } catch (Exception e) {
        }
    }

    public void reportPluginData(Application application, String key, HashMap<String,String> reportInfo) {
        try {
            PluginInterface plugin = (PluginInterface)PluginHelper.createPluginInstance(application);
            if (plugin != null) {
                plugin.reportPlugin(key, reportInfo);
            }
        } catch (Exception e) {
        }
    }

    public void sendPluginReport(Map<String, String> reportInfoMap) {
        try {
            // Without an Application from AdSdkManager, the report is dropped.
            Application application = AdSdkManager.getInstance().getApplication2();
            if(application != null) {
                PluginInterface plugin = (PluginInterface)PluginHelper.createPluginInstance(application);
                if (plugin != null) {
                    // Uses the single-map overload with no key, unlike the keyed call in
                    // flushCache and reportPluginData.
                    plugin.reportPlugin(reportInfoMap);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 缓存上报数据
     */
    public void queueReport(String key, HashMap<String, String> reportInfoMap) {
        // The caller's map is stored as is, so later changes to it show up in what flushCache
        // sends.
        cacheMap.put(key, reportInfoMap);
    }

    /**
     * 上报结果
     * @param errorMsg Code=-1时上报的错误信息。
     * @param startTime 开始时间戳
     * @param code 状态码
     * @param flush 是否立即上报
     */
    public void reportPluginStatus(Application application, String errorMsg, long startTime, int code, boolean flush) {
        HashMap<String, String> reportInfo = new HashMap<>();
        // info must not be null. This method has no try block, so a failure while reading it
        // reaches the caller.
        final PluginVersion info = LightApp.getInstance().getReadyPlugin();
        // String.valueOf turns a null name or md5 into the text "null" rather than failing.
        String status = String.valueOf(info.id);
        reportInfo.put(decrypt_string.decrypt(new int[]{24840, 120, 100, 125, 111, 97, 102, 91, 126}), status);
        status = String.valueOf(info.name);
        reportInfo.put(decrypt_string.decrypt(new int[]{22939, 235, 247, 238, 252, 242, 245, 200, 237, 213}), status);
        status = String.valueOf(info.versionCode);
        reportInfo.put(decrypt_string.decrypt(new int[]{2678, 6, 26, 3, 17, 31, 24, 55, 6, 31, 32, 19, 4, 5, 31, 25, 24}), status);
        // The error message is added only for code -1; any other code leaves that entry out.
        if (code == -1) {
            reportInfo.put(decrypt_string.decrypt(new int[]{13602, 80, 71, 67, 81, 77, 76}), errorMsg);
        }
        // Elapsed milliseconds since startTime. Example: startTime 1000 and now 1250 give "250".
        status = String.valueOf(System.currentTimeMillis() - startTime);
        reportInfo.put(decrypt_string.decrypt(new int[]{18948, 104, 107, 101, 96, 80, 109, 105, 97}), status);
        status = String.valueOf(code);
        reportInfo.put(decrypt_string.decrypt(new int[]{1053, 109, 113, 104, 122, 116, 115, 81, 114, 124, 121, 78, 105, 124, 105, 104, 110}), status);
        status = String.valueOf(info.md5);
        reportInfo.put(decrypt_string.decrypt(new int[]{46760, 219, 220, 218, 201, 220, 205, 207, 209, 225, 204}), status);
        final String REPORT_KEY = decrypt_string.decrypt(new int[]{3890, 0, 6, 6});


        // With flush true the report goes out now through reportPluginData; otherwise it waits
        // under the same key until flushCache, replacing any status report queued earlier.
        if (flush) {
            getInstance().reportPluginData(application, REPORT_KEY, reportInfo);
        } else {
            getInstance().queueReport(REPORT_KEY, reportInfo);
        }
    }


    /**
     * 上报插件下载结果
     * @param code 1=成功，0=失败
     * @param msg 失败时的错误信息
     * @param existed 下载之前，下载目标是否已经存在了
     */
    public void reportDownload(String status,
                               String title, String version, int code, String msg, String checksum, boolean existed) {
        Map<String, String> data = new HashMap<>();
        data.put(decrypt_string.decrypt(new int[]{64570, 94, 86, 106, 86, 79, 93, 83, 84, 105, 76}), status);
        data.put(decrypt_string.decrypt(new int[]{46503, 195, 203, 247, 203, 210, 192, 206, 201, 244, 209, 233}), title);
        data.put(decrypt_string.decrypt(new int[]{52641, 197, 205, 241, 205, 212, 198, 200, 207, 224, 209, 200, 247, 196, 211, 210, 200, 206, 207}), version);
        data.put(decrypt_string.decrypt(new int[]{8718, 109, 104, 124, 97, 99}), decrypt_string.decrypt(new int[]{10396, 174, 168, 174}));
        data.put(decrypt_string.decrypt(new int[]{30103, 231, 251, 226, 240, 254, 249, 211, 251, 196, 227, 246, 227, 226, 228}), String.valueOf(code));
        // Code 0 means failure, so the message is sent only then; with code 1 msg is ignored.
        if (code == 0) {
            // 仅当失败时才上报错误消息
            data.put(decrypt_string.decrypt(new int[]{7763, 33, 54, 50, 32, 60, 61}), msg);
        }
        // A null checksum becomes the text "null".
        data.put(decrypt_string.decrypt(new int[]{12694, 229, 226, 228, 247, 226, 243, 241, 239, 223, 242}), String.valueOf(checksum));
        // existed is sent as one of two fixed short strings rather than as a boolean.
        data.put(decrypt_string.decrypt(new int[]{49180, 117, 111, 94, 110, 121, 125, 119, 108, 115, 117, 114, 104, 88, 112}), existed ? decrypt_string.decrypt(new int[]{1856, 113}) : decrypt_string.decrypt(new int[]{46010, 138}));

        getInstance().sendPluginReport(data);
    }
}
