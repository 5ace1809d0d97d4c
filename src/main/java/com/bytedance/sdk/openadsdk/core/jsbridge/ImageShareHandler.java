/*
 * Shares an image sent from the page. processImage decodes the image string to a bitmap, shrinks
 * it to one sixth of each side, and passes it with the ad model's event tag and a mapped share
 * type to ScreenUtils.shareImage. Each failure is written into the returned JSON as code 1 with a
 * message, while a completed share returns an empty object. mapTypeCode turns the request's type
 * string into 2, 3 or the default 0.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.ComponentClient;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.component.utils.BitmapUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ImageShareHandler extends SyncHandler<JSONObject, JSONObject> {
    /**
     * May be null; processImage checks it only after a bitmap has been decoded, so an undecodable
     * image is reported before a missing model.
     */
    private AdModel renderInfo;

    public static void register(ComponentClient client, AdModel renderInfo) {
        ImageShareHandler handler = new ImageShareHandler(renderInfo);
        client.register(decrypt_string.decrypt(new int[]{45563, 137, 158, 139, 148, 137, 143, 171, 151, 154, 130, 154, 153, 151, 158, 168, 152, 137, 158, 158, 149, 136, 147, 148, 143}), handler);
    }

    /**
     * Private, so instances come only from register.
     */
    private ImageShareHandler(AdModel renderInfo) {
        this.renderInfo = renderInfo;
    }

    @Override
    public JSONObject invoke(JSONObject pa, Cancelable cb) throws Exception {
        return processImage(pa);
    }

    private JSONObject processImage(JSONObject pa) {
        LogUtils.log(decrypt_string.decrypt(new int[]{18776, 10, 61, 40, 55, 42, 44, 8, 52, 57, 33, 57, 58, 52, 61, 11, 59, 42, 61, 61, 54, 43, 48, 55, 44, 21, 61, 44, 48, 55, 60})
                , decrypt_string.decrypt(new int[]{46801, 163, 180, 161, 190, 163, 165, 129, 189, 176, 168, 176, 179, 189, 180, 130, 178, 163, 180, 180, 191, 162, 185, 190, 165, 241}));
        JSONObject result = new JSONObject();
        // A null request is answered at once with code 1, before any field is read.
        if (pa == null) {
            putResult(result, 1, decrypt_string.decrypt(new int[]{63896, 232, 249, 234, 249, 245, 235, 184, 241, 235, 184, 246, 237, 244, 244}));
            return result;
        }
        try {
            // optString gives an empty string for a missing key, which the decoder receives as is
            // and mapTypeCode maps to 0.
            String imageStr = pa.optString(decrypt_string.decrypt(new int[]{30194, 155, 159, 147, 149, 151}));
            String typeCodeStr = pa.optString(decrypt_string.decrypt(new int[]{19678, 170, 167, 174, 187}));

            Bitmap bitmap = BitmapUtils.decodeBitmap(imageStr);
            if (bitmap == null) {
                putResult(result, 1, decrypt_string.decrypt(new int[]{27999, 54, 50, 62, 56, 58, 29, 62, 44, 58, 105, 107, 127, 43, 48, 127, 29, 54, 43, 50, 62, 47, 127, 58, 45, 45, 48, 45}));
                return result;
            }
            if (renderInfo == null) {
                putResult(result, 1, decrypt_string.decrypt(new int[]{28145, 156, 144, 133, 148, 131, 152, 144, 157, 188, 148, 133, 144, 209, 152, 130, 209, 159, 132, 157, 157}));
                return result;
            }
            // Integer division: a 1080x1920 bitmap becomes 180x320, and a side shorter than 6
            // pixels becomes 0.
            Bitmap scaledBitmap = BitmapUtils.scaleBitmap(bitmap, bitmap.getWidth() / 6, bitmap.getHeight() / 6);

            Context context = AdSdkContext.getContext();
            ScreenUtils.shareImage(context, renderInfo, AdRuntimeUtils.getEventTag(renderInfo)
                    ,decrypt_string.decrypt(new int[]{43110, 22, 10, 7, 31, 7, 4, 10, 3, 57, 21, 14, 9, 17, 57, 21, 18, 7, 18, 19, 21}),
                    scaledBitmap, true, mapTypeCode(typeCodeStr));
        } catch (Throwable e) {
            // any failure is reported with code 1
            putResult(result, 1, String.valueOf(e));
        }
        return result;
    }

    /**
     * Writes the code and message under two fixed keys. A null target is ignored, and a failed put
     * is only logged with the message, which can leave the object with the code but no message.
     */
    private void putResult(JSONObject j, int code, String message) {
        if (j == null) {
            return;
        }
        try {
            j.put(decrypt_string.decrypt(new int[]{10005, 118, 122, 113, 112}), code);
            j.put(decrypt_string.decrypt(new int[]{11644, 31, 19, 24, 25, 49, 15, 27}), message);
        } catch (Exception e) {
            LogUtils.log(decrypt_string.decrypt(new int[]{4326, 180, 131, 150, 137, 148, 146, 182, 138, 135, 159, 135, 132, 138, 131, 181, 133, 148, 131, 131, 136, 149, 142, 137, 146, 171, 131, 146, 142, 137, 130}), message);
        }
    }

    /**
     * Only two exact, case-sensitive strings are recognised; null, empty or any other value gives
     * 0.
     */
    private int mapTypeCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return 0;
        }
        if (decrypt_string.decrypt(new int[]{26856, 158, 129, 140, 141, 135}).equals(code)) {
            return 2;
        } else if (decrypt_string.decrypt(new int[]{47924, 87, 85, 90, 66, 85, 71}).equals(code)) {
            return 3;
        } else {
            return 0;
        }
    }
}
