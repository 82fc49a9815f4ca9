package app.device.info;

import android.content.Context;

import java.io.File;

/**
 * The pieces NativeLibLoader works with: how a library name maps to a file name, how the file is
 * taken out of the APK, and how an asynchronous load reports back.
 */
public final class ExtractorApi {
    private ExtractorApi() {
    }

    public interface LibNameResolver {
        String resolveFileName(String mappedLibName);
    }

    public interface Extractor {
        void extract(Context context, String[] abis, String fileName, File destination, NativeLibLoader loader);
    }

    public interface LoadCallback {
        void onSuccess();

        void onError(Throwable error);
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
