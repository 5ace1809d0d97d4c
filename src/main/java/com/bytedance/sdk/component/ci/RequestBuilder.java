package com.bytedance.sdk.component.ci;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.component.cache.CacheConfig;

import java.util.concurrent.ExecutorService;

/**
 * Options of one image load; an into call starts it.
 */
public interface RequestBuilder {
    RequestBuilder url(String url);

    RequestBuilder key(String key);

    RequestBuilder cacheConfig(CacheConfig config);

    RequestBuilder scaleType(ImageView.ScaleType scaleType);

    RequestBuilder config(Bitmap.Config config);

    RequestBuilder width(int width);

    RequestBuilder height(int height);

    RequestBuilder priority(int priority);

    RequestBuilder listener(ProcessListener listener);

    RequestBuilder fadeIn(boolean fadeIn);

    RequestBuilder cacheInMemory(boolean enable);

    RequestBuilder executor(ExecutorService executor);

    RequestBuilder filePath(String filePath);

    DataHandler into(ResponseCallback callback, int mode);

    DataHandler into(ResponseCallback callback);

    DataHandler into(ImageView imageView);

    RequestBuilder transformer(BitmapTransformer transformer);

    RequestBuilder placeholder(int resId);

    RequestBuilder error(int resId);

    RequestBuilder sync(boolean sync);

    RequestBuilder statusListener(StatusListener listener);
}
