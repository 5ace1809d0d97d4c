package com.efs.sdk.base.core.stat;

import com.efs.sdk.base.core.controller.ControllerCenter;

/** A stat collector that sends what it gathered through the controller on flush. */
public abstract class StatTask {
    public ControllerCenter controllerCenter;

    public abstract void flush();
}
