package com.vivo.mobilead.unified.base.view;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;

/**
 * A template text slot (type 8007) that shows one fact of the ad: mode 3 its title, mode 4 its
 * app's name (the title when it names no app).
 */
public class AdItemView extends NativeText {
    public static final int MODE_TITLE = 3;
    public static final int MODE_APP_NAME = 4;

    private int mode = MODE_TITLE;
    private AdInfo adInfo;

    public AdItemView(VafContext context, ViewCache cache) {
        super(context, cache);
    }

    public void setMode(int mode) {
        this.mode = mode;
        show();
    }

    public void setAd(AdInfo adInfo) {
        this.adInfo = adInfo;
        show();
    }

    private void show() {
        if (adInfo == null) {
            return;
        }
        String text = mode == MODE_APP_NAME ? adInfo.getAppName() : null;
        setText(TextUtils.isEmpty(text) ? adInfo.getTitle() : text);
    }

    public static class AdItemViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new AdItemView(context, cache);
        }
    }
}
