/*
 * Hands crash reports to a strategy chosen by crash type and assembles batch reports with a full
 * header. One instance per process is made lazily from the application context; it owns the
 * config, the storage and a cache of strategies that all share them. processEntity sends an
 * existing entity through its type's strategy, processCallback asks the strategy to build one
 * through a callback, and a type with no strategy passes through unchanged or yields null.
 * buildReport applies to a whole batch the header steps that the Java and launch strategies spread
 * over their event codes.
 */
package com.ralnevan.insight.runtime.crash;

import android.content.Context;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.Logger2;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.LogEntity;
import com.ralnevan.insight.runtime.ExceptionLogger;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class CrashReportManager {

    private Context context;
    private CrashStorage storage;

    /**
     * volatile, so an instance published by one thread is seen fully built by others.
     */
    private static volatile CrashReportManager instance = null;

    private CrashConfig dataProvider;

    /**
     * Filled on demand; each type keeps one strategy for the life of this manager.
     */
    private Map<CrashType, CrashStrategy> strategies = new HashMap<>();

    private CrashReportManager(Context context) {
        this.context = context;

        // If either step throws, the error is logged after Logger2.prepare and any field not yet
        // set stays null; strategies built later receive those fields as they are.
        try {
            dataProvider = CrashConfig.getInstance();
            storage = new CrashStorage(this.context);
        } catch (Throwable e) {
            Logger2.prepare();
            ExceptionLogger.log(e, decrypt_string.decrypt(new int[]{}));
        }
    }

    /**
     * Returns the cached strategy, else builds one for the type; a type outside the switch yields
     * null and nothing is cached, so it is checked again on every call.
     */
    private CrashStrategy getStrategy(CrashType crashType) {
        CrashStrategy crashStrategy = strategies.get(crashType);
        if (crashStrategy != null) {
            return crashStrategy;
        }
        switch (crashType) {
            case JAVA:
                crashStrategy = new JavaCrashStrategy(context, dataProvider, storage);
                break;
            case ANR:
                crashStrategy = new AnrCrashStrategy(context, dataProvider, storage);
                break;
            case NATIVE:
                crashStrategy = new NativeCrashStrategy(context, dataProvider, storage);
                break;
            case OOM:
                crashStrategy = new OomCrashStrategy(context, dataProvider, storage);
                break;
            case LAUNCH:
                crashStrategy = new LaunchCrashStrategy(context, dataProvider, storage);
                break;
            case THREAD_BLOCK:
                crashStrategy = new ThreadCrashStrategy(context, dataProvider, storage);
                break;
            case BLOCK:
                crashStrategy = new BlockCrashStrategy(context, dataProvider, storage);
                break;
            case CUSTOM_JAVA:
                crashStrategy = new CustomCrashStrategy(context, dataProvider, storage);
                break;
            default:
                break;
        }
        if (crashStrategy != null) {
            strategies.put(crashType, crashStrategy);
        }
        return crashStrategy;
    }

    public static CrashReportManager getInstance() {
        if (instance == null) {
            Context context = AppContext.getContext();
            if (context == null) {
                // Without an application context no instance can be built, so the call throws and
                // nothing is stored.
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{}));
            }
            instance = new CrashReportManager(context);
        }
        return instance;
    }

    /**
     * A null type or a type with no strategy returns the given entity untouched; otherwise process
     * gets the entity, no callback and false.
     */
    public final LogEntity processEntity(CrashType crashType, LogEntity logEntity) {
        if (crashType == null) {
            return logEntity;
        }
        CrashStrategy crashStrategy = getStrategy(crashType);
        if (crashStrategy != null) {
            return crashStrategy.process(logEntity, null, false);
        }
        return logEntity;
    }

    /**
     * Here process gets no entity, the callback and true; a null type or a missing strategy yields
     * null rather than an entity.
     */
    public final LogEntity processCallback(CrashType crashType, CrashStrategy.CrashCallback crashCallback) {
        if (crashType == null) {
            return null;
        }
        CrashStrategy crashStrategy = getStrategy(crashType);

        if (crashStrategy != null) {
            return crashStrategy.process(null, crashCallback, true);
        }
        return null;
    }

    /**
     * reports must not be null, since isEmpty is called on it, and an empty list returns null.
     * Each report's JSON is added in list order, the array and threadInfo go under two keys, and a
     * header from the context gets sync, basic, runtime, extra and process info before it is
     * attached.
     */
    public final LogEntity buildReport(List<? extends LogEntity> reports, JSONArray threadInfo) {
        if (reports.isEmpty()) {
            return null;
        }
        JSONArray crashArray = new JSONArray();
        LogEntity entity = new LogEntity();
        for (LogEntity report : reports) {
            crashArray.put(report.getJson());
        }
        entity.put(decrypt_string.decrypt(new int[]{}), crashArray);
        entity.put(decrypt_string.decrypt(new int[]{}), threadInfo);

        Header kernelHeader = Header.create(context);
        Header.addSyncInfo(kernelHeader);
        kernelHeader.addBasicInfo();
        kernelHeader.addRuntimeInfo();
        kernelHeader.addExtraInfo();
        Header.addProcessInfo(kernelHeader);
        entity.setHeader(kernelHeader);
        return entity;
    }

    /** Runs a ready report through its type's steps, as processEntity does. */
    public final LogEntity processCallback(CrashType crashType, LogEntity logEntity) {
        return processEntity(crashType, logEntity);
    }
}
