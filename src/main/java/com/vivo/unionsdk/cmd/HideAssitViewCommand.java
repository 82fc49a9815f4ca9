package com.vivo.unionsdk.cmd;

public class HideAssitViewCommand extends BaseCommand {
    public static final int COMMAND_ID = 9;

    public HideAssitViewCommand() {
        super(COMMAND_ID);
    }

    public void setCommandParams(long delayMillis, String from) {
        putParam("delay", String.valueOf(delayMillis));
        putParam("from", from);
    }
}
