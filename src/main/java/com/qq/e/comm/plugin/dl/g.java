/*
 * Loads images for the layout engine. load() only passes sources that start with one of two
 * prefixes to the shared ImageLoader. loadData() also decodes other strings as resources, decodes
 * File objects directly, and hands any other object to the callback as already loaded. ImageLoader
 * results reach the caller's LoadCallback through CallbackAdapter.
 */
package com.qq.e.comm.plugin.dl;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ResourceUtil;
import com.qq.e.comm.plugin.image.ImageLoadListener;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.image.ImageResult;

import java.io.File;

/**
 * 图片加载器
 */
class g implements com.qq.e.dl.ImageLoader2 {
    /**
     * Adapts ImageLoadListener to LoadCallback. A null callback turns every event into a no-op.
     */
    private static class CallbackAdapter implements ImageLoadListener {
        private final LoadCallback callback;

        CallbackAdapter(LoadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLoadFailed(String source, int what, Exception e) {
            if (null == callback) {
                return;
            }
            callback.onLoadFailed(source, what, e);
        }

        @Override
        public void onLoaded(String source, ImageView view, ImageResult loaded) {
            if (null == callback || null == loaded) {
                return;
            }
            // The decoded bitmap is delivered. A null result is dropped, so the callback is never
            // told.
            Object result = loaded.getBitmap();
            if (null == result) {
                return;
            }
            // The file reported is the loaded one, not the source argument.
            callback.onLoadSuccess(loaded.getFile(), result);
        }
    }

    private void loadSource(String source, final LoadCallback callback) {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        // A source with either prefix is loaded by ImageLoader with no target view. Any other
        // source is decoded on the spot as a resource, and a failed decode tells the callback
        // nothing.
        if (source.startsWith(decrypt_string.decrypt(new int[]{62272, 40, 52, 52, 48, 122, 111, 111})) || source.startsWith(decrypt_string.decrypt(new int[]{40494, 70, 90, 90, 94, 93, 20, 1, 1}))) {
            ImageLoader.getInstance().load(source, null, new g.CallbackAdapter(callback));
        } else {
            Bitmap bitmap = ResourceUtil.decodeBitmap(source);
            if (null != bitmap) {
                callback.onLoadSuccess(null, bitmap);
            }
        }
    }

    /**
     * Chooses by type. Null data is neither String nor File, so it reaches onLoadSuccess as a null
     * result with a null file.
     */
    public void loadData(Object data, LoadCallback callback) {
        if (data instanceof String) {
            String source = (String) data;
            loadSource(source, callback);
        } else if (data instanceof File) {
            File file = (File) data;
            Bitmap bitmap = com.qq.ads.comm.plugin.util.ImageLoader2.loadImageNoForce(file, null);
            if (null != bitmap) {
                callback.onLoadSuccess(file, bitmap);
            } else {
                // The failure names the file itself as its source and gives
                // ImageLoader.ERROR_DECODE as the reason.
                callback.onLoadFailed(file, ImageLoader.ERROR_DECODE, null);
            }
        } else {
            callback.onLoadSuccess(null, data);
        }
    }

    @Override
    public void load(String source, LoadCallback callback) {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        // Unlike loadSource, a source without either prefix is not decoded as a resource. It is
        // dropped, and the callback never hears of it.
        if (!source.startsWith(decrypt_string.decrypt(new int[]{39049, 225, 253, 253, 249, 179, 166, 166})) && !source.startsWith(decrypt_string.decrypt(new int[]{21513, 97, 125, 125, 121, 122, 51, 38, 38}))) {
            return;
        }
        ImageLoader.getInstance().load(source, new g.CallbackAdapter(callback), true);
    }
}
