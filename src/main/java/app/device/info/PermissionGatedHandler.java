/*
 * Base for handlers of ops 196609 to 196611 that run only when the app holds the INTERNET
 * permission. handle checks that permission for the current process, returns null when it is
 * missing or the check throws, and otherwise unpacks the Object[] args into one of three abstract
 * builders; any other op goes to the parent's handle. Two helpers close streams and absorb
 * IOException.
 */
package app.device.info;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.common.decrypt_string;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class PermissionGatedHandler extends NativeDispatcher.OpHandler {
    public abstract Object[] buildArgs(String type, String primary, String secondary);
    public abstract Object[] buildFileArgs(String type, byte[] pubkey, String sign, String apkPath);
    public abstract Object[] buildPermissionArgs(String type, String pkgName, String permissionName);

    @Override
    public Object handle(int opType, int flags, long sync, String type, Object args) throws Throwable {
        String[] permissions = {android.Manifest.permission.INTERNET};
        boolean hasPermission;
        try {
            Context context = ContextProvider.getInstance().getContext();
            hasPermission = true;
            // The bound of 1 matches the one-entry permissions array; adding a permission means
            // raising the bound too.
            for (int i = 0; i < 1; i++) {
                if (context.checkPermission(permissions[i], Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }
        } catch (Throwable th) {
            // Any failure during the check, such as no context being available, counts as denied.
            hasPermission = false;
        }
        if (!hasPermission) {
            return null;
        }
        switch (opType) {
            case 196609:
                // args must be an Object[] holding byte[], String, String in that order, or the
                // casts throw ClassCastException.
                Object[] buildFileArgs = (Object[]) args;
                return buildFileArgs(type, (byte[]) buildFileArgs[0], (String) buildFileArgs[1], (String) buildFileArgs[2]);
            case 196610:
                Object[] args2 = (Object[]) args;
                return buildArgs(type, (String) args2[0], (String) args2[1]);
            case 196611:
                Object[] buildPermissionArgs = (Object[]) args;
                return buildPermissionArgs(type, (String) buildPermissionArgs[0], (String) buildPermissionArgs[1]);
            default:
                // Unmatched op codes fall back to NativeDispatcher.OpHandler's own handling.
                return super.handle(opType, flags, sync, type, args);
        }
    }

    /**
     * A null stream is ignored and a close failure is absorbed, so cleanup in a finally block
     * cannot replace the exception already in flight.
     */
    protected void closeStream(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                String message = (String) NativeBridge.a(16777217, 0, 0L,
                        decrypt_string.decrypt(new int[]{}),
                        new byte[]{});
            }
        }
    }

    /**
     * Same contract as the OutputStream overload.
     */
    protected void closeStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                String message = (String) NativeBridge.a(16777217, 0, 0L,
                        decrypt_string.decrypt(new int[]{}),
                        new byte[]{});
            }
        }
    }
}
