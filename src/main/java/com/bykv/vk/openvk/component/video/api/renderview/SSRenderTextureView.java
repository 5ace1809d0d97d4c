package com.bykv.vk.openvk.component.video.api.renderview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

import com.bykv.vk.openvk.component.video.api.render.RenderCallback;

/** A TextureView render view: hands its texture to the callback as it becomes available. */
public class SSRenderTextureView extends TextureView implements IRenderView, TextureView.SurfaceTextureListener {
    private RenderCallback callback;

    public SSRenderTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setRenderCallback(RenderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (callback != null) {
            callback.onSurfaceTextureAvailable(callback.getRenderHost(), surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (callback != null) {
            callback.onSurfaceTextureDestroyed(callback.getRenderHost(), surface);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
