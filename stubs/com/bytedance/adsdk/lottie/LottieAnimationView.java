// Stand-in for the Lottie animation renderer (outside code; a renderer is not rebuilt). It keeps
// the animation source, progress, speed, delegates and replaced images that the template widgets
// hand it, and draws only the plain image view (no animation frames).
package com.bytedance.adsdk.lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

public class LottieAnimationView extends ImageView {
    /** Told of a click on a named layer. */
    public interface f {
        void u(String event);
    }

    /** Told of animation events: u when a marked frame is reached, f when it is left. */
    public interface u {
        void u(Map<String, Object> info);

        void f(Map<String, Object> info);
    }

    private String animationJson;
    private String animationUrl;
    private String imageFolder;
    private float progress;
    private float speed = 1f;
    private boolean loop;
    private boolean playing;
    private ImageAssetDelegate imageAssetDelegate;
    private uy textDelegate;
    private f clickListener;
    private u animListener;
    private final Map<String, Bitmap> images = new HashMap<>();

    public LottieAnimationView(Context context) {
        super(context);
    }

    public void setAnimation(String json) {
        this.animationJson = json;
    }

    public void setAnimationFromUrl(String url) {
        this.animationUrl = url;
    }

    public void setImageAssetsFolder(String folder) {
        this.imageFolder = folder;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
    }

    public float getProgress() {
        return progress;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void setImageAssetDelegate(ImageAssetDelegate delegate) {
        this.imageAssetDelegate = delegate;
    }

    public void setTextDelegate(uy delegate) {
        this.textDelegate = delegate;
    }

    public void setLottieClicklistener(f listener) {
        this.clickListener = listener;
    }

    public void setLottieAnimListener(u listener) {
        this.animListener = listener;
    }

    /** Replaces the image of an asset; returns the image it replaced. */
    public Bitmap updateBitmap(String assetId, Bitmap bitmap) {
        return images.put(assetId, bitmap);
    }

    /** The widget that hosts this view. */
    public void u(Object host) {
    }

    /** Whether the animation repeats. */
    public void u(boolean loop) {
        this.loop = loop;
    }

    /** Starts playing. */
    public void u() {
        playing = true;
    }

    public boolean isAnimating() {
        return playing;
    }
}
