package com.qq.e.comm.plugin.dynamiclayout;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.factory.Component;

/** Fires when the phone is shaken: an acceleration above twice gravity. */
class ShakeWidget extends SensorWidget {

    static class Factory implements Component.ComponentFactory {
        @Override
        public Component create(DlContext dlContext) {
            return new ShakeWidget(dlContext);
        }
    }

    ShakeWidget(DlContext dlContext) {
        super(dlContext, Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    boolean matches(float[] v) {
        double g = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]) / SensorManager.GRAVITY_EARTH;
        return g > 2.0;
    }
}
