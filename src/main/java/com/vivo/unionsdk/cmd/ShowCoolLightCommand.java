package com.vivo.unionsdk.cmd;

public class ShowCoolLightCommand extends BaseCommand {
    public static final int COMMAND_ID = 26;

    public ShowCoolLightCommand() {
        super(COMMAND_ID);
    }

    public void setLevel(int level) {
        putParam("level", String.valueOf(level));
    }
}
