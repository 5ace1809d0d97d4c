package com.bytedance.sdk.component.adexpress.core.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.model.TemplateMeta;
import com.bytedance.sdk.component.download.cache.GetLoader;
import com.bytedance.sdk.component.download.cache.ResumableDownload;
import com.bytedance.sdk.component.f.http.HttpClient;

/** Holds what the host SDK gives express rendering; null until the host sets it. */
public class DatabaseManager {
    /** Gives the context to measure and inflate with. */
    public interface ContextProvider {
        Context getContext();
    }

    /** The screen the host lays templates out for. */
    public interface DisplayConfig {
        int getScreenWidth();
    }

    private static final DatabaseManager INSTANCE = new DatabaseManager();
    private volatile SdkConfig config;

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    private volatile ContextProvider contextProvider;

    /** The host's provider, else one giving AdContextHolder's context. */
    public ContextProvider getContextProvider() {
        ContextProvider p = contextProvider;
        if (p != null) {
            return p;
        }
        return new ContextProvider() {
            @Override
            public Context getContext() {
                return AdContextHolder.getContext();
            }
        };
    }

    public void setContextProvider(ContextProvider provider) {
        this.contextProvider = provider;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public void setConfig(SdkConfig config) {
        this.config = config;
    }

    private volatile DisplayConfig displayConfig;

    /** Null unless the host sets one; layouts then use the device's screen width. */
    public DisplayConfig getDisplayConfig() {
        return displayConfig;
    }

    public void setDisplayConfig(DisplayConfig displayConfig) {
        this.displayConfig = displayConfig;
    }

    /** The host's index of stored templates per group (update on save, delete on removal). */
    public interface MetaCache {
        void update(String name, TemplateMeta meta);

        void delete(String name, String id);
    }

    /** Hears the template resource download status codes. */
    public interface Reporter {
        void report(int status);
    }

    /** Makes the requests the template caches fetch with, over one HTTP client. */
    public static class NetClient {
        private final HttpClient client;

        public NetClient(HttpClient client) {
            this.client = client;
        }

        public GetLoader newGetLoader() {
            return new GetLoader(client);
        }

        public ResumableDownload newDownloadRequest() {
            return new ResumableDownload(client);
        }
    }

    /** The host's open database, as the template store reads and writes it. */
    public static class Database {
        private final SQLiteDatabase db;

        public Database(SQLiteDatabase db) {
            this.db = db;
        }

        public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                            String groupBy, String having, String orderBy) {
            return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }

        public long insert(String table, ContentValues values) {
            return db.insert(table, null, values);
        }

        public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
            return db.update(table, values, whereClause, whereArgs);
        }

        public int delete(String table, String whereClause, String[] whereArgs) {
            return db.delete(table, whereClause, whereArgs);
        }
    }

    private volatile Database database;
    private volatile MetaCache metaCache;
    private volatile Reporter reporter;
    private volatile NetClient netClient;

    /** The database holding the template table; null until the host opens one. */
    public Database getDatabase() {
        return database;
    }

    public void setDatabase(SQLiteDatabase database) {
        this.database = database != null ? new Database(database) : null;
    }

    public MetaCache getMetaCache() {
        return metaCache;
    }

    public void setMetaCache(MetaCache metaCache) {
        this.metaCache = metaCache;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setReporter(Reporter reporter) {
        this.reporter = reporter;
    }

    /** The host's client, else one over a default HTTP client. */
    public NetClient getNetClient() {
        NetClient c = netClient;
        if (c == null) {
            synchronized (this) {
                if (netClient == null) {
                    netClient = new NetClient(new HttpClient.Builder().build());
                }
                c = netClient;
            }
        }
        return c;
    }

    public void setNetClient(NetClient netClient) {
        this.netClient = netClient;
    }

    private final MainContext mainContext = new MainContext();

    /** The main thread's side, for work that must run there (the dynamic animators' resume). */
    public MainContext getMainContext() {
        return mainContext;
    }

    public static final class MainContext {
        private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

        public android.os.Handler getHandler() {
            return handler;
        }
    }
}
