package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import java.io.File;

/**
 * An image node (ImageView). Its src attribute is loaded through the context's image loader as
 * part of building (a preload: only cached images show).
 */
public class NativeImage extends NativeViewBase {
    protected static final int STR_ID_src = "src".hashCode();

    protected final ImageView mNative;
    private String mSrc;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new ImageView(context.forViewConstruction());
        mNative.setScaleType(ImageView.ScaleType.FIT_XY);
        __mNative = mNative;
    }

    public String getSrc() {
        return mSrc;
    }

    public void setSrc(String src) {
        mSrc = src;
        if (TextUtils.isEmpty(src) || mContext == null) {
            return;
        }
        mContext.getImageLoader().getBitmap(true, src, this, 0, 0, new ImageLoader.Listener() {
            @Override
            public void onImageLoadSuccess(Bitmap bitmap) {
                setBitmap(bitmap);
            }

            @Override
            public void onImageLoadSuccess(Drawable drawable) {
                setImageDrawable(drawable, false);
            }

            @Override
            public void onImageLoadSuccess(byte[] bytes, File file) {
            }

            @Override
            public void onImageLoadFailed() {
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        mNative.setImageBitmap(bitmap);
    }

    /** autoDim: take the drawable's own size as this node's auto dimensions. */
    public void setImageDrawable(Drawable drawable, boolean autoDim) {
        if (autoDim && drawable != null) {
            setAutoDimX(drawable.getIntrinsicWidth());
            setAutoDimY(drawable.getIntrinsicHeight());
        }
        mNative.setImageDrawable(drawable);
    }

    public Bitmap getBitmap() {
        Drawable drawable = mNative.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Override
    protected boolean setAttribute(int key, String value) {
        if (super.setAttribute(key, value)) {
            return true;
        }
        if (key != STR_ID_src) {
            return false;
        }
        if (Utils.isEL(value)) {
            mViewCache.put(this, key, value, ViewCache.TYPE_STRING);
        } else {
            setSrc(value);
        }
        return true;
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new NativeImage(context, viewCache);
        }
    }
}
