package com.qq.e.dl;

import java.io.File;

/**
 * Loads the image files that templates name by URL; the host hands one in through
 * DlContext.setRenderer.
 */
public interface ImageLoader2 {
    void load(String url, LoadCallback callback);

    interface LoadCallback {
        void onLoadSuccess(File file, Object image);

        void onLoadFailed(Object request, int reason, Exception e);
    }
}
