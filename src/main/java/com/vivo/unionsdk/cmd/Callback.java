package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles one command the vivo service app sends to the SDK (by its number); CommandClient hands
 * it the command's JSON params.
 */
public abstract class Callback {
    private final int commandId;
    private Map<String, String> params = new HashMap<>();

    protected Callback(int commandId) {
        this.commandId = commandId;
    }

    public int getCommandId() {
        return commandId;
    }

    protected String getParam(String key) {
        return params.get(key);
    }

    public void exec(Context context, String data, boolean success) {
        params = JsonParser.jsonToStringMap(data);
        doExec(context, success);
    }

    protected abstract void doExec(Context context, boolean success);
}
