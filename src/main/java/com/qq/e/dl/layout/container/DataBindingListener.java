package com.qq.e.dl.layout.container;

import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.DataModel;
import com.qq.e.dl.factory.event.ComponentAttribute;

/**
 * Hands the events of a rendered tree's components to the host's DataModel: an event is a click,
 * progress a touch, an intercept a dispatch and a finish a long click.
 */
public class DataBindingListener implements Component.ComponentListener {
    private final ComponentContext context;
    private DataModel model;

    public DataBindingListener(ComponentContext context) {
        this.context = context;
    }

    public void setModel(DataModel model) {
        this.model = model;
    }

    public ComponentContext getContext() {
        return context;
    }

    @Override
    public void onEvent(Component component, ComponentAttribute data) {
        if (model != null) {
            model.onClick(component, data);
        }
    }

    @Override
    public void onProgress(Component component, ComponentAttribute data, float progress) {
        if (model != null) {
            model.onTouch(component, data, progress);
        }
    }

    @Override
    public boolean onIntercept(Component component, ComponentAttribute data) {
        return model != null && model.dispatch(component, data);
    }

    @Override
    public void onFinish(Component component, ComponentAttribute data) {
        if (model != null) {
            model.onLongClick(component, data);
        }
    }
}
