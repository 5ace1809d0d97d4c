package com.vivo.adloadsdk.manager.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.adloadsdk.Logger2;
import com.vivo.adloadsdk.loader.PluginInfo;
import com.vivo.adloadsdk.manager.PluginManager2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs plugin loads off the main thread and reports each outcome on the main thread, to the
 * listener given with the load or else to the one given at start.
 */
public class LoadExecutor {

    private static final String TAG = "LoadExecutor";
    private final LoadListener defaultListener;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public LoadExecutor(LoadListener defaultListener) {
        this.defaultListener = defaultListener;
    }

    private LoadListener pick(LoadListener listener) {
        return listener != null ? listener : defaultListener;
    }

    private void success(final LoadListener listener, final int pluginId) {
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadSuccess(pluginId);
                }
            });
        }
    }

    private void failure(final LoadListener listener, final int code, final String message) {
        Logger2.warn(TAG, message);
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadFailed(code, message);
                }
            });
        }
    }

    /**
     * Confirms the registered plugin (the given id, else the current one) is installed with its
     * application started. Fails with -1 when no plugin is registered, -2 when it isn't installed.
     */
    public void submitLoad(final Application application, final InstallCallback callback, final int pluginId, LoadListener listener) {
        final LoadListener target = pick(listener);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PluginManager2 manager = PluginManager2.getInstance();
                PluginInfo info = pluginId > 0 ? manager.getLoader(pluginId) : null;
                if (info == null) {
                    info = manager.getCurrentLoader();
                }
                if (info == null) {
                    failure(target, -1, "no plugin registered");
                    return;
                }
                if (!manager.hasPluginApplication(info.getPluginId())) {
                    failure(target, -2, "plugin " + info.getPluginId() + " is not installed");
                    return;
                }
                if (callback != null) {
                    callback.onInstalled(info, false);
                }
                success(target, info.getPluginId());
            }
        });
    }

    /** Loads one class of the current plugin by name, reporting whether it could be had. */
    public void submitNamedLoad(final Context context, final InstallCallback callback, LoadListener listener, final String className) {
        final LoadListener target = pick(listener);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PluginInfo info = PluginManager2.getInstance().getCurrentLoader();
                if (info == null || info.classLoader == null) {
                    failure(target, -1, "no plugin loaded for " + className);
                    return;
                }
                try {
                    info.classLoader.loadClass(className);
                    success(target, info.getPluginId());
                } catch (Throwable t) {
                    failure(target, -3, className + " not in plugin " + info.getPluginId());
                }
            }
        });
    }
}
