package com.vivo.advv.vaf.virtualview.Helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.io.File;

/** How image nodes get their pictures: the host's adapter loads them; the listener hears the outcome. */
public class ImageLoader {

    /** Hears one image load. */
    public interface Listener {
        void onImageLoadSuccess(Bitmap bitmap);

        void onImageLoadSuccess(Drawable drawable);

        /** Raw data (animated or binary asset) as bytes or a cached file. */
        void onImageLoadSuccess(byte[] bytes, File file);

        void onImageLoadFailed();
    }

    /** The host's image source. */
    public interface IImageLoaderAdapter {
        /** Whether src can be shown (for a preload: whether it is cached). */
        boolean checkExist(String src, ViewBase view);

        /** Loads src at most maxWidth x maxHeight px (0: any); preload takes only what is cached. */
        void getBitmap(boolean preload, String src, ViewBase view, int maxWidth, int maxHeight, Listener listener);

        /** A blurred copy, the bitmap first reduced by scale. */
        void getBlurBitmap(Bitmap bitmap, ViewBase view, float scale, int radius, Listener listener);
    }

    /** An adapter whose every source exists and whose blur hands the bitmap back unchanged. */
    public abstract static class DefaultImageLoaderAdapter implements IImageLoaderAdapter {
        @Override
        public boolean checkExist(String src, ViewBase view) {
            return true;
        }

        @Override
        public void getBlurBitmap(Bitmap bitmap, ViewBase view, float scale, int radius, Listener listener) {
            if (listener != null) {
                listener.onImageLoadSuccess(bitmap);
            }
        }
    }

    private IImageLoaderAdapter adapter;

    public void setImageLoaderAdapter(IImageLoaderAdapter adapter) {
        this.adapter = adapter;
    }

    /** Loads src for view; without an adapter, or when the source is missing, the listener hears a failure. */
    public void getBitmap(boolean preload, String src, ViewBase view, int maxWidth, int maxHeight, Listener listener) {
        if (adapter != null && adapter.checkExist(src, view)) {
            adapter.getBitmap(preload, src, view, maxWidth, maxHeight, listener);
        } else if (listener != null) {
            listener.onImageLoadFailed();
        }
    }
}
