/*
 * Wraps a rewarded video ad so callers use one API whether it comes from the SDK's
 * UnifiedVivoRewardVideoAdPlugin or from a class loaded through LightApp when
 * PluginHelper.isPluginEnabled() is true. Construction takes a Context, while showAd receives the
 * Activity to show in separately. Each method prefers the direct plugin and otherwise reaches the
 * loaded instance by reflection: loadAd and showAd look the method up on pluginClass with
 * getDeclaredMethod, and the rest go through ReflectUtils. All reflective failures are logged and
 * swallowed, so callers see no-ops or fallback values.
 */
package com.galbetec.nativead;

import android.app.Activity;
import android.content.Context;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginHelper;

import java.lang.reflect.Constructor;

public class RewardVideoAdProxy {
    private static final String TAG = "h";

    private UnifiedVivoRewardVideoAdPlugin plugin;

    private Class pluginClass;

    private Object pluginInstance;

    public RewardVideoAdProxy(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        if (PluginHelper.isPluginEnabled()) {
            // Only a Context is needed here, so the proxy can be built before an Activity is at
            // hand.
            pluginClass = LightApp.getInstance().loadPluginClass(context, decrypt_string.decrypt(new int[]{45004, 175, 163, 161, 226, 186, 165, 186, 163, 226, 161, 163, 174, 165, 160, 169, 173, 168, 226, 185, 162, 165, 170, 165, 169, 168, 226, 190, 169, 187, 173, 190, 168, 226, 153, 162, 165, 170, 165, 169, 168, 154, 165, 186, 163, 158, 169, 187, 173, 190, 168, 154, 165, 168, 169, 163, 141, 168, 156, 160, 185, 171, 165, 162}));
            try {
                // The constructor must be public and declare Context, AdParams and
                // UnifiedVivoRewardVideoAdListener in that order; a null pluginClass or a missing
                // constructor leaves pluginInstance null.
                Constructor constructor = pluginClass.getConstructor(new Class[]{Context.class, AdParams.class, UnifiedVivoRewardVideoAdListener.class});
                pluginInstance = constructor.newInstance(new Object[]{context, adParams, listener});
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{26492, 41, 18, 21, 26, 21, 25, 24, 42, 21, 10, 19, 46, 25, 11, 29, 14, 24, 42, 21, 24, 25, 19, 61, 24, 44, 16, 9, 27, 21, 18, 92, 31, 14, 25, 29, 8, 25, 92, 26, 21, 18, 21, 15, 20}));
            } catch (Throwable e) {
                // Throwable is caught so errors from the loaded class, not just exceptions, leave
                // the proxy usable as a no-op.
                VADLog.print(e);
            }
        } else {
            // Disabled path: the SDK object takes the same three arguments directly.
            plugin = new UnifiedVivoRewardVideoAdPlugin(context, adParams, listener);
        }
    }

    public void destroy() {
        if (this.plugin != null) {
            plugin.destroy();
        } else if (pluginInstance != null) {
            // Testing only pluginInstance is enough, since it is assigned only after pluginClass
            // was used to construct it, so a non-null instance implies a non-null class.
            String methodName = decrypt_string.decrypt(new int[]{62810, 62, 63, 41, 46, 40, 53, 35});
            try {
                ReflectUtils.invokeMethod(pluginInstance, methodName, null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public int getPrice() {
        if (this.plugin != null) {
            return plugin.getPrice();
        }
        // Returned when plugin is null and the reflective call is skipped or fails; for example,
        // with no instance the caller gets -1001.
        int ecpm = -1001;
        if (pluginInstance != null) {
            String methodName = decrypt_string.decrypt(new int[]{27299, 196, 198, 215, 243, 209, 202, 192, 198});
            try {
                // A null result fails on unboxing and a non-Integer fails the cast; both throw
                // runtime exceptions that the catch logs, keeping -1001.
                ecpm = (Integer) ReflectUtils.invokeMethod(pluginInstance, methodName, null, null);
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
        // Decrypted fallback, returned unchanged if the call below is skipped or throws.
        String priceLevel = decrypt_string.decrypt(new int[]{18655});
        if (pluginInstance != null) {
            String methodName = decrypt_string.decrypt(new int[]{7241, 46, 44, 61, 25, 59, 32, 42, 44, 5, 44, 63, 44, 37});
            try {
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
            String methodName = decrypt_string.decrypt(new int[]{60689, 125, 126, 112, 117, 80, 117});
            try {
                // getDeclaredMethod finds only a no-parameter method declared in the loaded class
                // itself, not one it inherits; if none exists, NoSuchMethodException is logged.
                pluginClass.getDeclaredMethod(methodName).invoke(pluginInstance);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void showAd(Activity activity) {
        if (this.plugin != null) {
            plugin.showAd(activity);
        } else if (pluginClass != null && pluginInstance != null) {
            String methodName = decrypt_string.decrypt(new int[]{2295, 132, 159, 152, 128, 182, 147});
            try {
                // The lookup requires a declared method with exactly one Activity parameter, and
                // the Activity given to showAd is passed through.
                pluginClass.getDeclaredMethod(methodName, new Class[]{Activity.class}).invoke(pluginInstance, new Object[]{activity});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void setMediaListener(MediaListener mediaListener) {
        if (this.plugin != null) {
            plugin.setMediaListener(mediaListener);
        } else if (pluginInstance != null) {
            String methodName = decrypt_string.decrypt(new int[]{44638, 45, 59, 42, 19, 59, 58, 55, 63, 18, 55, 45, 42, 59, 48, 59, 44});
            try {
                // The parameter type is fixed to MediaListener.class so the lookup matches the
                // declared signature whatever listener subclass is passed.
                ReflectUtils.invokeMethod(pluginInstance, methodName, new Class[]{MediaListener.class}, new Object[]{mediaListener});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void sendWinNotification(int ecpm) {
        if (this.plugin != null) {
            plugin.sendWinNotification(ecpm);
        } else if (pluginInstance != null) {
            String methodName = decrypt_string.decrypt(new int[]{46497, 210, 196, 207, 197, 246, 200, 207, 239, 206, 213, 200, 199, 200, 194, 192, 213, 200, 206, 207});
            try {
                // int.class matches a primitive parameter, while ecpm is autoboxed into the
                // argument array.
                ReflectUtils.invokeMethod(pluginInstance, methodName, new Class[]{int.class}, new Object[]{ecpm});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void sendLossNotification(int winECpm, int lossReason, int adnId, String adn) {
        if (this.plugin != null) {
            plugin.sendLossNotification(winECpm, lossReason, adnId, adn);
        } else if (pluginInstance != null) {
            String methodName = decrypt_string.decrypt(new int[]{23045, 118, 96, 107, 97, 73, 106, 118, 118, 75, 106, 113, 108, 99, 108, 102, 100, 113, 108, 106, 107});
            try {
                // The plugin method must declare int, int, int, String in this order; the ints are
                // autoboxed for the call.
                ReflectUtils.invokeMethod(pluginInstance, methodName, new Class[]{int.class, int.class, int.class, String.class}, new Object[]{winECpm, lossReason, adnId, adn});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
