package app.device.info;

/**
 * Op 0x100001d, which the native library calls back. No caller in the tree shows this op's work, so
 * the handler keeps {@link NativeDispatcher.OpHandler}'s answer (null).
 */
final class StartPuzzleAction extends NativeDispatcher.OpHandler {
}
