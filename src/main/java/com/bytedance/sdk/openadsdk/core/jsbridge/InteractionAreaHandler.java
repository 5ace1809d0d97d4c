/*
 * Answers two bridge calls through two handler instances that share one model and controller but
 * remember different names, and invoke branches on that name. One branch takes the first rectangle
 * in the page's array and stores it on the interact component. It then compares it with the
 * component's estimated area and applies either a merged area with a ratio and a success event, or
 * a reset and a fail event. The other branch returns the component's estimated area info. The
 * component is fetched from the controller on every call, and a name matching neither branch
 * yields null.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.Rect2;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractComponent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Syncs interaction area info between the page and the interact component.
 */
public class InteractionAreaHandler extends Handler2<JSONObject, JSONObject> {

    /** Ad info model */
    private AdModel adInfo;
    /** Web controller */
    private AdWebController widgetHandler;
    /** Event name */
    private String eventName;

    /**
     * Register this handler with the client.
     */
    public static void register(ComponentClient client, AdModel adInfo, AdWebController widgetHandler) {
        String event = com.common.decrypt_string.decrypt(new int[]{23851, 76, 78, 95, 110, 88, 95, 66, 70, 74, 95, 78, 79, 98, 69, 95, 78, 89, 74, 72, 95, 66, 68, 69, 106, 89, 78, 74, 98, 69, 77, 68});
        // Only the event name differs between the two registrations, and invoke relies on it to
        // pick a branch.
        client.register(event, new InteractionAreaHandler(adInfo, widgetHandler, event));
        event = com.common.decrypt_string.decrypt(new int[]{45120, 41, 46, 52, 37, 50, 33, 35, 52, 41, 47, 46, 1, 50, 37, 33, 9, 46, 38, 47});
        client.register(event, new InteractionAreaHandler(adInfo, widgetHandler, event));
    }

    public InteractionAreaHandler(AdModel adInfo, AdWebController widgetHandler, String event) {
        this.adInfo = adInfo;
        this.widgetHandler = widgetHandler;
        this.eventName = event;
    }

    @Override
    public JSONObject invoke(JSONObject param, final Cancelable cancelable) throws Exception {
        // Fetched per call, so it may be null; rect1 is only ever set when this is non-null, which
        // is why the branch taken when rect1 is set uses it without a check.
        InteractComponent interactComponent = widgetHandler.getInteractComponent();

        if (eventName.equals(com.common.decrypt_string.decrypt(new int[]{37104, 153, 158, 132, 149, 130, 145, 147, 132, 153, 159, 158, 177, 130, 149, 145, 185, 158, 150, 159}))) {
            // Report easy-play interaction area.
            JSONArray jsonArray = param.optJSONArray(com.common.decrypt_string.decrypt(new int[]{35118, 79, 92, 75, 79, 93}));
            Rect2 rect2 = null;
            Rect2 rect1 = null;
            // Only element 0 is read; a missing or empty array leaves both rects null, which leads
            // to the success branch below with a union of null and null.
            if (jsonArray != null && jsonArray.length() >= 1) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                if (jsonObject != null) {
                    rect2 = Rect2.fromJson(jsonObject);
                    if (interactComponent != null) {
                        interactComponent.setEasyPlayInteractionAreaInfo(rect2);
                        rect1 = Rect2.fromJson(interactComponent.getEstimatedInteractionAreaInfo());
                    }
                }
            }
            String success = com.common.decrypt_string.decrypt(new int[]{24949, 22, 20, 27, 56, 20, 30, 16, 35, 28, 6, 28, 20, 23, 25, 16});
            // With no estimate to compare against, the reported rect is applied with ratio 1.0 and
            // success is sent, but with no component nothing is applied or sent at all.
            if (rect1 == null) {
                if (interactComponent != null) {
                    interactComponent.applyInteractionArea(Rect2.union(null, rect2), 1.0);
                    widgetHandler.sendEvent(success, null);
                }
            } else {
                String fail = com.common.decrypt_string.decrypt(new int[]{48879, 138, 151, 159, 157, 138, 156, 156, 184, 138, 141, 153, 134, 138, 152, 189, 138, 140, 150, 140, 131, 138});
                if (rect2 == null) {
                    interactComponent.applyInteractionArea(null, -1.0);
                    interactComponent.resetInteraction();
                    widgetHandler.sendEvent(fail, null);
                } else {
                    double overlapArea = Rect2.overlapArea(rect1, rect2);
                    double rect2Area = rect2.width * rect2.height;
                    double rect1Area = rect1.width * rect1.height;
                    // The zero-area estimate is tested first, so if both areas are zero the call
                    // succeeds with ratio 1.0; a zero-area report alone fails, which also keeps
                    // the division below from dividing by zero.
                    if (rect1Area == 0) {
                        interactComponent.applyInteractionArea(Rect2.union(rect1, rect2), 1.0);
                        widgetHandler.sendEvent(success, null);
                    } else if (rect2Area == 0) {
                        interactComponent.applyInteractionArea(null, -1.0);
                        interactComponent.resetInteraction();
                        widgetHandler.sendEvent(fail, null);
                    } else {
                        // The ratio is the part of the reported rect that lies in the overlap:
                        // overlap 90 over a 10 by 10 report gives 0.9, above 0.8, so success;
                        // overlap 80 gives exactly 0.8 and fails, because the test is strictly
                        // greater.
                        double overlapRatio = overlapArea / rect2Area;
                        boolean flag = overlapRatio > 0.8;
                        // Logs both areas, the overlap and the ratio, so the decision can be
                        // traced.
                        String debug = com.common.decrypt_string.decrypt(new int[]{60699, 90, 33}) + rect1Area + com.common.decrypt_string.decrypt(new int[]{50717, 61, 95, 39}) + rect2Area + com.common.decrypt_string.decrypt(new int[]{63026, 18, 93, 8}) + overlapArea + com.common.decrypt_string.decrypt(new int[]{26494, 94, 44, 68}) + overlapRatio;
                        LogUtils.info(com.common.decrypt_string.decrypt(new int[]{58116, 124, 97, 101, 119, 125}), debug);
                        if (!flag) {
                            interactComponent.applyInteractionArea(null, -1.0);
                            interactComponent.resetInteraction();
                            widgetHandler.sendEvent(fail, null);
                        } else {
                            // With the numbers above the value is the ratio 0.9.
                            // Every failure path instead applies a null area with -1.0, resets the
                            // interaction and sends the fail event.
                            interactComponent.applyInteractionArea(Rect2.union(rect1, rect2), overlapRatio);
                            widgetHandler.sendEvent(success, null);
                        }
                    }
                }
            }
        } else if (eventName.equals(com.common.decrypt_string.decrypt(new int[]{40944, 151, 149, 132, 181, 131, 132, 153, 157, 145, 132, 149, 148, 185, 158, 132, 149, 130, 145, 147, 132, 153, 159, 158, 177, 130, 149, 145, 185, 158, 150, 159}))) {
            if (interactComponent != null) {
                // Returned to the page as is; without a component this branch falls through to
                // null.
                return interactComponent.getEstimatedInteractionAreaInfo();
            }
        }
        return null;
    }
}
