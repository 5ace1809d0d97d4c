/*
 * Keeps one shared SQLiteDatabase, opened lazily through the helper u, and supplies the string
 * values that u reads when it builds its tables. The first call to u(Context) creates the helper
 * with this object as its source and opens the database. Later calls return that same database and
 * ignore their context. z() and ln() return null, and the other four methods return fixed strings
 * from decrypt_string.
 */
package com.bytedance.sdk.component.x.f.u.u.u;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bytedance.sdk.component.x.u.ln;
import com.common.decrypt_string;

public class f implements ln {
    /**
     * Volatile so that the unlocked null check in u(Context) sees a fully published reference once
     * another thread has set it.
     */
    private volatile SQLiteDatabase database;
    public static final f INSTANCE = new f();

    @Override
    public SQLiteDatabase u(Context context) {
        if (database == null) {
            synchronized (this) {
                if (database == null) {
                    // Opening the database can run u.onCreate, which calls back into f(), u(),
                    // it() and ci() here, so this must be passed as the source. If the open
                    // throws, the field stays null and the next call tries again.
                    database = new u(context, this).getWritableDatabase();

                    Log.d(decrypt_string.decrypt(new int[]{44595, 95, 92, 84, 108, 87, 86, 85, 82, 70, 95, 71}),
                            decrypt_string.decrypt(new int[]{48131, 46, 46, 46, 46, 46, 46, 46, 46, 46, 46, 46, 46, 46, 46, 46, 71, 65, 35, 64, 81, 70, 66, 87, 70, 35, 35, 80, 86, 64, 64, 70, 80, 80, 46, 46, 46, 46, 46, 46, 46, 46, 46, 46, 46, 46}));
                }
            }
        }
        return database;
    }

    @Override
    public String z() {
        return null;
    }

    @Override
    public String ci() {
        return decrypt_string.decrypt(new int[]{60994, 46, 45, 37, 49, 54, 35, 54, 49, 32, 35, 54, 33, 42});
    }

    @Override
    public String f() {
        return decrypt_string.decrypt(new int[]{3631, 78, 75, 74, 89, 74, 65, 91});
    }

    @Override
    public String it() {
        return decrypt_string.decrypt(new int[]{62367, 243, 240, 248, 236, 235, 254, 235, 236});
    }

    @Override
    public String ln() {
        return null;
    }

    @Override
    public String u() {
        return decrypt_string.decrypt(new int[]{40507, 87, 84, 92, 83, 82, 92, 83, 75, 73, 82, 84, 73, 82, 79, 66});
    }
}
