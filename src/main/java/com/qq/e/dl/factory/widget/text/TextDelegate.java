package com.qq.e.dl.factory.widget.text;

import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ValueAttributes;
import com.qq.e.dl.factory.container.ComponentLayout;
import com.qq.e.dl.layout.text.TextViewCreatorImpl;

/**
 * The label inside a host's own view: a text component whose view the host embeds. Text
 * attributes go to the text component; inner spacing is kept in its value attributes.
 */
public class TextDelegate extends Component<ComponentLayout<TextView>, TextView> {
    private final ValueAttributes valueAttributes = new ValueAttributes();
    private Component text;

    public TextDelegate(DlContext dlContext) {
        super(dlContext);
    }

    @Override
    protected TextView createHost(DlContext context) {
        text = new TextViewCreatorImpl().create(context);
        return (TextView) text.getView();
    }

    /** A centred single label. */
    public void init() {
        view.setGravity(Gravity.CENTER);
    }

    public ValueAttributes getValueAttributes() {
        return valueAttributes;
    }

    public boolean handleProperty(String name, AttributeValue value) {
        return text.applyProperty(name, value);
    }
}
