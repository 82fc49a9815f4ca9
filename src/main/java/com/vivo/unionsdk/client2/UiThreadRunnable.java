package com.vivo.unionsdk.client2;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.SafetyTask;

/**
 * Finishes loading on the main thread: the loaded client is initialised with the app's id and
 * config, then takes the calls queued meanwhile.
 */
class UiThreadRunnable extends SafetyTask {
    private final ClientLoadHandler handler;
    private final SdkInitCallback callback;

    UiThreadRunnable(ClientLoadHandler handler, SdkInitCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void doTask() {
        SdkClientManager manager = handler.manager;
        manager.callRecorder.init(manager.loadedClient, handler.context, handler.appId, manager.configParams,
                callback, handler.info.getInitCallback());
        manager.reportSdkInfo(handler.context, handler.appId, manager.loadedClient.getVersion());
    }
}
