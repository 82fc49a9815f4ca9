package app.device.info;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the copies of one library in the library directory: the plain file and its versioned
 * names, which all start with the library's file name.
 */
final class LibFileFilter implements FilenameFilter {
    private final NativeLibLoader loader;
    private final String fileName;

    LibFileFilter(NativeLibLoader loader, String fileName) {
        this.loader = loader;
        this.fileName = fileName;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(fileName);
    }
}
