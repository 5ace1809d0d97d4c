/*
 * Gathers network facts for the plugin and follows HTTP redirects by hand. On Android N and later,
 * registerNetworkCallback installs a default-network callback that keeps the shared volatile
 * networkType field current, and getNetworkType simply returns that field. Before N,
 * getNetworkType queries ConnectivityManager on each call through detectNetworkType. Cellular
 * generations come from classifyNetworkType, which prefers TelephonyManager's network type and
 * falls back to the active NetworkInfo subtype. followRedirects reopens connections itself for up
 * to a configured number of hops and reports the outcome through ReportManager, while several
 * methods read remote integer switches from the plugin data store.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.request.UrlRewriter;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.device.DeviceInfo;
import com.qq.e.comm.plugin.device.NetworkType;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import yaq.gdtadv;

public class NetworkUtil {
    private static final String TAG = "t0";
    /**
     * Fixed once at class load; it selects between polling and callback-driven network tracking.
     */
    private static final boolean isPreNougat = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    private static volatile boolean initialized;
    private static volatile int maxRetries;
    private static volatile String baseRegex;
    private static volatile String regex;
    private static volatile Pattern regexPattern;
    private static volatile Pattern baseRegexPattern;
    /**
     * Read once at class load: only a stored value of exactly 1 makes it true, and a missing value
     * gives false.
     */
    private static final boolean useNewNetworkType;
    private static long lastCheckTime;
    /**
     * Written from ConnectivityManager callback threads and read by getNetworkType, hence
     * volatile; it holds NONE until registerNetworkCallback has set it.
     */
    private static volatile NetworkType networkType;

    static {
        initialized = false;
        maxRetries = 2;
        baseRegex = decrypt_string.decrypt(new int[]{63654});
        regex = baseRegex;
        // Flag 2 is Pattern.CASE_INSENSITIVE; both patterns start out compiled from the same
        // string.
        regexPattern = Pattern.compile(regex, 2);
        baseRegexPattern = Pattern.compile(baseRegex, 2);
        useNewNetworkType = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{61018, 61, 59, 59, 42, 63}), 0) == 1;
        lastCheckTime = 0L;
        networkType = NetworkType.NONE;
    }

    // Returns 10013 when the service state of the data subscription matches one of the markers, else the given type.
    private static int resolveNetworkSubtype(final Context context, int anInt) {
        // If the permission check fails, the incoming type is returned unchanged.
        if (PluginRuntime.getInstance().getPrefs().checkPermissionGranted()) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(decrypt_string.decrypt(new int[]{26825, 185, 161, 166, 167, 172}));
                ServiceState serviceState = null;
                // The id is -1 below Android N, which skips the per-subscription lookup and goes
                // straight to the default getServiceState.
                final int dataSubscriptionId = getDataSubscriptionId();
                if (dataSubscriptionId != -1) {
                    final String methodName = decrypt_string.decrypt(new int[]{28727, 80, 82, 67, 100, 82, 69, 65, 94, 84, 82,
                            100, 67, 86, 67, 82, 113, 88, 69, 100, 66, 85, 68, 84, 69, 94, 85, 82, 69});
                    try {
                        // The per-subscription ServiceState comes from a TelephonyManager method
                        // looked up by reflection with an int parameter; any failure is printed
                        // and leaves serviceState null, so the default lookup below still runs.
                        final Method declaredMethod = TelephonyManager.class.getDeclaredMethod(methodName, Integer.TYPE);
                        declaredMethod.setAccessible(true);
                        serviceState = (ServiceState)declaredMethod.invoke(telephonyManager, dataSubscriptionId);
                    }
                    catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                if (serviceState == null) {
                    serviceState = telephonyManager.getServiceState();
                }
                // The match is made on the ServiceState's toString text; a null state leaves the
                // type as passed.
                if (serviceState != null && containsStateMarker(serviceState.toString())) {
                    anInt = 10013;
                }
            }
            catch (Throwable t2) {
                // Any throwable, including a SecurityException from the telephony calls, leaves
                // anInt at the value passed in.
                t2.printStackTrace();
            }
        }
        return anInt;
    }

    public static String getNetworkSubtypeName() {
        final Context appContext = PluginRuntime.getInstance().getAppContext();
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager)appContext.getSystemService(decrypt_string.decrypt(new int[]{48166, 69, 73, 72, 72, 67, 69, 82, 79, 80, 79, 82, 95}));
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Returns null when there is no active network at all.
            if (activeNetworkInfo == null) {
                return null;
            }
            // getType() 0 is ConnectivityManager.TYPE_MOBILE, so Wi-Fi and every other transport
            // also give null.
            if (activeNetworkInfo.getType() != 0) {
                return null;
            }
            final TelephonyManager telephonyManager = (TelephonyManager)appContext.getSystemService(decrypt_string.decrypt(new int[]{48709, 53, 45, 42, 43, 32}));
            int networkType;
            try {
                networkType = telephonyManager.getNetworkType();
            }
            catch (Exception ex) {
                // A failure counts as 0, which triggers the NetworkInfo subtype fallback just
                // below.
                networkType = 0;
            }
            if (networkType == 0) {
                networkType = activeNetworkInfo.getSubtype();
            }
            // The switch defaults to 1, so this branch is on unless it is set otherwise. Its
            // result carries no prefix, unlike the line after it. For example, TelephonyManager
            // type 13 on Android 10 gives "10013" if the state marker matches and "13" if not,
            // while type 3 gives the prefix followed by "3".
            if (networkType == 13 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{29220, 74, 87, 69, 17, 67}), 1) == 1) {
                networkType = resolveNetworkSubtype(appContext, networkType);
                return String.valueOf(networkType);
            }
            return decrypt_string.decrypt(new int[]{37868}) + networkType;
        }
        catch (Exception ex2) {
            // Any exception gives null, the same as having no mobile network.
            return null;
        }
    }

    public static HttpURLConnection followRedirects(final HttpURLConnection httpURLConnection) throws IOException {
        // Passing a null Network makes every hop open through URL.openConnection.
        return followRedirects(httpURLConnection, null);
    }

    // Follows 301/302/303 redirects manually, carrying over timeouts and request headers.
    public static HttpURLConnection followRedirects(final HttpURLConnection httpURLConnection, final Network network) throws IOException {
        if (httpURLConnection == null) {
            return null;
        }
        // The hop limit comes from the data store and defaults to 3. Trace with 3: A returns 302
        // at i=0, B returns 302 at i=1, C returns 200 at i=2 and breaks, and C is returned with a
        // report of 2 hops. If C also redirects, i reaches 3 and the call throws. A limit of 0
        // throws before anything connects.
        final int maxRedirects = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{52588, 4, 24, 24, 28, 62, 9, 8, 5, 30, 9, 15, 24, 33, 13, 20}), 3);
        final int connectTimeout = httpURLConnection.getConnectTimeout();
        final int readTimeout = httpURLConnection.getReadTimeout();
        // Timeouts and headers are captured from the original before any connect, because each new
        // connection starts with default settings and getRequestProperties throws
        // IllegalStateException once a connection is connected.
        final Map<String, List<String>> requestProperties = httpURLConnection.getRequestProperties();
        HttpURLConnection connection = httpURLConnection;
        int i = 0;
        for (; i < maxRedirects; i++) {
            int responseCode;
            try {
                connection.connect();
                responseCode = connection.getResponseCode();
            }
            catch (IndexOutOfBoundsException ex) {
                // Only connections opened here are disconnected; the caller's original connection
                // is left for the caller to close.
                if (connection != httpURLConnection) {
                    connection.disconnect();
                }
                // IndexOutOfBoundsException is rethrown as IOException, so callers only have to
                // handle the declared exception type.
                throw new IOException(ex.getMessage());
            }
            catch (IOException ex) {
                if (connection != httpURLConnection) {
                    connection.disconnect();
                }
                throw ex;
            }
            // Any non-redirect code, including error codes, ends the loop, and that connection is
            // returned still connected.
            if (!isRedirectCode(responseCode)) {
                break;
            }
            // The redirect header must be read before disconnect, because the response is
            // discarded afterwards.
            final String headerField = connection.getHeaderField(decrypt_string.decrypt(new int[]{9396, 216, 219, 215, 213,
                    192, 221, 219, 218}));
            connection.disconnect();
            final String rewriteUrl = UrlRewriter.rewriteUrl(headerField, 4);
            // Resolving against the current URL lets relative redirect targets work.
            final URL redirectUrl = new URL(connection.getURL(), rewriteUrl);
            // When a Network is given on API 21 or later, each hop stays bound to that network.
            if (network != null && Build.VERSION.SDK_INT >= 21) {
                connection = (HttpURLConnection)network.openConnection(redirectUrl);
            }
            else {
                connection = (HttpURLConnection)redirectUrl.openConnection();
            }
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            if (requestProperties != null) {
                // Every value of a multi-valued header is re-added with addRequestProperty, so no
                // value is lost on the new connection.
                for (final Map.Entry<String, List<String>> entry : requestProperties.entrySet()) {
                    final String s = entry.getKey();
                    final List<String> list = entry.getValue();
                    if (list != null && !list.isEmpty()) {
                        final Iterator<String> iterator2 = list.iterator();
                        while (iterator2.hasNext()) {
                            connection.addRequestProperty(s, iterator2.next());
                        }
                    }
                }
            }
        }
        if (i == maxRedirects) {
            // When the limit is reached, report 100322 carries the limit, and the thrown message
            // names the limit and the last URL tried.
            ReportManager.report(100322, null, Integer.valueOf(maxRedirects));
            throw new IOException(decrypt_string.decrypt(new int[]{21845, 29, 33, 33, 37, 0, 7, 25, 22, 58, 59, 59, 48, 54, 33, 60, 58,
                    59, 117, 48, 45, 54, 48, 48, 49, 117, 56, 52, 45, 117, 39, 48, 49, 60, 39, 48, 54, 33, 117}) + maxRedirects
                    + decrypt_string.decrypt(new int[]{24889, 25}) + String.valueOf(connection.getURL()));
        }
        // Only runs that followed at least one hop report 100342, along with the hop count and the
        // start and end URLs.
        if (i > 0) {
            final ReportParams2 reportParams2 = new ReportParams2();
            reportParams2.put(decrypt_string.decrypt(new int[]{17681, 121, 101, 101, 97, 78, 119, 99, 126, 124}), httpURLConnection.getURL().toString());
            reportParams2.put(decrypt_string.decrypt(new int[]{15408, 88, 68, 68, 64, 111, 68, 95}), connection.getURL().toString());
            ReportManager.report(100342, null, Integer.valueOf(i), reportParams2);
        }
        return connection;
    }

    public static void registerNetworkCallback(final Context context) {
        // Before Android N nothing is registered, and getNetworkType polls instead. Each call on N
        // or later registers another callback.
        if (NetworkUtil.isPreNougat) {
            return;
        }
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(decrypt_string.decrypt(new int[]{19765, 86, 90, 91, 91, 80, 86, 65, 92, 67, 92, 65, 76}));
            connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(final Network network) {
                    final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    NetworkType type;
                    if (networkCapabilities == null) {
                        type = NetworkType.NONE;
                    }
                    else {
                        // Transport 1 is NetworkCapabilities.TRANSPORT_WIFI and 0 is
                        // TRANSPORT_CELLULAR. A network with neither transport returns early and
                        // keeps the previous value.
                        if (networkCapabilities.hasTransport(1)) {
                            NetworkUtil.networkType = NetworkType.WIFI;
                            return;
                        }
                        if (!networkCapabilities.hasTransport(0)) {
                            return;
                        }
                        type = classifyNetworkType(connectivityManager);
                    }
                    NetworkUtil.networkType = type;
                }

                @Override
                public void onCapabilitiesChanged(final Network network, final NetworkCapabilities networkCapabilities) {
                    NetworkType networkType;
                    if (networkCapabilities == null) {
                        networkType = NetworkType.NONE;
                    }
                    else {
                        // Only cellular capability changes update the value; other changes, Wi-Fi
                        // included, keep whatever was stored before.
                        if (!networkCapabilities.hasTransport(0)) {
                            return;
                        }
                        networkType = classifyNetworkType(connectivityManager);
                    }
                    NetworkUtil.networkType = networkType;
                }

                @Override
                public void onLost(final Network network) {
                    NetworkUtil.networkType = NetworkType.NONE;
                }
            });
            // Seeds the value straight after registration, so readers do not wait for the first
            // callback.
            NetworkUtil.networkType = detectNetworkType();
        }
        catch (Exception ex) {
            // If registration or the initial detection throws, the value resets to NONE.
            NetworkUtil.networkType = NetworkType.NONE;
        }
    }

    public static void recordConnection(final HttpURLConnection httpURLConnection, final URL url) {
        gdtadv.getVresult(435, 1, httpURLConnection, url);
    }

    public static boolean isRedirectCode(final int n) {
        // Codes 307 and 308 are not treated as redirects, so followRedirects returns those
        // responses to its caller.
        return n == 302 || n == 301 || n == 303;
    }

    private static boolean containsStateMarker(final String s) {
        // Null or empty text gives false; otherwise the result is true if either of two fixed
        // substrings appears.
        return !TextUtils.isEmpty(s) && (s.contains(decrypt_string.decrypt(new int[]{47408, 94, 66, 99, 68, 81, 68, 85,
                13, 126, 127, 100, 111, 98, 117, 99, 100, 98, 121, 115, 100, 117, 116}))
                || s.contains(decrypt_string.decrypt(new int[]{32608, 14, 18, 51, 20, 1, 20, 5, 93, 35, 47, 46, 46, 37,
                35, 52, 37, 36})));
    }

    private static boolean checkUrl(final URL url) {
        return gdtadv.getZresult(436, 1, url);
    }

    public static Pair<HttpURLConnection, Boolean> openConnectionPair(final HttpURLConnection httpURLConnection, final URL url) {
        return (Pair<HttpURLConnection, Boolean>)gdtadv.getobjresult(437, 1, httpURLConnection, url);
    }

    public static NetworkType getNetworkType() {
        // On N and later this is the cached field, which stays NONE until registerNetworkCallback
        // has run.
        if (NetworkUtil.isPreNougat) {
            return detectNetworkType();
        }
        return NetworkUtil.networkType;
    }

    private static NetworkType classifyNetworkType(final ConnectivityManager connectivityManager) {
        int n = 0;
        final DeviceInfo prefs = PluginRuntime.getInstance().getPrefs();
        // Without runtime prefs or the permission, TelephonyManager is skipped and n stays 0.
        if (prefs != null && prefs.checkPermissionGranted()) {
            final TelephonyManager telephonyManager = (TelephonyManager)PluginRuntime.getInstance().getAppContext().getSystemService(decrypt_string.decrypt(new int[]{10602, 26, 2, 5, 4, 15}));
            try {
                n = telephonyManager.getNetworkType();
            }
            catch (Exception ex) {}
        }
        // A telephony type of 0 falls back to the active NetworkInfo subtype.
        if (n == 0) {
            try {
                final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    n = activeNetworkInfo.getSubtype();
                }
            }
            catch (Throwable t) {}
        }
        // Cases are TelephonyManager network-type codes. For example, 1 maps to NET_2G, 3 maps to
        // NET_3G, and 13 or 20 map to NET_4G; 0 and any code not listed map to NONE.
        switch (n) {
            case 1:
            case 2:
            case 16: {
                return NetworkType.NET_2G;
            }
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 17: {
                return NetworkType.NET_3G;
            }
            case 13:
            case 15:
            case 18:
            case 19:
            case 20: {
                return NetworkType.NET_4G;
            }
            default: {
                return NetworkType.NONE;
            }
        }
    }

    private static NetworkType detectNetworkType() {
        try {
            final Context appContext = PluginRuntime.getInstance().getAppContext();
            final ConnectivityManager connectivityManager = (ConnectivityManager)appContext.getSystemService(decrypt_string.decrypt(new int[]{27373, 142, 130, 131, 131, 136, 142, 153, 132, 155, 132, 153, 148}));
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return NetworkType.NONE;
            }
            // Type 0 is ConnectivityManager.TYPE_MOBILE and 1 is TYPE_WIFI; any other type, or any
            // exception, gives NONE.
            final int type = activeNetworkInfo.getType();
            if (type == 0) {
                return classifyNetworkType(connectivityManager);
            }
            if (type == 1) {
                return NetworkType.WIFI;
            }
        }
        catch (Exception ex) {}
        return NetworkType.NONE;
    }

    private static int getDataSubscriptionId() {
        // -1 is the marker that resolveNetworkSubtype checks for to skip the per-subscription
        // lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return -1;
    }

    public static boolean isNetworkConnected() {
        final Context appContext = PluginRuntime.getInstance().getAppContext();
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager)appContext.getSystemService(decrypt_string.decrypt(new int[]{30500, 71, 75, 74, 74, 65, 71, 80, 77, 82, 77, 80, 93}));
            if (connectivityManager != null) {
                final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // Both isConnected and a CONNECTED state are required; a null manager, a null
                // network or any throwable gives false.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        catch (Throwable t) {
            return false;
        }
        return false;
    }

    /** Other names that callers use: isNetworkConnected, and the network subtype's name. */
    public static boolean isConnected() {
        return isNetworkConnected();
    }

    public static String getNetworkInfo() {
        return getNetworkSubtypeName();
    }
}
