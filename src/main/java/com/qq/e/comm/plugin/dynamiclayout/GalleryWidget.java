package com.qq.e.comm.plugin.dynamiclayout;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.factory.Component;

/** A frame for the template's gallery; a tap on it fires its event. */
class GalleryWidget extends InteractionWidget {

    static class Factory implements Component.ComponentFactory {
        @Override
        public Component create(DlContext dlContext) {
            return new GalleryWidget(dlContext);
        }
    }

    GalleryWidget(DlContext dlContext) {
        super(dlContext);
    }
}
