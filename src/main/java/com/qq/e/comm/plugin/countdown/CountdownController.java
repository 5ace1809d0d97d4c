/*
 * Drives a fixed 10-second countdown, ticking every 500 ms, for one ad and renders it into a
 * CountdownView. setAd must come first: it rejects ads whose scaled height is below a minimum or
 * whose package is already downloaded, releasing at once. Otherwise it marks the view ready, shows
 * the starting text and subscribes to focus, destroy and pop events on the ad's FSCallback. The
 * view then starts, pauses and resumes the timer through setPaused, and each tick rewrites the
 * title; every ending path funnels into release, which runs once.
 */
package com.qq.e.comm.plugin.countdown;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.ReportInfo;
import com.qq.e.comm.plugin.apkmanager.state.ApkPackageUtils;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.dispatch.FocusEvent;
import com.qq.e.comm.plugin.fs.FSCallback;
import com.qq.e.comm.plugin.registry.CallbackListener;
import com.qq.e.comm.plugin.registry.ComponentRegistry;
import com.qq.e.comm.plugin.registry.StateProvider;
import com.qq.e.comm.plugin.registry.TimerState;
import com.qq.e.comm.plugin.rewardvideo.RewardTimer;
import com.qq.ads.comm.plugin.util.CountDownHelper;
import com.qq.ads.comm.plugin.util.SdkLogger;

import yaq.gdtadv;

class CountdownController implements CountdownPresenter, CountDownHelper.CountDownListener, StateProvider {
    static final String TAG = "c";
    /**
     * Built with a 10000 ms total and a 500 ms interval; this class is its listener, so onTick
     * receives the remaining milliseconds.
     */
    private final CountDownHelper.CountDownTimer2 countdownTimer;
    /**
     * Package-visible so CountdownRefresher can read the request id; null until setAd accepts a
     * non-null ad.
     */
    AdData2 adData;
    private final CountdownView view;
    /**
     * Becomes true in release and is never reset, so a released controller cannot be restarted.
     */
    private boolean destroyed;
    private boolean paused;

    private final TimerState timerState = new TimerState();


    public CountdownController(CountdownView view) {
        this.view = view;
        countdownTimer = new CountDownHelper.CountDownTimer2(10000L, 500L);
        countdownTimer.setListener(this);
    }

    /**
     * Publishes a type 8 focus event on the FSCallback registered for rid, then releases; if this
     * controller's own focus subscription fires in response, the destroyed flag makes the second
     * release a no-op.
     */
    void showPage(String rid) {
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{27793, 240, 228, 229, 254, 210, 253, 248, 242, 250}));
        FocusEvent event = new FocusEvent(adData);
        event.type = 8;
        ComponentRegistry.get(rid, FSCallback.class).focusChangeEvent().publish(event);
        release();
    }

    /**
     * Builds the title from the remaining time rounded up to whole seconds, a label picked from
     * the ad's installed or downloading state, and the ad name.
     */
    private String formatCountdown(long countdown) {
        AdData2 adData2 = this.adData;
        String installed = decrypt_string.decrypt(new int[]{19810, 66409, 115231});
        if (adData2 != null) {
            ReportInfo trackInfo = adData2.getTrackInfo();
            if (trackInfo != null) {
                if (ApkPackageUtils.isInstalled(trackInfo.getCount())) {
                    installed = decrypt_string.decrypt(new int[]{2401, 92978, 87649});
                } else if (ApkPackageUtils.isDownloading(trackInfo.getCount())) {
                    installed = decrypt_string.decrypt(new int[]{37224, 117473, 72109});
                }
            }
        }
        // Adding 999 before dividing rounds up: 10000 ms shows 10, 9500 shows 10 and 500 shows 1,
        // so the display does not reach 0 while time remains.
        return String.format(decrypt_string.decrypt(new int[]{39769, 124, 42, 121, 123531, 118615, 120163, 130033, 124,
                42, 113477, 124, 42, 113476}), (countdown + 999L) / 1000L, installed, getAdName());
    }

    /**
     * Subscribes three listeners on the ad's FSCallback, each calling release; when no FSCallback
     * is registered for the request id, nothing is subscribed.
     */
    private void registerCallbacks(AdData2 ad) {
        FSCallback fsCallback = ComponentRegistry.get(ad.getRequestId(), FSCallback.class);
        if (fsCallback == null) return;
        CallbackListener<FocusEvent> onFocusChange = new CallbackListener<FocusEvent>(this) {
            @Override
            public void onCallback(FocusEvent obj) {
                release();
            }
        };
        fsCallback.focusChangeEvent().subscribe(onFocusChange);
        CallbackListener<Void> onDestroy = new CallbackListener<Void>(this) {
            @Override
            public void onCallback(Void obj) {
                release();
            }
        };
        fsCallback.destroyEvent().subscribe(onDestroy);
        CallbackListener<Void> onPop = new CallbackListener<Void>(this) {
            @Override
            public void onCallback(Void obj) {
                release();
            }
        };
        fsCallback.popEvent().subscribe(onPop);
    }

    /**
     * Runs at most once: cancels the timer and asks the view to remove itself; later calls return
     * at once.
     */
    private void release() {
        if (destroyed) return;
        destroyed = true;
        countdownTimer.cancel();
        view.destroy();
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{7299, 231, 230, 240, 247, 241, 236, 250}));
    }

    private String getAdName() {
        String defaultName = decrypt_string.decrypt(new int[]{59314, 112934, 103066});
        if (adData == null) return defaultName;
        ReportInfo trackInfo = adData.getTrackInfo();
        if (trackInfo == null) return defaultName;
        return trackInfo.getLabel();
    }

    @Override
    public void onCountdownFinish() {
        release();
        ReportManager.report(1100930, ReportParams.create(adData));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Called every 500 ms, so each whole-second value is usually set about twice.
        view.setTitle(formatCountdown(millisUntilFinished));
    }

    @Override
    public void setAd(AdData2 ad) {
        // A null ad is ignored without releasing, leaving the view not ready and therefore hidden.
        if (ad == null) return;
        this.adData = ad;
        // Both sides are in thousandths: with a RewardTimer duration of 5, min is 15000, so
        // getHeight() must return at least 15 to pass.
        long height = ad.getHeight() * 1000;
        long min = 10000L + RewardTimer.getDuration(this.adData) * 1000L;
        ReportInfo reportInfo = this.adData.getTrackInfo();
        if (height < min || reportInfo == null) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{42157, 77163, 80956, 115035, 78290, 129186, 125475,
                    141, 136, 222, 141, 122239, 88993, 116411, 125600, 115330, 129593, 119173, 121046, 129746, 127207,
                    88993, 125600, 129272, 122263, 75079, 128517, 116478, 129965, 116605, 122263}),
                    new Object[]{min / 1000L});
            release();
            return;
        }
        if (ApkPackageUtils.isDownloaded(reportInfo.getCount())) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{64840, 107035, 110341, 107484, 100448, 103979, 109152,
                    111427, 94773, 111461, 66116, 111429, 92744, 95433, 97442, 110560, 101873, 109747, 101324, 93555,
                    94937}));
            release();
            return;
        }
        // onReady comes before the first title so the banner may be shown, then the full 10
        // seconds as starting text, then the subscriptions.
        view.onReady();
        view.setTitle(formatCountdown(10000L));
        registerCallbacks(ad);
    }

    @Override
    public void setPaused(boolean visible) {
        if (isDestroyed()) {
            return;
        }
        // visible: start or resume the countdown, otherwise pause it
        if (visible) {
            // paused tells a resume from a first start; a visible call while not paused calls
            // start.
            if (this.paused) {
                this.countdownTimer.resume();
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{32934, 212, 195, 213, 210, 199, 212, 210, 242, 207,
                        197, 205}));
            } else {
                this.countdownTimer.start();
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{60569, 234, 237, 248, 235, 237, 205, 240, 250,
                        242}));
            }
            this.paused = false;
        } else {
            countdownTimer.pause();
            this.paused = true;
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{4022, 198, 215, 195, 197, 211, 226, 223, 213, 221}));
        }

    }

    @Override
    public void reportResult() {
        gdtadv.getVresult(329, 0, this);
    }


    @Override
    public TimerState getTimerState() {
        return timerState;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }
}
