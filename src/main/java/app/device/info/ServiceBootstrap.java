/*
 * Wires native-facing handlers: registerHandlers maps op codes to handler objects in
 * NativeDispatcher and chooses and installs the process-wide Monitor. copyAssets recursively
 * copies an asset path, whether a file or a directory, to a filesystem path, returning false when
 * any part fails while still visiting the remaining siblings.
 */
package app.device.info;

import android.content.Context;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class ServiceBootstrap {
    public static void registerHandlers() {
        NativeDispatcher.register(65537, new DeviceIdHandler());
        NativeDispatcher.register(65538, new PackageNameHandler());
        NativeDispatcher.register(65539, new DataDirHandler());
        NativeDispatcher.register(65540, new FileCheckHandler());
        NativeDispatcher.register(65541, new AssetCopyHandler());
        NativeDispatcher.register(65542, new AppConfigLoader());
        NativeDispatcher.register(65543, new ReflectiveCheckHandler());
        // One fetcher object is registered under three op codes, so it receives opType to tell
        // them apart.
        HttpFetcher fetcher = new HttpFetcher();
        NativeDispatcher.register(196609, fetcher);
        NativeDispatcher.register(196610, fetcher);
        NativeDispatcher.register(196611, fetcher);
        // The same instance is installed for Stopwatch and registered for ops 131073 and 131074,
        // so both paths reach one monitor.
        Monitor instance = ApkSigningBlockReader.isSupported() ? new SdkMonitorAdapter() : new NoopMonitor();
        Monitor.setInstance(instance);
        NativeDispatcher.register(131073, instance);
        NativeDispatcher.register(131074, instance);
        String message = (String) NativeBridge.a(16777217, 0, 0L,
                decrypt_string.decrypt(new int[]{}),
                new byte[]{}) + instance.getClass().toString();
    }

    static boolean copyAssets(Context context, String source, String target) {
        boolean result = true;
        String[] fileNames;
        try {
            // list returns an empty array both for a plain file and for a path that does not
            // exist.
            fileNames = context.getAssets().list(source);
            if (fileNames.length <= 0) {
                // a plain file lists nothing: its content is copied to the target (a missing asset fails below)
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = context.getAssets().open(source);
                    out = new FileOutputStream(target);
                    IoUtils.copy(in, out);
                } finally {
                    IoUtils.closeQuietly(in);
                    IoUtils.closeQuietly(out);
                }
            }
            // For a directory this creates the target folder before its children are copied; for a
            // copied file the path already exists, so mkdirs does nothing.
            new File(target).mkdirs();
        } catch (Exception e) {
            String message = (String) NativeBridge.a(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[]{}), new byte[]{});
            return false;
        }
        try {
            // Skipped for a file, since fileNames is empty. For source "a" with children "x" and
            // "y", each child's path is built with a bridge-resolved separator; a false from "x"
            // makes the result false while "y" is still copied.
            for (String fileName : fileNames) {
                result &= copyAssets(context,
                        source + (String) NativeBridge.a(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}) + fileName,
                        target + (String) NativeBridge.a(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{}) + fileName);
            }
        } catch (Exception e) {
            String message = (String) NativeBridge.a(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}),
                    new byte[]{});
            return false;
        }
        // True only if every nested copy succeeded.
        return result;
    }

}
