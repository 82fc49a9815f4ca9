package com.vivo.unionsdk.cmd;

public class RegisterLoginCommand extends BaseCommand {
    public static final int COMMAND_ID = 17;

    public RegisterLoginCommand() {
        super(COMMAND_ID);
    }

    public void setCommandParams(String versionName, String version, String iconUrl, String title) {
        putParam("versionName", versionName);
        putParam("version", version);
        putParam("iconUrl", iconUrl);
        putParam("title", title);
    }
}
