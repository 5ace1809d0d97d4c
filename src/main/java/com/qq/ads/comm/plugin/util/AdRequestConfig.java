package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Switches and failure counts for the fast (QUIC) connection path. Each request names the route
 * it takes (its Listener); failures on the fast path are counted per route and ad type, and a
 * success on a route clears its counts.
 */
public class AdRequestConfig {
    /** The route a request takes. DIRECT never uses the fast path. */
    public enum Listener {
        DIRECT(0), GENERAL(1), AD_REQUEST(2);

        private final int code;

        Listener(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private static final AdRequestConfig INSTANCE = new AdRequestConfig();

    private final Map<String, AtomicInteger> failCounts = new ConcurrentHashMap<>();
    private volatile boolean initialized;
    private volatile boolean enabled;
    private volatile boolean quicEnabled;
    private volatile boolean debug;
    private volatile int level;

    public static AdRequestConfig getInstance() {
        return INSTANCE;
    }

    /** Reads the switches from the remote config; enabled turns the whole feature on or off. */
    public void init(boolean enabled) {
        this.enabled = enabled;
        refresh();
        initialized = true;
    }

    /** Re-reads the switches after an ad's config has been applied. */
    public void update(AdData2 ad) {
        if (initialized) {
            refresh();
        }
    }

    private void refresh() {
        ConfigManager config = dataStore();
        if (config == null) {
            return;
        }
        quicEnabled = config.getInt("quic_on", 0) == 1;
        debug = config.getInt("quic_debug", 0) == 1;
        level = config.getInt("quic_level", 0);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Whether the fast path may be tried for this route. */
    public boolean isEnabled(Listener listener) {
        return enabled && quicEnabled && listener != null && listener != Listener.DIRECT;
    }

    public boolean isQuicEnabled() {
        return enabled && quicEnabled;
    }

    public boolean isDebug() {
        return debug;
    }

    /** The fast-path level for a URL: 0 when the feature is off or the URL is not http(s). */
    public int getLevel(String url) {
        if (!enabled || url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return 0;
        }
        return level;
    }

    public boolean isWifi() {
        try {
            Context context = PluginRuntime.getInstance().getAppContext();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        } catch (Throwable t) {
            return false;
        }
    }

    /** A success on the route clears its failure counts. */
    public void recordResult(Listener listener) {
        if (listener == null) {
            return;
        }
        String prefix = listener.name() + ":";
        for (String key : failCounts.keySet()) {
            if (key.startsWith(prefix)) {
                failCounts.remove(key);
            }
        }
    }

    /** A failure on the route, with its report code; counted for the route as a whole. */
    public void recordResult(Listener listener, int code) {
        if (listener == null) {
            return;
        }
        counter(key(listener, 0)).incrementAndGet();
    }

    /** Failures recorded for the route (an ad type given adds nothing of its own). */
    public int getFailCount(Listener listener, int adType) {
        if (listener == null) {
            return 0;
        }
        AtomicInteger count = failCounts.get(key(listener, 0));
        return count == null ? 0 : count.get();
    }

    private AtomicInteger counter(String key) {
        AtomicInteger count = failCounts.get(key);
        if (count == null) {
            AtomicInteger created = new AtomicInteger();
            AtomicInteger previous = failCounts.putIfAbsent(key, created);
            count = previous != null ? previous : created;
        }
        return count;
    }

    private static String key(Listener listener, int adType) {
        return listener.name() + ":" + adType;
    }

    private static ConfigManager dataStore() {
        try {
            return PluginRuntime.getInstance().getDataStore();
        } catch (Throwable t) {
            return null;
        }
    }
}
