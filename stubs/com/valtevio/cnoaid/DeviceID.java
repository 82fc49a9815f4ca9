// Stand-in for the outside OAID reader com.valtevio.cnoaid. The stand-in device has no OAID
// provider, so every query ends in the getter's error callback.
package com.valtevio.cnoaid;

import android.content.Context;

public final class DeviceID {
    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        if (getter == null) {
            return;
        }
        if (DeviceIdentifier.application == null) {
            getter.onOAIDGetError(new IllegalStateException("DeviceIdentifier.register was not called"));
            return;
        }
        getter.onOAIDGetError(new UnsupportedOperationException("no OAID provider on this device"));
    }
}
