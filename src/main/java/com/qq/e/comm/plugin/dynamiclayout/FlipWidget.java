package com.qq.e.comm.plugin.dynamiclayout;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.factory.Component;

/** A card that turns over (half a turn about its vertical axis) when tapped, then fires its event. */
class FlipWidget extends InteractionWidget {

    static class Factory implements Component.ComponentFactory {
        @Override
        public Component create(DlContext dlContext) {
            return new FlipWidget(dlContext);
        }
    }

    FlipWidget(DlContext dlContext) {
        super(dlContext);
    }

    @Override
    void fire() {
        view.animate().rotationYBy(180f).setDuration(300).start();
        super.fire();
    }
}
