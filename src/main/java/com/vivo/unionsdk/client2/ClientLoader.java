/*
 * Obtains an ISdkClient, preferring one built from a dynamically installed plugin and otherwise
 * using a client built from the local ClientPolicyImpl. requestClient stores the callback, arms a
 * 5-second UI-thread timeout and starts resolveClient on a worker thread. Whichever path runs
 * first takes the callback through takeCallback and reports a client with a status code. Both
 * paths write the shared client field with the policy's degrade client, which getClient returns.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.plugin.loader.PluginLoader;
import com.vivo.unionsdk.plugin.model.PluginInfo;
import com.vivo.unionsdk.plugin.model.PluginRegistry;
import com.vivo.unionsdk.plugin.update.UpdateChecker;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

class ClientLoader {

    /**
     * Receives the chosen client once. resultCode is 0 for a plugin client, 1 when the plugin path
     * was skipped or had no plugin info, 2 when it failed, and 3 when the timeout fired.
     */
    public interface ClientCallback {

        void onClientReady(ISdkClient client, int resultCode);
    }

    /**
     * Cleared when first taken for delivery, so whichever path runs second finds null and delivers
     * nothing.
     */
    private ClientCallback callback;
    private ISdkClient client;

    /**
     * The read-and-clear is synchronized so that the UI-thread timeout task and the worker-thread
     * resolveClient cannot both obtain the same callback.
     */
    private synchronized ClientCallback takeCallback() {
        ClientCallback current = callback;
        callback = null;
        return current;
    }

    /**
     * 兜底方案
     */
    private ISdkClient createFallbackClient(Context context, int development) {
        // Builds the client from ClientPolicyImpl on the host class path, not from a plugin. It
        // stores the degrade client in the field before creating the returned client.
        IClientPolicy policy = new ClientPolicyImpl();
        client = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> infos = SdkClientManager.getInstance().takeActivityInfos(context);
        return policy.createClient(context, decrypt_string.decrypt(new int[]{22238, 234, 240, 230, 240, 233, 240, 238}),
                infos, development);
    }

    /**
     * 请求sdk客户端
     *
     * @param development sdk所在环境
     */
    void requestClient(Context context, final ClientCallback callback, final int development) {
        // Must be set before either task is scheduled, because both read it through takeCallback.
        this.callback = callback;
        SafetyTask timeoutTask = new SafetyTask() {
            @Override
            public void doTask() {
                // 插件拉起超时释放fallback
                ClientCallback current = takeCallback();
                if (current != null) {
                    current.onClientReady(createFallbackClient(context, development), 3);
                }
            }
        };
        // 插件拉起超时5s
        ThreadUtils.runOnUiThread(5000L, timeoutTask);
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                resolveClient(context, development);
                // The timeout is removed only after resolveClient returns. If resolution takes
                // longer than 5000 ms, the timeout has already delivered status 3, and this result
                // finds no callback and is dropped.
                ThreadUtils.removeFromUiThread(timeoutTask);
            }
        });
    }

    private ISdkClient createPluginClient(Context context, PluginInfo pluginInfo,
                                          int development) throws Exception {
        // A failed install returns null, which resolveClient turns into status 2 and the fallback
        // client.
        if (!PluginLoader.installPlugin(context, pluginInfo)) {
            return null;
        }
        ClassLoader classLoader = PluginLoader.loadPluginClassLoader(context, pluginInfo);
        // The policy class is loaded through the plugin's class loader, so its implementation
        // comes from the installed plugin. The cast requires it to implement the host's
        // IClientPolicy.
        IClientPolicy policy = (IClientPolicy) Class.forName(
                decrypt_string.decrypt(new int[]{58012, 255, 243, 241,
                        178, 234, 245, 234, 243, 178, 233, 242, 245, 243, 242, 239, 248, 247, 178, 248, 229, 242, 253, 241,
                        245, 255, 178, 255, 240, 245, 249, 242, 232, 178, 245, 242, 232, 249, 238, 242, 253, 240, 178, 223,
                        240, 245, 249, 242, 232, 204, 243, 240, 245, 255, 229, 213, 241, 236, 240}),
                false, classLoader).newInstance();
        // 先初始化降级方案client
        client = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> infos = SdkClientManager.getInstance().takeActivityInfos(context);
        return policy.createClient(context, decrypt_string.decrypt(new int[]{974, 250, 224, 246, 224, 249, 224, 254}),
                infos, development);
    }

    public ISdkClient getClient() {
        return client;
    }

    private void resolveClient(Context context, int development) {
        ISdkClient pluginClient = null;
        // Starts at 1 so that a skipped plugin path is reported separately from a plugin failure
        // (2) or a plugin success (0).
        int status = 1;
        // 配置开关(取默认值时启用动态plugin方案)
        boolean isAppVerEnable = TextUtils.equals(ConfigCache.getInstance().getValue(
                decrypt_string.decrypt(new int[]{63365, 240, 246, 224, 214, 225, 238, 201, 234, 228, 225}),
                decrypt_string.decrypt(new int[]{7977, 24})), decrypt_string.decrypt(new int[]{7977, 24}));
        // 系统版本(低于指定版本禁用动态plugin计算方案)
        int availableVersion = Helpers.stringToInt(
                ConfigCache.getInstance().getValue(decrypt_string.decrypt(new int[]{40970, 102, 101, 107, 110, 71,
                        99, 100, 92, 111, 120}), String.valueOf(Build.VERSION_CODES.M)), Build.VERSION_CODES.M
        );
        // The config switch is compared with the same string used as its default, so an absent
        // setting enables the plugin path. The version floor defaults to Build.VERSION_CODES.M.
        // For example, a configured floor of 28 on a device at SDK 26 skips the plugin and leaves
        // status 1.
        if (Helpers.isThirdApp() && isAppVerEnable && Build.VERSION.SDK_INT >= availableVersion) {
            // 非vivo机型才检查升级
            if (!Helpers.isVivoMobile()) {
                UpdateChecker.checkUpdate(context);
            }
            PluginInfo pluginInfo = PluginRegistry.getInstance(context).getPluginInfo();
            if (pluginInfo != null) {
                LOG.d(decrypt_string.decrypt(new int[]{56445, 62, 17, 20, 24, 19, 9, 49, 18, 28, 25, 24, 15}),
                        decrypt_string.decrypt(new int[]{53828, 34, 45, 42, 32, 100, 42, 33, 51, 100, 50, 33, 54, 55,
                                45, 43, 42, 104, 100, 49, 55, 33, 100, 50, 33, 54, 55, 45, 43, 42, 100})
                                + pluginInfo.className);
                // Never throws. On an exception it returns null, so status is then 2.
                pluginClient = createClientSafely(context, pluginInfo, development);
                status = pluginClient == null ? 2 : 0;
                StabilityReporter.reportLoad(context, status, pluginInfo.className, 1);
            }
        }
        // A skipped path or missing plugin info keeps status 1, and a plugin failure keeps 2. The
        // fallback client is delivered with that code.
        if (pluginClient == null) {
            LOG.d(decrypt_string.decrypt(new int[]{56445, 62, 17, 20, 24, 19, 9, 49, 18, 28, 25, 24, 15}),
                    decrypt_string.decrypt(new int[]{6056, 198, 199, 136, 198, 205, 223, 136, 222, 205, 218, 219, 193,
                            199, 198, 132, 136, 221, 219, 205, 136, 196, 199, 203, 201, 196, 136, 222, 205, 218, 219, 193,
                            199, 198}));
            pluginClient = createFallbackClient(context, development);
        }
        // Taken once atomically. Null here means the timeout already delivered a client.
        ClientCallback currentCallback = takeCallback();
        if (currentCallback != null) {
            currentCallback.onClientReady(pluginClient, status);
        }
    }

    /**
     * Catches Throwable rather than Exception, so errors raised while loading plugin classes are
     * also reported instead of ending the worker task.
     */
    private ISdkClient createClientSafely(Context context, PluginInfo pluginInfo,
                                          int development) {
        try {
            return createPluginClient(context, pluginInfo, development);
        } catch (Throwable throwable) {
            //sdk内部异常，直接上报，不再抛给开发者
            CrashReporter.getInstance().report(throwable, false);
            // resolveClient then builds the fallback, overwriting any degrade client that
            // createPluginClient set before it failed.
            return null;
        }
    }
}
