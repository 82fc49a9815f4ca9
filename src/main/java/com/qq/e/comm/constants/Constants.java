package com.qq.e.comm.constants;

import com.common.decrypt_string;

/**
 * Keys of the start data PluginManager.start reads: the app id and the plugin version.
 */
public class Constants {
    public static final String KEY_APP_ID = decrypt_string.decrypt(new int[]{34939, 11, 21});
    public static final String KEY_PLUGIN_VERSION = decrypt_string.decrypt(new int[]{37789, 237, 235});
}
