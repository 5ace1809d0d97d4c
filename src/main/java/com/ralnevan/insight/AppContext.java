package com.ralnevan.insight;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The crash SDK's process-wide state: the application, the host's settings and callbacks, the
 * session and the launch time. Npth.init fills it.
 */
public final class AppContext {
    private static volatile Application application;
    private static volatile Config config = new Config();
    private static volatile Callbacks callbacks = new Callbacks();
    private static final SessionStore sessionStore = new SessionStore();
    private static final Params params = new Params();
    private static volatile long initTime;
    private static volatile int launchState = -1;
    private static volatile String fileId;

    /** Settings the host app gives the SDK. */
    public static class Config {
        public String appId = "";
        public String configUrl = "";
        public String crashUrl = "";
        public String launchUrl = "";
        public boolean debugMode;
        public boolean apmExists;
        public boolean anrEnabled = true;
        public boolean detailEnabled = true;
        public boolean looperMonitorEnabled = true;
        public long launchCrashInterval = 10000L;
        public final java.util.Set<String> ignoredCrashDigests = new java.util.HashSet<>();

        public long getLaunchCrashInterval() {
            return launchCrashInterval;
        }

        public boolean isCrashIgnored(String digest) {
            return ignoredCrashDigests.contains(digest);
        }

        public boolean isDebugMode() {
            return debugMode;
        }

        public String getConfigUrl() {
            return configUrl;
        }

        public boolean isApmExists() {
            return apmExists;
        }
    }

    /** The host's hooks. */
    public static class Callbacks {
        private volatile ICrashFilter crashFilter;

        public ICrashFilter getCrashFilter() {
            return crashFilter;
        }

        public void setCrashFilter(ICrashFilter filter) {
            this.crashFilter = filter;
        }
    }

    /** The session id that has been reported. */
    public static class SessionStore {
        private volatile String session;

        public boolean hasSession() {
            return session != null;
        }

        public void setSession(String session) {
            this.session = session;
        }
    }

    /** The host's common parameters. */
    public static class Params {
        private final Map<String, Object> values = new HashMap<>();
        private volatile String sessionId;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public Map<String, Object> getValues() {
            return values;
        }
    }

    /** The app as the reports name it. */
    public static class AppInfo {
        private final String id;

        AppInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    private AppContext() {
    }

    public static void init(Application app, Config hostConfig) {
        application = app;
        if (hostConfig != null) {
            config = hostConfig;
        }
        initTime = System.currentTimeMillis();
    }

    public static void ensureInit() {
        if (initTime == 0L) {
            initTime = System.currentTimeMillis();
        }
    }

    public static Context getContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static Config getConfig() {
        return config;
    }

    public static Callbacks getCallbacks() {
        return callbacks;
    }

    public static SessionStore getSessionStore() {
        return sessionStore;
    }

    public static Params getParams() {
        return params;
    }

    public static Map<String, Object> getCommonParams() {
        return params.getValues();
    }

    public static AppInfo getAppInfo() {
        return new AppInfo(config.appId);
    }

    public static long getInitTime() {
        return initTime;
    }

    public static long getTimestamp() {
        return initTime;
    }

    public static boolean isDebug() {
        return config.debugMode;
    }

    public static boolean isAnrEnabled() {
        return config.anrEnabled;
    }

    public static boolean isAnrInfoEnabled() {
        return config.anrEnabled && config.detailEnabled;
    }

    public static boolean isDetailEnabled() {
        return config.detailEnabled;
    }

    public static boolean isLooperMonitorEnabled() {
        return config.looperMonitorEnabled;
    }

    public static boolean isMonitorEnabled() {
        return config.apmExists;
    }

    public static boolean isLaunchStateKnown() {
        return launchState >= 0;
    }

    /** 0 while the app is still launching, 1 once launched; -1 before it is known. */
    public static int getLaunchState() {
        return launchState;
    }

    public static void setLaunchState(int state) {
        launchState = state;
    }

    public static String getVersion() {
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIdentifier() {
        return application == null ? "" : application.getPackageName();
    }

    /** An id of this process run, made once. */
    public static String getFileId() {
        if (fileId == null) {
            fileId = UUID.randomUUID().toString();
        }
        return fileId;
    }

    public static String getLogFileName() {
        return "insight_" + getFileId() + ".log";
    }

    /** The folder name of one crash: time, type, and the OOM and rename marks. */
    public static String createCrashDirName(long time, CrashType type, boolean oom, boolean renamed) {
        return getCrashFileName(time, type, oom, renamed);
    }

    public static String getCrashFileName(long id, CrashType type, boolean oom, boolean renamed) {
        StringBuilder sb = new StringBuilder(String.valueOf(id)).append('_').append(type.name().toLowerCase());
        if (oom) {
            sb.append("_oom");
        }
        if (renamed) {
            sb.append("_r");
        }
        return sb.toString();
    }

    /** The header of a report made at the given time. */
    public static org.json.JSONObject buildHeader(long time, CrashType type, boolean oom, boolean renamed) {
        com.ralnevan.insight.entity.Header header = com.ralnevan.insight.entity.Header.create(time);
        header.addBasicInfo();
        try {
            header.getJson().put("crash_dir", createCrashDirName(time, type, oom, renamed));
        } catch (org.json.JSONException ignored) {
        }
        return header.getJson();
    }
}
