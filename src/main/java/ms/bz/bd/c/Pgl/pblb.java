package ms.bz.bd.c.Pgl;

import app.device.info.NativeDispatcher;

/**
 * The short name of {@link NativeDispatcher}: {@code u} registers a handler under an op.
 */
public final class pblb {
    private pblb() {
    }

    public static void u(int op, pgla handler) {
        NativeDispatcher.register(op, handler);
    }

    /**
     * A handler written against the short name: {@code u} is {@link NativeDispatcher.OpHandler}'s
     * handleOp.
     */
    public abstract static class pgla extends NativeDispatcher.OpHandler {
        @Override
        protected Object handleOp(int intArg, long longArg, String strArg, Object objArg) throws Throwable {
            return u(intArg, longArg, strArg, objArg);
        }

        public abstract Object u(int cmd, long longArg, String strArg, Object objArg) throws Throwable;
    }
}
