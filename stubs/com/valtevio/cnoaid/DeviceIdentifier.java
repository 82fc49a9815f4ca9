// Stand-in for the outside OAID reader com.valtevio.cnoaid: registration keeps the application.
package com.valtevio.cnoaid;

import android.app.Application;

public final class DeviceIdentifier {
    static volatile Application application;

    private DeviceIdentifier() {
    }

    public static void register(Application app) {
        application = app;
    }
}
