package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * Asks the service app for the order of a pay verification (PayConfirmDialog); the answer comes back as command 50203.
 */
public class PayRequest extends BaseCommand {
    public static final int COMMAND_ID = 40;

    public PayRequest() {
        super(COMMAND_ID);
    }

    public void setParams(Map<String, String> requestParams) {
        for (Map.Entry<String, String> entry : requestParams.entrySet()) {
            putParam(entry.getKey(), entry.getValue());
        }
    }
}
