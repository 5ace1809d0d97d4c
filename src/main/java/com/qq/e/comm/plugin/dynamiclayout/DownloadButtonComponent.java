/*
 * Dynamic-layout component that binds a RoundedProgressBar to the download state of an ad's
 * package and reports that state as JSON. Layout attributes arrive through handleAttribute and set
 * the progress, colors, report key suffix and the AdData2. onAttached then calls startTracking,
 * which sends an initial report and registers with DownloadManager2. Status callbacks are filtered
 * by package name and moved to the main thread, where reportStatus picks the text and progress for
 * the event code, tracks two toggle states and sends the merged JSON through reporter.
 * DownloadContainerView forwards visibility changes and, on detach, calls stopTracking so the next
 * attach registers again.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.ButtonInfo;
import com.qq.e.comm.plugin.adconfig.ReportInfo;
import com.qq.e.comm.plugin.apkmanager.DownloadManager2;
import com.qq.e.comm.plugin.apkmanager.state.StateListener;
import com.qq.e.comm.plugin.dialog2.RoundedProgressBar;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.expr.ExpressionParser;
import com.qq.e.dl.expr.StyleParser;
import com.qq.e.dl.factory.BaseComponentView;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentHost;
import com.qq.e.dl.util.ImageColorLoader;

import org.json.JSONObject;

/**
 * Component that drives a rounded progress bar for the ad's package and reports its download
 * state. It subscribes as a StateListener each time it is attached and unsubscribes when detached.
 */
class DownloadButtonComponent
        extends BaseComponentView<DownloadButtonComponent.DownloadContainerView>
        implements StateListener {

    /**
     * Lets the layout engine create this component; the constructor is private, so instances come
     * only from here.
     */
    static class DownloadViewFactory implements Component.ComponentFactory {
        @Override
        public Component create(DlContext context) {
            return new DownloadButtonComponent(context);
        }
    }

    /**
     * The host view for the component: it is rounded by default and hands its lifecycle callbacks
     * back to the owning component.
     */
    static class DownloadContainerView extends RoundedProgressBar
            implements ComponentHost<DownloadButtonComponent> {
        /**
         * Stays null until setComponent runs; both callbacks below skip forwarding while it is
         * null.
         */
        private DownloadButtonComponent owner;

        public DownloadContainerView(Context context) {
            super(context);
            setRounded(true);
        }

        @Override
        public void setComponent(DownloadButtonComponent listener) {
            this.owner = listener;
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            if (owner != null) {
                owner.onViewVisibilityChanged(changedView, visibility);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            // The base detach logic runs first; the listener is then removed, so a detached bar no
            // longer receives download updates.
            super.onDetachedFromWindow();
            if (owner != null) {
                owner.stopTracking();
            }
        }
    }

    // 是否在文字后拼接下载进度
    private boolean progressShown = false;
    /**
     * Set by the startTracking call on attach and cleared on detach, so each attach registers the
     * listener once.
     */
    private boolean bound = false;
    /**
     * Holds 0 after events 0, 16 or 64 and 1 after any other event. It changes only inside
     * updateStateA, so the action and status keys are written only when this state flips.
     */
    private int stateA = 0;
    /**
     * Holds 1 after event 4 and 0 after any other event; the download key is written only when
     * this state flips.
     */
    private int stateB = 0;

    /**
     * The names of the fields written into innerReport. handleAttribute can rebuild all five with
     * a suffix before any report is sent.
     */
    private String textKey;
    private String progressKey;
    private String statusKey;
    private String actionKey;
    private String downloadKey;

    /**
     * Stays null until startTracking finds a non-empty code. The listener is registered only after
     * this is set, which is why onStatusChanged can call equals on it.
     */
    private String pkgName;

    /**
     * Both objects are created lazily and reused for every report, so a field written by an
     * earlier report stays in place until it is overwritten.
     */
    private JSONObject reportData;
    private JSONObject innerReport;
    private AdData2 adData;
    private ButtonInfo textProvider;

    private DownloadButtonComponent(DlContext context) {
        super(context);
        textKey = decrypt_string.decrypt(new int[]{9032, 44, 59, 28, 48, 60});
        progressKey = decrypt_string.decrypt(new int[]{33623, 51, 7, 37, 56});
        statusKey = decrypt_string.decrypt(new int[]{8486, 66, 85, 114, 94, 82, 112, 79, 85});
        actionKey = decrypt_string.decrypt(new int[]{16661, 123, 122, 103, 65, 109, 97, 67, 124, 102});
        downloadKey = decrypt_string.decrypt(new int[]{36542, 208, 209, 208, 219, 250, 210, 232, 215, 205});
    }

    /**
     * Returns without registering when video is unsupported, track info is missing or the code is
     * empty. onAttached still sets bound afterwards, so tracking is not retried until a detach
     * clears it.
     */
    private void startTracking(AdData2 adData2) {
        if (!adData2.isSupportedVideo()) {
            return;
        }
        if (adData2.getTrackInfo() == null) {
            return;
        }
        ReportInfo reportInfo = adData2.getTrackInfo();
        this.pkgName = reportInfo.getCode();
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        this.textProvider = adData2.getExtraData();
        // The title on the ButtonInfo from getExtraData is replaced by the owner name before the
        // first report, so events that show the title display the owner name.
        textProvider.setTitle(adData2.getOwnerName());
        int event = reportInfo.getCount();
        int status = DownloadManager2.getInstance().getProgress(pkgName);
        // The initial report uses the track info count as the event code and the current progress
        // from DownloadManager2 as the status. It runs before the listener is added.
        reportStatus(event, status);
        DownloadManager2.getInstance().addListener(pkgName, this);
    }

    /**
     * Unsubscribes from download updates when the view leaves the window, so the download manager
     * does not keep a discarded layout. The next attach subscribes again.
     */
    private void stopTracking() {
        if (!TextUtils.isEmpty(pkgName)) {
            DownloadManager2.getInstance().removeStateListener(pkgName, this);
        }
        bound = false;
    }

    /**
     * Picks the text and progress for an event code, then merges them into the shared JSON and
     * reports it. Events 0, 1, 8, 16 and 64 force progress to 100, and event 32 keeps the progress
     * it was given. An unknown code leaves text null, and the method returns without reporting, as
     * it also does when reporter is null.
     */
    private void reportStatus(final int event, int status) {
        String text = null;
        switch (event) {
            case 0:
                text = textProvider.getTitle();
                status = 100;
                break;
            case 1:
                text = textProvider.getLink();
                status = 100;
                break;
            case 4:
            case 128:
                // Clamps progress to the range 0 to 99 while downloading, so the bar is not shown
                // full until a finishing event arrives: 150 becomes 99 and -5 becomes 0.
                if (status > 99) {
                    status = 99;
                } else {
                    status = Math.max(status, 0);
                }
                if (!progressShown) {
                    text = textProvider.getDesc();
                } else {
                    // With progressShown on, the clamped number is placed between two fixed
                    // strings after the description. For example, progress 42 gives the
                    // description, the first string, 42 and then the second string.
                    text = textProvider.getDesc() + decrypt_string.decrypt(new int[]{19850, 170}) + status + decrypt_string.decrypt(new int[]{42923, 142});
                }
                break;
            case 8:
                text = textProvider.getButtonText();
                status = 100;
                break;
            case 16:
                text = textProvider.getTitle();
                status = 100;
                break;
            case 32:
                text = textProvider.getIcon();
                break;
            case 64:
                text = textProvider.getTitle();
                status = 100;
                break;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (reporter == null) {
            return;
        }
        if (reportData == null) {
            reportData = new JSONObject();
        }
        if (innerReport == null) {
            innerReport = new JSONObject();
        }
        // Example trace from the initial states: a first event 4 flips stateA to 1 and writes
        // action 2 and status 0, then flips stateB to 1 and writes download 2. A repeated event 4
        // flips nothing and updates only the text and progress. A later event 0 writes action 0,
        // status 2 and download 0. A very first event 0 writes none of these three keys.
        try {
            if (updateStateA(event)) {
                if (stateA == 0) {
                    innerReport.putOpt(actionKey, 0);
                    innerReport.putOpt(statusKey, 2);
                } else if (stateA == 1) {
                    innerReport.putOpt(actionKey, 2);
                    innerReport.putOpt(statusKey, 0);
                }
            }
            if (updateStateB(event)) {
                if (stateB == 0) {
                    innerReport.putOpt(downloadKey, 0);
                } else if (stateB == 1) {
                    innerReport.putOpt(downloadKey, 2);
                }
            }
            innerReport.putOpt(textKey, text);
            innerReport.putOpt(progressKey, status);
            // innerReport is nested under one fixed key and the whole reportData object is sent.
            // Any JSON or reporting exception is swallowed, so that update is lost silently.
            reportData.putOpt(decrypt_string.decrypt(new int[]{25594, 158, 150, 179, 148, 156, 149}), innerReport);
            reporter.report(reportData);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when the state actually changes, which lets the caller write the download
     * key on transitions alone.
     */
    private boolean updateStateB(int event) {
        if (event == 4) {
            if (stateB == 1) {
                return false;
            }
            stateB = 1;
            return true;
        }
        if (stateB == 0) {
            return false;
        }
        stateB = 0;
        return true;
    }

    /**
     * Events 0, 16 and 64 map to state 0 and all other events map to 1. It returns true only on a
     * change.
     */
    private boolean updateStateA(int event) {
        if (
                event == 0
                || event == 16
                || event == 64
        ) {
            if (stateA == 0) {
                return false;
            }
            stateA = 0;
            return true;
        } else {
            if (stateA == 1) {
                return false;
            }
            stateA = 1;
            return true;
        }
    }

    /**
     * adData must be set by its attribute before the view attaches. If it is still null, bound
     * stays false and the next attach tries again.
     */
    @Override
    protected void onAttached() {
        super.onAttached();
        if (adData == null) {
            return;
        }
        // startTracking runs once per attach; a detach removes the listener and clears bound.
        if (!bound) {
            startTracking(adData);
            bound = true;
        }
    }


    /**
     * Both listener callbacks share one path, so the two are handled the same way.
     */
    @Override
    public void onStateChanged(String key, int state, int progress, long value) {
        onStatusChanged(key, state, progress, value);
    }

    /**
     * The status argument becomes reportStatus's event code and progress becomes its status. The
     * report is posted to the main thread because it updates shared fields and calls reporter.
     */
    @Override
    public void onStatusChanged(String pkgName, final int status, final int progress, long totalSize) {
        if (!this.pkgName.equals(pkgName)) {
            return;
        }
        DelayedTasks.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                reportStatus(status, progress);
            }
        });
    }

    /**
     * Each recognized attribute name is handled here and returns true; any other name goes to the
     * base class.
     */
    @Override
    protected boolean handleAttribute(String name, AttributeValue value) {
        if (name.equals(decrypt_string.decrypt(new int[]{49536, 240, 242, 239, 231, 242, 229, 243, 243}))) {
            view.setProgress(value.getInt());
        } else if (name.equals(decrypt_string.decrypt(new int[]{34847, 125, 126, 109, 92, 112, 115, 112, 109}))) {
            handleAction(value);
        } else if (name.equals(decrypt_string.decrypt(new int[]{12062, 124, 127, 108, 92, 121, 76, 127, 122, 119, 107, 109}))) {
            // The dimension is resolved against the parent's width and height, so relative values
            // follow the container size.
            view.setCornerRadius((float) value.getDimension().resolve(attributes.getParentWidth(), attributes.getParentHeight()));
        } else if (name.equals(decrypt_string.decrypt(new int[]{55630, 44, 47, 60, 28, 33, 59, 32, 42, 11, 32, 47, 44, 34, 43}))) {
            view.setRounded(value.getInt() > 0 ? true : false);
        } else if (name.equals(decrypt_string.decrypt(new int[]{8202, 122, 120, 101, 109, 120, 111, 121, 121, 77, 120, 107, 110, 99, 111, 100, 126}))) {
            // The colors are resolved asynchronously, and the bar changes only when the callback
            // fires.
            StyleParser.getValuesAsync(value, getDlContext().getEngine(), new StyleParser.ArrayCallback() {
                @Override
                public void onValues(Object[] values) {
                    view.setColors(values);
                }
            });
        } else if (name.equals(decrypt_string.decrypt(new int[]{20103, 244, 239, 232, 240, 215, 245, 232, 224, 245, 226, 244, 244, 215, 226, 245, 228, 226, 233, 243}))) {
            progressShown = value.getInt() > 0 ? true : false;
        } else if (name.equals(decrypt_string.decrypt(new int[]{33557, 119, 124, 123, 113, 81, 116, 97, 116, 70, 96, 115, 115, 124, 109}))) {
            final String code = value.toString();
            if (!TextUtils.isEmpty(code)) {
                // Each key is rebuilt as its own base string plus the code. An empty code keeps
                // the current keys unchanged.
                textKey = decrypt_string.decrypt(new int[]{49523, 23, 0, 39, 11, 7}) + code;
                progressKey = decrypt_string.decrypt(new int[]{59051, 207, 251, 217, 196}) + code;
                statusKey = decrypt_string.decrypt(new int[]{29363, 215, 192, 231, 203, 199, 229, 218, 192}) + code;
                actionKey = decrypt_string.decrypt(new int[]{20159, 209, 208, 205, 235, 199, 203, 233, 214, 204}) + code;
                downloadKey = decrypt_string.decrypt(new int[]{30037, 59, 58, 59, 48, 17, 57, 3, 60, 38}) + code;
            }
        } else if (name.equals(decrypt_string.decrypt(new int[]{35212, 237, 232, 193, 227, 232, 233, 224}))) {
            // The value is cast directly, so a non-AdData2 object throws ClassCastException. It is
            // only stored here and takes effect at the next onAttached.
            adData = (AdData2) value.getObject();
        } else {
            return super.handleAttribute(name, value);
        }
        return true;
    }

    @Override
    protected DownloadContainerView createView(DlContext context) {
        DownloadContainerView view = new DownloadContainerView(context.getContext());
        // A maximum of 100 matches the progress values reportStatus produces, which run from 0 to
        // 99 while downloading and 100 otherwise.
        view.setMaxProgress(100);
        int fillColor = StyleParser.getColor(ExpressionParser.parse(
                decrypt_string.decrypt(new int[]{48637, 222, 203, 203, 187, 187, 187, 187, 187, 187})));
        view.setFillColor(fillColor);
        int bgColor = StyleParser.getColor(ExpressionParser.parse(
                decrypt_string.decrypt(new int[]{30585, 90, 74, 74, 63, 63, 63, 63, 63, 63})));
        view.setBackgroundColor(bgColor);
        return view;
    }

    /**
     * An empty URL is ignored. Otherwise a color taken from the loaded image becomes the fill
     * color once loading finishes.
     */
    @Override
    protected void applyImage(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        ImageColorLoader.loadColor(getDlContext().getEngine(), imageUrl, new ImageColorLoader.ColorCallback() {
            @Override
            public void onColorLoaded(int color) {
                view.setFillColor(color);
            }
        });
    }

    /**
     * The attribute value is resolved asynchronously to a color and set as the fill color.
     */
    protected void handleAction(AttributeValue value) {
        StyleParser.getColorAsync(value, getDlContext().getEngine(), new StyleParser.IntCallback() {
            @Override
            public void onValue(int intValue) {
                view.setFillColor(intValue);
            }
        });
    }

    @Override
    public void applyBackgroundColor(int color) {
        view.setBackgroundColor(color);
    }
}
