/*
 * Supplies a recycler list with two items and tracks ad state for the items it binds. Both items
 * are built from the current ad model's JSON. A formatted progress number is written into each
 * bound item, and a video widget plays when a child view attaches and pauses when it detaches.
 * createTemplates() provides the items, and onItemBind() passes each new data hash to
 * handleAdResponse() once, recording it in stateMap. showProgress() and onChildAttached() share
 * the progress and autoStarted fields. Clicks are parsed back into an AdModel and forwarded. Most
 * of the remaining interface methods do nothing or return zero.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.oe;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.components.recycler.TemplateItem;
import com.bytedance.adsdk.ugeno.ui.recycler.RecyclerAdapter;
import com.bytedance.adsdk.ugeno.ui.recycler.RecyclerItem;
import com.bytedance.adsdk.ugeno.ui.recycler.RecyclerWidget;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.bytedance.sdk.component.utils.xz;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.ugeno.component.video.VideoComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.render2.UgenoAdView;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Both recycler items are built from the same module data and differ only in their type constant.
 * The progress text is pushed into bound items by showProgress(int).
 */
public class it extends UgenoAdView {
    /**
     * Becomes true after onChildAttached() starts the progress display. Nothing in this class
     * resets it.
     */
    private boolean autoStarted;
    /**
     * Holds the list last returned by createTemplates(). Each call replaces it.
     */
    private List<RecyclerItem> templates;
    /**
     * Last value passed to showProgress(), negatives included. onChildAttached() reads it.
     */
    private int progress;

    public it(Context context, ViewGroup viewGroup, com.bytedance.sdk.openadsdk.core.report.RenderCallback renderParams, AdModel adModel, String str, int i) {
        super(context, viewGroup, renderParams, adModel, str, i);
    }

    @Override
    public List<RecyclerItem> createTemplates() {
        // A fresh list on every call, so items from an earlier call are not reused.
        this.templates = new ArrayList();
        // Both items below receive this same JSONObject reference.
        JSONObject jsonModuleData = this.adModel.toJson();
        RecyclerItem recyclerItem = new RecyclerItem(jsonModuleData, -1221270899);
        // Inserting at index 0 into the empty list is the same as appending. The resulting order
        // is the first type constant, then the second.
        this.templates.add(0, recyclerItem);
        this.templates.add(new RecyclerItem(jsonModuleData, -2134548432));
        return this.templates;
    }

    public void showProgress(int i) {
        // The value is stored even when negative. onChildAttached() then compares against it, so any value at
        // or below zero still lets onChildAttached() trigger showProgress(0) once.
        this.progress = i;
        // A negative value is recorded but changes nothing on screen.
        if (i < 0) {
            return;
        }
        // The text is formatted once per call. For example, showProgress(5) formats the number 5
        // into the pattern, and every later bind reuses that string.
        final String formatted = String.format(decrypt_string.decrypt(new int[]{3954, 90685, 100026, 87, 22, 95904, 89245, 104436, 106147, 86387}), Integer.valueOf(i));
        // If the current layer is not a recycler widget, the call only stores the value.
        if (this.currentLayer instanceof RecyclerWidget) {
            // Refresh the first item once the list is idle
            MainHandler.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The layer is checked again inside the runnable, because it may be cleared
                    // between posting and running.
                    if (it.this.currentLayer != null) {
                        try {
                            RecyclerView recyclerView = (RecyclerView) it.this.currentLayer.getView();
                            // Any nonzero scroll state skips the refresh, so an update that
                            // arrives mid-scroll is drawn only on a later bind or call.
                            if (recyclerView.getScrollState() != 0) {
                                return;
                            }
                            if (recyclerView.p()) {
                                return;
                            }
                            // Failures from the cast or from refreshItem() are swallowed, so the
                            // posted task never throws on the handler thread.
                            try {
                                ((RecyclerWidget) (Object) it.this.currentLayer).refreshItem(0);
                            } catch (Exception unused) {
                            }
                        } catch (Exception unused2) {
                        }
                    }
                }
            });
            // Put the formatted text into each bound item's text widget
            ((RecyclerWidget) (Object) this.currentLayer).setListener(new RecyclerAdapter.Listener() {
                @Override
                public void onBind(RecyclerView.ViewHolder holder, int index) {
                    // The text is captured once per showProgress(int) call, so every later bind shows the
                    // same value. Widgets that are not text widgets are left unchanged.
                    BaseWidget baseWidgetFindById = ((RecyclerAdapter.ItemHolder) holder).getWidget().findById(decrypt_string.decrypt(new int[]{22480, 179, 191, 165, 190, 164, 143, 180, 191, 167, 190}));
                    if (baseWidgetFindById instanceof TextWidget) {
                        ((TextWidget) baseWidgetFindById).setCenter(formatted);
                    }
                }
            });
        }
    }

    /**
     * The flag is ignored.
     */
    public void setPauseFromExpressView(boolean z) {
    }

    @Override
    public void onScrollIdle(BaseWidget baseWidget) {
        // An idle scroll is the only place in this class that asks for more ads.
        loadMoreAds(baseWidget);
    }

    @Override
    public void onScrolled(int i, int j) {
        // Only a positive second delta counts. Zero or negative movement returns early.
        if (j <= 0) {
            return;
        }
        // viewCount is set rather than incremented, so repeated scrolls leave it at 1.
        this.viewCount.set(1);
    }

    @Override
    public void onItemBind(BaseWidget baseWidget, int i, View view, TemplateItem recyclerItem) {
        // Items without data are never reported or recorded.
        if (recyclerItem == null || recyclerItem.getData() == null) {
            return;
        }
        int itemHash = recyclerItem.getData().hashCode();
        // Handling happens when the hash has no entry, a null entry, or FALSE. Example: binding
        // position 0 with hash h handles it and stores TRUE, so a later bind of any item whose
        // data has hash h is skipped.
        if (this.stateMap.get(Integer.valueOf(itemHash)) == null || !this.stateMap.containsKey(Integer.valueOf(itemHash)) || !this.stateMap.get(Integer.valueOf(itemHash)).booleanValue()) {
            xz.f(decrypt_string.decrypt(new int[]{62251, 120, 67, 68, 91, 123, 74, 76, 78, 98, 69, 77, 71, 74, 95, 78, 89}), decrypt_string.decrypt(new int[]{54446, 221, 198, 193, 217, 142, 197, 203, 215, 142, 147, 142}) + itemHash + decrypt_string.decrypt(new int[]{14884, 31, 4, 84, 75, 87, 77, 80, 77, 75, 74, 4, 25, 4}) + i);
            handleAdResponse(recyclerItem.getData());
            // The state is recorded after handling, so rebinding during scrolling does not repeat
            // handleAdResponse().
            this.stateMap.put(Integer.valueOf(itemHash), Boolean.TRUE);
        }
    }

    @Override
    public void onChildAttached(BaseWidget<View> baseWidget) {
        if (baseWidget == null) {
            return;
        }
        // This runs at most once per instance, guarded by autoStarted, and only while progress has not been set
        // positive.
        if (this.progress <= 0 && !this.autoStarted && TextUtils.equals(baseWidget.getViewTag(), decrypt_string.decrypt(new int[]{17935, 103, 106, 110, 107, 106, 125}))) {
            showProgress(0);
            this.autoStarted = true;
        }
        xz.f(decrypt_string.decrypt(new int[]{53208, 139, 176, 183, 168, 136, 185, 191, 189, 145, 182, 190, 180, 185, 172, 189, 170}), decrypt_string.decrypt(new int[]{32293, 74, 75, 100, 70, 81, 76, 83, 64}));
        JSONObject jsonData = baseWidget.getJsonData();
        if (jsonData == null) {
            return;
        }
        // optInt() gives 0 when the key is missing, so the id lookup then ends in "0". A suffix of
        // 3 produces the fixed prefix followed by "3".
        int idSuffix = jsonData.optInt(decrypt_string.decrypt(new int[]{16474, 51, 55, 59, 61, 63, 5, 55, 53, 62, 63}));
        BaseWidget<View> baseWidgetFindById = baseWidget.findById(decrypt_string.decrypt(new int[]{15326, 168, 183, 186, 187, 177, 129}) + idSuffix);
        // A missing widget (null) or one of another type fails instanceof, so nothing plays.
        if ((Object) baseWidgetFindById instanceof VideoComponent) {
            VideoComponent videoComponent = (VideoComponent) (Object) baseWidgetFindById;
            videoComponent.play();
        }
    }

    @Override
    public void onChildDetached(BaseWidget<View> baseWidget) {
        if (baseWidget == null) {
            return;
        }
        xz.f(decrypt_string.decrypt(new int[]{5136, 67, 120, 127, 96, 64, 113, 119, 117, 89, 126, 118, 124, 113, 100, 117, 98}), decrypt_string.decrypt(new int[]{47261, 242, 243, 217, 248, 220, 254, 233, 244, 235, 248}));
        JSONObject jsonData = baseWidget.getJsonData();
        if (jsonData == null) {
            return;
        }
        int idSuffix = jsonData.optInt(decrypt_string.decrypt(new int[]{20233, 96, 100, 104, 110, 108, 86, 100, 102, 109, 108}));
        // The id is built the same way as in onChildAttached(), so the widget paused here is the
        // one played on attach.
        BaseWidget<View> baseWidgetFindById = baseWidget.findById(decrypt_string.decrypt(new int[]{1280, 118, 105, 100, 101, 111, 95}) + idSuffix);
        if ((Object) baseWidgetFindById instanceof VideoComponent) {
            ((VideoComponent) (Object) baseWidgetFindById).onPause();
        }
    }

    @Override
    public void onWidgetClick(BaseWidget baseWidget) {
        if (baseWidget == null) {
            return;
        }
        // If the widget's JSON cannot be turned into a model (null result), the click is dropped.
        AdModel adModel = AdModelFactory.fromJson(baseWidget.getJsonData());
        if (adModel != null) {
            onItemClick(adModel, baseWidget);
        }
    }

    /**
     * This method and the following ones through getActualPlayDuration(), lb(), ln(), oe() and the
     * u() overloads only return zero or do nothing.
     */
    public int J_() {
        return 0;
    }

    public int K_() {
        return 0;
    }

    public void L_() {
    }

    public void M_() {
    }

    public void N_() {
    }

    public long O_() {
        return 0L;
    }

    public void a_(boolean z) {
    }

    public void f() {
    }

    public void f(int i) {
    }

    public long getActualPlayDuration() {
        return 0L;
    }

    public void lb() {
    }

    public void ln() {
    }

    public void oe() {
    }

    public void u(float f) {
    }

    public void u(float f, float f2, float f3, float f4, int i) {
    }

    public void u(int i) {
    }

    public void u(int i, String str) {
    }

    /**
     * Scroll state changes are ignored here. Idle handling goes through onScrollIdle().
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
    }
}
