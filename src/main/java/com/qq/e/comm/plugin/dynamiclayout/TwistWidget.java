package com.qq.e.comm.plugin.dynamiclayout;

import android.hardware.Sensor;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.factory.Component;

/** Fires when the phone is twisted: a turn rate above 3 rad/s about any axis. */
class TwistWidget extends SensorWidget {

    static class Factory implements Component.ComponentFactory {
        @Override
        public Component create(DlContext dlContext) {
            return new TwistWidget(dlContext);
        }
    }

    TwistWidget(DlContext dlContext) {
        super(dlContext, Sensor.TYPE_GYROSCOPE);
    }

    @Override
    boolean matches(float[] v) {
        return Math.abs(v[0]) > 3 || Math.abs(v[1]) > 3 || Math.abs(v[2]) > 3;
    }
}
