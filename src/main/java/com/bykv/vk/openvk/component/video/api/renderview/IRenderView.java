package com.bykv.vk.openvk.component.video.api.renderview;

import android.view.View;

import com.bykv.vk.openvk.component.video.api.render.RenderCallback;

/** The view a player draws into; it tells its callback when its surface comes and goes. */
public interface IRenderView {
    View getView();

    void setRenderCallback(RenderCallback callback);
}
