package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.ad.session.SessionManager;
import com.vivo.mobilead.download.DownloadHelper;
import com.vivo.mobilead.net.ConfigFetchTask;
import com.vivo.mobilead.util.TaskExecutor;

/**
 * The ad SDK's process-wide state: the application context and media id given at init, and the
 * ad timing of the current load.
 */
public final class VivoAdHelper {

    static final String PREFS = "vivo_ad_helper";

    private static final VivoAdHelper INSTANCE = new VivoAdHelper();

    private volatile Context context;
    private volatile String appId;
    private volatile boolean init;
    private volatile int adTiming;

    private VivoAdHelper() {
    }

    public static VivoAdHelper from() {
        return INSTANCE;
    }

    /**
     * Marks the SDK as initialised for this media id (ad loads refuse to run before it), sets up the
     * material cache and the app download component, and fetches the media's ad config, which
     * AdModelManager keeps.
     */
    public synchronized void init(Context context, String appId) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        this.context = app == null ? context : app;
        com.vivo.mobilead.antifraud.report.ContextHolder.context = this.context;
        com.vivo.mobilead.cache3.FileCacheManager.getInstance().init(this.context);
        DownloadHelper.initDownload(this.context);
        this.appId = appId;
        this.init = true;
        TaskExecutor.submit(new ConfigFetchTask(appId, null));
    }

    public boolean isInit() {
        return init;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    /** Where the current ad is being loaded from (1 normal, 2 small card, ...). */
    public void setAdTiming(int adTiming) {
        this.adTiming = adTiming;
    }

    public int getAdTiming() {
        return adTiming;
    }

    /** The ad session id, kept and renewed by {@link SessionManager}; empty before init. */
    public String createMySessionId() {
        Context ctx = context;
        if (ctx == null) {
            return "";
        }
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return SessionManager.getSessionId(ctx, prefs);
    }
}
