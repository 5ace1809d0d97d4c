package com.efs.sdk.base.core.controller;

import android.content.Context;

import com.efs.sdk.base.core.cache.CacheManager;
import com.efs.sdk.base.core.scheduler.LogSendHandler;
import com.efs.sdk.base.core.stat.StatEvent;
import com.efs.sdk.base.core.stat.StatManager;

import java.nio.charset.StandardCharsets;

/**
 * Entry of the EFS SDK: holds the settings (app id, secret, ids, upload host, intervals), stores
 * logs in the cache and starts the send loop.
 */
public final class ControllerCenter {
    private static volatile GlobalEnvStruct envStruct = new GlobalEnvStruct();
    private static volatile ControllerCenter instance;

    /** The settings the SDK runs with. */
    public static final class GlobalEnvStruct {
        public Context mAppContext;
        private String appid = "";
        private String secret = "";
        private String uid = "";
        private String logUid = "";
        private String logDid = "";
        private String uploadHost = "";
        private boolean debug;
        private boolean enableWaStat = true;
        private long logSendIntervalMills = 10000L;
        private long logSendDelayMills = 60000L;

        public GlobalEnvStruct(Context context, String appid, String secret, String uploadHost) {
            this.mAppContext = context.getApplicationContext();
            this.appid = appid;
            this.secret = secret;
            this.uploadHost = uploadHost;
        }

        GlobalEnvStruct() {
        }

        public String getAppid() {
            return appid;
        }

        public String getSecret() {
            return secret;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getLogUid() {
            return logUid;
        }

        public String getLogDid() {
            return logDid;
        }

        public String getUploadHost() {
            return uploadHost;
        }

        public boolean isDebug() {
            return debug;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public boolean isEnableWaStat() {
            return enableWaStat;
        }

        public long getLogSendIntervalMills() {
            return logSendIntervalMills;
        }

        public long getLogSendDelayMills() {
            return logSendDelayMills;
        }
    }

    private ControllerCenter() {
    }

    public static GlobalEnvStruct getGlobalEnvStruct() {
        return envStruct;
    }

    /** Starts the SDK with these settings and begins sending cached logs. */
    public static synchronized ControllerCenter init(GlobalEnvStruct settings) {
        envStruct = settings;
        if (instance == null) {
            instance = new ControllerCenter();
        }
        StatManager stats = StatManager.Holder.getInstance();
        stats.controllerCenter = instance;
        stats.sender.controllerCenter = instance;
        stats.commonInfo.appId = settings.getAppid();
        stats.commonInfo.productId = settings.getAppid();
        LogSendHandler.getInstance().sendEmptyMessage(0);
        return instance;
    }

    /** Adds one log to the cache; the send loop uploads it. */
    public void send(String logType, byte[] body) {
        CacheManager.getInstance().save(logType, body, false);
    }

    /** Adds a stat event to the cache as a log of its own type. */
    public void send(StatEvent event) {
        send(event.getType(), event.toJson().getBytes(StandardCharsets.UTF_8));
    }
}
