/*
 * Stores ad records in a local SQLite table through a single shared instance that does its writes
 * on its own background thread. After init creates the helper and a HandlerThread, insert, update
 * and delete each post a task to that thread's queue, so writes run one at a time in the order
 * they were posted; before init they return without doing anything. queryAll instead runs on the
 * caller's thread and builds AdRecord objects from the matching rows. All paths share one writable
 * database through acquireDatabase and releaseDatabase: the first acquire opens it and the release
 * that brings the count back to zero closes it. Insert stores the new row id in the record's
 * expire time, and update and delete then put that value into their where clause.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据库操作类。
 *
 * insert、update、delete方法均投递到Handler队列中执行，
 * 数据库连接通过引用计数打开与关闭。
 */
public class RecordStore {

    /**
     * Set by init; while it is null, acquireDatabase and releaseDatabase only log a warning.
     */
    private DatabaseHelper helper;

    /**
     * The background thread and its handler are both created in init; a null handler means init
     * has not run yet, and the write methods check for that.
     */
    private HandlerThread thread;
    private Handler handler;

    /**
     * Open while refCount is above zero; set to null again by the release that drops the count to
     * zero.
     */
    private SQLiteDatabase database;
    /**
     * 数据库实例引用次数。
     */
    private final AtomicInteger refCount = new AtomicInteger();

    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a half-built
     * instance to another thread.
     */
    private volatile static RecordStore instance;

    /**
     * Checks once without the lock and again inside it, so the lock is only taken while the
     * instance is still missing.
     */
    public static RecordStore getInstance() {
        if (instance == null) {
            synchronized (RecordStore.class) {
                if (instance == null) {
                    instance = new RecordStore();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化方法。
     *
     * @param cxt context 实例，在RecordStore中将转化为ApplicationContext用于创建DatabaseHelper。
     */
    public synchronized void init(Context cxt) {
        // Only the application context is kept, so the long-lived helper does not hold on to a
        // shorter-lived context such as an Activity.
        final Context appCxt = cxt.getApplicationContext();
        helper = new DatabaseHelper(appCxt);

        // The thread is started before getLooper is called; getLooper blocks until the thread's
        // looper exists.
        thread = new HandlerThread(decrypt_string.decrypt(new int[]{8257,5,3,12,32,47,38,36,51}));
        thread.start();
        Looper looper = thread.getLooper();
        // helper is assigned before handler, so any task posted through this handler always finds
        // a non-null helper.
        handler = new Handler(looper);
    }

    /**
     * 获取可写数据库实例并增加引用计数。
     *
     * @return database instance, or null if not initialized.
     */
    private synchronized SQLiteDatabase acquireDatabase() {
        // helper is only null before init. Write tasks cannot reach this point then, because they
        // are never posted; queryAll can, and then passes null to queryCursor.
        if (helper == null) {
            VADLog.w(decrypt_string.decrypt(new int[]{39625,141,139,132,168,167,168,174,172,187}), decrypt_string.decrypt(new int[]{32271,97,96,123,47,108,110,99,99,47,75,77,66,110,97,110,104,106,125,47,102,97,102,123,47,98,106,123,103,96,107,46,46}));
            return null;
        } else {
            // Only the caller that raises the count from 0 to 1 opens the database; later callers
            // reuse the instance that is already open.
            if (refCount.incrementAndGet() == 1) {
                try {
                    database = helper.getWritableDatabase();
                } catch (RuntimeException e) {
                    // Undoes the increment when opening fails, so the count goes back to 0 and the
                    // next acquire tries to open the database again.
                    refCount.decrementAndGet();
                    throw e;
                }
            }
            // Returns the shared instance; the caller must call releaseDatabase exactly once in
            // return, which all callers here do in a finally block.
            return database;
        }
    }

    /**
     * 新增一个广告记录。
     *
     * @param adRecord 广告记录。
     */
    public void insert(final AdRecord adRecord) {
        // Before init there is no queue, so the record is dropped without a log entry.
        if (handler == null) {
            return;
        }

        // Posting puts the write on the background thread; the task runs later, so the caller
        // learns nothing about success or failure.
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String startMsg = decrypt_string.decrypt(new int[]{51310,29,26,15,28,26,78,84}) + System.currentTimeMillis();
                String tag = decrypt_string.decrypt(new int[]{25939,0,50,53,54,1,38,61,61,50,49,63,54});
                VADLog.w(tag, startMsg);

                // The null check runs inside the task, after the start time has already been
                // logged.
                if (adRecord == null) {
                    return;
                }

                SQLiteDatabase db = null;
                try {
                    VADLog.w(tag,
                            new StringBuilder().append(decrypt_string.decrypt(new int[]{34098,91,92,65,87,64,70,96,87,66,93,64,70,118,83,70,83,30,18,71,64,94,8,18})).append(adRecord.getAdId())
                                    .append(decrypt_string.decrypt(new int[]{9705,201,136,138,170,134,134,153,211,201})).append(adRecord.getRequestId()).append(decrypt_string.decrypt(new int[]{25053,253,185,184,169,188,180,177,231}))
                                    .append(adRecord.getClickUrl())
                                    .toString());
                    db = acquireDatabase();
                    String tbName = decrypt_string.decrypt(new int[]{53947,205,210,205,212,228,201,222,203,212,201,207,228,206,201,215});
                    ContentValues values = toContentValues(adRecord);
                    // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
                    long nRow = db.insert(tbName, null, values);
                    // Stores the row id as the expire time; update and delete later find the row
                    // by this value, and a failed insert leaves -1 in it.
                    adRecord.setExpireTime(nRow);
                    VADLog.w(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{41504,69,78,68,0,26})).append(System.currentTimeMillis()).toString());
                } catch (Exception ex) {
                    VADLog.e(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{61710,103,96,125,107,124,122,92,107,126,97,124,122,74,111,122,111,46,75,118,109,107,126,122,103,97,96,46,52,46})).append(ex).toString());
                } finally {
                    releaseDatabase();
                }
            }
        });
    }

    /**
     * Changes only the load-state column, on the row picked out by the record's expire time; it
     * runs on the background thread like insert.
     */
    public void update(final AdRecord adRecord) {
        if (handler == null) {
            return;
        }

        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String tag = decrypt_string.decrypt(new int[]{46886,117,71,64,67,116,83,72,72,71,68,74,67});

                // A null record is dropped without a log entry.
                if (adRecord == null) {
                    return;
                }

                SQLiteDatabase db = null;
                try {
                    VADLog.d(tag,
                            new StringBuilder().append(decrypt_string.decrypt(new int[]{41822,43,46,58,63,42,59,12,59,42,44,39,10,55,51,59,45,114,126,43,44,50,100,126})).append(adRecord.getAdId()).append(decrypt_string.decrypt(new int[]{5486,78,15,13,45,1,1,30,84,78}))
                                    .append(adRecord.getRequestId()).append(decrypt_string.decrypt(new int[]{14152,104,58,39,63,1,12,114,104}))
                                    .append(adRecord.getExpireTime()).append(decrypt_string.decrypt(new int[]{50159,207,157,138,155,157,150,187,134,130,138,156,213,207}))
                                    .append(adRecord.getLoadState())
                                    .toString());

                    db = acquireDatabase();
                    // Only the load state is written; every other column of the row stays as it
                    // is.
                    ContentValues values = new ContentValues();
                    values.put(decrypt_string.decrypt(new int[]{4905,91,76,93,91,80,118,93,64,68,76}), adRecord.getLoadState());
                    // The condition is a fixed prefix followed by the expire time as a plain
                    // number, so no selection arguments are passed.
                    String whereClause = new StringBuilder().append(decrypt_string.decrypt(new int[]{43431,206,195,135,154,135})).append(adRecord.getExpireTime()).toString();
                    int nRow = db.update(decrypt_string.decrypt(new int[]{46580,130,157,130,155,171,134,145,132,155,134,128,171,129,134,152}), values, whereClause, null);
                    // The log shows whether at least one row matched; when none match, update
                    // returns 0 and nothing else happens.
                    VADLog.d(tag,
                            new StringBuilder().append(decrypt_string.decrypt(new int[]{110,27,30,10,15,26,11,60,11,26,28,23,58,7,3,11,29,66,78,15,10,78,28,1,25,78,7,10,78,83,78}))
                                    .append(adRecord.getExpireTime()).append(decrypt_string.decrypt(new int[]{52700,252,174,185,175,169,176,168,230,252}))
                                    .append(nRow > 0).toString());
                } catch (Exception ex) {
                    VADLog.e(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{32308,65,68,80,85,64,81,102,81,64,70,77,96,93,89,81,71,20,113,76,87,81,68,64,93,91,90,20,14,20})).append(ex).toString());
                } finally {
                    releaseDatabase();
                }
            }
        });
    }

    /**
     * Removes the row picked out by the record's expire time, on the background thread, after
     * logging the record's fields.
     */
    public void delete(final AdRecord adRecord) {
        if (handler == null) {
            return;
        }

        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String tag = decrypt_string.decrypt(new int[]{52380,207,253,250,249,206,233,242,242,253,254,240,249});

                if (adRecord == null) {
                    return;
                }

                SQLiteDatabase db = null;
                try {
                    VADLog.d(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{37563,223,222,215,222,207,222,233,222,203,212,201,207,255,218,207,218,151,155,206,201,215,129,155})).append(adRecord.getAdId()).append(decrypt_string.decrypt(new int[]{59730,114,51,49,17,61,61,34,104,114})).append(adRecord.getRequestId()).append(decrypt_string.decrypt(new int[]{32190,158,204,209,201,247,250,132,158})).append(adRecord.getExpireTime()).append(decrypt_string.decrypt(new int[]{11605,117,39,48,33,39,44,1,60,56,48,38,111,117})).append(adRecord.getLoadState()).toString());

                    db = acquireDatabase();
                    ContentValues values = new ContentValues();
                    values.put(decrypt_string.decrypt(new int[]{59302,212,195,214,201,212,210,249,192,202,199,193}), 2);
                    // Built the same way as in update: the fixed prefix followed by the expire
                    // time, with no selection arguments.
                    String whereClause = new StringBuilder().append(decrypt_string.decrypt(new int[]{47969,8,5,65,92,65})).append(adRecord.getExpireTime()).toString();
                    // SQLiteDatabase.delete returns the number of rows removed, which the next log
                    // turns into a true or false value.
                    int nRow = db.delete(decrypt_string.decrypt(new int[]{12913,7,24,7,30,46,3,20,1,30,3,5,46,4,3,29}), whereClause, null);
                    VADLog.d(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{13010,191,179,160,185,128,183,162,189,160,166,129,167,177,177,183,161,161,254,242,179,182,242,160,189,165,242,187,182,242,239,242})).append(adRecord.getExpireTime()).append(decrypt_string.decrypt(new int[]{43987,243,161,182,160,166,191,167,233,243})).append(nRow > 0)
                            .toString());
                } catch (Exception ex) {
                    VADLog.e(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{58028,200,201,192,201,216,201,254,201,220,195,222,216,232,205,216,205,140,233,212,207,201,220,216,197,195,194,140,150,140})).append(ex).toString());
                } finally {
                    releaseDatabase();
                }
            }
        });
    }

    /**
     * 功能：查询数据库中符合条件的广告记录。
     *
     * @return List<AdRecord>
     */
    public List<AdRecord> queryAll() {
        // Unlike the write methods, this runs on whatever thread calls it and blocks that thread
        // until all rows are read.
        String closeErrorMsg = decrypt_string.decrypt(new int[]{58468,3,1,16,49,10,55,17,7,7,54,1,20,11,22,16,1,22,54,1,21,17,1,23,16,23,68,2,13,10,5,8,68,7,8,11,23,1,68,7,17,22,23,11,22,68,1,28,7,1,20,16,13,11,10,68,94,68});
        String tag = decrypt_string.decrypt(new int[]{65329,117,115,124,80,95,80,86,84,67});
        List<AdRecord> list = new ArrayList<>();
        Cursor c = null;
        try {
            // Before init, acquireDatabase returns null and queryCursor throws a
            // NullPointerException; the catch logs it and an empty list is returned.
            c = queryCursor(acquireDatabase());
            if (c != null) {
                // Each row is read by column name with getColumnIndexOrThrow; a missing column
                // throws, which ends the loop and returns the records read so far.
                while (c.moveToNext()) {
                    int storedLoadStatus = c.getInt(c.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{44906,24,15,30,24,19,53,30,3,7,15})));
                    // 负值按5处理
                    if (storedLoadStatus < 0) {
                        storedLoadStatus = 5;
                    }
                    // Stored values are returned as read. For example, a stored 2 stays 2, and a
                    // stored -4 becomes 5.
                    int loadStatus = storedLoadStatus;
                    long expireTime = c.getLong(c.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{11692,197,200})));
                    String adId = c.getString(c.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{11238,147,148,138})));
                    String requestId = c.getString(c.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{48280,251,247,247,232})));
                    long timestamp = c.getLong(c.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{40918,181,164,179,183,162,179,137,162,191,187,179})));
                    int priority = c.getInt(c.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{1282,112,103,114,109,112,118,93,100,110,99,101})));
                    String category = c.getString(c.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{43469,191,168,188,132,169})));
                    String title = c.getString(c.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{65289,121,102,122,64,109})));
                    String clickUrl = c.getString(c.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{49543,245,226,230,244,232,233})));
                    int position = c.getInt(c.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{3176,4,13,30,13,4})));
                    int status = c.getInt(c.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{15009,213,201,200,211,197,254,211,196,209,206,211,213})));
                    // The constructor receives the id, request id, timestamp, priority, load state
                    // and expire time; the other fields are set afterwards.
                    AdRecord ad = new AdRecord(adId, requestId, timestamp, priority, loadStatus, expireTime);
                    ad.setCategory(category);
                    ad.setTitle(title);
                    ad.setClickUrl(clickUrl);
                    ad.setPosition(position);
                    ad.setStatus(status);
                    list.add(ad);
                }
            } else {
                // A null cursor gives an empty list and an error log instead of an exception.
                VADLog.e(tag, decrypt_string.decrypt(new int[]{57858,101,103,118,34,119,108,80,103,114,109,112,118,87,112,110,34,100,99,107,110,46,34,112,103,113,119,110,118,34,107,113,34,108,119,110,110}));
            }
        } catch (Exception ex) {
            // The exception is logged and swallowed, so callers always get a list back, possibly
            // empty or partial.
            VADLog.e(tag, decrypt_string.decrypt(new int[]{64508,155,153,136,169,146,175,137,159,159,174,153,140,147,142,136,153,142,174,153,141,137,153,143,136,143,220,149,143,220,154,157,149,144,208,220,153,132,159,153,140,136,149,147,146,220,148,157,140,140,153,146,143,220,198,220}), ex);
        } finally {
            // The cursor is closed before the database is released, and a failure while closing is
            // only logged, so releaseDatabase still runs.
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                    VADLog.e(tag, closeErrorMsg, e);
                }
            }
            // Always paired with the acquire above, even when acquireDatabase threw or returned
            // null.
            releaseDatabase();
        }
        VADLog.d(tag,
                new StringBuilder().append(decrypt_string.decrypt(new int[]{47122,117,119,102,50,103,124,97,103,113,113,50,96,119,98,125,96,102,119,96,50,96,119,99,103,119,97,102,97,50,118,125,124,119,62,50,97,123,104,119,50,47,50}))
                        .append(list.size())
                        .toString());
        // The list holds the records in the order the cursor returned them, since the query sets
        // no ordering.
        return list;
    }

    /**
     * 将广告记录转化为ContentValues。
     */
    private ContentValues toContentValues(AdRecord data) {
        ContentValues values = new ContentValues();
        String adId = data.getAdId();
        values.put(decrypt_string.decrypt(new int[]{16357,144,151,137}), adId);
        Integer priority = data.getPriority();
        values.put(decrypt_string.decrypt(new int[]{14656,50,37,48,47,50,52,31,38,44,33,39}), priority);
        Long timestamp = data.getTimestamp();
        values.put(decrypt_string.decrypt(new int[]{32216,187,170,189,185,172,189,135,172,177,181,189}), timestamp);
        Integer loadState = data.getLoadState();
        values.put(decrypt_string.decrypt(new int[]{21540,86,65,80,86,93,123,80,77,73,65}), loadState);
        String requestId = data.getRequestId();
        values.put(decrypt_string.decrypt(new int[]{33884,63,51,51,44}), requestId);
        String category = data.getCategory();
        values.put(decrypt_string.decrypt(new int[]{61005,63,40,60,4,41}), category);
        String title = data.getTitle();
        values.put(decrypt_string.decrypt(new int[]{44705,209,206,210,232,197}), title);
        Integer position = data.getPosition();
        values.put(decrypt_string.decrypt(new int[]{32378,22,31,12,31,22}), position);
        Integer status = data.getStatus();
        values.put(decrypt_string.decrypt(new int[]{34006,162,190,191,164,178,137,164,179,166,185,164,162}), status);
        // An empty or null click URL leaves that column out, so the row gets the table's default
        // value for it.
        if (!TextUtils.isEmpty(data.getClickUrl())) {
            String clickUrl = data.getClickUrl();
            values.put(decrypt_string.decrypt(new int[]{21627,9,30,26,8,20,21}), clickUrl);
        }
        return values;
    }

    /**
     * Selects every column (null projection) of the table, with a condition made of three fixed
     * text fragments, no selection arguments and no ordering.
     */
    private Cursor queryCursor(SQLiteDatabase db) {
        // A StringBuffer is used only to join the fixed fragments; it never leaves this method.
        final StringBuffer selection = new StringBuffer();
        selection.append(decrypt_string.decrypt(new int[]{1345,51,36,49,46,51,53,30,39,45,32,38})).append(decrypt_string.decrypt(new int[]{15582,254,227,239}))
                .append(decrypt_string.decrypt(new int[]{51031,119,59,62,58,62,35,119,102,103,103}));

        String selectionStr = selection.toString();
        return db.query(decrypt_string.decrypt(new int[]{40433,135,152,135,158,174,131,148,129,158,131,133,174,132,131,157}), null, selectionStr, null, null, null, null);
    }

    /**
     * 同acquireDatabase方法成对存在。
     */
    private synchronized void releaseDatabase() {
        // Before init there is nothing to release, so this only logs a warning.
        if (helper == null) {
            VADLog.w(decrypt_string.decrypt(new int[]{19907,135,129,142,162,173,162,164,166,177}), decrypt_string.decrypt(new int[]{18526,48,49,42,126,61,63,50,50,126,26,28,19,63,48,63,57,59,44,126,55,48,55,42,126,51,59,42,54,49,58,127,127}));
        } else if (database == null) {
            VADLog.w(decrypt_string.decrypt(new int[]{37240,60,58,53,25,22,25,31,29,10}), decrypt_string.decrypt(new int[]{33689,253,248,237,248,251,248,234,252,185,241,248,234,185,247,246,237,185,246,233,252,247,252,253,184,184}));
        } else {
            try {
                // The release that brings the count to 0 closes the database and clears the field,
                // so the next acquire opens a new instance.
                if (refCount.decrementAndGet() == 0) {
                    // An exception from close is caught and dropped, so the caller's finally block
                    // always completes.
                    database.close();
                    database = null;
                }
            } catch (Exception e) {
            }
        }
    }
}
