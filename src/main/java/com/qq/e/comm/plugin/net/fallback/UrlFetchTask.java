/*
 * Fetches one URL, preferring the cellular network, and turns the outcome into a JSON result that
 * is also reported. run calls fetchJson, which checks the host against a stored whitelist and
 * makes a reflective check (isMobileDataEnabled). It then binds the request to a cellular Network
 * on API 21+, enables a mobile feature and polls for it on older APIs, or uses the default route.
 * readResponse and followRedirects do the HTTP GET, and each path ends in buildResult, which maps
 * the shared errorState field to a message. errorState is written by many helpers and never reset,
 * so each instance serves a single run.
 */
package com.qq.e.comm.plugin.net.fallback;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.request.UserAgent;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ReflectUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

class UrlFetchTask implements Runnable {

    /**
     * 请求结果的回调
     *
     */
    interface FetchCallback {
        /**
         * Called once per run with the built result, on the thread that ran the task.
         */
        void onFetched(JSONObject data);
    }

    /**
     * 错误状态码
     * 0:正常，1：URL存在问题，2：由于流量原因，不能请求网络，
     * 3：在Android 5.0上由于权限不足，无法切换到蜂窝网络，4：无法切换到蜂窝网络(其它原因)
     * 5: 在Android 5.0以前，路由规则设置错误
     * 6: host 不在白名单中
     *
     */
    private int errorState = 0;
    /**
     * Parsed only in fetchJson, so a malformed value is reported in the result rather than thrown
     * from the constructor.
     */
    private final String targetUrl;
    /**
     * Milliseconds; bounds both Exchanger waits in fetchViaNetwork and the total polling time of
     * waitForMobileConnection.
     */
    private final int networkTimeout;
    private final FetchCallback callback;
    private final ConnectivityManager connectivityManager;
    /**
     * Exact-match host list; never null after construction, and when empty no host passes unless
     * allowAllHosts is set.
     */
    private List<String> allowedHosts;
    /**
     * Set when the stored whitelist equals the same sentinel used as its default, so an unset
     * config lets every host through.
     */
    private boolean allowAllHosts = false;

    /**
     * 构建函数
     */
    UrlFetchTask(String url, FetchCallback callback) {
        this.targetUrl = url;
        this.callback = callback;
        // fetchJson treats a null manager as state 5 and then skips every cellular path.
        connectivityManager = (ConnectivityManager) PluginRuntime.getInstance().getAppContext().getSystemService(decrypt_string.decrypt(new int[]{3751, 196, 200, 201, 201, 194, 196, 211, 206, 209, 206, 211, 222}));
        // Must run before any fetch, since isHostAllowed reads allowedHosts.
        loadHostWhitelist();
        // Falls back to 5000 ms when nothing is stored.
        networkTimeout = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{33751, 180, 185, 165, 163}), 5 * 1000);
    }

    @Override
    public void run() {
        // Blocking network I/O, so this must run off the main thread, as ExtraDataAction arranges
        // through its executor.
        JSONObject result = fetchJson(targetUrl);
        if (callback != null) {
            callback.onFetched(result);
        }
    }

    /**
     * On a non-200 final status, a rejected redirect or any exception this returns the same fixed
     * fallback string, and buildResult decides the state from it. The finally block releases the
     * streams and the connection on every path.
     */
    private String readResponse(URL url, Network network, boolean forceDefault) {
        InputStream in = null;
        ByteArrayOutputStream out = null;
        HttpURLConnection conn = null;
        try {
            conn = openConnection(url, network, forceDefault);
            conn.setRequestMethod("GET");
            // 连接超时
            conn.setConnectTimeout(10 * 1000);
            // 读取超时
            conn.setReadTimeout(10 * 1000);
            conn.setRequestProperty(UserAgent.getUserAgentKey(), UserAgent.getUserAgent());
            // Redirects are followed by hand so each new host is checked against the whitelist; a
            // null return means a redirect was rejected.
            conn = followRedirects(conn, network, forceDefault);
            if (conn != null) {
                // After five redirects the connection still holds a 3xx response, which lands here
                // as non-200.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    in = conn.getInputStream();
                    out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4 * 1024];
                    int count = -1;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    out.flush();
                    // The whole body is buffered before decoding, using the response charset or
                    // else a fixed default.
                    String encoding = getCharset(conn);
                    if (TextUtils.isEmpty(encoding)) {
                        encoding = decrypt_string.decrypt(new int[]{11338, 31, 30, 12, 103, 114});
                    }
                    return out.toString(encoding);
                }
            }
            return decrypt_string.decrypt(new int[]{22879});
        } catch (Exception e) {
            SdkLogger.logError(e.getMessage(), e);
            return decrypt_string.decrypt(new int[]{22879});
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Extracts the charset parameter case-insensitively; e.g. text/html; Charset="UTF-8" splits
     * into two parts, the second trims to Charset="UTF-8", substring(8) keeps the quoted value and
     * removing the quotes yields UTF-8. Returns null when the header or parameter is absent.
     */
    private String getCharset(HttpURLConnection conn) {
        String contentType = conn.getContentType();
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                param = param.trim();
                if (param.regionMatches(true, 0, "charset=", 0, 8)) {
                    return param.substring(8).replace("\"", "").trim();
                }
            }
        }
        return null;
    }

    /**
     * Passes no Network, so the connection uses the default route, after a route check in
     * openConnection when forceDefault is false on API below 21.
     */
    private String readUrl(URL url,  boolean forceDefault) {
        return readResponse(url, null, forceDefault);
    }

    /**
     * Follows at most five 301/302/303 responses, reopening each hop through openConnection with
     * the same network and flag so the original transport choice is kept.
     */
    private HttpURLConnection followRedirects(HttpURLConnection conn, Network network, boolean forceDefault) throws IOException {
        if (conn == null) {
            return null;
        }
        final int connectTimeout = conn.getConnectTimeout();
        final int readTimeout = conn.getReadTimeout();
        // Captured before connect because request properties can no longer be read once connected;
        // they are replayed onto each new hop together with both timeouts.
        final Map<String, List<String>> headers = conn.getRequestProperties();
        int followRedirectCount = 0;
        while (followRedirectCount < 5) {
            int code;
            try {
                conn.connect();
                code = conn.getResponseCode();
            } catch (IndexOutOfBoundsException e) {
                conn.disconnect();
                throw new IOException(e.getMessage());
            } catch (IOException e) {
                conn.disconnect();
                throw e;
            }
            if (code != HttpURLConnection.HTTP_MOVED_TEMP && code != HttpURLConnection.HTTP_MOVED_PERM && code != HttpURLConnection.HTTP_SEE_OTHER) {
                break;
            }
            String location = conn.getHeaderField(decrypt_string.decrypt(new int[]{5202, 62, 61, 49, 51, 38, 59, 61, 60}));
            conn.disconnect();
            URL redirectUrl = new URL(conn.getURL(), location);
            // Each hop is rechecked, so a whitelisted first host cannot redirect to an unlisted
            // one.
            if (!isHostAllowed(redirectUrl.getHost())) {
                errorState = 6;
                return null;
            }
            conn = openConnection(redirectUrl, network, forceDefault);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            if (headers != null) {
                for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                    String key = header.getKey();
                    List<String> values = header.getValue();
                    if (values != null && !values.isEmpty()) {
                        for (String value : values) {
                            conn.addRequestProperty(key, value);
                        }
                    }
                }
            }
            // The counter rises only on a followed redirect; any other status breaks out with conn
            // already connected.
            followRedirectCount++;
        }
        return conn;
    }

    /**
     * Builds the returned JSON from the response text plus a nested object holding errorState and
     * its message, and reports event 1130009 with errorState as the code. An empty response
     * overrides any earlier state with 1, so the earlier cause is lost in that case.
     */
    private JSONObject buildResult(String result) {
        String resultKey = decrypt_string.decrypt(new int[]{40871, 202, 212, 192});
        if (TextUtils.isEmpty(result)) {
            errorState = 1;
        }
        String errorMsg = null;
        // States outside 0 to 6 get the default message.
        switch (errorState) {
            case 0:
                errorMsg = decrypt_string.decrypt(new int[]{4418, 82757, 94752, 93715, 94110, 98648, 98577, 95058, 82909});
                break;
            case 1:
                errorMsg = decrypt_string.decrypt(new int[]{25634, 72563, 72446, 127291, 126925});
                break;
            case 2:
                errorMsg = decrypt_string.decrypt(new int[]{12922, 84865, 90322, 85291, 85158, 87376, 114084, 86495});
                break;
            case 3:
                errorMsg = decrypt_string.decrypt(new int[]{34934, 126358, 121457, 125716, 128807, 128682, 71788, 71717, 126773, 73254});
                break;
            case 4:
                errorMsg = decrypt_string.decrypt(new int[]{41020, 127547, 115550, 122733, 122592, 77862, 77935, 77241, 116170});
                break;
            case 5:
                errorMsg = decrypt_string.decrypt(new int[]{21749, 67314, 79767, 76708, 76329, 115951, 115878, 69060, 121296});
                break;
            case 6:
                errorMsg = decrypt_string.decrypt(new int[]{14311, 90168, 91114, 96746, 90319, 82330, 91114, 91314, 221}) + targetUrl;
                break;
            default:
                errorMsg = decrypt_string.decrypt(new int[]{18441});
                break;
        }
        JSONObject data = new JSONObject();
        try {
            data.putOpt(decrypt_string.decrypt(new int[]{24941, 31, 8, 30, 29, 2, 3, 30, 8}), result);
            JSONObject extraMsg = new JSONObject();
            extraMsg.putOpt(decrypt_string.decrypt(new int[]{35465, 234, 230, 237, 236}), errorState);
            extraMsg.putOpt(resultKey, errorMsg);
            data.putOpt(decrypt_string.decrypt(new int[]{55539, 150, 139, 135, 129, 146}), extraMsg);
        } catch (JSONException e) {
            // On failure the partly filled object is still returned and reported.
            SdkLogger.logError(e.getMessage(), e);
        }
        ReportParams2 params = new ReportParams2();
        if (!TextUtils.isEmpty(errorMsg)) {
            params.put(resultKey, errorMsg);
        }
        ReportManager.report(1130009, null, errorState, params);
        return data;
    }
    /**
     * 用于Android 5.0及以上，切换网络
     */
    private JSONObject fetchViaNetwork(final URL url) {
        // Asks for a cellular network with internet capability; the Exchanger hands the Network
        // from the callback thread to this one, both sides waiting at most networkTimeout ms.
        final NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build();
        final Exchanger<Network> exchanger = new Exchanger<Network>();
        final ConnectivityManager.NetworkCallback networkCallback =new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network candidate) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{9808, 63, 62, 17, 38, 49, 57, 60, 49, 50, 60, 53, 106, 112, 96592, 98203, 92463, 86904, 82720, 83262, 88321, 88204}));
                try {
                    // If this thread arrives after the caller gave up, its wait also times out and
                    // is only logged; the caller has already moved on with state 4.
                    exchanger.exchange(candidate, networkTimeout, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    SdkLogger.logError(e.getMessage(), e);
                }
                super.onAvailable(candidate);
            }
        };
        Network network = null;
        boolean registered = false;
        try {
            // Without the required permission this throws SecurityException, mapped to state 3.
            connectivityManager.requestNetwork(request, networkCallback);
            registered = true;
            // Null is offered in return; a timeout leaves network null.
            network = exchanger.exchange(null, networkTimeout, TimeUnit.MILLISECONDS);
        } catch (SecurityException se) {
            errorState = 3;
        } catch (Exception e) {
            SdkLogger.logError(e.getMessage(), e);
        }
        if (network == null) {
            // State 4 covers timeouts and other failures, but never replaces an earlier state 3.
            if (errorState == 0) {
                errorState = 4;
            }
        }
        // The read still happens with a null network, through openConnection's default path, so a
        // failed switch degrades to the default route instead of aborting. The callback is
        // unregistered only after the read, keeping the cellular request alive during it.
        JSONObject data = buildResult(readResponse(url, network, false));
        if (registered) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        return data;
    }

    /**
     * 加载授权的HOST
     */
    private void loadHostWhitelist() {
        ConfigManager configManager = PluginRuntime.getInstance().getDataStore();
        // The default value doubles as the allow-all sentinel compared just below.
        String hosts = configManager.getStringOrDefault(decrypt_string.decrypt(new int[]{7993, 90, 87, 75, 81, 78}), decrypt_string.decrypt(new int[]{29940, 222}));
        try {
            if (!TextUtils.isEmpty(hosts)) {
                if (decrypt_string.decrypt(new int[]{29940, 222}).equals(hosts)) {
                    allowAllHosts = true;
                } else {
                    // Arrays.asList gives a fixed-size list, which suffices since the list is only
                    // read.
                    String[] hostArray = hosts.split(decrypt_string.decrypt(new int[]{19609, 181}));
                    if (hostArray != null) {
                        allowedHosts = Arrays.asList(hostArray);
                    }
                }
            }
        } catch (Exception e) {
            SdkLogger.logError(decrypt_string.decrypt(new int[]{31409, 68812, 77500, 76260, 127826, 72993, 74624, 128916}), e);
        }
        // An empty setting or an exception leaves the list null, so an empty one replaces it and
        // isHostAllowed needs no null check.
        if (allowedHosts == null) {
            allowedHosts = new ArrayList<String>();
        }
    }

    private boolean isHostAllowed(String host) {
        // Case-sensitive exact match; a subdomain of a listed host does not pass.
        return allowAllHosts || allowedHosts.contains(host);
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {// NOPMD
            }
        }
    }

    /**
     * Resolves the given host name, which may need a DNS lookup, then asks for a route to it on
     * the given network type; a resolution failure yields false.
     */
    private boolean checkHostRoute(int networkType, String url) {
        InetAddress targetAddress = null;
        try{
            targetAddress = InetAddress.getByName(url);
        } catch (Exception e){
        }
        if (targetAddress != null) {
            return requestRouteToHost(networkType, targetAddress);
        }
        return false;
    }

    /**
     * Invoked by reflection; any non-Boolean result counts as no route.
     */
    private boolean requestRouteToHost(int networkType, InetAddress targetAddress) {
        Class<?>[] argsCls = new Class[]{int.class, InetAddress.class};
        Method method = ReflectUtil.getMethod(ConnectivityManager.class, decrypt_string.decrypt(new int[]{41837, 31, 8, 28, 24, 8, 30, 25, 63, 2, 24, 25, 8, 57, 2, 37, 2, 30, 25, 44, 9, 9, 31, 8, 30, 30}), true, argsCls);
        Object result = ReflectUtil.invokeMethod(connectivityManager, method, true, new Object[]{networkType, targetAddress});
        if (result instanceof Boolean) {
            return ((Boolean) result).booleanValue();
        }
        return false;
    }

    /**
     * forceDefault always uses the default route, while a supplied Network binds the connection to
     * it. With no network on API below 21, a route check for type 5 runs first, and a failed check
     * only records state 5 while the connection still opens.
     */
    private HttpURLConnection openConnection(URL url, Network network, boolean forceDefault) throws IOException {
        URLConnection connection;
        if (!forceDefault) {
            if (network != null) {
                connection = network.openConnection(url);
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    boolean valid = checkHostRoute(5, url.getHost());
                    if (!valid) {
                        errorState = 5;
                    }
                }
                connection = url.openConnection();
            }
        } else {
            connection = url.openConnection();
        }
        return (HttpURLConnection) connection;
    }

    /**
     * A malformed URL reports state 1 at once. A null manager (5), an unlisted host (6) or a
     * failed mobile-data check (2) records its state and still fetches over the default route at
     * the end; otherwise the cellular path for the API level is taken.
     */
    private JSONObject fetchJson(String target) {
        JSONObject json;
        URL url = null;
        try {
            url = new URL(target);
        } catch (MalformedURLException malformedUrlException) {
            errorState = 1;
            // State 1 is already set, and this fixed string goes through buildResult as the
            // response text.
            json = buildResult(decrypt_string.decrypt(new int[]{11900}));
            return json;
        }
        if (connectivityManager == null) {
            errorState = 5;
        } else {
            String host = url.getHost();
            if (!isHostAllowed(host)) {
                errorState = 6;
            } else {
                if (!isMobileDataEnabled()) {
                    errorState = 2;
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        return fetchViaNetwork(url);
                    } else {
                        return fetchViaLegacy(url);
                    }
                }
            }
        }
        // forceDefault true skips both the bound network and the legacy route check.
        return buildResult(readUrl(url, true));
    }

    /**
     * Enables a mobile feature, then polls until connected; either failure records its state and
     * forces the default route for the read.
     */
    private JSONObject fetchViaLegacy(URL url) {
        boolean forceDefault = false;
        if (!startNetworkFeature(ConnectivityManager.TYPE_MOBILE, decrypt_string.decrypt(new int[]{20054, 51, 56, 55, 52, 58, 51, 30, 31, 6, 4, 31}))) {
            errorState = 5;
            forceDefault = true;
        } else {
            if (!waitForMobileConnection()) {
                errorState = 4;
                forceDefault = true;
            }
        }
        return buildResult(readUrl(url, forceDefault));
    }

    /**
     * A non-Boolean result is treated as enabled, so the cellular path is still tried.
     */
    private boolean isMobileDataEnabled() {
        Class<?>[] cls = new Class[]{};
        Method method = ReflectUtil.getMethod(ConnectivityManager.class, decrypt_string.decrypt(new int[]{41874, 245, 247, 230, 223, 253, 240, 251, 254, 247, 214, 243, 230, 243, 215, 252, 243, 240, 254, 247, 246}), true, cls);
        Object result = ReflectUtil.invokeMethod(connectivityManager, method, true, new Object[]{});
        if(result instanceof Boolean){
            return ((Boolean) result).booleanValue();
        }
        return true;
    }

    /**
     * A non-Integer result or an Integer of -1 counts as failure; any other code means success.
     */
    private boolean startNetworkFeature(int networkType, String feature) {
        Class<?>[] argsCls = new Class[]{int.class, String.class};
        Method method = ReflectUtil.getMethod(ConnectivityManager.class, decrypt_string.decrypt(new int[]{44417, 242, 245, 224, 243, 245, 212, 242, 232, 239, 230, 207, 228, 245, 246, 238, 243, 234, 199, 228, 224, 245, 244, 243, 228}), true, argsCls);
        Object result = ReflectUtil.invokeMethod(connectivityManager, method, true, new Object[]{networkType, feature});
        if (result instanceof Integer) {
            return ((Integer) result).intValue() != -1;
        }
        return false;
    }

    /**
     * Polls TYPE_MOBILE_HIPRI 25 times with a sleep of networkTimeout/25 after each try; with the
     * 5000 ms default that is 200 ms per try, about 5 s in all. A null NetworkInfo ends the wait
     * at once.
     */
    private boolean waitForMobileConnection() {
        final int times = 25;
        final int waitInterval = networkTimeout / times;
        for (int i = 0; i < times; i++) {
            NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI);
            if (info == null) {
                return false;
            }
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
            SystemClock.sleep(waitInterval);
        }
        return false;
    }
}
