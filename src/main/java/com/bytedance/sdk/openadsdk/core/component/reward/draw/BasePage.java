package com.bytedance.sdk.openadsdk.core.component.reward.draw;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * One page of a paged reward layout (a swiper or draw page): the ad it shows, its view, and
 * whether it is the page on screen.
 */
public abstract class BasePage {

    protected final Context context;
    protected final AdModel adModel;
    protected final FrameLayout view;
    protected boolean active;
    protected boolean destroyed;

    protected BasePage(Context context, AdModel adModel) {
        this.context = context;
        this.adModel = adModel;
        this.view = new FrameLayout(context);
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public View getView() {
        return view;
    }

    public boolean isActive() {
        return active;
    }

    /** The page comes on screen (true) or leaves it. */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void pause() {
    }

    public void resume() {
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        active = false;
        view.removeAllViews();
    }
}
