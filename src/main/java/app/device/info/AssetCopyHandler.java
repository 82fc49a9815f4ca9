/*
 * Copies every asset whose name ends with a requested suffix into its own new temporary file and
 * returns the absolute paths of the copies. A string from the native bridge is first prepended to
 * the suffix unless the suffix already starts with another native-supplied string. The asset
 * directory listing is then filtered by that suffix, and each match is streamed out through
 * IoUtils.copy. An IOException while opening or writing one asset skips only that asset, and both
 * streams are always closed.
 */
package app.device.info;

import android.content.Context;
import android.content.res.AssetManager;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

final class AssetCopyHandler extends NativeDispatcher.OpHandler {
    AssetCopyHandler() {
    }

    @Override
    protected Object handleOp(int intArg, long longArg, String suffix, Object objArg) throws Throwable {
        Context context = ContextProvider.getInstance().getContext();
        AssetManager assets = context.getAssets();
        if (!suffix.startsWith((String) NativeBridge.a(0x1000001, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{62}))) {
            StringBuilder sb = new StringBuilder();
            sb.append((String) NativeBridge.a(0x1000001, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[]{61}));
            sb.append(suffix);
            suffix = sb.toString();
        }
        String assetDir = decrypt_string.decrypt(new int[]{});
        // An empty listing means no temporary files are made and an empty array is returned.
        String[] names = assets.list(assetDir);
        ArrayList paths = new ArrayList();
        for (int i = 0; i < names.length; i++) {
            if (names[i].endsWith(suffix)) {
                String assetName = names[i];
                // File.createTempFile treats its second argument as the file-name suffix, so the
                // asset directory string ends the temp file's name. This call is outside the try,
                // so an IOException here ends the whole operation instead of skipping one asset.
                String absolutePath = File.createTempFile((String) NativeBridge.a(0x1000001, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[0]), assetDir).getAbsolutePath();
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = assets.open(assetName);
                    fileOutputStream = new FileOutputStream(absolutePath);
                    // Only copies that report more than zero bytes are listed; an empty copy's
                    // temp file stays on disk but is not returned.
                    if (IoUtils.copy(inputStream, fileOutputStream) > 0) {
                        paths.add(absolutePath);
                    }
                } catch (IOException e) {
                    // The exception is printed and the loop moves on to the next matching asset.
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(inputStream);
                    IoUtils.closeQuietly(fileOutputStream);
                }
            }
        }
        // Converted to a String[] so the caller gets a plain array; it has one entry per asset
        // copied with at least one byte.
        return (String[]) paths.toArray(new String[0]);
    }
}
