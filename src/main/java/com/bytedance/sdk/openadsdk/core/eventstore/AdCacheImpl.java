/*
 * Persists ad event records in a shared key-value store as sets of JSON strings, one set per
 * caller key, each stored under the store key that buildKey derives. Every operation copies the
 * stored set into a local CopyOnWriteArraySet and parses each string into a CacheEntry. Mutating
 * calls then write a rebuilt set back with putStringSet, so each call is a full read-modify-write
 * of one key's set. saveRecord caps the set size by evicting the entry with the smallest create
 * time. findRecord and hasUsable filter entries with CacheEntry.isUsable, while the remove and
 * enable methods drop entries or rewrite their used flag.
 */
package com.bytedance.sdk.openadsdk.core.eventstore;

import android.text.TextUtils;

import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.common.decrypt_string;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

class AdCacheImpl implements AdCache {

   /**
    * Static, so every AdCacheImpl instance reads and writes the same store and sees the others'
    * changes.
    */
   private static final PrefsHandle storage = CacheFactory.getStore(decrypt_string.decrypt(new int[]{8833, 238, 241, 228, 239, 222, 224, 229, 222, 242, 229, 234, 222, 236, 228, 245, 224, 222, 226, 224, 226, 233, 228, 222, 234, 247}));

   @Override
   public void saveRecord(String key, AdCacheManager.EventRecord eventRecord, boolean used, long lastAccess, AdCacheManager.EventQuery eventQuery) {
      String s3 = decrypt_string.decrypt(new int[]{63574, 67418, 35, 35, 63, 50, 67404});
      String s7 = decrypt_string.decrypt(new int[]{32088, 21, 61, 44, 57, 27, 57, 59, 48, 61, 19, 46, 16, 61, 52, 40, 61, 42});
      String s1 = decrypt_string.decrypt(new int[]{55794, 210, 129, 147, 132, 151, 210, 129, 134, 147, 128, 134});
      String s2 = key + s3 + eventRecord.slotId + s1;
      LogUtils.debug(s7, s2);
      // The stored set is copied into a local set, and changes reach the store only through the
      // putStringSet call at the end.
      CopyOnWriteArraySet<String> entries = new CopyOnWriteArraySet<>();
      String s6 = this.buildKey(key);
      Set<String> data = storage.getStringSet(s6, entries);
      entries.addAll(data);
      // When getMaxCount() is zero or negative, nothing is stored and the call only logs.
      if (eventQuery.getMaxCount() > 0) {
         long lCreateTime = 0;
         String oldest = null;
         // Only one entry is evicted per save. With maxCount 3 and stored create times 100, 50 and
         // 200, the entry at 50 is dropped and the new one added, leaving 3. If the set already
         // holds 5, it stays at 5.
         if (eventQuery.getMaxCount() > 0 && entries.size() >= eventQuery.getMaxCount()) {
            // At capacity: drop the entry with the smallest create time before adding the new one
            for (String stored : entries) {
               CacheEntry cacheEntry = CacheEntry.parse(stored);
               // The null check makes the first entry the initial candidate, so the 0 start value
               // never wins by itself. On equal create times, the first one iterated is kept.
               if (oldest == null || lCreateTime > cacheEntry.createTime) {
                  oldest = stored;
                  lCreateTime = cacheEntry.createTime;
               }
            }
            // oldest is non-null here, because a set whose size is at least a positive maxCount
            // cannot be empty.
            entries.remove(oldest);
         }
         // The six-argument constructor fills in adType 6466, so newly saved entries pass the
         // default-type check in isInvalid.
         String string = (new CacheEntry(eventRecord.entryKey, eventRecord.createTime, eventRecord.expireTime, used, eventRecord.slotId, lastAccess)).toString();
         String s10 = decrypt_string.decrypt(new int[]{47878, 38, 117, 103, 112, 99, 38, 96, 111, 104, 111, 117, 110});
         String s11 = key + s3 + eventRecord.slotId + s10;
         LogUtils.debug(s7, s11);
         // Set semantics mean an identical JSON string already present is not added a second time.
         entries.add(string);
         storage.putStringSet(this.buildKey(key), entries);
      }
   }

   @Override
   public AdCacheManager.EventRecord findRecord(String key, AdCacheManager.EventQuery eventQuery) {
      CopyOnWriteArraySet<String> entries = new CopyOnWriteArraySet<>();
      Set<String> data = storage.getStringSet(this.buildKey(key), entries);
      entries.addAll(data);
      return this.findBest(entries, eventQuery);
   }

   /**
    * Skips entries that fail isUsable. NEWEST keeps the largest createTime and LATEST_ACCESS the
    * largest lastAccess, and with strict comparisons the earlier entry in iteration order wins
    * ties. Returns null when no entry is usable.
    */
   private AdCacheManager.EventRecord findBest(CopyOnWriteArraySet<String> entries, AdCacheManager.EventQuery eventQuery) {
      CacheEntry cacheEntryParse = null;
      for (String stored : entries) {
         CacheEntry cacheEntry = CacheEntry.parse(stored);
         if (cacheEntry.isUsable(eventQuery)) {
            switch (eventQuery.getPickStrategy()) {
               case NEWEST:
                  if (cacheEntryParse == null || cacheEntryParse.createTime < cacheEntry.createTime) {
                     cacheEntryParse = cacheEntry;
                  }
                  break;
               case LATEST_ACCESS:
                  if (cacheEntryParse == null || cacheEntryParse.lastAccess < cacheEntry.lastAccess) {
                     cacheEntryParse = cacheEntry;
                  }
                  break;
               default:
                  // Any other strategy takes the first usable entry
                  return new AdCacheManager.EventRecord(cacheEntry.entryKey, cacheEntry.createTime, cacheEntry.expireTime, cacheEntry.slotId);
            }
         }
      }

      // The returned EventRecord carries key, times and slot only; the used flag and lastAccess
      // are not passed on.
      return cacheEntryParse == null ? null : new AdCacheManager.EventRecord(cacheEntryParse.entryKey, cacheEntryParse.createTime, cacheEntryParse.expireTime, cacheEntryParse.slotId);
   }

   @Override
   public void removeRecords(String key) {
      // Drops the whole set for this key, whatever its entries hold.
      storage.remove(this.buildKey(key));
   }

   @Override
   public void clearAll(AdCacheManager.EventQuery eventQuery) {
      // Clears the entire store, including every other key's set; eventQuery is not consulted.
      storage.clear();
   }

   @Override
   public void removeInvalid(String key, AdCacheManager.EventQuery eventQuery) {
      CopyOnWriteArraySet<String> entries = new CopyOnWriteArraySet<>();
      Set<String> data = storage.getStringSet(this.buildKey(key), entries);
      entries.addAll(data);
      // Kept entries are re-serialized through toString, so fields parse filled with defaults are
      // written back explicitly. Used but unexpired entries survive here.
      CopyOnWriteArraySet<String> kept = new CopyOnWriteArraySet<>();
      for (String stored : entries) {
         CacheEntry cacheEntry = CacheEntry.parse(stored);
         if (cacheEntry.isInvalid(eventQuery)) {
            String s4 = decrypt_string.decrypt(new int[]{1099, 129863, 62, 62, 34, 47, 129873});
            String str = key + s4 + cacheEntry.slotId + decrypt_string.decrypt(new int[]{32560, 16, 85, 72, 64, 89, 66, 85});
            LogUtils.debug(decrypt_string.decrypt(new int[]{63833, 20, 60, 45, 56, 26, 56, 58, 49, 60, 18, 47, 17, 60, 53, 41, 60, 43}), str);
         } else {
            kept.add(cacheEntry.toString());
         }
      }

      // If every entry was invalid, an empty set is written rather than the key being removed.
      storage.putStringSet(this.buildKey(key), kept);
   }

   @Override
   public void removeSlot(String key, String slotId) {
      CopyOnWriteArraySet<String> entries = new CopyOnWriteArraySet<>();
      Set<String> data = storage.getStringSet(this.buildKey(key), entries);
      entries.addAll(data);
      CopyOnWriteArraySet<String> kept = new CopyOnWriteArraySet<>();
      for (String stored : entries) {
         CacheEntry cacheEntry = CacheEntry.parse(stored);
         // TextUtils.equals treats two nulls as equal, so a null slotId matches entries whose
         // parsed slot is null. Every matching entry is removed, not just the first.
         if (TextUtils.equals(cacheEntry.slotId, slotId)) {
            String s6 = decrypt_string.decrypt(new int[]{20996, 109832, 113, 113, 109, 96, 109854});
            String s7 = decrypt_string.decrypt(new int[]{38277, 165, 225, 224, 233, 224, 241, 224});
            String str = key + s6 + slotId + s7;
            LogUtils.debug(decrypt_string.decrypt(new int[]{57490, 223, 247, 230, 243, 209, 243, 241, 250, 247, 217, 228, 218, 247, 254, 226, 247, 224}), str);
         } else {
            // The untouched original string is kept, so unmatched entries are written back byte
            // for byte.
            kept.add(stored);
         }
      }

      storage.putStringSet(this.buildKey(key), kept);
   }

   @Override
   public void resetEnabled(String key) {
      CopyOnWriteArraySet<String> entries = new CopyOnWriteArraySet<>();
      Set<String> data = storage.getStringSet(this.buildKey(key), entries);
      entries.addAll(data);
      CopyOnWriteArraySet<String> kept = new CopyOnWriteArraySet<>();
      for (String stored : entries) {
         CacheEntry cacheEntry = CacheEntry.parse(stored);
         String s3 = decrypt_string.decrypt(new int[]{8644, 122568, 177, 177, 173, 160, 122590});
         String str = key + s3 + cacheEntry.slotId + decrypt_string.decrypt(new int[]{56582, 38, 116, 99, 101, 105, 112, 99, 116, 127});
         LogUtils.debug(decrypt_string.decrypt(new int[]{54383, 34, 10, 27, 14, 44, 14, 12, 7, 10, 36, 25, 39, 10, 3, 31, 10, 29}), str);
         // Every entry under the key is marked unused, including expired ones, which stay invalid
         // through isInvalid anyway.
         cacheEntry.used = false;
         kept.add(cacheEntry.toString());
      }

      storage.putStringSet(this.buildKey(key), kept);
   }

   @Override
   public void setEnabled(String key, String slotId, boolean used) {
      CopyOnWriteArraySet<String> entries = new CopyOnWriteArraySet<>();
      Set<String> data = storage.getStringSet(this.buildKey(key), entries);
      entries.addAll(data);
      CopyOnWriteArraySet<String> kept = new CopyOnWriteArraySet<>();
      for (String stored : entries) {
         CacheEntry cacheEntry = CacheEntry.parse(stored);
         if (TextUtils.equals(cacheEntry.slotId, slotId)) {
            String s6 = decrypt_string.decrypt(new int[]{19493, 111401, 80, 80, 76, 65, 111423});
            String s7 = decrypt_string.decrypt(new int[]{59836, 156, 201, 207, 213, 210, 219, 71334});
            String str = key + s6 + cacheEntry.slotId + s7 + used;
            LogUtils.debug(decrypt_string.decrypt(new int[]{36044, 129, 169, 184, 173, 143, 173, 175, 164, 169, 135, 186, 132, 169, 160, 188, 169, 190}), str);
            // Only entries of the matching slot are re-serialized with the new flag; the rest keep
            // their stored string.
            cacheEntry.used = used;
            kept.add(cacheEntry.toString());
         } else {
            kept.add(stored);
         }
      }

      storage.putStringSet(this.buildKey(key), kept);
   }

   @Override
   public boolean hasUsable(String key, AdCacheManager.EventQuery eventQuery) {
      CopyOnWriteArraySet<String> entries = new CopyOnWriteArraySet<>();
      Set<String> data = storage.getStringSet(this.buildKey(key), entries);
      entries.addAll(data);
      for (String stored : entries) {
         CacheEntry cacheEntry = CacheEntry.parse(stored);
         // Returns on the first usable entry, so the iteration order does not change the answer.
         if (cacheEntry.isUsable(eventQuery)) {
            return true;
         }
      }

      return false;
   }

   private String buildKey(String key) {
      // Null and empty keys fall back to the same fixed key, so they share one stored set.
      if (TextUtils.isEmpty(key)) {
         key = decrypt_string.decrypt(new int[]{19846, 182});
      }

      // A fixed prefix is prepended, so caller keys map one-to-one onto store keys under that
      // prefix.
      return decrypt_string.decrypt(new int[]{25766, 213, 214, 249, 212, 195, 209, 199, 212, 194, 249, 208, 207, 194, 195, 201, 249, 197, 199, 197, 206, 195, 249}) + key;
   }

   /**
    * In-memory form of one stored JSON entry, and the only code that converts between the string
    * and the fields.
    */
   private static class CacheEntry {

      long createTime;

      long expireTime;

      boolean used;

      String entryKey;

      String slotId;

      long lastAccess;

      /**
       * parse defaults this to 0 when absent, while the six-argument constructor uses 6466. An
       * entry stored without this field therefore fails the default-type-only check.
       */
      int adType;

      public static CacheEntry parse(String json) {
         String defaultValue = decrypt_string.decrypt(new int[]{12903});
         long createTime;
         long expireTime;
         boolean used;
         String s6;
         String s4;
         String entryKey;
         int adType;
         try {
            JSONObject jSONObject = new JSONObject(json);
            String s2 = decrypt_string.decrypt(new int[]{43564, 79, 94, 73, 77, 88, 73, 115, 88, 69, 65, 73});
            // The opt* getters never throw for missing fields. Absent numbers become 0, absent
            // flags false, and absent strings defaultValue, so only malformed JSON reaches the
            // catch.
            createTime = jSONObject.optLong(s2, 0L);
            String s3 = decrypt_string.decrypt(new int[]{19522, 39, 58, 50, 43, 48, 39, 29, 54, 43, 47, 39});
            expireTime = jSONObject.optLong(s3, 0L);
            s4 = decrypt_string.decrypt(new int[]{44999, 174, 180, 152, 178, 180, 174, 169, 160});
            used = jSONObject.optBoolean(s4, false);
            s6 = decrypt_string.decrypt(new int[]{5020, 241, 253, 232, 249, 238, 245, 253, 240, 195, 248, 253, 232, 253});
            entryKey = jSONObject.optString(s6, defaultValue);
            s4 = decrypt_string.decrypt(new int[]{13094, 85, 71, 80, 67, 121, 80, 67, 84, 85, 79, 73, 72});
            adType = jSONObject.optInt(s4, 0);
            s6 = decrypt_string.decrypt(new int[]{64827, 78, 78, 82, 95});
            String slotId = jSONObject.optString(s6, defaultValue);
            String s1 = decrypt_string.decrypt(new int[]{2116, 52, 54, 45, 43, 54, 45, 48, 61});
            long lastAccess = jSONObject.optLong(s1, 0L);
            return new CacheEntry(entryKey, createTime, expireTime, used, slotId, lastAccess, adType);
         } catch (JSONException e) {
            // Unparseable entries come back flagged and with empty times, so they are never usable
            return new CacheEntry(defaultValue, 0L, 0L, true, defaultValue, 0L, 0);
         }
      }

      public CacheEntry(String entryKey, long createTime, long expireTime, boolean used, String slotId, long lastAccess) {
         // Delegates with adType 6466, the same constant isInvalid compares against.
         this(entryKey, createTime, expireTime, used, slotId, lastAccess, 6466);
      }

      public CacheEntry(String entryKey, long createTime, long expireTime, boolean used, String slotId, long lastAccess, int adType) {
         this.createTime = createTime;
         this.expireTime = expireTime;
         this.used = used;
         this.entryKey = entryKey;
         this.slotId = slotId;
         this.lastAccess = lastAccess;
         this.adType = adType;
      }

      public boolean isUsable(AdCacheManager.EventQuery eventQuery) {
         // An entry is usable only if it is neither invalid nor already marked used.
         return !this.isInvalid(eventQuery) && !this.used;
      }

      public boolean isInvalid(AdCacheManager.EventQuery eventQuery) {
         long jCurrentTimeMillis = System.currentTimeMillis();
         // Expiry is strict: an entry whose expireTime equals the current millisecond is still
         // valid. An entry with expireTime 0, such as a parse failure, is always expired.
         if (jCurrentTimeMillis > this.expireTime) {
            return true;
         } else if (TextUtils.isEmpty(this.entryKey)) {
            return true;
         } else {
            // Only applies when the query asks for default-type entries. For example, adType 0
            // with isDefaultTypeOnly() true is invalid, while with it false the entry stays valid.
            return eventQuery.isDefaultTypeOnly() && 6466 != this.adType;
         }
      }

      @Override
      public String toString() {
         JSONObject jSONObject = new JSONObject();
         try {
            String s = decrypt_string.decrypt(new int[]{52816, 51, 34, 53, 49, 36, 53, 15, 36, 57, 61, 53});
            jSONObject.put(s, this.createTime);
            String s2 = decrypt_string.decrypt(new int[]{38642, 151, 138, 130, 155, 128, 151, 173, 134, 155, 159, 151});
            jSONObject.put(s2, this.expireTime);
            String s3 = decrypt_string.decrypt(new int[]{2629, 44, 54, 26, 48, 54, 44, 43, 34});
            jSONObject.put(s3, this.used);
            String s4 = decrypt_string.decrypt(new int[]{24398, 35, 47, 58, 43, 60, 39, 47, 34, 17, 42, 47, 58, 47});
            jSONObject.put(s4, this.entryKey);
            String s5 = decrypt_string.decrypt(new int[]{5556, 199, 213, 194, 209, 235, 194, 209, 198, 199, 221, 219, 218});
            jSONObject.put(s5, this.adType);
            String s6 = decrypt_string.decrypt(new int[]{54848, 53, 53, 41, 36});
            jSONObject.put(s6, this.slotId);
            String s7 = decrypt_string.decrypt(new int[]{30531, 51, 49, 42, 44, 49, 42, 55, 58});
            jSONObject.put(s7, this.lastAccess);
         } catch (JSONException e) {
            // Keep whatever was written before the failure
         }

         // Field order in the JSON text is not fixed by JSONObject, so two entries with equal
         // fields are expected, not guaranteed, to serialize to the same string for set
         // deduplication.
         return jSONObject.toString();
      }
   }
}
