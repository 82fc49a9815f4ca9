package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.vivo.unionsdk.client.DefaultSdk;
import com.vivo.unionsdk.client.OpenApiForwarder;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;

/**
 * The clients of the SDK built into the app. With the vivo service app on the device the client
 * works through it (OpenApiForwarder -> SdkManager); without it the client falls back to the web
 * pages (DefaultSdk).
 */
public class ClientPolicyImpl implements IClientPolicy {
    private ISdkClient client;

    @Override
    public ISdkClient createClient(Context context, String version, SparseArray<ActivityInfo> activities, int requestType) {
        ClientProvider.setContext(context);
        ClientInfo.getInstance().setVersion(version);
        return createDegradeClient(context);
    }

    @Override
    public synchronized ISdkClient createDegradeClient(Context context) {
        if (client == null) {
            // the service app's package, the one AuthSession checks
            String servicePackage = decrypt_string.decrypt(new int[]{20030, 93, 81, 83, 16, 72, 87, 72, 81, 16, 77, 90, 85, 78, 82, 75, 89, 87, 80});
            if (Helpers.getAppVersionCode(context, servicePackage) >= 0) {
                client = new OpenApiForwarder();
            } else {
                client = new DefaultSdk();
            }
        }
        return client;
    }
}
