/*
 * Wraps an interstitial ad so callers use one API whether ads come from the SDK's
 * UnifiedVivoInterstitialAdPlugin or from a class loaded at run time through LightApp. The
 * constructor picks the path once, from PluginHelper.isPluginEnabled(), and fills either plugin or
 * the pair pluginClass and pluginInstance, never both. Each later method checks plugin first and
 * calls it directly; otherwise it calls the loaded instance by reflection, with a method name
 * built by decrypt_string. If neither is set, the void methods do nothing and the getters return
 * their fallbacks. Reflective failures are logged with VADLog.print and never thrown to the
 * caller.
 */
package com.galbetec.nativead;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginHelper;

import java.lang.reflect.Constructor;

public class InterstitialAdProxy {
    private static final String TAG = "f";

    /**
     * Set only when the plugin path is disabled; when non-null, every method calls this object
     * directly and the reflective branch is skipped.
     */
    private UnifiedVivoInterstitialAdPlugin plugin;

    /**
     * Class handed back by LightApp for the decrypted class name; assigned only on the plugin
     * path.
     */
    private Class pluginClass;

    /**
     * Built from pluginClass; stays null if loading or construction fails, which makes every
     * reflective branch below a no-op.
     */
    private Object pluginInstance;

    public InterstitialAdProxy(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        if (PluginHelper.isPluginEnabled()) {
            // The class name is decrypted at run time and passed to LightApp together with the
            // activity.
            pluginClass = LightApp.getInstance().loadPluginClass(activity, decrypt_string.decrypt(new int[]{32126, 29, 17, 19, 80, 8, 23, 8, 17, 80, 19, 17, 28, 23, 18, 27, 31, 26, 80, 11, 16, 23, 24, 23, 27, 26, 80, 23, 16, 10, 27, 12, 13, 10, 23, 10, 23, 31, 18, 80, 43, 16, 23, 24, 23, 27, 26, 40, 23, 8, 17, 55, 16, 10, 27, 12, 13, 10, 23, 10, 23, 31, 18, 63, 26, 46, 18, 11, 25, 23, 16}));
            try {
                // The loaded class needs a public constructor taking exactly Activity, AdParams
                // and the listener, in this order, matching the arguments on the next line. If
                // pluginClass came back null, this line throws and pluginInstance stays null.
                Constructor constructor = pluginClass.getConstructor(new Class[]{Activity.class, AdParams.class, UnifiedVivoInterstitialAdListener.class});
                pluginInstance = constructor.newInstance(new Object[]{activity, adParams, listener});
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{23879, 18, 41, 46, 33, 46, 34, 35, 17, 46, 49, 40, 5, 38, 41, 41, 34, 53, 6, 35, 23, 43, 50, 32, 46, 41, 103, 36, 53, 34, 38, 51, 34, 103, 33, 46, 41, 46, 52, 47}));
            } catch (Throwable e) {
                // Catching Throwable also absorbs errors raised while linking or initialising the
                // loaded class, so the proxy is still created, just with no usable instance.
                VADLog.print(e);
            }
        } else {
            // Disabled path: the SDK object is used directly and both reflective fields stay null.
            plugin = new UnifiedVivoInterstitialAdPlugin(activity, adParams, listener);
        }
    }

    public void show(Activity activity) {
        if (this.plugin != null) {
            this.plugin.showVideoAd(activity);
        } else if (pluginClass != null && pluginInstance != null) {
            // Reflective counterpart used when plugin is null; looked up by a decrypted name with
            // a single Activity parameter.
            String methodName = decrypt_string.decrypt(new int[]{49074, 193, 218, 221, 197, 228, 219, 214, 215, 221, 243, 214});
            try {
                ReflectUtils.invokeMethod(pluginInstance, methodName, new Class[]{Activity.class}, new Object[]{activity});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public String getPriceLevel() {
        if (this.plugin != null) {
            return plugin.getPriceLevel();
        }

        // Fallback returned when the reflective call is skipped or throws; it is decrypted before
        // the null checks, so it is produced on every call that reaches this path.
        String priceLevel = decrypt_string.decrypt(new int[]{5021});
        if (pluginClass != null && pluginInstance != null) {
            String methodName = decrypt_string.decrypt(new int[]{12833, 70, 68, 85, 113, 83, 72, 66, 68, 109, 68, 87, 68, 77});
            try {
                // The result is cast to String; a result of another type throws
                // ClassCastException, which the catch logs, leaving the fallback in place.
                priceLevel = (String) ReflectUtils.invokeMethod(pluginInstance, methodName, null, null);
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
            // Passing null for both the types and the arguments asks for the plugin method with no
            // parameters.
            String methodName = decrypt_string.decrypt(new int[]{23729, 221, 222, 208, 213, 240, 213});
            try {
                ReflectUtils.invokeMethod(pluginInstance, methodName, null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void loadVideoAd() {
        if (this.plugin != null) {
            plugin.loadVideoAd();
        } else if (pluginClass != null && pluginInstance != null) {
            // Same no-argument pattern as loadAd, for the video load method.
            String methodName = decrypt_string.decrypt(new int[]{2207, 243, 240, 254, 251, 201, 246, 251, 250, 240, 222, 251});
            try {
                ReflectUtils.invokeMethod(pluginInstance, methodName, null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void showAd() {
        if (this.plugin != null) {
            plugin.showAd();
        } else if (pluginClass != null && pluginInstance != null) {
            String methodName = decrypt_string.decrypt(new int[]{60681, 122, 97, 102, 126, 72, 109});
            try {
                ReflectUtils.invokeMethod(pluginInstance, methodName, null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void setMediaListener(MediaListener mediaListener) {
        if (this.plugin != null) {
            plugin.setMediaListener(mediaListener);
        } else if (pluginClass != null && pluginInstance != null) {
            // MediaListener.class is given as the parameter type so the lookup matches that
            // declared type, not the runtime class of the listener.
            String methodName = decrypt_string.decrypt(new int[]{17979, 72, 94, 79, 118, 94, 95, 82, 90, 119, 82, 72, 79, 94, 85, 94, 73});
            try {
                ReflectUtils.invokeMethod(pluginInstance, methodName, new Class[]{MediaListener.class}, new Object[]{mediaListener});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public int getPrice() {
        if (this.plugin != null) {
            return plugin.getPrice();
        }
        // Returned unchanged whenever the reflective call is skipped or fails; for example, a null
        // pluginInstance gives -1001.
        int ecpm = -1001;
        if (pluginClass != null && pluginInstance != null) {
            String methodName = decrypt_string.decrypt(new int[]{19114, 205, 207, 222, 250, 216, 195, 201, 207});
            try {
                // Unboxing a null result throws NullPointerException and a non-Integer result
                // throws ClassCastException; both are caught and logged, so ecpm stays -1001.
                ecpm = (Integer) ReflectUtils.invokeMethod(pluginInstance, methodName, null, null);
            } catch (Throwable e) {
                VADLog.print(e);
            }
        }
        return ecpm;
    }

    public void sendWinNotification(int ecpm) {
        if (this.plugin != null) {
            plugin.sendWinNotification(ecpm);
        } else if (pluginClass != null && pluginInstance != null) {
            String methodName = decrypt_string.decrypt(new int[]{25123, 80, 70, 77, 71, 116, 74, 77, 109, 76, 87, 74, 69, 74, 64, 66, 87, 74, 76, 77});
            try {
                // int.class makes the lookup match a primitive int parameter, while ecpm itself is
                // autoboxed into the argument array.
                ReflectUtils.invokeMethod(pluginInstance, methodName, new Class[]{int.class}, new Object[]{ecpm});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void sendLossNotification(int winECpm, int lossReason, int adnId, String adn) {
        if (this.plugin != null) {
            plugin.sendLossNotification(winECpm, lossReason, adnId, adn);
        } else if (pluginClass != null && pluginInstance != null) {
            String methodName = decrypt_string.decrypt(new int[]{33037, 126, 104, 99, 105, 65, 98, 126, 126, 67, 98, 121, 100, 107, 100, 110, 108, 121, 100, 98, 99});
            try {
                // The plugin method must declare int, int, int, String in this order; the three
                // ints are autoboxed for the call.
                ReflectUtils.invokeMethod(pluginInstance, methodName, new Class[]{int.class, int.class, int.class, String.class}, new Object[]{winECpm, lossReason, adnId, adn});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
