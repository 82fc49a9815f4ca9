package com.vivo.unionsdk.cmd;

public class CancelVibrateCommand extends BaseCommand {
    public static final int COMMAND_ID = 20;

    public CancelVibrateCommand() {
        super(COMMAND_ID);
    }
}
