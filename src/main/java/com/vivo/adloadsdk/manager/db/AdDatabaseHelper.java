package com.vivo.adloadsdk.manager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.decrypt_string;

/**
 * Opens the plugin loader's database: one table of plugin tasks keyed by plugin id and one of the
 * current/pending plugin record. Table and column names are the same expressions that
 * {@link DownloadDao} writes with.
 */
class AdDatabaseHelper extends SQLiteOpenHelper {

    AdDatabaseHelper(Context context) {
        super(context, "vivo_adload_plugins.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder tasks = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(decrypt_string.decrypt(new int[]{21568, 48, 44, 53, 39, 41, 46})).append(" (");
        tasks.append(decrypt_string.decrypt(new int[]{61656, 168, 180, 173, 191, 177, 182, 139, 174})).append(" INTEGER PRIMARY KEY, ");
        tasks.append(decrypt_string.decrypt(new int[]{44644, 20, 8, 17, 3, 13, 10, 55, 18, 42})).append(" TEXT, ");
        tasks.append(decrypt_string.decrypt(new int[]{60404, 132, 152, 129, 147, 157, 154, 181, 132, 157, 162, 145, 134, 135, 157, 155, 154})).append(" INTEGER, ");
        tasks.append(decrypt_string.decrypt(new int[]{51871, 254, 239, 239, 243, 230, 209, 250, 235, 203, 230, 239, 250})).append(" TEXT, ");
        tasks.append(decrypt_string.decrypt(new int[]{35861, 119, 116, 102, 112, 69, 121, 96, 114, 124, 123})).append(" TEXT, ");
        tasks.append(decrypt_string.decrypt(new int[]{1590, 70, 67, 69, 94, 98, 79, 70, 83})).append(" INTEGER, ");
        tasks.append(decrypt_string.decrypt(new int[]{31919, 223, 218, 220, 199, 230, 203})).append(" TEXT, ");
        tasks.append(decrypt_string.decrypt(new int[]{851, 32, 39, 50, 39, 38, 32})).append(" INTEGER, ");
        tasks.append(decrypt_string.decrypt(new int[]{8134, 168, 163, 190, 178, 148, 163, 183, 179, 163, 181, 178, 146, 175, 171, 163})).append(" INTEGER, ");
        tasks.append(decrypt_string.decrypt(new int[]{5579, 170, 187, 160, 141, 162, 167, 174, 155, 170, 191, 163})).append(" TEXT, ");
        tasks.append(decrypt_string.decrypt(new int[]{36118, 117, 122, 119, 101, 101, 70, 119, 98, 126, 101})).append(" TEXT, ");
        tasks.append(decrypt_string.decrypt(new int[]{7953, 100, 99, 125})).append(" TEXT, ");
        tasks.append(decrypt_string.decrypt(new int[]{2390, 56, 51, 51, 50, 6, 36, 51, 26, 57, 55, 50})).append(" INTEGER, ");
        tasks.append(decrypt_string.decrypt(new int[]{21545, 68, 77, 28})).append(" TEXT, ");
        tasks.append(decrypt_string.decrypt(new int[]{41795, 34, 32, 55, 42, 53, 42, 55, 58, 10, 45, 37, 44, 48})).append(" TEXT, ");
        tasks.append(decrypt_string.decrypt(new int[]{29034, 24, 15, 9, 15, 3, 28, 15, 24, 35, 4, 12, 5, 25})).append(" TEXT, ");
        tasks.append(decrypt_string.decrypt(new int[]{40582, 227, 254, 242, 244, 231, 229, 242, 213, 233})).append(" INTEGER");
        db.execSQL(tasks.append(")").toString());
        db.execSQL("CREATE TABLE IF NOT EXISTS " + decrypt_string.decrypt(new int[]{54927, 255, 227, 250, 232, 230, 225, 208, 253, 234, 238, 235, 246}) + " (" + decrypt_string.decrypt(new int[]{37796, 212, 200, 209, 195, 205, 202, 247, 210}) + " INTEGER PRIMARY KEY, " + decrypt_string.decrypt(new int[]{20629, 229, 231, 240, 197, 249, 224, 242, 252, 251, 198, 227}) + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
