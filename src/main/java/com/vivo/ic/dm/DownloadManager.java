package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vivo.ic.BaseLib;
import com.vivo.ic.VLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files over HTTP into the configured directory and keeps one row per task in the
 * download store. A task is paused, resumed (from the bytes already on disk) or cancelled by id.
 */
public final class DownloadManager {

    private static final String TAG = "DownloadManager";
    private static final DownloadManager INSTANCE = new DownloadManager();

    private DownloadConfig config;
    private ExecutorService executor;
    /** Running tasks by id; the flag tells the task to stop and which status to leave behind. */
    private final Map<Long, int[]> running = new ConcurrentHashMap<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(DownloadConfig config) {
        this.config = config;
        int threads = Math.max(config.concurrentNum, GlobalConfigManager.getInstance().getConcurrentDownloadsAllowed());
        if (executor != null) {
            executor.shutdown();
        }
        executor = Executors.newFixedThreadPool(Math.min(threads, Math.max(1, config.coreSize)));
    }

    private SQLiteDatabase db() {
        Context context = BaseLib.getContext();
        if (context == null || config == null) {
            throw new IllegalStateException("download manager not initialised");
        }
        return DownloadStore.get(context).getWritableDatabase();
    }

    /**
     * Adds a task from the given columns ({@link Downloads.Impl}); it starts at once when the
     * config says so, else it waits paused. Returns the new id.
     */
    public long start(ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (!row.containsKey(Downloads.Impl.COLUMN_FILE_NAME)) {
            String uri = row.getAsString(Downloads.Impl.COLUMN_URI);
            String name = TextUtils.isEmpty(uri) ? "download" : Integer.toHexString(uri.hashCode());
            row.put(Downloads.Impl.COLUMN_FILE_NAME, new File(config.downloadDir, name + "_" + System.nanoTime()).getPath());
        }
        row.put(Downloads.Impl.COLUMN_STATUS, config.autoStartDownload ? Downloads.Impl.STATUS_PENDING : Downloads.Impl.STATUS_PAUSED_BY_APP);
        row.put(Downloads.Impl.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        long id = db().insert(Downloads.Impl.TABLE, null, row);
        if (id >= 0 && config.autoStartDownload) {
            submit(id);
        }
        return id;
    }

    public void pause(long id) {
        int[] flag = running.get(id);
        if (flag != null) {
            synchronized (flag) {
                flag[0] = Downloads.Impl.STATUS_PAUSED_BY_APP;
            }
        } else {
            DownloadInfo info = query(id);
            if (info != null && !Downloads.Impl.isStatusSuccess(info.getStatus())) {
                setStatus(id, Downloads.Impl.STATUS_PAUSED_BY_APP);
            }
        }
    }

    public void resume(long id) {
        DownloadInfo info = query(id);
        if (info != null && !Downloads.Impl.isStatusSuccess(info.getStatus()) && !running.containsKey(id)) {
            setStatus(id, Downloads.Impl.STATUS_PENDING);
            submit(id);
        }
    }

    /** Stops the task, deletes its row and its partial or finished file. */
    public void cancel(long id) {
        int[] flag = running.get(id);
        if (flag != null) {
            synchronized (flag) {
                flag[0] = Downloads.Impl.STATUS_CANCELED;
            }
        }
        DownloadInfo info = query(id);
        db().delete(Downloads.Impl.TABLE, Downloads.Impl._ID + "=?", new String[]{String.valueOf(id)});
        if (info != null && info.getFileName() != null) {
            new File(info.getFileName()).delete();
        }
    }

    /** The rows matching selection (over the {@link Downloads.Impl} columns), in the given order. */
    public List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String order) {
        List<DownloadInfo> list = new ArrayList<>();
        try (Cursor c = db().query(Downloads.Impl.TABLE, null, selection, selectionArgs, null, null, order)) {
            while (c.moveToNext()) {
                list.add(new DownloadInfo(c));
            }
        }
        return list;
    }

    public DownloadInfo query(long id) {
        List<DownloadInfo> list = queryDownloads(Downloads.Impl._ID + "=?", new String[]{String.valueOf(id)}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    private void setStatus(long id, int status) {
        ContentValues v = new ContentValues();
        v.put(Downloads.Impl.COLUMN_STATUS, status);
        v.put(Downloads.Impl.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        db().update(Downloads.Impl.TABLE, v, Downloads.Impl._ID + "=?", new String[]{String.valueOf(id)});
        DataReportListener listener = config.dataReportListener;
        DownloadInfo info = listener == null ? null : query(id);
        if (info != null) {
            listener.onDownloadStatusChanged(info);
        }
    }

    private void submit(final long id) {
        final int[] flag = new int[]{0};
        running.put(id, flag);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(id, flag);
                } finally {
                    running.remove(id);
                }
            }
        });
    }

    private void download(long id, int[] flag) {
        DownloadInfo info = query(id);
        if (info == null) {
            return;
        }
        if (TextUtils.isEmpty(info.getUri())) {
            setStatus(id, Downloads.Impl.STATUS_BAD_REQUEST);
            return;
        }
        setStatus(id, Downloads.Impl.STATUS_RUNNING);
        File file = new File(info.getFileName());
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long have = file.exists() ? file.length() : 0L;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(info.getUri()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                setStatus(id, code >= 400 && code < 600 ? code : Downloads.Impl.STATUS_HTTP_DATA_ERROR);
                return;
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            long total = conn.getContentLengthLong() < 0 ? -1 : conn.getContentLengthLong() + (append ? have : 0);
            long done = append ? have : 0;
            long lastWrite = 0;
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (stopFlag(flag) != 0) {
                        break;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastWrite >= config.progressGapMs) {
                        lastWrite = now;
                        writeProgress(id, done, total);
                    }
                }
            }
            writeProgress(id, done, total);
            int stop = stopFlag(flag);
            if (stop == Downloads.Impl.STATUS_CANCELED) {
                return;
            }
            setStatus(id, stop != 0 ? stop : Downloads.Impl.STATUS_SUCCESS);
        } catch (Exception e) {
            VLog.e(TAG, "download " + id + " failed", e);
            if (stopFlag(flag) != Downloads.Impl.STATUS_CANCELED) {
                setStatus(id, Downloads.Impl.STATUS_UNKNOWN_ERROR);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static int stopFlag(int[] flag) {
        synchronized (flag) {
            return flag[0];
        }
    }

    private void writeProgress(long id, long done, long total) {
        ContentValues v = new ContentValues();
        v.put(Downloads.Impl.COLUMN_CURRENT_BYTES, done);
        v.put(Downloads.Impl.COLUMN_TOTAL_BYTES, total);
        v.put(Downloads.Impl.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        db().update(Downloads.Impl.TABLE, v, Downloads.Impl._ID + "=?", new String[]{String.valueOf(id)});
    }
}
