package com.efs.sdk.base.core.stat;

import com.efs.sdk.base.core.controller.ControllerCenter;

/** A stat module: gathers numbers and sends them through the controller when flushed. */
public abstract class BaseStatModule {
    protected ControllerCenter controllerCenter;

    public abstract void flush();
}
