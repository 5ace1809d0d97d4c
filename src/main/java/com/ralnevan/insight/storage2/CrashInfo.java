/*
 * Holds a static queue of pending CrashInfo entries and, on dispatch, wraps a crash report's JSON
 * in a CrashData view. dispatch acts only on the first call that finds the queue non-empty. That
 * call builds the view, drains the queue and sets it to null, so every later call returns at once.
 */
package com.ralnevan.insight.storage2;

import com.ralnevan.insight.CrashType;
import com.common.decrypt_string;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CrashInfo {
   private static ConcurrentLinkedQueue<CrashInfo> pending = new ConcurrentLinkedQueue();

   static void dispatch(CrashType type, JSONObject jsonData) {
      if(pending != null && !pending.isEmpty()) {
         new CrashData(jsonData, type);

         while(!pending.isEmpty()) {
            pending.poll();
         }

         pending = null;
      }

   }

   public static final class CrashData {
      private CrashType crashType;
      private JSONObject data;
      private JSONObject extra;

      CrashData(JSONObject jsonObj, CrashType crashType) {
         this.crashType = crashType;
         // A launch crash keeps its payload as the first object of an array stored under a key,
         // while other types use the whole object. extra always comes from the outer object.
         if(crashType == CrashType.LAUNCH) {
            // 启动崩溃的数据包装在数组的第一个元素中
            JSONArray array = (JSONArray)jsonObj.opt(decrypt_string.decrypt( new int[]{57204, 16, 21, 0, 21} ));
            this.data = array.optJSONObject(0);
         } else {
            this.data = jsonObj;
         }

         this.extra = jsonObj.optJSONObject(decrypt_string.decrypt( new int[]{625, 25, 20, 16, 21, 20, 3} ));
      }

      public final String getText() {
         return this.data.optString(decrypt_string.decrypt( new int[]{35042, 129, 144, 131, 145, 138, 189, 150, 138, 144, 135, 131, 134, 189, 140, 131, 143, 135} ), null);
      }

      public final long getNumber() {
         // A missing or non-numeric value gives -1, widened to long.
         return this.data.optInt(decrypt_string.decrypt( new int[]{61750, 87, 70, 70, 105, 69, 66, 87, 68, 66, 105, 66, 95, 91, 83} ), -1);
      }

      public final String getDetail() {
         // The mapping table turns the type's ordinal into a case number. Cases 1 and 3 read the
         // same key, case 2 reads a different one, and unmapped types give null.
         switch(CrashInfoSwitchMap.crashTypeCases[this.crashType.ordinal()]) {
         case 1:
            return this.data.optString(decrypt_string.decrypt( new int[]{39025, 21, 16, 5, 16} ), null);
         case 2:
            return this.data.optString(decrypt_string.decrypt( new int[]{30439, 148, 147, 134, 132, 140} ), null);
         case 3:
            return this.data.optString(decrypt_string.decrypt( new int[]{39025, 21, 16, 5, 16} ), null);
         default:
            return null;
         }
      }
   }
}
