package app.device.info;

/**
 * Op 0x1000009, which the native library calls back. No caller in the tree shows this op's work, so
 * the handler keeps {@link NativeDispatcher.OpHandler}'s answer (null).
 */
final class Op1000009Handler extends NativeDispatcher.OpHandler {
}
