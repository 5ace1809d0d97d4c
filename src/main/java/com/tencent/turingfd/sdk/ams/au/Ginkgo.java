/*
 * Obtains and caches a server-issued device result for the singleton INSTANCE. The result is a Dew
 * holding a device id, URLs and an expiry in seconds, and config, prefsStore and handler must be
 * assigned before the request paths run. requestDeviceResult consults cachedResult through
 * checkCacheState and then returns the cache, queues a background refresh through handler message
 * 2, or blocks on the requesting monitor until the handler thread's doRequest finishes. doRequest
 * applies persisted rate limits and failure backoff, and buildAndSendRequest gathers many
 * feature-gated probe values into a string map, packs it natively, sends it through Haw and hands
 * the reply to parseResponse, which persists and returns the new Dew. collectDeviceInfo is a
 * startup routine that refreshes Grapefruit, stores a few derived values and may trigger the first
 * request.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaDrm;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.common.decrypt_string;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

// 设备参数管理
public class Ginkgo {
    /**
     * Decoded once at class load; PROPERTY_KEY gates the feature 136 entry in buildAndSendRequest,
     * while PERMISSION_NAME and META_DATA_KEY drive the feature 143 permission and manifest check.
     */
    public static final String PERMISSION_NAME = ResourcePaths.decode(ResourcePaths.Logger2);
    public static final String META_DATA_KEY = ResourcePaths.decode(ResourcePaths.SystemInfo);
    public static final String PROPERTY_KEY = ResourcePaths.decode(ResourcePaths.DRM_KEY);

    /**
     * Process-wide singleton; the instance fields below start unset, so callers must fill config
     * and prefsStore, and handler for the asynchronous paths, before requesting.
     */
    public static final Ginkgo INSTANCE = new Ginkgo();

    public boolean initialized = false;

    /**
     * Receives message 2 from scheduleRequest and the Filbert runnable posted by
     * requestDeviceResult; while it is null both of those calls throw a NullPointerException.
     */
    public Handler handler;
    /**
     * Read on every request: forceRequest, waitTimeoutMs, appKey, version and the collection
     * switches all come from here, and requestDeviceResult returns -10002 while it is null.
     */
    public Damson config;
    /**
     * Persistent key/value store for the cached result, request history, failure counters and the
     * diagnostic records written after each attempt.
     */
    public Gooseberry prefsStore;

    /**
     * Serializes the blocking path of requestDeviceResult so only one caller at a time performs
     * the re-check and wait sequence.
     */
    public final Object lock = new Object();

    /**
     * In-memory copy of the latest Dew; the AtomicReference object is also the monitor used by
     * getDeviceResult and cacheResult, so lazy loading and replacement never interleave.
     */
    public final AtomicReference<Dew> cachedResult = new AtomicReference<>(null);
    /**
     * TRUE while a request is queued or running; the object is also the wait/notify monitor that
     * blocked callers sleep on until MainHandler clears the flag.
     */
    public final AtomicReference<Boolean> requesting = new AtomicReference<>(Boolean.FALSE);

    /**
     * Holds one FutureTask for the feature 143 check so repeated request builds reuse the same
     * submission and its result instead of resubmitting work.
     */
    public final AtomicReference<FutureTask<AsyncCheck.Result>> pendingTask = new AtomicReference<>(null);

    /**
     * Thirty minutes, 1,800,000 ms: when the request history is full, doRequest allows a new
     * attempt only if its oldest entry is at least this old.
     */
    public static final long CACHE_EXPIRE_MS = TimeUnit.MINUTES.toMillis(30);

    /**
     * Backoff table indexed by the consecutive failure count, capped at the last index 11;
     * doRequest draws a random wait between the entry before and the entry at that index, so the
     * values must strictly increase.
     */
    public static final int[] RETRY_INTERVALS_MINUTES =
            new int[] {0, 15, 30, 90, 4 * 60, 6 * 60, 10 * 60, 20 * 60, 40 * 60, 3200, 4800, 120 * 60};

    /**
     * Runs on whatever Looper it is built with: what 1 makes a full cache-aware request, what 2
     * performs the network request and then releases waiting callers.
     */
    public class MainHandler extends Handler {
        public Context context;

        public MainHandler(Looper looper, Context c) {
            super(looper);
            this.context = c;
        }

        @Override
        public void handleMessage(Message msg) {

            System.currentTimeMillis();
            switch (msg.what) {
                case 1:
                    // Goes through the full cache logic with retry 3, as if called from a worker
                    // thread.
                    requestDeviceResult(context, true, 3);
                    break;
                case 2:
                    // scheduleRequest stores the retry count as a boxed Integer in obj; any other
                    // obj type would fail this cast.
                    int retryTimes = (Integer) msg.obj;
                    // blocking true and ignoreTimeCheck false, so both the hourly limit and the
                    // failure backoff apply to background refreshes.
                    Dew result = doRequest(context, true, false, retryTimes);
                    // Not forced, so only a code 0 result replaces the cache; a failure leaves the
                    // previous Dew in place, which requestDeviceResult detects by reference
                    // comparison.
                    cacheResult(result, false);
                    // The cache is updated before the flag is cleared and waiters are woken, so a
                    // woken caller re-reading getDeviceResult already sees the new result.
                    synchronized (requesting) {
                        requesting.set(Boolean.FALSE);
                        requesting.notifyAll();
                    }
                    break;
            }
        }
    }

    // 1 : 使用缓存结果
    // 2 : 不使用缓存结果
    // 3 : 对缓存结果发起后台请求
    public final int checkCacheState(Dew cache) {
        // Maps a cached Dew to 1 (serve it), 2 (no usable cache, fetch synchronously) or 3 (serve
        // it but refresh in background); forceRequest always yields 2 regardless of the cache.
        if (config.forceRequest) {
            return 2;
        }
        // 检查缓存结果是否有效
        if ((cache.code == 0)
                && !TextUtils.isEmpty(cache.deviceId)) {
            // validTime is stored in seconds by parseResponse, so the clock is converted to
            // seconds too; at or after it the cache counts as expired and state 3 is returned.
            long curTime = System.currentTimeMillis() / 1000;
            if (curTime >= cache.validTime) {
                // 过期
                return 3;
            }

            // The application context is read under the AppContextHolder class lock each time it
            // is needed, here and throughout the file.
            Context intervalContext;
            synchronized (AppContextHolder.class) {
                intervalContext = AppContextHolder.appContext;
            }
            // The minimum interval comes from a stored string; a missing or non-numeric value
            // leaves 0, and because an absolute difference is never below 0, a valid cache then
            // always gets state 3.
            String intervalStr = Gooseberry.getString(intervalContext,
                    decrypt_string.decrypt(new int[]{25783, 134, 135, 128}));
            long requestInterval = 0;
            try {
                requestInterval = Long.valueOf(intervalStr);
            } catch (Throwable ignored) {}

            Context timeContext;
            synchronized (AppContextHolder.class) {
                timeContext = AppContextHolder.appContext;
            }
            long lastRequestTime = prefsStore.getLong(timeContext,
                    decrypt_string.decrypt(new int[]{54507, 218, 219, 211}));
            // abs keeps a clock moved backwards from giving a negative gap. Example: interval 600,
            // last request 1000, now 1300 gives 300 < 600, so state 1 and no refresh; at now 1700
            // the gap is 700 and state 3 is returned.
            long lastRequestIntervalSec = Math.abs(curTime - lastRequestTime);
            if (lastRequestIntervalSec < requestInterval) {
                return 1;
            }
            return 3;
        } else {
            // 没有有效数据
            return 2;
        }

    }

    /**
     * Lazily fills cachedResult from prefsStore on first use; with no prefsStore the placeholder
     * Dew.error(1) is cached instead and stays until cacheResult stores a success or a forced
     * value.
     */
    public Dew getDeviceResult(Context context) {
        synchronized (cachedResult) {
            Dew gotten = cachedResult.get();
            if (gotten == null) {
                if (prefsStore != null) {
                    gotten = prefsStore.loadResult(context);
                } else {
                    gotten = Dew.error(1);
                }
                cachedResult.set(gotten);
            }
            return gotten;
        }
    }

    // 主线程回调，独立线程阻塞
    public final Dew requestDeviceResult(Context context, boolean nonMainThread, int retry) {
        // This object is compared by reference after waiting: if the cache still holds it, no new
        // successful result arrived.
        Dew origCache = getDeviceResult(context);

        // 强制参数检查
        if (config == null) {
            return Dew.error(-10002);
        }

        // States 1 and 3 return the current cache at once, and state 3 also queues a refresh, so
        // callers get possibly expired data rather than waiting; only state 2 reaches the
        // synchronous path below.
        int cacheState = checkCacheState(origCache);
        if (cacheState == 1) {
            // 使用缓存结果，且缓存有效
            return origCache;
        } else if (cacheState != 2) {
            if (cacheState == 3) {
                scheduleRequest();
            }
            return origCache;
        }
        // 不能在主线程发送同步请求
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The refresh is still queued so a later call can find a result, while -10008 tells
            // the main-thread caller that none is available now.
            scheduleRequest();
            return Dew.error(-10008);
        }

        // Inside lock the cache is re-read: if another caller finished a request while this one
        // waited for the lock and that result now has state 1, it is returned without a second
        // request.
        synchronized (lock) {
            Dew doubleCheck = getDeviceResult(context);
            // The reference check covers the common case where nothing changed; checkCacheState is
            // consulted only when the cache holds a different object.
            if (doubleCheck == origCache || checkCacheState(doubleCheck) != 1) {
                synchronized (requesting) {
                    // Only the first caller posts the request; later callers find requesting TRUE
                    // and just wait for the same completion.
                    if (!requesting.get()) {
                        requesting.set(Boolean.TRUE);
                        // post : requesting == TRUE
                        handler.post(new Filbert(this, context, true, retry));
                    }

                    // pre : requesting == TRUE
                    try {
                        // wait releases the requesting monitor so the handler thread can clear the
                        // flag and call notifyAll; worker callers wait config.waitTimeoutMs and
                        // others 10,000 ms, and a timeout or interrupt simply ends the wait.
                        requesting.wait(nonMainThread ? config.waitTimeoutMs : 10000L);
                    } catch (InterruptedException ignored) {}
                }
                // If no successful result was cached during the wait, the cache still holds
                // origCache and -10004 is returned; a newly cached Dew is returned as is, without
                // another state check.
                doubleCheck = getDeviceResult(context);
                // 访问结束，仍然无效
                if (doubleCheck == origCache) {
                    doubleCheck = Dew.error(-10004);
                }
            }
            return doubleCheck;
        }

    }

    /**
     * Non-blocking refresh: sets requesting and sends message 2 with obj 3 as the retry count,
     * unless a request is already pending, in which case nothing new is queued.
     */
    public final void scheduleRequest() {
        synchronized (requesting) {
            if (!requesting.get()) {
                requesting.set(Boolean.TRUE);
                // post : requesting == TRUE
                Message msg = Message.obtain(handler, 2, 3);
                handler.sendMessageDelayed(msg, 0);
            }
        }
    }

    /**
     * A null result is ignored; otherwise only code 0 is cached unless force is set, so error
     * results never overwrite a good cache.
     */
    public final void cacheResult(Dew result, boolean force) {
        synchronized (cachedResult) {
            if (result == null) {
                return;
            }
            // 只缓存成功的响应
            if (force || (result.code == 0)) {
                cachedResult.set(result);
            }
        }
    }

    /**
     * Wraps buildAndSendRequest: returns -10012 without permission, then, unless forceRequest,
     * applies an hourly attempt limit and history-based backoff, records this attempt, updates
     * persisted counters from the outcome and returns the response Dew.
     */
    public final Dew doRequest(Context context, boolean blocking, boolean ignoreTimeCheck, int retryTimes) {
        if (!Orion.hasPermission(context)) {
            return Dew.error(-10012);
        }
        // 请求频率限制
        if (!config.forceRequest) {
            Context tryContext;
            synchronized (AppContextHolder.class) {
                tryContext = AppContextHolder.appContext;
            }
            long lastTryTime = prefsStore.getLong(tryContext,
                    decrypt_string.decrypt(new int[]{22482, 227, 226, 235}));
            long now = System.currentTimeMillis();
            // Both times are reduced to whole seconds, and an attempt proceeds only when more than
            // 3600 s have passed. Example: a stored 0 gives a huge difference and passes, while a
            // try 20 minutes ago gives 1200 and returns -30015.
            long diff = Math.abs(now / 1000 - lastTryTime / 1000);
            if (diff > 3600) {
            } else {
                return Dew.error(-30015);
            }

            Context historyContext;
            synchronized (AppContextHolder.class) {
                historyContext = AppContextHolder.appContext;
            }
            // History of request timestamps in milliseconds, read with 30 as the second argument;
            // an empty history allows the request outright.
            Gemini result = prefsStore.getHistory(historyContext, 30);
            boolean cond;
            if (result.times.size() != 0) {
                long lastScheduleTime;

                Context failContext;
                synchronized (AppContextHolder.class) {
                    failContext = AppContextHolder.appContext;
                }
                // Consecutive failure count kept as a string; a missing or unparsable value counts
                // as 0, which skips the backoff.
                String failStr = Gooseberry.getString(failContext, decrypt_string.decrypt(new int[]{55441, 165, 161, 160}));
                long failTimes = 0;
                try {
                    failTimes = Long.valueOf(failStr);
                } catch (Throwable ignored) {}
                if (failTimes > 0) {
                    // Backoff is measured from the newest history entry.
                    lastScheduleTime = (Long) result.times.getLast();
                    long diffTime = Math.abs(System.currentTimeMillis() - lastScheduleTime);
                    // Example: failTimes 2 gives index 2, so a whole number from 15 to 30
                    // inclusive is drawn, say 20, and the attempt proceeds only if more than
                    // 20,000 ms passed since the last entry, because the drawn value is converted
                    // with TimeUnit.SECONDS. Counts above 11 reuse index 11.
                    int retryIdx = (int) Math.min(failTimes, RETRY_INTERVALS_MINUTES.length - 1);
                    if (retryIdx >= 1) {
                        // The table as written strictly increases, so this guard passes for every
                        // index, and the bound given to nextInt is always positive.
                        if (RETRY_INTERVALS_MINUTES[retryIdx - 1] >= RETRY_INTERVALS_MINUTES[retryIdx]) {
                            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{59136}));
                        }
                        int intervalSecond = new Random().nextInt(
                                RETRY_INTERVALS_MINUTES[retryIdx] - RETRY_INTERVALS_MINUTES[retryIdx - 1] + 1) +
                                RETRY_INTERVALS_MINUTES[retryIdx - 1];
                        if (diffTime > TimeUnit.SECONDS.toMillis(intervalSecond)) {
                            cond = true;
                        } else {
                            cond = false;
                        }
                    } else {
                        cond = true;
                    }
                } else {
                    cond = true;
                }
                // When the backoff window has not passed, ignoreTimeCheck lets the attempt
                // through, and in that case the capacity check in the other branch is skipped.
                if (!cond) {
                    if (!ignoreTimeCheck) {
                        cond = false;
                    } else {
                        cond = true;
                    }
                } else {
                    // When backoff allows it, the history must either have room (fewer entries
                    // than capacity) or its oldest entry must be at least CACHE_EXPIRE_MS old.
                    // Example: a full history whose first entry is 10 minutes old gives -10011.
                    lastScheduleTime = (Long) result.times.getFirst();
                    if (result.times.size() < result.capacity ||
                            (Math.abs(System.currentTimeMillis() - lastScheduleTime) >= CACHE_EXPIRE_MS)) {
                        cond = true;
                    } else {
                        cond = false;
                    }
                }
            } else {
                cond = true;
            }

            if (!cond) {
                return Dew.error(-10011);
            }
        }
        Context listContext;
        synchronized (AppContextHolder.class) {
            listContext = AppContextHolder.appContext;
        }
        // History is re-read and the current time appended before sending, so attempts that fail
        // below still count toward the capacity and backoff checks.
        Gemini list = prefsStore.getHistory(listContext, 30);
        list.add(System.currentTimeMillis());
        Context saveContext;
        synchronized (AppContextHolder.class) {
            saveContext = AppContextHolder.appContext;
        }
        // Timestamps are joined with a decoded separator and persisted as one string.
        StringBuilder times = new StringBuilder();
        for (int idx = 0; idx < list.times.size(); idx++) {
            times.append(list.times.get(idx));
            if (idx != list.times.size() - 1) {
                times.append(decrypt_string.decrypt(new int[]{49203, 108}));
            }
        }
        prefsStore.putString(saveContext, decrypt_string.decrypt(new int[]{20826, 110, 106, 104}), times.toString(), true);

        String activityLaunchRecords;
        // Read under the Sagittarius class lock; only a non-empty value overwrites the stored
        // copy.
        synchronized (Sagittarius.class) {
            activityLaunchRecords = Sagittarius.read(context, Sagittarius.source);
        }
        if (!TextUtils.isEmpty(activityLaunchRecords)) {
            prefsStore.putString(context, decrypt_string.decrypt(new int[]{36561, 229, 225, 229}), activityLaunchRecords, true);
        }
        Longan.update(context, prefsStore);
        // Three-way uid state: 0 when no uid is stored, -1 when the stored uid differs from this
        // process's uid, and 1 when they match.
        long cachedUid = prefsStore.getLong(context, decrypt_string.decrypt(new int[]{20619, 190, 187, 185}));
        int myUid = android.os.Process.myUid();
        if (cachedUid == 0) {
            prefsStore.setUidState(context, 0L);
        } else if (cachedUid != 0 && myUid != cachedUid) {
            prefsStore.setUidState(context, -1L);
        } else {
            prefsStore.setUidState(context, 1L);
        }

        Grape backup = Grape.INSTANCE;
        // Optional native call gated by a Grape flag, given a fresh SparseArray and the context
        // before the main request is built.
        if (backup.getBoolean(decrypt_string.decrypt(new int[]{14045, 184, 130, 191, 130, 185}), false)) {
            SparseArray<Object> param = new SparseArray<>();
            TNative$aa.c89_4D69D469A67D7D95(param, context);
            Octans.getCode(param);
        }

        Dew resp;

        // Any throwable from building or sending is logged and becomes -10015, so the bookkeeping
        // below still runs.
        try {
            resp = buildAndSendRequest(context, blocking, retryTimes);
        } catch (Throwable err) {
            Log.w(decrypt_string.decrypt(new int[]{38829, 249, 216, 223, 196, 195, 202, 235, 201, 231, 204, 219, 204}), err);
            resp = Dew.error(-10015);
        }

        // A -30015 response writes the current time in milliseconds as a string to one key; any
        // other response writes 0 to that same key, but only when a separately keyed stored long
        // is non-zero.
        if (resp.code == -30015) {
            prefsStore.putString(context, decrypt_string.decrypt(new int[]{9874, 163, 162, 171}),
                    decrypt_string.decrypt(new int[]{50744}) + System.currentTimeMillis(), true);
        } else {
            if (prefsStore.getLong(context, decrypt_string.decrypt(new int[]{19060, 69, 68, 77})) != 0) {
                prefsStore.putString(context, decrypt_string.decrypt(new int[]{9874, 163, 162, 171}),
                        decrypt_string.decrypt(new int[]{43190}) + 0L, true);
            }
        }
        // 连续失败次数
        String failTimesStr = Gooseberry.getString(context, decrypt_string.decrypt(new int[]{62424, 236, 232, 233}));
        long failCount = 0;
        try {
            failCount = Long.valueOf(failTimesStr);
        } catch (Throwable ignored) {}

        // Negative codes increment the persisted consecutive-failure count and any non-negative
        // code resets it to 0. Example: count 2 and code -1 give 3, which the next doRequest uses
        // as backoff index 3.
        if (resp.code < 0) {
            prefsStore.setFailCount(context, failCount + 1);
        } else {
            if (failCount != 0) {
                prefsStore.setFailCount(context, 0L);
            }
        }

        // When one stored string is non-empty, another key is overwritten with a decoded constant.
        if (!TextUtils.isEmpty(Gooseberry.getString(context, decrypt_string.decrypt(new int[]{58628, 48, 52, 48})))) {
            prefsStore.putString(context, decrypt_string.decrypt(new int[]{16658, 38, 34, 38}), decrypt_string.decrypt(new int[]{19982}), true);
        }
        // On success the current uid is written when it differs from the stored one, with the last
        // argument false unlike most other writes here.
        if (resp.code == 0) {
            long oldUid = prefsStore.getLong(context,
                    decrypt_string.decrypt(new int[]{29877, 128, 133, 135}));
            long newUid = android.os.Process.myUid();
            if (oldUid != newUid) {
                prefsStore.putString(context, decrypt_string.decrypt(new int[]{42191, 250, 255, 253}),
                        decrypt_string.decrypt(new int[]{14567}) + newUid, false);
            }
        }

        // Formats six fields with a decoded pattern: response code, 1 or 0 for blocking, retry
        // count, a constant 0, status code and sub-status; putRecord saves it as the latest
        // attempt record.
        String lastErrorLog = String.format(decrypt_string.decrypt(new int[]{42151, 130, 195, 248, 130, 195, 248, 130, 195,
                        248, 130, 195, 248, 130, 195, 248, 130, 195}),
                resp.code,
                blocking ? 1 : 0,
                retryTimes,
                0,
                resp.statusCode,
                resp.subStatus) ;
        // 记录最近一次日志
        prefsStore.putRecord(context, decrypt_string.decrypt(new int[]{61473, 19, 17, 21}), lastErrorLog);

        return resp;
    }

    /**
     * Decodes the reply with native b89 and turns its SparseArray into a Dew. Native status errors
     * pass through, a missing result code maps to -30000, negative codes are shifted by -30000,
     * and an empty device id maps to code - 10010; success persists every field.
     */
    public final Dew parseResponse(Context context, byte[] buffer, int retryTimes) {
        SparseArray<Object> aaContext;
        try {
            HashMap<String, String> headers = new HashMap<>();
            Grape decryKey = Grape.INSTANCE;
            if (decryKey.getBoolean(decrypt_string.decrypt(new int[]{44565, 112, 74, 98, 74, 97}), false)) {
                headers.put(decrypt_string.decrypt(new int[]{50827, 185, 187, 187, 188}), decrypt_string.decrypt(new int[]{49799, 182}));
            }
            // An extra map entry is added when a Grape flag is set; any throwable during decoding
            // is reported as -10007.
            aaContext = TNative$aa.b89_4D69D469A67D7D95(new SparseArray<>(), buffer, headers, retryTimes);
        } catch (Throwable err) {
            return Dew.error(-10007);
        }

        int ret = Octans.getCode(aaContext);
        if (ret != 0) {
            return Dew.error(ret);
        }

        Integer code = Octans.getValue(aaContext, 102, Integer.class);

        if (code == null) {
            return Dew.error(-30000);
        }

        // Example: a server code of -5 becomes -30005.
        if (code < 0) {
            return Dew.error(code - 30000);
        }

        String did = Octans.getValue(aaContext, 101, String.class);
        String defaultValue = decrypt_string.decrypt(new int[]{64062});

        if (did == null) {
            did = defaultValue;
        }

        // Reached only with code 0 or above, so code 0 with an empty id yields -10010.
        if (TextUtils.isEmpty(did)) {
            return Dew.error(code - 10010);
        }

        String connUrl = Octans.getValue(aaContext, 104, String.class);

        if (connUrl == null) {
            connUrl = defaultValue;
        }

        String dauUrl = Octans.getValue(aaContext, 105, String.class);

        if (dauUrl == null) {
            dauUrl = defaultValue;
        }

        String ascriptionUrl = Octans.getValue(aaContext, 106, String.class);

        if (ascriptionUrl == null) {
            ascriptionUrl = defaultValue;
        }

        Integer cacheTimeout = Octans.getValue(aaContext, 107, Integer.class);

        String verInfo = Octans.getValue(aaContext, 108, String.class);

        if (verInfo == null) {
            verInfo = defaultValue;
        }

        // Cache lifetime is in seconds with a floor of 3600: a missing value or 1800 both become
        // 3600. Example: now 1000 s gives validTime 4600.
        if (cacheTimeout == null || cacheTimeout < 3600) {
            cacheTimeout = 3600;
        }

        long now = System.currentTimeMillis() / 1000;

        // no error
        Dew.Builder resultBuilder = new Dew.Builder(0);
        resultBuilder.validTime = now + cacheTimeout.intValue();
        resultBuilder.deviceId = did;
        resultBuilder.connUrl = connUrl;
        resultBuilder.dauUrl = dauUrl;
        resultBuilder.ascribeUrl = ascriptionUrl;
        resultBuilder.verInfo = verInfo;
        Dew result = new Dew(resultBuilder);
        // cache data
        HashMap<String, String> values = new HashMap<>();
        // Id and expiry are always written; the URL and version entries are added only when
        // non-empty, and all are stored with one putEntries call.
        values.put(decrypt_string.decrypt(new int[]{13422, 95, 94, 95}), result.deviceId);
        values.put(decrypt_string.decrypt(new int[]{32399, 190, 191, 189}), defaultValue + result.validTime);
        if (!TextUtils.isEmpty(result.connUrl)) {
            values.put(decrypt_string.decrypt(new int[]{53369, 72, 73, 77}), result.connUrl);
        }
        if (!TextUtils.isEmpty(result.dauUrl)) {
            values.put(decrypt_string.decrypt(new int[]{16571, 138, 139, 142}), result.dauUrl);
        }
        if (!TextUtils.isEmpty(result.ascribeUrl)) {
            values.put(decrypt_string.decrypt(new int[]{37794, 147, 146, 148}), result.ascribeUrl);
        }
        if (!TextUtils.isEmpty(result.verInfo)) {
            values.put(decrypt_string.decrypt(new int[]{33969, 128, 128, 129}), result.verInfo);
        }
        prefsStore.putEntries(context, values, true);
        long timeout = cacheTimeout.intValue();
        // Also stores the applied timeout and the current time in seconds, each as a string.
        prefsStore.putString(context, decrypt_string.decrypt(new int[]{61431, 198, 199, 192}), defaultValue + timeout, true);
        prefsStore.putString(context, decrypt_string.decrypt(new int[]{34065, 32, 33, 41}),
                defaultValue + System.currentTimeMillis() / 1000L, true);
        return result;
    }

    /**
     * Assembles every request field into a string map, packs it with native a89, sends the packet
     * and maps each failing stage to an error Dew; only a network response with code 0 reaches
     * parseResponse.
     */
    public final Dew buildAndSendRequest(Context context, boolean nonMainThread, int retryTimes) {
        Grapefruit cfgTable = Grapefruit.INSTANCE;
        long uid = cfgTable.getUid(context);
        long initBeginTime = System.currentTimeMillis();

        int initRetVal = Date.initResult;

        long initEndTime = System.currentTimeMillis();

        // Timing entries added by the Metrics.record calls below are serialized into a record
        // after packing, so entries from earlier runs are cleared first.
        Metrics.RECORDS.clear();

        HashMap<String, String> headers = new HashMap<>();
        // Channel entry: a decoded prefix followed by Bilberry.CHANNEL.
        StringBuilder connHeaderBuilder = Apple.startWith(decrypt_string.decrypt(new int[]{29754})).append(Bilberry.CHANNEL);
        headers.put(decrypt_string.decrypt(new int[]{42081, 80}), connHeaderBuilder.toString());

        if (config != null && config.addHostHeader) {
            headers.put(decrypt_string.decrypt(new int[]{44528, 194}), decrypt_string.decrypt(new int[]{37544, 153}));
        }
        // appKey and version fall back to decoded defaults when empty, and the device id entry is
        // read from the persisted result, not from cachedResult.
        String orionKey = config.appKey;
        if (TextUtils.isEmpty(orionKey)) {
            orionKey = decrypt_string.decrypt(new int[]{10473});
        }
        headers.put(decrypt_string.decrypt(new int[]{42353, 64, 65, 64}), orionKey);
        headers.put(decrypt_string.decrypt(new int[]{39918, 220, 222, 217}), prefsStore.loadResult(context).deviceId);
        String baseVersion = config.version;
        if (TextUtils.isEmpty(baseVersion)) {
            baseVersion = decrypt_string.decrypt(new int[]{41952});
        }
        headers.put(decrypt_string.decrypt(new int[]{6815, 173, 175, 166}), baseVersion);

        boolean saic = config.saicEnabled;
        Gooseberry dp = prefsStore;

        StringBuilder flag = new StringBuilder();

        // Composite flag string: startup time and time since then, thread kind, init result and
        // saic switch, plus on channel 105748 the default and per-context Cherry query results.
        long startTime = StartupInfo.startTime;
        flag.append(decrypt_string.decrypt(new int[]{30119, 243, 157})).append(startTime)
                .append(decrypt_string.decrypt(new int[]{55163, 87}))
                .append(decrypt_string.decrypt(new int[]{37937, 125, 101, 11})).append(System.currentTimeMillis() - startTime)
                .append(decrypt_string.decrypt(new int[]{22658, 174}))
                .append(decrypt_string.decrypt(new int[]{8444, 186, 198})).append(nonMainThread ? decrypt_string.decrypt(new int[]{9153, 240}) : decrypt_string.decrypt(new int[]{44556, 60}))
                .append(decrypt_string.decrypt(new int[]{21586, 126}))
                .append(decrypt_string.decrypt(new int[]{10542, 126, 122, 20})).append(initRetVal).append(decrypt_string.decrypt(new int[]{34448, 188}))

                .append(decrypt_string.decrypt(new int[]{43482, 138, 145, 157, 224})).append(decrypt_string.decrypt(new int[]{21843, 98}))
                .append(decrypt_string.decrypt(new int[]{52880, 188}))

                .append(decrypt_string.decrypt(new int[]{53020, 79, 95, 38})).append(saic ? decrypt_string.decrypt(new int[]{14528, 241}) : decrypt_string.decrypt(new int[]{2229, 133}));

        if (Bilberry.CHANNEL == 105748) {
            flag.append(decrypt_string.decrypt(new int[]{18141, 241}))
                    .append(decrypt_string.decrypt(new int[]{54650, 41, 53, 46, 40, 64}))
                    .append(Cherry.queryDefault().toString() + decrypt_string.decrypt(new int[]{14473, 178}) + Cherry.query(context).toString());
        }

        // The retry count is the last item of this group.
        flag.append(decrypt_string.decrypt(new int[]{58204, 112})).append(decrypt_string.decrypt(new int[]{11258, 169, 168, 174, 192})).append(retryTimes);

        StringBuilder packageInfo = new StringBuilder();
        PackageRecord record = Grape.INSTANCE.getPackageRecord();
        if (record != null) {
            packageInfo.append(record.name);
            packageInfo.append(decrypt_string.decrypt(new int[]{26255, 208}));
            packageInfo.append(record.version);
        }
        String appInfoFlag = packageInfo.toString();

        // Package name and version are appended only when a PackageRecord exists.
        if (!TextUtils.isEmpty(appInfoFlag)) {
            flag.append(decrypt_string.decrypt(new int[]{7707, 55}))
                    .append(decrypt_string.decrypt(new int[]{23484, 255, 240, 134})).append(appInfoFlag);
        }

        // Uses the stored last-error string, or a decoded fallback marked by the thread kind when
        // none is stored.
        String lastErrorSave = Gooseberry.getString(context, decrypt_string.decrypt(new int[]{9423, 253, 255, 251}));

        if (TextUtils.isEmpty(lastErrorSave)) {
            lastErrorSave = Apple.startWith(decrypt_string.decrypt(new int[]{21593, 105, 6})).append(nonMainThread ? decrypt_string.decrypt(new int[]{22206, 143}) : decrypt_string.decrypt(new int[]{48098, 210})).toString();
        }

        if (!TextUtils.isEmpty(lastErrorSave)) {
            flag.append(decrypt_string.decrypt(new int[]{21219, 207})).append(decrypt_string.decrypt(new int[]{53416, 250, 146}))
                    .append(lastErrorSave);
        }
        flag.append(decrypt_string.decrypt(new int[]{16304, 156}))
                .append(decrypt_string.decrypt(new int[]{62215, 82, 84, 61}));
        // The stored try count parses to 0 when missing or non-numeric.
        long tryTimes = 0;
        try {
            tryTimes = Long.valueOf(Gooseberry.getString(context, decrypt_string.decrypt(new int[]{56004, 241, 244, 247})));
        } catch (Throwable ignored) {}
        flag.append(tryTimes)
                .append(decrypt_string.decrypt(new int[]{54295, 72}))
                .append(dp.getLong(context, decrypt_string.decrypt(new int[]{32008, 61, 56, 58})))
                .append(decrypt_string.decrypt(new int[]{25294, 145})).append(android.os.Process.myUid())
                .append(decrypt_string.decrypt(new int[]{9103, 163}))
                .append(decrypt_string.decrypt(new int[]{6295, 196, 195, 222, 209, 173})).append(Gooseberry.getString(context, decrypt_string.decrypt(new int[]{1946, 163, 170, 174})))
                .append(decrypt_string.decrypt(new int[]{62311, 75}))
                .append(decrypt_string.decrypt(new int[]{2109, 122, 126, 116, 7})).append(decrypt_string.decrypt(new int[]{14875, 35, 41, 45, 122, 125, 120, 44}));

        headers.put(decrypt_string.decrypt(new int[]{65363, 97, 98, 99}), flag.toString());
        headers.put(decrypt_string.decrypt(new int[]{38430, 44, 46, 46, 47}), cfgTable.getSnapshot());

        Grape cfg = Grape.INSTANCE;
        int zeusApiCode = Bilberry.CHANNEL;
        // Channels 105668 and 105928 add this entry only when features 17 and 18 are both off;
        // every other channel adds it, with a different value, when nonMainThread is false.
        if (zeusApiCode == 105668 || zeusApiCode == 105928) {
            if (!cfgTable.isEnabled(17) && !cfgTable.isEnabled(18)) {
                headers.put(decrypt_string.decrypt(new int[]{25413, 116, 117, 117, 116}), decrypt_string.decrypt(new int[]{58180, 118}));
            }
        } else if (!nonMainThread) {
            headers.put(decrypt_string.decrypt(new int[]{25413, 116, 117, 117, 116}), decrypt_string.decrypt(new int[]{16667, 42}));
        }
        StringBuilder inFreq = Apple.startWith(decrypt_string.decrypt(new int[]{28243}));
        // Defaults to 300 and is replaced by a Grape value when that parses as a long; a
        // non-numeric value keeps 300.
        long prd = 300L;
        String prdStr = cfg.getValue(decrypt_string.decrypt(new int[]{58225, 28, 46, 1, 46, 2}));
        if (prdStr != null) {
            try {
                prd = Long.parseLong(prdStr) * 1;
            } catch (NumberFormatException nfe) {}
        }
        inFreq.append((int) prd);

        headers.put(decrypt_string.decrypt(new int[]{29750, 4, 6, 7, 4}), inFreq.toString());
        // Added only when feature 136 is on and Scorpius.check of PROPERTY_KEY returns 0.
        if (cfgTable.isEnabled(136) && Scorpius.check(context, Ginkgo.PROPERTY_KEY) == 0) {
            headers.put(decrypt_string.decrypt(new int[]{3933, 104, 109, 108}), decrypt_string.decrypt(new int[]{4730, 75}));
        }
        if (cfgTable.isEnabled(143)) {
            boolean extractSuc = true;
            // When the permission check fails, the manifest meta-data must contain META_DATA_KEY;
            // a missing bundle throws inside the try and also counts as failure.
            if (Scorpius.check(context, Ginkgo.PERMISSION_NAME) != 0) {
                try {
                    // 直接读取Manifest
                    Bundle bundle = context.getPackageManager().getApplicationInfo(
                            context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                    if (!bundle.containsKey(Ginkgo.META_DATA_KEY)) {
                        extractSuc = false;
                    }

                } catch (Throwable err) {
                    extractSuc = false;
                }

            }
            String extState = null;
            if (!extractSuc) {
                extState = decrypt_string.decrypt(new int[]{59967, 18, 13});
            } else {
                // The check runs on WorkerPool and is shared through pendingTask, created at most
                // once under its monitor.
                FutureTask<AsyncCheck.Result> fixer;
                synchronized (pendingTask) {
                    fixer = pendingTask.get();
                    if (fixer == null) {
                        fixer = new FutureTask<>(new Flat(this));
                        WorkerPool.SERVICE.submit(fixer);
                        pendingTask.set(fixer);
                    }
                }

                try {
                    // Waits at most one second; the task is not cancelled on timeout, so a later
                    // build reusing the same FutureTask can still obtain its result.
                    AsyncCheck.Result state = fixer.get(1, TimeUnit.SECONDS);

                    String debugInfo;
                    // Three outcomes: no result, a hit suppressed while a Grape flag is off, or
                    // hit/miss plus the detail text.
                    if (state == null) {
                        debugInfo = decrypt_string.decrypt(new int[]{14729, 164, 184});
                    } else if (state.hit && (!cfg.getBoolean(decrypt_string.decrypt(new int[]{65097, 32, 46, 22, 46, 22, 40, 22, 37}), false))) {
                        debugInfo = decrypt_string.decrypt(new int[]{43139, 178});
                    } else {
                        debugInfo = new StringBuilder()
                                .append(state.hit ? decrypt_string.decrypt(new int[]{15811, 242}) : decrypt_string.decrypt(new int[]{59863, 231}))
                                .append(decrypt_string.decrypt(new int[]{7064, 180}))
                                .append(state.detail)
                                .toString();
                    }
                    headers.put(decrypt_string.decrypt(new int[]{2145, 83, 81, 83, 81}), debugInfo);
                } catch (Throwable ex) {
                    // A timeout, interruption or task failure is reported through extState instead
                    // of debugInfo.
                    extState = decrypt_string.decrypt(new int[]{42833, 124, 98});
                }
            }
            if (extState != null) {
                headers.put(decrypt_string.decrypt(new int[]{6368, 210, 208, 210, 208}), extState);
            }
        }

        String callMethod = null;
        // MediaDrm needs API 18, so lower levels skip collection and fall through to the fallback
        // entry.
        if (this.config.collectDrm || cfgTable.isEnabled(144)) {

            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion < 18) {
            } else {
                String mediaDrm = Grape.INSTANCE.getValue(decrypt_string.decrypt(new int[]{13008, 180, 143, 185, 143, 188}));
                if (mediaDrm == null) {
                    mediaDrm = Grape.DEFAULT_DRM_UUIDS;
                }
                if (!TextUtils.isEmpty(mediaDrm)) {
                    StringBuilder mddValue = new StringBuilder();
                    // Each configured entry is split into two halves parsed base 16 as the UUID's
                    // high and low bits; entries without exactly two parts or that fail to parse
                    // are skipped, and non-empty ids are joined with a separator.
                    String[] drmNumber = mediaDrm.split(decrypt_string.decrypt(new int[]{12162, 174}));
                    for (String num : drmNumber) {
                        String[] id = num.split(decrypt_string.decrypt(new int[]{16032, 154}));
                        if (id.length == 2) {
                            String drmIdStr;

                            try {
                                drmIdStr = getDrmDeviceId(Long.parseLong(id[0], 16), Long.parseLong(id[1], 16));
                            } catch (Throwable ignored) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(drmIdStr)) {
                                if (mddValue.length() > 0) {
                                    mddValue.append(decrypt_string.decrypt(new int[]{7617, 237}));
                                }
                                mddValue.append(drmIdStr);
                            }
                        }
                    }
                    callMethod = mddValue.toString();
                }
            }
            if (!TextUtils.isEmpty(callMethod)) {
                // Once this block runs, either the collected ids or a decoded fallback is always
                // added.
                headers.put(decrypt_string.decrypt(new int[]{51013, 119, 117, 119, 118}), callMethod);
            } else {
                headers.put(decrypt_string.decrypt(new int[]{12054, 36, 38, 36, 37}), decrypt_string.decrypt(new int[]{3536}));
            }
        }

        cfgTable = Grapefruit.INSTANCE;
        cfg = Grape.INSTANCE;
        if (!cfgTable.isEnabled(41)) {
            headers.put(decrypt_string.decrypt(new int[]{14579, 193, 195, 195, 192}), decrypt_string.decrypt(new int[]{60629, 229}));
        } else {
            long midBegin = System.currentTimeMillis();

            // Uses Lyra.latest when it has code 0; otherwise -10 when no task is registered, -11
            // on a thread with a particular decoded name, else one synchronous fetch if the
            // entry's attempts is 3 or less. Example: attempts 3 allows a fetch and becomes 4,
            // after which only the stored latest is reused.
            Norma nResult = Lyra.latest;
            if (nResult == null || nResult.code != 0) {
                if (!Lyra.TASKS.containsKey(Lyra.KEY)) {
                    nResult = Norma.error(-10);
                } else {
                    if (decrypt_string.decrypt(new int[]{37792, 205, 193, 201, 206}).equals(Thread.currentThread().getName())) {
                        nResult = Norma.error(-11);
                    } else {
                        Lyra.Entry state = Lyra.TASKS.get(Lyra.KEY);
                        if (state != null) {
                            int sc = state.attempts;
                            if (sc <= 3) {
                                state.attempts = sc + 1;
                                Lyra.latest = state.source.fetch(context);
                            }
                        }
                        nResult = Lyra.latest;
                    }
                }
            }
            headers.put(decrypt_string.decrypt(new int[]{30200, 201, 200, 200}), nResult.value);
            long midEnd = System.currentTimeMillis();
            // The time spent here is recorded as metric 20.
            Metrics.record(20, midEnd - midBegin);

            if (!cfgTable.isEnabled(10001)) {
                headers.put(decrypt_string.decrypt(new int[]{9423, 253, 255, 255, 251}), decrypt_string.decrypt(new int[]{40386, 242}));
            }
        }

        // Starts Foxnut on a new thread with the headers map and waits up to 1000 ms on waiter,
        // logging a warning when the wait took longer; the flag is set to true once the wait ends,
        // whether or not that thread has finished.
        ITuringDeviceInfoProvider aidl = config.deviceInfoProvider;
        if (aidl != null) {
            Object waiter = new Object();
            AtomicBoolean lock = new AtomicBoolean(false);
            long beginAidl = System.currentTimeMillis();
            Foxnut t = new Foxnut(this, lock, headers, aidl, beginAidl, waiter);
            t.start();
            synchronized (waiter) {
                try {
                    waiter.wait(1000L);
                } catch (InterruptedException ignored) {}
            }
            long endAidl = System.currentTimeMillis();
            if (endAidl - beginAidl > 1000L) {
                Log.w(decrypt_string.decrypt(new int[]{3134, 106, 75, 76, 87, 80, 89}),
                        decrypt_string.decrypt(new int[]{27331, 170, 173, 181, 172, 168, 166, 227, 170, 173, 165, 172, 227, 170, 174, 179, 175, 227, 183, 170, 174, 166, 172, 182, 183}));
            }
            lock.set(true);
        }

        headers.put(decrypt_string.decrypt(new int[]{15127, 37, 33, 35}), SystemProbe.collect());
        if (cfgTable.isEnabled(22)) {
            headers.put(decrypt_string.decrypt(new int[]{35302, 212, 214, 211}), TableReader.read(context));
            // Metric 8 is built by concatenating a decoded prefix with TableReader.elapsed and
            // parsing the result back as a Long.
            Metrics.record(8, Long.valueOf(decrypt_string.decrypt(new int[]{16144}) + TableReader.elapsed));
        }
        if (!cfgTable.isEnabled(10002)) {
            headers.put(decrypt_string.decrypt(new int[]{57595, 201, 203, 203, 206}), decrypt_string.decrypt(new int[]{21740, 220}));
        }

        if (!cfgTable.isEnabled(10003)) {
            headers.put(decrypt_string.decrypt(new int[]{57129, 27, 25, 25, 31}), decrypt_string.decrypt(new int[]{47490, 178}));
        }

        headers.put(decrypt_string.decrypt(new int[]{5958, 116, 112, 112}), Gooseberry.getString(context, decrypt_string.decrypt(new int[]{27783, 190, 183, 182})));

        if (cfgTable.isEnabled(115)) {
            String leoCheckResult = LeoMinor.probeRuntime();
            if (leoCheckResult == null) {
                leoCheckResult = decrypt_string.decrypt(new int[]{36989});
            }
            headers.put(decrypt_string.decrypt(new int[]{43401, 187, 191, 177}), leoCheckResult);
        }

        if (cfgTable.isEnabled(116)) {
            String capricornRet = Centaurus.findMatchingFile();
            if (capricornRet == null) {
                capricornRet = decrypt_string.decrypt(new int[]{42960});
            }
            headers.put(decrypt_string.decrypt(new int[]{33958, 148, 144, 159}), capricornRet);
        }

        if (cfgTable.isEnabled(117)) {
            StringBuilder procInfo = Apple.startWith(decrypt_string.decrypt(new int[]{41760})).append(LeoMinor.probeProcess(context));
            headers.put(decrypt_string.decrypt(new int[]{43028, 38, 35, 36}), procInfo.toString());
        }

        if (cfgTable.isEnabled(46)) {
            StringBuilder drmInfo = Apple.startWith(decrypt_string.decrypt(new int[]{17556})).append(MediaProbe.collect());
            headers.put(decrypt_string.decrypt(new int[]{31649, 147, 150, 144}), drmInfo.toString());
        }

        if (cfgTable.isEnabled(118)) {
            StringBuilder sctInfo = Apple.startWith(decrypt_string.decrypt(new int[]{20184})).append(Chamaeleon.collect());
            headers.put(decrypt_string.decrypt(new int[]{32954, 136, 141, 136}), sctInfo.toString());
        }

        if (cfgTable.isEnabled(17) || cfgTable.isEnabled(40)) {
            // Union of the configured watch list, the Grape key set and this app's package name,
            // deduplicated by the HashSet before joining.
            List<String> blockPkgs = Sculptor.toList(config.watchList);
            Set<String> pkgSet = new HashSet<>();
            if (!CollectionUtil.isEmpty(blockPkgs)) {
                pkgSet.addAll(blockPkgs);
            }
            Set<String> fidTasks = cfg.getKeySet();
            if (fidTasks != null) {
                pkgSet.addAll(fidTasks);
            }
            pkgSet.add(context.getPackageName());
            headers.put(decrypt_string.decrypt(new int[]{12651, 89, 92, 92}),
                    Sculptor.join(pkgSet));
        }

        if (cfgTable.isEnabled(122)) {
            String rulesInfo;
            try {
                // Any throwable from RuleProbe becomes a decoded fallback value rather than
                // aborting the request.
                rulesInfo = RuleProbe.read();
            } catch (Throwable nonFatal) {
                rulesInfo = decrypt_string.decrypt(new int[]{38394, 159, 130, 153, 159, 138, 142, 147, 149, 148});
            }
            headers.put(decrypt_string.decrypt(new int[]{8142, 252, 246, 254}), rulesInfo);
        }

        if (cfgTable.isEnabled(126)) {
            // Estimated boot time in wall-clock ms: current time minus elapsed realtime. Example:
            // 10,000,000 minus 3,000,000 gives 7,000,000.
            headers.put(decrypt_string.decrypt(new int[]{20845, 95, 85, 92}), String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime()));
        }

        String pidEnv = cfg.getValue(decrypt_string.decrypt(new int[]{9497, 97, 70, 117, 43, 70, 105, 70, 112}));
        if (pidEnv != null) {
            headers.put(decrypt_string.decrypt(new int[]{63590, 84, 86, 87, 82}), pidEnv);
        }

        String pidSetting = cfg.getValue(decrypt_string.decrypt(new int[]{28223, 71, 96, 74, 96, 79, 96, 86}));
        if (pidSetting != null) {
            headers.put(decrypt_string.decrypt(new int[]{26694, 116, 118, 119, 115}), pidSetting);
        }

        String otherData = cfg.getExtraData();
        if (otherData != null) {
            headers.put(decrypt_string.decrypt(new int[]{13365, 7, 5, 4, 6}), otherData);
        }
        cfgTable = Grapefruit.INSTANCE;
        if (cfgTable.isEnabled(39)) {
            headers.put(decrypt_string.decrypt(new int[]{13625, 11, 10, 0}), Gooseberry.getString(context, decrypt_string.decrypt(new int[]{12408, 76, 72, 77})));
        }

        if (cfgTable.isEnabled(100)) {
            long beginTime = System.currentTimeMillis();
            String pendingValue = Centaurus.collectSuspiciousMaps(context);
            if (pendingValue == null) {
                pendingValue = decrypt_string.decrypt(new int[]{10373});
            }
            Durian.putTimed(headers, decrypt_string.decrypt(new int[]{800, 18, 21, 16}), pendingValue, beginTime, 30);
        }

        if (cfgTable.isEnabled(101)) {
            long beginTime = System.currentTimeMillis();
            String pendingValue = Nucleus.count(context) > 0 ? decrypt_string.decrypt(new int[]{25854, 207}) : decrypt_string.decrypt(new int[]{41658, 138});
            Durian.putTimed(headers, decrypt_string.decrypt(new int[]{48276, 166, 161, 165}), pendingValue, beginTime, 31);
        }

        if (cfgTable.isEnabled(102)) {
            // A missing secure setting reads as 0 and selects the second value.
            String pendingValue = (Settings.Secure.getInt(context.getContentResolver(),
                    decrypt_string.decrypt(new int[]{379, 22, 20, 24, 16, 36, 23, 20, 24, 26, 15, 18, 20, 21}), 0) != 0) ? decrypt_string.decrypt(new int[]{12454, 151}) : decrypt_string.decrypt(new int[]{46607, 63});
            headers.put(decrypt_string.decrypt(new int[]{12238, 252, 251, 252}), pendingValue);
        }

        if (cfgTable.isEnabled(103)) {
            StringBuilder sb = Apple.startWith(decrypt_string.decrypt(new int[]{51255})).append(LeoMinor.probeExtended(context));
            headers.put(decrypt_string.decrypt(new int[]{10702, 252, 251, 253}), sb.toString());
        }

        if (cfgTable.isEnabled(104)) {
            StringBuilder sb = Apple.startWith(decrypt_string.decrypt(new int[]{63868})).append(LeoMinor.probeBase(context));
            headers.put(decrypt_string.decrypt(new int[]{33568, 18, 21, 20}), sb.toString());
        }

        if (cfgTable.isEnabled(105)) {
            StringBuilder sb = Apple.startWith(decrypt_string.decrypt(new int[]{57581})).append(TraceProbe.read(context));
            headers.put(decrypt_string.decrypt(new int[]{49254, 84, 83, 83}), sb.toString());
        }

        if (cfgTable.isEnabled(106)) {
            long beginTime = System.currentTimeMillis();
            String pendingValue = LeoMinor.probeModules();
            if (pendingValue == null) {
                pendingValue = decrypt_string.decrypt(new int[]{6244});
            }
            Durian.putTimed(headers, decrypt_string.decrypt(new int[]{37109, 199, 192, 195}), pendingValue, beginTime, 32);
        }

        if (cfgTable.isEnabled(107)) {
            String pendingValue = LeoMinor.probeDevice(context);
            if (pendingValue == null) {
                pendingValue = decrypt_string.decrypt(new int[]{39042});
            }
            headers.put(decrypt_string.decrypt(new int[]{56335, 61, 58, 56}), pendingValue);
        }

        if (cfgTable.isEnabled(113)) {
            long beginTime = System.currentTimeMillis();
            String pendingValue = Taurus.detect() ? decrypt_string.decrypt(new int[]{61088, 145}) : decrypt_string.decrypt(new int[]{3444, 68});
            Durian.putTimed(headers, decrypt_string.decrypt(new int[]{59573, 135, 128, 141}), pendingValue, beginTime, 40);
        }

        if (cfgTable.isEnabled(114)) {
            long beginTime = System.currentTimeMillis();
            // Any throwable from detectApp counts as false.
            boolean crack = false;
            try {
                crack = Taurus.detectApp(context);
            } catch (Throwable ignored) {
            }
            String pendingValue = crack ? decrypt_string.decrypt(new int[]{26939, 10}) : decrypt_string.decrypt(new int[]{51085, 189});
            Durian.putTimed(headers, decrypt_string.decrypt(new int[]{12675, 177, 182, 186}), pendingValue, beginTime, 41);
        }

        if (cfgTable.isEnabled(44)) {
            long beginTime = System.currentTimeMillis();
            headers.put(decrypt_string.decrypt(new int[]{50693, 55, 49, 53}), Cumquat.collect());
            long endTime = System.currentTimeMillis();
            Metrics.record(42, endTime - beginTime);
        }
        if (cfgTable.isEnabled(138)) {
            headers.put(decrypt_string.decrypt(new int[]{43467, 249, 243, 249}), LeoMinor.probeProfile(context));
        }

        // Config-supplied strings are added verbatim, and the last entry is added with a null
        // value.
        StringBuilder tunInfo = Apple.startWith(decrypt_string.decrypt(new int[]{56210})).append(config.extraInfo);
        headers.put(decrypt_string.decrypt(new int[]{5985, 85, 81, 82}), tunInfo.toString());
        headers.put(decrypt_string.decrypt(new int[]{32659, 167, 163, 161}), config.reportMessage);
        headers.put(decrypt_string.decrypt(new int[]{1211, 143, 139, 143}), config.reportParams);
        headers.put(decrypt_string.decrypt(new int[]{7872, 244, 240, 241}), config.reportLog);
        headers.put(decrypt_string.decrypt(new int[]{39837, 169, 173, 168}), null);

        // Each user config entry becomes its key, a separator and its value passed through
        // Chestnut.escape twice, with a separator between entries.
        Map<Integer, String> additional = config.userConfigs;
        StringBuilder appended = new StringBuilder();
        Iterator<Integer> iterator = additional.keySet().iterator();
        while (iterator.hasNext()) {
            int it = iterator.next();
            appended.append(it).append(decrypt_string.decrypt(new int[]{63210, 181}))
                    .append(Chestnut.escape(decrypt_string.decrypt(new int[]{26759, 171}),
                            decrypt_string.decrypt(new int[]{49499, 126, 110, 111}),
                            Chestnut.escape(decrypt_string.decrypt(new int[]{3598, 81}),
                                    decrypt_string.decrypt(new int[]{34970, 191, 175, 220}),
                                    additional.get(it))));
            if (iterator.hasNext()) {
                appended.append(decrypt_string.decrypt(new int[]{13707, 167}));
            }
        }
        headers.put(decrypt_string.decrypt(new int[]{31713, 213, 209, 215}), appended.toString());

        headers.put(decrypt_string.decrypt(new int[]{1116, 111, 108, 110}), Gooseberry.getString(context, decrypt_string.decrypt(new int[]{50745, 11, 9, 8})));
        headers.put(decrypt_string.decrypt(new int[]{53587, 96, 99, 96}), Gooseberry.getString(context, decrypt_string.decrypt(new int[]{51961, 203, 201, 203})));
        headers.put(decrypt_string.decrypt(new int[]{37134, 61, 62, 59}), Gooseberry.getString(context, decrypt_string.decrypt(new int[]{7158, 196, 198, 197})));
        headers.put(decrypt_string.decrypt(new int[]{18197, 38, 37, 45}), decrypt_string.decrypt(new int[]{64563}) + Orion.getState(context));
        headers.put(decrypt_string.decrypt(new int[]{29258, 121, 122, 115}), Gooseberry.getString(context, decrypt_string.decrypt(new int[]{8971, 63, 59, 63})));

        headers.put(decrypt_string.decrypt(new int[]{40744, 27, 25, 24}), Gooseberry.getString(context, decrypt_string.decrypt(new int[]{41983, 205, 207, 202})));

        ITuringIoTFeatureMap iot = config.iotFeatureMap;
        // 空 map 不传给 native
        Map<Integer, String> message = iot != null ? iot.getFeatures(context) : null;
        if (message != null && message.isEmpty()) {
            message = null;
        }

        Hickory nResp = null;
        SparseArray<Object> requestDataMap = null;
        try {
            // Native packing; any throwable becomes -10006 and skips the records below.
            requestDataMap = TNative$aa.a89_4D69D469A67D7D95(new SparseArray<>(), context, headers, message, initRetVal);
        } catch (Throwable e) {
            nResp = Hickory.error(-10006);
        }

        if (nResp == null) {
            // Build cost is measured from initEndTime and recorded together with the thread kind.
            long buildCost = System.currentTimeMillis() - initEndTime;
            prefsStore.putRecord(context, decrypt_string.decrypt(new int[]{59031, 165, 167, 166}),
                    buildCost + decrypt_string.decrypt(new int[]{17307, 196}) + (nonMainThread ? 1 : 0));

            int nativeRet = Octans.getCode(requestDataMap);
            byte[] nativePack = Octans.getBytes(requestDataMap);

            String aaHeader = Octans.getValue(requestDataMap, 2, String.class);
            StringBuilder kvsb = new StringBuilder().append(aaHeader == null ? decrypt_string.decrypt(new int[]{24571}) : aaHeader);
            StringBuilder costs = new StringBuilder();
            // Each Metrics id and value is appended after the native header string, and the whole
            // is stored as one record.
            for (Integer key : Metrics.RECORDS.keySet()) {
                int intValue = key;
                costs.append(decrypt_string.decrypt(new int[]{37738, 70}));
                costs.append(intValue);
                costs.append(decrypt_string.decrypt(new int[]{34804, 171}));
                costs.append(Metrics.RECORDS.get(intValue));
            }
            prefsStore.putRecord(context, decrypt_string.decrypt(new int[]{36406, 4, 6, 3}), kvsb.append(costs.toString()).toString());

            // Packet length is recorded with the thread kind before success is decided.
            long packLength = nativePack.length;
            prefsStore.putRecord(context, decrypt_string.decrypt(new int[]{12299, 57, 59, 56}),
                    decrypt_string.decrypt(new int[]{29994}) + packLength + decrypt_string.decrypt(new int[]{11270, 89}) + (nonMainThread ? 1 : 0));

            // Native status wins over packet contents, and an empty packet with status 0 gives
            // -10003.
            if (nativeRet != 0) {
                nResp = Hickory.error(nativeRet);
            } else if (nativePack.length == 0) {
                nResp = Hickory.error(-10003);
            } else {
                nResp = new Hickory(0, nativePack);
            }
        }

        long nativeEndTime = System.currentTimeMillis();
        if (nResp.code != 0) {
            return Dew.error(nResp.code);
        }

        long beginNwTime = System.currentTimeMillis();

        // Sends the packed bytes through Haw with the arguments shown; the network classification
        // below is recorded either way.
        Kiwifruit networkResponse = Haw.INSTANCE.send(1, nResp.data, 8117, 18117, null);

        // Network kind: -1 for none or not connecting/connected, 0 for Wi-Fi, 2 for mobile with a
        // proxy host, 1 for mobile without one, 3 for any other type; a throwable whose message
        // contains a decoded text counts as 0, others as -1.
        int nfState = 1;
        String network = decrypt_string.decrypt(new int[]{56408, 59, 55, 54, 54, 61, 59, 44, 49, 46, 49, 44, 33});

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    network);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null) {
                nfState = -1;
            } else if (ni.getState() == NetworkInfo.State.CONNECTING ||
                    ni.getState() == NetworkInfo.State.CONNECTED) {
                if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                    nfState = 0;
                } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (Proxy.getDefaultHost() != null || Proxy.getHost(context) != null) {
                        nfState = 2;
                    }
                } else {
                    // other..
                    nfState = 3;
                }
            } else {
                nfState = -1;
            }
        } catch (Throwable e) {
            String msg = e.getMessage();
            if (msg != null && msg.contains(decrypt_string.decrypt(new int[]{5567, 254, 252, 252, 250, 236, 236, 224, 241, 250, 235, 232, 240, 237, 244, 224, 236, 235, 254, 235, 250})) ) {
                nfState = 0;
            } else {
                nfState = -1;
            }
        }

        // Record of network kind, send duration, uid, thread kind, packet length, time until
        // native packing ended and total time since the start.
        String lastRequestResult =
                nfState + decrypt_string.decrypt(new int[]{384, 223}) + (System.currentTimeMillis() - beginNwTime) + decrypt_string.decrypt(new int[]{32876, 51}) + uid + decrypt_string.decrypt(new int[]{61244, 99}) + (nonMainThread ? 1 : 0) + decrypt_string.decrypt(new int[]{3185, 46}) + nResp.data.length + decrypt_string.decrypt(new int[]{42335, 0}) + (nativeEndTime - initBeginTime) + decrypt_string.decrypt(new int[]{738, 189}) + (System.currentTimeMillis() - initBeginTime);
        prefsStore.putRecord(context, decrypt_string.decrypt(new int[]{51220, 38, 36, 38}), lastRequestResult);

        int errCode = networkResponse.code;
        // A transport error keeps Haw's status codes and uses Dew.NO_ID without parsing the body.
        if (errCode != 0) {
            return new Dew(errCode, Dew.NO_ID, networkResponse.statusCode, networkResponse.subStatus);
        }

        // Date.initResult is passed as parseResponse's retryTimes argument, which forwards it to
        // native decoding.
        return parseResponse(context, networkResponse.body, Date.initResult);
    }

    /**
     * Builds a UUID from the two longs, opens MediaDrm for it and reads a byte-array property;
     * returns the UUID, a separator and Chestnut.encode of the bytes, or null when the scheme is
     * unsupported, the property is empty or anything throws.
     */
    public static String getDrmDeviceId(long uuid_high, long uuid_low) {
        MediaDrm media = null;
        String mddValue = null;
        byte[] drmBytes;
        UUID widevine = null;
        try {
            widevine = new UUID(uuid_high, uuid_low);
            media = new MediaDrm(widevine);
            drmBytes = media.getPropertyByteArray(decrypt_string.decrypt(new int[]{19422, 186, 187, 168, 183, 189, 187, 139, 176, 183, 175, 171, 187, 151, 186}));
            if (drmBytes.length != 0) {
                mddValue = new StringBuilder().append(widevine).append(decrypt_string.decrypt(new int[]{1243, 225})).append(Chestnut.encode(drmBytes)).toString();
            }
        } catch (Throwable ignored) {
        } finally {
            // Frees the MediaDrm with close on API 28 and later and release before that; if
            // construction failed, media is null and the resulting exception is swallowed.
            try {
                if (Build.VERSION.SDK_INT >= 28) {
                    media.close();
                } else {
                    media.release();
                }
            } catch (Throwable ignored_) {
            }
        }
        return mddValue;

    }

    /**
     * Startup routine: refreshes Grapefruit, then depending on features 39 and 45 computes and
     * stores derived values, and when autoRequest and the switch are both on starts the Lyra task
     * and makes the first device result request.
     */
    public static void collectDeviceInfo(Ginkgo base) {
        final Context context;
        synchronized (AppContextHolder.class) {
            context = AppContextHolder.appContext;
        }
        Longan.update(context, base.prefsStore);

        Grapefruit gft = Grapefruit.INSTANCE;
        // load and refresh errors are ignored, so the isEnabled checks below see whatever state
        // Grapefruit already had.
        try {
            System.currentTimeMillis();
            gft.load(context);
            System.currentTimeMillis();
            gft.refresh();
        } catch (Throwable ignored) {
        }
        if (gft.isEnabled(39)) {
            String value = Gooseberry.getString(context, decrypt_string.decrypt(new int[]{34767, 251, 255, 250}));
            // Computed only once: a stored non-empty value is kept as it is.
            if (TextUtils.isEmpty(value)) {
                StringBuilder sb = new StringBuilder();
                String procTxt = decrypt_string.decrypt(new int[]{28184, 55, 104, 106, 119, 123, 55, 107, 125, 116, 126, 55, 117, 121, 104, 107});
                try {
                    // Reads a file at a decoded path and walks its lines; the last field of each
                    // line, after splitting by a decoded separator, is treated as a path.
                    byte[] mapsArr = IoUtils.readFile(procTxt);
                    String maps = new String(mapsArr);
                    String[] mapsItem = maps.split(decrypt_string.decrypt(new int[]{1333, 63}));
                    HashSet<String> tmp = new HashSet<>();
                    for (String item : mapsItem) {
                        String[] items = item.split(decrypt_string.decrypt(new int[]{30150, 230, 237}));
                        if (items.length<2) {
                            continue;
                        }
                        String path = items[items.length - 1].trim();
                        String fileName = null;
                        try {
                            File file = new File(path);
                            if (file.exists()) {
                                fileName = file.getName();
                            }
                        } catch (Throwable ignored) {
                        }
                        // Only existing files whose names pass three decoded name filters, that
                        // are not one excluded path and were not seen before are digested; null
                        // digests and two decoded values are skipped.
                        if (fileName == null) {
                            continue;
                        }
                        if (!fileName.contains(decrypt_string.decrypt(new int[]{59629, 159, 136, 158}))) {
                            continue;
                        }
                        if (!fileName.endsWith(decrypt_string.decrypt(new int[]{45315, 45, 98, 115, 104}))) {
                            continue;
                        }
                        if (fileName.contains(decrypt_string.decrypt(new int[]{38337, 172, 164, 165, 168, 160, 181, 164, 170}))) {
                            continue;
                        }
                        if (TextUtils.equals(decrypt_string.decrypt(new int[]{1547, 36, 120, 114, 120, 127, 110, 102, 36, 109, 121, 106, 102, 110, 124, 100, 121, 96, 36, 109, 121, 106, 102, 110, 124, 100, 121, 96, 38, 121, 110, 120, 37, 106, 123, 96}), path) || tmp.contains(path)) {
                            continue;
                        }
                        // Paths are remembered before digesting so a repeated line is never hashed
                        // twice.
                        tmp.add(path);
                        String md5 = FileDigest.compute(context, path);
                        if (md5 == null) {
                            continue;
                        }
                        if (TextUtils.equals(md5, decrypt_string.decrypt(new int[]{40713, 104, 103, 109, 123, 102, 96, 109, 39, 104, 124, 125, 102, 86, 110, 108, 103, 108, 123, 104, 125, 108, 109, 86, 123, 123, 102, 86, 86}))) {
                            continue;
                        }
                        if (TextUtils.equals(md5, decrypt_string.decrypt(new int[]{24461, 236, 227, 233, 255, 226, 228, 233, 163, 226, 251, 232, 255, 225, 236, 244}))) {
                            continue;
                        }
                        if (sb.length() > 0) {
                            sb.append(decrypt_string.decrypt(new int[]{65377, 91}));
                        }
                        sb.append(md5);
                    }

                } catch (Throwable ignored) {
                }
                // A separator is appended even when nothing was digested, followed by the
                // Resources class name only when it differs from a decoded expected name.
                sb.append(decrypt_string.decrypt(new int[]{21703, 235}));
                String resClassName = Resources.getSystem().getClass().getName();
                if (!TextUtils.equals(decrypt_string.decrypt(new int[]{63699, 178, 189, 183, 161, 188, 186, 183, 253, 176, 188, 189, 167, 182, 189, 167, 253, 161, 182, 160, 253, 129, 182, 160, 188, 166, 161, 176, 182, 160}), resClassName)) {
                    sb.append(resClassName);
                }
                // One decoded substring is replaced before the value is stored.
                String hidedDataStr = sb.toString().replace(decrypt_string.decrypt(new int[]{30564, 76, 56, 24, 77, 24, 56, 23, 78, 24, 109, 24, 105, 24, 110}), decrypt_string.decrypt(new int[]{45473}));
                base.prefsStore.putString(context, decrypt_string.decrypt(new int[]{48994, 86, 82, 87}), hidedDataStr, true);
            }
        }


        if (base.config.statEnabled && gft.isEnabled(45)) {
            long savedTimeS = 0;
            try {
                savedTimeS = Long.valueOf(Gooseberry.getString(context, decrypt_string.decrypt(new int[]{4951, 110, 103, 101})));
            } catch (Throwable ignored) {
            }

            // The saved value is compared with the current time in ms; when they are at least
            // Casaba.CHECK_INTERVAL_MS apart the second window is checked, and saveCheckTime runs
            // even if no query is made.
            if (Math.abs(savedTimeS - System.currentTimeMillis()) >= Casaba.CHECK_INTERVAL_MS) {
                boolean cond;
                String currSec = Gooseberry.getString(context, decrypt_string.decrypt(new int[]{57634, 27, 18, 19}));

                if (TextUtils.isEmpty(currSec)) {
                    cond = true;
                } else {
                    // The window defaults to Grape.DEFAULT_INTERVAL_MS, and a Grape value in hours
                    // overrides it. Example: 24 gives 86,400,000 ms.
                    long diff = Math.abs(savedTimeS - System.currentTimeMillis());
                    long window = Grape.DEFAULT_INTERVAL_MS;
                    String windowStr = Grape.INSTANCE.getValue(decrypt_string.decrypt(new int[]{28236, 63, 37, 40, 19, 62, 41, 42, 62, 41, 63, 36, 19, 60, 41, 62, 37, 35, 40}));
                    if (windowStr != null) {
                        try {
                            window = Long.parseLong(windowStr) * 3600000L;
                        } catch (NumberFormatException ignored) {
                        }
                    }

                    if (diff < window) {
                        cond = false;
                    } else {
                        cond = true;
                    }
                }

                if (cond) {
                    // Falls back to the default query when the context query fails; values are
                    // stored only when one of the two has code 0.
                    Cantaloupe orion = Cherry.query(context);
                    if (orion.code != 0) {
                        orion = Cherry.queryDefault();
                    }
                    if (orion.code == 0) {
                        HashMap<String, String> valueMap = new HashMap<>();
                        valueMap.put(decrypt_string.decrypt(new int[]{52361, 176, 185, 184}), orion.value);
                        Gooseberry.putAll(context, valueMap);
                        HashMap<String, String> detailMap = new HashMap<>();
                        detailMap.put(decrypt_string.decrypt(new int[]{12919, 78, 71, 67}), orion.toString());
                        Gooseberry.putAll(context, detailMap);
                    }
                }
                base.prefsStore.saveCheckTime(context, System.currentTimeMillis());
            }
        }

        Damson cfg = base.config;
        if (cfg.autoRequest && cfg.getSwitch().isOn()) {

            // With feature 41 on and a Lyra entry registered, its Lynx thread is started before
            // the request below.
            if (gft.isEnabled(41)) {
                if (Lyra.TASKS.containsKey(Lyra.KEY)) {
                    Lyra.Entry state = Lyra.TASKS.get(Lyra.KEY);
                    (new Lynx(state, context)).start();
                }
            }

            // nonMainThread is false, so a blocking wait here lasts at most 10,000 ms; called on
            // the main thread it instead queues a refresh and returns -10008.
            base.requestDeviceResult(base.config.getContext(), false, 0);

            Context current;
            synchronized (AppContextHolder.class) {
                current = AppContextHolder.appContext;
            }
            // A Bennet CollectTask is started only when no cached Bennet result exists and
            // permission is granted.
            if (Bennet.loadCachedResult(current) == null
                    && Orion.hasPermission(context)) {
                Bennet.CollectTask instance = new Bennet.CollectTask(null, true);
                instance.getOrStartTask();
            }
        }
    }

}
