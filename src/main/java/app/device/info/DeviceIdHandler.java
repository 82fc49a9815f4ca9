/*
 * Answers a dispatched operation with the app's version name from AppInfo. If that lookup throws,
 * it makes a native bridge call and returns a fixed decoded fallback string.
 */
package app.device.info;

import com.common.decrypt_string;

final class DeviceIdHandler extends NativeDispatcher.OpHandler {
    DeviceIdHandler() {
    }

    @Override
    public Object handleOp(int intArg, long longArg, String strArg, Object objArg) throws Throwable {
        String versionName;
        try {
            versionName = AppInfo.getVersionName(ContextProvider.getInstance().getContext());
        } catch (Throwable th) {
            NativeBridge.a(0x1000001, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[0]);
            versionName = decrypt_string.decrypt(new int[]{});
        }
        return versionName;
    }
}
