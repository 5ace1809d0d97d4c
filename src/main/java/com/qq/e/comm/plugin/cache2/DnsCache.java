/*
 * Stands in for a map that a caller queries by host through get and fills through put, answering
 * lookups for a fixed set of allowed hosts from CacheManager2 instead of storing entries itself.
 * The constructor resolves by reflection a key class, an entry class with value and expiry fields,
 * and a host-name field on InetAddress (or on a holder reached through an InetAddress method). get
 * turns cached IP strings into InetAddress objects that carry the requested host name and wraps
 * them in a new entry. put pulls the InetAddress array out of an incoming entry and writes its IP
 * strings back to CacheManager2, so lookups and stores share that cache.
 */
package com.qq.e.comm.plugin.cache2;

import android.net.InetAddresses;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class DnsCache extends LinkedHashMap {

  private static final String logTag = NetworkProbe.class.getSimpleName();
  /**
   * Static and filled lazily by isIpAddress; shared by every instance.
   */
  private static Method ipAddressChecker = null;
  /**
   * Static but written by the constructor, so resolveHosts binds host names only after a DnsCache
   * has been constructed.
   */
  private static Field holderField = null;
  private static Method holderGetter = null;
  private static Field hostNameField = null;

  private final Field valueField;
  private final Field expiryField;
  private final CopyOnWriteArraySet<String> allowedHosts;
  private Field keyField;
  private Constructor<?> entryConstructor;
  /**
   * Set by get just before it falls through to null, and read by put to log how long after that
   * lookup the store arrived.
   */
  private long lastRequestTime;

  public DnsCache() throws Exception {
    super();
    // One field name is looked up first on InetAddress and then on the holder class.
    String holderFieldName = decrypt_string.decrypt(new int[]{33134, 6, 1, 29, 26, 32, 15, 3, 11});
    try {
      Class<?> keyClass = Class.forName(decrypt_string.decrypt(new int[]{51780, 46, 37, 50, 37, 106, 42, 33, 48, 106, 5, 32, 32, 54, 33, 55, 55, 7, 37, 39, 44, 33, 96, 5, 32, 32, 54, 33, 55, 55, 7, 37, 39, 44, 33, 15, 33, 61}));
      String keyFieldName = decrypt_string.decrypt(new int[]{22375, 10, 47, 8, 20, 19, 9, 6, 10, 2});
      // If the key class or field is missing, keyField stays null and get/put cast the key
      // straight to String.
      Field declaredKeyField = keyClass.getDeclaredField(keyFieldName);
      declaredKeyField.setAccessible(true);
      keyField = declaredKeyField;
    } catch (Throwable e) {
      // without the key field, keys are used as host strings directly
    }
    // Unlike the key lookup, a missing entry class or value/expiry field is not caught, so the
    // constructor throws.
    java.lang.Class<?> expiringClass = Class.forName(decrypt_string.decrypt(new int[]{58228, 30, 21, 2, 21, 90, 26, 17, 0, 90, 53, 16, 16, 6, 17, 7, 7, 55, 21, 23, 28, 17, 80, 53, 16, 16, 6, 17, 7, 7, 55, 21, 23, 28, 17, 49, 26, 0, 6, 13}));
    valueField = expiringClass.getDeclaredField(decrypt_string.decrypt(new int[]{23302, 112, 103, 106, 115, 99}));
    valueField.setAccessible(true);
    expiryField = expiringClass.getDeclaredField(decrypt_string.decrypt(new int[]{30327, 18, 15, 7, 30, 5, 14, 57, 22, 25, 24, 4}));
    expiryField.setAccessible(true);
    // The entry class may take either (Object) or (Object, long); get checks the parameter count
    // to pick the matching call.
    try {
      entryConstructor = expiringClass.getDeclaredConstructor(Object.class);
      entryConstructor.setAccessible(true);
    } catch (Exception e) {
      entryConstructor = expiringClass.getDeclaredConstructor(Object.class, long.class);
      entryConstructor.setAccessible(true);
    }
    // Exactly one path is taken: either hostNameField is set, or holderField plus holderGetter.
    try {
      Field hostField = InetAddress.class.getDeclaredField(holderFieldName);
      hostField.setAccessible(true);
      hostNameField = hostField;
    } catch (Exception e) {
      Field holderHostField = Class.forName(decrypt_string.decrypt(new int[]{31769, 115, 120, 111, 120, 55, 119, 124, 109, 55, 80, 119, 124, 109, 88, 125, 125, 107, 124, 106, 106, 61, 80, 119, 124, 109, 88, 125, 125, 107, 124, 106, 106, 81, 118, 117, 125, 124, 107})).getDeclaredField(holderFieldName);
      holderHostField.setAccessible(true);
      holderField = holderHostField;
      Method getter = InetAddress.class.getDeclaredMethod(decrypt_string.decrypt(new int[]{41943, 191, 184, 187, 179, 178, 165}));
      getter.setAccessible(true);
      holderGetter = getter;
    }
    // CopyOnWriteArraySet copies the hosts, so later changes to NetworkProbe's list are not seen
    // by this instance.
    allowedHosts = new CopyOnWriteArraySet<>(NetworkProbe.getInstance().getHosts());
  }

  private static String formatAddresses(InetAddress... addresses) {
    return decrypt_string.decrypt(new int[]{39370});
  }

  public static boolean isIpAddress(String host) {
    try {
      // From Android Q the public InetAddresses check is used; older releases reach a private
      // static InetAddress method taking a String.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        return InetAddresses.isNumericAddress(host);
      }
      if (ipAddressChecker == null) {
        Method checker = InetAddress.class.getDeclaredMethod(decrypt_string.decrypt(new int[]{24260, 173, 183, 138, 177, 169, 161, 182, 173, 167}), String.class);
        checker.setAccessible(true);
        ipAddressChecker = checker;
      }
      return (boolean)ipAddressChecker.invoke(null, host);
    } catch (Exception e) {
      SdkLogger.log(logTag, decrypt_string.decrypt(new int[]{33687, 254, 249, 225, 248, 252, 242, 183, 254, 228, 217, 226, 250, 242, 229, 254, 244, 183, 241, 246, 254, 251, 242, 243}), e);
      return Patterns.IP_ADDRESS.matcher(host).matches();
    }
  }


  private static InetAddress[] resolveHosts(String host, List<String> ips) {
    if (ips == null || ips.isEmpty()) {
      return null;
    }
    final List<InetAddress> allAddresses = new ArrayList<>();
    for (final String ip : ips) {
      // Skipping non-literals keeps getByName from starting a name lookup of its own.
      if (!isIpAddress(ip)) {
        continue;
      }
      try {
        InetAddress inetAddress = InetAddress.getByName(ip);
        if (inetAddress != null) {
          // bind the host name to the address built from the ip
          if (hostNameField != null) {
            // Overwrites the name on the address object so it reports the requested host rather
            // than the bare IP.
            hostNameField.set(inetAddress, host);
          } else if (holderField != null && holderGetter != null) {
            Object holder = holderGetter.invoke(inetAddress);
            holderField.set(holder, host);
          }
          allAddresses.add(inetAddress);
        } else {
          SdkLogger.log(logTag, decrypt_string.decrypt(new int[]{8593, 246, 244, 229, 211, 232, 223, 240, 252, 244, 177, 255, 228, 253, 253, 189, 177, 248, 225, 171, 177}) + ip);
        }
      } catch (Exception e) {
        SdkLogger.log(logTag, decrypt_string.decrypt(new int[]{35832, 159, 157, 140, 186, 129, 182, 153, 149, 157, 216, 158, 153, 145, 148, 157, 156, 212, 216, 145, 136, 194, 216}) + ip, e);
      }
    }
    SdkLogger.log(logTag, decrypt_string.decrypt(new int[]{35880, 79, 77, 92, 97, 70, 77, 92, 105, 76, 76, 90, 77, 91, 91, 77, 91, 4, 8, 65, 88, 123, 65, 82, 77, 18, 8}) + ips.size() + decrypt_string.decrypt(new int[]{56297, 197, 201, 128, 153, 154, 211, 201}) + ips + decrypt_string.decrypt(new int[]{50431, 211, 223, 182, 145, 154, 139, 190, 155, 155, 141, 154, 140, 140, 172, 150, 133, 154, 197, 223}) + allAddresses.size() + decrypt_string.decrypt(new int[]{24062, 210, 222, 183, 144, 155, 138, 191, 154, 154, 140, 155, 141, 141, 155, 141, 196, 222}) + formatAddresses(allAddresses.toArray(new InetAddress[0])));
    return allAddresses.isEmpty() ? null : allAddresses.toArray(new InetAddress[0]);
  }

  /**
   * Returns null for null or empty input, but may return an empty list if every element is null or
   * has no address text.
   */
  private List<String> toHostAddressStrings(InetAddress[] addrs) {
    if (addrs == null || addrs.length == 0) {
      return null;
    }
    List<String> ips = new ArrayList<>();
    for (InetAddress addr : addrs) {
      if (addr == null) {
        continue;
      }
      String ip = addr.getHostAddress();
      if (TextUtils.isEmpty(ip)) {
        continue;
      }
      ips.add(ip);
    }
    return ips;
  }

  private static InetAddress[] lookupHosts(String host) {
    // Only IP strings already held by CacheManager2 count; no network lookup happens here.
    List<String> ips = CacheManager2.getInstance().getCachedUrls(host);
    if (ips == null || ips.isEmpty()) {
      return null;
    }
    return resolveHosts(host, ips);
  }

  @Override
  public Object get(Object key) {
    // Every failure path and every cache miss returns null, which is how the caller tells that no
    // entry exists.
    try {
      String host;
      if (keyField != null) {
        // Host comes from the key object when its field was found, otherwise the key itself must
        // be a String or the cast throws.
        host = (String) keyField.get(key);
      } else {
        host = (String) key;
      }
      // Hosts outside the allowed set return right away, without updating lastRequestTime.
      if (!TextUtils.isEmpty(host) && allowedHosts.contains(host)) {
        InetAddress[] addresses = lookupHosts(host);
        if (addresses != null && addresses.length > 0) {
          Object entryValue;
          // A one-argument constructor takes the array as its single Object; the two-argument form
          // also gets Long.MAX_VALUE.
          if (entryConstructor.getParameterTypes().length == 1) {
            entryValue = entryConstructor.newInstance(new Object[]{addresses});
          } else {
            entryValue = entryConstructor.newInstance(addresses, Long.MAX_VALUE);
          }
          // Setting the expiry to Long.MAX_VALUE in both cases keeps the built entry from ever
          // counting as expired by time.
          expiryField.set(entryValue, Long.MAX_VALUE);
          SdkLogger.log(logTag, decrypt_string.decrypt(new int[]{11471, 167, 160, 188, 187, 239, 167, 166, 187, 239, 172, 174, 172, 167, 170, 245, 239}) + host);
          return entryValue;
        }
        // With no cached addresses and a probe mode above 1, the probe is asked to apply its
        // report strategy before returning null.
        if (NetworkProbe.getInstance().getMode() > 1) {
          NetworkProbe.getInstance().applyReportStrategy(false);
        }
      } else {
        SdkLogger.log(logTag, decrypt_string.decrypt(new int[]{46186, 4, 5, 30, 74, 25, 31, 26, 26, 5, 24, 30, 74, 26, 24, 15, 12, 15, 30, 9, 2, 74, 2, 5, 25, 30, 80, 74}) + host);
        return null;
      }
    } catch (Exception e) {
      SdkLogger.log(logTag, decrypt_string.decrypt(new int[]{36326, 148, 131, 146, 147, 148, 136, 198, 167, 130, 130, 148, 131, 149, 149, 165, 135, 133, 142, 131, 163, 136, 146, 148, 159, 198, 128, 135, 143, 138, 131, 130, 198}) + Log.getStackTraceString(e));
    }
    lastRequestTime = SystemClock.elapsedRealtime();
    return null;
  }

  @Override
  public Object put(Object key, Object value) {
    try {
      String host;
      if (keyField != null) {
        host = (String) keyField.get(key);
      } else {
        host = (String) key;
      }
      if (!TextUtils.isEmpty(host) && allowedHosts.contains(host)) {
        Object holder = valueField.get(value);
        // Entries whose value field does not hold an InetAddress array are ignored.
        if (!(holder instanceof InetAddress[])) {
          return null;
        }
        InetAddress[] addresses = (InetAddress[]) holder;
        long now = SystemClock.elapsedRealtime();
        SdkLogger.log(logTag, decrypt_string.decrypt(new int[]{37583, 148, 188, 182, 188, 187, 170, 162, 171, 161, 188, 146, 239}) + host + decrypt_string.decrypt(new int[]{30572, 76, 81, 81, 81, 82, 76}) + formatAddresses(addresses) + decrypt_string.decrypt(new int[]{18977, 13, 1, 66, 78, 82, 85, 27, 1}) + (now - lastRequestTime) + decrypt_string.decrypt(new int[]{16800, 205, 211}));
        List<String> hosts = toHostAddressStrings(addresses);
        long cacheDuration = NetworkProbe.getInstance().getCacheDurationSeconds();
        // Nothing is written when no address yields text, so an empty result cannot replace cached
        // IPs.
        if (hosts != null && !hosts.isEmpty()) {
          // Entries are kept for the duration NetworkProbe reports at the time of each store, not
          // a fixed value.
          CacheManager2.getInstance().putCache(host, hosts, cacheDuration, 2);
        }
      } else {
        SdkLogger.log(logTag, decrypt_string.decrypt(new int[]{38408, 102, 103, 124, 40, 123, 125, 120, 120, 103, 122, 124, 40, 120, 122, 109, 110, 109, 124, 107, 96, 40, 96, 103, 123, 124, 50, 40}) + host);
      }
    } catch (Exception e) {
      SdkLogger.log(logTag, decrypt_string.decrypt(new int[]{43770, 143, 138, 158, 155, 142, 159, 218, 137, 131, 137, 142, 159, 151, 218, 158, 148, 137, 218, 153, 155, 153, 146, 159, 218, 156, 155, 147, 150, 159, 158}), e);
    }
    return null;
  }
}
