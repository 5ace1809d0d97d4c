/*
 * Tracks which validated Wi-Fi, cellular and default networks the device has, using
 * ConnectivityManager callbacks. It combines that state with config values to give scores, counts
 * and request-count ranges for multi-network requests. start() must run first: it registers the
 * callbacks once. Only after both registrations succeed does isEnabled() let the guarded query
 * methods return anything but 0, false or their fallback. Both callbacks share one concurrent map
 * keyed by the NETWORK_TYPE constants: updateNetwork fills it and the onLost handlers remove
 * entries. Config keys are picked per ad type through matching if-else chains, and pingServer
 * sends one background HTTP request when isTimeToCheck allows it.
 */
package com.qq.e.comm.plugin.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.constants.ConfigDefaults;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config3.ConfigCenter;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.ads.comm.plugin.util.PrefsStore;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkSelector {
    public static final String TAG = "a";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object
     * to another thread.
     */
    private static volatile NetworkSelector instance;
    /**
     * Goes from false to true at most once, in start(); nothing resets it, so registration is
     * never attempted a second time.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Set only after both callbacks are registered. It is volatile because it is written by the
     * thread calling start() and read by any thread calling the query methods.
     */
    private volatile boolean registered = false;
    /**
     * Keys are NETWORK_TYPE_WIFI, NETWORK_TYPE_CELLULAR and NETWORK_TYPE_ACTIVE. The map is
     * concurrent because the framework callbacks and the public getters can run on different
     * threads.
     */
    private final Map<Integer, Network> networks = new ConcurrentHashMap<>();
    /**
     * Null until registerNetworkCallbacks runs; hasNetworkCapability checks for null before using
     * it.
     */
    private ConnectivityManager connectivityManager;

    private NetworkSelector() {
    }

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists, and the second check stops two racing threads from each creating one.
     */
    public static NetworkSelector getInstance() {
        if (instance == null) {
            synchronized (NetworkSelector.class) {
                if (instance == null) {
                    instance = new NetworkSelector();
                }
            }
        }
        return instance;
    }

    /**
     * All three conditions are needed. The API level check matches the N requirement of
     * registerDefaultNetworkCallback, and registered is false after any failed or skipped
     * registration.
     */
    private boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && started.get() && registered;
    }

    /**
     * The switch is on only when the stored int equals exactly 1; any other value, including the
     * default from ConfigDefaults.SWITCH_ENABLE if it is not 1, turns it off.
     */
    private boolean isConfigEnabled() {
        return PluginRuntime.getInstance().getDataStore()
                .getInt(decrypt_string.decrypt(new int[]{19480, 107, 118, 117, 125}), ConfigDefaults.SWITCH_ENABLE) == 1;
    }

    /**
     * Same pattern as isConfigEnabled under a separate key: true only for a stored value of 1.
     */
    public boolean isDefaultEnabled() {
        return PluginRuntime.getInstance().getDataStore()
                .getInt(decrypt_string.decrypt(new int[]{55726, 221, 192, 221, 205, 202, 195}),
                        ConfigDefaults.DEFAULT_NETWORK_SWITCH) == 1;
    }

    public void start() {
        // The config check comes first, so while the switch is off started stays false and a later
        // call can still register. compareAndSet lets only one caller through after that.
        if (!isConfigEnabled() || !started.compareAndSet(false, true)) {
            return;
        }
        registerNetworkCallbacks();
    }

    /**
     * Gets ConnectivityManager and registers two callbacks: one for validated Wi-Fi or cellular
     * networks, and one for the system default network. A missing manager or an API level below N
     * is reported with code 1; any exception is reported with code 2 and the stack trace. In every
     * failure case registered stays false.
     */
    private void registerNetworkCallbacks() {
        try {
            Context context = PluginRuntime.getInstance().getAppContext();
            connectivityManager = (ConnectivityManager) context.getSystemService(
                    decrypt_string.decrypt(new int[]{27788, 239, 227, 226, 226, 233, 239, 248, 229, 250, 229, 248, 245}));
            if (connectivityManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{3321, 139, 156, 158, 144, 138, 141, 156, 139, 217,
                        159, 152, 144, 149, 156, 157}));
                // Returning here leaves registered false, so every guarded query keeps returning
                // its disabled value.
                MultiNetworkReporter.report(1, null);
                return;
            }
            // Several transport types in one NetworkRequest match a network that has any of them,
            // so this covers both Wi-Fi and cellular. The VALIDATED capability limits the matches
            // to networks whose internet access the system has verified.
            NetworkRequest wifiRequest = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build();
            connectivityManager.registerNetworkCallback(
                    wifiRequest,
                    new ConnectivityManager.NetworkCallback() {
                        // Called for each matching network, including when it first matches. It
                        // passes false, so only the Wi-Fi or cellular entry can change and the
                        // active entry is left alone.
                        @Override
                        public void onCapabilitiesChanged(final Network newNetwork, final NetworkCapabilities nc) {
                            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{1035, 95, 99, 110, 43, 101, 110, 127,
                                    124, 100, 121, 96, 43, 104, 99, 106, 101, 108, 110, 111, 43, 104, 106, 123, 106,
                                    105, 98, 103, 98, 127, 98, 110, 120, 49, 43}) + nc);
                            updateNetwork(newNetwork, nc, false);
                        }

                        @Override
                        public void onLost(final Network network) {
                            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{14544, 132, 184, 181, 240, 190, 181,
                                    164, 167, 191, 162, 187, 240, 185, 163, 240, 188, 191, 163, 164, 240}) + network);
                            // An entry is removed only if it holds this exact network. A loss
                            // reported for an older or unrelated network therefore keeps the
                            // current entries. updateNetwork puts a network into at most one of
                            // these two slots, so checking them in this order is enough.
                            if (network.equals(networks.get(NETWORK_TYPE_WIFI))) {
                                networks.remove(NETWORK_TYPE_WIFI);
                            } else if (network.equals(networks.get(NETWORK_TYPE_CELLULAR))) {
                                networks.remove(NETWORK_TYPE_CELLULAR);
                            }
                            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{572, 95, 83, 82, 72, 93, 85, 82, 89,
                                    78, 28, 85, 79, 28}) + networks);
                        }
                    }
            );
            // Follows whatever network the system uses by default. It passes true so updateNetwork
            // also fills the active slot, and through the transport checks it can refresh the
            // Wi-Fi or cellular slot too.
            ConnectivityManager.NetworkCallback defaultNetworkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onCapabilitiesChanged(final Network newNetwork, final NetworkCapabilities nc) {
                    SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{22979, 151, 171, 166, 227, 167, 166, 165, 162,
                            182, 175, 183, 227, 173, 166, 183, 180, 172, 177, 168, 227, 160, 171, 162, 173, 164, 166,
                            167, 227, 160, 162, 179, 162, 161, 170, 175, 170, 183, 170, 166, 176, 249, 227}) + nc);
                    updateNetwork(newNetwork, nc, true);
                }

                @Override
                public void onLost(final Network network) {
                    SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{42148, 240, 204, 193, 132, 197, 212, 212, 200,
                            205, 199, 197, 208, 205, 203, 202, 132, 202, 203, 132, 200, 203, 202, 195, 193, 214, 132,
                            204, 197, 215, 132, 197, 132, 192, 193, 194, 197, 209, 200, 208, 132, 202, 193, 208, 211,
                            203, 214, 207, 138, 132, 240, 204, 193, 132, 200, 197, 215, 208, 132, 192, 193, 194, 197,
                            209, 200, 208, 132, 202, 193, 208, 211, 203, 214, 207, 132, 211, 197, 215, 132}) + network);
                    // Clears the active slot only when it still holds the lost network, so a late
                    // loss for an earlier default does not erase a newer one. The Wi-Fi and
                    // cellular slots are left to the first callback.
                    Network defaultNetwork = networks.get(NetworkSelector.NETWORK_TYPE_ACTIVE);
                    if (network.equals(defaultNetwork)) {
                        networks.remove(NETWORK_TYPE_ACTIVE);
                    }
                    SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{53476, 135, 139, 138, 144, 133, 141, 138, 129,
                            150, 196, 141, 151, 196}) + networks);
                }
            };
            connectivityManager.registerDefaultNetworkCallback(defaultNetworkCallback);
            // Set last, so isEnabled turns true only if both registrations succeeded. If the
            // second one throws, the first callback stays registered but registered remains false.
            registered = true;
        } catch (Exception e) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{53110, 4, 19, 17, 31, 5, 2, 19, 4, 86, 19, 14, 21, 19,
                    6, 2, 31, 25, 24, 86}) + e);
            ReportParams2 reportParams2 = new ReportParams2();
            // The full stack trace goes into the report parameters under a single key and is sent
            // with failure code 2.
            String message = Log.getStackTraceString(e);
            reportParams2.put(decrypt_string.decrypt(new int[]{17777, 21, 16, 5, 16}), message);
            MultiNetworkReporter.report(2, reportParams2);
        }
    }

    /**
     * Ignores capability updates that lack VALIDATED; a network that loses validation keeps its
     * slot until an onLost removes it. Wi-Fi is tested before cellular, so a network reporting
     * both transports fills only the Wi-Fi slot. Example: the default callback reports a validated
     * Wi-Fi network W, so the Wi-Fi slot and the active slot both become W and getActiveTransport
     * returns 1.
     */
    private void updateNetwork(final Network newNetwork,
                               final NetworkCapabilities nc,
                               boolean isDefaultSelect) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        if (nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                // Writes and logs only when the stored network differs, so repeated capability
                // updates for the same network do not flood the log.
                if (!newNetwork.equals(networks.get(NETWORK_TYPE_WIFI))) {
                    networks.put(NETWORK_TYPE_WIFI, newNetwork);
                    SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{58666, 73, 69, 68, 94, 75, 67, 68, 79, 88, 10,
                            67, 89, 10}) + networks);
                }
            } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    && !newNetwork.equals(networks.get(NETWORK_TYPE_CELLULAR))) {
                networks.put(NETWORK_TYPE_CELLULAR, newNetwork);
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{58666, 73, 69, 68, 94, 75, 67, 68, 79, 88, 10, 67,
                        89, 10}) + networks);
            }

            // The active slot is filled for any validated default network, even one that is
            // neither Wi-Fi nor cellular. In that case getActiveTransport finds no match and
            // returns 4.
            if (isDefaultSelect && !newNetwork.equals(networks.get(NetworkSelector.NETWORK_TYPE_ACTIVE))) {
                networks.put(NetworkSelector.NETWORK_TYPE_ACTIVE, newNetwork);
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{58666, 73, 69, 68, 94, 75, 67, 68, 79, 88, 10, 67,
                        89, 10}) + networks);
            }
        }
    }

    /**
     * Has no isEnabled guard. It returns null until a validated cellular network has been seen,
     * and again after that network is lost.
     */
    public Network getCellularNetwork() {
        return networks.get(NETWORK_TYPE_CELLULAR);
    }

    /**
     * These keys double as the return values of getActiveTransport, where 4 means no active
     * network or one matching neither slot.
     */
    private static final int NETWORK_TYPE_WIFI = 1;
    private static final int NETWORK_TYPE_CELLULAR = 2;
    private static final int NETWORK_TYPE_ACTIVE = 3;


    /**
     * Asks the system for the stored network's current capabilities instead of trusting the map,
     * so a network that has lost validation since it was stored gives false. A missing network, a
     * missing manager, null capabilities or any exception also gives false.
     */
    private boolean hasNetworkCapability(final int transportType) {
        if (!isEnabled()) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return false;
            }
            final Network network = networks.get(transportType);
            if (network == null || connectivityManager == null) {
                return false;
            }
            NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
            return nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (Exception e) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{7415, 144, 146, 131, 215, 153, 146, 131, 128, 152, 133,
                    156, 215})
                    + transportType
                    + decrypt_string.decrypt(new int[]{49034, 170, 239, 242, 233, 239, 250, 254, 227, 229, 228, 170})
                    + e);
            return false;
        }
    }

    /**
     * Compares the active network with the Wi-Fi and cellular entries and returns the matching
     * key. It has no isEnabled guard, but before registration every slot is empty, so the result
     * is 4.
     */
    public int getActiveTransport() {
        Network activeNetwork = networks.get(NETWORK_TYPE_ACTIVE);
        Network wifiNetwork = networks.get(NETWORK_TYPE_WIFI);
        Network cellularNetwork = networks.get(NETWORK_TYPE_CELLULAR);
        if (activeNetwork != null && activeNetwork.equals(wifiNetwork)) {
            return NETWORK_TYPE_WIFI;
        }
        if (activeNetwork != null && activeNetwork.equals(cellularNetwork)) {
            return NETWORK_TYPE_CELLULAR;
        }
        return 4;
    }

    public boolean isWifiAvailable() {
        return hasNetworkCapability(NETWORK_TYPE_WIFI);
    }

    public boolean isCellularAvailable() {
        return hasNetworkCapability(NETWORK_TYPE_CELLULAR);
    }

    /**
     * Returns a (min, max) request-count pair. When the config count is above 1, a stored string
     * for that count is split into two integers, and both must be positive. Example: stored parts
     * 3 and 8 give (3, 8). A value with one part, a non-numeric part or a zero falls through to
     * the built-in ranges.
     */
    private Pair<Integer, Integer> getRange(boolean isWithWifi) {
        int serverCount = ConfigStore.getInt5(
                decrypt_string.decrypt(new int[]{43438, 221, 192, 221, 218, 221}),
                decrypt_string.decrypt(new int[]{1609, 8, 25, 25}),
                decrypt_string.decrypt(new int[]{12136}),
                ConfigDefaults.MULTI_NETWORK_CONFIG);
        if (serverCount > 1) {
            // The count is appended to the key, so each count value can store its own range.
            String key = decrypt_string.decrypt(new int[]{14058, 153, 132, 153, 158, 153, 181}) + serverCount;
            String value = PluginRuntime.getInstance().getDataStore()
                    .getStringOrDefault(key, decrypt_string.decrypt(new int[]{12136}));
            if (!TextUtils.isEmpty(value)) {
                // A parse failure is swallowed here and control falls through to the default
                // ranges.
                try {
                    String[] split = value.split(decrypt_string.decrypt(new int[]{40860, 176}));
                    if (split.length == 2) {
                        int minCount = Integer.parseInt(split[0]);
                        int maxCount = Integer.parseInt(split[1]);
                        if (minCount > 0 && maxCount > 0) {
                            return new Pair<>(minCount, maxCount);
                        }
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        }
        // Fallback ranges: 1000 to 1500 when both networks are in use, otherwise 1500 to 2000.
        if (isWithWifi) {
            return new Pair<>(1000, 1500);
        }
        return new Pair<>(1500, 2000);
    }

    /**
     * 获取多网的请求个数范围
     *
     * @return 参数不匹配时返回 Pair[-1,-1]
     */
    public Pair<Integer, Integer> getRangeForKey(String key) {
        // The first key is accepted only while hasNetworkCapability confirms both Wi-Fi and
        // cellular are validated. The second key needs no network check and uses the ranges for
        // the case without Wi-Fi.
        if (TextUtils.equals(decrypt_string.decrypt(new int[]{12535, 198}), key)
                && isWifiAvailable() && isCellularAvailable()) {
            return getRange(true);
        } else if (TextUtils.equals(decrypt_string.decrypt(new int[]{36054, 228}), key)) {
            return getRange(false);
        }
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{64310, 82, 95, 69, 69, 87, 66, 95, 69, 80, 95, 83, 82, 22,
                87, 88, 79, 22, 82, 83, 90, 87, 79, 22, 66, 95, 91, 83, 22, 85, 89, 88, 82, 95, 66, 95, 89, 88}));
        return new Pair<>(-1, -1);
    }

    /**
     * A stored value above 10000 is used as a lookup key: its decimal string is looked up in
     * ConfigCenter for this ad, with the same default. Example: stored 20001 leads to
     * ConfigCenter.getInt(adData.getAdData(), "20001", 0). A stored value of exactly 10000 or less
     * is returned as it is.
     */
    private int resolveValue(AdData2 adData, String key, int defaultValue) {
        int value = PluginRuntime.getInstance().getDataStore()
                .getInt(key, defaultValue);
        if (value > 10000) {
            return ConfigCenter.getInstance().getInt(adData.getAdData(), String.valueOf(value), defaultValue);
        }
        return value;
    }

    /**
     * The ad-type predicates are tested in a fixed order and the first true one picks the key, so
     * a type matching several uses the earliest. A type matching none returns 0 without any
     * lookup.
     */
    private int loadCount(AdData2 adData) {
        AdType adType = adData.getAdType();
        String key;
        if (adType.isAppAd()) {
            key = decrypt_string.decrypt(new int[]{39619, 176, 182, 176, 172, 160, 160});
        } else if (adType.isDownloadAd()) {
            key = decrypt_string.decrypt(new int[]{60816, 245, 229, 227, 255, 243, 243});
        } else if (adType.isUnionAd()) {
            key = decrypt_string.decrypt(new int[]{41664, 169, 168, 179, 181, 179, 175, 163, 163});
        } else if (adType.isOtherAd()) {
            key = decrypt_string.decrypt(new int[]{56632, 81, 94, 75, 77, 75, 87, 91, 91});
        } else if (adType.isLinkAd()) {
            key = decrypt_string.decrypt(new int[]{7311, 253, 249, 250, 252, 224, 236, 236});
        } else if (adType.isPortraitAd()) {
            key = decrypt_string.decrypt(new int[]{14136, 86, 77, 75, 87, 91, 91});
        } else if (adType.isCpcAd()) {
            key = decrypt_string.decrypt(new int[]{24937, 11, 28, 26, 6, 10, 10});
        } else {
            return 0;
        }
        return resolveValue(adData, key, 0);
    }

    /**
     * Same predicate order as loadCount but with its own key set; getOtherCountFor uses it.
     */
    private int loadOtherCount(AdData2 adData) {
        AdType adType = adData.getAdType();
        String key;
        if (adType.isAppAd()) {
            key = decrypt_string.decrypt(new int[]{64618, 25, 31, 25, 5, 9, 28});
        } else if (adType.isDownloadAd()) {
            key = decrypt_string.decrypt(new int[]{35908, 33, 49, 55, 43, 39, 50});
        } else if (adType.isUnionAd()) {
            key = decrypt_string.decrypt(new int[]{23348, 93, 92, 71, 65, 71, 91, 87, 66});
        } else if (adType.isOtherAd()) {
            key = decrypt_string.decrypt(new int[]{61517, 36, 43, 62, 56, 62, 34, 46, 59});
        } else if (adType.isLinkAd()) {
            key = decrypt_string.decrypt(new int[]{13763, 177, 181, 182, 176, 172, 160, 181});
        } else if (adType.isPortraitAd()) {
            key = decrypt_string.decrypt(new int[]{50335, 241, 234, 236, 240, 252, 233});
        } else if (adType.isCpcAd()) {
            key = decrypt_string.decrypt(new int[]{9495, 117, 98, 100, 120, 116, 97});
        } else {
            return 0;
        }
        return resolveValue(adData, key, 0);
    }

    /**
     * Picks a per-type key in the same predicate order and reads it from ConfigStore together with
     * the strategy, defaulting to 0. An unmatched type returns 0.
     */
    private int getIntConfig(AdType adType, String strategy) {
        String key;
        if (adType.isAppAd()) {
            key = decrypt_string.decrypt(new int[]{160, 211, 213, 211, 207, 195});
        } else if (adType.isDownloadAd()) {
            key = decrypt_string.decrypt(new int[]{52405, 208, 192, 198, 218, 214});
        } else if (adType.isUnionAd()) {
            key = decrypt_string.decrypt(new int[]{39823, 230, 231, 252, 250, 252, 224, 236});
        } else if (adType.isOtherAd()) {
            key = decrypt_string.decrypt(new int[]{1487, 166, 169, 188, 186, 188, 160, 172});
        } else if (adType.isLinkAd()) {
            key = decrypt_string.decrypt(new int[]{53098, 24, 28, 31, 25, 5, 9});
        } else if (adType.isPortraitAd()) {
            key = decrypt_string.decrypt(new int[]{22838, 88, 67, 69, 89, 85});
        } else if (adType.isCpcAd()) {
            key = decrypt_string.decrypt(new int[]{33145, 27, 12, 10, 22, 26});
        } else {
            return 0;
        }
        return ConfigStore.getInt3(key, strategy, 0);
    }


    /**
     * Builds a weighted sum: the per-type value times 100, a multi-network config value times 10,
     * and a strategy config value added as is. Example: values 2, 1 and 3 give 200 + 10 + 3 = 213.
     * Returns 0 when disabled, when adType is null or when strategy is empty.
     */
    public int getScore(final AdType adType, final String strategy) {
        if (!isEnabled() || adType == null || TextUtils.isEmpty(strategy)) {
            return 0;
        }
        int score = getIntConfig(adType, strategy) * 100;
        score += ConfigStore.getInt5(decrypt_string.decrypt(new int[]{33440, 211, 206, 211, 212, 211}),
                decrypt_string.decrypt(new int[]{25102, 79, 94, 94}), decrypt_string.decrypt(new int[]{32037}),
                ConfigDefaults.MULTI_NETWORK_CONFIG) * 10;
        score += ConfigStore.getInt5(decrypt_string.decrypt(new int[]{54983, 180, 169, 180, 183, 164, 164}),
                decrypt_string.decrypt(new int[]{25102, 79, 94, 94}), decrypt_string.decrypt(new int[]{32037}),
                ConfigDefaults.STRATEGY_CONFIG);
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{49017, 28, 23, 12, 20, 89, 26, 22, 29, 28, 89, 16, 10, 89})
                + score);
        return score;
    }

    /**
     * Uses the same guards as getScore but returns only the per-type value, without weighting or
     * the two extra config values.
     */
    public int getSingleScore(AdType adType, String strategy) {
        if (!isEnabled() || adType == null || TextUtils.isEmpty(strategy)) {
            return 0;
        }
        int score = getIntConfig(adType, strategy);
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{61787, 41, 62, 42, 46, 62, 40, 47, 123, 8, 31, 21, 123,
                53, 62, 47, 44, 52, 41, 48, 123, 40, 47, 41, 58, 47, 62, 60, 34, 123}) + score);
        return score;
    }

    /**
     * Returns 0 when disabled or when the ad or its type is null; otherwise it returns loadCount,
     * which may itself follow the above-10000 lookup in resolveValue.
     */
    public int getCountFor(AdData2 adData) {
        if (!isEnabled() || adData == null || adData.getAdType() == null) {
            return 0;
        }
        int count = loadCount(adData);
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{25975, 20, 27, 30, 20, 28, 87, 36, 51, 57, 87, 25, 18, 3,
                0, 24, 5, 28, 87, 4, 3, 5, 22, 3, 18, 16, 14, 87}) + count);
        return count;
    }

    /**
     * Same guards as getCountFor, but reads the separate key set in loadOtherCount.
     */
    public int getOtherCountFor(AdData2 adData) {
        if (!isEnabled() || adData == null || adData.getAdType() == null) {
            return 0;
        }
        int count = loadOtherCount(adData);
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{64547, 64, 79, 74, 64, 72, 3, 112, 103, 109, 3, 77, 70,
                87, 84, 76, 81, 72, 3, 80, 87, 81, 66, 87, 70, 68, 90, 3}) + count);
        return count;
    }

    /**
     * Skips silently when disabled or when the ad or its type is null; only then is the ad type
     * safe to dereference in reportRequest.
     */
    public void reportIfEnabled(AdData2 adData) {
        if (!isEnabled() || adData == null || adData.getAdType() == null) {
            return;
        }
        reportRequest(adData);
    }

    /**
     * Writes 0 under this ad type's key for the given ad through a ConfigStore edit chain. Ad
     * types matching no predicate write nothing.
     */
    private void reportRequest(AdData2 adData) {
        AdType adType = adData.getAdType();
        String key;
        if (adType.isAppAd()) {
            key = decrypt_string.decrypt(new int[]{17345, 178, 180, 178, 174, 162});
        } else if (adType.isDownloadAd()) {
            key = decrypt_string.decrypt(new int[]{11868, 57, 41, 47, 51, 63});
        } else if (adType.isUnionAd()) {
            key = decrypt_string.decrypt(new int[]{13798, 143, 142, 149, 147, 149, 137, 133});
        } else if (adType.isOtherAd()) {
            key = decrypt_string.decrypt(new int[]{9797, 44, 35, 54, 48, 54, 42, 38});
        } else if (adType.isLinkAd()) {
            key = decrypt_string.decrypt(new int[]{33386, 24, 28, 31, 25, 5, 9});
        } else if (adType.isPortraitAd()) {
            key = decrypt_string.decrypt(new int[]{36846, 128, 155, 157, 129, 141});
        } else if (adType.isCpcAd()) {
            key = decrypt_string.decrypt(new int[]{28870, 164, 179, 181, 169, 165});
        } else {
            return;
        }
        ConfigStore.beginEdit()
                .putInt(adData, key, 0)
                .apply();
    }

    /**
     * Returns true only when the stored long is below the configured interval and the strategy
     * config equals 2. A missing stored value defaults to Integer.MAX_VALUE, which no int interval
     * can exceed, so the method then returns false. Example: stored 5 and interval 10 pass the
     * first test, and a strategy value of 2 gives true.
     */
    public boolean isTimeToCheck() {
        long timestamp = PrefsStore.getLong(
                decrypt_string.decrypt(new int[]{45035, 135, 130, 159, 135, 138, 130}),
                Integer.MAX_VALUE);
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{30809, 48, 55, 45, 60, 43, 47, 56, 53, 121, 48, 42, 121})
                + timestamp);
        int timeInterval = PluginRuntime.getInstance().getDataStore()
                .getInt(decrypt_string.decrypt(new int[]{65021, 142, 147, 142, 141, 158, 158, 148}),
                        ConfigDefaults.CHECK_INTERVAL);
        if (timestamp >= timeInterval) {
            return false;
        }
        int allowStrategy = ConfigStore.getInt5(decrypt_string.decrypt(new int[]{13392, 35, 62, 35, 32, 51, 51}),
                decrypt_string.decrypt(new int[]{21200, 145, 128, 128}), decrypt_string.decrypt(new int[]{29336}),
                ConfigDefaults.STRATEGY_CONFIG);
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{60694, 113, 115, 98, 54, 102, 100, 115, 54, 117, 100, 115,
                119, 98, 115, 54, 115, 110, 102, 54, 96, 119, 122, 99, 115, 54}) + allowStrategy);
        return allowStrategy == 2;
    }


    public void pingServer() {
        // The request runs on the background pool because Android forbids network I/O on the main
        // thread. Its outcome is only logged, and only for status 200.
        if (isTimeToCheck()) {
            ThreadPools.BACKGROUND.submit(new Runnable() {
                @Override
                public void run() {
                    //定义请求的URL字符串
                    String httpUrl = decrypt_string.decrypt(new int[]{31084, 4, 24, 24, 28, 31, 86, 67, 67, 1, 5, 66,
                            11, 8, 24, 66, 29, 29, 66, 15, 3, 1, 67, 11, 8, 24, 51, 1, 26, 5, 9, 27, 66, 10, 15, 11});
                    URL url;
                    HttpURLConnection connection;
                    // A failure to build the URL or open the connection ends the task here, so the
                    // finally block below only ever runs with a connection object.
                    try {
                        url = new URL(httpUrl);
                        connection = (HttpURLConnection) url.openConnection();
                    } catch (Exception ignored) {
                        return;
                    }
                    try {
                        connection.setRequestMethod(decrypt_string.decrypt(new int[]{42232, 176, 189, 185, 188}));
                        // getResponseCode sends the request and waits for the status. Any status
                        // other than 200, or any exception, ends the task without logging.
                        int response = connection.getResponseCode();
                        if (response != 200) {
                            return;
                        }
                        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{27440, 64, 66, 85, 16, 83, 66, 85, 81,
                                68, 85, 16, 83, 95, 94, 94, 85, 83, 68, 89, 95, 94, 16, 67, 69, 83, 83, 85, 67, 67}));
                    } catch (Exception e) {
                        return;
                    } finally {
                        // Runs on every path after the connection was opened, including the early
                        // return for a non-200 status, so the connection is always released.
                        connection.disconnect();
                    }
                }
            });
        }
    }
}
