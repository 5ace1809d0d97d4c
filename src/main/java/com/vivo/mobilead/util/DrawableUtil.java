package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Loads the SDK's bundled images from the app's assets. An image that is not bundled comes back
 * as a small solid grey placeholder, so a view that shows it still shows something; only
 * {@link #getAssetDrawable} reports a missing image as null.
 */
public final class DrawableUtil {

    private static final int PLACEHOLDER_SIZE = 24;
    private static final int PLACEHOLDER_COLOR = Color.rgb(0x9E, 0x9E, 0x9E);

    private DrawableUtil() {
    }

    /** The decoded asset, or null when it is missing or can't be decoded. */
    private static Bitmap decodeAsset(Context context, String name) {
        if (context == null || name == null || name.isEmpty()) {
            return null;
        }
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap placeholder() {
        Bitmap bitmap = Bitmap.createBitmap(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PLACEHOLDER_COLOR);
        return bitmap;
    }

    public static Bitmap getBitmap(Context context, String name) {
        Bitmap bitmap = decodeAsset(context, name);
        return bitmap != null ? bitmap : placeholder();
    }

    public static Bitmap loadBitmap(Context context, String name) {
        return getBitmap(context, name);
    }

    public static Bitmap loadImage(Context context, String name) {
        return getBitmap(context, name);
    }

    public static Drawable getDrawable(Context context, String name) {
        return new BitmapDrawable(context.getResources(), getBitmap(context, name));
    }

    public static Drawable loadDrawable(Context context, String name) {
        return getDrawable(context, name);
    }

    public static Drawable loadAssetDrawable(Context context, String name) {
        return getDrawable(context, name);
    }

    /** The asset as a drawable, or null when it is not bundled. */
    public static Drawable getAssetDrawable(Context context, String name) {
        Bitmap bitmap = decodeAsset(context, name);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
