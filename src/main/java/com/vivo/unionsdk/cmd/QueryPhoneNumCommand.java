package com.vivo.unionsdk.cmd;

public class QueryPhoneNumCommand extends BaseCommand {
    public static final int COMMAND_ID = 15;

    public QueryPhoneNumCommand() {
        super(COMMAND_ID);
    }

    public void setOpenId(String openId) {
        putParam("openId", openId);
    }
}
