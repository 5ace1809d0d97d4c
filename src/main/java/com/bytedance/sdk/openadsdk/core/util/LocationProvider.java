/*
 * Supplies a latitude/longitude pair, cached in memory and in a timed shared-config entry.
 * getLocationByConfig picks one of two policies. Both return a cached value younger than
 * cacheExpireMs, keep refreshes at least locationMinIntervalMs apart, fall back to the stored JSON
 * entry, and then start an asynchronous refresh on the pool. A refresh takes the configured
 * location when the ad config forbids the location manager; otherwise it takes a last known fix
 * and requests a one-shot update. The volatile statics are shared between callers and pool tasks.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.thread.PriorityFutureTask;
import com.bytedance.sdk.component.utils.HandlerUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.cache2.DeviceInfoCollector;
import com.bytedance.sdk.openadsdk.core.cache2.SdkSettings;
import com.bytedance.sdk.openadsdk.core.cache2.SharedConfigStore;
import com.bytedance.sdk.openadsdk.model.feature.config.AdInfoItem;
import com.bytedance.sdk.openadsdk.model.init.config.CustomLocation;
import com.common.decrypt_string;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationProvider {
   /**
    * Last resolved location; it is replaced both by callers and by pool tasks, and a call returns
    * it even while a refresh is still running.
    */
   private static volatile CachedLocation cachedLocation;

   /**
    * Time of the last refresh attempt; isRequestDue measures the minimum spacing between attempts
    * from it.
    */
   private static volatile long lastRequestTime;
   /**
    * Timestamp of the cached location that isCacheExpired measures age from; it is also set to now
    * when a refresh starts, so the cache reads as fresh until the refresh lands.
    */
   private static volatile long lastLocationTime;

   /**
    * 60 s minimum gap between refresh attempts.
    */
   private static long locationMinIntervalMs = 60000;

   /**
    * 30 minutes; loadLocation also passes it as the freshness limit when it reads the stored
    * entry.
    */
   private static long cacheExpireMs = 30 * 60 * 1000;

   public static CachedLocation getLocation(Context context) {
      // Passes -1 as the data flag, so which policy applies depends on what checkMode returns for
      // -1.
      return getLocationByConfig(context, -1);
   }

   public static CachedLocation getLocationByConfig(Context context, int dataFlag) {
      // In the checkMode policy, the stored entry is read with no practical age limit, and it ends
      // the call whenever DeviceInfoCollector reports not expired; otherwise loadLocation's
      // age-limited flow runs.
      if (SdkSettings.getInstance().checkMode(dataFlag)) {
         return getLocationOrCache(context, !DeviceInfoCollector.isExpired());
      }
      return loadLocation(context);
   }

   public static CachedLocation loadLocation(Context context) {
		// Fast path: a cached value younger than 30 minutes is returned untouched.
		if (cachedLocation != null && !isCacheExpired()) {
			return cachedLocation;
		}
      // The cache is stale or empty, but the last attempt was under 60 s ago, so the stale or null
      // value is returned instead of starting another refresh.
      if (!isRequestDue()) {
			return cachedLocation;
      }

      //check if the controller allows using the location manager
      AdInfoItem adInfoItem = SdkManager.getInstance().getAdInfoItem();
      // When the ad config disallows the location manager, its configured location (if any)
      // becomes the cached value stamped with now; no task is started and nothing is persisted on
      // this path.
      if (!adInfoItem.canUseLocation()) {
         CustomLocation customLocation = adInfoItem.getLocation();
         if (customLocation == null) {
				return null;
         }
         lastLocationTime = System.currentTimeMillis();

         cachedLocation = new CachedLocation((float) customLocation.getLatitude(), (float) customLocation.getLongitude(), System.currentTimeMillis());
         return cachedLocation;
      }


      //restore cached location from the config store

      final CachedLocation lastLocation = cachedLocation;

         // The persisted JSON is used only if it was stored within cacheExpireMs; a missing key or
         // an unparsable number is caught and leaves the in-memory value as it was.
         String timedString = SharedConfigStore.getInstance().getFreshString(decrypt_string.decrypt(new int[]{63576, 43, 60, 51, 7, 57, 60, 7, 52, 55, 59, 57, 44, 49, 55, 54}), cacheExpireMs);
         if (!TextUtils.isEmpty(timedString)) {
            try {
               JSONObject jsonObject = new JSONObject(timedString);
               String lat = jsonObject.getString(decrypt_string.decrypt(new int[]{15496, 228, 233, 252, 225, 252, 253, 236, 237}));
               String lng = jsonObject.getString(decrypt_string.decrypt(new int[]{21006, 98, 97, 96, 105, 103, 122, 123, 106, 107}));
               long timestamp = jsonObject.getLong(decrypt_string.decrypt(new int[]{35346, 126, 112, 97, 102, 123, 127, 119}));
               if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                  cachedLocation = new CachedLocation(Float.valueOf(lat), Float.valueOf(lng), timestamp);
                  // Adopting the stored timestamp lets the expiry check below decide whether a
                  // refresh is still needed; for example, an entry written 10 minutes ago counts
                  // as fresh and skips the refresh.
                  lastLocationTime = timestamp;
               }
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }


      if (isCacheExpired()) {
         // Set before the task so that, while it runs, other callers see an unexpired cache and do
         // not start a second task.
         lastLocationTime = System.currentTimeMillis();
         final Context appContext = context == null ? AdSdkContext.getContext() : context.getApplicationContext();
			PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{21273, 126, 124, 109, 85, 118, 122, 120, 109, 112, 118, 119, 57, 122})) {
            @Override
            public void run() {
               // Runs off the caller thread; a result is persisted as a timed JSON entry and
               // published to the static field, so the current call still returns the older value.
               final CachedLocation location = requestLocation(appContext);
               if (location != null) {
                  try {
                     JSONObject json = new JSONObject();
                     json.put(decrypt_string.decrypt(new int[]{44519, 139, 134, 147, 142, 147, 146, 131, 130}), Float.toString(location.latitude));
                     json.put(decrypt_string.decrypt(new int[]{65138, 30, 29, 28, 21, 27, 6, 7, 22, 23}), Float.toString(location.longitude));
                     json.put(decrypt_string.decrypt(new int[]{58477, 1, 15, 30, 25, 4, 0, 8}), location.timestamp);
                     SharedConfigStore.getInstance().putTimedString(decrypt_string.decrypt(new int[]{61252, 55, 32, 47, 27, 37, 32, 27, 40, 43, 39, 37, 48, 45, 43, 42}), json.toString());
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }

                  cachedLocation = location;
               }
               // Set even when no location was obtained, which delays the next attempt by 60 s.
               lastRequestTime = System.currentTimeMillis();
            }
         });
      } else {
         // A fresh stored entry counts as the last request, so the 60 s gap is measured from that
         // entry's timestamp; an entry 10 minutes old leaves a request already due.
         lastRequestTime = lastLocationTime;
      }

      // Restores the snapshot when nothing newer is available, and logs a warning.
      if (cachedLocation == null) {
         cachedLocation = lastLocation;
      LogUtils.warn(decrypt_string.decrypt(new int[]{34765, 140, 169, 129, 162, 174, 172, 185, 164, 162, 163, 152, 185, 164, 161, 190}), decrypt_string.decrypt(new int[]{47170, 23, 49, 39, 98, 54, 42, 39, 98, 46, 35, 49, 54, 98, 52, 35, 46, 43, 38, 98, 46, 45, 33, 35, 54, 43, 45, 44}));
      }

      return cachedLocation;
   }

   /**
    * When limit is true, a present stored entry ends the call without any refresh; otherwise the
    * flow can go on to the configured location or a pool refresh.
    */
   public static CachedLocation getLocationOrCache(Context context, boolean limit) {

      if (cachedLocation != null && !isCacheExpired()) {
         return cachedLocation;
      }

      if (!isRequestDue()) {
         return cachedLocation;
      }

      // Read with Integer.MAX_VALUE as the freshness limit rather than cacheExpireMs, so old
      // entries still qualify.
      String timedString = SharedConfigStore.getInstance().getFreshString(decrypt_string.decrypt(new int[]{38820, 215, 192, 207, 251, 197, 192, 251, 200, 203, 199, 197, 208, 205, 203, 202}), Integer.MAX_VALUE);

      String keyTs = decrypt_string.decrypt(new int[]{48697, 85, 91, 74, 77, 80, 84, 92});
      String keyLng = decrypt_string.decrypt(new int[]{5292, 192, 195, 194, 203, 197, 216, 217, 200, 201});
      String keyLat = decrypt_string.decrypt(new int[]{64578, 46, 35, 54, 43, 54, 55, 38, 39});
      if (timedString != null) {
         try {
            JSONObject json = new JSONObject(timedString);
            String lat = json.optString(keyLat);
            String lng = json.optString(keyLng);
            // optString and optLong yield empty text or 0 for missing keys, so an incomplete entry
            // is skipped by the emptiness check instead of throwing.
            long ts = json.optLong(keyTs);

            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
               cachedLocation = new CachedLocation(Float.valueOf(lat),
                   Float.valueOf(lng), ts);
               lastLocationTime = ts;
            }
         } catch (Throwable e) {
            e.printStackTrace();
         }
         // A present entry ends the call here even if it held no usable coordinates; without an
         // entry, the flow continues towards a refresh.
         if (limit) {
            return cachedLocation;
         }
      }


      // A refresh is attempted only if the stored entry left the cache empty or expired.
      if (cachedLocation == null || isCacheExpired()) {
         AdInfoItem adInfoItem = SdkManager.getInstance().getAdInfoItem();
         // Unlike loadLocation, this branch persists the configured location; when there is none
         // and nothing is cached, an empty JSON object is stored.
         if (!adInfoItem.canUseLocation()) {
            CustomLocation customLocation = adInfoItem.getLocation();
            if (customLocation != null) {
               lastLocationTime = System.currentTimeMillis();
               cachedLocation = new CachedLocation((float) customLocation.getLatitude(),
                   (float) customLocation.getLongitude(),
                   System.currentTimeMillis());
            }
            try {
               JSONObject json = new JSONObject();
               if (cachedLocation != null) {
                  json.put(keyLat, Float.toString(cachedLocation.latitude));
                  json.put(keyLng, Float.toString(cachedLocation.longitude));
                  json.put(keyTs, cachedLocation.timestamp);
               }
               SharedConfigStore.getInstance()
                   .putTimedString(decrypt_string.decrypt(new int[]{38820, 215, 192, 207, 251, 197, 192, 251, 200, 203, 199, 197, 208, 205, 203, 202}), json.toString());
            } catch (Exception e) {
               e.printStackTrace();
            }
            return cachedLocation;
         }
         // Both timestamps are set before the task, so concurrent callers take the early returns
         // instead of starting another task.
         lastLocationTime = System.currentTimeMillis();
         lastRequestTime = System.currentTimeMillis();
         final Context appContext = context == null ? AdSdkContext.getContext() : context.getApplicationContext();
			PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{63773, 122, 120, 105, 81, 114, 126, 124, 105, 116, 114, 115, 61, 126})) {
            @Override
            public void run() {
               final CachedLocation location = requestLocation(appContext);
               // Cleared as soon as the lookup returns, so after a failed lookup a call that finds
               // no cached value can start another attempt at once.
               lastRequestTime = 0;
               if (location != null) {
                  cachedLocation = location;
                  try {
                     JSONObject json = new JSONObject();
                     json.put(decrypt_string.decrypt(new int[]{57414, 42, 39, 50, 47, 50, 51, 34, 35}), Float.toString(location.latitude));
                     json.put(decrypt_string.decrypt(new int[]{59756, 0, 3, 2, 11, 5, 24, 25, 8, 9}), Float.toString(location.longitude));
                     json.put(decrypt_string.decrypt(new int[]{1058, 78, 64, 81, 86, 75, 79, 71}), location.timestamp);
                     SharedConfigStore.getInstance().putTimedString(decrypt_string.decrypt(new int[]{46095, 124, 107, 100, 80, 110, 107, 80, 99, 96, 108, 110, 123, 102, 96, 97}), json.toString());
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }
               }
            }
         });

         // Returns the value held before the task finishes; callers see the refreshed one on a
         // later call.
         return cachedLocation;
      }

      return cachedLocation;
   }

   private static boolean isCacheExpired() {
      // True when the cached location is over 30 minutes old; with lastLocationTime still 0, it is
      // true on the first call.
      return System.currentTimeMillis() - lastLocationTime > cacheExpireMs;
   }

   private static boolean isRequestDue() {
      return System.currentTimeMillis() - lastRequestTime > locationMinIntervalMs;
   }

   /**
    * Runs on a pool thread. When the location manager is disallowed, the configured location is
    * fetched through a task bounded to 1 s; otherwise the best last known fix is returned and a
    * live single update is posted, whose result is not returned here.
    */
   private static CachedLocation requestLocation(Context context) {
      if (!SdkManager.getInstance().getAdInfoItem().canUseLocation()) {
         try {
            CustomLocation customLocation = requestIpLocation();
            if (customLocation != null) {
               float lat = Double.valueOf(customLocation.getLatitude()).floatValue();
               float lng = Double.valueOf(customLocation.getLongitude()).floatValue();
               return new CachedLocation(lat, lng, System.currentTimeMillis());
            }
         } catch (Throwable ignore) {
         }
         return null;
      }

      //get location manager
      final LocationManager manager = getLocationManager(context);
      if (manager != null) {
         Location location = null;
         CachedLocation cachedLocation = null;
         try {
            location = getBestLastLocation(manager);
            // A fix with either coordinate at exactly 0.0 is rejected, and the method then returns
            // null.
            if (location != null && isValidLocation(location)) {
               cachedLocation = new CachedLocation((float) location.getLatitude(), (float) location.getLongitude(),
                       System.currentTimeMillis());
            }
            // Posted so that requestLocationUpdate runs on the handler's thread, whose
            // Looper.myLooper() receives the callback, rather than on this pool thread.
            HandlerUtils.getHandler().post(new Runnable() {
               @Override
               public void run() {
                  requestLocationUpdate(context, manager);
               }
            });
         } catch (Throwable e) {
            if (LogUtils.isDebug()) {
               e.printStackTrace();
            }
         }

         return cachedLocation;
      }
      return null;
   }

	private static LocationManager getLocationManager(Context context) {
      LocationManager manager = null;
      try {
					manager = (LocationManager) context.getSystemService(decrypt_string.decrypt(new int[]{36274, 222, 221, 209, 211, 198, 219, 221, 220}));
      } catch (Exception ignore) {
      }
      return manager;
   }

   private static Location getBestLastLocation(LocationManager manager) {
		// Tries three providers in a fixed order, each bounded to 1 s, and returns the first
		// non-null fix, so the worst case waits about 3 s.
		Location location = getLastKnownLocationWithTimeout(manager, decrypt_string.decrypt(new int[]{50809, 30, 9, 10}));
		if (location == null) {
			location = getLastKnownLocationWithTimeout(manager, decrypt_string.decrypt(new int[]{335, 33, 42, 59, 56, 32, 61, 36}));
      }

		return location == null ? getLastKnownLocationWithTimeout(manager, decrypt_string.decrypt(new int[]{16026, 234, 251, 233, 233, 243, 236, 255})) : location;
   }


   private static Location getLastKnownLocationWithTimeout(final LocationManager manager, final String provider) {
		final PriorityFutureTask<Location> task;
		try {
			// Wraps the blocking getLastKnownLocation in a PriorityFutureTask run on the pool.
			task = new PriorityFutureTask<>(new LastKnownLocationCallable(manager, provider), 1, 2);
		} catch (Throwable ignore) {
			return null;
		}
		try {
			PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{45621, 82, 80, 65, 121, 84, 70, 65, 126, 91, 90, 66, 91, 121, 90, 86, 84, 65, 92, 90, 91})) {
				@Override
				public void run() {
					task.run();
				}
			});
			// Waits at most 1 s; a timeout, an interrupt or a provider exception ends in null.
			return task.get(1, TimeUnit.SECONDS);
		} catch (Throwable ignore) {
      }
      return null;
   }

   private static CustomLocation requestIpLocation() {
		final PriorityFutureTask<CustomLocation> task;
		try {
			// Same bounded pattern as getLastKnownLocationWithTimeout, here for the configured
			// location.
			task = new PriorityFutureTask<>(new IpLocationCallable(), 1, 2);
		} catch (Throwable ignore) {
			return null;
		}
		try {
			PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{10489, 158, 156, 141, 181, 152, 138, 141, 178, 151, 150, 142, 151, 181, 150, 154, 152, 141, 144, 150, 151})) {
				@Override
				public void run() {
					task.run();
				}
			});
			CustomLocation location = task.get(1, TimeUnit.SECONDS);
			try {
				LogUtils.debug(decrypt_string.decrypt(new int[]{52885, 212, 241, 217, 250, 246, 244, 225, 252, 250, 251, 192, 225, 252, 249, 230}), new StringBuilder(decrypt_string.decrypt(new int[]{2955, 231, 228, 232, 234, 255, 226, 228, 229, 171, 239, 238, 253, 177})).append(location).toString());
         } catch (Throwable ignore) {
            // A failure while building the debug message also yields null, even if a location was
            // obtained.
            return null;
         }
         return location;
		} catch (Throwable ignore) {
      }
      return null;
   }


   /**
    * Returns the first of three providers that is enabled, or null if none is; an exception from
    * isProviderEnabled reaches requestLocationUpdate's catch.
    */
   private static String getEnabledProvider(LocationManager manager) {
      String provider;
		provider = decrypt_string.decrypt(new int[]{20944, 183, 160, 163});
      if (manager.isProviderEnabled(provider)) {
         return provider;
      }

		provider = decrypt_string.decrypt(new int[]{29667, 141, 134, 151, 148, 140, 145, 136});
      if (manager.isProviderEnabled(provider)) {
         return provider;
      }

		provider = decrypt_string.decrypt(new int[]{31779, 83, 66, 80, 80, 74, 85, 70});
      if (manager.isProviderEnabled(provider)) {
         return provider;
      }

      return null;
   }

   /**
    * Registers a single-update listener on the calling thread's looper and schedules its removal
    * after 30 s, so the listener is dropped whether or not a fix arrives.
    */
   private static void requestLocationUpdate(Context context, final LocationManager manager) {
      if (context == null || manager == null) return;

      final LocationListener listener = new LocationListener() {
         @Override
         public void onStatusChanged(String provider, int status, Bundle extras) {

         }

         @Override
         public void onProviderEnabled(String provider) {

         }

         @Override
         public void onProviderDisabled(String provider) {

         }

         @Override
         public void onLocationChanged(Location location) {
            if (location != null) {
               isValidLocation(location);
            }
            // Unregisters after the first callback; the 30 s timer may later remove it again.
            removeLocationUpdates(manager, this);
         }
      };

      try {
         String provider = getEnabledProvider(manager);
         if (TextUtils.isEmpty(provider)) {
            return;
         }
			final String providerName = decrypt_string.decrypt(new int[]{58935, 89, 82, 67, 64, 88, 69, 92});
         manager.requestSingleUpdate(provider, listener, Looper.myLooper());
         HandlerUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
               removeLocationUpdates(manager, listener);
            }
         }, 30 * 1000);
      } catch (Throwable e) {
         if (LogUtils.isDebug()) {
            e.printStackTrace();
         }
         // On any failure, the listener is removed at once instead of waiting for the 30 s
         // cleanup.
         removeLocationUpdates(manager, listener);
      }
   }

   /**
    * Accepts null arguments and swallows removal errors, since the same listener can be removed
    * twice.
    */
   private static void removeLocationUpdates(LocationManager manager, LocationListener listener) {
      if (manager != null && listener != null) {
         try {
            manager.removeUpdates(listener);
         } catch (Throwable e) {
            if (LogUtils.isDebug()) {
               e.printStackTrace();
            }
         }
      }
   }

   private static boolean isValidLocation(Location location) {
      // Treats 0.0 in either coordinate as no fix, so (51.5, 0.0) is rejected too.
      return !(location.getLatitude() == 0.0 || location.getLongitude() == 0.0);
   }

	/**
	 * Callable for one provider; it logs the fix and how many milliseconds getLastKnownLocation
	 * took.
	 */
	private static class LastKnownLocationCallable implements java.util.concurrent.Callable<Location> {
      private LocationManager manager;
      private String provider;

      public LastKnownLocationCallable(LocationManager manager, String provider) {
         this.manager = manager;
         this.provider = provider;
      }

      @Override
      public Location call() throws Exception {
         long s = System.currentTimeMillis();
         Location location = manager.getLastKnownLocation(provider);
         long s2 = System.currentTimeMillis();
         String traceLog = decrypt_string.decrypt(new int[]{19661, 161, 162, 174, 172, 185, 164, 162, 163, 247}) + location + decrypt_string.decrypt(new int[]{24236, 128, 203, 201, 216, 224, 205, 223, 216, 231, 194, 195, 219, 194, 224, 195, 207, 205, 216, 197, 195, 194, 140, 217, 223, 201, 140, 216, 197, 193, 201, 140, 150}) + (s2 - s);
			LogUtils.debug(decrypt_string.decrypt(new int[]{10148, 229, 192, 232, 203, 199, 197, 208, 205, 203, 202, 241, 208, 205, 200, 215}), traceLog);
         return location;
      }
   }

	/**
	 * Returns the ad config's configured location, so requestIpLocation can bound the lookup with
	 * a timeout.
	 */
	private static class IpLocationCallable implements java.util.concurrent.Callable<CustomLocation> {
      @Override
      public CustomLocation call() throws Exception {
         return SdkManager.getInstance().getAdInfoItem().getLocation();
      }
   }
}
