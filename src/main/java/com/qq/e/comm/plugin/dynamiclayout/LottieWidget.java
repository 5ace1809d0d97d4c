package com.qq.e.comm.plugin.dynamiclayout;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.factory.Component;

/**
 * The slot of a vector animation in a template. No animation player is in the app, so it stays an
 * empty frame; a tap on it fires its event.
 */
class LottieWidget extends InteractionWidget {

    static class Factory implements Component.ComponentFactory {
        @Override
        public Component create(DlContext dlContext) {
            return new LottieWidget(dlContext);
        }
    }

    LottieWidget(DlContext dlContext) {
        super(dlContext);
    }
}
