package com.vivo.mobilead.device;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.provider.DeviceInfo;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;

/**
 * Asks the device's own identifier service for the OAID, off the calling thread, and answers the
 * callback. Only the identifier provider of the prefixed vendor (DeviceChecks.isVendorPrefixed)
 * is known here; on any other device the callback gets a failure.
 */
public class IdentifierRegistry {

    public static void register(final Context context, final IdCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        ThreadUtil.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (!DeviceChecks.isVendorPrefixed()) {
                    callback.onFailure(new UnsupportedOperationException("no identifier service on this device"));
                    return;
                }
                String id = DeviceInfo.getOaid(context);
                if (TextUtils.isEmpty(id)) {
                    callback.onFailure(new IllegalStateException("identifier service gave no id"));
                } else {
                    callback.onSuccess(id);
                }
            }
        });
    }
}
