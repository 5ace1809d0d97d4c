/*
 * Base SDK client that handles startup and forwards most calls to managers. initSdk stores the
 * config and checks that it runs on the main thread with an app key and in the expected process.
 * In that process only, it then initializes the caches and managers, requests a config refresh and
 * installs hooks, whose task loads plugins and reports that init has finished. Other calls route
 * to call handlers, authentication, game-center jumps and role reports, and ActivityStateManager
 * tracks progress from 1 through 4.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.AdRectInfo;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.dynamic.client.hook.HookManager;
import com.vivo.unionsdk.dynamic.client.internal.ClientContext;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.manager.PluginAuthenticator;
import com.vivo.unionsdk.manager.ShortcutInitializer;
import com.vivo.unionsdk.activitystate.ActivityStateManager;
import com.vivo.unionsdk.calls.handler.CallHandlerFactory;
import com.vivo.unionsdk.plugin.load.PluginLoader;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSdkClient implements ISdkClient {
    protected Context context;
    /**
     * Set by validateInit when the current process name differs from the expected one; initSdk
     * checks it and returns early.
     */
    protected boolean otherProcess;
    protected VivoConfigInfo configInfo = new VivoConfigInfo();

    /**
     * Throws IllegalArgumentException when not on the main looper or when appKey is empty.
     * Otherwise it defaults the process name to the package name and an app type of -1 to 1, then
     * compares the process name with the current one. initSdk reads otherProcess rather than the
     * return value.
     */
    private boolean validateInit(final Context context, String appKey, VivoConfigInfo configInfo) {
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{60667, 146, 149, 146, 143, 168, 159, 144, 219, 150, 142, 136, 143, 219, 146, 149, 219, 150, 154, 146, 149, 219, 143, 147, 137, 158, 154, 159, 218}));
        } else if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{31286, 87, 70, 70, 127, 82, 22, 91, 67, 69, 66, 22, 88, 89, 66, 22, 84, 83, 22, 88, 67, 90, 90, 23}));
        } else {
            String processName = configInfo.getProcessName();
            if (TextUtils.isEmpty(processName)) {
                processName = context.getPackageName();
            }

            if (configInfo.getAppType() == -1) {
                configInfo.setAppType(1);
            }

            String currentProc = Helpers.getCurrentProcessNameNew(context);
            String tag = decrypt_string.decrypt(new int[]{63969, 163, 128, 146, 132, 162, 141, 136, 132, 143, 149});
            String msg = decrypt_string.decrypt(new int[]{5719, 62, 57, 62, 35, 4, 51, 60, 123, 119, 39, 37, 56, 52, 50, 36, 36, 119, 106, 119}) + processName + decrypt_string.decrypt(new int[]{59265, 173, 161, 226, 244, 243, 243, 228, 239, 245, 209, 243, 238, 226, 228, 242, 242, 207, 224, 236, 228, 161, 188, 161}) + currentProc;
            LOG.d(tag, msg);
            // Example: with no process name configured and package com.example.game, a call from
            // process com.example.game:remote fails this check and marks otherProcess.
            if (!processName.equals(currentProc)) {
                this.otherProcess = true;
                return false;
            }

            return true;
        }
    }

    @Override
    public void doAuthentication(AuthenticCallback cb, Activity activity, String userToken) {
        PluginAuthenticator.getInstance().authenticate(cb, activity, userToken);
    }

    @Override
    public String getVersion() {
        return decrypt_string.decrypt(new int[]{16222, 106, 112, 102, 112, 105, 112, 110});
    }

    @Override
    public void doCall(SdkCall call) {
        // CallHandlerFactory picks the handler for each call, and the handler gets this client so
        // it can call back into it.
        CallHandlerFactory.createHandler(call).handle(this, call);
    }

    @Override
    public void getChannelInfo(final ChannelInfoCallback cb) {
        ChannelInfoManager.getInstance().registerCallback(cb);
    }

    @Override
    public void initSdk(final Context context, String appKey, final Map<String, String> cfg, final SdkInitCallback sdkCallback, InitCallback cb) {
        this.context = context;
        configInfo.fromMap(cfg);
        configInfo.setInitCallback(cb);
        // Runs before validation, so the shortcut setting is applied even in a process that stops
        // at the otherProcess check.
        ShortcutInitializer.getInstance().setEnabled(configInfo.isPassPrivacy(), configInfo.getAppType());
        validateInit(context, appKey, configInfo);
        // A secondary process returns here, so none of the steps below run there and sdkCallback
        // is not called from this method.
        if (otherProcess) {
            return;
        }
        Wave.init();
        AdRectInfo.init(context);
        ChannelInfoManager.getInstance().init(context);
        // Must come before saveProductInfo, which calls requestUpdate on the cache that init sets
        // up.
        ConfigCache.getInstance().init(context);
        saveProductInfo(context);
        PluginAuthenticator.getInstance().setUserToken(appKey);
        // State 1 marks init as started; the hook task sets 2 once plugins are loaded, and
        // registerLoginInfo moves on from there to 3 and 4.
        ActivityStateManager.getInstance().setState(1);
        String hookKey = decrypt_string.decrypt(new int[]{27674, 123, 106, 113, 74, 123, 110, 114});
        // cfg.get returns null when the hook key is absent; plugin loading, state 2 and
        // onInitFinished all happen in the SafetyTask passed here, not in initSdk itself.
        HookManager.install(context, cfg.get(hookKey), new SafetyTask() {
            @Override
            public void doTask() {
                String tag = decrypt_string.decrypt(new int[]{60176, 82, 113, 99, 117, 83, 124, 121, 117, 126, 100});
                String msg = decrypt_string.decrypt(new int[]{20607, 12, 27, 20, 95, 23, 16, 16, 20, 95, 25, 22, 17, 22, 12, 23, 26, 27});
                LOG.d(tag, msg);
                PluginLoader.loadPlugins(ClientContext.getContext(), cfg);
                ActivityStateManager.getInstance().setState(2);
                sdkCallback.onInitFinished();
            }
        });
    }

    @Override
    public void jumpGameCenter(final Activity activity) {
        // Fills a map with fixed strings plus the activity's package name under two keys, then
        // opens the game center through JumpUtils with a fixed target string and the package name.
        Map<String, String> maps = new HashMap<>();
        maps.put(decrypt_string.decrypt(new int[]{65083, 81, 100, 79, 66, 75, 94}), decrypt_string.decrypt(new int[]{28419, 50}));
        String packageName = activity.getPackageName();
        maps.put(decrypt_string.decrypt(new int[]{33976, 204, 231, 222, 202, 215, 213}), packageName);
        String packageName1 = activity.getPackageName();
        maps.put(decrypt_string.decrypt(new int[]{60539, 11, 16, 28, 53, 26, 22, 30}), packageName1);
        maps.put(decrypt_string.decrypt(new int[]{32251, 148, 137, 146, 156, 146, 149}), decrypt_string.decrypt(new int[]{64799, 39, 43, 46}));
        maps.put(decrypt_string.decrypt(new int[]{12908, 25, 2, 5, 3, 2, 51, 3, 30, 5, 11, 5, 2}), decrypt_string.decrypt(new int[]{34138, 107, 107, 98}));
        String packageName2 = activity.getPackageName();
        JumpUtils.jumpToGameCenter(activity, decrypt_string.decrypt(new int[]{30015, 73, 86, 73, 80, 88, 94, 82, 90, 5, 16, 16, 88, 94, 82, 90, 17, 73, 86, 73, 80, 17, 92, 80, 82, 16, 80, 79, 90, 81, 85, 74, 82, 79}), packageName2, maps);
    }

    @Override
    public void onCrash(Throwable ex) {
        CrashReporter.getInstance().report(ex, true);
    }

    @Override
    public void onPrivacyAgreed(Context context) {
        // Agreement is recorded once per package; when it is already set, startup is not reported
        // again.
        boolean agreed = ConfigManager.getInstance(context).isPrivacyAgreed(context.getPackageName(), false);
        if (agreed) {
            return;
        }

        ConfigManager.getInstance(context).setPrivacyAgreed(context.getPackageName());
        ShortcutInitializer.getInstance().reportStartup(context);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {

    }

    @Override
    public void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {

    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {

    }

    @Override
    public void registerLoginInfo(Activity act, String openId, String token, String userName, String data) {
        // Only states up to 2 move on; the state passes through 3 to 4, so a later call does
        // nothing unless something else lowers the state.
        if (ActivityStateManager.getInstance().getState() <= 2) {
            ActivityStateManager.getInstance().setState(3);
            ActivityStateManager.getInstance().setState(4);
        }
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        // Reports only after initSdk has set context; the fixed and role fields are collected into
        // params and passed to ReportSender.addPackageInfo.
        if (roleInfo != null && context != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put(decrypt_string.decrypt(new int[]{26642, 121, 119, 107}), decrypt_string.decrypt(new int[]{31647, 171, 171, 174}));
            String value = roleInfo.getRoleId();
            params.put(decrypt_string.decrypt(new int[]{61005, 63, 34, 33, 40, 18, 36, 41}), value);
            value = roleInfo.getRoleName();
            params.put(decrypt_string.decrypt(new int[]{63659, 217, 196, 199, 206, 244, 197, 202, 198, 206}), value);
            value = roleInfo.getServiceAreaID();
            params.put(decrypt_string.decrypt(new int[]{64097, 6, 0, 12, 4, 62, 0, 19, 4, 0, 62, 8, 5}), value);
            value = roleInfo.getServiceAreaName();
            params.put(decrypt_string.decrypt(new int[]{26471, 0, 6, 10, 2, 56, 6, 21, 2, 6, 56, 9, 6, 10, 2}), value);
            ReportSender.addPackageInfo(params, context);
        }
    }

    @Override
    public void showCoolLight(int intervalType) {
    }

    @Override
    public void gameVibrate(int cmd) {
    }

    @Override
    public void cancelVibrate() {
    }

    private void saveProductInfo(final Context context) {
        // The store key is one of two fixed strings, chosen by the device check in Helpers, and
        // the same key is used to save the resulting flag.
        final String productKey = Helpers.isVivoMobile() ? decrypt_string.decrypt(new int[]{27849, 129, 252, 132, 166, 173, 172, 165, 133, 160, 186, 189}) : decrypt_string.decrypt(new int[]{30430, 159, 142, 149, 147, 177, 186, 187, 178, 146, 183, 173, 170});
        // Refresh is keyed by the package name, so a package in the skip list uses the cached
        // values without a download.
        ConfigCache.getInstance().requestUpdate(context.getPackageName(), new ConfigCache.RefreshCallback() {
            @Override
            public void onCacheUpdated() {
                String product = ConfigCache.getInstance().getValue(productKey, decrypt_string.decrypt(new int[]{34406}));
                // Matching is by substring, so the flag is true when the stored value is non-empty
                // and contains either a fixed marker or any text equal to this device's product
                // name.
                boolean support = !TextUtils.isEmpty(product) && (product.contains(decrypt_string.decrypt(new int[]{61228, 77, 64, 64})) || product.contains(Device.getProductName()));
                // The callback fires once; if the queue is drained before a download finishes, the
                // flag reflects the older values until saveProductInfo runs again.
                ConfigManager.getInstance(context).saveDeviceFlag(productKey, support);
            }
        });
    }

    @Override
    public void reset() {

    }

    @Override
    public void sendCommand(Context context, String operation, String data, VivoCallback callback) {
    }
}
