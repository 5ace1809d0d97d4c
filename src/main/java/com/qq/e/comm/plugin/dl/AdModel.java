/*
 * Turns sensor tracking callbacks into animation events for a DataModel that is held only through
 * a weak reference. loadTimings builds a SensorTracker from the ad config, registers this object
 * as its callback and stores it as the player. Each progress event goes to the deprecated
 * listeners first. The first frame after the controller is ready starts animations on every
 * enabled component, and later frames update them. The dirty flag records that an animation is
 * running: completion ends it on the current component, while a track cancel or stop cancels it on
 * all enabled components.
 */
package com.qq.e.comm.plugin.dl;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.dynamiclayout.AbstractPlayerController;
import com.qq.e.comm.plugin.adconfig2.AdConfigHelper;
import com.qq.e.comm.plugin.sensor.SensorTracker;
import com.qq.e.comm.plugin.sensor.TrackerCallback;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.dl.Controller;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.DataModel;
import com.qq.e.dl.factory.event.ComponentAttribute;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdModel extends AbstractPlayerController implements Controller, TrackerCallback {
    /**
     * Extra callbacks added through addTrackerCallback. Every tracker event is forwarded to them
     * before this class handles it, but only while the DataModel is still reachable.
     */
    @Deprecated
    private final List<TrackerCallback> listeners = new ArrayList<TrackerCallback>();
    /**
     * True from the first progress frame after the controller is ready until the animation
     * completes or is cancelled. It chooses between the start and update events and guards
     * flushPending.
     */
    private boolean dirty = false;
    /**
     * Read only inside loadTimings, so enableThreshold must be called before the timings load or
     * it has no effect.
     */
    private boolean useThreshold = false;

    @Override
    public void prepare() {
    }

    @Override
    public void onTrackProgress(int left, int top, int right, int bottom, float progress) {
        // If the DataModel has been collected, the event is dropped completely, and the listeners
        // are not called either.
        DataModel vm = viewRef.get();
        if (vm == null) {
            return;
        }
        for (TrackerCallback l : listeners) {
            l.onTrackProgress(left, top, right, bottom, progress);
        }
        // Progress below volume re-arms the flag, and the first frame at or above it stores the
        // time once. For example, with volume 0.5 the frames 0.3, 0.6 and 0.8 record the time only
        // at 0.6. onTrackComplete measures its duration from this timestamp.
        if (progress < volume) {
            paused = false;
        } else {
            if (!paused) {
                paused = true;
                elapsedTime = System.currentTimeMillis();
                SdkLogger.log(decrypt_string.decrypt(new int[]{58305, 166, 165, 181, 158, 181, 160, 166, 158, 178, 164, 175, 178, 174, 179}), decrypt_string.decrypt(new int[]{48479, 48, 49, 11, 40, 54, 44, 43, 127, 50, 18, 48, 43, 54, 48, 49, 12, 43, 62, 45, 43, 11, 54, 50, 58, 127, 98, 127}) + elapsedTime);
            }
        }
        // Nothing reaches the components until the inherited ready flag is set, although the
        // listeners and the pause timing above still run.
        if (ready) {
            if (dirty) {
                for (Map.Entry<Component, ComponentAttribute> map : configMap.entrySet()) {
                    ComponentAttribute comAttr = map.getValue();
                    if (comAttr.enabled) {
                        // The bottom coordinate is never passed on. The 0 elapsed time is written
                        // only if this frame's progress is already 1 or more.
                        applyFrame(comAttr, progress, left, top, right, 0);
                        vm.onAnimationUpdate(map.getKey(), comAttr, progress);
                    }
                }
            } else {
                // The flag is set before the start events, so every later frame takes the update
                // branch until the animation ends or is cancelled.
                dirty = true;
                for (Map.Entry<Component, ComponentAttribute> map : configMap.entrySet()) {
                    ComponentAttribute comAttr = map.getValue();
                    if (comAttr.enabled) {
                        applyFrame(comAttr, progress, left, top, right, 0);
                        vm.onAnimationStart(map.getKey(), comAttr);
                    }
                }
            }
        }
    }

    @Override
    public void onTrackComplete(int left, int top, int right, int bottom, long elapsedTime) {
        DataModel vm = viewRef.get();
        // prepareStart must succeed as well. Otherwise the completion is ignored and dirty stays
        // set, so a later stop or track cancel can still cancel the animation.
        if (vm == null || !prepareStart()) {
            return;
        }
        for (TrackerCallback l : listeners) {
            l.onTrackComplete(left, top, right, bottom, elapsedTime);
        }
        ComponentAttribute comAttr = currentConfig();
        long currTime = System.currentTimeMillis();
        SdkLogger.log(decrypt_string.decrypt(new int[]{27056, 215, 212, 196, 239, 196, 209, 215, 239, 195, 213, 222, 195, 223, 194}), decrypt_string.decrypt(new int[]{1328, 95, 94, 100, 71, 89, 67, 68, 115, 95, 93, 64, 92, 85, 68, 85, 16, 93, 95, 68, 89, 95, 94, 117, 94, 84, 100, 89, 93, 85, 16, 13, 16}) + currTime);
        // The measured time is now minus the time stored when progress crossed volume. For
        // example, a crossing at 1000 ms and a completion at 1750 ms store 750.
        comAttr.put(decrypt_string.decrypt(new int[]{58192, 61, 63, 36, 57, 63, 62, 20, 37, 34, 49, 36, 57, 63, 62}), currTime - this.elapsedTime);
        // Progress is forced to 1, which also writes the tracker's own elapsed time into the
        // frame.
        applyFrame(comAttr, 1f, left, top, right, elapsedTime);
        // Only the current component receives the end event, while start and update go to every
        // enabled component.
        vm.onAnimationEnd(currentKey, comAttr);
        // Clearing the flag makes the next progress frame a fresh start and turns a later
        // flushPending into a no-op.
        dirty = false;
    }

    @Override
    @Deprecated
    public void addTrackerCallback(TrackerCallback callback) {
        listeners.add(callback);
    }

    @Override
    public void enableThreshold() {
        useThreshold = true;
    }

    @Override
    @Deprecated
    public void removeTrackerCallback(TrackerCallback callback) {
        listeners.remove(callback);
    }

    @Override
    public void onTrackCancel() {
        for (TrackerCallback l : listeners) {
            l.onTrackCancel();
        }
        flushPending();
    }

    @Override
    protected void loadTimings() {
        super.loadTimings();
        // The sensitivity serves both as the tracker's creation setting and as the fallback
        // threshold below.
        int defaultSensor = AdConfigHelper.getSensitivity(config, defaultConfig);
        SensorTracker sensor = SensorTracker.TrackerFactory.create(defaultSensor, AdConfigHelper.getTrackerParams(config, defaultConfig), AdConfigHelper.getTrackerOptions(config));
        if (sensor != null) {
            AdConfigHelper.bindControl(config, sensor, decrypt_string.decrypt(new int[]{9753, 106, 109, 120, 107, 109, 77, 110, 112, 106, 109}));
            sensor.setCallback(this);
            if (useThreshold) {
                int threshold = AdConfigHelper.getRetryLimit(defaultConfig);
                // A positive retry limit becomes the threshold; zero or a negative value falls
                // back to the sensitivity.
                sensor.setThreshold(threshold > 0 ? threshold : defaultSensor);
            }
        }
        // The player is assigned even when the factory returned null.
        player = sensor;
        volume = AdConfigHelper.getProgressThreshold();
    }

    private void flushPending() {
        // The reference is copied once and null-checked, because stop can run before any view is
        // attached.
        WeakReference<DataModel> ref = viewRef;
        DataModel vm = ref == null ? null : ref.get();
        if (vm == null || !dirty) {
            return;
        }
        // The flag is cleared before the callbacks, so repeated stops or cancels send the cancel
        // events only once per animation.
        dirty = false;
        for (Map.Entry<Component, ComponentAttribute> map : configMap.entrySet()) {
            ComponentAttribute comAttr = map.getValue();
            if (comAttr.enabled) {
                vm.onAnimationCancel(map.getKey(), comAttr);
            }
        }
    }

    @Override
    public void stop() {
        super.stop();
        flushPending();
    }

    private void applyFrame(ComponentAttribute comAttr, float dashProgress, int left, int top, int right, long elapsedTime) {
        // An empty or null suffix means each value is written only under its base key.
        boolean suffixed = !TextUtils.isEmpty(comAttr.suffix);
        putAttr(comAttr, decrypt_string.decrypt(new int[]{5001, 253, 239}), dashProgress, suffixed);
        putAttr(comAttr, decrypt_string.decrypt(new int[]{37118, 138, 134}), left, suffixed);
        putAttr(comAttr, decrypt_string.decrypt(new int[]{15010, 214, 219}), top, suffixed);
        putAttr(comAttr, decrypt_string.decrypt(new int[]{13802, 158, 144}), right, suffixed);
        // The elapsed time is recorded only on a final frame, that is, when progress is 1 or more.
        if (dashProgress >= 1f) {
            putAttr(comAttr, decrypt_string.decrypt(new int[]{13876, 90, 64}), elapsedTime, suffixed);
        }
    }

    // Stores the value under the base key and, if a suffix is set, also under the suffixed key
    private void putAttr(ComponentAttribute comAttr, String baseKey, Object value, boolean suffixed) {
        comAttr.put(baseKey, value);
        if (suffixed) {
            comAttr.put(baseKey + comAttr.suffix, value);
        }
    }
}
