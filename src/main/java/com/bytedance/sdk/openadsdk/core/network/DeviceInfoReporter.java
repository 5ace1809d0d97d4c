/*
 * Builds, compresses and encrypts the batched event reports that an upload queue sends, and gives
 * that queue its URLs, timeouts, retry counts and request objects through the ConnectionInfo
 * callbacks. buildPayload turns each queued Request2 into a JSON object and reads two timing
 * values from the first entry into instance fields. It then wraps the events with a header from
 * buildDeviceJson that holds device, screen, OS and app details, plus an extra block of app and
 * locale fields when some event carries one particular name. encode gzips the finished payload and
 * encrypts it with one of two schemes, chosen by the version number that getVersion reports as 3
 * or 4. The timing fields and the cached user agent live on the shared singleton, so later headers
 * reuse values that earlier batches set.
 */
package com.bytedance.sdk.openadsdk.core.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.embedapplog.util.TTEncryptUtils;
import com.bytedance.sdk.component.event.api.ConnectionInfo;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.log.api.net.PostRequest;
import com.bytedance.sdk.component.eventlog.api.strategy.UploadStrategy;
import com.bytedance.sdk.component.cache.RequestManager;
import com.bytedance.sdk.component.stats2.StatsReporter;
import com.bytedance.sdk.component.panglearmor.ArmorEncryptor;
import com.bytedance.adsdk.ugeno.util.JsonUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.StorageUtils;
import com.bytedance.sdk.component.utils.SystemUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.SessionTimer;
import com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils;
import com.bytedance.sdk.openadsdk.core.cache2.SharedConfigStore;
import com.bytedance.sdk.openadsdk.core.http.NetworkManager;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.util.RomUtils;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.core.util.ValueCache;
import com.bytedance.sdk.openadsdk.info.ReportHelper;
import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance, INSTANCE, is exposed and the constructor is private, so the three fields
 * below hold a single state across every batch and caller.
 */
public class DeviceInfoReporter implements ConnectionInfo {
   public static final DeviceInfoReporter INSTANCE = new DeviceInfoReporter();
   /**
    * Set by parseTimingConfig from the first entry of each batch. It stays at its earlier value
    * whenever the parse gives 0, and starts at 0 before any batch has supplied a nonzero value.
    */
   private long lastUpdateTime;
   /**
    * Filled on the first buildDeviceJson call that finds it null or empty, then reused, so the
    * device-kind check runs only once once a non-empty value is cached.
    */
   private String userAgent;
   /**
    * Holds the int parse of the same field that feeds lastUpdateTime, under the same
    * keep-old-value-on-zero rule.
    */
   private int timeZoneOffset;

   private DeviceInfoReporter() {
   }

   public String getUserAgent(Context context) {
      try {
         // Picks one of three constant strings. The television check runs first, so a device that
         // passes both checks gets the television value and the large-screen value goes only to
         // non-television devices.
         return DeviceInfo.isTelevision(context) ? decrypt_string.decrypt(new int[]{6735, 59, 57}) : (DeviceInfo.isLargeScreen(context) ? decrypt_string.decrypt(new int[]{36438, 55, 56, 50, 36, 57, 63, 50, 9, 38, 55, 50}) : decrypt_string.decrypt(new int[]{32406, 247, 248, 242, 228, 249, 255, 242}));
      } catch (Throwable e) {
         // Any failure in either device check falls back to the same string as the last branch, so
         // callers always get a value.
         return decrypt_string.decrypt(new int[]{32406, 247, 248, 242, 228, 249, 255, 242});
      }
   }

   /**
    * Any Throwable from a getter or put is logged and the partly filled header is returned, so a
    * failure drops only the fields after it. includeAppInfo adds the first block of fields, and
    * uploadFlag is written as 1 or 0.
    */
   private JSONObject buildDeviceJson(List<Request2> entries, boolean includeAppInfo, boolean uploadFlag) {
      JSONObject header = new JSONObject();
      Context context = AdSdkContext.getContext();

      try {
         if (includeAppInfo) {
            header.put(decrypt_string.decrypt(new int[]{7117, 190, 169, 166, 146, 187, 168, 191, 190, 164, 162, 163}), SdkInfo.versionCode);
            header.put(decrypt_string.decrypt(new int[]{15247, 235, 230, 252, 255, 227, 238, 246, 208, 225, 238, 226, 234}), AppInfoUtils.getSdkConfigValue());
            header.put(decrypt_string.decrypt(new int[]{61010, 51, 34, 34, 13, 36, 55, 32, 33, 59, 61, 60}), AppInfoUtils.getSdkVersion());
            header.put(decrypt_string.decrypt(new int[]{56630, 70, 87, 85, 93, 87, 81, 83}), AdRuntimeUtils.getHostPackageName());
            header.put(decrypt_string.decrypt(new int[]{903, 245, 226, 224, 238, 232, 233}), Locale.getDefault().getCountry());
            header.put(decrypt_string.decrypt(new int[]{39378, 166, 168, 141, 188, 179, 191, 183}), Calendar.getInstance().getTimeZone().getID());
            header.put(decrypt_string.decrypt(new int[]{53723, 175, 161, 132, 180, 189, 189, 168, 190, 175}), Calendar.getInstance().getTimeZone().getOffset(System.currentTimeMillis()) / 1000);

            // Only the first stored string is sent; a null or empty list leaves the key out.
            ArrayList<String> storedValues = StorageUtils.getStringList(context, decrypt_string.decrypt(new int[]{28436, 89, 80, 33}));
            if (storedValues != null && !storedValues.isEmpty()) {
               header.put(decrypt_string.decrypt(new int[]{62448, 131, 153, 151, 175, 152, 145, 131, 152}), storedValues.get(0));
            }

            header.put(decrypt_string.decrypt(new int[]{50927, 153, 138, 157, 156, 134, 128, 129, 176, 140, 128, 139, 138}), AdRuntimeUtils.getVersionCodeString());
         }

         header.put(decrypt_string.decrypt(new int[]{18455, 98, 118}), AdRuntimeUtils.getCachedUserAgent());
         // ReportHelper writes its device identifier fields straight into this header object.
         ReportHelper.putDeviceIds(context, header);
         header.put(decrypt_string.decrypt(new int[]{49252, 11, 20, 1, 10, 17, 0, 13, 0}), AppInfo.getAppId());
         header.put(decrypt_string.decrypt(new int[]{19977, 102, 104, 96, 109}), ValueCache.getCachedId());
         header.put(decrypt_string.decrypt(new int[]{22369, 0, 5, 62, 18, 5, 10, 62, 23, 4, 19, 18, 8, 14, 15}), SdkInfo.versionCode);
         header.put(decrypt_string.decrypt(new int[]{19754, 90, 70, 95, 77, 67, 68, 117, 92, 79, 88, 89, 67, 69, 68}), decrypt_string.decrypt(new int[]{37045, 131, 155, 129, 155, 131, 155, 131}));
         header.put(decrypt_string.decrypt(new int[]{47193, 48, 42, 6, 41, 53, 44, 62, 48, 55}), SdkInfo.isEnabled());
         // IPv4 and IPv6 addresses go into a nested object rather than at the top level.
         JSONObject addresses = new JSONObject();
         addresses.put(decrypt_string.decrypt(new int[]{22937, 250, 245, 240, 252, 247, 237, 198, 240, 233, 239, 173}), DeviceInfo.getIpAddress((String)null));
         addresses.put(decrypt_string.decrypt(new int[]{44355, 32, 47, 42, 38, 45, 55, 28, 42, 51, 53, 117}), DeviceInfo.getIpv6Address());
         header.put(decrypt_string.decrypt(new int[]{53888, 227, 245, 243, 244, 239, 237}), addresses);
         header.put(decrypt_string.decrypt(new int[]{61152, 147, 137, 141, 191, 143, 144}), AppInfo.getAppName());
         header.put(decrypt_string.decrypt(new int[]{44993, 179, 174, 174, 181}), uploadFlag ? 1 : 0);
         header.put(decrypt_string.decrypt(new int[]{11780, 112, 109, 105, 97, 126, 107, 106, 97}), getTimeZoneHourOffset());
         header.put(decrypt_string.decrypt(new int[]{12355, 34, 32, 32, 38, 48, 48}), SystemUtils.getAppVersion(context));
         header.put(decrypt_string.decrypt(new int[]{36023, 216, 196}), decrypt_string.decrypt(new int[]{19316, 53, 26, 16, 6, 27, 29, 16}));
         header.put(decrypt_string.decrypt(new int[]{47018, 197, 217, 245, 220, 207, 216, 217, 195, 197, 196}), Build.VERSION.RELEASE);
         header.put(decrypt_string.decrypt(new int[]{12472, 215, 203, 231, 217, 200, 209}), Build.VERSION.SDK_INT);
         // Only a null or empty cache triggers the lookup, so an empty result would be looked up
         // again on the next call.
         if (TextUtils.isEmpty(this.userAgent)) {
            this.userAgent = this.getUserAgent(context);
         }

         header.put(decrypt_string.decrypt(new int[]{16261, 225, 224, 243, 236, 230, 224, 218, 241, 252, 245, 224}), this.userAgent);
         header.put(decrypt_string.decrypt(new int[]{43470, 170, 171, 184, 167, 173, 171, 145, 163, 161, 170, 171, 162}), AppInfo.getChannel());
         header.put(decrypt_string.decrypt(new int[]{41698, 134, 135, 148, 139, 129, 135, 189, 128, 144, 131, 140, 134}), Build.BRAND);
         header.put(decrypt_string.decrypt(new int[]{14177, 5, 4, 23, 8, 2, 4, 62, 12, 0, 15, 20, 7, 0, 2, 21, 20, 19, 4, 19}), Build.MANUFACTURER);
         header.put(decrypt_string.decrypt(new int[]{35236, 200, 197, 202, 195, 209, 197, 195, 193}), Locale.getDefault().getLanguage());
         // The long side always comes first, so the value does not change with orientation; for
         // example, 1080 by 2400 in portrait and 2400 by 1080 in landscape both give 2400, the
         // separator, then 1080.
         header.put(decrypt_string.decrypt(new int[]{61707, 121, 110, 120, 100, 103, 126, 127, 98, 100, 101}), ScreenUtils.getScreenLongSide(context) + decrypt_string.decrypt(new int[]{15696, 40}) + ScreenUtils.getScreenShortSide(context));
         // Both the bucket name from getScreenDensityName and the raw dpi on the next line are
         // sent.
         header.put(decrypt_string.decrypt(new int[]{56042, 142, 131, 153, 154, 134, 139, 147, 181, 142, 143, 132, 153, 131, 158, 147}), getScreenDensityName(ScreenUtils.getDensityDpi(context)));
         header.put(decrypt_string.decrypt(new int[]{44325, 65, 64, 75, 86, 76, 81, 92, 122, 65, 85, 76}), ScreenUtils.getDensityDpi(context));
         header.put(decrypt_string.decrypt(new int[]{47088, 148, 149, 134, 153, 147, 149, 175, 153, 148}), AppInfo.getUserIdentifier());
         // A status is taken from the batch using a cached config value. A zero result is replaced
         // by a fixed string, and any other result is sent as its decimal text.
         int matchResult = StatsReporter.extractStatusFromList(entries, RequestManager.getCachedConfig(decrypt_string.decrypt(new int[]{55994, 217, 201, 208})));
         if (matchResult != 0) {
            header.put(decrypt_string.decrypt(new int[]{48581, 164, 172, 161}), String.valueOf(matchResult));
         } else {
            header.put(decrypt_string.decrypt(new int[]{48581, 164, 172, 161}), decrypt_string.decrypt(new int[]{11895, 70, 68, 64, 70}));
         }

         header.put(decrypt_string.decrypt(new int[]{14766, 220, 193, 195}), getBuildVersion());
         header.put(decrypt_string.decrypt(new int[]{50062, 237, 254, 251, 209, 239, 236, 231}), Build.CPU_ABI);
         header.put(decrypt_string.decrypt(new int[]{53781, 119, 96, 124, 121, 113, 74, 102, 112, 103, 124, 116, 121}), AppInfo.getBuildType());
         // Both timing values come from parseTimingConfig, which buildPayload calls before this
         // method, so they reflect the current batch unless its parsed values were 0.
         header.put(decrypt_string.decrypt(new int[]{1039, 122, 123}), this.timeZoneOffset);
         header.put(decrypt_string.decrypt(new int[]{18409, 156, 128, 141}), this.lastUpdateTime);
         header.put(decrypt_string.decrypt(new int[]{6174, 114, 113, 125, 127, 114, 123, 65, 114, 127, 112, 121, 107, 127, 121, 123}), SharedConfigStore.getInstance().getLocaleInfo());
         // brightness rounded up to one decimal place
         header.put(decrypt_string.decrypt(new int[]{5170, 65, 81, 64, 87, 87, 92, 109, 80, 64, 91, 85, 90, 70}), Math.ceil(DeviceInfo.getBrightness() * 10.0F) / 10.0);
         // The flag is inverted: 1 means the screen is off and 0 means it is on.
         header.put(decrypt_string.decrypt(new int[]{16633, 144, 138, 166, 138, 154, 139, 156, 156, 151, 166, 150, 159, 159}), !DeviceInfo.isScreenOn() ? 1 : 0);
         // Only this lookup checks for a null context; the context calls above it are not guarded.
         if (context != null) {
            header.put(decrypt_string.decrypt(new int[]{25400, 92, 87, 79, 86, 84, 87, 89, 92, 103, 91, 80, 89, 86, 86, 93, 84}), AppInfoUtils.getMetaData(context));
         }

         // The session duration is sent only when it is positive, and as a string rather than a
         // number.
         if (SessionTimer.getDuration() > 0L) {
            header.put(decrypt_string.decrypt(new int[]{8046, 29, 13, 28, 11, 11, 0, 29, 6, 1, 26, 49, 26, 7, 3, 11}), String.valueOf(SessionTimer.getDuration()));
         }

         header.put(decrypt_string.decrypt(new int[]{61568, 237, 238, 227}), AppInfo.getMinSdk());
         header.put(decrypt_string.decrypt(new int[]{54018, 111, 97, 97}), AppInfo.getTargetSdk());
         header.put(decrypt_string.decrypt(new int[]{3867, 107, 122, 117, 68, 120, 116, 127, 126, 68, 104, 126, 105, 114, 122, 119}), decrypt_string.decrypt(new int[]{63814, 119, 118, 118, 118}));
         return header;
      } catch (Throwable e) {
         String message = e.getMessage();
         LogUtils.logTagged(decrypt_string.decrypt(new int[]{1171, 255, 252, 244, 204, 253, 246, 231}), message);
         return header;
      }
   }

   /**
    * Builds a prefix from the ROM type, then appends Build.VERSION.INCREMENTAL. A custom ROM and a
    * dev build each get a fixed prefix. Otherwise the raw system property is used, with its own
    * prefix when it matches, followed by a separator. On any failure the text built so far is
    * returned, which may be empty.
    */
   public static String getBuildVersion() {
      StringBuilder builder = new StringBuilder();

      try {
         if (RomUtils.isCustomRom()) {
            builder.append(decrypt_string.decrypt(new int[]{23401, 36, 32, 60, 32, 68}));
         } else if (RomUtils.isDevBuild()) {
            builder.append(decrypt_string.decrypt(new int[]{46846, 184, 178, 167, 179, 187, 211}));
         } else {
            // Read once and used for both the prefix test and the appended text, so the two stay
            // consistent.
            String property = RomUtils.getRawSystemProperty();
            if (RomUtils.isRomPrefixMatch(property)) {
               builder.append(decrypt_string.decrypt(new int[]{61736, 109, 101, 125, 97, 5}));
            }

            // An empty property adds neither the property nor its separator, leaving only the
            // prefix, if any, before the incremental value.
            if (!TextUtils.isEmpty(property)) {
               builder.append(property).append(decrypt_string.decrypt(new int[]{65105, 124}));
            }
         }

         builder.append(Build.VERSION.INCREMENTAL);
      } catch (Throwable e) {
      }

      return builder.toString();
   }

   @Override
   public JSONObject buildPayload(List<Request2> entries, boolean uploadFlag) {
      // Returns null for a null or empty batch, and also when any JSONException is thrown, so one
      // unparseable entry drops the whole report.
      if (entries != null && !entries.isEmpty()) {
         JSONObject report = new JSONObject();

         try {
            boolean hasMatchingEvent = false;
            // Timing values are read from the first entry only; the other entries do not affect
            // the two fields.
            this.parseTimingConfig(entries.get(0));
            JSONArray events = new JSONArray();
            Iterator<Request2> iterator = entries.iterator();

            while(iterator.hasNext()) {
               Request2 entry = iterator.next();
               JSONObject event = new JSONObject(entry.toJson());
               String eventName = event.optString(decrypt_string.decrypt(new int[]{1051, 126, 109, 126, 117, 111}));
               // Only events with this one name get the host package added, and the first of them
               // turns on the app-info block of the header.
               if (TextUtils.equals(decrypt_string.decrypt(new int[]{32179, 195, 210, 221, 212, 223, 214, 236, 223, 218, 197, 214, 236, 192, 215, 216, 236, 222, 220, 221, 218, 199, 220, 193}), eventName)) {
                  if (!hasMatchingEvent) {
                     // The flag only ever changes from false to true, so any matching event in the
                     // batch is enough.
                     hasMatchingEvent = true;
                  }

                  event.putOpt(decrypt_string.decrypt(new int[]{8441, 151, 141}), SystemUtils.getPackageName(AdSdkContext.getContext()));
               }

               events.put(event);
            }

            // The header is built after the loop so that it sees the final flag, and
            // buildDeviceJson runs after parseTimingConfig so that it sees this batch's timing
            // values.
            report.put(decrypt_string.decrypt(new int[]{16387, 107, 102, 98, 103, 102, 113}), this.buildDeviceJson(entries, hasMatchingEvent, uploadFlag));
            report.put(decrypt_string.decrypt(new int[]{58894, 107, 120, 107, 96, 122, 81, 120, 61}), events);
            report.put(decrypt_string.decrypt(new int[]{58527, 242, 254, 248, 246, 252, 192, 235, 254, 248}), decrypt_string.decrypt(new int[]{63690, 185, 185, 149, 171, 186, 186, 149, 166, 165, 173}));
            // Wall-clock milliseconds at the moment the payload is built, not when it is sent.
            report.put(decrypt_string.decrypt(new int[]{7523, 60, 4, 6, 13, 60, 23, 10, 14, 6}), System.currentTimeMillis());
            return report;
         } catch (JSONException e) {
            LogUtils.log(e.getMessage());
         }
      }

      return null;
   }

   @Override
   public void notifyResult(int code, List<Request2> entries) {
   }

   @Override
   public byte[] encode(JSONObject json, int version) {
      byte[] compressed = this.gzipCompress(json);
      if (compressed == null) {
         return null;
      } else {
         byte[] encoded;
         if (version > 3) {
            encoded = ArmorEncryptor.getInstance().encrypt(compressed);
            if (encoded == null) {
               UploadMonitor.getInstance().reportTimed(3, -1L, decrypt_string.decrypt(new int[]{64233, 136, 153, 153, 133, 134, 142}));
            }
         } else {
            encoded = TTEncryptUtils.a(compressed, compressed.length);
         }

         return encoded;
      }
   }

   /**
    * Unlike encode, this requires ArmorEncryptor to be enabled and the version to be above 3, and
    * it has no fallback scheme, so version 3 or a disabled encryptor gives null.
    */
   public byte[] encodeCompressedBytes(JSONObject json, int version) {
      byte[] compressed = this.gzipCompress(json);
      byte[] encoded = null;
      if (compressed != null && ArmorEncryptor.isEnabled() && version > 3) {
         encoded = ArmorEncryptor.getInstance().encrypt(compressed);
         if (encoded == null) {
            UploadMonitor.getInstance().reportTimed(3, -1L, decrypt_string.decrypt(new int[]{46916, 55, 48, 37, 48, 55}));
         }
      }

      return encoded;
   }

   /**
    * A null payload gives null. A write failure is only printed, so the stream may hold partial
    * data and the method still returns a non-null array.
    */
   private byte[] gzipCompress(JSONObject json) {
      if (json == null) {
         return null;
      } else {
         // 8192 is only the starting capacity; the buffer grows for larger payloads.
         ByteArrayOutputStream output = new ByteArrayOutputStream(8192);
         GZIPOutputStream gzip = null;

         try {
            gzip = new GZIPOutputStream(output);
            // getBytes() uses the platform default charset.
            gzip.write(json.toString().getBytes());
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            if (gzip != null) {
               try {
                  // Closing in finally finishes the gzip stream and writes its trailer, so the
                  // byte array read afterwards holds complete data; reading it before close would
                  // miss that trailer.
                  gzip.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }
         }

         return output.toByteArray();
      }
   }

   public UploadStrategy createCacheStrategy() {
      // Each call creates a new strategy from the current cache config held by the network
      // manager.
      return new CacheStrategy(NetworkManager.getInstance().getNetworkConfig().getCacheConfig());
   }

   @Override
   public String getSecondaryUrl() {
      return AdRuntimeUtils.buildUrlWithTimestamp();
   }

   @Override
   public boolean isSecondaryEnabled() {
      // Follows the same SdkInfo.isEnabled value that buildDeviceJson writes into the header.
      return SdkInfo.isEnabled();
   }

   @Override
   public JSONObject wrapPayload(JSONObject json) {
      // The upload layer gets a copy made by JsonUtils, not the payload object itself.
      return JsonUtils.copy(json);
   }

   @Override
   public String getUploadUrl() {
      // The upload address is built from a fixed path by AdRuntimeUtils.buildPageUrl.
      return AdRuntimeUtils.buildPageUrl(decrypt_string.decrypt(new int[]{33864, 103, 41, 56, 33, 103, 41, 44, 103, 61, 38, 33, 39, 38, 103, 59, 44, 35, 103, 59, 60, 41, 60, 59, 103, 42, 41, 60, 43, 32, 103}));
   }

   @Override
   public JSONObject getSignConfig() {
      // Holds only the user identifier. Any exception while filling it returns null instead of an
      // empty object.
      JSONObject extra = new JSONObject();

      try {
         extra.put(decrypt_string.decrypt(new int[]{40092, 248, 249, 234, 245, 255, 249, 195, 245, 248}), AppInfo.getUserIdentifier());
         return extra;
      } catch (Exception e) {
         return null;
      }
   }

   public boolean isEnabled() {
      // Reports enabled only after the SDK manager has initialized.
      return SdkManager.getInstance().isInitialized();
   }

   @Override
   public String getJsonUploadUrl() {
      return AdRuntimeUtils.buildLogUrl();
   }

   public long getTimeoutMillis() {
      long timeout = AdSdkContext.getConfig().getTimeoutMillis();
      // A negative value or Integer.MAX_VALUE falls back to 5000 ms. For example, -1 gives 5000,
      // while 0 is kept as 0.
      return timeout >= 0L && timeout != 2147483647L ? timeout : 5000L;
   }

   public int getRetryCount() {
      int retryCount = AdSdkContext.getConfig().getRetryCount();
      // Uses the same rule as the timeout: a negative value or Integer.MAX_VALUE becomes 10
      // retries, and 0 is kept.
      return retryCount >= 0 && retryCount != Integer.MAX_VALUE ? retryCount : 10;
   }

   @Override
   public int getVersion() {
      // 4 makes encode take the ArmorEncryptor path (version above 3), and 3 makes it take the
      // TTEncryptUtils path.
      return AdSdkContext.getConfig().isUseNewLayout() ? 4 : 3;
   }

   private void parseTimingConfig(Request2 entry) {
      if (entry != null) {
         JSONObject json = toJsonObject(entry);
         // When the nested object exists, the field is read only from it; a nested object without
         // the key gives the default, not the top-level value.
         JSONObject nested = json.optJSONObject(decrypt_string.decrypt(new int[]{43439, 223, 206, 221, 206, 194, 220}));
         String defaultValue = decrypt_string.decrypt(new int[]{17841});
         String value;
         if (nested != null) {
            value = nested.optString(decrypt_string.decrypt(new int[]{4710, 10, 9, 1, 57, 3, 30, 18, 20, 7}), defaultValue);
         } else {
            value = json.optString(decrypt_string.decrypt(new int[]{4710, 10, 9, 1, 57, 3, 30, 18, 20, 7}), defaultValue);
         }

         // One string is parsed both as a long and as an int. A result of 0 from either parse
         // keeps that field's previous value, so a missing field, which yields the default string,
         // leaves both values unchanged.
         long parsedLong = AdRuntimeUtils.parseLongField(value);
         int parsedInt = AdRuntimeUtils.parseIntField(value);
         this.lastUpdateTime = parsedLong == 0L ? this.lastUpdateTime : parsedLong;
         this.timeZoneOffset = parsedInt == 0 ? this.timeZoneOffset : parsedInt;
      }
   }

   // raw time zone offset in whole hours, clamped to [-12, 12]
   public static int getTimeZoneHourOffset() {
      // Integer division truncates toward zero and the raw offset ignores daylight time; for
      // example, -34200000 ms (-9.5 h) gives -9, and a +14 h zone is clamped to 12.
      int hours = TimeZone.getDefault().getRawOffset() / 3600000;
      if (hours < -12) {
         hours = -12;
      }

      if (hours > 12) {
         hours = 12;
      }

      return hours;
   }

   /**
    * Six exact dpi values have their own names. Any other value, for example 213 or 420, gets the
    * same name as 160, because the initial value equals that case.
    */
   public static String getScreenDensityName(int densityDpi) {
      String name = decrypt_string.decrypt(new int[]{36082, 159, 150, 130, 155});
      switch (densityDpi) {
         case 120:
            name = decrypt_string.decrypt(new int[]{4725, 25, 17, 5, 28});
            break;
         case 160:
            name = decrypt_string.decrypt(new int[]{36082, 159, 150, 130, 155});
            break;
         case 240:
            name = decrypt_string.decrypt(new int[]{35278, 166, 170, 190, 167});
            break;
         case 320:
            name = decrypt_string.decrypt(new int[]{987, 163, 179, 191, 171, 178});
            break;
         case 480:
            name = decrypt_string.decrypt(new int[]{21889, 249, 249, 233, 229, 241, 232});
            break;
         case 640:
            name = decrypt_string.decrypt(new int[]{44274, 138, 138, 138, 154, 150, 130, 155});
      }

      return name;
   }

   /** A queued event's JSON text as an object; an unreadable one gives an empty object. */
   private static JSONObject toJsonObject(Request2 entry) {
      try {
         // toJson is parsed again here, separately from the parse of the same entry inside
         // buildPayload's loop.
         return new JSONObject(entry.toJson());
      } catch (Exception e) {
         return new JSONObject();
      }
   }

   /** A request to the log server over the SDK's HTTP client. */
   @Override
   public PostRequest newRequest() {
      // Builds the request around the client returned by getImageClient.
      return new NetClientAdapter(NetworkManager.getInstance().getImageClient());
   }

   /** The kind of device the reports come from (see getUserAgent). */
   @Override
   public String getInfo() {
      // Uses the global SDK context, so it returns the same kind string that buildDeviceJson
      // caches.
      return getUserAgent(AdSdkContext.getContext());
   }
}
