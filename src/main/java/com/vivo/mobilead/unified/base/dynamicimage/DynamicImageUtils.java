/*
 * Parses a bracketed four-value bounds string into a BoundsInfo, converts design units to pixels
 * through the VafContext's ViewManager, picks a base design size for each layout type, and turns
 * the screen or requested width into a scale factor. calcScale uses getSizeByType as the lower
 * limit for the width it scales by. findView maps a named virtual view to its native Android view.
 * All helpers are static and share no state, so they can be called in any order.
 */
package com.vivo.mobilead.unified.base.dynamicimage;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.model.BoundsInfo;
import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ScreenUtil;

public final class DynamicImageUtils {

    /**
     * Returns null when the text is null, lacks the expected opening and closing characters, does
     * not split into exactly four parts, or holds any part that fails to parse; the vafContext
     * argument is not read.
     */
    public static BoundsInfo parseLayoutBounds(VafContext vafContext, String boundsText) {
        String unitSuffix = decrypt_string.decrypt(new int[]{15259, 235, 227});
        BoundsInfo boundsInfo = null;
        if (boundsText == null) {
            return null;
        }
        String trim = boundsText.trim();
        if (!trim.startsWith(decrypt_string.decrypt(new int[]{35818, 177})) || !trim.endsWith(decrypt_string.decrypt(new int[]{6592, 157}))) {
            VVLog.e(decrypt_string.decrypt(new int[]{26443, 15, 50, 37, 42, 38, 34, 40, 24, 63, 50, 39, 46, 30, 63, 34, 39}), decrypt_string.decrypt(new int[]{4058, 180, 181, 250, 183, 187, 174, 185, 178, 250, 129, 135}));
        } else {
            // Drops the first and last characters, which are the wrapper checked above, then
            // splits the rest; the four parts are read in order as x, y, width and height.
            String[] split = trim.substring(1, trim.length() - 1).split(decrypt_string.decrypt(new int[]{11605, 121}));
            if (split.length != 4) {
                VVLog.e(decrypt_string.decrypt(new int[]{26443, 15, 50, 37, 42, 38, 34, 40, 24, 63, 50, 39, 46, 30, 63, 34, 39}), decrypt_string.decrypt(new int[]{12341, 89, 80, 91, 82, 65, 93, 21, 92, 91, 67, 84, 89, 92, 81, 84, 65, 80, 15}) + split.length);
            } else {
                float[] values = new float[split.length];
                // The unit is replaced only while TextUtils.isEmpty reports it empty, so once a
                // part sets it, the suffixes of later parts are parsed but do not change it.
                String unit = decrypt_string.decrypt(new int[]{49635});
                int i = 0;
                for (; i < split.length; i++) {
                    try {
                        if (split[i].endsWith(unitSuffix)) {
                            // Each recognised suffix is exactly two characters long, so only those
                            // two characters are cut off before parsing.
                            values[i] = Float.parseFloat(split[i].substring(0, split[i].length() - 2));
                            if (TextUtils.isEmpty(unit)) {
                                unit = unitSuffix;
                            }
                        } else {
                            String altUnitSuffix = decrypt_string.decrypt(new int[]{15211, 25, 27});
                            if (split[i].endsWith(altUnitSuffix)) {
                                values[i] = Float.parseFloat(split[i].substring(0, split[i].length() - 2));
                                if (TextUtils.isEmpty(unit)) {
                                    unit = altUnitSuffix;
                                }
                            } else {
                                // A part with neither suffix is parsed as a plain number and sets
                                // a third unit value.
                                values[i] = Float.parseFloat(split[i]);
                                if (TextUtils.isEmpty(unit)) {
                                    unit = decrypt_string.decrypt(new int[]{26977, 5, 17});
                                }
                            }
                        }
                    } catch (Exception e) {
                        // an unparsable value stops parsing and the bounds are rejected below
                        break;
                    }
                }
                // The index falls short only when the loop broke on a parse exception; for
                // example, the parts "1", "2", "x", "4" stop at i = 2, so null is returned.
                if (i != split.length) {
                    return null;
                }
                BoundsInfo bounds = new BoundsInfo();
                bounds.setX(values[0]);
                bounds.setY(values[1]);
                bounds.setWidth(values[2]);
                bounds.setHeight(values[3]);
                bounds.setUnit(unit);
                return bounds;
            }
        }
        // Still null here, so both logged rejection paths return null.
        return boundsInfo;
    }

    /**
     * Without a context or a view manager, the value is truncated unconverted, so 12.7 gives 12;
     * otherwise ViewManager.rp2px does the conversion.
     */
    public static int dpToPx(VafContext vafContext, double d) {
        if (null == vafContext) {
            return (int) d;
        }
        ViewManager viewManager = vafContext.getViewManager();
        return null != viewManager ? viewManager.rp2px(d) : (int) d;
    }

    /**
     * Gives base width and height pairs in dp for types 1 to 7; unknown types get 240x210, the
     * same as types 5 and 6, and only type 7 is taller than it is wide.
     */
    public static int[] getSizeByType(int type) {
        int[] defaultSize = {240, 210};
        switch (type) {
            case 1:
                return new int[]{240, 173};
            case 2:
                return new int[]{240, 125};
            case 3:
                return new int[]{240, 100};
            case 4:
                return new int[]{240, 100};
            case 5:
                return new int[]{240, 210};
            case 6:
                return new int[]{240, 210};
            case 7:
                return new int[]{131, 292};
            default:
                return defaultSize;
        }
    }

    /**
     * For example, with a 400dp screen and no express width set (-1), the width is 360, which is
     * at most 400, so the scale width becomes max(360, 240) = 360, and a 360dp base width gives
     * 1.0. With an express width of 200 and type 1, the width is raised to 240, giving about
     * 0.667. An express width wider than the screen keeps the screen width.
     */
    public static float calcScale(AdParams adParams, Context context, int type) {
        if (adParams == null || context == null) {
            return 1.0f;
        }
        int screenWidthDp = DensityUtils.px2dip(context, ScreenUtil.getScreenWidth(context));
        // A zero width returns the unscaled factor rather than a scale of zero.
        if (screenWidthDp == 0) {
            return 1.0f;
        }
        int[] sizeByType = getSizeByType(type);
        int width = 360;
        if (adParams != null && adParams.getNativeExpressWidth() != -1) {
            width = adParams.getNativeExpressWidth();
        }
        if (width <= screenWidthDp) {
            screenWidthDp = width < sizeByType[0] ? sizeByType[0] : width;
        }
        int baseWidthDp = DensityUtils.px2dip(context, ScreenUtil.getBaseWidth(context));
        // Divides by 360 when the base width is not positive, which avoids a division by zero.
        return ((float) screenWidthDp) / (baseWidthDp > 0 ? baseWidthDp : 360);
    }

    /**
     * Returns null for a null root, an empty name or a name with no match.
     */
    public static View findView(ViewBase viewBase, String name) {
        ViewBase found;
        if (viewBase == null || TextUtils.isEmpty(name) || (found = viewBase.findViewBaseByName(name)) == null) {
            return null;
        }
        return found.getNativeView();
    }
}
