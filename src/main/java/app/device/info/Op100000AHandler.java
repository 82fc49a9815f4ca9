package app.device.info;

/**
 * Op 0x100000a, which the native library calls back. No caller in the tree shows this op's work, so
 * the handler keeps {@link NativeDispatcher.OpHandler}'s answer (null).
 */
final class Op100000AHandler extends NativeDispatcher.OpHandler {
}
