package com.qq.e.dl.layout.text;

import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.container.ComponentLayout;

/**
 * The layout of a text component's view.
 */
class TextProperties extends ComponentLayout<TextComponentView> {
    TextProperties(Component owner, TextComponentView view) {
        super(owner, view);
    }
}
