/*
 * Turns text style attributes into calls on abstract setters that subclasses implement against
 * their text view. setAttribute tries the text keys first, and any other key goes on to the base
 * Component handling.
 */
package com.qq.e.dl.layout.text;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.expr.StyleParser;
import com.qq.e.dl.factory.Component;

abstract class BaseTextComponent extends Component<TextProperties, TextComponentView> {

    public BaseTextComponent(DlContext appContext) {
        super(appContext);
    }

    protected abstract void setText(CharSequence value);

    public abstract void setTextColor(int value);

    protected abstract void setBold(boolean value);

    protected abstract void setLineSpacing(int value);

    protected abstract void setMaxLines(int value);

    protected abstract void setTextSize(int value);

    protected abstract void setGravity(int value);

    private boolean applyTextAttribute(String property, AttributeValue value) {
        // Keys are checked in a fixed order and the first match wins. Returns true only when a
        // text key was handled.
        if (property.equals(com.common.decrypt_string.decrypt(new int[]{37151, 40, 46}))) {
            setText(value.toString());
        } else if (property.equals(com.common.decrypt_string.decrypt(new int[]{19627, 156, 159}))) {
            setGravity(value.getIntValue());
        } else if (property.equals(com.common.decrypt_string.decrypt(new int[]{31052, 123, 126}))) {
            setTextSize(value.getIntValue());
        } else if (property.equals(com.common.decrypt_string.decrypt(new int[]{64347, 108, 104}))) {
            setTextColor(StyleParser.getColor(value));
        } else if (property.equals(com.common.decrypt_string.decrypt(new int[]{59920, 33, 36}))) {
            setLineSpacing(value.getIntValue());
        } else if (property.equals(com.common.decrypt_string.decrypt(new int[]{25908, 3, 1}))) {
            setMaxLines(value.getIntValue());
        } else if (property.equals(com.common.decrypt_string.decrypt(new int[]{64481, 214, 209}))) {
            // Only the lowest bit counts: 1 or 3 make the text bold, while 0 or 2 do not.
            setBold((value.getIntValue() & 1) == 1);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean setAttribute(String propertyName, AttributeValue propertyValue) {
        // Short-circuit evaluation means the base class never sees a key that applyTextAttribute
        // handled.
        return applyTextAttribute(propertyName, propertyValue) || super.setAttribute(propertyName, propertyValue);
    }
}
