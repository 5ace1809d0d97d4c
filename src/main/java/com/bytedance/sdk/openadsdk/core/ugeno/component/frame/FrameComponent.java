/*
 * Frame widget whose view is a UGFrameLayout bound back to it, and which reveals child widgets as
 * progress is reported. onProgress feeds the current position and the duration into
 * dispatchTimedEvents. That method reads the timing list of the action stored under key 12. For
 * each entry whose type matches and whose scaled time equals the position exactly, it looks up the
 * named node from the root widget and makes it visible. The other lifecycle hooks are empty.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.frame;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.adsdk.ugeno.animation2.ActionData;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.widget.baseframe.AbstractFrameView;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class FrameComponent extends AbstractFrameView {
    @Override
    public View createView() {
        return dispatchDefaultAction();
    }

    public FrameComponent(Context context) {
        super(context);
    }

    /**
     * Creates a new layout on every call; bindWidget links it to this widget.
     */
    public UGFrameLayout dispatchDefaultAction() {
        UGFrameLayout frameLayout = new UGFrameLayout(context);
        frameLayout.bindWidget(this);
        return frameLayout;
    }

    public void updateCornerRadii() {

    }

    public void updateContentDescription() {
    }

    public void onHide() {
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    // Shows the configured child widgets once the elapsed time reaches their trigger time
    public void dispatchTimedEvents(long passedTime, long totalDuration) {
        if (hasAction(12)) {
            ActionData finishAction = (ActionData) actions.get(12);
            if (finishAction == null) {
                return;
            }
            JSONObject data = finishAction.getData();
            if (data == null) {
                return;
            }
            String typeKey = decrypt_string.decrypt(new int[]{51531, 63, 50, 59, 46});
            // The result is discarded; only the per-entry type read below matters.
            data.optString(typeKey);
            String finishTimesKey = decrypt_string.decrypt(new int[]{47512, 249, 251, 236, 241, 247, 246, 235});
            JSONArray finishTimes = data.optJSONArray(finishTimesKey);
            if (finishTimes != null && finishTimes.length() > 0) {
                for (int i = 0; i < finishTimes.length(); i++) {
                    JSONObject timeStampValue = finishTimes.optJSONObject(i);
                    if (timeStampValue == null) {
                        continue;
                    }
                    String type = timeStampValue.optString(typeKey);
                    // The value is multiplied by 1000 and then capped at totalDuration; for
                    // example 3 gives 3000, or 2500 if totalDuration is 2500. A missing value
                    // reads as 0.
                    int time = timeStampValue.optInt(decrypt_string.decrypt(new int[]{27053, 221, 223, 194, 202, 223, 200, 222, 222})) * 1000;
                    if (time > totalDuration) time = (int) totalDuration;
                    // Exact equality is required, so a progress update that skips past the time
                    // never triggers the entry.
                    if (passedTime == time && TextUtils.equals(type, decrypt_string.decrypt(new int[]{29529, 54, 55, 10, 49, 54, 46}))) {
                        BaseWidget rootNode = findRootWidget(this);
                        String nodeName = timeStampValue.optString(decrypt_string.decrypt(new int[]{26376, 102, 103, 108, 109, 65, 108}));
                        if (rootNode != null && rootNode.findById(nodeName) != null) {
                            rootNode.findById(nodeName).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    public void onDetach() {

    }

    // Video lifecycle of the video this frame hosts; the progress drives the timed events.
    public void onStart() {
    }

    public void onProgress(long duration, long current) {
        // Note the swap: current becomes passedTime and duration becomes totalDuration.
        dispatchTimedEvents(current, duration);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onComplete() {
    }

}
