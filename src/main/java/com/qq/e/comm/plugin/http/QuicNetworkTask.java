/*
 * Sends a request over a QUIC connection and falls back to the ordinary interceptor chain when
 * that attempt fails or is not taken. load is the entry point: it derives a report code and fail
 * count, picks connect and total timeouts, optionally rewrites the host through DomainConfig, then
 * connects and blocks on a latch. The TnetQuicRequest callbacks run asynchronously, filling
 * responseBody and responseValid and releasing the latch through finishRequest. The waiting thread
 * then reads those shared fields to return the QUIC response or to call chain.proceed. Stats
 * reports and DNS success or failure bookkeeping are made along both paths.
 */
package com.qq.e.comm.plugin.http;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.request.UrlRewriter;
import com.qq.e.comm.plugin.request.UserAgent;
import com.qq.e.comm.plugin.net.BufferedResponse;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;
import com.qq.e.comm.plugin.cache2.DomainConfig;
import com.qq.e.comm.plugin.network.NetworkSelector;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.AdRequestConfig;
import com.qq.ads.comm.plugin.util.AdRequestConfig.Listener;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.Stats;
import com.tencent.qqlive.modules.vb.tquic.impl.TnetConfig;
import com.tencent.qqlive.modules.vb.tquic.impl.TnetQuicRequest;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds per-call state in fields, so one instance can track only one load at a time; the callback
 * and the waiting thread share responseBody, responseValid, url and connectLatch.
 */
public class QuicNetworkTask implements Interceptor {
    /**
     * Target of the QUIC connection, either the DNS-rewritten URL or the rewritten request URL;
     * applyHeaders reads it to build the path header.
     */
    private URL url;
    private TnetQuicRequest quicRequest;
    /**
     * Filled by onDataRecv and returned as the result when the QUIC attempt succeeds.
     */
    private BufferedResponse responseBody;
    /**
     * True only after onComplete with result 0 and a successful finishBody on a non-null body.
     */
    private boolean responseValid;
    private HttpRequest requestInfo;
    /**
     * Used as milliseconds, not seconds, in the latch await: the total timeout plus 1000 or 2000
     * ms of slack.
     */
    private int timeoutSeconds = 10;
    /**
     * One-shot latch. It is recreated at the start of each QUIC load, so each await waits for
     * that load's own callbacks.
     */
    private volatile CountDownLatch connectLatch = new CountDownLatch(1);
    /**
     * Composite code built in updateStats; the report methods add per-outcome status numbers to
     * it.
     */
    private int reportCode = 0;
    /**
     * Consecutive failure count from AdRequestConfig for this listener and ad type; it drives
     * canUse and computeTimeouts.
     */
    private int failCount = 0;
    /**
     * Set before connect and cleared by closeRequest's compareAndSet, so destroy runs at most once
     * per connect.
     */
    private final AtomicBoolean connecting = new AtomicBoolean(false);
    /**
     * Host taken from the query params; when non-empty, DomainConfig may rewrite the target URL
     * with it.
     */
    private volatile String dnsHost;
    /**
     * Set once a DNS rewrite changed the URL; lockDns and releaseDns do nothing unless it is true.
     */
    private volatile boolean dnsUsed;
    /**
     * Built only when null, so after the first load later loads on this instance reuse the same
     * timeouts.
     */
    private TnetConfig tnetConfig;
    /**
     * Returns the QUIC response when the latch is released in time with a valid body. Otherwise it
     * reports why and returns whatever chain.proceed gives.
     */
    @Override
    public HttpResponse2 load(Interceptor.Chain http) throws Exception {

        this.requestInfo = http.getRequest();
        // Must run first: canUse reads failCount, and every report method reads reportCode.
        updateStats(requestInfo);

        // When the listener is non-null, not DIRECT and failCount is at most 1, QUIC is skipped
        // entirely and the request goes straight down the chain.
        if (canUse(http)) {
            return executeRequest(http);
        }

        reportStart();

        long startTime = System.currentTimeMillis();
        // A fresh latch per load, so a countDown left over from an earlier connection cannot
        // release this wait.
        connectLatch = new CountDownLatch(1);
        // Cleared so the check below sees null unless the DNS branch assigns a rewritten URL this
        // time.
        url = null;
        // Get params map
        Map<String, String> paramsMap = requestInfo.getQueryParams();
        // A range taken from NetworkSelector overrides the computed timeouts, but only when the
        // params carry that key and no config exists yet.
        if (tnetConfig == null && paramsMap != null) {
            String rangeKeyName = decrypt_string.decrypt(new int[]{33137, 63, 52, 37, 46, 34, 37, 35, 48, 37, 52, 54,
                    40});
            if (!TextUtils.isEmpty(paramsMap.get(rangeKeyName))) {
                String rangeKey = paramsMap.get(rangeKeyName);
                SdkLogger.log(NetworkSelector.TAG, decrypt_string.decrypt(new int[]{51008, 40, 41, 52, 96, 46, 37, 52,
                        55, 47, 50, 43, 96, 51, 52, 50, 33, 52, 37, 39, 57, 96}) + rangeKey);
                Pair<Integer, Integer> timeout = NetworkSelector.getInstance().getRangeForKey(rangeKey);
                // Both bounds must be positive; otherwise only a log line is written and
                // computeTimeouts supplies the config below.
                if (timeout.first > 0 && timeout.second > 0) {
                    SdkLogger.log(NetworkSelector.TAG, decrypt_string.decrypt(new int[]{52463, 136, 138, 155, 207, 139,
                            138, 131, 142, 150, 207, 155, 134, 130, 138, 207}) + timeout);
                    tnetConfig = new TnetConfig.Builder()
                        .setConnectTimeoutMillis(timeout.first)
                        .setTotalTimeoutMillis(timeout.second)
                        .build();
                    // Example: a range of (3000, 6000) gives a connect timeout of 3000 ms, a total
                    // of 6000 ms and a latch wait of 7000 ms.
                    timeoutSeconds = timeout.second + 1000; // ms
                    // The active transport is written back into the params map, so the request's
                    // own query params change as a side effect.
                    String activeTransport = String.valueOf(NetworkSelector.getInstance().getActiveTransport());
                    paramsMap.put(decrypt_string.decrypt(new int[]{22628, 39, 49, 54, 54, 33, 42, 48, 59, 42, 33, 48}),
                            activeTransport);
                    SdkLogger.log(NetworkSelector.TAG, decrypt_string.decrypt(new int[]{42786, 65, 87, 80, 80, 71, 76,
                            86, 2, 80, 71, 83, 2, 65, 77, 76, 86, 71, 90, 86, 2, 75, 81, 2}) + paramsMap);
                } else {
                    SdkLogger.log(NetworkSelector.TAG, decrypt_string.decrypt(new int[]{5930, 68, 69, 10, 78, 79, 70,
                            75, 83, 10, 94, 67, 71, 79, 6, 10, 72, 75, 73, 65, 10, 94, 69, 10, 69, 88, 67, 77, 67, 68,
                            10, 90, 75, 94, 66}));
                }
            }
        }
        if (tnetConfig == null) {
            // Example: failCount 0 gives (4000, 8000), so the latch waits 10000 ms.
            Pair<Integer, Integer> timeout = computeTimeouts(requestInfo);
            tnetConfig = new TnetConfig.Builder()
                .setConnectTimeoutMillis(timeout.first)
                .setTotalTimeoutMillis(timeout.second)
                .build();
            timeoutSeconds = timeout.second + 2000; // ms
        }
        // Handle dns host
        if (paramsMap != null) dnsHost = paramsMap.get(decrypt_string.decrypt(new int[]{759, 190, 182, 164, 168, 165,
                178, 166, 168, 163, 174, 167, 178}));

        // The request URL is always passed through UrlRewriter with mode 1 before any DNS rewrite.
        String targetUrl = UrlRewriter.rewriteUrl(requestInfo.getUrl(), 1);

        InetAddress targetAddress = null;
        String tag = decrypt_string.decrypt(new int[]{14416, 55, 52, 36, 15, 36, 49, 55, 15, 36, 33, 37, 57, 51});
        if (!TextUtils.isEmpty(dnsHost)) {
            Pair<Boolean, String> rewrite = DomainConfig.getInstance().rewriteUrl(targetUrl, dnsHost);
            // The rewrite is used only when DomainConfig accepts it and the result differs from
            // the input.
            if (rewrite.first && !TextUtils.equals(targetUrl, rewrite.second)) {
                SdkLogger.log(tag, decrypt_string.decrypt(new int[]{59677, 117, 116, 105, 61, 84, 92, 78, 61, 120, 101,
                        109, 61, 117, 114, 110, 105}));
                // Marked before resolving, so it stays true even if resolution fails and the
                // original URL is restored.
                dnsUsed = true;
                url = new URL(rewrite.second);
                // If resolving the rewritten host throws, url reverts to targetUrl and
                // targetAddress stays null, so the host is resolved again before connect.
                try {
                    //解析相应的ip地址，用于quic进行建联
                    targetAddress = resolveAddress(url.getHost());
                } catch (Exception e) {
                    SdkLogger.log(tag, decrypt_string.decrypt(new int[]{46542, 135, 143, 157, 238, 166, 161, 189, 186,
                            238, 190, 175, 188, 189, 171, 238, 171, 238}), e);
                    url = new URL(targetUrl);
                }
            }
        }
        // Covers a missing dnsHost, a rejected rewrite and an unchanged URL.
        if (url == null) {
            url = new URL(targetUrl);
        }
        SdkLogger.log(tag, decrypt_string.decrypt(new int[]{26698, 59, 63, 35, 41, 123837, 66568, 63, 56, 38, 104272,
                111, 57}), url.toString());

        //建立
        quicRequest = new TnetQuicRequest(new TnetQuicRequest.Callback() {
            @Override
            public void onConnect(int result) throws Exception {
                // Resets any state left by an earlier connection on this instance before data
                // arrives.
                responseBody = null;
                responseValid = false;
                applyHeaders();
                String connectTag = decrypt_string.decrypt(new int[]{4996, 227, 224, 240, 219, 240, 229, 227, 219, 240,
                        245, 241, 237, 231});
                // Only ordinal 1 sends the request body; every other method sends an empty body
                // with the end flag set.
                switch (requestInfo.getMethod().ordinal()) {
                    case 1:
                        // this method carries a request body
                        byte[] body = requestInfo.getBody();
                        // With an empty or null body nothing is sent, and finishRequest releases
                        // the waiter with no response, so load falls back to the chain.
                        if (body != null && body.length > 0) {
                            SdkLogger.log(connectTag, decrypt_string.decrypt(new int[]{55043, 99538, 88692, 115, 108,
                                    112, 119, 89332, 113473}));

                            // In debug mode a fixed suffix is appended to the body text; it is
                            // decoded and re-encoded with the same charset.
                            if (AdRequestConfig.getInstance().isDebug()) {
                                String charsetName = decrypt_string.decrypt(new int[]{64369, 36, 37, 55, 92, 73});
                                body = (new String(body, charsetName) + decrypt_string.decrypt(new int[]{51822, 72, 27,
                                        29, 11, 49, 26, 13, 13, 83, 95})).getBytes(charsetName);
                            }
                            quicRequest.sendRequest(body, body.length, true);
                        } else {
                            finishRequest();
                        }
                        break;
                    default:
                        SdkLogger.log(connectTag, decrypt_string.decrypt(new int[]{60361, 112664, 91838, 174, 172, 189,
                                90174, 100235}));
                        quicRequest.sendRequest(new byte[0], 0, true);
                        break;
                }
            }

            @Override
            public void onNetworkLinked() throws Exception {

            }

            @Override
            public void onHeaderRecv(String name) throws Exception {

            }

            @Override
            public void onDataRecv(byte[] data) throws Exception {
                String dataTag = decrypt_string.decrypt(new int[]{40214, 113, 114, 98, 73, 98, 119, 113, 73, 98, 103,
                        99, 127, 117});
                SdkLogger.log(dataTag, decrypt_string.decrypt(new int[]{40406, 164, 179, 181, 160, 246, 178, 183, 162,
                        183}));

                // The buffer is created lazily on the first chunk and reused for later chunks of
                // the same connection.
                if (responseBody == null) {
                    responseBody = new BufferedResponse(requestInfo.isAllowBody());
                }

                try {
                    responseBody.append(data);
                } catch (Exception e) {
                    SdkLogger.log(dataTag, decrypt_string.decrypt(new int[]{30205, 130078, 70253, 69773, 71315, 76543,
                            76741, 101095, 216, 142}), e.toString());
                    // An append failure is reported as status 7 when the buffered status code is a
                    // redirect, else as 2. The latch is then released, and load sees responseValid
                    // false.
                    if(NetworkUtil.isRedirectCode(responseBody.getStatusCode())){
                        reportStatus(startTime, 7);
                    }else {
                        reportStatus(startTime, 2);
                    }
                    finishRequest();
                }
            }

            @Override
            public void onComplete(int result) throws Exception {
                SdkLogger.log(decrypt_string.decrypt(new int[]{21372, 27, 24, 8, 35, 8, 29, 27, 35, 8, 13, 9, 21, 31}),
                        decrypt_string.decrypt(new int[]{15550, 207, 203, 215, 221, 112457, 86268, 91954, 89774, 115634,
                        88721, 92312, 88029, 90758, 115620, 155, 205}), result == 0);
                // Result 0 means the transfer completed; a body that fails finishBody is reported
                // as 3, and load later adds status 6 for the same attempt.
                if (result == 0) {
                    responseValid = responseBody != null && responseBody.finishBody();
                    if(responseBody != null && !responseValid){
                        reportStatus(startTime, 3);
                    }
                } else {
                    // A non-zero result is offset by 40 in the report, e.g. result 2 becomes
                    // reportCode + 42.
                    reportStatus(startTime, result + 40);
                }
                finishRequest();
            }

            @Override
            public void onClose(int result, String reason) throws Exception {
                SdkLogger.log(decrypt_string.decrypt(new int[]{18814, 25, 26, 10, 33, 10, 31, 25, 33, 10, 15, 11, 23,
                        29}), decrypt_string.decrypt(new int[]{16981, 36, 32, 60, 54, 117154, 77335, 54, 57, 58, 38, 48,
                        114009, 74874, 71283, 76086, 72813, 113999, 112, 38}), reason);
                // A close before completion also releases the waiter, so load does not sit until
                // the timeout.
                finishRequest();
            }
        }, tnetConfig, 0);
        // Set before connect so closeRequest can tear down this request even if the wait times
        // out.
        connecting.set(true);

        // A host already resolved in the DNS branch is reused; otherwise the URL host is resolved
        // here, preferring IPv4.
        InetAddress address = targetAddress != null ? targetAddress : resolveAddress(url.getHost());
        SdkLogger.log(tag, decrypt_string.decrypt(new int[]{62202, 190, 180, 169, 97049, 103786, 101417, 103782, 69088,
                223, 137}), address.toString());
        // The connect call takes the URL and the literal IP separately, so the library does not do
        // the DNS lookup itself.
        String host = address.getHostAddress();
        quicRequest.connect(url.toString(), host);

        // Returns false on timeout; true means finishRequest ran, which does not by itself mean a
        // usable response.
        boolean success = connectLatch.await(timeoutSeconds, TimeUnit.MILLISECONDS);

        // Success needs all three: release before the timeout, at least one data chunk, and a
        // finished body.
        if (success && responseBody != null && responseValid) {
            SdkLogger.log(tag, decrypt_string.decrypt(new int[]{23889, 32, 36, 56, 50, 120486, 78099, 81729, 69582, 125,
                    113, 60, 0, 36, 56, 50, 3, 52, 32, 36, 52, 34, 37, 20, 63, 36, 60, 18, 62, 53, 52, 113, 108, 113,
                    116, 53}), reportCode);
            SdkLogger.log(tag, decrypt_string.decrypt(new int[]{3632, 65, 69, 89, 83, 99783, 90738, 93216, 89263, 28,
                    16, 93, 97, 69, 89, 83, 98, 85, 67, 64, 95, 94, 67, 85, 16, 13, 16, 21, 67}),
                    responseBody.getBodyString());

            AdRequestConfig.getInstance().recordResult(requestInfo.getListener());
            reportSuccess(startTime);
            // force is true here, which enables the second datastore switch in closeRequest.
            closeRequest(true);
            // A successful rewritten-DNS request resets DomainConfig's state.
            releaseDns();
            return responseBody;
        }

        SdkLogger.log(tag, decrypt_string.decrypt(new int[]{556, 93, 89, 69, 79, 100827, 93806, 88861, 102153, 130358,
                9, 95, 130336, 9, 95, 130336, 9, 95}), success, responseBody == null, responseValid);
        // The first failing check wins: 1 is timeout, 5 is no data, 6 is a body that did not
        // finish.
        if (!success) {
            reportStatus(startTime, 1);
        } else if (responseBody == null) {
            reportStatus(startTime, 5);
        } else if (!responseValid) {
            reportStatus(startTime, 6);
        }

        // Torn down before the fallback so the QUIC request is not left open while the chain runs.
        closeRequest(false);

        HttpResponse2 fallback = http.proceed(requestInfo);
        // shouldRetry is true when the fallback succeeded (200/204, or an ad request redirect
        // without a body). In that case the QUIC failure is recorded with reportCode and, if DNS
        // rewriting was used, DomainConfig records a failure.
        if (shouldRetry(requestInfo, fallback)) {
            AdRequestConfig.getInstance().recordResult(requestInfo.getListener(), reportCode);
            reportError(startTime);
            lockDns();
        }
        return fallback;
    }

    /**
     * Returns (connect, total) in milliseconds for when no range config applies.
     */
    private Pair<Integer, Integer> computeTimeouts(HttpRequest request) {
        // Example: failCount 3 with a GENERAL listener gives (3000, 6000). Failure counts of 1 or
        // less, a null request and DIRECT listeners all get (4000, 8000).
        if (failCount > 1 && request != null && request.getListener() != Listener.DIRECT) {
            // After repeated failures, take the request's own timeouts or scale them with the fail count
            if (failCount < 4 && request.getListener() == Listener.AD_REQUEST
                    && request.getAdType() == AdType.EXTENDED.getValue()) {
                int configuredConnect = request.getConnectTimeout();
                // Each missing or non-positive timeout defaults to 30000, e.g. connect 0 and read
                // 5000 give (30000, 35000).
                int connectTimeout = configuredConnect > 0 ? request.getConnectTimeout() : 30000;
                int readTimeout = request.getReadTimeout() > 0 ? request.getReadTimeout() : 30000;
                return new Pair<>(connectTimeout, connectTimeout + readTimeout);
            }
            // From the fourth failure on, AD_REQUEST extended requests also scale linearly, e.g.
            // failCount 5 gives (5000, 10000).
            return new Pair<>(failCount * 1000, failCount * 1000 * 2);
        }
        return new Pair<>(4000, 8000);
    }

    /**
     * Resolves through the system resolver and returns the first IPv4 address found, else the
     * first address of any family.
     */
    private InetAddress resolveAddress(String host) throws Exception {
        InetAddress resolved = null;
        String target = host;
        InetAddress[] addresses = InetAddress.getAllByName(target);
        for (InetAddress address : addresses) {
            if (address instanceof Inet4Address) {
                resolved = address;
                break;
            }
        }
        // Falls back to the first entry, such as an IPv6 address, when no IPv4 address was
        // returned.
        if (resolved == null && addresses.length > 0) {
            resolved = addresses[0];
        }
        return resolved;
    }

    /**
     * Reports a QUIC failure whose fallback succeeded. DIRECT listeners get a fixed stat id;
     * AD_REQUEST and GENERAL get reportCode, elapsed ms and the URL; other listeners report
     * nothing.
     */
    private void reportError(long startTime) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{8425, 142, 141, 157, 182, 157, 136, 142, 182, 157, 152, 156,
                128, 138}), decrypt_string.decrypt(new int[]{56911, 62, 58, 38, 44, 111, 59, 61, 46, 44, 36, 30, 58,
                38, 44, 11, 32, 56, 33, 40, 61, 46, 43, 42, 111, 34, 30, 58, 38, 44, 29, 42, 62, 58, 42, 60, 59, 10,
                33, 58, 34, 12, 32, 43, 42, 74069, 106, 43}), reportCode);
        if (requestInfo == null) {
            return;
        }
        Listener listener = requestInfo.getListener();
        if (listener == Listener.DIRECT) {
            Stats.report(9130017);
        } else if ((listener == Listener.AD_REQUEST || listener == Listener.GENERAL)) {
            // isReportable only requires a positive reportCode.
            if (isReportable()) {
                ReportParams2 params = new ReportParams2();
                String url = requestInfo.getUrl();
                params.put(decrypt_string.decrypt(new int[]{22210, 166, 163, 182, 163}), url);
                Stats.report(9130083,
                    reportCode,
                    (int) (System.currentTimeMillis() - startTime),
                    params);
            }
        }
    }

    /**
     * Reports one outcome status, either a per-step failure from load and the callbacks or status
     * 0 from executeRequest.
     */
    private void reportStatus(long startTime, int singleStatus) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{44046, 105, 106, 122, 81, 122, 111, 105, 81, 122, 127, 123,
                103, 109}), decrypt_string.decrypt(new int[]{54361, 40, 44, 48, 58, 121, 45, 43, 56, 58, 50, 8, 44,
                48, 58, 31, 56, 48, 53, 121, 52, 8, 44, 48, 58, 11, 60, 40, 44, 60, 42, 45, 28, 55, 44, 52, 26, 54, 61,
                60, 76611, 124, 61, 117, 121, 60, 43, 43, 26, 54, 61, 60, 99, 121, 124, 61}), reportCode, singleStatus);
        if (requestInfo == null) {
            return;
        }
        Listener listener = requestInfo.getListener();
        if (listener == Listener.DIRECT) {
            Stats.reportRetry(9130016, singleStatus);
        } else if ((listener == Listener.AD_REQUEST || listener == Listener.GENERAL)) {
            if (isReportable()) {
                ReportParams2 params = new ReportParams2();
                String url = requestInfo.getUrl();
                params.put(decrypt_string.decrypt(new int[]{4863, 155, 158, 139, 158}), url);
                // The status is added to the code, e.g. reportCode 12130 with status 6 reports
                // 12136.
                Stats.report(9130082,
                    reportCode + singleStatus,
                    (int) (System.currentTimeMillis() - startTime),
                    params);
            }
        }
    }

    /**
     * Reports a successful response with reportCode and the elapsed time, using the same listener
     * split as reportError.
     */
    private void reportSuccess(long startTime) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{15768, 255, 252, 236, 199, 236, 249, 255, 199, 236, 233, 237,
                241, 251}), decrypt_string.decrypt(new int[]{2910, 47, 43, 55, 61, 126, 42, 44, 63, 61, 53, 15, 43, 55,
                61, 13, 43, 61, 126, 51, 15, 43, 55, 61, 12, 59, 47, 43, 59, 45, 42, 27, 48, 43, 51, 29, 49, 58, 59,
                128068, 123, 58}), reportCode);
        if (requestInfo == null) {
            return;
        }
        Listener listener = requestInfo.getListener();
        if (listener == Listener.DIRECT) {
            Stats.report(9130019);
        } else if ((listener == Listener.AD_REQUEST || listener == Listener.GENERAL)) {
            if (isReportable()) {
                Stats.report(9130081,
                    reportCode,
                    (int) (System.currentTimeMillis() - startTime));
            }
        }
    }

    /**
     * A null chain or request counts as not usable, which sends load down the QUIC path.
     */
    private boolean canUse(Interceptor.Chain http) {
        if (http == null || http.getRequest() == null) return false;
        Listener listener = http.getRequest().getListener();
        // DIRECT listeners and fail counts above 1 make this false.
        return listener != null && listener != Listener.DIRECT && failCount <= 1;
    }

    /**
     * Must run before the report methods; a null request leaves both reportCode and failCount from
     * the previous call.
     */
    private void updateStats(HttpRequest request) {
        if (request != null) {
            Listener listener = request.getListener();
            int baseCode = AdRequestConfig.getInstance().isWifi() ? 10000 : 20000;
            failCount = AdRequestConfig.getInstance().getFailCount(listener, request.getAdType());
            int code = (listener == null ? 0 : listener.getCode()) * 10;
            // Example: Wi-Fi, failCount 2, listener code 3 and enabled give 10000 + 2000 + 30 +
            // 100 = 12130.
            reportCode = baseCode + failCount * 1000 + code + (AdRequestConfig.getInstance().isEnabled(listener) ? 1 : 0) * 100;
            SdkLogger.log(decrypt_string.decrypt(new int[]{59513, 30, 29, 13, 38, 13, 24, 30, 38, 13, 8, 12, 16, 26}),
                    decrypt_string.decrypt(new int[]{56639, 78, 74, 86, 92, 31, 86, 81, 86, 75, 107, 77, 94, 92, 84,
                    122, 73, 90, 81, 75, 111, 94, 77, 94, 82, 76, 31, 82, 110, 74, 86, 92, 109, 90, 78, 74, 90, 76, 75,
                    122, 81, 74, 82, 124, 80, 91, 90, 74277, 26, 91}), reportCode);
        }
    }

    /**
     * Called from every terminal callback and from the empty-body case, so the latch may be hit
     * more than once per load.
     */
    private void finishRequest() {
        String tag = decrypt_string.decrypt(new int[]{64430, 201, 202, 218, 241, 218, 207, 201, 241, 218, 223, 219,
                199, 205});
        SdkLogger.log(tag, decrypt_string.decrypt(new int[]{50665, 105193, 105506, 87075, 106711, 170, 134, 156, 135,
                157, 173, 134, 158, 135, 165, 136, 157, 138, 129}));
        // The count check makes repeated calls harmless, since the latch starts at 1.
        if (connectLatch.getCount() > 0) {
            SdkLogger.log(tag, decrypt_string.decrypt(new int[]{23671, 76648, 79636, 118205, 80201, 52, 24, 2, 25, 3,
                    51, 24, 0, 25, 59, 22, 3, 20, 31}));
            connectLatch.countDown();
        }
    }

    private boolean isReportable() {
        return reportCode > 0;
    }

    /**
     * Marks the start of an attempt; unlike the other report methods, it reports nothing for
     * DIRECT listeners.
     */
    private void reportStart() {
        SdkLogger.log(decrypt_string.decrypt(new int[]{30832, 23, 20, 4, 47, 4, 17, 23, 47, 4, 1, 5, 25, 19}),
                decrypt_string.decrypt(new int[]{22509, 156, 152, 132, 142, 205, 153, 159, 140, 142, 134, 188, 152,
                132, 142, 190, 153, 140, 159, 153, 205, 128, 188, 152, 132, 142, 191, 136, 156, 152, 136, 158, 153,
                168, 131, 152, 128, 174, 130, 137, 136, 108791, 200, 137}), reportCode);
        if (requestInfo == null) {
            return;
        }
        Listener listener = requestInfo.getListener();
        if ((listener == Listener.AD_REQUEST || listener == Listener.GENERAL)) {
            if (isReportable()) {
                Stats.report(9130080,
                    reportCode);
            }
        }
    }

    /**
     * True for 200 or 204. Otherwise it is true only for an AD_REQUEST redirect when the request
     * does not allow a body.
     */
    private boolean shouldRetry(HttpRequest request, HttpResponse2 response) {
        if (request == null || response == null) return false;
        int status = response.getStatusCode();
        if (status == 200 || status == 204) {
            return true;
        } else {
            Listener listener = request.getListener();
            return listener != null && listener == Listener.AD_REQUEST &&
                NetworkUtil.isRedirectCode(status) && !request.isAllowBody();
        }
    }

    /**
     * An exception from the chain is reported as status 0 and passed on to the caller.
     */
    private HttpResponse2 executeRequest(Interceptor.Chain http) throws Exception {
        // The null checks let a missing chain or request return null instead of throwing.
        if (http == null || http.getRequest() == null) {
            return null;
        }

        SdkLogger.log(decrypt_string.decrypt(new int[]{50290, 21, 22, 6, 45, 6, 19, 21, 45, 6, 3, 7, 27, 17}),
                decrypt_string.decrypt(new int[]{14721, 232, 239, 161, 240, 244, 232, 226, 161, 245, 243, 248, 207,
                238, 245, 212, 242, 228, 208, 244, 232, 226, 199, 243, 238, 196, 249, 241}));

        long start = System.currentTimeMillis();
        HttpResponse2 response = null;
        try {
            // This reads the requestInfo field that load set just before, not http.getRequest().
            reportStart();
            response = http.proceed(requestInfo);
        } catch (Exception e) {
            reportStatus(start, 0);
            throw e;
        }
        // A response that passes shouldRetry is reported as success; any other response is
        // reported as status 0.
        if (shouldRetry(http.getRequest(), response)) {
            reportSuccess(start);
        } else {
            reportStatus(start, 0);
        }
        return response;
    }

    /**
     * Destroys the QUIC request only if it is still marked as connecting and a datastore switch
     * allows it.
     */
    private void closeRequest(boolean force) {
        // The compareAndSet lets only one caller per connect go on to destroy.
        if (quicRequest != null && connecting.compareAndSet(true, false)) {
            // The first datastore value enables destroy in all cases; the second enables it only
            // when force is true, which is the success path.
            if (PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{47562, 184, 174,
                    190, 169}), 0) > 0 ||
                (force && PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{30408,
                    161, 186, 172, 188, 171}), 0) > 0)) {
                quicRequest.destroy();
            }
        }
    }

    /**
     * Records a DomainConfig failure, but only when this load used a rewritten URL.
     */
    private void lockDns() {
        if (dnsUsed) {
            DomainConfig.getInstance().recordFailure();
        }
    }

    /**
     * Resets DomainConfig after a success, but only when this load used a rewritten URL.
     */
    private void releaseDns() {
        if (dnsUsed) {
            DomainConfig.getInstance().reset();
        }
    }

    /**
     * Called from onConnect, so url must already be set; the request headers go first, then the
     * user agent, a fixed header pair and a path header.
     */
    private void applyHeaders() {
        // If any of these is missing, no headers are added and the request is sent with none.
        if (requestInfo == null || quicRequest == null || url == null) return;

        for (Map.Entry<String, String> entry : requestInfo.getHeaders().entrySet()) {
            quicRequest.addHeaders(entry.getKey(), entry.getValue());
        }
        quicRequest.addHeaders(UserAgent.getUserAgentKey(), UserAgent.getUserAgent());
        quicRequest.addHeaders(decrypt_string.decrypt(new int[]{23384, 25, 59, 59, 61, 40, 44, 117, 29, 54, 59, 55,
                60, 49, 54, 63}), decrypt_string.decrypt(new int[]{44425, 238, 243, 224, 249}));

        if (url.getPath() != null) {
            String path = url.getPath();
            // The query is joined to the path only when present; the debug suffix is added only in
            // that case.
            if (url.getQuery() != null) {
                path = url.getPath() + decrypt_string.decrypt(new int[]{43102, 97}) + url.getQuery();
                if (AdRequestConfig.getInstance().isDebug()) {
                    path = path + decrypt_string.decrypt(new int[]{35938, 68, 23, 17, 7, 61, 22, 1, 1, 95, 83});
                }
            }
            SdkLogger.log(decrypt_string.decrypt(new int[]{20848, 23, 20, 4, 47, 4, 17, 23, 47, 4, 1, 5, 25, 19}),
                    decrypt_string.decrypt(new int[]{26831, 154, 157, 131, 239, 191, 174, 187, 167, 104405, 234, 188}),
                    path);
            // The path header carries the URL path plus the query, not the full URL.
            quicRequest.addHeaders(decrypt_string.decrypt(new int[]{8327, 189, 247, 230, 243, 239}), path);
        }
    }
}
