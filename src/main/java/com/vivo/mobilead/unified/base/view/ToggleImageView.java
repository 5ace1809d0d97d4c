/*
 * Image view that switches between two visual states and carries two text labels. Each state is
 * drawn from index 0 or 1 of either a bitmap pair given to setFrames or a pair of drawable
 * resource ids. Bitmaps take priority when both are present. Each show method sizes the view's
 * auto dimensions to the chosen image before displaying it. The labels arrive through
 * setAttribute, using keys resolved from the StringLoader in the constructor.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.common.decrypt_string;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

public class ToggleImageView extends NativeImage {

    private String firstLabel;
    private String secondLabel;
    private int firstLabelId;
    private int secondLabelId;
    /**
     * Drawable resource ids, consulted only when frames is not a two-element array; both show
     * methods require exactly two entries.
     */
    private int[] drawableIds;
    private Bitmap[] frames;

    public ToggleImageView(VafContext c, ViewCache cache) {
        super(c, cache);
        StringLoader stringLoader = c.getStringLoader();
        firstLabelId = stringLoader.getStringId(
                decrypt_string.decrypt(new int[]{2556,143,136,157,136,153,205,175,142,159}), false);
        secondLabelId = stringLoader.getStringId(decrypt_string.decrypt(new int[]{54323,64,71,82,71,86,1,96,65,80}), false);
    }

    /**
     * Returns null until a matching label attribute has been parsed.
     */
    public String getFirstLabel() {
        return firstLabel;
    }

    public String getSecondLabel() {
        return secondLabel;
    }

    public void showFirstState() {
        // setFrames only accepts two-element arrays, so this check mainly guards against frames
        // still being null.
        if (frames != null && frames.length == 2) {
            setAutoDimX(frames[0].getWidth());
            setAutoDimY(frames[0].getHeight());
            setBitmap(frames[0]);
        } else if (drawableIds!=null && drawableIds.length==2) {
            // Each lookup is null-checked in turn. If the context, resources or drawable is
            // missing, the view keeps whatever image it already shows.
            Context context = mContext.forViewConstruction();
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    // Resources.getDrawable throws Resources.NotFoundException when the id does
                    // not exist.
                    Drawable drawable = resources.getDrawable(drawableIds[0]);
                    if (drawable != null) {
                        setAutoDimX(drawable.getIntrinsicWidth());
                        setAutoDimY(drawable.getIntrinsicHeight());
                        setImageDrawable(drawable, false);
                    }
                }
            }
        }
    }

    public void showSecondState() {
        // Mirrors showFirstState, using index 1 of the same source.
        if (frames != null && frames.length == 2) {
            setAutoDimX(frames[1].getWidth());
            setAutoDimY(frames[1].getHeight());
            setBitmap(frames[1]);
        } else if (drawableIds!=null && drawableIds.length==2) {
            Context context = mContext.forViewConstruction();
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    Drawable drawable = resources.getDrawable(drawableIds[1]);
                    if (drawable != null) {
                        setAutoDimX(drawable.getIntrinsicWidth());
                        setAutoDimY(drawable.getIntrinsicHeight());
                        setImageDrawable(drawable, false);
                    }
                }
            }
        }
    }

    @Override
    protected boolean setAttribute(int key, String value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            ret = true;
            // Labels are stored as given, with no expression check, and are only exposed through
            // the getters.
            if (key == firstLabelId) {
                firstLabel = value;
            } else if (key == secondLabelId) {
                secondLabel = value;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Null arrays, or arrays not exactly two long, are ignored and the previous frames are kept.
     * For example, passing three bitmaps changes nothing. An accepted array is kept by reference.
     */
    public void setFrames(Bitmap[] frames) {
        if (frames!=null && frames.length==2) {
            this.frames = frames;
        }
    }

    /**
     * Factory that the framework calls to create a ToggleImageView for each parsed node.
     */
    public static class ToggleImageViewBuilder implements IBuilder {
        @Override
        public ViewBase build(VafContext c, ViewCache cache) {
            return new ToggleImageView(c, cache);
        }
    }
}
