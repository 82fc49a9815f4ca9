package com.vivo.unionsdk.cmd;

public class GetRealNameInfoCommand extends BaseCommand {
    public static final int COMMAND_ID = 8;

    public GetRealNameInfoCommand() {
        super(COMMAND_ID);
    }
}
