package com.qq.e.dl.layout.widget.button;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.expr.StyleParser;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentHost;
import com.qq.e.dl.factory.container.ComponentLayout;
import com.qq.e.dl.factory.event.ComponentAttribute;

/**
 * Creates the button component of the "button" node type: a centred label whose click goes to
 * the component's listener as an event.
 */
public class ButtonViewCreatorImpl implements Component.ComponentFactory {

    @Override
    public Component create(DlContext dlContext) {
        return new ButtonComponent(dlContext);
    }

    static class ButtonView extends TextView implements ComponentHost {
        ButtonView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }

        @Override
        public void setComponent(Component component) {
        }
    }

    static class ButtonComponent extends Component<ComponentLayout<ButtonView>, ButtonView> {
        ButtonComponent(DlContext dlContext) {
            super(dlContext);
        }

        @Override
        protected ButtonView createHost(DlContext context) {
            return new ButtonView(context.getContext());
        }

        @Override
        protected void onInit() {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEvent(ButtonComponent.this, new ComponentAttribute());
                    }
                }
            });
        }

        /** The label and its colour use the text component's attribute names. */
        @Override
        protected boolean setAttribute(String name, AttributeValue value) {
            if (name.equals(decrypt_string.decrypt(new int[]{37151, 40, 46}))) {
                view.setText(value.toString());
                return true;
            }
            if (name.equals(decrypt_string.decrypt(new int[]{64347, 108, 104}))) {
                setTextColor(StyleParser.getColor(value));
                return true;
            }
            return super.setAttribute(name, value);
        }

        @Override
        public void setTextColor(int color) {
            view.setTextColor(color);
        }
    }
}
