/*
 * Opens a SQLite database whose default name comes from decrypt_string, at schema version 4.
 * Creating the database runs a single CREATE statement assembled from encoded fragments, and any
 * version change in either direction drops that table and recreates it empty, so stored rows do
 * not survive an upgrade or downgrade. SQL failures are logged through VADLog and swallowed rather
 * than thrown, so opening the database does not fail because of them. The constructors chain down
 * to SQLiteOpenHelper, filling in the name, the version and a null cursor factory.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

/**
 * 数据库操作类
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Passes the application context so the helper keeps no reference to a shorter-lived context
     * such as an Activity.
     */
    public DatabaseHelper(Context context) {
        this(context.getApplicationContext(), decrypt_string.decrypt(new int[]{18380, 186, 165, 186, 163, 163, 188, 169, 162, 173, 168, 191, 168, 167, 226, 168, 174}));
    }

    public DatabaseHelper(Context context, String name) {
        // Raising or lowering this version number makes the framework call onUpgrade or
        // onDowngrade, both of which wipe the table.
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * A failure is only logged, so the database can open without the table existing.
     */
    @Override
    public void onCreate(SQLiteDatabase movieDatabase) {
        try {
            createTable(movieDatabase);
        } catch (Exception e) {
            VADLog.e(decrypt_string.decrypt(new int[]{61006, 10, 12, 6, 43, 34, 62, 43, 60}), decrypt_string.decrypt(new int[]{39739, 84, 85, 120, 73, 94, 90, 79, 94, 27, 126, 67, 88, 94, 75, 79, 82, 84, 85, 21, 21, 21}) + e);
        }
    }

    /**
     * SQLiteOpenHelper's default downgrade throws; overriding it lets an older schema version open
     * by rebuilding the table instead.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion < oldVersion) {
            dropTable(db);
            onCreate(db);
        }
    }

    /**
     * Drops before recreating so the CREATE statement does not meet an existing table; all cached
     * rows are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            dropTable(db);
            onCreate(db);
        }
    }

    /**
     * The table name is decoded at each call; buildCreateSql and buildDropSql must receive the
     * same name for an upgrade to replace the table rather than add a second one.
     */
    private void createTable(SQLiteDatabase db) {
        String tableName = decrypt_string.decrypt(new int[]{62576, 6, 25, 6, 31, 47, 2, 21, 0, 31, 2, 4, 47, 5, 2, 28});
        try {
            String sql = buildCreateSql(tableName);
            db.execSQL(sql);
        } catch (Exception e) {
            VADLog.e(decrypt_string.decrypt(new int[]{9111, 211, 213, 223, 242, 251, 231, 242, 229}), decrypt_string.decrypt(new int[]{39361, 162, 179, 164, 160, 181, 164, 225, 181, 160, 163, 173, 164, 225, 167, 160, 168, 173, 164, 165, 251, 225}) + e.getMessage());
        }
    }

    private void dropTable(SQLiteDatabase db) {
        String tableName = decrypt_string.decrypt(new int[]{22095, 57, 38, 57, 32, 16, 61, 42, 63, 32, 61, 59, 16, 58, 61, 35});
        try {
            String sql = buildDropSql(tableName);
            db.execSQL(sql);
        } catch (Exception e) {
            VADLog.e(decrypt_string.decrypt(new int[]{47254, 210, 212, 222, 243, 250, 230, 243, 228}), decrypt_string.decrypt(new int[]{31106, 230, 240, 237, 242, 162, 246, 227, 224, 238, 231, 162, 228, 227, 235, 238, 231, 230, 184, 162}) + e.getMessage());
        }
    }

    /**
     * Builds the statement by appending fragments in a fixed order; str6 and str7 are reused at
     * several places, so changing either changes every column definition that shares it.
     */
    private String buildCreateSql(String tableName) {
        StringBuilder sqlSb = new StringBuilder();
        String str1 = decrypt_string.decrypt(new int[]{63964, 159, 142, 153, 157, 136, 153, 252, 136, 157, 158, 144, 153, 252, 149, 154, 252, 146, 147, 136, 252, 153, 132, 149, 143, 136, 143, 252});
        String str2 = decrypt_string.decrypt(new int[]{48208, 112, 120});
        String str3 = decrypt_string.decrypt(new int[]{58531, 202, 199});
        String str4 = decrypt_string.decrypt(new int[]{18028, 76, 37, 34, 56, 41, 43, 41, 62, 76, 60, 62, 37, 33, 45, 62, 53, 76, 39, 41, 53, 76, 45, 57, 56, 35, 37, 34, 47, 62, 41, 33, 41, 34, 56, 64});
        String str5 = decrypt_string.decrypt(new int[]{50201, 108, 107, 117});
        String str6 = decrypt_string.decrypt(new int[]{33899, 75, 63, 46, 51, 63, 71});
        String str7 = decrypt_string.decrypt(new int[]{48375, 215, 158, 153, 131, 219});

        // The table name sits between the first fragment and the column list, so the order of
        // appends here forms the statement's syntax.
        sqlSb.append(str1).append(tableName).append(str2).append(str3).append(str4).append(str5).append(str6);
        sqlSb.append(decrypt_string.decrypt(new int[]{52469, 150, 154, 154, 133})).append(decrypt_string.decrypt(new int[]{63635, 179, 229, 242, 225, 240, 251, 242, 225, 200, 161, 163, 206, 191})).append(decrypt_string.decrypt(new int[]{25151, 92, 77, 90, 94, 75, 90, 96, 75, 86, 82, 90})).append(decrypt_string.decrypt(new int[]{14453, 85, 57, 58, 59, 50, 89})).append(decrypt_string.decrypt(new int[]{43552, 82, 69, 81, 105, 68})).append(str6);
        sqlSb.append(decrypt_string.decrypt(new int[]{53272, 104, 119, 107, 81, 124})).append(str6).append(decrypt_string.decrypt(new int[]{15795, 223, 214, 197, 214, 223})).append(str7);
        sqlSb.append(decrypt_string.decrypt(new int[]{25159, 51, 47, 46, 53, 35, 24, 53, 34, 55, 40, 53, 51})).append(str7).append(decrypt_string.decrypt(new int[]{23427, 241, 230, 226, 240, 236, 237})).append(str6);
        sqlSb.append(decrypt_string.decrypt(new int[]{57851, 137, 158, 139, 148, 137, 143, 164, 157, 151, 154, 156})).append(decrypt_string.decrypt(new int[]{8677, 197, 147, 132, 151, 134, 141, 132, 151, 190, 212, 184, 201})).append(decrypt_string.decrypt(new int[]{7651, 145, 134, 151, 145, 154, 188, 151, 138, 142, 134})).append(decrypt_string.decrypt(new int[]{62563, 67, 42, 45, 55, 38, 36, 38, 49, 74, 88}));
        return sqlSb.toString();
    }

    /**
     * Prefixes the table name with one decoded fragment; nothing else is appended.
     */
    private String buildDropSql(String tableName) {
        StringBuilder sqlSb = new StringBuilder();
        String str1 = decrypt_string.decrypt(new int[]{57792, 132, 146, 143, 144, 224, 148, 129, 130, 140, 133, 224, 137, 134, 224, 133, 152, 137, 147, 148, 147, 224});
        sqlSb.append(str1).append(tableName);
        return sqlSb.toString();
    }
}
