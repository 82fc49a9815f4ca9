package com.vivo.unionsdk.cmd;

public class RestoreLoginStateCommand extends BaseCommand {
    public static final int COMMAND_ID = 21;

    public RestoreLoginStateCommand() {
        super(COMMAND_ID);
    }

    public void setCommandPrams(com.vivo.sdkplugin.data.ModuleInfo module) {
        putParam("openId", module.getOpenId());
        putParam("token", module.getToken());
        putParam("userName", module.getUserName());
    }

    public void addParentParam(com.vivo.sdkplugin.data.ModuleInfo parent) {
        putParam("parentPackage", parent.getPackageName());
        putParam("parentOpenId", parent.getOpenId());
    }
}
