package com.vivo.unionsdk.cmd;

public class VivoUnionCommand extends BaseCommand {
    public static final int COMMAND_ID = 28;

    public VivoUnionCommand() {
        super(COMMAND_ID);
    }

    public void setCommandParams(String command, String param) {
        putParam("command", command);
        putParam("param", param);
    }
}
