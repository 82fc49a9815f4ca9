package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A command the SDK sends to the vivo service app: its number and its params, sent as JSON.
 */
public abstract class BaseCommand {
    private final int commandKey;
    protected final Map<String, String> params = new HashMap<>();

    protected BaseCommand(int commandKey) {
        this.commandKey = commandKey;
    }

    public int getCommandKey() {
        return commandKey;
    }

    protected void putParam(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + commandKey + ")" + params;
    }
}
