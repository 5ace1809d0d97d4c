package com.bykv.vk.openvk.component.video.api.render;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

/** Surface events of a render view (a SurfaceView's holder or a TextureView's texture). */
public interface RenderCallback {
    RenderHost getRenderHost();

    void onSurfaceCreated(RenderHost host, SurfaceHolder holder);

    void onSurfaceDestroyed(RenderHost host, SurfaceHolder holder);

    void onSurfaceChanged(RenderHost host, SurfaceHolder holder, int format, int width, int height);

    void onSurfaceTextureAvailable(RenderHost host, SurfaceTexture surface);

    void onSurfaceTextureDestroyed(RenderHost host, SurfaceTexture surface);
}
