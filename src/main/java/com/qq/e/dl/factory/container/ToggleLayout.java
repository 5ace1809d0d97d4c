package com.qq.e.dl.factory.container;

import android.view.View;
import android.widget.Checkable;

import com.qq.e.dl.factory.Component;

/**
 * The layout of a container whose host view can be checked (a toggle).
 */
public class ToggleLayout<V extends View> extends ComponentLayout<V> {
    public ToggleLayout(Component owner, V view) {
        super(owner, view);
    }

    public void setChecked(boolean checked) {
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        } else if (view != null) {
            view.setSelected(checked);
        }
    }
}
