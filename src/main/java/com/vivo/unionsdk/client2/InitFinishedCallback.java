/*
 * Finishes the init sequence started by ClientLoadHandler. It forwards to the app's callback
 * stored on SdkClientManager, if one was set, then stores how long initialization took in the
 * shared stability record and logs that record.
 */
package com.vivo.unionsdk.client2;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

class InitFinishedCallback implements SdkInitCallback {
    final ClientLoadHandler handler;
    final long startTime;

    InitFinishedCallback(ClientLoadHandler handler, long startTime) {
        this.handler = handler;
        this.startTime = startTime;
    }

    @Override
    public void onInitFinished() {
        if (handler.manager.initCallback != null) {
            handler.manager.initCallback.onInitFinished();
        }

        // startTime is the moment captured just before the stability record was written in
        // onClientReady, not the start of loading.
        handler.record.initMillis = System.currentTimeMillis() - startTime;

        String msg = decrypt_string.decrypt(new int[]{54509, 132, 131, 132, 153, 205, 153, 130, 153, 140, 129, 205, 142, 130, 158, 153, 205, 153, 132, 128, 136, 208}) + String.valueOf(handler.record);
        LOG.d(decrypt_string.decrypt(new int[]{52139, 248, 207, 192, 226, 197, 194, 223, 230, 202, 197, 202, 204, 206, 217}), msg);
    }
}
