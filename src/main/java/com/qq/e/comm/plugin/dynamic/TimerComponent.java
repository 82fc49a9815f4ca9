package com.qq.e.comm.plugin.dynamic;

import android.view.Gravity;
import android.widget.Chronometer;

import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.node.BaseComponent;
import com.qq.e.dl.node.Component;

/**
 * A template timer: a Chronometer showing the elapsed time.
 */
class TimerComponent extends BaseComponent<Chronometer> {

    static class Factory implements Component.Factory {
        @Override
        public Component create(DynamicContext dynamicContext) {
            return new TimerComponent(dynamicContext);
        }
    }

    TimerComponent(DynamicContext dynamicContext) {
        super(dynamicContext);
    }

    @Override
    protected Chronometer createView(DynamicContext dynamicContext) {
        Chronometer chronometer = new Chronometer(dynamicContext.getContext());
        chronometer.setGravity(Gravity.CENTER);
        return chronometer;
    }

}
