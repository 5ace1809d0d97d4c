/*
 * Handles five named JavaScript calls that size, place, query or toggle the ad web view. register
 * creates five instances that share one SSWebView and one AdWebController and differ only in their
 * action name. handle maps that name to a case from 0 to 4 and answers with a JSONObject. Cases 0
 * and 1 pass sizes and positions to the controller, case 2 reports visibility, and cases 3 and 4
 * hide or show the view on the main thread and tell the interact component. An unrecognised name
 * leaves c at -1 and returns an empty object.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.Handler2;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.ViewUtils;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractComponent;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsViewVisibilityHandler extends Handler2<JSONObject, JSONObject> {
    /**
     * Fixed at construction, this name alone decides which case handle runs.
     */
    private String action;
    private AdWebController target;
    private SSWebView webView;

    public static void register(ComponentClient client, SSWebView webView, AdWebController webController) {
        String name = decrypt_string.decrypt(new int[] {49748, 55, 56, 59, 39, 49, 3, 49, 54, 34, 61, 49, 35});
        client.register(name, new JsViewVisibilityHandler(webView, name, webController));
        String name2 = decrypt_string.decrypt(new int[] {19660, 161, 173, 167, 169, 154, 165, 191, 165, 174, 160, 169});
        client.register(name2, new JsViewVisibilityHandler(webView, name2, webController));
        String name3 = decrypt_string.decrypt(new int[] {18009, 62, 60, 45, 26, 44, 43, 43, 60, 55, 45, 15, 48, 42, 48, 59, 53, 60, 10, 45, 56, 45, 60});
        client.register(name3, new JsViewVisibilityHandler(webView, name3, webController));
        String name4 = decrypt_string.decrypt(new int[] {13984, 195, 200, 193, 206, 199, 197, 243, 201, 218, 197});
        client.register(name4, new JsViewVisibilityHandler(webView, name4, webController));
        String name5 = decrypt_string.decrypt(new int[] {28523, 8, 3, 10, 5, 12, 14, 45, 25, 10, 6, 14});
        client.register(name5, new JsViewVisibilityHandler(webView, name5, webController));
    }

    /**
     * All three fields are stored as given, and unlike the other handlers this one holds the
     * controller strongly.
     */
    public JsViewVisibilityHandler(SSWebView webView, String action, AdWebController hostWebController) {
        this.webView = webView;
        this.action = action;
        this.target = hostWebController;
    }

    @Override
    public JSONObject handle(JSONObject params, Cancelable cancelable) throws Exception {
        String jsonKeyData = decrypt_string.decrypt(new int[] {46512, 195, 217, 202, 213});
        String jsonKeyCode = decrypt_string.decrypt(new int[] {39362, 177, 183, 161, 161, 167, 177, 177});
        JSONObject ret = new JSONObject();
        String action = this.action;
        int hashCode = action.hashCode();
        int c = -1;
        // Each hashCode match is confirmed with equals, so a colliding string falls through to the
        // default case.
        if (hashCode != -2131947567) {
            if (hashCode != -1677626467) {
                if (hashCode != -1516905438) {
                    if (hashCode != -120664351) {
                        if (hashCode == 1756338852 && action.equals(decrypt_string.decrypt(new int[] {742, 139, 135, 141, 131, 176, 143, 149, 143, 132, 138, 131}))) {
                            c = 4;
                        }
                    } else if (action.equals(decrypt_string.decrypt(new int[] {14447, 12, 3, 0, 28, 10, 56, 10, 13, 25, 6, 10, 24}))) {
                        c = 3;
                    }
                } else if (action.equals(decrypt_string.decrypt(new int[] {52555, 44, 46, 63, 8, 62, 57, 57, 46, 37, 63, 29, 34, 56, 34, 41, 39, 46, 24, 63, 42, 63, 46}))) {
                    c = 2;
                }
            } else if (action.equals(decrypt_string.decrypt(new int[] {25487, 236, 231, 238, 225, 232, 234, 201, 253, 238, 226, 234}))) {
                c = 1;
            }
        } else if (action.equals(decrypt_string.decrypt(new int[] {15295, 220, 215, 222, 209, 216, 218, 236, 214, 197, 218}))) {
            c = 0;
        }
        switch (c) {
            case 0:
                JSONArray positionArray = params.optJSONArray(jsonKeyData);
                // The data array must hold exactly two entries, read as width then height. Any
                // other length, a missing array or a null controller skips updateSize.
                if (positionArray != null && positionArray.length() == 2) {
                    int width = positionArray.optInt(0);
                    int height = positionArray.optInt(1);
                    AdWebController adWebController = this.target;
                    if (adWebController != null) {
                        adWebController.updateSize(width, height);
                        break;
                    }
                }
                break;
            case 1:
                JSONArray containerSizeArray = params.optJSONArray(decrypt_string.decrypt(new int[] {41198, 158, 129, 135, 128, 154}));
                JSONArray positionArray2 = params.optJSONArray(jsonKeyData);
                // The controller receives Integer.MAX_VALUE for any pair that is absent or not
                // exactly two long. Example: a container of [320, 480] with no data array calls
                // updateLayout(320, 480, MAX_VALUE, MAX_VALUE).
                int width2 = Integer.MAX_VALUE;
                int height2 = Integer.MAX_VALUE;
                if (containerSizeArray != null && containerSizeArray.length() == 2) {
                    width2 = containerSizeArray.optInt(0);
                    height2 = containerSizeArray.optInt(1);
                }
                int left = Integer.MAX_VALUE;
                int top = Integer.MAX_VALUE;
                if (positionArray2 != null && positionArray2.length() == 2) {
                    left = positionArray2.optInt(0);
                    top = positionArray2.optInt(1);
                }
                AdWebController adWebController2 = this.target;
                if (adWebController2 != null) {
                    adWebController2.updateLayout(width2, height2, left, top);
                }
                break;
            case 2:
                // The value is inverted: it is 1 when ViewUtils.isViewVisible returns false for
                // the web view with arguments 50 and 5, and 0 when it returns true.
                ret.put(decrypt_string.decrypt(new int[] {63018, 92, 67, 89, 67, 72, 70, 79, 121, 94, 75, 94, 79}), !ViewUtils.isViewVisible(this.webView, 50, 5) ? 1 : 0);
                break;
            case 3:
                // The hide is only posted, so setVisibility(8), which is View.GONE, may run after
                // onWebViewHidden below and after the reply is built. It is posted whether or not
                // a component exists.
                ThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        JsViewVisibilityHandler.this.webView.setVisibility(8);
                    }
                });
                // The boolean in the reply tells whether an interact component was present to be
                // notified, not whether the view was hidden.
                InteractComponent component = this.target.getInteractComponent();
                if (component != null) {
                    component.onWebViewHidden();
                    ret.put(jsonKeyCode, true);
                    break;
                } else {
                    ret.put(jsonKeyCode, false);
                    break;
                }
            case 4:
                // True is put before the posted work runs, so it only reports that a web view
                // existed when the call arrived. The runnable checks the field again and sets
                // View.VISIBLE (0) before notifying the component.
                if (this.webView != null) {
                    ret.put(jsonKeyCode, true);
                    ThreadUtils2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (JsViewVisibilityHandler.this.webView != null) {
                                JsViewVisibilityHandler.this.webView.setVisibility(0);
                            }
                            InteractComponent component = JsViewVisibilityHandler.this.target.getInteractComponent();
                            if (component != null) {
                                component.onWebViewShown();
                            }
                        }
                    });
                    break;
                } else {
                    ret.put(jsonKeyCode, false);
                    break;
                }
            default:
                break;
        }
        return ret;
    }
}
