package com.qq.e.comm.plugin.dynamiclayout;

import android.view.MotionEvent;
import android.view.View;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.factory.Component;

/** Fires when a finger scrolls up over the widget by a quarter of its height. */
class ScrollWidget extends InteractionWidget {

    static class Factory implements Component.ComponentFactory {
        @Override
        public Component create(DlContext dlContext) {
            return new ScrollWidget(dlContext);
        }
    }

    private float downY;

    ScrollWidget(DlContext dlContext) {
        super(dlContext);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (downY - event.getY() >= v.getHeight() / 4f) {
                            fire();
                        }
                        return true;
                    default:
                        return true;
                }
            }
        });
    }
}
