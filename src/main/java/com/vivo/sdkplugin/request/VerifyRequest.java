package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * Asks the service app to verify the app (VerifyStep); the result code comes back as command 50202.
 */
public class VerifyRequest extends BaseCommand {
    public static final int COMMAND_ID = 41;

    public VerifyRequest() {
        super(COMMAND_ID);
    }

    public void setParams(Map<String, String> requestParams) {
        for (Map.Entry<String, String> entry : requestParams.entrySet()) {
            putParam(entry.getKey(), entry.getValue());
        }
    }
}
