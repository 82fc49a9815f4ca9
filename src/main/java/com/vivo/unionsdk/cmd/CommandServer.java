package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.PackageUtils;

/**
 * Answers facts of other union-SDK apps on the device from their manifests.
 */
public class CommandServer {
    public static final String META_APP_TYPE = "vivo_union_app_type";
    private static CommandServer instance;
    private final Context context;

    private CommandServer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context);
        }
        return instance;
    }

    /**
     * The app type the package declares in its manifest, 1 (a game) when it declares none.
     */
    public int getAppType(String packageName) {
        return Helpers.stringToInt(PackageUtils.getMetaDataFromApp(context, packageName, META_APP_TYPE), 1);
    }
}
