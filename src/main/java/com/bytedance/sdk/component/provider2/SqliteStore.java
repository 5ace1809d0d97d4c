/*
 * Process-wide singleton whose DbAccess runs SQLite reads and writes against the database that
 * each call's RequestContext configuration supplies, fetched again for every operation rather than
 * held. Each operation first gets a handle through openDatabase, then makes one SQLiteDatabase
 * call. Failures become neutral results (a no-op, 0, -1 or an empty cursor) unless the configured
 * database reports an open transaction, in which case the original throwable is rethrown
 * unchecked. The list insert writes many events inside one transaction and is serialized on the
 * DbAccess instance.
 */
package com.bytedance.sdk.component.provider2;

import android.content.ContentValues;
import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bytedance.sdk.component.stats2.LogHelper;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONObject;

class SqliteStore {
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile SqliteStore instance;
    private Context context;
    private DbAccess dbAccess;

    public static SqliteStore getInstance(Context context) {
        // Only the first call's context is used; later calls return the existing instance and
        // ignore their argument.
        if (instance == null) {
            synchronized (SqliteStore.class) {
                if (instance == null) {
                    instance = new SqliteStore(context);
                }
            }
        }
        return instance;
    }

    private SqliteStore(Context context) {
        // Keeps the application context rather than the caller's. Any failure here, such as a null
        // context, is swallowed and leaves dbAccess null, so getDbAccess then returns null.
        try {
            this.context = context.getApplicationContext();
            if (this.dbAccess == null) {
                this.dbAccess = new DbAccess();
            }
        } catch (Throwable th) {
        }
    }

    private Context getContext() {
        return this.context;
    }

    public DbAccess getDbAccess() {
        return this.dbAccess;
    }

    /* Cursor without rows, returned when the database cannot be queried. */
    private class EmptyCursor extends AbstractCursor {
        @Override
        public int getCount() {
            // Zero rows means moveToFirst and moveToNext return false, so reading loops end at
            // once.
            return 0;
        }

        @Override
        public String[] getColumnNames() {
            // An empty column list makes AbstractCursor's getColumnIndex return -1 for any name.
            return new String[0];
        }

        @Override
        public String getString(int i) {
            return null;
        }

        @Override
        public short getShort(int i) {
            return (short) 0;
        }

        @Override
        public int getInt(int i) {
            return 0;
        }

        @Override
        public long getLong(int i) {
            return 0;
        }

        @Override
        public float getFloat(int i) {
            return 0.0f;
        }

        @Override
        public double getDouble(int i) {
            return 0.0d;
        }

        @Override
        public boolean isNull(int i) {
            return true;
        }
    }

    public class DbAccess {
        /**
         * Every catch block in DbAccess uses this check: true makes the failure propagate to the
         * caller, false makes the method return its fallback value.
         */
        private boolean isInTransaction(RequestContext requestContext) {
            // Reads the database from the config directly; an unavailable database counts as not
            // in a transaction.
            SQLiteDatabase openDatabase;
            try {
                openDatabase = requestContext.getDatabaseConfig().getDatabase(requestContext.getContext());
                return openDatabase != null && openDatabase.isOpen() && openDatabase.inTransaction();
            } catch (Throwable th) {
                return false;
            }
        }

        /**
         * Returns an open handle or null. Null covers a missing or closed database and, outside a
         * transaction, any failure while fetching the handle or logging.
         */
        private SQLiteDatabase openDatabase(RequestContext requestContext) {
            SQLiteDatabase sQLiteDatabase;
            try {
                sQLiteDatabase = requestContext.getDatabaseConfig().getDatabase(requestContext.getContext());
                if (sQLiteDatabase == null || !sQLiteDatabase.isOpen()) {
                    return null;
                }
                // Turns off this handle's internal locking before it is handed back to the calling
                // method.
                sQLiteDatabase.setLockingEnabled(false);
            } catch (Throwable th) {
                th.printStackTrace();
                if (isInTransaction(requestContext)) {
                    throw rethrow(th);
                }
                return null;
            }
            String message = decrypt_string.decrypt(new int[]{15804, 145, 145, 145, 145, 145, 145, 145, 145, 145, 145, 145, 145, 145, 145, 145, 223, 211, 210, 218, 213, 219, 241, 221, 210, 221, 219, 217, 206, 146, 219, 217, 200, 248, 222, 255, 221, 208, 208, 222, 221, 223, 215, 148, 149, 146, 219, 217, 200, 248, 221, 200, 221, 222, 221, 207, 217, 156, 156, 239, 233, 255, 255, 249, 239, 239, 145, 145, 145, 145, 145, 145, 145, 145, 145, 145, 145, 145});
            // The debug log runs after the handle is obtained; if logging throws, the same
            // transaction check decides between rethrowing and returning null.
            try {
                LogHelper.logDebug(message, requestContext);
                return sQLiteDatabase;
            } catch (Throwable th) {
                th.printStackTrace();
                if (isInTransaction(requestContext)) {
                    throw rethrow(th);
                }
                return null;
            }
        }

        /**
         * Runs a statement that has no result. An unavailable database makes it a silent no-op,
         * and errors surface only inside a transaction.
         */
        public void execute(RequestContext requestContext, String sql) throws SQLException {
            try {
                SQLiteDatabase openDatabase = openDatabase(requestContext);
                if (openDatabase != null) {
                    openDatabase.execSQL(sql);
                }
            } catch (Throwable th) {
                if (isInTransaction(requestContext)) {
                    throw rethrow(th);
                }
            }
        }

        public Cursor query(RequestContext requestContext, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
            // Starting with an empty cursor means a null database yields zero rows, so whenever
            // this method returns, the caller gets a cursor rather than null.
            Cursor cursor = new EmptyCursor();
            try {
                SQLiteDatabase openDatabase = openDatabase(requestContext);
                if (openDatabase != null) {
                    cursor = openDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
                }
            } catch (Throwable th) {
                th.printStackTrace();
                EmptyCursor emptyCursor = new EmptyCursor();
                if (isInTransaction(requestContext)) {
                    throw rethrow(th);
                }
                cursor = emptyCursor;
            }
            return cursor;
        }

        /**
         * Returns the affected row count, or 0 when the database is unavailable or the update
         * fails outside a transaction. Only Exception is caught, so an Error from the update
         * propagates.
         */
        public int update(RequestContext requestContext, String table, ContentValues contentValues, String whereClause, String[] whereArgs) {
            try {
                SQLiteDatabase openDatabase = openDatabase(requestContext);
                if (openDatabase != null) {
                    return openDatabase.update(table, contentValues, whereClause, whereArgs);
                }
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                if (isInTransaction(requestContext)) {
                    throw rethrow(e);
                }
                return 0;
            }
        }

        /**
         * Returns the new row id, or -1 when the database is unavailable or an Exception occurs
         * outside a transaction; -1 is also the value SQLiteDatabase.insert uses for failure.
         */
        public long insert(RequestContext requestContext, String table, String nullColumnHack, ContentValues contentValues) {
            try {
                SQLiteDatabase openDatabase = openDatabase(requestContext);
                if (openDatabase != null) {
                    return openDatabase.insert(table, nullColumnHack, contentValues);
                }
                return -1;
            } catch (Exception e) {
                e.printStackTrace();
                if (isInTransaction(requestContext)) {
                    throw rethrow(e);
                }
                return -1;
            }
        }

        /**
         * Writes all usable events in one transaction. It is synchronized on this DbAccess so that
         * concurrent list inserts do not interleave, but the single-row methods do not take this
         * lock.
         */
        public void insert(RequestContext requestContext, String table, String nullColumnHack, List<Request2> list) {
            synchronized (this) {
                SQLiteDatabase sQLiteDatabase = null;
                try {
                    sQLiteDatabase = openDatabase(requestContext);
                    if (sQLiteDatabase == null) {
                        return;
                    }
                    sQLiteDatabase.beginTransaction();
                    // One ContentValues object is reused for every row and cleared after each
                    // event, so no column carries over into the next row.
                    ContentValues contentValues = new ContentValues();
                    for (int i = 0; i < list.size(); i++) {
                        Request2 event = list.get(i);
                        // Null events and events without extra JSON are skipped and produce no
                        // row.
                        if (event != null) {
                            JSONObject json = event.getExtra();
                            if (json != null) {
                                contentValues.put(decrypt_string.decrypt(new int[]{37650, 123, 118}), event.getId());
                                // The JSON text goes through the settings' encode step. An empty
                                // result skips the row, but the values are still cleared below.
                                String encoded = requestContext.getSettings().encode(json.toString());
                                if (!TextUtils.isEmpty(encoded)) {
                                    contentValues.put(decrypt_string.decrypt(new int[]{53784, 110, 121, 116, 109, 125}), encoded);
                                    // Stores the insert time as epoch milliseconds, followed by
                                    // two fixed integer columns set to 0 and 1.
                                    contentValues.put(decrypt_string.decrypt(new int[]{36464, 23, 21, 30, 47, 4, 25, 29, 21}), Long.valueOf(System.currentTimeMillis()));
                                    contentValues.put(decrypt_string.decrypt(new int[]{34374, 52, 35, 50, 52, 63}), Integer.valueOf(0));
                                    contentValues.put(decrypt_string.decrypt(new int[]{55416, 29, 22, 27, 10, 1, 8, 12}), Integer.valueOf(1));
                                    // SQLiteDatabase.insert reports a failed row as -1 instead of
                                    // throwing, and that result is ignored, so one bad row does
                                    // not stop the batch.
                                    sQLiteDatabase.insert(table, nullColumnHack, contentValues);
                                }
                                contentValues.clear();
                            }
                        }
                    }
                    // Success is marked before the log call, so the batch still commits in finally
                    // even if the logging below throws.
                    sQLiteDatabase.setTransactionSuccessful();
                    // The logged count is list.size(), which includes skipped entries. For
                    // example, 5 events with 2 null extras log 5 while only 3 rows are inserted.
                    LogHelper.logInfo(decrypt_string.decrypt(new int[]{38188, 104, 110, 100, 73, 64, 92, 73, 94}), table + decrypt_string.decrypt(new int[]{2830, 46, 103, 96, 125, 107, 124, 122, 46, 98, 103, 125, 122, 46, 125, 103, 116, 107, 51}) + list.size(), requestContext);
                } catch (Exception e) {
                    LogHelper.logInfo(decrypt_string.decrypt(new int[]{17273, 61, 59, 49, 28, 21, 9, 28, 11}), table + decrypt_string.decrypt(new int[]{15705, 121, 48, 55, 42, 60, 43, 45, 121, 53, 48, 42, 45, 121, 60, 43, 43, 54, 43, 100}) + list.size(), requestContext);
                    e.printStackTrace();
                    // The batch's own transaction is still open at this point. If the configured
                    // database returns this same handle, the check is true, and the exception
                    // propagates after finally has ended the transaction.
                    if (isInTransaction(requestContext)) {
                        throw rethrow(e);
                    }
                } finally {
                    // endTransaction commits only if setTransactionSuccessful was reached;
                    // otherwise every row of the batch is rolled back.
                    if (sQLiteDatabase != null) {
                        sQLiteDatabase.endTransaction();
                    }
                }
            }
        }

        /**
         * Returns the deleted row count, or 0 under the same fallback rules as update.
         */
        public int delete(RequestContext requestContext, String table, String whereClause, String[] whereArgs) {
            try {
                SQLiteDatabase openDatabase = openDatabase(requestContext);
                if (openDatabase != null) {
                    return openDatabase.delete(table, whereClause, whereArgs);
                }
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                if (isInTransaction(requestContext)) {
                    throw rethrow(e);
                }
                return 0;
            }
        }

        /* Rethrows any throwable without declaring it. */
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            // T is inferred as RuntimeException at each call site, so the unchecked cast lets
            // checked exceptions escape without a throws clause. The method never returns, and its
            // RuntimeException return type lets callers write throw rethrow(th) to end the branch.
            throw (T) th;
        }
    }
}
