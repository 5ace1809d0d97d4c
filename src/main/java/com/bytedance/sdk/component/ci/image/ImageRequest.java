/*
 * Represents one image load, built by Builder and run as a queue of RequestHandler steps.
 * Builder.into copies the builder's settings into a new ImageRequest and calls load. load drains
 * the callbacks queue on the calling thread or on an executor, and reports each step to the
 * ProcessListener; steps can append more steps through addCallback or setNextHandler. Results
 * reach the caller through ForwardingCallback, which shows the bitmap on a still-matching
 * ImageView and picks the delivery thread from callbackMode. cancel sets a volatile flag that
 * stops the loop and cancels the submitted Future.
 */
package com.bytedance.sdk.component.ci.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bytedance.sdk.component.ci.BitmapTransformer;
import com.bytedance.sdk.component.cache.CacheConfig;
import com.bytedance.sdk.component.ci.CacheInfo;
import com.bytedance.sdk.component.ci.DataHandler;
import com.bytedance.sdk.component.ci.ImageResponse;
import com.bytedance.sdk.component.ci.ProcessListener;
import com.bytedance.sdk.component.ci.RequestBuilder;
import com.bytedance.sdk.component.ci.ResponseCallback;
import com.bytedance.sdk.component.ci.StatusListener;
import com.bytedance.sdk.component.ci.handler.ErrorHandler;
import com.bytedance.sdk.component.ci.handler.RequestHandler;
import com.bytedance.sdk.component.ci.handler.RequestPrepareHandler;
import com.bytedance.sdk.component.cache.lru.FileCacheConfig;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.common.decrypt_string;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

public class ImageRequest implements DataHandler {
    /**
     * Set only in the constructor, always to a ForwardingCallback wrapping the builder's callback,
     * never to the caller's callback directly.
     */
    private ResponseCallback loader;
    /**
     * Weak, so a pending load does not keep the view alive. get() may return null by the time a
     * result arrives.
     */
    private WeakReference<ImageView> targetView;
    private ImageView.ScaleType scaleType;
    private Bitmap.Config config;
    private int width;
    private int height;
    /**
     * Builder default is 1. A value of 3 makes ForwardingCallback skip setting the bitmap on the
     * view.
     */
    private int priority;
    private boolean fadeIn;
    private boolean cacheInMemory;
    private ProcessListener listener;
    private ResourceManager engine;
    private CacheConfig imageLoader;
    private int retryCount;
    private BitmapTransformer transformer;
    /**
     * The builder default of 5 posts callbacks to the main thread. Any other value calls the
     * delegate on whichever thread delivers the result.
     */
    private int callbackMode;
    private int errorResId;
    private int placeholderResId;
    private ExecutorService executor;
    /**
     * The step pipeline. The constructor seeds it, load's runnable polls steps from the head,
     * addCallback appends to the tail, and notifyError clears it.
     */
    private Queue<RequestHandler> callbacks = new LinkedBlockingQueue<>();
    /**
     * Defaults to true. Only setCacheEnabled changes it; the builder has no setting for it.
     */
    private boolean cacheEnabled = true;
    /**
     * Holds the cache key returned by getCacheKey and getUrl, not the fetch address. The fetch
     * address is imageUrl, taken from the builder's url.
     */
    private String url;
    private String imageUrl;
    /**
     * Set only when load submits to an executor. It stays null for synchronous runs, so cancel
     * then only sets the flag.
     */
    Future<?> future;
    private String key;
    private boolean enabled;
    private CacheInfo cache;
    private boolean synchronous;
    private ErrorResult requestListener;
    /**
     * Volatile because cancel may run on another thread while the pipeline loop reads the flag
     * between steps.
     */
    private volatile boolean cancelled;
    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private StatusListener animator;
    private Map<String, String> headers;

    private ImageRequest(Builder b) {
        imageUrl = b.url;
        loader = new ForwardingCallback(b.callback);
        targetView = new WeakReference<>(b.target);
        scaleType = b.scaleType;
        config = b.config;
        width = b.width;
        height = b.height;
        priority = b.priority;
        callbackMode = b.callbackMode;
        listener = b.listener;
        imageLoader = resolveImageLoader(b);
        // A non-empty builder key sets both key and cache key. setKey can tag the view only
        // because targetView is assigned above. Without a key, both stay null until setKey or
        // setUrl is called.
        if (!TextUtils.isEmpty(b.key)) {
            setKey(b.key);
            setUrl(b.key);
        }

        fadeIn = b.fadeIn;
        cacheInMemory = b.cacheInMemory;
        engine = b.engine;
        transformer = b.transformer;
        errorResId = b.errorResId;
        placeholderResId = b.placeholderResId;
        executor = b.executor;
        enabled = b.enabled;
        synchronous = b.synchronous;
        animator = b.animator;
        // Added last in the constructor, so the prepare step is the first one the pipeline polls.
        callbacks.add(new RequestPrepareHandler());
    }

    /**
     * Picks the cache config by precedence: an explicit builder cacheConfig; else, for a non-empty
     * filePath, FileCacheConfig.create for that file; else FileCacheConfig.getInstance(). Example:
     * cacheConfig null with filePath set gives the per-file config.
     */
    private CacheConfig resolveImageLoader(Builder b) {
        if (b.imageLoader != null) {
            return b.imageLoader;
        } else if (!TextUtils.isEmpty(b.filePath)) {
            return FileCacheConfig.create(new File(b.filePath));
        } else {
            return FileCacheConfig.getInstance();
        }

    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    @Override
    @ATSMethod(2)
    public String getImageUrl() {
        return imageUrl;
    }

    public ResponseCallback getLoader() {
        return loader;
    }

    @Override
    @ATSMethod(6)
    public String getCacheKey() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    @ATSMethod(7)
    public String getKey() {
        return key;
    }

    @Override
    @ATSMethod(8)
    public Bitmap.Config getBitmapConfig() {
        return config;
    }

    /**
     * Also tags the target view with the key. ForwardingCallback.matchesTag compares this tag, so
     * if the same view is later reused by a request with a different key, a late result from this
     * request is not shown on it.
     */
    public void setKey(String key) {
        if (targetView != null && targetView.get() != null) {
            targetView.get().setTag(R.id.component_ci_glide_image_tag_key, key);
        }
        this.key = key;
    }

    @Override
    @ATSMethod(5)
    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public Bitmap.Config getConfig() {
        return config;
    }

    @Override
    @ATSMethod(3)
    public int getWidth() {
        return width;
    }

    @Override
    @ATSMethod(4)
    public int getHeight() {
        return height;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isFadeIn() {
        return fadeIn;
    }

    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public CacheInfo getCache() {
        return cache;
    }

    public void setCache(CacheInfo cache) {
        this.cache = cache;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public ErrorResult getRequestListener() {
        return requestListener;
    }

    public void setRequestListener(ErrorResult requestListener) {
        this.requestListener = requestListener;
    }

    public ResourceManager getEngine() {
        return engine;
    }

    public CacheConfig getImageLoader() {
        return imageLoader;
    }

    /**
     * Refuses new steps once cancelled and returns false, so a cancelled pipeline cannot grow.
     * Otherwise the step goes to the tail and runs after those already queued.
     */
    public boolean addCallback(RequestHandler callback) {
        if (cancelled) {
            return false;
        }

        return callbacks.add(callback);
    }

    /** Queues the step that runs after the current one. */
    public void setNextHandler(RequestHandler handler) {
        addCallback(handler);
    }

    /** The url the bytes are fetched from. */
    public String getSource() {
        return imageUrl;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public StatusListener getAnimator() {
        return animator;
    }

    /**
     * Starts the pipeline and returns this, so into can hand the request back as a DataHandler.
     * With no engine nothing runs and the loader receives failure 1005. Exceptions thrown while
     * setting up or submitting are logged, not rethrown.
     */
    private DataHandler load() {
        try {
            if (engine != null) {
                ExecutorService layerProcessService = null;
                // The engine's executor is fetched only when no custom executor was given, and the
                // custom executor takes precedence when submitting below.
                if (executor == null) {
                    layerProcessService = engine.getExecutor();
                }
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each pass takes the next step and wraps it in onProcessStart and
                            // onProcessEnd. A step may queue further steps, so the loop ends only
                            // when the queue is empty or the request has been cancelled.
                            while (!cancelled) {
                                RequestHandler process = callbacks.poll();
                                if (process == null) {
                                    break;
                                }
                                if (listener != null) {
                                    listener.onProcessStart(process.getName(), ImageRequest.this);
                                }
                                process.process(ImageRequest.this);
                                if (listener != null) {
                                    listener.onProcessEnd(process.getName(), ImageRequest.this);
                                }
                            }
                            // The flag is checked again after the loop, so a cancel during the
                            // last step also reports code 1003 through notifyError.
                            if (cancelled) {
                                notifyError(1003, decrypt_string.decrypt(new int[]{65033, 106, 104, 103, 106, 108, 101, 108, 109}), null);
                            }
                        } catch (Throwable e2) {
                            // Any throwable from a step or a listener ends the pipeline with code
                            // 2000 and the throwable's message. notifyError discards the remaining
                            // steps.
                            notifyError(2000, e2.getMessage(), e2);
                            if (listener != null) {
                                listener.onProcessEnd(decrypt_string.decrypt(new int[]{59832, 221, 192, 219, 221, 200, 204, 209, 215, 214}), ImageRequest.this);
                            }
                        }
                    }
                };
                // Synchronous requests run the whole pipeline, listener calls included, on the
                // caller's thread before into returns.
                if (synchronous) {
                    runnable.run(); // current thread
                } else {

                    if (executor != null) {
                        // custom executor
                        future = executor.submit(runnable);
                    } else if (layerProcessService != null) {
                        // default executor
                        future = layerProcessService.submit(runnable);
                    }
                }
            } else if (loader != null) {
                // The failure goes through ForwardingCallback, so callbackMode still decides which
                // thread receives it.
                loader.onFailure(1005, decrypt_string.decrypt(new int[]{11254, 152, 153, 130, 214, 159, 152, 159, 130, 214, 215}), null);
            }
        } catch (Exception e1) {
            Log.e(decrypt_string.decrypt(new int[]{63326, 23, 51, 63, 57, 59, 12, 59, 47, 43, 59, 45, 42}), e1.getMessage());
        }

        return this;
    }

    /**
     * Runs an ErrorHandler step directly on this request, then empties the queue. Because clear
     * comes after the handler, any step the handler queues is discarded too.
     */
    private void notifyError(int code, String msg, Throwable throwable) {
        new ErrorHandler(code, msg, throwable).process(this);
        callbacks.clear();
    }

    @Override
    @ATSMethod(1)
    public boolean cancel() {
        cancelled = true;
        if (future != null) {
            return future.cancel(true);
        }
        return true;
    }

    /**
     * Returns the cache key, not the image address; getImageUrl and getSource give the fetch url.
     */
    public String getUrl() {
        return getCacheKey();
    }


    /**
     * Collects settings for one request, and each setter returns the builder for chaining. Each
     * into variant builds a new ImageRequest from the builder's current fields and starts it at
     * once, so reusing a builder carries earlier fields over.
     */
    public static class Builder implements RequestBuilder {
        private int errorResId;
        private ResponseCallback callback;
        private int placeholderResId;
        private ImageView.ScaleType scaleType;
        private Bitmap.Config config;
        private int width;
        private int height;
        private boolean fadeIn;
        private int priority = 1;
        private ImageView target;
        private ProcessListener listener;
        private CacheConfig imageLoader;
        /**
         * Stays 5 unless into(callback, mode) overrides it.
         */
        private int callbackMode = 5;
        private boolean cacheInMemory;
        private String url;
        private ResourceManager engine;
        private String key;
        private BitmapTransformer transformer;
        private ExecutorService executor;
        private String filePath;
        private boolean enabled;
        private StatusListener animator;
        private boolean synchronous;

        public Builder(ResourceManager engine) {
            this.engine = engine;
        }

        @Override
        @ATSMethod(4)
        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        @Override
        @ATSMethod(5)
        public RequestBuilder key(String key) {
            this.key = key;
            return this;
        }

        @Override
        @ATSMethod(6)
        public RequestBuilder cacheConfig(CacheConfig imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        @Override
        @ATSMethod(8)
        public RequestBuilder scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        @Override
        @ATSMethod(9)
        public RequestBuilder config(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        @Override
        @ATSMethod(10)
        public RequestBuilder width(int width) {
            this.width = width;
            return this;
        }

        @Override
        @ATSMethod(11)
        public RequestBuilder height(int height) {
            this.height = height;
            return this;
        }

        @Override
        @ATSMethod(12)
        public RequestBuilder priority(int priority) {
            this.priority = priority;
            return this;
        }

        @Override
        @ATSMethod(13)
        public RequestBuilder listener(ProcessListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        @ATSMethod(14)
        public RequestBuilder fadeIn(boolean fadeIn) {
            this.fadeIn = fadeIn;
            return this;
        }

        @Override
        @ATSMethod(15)
        public RequestBuilder cacheInMemory(boolean enable) {
            this.cacheInMemory = enable;
            return this;
        }

        @Override
        @ATSMethod(16)
        public RequestBuilder executor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        @Override
        @ATSMethod(7)
        public RequestBuilder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        @Override
        @ATSMethod(1)
        public DataHandler into(ResponseCallback callback, int mode) {
            this.callbackMode = mode;
            return into(callback);
        }

        @Override
        @ATSMethod(2)
        public DataHandler into(ResponseCallback callback) {
            this.callback = callback;
            return new ImageRequest(this).load();
        }

        @Override
        @ATSMethod(3)
        public DataHandler into(ImageView imageView) {
            this.target = imageView;
            return new ImageRequest(this).load();
        }

        @Override
        @ATSMethod(17)
        public RequestBuilder transformer(BitmapTransformer transformer) {
            this.transformer = transformer;
            return this;
        }

        @Override
        @ATSMethod(18)
        public RequestBuilder placeholder(int resId) {
            this.placeholderResId = resId;
            return this;
        }

        @Override
        @ATSMethod(19)
        public RequestBuilder error(int resId) {
            this.errorResId = resId;
            return this;
        }

        @Override
        @ATSMethod(20)
        public RequestBuilder sync(boolean sync) {
            this.synchronous = sync;
            return this;

        }

        @Override
        @ATSMethod(21)
        public RequestBuilder statusListener(StatusListener animator) {
            this.animator = animator;
            return this;

        }
    }

    /**
     * Wraps the caller's callback. On success it may first show the bitmap in the target view and
     * apply the transformer, then delivers the result on the main thread when callbackMode is 5,
     * or on the current thread otherwise.
     */
    private class ForwardingCallback implements ResponseCallback {

        private ResponseCallback delegate;

        public ForwardingCallback(ResponseCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        @ATSMethod(1)
        public void onSuccess(final ImageResponse result) {
            // The bitmap is captured and posted before the transformer runs, so the view receives
            // the untransformed bitmap even when the delegate gets a transformed one.
            final ImageView target = targetView.get();
            // a priority of 3 leaves the target view untouched
            if (target != null &&
                    priority != 3 &&
                    matchesTag(target) &&
                    (result.getResult() instanceof Bitmap)) {
                final Bitmap bitmap = (Bitmap) result.getResult();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        target.setImageBitmap(bitmap);
                    }
                });
            }
            // A transformer exception or a null transform result leaves the original bitmap in the
            // result passed to the delegate.
            try {
                if (transformer != null && (result.getResult() instanceof Bitmap)) {
                    Bitmap transformed = transformer.transform((Bitmap) (result.getResult()));
                    if (transformed != null) {
                        result.setResult(transformed);
                    }
                }
            } catch (Throwable e) {
                //ignore
            }
            // mode 5 delivers the callback on the main thread
            if (callbackMode == 5) {
                // postAtFrontOfQueue places the success callback ahead of queued main-thread
                // messages, which can include the setImageBitmap post above; onFailure uses a
                // plain post.
                mainHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onSuccess(result);
                        }
                    }
                });
            } else {
                if (delegate != null) {
                    delegate.onSuccess(result);
                }
            }
        }

        /**
         * False for a view with no tag. A null key never matches, because equals is called on the
         * non-null tag.
         */
        private boolean matchesTag(ImageView target) {
            if (target != null) {
                Object tag = target.getTag(R.id.component_ci_glide_image_tag_key);
                return tag != null && tag.equals(key);
            }

            return false;
        }

        @Override
        @ATSMethod(2)
        public void onFailure(final int code, final String message, final Throwable throwable) {
            // Failures skip the view and the transformer; only the delivery thread depends on
            // callbackMode.
            if (callbackMode == 5) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onFailure(code, message, throwable);
                        }
                    }
                });
            } else {
                if (delegate != null) {
                    delegate.onFailure(code, message, throwable);
                }
            }
        }
    }
}
