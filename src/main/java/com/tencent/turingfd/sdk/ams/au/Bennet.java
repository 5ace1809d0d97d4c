/*
 * Gathers device and app features into a string map, has a native routine turn that map into a
 * request body, sends it through Haw.instance and turns the reply into a Bergamot that holds a
 * token or a negative error code. CollectTask.call runs the steps in order: buildRequestBody,
 * parseResponse, cacheResult, then reportTiming, recording timings in a Bagasse along the way.
 * Successful results are kept in the shared cachedResult reference and in Gooseberry storage, and
 * loadCachedResult rebuilds the in-memory copy from storage when it is empty. Most probes run only
 * when Grapefruit.INSTANCE enables their numeric id, and their durations are gathered in a
 * TimingRecorder and sent with the request. The static sdkConfig and AppContextHolder.appContext
 * must be set before a task runs, because several steps dereference them without a null check.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.accessibility.AccessibilityManager;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Static helpers behind CollectTask; the only shared state is cachedResult, sdkConfig, the
 * Gooseberry store and the Avocado record queues.
 */
public class Bennet {

    /**
     * Field name read from ResourcePaths, used at 535 to reflect on the PackageManager instance's
     * class.
     */
    public static final String lookupName = ResourcePaths.get(ResourcePaths.PM_FIELD_NAME);
    /**
     * Last successful result held in memory; the reference object also serves as the lock, so
     * loading from storage and caching a new result cannot interleave.
     */
    public static final AtomicReference<Bergamot> cachedResult;
    /**
     * Read and written by buildRequestBody and collectFeatureData; only the check at 227 tolerates
     * null, so it must be assigned before either runs.
     */
    public static Damson sdkConfig;

    static {
        // The return value is dropped, so this lookup runs only for its side effect, and it runs
        // before cachedResult is created.
        ResourcePaths.get(ResourcePaths.PRELOAD_ENTRY);
        cachedResult = new AtomicReference<>(null);
    }

    /**
     * Returns the in-memory result if there is one; otherwise rebuilds it from five stored strings
     * and caches it. With no stored token it returns null and caches nothing, so the next call
     * reads storage again. A stored number that is missing or does not parse leaves that field at
     * 0, because every parse failure is swallowed.
     */
    public static Bergamot loadCachedResult(Context context) {
        synchronized (cachedResult) {
            Bergamot kindOfHello = cachedResult.get();
            if (kindOfHello == null) {
                String token = Gooseberry.getString(context, decrypt_string.decrypt(new int[]{46898, 3, 2, 2, 3}));
                if (TextUtils.isEmpty(token)) {
                    return null;
                }
                String timestampKey = decrypt_string.decrypt(new int[]{17125, 212, 213, 213, 215});
                long timestamp = 0;
                try {
                    timestamp = Long.parseLong(Gooseberry.getString(context, timestampKey));
                } catch (Throwable ignored) {
                }
                String validityKey = decrypt_string.decrypt(new int[]{21788, 45, 44, 44, 47});
                long validity = 0;
                try {
                    validity = Long.parseLong(Gooseberry.getString(context, validityKey));
                } catch (Throwable ignored) {
                }
                String flagKey = decrypt_string.decrypt(new int[]{41468, 205, 204, 204, 200});
                int flag = 0;
                try {
                    flag = Integer.parseInt(Gooseberry.getString(context, flagKey));
                } catch (Throwable ignored) {
                }
                Context appContext;
                // The application context is read under the holder's class lock; the extra data is
                // then read through it, not through the context passed in.
                synchronized (AppContextHolder.class) {
                    appContext = AppContextHolder.appContext;
                }
                String extraKey = decrypt_string.decrypt(new int[]{56164, 85, 84, 84, 81});
                String extraData = Gooseberry.getString(appContext, extraKey);
                // Code 0 marks the rebuilt result as a success, the same code cacheResult
                // requires.
                kindOfHello = new Bergamot(0, token, timestamp, validity, flag, extraData);
                cachedResult.set(kindOfHello);
            }
            return kindOfHello;
        }
    }

    /**
     * Maps each failure to its own code. An empty body gives -1000, which is what buildRequestBody
     * returns when the native step fails. A nonzero transport code is returned unchanged. A
     * nonzero server code c gives -2000 - c, so c = 3 gives -2003. A missing token gives -1001,
     * and any exception gives -999.
     */
    public static Bergamot parseResponse(Context context, byte[] body, Bagasse bagasse) {
        if (body.length == 0) {
            return new Bergamot(-1000);
        }
        Kiwifruit response = Haw.instance.request(5, body, 8123, 18123, null);
        int responseCode = response.code;
        if (responseCode != 0) {
            return new Bergamot(responseCode);
        }
        byte[] data = response.data;
        try {
            Betelnut betelnut = new Betelnut();
            // The preset code stays if decoding never sets it, and then 107 returns -2000 - (-999)
            // = -1001.
            betelnut.code = -999;
            // CollectTask always sets mode 1, so its calls take the Melon.decode path; any other
            // mode reads the fields from a Dorado stream.
            if (bagasse.mode == 1) {
                betelnut = (Betelnut) Melon.decode(betelnut, data);
            } else {
                betelnut.readFrom(new Dorado(data));
            }
            // Only the Melon.decode path can replace the object with null.
            if (betelnut == null) {
                return new Bergamot(-1002);
            }
            int resultCode = betelnut.code;
            if (resultCode != 0) {
                return new Bergamot(-2000 - resultCode);
            }
            if (TextUtils.isEmpty(betelnut.token)) {
                return new Bergamot(-1001);
            }
            // Runs before the validity default is applied, for every reply that carries a token.
            Blueberry.update(betelnut.extraKey, betelnut.extraData);
            // Default validity of ten minutes when the server sends none
            int seconds = (int) TimeUnit.MINUTES.toSeconds(10L);
            if (betelnut.validitySeconds < 0) {
                betelnut.validitySeconds = seconds;
            }
            // The timestamp is the local wall-clock time when the reply arrived. Multiplying by
            // 1000L makes the product a long, so large second counts do not overflow int.
            return new Bergamot(0, betelnut.token, System.currentTimeMillis(), betelnut.validitySeconds * 1000L,
                    betelnut.flag, betelnut.extraData);
        } catch (Throwable th) {
            return new Bergamot(-999);
        }
    }

    /**
     * Sends the feature id, and for ids 17 and 40 a package list, to a native routine and returns
     * the string it puts at index 205. If that string is null, the native call throws or it
     * reports an error, the result is the fixed fallback string. Only id 17 with includeOwn true
     * adds Grape's keys and this app's package name; buildRequestBody always passes false.
     */
    public static String collectFeatureData(Context context, int featureId, TimingRecorder timingRecorder,
            boolean includeOwn) {
        HashMap<String, String> hashMap = new HashMap<>();
        String fallback = decrypt_string.decrypt(new int[]{45656});
        // The id entry is the fallback text followed by the number, for example fallback + 17.
        String idValue = fallback + featureId;
        hashMap.put(decrypt_string.decrypt(new int[]{3704, 75}), idValue);
        if (featureId == 17 || featureId == 40) {
            long listStart = System.currentTimeMillis();
            List<String> packages = Sculptor.parseList(sdkConfig.packageSource);
            timingRecorder.record(-featureId, System.currentTimeMillis() - listStart);
            // The set removes packages named more than once in the config list and Grape's keys.
            HashSet<String> packageSet = new HashSet<>();
            if (!CollectionUtil.isEmpty(packages)) {
                packageSet.addAll(packages);
            }
            if (featureId == 17 && includeOwn) {
                Set<String> keySet = Grape.INSTANCE.getKeySet();
                if (keySet != null) {
                    packageSet.addAll(keySet);
                }
                packageSet.add(context.getPackageName());
            }
            // The includeOwn marker is sent for both ids 17 and 40, even though only 17 acts on
            // it.
            hashMap.put(decrypt_string.decrypt(new int[]{4317, 238, 237, 237, 232}), includeOwn ? decrypt_string.decrypt(new int[]{10435, 242}) : decrypt_string.decrypt(new int[]{15208, 88}));
            // The list entry is left out when there are no packages, not sent as an empty string.
            if (packageSet.size() > 0) {
                hashMap.put(decrypt_string.decrypt(new int[]{16369, 195, 198, 198}), Sculptor.join(packageSet));
            }
        }
        long nativeStart = System.currentTimeMillis();
        SparseArray<Object> result;
        try {
            result = TNative$aa.h89_4D69D469A67D7D95(new SparseArray<>(), context, hashMap, 0);
        } catch (Throwable th) {
            return fallback;
        }
        if (Octans.getErrorCode(result) != 0) {
            return fallback;
        }
        String value = Octans.getValue(result, 205, String.class);
        int state = Chestnut.state;
        if (value != null) {
            fallback = value;
        }
        long nativeEnd = System.currentTimeMillis();
        // Written straight into the timings map, and only when the native call succeeded.
        timingRecorder.timings.put(featureId, nativeEnd - nativeStart);
        return fallback;
    }

    /**
     * Stores one line with mode, error code, total task time since createTime, request length and
     * build duration, joined by a fixed separator. The build duration is buildEnd - buildStart, so
     * 1000 and 1250 give 250. It is -1 when the start is negative or the end comes before the
     * start.
     */
    public static void reportTiming(Context context, Bagasse bagasse) {
        StringBuilder builder = Apple.builder(decrypt_string.decrypt(new int[]{40211, 38, 76})).append(bagasse.mode);
        String separator = decrypt_string.decrypt(new int[]{42547, 108});
        builder.append(separator);
        builder.append(bagasse.errorCode);
        builder.append(separator);
        builder.append(System.currentTimeMillis() - bagasse.createTime);
        builder.append(separator);
        builder.append(bagasse.requestLength);
        builder.append(separator);
        long buildStart = bagasse.buildStart;
        long buildDuration = -1;
        if (buildStart >= 0 && bagasse.buildEnd >= buildStart) {
            buildDuration = bagasse.buildEnd - buildStart;
        }
        builder.append(buildDuration);
        String report = builder.toString();
        String storeName = Gooseberry.storeName;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(decrypt_string.decrypt(new int[]{25899, 28, 27, 24}), report);
        Gooseberry.putAll(context, hashMap);
    }

    /**
     * Only code 0 replaces the in-memory result, so a failed attempt keeps the last good token
     * both in memory and in storage. The memory update happens inside the lock and the storage
     * write after it. A success with an empty token is cached in memory but not written to
     * storage; parseResponse never produces one.
     */
    public static void cacheResult(Context context, Bergamot bergamot) {
        synchronized (cachedResult) {
            if (bergamot.code == 0) {
                cachedResult.set(bergamot);
            } else {
                return;
            }
        }
        String storeName = Gooseberry.storeName;
        String token = bergamot.token;
        if (!TextUtils.isEmpty(token)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(decrypt_string.decrypt(new int[]{12141, 92, 93, 93, 92}), token);
            hashMap.put(decrypt_string.decrypt(new int[]{62231, 38, 39, 39, 37}), Long.toString(bergamot.timestamp));
            hashMap.put(decrypt_string.decrypt(new int[]{12239, 254, 255, 255, 252}), Long.toString(bergamot.validityMillis));
            hashMap.put(decrypt_string.decrypt(new int[]{36073, 216, 217, 217, 221}), Integer.toString(bergamot.flag));
            String extraData = bergamot.extraData;
            int state = Chestnut.state;
            // A null extra value is replaced with a fixed string, so every one of the five entries
            // is written.
            if (extraData == null) {
                extraData = decrypt_string.decrypt(new int[]{49199});
            }
            hashMap.put(decrypt_string.decrypt(new int[]{62410, 251, 250, 250, 255}), extraData);
            Gooseberry.putAll(context, hashMap);
        }
    }

    /**
     * Fills a string map from many probes, has native code serialise it for bagasse.mode, and
     * returns the bytes, or an empty array on native failure, which parseResponse turns into
     * -1000. Keys of map must be Integer and values String, because of the casts at 414 and 417;
     * any other type throws out of this method. Side effects: it empties both Avocado queues,
     * briefly changes sdkConfig.retrying and stores the build time.
     */
    public static byte[] buildRequestBody(Context context, Map map, Bagasse bagasse, boolean useCache) {
        long startTime = System.currentTimeMillis();
        TimingRecorder timingRecorder = new TimingRecorder();
        HashMap<String, String> hashMap = new HashMap<>();
        // The version value is a fixed prefix followed by Bilberry.version.
        StringBuilder versionBuilder = Apple.builder(decrypt_string.decrypt(new int[]{3937})).append(Bilberry.version);
        hashMap.put(decrypt_string.decrypt(new int[]{24185, 72}), versionBuilder.toString());
        Damson damson = sdkConfig;
        if (damson != null && damson.markerEnabled) {
            hashMap.put(decrypt_string.decrypt(new int[]{53548, 30}), decrypt_string.decrypt(new int[]{40521, 120}));
        }
        Grapefruit grapefruit = Grapefruit.INSTANCE;
        if (grapefruit.isEnabled(28)) {
            // The saved flag is restored at 250, after the retries have seen it set to true by 242
            // following a failure.
            boolean retrying = sdkConfig.retrying;
            // Up to three attempts; keeps the first error, preferring any code other than -10011
            for (int i = 0; i < 3; i++) {
                Dew probeResult = Ginkgo.INSTANCE.requestDeviceResult(context, true, 1);
                int probeCode = probeResult.code;
                if (probeCode == 0) {
                    hashMap.put(decrypt_string.decrypt(new int[]{48642, 48, 50, 53}), probeResult.value);
                    bagasse.errorCode = 0;
                    break;
                }
                sdkConfig.retrying = true;
                if (probeCode != 0) {
                    int previousCode = bagasse.errorCode;
                    // Trace: codes -10011, -5, -5 leave -5; codes -5, -10011, -10011 leave -5; a
                    // success on any attempt resets the code to 0.
                    if (previousCode == 0 || previousCode == -10011 && probeCode != -10011) {
                        bagasse.errorCode = probeCode;
                    }
                }
            }
            sdkConfig.retrying = retrying;
        }
        // From here on, each probe checks its flag, takes a start time and records its duration
        // under the same id it was gated on.
        if (grapefruit.isEnabled(22)) {
            long featureStart = System.currentTimeMillis();
            hashMap.put(decrypt_string.decrypt(new int[]{21160, 154, 152, 157}), DeviceFeature.read(context));
            timingRecorder.record(22, System.currentTimeMillis() - featureStart);
        }
        if (grapefruit.isEnabled(100)) {
            long featureStart = System.currentTimeMillis();
            String collectSuspiciousMaps = Centaurus.collectSuspiciousMaps(context);
            // Null probe results are replaced with fixed strings before Banana.putTimed, so an
            // enabled feature always puts its key.
            if (collectSuspiciousMaps == null) {
                collectSuspiciousMaps = decrypt_string.decrypt(new int[]{61593});
            }
            Banana.putTimed(hashMap, decrypt_string.decrypt(new int[]{6537, 187, 188, 185}), collectSuspiciousMaps, featureStart, timingRecorder, 100);
        }
        if (grapefruit.isEnabled(101)) {
            long featureStart = System.currentTimeMillis();
            String value = Nucleus.count(context) > 0 ? decrypt_string.decrypt(new int[]{2235, 138}) : decrypt_string.decrypt(new int[]{27302, 150});
            Banana.putTimed(hashMap, decrypt_string.decrypt(new int[]{57971, 65, 70, 66}), value, featureStart, timingRecorder, 101);
        }
        if (grapefruit.isEnabled(102)) {
            long featureStart = System.currentTimeMillis();
            // A Settings.Secure integer read with default 0; any nonzero value picks the first
            // marker.
            String value = Settings.Secure.getInt(context.getContentResolver(), decrypt_string.decrypt(new int[]{19072, 237, 239, 227, 235, 223, 236, 239, 227, 225, 244, 233, 239, 238}), 0) != 0 ? decrypt_string.decrypt(new int[]{60227, 114}) : decrypt_string.decrypt(new int[]{922, 170});
            Banana.putTimed(hashMap, decrypt_string.decrypt(new int[]{59763, 65, 70, 65}), value, featureStart, timingRecorder, 102);
        }
        if (grapefruit.isEnabled(103)) {
            long featureStart = System.currentTimeMillis();
            StringBuilder builder = Apple.builder(decrypt_string.decrypt(new int[]{59742})).append(LeoMinor.getFeature103(context));
            hashMap.put(decrypt_string.decrypt(new int[]{464, 226, 229, 227}), builder.toString());
            timingRecorder.record(103, System.currentTimeMillis() - featureStart);
        }
        if (grapefruit.isEnabled(104)) {
            long featureStart = System.currentTimeMillis();
            StringBuilder builder = Apple.builder(decrypt_string.decrypt(new int[]{2238})).append(LeoMinor.getFeature104(context));
            hashMap.put(decrypt_string.decrypt(new int[]{2116, 118, 113, 112}), builder.toString());
            timingRecorder.record(104, System.currentTimeMillis() - featureStart);
        }
        if (grapefruit.isEnabled(105)) {
            long featureStart = System.currentTimeMillis();
            StringBuilder builder = Apple.builder(decrypt_string.decrypt(new int[]{59992})).append(ContextFeature.read(context));
            hashMap.put(decrypt_string.decrypt(new int[]{55599, 29, 26, 26}), builder.toString());
            timingRecorder.record(105, System.currentTimeMillis() - featureStart);
        }
        if (grapefruit.isEnabled(106)) {
            long featureStart = System.currentTimeMillis();
            String value = LeoMinor.getFeature106();
            if (value == null) {
                value = decrypt_string.decrypt(new int[]{43565});
            }
            Banana.putTimed(hashMap, decrypt_string.decrypt(new int[]{24293, 215, 208, 211}), value, featureStart, timingRecorder, 106);
        }
        if (grapefruit.isEnabled(115)) {
            long featureStart = System.currentTimeMillis();
            String value = LeoMinor.getFeature115();
            if (value == null) {
                value = decrypt_string.decrypt(new int[]{22418});
            }
            Banana.putTimed(hashMap, decrypt_string.decrypt(new int[]{49109, 231, 227, 237}), value, featureStart, timingRecorder, 115);
        }
        if (grapefruit.isEnabled(116)) {
            long featureStart = System.currentTimeMillis();
            String findMatchingFile = Centaurus.findMatchingFile();
            if (findMatchingFile == null) {
                findMatchingFile = decrypt_string.decrypt(new int[]{58569});
            }
            Banana.putTimed(hashMap, decrypt_string.decrypt(new int[]{33191, 149, 145, 158}), findMatchingFile, featureStart, timingRecorder, 116);
        }
        if (grapefruit.isEnabled(107)) {
            long featureStart = System.currentTimeMillis();
            String value = LeoMinor.getFeature107(context);
            if (value == null) {
                value = decrypt_string.decrypt(new int[]{7697});
            }
            Banana.putTimed(hashMap, decrypt_string.decrypt(new int[]{48516, 182, 177, 179}), value, featureStart, timingRecorder, 107);
        }
        if (grapefruit.isEnabled(113)) {
            long featureStart = System.currentTimeMillis();
            String value = Taurus.check() ? decrypt_string.decrypt(new int[]{23421, 76}) : decrypt_string.decrypt(new int[]{19557, 85});
            Banana.putTimed(hashMap, decrypt_string.decrypt(new int[]{53412, 150, 145, 156}), value, featureStart, timingRecorder, 113);
        }
        if (grapefruit.isEnabled(114)) {
            long featureStart = System.currentTimeMillis();
            boolean detected = false;
            // A throw from the context check counts as not detected, so this probe always puts its
            // key.
            try {
                detected = Taurus.checkContext(context);
            } catch (Throwable ignored) {
            }
            String value = detected ? decrypt_string.decrypt(new int[]{26770, 163}) : decrypt_string.decrypt(new int[]{58234, 74});
            Banana.putTimed(hashMap, decrypt_string.decrypt(new int[]{33362, 96, 103, 107}), value, featureStart, timingRecorder, 114);
        }
        // Feature 117 is collected on every request, with no flag check, as are 118 at 428 and 24
        // at 512.
        long featureStart117 = System.currentTimeMillis();
        StringBuilder builder117 = Apple.builder(decrypt_string.decrypt(new int[]{30647})).append(LeoMinor.getFeature117(context));
        hashMap.put(decrypt_string.decrypt(new int[]{630, 68, 65, 70}), builder117.toString());
        timingRecorder.record(117, System.currentTimeMillis() - featureStart117);
        if (grapefruit.isEnabled(44)) {
            long featureStart = System.currentTimeMillis();
            hashMap.put(decrypt_string.decrypt(new int[]{32658, 160, 166, 162}), Cumquat.read());
            timingRecorder.record(44, System.currentTimeMillis() - featureStart);
        }
        int featureId;
        // Only the first enabled id out of 17, 40 and 43 is collected, in that order, and all
        // three share one key.
        if (grapefruit.isEnabled(17)) {
            featureId = 17;
            hashMap.put(decrypt_string.decrypt(new int[]{3253, 135, 131, 130}), collectFeatureData(context, featureId, timingRecorder, false));
        } else if (grapefruit.isEnabled(40)) {
            featureId = 40;
            hashMap.put(decrypt_string.decrypt(new int[]{3253, 135, 131, 130}), collectFeatureData(context, featureId, timingRecorder, false));
        } else if (grapefruit.isEnabled(43)) {
            featureId = 43;
            hashMap.put(decrypt_string.decrypt(new int[]{3253, 135, 131, 130}), collectFeatureData(context, featureId, timingRecorder, false));
        }
        StringBuilder orionBuilder = Apple.builder(decrypt_string.decrypt(new int[]{23550})).append(Orion.read(context));
        hashMap.put(decrypt_string.decrypt(new int[]{44778, 217, 218, 210}), orionBuilder.toString());
        hashMap.put(decrypt_string.decrypt(new int[]{62238, 45, 46, 45}), Gooseberry.getString(context, decrypt_string.decrypt(new int[]{39971, 20, 19, 16})));
        Grapefruit grapefruit2 = Grapefruit.INSTANCE;
        // This flag works the other way round: the marker is added when 10002 is disabled.
        if (!grapefruit2.isEnabled(10002)) {
            hashMap.put(decrypt_string.decrypt(new int[]{10771, 33, 35, 35, 38}), decrypt_string.decrypt(new int[]{16590, 254}));
        }
        hashMap.put(decrypt_string.decrypt(new int[]{15472, 66, 64, 64, 65}), grapefruit2.getSummary());
        Gemini<QueuedRecord> gemini = Avocado.primaryQueue;
        // Drains both record queues, secondary first, into one string
        String records;
        try {
            StringBuilder recordBuilder = new StringBuilder();
            Gemini secondary = Avocado.secondaryQueue;
            QueuedRecord[] secondaryRecords;
            // Each queue is copied and cleared under its own lock, so every record is sent once
            // and records added while formatting wait for the next request.
            synchronized (secondary) {
                secondaryRecords = (QueuedRecord[]) secondary.items.toArray(Avocado.EMPTY);
                secondary.items.clear();
            }
            for (QueuedRecord record : secondaryRecords) {
                // Reading stops at the first null element, so anything after it in the copy is
                // skipped.
                if (record == null) {
                    break;
                }
                recordBuilder.append(record.format());
                recordBuilder.append(decrypt_string.decrypt(new int[]{28293, 163}));
            }
            Gemini primary = Avocado.primaryQueue;
            QueuedRecord[] primaryRecords;
            synchronized (primary) {
                primaryRecords = (QueuedRecord[]) primary.items.toArray(Avocado.EMPTY);
                primary.items.clear();
            }
            for (QueuedRecord record : primaryRecords) {
                if (record == null) {
                    break;
                }
                recordBuilder.append(record.format());
                recordBuilder.append(decrypt_string.decrypt(new int[]{46320, 214}));
            }
            records = recordBuilder.toString();
            // The placeholder is also used when formatting throws, and by then the queues may
            // already have been cleared.
            if (TextUtils.isEmpty(records)) {
                records = decrypt_string.decrypt(new int[]{58560, 181, 174, 171, 174, 175, 183, 174});
            }
        } catch (Throwable th) {
            records = decrypt_string.decrypt(new int[]{58560, 181, 174, 171, 174, 175, 183, 174});
        }
        hashMap.put(decrypt_string.decrypt(new int[]{18413, 223, 218, 222}), records);
        // Starts from a copy of the configured custom fields; the caller's entries replace any
        // with the same key.
        HashMap extras = new HashMap(sdkConfig.customFields);
        if (map != null && !map.isEmpty()) {
            extras.putAll(map);
        }
        StringBuilder extrasBuilder = new StringBuilder();
        Iterator it = extras.keySet().iterator();
        while (it.hasNext()) {
            // A key that is not an Integer throws ClassCastException here; nothing in this method
            // catches it, so CollectTask.call reports -10015.
            int intValue = ((Integer) it.next()).intValue();
            extrasBuilder.append(intValue);
            extrasBuilder.append(decrypt_string.decrypt(new int[]{10072, 7}));
            // The value goes through two replacements: the inner one runs first, and its output is
            // the input to the outer one. Pairs are written in the HashMap's iteration order, with
            // a separator only between pairs.
            extrasBuilder.append(Chestnut.replace(decrypt_string.decrypt(new int[]{58410, 6}), decrypt_string.decrypt(new int[]{8482, 7, 23, 22}), Chestnut.replace(decrypt_string.decrypt(new int[]{8502, 105}), decrypt_string.decrypt(new int[]{14307, 198, 214, 165}), (String) extras.get(Integer.valueOf(intValue)))));
            if (it.hasNext()) {
                extrasBuilder.append(decrypt_string.decrypt(new int[]{13842, 62}));
            }
        }
        hashMap.put(decrypt_string.decrypt(new int[]{824, 12, 8, 14}), extrasBuilder.toString());
        Grape grape = Grape.INSTANCE;
        if (grape.getBoolean(decrypt_string.decrypt(new int[]{46403, 38, 28, 49, 28, 55}), false)) {
            hashMap.put(decrypt_string.decrypt(new int[]{33433, 171, 174, 161}), decrypt_string.decrypt(new int[]{40124, 141}));
        }
        hashMap.put(decrypt_string.decrypt(new int[]{46598, 52, 48, 48}), Gooseberry.getString(context, decrypt_string.decrypt(new int[]{22113, 88, 81, 80})));
        long featureStart118 = System.currentTimeMillis();
        StringBuilder builder118 = Apple.builder(decrypt_string.decrypt(new int[]{34544})).append(Chamaeleon.read());
        hashMap.put(decrypt_string.decrypt(new int[]{61210, 40, 45, 40}), builder118.toString());
        timingRecorder.record(118, System.currentTimeMillis() - featureStart118);
        // Filled later by the reflection block at 535; it stays null when that block fails, and
        // then the key is left out.
        String packageManagerInfo = null;
        if (Grapefruit.INSTANCE.isEnabled(120)) {
            long featureStart = System.currentTimeMillis();
            StringBuilder lineBuilder = new StringBuilder().append(decrypt_string.decrypt(new int[]{23797}));
            System.currentTimeMillis();
            HashSet<String> lines = new HashSet<>();
            BufferedReader bufferedReader = null;
            try {
                // Lines are parsed one by one and duplicates removed. A read error stops reading
                // but keeps what was already parsed, and the reader is closed after the try
                // whether or not it failed.
                bufferedReader = new BufferedReader(new FileReader(ResourcePaths.get(ResourcePaths.LINE_SOURCE_PATH)));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    String parsed = Cepheus.parseLine(readLine);
                    if (parsed != null) {
                        lines.add(parsed);
                    }
                }
            } catch (Throwable ignored) {
            }
            Ara.closeQuietly(bufferedReader);
            // With no parsed lines, a fixed placeholder takes the place of the joined text.
            String join = lines.size() > 0 ? TextUtils.join(decrypt_string.decrypt(new int[]{40553, 69}), lines) : decrypt_string.decrypt(new int[]{40794});
            lineBuilder.append(join);
            hashMap.put(decrypt_string.decrypt(new int[]{45624, 10, 15, 1}), lineBuilder.toString());
            timingRecorder.record(120, System.currentTimeMillis() - featureStart);
        }
        long appInfoStart = System.currentTimeMillis();
        String appInfo;
        synchronized (Sagittarius.class) {
            appInfo = Sagittarius.getCachedAppInfo(context, Sagittarius.secondaryKey);
        }
        hashMap.put(decrypt_string.decrypt(new int[]{6095, 252, 255, 246}), appInfo);
        // Step timings go into a separate map; they are written with an 's' prefix at 668 so they
        // cannot be confused with feature ids.
        timingRecorder.stepTimings.put(9, System.currentTimeMillis() - appInfoStart);
        if (grapefruit.isEnabled(122)) {
            long featureStart = System.currentTimeMillis();
            HashSet<Character> chars = CharFeature.chars;
            String value;
            try {
                value = CharFeature.read();
            } catch (Throwable th) {
                value = decrypt_string.decrypt(new int[]{52360, 237, 240, 235, 237, 248, 252, 225, 231, 230});
            }
            Banana.putTimed(hashMap, decrypt_string.decrypt(new int[]{16482, 80, 90, 82}), value, featureStart, timingRecorder, 122);
        }
        String joinedEntries = grape.getJoinedEntries();
        if (joinedEntries != null) {
            hashMap.put(decrypt_string.decrypt(new int[]{34107, 9, 11, 10, 8}), joinedEntries);
        }
        if (grapefruit.isEnabled(126)) {
            // Wall-clock time minus time since boot gives the boot moment in epoch milliseconds;
            // 5,000,000 minus 3,000,000 gives 2,000,000.
            hashMap.put(decrypt_string.decrypt(new int[]{16823, 133, 143, 134}), Long.toString(System.currentTimeMillis() - SystemClock.elapsedRealtime()));
        }
        // Values come from a provider the host app supplies. A throw from any getter logs and
        // skips the getters not yet called, but values already put stay in the map.
        ITuringDeviceInfoProvider iTuringDeviceInfoProvider = sdkConfig.deviceInfoProvider;
        if (iTuringDeviceInfoProvider != null) {
            try {
                long primaryStart = System.currentTimeMillis();
                String primaryInfo = iTuringDeviceInfoProvider.getPrimaryInfo();
                if (primaryInfo == null) {
                    primaryInfo = decrypt_string.decrypt(new int[]{36711});
                }
                hashMap.put(decrypt_string.decrypt(new int[]{59267, 177, 180, 183}), primaryInfo);
                timingRecorder.record(47, System.currentTimeMillis() - primaryStart);
                long secondaryStart = System.currentTimeMillis();
                String secondaryInfo = iTuringDeviceInfoProvider.getSecondaryInfo();
                if (secondaryInfo == null) {
                    secondaryInfo = decrypt_string.decrypt(new int[]{24571});
                }
                hashMap.put(decrypt_string.decrypt(new int[]{6825, 155, 158, 159}), secondaryInfo);
                timingRecorder.record(49, System.currentTimeMillis() - secondaryStart);
                long extraStart = System.currentTimeMillis();
                String extraInfo = iTuringDeviceInfoProvider.getExtraInfo();
                if (extraInfo == null) {
                    extraInfo = decrypt_string.decrypt(new int[]{4033});
                }
                hashMap.put(decrypt_string.decrypt(new int[]{52738, 48, 53, 55}), extraInfo);
                timingRecorder.record(48, System.currentTimeMillis() - extraStart);
            } catch (Throwable th) {
                Log.w(decrypt_string.decrypt(new int[]{43280, 68, 101, 98, 121, 126, 119}), decrypt_string.decrypt(new int[]{28044, 229, 226, 250, 227, 231, 233, 172, 229, 226, 234, 227, 172, 229, 225, 252, 224, 172, 233, 244, 239, 233, 252, 248, 229, 227, 226}), th);
            }
        }
        long runtimeStart = System.currentTimeMillis();
        hashMap.put(decrypt_string.decrypt(new int[]{49605, 247, 243, 241}), RuntimeFeature.read());
        timingRecorder.record(24, System.currentTimeMillis() - runtimeStart);
        // The marker tells the server whether the caller asked to use the cache.
        StringBuilder modeBuilder = new StringBuilder().append(decrypt_string.decrypt(new int[]{27332, 135, 254}))
                .append(useCache ? decrypt_string.decrypt(new int[]{34409, 88}) : decrypt_string.decrypt(new int[]{24324, 52}));
        hashMap.put(decrypt_string.decrypt(new int[]{1865, 123, 120, 121}), modeBuilder.toString());
        // Without package info in Grape, the value comes from a ResourcePaths fallback; null
        // values from either source are left out.
        String primaryValue = !grape.hasPackageInfo() ? ResourcePaths.get(ResourcePaths.FALLBACK_PRIMARY) : grape.getValue(decrypt_string.decrypt(new int[]{53969, 178, 142, 162, 142, 189}));
        if (primaryValue != null) {
            hashMap.put(decrypt_string.decrypt(new int[]{9930, 248, 250, 251, 252}), primaryValue);
        }
        String secondaryValue = !grape.hasPackageInfo() ? ResourcePaths.get(ResourcePaths.FALLBACK_SECONDARY) : grape.getValue(decrypt_string.decrypt(new int[]{19661, 189, 146, 190, 146, 161}));
        if (secondaryValue != null) {
            hashMap.put(decrypt_string.decrypt(new int[]{32828, 14, 12, 13, 11}), secondaryValue);
        }
        String value = grape.getValue(decrypt_string.decrypt(new int[]{64511, 143, 160, 155, 160, 147}));
        if (value != null) {
            hashMap.put(decrypt_string.decrypt(new int[]{51620, 150, 148, 150, 150}), value);
        }
        hashMap.put(decrypt_string.decrypt(new int[]{2131, 97, 99, 98, 107}), String.valueOf(android.os.Process.myUid()));
        long packageManagerStart = System.currentTimeMillis();
        PackageManager packageManager = context.getPackageManager();
        // Describes the object held by the package manager's internal field, which hooks may replace
        try {
            // Result is class name, separator, superclass name, separator, class loader text. The
            // superclass is left out when it is Object, and the loader is left out when it is null
            // or the same loader that loaded Application. Any reflection failure leaves the result
            // null, but the timing under 133 is recorded either way.
            Object fieldValue = UrsaMajor.getFieldValue(packageManager.getClass(), lookupName, packageManager);
            if (fieldValue != null) {
                StringBuilder infoBuilder = new StringBuilder();
                Class<?> cls = fieldValue.getClass();
                infoBuilder.append(cls.getName());
                infoBuilder.append(decrypt_string.decrypt(new int[]{7994, 22}));
                Class<?> superclass = cls.getSuperclass();
                if (superclass != null && superclass != Object.class) {
                    infoBuilder.append(superclass.getName());
                }
                infoBuilder.append(decrypt_string.decrypt(new int[]{19802, 118}));
                ClassLoader classLoader = cls.getClassLoader();
                if (classLoader != null && classLoader != Application.class.getClassLoader()) {
                    // One substring of the loader's toString is replaced before it is appended.
                    infoBuilder.append(classLoader.toString().replace(decrypt_string.decrypt(new int[]{40653, 225}), decrypt_string.decrypt(new int[]{14752})));
                }
                packageManagerInfo = infoBuilder.toString();
            }
        } catch (Throwable ignored) {
        }
        timingRecorder.record(133, System.currentTimeMillis() - packageManagerStart);
        if (!TextUtils.isEmpty(packageManagerInfo)) {
            hashMap.put(decrypt_string.decrypt(new int[]{8744, 26, 24, 25, 17}), packageManagerInfo);
        }
        // Result is the manager's enabled flag and touch-exploration flag, then one record per
        // enabled service (event types, feedback type, flags and capabilities in hex, plus id),
        // then a secure integer with default -1, then the secure-setting entries not already
        // listed. Any throw replaces the whole text with a fixed error string.
        if (grapefruit.isEnabled(140)) {
            long featureStart = System.currentTimeMillis();
            StringBuilder accessibilityBuilder = new StringBuilder();
            String accessibilityInfo;
            try {
                HashSet<String> serviceIds = new HashSet<>();
                AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(decrypt_string.decrypt(new int[]{54239, 190, 188, 188, 186, 172, 172, 182, 189, 182, 179, 182, 171, 166}));
                accessibilityBuilder.append(accessibilityManager.isEnabled() ? 1 : 0);
                accessibilityBuilder.append(decrypt_string.decrypt(new int[]{31837, 113}));
                accessibilityBuilder.append(accessibilityManager.isTouchExplorationEnabled() ? 1 : 0);
                accessibilityBuilder.append(decrypt_string.decrypt(new int[]{47992, 84}));
                boolean firstService = true;
                // -1 is AccessibilityServiceInfo.FEEDBACK_ALL_MASK, so services of every feedback
                // type are listed.
                for (AccessibilityServiceInfo accessibilityServiceInfo : accessibilityManager.getEnabledAccessibilityServiceList(-1)) {
                    if (firstService) {
                        firstService = false;
                    } else {
                        accessibilityBuilder.append(decrypt_string.decrypt(new int[]{18097, 138}));
                    }
                    accessibilityBuilder.append(Integer.toHexString(accessibilityServiceInfo.eventTypes));
                    accessibilityBuilder.append(decrypt_string.decrypt(new int[]{16760, 66}));
                    accessibilityBuilder.append(Integer.toHexString(accessibilityServiceInfo.feedbackType));
                    accessibilityBuilder.append(decrypt_string.decrypt(new int[]{55803, 193}));
                    accessibilityBuilder.append(Integer.toHexString(accessibilityServiceInfo.flags));
                    accessibilityBuilder.append(decrypt_string.decrypt(new int[]{5771, 177}));
                    // getCapabilities exists from API 18; below that the field is left empty but
                    // its separators stay, so the field count does not change.
                    if (Build.VERSION.SDK_INT >= 18) {
                        accessibilityBuilder.append(Integer.toHexString(accessibilityServiceInfo.getCapabilities()));
                    }
                    accessibilityBuilder.append(decrypt_string.decrypt(new int[]{47858, 200}));
                    String id = accessibilityServiceInfo.getId();
                    accessibilityBuilder.append(id);
                    // Ids are remembered so the settings loop below can skip entries already
                    // reported.
                    serviceIds.add(id);
                }
                accessibilityBuilder.append(decrypt_string.decrypt(new int[]{56856, 52}));
                accessibilityBuilder.append(Settings.Secure.getInt(context.getContentResolver(), decrypt_string.decrypt(new int[]{29937, 144, 146, 146, 148, 130, 130, 152, 147, 152, 157, 152, 133, 136, 174, 148, 159, 144, 147, 157, 148, 149}), -1));
                accessibilityBuilder.append(decrypt_string.decrypt(new int[]{9906, 158}));
                // The setting is a colon-separated list of entries.
                TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
                String string = Settings.Secure.getString(context.getContentResolver(), decrypt_string.decrypt(new int[]{60640, 133, 142, 129, 130, 140, 133, 132, 191, 129, 131, 131, 133, 147, 147, 137, 130, 137, 140, 137, 148, 153, 191, 147, 133, 146, 150, 137, 131, 133, 147}));
                if (string != null) {
                    simpleStringSplitter.setString(string);
                    boolean firstEntry = true;
                    // Lists settings entries that were not already reported as enabled services
                    while (simpleStringSplitter.hasNext()) {
                        String next = simpleStringSplitter.next();
                        if (TextUtils.isEmpty(next) || serviceIds.contains(next)) {
                            continue;
                        }
                        String[] split = next.split(decrypt_string.decrypt(new int[]{20525, 2}));
                        // Entries that split into exactly two nonempty parts are also checked as
                        // component names in both short and full form, so a match is found
                        // whichever form the service id used.
                        if (split.length == 2 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])) {
                            ComponentName componentName = new ComponentName(split[0], split[1]);
                            if (serviceIds.contains(componentName.flattenToShortString())
                                    || serviceIds.contains(componentName.flattenToString())) {
                                continue;
                            }
                        }
                        // A separator is written only between reported entries, never before the
                        // first one.
                        if (firstEntry) {
                            firstEntry = false;
                        } else {
                            accessibilityBuilder.append(decrypt_string.decrypt(new int[]{57751, 172}));
                        }
                        accessibilityBuilder.append(next);
                    }
                }
                accessibilityInfo = accessibilityBuilder.toString();
            } catch (Throwable th) {
                accessibilityInfo = decrypt_string.decrypt(new int[]{2700, 233, 244, 252});
            }
            Banana.putTimed(hashMap, decrypt_string.decrypt(new int[]{48464, 98, 96, 98, 97}), accessibilityInfo, featureStart, timingRecorder, 140);
        }
        if (grapefruit.isEnabled(138)) {
            long featureStart = System.currentTimeMillis();
            hashMap.put(decrypt_string.decrypt(new int[]{105, 91, 81, 91}), LeoMinor.getFeature138(context));
            timingRecorder.record(138, System.currentTimeMillis() - featureStart);
        }
        if (grapefruit.isEnabled(145)) {
            long featureStart = System.currentTimeMillis();
            // A null value leaves the key out, but the timing is still recorded.
            String hydraValue = Hydra.FACTORY.get().read();
            if (hydraValue != null) {
                hashMap.put(decrypt_string.decrypt(new int[]{52942, 252, 246, 253}), hydraValue);
            }
            timingRecorder.record(145, System.currentTimeMillis() - featureStart);
        }
        if (grapefruit.isEnabled(146)) {
            long featureStart = System.currentTimeMillis();
            String orionValue = Orion.readGlobal();
            if (orionValue != null) {
                hashMap.put(decrypt_string.decrypt(new int[]{30432, 210, 216, 212}), orionValue);
            }
            timingRecorder.record(146, System.currentTimeMillis() - featureStart);
        }
        // This lookup records no timing.
        if (grapefruit.isEnabled(147)) {
            String value2 = grape.getValue(decrypt_string.decrypt(new int[]{36570, 183, 133, 185, 133, 182, 133, 232}));
            if (!TextUtils.isEmpty(value2)) {
                hashMap.put(decrypt_string.decrypt(new int[]{49687, 37, 39, 37, 35}), value2);
            }
        }
        // Each timing becomes id, separator, milliseconds, with a separator between entries. Step
        // timings follow with an 's' prefix, so {22: 3} and step {9: 1} give 22, 3, then s9, 1
        // with the separators in between.
        StringBuilder timingBuilder = new StringBuilder();
        for (Integer integer : timingRecorder.timings.keySet()) {
            int intValue = integer;
            if (timingBuilder.length() > 0) {
                timingBuilder.append(decrypt_string.decrypt(new int[]{57404, 16}));
            }
            timingBuilder.append(intValue);
            timingBuilder.append(decrypt_string.decrypt(new int[]{4460, 51}));
            timingBuilder.append(timingRecorder.timings.get(Integer.valueOf(intValue)));
        }
        for (Integer integer : timingRecorder.stepTimings.keySet()) {
            int intValue = integer;
            if (timingBuilder.length() > 0) {
                timingBuilder.append(decrypt_string.decrypt(new int[]{59988, 120}));
            }
            timingBuilder.append('s');
            timingBuilder.append(intValue);
            timingBuilder.append(decrypt_string.decrypt(new int[]{40330, 213}));
            timingBuilder.append(timingRecorder.stepTimings.get(Integer.valueOf(intValue)));
        }
        hashMap.put(decrypt_string.decrypt(new int[]{41343, 75}), timingBuilder.toString());
        SparseArray<Object> result;
        try {
            // Native code turns the whole map into the request body, using bagasse.mode; a throw
            // is logged and yields the empty body.
            result = TNative$aa.g89_4D69D469A67D7D95(new SparseArray<>(), context, hashMap, bagasse.mode);
        } catch (Throwable th) {
            Log.w(decrypt_string.decrypt(new int[]{13931, 63, 30, 25, 2, 5, 12, 47, 14, 9, 30, 12}), th);
            return new byte[0];
        }
        int errorCode = Octans.getErrorCode(result);
        if (errorCode == 0) {
            byte[] body = Octans.getBytes(result);
            // Only a successful build stores the total time spent in this method.
            String elapsed = Apple.builder(decrypt_string.decrypt(new int[]{4491, 190, 212}))
                    .append(System.currentTimeMillis() - startTime).toString();
            HashMap<String, String> elapsedMap = new HashMap<>();
            elapsedMap.put(decrypt_string.decrypt(new int[]{11837, 10, 13, 15}), elapsed);
            Gooseberry.putAll(context, elapsedMap);
            return body;
        }
        String message = decrypt_string.decrypt(new int[]{27858, 181, 242, 232, 242});
        Log.i(decrypt_string.decrypt(new int[]{29312, 212, 245, 242, 233, 238, 231, 196, 229, 226, 245, 231}), message + errorCode);
        return new byte[0];
    }

    /**
     * Callable that runs one full collection round and returns a Bergamot. taskCache is shared by
     * all instances, so concurrent requests whose extras give the same key share one run.
     */
    public static class CollectTask implements Callable {

        public static final HashMap<String, FutureTask<Bergamot>> taskCache = new HashMap<>();
        public final Map<Integer, String> extras;
        public final boolean useCache;
        public final String key;

        public CollectTask(Map<Integer, String> map, boolean useCache) {
            String str;
            this.extras = map;
            this.useCache = useCache;
            // Null or empty extras map to one fixed key.
            if (map == null || map.isEmpty()) {
                str = decrypt_string.decrypt(new int[]{56982});
            } else {
                // Key is the extras' values concatenated in ascending key order
                TreeMap treeMap = new TreeMap(new Comparator() {
                    @Override
                    public int compare(Object obj, Object obj2) {
                        return ((Integer) obj).intValue() - ((Integer) obj2).intValue();
                    }
                });
                treeMap.putAll(map);
                StringBuilder sb = new StringBuilder();
                Iterator it = treeMap.keySet().iterator();
                while (it.hasNext()) {
                    sb.append((String) treeMap.get((Integer) it.next()));
                }
                str = sb.toString();
            }
            this.key = str;
        }

        /**
         * Under the cache lock, reuses a task that is still running and starts a new one when
         * there is none or it has finished. Finished tasks are replaced, not removed, so the map
         * keeps one entry per key ever used.
         */
        public FutureTask<Bergamot> getOrStartTask() {
            FutureTask<Bergamot> futureTask;
            synchronized (taskCache) {
                HashMap<String, FutureTask<Bergamot>> hashMap = taskCache;
                futureTask = hashMap.get(this.key);
                if (futureTask == null || futureTask.isDone()) {
                    futureTask = new FutureTask<>(this);
                    TaskExecutor.executor.submit(futureTask);
                    hashMap.put(this.key, futureTask);
                }
            }
            return futureTask;
        }

        @Override
        public Object call() throws Exception {
            // The application context comes from the shared holder, not from the caller.
            Context appContext;
            synchronized (AppContextHolder.class) {
                appContext = AppContextHolder.appContext;
            }
            Bagasse bagasse = new Bagasse();
            Bergamot bergamot;
            try {
                // Grapefruit is initialised first because buildRequestBody reads its flags
                // throughout.
                Grapefruit.INSTANCE.init(appContext);
                // Mode 1 is passed to the native build at 676 and selects the Melon.decode path in
                // parseResponse.
                bagasse.mode = 1;
                bagasse.buildStart = System.currentTimeMillis();
                byte[] requestBody = buildRequestBody(appContext, this.extras, bagasse, this.useCache);
                bagasse.buildEnd = System.currentTimeMillis();
                // An empty body from a failed build gives length 0 here, and parseResponse then
                // returns -1000.
                bagasse.requestLength = requestBody.length;
                bergamot = parseResponse(appContext, requestBody, bagasse);
                // Failed results pass through cacheResult unchanged, and reportTiming still stores
                // their timing.
                cacheResult(appContext, bergamot);
                reportTiming(appContext, bagasse);
            } catch (Throwable th) {
                // Any throw in the round gives -10015 and skips the timing report; this includes a
                // ClassCastException from bad extras and a null application context.
                bergamot = new Bergamot(-10015);
            }
            return bergamot;
        }
    }

}
