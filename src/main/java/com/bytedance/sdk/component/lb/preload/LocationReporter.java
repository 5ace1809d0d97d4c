package com.bytedance.sdk.component.lb.preload;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.network.NetworkClient;
import com.bytedance.sdk.component.net.callback.NetCallback;
import com.bytedance.sdk.component.net.log.Logger;
import com.bytedance.sdk.component.lb.log.NetworkUtils;
import com.bytedance.sdk.component.download.cache.AbstractRequest;
import com.bytedance.sdk.component.download.cache.GetLoader;
import com.bytedance.sdk.component.ci.executor.NamedThreadFactory;
import com.bytedance.sdk.component.thread.handler.HandlerFactory;
import com.bytedance.sdk.component.thread.pool.SdkThreadPoolExecutor;
import com.bytedance.sdk.component.utils.ContextUtils;
import com.bytedance.sdk.component.utils.MessageHandler;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 把位置与设备信息上报到配置服务，并用返回的数据更新配置
 */
public class LocationReporter implements MessageHandler.Callback {
    private static ThreadPoolExecutor executor;
    private static boolean debugEnabled = false;
    private final boolean isMainProcess;
    private final Context context;
    private volatile boolean hasExtraInfo = false;
    private boolean firstRun = true;
    private boolean running = false;
    private int slotType;
    private long lastReportTime = 0;
    private long lastLocateTime = 0;
    private AtomicBoolean reporting = new AtomicBoolean(false);
    private volatile boolean initialized = false;
    final MessageHandler handler = HandlerFactory.getInstance()
            .create(this, decrypt_string.decrypt(new int[]{46611,103,103,62,125,118,103}));

    public LocationReporter(Context context, int item) {
        this.context = context;
        this.isMainProcess = ContextUtils.isMainProcess(context);
        slotType = item;
    }

    /**
     * 上报一次定位
     */
    public void reportLocation() {
        scheduleReport(false);
    }

    /**
     * In the main process this goes through the interval checks. Other processes hand off to
     * reportIfDue on the pool, but only while lastReportTime is still 0 or less. A rejected or
     * failed submit is swallowed.
     */
    public synchronized void scheduleReport(boolean fast) {
        if (isMainProcess) {
            reportIfIntervalElapsed(fast);
        } else if (lastReportTime <= 0) {
            try {
                getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        reportIfDue();
                    }
                });
            } catch (final Throwable e) {
            }
        }
    }

    public static void setEnabled(boolean b) {
        debugEnabled = b;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Does nothing unless setEnabled(true) was called. In the main process it asks for the fast
     * 6-minute interval instead of the 12-hour one.
     */
    public static void reportNow(Context context, int item) {
        if (!debugEnabled) return;
        LocationReporter reporter = PreloadTaskFactory.getInstance().getReporter(item, context);
        if (reporter != null) {
            boolean isMainProcess = ContextUtils.isMainProcess(context);
            if (isMainProcess) {
                reporter.scheduleReport(true);
            } else {
                reporter.reportLocation();
            }
        }
    }

    /**
     * 每小时最多刷新一次配置
     */
    synchronized void reportIfDue() {
        // The window is 3,600,000 ms. The timestamp is taken before the reload, so a reload that
        // throws still waits a full hour.
        if (System.currentTimeMillis() - lastReportTime > 60 * 60 * 1000) {
            lastReportTime = System.currentTimeMillis();
            try {
                if (PreloadTaskFactory.getInstance().get(slotType).getSession() != null) {
                    PreloadTaskFactory.getInstance().get(slotType).getSession().reloadConfig();
                }
            } catch (final Exception e) {
            }
        }
    }

    /**
     * 主进程中调用，scheduleReport
     *
     * @param fast 是否快速
     */
    private void reportIfIntervalElapsed(boolean fast) {
        // running is set in doReport and cleared by message 101 or 102. This skips new checks
        // while a round is in flight.
        if (running) {
            return;
        }
        // On the first call the timestamps are zeroed, even if restoreLastReportTime already
        // loaded a stored time. So the first check always passes.
        if (firstRun) {
            firstRun = false;
            lastReportTime = 0;
            lastLocateTime = 0;
        }
        // 快速模式间隔 6 分钟，否则 12 小时
        long reportInterval = fast ? 360000L : 43200000L;
        long currentTime = System.currentTimeMillis();
        // Example in fast mode: last report 420,000 ms ago (> 360,000) and last locate 180,000 ms
        // ago (> 120,000) triggers a report. The 2-minute locate gap is ignored until
        // restoreLastReportTime has run.
        if (currentTime - lastReportTime > reportInterval && (currentTime - lastLocateTime > 120000L || !initialized)) {
            triggerReport();
        }
    }

    /**
     * Always returns true. The network check and the report itself run later on the executor.
     */
    public boolean triggerReport() {
        Logger.debug(decrypt_string.decrypt(new int[]{43115,63,37,40,38,10,5,10,12,14,25}), decrypt_string.decrypt(new int[]{13797,129,138,183,128,131,151,128,150,141,223,197,144,149,129,132,145,140,139,130,197,150,145,132,145,128,197})+reporting.get());
        getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                boolean connected = NetworkUtils.isNetworkAvailable(context);
                if (!connected) return;
                // This is stamped before the in-flight check, so even a skipped attempt restarts
                // the 2-minute locate window.
                lastLocateTime = System.currentTimeMillis();
                // Only one round runs at a time. The flag is cleared by handleMsg or when doReport
                // catches an exception.
                if (reporting.compareAndSet(false, true) == false) {
                    Logger.debug(decrypt_string.decrypt(new int[]{48099,183,173,160,174,130,141,130,132,134,145}), decrypt_string.decrypt(new int[]{58342,130,137,180,131,128,148,131,149,142,202,198,135,138,148,131,135,130,159,198,148,147,136,136,143,136,129}));
                    return;
                }
                // connected is always true here, so doReport takes the network path.
                doReport(connected);
            }
        });
        return true;
    }

    @Override
    public void handleMsg(final Message msg) {
        String tag = decrypt_string.decrypt(new int[]{9232,68,94,83,93,113,126,113,119,117,98});
        // 101 means success and records the report time. 102 means failure and leaves the time
        // alone, so the next check may retry. running is cleared before reportLocation, so that
        // call is not skipped as still running.
        if (msg.what == 101) {
            running = false;
            lastReportTime = System.currentTimeMillis();
            Logger.debug(tag, decrypt_string.decrypt(new int[]{54368,4,15,50,5,6,18,5,19,8,76,64,19,21,3,3}));
            if (firstRun) {
                reportLocation();
            }
            reporting.set(false);
        } else if (msg.what == 102) {
            running = false;
            if (firstRun) {
                reportLocation();
            }
            Logger.debug(tag, decrypt_string.decrypt(new int[]{9412,160,171,150,161,162,182,161,183,172,232,228,161,182,182,171,182}));
            reporting.set(false);
        }
    }

    /**
     * Runs once per instance. A stored time later than now is clamped to now. Otherwise now minus
     * stored time stays negative and no interval is exceeded until the clock passes it.
     */
    public synchronized void restoreLastReportTime() {
        if (initialized) return;
        initialized = true;
        SharedPreferences sharedPreferences = context.getSharedPreferences(decrypt_string.decrypt(new int[]{11291,104,104,68,122,107,107,68,120,116,117,125,114,124}), Context.MODE_PRIVATE);
        long lastReportTime = sharedPreferences.getLong(decrypt_string.decrypt(new int[]{35769,213,216,202,205,230,203,220,223,203,220,202,209,230,205,208,212,220}), 0);
        long currentTime = System.currentTimeMillis();
        if (lastReportTime > currentTime) {
            lastReportTime = currentTime;
        }
        this.lastReportTime = lastReportTime;
        try {
            if (PreloadTaskFactory.getInstance().get(slotType).getSession() != null) {
                PreloadTaskFactory.getInstance().get(slotType).getSession().restoreConfig();
            }
        } catch (final Exception e) {
        }
    }

    /**
     * Skips the main thread because this reads preferences and may restore the session config.
     */
    public void tryReportInBackground() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
        try {
            if (isMainProcess) {
                restoreLastReportTime();
            } else {
                reportIfDue();
            }
        } catch (final Throwable e) {
        }
    }

    /**
     * 进入running阶段
     *
     * @param byScheduler 网络是否可用，不可用时直接结束
     */
    void doReport(final boolean byScheduler) {
        Logger.debug(decrypt_string.decrypt(new int[]{7987,103,125,112,126,82,93,82,84,86,65}), decrypt_string.decrypt(new int[]{53474,134,141,176,135,132,144,135,145,138,206,194,131,129,150,151,131,142,194,144,135,147,151,135,145,150}));
        restoreLastReportTime();
        running = true;
        if (!byScheduler) {
            handler.sendEmptyMessage(102);
            return;
        }
        try {
            reportFromFirstHost();
        } catch (final Exception e) {
            // Clears the in-flight flag so a later trigger can start a new round.
            reporting.set(false);
        }
    }

    /**
     * Never returns null. The result is an empty array when there is no listener or it supplies no
     * hosts.
     */
    public String[] getHosts() {
        String[] hosts = null;
        if (PreloadTaskFactory.getInstance().get(slotType).getListener() != null) {
            hosts = PreloadTaskFactory.getInstance().get(slotType).getListener().getHosts();
        }
        if (hosts == null || hosts.length <= 0) {
            return new String[0];
        } else {
            return hosts;
        }
    }

    /**
     * A String response must carry the expected status value. A JSONObject is taken as is, since
     * the caller already checked its status. An empty string gives false, and a missing data
     * object throws.
     */
    private boolean parseResponse(Object response) throws Exception {
        JSONObject rsp = null;
        if (response instanceof String) {
            String json = (String) response;
            if (!TextUtils.isEmpty(json)) {
                rsp = new JSONObject(json);
                String status = rsp.getString(decrypt_string.decrypt(new int[]{47709,48,56,46,46,60,58,56}));
                if (!decrypt_string.decrypt(new int[]{56049,130,132,146,146,148,130,130}).equals(status)) return false;
            }
        } else if (response instanceof JSONObject) {
            rsp = (JSONObject) response;
        }
        if (rsp == null) return false;
        JSONObject data = rsp.getJSONObject(decrypt_string.decrypt(new int[]{5448,44,41,60,41}));
        // The current time is saved as the last report time before the session config is updated
        // from data.
        synchronized (this) {
            SharedPreferences.Editor edit = context.getSharedPreferences(decrypt_string.decrypt(new int[]{64015,124,124,80,110,127,127,80,108,96,97,105,102,104}), Context.MODE_PRIVATE).edit();
            long currentTime = System.currentTimeMillis();
            edit.putLong(decrypt_string.decrypt(new int[]{51996,112,125,111,104,67,110,121,122,110,121,111,116,67,104,117,113,121}), currentTime);
            edit.apply();
        }
        if (PreloadTaskFactory.getInstance().get(slotType).getSession() != null) {
            PreloadTaskFactory.getInstance().get(slotType).getSession().updateFromJson(data);
        }
        return true;
    }

    /**
     * Always returns false. With no hosts, no request is made and no result message is posted.
     */
    private boolean reportFromFirstHost() {
        String[] hosts = getHosts();
        if (hosts != null && hosts.length != 0) {
            reportToHost(0);
        }
        return false;
    }

    /**
     * Hosts are tried in order, and any failure moves on to index + 1. Running past the end, or
     * hitting an empty host, posts 102. The host list is read again on every attempt.
     */
    private void reportToHost(final int index) {
        String[] hosts = getHosts();
        if (hosts == null || hosts.length <= index) {
            sendMessage(102);
            return;
        }
        String domain = hosts[index];
        if (TextUtils.isEmpty(domain)) {
            sendMessage(102);
            return;
        }
        try {
            String requestUrl = buildUrl(domain);
            if (TextUtils.isEmpty(requestUrl)) {
                sendMessage(102);
                return;
            }
            final GetLoader requestBuilder = getHttpClient().getSyncCallFactory();
            requestBuilder.setUrl(requestUrl);
            addLocationParams(requestBuilder);
            requestBuilder.enqueue(new NetCallback(){
                @Override
                public void onResponse(AbstractRequest request, DownloadResponse response) {
                    JSONObject json;
                    // A failed or unparsable response falls through to the next host instead of
                    // ending the round.
                    if (response == null || !response.isSuccess()) {
                        reportToHost(index + 1);
                        return;
                    }
                    String status = null;
                    try {
                        json = new JSONObject(response.getBody());
                    } catch (Exception e) {
                        json = null;
                    }
                    if (json == null) {
                        reportToHost(index + 1);
                        return;
                    }
                    try {
                        status = json.getString(decrypt_string.decrypt(new int[]{21592,53,61,43,43,57,63,61}));
                    } catch (Exception e) {
                    }
                    // Only the expected status leads to parsing. Any other or missing status tries
                    // the next host.
                    if (decrypt_string.decrypt(new int[]{56954,9,15,25,25,31,9,9}).equals(status)) {
                        try {
                            if (parseResponse(json)) {
                                sendMessage(101);
                                return;
                            } else {
                                reportToHost(index + 1);
                                return;
                            }
                        } catch (Exception e) {
                            return;
                        }
                    }
                    reportToHost(index + 1);
                }

                @Override
                public void onFailure(AbstractRequest request, IOException e) {
                    reportToHost(index + 1);
                }
            });
        } catch (final Throwable e) {
            // An error while building or enqueuing is only logged. No result message is posted and
            // no further host is tried.
            Logger.debug(decrypt_string.decrypt(new int[]{8593,208,225,225,210,254,255,247,248,246}), decrypt_string.decrypt(new int[]{63413,193,199,204,149,212,197,197,149,214,218,219,211,220,210,149,208,205,214,208,197,193,220,218,219,143,149})+ e);
        }
    }

    /**
     * Built lazily on first use, with 10-second connect, read and write timeouts.
     */
    private NetworkClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new NetworkClient.Builder().setConnectTimeout(10, TimeUnit.SECONDS).setReadTimeout(10, TimeUnit.SECONDS).setWriteTimeout(10, TimeUnit.SECONDS).build();
        }
        return httpClient;
    }

    private void sendMessage(int what) {
        final MessageHandler h = this.handler;
        if (h != null) {
            h.sendEmptyMessage(what);
        }
    }

    /**
     * Returns null for an empty domain. Otherwise it joins a fixed prefix, the domain and a fixed
     * path.
     */
    private String buildUrl(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(decrypt_string.decrypt(new int[]{41572,12,16,16,20,23,94,75,75})).append(domain).append(decrypt_string.decrypt(new int[]{29959,40,96,98,115,88,99,104,106,102,110,105,116,40,113,51,40}));
        return sb.toString();
    }

    private void addLocationParams(GetLoader requestBuilder) {
        if (requestBuilder == null) {
            return;
        }
        Address address = null;
        if (PreloadTaskFactory.getInstance().get(slotType).getListener() != null) {
            address = PreloadTaskFactory.getInstance().get(slotType).getListener().getAddress(context);
        }
        String divide = decrypt_string.decrypt(new int[]{40833});
        // Coordinates are sent only when both latitude and longitude are present. The locality is
        // URI-encoded. Appending divide turns the numbers into strings.
        if (address != null && address.hasLatitude() && address.hasLongitude()) {
            String latitude = address.getLatitude() + divide;
            requestBuilder.addQueryParam(decrypt_string.decrypt(new int[]{36422,42,39,50,47,50,51,34,35}), latitude);
            String latitude2 = address.getLongitude() + divide;
            requestBuilder.addQueryParam(decrypt_string.decrypt(new int[]{48836,168,171,170,163,173,176,177,160,161}), latitude2);
            String locality = address.getLocality();
            if (!TextUtils.isEmpty(locality)) {
                requestBuilder.addQueryParam(decrypt_string.decrypt(new int[]{46949,6,12,17,28}), Uri.encode(locality));
            }
        }
        if (hasExtraInfo) {
            requestBuilder.addQueryParam(decrypt_string.decrypt(new int[]{29011,53,60,33,48,54}), decrypt_string.decrypt(new int[]{10658,147}));
        }
        try {
            // SUPPORTED_ABIS exists from API 21 on, so older devices use CPU_ABI. An exception is
            // logged so the remaining parameters are still added.
            requestBuilder.addQueryParam(decrypt_string.decrypt(new int[]{14989,236,239,228}), Build.VERSION.SDK_INT < 21 ? Build.CPU_ABI : Build.SUPPORTED_ABIS[0]);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (PreloadTaskFactory.getInstance().get(slotType).getListener() != null) {
            String userId = PreloadTaskFactory.getInstance().get(slotType).getListener().getUserId() + divide;
            requestBuilder.addQueryParam(decrypt_string.decrypt(new int[]{26753,224,232,229}), userId);
            String deviceId = PreloadTaskFactory.getInstance().get(slotType).getListener().getDeviceId();
            requestBuilder.addQueryParam(decrypt_string.decrypt(new int[]{30979,103,102,117,106,96,102,92,115,111,98,119,101,108,113,110}), deviceId);
            String installId = PreloadTaskFactory.getInstance().get(slotType).getListener().getInstallId();
            requestBuilder.addQueryParam(decrypt_string.decrypt(new int[]{30722,97,106,99,108,108,103,110}), installId);
            String appId = PreloadTaskFactory.getInstance().get(slotType).getListener().getAppId() + divide;
            requestBuilder.addQueryParam(decrypt_string.decrypt(new int[]{24807,145,130,149,148,142,136,137,184,132,136,131,130}), appId);
            String appName = PreloadTaskFactory.getInstance().get(slotType).getListener().getAppName();
            requestBuilder.addQueryParam(decrypt_string.decrypt(new int[]{46674,49,39,33,38,61,63,13,59,60,52,61,13,99}), appName);
        }
    }

    private NetworkClient httpClient;

    /**
     * A lazy pool shared by all instances, created with double-checked locking. With an unbounded
     * queue, no more than 2 threads ever run. Core threads time out after 20 seconds idle.
     */
    public static ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            synchronized (LocationReporter.class) {
                if (executor == null) {
                    executor = new SdkThreadPoolExecutor(2, 2,
                            20, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new NamedThreadFactory(decrypt_string.decrypt(new int[]{62407,179,169,164,232,134,183,183,132,168,169,161,174,160})));
                    executor.allowCoreThreadTimeOut(true);
                }
            }
        }
        return executor;
    }

    /**
     * Replaces the pool for every instance, including work submitted afterwards.
     */
    public static void setExecutor(ThreadPoolExecutor executor) {
        LocationReporter.executor = executor;
    }
}
