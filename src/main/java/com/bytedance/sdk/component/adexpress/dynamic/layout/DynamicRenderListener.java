/*
 * Drives one dynamic render by turning a render request's JSON into a layout tree and passing it
 * to a layout handler. setDynamicRoot must be called first, because renderFromJson uses that
 * handler at its end. onRenderRequest either renders on the calling thread or queues the same work
 * on ExpressExecutor, depending on the request's thread mode. renderFromJson parses the template,
 * layout, render info and extra info, and builds the tree with LayoutBuilder. It then attaches
 * optional namespace and text data before handing the root node to the handler.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;
import com.bytedance.sdk.component.adexpress.dynamic.render.DynamicLayoutHandler;
import com.bytedance.sdk.component.adexpress.utils.ExpressExecutor;
import com.bytedance.sdk.component.adexpress.render.AdRequest;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class DynamicRenderListener implements RenderCallback {

    /**
     * Set through setDynamicRoot and read only at the end of renderFromJson; it receives every
     * finished layout tree.
     */
    private DynamicLayoutHandler dynamicRoot;

    @Override
    public void setDynamicRoot(DynamicLayoutHandler dynamicRoot) {
        this.dynamicRoot = dynamicRoot;
    }

    @Override
    public void onRenderRequest(AdRequest request) {
        // Thread mode 1 renders right away on the caller's thread. Any other value queues a named
        // task with ExpressExecutor, passing the value 5, so the build runs off the calling
        // thread.
        if (request.getRenderThreadMode() == 1) {
            LogUtils.log(decrypt_string.decrypt(new int[]{10389, 209, 236, 251, 244, 248, 252, 246, 219, 244, 225, 252, 227, 240, 197, 244, 231, 230, 240, 231}), decrypt_string.decrypt(new int[]{17090, 178, 163, 176, 177, 167, 226, 173, 172, 226, 183, 171, 226, 182, 170, 176, 167, 163, 166}));
            renderFromJson(request);

        } else {
            ExpressExecutor.execute(new NamedTask(decrypt_string.decrypt(new int[]{16483, 7, 26, 13, 2, 14, 10, 0, 19, 2, 17, 16, 6})) {
                @Override
                public void run() {
                    LogUtils.log(decrypt_string.decrypt(new int[]{9596, 56, 5, 18, 29, 17, 21, 31, 50, 29, 8, 21, 10, 25, 44, 29, 14, 15, 25, 14}), decrypt_string.decrypt(new int[]{19130, 202, 219, 200, 201, 223, 154, 213, 212, 154, 212, 213, 212, 154, 207, 211, 154, 206, 210, 200, 223, 219, 222}));
                    renderFromJson(request);
                }

            }, 5);
        }
    }

    /**
     * Any exception from parsing, building or handling is caught and printed, and then
     * handleLayout is not called. For example, if the render info object is absent, the optDouble
     * call throws and the request ends without a layout.
     */
    private void renderFromJson(AdRequest request) {
        try {
            JSONObject root = request.getRenderData();
            // The template and the layout are stored as JSON strings inside the render data, so
            // they are parsed with new JSONObject. The render info and extra info are read
            // directly as nested objects.
            JSONObject templateJson = new JSONObject(root.optString(decrypt_string.decrypt(new int[]{35815, 147, 130, 138, 151, 139, 134, 147, 130, 184, 183, 139, 146, 128, 142, 137})));
            JSONObject renderInfo = root.optJSONObject(decrypt_string.decrypt(new int[]{57657, 90, 75, 92, 88, 77, 80, 79, 92}));
            JSONObject extraInfo = root.optJSONObject(decrypt_string.decrypt(new int[]{27749, 36, 1, 54, 12, 31, 0}));
            JSONObject layout = new JSONObject(root.optString(decrypt_string.decrypt(new int[]{55282, 150, 155, 148, 148, 173, 134, 151, 159, 130, 158, 147, 134, 151, 173, 162, 158, 135, 149, 155, 156})));

            LayoutBuilder builder = new LayoutBuilder(templateJson, renderInfo, extraInfo, layout);
            // The size comes from the request, while the two extra build arguments, a number and a
            // string, are read from the render info.
            LayoutNode rootNode = builder.build(request.getWidth(),
                    request.getHeight(),
                    renderInfo.optDouble(decrypt_string.decrypt(new int[]{49289, 250, 234, 230, 251, 236, 214, 236, 241, 232, 234, 253, 214, 224, 184, 177, 231})),
                    renderInfo.optString(decrypt_string.decrypt(new int[]{56708, 231, 235, 233, 233, 225, 234, 240, 219, 234, 241, 233, 219, 237, 181, 188, 234})),
                    request);

            try {
                // This nested object is also stored as a string, so it is parsed here. It feeds
                // the root node's namespace and its text list.
                JSONObject nestedInfo = new JSONObject(renderInfo.optString(decrypt_string.decrypt(new int[]{6439, 67, 94, 73, 70, 74, 78, 68, 120, 68, 85, 66, 70, 83, 78, 81, 66})));
                rootNode.setNamespace(nestedInfo.optString(decrypt_string.decrypt(new int[]{55089, 82, 94, 93, 94, 67})));
                rootNode.parseTexts(nestedInfo.optJSONArray(decrypt_string.decrypt(new int[]{44402, 31, 19, 6, 23, 0, 27, 19, 30, 45, 17, 23, 28, 6, 23, 0})));
            } catch (Throwable e) {
                // optional data; a failure here does not stop rendering
            }

            // Runs on whichever thread onRenderRequest chose, so the handler must cope with being
            // called off the caller's thread.
            dynamicRoot.handleLayout(rootNode);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
