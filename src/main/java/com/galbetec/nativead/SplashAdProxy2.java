/*
 * Wraps a splash ad so callers use one API whether it comes from the SDK's
 * UnifiedVivoSplashAdPlugin or from a class loaded through LightApp when
 * PluginHelper.isPluginEnabled() is true. Its constructor takes Activity, listener and AdParams,
 * in an order that both paths keep. On the plugin path it uses java.lang.reflect directly:
 * getDeclaredMethod for the no-argument calls and getMethod for the two notifications. Any
 * failure, including an exception thrown inside the plugin method and wrapped by invoke, is logged
 * and not passed on.
 */
package com.galbetec.nativead;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.galbetec.PluginHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class SplashAdProxy2 {
    private static final String TAG = "i";

    private UnifiedVivoSplashAdPlugin plugin;

    private Class pluginClass;

    private Object pluginInstance;

    public SplashAdProxy2(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        if (PluginHelper.isPluginEnabled()) {
            // The decrypted class name and the activity are passed to LightApp; a null result
            // makes the constructor lookup below throw.
            pluginClass = LightApp.getInstance().loadPluginClass(activity, decrypt_string.decrypt(new int[]{1585, 82, 94, 92, 31, 71, 88, 71, 94, 31, 92, 94, 83, 88, 93, 84, 80, 85, 31, 68, 95, 88, 87, 88, 84, 85, 31, 66, 65, 93, 80, 66, 89, 31, 100, 95, 88, 87, 88, 84, 85, 103, 88, 71, 94, 98, 65, 93, 80, 66, 89, 112, 85, 97, 93, 68, 86, 88, 95}));
            try {
                // Parameter types follow this class's own order, listener before AdParams, and
                // must match the loaded constructor exactly.
                Constructor constructor = pluginClass.getConstructor(new Class[]{Activity.class, UnifiedVivoSplashAdListener.class, AdParams.class});
                pluginInstance = constructor.newInstance(new Object[]{activity, listener, adParams});
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{37778, 199, 252, 251, 244, 251, 247, 246, 196, 251, 228, 253, 193, 226, 254, 243, 225, 250, 211, 246, 194, 254, 231, 245, 251, 252, 178, 241, 224, 247, 243, 230, 247, 178, 244, 251, 252, 251, 225, 250}));
            } catch (Throwable e) {
                // Catching Throwable keeps the proxy alive as a no-op when the loaded class cannot
                // be built.
                VADLog.print(e);
            }
        } else {
            // Disabled path: the SDK object receives the arguments in the same order.
            plugin = new UnifiedVivoSplashAdPlugin(activity, listener, adParams);
        }
    }

    public void destroy() {
        if (this.plugin != null) {
            plugin.destroy();
        } else if (pluginClass != null && pluginInstance != null) {
            String methodName = decrypt_string.decrypt(new int[]{6275, 231, 230, 240, 247, 241, 236, 250});
            try {
                // getDeclaredMethod searches only methods declared on the loaded class itself, not
                // inherited ones; a missing method is logged.
                pluginClass.getDeclaredMethod(methodName).invoke(pluginInstance);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public int getPrice() {
        if (this.plugin != null) {
            return plugin.getPrice();
        }
        // Fallback when the reflective call is skipped or fails; for example, a null
        // pluginInstance returns -1001.
        int ecpm = -1001;
        if (pluginClass != null && pluginInstance != null) {
            String methodName = decrypt_string.decrypt(new int[]{54644, 19, 17, 0, 36, 6, 29, 23, 17});
            try {
                // invoke returns Object; a null result fails on unboxing with
                // NullPointerException, which is caught and logged, so ecpm stays -1001.
                ecpm = (Integer) pluginClass.getDeclaredMethod(methodName).invoke(pluginInstance);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
        return ecpm;
    }

    public String getPriceLevel() {
        if (this.plugin != null) {
            return plugin.getPriceLevel();
        }
        // Decrypted fallback, kept if the call is skipped or throws.
        String priceLevel = decrypt_string.decrypt(new int[]{32274});
        if (pluginClass != null && pluginInstance != null) {
            String methodName = decrypt_string.decrypt(new int[]{2338, 69, 71, 86, 114, 80, 75, 65, 71, 110, 71, 84, 71, 78});
            try {
                // A method that returns null passes null straight back to the caller, since only
                // exceptions keep the fallback.
                priceLevel = (String) pluginClass.getDeclaredMethod(methodName).invoke(pluginInstance);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
        return priceLevel;
    }

    public void loadAd() {
        if (this.plugin != null) {
            plugin.loadAd();
        } else if (pluginClass != null && pluginInstance != null) {
            String methodName = decrypt_string.decrypt(new int[]{24788, 184, 187, 181, 176, 149, 176});
            try {
                // An exception thrown by the plugin's own method arrives here wrapped in
                // InvocationTargetException and is only logged.
                pluginClass.getDeclaredMethod(methodName).invoke(pluginInstance);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void sendWinNotification(int ecpm) {
        if (this.plugin != null) {
            plugin.sendWinNotification(ecpm);
        } else if (pluginClass != null && pluginInstance != null) {
            // The name is decrypted on every call, not cached.
            String methodName = decrypt_string.decrypt(new int[]{42262, 101, 115, 120, 114, 65, 127, 120, 88, 121, 98, 127, 112, 127, 117, 119, 98, 127, 121, 120});
            try {
                // getMethod matches parameter types exactly, so this finds only a public method
                // declared with an int parameter. If none exists, NoSuchMethodException is
                // logged and nothing is sent.
                Method method = pluginClass.getMethod(methodName, new Class[]{int.class});
                method.invoke(pluginInstance, new Object[]{Integer.valueOf(ecpm)});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void sendLossNotification(int winECpm, int lossReason, int adnId, String adn) {
        if (this.plugin != null) {
            plugin.sendLossNotification(winECpm, lossReason, adnId, adn);
        } else if (pluginClass != null && pluginInstance != null) {
            // Decrypted on every call; the lookup below needs an exact four-parameter match.
            String methodName = decrypt_string.decrypt(new int[]{55833, 106, 124, 119, 125, 85, 118, 106, 106, 87, 118, 109, 112, 127, 112, 122, 120, 109, 112, 118, 119});
            try {
                // Same exact-match rule: int, int, int, String in this order, with
                // values boxed for invoke to unwrap.
                Method method = pluginClass.getMethod(methodName, new Class[]{int.class, int.class, int.class, String.class});
                method.invoke(pluginInstance, new Object[]{Integer.valueOf(winECpm), Integer.valueOf(lossReason), Integer.valueOf(adnId), adn});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
