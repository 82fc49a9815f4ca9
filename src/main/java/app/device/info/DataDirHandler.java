/*
 * Builds a directory path under the app's private files directory, using a subdirectory name from
 * the native bridge. It creates the directory when it is missing and returns its absolute path.
 */
package app.device.info;

import android.content.Context;

import com.common.decrypt_string;

import java.io.File;

final class DataDirHandler extends NativeDispatcher.OpHandler {
    DataDirHandler() {
    }

    @Override
    public Object handleOp(int intArg, long longArg, String strArg, Object objArg) throws Throwable {
        Context context = ContextProvider.getInstance().getContext();
        File file = new File(context.getFilesDir(), (String) NativeBridge.a(0x1000001, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[0]));
        if (!file.exists()) {
            // The result of mkdirs is not checked, so the path is returned whether or not the
            // directory now exists.
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
