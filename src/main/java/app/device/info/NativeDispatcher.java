/*
 * Keeps a registry from integer operation codes to OpHandler objects and runs the matching handler
 * when dispatch is called with a code. call and invokeNative go the other way and forward their
 * arguments straight to NativeBridge.a. A code must be registered before it is dispatched.
 */
package app.device.info;

import android.util.SparseArray;

import com.common.decrypt_string;

public final class NativeDispatcher {
    private static final SparseArray<OpHandler> handlers = new SparseArray<>();

    public static void register(int op, OpHandler opHandler) {
        OpHandler existing = handlers.get(op);
        // Each code may be registered only once. A second registration throws, with the existing
        // handler's toString in the message, and the map stays unchanged.
        if (existing != null) {
            throw new RuntimeException(String.format((String) NativeBridge.a(0x1000001, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[0]), existing.toString()));
        }
        handlers.put(op, opHandler);
    }

    public static Object dispatch(int op, int intArg, long longArg, String strArg, Object objArg) {
        OpHandler opHandler = handlers.get(op);
        if (opHandler != null) {
            try {
                return opHandler.handle(op, intArg, longArg, strArg, objArg);
            } catch (Throwable th) {
                // Handler throwables are wrapped so dispatch declares none. An unknown code also
                // throws rather than returning null.
                throw new RuntimeException(th);
            }
        } else {
            throw new RuntimeException(String.format((String) NativeBridge.a(0x1000001, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[0]), Integer.valueOf(op)));
        }
    }

    /**
     * Shorthand that passes zero for the int and long arguments and null for the object.
     */
    public static Object call(int op, String strArg) {
        return NativeBridge.a(op, 0, 0L, strArg, null);
    }

    public static Object invokeNative(int op, int intArg, long longArg, String strArg, Object objArg) {
        return NativeBridge.a(op, intArg, longArg, strArg, objArg);
    }

    public static abstract class OpHandler {
        /**
         * The op code is dropped here, so one handler registered under several codes cannot tell
         * which code was used.
         */
        public Object handle(int op, int intArg, long longArg, String strArg, Object objArg) throws Throwable {
            return handleOp(intArg, longArg, strArg, objArg);
        }

        protected Object handleOp(int intArg, long longArg, String strArg, Object objArg) throws Throwable {
            return null;
        }
    }
}
