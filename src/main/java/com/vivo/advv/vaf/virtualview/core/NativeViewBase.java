package com.vivo.advv.vaf.virtualview.core;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/** A node shown by an Android view of its own, which the subclass puts in __mNative. */
public abstract class NativeViewBase extends ViewBase {

    protected View __mNative;

    public NativeViewBase(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public View getNativeView() {
        return __mNative;
    }
}
