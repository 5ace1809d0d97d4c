package com.qq.e.dl.layout.widget.group;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentHost;
import com.qq.e.dl.factory.container.ComponentLayout;
import com.qq.e.dl.factory.container.ContainerWidget;

/**
 * Creates the container component of the "group" node type: a frame whose children are the
 * node's children, placed by their attributes.
 */
public class ContainerViewCreatorImpl implements Component.ComponentFactory {

    @Override
    public Component create(DlContext dlContext) {
        return new GroupComponent(dlContext);
    }

    static class GroupView extends FrameLayout implements ComponentHost {
        private Component component;

        GroupView(Context context) {
            super(context);
        }

        @Override
        public void setComponent(Component component) {
            this.component = component;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (component != null) {
                component.onDraw(canvas);
            }
        }
    }

    static class GroupComponent extends ContainerWidget<ComponentLayout<GroupView>, GroupView> {
        GroupComponent(DlContext dlContext) {
            super(dlContext);
        }

        @Override
        protected GroupView createHost(DlContext context) {
            return new GroupView(context.getContext());
        }
    }
}
