/*
 * Wraps database insert, update, delete, query and raw execution in static calls that reach the
 * shared SqliteStore for the given context. Each call first checks its table or input and returns
 * a neutral value when that input is empty or missing. Any Throwable is caught and logged, so
 * callers must read a 0, a null cursor or a status string as a possible failure.
 */
package com.bytedance.sdk.component.provider2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.stats2.LogHelper;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.common.decrypt_string;

import java.util.List;

public class ProviderHelper {
   /**
    * Does nothing when values is null or the table is empty. A failed insert is only logged, so
    * the caller cannot tell it apart from success.
    */
   public static void insert(Context context, String table, ContentValues values, RequestContext requestContext) {
      if (values != null && !TextUtils.isEmpty(table)) {
         try {
            SqliteStore.getInstance(context).getDbAccess().insert(requestContext, table, null, values);
            return;
         } catch (Throwable e) {
            LogHelper.logDebug(decrypt_string.decrypt(new int[]{17266, 27, 28, 1, 23, 0, 6, 82, 27, 21, 28, 29, 0, 23}), requestContext);
            return;
         }
      }
   }

   /**
    * Uses the same guards as the single-row insert. Only a null list is filtered out here; an
    * empty list still reaches the store.
    */
   public static void insert(Context context, String table, List<Request2> items, RequestContext requestContext) {
      if (items != null && !TextUtils.isEmpty(table)) {
         try {
            SqliteStore.getInstance(context).getDbAccess().insert(requestContext, table, null, items);
            return;
         } catch (Throwable e) {
            LogHelper.logDebug(decrypt_string.decrypt(new int[]{31631, 230, 225, 252, 234, 253, 251, 175, 230, 232, 225, 224, 253, 234}), requestContext);
            return;
         }
      }
   }

   /**
    * Returns the store's affected-row count, or 0 for an empty table name or any failure. A 0
    * therefore does not prove that nothing matched.
    */
   public static int delete(Context context, String table, String whereClause, String[] whereArgs, RequestContext requestContext) {
      if (TextUtils.isEmpty(table)) {
         return 0;
      } else {
         String message = decrypt_string.decrypt(new int[]{6396, 184, 190, 177, 137, 144, 136, 149, 169, 136, 149, 144, 143, 220, 220, 152, 153, 144, 153, 136, 153, 220, 143, 136, 157, 142, 136});

         try {
            LogHelper.logDebug(message, requestContext);
            return SqliteStore.getInstance(context).getDbAccess().delete(requestContext, table, whereClause, whereArgs);
         } catch (Throwable e) {
            LogHelper.logDebug(decrypt_string.decrypt(new int[]{37291, 207, 206, 199, 206, 223, 206, 139, 194, 204, 197, 196, 217, 206}), requestContext);
            return 0;
         }
      }
   }

   /**
    * Returns 0 for null values, an empty table or a thrown error, as well as for a real update
    * that touched no rows.
    */
   public static int update(Context context, String table, ContentValues values, String whereClause, String[] whereArgs, RequestContext requestContext) {
      if (values != null && !TextUtils.isEmpty(table)) {
         try {
            return SqliteStore.getInstance(context).getDbAccess().update(requestContext, table, values, whereClause, whereArgs);
         } catch (Throwable e) {
            LogHelper.logDebug(decrypt_string.decrypt(new int[]{32043, 94, 91, 79, 74, 95, 78, 11, 66, 76, 69, 68, 89, 78}), requestContext);
            return 0;
         }
      } else {
         return 0;
      }
   }

   /**
    * Returns null for an empty table or on failure. A non-null cursor belongs to the caller, who
    * must close it.
    */
   public static Cursor query(Context context, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, RequestContext requestContext) {
      if (TextUtils.isEmpty(table)) {
         return null;
      } else {
         try {
            return SqliteStore.getInstance(context).getDbAccess().query(requestContext, table, columns, selection, selectionArgs, null, null, orderBy);
         } catch (Throwable e) {
            LogHelper.logDebug(decrypt_string.decrypt(new int[]{56115, 66, 70, 86, 65, 74, 19, 90, 84, 93, 92, 65, 86}), requestContext);
            return null;
         }
      }
   }

   /**
    * The uri argument is treated as a percent-encoded statement: it is decoded with Uri.decode and
    * passed to execute. The outcome comes back as a status string instead of an exception.
    */
   public static String notifyChange(Context context, String uri, RequestContext requestContext) {
      if (TextUtils.isEmpty(uri)) {
         return decrypt_string.decrypt(new int[]{41332, 7, 5, 24, 84, 29, 7, 84, 26, 1, 24, 24});
      } else {
         try {
            uri = Uri.decode(uri);
            SqliteStore.getInstance(context).getDbAccess().execute(requestContext, uri);
         } catch (Throwable e) {
            LogHelper.logDebug(decrypt_string.decrypt(new int[]{40447, 154, 135, 154, 156, 172, 174, 179, 223, 150, 152, 145, 144, 141, 154}), requestContext);
            // The exception message is appended to a fixed prefix, so the text ends in "null" when
            // the throwable has no message.
            return decrypt_string.decrypt(new int[]{43374, 11, 22, 11, 13, 78, 29, 31, 2, 78, 11, 22, 13, 11, 30, 26, 7, 1, 0, 84}) + e.getMessage();
         }

         return decrypt_string.decrypt(new int[]{5130, 111, 114, 111, 105, 89, 123, 102, 42, 101, 97});
      }
   }
}
