/*
 * Coordinates ad media preloading per ad: preload picks a progress reporter and cache key, then
 * doPreload registers the caller's listener, arms a timeout and hands a DownloadRequest plus a
 * DownloadCallback to the cache-layer preloader. Three concurrent maps are shared across threads:
 * listeners and timers keyed by getCacheKey (title, else dsp id), and preloaders keyed by ad title
 * only. Download events come back through DownloadCallback's posted tasks, which read listeners
 * and cancel timers, while the notify, pause, resume and stop methods forward to a stored
 * reporter. A LoadProgressTracker can call back into onPreloadRequested to start further video
 * downloads.
 */
package com.qq.e.comm.plugin.fs.cache;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.download.DownloadError;
import com.qq.e.comm.plugin.preload.cache.DownloadRequest;
import com.qq.e.comm.plugin.preload.view.VideoPlayerView;
import com.qq.e.comm.plugin.preload.view.FrameInfo;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.util.progress.FrequencyControl;
import com.qq.e.comm.plugin.util.progress.LoadProgressTracker;
import com.qq.e.comm.plugin.util.progress.LogOnlyProgressReporter;
import com.qq.e.comm.plugin.util.progress.ProgressListener;
import com.qq.e.comm.plugin.util.progress.ProgressReporter;
import com.qq.e.comm.util.GDTLogger;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class PreloadManager implements ProgressListener {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile PreloadManager instance;
    /**
     * Keyed by cache key; each set is a CopyOnWriteArraySet, so the timer and ready task can
     * iterate while doPreload adds listeners, and a listener added twice is kept once.
     */
    final Map<String, Set<PreloadListener>> listeners = new ConcurrentHashMap<>();

    public static PreloadManager getInstance() {
        if (instance == null) {
            synchronized (PreloadManager.class) {
                if (instance == null) {
                    instance = new PreloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * At most one timer per cache key; entries are removed only by cancelTimer.
     */
    private final Map<String, CountDownTimer> timers = new ConcurrentHashMap<>();
    /**
     * Keyed by ad title; values are a LoadProgressTracker from getPreloader or a
     * LogOnlyProgressReporter from registerEmptyPreloader.
     */
    private final Map<String, ProgressReporter> preloaders = new ConcurrentHashMap<>();
    /**
     * Read once at class load from the plugin data store, defaulting to 20000 ms; doPreload
     * doubles it for video.
     */
    private static final int cacheTimeoutMs = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{59541, 252, 243, 230, 227, 248, 249, 225}), 20000);

    private PreloadManager() {
    }

    // Notifies the listeners of a key once the timeout has elapsed; one timer per key.
    private void startTimer(final int timeout, final String key, final AdData2 adData) {
        // The timer is created inside a posted task, so it may start after this method returns; if
        // a timer already exists for the key, nothing new is made and the running timer keeps its
        // original timeout.
        DelayedTasks.post(new Runnable() {
            @Override
            public void run() {
                CountDownTimer timer = timers.get(key);
                if (timer == null) {
                    // With the interval equal to the total, onTick does no work and onFinish fires
                    // once after timeout ms.
                    timer = new CountDownTimer(timeout, timeout) {
                        @Override
                        public void onTick(long l) {
                        }

                        @Override
                        public void onFinish() {
                            SdkLogger.log(decrypt_string.decrypt(new int[]{58712, 30, 11, 14, 49, 60, 61, 55, 28, 55, 47, 54, 52, 55, 57, 60, 61, 42}), decrypt_string.decrypt(new int[]{31767, 81, 68, 65, 126, 115, 114, 120, 86, 83, 65, 126, 114, 96, 55, 123, 120, 118, 115, 55, 97, 126, 115, 114, 120, 55, 99, 126, 122, 114, 120, 98, 99}));
                            // On timeout a close is reported for the ad, then onReady goes to
                            // every listener still registered; the listeners stay in the map.
                            PlayReporter.reportClose(adData);
                            Set<PreloadListener> listenerSet = listeners.get(key);
                            if (listenerSet != null && listenerSet.size() > 0) {
                                for (PreloadListener listener : listenerSet) {
                                    listener.onReady();
                                }
                            }
                        }
                    }.start();
                    timers.put(key, timer);
                }
            }
        });
    }

    /**
     * Called by DownloadCallback on error, completion and cancel.
     */
    void cancelTimer(String key) {
        if (timers != null) {
            CountDownTimer timer = timers.get(key);
            if (timer != null) {
                timer.cancel();
                timers.remove(key);
            }
        }
    }

    private void registerEmptyPreloader(AdData2 adData) {
        String title = adData.getAdTitle();
        if (title == null) {
            return;
        }

        // Overwrites any tracker stored under the same title, so later getPreloader calls for that
        // title return this log-only reporter; an ad without a title registers nothing.
        preloaders.put(title, new LogOnlyProgressReporter());
    }

    private void doPreload(String fileKey, boolean loadVideo, PreloadListener listener, AdData2 adData, double percent, String trackKey) {

        SdkLogger.log(decrypt_string.decrypt(new int[]{2077, 91, 78, 75, 116, 121, 120, 114, 89, 114, 106, 115, 113, 114, 124, 121, 120, 111}), decrypt_string.decrypt(new int[]{2750, 218, 209, 201, 208, 210, 209, 223, 218, 232, 215, 218, 219, 209, 238, 223, 204, 202, 215, 223, 210, 158, 204, 223, 202, 215, 209, 132, 155, 144, 140, 216, 146, 158, 206, 210, 223, 199, 233, 214, 215, 210, 219, 250, 209, 201, 208, 210, 209, 223, 218, 215, 208, 217, 132, 155, 220, 146, 158, 200, 215, 218, 219, 209, 235, 204, 210, 132, 155, 205}), new Object[]{percent, loadVideo, fileKey});
        final DownloadRequest.Builder builder = new DownloadRequest.Builder();
        builder.setPercent(percent);

        String key = getCacheKey(adData);
        // With the default 20000 ms, a video request waits 40000 ms before the timeout fires.
        int timeout = loadVideo ? 2 * cacheTimeoutMs : cacheTimeoutMs;
        startTimer(timeout, key, adData);

        if (listener != null) {
            // The lock makes the get-then-put atomic, so two concurrent calls for a new key cannot
            // each create a set and lose a listener.
            synchronized (listeners) {
                Set<PreloadListener> set = listeners.get(key);
                if (set == null) {
                    set = new CopyOnWriteArraySet<>();
                    listeners.put(key, set);
                }
                set.add(listener);
            }
        }

        // The file name is a hash of fileKey, so the same URL maps to the same cached file. Only
        // non-video requests ask for a full download (a video may be fetched in part).
        DownloadRequest request = builder.setUrl(fileKey).setFileName(FileUtils2.hashName(fileKey)).setDirectory(FileUtils2.getAdDir()).setVideo(loadVideo).setTag(trackKey).setReportParams(ReportParams.from(adData)).build();

        // Fully qualified because the cache-layer manager shares this class's simple name; the
        // callback carries the cache key so its events reach the listeners registered above.
        com.qq.e.comm.plugin.preload.cache.PreloadManager.getInstance().preload(request, new DownloadCallback(this, key, fileKey, adData));
    }

    // Uses the ad title, falling back to the dsp id.
    private String getCacheKey(AdData2 adData) {
        String tag = decrypt_string.decrypt(new int[]{42724, 162, 183, 178, 141, 128, 129, 139, 160, 139, 147, 138, 136, 139, 133, 128, 129, 150});
        String title = null;
        if (adData == null) {
            SdkLogger.log(tag, decrypt_string.decrypt(new int[]{31868, 27, 25, 8, 49, 29, 12, 55, 25, 5, 92, 18, 9, 16, 16, 92, 30, 29, 15, 25, 61, 24, 53, 18, 26, 19}));
            // The same constant is returned for a null ad and for an ad with neither title nor dsp
            // id, so all such ads share one listener set and one timer.
            return decrypt_string.decrypt(new int[]{3288});
        } else {
            title = adData.getAdTitle();
            if (title != null) {
                return title;
            }

            SdkLogger.log(tag, decrypt_string.decrypt(new int[]{13105, 86, 84, 69, 124, 80, 65, 122, 84, 72, 17, 95, 68, 93, 93, 17, 69, 67, 80, 82, 84, 120, 85}));

            if (adData.getDspId() != null) {
                return adData.getDspId();
            } else {
                SdkLogger.log(tag, decrypt_string.decrypt(new int[]{32361, 14, 12, 29, 36, 8, 25, 34, 12, 16, 73, 7, 28, 5, 5, 73, 31, 0, 13, 12, 6}));
                return decrypt_string.decrypt(new int[]{3288});
            }
        }
    }

    /**
     * With no title a new, unstored LogOnlyProgressReporter is returned on every call; otherwise
     * the tracker for the title is created once, with this manager as its progress listener, and
     * reused.
     */
    private ProgressReporter getPreloader(AdData2 adData) {
        String title = adData.getAdTitle();
        if (title == null) {
            return new LogOnlyProgressReporter();
        }

        ProgressReporter preloader = preloaders.get(title);
        if (preloader == null) {
            preloader = new LoadProgressTracker(adData, this);
            preloaders.put(title, preloader);
        }
        return preloader;
    }

    public void notifyProgress(AdData2 adData, int percent, int interval, int requestCount) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{15765, 211, 198, 195, 252, 241, 240, 250, 209, 250, 226, 251, 249, 250, 244, 241, 240, 231}), decrypt_string.decrypt(new int[]{16281, 246, 247, 201, 246, 234, 240, 237, 240, 246, 247, 204, 233, 253, 248, 237, 252, 185, 250, 236, 235, 235, 252, 247, 237, 201, 246, 234, 240, 237, 240, 246, 247, 163, 188, 253, 181, 185, 253, 236, 235, 248, 237, 240, 246, 247, 163, 188, 253, 181, 185, 239, 240, 253, 252, 246, 221, 246, 238, 247, 245, 246, 248, 253, 201, 235, 246, 254, 235, 252, 234, 234, 163, 188, 253}), new Object[]{percent, interval, requestCount});
        String title = adData.getAdTitle();
        if (title == null) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{15765, 211, 198, 195, 252, 241, 240, 250, 209, 250, 226, 251, 249, 250, 244, 241, 240, 231}), decrypt_string.decrypt(new int[]{16346, 181, 180, 138, 181, 169, 179, 174, 179, 181, 180, 143, 170, 190, 187, 174, 191, 250, 180, 175, 182, 182, 250, 174, 168, 187, 185, 191, 250, 179, 190}));
        } else {
            // Looks up by title only and never creates a reporter, so progress for an ad with no
            // stored reporter is dropped.
            ProgressReporter preloader = preloaders.get(title);
            if (preloader != null) {
                preloader.onProgress(percent, interval, requestCount);
            }
        }
    }

    public void notifyError(AdData2 adData, int code, FrameInfo errorInfo) {
        SdkLogger.log(decrypt_string.decrypt(new int[]{1907, 53, 32, 37, 26, 23, 22, 28, 55, 28, 4, 29, 31, 28, 18, 23, 22, 1}), decrypt_string.decrypt(new int[]{25451, 4, 5, 59, 4, 24, 2, 31, 2, 4, 5, 41, 7, 4, 8, 0, 75, 9, 7, 4, 8, 0, 63, 2, 6, 14, 81, 78, 15, 71, 75, 24, 31, 10, 31, 14, 81, 78, 24}), new Object[]{code, errorInfo});
        String title = adData.getAdTitle();
        if (title == null) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{1907, 53, 32, 37, 26, 23, 22, 28, 55, 28, 4, 29, 31, 28, 18, 23, 22, 1}), decrypt_string.decrypt(new int[]{39525, 10, 11, 53, 10, 22, 12, 17, 12, 10, 11, 39, 9, 10, 6, 14, 69, 11, 16, 9, 9, 69, 17, 23, 4, 6, 0, 69, 12, 1}));
        } else {
            // Same lookup rule as notifyProgress: when no reporter is stored for the title, the
            // event is ignored.
            ProgressReporter preloader = preloaders.get(title);
            if (preloader != null) {
                preloader.onEvent(code, errorInfo);
            }
        }
    }

    public void notifyComplete(AdData2 adData, VideoPlayerView completionInfo) {
        // Uses getCacheKey, so an ad without a title is looked up by dsp id; the reporter is
        // finished once and removed together with the key's listeners.
        String key = getCacheKey(adData);
        ProgressReporter preloader = preloaders.remove(key);
        if (preloader != null) {
            preloader.onFinish(completionInfo);
        }
        listeners.remove(key);
    }

    @Override
    public void onPreloadRequested(ProgressReporter reporter, double percent) {
        // Requested by a progress reporter: starts a video download using the ad's dsp id as the
        // file key, with no listener and the reporter's cache key as the tag.
        doPreload(reporter.getAdData().getDspId(), true, null, reporter.getAdData(), percent, reporter.getCacheKey());
    }

    public void preload(String fileKey, String traceKey, PreloadListener listener, AdData2 adData, boolean loadVideo) {
        String tag = decrypt_string.decrypt(new int[]{38586, 252, 233, 236, 211, 222, 223, 213, 254, 213, 205, 212, 214, 213, 219, 222, 223, 200});
        SdkLogger.log(tag, decrypt_string.decrypt(new int[]{11913, 237, 230, 254, 231, 229, 230, 232, 237, 223, 224, 237, 236, 230, 169, 224, 250, 217, 251, 236, 229, 230, 232, 237, 223, 224, 237, 236, 230, 179, 172, 235, 165, 169, 255, 224, 237, 236, 230, 220, 251, 229, 179, 172, 250}), new Object[]{loadVideo, fileKey});

        if (TextUtils.isEmpty(fileKey)) {
            GDTLogger.e(decrypt_string.decrypt(new int[]{26483, 76152, 124942, 126645, 131042, 81474, 125526, 104575, 5, 26, 23, 22, 28, 38, 1, 31, 76105, 72969}));
            return;
        }

        // Stays 1 unless a tracker supplies its own progress below.
        double percent = 1;
        String cacheKey = null;
        // A non-empty traceKey marks the request as video, and doPreload receives this flag, not
        // loadVideo. Example: traceKey set and loadVideo false gives a video download using the
        // tracker's cache key and progress; an empty traceKey gives a non-video download with
        // percent 1.
        boolean video = !TextUtils.isEmpty(traceKey);
        if (video) {
            if (loadVideo) {
                // When FrequencyControl rejects the ad's score, nothing is downloaded and no
                // listener is registered.
                if (FrequencyControl.no(adData.getScore())) {
                    SdkLogger.log(tag, decrypt_string.decrypt(new int[]{15533, 238, 233, 227, 254, 217, 223, 204, 217, 200, 202, 212, 248, 217, 196, 193, 141, 233, 194, 195, 138, 217, 141, 201, 194, 218, 195, 193, 194, 204, 201, 141}));
                    return;
                }

                SdkLogger.log(tag, decrypt_string.decrypt(new int[]{5386, 73, 78, 68, 89, 126, 120, 107, 126, 111, 109, 115, 95, 126, 99, 102, 42, 107, 102, 102, 42, 110, 101, 125, 100, 102, 101, 107, 110, 42}));
                registerEmptyPreloader(adData);
                cacheKey = decrypt_string.decrypt(new int[]{23587});
            } else {
                SdkLogger.log(tag, decrypt_string.decrypt(new int[]{29351, 228, 227, 233, 241, 206, 195, 194, 200, 227, 200, 208, 201, 203, 200, 198, 195, 243, 213, 206, 192, 192, 194, 213, 135, 195, 200, 208, 201, 203, 200, 198, 195}));
                // May create and store a tracker for the ad's title.
                ProgressReporter preloader = getPreloader(adData);
                cacheKey = preloader.getCacheKey();
                percent = preloader.getProgress();
            }
        } else {
            registerEmptyPreloader(adData);
            cacheKey = decrypt_string.decrypt(new int[]{23587});
        }
        doPreload(fileKey, video, listener, adData, percent, cacheKey);
    }

    public boolean isLoaded(AdData2 adData) {
        // May create and store a tracker as a side effect; an ad without a title is checked
        // against a fresh log-only reporter.
        return getPreloader(adData).isReady();
    }

    public void pause(AdData2 adData) {
        // Pause, resume and stop all look up by cache key and do nothing when no reporter is
        // stored under it.
        String key = getCacheKey(adData);
        ProgressReporter preloader = preloaders.get(key);
        if (preloader != null) {
            preloader.reportDetails();
        }
    }

    public void resume(AdData2 adData) {
        String key = getCacheKey(adData);
        ProgressReporter preloader = preloaders.get(key);
        if (preloader != null) {
            preloader.reportExposure();
        }
    }

    public void stop(AdData2 adData) {
        String key = getCacheKey(adData);
        ProgressReporter preloader = preloaders.get(key);
        if (preloader != null) {
            preloader.reportSummary();
        }
    }

    /**
     * Leaves onReady, onError and onCancel to subclasses; the other four default to no-ops.
     */
    public abstract static class PreloadListenerAdapter implements PreloadListener {

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(int percent, long total, long cost) {
        }

        @Override
        public void onFileReady(String path) {
        }

        @Override
        public void onFinish2(boolean success) {
        }
    }

    /**
     * onReady is called by the timeout timer, and onFileReady by NotifyReadyTask with the cached
     * path or a fixed constant.
     */
    public interface PreloadListener {

        public void onReady();

        public void onProgress(int percent, long total, long cost);

        public void onError(DownloadError error);

        public void onFileReady(String fileKey);

        public void onFinish2(boolean success);

        public void onCancel();

        public void onStart();
    }

}
