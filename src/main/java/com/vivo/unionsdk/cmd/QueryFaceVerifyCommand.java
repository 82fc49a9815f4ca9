package com.vivo.unionsdk.cmd;

public class QueryFaceVerifyCommand extends BaseCommand {
    public static final int COMMAND_ID = 12;

    public QueryFaceVerifyCommand() {
        super(COMMAND_ID);
    }
}
