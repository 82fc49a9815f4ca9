package com.vivo.sdkplugin.pay;

import com.vivo.unionsdk.open.VivoPayInfo;

/**
 * Gets the order the service app hands back for a pay request (PayCallback, command 50203); null
 * when it gave none.
 */
public interface PayResultCallback {
    void onPayInfo(VivoPayInfo vivoPayInfo);
}
