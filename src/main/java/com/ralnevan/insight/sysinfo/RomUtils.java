package com.ralnevan.insight.sysinfo;

import android.os.Build;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * Builds a ROM version string from a fixed sequence of checks. The first branch that applies
 * returns, so reordering changes which format wins on a device that matches several.
 */
public final class RomUtils {
  
  private static final CharSequence propMarker = decrypt_string.decrypt(new int[]{63778, 68, 87, 76, 86, 77, 87, 65, 74});
  
  private static final CharSequence displayMarker = decrypt_string.decrypt(new int[]{53573, 36, 40, 44, 34, 42});
  
  /**
   * Most branches return prefix + property value + separator + a Build field. Build.DISPLAY alone
   * is the last resort.
   */
  public static String getRomVersion() {
    String defaultVersion = decrypt_string.decrypt(new int[]{55426});
    if (DeviceUtils.isClassAvailable()) {
      String result = defaultVersion;
      if (DeviceUtils.isClassAvailable()) {
        result = decrypt_string.decrypt(new int[]{33041, 124, 120, 100, 120, 78}) +
          execGetprop(decrypt_string.decrypt(new int[]{34049, 115, 110, 47, 108, 104, 116, 104, 47, 116, 104, 47, 119, 100, 115, 114, 104, 110, 111, 47, 111, 96, 108, 100})) +
          decrypt_string.decrypt(new int[]{7170, 93}) + Build.VERSION.INCREMENTAL;
      } 
      return result;
    } 
    // Once this branch is entered it always returns. It gives Build.DISPLAY only if that value
    // contains the marker, otherwise defaultVersion.
    if (DeviceUtils.isTestBuild()) {
      String version = Build.DISPLAY;
      return (version != null && version.toLowerCase(Locale.getDefault()).contains(decrypt_string.decrypt(new int[]{21951, 217, 211, 198, 210, 218}))) ? version : defaultVersion;
    } 
    if (isManufacturerMatch()) {
      String result = defaultVersion;
      if (isManufacturerMatch()) {
        result = decrypt_string.decrypt(new int[]{12200, 203, 199, 196, 199, 218, 199, 219, 247}) + 
          execGetprop(decrypt_string.decrypt(new int[]{52698, 168, 181, 244, 184, 175, 179, 182, 190, 244, 172, 191, 168, 169, 179, 181, 180, 244, 181, 170, 170, 181, 168, 181, 183})) +
          decrypt_string.decrypt(new int[]{7170, 93}) + Build.DISPLAY;
      } 
      return result;
    } 
    String result = defaultVersion;
    String readSystemInfo = DeviceUtils.readSystemInfo();
    if (readSystemInfo != null && readSystemInfo.toLowerCase(Locale.getDefault()).contains(decrypt_string.decrypt(new int[]{35714, 231, 239, 237, 246, 235, 237, 236, 247, 235}))) {
      result = readSystemInfo + decrypt_string.decrypt(new int[]{7170, 93}) + Build.DISPLAY;
    } 
    // The system-property checks below run only when result is empty at this point.
    if (!TextUtils.isEmpty(result))
      return result; 
    String key = decrypt_string.decrypt(new int[]{39455, 109, 112, 49, 105, 118, 105, 112, 49, 112, 108, 49, 125, 106, 118, 115, 123, 49, 123, 118, 108, 111, 115, 126, 102, 49, 118, 123});
    result = execGetprop(key);
    // The property is read once for this test and again for the returned value, and every read
    // starts a separate process.
    if ((!TextUtils.isEmpty(result) && result.toLowerCase(Locale.getDefault()).contains(propMarker)) ? true : false) {
      return execGetprop(key) + decrypt_string.decrypt(new int[]{7170, 93}) + execGetprop(decrypt_string.decrypt(new int[]{7625, 187, 166, 231, 191, 160, 191, 166, 231, 185, 187, 166, 173, 188, 170, 189, 231, 191, 172, 187, 186, 160, 166, 167}));
    }
    if (!TextUtils.isEmpty(Build.DISPLAY) && Build.DISPLAY.toLowerCase(Locale.getDefault()).contains(displayMarker)) {
      return Build.DISPLAY + decrypt_string.decrypt(new int[]{7170, 93}) + execGetprop(decrypt_string.decrypt(new int[]{8619, 217, 196, 133, 204, 197, 133, 216, 221, 133, 221, 206, 217, 216, 194, 196, 197}));
    }
    // Build.MANUFACTURER and Build.BRAND are joined before the search. For example, "ab" + "cd"
    // gives "abcd", so a marker spanning the two fields also sets the flag.
    int flag = 0;
    String build = Build.MANUFACTURER + Build.BRAND;
    if (!TextUtils.isEmpty(build)) {
      String romVer = build.toLowerCase(Locale.getDefault());
      if (romVer.contains(decrypt_string.decrypt(new int[]{38702, 29, 24, 30})) || romVer.contains(decrypt_string.decrypt(new int[]{14917, 52, 44, 46, 48}))) {
        flag = 1;
      } 
    } 
    if (flag != 0) {
      return execGetprop(decrypt_string.decrypt(new int[]{28169, 123, 102, 39, 107, 124, 96, 101, 109, 39, 124, 96, 127, 108, 123, 122, 96, 102, 103})) + 
        decrypt_string.decrypt(new int[]{7170, 93}) + Build.DISPLAY;
    }
    result = defaultVersion;
    key = decrypt_string.decrypt(new int[]{32583, 53, 40, 105, 43, 34, 51, 49, 105, 53, 34, 43, 34, 38, 52, 34, 105, 49, 34, 53, 52, 46, 40, 41});
    if (!TextUtils.isEmpty(execGetprop(key))) {
      result = decrypt_string.decrypt(new int[]{61747, 86, 70, 90, 108}) + 
        execGetprop(key) + decrypt_string.decrypt(new int[]{7170, 93}) + Build.DISPLAY;
    } 
    if (!TextUtils.isEmpty(result))
      return result; 
    return Build.DISPLAY;
  }
  
  /**
   * Runs the command with the property name appended and keeps only the first output line. If the
   * process prints nothing, readLine gives null. Any failure leaves the initial value of res.
   */
  private static String execGetprop(String property) {
    String res = decrypt_string.decrypt(new int[]{23934});
    BufferedReader reader = null;
    try {
      String command = decrypt_string.decrypt(new int[]{35410, 53, 55, 38, 34, 32, 61, 34, 114}) + property;
      Process process = Runtime.getRuntime().exec(command);
      reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
      res = reader.readLine();
      process.destroy();
    } catch (Throwable ignore) {
    } finally {
      // The reader is closed here even when exec throws before the reader is created.
      IoUtils.closeQuietly(reader);
    } 
    return res;
  }
  
  /**
   * Case-insensitive substring test on Build.MANUFACTURER. A null or empty value gives false.
   */
  private static boolean isManufacturerMatch() {
    String brand = Build.MANUFACTURER;
    if (!TextUtils.isEmpty(brand))
      return brand.toLowerCase(Locale.getDefault()).contains(decrypt_string.decrypt(new int[]{4946, 61, 34, 34, 61})); 
    return false;
  }
}
