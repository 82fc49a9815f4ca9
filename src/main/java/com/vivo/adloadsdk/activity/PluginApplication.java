package com.vivo.adloadsdk.activity;

import android.app.Application;
import android.content.Context;

/**
 * The application object of a loaded plugin, attached to the host's context.
 */
public class PluginApplication extends Application {
    private final ClassLoader pluginClassLoader;

    public PluginApplication(Context host, ClassLoader pluginClassLoader) {
        this.pluginClassLoader = pluginClassLoader;
        attachBaseContext(host);
    }

    @Override
    public ClassLoader getClassLoader() {
        return pluginClassLoader;
    }
}
