package com.vivo.advv.vaf.virtualview.view.line;

import android.graphics.Color;
import android.view.View;

import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A line node: a view filled with its color; its size comes from the layout attributes. */
public class NativeLine extends NativeViewBase {
    protected static final int STR_ID_color = "color".hashCode();

    private int mColor = Color.BLACK;

    public NativeLine(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new View(context.forViewConstruction());
    }

    public void setColor(int color) {
        mColor = color;
        __mNative.setBackgroundColor(color);
    }

    @Override
    protected boolean setAttribute(int key, String value) {
        if (key == STR_ID_color && !Utils.isEL(value)) {
            setColor(Color.parseColor(value));
            return true;
        }
        return super.setAttribute(key, value);
    }

    @Override
    protected boolean setAttribute(int key, int value) {
        if (key == STR_ID_color) {
            setColor(value);
            return true;
        }
        return super.setAttribute(key, value);
    }

    @Override
    public void onParseValueFinished(float scale) {
        super.onParseValueFinished(scale);
        __mNative.setBackgroundColor(mColor);
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new NativeLine(context, viewCache);
        }
    }
}
