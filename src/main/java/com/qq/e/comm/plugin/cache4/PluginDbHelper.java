/*
 * A singleton SQLiteOpenHelper for the plugin database at schema version 2. It holds two
 * RecordTable objects keyed by table name, each with a factory that builds record objects from an
 * int and a string. onCreate creates every table in one transaction. Any version change, up or
 * down, drops and recreates the tables, so stored rows are discarded. The table getters look
 * tables up by the same names used when they were registered, and refreshTables asks each table to
 * clear itself through this helper.
 */
package com.qq.e.comm.plugin.cache4;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.database.DatabaseContext;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.HashMap;
import java.util.Map;

class PluginDbHelper extends SQLiteOpenHelper {
  private static volatile PluginDbHelper instance;
  /**
   * The map is filled only in the constructor; its capacity of 5 is more than the two entries it
   * holds.
   */
  private Map<String, RecordTable> tables = new HashMap<>(5);

  private PluginDbHelper(Context context) {
    // Changing the version argument makes the next open run onUpgrade or onDowngrade, and either
    // one wipes both tables.
    super(new DatabaseContext(context), decrypt_string.decrypt(new int[] {38261, 18, 17, 1, 42, 6, 1, 20, 1, 91, 17, 23}), null, 2);

    // Each factory hands the int and the string straight to a static builder, so RecordTable gets
    // its record type without knowing that class.
    RecordTable.Factory adRecords = new RecordTable.Factory<AdRecord>() {
      @Override
      public AdRecord create(int k, String v) {
        return ReportBatch.createEvent(k, v);
      }
    };
    String mainTable = decrypt_string.decrypt(new int[] {46711, 18, 1, 18, 25, 3});
    tables.put(mainTable, new RecordTable<>(mainTable, adRecords));

    RecordTable.Factory cacheRecords = new RecordTable.Factory<ReportItem>() {
      @Override
      public ReportItem create(int k, String v) {
        return CacheBatch.createItem(k, v);
      }
    };
    String cacheTable = decrypt_string.decrypt(new int[] {49918, 142, 155, 140, 152, 145, 140, 147, 159, 144, 157, 155});
    tables.put(cacheTable, new RecordTable<>(cacheTable, cacheRecords));
  }

  /**
   * The double-checked lock, together with the volatile field, makes only one instance get built
   * and lets other threads see it fully constructed. Only the first caller's context is used;
   * later contexts are ignored.
   */
  public static PluginDbHelper getInstance(Context context) {
    if (instance == null) {
      synchronized (PluginDbHelper.class) {
        if (instance == null) {
          instance = new PluginDbHelper(context);
        }
      }
    }
    return instance;
  }

  /**
   * If any table creation throws, setTransactionSuccessful is skipped and endTransaction rolls
   * everything back, so no partial schema is committed. The error is logged and not rethrown.
   */
  private void createTables(SQLiteDatabase db) {
    if (db == null) {
      SdkLogger.log(decrypt_string.decrypt(new int[] {47618, 76, 109, 34, 113, 118, 99, 118, 34, 102, 96, 35}));
      return;
    }
    try {
      db.beginTransaction();
      for (RecordTable table : tables.values()) {
        table.create(db);
      }
      db.setTransactionSuccessful();
      SdkLogger.log(decrypt_string.decrypt(new int[] {13859, 96, 81, 70, 66, 87, 70, 3, 80, 87, 66, 87, 3, 71, 65, 3, 80, 86, 64, 64, 70, 80, 80}), new Object[0]);
    } catch (Throwable error) {
      SdkLogger.log(decrypt_string.decrypt(new int[] {25775, 236, 221, 202, 206, 219, 202, 143, 220, 219, 206, 219, 143, 219, 206, 205, 195, 202, 143, 201, 206, 198, 195, 202, 203, 142}), error);
    } finally {
      // Running this in finally closes the transaction on both paths, so the database is not left
      // inside an open transaction.
      db.endTransaction();
    }
  }

  /**
   * This mirrors createTables: every drop commits together or not at all, and a null database is
   * logged and skipped.
   */
  private void dropTables(SQLiteDatabase db) {
    if (db == null) {
      SdkLogger.log(decrypt_string.decrypt(new int[] {4030, 240, 209, 158, 205, 202, 223, 202, 158, 218, 220, 159}));
      return;
    }
    try {
      db.beginTransaction();
      for (RecordTable table : tables.values()) {
        table.drop(db);
      }
      db.setTransactionSuccessful();
      SdkLogger.log(decrypt_string.decrypt(new int[] {5986, 38, 16, 13, 18, 66, 17, 22, 3, 22, 66, 6, 0, 66, 17, 23, 1, 1, 7, 17, 17}), new Object[0]);
    } catch (Throwable error) {
      SdkLogger.log(decrypt_string.decrypt(new int[] {8636, 248, 206, 211, 204, 156, 207, 200, 221, 200, 156, 200, 221, 222, 208, 217, 156, 218, 221, 213, 208, 217, 216, 157}), error);
    } finally {
      db.endTransaction();
    }
  }

  /**
   * These lookup names must match the names registered in the constructor; a mismatch returns
   * null.
   */
  RecordTable getFirstTable() {
    return tables.get(decrypt_string.decrypt(new int[] {4816, 181, 166, 181, 190, 164}));
  }

  RecordTable getSecondTable() {
    return tables.get(decrypt_string.decrypt(new int[] {24153, 41, 60, 43, 63, 54, 43, 52, 56, 55, 58, 60}));
  }

  public void refreshTables() {
    for (RecordTable table : tables.values()) {
      table.clear(this);
    }
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    createTables(db);
  }

  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Dropping runs before creating so the new tables start empty. Each step has its own
    // transaction, so a failed create can leave the database with no tables.
    dropTables(db);
    createTables(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    dropTables(db);
    createTables(db);
  }
}
