/*
 * Decides whether the plugin runtime is usable and drives its setup. isPluginEnabled combines a
 * runtime switch, the class-presence check and LightApp's plugin mode, and createPluginInstance
 * and initPlugin consult it before asking LightApp to load plugin classes. When the plugin path
 * yields nothing, createPluginInstance builds the same class name by reflection instead, while
 * initPlugin just stops. refreshSchedule and checkRemoteUpdate2 pass work on to AdSdkManager and
 * LightApp. Exceptions are logged through VADLog and never rethrown.
 */
package com.galbetec;

import android.app.Application;
import android.content.Context;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.nativead.AdSdkManager;

/**
 * 插件帮助类，管理插件更新和初始化
 */
public class PluginHelper {

    /** 上次处理的定时值，{@link AdSdkManager#getCoreStatus()} */
    private static long lastCheckTime = -1;

    /**
     * 检查远程更新
     */
    public static void checkRemoteUpdate2(com.vivo.adloadsdk.manager.base.PluginUpdateProvider listener) {
        LightApp.getInstance().checkRemoteUpdate(listener);
    }

    /**
     * 刷新定时任务
     */
    public synchronized static void refreshSchedule() {
        try {
            // val is compared with currentTimeMillis, so it is a time in milliseconds. initCore
            // runs at most once per distinct value, and only after that time has passed. Example:
            // val = 1000 and now = 2000 sets lastCheckTime to 1000 and runs initCore; a later call
            // with val still 1000 does nothing. A val still in the future leaves lastCheckTime
            // alone, so a later call tries again.
            long val = AdSdkManager.getInstance().getCoreStatus();
            if (lastCheckTime != val) {
                if (System.currentTimeMillis() > val) {
                    // 更新一次定时任务
                    lastCheckTime = val;
                    AdSdkManager.getInstance().initCore();
                }
            }
        } catch (Exception e) {
            VADLog.print(e);
        }
    }

    // 是否启用插件
    private static volatile boolean enabled = true;
    /**
     * The field is volatile, so a change made on one thread is seen by the next isPluginEnabled
     * call on another.
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * 检查插件是否可用
     * 
     * @return true 可用，false 不可用
     */
    public static boolean isPluginEnabled() {
        // The cheapest check runs first, and the class check is cached after its first run, so
        // repeat calls cost little.
        if (!enabled) {
            return false;
        }
        
        if (!PluginClassChecker.isPluginClassPresent()) {
            return false;
        }
        
        return LightApp.getInstance().isPluginMode();
    }

    /**
     * 创建插件实例（统一接口）
     * 优先加载插件类，如果插件不可用则加载本地类
     * 
     * @param application Application 实例
     * @return 插件实例或本地实例
     */
    public static Object createPluginInstance(Application application) {
        try {
            boolean useReflect = isPluginEnabled();
            // One class name serves both paths, so the plugin and the host must each provide a
            // class under that name.
            String name = decrypt_string.decrypt(new int[]{3389, 94, 82, 80, 19, 75, 84, 75, 82, 19, 80, 82, 95, 84, 81, 88, 92, 89, 19, 92, 89, 84, 83, 73, 88, 79, 91, 92, 94, 88, 19, 109, 81, 72, 90, 84, 83, 116, 83, 73, 88, 79, 91, 92, 94, 88, 116, 80, 77, 81});
            Class<?> pluginClass = null;
            if (useReflect) {
                // loadPluginClass may return null; the host fallback below then runs, just as it
                // does when the plugin is disabled.
                pluginClass = LightApp.getInstance().loadPluginClass(application, name);
            }
            if (pluginClass != null) {
                return pluginClass.newInstance();
            } else {
                return ReflectUtils.newInstance(name);
            }
        } catch (Throwable e) {
            VADLog.print(e);
        }
        return null;
    }


    /**
     * 初始化插件。
     * @param application 应用实例
     * @param pluginApplication 插件Application实例
     */
    public static void initPlugin(Application application, PluginApplication pluginApplication) {
        if (!isPluginEnabled()) {
            return;
        }
        try {
            // 加载插件类
            LightApp app = LightApp.getInstance();
            Class<?> clazz = app.loadPluginClass(application, decrypt_string.decrypt(new int[]{19693, 142, 130, 128, 195, 155, 132, 155, 130, 195, 128, 130, 143, 132, 129, 136, 140, 137, 195, 140, 137, 132, 131, 153, 136, 159, 139, 140, 142, 136, 195, 189, 129, 152, 138, 132, 131, 191, 136, 158, 130, 152, 159, 136, 158}));
            if (clazz == null) {
                return;
            }
            // 反射调用静态方法获取实例
            Object pluginInit = ReflectUtils.invokeStaticMethod(clazz, decrypt_string.decrypt(new int[]{1334, 81, 83, 66, 127, 88, 69, 66, 87, 88, 85, 83}), null, null);
            if (pluginInit == null) {
                return;
            }

            // 再反射调用实例方法，并把 pluginApplication 实例传入。
            ReflectUtils.invokeMethod(pluginInit, decrypt_string.decrypt(new int[]{30859, 249, 238, 236, 226, 248, 255, 238, 249, 219, 231, 254, 236, 226, 229, 200, 228, 229, 255, 238, 243, 255}), new Class[]{Context.class}, new Object[]{pluginApplication});
        } catch (Throwable e) {
            VADLog.print(e);
        }
    }
}
