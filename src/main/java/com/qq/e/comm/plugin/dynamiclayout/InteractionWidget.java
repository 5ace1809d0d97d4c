package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.factory.BaseComponentView;
import com.qq.e.dl.factory.ComponentHost;
import com.qq.e.dl.factory.event.ComponentAttribute;

import java.util.List;

/**
 * The base of the interaction widgets a template names (shake, twist, gesture, ...): a frame whose
 * interaction fires the node's first declared event (a click when it declares none) to the
 * layout's listener, as a click on it does.
 */
abstract class InteractionWidget extends BaseComponentView<InteractionWidget.WidgetView> {

    InteractionWidget(DlContext dlContext) {
        super(dlContext);
    }

    @Override
    protected WidgetView create(DlContext context) {
        return new WidgetView(context.getContext());
    }

    @Override
    protected void bindClick() {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fire();
            }
        });
    }

    /** Tells the listener the interaction happened. */
    void fire() {
        if (listener == null) {
            return;
        }
        List<ComponentAttribute> attributes = getAttributes();
        ComponentAttribute attribute = attributes.isEmpty() ? new ComponentAttribute(1, getName()) : attributes.get(0);
        listener.onComponentClick(this, attribute);
    }

    /** The widget's view went on or off a window (sensors are listened to only while on it). */
    void onWindowChanged(boolean attached) {
    }

    static class WidgetView extends FrameLayout implements ComponentHost<InteractionWidget> {

        private InteractionWidget widget;

        WidgetView(Context context) {
            super(context);
        }

        @Override
        public void bind(InteractionWidget component) {
            this.widget = component;
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (widget != null) {
                widget.onWindowChanged(true);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if (widget != null) {
                widget.onWindowChanged(false);
            }
        }
    }
}
