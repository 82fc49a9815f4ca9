package com.vivo.unionsdk.cmd;

public class GameTaskNotifyCommand extends BaseCommand {
    public static final int COMMAND_ID = 6;

    public GameTaskNotifyCommand() {
        super(COMMAND_ID);
    }

    public void setCommandParams(com.vivo.unionsdk.open.GameTaskInfo info) {
        putParam("id", info.getId());
        putParam("type", info.getType());
        putParam("status", info.getStatus());
        putParam("progress", String.valueOf(info.getProgress()));
    }
}
