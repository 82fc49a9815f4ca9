/*
 * Receives the loader's ready signal for a loaded SDK client and publishes that client, plus the
 * loader's degrade client, on the shared SdkClientManager. It also writes timing into the
 * stability record that SdkClientManager.init created. It then posts a UiThreadRunnable carrying
 * an InitFinishedCallback to the UI thread, so the finish step runs there.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.dynamic.stability.StabilityRecorder;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

class ClientLoadHandler implements SdkClientLoader.Callback2 {
    final SdkClientManager manager;
    final SdkClientLoader loader;
    final StabilityRecorder.Record record;
    final long startTime;
    final Context context;
    final String appId;
    final VivoConfigInfo info;

    ClientLoadHandler(SdkClientManager manager, SdkClientLoader loader, StabilityRecorder.Record record,
                      long startTime, Context context, String appId, VivoConfigInfo info) {
        this.manager = manager;
        this.loader = loader;
        this.record = record;
        this.startTime = startTime;
        this.context = context;
        this.appId = appId;
        this.info = info;
    }

    @Override
    public void onClientReady(ISdkClient client, int bootFrom) {
        String classLoader = decrypt_string.decrypt(new int[]{48575, 220, 211, 214, 218, 209, 203, 159, 211, 208, 222, 219, 159, 204, 202, 220, 220, 218, 204, 204, 147, 159, 211, 208, 222, 219, 218, 205, 130}) + client.getClass().getClassLoader();
        LOG.d(decrypt_string.decrypt(new int[]{57217, 210, 229, 234, 200, 239, 232, 245, 204, 224, 239, 224, 230, 228, 243}), classLoader);

        // Once sdkClient is non-null, the proxy stops logging its not-ready warning and
        // getClientClassLoader returns this client's loader.
        manager.sdkClient = client;
        manager.loadedClient = loader.getDegradeClient();

        // startTime was taken in SdkClientManager.init before loading began, so this is the time
        // from load start to client ready.
        record.connectMillis = System.currentTimeMillis() - startTime;

        // This is taken before StabilityRecorder.record, so the initMillis later computed by
        // InitFinishedCallback counts this recording and everything else until onInitFinished
        // runs.
        long time = System.currentTimeMillis();
        StabilityRecorder.record(context, bootFrom, record);

        SdkInitCallback cb = new InitFinishedCallback(this, time);

        ThreadUtils.runOnUiThread(new UiThreadRunnable(this, cb));
    }
}
