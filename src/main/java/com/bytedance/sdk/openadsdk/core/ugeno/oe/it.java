package com.bytedance.sdk.openadsdk.core.ugeno.oe;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.ui.recycler.ln;
import com.bytedance.sdk.component.utils.xz;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;
import com.bytedance.sdk.openadsdk.core.f_2;
import com.bytedance.sdk.openadsdk.core.config2.r;
import com.bytedance.sdk.openadsdk.core.uy_2;
import com.bytedance.sdk.openadsdk.core.xz.ci;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Both recycler items are built from the same module data and differ only in their type constant.
 * The progress text is pushed into bound items by z(int).
 */
public class it extends com.bytedance.sdk.openadsdk.core.ugeno.lb.u {
    private boolean ag;
    private List<com.bytedance.adsdk.ugeno.u.u.z> uy;
    private int st;

    public it(Context context, ViewGroup viewGroup, ci renderParams, r adModel, String str, int i) {
        super(context, viewGroup, renderParams, adModel, str, i);
    }

    @Override
    public List<com.bytedance.adsdk.ugeno.u.u.z> d() {
        // The list is rebuilt on every call, so items from an earlier call are dropped. Both items
        // share one JSONObject, and the first type is placed at index 0.
        this.uy = new ArrayList();
        JSONObject jsonModuleData = this.ci_3.sw();
        com.bytedance.adsdk.ugeno.u.u.z recyclerItem = new com.bytedance.adsdk.ugeno.u.u.z(jsonModuleData, -1221270899);
        this.uy.add(0, recyclerItem);
        this.uy.add(new com.bytedance.adsdk.ugeno.u.u.z(jsonModuleData, -2134548432));
        return this.uy;
    }

    public void z(int i) {
        // The value is stored even when negative. ci() then compares against it, so any value at
        // or below zero still lets ci() trigger z(0) once.
        this.st = i;
        if (i < 0) {
            return;
        }
        final String formatted = String.format(decrypt_string.decrypt(new int[]{3954, 90685, 100026, 87, 22, 95904, 89245, 104436, 106147, 86387}), Integer.valueOf(i));
        if (this.x instanceof ln) {
            // Refresh the first item once the list is idle
            uy_2.ln().post(new Runnable() {
                @Override
                public void run() {
                    if (it.this.x != null) {
                        try {
                            RecyclerView recyclerView = (RecyclerView) ((ln) it.this.x).z();
                            // A non-zero scroll state, or p() returning true, drops the refresh.
                            // No retry is scheduled.
                            if (recyclerView.getScrollState() != 0) {
                                return;
                            }
                            if (recyclerView.p()) {
                                return;
                            }
                            try {
                                ((ln) it.this.x).u(0, decrypt_string.decrypt(new int[]{41984, 104, 101, 97, 100, 101, 114}));
                            } catch (Exception unused) {
                            }
                        } catch (Exception unused2) {
                        }
                    }
                }
            });
            // Put the formatted text into each bound item's text widget
            ((ln) this.x).u(new com.bytedance.adsdk.ugeno.u.u.ci.it() {
                @Override
                public void u(RecyclerView.st holder, int index) {
                    // The text is captured once per z(int) call, so every later bind shows the
                    // same value. Widgets that are not text widgets are left unchanged.
                    com.bytedance.adsdk.ugeno.z.f baseWidgetFindById = ((com.bytedance.adsdk.ugeno.u.u.ci.ci_2) holder).it().z(decrypt_string.decrypt(new int[]{22480, 179, 191, 165, 190, 164, 143, 180, 191, 167, 190}));
                    if (baseWidgetFindById instanceof com.bytedance.adsdk.ugeno.widget.text.f) {
                        ((com.bytedance.adsdk.ugeno.widget.text.f) baseWidgetFindById).x(formatted);
                    }
                }
            });
        }
    }

    @Override
    public void setPauseFromExpressView(boolean z) {
    }

    @Override
    public void it(com.bytedance.adsdk.ugeno.z.f<View> baseWidget) {
        u(baseWidget);
    }

    @Override
    public void u(int i, int j) {
        // Only a positive j sets the flag to 1. Zero or a negative j leaves it as it was.
        if (j <= 0) {
            return;
        }
        this.oe.set(1);
    }

    @Override
    public void u(com.bytedance.adsdk.ugeno.z.f baseWidget, int i, View view, com.bytedance.adsdk.ugeno.u.u.z recyclerItem) {
        if (recyclerItem == null || recyclerItem.u() == null) {
            return;
        }
        // Items are deduplicated by hashCode, so two data objects with equal hashes are handled
        // only once.
        int itemHash = recyclerItem.u().hashCode();
        // A missing, null or false entry counts as not handled. After the put below, later binds
        // of the same hash skip the work.
        if (this.d.get(Integer.valueOf(itemHash)) == null || !this.d.containsKey(Integer.valueOf(itemHash)) || !this.d.get(Integer.valueOf(itemHash)).booleanValue()) {
            xz.f(decrypt_string.decrypt(new int[]{62251, 120, 67, 68, 91, 123, 74, 76, 78, 98, 69, 77, 71, 74, 95, 78, 89}), decrypt_string.decrypt(new int[]{54446, 221, 198, 193, 217, 142, 197, 203, 215, 142, 147, 142}) + itemHash + decrypt_string.decrypt(new int[]{14884, 31, 4, 84, 75, 87, 77, 80, 77, 75, 74, 4, 25, 4}) + i);
            u(recyclerItem.u());
            this.d.put(Integer.valueOf(itemHash), Boolean.TRUE);
        }
    }

    @Override
    public void ci(com.bytedance.adsdk.ugeno.z.f<View> baseWidget) {
        if (baseWidget == null) {
            return;
        }
        // This runs at most once per instance, guarded by ag, and only while st has not been set
        // positive.
        if (this.st <= 0 && !this.ag && TextUtils.equals(baseWidget.ub(), decrypt_string.decrypt(new int[]{17935, 103, 106, 110, 107, 106, 125}))) {
            z(0);
            this.ag = true;
        }
        xz.f(decrypt_string.decrypt(new int[]{53208, 139, 176, 183, 168, 136, 185, 191, 189, 145, 182, 190, 180, 185, 172, 189, 170}), decrypt_string.decrypt(new int[]{32293, 74, 75, 100, 70, 81, 76, 83, 64}));
        JSONObject jsonData = baseWidget.oe();
        if (jsonData == null) {
            return;
        }
        // optInt yields 0 when the key is absent or not numeric, so the lookup then uses suffix 0.
        int idSuffix = jsonData.optInt(decrypt_string.decrypt(new int[]{16474, 51, 55, 59, 61, 63, 5, 55, 53, 62, 63}));
        com.bytedance.adsdk.ugeno.z.f<View> baseWidgetFindById = baseWidget.z(decrypt_string.decrypt(new int[]{15326, 168, 183, 186, 187, 177, 129}) + idSuffix);
        if ((Object) baseWidgetFindById instanceof com.bytedance.sdk.openadsdk.core.ugeno.component.video.f) {
            com.bytedance.sdk.openadsdk.core.ugeno.component.video.f videoComponent = (com.bytedance.sdk.openadsdk.core.ugeno.component.video.f) (Object) baseWidgetFindById;
            // The listener is attached before eo() runs, so eo() can already report to it.
            videoComponent.u(this.ns);
            videoComponent.eo();
        }
    }

    @Override
    public void ln(com.bytedance.adsdk.ugeno.z.f<View> baseWidget) {
        if (baseWidget == null) {
            return;
        }
        xz.f(decrypt_string.decrypt(new int[]{5136, 67, 120, 127, 96, 64, 113, 119, 117, 89, 126, 118, 124, 113, 100, 117, 98}), decrypt_string.decrypt(new int[]{47261, 242, 243, 217, 248, 220, 254, 233, 244, 235, 248}));
        JSONObject jsonData = baseWidget.oe();
        if (jsonData == null) {
            return;
        }
        int idSuffix = jsonData.optInt(decrypt_string.decrypt(new int[]{20233, 96, 100, 104, 110, 108, 86, 100, 102, 109, 108}));
        com.bytedance.adsdk.ugeno.z.f<View> baseWidgetFindById = baseWidget.z(decrypt_string.decrypt(new int[]{1280, 118, 105, 100, 101, 111, 95}) + idSuffix);
        if ((Object) baseWidgetFindById instanceof com.bytedance.sdk.openadsdk.core.ugeno.component.video.f) {
            ((com.bytedance.sdk.openadsdk.core.ugeno.component.video.f) (Object) baseWidgetFindById).so();
        }
    }

    @Override
    public void z(com.bytedance.adsdk.ugeno.z.f baseWidget) {
        if (baseWidget == null) {
            return;
        }
        // Widgets whose data does not produce an ad model are ignored.
        r adModel = f_2.u(baseWidget.oe());
        if (adModel != null) {
            u(adModel, baseWidget);
        }
    }

    /**
     * The player-state callbacks below do nothing here. Queries return zero.
     */
    @Override
    public int J_() {
        return 0;
    }

    @Override
    public int K_() {
        return 0;
    }

    @Override
    public void L_() {
    }

    @Override
    public void M_() {
    }

    @Override
    public void N_() {
    }

    @Override
    public long O_() {
        return 0L;
    }

    @Override
    public void a_(boolean z) {
    }

    @Override
    public void f() {
    }

    @Override
    public void f(int i) {
    }

    @Override
    public long getActualPlayDuration() {
        return 0L;
    }

    @Override
    public void lb() {
    }

    @Override
    public void ln() {
    }

    @Override
    public void oe() {
    }

    @Override
    public void u(float f) {
    }

    @Override
    public void u(float f, float f2, float f3, float f4, int i) {
    }

    @Override
    public void u(int i) {
    }

    @Override
    public void u(int i, String str) {
    }

    @Override
    public void u(RecyclerView recyclerView, int i) {
    }
}
