package com.vivo.ic.dm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite file that holds the download rows, shared by the manager and the provider.
 */
final class DownloadStore extends SQLiteOpenHelper {

    private static DownloadStore instance;

    static synchronized DownloadStore get(Context context) {
        if (instance == null) {
            instance = new DownloadStore(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return instance;
    }

    private DownloadStore(Context context) {
        super(context, "vivo_ic_downloads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Downloads.Impl.TABLE + " ("
                + Downloads.Impl._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Downloads.Impl.COLUMN_URI + " TEXT, "
                + Downloads.Impl.COLUMN_FILE_NAME + " TEXT, "
                + Downloads.Impl.COLUMN_HINT + " TEXT, "
                + Downloads.Impl.COLUMN_TITLE + " TEXT, "
                + Downloads.Impl.COLUMN_PACKAGE_NAME + " TEXT, "
                + Downloads.Impl.COLUMN_STATUS + " INTEGER DEFAULT " + Downloads.Impl.STATUS_PENDING + ", "
                + Downloads.Impl.COLUMN_CURRENT_BYTES + " INTEGER DEFAULT 0, "
                + Downloads.Impl.COLUMN_TOTAL_BYTES + " INTEGER DEFAULT -1, "
                + Downloads.Impl.COLUMN_LAST_MODIFICATION + " INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
