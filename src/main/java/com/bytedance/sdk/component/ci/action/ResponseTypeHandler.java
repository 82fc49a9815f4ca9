/*
 * Chooses the step after bytes arrive, based on display mode. Mode 3 hands the bytes straight to
 * CallbackHandler, and mode 2 needs a decodable image. Other modes return GIF or undecodable data
 * as bytes and decode anything else. The config is null for cache hits and set for network
 * responses, and it decides whether an undecodable mode 2 result retries the network or fails with
 * code 1001.
 */
package com.bytedance.sdk.component.ci.action;

import com.bytedance.sdk.component.imageloader.Config;
import com.bytedance.sdk.component.ci.image.ImageRequestImpl;
import com.bytedance.sdk.component.imageloader.image.format.DeviceReporter;
import com.common.decrypt_string;

/**
 * @Type 根据返回类型选择后续处理
 */
public class ResponseTypeHandler implements ImageAction {
    private byte[] data;
    private Config config;

    public ResponseTypeHandler(byte[] data, Config config) {
        this.data = data;
        this.config = config;
    }

    @Override
    public void handle(ImageRequestImpl request) {
        int type = request.getDisplayMode();
        // data must be non-null here, since its length is read and recorded through setRetryCount.
        request.setRetryCount(data.length);
        ImageAction action = null;
        switch (type) {
            case 3:
                action = new CallbackHandler(data, data, config, DeviceReporter.isGif(data));
                break;
            case 2:
                if (DeviceReporter.isDecodable(data)) {
                    action = new BytesDecodeHandler(data, config);
                } else if (config == null) {
                    action = new NetworkHandler();
                } else {
                    action = new ErrorHandler(1001, decrypt_string.decrypt(new int[]{54382, 0, 1, 26, 78, 7, 3, 15, 9, 11, 78, 8, 1, 28, 3, 15, 26}), null);
                }

                break;
            default:
                // For other modes, a GIF is kept as raw bytes rather than decoded.
                boolean isGif = DeviceReporter.isGif(data);
                if (isGif) {
                    action = new CallbackHandler(data, data, config, isGif);
                } else if (DeviceReporter.isDecodable(data)) {
                    action = new BytesDecodeHandler(data, config);
                } else {
                    action = new CallbackHandler(data, data, config, isGif);
                }

        }

        request.enqueue(action);
    }

    @Override
    public String getName() {
        return decrypt_string.decrypt(new int[]{2496, 169, 173, 161, 167, 165, 159, 180, 185, 176, 165});
    }
}
