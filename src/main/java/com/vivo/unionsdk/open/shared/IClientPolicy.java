package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

/**
 * Makes the clients a build of the SDK offers: the full client and the client to fall back on.
 */
public interface IClientPolicy {
    ISdkClient createClient(Context context, String version, SparseArray<ActivityInfo> activities, int requestType);

    ISdkClient createDegradeClient(Context context);
}
