package com.valtevio.rhsdk;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.common.decrypt_string;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the developer params and the channel's plugin list from the assets and creates the plugin
 * of a type (1 user, 2 pay, 3 push, 4 share, 5 analytics, 6 download) by its class name. A plugin
 * class takes the host activity in its constructor, or has a no-argument one.
 */
public class PluginFactory {
    /** Asset listing the plugins: one "type=class name" line per plugin. */
    static final String PLUGIN_CONFIG = "plugin_config.properties";

    private static PluginFactory instance;

    private final SparseArray<String> supportedPlugins = new SparseArray<String>();

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            synchronized (PluginFactory.class) {
                if (instance == null) {
                    instance = new PluginFactory();
                }
            }
        }
        return instance;
    }

    /** The developer params asset (the one YDSDK checks before asking for it). */
    public SDKParams getSDKParams(Context context) {
        return new SDKParams(readProperties(context, decrypt_string.decrypt(new int[]{40841, 240, 237, 214, 237, 236, 255, 236, 229, 230, 249, 236, 251, 214, 234, 230, 231, 239, 224, 238, 250, 167, 249, 251, 230, 249, 236, 251, 253, 224, 236, 250})));
    }

    /** The params asset holding the encryption settings (the one YDSDK checks before asking). */
    public SDKParams getEncryptSDKParams(Context context) {
        return new SDKParams(readProperties(context, decrypt_string.decrypt(new int[]{24023, 174, 179, 136, 164, 178, 163, 163, 190, 185, 176, 164, 249, 163, 175, 163})));
    }

    public void loadPluginInfo(Context context) {
        supportedPlugins.clear();
        Map<String, String> plugins = readProperties(context, PLUGIN_CONFIG);
        for (Map.Entry<String, String> entry : plugins.entrySet()) {
            try {
                supportedPlugins.put(Integer.parseInt(entry.getKey().trim()), entry.getValue().trim());
            } catch (NumberFormatException e) {
                YDLogger.getInstance().e("plugin type is not a number: " + entry.getKey());
            }
        }
    }

    public boolean isSupportPlugin(int type) {
        return supportedPlugins.get(type) != null;
    }

    /** A new plugin of the type, or null when none is listed or it cannot be created. */
    public Object initPlugin(int type) {
        String className = supportedPlugins.get(type);
        if (className == null) {
            YDLogger.getInstance().i("no plugin of type " + type);
            return null;
        }
        try {
            Class<?> cls = Class.forName(className);
            try {
                Constructor<?> constructor = cls.getDeclaredConstructor(Activity.class);
                return constructor.newInstance(YDSDK.getInstance().getContext());
            } catch (NoSuchMethodException e) {
                return cls.newInstance();
            }
        } catch (Throwable e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            YDLogger.getInstance().e("plugin " + className + " could not be created: " + cause);
            return null;
        }
    }

    private static Map<String, String> readProperties(Context context, String assetName) {
        Map<String, String> result = new HashMap<String, String>();
        if (context == null) {
            return result;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            Properties properties = new Properties();
            properties.load(in);
            for (String name : properties.stringPropertyNames()) {
                result.put(name, properties.getProperty(name));
            }
        } catch (Exception e) {
            YDLogger.getInstance().i("asset " + assetName + " not read: " + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }
}
