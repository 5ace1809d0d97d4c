package com.qq.e.dl.factory;

import android.view.View;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.factory.container.ComponentLayout;

/**
 * Base of the host's own components: a component whose layout helper is the plain one.
 */
public abstract class BaseComponentView<V extends View> extends Component<ComponentLayout<V>, V> {

    protected BaseComponentView(DlContext dlContext) {
        super(dlContext);
    }
}
