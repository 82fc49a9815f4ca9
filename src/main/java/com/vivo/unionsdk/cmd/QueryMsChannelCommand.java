package com.vivo.unionsdk.cmd;

public class QueryMsChannelCommand extends BaseCommand {
    public static final int COMMAND_ID = 13;

    public QueryMsChannelCommand() {
        super(COMMAND_ID);
    }
}
