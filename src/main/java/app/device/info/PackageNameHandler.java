/*
 * Returns the package name of the context held by ContextProvider, or a fixed decoded fallback
 * string when no context is set.
 */
package app.device.info;

import android.content.Context;

import com.common.decrypt_string;

final class PackageNameHandler extends NativeDispatcher.OpHandler {
    PackageNameHandler() {
    }

    @Override
    public Object handleOp(int intArg, long longArg, String strArg, Object objArg) throws Throwable {
        Context context = ContextProvider.getInstance().getContext();
        return context != null ? context.getPackageName() : decrypt_string.decrypt(new int[]{27942});
    }
}
