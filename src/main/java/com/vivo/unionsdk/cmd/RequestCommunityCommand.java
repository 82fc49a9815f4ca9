package com.vivo.unionsdk.cmd;

public class RequestCommunityCommand extends BaseCommand {
    public static final int COMMAND_ID = 19;

    public RequestCommunityCommand() {
        super(COMMAND_ID);
    }
}
