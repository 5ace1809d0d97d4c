/*
 * A SQLiteOpenHelper at schema version 1 for one named database. Both onCreate and onUpgrade route
 * through createTables, and createTables builds five statements from strings taken from the ln
 * source. On the downgrade path, dropTables first removes every table listTables reports, apart
 * from two excluded names, and then the tables are created again. Every failure in these callbacks
 * is caught and discarded, so opening the database never fails because of a bad statement here.
 */
package com.bytedance.sdk.component.x.f.u.u.u;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bytedance.sdk.component.cache.sql.it;
import com.bytedance.sdk.component.cache.sql.x;
import com.bytedance.sdk.component.x.u.ln;
import com.common.decrypt_string;

import java.util.ArrayList;

public class u extends SQLiteOpenHelper {
    private ln source;
    final Context context;

    public u(Context context, ln source) {
        // The null factory gives default cursors, and version 1 is the version that is compared on
        // later opens to decide between onCreate and onUpgrade.
        super(context, decrypt_string.decrypt(new int[]{42482, 134, 134, 147, 150, 158, 157, 149, 220, 150, 144}),
                null, 1);
        this.context = context;
        this.source = source;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Any Throwable from a statement is swallowed, so if one statement fails, the
            // statements after it do not run and the open still succeeds.
            createTables(db);
        } catch (Throwable ignored) {
        }
    }

    private void createTables(SQLiteDatabase db) {
        Log.d(decrypt_string.decrypt(new int[]{61487, 67, 64, 72, 112, 75, 74, 73, 78, 90, 67, 91}), decrypt_string.decrypt(
                new int[]{34123, 34, 37, 34, 63, 15, 9, 101, 101, 101, 101, 101, 101, 101, 101}));
        // The order is fixed: four statements are built from the source's f(), u(), it() and ci()
        // values, and a fifth takes no argument. A throw at any step skips every step that follows
        // it.
        db.execSQL(com.bytedance.sdk.component.x.f.u.u.f.ln.it(source.f()));
        db.execSQL(it.f(source.u()));
        db.execSQL(x.it(source.it()));
        db.execSQL(com.bytedance.sdk.component.x.f.u.u.f.u.f(source.ci()));
        db.execSQL(com.bytedance.sdk.component.x.f.ln.ln.f());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String tag = decrypt_string.decrypt(new int[]{51786, 38, 37, 45, 21, 46, 47, 44, 43, 63, 38, 62});
        try {

            Log.d(tag, decrypt_string.decrypt(new int[]{37550, 193, 192, 251, 222, 201, 220, 207, 202, 203, 128, 128, 128, 128, 234, 207, 218, 207, 204, 207, 221, 203, 142, 216, 203, 220, 221, 199, 193, 192, 142, 219, 222, 201, 220, 207, 202, 203, 128, 128, 128, 128, 128, 193, 194, 202, 148}) + oldVersion + decrypt_string.decrypt(new int[]{42334, 114, 48, 59, 41, 100}) + newVersion);

            // Equal versions also take this branch, so only an old version greater than the new
            // one causes tables to be dropped.
            if (oldVersion <= newVersion) {
                createTables(db);
            } else {
                // On a downgrade the existing tables are dropped before being created again
                dropTables(db);
                createTables(db);

                Log.d(tag, decrypt_string.decrypt(new int[]{19914, 165, 164, 159, 186, 173, 184, 171, 174, 175, 228, 228, 228, 152, 175, 188, 175, 184, 185, 175, 234, 163, 164, 185, 190, 171, 166, 166, 171, 190, 163, 165, 164, 234, 142, 171, 190, 171, 168, 171, 185, 175, 234, 184, 175, 185, 175, 190, 234, 231, 234, 169, 184, 175, 171, 190, 175, 234, 190, 171, 168, 166, 175, 228, 228, 228, 228, 228}));
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Drops every table that listTables returns. An empty list drops nothing.
     */
    private void dropTables(SQLiteDatabase db) {
        ArrayList<String> tableList = listTables(db);

        if (tableList != null && tableList.size() > 0) {
            for (String tableName : tableList) {

                // The table name is substituted into a fixed template with String.format, giving
                // one statement per listed table, run in list order.
                db.execSQL(String.format(decrypt_string.decrypt(
                        new int[]{8557, 41, 63, 34, 61, 77, 57, 44, 47, 33, 40, 77, 36, 43, 77, 40, 53, 36, 62, 57, 62, 77, 72, 30, 77, 86}),
                        tableName));
            }
        }
    }

    private ArrayList<String> listTables(SQLiteDatabase db) {
        ArrayList<String> tableNames = new ArrayList<>();
        Cursor cursor;
        try {
            // The query takes no bind arguments, and each row's first column is read as a table
            // name. A failure here returns the empty list, so dropTables then drops nothing.
            cursor = db.rawQuery(
                    decrypt_string.decrypt(
                            new int[]{10652, 239, 249, 240, 249, 255, 232, 188, 242, 253, 241, 249, 188, 250, 238, 243, 241, 188, 239, 237, 240, 245, 232, 249, 195, 241, 253, 239, 232, 249, 238, 188, 235, 244, 249, 238, 249, 188, 232, 229, 236, 249, 161, 187, 232, 253, 254, 240, 249, 187, 188, 243, 238, 248, 249, 238, 188, 254, 229, 188, 242, 253, 241, 249}),
                    null);
            // A null cursor is treated the same as no tables found.
            if (cursor == null) {
                return tableNames;
            }
        } catch (Exception ignored) {
            return tableNames;
        }

        try {
            while (cursor.moveToNext()) {
                // A null name would throw on equals, and the outer catch then ends the loop, so
                // the caller gets only the names gathered up to that row.
                String tableName = cursor.getString(0);

                // The two names skipped here are never passed to dropTables, so those tables survive the
                // drop.
                if (!tableName.equals(decrypt_string.decrypt(new int[]{6960, 81, 94, 84, 66, 95, 89, 84, 111, 93, 85, 68, 81, 84, 81, 68, 81}))) {

                    if (!tableName.equals(decrypt_string.decrypt(
                            new int[]{51362, 209, 211, 206, 203, 214, 199, 253, 209, 199, 211, 215, 199, 204, 193, 199}))) {

                        tableNames.add(tableName);
                    }
                }
            }

            // The cursor is closed here only when the loop finishes without throwing.
            cursor.close();
        } catch (Exception ignored) {
        }
        return tableNames;
    }
}
