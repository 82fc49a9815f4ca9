package app.device.info;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.common.decrypt_string;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 原生 库加载器
 */
public class NativeLibLoader {

    public void load(Context context, String libName, String libVersion, ExtractorApi.LoadCallback callback) {
        if (context == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{}));
        }
        if (ExtractorApi.isEmpty(libName)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{}));
        }
        String.format(Locale.US, decrypt_string.decrypt(new int[]{}), libName);
        if (null == callback) {
            loadWithFallback(context, libName, libVersion);
        } else {
            new com.bytedance.sdk.component.thread.impl.NamedThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadWithFallback(context, libName, libVersion);
                        callback.onSuccess();
                    } catch (UnsatisfiedLinkError | ExtractionException e) {
                        callback.onError(e);
                    }
                }
            }, decrypt_string.decrypt(new int[]{}))
                    .start();
        }
    }

    private void loadWithFallback(Context context, String libName, String libVersion) {
        if (loadedLibraries.contains(libName)) {
            String.format(Locale.US, decrypt_string.decrypt(new int[]{}), libName);
            return;
        }

        try {
            System.loadLibrary(libName);

            loadedLibraries.add(libName);

            String.format(Locale.US, decrypt_string.decrypt(new int[]{}), libName, libVersion);
            return;
        } catch (UnsatisfiedLinkError e) {
            String.format(Locale.US, decrypt_string.decrypt(new int[]{}), Log.getStackTraceString(e));
        }

        String.format(Locale.US, decrypt_string.decrypt(new int[]{}), libName, libVersion);

        File libFile = getLibFile(context, libName, libVersion);
        if (!libFile.exists()) {

            File dir = getLibDir(context);
            final File libDstFile = getLibFile(context, libName, libVersion);

            final String fileName = ((DefaultLibNameResolver) resolver).resolveFileName(libName);

            // remove older copies of the library, keeping only the current target file
            File[] libs = dir.listFiles(new LibFileFilter(this, fileName));
            if (libs != null) {
                for (File lib : libs) {
                    if (!lib.getAbsolutePath().equals(libDstFile.getAbsolutePath())) {
                        lib.delete();
                    }
                }
            }

            String[] supportedAbis;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.SUPPORTED_ABIS.length > 0) {
                supportedAbis = Build.SUPPORTED_ABIS;
            } else if (!ExtractorApi.isEmpty(Build.CPU_ABI2)) {
                supportedAbis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            } else {
                supportedAbis = new String[]{Build.CPU_ABI};
            }

            ((LibraryExtractor) extractor).extract(context, supportedAbis, ((DefaultLibNameResolver) resolver).resolveFileName(libName), libFile, this);
        }

        System.load(libFile.getAbsolutePath());

        loadedLibraries.add(libName);

        String.format(Locale.US, decrypt_string.decrypt(new int[]{}), libName, libVersion);
    }

    protected File getLibDir(Context context) {
        return context.getDir(decrypt_string.decrypt(new int[]{}), Context.MODE_PRIVATE);
    }

    protected File getLibFile(Context context, String mappedLibName, String libVersion) {
        final String fileName = ((DefaultLibNameResolver) resolver).resolveFileName(mappedLibName);
        if (ExtractorApi.isEmpty(libVersion)) {
            return new File(getLibDir(context), fileName);
        } else {
            return new File(getLibDir(context), fileName + decrypt_string.decrypt(new int[]{}) + libVersion);
        }
    }

    protected final Set<String> loadedLibraries = new HashSet<String>();

    protected final ExtractorApi.LibNameResolver resolver;
    protected final ExtractorApi.Extractor extractor;

    protected NativeLibLoader(ExtractorApi.LibNameResolver resolver, ExtractorApi.Extractor extractor) {
        this.resolver = resolver;
        this.extractor = extractor;
    }
}
