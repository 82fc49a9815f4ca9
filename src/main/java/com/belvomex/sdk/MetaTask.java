package com.belvomex.sdk;

import android.content.Context;

import com.belvomex.sdk.ces.NativeBridge;

public class MetaTask implements Runnable {

    private Context context;
    private int _action;
    private Object[] _args;

    public MetaTask(Context context, int action, Object[] args) {
        this.context = context;
        this._action = action;
        this._args = args;
    }

    @Override
    public void run() {
        try {
            // Action 222 starts the orientation sensor, when enabled, before the native call.
            if (_action == 222) {
                OrientationSensor.getInstance(context).startIfEnabled();
            }
            byte[] bytes = (byte[]) NativeBridge.meta(_action, context, _args);
            // Only a non-empty result is reported. Any failure, including a non-byte[] return, is
            // swallowed by the catch.
            if (bytes != null && bytes.length > 0) {
                ReportRequest request = new ReportRequest(context, _action);
                request.send(1, 2, bytes);
            }
        } catch (Throwable throwable) {
        }
    }

}
