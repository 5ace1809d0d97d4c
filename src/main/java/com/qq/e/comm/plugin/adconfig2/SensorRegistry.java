/*
 * Caches the device's default gyroscope, magnetic field, gravity and accelerometer sensors in a
 * process-wide singleton and hands a gravity and magnetic pair to weakly held SensorTracker
 * listeners once loading ends. Loading runs at most once: a stored flag of 1 lists every sensor at
 * once; otherwise a positive delayStepMs fetches the first type now and schedules the rest on the
 * background handler, and the last one notifies listeners. When delayStepMs is zero or less,
 * getSensor skips the cache and asks SensorManager directly.
 */
package com.qq.e.comm.plugin.adconfig2;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.sensor.SensorTracker;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.dl.util.HandlerHolder;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 全局传感器注册表
 */
public class SensorRegistry {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile SensorRegistry instance;

    private SensorRegistry() {
    }

    /**
     * Set by the first loadSensors call and never cleared, so loading is attempted once per
     * process, including when that attempt returns early.
     */
    private AtomicBoolean sensorsLoading = new AtomicBoolean(false);
    private final int[] sensorTypes = new int[]{Sensor.TYPE_GYROSCOPE,
            Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GRAVITY,
            Sensor.TYPE_ACCELEROMETER};
    /**
     * Weak references keep the registry from holding trackers alive; cleared entries are skipped,
     * not removed.
     */
    private CopyOnWriteArrayList<WeakReference<SensorTracker>> listeners = new CopyOnWriteArrayList<WeakReference<SensorTracker>>();
    /**
     * Keyed by Sensor.getType(); concurrent because delayed loaders write on the background
     * handler thread while getSensor may read from another thread.
     */
    private ConcurrentHashMap<Integer, Sensor> sensors = new ConcurrentHashMap<Integer, Sensor>();
    private SensorManager sensorManager = (SensorManager) PluginRuntime.getInstance().getAppContext()
            .getSystemService(decrypt_string.decrypt(new int[]{59384,139,157,150,139,151,138}));
    /**
     * Milliseconds between delayed lookups, read once at construction with a default of 0; zero or
     * less makes getSensor bypass the cache.
     */
    private int delayStepMs = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{37989,22,10,17,8,22}), 0);

    private boolean hasNoDelay() {
        return delayStepMs <= 0;
    }

    public static SensorRegistry getInstance() {
        if (instance == null) {
            synchronized (SensorRegistry.class) {
                if (instance == null) {
                    instance = new SensorRegistry();
                }
            }
        }
        return instance;
    }

    private void notifyListeners() {
        String tag = decrypt_string.decrypt(new int[]{5490,21,22,6,45,6,19,21,45,1,23,28,1,29,0});
        SdkLogger.logMessage(tag, decrypt_string.decrypt(new int[]{64680,239,236,252,251,205,198,219,199,218,229,201,198,201,207,205,218,136,198,199,220,193,206,209,228,193,219,220,205,198,205,218}));
        if (this.listeners == null || this.listeners.size() == 0) {
            return;
        }
        // Magnetic field is mandatory; without it, or without both gravity and accelerometer, no
        // tracker is told anything.
        Sensor magneticSensor = this.sensors.get(Sensor.TYPE_MAGNETIC_FIELD);
        if (magneticSensor == null) {
            return;
        }
        Sensor gravitySensor = this.sensors.get(Sensor.TYPE_GRAVITY);
        Sensor accelerometerSensor = this.sensors.get(Sensor.TYPE_ACCELEROMETER);
        // Fall back to the accelerometer when no gravity sensor is available
        if (gravitySensor == null) {
            gravitySensor = accelerometerSensor;
        }
        if (gravitySensor == null) {
            return;
        }
        for (WeakReference<SensorTracker> next : this.listeners) {
            SensorTracker sensorTracker = next.get();
            if (sensorTracker != null) {
                sensorTracker.setSensors(gravitySensor, magneticSensor);
            }
        }
    }

    /**
     * Example with delayStepMs 200 in the delayed branch: right after the first call only the
     * gyroscope is cached, so getSensor(TYPE_ACCELEROMETER) returns null until the 600 ms loader
     * has run.
     */
    public Sensor getSensor(int type) {
        if (hasNoDelay() && this.sensorManager != null) {
            return this.sensorManager.getDefaultSensor(type);
        }
        loadSensors();
        return this.sensors.get(type);
    }

    /**
     * Null is ignored and duplicates are not checked; a tracker added after notification never
     * receives the sensors.
     */
    public void addListener(SensorTracker listener) {
        if (null != listener) {
            this.listeners.add(new WeakReference(listener));
        }
    }

    public void loadSensors() {
        if (this.sensorsLoading.getAndSet(true)) return;
        if (sensorManager == null) {
            sensorManager = ((SensorManager) PluginRuntime.getInstance().getAppContext().getSystemService(decrypt_string.decrypt(new int[]{10472,155,141,134,155,135,154})));
        }
        if (sensorManager == null) {
            return;
        }

        String logTag = decrypt_string.decrypt(new int[]{53048,95,92,76,103,76,89,95,103,75,93,86,75,87,74});
        // Any stored value other than 1 takes the delayed branch, and only when delayStepMs is
        // positive; with neither, nothing is cached.
        boolean reserved = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{40059,8,20,23,30}), 0) == 1;
        if (reserved) {
            SdkLogger.logMessage(logTag, decrypt_string.decrypt(new int[]{9134,233,234,250,253,203,192,221,193,220,227,207,192,207,201,203,220,142,199,192,199,218,253,203,192,221,193,220,142,195,253,203,192,221,193,220,227,207,192,207,201,203,220,128,201,203,218,253,203,192,221,193,220,226,199,221,218,134,253,203,192,221,193,220,128,250,247,254,235,241,239,226,226,135}));
            // -1 is Sensor.TYPE_ALL; if several listed sensors share one of the four types, the
            // last one listed wins.
            List<Sensor> list = sensorManager.getSensorList(-1);
            if (list != null && list.size() > 0) {
                for (Sensor sensor : list) {
                    int sensorType = sensor.getType();
                    if (sensorType == sensorTypes[0] || sensorType == sensorTypes[1] || sensorType == sensorTypes[2] || sensorType == sensorTypes[3]) {
                        sensors.put(sensorType, sensor);
                    }
                }
            }
            // Runs even when nothing matched; notifyListeners then returns without calling any
            // tracker.
            notifyListeners();
        } else if (!hasNoDelay()) {
            SdkLogger.logMessage(logTag, decrypt_string.decrypt(new int[]{39383,144,147,131,132,178,185,164,184,165,154,182,185,182,176,178,165,247,190,185,190,163,132,178,185,164,184,165,247,186,132,178,185,164,184,165,154,182,185,182,176,178,165,249,176,178,163,147,178,177,182,162,187,163,132,178,185,164,184,165,255,254}));
            int sensorCount = sensorTypes.length;
            if (sensorCount == 0) {
                return;
            }

            Sensor sensor = sensorManager.getDefaultSensor(sensorTypes[0]);
            if (sensor != null) {
                sensors.put(sensor.getType(), sensor);
            }

            // Remaining sensors are fetched one by one, spaced by delayStepMs
            for (int i = 1; i < sensorCount; i++) {
                // Index i waits delayStepMs * i, so 200 gives 200, 400 and 600 ms.
                HandlerHolder.getBackgroundHandler().postDelayed(new DelayedSensorLoader(i), delayStepMs * i);
            }
        }
    }

    /**
     * Fetches one sensor type by index on the background handler; the last index has the longest
     * delay, so on the same handler it runs after the others and then notifies listeners.
     */
    private final class DelayedSensorLoader implements Runnable {
        private int index;

        private DelayedSensorLoader(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            if (index < 0 || index > sensorTypes.length - 1) return;
            Sensor sensor = sensorManager.getDefaultSensor(sensorTypes[index]);
            if (sensor != null) {
                sensors.put(sensor.getType(), sensor);
            }
            if (index == sensorTypes.length - 1) {
                notifyListeners();
            }
        }
    }

}
