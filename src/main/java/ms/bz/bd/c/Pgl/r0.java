package ms.bz.bd.c.Pgl;

import android.content.Context;

import app.device.info.DeviceFingerprint;

/**
 * The short name of {@link DeviceFingerprint}; the short names follow its declaration order.
 */
public final class r0 {
    private r0() {
    }

    public static String u(Context context) {
        return DeviceFingerprint.buildSourceFingerprint(context);
    }

    public static String f(Context context) {
        return DeviceFingerprint.buildPackageFingerprint(context);
    }

    public static String z(Context context) {
        return DeviceFingerprint.collectWifiScansJson(context);
    }
}
