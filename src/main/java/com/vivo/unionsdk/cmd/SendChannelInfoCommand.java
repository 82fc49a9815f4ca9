package com.vivo.unionsdk.cmd;

public class SendChannelInfoCommand extends BaseCommand {
    public static final int COMMAND_ID = 23;

    public SendChannelInfoCommand() {
        super(COMMAND_ID);
    }

    public void setParams(String channel) {
        putParam("channel", channel);
    }
}
