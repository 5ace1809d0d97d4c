/*
 * Decorates another InfoProvider with the view's geometry, alpha, visibility and touch timing.
 * recordTouch saves down/up times, pressure and size in this instance's TouchRecord and publishes
 * it in a static SparseArray keyed by TouchManager.getViewKey. buildInfo reads that entry after a
 * completed press and removes it, so each press is reported once. The view is held weakly, and
 * every method leaves the AdInfo unchanged once the view has been collected. The mode passed in
 * chooses how exposure time is recorded on the ad data.
 */
package com.qq.e.comm.plugin.touch;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.ViewUtils;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.codec.AdInfo;
import com.qq.e.comm.plugin.codec.TouchManager;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.lang.ref.WeakReference;

public class ViewInfoCollector implements InfoProvider {

    private final WeakReference<View> viewRef;
    private final AdData2 adData;
    private final InfoProvider infoProvider;

    private final TouchRecord currentRecord = new TouchRecord();
    /**
     * Static, so it is shared by all collectors. The stored value is this instance's currentRecord
     * itself, so later touches keep mutating the published entry.
     */
    private final static SparseArray<TouchRecord> touchRecords = new SparseArray<TouchRecord>();
    private final int mode;

    /**
     * Visibility-ratio switch, read lazily from config with default 1 and shared by all instances.
     */
    private static Boolean flag;

    public ViewInfoCollector(View view, AdData2 adData, InfoProvider infoProvider, int mode) {
        viewRef = new WeakReference<View>(view);
        this.adData = adData;
        this.infoProvider = infoProvider;
        this.mode = mode;
    }

    private void fillSize(AdInfo adInfo) {
        View view = viewRef.get();
        if (adInfo == null || view == null) {
            return;
        }

        // View size in dp, rounded by DensityUtil2.
        int width = DensityUtil2.pxToDp(view.getContext(), view.getWidth());
        int height = DensityUtil2.pxToDp(view.getContext(), view.getHeight());
        adInfo.width = String.valueOf(width);
        adInfo.height = String.valueOf(height);
    }

    private void fillPosition(AdInfo adInfo) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }

        int[] location = new int[2];
        // The position is the view's screen origin, while the visible size comes from the global
        // visible rect. A clipped or partly offscreen view therefore reports a smaller visible
        // size than its full size.
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int top = rect.top;
        int left = rect.left;
        int right = rect.right;
        int bottom = rect.bottom;

        int locationX = DensityUtil2.pxToDp(view.getContext(), x);
        int locationY = DensityUtil2.pxToDp(view.getContext(), y);
        int visibleWidth = DensityUtil2.pxToDp(view.getContext(), right - left);
        int visibleHeight = DensityUtil2.pxToDp(view.getContext(), bottom - top);

        adInfo.screenX = String.valueOf(locationX);
        adInfo.screenY = String.valueOf(locationY);
        adInfo.visibleWidth = String.valueOf(visibleWidth);
        adInfo.visibleHeight = String.valueOf(visibleHeight);
    }

    private void fillDensity(AdInfo adInfo) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }

        float viewAlpha = ViewUtils.getAlpha(view);
        boolean viewHidden = ViewUtils.isHidden(view);
        adInfo.alphaText = String.format(decrypt_string.decrypt(new int[] { 62658, 231, 236, 240, 164 }), viewAlpha);
        adInfo.hiddenFlag = String.valueOf(viewHidden ? 1 : 0);
    }

    /**
     * build view info
     */
    @Override
    public AdInfo buildInfo() {
        // The inner provider's AdInfo is returned unchanged if the view has been collected.
        AdInfo adInfo = infoProvider.buildInfo();

        View view = viewRef.get();
        if (view == null) {
            return adInfo;
        }

        int hashKey = TouchManager.getViewKey(view);
        TouchRecord record = touchRecords.get(hashKey);
        // upTime != 0 means a completed press, because ACTION_DOWN resets upTime to 0; a press
        // still in progress is not reported. For example, down at 1000, up at 1200 and a build at
        // 1500 give viewDuration 300 and touchDuration 500.
        if (record != null && record.upTime != 0) {
            adInfo.viewDuration = String.valueOf(System.currentTimeMillis() - record.upTime);
            adInfo.touchDuration = String.valueOf(System.currentTimeMillis() - record.downTime);
            adInfo.pressure = String.valueOf(record.pressure);
            adInfo.size = String.valueOf(record.size);

            // The entry is removed so the same press is not reported again on the next build.
            touchRecords.remove(hashKey);
        }

        fillSize(adInfo);
        fillPosition(adInfo);
        fillDensity(adInfo);

        adInfo.sessionFlag = decrypt_string.decrypt(new int[] { 29461, 37 });
        // Mode 1 stamps the exposure start. Mode 2 adds a sampling time and reports the elapsed
        // time since exposure. Any other mode, such as the 0 used by ViewClickTracker, does
        // neither.
        if (mode == 1) {
            adData.setExposureTime(System.currentTimeMillis());
            adInfo.exposureTime = decrypt_string.decrypt(new int[] { 29461, 37 });
        } else if (mode == 2) {
            adData.addSamplingTime(System.currentTimeMillis());
            adInfo.exposureTime = String.valueOf(System.currentTimeMillis() - adData.getExposureTime());
        }
        adInfo.exposureFlag = decrypt_string.decrypt(new int[] { 29461, 37 });

        if (flag == null) {
            int value = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[] { 20856, 27, 14, 17, 27 }), 1);
            flag = value == 1;
        }
        if (flag) {
            adInfo.visibleRatio = String.valueOf(ViewUtils.getVisibleState(view, 100, mode).second);
        }

        return adInfo;
    }

    /**
     * record touch info
     */
    public void recordTouch(MotionEvent ev, boolean isRawXY, AdInfo adInfo, int touchOffsetX, int touchOffsetY) {
        View view = viewRef.get();
        if (ev == null || adInfo == null || view == null) {
            return;
        }

        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // The offset applies only in the non-raw branch, so raw coordinates ignore the
            // caller's offsets. The int cast truncates before the dp conversion.
            int x = (int) (isRawXY ? ev.getRawX() : ev.getX() + touchOffsetX);
            int y = (int) (isRawXY ? ev.getRawY() : ev.getY() + touchOffsetY);
            adInfo.pressX = String.valueOf(DensityUtil2.pxToDp(view.getContext(), x));
            adInfo.pressY = String.valueOf(DensityUtil2.pxToDp(view.getContext(), y));

            currentRecord.downTime = System.currentTimeMillis();
            currentRecord.upTime = 0;
        } else if (action == MotionEvent.ACTION_UP) {
            int x = (int) (isRawXY ? ev.getRawX() : ev.getX() + touchOffsetX);
            int y = (int) (isRawXY ? ev.getRawY() : ev.getY() + touchOffsetY);
            adInfo.releaseX = String.valueOf(DensityUtil2.pxToDp(view.getContext(), x));
            adInfo.releaseY = String.valueOf(DensityUtil2.pxToDp(view.getContext(), y));

            currentRecord.upTime = System.currentTimeMillis();
            // The press duration is upTime minus the downTime stored by the most recent
            // ACTION_DOWN on this instance.
            adInfo.pressDuration = String.valueOf(currentRecord.upTime - currentRecord.downTime);

            currentRecord.pressure = ev.getPressure();
            currentRecord.size = ev.getSize();
        }
        // The record is published for every action, including moves, but only an ACTION_UP makes
        // it reportable.
        touchRecords.put(TouchManager.getViewKey(view), currentRecord);
    }

    /**
     * Mutable per-collector touch timing and pressure; a zero upTime marks a press still in
     * progress.
     */
    static class TouchRecord {
        public long downTime;
        public long upTime;
        public float pressure;
        public float size;
    }

}
