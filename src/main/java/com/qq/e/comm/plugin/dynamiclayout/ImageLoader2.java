package com.qq.e.comm.plugin.dynamiclayout;

import android.widget.ImageView;

import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.image.ImageLoadListener;
import com.qq.e.comm.plugin.image.ImageResult;

/** Loads the images that rendered ad layouts name, through the plugin's image loader and cache. */
class ImageLoader2 implements com.qq.e.dl.ImageLoader2 {

    @Override
    public void load(final String url, final LoadCallback callback) {
        ImageLoader.getInstance().load(url, new ImageLoadListener() {
            @Override
            public void onLoaded(String loadedUrl, ImageView view, ImageResult result) {
                if (callback == null) {
                    return;
                }
                if (result == null || !result.isValid()) {
                    callback.onLoadFailed(url, ImageLoader.ERROR_DECODE, null);
                } else {
                    callback.onLoadSuccess(result.getFile(), result.getBitmap());
                }
            }

            @Override
            public void onLoadFailed(String failedUrl, int code, Exception e) {
                if (callback != null) {
                    callback.onLoadFailed(url, code, e);
                }
            }
        });
    }
}
