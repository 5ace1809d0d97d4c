/*
 * Tracks how many log bytes have been counted per time window, log type and network status, and
 * answers whether a new log of a given size still fits under the byte limits. checkLimit tests
 * each window through checkWindow, which builds counter keys with buildKeys and compares each
 * stored size plus the new size with getLimit. Counters grow when message 0 is handled and are
 * zeroed when message 1 finds that a window's period has passed. checkWindow posts message 1
 * itself when it sees an expired window. All counters and window start times live in one
 * preferences file that initPrefs opens lazily, and the in-memory counters map throttles
 * over-limit reports per key.
 */
package com.efs.sdk.base.core.scheduler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.config.GlobalInfoManager;
import com.efs.sdk.base.core.config.remote.RemoteConfig;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.stat.StatManager;
import com.efs.sdk.base.core.util.AppFileUtil;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.ThreadHolder;
import com.efs.sdk.base.newsharedpreferences.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 限频逻辑
 */

public class FrequencyLimiter extends Handler {

    /**
     * Maps window name to window length in ms: 5*60*1000 = 300,000, 60*60*1000 = 3,600,000 and
     * 24*60*60*1000 = 86,400,000. getLimit unboxes sizeLimits.get with these names, so each name
     * here needs a matching entry in sizeLimits.
     */
    private static final Map<String, Long> timeLimits = new HashMap<String, Long>(3) {
        {
            put(decrypt_string.decrypt(new int[]{54968,222,212,215,207,231,141,213,209,214}), 5 * 60 * 1000L);
            put(decrypt_string.decrypt(new int[]{2986,204,198,197,221,245,194,197,223,216}), 60 * 60 * 1000L);
            put(decrypt_string.decrypt(new int[]{2249,175,165,166,190,150,173,168,176}), 24 * 60 * 60 * 1000L);
        }
    };

    /**
     * Default byte limit per window: 1024*1024 = 1,048,576, 1,048,576 and 2048*1024 = 2,097,152.
     * Remote config can override these per full key in getLimit.
     */
    private static final Map<String, Long> sizeLimits = new HashMap<String, Long>(3) {
        {
            put(decrypt_string.decrypt(new int[]{13958,224,234,233,241,217,179,235,239,232}), 1024 * 1024L);
            put(decrypt_string.decrypt(new int[]{8035,5,15,12,20,60,11,12,22,17}), 1024 * 1024L);
            put(decrypt_string.decrypt(new int[]{31801,95,85,86,78,102,93,88,64}), 2048 * 1024L);
        }
    };
    /**
     * Counts over-limit reports per key. It must stay a ConcurrentHashMap because recordOverLimit
     * casts it to use putIfAbsent. It is cleared whenever any window resets.
     */
    private Map<String, AtomicInteger> counters = new ConcurrentHashMap<String, AtomicInteger>(5);
    /**
     * Volatile so the double-checked lazy init in initPrefs publishes the instance safely across
     * threads.
     */
    private volatile SharedPreferences prefs;
    private volatile SharedPreferences.Editor prefsEditor;
    private Context context;
    private String appId;

    /**
     * Reached only through InstanceHolder, so it is built on the first getInstance call. It binds
     * to the ThreadHolder looper, so handleMessage runs on that looper's thread.
     * ControllerCenter's env struct must already be set up.
     */
    private FrequencyLimiter() {
        super(ThreadHolder.LooperHolder.getLooper());
        this.context = ControllerCenter.getGlobalEnvStruct().mAppContext;
        this.appId = ControllerCenter.getGlobalEnvStruct().getAppid();

        // A failure here is only logged; checkWindow and handleMessage call initPrefsSafely again
        // and retry.
        initPrefsSafely();

        // 删除存储文件
        File file = AppFileUtil.getStorageFile(ControllerCenter.getGlobalEnvStruct().mAppContext,
                ControllerCenter.getGlobalEnvStruct().getAppid());
        // Deletes the storage file AppFileUtil resolves for this app id each time the singleton is
        // constructed.
        if (file.exists()) {
            FileUtil.delete(file);
        }
    }

    public static FrequencyLimiter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        String TAG = decrypt_string.decrypt(new int[]{53363,16,6,1,1,44,7,26,30,22,44});
        String TTAG = decrypt_string.decrypt(new int[]{12146,23,20,1,92,20,30,29,5});
        switch (msg.what) {
            // Message 0 adds msg.arg1 bytes to every counter key of every window, with msg.obj
            // used as the log type.
            case 0:
                initPrefsSafely();
                // Without preferences the increment is dropped and only a warning is logged.
                if (prefs == null) {
                    Log.w(TTAG, decrypt_string.decrypt(
                            new int[]{
                                    40445,142,149,156,143,152,153,141,143,152,155,152,143,152,147,158,152,
                                    142,221,148,142,221,147,136,145,145,209,221,158,156,147,147,218,
                                    137,221,154,152,137,221,145,156,142,137,221,155,145,146,138,221,
                                    142,137,156,137
                            }
                    ));
                    return;
                }

                if (prefsEditor == null) {
                    Log.w(TTAG, decrypt_string.decrypt(
                            new int[]{
                                    4337,130,153,144,131,148,149,129,131,148,151,148,131,148,159,146,
                                    148,130,209,148,149,152,133,158,131,209,152,130,209,159,132,157,
                                    157,221,209,146,144,159,159,214,133,209,131,148,151,131,148,130,
                                    153,209,151,157,158,134,209,130,133,144,133
                            }
                    ));
                    return;
                }
                // A null msg.obj becomes the string "null", which is non-empty, so buildKeys still
                // adds type keys for it.
                String count = String.valueOf(msg.obj);
                // arg1 is an int, so a single increment can be at most Integer.MAX_VALUE bytes.
                long len = msg.arg1;

                String net = GlobalInfoManager.getInstance().getNetStatus();

                for (String key : timeLimits.keySet()) {
                    String tn = TAG + key;

                    // The first count in a window records its start time. Later counts leave it
                    // alone, so the window ages from that point.
                    if (!prefs.contains(tn)) {
                        prefsEditor.putLong(tn, System.currentTimeMillis());
                    }

                    List<String> fkList = buildKeys(key, count, net);
                    for (String fk : fkList) {

                        // Example: stored 500 and len 200 give 700 for this key.
                        long size = prefs.getLong(fk, 0);
                        prefsEditor.putLong(fk, size + len);
                    }
                }
                // One apply writes every window's updates together; apply persists asynchronously.
                prefsEditor.apply();
                break;
            // Message 1 resets one window: msg.obj is the window name and arg1 is its length in
            // ms.
            case 1:
                String key = String.valueOf(msg.obj);
                long ms = msg.arg1;

                initPrefsSafely();
                if (prefs == null) {
                    Log.w(TTAG, decrypt_string.decrypt(
                            new int[]{
                                    5971,32,59,50,33,54,55,35,33,54,53,54,33,54,61,48,54,32,115,58,32,115,
                                    61,38,63,63,127,115,48,50,61,61,116,39,115,52,54,39,115,63,50,32,39,
                                    115,33,54,53,33,54,32,59,115,39,58,62,54,32,39,50,62,35
                            }
                    ));
                    return;
                }

                if (prefsEditor == null) {
                    Log.w(TTAG, decrypt_string.decrypt(
                            new int[]{
                                    24675,16,11,2,17,6,7,19,17,6,5,6,17,6,13,0,6,16,67,6,7,10,23,12,17,67,
                                    10,16,67,13,22,15,15,79,67,0,2,13,13,68,23,67,17,6,5,17,
                                    6,16,11,67,23,10,14,6,16,23,2,14,19
                            }
                    ));
                    return;
                }
                String tTAG = TAG + key;

                // A missing start time defaults to now, so the elapsed time is 0 and no reset
                // happens.
                long tv = prefs.getLong(tTAG, System.currentTimeMillis());

                // Example hourly window: ms is 3,600,000 and the start was 10 minutes ago, so
                // 600,000 < ms and nothing is reset. Once one reset has stored a fresh start time,
                // duplicate reset messages for the same window stop here.
                if (Math.abs(System.currentTimeMillis() - tv) < ms) {
                    break;
                }

                // getAll gives a snapshot. Every stored key that starts with the window name is
                // zeroed, including type and network keys, and so is any key of a window whose
                // name has this one as a prefix.
                Set<String> set = prefs.getAll().keySet();

                for (Iterator<String> it = set.iterator(); it.hasNext(); ) {
                    String k = it.next();
                    if (k.startsWith(key)) {
                        prefsEditor.putLong(k, 0);
                    }
                }

                // Restarts the window at now, overwriting whatever the loop above wrote to this
                // key.
                prefsEditor.putLong(tTAG, System.currentTimeMillis());
                prefsEditor.apply();
                // Clears report counters for all keys, not just this window's, so over-limit
                // reports resume everywhere.
                counters.clear();
                break;
            // Any other message code is only logged.
            default:
                Log.w(TTAG, new StringBuilder(decrypt_string.decrypt(
                        new int[]{
                                20563,53,63,60,36,115,32,39,50,39,115,63,58,32,39,54,61,54,33,115,61,60,39,
                                115,32,38,35,35,60,33,39,115,50,48,39,58,60,61,115,116
                        }
                )).append(msg.what).append(decrypt_string.decrypt(
                        new int[]{
                                9344,167
                        }
                )).toString());
                break;
        }
    }

    /**
     * Swallows any Throwable from initPrefs. prefs or prefsEditor may then stay null, and every
     * caller checks for that.
     */
    private void initPrefsSafely() {
        try {
            initPrefs();
        } catch (Throwable t)  {
            Log.e(decrypt_string.decrypt(
                    new int[]{
                            7340,201,202,223,130,202,192,195,219
                    }
            ), decrypt_string.decrypt(
                    new int[]{
                            54641,24,31,24,5,81,2,25,16,3,20,21,1,3,20,23,20,3,20,31,18,20,2,81,20,3,3,30,3
                    }
            ), t);
        }
    }

    /**
     * Double-checked locking on the class opens the file named by the lowercased appId plus a
     * fixed suffix. A failure to decode the suffix is rethrown as IllegalMonitorStateException,
     * which initPrefsSafely catches. The single editor is shared by all writes.
     */
    private void initPrefs() {
        if (prefs == null) {
            synchronized (FrequencyLimiter.class) {
                if (prefs == null) {
                    String suffix;
                    try {
                        suffix = decrypt_string.decrypt(
                                new int[]{
                                        8312,39,30,20,23,15
                                }
                        );
                    } catch (Throwable t) {
                        throw new IllegalMonitorStateException();
                    }
                    String pn = appId.toLowerCase() + suffix;

                    prefs = SharedPreferencesUtils.getSharedPreferences(context, pn);
                }
            }
        }

        // If prefs is still null at this point, prefs.edit() throws, and initPrefsSafely catches
        // it.
        if (prefsEditor == null) {
            synchronized (FrequencyLimiter.class) {
                if (prefsEditor == null) {
                    prefsEditor = prefs.edit();
                }
            }
        }
    }

    /**
     * 检查是否超流量
     */
    public final boolean checkLimit(String logType, long sz) {
        // Network status is read once, so every window builds its keys from the same value.
        String net = GlobalInfoManager.getInstance().getNetStatus();
        boolean flag = true;

        // HashMap order is unspecified. The loop stops at the first failing window, so later
        // windows are neither checked nor reported. This only reads counters; nothing here adds
        // sz.
        for (Map.Entry<String, Long> entry : timeLimits.entrySet()) {
            String tlv = entry.getKey();
            long vl = entry.getValue();

            flag = checkWindow(tlv, vl, logType, net, sz);
            if (!flag) {
                break;
            }
        }
        return flag;
    }

    /**
     *
     * @param tlv   时间窗口名
     * @param tv    时间窗口长度（毫秒）
     * @param logType   日志类型
     * @param net   网络状态
     * @param sz    日志大小
     * @return 未超限返回true
     */
    private boolean checkWindow(String tlv, long tv, String logType, String net, long sz) {
        // read
        initPrefsSafely();

        // With no preferences the check fails closed, and the log is refused.
        if (prefs == null) {
            Log.w(decrypt_string.decrypt(new int[]{49092,161,162,183,234,162,168,171,179}), decrypt_string.decrypt(
                    new int[]{
                            5664,83,72,65,82,69,68,80,82,69,70,69,82,69,78,67,69,83,0,73,83,0,78,85,
                            76,76,12,0,67,65,78,78,7,84,0,71,69,84,0,76,65,
                            83,84,0,70,76,79,87,0,83,84,65,84
                    }
            ));
            return false;
        }

        // Between one and four keys, checked in buildKeys order.
        List<String> keys = buildKeys(tlv, logType, net);
        boolean flag = true;

        Map<String, String> limitMap = RemoteConfig.getInstance().getLimitMap();

        for (String key : keys) {
            // 判断是否超过时间
            long ts = prefs.getLong(decrypt_string.decrypt(new int[]{43881,10,28,27,27,54,29,0,4,12,54}).concat(String.valueOf(tlv)), System.currentTimeMillis());

            // Uses > where message 1 uses <, so an elapsed time exactly equal to the window length
            // posts a message that then resets.
            if (Math.abs(System.currentTimeMillis() - ts) > tv) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = tlv;
                // intValue is lossless here because the longest window, 86,400,000 ms, is below
                // Integer.MAX_VALUE.
                msg.arg1 = Long.valueOf(tv).intValue();

                // The reset runs later on the handler, so the size check below still sees the old
                // counters.
                sendMessage(msg);
            }

            // 判断是否超过限流
            long lm = getLimit(limitMap, tlv, key);
            // Example: limit 1,048,576, stored 1,000,000 and sz 60,000 give 1,060,000, which
            // exceeds the limit and refuses the log. A total exactly equal to the limit passes.
            long size = prefs.getLong(key, 0);

            if (size + sz > lm) {
                Log.i(decrypt_string.decrypt(new int[]{49092,161,162,183,234,162,168,171,179}), new StringBuilder(decrypt_string.decrypt(
                        new int[]{
                                39179,109,103,100,124,43,103,98,102,98,127,39,43,96,110,114,49,43
                        }
                )).append(key).append(decrypt_string.decrypt(
                        new int[]{
                                32824,20,24,85,89,64,2,24
                        }
                )).append(lm).append(decrypt_string.decrypt(
                        new int[]{
                                62841,85,89,23,22,14,67,89
                        }
                )).append(size).append(decrypt_string.decrypt(
                        new int[]{
                                27252,88,84,7,29,14,17,78,84
                        }
                )).append(sz).toString());
                // The first over-limit key ends the loop, so only that key is reported.
                recordOverLimit(key);
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * Reports are sent while the count is at most 10, so a key is reported up to 11 times between
     * window resets. For one specific key an extra event goes out. The count is inserted with one
     * atomic putIfAbsent.
     */
    private void recordOverLimit(String key) {
        AtomicInteger cur = counters.get(key);
        if (cur == null || cur.get() <= 10) {
            StatManager.Holder.getInstance().sendWaStat(RemoteConfig.getInstance().configInfo.mConfigVersion, key);
            if (key.equals(decrypt_string.decrypt(
                    new int[]{
                            39199,121,115,112,104,64,123,126,102
                    }
            ))) {
                StatManager.Holder.getInstance().sendEvent(RemoteConfig.getInstance().configInfo.mConfigVersion);
            }
            AtomicInteger created = new AtomicInteger();
            AtomicInteger prev = ((ConcurrentHashMap<String, AtomicInteger>) counters).putIfAbsent(key, created);
            (prev != null ? prev : created).incrementAndGet();
        }
    }

    /**
     * The default comes from the window name and the remote override from the full key. An empty
     * or unparsable remote value keeps the default. A remote value of 0 refuses any log with a
     * positive size.
     */
    private static long getLimit(Map<String, String> limitMap, String tlv, String key) {
        long value = sizeLimits.get(tlv);
        if (limitMap != null && limitMap.containsKey(key) && !TextUtils.isEmpty(limitMap.get(key))) {
            try {
                value = Long.parseLong(limitMap.get(key));
            } catch (Throwable tw) {
                Log.w(decrypt_string.decrypt(
                        new int[]{
                                27357,184,187,174,243,187,177,178,170
                        }
                ), decrypt_string.decrypt(
                        new int[]{
                                6913,102,100,117,33,108,96,121,33,103,109,110,118,33,100,115,115,110,115
                        }
                ), tw);
            }
        }
        return value;
    }

    /**
     * Builds, in order: the window name; name+separator+type when type is non-empty;
     * name+separator+net when net is non-empty and not the excluded constant; and
     * name+separator+type+separator+net when both are non-empty.
     */
    private static List<String> buildKeys(String tlv, String logType, String net) {
        List<String> keys = new ArrayList<String>();
        keys.add(tlv);
        if (!TextUtils.isEmpty(logType)) {
            keys.add(tlv + decrypt_string.decrypt(
                    new int[]{
                            4930,29
                    }
            ) + logType);
        }

        // The network key is skipped when net equals one fixed constant, compared ignoring case.
        if (!TextUtils.isEmpty(net) && !decrypt_string.decrypt(
                new int[]{
                        39955,102,125,120,125,124,100,125
                }
        ).equalsIgnoreCase(net)) {
            keys.add(tlv + decrypt_string.decrypt(
                    new int[]{
                            4930,29
                    }
            ) + net);
        }

        // This combined key has no exclusion check, so it is added even when net matches the
        // constant skipped above.
        if (!TextUtils.isEmpty(logType) && !TextUtils.isEmpty(net)) {
            keys.add(tlv + decrypt_string.decrypt(
                    new int[]{
                            4930,29
                    }
            ) + logType + decrypt_string.decrypt(
                    new int[]{
                            4930,29
                    }
            ) + net);
        }
        return keys;
    }

    /**
     * Holder idiom: class initialization creates the instance lazily and only once.
     */
    static final class InstanceHolder {
        private static final FrequencyLimiter INSTANCE = new FrequencyLimiter();
    }
}
