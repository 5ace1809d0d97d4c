/*
 * Takes one accelerometer reading and one magnetic-field reading and turns them into averaged yaw,
 * pitch and roll. It stores that result as a record, then hands a DataCallback a JSON summary of
 * recent records and network state. startCollecting registers this object as the listener for both
 * sensors. onSensorChanged fills single-slot buffers and calls flushSamples when a sensor delivers
 * another reading. When both buffers hold a sample, flushSamples unregisters the sensors and
 * builds the summary on a pool thread, then clears the buffers and the collecting flag so a new
 * run can start.
 */
package com.bytedance.sdk.component.panglearmor.cache;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.panglearmor.ArmorContext;
import com.bytedance.sdk.component.utils.DeviceUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorCollector implements SensorEventListener {

    private static volatile SensorCollector sInstance;
    /**
     * Each axis buffer holds at most one value, because onSensorChanged only adds to it while it
     * is empty.
     */
    private final List<Float> accelX = new ArrayList<>(1);
    private final List<Float> accelY = new ArrayList<>(1);
    private final List<Float> accelZ = new ArrayList<>(1);
    /**
     * These lists hold magnetic-field readings, because gyroSensor is looked up as the
     * magnetic-field sensor.
     */
    private final List<Float> gyroX = new ArrayList<>(1);
    private final List<Float> gyroY = new ArrayList<>(1);
    private final List<Float> gyroZ = new ArrayList<>(1);
    // Status bits: 1 = no sensor manager, 2 = accelerometer missing, 16 = magnetic sensor missing, 32 = registration failed
    private final int modeUnknown = 0b0000;
    private final int modeAccel = 0b0001;
    private final int modeGyro = 0b0010;
    /**
     * 2 shifted left by 3 is 16, and OR with 0 leaves it unchanged.
     */
    private final int errGyroMissing = modeUnknown | modeGyro << 3;
    /**
     * 2 shifted left by 4 gives 32.
     */
    private final int errRegisterFailed = modeUnknown | modeGyro << 4;
    private Sensor accelSensor = null;
    private Sensor gyroSensor = null;
    /**
     * Set to true once flushSamples has scheduled its task, so later events in the same run cannot
     * schedule a second one. startCollecting sets it back to false when registration succeeds.
     */
    private volatile boolean registered = false;
    private volatile DataCallback listener;
    /**
     * Millisecond time of the last record written by upload; the same value is stored in that
     * record.
     */
    private long lastUploadTime = 0;
    /**
     * True from successful registration until the summary task ends or the run is abandoned. While
     * true, startCollecting refuses to start again.
     */
    private volatile boolean collecting = false;
    /**
     * Counts sensor events in the current run; unregisterSensors replaces it with a new counter at
     * zero.
     */
    private volatile AtomicInteger sampleCounter = new AtomicInteger(0);
    private volatile int statusFlags = 0;

    /**
     * Either sensor may stay null if the device lacks it or the lookup throws, and startCollecting
     * then refuses to start.
     */
    private SensorCollector() {
        SensorManager sm = (SensorManager) ArmorContext.getContext().getApplicationContext().getSystemService(decrypt_string.decrypt(new int[] {0x927B,0x08,0x1E,0x15,0x08,0x14,0x09,}));
        if (sm != null) {
            try {
                accelSensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                gyroSensor = sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            } catch (Exception ignored) {
            }
        }
    }

    public static SensorCollector getInstance() {
        if (sInstance == null) {
            synchronized (SensorCollector.class) {
                if (sInstance == null) {
                    sInstance = new SensorCollector();
                }
            }
        }
        return sInstance;
    }

    public void setListener(DataCallback handler) {
        listener = handler;
    }

    /**
     * Returns true only when both listeners were registered. statusFlags is cleared first so that
     * it describes this attempt alone.
     */
    public synchronized boolean startCollecting() {
        LogUtils.debug(decrypt_string.decrypt(new int[] {0xFC65,0x2D,0x24,0x37,0x29,0x2A,0x22,}), decrypt_string.decrypt(new int[] {0x606B,0x19,0x0E,0x0C,0x02,0x18,0x1F,0x0E,0x19,0x38,0x0E,0x05,0x18,0x04,0x19,0x18,0x4B,0x0E,0x05,0x1F,0x0E,0x19,0x45,0x45,0x45,}));
        statusFlags = 0;

        if (collecting) {
            LogUtils.debug(decrypt_string.decrypt(new int[] {0xDFB1,0xF9,0xF0,0xE3,0xFD,0xFE,0xF6,}), decrypt_string.decrypt(new int[] {0x6DD5,0xA6,0xB0,0xBB,0xA6,0xBA,0xA7,0xA6,0xF5,0xB4,0xA7,0xB0,0xF5,0xA7,0xA0,0xBB,0xBB,0xBC,0xBB,0xB2,0xF9,0xF5,0xBB,0xBA,0xA1,0xF5,0xA7,0xB0,0xB2,0xBC,0xA6,0xA1,0xB0,0xA7,0xF5,0xB4,0xB2,0xB4,0xBC,0xBB,}));
            return false;
        }

        if (accelSensor == null || gyroSensor == null) {
            // Example: no accelerometer but a magnetic sensor gives flags 2, and both missing
            // gives 2 | 16 = 18. The method then returns false, since collecting had to be false
            // to get here.
            statusFlags |= accelSensor == null ? modeGyro : modeUnknown;
            statusFlags |= gyroSensor == null ? errGyroMissing : modeUnknown;
            return collecting;
        }
        collecting = false;

        SensorManager sm = (SensorManager) ArmorContext.getContext().getApplicationContext().getSystemService(decrypt_string.decrypt(new int[] {0xA418,0x6B,0x7D,0x76,0x6B,0x77,0x6A,}));
        if (sm != null) {
            try {
                boolean a = sm.registerListener(this, accelSensor, SensorManager.SENSOR_DELAY_GAME);
                boolean g = sm.registerListener(this, gyroSensor, SensorManager.SENSOR_DELAY_GAME);
                // Both registrations must succeed. If only one does, that registration is undone,
                // the buffers are emptied and flag 32 is set.
                if (a && g) {
                    collecting = true;
                    registered = false;
                } else {
                    statusFlags |= errRegisterFailed;
                    unregisterSensors();
                    clearBuffers();
                }
            } catch (Exception e) {
                statusFlags |= errRegisterFailed;
            }
        } else {
            // Sets flag 1 when no sensor manager is available at start time.
            statusFlags |= modeAccel;
        }
        return collecting;
    }

    private void unregisterSensors() {
        // Resetting the counter here means every run counts its events from zero.
        sampleCounter = new AtomicInteger(0);
        SensorManager sm = (SensorManager) ArmorContext.getContext().getApplicationContext().getSystemService(decrypt_string.decrypt(new int[] {0x43B7,0xC4,0xD2,0xD9,0xC4,0xD8,0xC5,}));
        if (sm != null) {
            if (accelSensor != null) {
                sm.unregisterListener(this, accelSensor);
            }
            if (gyroSensor != null) {
                sm.unregisterListener(this, gyroSensor);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Every event counts toward the limit of 3 checked in flushSamples, whatever the sensor
        // type.
        sampleCounter.incrementAndGet();
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // The first reading from each sensor fills its slot; any later reading from that
                // sensor calls flushSamples instead of being stored.
                if (accelX.size() < 1) {
                    accelX.add(event.values[0]);
                    accelY.add(event.values[1]);
                    accelZ.add(event.values[2]);
                } else {
                    flushSamples();
                }
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                if (gyroX.size() < 1) {
                    gyroX.add(event.values[0]);
                    gyroY.add(event.values[1]);
                    gyroZ.add(event.values[2]);
                } else {
                    flushSamples();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores one record with the current time and, on API 19 or later, the three averaged angles.
     * API 19 is the level where JSONArray accepts a primitive array. It then logs a device-state
     * event, and a JSONException is rethrown unchecked.
     */
    private void upload(float[] avg) {
        lastUploadTime = System.currentTimeMillis();
        try {
            JSONObject record = new JSONObject();
            record.put(decrypt_string.decrypt(new int[] {0xE738,0x4C}), getLastUploadTime());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                record.put(decrypt_string.decrypt(new int[] {0x1638,0x4E,0x59,0x54}), new JSONArray(avg));
            }
            RecordCache.getInstance().addRecord(record, decrypt_string.decrypt(new int[] {0xCCB3,0xC0,0xC3,0xEC,0xD2,0xDD,0xD4,0xDF,0xD6}));
            RecordCache.getInstance().recordEvent(DeviceUtils.getDeviceState(ArmorContext.getContext()));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Synchronized with startCollecting, so a new start cannot interleave with the decision to
     * flush. The sensors are unregistered before the task is queued.
     */
    private synchronized void flushSamples() {
        // Example: an accelerometer sample is stored, a magnetic sample is stored, and then a
        // third reading from either sensor lands here with both buffers filled.
        if (!registered && accelX.size() >= 1 && gyroX.size() >= 1) {
            registered = true;
            unregisterSensors();
            PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[] {0x16A4,0xCC,0xC5,0xD6})) {
                @Override
                public void run() {
                    float[] avg = SensorStats.computeAverageOrientation(accelX, accelY, accelZ, gyroX, gyroY, gyroZ);
                    upload(avg);

                    long current = System.currentTimeMillis();
                    JSONObject data = new JSONObject();
                    try {
                        long maxRecords = RemoteConfig.getInstance().getMaxRecords();
                        long minRecords = RemoteConfig.getInstance().getMinRecords();
                        // Converts the long window to whole hours with a minimum of 1 but no upper
                        // limit, unlike setMaxHours. A 240-hour window gives 240 count slots here,
                        // while the network arrays below are capped at 168.
                        int hours = (int)(RemoteConfig.getInstance().getLongWindowMillis() / 1000 / 60 / 60);
                        if (hours <= 0) {
                            hours = 1;
                        }

                        // These two config values are also passed to buildHistograms below as
                        // bucket widths: the first for yaw, the second for pitch and roll.
                        data.put(decrypt_string.decrypt(new int[] {0xC166,0x07,0x1C,0x0F,0x0B,0x13,0x12,0x0E,0x39,0x13,0x08,0x0F,0x12}), maxRecords);
                        data.put(decrypt_string.decrypt(new int[] {0xAE80,0xE1,0xEE,0xE7,0xEC,0xE5,0xDF,0xF5,0xEE,0xE9,0xF4}), minRecords);

                        LinkedList<JSONObject> allRecords = RecordCache.getInstance().getRecentRecords(0);
                        data.put(decrypt_string.decrypt(new int[] {0x73B3,0xD2,0xD0,0xC7,0xDA,0xC5,0xD6}),
                            Arrays.toString(SensorStats.hourlyCounts(allRecords, hours)));

                        // Must run before the two NetworkMonitor array reads, because they size
                        // their output by this window.
                        NetworkMonitor.getInstance().setMaxHours(hours);
                        data.put(decrypt_string.decrypt(new int[] {0xABBC,0xCF,0xDF,0xCE,0xD9,0xD9,0xD2}),
                            Arrays.toString(NetworkMonitor.getInstance().getCurrentHourCounts()));
                        data.put(decrypt_string.decrypt(new int[] {0x4CA7,0xC9,0xC2,0xD3,0xD0,0xC8,0xD5,0xCC}),
                            Arrays.toString(NetworkMonitor.getInstance().getHourlyHistory()));
                        data.put(decrypt_string.decrypt(new int[] {0xEF2F,0x5C,0x5A,0x5F,0x5F,0x40,0x5D,0x5B,0x70,0x41,0x4A,0x5B}), NetworkMonitor.getInstance().getNetworkType());
                        data.put(decrypt_string.decrypt(new int[] {0x8DEB,0x98,0x82,0x86,0xB4,0x98,0x9F,0x8A,0x9F,0x9E,0x98}), NetworkMonitor.getInstance().getSimState());

                        // Each result holds three arrays in this order: yaw, pitch and roll.
                        int[][] allHist = SensorStats.buildHistograms(allRecords, maxRecords, minRecords);
                        data.put(decrypt_string.decrypt(new int[] {0xA701,0x60,0x79}), Arrays.toString(allHist[0]));
                        data.put(decrypt_string.decrypt(new int[] {0xADE0,0x81,0x99}), Arrays.toString(allHist[1]));
                        data.put(decrypt_string.decrypt(new int[] {0x921E,0x7F,0x64}), Arrays.toString(allHist[2]));

                        // Window arguments are in milliseconds: 3 * 3600 * 1000 is 10,800,000 and
                        // the six-hour one is 21,600,000, both within int range.
                        int[][] in3h = SensorStats.buildHistograms(RecordCache.getInstance().getRecentRecords(3 * 3600 * 1000), maxRecords, minRecords);
                        data.put(decrypt_string.decrypt(new int[] {0x880,0xE1,0xF8,0xB3}), Arrays.toString(in3h[0]));
                        data.put(decrypt_string.decrypt(new int[] {0xF8F1,0x90,0x88,0xC2}), Arrays.toString(in3h[1]));
                        data.put(decrypt_string.decrypt(new int[] {0x30F8,0x99,0x82,0xCB}), Arrays.toString(in3h[2]));

                        int[][] in6h = SensorStats.buildHistograms(RecordCache.getInstance().getRecentRecords(6 * 3600 * 1000), maxRecords, minRecords);
                        data.put(decrypt_string.decrypt(new int[] {0x752C,0x4D,0x54,0x1A}), Arrays.toString(in6h[0]));
                        data.put(decrypt_string.decrypt(new int[] {0x1BF2,0x93,0x8B,0xC4}), Arrays.toString(in6h[1]));
                        data.put(decrypt_string.decrypt(new int[] {0x6304,0x65,0x7E,0x32}), Arrays.toString(in6h[2]));

                        data.put(decrypt_string.decrypt(new int[] {0x7D9A,0xFB,0xF4,0xFD,0xF6,0xFF,0xDB,0xEC,0xFD}), Arrays.toString(avg));
                        data.put(decrypt_string.decrypt(new int[] {0x395C,0x28,0x35,0x31,0x39,0x2F,0x28,0x3D,0x31,0x2C}), current);
                    } catch (Exception e) {
                        // If any step throws, the listener receives null instead of a partial
                        // summary.
                        data = null;
                    }

                    // When no listener is set the summary is dropped, but the cleanup below still
                    // runs.
                    if (listener != null) {
                        listener.onData(data);
                    }

                    // Clearing the buffers and the flag lets the next startCollecting begin a
                    // fresh run.
                    clearBuffers();
                    collecting = false;
                }
            });
        } else {
            // Reached when a buffer is still empty or a task was already scheduled. After more
            // than 3 events the run is abandoned: sensors are unregistered, buffers emptied and
            // collecting cleared. This keeps a missing reading from leaving the listeners
            // registered indefinitely.
            if (sampleCounter.get() > 3) {
                unregisterSensors();
                clearBuffers();
                collecting = false;
            }
        }
    }

    private void clearBuffers() {
        accelX.clear();
        accelY.clear();
        accelZ.clear();
        gyroX.clear();
        gyroY.clear();
        gyroZ.clear();
    }

    /**
     * Reads a volatile field, so it may be polled from any thread.
     */
    public boolean isCollecting() {
        return collecting;
    }

    public long getLastUploadTime() {
        return lastUploadTime;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Receives the summary on the pool thread, or null when building it failed.
     */
    public interface DataCallback {
        void onData(JSONObject data);
    }
}
