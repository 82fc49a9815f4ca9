package com.vivo.unionsdk.cmd;

public class ClientReconnectRemoteCommand extends BaseCommand {
    public static final int COMMAND_ID = 3;

    public ClientReconnectRemoteCommand() {
        super(COMMAND_ID);
    }
}
