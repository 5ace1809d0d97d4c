package com.ss.android.socialbase.downloader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.PersistentDownloadCache;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.segment.Segment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * The SQLite store of the download engine: one row per download (its record as JSON, so every field
 * survives), one row per chunk and one row per download's segment list.
 */
public class SqlDownloadCache implements PersistentDownloadCache {
    static final String DB_NAME = "ss_downloader.db";
    static final int DB_VERSION = 1;
    static final String TABLE_DOWNLOADS = "downloads";
    static final String TABLE_CHUNKS = "download_chunks";
    static final String TABLE_SEGMENTS = "download_segments";
    private static final String TAG = "SqlDownloadCache";

    private final Helper helper;

    public SqlDownloadCache() {
        this(DownloadServiceHub.getContext());
    }

    public SqlDownloadCache(Context context) {
        helper = context == null ? null : new Helper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DOWNLOADS
                    + " (id INTEGER PRIMARY KEY, status INTEGER, cur_bytes INTEGER, total_bytes INTEGER, data TEXT NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CHUNKS
                    + " (id INTEGER NOT NULL, chunk_index INTEGER NOT NULL, host_chunk_index INTEGER NOT NULL,"
                    + " start_offset INTEGER, cur_offset INTEGER, end_offset INTEGER, content_length INTEGER,"
                    + " PRIMARY KEY (id, chunk_index, host_chunk_index))");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SEGMENTS + " (id INTEGER PRIMARY KEY, data TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOADS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHUNKS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEGMENTS);
            onCreate(db);
        }
    }

    private SQLiteDatabase db() {
        return helper == null ? null : helper.getWritableDatabase();
    }

    // ---- loading

    @Override
    public void init(final SparseArray<DownloadInfo> infos, final SparseArray<List<DownloadChunk>> chunks,
                     final DbInitCallback callback) {
        Runnable load = new Runnable() {
            @Override
            public void run() {
                try {
                    load(infos, chunks);
                } catch (Throwable throwable) {
                    DownloadLogger.errorWithThrowable(TAG, "loading download records failed", throwable);
                }
                if (callback != null) {
                    callback.onInitFinished();
                }
            }
        };
        ExecutorService executor = DownloadServiceHub.getDbExecutor();
        if (executor != null) {
            executor.execute(load);
        } else {
            load.run();
        }
    }

    /** Reads every stored download and chunk into the maps (stored rows win over what the maps hold). */
    public synchronized void load(SparseArray<DownloadInfo> infos, SparseArray<List<DownloadChunk>> chunks) {
        SQLiteDatabase db = db();
        if (db == null) {
            return;
        }
        try (Cursor cursor = db.query(TABLE_DOWNLOADS, new String[]{"data"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                DownloadInfo info = DownloadInfo.fromJsonString(cursor.getString(0));
                if (info != null && info.getId() != 0 && infos != null) {
                    infos.put(info.getId(), info);
                }
            }
        }
        if (chunks == null) {
            return;
        }
        Map<Integer, Map<Integer, DownloadChunk>> hosts = new HashMap<>();
        List<DownloadChunk> subChunks = new ArrayList<>();
        try (Cursor cursor = db.query(TABLE_CHUNKS, new String[]{"id", "chunk_index", "host_chunk_index",
                "start_offset", "cur_offset", "end_offset", "content_length"}, null, null, null, null, "id, chunk_index")) {
            while (cursor.moveToNext()) {
                DownloadChunk chunk = new DownloadChunk.Builder(cursor.getInt(0))
                        .setIndex(cursor.getInt(1))
                        .setStart(cursor.getLong(3))
                        .setEnd(cursor.getLong(4))
                        .setDownloaded(cursor.getLong(5))
                        .setLength(cursor.getLong(6))
                        .build();
                int host = cursor.getInt(2);
                if (host >= 0) {
                    chunk.setStatus(host);
                    subChunks.add(chunk);
                    continue;
                }
                Map<Integer, DownloadChunk> byIndex = hosts.get(chunk.getId());
                if (byIndex == null) {
                    byIndex = new HashMap<>();
                    hosts.put(chunk.getId(), byIndex);
                }
                byIndex.put(chunk.getChunkIndex(), chunk);
                List<DownloadChunk> list = chunks.get(chunk.getId());
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    chunks.put(chunk.getId(), list);
                }
                list.add(chunk);
            }
        }
        for (DownloadChunk sub : subChunks) {
            Map<Integer, DownloadChunk> byIndex = hosts.get(sub.getId());
            DownloadChunk host = byIndex == null ? null : byIndex.get(sub.getHostChunkIndex());
            if (host == null) {
                continue;
            }
            List<DownloadChunk> children = host.getChildren();
            if (children == null) {
                children = new ArrayList<>();
                host.setChildren(children);
            }
            children.add(sub);
        }
    }

    // ---- records

    private static ContentValues values(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("id", info.getId());
        values.put("status", info.getRealStatus());
        values.put("cur_bytes", info.getCurBytes());
        values.put("total_bytes", info.getTotalBytes());
        values.put("data", info.toJson().toString());
        return values;
    }

    @Override
    public synchronized boolean updateDownloadInfo(DownloadInfo info) {
        SQLiteDatabase db = db();
        if (db == null || info == null) {
            return false;
        }
        return db.insertWithOnConflict(TABLE_DOWNLOADS, null, values(info), SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /** Saves a running download's byte count (and status) without rewriting the rest of its record. */
    @Override
    public synchronized void updateDownloadBytes(int downloadId, long curBytes) {
        SQLiteDatabase db = db();
        if (db == null) {
            return;
        }
        String[] args = {String.valueOf(downloadId)};
        String data = null;
        try (Cursor cursor = db.query(TABLE_DOWNLOADS, new String[]{"data"}, "id = ?", args, null, null, null)) {
            if (cursor.moveToFirst()) {
                data = cursor.getString(0);
            }
        }
        DownloadInfo info = DownloadInfo.fromJsonString(data);
        if (info == null) {
            return;
        }
        info.setCurBytes(curBytes);
        db.update(TABLE_DOWNLOADS, values(info), "id = ?", args);
    }

    @Override
    public synchronized boolean removeDownloadInfo(int downloadId) {
        SQLiteDatabase db = db();
        return db != null && db.delete(TABLE_DOWNLOADS, "id = ?", new String[]{String.valueOf(downloadId)}) > 0;
    }

    @Override
    public synchronized boolean removeDownloadTaskData(int downloadId) {
        boolean removed = removeDownloadInfo(downloadId);
        removeAllDownloadChunks(downloadId);
        removeSegments(downloadId);
        return removed;
    }

    @Override
    public synchronized void clearData() {
        SQLiteDatabase db = db();
        if (db == null) {
            return;
        }
        db.delete(TABLE_DOWNLOADS, null, null);
        db.delete(TABLE_CHUNKS, null, null);
        db.delete(TABLE_SEGMENTS, null, null);
    }

    // ---- chunks

    private static ContentValues values(DownloadChunk chunk) {
        ContentValues values = new ContentValues();
        values.put("id", chunk.getId());
        values.put("chunk_index", chunk.getChunkIndex());
        values.put("host_chunk_index", chunk.getHostChunkIndex());
        values.put("start_offset", chunk.getStartOffset());
        values.put("cur_offset", chunk.getCurrentOffset());
        values.put("end_offset", chunk.getEndOffset());
        values.put("content_length", chunk.getContentLength());
        return values;
    }

    @Override
    public synchronized void addDownloadChunk(DownloadChunk chunk) {
        SQLiteDatabase db = db();
        if (db == null || chunk == null) {
            return;
        }
        db.insertWithOnConflict(TABLE_CHUNKS, null, values(chunk), SQLiteDatabase.CONFLICT_REPLACE);
        if (chunk.hasSubChunks()) {
            for (DownloadChunk sub : chunk.getSubChunks()) {
                db.insertWithOnConflict(TABLE_CHUNKS, null, values(sub), SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
    }

    @Override
    public synchronized void removeAllDownloadChunks(int downloadId) {
        SQLiteDatabase db = db();
        if (db != null) {
            db.delete(TABLE_CHUNKS, "id = ?", new String[]{String.valueOf(downloadId)});
        }
    }

    @Override
    public synchronized void syncDownloadChunks(int downloadId, List<DownloadChunk> chunks) {
        SQLiteDatabase db = db();
        if (db == null) {
            return;
        }
        db.beginTransaction();
        try {
            db.delete(TABLE_CHUNKS, "id = ?", new String[]{String.valueOf(downloadId)});
            if (chunks != null) {
                for (DownloadChunk chunk : chunks) {
                    addDownloadChunk(chunk);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void updateChunk(int downloadId, int chunkIndex, int hostChunkIndex, ContentValues values) {
        SQLiteDatabase db = db();
        if (db != null) {
            db.update(TABLE_CHUNKS, values, "id = ? AND chunk_index = ? AND host_chunk_index = ?",
                    new String[]{String.valueOf(downloadId), String.valueOf(chunkIndex), String.valueOf(hostChunkIndex)});
        }
    }

    @Override
    public synchronized void updateDownloadChunk(int downloadId, int chunkIndex, long curOffset) {
        ContentValues values = new ContentValues();
        values.put("cur_offset", curOffset);
        updateChunk(downloadId, chunkIndex, -1, values);
    }

    @Override
    public synchronized void updateSubDownloadChunk(int downloadId, int chunkIndex, int hostChunkIndex, long curOffset) {
        ContentValues values = new ContentValues();
        values.put("cur_offset", curOffset);
        updateChunk(downloadId, chunkIndex, hostChunkIndex, values);
    }

    /** Moves a sub-chunk to another host chunk (the status argument is the new host index). */
    @Override
    public synchronized void updateSubDownloadChunkStatus(int downloadId, int chunkIndex, int hostChunkIndex, int status) {
        ContentValues values = new ContentValues();
        values.put("host_chunk_index", status);
        updateChunk(downloadId, chunkIndex, hostChunkIndex, values);
    }

    // ---- segments

    @Override
    public synchronized List<Segment> getSegments(int downloadId) {
        Map<Long, Segment> map = getSegmentMap(downloadId);
        return map == null ? null : new ArrayList<>(map.values());
    }

    @Override
    public synchronized Map<Long, Segment> getSegmentMap(int downloadId) {
        SQLiteDatabase db = db();
        if (db == null) {
            return null;
        }
        String data = null;
        try (Cursor cursor = db.query(TABLE_SEGMENTS, new String[]{"data"}, "id = ?",
                new String[]{String.valueOf(downloadId)}, null, null, null)) {
            if (cursor.moveToFirst()) {
                data = cursor.getString(0);
            }
        }
        if (data == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(data);
            Map<Long, Segment> map = new HashMap<>();
            for (int i = 0; i < array.length(); i++) {
                Segment segment = new Segment(array.getJSONObject(i));
                map.put(segment.getStartOffset(), segment);
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public synchronized boolean updateSegments(int downloadId, Map<Long, Segment> segments) {
        SQLiteDatabase db = db();
        if (db == null) {
            return false;
        }
        if (segments == null) {
            removeSegments(downloadId);
            return true;
        }
        try {
            JSONArray array = new JSONArray();
            for (Segment segment : segments.values()) {
                array.put(new JSONObject(segment.toJson().toString()));
            }
            ContentValues values = new ContentValues();
            values.put("id", downloadId);
            values.put("data", array.toString());
            return db.insertWithOnConflict(TABLE_SEGMENTS, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public synchronized void removeSegments(int downloadId) {
        SQLiteDatabase db = db();
        if (db != null) {
            db.delete(TABLE_SEGMENTS, "id = ?", new String[]{String.valueOf(downloadId)});
        }
    }
}
