/*
 * Wraps a native express ad behind a constructor and loadAd, choosing at construction between the
 * SDK's UnifiedVivoNativeExpressAdPlugin and a class loaded through LightApp when
 * PluginHelper.isPluginEnabled() is true. Only one of plugin or pluginInstance is ever set, and
 * loadAd prefers plugin, otherwise calling the loaded instance by reflection and logging any
 * failure.
 */
package com.galbetec.nativead;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginHelper;

import java.lang.reflect.Constructor;

public class NativeExpressAdProxy {
    private static final String TAG = "g";

    private UnifiedVivoNativeExpressAdPlugin plugin;

    private Class pluginClass;

    private Object pluginInstance;

    public NativeExpressAdProxy(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        if (PluginHelper.isPluginEnabled()) {
            pluginClass = LightApp.getInstance().loadPluginClass(activity, decrypt_string.decrypt(new int[]{63079, 4, 8, 10, 73, 17, 14, 17, 8, 73, 10, 8, 5, 14, 11, 2, 6, 3, 73, 18, 9, 14, 1, 14, 2, 3, 73, 9, 6, 19, 14, 17, 2, 6, 3, 73, 50, 9, 14, 1, 14, 2, 3, 49, 14, 17, 8, 41, 6, 19, 14, 17, 2, 34, 31, 23, 21, 2, 20, 20, 38, 3, 55, 11, 18, 0, 14, 9}));
            try {
                // The loaded class needs a public constructor taking Activity, AdParams and
                // UnifiedVivoNativeExpressAdListener in that order; a null pluginClass or a
                // missing constructor ends in the catch with pluginInstance left null.
                Constructor constructor = pluginClass.getConstructor(new Class[]{Activity.class, AdParams.class, UnifiedVivoNativeExpressAdListener.class});
                pluginInstance = constructor.newInstance(new Object[]{activity, adParams, listener});
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{59030, 195, 248, 255, 240, 255, 243, 242, 192, 255, 224, 249, 212, 247, 248, 248, 243, 228, 215, 242, 198, 250, 227, 241, 255, 248, 182, 245, 228, 243, 247, 226, 243, 182, 240, 255, 248, 255, 229, 254}));
            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            plugin = new UnifiedVivoNativeExpressAdPlugin(activity, adParams, listener);
        }
    }

    public void loadAd() {
        if (this.plugin != null) {
            plugin.loadAd();
        } else if (pluginClass != null && pluginInstance != null) {
            // Reached only on the plugin path after construction succeeded; the method is called
            // with no arguments, and any exception is logged rather than thrown.
            String methodName = decrypt_string.decrypt(new int[]{27188, 88, 91, 85, 80, 117, 80});
            try {
                ReflectUtils.invokeMethod(pluginInstance, methodName, null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
