/*
 * Handles a click on a live-room ad by passing the ad's live status, link and title to
 * LiveManager. It first sends them as a view update plus event, and if that does not succeed it
 * sends a plainer event with just the link and title. The status is read from the ad at
 * construction and again after each report, so a value from setStatus lasts only until the next
 * handle. The shared params map receives the remaining-time value decoded from the event result.
 */
package com.bytedance.sdk.openadsdk.core.deeplink;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.interaction.handler.chain.ActionHandler;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播间状态操作
 */
public class LiveStateHandler implements ActionHandler {

    private Map<String, Object> params;
    private View view;
    private int status;
    private Context context;
    private String url;
    private AdModel ad;
    private String title;

    private ActionHandler delegate;

    public LiveStateHandler(AdModel ad, Context context, String url, String title) {
        this.ad = ad;
        this.context = context;
        this.url = url;
        this.title = title;
        refreshStatus();
    }

    @Override
    public boolean handle(Map<String, Object> data) {
        // refreshStatus runs after the report so that the next call sees the ad's current status,
        // whatever happened here.
        boolean okay = reportLiveState();
        refreshStatus();
        if (okay) {
            return true;
        }

        // Fallback path: the title is added only when non-empty, while reportLiveState adds any
        // non-null title, even an empty one.
        Map<String, Object> map = new HashMap<String, Object>(2);
        map.put(decrypt_string.decrypt(new int[]{60752, 53, 38, 53, 62, 36, 15, 36, 49, 55}), url);
        if (!TextUtils.isEmpty(title)) {
            map.put(decrypt_string.decrypt(new int[]{54402, 230, 242, 227, 221, 246, 227, 229}), title);
        }

        int r = LiveManager.getInstance().handleEvent(this.context, this.ad, map);
        // Only the low byte is the result code, and zero means the event was handled.
        if ((r & 0xFF) == 0) {
            return true;
        }
        if (delegate != null) {
            return delegate.handle(data);
        }
        return false;
    }

    private boolean reportLiveState() {
        // A status below 2, including the -1 used when there is no ad, skips the report entirely.
        if (status < 2) {
            return false;
        }
        Map<String, Object> map = new HashMap<String, Object>(2);

        // The status itself goes into the map only for codes 101 to 103; other codes of 2 or more
        // still report the link and title.
        if (isLiveStatusCode(status)) {
            map.put(decrypt_string.decrypt(new int[]{58761, 229, 224, 255, 236, 214, 250, 232, 232, 250, 214, 249, 232, 251, 232, 228, 214, 224, 231, 253, 236, 251, 232, 234, 253, 224, 230, 231, 214, 253, 240, 249, 236}), status);
        }

        map.put(decrypt_string.decrypt(new int[]{3833, 156, 143, 156, 151, 141, 166, 141, 152, 158}), url);
        if (this.title != null) {
            map.put(decrypt_string.decrypt(new int[]{56856, 124, 104, 121, 71, 108, 121, 127}), this.title);
        }

        // Created on demand so that updateView and the remaining-time put below always get a map.
        if (this.params == null) {
            this.params = new HashMap<String, Object>();
        }
        LiveManager.getInstance().updateView(this.view, ad.getLiveTemplate(), map, this.params);

        // 低 8 位是结果码，次 8 位是附加数值
        int r = LiveManager.getInstance().handleEvent(this.context, this.ad, map);
        int m = r & 0xFF;
        // Example: r = 0x0500 gives m = 0 (success) and leftTime = 5, while r = 0x0301 gives a
        // failure but still stores leftTime 3.
        int leftTime = (r & 0xFF00) >> 8;
        if (leftTime > 0) {
            params.put(decrypt_string.decrypt(new int[]{19160, 187, 180, 177, 187, 179, 135, 171, 185, 185, 171, 135, 185, 187, 172, 177, 183, 182}), leftTime);
        }
        return (m == 0);
    }


    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    private void refreshStatus() {
        if (ad != null) {
            status = ad.getLiveStatusCode();
        } else {
            status = -1;
        }
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public void setView(View martialView) {
        this.view = martialView;
    }

    private boolean isLiveStatusCode(int code) {
        switch (code) {
            case 101:
            case 102:
            case 103:
                return true;
        }
        return false;
    }
}
