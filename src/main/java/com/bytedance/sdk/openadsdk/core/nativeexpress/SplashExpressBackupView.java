package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bykv.vk.openvk.component.video.api.player.IVideoPlayer;
import com.bykv.vk.openvk.component.video.api.player.listener.VideoAdLoadListener;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.image.VideoResponse;

/**
 * The native (backup) view of a splash express ad, drawn into the express view when its template
 * isn't rendered: the ad's title and description over the express view's media container.
 */
public class SplashExpressBackupView extends FrameLayout {
    private NativeExpressView expressView;
    private VideoResponse response;

    public SplashExpressBackupView(Context context) {
        super(context);
    }

    /** Shows the ad's content inside container, which keeps its media (video) container. */
    public void bind(VideoResponse response, AdModel adModel, NativeExpressView container) {
        this.response = response;
        this.expressView = container;
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.setBackgroundColor(0x99000000);
        if (adModel != null) {
            addText(texts, adModel.getTitle(), 18);
            addText(texts, adModel.getDescription(), 14);
        }
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        container.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void addText(LinearLayout parent, String text, int sizeSp) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        parent.addView(view);
    }

    /** The player of the express view this backup is drawn into. */
    public IVideoPlayer getVideoController() {
        return expressView != null ? expressView.getVideoController() : null;
    }

    public void setVideoAdListener(VideoAdLoadListener listener) {
        if (expressView != null) {
            expressView.setVideoAdListener(listener);
        }
    }
}
