package com.vivo.unionsdk.call.action;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

/**
 * Carries out one named SdkCall on the client (CallActionFactory picks it).
 */
public interface CallAction {
    void handle(ISdkClient client, SdkCall call);
}
