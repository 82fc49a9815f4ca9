package com.vivo.unionsdk.module;

import android.content.Context;

/**
 * A part of the SDK named in the init params (ModuleLoader) and started with the client.
 */
public interface Module {
    void start(Context context);
}
