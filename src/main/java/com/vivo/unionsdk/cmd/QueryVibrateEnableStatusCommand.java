package com.vivo.unionsdk.cmd;

public class QueryVibrateEnableStatusCommand extends BaseCommand {
    public static final int COMMAND_ID = 16;

    public QueryVibrateEnableStatusCommand() {
        super(COMMAND_ID);
    }
}
