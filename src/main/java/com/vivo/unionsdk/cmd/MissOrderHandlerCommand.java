package com.vivo.unionsdk.cmd;

public class MissOrderHandlerCommand extends BaseCommand {
    public static final int COMMAND_ID = 11;

    public MissOrderHandlerCommand() {
        super(COMMAND_ID);
    }
}
