package com.qq.e.comm.plugin.dynamiclayout;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.factory.Component;

/** Fires on a fling across the widget (in any direction), and on a tap like any widget. */
class GestureWidget extends InteractionWidget {

    static class Factory implements Component.ComponentFactory {
        @Override
        public Component create(DlContext dlContext) {
            return new GestureWidget(dlContext);
        }
    }

    GestureWidget(DlContext dlContext) {
        super(dlContext);
        final GestureDetector detector = new GestureDetector(dlContext.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                fire();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                fire();
                return true;
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }
}
