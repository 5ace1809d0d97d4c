/*
 * Creates a native ad loader backed either by a directly built VivoNativeAdPlugin or, when
 * PluginHelper reports plugins enabled, by an instance of a class that LightApp loads at runtime.
 * The constructor sets at most one of the two fields, and loadAd forwards to whichever is set. If
 * the reflective setup throws, both stay null and loadAd does nothing.
 */
package com.galbetec.nativead;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginHelper;

public class NativeAdLoader {
    private static final String TAG = "j";
    /**
     * Set only on the non-plugin branch, so it is never non-null together with pluginObject.
     */
    private VivoNativeAdPlugin plugin;
    private Object pluginObject;

    public NativeAdLoader(Activity activity, NativeAdParams nativeAdParams, NativeAdListener adListener) {
        if (PluginHelper.isPluginEnabled()) {
            Class loadClass = LightApp.getInstance().loadPluginClass(activity, decrypt_string.decrypt(new int[]{35535, 172, 160, 162, 225, 185, 166, 185, 160, 225, 162, 160, 173, 166, 163, 170, 174, 171, 225, 161, 174, 187, 166, 185, 170, 174, 171, 225, 153, 166, 185, 160, 129, 174, 187, 166, 185, 170, 142, 171, 159, 163, 186, 168, 166, 161}));
            try {
                // The type array must match a constructor of the loaded class in this order.
                // Otherwise ReflectUtils throws and pluginObject stays null.
                this.pluginObject = ReflectUtils.newInstance(loadClass, new Class[]{Activity.class, NativeAdParams.class, NativeAdListener.class}, new Object[]{activity, nativeAdParams, adListener});
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{41097, 220, 231, 224, 239, 224, 236, 237, 223, 224, 255, 230, 207, 229, 230, 232, 253, 192, 234, 230, 231, 200, 237, 217, 229, 252, 238, 224, 231, 169, 234, 251, 236, 232, 253, 236, 169, 239, 224, 231, 224, 250, 225}));
            } catch (Throwable th) {
                // Catching Throwable also absorbs errors such as linkage failures, so construction
                // never propagates them.
                VADLog.print(th);
            }
        } else {
            this.plugin = new VivoNativeAdPlugin(activity, nativeAdParams, adListener);
        }
    }

    public void loadAd() {
        // The direct plugin is checked first, and the return keeps the reflective path from also
        // running.
        VivoNativeAdPlugin vivoNativeAdPlugin = this.plugin;
        if (vivoNativeAdPlugin != null) {
            vivoNativeAdPlugin.loadAd();
            return;
        }
        Object obj = this.pluginObject;
        if (obj != null) {
            try {
                // Invokes a no-argument method by its decoded name. Failures are only logged, so
                // the caller gets no error signal.
                ReflectUtils.invokeMethod(obj, decrypt_string.decrypt(new int[]{2297, 149, 150, 152, 157, 184, 157}), (Class[]) null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

}
