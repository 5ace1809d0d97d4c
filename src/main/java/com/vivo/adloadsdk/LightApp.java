package com.vivo.adloadsdk;

import android.app.Application;
import android.content.Context;

import com.vivo.adloadsdk.file.CacheDirs;
import com.vivo.adloadsdk.loader.PluginInfo;
import com.vivo.adloadsdk.manager.PluginManager2;
import com.vivo.adloadsdk.manager.base.LoadListener;
import com.vivo.adloadsdk.manager.base.PluginUpdateProvider;
import com.vivo.adloadsdk.manager.check.PluginDownloadCallback;
import com.vivo.adloadsdk.manager.check.UpdateCheckCallback;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;
import com.vivo.adloadsdk.manager.entity.PluginVersion;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Front of the ad plugin loader: starts the loader, runs update checks through the host's
 * updater, installs what it downloads, and hands out the loaded plugin's classes.
 */
public final class LightApp {

    /** Where the loader's events go; the host may set its own. */
    public interface Reporter {
        void reportEvent(String eventId, Map<String, String> params);
    }

    private static final String TAG = "LightApp";
    private static final LightApp INSTANCE = new LightApp();

    private volatile Application application;
    private volatile boolean safetyCheck = true;
    private final Map<String, String> trustedSignatures = new ConcurrentHashMap<>();
    private volatile Reporter reporter = new Reporter() {
        @Override
        public void reportEvent(String eventId, Map<String, String> params) {
            Logger2.debug(TAG, "event " + eventId + " " + params);
        }
    };

    private LightApp() {
    }

    public static LightApp getInstance() {
        return INSTANCE;
    }

    /** Starts the loader: reads the installed plugins back and registers the current one. */
    public void init(Application application, LoadListener listener) {
        this.application = application;
        PluginManager2.getInstance().init(application, listener);
    }

    public Application getApplication() {
        return application;
    }

    public Reporter getReport() {
        return reporter;
    }

    public void setReport(Reporter reporter) {
        if (reporter != null) {
            this.reporter = reporter;
        }
    }

    /** Whether a downloaded plugin must carry a trusted signature to be installed (on by default). */
    public boolean hasOpenSafetyCheck() {
        return safetyCheck;
    }

    public void setOpenSafetyCheck(boolean on) {
        this.safetyCheck = on;
    }

    /** Registers the SHA-256 signer digest the host trusts for a plugin package. */
    public void addTrustedSignature(String packageName, String sha256) {
        if (packageName != null && sha256 != null) {
            trustedSignatures.put(packageName, sha256);
        }
    }

    public String getTrustedSignature(String packageName) {
        return packageName == null ? null : trustedSignatures.get(packageName);
    }

    public DownloadInfo2 findPluginById(int id) {
        Map<Integer, DownloadInfo2> cache = PluginManager2.getInstance().getInitialized()
                ? PluginManager2.getInstance().getEntityCache() : null;
        return cache == null ? null : cache.get(id);
    }

    /** True once a plugin is registered for loading. */
    public boolean isPluginMode() {
        return PluginManager2.getInstance().getCurrentLoader() != null;
    }

    /** The class from the loaded plugin, or null when there is none or it lacks the class. */
    public Class<?> loadPluginClass(Context context, String className) {
        PluginInfo info = PluginManager2.getInstance().getCurrentLoader();
        if (info == null || info.classLoader == null || className == null) {
            return null;
        }
        try {
            return info.classLoader.loadClass(className);
        } catch (Throwable t) {
            Logger2.warn(TAG, "class " + className + " not in plugin", t);
            return null;
        }
    }

    /** The loaded plugin's facts for reports; empty when none is loaded. */
    public PluginVersion getReadyPlugin() {
        PluginVersion ready = new PluginVersion();
        DownloadInfo2 info = PluginManager2.getInstance().getCurrentLoader();
        if (info != null) {
            ready.id = info.id;
            ready.name = info.title;
            ready.versionCode = info.versionCode;
            ready.size = info.size;
            ready.md5 = info.checksum;
            ready.filePath = info.url;
            ready.packageName = info.packageName;
        }
        return ready;
    }

    /**
     * Asks the updater for a newer plugin; an offered version is downloaded into its plugin
     * folder, verified and installed, and the updater is told once it is.
     */
    public void checkRemoteUpdate(final PluginUpdateProvider updater) {
        final Application app = application;
        if (updater == null || app == null) {
            Logger2.warn(TAG, "update check before init");
            return;
        }
        updater.checkUpdate(1, new UpdateCheckCallback() {
            @Override
            public void onSuccess(final PluginVersion info) {
                DownloadInfo2 entry = info.toDownloadInfo();
                info.filePath = CacheDirs.getPluginDir(app, entry) + File.separator + entry.getApkName() + ".download";
                updater.download(app, info, new PluginDownloadCallback() {
                    @Override
                    public void onDownloadStart(long current, long total) {
                    }

                    @Override
                    public void onDownloadComplete(PluginVersion done) {
                        DownloadInfo2 downloaded = done.toDownloadInfo();
                        PluginManager2.getInstance().verifyDownloadedFile(downloaded);
                        if (downloaded.state == 2) {
                            updater.onInstalled(done);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        Logger2.warn(TAG, "plugin download failed " + code + ": " + message);
                    }

                    @Override
                    public void onPaused() {
                    }

                    @Override
                    public void onProgressUpdate(int percent) {
                    }
                });
            }

            @Override
            public void onFailure(String message, int code) {
                Logger2.info(TAG, "no plugin update: " + message + " (" + code + ")");
            }
        });
    }
}
