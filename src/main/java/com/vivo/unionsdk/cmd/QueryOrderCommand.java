package com.vivo.unionsdk.cmd;

public class QueryOrderCommand extends BaseCommand {
    public static final int COMMAND_ID = 14;

    public QueryOrderCommand() {
        super(COMMAND_ID);
    }
}
