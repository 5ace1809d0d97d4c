/*
 * Wraps a ProgressNative so the virtual-view framework can drive a progress bar. The constructor
 * builds the native view, registers it as the framework's native handle and links it back to this
 * wrapper. setAttribute records a colour key, and onParseValueFinished pushes the current colour
 * into the native view.
 */
package com.vivo.mobilead.unified.base.view;

import android.graphics.Color;

import com.common.decrypt_string;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class ProgressView extends NativeViewBase {

    private ProgressNative nativeView;
    /**
     * Default colour, parsed once per instance when it is built; a colour attribute replaces it.
     */
    private int color = Color.parseColor(
            decrypt_string.decrypt(new int[]{60476,31,8,9,10,122,122,122}));

    public ProgressView(VafContext c, ViewCache cache) {
        super(c, cache);
        nativeView = new ProgressNative(c.forViewConstruction());
        __mNative = nativeView;
        nativeView.setDynamicCondition(c.getDynamicCondition());
        nativeView.setViewBase(this);
    }

    public void setProgress(float progress) {
        nativeView.setProgress(progress);
    }

    @Override
    public void onParseValueFinished(float scale) {
        super.onParseValueFinished(scale);
        nativeView.setClickArea(mClickArea);
        // Reapplied after parsing so the default colour reaches the native view even when no
        // colour attribute was supplied.
        nativeView.setColor(color);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    protected boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);

        if (!ret) {
            ret = true;

            // The key is a fixed literal id, whereas RatingView resolves its keys through the
            // StringLoader.
            if (key == 94842723) {
                color = value;
                nativeView.setColor(value);
            } else {
                ret = false;
            }
        }
        return ret;
    }

    public static class ProgressViewBuilder implements IBuilder {
        @Override
        public ViewBase build(VafContext c, ViewCache cache) {
            return new ProgressView(c, cache);
        }
    }
}
