package com.vivo.unionsdk.cmd;

public class ConfigurationChangedCommand extends BaseCommand {
    public static final int COMMAND_ID = 5;

    public ConfigurationChangedCommand() {
        super(COMMAND_ID);
    }
}
