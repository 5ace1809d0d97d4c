/*
 * Stores APK download tasks in a local SQLite database through one process-wide helper, and turns
 * rows back into ApkDownloadTask objects. Every query or write opens the database through the
 * overridden getReadableDatabase or getWritableDatabase. Those two share one static connection and
 * count how many callers hold it. Every query or write then ends in closeResources, which closes
 * the connection only when that count returns to zero. Reads go through queryTaskByColumn,
 * queryTaskByKeyValue or queryTaskList, which hand the cursor to hasMoreRows and readTask, while
 * writes build their values with buildContentValues. A task's status doubles as its row key:
 * insertTask stores the new row id there, and saveTask and deleteTask match rows on it.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.TextUtils;

import com.qq.e.comm.plugin.database.DatabaseContext;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Database errors inside the query and write methods are caught and logged, so callers get null,
 * 0, -1 or an empty list instead of an exception.
 */
public class ApkTaskDbHelper extends SQLiteOpenHelper {
  /**
   * Passed to SQLiteOpenHelper, so a database created at a lower version triggers onUpgrade with
   * this value as newVersion.
   */
  private static final int TASK_DB_VERSION = 10;
  /**
   * volatile so that the double-checked locking in getInstance never hands another thread a helper
   * whose construction is not yet visible.
   */
  private static volatile ApkTaskDbHelper instance;
  /**
   * Opened by the caller that takes openCount from 0 to 1 and closed when it returns to 0, so it
   * is only usable while openCount is above zero.
   */
  private static SQLiteDatabase sharedDatabase;
  // Number of callers currently holding the shared database
  private AtomicInteger openCount = new AtomicInteger();

  private ApkTaskDbHelper(Context ctx) {
    // The caller's context is wrapped in DatabaseContext before it reaches SQLiteOpenHelper, so
    // the helper resolves the database through that wrapper; the name is a fixed encoded string
    // and no cursor factory is used.
    super(new DatabaseContext(ctx), com.common.decrypt_string.decrypt(new int[]{31049, 14, 13, 29, 26, 13, 2, 103, 45, 43}), null, TASK_DB_VERSION);
  }

  /**
   * Only the context from the very first call is used; later calls return the same helper whatever
   * ctx they pass.
   */
  public static ApkTaskDbHelper getInstance(Context ctx) {
    if (instance == null) {
      synchronized (ApkTaskDbHelper.class) {/*里外都判断,避免外部重复获取锁,这样可以提升效率,因为里面有同步语句块同步*/
        if (instance == null) {
          instance = new ApkTaskDbHelper(ctx);
        }
      }
    }
    return instance;
  }

  /**
   * Looks up one task by a fixed integer column via queryTaskByColumn, giving null when no row
   * matches or the query fails.
   */
  public ApkDownloadTask getTaskById(int taskid) {
    return queryTaskByColumn(taskid, com.common.decrypt_string.decrypt(new int[]{747, 195, 223, 194}));
  }

  /**
   * Same lookup as getTaskById, against a different fixed column.
   */
  public ApkDownloadTask getTaskByIndex(int index) {
    return queryTaskByColumn(index, com.common.decrypt_string.decrypt(new int[]{61088, 136, 147, 146, 140, 145, 150, 137}));
  }

  public ApkDownloadTask getTaskByCode(int code) {
    // The int is turned into text with a fixed suffix appended, and that text is the value bound
    // in the query.
    String selectionArg = code + com.common.decrypt_string.decrypt(new int[]{2435});
    return queryTaskByKeyValue(com.common.decrypt_string.decrypt(new int[]{57786, 211, 222}), selectionArg);
  }

  public ApkDownloadTask getTaskByKey(String key) {
    return queryTaskByKeyValue(com.common.decrypt_string.decrypt(new int[]{25675, 59, 32, 44}), key);
  }

  /**
   * The column is spliced into the statement text between two fixed fragments rather than bound,
   * so callers pass only the fixed names used by getTaskByCode and getTaskByKey; selectionArg is
   * the single bound value, and only the first matching row is read.
   */
  private ApkDownloadTask queryTaskByKeyValue(String column, String selectionArg) {
    SQLiteDatabase db = null;
    Cursor cursor = null;
    try {
      db = getReadableDatabase();
      cursor = db.rawQuery(com.common.decrypt_string.decrypt(new int[]{15360, 115, 101, 108, 101, 99, 116, 32, 42, 32, 102, 114, 111, 109, 32, 116, 97, 115, 107, 115, 32, 119, 104, 101, 114, 101, 32}) + column + com.common.decrypt_string.decrypt(new int[]{58778, 167, 165}), new String[]{selectionArg});
      // For a non-empty result this is true because the cursor still sits before the first row;
      // readTask then moves onto that row.
      if (hasMoreRows(cursor)) {
        return readTask(cursor);
      }
    } catch (Throwable e) {
      SdkLogger.log(com.common.decrypt_string.decrypt(new int[]{35942, 33, 3, 18, 70, 50, 7, 21, 13, 36, 31, 37, 9, 10, 19, 11, 8, 70}) + column + com.common.decrypt_string.decrypt(new int[]{7824, 176, 213, 226, 226, 255, 226}), e);
    } finally {
      // Runs after a return, a miss or an exception alike. If opening failed, db is still null, so
      // no hold is released, which matches the rollback done inside getReadableDatabase.
      closeResources(db, cursor);
    }
    // Reached when the result was empty or the query threw.
    return null;
  }

  /**
   * intArg is bound as its decimal string, and column is appended to the end of the fixed
   * statement text.
   */
  private ApkDownloadTask queryTaskByColumn(int intArg, String column) {
    SQLiteDatabase db = null;
    Cursor cursor = null;
    try {
      db = getReadableDatabase();
      cursor = db.rawQuery(com.common.decrypt_string.decrypt(new int[]{20307, 32, 54, 63, 54, 48, 39, 115, 121, 115, 53, 33, 60, 62, 115, 39, 50, 32, 56, 32, 115, 36, 59, 54, 33, 54, 115, 58, 55, 115, 110, 108, 115, 50, 61, 55, 115, 32, 39, 50, 39, 38, 32, 115, 58, 61, 115}) + column, new String[]{String.valueOf(intArg)});
      if (hasMoreRows(cursor)) {
        return readTask(cursor);
      }
    } catch (Throwable e) {
      SdkLogger.log(com.common.decrypt_string.decrypt(new int[]{61331, 212, 246, 231, 179, 244, 246, 231, 199, 242, 224, 248, 209, 234, 199, 242, 225, 244, 246, 231, 198, 225, 255, 210, 192, 231, 242, 231, 230, 224, 179, 214, 225, 225, 252, 225}), e);
    } finally {
      closeResources(db, cursor);
    }
    return null;
  }

  /**
   * Reads rows until hasMoreRows stops it. A failure midway is logged and the rows read before it
   * are still returned, so an empty list means either no rows or an early failure.
   */
  private List<ApkDownloadTask> queryTaskList(String column) {
    List<ApkDownloadTask> taskList = new ArrayList<>();
    SQLiteDatabase db = null;
    Cursor cursor = null;
    try {
      db = getReadableDatabase();
      cursor = db.rawQuery(com.common.decrypt_string.decrypt(new int[]{33918, 13, 27, 18, 27, 29, 10, 94, 84, 94, 24, 12, 17, 19, 94, 10, 31, 13, 21, 13, 94, 9, 22, 27, 12, 27, 94, 13, 10, 31, 10, 11, 13, 94, 23, 16, 94}) + column, null);
      // With three rows the cursor starts at -1, so rows 0, 1 and 2 are read; once the cursor sits
      // on row 2, isLast is true and the loop stops.
      while (hasMoreRows(cursor))
        taskList.add(readTask(cursor));
    } catch (Throwable e) {
      SdkLogger.log(com.common.decrypt_string.decrypt(new int[]{3771, 252, 222, 207, 155, 220, 222, 207, 239, 218, 200, 208, 200, 249, 194, 232, 207, 218, 207, 206, 200, 155, 254, 201, 201, 212, 201}), e);
    } finally {
      closeResources(db, cursor);
    }
    return taskList;
  }

  /**
   * Each list getter differs only in the fixed fragment appended to the list query.
   */
  public List<ApkDownloadTask> getTaskListByState() {
    return queryTaskList(com.common.decrypt_string.decrypt(new int[]{16825, 145, 129, 149, 136, 144}));
  }

  public List<ApkDownloadTask> getCompletedTasks() {
    return queryTaskList(com.common.decrypt_string.decrypt(new int[]{18039, 95, 79, 94}));
  }

  public List<ApkDownloadTask> getDownloadingTasks(){
    return queryTaskList(com.common.decrypt_string.decrypt(new int[]{16325, 237, 241, 233, 246, 247, 233, 244, 243, 236}));
  }

  public List<ApkDownloadTask> getFilteredTasks() {
    return queryTaskList(com.common.decrypt_string.decrypt(new int[]{5276, 180, 168, 181}));
  }

  /**
   * Made before each move: true while rows exist and the cursor is not yet on the last one. An
   * empty cursor gives false without moving the position.
   */
  private boolean hasMoreRows(Cursor cursor) {
    return cursor.getCount() > 0 && !cursor.isLast();
  }

  /**
   * Moves one row forward and builds a task from it, or returns null when there is no next row.
   * Columns are found by name, so each name used here has to exist in the schema that onCreate
   * creates.
   */
  private ApkDownloadTask readTask(Cursor cursor) {
    // This same key is used to read a boolean out of the stored JSON and to store that boolean on
    // the task.
    String flagKey = com.common.decrypt_string.decrypt(new int[]{27195, 90, 78, 79, 84, 114, 85, 72, 79, 90, 87, 87});
    ApkDownloadTask ret = null;
    if (cursor.moveToNext()) {
      String appName = cursor.getString(cursor.getColumnIndex(com.common.decrypt_string.decrypt(new int[]{63633, 229, 240, 227, 246, 244, 229, 206, 248, 245})));
      String apkPath = cursor.getString(cursor.getColumnIndex(com.common.decrypt_string.decrypt(new int[]{15020, 207, 192, 197, 207, 199, 243, 197, 200})));
      String md5 = cursor.getString(cursor.getColumnIndex(com.common.decrypt_string.decrypt(new int[]{25455, 6, 12, 0, 1})));
      String packageName = cursor.getString(cursor.getColumnIndex(com.common.decrypt_string.decrypt(new int[]{38727, 50, 53, 43})));
      String iconUrl = cursor.getString(cursor.getColumnIndex(com.common.decrypt_string.decrypt(new int[]{39917, 131, 140, 128, 136})));
      String clickUrl = cursor.getString(cursor.getColumnIndex(com.common.decrypt_string.decrypt(new int[]{53715, 163, 184, 180})));
      long createTime = cursor.getLong(cursor.getColumnIndex(com.common.decrypt_string.decrypt(new int[]{23314, 113, 96, 119, 115, 102, 119, 77, 102, 123, 127, 119})));
      int isReady = cursor.getInt(cursor.getColumnIndex(com.common.decrypt_string.decrypt(new int[]{50549, 28, 6, 42, 7, 16, 1, 0, 7, 27, 16, 17})));

      String extraInfo1 = cursor.getString(cursor.getColumnIndex(
          com.common.decrypt_string.decrypt(new int[]{35817, 157, 128, 157, 133, 140})));
      String extraInfo2 = cursor.getString(cursor.getColumnIndex(
          com.common.decrypt_string.decrypt(new int[]{4334, 138, 139, 157, 141, 156, 135, 158, 154, 135, 129, 128})));
      // The ad type is not stored in the row; restored tasks carry the unknown type.
      int adType = com.qq.e.comm.plugin.adrequest.AdType.UNKNOWN.getValue();

      int adPosition = cursor.getInt(cursor.getColumnIndex(com.common.decrypt_string.decrypt(new int[]{62139, 200, 207, 218, 207, 206, 200})));
      // The constructor gets a fresh empty Bundle; file size, the typed int, the ready flag and
      // the JSON are added after construction.
      ret = new ApkDownloadTask(cursor.getString(cursor.getColumnIndex(com.common.decrypt_string.decrypt(new int[]{34979, 194, 199, 252, 202, 199}))),
          cursor.getInt(cursor.getColumnIndex(com.common.decrypt_string.decrypt(new int[]{54533, 100, 97, 90, 113, 124, 117, 96}))),
          cursor.getString(cursor.getColumnIndex(com.common.decrypt_string.decrypt(new int[]{56827, 139, 148, 136, 164, 146, 159}))),
          cursor.getString(cursor.getColumnIndex(com.common.decrypt_string.decrypt(new int[]{14661, 49, 55, 36, 38, 32, 26, 44, 33}))), appName, apkPath, md5,
          packageName, iconUrl, clickUrl, new Bundle(), adType, createTime, adPosition,
          extraInfo1, extraInfo2);
      ret.setJsonString(cursor.getString(cursor.getColumnIndex(com.common.decrypt_string.decrypt(new int[]{26015, 235, 237, 254, 252, 250, 237}))));
      // saveTask and deleteTask use getStatus as the value they match rows on, so the value set
      // here is what lets a restored task be saved or deleted again.
      ret.setStatus(cursor.getInt(cursor.getColumnIndex(com.common.decrypt_string.decrypt(new int[]{41492, 125, 112}))));
      ret.setDescription(
          cursor.getString(cursor.getColumnIndex(com.common.decrypt_string.decrypt(new int[]{43544, 126, 121, 113, 116, 71, 106, 125, 121, 107, 119, 118}))));
      long fileSize = cursor.getLong(cursor.getColumnIndex(com.common.decrypt_string.decrypt(new int[]{14447, 27, 0, 27, 14, 3, 48, 28, 6, 21, 10})));
      ret.putLong(com.common.decrypt_string.decrypt(new int[]{34982, 210, 201, 210, 199, 202, 245, 207, 220, 195}), fileSize);
      // This one string serves both as the column name and as the key of the int stored on the
      // task.
      String dTypeKey = com.common.decrypt_string.decrypt(new int[]{55066, 106, 104, 117, 125, 104, 127, 105, 105});
      int dType = cursor.getInt(cursor.getColumnIndex(dTypeKey));
      ret.putInt(dTypeKey, dType);
      // Any non-zero stored value counts as ready.
      ret.setReady(isReady != 0);

      String jsonString = cursor.getString(cursor.getColumnIndex(com.common.decrypt_string.decrypt(new int[]{43332, 40, 37, 49, 42, 39, 44, 27, 52, 37, 54, 37, 41})));
      // If parsing fails, the failure is logged and the task is still returned, only without the
      // JSON or the flag.
      try {
        JSONObject jsonObject = null;
        // Null or empty text skips parsing entirely.
        if (!TextUtils.isEmpty(jsonString)) {
          jsonObject = new JSONObject(jsonString);
        }
        if (jsonObject != null) {
          ret.putJson(jsonObject);
          // Defaults to true when the stored JSON lacks the key.
          ret.putBoolean(flagKey, jsonObject.optBoolean(flagKey, true));
        }
      } catch (JSONException e) {
        SdkLogger.log(com.common.decrypt_string.decrypt(new int[]{28524, 60, 13, 30, 31, 9, 76, 56, 13, 31, 7, 76, 32, 13, 25, 2, 15, 4, 60, 13, 30, 13, 1, 76, 41, 30, 30, 3, 30}), e);
      }
    }
    return ret;
  }

  /**
   * Rows are matched on task.getStatus(), which insertTask sets to the new row id. Errors are
   * logged and give 0.
   */
  public int deleteTask(ApkDownloadTask task) {
    // Returns the number of rows removed, 0 when none matched; only a writable hold is taken, so
    // closeResources gets a null cursor.
    SQLiteDatabase db = null;
    int ret = 0;
    try {
      db = getWritableDatabase();
      ret = db.delete(com.common.decrypt_string.decrypt(new int[]{61718, 98, 119, 101, 125, 101}), com.common.decrypt_string.decrypt(new int[]{6774, 31, 18, 75, 73}), new String[]{String.valueOf(task.getStatus())});
    } catch (Throwable t) {
      SdkLogger.log("Delete task error", t);
    } finally {
      closeResources(db, null);
    }
    return ret;
  }

  /**
   * Writes every value from buildContentValues with created set, so the size is always included.
   * For example, a first insert that gets row id 1 sets the status to 1 and returns 1; if insert
   * fails, it gives -1 and the status is left as it was.
   */
  public int insertTask(ApkDownloadTask task) {
    SQLiteDatabase db = null;
    long ret = -1;
    try {
      db = getWritableDatabase();
      ret = db.insert(com.common.decrypt_string.decrypt(new int[]{9356, 248, 237, 255, 231, 255}), null, buildContentValues(task, true));
      if (ret > 0) {
        task.setStatus((int) ret);
      }
      SdkLogger.log(com.common.decrypt_string.decrypt(new int[]{47609, 173, 188, 170, 173, 166, 189, 187, 195, 151, 156, 142, 217, 141, 152, 138, 146, 176, 189, 196}) + ret, new Object[0]);
    } catch (Throwable e) {
      // Logged without the throwable, so the cause is not recorded.
      SdkLogger.log(com.common.decrypt_string.decrypt(new int[]{7135, 158, 187, 187, 255, 145, 186, 168, 255, 139, 190, 172, 180, 255, 154, 173, 173, 176, 173}));
    } finally {
      closeResources(db, null);
    }
    return (int) ret;
  }

  /**
   * Sets one fixed int column to value on the rows whose fixed key column equals key, and returns
   * how many rows changed; key is the value matched, not a column name.
   */
  public int updateIntColumn(String key, int value) {
    SQLiteDatabase db = null;
    int updateIndex = 0;
    try {
      db = getWritableDatabase();
      ContentValues cv = new ContentValues();
      cv.put(com.common.decrypt_string.decrypt(new int[]{39419, 136, 143, 154, 143, 142, 136}), value);
      updateIndex = db.update(com.common.decrypt_string.decrypt(new int[]{10204, 168, 189, 175, 183, 175}), cv, com.common.decrypt_string.decrypt(new int[]{189, 205, 214, 218, 128, 130}), new String[]{key});
    } catch (Throwable e) {
      SdkLogger.log(com.common.decrypt_string.decrypt(new int[]{5632, 85, 112, 100, 97, 116, 101, 32, 84, 97, 115, 107, 32, 69, 114, 114, 111, 114}), e);
    } finally {
      closeResources(db, null);
    }
    return updateIndex;
  }

  /**
   * Update-or-insert. A positive status is taken as an existing row key, and the row is
   * overwritten with buildContentValues(task, false). Otherwise the task is inserted only when
   * getProgress() is 1. For example, status 5 updates the row matching 5, while status 0 with
   * progress 1 inserts and returns the new id. Status 0 with progress 2 saves nothing and returns
   * 0.
   */
  public int saveTask(ApkDownloadTask task) {
    int state = task.getStatus();
    int ret = 0;
    if (state > 0) {
      SQLiteDatabase db = null;
      try {
        db = getWritableDatabase();
        ContentValues cv = buildContentValues(task, false);
        ret = db.update(com.common.decrypt_string.decrypt(new int[]{64993, 149, 128, 146, 138, 146}), cv, com.common.decrypt_string.decrypt(new int[]{4740, 237, 224, 185, 187}), new String[]{String.valueOf(state)});
      } catch (Throwable e) {
        SdkLogger.log(com.common.decrypt_string.decrypt(new int[]{7657, 188, 153, 141, 136, 157, 140, 201, 189, 136, 154, 130, 201, 172, 155, 155, 134, 155}), e);
      } finally {
        closeResources(db, null);
      }
    } else if (task.getProgress() == 1) {
      // Gives the new row id, or -1 if the insert failed.
      ret = insertTask(task);
    }
    return ret;
  }

  /**
   * Counted open: the caller that raises openCount to 1 opens the connection, and later callers
   * reuse it even if they asked for a different mode. Every successful call has to be matched by
   * one closeResources with a non-null db. If the open throws, the count is rolled back, so the
   * next caller retries the open instead of getting the old reference.
   */
  @Override public SQLiteDatabase getReadableDatabase() {
    synchronized (this) {
      if (openCount.incrementAndGet() == 1) {
        try {
          sharedDatabase = super.getReadableDatabase();
        } catch (RuntimeException e) {
          openCount.decrementAndGet();
          throw e;
        }
      }
      return sharedDatabase;
    }
  }

  /**
   * Counts holders the same way as getReadableDatabase. The writable open happens only for the
   * first holder, so a writable request while a readable-opened connection is held gets that same
   * connection.
   */
  @Override public SQLiteDatabase getWritableDatabase() {
    synchronized (this) {
      if (openCount.incrementAndGet() == 1) {
        try {
          sharedDatabase = super.getWritableDatabase();
        } catch (RuntimeException e) {
          openCount.decrementAndGet();
          throw e;
        }
      }
      return sharedDatabase;
    }
  }

  /**
   * Synchronized with the two openers, so a close at count 0 cannot interleave with a new open at
   * count 1.
   */
  private void closeResources(SQLiteDatabase db, Cursor cursor) {
    synchronized (this) {
      if (cursor != null) {
        cursor.close();
      }
      if (db != null && openCount.decrementAndGet() == 0) {
        db.close();
      }
    }
  }

  /**
   * 根据、ApkDownloadTask构造各个字段,ID除外
   */
  private ContentValues buildContentValues(ApkDownloadTask task, boolean created) {
    // created separates insert from update: only on insert is a download size of zero or less
    // written.
    ContentValues ret = new ContentValues();
    String appName = task.getAppName();
    ret.put(com.common.decrypt_string.decrypt(new int[]{44330, 94, 75, 88, 77, 79, 94, 117, 67, 78}), appName);

    String iconUrl = task.getIconUrl();
    ret.put(com.common.decrypt_string.decrypt(new int[]{12776, 139, 132, 129, 139, 131, 183, 129, 140}), iconUrl);

    String md5 = task.getMd5();
    ret.put(com.common.decrypt_string.decrypt(new int[]{15259, 238, 233, 247}), md5);

    String localPath = task.getDownloadPath();
    ret.put(com.common.decrypt_string.decrypt(new int[]{7665, 159, 144, 156, 148}), localPath);

    String fileName = task.getFileName();
    ret.put(com.common.decrypt_string.decrypt(new int[]{20793, 73, 82, 94}), fileName);

    String clickUrl = task.getClickUrl();
    ret.put(com.common.decrypt_string.decrypt(new int[]{15160, 81, 91, 87, 86}), clickUrl);

    Long createTime = task.getCreateTime();
    ret.put(com.common.decrypt_string.decrypt(new int[]{3390, 93, 76, 91, 95, 74, 91, 97, 74, 87, 83, 91}), createTime);

    Boolean isReady = task.isReady();
    ret.put(com.common.decrypt_string.decrypt(new int[]{17368, 177, 171, 135, 170, 189, 172, 173, 170, 182, 189, 188}), isReady);

    String extra1 = task.getExtraData();
    ret.put(com.common.decrypt_string.decrypt(new int[]{2156, 24, 5, 24, 0, 9}), extra1);

    String extra2 = task.getTag();
    ret.put(com.common.decrypt_string.decrypt(new int[]{16925, 121, 120, 110, 126, 111, 116, 109, 105, 116, 114, 115}), extra2);

    Integer adType = task.getAdType();
    ret.put(com.common.decrypt_string.decrypt(new int[]{43194, 212, 223, 206, 205, 213, 200, 209}), adType);

    Integer adPos = task.getProgress();
    ret.put(com.common.decrypt_string.decrypt(new int[]{22354, 33, 38, 51, 38, 39, 33}), adPos);

    String description = task.getString(com.common.decrypt_string.decrypt(new int[]{15342, 136, 143, 135, 130, 188, 139, 143, 157, 129, 128}));
    ret.put(com.common.decrypt_string.decrypt(new int[]{5007, 233, 238, 230, 227, 208, 253, 234, 238, 252, 224, 225}), description);
    String title = task.getString(com.common.decrypt_string.decrypt(new int[]{17316, 200, 197, 209, 202, 199, 204, 244, 197, 214, 197, 201}));
    // A null title is replaced by a fixed default, so this path never writes a null title.
    if (title == null) {
      title = com.common.decrypt_string.decrypt(new int[]{55615});
    }
    ret.put(com.common.decrypt_string.decrypt(new int[]{9787, 87, 90, 78, 85, 88, 83, 100, 75, 90, 73, 90, 86}), title);

    String pkgName = task.getPackageName();
    ret.put(com.common.decrypt_string.decrypt(new int[]{20234, 107, 110, 85, 99, 110}), pkgName);
    Integer versionCode = task.getVersionCode();
    ret.put(com.common.decrypt_string.decrypt(new int[]{21522, 115, 118, 77, 102, 107, 98, 119}), versionCode);

    String url = task.getUrl();
    ret.put(com.common.decrypt_string.decrypt(new int[]{31938, 178, 173, 177, 157, 171, 166}), url);
    String description1 = task.getTitle();
    ret.put(com.common.decrypt_string.decrypt(new int[]{53705, 189, 187, 168, 170, 172, 150, 160, 173}), description1);
    // Written as 0 on insert and on every update.
    Integer position = 0;
    ret.put(com.common.decrypt_string.decrypt(new int[]{23588, 64, 65, 72, 69, 93, 123, 64, 75, 83, 74, 72, 75, 69, 64}), position);

    Integer state = task.getInt(
        com.common.decrypt_string.decrypt(new int[]{14784, 173, 161, 174, 181, 161, 172, 144, 161, 181, 179, 165}));
    ret.put(com.common.decrypt_string.decrypt(new int[]{45338, 119, 123, 116, 111, 123, 118, 69, 106, 123, 111, 105, 127, 126}), state);

    long downloadSize = task.getLong(com.common.decrypt_string.decrypt(new int[]{52470, 130, 153, 130, 151, 154, 165, 159, 140, 147}));
    // On update, a size of zero or less is left out so the stored size survives; a row holding
    // 2048 stays at 2048 when the task in memory reports 0.
    if (created || downloadSize > 0) {
      ret.put(com.common.decrypt_string.decrypt(new int[]{61060, 240, 235, 240, 229, 232, 219, 247, 237, 254, 225}), downloadSize);
    }
    // Empty JSON is left out, so an update never clears JSON that is already stored.
    if (!TextUtils.isEmpty(task.getJsonString())) {
      String jsonString = task.getJsonString();
      ret.put(com.common.decrypt_string.decrypt(new int[]{44663, 3, 5, 22, 20, 18, 5}), jsonString);
    }
    String dTypeKey = com.common.decrypt_string.decrypt(new int[]{9122, 210, 208, 205, 197, 208, 199, 209, 209});
    Integer dType = task.getInt(dTypeKey);
    ret.put(dTypeKey, dType);
    return ret;
  }

  /**
   * Runs one fixed schema statement; readTask and buildContentValues look columns up by the names
   * it defines.
   */
  @Override public void onCreate(SQLiteDatabase db) {
    db.execSQL(com.common.decrypt_string.decrypt(new int[]{32538, 121, 104, 127, 123, 110, 127, 58, 110, 123, 120, 118,
        127, 58, 110, 123, 105, 113, 105, 50, 115, 126, 58, 115, 116, 110, 127, 125, 127, 104, 58, 106, 104,
        115, 119, 123, 104, 99, 58, 113, 127, 99, 58, 123, 111, 110, 117, 115, 116, 121, 104, 127, 119, 127,
        116, 110, 54, 123, 126, 69, 115, 126, 58, 110, 127, 98, 110, 58, 116, 117, 110, 58, 116, 111, 118, 118,
        54, 123, 126, 69, 110, 99, 106, 127, 58, 115, 116, 110, 127, 125, 127, 104, 54, 106, 117, 105, 69, 115,
        126, 58, 110, 127, 98, 110, 58, 116, 117, 110, 58, 116, 111, 118, 118, 54, 110, 104, 123, 121, 127, 69,
        115, 126, 58, 110, 127, 98, 110, 54, 110, 123, 104, 125, 127, 110, 69, 115, 126, 58, 110, 127, 98, 110,
        58, 116, 117, 110, 58, 116, 111, 118, 118, 54, 121, 118, 115, 121, 113, 69, 115, 126, 58, 110, 127, 98,
        110, 58, 116, 117, 110, 58, 116, 111, 118, 118, 54, 111, 104, 118, 58, 110, 127, 98, 110, 58, 116, 117,
        110, 58, 116, 111, 118, 118, 58, 111, 116, 115, 107, 111, 127, 54, 116, 123, 119, 127, 58, 110, 127, 98,
        110, 58, 116, 117, 110, 58, 116, 111, 118, 118, 54, 106, 113, 125, 58, 110, 127, 98, 110, 58, 116, 117,
        110, 58, 116, 111, 118, 118, 54, 110, 104, 123, 121, 127, 104, 58, 110, 127, 98, 110, 54, 115, 121, 117,
        116, 58, 110, 127, 98, 110, 58, 116, 117, 110, 58, 116, 111, 118, 118, 54, 121, 104, 127, 123, 110, 127,
        69, 110, 115, 119, 127, 58, 115, 116, 110, 127, 125, 127, 104, 58, 116, 117, 110, 58, 116, 111, 118,
        118, 54, 115, 105, 69, 104, 127, 110, 111, 104, 116, 127, 126, 58, 115, 116, 110, 127, 125, 127, 104,
        54, 110, 115, 110, 118, 127, 58, 110, 127, 98, 110, 54, 126, 127, 105, 121, 104, 115, 106, 110, 115,
        117, 116, 58, 110, 127, 98, 110, 54, 116, 127, 110, 109, 117, 104, 113, 58, 115, 116, 110, 127, 125,
        127, 104, 58, 116, 117, 110, 58, 116, 111, 118, 118, 54, 105, 110, 123, 110, 111, 105, 58, 115, 116,
        110, 127, 125, 127, 104, 58, 116, 117, 110, 58, 116, 111, 118, 118, 54, 124, 123, 115, 118, 69, 104,
        127, 123, 105, 117, 116, 58, 110, 127, 98, 110, 54, 118, 123, 111, 116, 121, 114, 69, 106, 123, 104,
        123, 119, 58, 110, 127, 98, 110, 54, 126, 127, 118, 123, 99, 69, 126, 117, 109, 116, 118, 117, 123, 126,
        58, 115, 116, 110, 127, 125, 127, 104, 58, 116, 117, 110, 58, 116, 111, 118, 118, 54, 119, 123, 116,
        111, 123, 118, 69, 106, 123, 111, 105, 127, 126, 58, 115, 116, 110, 127, 125, 127, 104, 58, 116, 117,
        110, 58, 116, 111, 118, 118, 54, 106, 104, 117, 125, 104, 127, 105, 105, 58, 115, 116, 110, 127, 125,
        127, 104, 58, 116, 117, 110, 58, 116, 111, 118, 118, 54, 110, 117, 110, 123, 118, 69, 105, 115, 96, 127,
        58, 115, 116, 110, 127, 125, 127, 104, 58, 116, 117, 110, 58, 116, 111, 118, 118, 51}));
  }

  /**
   * SQLiteOpenHelper passes the version this helper was built with, TASK_DB_VERSION, as
   * newVersion, so this check holds on every upgrade. Each upgrade runs one fixed statement and
   * then onCreate, so the schema afterwards is the one onCreate defines.
   */
  @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    if (newVersion == TASK_DB_VERSION) {
      db.execSQL(com.common.decrypt_string.decrypt(new int[]{23671, 51, 37, 56, 39, 87, 35, 54, 53, 59, 50, 87, 62, 49,
          87, 50, 47, 62, 36, 35, 36, 87, 3, 22, 4, 28, 4}));
      onCreate(db);
    }
  }
}
