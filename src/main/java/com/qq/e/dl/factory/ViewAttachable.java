package com.qq.e.dl.factory;

import com.qq.e.dl.layout.widget.ViewAttachment;

/**
 * A root view that takes the attachment (its ad context) when a template is rendered.
 */
public interface ViewAttachable {
    void attach(ViewAttachment attachment);
}
