package com.vivo.unionsdk.cmd;

public class ClientLaunchCommand extends BaseCommand {
    public static final int COMMAND_ID = 1;

    public ClientLaunchCommand() {
        super(COMMAND_ID);
    }

    public void setParams(String channel, String packageVersion) {
        putParam("channel", channel);
        putParam("packageVersion", packageVersion);
    }
}
