package com.vivo.ad.privacy;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ad's logo mark, reporting its clicks like ADWidget.
 */
public class LogoWidget extends ADWidget {

    public LogoWidget(Context context) {
        super(context);
    }

    public LogoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the layout's icon (from the cache) at the layout's size: at least its minimum width
     * and height (dp), moved by its margins (dp).
     */
    public void setDataToView(com.vivo.ad.model.AdLayoutInfo layoutInfo) {
        if (layoutInfo == null) {
            return;
        }
        android.graphics.Bitmap icon = com.vivo.mobilead.cache3.FileCacheManager.getInstance().getBitmap(layoutInfo.getIconUrl());
        if (icon != null) {
            setImageBitmap(icon);
        }
        int[] sizes = layoutInfo.computeSizes(0, 0);
        android.content.Context context = getContext();
        android.view.ViewGroup.MarginLayoutParams params = new android.view.ViewGroup.MarginLayoutParams(
                com.vivo.mobilead.util.DensityUtils.dip2px(context, sizes[0]),
                com.vivo.mobilead.util.DensityUtils.dip2px(context, sizes[1]));
        params.leftMargin = com.vivo.mobilead.util.DensityUtils.dip2px(context, sizes[2]);
        params.topMargin = com.vivo.mobilead.util.DensityUtils.dip2px(context, sizes[3]);
        setLayoutParams(params);
    }
}
