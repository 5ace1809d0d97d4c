package com.vivo.mobilead.unified.base.touch.view;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

/** The ad's picture in a template (type 8001): an image node the slide and click paths watch. */
public class AdImageView extends NativeImage {

    public AdImageView(VafContext context, ViewCache cache) {
        super(context, cache);
    }

    public static class AdImageViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new AdImageView(context, cache);
        }
    }
}
