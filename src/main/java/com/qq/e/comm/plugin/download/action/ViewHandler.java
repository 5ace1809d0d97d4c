/*
 * Base class for handlers that answer view-related calls from the page. process reads the target
 * and the context's view, then chooses between collecting view info, reporting an event,
 * collecting a nearby view, or the subclass default. Any other target gets an error result with
 * code 1000. Subclasses supply the view's JSON, the action run on a report, and the default
 * result. Results come back synchronously as JSON strings inside Result2, holding null on failure.
 */
package com.qq.e.comm.plugin.download.action;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.ResponseWrapper;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ViewUtils;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.router.Result2;
import com.qq.e.comm.plugin.router.RouteRequest;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ViewHandler extends ApiHandler {

    private static final String TAG = "b";
    /**
     * Read on every collectViewInfo call to add the ad's JSON to the response.
     */
    protected final AdData2 adData;

    public ViewHandler(AdData2 adData) {
        this.adData = adData;
    }

    protected abstract Result2<String> getDefaultResult();


    protected abstract void performAction(View view, String action, long token);

    protected abstract JSONObject getViewJson(View view) throws JSONException;

    /**
     * A null view gives a null result. Otherwise the top object holds a 0 status and a data object
     * with two entries: the subclass's view JSON and the ad data's JSON. A JSONException from
     * getViewJson or from any put is logged and gives a null result.
     */
    protected Result2<String> collectViewInfo(View view) {
        if (view == null) {
            return new Result2<>(null);
        }
        JSONObject res = new JSONObject();
        try {
            ResponseWrapper adData = this.adData.getAdData();
            JSONObject viewJson = getViewJson(view);
            res.put(decrypt_string.decrypt(new int[]{16925, 126, 114, 121, 120}), 0);
            JSONObject data = new JSONObject();
            JSONObject adDataJson = adData.getJson();
            data.put(decrypt_string.decrypt(new int[]{8678, 135, 130, 175, 136, 128, 137}), viewJson);
            data.put(decrypt_string.decrypt(new int[]{7655, 132, 129, 128}), adDataJson);
            res.put(decrypt_string.decrypt(new int[]{53574, 34, 39, 50, 39}), data);
            return new Result2<>(res.toString());
        } catch (JSONException e) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{60305, 249, 240, 255, 245, 253, 244, 214, 244, 229, 199, 248, 245, 244, 254, 208, 245, 216, 255, 247, 254}), e);
        }
        return new Result2<>(null);
    }

    protected Result2<String> reportEvent(View view, JSONObject params) {
        String action;
        long token;
        // With null params, action is null and token is 0. Missing keys give an empty string and
        // 0L through optString and optLong.
        if (params != null) {
            action = params.optString(decrypt_string.decrypt(new int[]{29600, 193, 206, 212, 201, 243, 208, 193, 205}));
            token = params.optLong(decrypt_string.decrypt(new int[]{35600, 99, 101, 96, 96, 127, 98, 100, 93, 113, 98, 123, 117, 100}));
        } else {
            token = 0L;
            action = null;
        }

        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{14095, 103, 110, 97, 107, 99, 106, 64, 97, 76, 99, 102, 108, 100, 35, 47, 124, 122, 127, 127, 96, 125, 123, 66, 110, 125, 100, 106, 123, 50, 42, 124}), new Object[]{token});
        // The subclass action runs synchronously, before the Result2 holding null is returned.
        performAction(view, action, token);
        return new Result2<String>(null);
    }

    protected Result2<String> collectNearbyViews(View view) {
        if (view == null) {
            return new Result2<>(null);
        }
        // The view found by findNearbyView goes through collectViewInfo, so when none is found the
        // result holds null.
        return collectViewInfo(ViewUtils.findNearbyView(view.getContext(), view, 100));
    }

    @Override
    final public Result2<String> process(ActionContext context, RouteRequest request) {
        String actionApi = request.getTarget();
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{32599, 63, 54, 57, 51, 59, 50, 22, 52, 35, 62, 56, 57, 119, 109, 119}) + actionApi);
        View view = context.getView();
        if (decrypt_string.decrypt(new int[]{39528, 15, 13, 28, 62, 1, 12, 13, 7, 41, 12, 33, 6, 14, 7}).equals(actionApi)) {
            return collectViewInfo(view);
        } else if (decrypt_string.decrypt(new int[]{3090, 125, 124, 81, 126, 123, 113, 121}).equals(actionApi)) {
            return reportEvent(view, request.getParams());
        } else if (decrypt_string.decrypt(new int[]{4775, 206, 212, 241, 206, 194, 208, 198, 197, 203, 194}).equals(actionApi)) {
            return collectNearbyViews(view);
        } else if (decrypt_string.decrypt(new int[]{27895, 133, 146, 135, 155, 150, 142, 161, 158, 147, 146, 152}).equals(actionApi)) {
            return getDefaultResult();
        } else {
            // An unmatched target returns code 1000 with a fixed message instead of a data string.
            return new Result2<>(1000, decrypt_string.decrypt(new int[]{10254, 91, 96, 125, 123, 126, 126, 97, 124, 122, 107, 106, 46, 111, 109, 122, 103, 97, 96}));
        }
    }

    /**
     * Wraps the boolean in a one-entry JSON object and returns its string, so true gives an object
     * whose single entry is true. If the put fails, the result holds null.
     */
    public Result2<String> buildBoolResult(boolean res) {
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{40965, 108, 118, 83, 108, 96, 114, 100, 103, 105, 96, 37, 63, 37}) + res);
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{26487, 1, 30, 18, 0, 22, 21, 27, 18}), res);
        } catch (Exception e) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{45535, 182, 172, 137, 182, 186, 168, 190, 189, 179, 186, 255, 149, 140, 144, 145, 154, 167, 188, 186, 175, 171, 182, 176, 177, 255, 229, 255}) + e.getMessage());
            return new Result2<>(null);
        }
        return new Result2<>(json.toString());
    }
}
