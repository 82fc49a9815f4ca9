package com.vivo.unionsdk.cmd;

public class SendCompleteOrderCommand extends BaseCommand {
    public static final int COMMAND_ID = 24;

    public SendCompleteOrderCommand() {
        super(COMMAND_ID);
    }

    public void setParams(String orders) {
        putParam("orders", orders);
    }
}
