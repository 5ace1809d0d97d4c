/*
 * Opens the cache's SQLite file at schema version 3 for CacheDatabase. onCreate runs a single
 * stored statement to build the schema. onUpgrade picks its statements by the stored old version,
 * so files created under earlier versions are brought up to 3.
 */
package com.bykv.vk.openvk.component.video.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.decrypt_string;

/**
 * <p>
 * 缓存数据库创建和升级
 * Create and upgrade the cache database
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // The database name is decoded at runtime, with a null cursor factory for the default
        // cursors. SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored
        // version is below 3.
        super(context, decrypt_string.decrypt(new int[]{11321,77,77,102,86,73,92,87,102,74,93,82,102,79,80,93,92,86,23,93,91}), null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(decrypt_string.decrypt(new int[]{43939,224,241,230,226,247,230,131,247,226,225,239,230,131,234,229,131,237,236,247,131,230,251,234,240,247,240,131,213,202,199,198,204,252,203,215,215,211,252,203,198,194,199,198,209,252,215,139,252,202,199,131,234,237,247,230,228,230,241,131,243,241,234,238,226,241,250,131,232,230,250,131,226,246,247,236,234,237,224,241,230,238,230,237,247,143,200,198,218,131,247,230,251,247,143,206,202,206,198,131,247,230,251,247,143,192,204,205,215,198,205,215,239,198,205,196,215,203,131,234,237,247,230,228,230,241,143,197,207,194,196,131,234,237,247,230,228,230,241,143,198,219,215,209,194,131,247,230,251,247,138}));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This statement is shared by the upgrade paths from versions 1 and 2.
        String sql = decrypt_string.decrypt(new int[]{26468,37,40,48,33,54,68,48,37,38,40,33,68,18,13,0,1,11,59,12,16,16,20,59,12,1,5,0,1,22,59,16,68,37,32,32,68,39,43,40,49,41,42,68,1,28,16,22,5,68,48,33,60,48,68,32,33,34,37,49,40,48,68,67,67});
        // From version 1, an extra statement runs before the shared one. From version 2, only the
        // shared one runs.
        if (oldVersion == 1) {
            db.execSQL(decrypt_string.decrypt(new int[]{19364,229,232,240,225,246,132,240,229,230,232,225,132,210,205,192,193,203,251,204,208,208,212,251,204,193,197,192,193,214,251,208,132,229,224,224,132,231,235,232,241,233,234,132,194,200,197,195,132,237,234,240,225,227,225,246,132,224,225,226,229,241,232,240,132,148}));
            db.execSQL(sql);
        } else if (oldVersion == 2) {
            db.execSQL(sql);
        } else {
            // Any other old version runs this statement and then onCreate.
            db.execSQL(decrypt_string.decrypt(new int[]{29745,117,99,126,97,17,101,112,115,125,116,17,120,119,17,116,105,120,98,101,98,17,71,88,85,84,94,110,89,69,69,65,110,89,84,80,85,84,67,110,69}));
            onCreate(db);
        }
    }
}
