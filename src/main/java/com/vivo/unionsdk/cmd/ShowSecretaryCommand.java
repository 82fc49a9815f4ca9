package com.vivo.unionsdk.cmd;

public class ShowSecretaryCommand extends BaseCommand {
    public static final int COMMAND_ID = 27;

    public ShowSecretaryCommand() {
        super(COMMAND_ID);
    }
}
