package com.vivo.unionsdk.cmd;

public class RegisterSecretaryCommand extends BaseCommand {
    public static final int COMMAND_ID = 18;

    public RegisterSecretaryCommand() {
        super(COMMAND_ID);
    }
}
