package app.device.info;

/**
 * Entry into the native security library. Every op the app asks for goes through {@link #a}; the
 * library answers by calling back into {@link NativeDispatcher#dispatch}.
 */
public final class NativeBridge {
    private NativeBridge() {
    }

    public static native Object a(int op, int intArg, long longArg, String strArg, Object objArg);
}
