package com.zk.adengine.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zk.adengine.lk_interfaces.BitmapElement;
import com.zk.adengine.lk_sdkwrapper.AdSdkBridge;

import java.util.HashMap;

/**
 * Decodes a layout's image files once each and hands out the same element for the same file and
 * scale. A missing or unreadable file gives an element without a bitmap.
 */
public class BitmapPool {
    private final HashMap<String, Element> cache = new HashMap<String, Element>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int screenWidth;
    private int screenHeight;
    private int screenType;
    private AdSdkBridge host;

    private final Runnable trim = new Runnable() {
        @Override
        public void run() {
            clearCache();
        }
    };

    private static final class Element implements BitmapElement {
        private Bitmap bitmap;

        Element(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public int getWidth() {
            return bitmap != null ? bitmap.getWidth() : 0;
        }

        @Override
        public int getHeight() {
            return bitmap != null ? bitmap.getHeight() : 0;
        }
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public void setScreenType(int type) {
        screenType = type;
    }

    public void setHost(AdSdkBridge host) {
        this.host = host;
    }

    /** The image at path, scaled by scale (1 keeps its pixel size). */
    public synchronized BitmapElement loadBitmap(String path, float scale, int screenType) {
        String key = path + "@" + scale;
        Element element = cache.get(key);
        if (element == null) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null && scale > 0 && scale != 1f) {
                int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
                int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
            element = new Element(bitmap);
            cache.put(key, element);
        }
        return element;
    }

    public BitmapElement createBitmap(int width, int height, Bitmap.Config config) {
        return new Element(Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), config));
    }

    /** Forgets the decoded files after delay ms; elements already handed out keep their bitmap. */
    public void schedule(long delay) {
        handler.removeCallbacks(trim);
        handler.postDelayed(trim, delay);
    }

    public synchronized void clearCache() {
        cache.clear();
    }

    public synchronized void release() {
        handler.removeCallbacks(trim);
        for (Element element : cache.values()) {
            if (element.bitmap != null) {
                element.bitmap.recycle();
                element.bitmap = null;
            }
        }
        cache.clear();
        host = null;
    }
}
