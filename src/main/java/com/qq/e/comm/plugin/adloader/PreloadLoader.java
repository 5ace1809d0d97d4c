/*
 * Starts preloading off the calling thread. A pool task first gets the RemoteConfigManager
 * instance for the context, then schedules a delayed task. That task looks up three adapter class
 * names in GlobalSetting's preload adapter map and, by reflection, calls a static method on each
 * with one of AdItem's three URLs.
 */
package com.qq.e.comm.plugin.adloader;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.e0.config.AdItem;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.e.comm.util.GDTLogger;

import java.lang.reflect.Method;
import java.util.Map;

public class PreloadLoader {

    public static void preload(final Context context) {
        ThreadPools.executor.execute(new Runnable() {
            public void run() {
                RemoteConfigManager.getInstance(context);
                DelayedTasks.schedule(new Runnable() {
                    public void run() {
                        Map<String, String> adapterMapper = GlobalSetting.getPreloadAdapterMaps();
                        // Each lookup may return null; invokeAdapter skips a null or empty name or
                        // URL, so a missing mapping just does nothing.
                        invokeAdapter(context, adapterMapper.get(decrypt_string.decrypt(new int[]{38650, 184, 190})),
                                AdItem.firstUrl);
                        invokeAdapter(context, adapterMapper.get(decrypt_string.decrypt(new int[]{19610, 206, 206})),
                                AdItem.thirdUrl);
                        invokeAdapter(context, adapterMapper.get(decrypt_string.decrypt(new int[]{42501, 78, 86})),
                                AdItem.secondUrl);
                    }
                });
            }
        });
    }

    private static void invokeAdapter(Context context, String adapterName, String url) {
        if (TextUtils.isEmpty(adapterName) || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // The class must declare a public static method taking (Context, String), since invoke
            // is called with a null receiver. Any failure, including an unknown class name, is
            // logged, so the remaining adapters still run.
            Class<?> adapter = Class.forName(adapterName);
            Method method = adapter
                    .getMethod(decrypt_string.decrypt(new int[]{12260, 141, 138, 141, 144}), Context.class, String.class);
            method.invoke(null, context, url);
        } catch (Exception e) {
            GDTLogger.e(decrypt_string.decrypt(new int[]{39981, 96, 126, 105, 102, 13, 96, 72, 73, 68, 76, 89, 68, 66,
                    67, 125, 95, 72, 65, 66, 76, 73, 96, 76, 67, 76, 74, 72, 95, 13}) + e.toString());
        }
    }

}
