/*
 * Tracks the load and exposure state of an ad's landing page and turns state changes into calls on
 * a ReportSink. PageView calls load on web errors, reloadPending when a page finishes, onDetach
 * and tryLoad when shown, and destroy on teardown; retry reloads the sink's page id. Four flags
 * carry the state between calls: exposed, loadStarted, loadFinished and loading, plus detached.
 * Each public entry passes current flag values into a package-level helper that decides what to
 * report.
 */
package com.qq.e.comm.plugin.gdtnativead.webpage;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.ads.comm.plugin.util.SdkLogger;

class PageLoader implements CookieCallback {
    private static final String TAG = "b";
    private final ReportSink tracker;
    private boolean detached;
    private boolean exposed;
    private boolean loadStarted;
    private boolean loadFinished;
    private boolean loading;
    private DrawableUtils pageView;

    public PageLoader(ReportSink reportSink) {
        this.tracker = reportSink;
    }

    @Override
    public AdData2 getAd() {
        return this.tracker.getAd();
    }

    @Override
    public void setView(DrawableUtils drawableUtils) {
        this.pageView = drawableUtils;
    }

    @Override
    public void load(String string) {
        // After the first call loadStarted is true, so the URL is reported and loaded at most once
        // until loadInternal resets the flags.
        this.reportAndLoad(string, this.isLoadStarted(), this.isLoadFinished());
    }

    void loadInternal(String string, boolean bl) {
        if (TextUtils.isEmpty(string)) {
            SdkLogger.logWarning(TAG, decrypt_string.decrypt(new int[]{23589, 73, 74, 68, 65, 9, 5, 112, 87, 73, 5, 76, 86, 96, 72, 85, 81, 92}));
            return;
        }
        // Once the page has been exposed, a retry only logs and loads nothing.
        if (bl) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{16084, 184, 187, 181, 176, 248, 244, 188, 181, 167, 244, 184, 187, 181, 176, 177, 176, 238}) + bl);
            return;
        }
        // The flags are reset even when no view is set, in which case nothing is reported and
        // nothing loads.
        this.exposed = false;
        this.loadFinished = false;
        this.loadStarted = false;
        if (this.pageView != null) {
            this.tracker.onLoadStart();
            this.loading = true;
            this.pageView.loadUrl(string);
        }
    }

    /**
     * If loading has not started, reports the URL, marks it started and, when no load has finished
     * and a view exists, loads it and marks it finished.
     */
    void reportAndLoad(String string, boolean bl, boolean bl2) {
        if (bl) {
            return;
        }
        this.tracker.reportUrl(string);
        this.loadStarted = true;
        if (!bl2 && this.pageView != null) {
            this.pageView.loadUrl(string);
            this.loadFinished = true;
        }
    }

    void onVisible(boolean bl) {
        if (bl) {
            return;
        }
        // Example: the first page finish with loadStarted false reports onClose and sets exposed;
        // every later finish reports nothing.
        if (!this.exposed) {
            this.tracker.onClose();
        }
        this.exposed = true;
    }

    /**
     * Returns true only when loading has not started and the page is exposed; a started load
     * reports status 9001, an unexposed page status 9000.
     */
    boolean handleLoadResult(boolean bl, boolean bl2) {
        if (bl) {
            SdkLogger.logWarning(TAG, decrypt_string.decrypt(new int[]{26018, 209, 202, 205, 213, 138, 139, 142, 130, 207, 245, 199, 192, 244, 203, 199, 213, 240, 199, 193, 199, 203, 212, 199, 198, 231, 208, 208, 205, 208, 130, 159, 130, 214, 208, 215, 199}));
            this.tracker.reportStatus(9001);
            return false;
        } else if (bl2) {
            this.tracker.onResume();
            return true;
        }
        SdkLogger.logWarning(TAG, decrypt_string.decrypt(new int[]{37896, 123, 96, 103, 127, 32, 33, 36, 40, 101, 64, 105, 123, 68, 103, 105, 108, 109, 108, 40, 53, 40, 110, 105, 100, 123, 109}));
        this.tracker.reportStatus(9000);
        return false;
    }

    @Override
    public void retry() {
        this.loadInternal(this.tracker.getPageId(), this.isExposed());
    }

    @Override
    public boolean tryLoad() {
        return this.handleLoadResult(this.isLoadStarted(), this.isExposed());
    }

    @Override
    public void reloadPending() {
        this.onVisible(this.isLoadStarted());
    }

    @Override
    public void destroy() {
        // A page that was neither exposed nor started reports onHide when destroyed.
        if (!this.exposed && !this.loadStarted) {
            this.tracker.onHide();
        }
        // onPause is reported only if loadInternal began a load and onDetach was never called.
        if (this.loading && !this.detached) {
            this.tracker.onPause();
        }
    }

    @Override
    public void onDetach() {
        // Set on each show attempt from PageView, whether or not it succeeds.
        this.detached = true;
        this.tracker.onShow();
    }

    boolean isExposed() {
        return this.exposed;
    }

    boolean isLoadStarted() {
        return this.loadStarted;
    }

    boolean isLoadFinished() {
        return this.loadFinished;
    }
}
