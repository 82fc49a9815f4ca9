package com.vivo.unionsdk.cmd;

public class JumpIndirectCommand extends BaseCommand {
    public static final int COMMAND_ID = 10;

    public JumpIndirectCommand() {
        super(COMMAND_ID);
    }

    public void setParams(com.vivo.unionsdk.open.VivoConstants.JumpType target) {
        putParam("target", target.name());
    }
}
