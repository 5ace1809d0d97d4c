package com.valtevio.rhsdk.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.valtevio.rhsdk.YDLogger;

import java.util.Locale;

/**
 * Watches the media store for new images and tells its listener when one looks like a screenshot
 * (its path or name says so and it was added within the last few seconds).
 */
public class ScreenShotListenManager {
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏"};
    /** How recent an image must be to count, in seconds. */
    private static final long MAX_AGE_SECONDS = 10;

    private static ScreenShotListenManager instance;

    private final Context context;
    private OnScreenShotListener listener;
    private ContentObserver observer;
    private String lastPath;

    public interface OnScreenShotListener {
        void onShot(String imagePath);

        void onShotEvent();
    }

    private ScreenShotListenManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ScreenShotListenManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenShotListenManager(context);
        }
        return instance;
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public synchronized void startListen(Context ctx) {
        if (observer != null) {
            return;
        }
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkLatest(uri == null ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : uri);
            }
        };
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    private void checkLatest(Uri uri) {
        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_ADDED};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            String name = cursor.getString(1);
            long added = cursor.getLong(2);
            handle(path != null ? path : name, added, System.currentTimeMillis() / 1000);
        } catch (Exception e) {
            YDLogger.getInstance().e("screenshot query: " + e.getMessage());
        }
    }

    void handle(String path, long addedSeconds, long nowSeconds) {
        if (path == null || listener == null || path.equals(lastPath)) {
            return;
        }
        if (Math.abs(nowSeconds - addedSeconds) > MAX_AGE_SECONDS || !isScreenShot(path)) {
            return;
        }
        lastPath = path;
        listener.onShot(path);
        listener.onShotEvent();
    }

    static boolean isScreenShot(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
