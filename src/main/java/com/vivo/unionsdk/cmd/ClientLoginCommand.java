package com.vivo.unionsdk.cmd;

public class ClientLoginCommand extends BaseCommand {
    public static final int COMMAND_ID = 2;

    public ClientLoginCommand() {
        super(COMMAND_ID);
    }

    public void setCommandParams(java.util.Map<String, String> loginParams, boolean silent) {
        if (loginParams != null) {
            params.putAll(loginParams);
        }
        putParam("silent", String.valueOf(silent));
    }
}
