package com.vivo.unionsdk.cmd;

public class GameVibrateCommand extends BaseCommand {
    public static final int COMMAND_ID = 7;

    public GameVibrateCommand() {
        super(COMMAND_ID);
    }

    public void setEffectID(int effectId) {
        putParam("effectId", String.valueOf(effectId));
    }
}
