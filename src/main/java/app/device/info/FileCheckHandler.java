/*
 * Copies assets through ServiceBootstrap.copyAssets, using the string argument and the text of the
 * object argument. It returns a native-supplied string on success and null otherwise. Any
 * throwable, including a NullPointerException from a null object argument, is swallowed after a
 * native bridge call and counts as failure.
 */
package app.device.info;

import com.common.decrypt_string;

final class FileCheckHandler extends NativeDispatcher.OpHandler {
    FileCheckHandler() {
    }

    @Override
    public Object handleOp(int intArg, long longArg, String strArg, Object objArg) throws Throwable {
        boolean copied;
        try {
            copied = ServiceBootstrap.copyAssets(ContextProvider.getInstance().getContext(), strArg, objArg.toString());
        } catch (Throwable th) {
            NativeBridge.a(0x1000001, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[0]);
            copied = false;
        }
        if (copied) {
            return (String) NativeBridge.a(0x1000001, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[0]);
        } else {
            return null;
        }
    }
}
