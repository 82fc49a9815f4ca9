package app.device.info;

/**
 * Op 0x1000024: the native library has loaded a new token; the registered observers are told.
 */
final class LoadTokenJsonAction extends NativeDispatcher.OpHandler {
    @Override
    protected Object handleOp(int intArg, long longArg, String token, Object objArg) throws Throwable {
        TokenManager.notifyTokenLoaded(token);
        return null;
    }
}
