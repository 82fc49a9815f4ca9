package com.vivo.unionsdk.cmd;

public class ShowAssitViewCommand extends BaseCommand {
    public static final int COMMAND_ID = 25;

    public ShowAssitViewCommand() {
        super(COMMAND_ID);
    }

    public void setCommandParams(int x, int y, boolean fullScreen, String from) {
        putParam("x", String.valueOf(x));
        putParam("y", String.valueOf(y));
        putParam("fullScreen", String.valueOf(fullScreen));
        putParam("from", from);
    }
}
