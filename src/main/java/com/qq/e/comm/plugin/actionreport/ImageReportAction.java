/*
 * Loads an image named in a web request, hands the bitmap and three request fields to
 * ClientInfo.saveBitmap with the ad id, and returns the resulting code to the page. Loading is
 * asynchronous through ImageLoader. Both the success and the failure callback end in the same
 * result method, with a null bitmap on failure, so the page gets a reply either way. A statistic
 * with the same code is recorded after the reply.
 */
package com.qq.e.comm.plugin.actionreport;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache6.ClientInfo;
import com.qq.e.comm.plugin.image.ImageLoadListener;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.image.ImageResult;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.download.action.AbstractAction;
import com.qq.e.comm.plugin.router.ActionCallback;
import com.qq.e.comm.plugin.router.JsEvent;
import com.qq.e.comm.plugin.router.RouteRequest;

import org.json.JSONException;
import org.json.JSONObject;

class ImageReportAction extends AbstractAction {
    private final String adId;

    ImageReportAction(String adId) {
        this.adId = adId;
    }

    /**
     * Null params end the request silently, with no reply and no statistic.
     */
    private void fetchImageThenReport(ActionCallback actionCallback, RouteRequest routeRequest) {
        JSONObject params = routeRequest.getParams();
        if (params == null) {
            return;
        }
        // optString returns "" for missing keys, so none of these strings is null when passed on.
        String optString = params.optString(decrypt_string.decrypt(new int[]{14267, 207, 210, 207, 215, 222}));
        String imageUrl = params.optString(decrypt_string.decrypt(new int[]{27451, 82, 86, 92, 110, 73, 87}));
        final String optString3 = params.optString(decrypt_string.decrypt(new int[]{54555, 119, 114, 117, 112}));
        final String optString4 = params.optString(decrypt_string.decrypt(new int[]{45687, 19, 18, 4, 20}));
        // The null view argument means the loader only fetches the image and displays nothing.
        ImageLoader.getInstance().load(imageUrl, null, new ImageLoadListener() {
            @Override
            public void onFailed(String str, int i, Exception exc) {
                // A failed load still calls saveBitmap, with a null bitmap, and its code is
                // returned as usual.
                ImageReportAction.this.sendResult(actionCallback, routeRequest, optString3, optString, optString4, null);
            }

            @Override
            public void onLoaded(String str, ImageView imageView, ImageResult result) {
                Bitmap bitmap = result.getBitmap();
                // When the loader returns no in-memory bitmap, the file it produced is decoded
                // instead. The decode can still yield null, which is passed on as is.
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeFile(result.getFile().getAbsolutePath());
                }
                ImageReportAction.this.sendResult(actionCallback, routeRequest, optString3, optString, optString4, bitmap);
            }
        });
    }

    private void sendResult(ActionCallback actionCallback, RouteRequest routeRequest, String str, String str2, String str3, Bitmap bitmap) {
        // The returned code is the single value used for the reply, the log and the statistic.
        int code = ClientInfo.saveBitmap(this.adId, str, str2, str3, bitmap);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.putOpt(decrypt_string.decrypt(new int[]{297, 74, 70, 77, 76}), Integer.valueOf(code));
        } catch (JSONException e) {
            SdkLogger.log(e.getMessage(), e);
        }
        SdkLogger.log(decrypt_string.decrypt(new int[]{49524, 7, 28, 21, 6, 17, 32, 27, 32, 29, 25, 17, 24, 29, 26, 17, 84, 6, 17, 7, 1, 24, 0, 84}) + code, new Object[0]);
        actionCallback.sendEvent(new JsEvent(routeRequest, JsEvent.ResponseType.RESULT, jSONObject));
        // Recorded after the reply is sent, with no ad parameters attached.
        ReportManager.reportStat(1130015, null, Integer.valueOf(code));
    }

    @Override
    public String getActionName() {
        return decrypt_string.decrypt(new int[]{19058, 7, 2, 22, 19, 6, 23, 38, 27, 31, 23, 30, 27, 28, 23, 33, 26, 19, 0, 23, 54, 19, 6, 19});
    }

    @Override
    public void handleAction(ActionContext actionContext, RouteRequest routeRequest) {
        // Only the callback is taken from the context. The reply arrives on whatever thread the
        // image loader uses for its listener.
        fetchImageThenReport(actionContext.getCallback(), routeRequest);
    }
}
