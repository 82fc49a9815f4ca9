package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/**
 * Asks the service app to open one of its pages (login, pay, sign, recharge ...), given by
 * jumpType, with the page's params.
 */
public class JumpCommand extends BaseCommand {
    public static final int COMMAND_ID = 30;
    public static final String KEY_JUMP_TYPE = "jumpType";

    public JumpCommand(Activity activity, int jumpType, Map<String, String> jumpParams) {
        super(COMMAND_ID);
        putParam(KEY_JUMP_TYPE, String.valueOf(jumpType));
        if (activity != null) {
            putParam("orientation", String.valueOf(activity.getResources().getConfiguration().orientation));
        }
        if (jumpParams != null) {
            params.putAll(jumpParams);
        }
    }
}
