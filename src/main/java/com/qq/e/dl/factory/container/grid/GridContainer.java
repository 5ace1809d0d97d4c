/*
 * Grid-based container that adds a column count and a gravity attribute on top of the names
 * ContainerWidget already handles.
 */
package com.qq.e.dl.factory.container.grid;

import com.common.decrypt_string;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.expr.StyleParser;
import com.qq.e.dl.factory.container.ContainerWidget;

abstract class GridContainer extends ContainerWidget<GridLayout, GridView> {

    protected GridContainer(DlContext dlContext) {
        super(dlContext);
    }

    /**
     * The base class is asked first, so a name it accepts never reaches the grid cases. Unknown
     * names return false so the caller can see they went unhandled. Gravity is turned into flags
     * by StyleParser.
     */
    @Override
    protected boolean applyAttribute(String lowerCase, AttributeValue value) {
        if (super.applyAttribute(lowerCase, value)) {
            return true;
        }
        if (lowerCase.equals(decrypt_string.decrypt(new int[]{28148, 193, 197}))) {
            layout.setColumns(value.getIntValue());
            return true;
        }
        if (lowerCase.equals(decrypt_string.decrypt(new int[]{1906, 67, 70}))) {
            layout.setGravity(StyleParser.getGravityFlags(value));
            return true;
        }
        return false;
    }

}
