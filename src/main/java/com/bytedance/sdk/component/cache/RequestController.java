/*
 * Routes cache loading, request loading, event tracking and event dispatch for one RequestContext.
 * After bind stores the context and builds a DispatchController as the loader, each public entry
 * point checks that a config, its settings, a context and an executor exist. It then does the work
 * in this process, through the loader or TaskDispatcher, or, when multi-process mode is on and
 * isAllowed refuses, hands it to a CommandProvider notification. That notification runs on the
 * settings' executor when the caller is on the Android main thread, and inline otherwise. The
 * no-argument constructor leaves config and loader null, so most calls return early until init or
 * bind runs.
 */
package com.bytedance.sdk.component.cache;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.cache.api.CacheController;
import com.bytedance.sdk.component.cache.api.ConfigHolder;
import com.bytedance.sdk.component.event.api.ConfigSettings;
import com.bytedance.sdk.component.cache.api.DatabaseConfig;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.bytedance.sdk.component.event.core.cache.DispatchController;
import com.bytedance.sdk.component.cache.provider.CommandProvider;
import com.bytedance.sdk.component.stats2.LogHelper;
import com.bytedance.sdk.component.x.f.u.u.database.CacheDatabase;
import com.bytedance.sdk.component.store.TaskDispatcher;
import com.bytedance.sdk.component.cache.task.EventUploader;
import com.bytedance.sdk.component.log.api.net.UploadHandler;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.ContextUtils;
import com.common.decrypt_string;

import java.util.List;
import java.util.Map;

public class RequestController implements ConfigHolder {
    /**
     * Shared uploader, created at most once. The volatile field is needed by the double-checked
     * locking in getInstance so that other threads never see a partly built EventUploader.
     */
    private static volatile UploadHandler<Request2> instance;
    private Context context;
    private RequestContext config;
    private CacheController loader;

    public RequestController(RequestContext requestInfo) {
        init(requestInfo);
    }

    public RequestController() {
    }

    /**
     * The first call creates the EventUploader under the class lock, and later calls return the
     * same object without locking. The uploader does not depend on any controller's config.
     */
    public static UploadHandler<Request2> getInstance() {
        if (instance == null) {
            synchronized (RequestController.class) {
                if (instance == null) {
                    instance = new EventUploader();
                }
            }
        }
        return instance;
    }

    public void init(RequestContext requestContext) {
        bind(requestContext);
    }

    @Override
    public CacheController getLoader() {
        return loader;
    }

    /**
     * Each call replaces config and context and builds a new DispatchController, so rebinding
     * drops the previous loader. RequestManager.getOrCreate calls this again when a controller for
     * the name already exists, so it must accept repeated calls.
     */
    public void bind(RequestContext requestContext) {
        this.config = requestContext;
        this.context = requestContext.getContext();
        loader = new DispatchController(config);
    }

    @Override
    public ConfigSettings getSettings() {
        if (config == null) return null;
        return config.getSettings();
    }

    @Override
    public RequestContext getConfig() {
        if (config == null) return null;
        return config;
    }

    /**
     * Does nothing before bind. When bound, a null argument is replaced with
     * CacheDatabase.INSTANCE, so the context always receives a non-null database config.
     */
    @Override
    public void setCallback(DatabaseConfig databaseConfig) {
        if (config != null) {
            if (null == databaseConfig) {
                databaseConfig = CacheDatabase.INSTANCE;
            }
            config.setDatabaseConfig(databaseConfig);
        }
    }

    @Override
    public void setEnabled(boolean enable) {
        if (config != null) {
            config.setEnabled(enable);
        }
    }

    /**
     * Returns true when the work may run directly in this process. Null context or settings gives
     * false, and the caller then forwards the work through CommandProvider.
     */
    private boolean isAllowed(Context context, ConfigSettings settings) {
        if (context == null || settings == null) {
            return false;
        }
        // type 1 takes the flag from the settings, the other types check the running process
        switch (settings.getType()) {
            case 1:
                return settings.isMainProcess();
            case 0:
            default:
                // Any Throwable from the process check is treated as allowed. The work then runs
                // locally instead of being forwarded.
                try {
                    return ContextUtils.isMainProcess(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                    return true;
                }
        }
    }

    /**
     * The checks run in a fixed order: missing config, settings, context or executor stops the
     * load. In single-process mode the loader runs directly. In multi-process mode it runs
     * directly only if isAllowed passes, and otherwise it is forwarded by type.
     */
    @Override
    public void load() {
        LogHelper.logDebug(decrypt_string.decrypt(new int[]{45854, 91, 104, 123, 112, 106, 83, 107, 114, 106, 119, 75
                , 106, 119, 114, 109, 62, 109, 106, 127, 108, 106}), config);
        if (config == null) return;
        final ConfigSettings settings = this.config.getSettings();
        if (settings == null || config.getContext() == null || settings.getExecutor() == null) return;
        if (!config.isMultiProcess()) {
            if (loader != null) loader.load();
            return;
        }
        if (isAllowed(config.getContext(), settings)) {
            if (loader != null) loader.load();
            return;
        }
        // On the main thread the forwarding is moved onto the settings' executor, so
        // CommandProvider.notifyInit does not run on the UI thread. Other threads forward inline.
        if (isMainThread()) {
            settings.getExecutor().execute(new NamedTask(decrypt_string.decrypt(new int[]{5775, 252, 251, 238, 253, 251})) {
                @Override
                public void run() {
                    LogHelper.logDebug(decrypt_string.decrypt(new int[]{8433, 165, 165, 180, 137, 148, 146, 132, 133, 158, 131, 209
                            , 130, 133, 144, 131, 133}), config);
                    loadByType(settings.getType());
                }
            });
        } else {
            loadByType(settings.getType());
        }
    }

    /**
     * Types 0, 1 and 2 all send notifyInit with this config. Any other type value matches no case,
     * so the load is dropped without logging.
     */
    private void loadByType(int type) {
        switch (type) {
            case 2:
            case 0:
                CommandProvider.notifyInit(config);
                break;
            case 1:
                CommandProvider.notifyInit(config);
                break;
        }
    }


    /**
     * Follows the same gate and thread rules as load, but calls loader.preload locally and
     * notifyReset when forwarding.
     */
    @Override
    public void preload() {
        if (config == null) return;
        final ConfigSettings settings = this.config.getSettings();
        if (settings == null || config.getContext() == null || settings.getExecutor() == null) return;
        if (!config.isMultiProcess()) {
            if (loader != null) loader.preload();
            return;
        }
        if (isAllowed(config.getContext(), settings)) {
            if (loader != null) loader.preload();
            return;
        }
        if (isMainThread()) {
            settings.getExecutor().execute(new NamedTask(decrypt_string.decrypt(new int[]{27383, 132, 131, 152, 135})) {
                @Override
                public void run() {
                    preloadByType(settings.getType());
                }
            });
        } else {
            preloadByType(settings.getType());
        }
    }

    /**
     * Types 0, 1 and 2 map to notifyReset. Other values do nothing.
     */
    private void preloadByType(int type) {
        switch (type) {
            case 2:
            case 0:
                CommandProvider.notifyReset(config);
                break;
            case 1:
                CommandProvider.notifyReset(config);
                break;
        }
    }

    @Override
    public void loadRequest(final Request2 request) {
        doLoadRequest(request);
    }

    private boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * A null config or loader is logged as an error and the method returns. A null request, or
     * missing settings, context or executor, is dropped without a log.
     */
    private void doLoadRequest(final Request2 request) {
        if (config == null || loader == null) {
            Log.e(decrypt_string.decrypt(new int[]{42560, 44, 47, 39, 31, 37, 50, 50, 47, 50}), decrypt_string.decrypt(new int[]{29107, 215, 218, 192, 195, 210, 199, 208, 219, 147, 214, 197, 214, 221, 199, 147, 208, 220, 221, 213, 218, 212, 254, 210, 221, 210, 212, 214, 193, 147, 218, 192, 147, 221, 198, 223, 223}));
            return;
        }
        final ConfigSettings settings = config.getSettings();
        if (request == null || settings == null || config.getContext() == null || settings.getExecutor() == null)
            return;

        if (!config.isMultiProcess()) {
            loader.loadRequest(request);
            return;
        }
        // isAllowed is evaluated once, and that single result both chooses the path and is logged.
        boolean allowed = isAllowed(config.getContext(), settings);
        LogHelper.logDebug(decrypt_string.decrypt(new int[]{18552, 28, 17, 11, 8, 25, 12, 27, 16, 61, 14, 29, 22, 12, 88, 21, 25, 17, 22, 40, 10, 23, 27, 29, 11, 11, 66}) + allowed, config);
        if (allowed) {
            loader.loadRequest(request);
            return;
        }
        LogHelper.logDebug(decrypt_string.decrypt(new int[]{1288, 123, 125, 106, 40, 124, 96, 122, 109, 105, 108, 40, 108, 97, 123, 120, 105, 124, 107, 96, 50}) + isMainThread(), config);
        if (isMainThread()) {
            settings.getExecutor().execute(new NamedTask(decrypt_string.decrypt(new int[]{46647, 83, 94, 68, 71, 86, 67, 84, 95, 114, 65, 82, 89, 67})) {
                @Override
                public void run() {
                    loadRequestByType(request, settings.getType());
                }
            });
        } else {
            loadRequestByType(request, settings.getType());
        }

    }

    /**
     * Types 0, 1 and 2 forward the request with notifyWithRequest. Other values drop it.
     */
    private void loadRequestByType(Request2 request, int type) {
        switch (type) {
            case 2:
            case 0:
                CommandProvider.notifyWithRequest(request, config);
                break;
            case 1:
                CommandProvider.notifyWithRequest(request, config);
                break;
        }
    }


    /**
     * A disabled setting drops the event. Validation depends on type: type 1 needs a non-empty
     * event list, type 0 also needs a non-empty tag, and any other type skips both checks. For
     * example, type 0 with tag "" returns before anything is queued.
     */
    @Override
    public void track(final String tag, final List<String> event, final boolean dispatch, final Map<String, String> extra) {
        if (config == null) {
            Log.e(decrypt_string.decrypt(new int[]{21595, 55, 52, 60, 4, 62, 41, 41, 52, 41}), decrypt_string.decrypt(new int[]{6574, 218, 220, 207, 205, 197, 142, 205, 193, 192, 200, 199, 201, 227, 207, 192, 207, 201, 203, 220, 142, 199, 221, 142, 192, 219, 194, 194}));
            return;
        }
        final ConfigSettings settings = config.getSettings();
        if (settings == null || config.getContext() == null || settings.getExecutor() == null) return;
        if (!settings.isEnabled()) return;
        if (settings.getType() == 1) {
            if (event == null || event.isEmpty()) return;
        } else if (settings.getType() == 0) {
            if (TextUtils.isEmpty(tag) || event == null || event.isEmpty()) return;
        }
        // The forwarded path passes only tag, event and dispatch to trackByType. The extra map is
        // used only by the local TaskDispatcher path.
        if (config.isMultiProcess() && !isAllowed(config.getContext(), settings)) {
            if (isMainThread()) {
                settings.getExecutor().execute(new NamedTask(decrypt_string.decrypt(new int[]{5662, 106, 108, 127, 125, 117, 88, 127, 119, 114, 123, 122})) {
                    @Override
                    public void run() {
                        trackByType(tag, event, dispatch, settings.getType());
                    }
                });
            } else {
                trackByType(tag, event, dispatch, settings.getType());
            }
            return;
        }
        TaskDispatcher.get(config).track(tag, event, dispatch, extra);
    }

    /**
     * Only types 0 and 1 reach CommandProvider.notifyList. A type-2 setting in a process that
     * isAllowed rejects matches neither branch, so nothing is sent.
     */
    private void trackByType(String tag, List<String> event, boolean dispatch, int type) {
        if (type == 0) {
            CommandProvider.notifyList(tag, event, dispatch, config);
        } else if (type == 1) {
            CommandProvider.notifyList(tag, event, dispatch, config);
        }
    }

    /**
     * No config, enable or process checks are made here. The flush always goes to the
     * TaskDispatcher obtained for the current config.
     */
    @Override
    public void flush() {
        TaskDispatcher.get(config).flush();
    }

    /**
     * Only type 0 rejects an empty event string. Other types pass it on, and a disabled setting
     * drops the call.
     */
    @Override
    public void dispatchEvent(final String event) {
        if (config == null) {
            LogHelper.logError(decrypt_string.decrypt(new int[]{3506, 222, 221, 213, 237, 215, 192, 192, 221, 192}), decrypt_string.decrypt(new int[]{13550, 154, 156, 143, 141, 133, 168, 143, 135, 130, 139, 138, 187, 156, 130, 157, 206, 141, 129, 128, 136, 135, 137, 163, 143, 128, 143, 137, 139, 156, 206, 135, 157, 206, 128, 155, 130, 130}), config);
            return;
        }
        final ConfigSettings settings = config.getSettings();
        if (settings == null || config.getContext() == null || settings.getExecutor() == null) return;
        if (!settings.isEnabled()) return;
        if (settings.getType() == 0) {
            if (TextUtils.isEmpty(event)) return;
        }
        if (config.isMultiProcess() && !isAllowed(config.getContext(), settings)) {
            if (isMainThread()) {
                settings.getExecutor().execute(new NamedTask(decrypt_string.decrypt(new int[]{22219, 191, 185, 170, 168, 160, 141, 170, 162, 167, 174, 175})) {
                    @Override
                    public void run() {
                        dispatchEventByType(event, settings.getType());
                    }
                });
            } else {
                dispatchEventByType(event, settings.getType());
            }
            return;
        }
        TaskDispatcher.get(config).dispatchEvent(event);
    }

    /**
     * Types 0 and 1 forward through notifyKey. Other values do nothing.
     */
    private void dispatchEventByType(String event, int type) {
        if (type == 0) {
            CommandProvider.notifyKey(event, config);
        } else if (type == 1) {
            CommandProvider.notifyKey(event, config);
        }
    }

}
