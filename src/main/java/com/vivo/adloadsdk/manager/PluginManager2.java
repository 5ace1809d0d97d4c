package com.vivo.adloadsdk.manager;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.Logger2;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.activity.base.PluginComponentFactory;
import com.vivo.adloadsdk.activity.base.PluginContext;
import com.vivo.adloadsdk.datareporter.ReportHelper;
import com.vivo.adloadsdk.file.CacheDirs;
import com.vivo.adloadsdk.file.FileUtils2;
import com.vivo.adloadsdk.loader.PluginClassLoader;
import com.vivo.adloadsdk.loader.PluginInfo;
import com.vivo.adloadsdk.manager.base.InstallCallback;
import com.vivo.adloadsdk.manager.base.LoadExecutor;
import com.vivo.adloadsdk.manager.base.LoadListener;
import com.vivo.adloadsdk.manager.check.PluginChecker;
import com.vivo.adloadsdk.manager.db.DownloadDao;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;
import com.vivo.adloadsdk.manager.entity.TaskRecord;
import com.vivo.adloadsdk.security.SignatureVerifier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 插件管理器框架
 */
public class PluginManager2 {

    private Application application;

    /**
     * This is the last plugin passed to registerPlugin, and it is also the active id recorded by
     * addEntity.
     */
    private PluginInfo currentLoader;

    /**
     * 存储-插件信息
     */
    private Map<Integer, PluginInfo> loaderMap;
    /**
     * 存储-已安装插件Application实例
     */
    private ConcurrentHashMap<Integer, PluginApplication> pluginApps;

    private DownloadDao database;
    /**
     * This is the single row read from the record table, naming the pending and active entity ids.
     */
    private TaskRecord currentRecord;
    private ConcurrentHashMap<Integer, DownloadInfo2> entityCache;

    private LoadExecutor baseManager;

    private boolean reportEnabled;
    private boolean initialized = false;
    private final Object lock = new Object();

    private InstallCallback listener = new InstallCallback() {
        @Override
        public void onInstalled(DownloadInfo2 fileInfo, boolean isPreload) {
            // A null entity is ignored. Otherwise the call goes the same way as verifyAndInstall's
            // ready notification.
            if (fileInfo != null) {
                String tag = decrypt_string.decrypt(new int[]{62862, 222, 226, 251, 233, 231, 224, 195, 239, 224, 239, 233, 235, 252});
                String prefix = decrypt_string.decrypt(new int[]{56038, 150, 138, 147, 129, 143, 136, 137, 136, 179, 150, 130, 135, 146, 131, 198, 149, 147, 133, 133, 131, 149, 149, 198, 182, 138, 147, 129, 143, 136, 198});
                String flagLabel = decrypt_string.decrypt(new int[]{2732, 128, 140, 202, 195, 222, 207, 201, 140, 145, 140});
                Logger2.info(tag, prefix + fileInfo.getPluginId() + decrypt_string.decrypt(new int[]{50127, 227, 239, 185, 170, 189, 188, 166, 160, 161, 245, 239}) + fileInfo.id + flagLabel + isPreload);
                Logger2.debug(tag, prefix + fileInfo + flagLabel + isPreload);
                PluginManager2.this.onPluginReady(fileInfo, isPreload);
            }
        }
    };

    /**
     * 单例获取入口
     */
    public static PluginManager2 getInstance() {
        // The holder class defers creating the instance until first use, and the JVM's class
        // initialization makes that creation thread-safe.
        return SingletonHolder.instance;
    }
    private static class SingletonHolder {
        private static final PluginManager2 instance = new PluginManager2();
    }
    /**
     * 单例模式- 私有构造
     */
    private PluginManager2() {
        loaderMap = new ConcurrentHashMap<>();
        pluginApps = new ConcurrentHashMap<>();
    }

    public void init(Application application, LoadListener loadListener) {
        // Init is one-shot. Repeat calls and a null application only log a warning.
        if (this.initialized || application == null) {
            Logger2.warn(decrypt_string.decrypt(new int[]{48927, 79, 115, 106, 120, 118, 113, 82, 126, 113, 126, 120, 122, 109}), decrypt_string.decrypt(new int[]{26955, 42, 39, 57, 46, 42, 47, 50, 107, 34, 37, 34, 63}));
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        try {
            Logger2.info(decrypt_string.decrypt(new int[]{48927, 79, 115, 106, 120, 118, 113, 82, 126, 113, 126, 120, 122, 109}), decrypt_string.decrypt(new int[]{9858, 235, 236, 235, 246, 162, 241, 246, 227, 240, 246, 162}));
            this.baseManager = new LoadExecutor(loadListener);
            this.application = application;
            initDatabase(application);
            DownloadInfo2 loadCurrentPlugin = loadCurrentPlugin();
            // This is queued only after loadCurrentPlugin, so currentRecord is already set and the
            // sweep can spare the pending and active entries.
            CookieCallback.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        PluginManager2.this.cleanupStaleEntities();
                    } catch (Throwable th) {
                        Logger2.error(decrypt_string.decrypt(new int[]{55704, 200, 244, 237, 255, 241, 246, 213, 249, 246, 249, 255, 253, 234}), decrypt_string.decrypt(new int[]{1780, 151, 156, 145, 151, 159, 164, 152, 129, 147, 157, 154, 184, 155, 147, 212, 145, 134, 134, 155, 134, 212}), th);
                    }
                }
            });
            // The report carries code 1 and the elapsed milliseconds. It is sent only when
            // loadCurrentPlugin actually loaded a plugin and enabled reporting.
            if (this.reportEnabled) {
                ReportHelper.reportPluginCode(loadCurrentPlugin, 1, System.currentTimeMillis() - currentTimeMillis, null);
            }
            this.initialized = true;
            Logger2.info(decrypt_string.decrypt(new int[]{48927, 79, 115, 106, 120, 118, 113, 82, 126, 113, 126, 120, 122, 109}), decrypt_string.decrypt(new int[]{52176, 185, 190, 185, 164, 240, 181, 190, 180, 240, 179, 191, 163, 164, 240}) + (System.currentTimeMillis() - currentTimeMillis));
        } catch (Exception e) {
            // On failure, initialized stays false. A later init may retry, and loadWhenReady
            // refuses until one succeeds.
            setReportEnabled(false);
            Logger2.error(decrypt_string.decrypt(new int[]{48927, 79, 115, 106, 120, 118, 113, 82, 126, 113, 126, 120, 122, 109}), decrypt_string.decrypt(new int[]{33228, 165, 162, 165, 184, 236, 169, 190, 190, 163, 190, 236}), e);
            if (this.currentLoader != null) {
                ReportHelper.reportPluginCode(this.currentLoader, 0, System.currentTimeMillis() - currentTimeMillis, e);
            }
        }
    }

    public void loadWhenReady(LoadListener loadListener) {
        if (this.initialized) {
            startBaseLoad(loadListener);
        } else {
            Logger2.error(decrypt_string.decrypt(new int[]{9876, 196, 248, 225, 243, 253, 250, 217, 245, 250, 245, 243, 241, 230}), decrypt_string.decrypt(new int[]{33526, 159, 133, 214, 159, 152, 159, 130, 214, 144, 159, 132, 147, 133, 130, 214, 201, 214}));
        }
    }

    private void startBaseLoad(LoadListener loadListener) {
        DownloadInfo2 loadedInfo = this.currentLoader;
        // The current loader's id is passed on, or 0 when no plugin was loaded.
        baseManager.submitLoad(this.application, this.listener, (loadedInfo != null ? loadedInfo.id : 0), loadListener);
    }

    public void startLoad(Context context, String str) {
        baseManager.submitNamedLoad(context, null, null, str);
    }

    private void initDatabase(Application app) {
        this.database = new DownloadDao(app);
    }

    public DownloadInfo2 loadCurrentPlugin() {
        DownloadInfo2 info;
        String str;
        List<TaskRecord> queryRecords = this.database.queryRecords();
        if (queryRecords == null || queryRecords.isEmpty()) {
            info = null;
        } else {
            this.currentRecord = queryRecords.get(0);
            info = getEntityCache().get(this.currentRecord.pendingId);
        }
        String decrypt = decrypt_string.decrypt(new int[]{14176, 48, 12, 21, 7, 9, 14, 45, 1, 14, 1, 7, 5, 18});
        if (info != null) {
            // A retryCount of 2 disables reporting and wipes every entity instead of loading. A
            // count of 4 or 5 removes the active plugin before the pending one is loaded.
            if (info.retryCount != 2) {
                if (info.retryCount == 4 || info.retryCount == 5) {
                    getInstance().removeEntityById(this.currentRecord.activeId);
                }
                // If the pending file is gone, its record, database row and plugin directory are
                // dropped. Nothing is registered, so reporting stays at its previous value.
                if (new File(info.url).exists()) {
                    Logger2.info(decrypt, decrypt_string.decrypt(new int[]{40523, 107, 129383, 117115, 129996, 118973, 115987, 117091, 107}) + info.url);
                    registerPlugin(info);
                    // registerPlugin just above sets currentLoader, and the class loader is built
                    // from it. Swapping these two calls would use a stale or null loader.
                    ClassLoader classLoader = createPluginContext(this.application, this.currentLoader).getClassLoader();
                    getInstance().installPluginApplication(this.currentLoader, classLoader);
                    setReportEnabled(true);
                } else {
                    Logger2.info(decrypt, decrypt_string.decrypt(new int[]{64948, 148, 105112, 109188, 104499, 111426, 95519, 110484, 93136, 148}) + info.url);
                    this.database.deleteRecord(this.currentRecord);
                    removeEntity(info);
                }
            } else {
                setReportEnabled(false);
                clearEntities();
            }
        } else {
            setReportEnabled(false);
        }
        StringBuilder append = new StringBuilder().append(decrypt_string.decrypt(new int[]{37263, 227, 224, 238, 235, 223, 227, 250, 232, 230, 225, 175}));
        if (info == null) {
            str = decrypt_string.decrypt(new int[]{16210, 55, 63, 34, 38, 43});
        } else {
            str = String.valueOf(info.id);
        }
        Logger2.info(decrypt, append.append(str).toString());
        return info;
    }
    public void verifyDownloadedFile(final DownloadInfo2 info) {
        boolean passed = false;
        int failReason = 0;
        final String decrypt = decrypt_string.decrypt(new int[]{45910, 6, 58, 35, 49, 63, 56, 27, 55, 56, 55, 49, 51, 36});
        if (info != null) {
            final File file = new File(info.getUrl());
            File file2 = new File(file.getParent(), info.getApkName() + decrypt_string.decrypt(new int[]{12490, 228, 171, 186, 161}));
            if (file.renameTo(file2)) {
                info.url = file2.getAbsolutePath();
            }
            // without the safety check the file is never installed and gets removed
            if (LightApp.getInstance().hasOpenSafetyCheck()) {
                try {
                    passed = SignatureVerifier.verify(SignatureVerifier.getSignature(file2), info.packageName);
                } catch (Exception e) {
                    Logger2.error(decrypt, decrypt_string.decrypt(new int[]{52563, 37, 54, 33, 58, 53, 42, 0, 58, 52, 61, 50, 39, 38, 33, 54, 115, 54, 33, 33, 60, 33, 115}), e);
                    passed = false;
                }
                if (!passed) {
                    // Reason 1 means a signature mismatch or error, and reason 2 means the install
                    // failed after the signature passed. Reason 0 with a failure means the safety
                    // check was off.
                    failReason = 1;
                    Logger2.debug(decrypt, decrypt_string.decrypt(new int[]{12260, 196, 111976, 87194, 95957, 107201, 196, 137, 128, 209, 196, 217, 196}) + info.packageName + decrypt_string.decrypt(new int[]{33866, 106}) + info.url);
                }
            }
            if (passed) {
                // The state is set to 2 before installing and is not reset if the install fails.
                // The entity is deleted in that case anyway.
                info.state = 2;
                passed = verifyAndInstall(file2, info, this.application, true, false, null);
                // The file is made read-only whether or not the install succeeded.
                file2.setReadOnly();
                if (!passed) {
                    removeEntity(info);
                    failReason = 2;
                }
            } else {
                removeEntity(info);
            }
            ReportHelper.reportPluginState(info, passed, failReason);
        }
    }
    protected ClassLoader createClassLoader(PluginInfo pluginInfo, Context context) {
        // The class loader is cached on the PluginInfo, so it is built once per plugin with the
        // host context's loader as parent.
        PluginClassLoader pluginClassLoader = pluginInfo.classLoader;
        if (pluginClassLoader == null) {
            pluginClassLoader = new PluginClassLoader(pluginInfo.getUrl(), pluginInfo.pluginDir, pluginInfo.libraryPath, context.getClassLoader());
            Logger2.info(decrypt_string.decrypt(new int[]{7684, 84, 104, 113, 99, 109, 106, 71, 104, 101, 119, 119, 72, 107, 101, 96, 97, 118}), decrypt_string.decrypt(new int[]{39020, 60, 0, 25, 11, 5, 2, 47, 0, 13, 31, 31, 32, 3, 13, 8, 9, 30, 76, 15, 30, 9, 13, 24, 9, 76}) + pluginInfo.pluginId);
            if (pluginInfo.extraNames != null) {
                pluginClassLoader.setAllowedPrefixes(Arrays.asList(pluginInfo.extraNames));
            }
            pluginInfo.classLoader = pluginClassLoader;
        }
        return pluginClassLoader;
    }
    public void installPluginApplication(PluginInfo pluginInfo, ClassLoader classLoader) {
        String decrypt = decrypt_string.decrypt(new int[]{46415, 31, 35, 58, 40, 38, 33, 2, 46, 33, 46, 40, 42, 61});
        // An installed application is never recreated. Only a missing class loader is filled in.
        if (hasPluginApplication(pluginInfo.getPluginId())) {
            PluginApplication pluginApplication = this.pluginApps.get(Integer.valueOf(pluginInfo.getPluginId()));
            if (pluginApplication != null && pluginApplication.getClassLoader() == null) {
                pluginApplication.setClassLoader(classLoader);
            }
            Logger2.info(decrypt, decrypt_string.decrypt(new int[]{26622, 157, 140, 155, 159, 138, 155, 174, 146, 139, 153, 151, 144, 191, 142, 142, 146, 151, 157, 159, 151, 138, 145, 144, 222, 155, 134, 151, 141, 138}));
            return;
        }
        final PluginApplication plugin = new PluginApplication(this.application, pluginInfo, classLoader);
        // onCreate must run on the main thread. From a worker thread it is posted, and the map
        // entry below is added before onCreate has run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            plugin.onCreate();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    plugin.onCreate();
                }
            });
        }
        this.pluginApps.put(Integer.valueOf(pluginInfo.getPluginId()), plugin);
        Logger2.info(decrypt, decrypt_string.decrypt(new int[]{53909, 246, 231, 240, 244, 225, 240, 197, 249, 224, 242, 252, 251, 212, 229, 229, 249, 252, 246, 244, 252, 225, 250, 251, 181, 244, 251, 241, 181, 250, 251, 214, 231, 240, 244, 225, 240, 189, 188}));
    }

    public static boolean verifyAndInstall(final File file, final DownloadInfo2 info, final Context context, final boolean notifyReady, final boolean isPreload, final PluginChecker checker) {
        final String decrypt = decrypt_string.decrypt(new int[]{29316, 212, 232, 241, 227, 237, 234, 201, 229, 234, 229, 227, 225, 246});
        Logger2.warn(decrypt, decrypt_string.decrypt(new int[]{63880, 224, 233, 230, 236, 228, 237, 204, 231, 255, 230, 228, 231, 233, 236, 216, 228, 253, 239, 225, 230, 168, 168, 248, 228, 253, 239, 225, 230, 181, 168}) + info);
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return false;
        }
        String str = CacheDirs.getPluginDir(context, info) + File.separator + file.getName();
        // The file must already sit at the exact path the plugin directory gives for this entity.
        // Any other location is rejected before anything is reported or unpacked.
        if (!TextUtils.equals(str, file.getPath())) {
            Logger2.error(decrypt, decrypt_string.decrypt(new int[]{26339, 135, 140, 148, 141, 143, 140, 130, 135, 195, 179, 143, 150, 132, 138, 141, 162, 147, 136, 195, 133, 138, 143, 134, 179, 130, 151, 139, 195, 134, 145, 145}));
            return false;
        }
        // Code 0 is reported before unpacking and code 1 after it, so a lone 0 marks a run that
        // stopped partway.
        ReportHelper.reportPluginEvent(info, 0, null);
        info.setUrl(str);
        try {
            PluginScanner.applyArchiveInfo(context, file, info);
        } catch (Exception e) {
            return false;
        }
        try {
            info.setPackageName(info.packageName);
        } catch (Exception e) {
            Logger2.warn(decrypt, decrypt_string.decrypt(new int[]{5463, 48, 50, 35, 119, 39, 59, 34, 48, 62, 57, 119, 54, 39, 60, 119, 50, 37, 37, 56, 37}));
        }
        // The config entry is unpacked only for finished entities. An IOException here reports
        // code -1 and fails the whole install.
        if (info.isFinished()) {
            try {
                FileUtils2.unzip(file, decrypt_string.decrypt(new int[]{35075, 98, 113, 110, 53, 55}), CacheDirs.getPluginConfigPath(context, info));
                Logger2.warn(decrypt, decrypt_string.decrypt(new int[]{11323, 88, 84, 75, 66, 119, 82, 89, 27, 93, 82, 85, 82, 72, 83}));
            } catch (IOException e) {
                Logger2.warn(decrypt, decrypt_string.decrypt(new int[]{51602, 241, 253, 226, 235, 222, 251, 240, 178, 244, 243, 251, 254, 246}), e);
                ReportHelper.reportPluginEvent(info, -1, e);
                return false;
            }
        }
        Logger2.debug(decrypt, decrypt_string.decrypt(new int[]{43951, 203, 192, 216, 193, 195, 192, 206, 203, 255, 195, 218, 200, 198, 193, 143, 223, 195, 218, 200, 198, 193, 238, 223, 196, 143}) + file + decrypt_string.decrypt(new int[]{41660, 144, 156, 221, 210, 216, 156, 223, 211, 204, 197, 240, 213, 222, 156, 131, 156}) + info.isFinished() + decrypt_string.decrypt(new int[]{43866, 122, 60, 51, 52, 51, 41, 50, 122, 118, 122, 42, 59, 40, 41, 63, 25, 53, 55, 42, 53, 52, 63, 46, 122, 60, 51, 52, 51, 41, 50, 118}));
        Logger2.info(decrypt, decrypt_string.decrypt(new int[]{36259, 199, 204, 212, 205, 207, 204, 194, 199, 243, 207, 214, 196, 202, 205, 131, 211, 207, 214, 196, 202, 205, 234, 205, 197, 204, 153, 131}) + info.id + decrypt_string.decrypt(new int[]{62162, 254, 242, 164, 183, 160, 161, 187, 189, 188}) + info.id);
        ReportHelper.reportPluginEvent(info, 1, null);
        // The checker is optional. With null, the entity passes straight through.
        if (checker != null && !checker.check(info)) {
            Logger2.error(decrypt, decrypt_string.decrypt(new int[]{43148, 252, 224, 249, 235, 229, 226, 207, 228, 233, 239, 231, 172, 172, 233, 254, 254}));
            return false;
        }
        // This registers the entity as pending through onPluginReady and addEntity. It takes
        // effect on the next loadCurrentPlugin, not immediately.
        if (notifyReady) {
            getInstance().onPluginReady(info, isPreload);
        }
        return true;
    }

    public void registerPlugin(DownloadInfo2 info) {
        String decrypt = decrypt_string.decrypt(new int[]{6179, 115, 79, 86, 68, 74, 77, 110, 66, 77, 66, 68, 70, 81});
        if (this.application == null) {
            Logger2.info(decrypt, decrypt_string.decrypt(new int[]{19512, 77, 72, 92, 89, 76, 93, 104, 84, 77, 95, 81, 86, 24, 85, 121, 72, 72, 84, 81, 91, 89, 76, 81, 87, 86, 24, 86, 77, 84, 84}));
            return;
        }
        Logger2.info(decrypt, decrypt_string.decrypt(new int[]{47082, 135, 186, 134, 159, 141, 131, 132, 163, 132, 140, 133, 162, 139, 153, 130, 167, 139, 154, 202, 215, 202}) + this.loaderMap.size());
        this.currentLoader = new PluginInfo(this.application, info);
        // Loaders are keyed by the entity's id value, the same key the entity cache uses.
        this.loaderMap.put(Integer.valueOf(info.id), this.currentLoader);
        Logger2.info(decrypt, decrypt_string.decrypt(new int[]{31120, 229, 224, 244, 241, 228, 245, 176, 254, 245, 231, 176, 192, 252, 229, 247, 249, 254, 176}) + info.getPluginId() + decrypt_string.decrypt(new int[]{14472, 164, 168, 254, 237, 250, 251, 225, 231, 230, 178, 168}) + info.id);
        String[] extraNames = this.currentLoader.extraNames;
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 28 on, the first extra name is registered as a base path for the component
        // factory. Lower levels skip it.
        if (extraNames != null && extraNames.length > 0 && sdkInt >= 28) {
            PluginComponentFactory.addBasePath(this.currentLoader.extraNames[0], this.currentLoader.pluginId);
        }
    }

    protected Context createPluginContext(Context context, PluginInfo pluginInfo) {
        PluginContext pluginContext = new PluginContext();
        pluginContext.init(pluginInfo, context, (PluginClassLoader) createClassLoader(pluginInfo, context));
        return pluginContext;
    }

    public PluginApplication getPluginApplication(int pluginId) {
        return this.pluginApps.get(Integer.valueOf(pluginId));
    }

    public boolean hasPluginApplication(int pluginId) {
        return this.pluginApps.containsKey(Integer.valueOf(pluginId));
    }

    public void onPluginReady(final DownloadInfo2 info, final boolean isPreload) {
        if (info != null) {
            String decrypt = decrypt_string.decrypt(new int[]{63200, 143, 142, 176, 140, 149, 135, 137, 142, 181, 144, 132, 129, 148, 133, 166, 137, 142, 137, 147, 136, 192, 147, 149, 131, 131, 133, 147, 147, 192, 176, 140, 149, 135, 137, 142, 218, 192}) + info.id + decrypt_string.decrypt(new int[]{43862, 122, 118, 32, 51, 36, 37, 63, 57, 56}) + info.id;
            String tag = decrypt_string.decrypt(new int[]{62353, 193, 253, 228, 246, 248, 255, 220, 240, 255, 240, 246, 244, 227});
            Logger2.info(tag, decrypt);
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{18236, 83, 82, 108, 80, 73, 91, 85, 82, 105, 76, 88, 93, 72, 89, 122, 85, 82, 85, 79, 84, 28, 79, 73, 95, 95, 89, 79, 79, 28, 108, 80, 73, 91, 85, 82, 28}) + info + decrypt_string.decrypt(new int[]{62857, 165, 169, 239, 230, 251, 234, 236, 169, 180, 169}) + isPreload);
            addEntity(info);
        }
    }

    public ConcurrentHashMap<Integer, DownloadInfo2> getEntityCache() {
        // An empty cache counts as not loaded, so each call on an empty cache queries the database
        // again. If the query throws, the previous value is returned, which may be null.
        if (this.entityCache == null || this.entityCache.isEmpty()) {
            try {
                this.entityCache = this.database.queryAllTasks();
            } catch (Exception e) {
                Logger2.info(decrypt_string.decrypt(new int[]{41030, 22, 42, 51, 33, 47, 40, 11, 39, 40, 39, 33, 35, 52}), decrypt_string.decrypt(new int[]{38758}), e);
            }
        }
        return this.entityCache;
    }

    public void addEntity(DownloadInfo2 info) {
        try {
            // The cache is updated only if it was already loaded. Otherwise the next
            // getEntityCache call reads the row inserted below.
            if (this.entityCache != null) {
                this.entityCache.put(Integer.valueOf(info.id), info);
            }
            this.database.insertTask(info);
            TaskRecord taskRecord = new TaskRecord();
            // The new entity becomes the pending one. The plugin loaded now, if any, becomes the
            // active one. A record with no loader keeps the field's default activeId, which
            // getCurrentEntity only treats as set when it is above zero.
            taskRecord.pendingId = info.id;
            DownloadInfo2 loadedInfo = this.currentLoader;
            if (loadedInfo != null) {
                taskRecord.activeId = loadedInfo.id;
            }
            // Old records are cleared before the new one is inserted, so the record table holds at
            // most one row. loadCurrentPlugin depends on that when it takes element 0.
            this.database.clearRecords();
            this.database.insertRecord(taskRecord);
        } catch (Exception e) {
            Logger2.error(decrypt_string.decrypt(new int[]{25645, 125, 65, 88, 74, 68, 67, 96, 76, 67, 76, 74, 72, 95}), decrypt_string.decrypt(new int[]{51982}), e);
        }
    }
    public void removeEntity(DownloadInfo2 info) {
        if (this.database != null) {
            this.database.deleteTask(info);
        }
        deleteFiles(info);
    }

    private void deleteFiles(DownloadInfo2 info) {
        String url = info.getUrl();
        // The result of the delete is only logged. A leftover file does not stop the directory
        // cleanup.
        boolean delete = new File(url).delete();
        File file = new File(CacheDirs.getPluginDir(this.application, info));
        FileUtils2.deleteRecursively(file);
        Logger2.debug(decrypt_string.decrypt(new int[]{4635, 75, 119, 110, 124, 114, 117, 86, 122, 117, 122, 124, 126, 105}), decrypt_string.decrypt(new int[]{62298, 62, 63, 54, 63, 46, 63, 122}) + url + decrypt_string.decrypt(new int[]{46365, 49}) + delete + decrypt_string.decrypt(new int[]{33926, 170, 166, 226, 239, 244, 166}) + file.exists());
    }

    public void removeEntityById(int pluginId) {
        DownloadInfo2 info;
        // Only the in-memory cache is searched. An id that is not cached, or a cache never loaded,
        // removes nothing.
        if (this.entityCache != null && (info = this.entityCache.get(Integer.valueOf(pluginId))) != null) {
            removeEntity(info);
        }
    }
    public void removeLoader(int pluginId) {
        if (this.loaderMap != null) {
            this.loaderMap.remove(Integer.valueOf(pluginId));
        }
    }

    public void persistEntity(DownloadInfo2 info) {
        try {
            this.database.insertTask(info);
        } catch (Exception e) {
            Logger2.error(decrypt_string.decrypt(new int[]{18398, 142, 178, 171, 185, 183, 176, 147, 191, 176, 191, 185, 187, 172}), decrypt_string.decrypt(new int[]{62853, 240, 245, 225, 228, 241, 224, 213, 233, 240, 226, 236, 235, 165, 224, 247, 247, 234, 247, 165}) + e);
        }
    }

    public void clearEntities() {
        if (this.currentLoader != null) {
            removeEntity(this.currentLoader);
        }
        if (this.entityCache == null) {
            this.entityCache = getEntityCache();
        }
        if (this.entityCache != null && !this.entityCache.isEmpty()) {
            // All cached entities are removed, including their files, and the cache map ends up
            // empty. The current loader's files go first, even when it is not in the cache.
            synchronized (this.lock) {
                Iterator<Map.Entry<Integer, DownloadInfo2>> it = this.entityCache.entrySet().iterator();
                while (it.hasNext()) {
                    DownloadInfo2 value = it.next().getValue();
                    removeEntity(value);
                    it.remove();
                }
            }
        }
    }

    private void cleanupStaleEntities() {
        // The sweep runs only when more than two entities are cached. With one or two, stale
        // entries stay until a later init.
        if (getEntityCache().size() > 2) {
            if (this.entityCache != null) {
                synchronized (this.lock) {
                    Iterator<Map.Entry<Integer, DownloadInfo2>> it = this.entityCache.entrySet().iterator();
                    while (it.hasNext()) {
                        DownloadInfo2 value = it.next().getValue();
                        // Entries named by the current record as pending or active are always
                        // kept. If no record was read, nothing is removed. For example, with
                        // cached ids 5, 7 and 9, pendingId 7 and activeId 5, only entry 9 is a
                        // candidate.
                        if (!(this.currentRecord == null || value == null || value.id == this.currentRecord.pendingId || value.id == this.currentRecord.activeId)) {
                            // A candidate is also kept when its state is 1 and its url ends with
                            // the suffix checked here. Every other candidate loses its database
                            // row and files, and is removed from the cache.
                            if (value.state == 1 && !TextUtils.isEmpty(value.url) && value.url.endsWith(decrypt_string.decrypt(new int[]{31386, 180, 238, 247, 234}))) {
                                continue;
                            }
                            removeEntity(value);
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    public DownloadInfo2 getCurrentEntity() {
        // An activeId of zero or below means no plugin is active.
        if (this.currentRecord != null && this.currentRecord.activeId > 0) {
            return getEntityCache().get(Integer.valueOf(this.currentRecord.activeId));
        }
        return null;
    }

    public PluginInfo getCurrentLoader() {
        return this.currentLoader;
    }
    public PluginInfo getLoader(int pluginId) {
        return this.loaderMap.get(Integer.valueOf(pluginId));
    }

    public List<PluginInfo> getLoaders() {
        // The caller gets a copy, so later registrations do not change it.
        return new ArrayList<>(this.loaderMap.values());
    }

    public boolean getInitialized() {
        return this.initialized;
    }

    public boolean getReportEnabled() {
        return this.reportEnabled;
    }

    public void setReportEnabled(boolean enabled) {
        this.reportEnabled = enabled;
    }
}
