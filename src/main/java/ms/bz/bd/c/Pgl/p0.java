package ms.bz.bd.c.Pgl;

import android.content.Context;

import app.device.info.DeviceIdHelper;

/**
 * The short name of {@link DeviceIdHelper}.
 */
public final class p0 {
    private p0() {
    }

    public static String u(Context context) {
        return DeviceIdHelper.getDeviceId(context);
    }

    public static String f(Context context) {
        return DeviceIdHelper.fetchDeviceId(context);
    }
}
