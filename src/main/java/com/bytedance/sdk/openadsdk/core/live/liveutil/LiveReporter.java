/*
 * Keeps per-name counters in one lazily opened preferences store and reports an event through the
 * SDK bridge. isUnderLimit compares a name's counter with 5, incrementCount raises it, and saveLog
 * zeroes it. report fires the bridge event first and then zeroes the counter. Every counter method
 * opens the store through ensureCache first.
 */
package com.bytedance.sdk.openadsdk.core.live.liveutil;

import com.bykv.bridge.value.set.util.ValueSets;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.common.decrypt_string;

/**
 * 直播相关计数与 Bridge 事件上报工具类
 * <p>
 * 通过 Bridge.call(100, data) 上报事件，并维护一个按名称计数的 SP。
 */
public class LiveReporter {

    private static PrefsHandle cache = null;

    /**
     * Opens the store on first use; if CacheFactory returns null, each later call retries and the
     * counter methods change nothing.
     */
    private static void ensureCache() {
        if (cache == null) {
            cache = CacheFactory.getPrefs(decrypt_string.decrypt(new int[]{61782, 53, 37, 60, 9, 58, 63, 32, 51}));
        }
    }

    /**
     * 将指定名称的计数加一
     */
    public static void incrementCount(String cntName) {
        String key = decrypt_string.decrypt(new int[]{32842, 38, 35, 60, 47, 21, 35, 36, 35, 62, 21});
        ensureCache();
        try {
            if (cache != null) {
                // Read-then-write with no locking; a missing key starts from 0, so the first call
                // stores 1.
                int c = cache.getInt(key + cntName, 0);
                cache.putInt(key + cntName, c + 1);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 将指定名称的计数重置为 0
     */
    public static void saveLog(String cntName) {
        ensureCache();
        try {
            if (cache == null) return;
            String key = decrypt_string.decrypt(new int[]{63520, 76, 73, 86, 69, 127, 73, 78, 73, 84, 127});
            cache.putInt(key + cntName, 0);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * 检查指定名称的计数是否小于最大值
     *
     * @param cntName 计数名称
     * @return true=计数小于 5
     */
    public static boolean isUnderLimit(String cntName) {
        ensureCache();
        int curCount = 0;
        if (cache != null) {
            String key = decrypt_string.decrypt(new int[]{3300, 136, 141, 146, 129, 187, 141, 138, 141, 144, 187});
            curCount = cache.getInt(key + cntName, 0);
        }

        // A missing counter and an unavailable store both give 0 and so return true; after five
        // increments the stored 5 gives false.
        return curCount < 5;
    }

    /**
     * 通过 Bridge 上报事件，并重置指定名称的计数
     *
     * @param data 计数名称
     */
    public static void report(String data) {
        callBridge();
        saveLog(data);
    }

    public static void callBridge(){
        try {
            // Bridge id 4 from SdkManager; when it is absent no event is sent, but report still
            // resets the counter afterwards.
            Bridge bridge = SdkManager.get().getBridge(4);
            if (bridge == null) return;
            ValueSets.Builder valueSets = ValueSets.create();
            String k = decrypt_string.decrypt(new int[]{40660, 183, 187, 185, 250, 182, 173, 160, 177, 176, 250, 184, 189, 162, 177, 250, 184, 189, 160, 177});
            // Sends action code 100 with a value set whose index 0 holds the decoded event string,
            // and passes no callback; any Throwable is printed and swallowed.
            bridge.call(100, valueSets.put(0, k).build(), null);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
