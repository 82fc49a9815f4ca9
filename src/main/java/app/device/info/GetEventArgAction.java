package app.device.info;

/**
 * Op 0x1000010: the event argument SetEventArgAction keeps under the name, or null.
 */
final class GetEventArgAction extends NativeDispatcher.OpHandler {
    @Override
    protected Object handleOp(int intArg, long longArg, String name, Object objArg) throws Throwable {
        return name == null ? null : SetEventArgAction.EVENT_ARGS.get(name);
    }
}
