/*
 * Tracks how network requests for one scene turn out and, when failures pile up or a response
 * header announces newer settings, asks a LocationReporter to report again; it also rewrites
 * request hosts through a host map taken from the current settings. init must run first, because
 * it stores the context, builds the SettingsStore that getConfig reads and restores the saved
 * version. preload handles finished responses and onPreloadError handles thrown exceptions. Both
 * count distinct failing paths and addresses and, once the ReportConfig thresholds are met, post a
 * refresh message that the main-thread handler turns into doRefresh. Failures of mapped target
 * hosts are also counted per host, and rewriteUrl stops rewriting to a target that has reached
 * three failures.
 */
package com.bytedance.sdk.component.lb.preload;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.f.http.Request2;
import com.bytedance.sdk.component.f.http.Response2;
import com.bytedance.sdk.component.lb.log.Logger3;
import com.bytedance.sdk.component.lb.log.NetworkUtils;
import com.common.decrypt_string;

import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 预连接管理器
 *
 */
public class PreloadController {
    /**
     * Elapsed-realtime stamp, in milliseconds, of the last report doRefresh started. It starts at
     * 0 and is read and written only inside doRefresh, which uses it to throttle non-forced
     * refreshes.
     */
    private long lastFetchTime = 0;

    // 初始化标记
    private boolean initialized = false;

    // 服务端下发的版本
    private int version = 0;

    /**
     * A header time must be strictly greater than this value to replace it, so it only ever grows.
     * init restores it from preferences, and it is saved again whenever addLocationParams accepts
     * a newer one.
     */
    private long versionTime = 19700101000L; // 1970年1月1日

    // 统计错误总数
    private int errorCount = 0;

    // 统计错误路径
    private HashMap<String, Integer> failedPaths = new HashMap<>();

    // 统计错误IP
    private HashMap<String, Integer> failedHosts = new HashMap<>();

    // 统计错误总数
    private int retryCount = 0;

    // 统计错误路径
    private HashMap<String, Integer> pendingPaths = new HashMap<>();

    // 统计错误IP
    private HashMap<String, Integer> pendingUrls = new HashMap<>();

    // 上下文
    private Context context;

    // 场景编码
    private int scene;

    // 任务
    private LocationReporter task;

    // 监听器
    private PreloadListener listener;

    // 预连接开关
    private boolean enabled;

    /**
     * Fixed by init. When false, preload, onPreloadError and addLocationParams return at once and
     * no saved version is loaded, but rewriteUrl still applies the host map.
     */
    private boolean preloadEnabled = true;

    private PreloadController() {
    }

    /**
     * Each controller is bound to one scene code, which names its preferences file and is passed
     * to the task factory; init still has to be called before any settings apply.
     */
    public PreloadController(int scene) {
        this.scene = scene;
    }

    /**
     * The scene code is appended to a fixed prefix, so controllers for different scenes keep their
     * saved version and time in separate SharedPreferences files.
     */
    public String getPrefsName() {
        return decrypt_string.decrypt(new int[]{56007,179,179,169,162,179,152,179,169,164,152,164,168,169,161,174,160,}) + scene;
    }

    public LocationReporter getTask() {
        return task;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setListener(PreloadListener listener) {
        this.listener = listener;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Turns on the host-map parameters of the settings (see isParamsEnabled). */
    public void setOfflineModuleEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public boolean isParamsEnabled() {
        return isEnabled();
    }

    /** Called before new settings are applied: failures counted against the old hosts are dropped. */
    public void prepare() {
        clearHostFailures();
    }

    public String getPreferencesName() {
        return getPrefsName();
    }

    /** Where the module keeps its values: the host app's listener. */
    public PreloadListener getStore() {
        return listener;
    }

    public PreloadListener getListener() {
        return listener;
    }

    /**
     * Drops every per-host failure count, so a target host that checkHostBlocked had been skipping
     * can be rewritten to again. It locks the same monitor as preload and onPreloadError, whose
     * calls update this map.
     */
    public synchronized void clearHostFailures() {
        hostFailures.clear();
    }

    // 按 Host 统计失败次数
    private Map<String, Integer> hostFailures = new HashMap<>();

    /**
     * Bound to the main looper, so doRefresh always runs on the main thread whichever thread
     * posted the message. Message code 10000 is the only one it acts on, and setRefreshScheduled
     * checks for that code to detect a refresh that is already pending.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10000) {
                // arg1 carries the force flag set by setRefreshScheduled: 1 bypasses the time
                // window in doRefresh, 0 respects it.
                boolean force = msg.arg1 != 0;
                doRefresh(force);
            }
        }
    };

    /**
     * The body runs once per instance, so later calls change nothing, even with a different
     * context or flag. Until it has run there is no session, getConfig returns null, and no host
     * map or thresholds apply.
     */
    public synchronized void init(Context context, boolean preloadEnabled) {
        if (!initialized) {
            this.context = context;
            this.preloadEnabled = preloadEnabled;
            this.session = new SettingsStore(context, preloadEnabled, scene);
            // The saved version is restored only when counting is enabled; otherwise version and
            // versionTime keep their initial values.
            if (preloadEnabled) {
                loadVersionFromPrefs();
            }
            Logger3.log(decrypt_string.decrypt(new int[]{37821,233,243,254,240,220,211,220,218,216,207,}),
                    decrypt_string.decrypt(new int[]{41767,78,73,78,83,115,73,68,11,7,78,84,106,70,78,73,119,85,72,68,29,7,}) + preloadEnabled
                            + decrypt_string.decrypt(new int[]{59791,175,255,253,224,237,234,204,226,235,181,175,}) + version
                            + decrypt_string.decrypt(new int[]{58331,251,171,169,180,185,190,141,190,169,168,178,180,181,225,251,}) + versionTime);
            // The task created here is the one getTask returns. doRefresh asks the factory for a
            // fresh reporter on each run instead of reusing this one.
            task = PreloadTaskFactory.getInstance().createLocationReporter(scene, this.context);
            initialized = true;
        }
    }

    /**
     * 从本地sp文件中读取版本及版本时间
     */
    private void loadVersionFromPrefs() {
        // Reads from the scene's private preferences file. Missing keys fall back to 0 and to the
        // same initial time the field starts with, so a first run behaves as if nothing had been
        // saved.
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        version = prefs.getInt(decrypt_string.decrypt(new int[]{2628,48,42,39,27,52,54,43,38,33,27,39,41,32,}), 0);
        versionTime = prefs.getLong(decrypt_string.decrypt(new int[]{9953,149,143,130,190,145,147,142,131,132,190,151,132,147,146,136,142,143,}), 19700101000L);
    }

    private SettingsStore session;

    /**
     * Returns null before init. Every caller treats null as "no settings" and skips its work.
     */
    public ReportConfig getConfig() {
        if (session != null) {
            return session.getConfig();
        }
        return null;
    }

    /**
     * Keys are original hosts and values are the hosts to use instead. rewriteUrl looks up by key,
     * while recordHostHit and checkHostBlocked count failures against the values.
     */
    public Map<String, String> getHostMapping() {
        ReportConfig config = getConfig();
        if (config != null) {
            return config.stringParams;
        }
        return null;
    }

    public SettingsStore getSession() {
        return session;
    }

    /**
     * 改写URL：将 URL 的域名替换成对应key - value的value
     *
     * @param url 原始URL
     * @return 改写后URL
     *
     */
    public String rewriteUrl(String url) {
        // Empty URLs and URLs containing any of the three excluded substrings are returned
        // unchanged.
        if (!TextUtils.isEmpty(url) && !url.contains(decrypt_string.decrypt(new int[]{43980,227,162,169,184,187,163,190,167,227,171,169,184,147,162,169,184,187,163,190,167,}))
                && !url.contains(decrypt_string.decrypt(new int[]{44134,73,1,3,18,57,2,9,11,7,15,8,21,73,16,82,}))
                && !url.contains(decrypt_string.decrypt(new int[]{12368,127,57,53,35,127,35,32,53,53,52,}))) {
            String protocol = null;
            String host = null;
            try {
                // A malformed URL leaves protocol and host null, and the check below then returns
                // the URL unchanged.
                URL urlObj = new URL(url);
                protocol = urlObj.getProtocol();
                host = urlObj.getHost();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // Only the two accepted schemes are rewritten; anything else falls through to
            // returning the input.
            if (!TextUtils.isEmpty(protocol) && (decrypt_string.decrypt(new int[]{53596,52,40,40,44,}).equals(protocol) || decrypt_string.decrypt(new int[]{31088,24,4,4,0,3,}).equals(protocol))
                    && !TextUtils.isEmpty(host)) {
                // If the mapped target for this host has already failed three times, the URL keeps
                // its original host. This lasts until clearHostFailures empties the map or a
                // request to the target succeeds.
                if (checkHostBlocked(host)) {
                    Logger3.log(decrypt_string.decrypt(new int[]{41668,144,138,135,137,165,170,165,163,161,182,}), decrypt_string.decrypt(new int[]{48028,244,253,242,248,240,249,212,243,239,232,209,253,236,236,245,242,251,176,188,200,210,223,188,244,243,239,232,188,250,253,245,240,248,188,242,233,241,188,243,234,249,238,188,240,245,241,245,232,166,188,}) + host);
                    return url;
                }
                Map<String, String> dns = getHostMapping();
                if (dns != null && dns.containsKey(host)) {
                    String reqUrl = dns.get(host);
                    if (!TextUtils.isEmpty(reqUrl)) {
                        Logger3.log(decrypt_string.decrypt(new int[]{41668,144,138,135,137,165,170,165,163,161,182,}), decrypt_string.decrypt(new int[]{46399,87,94,81,91,83,90,119,80,76,75,114,94,79,79,86,81,88,19,31,82,94,75,92,87,19,31,80,77,86,88,86,81,5,31,}) + url);
                        // The prefix is the scheme, a fixed separator and the host, and only a URL
                        // that starts with exactly that prefix is changed. replaceFirst reads the
                        // prefix as a regular expression, but since the URL starts with it, the
                        // match at index 0 is the one replaced. A URL carrying user info before
                        // the host does not start with the prefix and stays as it is.
                        String reqSubstr = protocol + decrypt_string.decrypt(new int[]{42506,48,37,37,}) + host;
                        String targetSubstr = protocol + decrypt_string.decrypt(new int[]{42506,48,37,37,}) + reqUrl;
                        if (url.startsWith(reqSubstr)) {
                            url = url.replaceFirst(reqSubstr, targetSubstr);
                        }
                        Logger3.log(decrypt_string.decrypt(new int[]{41668,144,138,135,137,165,170,165,163,161,182,}), decrypt_string.decrypt(new int[]{31659,195,202,197,207,199,206,227,196,216,223,230,202,219,219,194,197,204,135,139,223,202,217,204,206,223,145,139,}) + url);
                    }
                } else {
                    Logger3.log(decrypt_string.decrypt(new int[]{41668,144,138,135,137,165,170,165,163,161,182,}), decrypt_string.decrypt(new int[]{25199,7,14,1,11,3,10,39,0,28,27,34,14,31,31,6,1,8,67,79,1,0,2,14,27,12,7,85,79,}) + host);
                }
            }
        }
        return url;
    }

    /**
     * 根据响应结果统计错误，达到阈值时触发配置刷新
     *
     * @param request  当前response对应的请求
     * @param response 当前response
     *
     */
    public synchronized void preload(Request2 request, Response2 response) {
        // A null request or response, disabled counting, no network or an unparsable URL all
        // return before any counter moves.
        if (request != null && response != null) {
            if (!preloadEnabled) {
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(context)) {
                return;
            }

            URL url = null;
            try {
                url = request.url().toUrl();
            } catch (Exception ignored) {

            }
            if (url == null) {
                return;
            }
            String requestScheme = url.getProtocol();
            String requestHost = url.getHost();
            String requestPath = url.getPath();

            // Resolves the host by name on the calling thread, which may block on DNS. A failed
            // lookup yields the fallback value, and an empty result ends the method below.
            String requestAddr = resolveHostAddress(request);
            int statusCode = response.code();

            if (!decrypt_string.decrypt(new int[]{44030,150,138,138,142,}).equals(requestScheme) && !decrypt_string.decrypt(new int[]{49224,32,60,60,56,59,}).equals(requestScheme)) {
                return; // 不支持的协议
            }
            if (TextUtils.isEmpty(requestAddr)) {
                return;
            }
            Logger3.log(decrypt_string.decrypt(new int[]{32846,26,0,13,3,47,32,47,41,43,60,}), decrypt_string.decrypt(new int[]{6209,46,47,19,36,50,49,46,47,50,36,109,97,52,51,45,123,97,}) + requestScheme + decrypt_string.decrypt(new int[]{14330,192,213,213,}) + requestHost + decrypt_string.decrypt(new int[]{52119,180,}) + requestAddr + decrypt_string.decrypt(new int[]{43298,1,}) + statusCode);

            ReportConfig config = getConfig();
            // Version headers are read only when the settings ask for it. This happens before, and
            // independently of, the status counting.
            if (config != null && config.useLocation) {
                addLocationParams(response, requestHost);
            }

            if (config != null) {

                Logger3.log(decrypt_string.decrypt(new int[]{63743,171,177,188,178,158,145,158,152,154,141,}),
                        decrypt_string.decrypt(new int[]{52479,144,145,173,154,140,143,144,145,140,154,211,223,138,141,147,223,146,158,139,156,151,154,155,197,223,}) + requestScheme + decrypt_string.decrypt(new int[]{865,91,78,78,}) + requestHost + decrypt_string.decrypt(new int[]{43435,136,}) + requestAddr + decrypt_string.decrypt(new int[]{41427,240,}) + statusCode
                                + decrypt_string.decrypt(new int[]{25409,97,}) + errorCount + decrypt_string.decrypt(new int[]{55347,16,}) + failedPaths.size() + decrypt_string.decrypt(new int[]{3967,92,}) + failedHosts.size()
                                + decrypt_string.decrypt(new int[]{50951,39,}) + retryCount + decrypt_string.decrypt(new int[]{44710,133,}) + pendingPaths.size() + decrypt_string.decrypt(new int[]{56510,157,}) + pendingUrls.size());
                // A status of 0 or below counts as neither success nor failure.
                if (statusCode > 0) {
                    // 2xx/3xx 是成功；否则为报错，统计错误
                    if (isSuccessStatus(statusCode)) {
                        // Any 2xx or 3xx response clears both failure groups, so the thresholds
                        // need failures with no success in between.
                        if (this.errorCount > 0 || this.retryCount > 0) {
                            resetCounters();
                        }
                        resetHostCount(requestHost);
                    } else if (!isStatusListed(statusCode)) {
                        // retryCount counts every failing response. The two maps, whose values
                        // stay 0, act as sets of distinct paths and distinct resolved addresses.
                        this.retryCount++;
                        this.pendingPaths.put(requestPath, 0);
                        this.pendingUrls.put(requestAddr, 0);
                        // All three thresholds must be met together. For example, with maxSize 5,
                        // priority 2 and level 1, five failing responses spread over two paths on
                        // one address trigger a refresh, while five on a single path do not.
                        if (retryCount >= config.maxSize && this.pendingPaths.size()>= config.priority && this.pendingUrls.size()>= config.level) {
                            Logger3.log(decrypt_string.decrypt(new int[]{33151,43,49,60,50,30,17,30,24,26,13,}),
                                    decrypt_string.decrypt(new int[]{58171,84,85,105,94,72,75,84,85,72,94,23,27,78,73,87,27,95,84,110,75,95,90,79,94,1,27,}) + requestScheme + decrypt_string.decrypt(new int[]{33013,207,218,218,}) + requestHost + decrypt_string.decrypt(new int[]{9449,202,}) + requestAddr + decrypt_string.decrypt(new int[]{60605,158,}) + statusCode);
                            // Requests an immediate, non-forced refresh, which doRefresh may still
                            // skip inside its time window. The counters are reset even then.
                            setRefreshScheduled(false,0L);
                            resetCounters();
                        }
                        // Runs on every counted failure, whether or not the threshold fired. It
                        // adds to the per-host count only when this host is a target value in the
                        // map.
                        recordHostHit(requestHost);
                    }
                }
            }
            return;
        }
        return;
    }

    /**
     * Returns the fallback string when the request has no URL or the lookup throws. Otherwise it
     * returns the textual address of the host as resolved by InetAddress.getByName.
     */
    private String resolveHostAddress(Request2 request) {
        String ip = decrypt_string.decrypt(new int[]{8827,});
        if (request != null && request.url() != null && request.url().toUrl() != null) {
            try {
                ip = InetAddress.getByName(request.url().toUrl().getHost()).getHostAddress();
            } catch (Exception e) {
            }
        }
        return ip;
    }

    /**
     * 记录 Host 失败次数
     */
    private void recordHostHit(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        Map<String, String> dns = getHostMapping();
        // Hosts that are not a value of the map are ignored, so only rewrite targets build up
        // counts. The map is read afresh on each call, so a changed map changes which hosts count.
        if (dns == null || !dns.containsValue(host)) {
            return;
        }
        // The first failure stores 1 and each later one adds 1; counts never go down here.
        if (hostFailures.get(host) == null) {
            hostFailures.put(host, 1);
        } else {
            int count = hostFailures.get(host);
            hostFailures.put(host, count + 1);
        }
    }

    /**
     * 重置 Host 计数
     */
    private void resetHostCount(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        // Zeroes the count rather than removing it, and only for hosts already present, so a host
        // that only ever succeeds never gains an entry.
        if (!hostFailures.containsKey(host)) {
            return;
        }
        hostFailures.put(host, 0);
    }

    /**
     * 检查 Host 是否被屏蔽
     */
    private synchronized boolean checkHostBlocked(String host) {
        Map<String, String> dns = getHostMapping();
        if (dns == null) {
            return false;
        }
        // The lookup is by the original host, but the count checked is that of its mapped target,
        // and three or more failures block it. For example, a target that has failed twice is
        // still used; after its third failure it is blocked.
        String reqUrl = dns.get(host);
        if (TextUtils.isEmpty(reqUrl)) {
            return false;
        }
        // 如果映射后的Host失败的个数大于等于3,则视为屏蔽
        if (hostFailures.get(reqUrl) != null && hostFailures.get(reqUrl) >= 3) {
            String msg = decrypt_string.decrypt(new int[]{24039,143,134,137,131,139,130,175,136,148,147,170,134,151,151,142,137,128,203,199,179,169,164,199,143,136,148,147,199,129,134,142,139,131,199,137,146,138,199,136,145,130,149,199,139,142,138,142,147,221,199,}) + host;
            Logger3.log(decrypt_string.decrypt(new int[]{29537,53,47,34,44,0,15,0,6,4,19,}), msg);
            return true;
        }
        return false;
    }

    /**
     * 上报预连接错误
     *
     * @param request  当前response对应的请求
     * @param exception  异常信息
     *
     */
    public synchronized void onPreloadError(Request2 request, Exception exception) {
        // A null request, URL or exception, disabled counting, no network, an unparsable URL, an
        // unsupported scheme or missing settings all return without counting. Unlike preload, an
        // empty resolved address does not stop counting and is recorded like any other address.
        if (request == null || request.url() == null) {
            return;
        }
        if (exception == null) {
            return;
        }
        // 如果未启用，则直接返回
        if (!preloadEnabled) {
            return;
        }
        // 检查网络可用性
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        URL url = null;
        try {
            url = request.url().toUrl();
        } catch (Exception ignored) {

        }
        if (url == null) {
            return;
        }
        // 解析请求
        String requestScheme = url.getProtocol();
        String requestHost = url.getHost();
        String requestPath = url.getPath();
        String requestAddr = resolveHostAddress(request);

        if (!decrypt_string.decrypt(new int[]{28480,40,52,52,48,}).equals(requestScheme) && !decrypt_string.decrypt(new int[]{2135,63,35,35,39,36,}).equals(requestScheme)) {
            return; // 不支持的协议
        }
        ReportConfig config = getConfig();
        if (config == null) {
            return;
        }

        Logger3.log(decrypt_string.decrypt(new int[]{28108,152,130,143,129,173,162,173,171,169,190,}), decrypt_string.decrypt(new int[]{10441,166,167,140,187,187,166,187,229,233,188,187,165,233,164,168,189,170,161,172,173,243,233,}) + requestScheme + decrypt_string.decrypt(new int[]{49621,239,250,250,}) + requestHost + decrypt_string.decrypt(new int[]{28557,174,}) + requestAddr
                + decrypt_string.decrypt(new int[]{10589,126,125,}) + errorCount + decrypt_string.decrypt(new int[]{20501,54,}) + failedPaths.size() + decrypt_string.decrypt(new int[]{11628,79,}) + failedHosts.size()
                + decrypt_string.decrypt(new int[]{12258,194,}) + retryCount + decrypt_string.decrypt(new int[]{4526,141,}) + pendingPaths.size() + decrypt_string.decrypt(new int[]{49646,205,}) + pendingUrls.size());
        // Exceptions use their own counter and their own path and address sets, separate from the
        // status failures in preload, with thresholds maxCount, retryCount and threadCount. A
        // success seen in preload also resets this group.
        this.errorCount++;
        this.failedPaths.put(requestPath, 0);
        this.failedHosts.put(requestAddr, 0);
        // 达到阈值时触发刷新并清空计数
        if (errorCount >= config.maxCount && failedPaths.size() >= config.retryCount && failedHosts.size() >= config.threadCount) {
            Logger3.log(decrypt_string.decrypt(new int[]{45809,165,191,178,188,144,159,144,150,148,131,}), decrypt_string.decrypt(new int[]{20322,13,12,39,16,16,13,16,78,66,23,16,14,66,6,13,55,18,3,22,7,88,66,}) + requestScheme + decrypt_string.decrypt(new int[]{19004,6,19,19,}) + requestHost + decrypt_string.decrypt(new int[]{19877,134,}) + requestAddr);
            setRefreshScheduled(false,0L);
            resetCounters();
        }
        // Counted after any reset, so a target's per-host count keeps growing across threshold
        // refreshes.
        recordHostHit(requestHost);
    }

    /**
     * 根据响应头更新本地版本信息，必要时安排刷新
     *
     * @param response 当前response
     *
     */
    private void addLocationParams(Response2 response, String requestHost) {
        if (response == null) {
            return;
        }
        if (!preloadEnabled) {
            return;
        }
        // 检查服务器版本和时间，如果更新、则更新本地版本
        String locationState = response.header(decrypt_string.decrypt(new int[]{2703,251,225,236,162,236,226,235,}), null);
        if (TextUtils.isEmpty(locationState)) {
            Logger3.log(decrypt_string.decrypt(new int[]{65366,2,24,21,27,55,56,55,49,51,36,}), decrypt_string.decrypt(new int[]{60336,216,209,222,212,220,213,228,222,211,224,194,223,210,213,156,144,222,223,144,192,194,223,210,213,224,194,223,196,223,156,144,}) + requestHost);
            return;
        }
        String separator = decrypt_string.decrypt(new int[]{6186,106,});
        String[] split = locationState.split(separator);
        // The value must split into exactly two parts: a version number, then a version time.
        if (split == null || split.length != 2) {
            Logger3.log(decrypt_string.decrypt(new int[]{65366,2,24,21,27,55,56,55,49,51,36,}), decrypt_string.decrypt(new int[]{8126,214,223,208,218,210,219,234,208,221,238,204,209,220,219,146,158,206,204,209,220,219,238,204,209,202,209,158,219,204,204,146,158,}) + requestHost);
            return;
        }
        int readVersion = 0;
        long readVersionTime = 0L;
        // If either parse fails, readVersionTime stays 0. The comparison below then discards it,
        // because the stored time only ever grows from its positive initial value.
        try {
            readVersion = Integer.parseInt(split[0]);
            readVersionTime = Long.parseLong(split[1]);
        } catch (Throwable t) {
            t.printStackTrace();
            Logger3.log(decrypt_string.decrypt(new int[]{65366,2,24,21,27,55,56,55,49,51,36,}), decrypt_string.decrypt(new int[]{49770,2,11,4,14,6,15,62,4,9,58,24,5,8,15,70,74,26,24,5,8,15,58,24,5,30,5,74,15,18,9,15,26,30,70,74,}) + requestHost);
        }
        Logger3.log(decrypt_string.decrypt(new int[]{65366,2,24,21,27,55,56,55,49,51,36,}), decrypt_string.decrypt(new int[]{41444,140,133,138,128,136,129,176,138,135,180,150,139,134,129,200,196,136,139,135,133,136,222,196,}) + this.version + separator + this.versionTime + decrypt_string.decrypt(new int[]{27978,106,57,60,56,112,106,}) + readVersion
                + separator + readVersionTime + decrypt_string.decrypt(new int[]{49610,234,}) + requestHost);
        // 如果线上版本小于等于本地版本，则不处理
        if (readVersionTime <= this.versionTime) {
            return;
        }
        // 更新本地版本数据
        this.version = readVersion;
        this.versionTime = readVersionTime;
        // The fields change at once, while apply writes the preferences asynchronously. init
        // restores these values on the next start.
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        prefs.edit().putInt(decrypt_string.decrypt(new int[]{9507,87,77,64,124,83,81,76,65,70,124,64,78,71,}), readVersion).putLong(decrypt_string.decrypt(new int[]{52490,126,100,105,85,122,120,101,104,111,85,124,111,120,121,99,101,100,}), readVersionTime).apply();
        // 如果服务器端下发了重置版本，则在随机延迟后强制刷新
        if (this.version == 10000) {
            ReportConfig config = getConfig();
            if (config == null) {
                return;
            }
            // 如果是重置，则获取下次上报的随机时间
            long randomTime = 0;
            // The delay is a whole number of seconds below intervalSeconds, converted to
            // milliseconds, so an interval of 60 gives 0 to 59000 ms. An interval of 0 or less
            // leaves the delay at 0, and the refresh is sent at once.
            Random random = new Random(System.currentTimeMillis());
            if (config.intervalSeconds > 0) {
                randomTime = random.nextInt(config.intervalSeconds) * 1000L;
            }
            Logger3.log(decrypt_string.decrypt(new int[]{65366,2,24,21,27,55,56,55,49,51,36,}), decrypt_string.decrypt(new int[]{35742,246,255,240,250,242,251,202,240,253,206,236,241,252,251,178,190,235,238,250,255,234,251,221,241,240,248,247,249,190,250,251,242,255,231,164,190,}) + randomTime + decrypt_string.decrypt(new int[]{49610,234,}) + requestHost);
            // If a refresh message is already pending, this forced one is dropped.
            setRefreshScheduled(true,randomTime);
        }
    }

    private void setRefreshScheduled(boolean hasMessage, long delay) {
        // At most one refresh message is queued at a time. While one is pending, later requests
        // are ignored, even if they ask for a forced refresh or a different delay.
        if (handler.hasMessages(10000)) {
            return;
        }
        Message message = handler.obtainMessage();
        message.what = 10000;
        message.arg1 = hasMessage ? 1 : 0;
        // A delay of 0 or less posts the message to the main looper without waiting.
        if (delay > 0) {
            handler.sendMessageDelayed(message, delay);
        } else {
            handler.sendMessage(message);
        }
    }

    private void doRefresh(boolean hasMessage) {
        ReportConfig config = getConfig();
        if (config == null) {
            return;
        }
        String msg = decrypt_string.decrypt(new int[]{43248,148,159,165,128,148,145,132,149,162,149,157,159,132,149,220,208,}) + hasMessage;
        Logger3.log(decrypt_string.decrypt(new int[]{29235,103,125,112,126,82,93,82,84,86,65,}), msg);
        // -------------时间间隔检查-----------------
        long now = SystemClock.elapsedRealtime();
        // A forced refresh always runs, while a normal one runs only once cacheExpireSeconds have
        // passed since the last run. For example, with 300 seconds, a last run at 1,000,000 ms and
        // now at 1,200,000 ms, the sum 1,300,000 is above now, so the refresh is skipped. Because
        // lastFetchTime starts at 0 and elapsedRealtime counts from boot, the first normal refresh
        // is skipped only if the device booted less than one window ago.
        if (!hasMessage && (lastFetchTime + (config.cacheExpireSeconds * 1000L)) > now) {
            Logger3.log(decrypt_string.decrypt(new int[]{29235,103,125,112,126,82,93,82,84,86,65,}), decrypt_string.decrypt(new int[]{9539,39,44,22,51,39,34,55,38,17,38,46,44,55,38,111,99,55,42,46,38,99,47,42,46,42,55,}));
        } else {
            // The stamp is set before reporting, so the window restarts whether or not the report
            // then succeeds.
            lastFetchTime = now;
            LocationReporter task = PreloadTaskFactory.getInstance().createLocationReporter(scene, context);
            task.triggerReport();
        }
    }

    /**
     * 重置所有错误计数
     *
     */
    private void resetCounters() {
        // Clears the exception group and the status group together; per-host failure counts are
        // left alone.
        Logger3.log(decrypt_string.decrypt(new int[]{18503,19,9,4,10,38,41,38,32,34,53,}), decrypt_string.decrypt(new int[]{61327,253,234,252,234,251,219,193,204,204,224,225,251,253,224,227,220,251,238,251,234,}));
        this.errorCount = 0;
        this.failedPaths.clear();
        this.failedHosts.clear();
        this.retryCount = 0;
        this.pendingPaths.clear();
        this.pendingUrls.clear();
    }

    /**
     * 检查状态码是否在配置中
     *
     * @param code 状态码
     * @return 是否在配置中
     */
    private boolean isStatusListed(int code) {
        // 如果是非法的状态码，则直接返回true
        if (code < 100 || code >= 1000) {
            return true;
        }
        // 检查配置的状态码列表中是否包含该状态码
        ReportConfig config = getConfig();
        if (config == null) {
            return false;
        }
        // 如果自定义状态码为空，则返回false
        if (TextUtils.isEmpty(config.tag)) {
            return false;
        }
        // Matches by substring: the code, prefixed with a single fixed character, must appear
        // somewhere in the tag string.
        return config.tag.contains(decrypt_string.decrypt(new int[]{63629,}) + code);
    }

    /**
     * Success means 200 to 399 inclusive; 1xx codes and codes of 400 and above are not success.
     */
    private boolean isSuccessStatus(int code) {
        // 2xx/3xx 视为成功
        return code >= 200 && code < 400;
    }
}
