package com.vivo.advv.vaf.framework;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** The Android view that shows a built template; its virtual root takes the data. */
public class Container extends FrameLayout implements IContainer {
    private final ViewBase virtualView;

    public Container(Context context, ViewBase virtualView) {
        super(context);
        this.virtualView = virtualView;
        View root = virtualView.getNativeView();
        if (root != null) {
            addView(root);
        }
    }

    @Override
    public void attachViews() {
        attach(virtualView);
        requestLayout();
    }

    private static void attach(ViewBase view) {
        view.setComLayoutParams(view.getComLayoutParams());
        if (view instanceof Layout) {
            for (ViewBase child : ((Layout) view).getSubViews()) {
                attach(child);
            }
        }
    }

    @Override
    public ViewBase getVirtualView() {
        return virtualView;
    }
}
