package app.device.info;

/**
 * Op 0x100001c, which the native library calls back. No caller in the tree shows this op's work, so
 * the handler keeps {@link NativeDispatcher.OpHandler}'s answer (null).
 */
final class RegionQuery extends NativeDispatcher.OpHandler {
}
