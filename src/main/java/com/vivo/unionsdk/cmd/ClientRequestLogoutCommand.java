package com.vivo.unionsdk.cmd;

public class ClientRequestLogoutCommand extends BaseCommand {
    public static final int COMMAND_ID = 4;

    public ClientRequestLogoutCommand() {
        super(COMMAND_ID);
    }

    public void setCommandParams(int reason) {
        putParam("reason", String.valueOf(reason));
    }
}
