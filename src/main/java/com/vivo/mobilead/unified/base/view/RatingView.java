/*
 * Adapts a RatingNative star-rating view to the virtual-view framework. The constructor resolves
 * five attribute-name ids through the context's StringLoader. The setAttribute and setRPAttribute
 * overloads fill the fields by matching incoming keys against those ids. onParseValueFinished then
 * pushes the collected values, scaled, into the native view. Each overload defers to the
 * superclass first and handles only keys the superclass left unclaimed.
 */
package com.vivo.mobilead.unified.base.view;

import com.common.decrypt_string;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;

public class RatingView extends NativeViewBase {

    private RatingNative nativeRating;

    private int ratingWidth;
    private int ratingHeight;
    private int ratingDivider;
    /**
     * Rating defaults to 4 and mode to 1 until attributes override them; none of these fields
     * reach the native view before onParseValueFinished.
     */
    private float rating = 4f;
    private int ratingMode = 1;

    /**
     * Attribute-name ids, resolved once in the constructor; the setters compare incoming keys
     * against them.
     */
    private int widthStringId;
    private int heightStringId;
    private int dividerStringId;
    private int ratingStringId;
    private int modeStringId;


    public RatingView(VafContext c, ViewCache cache) {
        super(c, cache);
        nativeRating = new RatingNative(c.forViewConstruction());
        __mNative = nativeRating;
        nativeRating.setDynamicCondition(c.getDynamicCondition());
        nativeRating.setViewBase(this);

        StringLoader stringLoader = c.getStringLoader();
        widthStringId = stringLoader.getStringId(decrypt_string.decrypt(new int[]{30733,127,108,121,100,99,106,90,100,105,121,101}), false);
        heightStringId = stringLoader.getStringId(decrypt_string.decrypt(new int[]{63258,104,123,110,115,116,125,82,127,115,125,114,110}), false);
        dividerStringId = stringLoader.getStringId(decrypt_string.decrypt(new int[]{12932,246,229,240,237,234,227,192,237,242,237,224,225,246}), false);
        ratingStringId = stringLoader.getStringId(decrypt_string.decrypt(new int[]{35567,156,138,131,138,140,155,138,139,189,142,155,134,129,136,172,128,154,129,155}), false);
        modeStringId = stringLoader.getStringId(decrypt_string.decrypt(new int[]{39918,156,143,154,135,128,137,163,129,138,139}), false);
    }

    @Override
    public void onParseValueFinished(float scale) {
        super.onParseValueFinished(scale);
        nativeRating.setClickArea(mClickArea);
        // Width is multiplied by the scale argument, while height and divider use mScaleFactor.
        // The int cast truncates, so a width of 30 with a scale of 1.25 gives 37.
        nativeRating.setRatingWidth((int) (ratingWidth * scale));
        nativeRating.setRatingHeight((int) (ratingHeight * mScaleFactor));
        nativeRating.setRatingDivider((int) (ratingDivider * mScaleFactor));
        nativeRating.setRatingMode(ratingMode);
        nativeRating.setRating(rating);
    }

    @Override
    protected boolean setAttribute(int key, String value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            ret = true;
            if (key == widthStringId) {
                // Only expression strings are cached in the view cache for later evaluation. Any
                // other string for these keys still returns true, but leaves the field unchanged.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, widthStringId, value, 1);
                }
            } else if (key == heightStringId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, heightStringId, value, 1);
                }
            } else if (key == dividerStringId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, dividerStringId, value, 1);
                }
            } else if (key == ratingStringId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, ratingStringId, value, 1);
                }
            } else {
                ret = false;
            }
        }

        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            ret = true;
            // Values in rp units are converted with rp2px. Mode and rating are not accepted here,
            // so those keys return false.
            if (key == widthStringId) {
                ratingWidth = rp2px(value);
            } else if (key == heightStringId) {
                ratingHeight = rp2px(value);
            } else if (key == dividerStringId) {
                ratingDivider = rp2px(value);
            } else {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    protected boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            ret = true;
            if (key == widthStringId) {
                // Integer sizes are treated as dp and converted to pixels immediately.
                // onParseValueFinished applies the scale factor on top of that.
                ratingWidth = Utils.dp2px(value);
            } else if (key == heightStringId) {
                ratingHeight = Utils.dp2px(value);
            } else if (key == dividerStringId) {
                ratingDivider = Utils.dp2px(value);
            } else if (key == modeStringId) {
                // the mode is stored but still reported as unhandled
                ratingMode = value;
                ret = false;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    protected boolean setAttribute(int key, float value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            ret = true;
            if (key == widthStringId) {
                ratingWidth = Utils.dp2px(value);
            } else if (key == heightStringId) {
                ratingHeight = Utils.dp2px(value);
            } else if (key == dividerStringId) {
                ratingDivider = Utils.dp2px(value);
            } else if (key == ratingStringId) {
                // The rating can only be set through the float overload and is stored unconverted,
                // for example 3.5 stays 3.5.
                rating = value;
            } else {
                ret = false;
            }
        }
        return ret;
    }


    /**
     * Factory that the framework calls to create a RatingView for each parsed node.
     */
    public static class RatingViewBuilder implements IBuilder {
        @Override
        public ViewBase build(VafContext c, ViewCache cache) {
            return new RatingView(c, cache);
        }
    }

}
