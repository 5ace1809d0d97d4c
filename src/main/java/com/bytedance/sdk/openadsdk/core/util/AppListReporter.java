/*
 * Keeps a cached list of installed apps and records which apps are newly added. `requestAppList`
 * passes through a 1-second throttle, the `CacheCleaner` switch, a 12-hour interval check, and the
 * settings and permission checks. It then queues `syncAppList` in the background and immediately
 * returns the list read from prefs, so callers get the snapshot from before this sync.
 * `syncAppList` stores the full current list, works out the apps missing from the previously
 * stored list, and stores those together with a millisecond timestamp. `reportAppStatus` sends a
 * status record through the network reporter when the given list is empty or fails a runtime
 * check.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.SettingsManager;
import com.bytedance.sdk.openadsdk.core.app.AppListProvider;
import com.bytedance.sdk.openadsdk.core.app.CacheCleaner;
import com.bytedance.sdk.openadsdk.core.network.NetworkManager;
import com.bytedance.sdk.openadsdk.core.report.data.JsonSource;
import com.bytedance.sdk.openadsdk.core.report.data.ReportData;
import com.bytedance.sdk.openadsdk.stats.task.AsyncTask2;
import com.common.decrypt_string;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListReporter {

    /**
     * Passed as the default for prefs string reads, so a missing value reaches `TextUtils.isEmpty`
     * and `splitToList` as null.
     */
    private static final String tag = null;

    /**
     * Starts at -1 so the first call passes the throttle. It is static and not synchronized.
     */
    private static long lastSyncTime = -1;

    public static JSONArray requestAppList(Context context) {
        // Calls within 1,000 ms of the previous attempt return null. The timestamp is updated
        // before the later gates, so a call they reject still restarts the window.
        if (System.currentTimeMillis() - lastSyncTime <= 1000) {
            return null;
        }
        lastSyncTime = System.currentTimeMillis();

        if (!CacheCleaner.isEnabled()) {
            return null;
        }

        // 检查是否需要上报安装列表（12小时频控）
        if (!isUploadDue()) {
            return null;
        }

        if (!AdSdkContext.getSettings().isAppListEnabled() || !SdkManager.getInstance().getPermissionController().canUseAppList()) {
            return null;
        }

        // 异步获取应用列表并保存
        PoolConfig.executeWithPriority(new NamedTask(decrypt_string.decrypt(new int[]{31177, 174, 172, 189, 128, 167, 170, 187, 172, 164, 172, 167, 189, 168, 165, 128, 167, 186, 189, 168, 165, 165, 136, 185, 185, 186})) {
            @Override
            public void run() {
                // Runs with priority 1 on the pool. Its result lands in prefs after this method
                // has already returned the older cache.
                syncAppList(context);
            }
        }, 1);

        // 返回之前缓存的应用列表
        return loadCachedAppList();
    }

    /**
     * 从缓存中加载应用列表。
     */
    private static JSONArray loadCachedAppList() {
        try {
            PrefsHandle spHelper = SettingsManager.getPrefs();
            // A missing or empty value falls through to null; any failure is logged and also
            // returns null.
            String history = spHelper.getString(decrypt_string.decrypt(new int[]{62422, 191, 184, 165, 162, 183, 186, 186, 137, 183, 166, 166, 137, 191, 184, 181, 164, 179, 187, 179, 184, 162, 183, 186, 137, 165, 162, 164, 191, 184, 177}), tag);
            if (!TextUtils.isEmpty(history)) {
                List<String> historyList = splitToList(history);
                return new JSONArray(historyList);
            }
        } catch (Throwable e) {
            LogUtils.logError(decrypt_string.decrypt(new int[]{15421, 116, 83, 78, 73, 92, 81, 81, 124, 77, 77, 104, 73, 84, 81, 78}), decrypt_string.decrypt(new int[]{63267, 68, 70, 87, 96, 66, 64, 75, 70, 106, 77, 64, 81, 70, 78, 70, 77, 87, 66, 79, 98, 83, 83, 80, 3, 70, 81, 81, 76, 81, 25, 3}), e);
        }
        return null;
    }

    /**
     * 同步应用列表并保存。
     */
    private static void syncAppList(Context context) {
        try {
            //获取最新的应用列表
            List<String> newInstallList = AppListProvider.getInstance()
                    .loadAppList(context);
            // With nothing loaded, nothing is written, and the previously stored lists and
            // timestamp remain.
            if (newInstallList == null || newInstallList.isEmpty()) {
                return;
            }
            //获取之前保存的应用列表
            PrefsHandle spHelper = SettingsManager.getPrefs();
            // Read before `saveAppList` writes anything.
            List<String> historyList = splitToList(spHelper.getString(decrypt_string.decrypt(new int[]{36557, 164, 163, 190, 185, 172, 161, 161, 146, 172, 189, 189, 146, 190, 185, 191, 164, 163, 170}), tag));
            //保存最新的应用列表
            saveAppList(joinList(newInstallList));
            //计算出新增的application
            if (historyList != null && !historyList.isEmpty()) {
                //删除之前的App 取得新增的App
                newInstallList.removeAll(historyList);
            }
            //保存新增的App列表
            saveAppListWithTimestamp(joinList(newInstallList));
        } catch (Exception e) {
            LogUtils.logError(decrypt_string.decrypt(new int[]{29444, 77, 106, 119, 112, 101, 104, 104, 69, 116, 116, 81, 112, 109, 104, 119}), decrypt_string.decrypt(new int[]{50954, 102, 101, 107, 110, 67, 100, 105, 120, 111, 103, 111, 100, 126, 67, 100, 121, 126, 107, 102, 102, 75, 122, 122, 121, 42, 111, 120, 120, 101, 120, 48, 42}), e);
        }
    }

    /**
     * 保存最新安装列表。
     */
    private static void saveAppList(String appIdList) {
        PrefsHandle spHelper = SettingsManager.getPrefs();
        spHelper.putString(decrypt_string.decrypt(new int[]{48633, 144, 151, 138, 141, 152, 149, 149, 166, 152, 137, 137, 166, 138, 141, 139, 144, 151, 158}), appIdList);
    }

    /**
     * 保存新增安装列表和时间戳。
     */
    private static void saveAppListWithTimestamp(String appIdList) {
        PrefsHandle spHelper = SettingsManager.getPrefs();
        spHelper.putString(decrypt_string.decrypt(new int[]{30869, 252, 251, 230, 225, 244, 249, 249, 202, 244, 229, 229, 202, 252, 251, 246, 231, 240, 248, 240, 251, 225, 244, 249, 202, 230, 225, 231, 252, 251, 242}), appIdList);
        long start = System.currentTimeMillis();
        //保存时间戳
        spHelper.putLong(decrypt_string.decrypt(new int[]{13005, 172, 189, 189, 185, 164, 160, 168}), start);
    }

    /**
     * 检查是否需要上报安装列表（基于时间间隔频控）
     */
    private static boolean isUploadDue() {
        PrefsHandle spHelper = SettingsManager.getPrefs();
        long last = spHelper.getLong(decrypt_string.decrypt(new int[]{59637, 148, 133, 133, 129, 156, 152, 144}), -1L);
        // -1 means no timestamp was stored yet. Otherwise the upload is due once more than
        // 43,200,000 ms (12 hours) have passed.
        return last == -1 || System.currentTimeMillis() - last > 12 * 60 * 60 * 1000;
    }

    /**
     * 将分隔的数据转为List
     */
    private static List<String> splitToList(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // `String.split` treats the separator as a regex and drops trailing empty parts.
        // `Arrays.asList` returns a fixed-size list.
        return Arrays.asList(data.split(decrypt_string.decrypt(new int[]{4216, 84})));
    }

    /**
     * 将数据转为分隔的字符串
     */
    private static String joinList(List<String> list) {
        // An empty or null list becomes null, not an empty string.
        if (list == null || list.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i != list.size() - 1) {
                sb.append(decrypt_string.decrypt(new int[]{1325, 1}));
            }
        }
        // Items are joined with the separator only between entries, and whitespace at the ends of
        // the result is trimmed.
        return sb.toString().trim();
    }

    /**
     * 校验传入的应用列表，未通过时上报状态。
     */
    public static boolean reportAppStatus(String coreAppList) {
        // An empty list sends a record with both states 0 and no list. Every path returns false.
        if (TextUtils.isEmpty(coreAppList)) {
            sendRecord(0, 0, null);
            return false;
        }
        // The check runs only when it is enabled, and a record is sent only when the check fails.
        if (AdRuntimeUtils.isAppStatusCheckEnabled(AdSdkContext.getContext())) {
            if (!AdRuntimeUtils.checkAppStatus(AdSdkContext.getContext(), coreAppList)) {
                sendRecord(0, 0, null);
            }
        }

        return false;
    }

    /**
     * 通过上报通道发送应用状态记录
     */
    private static void sendRecord(final int coreAppSate, final int otherAppState, final String coreAppList) {
        // The reporter receives a task whose `call` builds the payload when invoked. Failures from
        // `put` are swallowed, so a partial `extra` is still sent. Both callers here pass null, so
        // the list field is left out.
        NetworkManager.getReporter().report(new AsyncTask2() {
            @Override
            public JsonSource call() {
                JSONObject extra = new JSONObject();
                try {
                    extra.put(decrypt_string.decrypt(new int[]{42601, 10, 8, 5, 5, 54, 8, 25, 0, 54, 26, 29, 8, 29, 28, 26}), coreAppSate);
                    extra.put(decrypt_string.decrypt(new int[]{5036, 196, 205, 223, 243, 205, 207, 216, 197, 218, 201, 200}), otherAppState);
                    if (!TextUtils.isEmpty(coreAppList)) {
                        extra.put(decrypt_string.decrypt(new int[]{17053, 248, 239, 239, 242, 239, 194, 240, 238, 250}), coreAppList);
                    }
                } catch (Throwable ignore) {
                }

                // The `extra` object is sent as a JSON string through `setAppId`.
                return ReportData.create()
                        .setType(decrypt_string.decrypt(new int[]{37406, 125, 127, 114, 114, 65, 127, 125, 106, 119, 104, 123, 65, 127, 110, 119}))
                        .setAppId(extra.toString());
            }
        }, decrypt_string.decrypt(new int[]{63571, 48, 50, 63, 63, 12, 50, 48, 39, 58, 37, 54, 12, 50, 35, 58}), true);
    }
}
