/*
 * Reports clicks on dynamically rendered ad views to a renderer. Each report packs the touch
 * coordinates and timing, the on-screen position and size of the touched view, and several view
 * tags into an AdResponseData. After bindInteraction, the next click is not reported but held in
 * currentView. onViewReleased then reports the held click, marking clickStatus as 1, but only if
 * the container is exposed. Other clicks go straight from onViewClick to handleClick and
 * reportClick. setRenderer must be called before any click is handled, because reportClick drops
 * every click while the renderer is null.
 */
package com.bytedance.sdk.openadsdk.core.click.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.dynamic.handler.DynamicClickHandler;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractionCallback;
import com.bytedance.sdk.component.adexpress.render.RenderConfig;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdResponseData;
import com.bytedance.sdk.openadsdk.core.config2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.event.dynamic.click.ClickFlags;
import com.bytedance.sdk.openadsdk.core.interaction.ClickDispatcher;
import com.bytedance.sdk.openadsdk.core.interaction.VisibilityListener;
import com.bytedance.sdk.openadsdk.core.util.ExposureManager;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ViewClickReporter extends ClickDispatcher implements DynamicClickHandler, VisibilityListener {

    private WeakReference<ViewGroup> containerRef;
    private RenderConfig renderer;
    private AdModel adModel;
    /**
     * Set by bindInteraction so the next onViewClick only stores its view. It is cleared by that
     * click or by onViewReleased.
     */
    private volatile boolean skipNextClick = false;
    /**
     * 1：可见点击
     */
    private int clickStatus = Integer.MIN_VALUE;
    /**
     * When true and an ad model is present, reportClick raises the shared static
     * ClickFlags.interactionClicked flag.
     */
    private boolean interactEnabled;
    private InteractionCallback interactor;
    /**
     * The view of a held click, waiting for performClickIfVisible. It is null when nothing is
     * pending.
     */
    private View currentView;

    public ViewClickReporter(AdModel adModel, WeakReference<ViewGroup> containerRef) {
        super(null);
        this.adModel = adModel;
        this.containerRef = containerRef;
    }

    @Override // 绑定渲染器
    public void setRenderer(RenderConfig renderer) {
        this.renderer = renderer;
    }

    @Override
    public void bindInteraction(boolean interactEnabled, InteractionCallback interactor) {
        // Arms the deferral: the next click is stored rather than reported, and any view held from
        // an earlier binding is dropped.
        skipNextClick = true;
        currentView = null;
        this.interactEnabled = interactEnabled;
        this.interactor = interactor;
        // Registration happens only while the weakly held container is still alive.
        if (containerRef != null && containerRef.get() != null) {
            ExposureManager.registerExposureListener(containerRef, this);
        }
    }

    @Override
    public void parseClickConfig(JSONObject configJson) {
        if (configJson == null) {
            return;
        }
        // A missing key keeps the Integer.MIN_VALUE sentinel, which reportClick still writes into
        // the extra data.
        this.clickStatus = configJson.optInt(decrypt_string.decrypt(new int[] { 13063, 100, 104, 105, 113, 98, 117, 115,
                70, 100, 115, 110, 104, 105, 83, 126, 119, 98 }), Integer.MIN_VALUE);
    }

    @Override // 添加点击事件监听
    public void attachView(View view) {
        touchTracker.bindView(view);
    }

    @Override
    public void detachView(View view) {
        touchTracker.unbindView(view);
    }

    @Override
    public void onViewClick(View v, TouchInfo2 touchInfo) {
        // The view is stored before the check so that a held click can be replayed later by
        // performClickIfVisible.
        currentView = v;
        if (skipNextClick) {
            skipNextClick = false;
            return;
        }
        // A click reported directly clears currentView so that onViewReleased does not report it a
        // second time.
        currentView = null;
        handleClick(v);
    }

    private void handleClick(View v) {
        try {
            // The view's plain tag must be an Integer holding the click type. A missing or
            // non-integer tag throws, is logged below, and the click is not reported.
            reportClick(v, (int) v.getTag());
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            LogUtils.logMessage(e.getMessage());
        } catch (Exception e) {
            LogUtils.logTagged(decrypt_string.decrypt(new int[] { 43634, 54, 11, 28, 19, 31, 27, 17, 49, 30, 27, 17, 25, 62,
                    27, 1, 6, 23, 28, 23, 0 }), e.getMessage());
        }
    }

    private void reportClick(View v, int clickType) {
        if(renderer == null){
            return;
        }

        // This static flag is raised here but not cleared anywhere in this class.
        if(interactEnabled){
            if(adModel != null){
                ClickFlags.interactionClicked = true;
            }
        }
        // Both arrays default to zeros, so the report carries position 0,0 and size 0x0 when no
        // touched view is known or the screen helpers return null.
        int[] clickPointLocation = new int[2];
        int[] clickPointWidthHeight = new int[2];
        View touchedView = touchTracker.getTouchedView();
        if (touchedView != null) {
            int[] temp = ScreenUtils.getVisibleLocationOnScreen(touchedView);
            if (temp != null) {
                clickPointLocation = temp;
            }
            int[] temp1 = ScreenUtils.getViewSize(touchedView);
            if (temp1 != null) {
                clickPointWidthHeight = temp1;
            }
        }
        JSONObject adExtraData = new JSONObject();
        try {
            // Adds a boolean marker only when the clicked view is a TextView whose text contains
            // one specific string.
            if ((v instanceof TextView) && ((TextView) v).getText() != null) {
                String text = ((TextView) v).getText().toString();
                if (text.contains(decrypt_string.decrypt(new int[] { 24880, 77627, 126541 }))) {
                    adExtraData.put(
                            decrypt_string
                                    .decrypt(new int[] { 25616, 121, 99, 79, 115, 127, 125, 96, 124, 121, 113, 126, 100,
                                            79, 116, 127, 103, 126, 124, 127, 113, 116 }),
                            true);
                }
            }
            // putOpt with a boxed int always writes, so clickStatus is sent even while it still
            // holds Integer.MIN_VALUE.
            adExtraData.putOpt(decrypt_string.decrypt(
                    new int[] { 18429, 158, 146, 147, 139, 152, 143, 137, 188, 158, 137, 148, 146, 147, 169, 132, 141,
                            152 }),
                    clickStatus);
        } catch (Throwable ignored) {
        }
        // These tags are read by fixed ids. String.valueOf turns a missing tag into the text
        // "null" rather than null.
        String viewTag = String.valueOf(v.getTag(2097610715));
        String sourceClickId = String.valueOf(v.getTag(2097610714));
        String inlineComplianceClick = String.valueOf(v.getTag(2097610713));
        AdResponseData adResponseData = new AdResponseData.Builder()
                .downX(touchTracker.getDownX())
                .downY(touchTracker.getDownY())
                .upX(touchTracker.getUpX())
                .upY(touchTracker.getUpY())
                .downTime(touchTracker.getDownTime())
                .upTime(touchTracker.getUpTime())
                .locationX(clickPointLocation[0])
                .locationY(clickPointLocation[1])
                .width(clickPointWidthHeight[0])
                .height(clickPointWidthHeight[1])
                .extraData(buildViewExtra(v))
                .clickTag(String.valueOf(clickType))
                .sourceClickId(sourceClickId)
                .viewTag(viewTag)
                .inlineComplianceClick(inlineComplianceClick)
                .touchEvents(touchTracker.getTouchEvents())
                .extraData(adExtraData)
                .touchExtra(touchTracker.getTouchExtra())
                .build();
        // The renderer receives the click type taken from the view tag together with the assembled
        // data.
        renderer.onViewEvent(v, clickType, adResponseData);
    }

    /**
     * Wraps the view's extra tag under a single key. It returns an empty object, never null, when
     * the tag is absent or when putting it throws.
     */
    private JSONObject buildViewExtra(View v) {
        try {
            Object extra = v.getTag(2097610716);
            if (extra == null) {
                return new JSONObject();
            }
            JSONObject extraData = new JSONObject();
            extraData.put(decrypt_string.decrypt(
                    new int[] { 46446, 1, 30, 11, 0, 62, 2, 15, 23, 15, 12, 2, 11, 34, 15, 0, 10, 7, 0, 9, 62, 15, 9,
                            11 }),
                    extra);
            return extraData;
        } catch (Throwable ignore) {
        }
        return new JSONObject();
    }

    /**
     * Replays a held click only when the container is still alive and reported as exposed.
     * clickStatus is set to 1 first so the replayed report carries it. The value then stays 1 for
     * later clicks until parseClickConfig changes it.
     */
    private void performClickIfVisible() {
        if (containerRef != null && containerRef.get() != null) {
            boolean isVisible = ExposureManager.isViewExposed(containerRef.get());
            if (isVisible && currentView != null) {
                clickStatus = 1;
                handleClick(currentView);
                currentView = null;
            }
        }
    }

    @Override
    public void onViewReleased() {
        // Order matters: the held click is replayed before the flag is reset and before the
        // interactor is told the interaction ended.
        performClickIfVisible();
        // The flag is reset even when no click was held, so the next click after release is
        // reported directly.
        skipNextClick = false;
        if (interactor != null) {
           interactor.onInteractionEnd();
        }
    }

}
