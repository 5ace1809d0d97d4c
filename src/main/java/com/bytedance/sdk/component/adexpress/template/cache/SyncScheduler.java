package com.bytedance.sdk.component.adexpress.template.cache;

import com.bytedance.sdk.component.adexpress.model.TemplateNode;
import com.bytedance.sdk.component.adexpress.utils.ExpressExecutor;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.Logger;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Syncs the express template bundle (TemplateCache) in the background: takes the newest bundle from
 * the host's Source, and when it is newer than the cached one (or the sync is forced) downloads
 * the resources it adds into the cache directory, drops those it no longer has, then caches and
 * saves the new bundle. One sync runs at a time; a request during a sync is dropped.
 */
public class SyncScheduler {
    /** Gives the newest template bundle (e.g. from the SDK settings); null when there is none. */
    public interface Source {
        TemplateNode load();
    }

    private static final SyncScheduler INSTANCE = new SyncScheduler();
    private static volatile File cacheDir;

    private final AtomicBoolean running = new AtomicBoolean(false);
    private volatile Source source;

    public static SyncScheduler getInstance() {
        return INSTANCE;
    }

    /** The directory the bundle file and its resources are kept in (created on first use). */
    public static File getCacheDir() {
        if (cacheDir == null) {
            synchronized (SyncScheduler.class) {
                if (cacheDir == null) {
                    File dir = new File(CacheStorage.getRootDir(), "express_template");
                    dir.mkdirs();
                    cacheDir = dir;
                }
            }
        }
        return cacheDir;
    }

    public static void setCacheDir(File dir) {
        cacheDir = dir;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public void schedule(final boolean force) {
        if (!running.compareAndSet(false, true)) {
            return;
        }
        ExpressExecutor.execute(new NamedTask("template_sync") {
            @Override
            public void run() {
                try {
                    sync(force);
                } finally {
                    running.set(false);
                }
            }
        }, 10);
    }

    /** One sync pass; true when the cached bundle is current afterwards. */
    boolean sync(boolean force) {
        try {
            if (TemplateCache.getCachedTemplate() == null) {
                TemplateCache.restore();
            }
            Source s = source;
            TemplateNode fresh = s != null ? s.load() : null;
            if (fresh == null || !fresh.isValid()) {
                return false;
            }
            if (!force && !TemplateCache.matches(fresh)) {
                TemplateManager.setInitialized(true);
                return true;
            }
            ResourceFileManager files = new ResourceFileManager() {
                @Override
                public File getResourceDir() {
                    return getCacheDir();
                }
            };
            TemplateNode cached = TemplateCache.getCachedTemplate();
            List<TemplateNode.Resource> obsolete = files.computeResourceDiff(fresh,
                    cached != null ? cached : new TemplateNode());
            if (obsolete == null) {
                files.reportDownloadStatus(-1);
                return false;
            }
            TemplateCache.setCachedTemplate(fresh);
            TemplateCache.save();
            files.removeResourceFiles(obsolete);
            files.reportDownloadStatus(0);
            TemplateManager.setInitialized(true);
            return true;
        } catch (Throwable t) {
            Logger.error("SyncScheduler", "template sync failed", t);
            return false;
        }
    }
}
