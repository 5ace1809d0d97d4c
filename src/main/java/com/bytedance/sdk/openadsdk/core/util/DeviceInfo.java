/*
 * Collects and caches device state for ad requests and reports: screen power, network type, local
 * IPv4 and IPv6 addresses, brightness, accessibility, signal strength, screen size class, battery
 * and music stream volume. Most getters keep the value in a static volatile field with a
 * timestamp, and re-read the system only when that value is unset, expired or marked dirty;
 * several also persist it through SharedConfigStore. Two broadcast receivers and a network
 * listener feed the shared state: the screen and battery receivers update screenOn, startTime,
 * BatteryState and streamVolume, and the listener sets ipDirty and networkTypeDirty so the next IP
 * or network-type read rescans. refreshDeviceInfo warms the caches in one pass, and
 * buildDeviceJson and putDeviceInfo copy selected values into a JSONObject.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.system.OsConstants;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.bytedance.sdk.component.panglearmor.cache.RecordCache;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.EncodeUtils;
import com.bytedance.sdk.component.utils.HandlerUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.NetworkMonitor;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.SystemInfoUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils;
import com.bytedance.sdk.openadsdk.core.cache2.SharedConfigStore;
import com.bytedance.sdk.openadsdk.core.click.AdBridgeLoader;
import com.bytedance.sdk.openadsdk.core.http.SpeedTracker;
import com.bytedance.sdk.openadsdk.device.battery.BatteryMonitor;
import com.bytedance.sdk.openadsdk.info.ReportHelper;
import com.bytedance.sdk.openadsdk.model.feature.config.AdInfoItem;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 屏幕和电量的一些实用工具方法，比如屏幕状态、电池电量
 */
public class DeviceInfo {

    /**
     * Set by VolumeListener when the connection type changes; fetchIpAddresses and loadIpAddresses
     * clear it with getAndSet, so only the first reader after a change forces a rescan.
     */
    private static AtomicBoolean ipDirty = new AtomicBoolean(false);

    /**
     * Follows the same pattern for getNetworkTypeFresh: VolumeListener sets it, and that method
     * consumes it with getAndSet(false).
     */
    private static AtomicBoolean networkTypeDirty = new AtomicBoolean(false);
    /**
     * Holds the last connection type seen, starting at -1; VolumeListener compares each callback
     * against it, so the first callback counts as a change unless it reports -1.
     */
    private static AtomicInteger connectionType = new AtomicInteger(-1);
    /**
     * Starts true, so isScreenOn does not query PowerManager until a receiver or
     * registerScreenReceiver records the screen as off.
     */
    private static volatile boolean screenOn = true;
    /**
     * Holds the elapsedRealtime of the last PowerManager query made by isScreenOn, which limits
     * those queries to one per 10 seconds.
     */
    private static long screenCheckTime = 0L;
    private static volatile long networkTypeTime = 0;
    private static volatile int networkType = -1;
    private static volatile int screenSizeLevel = -1;
    private static volatile long ipCacheTime;
    private static volatile ScreenReceiver screenReceiver;
    private static volatile boolean batteryReceiverRegistered;
    private static volatile BatteryReceiver batteryReceiver;
    private static volatile boolean screenReceiverRegistered;

    private static volatile String wifiRssi = null;
    private static volatile String cellRssi = null;
    private static volatile long wifiRssiTime;
    private static volatile long cellRssiTime;
    /**
     * A value of -2 means never read; getBrightness stores -1 when the setting cannot be read, and
     * otherwise a value rounded to one decimal, 0.0 to 1.0 for a setting in 0..255.
     */
    private static volatile float brightness = -2.0f;
    private static volatile long brightnessTime;

    /**
     * A value of -1 means unknown; otherwise it is 1 or 0, taken from
     * AccessibilityManager.isEnabled.
     */
    private static volatile int accessibilityEnabled = -1;
    private static volatile long accessibilityTime;

    /**
     * A value of -1 means unset in memory, which makes getCachedTimestamp fall back to the store.
     */
    private static volatile long cachedTimestamp = -1;
    /**
     * Set when the class loads and reset by ScreenReceiver on its third action; getStartTime
     * returns it.
     */
    private static volatile long startTime = System.currentTimeMillis();

    /**
     * Forms a 30-minute cache for getIpAddress, together with ipCacheTime; saveIpAddress also
     * fills it.
     */
    private static volatile String ipCache;
    /**
     * Forms the 30-minute address cache checked by hasCachedIp, together with cachedIpv4 and
     * cachedIpv6.
     */
    private static volatile long ipAddressTime;
    private static volatile String cachedIpv4;
    private static volatile String cachedIpv6;
    private static String cachedString;

    /**
     * Holds -1 until the first successful read; after that getStreamVolume returns it as is, and
     * only BatteryReceiver's posted task refreshes it.
     */
    private static volatile int streamVolume = -1;

    public static boolean isScreenOn() {
        // Re-queries only while the cached state is off and at least 10,000 ms have passed since
        // the last query; while on, the cached value is trusted and only a receiver turns it off.
        // Example: off at t=0 after a query, a call at t=4 s returns cached false, and a call at
        // t=12 s queries again.
        if (!screenOn && SystemClock.elapsedRealtime() - screenCheckTime >= (10 * 1000)) {
            screenCheckTime = SystemClock.elapsedRealtime();
            try {
                final String serviceName = decrypt_string.decrypt(new int[]{40929, 145, 142, 150, 132, 147});
                PowerManager power = (PowerManager) AdSdkContext.getContext().getSystemService(serviceName);
                if (power != null) {
                    // Uses isInteractive on API 20 and later and isScreenOn below that; any
                    // failure leaves screenOn unchanged.
                    if (Build.VERSION.SDK_INT >= 20) {
                        screenOn = power.isInteractive();
                    } else {
                        screenOn = power.isScreenOn();
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        return screenOn;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static void refreshDeviceInfo() {
        // Sets connectionType directly so VolumeListener compares later callbacks against the
        // current type, then warms each cache in turn. getIpAddress(null) falls back to
        // getIpv4Address when no address is stored.
        connectionType.set(NetworkUtils.getConnectionType(AdSdkContext.getContext()));
        getNetworkType();
        getBrightness();
        getAccessibilityEnabled();
        getSignalStrength(0);
        getSignalStrength(1);
        getIpAddresses();
        getIpAddress((String) null);
    }

    public static int getNetworkType() {
        // Rereads on a timer: when unset, or at least 60,000 ms after the last read by
        // elapsedRealtime. It ignores networkTypeDirty.
        if (networkType == -1 || SystemClock.elapsedRealtime() - networkTypeTime >= (60 * 1000)) {
            networkTypeTime = SystemClock.elapsedRealtime();
            networkType = NetworkUtils.getNetworkType(AdSdkContext.getContext());
        }
        return networkType;
    }

    public static int getNetworkTypeFresh() {
        // Rereads on an event: when unset, or when the network changed since the last call. It
        // does not update networkTypeTime, so getNetworkType may still reread on its own schedule.
        if (networkType == -1 || networkTypeDirty.getAndSet(false)) {
            networkType = NetworkUtils.getNetworkType(AdSdkContext.getContext());
        }

        return networkType;
    }

    public static void registerScreenReceiver(Context context) {
        // Registers at most once per process while the flag is clear. The flag is set only after
        // registerReceiver succeeds, so a failed attempt is retried on the next call.
        if (!screenReceiverRegistered) {
            try {
                final String serviceName = decrypt_string.decrypt(new int[]{10238, 142, 145, 137, 155, 140});
                PowerManager power = (PowerManager) context.getSystemService(serviceName);
                if (power != null) {
                    // Seeds screenOn before registering, so the state is right even before the
                    // first broadcast arrives.
                    screenOn = power.isScreenOn();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                screenReceiver = new ScreenReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(decrypt_string.decrypt(new int[]{15509, 244, 251, 241, 231, 250, 252, 241, 187, 252, 251, 225, 240, 251, 225, 187, 244, 246, 225, 252, 250, 251, 187, 198, 214, 199, 208, 208, 219, 202, 218, 219}));
                filter.addAction(decrypt_string.decrypt(new int[]{15247, 238, 225, 235, 253, 224, 230, 235, 161, 230, 225, 251, 234, 225, 251, 161, 238, 236, 251, 230, 224, 225, 161, 220, 204, 221, 202, 202, 193, 208, 192, 201, 201}));
                filter.addAction(decrypt_string.decrypt(new int[]{17107, 178, 189, 183, 161, 188, 186, 183, 253, 186, 189, 167, 182, 189, 167, 253, 178, 176, 167, 186, 188, 189, 253, 134, 128, 150, 129, 140, 131, 129, 150, 128, 150, 157, 135}));
                // Registers on the application context so the receiver does not depend on the
                // caller's context lifetime.
                context.getApplicationContext().registerReceiver(screenReceiver, filter);
                screenReceiverRegistered = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void unregisterScreenReceiver() {
        try {
            // Clears the flag after unregistering so registerScreenReceiver can run again; if
            // unregisterReceiver throws, the flag stays set.
            if (!screenReceiverRegistered) {
                return;
            }
            if (screenReceiver != null) {
                AdSdkContext.getContext().getApplicationContext().unregisterReceiver(screenReceiver);
            }
            screenReceiverRegistered = false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static String getIpAddress(final String none) {
        // Lookup order: the in-memory value for 30 minutes (1,800,000 ms); then the encoded value
        // in the store, also with a 30-minute TTL; then the caller's argument; and, if that is
        // null, the local IPv4 from getIpv4Address. An empty result fails the isEmpty test, so the
        // next call tries again.
        if (TextUtils.isEmpty(ipCache) || isExpired(ipCacheTime, 1800000)) {
            final String string = decrypt_string.decrypt(new int[]{31220, 144, 145, 130, 197, 192});
            String ip = SharedConfigStore.getInstance().getString(string, 30 * 60 * 1000);
            if (TextUtils.isEmpty(ip)) {
                if (none == null) {
                    ipCache = DeviceInfo.getIpv4Address();
                } else {
                    ipCache = none;
                }
            } else {
                ipCache = EncodeUtils.decode(ip);
            }
            ipCacheTime = System.currentTimeMillis();
        }
        return ipCache;
    }

    public static String[] getIpAddresses() {
        // Returns the cached pair while hasCachedIp holds; otherwise fetchIpAddresses refreshes
        // the cache and returns the new pair.
        if (hasCachedIp()) {
            return new String[]{DeviceInfo.cachedIpv4, DeviceInfo.cachedIpv6};
        }
        return fetchIpAddresses();
    }

    public static String getIpv4Address() {
        // Shares the IPv4 and IPv6 cache with getIpAddresses and returns element 0 of the pair.
        if (hasCachedIp()) {
            return DeviceInfo.cachedIpv4;
        }
        return fetchIpAddresses()[0];
    }

    public static String getIpv6Address() {
        // Shares the IPv4 and IPv6 cache with getIpAddresses and returns element 1 of the pair.
        if (hasCachedIp()) {
            return DeviceInfo.cachedIpv6;
        }
        return fetchIpAddresses()[1];
    }

    private static boolean hasCachedIp() {
        // The cache counts as usable only when no network change is pending, it is younger than 30
        // minutes and the IPv4 slot is non-empty; a valid IPv6 with an empty IPv4 still forces a
        // refetch.
        boolean dirty = (ipDirty.get() || isExpired(ipAddressTime, 1800000) || TextUtils.isEmpty(cachedIpv4));
        return !dirty;
    }

    private static String[] fetchIpAddresses() {
        // Starts from decoded defaults and rescans first if a network change is pending, clearing
        // the flag.
        String[] values = {decrypt_string.decrypt(new int[]{26488}), decrypt_string.decrypt(new int[]{26488})};
        if (ipDirty.getAndSet(false)) {
            values = resolveIpAddresses();
        }
        // The stored addresses, each with a one-hour TTL (3,600,000 ms), win whenever either one
        // is non-empty: both are decoded, even if one is empty. When both are empty, the device is
        // scanned (a second time if a change was pending).
        String ipv4 = SharedConfigStore.getInstance().getString(decrypt_string.decrypt(new int[]{55761, 181, 180, 167, 224, 226}), 3600000);
        String ipv6 = SharedConfigStore.getInstance().getString(decrypt_string.decrypt(new int[]{31554, 38, 39, 52, 115, 119}), 3600000);
        try {
            long now;
            // Both branches update the cache and its timestamp; an exception skips that update and
            // returns values as they stand.
            if (!TextUtils.isEmpty(ipv4) || !TextUtils.isEmpty(ipv6)) {
                values[0] = EncodeUtils.decode(ipv4);
                values[1] = EncodeUtils.decode(ipv6);
                now = System.currentTimeMillis();
                cachedIpv4 = values[0];
                cachedIpv6 = values[1];
                ipAddressTime = now;
            } else {
                values = resolveIpAddresses();
                now = System.currentTimeMillis();
                cachedIpv4 = values[0];
                cachedIpv6 = values[1];
                ipAddressTime = now;
            }
        } catch (Throwable ignored) {
        }
        return values;
    }

    /**
     * Reads the IPv4 and IPv6 records, each a JSON object holding an encoded address and a
     * timestamp; a malformed record throws JSONException to the caller. When isMain is true and
     * either record exists, returns them at once, without an age check and without touching the
     * cache.
     */
    public static String[] loadIpAddresses(boolean isMain) throws JSONException {
        String address = null, addressv6 = null;
        long v4Timestamp = 0, v6Timestamp = 0;
        if (hasCachedIp()) {
            return new String[]{DeviceInfo.cachedIpv4, DeviceInfo.cachedIpv6};
        }
        final String defaultValue = decrypt_string.decrypt(new int[]{26423});
        String[] result = {defaultValue, defaultValue};

        String sIpv4 = SharedConfigStore.getInstance().getIpv4Record();
        final String CACHE_TIME = decrypt_string.decrypt(new int[]{49117, 169, 180, 176, 184});
        final String CACHE_KEY = decrypt_string.decrypt(new int[]{28758, 32, 55, 58, 35, 51});
        if (sIpv4 != null) {
            JSONObject ox = new JSONObject(sIpv4);
            address = EncodeUtils.decode(ox.getString(CACHE_KEY));
            v4Timestamp = ox.getLong(CACHE_TIME);
        }
        String sIpv6 = SharedConfigStore.getInstance().getIpv6Record();
        if (sIpv6 != null) {
            JSONObject ox = new JSONObject(sIpv6);
            addressv6 = EncodeUtils.decode(ox.getString(CACHE_KEY));
            v6Timestamp = ox.getLong(CACHE_TIME);
        }

        // When isMain is false, the decoded addresses are kept as fallbacks for the rescan and age
        // checks below.
        if (address != null || addressv6 != null) {
            result[0] = address;
            result[1] = addressv6;
            if (isMain) {
                return result;
            }
        }

        if (ipDirty.getAndSet(false)) {
            // Rescans after a network change; if the scan finds neither family, the stored
            // addresses, or the decoded default, are used instead.
            result = resolveIpAddresses();
            // 如果读取不到，则用这最后一次的地址
            if (TextUtils.isEmpty(result[0]) && TextUtils.isEmpty(result[1])) {
                result[0] = address == null ? defaultValue : address;
                result[1] = addressv6 == null ? defaultValue : addressv6;
            }
        } else {
            // Drops records older than one hour by their own timestamps. Example: IPv4 saved 90
            // minutes ago and IPv6 saved 20 minutes ago give [null, IPv6] without a rescan; a
            // rescan happens only when both are gone.
            if (address != null && System.currentTimeMillis() - v4Timestamp > 3600000) {
                address = null;
            }
            if (addressv6 != null && System.currentTimeMillis() - v6Timestamp > 3600000) {
                addressv6 = null;
            }

            if (TextUtils.isEmpty(address) && TextUtils.isEmpty(addressv6)) {
                result = resolveIpAddresses();
            } else {
                result[0] = address;
                result[1] = addressv6;
            }
        }
        // Caches the result even when IPv4 is null or empty; hasCachedIp then reports no cache, so
        // the next call repeats this work.
        cachedIpv4 = result[0];
        cachedIpv6 = result[1];
        ipAddressTime = System.currentTimeMillis();
        return result;
    }

    private static String[] resolveIpAddresses() {
        // When the scan finds neither family, overwrites the IPv4 record with a fixed decoded
        // value.
        String[] addresses = scanNetworkAddresses();
        if (TextUtils.isEmpty(addresses[0]) && TextUtils.isEmpty(addresses[1])) {
            String Key = decrypt_string.decrypt(new int[]{38865});
            SharedConfigStore.getInstance().saveIpv4Record(Key);
        }
        return addresses;
    }

    public static void saveIpAddress(String ip) {
        // Ignores an empty ip so a blank cannot replace the saved address. Otherwise it stores the
        // encoded form and refreshes the 30-minute in-memory cache, so getIpAddress returns this
        // ip without reading the store.
        if (TextUtils.isEmpty(ip)) {
            return;
        }
        String key = decrypt_string.decrypt(new int[]{48998, 2, 3, 16, 87, 82});
        SharedConfigStore.getInstance().putString(key, EncodeUtils.encode(ip));
        ipCache = ip;
        ipCacheTime = System.currentTimeMillis();
    }

    private static String[] scanNetworkAddresses() {
        // Returns [ipv4, ipv6] and keeps the first address found of each family. Each address
        // first goes through reflective parsing (parseAddress); getHostAddress is used only when
        // that throws. Any exception ends the scan and returns what was found.
        String[] result = new String[2];
        result[0] = decrypt_string.decrypt(new int[]{2932});
        result[1] = decrypt_string.decrypt(new int[]{2932});
        boolean pendingIpv4 = false;
        boolean pendingIpv6 = false;

        // When the IP policy forbids collection, returns the decoded defaults without touching any
        // interface.
        if (!shouldCollectIp()) {
            return result;
        }
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                List<InetAddress> addressList = getInterfaceAddresses(networkInterface);
                for (InetAddress address : addressList) {
                    boolean isIpv4 = address instanceof Inet4Address;

                    // Only the getHostAddress path sets the pending flags; the reflective path
                    // relies instead on parseAddress returning early once a slot is filled.
                    if (isIpv4 && pendingIpv4) continue;
                    if (!isIpv4 && pendingIpv6) continue;

                    // True means the reflection ran, whether or not it stored anything; the scan
                    // returns as soon as both slots hold non-empty text.
                    if (parseAddress(isIpv4, address, result)) {
                        if (!TextUtils.isEmpty(result[0]) && !TextUtils.isEmpty(result[1])) {
                            return result;
                        }
                        continue;
                    }
                    String hostAddress = address.getHostAddress();
                    if (TextUtils.isEmpty(hostAddress)) {
                        continue;
                    }
                    // Skips addresses that start with a decoded prefix; parseAddressReflect
                    // applies the same test.
                    if (hostAddress.startsWith(decrypt_string.decrypt(new int[]{10199, 230, 229, 224}))) {
                        continue;
                    }
                    if (isIpv4) {
                        // Saves the IPv4 encoded in the store, and ends the scan if an IPv6 was
                        // already found by this path.
                        SharedConfigStore.getInstance().saveIpv4Record(EncodeUtils.encode(hostAddress));
                        result[0] = hostAddress;
                        if (pendingIpv6) {
                            return result;
                        } else {
                            pendingIpv4 = true;
                            continue;
                        }
                    }

                    // 去掉IPv6地址中的作用域后缀
                    int zoneIndex = hostAddress.indexOf(37);
                    // Keeps only the text before the first character with code 37, so a suffix
                    // after it does not reach isGlobalIpv6 or the store.
                    if (zoneIndex >= 0) {
                        hostAddress = hostAddress.substring(0, zoneIndex);
                    }
                    // Keeps only addresses that pass isGlobalIpv6; for example, one starting
                    // "fe80" fails on its first character.
                    if (isGlobalIpv6(hostAddress)) {
                        SharedConfigStore.getInstance().saveIpv6Record(EncodeUtils.encode(hostAddress));
                        result[1] = hostAddress;
                        if (pendingIpv4) {
                            return result;
                        } else {
                            pendingIpv6 = true;
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    private static List<InetAddress> getInterfaceAddresses(NetworkInterface networkInterface) {
        // A null interface yields an empty list, so the scan simply moves on.
        if (networkInterface == null) {
            return Collections.emptyList();
        }
        try {
            // Reads a private field of the interface by reflection: a List below API 24 and an
            // InetAddress[] from 24 on. If the read fails or the type differs, the public
            // getInetAddresses is used instead.
            if (Build.VERSION.SDK_INT < 24) {
                Object addrs = ReflectUtils2.getFieldValue(networkInterface,
                        decrypt_string.decrypt(new int[]{3158, 60, 55, 32, 55, 120, 56, 51, 34, 120, 24, 51, 34, 33, 57, 36, 61, 31, 56, 34, 51, 36, 48, 55, 53, 51}), decrypt_string.decrypt(new int[]{61479, 70, 67, 67, 85, 66, 84, 84, 66, 84}), null);
                if (addrs instanceof List) {
                    return (List<InetAddress>) addrs;
                }
            } else {
                Object addrs = ReflectUtils2.getFieldValue(networkInterface,
                        decrypt_string.decrypt(new int[]{3158, 60, 55, 32, 55, 120, 56, 51, 34, 120, 24, 51, 34, 33, 57, 36, 61, 31, 56, 34, 51, 36, 48, 55, 53, 51}), decrypt_string.decrypt(new int[]{21641, 232, 237, 237, 251, 250}), null);
                if (addrs instanceof InetAddress[]) {
                    InetAddress[] typedAddrs = (InetAddress[]) addrs;
                    return Arrays.asList(typedAddrs);
                }
            }
        } catch (Throwable ignored) {
        }
        return Collections.list(networkInterface.getInetAddresses());
    }

    private static boolean parseAddress(boolean isIpv4, InetAddress address, String[] output) {
        try {
            // Returns true when the slot is already filled, or when the reflection completes, even
            // if nothing was written, for example for a first byte of 127 or a non-global IPv6. It
            // returns false only when the reflection throws, which lets scanNetworkAddresses fall
            // back to getHostAddress.
            if (isIpv4 && !TextUtils.isEmpty(output[0])) {
                return true;
            } else if (!isIpv4 && !TextUtils.isEmpty(output[1])) {
                return true;
            }
            if (Build.VERSION.SDK_INT < 24) {
                return parseAddressReflect(isIpv4, address, output);
            }
            Field field = null;
            if (isIpv4) {
                // Reads a private holder object from InetAddress for IPv4 or from Inet6Address for
                // IPv6, then a named field inside that holder.
                field = InetAddress.class.getDeclaredField(decrypt_string.decrypt(new int[]{58631, 111, 104, 107, 99, 98, 117}));
            } else {
                field = Inet6Address.class.getDeclaredField(decrypt_string.decrypt(new int[]{47486, 22, 17, 18, 26, 27, 12, 72}));
            }

            field.setAccessible(true);
            Object raw = field.get(address);
            Class<?> raw2 = raw.getClass();

            if (isIpv4) {
                Field valueField = raw2.getDeclaredField(decrypt_string.decrypt(new int[]{56215, 246, 243, 243, 229, 242, 228, 228}));
                valueField.setAccessible(true);
                Object data = valueField.get(raw);
                // Unpacks the int big-endian. For example, i=0xC0A80105 gives b={192,168,1,5} once
                // each byte is read unsigned; data that is not an Integer gives i=0.
                int i = data instanceof Integer ? (Integer) data : 0;
                byte[] b = new byte[4];
                b[0] = (byte) ((i >>> 24) & 0xFF);
                b[1] = (byte) ((i >>> 16) & 0xFF);
                b[2] = (byte) ((i >>> 8) & 0xFF);
                b[3] = (byte) ((i) & 0xFF);
                String addr = formatIpv4(b);
                // b[0] is a signed byte, but 127 fits in its range, so this matches a first octet
                // of exactly 127.
                if (b[0] != 127) {
                    output[0] = addr;
                }
            } else {
                Field valueField = raw2.getDeclaredField(decrypt_string.decrypt(new int[]{12216, 209, 200, 217, 220, 220, 202, 221, 203, 203}));
                valueField.setAccessible(true);
                Object data = valueField.get(raw);
                // Data that is not a byte[] leaves the slot unchanged while the method still
                // returns true.
                if (data instanceof byte[]) {
                    byte[] b = (byte[]) data;
                    String ipv6 = formatIpv6(b);
                    if (isGlobalIpv6(ipv6)) {
                        output[1] = ipv6;
                    }
                }
            }
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static boolean parseAddressReflect(boolean isIpv4, InetAddress address, String[] output) {
        // Serves API levels below 24. It loads a class by a decoded name, reads a field value from
        // that class object, then calls a method taking (InetAddress, int) with
        // OsConstants.NI_NUMERICHOST, which asks for the numeric host form instead of a name
        // lookup. A null result returns false, so the caller falls back to getHostAddress.
        try {
            if (isIpv4 && !TextUtils.isEmpty(output[0])) {
                return true;
            }
            if (!isIpv4 && !TextUtils.isEmpty(output[1])) {
                return true;
            }
            final String className = decrypt_string.decrypt(new int[]{60329, 197, 192, 203, 202, 198, 219, 204, 135, 192, 198, 135, 229, 192, 203, 202, 198, 219, 204});
            Class<?> c = Class.forName(className);
            Field field = c.getDeclaredField(decrypt_string.decrypt(new int[]{3382, 89, 69}));
            field.setAccessible(true);
            Object instance = field.get(c);
            Class<?> uc = instance.getClass();
            Method method = uc.getMethod(decrypt_string.decrypt(new int[]{51864, 255, 253, 236, 246, 249, 245, 253, 241, 246, 254, 247}), InetAddress.class, int.class);
            method.setAccessible(true);
            Object result = method.invoke(instance, address, OsConstants.NI_NUMERICHOST);
            if (result == null) {
                return false;
            }
            String hostName = (String) result;
            // Applies the same prefix skip, zone-suffix cut and global-IPv6 check as
            // scanNetworkAddresses; each rejection still returns true.
            if (hostName.startsWith(decrypt_string.decrypt(new int[]{44276, 197, 198, 195}))) {
                return true;
            }
            if (isIpv4) {
                output[0] = hostName;
                return true;
            }
            int zoneIndex = hostName.indexOf(37);
            if (zoneIndex >= 0) {
                hostName = hostName.substring(0, zoneIndex);
            }
            if (!isGlobalIpv6(hostName)) {
                return true;
            }
            output[1] = hostName;
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static String formatIpv6(byte[] raw) {
        // Expects at least 16 bytes. Each pair of bytes becomes a 16-bit group printed in hex
        // without leading zeros and with no group compression. Example: 0x20,0x01 gives "2001" and
        // 0x00,0x0a gives "a"; the decoded separator goes between the 8 groups, 7 times.
        StringBuilder builder = new StringBuilder(39);
        for (int i = 0; i < 8; i++) {
            // The mask drops sign extension: byte 0xA0 is -96, which shifted left by 8 is -24576,
            // and masking turns it into 0xA000.
            int high = (raw[i << 1] << 8) & 0xFF00;
            int low = raw[(i << 1) + 1] & 0xFF;
            builder.append(Integer.toHexString(high | low));
            if (i < 7) {
                builder.append(decrypt_string.decrypt(new int[]{45142, 108}));
            }
        }
        return builder.toString();
    }

    private static String formatIpv4(byte[] raw) {
        // Masks each byte with 0xFF so it prints as 0..255 rather than a negative number; for
        // example, byte -64 prints 192.
        return (raw[0] & 0xff) + decrypt_string.decrypt(new int[]{30719, 209}) +
                (raw[1] & 0xFF) + decrypt_string.decrypt(new int[]{30719, 209}) +
                (raw[2] & 0xFF) + decrypt_string.decrypt(new int[]{30719, 209}) +
                (raw[3] & 0xFF);
    }

    private static boolean isGlobalIpv6(String address) {
        // Accepts text whose first character is '2', '3' or '5' and whose second character is a
        // hex digit. For example, "2001:..." passes, "fe80:..." fails on the first character, and
        // "3" fails the length check.
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        char first = address.charAt(0);
        if (first != '2' && first != '3' && first != '5') {
            return false;
        }
        if (address.length() < 2) {
            return false;
        }
        char second = address.charAt(1);
        return (second >= '0' && second <= '9') || (second >= 'a' && second <= 'f') || (second >= 'A' && second <= 'F');
    }

    private static boolean shouldCollectIp() {
        final String matchKey = decrypt_string.decrypt(new int[]{383, 17, 30, 18, 26});
        // Allows collection whenever the IP policy setting is off.
        if (!AdSdkContext.getSettings().isIpPolicyEnabled()) {
            return true;
        }
        String policyConfig = SdkManager.getInstance().getIpPolicyConfig();
        try {
            // Takes the first object whose string under the match key equals a decoded constant,
            // and uses its boolean flag, which is true when absent. Non-object entries and entries
            // without the key are skipped; no match or malformed JSON allows collection.
            JSONArray blocks = new JSONArray(policyConfig);
            int length = blocks.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = blocks.optJSONObject(i);
                if (item == null || item.isNull(matchKey)) {
                    continue;
                }
                if (decrypt_string.decrypt(new int[]{6006, 2, 2, 41, 31, 24, 24, 19, 4, 41, 31, 5, 1}).equals(item.optString(matchKey))) {
                    return item.optBoolean(decrypt_string.decrypt(new int[]{54099, 37, 50, 63, 38, 54}), true);
                }
            }
        } catch (JSONException ignored) {
        }
        return true;
    }

    /**
     * 判断是大屏幕。
     *
     * @return 大屏则为true。
     */
    public static boolean isLargeScreen(Context context) {
        try {
            // Compares with >=, so the extra-large size class also counts as large; any exception,
            // such as a null context, gives false.
            return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * 判断是TV。
     *
     * @return 是TV则为true。
     */
    public static boolean isTelevision(Context context) {
        try {
            // Masks out the UI mode type and compares it with TELEVISION; any exception gives
            // false.
            return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * 屏幕尺寸分组。
     *
     * @param context The context.
     * @param fetchCache Whether to fetch cached value.
     * @return The small number represents a small screen. 1-standard screen, 2-large screen, 3-TV.
     */
    public static int getScreenSizeLevel(Context context, boolean fetchCache) {
        // Memoized in the field for the life of the process: once set, it is returned regardless
        // of fetchCache.
        if (screenSizeLevel != -1) {
            return screenSizeLevel;
        }

        String key = decrypt_string.decrypt(new int[]{16763, 31, 30, 13, 75, 77});

        if (fetchCache) {
            // 30*24*60*60*1000L = 2,592,000,000 ms; the L keeps the product in long, because it
            // exceeds Integer.MAX_VALUE (2,147,483,647).
            long ttl = 30 * 24 * 60 * 60 * 1000L;
            String value = SharedConfigStore.getInstance().getString(key, ttl);
            try {
                // A stored value that does not parse as an int is ignored, and the level is
                // computed again below.
                if (!TextUtils.isEmpty(value)) {
                    screenSizeLevel = Integer.parseInt(value);
                }
            } catch (Exception ignored) {
            }

            if (screenSizeLevel != -1) {
                return screenSizeLevel;
            }
        }

        // TV is checked first, so a TV that also has a large layout gets 3; only fetchCache
        // callers persist the result.
        if (isTelevision(context)) {
            // TV
            screenSizeLevel = 3;
        } else if (isLargeScreen(context)) {
            // Large screen.
            screenSizeLevel = 2;
        } else {
            screenSizeLevel = 1;
        }

        if (fetchCache) {
            SharedConfigStore.getInstance().putString(key, String.valueOf(screenSizeLevel));
        }

        return screenSizeLevel;
    }

    public static void putDeviceInfo(JSONObject json) throws JSONException {
        // On the vendor branch it writes a decoded label, four system property values and a
        // setting flag (1 when enabled, 2 otherwise); the other branch writes a different decoded
        // label under the same key. putOpt skips null values, so a missing property leaves its key
        // out. The brand is written in both cases.
        if (DeviceEnvironment.isVendorCheck()) {
            json.putOpt(decrypt_string.decrypt(new int[]{15915, 68, 88, 116, 69, 78, 92}), decrypt_string.decrypt(new int[]{11544, 112, 121, 106, 117, 119, 118, 97}));

            String value = DeviceEnvironment.getSystemProperty();
            json.putOpt(decrypt_string.decrypt(new int[]{22152, 224, 233, 250, 229, 231, 230, 241, 231, 251, 215, 233, 248, 225}), value);
            value = DeviceEnvironment.getSystemPropertyAlt();
            json.putOpt(decrypt_string.decrypt(new int[]{26848, 136, 129, 146, 141, 143, 142, 153, 143, 147, 191, 150, 133, 146, 147, 137, 143, 142}), value);
            value = DeviceEnvironment.getSystemPropertyThird();
            json.putOpt(decrypt_string.decrypt(new int[]{5225, 1, 8, 27, 4, 6, 7, 16, 6, 26, 54, 27, 12, 5, 12, 8, 26, 12, 54, 29, 16, 25, 12}), value);
            value = DeviceEnvironment.getSystemPropertyFourth();
            json.putOpt(decrypt_string.decrypt(new int[]{48115, 155, 146, 129, 158, 156, 157, 138, 156, 128, 172, 145, 134, 154, 159, 151, 172, 133, 150, 129, 128, 154, 156, 157}), value);
            json.putOpt(decrypt_string.decrypt(new int[]{63215, 159, 154, 157, 138, 176, 130, 128, 139, 138}), DeviceEnvironment.isSettingEnabled(AdSdkContext.getContext()) ? 1 : 2);
        } else {
            json.putOpt(decrypt_string.decrypt(new int[]{15915, 68, 88, 116, 69, 78, 92}), decrypt_string.decrypt(new int[]{8403, 178, 189, 183, 161, 188, 186, 183}));
        }
        json.putOpt(decrypt_string.decrypt(new int[]{36598, 132, 153, 155, 169, 152, 151, 155, 147}), Build.BRAND);
    }

    /**
     * 获取当前系统语言以及国家代码
     */
    public static String getLanguage2() {
        // On API 21 and later it returns the full language tag from toLanguageTag, which includes
        // the region when one is set, or a decoded fallback when that tag is empty; older versions
        // return only the language code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String language = Locale.getDefault().toLanguageTag();
            if (!TextUtils.isEmpty(language)) {
                return language;
            } else {
                return decrypt_string.decrypt(new int[]{25783});
            }
        } else {
            return Locale.getDefault().getLanguage();
        }
    }

    public static float getBrightness() {
        // Cached for 30 seconds. The timestamp is set even when the read fails, so an unreadable
        // setting is tried again after 30 seconds rather than on every call.
        if (brightness != -2.0f && !isExpired(brightnessTime, 30 * 1000)) {
            return brightness;
        }
        int currentBrightness = -1;
        try {
            Context context = AdSdkContext.getContext();
            if (context != null) {
                ContentResolver resolver = context.getContentResolver();
                currentBrightness = Settings.System.getInt(resolver,
                        decrypt_string.decrypt(new int[]{65259, 152, 136, 153, 142, 142, 133, 180, 137, 153, 130, 140, 131, 159, 133, 142, 152, 152}),
                        -1);
            }
        } catch (Throwable throwable) {
            String itsMessage = throwable.getMessage();
            LogUtils.warn(decrypt_string.decrypt(new int[]{10987, 175, 142, 157, 130, 136, 142, 190, 159, 130, 135, 152}), itsMessage);
        }
        if (currentBrightness < 0) {
            brightness = -1.0f;
        } else {
            // Scales to one decimal: 128 gives 128/255 = 0.502, times 10 is 5.02, which rounds to
            // 5, giving 0.5; 255 gives 1.0.
            brightness = Math.round(currentBrightness / 255.0f * 10) / 10.0f;
        }
        brightnessTime = System.currentTimeMillis();
        return brightness;
    }

    public static void registerBatteryReceiver(Context context) {
        // Registers at most once. The flag is set only after success, and errors are swallowed
        // silently, so a failed attempt is retried on the next call.
        if (!batteryReceiverRegistered) {
            try {
                batteryReceiver = new BatteryReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(decrypt_string.decrypt(new int[]{56424, 9, 6, 12, 26, 7, 1, 12, 70, 1, 6, 28, 13, 6, 28, 70, 9, 11, 28, 1, 7, 6, 70, 42, 41, 60, 60, 45, 58, 49, 55, 43, 32, 41, 38, 47, 45, 44}));
                filter.addAction(decrypt_string.decrypt(new int[]{15221, 20, 27, 17, 7, 26, 28, 17, 91, 24, 16, 17, 28, 20, 91, 35, 58, 57, 32, 56, 48, 42, 54, 61, 52, 59, 50, 48, 49, 42, 52, 54, 33, 60, 58, 59}));
                context.getApplicationContext().registerReceiver(batteryReceiver, filter);
                batteryReceiverRegistered = true;
            } catch (Throwable e) {
            }
        }
    }

    public static void unregisterBatteryReceiver() {
        try {
            // Clears the flag only after unregisterReceiver succeeds, in the same way as
            // unregisterScreenReceiver.
            if (!batteryReceiverRegistered) {
                return;
            }
            if (batteryReceiver != null) {
                AdSdkContext.getContext().getApplicationContext().unregisterReceiver(batteryReceiver);
            }
            batteryReceiverRegistered = false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static int getAccessibilityEnabled() {
        // Cached for 60 seconds. A null manager returns -1 without caching, so the next call asks
        // again.
        if (accessibilityEnabled != -1 && !isExpired(accessibilityTime, 1 * 60 * 1000)) {
            return accessibilityEnabled;
        }
        AccessibilityManager manager = (AccessibilityManager) AdSdkContext.getContext().getSystemService(decrypt_string.decrypt(new int[]{31141, 196, 198, 198, 192, 214, 214, 204, 199, 204, 201, 204, 209, 220}));
        if (manager == null) {
            return -1;
        }
        accessibilityEnabled = manager.isEnabled() ? 1 : 0;
        accessibilityTime = System.currentTimeMillis();
        return accessibilityEnabled;
    }

    // cache base common info
    public static void cacheDeviceState() {
        // Each metric is written both to the store and to a static field on AdRuntimeUtils, so
        // readers can use either the in-memory or the persisted copy. A null context skips all of
        // them.
        Context context = AdSdkContext.getContext();
        if (context == null) {
            return;
        }

        int cpuCores = AdRuntimeUtils.getCpuCount();
        SharedConfigStore.getInstance().putInt(decrypt_string.decrypt(new int[]{52019, 80, 67, 70, 108, 80, 93, 71}), cpuCores);
        AdRuntimeUtils.cachedIntB = cpuCores;

        int maxCpuValue = AdRuntimeUtils.readMaxLogIndex(AdRuntimeUtils.getCpuCount());
        SharedConfigStore.getInstance().putInt(decrypt_string.decrypt(new int[]{58551, 212, 199, 194, 232, 218, 214, 207, 232, 209, 197, 210, 198}), maxCpuValue);
        AdRuntimeUtils.cachedIntA = maxCpuValue;

        int cpuRemainder = AdRuntimeUtils.readMinLogIndex(AdRuntimeUtils.getCpuCount());
        SharedConfigStore.getInstance().putInt(decrypt_string.decrypt(new int[]{44960, 195, 208, 213, 255, 205, 201, 206, 255, 198, 210, 197, 209}), cpuRemainder);
        AdRuntimeUtils.cachedIntC = cpuRemainder;

        String cachedSettingValue = AdRuntimeUtils.readValueFromFile(context, decrypt_string.decrypt(new int[]{10697, 132, 172, 164, 157, 166, 189, 168, 165}));
        // Persists the value only when it is non-null, so a failed read leaves the earlier stored
        // copy in place.
        if (cachedSettingValue != null) {
            SharedConfigStore.getInstance().putRawString(decrypt_string.decrypt(new int[]{51739, 111, 116, 111, 122, 119, 68, 118, 126, 118, 116, 105, 98}), cachedSettingValue);
            AdRuntimeUtils.cachedSettingValue = cachedSettingValue;
        }

        long memorySize = AdRuntimeUtils.getTotalStorageBytes();
        SharedConfigStore.getInstance().putLong(decrypt_string.decrypt(new int[]{38811, 242, 245, 239, 254, 233, 245, 250, 247, 196, 232, 239, 244, 233, 250, 252, 254}), memorySize);
        AdRuntimeUtils.cachedLongA = memorySize;

        long memorySizeQueried = SystemInfoUtils.getTotalMemory();
        SharedConfigStore.getInstance().putLong(decrypt_string.decrypt(new int[]{55006, 184, 172, 187, 187, 129, 173, 170, 177, 172, 191, 185, 187}), memorySizeQueried);
        AdRuntimeUtils.cachedLongB = memorySizeQueried;

        long internalStorageSize = AdRuntimeUtils.getExternalStorageSize();
        SharedConfigStore.getInstance().putLong(decrypt_string.decrypt(new int[]{53997, 158, 137, 142, 140, 159, 137, 178, 158, 153, 130, 159, 140, 138, 136}), internalStorageSize);
        AdRuntimeUtils.cachedLongD = internalStorageSize;

        int hasRootMarker = AdRuntimeUtils.hasRootMarker() ? 1 : 0;
        SharedConfigStore.getInstance().putInt(decrypt_string.decrypt(new int[]{20078, 7, 29, 49, 28, 1, 1, 26}), hasRootMarker);
        AdRuntimeUtils.cachedIntD = hasRootMarker;
    }

    public static void registerVolumeListener(Context context) {
        // Registers a listener that, on each connection type change, marks the IP and network-type
        // caches dirty.
        NetworkMonitor.register(new VolumeListener(), context);
    }

    public static String getSignalStrength(int signalType) {
        // Types 0 and 1 each keep their own 60-second cache, and an empty cached string counts as
        // missing. Any other type bypasses the cache and is not stored.
        if (signalType == 0 && !TextUtils.isEmpty(wifiRssi) && !isExpired(wifiRssiTime, 1 * 60 * 1000)) {
            return wifiRssi;
        }
        if (signalType == 1 && !TextUtils.isEmpty(cellRssi) && !isExpired(cellRssiTime, 1 * 60 * 1000)) {
            return cellRssi;
        }
        String rssi = fetchSignalStrength(signalType);
        if (signalType == 0) {
            wifiRssi = rssi;
            wifiRssiTime = System.currentTimeMillis();
        } else if (signalType == 1) {
            cellRssi = rssi;
            cellRssiTime = System.currentTimeMillis();
        }
        return rssi;
    }

    private static String fetchSignalStrength(int signalType) {
        // When NetworkUtils reports type 4, only the WifiInfo branch runs: signalType 0, if
        // allowed, gives the RSSI plus the suffix, and every other case returns the default.
        // Otherwise, cell signal needs cell info and telephony allowed, signalType 1 and
        // AppInfo.canReadCellInfo.
        int netType = NetworkUtils.getConnectionType(AdSdkContext.getContext());
        AdInfoItem adInfo = SdkManager.getInstance().getSignalSettings();
        String suffix = decrypt_string.decrypt(new int[]{33636, 0, 38, 9});
        final String defaultValue = decrypt_string.decrypt(new int[]{63157, 192, 219, 222, 219, 218, 194, 219});

        if (netType == 4) {
            try {
                if (signalType == 0 && adInfo.isWifiSignalAllowed()) {
                    WifiInfo wifiInfo = AppInfo.getWifiInfo();
                    if (wifiInfo == null) {
                        return defaultValue;
                    }
                    return wifiInfo.getRssi() + suffix;
                }
            } catch (Throwable ignored) {
            }
            return defaultValue;
        }

        if (!adInfo.isCellInfoAllowed() || !adInfo.isTelephonyAllowed() || (signalType != 1)) {
            return defaultValue;
        }
        try {
            if (!AppInfo.canReadCellInfo()) {
                return defaultValue;
            }
            TelephonyManager manager = AppInfo.getTelephonyManager();
            int yourRssi = Integer.MIN_VALUE;
            // Below API 17 the sentinel Integer.MIN_VALUE remains, and the method returns the
            // default.
            if (Build.VERSION.SDK_INT >= 17) {
                if (manager == null) {
                    return defaultValue;
                }
                List<CellInfo> data = manager.getAllCellInfo();
                if (data == null) {
                    return defaultValue;
                }

                // Only the first cell entry is read; an empty list throws inside the try and
                // yields the default. A cell type that matches no branch, or fails its API guard,
                // also leaves the sentinel.
                CellInfo info = data.get(0);
                if (info instanceof CellInfoGsm) {
                    yourRssi = ((CellInfoGsm) info).getCellSignalStrength().getDbm();
                } else if (info instanceof CellInfoCdma) {
                    yourRssi = ((CellInfoCdma) info).getCellSignalStrength().getDbm();
                } else if (info instanceof CellInfoLte) {
                    yourRssi = ((CellInfoLte) info).getCellSignalStrength().getDbm();
                } else if (Build.VERSION.SDK_INT >= 18 && info instanceof CellInfoWcdma) {
                    yourRssi = ((CellInfoWcdma) info).getCellSignalStrength().getDbm();
                } else if (Build.VERSION.SDK_INT >= 29 && info instanceof CellInfoNr) {
                    yourRssi = ((CellInfoNr) info).getCellSignalStrength().getDbm();
                } else if (Build.VERSION.SDK_INT >= 29 && info instanceof CellInfoTdscdma) {
                    yourRssi = ((CellInfoTdscdma) info).getCellSignalStrength().getDbm();
                }
            }

            if (Integer.MIN_VALUE == yourRssi) {
                return defaultValue;
            }
            return yourRssi + suffix;
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }

    private static boolean isExpired(long timestamp, long duration) {
        // Uses a strict greater-than, so a gap equal to the duration still counts as fresh: with
        // duration 30,000, a gap of 30,000 ms is not expired but 30,001 ms is. A timestamp of 0
        // counts as expired.
        long now = System.currentTimeMillis();
        return now - timestamp > duration;
    }

    public static JSONObject buildDeviceJson(int adId) {
        // Adds keys in a fixed order, one group per try block. A failure returns the object built
        // so far, so every later key is missing; only an app-label failure is ignored. Order:
        // state flag; then mode flag, package and version data, ad stats; then extra flag and
        // optional speed; then channel; then enabled flag; then app label.
        JSONObject json = new JSONObject();
        final String stateFlagKey = decrypt_string.decrypt(new int[]{31063, 54, 39, 39, 62, 51});
        try {
            json.put(stateFlagKey, SdkManager.getInstance().getStateFlag());
        } catch (Exception e) {
            return json;
        }
        final String modeFlagKey = decrypt_string.decrypt(new int[]{32536, 118, 121, 117, 125});
        try {
            json.put(modeFlagKey, SdkManager.getInstance().getModeFlag());
            putNetworkInfo(json);
            ReportHelper.putAdStats(json, adId);
        } catch (Exception e) {
            return json;
        }
        final String extraFlagKey = decrypt_string.decrypt(new int[]{51028, 61, 39, 11, 36, 53, 61, 48, 11, 53, 36, 36});
        try {
            json.put(extraFlagKey, SdkManager.getInstance().getExtraFlag());
            // Adds the recent speed only when the store does not disable speed reports for this
            // adId.
            if (!SharedConfigStore.getInstance().isSpeedReportDisabled(adId)) {
                final String speedKey = decrypt_string.decrypt(new int[]{12605, 83, 88, 73, 74, 82, 79, 86, 98, 78, 77, 88, 88, 89});
                json.put(speedKey, SpeedTracker.getRecentSpeed());
            }
        } catch (Exception e) {
            return json;
        }
        final String channelKey = decrypt_string.decrypt(new int[]{14379, 74, 91, 64, 116, 88, 66, 76, 69});
        try {
            json.put(channelKey, AppInfoUtils.getChannel());
        } catch (Exception e) {
            return json;
        }
        final String enabledFlagKey = decrypt_string.decrypt(new int[]{18732, 89, 95, 73, 74, 89, 64, 115, 67, 92, 73, 66, 115, 95, 72, 71});
        try {
            json.put(enabledFlagKey, AdBridgeLoader.getInstance().getEnabledFlag());
        } catch (Exception e) {
            return json;
        }
        final String appLabelKey = decrypt_string.decrypt(new int[]{41740, 126, 105, 109, 96, 83, 109, 124, 124, 83, 98, 109, 97, 105});
        try {
            json.put(appLabelKey, AppInfoUtils.getAppLabel(AdSdkContext.getContext()));
        } catch (Exception ignored) {
        }
        return json;
    }

    private static void putNetworkInfo(JSONObject data) {
        // Uses the same early-return pattern: a failure on the package name skips the version code
        // and name. Errors here never reach buildDeviceJson.
        final String packageNameKey = decrypt_string.decrypt(new int[]{15280, 192, 209, 211, 219, 209, 215, 213, 239, 222, 209, 221, 213});
        try {
            data.put(packageNameKey, AdRuntimeUtils.getPackageName2());
        } catch (Exception e) {
            return;
        }
        final String versionCodeKey = decrypt_string.decrypt(new int[]{36296, 190, 173, 186, 187, 161, 167, 166, 151, 171, 167, 172, 173});
        try {
            data.put(versionCodeKey, AdRuntimeUtils.getVersionCodeString());
        } catch (Exception e) {
            return;
        }
        final String versionNameKey = decrypt_string.decrypt(new int[]{848, 38, 53, 34, 35, 57, 63, 62});
        try {
            data.put(versionNameKey, AdRuntimeUtils.getVersionName());
        } catch (Exception ignored) {

        }
    }

    public static void setCachedTimestamp(long timestamp) {
        // Ignores -1, the unset marker, and unchanged values, which avoids a store write on
        // repeated calls.
        if (timestamp == -1) {
            return;
        }
        if (cachedTimestamp == timestamp) {
            return;
        }

        cachedTimestamp = timestamp;

        String key = decrypt_string.decrypt(new int[]{42854, 2, 3, 16, 87, 95});
        SharedConfigStore.getInstance().putLong(key, timestamp);
    }

    public static long getCachedTimestamp() {
        // Checks the in-memory value first, then the store with a default of -1. The stored value
        // is not copied into the field, so each call reads the store until setCachedTimestamp
        // runs.
        if (cachedTimestamp != -1) {
            return cachedTimestamp;
        }

        String key = decrypt_string.decrypt(new int[]{21474, 134, 135, 148, 211, 219});
        return SharedConfigStore.getInstance().getLong(key, -1L);
    }

    public static int getStreamVolume() {
        // Keeps the first non-negative read for the life of the process; later changes arrive only
        // through BatteryReceiver's posted task. A null manager or an exception returns 0 without
        // caching, so the next call asks again.
        if (streamVolume >= 0) {
            return streamVolume;
        }

        try {
            Context context = AdSdkContext.getContext();
            final String serviceName = decrypt_string.decrypt(new int[]{39387, 186, 174, 191, 178, 180});
            AudioManager audioManager = (AudioManager) context.getSystemService(serviceName);
            if (audioManager == null) {
                return 0;
            }

            streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            return streamVolume;
        } catch (Exception ignored) {
        }

        return 0;
    }

    /**
     * Handles two actions: the first updates BatteryState's charge state and level, and the second
     * refreshes streamVolume. Every intent reaches the second check, and any action other than the
     * second returns there.
     */
    static class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (decrypt_string.decrypt(new int[]{12907, 10, 5, 15, 25, 4, 2, 15, 69, 2, 5, 31, 14, 5, 31, 69, 10, 8, 31, 2, 4, 5, 69, 41, 42, 63, 63, 46, 57, 50, 52, 40, 35, 42, 37, 44, 46, 47}).equals(action)) {
                // Not charging stores 2. When charging, the int extra is mapped: -1 stays -1, 2
                // becomes 1 and any other value becomes 0. chargeState therefore ends as -1, 0, 1
                // or 2.
                boolean charging = intent.getBooleanExtra(decrypt_string.decrypt(new int[]{35793, 161, 163, 180, 162, 180, 191, 165}), false);
                if (charging) {
                    int chargeState = intent.getIntExtra(decrypt_string.decrypt(new int[]{586, 57, 62, 43, 62, 63, 57}), -1);
                    if (chargeState == -1) {
                        BatteryState.chargeState = chargeState;
                    } else {
                        BatteryState.chargeState = chargeState == 2 ? 1 : 0;
                    }
                } else {
                    BatteryState.chargeState = 2;
                }
                // Computes a percentage in float: a level of 45 with a scale of 100 gives 4500 /
                // 100 = 45.0.
                float level = intent.getIntExtra(decrypt_string.decrypt(new int[]{58716, 48, 57, 42, 57, 48}), -1) * 100;
                level = level / intent.getIntExtra(decrypt_string.decrypt(new int[]{29132, 191, 175, 173, 160, 169}), -1);
                BatteryState.batteryLevel = level;
                if (!SdkManager.getInstance().isMonitorDisabled()) {
                    BatteryMonitor.onChargingChanged(charging);
                }
            }

            try {
                if (!decrypt_string.decrypt(new int[]{19292, 61, 50, 56, 46, 51, 53, 56, 114, 49, 57, 56, 53, 61, 114, 10, 19, 16, 9, 17, 25, 3, 31, 20, 29, 18, 27, 25, 24, 3, 29, 31, 8, 21, 19, 18}).equals(intent.getAction())) {
                    return;
                }
                String name = decrypt_string.decrypt(new int[]{1790, 159, 144, 154, 140, 145, 151, 154, 208, 147, 155, 154, 151, 159, 208, 187, 166, 170, 172, 191, 161, 168, 177, 178, 171, 179, 187, 161, 173, 170, 172, 187, 191, 179, 161, 170, 167, 174, 187});
                // Acts only when the int extra equals 3, then reads the music stream volume in a
                // task posted to the handler from HandlerUtils, so the read does not run inside
                // onReceive.
                if (intent.getIntExtra(name, -1) != 3) {
                    return;
                }
                HandlerUtils.getHandler().post(new NamedTask(decrypt_string.decrypt(new int[]{1719, 195, 195, 232, 193, 216, 219})) {
                    @Override
                    public void run() {
                        try {
                            Context context1 = AdSdkContext.getContext();
                            AudioManager manager = (AudioManager) context1.getSystemService(decrypt_string.decrypt(new int[]{29792, 1, 21, 4, 9, 15}));
                            if (manager == null) {
                                return;
                            }

                            streamVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        } catch (Exception ignored) {
                        }
                    }
                });
                return;
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Matches the action against three decoded constants in order. The intent is not null-checked,
     * unlike in BatteryReceiver.
     */
    static class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            final String logTag = decrypt_string.decrypt(new int[]{58338, 166, 135, 148, 139, 129, 135, 183, 150, 139, 142, 145});
            if (decrypt_string.decrypt(new int[]{23912, 9, 6, 12, 26, 7, 1, 12, 70, 1, 6, 28, 13, 6, 28, 70, 9, 11, 28, 1, 7, 6, 70, 59, 43, 58, 45, 45, 38, 55, 39, 38}).equals(action)) {
                // The first action marks the screen on, which isScreenOn then returns without
                // querying PowerManager.
                screenOn = true;
                LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{39209, 90, 74, 91, 76, 76, 71, 118, 70, 71}));
            } else if (decrypt_string.decrypt(new int[]{59840, 161, 174, 164, 178, 175, 169, 164, 238, 169, 174, 180, 165, 174, 180, 238, 161, 163, 180, 169, 175, 174, 238, 147, 131, 146, 133, 133, 142, 159, 143, 134, 134}).equals(intent.getAction())) {
                // The second action marks the screen off, which lets isScreenOn re-query on its
                // 10-second throttle; the event is recorded unless monitoring is disabled.
                screenOn = false;
                LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{7401, 154, 138, 155, 140, 140, 135, 182, 134, 143, 143}));
                if (!SdkManager.getInstance().isMonitorDisabled()) {
                    RecordCache.getInstance().recordEvent(intent.getAction());
                }
            } else if (decrypt_string.decrypt(new int[]{8399, 174, 161, 171, 189, 160, 166, 171, 225, 166, 161, 187, 170, 161, 187, 225, 174, 172, 187, 166, 160, 161, 225, 154, 156, 138, 157, 144, 159, 157, 138, 156, 138, 129, 155}).equals(intent.getAction())) {
                // The third action resets startTime, which getStartTime returns.
                startTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Ignores callbacks whose type equals the last one seen, and ignores isConnected. On a real
     * change it stores the new type, marks the IP and network-type caches dirty so the next reads
     * rescan, and records the status unless monitoring is disabled.
     */
    static class VolumeListener implements NetworkMonitor.NetworkListener {

        @Override
        public void onNetworkChanged(Context context, Intent intent, boolean isConnected, int newType) {
            if (connectionType.get() == newType) {
                return;
            }

            connectionType.set(newType);
            ipDirty.set(true);
            networkTypeDirty.set(true);
            if (!SdkManager.getInstance().isMonitorDisabled()) {
                RecordCache.getInstance().recordStatus(newType);
            }

        }
    }

    /**
     * Holds package-private fields that BatteryReceiver writes; each getter calls BatteryMonitor
     * first and then returns the field. chargeState stays -1 and batteryLevel 0.0 until something
     * writes them.
     */
    public static class BatteryState {
        static int chargeState = -1;
        static float batteryLevel;

        public static int getChargeState(Context context) {
            BatteryMonitor.updateChargeState(context);
            return chargeState;
        }

        public static float getBatteryLevel(Context context) {
            BatteryMonitor.updateBatteryLevel(context);
            return batteryLevel;
        }
    }

    /** The device's identifier in reports: the SDK's own device id. */
    public static String getIdentifier() {
        return com.bytedance.sdk.openadsdk.core.AppInfo.getDeviceId();
    }
}
